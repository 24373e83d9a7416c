/*
 * Builds a search date bar: an optional row of tabs with a sliding triangle indicator, above a row
 * that holds a begin date, an end date and a confirm button. The constructor reads shared
 * parameters through TztDealPassParam and the build config to choose the per-tab day offsets, the
 * starting tab and a span limit. onInit then builds the views and fills a default range through
 * initData. Tapping a date opens a DatePickerDialog whose listeners rewrite the yyyymmdd fields
 * and, in linked mode, shift the other end; tapping a tab loads a preset range. OnConfirm checks
 * order and span, stores the range back into the shared parameters and hands it to the owning
 * layout.
 */
package com.zalravel.android.simple.layout.commomlayout;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;

@SuppressLint("NewApi")
public class SearchSelDateLayout extends LinearLayout
{
	/**
	 * Inner row of tab labels. Its children are only the TextViews added in initTitleBar, and
	 * setAnimation casts each child to TextView.
	 */
	LinearLayout CommonHqMenuBar;
	/**
	 * Outer vertical holder: the tab row on top and the triangle indicator below, together one
	 * title bar height tall.
	 */
	LinearLayout CommonHqMenuBars;
	ImageView imageview_hqMenuBarSelect;
	CRect pTableRect;
	
	int m_Year;
	int m_Month;
	int m_Day;
	
	Animation animation = null;
	
	LinkedList<View> listPager = null;

	/**
	 * Left and right padding of the tab row. InitWidth subtracts it twice from the body width
	 * before splitting that width into tabs.
	 */
	private int CommonHqMenuBarPaddingLeftorRight = 0;
	/**
	 * Half the width of one tab in pixels, set by InitWidth.
	 */
	private int oneBarHalf;
	/**
	 * Centre X of tabs one to five, measured from the bar's left edge and set by InitWidth. The
	 * indicator is placed at the first and slides to the others.
	 */
	private int position_one;
	private int position_two;
	private int position_three;
	private int position_four;
	private int position_five;

	/**
	 * Stays true while the indicator image is no wider than Dip2Pix(20) pixels. While it is true,
	 * setAnimation subtracts oneBarHalf from each target position; otherwise it uses the raw
	 * centre.
	 */
	boolean bhaveBarHalf = true;
	
	/**
	 * Index of the selected tab. The date listeners also use it to index mLiandongDays, so it must
	 * stay inside that array.
	 */
	private int currIndex = 0;
	/**
	 * Set in initTitleBar from whether the triangle drawable exists. Without that drawable no
	 * indicator view is made and no animation is started.
	 */
	boolean nHaveSanJiao = true;
	protected int m_nTabTextColor = Pub.getColor(getContext()  ,  "tzt_gjstylehq_toptab_color"  );   
	protected int m_nTabSelTextColor = Pub.getColor(getContext()  ,  "tzt_gjstylehq_toptab_selcolor"  );
	protected int m_nTabBgColor = Pub.getColor(getContext()  ,  "tzt_gjstylehq_toptab_bgcolor"  );
	protected int m_nTabSelBgColor = Pub.getColor(getContext()  ,  "tzt_gjstylehq_toptab_selbgcolor"  );
	
	/**
	 * Rows parsed from the menu text, with column 0 of each row used as a tab label. Null means no
	 * tab bar is built.
	 */
	String[][] strMenuData;
	private int m_nInputColor=Pub.getColor(getContext()  ,  "tzt_SearchSelDate_edittext_color"  );
	private int m_nConfirmColor=Pub.getColor(getContext()  ,  "tzt_SearchSelDate_confirm_color"  );
	LayoutBase pTableLayout;
	CRect pBodyRect;
	/**
	 * Begin and end as yyyymmdd numbers, so plain numeric order matches date order, which
	 * OnConfirm relies on.
	 */
	long m_beginDay = 0;
	long m_endDay = 0;
	
	private TextView m_StartDateTextView;
	private TextView m_EndDateTextView;
	
	/**
	 * Calendar-style fields: months are zero-based, so the display and the yyyymmdd values add
	 * one.
	 */
	int m_eYear;//截止日期
	int m_eMonth;
	int m_eDay;
	
	int m_bYear;//开始日期
	int m_bMonth;
	int m_bDay;

	/**
	 * Linked mode, turned on only in the general edition: picking one end moves the other by the
	 * current tab's day offset.
	 */
	boolean m_bTimeLiandong = false;
	/**
	 * Latest date the linked begin picker may push the end to. onInit copies it from the default
	 * end before any stored range is applied.
	 */
	int m_MaxYear;//最大日期
	int m_MaxMonth;
	int m_MaxDay;

	long m_tmpYestoday;
	
	/**
	 * Whether the default range ends today (true) or yesterday. The constructor may override it
	 * from a shared parameter.
	 */
	boolean m_bIncludeToday = Rc.cfg.pTradeAttrSet.pTztTradeAttrSetTrade.bSearchDateIncludeToday();

