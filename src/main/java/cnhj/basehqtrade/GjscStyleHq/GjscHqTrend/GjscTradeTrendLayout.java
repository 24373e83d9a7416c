/*
 * Builds a vertical trend view for a trade screen: a quote bar of fixed height on top, and below
 * it a GjscHqBitmap that hosts a GjscHqTrendCanvas. The canvas reports back through
 * pLayoutCallBack. Its RefreshQuote calls fill the bar's text views, and its cross-cursor popup,
 * open and close calls swap the bar for a second real-time strip when the Zssc style flag is on.
 * onInit relies on the callback and rect stored by the four-argument constructor; the other
 * constructors set neither. After ClearTradeData drops the canvas and bitmap, the request, popup
 * and open calls do nothing and getShowLine returns false. Most CanvasInterface hooks are empty.
 */
package cnhj.basehqtrade.GjscStyleHq.GjscHqTrend;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.canvas.Graphics;
import cn.zalravel.tool.widget.tztRelativeLayout;

import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.StockData;
import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.StockStruct;

import com.zalravel.android.simple.Interface.CanvasInterface;
import com.zalravel.android.simple.base.PageData;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.TztStockType;
import com.zalravel.android.simple.struct.tztButtonClickStruct;

public class GjscTradeTrendLayout extends LinearLayout implements CanvasInterface {

	/**
	 * The chart canvas, created at most once by onInit and handed to m_vHqBitmap as its canvas
	 * base; it is null before onInit and after ClearTradeData.
	 */
	GjscHqTrendCanvas m_vTrend;

	GjscHqBitmap m_vHqBitmap;
	/**
	 * The whole page rectangle from the constructor; its width and height size this layout and
	 * seed both rectangles built in CaltRect.
	 */
	CRect m_pRect;
	tztRelativeLayout.RootContainerCallBack m_CallBack;

	CRect m_pMainRect;

	TextView txtBarNewPrice;
	TextView txtBarZhangDie;
	TextView txtBarJinE;
	TextView txtBarLable;
	TextView txtBarName;
	TextView txtBarZhangFu;
	/**
	 * Pixel text sizes read from the inflated bar, in the order name, price, change, range,
	 * amount; RefreshQuote restores them after a Ggqq stock has shrunk the text.
	 */
	float[] m_fBarTextSize;

	/**
	 * Read once at construction. When false, the second real-time strip is never inflated, and the
	 * popup and open/close methods return without effect.
	 */
	boolean bZsscStyleHq = Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendZsscStyle();

	/**
	 * These five views are looked up lazily from pTrendRealTimeLayout on the first popup update,
	 * not in CreateHqBar.
	 */
	TextView txtTime;
	TextView txtNewPrice;
	TextView txtZhangDie;
	TextView txtChengJiaoLiang;
	TextView txtJunJia;

	CRect m_pHqBarRect;
	LinearLayout m_LayoutHqBar;
	LinearLayout pTrendRealTimeLayout;
	int m_nBorderPadding = Rc.GetIns().Dip2Pix(5);

	StockStruct m_pStockStruct;

	Graphics m_pGraphics;

	/**
	 * Lets the canvas build its data request, but only while both the canvas and the bitmap exist,
	 * so calls before onInit or after ClearTradeData are ignored.
	 */
	public void createReq(boolean bRefreshJustUpdate) {
		if (m_vTrend != null && m_vHqBitmap != null) {
			m_vTrend.createReq(bRefreshJustUpdate);
		}
	}

	/**
	 * Releases the chart when leaving the page; the zero arguments are ignored by ClearTradeData.
	 */
	public void BackPage() {
		ClearTradeData(0, 0, 0);
	}

	/**
	 * Passes the stock and tech index to the canvas. With a null stock, the bar is redrawn from a
	 * freshly constructed StockData, so the previous stock's values are not left showing.
	 */
	public void setStockStruct(StockStruct pStockS, int nTech) {
		if (m_vTrend != null) {
			m_vTrend.setStockStruct(pStockS, nTech);
			if(pStockS == null)
			{
				StockData pData = new StockData();
				RefreshQuote(pData);
			}
		}
	}

	/**
	 * Ignores its arguments, drops both references and always returns true.
	 */
	public boolean ClearTradeData(int nMarket, int nInstrumentType, int nStyle) {
		m_vHqBitmap = null;
		m_vTrend = null;
		return true;
	}

