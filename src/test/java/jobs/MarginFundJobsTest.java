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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

import testsupport.TztTestLogin;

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
		return Robolectric.buildActivity(tztCommMainActivity.class, pIntent).setup().get();
	}

	interface Check {
		boolean done();
	}

	/** Runs the main looper until pCheck holds (answers arrive on link threads), at most 10 s. */
	static void waitFor(String sWhat, Check pCheck) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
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
		edit(pActivity, sHint).setText("" + nVolume);
		view(pActivity, TztTradeRZRQBase.class).GoToTradeInfo();
		waitFor("confirmation", () -> dialogText().contains("" + nVolume));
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
		((EditText) pPage.findViewWithTag(sTag)).setText(sValue);
		pPage.onbtnClicked(new tztButtonClickStruct("", "1104", new CRect(0, 0, 0, 0), 0));
		waitFor("confirmation", () -> dialogText().contains("基金代码") && dialogText().contains("确定"));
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
}
