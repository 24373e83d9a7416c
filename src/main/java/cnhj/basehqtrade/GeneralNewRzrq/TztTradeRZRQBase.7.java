package cnhj.basehqtrade.GeneralNewRzrq;

import android.text.InputFilter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.dlg.MyDialog;
import cn.zalravel.tool.widget.tztEditText;
import cn.zalravel.tool.widget.tztWidgetSpinner;
import com.zalravel.android.simple.Interface.TradeInterface;
import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;

import java.lang.reflect.Array;
import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Shared base for the RZRQ trade pages: it holds the form state (stock code, price, volume,
 * contract and serial-number choices) and handles the stock-list replies.
 */
public class TztTradeRZRQBase extends LayoutBase implements TradeInterface
{
    
	public boolean m_isCreateReqJyRefresh;

	public String[][]     m_aUseShiJiaArray;

	protected tztEditText mStockCodeEditText;
	protected tztEditText mPriceEditText;
	protected tztEditText mCountEditText;
	protected TextView mStockCodeTextView;
	protected TextView mMoneyTextValue;
	protected TextView mMoneyBuyTextValue;
	protected LinearLayout mLiuShuiHaoLayout;
	protected LinearLayout m_LayoutPriceAdd;
	protected LinearLayout m_LayoutPriceSub;
	
	
	protected LinearLayout pLinearLayout ;
		
	protected String              m_sStockCurPrice;
	protected String              m_CurrAccount;
	protected String              n_sMaxCount;
	protected String              m_sPrice;
	protected String              m_sVolume;
	protected String[][]          m_aAccountList;
	protected String              m_NowStockCode;
	protected String              m_sStockCode;
	protected String              m_tmpStockCode;
	protected String              m_sStockName;
	protected boolean             m_bDataPrepared;
	protected String              m_sSumMoney;
	protected String              m_sStrMoneyTextValue;
	protected String              m_sStrMoneyBuyTextValue;
	protected String              m_sTouPiaoPrice;
    protected int                 moveStep;
    
    public String m_CanUseMoneyLableValue;
    
    protected TextView            m_sWeiTuoFangShiTextView;
    public boolean                m_bIsPriceToChangeCount;
    protected String[][]          lsFuZaiDetail;
    protected ArrayList<String[]> lsLiuShuiHao;
    protected int m_nStockNameIndex;
	protected int m_nStockCodeIndex;
	protected int m_nContractIdIndex;
	protected int m_nStockNumIndex;
    protected int m_nLiuShuiHaoIndex;
    protected int m_nKYindex;
    protected int _nCustomSpinnerColor;
    protected int m_nVolumUnitIndex;

    public TextView m_TradePageTypeSpinner;
    protected LinearLayout mContractContent;

