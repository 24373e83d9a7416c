/*
 * Robolectric tests that launch the app's head page, root shell and deep-link activity, then check
 * which activity each one starts next and with which "pagetype" extra. Before each test, setUp
 * starts the shared test server and clears the signed-agreement state, so every launch behaves
 * like a first one. tearDown empties the static activity stack. Dialogs, started intents and
 * loaded URLs appear only after queued work runs, so the tests poll for them with waitForValue, or
 * call idle before asserting that nothing happened. The private helpers at the end find views by
 * resource name and read the toolbar.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.TztTestLogin.idle;
import static testsupport.TztTestPages.*;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cnhj.basehqtrade.hkstocktong.htscStyleHqViewPageLayout2;
import com.zalravel.android.simple.activity.tztActivityManager;
import com.zalravel.android.simple.activity.tztCommHeadPageActivity;
import com.zalravel.android.simple.activity.tztCommMainActivity;
import com.zalravel.android.simple.activity.tztCommRootActivity;
import com.zalravel.android.simple.activity.tztWebOpenSchemeActivity;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.config.tztxibugenuiphone5.GenearlRootLayout;
import com.zalravel.android.simple.layout.commomlayout.WebLayout;
import com.zalravel.android.simple.protocol.tztZZUserProtocolSignShared;

import testsupport.TztTestServer;
import java.util.ArrayList;

/** Launch, main shell and deep link, through the app's own start. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

	@Before
	public void setUp() throws Exception {
		TztTestServer.start();
		// a first launch: the agreement is not signed (its state lives in a static singleton)
		tztZZUserProtocolSignShared.getIns().setSingedType("");
	}

	/** The app's activity stack is static: close this test's pages while their context lives. */
	@After
	public void tearDown() {
		tztActivityManager.popAllActivity();
	}

	@Test
	public void launcherReachesMainScreenAfterConsent() throws Exception {
		// setup() drives the activity through its create and resume steps, but the consent dialog
		// shows later, so showingDialog is polled until it returns a dialog.
		Activity pHead = Robolectric.buildActivity(tztCommHeadPageActivity.class).setup().get();
		Dialog pDialog = waitForValue("consent", () -> showingDialog());
		pDialog.findViewById(id("tzt_dialog_toolbar_button_confirm")).performClick();
		idle(100);
		assertEquals("1", tztZZUserProtocolSignShared.getIns().getSingedType());
		// skip the welcome countdown
		pHead.findViewById(id("tzt_headpage_time_layout")).performClick();
		// The root page is started only after the countdown area is tapped, and pagetype "1516" is
		// the main shell that the later tests open directly.
		Intent pNext = waitForValue("root page", () -> shadowOf(pHead).getNextStartedActivity());
		assertEquals(tztCommRootActivity.class.getName(), pNext.getComponent().getClassName());
		assertEquals("1516", pNext.getStringExtra("pagetype"));
		assertTrue(pHead.isFinishing());

		Activity pRoot = open(pNext);
		GenearlRootLayout pLayout = page(pRoot, GenearlRootLayout.class);
		// The labels come from toolbarLabels in toolbar order, joined by single spaces, so a
		// reordered or renamed tab fails this check.
		assertEquals("自选 行情 资讯 交易 我的", toolbarLabels(pLayout));
		// message badge from request 5489: two unread rows in the server's [messages]
		TextView pBadge = waitForValue("badge", () -> badge(pLayout, "2"));
		assertNotNull(pBadge);
	}

	@Test
	public void declinedConsentFinishesTheApp() throws Exception {
		Activity pHead = Robolectric.buildActivity(tztCommHeadPageActivity.class).setup().get();
		Dialog pDialog = waitForValue("consent", () -> showingDialog());
		pDialog.findViewById(id("tzt_dialog_toolbar_button_cancel")).performClick();
		idle(100);
		assertTrue(pHead.isFinishing());
		assertFalse(pDialog.isShowing());
		// This accepts any state other than "1", because the code shown does not fix what a
		// decline stores.
		assertFalse("1".equals(tztZZUserProtocolSignShared.getIns().getSingedType()));
		assertNull(shadowOf(pHead).getNextStartedActivity());
	}

	@Test
	public void countdownTapBeforeConsentIsIgnored() throws Exception {
		Activity pHead = Robolectric.buildActivity(tztCommHeadPageActivity.class).setup().get();
		// a tap on the skip area at once, before the consent shows, leaves the page where it is
		pHead.findViewById(id("tzt_headpage_time_layout")).performClick();
		idle(100);
		waitForValue("consent", () -> showingDialog());
		assertFalse(pHead.isFinishing());
		assertNull(shadowOf(pHead).getNextStartedActivity());
	}

	@Test
	public void toolbarTabOpensItsPage() throws Exception {
		// Giving "1516" directly skips the head page and its consent dialog.
		Activity pRoot = Robolectric.buildActivity(tztCommRootActivity.class,
				new Intent().putExtra("pagetype", "1516")).setup().get();
		GenearlRootLayout pLayout = page(pRoot, GenearlRootLayout.class);
		// Indexes follow the toolbar order, so 1 is 行情 and 2 is 资讯, whose body is the web page
		// 1037.
		tab(pLayout, 1).performClick();
		idle(100);
		assertTrue(pLayout._vCurCenterBodyView instanceof htscStyleHqViewPageLayout2);
		tab(pLayout, 2).performClick();
		idle(100);
		assertTrue(pLayout._vCurCenterBodyView instanceof WebLayout);
		assertEquals(1037, ((WebLayout) pLayout._vCurCenterBodyView).getPageType());
		// the title's left button slides in the personal centre
		assertFalse(pLayout._vParentView.IsShowingLeftView());
		long nNow = SystemClock.uptimeMillis();
		// A down and an up with the same time and point form one tap, delivered through the view's
		// touch handling rather than through performClick.
		pLayout._vTitleLeftView_xb.dispatchTouchEvent(MotionEvent.obtain(nNow, nNow, MotionEvent.ACTION_DOWN, 5, 5, 0));
		pLayout._vTitleLeftView_xb.dispatchTouchEvent(MotionEvent.obtain(nNow, nNow, MotionEvent.ACTION_UP, 5, 5, 0));
		idle(100);
		assertTrue(pLayout._vParentView.IsShowingLeftView());
	}

	@Test
	public void deepLinkOpensItsPage() throws Exception {
		// The link names port 8888, and the app is expected to open it as a web page of type 1608
		// on tztCommMainActivity.
		Activity pScheme = Robolectric.buildActivity(tztWebOpenSchemeActivity.class, new Intent(Intent.ACTION_VIEW,
				Uri.parse("xbscphone://url=http://127.0.0.1:8888/zlcftajax/index.htm?page=tzthtschomepagecenterurl"))).setup().get();
		Intent pNext = waitForValue("next page", () -> shadowOf(pScheme).getNextStartedActivity());
		assertTrue(pScheme.isFinishing());
		assertEquals(tztCommMainActivity.class.getName(), pNext.getComponent().getClassName());
		assertEquals("1608", pNext.getStringExtra("pagetype"));
		// the page loads the named address from the app's local web server
		Activity pPage = open(pNext);
		WebView pWeb = page(pPage, WebView.class);
		String sUrl = waitForValue("url", () -> shadowOf(pWeb).getLastLoadedUrl());
		// The port is matched with \d+ because the loaded address uses the local web server's own
		// port, not the 8888 written in the link.
		assertTrue(sUrl, sUrl.matches("http://127\\.0\\.0\\.1:\\d+/zlcftajax/index\\.htm\\?page=tzthtschomepagecenterurl"));
	}

	@Test
	public void deepLinkToAnotherSiteOpensNoPage() throws Exception {
		Activity pScheme = Robolectric.buildActivity(tztWebOpenSchemeActivity.class,
				new Intent(Intent.ACTION_VIEW, Uri.parse("xbscphone://www.example.com/index.htm"))).setup().get();
		// Nothing is started in this case, so there is no value to wait for; a fixed idle gives
		// the activity time to finish first.
		idle(500);
		assertTrue(pScheme.isFinishing());
		assertNull(shadowOf(pScheme).getNextStartedActivity());
	}

	@Test
	public void deepLinkWithPageNumberOpensThatPage() throws Exception {
		// A bare number after the scheme is taken as the page type and opened on the root
		// activity.
		Activity pScheme = Robolectric.buildActivity(tztWebOpenSchemeActivity.class,
				new Intent(Intent.ACTION_VIEW, Uri.parse("xbscphone://1131"))).setup().get();
		Intent pNext = waitForValue("next page", () -> shadowOf(pScheme).getNextStartedActivity());
		assertEquals(tztCommRootActivity.class.getName(), pNext.getComponent().getClassName());
		assertEquals("1131", pNext.getStringExtra("pagetype"));
	}

	/** A deep link to the follow page (1964) with a parameter opens the page's own address with the parameter after it. */
	@Test
	public void deepLinkToFollowPageAddsItsParameter() throws Exception {
		Activity pScheme = Robolectric.buildActivity(tztWebOpenSchemeActivity.class,
				new Intent(Intent.ACTION_VIEW, Uri.parse("xbscphone://1964/?&userid=8"))).setup().get();
		Intent pNext = waitForValue("next page", () -> shadowOf(pScheme).getNextStartedActivity());
		assertEquals("1964", pNext.getStringExtra("pagetype"));
		WebView pWeb = page(open(pNext), WebView.class);
		String sUrl = waitForValue("url", () -> shadowOf(pWeb).getLastLoadedUrl());
		// Example: "1964/?&userid=8" keeps "&userid=8", which lands after the page's own
		// "page=tztchaogengoto".
		assertTrue(sUrl, sUrl.endsWith("/zlcftajax/index.htm?page=tztchaogengoto&userid=8"));
	}

	private static Dialog showingDialog() {
		Dialog pDialog = ShadowDialog.getLatestDialog();
		// getLatestDialog may still return a dialog that has been dismissed, so a hidden one
		// counts as null and waitForValue keeps polling.
		return pDialog != null && pDialog.isShowing() ? pDialog : null;
	}

	private static int id(String sName) {
		// View ids are looked up by resource name at run time, so the tests need no generated R
		// class.
		return Pub.getViewID(RuntimeEnvironment.getApplication(), sName);
	}

	private static View tab(GenearlRootLayout pLayout, int nIndex) {
		return pLayout.pNewToolBar.pLayoutVector.elementAt(nIndex);
	}

	private static String toolbarLabels(GenearlRootLayout pLayout) {
		StringBuilder sLabels = new StringBuilder();
		for (int i = 0; i < pLayout.pNewToolBar.pLayoutVector.size(); i++)
			sLabels.append(i > 0 ? " " : "").append(((TextView) pLayout.pNewToolBar.pLayoutVector.elementAt(i).getChildAt(1)).getText());
		return sLabels.toString();
	}

	private static TextView badge(View pView, String sText) {
		// views collects every TextView under pView into the given list; contentEquals compares
		// the text as a CharSequence, whatever its class.
		for (TextView pText : views(pView, TextView.class, new ArrayList<TextView>()))
			if (pText.getId() == id("tv_msg_count") && sText.contentEquals(pText.getText()))
				return pText;
		return null;
	}
}
