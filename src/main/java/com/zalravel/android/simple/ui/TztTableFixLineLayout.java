/*
 * Builds and refreshes a fixed header strip for a quote table. setData stores the column index
 * map, then picks one of four builders from the configured fixed-title style. Each builder creates
 * its child views only while _vTextViewPrice is null, sizing them from the values given earlier
 * through setViewWidthAndHeight. On every call it then writes the price, change and count texts
 * into those views. Field text comes from the Data array and per-field colors from the colors
 * array at offset Data.length, while the three count labels read keyed values from strData through
 * Rc.
 */
package com.zalravel.android.simple.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.HqTableIndex;

/**
 * Adds its own children at run time; neither constructor builds anything, so the view stays empty
 * until the first setData call.
 */
public class TztTableFixLineLayout extends LinearLayout{

	/**
	 * Column index map from the last setData call. The style 0, 1 and 2 builders read positions
	 * such as stockCodeZuixinPriceIndex from it, and a null map or a negative index makes that
	 * text fall back to "--".
	 */
	private HqTableIndex hqindex;
	/**
	 * Shared Rc instance taken once per view; supplies the font sizes m_nMainFont and m_nHqFont
	 * and the Dip2Pix conversion used while building children.
	 */
	private Rc record = Rc.GetIns();
	/**
	 * Pixel size stored by setViewWidthAndHeight and read only while children are created, so it
	 * must be set before the first setData; later changes do not resize views already built.
	 */
	private int _nViewWidth = 0;
	private int _nViewHeight = 0;
	/**
	 * Created by whichever builder runs first; a non-null value is the flag every builder checks
	 * to skip construction and only refresh content.
	 */
	private TextView _vTextViewPrice;
	/**
	 * The open, low, turnover and high value views are created only by setCommData; the other
	 * builders leave them null.
	 */
	private TextView _vTextViewKai;
	private TextView _vTextViewDi;
	private TextView _vTextViewHuanShow;
	private TextView _vTextViewGao;
	
	TextView _vTextViewName;
	/**
	 * The up-range view and the three count views are created only by the builders for styles 0, 1
	 * and 2; setCommData leaves them null.
	 */
	TextView _vTextViewUpRange;
	TextView _vTextViewUpCount;
	TextView _vTextViewDownCount;
	TextView _vTextViewPingCount;
    
    public TztTableFixLineLayout(Context context) {
		super(context);
	}

