package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.TztTestPages.*;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import cn.zalravel.tool.Req;

import cnhj.basehqtrade.GjscStyleHq.GjscTradeSanBan;

import com.zalravel.android.simple.activity.tztActivityManager;
import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.config.tztxibugenuiphone5.GenearlWebLayout;
import com.zalravel.android.simple.layout.tradelayout.SanBanSearchType;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.ui.TableTradeCanvas;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static jobs.MarginFundJobsTest.press;
import static jobs.MarginFundJobsTest.tapRow;

import testsupport.TztTestLogin;
import testsupport.TztTestTrade;
import java.util.Arrays;

/**
 * NEEQ jobs beyond the limit order (the NEEQ pages, market query, deal confirmations and
 * deals) and the securities lending pages of the margin account: reservations of refinanced
 * shares and declarations on the broker's special position.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class SanBanJobsTest {
	/** Closes this test's pages, so their refresh timers stop asking the server. */
	@After
	public void closePages() {
		tztActivityManager.popAllActivity();
	}

	/** The rows (header left out) of the table on pActivity, once its query is answered. */
	static String[][] rows(Activity pActivity) throws Exception {
		waitFor("table", () -> view(pActivity, TableTradeCanvas.class) != null);
		TableTradeCanvas pTable = view(pActivity, TableTradeCanvas.class);
		waitFor("rows", () -> pTable.pageData.m_pDwRect != null && pTable.pageData.m_pDwRect.length > 1 && !pTable.m_bHaveSending);
		return Arrays.copyOfRange(pTable.pageData.m_pDwRect, 1, pTable.pageData.m_pDwRect.length);
	}

	/** The NEEQ cancel page opens in the NEEQ tab bar, on its web page, which links to the NEEQ cancel list (3002). */
	@Test
	public void neeqTabPage() throws Exception {
		TztTestLogin.stock();
		WebPagesJobsTest.webRoot();
		Activity pActivity = open(3003);
		waitFor("web page", () -> view(pActivity, GenearlWebLayout.class) != null);
		assertTrue(view(pActivity, GenearlWebLayout.class).m_WebUrl.endsWith("tztsanbanstockjychedanurl"));
		assertEquals("3002", WebPagesJobsTest.tap(pActivity, WebPagesJobsTest.web(root(pActivity)), "可撤委托").getStringExtra("pagetype"));
	}

	/** The market's fixed-price sell declarations of one share, from the NEEQ menu's search page. */
	@Test
	public void neeqMarketQuery() throws Exception {
		TztTestLogin.stock();
		Activity pSearch = tapRow(open(3011), "三板行情");
		waitFor("search page", () -> view(pSearch, SanBanSearchType.class) != null);
		view(pSearch, Spinner.class).setSelection(2);
		edit(pSearch, "股票代码").setText("430002");
		press(view(pSearch, SanBanSearchType.class), "确定");
		String[][] ayRows = rows(open(waitForValue("quotes page", () -> shadowOf(pSearch).getNextStartedActivity())));
		assertEquals(1, ayRows.length);
		assertEquals("430002|中科软件|OS|5.35|1000|", String.join("|", Arrays.copyOf(ayRows[0], 5)) + "|");
	}

	/**
	 * A deal confirmation opened from the intention list with the declaration's seat and
	 * agreement number takes that sell declaration; one with another agreement number is refused.
	 */
	@Test
	public void neeqDeclarationConfirmation() throws Exception {
		TztTestLogin.stock();
		TztDealPassParam.SetParam("PARAM_STOCKCODE", "830799");
		TztDealPassParam.SetParam("PARAM_STOCKOppseatNo", "000321");
		TztDealPassParam.SetParam("PARAM_STOCKConferNo", "100009");
		Activity pActivity = open(3009);
		waitFor("maximum volume", () -> edit(pActivity, "可买:") != null);
		GjscTradeSanBan pPage = view(pActivity, GjscTradeSanBan.class);
		for (String sNo : new String[] { "100009", "100004" }) {
			waitFor("page ready", () -> !pPage.m_bHaveSending);
			((EditText) TztTestLogin.view(pActivity, "tzt_trade_edit_price")).setText("12.20");
			edit(pActivity, "可买:").setText("500");
			TztTestLogin.enter(pActivity, "tzt_trade_edit_yuedingxuhao", sNo);
			press(pPage, "买入");
			accept("约定序号：" + sNo, sNo.equals("100009") ? "无此约定号和席位的对手方申报" : "委托已提交");
			clickDialog("确定");
		}
		assertEquals("", TztTestTrade.ask(199, "StockCode", "830799", "YXMMLB", "HS").Ans.GetString("Grid").split("\r\n", 2)[1]);
		// the 交易 tab's 持仓 list holds the 2000 shares of the data (cost 11.80) and those bought, at their averaged cost, on the
		// Shenzhen account
		WebPagesJobsTest.webRoot();
		Activity pRoot = WebPagesJobsTest.mainScreen();
		Activity pHoldings = WebPagesJobsTest.follow(pRoot, WebPagesJobsTest.tab(pRoot, "交易"), "持仓");
		String[][] ayRows = WebPagesJobsTest.table(WebPagesJobsTest.follow(pHoldings, WebPagesJobsTest.web(root(pHoldings)), "持仓列表"));
		String sHeld = Arrays.stream(ayRows).map(r -> String.join("|", r)).filter(r -> r.startsWith("830799|")).findFirst().orElse("none");
		assertEquals("830799|艾融软件|2500|2500|11.88|12.10|30250.00|550.00|0123456789|SZACCOUNT", sHeld);
	}

	/** A margin client reserves refinanced shares: the pool's rates by term, then a reservation that the pool lends, listed on the margin home's 其他业务 → 预约合约查询 (4085). */
	@Test
	public void lendingReservation() throws Exception {
		TztTestLogin.margin();
		Activity pActivity = open(4082);
		View pRoot = root(pActivity);
		waitFor("page", () -> pRoot.findViewWithTag("tzttradezrt_zrq_yysq_code") != null);
		setText(pRoot, "tzttradezrt_zrq_yysq_code", "600000");
		waitFor("rates", () -> "3.50".equals(text(pRoot, "tzttradezrt_zrq_yysq_shiyong")));
		assertEquals("浦发银行", text(pRoot, "tzttradezrt_zrq_yysq_name"));
		((Spinner) pRoot.findViewWithTag("tzttradezrt_zrq_yysq_qixian")).setSelection(1);
		waitFor("14-day rates", () -> "3.70".equals(text(pRoot, "tzttradezrt_zrq_yysq_shiyong")));
		setText(pRoot, "tzttradezrt_zrq_yysq_count", "1000");
		FundProductJobsTest.confirm(view(pActivity, LayoutBase.class), "预约数量：1000", "转融券预约申请已提交");
		assertEquals("19000", TztTestTrade.cell(TztTestTrade.ask(7000, Req.TOKENTYPE_RZRQ, "StockCode", "600000"), 2));
		WebPagesJobsTest.webRoot();
		Activity pMain = WebPagesJobsTest.mainScreen();
		Activity pHome = WebPagesJobsTest.follow(pMain, WebPagesJobsTest.tab(pMain, "交易"), "融资融券");
		Activity pReserved = tapRow(WebPagesJobsTest.follow(pHome, WebPagesJobsTest.web(root(pHome)), "其他业务"), "预约合约查询");
		String[][] ayReserved = rows(pReserved);
		assertEquals("600000|14|1000", String.join("|", ayReserved[0][1], ayReserved[0][3], ayReserved[0][4]));
		// 申请展期 on its row: the next of the share's terms
		TableTradeCanvas pTable = view(pReserved, TableTradeCanvas.class);
		TradeStateJobsTest.chooseRow(pReserved, pTable, 1);
		press(pTable, "申请展期");
		accept("申请展期", "预约合约" + ayReserved[0][0] + "已展期，期限14改为28");
	}

	/** Rate query (4083): a 业务类别 picked with the 期限 left at 全部 lists the rates of every term (4090). */
	@Test
	public void lendRatesOfEveryTermForABusinessType() throws Exception {
		TztTestLogin.margin();
		WebPagesJobsTest.webRoot();
		Activity pMain = WebPagesJobsTest.mainScreen();
		Activity pHome = WebPagesJobsTest.follow(pMain, WebPagesJobsTest.tab(pMain, "交易"), "融资融券");
		Activity pQuery = tapRow(WebPagesJobsTest.follow(pHome, WebPagesJobsTest.web(root(pHome)), "其他业务"), "转融券预约期限费率查询");
		FundProductJobsTest.select(pQuery, "tzttradezrt_zrq_flcx_ywlb", "转融券");
		dropStartedPages();
		press(root(pQuery), "确定");
		String[][] ayRates = rows(open(waitForValue("rates", () -> shadowOf(pQuery).getNextStartedActivity())));
		assertTrue(Arrays.stream(ayRates).anyMatch(r -> r[2].equals("14")));
	}

}
