/*
 * Builds a page showing one stock's intraday chart for past days, stacked vertically: a title bar
 * with back and search icons, a top quote panel, a chart area and a bar of previous-day and
 * next-day buttons. The stock's name, code and type are read from TztDealPassParam in the
 * constructor into one StockStruct, which is shared by the top panel and the GjscHqTrendCanvas.
 * The canvas draws into a GjscHqBitmap and reports back through an anonymous
 * GjscTrendlayoutCallBack. That callback passes cursor data to the top panel and passes title and
 * quote refreshes to setSelfTitle and RefreshQuote. onInit discards and rebuilds every child view,
 * and createReq calls it again when the canvas or bitmap is missing.
 */
package cnhj.basehqtrade.GjscStyleHq.GjscHqTrend;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.widget.tztRelativeLayout;

import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.StockData;
import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.StockStruct;

import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.layout.commomlayout.TitleLayout;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.operatstruct.TztStockType;

import java.util.Vector;

/**
 * 历史分时Layout
 */
public class GjscHqHistoryTrendLayout extends LayoutBase {
	StockStruct m_pStockStruct = null;			//股票结构对象

	/**
	 * Used as the button bar's top margin and as the search icon's left margin.
	 */
	int margin = record.Dip2Pix(4);
	public int nButtonColor = Pub.getColor(getContext(),"tzt_buttonbar_trend_normal_color");			//按钮文字颜色
	public int nButtonSelColor = Pub.getColor(getContext(),"tzt_buttonbar_trend_select_color");		//按钮选择文字颜色
	public int nButtonbgColor = Pub.getColor(getContext(),"tzt_buttonbar_trend_btnbgcolor");			//背景颜色
	
	/**
	 * Code line under the stock name in the title bar; setSelfTitle fills it on the UI thread.
	 */
	TextView m_vTextBotomTitle;
	/**
	 * Holds the stock's flag text; setSelfTitle shows or hides it depending on whether flags
	 * exist.
	 */
	TextView m_vTextBotomTitleImage;
	/**
	 * Assigned in onInit just before CreatePreNextDateBtn runs, which reads its width and height,
	 * so that method needs onInit to have reached this point first.
	 */
	CRect m_pHqBarRect;	

	/** 分时客户端对象**/
	GjscHqTrendCanvas pTrend;
	/** 回调**/
	GjscTrendlayoutCallBack pLayoutCallBack;
	
	LinearLayout vTrendCenterChildLayout;
	TextView m_vTrendCenterTitle;

	Vector<Button> pLayoutVector;
	/**
	 * One listener serves both day buttons. Their tags are Integer values, so toString followed by
	 * parseInt gets back 1113 or 1114, and any other tag does nothing. The top panel's line is
	 * hidden before the canvas switches day.
	 */
	public OnClickListener btnPreNextOnClickListener = new OnClickListener() {
		public void onClick(View v) {
			
			int nID = Pub.parseInt(v.getTag().toString());
			if(pTrend==null)
				return;
			// 1113: 上一日, 1114: 下一日
			if(nID == 1113) {
				if(m_vTopQuote != null)
					m_vTopQuote.SetIsShowLine(false);
				pTrend.toForwordTrend();
			}
			else if(nID == 1114) {
				if(m_vTopQuote != null)
					m_vTopQuote.SetIsShowLine(false);
				pTrend.toNextTrend();
			}

		}
	};
	
	GjscHqBitmap m_vHqBitmap;
	
	/**
	 * Twice the title height. onInit uses it both for the top panel's height and as one of the
	 * amounts subtracted from the chart height.
	 */
	int nTopQuoteHeight;
	public GjscHqHistoryTrendLayout(Activity pActivity, tztRelativeLayout.RootContainerCallBack pCallBack, int nPageType,
			CRect pRect) {							
        super(pActivity, pCallBack, pRect, nPageType, false);

		// Built before onInit because onInit passes this same object to both the top panel and the
		// canvas; the type string goes through Pub.parseInt.
		m_pStockStruct = new StockStruct(TztDealPassParam.GetParam("PARAM_STOCKNAME", true),
				TztDealPassParam.GetParam("PARAM_STOCKCODE", true),
				Pub.parseInt(TztDealPassParam.GetParam("PARAM_STOCKTYPE", true)));
		
		// Must be assigned before onInit below, which reads it.
		nTopQuoteHeight = Rc.getTitleHeight() * 2;
		pageData.m_nPageType = nPageType;
		setBackgroundColor(Pub.BgColor);
		//处理OnInit
		onInit();
    }
	
