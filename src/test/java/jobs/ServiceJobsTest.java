package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.TztTestPages.edit;
import static testsupport.TztTestPages.open;
import static testsupport.TztTestPages.root;
import static testsupport.TztTestPages.textView;
import static testsupport.TztTestPages.view;
import static testsupport.TztTestPages.views;
import static testsupport.TztTestPages.waitFor;
import static testsupport.TztTestPages.waitForValue;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import cn.zalravel.qsInterface.tztSend;
import cn.zalravel.qsInterface.tztToqsInterface;
import cn.zalravel.qsInterface.app.tztHtscDelegate;
import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.StockData;
import com.zalravel.android.simple.activity.TztHtscLcApp;
import com.zalravel.android.simple.activity.tztActivityManager;
import com.zalravel.android.simple.activity.tztCommHeadPageActivity;
import com.zalravel.android.simple.activity.tztCommRootActivity;
import com.zalravel.android.simple.activity.tztHqTrendActivity;
import com.zalravel.android.simple.activity.tztSearchStockActivity;
import com.zalravel.android.simple.base.DragListView;
import com.zalravel.android.simple.base.FormBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.layout.commomlayout.TitleLayout;
import com.zalravel.android.simple.protocol.tztZZUserProtocolSignShared;
import com.zalravel.android.simple.struct.actionstruct.TztAction20190_CommonHqMenu;
import com.zalravel.android.simple.ui.UserStockCanvas;

import ralterex.TztPushHome;
import ralterex.tztMsgActivity;
import ralterex.tztpush.tztMsgService;
import server.TztServer;
import server.TztServiceActions;
import teldaTra.TeldaTraMain;
import testsupport.TztTestLogin;
import testsupport.TztTestServer;

/** Push messages, usage statistics and the embedding SDK. */
@RunWith(RobolectricTestRunner.class)
public class ServiceJobsTest {
	private TztServer m_pServer;
	private TimeZone m_pZone;

	@Before
	public void setUp() throws Exception {
		m_pServer = TztTestServer.start();
		m_pZone = TimeZone.getDefault();
		tztZZUserProtocolSignShared.getIns().setSingedType("1");
	}

	@After
	public void tearDown() {
		tztActivityManager.popAllActivity();
		TimeZone.setDefault(m_pZone);
	}

	/** Sets the phone's time zone to one whose clock reads nHour o'clock now. */
	private static void clockAt(int nHour) {
		long nDay = 24 * 3600 * 1000L;
		TimeZone.setDefault(new SimpleTimeZone((int) (nHour * 3600 * 1000L - System.currentTimeMillis() % nDay), "clock"));
	}

	/** The app's start-up: head page, its requests (44802 gives the push id) and services. */
	private void startApp() throws Exception {
		Robolectric.buildActivity(tztCommHeadPageActivity.class).setup();
		waitForValue("push id", () -> Pub.IsStringEmpty(TztPushHome._sPushMsgUniqueFlag) ? null : TztPushHome._sPushMsgUniqueFlag);
	}

