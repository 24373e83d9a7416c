package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;
import static testsupport.TztTestLogin.idle;
import static testsupport.TztTestPages.*;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import TztAjaxEngine.NanoHTTPD;

import cnhj.basehqtrade.GjscStyleHq.GjscHqGeGuQiQuanNew.GgqqTBlockNew;
import cnhj.basehqtrade.GjscStyleHq.GjscHqGeGuQiQuanNew.TBlockNewDataStruct;
import cnhj.basehqtrade.GjscStyleHq.GjscHqTrend.GjscHqTopCanvas;
import cnhj.basehqtrade.GjscStyleHq.GjscHqTrend.GjscHqTrendLayout;
import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.StockData;
import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.StockStruct;

import com.zalravel.android.simple.activity.tztActivityManager;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.operatstruct.AttentionStockStruct;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.operatstruct.TztGGQQUserstock;
import com.zalravel.android.simple.struct.operatstruct.TztStockMood;
import com.zalravel.android.simple.ui.UserStockCanvas;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.Function;
import java.util.function.ToLongFunction;

import server.TztStockActions;
import testsupport.TztTestLogin;
import testsupport.TztTestServer;

/**
 * The quote-list pages opened by page type as the app opens them,
 * answered by the broker-server stand-in over the app's links.
 */
@RunWith(RobolectricTestRunner.class)
public class QuoteListJobsTest {
	@Before
	public void setUp() throws Exception {
		TztTestLogin.init();
		// Static state lives on between tests of one sandbox: start from an empty watch list.
		Rc.GetIns().ClearUserStock();
		reportFromWebPage("jyloginflag", "0", "tztuserstocksyn", "0");
	}

	/** Closes this test's pages while their application still runs (the page stack is static). */
	@After
	public void tearDown() {
		tztActivityManager.popAllActivity();
	}

	/** The detail page of a stock put in the watch list (1516) and opened by a tap on its row, found by sPrice. */
	static Activity fromWatchList(StockStruct stock, String sPrice) throws Exception {
		Rc.GetIns().EditLocalSelfStock(false, stock);
		Activity list = open(1516);
		clickRow(waitForText(list, sPrice));
		return next(list);
	}

	/** The next activity that a page started through the app's navigation. */
	static Activity next(Activity from) throws Exception {
		return open(waitForValue("next page", () -> shadowOf(from).getNextStartedActivity()));
	}

	/** Waits for a shown text and returns it. */
	static TextView waitForText(Activity activity, String sText) throws Exception {
		return waitForValue(sText, () -> findText(activity, sText));
	}

	static TextView findText(Activity activity, String sText) {
		return textView(activity.getWindow().getDecorView(), sText);
	}

	/**
	 * What the H5 login pages report to the app (reqsofttodo): jyloginflag 1 phone verified, 2
	 * also trade logged in; tztpid the account; tztuserstocksyn 1 watch-list sync on.
	 */
	static void reportFromWebPage(String... ayKeyValue) {
		Rc.GetIns().startHttpServer();
		NanoHTTPD.Parms parms = new NanoHTTPD.Parms();
		for (int i = 0; i < ayKeyValue.length; i += 2)
			parms.put(ayKeyValue[i], ayKeyValue[i + 1]);
		Rc.GetIns().m_pHttpServer.setSoftToDoJson(parms);
	}

	/** Clicks the list row that holds a view, as a tap on it does. */
	static void clickRow(View view) {
		while (!(view.getParent() instanceof AbsListView))
			view = (View) view.getParent();
		AbsListView list = (AbsListView) view.getParent();
		int nPosition = list.getPositionForView(view);
		if (view.hasOnClickListeners())
			view.performClick();
		else
			list.performItemClick(view, nPosition, list.getItemIdAtPosition(nPosition));
		idle(20);
	}

	static boolean inWatchList(String sCode) {
		for (StockStruct stock : Rc.m_vUserStock)
			if (stock.m_StockCode.equals(sCode))
				return true;
		return false;
	}

	/** The watch-list tab shows each of the user's stocks with its price and change. */
	@Test
	public void watchListShowsLiveQuotes() throws Exception {
		Rc.GetIns().EditLocalSelfStock(false, new StockStruct("浦发银行", "600000", "4353"));
		Rc.GetIns().EditLocalSelfStock(false, new StockStruct("腾讯控股", "00700", "8448"));
		Activity activity = open(1516);
		waitForText(activity, "10.35");
		assertNotNull(findText(activity, "+1.47%"));
		assertNotNull(findText(activity, "384.800"));
	}

