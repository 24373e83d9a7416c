package jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.util.ReflectionHelpers.getField;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.TztTestPages.*;
import static testsupport.TztTestTrade.cell;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.Spinner;
import android.view.View;
import android.webkit.WebView;

import cnhj.basehqtrade.GjscStyleHq.GjscTradeSanBan;

import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.layout.tradelayout.TradeJobsTest;
import com.zalravel.android.simple.layout.tradelayout.TztTradeBJHGBuy;
import com.zalravel.android.simple.layout.tradelayout.TztTradeNewStockBuyLayout;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.ui.TableTradeCanvas;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.math.BigDecimal;
import java.util.Arrays;

import static jobs.MarginFundJobsTest.press;
import static jobs.MarginFundJobsTest.tapRow;

import testsupport.TztTestLogin;
import testsupport.TztTestTrade;

/**
 * Jobs beyond fund purchase: fund conversion, dividend mode, fund account
 * opening, fixed investment, quote repo, ordinary IPO subscription, cash management, securities
 * lending and NEEQ orders, through the app's own pages against the broker-server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class FundProductJobsTest {
	@After
	public void tearDown() {
		closePages();
	}

	/** Clicks the view tagged sTag once the page shows it and picks the entry with sItem in the list dialog it opens (MyDialog 909). */
	static void pick(Activity pActivity, String sTag, String sItem) throws Exception {
		waitFor("page", () -> root(pActivity).findViewWithTag(sTag) != null);
		pick(root(pActivity).findViewWithTag(sTag), sItem);
	}

	/** Clicks pField and picks the entry with sItem in the list dialog it opens. */
	static void pick(View pField, String sItem) throws Exception {
		pField.performClick();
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

	/** Presses the page's button 确定, as a user does, accepts the confirmation with sConfirm and waits for the answer sAnswer. */
	static String confirm(View pPage, String sConfirm, String sAnswer) throws Exception {
		press(pPage, "确定");
		return accept(sConfirm, sAnswer);
	}

	static double cash() throws Exception {
		return Double.parseDouble(TztTestTrade.ask(381).Ans.GetString("answerno"));
	}

	/** Converts shares of one fund into another fund of the same company. */
	@Test
	public void fundConversion() throws Exception {
		TztTestLogin.stock();
		Activity pActivity = open(2517);
		pick(pActivity, "tradefund_zhuanhuan_outcode", "519888");
		select(pActivity, "tradefund_zhuanhuan_incode", "519889");
		setText(root(pActivity), "tradefund_zhuanhuan_fene", "1000");
		confirm(view(pActivity, LayoutBase.class), "转换份额：1000", "转换委托已受理");
		// 1000 shares at 1.0000 became 500 shares at 2.0000
		assertEquals("500.00", cell(TztTestTrade.ask(137), 0, "519889", 4));
	}

	/** Sets a held fund's dividend mode; the new mode shows when the fund is picked again. */
	@Test
	public void fundDividendMode() throws Exception {
		TztTestLogin.stock();
		Activity pActivity = open(2516);
		pick(pActivity, "tradefund_fenhong_kefenhong", "519888");
		assertEquals("红利再投资", text(pActivity, "tradefund_fenhong_jjcurrendset"));
		select(pActivity, "tradefund_fenhong_jjfenhongtype", "现金分红");
		confirm(view(pActivity, LayoutBase.class), "分红方式: 现金分红", "分红方式已设置为现金分红");
		Activity pAgain = open(2516);
		pick(pAgain, "tradefund_fenhong_kefenhong", "519888");
		assertEquals("现金分红", text(pAgain, "tradefund_fenhong_jjcurrendset"));
	}

	/**
	 * The quote repo menu (3515) from the 交易 tab: a product picked on its 可选产品 row (3508) is bought for an
	 * amount, the cash goes down by it; the buy shows on 委托查询 as an open order, and a tap on its row on 提前购回
	 * ends it early: the amount comes back with a day's early-end yield (0.72%).
	 */
	@Test
	public void quoteRepo() throws Exception {
		TztTestLogin.stock();
		WebPagesJobsTest.webRoot();
		double dCash = cash();
		Activity pRoot = WebPagesJobsTest.mainScreen();
		String sTotal = total(pRoot);
		Activity pMenu = WebPagesJobsTest.follow(pRoot, WebPagesJobsTest.tab(pRoot, "交易"), "报价回购");
		Activity pProducts = tapRow(pMenu, "可选产品");
		String[][] ayProducts = WebPagesJobsTest.table(pProducts);
		int nRow = 1;
		while (!ayProducts[nRow][0].equals("205001"))
			nRow++;
		// a tap selects the product (no detail page here), whose 买入 opens the order page
		TableTradeCanvas pTable = page(pProducts, TableTradeCanvas.class);
		TradeStateJobsTest.tapTableRow(pTable, nRow);
		press(pTable, "买入");
		Activity pBuy = open(waitForValue("order page", () -> shadowOf(pProducts).getNextStartedActivity()));
		waitFor("product", () -> edit(pBuy, "输入委托金额") != null && "1000".equals(edit(pBuy, "输入委托金额").getText().toString()));
		edit(pBuy, "输入委托金额").setText("5000");
		confirm(view(pBuy, TztTradeBJHGBuy.class), "委托金额：5000", "报价回购委托已提交");
		String sNo = dialogText().replaceAll("(?s).*合同号：(\\d+).*", "$1");
		assertEquals(dCash - 5000, cash(), 0.001);
		// 总资产 counts the open order
		assertEquals(sTotal, total(pRoot));
		String sOrders = Arrays.deepToString(WebPagesJobsTest.table(tapRow(pMenu, "委托查询")));
		assertTrue(sOrders, sOrders.contains(sNo + ", 205001, 报价回购7天, 5000.00, 已报, 可撤"));
		Activity pEarly = tapRow(pMenu, "提前购回");
		String[][] ayContracts = WebPagesJobsTest.table(pEarly);
		nRow = 1;
		while (!ayContracts[nRow][1].equals(sNo))
			nRow++;
		TradeStateJobsTest.tapTableRow(page(pEarly, TableTradeCanvas.class), nRow);
		accept("提前回购处理", "提前购回已受理，购回金额5000.10，合同号：" + sNo);
		assertEquals(dCash + 0.10, cash(), 0.001);
	}

	/** 总资产 on the 资金 page of the 交易 tab of the main screen pRoot. */
	static String total(Activity pRoot) throws Exception {
		Activity pFunds = WebPagesJobsTest.follow(pRoot, WebPagesJobsTest.tab(pRoot, "交易"), "资金");
		return WebPagesJobsTest.request(WebPagesJobsTest.web(root(pFunds))).getString("GRID").split("\r\n")[1].split("\\|")[5];
	}

	/** Ordinary IPO subscription with the stock account: the new share's price and quota, then an order. */
	@Test
	public void ipoSubscription() throws Exception {
		TztTestLogin.stock();
		Activity pActivity = open(12318);
		waitFor("IPO page", () -> root(pActivity).findViewWithTag("tzttrade_xingushengou_code") != null);
		setText(root(pActivity), "tzttrade_xingushengou_code", "732456");
		waitFor("new share", () -> "新华股份".equals(text(pActivity, "tzttrade_xingushengou_name")));
		assertEquals("8.80", text(pActivity, "tzttrade_xingushengou_jiage"));
		assertEquals("3000", text(pActivity, "tzttrade_xingushengou_edu"));
		setText(root(pActivity), "tzttrade_xingushengou_count", "1000");
		press(view(pActivity, TztTradeNewStockBuyLayout.class), "确定");
		accept("732456", "申购委托已提交");
	}

	/**
	 * A NEEQ limit buy below the last price (5.30), once the share's maximum volume and transfer type are in,
	 * rests with its cash held, which a money fund purchase may not use; the order page's cancel tab lists the NEEQ
	 * orders, not a resting stock order, and cancels it: the cash is free again.
	 */
	@Test
	public void neeqOrderRestsAndIsCancelled() throws Exception {
		TztTestLogin.stock();
		WebPagesJobsTest.webRoot();
		// a stock buy on the buy page, below the last price 10.35: it rests
		TradeJobsTest.buy("600000", "10.00", "100");
		BigDecimal pCash = TradeJobsTest.usable();
		TztDealPassParam.SetParam("PARAM_STOCKCODE", "430002");
		Activity pActivity = open(3005);
		waitFor("maximum volume", () -> edit(pActivity, "可买:") != null);
		// the share's transfer type (5124)
		GjscTradeSanBan pPage = view(pActivity, GjscTradeSanBan.class);
		waitFor("transfer type", () -> "协议转让".equals(getField(pPage, "m_typesoftransferValue")));
		((EditText) TztTestLogin.view(pActivity, "tzt_trade_edit_price")).setText("5.20");
		edit(pActivity, "可买:").setText("1000");
		press(pPage, "买入");
		accept("430002", "委托已提交");
		assertEquals(pCash.subtract(new BigDecimal("5200.00")), TradeJobsTest.usable());
		// what the orders hold pays for no fund: the money fund purchase (2652) offers the usable cash, and refuses more
		Activity pFund = exchangeFundPage(tapRow(open(2650), "货币申购"), "gl_huobi_shengou_", "519800", "添利货币");
		assertEquals(TradeJobsTest.usable().doubleValue(), Double.parseDouble(text(pFund, "gl_huobi_shengou_zhijin")), 0.001);
		setText(root(pFund), "gl_huobi_shengou_jine", "" + (TradeJobsTest.usable().longValue() / 100 + 1));
		confirm(view(pFund, LayoutBase.class), "申购份额：", "可用资金不足");
		WebView pTab = WebPagesJobsTest.web(pPage, "tztsanbanstockjycedansmallurl");
		Activity pList = WebPagesJobsTest.follow(pActivity, pTab, "可撤委托");
		String[][] ayRows = WebPagesJobsTest.table(pList);
		int nRow = ayRows.length - 1;
		assertEquals("430002|5.20|已报", String.join("|", ayRows[nRow][2], ayRows[nRow][5], ayRows[nRow][8]));
		assertTrue(Arrays.stream(ayRows).noneMatch(r -> r[2].equals("600000")));
		TableTradeCanvas pTable = page(pList, TableTradeCanvas.class);
		TradeStateJobsTest.chooseRow(pList, pTable, nRow);
		press(pTable, "撤单");
		accept("撤单确认信息", "撤单请求已提交");
		assertEquals(pCash, TradeJobsTest.usable());
	}

	/** Opens the fixed investment page for sFund, once the fund's details are in. */
	static Activity planPage(String sFund) throws Exception {
		TztDealPassParam.SetParam("PARAM_STOCKCODE", sFund);
		Activity pActivity = open(2604);
		waitFor("fund details", () -> text(pActivity, "funddtkh_fundname").length() > 0);
		return pActivity;
	}

	/** A fixed investment plan of sAmount into 519888 made on its page; the plan's number. */
	static String plan(String sAmount) throws Exception {
		Activity pActivity = planPage("519888");
		setText(root(pActivity), "funddtkh_touzijine", sAmount);
		confirm(view(pActivity, LayoutBase.class), "投资金额：" + sAmount, "定投申请已受理");
		return dialogText().replaceAll("(?s).*定投编号：(\\d+).*", "$1");
	}

	/** A fixed investment plan into a fund; the plan is then listed. */
	@Test
	public void fundFixedInvestment() throws Exception {
		TztTestLogin.stock();
		plan("500");
		assertTrue(TztTestTrade.ask(553).Ans.GetString("Grid").contains("|519888|货币增利A|51|500.00|"));
	}

	/** A weekly plan made on the fund menu's 定投申请 (基金交易 of the 交易 tab) is kept as weekly (扣款周期 2). */
	@Test
	public void fundFixedInvestmentWeekly() throws Exception {
		TztTestLogin.stock();
		WebPagesJobsTest.webRoot();
		Activity pRoot = WebPagesJobsTest.mainScreen();
		Activity pActivity = tapRow(WebPagesJobsTest.follow(pRoot, WebPagesJobsTest.tab(pRoot, "交易"), "基金交易"), "定投申请");
		waitFor("page", () -> root(pActivity).findViewWithTag("funddtkh_fundcode") != null);
		setText(root(pActivity), "funddtkh_fundcode", "519888");
		waitFor("fund details", () -> text(pActivity, "funddtkh_fundname").length() > 0);
		select(pActivity, "funddtkh_koukuantype", "每周");
		setText(root(pActivity), "funddtkh_touzijine", "500");
		confirm(view(pActivity, LayoutBase.class), "投资金额：500", "定投申请已受理");
		String sNo = dialogText().replaceAll("(?s).*定投编号：(\\d+).*", "$1");
		assertEquals("2", cell(TztTestTrade.ask(553), 0, sNo, 8));
	}

	/** The fund of the cash management service opened (one is opened into 000700 on 合约开通, 4203, when there is none). */
	static String cashService() throws Exception {
		if (TztTestTrade.ask(530).Ans.GetInt("MaxCount") <= 0)
			openContract(open(4203), "000700");
		return cell(TztTestTrade.ask(530), 2);
	}

	/** Opens the cash management contract into sFund of 华泰资管 on the contract page pActivity shows. */
	static void openContract(Activity pActivity, String sFund) throws Exception {
		select(pActivity, "openui_jjgsmc", "华泰资管");
		select(pActivity, "openui_jjdm", sFund);
		confirm(view(pActivity, LayoutBase.class), "合约开通", "现金理财服务开通成功");
	}

	/** Ends the cash management contract into sFund on the page pActivity shows (合约注销, 4209). */
	static void endContract(Activity pActivity, String sFund) throws Exception {
		select(pActivity, "cancelxjlc_jjdm", sFund);
		waitFor("contract", () -> text(pActivity, "cancelxjlc_xieyiid").length() > 0);
		confirm(view(pActivity, LayoutBase.class), "合约注销", "现金理财服务已取消");
	}

	/** An exchange fund purchase (2119, the 场内基金 menu's 交易所基金申购) of structured parent fund shares by amount, at the net value 1.25. */
	@Test
	public void exchangeFundPurchase() throws Exception {
		TztTestLogin.stock();
		double dCash = cash();
		long nParent = Long.parseLong(TztTestTrade.ask(6001, "StockCode", "502000", "DIRECTION", "47").Ans.GetString("Split_amount"));
		WebPagesJobsTest.webRoot();
		Activity pRoot = WebPagesJobsTest.mainScreen();
		String sTotal = total(pRoot);
		Activity pActivity = tapRow(tapRow(WebPagesJobsTest.follow(pRoot, WebPagesJobsTest.tab(pRoot, "交易"), "基金交易"), "场内基金"), "交易所基金申购");
		waitFor("page", () -> root(pActivity).findViewWithTag("trade_code") != null);
		setText(root(pActivity), "trade_code", "502000");
		waitFor("fund", () -> !view(pActivity, LayoutBase.class).m_bHaveSending);
		setText(root(pActivity), "trade_money", "5000");
		confirm(view(pActivity, LayoutBase.class), "股票名称：稳进分级", "申购委托已提交");
		assertEquals(dCash - 5000, cash(), 0.001);
		assertEquals("" + (nParent + 4000), TztTestTrade.ask(6001, "StockCode", "502000", "DIRECTION", "47").Ans.GetString("Split_amount"));
		// 总资产 keeps the shares' value
		assertEquals(sTotal, total(pRoot));
	}

	/**
	 * Buys exchange money fund shares (2652, from the money fund menu 2650); the cash goes down
	 * at 100 a share; redeems some of them (2653), and the cash goes up again.
	 */
	@Test
	public void moneyFundPurchaseAndRedemption() throws Exception {
		TztTestLogin.stock();
		double dCash = cash();
		Activity pActivity = exchangeFundPage(tapRow(open(2650), "货币申购"), "gl_huobi_shengou_", "519800", "添利货币");
		setText(root(pActivity), "gl_huobi_shengou_jine", "30");
		confirm(view(pActivity, LayoutBase.class), "申购份额：30", "申购委托已提交");
		assertEquals(dCash - 3000, cash(), 0.001);
		Activity pRedeem = exchangeFundPage(tapRow(open(2650), "货币赎回"), "gl_huobi_shuhui_", "519800", "添利货币");
		// the shares held came (117), the form stays
		waitFor("shares held", () -> "519800".equals(text(pRedeem, "gl_huobi_shuhui_jjcode")) && !view(pRedeem, LayoutBase.class).m_bHaveSending);
		setText(root(pRedeem), "gl_huobi_shuhui_jine", "10");
		confirm(view(pRedeem, LayoutBase.class), "赎回份额：10", "赎回委托已提交");
		assertEquals(dCash - 2000, cash(), 0.001);
	}

	/**
	 * Ends a fixed investment plan from the list of plans (2607, the fund menu's 已定投基金): a tap on its row opens its detail page, back on
	 * the list its 定投销户 button asks to confirm with the plan's number.
	 */
	@Test
	public void fundPlanCancel() throws Exception {
		TztTestLogin.stock();
		String sNo = plan("300");
		WebPagesJobsTest.webRoot();
		Activity pRoot = WebPagesJobsTest.mainScreen();
		Activity pActivity = tapRow(WebPagesJobsTest.follow(pRoot, WebPagesJobsTest.tab(pRoot, "交易"), "基金交易"), "已定投基金");
		String[][] ayPlans = WebPagesJobsTest.table(pActivity);
		int nRow = 1;
		while (!ayPlans[nRow][0].equals(sNo))
			nRow++;
		TableTradeCanvas pTable = page(pActivity, TableTradeCanvas.class);
		TradeStateJobsTest.chooseRow(pActivity, pTable, nRow);
		press(pTable, "定投销户");
		assertTrue(pTable.m_pDialog.m_sErrorContent, pTable.m_pDialog.m_sErrorContent.contains("定投编号：" + sNo));
		accept("销户确认信息", "定投已取消，定投编号：" + sNo);
		assertFalse(TztTestTrade.ask(553).Ans.GetString("Grid").contains(sNo + "|"));
	}

	/** Opens the structured fund split page (4752) for 502000, once its available amount is in. */
	Activity structuredPage(String sTag) throws Exception {
		Activity pActivity = open(4752);
		waitFor("page", () -> root(pActivity).findViewWithTag(sTag + "code") != null);
		setText(root(pActivity), sTag + "code", "502000");
		waitFor("available", () -> "稳进分级".equals(text(pActivity, sTag + "name")) && text(pActivity, sTag + "cancount").length() > 0);
		return pActivity;
	}

	/** Splits structured parent fund shares into A and B shares. */
	@Test
	public void structuredFundSplit() throws Exception {
		TztTestLogin.stock();
		Activity pSplit = structuredPage("fundpanhou_fenchai_");
		long nParent = Long.parseLong(text(pSplit, "fundpanhou_fenchai_cancount"));
		setText(root(pSplit), "fundpanhou_fenchai_amount", "2000");
		confirm(view(pSplit, LayoutBase.class), "分拆数量:2000", "分拆委托已提交");
		assertEquals("" + (nParent - 2000), TztTestTrade.ask(6001, "StockCode", "502000", "DIRECTION", "47").Ans.GetString("Split_amount"));
	}

	/** Merges structured LOF A and B shares into parent shares on the LOF page (2621, from the LOF menu 2620). */
	@Test
	public void lofMerge() throws Exception {
		TztTestLogin.stock();
		Activity pActivity = exchangeFundPage(tapRow(open(2620), "基金拆分合并"), "gl_lof_", "502000", "稳进分级");
		long nParent = Long.parseLong(text(pActivity, "gl_lof_keyongshuliang"));
		assertEquals("合并份额", text(pActivity, "gl_lof_caozhuotype"));
		setText(root(pActivity), "gl_lof_jine", "1000");
		confirm(view(pActivity, LayoutBase.class), "份额：1000", "合并委托已提交");
		assertEquals("" + (nParent + 2000), TztTestTrade.ask(6001, "StockCode", "502000", "DIRECTION", "47").Ans.GetString("Split_amount"));
	}

	/** Opens the fund menu's ETF subscription row sRow with the ETF 510888 typed into sCodeTag, once its name is in. */
	Activity etfPage(Activity pMenu, String sRow, String sCodeTag, String sNameTag) throws Exception {
		Activity pActivity = tapRow(pMenu, sRow);
		waitFor("page", () -> root(pActivity).findViewWithTag(sCodeTag) != null);
		setText(root(pActivity), sCodeTag, "510888");
		waitFor("ETF", () -> "红利精选ETF".equals(text(pActivity, sNameTag)) && !view(pActivity, LayoutBase.class).m_bHaveSending);
		return pActivity;
	}

	/**
	 * ETF subscription in cash (4352), then by handing in a component stock held (4353), both
	 * from the fund menu of the 交易 tab; the shares handed in can no longer be sold.
	 */
	@Test
	public void etfSubscription() throws Exception {
		TztTestLogin.stock();
		double dCash = cash();
		long nAvailable = Long.parseLong(TradeJobsTest.offered(2104, "600000"));
		WebPagesJobsTest.webRoot();
		Activity pRoot = WebPagesJobsTest.mainScreen();
		Activity pMenu = WebPagesJobsTest.follow(pRoot, WebPagesJobsTest.tab(pRoot, "交易"), "基金交易");
		Activity pMoney = etfPage(pMenu, "现金认购", "moneryrg_jjcode", "moneyrg_jjname");
		setText(root(pMoney), "moneyrg_rgcount", "5000");
		confirm(view(pMoney, LayoutBase.class), "委托数量：5000", "认购委托已提交");
		assertEquals(dCash - 5000, cash(), 0.001);
		Activity pStock = etfPage(pMenu, "股票认购", "stockrg_jjcode", "stockrg_jjname");
		pick(pStock, "stockrg_stockcode", "600000");
		setText(root(pStock), "stockrg_rgcount", "1000");
		confirm(view(pStock, LayoutBase.class), "委托数量：1000", "认购委托已提交");
		// the sell page's 可卖
		assertEquals("" + (nAvailable - 1000), TradeJobsTest.offered(2104, "600000"));
	}

	/** A second cash subscription (4352) on the same page: the ETF typed again is only looked up, and each order goes out once. */
	@Test
	public void etfCashSubscriptionTwice() throws Exception {
		TztTestLogin.stock();
		double dCash = cash();
		WebPagesJobsTest.webRoot();
		Activity pRoot = WebPagesJobsTest.mainScreen();
		Activity pMoney = etfPage(WebPagesJobsTest.follow(pRoot, WebPagesJobsTest.tab(pRoot, "交易"), "基金交易"), "现金认购", "moneryrg_jjcode", "moneyrg_jjname");
		setText(root(pMoney), "moneyrg_rgcount", "5000");
		confirm(view(pMoney, LayoutBase.class), "委托数量：5000", "认购委托已提交");
		clickDialog("确定");
		setText(root(pMoney), "moneryrg_jjcode", "510888");
		waitFor("ETF", () -> "红利精选ETF".equals(text(pMoney, "moneyrg_jjname")) && !view(pMoney, LayoutBase.class).m_bHaveSending);
		assertEquals(dCash - 5000, cash(), 0.001);
		setText(root(pMoney), "moneyrg_rgcount", "3000");
		confirm(view(pMoney, LayoutBase.class), "委托数量：3000", "认购委托已提交");
		assertEquals(dCash - 8000, cash(), 0.001);
	}

	/** Exits a wealth product held (4223, the fund menu's 理财赎回) picked from the products held; the shares go down. */
	@Test
	public void wealthProductExit() throws Exception {
		TztTestLogin.stock();
		WebPagesJobsTest.webRoot();
		Activity pRoot = WebPagesJobsTest.mainScreen();
		Activity pActivity = tapRow(WebPagesJobsTest.follow(pRoot, WebPagesJobsTest.tab(pRoot, "交易"), "基金交易"), "理财赎回");
		pick(pActivity, "gl_tuichu_kerengou", "519888");
		waitFor("product", () -> "货币增利A".equals(text(pActivity, "gl_tuichu_jjname")) && !view(pActivity, LayoutBase.class).m_bHaveSending);
		String sBefore = cell(TztTestTrade.ask(355), 2);
		setText(root(pActivity), "gl_tuichu_jine", "1000");
		confirm(view(pActivity, LayoutBase.class), "退出金额：1000", "赎回委托已受理");
		assertEquals(Double.parseDouble(sBefore) - 1000, Double.parseDouble(cell(TztTestTrade.ask(355), 2)), 0.001);
	}

	/** Fund risk check: a plan into a fund riskier than the client may take is refused. */
	@Test
	public void fundRiskCheck() throws Exception {
		TztTestLogin.stock();
		Activity pRisky = planPage("519889");
		setText(root(pRisky), "funddtkh_touzijine", "500");
		confirm(view(pRisky, LayoutBase.class), "投资金额：500", "风险等级(中高风险)高于您的风险承受能力(稳健型)");
	}

	/**
	 * Securities lending: the shares that may be lent, then a loan that takes them; a share of
	 * [quote_stocks] (601318, none held) gets its shareholder account, and its loan is ruled on its lendable shares.
	 */
	@Test
	public void securitiesLending() throws Exception {
		TztTestLogin.stock();
		long nAvailable = Long.parseLong(TradeJobsTest.offered(2104, "600000"));
		Activity pActivity = open(12350);
		waitFor("page", () -> root(pActivity).findViewWithTag("tzttraderzrq_zqcj_code") != null);
		setText(root(pActivity), "tzttraderzrq_zqcj_code", "600000");
		waitFor("lendable shares", () -> "浦发银行".equals(text(pActivity, "tzttraderzrq_zqcj_name")) && text(pActivity, "tzttraderzrq_zqcj_keyong").length() > 0);
		long nLendable = Long.parseLong(text(pActivity, "tzttraderzrq_zqcj_keyong"));
		setText(root(pActivity), "tzttraderzrq_zqcj_count", "500");
		confirm(view(pActivity, LayoutBase.class), "融出数量：500", "出借委托已提交");
		assertEquals("" + (nLendable - 500), TztTestTrade.ask(7007, "StockCode", "600000").Ans.GetString("Answerno"));
		clickDialog("确定");
		setText(root(pActivity), "tzttraderzrq_zqcj_code", "601318");
		waitFor("601318", () -> "中国平安".equals(text(pActivity, "tzttraderzrq_zqcj_name")) && "0".equals(text(pActivity, "tzttraderzrq_zqcj_keyong")));
		setText(root(pActivity), "tzttraderzrq_zqcj_count", "100");
		confirm(view(pActivity, LayoutBase.class), "融出数量：100", "出借数量超过可出借数量0");
		// the lent shares are out of the available ones: the sell page's 可卖
		assertEquals("" + (nAvailable - 500), TradeJobsTest.offered(2104, "600000"));
	}

	/** Types sFund into sTag + "jjcode" of the in-exchange fund page pActivity shows; the page once the fund's name is in. */
	Activity exchangeFundPage(Activity pActivity, String sTag, String sFund, String sName) throws Exception {
		waitFor("page", () -> root(pActivity).findViewWithTag(sTag + "jjcode") != null);
		setText(root(pActivity), sTag + "jjcode", sFund);
		waitFor("fund", () -> sName.equals(text(pActivity, sTag + "jjname")) && !view(pActivity, LayoutBase.class).m_bHaveSending);
		return pActivity;
	}

	/** The cash management service is ended on 合约注销 (4209) when one is open. */
	static void noCashService() throws Exception {
		if (TztTestTrade.ask(530).Ans.GetInt("MaxCount") > 0)
			endContract(open(4209), cashService());
	}

	/**
	 * Registers the cash management service (4471, a row of the 天天盈 menu 4479) into a fund picked from the
	 * list, taking part, with a trigger amount.
	 */
	@Test
	public void cashManagementRegister() throws Exception {
		TztTestLogin.stock();
		noCashService();
		Activity pActivity = tapRow(open(4479), "现金增值登记");
		pick(pActivity, "tradetty_dengji_code", "000701");
		waitFor("fund", () -> "华泰资管".equals(text(pActivity, "tradetty_dengji_gongsi")) && text(pActivity, "tradetty_dengji_kequzijin").length() > 0
				&& !view(pActivity, LayoutBase.class).m_bHaveSending);
		select(pActivity, "tradetty_dengji_status", "参与");
		setText(root(pActivity), "tradetty_dengji_jine", "1500");
		confirm(view(pActivity, LayoutBase.class), "触发金额:1500", "现金理财服务开通成功");
		assertTrue(TztTestTrade.ask(530).Ans.GetString("Grid").contains("|000701|天天发货币B|1500.00|1-参与|"));
	}

	/**
	 * Books a withdrawal from the cash management service for tomorrow on 4214, cancelled on
	 * 4216 from today's bookings (rows of the 现金宝 menu 4201).
	 */
	@Test
	public void cashWithdrawalBooking() throws Exception {
		TztTestLogin.stock();
		String sFund = cashService();
		Activity pBook = tapRow(open(4201), "预约取款");
		select(pBook, "tellermoney_ht_jjgsmc", "华泰资管");
		select(pBook, "tellermoney_ht_jjdm", sFund);
		setText(root(pBook), "tellermoney_ht_tellermoneymoney", "800");
		confirm(view(pBook, LayoutBase.class), "取款金额：800", "预约取款已受理");
		String sNo = dialogText().replaceAll("(?s).*流水号：(\\d+).*", "$1");
		// 天天盈's 预约撤单 (4475) lists it too, though it asks with no dates
		assertTrue(Arrays.stream(WebPagesJobsTest.table(tapRow(open(4479), "预约撤单"))).anyMatch(r -> r[0].equals(sNo)));
		Activity pCancel = tapRow(open(4201), "预约取消");
		select(pCancel, "canceltellermoney_ht_lsh", sNo);
		waitFor("booking", () -> sFund.equals(text(pCancel, "canceltellermoney_ht_jjdm")));
		confirm(view(pCancel, LayoutBase.class), "基金代码：" + sFund, "预约取款已取消，流水号：" + sNo);
		String sToday = MarginFundJobsTest.day(0);
		assertFalse(TztTestTrade.ask(536, "BEGINDATE", sToday, "ENDDATE", sToday).Ans.GetString("Grid").contains(sNo + "|"));
	}

	/**
	 * The cash management contract pages from the 交易 tab's links: a contract opened on 4203 shows
	 * on 4202 with the balance (4204) and state (4205) set; 4206 lists a fund purchase; a withdrawal
	 * to a bank booked on 4207 is cancelled on 4208; 4209 ends the contract.
	 */
	@Test
	public void cashContractPages() throws Exception {
		TztTestLogin.stock();
		WebPagesJobsTest.webRoot();
		noCashService();
		Activity pRoot = WebPagesJobsTest.mainScreen();
		WebView w = WebPagesJobsTest.tab(pRoot, "交易");
		openContract(WebPagesJobsTest.follow(pRoot, w, "合约开通"), "000701");
		Activity pBalance = WebPagesJobsTest.follow(pRoot, w, "额度设置");
		select(pBalance, "setedu_jjdm", "000701");
		waitFor("contract", () -> "天天发货币B".equals(text(pBalance, "setedu_jjdmmc")));
		setText(root(pBalance), "setedu_moneyvalue", "2000");
		confirm(view(pBalance, LayoutBase.class), "额度设置", "保留金额已设置为2000.00");
		Activity pState = WebPagesJobsTest.follow(pRoot, w, "状态设置");
		select(pState, "setstates_jjgs", "华泰资管");
		select(pState, "setstates_jjdm", "000701");
		select(pState, "setstates_statesoption", "停用");
		confirm(view(pState, LayoutBase.class), "状态设置", "服务策略已设置为0-不参与");
		String[] ayContract = WebPagesJobsTest.table(WebPagesJobsTest.follow(pRoot, w, "理财合约"))[1];
		assertEquals("2000.00 0-不参与", ayContract[4] + " " + ayContract[5]);
		// a purchase of the contract's fund on the fund menu's purchase page (2502)
		MarginFundJobsTest.fundOrder(MarginFundJobsTest.fundPage(tapRow(WebPagesJobsTest.follow(pRoot, w, "基金交易"), "基金申购"), "tradefund_shengou_",
				"000701"), "tradefund_shengou_jine", "500", "申购委托已受理");
		String sNo = dialogText().replaceAll("(?s).*委托编号：(\\d+).*", "$1");
		String sOrders = Arrays.deepToString(WebPagesJobsTest.table(WebPagesJobsTest.follow(pRoot, w, "基金当日委托")));
		assertTrue(sOrders, sOrders.contains(sNo + ", 000701, 天天发货币B, 70, 华泰资管, 500.00, 申购"));
		Activity pBook = WebPagesJobsTest.follow(pRoot, w, "预约取款");
		waitFor("bank and next trading day", () -> !view(pBook, LayoutBase.class).m_bHaveSending);
		select(pBook, "tellermoney_outbank", "招商银行");
		select(pBook, "tellermoney_currency", "人民币");
		waitFor("next trading day", () -> text(pBook, "tellermoney_tellermoneydate").length() > 0);
		String sDay = text(pBook, "tellermoney_tellermoneydate");
		setText(root(pBook), "tellermoney_tellermoneymoney", "800");
		confirm(view(pBook, LayoutBase.class), "预约取款", "预约取款已受理");
		Activity pCancel = WebPagesJobsTest.follow(pRoot, w, "预约撤单");
		select(pCancel, "tellerwithdraw_fsdate", sDay);
		waitFor("booking", () -> "800.00".equals(text(pCancel, "tellerwithdraw_qukuanmoney")));
		confirm(view(pCancel, LayoutBase.class), "预约撤单", "预约取款已取消");
		endContract(WebPagesJobsTest.follow(pRoot, w, "合约注销"), "000701");
		assertEquals(0, TztTestTrade.ask(530).Ans.GetInt("MaxCount"));
	}
}
