package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;
import static testsupport.TztTestPages.*;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import cnhj.basehqtrade.GjscStyleHq.GJPhoneJYLoginLayout;
import cnhj.basehqtrade.GjscStyleHq.GjscHKJYBuyOrSell;
import cnhj.basehqtrade.GjscStyleHq.GjscHqGeGuQiQuanNew.GgqqTBlockNew;
import cnhj.basehqtrade.GjscStyleHq.GjscHqGeGuQiQuanNew.TBlockNewDataStruct;
import cnhj.basehqtrade.geguqiquan.SetGgqqPopMoneyInfo;
import cnhj.basehqtrade.geguqiquan.TztGgqqCoveredLock;
import cnhj.basehqtrade.geguqiquan.TztGgqqNewBuyOrSellFastOrder;
import cnhj.basehqtrade.geguqiquan.TztGgqqNewBuyOrSellOpen;
import cnhj.basehqtrade.geguqiquan.TztGgqqNewBuyOrSellSquare;
import cnhj.basehqtrade.geguqiquan.TztGgqqNewBuyOrSellXingQuan;
import cnhj.basehqtrade.geguqiquan.TztGgqqXingquan;

import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.layout.commomlayout.SearchDate;
import com.zalravel.android.simple.layout.tradelayout.TztTradeFuturesBuyOrSell;
import com.zalravel.android.simple.layout.tradelayout.TztTradeFuturesLayout;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.operatstruct.TztGGQQSplitTradeManager;
import com.zalravel.android.simple.ui.TableTradeCanvas;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static jobs.MarginFundJobsTest.press;
import static jobs.MarginFundJobsTest.tapRow;

import server.TztServerData;

import testsupport.TztTestLogin;
import testsupport.TztTestServer;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

