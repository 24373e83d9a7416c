package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.TztTestLogin.idle;
import static testsupport.TztTestPages.*;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cn.zalravel.httpServer.TztWebHttpServer;

import com.zalravel.android.simple.activity.tztActivityManager;
import com.zalravel.android.simple.activity.tztCommRootActivity;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.config.tztxibugenuiphone5.GenearlRootLayout;
import com.zalravel.android.simple.layout.commomlayout.WebLayout;
import com.zalravel.android.simple.struct.operatstruct.TztDealRootInit;
import com.zalravel.android.simple.ui.TableTradeCanvas;

import java.lang.reflect.Constructor;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.TztTestLogin;
import testsupport.TztTestTrade;

/**
 * Issue 22: the H5 pages of the local web root, reached from the main screen's tabs. The host runs no
 * script: a page's links are read as the local web server serves the page (the section its key shows)
 * and handed to the page's own web client, as a tap does; a query page's request (data-req) is sent as
 * its script sends it.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPagesJobsTest {
	@Before
	public void setUp() throws Exception {
		TztTestLogin.init();
		// as the app's start-up (TztDealRootInit): the web root copied from the assets, the local web server up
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
	static WebView tab(Activity pRoot, String sTab) throws Exception {
		GenearlRootLayout pLayout = page(pRoot, GenearlRootLayout.class);
		for (View pTab : pLayout.pNewToolBar.pLayoutVector)
			if (textView(pTab, sTab) != null)
				pTab.performClick();
		idle(100);
		assertTrue(pLayout._vCurCenterBodyView instanceof WebLayout);
		return web(pLayout._vCurCenterBodyView);
	}

	static Activity mainScreen() throws Exception {
		return open(tztCommRootActivity.class, 1516);
	}

	/** The addresses of the pages the web views showed when found. */
	private static final Map<WebView, String> s_pUrls = new java.util.WeakHashMap<WebView, String>();

	/** The web view in pView, once it has loaded its page. */
	static WebView web(View pView) throws Exception {
		WebView w = waitForValue("web page", () -> {
			for (WebView p : views(pView, WebView.class, new java.util.ArrayList<WebView>()))
				if (p.isShown() && shadowOf(p).getLastLoadedUrl() != null)
					return p;
			return null;
		});
		s_pUrls.putIfAbsent(w, url(w));
		return w;
	}

	/** The address of the page w shows: its WebLayout's (the app may load script addresses into the view). */
	static String url(WebView w) {
		for (android.view.ViewParent p = w.getParent(); p != null; p = p.getParent())
			if (p instanceof WebLayout)
				return ((WebLayout) p).m_WebUrl;
		return shadowOf(w).getLastLoadedUrl();
	}

	/** The section of the page w shows, as the local web server serves it: the one whose data-page names its key. */
	static String section(WebView w) throws Exception {
		String sUrl = s_pUrls.get(w);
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

	/** The links of the page w shows: label to address. */
	static Map<String, String> links(WebView w) throws Exception {
		Map<String, String> pLinks = new LinkedHashMap<String, String>();
		Matcher m = Pattern.compile("<a[^>]* href=\"([^\"]*)\"[^>]*>([^<]*)</a>").matcher(section(w));
		while (m.find())
			pLinks.put(m.group(2), m.group(1).replace("&amp;", "&"));
		return pLinks;
	}

	/** Taps the link labelled sLabel of the page w in pActivity: the page that opens. */
	static Intent tap(Activity pActivity, WebView w, String sLabel) throws Exception {
		String sHref = links(w).get(sLabel);
		assertNotNull(sLabel + " in " + links(w), sHref);
		assertTrue(shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, sHref));
		return waitForValue(sLabel, () -> shadowOf(pActivity).getNextStartedActivity());
	}

	/** The answer of the request the query page w holds, sent as its script sends it. */
	static JSONObject request(WebView w) throws Exception {
		Matcher m = Pattern.compile("data-req=\"([^\"]*)\"").matcher(section(w));
		assertTrue(m.find());
		return new JSONObject(fetch(TztWebHttpServer.getServerAddrPort() + "/reqxml?" + m.group(1).replace("&amp;", "&")));
	}

	/** The pages the links of page w open in pActivity: label to page type, as the labels are given. */
	static String opened(Activity pActivity, WebView w, String... aySLabels) throws Exception {
		StringBuilder p = new StringBuilder();
		for (String sLabel : aySLabels)
			p.append(sLabel).append(' ').append(tap(pActivity, w, sLabel).getStringExtra("pagetype")).append('\n');
		return p.toString();
	}

	/** Opens the page of the link labelled sLabel of page w in pActivity. */
	static Activity follow(Activity pActivity, WebView w, String sLabel) throws Exception {
		return open(tap(pActivity, w, sLabel));
	}

	/** The rows of the native table page pActivity shows, once its query is answered (row 0 the header). */
	static String[][] table(Activity pActivity) throws Exception {
		TableTradeCanvas pTable = page(pActivity, TableTradeCanvas.class);
		waitFor("rows", () -> !pTable.m_bHaveSending && pTable.d.m_pDwRect != null && pTable.d.m_pDwRect.length > 1);
		return pTable.d.m_pDwRect;
	}

	/** J15/J16/J18/J27: the 交易 tab's page opens the stock trade pages and the other trade areas' pages and menus. */
	@Test
	public void tradeTabMenuOpensTheTradePages() throws Exception {
		TztTestLogin.stock();
		Activity pRoot = mainScreen();
		WebView w = tab(pRoot, "交易");
		assertEquals("买入 2151\n卖出 2152\n撤单 2105\n持仓 2107\n资金 2106\n当日委托 2108\n当日成交 2109\n历史成交 2121\n"
				+ "更多查询 2102\n银证转账 2129\n转账查询 2132\n修改密码 2117\n", opened(pRoot, w, "买入", "卖出", "撤单", "持仓", "资金",
						"当日委托", "当日成交", "历史成交", "更多查询", "银证转账", "转账查询", "修改密码"));
		assertEquals("融资融券 4000\n基金 4751\n大宗交易 4731\n现金理财 4210\n报价回购 3501\n国债逆回购 12352\n转融通出借 12350\n"
				+ "新股申购 12318\n三板 3011\n港股通 16015\n个股期权 17601\n期货 4793\n期货查询 4794\n", opened(pRoot, w, "融资融券", "基金",
						"大宗交易", "现金理财", "报价回购", "国债逆回购", "转融通出借", "新股申购", "三板", "港股通", "个股期权", "期货", "期货查询"));
		// the pages show: buy in the trade tabs, the bank transfer form, the fund menu
		page(follow(pRoot, w, "买入"), cnhj.basehqtrade.GjscStyleHq.GjscJYBuyOrSell.class);
		page(follow(pRoot, w, "银证转账"), com.zalravel.android.simple.layout.tradelayout.TztTradeBankScTransfer.class);
		page(follow(pRoot, w, "基金"), com.zalravel.android.simple.layout.commomlayout.TztGridListLayout.class);
		// the query menu
		Activity pMore = follow(pRoot, w, "更多查询");
		assertEquals("资金明细 2123\n交割单 2124\n股东资料 2126\n", opened(pMore, web(root(pMore)), "资金明细", "交割单", "股东资料"));
		// log-out
		assertTrue(shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, links(w).get("退出交易")));
		waitFor("logged out", () -> dialogText().contains("交易账号已登出"));
		assertTrue(!Rc.isTradeLogined);
	}
}