	public TztTableFixLineLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }	
	
	/**
	 * Only delegates to LinearLayout; the sizes the builders use come from setViewWidthAndHeight,
	 * not from these params.
	 */
	@Override
	public void setLayoutParams(ViewGroup.LayoutParams params){
		super.setLayoutParams(params);
	}
	
	public void setViewWidthAndHeight(int nViewWidth,int nViewHeight){
		_nViewWidth = nViewWidth;
		_nViewHeight = nViewHeight;	
	}
	
	/**
	 * Stores htQuoteIndex first because the builders read the hqindex field instead of taking it
	 * as an argument. strData is passed through so the count labels can read keyed values from it.
	 */
	public void setData(String[] Data,int [] colors,HqTableIndex htQuoteIndex,String strData){
		hqindex = htQuoteIndex;
		
		// Styles 0, 1 and 2 each select a two-row builder, and any other value selects the
		// two-column setCommData layout. Construction happens only while _vTextViewPrice is null,
		// so the style in effect on the first call decides which set of child views exists.
		if(Rc.cfg.pHqAttrSet.pTztHqAttrSetHqTable.isFormBlockFixTitleStyle() == 0)
			setGeneralData(Data,colors,strData);
		else if (Rc.cfg.pHqAttrSet.pTztHqAttrSetHqTable.isFormBlockFixTitleStyle() == 1)
			setZhongShanData(Data,colors,strData);
		else if (Rc.cfg.pHqAttrSet.pTztHqAttrSetHqTable.isFormBlockFixTitleStyle() == 2)
			setGuoJinData(Data,colors,strData);
		else
			setCommData(Data,colors,strData);
	}
	
	public void setZhongShanData(String[] Data,int [] colors,String strData)
	{
		// Built once: a vertical strip holding a top row (price, change percent) and a bottom row
		// of three count cells. With width 720 and height 200, each row is 720 by 100 and each
		// cell is 240 wide.
		if(_vTextViewPrice == null){
			
			this.setOrientation(LinearLayout.VERTICAL);
			this.setBackgroundColor(Pub.getColor(getContext(), "tzt_TztTableFixLine_bgcolor"));
			
			LinearLayout vLinearLayoutChild = new LinearLayout(getContext());
			// The two top cells are one third wide each and the row is left-gravity, so the last
			// third of the top row stays empty.
			vLinearLayoutChild.setLayoutParams(new LinearLayout.LayoutParams(_nViewWidth, _nViewHeight/2));
			vLinearLayoutChild.setOrientation(LinearLayout.HORIZONTAL);
			vLinearLayoutChild.setBackgroundColor(Pub.BgColor);
			vLinearLayoutChild.setGravity(Gravity.LEFT |Gravity.CENTER_VERTICAL);

			_vTextViewPrice = new TextView(getContext());
			_vTextViewPrice.setLayoutParams(new LinearLayout.LayoutParams(_nViewWidth/3,LayoutParams.WRAP_CONTENT));
			_vTextViewPrice.setGravity(Gravity.CENTER);
			_vTextViewPrice.setTextSize(record.m_nMainFont+4);
			_vTextViewPrice.getPaint().setFakeBoldText(true);
			
			_vTextViewUpRange = new TextView(getContext());
			_vTextViewUpRange.setLayoutParams(new LinearLayout.LayoutParams(_nViewWidth/3,LayoutParams.WRAP_CONTENT));
			_vTextViewUpRange.setPadding(0, 0, 0, 0);
			_vTextViewUpRange.setGravity(Gravity.CENTER);
			_vTextViewUpRange.setTextSize(record.m_nMainFont);
			_vTextViewUpRange.getPaint().setFakeBoldText(true);		
			
			vLinearLayoutChild.addView(_vTextViewPrice);
			vLinearLayoutChild.addView(_vTextViewUpRange);
			
			int textColor = 0;
	    	
	    	// space is 0 here, so the bottom row keeps the full half height with no gaps;
	    	// setGuoJinData runs the same arithmetic with a non-zero space.
	    	int space = 0;
	    	LinearLayout vLinearLayoutUpenddown = new LinearLayout(getContext());
	    	LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(_nViewWidth, _nViewHeight/2 - 2 * space);
	    	lp.setMargins(0, 0, 0, 0);
	    	vLinearLayoutUpenddown.setLayoutParams(lp);
	    	vLinearLayoutUpenddown.setOrientation(LinearLayout.HORIZONTAL);
	    	vLinearLayoutUpenddown.setGravity(Gravity.CENTER);

	    	// One LayoutParams object is shared by all three count cells, so any change to it
	    	// applies to all of them.
	    	lp = new LinearLayout.LayoutParams((_nViewWidth/3 - space), _nViewHeight/2);
	    	lp.setMargins(0, 0, 0, 0);

	    	_vTextViewUpCount = new TextView(getContext());
		    _vTextViewUpCount.setLayoutParams(lp); 	
			_vTextViewUpCount.setGravity(Gravity.CENTER);
			_vTextViewUpCount.setBackgroundColor(Pub.BgColor);
			textColor = Pub.fontColor;
			_vTextViewUpCount.setTextColor(textColor);
			_vTextViewUpCount.setTextSize(record.m_nHqFont);
			
			_vTextViewDownCount = new TextView(getContext());
			_vTextViewDownCount.setLayoutParams(lp);
			_vTextViewDownCount.setGravity(Gravity.CENTER);
			_vTextViewDownCount.setBackgroundColor(Pub.BgColor);
			textColor = Pub.fontColor;
			_vTextViewDownCount.setTextColor(textColor);
			_vTextViewDownCount.setTextSize(record.m_nHqFont);
			
			_vTextViewPingCount = new TextView(getContext());
			_vTextViewPingCount.setLayoutParams(lp);
			_vTextViewPingCount.setGravity(Gravity.CENTER);
			_vTextViewPingCount.setBackgroundColor(Pub.BgColor);
			textColor = Pub.fontColor;
			_vTextViewPingCount.setTextColor(textColor);
			_vTextViewPingCount.setTextSize(record.m_nHqFont);
			
			vLinearLayoutUpenddown.addView(_vTextViewUpCount);
			vLinearLayoutUpenddown.addView(_vTextViewDownCount);
			vLinearLayoutUpenddown.addView(_vTextViewPingCount);
			
			this.addView(vLinearLayoutChild);
			this.addView(vLinearLayoutUpenddown);
		}

		// The color defaults to Pub.fontColor. When the change-percent index is known, it is taken
		// from the second half of colors at Data.length plus that index: with 10 fields and index
		// 4, colors[14] is used.
		int nColor = Pub.fontColor;
		String strText = "--";
		

		if(hqindex!=null && hqindex.stockCodeZhangdiefuIndex >=0 && colors != null && Data != null)
			nColor = colors[Data.length + hqindex.stockCodeZhangdiefuIndex];

		// 带出最新来
		if(hqindex != null && hqindex.stockCodeZuixinPriceIndex >=0 )
			strText = Data[ hqindex.stockCodeZuixinPriceIndex ];
		_vTextViewPrice.setTextColor(nColor);
		_vTextViewPrice.setText(strText);
		
		// The change percent reuses the price color, so both texts in the top row share the same
		// tint.
		strText = "--";
		// 带出涨跌幅
		if( hqindex!=null && hqindex.stockCodeZhangdiefuIndex >=0 && Data!=null )
			strText = Data[hqindex.stockCodeZhangdiefuIndex];
		
		_vTextViewUpRange.setTextColor(nColor);
		_vTextViewUpRange.setText(strText);

		
		// Each count label reads one key from strData, with "0" passed as the default: "price" for
		// the first label, "volume" for the second and "contactid" for the third.
		strText = "上涨个股: " + Rc.GetIns().GetStringValueByName(strData, "Price".toLowerCase(), "0");
        SpannableString spannableString1 = new SpannableString(strText);
        // The span starts one past the colon, so only the space and the number take the up color
        // while the label keeps the view's text color. For "上涨个股: 12" the colon is at index 4, so
        // characters from index 5 to the end are tinted.
        spannableString1.setSpan(new ForegroundColorSpan(Pub.UpPriceColor),strText.indexOf(":")+1, strText.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        _vTextViewUpCount.setText(spannableString1);
	
        strText = "下跌个股: " + Rc.GetIns().GetStringValueByName(strData, "Volume".toLowerCase(), "0");
        SpannableString spannableString2 = new SpannableString(strText);
        spannableString2.setSpan(new ForegroundColorSpan(Pub.DownPriceColor),strText.indexOf(":")+1, strText.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        _vTextViewDownCount.setText(spannableString2);
		
        strText = "平盘个股: " + Rc.GetIns().GetStringValueByName(strData, "ContactID".toLowerCase(), "0");
        SpannableString spannableString3 = new SpannableString(strText);
        spannableString3.setSpan(new ForegroundColorSpan(Pub.PingPanColor),strText.indexOf(":")+1, strText.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        _vTextViewPingCount.setText(spannableString3);
	}
	
	public void setGuoJinData(String[] Data,int [] colors,String strData){
		// Same two-row structure as the style 1 builder. Here the price cell takes two thirds of
		// the width with a doubled main font, and the change cell fills the remaining third,
		// left-aligned and padded 10 dp on the left.
		if(_vTextViewPrice == null){
			
			this.setOrientation(LinearLayout.VERTICAL);
			this.setBackgroundColor(Pub.getColor(getContext(), "tzt_TztTableFixLine_bgcolor"));
			
			LinearLayout vLinearLayoutChild = new LinearLayout(getContext());
			vLinearLayoutChild.setLayoutParams(new LinearLayout.LayoutParams(_nViewWidth, _nViewHeight/2));
			vLinearLayoutChild.setOrientation(LinearLayout.HORIZONTAL);
			vLinearLayoutChild.setBackgroundColor(Pub.BgColor);
			vLinearLayoutChild.setGravity(Gravity.CENTER_VERTICAL |Gravity.CENTER);

			_vTextViewPrice = new TextView(getContext());
			_vTextViewPrice.setLayoutParams(new LinearLayout.LayoutParams(_nViewWidth*2/3,LayoutParams.WRAP_CONTENT));
			_vTextViewPrice.setGravity(Gravity.CENTER);
			_vTextViewPrice.setTextSize(record.m_nMainFont * 2);
			_vTextViewPrice.getPaint().setFakeBoldText(true);
			
			_vTextViewUpRange = new TextView(getContext());
			_vTextViewUpRange.setLayoutParams(new LinearLayout.LayoutParams(_nViewWidth/3,LayoutParams.WRAP_CONTENT));
			_vTextViewUpRange.setPadding(record.Dip2Pix(10), 0, 0, 0);
			_vTextViewUpRange.setGravity(Gravity.LEFT);
			_vTextViewUpRange.setTextSize(record.m_nMainFont);
			_vTextViewUpRange.getPaint().setFakeBoldText(true);		
			
			vLinearLayoutChild.addView(_vTextViewPrice);
			vLinearLayoutChild.addView(_vTextViewUpRange);
	    	
	    	// space is one dp in pixels. The bottom row is h/2 minus two spaces, with a space
	    	// margin above and below, so it still occupies h/2. Each cell is w/3 minus space with
	    	// a right margin of space, so three cells fill w: with w 720 and space 2, each cell is
	    	// 238 plus 2.
	    	int space = record.Dip2Pix(1);
	    	LinearLayout vLinearLayoutUpenddown = new LinearLayout(getContext());
	    	LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(_nViewWidth, _nViewHeight/2 - 2 * space);
	    	lp.setMargins(0, space, 0, space);
	    	vLinearLayoutUpenddown.setLayoutParams(lp);
	    	vLinearLayoutUpenddown.setOrientation(LinearLayout.HORIZONTAL);
	    	vLinearLayoutUpenddown.setGravity(Gravity.CENTER);

	    	lp = new LinearLayout.LayoutParams((_nViewWidth/3 - space), _nViewHeight/2);
	    	lp.setMargins(0, 0, space, 0);

	    	_vTextViewUpCount = new TextView(getContext());
		    _vTextViewUpCount.setLayoutParams(lp); 	
			_vTextViewUpCount.setGravity(Gravity.CENTER);
			_vTextViewUpCount.setBackgroundColor(Pub.BgColor);
			_vTextViewUpCount.setTextSize(record.m_nHqFont);
			
			_vTextViewDownCount = new TextView(getContext());
			_vTextViewDownCount.setLayoutParams(lp);
			_vTextViewDownCount.setGravity(Gravity.CENTER);
			_vTextViewDownCount.setBackgroundColor(Pub.BgColor);
			_vTextViewDownCount.setTextSize(record.m_nHqFont);
			
			_vTextViewPingCount = new TextView(getContext());
			_vTextViewPingCount.setLayoutParams(lp);
			_vTextViewPingCount.setGravity(Gravity.CENTER);
			_vTextViewPingCount.setBackgroundColor(Pub.BgColor);
			_vTextViewPingCount.setTextSize(record.m_nHqFont);
			
			vLinearLayoutUpenddown.addView(_vTextViewUpCount);
			vLinearLayoutUpenddown.addView(_vTextViewDownCount);
			vLinearLayoutUpenddown.addView(_vTextViewPingCount);
			
			this.addView(vLinearLayoutChild);
			this.addView(vLinearLayoutUpenddown);
		}

		int nColor = Pub.fontColor;
		String strText = "--";
		

		if(hqindex!=null && hqindex.stockCodeZhangdiefuIndex >=0 && colors != null && Data != null)
			nColor = colors[Data.length + hqindex.stockCodeZhangdiefuIndex];

		// 带出最新来
		if(hqindex != null && hqindex.stockCodeZuixinPriceIndex >=0 )
			strText = Data[ hqindex.stockCodeZuixinPriceIndex ];
		_vTextViewPrice.setTextColor(nColor);
		_vTextViewPrice.setText(strText);
		
		strText = "--";
		
		// The change value and the change percent are joined by a line break into one two-line
		// cell, and each part falls back to "--" on its own.
		if(hqindex != null && hqindex.stockCodeZhangdieZhiIndex >=0 && Data != null && Data!=null)
			strText = Data[ hqindex.stockCodeZhangdieZhiIndex];
		strText+="\r\n";
		
		if(hqindex!=null && hqindex.stockCodeZhangdiefuIndex >=0 )
			strText+=Data[hqindex.stockCodeZhangdiefuIndex];
		else
			strText+="--";
		
		_vTextViewUpRange.setTextColor(nColor);
		_vTextViewUpRange.setText(strText);

		
		// Here the span starts at the line break itself, so the break and the count on the second
		// line are tinted while the label line keeps the default color.
		strText = "上涨数\r\n" + Rc.GetIns().GetStringValueByName(strData, "Price".toLowerCase(), "0");
        SpannableString spannableString1 = new SpannableString(strText);
        spannableString1.setSpan(new ForegroundColorSpan(Pub.UpPriceColor),strText.indexOf("\r\n"), strText.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        _vTextViewUpCount.setText(spannableString1);
	
        strText = "下跌数\r\n" + Rc.GetIns().GetStringValueByName(strData, "Volume".toLowerCase(), "0");
        SpannableString spannableString2 = new SpannableString(strText);
        spannableString2.setSpan(new ForegroundColorSpan(Pub.DownPriceColor),strText.indexOf("\r\n"), strText.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        _vTextViewDownCount.setText(spannableString2);
		
        strText = "平盘数\r\n" + Rc.GetIns().GetStringValueByName(strData, "ContactID".toLowerCase(), "0");
        SpannableString spannableString3 = new SpannableString(strText);
        spannableString3.setSpan(new ForegroundColorSpan(Pub.PingPanColor),strText.indexOf("\r\n"), strText.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        _vTextViewPingCount.setText(spannableString3);
	}
	

	/**
	 * Style 0 builder with the same geometry as the style 1 layout. Differences: a drawable
	 * background, 5 dp of top padding on the top row and 5 dp of bottom padding on the bottom row,
	 * and count labels colored from a named resource instead of Pub.fontColor.
	 */
	public void setGeneralData(String[] Data,int [] colors,String strData){
		if(_vTextViewPrice == null){
			
			this.setOrientation(LinearLayout.VERTICAL);
			this.setBackgroundResource(Pub.getDrawabelID(getContext(), "bg_blockfixtitle"));
			
			LinearLayout vLinearLayoutChild = new LinearLayout(getContext());
			vLinearLayoutChild.setPadding(0, record.Dip2Pix(5), 0, 0);
			vLinearLayoutChild.setLayoutParams(new LinearLayout.LayoutParams(_nViewWidth, _nViewHeight/2));
			vLinearLayoutChild.setOrientation(LinearLayout.HORIZONTAL);
			vLinearLayoutChild.setGravity(Gravity.CENTER_VERTICAL |Gravity.LEFT);

			_vTextViewPrice = new TextView(getContext());
			_vTextViewPrice.setLayoutParams(new LinearLayout.LayoutParams(_nViewWidth/3,LayoutParams.WRAP_CONTENT));
			_vTextViewPrice.setGravity(Gravity.CENTER);
			_vTextViewPrice.setTextSize(record.m_nMainFont + 4);
			_vTextViewPrice.getPaint().setFakeBoldText(true);
			
			_vTextViewUpRange = new TextView(getContext());
			_vTextViewUpRange.setLayoutParams(new LinearLayout.LayoutParams(_nViewWidth/3,LayoutParams.WRAP_CONTENT));
			_vTextViewUpRange.setPadding(0, 0, 0, 0);
			_vTextViewUpRange.setGravity(Gravity.CENTER);
			_vTextViewUpRange.setTextSize(record.m_nMainFont);
			_vTextViewUpRange.getPaint().setFakeBoldText(true);		
			
			vLinearLayoutChild.addView(_vTextViewPrice);
			vLinearLayoutChild.addView(_vTextViewUpRange);
			
			int textColor = 0;
	    	
	    	int space = 0;
	    	LinearLayout vLinearLayoutUpenddown = new LinearLayout(getContext());
	    	LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(_nViewWidth, _nViewHeight/2 - 2 * space);
	    	lp.setMargins(0, 0, 0, 0);
	    	vLinearLayoutUpenddown.setLayoutParams(lp);
	    	vLinearLayoutUpenddown.setPadding(0, 0, 0, record.Dip2Pix(5));
	    	vLinearLayoutUpenddown.setOrientation(LinearLayout.HORIZONTAL);
	    	vLinearLayoutUpenddown.setGravity(Gravity.CENTER);

	    	lp = new LinearLayout.LayoutParams((_nViewWidth/3 - space), _nViewHeight/2);
	    	lp.setMargins(0, 0, 0, 0);

	    	_vTextViewUpCount = new TextView(getContext());
		    _vTextViewUpCount.setLayoutParams(lp); 	
			_vTextViewUpCount.setGravity(Gravity.CENTER);
			// Only the label part of each count keeps this color, because the span applied during
			// the refresh below recolors the number.
			textColor = Pub.getColor(getContext(), "tzt_gjstylehq_paiming_title_color");
			_vTextViewUpCount.setTextColor(textColor);
			_vTextViewUpCount.setTextSize(record.m_nHqFont);
			
			_vTextViewDownCount = new TextView(getContext());
			_vTextViewDownCount.setLayoutParams(lp);
			_vTextViewDownCount.setGravity(Gravity.CENTER);
			textColor =  Pub.getColor(getContext(), "tzt_gjstylehq_paiming_title_color");
			_vTextViewDownCount.setTextColor(textColor);
			_vTextViewDownCount.setTextSize(record.m_nHqFont);
			
			_vTextViewPingCount = new TextView(getContext());
			_vTextViewPingCount.setLayoutParams(lp);
			_vTextViewPingCount.setGravity(Gravity.CENTER);
			textColor =  Pub.getColor(getContext(), "tzt_gjstylehq_paiming_title_color");
			_vTextViewPingCount.setTextColor(textColor);
			_vTextViewPingCount.setTextSize(record.m_nHqFont);
			
			vLinearLayoutUpenddown.addView(_vTextViewUpCount);
			vLinearLayoutUpenddown.addView(_vTextViewDownCount);
			vLinearLayoutUpenddown.addView(_vTextViewPingCount);
			
			this.addView(vLinearLayoutChild);
			this.addView(vLinearLayoutUpenddown);
		}

		int nColor = Pub.fontColor;
		String strText = "--";
		

		if(hqindex!=null && hqindex.stockCodeZhangdiefuIndex >=0 && colors != null && Data != null)
			nColor = colors[Data.length + hqindex.stockCodeZhangdiefuIndex];

		// 带出最新来
		if(hqindex != null && hqindex.stockCodeZuixinPriceIndex >=0 )
			strText = Data[ hqindex.stockCodeZuixinPriceIndex ];
		_vTextViewPrice.setTextColor(nColor);
		_vTextViewPrice.setText(strText);
		
		strText = "--";
		// 带出涨跌幅
		if( hqindex!=null && hqindex.stockCodeZhangdiefuIndex >=0 && Data!=null )
			strText = Data[hqindex.stockCodeZhangdiefuIndex];
		
		_vTextViewUpRange.setTextColor(nColor);
		_vTextViewUpRange.setText(strText);

		
		strText = "上涨个股: " + Rc.GetIns().GetStringValueByName(strData, "Price".toLowerCase(), "0");
        SpannableString spannableString1 = new SpannableString(strText);
        spannableString1.setSpan(new ForegroundColorSpan(Pub.UpPriceColor),strText.indexOf(":")+1, strText.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        _vTextViewUpCount.setText(spannableString1);
	
        strText = "下跌个股: " + Rc.GetIns().GetStringValueByName(strData, "Volume".toLowerCase(), "0");
        SpannableString spannableString2 = new SpannableString(strText);
        spannableString2.setSpan(new ForegroundColorSpan(Pub.DownPriceColor),strText.indexOf(":")+1, strText.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        _vTextViewDownCount.setText(spannableString2);
		
        strText = "平盘个股: " + Rc.GetIns().GetStringValueByName(strData, "ContactID".toLowerCase(), "0");
        SpannableString spannableString3 = new SpannableString(strText);
        spannableString3.setSpan(new ForegroundColorSpan(Pub.PingPanColor),strText.indexOf(":")+1, strText.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        _vTextViewPingCount.setText(spannableString3);
	}

	/**
	 * Two-column layout: the left 40% is the price cell, and the right part stacks two rows of
	 * label/value pairs made by the helper methods at the end of the class.
	 */
	public void setCommData(String[] Data,int [] colors,String strData){
		if(null == _vTextViewPrice){
			this.setOrientation(LinearLayout.HORIZONTAL);
			this.setBackgroundColor(Pub.BgColor);
			// 左半部分占总宽度的 40%
			int nLeftWidth = _nViewWidth * 40 / 100;
			// The right side takes the remainder so integer rounding leaves no gap: with width
			// 721, the left is 288 and the right is 433.
			int nRightWidth = _nViewWidth - nLeftWidth;
			// 第一个textView 负责价格
			_vTextViewPrice = new TextView(getContext());
			_vTextViewPrice.setLayoutParams(new LinearLayout.LayoutParams(nLeftWidth,_nViewHeight));
			_vTextViewPrice.setBackgroundColor(Pub.getColor(getContext(), "tzt_TztTableFixLine_lefthalf_bgcolor"));
			_vTextViewPrice.setGravity(Gravity.CENTER);
			this.addView(_vTextViewPrice);
			
			LinearLayout vLinearLayoutChild = new LinearLayout(getContext());
			vLinearLayoutChild.setLayoutParams(new LinearLayout.LayoutParams(nRightWidth, _nViewHeight));
			vLinearLayoutChild.setOrientation(LinearLayout.VERTICAL);
			vLinearLayoutChild.setBackgroundColor(Pub.getColor(getContext(), "tzt_TztTableFixLine_righthalf_bgcolor"));
			vLinearLayoutChild.setGravity(Gravity.CENTER);
			
			LinearLayout vLinearLayoutChildTop = new LinearLayout(getContext());
			vLinearLayoutChildTop.setLayoutParams(new LinearLayout.LayoutParams(nRightWidth, _nViewHeight/2));
			vLinearLayoutChildTop.setOrientation(LinearLayout.HORIZONTAL);
			vLinearLayoutChildTop.setGravity(Gravity.CENTER);

			// Each pair is a weighted cell holding a fixed-width label and a value view that
			// starts as "0.00".
			LinearLayout vLinearLayoutChildTopHuan = onInitChildLayout();
			TextView vTextViewHuanLabel = onInitChildLableTextView("换");
			_vTextViewHuanShow = onInitChildValueTextView();
			vLinearLayoutChildTopHuan.addView(vTextViewHuanLabel);
			vLinearLayoutChildTopHuan.addView(_vTextViewHuanShow);
			
			LinearLayout vLinearLayoutChildTopGao = onInitChildLayout();
			TextView vTextViewGaoLabel = onInitChildLableTextView("高");
			_vTextViewGao = onInitChildValueTextView();
			vLinearLayoutChildTopGao.addView(vTextViewGaoLabel);
			vLinearLayoutChildTopGao.addView(_vTextViewGao);
			
			vLinearLayoutChildTop.addView(vLinearLayoutChildTopHuan);
			vLinearLayoutChildTop.addView(vLinearLayoutChildTopGao);
			
			LinearLayout vLinearLayoutChildButtom = new LinearLayout(getContext());
			vLinearLayoutChildButtom.setLayoutParams(new LinearLayout.LayoutParams(nRightWidth, _nViewHeight/2));
			vLinearLayoutChildButtom.setOrientation(LinearLayout.HORIZONTAL);
			vLinearLayoutChildButtom.setGravity(Gravity.CENTER);
			
			LinearLayout vLinearLayoutChildLeft = onInitChildLayout();
			TextView vTextViewLeftLabel = onInitChildLableTextView("开");
			_vTextViewKai = onInitChildValueTextView();
			vLinearLayoutChildLeft.addView(vTextViewLeftLabel);
			vLinearLayoutChildLeft.addView(_vTextViewKai);
			
			LinearLayout vLinearLayoutChildRight = onInitChildLayout();
			TextView vTextViewRightLabel = onInitChildLableTextView("低");
			_vTextViewDi = onInitChildValueTextView();
			vLinearLayoutChildRight.addView(vTextViewRightLabel);
			vLinearLayoutChildRight.addView(_vTextViewDi);
			vLinearLayoutChildButtom.addView(vLinearLayoutChildLeft);
			vLinearLayoutChildButtom.addView(vLinearLayoutChildRight);
			
			vLinearLayoutChild.addView(vLinearLayoutChildTop);
			vLinearLayoutChild.addView(vLinearLayoutChildButtom);
			
			this.addView(vLinearLayoutChild);
		}
		
		// Views are built before this check, so on null or empty input the strip still appears
		// with its initial texts and nothing is updated.
		if( null == Data || 0 >= Data.length || null == colors || 0 >= colors.length )
			return ;
		
		// A dot anywhere in the first field stops the refresh, so the previous values stay on
		// screen.
		if(Data[0].indexOf(".") >= 0)
			return;
		
		String szHuan = null;
		// The price cell has two lines: Data[1], then Data[3] and Data[2] separated by two spaces,
		// so at least four fields are read. With Data[1]="10.50", Data[2]="2.00%" and
		// Data[3]="0.21", the text is "10.50", a line break, then "0.21  2.00%".
		String szPrice = Data[1] + "\r\n" + Data[3] + "  " + Data[2];
		// The first line uses the color at Data.length+1 and the second line the color at
		// Data.length+3, following the same field-then-color offset rule as the other builders.
		int upColor = colors[Data.length+1];
		int dowmColor = colors[Data.length+3];
		
		SpannableString spannablestr = new SpannableString(szPrice);
		spannablestr.setSpan(new ForegroundColorSpan(upColor),0, szPrice.indexOf("\r\n"),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannablestr.setSpan(new ForegroundColorSpan(dowmColor),szPrice.indexOf("\r\n"), szPrice.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// AbsoluteSizeSpan without the dip flag sizes in pixels: 40 px for the first line and 30
		// px for the second, whatever the screen density.
		spannablestr.setSpan(new AbsoluteSizeSpan(40), 0, szPrice.indexOf("\r\n"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannablestr.setSpan(new AbsoluteSizeSpan(30), szPrice.indexOf("\r\n"), szPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		_vTextViewPrice.setText(spannablestr);
		
		// Each optional field is shown only when its index exists in Data, using the color at
		// Data.length plus the same index; otherwise the cell shows "0" in white. With 8 fields,
		// Data[7] is shown but Data[12] falls back.
		if(12 < Data.length){
			szHuan = Data[12];
			_vTextViewHuanShow.setText(szHuan);
			_vTextViewHuanShow.setTextColor(colors[Data.length + 12]);
		}
		else{
			_vTextViewHuanShow.setText("0");
			_vTextViewHuanShow.setTextColor(Color.WHITE);
		}
		
		if(6 < Data.length){
			_vTextViewGao.setText(Data[6]);
			_vTextViewGao.setTextColor(colors[Data.length + 6]);
		}
		else{
			_vTextViewGao.setText("0");
			_vTextViewGao.setTextColor(Color.WHITE);
		}
		
		if(7 < Data.length){
			_vTextViewDi.setText(Data[7]);
			_vTextViewDi.setTextColor(colors[Data.length + 7]);
		}
		else{
			_vTextViewDi.setText("0");
			_vTextViewDi.setTextColor(Color.WHITE);
		}
		
		if(5 < Data.length){
			
			_vTextViewKai.setText(Data[5]);
			_vTextViewKai.setTextColor(colors[Data.length + 5]);
		}
		else{
			_vTextViewKai.setText("0");
			_vTextViewKai.setTextColor(Color.WHITE);
		}
		
	}
	
	// 将 8 位压缩颜色 (3-3-2 位) 展开为 RGB 颜色
	public int[] rgb(int[] color){
		// Null input returns null; otherwise each entry is converted on its own into a new array
		// of the same length.
		if(color == null)
			return null;
		int i;
		int[] rgbColor = new int[color.length];
		for(i = 0; i < color.length; i++)
		{
	        // Bits 7-5 are scaled by 36 (7 gives 252) and passed as the first, red argument of
	        // Color.rgb. Bits 4-2 are scaled by 36 into green, and bits 1-0 by 84 (3 gives 252)
	        // into blue. For 37: 37>>5 is 1, (37>>2)%8 is 1 and 37%4 is 1, giving rgb(36, 36, 84);
	        // 255 gives rgb(252, 252, 252).
	        int   b = (color[i]>>5) % 8;
	        int   g = (color[i]>>2) % 8;
	        int   r = color[i] % 4;
	        rgbColor[i] = Color.rgb(   ((b<<3)+b)*4 , ((g<<3)+g)*4 , ((r<<4)+(r<<2)+r)*4 ); 
		}
		
		return rgbColor;
	}
	

	/**
	 * Cell for one label/value pair. Weight 1 lets the two cells in a row share its width, with
	 * _nViewWidth as the starting width before weights are applied.
	 */
	private LinearLayout onInitChildLayout(){
		LinearLayout vLayout = new LinearLayout(getContext());
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(_nViewWidth, LayoutParams.MATCH_PARENT);
		layoutParams.weight = 1;
		vLayout.setLayoutParams(layoutParams);
		vLayout.setGravity(Gravity.CENTER_VERTICAL |Gravity.LEFT);
		vLayout.setOrientation(LinearLayout.HORIZONTAL);
		return vLayout;
	}
	
	private TextView onInitChildLableTextView(String Data){
		// The label is 20 dp wide with a 10 dp gap before its value, both converted through
		// Dip2Pix; its text and background colors come from named resources.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(record.Dip2Pix(20), LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.CENTER;
		layoutParams.rightMargin = record.Dip2Pix(10);
		
		TextView vTextView = new TextView(getContext());
		vTextView.setLayoutParams(layoutParams);
		vTextView.setGravity(Gravity.CENTER);
		vTextView.setTextSize(record.m_nHqFont);
		vTextView.setTextColor(Pub.getColor(getContext(), "tzt_TztTableFixLine_textview_lablecolor"));
		vTextView.setText(Data);
		vTextView.setBackgroundColor(Pub.getColor(getContext(), "tzt_TztTableFixLine_textview_bgcolor"));
		return vTextView;
	}
	
	private TextView onInitChildValueTextView(){
		// The value cell is 60 dp wide and shows "0.00" until setCommData writes a field or the
		// "0" fallback.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(record.Dip2Pix(60), LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.CENTER;
		layoutParams.rightMargin = record.Dip2Pix(10);
		TextView vTextView = new TextView(getContext());
		vTextView.setLayoutParams(layoutParams);
		vTextView.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
		vTextView.setTextSize(record.m_nHqFont);
		vTextView.setText("0.00");
		return vTextView;
	}
	
}
