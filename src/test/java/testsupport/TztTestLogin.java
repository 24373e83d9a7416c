package testsupport;

import static org.robolectric.Shadows.shadowOf;
import static testsupport.TztTestPages.waitFor;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import com.zalravel.android.simple.activity.tztActivityManager;
import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.operatstruct.TztInitRc;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collection;

import org.robolectric.RuntimeEnvironment;

import server.TztLoginActions;
import server.TztServer;

/**
 * Logs in through the app's own log-in pages against the server stand-in (TztTestServer): phone
 * (2001), stock (2050), margin (4020), option (17997), futures (4791); the trade log-ins verify
 * the phone first. Accounts and passwords are those of stubs/server/tztserver_login.ini.
 */
public final class TztTestLogin {
	public static final String MOBILE = "13800138000";
	public static final String COMPASSWORD = "123456";

	private TztTestLogin() {
	}

	private static Object s_pApplication;

	/**
	 * Server, settings and links up (once per test application). The page stack and the values
	 * pages pass on are static: those an earlier test left belong to a dead application and are
	 * dropped first.
	 */
	public static void init() throws Exception {
		TztTestServer.start();
		if (s_pApplication != RuntimeEnvironment.getApplication()) {
			Field pStack = tztActivityManager.class.getDeclaredField("activityStack");
			pStack.setAccessible(true);
			((Collection<?>) pStack.get(null)).clear();
			TztDealPassParam.resetParam();
			new TztInitRc(RuntimeEnvironment.getApplication());
			s_pApplication = RuntimeEnvironment.getApplication();
		}
	}

	/** Phone-number log-in on page 2001 with the code the server sent to MOBILE. */
	public static Activity phone() throws Exception {
		Activity pActivity = TztTestPages.open(2001);
		waitFor("phone log-in page", () -> view(pActivity, "edit_PhoneNumber") != null); // the first page is built once measured
		enter(pActivity, "edit_PhoneNumber", MOBILE);
		view(pActivity, "image_yanzhengma").performClick();
		TztServer pServer = TztTestServer.start();
		waitFor("SMS code", () -> !TztLoginActions.sentSmsCode(pServer, MOBILE).isEmpty());
		enter(pActivity, "edit_yanzhengma_hangqing", TztLoginActions.sentSmsCode(pServer, MOBILE));
		view(pActivity, "iamge_login").performClick();
		return loggedIn(pActivity, () -> Rc.isPWChecked);
	}

	/**
	 * Waits until pLoggedIn holds and the log-in page pActivity closed itself (and with it what lies on top), then
	 * runs the main looper 0.1 s more: a test's page opens after that.
	 */
	public static Activity loggedIn(Activity pActivity, TztTestPages.Check pLoggedIn) throws Exception {
		waitFor("log-in", () -> pLoggedIn.done() && pActivity.isFinishing());
		idle(100);
		return pActivity;
	}

	/** Trade log-in on nLoginPage (2050, 4020, 17997, 4791); returns the log-in activity. */
	public static Activity trade(int nLoginPage, String sAccount, String sPassword, String sComPassword) throws Exception {
		init();
		if (!Rc.isPWChecked)
			phone();
		Activity pActivity = TztTestPages.open(nLoginPage);
		typeIn(pActivity, sAccount, sPassword, sComPassword);
		view(pActivity, "login").performClick();
		idle(300);
		return pActivity;
	}

	public static Activity stock() throws Exception {
		return loggedIn(trade(2050, "10001234", "135790", COMPASSWORD), () -> Rc.isTradeLogined);
	}

	public static Activity margin() throws Exception {
		return loggedIn(trade(4020, "20001234", "246800", COMPASSWORD), () -> Rc.isTradeRZRQLogined);
	}

	public static Activity option() throws Exception {
		return loggedIn(trade(17997, "30001234", "112233", COMPASSWORD), () -> Rc.isTradeGGQQLogined);
	}

	public static Activity futures() throws Exception {
		stock();
		return loggedIn(trade(4791, "40001234", "556677", COMPASSWORD), () -> Rc.isTradeFuturesLogined);
	}

	/**
	 * Types account and passwords into a trade log-in page. The page takes no log-in while a request of its own
	 * is out, and the answers (branches, accounts) may fill the fields anew: this returns once the typed values
	 * have stayed through a run of the page.
	 */
	public static void typeIn(Activity pActivity, String sAccount, String sPassword, String sComPassword) throws Exception {
		waitFor("log-in form", () -> !sending(view(pActivity, "edit_account")) && shadowOf(Looper.getMainLooper()).isIdle()
				&& (keep(pActivity, "edit_account", sAccount) & keep(pActivity, "edit_password", sPassword)
						& keep(pActivity, "edit_yanzhengma", sComPassword)));
	}

	/** Whether view sId holds sText; if not, it is typed in. */
	static boolean keep(Activity pActivity, String sId, String sText) {
		if (sText.equals(((TextView) view(pActivity, sId)).getText().toString()))
			return true;
		enter(pActivity, sId, sText);
		return false;
	}

	/** Whether the page that holds v (not there yet: null) waits for an answer. */
	static boolean sending(View v) {
		if (v == null)
			return true;
		for (ViewParent p = v.getParent(); p != null; p = p.getParent())
			if (p instanceof LayoutBase)
				return ((LayoutBase) p).m_bHaveSending;
		return false;
	}

	public static View view(Activity pActivity, String sId) {
		return pActivity.getWindow().getDecorView()
				.findViewById(pActivity.getResources().getIdentifier(sId, "id", pActivity.getPackageName()));
	}

	public static void enter(Activity pActivity, String sId, String sText) {
		((TextView) view(pActivity, sId)).setText(sText);
	}

	/** Runs the main looper for nMillis of its time. */
	public static void idle(long nMillis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(nMillis));
	}
}
