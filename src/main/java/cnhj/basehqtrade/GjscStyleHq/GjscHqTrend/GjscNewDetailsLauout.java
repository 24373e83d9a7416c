/*
 * Shows one stock's order-book levels, trade-by-trade records and a price-volume table in two
 * forms: a compact pager with fixed rows, and a larger floating pager backed by ListView adapters
 * that replaces it when tapped. onInit builds both pagers. createReq refreshes the order book from
 * the trend callback's StockData on the UI thread and sends background requests for actions 44 and
 * 35. setData fills those requests, and getData parses the binary answers into priceData,
 * priceList and priceListVol. doDealAfterGetData then draws each data set into whichever form
 * vDetail.isShown() selects. All three tables share yesterPrice for up/down/flat colouring and
 * pointSizeAndStockType for number formatting.
 */
package cnhj.basehqtrade.GjscStyleHq.GjscHqTrend;

import TztAjaxEngine.AjaxEngine;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.widget.tztRelativeLayout;

import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.StockData;
import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.StockStruct;

import com.zalravel.android.simple.base.FormBase;
import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.actionstruct.TztAction41094_GetHKRights;
import com.zalravel.android.simple.struct.operatstruct.TztStockType;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 走势图右边5档明细（实时更新）
 */

public class GjscNewDetailsLauout extends LayoutBase {
    /**
     * Each parsed answer compares its "StockCode" with this value and is dropped on mismatch;
     * ClearData empties it, so answers for the previous stock are ignored.
     */
    public String m_CurrStockCode = "";
    /**
     * Largest order-book volume over both sides, recomputed on each refreshFiveDealDataEx call and
     * used as the max of every depth bar so the bars are drawn to one scale.
     */
    private long m_lMaxMMLD = 0;
	/**
	 * Starts from the StockStruct and is overwritten by each parsed answer, with NewMarketNo used
	 * when positive and stocktype otherwise; it decides the HK layout and the branch taken in
	 * getSomething.
	 */
	public int mLocalStockType;
	
    /**
     * Overwritten by the parsers with the record count of the last grid (bytes / 11 or bytes / 8);
     * the scroll handler also uses it as the page step for StartPos.
     */
    private int ReqCount = 50;                                                  //请求行情个数，默认为50
    /**
     * Moved in steps of ReqCount by dealListViewScrollStateChanged and clamped so it never goes
     * below 0 when paging back.
     */
    private int StartPos;                                                       //请求行情的数据起始位置，表格滚动时动态变化该值
    private long NewHqData[];
    
    protected String timeNow;
    
    /**
     * Prices from the action 35 answer, kept in answer order and paired by index with
     * priceListVol; both displays read them from the end, so the last record is shown first.
     */
    private int[] priceList;
    /**
     * Volumes matching priceList index for index; an int read from the answer is widened into each
     * slot.
     */
    private long[] priceListVol;
    /**
     * One volume per level in column 0, with 1, 5 or 10 rows depending on the branch taken for
     * action 43; the row count must equal that of the matching string and colour arrays.
     */
    private long[][] m_lMMLDSell;    			                                 // 成交明细信息
	private long[][] m_lMMLDBuy;     			                                 // 成交明细信息
	/**
	 * Column 0 holds the preformatted price text and column 1 the volume text, taken as-is from
	 * StockData.
	 */
	private String[][] m_arrayWudangBuyData = null;                          // 买档数据
	private String[][] m_arrayWudangSellData = null;                         // 卖档数据
	/**
	 * Column 0 is the price colour, applied to both the price text and its bar; column 1 is filled
	 * from StockData but not read here.
	 */
	private int[][] m_arrayWudangSellColor = null;                           // 卖档数据颜色
	private int[][] m_arrayWudangBuyColor = null;                            // 买档数据颜色
    /**
     * One row of five ints per action 44 record: time, price, amount, direction code (0, 1 or 2)
     * and an open flag.
     */
    private int[][] priceData;
    
    /**
     * Forty views, four per order-book row across 10 rows (label, price, bar, volume), so row r
     * uses indexes 4r to 4r+3.
     */
    private ArrayList<View> fiveDealList;
    /**
     * Page indicator dots of the compact pager: two for HK types and three otherwise, matching its
     * page count.
     */
    private ArrayList<View> dotsList;
    /**
     * Same 40-view layout as fiveDealList, but for the floating pager.
     */
    private ArrayList<View> fiveDealFloatList;
    /**
     * Thirty TextViews, three per row (time, price, state) for 10 rows, addressed as row*3 +
     * column.
     */
    private ArrayList<TextView> timeDivList;
    /**
     * Thirty TextViews, a left and a right one for each of 15 cells; cell 0 is the header and
     * cells 1 to 14 hold prices.
     */
    private ArrayList<TextView> priceVolList;
    
    /**
     * Fifth byte of the decoded answer header; it is copied into pointSizeAndStockType and passed
     * to Pub.ToFloatString as its decimals argument.
     */
    private int m_nPointSize;
    /**
     * Taken from the first four bytes of the decoded header; each displayed price is compared with
     * it to pick the up, down or flat colour.
     */
    private int yesterPrice;
    /**
     * Row 0 holds formatting for trade details (action 44), row 2 for the price-volume table
     * (action 35), and row 1 is read by refreshFiveDealData; column 0 is the point size and column
     * 1 the stock type.
     */
    private int[][] pointSizeAndStockType = new int[3][2];
    
    /**
     * Exists only while the floating view is showing the lists; a refresh in compact mode sets
     * both adapters to null, so the next floating refresh builds a new one.
     */
    private PriceVolumeAdapter priceVolAdapter;
    private TimeDivisionAdapter timeDivAdapter;
    
    /**
     * Both lists are inflated from the same layout and only get adapters once data arrives while
     * the floating view is up, or when it is opened.
     */
    private ListView lvPriceVol;
    private ListView lvTimeDiv;
    
    /**
     * Root of the floating pager; whether it is shown decides every refresh target and the row
     * order of the order book.
     */
    private View vDetail;

    /**
     * Source of StockData, used both for the order-book levels and for the lot size in
     * getSomething.
     */
    public GjscTrendlayoutCallBack m_pTrendLayoutCallBack;

    /**
     * Compared against the last visible position when paging by scroll; starts at -1.
     */
    private int nShowInfoCount = -1;
    private int currentSelItem = -1;
    
    /**
     * Told when the floating view is opened or closed, if one was given.
     */
    GjscNewWuDangDetailCallBack  m_pWuDangDetailCallBack;
    /**
     * Root of the compact pager; the close button adds it back after removing the floating view.
     */
    View m_pMainLayout2;
    /**
     * Lets the owner react when the floating view replaces the compact one (OpenWuDang) and when
     * it is closed again (CloseWuDang).
     */
    public interface GjscNewWuDangDetailCallBack
	{
		public void CloseWuDang();
		public void OpenWuDang();
	};
	
    /**
     * Only stores its inputs; a null stockStruct leaves the code empty and the type 0 until an
     * answer supplies a type. No views are built here, so createReq calls onInit while dotsList is
     * still null.
     */
    public GjscNewDetailsLauout(Activity activity, tztRelativeLayout.RootContainerCallBack callBack, int pagetype, CRect Rect, StockStruct stockStruct,GjscNewWuDangDetailCallBack WuDangDetailCallBack, GjscTrendlayoutCallBack pTrendLayoutCallBack) {
        super(activity, callBack, Rect, pagetype, false);
        pageData.m_nPageType = pagetype;
        if(stockStruct != null)
		{
			m_CurrStockCode = stockStruct.m_StockCode;
			mLocalStockType = stockStruct.m_StockType;
		}
		m_pWuDangDetailCallBack = WuDangDetailCallBack;
        m_pTrendLayoutCallBack = pTrendLayoutCallBack;
    }
    
