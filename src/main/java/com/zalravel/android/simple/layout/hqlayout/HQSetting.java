/*
 * Builds a quote-settings page with four pickers and an on/off toggle for timed refresh. The
 * pickers choose a refresh interval, a general font size, a quote font size and a row height, each
 * from a fixed option array. The constructor turns the values stored in record into indices into
 * those arrays. Each picker opens a MyDialog with a flag, and DealDialogAction uses that flag to
 * update the matching index and its displayed text. Nothing is written to record until OnConfirm
 * maps the indices back to values and calls SaveConfig. onInit rebuilds every view from the
 * current indices and m_bForce, so those must be set before it runs.
 */
package com.zalravel.android.simple.layout.hqlayout;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalravel.tool.dlg.MyDialog;
import cn.zalravel.tool.widget.tztRelativeLayout;

import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.TztGGQQRecentStock;
import com.zalravel.android.simple.struct.tztButtonClickStruct;

public class HQSetting extends LayoutBase {
	private TextView m_TopLabelTextView;
	
	private LinearLayout m_ForceLayout;
	private TextView m_ForceTextView;
	private ImageView m_toggleButton;
	
	private LinearLayout m_hqPortLayout;
	private TextView m_hqLableTextView;
	private TextView m_hqSelectTextView;
	/**
	 * Refresh interval choices in seconds; m_nSelectIndex1 indexes this array, and OnConfirm
	 * stores the selected element rather than the index.
	 */
	private int[] pRefreshArray = new int[]{5,10,15,20,25,30,60,120}; 
	
	private LinearLayout m_mainFontLayout;
	private TextView m_mainFontLableTextView;
	private TextView m_mainFontSelectTextView;
	/**
	 * Shared by both the general-font and quote-font pickers, indexed by m_nSelectIndex2 and
	 * m_nSelectIndex3 respectively.
	 */
	private int[] pFontArray = new int[]{10,11,12,13,14,15,16,17,18,19,20};
	
	private LinearLayout m_hqFontLayout;
	private TextView m_hqFontLableTextView;
	private TextView m_hqFontSelectTextView;
	
	private LinearLayout m_LineHeightLayout;
	private TextView m_LineLableTextView;
	private TextView m_LineSelectTextView;
	/**
	 * Row height choices, indexed by m_nSelectIndex4.
	 */
	private int[] pLineArray = new int[]{20,25,30,35,40,45,50};
	
	/**
	 * Text colour of the four picker fields; setTextColors replaces this initial value during
	 * construction.
	 */
	private int m_nSpinnerTextColor = Pub.BgColor;
	
	public HQSetting(Activity context, tztRelativeLayout.RootContainerCallBack pCallBack, int pageType,
			CRect bodyRect) {
		super(context, pCallBack, bodyRect, pageType, false);
		pageData.m_nPageType = pageType;
		
		m_nSelectIndex1 = 0;
		m_nSelectIndex2 = 0;
		m_nSelectIndex3 = 0;
		m_nSelectIndex4 = 0;
		
		// Each loop maps a stored value to its position in the option array. A value missing from
		// the array leaves the index at 0, so a stored refresh time of 15 gives index 2, but 7
		// shows as 5 seconds and would be saved as 5.
		for(int i=0;i<pRefreshArray.length;i++){
			if(record.m_nHQRefreshTime == pRefreshArray[i]){
				m_nSelectIndex1 = i;
				break;
			}
		}
		for(int i=0;i<pFontArray.length;i++){
			if(record.m_nMainFont == pFontArray[i]){
				m_nSelectIndex2 = i;
				break;
			}
		}
		
		for(int i=0;i<pFontArray.length;i++){
			if(record.m_nHqFont == pFontArray[i]){
				m_nSelectIndex3 = i;
				break;
			}
		}
		
		for(int i=0;i<pLineArray.length;i++){
			if(record.m_nLineHeight == pLineArray[i]){
				m_nSelectIndex4 = i;
				break;
			}
		}
		
		// Working copy of the toggle; the toggle listener flips only this field, and OnConfirm
		// copies it back into record.
		m_bForce = record.m_bHQRefresh;
		
		setTitle();
		setTextColors();
	}

