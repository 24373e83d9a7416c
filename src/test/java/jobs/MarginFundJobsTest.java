package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;
import static testsupport.TztTestPages.*;
import static testsupport.TztTestTrade.cell;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import cnhj.basehqtrade.GeneralNewRzrq.TztTradeRZRQBase;

import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.layout.tradelayout.TztTradeFundLayout;
import com.zalravel.android.simple.layout.tradelayout.TztTradeRZRQXianQuanToQuan;
import com.zalravel.android.simple.struct.ListViewItem;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import cn.zalravel.tool.Req;

import com.zalravel.android.simple.ui.TableTradeCanvas;

import testsupport.TztTestLogin;
import testsupport.TztTestTrade;

/**
 * Jobs (margin trading, funds, other products, NEEQ) through the app's own pages, after
 * the trade log-in, against the broker-server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class MarginFundJobsTest {

	@After
	public void tearDown() {
		closePages();
		System.clearProperty("robolectric.useRealSpinnerSelection");
	}

	/**
	 * Presses the button sText shown on pPage (its toolbar), as a user does; the trade buttons take
	 * no second press within 800 ms.
	 */
	public static void press(View pPage, String sText) throws Exception {
		Thread.sleep(850);
		waitForValue("button " + sText, () -> {
			// the page's own buttons first: the trade tabs above it may have the same text
			for (View pIn : new View[] { pPage, pPage.getRootView() })
				for (Button pButton : views(pIn, Button.class, new ArrayList<Button>()))
					if (pButton.isShown() && pButton.getText().toString().equals(sText))
						return pButton;
			return null;
		}).performClick();
	}

	/** Taps the row sRow of the menu page pMenu (TztGridListLayout) and opens the page it starts. */
	public static Activity tapRow(Activity pMenu, String sRow) throws Exception {
		ListView pList = waitForValue("menu row " + sRow, () -> {
			ListView p = view(pMenu, ListView.class);
			for (int i = 0; p != null && i < p.getCount(); i++)
				if (sRow.equals(((ListViewItem) p.getItemAtPosition(i)).text1))
					return p;
			return null;
		});
		dropStartedPages();
		for (int i = 0; i < pList.getCount(); i++)
			if (sRow.equals(((ListViewItem) pList.getItemAtPosition(i)).text1))
				pList.performItemClick(null, i, i);
		return open(waitForValue("page of " + sRow, () -> shadowOf(pMenu).getNextStartedActivity()));
	}

	/** Opens margin page nPageType for sCode, once its volume limit ("可买:N" / "可卖:N") is in. */
	static Activity marginPage(String sCode, int nPageType, String sHint) throws Exception {
		TztDealPassParam.SetParam("PARAM_STOCKCODE", sCode);
		final Activity pActivity = open(nPageType);
		waitFor("maximum volume", () -> edit(pActivity, sHint) != null);
		return pActivity;
	}

	static long marginMax(Activity pActivity, String sHint) {
		return Long.parseLong(edit(pActivity, sHint).getHint().toString().substring(sHint.length()));
	}

	/** Orders nVolume on an open margin page; the confirmation's text, once the answer sAnswer is in. */
	static String marginOrder(Activity pActivity, String sHint, long nVolume, String sOrder, String sButton, String sAnswer) throws Exception {
		TztTradeRZRQBase pPage = view(pActivity, TztTradeRZRQBase.class);
		for (int nTry = 1;; nTry++) {
			// the page takes no order while a query (its refresh too) is out: then the order is made again
			waitFor("queries answered", () -> !pPage.m_bHaveSending);
			edit(pActivity, sHint).setText("" + nVolume);
			press(pPage, sOrder);
			try {
				waitFor("confirmation", () -> dialogText().contains("" + nVolume));
				break;
			} catch (AssertionError e) {
				if (nTry == 3)
					throw e;
			}
		}
		String sConfirm = dialogText();
		clickDialog(sButton);
		waitFor(sAnswer, () -> dialogText().contains(sAnswer));
		return sConfirm;
	}

	/**
	 * A margin buy of 600000 below the last price (10.35) rests, holding its part of the financing quota;
	 * the margin cancel page's list of today's orders (4007, 4010) cancels it, and the quota is free again.
	 * A bond is no financing target (标的券查询, 415): the form shows none may be bought, and its margin buy is refused.
	 */
	@Test
	public void marginBuyRestsAndIsCancelled() throws Exception {
		TztTestLogin.margin();
		WebPagesJobsTest.webRoot();
		Activity pPage = marginPage("600000", 4003, "可买:");
		long nMax = marginMax(pPage, "可买:");
		assertTrue(nMax >= 1000);
		((EditText) TztTestLogin.view(pPage, "tzt_trade_edit_price")).setText("10.30");
		marginOrder(pPage, "可买:", 1000, "融资买入", "买入", "委托已提交");
		assertTrue(marginMax(marginPage("600000", 4003, "可买:"), "可买:") < nMax);
		Activity pCancel = open(4007);
		Activity pList = WebPagesJobsTest.follow(pCancel, WebPagesJobsTest.web(root(pCancel)), "当日委托");
		String[][] ayRows = WebPagesJobsTest.table(pList);
		int nRow = ayRows.length - 1;
		assertEquals("600000|10.30|已报", String.join("|", ayRows[nRow][1], ayRows[nRow][5], ayRows[nRow][7]));
		TableTradeCanvas pTable = page(pList, TableTradeCanvas.class);
		TradeStateJobsTest.chooseRow(pList, pTable, nRow);
		press(pTable, "撤单");
		accept("撤单确认信息", "撤单请求已提交");
		Activity pForm = marginPage("600000", 4003, "可买:");
		assertEquals(nMax, marginMax(pForm, "可买:"));
		// the bond typed on the form: none may be bought
		((EditText) getField(view(pForm, TztTradeRZRQBase.class), "mStockCodeEditText")).setText("127901");
		waitFor("可买:0", () -> "可买:0".equals(edit(pForm, "可买:").getHint().toString()));
		marginOrder(pForm, "可买:", 300, "融资买入", "买入", "证券代码127901不是融资标的");
	}

	/** Column nCol of the margin account's balance (406) on the server. */
	static double balance(int nCol) throws Exception {
		return Double.parseDouble(cell(TztTestTrade.ask(406, Req.TOKENTYPE_RZRQ), nCol));
	}

	/**
	 * Clicks the page's toolbar button 确定 and confirms the dialog once it shows sConfirm; a click
	 * the page let pass without a dialog (a query still out) is made again. pFill types the form
	 * right before each click: each query answer of the stock pages writes the last order's volume
	 * (none yet) back into the volume edit, and one may come after the test typed it; no answer is
	 * dealt with between pFill and the click, as the main looper does not run then.
	 */
	static void submit(Activity pActivity, String sConfirm, Runnable pFill) throws Exception {
		for (int nTry = 1;; nTry++) {
			Thread.sleep(850); // the button ignores a second click within 800 ms
			pFill.run();
			for (TextView pText : views(root(pActivity), TextView.class, new ArrayList<TextView>()))
				if (pText.getText().toString().equals("确定") && pText.isShown())
					pText.performClick();
			try {
				waitFor("confirmation", () -> dialogText().contains(sConfirm));
				break;
			} catch (AssertionError e) {
				if (nTry == 3)
					throw e;
			}
		}
		clickDialog("确定");
	}

	/** Repayment by cash lowers the financing debt and the cash by the amount. */
	@Test
	public void repayByCash() throws Exception {
		TztTestLogin.margin();
		// a margin buy at the last price fills
		Activity pBuy = marginPage("600000", 4003, "可买:");
		((EditText) TztTestLogin.view(pBuy, "tzt_trade_edit_price")).setText("10.35");
		marginOrder(pBuy, "可买:", 1000, "融资买入", "买入", "委托已提交");
		double dDebt = balance(3), dCash = balance(1);
		final Activity pActivity = open(4024);
		waitFor("financing debt", () -> textView(root(pActivity), String.format(Locale.US, "%.2f", dDebt)) != null);
		submit(pActivity, "5000", () -> edit(pActivity, "输入金额").setText("5000"));
		waitFor("还款成功", () -> dialogText().contains("还款成功"));
		assertEquals(dDebt - 5000, balance(3), 0.001);
		assertEquals(dCash - 5000, balance(1), 0.001);
	}

	/** Shares of sCode (column 2) in the margin query nAction on the server: 408 short debts, 403 collateral. */
	static long shares(int nAction, String sCode) throws Exception {
		String s = cell(TztTestTrade.ask(nAction, Req.TOKENTYPE_RZRQ), 0, sCode, 2);
		return s.isEmpty() ? 0 : Long.parseLong(s);
	}

	/** Shares of sCode available in the ordinary account (151 on its session). */
	static long ordinaryAvailable(String sCode) throws Exception {
		return Long.parseLong(Req.parseDealInfo(TztTestTrade.ask(151, Req.TOKENTYPE_RZRQ_PT, "StockCode", sCode).Ans.GetString("Grid"), 1)[0][2]);
	}

	/**
	 * Collateral transfer (4026) after the ordinary account's log-in (4058) moves shares in, and back out; each
	 * time their cost is averaged into the side they join; none go out while the maintenance ratio is under 300%.
	 */
	@Test
	public void collateralTransfer() throws Exception {
		TztTestLogin.margin();
		ordinaryLogIn();
		String[] pCollateral = held(403, Req.TOKENTYPE_RZRQ), pHeld = held(117, Req.TOKENTYPE_RZRQ_PT);
		long nCollateral = Long.parseLong(pCollateral[2]), nHeld = ordinaryAvailable("000001");
		transfer("000001", 0, nHeld, "划转委托已提交");
		assertEquals(nCollateral + 100, shares(403, "000001"));
		assertEquals(nHeld - 100, ordinaryAvailable("000001"));
		String sCost = held(403, Req.TOKENTYPE_RZRQ)[4];
		assertEquals(averaged(pCollateral, pHeld[4]), sCost);
		// the shares go back for the stock trading tests that share the server
		pHeld = held(117, Req.TOKENTYPE_RZRQ_PT);
		transfer("000001", 1, nCollateral + 100, "划转委托已提交");
		assertEquals(averaged(pHeld, sCost), held(117, Req.TOKENTYPE_RZRQ_PT)[4]);
		// a margin buy brings the ratio under 300%; selling the shares to repay brings it back
		Activity pBuy = marginPage("600000", 4003, "可买:");
		((EditText) TztTestLogin.view(pBuy, "tzt_trade_edit_price")).setText("10.35");
		marginOrder(pBuy, "可买:", 9000, "融资买入", "买入", "委托已提交");
		transfer("000001", 1, nCollateral, "划出后维持担保比例低于300％");
		clickDialog("确定");
		// withdrawing the transfer in on 4028 would take the shares out: refused alike
		withdraw("担保品转入", "划出后维持担保比例低于300％");
		Activity pSell = marginPage("600000", 4006, "可卖:");
		((EditText) TztTestLogin.view(pSell, "tzt_trade_edit_price")).setText("10.35");
		marginOrder(pSell, "可卖:", 9000, "卖券还款", "卖出", "委托已提交");
	}

	/** The row of 000001 in the answer to nAction on the session nTokenType: 403 the collateral, 117 the ordinary holdings. */
	static String[] held(int nAction, int nTokenType) throws Exception {
		return Arrays.stream(TztTestTrade.rows(TztTestTrade.ask(nAction, nTokenType))).filter(r -> r[0].equals("000001")).findFirst().get();
	}

	/** The cost of a row's shares (volume column 2, cost 4) and 100 more at sPrice. */
	static String averaged(String[] pRow, String sPrice) {
		BigDecimal pVolume = new BigDecimal(pRow[2]), pHundred = new BigDecimal(100);
		return new BigDecimal(pRow[4]).multiply(pVolume).add(new BigDecimal(sPrice).multiply(pHundred))
				.divide(pVolume.add(pHundred), 2, RoundingMode.HALF_UP).toPlainString();
	}

	/** Logs the margin customer's ordinary account in on its log-in page (4058), which the transfer page (4026) asks for. */
	static void ordinaryLogIn() throws Exception {
		final Activity pLogin = open(4058);
		waitFor("ordinary account log-in page", () -> edit(pLogin, "请输入交易密码") != null);
		edit(pLogin, "请输入交易密码").setText("135790");
		press(root(pLogin), "登录");
		// the log-in page goes back once logged in, and with it what lies on top: the transfer page opens after that
		waitFor("ordinary account log-in", () -> Rc.isTradeRZRQPTLogined && pLogin.isFinishing());
	}

	/**
	 * Moves 100 shares of sCode into the collateral (direction 0) or out of it (1) on the transfer page (4026), once it
	 * shows the limit nLimit; waits for the answer sAnswer.
	 */
	static void transfer(String sCode, int nDirection, long nLimit, String sAnswer) throws Exception {
		// spinners that report a selection as a device does: the page empties its account spinner after each answer,
		// and Robolectric's default spinner then reports a selection on the empty list (tearDown restores it, as the
		// page may still take answers after the test went on)
		System.setProperty("robolectric.useRealSpinnerSelection", "true");
		final Activity pActivity = open(4026);
		waitFor("transfer page", () -> edit(pActivity, "输入证券代码") != null);
		TztTradeRZRQXianQuanToQuan pPage = view(pActivity, TztTradeRZRQXianQuanToQuan.class);
		((Spinner) getField(pPage, "mSpinnerTranfserDirection")).setSelection(nDirection);
		HkOptionJobsTest.fieldWhen(pPage, "m_nSelectIndex2", n -> n.equals(nDirection));
		edit(pActivity, "输入证券代码").setText(sCode);
		waitFor("transfer limit", () -> textView(root(pActivity), "" + nLimit) != null);
		submit(pActivity, "委托数量：100", () -> edit(pActivity, "输入划转数量").setText("100"));
		waitFor("transfer answer", () -> dialogText().contains(sAnswer));
	}

	/** Types sCode into the fund page pActivity shows; the page once the fund's details are in. */
	static TztTradeFundLayout fundPage(Activity pActivity, String sTag, String sCode) throws Exception {
		waitFor("fund page", () -> root(pActivity).findViewWithTag(sTag + "jjcode") != null);
		setText(root(pActivity), sTag + "jjcode", sCode);
		waitFor("fund details", () -> text(pActivity, sTag + "jjname").length() > 0);
		return view(pActivity, TztTradeFundLayout.class);
	}

	/** Enters sValue in the page's field sTag and confirms the order; waits for the answer sAnswer. */
	static void fundOrder(TztTradeFundLayout pPage, String sTag, String sValue, String sAnswer) throws Exception {
		for (int nTry = 1;; nTry++) {
			// typed right before the click: a late answer of the page's queries may clear the field
			setText(pPage, sTag, sValue);
			press(pPage, "确定");
			try {
				waitFor("confirmation", () -> dialogText().contains("基金代码") && dialogText().contains("确定"));
				break;
			} catch (AssertionError e) {
				if (nTry == 3)
					throw e;
			}
		}
		clickDialog("确定");
		waitFor(sAnswer, () -> dialogText().contains(sAnswer));
	}

	static double usable(TztTradeFundLayout pPage) {
		return Double.parseDouble(text(pPage, "tradefund_shengou_keyongjine"));
	}

	/** Purchase of an open fund from the fund menu (2500): the fund's details, then the order takes the cash. */
	@Test
	public void fundPurchase() throws Exception {
		TztTestLogin.stock();
		TztTradeFundLayout pPage = fundPage(tapRow(open(2500), "基金申购"), "tradefund_shengou_", "160105");
		assertEquals("1.2500", text(pPage, "tradefund_shengou_jjjingzhi"));
		double dCash = usable(pPage);
		fundOrder(pPage, "tradefund_shengou_jine", "5000", "申购委托已受理");
		assertEquals(dCash - 5000, usable(fundPage(open(2502), "tradefund_shengou_", "160105")), 0.001);
	}

	/**
	 * Margin volume limits: a short sale above the shares that may be borrowed is flagged on the
	 * confirmation and refused by the server.
	 */
	@Test
	public void marginVolumeLimits() throws Exception {
		TztTestLogin.margin();
		Activity pPage = marginPage("000001", 4004, "可卖:");
		long nMax = marginMax(pPage, "可卖:");
		assertTrue(nMax > 0);
		assertTrue(marginOrder(pPage, "可卖:", nMax + 100, "融券卖出", "卖出", "超过最大可卖数量" + nMax).contains("卖出数量大于最大可卖"));
	}

	/** Rows of the margin query page nPageType over the dates sBegin-sEnd, once answered. */
	static String[][] historyPage(int nPageType, String sBegin, String sEnd) throws Exception {
		// the date page (2116) sets these on its confirmation, then opens the query
		TztDealPassParam.SetParam("PARAM_DATE_BEGIN", sBegin);
		TztDealPassParam.SetParam("PARAM_DATE_END", sEnd);
		TableTradeCanvas pTable = view(open(nPageType), TableTradeCanvas.class);
		waitFor("query " + nPageType, () -> pTable.pageData.m_pDwRect != null && pTable.pageData.m_pDwRect.length > 1);
		return pTable.pageData.m_pDwRect;
	}

	/**
	 * History queries: history deals (4029) and orders (4030) of the last week list the margin
	 * buy of three days ago.
	 */
	@Test
	public void historyQueries() throws Exception {
		TztTestLogin.margin();
		for (int nPageType : new int[] { 4029, 4030 })
			assertTrue("page " + nPageType, hasRow(historyPage(nPageType, day(7), day(1)), new int[] { 0, 2 }, day(3), "600000"));
	}

	/** yyyyMMdd of the day nDaysBefore today. */
	static String day(int nDaysBefore) {
		return LocalDate.now().minusDays(nDaysBefore).format(DateTimeFormatter.BASIC_ISO_DATE);
	}

	/** Whether a row of pRows has the cells ayCells in the columns ayCols. */
	static boolean hasRow(String[][] pRows, int[] ayCols, String... ayCells) {
		for (String[] pRow : pRows) {
			boolean bMatch = true;
			for (int i = 0; i < ayCols.length; i++)
				bMatch &= pRow[ayCols[i]].equals(ayCells[i]);
			if (bMatch)
				return true;
		}
		return false;
	}

	/** Trade tabs: the query tab (4046) shows its web page among the margin trade tabs of the settings. */
	@Test
	public void marginQueryTab() throws Exception {
		TztTestLogin.margin();
		WebView pWeb = page(open(4046), WebView.class);
		waitFor("query page", () -> String.valueOf(shadowOf(pWeb).getLastLoadedUrl()).contains("page=tztrzrqquerymore"));
	}

	/**
	 * Special margin menu (4073, the margin home's 专项融资融券): its rows come from the settings; the cash position row opens
	 * page 4071, which asks on the ordinary session and shows the financing quota and its used part; 专项头寸证券申报
	 * (4086) declares shares of the special position, which 查询专项头寸标的券 (4087) then shows that much less.
	 */
	@Test
	public void specialPositionMenu() throws Exception {
		TztTestLogin.stock();
		TztTestLogin.margin();
		WebPagesJobsTest.webRoot();
		Activity pRoot = WebPagesJobsTest.mainScreen();
		Activity pHome = WebPagesJobsTest.follow(pRoot, WebPagesJobsTest.tab(pRoot, "交易"), "融资融券");
		Activity pMenu = WebPagesJobsTest.follow(pHome, WebPagesJobsTest.web(root(pHome)), "专项融资融券");
		waitFor("menu", () -> view(pMenu, ListView.class) != null && view(pMenu, ListView.class).getCount() == 5);
		ListViewItem pItem = (ListViewItem) view(pMenu, ListView.class).getItemAtPosition(1);
		assertEquals("专项资金头寸", pItem.text1);
		view(pMenu, ListView.class).performItemClick(null, 1, 1);
		waitFor("next page", () -> shadowOf(pMenu).peekNextStartedActivity() != null);
		String[][] pRows = historyPage(Integer.parseInt(shadowOf(pMenu).getNextStartedActivity().getStringExtra("pagetype")), day(0), day(0));
		double dUsed = balance(3);
		assertTrue(hasRow(pRows, new int[] { 0, 1, 2 }, "200000.00", String.format(Locale.US, "%.2f", dUsed),
				String.format(Locale.US, "%.2f", 200000 - dUsed)));
		View pForm = root(tapRow(pMenu, "专项头寸证券申报"));
		setText(pForm, "tzttraderzrq_zxtcsb_code", "600000");
		waitFor("usable shares", () -> !text(pForm, "tzttraderzrq_zxtcsb_keyong").isEmpty());
		assertEquals("浦发银行 3.50", text(pForm, "tzttraderzrq_zxtcsb_name") + " " + text(pForm, "tzttraderzrq_zxtcsb_shiyong"));
		long nLeft = Long.parseLong(text(pForm, "tzttraderzrq_zxtcsb_keyong")) - 1000;
		setText(pForm, "tzttraderzrq_zxtcsb_count", "1000");
		FundProductJobsTest.confirm(pForm, "预约数量：1000", "专项头寸申报已提交");
		assertTrue(hasRow(SanBanJobsTest.rows(tapRow(pMenu, "查询专项头寸标的券")), new int[] { 0, 2 }, "600000", "" + nLeft));
	}

	/**
	 * Transfers: a collateral transfer out is withdrawn on 4028 (after the date page): the shares
	 * go back to the collateral.
	 */
	@Test
	public void transferWithdrawal() throws Exception {
		TztTestLogin.margin();
		ordinaryLogIn();
		long nCollateral = shares(403, "000001");
		transfer("000001", 1, nCollateral, "划转委托已提交");
		withdraw("担保品转出", "撤单成功");
		waitFor("shares back in the collateral", () -> shares(403, "000001") == nCollateral);
	}

	/** Withdraws on 4028 (after the date page) the last transfer sType of 000001 that may be withdrawn; waits for the answer sAnswer. */
	static void withdraw(String sType, String sAnswer) throws Exception {
		Activity pList = TradeStateJobsTest.afterDates(4028, LocalDate.now());
		String[][] ayRows = WebPagesJobsTest.table(pList);
		int nRow = ayRows.length - 1;
		while (!ayRows[nRow][2].equals("000001") || !ayRows[nRow][4].equals(sType) || !ayRows[nRow][6].equals("是"))
			nRow--;
		TableTradeCanvas pTable = page(pList, TableTradeCanvas.class);
		TradeStateJobsTest.chooseRow(pList, pTable, nRow);
		press(pTable, "撤单");
		waitFor("withdrawal confirmation", () -> dialogText().contains("是否同意发出该笔委托"));
		clickDialog("确定");
		waitFor(sAnswer, () -> dialogText().contains(sAnswer));
	}
}
