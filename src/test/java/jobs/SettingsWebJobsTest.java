package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.TztTestLogin.idle;
import static testsupport.TztTestPages.*;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;

import TztAjaxEngine.AjaxEngine;

import cn.zalravel.httpServer.TztWebHttpServer;
import cn.zalravel.tool.tztAddress;

import com.zalravel.android.simple.activity.TztNewWebActivity;
import com.zalravel.android.simple.activity.tztActivityManager;
import com.zalravel.android.simple.activity.tztCommMainActivity;
import com.zalravel.android.simple.activity.tztHqTrendActivity;
import com.zalravel.android.simple.activity.tztKLineSettingDetailActivity;
import com.zalravel.android.simple.activity.tztKLineSettingsActivity;
import com.zalravel.android.simple.base.FormBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.config.tztxibugenuiphone5.GenearlRootLayout;
import com.zalravel.android.simple.layout.commomlayout.ServerSetting;
import com.zalravel.android.simple.layout.commomlayout.TztServerUpdate;
import com.zalravel.android.simple.layout.commomlayout.WebLayout;
import com.zalravel.android.simple.layout.hqlayout.KlineSetting;
import com.zalravel.android.simple.layout.hqlayout.TztHqSettingGenLayout;
import com.zalravel.android.simple.struct.operatstruct.TztHardNo;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.TztServer;
import server.TztServerData;
import testsupport.TztTestLogin;

/** Settings and H5 pages with their JS bridge. */
@RunWith(RobolectricTestRunner.class)
public class SettingsWebJobsTest {
	@Before
	public void setUp() throws Exception {
		// server, settings, and a page stack without an earlier test's pages
		TztTestLogin.init();
		// as the app's start-up does before any request
		TztHardNo.getInstance(RuntimeEnvironment.getApplication());
	}

	@After
	public void tearDown() {
		// the page stack is static: close this test's pages while their application is current
		tztActivityManager.popAllActivity();
	}

	/** What the page's call of window.MyWebView.tztCallNativeFuctionFromWeb(action, json) hands the app. */
	private static String callBridge(WebView w, String sAction, String sJson) throws Exception {
		JSONObject msg = new JSONObject().put("obj", "MyWebView").put("func", "tztCallNativeFuctionFromWeb")
				.put("args", new JSONArray().put(sAction).put(sJson));
		JsPromptResult result = new JsPromptResult(r -> { });
		assertTrue(shadowOf(w).getWebChromeClient().onJsPrompt(w, "", "MyApp:" + msg, "", result));
		return result.getStringResult();
	}

	@Test
	public void changedKLineIndicatorParameterIsSavedAndReadBack() throws Exception {
		Activity a = open(tztKLineSettingsActivity.class, 1283);
		KlineSetting page = page(a, KlineSetting.class);
		// the indicator picker (the field beside 参数设置): MACD
		FundProductJobsTest.pick(((ViewGroup) textView(page, "参数设置").getParent()).getChildAt(1), "MACD");
		EditText param1 = view(page, EditText.class);
		assertEquals("12", param1.getText().toString());
		param1.setText("10");
		textView(page, "确定").performClick();
		assertEquals("10", Rc.GetIns().m_nKIndicate[4][2]);
		// saved: the next start reads it back
		Rc.GetIns().m_nKIndicate = null;
		Rc.GetIns().GetConfig();
		assertEquals("10", Rc.GetIns().m_nKIndicate[4][2]);
	}

	@Test
	public void kLineParameterLeftWithoutConfirmIsNotKept() throws Exception {
		Activity a = open(tztKLineSettingsActivity.class, 1283);
		KlineSetting page = page(a, KlineSetting.class);
		FundProductJobsTest.pick(((ViewGroup) textView(page, "参数设置").getParent()).getChildAt(1), "MACD");
		EditText param1 = view(page, EditText.class);
		assertEquals("12", param1.getText().toString());
		param1.setText("10");
		// another indicator, then 返回 without 确定
		FundProductJobsTest.pick(((ViewGroup) textView(page, "参数设置").getParent()).getChildAt(1), "KDJ");
		textView(page, "返回").performClick();
		assertEquals("12", Rc.GetIns().m_nKIndicate[4][2]);
	}