	private void setTextColors(){
		// Scheme 1202 shows picker text in the font colour; every other scheme uses the background
		// colour.
		if(Rc.cfg.QuanShangID != 1202){
			m_nSpinnerTextColor = Pub.BgColor;
		}
		else{
			m_nSpinnerTextColor = Pub.fontColor;
		}
	}
	
	@Override
	public void DealDialogAction(int flag, int nResult,String pContext) {
		// Flags 1, 2, 3 and 5 match those the four picker listeners pass to MyDialog; nResult is
		// used directly as an array index, so it must lie within the matching array.
		if(flag == 1){
			m_nSelectIndex1 = nResult;
			m_hqSelectTextView.setText("  "+pRefreshArray[m_nSelectIndex1]+"秒");
		}
		else if(flag == 2){
			m_nSelectIndex2 = nResult;
			m_mainFontSelectTextView.setText("  "+pFontArray[m_nSelectIndex2]);
		}
		else if(flag == 3){
			m_nSelectIndex3 = nResult;
			m_hqFontSelectTextView.setText("  "+pFontArray[m_nSelectIndex3]);
		}
		else if(flag == 5){
			m_nSelectIndex4 = nResult;
			m_LineSelectTextView.setText("  "+pLineArray[m_nSelectIndex4]);
		}
		else if(flag == 1015){
			Rc.GetIns().WriteUserStock();
			Rc.GetIns().WriteRecentStock();
			TztGGQQRecentStock.GetIns().WriteRecentStock();
			if(nResult == 23){
				this.ChangePage(Pub.m_nStartHomePage,false);
			}
			
			return;
		}
		
		// Picker flags and any other flag end with a layout refresh.
		RefreshLayout();
	}

	OnClickListener pRefreshClickListener = new OnClickListener() {
		
		public void onClick(View v) {
			// Labels are built from the same array the result index is later applied to, so label
			// i matches pRefreshArray[i]; for example, index 3 is "20秒".
			String[] sArr = new String[pRefreshArray.length];
			for(int i=0;i<pRefreshArray.length;i++){
				sArr[i] = pRefreshArray[i]+"秒";
			}
			new MyDialog(getContext(),m_pLayoutBase,1,"行情刷新间隔",sArr);
			RefreshLayout();
		}
	};
	
	OnClickListener pMainFontClickListener = new OnClickListener() {
		
		public void onClick(View v) {
			// Both font pickers list the same pFontArray values; only the flag (2 here, 3 for the
			// quote font) tells DealDialogAction which index to update.
			String[] sArr = new String[pFontArray.length];
			for(int i=0;i<pFontArray.length;i++){
				sArr[i] = pFontArray[i]+"";
			}
			new MyDialog(getContext(),m_pLayoutBase,2,"通用字体",sArr);
			RefreshLayout();
		}
	};
	
	OnClickListener pHqFontClickListener = new OnClickListener() {
		
		public void onClick(View v) {
			String[] sArr = new String[pFontArray.length];
			for(int i=0;i<pFontArray.length;i++){
				sArr[i] = pFontArray[i]+"";
			}
			new MyDialog(getContext(),m_pLayoutBase,3,"行情字体",sArr);
			RefreshLayout();
		}
	};
	
	OnClickListener pLineClickListener = new OnClickListener() {
		
		public void onClick(View v) {
			String[] sArr = new String[pLineArray.length];
			for(int i=0;i<pLineArray.length;i++){
				sArr[i] = pLineArray[i]+"";
			}
			// Flag 5 is the value DealDialogAction checks for row height.
			new MyDialog(getContext(),m_pLayoutBase,5,"行高设置",sArr);
			RefreshLayout();
		}
	};
	
	private boolean m_bForce;
	OnClickListener pToggleClickListener = new View.OnClickListener() {

		public void onClick(View v) {
			// Hides the refresh-interval row while timed refresh is off, matching the visibility
			// onInit applies when it builds the page.
			m_bForce = !m_bForce;
			if(m_bForce == true){
				m_toggleButton.setImageResource(Pub.getDrawabelID(getContext(),"tzt_toggle_on"));
				m_hqPortLayout.setVisibility(View.VISIBLE);
			}
			else{
				m_toggleButton.setImageResource(Pub.getDrawabelID(getContext(),"tzt_toggle_off"));
				m_hqPortLayout.setVisibility(View.GONE);
			}
			
			RefreshLayout();
		}
	};
	