/**
 * Jobs (HK Stock Connect trading, stock-option quotes and trading, futures) through the
 * app's own pages against the broker-server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HkOptionJobsTest {

	@Before
	public void setUp() throws Exception {
		TztTestLogin.init();
	}

	@After
	public void tearDown() {
		closePages();
	}

	/**
	 * Opens an HK trade page for sCode after the stock log-in; waits for the largest order, and for the
	 * looper to show what its query left for the page (the price box without a quote is filled there).
	 */
	static GjscHKJYBuyOrSell openHk(int nPageType, String sCode, final String sMax) throws Exception {
		TztTestLogin.stock();
		TztDealPassParam.SetParam("PARAM_STOCKCODE", sCode);
		GjscHKJYBuyOrSell pPage = page(open(nPageType), GjscHKJYBuyOrSell.class);
		waitFor("largest order " + sMax, () -> sMax.equals(getField(pPage, "n_sMaxCount")) && shadowOf(Looper.getMainLooper()).isIdle());
		return pPage;
	}

	/** An odd-lot sale of the 50 shares of 00700 beyond its two lots. */
	@Test
	public void hkOddLotSale() throws Exception {
		GjscHKJYBuyOrSell pPage = openHk(16016, "00700", "50");
		((EditText) getField(pPage, "m_countEditText")).setText("50");
		((EditText) getField(pPage, "m_priceEditText")).setText("384.80");
		press(pPage, "卖出");
		accept("卖出该股票", "合同号");
	}

	/** The price minus button on a band's upper bound, 10.00, steps by that band's tick (0.01). */
	@Test
	public void hkPriceStepDown() throws Exception {
		TztTestLogin.stock();
		TztDealPassParam.SetParam("PARAM_STOCKCODE", "00700");
		GjscHKJYBuyOrSell pPage = page(open(16010), GjscHKJYBuyOrSell.class);
		waitFor("price bands", () -> ((String[][]) getField(pPage, "nPriceLevel")).length > 1 && !(Boolean) getField(pPage, "m_bHaveSending")
				&& shadowOf(Looper.getMainLooper()).isIdle());
		EditText pPrice = getField(pPage, "m_priceEditText");
		pPrice.setText("10.00");
		View pMinus = getField(pPage, "m_LayoutPriceSub");
		pMinus.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
		pMinus.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 5, 5, 0));
		assertEquals("9.99", pPrice.getText().toString());
	}

	/**
	 * Rights: an account without HK accounts is led from an HK page to the rights page (1608).
	 */
	@Test
	public void hkRights() throws Exception {
		TztTestLogin.loggedIn(TztTestLogin.trade(2050, "10005678", "135790", TztTestLogin.COMPASSWORD), () -> Rc.isTradeLogined);
		WebView pRights = page(open(16010), WebView.class);
		waitFor("rights page", () -> String.valueOf(shadowOf(pRights).getLastLoadedUrl()).contains("page=tztopenhkrightsurl"));
	}

	/**
	 * Buy to open an option handed over by its code (as from the T-board): the contract, then
	 * the order, split into orders of the split count (one contract here).
	 */
	@Test
	public void optionBuyOpen() throws Exception {
		TztTestLogin.option();
		TztGGQQSplitTradeManager.GetIns().setSplitCount(1, 1);
		TztDealPassParam.SetParam("PARAM_STOCKCODE", "10000002");
		Activity pActivity = open(17610);
		TztGgqqNewBuyOrSellOpen pPage = page(pActivity, TztGgqqNewBuyOrSellOpen.class);
		waitFor("contract", () -> "浦发银行购1月1000".equals(getField(pPage, "m_sContractName")));
		// its book: bid and ask one of [quote_options] (0.44, 0.46), the limit up the previous close 0.42 plus 10% of the underlying's 10.20
		waitFor("book", () -> "0.44 0.46 1.44".equals(((TextView) getField(pPage, "m_buy1TextView")).getText() + " "
				+ ((TextView) getField(pPage, "m_sell1TextView")).getText() + " " + ((TextView) getField(pPage, "m_maxPriceTextView")).getText()));
		// a price above the limit up is refused
		orderOption(pPage, "1.50", "2", "买入开仓", "委托价格超出涨跌停范围(0.01-1.44)");
		clickDialog("确定");
		((EditText) getField(pPage, "m_priceEditText")).setText("0.45");
		((EditText) getField(pPage, "m_countEditText")).setText("2");
		press(pPage, "买入开仓");
		waitFor("confirmation", () -> dialogText().contains("10000002"));
		clickDialog("确定");
		try {
			waitFor("two orders", () -> dialogText().matches("(?s).*合同号：\\d+,\\d+\\s.*"));
			// a limit order (the settings' limit code): sent at its price
			assertTrue(lastOrder("hkoption_optorders").contains("|10000002|B|O|0.45|1|"));
			// a market order (市价, sent with the placeholder price 1) costs the last price, 0.13 x 10000 a contract of
			// 10000003: 100 are beyond the funds, 2 are booked
			clickDialog("确定");
			BigDecimal lCash = optionMoney("mTxt_zjye");
			TztDealPassParam.SetParam("PARAM_STOCKCODE", "10000003");
			TztGgqqNewBuyOrSellOpen pMarket = page(open(17610), TztGgqqNewBuyOrSellOpen.class);
			waitFor("contract", () -> "浦发银行购1月1050".equals(getField(pMarket, "m_sContractName")));
			marketOrder(pMarket);
			orderOption(pMarket, null, "100", "买入开仓", "可用资金不足");
			clickDialog("确定");
			orderOption(pMarket, null, "2", "买入开仓", "合同号");
			assertEquals(0, lCash.subtract(new BigDecimal("2600")).compareTo(optionMoney("mTxt_zjye")));
		} finally {
			TztGGQQSplitTradeManager.GetIns().setSplitCount(10, 50);
		}
	}

	/** Picks 市价 from the order method list of option page pPage. */
	static void marketOrder(View pPage) throws Exception {
		waitFor("page answered", () -> !(Boolean) getField(pPage, "m_bHaveSending") && getField(pPage, "m_aUseShiJiaArray") != null);
		Thread.sleep(850); // the page drops a second tap within 800 ms
		((View) getField(pPage, "m_ShiJiaWeiTuoLayout")).performClick();
		PopupWindow pPopup = waitForValue("order methods", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
		ListView pList = view(pPopup.getContentView(), ListView.class);
		pList.performItemClick(null, 1, 1); // 限价, 市价
		waitFor("market order", () -> "市价委托".equals(((EditText) getField(pPage, "m_priceEditText")).getText().toString()));
	}

	/** The option account's figure in view sView (mTxt_zjye 资金余额, mTxt_fdyk 浮动盈亏) as the money info page (17649) shows it. */
	static BigDecimal optionMoney(String sView) throws Exception {
		SetGgqqPopMoneyInfo pPage = page(open(17649), SetGgqqPopMoneyInfo.class);
		TextView pFigure = getField(pPage, sView);
		return new BigDecimal(waitForValue(sView, () -> pFigure.getText().length() > 0 ? pFigure.getText().toString() : null));
	}

	/** The page's field sName once pCheck holds for it. */
	static Object fieldWhen(final Object pPage, final String sName, final Predicate<Object> pCheck) throws Exception {
		waitFor(sName, () -> pCheck.test(getField(pPage, sName)));
		return getField(pPage, sName);
	}

	/** Enters count (and price) on an option page, presses its button sButton, confirms, and waits for the answer containing sAnswer; the confirmation's text. */
	static String orderOption(View pPage, String sPrice, String sCount, String sButton, String sAnswer) throws Exception {
		if (sPrice != null)
			((EditText) getField(pPage, "m_priceEditText")).setText(sPrice);
		((EditText) getField(pPage, "m_countEditText")).setText(sCount);
		press(pPage, sButton);
		return accept("确认进行该委托", sAnswer);
	}

	/** Buys sCount contracts of option sCode to open at sPrice on the buy-to-open page (17610), as from the T-board. */
	static void buyOpen(String sCode, String sPrice, String sCount) throws Exception {
		openOption(17610, "买入开仓", sCode, sPrice, sCount);
	}

	/** The page nPageType on option sCode (passed as sParam), once its largest order came. */
	static <T extends View> T optionPage(int nPageType, String sParam, String sCode, Class<T> pClass) throws Exception {
		TztDealPassParam.SetParam(sParam, sCode);
		T pPage = page(open(nPageType), pClass);
		fieldWhen(pPage, "n_sMaxCount", s -> s != null && !s.toString().isEmpty());
		return pPage;
	}

	/** Orders sCount contracts of option sCode at sPrice on the open page nPageType with its button sButton, as from the T-board. */
	static void openOption(int nPageType, String sButton, String sCode, String sPrice, String sCount) throws Exception {
		orderOption(optionPage(nPageType, "PARAM_STOCKCODE", sCode, TztGgqqNewBuyOrSellOpen.class), sPrice, sCount, sButton, "合同号");
	}

	/** The close page nPageType on option sCode, once it offers the sHeld contracts held. */
	static TztGgqqNewBuyOrSellSquare closePage(int nPageType, String sCode, String sHeld) throws Exception {
		TztDealPassParam.SetParam("PARAM_GGQQ_OPTIONCODE", sCode);
		TztGgqqNewBuyOrSellSquare pClose = page(open(nPageType), TztGgqqNewBuyOrSellSquare.class);
		fieldWhen(pClose, "n_sMaxCount", sHeld::equals);
		return pClose;
	}

	/** Close: selling four of three contracts held to close is refused, the three are sold. */
	@Test
	public void optionSellToClose() throws Exception {
		TztTestLogin.option();
		buyOpen("10000001", "0.90", "3");
		TztGgqqNewBuyOrSellSquare pPage = closePage(17613, "10000001", "3");
		orderOption(pPage, "0.95", "4", "卖出平仓", "可平仓数量不足");
		orderOption(pPage, "0.95", "3", "卖出平仓", "合同号");
	}

	/**
	 * Exercise: the contracts held long are listed (5456); exercising more than is held is
	 * refused, the contracts held are exercised.
	 */
	@Test
	public void optionExercise() throws Exception {
		TztTestLogin.option();
		buyOpen("10000012", "0.16", "2");
		TztDealPassParam.SetParam("PARAM_GGQQ_OPTIONCODE", "10000012");
		TztGgqqNewBuyOrSellXingQuan pPage = page(open(17618), TztGgqqNewBuyOrSellXingQuan.class);
		fieldWhen(pPage, "n_sMaxCount", "2"::equals);
		((TextView) getField(pPage, "m_pContractCodeSpinnerView")).performClick();
		Object pData = getField(pPage, "pageData");
		String[][] ayHeld = (String[][]) fieldWhen(pData, "m_pDwRect", a -> a != null && ((String[][]) a).length > 1);
		assertTrue(Arrays.stream(ayHeld).anyMatch(r -> r[0].equals("10000012") && r[3].equals("2")));
		orderOption(pPage, null, "3", "行权", "可行权数量不足");
		orderOption(pPage, null, "2", "行权", "合同号");
	}

	/**
	 * A contract the lookup flags as seriously out of the money (10000011, a put at 9.50 on 10.35): the confirmations of
	 * its buy to open (17610) and its sell to close (17613) warn of it.
	 */
	@Test
	public void optionOpenCloseWarnFarOutOfMoney() throws Exception {
		TztTestLogin.option();
		TztGgqqNewBuyOrSellOpen pOpen = optionPage(17610, "PARAM_STOCKCODE", "10000011", TztGgqqNewBuyOrSellOpen.class);
		assertTrue(orderOption(pOpen, "0.05", "1", "买入开仓", "合同号").contains("严重价外"));
		TztGgqqNewBuyOrSellSquare pClose = optionPage(17613, "PARAM_GGQQ_OPTIONCODE", "10000011", TztGgqqNewBuyOrSellSquare.class);
		assertTrue(orderOption(pClose, "0.05", "1", "卖出平仓", "合同号").contains("严重价外"));
	}

	/** The exercise (17618) of a contract the lookup flags as seriously out of the money warns of it in its confirmation. */
	@Test
	public void optionExerciseWarnsFarOutOfMoney() throws Exception {
		TztTestLogin.option();
		buyOpen("10000011", "0.05", "1");
		TztGgqqNewBuyOrSellXingQuan pPage = optionPage(17618, "PARAM_GGQQ_OPTIONCODE", "10000011", TztGgqqNewBuyOrSellXingQuan.class);
		assertTrue(orderOption(pPage, null, "1", "行权", "合同号").contains("严重价外"));
	}

	/**
	 * Automatic exercise (17619): a contract held long is picked from the exercisable
	 * positions (5411), its quote (5403) and count come, and it is exercised.
	 */
	@Test
	public void optionAutoExercise() throws Exception {
		TztTestLogin.option();
		buyOpen("10000013", "0.38", "2");
		TztGgqqXingquan pPage = page(open(17619), TztGgqqXingquan.class);
		((TextView) getField(pPage, "m_pStockCodeSpinner")).performClick();
		waitFor("positions", () -> dialogText().contains("10000013"));
		ListView pList = view(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
		for (int i = 0; i < pList.getCount(); i++)
			if (pList.getItemAtPosition(i).toString().startsWith("10000013"))
				pList.performItemClick(null, i, i);
		fieldWhen(pPage, "n_sMaxCount", "2"::equals);
		// the contract's book as the trade quote (33) gives it: limits, level-1 volumes and levels 2-5
		String[][] ayBook = (String[][]) fieldWhen(pPage, "PriceVol", a -> !((String[][]) a)[1][1].isEmpty());
		assertEquals("1.43 0.01 0.37 500 0.39 100 0.33 0.43 100 500", String.join(" ", ayBook[1][1], ayBook[1][3], ayBook[2][1], ayBook[2][2],
				ayBook[2][4], ayBook[2][5], ayBook[6][1], ayBook[6][4], ayBook[6][2], ayBook[6][5]));
		orderOption(pPage, null, "2", "行权", "合同号");
	}

	/** Locks sVolume shares of 600000 for covered calls on the lock page (17614), picked from its list. */
	static void lock(String sVolume) throws Exception {
		TztGgqqCoveredLock pLock = page(open(17614), TztGgqqCoveredLock.class);
		// the page's list of the shares that may be locked gives the code
		TableTradeCanvas pShares = (TableTradeCanvas) getField(pLock, "pTable");
		waitFor("lockable shares", () -> pShares.pageData.m_pDwRect != null && pShares.pageData.m_pDwRect.length == 2 && pShares.pageData.m_pDwRect[1][0].equals("600000"));
		TradeStateJobsTest.tapTableRow(pShares, 1);
		fieldWhen(pLock, "n_sMaxCount", s -> s != null && !s.toString().isEmpty());
		orderOption(pLock, null, sVolume, "锁定", "锁定成功");
	}

	/** Covered lock and unlock of the underlying: unlocking more than is locked is refused. */
	@Test
	public void optionCoveredLock() throws Exception {
		TztTestLogin.option();
		lock("10000");
		TztDealPassParam.SetParam("PARAM_STOCKCODE", "600000");
		TztGgqqCoveredLock pUnlock = page(open(17615), TztGgqqCoveredLock.class);
		long lLocked = Long.parseLong((String) fieldWhen(pUnlock, "n_sMaxCount", s -> s != null && !s.toString().isEmpty()));
		assertTrue(lLocked >= 10000);
		orderOption(pUnlock, null, "" + (lLocked + 1), "解锁", "可解锁数量不足");
	}

	/**
	 * Fast order (17609): the page opens on the contract, with its name and the largest order; its price starts at the
	 * quote's 均价, and its bids (from bid one 0.03 of [quote_options]) stop at the smallest price step.
	 */
	@Test
	public void optionFastOrderPage() throws Exception {
		TztTestLogin.option();
		TztGgqqNewBuyOrSellFastOrder pPage = optionPage(17609, "PARAM_STOCKCODE", "10000011", TztGgqqNewBuyOrSellFastOrder.class);
		assertEquals("浦发银行沽1月950", ((TextView) getField(pPage, "m_pContractNameView")).getText().toString());
		EditText pPrice = getField(pPage, "m_priceEditText");
		waitFor("start price", () -> pPrice.getText().length() > 0);
		assertEquals("0.05", pPrice.getText().toString());
		String sBids = "";
		for (int i = 1; i <= 5; i++)
			sBids += ((TextView) getField(pPage, "m_buy" + i + "TextView")).getText() + " ";
		assertEquals("0.03 0.02 0.01 -- -- ", sBids);
	}

	/**
	 * Money info (17649): the available funds are the cash less the margin held; 浮动盈亏 gains the worth of the
	 * contracts bought less what they cost, to the fen; 平仓盈亏 gains each close against the cost of its own side (long,
	 * written, covered).
	 */
	@Test
	public void optionMoneyInfo() throws Exception {
		TztTestLogin.option();
		SetGgqqPopMoneyInfo pPage = page(open(17649), SetGgqqPopMoneyInfo.class);
		final TextView pAvailable = (TextView) getField(pPage, "mTxt_kyzj");
		waitFor("funds", () -> pAvailable.getText().length() > 0);
		BigDecimal lCash = new BigDecimal(((TextView) getField(pPage, "mTxt_zjye")).getText().toString());
		BigDecimal lMargin = new BigDecimal(((TextView) getField(pPage, "mTxt_zybzj")).getText().toString());
		assertEquals(0, lCash.subtract(lMargin).compareTo(new BigDecimal(pAvailable.getText().toString())));
		// six contracts of 10000022 (last 0.25) cost 2 x 0.26 + 4 x 0.255 a unit of 10000, 15400, and are worth 15000
		BigDecimal lFloat = optionMoney("mTxt_fdyk");
		buyOpen("10000022", "0.26", "2");
		buyOpen("10000022", "0.255", "4");
		assertEquals("-400.00", optionMoney("mTxt_fdyk").subtract(lFloat).toPlainString());
		// after closing 3 at 0.27, a buy of 2 at 0.23 leaves 平仓盈亏; 浮动盈亏 gains (0.25 - 1.54 / 6) x 30000 for the 3 left at their cost
		// and (0.25 - 0.23) x 20000 for the 2
		orderOption(closePage(17613, "10000022", "6"), "0.27", "3", "卖出平仓", "合同号");
		BigDecimal lClosed = optionMoney("mTxt_pcyk");
		buyOpen("10000022", "0.23", "2");
		assertEquals(lClosed, optionMoney("mTxt_pcyk"));
		assertEquals("200.00", optionMoney("mTxt_fdyk").subtract(lFloat).toPlainString());
		// 10000021 (last 0.58) written 1 at 0.60, and covered 1 at 0.56: the covered close at 0.55 gains (0.56 - 0.55) x 10000 and
		// takes the covered one's (0.56 - 0.58) x 10000 from 浮动盈亏; the uncovered one keeps its own cost
		openOption(17612, "卖出开仓", "10000021", "0.60", "1");
		lock("10000");
		openOption(17616, "备兑开仓", "10000021", "0.56", "1");
		lFloat = optionMoney("mTxt_fdyk");
		orderOption(closePage(17617, "10000021", "1"), "0.55", "1", "备兑平仓", "合同号");
		assertEquals("100.00", optionMoney("mTxt_pcyk").subtract(lClosed).toPlainString());
		assertEquals("200.00", optionMoney("mTxt_fdyk").subtract(lFloat).toPlainString());
	}

	/**
	 * Queries: an order shows in the positions (4797, 164); on the orders page (4794, 166)
	 * its cancel button refuses it, as the order, filled, is marked as not to be cancelled.
	 */
	@Test
	public void futuresQueries() throws Exception {
		TztTestLogin.futures();
		// a sell to open at the last price fills
		Activity pOrder = futuresPage("rb2705", "3620.0");
		((Spinner) getField(view(pOrder, TztTradeFuturesBuyOrSell.class), "m_sBuySellDirectionSpinner")).setSelection(1);
		orderFutures(pOrder, "1", "委托已提交，合同号");
		TableTradeCanvas pPositions = page(open(4797), TableTradeCanvas.class);
		String[][] ayRows = (String[][]) fieldWhen(getField(pPositions, "pageData"), "m_pDwRect", a -> a != null && ((String[][]) a).length > 1);
		assertTrue(Arrays.stream(ayRows).anyMatch(r -> r[0].equals("rb2705") && r[2].equals("卖")));
		Activity pOrdersPage = open(4794);
		TableTradeCanvas pOrders = page(pOrdersPage, TableTradeCanvas.class);
		fieldWhen(pOrders.pageData, "m_pDwRect", a -> a != null && ((String[][]) a).length > 1);
		TradeStateJobsTest.chooseRow(pOrdersPage, pOrders, 1);
		press(pOrders, "撤单");
		waitFor("refusal", () -> dialogText().contains("该委托不可撤"));
		// 历史成交 (4799) after its date page: the deals of the days picked, up to yesterday (today's fill left out)
		Activity pDates = tapRow(open(4792), "历史成交");
		dropStartedPages();
		press(page(pDates, SearchDate.class), "确定");
		String[][] ayDeals = WebPagesJobsTest.table(open(waitForValue("deals", () -> shadowOf(pDates).getNextStartedActivity())));
		assertEquals(3, ayDeals.length);
		assertEquals("900001|IF2701|买|开仓", String.join("|", Arrays.copyOf(ayDeals[1], 4)));
	}

	/** Settings (4806): the direction and position saved there are the order page's (4793) defaults. */
	@Test
	public void futuresSettings() throws Exception {
		TztTestLogin.futures();
		Activity pActivity = open(4806);
		TztTradeFuturesLayout pPage = page(pActivity, TztTradeFuturesLayout.class);
		((Spinner) pPage.findViewWithTag("tzttradefutures_setting_fangxiang")).setSelection(1);
		((Spinner) pPage.findViewWithTag("tzttradefutures_setting_buychangwei")).setSelection(1);
		press(pPage, "确定");
		waitFor("confirmation", () -> dialogText().contains("卖出"));
		clickDialog("确定");
		try {
			waitFor("saved", () -> dialogText().contains("保存成功"));
			TztTradeFuturesBuyOrSell pOrder = page(open(4793), TztTradeFuturesBuyOrSell.class);
			assertEquals(1, (int) getField(pOrder, "m_iBuySellDirection"));
			assertEquals(1, (int) getField(pOrder, "m_iChangWeiDirection"));
		} finally {
			// the saved file outlives the test: the other futures tests start without settings
			pPage.SaveFuturesConfig("38", "");
		}
	}

	/** Confirms a futures order of sVolume on the open page; its answer shows sAnswer. */
	static void orderFutures(Activity pActivity, String sVolume, String sAnswer) throws Exception {
		final TztTradeFuturesBuyOrSell pPage = view(pActivity, TztTradeFuturesBuyOrSell.class);
		waitFor("page ready", () -> !(Boolean) getField(pPage, "m_bHaveSending"));
		edit(pActivity, "委托数量").setText(sVolume);
		String sCode = edit(pActivity, "合约代码").getText().toString();
		press(pPage, "确定");
		accept(sCode, sAnswer);
		clickDialog("确定");
	}

	/** The futures menu's (4792) order page with contract sCode typed in, once its price sPrice came with it. */
	static Activity futuresPage(String sCode, String sPrice) throws Exception {
		Activity pActivity = tapRow(open(4792), "期货委托");
		page(pActivity, TztTradeFuturesBuyOrSell.class);
		edit(pActivity, "合约代码").setText(sCode.substring(0, 2));
		edit(pActivity, "合约代码").setText(sCode);
		waitFor("contract price", () -> sPrice.equals(edit(pActivity, "委托价格").getText().toString()));
		return pActivity;
	}

	/**
	 * Futures orders: the contract's price comes with its code; two lots of IF2701 hold most
	 * of the margin, so two more are refused.
	 */
	@Test
	public void futuresOrder() throws Exception {
		TztTestLogin.futures();
		Activity pActivity = futuresPage("IF2701", "3850.0");
		orderFutures(pActivity, "2", "委托已提交，合同号");
		orderFutures(pActivity, "2", "可用保证金不足");
		// 卖出 and 今平仓 picked on the form: one of the two lots is sold to close, a deal of 今平仓 on 成交查询 (4795, 165)
		TztTradeFuturesBuyOrSell pPage = view(pActivity, TztTradeFuturesBuyOrSell.class);
		((Spinner) getField(pPage, "m_sBuySellDirectionSpinner")).setSelection(1);
		((Spinner) getField(pPage, "m_sChangWeiDirectionSpinner")).setSelection(2);
		orderFutures(pActivity, "1", "委托已提交，合同号");
		String[] pOrder = lastOrder("hkoption_futorders").split("\\|");
		assertEquals("IF2701|1|2|3850.0|1", String.join("|", Arrays.copyOfRange(pOrder, 1, 6)));
		String[][] ayDeals = WebPagesJobsTest.table(tapRow(open(4792), "成交查询"));
		assertTrue(Arrays.stream(ayDeals).anyMatch(r -> r[0].equals(pOrder[0]) && r[3].equals("今平仓")));
	}

	/** The last line of the server's table sTable. */
	static String lastOrder(String sTable) throws Exception {
		TztServerData pData = getField(TztTestServer.start(), "m_pData");
		synchronized (pData) { // as the server's answers change it
			List<String> ayOrders = pData.lines(sTable);
			return ayOrders.get(ayOrders.size() - 1);
		}
	}

	/**
	 * Log-in: before the futures log-in the futures menu (4792) opens the log-in (4791); it
	 * logs the futures account in and opens the menu.
	 */
	@Test
	public void futuresLogIn() throws Exception {
		// another test's futures log-in ends with the 交易 tab's 退出交易
		TztTestLogin.stock();
		WebPagesJobsTest.webRoot();
		WebPagesJobsTest.logOut(WebPagesJobsTest.mainScreen());
		TztTestLogin.stock();
		Activity pActivity = open(4792);
		page(pActivity, GJPhoneJYLoginLayout.class);
		TztTestLogin.typeIn(pActivity, "40001234", "556677", TztTestLogin.COMPASSWORD);
		TztTestLogin.view(pActivity, "login").performClick();
		waitFor("futures log-in", () -> Rc.isTradeFuturesLogined && shadowOf(pActivity).peekNextStartedActivity() != null);
		assertEquals("40001234", Rc.curFuturesAccount.account);
		assertEquals("4792", shadowOf(pActivity).getNextStartedActivity().getStringExtra("pagetype"));
	}

	/** Log-in: the futures answer fills the futures account; the stock account keeps its own customer code. */
	@Test
	public void futuresLogInKeepsStockAccount() throws Exception {
		TztTestLogin.futures();
		assertEquals("40001234", Rc.curFuturesAccount.m_UserCode);
		assertEquals("10001234", Rc.curAccount.m_UserCode);
	}

	/** The T-board of the underlying's nearest month, strikes ascending, call and put of a strike on one row, with their names. */
	@Test
	public void optionTBoard() throws Exception {
		Rc.isPWChecked = true;
		final Activity pActivity = open(12032);
		final GgqqTBlockNew pBoard = page(pActivity, GgqqTBlockNew.class);
		waitFor("T-board rows", () -> pBoard.StockCodeList != null && pBoard.StockCodeList.length > 0
				&& pBoard.StockCodeList[0] != null && !pBoard.StockCodeList[0].isEmpty());
		assertEquals("2701", pBoard.TitleString[0][0]);
		List<?> ayRows = pBoard.StockCodeList[0];
		assertEquals(3, ayRows.size());
		String[] ayStrikes = ((TBlockNewDataStruct) ayRows.get(0)).m_pCenterData.m_pDwRectList;
		for (int i = 0; i < ayRows.size(); i++) {
			TBlockNewDataStruct pRow = (TBlockNewDataStruct) ayRows.get(i);
			if (i > 0)
				assertTrue(new BigDecimal(ayStrikes[i]).compareTo(new BigDecimal(ayStrikes[i - 1])) > 0);
			// column 4 of either side is the strike of that contract
			assertEquals(0, new BigDecimal(pRow.m_pLeftData.m_pDwRectList[4]).compareTo(new BigDecimal(ayStrikes[i])));
			assertEquals(0, new BigDecimal(pRow.m_pRightData.m_pDwRectList[4]).compareTo(new BigDecimal(ayStrikes[i])));
		}
		assertEquals("浦发银行购1月950", ((TBlockNewDataStruct) ayRows.get(0)).m_pLeftData.m_sStockName);
		assertEquals("浦发银行沽1月1050", ((TBlockNewDataStruct) ayRows.get(2)).m_pRightData.m_sStockName);
		// the underlying's last price and change
		TextView pPrice = getField(pBoard, "m_vTextBotomTitle");
		waitFor("underlying's price", () -> !pPrice.getText().toString().contains("--"));
		assertEquals("\r\n10.35  1.47%", pPrice.getText().toString());
	}

	/** The split counts: out of range gives the exchange's largest order; the counts are kept across starts. */
	@Test
	public void optionSplitCounts() {
		TztGGQQSplitTradeManager pSplit = TztGGQQSplitTradeManager.GetIns();
		pSplit.setSplitCount(0, 60);
		assertEquals(10, pSplit.getSplitMarketCount());
		assertEquals(50, pSplit.getSplitFixCount());
		pSplit.setSplitCount(4, 20);
		pSplit.onInit();
		assertEquals(4, pSplit.getSplitMarketCount());
		assertEquals(20, pSplit.getSplitFixCount());
	}
}
