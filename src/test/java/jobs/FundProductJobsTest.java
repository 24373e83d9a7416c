package jobs;

import static jobs.MarginFundJobsTest.clickDialog;
import static jobs.MarginFundJobsTest.dialogText;
import static jobs.MarginFundJobsTest.edit;
import static jobs.MarginFundJobsTest.view;
import static jobs.MarginFundJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import cnhj.basehqtrade.GjscStyleHq.GjscTradeSanBan;

import com.zalravel.android.simple.activity.tztCommMainActivity;
import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.layout.tradelayout.TztTradeBJHGBuy;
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
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

import testsupport.TztTestLogin;
import testsupport.TztTestTrade;

/**
 * Issue 13 jobs J20-J22 beyond fund purchase: fund conversion, dividend mode, fund account
 * opening, fixed investment, quote repo, ordinary IPO subscription, cash management, securities
 * lending and NEEQ orders, through the app's own pages against the broker-server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class FundProductJobsTest {
	final ArrayList<ActivityController<tztCommMainActivity>> m_ayOpened = new ArrayList<ActivityController<tztCommMainActivity>>();

	/** Opens page nPageType the way tztActivityManager starts it. */
	Activity open(int nPageType) {
		Intent pIntent = new Intent(RuntimeEnvironment.getApplication(), tztCommMainActivity.class);
		pIntent.putExtra("pagetype", "" + nPageType);
		m_ayOpened.add(Robolectric.buildActivity(tztCommMainActivity.class, pIntent).setup());
		return m_ayOpened.get(m_ayOpened.size() - 1).get();
	}

	/** Closes the pages a test opened, so their refresh timers stop asking the server. */
	@After
	public void closePages() {
		for (ActivityController<tztCommMainActivity> pPage : m_ayOpened)
			pPage.pause().stop().destroy();
	}

	static View root(Activity pActivity) {
		return pActivity.getWindow().getDecorView();
	}

	static String text(Activity pActivity, String sTag) {
		View pView = root(pActivity).findViewWithTag(sTag);
		if (pView instanceof Spinner)
			return "" + ((Spinner) pView).getSelectedItem();
		return pView == null ? "" : ((TextView) pView).getText().toString();
	}

	/** Picks the entry starting with sItem in the list dialog showing (the app's MyDialog 909). */
	static void pick(String sItem) throws Exception {
		waitFor("list " + sItem, () -> {
			AlertDialog pList = ShadowAlertDialog.getLatestAlertDialog();
			return pList != null && pList.isShowing() && pList.getListView() != null && pList.getListView().getAdapter() != null;
		});
		AlertDialog pList = ShadowAlertDialog.getLatestAlertDialog();
		for (int i = 0; i < pList.getListView().getAdapter().getCount(); i++)
			if (pList.getListView().getAdapter().getItem(i).toString().contains(sItem)) {
				shadowOf(pList).clickOnItem(i);
				return;
			}
		throw new AssertionError("no " + sItem + " in the list");
	}

	/** Selects the spinner entry containing sItem. */
	static void select(Activity pActivity, String sTag, String sItem) throws Exception {
		waitFor("spinner " + sTag, () -> {
			Spinner p = (Spinner) root(pActivity).findViewWithTag(sTag);
			return p != null && p.getAdapter() != null && p.getAdapter().getCount() > 0;
		});
		Spinner pSpinner = (Spinner) root(pActivity).findViewWithTag(sTag);
		for (int i = 0; i < pSpinner.getAdapter().getCount(); i++)
			if (pSpinner.getAdapter().getItem(i).toString().contains(sItem)) {
				pSpinner.setSelection(i);
				TztTestLogin.idle(200);
				return;
			}
		throw new AssertionError("no " + sItem + " in " + sTag);
	}

	/** Presses the page's confirm button (1104), accepts the confirmation and waits for sAnswer. */
	static String confirm(LayoutBase pPage, String sConfirm, String sAnswer) throws Exception {
		pPage.onbtnClicked(new tztButtonClickStruct("", "1104", new CRect(0, 0, 0, 0), 0));
		waitFor("confirmation", () -> dialogText().contains(sConfirm));
		String sText = dialogText();
		clickDialog("确定");
		waitFor(sAnswer, () -> dialogText().contains(sAnswer));
		return sText;
	}

	static double cash() throws Exception {
		return Double.parseDouble(TztTestTrade.ask(381).Ans.GetString("answerno"));
	}

	/** J20: converts shares of one fund into another fund of the same company. */
	@Test
	public void fundConversion() throws Exception {
		TztTestLogin.stock();
		Activity pActivity = open(2517);
		waitFor("page", () -> root(pActivity).findViewWithTag("tradefund_zhuanhuan_outcode") != null);
		root(pActivity).findViewWithTag("tradefund_zhuanhuan_outcode").performClick();
		pick("519888");
		select(pActivity, "tradefund_zhuanhuan_incode", "519889");
		((EditText) root(pActivity).findViewWithTag("tradefund_zhuanhuan_fene")).setText("1000");
		confirm(view(pActivity, LayoutBase.class), "转换份额：1000", "转换委托已受理");
		// 1000 shares at 1.0000 became 500 shares at 2.0000
		assertEquals("500.00", TztTestTrade.ask(137).Ans.GetString("Grid").split("519889\\|")[1].split("\\|")[3]);
	}

	/** J20: sets a held fund's dividend mode; the new mode shows when the fund is picked again. */
	@Test
	public void fundDividendMode() throws Exception {
		TztTestLogin.stock();
		Activity pActivity = open(2516);
		waitFor("page", () -> root(pActivity).findViewWithTag("tradefund_fenhong_kefenhong") != null);
		root(pActivity).findViewWithTag("tradefund_fenhong_kefenhong").performClick();
		pick("519888");
		assertEquals("红利再投资", text(pActivity, "tradefund_fenhong_jjcurrendset"));
		select(pActivity, "tradefund_fenhong_jjfenhongtype", "现金分红");
		confirm(view(pActivity, LayoutBase.class), "分红方式: 现金分红", "分红方式已设置为现金分红");
		Activity pAgain = open(2516);
		waitFor("page", () -> root(pAgain).findViewWithTag("tradefund_fenhong_kefenhong") != null);
		root(pAgain).findViewWithTag("tradefund_fenhong_kefenhong").performClick();
		pick("519888");
		assertEquals("现金分红", text(pAgain, "tradefund_fenhong_jjcurrendset"));
	}

	/** J20: opens a fund account at a fund company; a second opening there is refused. */
	@Test
	public void fundAccountOpening() throws Exception {
		TztTestLogin.stock();
		Activity pActivity = open(2527);
		waitFor("page", () -> root(pActivity).findViewWithTag("tradefund_kaihu_jjgsname") != null);
		root(pActivity).findViewWithTag("tradefund_kaihu_jjgsname").performClick();
		pick("华安基金");
		assertEquals("16", text(pActivity, "tradefund_kaihu_jjgscode"));
		confirm(view(pActivity, LayoutBase.class), "基金公司代码: 16", "开户成功");
		assertTrue(TztTestTrade.ask(154).Ans.GetString("Grid").contains("16|华安基金|1610001234|"));
	}

	/** J21: buys a quote repo product for an amount; the cash goes down by it. */
	@Test
	public void quoteRepo() throws Exception {
		TztTestLogin.stock();
		double dCash = cash();
		TztDealPassParam.SetParam("PARAM_BJHGSTOCKCODE", "205001");
		Activity pActivity = open(3501);
		waitFor("product", () -> edit(pActivity, "输入委托金额") != null && "1000".equals(edit(pActivity, "输入委托金额").getText().toString()));
		edit(pActivity, "输入委托金额").setText("5000");
		confirm(view(pActivity, TztTradeBJHGBuy.class), "委托金额：5000", "报价回购委托已提交");
		assertEquals(dCash - 5000, cash(), 0.001);
	}

	/** J21: ordinary IPO subscription with the stock account: the new share's price and quota, then an order. */
	@Test
	public void ipoSubscription() throws Exception {
		TztTestLogin.stock();
		Activity pActivity = open(12318);
		waitFor("IPO page", () -> root(pActivity).findViewWithTag("tzttrade_xingushengou_code") != null);
		((EditText) root(pActivity).findViewWithTag("tzttrade_xingushengou_code")).setText("732456");
		waitFor("new share", () -> "新华股份".equals(text(pActivity, "tzttrade_xingushengou_name")));
		assertEquals("8.80", text(pActivity, "tzttrade_xingushengou_jiage"));
		assertEquals("3000", text(pActivity, "tzttrade_xingushengou_edu"));
		((EditText) root(pActivity).findViewWithTag("tzttrade_xingushengou_count")).setText("1000");
		view(pActivity, TztTradeNewStockBuyLayout.class).GoToTrade();
		waitFor("confirmation", () -> dialogText().contains("732456"));
		clickDialog("确定");
		waitFor("order answer", () -> dialogText().contains("申购委托已提交"));
	}

	/** J22: a NEEQ limit buy: the share's maximum volume, then the order takes the cash. */
	@Test
	public void neeqOrder() throws Exception {
		TztTestLogin.stock();
		double dCash = cash();
		TztDealPassParam.SetParam("PARAM_STOCKCODE", "430002");
		Activity pActivity = open(3005);
		waitFor("maximum volume", () -> edit(pActivity, "可买:") != null);
		((EditText) TztTestLogin.view(pActivity, "tzt_trade_edit_price")).setText("5.30");
		edit(pActivity, "可买:").setText("1000");
		GjscTradeSanBan pPage = view(pActivity, GjscTradeSanBan.class);
		pPage.GoToTradeInfo();
		waitFor("confirmation", () -> dialogText().contains("430002"));
		clickDialog("确定");
		waitFor("order answer", () -> dialogText().contains("委托已提交"));
		assertEquals(dCash - 5300, cash(), 0.001);
	}

	/** Opens the fixed investment page for sFund, once the fund's details are in. */
	Activity planPage(String sFund) throws Exception {
		TztDealPassParam.SetParam("PARAM_STOCKCODE", sFund);
		Activity pActivity = open(2604);
		waitFor("fund details", () -> text(pActivity, "funddtkh_fundname").length() > 0);
		return pActivity;
	}

	/** J20: a fixed investment plan into a fund; the plan is then listed. */
	@Test
	public void fundFixedInvestment() throws Exception {
		TztTestLogin.stock();
		Activity pActivity = planPage("519888");
		assertEquals("货币增利A", text(pActivity, "funddtkh_fundname"));
		((EditText) root(pActivity).findViewWithTag("funddtkh_touzijine")).setText("500");
		confirm(view(pActivity, LayoutBase.class), "投资金额：500", "定投申请已受理");
		assertTrue(TztTestTrade.ask(553).Ans.GetString("Grid").contains("|519888|货币增利A|51|500.00|"));
	}

	/**
	 * Fund amount, share and risk checks: a conversion of more shares than held, a plan below the
	 * fund's least amount, and a plan into a fund riskier than the client may take.
	 */
	@Test
	public void fundAmountShareAndRiskChecks() throws Exception {
		TztTestLogin.stock();
		Activity pActivity = open(2517);
		waitFor("page", () -> root(pActivity).findViewWithTag("tradefund_zhuanhuan_outcode") != null);
		root(pActivity).findViewWithTag("tradefund_zhuanhuan_outcode").performClick();
		pick("519888");
		select(pActivity, "tradefund_zhuanhuan_incode", "519889");
		((EditText) root(pActivity).findViewWithTag("tradefund_zhuanhuan_fene")).setText("90000");
		confirm(view(pActivity, LayoutBase.class), "转换份额：90000", "转换份额超过可用份额");
		Activity pPlan = planPage("519890");
		((EditText) root(pPlan).findViewWithTag("funddtkh_touzijine")).setText("200");
		confirm(view(pPlan, LayoutBase.class), "投资金额：200", "投资金额低于最低金额1000");
		Activity pRisky = planPage("519889");
		((EditText) root(pRisky).findViewWithTag("funddtkh_touzijine")).setText("500");
		confirm(view(pRisky, LayoutBase.class), "投资金额：500", "风险等级(中高风险)高于您的风险承受能力(稳健型)");
	}

	/** J21: securities lending: the shares that may be lent, then a loan that takes them. */
	@Test
	public void securitiesLending() throws Exception {
		TztTestLogin.stock();
		Activity pActivity = open(12350);
		waitFor("page", () -> root(pActivity).findViewWithTag("tzttraderzrq_zqcj_code") != null);
		((EditText) root(pActivity).findViewWithTag("tzttraderzrq_zqcj_code")).setText("600000");
		waitFor("lendable shares", () -> "浦发银行".equals(text(pActivity, "tzttraderzrq_zqcj_name")) && text(pActivity, "tzttraderzrq_zqcj_keyong").length() > 0);
		long nLendable = Long.parseLong(text(pActivity, "tzttraderzrq_zqcj_keyong"));
		((EditText) root(pActivity).findViewWithTag("tzttraderzrq_zqcj_count")).setText("500");
		confirm(view(pActivity, LayoutBase.class), "融出数量：500", "出借委托已提交");
		assertEquals("" + (nLendable - 500), TztTestTrade.ask(7007, "StockCode", "600000").Ans.GetString("Answerno"));
	}

	/** J21: cash management: opens the sweep into a money fund, keeping an amount back in cash. */
	@Test
	public void cashManagement() throws Exception {
		TztTestLogin.stock();
		Activity pActivity = open(4210);
		select(pActivity, "openui_ht_jjgsmc", "华泰资管");
		select(pActivity, "openui_ht_jjdm", "000701");
		((EditText) root(pActivity).findViewWithTag("openui_ht_moneyvalue")).setText("2000");
		confirm(view(pActivity, LayoutBase.class), "基金代码：000701", "现金理财服务开通成功");
		assertTrue(TztTestTrade.ask(530).Ans.GetString("Grid").contains("|000701|天天发货币B|2000.00|"));
	}
}
