package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalravel.android.simple.activity.tztHqHistoryTrendActivity;
import com.zalravel.android.simple.activity.tztHqTrendActivity;
import com.zalravel.android.simple.activity.tztActivityManager;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.operatstruct.TztInitRc;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import server.TztStockActions;
import testsupport.TztTestLogin;
import testsupport.TztTestServer;

/** Issue 10: one stock's quote pages (J8-J12, J34) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class StockJobsTest {
	@Before
	public void setUp() throws Exception {
		// pages that other test classes left on the static page stack belong to an ended application
		Field stack = tztActivityManager.class.getDeclaredField("activityStack");
		stack.setAccessible(true);
		((java.util.Stack<?>) stack.get(null)).clear();
		TztTestServer.start();
		new TztInitRc(RuntimeEnvironment.getApplication());
		// no list of stocks to swipe through is left from an earlier list page
		com.zalravel.android.simple.base.Rc.GetIns().m_pStockCodeList = null;
	}

	@After
	public void tearDown() {
		// the page stack is static: close this test's pages while their application is current
		tztActivityManager.popAllActivity();
	}

	/** Idles the main looper until the condition holds (answers come on link threads). */
	static void waitFor(String what, Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 600; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			try {
				if (Boolean.TRUE.equals(condition.call()))
					return;
			} catch (NullPointerException e) {
				// not built yet
			}
			Thread.sleep(20);
		}
		throw new AssertionError("timed out waiting for " + what);
	}

	static Object get(Object o, String name) throws Exception {
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(o);
			} catch (NoSuchFieldException e) {
				// superclass
			}
		}
		throw new NoSuchFieldException(name);
	}

	static int count(Object canvas) throws Exception {
		return (Integer) get(canvas, "m_nAnsCount");
	}

	static long[] closes(Object techCanvas) throws Exception {
		return (long[]) get(get(techCanvas, "m_TechData"), "m_lClosePrice");
	}

	static <T> T find(View v, Class<T> type) {
		if (type.isInstance(v))
			return type.cast(v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T found = find(((ViewGroup) v).getChildAt(i), type);
				if (found != null)
					return found;
			}
		return null;
	}

	static View findText(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString()))
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = findText(((ViewGroup) v).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}

	/** The watch list's way into a stock: the stock in TztDealPassParam, then page 1600. */
	static Activity openStock(String code, String name, int type) throws Exception {
		TztDealPassParam.SetParam("PARAM_STOCKCODE", code);
		TztDealPassParam.SetParam("PARAM_STOCKNAME", name);
		TztDealPassParam.SetParam("PARAM_STOCKTYPE", "" + type);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), tztHqTrendActivity.class);
		intent.putExtra("pagetype", "1600");
		return Robolectric.buildActivity(tztHqTrendActivity.class, intent).setup().get();
	}

	static Object detailPage(Activity activity) throws Exception {
		View root = activity.getWindow().getDecorView();
		Object flow = find(root, cnhj.basehqtrade.GjscStyleHq.GjscHqTrend.GjscHqViewFlow.class);
		return get(flow, "currentCanvasBase");
	}

	@Test
	public void stockDetailShowsTodaysTrendAndQuote() throws Exception {
		Activity activity = openStock("600000", "浦发银行", 4353);
		final Object[] page = new Object[1];
		waitFor("trend", () -> (page[0] = detailPage(activity)) != null && count(get(page[0], "m_vTrend")) == 241);
		Object trend = get(page[0], "m_vTrend");
		assertEquals("浦发银行", get(trend, "m_CurrStockName"));
		long[] prices = (long[]) get(get(trend, "m_pResultData"), "m_pNew");
		assertEquals(1022, prices[0]);
		assertEquals(1035, prices[240]);
		Object top = get(page[0], "m_vTopQuote");
		waitFor("quote", () -> "10.35".equals(((cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.StockData) get(top, "m_pStockData")).getStock_NewPrice()));
		assertNotNull(findText(activity.getWindow().getDecorView(), "买入"));
	}

	@Test
	public void kLineSwitchesBetweenDayWeekAndMonthBars() throws Exception {
		Activity activity = openStock("600000", "浦发银行", 4353);
		View root = activity.getWindow().getDecorView();
		waitFor("page", () -> findText(root, "日K") != null && count(get(detailPage(activity), "m_vTrend")) > 0);
		Object page = detailPage(activity);

		findText(root, "日K").performClick();
		long[] day = (long[]) get(bars(page, "m_vTech", 5), "m_lClosePrice");
		assertEquals(1013, day[0]);
		assertEquals(1035, day[4]);
		// the price line's 5-day average at the fifth bar: (10.13+10.10+10.20+10.20+10.35)/5
		waitFor("MA5", () -> ((long[]) get(get(get(page, "m_vTech"), "m_pResultData"), "m_pAvg5"))[4] == 1019);

		// 11 Dec is a Friday: one bar for that week, one for 14-17 Dec, closing at the last day
		findText(root, "周K").performClick();
		Object week = bars(page, "m_vWeekTech", 2);
		assertEquals(1035, ((long[]) get(week, "m_lClosePrice"))[1]);
		assertEquals(1041, ((long[]) get(week, "m_lMaxPrice"))[1]);
		assertEquals(31689000L + 35210000L + 38731000L + 35210000L, ((long[]) get(week, "m_lTotal"))[1]);

		findText(root, "月K").performClick();
		assertEquals(1001, ((long[]) get(bars(page, "m_vMonthTech", 1), "m_lMinPrice"))[0]);
	}

	/** The bars (TechData) of a K-line canvas of the page once it holds nCount; a refresh may clear them for a moment. */
	static Object bars(Object page, String canvas, int nCount) throws Exception {
		final Object[] data = new Object[1];
		waitFor(canvas, () -> count(get(page, canvas)) == nCount && (data[0] = get(get(page, canvas), "m_TechData")) != null);
		return data[0];
	}

	@Test
	public void pushedTradeMakesTheDetailPageQueryAgain() throws Exception {
		Activity activity = openStock("000858", "五粮液", 4609);
		final Object[] top = new Object[1];
		waitFor("quote", () -> "154.88".equals(((cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.StockData) get(top[0] = get(detailPage(activity), "m_vTopQuote"), "m_pStockData")).getStock_NewPrice()));
		// the page subscribed its stock (20253); a trade is pushed and the page asks again
		waitFor("subscription", () -> TztStockActions.trade(TztTestServer.start(), "000858", "155.20", 1000) > 0);
		waitFor("pushed price", () -> "155.20".equals(((cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.StockData) get(top[0], "m_pStockData")).getStock_NewPrice()));
	}

	@Test
	public void historyTrendDrawsThePickedDay() throws Exception {
		// as the K-line's history button passes them: the bar dates and the picked one
		TztDealPassParam.SetParam("PARAM_STOCKCODE", "600000");
		TztDealPassParam.SetParam("PARAM_STOCKTYPE", "4353");
		TztDealPassParam.SetParam("PARAM_HISTORYTREND_DATES", "20261211|20261214|20261215|20261216|20261217|");
		TztDealPassParam.SetParam("PARAM_INFO_SELEETED", "1");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), tztHqHistoryTrendActivity.class);
		intent.putExtra("pagetype", "1603");
		Activity activity = Robolectric.buildActivity(tztHqHistoryTrendActivity.class, intent).setup().get();
		final Object[] trend = new Object[1];
		waitFor("history trend", () -> {
			Object layout = find(activity.getWindow().getDecorView(), cnhj.basehqtrade.GjscStyleHq.GjscHqTrend.GjscHqHistoryTrendLayout.class);
			for (Field f : layout.getClass().getDeclaredFields())
				if (f.getType() == cnhj.basehqtrade.GjscStyleHq.GjscHqTrend.GjscHqTrendCanvas.class) {
					f.setAccessible(true);
					trend[0] = f.get(layout);
				}
			return count(trend[0]) == 241;
		});
		long[] prices = (long[]) get(get(trend[0], "m_pResultData"), "m_pNew");
		// 14 Dec: open 10.14, close 10.10
		assertEquals(1014, prices[0]);
		assertEquals(1010, prices[240]);
	}
	@Test
	public void tapOnTheTrendOpensTheLandscapeTrend() throws Exception {
		Activity activity = openStock("600519", "贵州茅台", 4353);
		final Object[] page = new Object[1];
		waitFor("trend", () -> count(get(page[0] = detailPage(activity), "m_vTrend")) == 241);
		Object detector = get(get(page[0], "m_vTrend"), "mGestureDetector");
		cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.HqGestureDetector.OnGestureListener listener =
				((cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.HqGestureDetector) detector).mOnGestureListener;
		listener.handleSingleTap(1, 1);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(com.zalravel.android.simple.activity.tztHqTrendLandScapeActivity.class.getName(), next.getComponent().getClassName());
		Activity landscape = Robolectric.buildActivity(com.zalravel.android.simple.activity.tztHqTrendLandScapeActivity.class, next).setup().get();
		final Object[] trend = new Object[1];
		waitFor("landscape trend", () -> {
			trend[0] = find(landscape.getWindow().getDecorView(), cnhj.basehqtrade.GjscStyleHq.GjscHqTrendLandScape.GjscLandScapeLayout.class);
			return trend[0] != null && landscapeTrendCount(trend[0]) == 241;
		});
	}

	/** Points of the landscape page's time-share canvas (-1 until it is built). */
	static int landscapeTrendCount(Object layout) throws Exception {
		Object shown = ((cnhj.basehqtrade.GjscStyleHq.GjscHqTrendLandScape.GjscLandScapeLayout) layout).getCanvasInterface();
		if (!(shown instanceof cnhj.basehqtrade.GjscStyleHq.GjscHqTrendLandScape.GjscHqTrendLayout))
			return -1;
		return count(((cnhj.basehqtrade.GjscStyleHq.GjscHqTrendLandScape.GjscHqTrendLayout) shown).m_vTrend);
	}
	/** A page of the classic screens, which show the stock chosen app-wide (FormBase). */
	static Activity openPage(int pageType, String code, int type) throws Exception {
		com.zalravel.android.simple.base.FormBase.m_StockCode = code;
		com.zalravel.android.simple.base.FormBase.m_byteStockType = type;
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.zalravel.android.simple.activity.tztCommMainActivity.class);
		intent.putExtra("pagetype", "" + pageType);
		return Robolectric.buildActivity(com.zalravel.android.simple.activity.tztCommMainActivity.class, intent).setup().get();
	}

	@Test
	public void classicKLineAndTickPagesShowTheStock() throws Exception {
		Activity kline = openPage(1004, "000001", 4609);
		final Object[] tech = new Object[1];
		waitFor("classic K-line", () -> count(tech[0] = find(kline.getWindow().getDecorView(), com.zalravel.android.simple.ui.TechCanvas.class)) == 5);
		assertEquals(1092, closes(tech[0])[4]);
		// its price line's 5-day average at the fifth bar: (11.00+11.07+11.14+11.05+10.92)/5
		waitFor("classic MA5", () -> ((long[]) get(get(tech[0], "m_pResultData"), "m_pAvg5"))[4] == 1103);
		tztActivityManager.popAllActivity();

		Activity ticks = openPage(1020, "000001", 4609);
		final Object[] details = new Object[1];
		waitFor("ticks", () -> ((String[][]) get(details[0] = find(ticks.getWindow().getDecorView(),
				com.zalravel.android.simple.layout.hqlayout.DetailsLauout.class), "DwRect1"))[0].length == 9);
		String[][] rows = (String[][]) get(details[0], "DwRect1");
		assertEquals("10.92", rows[1][0]);
	}

	@Test
	public void levelTwoPagesShowTheBookBigOrdersAndMoneyFlow() throws Exception {
		// the Level-2 pages sit behind the phone log-in
		TztTestLogin.phone();
		Activity book = openPage(1251, "600000", 4353);
		final long[][] quote = new long[1][];
		waitFor("quote", () -> (quote[0] = (long[]) get(find(book.getWindow().getDecorView(),
				com.zalravel.android.simple.ui.TableL2HQCanvas.class), "NewHqData")) != null);
		assertEquals(1035, quote[0][4]);
		assertEquals(1034, quote[0][7]);
		assertEquals(1036, quote[0][13]);
		tztActivityManager.popAllActivity();

		// 1252 big orders: the money of the day's up (bought) and down (sold) trades, side by side
		Activity orders = openPage(1252, "600000", 4353);
		final String[][][] table = new String[1][][];
		waitFor("big orders", () -> !"--".equals((table[0] = (String[][]) get(find(orders.getWindow().getDecorView(),
				com.zalravel.android.simple.ui.TableL2HQCanvas.class), "L2HqDwRect"))[1][1]));
		assertEquals("201362064", table[0][1][1]);
		assertEquals("55.60%", table[0][1][2]);
		assertEquals("160792323", table[0][1][4]);
		tztActivityManager.popAllActivity();

		// 1254 the stock's money flow, newest trade first, in the scrolled table page
		Activity flow = openPage(1254, "600000", 4353);
		waitFor("money flow", () -> ((String[][]) get(get(find(flow.getWindow().getDecorView(),
				com.zalravel.android.simple.ui.TableL2TLJCanvas.class), "pageData"), "m_pDwRect")).length == 10);
		String[][] rows = (String[][]) get(get(find(flow.getWindow().getDecorView(),
				com.zalravel.android.simple.ui.TableL2TLJCanvas.class), "pageData"), "m_pDwRect");
		assertEquals("[15:00, 40491497, 0, 40491497]", java.util.Arrays.toString(rows[1]));
	}
}
