package com.zalravel.android.simple.layout.tradelayout;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import cn.zalravel.tool.widget.tztEditText;
import cn.zalravel.tool.widget.tztSpinner;

import com.zalravel.android.simple.Interface.TradeInterface;
import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.operatstruct.TztQuanShangIDCheck;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds the input rows of the RZRQ buy/sell screen. Each Add method creates one row, stores it
 * and its children in fields, and replaces whatever that method built before.
 */
public class TztTradeRZRQNormalBuyOrSell extends LayoutBase implements TradeInterface {
    protected LinearLayout mNeedToRepaymentAmountLayout;
    protected TextView mNeedToRepaymentAmountEditview;
    protected TextView mNeedToRepaymentAmountTextview;
    protected LinearLayout mContractNumberLayout;
    protected tztEditText mContractNumbeEditText;
    protected TextView mContractNumberTextview;
    protected LinearLayout mCountLayout;
    protected ImageView mCountDelImgView;
    protected TextView mCountCanTextView;
    protected tztEditText mCountEditText;
    protected ImageView mCountAddImgView;
    protected TextView mCountTextView;
    protected LinearLayout mLiuShuiHaoLayout;
    protected TextView mLiuShuiHaoLable;
    protected TextView mLiuShuiHaoValue;
    protected LinearLayout mHuanKuanFangShiLayout;
    protected TextView mHuanKuanFangShiLable;
    protected tztSpinner mHuanKuanFangShiSpinner;

    public boolean IsShowUpOrDownImg;
    public final int nStockCodeEditViewWith;
    protected int _nLableAndViewSpanWidth;
    protected int _nCustomSpinnerColor;
    protected View.OnClickListener    pClkListener;

    public void AddSpecifySelLCouponPaymentsView() {
    		// Nothing is built on this path, and the contract and amount fields keep their
    		// previous values.
    		if(!bHavadSpecifySelLCouponPayments())
    			return;
        String[] szPageNum = null;
        String Num = TztDealPassParam.GetParam("PARAM_STOCKDETAIL_CONTENT1", false);
        // The parameter holds the contract number and the amount to repay, comma-separated. For
        // example, "A1,300" fills the contract field with "A1" and the amount field with "300".
        // With fewer than two parts, both fields are left blank.
        szPageNum = Num.split(",");
        
        /*******************************合约编号***************************************/
        
        //获取是否是手机版的标示
        boolean IsPhone = Rc.cfg.IsPhone;

        IsPhone = Rc.cfg.IsPhone;
    	mContractNumberLayout = newMultyLinearLayout(Pub.getDrawabelID(
                getContext(), "tzt_tablegroupcellcenternoline"), IsPhone ? 2 : 0);

        mContractNumberLayout.setPadding(mContractNumberLayout.getPaddingLeft(), 0, mContractNumberLayout.getPaddingRight(), 0);
        // The view's hash code serves as its id, so no id resource is needed.
        mContractNumberLayout.setId(mContractNumberLayout.hashCode());    	
        mContractNumberTextview = newTextView("合约编号", Color.WHITE, record.m_nMainFont,
                LinearLayout.LayoutParams.WRAP_CONTENT, 0);
        LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lps.rightMargin = _nLableAndViewSpanWidth;
        mContractNumberTextview.setLayoutParams(lps);
        mContractNumberTextview.setId(mContractNumberTextview.hashCode());
        
        // The edit width shrinks by one button plus border padding when the up/down images are
        // shown. For example, 300 - (40 + 5) = 255.
        int CountViewWith = nStockCodeEditViewWith 
                - (IsShowUpOrDownImg ? (getAddAndSubSize() + m_nBorderPadding) : 0);
        //合约编号输入框
        mContractNumbeEditText = newEditText("合约编号", CountViewWith,
        		LinearLayout.LayoutParams.WRAP_CONTENT);
        mContractNumbeEditText.setId(mContractNumbeEditText.hashCode());
        // Input type 2 is the numeric class, so a digit keyboard is shown.
        mContractNumbeEditText.setInputType(2);
        if (szPageNum != null && szPageNum.length >= 2)
        mContractNumbeEditText.setText(szPageNum[0]);
        else 
        mContractNumbeEditText.setText("");
        
        
        IsPhone = Rc.cfg.IsPhone;
    	mNeedToRepaymentAmountLayout = newMultyLinearLayout(Pub.getDrawabelID(
                getContext(), "tzt_tablegroupcellcenternoline"), IsPhone ? 2 : 0);

    	mNeedToRepaymentAmountLayout.setPadding(mNeedToRepaymentAmountLayout.getPaddingLeft(), 0, mNeedToRepaymentAmountLayout.getPaddingRight(), 0);
    	mNeedToRepaymentAmountLayout.setId(mNeedToRepaymentAmountLayout.hashCode());    	
    	mNeedToRepaymentAmountTextview = newTextView("需还款数量", Color.WHITE, record.m_nMainFont,
                LinearLayout.LayoutParams.WRAP_CONTENT, 0);
    	// This reuses the same LayoutParams object as the contract-number label, so changing its
    	// margin later changes both labels.
    	mNeedToRepaymentAmountTextview.setLayoutParams(lps);
    	mNeedToRepaymentAmountTextview.setId(mNeedToRepaymentAmountTextview.hashCode());
        
    	//需还款数量输入框
    	mNeedToRepaymentAmountEditview = newEditText("需还款数量", CountViewWith,
        		LinearLayout.LayoutParams.WRAP_CONTENT);
    	mNeedToRepaymentAmountEditview.setId(mNeedToRepaymentAmountEditview.hashCode());
    	mNeedToRepaymentAmountEditview.setInputType(2);
    if (szPageNum != null && szPageNum.length >= 2)
    	mNeedToRepaymentAmountEditview.setText(szPageNum[1]);
    else 
    	mNeedToRepaymentAmountEditview.setText("");

        mContractNumberLayout.addView(mContractNumberTextview);
        mContractNumberLayout.addView(mContractNumbeEditText);
        mNeedToRepaymentAmountLayout.addView(mNeedToRepaymentAmountTextview);
        mNeedToRepaymentAmountLayout.addView(mNeedToRepaymentAmountEditview);
    }
    /*
     * 按键事件
     */
    