	@Test
	public void indicatorRowOfTheKLineSettingsOpensItsDetail() throws Exception {
		Activity a = open(tztKLineSettingsActivity.class, 1283);
		((View) waitForValue("MACD row", () -> textView(root(a), "MACD指标")).getParent()).performClick();
		Intent next = waitForValue("1703", () -> shadowOf(a).getNextStartedActivity());
		assertEquals(tztKLineSettingDetailActivity.class.getName(), next.getComponent().getClassName());
		// the detail page shows the MACD parameters
		Activity detail = open(next);
		EditText shortDays = view(detail, EditText.class);
		assertEquals(Rc.GetIns().m_nKIndicate[4][2], shortDays.getText().toString());
		// its slider takes the row's free width
		SeekBar pSlider = view(detail, SeekBar.class);
		assertTrue(pSlider.getWidth() > ((View) pSlider.getParent().getParent()).getWidth() / 2);
		// the same days typed again, then a tap near the slider's end: the field and the saved days follow it
		String sDays = shortDays.getText().toString();
		shortDays.setText(sDays);
		TouchJobsTest.tap(pSlider, pSlider.getWidth() * 0.9f, pSlider.getHeight() / 2f);
		assertTrue(shortDays.getText().toString(), !sDays.equals(shortDays.getText().toString()));
		assertEquals(shortDays.getText().toString(), Rc.GetIns().m_nKIndicate[4][2]);
		// its title bar's 返回 goes back
		textView(root(detail), "返回").performClick();
		assertTrue(detail.isFinishing());
		// 均线设置's row opens the moving-average page, with its 重置
		((View) textView(root(a), "均线设置").getParent()).performClick();
		Activity ma = open(waitForValue("均线设置 page", () -> shadowOf(a).getNextStartedActivity()));
		assertTrue(textView(root(ma), "添加均线") != null && textView(root(ma), "重置") != null);
		// its 前复权 (1) shows as 复权 back on 1283, whose 确定 saves it
		textView(root(ma), "前复权").performClick();
		textView(root(ma), "返回").performClick();
		TradeStateJobsTest.back(ma, a);
		KlineSetting page = page(a, KlineSetting.class);
		assertTrue(textView(page, "复权") != null);
		textView(page, "确定").performClick();
		Rc.GetIns().m_nKlineFuquan = 0;
		Rc.GetIns().GetConfig();
		assertEquals(1, Rc.GetIns().m_nKlineFuquan);
		// 成交量 has nothing to reset
		((View) textView(root(a), "成交量").getParent()).performClick();
		Activity vol = open(waitForValue("成交量 page", () -> shadowOf(a).getNextStartedActivity()));
		assertNull(textView(root(vol), "重置"));
	}

	@Test
	public void addedAndChosenServerAddressIsTheOneTheQuoteLinkThenUses() throws Exception {
		TztServer other = new TztServer(TztServerData.load(TztServerData.DEFAULT_FILE));
		other.start(0);
		// tells the two servers apart
		other.addAction(32, (conn, req, ans) -> ans.SetString("BinData", "other|"));
		// the local web server runs from the app's start (TztDealRootInit)
		Rc.GetIns().startHttpServer();
		try {
			// 1626: add the address to the quote list
			Activity a = open(1626);
			EditText input = view(page(a, TztServerUpdate.class), EditText.class);
			input.setText(other.getAddress());
			((ViewGroup) input.getParent()).getChildAt(0).performClick();
			// 1026: pin it and confirm
			a = open(1026);
			ServerSetting page = page(a, ServerSetting.class);
			view(page, ImageView.class).performClick();
			Spinner spinner = view(page, Spinner.class);
			int nIndex = -1;
			for (int i = 0; i < spinner.getCount(); i++)
				if (String.valueOf(spinner.getItemAtPosition(i)).contains(other.getAddress()))
					nIndex = i;
			assertTrue(nIndex > 0);
			spinner.setSelection(nIndex);
			idle(500);
			textView(page, "确定").performClick();

			assertEquals(other.getAddress(), Pub.linkhqthread.getCurrAddressPort());
			JSONObject ans = new JSONObject(fetch(TztWebHttpServer.getServerAddrPort() + "/reqxml?action=32&&StockCode=600000&&reqlinktype=0"));
			assertEquals("other|", ans.getString("BINDATA"));
		} finally {
			// unpinned again (Rc and the links are static), the quote link back on the shared server
			for (tztAddress pAddress : new tztAddress[] { Rc.GetIns().m_pHqAddress, Rc.GetIns().m_pTradeAddress, Rc.GetIns().m_pInfoAddress }) {
				pAddress.m_bForceAddressPort = false;
				pAddress.m_sQZAddress = "";
			}
			Rc.GetIns().SaveAddressConfig();
			Pub.linkhqthread.SetAddrList(Rc.GetIns().m_pHqAddress.GetAddressList("GetAddressConfig()"));
			Pub.linkhqthread.getCurrAddressPort(true, "127.0.0.1:" + TztServer.DEFAULT_PORT);
			other.stop();
		}
	}