	/** The push link gets the server's message, shown as a notification whose tap opens its detail (41048). */
	@Test
	public void pushedMessageBecomesNotificationThatOpensItsDetail() throws Exception {
		startApp();
		Application pApp = RuntimeEnvironment.getApplication();
		Intent pService = waitForValue("message service", () -> next(shadowOf(pApp).getNextStartedService(), tztMsgService.class.getName()));
		Robolectric.buildService(tztMsgService.class, pService).create();
		NotificationManager pManager = (NotificationManager) pApp.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification pNotification = notification(pManager, "到价提醒");
		// the client confirmed it on its push link
		waitForValue("confirmation", () -> TztServiceActions.confirmed(m_pServer, TztPushHome._sPushMsgUniqueFlag).contains("1") ? "" : null);

		Intent pTap = shadowOf(pNotification.contentIntent).getSavedIntent();
		assertEquals(tztMsgActivity.class.getName(), pTap.getComponent().getClassName());
		TztPushHome.GetIns().setHolder(null); // the app shows no page: the detail opens on its own
		Activity pMsg = Robolectric.buildActivity(tztMsgActivity.class, pTap).setup().get();
		// the detail opens the head page (the start-up's may meanwhile open the root page)
		Intent pHead = waitForValue("detail page", () -> next(shadowOf(pMsg).getNextStartedActivity(), tztCommHeadPageActivity.class.getName()));
		assertTrue(pMsg.isFinishing());
		// which, its count-down skipped, shows the message's web page (1636), keyed by its socid and type: its detail (41048)
		Activity pStart = Robolectric.buildActivity(tztCommHeadPageActivity.class, pHead).setup().get();
		pStart.findViewById(Pub.getViewID(pStart, "tzt_headpage_time_layout")).performClick();
		Intent pPage = waitForValue("message page", () -> {
			Intent p = next(shadowOf(pStart).getNextStartedActivity(), tztCommRootActivity.class.getName());
			return p != null && "1636".equals(p.getStringExtra("pagetype")) ? p : null;
		});
		Activity pShown = open(pPage);
		WebView w = WebPagesJobsTest.web(root(pShown));
		String sUrl = WebPagesJobsTest.url(w);
		assertTrue(sUrl, sUrl.endsWith("/zlcftajax/index.htm?page=tzttouzikuaiditextpushurl&socid=501&type=1"));
		assertEquals("到价提醒", WebPagesJobsTest.request(w).getString("TITLE"));
		// a 买家量变 message (modify 24) tapped while that page shows opens page 1600 of its stock
		Intent pBuyer = shadowOf(notification(pManager, "买家量变").contentIntent).getSavedIntent();
		Robolectric.buildActivity(tztMsgActivity.class, pBuyer).setup();
		Intent pTrend = waitForValue("stock page", () -> next(shadowOf(pShown).getNextStartedActivity(), tztHqTrendActivity.class.getName()));
		assertEquals("浦发银行", FormBase.m_StockName);
		// and so it does while the search page (the stock page's title bar search) shows, a page that is its own activity
		Activity pStock = open(pTrend);
		int nSearch = Pub.getDrawabelID(pStock, "tzt_titlesearch");
		waitForValue("search button", () -> views(root(pStock), ImageView.class, new ArrayList<>()).stream()
				.filter(p -> p.isShown() && p.getDrawable() != null && shadowOf(p.getDrawable()).getCreatedFromResId() == nSearch).findFirst().orElse(null)).performClick();
		Activity pSearch = open(waitForValue("search page", () -> next(shadowOf(pStock).getNextStartedActivity(), tztSearchStockActivity.class.getName())));
		// where a code typed finds an index, labelled 指数
		edit(pSearch, "代码").setText("399006");
		TextView pFound = waitForValue("found", () -> textView(root(pSearch), "399006(创业板指)"));
		assertEquals("指数", ((TextView) ((View) pFound.getParent()).findViewById(Pub.getViewID(pSearch, "tzt_querystock_list_col1"))).getText().toString());
		Robolectric.buildActivity(tztMsgActivity.class, pBuyer).setup();
		waitForValue("stock page from search", () -> next(shadowOf(pSearch).getNextStartedActivity(), tztHqTrendActivity.class.getName()));
	}

	private static Notification notification(NotificationManager pManager, String sTitle) throws Exception {
		return waitForValue(sTitle, () -> {
			for (Notification p : shadowOf(pManager).getAllNotifications())
				if (sTitle.equals(String.valueOf(shadowOf(p).getContentTitle())))
					return p;
			return null;
		});
	}

