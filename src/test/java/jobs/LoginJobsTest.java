package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalravel.android.simple.activity.tztCommMainActivity;
import com.zalravel.android.simple.activity.tztJYLoginActivity;
import com.zalravel.android.simple.activity.tztPhoneLoginActivity;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.operatstruct.TztGotoFunction;
import com.zalravel.android.simple.struct.operatstruct.TztPageTypeCheck;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.TztLoginActions;
import server.TztServer;
import testsupport.TztTestLogin;
import testsupport.TztTestServer;

/** J13 phone-number log-in with an SMS code, J14 trade log-ins, and the log-in gate. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

	@Before
	public void setUp() throws Exception {
		TztTestLogin.init();
		Rc.isPWChecked = false;
		Rc.isTradeLogined = false;
		Rc.isTradeRZRQLogined = false;
		Rc.isTradeGGQQLogined = false;
		Rc.isTradeFuturesLogined = false;
		Rc.MOBILECODE = "";
		Rc.CHECKKEY = "";
		TztGotoFunction.Init();
	}

	private static String dialogText() {
		Dialog pDialog = ShadowDialog.getLatestDialog();
		assertNotNull("no dialog", pDialog);
		StringBuilder pText = new StringBuilder();
		collect(pDialog.getWindow().getDecorView(), pText);
		return pText.toString();
	}

	private static void collect(View pView, StringBuilder pText) {
		if (pView instanceof TextView)
			pText.append(((TextView) pView).getText()).append('\n');
		if (pView instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) pView).getChildCount(); i++)
				collect(((ViewGroup) pView).getChildAt(i), pText);
	}

	private static void assertOpens(Activity pActivity, Class<?> pClass, int nPageType) {
		Intent pNext = shadowOf(pActivity).getNextStartedActivity();
		assertNotNull("nothing opened", pNext);
		assertEquals(pClass.getName(), pNext.getComponent().getClassName());
		assertEquals("" + nPageType, pNext.getStringExtra("pagetype"));
	}

	/** J13: a trade page first asks for the phone number; the SMS code verifies it, then the page goes on to its trade log-in. */
	@Test
	public void phoneLoginWithSmsCodeFromPageThatNeedsIt() throws Exception {
		Activity pActivity = TztTestLogin.open(2103);
		assertTrue(pActivity instanceof tztPhoneLoginActivity);
		TztTestLogin.enter(pActivity, "edit_PhoneNumber", TztTestLogin.MOBILE);
		TztTestLogin.view(pActivity, "image_yanzhengma").performClick();
		TztServer pServer = TztTestServer.start();
		TztTestLogin.waitFor(() -> !TztLoginActions.sentSmsCode(pServer, TztTestLogin.MOBILE).isEmpty());
		String sCode = TztLoginActions.sentSmsCode(pServer, TztTestLogin.MOBILE);

		TztTestLogin.enter(pActivity, "edit_yanzhengma_hangqing", sCode.equals("000000") ? "111111" : "000000");
		TztTestLogin.view(pActivity, "iamge_login").performClick();
		TztTestLogin.waitFor(() -> ShadowDialog.getLatestDialog() != null);
		assertTrue(dialogText().contains("验证码不正确"));
		assertFalse(Rc.isPWChecked);

		TztTestLogin.enter(pActivity, "edit_yanzhengma_hangqing", sCode);
		TztTestLogin.view(pActivity, "iamge_login").performClick();
		TztTestLogin.waitFor(() -> Rc.isPWChecked);
		assertEquals(TztTestLogin.MOBILE, Rc.MOBILECODE);
		assertOpens(pActivity, tztJYLoginActivity.class, 2103);
	}

	/** J14: a trade page asks for the trade log-in; a wrong password is refused, the right one opens the page. */
	@Test
	public void stockTradeLoginFromPageThatNeedsIt() throws Exception {
		Rc.isPWChecked = true;
		Activity pActivity = TztTestLogin.open(2103);
		assertTrue(pActivity instanceof tztJYLoginActivity);
		TztTestLogin.enter(pActivity, "edit_account", "10001234");
		TztTestLogin.enter(pActivity, "edit_password", "999999");
		TztTestLogin.enter(pActivity, "edit_yanzhengma", TztTestLogin.COMPASSWORD);
		TztTestLogin.view(pActivity, "login").performClick();
		TztTestLogin.waitFor(() -> ShadowDialog.getLatestDialog() != null);
		assertTrue(dialogText().contains("资金账号或密码错误"));
		assertFalse(Rc.isTradeLogined);
		// The page clears both passwords after a refusal.
		TztTestLogin.waitFor(() -> ((TextView) TztTestLogin.view(pActivity, "edit_password")).length() == 0);

		TztTestLogin.enter(pActivity, "edit_password", "135790");
		TztTestLogin.enter(pActivity, "edit_yanzhengma", TztTestLogin.COMPASSWORD);
		Thread.sleep(800); // the page drops a second tap within 800 ms (wall clock)
		TztTestLogin.view(pActivity, "login").performClick();
		TztTestLogin.waitFor(() -> Rc.isTradeLogined);
		assertEquals("张三", Rc.curAccount.m_UserName);
		assertEquals("A123456789", Rc.OnGetAccountFromType("SHACCOUNT", 0));
		assertOpens(pActivity, tztCommMainActivity.class, 2103);
	}

	/** J14 margin: a margin page asks for the credit account log-in (4020). */
	@Test
	public void marginTradeLoginFromPageThatNeedsIt() throws Exception {
		Rc.isPWChecked = true;
		Activity pActivity = TztTestLogin.open(4003);
		assertTrue(pActivity instanceof tztJYLoginActivity);
		TztTestLogin.enter(pActivity, "edit_account", "20001234");
		TztTestLogin.enter(pActivity, "edit_password", "246800");
		TztTestLogin.enter(pActivity, "edit_yanzhengma", TztTestLogin.COMPASSWORD);
		TztTestLogin.view(pActivity, "login").performClick();
		TztTestLogin.waitFor(() -> Rc.isTradeRZRQLogined);
		assertEquals("20001234", Rc.curRZRQAccount.account);
		assertOpens(pActivity, tztCommMainActivity.class, 4003);
	}

	/** The gate: phone check first, then the log-in each kind of page needs, the page itself once logged in. */
	@Test
	public void loginGateBranches() {
		assertEquals(1131, TztPageTypeCheck.CheckToLoginPage(1131, false, false));
		assertEquals(2001, TztPageTypeCheck.CheckToLoginPage(2103, false, false));
		Rc.isPWChecked = true;
		assertEquals(2050, TztPageTypeCheck.CheckToLoginPage(2103, false, false));
		assertEquals(2103, TztGotoFunction.Get());
		assertEquals(4020, TztPageTypeCheck.CheckToLoginPage(4003, false, false));
		assertEquals(17997, TztPageTypeCheck.CheckToLoginPage(17653, false, false));
		Rc.isTradeLogined = true;
		Rc.isTradeRZRQLogined = true;
		assertEquals(2103, TztPageTypeCheck.CheckToLoginPage(2103, false, false));
		assertEquals(4003, TztPageTypeCheck.CheckToLoginPage(4003, false, false));
	}
}