	/**
	 * Delegates to the bitmap's canvas base and returns false once the bitmap has been cleared.
	 */
	public boolean getShowLine() {
		if (m_vHqBitmap == null)
			return false;
		return m_vHqBitmap.getCanvasBase().getShowLine();
	}

	public GjscTradeTrendLayout(Context context) {
		super(context);
	}

	public GjscTradeTrendLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GjscTradeTrendLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	Rc record = Rc.GetIns();

	/**
	 * The view is built on the callback's activity, not on the context argument. The stock is
	 * stored before onInit because the canvas constructor takes it.
	 */
	public GjscTradeTrendLayout(Context context, tztRelativeLayout.RootContainerCallBack pCallBack, CRect pRect,
			StockStruct pStockS) {
		super(pCallBack.getActivity());
		m_CallBack = pCallBack;
		m_pRect = pRect;

		m_pStockStruct = pStockS;
		this.setLayoutParams(new LinearLayout.LayoutParams(m_pRect.Width(), m_pRect.Height()));

		onInit();
	}

	/**
	 * Order matters: CaltRect must run before CreateHqBar, which sizes the bar from m_pHqBarRect,
	 * and the bitmap must exist before the canvas that receives it. A repeat call rebuilds the
	 * views and the bitmap but keeps an existing canvas and sends no new request.
	 */
	public void onInit() {
		this.removeAllViews();
		this.setOrientation(LinearLayout.VERTICAL);

		m_pGraphics = new Graphics();

		CaltRect();
		this.addView(CreateHqBar());
		m_vHqBitmap = new GjscHqBitmap(this.getContext());

		LinearLayout.LayoutParams pParams1 = new LinearLayout.LayoutParams(m_pMainRect.Width(), m_pMainRect.Height());
		m_vHqBitmap.setLayoutParams(pParams1);

		this.addView(m_vHqBitmap);
		if (m_vTrend == null) {

			m_vTrend = new GjscHqTrendCanvas(m_CallBack.getActivity(), m_CallBack, m_vHqBitmap, 1003,
					m_pMainRect, pLayoutCallBack, m_pStockStruct);
			this.createReq(true);

		}
		m_vHqBitmap.setCanvasBase(m_vTrend);

	}

	// 计算行情条与主区域的矩形
	public void CaltRect() {
		// The bar is 32dp high and the chart gets the rest; for example, a page 800px high at
		// density 2 gives a bar of 64px and a chart of 736px.
		int nYTopWork = Rc.GetIns().Dip2Pix(32);

		m_pHqBarRect = new CRect(m_pRect.left, 0, m_pRect.right, nYTopWork);
		m_pMainRect = new CRect(m_pRect.left, 0, m_pRect.right, m_pRect.Height() - nYTopWork);
	}

	/**
	 * Wraps the bar in a vertical parent. In Zssc style it also adds the hidden strip with the
	 * same LayoutParams object, so swapping the two keeps the height unchanged.
	 */
	public View CreateHqBar() {
		LinearLayout pFatherLayout = new LinearLayout(this.getContext());
		pFatherLayout.setOrientation(LinearLayout.VERTICAL);
		pFatherLayout.setBackgroundColor(Pub.BgColor);

		LayoutInflater cInflaterTop = LayoutInflater.from(this.getContext());
		m_LayoutHqBar = (LinearLayout) cInflaterTop
				.inflate(Pub.getLayoutID(this.getContext(), "tzt_gjsc_tradetrend_realtime"), null);
		LinearLayout.LayoutParams pParams = new LinearLayout.LayoutParams(m_pHqBarRect.Width(), m_pHqBarRect.Height());

		m_LayoutHqBar.setLayoutParams(pParams);

		txtBarLable = (TextView) m_LayoutHqBar
				.findViewById(Pub.getViewID(this.getContext(), "tzt_realtime_lable"));
		txtBarName = (TextView) m_LayoutHqBar
				.findViewById(Pub.getViewID(this.getContext(), "tzt_realtime_name"));
		txtBarNewPrice = (TextView) m_LayoutHqBar
				.findViewById(Pub.getViewID(this.getContext(), "tzt_realtime_price"));
		txtBarZhangDie = (TextView) m_LayoutHqBar
				.findViewById(Pub.getViewID(this.getContext(), "tzt_realtime_zhangdie"));
		txtBarZhangFu = (TextView) m_LayoutHqBar
				.findViewById(Pub.getViewID(this.getContext(), "tzt_realtime_uprange"));
		txtBarJinE = (TextView) m_LayoutHqBar
				.findViewById(Pub.getViewID(this.getContext(), "tzt_realtime_jine"));
		// Captured before any setTextSize call, so these are the sizes from the layout resource.
		m_fBarTextSize = new float[] { txtBarName.getTextSize(), txtBarNewPrice.getTextSize(),
				txtBarZhangDie.getTextSize(), txtBarZhangFu.getTextSize(), txtBarJinE.getTextSize() };
		pFatherLayout.addView(m_LayoutHqBar);

		if (bZsscStyleHq) {
			LinearLayout.LayoutParams pRealTimeParams = (LinearLayout.LayoutParams) m_LayoutHqBar.getLayoutParams();
			LayoutInflater cIn = LayoutInflater.from(this.getContext());
			pTrendRealTimeLayout = (LinearLayout) cIn
					.inflate(Pub.getLayoutID(this.getContext(), "tzt_gjsc_portraittrend_realtime"), null);
			pTrendRealTimeLayout.setVisibility(View.GONE);
			pTrendRealTimeLayout.setLayoutParams(pRealTimeParams);
			pFatherLayout.addView(pTrendRealTimeLayout);
		}
		return pFatherLayout;
	}