	/**
	 * The server address page (the 我的 tab's search, ".zalravel"): deleting a quote address that a longer one
	 * holds in its text leaves the longer one as it was.
	 */
	@Test
	public void deletedServerAddressLeavesTheLongerOneHoldingIt() throws Exception {
		// the 我的 tab asks for the option log-in first
		TztTestLogin.stock();
		TztTestLogin.option();
		WebPagesJobsTest.webRoot();
		Activity pRoot = WebPagesJobsTest.mainScreen();
		WebPagesJobsTest.tab(pRoot, "我的");
		dropStartedPages();
		page(pRoot, GenearlRootLayout.class)._vTitleRightView.performClick();
		Activity pSearch = open(waitForValue("search page", () -> shadowOf(pRoot).getNextStartedActivity()));
		edit(pSearch, "请输入股票期权").setText(".zalravel");
		TztServerUpdate pPage = page(open(waitForValue("address page", () -> shadowOf(pSearch).getNextStartedActivity())), TztServerUpdate.class);
		String sHole = Rc.GetIns().m_pHqAddress.m_sHoleAddress;
		EditText input = view(pPage, EditText.class);
		for (String sAdd : new String[] { "110.0.0.1:7778", "10.0.0.1:7778" }) {
			input.setText(sAdd);
			((ViewGroup) input.getParent()).getChildAt(0).performClick();
		}
		((ViewGroup) textView(pPage, "服务器:  10.0.0.1:7778").getParent()).getChildAt(0).performClick();
		assertEquals(sHole + "110.0.0.1:7778&", Rc.GetIns().m_pHqAddress.m_sHoleAddress);
		((ViewGroup) textView(pPage, "服务器:  110.0.0.1:7778").getParent()).getChildAt(0).performClick();
		assertEquals(sHole, Rc.GetIns().m_pHqAddress.m_sHoleAddress);
	}

	@Test
	public void hqSettingsLineCountKeepsThatManyMovingAverages() throws Exception {
		Activity a = open(1968);
		TztHqSettingGenLayout page = page(a, TztHqSettingGenLayout.class);
		// the line-count picker (the field beside 显示均线数): 2 lines
		FundProductJobsTest.pick(((ViewGroup) textView(page, "显示均线数(1-4)：").getParent()).getChildAt(1), "2");
		textView(page, "确定").performClick();
		String[] ma = Rc.GetIns().m_nKIndicate[2];
		assertEquals("5,10,-1,-1,-1", String.join(",", Arrays.copyOfRange(ma, 2, ma.length)));
	}

