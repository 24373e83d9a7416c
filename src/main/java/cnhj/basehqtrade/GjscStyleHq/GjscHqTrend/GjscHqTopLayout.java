/*
 * Fills the header panel of a quote screen with the current price, its change, and a grid of
 * figures whose labels and contents depend on the market group that the owning trend layout
 * derives from the stock type. Quote replies are parsed by getLonNow into a StockData snapshot.
 * refreshHqTopData then posts a message, and the handler calls xuanRanData, which picks the
 * per-group fill method. changeViews runs once when the views are built and sets the labels and
 * row visibility for the same group codes, so label slots and value slots must stay paired. Clicks
 * on the panel add or remove the stock from the local user list and sync that to the server, open
 * the stock-mood dialogs backed by three trade requests, or jump to the industry page.
 */
package cnhj.basehqtrade.GjscStyleHq.GjscHqTrend;

import TztAjaxEngine.AjaxEngine;

import android.app.Activity;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zalravel.tool.Image;
import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.widget.tztRelativeLayout;

import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.LonNow2013Data;
import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.StockData;
import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.StockStruct;

import com.zalravel.android.simple.base.FormBase;
import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.actionstruct.TztAction55_AddDelUserStock;
import com.zalravel.android.simple.struct.operatstruct.AttentionStockStruct;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.operatstruct.TztGGQQUserstock;
import com.zalravel.android.simple.struct.operatstruct.TztGotoFunction;
import com.zalravel.android.simple.struct.operatstruct.TztStockType;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Several members used here without a declaration, such as record, pageData, ChangePage,
 * startDialog, createReqWithoutLink and m_pDialog, are inherited from LayoutBase. Request bodies
 * are built in setData and replies are handled in getData, both keyed on req.action.
 */
public class GjscHqTopLayout extends LayoutBase implements View.OnClickListener{
	/**
	 * The quote snapshot that every fill method reads. getLonNow and checkStock replace it with a
	 * new object rather than updating it, so never keep a reference to the old one.
	 */
	public StockData m_pStockData;
	/**
	 * Parser used by getLonNow to turn a quote reply into a fresh StockData.
	 */
	LonNow2013Data m_pTztLonNow2013Data = new LonNow2013Data();
	/**
	 * The stock given to the constructor. initData copies its name, code and type, and getLonNow
	 * passes its type to the parser.
	 */
	public StockStruct pStockStruct;
	LinearLayout mainLayout;
	LinearLayout LeftTopLayout;
	public CRect m_rSelfStockRect = null;
	public CRect m_rIndustryRect = null;
	
	/**
	 * Flash state. 1 means the last price change was a rise or an equal value, -1 means a fall,
	 * and 0 means no flash. xuanRanData sets it and a delayed runnable clears it 800 ms later.
	 */
	public int nPriceChangeed = 0;
	public int fontColor = Pub.fontColor;
	public int linecolor = Pub.getColor(getContext(),"tzt_hqtop_line_color");
	
	public int bgcolor = Pub.getColor(getContext(),"tzt_hqtop_bgcolor");
	
	public final int SELF_SIZE = record.Dip2Pix(30);
	/**
	 * The last new-price string that was drawn. It stays empty until the first price of at least
	 * 0.01 arrives, so the first price never causes a flash.
	 */
	public String sLastDrawPrice = "";
	public int nNewPriceFontSize = record.getMainFont()*3;
	public int nNewUpRangeFontSize = record.Dip2Pix(record.m_nMainFont);
	public int nMarginBotton = record.Dip2Pix(5);
	/**
	 * The attention record (price and date) behind the stock-mood feature. It stays null until
	 * OnInitStockMoodImage, getData for action 41329 or OnDealAttentionStock creates it. While it
	 * is null, the attention code, name and type fall back to the FormBase static fields.
	 */
	protected AttentionStockStruct m_pAttentionStock;
	protected CRect m_rStockMoodRect = null;
	protected Image m_imgStockMood;
	public Image m_imgAddSelf;
	public Image m_imgDelSelf;
	/**
	 * Text for the mood range. OnInitStockMoodImage resets it to the default caption or sets it to
	 * an absolute percentage such as "12.5%".
	 */
	protected String m_sStockMoodRange = "股市心情";
	protected int m_nStockMoodRangeColor = Pub.fontColor;
	protected int m_nStockMoodImageSize = record.Dip2Pix(20);
	protected final int nLableColor = Pub.getColor(getContext(),
			"tzt_gjsctrendtop_lable_color");
	protected int m_nTextborder = record.Dip2Pix(2);
	/**
	 * The add/delete flag for the user-stock request: 1 deletes and 0 adds. setAddDelUserStockReq
	 * sets it, and the default branch of setData reads it.
	 */
	public int m_nAddDelUserStock;
	/**
	 * View tags that onClick switches on. Each clickable view gets one of these in initViews or
	 * changeViews.
	 */
	static final int addOrDelSelfStockTag = 100;
	static final int gushixinqingTag = 101;
	static final int IndustryTag = 102;
	/**
	 * The owning trend layout. It maps raw stock types to group codes through getExtHqType and
	 * supplies the stock currently shown. It must not be null, because changeViews and xuanRanData
	 * call it without a check.
	 */
	public GjscHqTrendLayout pGjscHqTrendLayout;
	/**
	 * The order matters: the fields are stored first, then initData creates m_pStockData, and only
	 * then onInit builds the views, because changeViews reads m_pStockData's type.
	 */
	public GjscHqTopLayout(Activity context,tztRelativeLayout.RootContainerCallBack RootCall,GjscHqTrendLayout pGjscHqTrendLayout,int nPageType,CRect DrawRect,StockStruct pStockStruct) {
		super(context, RootCall, DrawRect,nPageType, false);
		pageData.m_nPageType = nPageType;
		this.pStockStruct = pStockStruct;
		this.pGjscHqTrendLayout = pGjscHqTrendLayout;
		// Must run before onInit, since changeViews dereferences m_pStockData.
		initData();
		onInit();
	}
	
	@Override
	public void initData() {
		// Creates the snapshot only when none exists, so the repeated calls from getData and
		// onClick keep the current data. A new snapshot gets only name, code and type, and only
		// when pStockStruct is not null.
		if(m_pStockData==null){
			m_pStockData = new StockData();
			if(pStockStruct!=null){
				m_pStockData.setStock_Name(pStockStruct.m_StockName);
				m_pStockData.setStock_Code(pStockStruct.m_StockCode);
				m_pStockData.setStock_Type(pStockStruct.m_StockType);
			}
		}
	}

	@Override
	public void onInit() {
		// Clears the child views and then runs initViews. initViews inflates the layout only while
		// mainLayout is still null.
		this.removeAllViews();
		initViews();
	}

	/**
	 * View references cached on first lookup. The fill methods find each one by resource name only
	 * while its field is null, and reuse it after that.
	 */
	LinearLayout ll_NewPrice;
	LinearLayout ll_zhangdie;
	LinearLayout ll_tingpai;
	LinearLayout ll_addOrDelSelf;
	TextView tv_NewPrice;
	TextView tv_UpDown;
	TextView tv_PriceRange;
	TextView tv_tingpai;
	
	TextView tv_rtvalue1;
	TextView tv_rtlabel2;
	TextView tv_rtvalue2;
	TextView tv_rtvalue3;
	TextView tv_rtvalue4;
	
	TextView tv_value11;
	TextView tv_value12;
	TextView tv_value13;
	TextView tv_value14;
	
	TextView tv_value21;
	TextView tv_value22;
	TextView tv_value23;
	TextView tv_value24;
	
	TextView tv_value31;
	TextView tv_value32;
	TextView tv_value33;
	TextView tv_value34;
	
	TextView tv_value41;
	TextView tv_value42;
	TextView tv_value43;
	TextView tv_value44;
	ImageView imv_addOrDelSelf;
	/**
	 * Inflates tzt_hq_top_layout into this view. With attachToRoot set to true, LayoutInflater
	 * returns the root argument, so mainLayout ends up referring to this view.
	 */
	public void initViews(){
		if(mainLayout == null){
			LayoutInflater inflater = LayoutInflater.from(getContext());
			mainLayout = (LinearLayout) inflater.inflate(
					Pub.getLayoutID(getContext(),
						"tzt_hq_top_layout"), this, true);
		}
		// If inflation yields nothing, no view is wired and changeViews is skipped.
		if(mainLayout == null){
			return;
		}
		
		// The add/delete icon is looked up once. Its tag sends clicks to the first case of
		// onClick.
		if(imv_addOrDelSelf==null){
			imv_addOrDelSelf = (ImageView) mainLayout.findViewById(Pub.getViewID(getContext(), "imv_addOrDelSelf"));
		}
		
		if(imv_addOrDelSelf!=null){
			imv_addOrDelSelf.setTag(addOrDelSelfStockTag);
			imv_addOrDelSelf.setOnClickListener(this);
		}
		
		// Label text and row visibility depend on the stock group, so this has to run after the
		// layout exists.
		changeViews();
		
	}
	