	/**
	 * Day offset of the default range built by onInit, which gives a span of DefaultDays + 1 days
	 * counting both ends.
	 */
	int DefaultDays = 7;
	/**
	 * Per-tab day offsets used by the tabs and by linked mode; -1 marks a tab with no fixed span.
	 * The general edition replaces this array with four offsets of zero or more.
	 */
	int mLiandongDays[]={6,30,-1};//一周，1个月，自定义
    /**
     * Only chooses the date row background. It turns false when no menu text is given.
     */
    boolean bHaveTab = true;

    /**
     * Largest allowed span in days, counting both ends, checked by OnConfirm.
     */
    int m_nMaxDays = 365;
    
    /**
     * Set when PARAM_DATE_TYPR is "2". In the general edition it makes the first tab a same-day
     * range and makes that tab the starting one.
     */
    private boolean isToday=false;

	
	/**
	 * Builds an empty layout. Only the four-argument constructor sets the owner and body rect and
	 * calls onInit.
	 */
	public SearchSelDateLayout(Context context)
	{
		super(context);
		
	}
	
	/**
	 * pBodyRect must be non-null, since every row width comes from it. pTableLayout serves the
	 * dialogs, double-tap checks, indicator width and result delivery. Every setting below is
	 * decided before onInit, because onInit builds the views from them.
	 */
	public SearchSelDateLayout(Context context,CRect pBodyRect,LayoutBase pTableLayout,String menuText)
	{
		this(context);
		this.pTableLayout = pTableLayout;
		this.pBodyRect = pBodyRect;
		int bIncludeToday =Pub.parseInt(TztDealPassParam.GetParam("PARAM_DATE_TYPR_INCLUDETODAY",true));//查询日期是否封闭末端0:不包括今天  1:包括今天
		 String strValue = TztDealPassParam.GetParam("PARAM_DATE_TYPR",false);
		 if (strValue.equals("2"))
		 {
			 isToday =true;
		 }
		 
		 // A parsed 1 includes today and a parsed 0 excludes it; any other value keeps the config
		 // default.
		 m_bIncludeToday =bIncludeToday==1?true:bIncludeToday==0?false:m_bIncludeToday;
		 
		 if(!Pub.IsStringEmpty(menuText)){
				strMenuData=Pub.SplitStr2Array(menuText);
		 }else 
		 {
			 // Without menu text both branches start at the 30-day offset and drop the tab
			 // background; they differ only in the selected index.
			 if (Rc.cfg.pPageAttrSet.bIsGeneralEdition() || Rc.cfg.QuanShangID ==3600)
			 {
				 currIndex = 2;
				 DefaultDays =  mLiandongDays[1];
				 bHaveTab = false;
			 }else
			 {
				 currIndex = 1;
				 DefaultDays =  mLiandongDays[1];
				 bHaveTab = false;
			 }
					
		}
		
		if(Rc.cfg.pPageAttrSet.bIsGeneralEdition())
		{
			// With isToday the first tab is a single day and is the starting tab. Otherwise the
			// first tab is a three-day range and the starting tab is the 6-day entry.
			if (isToday)
			{
				mLiandongDays = new  int[]{0,6,30,91};
				currIndex = 0;
			}else
			{
				mLiandongDays = new  int[]{2,6,30,91};
				currIndex = 1;
			}
			
			// Example: without isToday the starting tab holds 6, so the default range covers the
			// last 7 days and the limit is 7. With isToday both ends fall on the same day and the
			// limit is 1.
			m_nMaxDays = mLiandongDays[currIndex] + 1;
			DefaultDays =  mLiandongDays[currIndex] ;
			
			m_nTabTextColor = Pub.getColor(getContext()  ,  "tzt_searchdate_toptab_color" );   
			m_nTabSelTextColor = Pub.getColor(getContext()  ,  "tzt_searchdate_toptab_color"   );
			m_nTabBgColor = Pub.getColor(getContext()  ,  "tzt_searchdate_toptab_bgcolor"  );
			m_nTabSelBgColor = Pub.getColor(getContext()  ,  "tzt_searchdate_toptab_bgcolor"   );
			
			m_bTimeLiandong = true;
			
		}
		
		// The listed IDs override every limit chosen above.
		m_nMaxDays = getIdMaxDays(m_nMaxDays);
		
		onInit();
	}
	