	/** The market tab shows the index header and the leading sectors, and its 港股 tab the HK list. */
	@Test
	public void marketTabsShowIndicesSectorsAndHongKong() throws Exception {
		Activity activity = open(1131);
		waitForText(activity, "3365.48");
		// the thirteen sectors of 4661 ranked by change, the best first
		// 酿酒行业's change, 21.30 on 2000.00, rounded from cents as on its own page
		assertNotNull(textView((View) waitForText(activity, "酿酒行业").getParent(), "1.07%"));
		waitForText(activity, "港股").performClick();
		waitForText(activity, "腾讯控股");
	}

	/** The quote menu leads to the 沪深A股 ranking, ranked by change (its menu sort). */
	@Test
	public void quoteMenuOpensRankingSortedByChange() throws Exception {
		UserStockCanvas table = openRanking();
		// the four that fell least first; the ranking holds the other A shares after them
		waitFor("ranking", () -> rows(table).startsWith("000858,600000,600519,000001,"));
	}

	/** Opens the 沪深A股 ranking through the quote menu and returns its table. */
	static UserStockCanvas openRanking() throws Exception {
		reportFromWebPage("jyloginflag", "1");
		Activity menu = open(50523);
		clickRow(waitForText(menu, "沪深"));
		Activity subMenu = next(menu);
		clickRow(waitForText(subMenu, "沪深A股"));
		return view(next(subMenu), UserStockCanvas.class);
	}

	/** The codes of a quote table's rows (its last column), in order. */
	static String rows(UserStockCanvas table) {
		String sOrder = "";
		for (int i = 1; table.pageData.m_pDwRect != null && i < table.pageData.m_pDwRect.length; i++)
			sOrder += table.pageData.m_pDwRect[i][table.pageData.m_pDwRect[i].length - 1] + ",";
		return sOrder;
	}

	/** A finger drag from the bottom of a view to its top, through the window as a touch goes. */
	static void dragUp(View view) {
		int[] ayPos = new int[2];
		view.getLocationInWindow(ayPos);
		float x = ayPos[0] + view.getWidth() / 2f, yFrom = ayPos[1] + view.getHeight() - 2, yTo = ayPos[1] + 2;
		long lTime = SystemClock.uptimeMillis();
		View root = view.getRootView();
		root.dispatchTouchEvent(MotionEvent.obtain(lTime, lTime, MotionEvent.ACTION_DOWN, x, yFrom, 0));
		for (int i = 1; i <= 4; i++)
			root.dispatchTouchEvent(MotionEvent.obtain(lTime, lTime + 10 * i, MotionEvent.ACTION_MOVE, x, yFrom + (yTo - yFrom) * i / 4, 0));
		root.dispatchTouchEvent(MotionEvent.obtain(lTime, lTime + 300, MotionEvent.ACTION_UP, x, yTo, 0));
		idle(20);
	}

	/**
	 * Paging: the ranking asks a window of rows; a drag past its last row asks the window that
	 * starts a third of it further on, and at the last window a drag asks nothing more.
	 */
	@Test
	public void rankingPagesOnDragPastLastRow() throws Exception {
		UserStockCanvas table = openRanking();
		waitFor("first window", () -> rows(table).split(",").length == table.ShowSelfCount);
		String[] ayFirst = rows(table).split(",");
		// the first drags scroll to the last row; one past it turns the page
		for (int i = 0; i < 5 && table.pageData.m_nSortStartPos == 1; i++)
			dragUp(table);
		int nStep = table.ShowSelfCount / 3;
		assertEquals(1 + nStep, table.pageData.m_nSortStartPos);
		waitFor("next window", () -> rows(table).startsWith(ayFirst[nStep] + ","));
		// the second window reaches the last of the 31 A shares: further drags ask nothing
		for (int i = 0; i < 5; i++)
			dragUp(table);
		assertEquals(1 + nStep, table.pageData.m_nSortStartPos);
	}

	/** Typing a pinyin prefix finds the stock on the server; its add button puts it in the watch list; an unknown code says so. */
	@Test
	public void searchByPinyinAndAddToWatchList() throws Exception {
		Activity search = open(1107);
		TextView edit = search.findViewById(search.getResources().getIdentifier("tz_searchstock_edit", "id", search.getPackageName()));
		edit.setText("pf");
		TextView row = waitForText(search, "600000(浦发银行)");
		View addButton = ((View) row.getParent()).findViewById(search.getResources().getIdentifier("tzt_querystock_list_col3", "id", search.getPackageName()));
		assertFalse(inWatchList("600000"));
		addButton.performClick();
		assertTrue(inWatchList("600000"));
		// a code that doesn't exist: a row that says so
		edit.setText("999999");
		waitForText(search, "股票代码不存在");
	}

