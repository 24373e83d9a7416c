/*
 * Builds a settings page for one K-line chart indicator and writes the edited parameters back into
 * record.m_nKIndicate. The indicator code is taken from FormBase.m_StockCode in onCreate. onInit
 * inflates the body, then initData looks up the indicator's display name, resettable flag and
 * description text, and addPaddingTop, addSettings and addDetailMsg append rows to tzt_main_ll in
 * that order. Each numeric parameter is a row holding an edit box and a seek bar, kept in step by
 * setSeekListener and listed in settings_ll_list, whose order matches the parameter columns from
 * index 2 upward. SaveSettings checks each row against its range and stores it, while
 * ResetSettings loads defaults from the "techsetindicate" table into the rows and then saves. The
 * moving-average page also has an adjustment switch, a show/hide toggle and up to five lines that
 * can be added or deleted.
 */
package com.zalravel.android.simple.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.zalravel.tool.widget.tztEditText;
import cn.zalravel.tool.widget.tztRelativeLayoutNew;

import com.zalravel.android.simple.base.FormBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class tztKLineSettingDetailActivity extends tztActivityNewBase{
	/**
	 * Holds one row per moving-average line; it is created only by addJunXianSetting, so it stays
	 * null on every other indicator page.
	 */
	LinearLayout ll_m_junxianLB; //均线LinearLayout
	Button tzt_fuquan_no; //复权开关:不复权
	Button tzt_fuquan_qian; //复权开关:前复权
	Button tzt_fuquan_hou; //复权开关:后复权
	/**
	 * Assigned only on the moving-average page, which is why SetKlineVisible checks it for null
	 * before use.
	 */
	ImageView tzt_kline_visible; //显隐均线按钮
	public static int[] num_target = {1, 2};
	
	LinearLayout tzt_main_ll;
	/**
	 * Set from FormBase.m_StockCode in onCreate; Target.getTarget maps it to the case that every
	 * builder, save and reset switch uses, and "成交量" is handled as an alias of VOL for titles and
	 * resource names.
	 */
	String m_target = ""; //指标英文代码
	String m_targetName  = ""; 	//指标名称简写
	/**
	 * Read from the third column of the matched config row. "1" makes setTitle show the reset
	 * button, and "0" makes saveConfig skip persisting and addPaddingTop add a spacer.
	 */
	String nDispType     = ""; //0为不可消除属性,1为可消除属性
	/**
	 * Stays "" when initData returns early, in which case addDetailMsg shows an empty description
	 * box.
	 */
	String m_targetDetailMsg = ""; //指标说明简介
	
	public boolean onTextChanged = false;
	
	/**
	 * Only JunXianSetting, MACD, RSI, WR, KDJ and BOLL have cases in addSettings, SaveSettings and
	 * ResetSettings; the other constants fall to default, so their pages get no parameter rows and
	 * nothing is saved for them.
	 */
	public enum Target {
		JunXianSetting("JunXianSetting", 0),//均线设置
		VOL("VOL", 1),     MACD("MACD", 2),    DMI("DMI", 3),    DMA("DMA", 4),
		TRIX("TRIX", 5),  BRAR("BRAR", 6),    VR("VR", 7),     OBV("OBV", 8),
		ASI("ASI", 9),   EMV("EMV", 10),      WVAD("WVAD", 11),
		RSI("RSI", 12),   WR("WR", 13),       KDJ("KDJ", 14),
		CCI("CCI", 15),   ROC("ROC", 16),     BOLL("BOLL", 17),
		BIAS("BIAS", 18);
		
		private String name; //指标英文简写
		private int index;
		Target(String value, int index) { //构造函数
			this.name = value;
			this.index = index;
		}
		/**
		 * Linear, case-sensitive scan over the constant names with the first match returned. An
		 * unknown or empty code, including "成交量" (VOL's name is "VOL"), gives null, and the
		 * callers then return without doing anything.
		 */
		public static Target getTarget(String name) { //获取枚举实例
		    for (Target c : Target.values()) {  
		        if (c.getName().equals(name)) {  
		            return c;  
		        }  
		    }  
		    return null;
	    }
		
		public String getName() {
			return name;
		}
	}
	
	/**
	 * Replaced by a new list in each add*Setting builder. Index i of this list maps to column i+2
	 * of the indicator's row in record.m_nKIndicate, and SaveSettings and ResetSettings both rely
	 * on that order.
	 */
	List<LinearLayout> settings_ll_list = new ArrayList<LinearLayout>(); //上述均线数据list
	/**
	 * Shared by every row. When true, onProgressChanged copies the bar position into the edit box.
	 * afterTextChanged sets it false just before moving the bar itself, so the number being typed
	 * is not overwritten, and onProgressChanged sets it back to true after each call.
	 */
	private boolean notHandleAfterSeekBarChangedEvent = false;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {	
		// m_target is filled before super.onCreate, so it is already set if onInit runs during
		// that call. Clearing the static field means later reads of it see an empty string instead
		// of this code.
		m_target = FormBase.m_StockCode; //指标英文简写
		FormBase.m_StockCode = "";
    	
    	super.onCreate(savedInstanceState);    	
	}
    
    /*****初始化页面*****/
    @Override
    public void onInit() {
    	// The body layout is inflated and its title toolbar bound before it becomes the content
    	// view, so that the title-bar lookups in setTitle find their views.
    	m_vBodyLayout = (tztRelativeLayoutNew)LayoutInflater.from(this).inflate(Pub.getLayoutID(this,"tzt_klinesetting_detail_layout"), null);
    	m_vBodyLayout.findTitleToolBars(this); //顶部标题栏toolbar
		setContentView(m_vBodyLayout); //绑定页面
		
		// Must run before the builders below, because they read m_targetName, nDispType and
		// m_targetDetailMsg.
		initData();
		
		//构建页面
		tzt_main_ll = (LinearLayout) m_vBodyLayout.findViewById(Pub.getViewID(this,"tzt_main_ll"));
		tzt_main_ll.setOrientation(LinearLayout.VERTICAL);
		
		// The call order fixes the on-screen order: an optional top spacer, then the parameter
		// rows, then the description blocks.
		addPaddingTop();
		addSettings();
		addDetailMsg();
		
		// Runs last because it needs nDispType, which initData has just set, to decide whether the
		// reset button is shown.
		setTitle();
	}
    
	@Override
	public void setTitle() {
		// On non-phone configurations the method does nothing: m_sTitle is not assigned here and
		// the reset button is not revealed.
		if(!Rc.cfg.IsPhone)
			return;
		
		// Examples: "JunXianSetting" gives "均线设置", "成交量" gives "VOL", and "MACD" is used as the
		// title unchanged.
		if(m_target.equals("JunXianSetting")) //均线
			m_sTitle = "均线设置";
		else if(m_target.equals("成交量"))    //成交量VOL
			m_sTitle = "VOL";
		else
			m_sTitle = m_target;
			
		// The button is only ever made visible here and never hidden, so for other pages its
		// visibility is whatever the title bar layout gives it.
		if(nDispType.equals("1")) //1为可消除属性
			m_vBodyLayout.getTitleBar().findViewById(Pub.getViewID(this, "tzt_titlebar_reset")).setVisibility(View.VISIBLE);
		
		setSelfTitle();
	}
    
	@Override
	public void initData() {
		// With no code, the name, type and description all stay "", and every later step works
		// with those empty values.
		if(Pub.IsStringEmpty(m_target)) //this.m_target为空
			return;
		
		//获取指标中文简写,如MACD -> MACD指标
		String[][] str2array = Pub.SplitStr2Array(Rc.getMapValue().get("tztklinesettingszhibiao", 8));
		if(str2array != null) {
			for(int i=0, length=str2array.length; i<length; i++) {
				if(str2array[i][0].equals(this.m_target)) {
					this.m_targetName = str2array[i][1];
					this.nDispType    = str2array[i][2];
					break;		
				}
			}
		}
		//特殊处理,均线无中文简写
		if(this.m_target.equals("JunXianSetting")) {
			// The moving-average page's name (its description's title) and resettable display
			// type are fixed here, whatever its table row holds.
			this.m_targetName = "K线均线指标说明";
			this.nDispType = "1";
		}
		
		// Without a display name, no description resource is looked up, so m_targetDetailMsg stays
		// "".
		if(Pub.IsStringEmpty(this.m_targetName)) { //指标中文简写为空,返回
			return;
		}
		
		//获取指标说明简介
		String m_target = this.m_target;
		// This local copy shadows the field, so the VOL alias changes only the resource name and
		// not m_target. Examples: "成交量" gives "tzt_kline_VOL", and "MACD" gives "tzt_kline_MACD".
		if(m_target.equals("成交量"))
			m_target = "VOL";
		String stringName = "tzt_kline_" + m_target; //指标说明对应的字符串id
		// Resources.getString throws if the id does not refer to a string resource, so every
		// indicator that has a table name needs a matching "tzt_kline_" string.
		this.m_targetDetailMsg = getResources().getString(Pub.getStringID(this, stringName));
	} 
	
	public void addPaddingTop() {
		// A 10-unit spacer is added for non-resettable indicators, for the moving average, and for
		// RSI, WR, KDJ and BOLL. MACD is left out because its first block is the DIFF text, which
		// carries its own top margin.
		if(nDispType.equals("0") || //0为不可消除属性 
				m_target.equals("JunXianSetting") ||  //均线
				m_target.equals("RSI") || m_target.equals("WR") ||
				m_target.equals("KDJ") || m_target.equals("BOLL") ) {
			LinearLayout line = new LinearLayout(this);
			line.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, record.Dip2Pix(10)));
			line.setGravity(Gravity.CENTER);
			line.setOrientation(LinearLayout.VERTICAL);
			tzt_main_ll.addView(line); //顶部间隔
		}
	}
	
	/**
	 * Appends three blocks below the settings: a title, the indicator's description, and a
	 * footnote that is the same for every indicator. View.setBackground exists only from API 16
	 * onward, which is why the NewApi lint check is suppressed.
	 */
	@SuppressLint("NewApi") public void addDetailMsg() {
		//1.指标中文简写
		LinearLayout title_ll = new LinearLayout(this);
		LinearLayout.LayoutParams title_ll_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, record.Dip2Pix(45));
		title_ll_params.setMargins(0, 0, 0, 0);
		title_ll.setLayoutParams(title_ll_params);
		title_ll.setGravity(Gravity.CENTER);
		title_ll.setOrientation(LinearLayout.VERTICAL);
		title_ll.setBackground(getResources().getDrawable(Pub.getDrawabelID(this, "tzt_tablelinebg_1"))); //上下灰线
		
		String msg_targetName = ""; //指标说明标题
		// Examples: for the moving average the title is the fixed name set in initData; for "成交量"
		// with name X it is "VOL (X)"; for "MACD" with name "MACD指标" it is "MACD (MACD指标)".
		if(m_target.equals("JunXianSetting")) //均线
			msg_targetName = this.m_targetName;
		else if(m_target.equals("成交量")) //VOL(成交量)
			msg_targetName = "VOL (" + this.m_targetName+")";
		else
			msg_targetName = this.m_target + " ("+this.m_targetName+")";
		
		//标题:MACD
		TextView tvTitle = new TextView(this);
		tvTitle.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
		tvTitle.setText(msg_targetName);
		tvTitle.setTextSize(18);
		tvTitle.setTextColor(Color.rgb(33, 33, 33));
		title_ll.addView(tvTitle);
		tzt_main_ll.addView(title_ll);
		
		//2.指标说明简介
		LinearLayout content_ll = new LinearLayout(this);
		LinearLayout.LayoutParams content_ll_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// The 1-unit top margin leaves a gap between the title box and the description box, both
		// of which share the grey-line background.
		content_ll_params.setMargins(0, record.Dip2Pix(1), 0, 0);
		content_ll.setLayoutParams(content_ll_params);
		content_ll.setGravity(Gravity.CENTER);
		content_ll.setOrientation(LinearLayout.VERTICAL);
		content_ll.setBackground(getResources().getDrawable(Pub.getDrawabelID(this, "tzt_tablelinebg_1"))); //上下灰线
		content_ll.setPadding(record.Dip2Pix(15), record.Dip2Pix(15), record.Dip2Pix(15), record.Dip2Pix(15));
		
		TextView tvContent = new TextView(this);
		tvContent.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
		tvContent.setText(this.m_targetDetailMsg);
		tvContent.setTextSize(16);
		tvContent.setTextColor(Color.rgb(33, 33, 33));
		content_ll.addView(tvContent);
		tzt_main_ll.addView(content_ll);
		
		//3.补充说明
		LinearLayout zhu_ll = new LinearLayout(this);
		LinearLayout.LayoutParams zhu_ll_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		zhu_ll_params.setMargins(record.Dip2Pix(0), record.Dip2Pix(15), record.Dip2Pix(0), record.Dip2Pix(15));
		zhu_ll.setLayoutParams(zhu_ll_params);
		zhu_ll.setGravity(Gravity.CENTER);
		zhu_ll.setOrientation(LinearLayout.VERTICAL);
		
		TextView tvZhu = new TextView(this);
		tvZhu.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
		// The footnote comes from the single "tzt_kline_zhu" resource, so it is the same text on
		// every indicator page.
		tvZhu.setText(getResources().getString(Pub.getStringID(this, "tzt_kline_zhu")));
		tvZhu.setTextSize(12);
		tvZhu.setTextColor(Color.rgb(33, 33, 33));
		zhu_ll.addView(tvZhu);
		tzt_main_ll.addView(zhu_ll);
	}
    
	/**
	 * Passes m_sTitle as set by setTitle; on non-phone configurations setTitle leaves m_sTitle
	 * unassigned here, so the title is whatever the base class already holds.
	 */
	public void setSelfTitle() {
    	//设置自定义顶部标题
		setTitle(m_sTitle, "", "");
	}
    
    /*****重写onKeyUp*****/
	@Override
	public boolean onKeyUp(int keyCode,KeyEvent event) {
		// Key code 300 resets this page's parameters to their defaults. Every key, including that
		// one, is still passed to the base class, and the event is always reported as handled.
		if(keyCode != KeyEvent.KEYCODE_BACK && keyCode == 300) //300
			ResetSettings(); //重置
		
		super.onKeyUp(keyCode, event);
		return true;
	}
	
    /**
     * Non-resettable pages skip the persist step only. SaveSettings has already written their
     * values into record.m_nKIndicate before this method is reached.
     */
    public void saveConfig() { //保存配置
		if(nDispType.equals("0")) //0为不可消除属性
			return; //返回

		record.SaveConfig();
    }
    
    /**
     * Appends, in order: the inflated adjustment row (which also holds the show/hide toggle), the
     * container of moving-average lines, and the "添加均线" button row.
     */
    @SuppressLint("NewApi") public void addJunXianSetting() { // 添加均线设置
    	//0.1 复权按钮:不复权 前复权 后复权等
    	LinearLayout fuquan_item = (LinearLayout) LayoutInflater.from(this).inflate(Pub.getLayoutID(this, "tzt_klinesettings_fuquan"), null);
    	tzt_fuquan_no = (Button)fuquan_item.findViewById(Pub.getViewID(this, "tzt_fuquan_no"));
    	tzt_fuquan_qian = (Button)fuquan_item.findViewById(Pub.getViewID(this, "tzt_fuquan_qian"));
    	tzt_fuquan_hou = (Button)fuquan_item.findViewById(Pub.getViewID(this, "tzt_fuquan_hou"));
    	// Values 0, 1 and 2 select the none, forward and backward adjustment styles. Any other
    	// stored value matches no branch in setFuquanSwitch, so the buttons keep the styling from
    	// their layout.
    	setFuquanSwitch(record.m_nKlineFuquan); //设置复权按钮
    	
    	tzt_fuquan_no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This listener and the two below only update record and the button styling; no
				// save is triggered, so the new value waits in record until the next SaveSettings
				// call reaches saveConfig.
				record.m_nKlineFuquan = 0; //不复权
				setFuquanSwitch(0); //更新开关
			}
		});
    	
    	tzt_fuquan_qian.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				record.m_nKlineFuquan = 1; //前复权
				setFuquanSwitch(1); //更新开关
			}
		});
    	
    	tzt_fuquan_hou.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				record.m_nKlineFuquan = 2; //后复权
				setFuquanSwitch(2); //更新开关
			}
		});
    	
    	tzt_main_ll.addView(fuquan_item);
    	
    	//0.2 判断均线显隐
    	settings_ll_list = new ArrayList<LinearLayout>(); //均线设置
    	ll_m_junxianLB = new LinearLayout(this); //均线LinearLayout
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		ll_m_junxianLB.setLayoutParams(params);
		ll_m_junxianLB.setGravity(Gravity.CENTER_VERTICAL);
		ll_m_junxianLB.setOrientation(LinearLayout.VERTICAL);
		
    	//列表显示set,只有m_nKIndicate[2][i]不为-1的情况才可以显示
    	for(int i=2, length=record.m_nKIndicate[2].length; i< length; i++){
			if(!record.m_nKIndicate[2][i].equals("-1"))
				addKlineItem(Pub.parseInt(record.m_nKIndicate[2][i]));			
		}
    	tzt_main_ll.addView(ll_m_junxianLB);
    	
    	//添加均线显隐控制 
    	tzt_kline_visible = (ImageView)fuquan_item.findViewById(Pub.getViewID(this, "tzt_kline_visible"));
    	SetKlineVisible(record.m_nKlineShowJunXian == 1); //1为显示
    	ll_m_junxianLB.setVisibility(record.m_nKlineShowJunXian == 1 ? View.VISIBLE : View.GONE);
		
    	tzt_kline_visible.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Flips between 1 and 0; any stored value other than 1 becomes 1.
				record.m_nKlineShowJunXian  = record.m_nKlineShowJunXian == 1 ? 0 : 1;
				SetKlineVisible(record.m_nKlineShowJunXian == 1); //设置开关显隐
				ll_m_junxianLB.setVisibility(record.m_nKlineShowJunXian == 1 ? View.VISIBLE : View.GONE);
				// SaveSettings also checks and rewrites every line, so invalid text in any line
				// makes it return before saveConfig and the toggle change is not persisted.
				SaveSettings(); //保存属性,刷新K线
			}
		});
    	
    	//添加均线按钮
    	LinearLayout addline_add = new LinearLayout(this);
    	LinearLayout.LayoutParams addline_add_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, record.Dip2Pix(45));
		addline_add_params.setMargins(0, record.Dip2Pix(10), 0, record.Dip2Pix(10));
		addline_add.setLayoutParams(addline_add_params);
		addline_add.setGravity(Gravity.CENTER);
		addline_add.setOrientation(LinearLayout.HORIZONTAL);
		addline_add.setBackground(getResources().getDrawable(Pub.getDrawabelID(this, "tzt_tablelinebg_1")));
		
		ImageView img = new ImageView(this);
		img.setLayoutParams(new ViewGroup.LayoutParams(record.Dip2Pix(40), record.Dip2Pix(40)));
		img.setImageResource(Pub.getDrawabelID(this, "tzt_tech2big")); //+号图片
		addline_add.addView(img);
		
		TextView addline_tv = new TextView(this);
		addline_tv.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
		addline_tv.setText("添加均线");
		addline_tv.setTextSize(18);
		addline_tv.setTextColor(Color.rgb(55, 55, 55));
		addline_add.addView(addline_tv);
		
		addline_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Nothing is added while the lines are hidden, or once the list holds five rows;
				// size() > 4 means five rows, the same limit as the five slots SaveSettings
				// writes.
				if(ll_m_junxianLB.getVisibility() == View.GONE ||  //均线关闭不可添加
						settings_ll_list.size() > 4) //均线已达上限5根无法添加
					return;	
				// The new row starts at 1 day and is saved at once. For example, with three lines
				// present, a fourth is added and column 5 of row 2 becomes "1".
				addKlineItem(1); //默认1日均线
				SaveSettings();
			}
		});
    	tzt_main_ll.addView(addline_add);
    }
    
    /**
     * Chooses between the open and close switch images. The null check matters on
     * non-moving-average pages, where the toggle is never assigned.
     */
    public void SetKlineVisible(boolean bChecked) {
    	if(tzt_kline_visible == null)
    		return;
    	
    	String imgName = "tzt_klinesopen"; //开关默认为开
    	if(!bChecked)
    		imgName = "tzt_klinesclose";
    	tzt_kline_visible.setImageResource(Pub.getDrawabelID(this, imgName));
    }
    
    /**
     * Inflates one moving-average row with range 1 to 250 and registers it in both
     * settings_ll_list and ll_m_junxianLB, so list order equals display order and save order.
     * ll_m_junxianLB must already exist, which limits this to the moving-average page.
     */
    public void addKlineItem(int availableDay) {
    	//0.1 均线列表单个item
		final LinearLayout junxian_ll_item = (LinearLayout) LayoutInflater.from(this).inflate(Pub.getLayoutID(this, "tzt_klinesettings_item"), null);
		
		//1.日均线
		TextView junxian_ll_item_tv = (TextView) junxian_ll_item.findViewById(Pub.getViewID(this, "tv_kline_right"));
		junxian_ll_item_tv.setText("日均线");
	    
	    //2.滚动条及seek监听事件 均线1~250日
	    setSeekListener(junxian_ll_item, availableDay, 1, 250); //设置均线seek监听
	    
		//3.删除按钮
		final LinearLayout ll_tv_kline_item_delete = (LinearLayout) junxian_ll_item.findViewById(Pub.getViewID(this, "ll_tv_kline_item_delete"));
		final LinearLayout ll_tv_kline_item_seekbar = (LinearLayout) junxian_ll_item.findViewById(Pub.getViewID(this, "ll_tv_kline_item_seekbar"));
		final tztEditText kline_edittext = (tztEditText) junxian_ll_item.findViewById(Pub.getViewID(this, "kline_edittext"));
		kline_edittext.setLayoutBase(m_vBodyLayout, kline_edittext);
		
	    kline_edittext.setOnFocusChangeListener(new View.OnFocusChangeListener() {		
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// The clear icon is refreshed for the current text. While the box is focused, the
				// delete button replaces the seek bar; when focus leaves, the bar comes back.
				tztEditText etStr = (tztEditText) v;			
				String strVal = etStr.getText().toString();			
				etStr.setRightCleanImg(etStr, strVal); //设置小叉
				if(hasFocus){
					ll_tv_kline_item_delete.setVisibility(View.VISIBLE);
					ll_tv_kline_item_seekbar.setVisibility(View.GONE);
				}else{
					ll_tv_kline_item_delete.setVisibility(View.GONE);
					ll_tv_kline_item_seekbar.setVisibility(View.VISIBLE);
				}
			}
		});
	    
		TextView junxian_ll_item_delete_tv = (TextView) junxian_ll_item.findViewById(Pub.getViewID(this, "tv_kline_item_delete"));
		junxian_ll_item_delete_tv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The row is removed from both the container and the list so they stay in step.
				// SaveSettings then packs the remaining rows forward, so deleting the middle of
				// 5,10,20 stores 5,20,-1,-1,-1.
				ll_m_junxianLB.removeView(junxian_ll_item);
				settings_ll_list.remove(junxian_ll_item);
				SaveSettings();
			}
		});
		
		//4.添加items
		settings_ll_list.add(junxian_ll_item);
		ll_m_junxianLB.addView(junxian_ll_item);
    }
    
    /**
     * The selected button gets white text and its "down" background, and the other two get blue
     * text and "up" backgrounds. All three buttons must be assigned, which happens only in
     * addJunXianSetting.
     */
    public void setFuquanSwitch(int index) { //设置复权:不复权 前复权 后复权等
    	if(index == 0){  //不复权
    		tzt_fuquan_no.setTextColor(Color.rgb(255, 255, 255));
    		tzt_fuquan_qian.setTextColor(Color.rgb(0, 171, 241));
    		tzt_fuquan_hou.setTextColor(Color.rgb(0, 171, 241));
    		tzt_fuquan_no.setBackgroundResource(Pub.getDrawabelID(this,"tzt_fuquan_shape_left_down"));
    		tzt_fuquan_qian.setBackgroundResource(Pub.getDrawabelID(this,"tzt_fuquan_shape_center_up"));
    		tzt_fuquan_hou.setBackgroundResource(Pub.getDrawabelID(this,"tzt_fuquan_shape_right_up"));
		}else if(index == 1){ //前复权
			tzt_fuquan_no.setTextColor(Color.rgb(0, 171, 241));
			tzt_fuquan_qian.setTextColor(Color.rgb(255, 255, 255));
			tzt_fuquan_hou.setTextColor(Color.rgb(0, 171, 241));
    		tzt_fuquan_no.setBackgroundResource(Pub.getDrawabelID(this,"tzt_fuquan_shape_left_up"));
    		tzt_fuquan_qian.setBackgroundResource(Pub.getDrawabelID(this,"tzt_fuquan_shape_center_down"));
    		tzt_fuquan_hou.setBackgroundResource(Pub.getDrawabelID(this,"tzt_fuquan_shape_right_up"));
		}else if(index == 2){ //后复权
			tzt_fuquan_no.setTextColor(Color.rgb(0, 171, 241));
			tzt_fuquan_qian.setTextColor(Color.rgb(0, 171, 241));
			tzt_fuquan_hou.setTextColor(Color.rgb(255, 255, 255));
    		tzt_fuquan_no.setBackgroundResource(Pub.getDrawabelID(this,"tzt_fuquan_shape_left_up"));
    		tzt_fuquan_qian.setBackgroundResource(Pub.getDrawabelID(this,"tzt_fuquan_shape_center_up"));
    		tzt_fuquan_hou.setBackgroundResource(Pub.getDrawabelID(this,"tzt_fuquan_shape_right_down"));
		}
    }
    
    /**
     * Builds three rows with ranges 5–40, 10–100 and 2–40, the same bounds SaveSettings checks for
     * list indices 0, 1 and 2. These indices map to columns 2, 3 and 4 of row 4. Explanatory text
     * blocks are placed before, between and after the rows.
     */
    public void addMACDSetting(int value1, int value2, int value3) { //MACD参数设置
    	settings_ll_list = new ArrayList<LinearLayout>();
    	
		//DIFF:收盘价短期与长期平滑移动平均值的差;  文字说明
		LinearLayout macd_diff = new LinearLayout(this);
		LinearLayout.LayoutParams macd_diff_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		macd_diff_params.setMargins(record.Dip2Pix(10), record.Dip2Pix(10), record.Dip2Pix(10), record.Dip2Pix(10));
		macd_diff.setLayoutParams(macd_diff_params);
		macd_diff.setGravity(Gravity.CENTER_VERTICAL);
		macd_diff.setOrientation(LinearLayout.VERTICAL);
		
		TextView macd_diff_tv = new TextView(this);
		macd_diff_tv.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
		macd_diff_tv.setText("DIFF:收盘价短期与长期平滑移动平均值的差");
		macd_diff_tv.setTextSize(14);
		macd_diff_tv.setTextColor(Pub.getColor(this,"tzt_mainFontColor_1"));
		macd_diff.addView(macd_diff_tv);
		tzt_main_ll.addView(macd_diff);
    	
		//1.短期(MACD第一个参数)
    	LinearLayout junxian_ll_item = (LinearLayout) LayoutInflater.from(this).inflate(Pub.getLayoutID(this, "tzt_klinesettings_item"), null);
	    TextView kline_left_tv = (TextView) junxian_ll_item.findViewById(Pub.getViewID(this, "tv_kline_left"));
	    kline_left_tv.setVisibility(View.VISIBLE);
	    kline_left_tv.setText("短期");
	    
	    final tztEditText kline_edittext = (tztEditText) junxian_ll_item.findViewById(Pub.getViewID(this, "kline_edittext"));
    	kline_edittext.setLayoutBase(m_vBodyLayout, kline_edittext);

	    // setSeekListener looks up this row's edit box again itself; the local variable above is
	    // used only for setLayoutBase.
	    setSeekListener(junxian_ll_item, value1, 5, 40); //设置seek监听
	
		settings_ll_list.add(junxian_ll_item);
		tzt_main_ll.addView(junxian_ll_item);
    		
		//2.长期(MACD第二个参数)
    	LinearLayout junxian_ll_item2 = (LinearLayout) LayoutInflater.from(this).inflate(Pub.getLayoutID(this, "tzt_klinesettings_item"), null);
	    TextView kline_left_tv2 = (TextView) junxian_ll_item2.findViewById(Pub.getViewID(this, "tv_kline_left"));
	    kline_left_tv2.setVisibility(View.VISIBLE);
	    kline_left_tv2.setText("长期");
	    
	    final tztEditText kline_edittext2 = (tztEditText) junxian_ll_item2.findViewById(Pub.getViewID(this, "kline_edittext"));
    	kline_edittext2.setLayoutBase(m_vBodyLayout, kline_edittext2);

	    setSeekListener(junxian_ll_item2, value2, 10, 100); //设置seek监听
	
		settings_ll_list.add(junxian_ll_item2);
		tzt_main_ll.addView(junxian_ll_item2);
		
		//DEA:DIFF的M日平滑移动平均值;  文字说明
		LinearLayout macd_dea = new LinearLayout(this);
		LinearLayout.LayoutParams macd_dea_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		macd_dea_params.setMargins(record.Dip2Pix(10), record.Dip2Pix(10), record.Dip2Pix(10), record.Dip2Pix(10));
		macd_dea.setLayoutParams(macd_dea_params);
		macd_dea.setGravity(Gravity.CENTER_VERTICAL);
		macd_dea.setOrientation(LinearLayout.VERTICAL);
		
		TextView macd_dea_tv = new TextView(this);
		macd_dea_tv.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
		macd_dea_tv.setText("DEA:DIFF的M日平滑移动平均值");
		macd_dea_tv.setTextSize(14);
		macd_dea_tv.setTextColor(Pub.getColor(this,"tzt_mainFontColor_1"));
		macd_dea.addView(macd_dea_tv);
		tzt_main_ll.addView(macd_dea);
    		
		//3.M参数
    	LinearLayout junxian_ll_item3 = (LinearLayout) LayoutInflater.from(this).inflate(Pub.getLayoutID(this, "tzt_klinesettings_item"), null);
	    TextView kline_left_tv3 = (TextView) junxian_ll_item3.findViewById(Pub.getViewID(this, "tv_kline_left"));
	    kline_left_tv3.setVisibility(View.VISIBLE);
	    kline_left_tv3.setText("M");
	    
	    final tztEditText kline_edittext3 = (tztEditText) junxian_ll_item3.findViewById(Pub.getViewID(this, "kline_edittext"));
    	kline_edittext3.setLayoutBase(m_vBodyLayout, kline_edittext3);

	    setSeekListener(junxian_ll_item3, value3, 2, 40); //设置seek监听
	
		settings_ll_list.add(junxian_ll_item3);
		tzt_main_ll.addView(junxian_ll_item3);
		
		//MACD
		LinearLayout macd = new LinearLayout(this);
		LinearLayout.LayoutParams macd_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		macd_params.setMargins(record.Dip2Pix(10), record.Dip2Pix(10), record.Dip2Pix(10), record.Dip2Pix(10));
		macd.setLayoutParams(macd_params);
		macd.setGravity(Gravity.CENTER_VERTICAL);
		macd.setOrientation(LinearLayout.VERTICAL);
		
		TextView macd_tv = new TextView(this);
		macd_tv.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
		macd_tv.setText("MACD:2倍的(DIFF-DEA)");
		macd_tv.setTextSize(14);
		macd_tv.setTextColor(Pub.getColor(this,"tzt_mainFontColor_1"));
		macd.addView(macd_tv);
		tzt_main_ll.addView(macd);
    }
    
    /**
     * Builds three RSI rows, each ranged 2 to 100, stored in columns 2 to 4 of row 6, followed by
     * a bottom spacer.
     */
    public void addRSISetting(int value1, int value2, int value3) { //RSI参数设置
    	settings_ll_list = new ArrayList<LinearLayout>();
    	
		//1.RSI_1(RSI第一个参数)
    	LinearLayout junxian_ll_item = (LinearLayout) LayoutInflater.from(this).inflate(Pub.getLayoutID(this, "tzt_klinesettings_item"), null);
	    
	    final tztEditText kline_edittext = (tztEditText) junxian_ll_item.findViewById(Pub.getViewID(this, "kline_edittext"));
    	kline_edittext.setLayoutBase(m_vBodyLayout, kline_edittext);

	    setSeekListener(junxian_ll_item, value1, 2, 100); //设置seek监听
	
		settings_ll_list.add(junxian_ll_item);
		tzt_main_ll.addView(junxian_ll_item);
    		
		//2.RSI_2(RSI第二个参数)
    	LinearLayout junxian_ll_item2 = (LinearLayout) LayoutInflater.from(this).inflate(Pub.getLayoutID(this, "tzt_klinesettings_item"), null);
	    
	    final tztEditText kline_edittext2 = (tztEditText) junxian_ll_item2.findViewById(Pub.getViewID(this, "kline_edittext"));
    	kline_edittext2.setLayoutBase(m_vBodyLayout, kline_edittext2);

	    setSeekListener(junxian_ll_item2, value2, 2, 100); //设置seek监听
	
		settings_ll_list.add(junxian_ll_item2);
		tzt_main_ll.addView(junxian_ll_item2);
		
		//3.RSI_3(RSI第三个参数)
    	LinearLayout junxian_ll_item3 = (LinearLayout) LayoutInflater.from(this).inflate(Pub.getLayoutID(this, "tzt_klinesettings_item"), null);
	    
	    final tztEditText kline_edittext3 = (tztEditText) junxian_ll_item3.findViewById(Pub.getViewID(this, "kline_edittext"));
    	kline_edittext3.setLayoutBase(m_vBodyLayout, kline_edittext3);

	    setSeekListener(junxian_ll_item3, value3, 2, 100); //设置seek监听
	
		settings_ll_list.add(junxian_ll_item3);
		tzt_main_ll.addView(junxian_ll_item3);
		
		LinearLayout line = new LinearLayout(this);
		line.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, record.Dip2Pix(10)));
		line.setGravity(Gravity.CENTER);
		line.setOrientation(LinearLayout.VERTICAL);
		tzt_main_ll.addView(line); //底部间隔
    }
    
    /**
     * WR has a single row ranged 2 to 100, so only column 2 of row 7 is read and written.
     */
    public void addWRSetting(int value1) { //WR参数设置
    	settings_ll_list = new ArrayList<LinearLayout>();
    	
		//1.WR参数
    	LinearLayout junxian_ll_item = (LinearLayout) LayoutInflater.from(this).inflate(Pub.getLayoutID(this, "tzt_klinesettings_item"), null);
	    
	    final tztEditText kline_edittext = (tztEditText) junxian_ll_item.findViewById(Pub.getViewID(this, "kline_edittext"));
    	kline_edittext.setLayoutBase(m_vBodyLayout, kline_edittext);

	    setSeekListener(junxian_ll_item, value1, 2, 100); //设置seek监听
	
		settings_ll_list.add(junxian_ll_item);
		tzt_main_ll.addView(junxian_ll_item);
    }
    
    /**
     * Builds the KDJ rows: the first ranged 1 to 100 and the other two ranged 2 to 40, matching
     * the SaveSettings checks for columns 2 to 4 of row 5.
     */
    public void addKDJSetting(int value1, int value2, int value3) { //KDJ参数设置
    	settings_ll_list = new ArrayList<LinearLayout>();
    	
		//1.KDJ_1参数
    	LinearLayout junxian_ll_item = (LinearLayout) LayoutInflater.from(this).inflate(Pub.getLayoutID(this, "tzt_klinesettings_item"), null);
	    
	    final tztEditText kline_edittext = (tztEditText) junxian_ll_item.findViewById(Pub.getViewID(this, "kline_edittext"));
    	kline_edittext.setLayoutBase(m_vBodyLayout, kline_edittext);

	    setSeekListener(junxian_ll_item, value1, 1, 100); //设置seek监听
	
		settings_ll_list.add(junxian_ll_item);
		tzt_main_ll.addView(junxian_ll_item);
    		
		//2.KDJ_2参数
    	LinearLayout junxian_ll_item2 = (LinearLayout) LayoutInflater.from(this).inflate(Pub.getLayoutID(this, "tzt_klinesettings_item"), null);
	    
	    final tztEditText kline_edittext2 = (tztEditText) junxian_ll_item2.findViewById(Pub.getViewID(this, "kline_edittext"));
    	kline_edittext2.setLayoutBase(m_vBodyLayout, kline_edittext2);

	    setSeekListener(junxian_ll_item2, value2, 2, 40); //设置seek监听
	
		settings_ll_list.add(junxian_ll_item2);
		tzt_main_ll.addView(junxian_ll_item2);
		
		//3.KDJ_3参数
    	LinearLayout junxian_ll_item3 = (LinearLayout) LayoutInflater.from(this).inflate(Pub.getLayoutID(this, "tzt_klinesettings_item"), null);
	    
	    final tztEditText kline_edittext3 = (tztEditText) junxian_ll_item3.findViewById(Pub.getViewID(this, "kline_edittext"));
    	kline_edittext3.setLayoutBase(m_vBodyLayout, kline_edittext3);

	    setSeekListener(junxian_ll_item3, value3, 2, 40); //设置seek监听
	
		settings_ll_list.add(junxian_ll_item3);
		tzt_main_ll.addView(junxian_ll_item3);
		
		LinearLayout line = new LinearLayout(this);
		line.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, record.Dip2Pix(10)));
		line.setGravity(Gravity.CENTER);
		line.setOrientation(LinearLayout.VERTICAL);
		tzt_main_ll.addView(line); //底部间隔
    }
    
    /**
     * Builds two BOLL rows ranged 5 to 100 and 2 to 100 for columns 2 and 3 of row 9. The second
     * row's right caption is made INVISIBLE, so it keeps its space and the row layout stays
     * aligned with the first.
     */
    public void addBOLLSetting(int value1, int value2) { //BOLL参数设置
    	settings_ll_list = new ArrayList<LinearLayout>();
    	
		//1.BOLL_1参数: 标准差
    	LinearLayout junxian_ll_item = (LinearLayout) LayoutInflater.from(this).inflate(Pub.getLayoutID(this, "tzt_klinesettings_item"), null);
	    TextView kline_left_tv = (TextView) junxian_ll_item.findViewById(Pub.getViewID(this, "tv_kline_left"));
	    kline_left_tv.setVisibility(View.VISIBLE);
	    kline_left_tv.setText("标准差");
	    
	    final tztEditText kline_edittext = (tztEditText) junxian_ll_item.findViewById(Pub.getViewID(this, "kline_edittext"));
    	kline_edittext.setLayoutBase(m_vBodyLayout, kline_edittext);

	    setSeekListener(junxian_ll_item, value1, 5, 100); //设置seek监听
	
		settings_ll_list.add(junxian_ll_item);
		tzt_main_ll.addView(junxian_ll_item);
    		
		//2.BOLL_2参数: 宽度
    	LinearLayout junxian_ll_item2 = (LinearLayout) LayoutInflater.from(this).inflate(Pub.getLayoutID(this, "tzt_klinesettings_item"), null);
	    TextView kline_left_tv2 = (TextView) junxian_ll_item2.findViewById(Pub.getViewID(this, "tv_kline_left"));
	    kline_left_tv2.setVisibility(View.VISIBLE);
	    kline_left_tv2.setText("宽度");
	    
	    TextView kline_right_tv2 = (TextView) junxian_ll_item2.findViewById(Pub.getViewID(this, "tv_kline_right"));
	    kline_right_tv2.setVisibility(View.INVISIBLE); //隐藏右侧文字
	    
	    final tztEditText kline_edittext2 = (tztEditText) junxian_ll_item2.findViewById(Pub.getViewID(this, "kline_edittext"));
    	kline_edittext2.setLayoutBase(m_vBodyLayout, kline_edittext2);

	    setSeekListener(junxian_ll_item2, value2, 2, 100); //设置seek监听
	
		settings_ll_list.add(junxian_ll_item2);
		tzt_main_ll.addView(junxian_ll_item2);
		
		LinearLayout line = new LinearLayout(this);
		line.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, record.Dip2Pix(10)));
		line.setGravity(Gravity.CENTER);
		line.setOrientation(LinearLayout.VERTICAL);
		tzt_main_ll.addView(line); //底部间隔
    }
	    
    /**
     * Fills a row's range labels, bar position and number, then links box and bar. The bar
     * position is a percentage of the range, relying on SeekBar's default maximum of 100. Typing
     * moves the bar, dragging writes the number, and releasing the bar saves.
     */
    @SuppressLint("DefaultLocale") public void setSeekListener(final LinearLayout junxian_ll_item, final int nowNumber, final int leftNumber, final int rightNumber) { //seek监听
    	// Set true so that, once the listeners below are attached, dragging the bar writes the
    	// number into the box.
    	notHandleAfterSeekBarChangedEvent = true;
    	
    	final tztEditText kline_edittext   = (tztEditText) junxian_ll_item.findViewById(Pub.getViewID(this, "kline_edittext"));
	    final SeekBar 	kline_seekbar      = (SeekBar) junxian_ll_item.findViewById(Pub.getViewID(this, "kline_seekbar"));
	    TextView        kline_leftnumer   = (TextView) junxian_ll_item.findViewById(Pub.getViewID(this, "kline_leftnumer"));
	    TextView        kline_rightnumer  = (TextView) junxian_ll_item.findViewById(Pub.getViewID(this, "kline_rightnumer"));
	    
	    kline_leftnumer.setText("" + leftNumber);
		kline_rightnumer.setText("" + rightNumber);
	    // Integer division truncates the position. For example, a value of 10 in the range 1–250
	    // gives 9*100/249 = 3.
	    kline_seekbar.setProgress((nowNumber - leftNumber) * 100 /(rightNumber - leftNumber) );
	    // The text is set before the watcher is attached, so this initial value does not run
	    // afterTextChanged.
	    kline_edittext.setText("" + nowNumber);
	    
	    kline_edittext.addTextChangedListener(new TextWatcher() { //编辑text栏
	         // Last value accepted for this row. The bar is moved only when a newly typed number
	         // differs from it.
	         int tempnum = nowNumber; //默认当前值
	         
	         @Override
	         public void onTextChanged(CharSequence s, int start, int before, int count) { 
	        	 tztEditText etStr = kline_edittext;
	    		 String strVal = etStr.getText().toString();	    		
	    		 etStr.setRightCleanImg(etStr, strVal);
	         }
	         
	         @Override
	         public void beforeTextChanged(CharSequence s, int start, int count,int after) {

	         }
	         
	         @Override
	         public void afterTextChanged(Editable s) {
	        	int width = 0;
	 	    	try {
	 	    		// Text that cannot be parsed, such as an empty box, is treated as the lower
	 	    		// bound, which passes the range checks below and so moves the bar to position
	 	    		// 0.
	 	    		width = Integer.parseInt(s.toString());
	 	    	} catch(Exception e) {
	 	    		width = leftNumber; //无法解析时按下限处理
	 	    	}
	    			
	    		// Out-of-range numbers leave both the bar and tempnum unchanged; SaveSettings
	    		// rejects them later with a range message.
	    		if(width < leftNumber) //小于下限不处理
	    			return;
	    		
	    		if(width > rightNumber) //不可高于上限
	    			return;
	    		
	          	int temptempnum = tempnum;	          
	          	tempnum = width;
	          	// Rounds to the nearest percent. For the range 5–40, typing 12 gives 7*100/35 =
	          	// 20.0, then 200+5 = 205, and 205/10 = 20; typing 13 gives 22.86, then 233, and
	          	// 233/10 = 23.
	          	int progressWidth = (int) ((width - leftNumber) * 100.0f / (rightNumber - leftNumber) * 10 + 5) / 10; //四舍五入
	          	
	          	// The bar is moved only when the number and its bar position really changed. The
	          	// flag is cleared only then, because only then does a progress callback follow.
	          	if(temptempnum != tempnum && kline_seekbar.getProgress() != progressWidth){
	          		notHandleAfterSeekBarChangedEvent = false;
	    	    	kline_seekbar.setProgress(progressWidth); //更新进度条
	          	}
	         }
	    });
	    
	    kline_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() { //拖动进度条
	        @Override
	        public void onStopTrackingTouch(SeekBar seekBar) {
	    		// Saving happens once, when the finger lifts, and not on every progress step.
	    		SaveSettings(); //保存属性
	        }
	        
	        @Override
	        public void onStartTrackingTouch(SeekBar seekBar) {

	        }
	        
	        @Override
	        public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {	        	
	        	// This is the inverse of the percent mapping, rounded to the nearest whole number.
	        	// For the range 1–250 at progress 3, 1+249*3/100 = 8.47 gives 84.7+5 = 89 and
	        	// 89/10 = 8, so a bar position does not always give back the number that produced
	        	// it.
	        	int width = (int) ((leftNumber + (float)(rightNumber - leftNumber) * progress / 100) * 10 + 5) / 10; //四舍五入
	        	// When the bar was moved by typing, the flag is false and the box is left
	        	// untouched; the flag is then set back to true for later drags.
	        	if(notHandleAfterSeekBarChangedEvent)
	        		kline_edittext.setText("" + width); //设置text值	
	        	notHandleAfterSeekBarChangedEvent = true;  
	        }
	    });	
    }
    
    /**
     * Defaults come from the "techsetindicate" table, which is read with the same row and column
     * layout as record.m_nKIndicate. Setting the box text runs each row's watcher, which moves the
     * bar, and the closing SaveSettings then checks and stores the defaults.
     */
    public void ResetSettings() { //重置
    	isInputError = false;
    	String[][] str2array = Pub.SplitStr2Array(Rc.getMapValue().get("techsetindicate", 8));
    	Target target = Target.getTarget(m_target);
    	if(target == null)
    		return;
    	
    	switch (target) {
			case JunXianSetting: //均线
				// The moving-average reset turns adjustment off, shows the lines, and rebuilds the
				// rows from the default table's row 2.
				record.m_nKlineFuquan = 0;
				setFuquanSwitch(0);
				
				record.m_nKlineShowJunXian  = 1;
				SetKlineVisible(record.m_nKlineShowJunXian == 1); //设置显隐
				ll_m_junxianLB.setVisibility(record.m_nKlineShowJunXian == 1 ? View.VISIBLE : View.GONE);
				
				// Both the list and the container are cleared before rebuilding, so old rows are
				// not kept in either.
				settings_ll_list = new ArrayList<LinearLayout>();
		    	ll_m_junxianLB.removeAllViews();
		    	
		    	//列表显示set,只有str2array[2][i]不为-1的情况才可以显示
		    	for(int i=2, length=str2array[2].length; i< length; i++){
					if(!str2array[2][i].equals("-1"))
						addKlineItem(Pub.parseInt(str2array[2][i]));			
				}
				break;
				
			case MACD: //MACD
				if(settings_ll_list == null || settings_ll_list.size() < 1) 
					return; 
				
				for(int i=0; i<settings_ll_list.size(); i++) {
					LinearLayout junxian_ll_item = settings_ll_list.get(i);
					EditText kline_edittext = (EditText) junxian_ll_item.findViewById(Pub.getViewID(this, "kline_edittext"));
					// Row i of the list gets the default from column i+2, the same mapping that
					// SaveSettings uses to write it back.
					kline_edittext.setText(str2array[4][i+2]);
				}
				break;
				
			case RSI: //RSI
				if(settings_ll_list == null || settings_ll_list.size() < 1) 
					return; 
				
				for(int i=0; i<settings_ll_list.size(); i++) {
					LinearLayout junxian_ll_item = settings_ll_list.get(i);
					EditText kline_edittext = (EditText) junxian_ll_item.findViewById(Pub.getViewID(this, "kline_edittext"));
					kline_edittext.setText(str2array[6][i+2]);
				}
				break;
				
			case WR: //WR
				if(settings_ll_list == null || settings_ll_list.size() < 1) 
					return; 
				
				for(int i=0; i<settings_ll_list.size(); i++) {
					LinearLayout junxian_ll_item = settings_ll_list.get(i);
					EditText kline_edittext = (EditText) junxian_ll_item.findViewById(Pub.getViewID(this, "kline_edittext"));
					kline_edittext.setText(str2array[7][i+2]);
				}
				break;
			case KDJ: //KDJ
				if(settings_ll_list == null || settings_ll_list.size() < 1) 
					return; 
				
				for(int i=0; i<settings_ll_list.size(); i++) {
					LinearLayout junxian_ll_item = settings_ll_list.get(i);
					EditText kline_edittext = (EditText) junxian_ll_item.findViewById(Pub.getViewID(this, "kline_edittext"));
					kline_edittext.setText(str2array[5][i+2]);
				}
				break;
			case BOLL: //BOLL
				if(settings_ll_list == null || settings_ll_list.size() < 1) 
					return; 
				
				for(int i=0; i<settings_ll_list.size(); i++) {
					LinearLayout junxian_ll_item = settings_ll_list.get(i);
					EditText kline_edittext = (EditText) junxian_ll_item.findViewById(Pub.getViewID(this, "kline_edittext"));
					kline_edittext.setText(str2array[9][i+2]);
				}
				break;
			default:
				break;
		}
    	
    	// For the moving average this also writes "-1" into the default table's unused slots,
    	// since SaveSettings always fills all five columns.
    	SaveSettings(); //重置属性
    }
    
    /**
     * Set by showErrorFormat and cleared at the start of SaveSettings and ResetSettings; the final
     * save step in SaveSettings runs only while it is false.
     */
    private boolean isInputError = false;
    
    /**
     * Checks the rows in list order and writes each accepted value into record.m_nKIndicate at
     * once. At the first unparsable or out-of-range value it shows a toast and returns, so earlier
     * values stay written but saveConfig, the focus move and keyboard hiding are skipped.
     */
    public void SaveSettings() { //保存属性
    	isInputError = false;
    	Target target = Target.getTarget(m_target);
    	if(target == null)
    		return;
    	
    	switch (target) {
			case JunXianSetting: //均线
				if(settings_ll_list == null) 
					return; 
				
				// All five slots, columns 2 to 6, are written every time. Rows fill them in order
				// and the rest get "-1"; for example, two rows of 5 and 10 give 5,10,-1,-1,-1.
				for(int i=0; i<5; i++) {
					if(i < settings_ll_list.size()) {
						LinearLayout junxian_ll_item = settings_ll_list.get(i);
						tztEditText kline_edittext = (tztEditText) junxian_ll_item.findViewById(Pub.getViewID(this, "kline_edittext"));
						
						int availableDay = 0;
						try {
							// Empty or non-numeric text makes parseInt throw, which leads to the
							// generic "请输入正确的数字" message.
							availableDay = Integer.parseInt(kline_edittext.getText().toString());
						} catch(Exception e) {
							showErrorFormat(-1, -1);
							return;
						}
						    
						if(availableDay < 1 || availableDay > 250) {
							showErrorFormat(1, 250);
							return;  //返回展示错误
						}
						// This branch stores the box text as typed, so "05" is kept as "05"; the
						// other indicator cases store the parsed number instead.
						record.m_nKIndicate[2][i+2] = "" + kline_edittext.getText().toString();
					} else {
						record.m_nKIndicate[2][i+2] = "-1"; //未使用的均线置为-1
					}
				}
				break;
	
			case MACD: //MACD
				if(settings_ll_list == null || settings_ll_list.size() < 1) 
					return; 
				
				for(int i=0; i<settings_ll_list.size(); i++) {
					LinearLayout junxian_ll_item = settings_ll_list.get(i);
					EditText kline_edittext = (EditText) junxian_ll_item.findViewById(Pub.getViewID(this, "kline_edittext"));
						
					int availableDay = 0;
					try {
						availableDay = Integer.parseInt(kline_edittext.getText().toString());
					} catch(Exception e) {
						showErrorFormat(-1, -1);
						return;
					}
					// These per-index bounds match the bar ranges set in addMACDSetting, so any
					// value reachable with the bar passes.
					if(i == 0 && (availableDay < 5 || availableDay > 40)) { //MACD短期
						showErrorFormat(5, 40);
						return;  //返回展示错误
					} else if(i == 1 && (availableDay < 10 || availableDay > 100)) { //MACD长期
						showErrorFormat(10, 100);
						return;  //返回展示错误
					} else if(i == 2 && (availableDay < 2 || availableDay > 40)) { //MACD M平均数
						showErrorFormat(2, 40);
						return;  //返回展示错误
					}
					record.m_nKIndicate[4][i+2] = "" + availableDay;
				}
				break;
				
			case RSI: //RSI
				if(settings_ll_list == null || settings_ll_list.size() < 1) 
					return; 
				
				for(int i=0; i<settings_ll_list.size(); i++) {
					LinearLayout junxian_ll_item = settings_ll_list.get(i);
					EditText kline_edittext = (EditText) junxian_ll_item.findViewById(Pub.getViewID(this, "kline_edittext"));
						
					int availableDay = 0;
					try {
						availableDay = Integer.parseInt(kline_edittext.getText().toString());
					} catch(Exception e) {
						showErrorFormat(-1, -1);
						return;
					}
					    
					if(availableDay < 2 || availableDay > 100) {
						showErrorFormat(2, 100);
						return;  //返回展示错误
					}
					record.m_nKIndicate[6][i+2] = "" + availableDay;
				}
				break;
				
			case WR: //WR
				if(settings_ll_list == null || settings_ll_list.size() < 1) 
					return; 
				
				for(int i=0; i<settings_ll_list.size(); i++) {
					LinearLayout junxian_ll_item = settings_ll_list.get(i);
					EditText kline_edittext = (EditText) junxian_ll_item.findViewById(Pub.getViewID(this, "kline_edittext"));
						
					int availableDay = 0;
					try {
						availableDay = Integer.parseInt(kline_edittext.getText().toString());
					} catch(Exception e) {
						showErrorFormat(-1, -1);
						return;
					}
					    
					if(availableDay < 2 || availableDay > 100) {
						showErrorFormat(2, 100);
						return;  //返回展示错误
					}
					record.m_nKIndicate[7][i+2] = "" + availableDay;
				}
				break;
			case KDJ: //KDJ
				if(settings_ll_list == null || settings_ll_list.size() < 1) 
					return; 
				
				for(int i=0; i<settings_ll_list.size(); i++) {
					LinearLayout junxian_ll_item = settings_ll_list.get(i);
					EditText kline_edittext = (EditText) junxian_ll_item.findViewById(Pub.getViewID(this, "kline_edittext"));
						
					int availableDay = 0;
					try {
						availableDay = Integer.parseInt(kline_edittext.getText().toString());
					} catch(Exception e) {
						showErrorFormat(-1, -1);
						return;
					}
					if(i == 0 && (availableDay < 1 || availableDay > 100)) { //KDJ_1参数
						showErrorFormat(1, 100);
						return;  //返回展示错误
					} else if((i == 1 || i == 2) && (availableDay < 2 || availableDay > 40)) { //KDJ_2参数;KDJ_3参数
						showErrorFormat(2, 40);
						return;  //返回展示错误
					}
					record.m_nKIndicate[5][i+2] = "" + availableDay;
				}
				break;
			case BOLL: //BOLL
				if(settings_ll_list == null || settings_ll_list.size() < 1) 
					return; 
				
				for(int i=0; i<settings_ll_list.size(); i++) {
					LinearLayout junxian_ll_item = settings_ll_list.get(i);
					EditText kline_edittext = (EditText) junxian_ll_item.findViewById(Pub.getViewID(this, "kline_edittext"));
						
					int availableDay = 0;
					try {
						availableDay = Integer.parseInt(kline_edittext.getText().toString());
					} catch(Exception e) {
						showErrorFormat(-1, -1);
						return;
					}
					
					if(i == 0 && (availableDay < 5 || availableDay > 100)) { //BOLL_1参数标准差
						showErrorFormat(5, 100);
						return;  //返回展示错误
					}
					if(i == 1 && (availableDay < 2 || availableDay > 100)) { //BOLL_2参数宽度
						showErrorFormat(2, 100);
						return;  //返回展示错误
					}
					record.m_nKIndicate[9][i+2] = "" + availableDay;
				}
				break;
			default:
				break;
		}
    	
    	// Moving focus to the body takes it away from the edit box, whose focus listener then
    	// brings back the seek bar, before the configuration is saved and the custom keyboard is
    	// hidden.
    	if(!isInputError) { //无报错才保存	    	
    		m_vBodyLayout.setFocusable(true);
    		m_vBodyLayout.setFocusableInTouchMode(true);
    		m_vBodyLayout.requestFocus();
    		m_vBodyLayout.requestFocusFromTouch();
    		
    		saveConfig(); //保存属性	    		 
    		if(m_vBodyLayout.getKeyBoardView() != null) {
    			m_vBodyLayout.getKeyBoardView().hideKeyboard(); //隐藏键盘      	
			}
    	}
    }
    
    /**
     * Chooses the builder for the current indicator and passes its starting values, parsed from
     * columns 2 onward of the indicator's row in record.m_nKIndicate. Indicators without a case
     * get no parameter rows.
     */
    public void addSettings() {
    	Target target = Target.getTarget(m_target);
    	if(target == null)
    		return;
    	
    	switch (target) {
			case JunXianSetting: //均线
				addJunXianSetting(); //添加均线设置
				break;
			case MACD: //MACD
				addMACDSetting(Pub.parseInt(record.m_nKIndicate[4][2]), Pub.parseInt(record.m_nKIndicate[4][3]) , Pub.parseInt(record.m_nKIndicate[4][4]));
				break;
			case RSI: //RSI
				addRSISetting(Pub.parseInt(record.m_nKIndicate[6][2]), Pub.parseInt(record.m_nKIndicate[6][3]) , Pub.parseInt(record.m_nKIndicate[6][4]));
				break;
			case WR: //WR
				addWRSetting(Pub.parseInt(record.m_nKIndicate[7][2]));
				break;
			case KDJ: //KDJ
				addKDJSetting(Pub.parseInt(record.m_nKIndicate[5][2]), Pub.parseInt(record.m_nKIndicate[5][3]) , Pub.parseInt(record.m_nKIndicate[5][4]));
				break;
			case BOLL: //BOLL
				addBOLLSetting(Pub.parseInt(record.m_nKIndicate[9][2]), Pub.parseInt(record.m_nKIndicate[9][3]));
				break;
			default:
				break;
		} 		
    }
	
	/**
	 * Both arguments -1, or a maximum below the minimum, give the generic message; otherwise the
	 * range is shown, for example 输入值大小不在"5-40"范围内. Setting isInputError blocks the final save in
	 * SaveSettings.
	 */
	public void showErrorFormat(int leftNumber, int rightNumber) {
    	isInputError = true;
		
    	if((leftNumber == -1 && rightNumber == -1) || rightNumber < leftNumber )
    		Toast.makeText(this, "请输入正确的数字", 500).show();
    	else
    		Toast.makeText(this, "输入值大小不在\"" + leftNumber + "-" + rightNumber + "\"范围内", 500).show();
	}  
}