    protected AdapterView.OnItemSelectedListener m_HuanKuanBianHaoListener;
    
    public void AddCountView() {
        /*********************************委托数量*****************************************/
    	//获取是否是手机版的标示
		boolean IsPhone = Rc.cfg.IsPhone;
		mCountLayout = newMultyLinearLayout(Pub.getDrawabelID(
		        getContext(), "tzt_tablegroupcellcenternoline"),IsPhone ? 2 : 0);
		mCountLayout.setPadding(mCountLayout.getPaddingLeft(), 0, mCountLayout.getPaddingRight(), 0);
		mCountLayout.setId(mCountLayout.hashCode());
		// 委托数量label
		mCountTextView = newTextView("委托数量", Color.WHITE, record.m_nMainFont, LinearLayout.LayoutParams.WRAP_CONTENT,
		        0);
		LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lps.rightMargin = _nLableAndViewSpanWidth;
		mCountTextView.setLayoutParams(lps);
		mCountTextView.setId(mCountTextView.hashCode());
		// 委托数量输入框图标
		mCountDelImgView = new ImageView(this.getContext());
		mCountDelImgView.setId(mCountDelImgView.hashCode());
		lps = new LinearLayout.LayoutParams(getAddAndSubSize(), getAddAndSubSize());
		lps.setMargins(m_nBorderPadding, 0, m_nBorderPadding, 0);
		if(TztQuanShangIDCheck.IsHuaTaiStyleTrade()){
			lps.setMargins(0, 0, 0, 0);
		}
		else  if (Rc.cfg.QuanShangID == 2103) {
			// A negative right margin pulls the minus button onto the edit box's edge.
			lps.setMargins(0, 0, -3, 0);
		}
		mCountDelImgView.setLayoutParams(lps);
		if (Rc.cfg.QuanShangID == 1600)
        {
            mCountDelImgView.setImageResource(Pub.getDrawabelID(getContext(), "tzt_arrowdown")); 
        }
        else if(TztQuanShangIDCheck.IsHuaTaiStyleTrade())
        {
            mCountDelImgView.setImageResource(Pub.getDrawabelID(getContext(), "tzt_arrowdown_cft"));
        }
        else
        {
            mCountDelImgView.setImageResource(getJiaJianImageId("tzt_arrowdown"));
        }
		// pClkListener is captured at this moment, so it must be set before AddCountView. The same
		// listener serves the minus button, the plus button and the serial-number selector, so it
		// has to tell them apart by view.
		mCountDelImgView.setOnClickListener(pClkListener);
		// 委托数量输入框
		mCountEditText = newEditText("委托数量",
		        nStockCodeEditViewWith- (IsShowUpOrDownImg ? (getAddAndSubSize() + m_nBorderPadding) : 0), LinearLayout.LayoutParams.WRAP_CONTENT);
		mCountEditText.setId(mCountEditText.hashCode());
		mCountEditText.setInputType(2);
		// Here the edit box matches the button height and takes weight 1, replacing the params set
		// by newEditText.
		if (Rc.cfg.QuanShangID == 2103) {
			lps = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, getAddAndSubSize());
			lps.weight = 1;
			mCountEditText.setLayoutParams(lps);
			mCountEditText.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_arrowtext"));
		}
		//委托数量,增加 按钮
		mCountAddImgView = new ImageView(this.getContext());
		mCountAddImgView.setId(mCountAddImgView.hashCode());
		SetTextChanged(mCountEditText);
		lps = new LinearLayout.LayoutParams(getAddAndSubSize(), getAddAndSubSize());
        if(TztQuanShangIDCheck.IsHuaTaiStyleTrade()){
			lps.setMargins(0, 0, 0, 0);
			// This casts whatever params newEditText attached to LinearLayout.LayoutParams. Weight
			// 1 lets the edit box take the space left between the two buttons.
			LinearLayout.LayoutParams lpst = (LinearLayout.LayoutParams)mCountEditText.getLayoutParams();
			lpst.weight = 1;
			mCountEditText.setLayoutParams(lpst);
		}
		else  if (Rc.cfg.QuanShangID == 2103) {
			lps.setMargins(-5, 0, -3, 0);
		} else {
		    lps.setMargins(m_nBorderPadding, 0, 0, 0);
		}
		mCountAddImgView.setLayoutParams(lps);
		if (Rc.cfg.QuanShangID == 1600)
        {
            mCountAddImgView.setImageResource(Pub.getDrawabelID(getContext(), "tzt_arrowup")); 
        }
        else if(TztQuanShangIDCheck.IsHuaTaiStyleTrade())
        {
            mCountAddImgView.setImageResource(Pub.getDrawabelID(getContext(), "tzt_arrowup_cft"));
        }
        else
        {
            mCountAddImgView.setImageResource(getJiaJianImageId("tzt_arrowup"));
        }
		mCountAddImgView.setOnClickListener(pClkListener);
		
