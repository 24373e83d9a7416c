package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cnhj.basehqtrade.GeneralNewRzrq.TztTradeRZRQBase;

import com.zalravel.android.simple.activity.tztCommMainActivity;
import com.zalravel.android.simple.layout.tradelayout.TztTradeFundLayout;
import com.zalravel.android.simple.layout.tradelayout.TztTradeNewStockBuyLayout;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.tztButtonClickStruct;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

import cn.zalravel.tool.Req;

import com.zalravel.android.simple.ui.TableTradeCanvas;

import testsupport.TztTestLogin;
import testsupport.TztTestTrade;

/**
 * Issue 13 jobs (margin trading, funds, other products, NEEQ) through the app's own pages, after
 * the trade log-in, against the broker-server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class MarginFundJobsTest {

	/** Opens page nPageType the way tztActivityManager starts it. */
	static Activity open(int nPageType) {
		Intent pIntent = new Intent(RuntimeEnvironment.getApplication(), tztCommMainActivity.class);
		pIntent.putExtra("pagetype", "" + nPageType);
		s_ayOpened.add(Robolectric.buildActivity(tztCommMainActivity.class, pIntent).setup());
		return s_ayOpened.get(s_ayOpened.size() - 1).get();
	}

	static final ArrayList<ActivityController<tztCommMainActivity>> s_ayOpened = new ArrayList<ActivityController<tztCommMainActivity>>();

	/** Closes the pages a test opened, so their refresh timers stop asking the server. */
	@After
	public void closePages() {
		for (ActivityController<tztCommMainActivity> pPage : s_ayOpened)
			pPage.pause().stop().destroy();
		s_ayOpened.clear();
	}

	interface Check {
		boolean done();
	}

	/** Runs the main looper until pCheck holds (answers arrive on link threads), at most 20 s. */
	static void waitFor(String sWhat, Check pCheck) throws InterruptedException {
		for (int i = 0; i < 400; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (pCheck.done())
				return;
			Thread.sleep(50);
		}
		throw new AssertionError("timed out waiting for " + sWhat + "; dialog: " + dialogText());
	}

	static <T extends View> ArrayList<T> views(View pView, Class<T> pClass, ArrayList<T> ayFound) {
		if (pClass.isInstance(pView))
			ayFound.add(pClass.cast(pView));
		if (pView instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) pView).getChildCount(); i++)
				views(((ViewGroup) pView).getChildAt(i), pClass, ayFound);
		return ayFound;
	}

	static <T extends View> T view(Activity pActivity, Class<T> pClass) {
		ArrayList<T> ayFound = views(pActivity.getWindow().getDecorView(), pClass, new ArrayList<T>());
		return ayFound.isEmpty() ? null : ayFound.get(0);
	}

	/** The edit box whose hint starts with sHint. */
	static EditText edit(Activity pActivity, String sHint) {
		for (EditText pEdit : views(pActivity.getWindow().getDecorView(), EditText.class, new ArrayList<EditText>()))
			if (pEdit.getHint() != null && pEdit.getHint().toString().startsWith(sHint))
				return pEdit;
		return null;
	}

	/** All texts of the dialogs showing. */
	static String dialogText() {
		StringBuilder p = new StringBuilder();
		for (Dialog pDialog : ShadowDialog.getShownDialogs())
			if (pDialog.isShowing())
				for (TextView pText : views(pDialog.getWindow().getDecorView(), TextView.class, new ArrayList<TextView>()))
					p.append(pText.getText()).append('\n');
		return p.toString();
	}

	/** Clicks the button labelled sLabel of the latest dialog showing that has one. */
	static void clickDialog(String sLabel) {
		java.util.List<Dialog> ayDialogs = ShadowDialog.getShownDialogs();
		for (int i = ayDialogs.size() - 1; i >= 0; i--)
			if (ayDialogs.get(i).isShowing())
				for (TextView pText : views(ayDialogs.get(i).getWindow().getDecorView(), TextView.class, new ArrayList<TextView>()))
					if (pText.getText().toString().equals(sLabel) && pText.isClickable()) {
						pText.performClick();
						return;
					}
		throw new AssertionError("no button " + sLabel + " in\n" + dialogText());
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
	static String marginOrder(Activity pActivity, String sHint, long nVolume, String sButton, String sAnswer) throws Exception {
		TztTradeRZRQBase pPage = view(pActivity, TztTradeRZRQBase.class);
		for (int nTry = 1;; nTry++) {
			// the page takes no order while a query (its refresh too) is out: then the order is made again
			waitFor("queries answered", () -> !pPage.m_bHaveSending);
			edit(pActivity, sHint).setText("" + nVolume);
			pPage.GoToTradeInfo();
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

	/** J19: margin buy of 600000 within the financing quota, which then shrinks by the order. */
	@Test
	public void marginBuy() throws Exception {
		TztTestLogin.margin();
		Activity pPage = marginPage("600000", 4003, "可买:");
		long nMax = marginMax(pPage, "可买:");
		assertTrue(nMax >= 1000);
		marginOrder(pPage, "可买:", 1000, "买入", "委托已提交");
		assertEquals(nMax - 1000, marginMax(marginPage("600000", 4003, "可买:"), "可买:"));
	}

	/** A margin order sent straight to the server on the margin session (for a test's set-up). */
	static void marginOrderDirect(String sCode, String sPrice, long nVolume, int nCreditType) throws Exception {
		TztTestTrade.ask(400, Req.TOKENTYPE_RZRQ, "StockCode", sCode, "Price", sPrice, "Volume", "" + nVolume, "CREDITTYPE", "" + nCreditType);
	}

	/** Column nCol of the margin account's balance (406) on the server. */
	static double balance(int nCol) throws Exception {
		return Double.parseDouble(Req.parseDealInfo(TztTestTrade.ask(406, Req.TOKENTYPE_RZRQ).Ans.GetString("Grid"), 2)[1][nCol]);
	}

	/** Whether a text view of pActivity shows sText. */
	static boolean shows(Activity pActivity, String sText) {
		for (TextView pText : views(pActivity.getWindow().getDecorView(), TextView.class, new ArrayList<TextView>()))
			if (pText.getText().toString().equals(sText))
				return true;
		return false;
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
			for (TextView pText : views(pActivity.getWindow().getDecorView(), TextView.class, new ArrayList<TextView>()))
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

	/** Repays sAmount of the financing debt on page 4024; waits for the answer sAnswer. */
	static void repayCash(String sAmount, String sAnswer) throws Exception {
		double dDebt = balance(3);
		final Activity pActivity = open(4024);
		waitFor("financing debt", () -> shows(pActivity, String.format(java.util.Locale.US, "%.2f", dDebt)));
		submit(pActivity, sAmount, () -> edit(pActivity, "输入金额").setText(sAmount));
		waitFor(sAnswer, () -> dialogText().contains(sAnswer));
	}

	/** J19: repayment by cash lowers the financing debt and the cash by the amount. */
	@Test
	public void repayByCash() throws Exception {
		TztTestLogin.margin();
		marginOrderDirect("600000", "10.35", 1000, 3);
		double dDebt = balance(3), dCash = balance(1);
		repayCash("5000", "还款成功");
		assertEquals(dDebt - 5000, balance(3), 0.001);
		assertEquals(dCash - 5000, balance(1), 0.001);
	}

	/** Shares of sCode (column 2) in the margin query nAction on the server: 408 short debts, 403 collateral. */
	static long shares(int nAction, String sCode) throws Exception {
		Req pAns = TztTestTrade.ask(nAction, Req.TOKENTYPE_RZRQ);
		for (String[] pRow : Req.parseDealInfo(pAns.Ans.GetString("Grid"), pAns.Ans.GetInt("MaxCount") + 1))
			if (pRow[0].equals(sCode))
				return Long.parseLong(pRow[2]);
		return 0;
	}

	interface Steps {
		void run() throws Exception;
	}

	/**
	 * Runs pSteps with spinners that report a selection as a device does: the stock repayment and
	 * transfer pages empty their account spinner after each answer, and Robolectric's default
	 * spinner then reports a selection on the empty list.
	 */
	static void onDeviceSpinners(Steps pSteps) throws Exception {
		System.setProperty("robolectric.useRealSpinnerSelection", "true");
		try {
			pSteps.run();
		} finally {
			System.clearProperty("robolectric.useRealSpinnerSelection");
		}
	}

	/** Returns nVolume borrowed shares of sCode on page 4025 once it shows the limit nMax. */
	static void repayStock(String sCode, long nMax, long nVolume, String sAnswer) throws Exception {
		onDeviceSpinners(() -> {
			final Activity pActivity = open(4025);
			waitFor("stock repayment page", () -> edit(pActivity, "输入证券代码") != null);
			edit(pActivity, "输入证券代码").setText(sCode);
			waitFor("repayment limit " + nMax, () -> shows(pActivity, "" + nMax));
			submit(pActivity, "委托数量：" + nVolume, () -> edit(pActivity, "输入还券数量").setText("" + nVolume));
			waitFor(sAnswer, () -> dialogText().contains(sAnswer));
		});
	}

	/** J19: repayment by stock returns borrowed shares from the collateral and lowers the short debt. */
	@Test
	public void repayByStock() throws Exception {
		TztTestLogin.margin();
		marginOrderDirect("000001", "10.92", 300, 4);
		long nDebt = shares(408, "000001");
		repayStock("000001", nDebt, 200, "还券成功");
		assertEquals(nDebt - 200, shares(408, "000001"));
	}

	/** Repayment limits: cash beyond the financing debt and shares beyond the short debt are refused. */
	@Test
	public void repaymentLimits() throws Exception {
		TztTestLogin.margin();
		marginOrderDirect("600000", "10.35", 100, 3);
		double dDebt = balance(3);
		repayCash(String.format(java.util.Locale.US, "%.2f", dDebt + 100), "还款金额超过融资负债");
		assertEquals(dDebt, balance(3), 0.001);
		marginOrderDirect("000001", "10.92", 100, 4);
		long nDebt = shares(408, "000001");
		repayStock("000001", nDebt, nDebt + 100, "还券数量超过融券负债");
		assertEquals(nDebt, shares(408, "000001"));
	}

	/** J19: collateral buy (4022) with own cash: the cash goes down, the session stays. */
	@Test
	public void collateralBuy() throws Exception {
		TztTestLogin.margin();
		double dCash = balance(1);
		Activity pPage = marginPage("600000", 4022, "可买:");
		marginOrder(pPage, "可买:", 100, "买入", "委托已提交");
		assertEquals(dCash - 1035, balance(1), 0.001);
		assertTrue(com.zalravel.android.simple.base.Rc.isTradeRZRQLogined);
	}

	/** J19: the short-debt query page (4014) lists the debt a short sale made. */
	@Test
	public void shortDebtQueryPage() throws Exception {
		TztTestLogin.margin();
		marginOrderDirect("600000", "10.35", 200, 4);
		TableTradeCanvas pTable = view(open(4014), TableTradeCanvas.class);
		waitFor("short debts", () -> pTable.d.m_pDwRect != null && pTable.d.m_pDwRect.length > 1);
		boolean bFound = false;
		long nDebt = shares(408, "600000");
		for (String[] pRow : pTable.d.m_pDwRect)
			bFound |= pRow[0].equals("600000") && Long.parseLong(pRow[2]) == nDebt;
		assertTrue(bFound);
	}

	/** Opens fund page nPageType with sCode typed in; the page once the fund's details are in. */
	static TztTradeFundLayout fundPage(int nPageType, String sTag, String sCode) throws Exception {
		final Activity pActivity = open(nPageType);
		waitFor("fund page", () -> pActivity.getWindow().getDecorView().findViewWithTag(sTag + "jjcode") != null);
		View pRoot = pActivity.getWindow().getDecorView();
		((EditText) pRoot.findViewWithTag(sTag + "jjcode")).setText(sCode);
		waitFor("fund details", () -> ((TextView) pRoot.findViewWithTag(sTag + "jjname")).getText().length() > 0);
		return view(pActivity, TztTradeFundLayout.class);
	}

	/** Enters sValue in the page's field sTag and confirms the order; waits for the answer sAnswer. */
	static void fundOrder(TztTradeFundLayout pPage, String sTag, String sValue, String sAnswer) throws Exception {
		for (int nTry = 1;; nTry++) {
			// typed right before the click: a late answer of the page's queries may clear the field
			((EditText) pPage.findViewWithTag(sTag)).setText(sValue);
			pPage.onbtnClicked(new tztButtonClickStruct("", "1104", new CRect(0, 0, 0, 0), 0));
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
		return Double.parseDouble(((TextView) pPage.findViewWithTag("tradefund_shengou_keyongjine")).getText().toString());
	}

	/** J20: purchase of an open fund: the fund's details, then the order takes the cash. */
	@Test
	public void fundPurchase() throws Exception {
		TztTestLogin.stock();
		TztTradeFundLayout pPage = fundPage(2502, "tradefund_shengou_", "160105");
		assertEquals("1.2500", ((TextView) pPage.findViewWithTag("tradefund_shengou_jjjingzhi")).getText().toString());
		double dCash = usable(pPage);
		fundOrder(pPage, "tradefund_shengou_jine", "5000", "申购委托已受理");
		assertEquals(dCash - 5000, usable(fundPage(2502, "tradefund_shengou_", "160105")), 0.001);
	}

	/** J21: margin IPO subscription: the new share's price and quota, then an order within the quota. */
	@Test
	public void marginIpoSubscription() throws Exception {
		TztTestLogin.margin();
		final Activity pActivity = open(4091);
		final View pRoot = pActivity.getWindow().getDecorView();
		waitFor("IPO page", () -> pRoot.findViewWithTag("tzttraderzrq_xingushengou_code") != null);
		((EditText) pRoot.findViewWithTag("tzttraderzrq_xingushengou_code")).setText("732123");
		waitFor("new share", () -> "华新科技".equals(((TextView) pRoot.findViewWithTag("tzttraderzrq_xingushengou_name")).getText().toString()));
		assertEquals("12.50", ((TextView) pRoot.findViewWithTag("tzttraderzrq_xingushengou_jiage")).getText().toString());
		long nQuota = Long.parseLong(((TextView) pRoot.findViewWithTag("tzttraderzrq_xingushengou_edu")).getText().toString());
		((EditText) pRoot.findViewWithTag("tzttraderzrq_xingushengou_count")).setText("500");
		view(pActivity, TztTradeNewStockBuyLayout.class).GoToTrade();
		waitFor("confirmation", () -> dialogText().contains("732123"));
		clickDialog("确定");
		waitFor("order answer", () -> dialogText().contains("申购委托已提交"));
		assertTrue(nQuota >= 500);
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
		assertTrue(marginOrder(pPage, "可卖:", nMax + 100, "卖出", "超过最大可卖数量" + nMax).contains("卖出数量大于最大可卖"));
	}

	/** Fund amount and share checks: a purchase below the least amount, a redemption above the shares held. */
	@Test
	public void fundAmountAndShareChecks() throws Exception {
		TztTestLogin.stock();
		fundOrder(fundPage(2502, "tradefund_shengou_", "160105"), "tradefund_shengou_jine", "500", "委托金额低于最低金额1000");
		fundOrder(fundPage(2503, "tradefund_shuhui_", "519888"), "tradefund_shuhui_jine", "30000", "赎回份额超过可用份额");
	}

	/** J19: leftover shares (4027) go to the ordinary account: the leftover shrinks, the holding grows. */
	@Test
	public void leftoverTransfer() throws Exception {
		TztTestLogin.margin();
		long nLeft = leftover("600000");
		// the app asks for a date range first (page 2116), whose confirmation sets these
		TztDealPassParam.SetParam("PARAM_DATE_BEGIN", "20261116");
		TztDealPassParam.SetParam("PARAM_DATE_END", "20261216");
		onDeviceSpinners(() -> {
			final Activity pActivity = open(4027);
			waitFor("leftover page", () -> edit(pActivity, "输入证券代码") != null);
			edit(pActivity, "输入证券代码").setText("600000");
			String sHolder = Req.parseDealInfo(TztTestTrade.ask(461, Req.TOKENTYPE_RZRQ, "StockCode", "600000").Ans.GetString("Grid"), 2)[1][0];
			waitFor("shareholder account", () -> shows(pActivity, sHolder));
			submit(pActivity, "委托数量：100", () -> edit(pActivity, "输入划转数量").setText("100"));
			waitFor("transfer answer", () -> dialogText().contains("余券划转已提交"));
		});
		assertEquals(nLeft - 100, leftover("600000"));
	}

	/** Leftover shares of sCode in the margin account (461 on the server). */
	static long leftover(String sCode) throws Exception {
		return Long.parseLong(Req.parseDealInfo(TztTestTrade.ask(461, Req.TOKENTYPE_RZRQ, "StockCode", sCode).Ans.GetString("Grid"), 2)[1][2]);
	}

	/** J19: a shareholder vote (4060) on a motion of a stock held as collateral; a second vote is refused. */
	@Test
	public void shareholderVote() throws Exception {
		TztTestLogin.margin();
		onDeviceSpinners(() -> {
			final Activity pActivity = open(4060);
			waitFor("vote page", () -> edit(pActivity, "输入证券代码") != null);
			edit(pActivity, "输入证券代码").setText("000001");
			waitFor("stock name", () -> shows(pActivity, "平安银行"));
			submit(pActivity, "投票价格：1.00", () -> {
				edit(pActivity, "输入投票金额").setText("1.00");
				edit(pActivity, "输入委托数量").setText("1");
			});
			waitFor("vote answer", () -> dialogText().contains("投票委托已提交"));
		});
		try {
			TztTestTrade.ask(440, Req.TOKENTYPE_RZRQ, "StockCode", "000001", "Price", "1.00", "Volume", "2");
			throw new IllegalStateException("second vote taken");
		} catch (AssertionError e) {
			assertTrue(e.getMessage(), e.getMessage().contains("已投票"));
		}
	}

	/** J19: the warrant exercise page (4049) shows its form from tzt_UIConfigView.ini and its toolbar. */
	@Test
	public void warrantExercisePage() throws Exception {
		TztTestLogin.margin();
		final Activity pActivity = open(4049);
		final View pRoot = pActivity.getWindow().getDecorView();
		waitFor("warrant form", () -> pRoot.findViewWithTag("tzttraderzrq_qzxq_code") instanceof EditText);
		assertTrue(pRoot.findViewWithTag("tzttraderzrq_qzxq_count") instanceof EditText);
		assertTrue(shows(pActivity, "确定"));
	}

	/** Rows of the margin query page nPageType over the dates sBegin-sEnd, once answered. */
	static String[][] historyPage(int nPageType, String sBegin, String sEnd) throws Exception {
		// the date page (2116) sets these on its confirmation, then opens the query
		TztDealPassParam.SetParam("PARAM_DATE_BEGIN", sBegin);
		TztDealPassParam.SetParam("PARAM_DATE_END", sEnd);
		TableTradeCanvas pTable = view(open(nPageType), TableTradeCanvas.class);
		waitFor("query " + nPageType, () -> pTable.d.m_pDwRect != null && pTable.d.m_pDwRect.length > 1);
		return pTable.d.m_pDwRect;
	}

	/**
	 * J19 history queries: history deals (4029) and orders (4030) of the last week list the margin
	 * buy of three days ago; a range that ends before it starts is refused.
	 */
	@Test
	public void historyQueries() throws Exception {
		TztTestLogin.margin();
		java.time.format.DateTimeFormatter pFormat = java.time.format.DateTimeFormatter.BASIC_ISO_DATE;
		java.time.LocalDate pToday = java.time.LocalDate.now();
		String sBegin = pToday.minusDays(7).format(pFormat), sEnd = pToday.minusDays(1).format(pFormat);
		for (int nPageType : new int[] { 4029, 4030 }) {
			boolean bFound = false;
			for (String[] pRow : historyPage(nPageType, sBegin, sEnd))
				bFound |= pRow[0].equals(pToday.minusDays(3).format(pFormat)) && pRow[2].equals("600000");
			assertTrue("page " + nPageType, bFound);
		}
		try {
			TztTestTrade.ask(446, Req.TOKENTYPE_RZRQ, "BeginDate", sEnd, "EndDate", sBegin);
			throw new IllegalStateException("reversed range answered");
		} catch (AssertionError e) {
			assertTrue(e.getMessage(), e.getMessage().contains("起始日期不能晚于结束日期"));
		}
	}
}