	public void createReq(boolean flag){
		// Views are rebuilt from the current selections before the request is made.
		onInit();
		createReqWithoutLink();
	}
	
	public void onbtnClicked(tztButtonClickStruct pNewsInfo){
		
		switch(pNewsInfo.m_nAcrion)
		{
			case 1105://返回
				this.BackPage();
				break;
			case 1104://确定
				OnConfirm();
				break;
			default:
				super.onbtnClicked(pNewsInfo);
				break;
		}
	}
	
	public void OnConfirm(){
		// Converts each index back to its option value; for example, m_nSelectIndex4 = 2 stores a
		// row height of 30. All five settings are then persisted together.
		record.m_bHQRefresh = m_bForce;
		record.m_nHQRefreshTime = pRefreshArray[m_nSelectIndex1];
		record.m_nMainFont = pFontArray[m_nSelectIndex2];
		record.m_nHqFont = pFontArray[m_nSelectIndex3];
		record.m_nLineHeight = pLineArray[m_nSelectIndex4];
		record.SaveConfig();
		// On non-phone devices the success message also asks the user to restart; on phones it
		// only confirms.
		if(Rc.cfg.IsPhone){
			startDialog(pageData.m_nPageType,"","行情设置成功",1);
		}
		else{
			startDialog(pageData.m_nPageType,"","行情设置成功,请重启软件",1);
		}
	}
	
