/*
 * Builds the landscape technical-indicator screen as a horizontal row. The row holds an indicator
 * chart canvas and, outside the general three-part style, an 80 dip side list of indicator names.
 * The first createReq builds the page, takes the initial selection from a passed parameter, and
 * loads the list entries from the "techlandscapeindicate" config. It then fills the list through
 * doDealAfterGetData with action 1539. A list click or setIndicateLianDong changes the selected
 * code and rebuilds the list so that the highlight follows. Data requests are forwarded to the
 * canvas, and popup calls are forwarded to the landscape layout.
 */
package cnhj.basehqtrade.GjscStyleHq.GjscHqTrendLandScape;

import TztAjaxEngine.AjaxEngine;

import android.app.Activity;
import android.widget.LinearLayout;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.canvas.Graphics;
import cn.zalravel.tool.widget.tztRelativeLayout;

import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.StockStruct;

import com.zalravel.android.simple.Interface.CanvasInterface;
import com.zalravel.android.simple.base.DragListAdapter;
import com.zalravel.android.simple.base.DragListView;
import com.zalravel.android.simple.base.FormBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.layout.hqlayout.HqBarLayout;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.ListViewItem;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;

import java.util.ArrayList;
import java.util.List;

public class GjscHqTechLayout extends HqBarLayout {
	public GjscLandScapeLayout m_vlayout;
	public GjscHqTopLayout  m_vTopQuote = null;
	public GjscHqTechCanvas m_vTech;// 指标
	public CRect   m_pHqTrendRect;//指标图区域
	public GjscDetailsLauout m_vTechIndec;//指标相关
	String  m_CurrStockCode = "";// 当前代码
	/**
	 * Code of the highlighted indicator row; the default "103" matches setIndicateLianDong(3).
	 */
	String nTechCanvasSelect="103";
	/**
	 * Read once, when the object is built; it picks the canvas class in CreatePage.
	 */
	boolean bZsscStyleHq =  Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendZsscStyle();
	/**
	 * Stock type that is paired with m_CurrStockCode whenever a StockStruct is built for the
	 * canvas.
	 */
	int     m_bLocalStockType;
	public GjscHqTechLayout(Activity context, tztRelativeLayout.RootContainerCallBack callback,
			int pageType, CRect rect,GjscLandScapeLayout pLayoutCall,GjscHqTopLayout pTopQuote,StockStruct stockData) {
		super(context, callback, pageType, rect);
		m_vlayout = pLayoutCall;
		m_vTopQuote = pTopQuote;
		pageData.m_nPageType = pageType;
		m_CurrStockCode = stockData.m_StockCode;
		m_bLocalStockType = stockData.m_StockType;
		TztLog.e("testErrStock", "GjscHqTrendCanvas>>"+stockData.m_StockCode+"横屏看线");
		if( Rc.cfg.m_bUIInterface && Rc.cfg.IsPhone )
		{
			// On phones with the UI interface enabled, the body rect comes from the root
			// container.
			m_pBodyRect = m_pCallBack.getBodyRect();
		}
		m_nCurrViewType = pageType;
	}
	@Override
	public void createReq(boolean createDataReq)
	{
		// A null canvas marks the first call, so the page, the selection and the list entries are
		// set up only once.
		if(m_vTech==null)//第一次进来
		{
			onInit();
			String sPage = TztDealPassParam.GetParam("PARAM_MENU_PAGETYPE",true);
			if(!Pub.IsStringEmpty(sPage))
				nTechCanvasSelect = sPage;
			// Each row of m_pDwRect is a pair: [0] is the label and [1] is the indicator code,
			// with "-1" marking a separator.
			pageData.m_pDwRect = Pub.SplitStr2Array(Rc.getMapValue().get("techlandscapeindicate", 8));
			// Fills the side list locally with a made-up 1539 request.
			doDealAfterGetData(new Req(1539,Req.HQ,this));
		}
		if(m_vTech!=null)
		{
			m_vTech.createReq(createDataReq);
		}
	}
	@Override
	public void doDealAfterGetData(Req req)
	{
		int nAction = req.action;
		List<ListViewItem> pOldList = mList;
		// mList is always replaced. For any action other than 1538 or 1539, it stays a fresh empty
		// list when the view is notified.
		mList = new ArrayList<ListViewItem>();
		if(req.action == 1538||req.action==1539)
		{
			if( mList != null )
				mList.clear();
			// The previous list instance is emptied as well as replaced.
			if( pOldList != null )
				pOldList.clear();
			Graphics  m_pGraphics =  new Graphics();
			m_pGraphics.SetTextSize(record.getHqFont());
			int m_nFontHeight = FormBase.getFontHeight();
			int body_h = m_nFontHeight*2;
			int body_w = GetBodyWidth()-m_nBorderPadding*2;
			for(int i=0;i<pageData.m_pDwRect.length;i++)
			{//字符串、宽度、高度
				ListViewItem si = new ListViewItem();
				si.text1 = pageData.m_pDwRect[i][0];
				si.color1 = Pub.fontColor;
				si.nWidth1 = body_w;
				// Separator rows are 1 px tall in the bar background colour; indicator rows are
				// two font heights tall.
				if(pageData.m_pDwRect[i][1].equals("-1"))//间隔
				{
					si.text1bgcolor = Pub.getColor(getContext(),"tzt_buttonbar_trend_btnbarbgcolor");
				    si.nHeight = record.get1Pix(); 
				}
				else 
				{
					si.text1bgcolor = Pub.getColor(getContext(),"tzt_gjscdetail_techcircle_bgcolor");
				    si.nHeight = body_h;
				}
				si.sFontSize = record.m_nHqFont;
				si.nActionType = ""+pageData.m_nPageType;
				si.nDispType = pageData.m_pDwRect[i][1];
				// A row is highlighted when its code is the selected one.
				if(pageData.m_pDwRect[i][1].equals(nTechCanvasSelect)) //如果相同，则字变为高亮色
				{
					si.color1 = Pub.getColor(getContext(),"tzt_gjstyletrend_landscape_hqtopname_fontcolor");
				}
				else if(pageData.m_pDwRect[i][1].equals(""+(record.m_nKlineFuquan+10000)))
				{
					si.color1 = Pub.getColor(getContext(),"tzt_gjstyletrend_landscape_hqtopname_fontcolor");
				}
				
				mList.add(si);

			}
		}
		notifyListViewDataSetChanged();
	}
	// 外部调用刷新股票代码进行刷新
	public void RefreshTradeStockInfo(String pszStockCode, int stock_Type) {
		// An empty code keeps the current one, and a new code is upper-cased before it is stored.
		if (!Pub.IsStringEmpty(pszStockCode)) {
			this.m_CurrStockCode = pszStockCode.toUpperCase();
			m_bLocalStockType = stock_Type;
		}
		if (Pub.IsStringEmpty(m_CurrStockCode)) return;	
		// Builds the page if it has not been built yet, so the canvas exists before the request.
		if (m_LayoutHqBar == null) onInit();
		if(m_vTech!=null)
			m_vTech.createReq(true);
	}
	@Override
	public CanvasInterface getCanvasInterface()
	{
		return m_vTech;
	}
	@Override
	public int getPageType() {
		
		CanvasInterface face = getCanvasInterface();
		// Before the canvas exists, the page type given at construction is returned.
		if(face==null)
			return m_nCurrViewType;
		return  face.getPageType();
	}
	@Override
	public void onInit()
	{
		removeAllViews();
		setOrientation(LinearLayout.HORIZONTAL);			
		CaltRect();
        CreatePage(m_nCurrViewType);
	}
	public void CaltRect()
	{
		if( Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendTztGenearlThreeStyle() )
		{
			// In the three-part style the chart takes the full width minus the padding, and the
			// side area is zero wide.
			m_pHqTrendRect = new CRect( 0,0,GetBodyWidth()-(m_nBorderPadding*2),m_pBodyRect.Height());
			m_pMainRect = new CRect(0,0,0,GetBodyHeight());
		}
		else
		{
			// Otherwise 80 dip is kept for the list. Example: width 800, padding 5 and 80 dip = 80
			// px give a chart 800-80-10 = 710 px wide.
			m_pHqTrendRect = new CRect( 0,0,GetBodyWidth()-record.Dip2Pix(80)-(m_nBorderPadding*2),m_pBodyRect.Height());
			m_pMainRect = new CRect(0,0,record.Dip2Pix(80),GetBodyHeight());
		}
	}
	//创建页面
	public void CreatePage(int sindex){
		if(bZsscStyleHq  ||  Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendTztGenearlThreeStyle())
			m_vTech = new ZsscHqTechCanvas(m_pCallBack.getActivity(),m_pCallBack,pageData.m_nPageType,m_pHqTrendRect,this,m_vTopQuote,new StockStruct(m_CurrStockCode,m_bLocalStockType));
		else
			m_vTech = new GjscHqTechCanvas(m_pCallBack.getActivity(),m_pCallBack,pageData.m_nPageType,m_pHqTrendRect,this,m_vTopQuote,new StockStruct(m_CurrStockCode,m_bLocalStockType));
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(m_pHqTrendRect.Width(), m_pHqTrendRect.Height());
		m_vTech.setLayoutParams(params);
		addView(m_vTech);
		// The chart rects must exist here, because the side list copies its vertical span from
		// them.
		if(m_vTech.m_rPrice==null) m_vTech.CalculatRect();
		// The list runs from the top of the price area to the bottom of the volume area, so it
		// lines up with the chart.
		m_pMainRect.top = m_vTech.m_rPrice.top;
		m_pMainRect.bottom = m_vTech.m_rVolume.bottom;
		if( Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendTztGenearlThreeStyle() == false)
		{
			LinearLayout lLayout = new LinearLayout(getContext());
			lLayout.setOrientation(LinearLayout.VERTICAL);
			LinearLayout.LayoutParams layoutParam  = new LinearLayout.LayoutParams(
					m_pMainRect.Width(), m_pMainRect.Height());
			lLayout.setBackgroundColor(Pub.getColor(getContext(),"tzt_buttonbar_trend_btnbarbgcolor"));
			layoutParam.setMargins(m_nBorderPadding, m_pMainRect.top, 0, 0);
			lLayout.setLayoutParams(layoutParam);
			mList = new ArrayList<ListViewItem>();
			if (mList != null) {
				// The skin flag is true only when the skin type is 0.
				m_ListView = new DragListView(getContext(), this,(AjaxEngine.getSkinType() == 0)?true:false);
				m_ListView.setBackgroundColor(Pub.BgColor);
				LinearLayout.LayoutParams layoutParam1 = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
				layoutParam1.setMargins(record.get1Pix(), record.get1Pix(), record.get1Pix(), record.get1Pix());
				m_ListView.setLayoutParams(layoutParam1);
				m_ListView.setHandler(handler);
				// The adapter is given the 1539 action and the same mList that doDealAfterGetData
				// later fills.
				mDragAdapter = new DragListAdapter(getContext(),
						m_ListView, mList,1539);
				m_ListView.setAdapter(mDragAdapter);
				m_ListView.setVerticalFadingEdgeEnabled(false);
				m_ListView.setVerticalScrollBarEnabled(false);
				m_ListView.setDividerHeight(0);
				m_ListView.setFocusable(false);
				m_ListView.setFocusableInTouchMode(false);
	        }
			lLayout.addView(m_ListView);
			addView(lLayout);
		}
	}
	public void RefreshTopQuote(GjscHqTopLayout pHqTopQuote)
	{
		try {
			if(pHqTopQuote!=null)
				pHqTopQuote.dealAfterGetData(new Req());
			if(m_vMainView!=null)
				((GjscDetailsLauout) m_vMainView).RefreshTopQuote(pHqTopQuote);
		} catch (Exception e) {
		}
	}
	@Override
	public void dealListViewClick(ListViewItem si){
		record.ClosePopupWindow();//关闭
		// Clicks act only when the canvas is a GjscHqTechCanvas.
		if(m_vTech instanceof GjscHqTechCanvas)
		{
			// Codes of 10000 or more are still sent to the canvas, but they do not move the
			// selection highlight.
			if(Pub.parseInt(si.nDispType)<10000)
				nTechCanvasSelect = si.nDispType;
			m_vTech.setIndicateCircleFormPopWindow(Pub.parseInt(si.nDispType));
			doDealAfterGetData(new Req(1539,Req.HQ,this));
		}
	}
	public void setIndicateLianDong(int nSelect){
		// Maps an index to a code by adding 100: for example, 3 becomes "103".
		nTechCanvasSelect = (nSelect+100)+"";
		doDealAfterGetData(new Req(1539,Req.HQ,this));
	}
	public void setPopWindowValue(String[][] value,int[] align,boolean bKLine)
	{
		if( m_vlayout != null )
		{
			m_vlayout.setPopWindowValue(value,align,bKLine);
		}
	}
	public void closeRealTimeLayout()
	{
		if( m_vlayout != null )
		{
			m_vlayout.closeRealTimeLayout();
		}
	}
	public void openRealTimeLayout(String[][] value,int[] align,boolean bKLine)
	{
		if( m_vlayout != null )
		{
			// Opens the real-time layout before its values are set.
			m_vlayout.openRealTimeLayout(bKLine);
			m_vlayout.setPopWindowValue(value,align,bKLine);
		}
	}
	@Override
	public void createBackReq(boolean requestAll )//外部调用刷新实时显示
	{
		// Runs the parent's back request first, then the canvas's own request.
		super.createBackReq(requestAll);
		if( m_vTech != null)
		{
			m_vTech.createBackReq(requestAll);
		}
	}
}
