/*
 * Builds an Android trade-entry page for a set of paired buy/sell page types, adding extra input
 * rows and request handling on top of JYBuyOrSell. The constructor turns the page type into a
 * one-letter price type. That letter decides which extra rows initView creates and which extra
 * fields setEntrust sends. createReq sends query requests until data is prepared, then the entrust
 * request. setData fills each outgoing Req by its action code, getData routes each answer back,
 * and doDealAfterGetData then copies the stored values into the edits. GoToTradeInfo checks the
 * input, copies it into pEntrustStruct and opens a confirmation dialog.
 */
package com.zalravel.android.simple.layout.tradelayout;

import android.app.Activity;
import android.graphics.Color;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.dlg.MyDialog;
import cn.zalravel.tool.widget.tztEditText;
import cn.zalravel.tool.widget.tztRelativeLayout;

import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.entruststruct.TztEntrustSanBanStruct;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.operatstruct.TztQuanShangIDCheck;

public class TztTradeSanBan extends JYBuyOrSell {
	public tztEditText m_YdxhEdit;
	public tztEditText m_DsxwEdit;
	public TextView m_YxdSpinner;
	/**
	 * Filled by getQueryXiWeiHao. Row 0 holds column titles and data rows start at 1, so a dialog
	 * choice at index i reads row i+1. ClearCodeInfo and ClearTradeData set it back to null.
	 */
	protected String[][] m_aYxdList;
	/**
	 * Sent as CONFERNO and shown in m_YdxhEdit. It is set from a selected list row, from a passed
	 * parameter, or from the edit when the order is confirmed.
	 */
	public String m_sYDXH;
	/**
	 * Sent as OPPOSEATNO and shown in m_DsxwEdit. It is set the same ways as m_sYDXH and always
	 * alongside it.
	 */
	public String m_sDSXW;
	public LinearLayout m_YxdLayout;
	public LinearLayout m_YdxhLayout;
	public LinearLayout m_DsxwLayout;
	
	public tztEditText m_HBQREdit;
	/**
	 * Sent as oppclientno, and only for price type "d". GoToTradeInfo reads it from m_HBQREdit
	 * only on pages 13016 and 13017.
	 */
	public String m_sHBQR;
	public LinearLayout m_HBQRLayout;
	/**
	 * Sent as PRICETYPE. Page types the constructor does not list keep the empty string, so
	 * neither the "c" nor the "d" extras apply to them.
	 */
	public String m_sPriceType = "";
	/**
	 * Holds the order as it was when the confirmation dialog opened. setEntrust reads it and then
	 * sets it to null, so each snapshot is sent at most once.
	 */
	public TztEntrustSanBanStruct pEntrustStruct;
	public TztTradeSanBan(Activity context,
			tztRelativeLayout.RootContainerCallBack pCallBack, int layoutLevel, CRect rcLayout) {
		super(context, pCallBack, layoutLevel, rcLayout);
		// Each buy/sell pair shares one letter. For example, 3009 and 3010 both give "c", which
		// later makes initView build the selector row and makes setEntrust add the two extra
		// fields.
		switch(pageData.m_nPageType)
		{
		case 13016:
		case 13017:
			m_sPriceType = "d";
			break;
		case 3005:
		case 3006:
			m_sPriceType = "a";
			break;
		case 3009:
		case 3010:
			m_sPriceType = "c";
			break;
		case 3007:
		case 3008:
			m_sPriceType = "b";
			break;
		}
	}
	@Override
	public void onInit() {
		// The extra layouts may still be null here because initView builds them only for some page
		// types. For example, m_YxdLayout exists only for price type "c", hence the null checks.
		super.onInit();
		if (TztQuanShangIDCheck.IsHuaTaiStyleTrade()) {
			int leftPadding=m_nBorderPadding;
			int rightPadding=m_nBorderPadding;
			int topPadding=record.m_nMainFont;
			int bottomPadding=record.m_nMainFont;
			newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellfooternoline"), 2);
			if(null!=m_YdxhLayout){
				m_YdxhLayout.setPadding(leftPadding, m_nBorderPadding, rightPadding, m_YdxhLayout.getPaddingBottom());
			}
			if(null!=m_DsxwLayout){
				m_DsxwLayout.setPadding(leftPadding, m_nBorderPadding, rightPadding, m_DsxwLayout.getPaddingBottom());
			}
			if(null!=m_HBQRLayout){
				m_HBQRLayout.setPadding(leftPadding, m_nBorderPadding, rightPadding, m_HBQRLayout.getPaddingBottom());
			}
			if(null!=m_YxdLayout){
				// The bottom padding is taken from m_YxdSpinner, not from the layout itself.
				m_YxdLayout.setPadding(leftPadding, m_nBorderPadding, rightPadding, m_YxdSpinner.getPaddingBottom());
			}
		}
	}

