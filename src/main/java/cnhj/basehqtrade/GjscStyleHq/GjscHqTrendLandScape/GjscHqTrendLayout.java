/*
 * Builds and drives a landscape time-share page whose chart is a trend canvas drawn into a
 * GjscHqBitmap. The bitmap and canvas are created lazily: the first createReq runs onInit, which
 * sizes the chart rect in CaltRect before CreatePage builds the canvas with that rect. Requests,
 * back requests and timer cancellation are forwarded to the main canvas. The overlay canvas is
 * made on demand by setOverlayStock, shares the same rect and bitmap, and is asked for data only
 * while the main canvas shows an overlay. One TrendCallBack serves each canvas, and both share the
 * m_bContrasting flag.
 */
package cnhj.basehqtrade.GjscStyleHq.GjscHqTrendLandScape;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.widget.tztRelativeLayout;

import cnhj.basehqtrade.GjscStyleHq.GjscHqTrend.GjscHqBitmap;
import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.StockData;
import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.StockStruct;

import com.zalravel.android.simple.Interface.CanvasInterface;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.layout.hqlayout.HqBarLayout;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;

/**
 * Landscape time-share page (1003, 1023 five days, 1641 one past day): the trend canvas drawn
 * through a GjscHqBitmap, with an optional overlay stock. The sibling of GjscHqTechLayout.
 */
public class GjscHqTrendLayout extends HqBarLayout {
	public GjscLandScapeLayout m_vlayout;
	public GjscHqTopLayout m_vTopQuote = null;
	public GjscHqTrendCanvas m_vTrend;// 分时
	public GjscHqTrendCanvas m_vOverlayTrend;// 叠加分时
	public GjscHqBitmap m_vHqBitmap;
	public CRect m_pHqTrendRect;// 分时图区域
	StockStruct m_pStockStruct;
	/**
	 * Read once per page from the config; together with the general-three-style flag it picks
	 * ZsscHqTrendCanvas over GjscHqTrendCanvas in CreatePage.
	 */
	boolean bZsscStyleHq = Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendZsscStyle();
	GjscTrendlayoutCallBack pLayoutCallBack;
	GjscTrendlayoutCallBack pOverlayLayoutCallBack;
	/**
	 * True only while one canvas is being fitted to the other's price range, so a report coming
	 * back during that call is dropped.
	 */
	private boolean m_bContrasting;

	public GjscHqTrendLayout(Activity context, tztRelativeLayout.RootContainerCallBack callback,
			int pageType, CRect rect, GjscLandScapeLayout pLayoutCall, GjscHqTopLayout pTopQuote, StockStruct stockData) {
		super(context, callback, pageType, rect);
		m_vlayout = pLayoutCall;
		m_vTopQuote = pTopQuote;
		pageData.m_nPageType = pageType;
		m_pStockStruct = stockData;
		// mLocalStockType is what setOverlayStock checks against the config before allowing an
		// overlay.
		mLocalStockCode = stockData.m_StockCode;
		mLocalStockType = stockData.m_StockType;
		// On the phone UI the body rect is replaced by the root container's, and CaltRect takes
		// the chart height from it.
		if (Rc.cfg.m_bUIInterface && Rc.cfg.IsPhone)
			m_pBodyRect = m_pCallBack.getBodyRect();
		m_nCurrViewType = pageType;
	}

	@Override
	public void createReq(boolean createDataReq) {
		// The canvas is built on the first request, as in GjscHqTechLayout.
		if (m_vTrend == null)
			onInit();
		// The bitmap is pointed at the main canvas before each request.
		m_vHqBitmap.setCanvasBase(m_vTrend);
		m_vTrend.createReq(createDataReq);
		// After the overlay is dropped, getShowOverLayTrend is false, so the overlay canvas gets
		// no more requests even though it still exists.
		if (m_vOverlayTrend != null && m_vTrend.getShowOverLayTrend())
			m_vOverlayTrend.createReq(createDataReq);
	}

	@Override
	public void createBackReq(boolean requestAll) {
		super.createBackReq(requestAll);
		if (m_vTrend != null)
			m_vTrend.createBackReq(requestAll);
	}