    protected int editTextHeight;
    protected String[][] m_aContractList;
    public int m_nStockReqLength;
    /**
     * The str argument is only logged. A focused field shows just the code, capped at
     * m_nStockReqLength; an unfocused field shows "CODE(NAME)".
     */
    public void setStockEditText(String str){
    	if(null != mStockCodeEditText){
    		if(mStockCodeEditText.hasFocus()){
		    	// The filter is set before setText because a LengthFilter also trims text set in
		    	// code, so this order decides what fits.
		    	mStockCodeEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(m_nStockReqLength)});
				mStockCodeEditText.setText(m_sStockCode);
				if(!Pub.IsStringEmpty(m_sStockCode))
				    mStockCodeEditText.setSelection(m_sStockCode.length());
		    }else{
		    	// The limit is widened to 100 first so the "CODE(NAME)" form is not cut to the
		    	// code length.
		    	mStockCodeEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
		    	if(!Pub.IsStringEmpty(m_sStockName) && !Pub.IsStringEmpty(m_sStockCode))
		    		mStockCodeEditText.setText(m_sStockCode+"("+m_sStockName+")");
		    	else if(!Pub.IsStringEmpty(m_sStockCode))
		    		mStockCodeEditText.setText(m_sStockCode);
		    	else
		    		mStockCodeEditText.setText("");
		    }
    	}
		
		TztLog.e("setCountTextView", "flag="+str);
		
    }

    protected int m_nRepayTypeSelectIndex;
    protected int m_nContractSelectIndex;
    
    public void setPriceEditText(String cnt,String str){
    	mPriceEditText.setText(cnt);
    	TztLog.e("setPriceEditText", "=====edit.price="+cnt+";flag="+str);
    }
	public void setPriceValue(String cnt, String str)
	{
		// While isShiJiaWeiTuo() is true the stored price is left as is, even when ClearTradeData
		// passes "".
		if(!isShiJiaWeiTuo()){
			m_sPrice = cnt;
			TztLog.e("setPriceEditText", "####value.price="+cnt+";flag="+str);
		}
	}
	public void setIsPriceToChangeCount(boolean state,String str){
		  m_bIsPriceToChangeCount = state;
		  TztLog.e("setRefreshState", "m_bIsPriceToChangeCount="+state+";flag="+str);
	}
    public void setIsCreateReqJyRefresh(boolean state,String str){
    	m_isCreateReqJyRefresh = state;
    	TztLog.e("setRefreshState", "m_isCreateReqJyRefresh="+state+";flag="+str);
    }
    
    @Override
    public boolean ClearTradeData(int nCurrReqId, int nSubID, int nPageType)
    {
        boolean bFlag = super.ClearTradeData(nCurrReqId, nSubID, nPageType);
        // Nothing is reset unless the base class reports that it cleared.
        if(bFlag)
        {
        	m_sStockCode = "";
        	TztDealPassParam.GetParam("PARAM_STOCKCODE", true);
        	m_nSelectIndex7 = 0;
        	setPriceValue("", "ClearTradeData");
        	m_sVolume = "";
        	m_sTouPiaoPrice = "";
        	m_CurrAccount = "";
        		
        	InitStockCanvas();
        	
        	m_nSelectIndex2 = 0;
        	m_nSelectIndex1 = 0;
        	m_nSelectIndex5 = 0;
    		m_CanUseMoneyLableValue = "";
    		m_sSumMoney = "";
    		if(Rc.cfg.pTradeAttrSet.pTztTradeAttrSetRzrq.IsShowHuanKuanFangShi() && m_nRepayTypeSelectIndex == 1){
        		m_aContractList = null;
        		m_nContractSelectIndex = -1;
    		}
        	m_nContractIdIndex = -1;
        	m_nStockNumIndex = -1;
    		InitHq();
    		InitHq6();
        	moveStep = 100;
        	m_nVolumUnitIndex = -1;
        	// Widget updates go through runOnUiThread so this method can be called off the UI
        	// thread. They run after SetParam and CancelRefreshStock below.
        	m_pCallBack.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                	if(Rc.cfg.pTradeAttrSet.pTztTradeAttrSetRzrq.IsShowHuanKuanFangShi() && m_nRepayTypeSelectIndex == 1){
                		if(null != m_TradePageTypeSpinner)
                			m_TradePageTypeSpinner.setText("");
                	}
                	if(null != m_sWeiTuoFangShiTextView){
                		m_sWeiTuoFangShiTextView.setText("委托方式");
                		m_sWeiTuoFangShiTextView.setTextColor(_nCustomSpinnerColor);
                		m_aUseShiJiaArray = null;
                	}
                	if(null != mStockCodeTextView){
                		mStockCodeTextView.setText("");
                	}
                	// The runnable runs later, so this only clears the field if no code was set in
                	// the meantime.
                	if(Pub.IsStringEmpty(m_sStockCode))
                		mStockCodeEditText.setText(m_sStockCode);
                	if(null != m_LayoutPriceSub)
                		m_LayoutPriceSub.setBackgroundResource(getPriceBtnBgResid(0));
                	if(null != m_LayoutPriceAdd)
                		m_LayoutPriceAdd.setBackgroundResource(getPriceBtnBgResid(1));
                	// A single non-background Req feeds all three after-data handlers so they see
                	// the cleared state.
                	Req req = new Req();
            		req.IsBg = false;
                	doDealAfterGetDataKeMai(req);
                	doDealAfterGetDataNoRefresh(req);
                    doDealAfterGetDataWuDang(req);
                }
            });
			TztDealPassParam.SetParam("PARAM_STOCKCODE", "");
			CancelRefreshStock();
        }
        return bFlag;
    }
    protected void InitStockCanvas(){
        setIsCreateReqJyRefresh(false, "createJyRefreshReq");
		int[] nID = {0,0};
		// The list is an empty 0x0 array rather than null, so length checks on it find 0 rows.
		m_aAccountList = (String[][])Array.newInstance(String.class, nID);
		m_sSumMoney = "";
		m_sStockName = "";
		m_sStockCurPrice ="";
		n_sMaxCount = "";
		m_NowStockCode = "";
		m_nSelectIndex1 = 0;
		m_nSelectIndex7 = 0;
		m_sStrMoneyTextValue = "";
		
	}
	public void onHuanKuanBianHaoItemSelected(AdapterView<?> arg0, View view, int position,long id) {
		// QuanShangID 1900 takes the Njsc variant; every other value takes the common one.
		if(Rc.cfg.QuanShangID == 1900){
			onHuanKuanBianHaoItemSelectedNjsc(arg0, view, position, id);
		}else{
			onHuanKuanBianHaoItemSelectedComm(arg0, view, position, id);
		}
	}	
	public void onHuanKuanBianHaoItemSelectedComm(AdapterView<?> arg0, View view, int position,long id)
	{
		m_nSelectIndex6 = position;
		// The work is deferred by 100 ms. m_nSelectIndex6 is read when the runnable runs, so the
		// latest selection is the one that applies.
		postDelayed(new Runnable(){
			@Override
			public void run() {
				if(mLiuShuiHaoLayout == null)
					return;
				// Position 1 shows the serial-number row; any other position hides it.
				mLiuShuiHaoLayout.setVisibility(m_nSelectIndex6 == 1 ? View.VISIBLE : View.GONE);
				pLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth()-(m_nBorderPadding*4), LinearLayout.LayoutParams.WRAP_CONTENT));
				// Exceptions from the page-specific block are discarded, so the visibility and
				// layout changes above still stand.
				try {
					if( pageData.m_nPageType == 4005 || pageData.m_nPageType == 4025) {
						if(m_nSelectIndex6 == 1 && lsFuZaiDetail != null) {
							DealDialogAction(418, 0,"");
							AddStockCodeSelImage("tzt_blank");
						} else
							AddStockCodeSelImage("tzt_edittext_dlgbg");
					} else if( pageData.m_nPageType == 4006) {
						if(m_nSelectIndex6 == 0) {
							if(lsLiuShuiHao != null) {
							    // sum of all serial-number amounts
							    double dou = 0;
							    // BigDecimal keeps decimal sums exact: "10.1" + "20.2" gives 30.3,
							    // not 30.299999999999997. Entries that fail isEffectiveNumber are
							    // skipped.
							    for (int i = 0; i < lsLiuShuiHao.size(); i ++) {
							        if (Pub.isEffectiveNumber(lsLiuShuiHao.get(i)[1]))
							            dou = new BigDecimal(dou + "").add(new BigDecimal(lsLiuShuiHao.get(i)[1])).doubleValue();
							    }
							    // Double-to-string gives forms like "30.3" or "100.0". An empty
							    // list shows "0.0".
							    m_sStrMoneyTextValue = dou + ""; 
							    mMoneyTextValue.setText(m_sStrMoneyTextValue);
							}
						} else {
							// The amount of the serial number chosen at m_nSelectIndex5 is shown.
							m_sStrMoneyTextValue = lsLiuShuiHao.get(m_nSelectIndex5)[1]; 
							mMoneyTextValue.setText(m_sStrMoneyTextValue);
						}
					}
				} catch (Exception e) {
				}
			}
		}, 100);
	}	
	public void onHuanKuanBianHaoItemSelectedNjsc(AdapterView<?> arg0, View view, int position,long id)
	{
		m_nSelectIndex6 = position;
		postDelayed(new Runnable(){
			@Override
			public void run() {
				if(mLiuShuiHaoLayout == null)
					return;
				mLiuShuiHaoLayout.setVisibility(m_nSelectIndex6 == 1 ? View.VISIBLE : View.GONE);
				if(Rc.cfg.QuanShangID == 1900 && (pageData.m_nPageType == 4006 || pageData.m_nPageType == 4005) && mContractContent != null){
					mContractContent.setVisibility(m_nSelectIndex6 == 1 ? View.VISIBLE : View.GONE);
				}
				try {
				if( pageData.m_nPageType == 4005 || pageData.m_nPageType == 4025) {
					if(m_nSelectIndex6 == 1 && lsFuZaiDetail != null) {
						DealDialogAction(418, 0,"");
						AddStockCodeSelImage("tzt_blank");
					} else
						AddStockCodeSelImage("tzt_edittext_dlgbg");
				}else if( pageData.m_nPageType == 4006) {
					// With a code present, the data is re-requested using the volume typed so far,
					// and the data is marked as not prepared first.
					if(!Pub.IsStringEmpty(m_sStockCode)){
						m_bDataPrepared = false;
						m_sVolume = mCountEditText.getText().toString();
						createJyRefreshReq(false);
						setIsCreateReqJyRefresh(false, "createJyRefreshReq");
					}
				}
				} catch (Exception e) {
				}
				// The layout width is body width minus four border paddings. It is set after the
				// try, so it applies even if the page block throws.
				m_bOnDrawRefreshLayout = false;
				pLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth()-(m_nBorderPadding*4), LinearLayout.LayoutParams.WRAP_CONTENT));
			}
		}, 100);
	}
	
	/**
	 * Column indices are checked against the first row only, so every row is expected to have the
	 * same width.
	 */
	protected void ShowDialog(final String[][] orgArray, final String sTitle, final int nTag){
		if(orgArray == null || orgArray.length <= 0 || m_nStockCodeIndex < 0 || m_nStockCodeIndex > orgArray[0].length-1 || m_nStockNameIndex < 0 || m_nStockNameIndex > orgArray[0].length-1){
			startDialog(901,"提示","查无可用证券代码",1);
			return;
        }
		// A single row matching m_tmpStockCode is selected directly and no dialog is shown.
		if(orgArray.length == 1 && !Pub.IsStringEmpty(m_tmpStockCode)){
			if(orgArray[0][m_nStockCodeIndex].equals(m_tmpStockCode)){
				m_nSelectIndex1 = 0;
				if(m_nKYindex >= 0 && orgArray[0].length > m_nKYindex){
		    		// Both the buy-amount label and n_sMaxCount take the m_nKYindex column.
		    		m_sStrMoneyBuyTextValue = n_sMaxCount = orgArray[0][m_nKYindex];
		    		mMoneyBuyTextValue.setText(formatDanWei(m_sStrMoneyBuyTextValue, 2));
		    	}
				return;
			}
		}
        final String [] Items = new String[orgArray.length];
        for(int i=0; i< orgArray.length; i++){
        	// Items read "CODE(NAME)". Their positions match the rows of orgArray.
        	Items[i] = orgArray[i][m_nStockCodeIndex]+"("+orgArray[i][m_nStockNameIndex]+")";
        }

	    new MyDialog(getContext(),m_pLayoutBase,nTag, sTitle , Items);
	    resetDialog();
	}
	protected void ShowLiuShuiHaoDialog(final String sTitle, final int nTag){
		if(lsFuZaiDetail == null || lsFuZaiDetail.length <= 0 || m_nLiuShuiHaoIndex < 0 || m_nLiuShuiHaoIndex > lsFuZaiDetail[0].length-1)
		{
			startDialog(901,"提示","查无可用流水号",1);
			return;
        }
		final String [] Items = new String[lsFuZaiDetail.length];
        for(int i=0; i< lsFuZaiDetail.length; i++){
        	Items[i] = lsFuZaiDetail[i][m_nLiuShuiHaoIndex];
        }

	    new MyDialog(getContext(),m_pLayoutBase,nTag, sTitle , Items);
	    resetDialog();
	}
	
	/**
	 * True when there are more than 2 rows or the first row has more than 1 column.
	 */
	public boolean isCanDealItem(){
		return pageData.m_pDwRect != null && (pageData.m_pDwRect.length>2 || pageData.m_pDwRect[0].length>1);
	}
	
	@Override
	public void doDealAfterGetData(Req r){
		// Replies are dispatched by action tag. 7114/415/416 open a selection dialog, 403 opens a
		// dropdown under the code field, 400/477 clear the form, and anything else refreshes the
		// labels.
		int nRequestTag = r.action;
		if((nRequestTag==7114)||(nRequestTag==415)||(nRequestTag==416))
		{
			// At least one row with two columns is needed to show the dialog.
			if((pageData.m_pDwRect==null)||(pageData.m_pDwRect.length<1)||(pageData.m_pDwRect[0].length<2))
			{
				startDialog(901,"提示","查无可用标的证券",1);
				return;
			}
			ShowDialog(pageData.m_pDwRect, "选择标的证券", nRequestTag);
		}else if(nRequestTag==403)
		{
			// This branch does not return, so m_tmpStockCode is still cleared below. The other
			// early returns leave it set.
			if((pageData.m_pDwRect==null)||(pageData.m_pDwRect.length<1)||(pageData.m_pDwRect[0].length<2)||(mStockCodeEditText == null))
			{
				startDialog(901,"提示","查无可用证券代码",1);
			}
			else if(m_nStockCodeIndex < 0 || m_nStockCodeIndex > pageData.m_pDwRect[0].length-1)
			{
				startDialog(901,"提示","查无可用证券代码",1);
				return;
			}
			else if(m_nStockNameIndex < 0 || m_nStockNameIndex > pageData.m_pDwRect[0].length-1)
			{
				startDialog(901,"提示","查无可用证券代码",1);
				return;
			}
			else{
				if(pageData.m_pDwRect.length == 1 && !Pub.IsStringEmpty(m_tmpStockCode)){
					if(pageData.m_pDwRect[0][m_nStockCodeIndex].equals(m_tmpStockCode)){
						m_nSelectIndex1 = 0;
						if(m_nKYindex >= 0 && pageData.m_pDwRect[0].length > m_nKYindex){
				    		m_sStrMoneyBuyTextValue = n_sMaxCount = pageData.m_pDwRect[0][m_nKYindex];
				    		mMoneyBuyTextValue.setText(formatDanWei(m_sStrMoneyBuyTextValue, 2));
				    	}
						return;
					}
				}
				String[] arrCode = new String[pageData.m_pDwRect.length];
		        for(int i = 0; i < pageData.m_pDwRect.length; i ++){
		        	arrCode[i] = pageData.m_pDwRect[i][m_nStockCodeIndex]+"("+pageData.m_pDwRect[i][m_nStockNameIndex]+")";
		        }
		        CRect checkRect = CaltWidgetSpinnerRect(mStockCodeEditText, mStockCodeEditText.getWidth(), arrCode.length);
		        // The dropdown is raised by one border padding from the rect computed for the code
		        // field.
		        checkRect.yPos -= m_nBorderPadding;
				tztWidgetSpinner spinnerObj = new tztWidgetSpinner(this,checkRect, nRequestTag,editTextHeight,arrCode, 0, 0, 0);
				spinnerObj.show();
				// Both click paths pass the action tag and the chosen position to
				// DealDialogAction.
				spinnerObj.setCallback(new tztWidgetSpinner.tztWidgetSpinnerCallback() {
					
					@Override
					public void onSimpleItemClick(int nAction, String strValue[],
							int position) {
						DealDialogAction(nAction, position,"");
					}
					
					@Override
					public void onItemClick(int nAction, String m_ContractList[][], int nSelectItem) {
						DealDialogAction(nAction, nSelectItem,"");
					}
				});
			}

			m_tmpStockCode = "";
		}
		else if(nRequestTag==400 || nRequestTag==477){
			// The request tag is passed on as the page type.
			ClearTradeData(2, -1, nRequestTag);
		}
		else{
			setLableValue(false,false);
		}
	}
	
	
}