	@Override
	public void createReq(boolean bNow) {
		// onInit rebuilds every view, which makes sure both objects exist before the next two
		// lines dereference them.
		if(pTrend == null || m_vHqBitmap == null)
			onInit();
		// The bitmap is bound to the canvas again on every request, not only once during onInit.
		m_vHqBitmap.setCanvasBase(pTrend);
		pTrend.createReq(bNow);			
	}
	
	public void createBackReq(boolean bChange) {
		super.createBackReq(bChange);
		if(pTrend!=null)
			pTrend.createBackReq(bChange);
		// Applies the title stored in pageData again after the back request. If it is empty,
		// setHistoryTrendTitle leaves the current title as it is.
		setHistoryTrendTitle(pageData.m_sTitle);
	}
	
	public void setHistoryTrendTitle(String sTitle) {
		// An empty title changes neither pageData.m_sTitle nor the displayed title; it is only
		// logged.
		if(!Pub.IsStringEmpty(sTitle)) {
			pageData.m_sTitle = sTitle;
			setTitle(sTitle, "", "");
			TztLog.e("setHistoryTrendTitle", " and not enpty"); 
		}
		else {
			TztLog.e("setHistoryTrendTitle", "in"); 
		}
	}
	
	@Override
	public void setTitle(String topTitleText, String centerTitleText, String botomTitleText) {
		super.setTitle(topTitleText, centerTitleText, botomTitleText);
	}
	
	public void CancelRefreshTimer() {
		if (pTrend != null)
			pTrend.CancelRefreshTimer();
	}
	