	@Override
	public void CancelRefreshTimer() {
		// The canvas timer is cancelled before the page's own.
		if (m_vTrend != null)
			m_vTrend.CancelRefreshTimer();
		super.CancelRefreshTimer();
	}

	@Override
	public CanvasInterface getCanvasInterface() {
		return m_vTrend;
	}

	@Override
	public int getPageType() {
		CanvasInterface face = getCanvasInterface();
		// Before the first createReq there is no canvas, so the page type given at construction is
		// reported.
		if (face == null)
			return m_nCurrViewType;
		return face.getPageType();
	}

	@Override
	public void onInit() {
		// Clearing the children first keeps a second onInit from stacking a second bitmap.
		removeAllViews();
		setOrientation(LinearLayout.HORIZONTAL);
		CaltRect();
		CreatePage(m_nCurrViewType);
	}

	public void CaltRect() {
		// Border padding is taken off both sides: a body 800 wide with padding 10 gives a chart
		// 780 wide and as tall as the body.
		m_pHqTrendRect = new CRect(0, 0, GetBodyWidth() - (m_nBorderPadding * 2), m_pBodyRect.Height());
	}

	public void CreatePage(int nAction) {
		pLayoutCallBack = new TrendCallBack(false);
		// The overlay callback is only handed to a canvas later, when setOverlayStock creates the
		// overlay canvas.
		pOverlayLayoutCallBack = new TrendCallBack(true);
		m_vHqBitmap = new GjscHqBitmap(getContext());
		m_vHqBitmap.setLayoutParams(new LinearLayout.LayoutParams(m_pHqTrendRect.Width(), m_pHqTrendRect.Height()));
		if (bZsscStyleHq || Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendTztGenearlThreeStyle())
			m_vTrend = new ZsscHqTrendCanvas(m_pCallBack.getActivity(), m_pCallBack, nAction, m_pHqTrendRect, m_vlayout, m_vTopQuote, m_pStockStruct, pLayoutCallBack, m_vHqBitmap);
		else
			m_vTrend = new GjscHqTrendCanvas(m_pCallBack.getActivity(), m_pCallBack, nAction, m_pHqTrendRect, m_vlayout, m_vTopQuote, m_pStockStruct, pLayoutCallBack, m_vHqBitmap);
		addView(m_vHqBitmap);
	}

	public void RefreshTopQuote(GjscHqTopLayout pHqTopQuote) {
		m_vTopQuote = pHqTopQuote;
		// Without a canvas only the field changes; CreatePage later passes m_vTopQuote to the
		// canvas it builds.
		if (m_vTrend != null) {
			m_vTrend.m_vTopQuote = pHqTopQuote;
			m_vHqBitmap.onDoDraw();
		}
	}

	/** The overlay stock shown on the trend, null when there is none. */
	public StockStruct getOverLayStockStruct() {
		if (m_vTrend == null || !m_vTrend.getShowOverLayTrend())
			return null;
		return m_vTrend.m_pOverlayStcokStruct;
	}

	/** A tap on a detail panel of this page switches the trend's quote panel. */
	public void onMainClick() {
		if (m_vTrend != null)
			m_vTrend.changePankouType();
	}

	/**
	 * 1 overlays pStock, 2 opens the stock search to pick one, any other value drops the overlay.
	 */
	public boolean setOverlayStock(StockStruct pStock, int nShowType) {
		if (m_vTrend == null)
			return false;
		// The overlay canvas is built once, and only when the config allows an overlay for this
		// stock type; it starts from the main stock's struct.
		if (m_vOverlayTrend == null && Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isLandScapeTrendShowOverlay(mLocalStockType)) {
			m_vOverlayTrend = new GjscHqOverlayTrendCanvas(m_pCallBack.getActivity(), m_pCallBack, m_nCurrViewType, m_pHqTrendRect, m_vlayout, m_vTopQuote, m_pStockStruct, pOverlayLayoutCallBack, m_vHqBitmap);
			m_vHqBitmap.setOverlayCanvasBase(m_vOverlayTrend);
		}
		switch (nShowType) {
		case 1:
			// This fails when the config refused an overlay for this stock type.
			if (m_vOverlayTrend == null)
				return false;
			m_vOverlayTrend.setStockStruct(pStock, 0);
			m_vTrend.setShowOverLayTrend(true, pStock);
			createReq(false);
			return true;
		case 2:
			// The flag is stored before the page change, so it is in place when page 1107 opens.
			TztDealPassParam.SetParam("PARAM_SEARCHSTOCK_OVERLAY", "1");
			ChangePage(1107, true);
			return true;
		default:
			m_vTrend.setShowOverLayTrend(false, null);
			if (m_vOverlayTrend != null)
				m_vOverlayTrend.setStockStruct(null, 0);
			// With the overlay gone, the main chart goes back to its own price range.
			m_vTrend.resumPriceRange(true);
			return true;
		}
	}