    /**
     * Builds both pagers with the same page order: order book, trade details, then the
     * price-volume page, which only non-HK types get. Both pagers, the dots and the tabs therefore
     * have 2 pages for HK and 3 otherwise, and the listeners keep them in step.
     */
    @Override
    public void onInit() {
        ArrayList<View> viewList = new ArrayList<View>();

        // 买卖五档 - 明细列表
        this.fiveDealList = new ArrayList<View>();
        // With isMainPage true the sell rows read 卖1 to 卖5 from the top, matching the in-order
        // write of refreshFiveDealDataEx.
        View v = this.fiveDealDetail(Pub.getLayoutID(getContext(), "tzt_newwudang_listview"), this.fiveDealList, true);
        viewList.add(v);

        // 分时明细
        View v2 = this.timeDivisionDetail();
        viewList.add(v2);
        // HK types skip this page, so page index 2 exists only for other markets.
        if (!TztStockType.IsHKStockType(mLocalStockType)) {
			// 分价表
			View v3 = this.priceVolumeDetail();
			viewList.add(v3);
		}
			
		this.dotsList = new ArrayList<View>();	
        // Inflated without a parent and added to this layout further down; the close button
        // reattaches this same instance.
        m_pMainLayout2 = LayoutInflater.from(this.getContext()).inflate(Pub.getLayoutID(getContext(), "tzt_newmingxi_listview"), null);
        final tztChildViewPager vp = (tztChildViewPager) m_pMainLayout2.findViewById(Pub.getViewID(getContext(), "vp_stockdetail_container"));
        this.dotsList.add(m_pMainLayout2.findViewById(Pub.getViewID(getContext(), "v_stockdetail_dot0")));
		this.dotsList.add(m_pMainLayout2.findViewById(Pub.getViewID(getContext(), "v_stockdetail_dot1")));
        
        // The third dot is listed and made visible only for non-HK types, so onPageSelected
        // toggles exactly as many dots as there are pages.
        View v3 = m_pMainLayout2.findViewById(Pub.getViewID(getContext(), "v_stockdetail_dot2"));
		if(!TztStockType.IsHKStockType(mLocalStockType))
		{
			this.dotsList.add(v3);
			v3.setVisibility(View.VISIBLE);
		}
				
		this.addView(m_pMainLayout2);
        
        ViewPagerAdapter adapter = new ViewPagerAdapter(viewList);
        vp.setAdapter(adapter);

        vDetail = LayoutInflater.from(this.getContext()).inflate(Pub.getLayoutID(getContext(), "tzt_newmingxifloat_listview"), null);
        final tztChildViewPager vpDetail = (tztChildViewPager) vDetail.findViewById(Pub.getViewID(getContext(), "vp_stockdetail"));
        ArrayList<View> viewListFloat = new ArrayList<View>();

        this.fiveDealFloatList = new ArrayList<View>();
        // These list pages have no adapter yet, so they stay empty until data is drawn into them.
        this.lvPriceVol = (ListView) LayoutInflater.from(this.getContext()).inflate(Pub.getLayoutID(getContext(), "tzt_newdetailfloat_listview"), null);
        this.lvTimeDiv = (ListView) LayoutInflater.from(this.getContext()).inflate(Pub.getLayoutID(getContext(), "tzt_newdetailfloat_listview"), null);

        // With isMainPage false the non-HK sell labels run 卖5 to 卖1 from the top; the refresh
        // writes level i into row 4-i to match.
        View v4 = this.fiveDealDetail(Pub.getLayoutID(getContext(), "tzt_newwudangfloat_listview"), fiveDealFloatList, false);
        viewListFloat.add(v4);
        viewListFloat.add(lvTimeDiv);
        if (!TztStockType.IsHKStockType(mLocalStockType))
        	viewListFloat.add(lvPriceVol);
        
        
        ViewPagerAdapter detailadapter = new ViewPagerAdapter(viewListFloat);
        vpDetail.setAdapter(detailadapter);

        // 底部导航栏
        RadioGroup group = (RadioGroup) vDetail.findViewById(Pub.getViewID(getContext(), "rg_group"));
        final RadioButton rb0 = (RadioButton) vDetail.findViewById(Pub.getViewID(getContext(), "rb_0"));
        final RadioButton rb1 = (RadioButton) vDetail.findViewById(Pub.getViewID(getContext(), "rb_1"));
        final RadioButton rb2 = (RadioButton) vDetail.findViewById(Pub.getViewID(getContext(), "rb_2"));
		// HK types have no third floating page, so its tab is hidden.
		if (TztStockType.IsHKStockType(mLocalStockType))
			rb2.setVisibility(View.GONE);
        ImageButton ib = (ImageButton) vDetail.findViewById(Pub.getViewID(getContext(), "ib_close"));
        // Swaps the compact pager back in and moves it to the page the floating pager was on, so
        // both show the same table.
        ib.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	
				GjscNewDetailsLauout.this.removeAllViews();
		        GjscNewDetailsLauout.this.addView(m_pMainLayout2);
				vp.setCurrentItem(vpDetail.getCurrentItem());
				if(m_pWuDangDetailCallBack != null)
					m_pWuDangDetailCallBack.CloseWuDang();
            }
        });
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Resource ids are looked up by name at run time, so they are compared with
                // if/else rather than in a switch.
                if (checkedId == Pub.getViewID(getContext(), "rb_0")) {
                    vpDetail.setCurrentItem(0);
                } else if (checkedId == Pub.getViewID(getContext(), "rb_1")) {
                    vpDetail.setCurrentItem(1);
                } else if (checkedId == Pub.getViewID(getContext(), "rb_2")) {
                    vpDetail.setCurrentItem(2);
                }
            }
        });
        vpDetail.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float v, int sec_pos) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page positions 0 to 2 map directly onto tabs rb_0 to rb_2.
                if (position == 0) {
                    rb0.setChecked(true);
                } else if (1 == position) {
                    rb1.setChecked(true);
                } else if (2 == position) {
                    rb2.setChecked(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // A tap on the compact pager opens the floating view. Compact-mode refreshes only wrote
        // fixed rows and dropped the adapters, so all three floating pages are refilled here from
        // the cached data before the tab for the current compact page is checked.
        vp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	GjscNewDetailsLauout.this.removeAllViews();
        		if(m_pWuDangDetailCallBack != null)
				{
					m_pWuDangDetailCallBack.OpenWuDang();
				}
        		GjscNewDetailsLauout.this.addView(vDetail);

                // 刷新一遍摆盘数据
                if (m_lMMLDSell != null && m_lMMLDBuy != null && m_arrayWudangBuyData != null && m_arrayWudangSellData!=null && m_arrayWudangSellColor!=null && m_arrayWudangBuyColor!=null) {
                	GjscNewDetailsLauout.this.refreshFiveDealDataEx(m_lMMLDSell, m_lMMLDBuy, m_arrayWudangSellData, m_arrayWudangBuyData,m_arrayWudangSellColor,m_arrayWudangBuyColor, GjscNewDetailsLauout.this.fiveDealFloatList, TztStockType.IsHKStockType(mLocalStockType));
                }
                // 刷新一遍分时明细数据
                if (priceData != null) {
                	// A new adapter is made on every opening, so the list shows the priceData
                	// currently held rather than an older reference.
                	GjscNewDetailsLauout.this.timeDivAdapter = new TimeDivisionAdapter(priceData);
                	GjscNewDetailsLauout.this.lvTimeDiv.setAdapter(GjscNewDetailsLauout.this.timeDivAdapter);
                }
				//刷新一遍分时价格表数据
				if( priceList != null && priceListVol != null )
				{
					GjscNewDetailsLauout.this.priceVolAdapter = new PriceVolumeAdapter(priceList, priceListVol);
					GjscNewDetailsLauout.this.lvPriceVol.setAdapter(GjscNewDetailsLauout.this.priceVolAdapter);
				}

                // Checking the tab triggers onCheckedChanged, which moves the floating pager to
                // the same page as the compact one.
                switch (vp.getCurrentItem()) {
                    case 0:
                        rb0.setChecked(true);
                        break;
                    case 1:
                        rb1.setChecked(true);
                        break;
                    case 2:
                        rb2.setChecked(true);
                        break;
                    default:
                        break;
                }
            }
        });
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float v, int sec_pos) {

            }

            @Override
            public void onPageSelected(int position) {
                // Highlights the dot at the selected position and resets every other one.
                for (int i = 0; i < dotsList.size(); i++) {
                    if (i == position) {
                        dotsList.get(i).setBackgroundResource(Pub.getDrawabelID(getContext(), "tztshapedotselected"));
                    } else {
                        dotsList.get(i).setBackgroundResource(Pub.getDrawabelID(getContext(), "tztshapedotnormal"));

                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Inflates 10 order-book rows: rows 0 to 4 (sell) go into ly_part0 and rows 5 to 9 (buy) into
     * ly_part1. Each row appends four views to list, so callers reach row r at 4r to 4r+3. Sell
     * labels count 卖1 down to 卖5 when isMainPage is true or the stock is HK, and run 卖5 to 卖1
     * otherwise; for example i=0 on the floating non-HK page becomes 卖5. Buy labels are 买1 to 买5
     * either way.
     */
    private View fiveDealDetail(int layoutId, ArrayList<View> list, boolean isMainPage) {
        View v = LayoutInflater.from(this.getContext()).inflate(layoutId, null);

        LinearLayout ly0 = (LinearLayout) v.findViewById(Pub.getViewID(getContext(), "ly_part0"));
        LinearLayout ly1 = (LinearLayout) v.findViewById(Pub.getViewID(getContext(), "ly_part1"));

        for (int i = 0; i < 10; i++) {
            View dv = LayoutInflater.from(this.getContext()).inflate(Pub.getLayoutID(getContext(), "tzt_newwudang_listview_item"), null);
            TextView tvNo = (TextView) dv.findViewById(Pub.getViewID(getContext(), "tv_deal_text"));
            TextView tvPrice = (TextView) dv.findViewById(Pub.getViewID(getContext(), "tv_deal_price"));
            View pb = dv.findViewById(Pub.getViewID(getContext(), "pro_deal_bar"));
            TextView tvVolume = (TextView) dv.findViewById(Pub.getViewID(getContext(), "tv_deal_volume"));

            if (i < 5) {
            	if(isMainPage || TztStockType.IsHKStockType(mLocalStockType))
            		tvNo.setText("卖" + (i + 1));
            	else
            		tvNo.setText("卖" + (5 - i));
                ly0.addView(dv);
            } else {
            	tvNo.setText("买" + (i - 4));
                ly1.addView(dv);
            	
            }
            // Skin type 0 gets white volume text; any other skin gets black.
            tvVolume.setTextColor(AjaxEngine.getSkinType() == 0 ? Color.WHITE : Color.BLACK);

            list.add(tvNo);         // 0,4,8,12,16
            list.add(tvPrice);      // 1,5,9,13,17
            list.add(pb);           // 2,6,10,14,18
            list.add(tvVolume);     // 3,7,11,15,19
        }

        return v;
    }
	/**
	 * Tints only the ClipDrawable layer found by the "color_progress" id with SRC_IN, so only the
	 * filled part of the bar takes the price colour. The bar's progress drawable must be a
	 * LayerDrawable holding that layer; otherwise the cast or the lookup fails.
	 */
	private void progressBarSetting(int mainColor, ProgressBar pb)
	{
		LayerDrawable mBackLayer = (LayerDrawable)pb.getProgressDrawable();
		ClipDrawable colorD = (ClipDrawable)mBackLayer.findDrawableByLayerId(Pub.getViewID(getContext(), "color_progress"));
		colorD.setColorFilter(mainColor, PorterDuff.Mode.SRC_IN);
	}
    /**
     * Draws 10 order-book rows from raw longs, with the price in [i][0] and the volume in [i][1],
     * while dataList supplies each row's bar percentage in slots 0 to 9, as calculateProgress
     * produces. Prices are formatted with row 1 of pointSizeAndStockType and coloured against
     * yesterPrice.
     */
    private void refreshFiveDealData(long[][] mALLMMLDSell, long[][] mALLMMLDBuy, int[] dataList, ArrayList<View> list, boolean isMainPage) {
        if (list != null) {
            for (int i = 0; i < 10; i++) {
                TextView tvText = (TextView) list.get(i * 4);
                TextView tvPrice = (TextView) list.get(i * 4 + 1);
                TextView tvVolume = (TextView) list.get(i * 4 + 3);
                ProgressBar pbBar = (ProgressBar) list.get(i * 4 + 2);

                if (i < 5) {            //卖
                	// A one-level sell array fills only row 0, and sell rows 1 to 4 are blanked.
                	if(i > 0 && mALLMMLDSell.length == 1){
                		tvText.setText("");
                        tvPrice.setText("");
                        tvVolume.setText("");
                        pbBar.setProgress(0);
                	} else {
                		// A zero price counts as no order and falls to the "--" branch further
                		// down.
                		if (mALLMMLDSell[i][0] != 0) {
                			
                            // In-order write; also used for the single level, so level 1 stays in
                            // row 0.
                            if(isMainPage || (i == 0 && mALLMMLDSell.length == 1))
                            {
                            	tvPrice.setText(Pub.ToFloatString(mALLMMLDSell[i][0], false, true, pointSizeAndStockType[1][0], pointSizeAndStockType[1][1]));
                                tvVolume.setText(getSomething(pointSizeAndStockType[1][1], mALLMMLDSell[i][1]));
                                if(mALLMMLDSell[i][0] < yesterPrice)
                                {
                                	tvPrice.setTextColor(Pub.DownPriceColor);
                                	progressBarSetting(Pub.DownPriceColor, pbBar);
                                }
                                else if(mALLMMLDSell[i][0] > yesterPrice)
                                {
                                	tvPrice.setTextColor(Pub.UpPriceColor);
                                	progressBarSetting(Pub.UpPriceColor, pbBar);
                                }
								else
								{
									tvPrice.setTextColor(Pub.PingPanColor);
									progressBarSetting(Pub.PingPanColor, pbBar);
								}
                            	pbBar.setProgress(dataList[i]);
                            }
                            else if(!TztStockType.IsHKStockType(mLocalStockType))
                            {
                            	TextView tvPriceSi = (TextView) list.get((4 - i) * 4 + 1);
                            	tvPriceSi.setText(Pub.ToFloatString(mALLMMLDSell[i][0], false, true, pointSizeAndStockType[1][0], pointSizeAndStockType[1][1]));
                                ((TextView) list.get((4 - i) * 4 + 3)).setText(getSomething(pointSizeAndStockType[1][1], mALLMMLDSell[i][1]));
                                if(mALLMMLDSell[i][0] < yesterPrice)
                                {
                                	((TextView) list.get((4 - i) * 4 + 1)).setTextColor(Pub.DownPriceColor);
                                	progressBarSetting(Pub.DownPriceColor, (ProgressBar) list.get((4 - i) * 4 + 2));
                                }
                                else if(mALLMMLDSell[i][0] > yesterPrice)
                                {
                                	((TextView) list.get((4 - i) * 4 + 1)).setTextColor(Pub.UpPriceColor);
                                	progressBarSetting(Pub.UpPriceColor, (ProgressBar) list.get((4 - i) * 4 + 2));
                                }
								else
								{
									((TextView) list.get((4 - i) * 4 + 1)).setTextColor(Pub.PingPanColor);
									progressBarSetting(Pub.PingPanColor, (ProgressBar) list.get((4 - i) * 4 + 2));
								}
                                ((ProgressBar) list.get((4 - i) * 4 + 2)).setProgress(dataList[i]);
                            }
                        } else {
                		// With the floating view hidden the "--" goes into the in-order row;
                		// otherwise it goes into the mirrored row 4-i.
                		if(! vDetail.isShown()){
                			tvPrice.setText("--");
                			tvPrice.setTextColor(Color.BLACK);
                			tvVolume.setText(mALLMMLDSell[i][1] + "");
                			pbBar.setProgress(0);
                		}else{
                			((TextView) list.get((4 - i) * 4 + 1)).setText("--");
                			((TextView) list.get((4 - i) * 4 + 1)).setTextColor(Color.BLACK);
                            ((TextView) list.get((4 - i) * 4 + 3)).setText(mALLMMLDSell[i][1] + "");
                            ((ProgressBar) list.get((4 - i) * 4 + 2)).setProgress(0);
                		}
                    }
                	}
                } else {
                    // The test is i > 5, so buy row 5 (level 1) is still drawn when only one level
                    // exists, while rows 6 to 9 are blanked.
                    if (i > 5 && mALLMMLDBuy.length == 1) {
                        tvText.setText("");
                        tvPrice.setText("");
                        tvVolume.setText("");
                        pbBar.setProgress(0);
                    } else {
	                        // Buy level i-5 is written in place in every case; only the sell side
	                        // is ever mirrored.
	                        if (mALLMMLDBuy[i - 5][0] != 0) {
	                            tvPrice.setText(Pub.ToFloatString(mALLMMLDBuy[i - 5][0], false, true, pointSizeAndStockType[1][0], pointSizeAndStockType[1][1]));
	                            if(mALLMMLDBuy[i - 5][0] < yesterPrice)
	                            {
	                            	tvPrice.setTextColor(Pub.DownPriceColor);
	                            	progressBarSetting(Pub.DownPriceColor, pbBar);
	                            }
	                            else if(mALLMMLDBuy[i - 5][0] > yesterPrice)
	                            {
	                            	tvPrice.setTextColor(Pub.UpPriceColor);
	                            	progressBarSetting(Pub.UpPriceColor, pbBar);
	                            }
								else
								{
									tvPrice.setTextColor(Pub.PingPanColor);
									progressBarSetting(Pub.PingPanColor, pbBar);
								}
	                            tvVolume.setText(getSomething(pointSizeAndStockType[1][1], mALLMMLDBuy[i - 5][1]));
	                        } else {
	                       		tvPrice.setText("--");
		                		tvPrice.setTextColor(Color.BLACK);
		                	}
                    }
                    // The bar is set from dataList after either branch, so a blanked buy row still
                    // takes whatever value dataList holds for that slot.
                    pbBar.setProgress(dataList[i]);
                }
            }
        }
    }
    /**
     * Draws the order book from StockData's preformatted price and volume strings and colours,
     * using the numeric volumes only for bar lengths. Every bar's max is set to the largest volume
     * over both sides; for example, with a largest volume of 500, a level of 300 fills 60%. Only
     * the first five levels are drawn even when ten are held, and sell row i and buy row i+5 are
     * handled in the same pass.
     */
    private void refreshFiveDealDataEx(long[][] mALLMMLDSell, long[][] mALLMMLDBuy, String[][] mArrayWudangSell, String[][] mArrayWudangBuy, 
    		int[][] mArrayWudangSellColor,int[][] mArrayWudangBuyColor,ArrayList<View> list, boolean isMainPage)
    {
    	if (list != null) {
    		m_pTrendLayoutCallBack.getStockData().getStock_HKWuDangCount();
    		// Computed before the loop so that all ten bars share the same maximum.
    		m_lMaxMMLD = getMaxMMLD(mALLMMLDSell, mALLMMLDBuy);
    		for (int i = 0; i < 5; i++) {
				TextView tvText = (TextView) list.get(i * 4);
                TextView tvPrice = (TextView) list.get(i * 4 + 1);
                TextView tvVolume = (TextView) list.get(i * 4 + 3);
                ProgressBar pbBar = (ProgressBar) list.get(i * 4 + 2);
				
				TextView tvText1 = (TextView) list.get((i+5) * 4);
                TextView tvPrice1 = (TextView) list.get((i+5) * 4 + 1);
                TextView tvVolume1 = (TextView) list.get((i+5) * 4 + 3);
                ProgressBar pbBar1 = (ProgressBar) list.get((i+5) * 4 + 2);
                
                // Single-level data blanks sell rows 1 to 4 and buy rows 6 to 9, which leaves only
                // level 1 on each side; i=0 still falls through to be drawn.
                if(i > 0 && mArrayWudangSell.length == 1){
                		tvText.setText("");
                        tvPrice.setText("");
                        tvVolume.setText("");
                        pbBar.setProgress(0);
			
						tvText1.setText("");
                        tvPrice1.setText("");
                        tvVolume1.setText("");
                        pbBar1.setProgress(0);
                }
                else
                {
                	// In-order layout: sell level i in row i and buy level i in row i+5, with the
                	// bar colour copied from the price colour.
                	if(isMainPage)
                	{
						tvPrice.setText(mArrayWudangSell[i][0]);
						tvVolume.setText(mArrayWudangSell[i][1]);
						tvPrice.setTextColor(mArrayWudangSellColor[i][0]);
						progressBarSetting(mArrayWudangSellColor[i][0],pbBar);
						pbBar.setMax((int) m_lMaxMMLD);
						pbBar.setProgress((int) mALLMMLDSell[i][0]);

						tvPrice1.setText(mArrayWudangBuy[i][0]);
						tvPrice1.setTextColor(mArrayWudangBuyColor[i][0]);
						progressBarSetting(mArrayWudangBuyColor[i][0],pbBar1);
						tvVolume1.setText(mArrayWudangBuy[i][1]);
						pbBar1.setMax((int) m_lMaxMMLD);
                        pbBar1.setProgress((int) mALLMMLDBuy[i][0]);
                    } 
                    else if(!TztStockType.IsHKStockType(mLocalStockType))
                    {
                            ((TextView) list.get((4 - i) * 4 + 1)).setText(mArrayWudangSell[i][0]);
                            ((TextView) list.get((4 - i) * 4 + 3)).setText(mArrayWudangSell[i][1]);
                            ((TextView) list.get((4 - i) * 4 + 1)).setTextColor(mArrayWudangSellColor[i][0]);
                            progressBarSetting(mArrayWudangSellColor[i][0],((ProgressBar) list.get((4 - i) * 4 + 2)));
                            ((ProgressBar) list.get((4 - i) * 4 + 2)).setMax((int) m_lMaxMMLD);
                            ((ProgressBar) list.get((4 - i) * 4 + 2)).setProgress((int) mALLMMLDSell[i][0]);
                            
                            ((TextView) list.get((5 + i) * 4 + 1)).setText(mArrayWudangBuy[i][0]);
                            ((TextView) list.get((5 + i) * 4 + 3)).setText(mArrayWudangBuy[i][1]);
                            ((TextView) list.get((5 + i) * 4 + 1)).setTextColor(mArrayWudangBuyColor[i][0]);
                            progressBarSetting(mArrayWudangBuyColor[i][0],((ProgressBar) list.get((5 + i) * 4 + 2)));
                            ((ProgressBar) list.get((5 + i) * 4 + 2)).setMax((int) m_lMaxMMLD);
                            ((ProgressBar) list.get((5 + i) * 4 + 2)).setProgress((int) mALLMMLDBuy[i][0]);
                    }
                }
            }
		
    	}
    }
    /**
     * Builds 10 fixed trade rows, five per half of the same two-part container the order book
     * uses. Each row adds time, price and state views in that order, which is the order
     * refreshTimeDivision relies on.
     */
    private View timeDivisionDetail() {
        View v = LayoutInflater.from(this.getContext()).inflate(Pub.getLayoutID(getContext(), "tzt_newwudang_listview"), null);

        LinearLayout ly0 = (LinearLayout) v.findViewById(Pub.getViewID(getContext(), "ly_part0"));
        LinearLayout ly1 = (LinearLayout) v.findViewById(Pub.getViewID(getContext(), "ly_part1"));

        this.timeDivList = new ArrayList<TextView>();
        for (int i = 0; i < 10; i++) {
            View dv = LayoutInflater.from(this.getContext()).inflate(Pub.getLayoutID(getContext(), "tzt_newmingxidivision_listview_item"), null);
            TextView tvText = (TextView) dv.findViewById(Pub.getViewID(getContext(), "tv_time"));
            TextView tvPrice = (TextView) dv.findViewById(Pub.getViewID(getContext(), "tv_price"));
            TextView tvVolume = (TextView) dv.findViewById(Pub.getViewID(getContext(), "tv_state"));

            // Only the time column takes the skin colour; price and state colours are set per
            // record when drawn.
            tvText.setTextColor(AjaxEngine.getSkinType() == 0 ? Color.WHITE : Color.BLACK);

            this.timeDivList.add(tvText);
            this.timeDivList.add(tvPrice);
            this.timeDivList.add(tvVolume);
            if (i < 5) {
                ly0.addView(dv);
            } else {
                ly1.addView(dv);
            }
        }

        return v;
    }

    /**
     * Builds 15 price-volume cells, five in each of three columns. Each cell adds its left and
     * right TextViews, so cell c uses indexes 2c and 2c+1; refreshPriceVolume puts the header in
     * cell 0 and up to 14 records in the rest.
     */
    private View priceVolumeDetail() {
        View v = LayoutInflater.from(this.getContext()).inflate(Pub.getLayoutID(getContext(), "tzt_newminprice_listview"), null);

        LinearLayout ly0 = (LinearLayout) v.findViewById(Pub.getViewID(getContext(), "ly_left"));
        LinearLayout ly1 = (LinearLayout) v.findViewById(Pub.getViewID(getContext(), "ly_mid"));
        LinearLayout ly2 = (LinearLayout) v.findViewById(Pub.getViewID(getContext(), "ly_right"));

        this.priceVolList = new ArrayList<TextView>();
        for (int i = 0; i < 15; i++) {
            View dv = LayoutInflater.from(this.getContext()).inflate(Pub.getLayoutID(getContext(), "tzt_newminprice_listview_item"), null);
            TextView tvLeft = (TextView) dv.findViewById(Pub.getViewID(getContext(), "tv_left"));
            TextView tvRight = (TextView) dv.findViewById(Pub.getViewID(getContext(), "tv_right"));

            tvLeft.setTextColor(AjaxEngine.getSkinType() == 0 ? Color.WHITE : Color.BLACK);
            tvRight.setTextColor(AjaxEngine.getSkinType() == 0 ? Color.WHITE : Color.BLACK);

            if (i < 5) {
                ly0.addView(dv);
            } else if (i < 10) {
                ly1.addView(dv);
            } else {
                ly2.addView(dv);
            }

            priceVolList.add(tvLeft);
            priceVolList.add(tvRight);
        }

        return v;
    }

    /**
     * Sorts priceListVol ascending by comparing each slot with every later one, and swaps
     * priceList in step so each price stays with its volume. Example: volumes {5,2,9} with prices
     * {10,11,12} become {2,5,9} and {11,10,12}. Both arrays must exist and priceList must be at
     * least as long as priceListVol; the cost grows with the square of the count.
     */
    public void bubbleSort() {
        int iTotal;
        iTotal = priceListVol.length;
        for (int i = 0; i < iTotal - 1; i++) {
            for (int j = i + 1; j < iTotal; j++) {
                if (priceListVol[i] > priceListVol[j]) {
                    long temp = priceListVol[i];
                    priceListVol[i] = priceListVol[j];
                    priceListVol[j] = temp;

                    int itemp = priceList[i];
                    priceList[i] = priceList[j];
                    priceList[j] = itemp;
                }
            }
        }
    }

    // 刷新分时明细数据
    private void refreshTimeDivision(int[][] data) {
        // At most the first 10 records are shown; with fewer records, the rows beyond them keep
        // the text they already had.
        int maxSize = 10;
        if (maxSize > data.length)
            maxSize = data.length;

        for (int i = 0; i < maxSize; i++) {
            timeDivList.get(i * 3).setText(formatTime(data[i][0]));
            if (data[i][1] > yesterPrice) {
                timeDivList.get(i * 3 + 1).setTextColor(Pub.UpPriceColor);
            } else if (data[i][1] < yesterPrice) {
                timeDivList.get(i * 3 + 1).setTextColor(Pub.DownPriceColor);
            } else
                timeDivList.get(i * 3 + 1).setTextColor(Pub.PingPanColor);
            timeDivList.get(i * 3 + 1).setText(Pub.ToFloatString(data[i][1], false, true, pointSizeAndStockType[0][0], pointSizeAndStockType[0][1]));
            // Direction codes come from getLonTran2013: 0 is flat with "-", 2 is up with "↑" and 1
            // is down with "↓"; any other value leaves the state cell as it was.
            if (data[i][3] == 0) {
                timeDivList.get(i * 3 + 2).setTextColor(Pub.PingPanColor);
                timeDivList.get(i * 3 + 2).setText(getSomething(pointSizeAndStockType[0][1], data[i][2]) + "-");

            } else if (data[i][3] == 2) {
                timeDivList.get(i * 3 + 2).setTextColor(Pub.UpPriceColor);
                timeDivList.get(i * 3 + 2).setText(getSomething(pointSizeAndStockType[0][1], data[i][2]) + "↑");

            } else if (data[i][3] == 1) {
                timeDivList.get(i * 3 + 2).setTextColor(Pub.DownPriceColor);
                timeDivList.get(i * 3 + 2).setText(getSomething(pointSizeAndStockType[0][1], data[i][2]) + "↓");

            }

        }
    }

    // 格式化时间（HHMMSS -> 00:00:00）
    private String formatTime(int time) {
        // Splits an HHMMSS integer by division: 93015 gives seconds "15", minutes (93015/100)%100
        // = "30:", and hours 93015/10000 = "09:", so the result is "09:30:15". The hour part is
        // not capped at two digits.
        String ss = String.format(Locale.US, "%02d", time % 100);
        String mm = String.format(Locale.US, "%02d", time / 100 % 100) + ":";
        String hh = String.format(Locale.US, "%02d", time / 10000) + ":";

        return hh + mm + ss;
    }

    // 刷新分时价格表数据
    private void refreshPriceVolume(int[] price, long[] data) {
        // Cell 0 is always the 价/量 header, and cell i shows the i-th record counted from the end.
        // For three prices, cells 1, 2 and 3 show price[2], price[1] and price[0], and cells 4 to
        // 14 keep their old text. The data array must be at least as long as price, because it is
        // indexed the same way from its end.
        int maxSize = 15;
        for (int i = 0; i < maxSize; i++) {
            if (i == 0) {
                this.priceVolList.get(0).setText("价");
                this.priceVolList.get(1).setText("量");
            } else if (i <= price.length) {
                this.priceVolList.get(i * 2).setText(Pub.ToFloatString(price[price.length - i], false, true, pointSizeAndStockType[2][0], pointSizeAndStockType[2][1]));
                this.priceVolList.get(i * 2 + 1).setText(getSomething(pointSizeAndStockType[2][1],data[data.length - i]));
               if (price[price.length - i] > yesterPrice) {
                    this.priceVolList.get(i * 2).setTextColor(Pub.UpPriceColor);
                } else if (price[price.length - i] < yesterPrice) {
                    this.priceVolList.get(i * 2).setTextColor(Pub.DownPriceColor);
                } else
                    this.priceVolList.get(i * 2).setTextColor(Pub.PingPanColor);
            }
        }
    }

    // 计算买卖五档进度条进度
    private int[] calculateProgress(long[][] denominator01, long[][] denominator02) {
        // Turns each level's volume in column 1 into a percentage of the largest volume on either
        // side: slots 0 to 4 for sell and 5 to 9 for buy. The second array is indexed with the
        // first one's indices, so both must have the same length. Example: volumes 200 and 800
        // give 25 and 100. Integer division truncates, and a maximum of 0 leaves every slot at 0.
        int[] progess = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        long maxValue = 0;

        for (int i = 0; i < denominator01.length; i++) {
            if (denominator01[i][1] > maxValue) {
                maxValue = (int) denominator01[i][1];
            }
            if (denominator02[i][1] > maxValue) {
                maxValue = (int) denominator02[i][1];
            }
        }
        // With a single level only slots 0 and 5 are set; the multi-level branch needs at least
        // five rows on each side.
        if(1 == denominator01.length){
        	if(maxValue != 0){
        		long p1 = denominator01[0][1] * 100 /maxValue;
        		long p2 = denominator02[0][1] * 100 /maxValue;
        		progess[0] = (int) p1;
        		progess[5] = (int) p2;
        	}
        } else{
        	for (int i = 0; i < 10; i++) {
            	if (i < 5) {
            		if(maxValue != 0)
            			progess[i] = (int) (denominator01[i][1] * 100 / maxValue);
            	} else {
            		if(maxValue != 0)
            			progess[i] = (int) (denominator02[i - 5][1] * 100 / maxValue);
            	}
            }
        }

        return progess;
    }

    /**
     * Pages over a fixed list of views built in advance. Each view is its own page key, so
     * isViewFromObject is a plain identity check, and pages are added to and removed from the
     * container directly.
     */
    private class ViewPagerAdapter extends PagerAdapter {
        private ArrayList<View> mViewList;

        public ViewPagerAdapter(ArrayList<View> views) {
            mViewList = views;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mViewList.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(mViewList.get(position), 0);
            return mViewList.get(position);
        }

        @Override
        public int getCount() {
            return mViewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    @Override
    public void createReq(boolean needClear) {
        super.createReq(needClear);

        if (this.dotsList == null)
            this.onInit();
        
        {
				// Posted with runOnUiThread because action 43 touches views directly.
				m_pCallBack.getActivity().runOnUiThread(new Runnable()
					{
						@Override
						public void run()
						{
							doDealAfterGetData(new Req(43, Req.HQ, null));        //摆盘请求
						}
					});
			}

        // Trade details request; its answer is parsed by getLonTran2013.
        Req tr02 = new Req(44, Req.HQ, this);        //分时明细请求
        tr02.IsBg = true;
        tr02.sendData();

        // Price-volume request; its answer is parsed by getLonPrice2013.
        Req tr03 = new Req(35, Req.HQ, this);        //分时价格表请求
        tr03.IsBg = true;
        tr03.sendData();
    }

    @Override
    public void doDealAfterGetData(Req req) {
        switch (req.action) {
            case 44:
                if (priceData != null) {
                    // Compact mode overwrites only the 10 fixed rows; the adapter reference is
                    // cleared so that reopening does not reuse stale state.
                    if (!vDetail.isShown()) {
                    	refreshTimeDivision(priceData);
                    	timeDivAdapter = null;
					} else {

	                    if (GjscNewDetailsLauout.this.timeDivAdapter == null) {
	                        GjscNewDetailsLauout.this.timeDivAdapter = new TimeDivisionAdapter(priceData);
	                        lvTimeDiv.setAdapter(timeDivAdapter);
	                    } else {
	                        GjscNewDetailsLauout.this.timeDivAdapter.refresh(priceData);
	                        GjscNewDetailsLauout.this.timeDivAdapter.notifyDataSetChanged();
	                    }
					}
                }
                break;
            case 35:
            	// HK types never draw the price-volume table because they have no page for it.
            	if(priceList != null  && (priceListVol != null) && !TztStockType.IsHKStockType(mLocalStockType)){
            		if(! vDetail.isShown()){
            			refreshPriceVolume(priceList, priceListVol);
                		priceVolAdapter = null;
            		}else{
                		if(priceVolAdapter == null){
	                    priceVolAdapter = new PriceVolumeAdapter(priceList, priceListVol);
	                    lvPriceVol.setAdapter(priceVolAdapter);
	                } else{
	                    priceVolAdapter.refresh(priceList, priceListVol);
	                    priceVolAdapter.notifyDataSetChanged();
	                }
            		}
                }
                break;
            // Rebuilds all six order-book arrays from StockData on each call. Ten levels are taken
            // when the config's isGetHKRights is set. Otherwise an HK type whose rights type is
            // not "1" gets one level; getStock_6_10Data or a non-index HK type gets ten levels;
            // anything else gets five. The row count then decides what refreshFiveDealDataEx
            // blanks.
            case 43:
            	// Leaves the view untouched when the trend callback or its StockData is not ready
            	// yet.
            	if (m_pTrendLayoutCallBack==null) return;                                 // 没有初始化完数据
				StockData pStockData = m_pTrendLayoutCallBack.getStockData();        // 股票数据
				if(null == pStockData) return;                                       // 没有初始化完数据
				if(Rc.cfg.pTradeAttrSet.pTztTradeAttrSetGetHKRights.isGetHKRights())
				{
					m_lMMLDBuy = new long[][] { { pStockData.getStock_long_Buy1Vol() }, { pStockData.getStock_long_Buy2Vol() },
							{ pStockData.getStock_long_Buy3Vol() }, { pStockData.getStock_long_Buy4Vol() }, { pStockData.getStock_long_Buy5Vol() },
							{ pStockData.getStock_long_Buy6Vol() }, { pStockData.getStock_long_Buy7Vol() }, { pStockData.getStock_long_Buy8Vol() },
							{ pStockData.getStock_long_Buy9Vol() }, { pStockData.getStock_long_Buy10Vol() } };
							
					m_lMMLDSell = new long[][] { { pStockData.getStock_long_Sell1Vol() }, { pStockData.getStock_long_Sell2Vol() },
							{ pStockData.getStock_long_Sell3Vol() }, { pStockData.getStock_long_Sell4Vol() }, { pStockData.getStock_long_Sell5Vol() },
							{ pStockData.getStock_long_Sell6Vol() }, { pStockData.getStock_long_Sell7Vol() }, { pStockData.getStock_long_Sell8Vol() },
							{ pStockData.getStock_long_Sell9Vol() }, { pStockData.getStock_long_Sell10Vol() } };
							
					m_arrayWudangBuyData = new String[][] { { pStockData.getStock_Buy1(), pStockData.getStock_Buy1Vol() },
							{ pStockData.getStock_Buy2(), pStockData.getStock_Buy2Vol() },
							{ pStockData.getStock_Buy3(), pStockData.getStock_Buy3Vol() },
							{ pStockData.getStock_Buy4(), pStockData.getStock_Buy4Vol() },
							{ pStockData.getStock_Buy5(), pStockData.getStock_Buy5Vol() },
							{ pStockData.getStock_Buy6(), pStockData.getStock_Buy6Vol() },
							{ pStockData.getStock_Buy7(), pStockData.getStock_Buy7Vol() },
							{ pStockData.getStock_Buy8(), pStockData.getStock_Buy8Vol() },
							{ pStockData.getStock_Buy9(), pStockData.getStock_Buy9Vol() },
							{ pStockData.getStock_Buy10(), pStockData.getStock_Buy10Vol() } };
							
					m_arrayWudangSellData = new String[][] { { pStockData.getStock_Sell1(), pStockData.getStock_Sell1Vol() },
							{ pStockData.getStock_Sell2(), pStockData.getStock_Sell2Vol() },
							{ pStockData.getStock_Sell3(), pStockData.getStock_Sell3Vol() },
							{ pStockData.getStock_Sell4(), pStockData.getStock_Sell4Vol() },
							{ pStockData.getStock_Sell5(), pStockData.getStock_Sell5Vol() },
							{ pStockData.getStock_Sell6(), pStockData.getStock_Sell6Vol() },
							{ pStockData.getStock_Sell7(), pStockData.getStock_Sell7Vol() },
							{ pStockData.getStock_Sell8(), pStockData.getStock_Sell8Vol() },
							{ pStockData.getStock_Sell9(), pStockData.getStock_Sell9Vol() },
							{ pStockData.getStock_Sell10(), pStockData.getStock_Sell10Vol() } };

					m_arrayWudangBuyColor = new int[][] { { pStockData.getColor_Buy1(), pStockData.getColor_Buy1Vol() },
							{ pStockData.getColor_Buy2(), pStockData.getColor_Buy2Vol() },
							{ pStockData.getColor_Buy3(), pStockData.getColor_Buy3Vol() },
							{ pStockData.getColor_Buy4(), pStockData.getColor_Buy4Vol() },
							{ pStockData.getColor_Buy5(), pStockData.getColor_Buy5Vol() },
							{ pStockData.getColor_Buy6(), pStockData.getColor_Buy6Vol() },
							{ pStockData.getColor_Buy7(), pStockData.getColor_Buy7Vol() },
							{ pStockData.getColor_Buy8(), pStockData.getColor_Buy8Vol() },
							{ pStockData.getColor_Buy9(), pStockData.getColor_Buy9Vol() },
							{ pStockData.getColor_Buy10(), pStockData.getColor_Buy10Vol() } };
							
					m_arrayWudangSellColor = new int[][] { { pStockData.getColor_Sell1(), pStockData.getColor_Sell1Vol() },
							{ pStockData.getColor_Sell2(), pStockData.getColor_Sell2Vol() },
							{ pStockData.getColor_Sell3(), pStockData.getColor_Sell3Vol() },
							{ pStockData.getColor_Sell4(), pStockData.getColor_Sell4Vol() },
							{ pStockData.getColor_Sell5(), pStockData.getColor_Sell5Vol() },
							{ pStockData.getColor_Sell6(), pStockData.getColor_Sell6Vol() },
							{ pStockData.getColor_Sell7(), pStockData.getColor_Sell7Vol() },
							{ pStockData.getColor_Sell8(), pStockData.getColor_Sell8Vol() },
							{ pStockData.getColor_Sell9(), pStockData.getColor_Sell9Vol() },
							{ pStockData.getColor_Sell10(), pStockData.getColor_Sell10Vol() } };
				}
				else
				{
					// Single-level arrays make refreshFiveDealDataEx blank every row except level
					// 1.
					if(TztStockType.IsHKStockType(mLocalStockType) && !"1".equals(TztAction41094_GetHKRights.getIns().getRightsType()))
					{
						m_lMMLDBuy = new long[][] { { pStockData.getStock_long_Buy1Vol() }	};
								
						m_lMMLDSell = new long[][] { { pStockData.getStock_long_Sell1Vol() } };
									
						m_arrayWudangBuyData = new String[][] { { pStockData.getStock_Buy1(), pStockData.getStock_Buy1Vol() } };
									
						m_arrayWudangSellData = new String[][] { { pStockData.getStock_Sell1(), pStockData.getStock_Sell1Vol() } };
		
						m_arrayWudangBuyColor = new int[][] { { pStockData.getColor_Buy1(), pStockData.getColor_Buy1Vol() } };
							
						m_arrayWudangSellColor = new int[][] { { pStockData.getColor_Sell1(), pStockData.getColor_Sell1Vol() }};
					}
					else if(pStockData.getStock_6_10Data() ||(TztStockType.IsHKStockType(mLocalStockType) && !TztStockType.IsHKIndexStockType(mLocalStockType )) )
					{
							m_lMMLDBuy = new long[][] { { pStockData.getStock_long_Buy1Vol() }, { pStockData.getStock_long_Buy2Vol() },
							{ pStockData.getStock_long_Buy3Vol() }, { pStockData.getStock_long_Buy4Vol() }, { pStockData.getStock_long_Buy5Vol() },
							{ pStockData.getStock_long_Buy6Vol() }, { pStockData.getStock_long_Buy7Vol() }, { pStockData.getStock_long_Buy8Vol() },
							{ pStockData.getStock_long_Buy9Vol() }, { pStockData.getStock_long_Buy10Vol() } };
							
					m_lMMLDSell = new long[][] { { pStockData.getStock_long_Sell1Vol() }, { pStockData.getStock_long_Sell2Vol() },
							{ pStockData.getStock_long_Sell3Vol() }, { pStockData.getStock_long_Sell4Vol() }, { pStockData.getStock_long_Sell5Vol() },
							{ pStockData.getStock_long_Sell6Vol() }, { pStockData.getStock_long_Sell7Vol() }, { pStockData.getStock_long_Sell8Vol() },
							{ pStockData.getStock_long_Sell9Vol() }, { pStockData.getStock_long_Sell10Vol() } };
							
					m_arrayWudangBuyData = new String[][] { { pStockData.getStock_Buy1(), pStockData.getStock_Buy1Vol() },
							{ pStockData.getStock_Buy2(), pStockData.getStock_Buy2Vol() },
							{ pStockData.getStock_Buy3(), pStockData.getStock_Buy3Vol() },
							{ pStockData.getStock_Buy4(), pStockData.getStock_Buy4Vol() },
							{ pStockData.getStock_Buy5(), pStockData.getStock_Buy5Vol() },
							{ pStockData.getStock_Buy6(), pStockData.getStock_Buy6Vol() },
							{ pStockData.getStock_Buy7(), pStockData.getStock_Buy7Vol() },
							{ pStockData.getStock_Buy8(), pStockData.getStock_Buy8Vol() },
							{ pStockData.getStock_Buy9(), pStockData.getStock_Buy9Vol() },
							{ pStockData.getStock_Buy10(), pStockData.getStock_Buy10Vol() } };
							
					m_arrayWudangSellData = new String[][] { { pStockData.getStock_Sell1(), pStockData.getStock_Sell1Vol() },
							{ pStockData.getStock_Sell2(), pStockData.getStock_Sell2Vol() },
							{ pStockData.getStock_Sell3(), pStockData.getStock_Sell3Vol() },
							{ pStockData.getStock_Sell4(), pStockData.getStock_Sell4Vol() },
							{ pStockData.getStock_Sell5(), pStockData.getStock_Sell5Vol() },
							{ pStockData.getStock_Sell6(), pStockData.getStock_Sell6Vol() },
							{ pStockData.getStock_Sell7(), pStockData.getStock_Sell7Vol() },
							{ pStockData.getStock_Sell8(), pStockData.getStock_Sell8Vol() },
							{ pStockData.getStock_Sell9(), pStockData.getStock_Sell9Vol() },
							{ pStockData.getStock_Sell10(), pStockData.getStock_Sell10Vol() } };
							
					m_arrayWudangBuyColor = new int[][] { { pStockData.getColor_Buy1(), pStockData.getColor_Buy1Vol() },
							{ pStockData.getColor_Buy2(), pStockData.getColor_Buy2Vol() },
							{ pStockData.getColor_Buy3(), pStockData.getColor_Buy3Vol() },
							{ pStockData.getColor_Buy4(), pStockData.getColor_Buy4Vol() },
							{ pStockData.getColor_Buy5(), pStockData.getColor_Buy5Vol() },
							{ pStockData.getColor_Buy6(), pStockData.getColor_Buy6Vol() },
							{ pStockData.getColor_Buy7(), pStockData.getColor_Buy7Vol() },
							{ pStockData.getColor_Buy8(), pStockData.getColor_Buy8Vol() },
							{ pStockData.getColor_Buy9(), pStockData.getColor_Buy9Vol() },
							{ pStockData.getColor_Buy10(), pStockData.getColor_Buy10Vol() } };
							
					m_arrayWudangSellColor = new int[][] { { pStockData.getColor_Sell1(), pStockData.getColor_Sell1Vol() },
							{ pStockData.getColor_Sell2(), pStockData.getColor_Sell2Vol() },
							{ pStockData.getColor_Sell3(), pStockData.getColor_Sell3Vol() },
							{ pStockData.getColor_Sell4(), pStockData.getColor_Sell4Vol() },
							{ pStockData.getColor_Sell5(), pStockData.getColor_Sell5Vol() },
							{ pStockData.getColor_Sell6(), pStockData.getColor_Sell6Vol() },
							{ pStockData.getColor_Sell7(), pStockData.getColor_Sell7Vol() },
							{ pStockData.getColor_Sell8(), pStockData.getColor_Sell8Vol() },
							{ pStockData.getColor_Sell9(), pStockData.getColor_Sell9Vol() },
							{ pStockData.getColor_Sell10(), pStockData.getColor_Sell10Vol() } };						
					}
					else
					{
							m_lMMLDBuy = new long[][] { { pStockData.getStock_long_Buy1Vol() }, { pStockData.getStock_long_Buy2Vol() },
											{ pStockData.getStock_long_Buy3Vol() }, { pStockData.getStock_long_Buy4Vol() }, { pStockData.getStock_long_Buy5Vol() } };
								
					m_lMMLDSell = new long[][] { { pStockData.getStock_long_Sell1Vol() }, { pStockData.getStock_long_Sell2Vol() },
							{ pStockData.getStock_long_Sell3Vol() }, { pStockData.getStock_long_Sell4Vol() }, { pStockData.getStock_long_Sell5Vol() } };
								
					m_arrayWudangBuyData = new String[][] { { pStockData.getStock_Buy1(), pStockData.getStock_Buy1Vol() },
							{ pStockData.getStock_Buy2(), pStockData.getStock_Buy2Vol() },
							{ pStockData.getStock_Buy3(), pStockData.getStock_Buy3Vol() },
							{ pStockData.getStock_Buy4(), pStockData.getStock_Buy4Vol() },
							{ pStockData.getStock_Buy5(), pStockData.getStock_Buy5Vol() } };
								
					m_arrayWudangSellData = new String[][] { { pStockData.getStock_Sell1(), pStockData.getStock_Sell1Vol() },
							{ pStockData.getStock_Sell2(), pStockData.getStock_Sell2Vol() },
							{ pStockData.getStock_Sell3(), pStockData.getStock_Sell3Vol() },
							{ pStockData.getStock_Sell4(), pStockData.getStock_Sell4Vol() },
							{ pStockData.getStock_Sell5(), pStockData.getStock_Sell5Vol() } };
								
					m_arrayWudangBuyColor = new int[][] { { pStockData.getColor_Buy1(), pStockData.getColor_Buy1Vol() },
							{ pStockData.getColor_Buy2(), pStockData.getColor_Buy2Vol() },
							{ pStockData.getColor_Buy3(), pStockData.getColor_Buy3Vol() },
							{ pStockData.getColor_Buy4(), pStockData.getColor_Buy4Vol() },
							{ pStockData.getColor_Buy5(), pStockData.getColor_Buy5Vol() } };
								
					m_arrayWudangSellColor = new int[][] { { pStockData.getColor_Sell1(), pStockData.getColor_Sell1Vol() },
							{ pStockData.getColor_Sell2(), pStockData.getColor_Sell2Vol() },
							{ pStockData.getColor_Sell3(), pStockData.getColor_Sell3Vol() },
							{ pStockData.getColor_Sell4(), pStockData.getColor_Sell4Vol() },
							{ pStockData.getColor_Sell5(), pStockData.getColor_Sell5Vol() } };						
					}
				}
                // All six arrays must be present; the compact rows are written in order, and the
                // floating rows with isMainPage false.
                if (m_lMMLDSell != null && m_lMMLDBuy != null && m_arrayWudangBuyData != null && m_arrayWudangSellData!=null && m_arrayWudangSellColor!=null && m_arrayWudangBuyColor!=null) {
                    if (!vDetail.isShown()) {
	                	GjscNewDetailsLauout.this.refreshFiveDealDataEx(m_lMMLDSell, m_lMMLDBuy, m_arrayWudangSellData, m_arrayWudangBuyData,m_arrayWudangSellColor,m_arrayWudangBuyColor, GjscNewDetailsLauout.this.fiveDealList, true);
					} else{
	                	GjscNewDetailsLauout.this.refreshFiveDealDataEx(m_lMMLDSell, m_lMMLDBuy, m_arrayWudangSellData, m_arrayWudangBuyData,m_arrayWudangSellColor,m_arrayWudangBuyColor, GjscNewDetailsLauout.this.fiveDealFloatList, false);
	                }
                }
            	break;
            default:
                break;
        }
    }

    @Override
    public byte[] setData(Req req) throws Exception {
        super.setData(req);
        switch (req.action) {
            case 35:
                setLonPrice(req);
                break;
            case 44:
                setLonTran(req);
                break;
        }
        return null;
    }

    @Override
    public synchronized void getData(Req req) throws Exception {
        switch (req.action) {
            case 35:
				getLonPrice2013(req);
                break;
            case 44:
            	getLonTran2013(req);
                break;

        }

        this.dealAfterGetData(req);

    }
    /**
     * Parses a trade-details answer. It returns false, changing nothing, when the code differs
     * from m_CurrStockCode, and true when BinData or Grid is missing, keeping the older cached
     * data. BinData holds the stock name and a Base64 header; Grid is decoded into 11-byte
     * records; the optional Level2Bin adds one byte per record to its time value.
     */
    private boolean getLonTran2013(Req req) throws Exception 
    {
		String StockCode = req.GetString("StockCode", "");
		if (!m_CurrStockCode.equals(StockCode)) return false;

        // The total record count is kept in pageData for the scroll-paging checks.
        pageData.m_nMaxCount = req.Ans.GetInt("MaxCount");                      // 获取总条数

        int nWebSite = req.Ans.GetInt("stocktype");
		int nNewWebSite = req.Ans.GetInt("NewMarketNo");
        if (nNewWebSite > 0)
            mLocalStockType = nNewWebSite;
        else
            mLocalStockType = nWebSite;
		byte[] pSrv = req.Ans.GetBytes("BinData");
        // Missing BinData ends the parse after the market type has already been updated.
        int nSrvLen = pSrv == null ? -1 : pSrv.length;                          // 分时摆盘
		if (nSrvLen < 0) return true;

        int nStart = 0;
        // The first separated field, trimmed, becomes the global stock name when it is not empty;
        // the following field is Base64-decoded into the header.
        int nLen = Req.byteSplit(pSrv, nStart);
        String pString = new String(pSrv, nStart, nLen + nStart).trim();
        nStart += nLen + 1;
        if (!Pub.IsStringEmpty(pString))
        	FormBase.m_StockName = pString;

        nLen = Req.byteSplit(pSrv, nStart);
        byte[] pSrv64 = Base64.decode(pSrv, nStart, nLen - nStart, Base64.DEFAULT);
        
        // Header layout: four bytes of reference price, then one byte of point size.
        yesterPrice = req.getInt(pSrv64, 0, 4);
        m_nPointSize = req.getInt(pSrv64, 4, 1);
				

        byte[] pSrvData = req.Ans.GetBytes("Grid");
        if (pSrvData != null)
            pSrvData = Base64.decode(pSrvData, 0, pSrvData.length, Base64.DEFAULT);
        int nDataLen = pSrvData == null ? -1 : pSrvData.length;
        if (nDataLen < 0) return true;

        // Only grids from 1 to 99999 bytes are parsed; an empty or larger grid leaves priceData
        // and row 0 of the formatting table as they were.
        if (nDataLen > 0 && nDataLen < 100000) {
            // Each record is 11 bytes: 2 of time, 4 of price, 4 of amount and 1 of direction; 550
            // bytes gives 50 records, and trailing bytes short of a full record are ignored.
            ReqCount = nDataLen / 11;
            if (ReqCount > 0) {
                priceData = new int[ReqCount][];
                int dataOft = 0;
                for (int i = 0; i < ReqCount; i++) {
                	priceData[i] = new int[5];
                    priceData[i][0] = req.getTimeNum(pSrvData, dataOft);                   // 时间
                    dataOft += 2;
                    priceData[i][1] = req.getInt(pSrvData, dataOft, 4);                      // 成交价
                    dataOft += 4;
                    priceData[i][2] = req.getInt(pSrvData, dataOft, 4);                    // 成交额
                    dataOft += 4;
                    // Maps the raw direction byte with 2*b%3: 0 gives 0 (flat), 1 gives 2 (up), 2
                    // gives 1 (down), and 3 wraps back to 0.
                    priceData[i][3] = 2 * req.getInt(pSrvData, dataOft, 1) % 3;           // 0平、2涨、1跌
                    dataOft += 1;
                    if (priceData[i][0] < 100)
                        priceData[i][4] = 0;								        // 0开盘、-1正常
                    else
                        priceData[i][4] = -1;
                }
            }

            byte[] pbyLevel2 = req.Ans.GetBytes("Level2Bin");
            if (pbyLevel2 != null)
            	pbyLevel2 = Base64.decode(pbyLevel2, 0, pbyLevel2.length, Base64.DEFAULT);

            int nLevel2Len = pbyLevel2 != null ? pbyLevel2.length : -1;

            // Each Level2 byte is appended to its record's time as two more digits: a time of 930
            // with a byte of 15 becomes 93015, which formatTime shows as "09:30:15". Level2Bin
            // must hold at least ReqCount bytes.
            if (nLevel2Len > 0) {
                int dataOft1 = 0;
                for (int i = 0; i < ReqCount; i++) {
    		    	priceData[i][0] = 100*priceData[i][0];
    				priceData[i][0] += req.getInt(pbyLevel2, dataOft1, 1);                   // 时间
    		    	 dataOft1 += 1;
                }
            }

            // Formatting row 0 changes only when a grid was actually parsed.
            this.pointSizeAndStockType[0][0] = m_nPointSize;
            this.pointSizeAndStockType[0][1] = mLocalStockType;
        }

        return true;
    }	
    /**
     * Parses a price-volume answer with the same header handling as getLonTran2013. The grid is
     * read as 8-byte records (4 bytes of price, 4 of volume) into new priceList and priceListVol
     * arrays; 80 bytes gives 10 pairs. An empty grid keeps the old arrays, and there is no upper
     * size limit here.
     */
    private boolean getLonPrice2013(Req req) throws Exception 
    {
    	String StockCode = req.GetString("StockCode", "");
		if (!m_CurrStockCode.equals(StockCode)) return false;
		
        int nWebSite = req.Ans.GetInt("stocktype");
		int nNewWebSite = req.Ans.GetInt("NewMarketNo");
        if (nNewWebSite > 0)
            mLocalStockType = nNewWebSite;
        else
            mLocalStockType = nWebSite;
		byte[] pSrv = req.Ans.GetBytes("BinData");
        int nSrvLen = pSrv == null ? -1 : pSrv.length;                          // 分时摆盘
		if (nSrvLen < 0) return true;

        int nStart = 0;
        int nLen = Req.byteSplit(pSrv, nStart);
        String pString = new String(pSrv, nStart, nLen + nStart).trim();
        nStart += nLen + 1;
        if (!Pub.IsStringEmpty(pString))
        	FormBase.m_StockName = pString;

        nLen = Req.byteSplit(pSrv, nStart);
        byte[] pSrv64 = Base64.decode(pSrv, nStart, nLen - nStart, Base64.DEFAULT);
        
        yesterPrice = req.getInt(pSrv64, 0, 4);
        m_nPointSize = req.getInt(pSrv64, 4, 1);
				
        byte[] pSrvData = req.Ans.GetBytes("Grid");
        if (pSrvData != null)
            pSrvData = Base64.decode(pSrvData, 0, pSrvData.length, Base64.DEFAULT);
        int nDataLen = pSrvData == null ? -1 : pSrvData.length;
        if (nDataLen < 0) return true;

        if (nDataLen > 0)
        {
            ReqCount = nDataLen / 8;
            if (ReqCount > 0) {
                priceListVol = new long[ReqCount];
                priceList = new int[ReqCount];

                int dataOft = 0;
                for (int i = 0; i < ReqCount; i++) {
                    priceList[i] = req.getInt(pSrvData, dataOft, 4);                  // 成交价
                    dataOft += 4;
                    // Read as a four-byte int and widened into the long slot.
                    priceListVol[i] = req.getInt(pSrvData, dataOft, 4);                // 成交额
                    dataOft += 4;
                }
            }

            this.pointSizeAndStockType[2][0] = m_nPointSize;
            this.pointSizeAndStockType[2][1] = mLocalStockType;
        }

        return true;
    }	
    
    /**
     * Fills the trade-details request: start 0, at most 50 records, the current code, a level
     * string chosen by the HK rights type, account index 2 and the market type. Any exception is
     * logged and swallowed, so the request keeps whatever fields were set before the failure.
     */
    private byte[] setLonTran(Req req) throws Exception {
		try{
        req.addFunction();
        req.SetString("StartPos", "0");
        req.SetString("MaxCount", String.valueOf(50));
       	req.SetString("StockCode", m_CurrStockCode);
		req.SetString("Level", Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.getLevelStr(TztAction41094_GetHKRights.getIns().getRightsType()));
		req.SetString("AccountIndex", "2");
		req.SetString("NewMarketNo", "" + mLocalStockType);
		}catch(Exception e){
			TztLog.e("error",TztLog.getStackTraceString(e));
		}
        return null;
    }
    
    /**
     * Same fields as setLonTran but with a maximum of 1000 records, so one request covers the
     * whole price-volume table.
     */
    private byte[] setLonPrice(Req req) throws Exception {
		try{
        req.addFunction();
        req.SetString("StartPos", "0");
        req.SetString("MaxCount", String.valueOf(1000));
       	req.SetString("StockCode", m_CurrStockCode);
		req.SetString("Level", Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.getLevelStr(TztAction41094_GetHKRights.getIns().getRightsType()));
		req.SetString("AccountIndex", "2");
		req.SetString("NewMarketNo", "" + mLocalStockType);
		}catch(Exception e){
			TztLog.e("error",TztLog.getStackTraceString(e));
		}
        return null;
    }

    /**
     * Clears the code and type so that later answers for the old stock fail the code check, then
     * runs the drawing path of all three actions. The cached arrays are not emptied here; action
     * 43 re-reads StockData from the callback.
     */
    public void ClearData() {
        m_CurrStockCode = "";
		mLocalStockType = 0;
        final Req tr = new Req(43, Req.HQ, this);        //摆盘请求

        doDealAfterGetData(tr);
        
        Req tr2 = new Req(44, Req.HQ, this);        //分时明细请求
        doDealAfterGetData(tr2);
        
        Req tr3 = new Req(35, Req.HQ, this);        //分时价格表请求
        doDealAfterGetData(tr3);
    }


    /**
     * Rows come from the outer priceList and priceListVol fields, with position 0 showing the last
     * record. most holds the largest volume seen by this adapter instance: refresh can raise it
     * but never lowers it, so bars are scaled against the highest value since the adapter was
     * created.
     */
    private class PriceVolumeAdapter extends BaseAdapter {
        private long most = 0;              // 最大量

        public PriceVolumeAdapter(int[] price, long[] data) {
        	
            // The scan starts from 0, so with every volume 0 (or an empty array) most stays 0.
            for (int i = 0; i < priceListVol.length; i++) {
                if (priceListVol[i] > most)
                    most = priceListVol[i];
            }
        }

        public void refresh(int[] price, long[] data) {
            for (int i = 0; i < priceListVol.length; i++) {
                if (priceListVol[i] > most)
                    most = priceListVol[i];
            }
        }

        @Override
        public int getCount() {
            return priceList.length;
        }

        @Override
        public Object getItem(int position) {
            return priceList[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(GjscNewDetailsLauout.this.getContext()).inflate(Pub.getLayoutID(getContext(), "tzt_newminpricefloat_listview_item"), null);
                viewHolder.tvPrice = (TextView) convertView.findViewById(Pub.getViewID(getContext(), "tv_price"));
                viewHolder.pbBar = (ProgressBar) convertView.findViewById(Pub.getViewID(getContext(), "pb_bar"));
                viewHolder.tvVolume = (TextView) convertView.findViewById(Pub.getViewID(getContext(), "tv_volume"));

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.tvPrice.setText(Pub.ToFloatString(priceList[priceList.length - 1 - position], false, true, pointSizeAndStockType[2][0], pointSizeAndStockType[2][1]));
            viewHolder.tvVolume.setTextColor(AjaxEngine.getSkinType() == 0 ? Color.WHITE : Color.BLACK);
            viewHolder.tvVolume.setText(getSomething(pointSizeAndStockType[2][1],priceListVol[priceListVol.length - 1 - position]));
            if (priceList[priceList.length - 1 - position] > yesterPrice) {
                viewHolder.tvPrice.setTextColor(Pub.UpPriceColor);
            } else if (priceList[priceList.length - 1 - position] < yesterPrice) {
                viewHolder.tvPrice.setTextColor(Pub.DownPriceColor);
            } else {
                viewHolder.tvPrice.setTextColor(Pub.PingPanColor);
            }
     
            // Bar length is the percentage of most: with most 2000, a volume of 500 gives 25. A
            // result of 0 is raised to 1, so every row shows at least a sliver.
            int progress = (int) (priceListVol[priceListVol.length - position - 1] * 100 / most);
            viewHolder.pbBar.setProgress(progress);
            if(progress == 0) viewHolder.pbBar.setProgress(1);

            return convertView;
        }

        private class ViewHolder {
            TextView tvPrice;
            ProgressBar pbBar;
            TextView tvVolume;
        }
    }


    // 分时明细适配器
    private class TimeDivisionAdapter extends BaseAdapter {
        private int[][] value;

        public TimeDivisionAdapter(int[][] value) {
            this.value = value;
        }

        public void refresh(int[][] value) {
            this.value = value;
        }

        @Override
        public int getCount() {
            return value.length;
        }

        @Override
        public Object getItem(int position) {
            return value[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(GjscNewDetailsLauout.this.getContext()).inflate(Pub.getLayoutID(getContext(), "tzt_newmingxidivision_listview_item"), null);
                viewHolder.tvTime = (TextView) convertView.findViewById(Pub.getViewID(getContext(), "tv_time"));
                viewHolder.tvPrice = (TextView) convertView.findViewById(Pub.getViewID(getContext(), "tv_price"));
                viewHolder.tvState = (TextView) convertView.findViewById(Pub.getViewID(getContext(), "tv_state"));

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.tvTime.setTextColor(AjaxEngine.getSkinType() == 0 ? Color.WHITE : Color.BLACK);
            viewHolder.tvTime.setText(formatTime(value[position][0]));
            if (value[position][1] > yesterPrice) {
                viewHolder.tvPrice.setTextColor(Pub.UpPriceColor);
            } else if (value[position][1] < yesterPrice) {
                viewHolder.tvPrice.setTextColor(Pub.DownPriceColor);
            } else
                viewHolder.tvPrice.setTextColor(Pub.PingPanColor);
            viewHolder.tvPrice.setText(Pub.ToFloatString(value[position][1], false, true, pointSizeAndStockType[0][0], pointSizeAndStockType[0][1]));
            // Uses the same direction codes as refreshTimeDivision; an unknown code leaves the
            // state text from whichever row this view showed before.
            if (value[position][3] == 0) {
                viewHolder.tvState.setTextColor(Pub.PingPanColor);
                viewHolder.tvState.setText(getSomething(pointSizeAndStockType[0][1], value[position][2]) + "-");
            } else if (value[position][3] == 2) {
                viewHolder.tvState.setTextColor(Pub.UpPriceColor);
                viewHolder.tvState.setText(getSomething(pointSizeAndStockType[0][1], value[position][2])  + "↑");
            } else if (value[position][3] == 1) {
                viewHolder.tvState.setTextColor(Pub.DownPriceColor);
                viewHolder.tvState.setText(getSomething(pointSizeAndStockType[0][1], value[position][2])  + "↓");
            }

            return convertView;
        }

        private class ViewHolder {
            TextView tvTime;
            TextView tvPrice;
            TextView tvState;
        }
    }

    /**
     * Formats a volume or amount using StockData's GetStockDefShou. The switch on mLocalStockType
     * sends the six listed type codes to Pub.GetFormatString with 0 and every other type to
     * Pub.GetFormatStringByUnit with 1 and false. It returns an empty string while the trend
     * callback or its StockData is missing, so the cells show nothing.
     */
    private String getSomething(int nPointSize, long wValue02)
	{
		String pstr = "";
		if(m_pTrendLayoutCallBack == null || m_pTrendLayoutCallBack.getStockData() == null)
			return pstr;
		switch (mLocalStockType)
		{
			case 81:
			case 82:
			case 83:
			case 33024:
			case 33280:
			case 33536:
				pstr += Pub.GetFormatString(wValue02,m_pTrendLayoutCallBack.getStockData().GetStockDefShou(),0);
				break;
			default:
				pstr += Pub.GetFormatStringByUnit(wValue02, m_pTrendLayoutCallBack.getStockData().GetStockDefShou(),1,false);
			break;
		}
		return pstr;
	}
    
	/**
	 * Returns the largest column-0 value over both arrays, or 0 when both are null. Example: sells
	 * {300,100} and buys {500} give 500. Starting from 0 means all-negative or empty input also
	 * gives 0.
	 */
	private long getMaxMMLD(long[][] mALLMMLDSell, long[][] mALLMMLDBuy) {
		long max = 0;
		if(mALLMMLDSell==null && mALLMMLDBuy==null)
		{
			return 0;
		}
		for(int i=0;i<mALLMMLDSell.length;i++)
		{
			if(max<mALLMMLDSell[i][0])
				max = mALLMMLDSell[i][0];
		}
		for(int i=0;i<mALLMMLDBuy.length;i++)
		{
			if(max<mALLMMLDBuy[i][0])
				max = mALLMMLDBuy[i][0];
		}
		return max;
	}
	
	/**
	 * Pages the records only for page type 1020. At the bottom, with more records than are shown,
	 * it moves StartPos forward by ReqCount and sends the requests again. At the top it moves back
	 * by ReqCount and clamps at 0. At either end it shows a message instead.
	 */
	@Override
	public void dealListViewScrollStateChanged(AbsListView view, int scrollState) {
		if (this.pageData.m_nPageType != 1020) return;

		// The row counts used here come from the values dealListViewScroll stored during the last
		// scroll callback.
		if (view.getLastVisiblePosition() == nShowInfoCount - 1 && firstVisibleItem + visibleItemCount >= totalItemCount
				&& this.pageData.m_nMaxCount > nShowInfoCount) {

			// There is no further page once the next start has reached MaxCount or everything is
			// already shown.
			if (this.pageData.m_nMaxCount <= StartPos + ReqCount || this.pageData.m_nMaxCount == nShowInfoCount) {
				// Example: MaxCount 120, StartPos 100, ReqCount 50 gives 150 ≥ 120, so the 最后一页
				// message is shown.
				showErrorMessage("最后一页", 0);
				return;
			}

			int nOneReq = ReqCount;
			// The first visible row is remembered so the view position can be restored after the
			// new page arrives.
			currentSelItem = view.getFirstVisiblePosition();
			StartPos += nOneReq;

			GjscNewDetailsLauout.this.createReq(false);
		} else if (view.getFirstVisiblePosition() == 0 && firstVisibleItem == 0) {

			if (StartPos == 0) {
				showErrorMessage("第一页", 0);
				return;
			}

			int nOneReq = ReqCount;
			currentSelItem = view.getFirstVisiblePosition();
			// Example: StartPos 30 minus ReqCount 50 gives -20, which is clamped to 0.
			StartPos -= nOneReq;
			if (StartPos < 0)
				StartPos = 0;

			GjscNewDetailsLauout.this.createReq(false);
		}
	}

	@Override
	public void dealListViewScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		this.firstVisibleItem = firstVisibleItem;
		this.visibleItemCount = visibleItemCount;
		this.totalItemCount = totalItemCount;
	}
}