	/**
	 * Clears and rebuilds all child views, so a second call does not stack rows. The date row ends
	 * up showing either the default range or a stored one.
	 */
	public void onInit()
	{
		// A range picked before this bar was made (on the date page 2116) is the one it shows and
		// stores, in place of its default one.
		String sBegin = TztDealPassParam.GetParam("PARAM_DATE_BEGIN", false);
		// Both parameters are read before initDateSelect runs, because its initData call
		// overwrites them with the default range.
		String sEnd = TztDealPassParam.GetParam("PARAM_DATE_END", false);
		removeAllViews();
		// The tab bar sits above the date row.
		setOrientation(LinearLayout.VERTICAL);
		 // With no menu text no tab bar or indicator is built.
		 if (strMenuData != null)
		 {
		     InitWidth();
		     initTitleBar();
		 }
		
	    initDateSelect();
	    // The cap for linked mode is the default end, today or yesterday, taken before a stored
	    // range can replace the m_e fields.
	    m_MaxYear = m_eYear;
	    m_MaxMonth = m_eMonth;
		m_MaxDay = m_eDay;
		// Only two eight-digit strings count as a stored range. Each is split by /10000 for the
		// year, /100 % 100 minus one for the zero-based month, and % 100 for the day.
		if (sBegin.length() == 8 && sEnd.length() == 8)
		{
			m_beginDay = Long.parseLong(sBegin);
			m_bYear = (int) (m_beginDay / 10000);
			m_bMonth = (int) (m_beginDay / 100 % 100) - 1;
			m_bDay = (int) (m_beginDay % 100);
			m_endDay = Long.parseLong(sEnd);
			m_eYear = (int) (m_endDay / 10000);
			m_eMonth = (int) (m_endDay / 100 % 100) - 1;
			m_eDay = (int) (m_endDay % 100);
			updateBeginDisplay(m_StartDateTextView);
			updateEndDisplay(m_EndDateTextView);
			// Both values are written back because initData replaced them with the default range.
			TztDealPassParam.SetParam("PARAM_DATE_BEGIN", sBegin);
			TztDealPassParam.SetParam("PARAM_DATE_END", sEnd);
		}
	}
	
	/**
	 * Checks order, then span, stores the range in the shared parameters, and passes it on when
	 * the owner is a TableLayout or a TztNewWebLayout. Any other owner gets only the stored
	 * parameters.
	 */
	public void OnConfirm()
	{
		 // yyyymmdd numbers compare in date order. A begin later than the end is refused with a
		 // dialog, and nothing is stored.
		 if (m_beginDay>m_endDay)
	     {
	    	 pTableLayout.startDialog(901,"","开始日期不能大于结束日期！\r\n请重新选择日期！", 2);
	    	 return;
	     }
		 
		 try{
				
		        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		        
		        // Month and day are not zero-padded here, but yyyy-MM-dd parsing accepts one-digit
		        // numeric fields.
		        String endDay = m_eYear + "-" + (m_eMonth + 1) +"-" + m_eDay;
		        String startDay= m_bYear + "-" + (m_bMonth + 1) +"-" + m_bDay;
				Date endDate = sdf.parse(endDay);
		        Date startDate = sdf.parse(startDay);
				// Whole days between the two midnights plus one, counting both ends: the same day
				// gives 1, and a begin six days before the end gives 7.
				long iTempYestoday = (endDate.getTime() - startDate.getTime())/(1000*60*60*24) + 1;
				
				// A span equal to m_nMaxDays still passes; only longer spans are refused.
				if(iTempYestoday > m_nMaxDays)//跨度限制
				{
				   String strTip = "查询时间跨度不大于" + m_nMaxDays + "天!";
				   pTableLayout.startDialog(901,"",strTip, 2);
				   
				   return;	
				
				}
          }
          catch (Exception e) 
          {

          }
		 
		TztDealPassParam.SetParam("PARAM_DATE_BEGIN",m_beginDay+"");
		TztDealPassParam.SetParam("PARAM_DATE_END",m_endDay+"");
        
		if (pTableLayout != null && pTableLayout instanceof TableLayout)
		   ((TableLayout)pTableLayout).setSearchDate(m_beginDay,m_endDay);
		else if (pTableLayout != null && pTableLayout instanceof TztNewWebLayout)
		   ((TztNewWebLayout)pTableLayout).setSearchDate(m_beginDay,m_endDay);
	}
	
	/**
	 * Builds the tab bar from strMenuData and adds it above the date row. InitWidth must run
	 * first, since the indicator margin and the slide targets use its positions.
	 */
	private void initTitleBar() 
	{
		// A drawable ID above zero means the triangle resource exists. Its height is then taken
		// out of the tab row, so the tabs and the indicator share the title bar height.
		nHaveSanJiao = Pub.getDrawabelID(getContext(), "tzt_hangqingsanjiao") > 0;
		LayoutParams  params_Views = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,1);
		
		
		int navHeight = Rc.getTitleHeight();
		
		int nHighLightHeight = 0;
		if (nHaveSanJiao)
		    nHighLightHeight = getResources().getDrawable(Pub.getDrawabelID(getContext(), "tzt_hangqingsanjiao")).getIntrinsicHeight();
		
		CommonHqMenuBars = new LinearLayout(getContext());
		LinearLayout.LayoutParams params_bar = new LinearLayout.LayoutParams(pBodyRect.Width(),navHeight);
		CommonHqMenuBars.setLayoutParams(params_bar);
		CommonHqMenuBars.setOrientation(LinearLayout.VERTICAL);
		CommonHqMenuBars.setBackgroundColor(m_nTabBgColor);
		
		CommonHqMenuBar = new LinearLayout(getContext());
		CommonHqMenuBar.setGravity(Gravity.CENTER);
		CommonHqMenuBar.setPadding(CommonHqMenuBarPaddingLeftorRight, 0, CommonHqMenuBarPaddingLeftorRight, 0);
		