		//可买数量
		mCountCanTextView = new TextView(this.getContext());
		mCountCanTextView.setId(mCountCanTextView.hashCode());
		mCountCanTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		mCountCanTextView.setTextSize(record.m_nHqFont);
		SetVolumeByTextViewClick(mCountCanTextView);
		// The add order is the on-screen order: label, minus, edit box, plus, then available
		// quantity.
		mCountLayout.addView(mCountTextView);
		mCountLayout.addView(mCountDelImgView);
		mCountLayout.addView(mCountEditText);
		mCountLayout.addView(mCountAddImgView);
		mCountLayout.addView(mCountCanTextView);
		// The available-quantity view is still added and only hidden, so the row always has five
		// children.
		if(Rc.cfg.pPageAttrSet.getTradeBuySellShowType() == 0)
		{
			mCountCanTextView.setVisibility(View.GONE);   
		}
    }
    


    /*
	 * 流水号显示框
	 */
	public void AddLiuShuiHaoTextView() {
		//获取是否是手机版的标示
		boolean IsPhone = Rc.cfg.IsPhone;
		mLiuShuiHaoLayout = newMultyLinearLayout(Pub.getDrawabelID(
		        getContext(), "tzt_tablegroupcellcenternoline"), IsPhone ? 2 : 0);
		mLiuShuiHaoLayout.setPadding(mLiuShuiHaoLayout.getPaddingLeft(), 0, mLiuShuiHaoLayout.getPaddingRight(), 0);
		mLiuShuiHaoLayout.setId(mLiuShuiHaoLayout.hashCode());
		mLiuShuiHaoLable = newTextView("流水号       ", Color.WHITE, record.m_nMainFont,
		        LinearLayout.LayoutParams.WRAP_CONTENT, 0);
            mLiuShuiHaoValue = newTextView("", Color.WHITE, record.m_nMainFont, nStockCodeEditViewWith, 0);
            LinearLayout.LayoutParams lpes = new LinearLayout.LayoutParams(nStockCodeEditViewWith,
                    record.Dip2Pix(45));
            mLiuShuiHaoValue.setLayoutParams(lpes);
            mLiuShuiHaoValue.setPadding(m_nBorderPadding, 0, 0, 0);
            // Background and text colours are swapped relative to the usual font and background
            // colours, which sets the read-only value apart from the labels.
            mLiuShuiHaoValue.setBackgroundColor(Pub.fontColor);
            mLiuShuiHaoValue.setTextColor(Pub.BgColor);
            // The tag tells this read-only serial view apart from the clickable
            // "LiuShuiHaoSpinner" one. Both methods write the same fields, so only the last one
            // built is kept.
            mLiuShuiHaoValue.setTag("LiuShuiHaoTextView");
            mLiuShuiHaoLayout.addView(mLiuShuiHaoLable);
            mLiuShuiHaoLayout.addView(mLiuShuiHaoValue);
        
	}
	
	public void AddHuanKuanFangShiSpinner()
	{
		String HuanKuanLable = "";	
		// Pages 4005 and 4025 use "还券" and pages 4006 and 4024 use "还款". Any other page gets an
		// empty word, so the label reads just "方式".
		switch(pageData.m_nPageType)
		{
			case 4005:	
				HuanKuanLable = "还券";			
				break;
			case 4006:
			case 4024:
				HuanKuanLable = "还款";			
				break;
			case 4025:
				HuanKuanLable = "还券";			
				break;
			default:
				HuanKuanLable = "";
				break;
		}
			boolean IsPhone = Rc.cfg.IsPhone;
			mHuanKuanFangShiLayout = newMultyLinearLayout(Pub.getDrawabelID(
			        getContext(), "tzt_tablegroupcellcenternoline"), IsPhone ? 2 : 0);
			mHuanKuanFangShiLayout.setPadding(mHuanKuanFangShiLayout.getPaddingLeft(), 0, mHuanKuanFangShiLayout.getPaddingRight(), 0);
			mHuanKuanFangShiLayout.setId(mHuanKuanFangShiLayout.hashCode());
			mHuanKuanFangShiLable = newTextView(HuanKuanLable + "方式", Color.WHITE, record.m_nMainFont,
			        record.Dip2Pix(80), 0);
			mHuanKuanFangShiSpinner = newSpinner("选择" + HuanKuanLable + "方式");
			mHuanKuanFangShiSpinner.setBackgroundDrawable(Pub.SpinnerDefBg3);
			mHuanKuanFangShiSpinner.setMinimumHeight(record.Dip2Pix(45));
			List<String> listString = new ArrayList<String>();
			// Position 0 is the automatic order and position 1 is the specified contract. The
			// selection listener receives these positions, so the list order must not change.
			listString.add("系统自动顺序"+HuanKuanLable);
			listString.add("指定合约"+HuanKuanLable);
			ArrayAdapter<String> optionsList = new ArrayAdapter<String>(this.getContext(), Pub.getLayoutID(getContext(), "tzt_simple_spinner_item"), listString);
			optionsList.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			mHuanKuanFangShiSpinner.setAdapter(optionsList);
			// The spinner starts on the automatic-order option before the listener is attached.
			mHuanKuanFangShiSpinner.setSelection(0);
			mHuanKuanFangShiSpinner.setOnItemSelectedListener(m_HuanKuanBianHaoListener);
			mHuanKuanFangShiLayout.addView(mHuanKuanFangShiLable);
			mHuanKuanFangShiLayout.addView(mHuanKuanFangShiSpinner);
	}
	
	public void AddLiuShuiHaoSpinnerView() {
		//获取是否是手机版的标示
		boolean IsPhone = Rc.cfg.IsPhone;
		mLiuShuiHaoLayout = newMultyLinearLayout(Pub.getDrawabelID(
		        getContext(), "tzt_tablegroupcellcenternoline"), IsPhone ? 2 : 0);
		mLiuShuiHaoLayout.setPadding(mLiuShuiHaoLayout.getPaddingLeft(), 0, mLiuShuiHaoLayout.getPaddingRight(), 0);
		mLiuShuiHaoLayout.setId(mLiuShuiHaoLayout.hashCode());
		mLiuShuiHaoLable = newTextView("流水号       ", Color.WHITE, record.m_nMainFont,
		        record.Dip2Pix(80), 0);
		
		mLiuShuiHaoValue = newTextView("点击选择流水号", Color.WHITE, record.m_nMainFont, LinearLayout.LayoutParams.FILL_PARENT, 0); 
		mLiuShuiHaoValue.setBackgroundDrawable(Pub.SpinnerDefBg2);
		mLiuShuiHaoValue.setGravity(Gravity.CENTER);
		mLiuShuiHaoValue.setPadding(-m_nBorderPadding, 0, 0, m_nBorderPadding);
		mLiuShuiHaoValue.setOnClickListener(pClkListener);
		mLiuShuiHaoValue.setId(mLiuShuiHaoValue.hashCode());
		// The tag lets the click listener recognise the serial-number selector.
		mLiuShuiHaoValue.setTag("LiuShuiHaoSpinner");
		mLiuShuiHaoValue.setText("点击选择流水号");
		mLiuShuiHaoValue.setTextColor(_nCustomSpinnerColor);
		LinearLayout.LayoutParams lpes = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                record.Dip2Pix(45));
		mLiuShuiHaoValue.setLayoutParams(lpes);
		mLiuShuiHaoLayout.addView(mLiuShuiHaoLable);
		mLiuShuiHaoLayout.addView(mLiuShuiHaoValue);

	}
	
}