	/** The search field's .copy command copies the app's files into the app's own folder of the external storage, not the shared one. */
	@Test
	public void copyCommandKeepsTheFilesInTheAppsOwnFolder() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Activity search = open(1107);
		TextView edit = search.findViewById(search.getResources().getIdentifier("tz_searchstock_edit", "id", search.getPackageName()));
		edit.setText(".copy");
		waitFor("copied", () -> dialogText().contains("已拷贝"));
		assertTrue(dialogText(), dialogText().contains(search.getExternalFilesDir(null).getAbsolutePath() + "/zztztfiles/"));
		assertFalse(new File(Environment.getExternalStorageDirectory(), "zztztfiles").exists());
	}

	/** The edit page joins the local watch list with the user's server list; the joined list shows in the watch-list tab. */
	@Test
	public void editPageJoinsWatchListWithServer() throws Exception {
		Rc.GetIns().EditLocalSelfStock(false, new StockStruct("浦发银行", "600000", "4353"));
		reportFromWebPage("jyloginflag", "2", "tztpid", "10001234|P1", "tztuserstocksyn", "1");
		Activity edit = open(1518);
		waitForText(edit, "合并").performClick();
		idle(20);
		clickDialog("确定");
		idle(20);
		// the server's 10001234 list holds 贵州茅台 and 腾讯控股; the local stock stays first
		waitFor("joined list", () -> inWatchList("600519"));
		assertEquals("600000", Rc.m_vUserStock.get(0).m_StockCode);
		assertTrue(inWatchList("00700"));
		waitForText(open(1516), "1705.30");
	}

	/** The stock-mood page quotes the followed stocks beside their follow price. */
	@Test
	public void stockMoodShowsFollowedStocks() throws Exception {
		if (Rc.GetIns().m_pStockMood == null)
			Rc.GetIns().m_pStockMood = new TztStockMood();
		AttentionStockStruct stock = new AttentionStockStruct("贵州茅台", "600519", 4353);
		stock.m_AttentionPrice = "1600.00";
		Rc.GetIns().m_pStockMood.OnSetAttentionStock(0, stock);
		Activity mood = open(1639);
		waitForText(mood, "1705.30");
		assertNotNull(findText(mood, "1600.00"));
	}

	/** A followed stock below its follow price shows its change from that price as a loss. */
	@Test
	public void stockMoodShowsLossBelowFollowPrice() throws Exception {
		if (Rc.GetIns().m_pStockMood == null)
			Rc.GetIns().m_pStockMood = new TztStockMood();
		AttentionStockStruct stock = new AttentionStockStruct("贵州茅台", "600519", 4353);
		stock.m_AttentionPrice = "1800.00";
		Rc.GetIns().m_pStockMood.OnSetAttentionStock(0, stock);
		Activity mood = open(1639);
		waitForText(mood, "1705.30");
		// (1705.30 - 1800.00) / 1800.00
		assertNotNull(findText(mood, "-5.26%"));
	}

	/** The follow page (炒跟) marks the followed user's orders of the day under the K-line. */
	@Test
	public void chaoGenPageListsFollowedOrdersOfTheDay() throws Exception {
		reportFromWebPage("jyloginflag", "1");
		// what the H5 page passes with the page (AjaxWebClientUrlLis)
		TztDealPassParam.SetParam("PARAM_HTTPSERVER_PARAM", "mobilecode_bz=13800000000&stockcode=600000&date=2026-12-16");
		Activity page = open(1965);
		waitForText(page, "委卖(实)");
		assertNotNull(findText(page, "14:10"));
		assertNull(findText(page, "09:35"));
	}

	/** The quote of a stock that the stock-detail page (opened from a watch-list row) shows. */
	static StockData detailQuote(Activity detail, String sCode) throws Exception {
		return waitForValue("detail quote", () -> {
			for (GjscHqTrendLayout page : views(detail.getWindow().getDecorView(), GjscHqTrendLayout.class, new ArrayList<GjscHqTrendLayout>())) {
				StockData data = page.m_vTopQuote == null ? null : (StockData) getField(page.m_vTopQuote, "m_pStockData");
				// the quote block holds six characters of the code (an option's eight are cut); before it
				// comes, the page holds the opened code with "--.--" for its price
				if (data != null && data.getStock_Code() != null && sCode.startsWith(data.getStock_Code()) && data.getStock_NewPrice() != null
						&& !data.getStock_NewPrice().startsWith("--"))
					return data;
			}
			return null;
		});
	}

	/**
	 * A watch-list row opens the stock's detail page, whose quote figures follow the data:
	 * hands from the lot size, 换手 from the float shares as in the lists, 现手 the last trade,
	 * 量比 against the past days' volumes, 内盘 the falling trades, the time of the last trade,
	 * the finance rows, the book's volumes; its 盘口 the report and the limits; its 所属行业 the
	 * stock's sector, which a tap opens.
	 */
	@Test
	public void stockDetailFiguresFollowTheData() throws Exception {
		Activity detail = fromWatchList(new StockStruct("浦发银行", "600000", "4353"), "10.35");
		StockData quote = detailQuote(detail, "600000");
		// 35 210 000 shares in lots of 100; 35 210 000 / 29 352 000 000 float shares
		assertEquals("35.21万", quote.getStock_TradingVolume());
		assertEquals("0.12%", quote.getStock_HuanShou());
		// the 15:00 minute bar: 3 912 222 shares; the four bars that fell: 4 x 3 912 222
		assertEquals("3.91万", quote.getStock_NowVolume());
		assertEquals("15.65万", quote.getStock_NeiPan());
		assertEquals("15:00", quote.getStock_Time());
		// 35 210 000 against the four past days' average 33 449 500
		assertEquals("1.05", quote.getStock_VolumeRatio());
		// 10.35 / 1.42 earnings a share; 29 352 000 000 float shares
		assertEquals("7.29", quote.getStock_PE());
		assertEquals("293.52亿", quote.getStock_LiuTongPan());
		// the book's volumes are whole hands
		assertEquals("175", quote.getStock_Buy1Vol());
		// 均价: the minute line's 成交额 by the volume, on the head as at the end of the chart's average line
		assertEquals("10.28", quote.getStock_AveragePrice());
		assertEquals(quote.getStock_AveragePrice(), chartAverage(detail));
		// 盘口: the order form's limits (10.20 +-10%), last year's (四) earnings a share and the P/E they give
		Function<String, String> panKou = s -> ((TextView) detail.findViewById(Pub.getViewID(detail, "tzt_pankouvalue_" + s))).getText().toString();
		waitFor("盘口", () -> panKou.apply("zhangtingjia").equals("11.22"));
		assertEquals("9.18 收益(四): 1.42 7.29", String.join(" ", panKou.apply("dietingjia"), panKou.apply("shouyilable"),
				panKou.apply("shouyivalue"), panKou.apply("jingtaishiyinglv")));
		// 所属行业: 银行 (BK0475 of 4661) and its change; a tap on it opens the sector's list
		assertEquals("银行 0.68%", quote.getStock_IndustryName() + " " + quote.getStock_IndustryPriceRange());
		GjscHqTopCanvas top = view(detail, GjscHqTopCanvas.class);
		top.draw(new Canvas(Bitmap.createBitmap(top.getWidth(), top.getHeight(), Bitmap.Config.ARGB_8888)));
		TouchJobsTest.tapOn(top, top.m_rIndustryRect.left + top.m_rIndustryRect.Width() / 2f, top.m_rIndustryRect.Height() / 2f);
		UserStockCanvas sector = view(next(detail), UserStockCanvas.class);
		waitFor("sector's stocks", () -> rows(sector).equals("BK0475,600000,000001,600036,601398,601288,601988,601166,"));
	}

	/** The chart's 均价 of a detail page: its average line's last point, once the trend holds the day's 241 minutes. */
	static String chartAverage(Activity detail) throws Exception {
		Object trend = views(detail.getWindow().getDecorView(), GjscHqTrendLayout.class, new ArrayList<GjscHqTrendLayout>()).get(0).m_vTrend;
		return waitForValue("chart 均价", () -> (int) getField(trend, "m_nAnsCount") == 241 && (int) getField(trend, "m_nSelIndex") == 240
				? ((String[][]) getField(trend, "m_dealinfo"))[1][9] : null);
	}

	/**
	 * A stock that has no minute, day or capital rows of its own (601318), opened from the
	 * watch list, shows its chart, the head's 均价 at the end of its average line, the figures of its
	 * float shares and earnings, its falling trades, its 所属行业, and its day bar in 日K.
	 */
	@Test
	public void stockWithoutRowsOfItsOwnShowsChartAndKLine() throws Exception {
		Activity detail = fromWatchList(new StockStruct("中国平安", "601318", "4353"), "47.82");
		StockData quote = detailQuote(detail, "601318");
		assertEquals(quote.getStock_AveragePrice(), chartAverage(detail));
		// 4 000 000 shares of 10 762 657 170 float; 47.82 / 4.70 a share; the open and the low fell
		assertEquals("0.04%", quote.getStock_HuanShou());
		assertEquals("10.17", quote.getStock_PE());
		assertEquals("1.01万", quote.getStock_NeiPan());
		// 所属行业: 保险 (BK0474 of 4661), 10.40 on 1200.00
		assertEquals("保险 0.87%", quote.getStock_IndustryName() + " " + quote.getStock_IndustryPriceRange());
		textView(detail.getWindow().getDecorView(), "日K").performClick();
		Object bars = StockJobsTest.bars(StockJobsTest.detailPage(detail), "m_vTech", 1);
		assertEquals("[48340, 48840, 47580, 47820]", Arrays.toString(new long[] { ((long[]) getField(bars, "m_lOpenPrice"))[0],
				((long[]) getField(bars, "m_lMaxPrice"))[0], ((long[]) getField(bars, "m_lMinPrice"))[0], ((long[]) getField(bars, "m_lClosePrice"))[0] }));

		// market trades of 100 000 shares at 47.50, below its low, and at 47.90 in the same minute: the page
		// keeps the 成交额 of its day and adds the trades' 954.00万 at their own prices, so its 均价 is
		// (192 708 226.63 + 9 540 000) / 4 200 000; its day bar reaches the new low, closes at 47.90 and takes the volume
		assertEquals("1.93亿", quote.getStock_TransactionAmount());
		waitFor("subscription", () -> TztStockActions.trade(TztTestServer.start(), "601318", "47.50", 100000) > 0);
		TztStockActions.trade(TztTestServer.start(), "601318", "47.90", 100000);
		waitFor("pushed quote", () -> "47.90".equals(quote.getStock_NewPrice()));
		assertEquals("2.02亿 48.15", quote.getStock_TransactionAmount() + " " + quote.getStock_AveragePrice());
		waitFor("day bar", () -> {
			Object bar = StockJobsTest.bars(StockJobsTest.detailPage(detail), "m_vTech", 1);
			return ((long[]) getField(bar, "m_lMinPrice"))[0] == 47500 && ((long[]) getField(bar, "m_lClosePrice"))[0] == 47900
					&& ((long[]) getField(bar, "m_lTotal"))[0] == 4200000;
		});
	}

	/**
	 * The T-board row of a contract holds its code (column 0, as the page reads it), price,
	 * bid, ask and volume from the data; the option watch list quotes its contract, and the
	 * contract's detail page shows its book, its volume and its open, the first price of its chart.
	 */
	@Test
	public void optionBoardAndWatchListQuoteTheContracts() throws Exception {
		Rc.isPWChecked = true;
		Activity board = open(12032);
		GgqqTBlockNew page = page(board, GgqqTBlockNew.class);
		waitFor("T-board rows", () -> page.StockCodeList != null && page.StockCodeList.length > 0 && page.StockCodeList[0] != null
				&& !page.StockCodeList[0].isEmpty());
		String[] call = ((TBlockNewDataStruct) page.StockCodeList[0].get(0)).m_pLeftData.m_pDwRectList;
		// 10000001, the call at 9.50: last 0.90 ([hkoption_option]); bid 0.89, ask 0.91, 1520 contracts ([quote_options])
		assertEquals("[10000001, 0.90, 0.89, 0.91, 1520]", Arrays.toString(new String[] { call[0], call[1], call[5], call[6], call[8] }));
		tztActivityManager.popAllActivity();

		TztGGQQUserstock.GetIns().EditLocalSelfStock(false, new StockStruct("浦发银行购1月950", "10000001", "24832"));
		Activity list = open(12102);
		clickRow(waitForText(list, "0.90"));
		// its detail page: the book and the volume (contracts) of [quote_options], the underlying's row
		Activity detail = next(list);
		StockData quote = detailQuote(detail, "10000001");
		// the price may show before the book does
		waitFor("book", () -> !"--.--".equals(quote.getStock_Buy1()));
		assertEquals("[0.89, 0.91, 1520]", Arrays.toString(new String[] { quote.getStock_Buy1(), quote.getStock_Sell1(), quote.getStock_TradingVolume() }));
		// its open: the first price of its chart (09:30, 0.86)
		Object trend = views(root(detail), GjscHqTrendLayout.class, new ArrayList<GjscHqTrendLayout>()).get(0).m_vTrend;
		waitFor("trend", () -> (int) getField(trend, "m_nAnsCount") > 0);
		assertEquals(860, ((long[]) getField(getField(trend, "m_pResultData"), "m_pNew"))[0]);
		assertEquals("0.86", quote.getStock_StartPrice());
		waitForText(detail, "标的物：浦发银行");
	}

	/** A trade pushed to the stock open in its detail page moves the page's quote and the end of its trend, its volume on the last minute. */
	@Test
	public void pushedTradeMovesTheDetailTrend() throws Exception {
		Activity detail = fromWatchList(new StockStruct("五粮液", "000858", "4609"), "154.88");
		StockData quote = detailQuote(detail, "000858");
		// 市盈率 at hundredths: 154.88 / 8.21 = 18.8648
		assertEquals("18.86", quote.getStock_PE());
		Object trend = views(detail.getWindow().getDecorView(), GjscHqTrendLayout.class, new ArrayList<GjscHqTrendLayout>()).get(0).m_vTrend;
		ToLongFunction<Object> volume = t -> Arrays.stream((long[]) getField(getField(t, "m_pResultData"), "m_Volume")).limit((int) getField(t, "m_nAnsCount")).sum();
		long lVolume = waitForValue("trend", () -> volume.applyAsLong(trend) > 0 ? volume.applyAsLong(trend) : null);
		waitFor("subscription", () -> TztStockActions.trade(TztTestServer.start(), "000858", "155.20", 1000) > 0);
		waitFor("pushed quote", () -> "155.20".equals(quote.getStock_NewPrice()));
		waitFor("pushed trend", () -> {
			long[] ayPrice = getField(getField(trend, "m_pResultData"), "m_pNew");
			int nCount = getField(trend, "m_nAnsCount");
			return nCount > 0 && ayPrice[nCount - 1] == 155200;
		});
		waitFor("pushed volume", () -> volume.applyAsLong(trend) == lVolume + 1000);
		// its 1 000 shares add their 15.52万 alone: 均价 stays 153.69, on the head and at the end of the chart's average line
		assertEquals("153.69", quote.getStock_AveragePrice());
		assertEquals("153.69", chartAverage(detail));
		// its 日K: today's bar closes at the trade and takes its volume
		textView(detail.getWindow().getDecorView(), "日K").performClick();
		Object bars = StockJobsTest.bars(StockJobsTest.detailPage(detail), "m_vTech", 5);
		assertEquals(155200, ((long[]) getField(bars, "m_lClosePrice"))[4]);
		assertEquals(9310000 + 1000, ((long[]) getField(bars, "m_lTotal"))[4]);
	}

	static String codesShown(Activity activity, String... ayCode) {
		String sOrder = "";
		for (TextView text : views(activity.getWindow().getDecorView(), TextView.class, new ArrayList<TextView>()))
			if (Arrays.asList(ayCode).contains(text.getText().toString()) && text.isShown())
				sOrder += text.getText() + ",";
		return sOrder;
	}

	/** Sorting: taps on the price title order by price descending, then ascending, then the user's order again. */
	@Test
	public void watchListTitleCyclesPriceSort() throws Exception {
		for (String[] stock : new String[][] { { "贵州茅台", "600519", "4353" }, { "浦发银行", "600000", "4353" }, { "腾讯控股", "00700", "8448" } })
			Rc.GetIns().EditLocalSelfStock(false, new StockStruct(stock[0], stock[1], stock[2]));
		Activity activity = open(1516);
		String[] ayCode = { "600519", "600000", "00700" };
		waitFor("price sort", () -> codesShown(activity, ayCode).equals("00700,600000,600519,"));
		TextView price = findText(activity, "最新价");
		price.performClick();
		waitFor("price sort", () -> codesShown(activity, ayCode).equals("600519,00700,600000,"));
		price.performClick();
		waitFor("price sort", () -> codesShown(activity, ayCode).equals("600000,00700,600519,"));
		price.performClick();
		waitFor("price sort", () -> codesShown(activity, ayCode).equals("00700,600000,600519,"));
	}

}
