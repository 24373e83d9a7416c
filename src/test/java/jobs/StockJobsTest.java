package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;
import static testsupport.TztTestLogin.idle;
import static testsupport.TztTestPages.*;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cnhj.basehqtrade.GjscStyleHq.GjscHqTrend.GjscHqF10Layout;
import cnhj.basehqtrade.GjscStyleHq.GjscHqTrend.GjscHqHistoryTrendLayout;
import cnhj.basehqtrade.GjscStyleHq.GjscHqTrend.GjscHqViewFlow;
import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendLandScape.GjscHqTechLayout;
import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendLandScape.GjscHqTrendLayout;
import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendLandScape.GjscLandScapeLayout;
import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.StockData;
import cnhj.basehqtrade.hkstocktong.TztTrendPkSdLayout;

import com.zalravel.android.simple.activity.tztHqHistoryTrendActivity;
import com.zalravel.android.simple.activity.tztHqTrendActivity;
import com.zalravel.android.simple.activity.tztHqTrendLandScapeActivity;
import com.zalravel.android.simple.activity.tztActivityManager;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.layout.hqlayout.DetailsLauout;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.ListViewItem;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.ui.TableL2HQCanvas;
import com.zalravel.android.simple.ui.TableL2TLJCanvas;
import com.zalravel.android.simple.ui.TechCanvas;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.TztStockActions;

import java.util.Arrays;
import java.util.List;

import testsupport.TztTestLogin;
import testsupport.TztTestServer;