	/**
	 * What the canvases ask of their page. The overlay's callback only compares price ranges; the
	 * main one also reaches the landscape page's real-time bar and title.
	 */
	class TrendCallBack implements GjscTrendlayoutCallBack {
		private final boolean bOverlay;

		TrendCallBack(boolean bOverlay) {
			this.bOverlay = bOverlay;
		}

		public Context getContext() {
			return m_pCallBack.getActivity();
		}

		public void RefreshQuote(StockData pQuoteData) {
			// Only the main canvas updates the top quote; the overlay's quotes are ignored.
			if (bOverlay || m_vTopQuote == null || pQuoteData == null)
				return;
			m_vTopQuote.m_pStockData = pQuoteData;
			try {
				// The top quote redraws from the data just set; a failure is logged so it does not
				// reach the canvas.
				m_vTopQuote.dealAfterGetData(new Req());
			} catch (Exception e) {
				TztLog.e("error", TztLog.getStackTraceString(e));
			}
		}

		public void RefreshBellowTrend(String strStockCode, int stockType) {
			if (!bOverlay && m_vlayout != null)
				m_vlayout.RefreshBellowTrend(strStockCode, stockType);
		}

		public void setPopWindowValue(String[][] strData, int[] nCurX, boolean isAroundMainWin) {
			if (!bOverlay && m_vlayout != null)
				m_vlayout.setPopWindowValue(strData, nCurX, isAroundMainWin);
		}

		public StockData getStockData() {
			return m_vTopQuote == null ? null : m_vTopQuote.m_pStockData;
		}

		public void setSelfTitle() {
			if (!bOverlay && m_vlayout != null)
				m_vlayout.setSelfTitle();
		}

		public boolean isTradeTrend() {
			// This page never reports itself as a trade trend.
			return false;
		}

		public void openRealTimeLayout(boolean KindOfView) {
			if (!bOverlay && m_vlayout != null)
				m_vlayout.openRealTimeLayout(KindOfView);
		}

		public void closeRealTimeLayout() {
			if (!bOverlay && m_vlayout != null)
				m_vlayout.closeRealTimeLayout();
		}

		public boolean setOverlayStock(StockStruct pStockStruct, int selectIndex) {
			// Only the main canvas may change the overlay stock.
			if (bOverlay)
				return false;
			return GjscHqTrendLayout.this.setOverlayStock(pStockStruct, selectIndex);
		}

		// The other chart takes the wider price range so both fit on one axis. Its own report back
		// is not passed on again, which would bounce between the two charts without end.
		public boolean contrastsPriceRange(long limitPriceHigh) {
			// Example: the main canvas reports its high, so the overlay canvas is fitted with the
			// main canvas as reference; if that call reports back through the overlay callback,
			// the flag is set and it returns false.
			GjscHqTrendCanvas pOther = bOverlay ? m_vTrend : m_vOverlayTrend;
			GjscHqTrendCanvas pThis = bOverlay ? m_vOverlayTrend : m_vTrend;
			if (pThis == null || pOther == null || m_bContrasting)
				return false;
			m_bContrasting = true;
			try {
				pOther.contrastsPriceRange(limitPriceHigh, pThis);
			} finally {
				// The flag is cleared even when fitting throws, so later reports still get
				// through.
				m_bContrasting = false;
			}
			return true;
		}
	}
}