	@Test
	public void eventRecordedAfterStartUpReachesServer() throws Exception {
		// in the evening: the server's settings bar uploads only in trading time (09:00 to 16:00)
		clockAt(20);
		startApp();
		// statistics start 10 s after start-up (an interrupt ends the wait) and read their settings
		interruptThreadIn("teldaTra.TeldaTraMain$1");
		waitForValue("statistics settings", () -> TeldaTraMain.CanAnalysis ? "" : null);
		// the start-up event, stored once the settings came, goes up with 41091
		String sEvents = waitForValue("start-up event", () -> {
			String s = TztServiceActions.uploadedEvents(m_pServer, TztPushHome._sPushMsgUniqueFlag);
			return s.contains("s_appstart:") ? s : null;
		});
		assertTrue(sEvents, sEvents.matches("(?s).*s_appstart:\\d{14}:=\n.*"));
	}

	/** The server's settings bar uploads in trading time: at 12:00 nothing goes up, at 20:00 the events held back do. */
	@Test
	public void noUploadInTradingTime() throws Exception {
		clockAt(12);
		startApp();
		interruptThreadIn("teldaTra.TeldaTraMain$1");
		waitForValue("statistics settings", () -> TeldaTraMain.CanAnalysis ? "" : null);
		String sBefore = TztServiceActions.uploadedEvents(m_pServer, TztPushHome._sPushMsgUniqueFlag);
		open(1516); // the watch list, whose opening is an event
		// the upload runs 5 s after the settings came, then each second
		for (int i = 0; i < 160; i++) {
			TztTestLogin.idle(50);
			Thread.sleep(50);
		}
		assertEquals(sBefore, TztServiceActions.uploadedEvents(m_pServer, TztPushHome._sPushMsgUniqueFlag));
		clockAt(20);
		waitFor("upload", () -> !TztServiceActions.uploadedEvents(m_pServer, TztPushHome._sPushMsgUniqueFlag).equals(sBefore));
	}