	/**
	 * Copies one StockData into the bar's views; a null argument changes nothing.
	 */
	public void RefreshQuote(StockData data) {
		if (data == null)
			return;

		// Needs m_vTrend, because the label strings come from the canvas's data helper; an empty
		// first label shows as "--".
		String[] strLable = m_vTrend.m_pTztLonNow2013Data.getTradeStocklableString(data);
		if (!Pub.IsStringEmpty(strLable[0]))
			txtBarLable.setText(strLable[0]);
		else
			txtBarLable.setText("--");

		if (TztStockType.IsGgqqStockType(data.getStock_Type()))
			txtBarLable.setVisibility(View.GONE);
		else
			txtBarLable.setVisibility(View.VISIBLE);
		String stockName = "--";
		if (!Pub.IsStringEmpty(data.getStock_Name()))
			stockName = data.getStock_Name();
		// For Ggqq stock types the label is hidden and the name always comes from
		// getStock_AHLongtockName, even when getStock_Name is non-empty.
		if (TztStockType.IsGgqqStockType(data.getStock_Type()))
			stockName = data.getStock_AHLongtockName();
		txtBarName.setText(stockName);

		txtBarNewPrice.setTextColor(data.getColor_PriceRange());
		txtBarNewPrice.setText(data.getStock_NewPrice());

		txtBarZhangDie.setTextColor(data.getColor_PriceRange());
		txtBarZhangDie.setText(data.getStock_UpDown());

		txtBarZhangFu.setTextColor(data.getColor_PriceRange());
		txtBarZhangFu.setText(data.getStock_PriceRange());
		txtBarJinE.setText(data.getStock_TransactionAmount());

		if (TztStockType.IsGgqqStockType(data.getStock_Type())) {
			// The one-argument setTextSize uses scaled sp units, so with m_nMainFont 16 the Ggqq
			// text becomes 12sp; the other branch restores the stored pixel sizes.
			txtBarName.setTextSize(record.m_nMainFont - 4);
			txtBarNewPrice.setTextSize(record.m_nMainFont - 4);
			txtBarZhangDie.setTextSize(record.m_nMainFont - 4);
			txtBarZhangFu.setTextSize(record.m_nMainFont - 4);
			txtBarJinE.setTextSize(record.m_nMainFont - 4);
		} else {
			txtBarName.setTextSize(TypedValue.COMPLEX_UNIT_PX, m_fBarTextSize[0]);
			txtBarNewPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, m_fBarTextSize[1]);
			txtBarZhangDie.setTextSize(TypedValue.COMPLEX_UNIT_PX, m_fBarTextSize[2]);
			txtBarZhangFu.setTextSize(TypedValue.COMPLEX_UNIT_PX, m_fBarTextSize[3]);
			txtBarJinE.setTextSize(TypedValue.COMPLEX_UNIT_PX, m_fBarTextSize[4]);
		}
	}

	/**
	 * Shows the cross-cursor values in the real-time strip. It acts only with a bitmap, a cross
	 * move, Zssc style and a non-null str, and it reads row 1 of str only.
	 */
	public void setPopWindowValue(String[][] str, int[] nColors, boolean isCrossMove) {
		if (m_vHqBitmap == null)
			return;
		if (!isCrossMove)
			return;
		if (!bZsscStyleHq)
			return;
		if (str == null) {
			return;
		} else {
			TztLog.e("PopWindowValue", "txtTime=" + str[1][0] + ";txtNewPrice=" + str[1][1]);

			if (txtTime == null) {
				txtTime = (TextView) pTrendRealTimeLayout
						.findViewById(Pub.getViewID(this.getContext(), "tzt_realtime_time"));
				txtNewPrice = (TextView) pTrendRealTimeLayout
						.findViewById(Pub.getViewID(this.getContext(), "tzt_realtime_price"));
				txtZhangDie = (TextView) pTrendRealTimeLayout
						.findViewById(Pub.getViewID(this.getContext(), "tzt_realtime_zhangdie"));
				txtChengJiaoLiang = (TextView) pTrendRealTimeLayout
						.findViewById(Pub.getViewID(this.getContext(), "tzt_realtime_chengjiaoliang"));
				txtJunJia = (TextView) pTrendRealTimeLayout
						.findViewById(Pub.getViewID(this.getContext(), "tzt_realtime_junjia"));

			}

			String nString = "\u4ef7\u683c:\u6da8\u8dcc:\u6210\u4ea4:\u5747\u4ef7:";
			// The pixel width of this fixed string at 12dp is subtracted from the chart width to
			// give the room shared among the five values.
			int nSpace = (int) m_pGraphics.stringWidth_pjl(nString, Rc.GetIns().Dip2Pix(12));

			// The widths come back in the order of this array (time, price, then indices 4, 11 and
			// 9) and are applied as minimum widths, one per view in the same order.
			int[] nTxtValue = Pub
					.getColMaxRow(m_pGraphics,
							new String[] { str[1][0], str[1][1], str[1][4], str[1][11], str[1][9] },
							m_pMainRect.Width() - nSpace, Rc.GetIns().Dip2Pix(12));
			txtTime.setText(str[1][0]);
			txtNewPrice.setText(str[1][1]);

			txtTime.setMinWidth(nTxtValue[0]);
			txtNewPrice.setMinWidth(nTxtValue[1]);
			txtZhangDie.setMinWidth(nTxtValue[2]);
			txtChengJiaoLiang.setMinWidth(nTxtValue[3]);
			txtJunJia.setMinWidth(nTxtValue[4]);

			txtTime.setTextColor(nColors[0]);
			txtNewPrice.setTextColor(nColors[1]);
			// The three-style layout fills change, volume and average from indices 3, 4 and 11
			// with colours 3 and 4; otherwise it uses indices 4, 11 and 9 with colours 4 and 9.
			if (Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendTztGenearlThreeStyle()) {
				txtZhangDie.setText(str[1][3]);
				txtChengJiaoLiang.setText(str[1][4]);
				txtJunJia.setText(str[1][11]);

				txtZhangDie.setTextColor(nColors[3]);
				txtChengJiaoLiang.setTextColor(nColors[4]);
			} else {
				txtZhangDie.setText(str[1][4]);
				txtChengJiaoLiang.setText(str[1][11]);
				txtJunJia.setText(str[1][9]);

				txtZhangDie.setTextColor(nColors[4]);
				txtJunJia.setTextColor(nColors[9]);
			}
		}
	}

	/**
	 * As a field initializer this callback exists before the constructor body runs, so onInit can
	 * pass it to the canvas. It reports isTradeTrend true and returns null from the quote and view
	 * getters.
	 */
	GjscTrendlayoutCallBack pLayoutCallBack = new GjscTrendlayoutCallBack() {
		@Override
		public void setSelfTitle() {
		}

		@Override
		public void setPopWindowValue(String[][] str, int[] nColors, boolean isCrossMove) {
			GjscTradeTrendLayout.this.setPopWindowValue(str, nColors, isCrossMove);
		}

		@Override
		public boolean setOverlayStock(StockStruct mStockS, int nStyle) {
			return false;
		}

		@Override
		public void RefreshQuote(StockData data) {
			GjscTradeTrendLayout.this.RefreshQuote(data);
		}

		@Override
		public void RefreshBellowTrend(String cTitle, int nStyle) {

		}

		@Override
		public void openRealTimeLayout(boolean newThreadNeedRefresh) {
			GjscTradeTrendLayout.this.openRealTimeLayout(newThreadNeedRefresh);
		}

		@Override
		public void closeRealTimeLayout() {
			GjscTradeTrendLayout.this.closeRealTimeLayout();
		}

		@Override
		public boolean contrastsPriceRange(long mPrice) {
			return false;
		}

		@Override
		public Context getContext() {
			return GjscTradeTrendLayout.this.getContext();
		}

		@Override
		public StockData getStockData() {
			return null;
		}

		@Override
		public GjscHqTopCanvas getTopQuote() {
			return null;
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
		public boolean isTradeTrend() {
			return true;
		}

		@Override
		public GjscHqHistoryTopLayout getHistoryTopQuote() {

			return null;
		}
	};

	/**
	 * Puts the quote bar back in place of the real-time strip; it does nothing when the strip was
	 * never inflated.
	 */
	public void closeRealTimeLayout() {
		if (pTrendRealTimeLayout == null)
			return;

		if (bZsscStyleHq) {
			pTrendRealTimeLayout.setVisibility(View.GONE);
			m_LayoutHqBar.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Swaps in the real-time strip only when newThreadNeedRefresh is true; the Zssc check ensures
	 * the strip exists.
	 */
	public void openRealTimeLayout(boolean newThreadNeedRefresh) {
		if (m_vHqBitmap == null)
			return;

		if (!bZsscStyleHq)
			return;

		if (newThreadNeedRefresh) {
			pTrendRealTimeLayout.setVisibility(View.VISIBLE);
			m_LayoutHqBar.setVisibility(View.GONE);
		}
	}

	
	 public void StartRefreshTimer(CanvasInterface pInterface, int nMilles) {
		 if (!record.m_bHQRefresh) {
		 }
	 }

	 /**
	  * The name argument is ignored; this is the same request as createReq.
	  */
	 public void createHqAutoPushReq(boolean bRefreshJustUpdate, String strMyBSelName) {
		 this.createReq(bRefreshJustUpdate);
	 }

	@Override
	public void ResizePage(CRect mRect, String strMyBSelName) {

	}

	@Override
	public View createPage(Activity pActivity, tztRelativeLayout.RootContainerCallBack pCallBack, int style,
			CRect mRect) {
		return null;
	}

	@Override
	public void initData() {

	}

	@Override
	public void sendData(boolean bRefreshJustUpdate, boolean bNowPage, int nMilles) {

	}

	@Override
	public void getData(Req pReq) throws Exception {

	}

	@Override
	public byte[] setData(Req req) throws Exception {
		return null;
	}

	@Override
	public void CancelRefreshTimer() {

	}

	@Override
	public void onResume() {
		// like the other page hooks, nothing to do: the trend canvas keeps its own requests
	}

	@Override
	public void createBackReq(boolean bRefreshJustUpdate) {

	}

	@Override
	public void onbtnClicked(tztButtonClickStruct mButton) {

	}

	@Override
	public PageData getPageData() {
		return null;
	}

	@Override
	public void setToolBar() {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	@Override
	public void repaint() {

	}

	/**
	 * After a reconnect the canvas request is sent again, under the same guard as createReq.
	 */
	@Override
	public void resetRegisterStockWhenOnConnected(boolean bRefreshJustUpdate) {
		this.createReq(bRefreshJustUpdate);
	}

	@Override
	public int getPageType() {
		return 0;
	}

	@Override
	public void ChangePage(int nPage, boolean bShow) {

	}

	@Override
	public boolean onKeyUp(int keyCode) {
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode) {
		return false;
	}

	@Override
	public void OpenMarket(int nMarket) {

	}

	@Override
	public void ChangeSkinType() {

	}

	@Override
	public boolean ActionWithTCAgentPage(int nPage, int nNewID, boolean bRefreshJustUpdate) {
		return false;
	}

	@Override
	public void SetReqErrorMsg(String cErr, int pType, Req pReq) {

	}

	@Override
	public void setToolBar(LinearLayout pButton, String[][] btnInfo) {

	}

	@Override
	public void setValueFormDialog(int nMsg, String pValue, int style) {

	}

	@Override
	public void setTechType(int nTypeIndex) {

	}

	@Override
	public boolean LoadJsByPushType(int pushmsgindex, int pushtype, String pushinfo, String pFN) {
		return false;
	}

	@Override
	public void setTitle() {

	}

	@Override
	public void setScrollRect() {

	}

	@Override
	public void DealDialogAction(int nAction, int entype, String strValue) {

	}

	@Override
	public void showErrorMessage(String strErr, int code) {

	}

	@Override
	public void startDialog(int nType, String szTitle, String szValue, int nInputClass) {
		
	}

}
