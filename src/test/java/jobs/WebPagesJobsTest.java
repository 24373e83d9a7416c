package jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;
import static testsupport.TztTestLogin.idle;
import static testsupport.TztTestPages.*;
import static jobs.MarginFundJobsTest.press;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalravel.httpServer.TztWebHttpServer;
import cnhj.basehqtrade.GjscStyleHq.GjscHqTrend.GjscHqF10Layout;
import cnhj.basehqtrade.GjscStyleHq.GjscJYBuyOrSell;
import cnhj.basehqtrade.GjscStyleHq.GjscTradeSanBan;
import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.StockStruct;
import cnhj.basehqtrade.hkstocktong.htscStyleHqViewPageLayout2;

import com.zalravel.android.simple.activity.tztActivityManager;
import com.zalravel.android.simple.activity.tztCommRootActivity;
import com.zalravel.android.simple.activity.tztKLineSettingsActivity;
import com.zalravel.android.simple.activity.tztPdfViewActivity;
import com.zalravel.android.simple.base.FormBase;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.config.tztxibugenuiphone5.GenearlRootLayout;
import com.zalravel.android.simple.layout.commomlayout.SearchDate;
import com.zalravel.android.simple.layout.commomlayout.ServerSetting;
import com.zalravel.android.simple.layout.commomlayout.TztGridListLayout;
import com.zalravel.android.simple.layout.commomlayout.WebLayout;
import com.zalravel.android.simple.layout.hqlayout.TztHqSettingGenLayout;
import com.zalravel.android.simple.layout.tradelayout.TradeJobsTest;
import com.zalravel.android.simple.layout.tradelayout.JYBuyOrSell;
import com.zalravel.android.simple.layout.tradelayout.TztTradeBankScTransfer;
import com.zalravel.android.simple.layout.tradelayout.TztTradeBankScTransferMore;
import com.zalravel.android.simple.layout.tradelayout.TztTradeFundLayout;
import com.zalravel.android.simple.layout.tradelayout.TztTradeFuturesBuyOrSell;
import com.zalravel.android.simple.struct.operatstruct.TztDealRootInit;
import com.zalravel.android.simple.ui.TableL2HQCanvas;
import com.zalravel.android.simple.ui.TableTradeCanvas;
import com.zalravel.android.simple.ui.UserStockCanvas;

import java.lang.reflect.Constructor;
import java.math.BigDecimal;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.TztServerData;
import server.TztStockActions;

import testsupport.TztTestLogin;
import testsupport.TztTestServer;
import testsupport.TztTestTrade;