		LinearLayout.LayoutParams params_hqMenuBar = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				navHeight-nHighLightHeight);
		params_hqMenuBar.gravity = Gravity.CENTER;
		params_hqMenuBar.setMargins(0, 0, 0, 0);
		CommonHqMenuBar.setLayoutParams(params_hqMenuBar);

		CommonHqMenuBar.setBackgroundColor(m_nTabBgColor);
        if(strMenuData != null && strMenuData.length > 0){
        	
        	{
				// The width argument is only the tab count in pixels. setTextview gives this
				// shared params object weight 1, so the tabs split the row equally.
				LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(strMenuData.length,LayoutParams.FILL_PARENT);
        		mLayoutParams.gravity = Gravity.CENTER;
        	    TextView tv = new TextView(getContext());
    			setTextview(tv,strMenuData[0][0], Rc.GetIns().m_nMainFont, mLayoutParams);
    			tv.setOnClickListener(new MyOnClickListener(0));
    			// View ids equal the tab index. The click listener and the highlight loop in
    			// setAnimation both match tabs by this id.
    			tv.setId(0);
    			tv.setTextColor(m_nTabSelTextColor);
    			tv.setBackgroundColor(m_nTabSelBgColor);
    			CommonHqMenuBar.addView(tv);
    			// Tabs after the first start unselected; setAnimation recolours them from
    			// currIndex later.
    			for (int i = 1; i < strMenuData.length; i++) 
    			{
    				tv = new TextView(getContext());
    				setTextview(tv, strMenuData[i][0], Rc.GetIns().m_nMainFont, mLayoutParams);
    				tv.setOnClickListener(new MyOnClickListener(i));
    				tv.setId(i);
    				if (i==0) 
    				{
    					tv.setTextColor(m_nTabSelTextColor);
        				tv.setBackgroundColor(m_nTabSelBgColor);
					}else 
					{
						tv.setTextColor(m_nTabTextColor);
        				tv.setBackgroundColor(m_nTabBgColor);
					}
    				CommonHqMenuBar.addView(tv);
    			}
    			CommonHqMenuBars.addView(CommonHqMenuBar);
    			if (nHaveSanJiao)
    			{
	    			imageview_hqMenuBarSelect = new ImageView(getContext());
	    			LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
	    					LinearLayout.LayoutParams.WRAP_CONTENT,
	    					LinearLayout.LayoutParams.WRAP_CONTENT);
	    			
	    			// In the general edition currIndex is reset to 0 first, so the indicator
	    			// slides from the first tab to the constructor's starting tab (0 with isToday,
	    			// 1 otherwise). The same call also recolours the tabs.
	    			if (Rc.cfg.pPageAttrSet.bIsGeneralEdition())
	    			{
	    				imageParams.setMargins(position_one, 0, 0, 0);
	    				currIndex = 0;
	    				if (isToday)
	    					setAnimation(0);
	    				else
	    					setAnimation(1);
	    				
	    			}else
	    				imageParams.setMargins(position_one, 0, 0, 0);
	    			imageview_hqMenuBarSelect.setLayoutParams(imageParams);
	    			imageview_hqMenuBarSelect.setImageResource(Pub.getDrawabelID(getContext(), "tzt_hangqingsanjiao"));
	    			Drawable bar_selectd=getResources().getDrawable(Pub.getDrawabelID(getContext(), "tzt_hangqingsanjiao"));
	    			// When the indicator is wider than Dip2Pix(20) pixels, setAnimation stops
	    			// subtracting the half-tab offset. The image is then capped at the body width
	    			// divided by the tab count.
	    			int iHalfTotalWidth =pTableLayout.record.Dip2Pix(20);
	    			int baroutWidth = bar_selectd.getIntrinsicWidth();
	    			if (baroutWidth > iHalfTotalWidth ) 
	    				bhaveBarHalf =false;
	    			
	    			if (!bhaveBarHalf)
	    			     imageview_hqMenuBarSelect.setMaxWidth(pTableLayout.GetBodyWidth()/strMenuData.length);
	    			
	    			CommonHqMenuBars.addView(imageview_hqMenuBarSelect);
    			}
    			addView(CommonHqMenuBars);
        	}
        	
		}
		
	}
	
	/**
	 * Builds the row of begin date, arrow, end date and confirm button, then fills the default
	 * range. Counting margins, the widths take 1/3, 1/12, 1/3 and 1/4 of the body, which adds up
	 * to the full width; for 480 pixels that is 160, 40, 160 and 120.
	 */
	public void initDateSelect()
	{
		int Padding = Rc.GetIns().Dip2Pix(5);
		LinearLayout layout = new LinearLayout(getContext());
		LinearLayout.LayoutParams params_layout = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		layout.setLayoutParams(params_layout);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		if(bHaveTab)
		   layout.setBackgroundColor(Pub.getColor(getContext()  ,  "tzt_SearchSelDate_havetab_bgcolor"   ));
		else
		  layout.setBackgroundColor(Pub.getColor(getContext()  ,  "tzt_SearchSelDate_notab_bgcolor"  ));
		layout.setGravity(Gravity.CENTER);

		LinearLayout.LayoutParams params_text=new LinearLayout.LayoutParams( 
				pBodyRect.Width()/3-Padding*2, 
				LinearLayout.LayoutParams.FILL_PARENT); 
				params_text.setMargins(Padding, Padding, Padding, Padding); 
				
		LinearLayout.LayoutParams params_text1=new LinearLayout.LayoutParams( 
						pBodyRect.Width()/12, 
						LinearLayout.LayoutParams.FILL_PARENT); 
						params_text1.setMargins(0, Padding, 0, Padding); 
		
		m_StartDateTextView=new TextView(getContext());
		m_StartDateTextView.setLayoutParams(params_text);  
		m_StartDateTextView.setTextSize(Rc.GetIns().m_nMainFont);
		m_StartDateTextView.setHint("开始日期");
		m_StartDateTextView.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_searchdate_bg"));
		m_StartDateTextView.setTextColor(m_nInputColor);
		m_StartDateTextView.setGravity(Gravity.CENTER);
		// Each date opens a picker preset to its current value.
		m_StartDateTextView.setOnClickListener(pStartDateClickListener);
		
		TextView tv=new TextView(getContext()); 
		tv.setLayoutParams(params_text1);  
		tv.setTextSize(Rc.GetIns().m_nMainFont);
		tv.setText(" ↔ ");
		tv.setTextColor(Pub.getColor(getContext()  ,  "tzt_SearchSelDate_arrow_color"   ));
		tv.setGravity(Gravity.CENTER);
		
		m_EndDateTextView=new TextView(getContext());
		m_EndDateTextView.setLayoutParams(params_text);  
		m_EndDateTextView.setTextSize(Rc.GetIns().m_nMainFont);
		m_EndDateTextView.setHint("结束日期");
		m_EndDateTextView.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_searchdate_bg"));
		m_EndDateTextView.setTextColor(m_nInputColor);
		m_EndDateTextView.setGravity(Gravity.CENTER);
		m_EndDateTextView.setOnClickListener(pEndDateClickListener);
		
		 {
			Button m_btnConfirm = new Button(getContext());
			LinearLayout.LayoutParams buttonParams=new LinearLayout.LayoutParams( 
					pBodyRect.Width()/4- Padding, 
					LinearLayout.LayoutParams.FILL_PARENT); 

			buttonParams.setMargins(0, Padding, Padding, Padding);
			m_btnConfirm.setLayoutParams(buttonParams);
			m_btnConfirm.setText("确定");
			m_btnConfirm.setTextColor(m_nConfirmColor);
			m_btnConfirm.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_tradebtnbg_buy"));
			m_btnConfirm.setGravity(Gravity.CENTER);
			m_btnConfirm.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					OnConfirm();
				}
			});
		
			
			layout.addView(m_StartDateTextView);
			layout.addView(tv);
			layout.addView(m_EndDateTextView);
			layout.addView(m_btnConfirm);
		 }
	  
		addView(layout);
		// Runs after the text views exist, because initData writes into them.
		initData(DefaultDays);
	}
	
	/**
	 * Sets the end to today, or to yesterday when today is excluded, and the begin to iDay days
	 * before that end, then shows and stores both. Example: iDay 6 with today included gives a
	 * seven-day span ending today; with today excluded, the same span ends yesterday.
	 */
	public void initData(int iDay)
	{
		int iIncludeDay = 0;
		if (m_bIncludeToday)
			iIncludeDay = 0;
		else
			iIncludeDay = -1;
		
		Calendar dateLimit = Calendar.getInstance();
		Calendar date30 = Calendar.getInstance(); 
		
		dateLimit.add(Calendar.DAY_OF_MONTH, iIncludeDay);
		
		// The begin shift is the end shift minus iDay, so the begin always lands iDay days before
		// the end.
		date30.add(Calendar.DAY_OF_MONTH, -iDay + iIncludeDay);
		
		m_eYear = dateLimit.get(Calendar.YEAR);
        m_eMonth = dateLimit.get(Calendar.MONTH);
        m_eDay = dateLimit.get(Calendar.DAY_OF_MONTH);
        // Month plus one turns Calendar's zero-based month into the yyyymmdd form.
        m_endDay = m_eYear*10000+(m_eMonth+1)*100+m_eDay;
        m_tmpYestoday = m_endDay;
       
        m_Year = m_eYear;
        m_Month = m_eMonth;
        m_Day = m_eDay;
        updateEndDisplay(m_EndDateTextView);
        
        m_bYear = date30.get(Calendar.YEAR);
        m_bMonth = date30.get(Calendar.MONTH);
        m_bDay = date30.get(Calendar.DAY_OF_MONTH);
        m_beginDay = m_bYear*10000+(m_bMonth+1)*100+m_bDay;
        
        m_Year = m_bYear;
        m_Month = m_bMonth;
        m_Day = m_bDay;
        updateBeginDisplay(m_StartDateTextView);
		
		TztDealPassParam.SetParam("PARAM_DATE_BEGIN",m_beginDay+"");
		TztDealPassParam.SetParam("PARAM_DATE_END",m_endDay+"");
	}
	
	//查询begindatetextview
	private void updateBeginDisplay(TextView dateTextView) 
	{
		// The zero-based month gets one added before padding.
		dateTextView.setText(new StringBuilder()//查询日期，用来设置textview
		  .append(m_bYear).append("-")
		  .append(formateTime(m_bMonth+1)).append("-")
		  .append(formateTime(m_bDay )));
	}
	
	//查询enddatetextview
	private void updateEndDisplay(TextView dateTextView) 
	{
		dateTextView.setText(new StringBuilder()
		  .append(m_eYear).append("-")
		  .append(formateTime(m_eMonth+1)).append("-")
		  .append(formateTime(m_eDay )));
	}
	
	//小于10 月、日动态加0
	private String formateTime(int time) 
	{
		// Pads one-digit values: 3 becomes "03", while 12 stays "12".
		return time < 10 ? "0" + String.valueOf(time) : String.valueOf(time);
	}
	
	/**
	 * Replays the last indicator slide so the triangle shows on the selected tab again. Does
	 * nothing before any slide or when there is no indicator.
	 */
	public void resetAnimation()
	{
		
		if(animation != null && 
				imageview_hqMenuBarSelect != null){
    		animation.setFillAfter(true);// True:图片停在动画结束位置
    		animation.setDuration(300);
    		if (nHaveSanJiao)
    		    imageview_hqMenuBarSelect.startAnimation(animation);
    	}
	}
	
	/**
	 * Slides the indicator from the tab at currIndex to tab index, then makes index current and
	 * recolours the tabs by id. X values are offsets from the image's laid-out spot at the first
	 * tab. Example: with a 480-pixel body, four tabs and the half offset on, moving from tab 0 to
	 * tab 1 goes from 0 to 180 − 60 = 120, one tab width.
	 */
	public void setAnimation(final int index) 
	{
		int offset = 0;
		if (bhaveBarHalf){
			offset = this.oneBarHalf;
		} 
	    
		// Only indices 0 to 4 have positions. When index equals currIndex no branch matches, so
		// the field keeps the previous animation, which ends on that same tab, and replays it.
		switch (index) {
			case 0:
				if(currIndex == 1){
					animation = new TranslateAnimation(position_two-offset, 0, 0, 0);
				}
				else if(currIndex == 2){
				    animation = new TranslateAnimation(position_three-offset, 0, 0, 0);
			    }
				else if(currIndex == 3){
				    animation = new TranslateAnimation(position_four-offset, 0, 0, 0);
			    }
				else if(currIndex == 4){
				    animation = new TranslateAnimation(position_five-offset, 0, 0, 0);
			    }
				break;
			case 1:
				if(currIndex == 0){
					animation = new TranslateAnimation(0, this.position_two-offset, 0, 0);
			     }
				else if(currIndex == 2)
				{
				    animation = new TranslateAnimation(this.position_three-offset, this.position_two-offset, 0, 0);
				}
				else if(currIndex == 3){
					animation = new TranslateAnimation(this.position_four-offset, this.position_two-offset, 0, 0);
				}
				else if(currIndex == 4){
					animation = new TranslateAnimation(this.position_five-offset, this.position_two-offset, 0, 0);
				}
				break;
			
			
			case 2:
				if(currIndex == 1){
					animation = new TranslateAnimation(this.position_two-offset, this.position_three-offset, 0, 0);
				}
				else if(currIndex == 0){
				    
					animation = new TranslateAnimation(0, this.position_three-offset, 0, 0);
			    }else
			    if(currIndex == 3){
					animation = new TranslateAnimation(this.position_four-offset, this.position_three-offset, 0, 0);
				} 
				else if(currIndex == 4){
					animation = new TranslateAnimation(this.position_five-offset, this.position_three-offset, 0, 0);
				}
				break;
			case 3:
				if(currIndex == 0){
					animation = new TranslateAnimation(0, this.position_four-offset, 0, 0);
			    }
		else if(currIndex == 1){
				animation = new TranslateAnimation(this.position_two-offset, this.position_four-offset, 0, 0);
		      }
		else if(currIndex == 2){
					animation = new TranslateAnimation(this.position_three-offset, this.position_four-offset, 0, 0);
		    		}
			else if(currIndex == 4){
				animation = new TranslateAnimation(this.position_five-offset, this.position_four-offset, 0, 0);
			}
				
				break;
			case 4:
				if(currIndex == 0){
					animation = new TranslateAnimation(0, this.position_five-offset, 0, 0);
				}
				else if(currIndex == 1){
					animation = new TranslateAnimation(this.position_two-offset, this.position_five-offset, 0, 0);
				}
				else if(currIndex == 2){
					animation = new TranslateAnimation(this.position_three-offset, this.position_five-offset, 0, 0);
				}
				else if(currIndex == 3){
					animation = new TranslateAnimation(this.position_four-offset, this.position_five-offset, 0, 0);
				}
				break;
			default:
				break;
			}
	    currIndex = index;
		if(animation != null){
		animation.setFillAfter(true);// True:图片停在动画结束位置
		animation.setDuration(300);
		if (nHaveSanJiao)
		    imageview_hqMenuBarSelect.startAnimation(animation);
	     }
		// The tab bar must exist here, because CommonHqMenuBar is null when no menu text was
		// given.
		for(int j = 0; j < CommonHqMenuBar.getChildCount(); j++){
			TextView child = (TextView)CommonHqMenuBar.getChildAt(j);
			if(child.getId() == currIndex){
			child.setTextColor(m_nTabSelTextColor);
			child.setBackgroundColor(m_nTabSelBgColor);
	     }
			else{
			child.setTextColor(m_nTabTextColor);
			child.setBackgroundColor(m_nTabBgColor);
		}
	  }
    }
	
	/**
	 * Handles a tab tap: sets the span limit, slides the indicator and loads that tab's preset
	 * range. In the general edition it confirms the range at once; elsewhere only tabs 0 and 1
	 * load a range, and the user must press confirm.
	 */
	public class MyOnClickListener implements View.OnClickListener {
		private int index = 0;
		
		public MyOnClickListener(int i) {
			index = i;
		}
		public void onClick(View v) 
		{

			int nId = v.getId();
			// The view id equals the tab index set in initTitleBar. A tab with a day offset in
			// mLiandongDays limits the span to that offset plus one, so its own range passes;
			// other tabs keep the per-ID limit or 365 days.
			boolean bHasDays = nId < mLiandongDays.length && mLiandongDays[nId] >= 0;
			m_nMaxDays = bHasDays ? mLiandongDays[nId] + 1 : getIdMaxDays(365);
			setAnimation(nId);
			  // In the general edition, tabs 0 to 2 load the same offsets as the table (0 or 2,
			  // then 6, then 30), so each loaded span equals the new limit. The last tab loads 90
			  // days back, a 91-day span under a limit of 92. Outside it, tabs 0 and 1 load 6 and
			  // 30, matching {6, 30, -1}.
			  if(currIndex == 0)
					{
						if(Rc.cfg.pPageAttrSet.bIsGeneralEdition())
						{
							if (isToday)
								initData(0);
							else
							     initData(2);
						}else
						     initData(6);
						if (Rc.cfg.pPageAttrSet.bIsGeneralEdition())
							OnConfirm();
					}else if(currIndex == 1)
					{
						if (Rc.cfg.pPageAttrSet.bIsGeneralEdition())
						{
						     initData(6);
						     OnConfirm();
						}else
						   initData(30);
					}else if(currIndex == 2)
					{
						if (Rc.cfg.pPageAttrSet.bIsGeneralEdition())
						{
						  initData(30);
						  OnConfirm();
						}
						
					}else
					{
						if (Rc.cfg.pPageAttrSet.bIsGeneralEdition())
						{
						     initData(90);
						     OnConfirm();
						}
						
					}

		}
	
	}
	
	/**
	 * Also sets weight 1 on the passed params, which initTitleBar shares among all tabs. The
	 * caller replaces the white text colour afterwards.
	 */
	private void setTextview(TextView tv ,String str,int nstrsize ,LinearLayout.LayoutParams params) 
	{
		tv.setText(str);
		tv.setGravity(Gravity.CENTER);
		tv.setTextSize(nstrsize);
		params.weight=1;
		tv.setTextColor(Color.WHITE);
		tv.setLayoutParams(params);
	
		
	}
	
	/**
	 * Returns a fixed span limit for the listed QuanShangID values and the given default for any
	 * other ID.
	 */
	private int getIdMaxDays(int nDays)
	{
		switch (Rc.cfg.QuanShangID)
		{
			case 3002:
			case 2700:
			case 1900:
			case 4000:
				return 90;
			case 4400:
				return 60;
			default:
				return nDays;
		}
	}
	
	/**
	 * Splits the padded body width into equal tabs, then stores half a tab and the centre X of
	 * tabs one to five; integer division drops any remainder. Example: 480 pixels, four tabs and
	 * no padding give oneBarHalf 60 and centres 60, 180, 300, 420 and 540.
	 */
	private void InitWidth()
	{
		if (strMenuData ==null)
		{
			return;
		}
        int bodywidth = pBodyRect.Width();
		
		int tempPosition = CommonHqMenuBarPaddingLeftorRight;
		oneBarHalf = ( (bodywidth - CommonHqMenuBarPaddingLeftorRight*2 )/ strMenuData.length) / 2;
		position_one = oneBarHalf + tempPosition;
		position_two = oneBarHalf *3 + tempPosition;
		position_three = oneBarHalf *5 + tempPosition;
		position_four = oneBarHalf *7 + tempPosition;
		position_five = oneBarHalf *9 + tempPosition;
		
		
	}
	
	/**
	 * Opens a DatePickerDialog at the current begin date, ignoring rapid second taps, then hides
	 * the soft keyboard of the activity window. Any exception leaves the tap without further
	 * effect.
	 */
	OnClickListener pStartDateClickListener = new OnClickListener() 
	{

		@Override
		public void onClick(View v) {

			try
			   {
				if (pTableLayout.isFastDoubleClick())
		    			return;
				
				{
					// The month is passed zero-based, as both DatePickerDialog and m_bMonth use
					// it.
					DatePickerDialog dialog = new DatePickerDialog(
							getContext(),
							mDateSetListenerStart,
							m_bYear, m_bMonth, m_bDay);
					dialog.getDatePicker();
					
					
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
					
					dialog.show();
						
					View v1=pTableLayout.m_pCallBack.getActivity().getWindow().peekDecorView();
				    if(v1!=null){
				    	InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				    	imm.hideSoftInputFromWindow(v1.getWindowToken(), 0);
				    }
				}
			    }
			    catch (Exception e) 
			    {
			    }
				
			
			
		}
		
	};
	
	/**
	 * Works like the begin picker, but presets the end date and reports to mDateSetListenerEnd.
	 */
	OnClickListener pEndDateClickListener = new OnClickListener() 
	{

		@Override
		public void onClick(View v) {

			try
			   {
				if (pTableLayout.isFastDoubleClick())
		    			return;
				{
					DatePickerDialog dialog = new DatePickerDialog(
							getContext(),
							mDateSetListenerEnd,
							m_eYear, m_eMonth, m_eDay);
					dialog.getDatePicker();
					
					
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
					
					
					dialog.show();
				    
					View v1=pTableLayout.m_pCallBack.getActivity().getWindow().peekDecorView();
				    if(v1!=null){
				    	InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				    	imm.hideSoftInputFromWindow(v1.getWindowToken(), 0);
				    }
				}
			    }
			    catch (Exception e) 
			    {
			    }
				
			
			
		}
		
	};
	
	/**
	 * Stores the picked begin date. In linked mode, when the current tab has a positive offset, it
	 * also moves the end to begin plus that offset, but never past the m_Max date. Example: offset
	 * 6 gives a 7-day span unless the cap cuts it short.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListenerStart =
	    new DatePickerDialog.OnDateSetListener() 
	{
		
	    public void onDateSet(DatePicker view, int year, int monthOfYear,
	            int dayOfMonth) {
	    	m_bYear = year;
	    	m_bMonth = monthOfYear;
	    	m_bDay = dayOfMonth;
	    	m_beginDay = m_bYear*10000+(m_bMonth+1)*100+m_bDay;
	        updateBeginDisplay(m_StartDateTextView);

	        if (m_bTimeLiandong && mLiandongDays[currIndex] > 0)
	        {
	        	Calendar dateLimitBegin = Calendar.getInstance();
	        	// Both calendars keep the time of day from when they were made, and the cap
	        	// calendar is made later. So only the dates decide, and an equal date counts as
	        	// not after.
	        	dateLimitBegin.set(m_bYear, m_bMonth, m_bDay);
				dateLimitBegin.add(Calendar.DAY_OF_MONTH, mLiandongDays[currIndex]);
				int iTempeYear = dateLimitBegin.get(Calendar.YEAR);
				int iTempeMonth = dateLimitBegin.get(Calendar.MONTH);
				int iTempeDay = dateLimitBegin.get(Calendar.DAY_OF_MONTH);
				
				Calendar dateLimitEnd = Calendar.getInstance();
				dateLimitEnd.set(m_MaxYear, m_MaxMonth, m_MaxDay);
			
				// the linked end date may not pass the latest selectable date
				if (!dateLimitBegin.getTime().after(dateLimitEnd.getTime()))
				{
					m_eYear = iTempeYear;
			        m_eMonth = iTempeMonth;
			        m_eDay = iTempeDay;
			        m_endDay = m_eYear*10000+(iTempeMonth+1)*100+iTempeDay;
				}
				else
				{
					m_eYear = m_MaxYear;
					m_eMonth = m_MaxMonth;
					m_eDay = m_MaxDay;
					m_endDay=m_eYear*10000 +(m_eMonth+1)*100+m_eDay;
				}
				
				updateEndDisplay(m_EndDateTextView);
				
			}
	    }
	};
	
	/**
	 * Stores the picked end date. In linked mode, when the current tab has a positive offset, it
	 * moves the begin to end minus that offset with no cap, so the span again equals offset + 1.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListenerEnd =
	    new DatePickerDialog.OnDateSetListener() 
	{
		
	    public void onDateSet(DatePicker view, int year, int monthOfYear,
	            int dayOfMonth) {
	    	m_eYear = year;
	    	m_eMonth = monthOfYear;
	    	m_eDay = dayOfMonth;
	    	m_endDay = m_eYear*10000+(m_eMonth+1)*100+m_eDay;
	        updateEndDisplay(m_EndDateTextView);
	        
	        if (m_bTimeLiandong && mLiandongDays[currIndex] > 0)
	        {
	        	Calendar dateLimitBegin = Calendar.getInstance();
	        	dateLimitBegin.set(m_eYear, m_eMonth, m_eDay);
				dateLimitBegin.add(Calendar.DAY_OF_MONTH, -mLiandongDays[currIndex]);
				int iTempeYear = dateLimitBegin.get(Calendar.YEAR);
				int iTempeMonth = dateLimitBegin.get(Calendar.MONTH);
				int iTempeDay = dateLimitBegin.get(Calendar.DAY_OF_MONTH);

		    		m_bYear = iTempeYear;
		            m_bMonth = iTempeMonth;
		            m_bDay = iTempeDay;
		            m_beginDay = m_bYear*10000+(iTempeMonth+1)*100+iTempeDay;
		            updateBeginDisplay(m_StartDateTextView);
				
			}
	    }
	};
}