	@Override
	protected void onInitChildLayoutBg() {
		super.onInitChildLayoutBg();
		// Gives the extra rows the same background colour as the base edit rows. The null checks
		// cover pages whose rows were never built.
		if (TztQuanShangIDCheck.IsHuaTaiStyleTrade()) {
			if(null!=m_YdxhLayout){
				m_YdxhLayout.setBackgroundColor(nEditLayoutColor);
			}
			if(null!=m_DsxwLayout){
				m_DsxwLayout.setBackgroundColor(nEditLayoutColor);
			}
			if(null!=m_HBQRLayout){
				m_HBQRLayout.setBackgroundColor(nEditLayoutColor);
			}
			if(null!=m_YxdLayout){
				m_YxdLayout.setBackgroundColor(nEditLayoutColor);
			}
		}
	}
	@Override
	public void initView() {
		super.initView();
		// This one params object is attached to every extra edit. Weight 1 makes each edit fill
		// the width left after its label, and any later change to the object reaches all of those
		// edits.
		LinearLayout.LayoutParams wfwfLLP =  new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		wfwfLLP.weight=1;
		// Shared by every label, so the right margin set here spaces each label from its input the
		// same way.
		LinearLayout.LayoutParams wwLLP =  new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		wwLLP.rightMargin=_nLableAndViewSpanWidth;
		// Pages 4736 and 4737 keep an empty price type but are named here so they still get the
		// two number rows.
		if(m_sPriceType.equals("c") || m_sPriceType.equals("d")
				||pageData.m_nPageType == 4736
				||pageData.m_nPageType == 4737)
		{
			// The selector row is only for price type "c". For "d" pages m_YxdSpinner stays null,
			// so createReq does not send 5171 for them.
			if(m_sPriceType.equals("c"))
			{
				m_YxdLayout = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenternoline"), LinearLayout.HORIZONTAL);
				m_YxdLayout.setPadding(m_YxdLayout.getPaddingLeft(), 0, m_YxdLayout.getPaddingRight(), 0);
				
				m_YxdLayout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(),
						LinearLayout.LayoutParams.WRAP_CONTENT));
				TextView m_YxdTextView = newTextView(" 意 向 单 ", 
						Color.WHITE, record.m_nMainFont,
						LinearLayout.LayoutParams.WRAP_CONTENT, 0);
				wwLLP.rightMargin=_nLableAndViewSpanWidth;
				m_YxdTextView.setLayoutParams(wwLLP);
				// The width argument is replaced at once by tempLayoutParams: full width, weight 1
				// and a fixed 50dp height.
				m_YxdSpinner = newTextView(" 点击选择意向单", 
						Color.WHITE, record.m_nMainFont,
						record.Dip2Pix(GetBodyWidth()/2), 8);
				m_YxdSpinner.setBackgroundDrawable(Pub.SpinnerDefBg4);
				m_YxdSpinner.setHint(" 点击选择意向单");
				m_YxdSpinner.setTextColor(_nCustomSpinnerColor);
				m_YxdSpinner.setPadding(m_nBorderPadding * 2,  0,0,0);
				LinearLayout.LayoutParams tempLayoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT, record.Dip2Pix(50));
				tempLayoutParams.weight = 1;
				m_YxdSpinner.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL); 
				m_YxdSpinner.setLayoutParams(tempLayoutParams);
				// A tap opens the list dialog built from m_aYxdList. The choice comes back through
				// DealDialogAction under dialog id 908.
				m_YxdSpinner.setOnClickListener(pYxdClickListener);
				
				m_YxdLayout.addView(m_YxdTextView);
				m_YxdLayout.addView(m_YxdSpinner);
				if (TztQuanShangIDCheck.IsHuaTaiStyleTrade()) {
					m_YxdTextView.setTextSize(record.m_nMainFont+2); 
				}
			}

			m_YdxhLayout = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenternoline"), LinearLayout.VERTICAL);
			m_YdxhLayout.setPadding(m_YdxhLayout.getPaddingLeft(), 0, m_YdxhLayout.getPaddingRight(), 0);
			m_YdxhLayout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(),
					LinearLayout.LayoutParams.WRAP_CONTENT));
			TextView m_YdxhTextView = newTextView("约定序号", 
					Color.WHITE, record.m_nMainFont,
					LinearLayout.LayoutParams.WRAP_CONTENT, 0);
			m_YdxhTextView.setLayoutParams(wwLLP);
			m_YdxhEdit = newEditText("约定序号", 
					LinearLayout.LayoutParams.WRAP_CONTENT, 
					LinearLayout.LayoutParams.WRAP_CONTENT);
			m_YdxhEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
			m_YdxhEdit.setLayoutParams(wfwfLLP);
			
			m_YdxhLayout.addView(m_YdxhTextView); 
			m_YdxhLayout.addView(m_YdxhEdit);
			if (TztQuanShangIDCheck.IsHuaTaiStyleTrade()) {
				m_YdxhTextView.setTextSize(record.m_nMainFont+2); 
			}
			
			m_DsxwLayout = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenternoline"), LinearLayout.VERTICAL);
			m_DsxwLayout.setPadding(m_DsxwLayout.getPaddingLeft(), 0, m_DsxwLayout.getPaddingRight(), 0);
			m_DsxwLayout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(),
					LinearLayout.LayoutParams.WRAP_CONTENT));
			TextView m_DsxwTextView = newTextView("对手席位", 
					Color.WHITE, record.m_nMainFont,
					LinearLayout.LayoutParams.WRAP_CONTENT, 0);
			m_DsxwTextView.setLayoutParams(wwLLP);
			// For QuanShangID 1602 both labels get a font two units larger than the main font.
			if(Rc.cfg.QuanShangID == 1602)
			{
				m_DsxwTextView.setTextSize(record.m_nMainFont+2);
				m_YdxhTextView.setTextSize(record.m_nMainFont+2);
			}
			m_DsxwEdit = newEditText("对手席位", 
					LinearLayout.LayoutParams.WRAP_CONTENT, 
					LinearLayout.LayoutParams.WRAP_CONTENT);
			m_DsxwEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
			m_DsxwEdit.setLayoutParams(wfwfLLP);
			if (TztQuanShangIDCheck.IsHuaTaiStyleTrade()) {
				m_DsxwTextView.setTextSize(record.m_nMainFont+2); 
			}
			// For these IDs both fields are prefilled from a passed parameter split at its first
			// "&". For example, "12&34" gives m_sYDXH "12" and m_sDSXW "34". Without an "&", the
			// fields keep their earlier values.
			if(Rc.cfg.QuanShangID == 2100
					|| Rc.cfg.QuanShangID == 2103)
			{
				String outString=
				TztDealPassParam.GetParam("PARAM_STOCKDETAIL_CONTENT1", true);
				if (outString.indexOf("&")>-1) {
					m_sYDXH = outString.substring(0, outString.indexOf("&"));
					m_sDSXW = outString.substring(outString.indexOf("&")+1,outString.length());
				}
			
				m_DsxwEdit.setText(m_sDSXW);
				m_YdxhEdit.setText(m_sYDXH);
			}
			m_DsxwLayout.addView(m_DsxwTextView);
			m_DsxwLayout.addView(m_DsxwEdit);
			
		}
		// Price type "d" belongs only to 13016 and 13017, so the page-type checks here pick out
		// the same pages again.
		if(m_sPriceType.equals("d")||
				pageData.m_nPageType == 13016
				||pageData.m_nPageType == 13017)
		{
			m_HBQRLayout = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenternoline"), LinearLayout.VERTICAL);
			m_HBQRLayout.setPadding(m_HBQRLayout.getPaddingLeft(), 0, m_HBQRLayout.getPaddingRight(), 0);
			m_HBQRLayout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(),
					LinearLayout.LayoutParams.WRAP_CONTENT));
			TextView m_HBQRTextView = newTextView("对方股东", 
					Color.WHITE, record.m_nMainFont,
					LinearLayout.LayoutParams.WRAP_CONTENT, 0);
			m_HBQRTextView.setLayoutParams(wwLLP);
			m_HBQREdit = newEditText("对方股东", 
					LinearLayout.LayoutParams.WRAP_CONTENT, 
					LinearLayout.LayoutParams.WRAP_CONTENT);
			m_HBQREdit.setInputType(InputType.TYPE_CLASS_NUMBER);
			m_HBQREdit.setLayoutParams(wfwfLLP);
			
			m_HBQRLayout.addView(m_HBQRTextView); 
			m_HBQRLayout.addView(m_HBQREdit);
			if (TztQuanShangIDCheck.IsHuaTaiStyleTrade()) {
				m_HBQRTextView.setTextSize(record.m_nMainFont+2); 
			}
		}
	}
	@Override
	public void ClearCodeInfo() {
		super.ClearCodeInfo();
		// Resets the list selection together with the list, so a new list starts again at its
		// first data row.
		m_nSelectIndex3 = 0;
		m_aYxdList = null;
		m_sYDXH = "";
		m_sDSXW = "";
		if(m_YdxhEdit != null)
		{
			m_YdxhEdit.setText("");
		}
		if(m_DsxwEdit != null)
		{
			m_DsxwEdit.setText("");
		}
		if(m_YxdSpinner != null)
		{
			m_YxdSpinner.setHint(" 点击选择意向单");
			m_YxdSpinner.setTextColor(_nCustomSpinnerColor);
		}
	}
	@Override
	public boolean ClearTradeData(int nCurDataType, int oldDataType, int oldstockLenght) {
		// Only resets when the base class reports a flush. The reset is posted to the activity's
		// UI thread so that the widget changes happen there. Unlike ClearCodeInfo, it also empties
		// m_HBQREdit.
		boolean bNeedFlush = super.ClearTradeData(nCurDataType, oldDataType, oldstockLenght);
		if (bNeedFlush) 
			m_pCallBack.getActivity().runOnUiThread(new Runnable() {
				public void run() {
					m_nSelectIndex3 = 0;
					m_aYxdList = null;
					m_sYDXH = "";
					m_sDSXW = "";
					if(m_YdxhEdit != null)
					{
						m_YdxhEdit.setText("");
					}
					if(m_DsxwEdit != null)
					{
						m_DsxwEdit.setText("");
					}
					if(m_HBQREdit != null)
					{
						m_HBQREdit.setText("");
					}
					if(m_YxdSpinner != null)
					{
						m_YxdSpinner.setHint(" 点击选择意向单");
						m_YxdSpinner.setTextColor(_nCustomSpinnerColor);
					}
				}
			});
		return bNeedFlush;
	}
	@Override
	public void DealDialogAction(int dlgIndex, int btnIndex,
			String btnTitle) {
		// Dialog 901 only shows a message, so closing it needs no action here. Dialog 908 is the
		// list chooser, and its button index is the chosen data row minus one.
		if (dlgIndex==901)
			return;
		if(dlgIndex == 908)
		{
			m_nSelectIndex3 = btnIndex;
			setYxd(m_nSelectIndex3);
			return;
		}
		super.DealDialogAction(dlgIndex, btnIndex, btnTitle);
	}
	/**
	 * These four are column positions read from the 5171 answer. They stay -1 until an answer
	 * gives them, and setYxd and the click listener use them to pick cells from m_aYxdList.
	 */
	int yyhindex=-1;
	int xwhindex=-1;
	int sbPriceIndex=-1;
	int sbslIndex=-1;
	public boolean getQueryXiWeiHao(Req req) throws Exception
	{
		int maxCount = req.Ans.GetInt("MaxCount");
		// An empty answer leaves the earlier list, indices and values unchanged.
		if (maxCount<=0) {
			return true;
		}
		yyhindex = req.Ans.GetInt("ydhIndex",-1);
		xwhindex = req.Ans.GetInt("xwIndex",-1);
		sbPriceIndex = req.Ans.GetInt("sbPriceIndex",-1);
		sbslIndex = req.Ans.GetInt("sbslIndex",-1);
		// The grid is parsed only when both key columns were reported. The two values are cleared
		// first, so an answer without usable rows leaves them empty.
		if ((yyhindex>=0)&&(xwhindex>=0)) {
			m_sYDXH = "";
			m_sDSXW = "";
			String sGrid = req.Ans.GetString("Grid");
			if (sGrid==null)
				return true;
			m_aYxdList = Req.parseDealInfo(sGrid, maxCount);
			m_nSelectIndex3 = 0;
			// Defaults the values to the first data row, row 1. This needs at least a title row
			// plus one data row, and either a second data row or a title row with more than one
			// column. Example: 2 rows whose title row has 3 columns qualifies.
			if ((m_aYxdList.length>1)&&((m_aYxdList.length>2)||(m_aYxdList[0].length>1)))
			{
				m_sYDXH = m_aYxdList[1][yyhindex];
				m_sDSXW = m_aYxdList[1][xwhindex];
			}
		}
		return true;
	}
	@Override
	public void setTradeEntrustStruct() {
		// If reading the account list throws, for example because m_nSelectIndex1 is out of range,
		// the struct is replaced by a fresh one and the error is logged.
		pEntrustStruct  = new TztEntrustSanBanStruct();
		try 
		{
			pEntrustStruct.setWTAccountType(m_aAccountList[m_nSelectIndex1][1]);
			pEntrustStruct.setWTAccount(m_aAccountList[m_nSelectIndex1][0]);
			pEntrustStruct.setStockCode(m_StockCode);
			pEntrustStruct.setPrice(m_Price);
			pEntrustStruct.setVolume(m_Volume);
			// m_nDirection 0 maps to "B". Every other value maps to "S".
			pEntrustStruct.setDirection(m_nDirection == 0 ? "B" : "S");
			// The stock account is taken from the same account column as WTAccount.
			pEntrustStruct.setStockAccount(m_aAccountList[m_nSelectIndex1][0]);
			pEntrustStruct.setPriceType(m_sPriceType);
			pEntrustStruct.setOPPOSEATNO(m_sDSXW);
			pEntrustStruct.setCONFERNO(m_sYDXH);
			pEntrustStruct.setOppclientno(m_sHBQR);
		}
		catch (Exception e) 
		{			
			pEntrustStruct = new TztEntrustSanBanStruct();
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		
	}
	@Override
	public void createReq(boolean isBack) {
		// Set before the early return, so the sending flag is raised even when nothing is sent.
		m_bHaveSending = true;
		// A background refresh is skipped once an order is prepared, so it cannot replace the
		// pending entrust with a query.
		if (isBack&&m_bDataPrepared) {
			return;
		}
		switch (pageData.m_nPageType) {
		case 3006:
		case 3008:
		case 3010:
		case 13016:
		case 13017:
			{
				// Until an order is prepared, the page queries its data. Once m_bDataPrepared is
				// true, the same call sends the entrust request 178 instead.
				if(m_bDataPrepared == false)
				{
					// Calls onInit when the account layout is missing, so the views exist before
					// any answer tries to update them.
					if (m_AccountLayout == null)
					{
						onInit();
					}
					if (!Pub.IsStringEmpty(m_StockCode))
					{ 
						Req req = null;
						// Request 150 is used only for m_nGuiTaiType 2 together with QuanShangID
						// 3500. Every other setting falls back to 151.
						if(Rc.cfg.m_nGuiTaiType == 2 && Rc.cfg.QuanShangID == 3500)
						{
							req = new Req(150, Req.TRADE, this);
						}
						
						if(null==req)
						{
							req = new Req(151, Req.TRADE, this);
						}
						// req is never null at this point, because the branch above always creates
						// one.
						if (req!=null) 
						{
							req.IsBg = isBack;
							req.sendData();
						}
						if(Rc.cfg.m_nGuiTaiType == 2)
						{
							req = new Req(116, Req.TRADE, this);
							req.IsBg = isBack;
							req.sendData();
						}
						// The list query is sent only when the selector row exists. Here it does
						// not depend on m_nGuiTaiType, while in the 3005/3007/3009 branch it does.
						if(m_YxdSpinner!=null&&(m_sPriceType.equals("c")
								||m_sPriceType.equals("d")))
						{
							req = new Req(5171, Req.TRADE, this);
							req.IsBg = isBack;
							req.sendData();
						}
					}
					else
					{
						createReqWithoutLink();
					}
					
				}
				else
				{
					// IsRetry is false so the order request is not repeated automatically.
					Req req = new Req(178, Req.TRADE, this);
					req.IsRetry = false;
					req.IsBg = isBack;
					req.sendData();
				}
			}
			break;
		case 3005:
		case 3007: 
		case 3009:	
			{
				if(m_bDataPrepared == false)
				{
					if (m_AccountLayout == null)
					{
						onInit();
					}
					if (!Pub.IsStringEmpty(m_StockCode))
					{
						// These page types always use request 150.
						Req req = new Req(150, Req.TRADE, this);
						req.IsBg = isBack;
						req.sendData();
						if(Rc.cfg.m_nGuiTaiType==2)
						{
							req = new Req(116, Req.TRADE, this);
							req.IsBg = isBack;
							req.sendData();
							// Here the list query is nested inside the m_nGuiTaiType 2 check, so
							// on other settings a 3009 page never loads its list.
							if(m_YxdSpinner!=null&&(m_sPriceType.equals("c")
									||m_sPriceType.equals("d")))
							{
								req = new Req(5171, Req.TRADE, this);
								req.IsBg = isBack;
								req.sendData();
							}
						}
					}
					else
					{
						createReqWithoutLink();
					}			
				}
				else
				{
					Req req = new Req(178, Req.TRADE, this);
					req.IsRetry = false;
					req.IsBg = isBack;
					req.sendData();
				}
			}
			break;
		default:
			break;
		}
	}
	@Override
	public byte[] setData(Req req)
			throws Exception {
		int fun = req.action;
		switch (fun) {
		case 116:
			return setQuery(req);
		case 178:
			// The prepared flag is cleared as the order goes out, so the next createReq goes back
			// to querying.
			m_bDataPrepared = false;
			return setEntrust(req);
		case 5171:
			return setQueryXiWeiHao(req);
		case 5124:
			return setCodeQuery(req);
		case 150:
		// The PriceType field is added only for QuanShangID 2500. The case then returns the
		// buy-number request for both codes.
		case 151:{
			if(Rc.cfg.QuanShangID==2500)
			{
				req.SetString("PriceType", m_sPriceType);
			}
		}
		return setQueryBuyNum(req);
		default:
			break;
		}
		return super.setData(req);
	}
	@Override
	public synchronized void getData(Req req) throws Exception {
		int fun = req.action;
		switch (fun) {
		case 116:
			getQueryfunds(req);
			break;
		case 178:
			getEntrust(req);
			break;
		case 5171:
			getQueryXiWeiHao(req);
			break;
		case 5124:
			getCodeQuery(req);
			break;
		case 150:
		case 151:
		{
			// A background 150/151 answer only refreshes quotes. A foreground one goes to
			// getQueryBuyNum.
			if (req.IsBg) 
			{
				//刷新；
				refreshHq(req);
			}
			else
			{
				getQueryBuyNum(req);
			}
		}
			break;
		default:
			super.getData(req);
			return;
		}
		dealAfterGetData(req);
		try {
			initData();
		} catch (Exception ee) {
			TztLog.i("", "initData Error");
			TztLog.e("error", TztLog.getStackTraceString(ee));
			
		}
		repaint();
	}
	public byte[] setQueryXiWeiHao(Req req) throws Exception
	{
		try {

			req.addFunction();
	    	// Asks for up to 999 rows from position 0. This count later reaches getQueryXiWeiHao
	    	// as MaxCount, which caps how many grid rows are parsed.
	    	req.SetString("StartPos", "0");
	    	req.SetString("MaxCount", "999");
	    	req.SetString("StockCode", m_StockCode);
	    	req.SetString("CellIndex", "1");
	    	req.SetString("CustGroup","39");
	    	req.SetString("BANKINDENT","GSYH");
	    	req.SetString("tokentype","0");
			req.SetString("FundAccount", Rc.curAccount.account);
			req.SetString("Account", Rc.curAccount.account);
			// The direction field is added only for m_nGuiTaiType 2 with QuanShangID 3400, and
			// only on pages 3010 and 3009. Other pages send no direction.
			if(Rc.cfg.m_nGuiTaiType == 2
				&& Rc.cfg.QuanShangID==3400)
			{
				if(pageData.m_nPageType==3010)
				{
					req.SetString("direction", "57");
				}
				else if(pageData.m_nPageType==3009)
				{
					req.SetString("direction", "58");
				}
			}
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		// Returns null on every path. The request content goes through the SetString calls only.
		return null;
	}
	
	/**
	 * 委托相关操作
	 * 
	 * @param req
	 * @return
	 */
	@Override
	protected byte[] setEntrust(Req req) throws Exception {
		// With no snapshot, nothing is added to the request.
		if (pEntrustStruct!=null&&(!pEntrustStruct.isEntrustStructEmpty()))
		{
			try 
			{
				req.addFunction();
				req.SetString("WTAccountType", pEntrustStruct.getWTAccountType());
				req.SetString("WTAccount", pEntrustStruct.getWTAccount());
				req.SetString("StockCode", pEntrustStruct.getStockCode());
				req.SetString("Price", pEntrustStruct.getPrice());
				req.SetString("Volume", pEntrustStruct.getVolume());
				req.SetString("Direction", pEntrustStruct.getDirection());
				req.SetString("StockAccount", pEntrustStruct.getStockAccount());
				req.SetString("PRICETYPE", pEntrustStruct.getPriceType());
				// Price types "c" and "d" carry the two number fields, and "d" also carries
				// oppclientno. For example, page 13016 ("d") sends all three, page 3009 ("c")
				// sends two, and page 3005 ("a") sends none.
				if(pEntrustStruct.getPriceType().equals("c")
						||pEntrustStruct.getPriceType().equals("d"))
				{
					req.SetString("OPPOSEATNO", pEntrustStruct.getOPPOSEATNO());
					req.SetString("CONFERNO", pEntrustStruct.getCONFERNO());
				}
				if(pEntrustStruct.getPriceType().equals("d"))
				{
					req.SetString("oppclientno", pEntrustStruct.getOppclientno());
				}
				
				
			} catch (Exception e) {
				TztLog.e("error", TztLog.getStackTraceString(e)); 
			}
			// Cleared even if adding fields threw, so a failed snapshot is not sent again.
			pEntrustStruct = null;
		}
		return null;
	}
	
	@Override
	public void ChangeTradeType() {
		super.ChangeTradeType();
		// Each page type switches to its partner. For example, 3009 goes to 3010 and 13017 goes to
		// 13016. Other types return once the base class has run.
		int nexttype=-1;
		switch(pageData.m_nPageType)
		{
		case 3009:
			nexttype=3010;
			break;
		case 3010:
			nexttype=3009;
			break;
		case 3007:
			nexttype=3008;
			break;
		case 3008:
			nexttype=3007;
			break;
		case 3005:
			nexttype=3006;
			break;
		case 3006:
			nexttype=3005;
			break;
		case 13016:
			nexttype=13017;
			break;
		case 13017:
			nexttype=13016;
			break;
		default:
			return;
		}
		// The partner page is opened only when Rc.cfg.IsPhone is true.
		if (Rc.cfg.IsPhone)
		{
			ChangePage(nexttype,false);   
		}
	}
	@Override
	public void setTitle() {
		// A passed PARAM_TITLE takes priority. The defaults below apply only when it is empty.
		pageData.m_sTitle = TztDealPassParam.GetParam("PARAM_TITLE",true);
		if (Pub.IsStringEmpty(pageData.m_sTitle))
		{
			switch(pageData.m_nPageType)
			{
			case 13016:
				pageData.m_sTitle = "互报成交确认买入";
				break;
			case 13017:
				pageData.m_sTitle = "互报成交确认卖出";
				break;
			case 3005:
				// Pages 3005 and 3006 get the first title for QuanShangID 1600–1699 or any ID in
				// the list, and the second title otherwise. For example, 1650 gets "限价买入" and 2000
				// gets "意向买入".
				if((Rc.cfg.QuanShangID>=1600 
						&& Rc.cfg.QuanShangID<1700)
							|| Rc.cfg.QuanShangID == 3400
							|| Rc.cfg.QuanShangID == 2100
							|| Rc.cfg.QuanShangID == 1200
							|| Rc.cfg.QuanShangID == 3500
							|| Rc.cfg.QuanShangID == 3400)
				{
					pageData.m_sTitle = "限价买入";
				}
				
				else
					pageData.m_sTitle = "意向买入"; 
				break;
			case 3006: 
				if((Rc.cfg.QuanShangID>=1600 
						&& Rc.cfg.QuanShangID<1700)
							|| Rc.cfg.QuanShangID == 3400
							|| Rc.cfg.QuanShangID == 2100
							|| Rc.cfg.QuanShangID == 1200
							|| Rc.cfg.QuanShangID == 3500
							|| Rc.cfg.QuanShangID == 3400)
				{
					pageData.m_sTitle = "限价卖出";
				}
					
				else
					pageData.m_sTitle = "意向卖出";
				break;	
				
			case 3010: 
				if (Rc.cfg.QuanShangID == 3500
						|| Rc.cfg.QuanShangID == 3400) {
					pageData.m_sTitle = "成交确认卖出";
				} else {
					pageData.m_sTitle = "确认卖出";
				}
				break;	
			
			case 3007:	
				pageData.m_sTitle = "定价买入";
				break;

			case 3008:	
				pageData.m_sTitle = "定价卖出";
				break;	
			
			case 3009:	 				
				if (Rc.cfg.QuanShangID == 3500
						|| Rc.cfg.QuanShangID == 3400) {
					pageData.m_sTitle = "成交确认买入";
				} else {
					pageData.m_sTitle = "确认买入";
				}
				break;				
			default:
				break;
			}
		}
		// Runs whatever title was chosen, including when none was set for an unlisted page type.
		setSelfTitle();
	}
	@Override
	protected void InitStockCanvas(){
		super.InitStockCanvas();
		// Clears the stored numbers when the stock view is set up, so values from an earlier stock
		// are not shown or sent. Pages 13016 and 13017 also clear m_sHBQR.
		switch(pageData.m_nPageType)
		{
		case 3009:
		case 3010:
		case 4736:
		case 4737:
			{
				m_sYDXH = "";
				m_sDSXW = "";
			}
			break;
			case 13016:
			case 13017:
			{
				m_sYDXH = "";
				m_sHBQR = "";
				m_sDSXW = "";
			}
			break;
		}
		
	
	}
	public void setYxd(int selectIndex)
	{
		// selectIndex counts data rows from 0, so row selectIndex+1 is read. For example, a list
		// with a title row and 2 data rows (length 3) accepts 0 and 1, which read rows 1 and 2.
		if(m_aYxdList!=null&&m_aYxdList.length>selectIndex&&selectIndex>= 0)
		{
			if(m_YxdSpinner!=null)
			{
				// The selector shows the cells at sbPriceIndex and sbslIndex as "a(b)", and the
				// choice also fills both edits.
				m_YxdSpinner.setText(m_aYxdList[selectIndex+1][sbPriceIndex]
						+"("+m_aYxdList[selectIndex+1][sbslIndex]+")");
				m_YxdSpinner.setTextColor(_nCustomSpinnerSelColor);
			}
			m_sYDXH = m_aYxdList[selectIndex+1][yyhindex];
			m_sDSXW = m_aYxdList[selectIndex+1][xwhindex];
			m_YdxhEdit.setText(m_sYDXH);
			m_DsxwEdit.setText(m_sDSXW);
			
		}
	}
	View.OnClickListener pYxdClickListener = new View.OnClickListener()
	{
		public void onClick(View v)
		{
			// Ignores a quick second tap, so only one chooser dialog opens.
			if (isFastDoubleClick()) {
				return;
			}
			if(m_aYxdList!=null)
			{
				// The dialog gets one entry per data row, so its entry i matches list row i+1.
				String sArr[] = new String[m_aYxdList.length-1];
				for (int i=1;i<m_aYxdList.length;i++)//第0行是index标题去掉
				{
					sArr[i-1] = m_aYxdList[i][sbPriceIndex]+"("+m_aYxdList[i][sbslIndex]+")";
				}
				new MyDialog(TztTradeSanBan.this.getContext(),
						m_pLayoutBase, 908, "选择意向单",
						sArr);
				resetDialog();
			}
			else
			{
				// Uses dialog id 901, which DealDialogAction ignores when it closes.
				startDialog(901, "","查无意向单",2);
			}				
		}
	};

	@Override
	protected void TypesoftransferLayout() {
		// The transfer-type row is built only for these three IDs and only on pages 3005 and 3006.
		// Its text view is disabled and shows the value from the 5124 answer.
		if (Rc.cfg.QuanShangID == 2100
				|| Rc.cfg.QuanShangID == 1200
				|| Rc.cfg.QuanShangID == 2103) {
			if (pageData.m_nPageType == 3005
					|| pageData.m_nPageType == 3006) {
				m_typesoftransferLayout = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenternoline"), LinearLayout.HORIZONTAL);
				m_typesoftransferLayout.setPadding(m_typesoftransferLayout.getPaddingLeft(), 0, m_typesoftransferLayout.getPaddingRight(), 0);
				TextView typesoftransferLabel = newTextView("转让类型", Color.WHITE, 
						record.m_nMainFont,
						LinearLayout.LayoutParams.WRAP_CONTENT,0);
				LinearLayout.LayoutParams wwLLP =  new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				wwLLP.rightMargin=_nLableAndViewSpanWidth;
				typesoftransferLabel.setLayoutParams(wwLLP);
				m_typesoftransferTextView = newTextView("", Color.WHITE, 
						record.m_nMainFont,
						nStockCodeEditViewWith,0);
				m_typesoftransferTextView.setHint("转让类型");
				m_typesoftransferTextView.setTextColor(Color.BLACK);
				m_typesoftransferTextView.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_spinnerbg04"));
				m_typesoftransferTextView.setEnabled(false);
				m_typesoftransferLayout.addView(typesoftransferLabel);
				m_typesoftransferLayout.addView(m_typesoftransferTextView);
			}
		}

	}
	
	@Override
	protected void addSanBanView(){
		switch (pageData.m_nPageType) {
        case 3009:
        case 3010:
			// For 3009 and 3010 this case runs on into the 4736/4737 case after adding the
			// selector row, so those pages get both number rows as well.
			addView(m_YxdLayout);
			addView(AddSplitLayout(nEditLayoutColor));	
			// 确认买卖还需显示约定序号和对手席位
		case 4736: 
		case 4737:
			addView(m_YdxhLayout);
			addView(AddSplitLayout(nEditLayoutColor));
			addView(m_DsxwLayout);
			addView(AddSplitLayout(nEditLayoutColor));
			if(Rc.cfg.QuanShangID == 1602)
			{
				m_YdxhLayout.setBackgroundColor(nEditLayoutColor);
				m_DsxwLayout.setBackgroundColor(nEditLayoutColor);
				int margin1 =record.Dip2Pix(10);
				int margin2 = record.Dip2Pix(10);
				m_YdxhLayout.setPadding(margin1, 0, margin2, 0);
				m_DsxwLayout.setPadding(margin1, 0, margin2, 0);
				
				// This is the params object shared in initView, so the 7dp left margin also
				// applies to the other edits that use it.
				LinearLayout.LayoutParams wfwfLLP = (android.widget.LinearLayout.LayoutParams) m_YdxhEdit.getLayoutParams();
				wfwfLLP.leftMargin=record.Dip2Pix(7);
				m_YdxhEdit.setLayoutParams(wfwfLLP);
			}
			break;
		case 13016:
		case 13017:
			addView(m_YdxhLayout);  
			addView(AddSplitLayout(nEditLayoutColor));
			addView(m_DsxwLayout);  
			addView(AddSplitLayout(nEditLayoutColor));
			addView(m_HBQRLayout);  
			addView(AddSplitLayout(nEditLayoutColor));
			if(Rc.cfg.QuanShangID == 1602)
			{
				m_YdxhLayout.setBackgroundColor(nEditLayoutColor);
				m_DsxwLayout.setBackgroundColor(nEditLayoutColor);
				m_HBQRLayout.setBackgroundColor(nEditLayoutColor);
				int margin1 =record.Dip2Pix(10);
				int margin2 = record.Dip2Pix(10);
				m_YdxhLayout.setPadding(margin1, 0, margin2, 0);
				m_DsxwLayout.setPadding(margin1, 0, margin2, 0);
				m_HBQRLayout.setPadding(margin1, 0, margin2, 0);
				
				LinearLayout.LayoutParams wfwfLLP = (android.widget.LinearLayout.LayoutParams) m_YdxhEdit.getLayoutParams();
				wfwfLLP.leftMargin=record.Dip2Pix(7);
				m_YdxhEdit.setLayoutParams(wfwfLLP);
			}
			break;
		default:
			break;
		}
		
	
}
	@Override
	public void GoToTradeInfo() {
		// Reads the three base inputs first, so the checks below see what is on screen right now.
		m_StockCode = m_stockcodeEditText.getText().toString();
		m_Price = m_priceEditText.getText().toString();
		m_Volume = m_countEditText.getText().toString();
		// Only one branch of this chain runs. The final else builds the confirmation.
		if (Pub
				.IsStringEmpty(m_SuccStockCode) || !m_SuccStockCode.equals(m_StockCode))
		{
			startDialog(901, record.m_sDialogTitle, 
				 "您好，请输入代码、价格及数量等信息。", 3);
			return;
		}
		else if(m_aAccountList == null || m_aAccountList.length < 1)
		{
			startDialog(901, record.m_sDialogTitle, 
					"尚未添加股东账号", 3);	
		}
		else if(!Pub.IsNumber(m_StockCode))
		{
			startDialog(901, record.m_sDialogTitle, 
						"请输入股票代码", 3);	
			return;
		}
		else if(!Pub.IsFloatFormat(m_Price, true))
		{
			startDialog(901, record.m_sDialogTitle, 
					"价格错误，请重新输入", 3);	
			return;
		}
		else if(!Pub.IsIntFormat(m_Volume, true))
		{
			startDialog(901, record.m_sDialogTitle, 
			 	"数量错误，请重新输入", 3);	
			return;
		}
		else 
		{
			// On 13016 and 13017 an empty m_HBQREdit stops the order. Those pages then run on into
			// the 3009/3010 checks, so both number fields are required as well.
			switch(pageData.m_nPageType)
			{
		case 13016:
		case 13017:
			{
				m_sHBQR = m_HBQREdit.getText().toString();
				
				if (m_sHBQR.equals(""))
				{
					startDialog(901, "提示信息", 
							"对方股东错误，请重新输入", 3);	
					return;
				}
			}
			// 互报成交还需校验约定序号和对手席位
			case 3009:
			case 3010:
				{
					m_sYDXH = m_YdxhEdit.getText().toString();
					m_sDSXW = m_DsxwEdit.getText().toString();
					
					if (m_sYDXH.equals(""))
					{
						startDialog(901, record.m_sDialogTitle, 
								"约定序号错误，请重新输入", 3);	
						return;
					}
					if (m_sDSXW.equals(""))
					{
						startDialog(901, record.m_sDialogTitle, 
								"对手席位错误，请重新输入", 3);	
						return;
					}
				}
				break;
			}
			// Closes the keyboard before the confirmation dialog opens.
			record.CloseSysKeyBoard();
			String sDialogContent = "委托账号："
					+ m_aAccountList[m_nSelectIndex1][0]
					+ "\r\n股票代码：" + m_StockCode + "\r\n股票名称："
					+ m_sStockName + "\r\n委托价格：" + m_Price
					+ "\r\n委托数量：" + m_Volume;
			
			// The confirmation adds the two numbers for 3009 and 3010, and the m_sHBQR value for
			// 13016 and 13017.
			switch (pageData.m_nPageType) {
			case 3009:
			case 3010:
				sDialogContent += "\r\n约定序号："
						+ m_sYDXH
						+ "\r\n对手席位："
						+ m_sDSXW;
				break;
			case 13016:
			case 13017:
				{
					sDialogContent += "\r\n对方股东:"+m_sHBQR ;
				}
				break;
			}
			sDialogContent += "\r\n是否同意发出该笔委托?";
			// The snapshot is taken before the dialog opens, so it holds the values that were
			// checked and shown.
			setTradeEntrustStruct();
			// Buy opens dialog 2103 and sell opens dialog 2104. Any other direction value opens no
			// dialog.
			if (m_nDirection == 0)
				startDialog(2103, "", sDialogContent, 0);	
			else if (m_nDirection == 1) 
				startDialog(2104, "", sDialogContent, 0);
			return;
		}
		
	}
	@Override
	protected boolean getQueryBuyNum(Req req) throws Exception {
		return super.getQueryBuyNum(req);
	}
	@Override
	public void setToolBar() {
		// Buy-side types use "tradebuybar" and sell-side types use "tradesellbar". Other types
		// look up the empty key.
		String sMapName = "";
		switch (pageData.m_nPageType) {
		case 3005:
		case 3007: 
		case 3009:
		case 13016:
			sMapName = "tradebuybar";
			break;
		case 3006:
		case 3008: 
		case 3010:  
		case 13017:
			sMapName = "tradesellbar";
			break;
		}
		m_arrButton = Pub.SplitStr2Array(Rc
				.getMapValue().get(sMapName,
						4));
		setToolBar(null, m_arrButton);
	}
	@Override
	public void doDealAfterGetData(Req req) {
		int action = req.action;
		// After a 150/151 answer on pages 3005 or 3006, a foreground 5124 request follows when the
		// QuanShangID is 2100, 2101 or 2103, or when the transfer-type row exists. This fills the
		// transfer type.
		if ((action==150 || action==151)
				&&(pageData.m_nPageType == 3005 || pageData.m_nPageType == 3006)
				&&(Rc.cfg.QuanShangID == 2100 || Rc.cfg.QuanShangID == 2101
						|| Rc.cfg.QuanShangID == 2103 || m_typesoftransferLayout != null)) {
			Req codeReq = new Req(5124, Req.TRADE, this);
			codeReq.IsBg = false;
			codeReq.sendData();
		}
		// The 5124 and 116 answers each update one view and return without calling the base
		// method.
		if (action==5124) {
			if (m_typesoftransferTextView != null)
				m_typesoftransferTextView.setText(m_typesoftransferValue);
			return;
		}
		if (action==116) {
			m_CanUseMoneyValueView.setText(formatDanWei(m_sSumMoney, 2));
			return;
		}
		switch (pageData.m_nPageType) {
		case 3009:
		case 3010:
			// On 3009/3010 the selector shows the selected row. It uses the same row test as
			// getQueryXiWeiHao, so an index is read only from a list with data rows.
			if(m_YxdSpinner!=null&&null!=m_aYxdList&&m_aYxdList.length>1
					&&(m_aYxdList.length>2||m_aYxdList[0].length>1))
			{
				m_YxdSpinner.setText(m_aYxdList[m_nSelectIndex3+1][sbPriceIndex]
						+"("+m_aYxdList[m_nSelectIndex3+1][sbslIndex]+")");
			}
			m_YdxhEdit.setText(m_sYDXH);
			m_DsxwEdit.setText(m_sDSXW);
			break;
		case 4736:
		case 4737: 
			m_YdxhEdit.setText(m_sYDXH);
			m_DsxwEdit.setText(m_sDSXW);
			break;
		case 13016:
		case 13017:
			{
				// On 13016 and 13017 only non-empty stored values are written, so text the user
				// typed is not wiped by empty values.
				if (!Pub.IsStringEmpty(m_sYDXH))
					m_YdxhEdit.setText(m_sYDXH);
				if (!Pub.IsStringEmpty(m_sDSXW))
					m_DsxwEdit.setText(m_sDSXW);
				if (!Pub.IsStringEmpty(m_sHBQR))
					m_HBQREdit.setText(m_sHBQR);
			}
			break;
		default:
			break;
		}
		super.doDealAfterGetData(req);
	}
}