/** One stock's quote pages against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class StockJobsTest {
	@Before
	public void setUp() throws Exception {
		TztTestLogin.init();
		// no list of stocks to swipe through is left from an earlier list page
		Rc.GetIns().m_pStockCodeList = null;
	}

	@After
	public void tearDown() {
		// the page stack is static: close this test's pages while their application is current
		tztActivityManager.popAllActivity();
	}

	static int count(Object canvas) throws Exception {
		return (Integer) getField(canvas, "m_nAnsCount");
	}

	static long[] closes(Object techCanvas) throws Exception {
		return (long[]) getField(getField(techCanvas, "m_TechData"), "m_lClosePrice");
	}

	/** The watch list's way into a stock: the stock in TztDealPassParam, then page 1600. */
	static Activity openStock(String code, String name, int type) throws Exception {
		TztDealPassParam.SetParam("PARAM_STOCKCODE", code);
		TztDealPassParam.SetParam("PARAM_STOCKNAME", name);
		TztDealPassParam.SetParam("PARAM_STOCKTYPE", "" + type);
		return open(tztHqTrendActivity.class, 1600);
	}

	static Object detailPage(Activity activity) throws Exception {
		Object flow = view(activity, GjscHqViewFlow.class);
		return getField(flow, "currentCanvasBase");
	}

	@Test
	public void kLineSwitchesBetweenDayWeekAndMonthBars() throws Exception {
		Activity activity = openStock("600000", "浦发银行", 4353);
		View root = activity.getWindow().getDecorView();
		waitFor("page", () -> textView(root, "日K") != null && count(getField(detailPage(activity), "m_vTrend")) > 0);
		Object page = detailPage(activity);

		textView(root, "日K").performClick();
		long[] day = (long[]) getField(bars(page, "m_vTech", 5), "m_lClosePrice");
		assertEquals(10130, day[0]);
		assertEquals(10350, day[4]);
		// the price line's 5-day average at the fifth bar: (10.13+10.10+10.20+10.20+10.35)/5
		waitFor("MA5", () -> ((long[]) getField(getField(getField(page, "m_vTech"), "m_pResultData"), "m_pAvg5"))[4] == 10196);

		// 11 Dec is a Friday: one bar for that week, one for 14-17 Dec, closing at the last day
		textView(root, "周K").performClick();
		Object week = bars(page, "m_vWeekTech", 2);
		assertEquals(10350, ((long[]) getField(week, "m_lClosePrice"))[1]);
		assertEquals(10410, ((long[]) getField(week, "m_lMaxPrice"))[1]);
		assertEquals(31689000L + 35210000L + 38731000L + 35210000L, ((long[]) getField(week, "m_lTotal"))[1]);

		textView(root, "月K").performClick();
		assertEquals(10010, ((long[]) getField(bars(page, "m_vMonthTech", 1), "m_lMinPrice"))[0]);
	}

	/** The bars (TechData) of a K-line canvas of the page once it holds nCount; a refresh may clear them for a moment. */
	static Object bars(Object page, String canvas, int nCount) throws Exception {
		final Object[] data = new Object[1];
		waitFor(canvas, () -> count(getField(page, canvas)) == nCount && (data[0] = getField(getField(page, canvas), "m_TechData")) != null);
		return data[0];
	}

	/** A touch of the chart view at (x, y), as the finger gives it. */
	static void touch(View chart, int nAction, int x, int y) {
		chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, nAction, x, y, 0));
	}

	/**
	 * The push link has the page in front register again 2 s after the link connects, and that
	 * page then asks for its data afresh, which clears a chart's cross-hair: waits for that first.
	 */
	static void reregistered() throws Exception {
		waitFor("re-registration", () -> !(Boolean) getField(Rc.GetIns().m_pTztLinkEventsBase, "bCanResetRegisterWhenOnConnected"));
	}

	/**
	 * A long press on bar nBar of the stock page's 日K (nBars bars) and a tap on the date tag drawn
	 * under it open that day's trend (1603): its page, once the trend holds the day's 241 minutes.
	 */
	static GjscHqHistoryTrendLayout dayTrend(Activity activity, int nBar, int nBars) throws Exception {
		View root = activity.getWindow().getDecorView();
		waitFor("page", () -> textView(root, "日K") != null && count(getField(detailPage(activity), "m_vTrend")) > 0);
		Object page = detailPage(activity);
		reregistered();
		textView(root, "日K").performClick();
		bars(page, "m_vTech", nBars);
		Object tech = getField(page, "m_vTech");
		View chart = (View) getField(tech, "m_pNewHqBitmap");
		// a long press on the bar draws the cross-hair with its "MM-dd 分时>" tag
		int x = ((int[]) getField(getField(tech, "m_pXYPos"), "m_x"))[nBar];
		CRect price = getField(tech, "m_rPrice");
		touch(chart, MotionEvent.ACTION_DOWN, x, price.top + price.Height() / 2);
		idle(500);
		touch(chart, MotionEvent.ACTION_UP, x, price.top + price.Height() / 2);
		CRect tag = waitForValue("tag", () -> ((CRect[]) getField(tech, "m_rIndicatebtn"))[4]);
		touch(chart, MotionEvent.ACTION_DOWN, tag.left + tag.Width() / 2, tag.top + tag.Height() / 2);
		touch(chart, MotionEvent.ACTION_UP, tag.left + tag.Width() / 2, tag.top + tag.Height() / 2);
		Intent next = waitForValue("1603", () -> shadowOf(activity).getNextStartedActivity());
		assertEquals(tztHqHistoryTrendActivity.class.getName(), next.getComponent().getClassName());
		Activity history = open(next);
		return waitForValue("history trend", () -> {
			GjscHqHistoryTrendLayout layout = view(history, GjscHqHistoryTrendLayout.class);
			return layout != null && count(getField(layout, "pTrend")) == 241 ? layout : null;
		});
	}

	@Test
	public void longPressedDayBarsTagOpensThatDaysTrend() throws Exception {
		Object trend = getField(dayTrend(openStock("600000", "浦发银行", 4353), 1, 5), "pTrend");
		long[] prices = (long[]) getField(getField(trend, "m_pResultData"), "m_pNew");
		// 14 Dec: open 10.14, close 10.10
		assertEquals(10140, prices[0]);
		assertEquals(10100, prices[240]);

		// today's, after trades of 601628 at 40.12 (above its high 40.00) and then at 38.60 in one
		// minute, whose point keeps 38.60: the top's 最高 is the day's, as on its day bar
		TztStockActions.trade(TztTestServer.start(), "601628", "40.12", 100);
		TztStockActions.trade(TztTestServer.start(), "601628", "38.60", 100);
		GjscHqHistoryTrendLayout today = dayTrend(openStock("601628", "中国人寿", 4353), 0, 1);
		waitFor("最高", () -> ((TextView) getField(getField(today, "m_vTopQuote"), "txtHighPrice")).getText().toString()
				.equals("40.12"));
	}

	@Test
	public void tapOnTheTrendOpensTheLandscapeTrend() throws Exception {
		Activity activity = openStock("600519", "贵州茅台", 4353);
		final Object[] page = new Object[1];
		waitFor("trend", () -> count(getField(page[0] = detailPage(activity), "m_vTrend")) == 241);
		View chart = (View) getField(getField(page[0], "m_vTrend"), "m_pNewHqBitmap");
		touch(chart, MotionEvent.ACTION_DOWN, chart.getWidth() / 2, chart.getHeight() / 2);
		touch(chart, MotionEvent.ACTION_UP, chart.getWidth() / 2, chart.getHeight() / 2);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(tztHqTrendLandScapeActivity.class.getName(), next.getComponent().getClassName());
		Activity landscape = open(next);
		final Object[] trend = new Object[1];
		waitFor("landscape trend", () -> {
			trend[0] = view(landscape, GjscLandScapeLayout.class);
			return trend[0] != null && landscapeTrendCount(trend[0]) == 241;
		});

		// its 日K, a long press on 16 Dec and the date tag drawn under it open that day's trend (1641)
		reregistered();
		waitForValue("日K", () -> textView(root(landscape), "日K")).performClick();
		View tech = waitForValue("landscape K-line", () -> {
			Object shown = ((GjscLandScapeLayout) trend[0]).getCanvasInterface();
			View canvas = shown instanceof GjscHqTechLayout ? ((GjscHqTechLayout) shown).m_vTech : null;
			return canvas != null && getField(canvas, "m_TechData") != null && count(canvas) == 5 ? canvas : null;
		});
		int x = ((int[]) getField(getField(tech, "m_pXYPos"), "m_x"))[3];
		CRect price = getField(tech, "m_rPrice");
		touch(tech, MotionEvent.ACTION_DOWN, x, price.top + price.Height() / 2);
		idle(700);
		touch(tech, MotionEvent.ACTION_UP, x, price.top + price.Height() / 2);
		// the screen draws the cross-hair and its date tag, once a refresh in flight has answered
		Canvas screen = new Canvas(Bitmap.createBitmap(tech.getWidth(), tech.getHeight(), Bitmap.Config.ARGB_8888));
		CRect tag = waitForValue("tag", () -> {
			tech.draw(screen);
			return ((CRect[]) getField(tech, "m_rIndicatebtn"))[4];
		});
		dropStartedPages();
		touch(tech, MotionEvent.ACTION_DOWN, tag.left + tag.Width() / 2, tag.top + tag.Height() / 2);
		touch(tech, MotionEvent.ACTION_UP, tag.left + tag.Width() / 2, tag.top + tag.Height() / 2);
		Activity day = open(waitForValue("1641", () -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()));
		waitFor("that day's trend", () -> landscapeTrendCount(view(day, GjscLandScapeLayout.class)) == 241);
		idle(200);
		// its volume cell: the day's 2 365 000 shares in hands
		assertEquals("2.37万", ((TextView) day.findViewById(Pub.getViewID(day, "tzt_trendtop_chengjiaoe"))).getText().toString());
		// its cursor, shown by a long press and hidden by a press, twice: the top's time keeps the day's date once
		GjscLandScapeLayout dayPage = view(day, GjscLandScapeLayout.class);
		View dayChart = ((GjscHqTrendLayout) dayPage.getCanvasInterface()).m_vHqBitmap;
		for (int i = 0; i < 2; i++) {
			touch(dayChart, MotionEvent.ACTION_DOWN, dayChart.getWidth() / 3, dayChart.getHeight() / 3);
			idle(700);
			touch(dayChart, MotionEvent.ACTION_UP, dayChart.getWidth() / 3, dayChart.getHeight() / 3);
			touch(dayChart, MotionEvent.ACTION_DOWN, dayChart.getWidth() / 3, dayChart.getHeight() / 3);
			touch(dayChart, MotionEvent.ACTION_UP, dayChart.getWidth() / 3, dayChart.getHeight() / 3);
		}
		assertEquals("15:00\r\n20261216", ((StockData) getField(getField(dayPage, "m_vTopQuote"), "m_pStockData")).getStock_Time());
	}

	@Test
	public void twoFingersOnTheTrendAreNoTap() throws Exception {
		Activity activity = openStock("600519", "贵州茅台", 4353);
		final Object[] page = new Object[1];
		waitFor("trend", () -> count(getField(page[0] = detailPage(activity), "m_vTrend")) == 241);
		View chart = (View) getField(getField(page[0], "m_vTrend"), "m_pNewHqBitmap");
		// a second finger cancels the touch: lifting the fingers where they went down opens nothing
		for (int nAction : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN, MotionEvent.ACTION_POINTER_UP, MotionEvent.ACTION_UP })
			touch(chart, nAction, chart.getWidth() / 2, chart.getHeight() / 2);
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
	}

	/** Points of the landscape page's time-share canvas (-1 until it is built). */
	static int landscapeTrendCount(Object layout) throws Exception {
		Object shown = ((GjscLandScapeLayout) layout).getCanvasInterface();
		if (!(shown instanceof GjscHqTrendLayout))
			return -1;
		return count(((GjscHqTrendLayout) shown).m_vTrend);
	}

	/** The stock page's tab sTab pressed (a web page); its web view once loaded. */
	static WebView tab(Activity activity, String sTab) throws Exception {
		GjscHqF10Layout tabs = page(activity, GjscHqF10Layout.class);
		textView(tabs, sTab).performClick();
		idle(100);
		return WebPagesJobsTest.web(tabs);
	}

	@Test
	public void classicKLineTickAndBookPagesShowTheStock() throws Exception {
		WebPagesJobsTest.webRoot();
		Activity stock = openStock("000001", "平安银行", 4609);
		// the stock page's 财务 tab lists its financial figures, its 新闻 tab its news
		String finance = WebPagesJobsTest.request(tab(stock, "财务")).getString("GRID");
		assertTrue(finance, finance.contains("每股收益:2.25\r\n每股净资产:22.80\r\n总股本:1940600万股\r\n市盈率:4.85\r\n"));
		assertEquals("日期|标题|\r\n20261216|平安银行零售业务转型进展|\r\n", WebPagesJobsTest.request(tab(stock, "新闻")).getString("GRID"));

		// the classic K-line (1004) and ticks (1020) pages from its F10 page's links
		WebView w = tab(stock, "F10");
		Activity kline = WebPagesJobsTest.follow(stock, w, "K线");
		final Object[] tech = new Object[1];
		waitFor("classic K-line", () -> count(tech[0] = view(kline, TechCanvas.class)) == 5);
		assertEquals(10920, closes(tech[0])[4]);
		// its price line's 5-day average at the fifth bar: (11.00+11.07+11.14+11.05+10.92)/5
		waitFor("classic MA5", () -> ((long[]) getField(getField(tech[0], "m_pResultData"), "m_pAvg5"))[4] == 11036);

		Activity ticks = WebPagesJobsTest.follow(stock, w, "成交明细");
		final Object[] details = new Object[1];
		waitFor("ticks", () -> ((String[][]) getField(details[0] = view(ticks, DetailsLauout.class), "DwRect1"))[0].length == 9);
		String[][] rows = (String[][]) getField(details[0], "DwRect1");
		assertEquals("10.92", rows[1][0]);
		tztActivityManager.popAllActivity();

		// the book (1587) for 00700, from the F10 page's 盘口 link: a price step (0.200) from the last
		// price 384.80, at HK decimals; 1 800 and 9 000 shares (a ten-thousandth of the day's 18 260 000, in hundreds)
		Activity hk = openStock("00700", "腾讯控股", 8448);
		WebView hkF10 = tab(hk, "F10");
		// no ten levels for an HK stock, and no 走势: the stock page shows it (its code would be padded to 000700)
		assertFalse(WebPagesJobsTest.links(hkF10).containsKey("十档行情") || WebPagesJobsTest.links(hkF10).containsKey("走势"));
		Activity book = WebPagesJobsTest.follow(hk, hkF10, "盘口");
		List<ListViewItem> ayRow = waitForValue("book", () -> {
			List<ListViewItem> p = getField(view(book, TztTrendPkSdLayout.class), "mList");
			return p.size() == 3 && "385.000".equals(p.get(0).text2) ? p : null;
		});
		assertEquals("卖一 385.000 1800", ayRow.get(0).text1 + " " + ayRow.get(0).text2 + " " + ayRow.get(0).text3);
		assertEquals("买一 384.600 9000", ayRow.get(2).text1 + " " + ayRow.get(2).text2 + " " + ayRow.get(2).text3);
	}

	@Test
	public void levelTwoPagesShowBigOrdersAndMoneyFlow() throws Exception {
		// the Level-2 pages sit behind the phone log-in
		TztTestLogin.phone();
		WebPagesJobsTest.webRoot();
		Activity stock = openStock("600000", "浦发银行", 4353);
		WebView w = tab(stock, "F10");
		// 大单监控 (1252): the money of the day's up (bought) and down (sold) trades, side by side
		Activity orders = WebPagesJobsTest.follow(stock, w, "大单监控");
		final String[][][] table = new String[1][][];
		waitFor("big orders", () -> !"--".equals((table[0] = (String[][]) getField(view(orders, TableL2HQCanvas.class), "L2HqDwRect"))[1][1]));
		assertEquals("201675063", table[0][1][1]);
		assertEquals("55.69%", table[0][1][2]);
		assertEquals("160440223", table[0][1][4]);

		// 资金流向 (1254): the stock's money flow, newest trade first, in the scrolled table page
		Activity flow = WebPagesJobsTest.follow(stock, w, "资金流向");
		waitFor("money flow", () -> ((String[][]) getField(getField(view(flow, TableL2TLJCanvas.class), "pageData"), "m_pDwRect")).length == 10);
		String[][] rows = (String[][]) getField(getField(view(flow, TableL2TLJCanvas.class), "pageData"), "m_pDwRect");
		assertEquals("[15:00, 40491518, 0, 40491518]", Arrays.toString(rows[1]));
		// 全盘监控 (1247): the trades of every stock, newest first, prices at the decimals of their type (HK three)
		Activity monitor = WebPagesJobsTest.follow(stock, w, "全盘监控");
		String[][] events = waitForValue("monitor", () -> {
			String[][] p = getField(getField(view(monitor, TableL2TLJCanvas.class), "pageData"), "m_pDwRect");
			return p.length > 1 ? p : null;
		});
		assertEquals("[16:00, 00700, 腾讯控股, 384.800, 1.21%, 大笔买入]", Arrays.toString(events[1]));

		// 个股监控 (1246) of 000568, a share of [quote_stocks]: its trades show with the others'
		Activity other = openStock("000568", "泸州老窖", 4609);
		Activity single = WebPagesJobsTest.follow(other, tab(other, "F10"), "个股监控");
		waitFor("000568's trades", () -> {
			String[][] p = getField(getField(view(single, TableL2TLJCanvas.class), "pageData"), "m_pDwRect");
			return p != null && Arrays.stream(p).anyMatch(row -> Arrays.toString(row).equals("[15:00, 000568, 泸州老窖, 144.49, -3.80%, 大笔买入]"));
		});
	}
}