/**
 * The H5 pages of the local web root, reached from the main screen's tabs. The host runs no
 * script: a page's links are read as the local web server serves the page (the section its key shows)
 * and handed to the page's own web client, as a tap does; a query page's request (data-req) is sent as
 * its script sends it.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPagesJobsTest {
	@Before
	public void setUp() throws Exception {
		TztTestLogin.init();
		webRoot();
	}

	/** As the app's start-up (TztDealRootInit): the web root copied from the assets, the local web server up. */
	public static void webRoot() throws Exception {
		Constructor<?> pCopy = Class.forName(TztDealRootInit.class.getName() + "$DownloadAjaxFile").getDeclaredConstructor(TztDealRootInit.class);
		pCopy.setAccessible(true);
		((Thread) pCopy.newInstance(new TztDealRootInit(null))).run();
		Rc.GetIns().startHttpServer();
	}

	@After
	public void tearDown() {
		closePages();
		tztActivityManager.popAllActivity();
	}

	/** The main screen's page with the toolbar tab labelled sTab pressed; its web view. */
	public static WebView tab(Activity pRoot, String sTab) throws Exception {
		GenearlRootLayout pLayout = pressTab(pRoot, sTab);
		assertTrue(pLayout._vCurCenterBodyView instanceof WebLayout);
		return web(pLayout._vCurCenterBodyView);
	}

	/** Presses the main screen's toolbar tab labelled sTab. */
	static GenearlRootLayout pressTab(Activity pRoot, String sTab) throws Exception {
		GenearlRootLayout pLayout = page(pRoot, GenearlRootLayout.class);
		for (View pTab : pLayout.pNewToolBar.pLayoutVector)
			if (textView(pTab, sTab) != null)
				pTab.performClick();
		idle(100);
		return pLayout;
	}

	public static Activity mainScreen() throws Exception {
		return open(tztCommRootActivity.class, 1516);
	}

	/** The addresses of the pages the web views showed when found. */
	private static final Map<WebView, String> s_pUrls = new WeakHashMap<WebView, String>();

	/** The web view in pView, once it has loaded its page. */
	static WebView web(View pView) throws Exception {
		WebView w = waitForValue("web page", () -> {
			for (WebView p : views(pView, WebView.class, new ArrayList<WebView>()))
				if (p.isShown() && shadowOf(p).getLastLoadedUrl() != null)
					return p;
			return null;
		});
		s_pUrls.putIfAbsent(w, url(w));
		return w;
	}

	/** The web view in pView that shows the page of key sKey (shown or not: a tab of a pager). */
	public static WebView web(View pView, String sKey) throws Exception {
		WebView w = waitForValue(sKey, () -> {
			for (WebView p : views(pView, WebView.class, new ArrayList<WebView>()))
				if (String.valueOf(url(p)).contains("page=" + sKey))
					return p;
			return null;
		});
		s_pUrls.put(w, url(w));
		return w;
	}

	/** The address of the page w shows: its WebLayout's (the app may load script addresses into the view). */
	static String url(WebView w) {
		for (ViewParent p = w.getParent(); p != null; p = p.getParent())
			if (p instanceof WebLayout)
				return ((WebLayout) p).m_WebUrl;
		return shadowOf(w).getLastLoadedUrl();
	}

	/** The section of the page w shows, as the local web server serves it: the one whose data-page names its key. */
	static String section(WebView w) throws Exception {
		String sUrl = s_pUrls.computeIfAbsent(w, WebPagesJobsTest::url);
		assertTrue(sUrl, sUrl.startsWith(TztWebHttpServer.getServerAddrPort() + "/zlcftajax/index.htm?page="));
		Matcher m = Pattern.compile("[?&]page=([^&]*)").matcher(sUrl);
		assertTrue(m.find());
		String sKey = m.group(1);
		Matcher pSection = Pattern.compile("<section data-page=\"([^\"]*)\"[^>]*>(.*?)</section>", Pattern.DOTALL).matcher(fetch(sUrl));
		while (pSection.find())
			if ((" " + pSection.group(1) + " ").contains(" " + sKey + " "))
				return pSection.group(2);
		throw new AssertionError("no section for " + sKey);
	}

	/** The parameter sName of the address of the page w shows. */
	static String param(WebView w, String sName) {
		Matcher m = Pattern.compile("[?&]" + sName + "=([^&]*)").matcher(s_pUrls.get(w));
		return m.find() ? m.group(1) : "";
	}

	/** The links of the page w shows: label to address (a data-stock link with the stock code the script adds). */
	public static Map<String, String> links(WebView w) throws Exception {
		Map<String, String> pLinks = new LinkedHashMap<String, String>();
		Matcher m = Pattern.compile("<a( data-stock=\"([^\"]*)\")?[^>]* href=\"([^\"]*)\"[^>]*>([^<]*)</a>").matcher(section(w));
		while (m.find())
			pLinks.put(m.group(4), m.group(3).replace("&amp;", "&") + (m.group(2) == null ? "" : "stockcode=" + param(w, m.group(2))));
		return pLinks;
	}

	/** Taps the link labelled sLabel of the page w in pActivity: the page that opens. */
	static Intent tap(Activity pActivity, WebView w, String sLabel) throws Exception {
		String sHref = links(w).get(sLabel);
		assertNotNull(sLabel + " in " + links(w), sHref);
		dropStartedPages();
		assertTrue(shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, sHref));
		return waitForValue(sLabel, () -> shadowOf(pActivity).getNextStartedActivity());
	}

	/** The answer of the request the query page w holds, sent as its script sends it ($name: the page's parameter). */
	public static JSONObject request(WebView w) throws Exception {
		Matcher m = Pattern.compile("data-req=\"([^\"]*)\"").matcher(section(w));
		assertTrue(m.find());
		StringBuffer sReq = new StringBuffer();
		Matcher pName = Pattern.compile("\\$(\\w+)").matcher(m.group(1).replace("&amp;", "&"));
		while (pName.find())
			pName.appendReplacement(sReq, param(w, pName.group(1)));
		pName.appendTail(sReq);
		return new JSONObject(fetch(TztWebHttpServer.getServerAddrPort() + "/reqxml?" + sReq));
	}

	/** The link of the first row of the answer sGrid of the query page w, as its script makes it ($n: the row's column n). */
	static String rowLink(WebView w, String sGrid) throws Exception {
		Matcher m = Pattern.compile("data-link=\"([^\"]*)\"").matcher(section(w));
		assertTrue(m.find());
		String sLink = m.group(1).replace("&amp;", "&");
		String[] ayRow = sGrid.split("\r\n")[1].split("\\|");
		for (int i = ayRow.length - 1; i >= 0; i--)
			sLink = sLink.replace("$" + i, ayRow[i]);
		return sLink;
	}

	/** The pages the links of page w open in pActivity: label to page type, as the labels are given. */
	static String opened(Activity pActivity, WebView w, String... aySLabels) throws Exception {
		StringBuilder p = new StringBuilder();
		for (String sLabel : aySLabels)
			p.append(sLabel).append(' ').append(tap(pActivity, w, sLabel).getStringExtra("pagetype")).append('\n');
		return p.toString();
	}

	/** The pages the rows of the menu page pMenu open: row to page type, as the rows are given. */
	static String rowsOpen(Activity pMenu, String... aySRows) throws Exception {
		StringBuilder p = new StringBuilder();
		for (String sRow : aySRows)
			p.append(sRow).append(' ').append(MarginFundJobsTest.tapRow(pMenu, sRow).getIntent().getStringExtra("pagetype")).append('\n');
		return p.toString();
	}

	/** Opens the page of the link labelled sLabel of page w in pActivity. */
	static Activity follow(Activity pActivity, WebView w, String sLabel) throws Exception {
		return open(tap(pActivity, w, sLabel));
	}

	/**
	 * The rows of the native table page pActivity shows, once its query is answered (row 0 the header). The
	 * answer's getData, on the link thread, shows the rows before it reads their columns (the plan number's of
	 * 2607, …): holding the page waits for a getData under way.
	 */
	static String[][] table(Activity pActivity) throws Exception {
		TableTradeCanvas pTable = page(pActivity, TableTradeCanvas.class);
		waitFor("rows", () -> {
			synchronized (pTable) {
				return !pTable.m_bHaveSending && pTable.pageData.m_pDwRect != null && pTable.pageData.m_pDwRect.length > 1;
			}
		});
		return pTable.pageData.m_pDwRect;
	}

	/**
	 * The 交易 tab's page opens the stock trade pages, the permission pages and the other
	 * trade areas' pages and menus, whose rows open their pages.
	 */
	@Test
	public void tradeTabMenuOpensTheTradePages() throws Exception {
		TztTestLogin.stock();
		Activity pRoot = mainScreen();
		WebView w = tab(pRoot, "交易");
		assertEquals("买入 2151\n卖出 2152\n撤单 2105\n持仓 2107\n资金 2106\n当日委托 2108\n当日成交 2109\n历史成交 2121\n"
				+ "更多查询 2102\n银证转账 2129\n转账查询 2132\n修改密码 2117\n增加账号 2051\n", opened(pRoot, w, "买入", "卖出", "撤单",
						"持仓", "资金", "当日委托", "当日成交", "历史成交", "更多查询", "银证转账", "转账查询", "修改密码", "增加账号"));
		assertEquals("融资融券 4000\n基金交易 2500\n基金盘后 4751\n大宗交易 4731\n现金理财 4210\n报价回购 3515\n国债逆回购 12352\n"
				+ "转融通出借 12350\n新股申购 12318\n三板 3011\n港股通 16015\n个股期权 17601\n期货 4792\n", opened(pRoot, w, "融资融券",
						"基金交易", "基金盘后", "大宗交易", "现金理财", "报价回购", "国债逆回购", "转融通出借", "新股申购", "三板", "港股通",
						"个股期权", "期货"));
		assertEquals("银行转证券 2135\n证券转银行 2136\n银行余额 2138\n资金调拨 2140\n资金归集 2139\n转账流水 2137\n调拨流水 2141\n",
				opened(pRoot, w, "银行转证券", "证券转银行", "银行余额", "资金调拨", "资金归集", "转账流水", "调拨流水"));
		assertEquals("上海风险警示板块权限设置 2157\n上海退市整理板块权限设置 2158\n深证退市整理板块权限设置 2159\n上海风险警示债券协议签署 2160\n"
				+ "深圳风险警示债券协议签署 2161\n质押回购 4771\n", opened(pRoot, w, "上海风险警示板块权限设置", "上海退市整理板块权限设置",
						"深证退市整理板块权限设置", "上海风险警示债券协议签署", "深圳风险警示债券协议签署", "质押回购"));
		assertEquals("开通天天发 4210\n保留金额 4212\n服务查询 4213\n预约取款 4214\n取消天天发 4215\n预约取消 4216\n",
				rowsOpen(follow(pRoot, w, "现金宝"), "开通天天发", "保留金额", "服务查询", "预约取款", "取消天天发", "预约取消"));
		assertEquals("现金增值登记 4471\n现金增值修改 4473\n预约取款 4474\n预约撤单 4475\n现金增值取消 4478\n",
				rowsOpen(follow(pRoot, w, "天天盈"), "现金增值登记", "现金增值修改", "预约取款", "预约撤单", "现金增值取消"));
		// the pages show: buy in the trade tabs, the bank transfer forms, the fund menus
		GjscJYBuyOrSell pBuy = page(follow(pRoot, w, "买入"), GjscJYBuyOrSell.class);
		// its holdings tab (the page's web code appended as type) lists the shares; a row's link puts its code in the form
		WebView pHoldings = web(pBuy, "tztjymychicang");
		assertTrue(url(pHoldings), url(pHoldings).endsWith("page=tztjymychicang&type=12310"));
		// a share other than the form's
		String[] ayLines = request(pHoldings).getString("GRID").split("\r\n");
		int nRow = 1;
		while (ayLines[nRow].startsWith(FormBase.m_StockCode + "|"))
			nRow++;
		String sCode = ayLines[nRow].split("\\|")[0];
		Matcher pLink = Pattern.compile("data-link=\"([^\"]*)\"").matcher(section(pHoldings));
		assertTrue(pLink.find());
		String sLink = pLink.group(1).replace("$type", url(pHoldings).replaceAll(".*[?&]type=", "")).replace("$0", sCode);
		assertEquals("http://action:12310/?stockcode=" + sCode, sLink);
		assertTrue(shadowOf(pHoldings).getWebViewClient().shouldOverrideUrlLoading(pHoldings, sLink));
		waitFor("code in the form", () -> sCode.equals(FormBase.m_StockCode));
		page(follow(pRoot, w, "银证转账"), TztTradeBankScTransfer.class);
		page(follow(pRoot, w, "转股回售"), JYBuyOrSell.class);
		page(follow(pRoot, w, "基金盘后"), TztGridListLayout.class);
		page(follow(pRoot, w, "银行转证券"), TztTradeBankScTransferMore.class);
		// the fund menu's (and its OTC menu's) rows
		Activity pFund = follow(pRoot, w, "基金交易");
		page(MarginFundJobsTest.tapRow(pFund, "基金申购"), TztTradeFundLayout.class);
		assertEquals("定投申请 2604\n现金认购 4352\n", rowsOpen(pFund, "定投申请", "现金认购"));
		// 定投申请's rows say what they hold, in words, not tags
		Activity pPlan = MarginFundJobsTest.tapRow(pFund, "定投申请");
		View pUsable = waitForValue("可用资金 row", () -> textView(root(pPlan), "可用资金"));
		assertNotNull(((View) pUsable.getParent()).findViewWithTag("funddtkh_canusemoney"));
		assertTrue(views(root(pPlan), TextView.class, new ArrayList<>()).stream().noneMatch(p -> p.getText().toString().matches("[a-z]+")));
		assertEquals("OTC当日委托 20051\n", rowsOpen(MarginFundJobsTest.tapRow(pFund, "OTC基金"), "OTC当日委托"));
		// the query menu
		Activity pMore = follow(pRoot, w, "更多查询");
		assertEquals("资金明细 2123\n交割单 2124\n股东资料 2126\n", opened(pMore, web(root(pMore)), "资金明细", "交割单", "股东资料"));
		logOut(pRoot);
		assertTrue(!Rc.isTradeLogined);
	}

	/** The 交易 tab's 退出交易 on the main screen pRoot: the trade accounts are logged out. */
	static void logOut(Activity pRoot) throws Exception {
		WebView w = tab(pRoot, "交易");
		assertTrue(shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, links(w).get("退出交易")));
		waitFor("logged out", () -> dialogText().contains("交易账号已登出"));
	}

	/**
	 * From the 交易 tab's 撤单 and the HK page's 撤单, the cancel page's list of open orders (the native
	 * table, which lists the HK orders with the stock orders) cancels the order tapped.
	 */
	@Test
	public void cancelFromTheTradeTab() throws Exception {
		TztTestLogin.stock();
		// a buy below the last price 10.35, an HK buy below the last price 384.80: they rest
		String sContract = TradeJobsTest.buy("600000", "10.00", "200");
		String sHkContract = TradeStateJobsTest.orderHk("380.00", "100");
		Activity pRoot = mainScreen();
		WebView w = tab(pRoot, "交易");
		Activity pCancel = follow(pRoot, w, "撤单");
		cancel(follow(pCancel, web(root(pCancel)), "可撤委托"), sContract, "600000");
		Activity pHk = follow(pRoot, w, "港股通");
		Activity pHkCancel = follow(pHk, web(root(pHk)), "撤单");
		cancel(follow(pHkCancel, web(root(pHkCancel)), "可撤委托"), sHkContract, "00700");
	}

	/**
	 * Taps the row of order sContract in the cancel list pList: its detail page's 撤单 goes back to the list, which
	 * asks to confirm: the order is cancelled.
	 */
	public static void cancel(Activity pList, String sContract, String sCode) throws Exception {
		String[][] ayRows = table(pList);
		TableTradeCanvas pTable = page(pList, TableTradeCanvas.class);
		int nRow = 1;
		while (!ayRows[nRow][10].equals(sContract))
			nRow++;
		Activity pDetail = TradeStateJobsTest.detail(pList, pTable, nRow);
		press(pDetail.getWindow().getDecorView(), "撤单");
		TradeStateJobsTest.back(pDetail, pList);
		accept(sCode, "撤单请求已提交");
		waitFor("cancelled", () -> !TztTestTrade.ask(152).Ans.GetString("Grid").contains("|" + sContract + "|"));
		assertTrue(TztTestTrade.ask(113).Ans.GetString("Grid").contains("|已撤|0|" + sContract + "|"));
	}

	/**
	 * The query pages the 交易 tab opens: funds, orders, deals and transfers (not the margin account's) list the
	 * rows of their request; holdings link to the native holdings table.
	 */
	@Test
	public void stockQueryPagesListTheirRows() throws Exception {
		// a transfer of the margin account, which the stock account's 转账查询 leaves out
		TztTestLogin.margin();
		TradeJobsTest.marginToBank("77");
		waitFor("margin transfer", () -> dialogText().contains("证券转银行77.00元"));
		TztTestLogin.stock();
		// an order filled at the last price 10.35, a bank transfer from the tab's 银证转账
		TradeJobsTest.buy("600000", "10.40", "100");
		Activity pRoot = mainScreen();
		WebView w = tab(pRoot, "交易");
		TradeJobsTest.bankToSecurities(follow(pRoot, w, "银证转账"), "100");
		waitFor("transfer", () -> dialogText().contains("转账成功"));
		String[][] ayQueries = { { "资金", "116", "可用资金" }, { "当日委托", "113", "合同号" }, { "当日成交", "114", "成交价格" },
				{ "转账查询", "127", "方向" } };
		String sValue = null;
		for (String[] pQuery : ayQueries) {
			Activity pPage = follow(pRoot, w, pQuery[0]);
			JSONObject pAns = request(web(root(pPage)));
			assertEquals(pAns.toString(), pQuery[1], pAns.getString("ACTION"));
			String[] ayLines = pAns.getString("GRID").split("\r\n");
			assertTrue(pQuery[0] + ": " + pAns, ayLines[0].contains(pQuery[2]) && ayLines.length > 1);
			assertFalse(pQuery[0] + ": " + pAns, pQuery[1].equals("127") && pAns.getString("GRID").contains("|77.00|"));
			sValue = sValue != null ? sValue : ayLines[1].split("\\|")[4];
		}
		// today's orders: the open order, and a link to the cancel list
		Activity pOrders = follow(pRoot, w, "当日委托");
		assertEquals("13665", tap(pOrders, web(root(pOrders)), "撤单").getStringExtra("pagetype"));
		// holdings: the native table of the account's shares
		Activity pHoldings = follow(pRoot, w, "持仓");
		String[][] ayRows = table(follow(pHoldings, web(root(pHoldings)), "持仓列表"));
		assertEquals("证券代码", ayRows[0][0]);
		// their values add up to 资金's 股票市值
		int nValue = Arrays.asList(ayRows[0]).indexOf("最新市值");
		assertEquals(0, Arrays.stream(ayRows, 1, ayRows.length).map(r -> new BigDecimal(r[nValue])).reduce(BigDecimal.ZERO, BigDecimal::add)
				.compareTo(new BigDecimal(sValue)));
	}

	/**
	 * The margin home page, reached from the 交易 tab, opens the margin orders, cancel, holdings, queries,
	 * transfers, the password and permission pages and the lendable shares, whose 预约申请 books the row's stock.
	 */
	@Test
	public void marginHomeOpensTheMarginPages() throws Exception {
		TztTestLogin.margin();
		Activity pRoot = mainScreen();
		Activity pHome = follow(pRoot, tab(pRoot, "交易"), "融资融券");
		WebView w = web(root(pHome));
		assertEquals("担保品买入 4001\n融资买入 4003\n融券卖出 4004\n卖券还款 4006\n直接还款 4024\n银证转账 4019\n担保品划转 4026\n信用交易 4045\n",
				opened(pHome, w, "担保品买入", "融资买入", "融券卖出", "卖券还款", "直接还款", "银证转账", "担保品划转", "信用交易"));
		assertEquals("修改密码 4015\n上海风险警示板块权限设置 4075\n上海退市整理板块权限设置 4076\n深证退市整理板块权限设置 4077\n",
				opened(pHome, w, "修改密码", "上海风险警示板块权限设置", "上海退市整理板块权限设置", "深证退市整理板块权限设置"));
		// a permission page lists the margin account's shareholder accounts, and its agreement pane the risk disclosure
		Activity pRights = follow(pHome, w, "上海风险警示板块权限设置");
		LinearLayout pAccounts = (LinearLayout) TztTestLogin.view(pRights, "tztquanxianqianshugdaccountlayout");
		waitFor("shareholder accounts", () -> pAccounts.getChildCount() > 0);
		String sPane = shadowOf(web(root(pRights))).getLastLoadedUrl().replace("file:///android_asset/", "src/main/assets/");
		String sDisclosure = new String(Files.readAllBytes(Paths.get(sPane)), "UTF-8");
		assertTrue(sPane, sDisclosure.contains("<h3>风险揭示书</h3>") && !sDisclosure.contains("<script") && !sDisclosure.contains("hidden"));
		// cancel: today's orders, the native table that cancels
		Activity pCancel = follow(pHome, w, "撤单");
		Activity pOrders = follow(pCancel, web(root(pCancel)), "当日委托");
		assertEquals(4010, page(pOrders, TableTradeCanvas.class).pageData.m_nPageType);
		// holdings: the collateral held
		Activity pHoldings = follow(pHome, w, "持仓");
		JSONObject pAns = request(web(root(pHoldings)));
		assertEquals(pAns.toString(), "0", pAns.getString("ERRORNO"));
		assertTrue(pAns.toString(), pAns.getString("GRID").startsWith("证券代码|") && pAns.getString("GRID").split("\r\n").length > 1);
		// the query page
		Activity pQuery = follow(pHome, w, "查询");
		assertEquals("资金 4008\n担保品 4038\n融资合约 4013\n", opened(pQuery, web(root(pQuery)), "资金", "担保品", "融资合约"));
		// its more queries: the new shares' allotment numbers and wins, after the date page
		Activity pMore = follow(pQuery, web(root(pQuery)), "更多查询");
		String[] ayRows = { "新股配号查询", "新股中签查询" };
		for (int i = 0; i < ayRows.length; i++) {
			Activity pDates = MarginFundJobsTest.tapRow(pMore, ayRows[i]);
			dropStartedPages();
			press(page(pDates, SearchDate.class), "确定");
			Activity pPage = open(waitForValue("query", () -> shadowOf(pDates).getNextStartedActivity()));
			assertEquals(4093 + i, page(pPage, TableTradeCanvas.class).pageData.m_nPageType);
		}
		// 标的券查询 (4051, 415): the shares 融资买入 takes, 600036 of the quote data's shares too
		assertTrue(MarginFundJobsTest.hasRow(table(MarginFundJobsTest.tapRow(pMore, "标的券查询")), new int[] { 0, 2 }, "600036", "是"));
		// 其他业务: the shares the refinancing pool lends (4084); 预约申请 opens the reservation (4082) of the row's stock
		Activity pOther = follow(pHome, w, "其他业务");
		Activity pLend = MarginFundJobsTest.tapRow(pOther, "转融通预约标的信息查询");
		String sCode = table(pLend)[1][0];
		dropStartedPages();
		press(root(pLend), "预约申请");
		Activity pBook = open(waitForValue("reservation", () -> shadowOf(pLend).getNextStartedActivity()));
		waitFor("its stock", () -> sCode.equals(text(pBook, "tzttradezrt_zrq_yysq_code")));
		// the rate query (4083): its 确定 lists the pool's rates by term (4090), 市场 the type of the shareholder account
		Activity pRates = MarginFundJobsTest.tapRow(pOther, "转融券预约期限费率查询");
		dropStartedPages();
		press(root(pRates), "确定");
		String[] pRate = table(open(waitForValue("rates", () -> shadowOf(pRates).getNextStartedActivity())))[1];
		assertEquals("600000 07 3.50 SHACCOUNT", pRate[0] + " " + pRate[2] + " " + pRate[4] + " " + pRate[5]);
	}

	/** NEEQ, HK, option and futures pages from the 交易 tab; 港股通 for an account without HK accounts. */
	@Test
	public void neeqHkOptionAndFuturesPages() throws Exception {
		TztTestLogin.option();
		// the stock account with its HK accounts, and the futures account
		TztTestLogin.futures();
		Activity pRoot = mainScreen();
		WebView w = tab(pRoot, "交易");
		page(follow(pRoot, w, "三板"), TztGridListLayout.class);
		// NEEQ: a deal confirmation picked from the sell intentions the confirmation page lists opens the order form
		Activity pNeeq = follow(pRoot, w, "三板交易");
		Activity pIntentions = follow(pNeeq, web(root(pNeeq)), "成交确认买入");
		WebView pIntentionPage = web(root(pIntentions));
		String sLink = rowLink(pIntentionPage, request(pIntentionPage).getString("GRID"));
		assertEquals("http://action:3009/?stockcode=830799&&price=12.20&&amount=500&&oppseatno=000321&&conferno=100004", sLink);
		assertTrue(shadowOf(pIntentionPage).getWebViewClient().shouldOverrideUrlLoading(pIntentionPage, sLink));
		GjscTradeSanBan pOrder = page(open(waitForValue("order form", () -> shadowOf(pIntentions).getNextStartedActivity())), GjscTradeSanBan.class);
		// its holdings tab: the page's web code as type
		WebView pSmall = web(pOrder, "tztsanbanstockjysmallurl");
		assertTrue(url(pSmall), url(pSmall).endsWith("&type=13012&stockcode=830799"));
		// HK: the query page's links, the holdings page's rows
		Activity pHk = follow(pRoot, w, "港股通");
		WebView pHkPage = web(root(pHk));
		assertEquals("买入 16010\n零股卖出 16016\n持仓 16014\n", opened(pHk, pHkPage, "买入", "零股卖出", "持仓"));
		JSONObject pAns = request(web(root(follow(pHk, pHkPage, "持仓"))));
		assertTrue(pAns.toString(), pAns.optString("GRID").startsWith("证券代码|") && pAns.getString("GRID").split("\r\n").length > 1);
		// options: the trade page's order pages and the positions table
		Activity pOption = follow(pRoot, w, "个股期权");
		WebView pOptionPage = web(root(pOption));
		assertEquals("买入开仓 17610\n买入平仓 17611\n卖出开仓 17612\n卖出平仓 17613\n备兑开仓 17616\n备兑平仓 17617\n备兑锁定 17614\n行权 17618\n"
				+ "自动行权 17619\n", opened(pOption, pOptionPage, "买入开仓", "买入平仓", "卖出开仓", "卖出平仓", "备兑开仓", "备兑平仓",
						"备兑锁定", "行权", "自动行权"));
		assertEquals(17620, page(follow(pOption, pOptionPage, "持仓"), TableTradeCanvas.class).pageData.m_nPageType);
		// futures: the menu's order page
		page(MarginFundJobsTest.tapRow(follow(pRoot, w, "期货"), "期货委托"), TztTradeFuturesBuyOrSell.class);
		// logged in as a stock account without HK accounts: 港股通 opens the page that tells how to open one
		TztTestLogin.loggedIn(TztTestLogin.trade(2050, "10005678", "135790", TztTestLogin.COMPASSWORD), () -> Rc.isTradeLogined);
		Activity pRights = follow(pRoot, w, "港股通");
		WebView pRightsPage = web(root(pRights));
		assertTrue(section(pRightsPage).contains("尚未开通港股通"));
		assertEquals("股东资料 2126\n", opened(pRights, pRightsPage, "股东资料"));
		// its 港股通交易风险揭示书: the info server's document, downloaded (10054) and shown on the PDF screen
		Intent pPdf = tap(pRights, pRightsPage, "港股通交易风险揭示书");
		assertEquals(tztPdfViewActivity.class.getName(), pPdf.getComponent().getClassName());
		assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/files/hkrisk.pdf")),
				Files.readAllBytes(Paths.get(Uri.parse(pPdf.getStringExtra("uri")).getPath())));
		// its 资金 shows its own fund account and money
		String[] ayFunds = request(web(root(follow(pRoot, w, "资金")))).getString("GRID").split("\r\n")[1].split("\\|");
		TztServerData pData = getField(TztTestServer.start(), "m_pData");
		String sMain;
		synchronized (pData) {
			assertEquals("10005678 " + pData.get("account_10005678", "balance"), ayFunds[6] + " " + ayFunds[1]);
			sMain = pData.lines("account") + "" + pData.lines("holding") + pData.lines("trade_orders");
		}
		// a buy on its buy page takes its own usable cash; 10001234's money, shares and orders stay
		BigDecimal pUsable = TradeJobsTest.usable();
		TradeJobsTest.buy("600000", "10.35", "100");
		assertEquals(pUsable.subtract(new BigDecimal("1035.00")), TradeJobsTest.usable());
		synchronized (pData) {
			assertEquals(sMain, pData.lines("account") + "" + pData.lines("holding") + pData.lines("trade_orders"));
		}
	}

	/**
	 * The settings pages from the 我的 tab and from the personal centre on the left; the tab's
	 * switch turns the watch list's sync with the server on and off.
	 */
	@Test
	public void settingsFromMyTabAndPersonalCentre() throws Exception {
		// the 我的 tab asks for the option log-in first (GenearlRootLayout.onClickToolBarItem); the sync sends the stock log-in's account
		TztTestLogin.stock();
		TztTestLogin.option();
		Activity pRoot = mainScreen();
		WebView w = tab(pRoot, "我的");
		assertEquals("行情设置 1968\n服务器设置 1026\n投资快递 1630\n有效期查询 1284\n手机号登录 2001\n",
				opened(pRoot, w, "行情设置", "服务器设置", "投资快递", "有效期查询", "手机号登录"));
		assertEquals(tztKLineSettingsActivity.class.getName(), tap(pRoot, w, "K线设置").getComponent().getClassName());
		page(follow(pRoot, w, "行情设置"), TztHqSettingGenLayout.class);
		// the title's left button slides in the personal centre
		GenearlRootLayout pLayout = page(pRoot, GenearlRootLayout.class);
		long nNow = SystemClock.uptimeMillis();
		pLayout._vTitleLeftView_xb.dispatchTouchEvent(MotionEvent.obtain(nNow, nNow, MotionEvent.ACTION_DOWN, 5, 5, 0));
		pLayout._vTitleLeftView_xb.dispatchTouchEvent(MotionEvent.obtain(nNow, nNow, MotionEvent.ACTION_UP, 5, 5, 0));
		idle(100);
		WebView pCentre = web(pLayout._vLeftUserCenterView);
		assertEquals("服务器设置 1026\n", opened(pRoot, pCentre, "服务器设置"));
		page(follow(pRoot, pCentre, "服务器设置"), ServerSetting.class);

		// sync on (the tapped link sent as the page's script sends it): the stock page's 加自选 puts the stock on the server's list
		assertTrue(!onServerList("000001"));
		assertEquals("0", new JSONObject(fetch(TztWebHttpServer.getServerAddrPort() + links(w).get("开启自选股同步"))).getString("ERRORNO"));
		Activity pStock = StockJobsTest.openStock("000001", "平安银行", 4609);
		View pWatch = (View) waitForValue("watch-list key", () -> textView(root(pStock), "加自选")).getParent();
		pressKey(pWatch);
		waitFor("server's list", () -> onServerList("000001"));
		// off: pressed again, taken off the watch list here alone (投资快递's messages, asked later on that link, come after it)
		fetch(TztWebHttpServer.getServerAddrPort() + links(w).get("关闭自选股同步"));
		pressKey(pWatch);
		assertEquals("0", request(web(root(follow(pRoot, w, "投资快递")))).getString("ERRORNO"));
		assertTrue(!Rc.GetIns().ExistLocalSelfStock(new StockStruct("平安银行", "000001", "4609")) && onServerList("000001"));
		// 重新激活: the log-in reset, the phone log-in page
		assertEquals("重新激活 2001\n", opened(pRoot, w, "重新激活"));
		assertTrue(!Rc.isPWChecked && !Rc.isTradeLogined);
	}

	/** Presses the stock page's toolbar key pKey, which takes no second press within 800 ms. */
	public static void pressKey(View pKey) throws Exception {
		Thread.sleep(850);
		pKey.performClick();
	}

	/** Whether the server's watch list of account 10001234 holds sCode. */
	static boolean onServerList(String sCode) throws Exception {
		TztServerData pData = getField(TztTestServer.start(), "m_pData");
		synchronized (pData) { // as the server's answers change it
			return pData.lines("quote_userstock").stream().anyMatch(sLine -> sLine.startsWith("10001234|" + sCode + "|"));
		}
	}

	/**
	 * The 资讯 tab's page opens the market, stock search, quote menu and stock mood pages; 投资快递
	 * and its inbox list the user's messages, a row's link showing the message.
	 */
	@Test
	public void newsTabOpensTheQuotePages() throws Exception {
		// 投资快递 asks for the phone log-in first
		TztTestLogin.phone();
		Activity pRoot = mainScreen();
		WebView w = tab(pRoot, "资讯");
		assertEquals("查股票 1107\n行情菜单 50523\n股市心情 1639\n", opened(pRoot, w, "查股票", "行情菜单", "股市心情"));
		// the market is a tab of the main screen: it shows there
		assertTrue(shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, links(w).get("行情")));
		idle(500);
		View pMarket = page(pRoot, GenearlRootLayout.class)._vCurCenterBodyView;
		assertTrue(pMarket instanceof htscStyleHqViewPageLayout2);
		// its 更多 tab (1514) links the market lists that no other tab lists
		textView(pMarket, "更多").performClick();
		TztStockActions.trade(TztTestServer.start(), "300750", "248.90", 10000);
		Activity pIndexList = follow(pRoot, web(pMarket, "tztgjschqmoreurl"), "大盘指数");
		UserStockCanvas pIndices = page(pIndexList, UserStockCanvas.class);
		waitFor("indices", () -> pIndices.pageData.m_nPageType == 1008 && pIndices.pageData.m_pDwRect != null && pIndices.pageData.m_pDwRect.length > 1);
		// 创业板指 is counted from its ChiNext shares: 300750's and 300059's 80 000 + 300 000 hands, and the 100 just traded
		int nVolume = Arrays.asList(pIndices.pageData.m_pDwRect[0]).indexOf("总手");
		int nRow = Arrays.asList(QuoteListJobsTest.rows(pIndices).split(",")).indexOf("399006") + 1;
		assertEquals("380100", pIndices.pageData.m_pDwRect[nRow][nVolume]);
		// its page's 盘口 shows those hands (in whole 万), and no 委买 of a book
		TouchJobsTest.tapOn(pIndices, 10, (nRow + 0.5f) * pIndices.GetALineHeight());
		Activity pIndex = QuoteListJobsTest.next(pIndexList);
		TextView pPanVolume = waitForValue("盘口", () -> pIndex.findViewById(TouchJobsTest.id("tzt_pankouvalue_chengjiaoliang")));
		waitFor("盘口 volume", () -> pPanVolume.getText().toString().equals("38万"));
		assertEquals("0.00", ((TextView) pIndex.findViewById(TouchJobsTest.id("tzt_pankouvalue_weimaibuy"))).getText().toString());
		// 投资快递 and its inbox: the messages, newest first
		Activity pExpress = follow(pRoot, w, "投资快递");
		WebView pList = web(root(pExpress));
		String sMessages = request(pList).getString("GRID");
		assertTrue(sMessages, sMessages.startsWith("编号|日期|标题|类型|\r\n3|20261217|新股申购日历|2|\r\n"));
		Activity pInbox = follow(pExpress, pList, "收件箱");
		assertEquals("1632", pInbox.getIntent().getStringExtra("pagetype"));
		assertEquals(sMessages, request(web(root(pInbox))).getString("GRID"));
		// the first row's link shows the message in the page
		String sDetail = new URL(new URL(url(pList)), rowLink(pList, sMessages)).toString();
		assertTrue(shadowOf(pList).getWebViewClient().shouldOverrideUrlLoading(pList, sDetail));
		WebView pMessage = waitForValue("message page", () -> {
			for (WebView p : views(root(pExpress), WebView.class, new ArrayList<WebView>()))
				if (sDetail.equals(shadowOf(p).getLastLoadedUrl()))
					return p;
			return null;
		});
		s_pUrls.put(pMessage, sDetail);
		assertEquals("本周共有三只新股申购，详见申购页面。", request(pMessage).getString("SUMMARY"));
	}

	/**
	 * The F10 tab of a stock opened from the main screen's watch list shows the F10 page with
	 * the stock's code; its links open that stock's quote pages, 十档行情 the ten levels; its 资金 tab shows the
	 * stock's money flow.
	 */
	@Test
	public void f10PageShowsItsStock() throws Exception {
		// Level-2 and 炒跟 ask for the phone log-in first
		if (!Rc.isPWChecked)
			TztTestLogin.phone();
		Rc.GetIns().EditLocalSelfStock(false, new StockStruct("浦发银行", "600000", "4353"));
		Activity pRoot = mainScreen();
		QuoteListJobsTest.clickRow(QuoteListJobsTest.waitForText(pRoot, "10.35"));
		Activity pStock = QuoteListJobsTest.next(pRoot);
		GjscHqF10Layout pF10 = page(pStock, GjscHqF10Layout.class);
		textView(pF10, "F10").performClick();
		idle(100);
		WebView w = web(pF10);
		assertTrue(shadowOf(w).getLastLoadedUrl(), shadowOf(w).getLastLoadedUrl().endsWith("/zlcftajax/index.htm?page=tzthomepage&code=600000"));
		assertTrue(section(w).contains("data-param=\"code\""));
		// the stock's quote pages, their links completed with the page's code
		assertEquals("走势 1600\n盘口 1587\nK线 1004\n成交明细 1020\n分价表 1024\n财务数据 1025\n十档行情 1251\n大单监控 1252\n个股监控 1246\n"
				+ "全盘监控 1247\n资金流向 1254\n资金流向图 1255\n炒跟 1965\n", opened(pStock, w, "走势", "盘口", "K线", "成交明细", "分价表",
						"财务数据", "十档行情", "大单监控", "个股监控", "全盘监控", "资金流向", "资金流向图", "炒跟"));
		Activity pLevels = follow(pStock, w, "十档行情");
		waitFor("ten levels", () -> {
			String[][] ayLevels = getField(page(pLevels, TableL2HQCanvas.class), "QuoteDwRect");
			return ayLevels[0] != null && "卖十".equals(ayLevels[0][27]) && "10.45".equals(ayLevels[1][27]);
		});
		// the 资金 tab: the stock's money flow
		textView(pF10, "资金").performClick();
		idle(100);
		WebView pFlow = web(pF10);
		assertEquals("600000", param(pFlow, "code"));
		JSONObject pAns = request(pFlow);
		assertTrue(pAns.toString(), pAns.getString("GRID").startsWith("类型|流入|流出|净额|") && pAns.getString("GRID").split("\r\n").length > 1);
	}
}
