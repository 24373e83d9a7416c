package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;
import static jobs.MarginFundJobsTest.press;
import static testsupport.TztTestPages.*;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import cnhj.basehqtrade.GjscStyleHq.GjscHKJYBuyOrSell;
import cnhj.basehqtrade.GjscStyleHq.GjscHqTrend.GjscHqTrendLayout;
import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.StockData;

import com.zalravel.android.simple.base.PageData;
import com.zalravel.android.simple.layout.commomlayout.SearchDate;
import com.zalravel.android.simple.layout.commomlayout.SearchSelDateLayout;
import com.zalravel.android.simple.layout.tradelayout.TradeJobsTest;
import com.zalravel.android.simple.layout.tradelayout.TztTradeFundOTCLayout;
import com.zalravel.android.simple.layout.tradelayout.TztTradeFuturesBuyOrSell;
import com.zalravel.android.simple.layout.tradelayout.TztTradeNewStockBuyLayout;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.ui.TableTradeCanvas;
import com.zalravel.android.simple.ui.TztTableFixLineLayout;
import com.zalravel.android.simple.ui.UserStockCanvas;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.TztStockActions;
import testsupport.TztTestLogin;
import testsupport.TztTestServer;
import testsupport.TztTestTrade;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The broker stand-in's orders rest, fill and cancel through the app's
 * pages (futures, HK Stock Connect), and what they hold is freed again.
 */
@RunWith(RobolectricTestRunner.class)
public class TradeStateJobsTest {

	@Before
	public void setUp() throws Exception {
		TztTestLogin.init();
	}

	/** The futures funds page's (4798) margin held. */
	static BigDecimal futuresMargin() throws Exception {
		TableTradeCanvas pFunds = page(open(4798), TableTradeCanvas.class);
		String[][] ayRows = (String[][]) HkOptionJobsTest.fieldWhen(getField(pFunds, "pageData"), "m_pDwRect",
				a -> a != null && ((String[][]) a).length > 1);
		return new BigDecimal(ayRows[1][1]);
	}

	/** A finger's tap on row nRow (1: the first under the header) of the trade table pTable. */
	public static void tapTableRow(TableTradeCanvas pTable, int nRow) {
		dropStartedPages();
		float y = (nRow + 0.5f) * pTable.GetALineHeight() - pTable.getScrollY();
		long nNow = SystemClock.uptimeMillis();
		pTable.dispatchTouchEvent(MotionEvent.obtain(nNow, nNow, MotionEvent.ACTION_DOWN, 10, y, 0));
		pTable.dispatchTouchEvent(MotionEvent.obtain(nNow, nNow + 50, MotionEvent.ACTION_UP, 10, y, 0));
	}