	/** A crash on any thread is kept as a log file: device data and stack trace. */
	@Test
	public void crashIsSavedAsLogFile() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Thread pThread = new Thread(() -> {
			throw new IllegalStateException("crash for the log");
		});
		pThread.start();
		pThread.join();
		String sLog = "";
		for (File pLog : new File(Environment.getExternalStorageDirectory(), "zztztlog")
				.listFiles((pDir, sName) -> sName.matches("cn-com-xbscPhone3qq-crash-[-\\d]+-log\\.txt")))
			sLog += new String(Files.readAllBytes(pLog.toPath()), "UTF-8");
		assertTrue(sLog, sLog.contains("versionName=") && sLog.contains("IllegalStateException: crash for the log"));
	}

	@Test
	public void sdkCodeOpensItsPageAndDataCodeReturnsData() throws Exception {
		Activity pHost = Robolectric.buildActivity(TztHtscLcApp.class).setup().get();
		// the sample form: 3408 (stock search) opens page 1107
		((Spinner) pHost.findViewById(Pub.getViewID(pHost, "tzthtsclcactionlist"))).setSelection(2);
		pHost.findViewById(Pub.getViewID(pHost, "tzthtsclcbuttongo")).performClick();
		Intent pPage = waitForValue("page", () -> shadowOf(pHost).getNextStartedActivity());
		assertEquals("1107", pPage.getStringExtra("pagetype"));

		// 20002 adds to the watch list, 20000 lists type 33920 (forex: its currency pair, 涨幅 at its 4 decimals), 3594 the watch list
		Vector<String> ayAnswer = new Vector<>();
		tztToqsInterface pToqs = new tztToqsInterface() {
			public void tztGetData(int nReqType, int nErrorCode, Object pObject) {
				ayAnswer.add(nReqType + ":" + nErrorCode + ":" + pObject);
			}

			public Activity tztGetActivity() {
				return pHost;
			}
		};
		tztSend.getIns().tztSetData(20002, "#600519##0", pToqs);
		assertTrue("" + ayAnswer, ayAnswer.get(0).matches("20002:1:[12]"));
		tztSend.getIns().tztSetData(20000, "", pToqs);
		String sPair = waitForValue("20000", () -> ayAnswer.size() > 1 ? ayAnswer.get(1) : null);
		assertTrue(sPair, sPair.startsWith("20000:1:") && sPair.contains("|美元人民币#7.1226#0.10%#0.0071#"));
		StringBuilder sData = new StringBuilder();
		assertEquals(1, tztHtscDelegate.gethtscNotifyData("key=3594\r\nuserstocknum=5\r\n",
				(sText, nLength) -> sData.append(sText), pHost));
		String sAnswer = waitForValue("watch list", () -> sData.indexOf("<GRID0>") >= 0 ? sData.toString() : null);
		assertTrue(sAnswer, sAnswer.startsWith("key=3594\r\n<GRID0>0|") && sAnswer.contains("|600519|贵州茅台|1705.30|"));
		// 20003 with no value lists the quotes of the local watch list
		int nSelf = tztSend.getIns().tztSetData(20003, "", pToqs);
		String sSelf = waitForValue("20003", () -> new ArrayList<>(ayAnswer).stream().filter(s -> s.startsWith("20003:1:")).findFirst().orElse(null));
		tztSend.getIns().tztCancellation(nSelf);
		assertTrue(sSelf, sSelf.contains("|贵州茅台#1705.30#"));

		// after start-up (its 20190 keeps the server's quote menu) 20010 opens a market's page titled by its list, whose row shows the quotes
		startApp();
		waitFor("quote menu", () -> TztAction20190_CommonHqMenu.ReadHqMenu().contains("|20191|"));
		for (String[] ayMarket : new String[][] { { "hushen", "1195", "沪深A股", "600519," }, { "allworld", "1207", "全球指数", "DJI," }, { "foreign", "1198", "人民币汇率", "USDCNH," } }) {
			tztSend.getIns().tztSetData(20010, ayMarket[0], pToqs);
			Activity pMenu = open(waitForValue(ayMarket[0], () -> {
				Intent p = shadowOf(pHost).getNextStartedActivity();
				return p != null && ayMarket[1].equals(p.getStringExtra("pagetype")) ? p : null;
			}));
			assertTrue(ayMarket[2], textView(view(pMenu, TitleLayout.class), ayMarket[2]) != null);
			QuoteListJobsTest.clickRow(waitForValue("row", () -> textView(view(pMenu, DragListView.class), ayMarket[2])));
			Activity pList = QuoteListJobsTest.next(pMenu);
			waitFor(ayMarket[3], () -> QuoteListJobsTest.rows(view(pList, UserStockCanvas.class)).contains(ayMarket[3]));
			assertTrue(ayMarket[2], textView(view(pList, TitleLayout.class), ayMarket[2]) != null);
			if (ayMarket[0].equals("foreign")) { // the pair's row opens its page: 7.1226, 7.1155, 0.0071 at the thousandths its quote gives
				UserStockCanvas pTable = view(pList, UserStockCanvas.class);
				int nRow = Arrays.asList(QuoteListJobsTest.rows(pTable).split(",")).indexOf("USDCNH") + 1;
				TouchJobsTest.tapOn(pTable, 10, (nRow + 0.5f) * pTable.GetALineHeight());
				StockData pPair = QuoteListJobsTest.detailQuote(QuoteListJobsTest.next(pList), "USDCNH");
				assertEquals("7.123 7.116 0.007", pPair.getStock_NewPrice() + " " + pPair.getStock_YesTodayPrice() + " " + pPair.getStock_UpDown());
			}
		}
	}

	private static Intent next(Intent pIntent, String sClass) {
		return pIntent != null && sClass.equals(pIntent.getComponent().getClassName()) ? pIntent : null;
	}

	private static void interruptThreadIn(String sClass) {
		for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet())
			for (StackTraceElement p : e.getValue())
				if (p.getClassName().equals(sClass))
					e.getKey().interrupt();
	}
}