	public void onInit(){
		// Clears existing children first, so calling onInit again rebuilds the page instead of
		// appending a second copy.
		removeAllViews();
		m_TopLabelTextView = newTopTextView("行情设置");
		
		m_ForceLayout = newLinearLayout(Pub.getDrawabelID(getContext(),"tzt_tablegroupcellheader"),1);
		m_ForceLayout.setOrientation(LinearLayout.HORIZONTAL);
		m_ForceLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		
		m_ForceTextView = newTextView("是否定时刷新",Color.WHITE,0,LinearLayout.LayoutParams.WRAP_CONTENT,0);
		// Integer division truncates before the multiply: a body width of 485 gives 48 * 6 = 288
		// pixels for the label.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(GetBodyWidth()/10*6,LinearLayout.LayoutParams.WRAP_CONTENT);
		m_ForceTextView.setLayoutParams(lp);
		// All labels are sized from the saved general font in record, so a font picked but not yet
		// confirmed does not change these sizes.
		m_ForceTextView.setTextSize(record.m_nMainFont);
		m_toggleButton = new ImageView(getContext());
		lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.weight = 1;
		// Weight 1 lets the toggle take the row's remaining width, offset by four border paddings
		// from the label.
		lp.setMargins(m_nBorderPadding * 4, 0, 0, 0);
		m_toggleButton.setLayoutParams(lp);
		if(!m_bForce){
			m_toggleButton.setImageResource(Pub.getDrawabelID(getContext(),"tzt_toggle_off"));
		}
		else{
			m_toggleButton.setImageResource(Pub.getDrawabelID(getContext(),"tzt_toggle_on"));
		}
		
		m_toggleButton.setOnClickListener(pToggleClickListener);
		m_ForceLayout.addView(m_ForceTextView);
		m_ForceLayout.addView(m_toggleButton);
		m_hqPortLayout = newLinearLayout(Pub.getDrawabelID(getContext(),"tzt_tablegroupcellcenter"),0);
		m_hqPortLayout.setOrientation(LinearLayout.VERTICAL);
		m_hqLableTextView = newTextView("刷新间隔",Color.WHITE,record.m_nMainFont,LinearLayout.LayoutParams.MATCH_PARENT,0);
		m_hqSelectTextView = newTextView("刷新间隔",Color.WHITE,record.m_nMainFont,LinearLayout.LayoutParams.MATCH_PARENT,8);
		m_hqSelectTextView.setBackgroundDrawable(Pub.SpinnerDefBg);
		// The placeholder text given to newTextView is replaced at once by the value at the
		// current index.
		m_hqSelectTextView.setText("  "+pRefreshArray[m_nSelectIndex1]+"秒");
		m_hqSelectTextView.setTextColor(m_nSpinnerTextColor);
		m_hqSelectTextView.setOnClickListener(pRefreshClickListener);
		
		m_hqPortLayout.addView(m_hqLableTextView);
		m_hqPortLayout.addView(m_hqSelectTextView);
		m_mainFontLayout = newLinearLayout(Pub.getDrawabelID(getContext(),"tzt_tablegroupcellcenter"),0);
		m_mainFontLayout.setOrientation(LinearLayout.VERTICAL);
		m_mainFontLableTextView = newTextView("通用字体设置",Color.WHITE,record.m_nMainFont,LinearLayout.LayoutParams.MATCH_PARENT,0);
		m_mainFontSelectTextView = newTextView("点击选择字体",Color.WHITE,record.m_nMainFont,LinearLayout.LayoutParams.MATCH_PARENT,8);
		m_mainFontSelectTextView.setBackgroundDrawable(Pub.SpinnerDefBg2);
		m_mainFontSelectTextView.setText("  "+pFontArray[m_nSelectIndex2]);
		m_mainFontSelectTextView.setOnClickListener(pMainFontClickListener);
		
		m_mainFontSelectTextView.setTextColor(m_nSpinnerTextColor);
		
		m_mainFontLayout.addView(m_mainFontLableTextView);
		m_mainFontLayout.addView(m_mainFontSelectTextView);
		m_hqFontLayout = newLinearLayout(Pub.getDrawabelID(getContext(),"tzt_tablegroupcellcenter"),0);
		m_hqFontLayout.setOrientation(LinearLayout.VERTICAL);
		m_hqFontLableTextView = newTextView("行情字体设置",Color.WHITE,record.m_nMainFont,LinearLayout.LayoutParams.MATCH_PARENT,0);
		m_hqFontSelectTextView = newTextView("点击选择字体",Color.WHITE,record.m_nMainFont,LinearLayout.LayoutParams.MATCH_PARENT,8);
		m_hqFontSelectTextView.setBackgroundDrawable(Pub.SpinnerDefBg3);
		
		m_hqFontSelectTextView.setTextColor(m_nSpinnerTextColor);
		
		m_hqFontSelectTextView.setText("  "+pFontArray[m_nSelectIndex3]);
		m_hqFontSelectTextView.setOnClickListener(pHqFontClickListener);
		
		m_hqFontLayout.addView(m_hqFontLableTextView);
		m_hqFontLayout.addView(m_hqFontSelectTextView);
		m_LineHeightLayout = newLinearLayout(Pub.getDrawabelID(getContext(),"tzt_tablegroupcellcenter"),0);
		m_LineHeightLayout.setOrientation(LinearLayout.VERTICAL);
		m_LineLableTextView = newTextView("行高设置",Color.WHITE,record.m_nMainFont,LinearLayout.LayoutParams.MATCH_PARENT,0);
		m_LineSelectTextView = newTextView("点击选择行高",Color.WHITE,record.m_nMainFont,LinearLayout.LayoutParams.MATCH_PARENT,8);
		m_LineSelectTextView.setBackgroundDrawable(Pub.SpinnerDefBg);
		m_LineSelectTextView.setText("  "+pLineArray[m_nSelectIndex4]);
		m_LineSelectTextView.setTextColor(m_nSpinnerTextColor);
		m_LineSelectTextView.setOnClickListener(pLineClickListener);
		
		m_LineHeightLayout.addView(m_LineLableTextView);
		m_LineHeightLayout.addView(m_LineSelectTextView);
		this.addView(m_TopLabelTextView);
		this.addView(m_ForceLayout);
		this.addView(m_hqPortLayout);
		// The interval row is added even when hidden, so the toggle can show it later without a
		// rebuild.
		if(m_bForce == false){
			m_hqPortLayout.setVisibility(View.GONE);
		}
		this.addView(m_mainFontLayout);
		this.addView(m_hqFontLayout);
		this.addView(m_LineHeightLayout);
		
		//创建完成以后，添加下面的状态区域和底部按钮
		setToolBar();
	}

	public void setTitle() {
		// The page title is stored in pageData so setSelfTitle can reapply it.
		pageData.m_sTitle = "行情设置";
		setSelfTitle();
	}
	
	public void setSelfTitle(){
		this.setTitle(pageData.m_sTitle, "", "");
	}
}