	public void onInit() {
		// Clearing first lets onInit run more than once. Each call replaces the callback, button
		// vector, top panel, bitmap and canvas.
		this.removeAllViews();
		
		// Only cursor data, cursor clearing, stock data, context, the history top panel, the title
		// and the quote refresh are connected. Every other hook returns null or false, or does
		// nothing.
		pLayoutCallBack = new GjscTrendlayoutCallBack(){
			
			@Override
			public GjscHqTopCanvas getTopQuote() {
				return null;
			}

			@Override
			public boolean isTradeTrend() {
				return false;
			}

			@Override
			public void setPopWindowValue(String[][] DataArray, int[] topHight, boolean bOnTodayTrend) {
				// The page type 1603 passed here matches the one given to the top panel and the
				// canvas.
				m_vTopQuote.SetCursorTouchData(DataArray, topHight, bOnTodayTrend, 1603);
			}

			@Override
			public void openRealTimeLayout(boolean bIsTouch) {
			}

			@Override
			public void closeRealTimeLayout() {
				m_vTopQuote.ClearCursorTouchData();
			}

			@Override
			public boolean contrastsPriceRange(long nNewAvePrice) {
				return false;
			}

			@Override
			public boolean setOverlayStock(StockStruct Struct, int StockLabelNo) {
				return false;
			}

			@Override
			public StockData getStockData() {
				// Returns null until onInit has created the top panel.
				if(m_vTopQuote == null)
					return null;
				return m_vTopQuote.m_pStockData;
			}

			@Override
			public Context getContext() {
				return m_pCallBack.getActivity();
			}

			@Override
			public void RefreshBellowTrend(String sMsgn, int nMsgType) {
			}

			@Override
			public GjscHqHistoryTopLayout getHistoryTopQuote() {
				return m_vTopQuote;
			}

			@Override
			public GjscHqTopLayout getNewTopQuote() {
				return null;
			}

			@Override
			public GjscHqViewFlow getGjscHqViewFlow() {
				return null;
			}

			@Override
			public void setSelfTitle() {
				GjscHqHistoryTrendLayout.this.setSelfTitle();
			}

			@Override
			public void RefreshQuote(StockData stockdata) {
				GjscHqHistoryTrendLayout.this.RefreshQuote(stockdata);
			}
			
		};
		
		
		this.setOrientation(LinearLayout.VERTICAL);
		
		pLayoutVector = new Vector<Button>();
		// The vertical layout stacks its children in the order they are added: title bar, top
		// panel, chart, button bar.
		addView(OnInitCenterView());
		
		/** 顶部行情**/
		CRect rect = new CRect(m_pBodyRect.left, 0, m_pBodyRect.right, nTopQuoteHeight);
		// Created before the canvas, so that getHistoryTopQuote and getStockData in the callback
		// return this panel once the canvas starts requesting data.
		m_vTopQuote = new GjscHqHistoryTopLayout(m_pCallBack.getActivity(), m_pCallBack, 1603, rect, m_pStockStruct);
		m_vTopQuote.setLayoutParams(new LinearLayout.LayoutParams(m_pBodyRect.Width(), rect.Height()));
		
		this.addView(m_vTopQuote);
		/** 图形显示**/
		m_vHqBitmap = new GjscHqBitmap(getContext());
		
		int nCenterHeight = Rc.getTitleHeight();
		// The chart gets what is left of the body after the title bar, the top panel, one more
		// title height for the button bar and 7dip. For example, with a body bottom of 800, a
		// title height of 50 and 7dip equal to 14, the height is 800 − 50 − 100 − 50 − 14 = 586.
		rect = new CRect(m_pBodyRect.left, 0, m_pBodyRect.right, m_pBodyRect.bottom - nCenterHeight - nTopQuoteHeight - Rc.getTitleHeight() - record.Dip2Pix(7));
		pTrend=new GjscHqTrendCanvas(m_pCallBack.getActivity(), m_pCallBack, m_vHqBitmap, 1603, rect, pLayoutCallBack, m_pStockStruct);
		
		// Sends the first request during init with the immediate flag off; createReq later repeats
		// it with the caller's flag.
		pTrend.createReq(false);

		LinearLayout chart = new LinearLayout(getContext());
		m_vHqBitmap.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), rect.Height()));
		chart.addView(m_vHqBitmap);
		this.addView(chart);
		
		LinearLayout childLayout = new LinearLayout(getContext());
		// The bar is inset by 4dip on the left and 8dip on the right, and is one title height
		// tall.
		m_pHqBarRect = new CRect(m_pBodyRect.left + record.Dip2Pix(4), 0, m_pBodyRect.right - record.Dip2Pix(8), nCenterHeight);
		LinearLayout.LayoutParams paramChildLayout = new LinearLayout.LayoutParams(m_pHqBarRect.Width(), nCenterHeight);
		paramChildLayout.topMargin = margin;

		childLayout.setLayoutParams(paramChildLayout);
		childLayout.setOrientation(LinearLayout.HORIZONTAL);
		childLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		// Must come after m_pHqBarRect is assigned above.
		CreatePreNextDateBtn(childLayout);
		addView(childLayout);
		
	}
	
	public View OnInitCenterView() {
		LinearLayout childLayout = new LinearLayout(this.getContext());
        childLayout.setOrientation(HORIZONTAL);
        childLayout.setLayoutParams(new LayoutParams(GetBodyWidth(), Rc.getTitleHeight()));
        childLayout.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_titlebarbg"));
        
        //返回按钮
        ImageView vHelpBack = new ImageView(this.getContext());
        vHelpBack.setImageResource(Pub.getDrawabelID(getContext(), "tzt_navbarbackbg"));
        vHelpBack.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
        vHelpBack.setTag("SHOWLEFT");
        vHelpBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	BackPage();
            }
        });
        vHelpBack.setScaleType(ImageView.ScaleType.CENTER);
        childLayout.addView(vHelpBack);
        
        //标题
        LinearLayout titleLayout = new LinearLayout(this.getContext());
        // The title column gets the body width minus TitleLayout's back and search widths, leaving
        // room for the icons on either side.
        titleLayout.setLayoutParams(new LayoutParams(GetBodyWidth() - TitleLayout.nBackWidth1 - TitleLayout.nSearchWidth2, Rc.getTitleHeight()));
        titleLayout.setOrientation(LinearLayout.VERTICAL);
        titleLayout.setGravity(Gravity.CENTER);
        // The name line is single-line and ends in an ellipsis when it is too long.
        m_vTrendCenterTitle = this.newTextView("", -1, -1, LayoutParams.FILL_PARENT, 3);
        m_vTrendCenterTitle.setPadding(0, 0, 0, 0);
        m_vTrendCenterTitle.setTextColor(TitleLayout.m_nTitleTextColor);
        m_vTrendCenterTitle.setSingleLine();
        m_vTrendCenterTitle.setTextSize(record.m_nMainFont);
        m_vTrendCenterTitle.setGravity(Gravity.BOTTOM | Gravity.CENTER);
        m_vTrendCenterTitle.setEllipsize(TextUtils.TruncateAt.END);
        
        LinearLayout childTitleLayout = new LinearLayout(getContext());
        childTitleLayout.setOrientation(HORIZONTAL);
        childTitleLayout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        childTitleLayout.setGravity(Gravity.CENTER);
        
        m_vTextBotomTitleImage = this.newTextView("", -1, record.m_nHqFont, LayoutParams.WRAP_CONTENT, 0);
        m_vTextBotomTitleImage.setPadding(0, 0, 0, record.get1Pix());
        m_vTextBotomTitleImage.setGravity(Gravity.CENTER);
        m_vTextBotomTitleImage.setSingleLine();
        childTitleLayout.addView(m_vTextBotomTitleImage);
        
        m_vTextBotomTitle = this.newTextView("", -1, record.m_nHqFont, LayoutParams.WRAP_CONTENT, 0);
        // The negative top padding pulls the code line up toward the name line above it.
        m_vTextBotomTitle.setPadding(record.get1Pix(), -record.Dip2Pix(3), 0, record.get1Pix());
        m_vTextBotomTitle.setGravity(Gravity.CENTER);
        m_vTextBotomTitle.setSingleLine();
        childTitleLayout.addView(m_vTextBotomTitle);
        
        titleLayout.addView(m_vTrendCenterTitle);
        titleLayout.addView(childTitleLayout);
        childLayout.addView(titleLayout);
        
        //搜索
        ImageView vHelpNext = new ImageView(this.getContext());
        LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(margin, record.Dip2Pix(2), record.Dip2Pix(2), record.Dip2Pix(2));
        vHelpNext.setLayoutParams(layoutParams);
        vHelpNext.setScaleType(ImageView.ScaleType.CENTER);
        vHelpNext.setImageResource(Pub.getDrawabelID(getContext(), "tzt_titlesearch"));
        vHelpNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChangePage(1107, true);
            }
        });
        childLayout.addView(vHelpNext);
        
        return childLayout;
	}
	
	GjscHqHistoryTopLayout m_vTopQuote;
	/**
	 * Picks the name and code from the top panel's live stock data when it has non-empty values,
	 * and otherwise from the StockStruct built in the constructor. The view changes are then
	 * posted to the UI thread.
	 */
	public void setSelfTitle()
	{		
		if (m_vTopQuote == null || m_pStockStruct == null) {
			return;
		}
		String strStockName = "";
		String strStockCode = "";
		if (m_vTopQuote.m_pStockData == null || Pub.IsStringEmpty(m_vTopQuote.m_pStockData.getStock_Name()))
			strStockName = m_pStockStruct.m_StockName;
		else
			strStockName = m_vTopQuote.m_pStockData.getStock_Name();
		if (m_vTopQuote.m_pStockData == null || Pub.IsStringEmpty(m_vTopQuote.m_pStockData.getStock_Code()))
			strStockCode = m_pStockStruct.m_StockCode;
		else
			strStockCode = m_vTopQuote.m_pStockData.getStock_Code();
		// The type also comes from the stock data when it exists, so the check below uses the live
		// type whenever one is available.
		int nType = m_vTopQuote.m_pStockData == null ? m_pStockStruct.m_StockType
				: m_vTopQuote.m_pStockData.getStock_Type();
		// For IsGgqqStockType, the name and code come from the AHLongtock fields whenever the
		// stock data has a non-empty AHLongtock name or code. Otherwise they fall back to the
		// passed-in stock struct.
		if (TztStockType.IsGgqqStockType(nType)) {
			if (m_vTopQuote.m_pStockData == null
					|| Pub.IsStringEmpty(m_vTopQuote.m_pStockData
							.getStock_AHLongtockName()))
				strStockName = m_pStockStruct.m_StockName;
			else
				strStockName = m_vTopQuote.m_pStockData
						.getStock_AHLongtockName();
			if (m_vTopQuote.m_pStockData == null
					|| Pub.IsStringEmpty(m_vTopQuote.m_pStockData
							.getStock_AHLongtockCode()))
				strStockCode = m_pStockStruct.m_StockCode;
			else
				strStockCode = m_vTopQuote.m_pStockData
						.getStock_AHLongtockCode();
		}
		// When both name and code are empty, the title is left unchanged.
		if (Pub.IsStringEmpty(strStockName) &&
				Pub.IsStringEmpty(strStockCode))
			return;
		String topTitle = "";
		// Replaces a null or empty name with "", so the check below sees one consistent value.
		if (Pub.IsStringEmpty(strStockName))
			strStockName = "";
		// 无名称时以代码作标题
		if (Pub.IsStringEmpty(strStockName))
			topTitle = strStockCode;
		else
			topTitle = strStockName;
		// Final copies are needed so the Runnable can capture these values.
		final String sTitle = topTitle;
		final String sCode = strStockCode;
		
		// The flags are computed on the calling thread before the post; m_pStockData may be null
		// at this point.
		final String[][] sStockFlagArray = m_vTopQuote.m_pTztLonNow2013Data.getTrendFlagString(m_vTopQuote.m_pStockData);
		m_pCallBack.getActivity().runOnUiThread(new Runnable(){
			public void run() {
				if(m_vTrendCenterTitle == null)
					return;
				m_vTrendCenterTitle.setText(sTitle);
				m_vTextBotomTitle.setTextColor(Pub.getColor(getContext(), "tzt_titlelayout_title_botom_color"));
				if(sStockFlagArray!=null)
				{
					 SpannableString sStockFlag = m_vTopQuote.m_pTztLonNow2013Data.getStockFlagSpannableString(
							 getContext(), sStockFlagArray, "", "");
					 if(m_vTextBotomTitleImage != null) {
						 m_vTextBotomTitleImage.setVisibility(View.VISIBLE);
						 // The flag view is made visible first and hidden again only when no
						 // spannable could be built from the flags.
						 if(sStockFlag != null) {
							 m_vTextBotomTitleImage.setText(sStockFlag);
						 }
						 else {
							 m_vTextBotomTitleImage.setVisibility(View.GONE);
						 }
					 }
					 // The code line is filled in whether or not there are flags.
					 m_vTextBotomTitle.setText(sCode);
				}
				else
				{
					m_vTextBotomTitle.setText(sCode);
					m_vTextBotomTitleImage.setVisibility(View.GONE);
				}
			}	
		});
    }

	/**
	 * The argument is ignored; the top panel repaints from its own m_pStockData.
	 */
	public void RefreshQuote(StockData vStockData) {
		m_vTopQuote.repaint();
	}
	
	public void CreatePreNextDateBtn(LinearLayout m_vLinearLayout) {
		
		m_vLinearLayout.setBackgroundColor(Pub.getColor(getContext(), "tzt_buttonbar_trend_btnbarbgcolor"));
		// Clears the container first so repeated calls do not add a second bar.
		m_vLinearLayout.removeAllViews();

		//创建按钮条
		LinearLayout.LayoutParams paramsBtnBar = new LinearLayout.LayoutParams(m_pHqBarRect.Width(), m_pHqBarRect.Height());
		paramsBtnBar.setMargins(0, 0, 0, 0);
		LinearLayout btnBarChildLayout = new LinearLayout(getContext());
		btnBarChildLayout.setLayoutParams(paramsBtnBar);
		btnBarChildLayout.setOrientation(LinearLayout.HORIZONTAL);

        // 创建上一日按钮
        int nBtnWidth = m_pHqBarRect.Width() / 2;
		LinearLayout.LayoutParams paramsPre = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
		paramsPre.setMargins(2, 2, 2, 2);
		paramsPre.weight = 1.0f;
		paramsPre.gravity = Gravity.CENTER;

		Button voucherPrev = newButton("上一日", nBtnWidth, 0);
		// The Integer tag is what btnPreNextOnClickListener parses to choose the day direction.
		voucherPrev.setTag(1113);
		voucherPrev.setLayoutParams(paramsPre);
		voucherPrev.setEllipsize(TextUtils.TruncateAt.valueOf("MARQUEE"));
		voucherPrev.setOnClickListener(btnPreNextOnClickListener);
		voucherPrev.setBackgroundColor(nButtonbgColor);
		voucherPrev.setTextSize(record.m_nMainFont);
		voucherPrev.setTextColor(nButtonColor);
		btnBarChildLayout.addView(voucherPrev);

        // 创建下一日按钮
		LinearLayout.LayoutParams paramsNext = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
		// The left margin is 0, so the gap between the two buttons is only the previous-day
		// button's 2px right margin.
		paramsNext.setMargins(0, 2, 2, 2);
		paramsNext.weight = 1.0f;
		paramsNext.gravity = Gravity.CENTER;
        Button voucherNext = newButton("下一日", nBtnWidth, 0);
		voucherNext.setTag(1114);
		voucherNext.setLayoutParams(paramsNext);
		voucherNext.setEllipsize(TextUtils.TruncateAt.valueOf("MARQUEE"));
		voucherNext.setOnClickListener(btnPreNextOnClickListener);
		voucherNext.setBackgroundColor(nButtonbgColor);
		voucherNext.setTextSize(record.m_nMainFont);
		voucherNext.setTextColor(nButtonColor);
		btnBarChildLayout.addView(voucherNext);
		
		m_vLinearLayout.addView(btnBarChildLayout);
		
	}
	
}