	@Test
	public void h5PageLoadsItsUrlAndItsBridgeSavesReadsAndOpensPages() throws Exception {
		Activity a = open(1037);
		WebView w = page(a, WebView.class);
		String sUrl = Rc.getMapValue().get("tzthtschomepagecenterurl", 1).replace("http://127.0.0.1:8888", TztWebHttpServer.getServerAddrPort());
		assertEquals(sUrl, shadowOf(w).getLastLoadedUrl());

		callBridge(w, "reqsavemap", "{\"h15key\":\"a b\"}");
		assertEquals("a b", new JSONObject(callBridge(w, "reqreadmap", "{\"h15key\":\"\"}")).getString("H15KEY"));

		// with parameters (joined with "&&", the code after the account type): the stock page of that stock, its name from the quote server
		callBridge(w, "reqaction", "{\"action\":\"1600\",\"wtaccounttype\":\"SHACCOUNT\",\"stockcode\":\"600000\"}");
		Intent next = waitForValue("stock page", () -> shadowOf(a).getNextStartedActivity());
		assertEquals(tztHqTrendActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("600000", FormBase.m_StockCode);
		assertEquals("浦发银行", FormBase.m_StockName);
	}

	@Test
	public void localParametersOfAPageGiveTheAccountButNotThePassword() throws Exception {
		TztTestLogin.stock();
		Activity a = open(1037);
		WebView w = page(a, WebView.class);
		JSONObject local = new JSONObject(callBridge(w, "reqlocal", "{\"account\":\"\",\"password\":\"\"}"));
		assertEquals("10001234", local.getString("ACCOUNT"));
		assertFalse(local.has("PASSWORD"));
	}

	@Test
	public void expressInboxIsClearedOnTheInfoServer() throws Exception {
		// the phone's own messages go, as 投资快递 asks for the phone log-in first (one that another test made stays)
		if (!Rc.isPWChecked)
			TztTestLogin.phone();
		Activity a = open(1632);
		page(a, WebLayout.class);
		// the title bar's 一键清除 asks first
		textView(root(a), "一键清除").performClick();
		idle(500);
		clickDialog("确定");
		// the server's answer is shown in the next dialog
		waitFor("answer", () -> dialogText().contains("已删除"));
		assertTrue(dialogText(), ("\n" + dialogText()).contains("\n已删除3条信息\n"));
	}

	@Test
	public void titleButtonOfAWebScreenWithoutSlideViewOpensItsPage() throws Exception {
		Activity a = open(1037);
		WebView w = page(a, WebView.class);
		String sUrl = TztWebHttpServer.getServerAddrPort() + "/zlcftajax/h15.htm";
		String sNext = TztWebHttpServer.getServerAddrPort() + "/zlcftajax/h16.htm";
		// title type 7, its right button 订阅 (type 2) with a page of its own
		assertTrue(shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, "http://action:10061/?url=" + Uri.encode(sUrl)
				+ "&&type=7&&secondtype=2&&secondurl=" + Uri.encode(sNext)));
		idle(500);
		Activity web = open(shadowOf(a).getNextStartedActivity());
		textView(root(web), "订阅").performClick();
		idle(500);
		Activity next = open(waitForValue("its page", () -> shadowOf(web).getNextStartedActivity()));
		assertEquals(sNext, shadowOf(page(next, WebView.class)).getLastLoadedUrl());
	}

	@Test
	public void actionUrlsOfAPageOpenTheirNativePages() throws Exception {
		Activity a = open(1037);
		WebView w = page(a, WebView.class);
		WebViewClient client = shadowOf(w).getWebViewClient();

		// a web code is cast to its native page: 12002 -> quote list 1206
		assertTrue(client.shouldOverrideUrlLoading(w, "http://action:12002/?"));
		idle(500);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(tztCommMainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1206", next.getStringExtra("pagetype"));

		// 10061 opens the new web screen, which loads the page's url
		String sUrl = TztWebHttpServer.getServerAddrPort() + "/zlcftajax/h15.htm";
		assertTrue(client.shouldOverrideUrlLoading(w, "http://action:10061/?url=" + Uri.encode(sUrl)));
		idle(500);
		next = shadowOf(a).getNextStartedActivity();
		assertEquals(TztNewWebActivity.class.getName(), next.getComponent().getClassName());
		Activity web = open(next);
		assertEquals(sUrl, shadowOf(page(web, WebView.class)).getLastLoadedUrl());

		// 10083 switches the skin (saved for the next start), then goes home (1516)
		try {
			assertTrue(client.shouldOverrideUrlLoading(w, "http://action:10083/?skintype=1"));
			idle(500);
			assertEquals(1, AjaxEngine.getSkinType());
			next = shadowOf(a).getNextStartedActivity();
			assertEquals("1516", next.getStringExtra("pagetype"));
			AjaxEngine.setSkinType(0);
			Rc.GetIns().GetConfig();
			assertEquals(1, AjaxEngine.getSkinType());
		} finally {
			AjaxEngine.setSkinType(0);
			Rc.GetIns().initColor();
		}

		// no native page for an unknown code: nothing starts
		assertTrue(client.shouldOverrideUrlLoading(w, "http://action:0/?"));
		idle(500);
		assertNull(shadowOf(a).getNextStartedActivity());
	}
}