	/**
	 * Sets the static labels and shows or hides the four grid rows for the stock's group. The
	 * group codes must match the branches in xuanRanData. For example, group 2 labels row 1 with
	 * 成交额, 涨家数, 跌家数 and 平家数, and onInitDaPan writes amount, up count, down count and flat count
	 * into tv_value11 through tv_value14.
	 */
	private void changeViews(){
		if(mainLayout == null){
			return;
		}
		// Group codes handled below are 1 and 5, 2, 6, 8, 3 and 7. Any other code falls through to
		// the normal-stock layout.
		int nStockType = pGjscHqTrendLayout.getExtHqType(m_pStockData.getStock_Type());
		// Groups 1 and 5 use only the four right-top cells (open, high, previous close, low).
		// onInitHkPan fills them, and all grid rows are hidden.
		if (nStockType == 1 || nStockType == 5){
			((TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_rtlabel1"))).setText("今开");//1 = 今开、2 = 最高、3 = 昨收、4 = 最低
			((TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_rtlabel2"))).setText("最高");
			((TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_rtlabel3"))).setText("昨收");
			((TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_rtlabel4"))).setText("最低");
			// With every row gone, the panel shows only the price block and the right-top cells.
			mainLayout.findViewById(Pub.getViewID(getContext(), "tablerow1")).setVisibility(View.GONE);
			mainLayout.findViewById(Pub.getViewID(getContext(), "tablerow2")).setVisibility(View.GONE);
			mainLayout.findViewById(Pub.getViewID(getContext(), "tablerow3")).setVisibility(View.GONE);
			mainLayout.findViewById(Pub.getViewID(getContext(), "tablerow4")).setVisibility(View.GONE);
		}else if (nStockType == 2){//指数
			//成交额、涨家数、跌家数、平家数、最高、最低、委比、量比
			oninitRightTopStyle1(mainLayout);
			// oninitRightTopStyle1 has already reduced the right-top area to two label/value
			// pairs. Row 1 carries amount and advance/decline counts, and row 2 carries high, low
			// and the two ratios.
			mainLayout.findViewById(Pub.getViewID(getContext(), "tablerow1")).setVisibility(View.VISIBLE);
			((TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_label11"))).setText("成交额");
			((TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_label12"))).setText("涨家数");
			((TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_label13"))).setText("跌家数");
			((TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_label14"))).setText("平家数");
			
			mainLayout.findViewById(Pub.getViewID(getContext(), "tablerow2")).setVisibility(View.VISIBLE);
			((TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_label21"))).setText("最高");
			((TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_label22"))).setText("最低");
			((TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_label23"))).setText("委比");
			((TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_label24"))).setText("量比");
			
			// Index quotes use only two rows.
			mainLayout.findViewById(Pub.getViewID(getContext(), "tablerow3")).setVisibility(View.GONE);
			mainLayout.findViewById(Pub.getViewID(getContext(), "tablerow4")).setVisibility(View.GONE);
		}else if (nStockType == 6){//外汇外盘
			// Same right-top reduction as the other grid groups. Row 1 alone holds high, low, time
			// and amount.
			oninitRightTopStyle1(mainLayout);
			//1 = 最高、2 = 最低、3 = 时间、4 = 成交额
			mainLayout.findViewById(Pub.getViewID(getContext(), "tablerow1")).setVisibility(View.VISIBLE);
			((TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_label11"))).setText("最高");
			((TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_label12"))).setText("最低");
			((TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_label13"))).setText("时间");
			((TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_label14"))).setText("成交额");
			
			// Only one row is needed, so rows 2 to 4 are hidden.
			mainLayout.findViewById(Pub.getViewID(getContext(), "tablerow2")).setVisibility(View.GONE);
			mainLayout.findViewById(Pub.getViewID(getContext(), "tablerow3")).setVisibility(View.GONE);
			mainLayout.findViewById(Pub.getViewID(getContext(), "tablerow4")).setVisibility(View.GONE);
		}else if (nStockType == 8){//期货期权
			//内盘、委比、买价、日增、外盘、委差、卖价
			oninitRightTopStyle1(mainLayout);
			// Futures and options fill row 1 with four cells.
			mainLayout.findViewById(Pub.getViewID(getContext(), "tablerow1")).setVisibility(View.VISIBLE);
			((TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_label11"))).setText("内盘");
			((TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_label12"))).setText("委比");
			((TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_label13"))).setText("买价");
			((TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_label14"))).setText("日增");
			
			// Row 2 keeps only three cells. The fourth label and value are hidden just below,
			// which matches onInitQihuo filling only tv_value21 to tv_value23.
			mainLayout.findViewById(Pub.getViewID(getContext(), "tablerow2")).setVisibility(View.VISIBLE);
			((TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_label21"))).setText("外盘");
			((TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_label22"))).setText("委差");
			((TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_label23"))).setText("卖价");
			((TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_label24"))).setVisibility(View.GONE);
			((TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_value24"))).setVisibility(View.GONE);
			
			mainLayout.findViewById(Pub.getViewID(getContext(), "tablerow3")).setVisibility(View.GONE);
			mainLayout.findViewById(Pub.getViewID(getContext(), "tablerow4")).setVisibility(View.GONE);
		}else if(nStockType == 3){//港股
			// Hong Kong stocks fill two full rows, with volume figures in row 1 and price and
			// order-book ratios in row 2.
			oninitRightTopStyle1(mainLayout);
			//1 = 现量、2 = 总量、3 = 均价、4 = 量比、5 = 最高、6 = 最低、7 = 委比、8 = 委差
			mainLayout.findViewById(Pub.getViewID(getContext(), "tablerow1")).setVisibility(View.VISIBLE);
			((TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_label11"))).setText("现量");
			((TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_label12"))).setText("总量");
			((TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_label13"))).setText("均价");
			((TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_label14"))).setText("量比");
			
			mainLayout.findViewById(Pub.getViewID(getContext(), "tablerow2")).setVisibility(View.VISIBLE);
			((TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_label21"))).setText("最高");
			((TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_label22"))).setText("最低");
			((TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_label23"))).setText("委比");
			((TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_label24"))).setText("委差");
			
			mainLayout.findViewById(Pub.getViewID(getContext(), "tablerow3")).setVisibility(View.GONE);
			mainLayout.findViewById(Pub.getViewID(getContext(), "tablerow4")).setVisibility(View.GONE);
		}else if (nStockType == 7){//股权权证
			((TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_rtlabel1"))).setText("行权方式");//1 = 行权方式、2 = 行权价格、3 = 期权种类、4 = 持仓
			((TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_rtlabel2"))).setText("行权价格");
			((TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_rtlabel3"))).setText("期权种类");
			((TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_rtlabel4"))).setText("持仓");
			
			// Group 7 is the only group that shows all four rows, and it also relabels the
			// right-top cells with exercise terms.
			mainLayout.findViewById(Pub.getViewID(getContext(), "tablerow1")).setVisibility(View.VISIBLE);
			// 1 = 总手、2 = 现手、3 = 最高、4 = 最低
			((TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_label11"))).setText("总手");
			((TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_label12"))).setText("现手");
			((TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_label13"))).setText("最高");
			((TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_label14"))).setText("最低");
			
			mainLayout.findViewById(Pub.getViewID(getContext(), "tablerow2")).setVisibility(View.VISIBLE);
			
			//杠杆比率、内在价值、时间价值、溢价率
			((TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_label21"))).setText("杠杆比率");
			((TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_label22"))).setText("内在价值");
			((TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_label23"))).setText("时间价值");
			((TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_label24"))).setText("溢价率");
			
			//合约单位、隐含波动率、Delta、Vega
			mainLayout.findViewById(Pub.getViewID(getContext(), "tablerow3")).setVisibility(View.VISIBLE);
			// These labels are found locally because the fill methods write only to the value
			// views.
			TextView tv_label31 = (TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_label31"));
			tv_label31.setText("合约单位");
			TextView tv_label32 = (TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_label32"));
			tv_label32.setText("隐含波动率");
			TextView tv_label33 = (TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_label33"));
			tv_label33.setText("Delta");
			TextView tv_label34 = (TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_label34"));
			tv_label34.setText("Vega");
			
			//Gamma、Rho、Theta
			mainLayout.findViewById(Pub.getViewID(getContext(), "tablerow4")).setVisibility(View.VISIBLE);
			TextView tv_label41 = (TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_label41"));
			tv_label41.setText("Gamma");
			TextView tv_label42 = (TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_label42"));
			tv_label42.setText("Rho");
			TextView tv_label43 = (TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_label43"));
			tv_label43.setText("Theta");
		}else {
			// 1 = 今开、2 = 所属行业、3 = 换手、4 = 成交额/心情
			((TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_rtlabel1"))).setText("今开");
			((TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_rtlabel3"))).setText("换手");
			// In the normal-stock layout the industry cell is clickable. onClick opens the
			// industry page only when an industry code is present.
			RelativeLayout rl_Industry = (RelativeLayout)mainLayout.findViewById(Pub.getViewID(getContext(), "rl_Industry"));
			rl_Industry.setTag(IndustryTag);
			rl_Industry.setOnClickListener(this);
			((TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_label_bankuai"))).setVisibility(View.VISIBLE);
			LinearLayout ll_chengjiaoe = (LinearLayout)mainLayout.findViewById(Pub.getViewID(getContext(), "ll_chengjiaoe"));
			LinearLayout ll_gushi_xinqing = (LinearLayout)mainLayout.findViewById(Pub.getViewID(getContext(), "ll_gushi_xinqing"));
			if(Rc.cfg.pHqAttrSet.pTztHqAttrSetStockMood.isHaveStockMood()){
				ll_chengjiaoe.setVisibility(View.GONE);
				ll_gushi_xinqing.setVisibility(View.VISIBLE);
				ImageView imv_gushi_xinqing = (ImageView)mainLayout.findViewById(Pub.getViewID(getContext(), "imv_gushi_xinqing"));
				imv_gushi_xinqing.setTag(gushixinqingTag);
				imv_gushi_xinqing.setOnClickListener(this);
			}else{
				ll_chengjiaoe.setVisibility(View.VISIBLE);
				ll_gushi_xinqing.setVisibility(View.GONE);
				((TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_rtlabel4"))).setText("成交额");
			}
			mainLayout.findViewById(Pub.getViewID(getContext(), "tablerow1")).setVisibility(View.VISIBLE);
			((TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_label11"))).setText("最高");
			((TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_label12"))).setText("内盘");
			((TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_label13"))).setText("市盈率");
			((TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_label14"))).setText("成交量");
			
			mainLayout.findViewById(Pub.getViewID(getContext(), "tablerow2")).setVisibility(View.VISIBLE);
			((TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_label21"))).setText("最低");
			((TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_label22"))).setText("外盘");
			// This must agree with onInitNormalStock, which writes amount or volume ratio into
			// tv_value23 on the same condition.
			if(Rc.cfg.pHqAttrSet.pTztHqAttrSetStockMood.isHaveStockMood()){
				((TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_label23"))).setText("成交额");
			}else{
				((TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_label23"))).setText("量比");
			}
			((TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_label24"))).setText("总市值");
			
			// Normal stocks use two rows.
			mainLayout.findViewById(Pub.getViewID(getContext(), "tablerow3")).setVisibility(View.GONE);
			mainLayout.findViewById(Pub.getViewID(getContext(), "tablerow4")).setVisibility(View.GONE);
		}
	}
	
	/**
	 * Passes three parameters to the page switched to by ChangePage(1505): a title built as
	 * industry name, CR-LF, industry code; a menu action string; and the industry code. onClick
	 * calls this only when the code is non-empty.
	 */
	public void onBanKuaiChildClick(){
		TztDealPassParam.SetParam("PARAM_TITLE",m_pStockData.getStock_IndustryName()+"\r\n"+m_pStockData.getStock_IndustryCode());
		TztDealPassParam.SetParam("PARAM_HQMENUACTION", "20199");
		TztDealPassParam.SetParam("PARAM_INFOSTRING",m_pStockData.getStock_IndustryCode());
		ChangePage(1505, true);
	}

	/**
	 * After a reply has been handled, the panel is only redrawn.
	 */
	@Override
	public void doDealAfterGetData(Req req) {
		refreshHqTopData();
	}
	
	TztAction55_AddDelUserStock pAddDelUserStock;
	/**
	 * Creates the add/delete helper on first use and then sends the linked requests. The default
	 * branches of setData and getData dereference pAddDelUserStock, so they depend on this having
	 * run at least once.
	 */
	@Override
	public void createReq(boolean bInsertExecReq) {
		if(pAddDelUserStock==null)pAddDelUserStock = new TztAction55_AddDelUserStock(this);
		createReqWithoutLink();
	}
	
	/**
	 * Does nothing unless user-stock sync is on. It records 1 for delete or 0 for add and sends
	 * background action 55; the request body comes from the default branch of setData.
	 */
	public void setAddDelUserStockReq(boolean bDel){
		if(!record.m_bUserStockSyn)return;
		m_nAddDelUserStock = bDel?1:0;
		Req req = new Req(55,record.m_nUserStockLinkType,this);
		req.IsBg = true;
		req.sendData();
	}

	/**
	 * Picks a colour from the sign of the change text. A single leading minus gives the down
	 * colour, and a value of at least 0.0001 gives the up colour. A leading "--" is excluded from
	 * the minus test. Examples: "-0.12" is down, "0.35" is up, "0.00" gets the plain font colour.
	 */
	public int getPriceColor(String value) {
		if (value.startsWith("-")&&!value.startsWith("--"))
			return Pub.DownPriceColor;
		else if (Pub.parseFloat(value)>=0.0001)
			return Pub.UpPriceColor;
		else
			return Pub.fontColor;
	}
	
	/**
	 * A Handler built with no arguments binds to the Looper of the thread that creates it. Because
	 * this one is created during construction, rendering runs on that thread whichever thread
	 * calls refreshHqTopData.
	 */
	private HqTopHandler mHandler = new HqTopHandler();
	private class HqTopHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Within this class only message 0 is sent, by refreshHqTopData. Message 1 rebuilds
			// the views.
			switch (msg.what) {
			case 1:
				initViews();
				break;
			case 0:
				xuanRanData();
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * One render pass. It refreshes the mood image, detects a price change for the flash, then
	 * dispatches to the fill method for the stock's group.
	 */
	private void xuanRanData(){
		if(m_pStockData == null)return;
		// Mood data is refreshed before the fields are filled, so the range follows the same new
		// price.
		if(Rc.cfg.pHqAttrSet.pTztHqAttrSetStockMood.isHaveStockMood()){
			OnInitStockMoodImage();
		}
		// A flash starts only for a price of at least 0.01 whose text differs from the last one
		// drawn. Example: the last price was "10.20" and the new one is "10.25", so nPriceChangeed
		// becomes 1 and the fill method paints the up-flash background. Text that differs but has
		// the same value, such as "10.2" after "10.20", also counts as 1.
		if(Pub.parseFloat(m_pStockData.getStock_NewPrice())>=0.01f&&!m_pStockData.getStock_NewPrice().equals(sLastDrawPrice)){
			// On the first valid price nothing flashes; the price is only remembered below.
			if (!Pub.IsStringEmpty(sLastDrawPrice)) {
				nPriceChangeed = Pub.parseFloat(m_pStockData.getStock_NewPrice())>=Pub.parseFloat(sLastDrawPrice)?1:-1;
				Runnable r = new Runnable() {
					@Override
					public void run() {
						nPriceChangeed = 0;
						onPriceChangeed();
					}
				};
				// After 800 ms the runnable clears the flag and restores the normal background.
				// Earlier runnables are not cancelled, so if two changes come less than 800 ms
				// apart, the first reset also ends the second flash.
				mainLayout.postDelayed(r, 800);
			}
			sLastDrawPrice = m_pStockData.getStock_NewPrice();
		}
		// The same mapping changeViews used, so the values land in the cells it labelled.
		int nStockType = pGjscHqTrendLayout.getExtHqType(m_pStockData.getStock_Type());
		if (nStockType == 1 || nStockType == 5){
			onInitHkPan();
		}else if (nStockType == 2){//指数
			onInitDaPan();
		}else if (nStockType == 6){//外汇外盘
			onInitwhwp();
		}else if (nStockType == 8){//期货期权
			onInitQihuo();
		}else if(nStockType == 3){//港股
			onInitHKStock();
		}else if (nStockType == 7){//股权权证
			onInitGgqq();
		}else {
			onInitNormalStock();
		}
	}
	
	/**
	 * Rendering always goes through the handler, so view updates happen on the handler's thread
	 * whichever thread calls this, including getLonNow and getData.
	 */
	public void refreshHqTopData(){
		mHandler.sendEmptyMessage(0);
	}
	
	//股权权证
	public void onInitGgqq() {
		// Every fill method starts with the shared price block, which also applies the flash
		// background. Group 7 then fills the four right-top cells with exercise terms and rows 1
		// to 4 with volume, high/low, leverage, values and option sensitivities.
		oninitLeftTopPriceRange(mainLayout);
		//1 = 行权方式、2 = 行权价格、3 = 期权种类、4 = 持仓、5 = 总手、6 = 现手、7 = 最高、8 = 最低
		if(tv_rtvalue1==null)tv_rtvalue1 = (TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_rtvalue1"));
		// Exercise terms are shown in the plain font colour. Only high, low, intrinsic value and
		// time value below take colours from StockData.
		tv_rtvalue1.setText(m_pStockData.getStock_GGQQ_XingQuanFangShi());
		tv_rtvalue1.setTextColor(Pub.fontColor);
		
		if(tv_rtvalue2==null)tv_rtvalue2 = (TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_rtvalue2"));
		tv_rtvalue2.setText(m_pStockData.getStock_GGQQ_XingQuanJiaGe());
		tv_rtvalue2.setTextColor(Pub.fontColor);
		
		if(tv_rtvalue3==null)tv_rtvalue3 = (TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_rtvalue3"));
		tv_rtvalue3.setText(m_pStockData.getStock_GGQQ_QiQuanZhongLi());
		tv_rtvalue3.setTextColor(Pub.fontColor);
		
		if(tv_rtvalue4==null)tv_rtvalue4 = (TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_rtvalue4"));
		tv_rtvalue4.setText(m_pStockData.getStock_GGQQChiCang());
		tv_rtvalue4.setTextColor(Pub.fontColor);
		
		if(tv_value11==null)tv_value11 = (TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_value11"));
		tv_value11.setText(m_pStockData.getStock_TradingVolume());
		tv_value11.setTextColor(Pub.fontColor);
		
		if(tv_value12==null)tv_value12 = (TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_value12"));
		tv_value12.setText(m_pStockData.getStock_NowVolume());
		tv_value12.setTextColor(Pub.fontColor);
		
		if(tv_value13==null)tv_value13 = (TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_value13"));
		tv_value13.setText(m_pStockData.getStock_MaxPrice());
		tv_value13.setTextColor(m_pStockData.getColor_MaxPrice());
		
		if(tv_value14==null)tv_value14 = (TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_value14"));
		tv_value14.setText(m_pStockData.getStock_MinPrice());
		tv_value14.setTextColor(m_pStockData.getColor_MinPrice());
		
		//杠杆比率、内在价值、时间价值、溢价率
		if(tv_value21==null)tv_value21 = (TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_value21"));
		tv_value21.setText(m_pStockData.getStock_GGQQ_GangGanBoLv());
		tv_value21.setTextColor(Pub.fontColor);
		
		if(tv_value22==null)tv_value22 = (TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_value22"));
		tv_value22.setText(m_pStockData.getStock_GGQQ_NiZaiJiaZhi());
		tv_value22.setTextColor(m_pStockData.getColor_GGQQ_NiZaiJiaZhi());
		
		if(tv_value23==null)tv_value23 = (TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_value23"));
		tv_value23.setText(m_pStockData.getStock_GGQQ_ShiJianJiaZhi());
		tv_value23.setTextColor(m_pStockData.getColor_GGQQ_ShiJianJiaZhi());
		
		if(tv_value24==null)tv_value24 = (TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_value24"));
		tv_value24.setText(m_pStockData.getStock_GGQQ_YiJiaLv());
		tv_value24.setTextColor(Pub.fontColor);
		
		//合约单位、隐含波动率、Delta、Vega
		if(tv_value31==null)tv_value31 = (TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_value31"));
		tv_value31.setText(m_pStockData.getStock_GGQQ_HeYueDanWei());
		tv_value31.setTextColor(Pub.fontColor);
		
		if(tv_value32==null)tv_value32 = (TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_value32"));
		tv_value32.setText(m_pStockData.getStock_GGQQ_YinHanBoDongLv());
		tv_value32.setTextColor(Pub.fontColor);
		
		if(tv_value33==null)tv_value33 = (TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_value33"));
		tv_value33.setText(m_pStockData.getStock_GGQQ_Delta());
		tv_value33.setTextColor(Pub.fontColor);
		
		if(tv_value34==null)tv_value34 = (TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_value34"));
		tv_value34.setText(m_pStockData.getStock_GGQQ_Vega());
		tv_value34.setTextColor(Pub.fontColor);
		
		//Gamma、Rho、Theta
		if(tv_value41==null)tv_value41 = (TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_value41"));
		tv_value41.setText(m_pStockData.getStock_GGQQ_Gamma());
		tv_value41.setTextColor(Pub.fontColor);
		
		if(tv_value42==null)tv_value42 = (TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_value42"));
		tv_value42.setText(m_pStockData.getStock_GGQQ_Rho());
		tv_value42.setTextColor(Pub.fontColor);
		
		if(tv_value43==null)tv_value43 = (TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_value43"));
		tv_value43.setText(m_pStockData.getStock_GGQQ_Theta());
		tv_value43.setTextColor(Pub.fontColor);
	}

	//外汇外盘
	public void onInitwhwp() {
		// For groups 2, 3, 6 and 8, oninitRightTopStyle1 leaves labels 1 and 3 with values 2 and 4
		// visible. That is why the open price goes into tv_rtvalue2 and the previous close into
		// tv_rtvalue4.
		oninitLeftTopPriceRange(mainLayout);
		if(tv_rtvalue2==null)tv_rtvalue2 = (TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_rtvalue2"));
		tv_rtvalue2.setText(m_pStockData.getStock_StartPrice());
		tv_rtvalue2.setTextColor(m_pStockData.getColor_StartPrice());
		
		if(tv_rtvalue4==null)tv_rtvalue4 = (TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_rtvalue4"));
		tv_rtvalue4.setText(m_pStockData.getStock_YesTodayPrice());
		tv_rtvalue4.setTextColor(m_pStockData.getColor_YesTodayPrice());//昨收
		
		//1 = 最高、2 = 最低、3 = 时间、4 = 成交额
		if(tv_value11==null)tv_value11 = (TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_value11"));
		// Row 1 for this group holds high, low, quote time and amount.
		tv_value11.setText(m_pStockData.getStock_MaxPrice());
		tv_value11.setTextColor(m_pStockData.getColor_MaxPrice());
		
		if(tv_value12==null)tv_value12 = (TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_value12"));
		tv_value12.setText(m_pStockData.getStock_MinPrice());
		tv_value12.setTextColor(m_pStockData.getColor_MinPrice());
		
		if(tv_value13==null)tv_value13 = (TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_value13"));
		tv_value13.setText(m_pStockData.getStock_Time());
		tv_value13.setTextColor(Pub.fontColor);
		
		
		if(tv_value14==null)tv_value14 = (TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_value14"));
		tv_value14.setText(m_pStockData.getStock_TransactionAmount());
		tv_value14.setTextColor(Pub.fontColor);
	}

	//期货期权
	public void onInitQihuo(){
		// Futures use the same right-top pair as the other grid groups, then row 1 holds inner
		// volume, bid ratio, bid 1 and daily increase, and row 2 holds outer volume, bid
		// difference and ask 1.
		oninitLeftTopPriceRange(mainLayout);
		if(tv_rtvalue2==null)tv_rtvalue2 = (TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_rtvalue2"));
		tv_rtvalue2.setText(m_pStockData.getStock_StartPrice());
		tv_rtvalue2.setTextColor(m_pStockData.getColor_StartPrice());
		
		if(tv_rtvalue4==null)tv_rtvalue4 = (TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_rtvalue4"));
		tv_rtvalue4.setText(m_pStockData.getStock_YesTodayPrice());
		tv_rtvalue4.setTextColor(m_pStockData.getColor_YesTodayPrice());//昨收
		
		//内盘、委比、买价、日增
		if(tv_value11==null)tv_value11 = (TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_value11"));
		tv_value11.setText(m_pStockData.getStock_NeiPan());
		tv_value11.setTextColor(m_pStockData.getColor_NeiPan());
		
		if(tv_value12==null)tv_value12 = (TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_value12"));
		tv_value12.setText(m_pStockData.getStock_WRange());
		tv_value12.setTextColor(Pub.fontColor);
		
		if(tv_value13==null)tv_value13 = (TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_value13"));
		tv_value13.setText(m_pStockData.getStock_Buy1());
		tv_value13.setTextColor(m_pStockData.getColor_Buy1());
		// The font is shrunk so the text fits a quarter of the panel width minus 5 px; for
		// example, a 1080 px panel gives 265 px. Before the first layout pass getWidth() returns
		// 0, so the target is -5.
		Pub.getfont2FillLayout(tv_value13, mainLayout.getWidth()/4-5, m_pStockData.getStock_Buy1());
		
		if(tv_value14==null)tv_value14 = (TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_value14"));
		tv_value14.setText(m_pStockData.getStock_DayADD());
		tv_value14.setTextColor(Pub.fontColor);
		
		//外盘、委差、卖价
		if(tv_value21==null)tv_value21 = (TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_value21"));
		tv_value21.setText(m_pStockData.getStock_WaiPan());
		tv_value21.setTextColor(m_pStockData.getColor_WaiPan());
		
		if(tv_value22==null)tv_value22 = (TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_value22"));
		tv_value22.setText(m_pStockData.getStock_WCha());
		tv_value22.setTextColor(m_pStockData.getColor_WCha());
		
		if(tv_value23==null)tv_value23 = (TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_value23"));
		tv_value23.setText(m_pStockData.getStock_Sell1());
		tv_value23.setTextColor(m_pStockData.getColor_Sell1());
		// Ask 1 is fitted the same way as bid 1 because both can be long prices.
		Pub.getfont2FillLayout(tv_value23, mainLayout.getWidth()/4-5, m_pStockData.getStock_Sell1());
		
	}
	
	public void onInitNormalStock(){
		// Normal stocks use all four right-top cells: open, industry, turnover, and either amount
		// or the mood image.
		oninitLeftTopPriceRange(mainLayout);
		
		if(tv_rtvalue1==null)tv_rtvalue1 = (TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_rtvalue1"));
		tv_rtvalue1.setText(m_pStockData.getStock_StartPrice());
		tv_rtvalue1.setTextColor(m_pStockData.getColor_StartPrice());
		
		if(tv_rtlabel2==null)tv_rtlabel2 = (TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_rtlabel2"));
		// For normal stocks the second label slot holds the industry name itself, in the label
		// colour. Its value cell shows the industry change, and the enclosing cell is the
		// clickable rl_Industry.
		tv_rtlabel2.setText(m_pStockData.getStock_IndustryName());//获取所属行业
		tv_rtlabel2.setTextColor(nLableColor);
		
		if(tv_rtvalue2==null)tv_rtvalue2 = (TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_rtvalue2"));
		tv_rtvalue2.setText(m_pStockData.getStock_IndustryPriceRange());//获取行业涨跌幅度
		tv_rtvalue2.setTextColor(m_pStockData.getColor_IndustryPriceRange());
		
		if(tv_rtvalue3==null)tv_rtvalue3 = (TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_rtvalue3"));
		tv_rtvalue3.setText(m_pStockData.getStock_HuanShou());
		tv_rtvalue3.setTextColor(Pub.fontColor);
		
		// The amount goes in this cell only when the mood feature is off. When it is on, the cell
		// holds the mood image and the amount is written to tv_value23 below.
		if(!Rc.cfg.pHqAttrSet.pTztHqAttrSetStockMood.isHaveStockMood()){
			if(tv_rtvalue4==null)tv_rtvalue4 = (TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_rtvalue4"));
			tv_rtvalue4.setText(m_pStockData.getStock_TransactionAmount());
			tv_rtvalue4.setTextColor(Pub.fontColor);
		}
		
		if(tv_value11==null)tv_value11 = (TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_value11"));
		tv_value11.setText(m_pStockData.getStock_MaxPrice());
		tv_value11.setTextColor(m_pStockData.getColor_MaxPrice());//最高
		
		if(tv_value12==null)tv_value12 = (TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_value12"));
		tv_value12.setText(m_pStockData.getStock_NeiPan());
		tv_value12.setTextColor(Pub.fontColor);
		
		if(tv_value13==null)tv_value13 = (TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_value13"));
		tv_value13.setText(m_pStockData.getStock_PE());
		tv_value13.setTextColor(Pub.fontColor);//市盈率
		
		if(tv_value14==null)tv_value14 = (TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_value14"));
		tv_value14.setText(m_pStockData.getStock_TradingVolume());
		tv_value14.setTextColor(Pub.fontColor);//成交量
		// Volume can be a long figure, so its font is fitted to a quarter of the panel width.
		Pub.getfont2FillLayout(tv_value14, mainLayout.getWidth()/4-5, m_pStockData.getStock_TradingVolume());
		
		//最低、外盘、量比、总市值
		if(tv_value21==null)tv_value21 = (TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_value21"));
		tv_value21.setText(m_pStockData.getStock_MinPrice());
		tv_value21.setTextColor(m_pStockData.getColor_MinPrice());
		
		if(tv_value22==null)tv_value22 = (TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_value22"));
		tv_value22.setText(m_pStockData.getStock_WaiPan());
		tv_value22.setTextColor(Pub.fontColor);
		
		if(tv_value23==null)tv_value23 = (TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_value23"));
		// This must mirror the label chosen for tv_label23 in changeViews.
		if(Rc.cfg.pHqAttrSet.pTztHqAttrSetStockMood.isHaveStockMood()){
			tv_value23.setText(m_pStockData.getStock_TransactionAmount());
			tv_value23.setTextColor(Pub.fontColor);//成交额
		}else{
			tv_value23.setText(m_pStockData.getStock_VolumeRatio());
			tv_value23.setTextColor(Pub.fontColor);
		}
		
		if(tv_value24==null)tv_value24 = (TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_value24"));
		tv_value24.setText(m_pStockData.getStock_ZongShiZhi());
		tv_value24.setTextColor(Pub.fontColor);//获取总市值
		// Total market value is fitted the same way as volume.
		Pub.getfont2FillLayout(tv_value24, mainLayout.getWidth()/4-5, m_pStockData.getStock_ZongShiZhi());
	}
	
	//港股
	public void onInitHKStock(){
		// Hong Kong stocks: open and previous close in the right-top pair, volumes and average
		// price in row 1, and high, low and the two order-book figures in row 2.
		oninitLeftTopPriceRange(mainLayout);
		if(tv_rtvalue2==null)tv_rtvalue2 = (TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_rtvalue2"));
		tv_rtvalue2.setText(m_pStockData.getStock_StartPrice());
		tv_rtvalue2.setTextColor(m_pStockData.getColor_StartPrice());
		
		if(tv_rtvalue4==null)tv_rtvalue4 = (TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_rtvalue4"));
		tv_rtvalue4.setText(m_pStockData.getStock_YesTodayPrice());
		tv_rtvalue4.setTextColor(m_pStockData.getColor_YesTodayPrice());//昨收
		
		//1 = 现量、2 = 总量、3 = 均价、4 = 量比、5 = 最高、6 = 最低、7 = 委比、8 = 委差
		if(tv_value11==null)tv_value11 = (TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_value11"));
		tv_value11.setText(m_pStockData.getStock_NowVolume());
		tv_value11.setTextColor(Pub.fontColor);
		// Both volume cells are fitted to a quarter of the panel width because they can be wide
		// numbers.
		Pub.getfont2FillLayout(tv_value11, mainLayout.getWidth()/4-5, m_pStockData.getStock_NowVolume());
		
		if(tv_value12==null)tv_value12 = (TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_value12"));
		tv_value12.setText(m_pStockData.getStock_TradingVolume());
		tv_value12.setTextColor(Pub.fontColor);
		Pub.getfont2FillLayout(tv_value12, mainLayout.getWidth()/4-5, m_pStockData.getStock_TradingVolume());
		
		
		if(tv_value13==null)tv_value13 = (TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_value13"));
		tv_value13.setText(m_pStockData.getStock_AveragePrice());
		tv_value13.setTextColor(m_pStockData.getColor_AveragePrice());
		
		if(tv_value14==null)tv_value14 = (TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_value14"));
		tv_value14.setText(m_pStockData.getStock_VolumeRatio());
		tv_value14.setTextColor(Pub.fontColor);
		
		//最高、最低、委比、委差
		if(tv_value21==null)tv_value21 = (TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_value21"));
		tv_value21.setText(m_pStockData.getStock_MaxPrice());
		tv_value21.setTextColor(m_pStockData.getColor_MaxPrice());
		
		if(tv_value22==null)tv_value22 = (TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_value22"));
		tv_value22.setText(m_pStockData.getStock_MinPrice());
		tv_value22.setTextColor(m_pStockData.getColor_MinPrice());
		
		if(tv_value23==null)tv_value23 = (TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_value23"));
		tv_value23.setText(m_pStockData.getStock_WRange());
		tv_value23.setTextColor(Pub.fontColor);
		
		if(tv_value24==null)tv_value24 = (TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_value24"));
		tv_value24.setText(m_pStockData.getStock_WCha());
		tv_value24.setTextColor(Pub.fontColor);
		// The bid difference in the last cell is also width-fitted.
		Pub.getfont2FillLayout(tv_value24, mainLayout.getWidth()/4-5, m_pStockData.getStock_WCha());
	}
	
	/**
	 * Index quotes: open and previous close in the right-top pair, amount and up/down/flat counts
	 * in row 1, and high, low, bid ratio and volume ratio in row 2. Each count uses its own colour
	 * from StockData.
	 */
	public void onInitDaPan() {
		oninitLeftTopPriceRange(mainLayout);
		if(tv_rtvalue2==null)tv_rtvalue2 = (TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_rtvalue2"));
		tv_rtvalue2.setText(m_pStockData.getStock_StartPrice());
		tv_rtvalue2.setTextColor(m_pStockData.getColor_StartPrice());
		
		if(tv_rtvalue4==null)tv_rtvalue4 = (TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_rtvalue4"));
		tv_rtvalue4.setText(m_pStockData.getStock_YesTodayPrice());
		tv_rtvalue4.setTextColor(m_pStockData.getColor_YesTodayPrice());//昨收
		
		//成交额、涨家数、跌家数、平家数、最高、最低、委比、量比
		if(tv_value11==null)tv_value11 = (TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_value11"));
		tv_value11.setText(m_pStockData.getStock_TransactionAmount());
		tv_value11.setTextColor(Pub.fontColor);
		// Index amounts can be long, so the first cell's font is fitted.
		Pub.getfont2FillLayout(tv_value11, mainLayout.getWidth()/4-5, m_pStockData.getStock_TransactionAmount());
		
		if(tv_value12==null)tv_value12 = (TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_value12"));
		tv_value12.setText(m_pStockData.getStock_UpStocks());
		tv_value12.setTextColor(m_pStockData.getColor_UpStocks());
		
		if(tv_value13==null)tv_value13 = (TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_value13"));
		tv_value13.setText(m_pStockData.getStock_DownStocks());
		tv_value13.setTextColor(m_pStockData.getColor_DownStocks());
		
		if(tv_value14==null)tv_value14 = (TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_value14"));
		tv_value14.setText(m_pStockData.getStock_FlatStocks());
		tv_value14.setTextColor(m_pStockData.getColor_FlatStocks());
		
		//"最高\t最低\t委比\t量比"
		if(tv_value21==null)tv_value21 = (TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_value21"));
		tv_value21.setText(m_pStockData.getStock_MaxPrice());
		tv_value21.setTextColor(m_pStockData.getColor_MaxPrice());
		
		if(tv_value22==null)tv_value22 = (TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_value22"));
		tv_value22.setText(m_pStockData.getStock_MinPrice());
		tv_value22.setTextColor(m_pStockData.getColor_MinPrice());
		
		if(tv_value23==null)tv_value23 = (TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_value23"));
		tv_value23.setText(m_pStockData.getStock_WRange());
		tv_value23.setTextColor(Pub.fontColor);
		
		if(tv_value24==null)tv_value24 = (TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_value24"));
		tv_value24.setText(m_pStockData.getStock_VolumeRatio());
		tv_value24.setTextColor(Pub.fontColor);
	}
	
	/**
	 * Groups 1 and 5 fill the four right-top values directly (open, high, previous close, low) and
	 * touch no grid row, which matches the rows changeViews hid.
	 */
	public void onInitHkPan() {
		oninitLeftTopPriceRange(mainLayout);
		//1 = 今开、2 = 最高、3 = 昨收、4 = 最低
		if(tv_rtvalue1==null)tv_rtvalue1 = (TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_rtvalue1"));
		tv_rtvalue1.setText(m_pStockData.getStock_StartPrice());
		tv_rtvalue1.setTextColor(m_pStockData.getColor_StartPrice());
		
		if(tv_rtvalue2==null)tv_rtvalue2 = (TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_rtvalue2"));
		tv_rtvalue2.setText(m_pStockData.getStock_MaxPrice());
		tv_rtvalue2.setTextColor(m_pStockData.getColor_MaxPrice());
		
		if(tv_rtvalue3==null)tv_rtvalue3 = (TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_rtvalue3"));
		tv_rtvalue3.setText(m_pStockData.getStock_YesTodayPrice());
		tv_rtvalue3.setTextColor(Pub.fontColor);//昨收
		
		if(tv_rtvalue4==null)tv_rtvalue4 = (TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_rtvalue4"));
		tv_rtvalue4.setText(m_pStockData.getStock_MinPrice());
		tv_rtvalue4.setTextColor(m_pStockData.getColor_MinPrice());//最低
	}
	
	/**
	 * Paints the price block and the add/delete panel. It uses the flash colour while
	 * nPriceChangeed is not zero, and otherwise a fixed background chosen by the skin type (type 0
	 * versus any other).
	 */
	public void onPriceChangeed(){
		if(LeftTopLayout==null)LeftTopLayout = (LinearLayout)mainLayout.findViewById(Pub.getViewID(getContext(), "LeftTopLayout"));
		if(ll_addOrDelSelf==null)ll_addOrDelSelf = (LinearLayout)mainLayout.findViewById(Pub.getViewID(getContext(), "ll_addOrDelSelf"));
		if(nPriceChangeed!=0){
			LeftTopLayout.setBackgroundColor(getPriceChangeedColor());
			ll_addOrDelSelf.setBackgroundColor(getPriceChangeedColor());
		}else{
			if(AjaxEngine.getSkinType()==0){
				LeftTopLayout.setBackgroundColor(0xff1c1c1c);
				ll_addOrDelSelf.setBackgroundColor(0xff1c1c1c);
			}else{
				LeftTopLayout.setBackgroundColor(0xffffffff);
				ll_addOrDelSelf.setBackgroundColor(0xffffffff);
			}
		}
	}
	
	/**
	 * Draws the shared price block. The parameter shadows the field, and every caller passes the
	 * field. The price colour comes from the sign of the change text, not from the price itself.
	 */
	public void oninitLeftTopPriceRange(LinearLayout mainLayout) {
		onPriceChangeed();
		int textColor = getPriceColor(m_pStockData.getStock_UpDown());
		
		if(tv_NewPrice==null)tv_NewPrice = (TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_NewPrice"));
		tv_NewPrice.setText(m_pStockData.getStock_NewPrice());
		tv_NewPrice.setTextColor(textColor);
		
		// This lookup goes through this view rather than mainLayout. The new price is fitted to
		// the width of ll_NewPrice minus 20 px.
		if(ll_NewPrice == null)ll_NewPrice = (LinearLayout)findViewById(Pub.getViewID(getContext(), "ll_NewPrice"));
		Pub.getfont2FillLayout(tv_NewPrice, ll_NewPrice.getWidth()-20, m_pStockData.getStock_NewPrice());
		
		// The add/delete icon is re-checked on every render, so a list change made elsewhere shows
		// on the next refresh.
		addOrDellSelfImage();
		TztLog.e("Stock_XFlag", "getStock_XFlag="+m_pStockData.getStock_XFlag());
		if(ll_zhangdie==null)ll_zhangdie = (LinearLayout)mainLayout.findViewById(Pub.getViewID(getContext(), "ll_zhangdie"));
		if(ll_tingpai==null)ll_tingpai = (LinearLayout)mainLayout.findViewById(Pub.getViewID(getContext(), "ll_tingpai"));
		if(tv_tingpai==null)tv_tingpai = (TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_tingpai"));
		if(tv_UpDown==null)tv_UpDown = (TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_UpDown"));
		if(tv_PriceRange==null)tv_PriceRange = (TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_PriceRange"));
		// The status flag replaces the change line with a status text: 2 or 3 shows 停牌, 4 shows
		// 波动性中断, and 98 or 99 shows the 熔断至 message. Any other value shows the change and the
		// percentage.
		if (m_pStockData.getStock_XFlag() == 2 || m_pStockData.getStock_XFlag() == 3) {//2、3：停牌
			ll_zhangdie.setVisibility(View.GONE);
			ll_tingpai.setVisibility(View.VISIBLE);
			tv_tingpai.setText("停牌");
			
			tv_tingpai.setTextColor(0xffffaa00);
		}else if (m_pStockData.getStock_XFlag() == 4) {
			ll_zhangdie.setVisibility(View.GONE);
			ll_tingpai.setVisibility(View.VISIBLE);
			tv_tingpai = (TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_tingpai"));
			tv_tingpai.setText("波动性中断");
			tv_tingpai.setTextColor(0xffffaa00);
		} else if (m_pStockData.getStock_XFlag() == 98 || m_pStockData.getStock_XFlag() == 99) {					
			ll_zhangdie.setVisibility(View.GONE);
			ll_tingpai.setVisibility(View.VISIBLE);
			tv_tingpai = (TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_tingpai"));
			// The text depends on whether a break time is present. A time of "10:30" gives "熔断至
			// 10:30", and an empty time gives "熔断至闭市".
			tv_tingpai.setText("熔断至" + (Pub.IsStringEmpty(m_pStockData.getStock_RongDuanTime()) ? "闭市" : " "+m_pStockData.getStock_RongDuanTime()));
			tv_tingpai.setTextColor(0xffffaa00);
		} else {
			ll_zhangdie.setVisibility(View.VISIBLE);
			ll_tingpai.setVisibility(View.GONE);
			tv_UpDown.setText(m_pStockData.getStock_UpDown());
			tv_UpDown.setTextColor(textColor);
			// The change amount is fitted to half the price block width minus 10 px. The
			// percentage is set without fitting.
			Pub.getfont2FillLayout(tv_UpDown, ll_NewPrice.getWidth()/2-10, m_pStockData.getStock_UpDown());
			tv_PriceRange.setText(m_pStockData.getStock_PriceRange());
			tv_PriceRange.setTextColor(textColor);
		}
	}
	
	/**
	 * Shared setup for groups 2, 3, 6 and 8. It hides value 1, value 3, label 2 and label 4. That
	 * leaves 今开 and 昨收 next to tv_rtvalue2 and tv_rtvalue4, which those groups' fill methods
	 * write.
	 */
	public void oninitRightTopStyle1(LinearLayout mainLayout){
		((TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_rtlabel1"))).setText("今开");
		((TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_rtvalue1"))).setVisibility(View.GONE);
		((TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_rtlabel2"))).setVisibility(View.GONE);
		((TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_rtlabel3"))).setText("昨收");
		((TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_rtvalue3"))).setVisibility(View.GONE);
		((TextView)mainLayout.findViewById(Pub.getViewID(getContext(), "tv_rtlabel4"))).setVisibility(View.GONE);
	}
	
	/**
	 * Shows the delete icon when the current stock is already in the user list and the add icon
	 * otherwise. It does nothing when there is no current stock.
	 */
	public void addOrDellSelfImage() {
		if (pGjscHqTrendLayout.getCurrStockStruct()==null)
			return;
		if(imv_addOrDelSelf==null)imv_addOrDelSelf = (ImageView)mainLayout.findViewById(Pub.getViewID(getContext(), "imv_addOrDelSelf"));
		
		// The separate option list is used only when all three conditions hold: the stock is of
		// option type, option trading is configured, and split lists are enabled. setData and
		// onClick test the same three conditions, so all three places must change together.
		if(TztStockType.IsGgqqStockType(m_pStockData.getStock_Type())&& Rc.cfg.hasGGQQTrade()&&Rc.cfg.pHqAttrSet.pTztHqAttrSetLocalUserStock.isSplitGGQQUserStock()){
			if(TztGGQQUserstock.GetIns().ExistLocalSelfStock(new StockStruct(pGjscHqTrendLayout.getCurrStockStruct().m_StockCode,pGjscHqTrendLayout.getCurrStockStruct().m_StockType))){
				imv_addOrDelSelf.setImageResource(Pub.getDrawabelID(getContext(), "tzt_gjsc_trend_delstock"));
			}else{
				imv_addOrDelSelf.setImageResource(Pub.getDrawabelID(getContext(), "tzt_gjsc_trend_addstock"));
			}
		}else{
			if(record.ExistLocalSelfStock(new StockStruct(pGjscHqTrendLayout.getCurrStockStruct().m_StockCode,pGjscHqTrendLayout.getCurrStockStruct().m_StockType))){
				imv_addOrDelSelf.setImageResource(Pub.getDrawabelID(getContext(), "tzt_gjsc_trend_delstock"));
			}else{
				imv_addOrDelSelf.setImageResource(Pub.getDrawabelID(getContext(), "tzt_gjsc_trend_addstock"));
			}
		}
	}
	
	/**
	 * 1 gives the up-flash colour and any other value gives the down-flash colour. onPriceChangeed
	 * calls this only while the flag is not zero.
	 */
	public int getPriceChangeedColor(){
		if (nPriceChangeed==1) {
			return Pub.getColor(getContext(),"tzt_gjsctrendtop_pricesplashup_bgcolor");
		}
		return Pub.getColor(getContext(),"tzt_gjsctrendtop_pricesplashdown_bgcolor");
	}

	/**
	 * When the held code is non-empty and differs from the one given, all data is dropped for a
	 * new snapshot that carries only the code; name and type stay empty until the next quote. When
	 * the held code is empty, nothing changes and the given code is not stored.
	 */
	public void checkStock(String sStock_Code){
		if (!Pub.IsStringEmpty(m_pStockData.getStock_Code())&&!m_pStockData.getStock_Code().equals(sStock_Code)) {
			m_pStockData = new StockData();
			m_pStockData.setStock_Code(sStock_Code);
		}
	}
	
	/**
	 * Parses the reply with pStockStruct's type. The new snapshot is kept if its price is at least
	 * 0.001, or if the held price is at most 0.001. Example: held "12.30" and reply "0" keeps the
	 * whole old snapshot, including its other fields. It always triggers a render and returns the
	 * snapshot that was kept.
	 */
	public synchronized StockData getLonNow(Req req) throws Exception{
		StockData pStockData = m_pTztLonNow2013Data.getLonNow2013(req,pStockStruct.m_StockType);
		//当最新价取出来为0时，使用原有的最新价
		if(Pub.parseFloat(pStockData.getStock_NewPrice())>=0.001f||Pub.parseFloat(m_pStockData.getStock_NewPrice())<=0.001f){
			m_pStockData = pStockData;
		}
		refreshHqTopData();
		return m_pStockData;
	}
	
	/**
	 * Fills the "tztprofitlossurl" format template with name, code and type, in that order, taking
	 * them from the attention record or the FormBase fields. It then passes the result as the HTTP
	 * server parameter to page 1608.
	 */
	public void OnAttentionRangeCount(){
		String sStock_Code = m_pAttentionStock == null ? FormBase.m_StockCode : m_pAttentionStock.m_StockCode;
		String sStock_Name = m_pAttentionStock == null ? FormBase.m_StockName : m_pAttentionStock.m_StockName;
		int nStock_Type = m_pAttentionStock == null ? FormBase.m_byteStockType : m_pAttentionStock.m_StockType;
		String sHttp = String.format(Rc.getMapValue().get("tztprofitlossurl",1), sStock_Name,sStock_Code,nStock_Type);
		TztDealPassParam.SetParam("PARAM_HTTPServer", sHttp);
		ChangePage(1608, true);
	}
	
	//取消股市心情
	public void OnCancelAttentionStock(){
		// Sends action 41328. getData then notifies the mood store and resets the attention price
		// to "0", so the next render shows the default mood.
		CancelAttentionStockInfoReq();
	}
	
	/**
	 * Opens dialog 930 with "name|code|type|price|date". Without a record, the price is the
	 * current new price and the date is today as yyyyMMdd. With a record, its price is used, and
	 * its date too unless that date is empty.
	 */
	public void OnSetAttentionStock(){
		String sStock_Code = m_pAttentionStock == null ? FormBase.m_StockCode : m_pAttentionStock.m_StockCode;
		String sStock_Name = m_pAttentionStock == null ? FormBase.m_StockName : m_pAttentionStock.m_StockName;
		int nStock_Type = m_pAttentionStock == null ? FormBase.m_byteStockType : m_pAttentionStock.m_StockType;
		SimpleDateFormat   formatter   =   new   SimpleDateFormat   ("yyyyMMdd"); 
		Date   curDate   =   new   Date(System.currentTimeMillis());//获取当前时间       
		String sdate   =   formatter.format(curDate); 
		sdate = m_pAttentionStock == null || Pub.IsStringEmpty(m_pAttentionStock.m_AttentionDate) ? sdate:m_pAttentionStock.m_AttentionDate;
		
		String sPrice = m_pAttentionStock==null ? m_pStockData.getStock_NewPrice():String.valueOf(m_pAttentionStock.m_AttentionPrice);
		startDialog(930, "股市心情", sStock_Name+ "|" + sStock_Code + "|"
				+ nStock_Type + "|" + sPrice +"|"+sdate, 0);
	}
	
	/**
	 * Action 41329 fetches the saved attention entry for the stock. getData reads "price" and
	 * "attentiondate" from the answer.
	 */
	public void getOneAttentionStockInfoReq() {
		Req req = new Req(41329, Req.TRADE, this);
		req.IsBg = false;
		req.sendData();
	}
	
	/**
	 * Action 41327 saves the attention entry. setData reads m_pAttentionStock's price without a
	 * null check, so it must be set before this is sent, as OnDealAttentionStock does.
	 */
	public void setAttentionStockInfoReq(){
		Req req = new Req(41327, Req.TRADE, this);
		req.IsBg = false;
		req.sendData();
	}
	
	/**
	 * Action 41328 removes the attention entry. Like the other two attention requests it runs in
	 * the foreground (IsBg false).
	 */
	public void CancelAttentionStockInfoReq(){
		Req req = new Req(41328, Req.TRADE, this);
		req.IsBg = false;
		req.sendData();
	}
	/**
	 * Builds request fields by action. The attention actions use the record's code, name and type
	 * or the FormBase fields, plus a date that defaults to today as yyyyMMdd. Any other action is
	 * treated as the user-stock add/delete.
	 */
	@Override
	public byte[] setData(Req req) throws Exception {
		String sStock_Code = m_pAttentionStock == null ? FormBase.m_StockCode : m_pAttentionStock.m_StockCode;
		String sStock_Name = m_pAttentionStock == null ? FormBase.m_StockName : m_pAttentionStock.m_StockName;
		int nStock_Type = m_pAttentionStock == null ? FormBase.m_byteStockType : m_pAttentionStock.m_StockType;
		
		SimpleDateFormat   formatter   =   new   SimpleDateFormat   ("yyyyMMdd"); 
		Date   curDate   =   new   Date(System.currentTimeMillis());//获取当前时间       
		String sdate   =   formatter.format(curDate); 
		sdate = m_pAttentionStock == null || Pub.IsStringEmpty(m_pAttentionStock.m_AttentionDate) ? sdate:m_pAttentionStock.m_AttentionDate;
		
		switch (req.action) {
		case 41327:
			req.SetString("STOCKCODE", sStock_Code);
			req.SetString("STOCKNAME", sStock_Name);
			// Only the save request carries name, price and date. The cancel and query requests
			// send just code, market and mobile code.
			req.SetString("PRICE", String.valueOf(m_pAttentionStock.m_AttentionPrice));
			req.SetString("NEWMARKETNO", String.valueOf(nStock_Type));
			req.SetString("ADDDATE", sdate);
			req.SetString("MOBILECODE", Rc.MOBILECODE);
			break;
		case 41328:
			req.SetString("STOCKCODE", sStock_Code);
			req.SetString("NEWMARKETNO", String.valueOf(nStock_Type));
			req.SetString("MOBILECODE", Rc.MOBILECODE);
			break;
		case 41329:
			req.SetString("STOCKCODE", sStock_Code);
			req.SetString("NEWMARKETNO", String.valueOf(nStock_Type));
			req.SetString("MOBILECODE", Rc.MOBILECODE);
			break;
		// The add/delete payload is the trimmed code and the type joined by "|". For example, code
		// " 123456 " with type 3 gives "123456|3", together with the add/delete flag.
		default:
			String sCode;
			int nType;
			if(m_pStockData == null){
				sCode = FormBase.m_StockCode;
				nType = FormBase.m_byteStockType;
			}else{
				sCode = m_pStockData.getStock_Code();
				nType = m_pStockData.getStock_Type();
			}
			if(TztStockType.IsGgqqStockType(m_pStockData.getStock_Type())&& Rc.cfg.hasGGQQTrade()&&Rc.cfg.pHqAttrSet.pTztHqAttrSetLocalUserStock.isSplitGGQQUserStock()){
				return TztGGQQUserstock.GetIns().setAddDellUserStock(req, sCode.trim() + "|" + nType,m_nAddDelUserStock,0);
			}else{
				return pAddDelUserStock.setAddDellUserStock(req, sCode.trim() + "|" + nType,m_nAddDelUserStock,0);
			}
		}
		// For the three attention actions the fields are set on req itself and null is returned.
		// Only the default branch returns bytes.
		return null;
	}
	
	/**
	 * Handles replies. It is synchronized on the same monitor as getLonNow, so quote parsing and
	 * reply handling do not overlap. After the switch it runs the base post-processing, makes sure
	 * a snapshot exists, and redraws.
	 */
	@Override
	public synchronized void getData(Req req) throws Exception {
		switch (req.action) {
		case 41327:
			// Reports a successful save to the shared mood store with 0 and shows any server error
			// message in dialog 903.
			Rc.GetIns().m_pStockMood.OnSetAttentionStock(0, m_pAttentionStock);
			if(!Pub.IsStringEmpty(req.errorMsg))
				startDialog(903, "", req.errorMsg, 3);
			break;
		case 41328:
			// Reports the cancel with 1, then zeroes the local price so OnInitStockMoodImage falls
			// back to the default mood. m_pAttentionStock must not be null here.
			Rc.GetIns().m_pStockMood.OnSetAttentionStock(1, m_pAttentionStock);
			m_pAttentionStock.m_AttentionPrice = "0";
			if(!Pub.IsStringEmpty(req.errorMsg))
				startDialog(903, "", req.errorMsg, 3);
			break;
		case 41329:
			// A query answer with no positive price returns at once. That skips dealAfterGetData
			// and the redraw, so the panel stays as it was.
			String sPrice = req.Ans.GetString("price");
			if(Pub.GetDouble(sPrice,0)<=0)
				return;
			String sDate = req.Ans.GetString("attentiondate");
			// Updates the existing record or creates one from the current snapshot, so the next
			// render computes the mood against this price.
			if(m_pAttentionStock!=null)
				m_pAttentionStock.OnSetAttentionStock(sPrice, sDate);
			else
				m_pAttentionStock = new AttentionStockStruct(m_pStockData.getStock_Name(), m_pStockData.getStock_Code(), m_pStockData.getStock_Type(), sPrice, sDate);
			break;
		default:
			// Any other action is an add/delete reply and goes to the helper created in createReq.
			pAddDelUserStock.getAddDellUserStock(req, this);
			break;
		}
		dealAfterGetData(req);
		try {
			// initData recreates the snapshot only if it is null. A failure is logged, and the
			// redraw below still runs.
			initData();
		} catch (Exception e) {
			TztLog.i("", "initData Error");
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		refreshHqTopData();
	}

	/**
	 * Maps a signed range to a colour: 2.5 gives the up colour, -0.3 the down colour, and exactly
	 * 0 the plain font colour.
	 */
	public int getAttentionRangeColor(double dValue){
		if(dValue>0){
			return Pub.UpPriceColor;
		}else if(dValue<0){
			return Pub.DownPriceColor;
		}else{
			return Pub.fontColor;
		}
	}
	
	@Override
	public void onClick(View v) {
		// The tag is unboxed without a check, so every view that uses this listener needs an
		// Integer tag.
		int nTag = (Integer) v.getTag();
		switch (nTag) {
		case addOrDelSelfStockTag:
			boolean bIsAddStock = false;
			try {
				// Adding or removing is allowed only for a current code that passes IsNumLetter.
				// Any exception, for example when there is no current stock, is treated as not
				// allowed.
				bIsAddStock = Pub.IsNumLetter(pGjscHqTrendLayout.getCurrStockStruct().m_StockCode);
			} catch (Exception e) {
				bIsAddStock= false;
			}
			// bDelStock ends up true when the stock is already listed, and EditLocalSelfStock then
			// removes it; false adds it. The same flag then picks delete or add for the server
			// sync below.
			boolean bDelStock=true;
			if(bIsAddStock){
				String str = pGjscHqTrendLayout.getCurrStockStruct().m_StockName;
				if(Pub.IsStringEmpty(str)){
					str = m_pStockData.getStock_Name() ;
				}
				StockStruct pStockStruct = new StockStruct(str, pGjscHqTrendLayout.getCurrStockStruct().m_StockCode, pGjscHqTrendLayout.getCurrStockStruct().m_StockType);
				if(TztStockType.IsGgqqStockType(m_pStockData.getStock_Type())&& Rc.cfg.hasGGQQTrade()&&Rc.cfg.pHqAttrSet.pTztHqAttrSetLocalUserStock.isSplitGGQQUserStock()){
					// The list is loaded from local storage when it is empty, before the existence
					// check, so the check does not run against an unloaded list.
					if(Pub.IsVectorEmpty(TztGGQQUserstock.m_vGGQQUserStock))TztGGQQUserstock.GetIns().InitLocalSelfStock();
					bDelStock = TztGGQQUserstock.GetIns().ExistLocalSelfStock(pStockStruct);
					TztGGQQUserstock.GetIns().EditLocalSelfStock(bDelStock, pStockStruct);
				}else{
					if(Pub.IsVectorEmpty(Rc.m_vUserStock))record.InitLocalSelfStock();
					bDelStock = record.ExistLocalSelfStock(pStockStruct);
					record.EditLocalSelfStock(bDelStock, pStockStruct);
				}
				// The local edit is shown first through a redraw that flips the icon, and only
				// then is it sent to the server.
				initData();
				refreshHqTopData();
				
				setAddDelUserStockReq(bDelStock);
				createReq(true);
			}
			break;
		case gushixinqingTag:
			// The mood feature needs a checked password or a mobile code. Otherwise it clears the
			// goto function and opens page 2001.
			if(!Rc.isPWChecked&&Pub.IsStringEmpty(Rc.MOBILECODE)){
				TztGotoFunction.Set(-1);
				ChangePage(2001, true);
				break;
			}
			// With no positive attention price, dialog 930 asks for one using
			// "name|code|type|newprice", which has no date field. Otherwise dialog 931 shows the
			// current gain or loss, or nothing if that text could not be built.
			if(m_pAttentionStock==null ||Pub.GetDouble(m_pAttentionStock.m_AttentionPrice,0)<=0){
				startDialog(930, "股市心情", m_pStockData.getStock_Name()+ "|" + m_pStockData.getStock_Code() + "|"
						+ m_pStockData.getStock_Type() + "|" + m_pStockData.getStock_NewPrice(), 0);
			}else{
				String str = OnGetAttentionStockInfo();
				if(Pub.IsStringEmpty(str))break;
				startDialog(931, "股市心情", str, 7);
			}
			break;
			
		case IndustryTag:
			// The industry jump needs an industry code, which onBanKuaiChildClick passes on.
			if(Pub.IsStringEmpty(m_pStockData.getStock_IndustryCode()))break;
			onBanKuaiChildClick();
			break;

		default:
			break;
		}
	}
	
	/**
	 * Builds the text for dialog 931 as "code|type|message|moodKey". Callers reach this only with
	 * an attention price above 0, and any exception yields null.
	 */
	private String OnGetAttentionStockInfo(){
		try {
			//根据目前涨幅计算心情
			String sStockMood = "";
			double dNewPrice = Pub.GetDouble(m_pStockData.getStock_NewPrice(),0);
			double dAttentionPrice = Pub.GetDouble(m_pAttentionStock.m_AttentionPrice,0);
			// Percentage change from the attention price. For example, attention 10 and new 8.5
			// give (8.5-10)/10*100 = -15.
			double dPriceRange = (dNewPrice-dAttentionPrice)/dAttentionPrice*100;
			BigDecimal   b   =   new   BigDecimal(dPriceRange);
			// The value is rounded half-up to two decimals and its absolute value is shown. -15
			// becomes 15.0, and 12.345 becomes 12.35.
			double dShowRange = Math.abs(b.setScale(2,   BigDecimal.ROUND_HALF_UP).doubleValue());
			String srRange = dShowRange + "%";
			// The bands use the unrounded value and are lower-inclusive on the loss side. -15
			// falls in (-20, -10] and gets stockmood1max, and exactly -10 falls in the same band.
			// Exactly 0 counts as a gain and gets stockmood5max.
			if(dPriceRange<=-80){
					sStockMood = "stockmood4max";
					srRange = "目前您已亏损" + dShowRange + "%，要涨五倍以上才能回本，这辈子还有木有希望？";
			}else if(dPriceRange<=-50 &&  dPriceRange > -80){
					sStockMood = "stockmood3max";
					srRange = "目前您已亏损" + dShowRange + "%，跌了一半多，还有人比我更惨的吗？。";
			}else if(dPriceRange<=-20 &&  dPriceRange > -50){
					sStockMood = "stockmood2max";
					srRange = "目前您已亏损" + dShowRange + "%，解套路漫漫。";
			}else if(dPriceRange<=-10 &&  dPriceRange > -20){
					sStockMood = "stockmood1max";
					srRange = "目前您已亏损" + dShowRange + "%，在山顶上站岗有我们小散陪你不寂寞。";
			}else if(dPriceRange<0 &&  dPriceRange > -10){
					sStockMood = "stockmood0max";
					srRange = "目前您已亏损" + dShowRange + "%，革命的道路上出现一丝曙光，注意风险。";
			}else if(dPriceRange>=0 &&  dPriceRange < 10){
					sStockMood = "stockmood5max";
					srRange = "恭喜您\r\n目前您已盈利" + dShowRange + "%，嫉妒羡慕恨啊！";
			}else if(dPriceRange>=10 &&  dPriceRange < 20){
					sStockMood = "stockmood6max";
					srRange = "恭喜您\r\n目前您已盈利" + dShowRange + "%，做一个徘徊在牛A和牛C之间的人！";
			}else if(dPriceRange>=20 &&  dPriceRange < 50){
					sStockMood = "stockmood7max";
					srRange = "恭喜您\r\n目前您已盈利" + dShowRange + "%，股神啊，快来救救我们小散户！";
			}else if(dPriceRange>=50 &&  dPriceRange < 100){
					sStockMood = "stockmood8max";
					srRange = "恭喜您\r\n目前您已盈利" + dShowRange + "%，师傅，您就收下我这个菜鸟吧！";
			}else if(dPriceRange>=100){
					sStockMood = "stockmood9max";
					srRange = "恭喜您\r\n目前您已盈利" + dShowRange + "%，幸福像花儿一样啊！";
			}
			return m_pAttentionStock.m_StockCode + "|" + m_pAttentionStock.m_StockType + "|" + srRange + "|" + sStockMood;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	//完善关注信息
	public void OnDealAttentionStock(String sParam){
		// Validates the dialog result, which has the form "name|code|market|price|date". An empty
		// result, fewer than five fields or a price of 0 or less shows an error dialog. On success
		// it updates or creates the record and sends the save request 41327.
		if(Pub.IsStringEmpty(sParam)){
			startDialog(901, "", "关注股票失败，请重试！", 2);
			return;
		}
		//股票名称|代码|市场|关注价|关注日期
		String [] sList = sParam.split("\\|");
		if(sList==null || sList.length<5){
			startDialog(901, "", "关注股票失败，请重试！", 2);
			return;
		}
		if (Pub.GetDouble(sList[3],0)<=0) {
			startDialog(901, "", "请输入正确的关注价格，关注价格需大于0！", 2);
			return;
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		try {
			// yyyyMMdd parses to midnight local time, so today is accepted and any later day is
			// rejected. An unparseable date returns silently without a dialog and without saving.
			Date pDate = sdf.parse(sList[4]);
			Date pS = new Date();
			if(pDate.after(pS)){
				startDialog(901, "", "关注日期不能大于当日！", 2);
				return;
			}
		} catch (Exception e) {
			return;
		}
		if(m_pAttentionStock!=null)
			m_pAttentionStock.OnSetAttentionStock(sList[3], sList[4]);
		else 
			m_pAttentionStock = new AttentionStockStruct(sList[0], sList[1], Pub.parseInt(sList[2]), sList[3], sList[4]);
		setAttentionStockInfoReq();
	}
	
	
	public void onDoDrawDaPan() {
	}
	
	/**
	 * Keeps the mood image and range text in step with the price. It loads a default image when
	 * needed, then has three cases: fetch the saved entry, show the default mood, or compute the
	 * band and colour from the attention price.
	 */
	private void OnInitStockMoodImage(){
		if(m_imgStockMood==null || m_imgStockMood.isBitmapEmpty())
			m_imgStockMood = new Image(getContext(),Pub.getDrawabelID(getContext(),
					"stockmood5min"), m_nStockMoodImageSize, m_nStockMoodImageSize);
		
		// Without a login check or a mobile code, only the default image is prepared.
		if(!Rc.isPWChecked&&Pub.IsStringEmpty(Rc.MOBILECODE))return;
		// The first pass for a stock with a code and a positive type creates a record without a
		// price and queries the server. The answer to 41329 fills in the price for a later pass.
		if(m_pAttentionStock==null && !Pub.IsStringEmpty(m_pStockData.getStock_Code()) && m_pStockData.getStock_Type()>0){
			m_pAttentionStock = new AttentionStockStruct(m_pStockData.getStock_Name(), m_pStockData.getStock_Code(), m_pStockData.getStock_Type());
			getOneAttentionStockInfoReq();
			
		}else if(m_pAttentionStock==null || 
				Pub.GetDouble(m_pAttentionStock.m_AttentionPrice,0)<=0){
			// With no positive attention price, the default image and caption are restored on
			// every pass.
			m_imgStockMood = new Image(getContext(),Pub.getDrawabelID(getContext(),
							"stockmood5min"), m_nStockMoodImageSize, m_nStockMoodImageSize);
			m_sStockMoodRange = "股市心情";
			return ;
		}else{
			//根据目前涨幅计算心情
			double dNewPrice = Pub.GetDouble(m_pStockData.getStock_NewPrice(),0);
			double dAttentionPrice = Pub.GetDouble(m_pAttentionStock.m_AttentionPrice,0);
			// Same formula as OnGetAttentionStockInfo. The colour uses the rounded value and the
			// band uses the raw value. For example, -0.004 rounds to -0.0, which gives the plain
			// colour and "0.0%", while the band is still 0min with level 4.
			double dPriceRange = (dNewPrice-dAttentionPrice)/dAttentionPrice*100;
			BigDecimal   b   =   new   BigDecimal(dPriceRange);
			double dRoundRange = b.setScale(2,   BigDecimal.ROUND_HALF_UP).doubleValue();
			m_nStockMoodRangeColor = getAttentionRangeColor(dRoundRange);
			m_pAttentionStock.OnSetRange(Math.abs(dRoundRange));
			m_sStockMoodRange = Math.abs(dRoundRange) + "%";
			// Band index from 0 (loss of 80% or more) to 9 (gain of 100% or more). The image files
			// follow the same bands as the dialog text.
			int nLev= -1;
			if(dPriceRange<=-80){
					m_imgStockMood = new Image(getContext(),Pub.getDrawabelID(getContext(),
							"stockmood4min"), m_nStockMoodImageSize, m_nStockMoodImageSize);
					nLev = 0;
			}else if(dPriceRange<=-50 &&  dPriceRange>-80){
					m_imgStockMood = new Image(getContext(),Pub.getDrawabelID(getContext(),
							"stockmood3min"), m_nStockMoodImageSize, m_nStockMoodImageSize);
					nLev = 1;
			}else if(dPriceRange<=-20 &&  dPriceRange>-50){
					m_imgStockMood = new Image(getContext(),Pub.getDrawabelID(getContext(),
							"stockmood2min"), m_nStockMoodImageSize, m_nStockMoodImageSize);
					nLev = 2;
			}else if(dPriceRange<=-10 &&  dPriceRange>-20){
					m_imgStockMood = new Image(getContext(),Pub.getDrawabelID(getContext(),
							"stockmood1min"), m_nStockMoodImageSize, m_nStockMoodImageSize);
					nLev = 3;
			}else if(dPriceRange<0 &&  dPriceRange>-10){
					m_imgStockMood = new Image(getContext(),Pub.getDrawabelID(getContext(),
							"stockmood0min"), m_nStockMoodImageSize, m_nStockMoodImageSize);
					nLev = 4;
			}else if(dPriceRange>=0 &&  dPriceRange<10){
					m_imgStockMood = new Image(getContext(),Pub.getDrawabelID(getContext(),
							"stockmood5min"), m_nStockMoodImageSize, m_nStockMoodImageSize);
					nLev = 5;
			}else if(dPriceRange>=10 &&  dPriceRange<20){
					m_imgStockMood = new Image(getContext(),Pub.getDrawabelID(getContext(),
							"stockmood6min"), m_nStockMoodImageSize, m_nStockMoodImageSize);
					nLev = 6;
			}else if(dPriceRange>=20 &&  dPriceRange<50){
					m_imgStockMood = new Image(getContext(),Pub.getDrawabelID(getContext(),
							"stockmood7min"), m_nStockMoodImageSize, m_nStockMoodImageSize);
					nLev = 7;
			}else if(dPriceRange>=50 &&  dPriceRange<100){
					m_imgStockMood = new Image(getContext(),Pub.getDrawabelID(getContext(),
							"stockmood8min"), m_nStockMoodImageSize, m_nStockMoodImageSize);
					nLev = 8;
			}else if(dPriceRange>=100){
					m_imgStockMood = new Image(getContext(),Pub.getDrawabelID(getContext(),
							"stockmood9min"), m_nStockMoodImageSize, m_nStockMoodImageSize);
					nLev = 9;
			}
			// A band change pops dialog 931 only when the stored index is non-negative and differs
			// from the new one, and no dialog is currently open.
			if(m_pAttentionStock.m_nRangeIndex>=0 && nLev>=0 && nLev!=m_pAttentionStock.m_nRangeIndex){
				String str = OnGetAttentionStockInfo();
				if(!Pub.IsStringEmpty(str) && m_pDialog==null)
					startDialog(931, "股市心情", str, 7);
			}
			// The index is stored for the comparison on the next render.
			m_pAttentionStock.OnSetRangeIndex(nLev);
		}
	}
	
	//测量新价的宽度
	public int NewPriceWidth(int iWidth, String strText, int fontSize) {
		// Returns the first font size, counting down by 1 from the one given, at which the text's
		// measured width is below iWidth. Sizes are in dp and converted with Dip2Pix before
		// measuring.
		Paint p = new Paint();
		p.setTextSize(Rc.GetIns().Dip2Pix(fontSize));
		Rect r = new Rect();
		p.getTextBounds(strText, 0, strText.length(), r);
		int w = r.width();

		// The loop exits on a strict less-than, so the returned size always measures narrower than
		// iWidth. Example: if size 30 measures 200 px and iWidth is 180, it tries 29, 28 and so on
		// until the width drops under 180.
		while (w >= iWidth) {
			fontSize = fontSize - 1;
			p.setTextSize(Rc.GetIns().Dip2Pix(fontSize));
			p.getTextBounds(strText, 0, strText.length(), r);
			w = r.width();
		}
		
		return fontSize;
	}
}