	/** Taps row nRow of the trade table pTable on pActivity: on a phone that opens the row's detail page (2115), over the paused table. */
	public static Activity detail(Activity pActivity, TableTradeCanvas pTable, int nRow) throws Exception {
		tapTableRow(pTable, nRow);
		Intent pNext = waitForValue("detail page", () -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(pActivity);
		return open(pNext);
	}

	/** Once the page pDetail closed itself, the page pActivity below it shows again. */
	public static void back(Activity pDetail, Activity pActivity) throws Exception {
		waitFor("back", pDetail::isFinishing);
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(pActivity);
	}

	/** Chooses row nRow of the trade table: a tap, then the back key on the detail page it opens. */
	static void chooseRow(Activity pActivity, TableTradeCanvas pTable, int nRow) throws Exception {
		Activity pDetail = detail(pActivity, pTable, nRow);
		pDetail.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		pDetail.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		back(pDetail, pActivity);
	}

	/**
	 * A futures buy below the last price rests, holding its margin; on the orders page (4794)
	 * it can be cancelled, and the margin is free again.
	 */
	@Test
	public void futuresOrderRestsThenCancelReleasesMargin() throws Exception {
		TztTestLogin.futures();
		BigDecimal lMargin = futuresMargin();
		final Activity pActivity = open(4793);
		page(pActivity, TztTradeFuturesBuyOrSell.class);
		edit(pActivity, "合约代码").setText("IF");
		edit(pActivity, "合约代码").setText("IF2701");
		waitFor("contract price", () -> "3850.0".equals(edit(pActivity, "委托价格").getText().toString()));
		edit(pActivity, "委托价格").setText("3800.0");
		HkOptionJobsTest.orderFutures(pActivity, "1", "委托已提交，合同号");
		Activity pOrdersPage = open(4794);
		TableTradeCanvas pOrders = page(pOrdersPage, TableTradeCanvas.class);
		String[][] ayRows = (String[][]) HkOptionJobsTest.fieldWhen(pOrders.pageData, "m_pDwRect",
				a -> a != null && Arrays.stream((String[][]) a).anyMatch(r -> r[4].equals("3800.0") && r[6].equals("已报")));
		// price x multiplier x margin rate
		assertEquals(lMargin.add(new BigDecimal("136800.00")), futuresMargin());
		int nRow = -1;
		for (int i = 1; i < ayRows.length; i++)
			if (ayRows[i][4].equals("3800.0") && ayRows[i][6].equals("已报"))
				nRow = i;
		chooseRow(pOrdersPage, pOrders, nRow);
		press(pOrders, "撤单");
		accept("撤单确认信息", "撤单成功");
		final String sContract = ayRows[nRow][0];
		waitFor("cancelled", () -> {
			String[][] ayNow = (String[][]) getField(getField(page(open(4794), TableTradeCanvas.class), "pageData"), "m_pDwRect");
			return ayNow != null && Arrays.stream(ayNow).anyMatch(r -> r[0].equals(sContract) && r[6].equals("已撤"));
		});
		assertEquals(lMargin, futuresMargin());
	}

	/** Orders sVolume lots of sCode at its price on the futures order page (4793). */
	static void orderFutures(String sCode, String sVolume) throws Exception {
		final Activity pActivity = open(4793);
		page(pActivity, TztTradeFuturesBuyOrSell.class);
		edit(pActivity, "合约代码").setText(sCode.substring(0, 2));
		edit(pActivity, "合约代码").setText(sCode);
		waitFor("contract price", () -> edit(pActivity, "委托价格").getText().length() > 0);
		HkOptionJobsTest.orderFutures(pActivity, sVolume, "委托已提交，合同号");
	}

	/** Enters price and count on a new HK buy page (16010) of 00700 and confirms; the answer's contract. */
	static String orderHk(String sPrice, String sCount) throws Exception {
		TztDealPassParam.SetParam("PARAM_STOCKCODE", "00700");
		GjscHKJYBuyOrSell pPage = page(open(16010), GjscHKJYBuyOrSell.class);
		waitFor("largest order", () -> getField(pPage, "n_sMaxCount") != null && shadowOf(Looper.getMainLooper()).isIdle());
		((EditText) getField(pPage, "m_countEditText")).setText(sCount);
		((EditText) getField(pPage, "m_priceEditText")).setText(sPrice);
		waitFor("page idle", () -> !(Boolean) getField(pPage, "m_bHaveSending") && shadowOf(Looper.getMainLooper()).isIdle());
		press(pPage, "买入");
		accept("买入该股票", "合同号");
		String sAnswer = dialogText().replaceAll("(?s).*合同号：(\\d+).*", "$1");
		clickDialog("确定");
		return sAnswer;
	}

	/**
	 * An HK buy at the last price or above fills (the holding grows); one below it rests, and
	 * the cash it holds is not usable for an A-share buy (the buy page's 可买); a resting one is
	 * cancelled in WebPagesJobsTest.cancelFromTheTradeTab.
	 */
	@Test
	public void hkBuyFills() throws Exception {
		TztTestLogin.stock();
		long lHeld = Long.parseLong(TztTestTrade.cell(TztTestTrade.ask(5106), 0, "00700", 2));
		orderHk("386.00", "100");
		waitFor("filled", () -> TztTestTrade.cell(TztTestTrade.ask(5106), 0, "00700", 2).equals("" + (lHeld + 100)));
		long lMax = Long.parseLong(getField(TradeJobsTest.open(2103, "600000"), "n_sMaxCount"));
		orderHk("380.00", "100");
		// 380.00 x 100 x 0.92 held: 3 377 shares of 600000 at 10.35, the 可买 in whole 100s 3 300 or 3 400 less
		long lLess = lMax - Long.parseLong(getField(TradeJobsTest.open(2103, "600000"), "n_sMaxCount"));
		assertTrue("" + lLess, lLess == 3300 || lLess == 3400);
	}

	/** A trade query page (TableTradeCanvas) once its answer came. */
	public static PageData table(int nPageType) throws Exception {
		return table(open(nPageType));
	}

	static PageData table(Activity pActivity) throws Exception {
		TableTradeCanvas pPage = page(pActivity, TableTradeCanvas.class);
		HkOptionJobsTest.fieldWhen(pPage.pageData, "m_pDwRect", a -> a != null && ((String[][]) a).length > 1);
		return pPage.pageData;
	}

	/**
	 * A date-range query nPageType: the date page (2116) comes first (the log-in gate asks for it
	 * while no range is picked); there the end date is picked as pEnd (the start follows it, 30 days
	 * before), and its 确定 opens the query.
	 */
	static PageData table(int nPageType, LocalDate pEnd) throws Exception {
		return table(afterDates(nPageType, pEnd));
	}

	/** The same, to the query page. */
	static Activity afterDates(int nPageType, LocalDate pEnd) throws Exception {
		SearchDate pDates = page(open(nPageType), SearchDate.class);
		textView(pDates, LocalDate.now().minusDays(1).toString()).performClick();
		DatePickerDialog pPicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		pPicker.updateDate(pEnd.getYear(), pEnd.getMonthValue() - 1, pEnd.getDayOfMonth());
		pPicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor("end date", () -> textView(pDates, pEnd.toString()) != null);
		dropStartedPages();
		press(pDates, "确定");
		return open(waitForValue("query", () -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()));
	}

	/**
	 * Date-range queries: history deals (2121) show the deals of earlier days within the range
	 * picked on the date page (2116) only, and its date bar shows that range; the delivery notes
	 * (2124) keep it and settle each deal's amount, paid in for a sale.
	 */
	@Test
	public void dateRangeHistoryShowsTheDealsOfTheRange() throws Exception {
		TztTestLogin.stock();
		LocalDate pEnd = LocalDate.now().minusDays(2);
		Activity pActivity = afterDates(2121, pEnd);
		PageData pDeals = table(pActivity);
		assertEquals(pEnd.minusDays(30).format(DateTimeFormatter.BASIC_ISO_DATE), pDeals.m_sBeginDate);
		assertTrue(textView(root(pActivity), pEnd.toString()) != null);
		for (int i = 1; i < pDeals.m_pDwRect.length; i++)
			assertTrue(pDeals.m_pDwRect[i][0].compareTo(pDeals.m_sBeginDate) >= 0 && pDeals.m_pDwRect[i][0].compareTo(pDeals.m_sEndData) <= 0);
		// bought 9 days ago and sold 3 days ago; yesterday's buy of 000858 is after the range
		assertTrue(Arrays.stream(pDeals.m_pDwRect).anyMatch(r -> r[2].equals("600000") && r[4].equals("买入") && r[6].equals("1000")));
		assertTrue(Arrays.stream(pDeals.m_pDwRect).anyMatch(r -> r[2].equals("600000") && r[4].equals("卖出") && r[6].equals("300")));
		assertTrue(Arrays.stream(pDeals.m_pDwRect).noneMatch(r -> r[2].equals("000858")));
		// 300 x 10.18 sold 3 days ago, paid in
		assertTrue(Arrays.stream(table(2124).m_pDwRect).anyMatch(r -> r[1].equals("600000") && r[7].equals("3054.00")));
	}

	/**
	 * On the date bar of history deals (交易 tab, 历史成交, after its date page), a start picked after
	 * the end is refused on 确定, and the query keeps its range.
	 */
	@Test
	public void historyDateBarRefusesAStartAfterTheEnd() throws Exception {
		TztTestLogin.stock();
		WebPagesJobsTest.webRoot();
		Activity pRoot = WebPagesJobsTest.mainScreen();
		Activity pDates = WebPagesJobsTest.follow(pRoot, WebPagesJobsTest.tab(pRoot, "交易"), "历史成交");
		dropStartedPages();
		press(page(pDates, SearchDate.class), "确定");
		Activity pActivity = open(waitForValue("query", () -> shadowOf(pDates).getNextStartedActivity()));
		PageData pDeals = table(pActivity);
		String sBegin = pDeals.m_sBeginDate;
		SearchSelDateLayout pBar = view(pActivity, SearchSelDateLayout.class);
		textView(pBar, LocalDate.parse(sBegin, DateTimeFormatter.BASIC_ISO_DATE).toString()).performClick();
		LocalDate pStart = LocalDate.now().plusDays(1);
		DatePickerDialog pPicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		pPicker.updateDate(pStart.getYear(), pStart.getMonthValue() - 1, pStart.getDayOfMonth());
		pPicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor("start date", () -> textView(pBar, pStart.toString()) != null);
		press(pBar, "确定");
		waitFor("refused", () -> dialogText().contains("开始日期不能大于结束日期"));
		assertEquals(sBegin, pDeals.m_sBeginDate);
	}

	/**
	 * Fund collection (2139): the customer's other fund accounts' funds go into the main one,
	 * and the allocation flows (2141, after the date page) show the move, and not an allocation of
	 * long ago.
	 */
	@Test
	public void fundCollectionMovesFundsIntoTheMainAccount() throws Exception {
		TztTestLogin.stock();
		BigDecimal pOther = new BigDecimal(TztTestTrade.cell(TztTestTrade.ask(194), 0, "10001235", 4));
		TableTradeCanvas pPage = page(open(2139), TableTradeCanvas.class);
		HkOptionJobsTest.fieldWhen(pPage.pageData, "m_pDwRect", a -> a != null && ((String[][]) a).length > 1);
		press(pPage, "资金归集");
		accept("资金归集确认信息", "资金归集成功");
		assertEquals("0.00", TztTestTrade.cell(TztTestTrade.ask(194), 0, "10001235", 4));
		String[][] ayRows = table(2141, LocalDate.now()).m_pDwRect;
		assertTrue(Arrays.stream(ayRows).anyMatch(r -> r[2].equals("10001235") && r[3].equals("10001234") && new BigDecimal(r[4]).compareTo(pOther) == 0));
		assertTrue(Arrays.stream(ayRows).noneMatch(r -> r[0].startsWith("2025")));
	}

	/**
	 * Sector stocks: a tap on a sector row of the market page's 板块 tab (one of its 概念板块)
	 * opens the list of the sector (1505): the sector's own row first, its 总手, 总额 and 净流入 its
	 * members' sums (a market trade of its member counted), then its stocks; a tap on
	 * a stock opens its page, with the stock's own market type (00700 of 互联网: HK). The fixed
	 * line counts the members rising, falling and flat, and a tap on it opens the sector's page,
	 * which counts them the same and shows the same 总手 and 总额, and its members' 内盘. The 风格板块 group lists its sectors too.
	 */
	@Test
	public void sectorListShowsTheSectorFirstThenItsStocks() throws Exception {
		TztTestLogin.init();
		TztStockActions.trade(TztTestServer.start(), "00700", "384.80", 100000);
		Activity pMarket = open(1131);
		QuoteListJobsTest.waitForText(pMarket, "板块").performClick();
		QuoteListJobsTest.clickRow(QuoteListJobsTest.waitForText(pMarket, "互联网"));
		Activity pHkList = QuoteListJobsTest.next(pMarket);
		UserStockCanvas pHkTable = view(pHkList, UserStockCanvas.class);
		waitFor("rows", () -> pHkTable.pageData.m_pDwRect != null && pHkTable.pageData.m_pDwRect.length == 3);
		// the sector's 总额 and 净流入 are its one member's, its 总手 its 18 260 000 + 100 000 shares in hands
		List<String> ayTitles = Arrays.asList(pHkTable.pageData.m_pDwRect[0]);
		assertEquals("183600", pHkTable.pageData.m_pDwRect[1][ayTitles.indexOf("总手")]);
		for (String sTitle : new String[] { "总额", "净流入" })
			assertEquals(sTitle, pHkTable.pageData.m_pDwRect[2][ayTitles.indexOf(sTitle)], pHkTable.pageData.m_pDwRect[1][ayTitles.indexOf(sTitle)]);
		String sAmount = pHkTable.pageData.m_pDwRect[1][ayTitles.indexOf("总额")];
		// drawn, the list moves the sector's row to its fixed line above the stocks
		pHkTable.draw(new Canvas(Bitmap.createBitmap(pHkTable.getWidth(), pHkTable.getHeight(), Bitmap.Config.ARGB_8888)));
		assertEquals(2, pHkTable.pageData.m_pDwRect.length);
		TouchJobsTest.tapOn(pHkTable, 10, 1.5f * pHkTable.GetALineHeight());
		Activity pHk = QuoteListJobsTest.next(pHkList);
		StockData pMember = QuoteListJobsTest.detailQuote(pHk, "00700");
		assertEquals("384.800", pMember.getStock_NewPrice());
		assertTrue(views(root(pHk), GjscHqTrendLayout.class, new ArrayList<GjscHqTrendLayout>()).stream()
				.anyMatch(p -> p.mLocalStockCode.equals("00700") && p.mLocalStockType == 8448));
		// 00700, its one member, rose
		View pFixed = view(pHkList, TztTableFixLineLayout.class);
		for (String sCount : new String[] { "上涨个股: 1", "下跌个股: 0", "平盘个股: 0" })
			QuoteListJobsTest.waitForText(pHkList, sCount);
		TouchJobsTest.tapOn(pFixed, pFixed.getWidth() / 2f, pFixed.getHeight() / 2f);
		StockData pSector = QuoteListJobsTest.detailQuote(QuoteListJobsTest.next(pHkList), "BK0478");
		waitFor("sector counts", () -> !"--".equals(pSector.getStock_UpStocks()));
		assertEquals("1 0 0", pSector.getStock_UpStocks() + " " + pSector.getStock_DownStocks() + " " + pSector.getStock_FlatStocks());
		assertEquals(sAmount, pSector.getStock_TransactionAmount());
		assertEquals("18.36万", pSector.getStock_TradingVolume());
		// its 内盘 its member's shares in hands, its 外盘 the rest
		assertEquals("561.85万 5.62万 12.74万", pMember.getStock_NeiPan() + " " + pSector.getStock_NeiPan() + " " + pSector.getStock_WaiPan());
		// its 均价 is its own points line's, within its day's 795.50-806.90
		double dAverage = Double.parseDouble(pSector.getStock_AveragePrice());
		assertTrue(pSector.getStock_AveragePrice(), dAverage >= 795.5 && dAverage <= 806.9);
		// the 行业板块 group folded, the 概念板块 rows show
		QuoteListJobsTest.clickRow(QuoteListJobsTest.waitForText(pMarket, "行业板块"));
		dropStartedPages();
		QuoteListJobsTest.clickRow(QuoteListJobsTest.waitForText(pMarket, "新能源汽车"));
		Activity pList = QuoteListJobsTest.next(pMarket);
		UserStockCanvas pTable = view(pList, UserStockCanvas.class);
		waitFor("rows", () -> pTable.pageData.m_pDwRect != null && pTable.pageData.m_pDwRect.length == 4);
		List<String> ayCodes = new ArrayList<String>();
		for (int i = 1; i < pTable.pageData.m_pDwRect.length; i++)
			ayCodes.add(pTable.pageData.m_pDwRect[i][pTable.pageData.m_pDwRect[i].length - 1]);
		assertEquals("BK0500", ayCodes.get(0));
		assertTrue(ayCodes.containsAll(Arrays.asList("002594", "600104")));
		TouchJobsTest.tapOn(pTable, 10, 2.5f * pTable.GetALineHeight());
		QuoteListJobsTest.detailQuote(QuoteListJobsTest.next(pList), ayCodes.get(1));
		// the 概念板块 group folded too, the 风格板块 rows show its sectors
		QuoteListJobsTest.clickRow(QuoteListJobsTest.waitForText(pMarket, "概念板块"));
		for (String sSector : new String[] { "大盘股", "高价股", "低价股" })
			QuoteListJobsTest.waitForText(pMarket, sSector);
	}

	/**
	 * OTC fund orders (20051, a row of the OTC menu): a subscription stays open, holding its money; cancelled on
	 * the page, the money is usable again.
	 */
	@Test
	public void otcSubscriptionCancelGivesTheMoneyBack() throws Exception {
		TztTestLogin.stock();
		BigDecimal pUsable = TradeJobsTest.usable();
		// the fund menu's OTC menu (20001): its subscription page (20011): the product picked from the list its code field offers
		Activity pOrder = otcProduct("OTC认购", "rengou", "S00001");
		View pRoot = root(pOrder);
		setText(pRoot, "tzttradefund_otc_rengou_count", "10000");
		press(page(pOrder, TztTradeFundOTCLayout.class), "确定");
		accept("是否同意发出该笔委托", "合同号");
		String sContract = dialogText().replaceAll("(?s).*合同号：(\\d+).*", "$1");
		clickDialog("确定");
		assertEquals(pUsable.subtract(new BigDecimal("10000")), TradeJobsTest.usable());
		Activity pActivity = MarginFundJobsTest.tapRow(MarginFundJobsTest.tapRow(open(2500), "OTC基金"), "OTC当日委托");
		TableTradeCanvas pPage = page(pActivity, TableTradeCanvas.class);
		String[][] ayRows = (String[][]) HkOptionJobsTest.fieldWhen(pPage.pageData, "m_pDwRect",
				a -> a != null && Arrays.stream((String[][]) a).anyMatch(r -> r[1].equals(sContract)));
		for (int i = 1; i < ayRows.length; i++)
			if (ayRows[i][1].equals(sContract))
				chooseRow(pActivity, pPage, i);
		press(pPage, "撤单");
		accept("撤单确认信息", "撤单成功");
		assertEquals(pUsable, TradeJobsTest.usable());
		// the redemption page (20012) lists the shares held; the one picked shows its own net value
		Activity pRedeem = otcProduct("OTC赎回", "shuhui", "S00002");
		waitFor("net value", () -> "1.0235".equals(text(pRedeem, "tzttradefund_otc_shuhui_price")));
	}

	/** Opens the fund menu's OTC menu (2500, 20001), its row sRow, and picks sCode from the list the code field (tzttradefund_otc_<sPage>_currencytype) offers. */
	static Activity otcProduct(String sRow, String sPage, String sCode) throws Exception {
		Activity pOrder = MarginFundJobsTest.tapRow(MarginFundJobsTest.tapRow(open(2500), "OTC基金"), sRow);
		String sTag = "tzttradefund_otc_" + sPage + "_currencytype";
		waitForValue("code field", () -> root(pOrder).<View>findViewWithTag(sTag)).performClick();
		waitFor("product list", () -> dialogText().contains(sCode));
		ListView pList = view(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
		for (int i = 0; i < pList.getCount(); i++)
			if (pList.getItemAtPosition(i).toString().startsWith(sCode))
				pList.performItemClick(null, i, i);
		waitFor("product", () -> sCode.equals(text(pOrder, sTag)));
		return pOrder;
	}

	/**
	 * Margin IPO lottery (4094, after the dates): of the ten numbers of a 5000-share
	 * subscription (100000001-100000010), the one ending in a winning ending (3) shows as won.
	 */
	@Test
	public void marginIpoWinsShowTheWinningNumbers() throws Exception {
		TztTestLogin.margin();
		Activity pActivity = open(4091);
		View pRoot = root(pActivity);
		waitFor("IPO page", () -> pRoot.findViewWithTag("tzttraderzrq_xingushengou_code") != null);
		setText(pRoot, "tzttraderzrq_xingushengou_code", "732123");
		waitFor("new share", () -> "12.50".equals(text(pRoot, "tzttraderzrq_xingushengou_jiage")));
		setText(pRoot, "tzttraderzrq_xingushengou_count", "5000");
		press(view(pActivity, TztTradeNewStockBuyLayout.class), "确定");
		accept("732123", "申购委托已提交");
		String[][] ayWins = table(4094, LocalDate.now()).m_pDwRect;
		assertEquals(2, ayWins.length);
		assertEquals("100000003", ayWins[1][3]);
	}

}
