package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.TztTestPages.*;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.zalravel.android.simple.activity.tztCommMainActivity;
import com.zalravel.android.simple.activity.tztJYLoginActivity;
import com.zalravel.android.simple.activity.tztPhoneLoginActivity;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.layout.tradelayout.AddJYAcount;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.operatstruct.TztGotoFunction;
import com.zalravel.android.simple.struct.operatstruct.TztPageTypeCheck;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.TztLoginActions;
import server.TztServer;
import testsupport.TztTestLogin;
import testsupport.TztTestServer;

/** Phone-number log-in with an SMS code, trade log-ins, and the log-in gate. */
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

	private static Intent assertOpens(Activity pActivity, Class<?> pClass, int nPageType) {
		Intent pNext = shadowOf(pActivity).getNextStartedActivity();
		assertNotNull("nothing opened", pNext);
		assertEquals(pClass.getName(), pNext.getComponent().getClassName());
		assertEquals("" + nPageType, pNext.getStringExtra("pagetype"));
		return pNext;
	}

	/** A trade page first asks for the phone number; the SMS code verifies it, then the page goes on to its trade log-in, whose 忘记密码 opens its page. */
	@Test
	public void phoneLoginWithSmsCodeFromPageThatNeedsIt() throws Exception {
		Activity pActivity = open(2103);
		assertTrue(pActivity instanceof tztPhoneLoginActivity);
		TztTestLogin.enter(pActivity, "edit_PhoneNumber", TztTestLogin.MOBILE);
		TztTestLogin.view(pActivity, "image_yanzhengma").performClick();
		TztServer pServer = TztTestServer.start();
		waitFor("SMS code", () -> !TztLoginActions.sentSmsCode(pServer, TztTestLogin.MOBILE).isEmpty());
		String sCode = TztLoginActions.sentSmsCode(pServer, TztTestLogin.MOBILE);

		TztTestLogin.enter(pActivity, "edit_yanzhengma_hangqing", sCode.equals("000000") ? "111111" : "000000");
		TztTestLogin.view(pActivity, "iamge_login").performClick();
		waitFor("refusal", () -> dialogText().contains("验证码不正确"));
		assertFalse(Rc.isPWChecked);

		TztTestLogin.enter(pActivity, "edit_yanzhengma_hangqing", sCode);
		TztTestLogin.view(pActivity, "iamge_login").performClick();
		waitFor("phone log-in", () -> Rc.isPWChecked && shadowOf(pActivity).peekNextStartedActivity() != null);
		assertEquals(TztTestLogin.MOBILE, Rc.MOBILECODE);
		Activity pLogin = open(assertOpens(pActivity, tztJYLoginActivity.class, 2103));
		// its 忘记密码: the web screen (10061) loads the local web server's page that tells how to reset the password
		WebPagesJobsTest.webRoot();
		TztTestLogin.view(pLogin, "forgetpwd").performClick();
		WebView pForgot = page(open(waitForValue("忘记密码", () -> shadowOf(pLogin).getNextStartedActivity())), WebView.class);
		assertTrue(fetch(shadowOf(pForgot).getLastLoadedUrl()).contains("密码重置"));
	}

	/** A trade page asks for the trade log-in; a wrong password is refused, the right one opens the page. */
	@Test
	public void stockTradeLoginFromPageThatNeedsIt() throws Exception {
		Rc.isPWChecked = true;
		Activity pActivity = open(2103);
		assertTrue(pActivity instanceof tztJYLoginActivity);
		TztTestLogin.typeIn(pActivity, "10001234", "999999", TztTestLogin.COMPASSWORD);
		TztTestLogin.view(pActivity, "login").performClick();
		waitFor("refusal", () -> dialogText().contains("资金账号或密码错误"));
		clickDialog("确定");
		assertFalse(Rc.isTradeLogined);
		// The page clears both passwords after a refusal.
		waitFor("passwords cleared", () -> ((TextView) TztTestLogin.view(pActivity, "edit_password")).length() == 0);
		assertTrue("password box takes a tap again", TztTestLogin.view(pActivity, "edit_password").isFocusableInTouchMode());

		TztTestLogin.enter(pActivity, "edit_password", "135790");
		TztTestLogin.enter(pActivity, "edit_yanzhengma", TztTestLogin.COMPASSWORD);
		Thread.sleep(800); // the page drops a second tap within 800 ms (wall clock)
		TztTestLogin.view(pActivity, "login").performClick();
		waitFor("stock log-in", () -> Rc.isTradeLogined && shadowOf(pActivity).peekNextStartedActivity() != null);
		assertEquals("张三", Rc.curAccount.m_UserName);
		assertEquals("A123456789", Rc.OnGetAccountFromType("SHACCOUNT", 0));
		assertOpens(pActivity, tztCommMainActivity.class, 2103);
	}

	/** Add an account (2051): brokers (200), then branches (201); the server checks the passwords before it adds the account. */
	@Test
	public void addTradeAccount() throws Exception {
		Rc.isPWChecked = true;
		Activity pActivity = open(2051);
		AddJYAcount pPage = page(pActivity, AddJYAcount.class);
		// the branch answer, handled on the page, shows the communication password and ends the sending
		// (the page clears m_bHaveSending on the link thread after it posted the answer to the page)
		waitFor("branches", () -> {
			EditText pComPassword = edit(pActivity, "请输入通讯密码");
			return pComPassword != null && pComPassword.isShown() && !pPage.m_bHaveSending;
		});
		edit(pActivity, "请输入交易账号").setText("10001234");
		edit(pActivity, "请输入交易密码").setText("135790");
		edit(pActivity, "请输入通讯密码").setText(TztTestLogin.COMPASSWORD);
		root(pActivity).findViewWithTag("1104").performClick(); // the toolbar's confirm button
		waitFor("account added", () -> dialogText().contains("交易账号10001234添加成功"));
	}

	/** Reset (1515, a web page's action 10314): log-ins end, also for the next start, and the phone log-in opens. */
	@Test
	public void resetPhoneLoginFromWebPage() throws Exception {
		// the web page first: the first page of a run waits for its measure on a thread of its own
		Activity pActivity = open(1037);
		WebView pWeb = page(pActivity, WebView.class);
		TztTestLogin.phone();
		Rc.isTradeLogined = true;
		dropStartedPages(); // pages the log-in opened
		assertTrue(shadowOf(pWeb).getWebViewClient().shouldOverrideUrlLoading(pWeb, "http://action:10314/?"));
		TztTestLogin.idle(500);
		assertFalse(Rc.isPWChecked);
		assertFalse(Rc.isTradeLogined);
		assertOpens(pActivity, tztPhoneLoginActivity.class, 2001);
		Rc.GetMobilePass(pActivity); // what the next start reads
		assertEquals("", Rc.MOBILECODE);
		assertEquals(2001, TztPageTypeCheck.CheckToLoginPage(2103, false, false));
	}

	/** A web page's 退出交易 (action 10302), confirmed with 退出帐号: the stock account is logged out. */
	@Test
	public void exitTradeAccountFromWebPage() throws Exception {
		Activity pActivity = open(1037);
		WebView pWeb = page(pActivity, WebView.class);
		TztTestLogin.stock();
		assertTrue(shadowOf(pWeb).getWebViewClient().shouldOverrideUrlLoading(pWeb, "http://action:10302/?"));
		waitFor("confirmation", () -> dialogText().contains("确定要退出当前账号?"));
		clickDialog("退出帐号");
		waitFor("exited", () -> dialogText().contains("账号已经成功退出"));
		assertFalse(Rc.isTradeLogined);
	}

	/** The gate's other branches: a margin or option page asks for its own log-in, a query over dates first for the dates (2116). */
	@Test
	public void loginGateBranches() {
		Rc.isPWChecked = true;
		assertEquals(4020, TztPageTypeCheck.CheckToLoginPage(4003, false, false));
		assertEquals(17997, TztPageTypeCheck.CheckToLoginPage(17653, false, false));
		Rc.isTradeLogined = true;
		TztDealPassParam.SetParam("PARAM_DATE_BEGIN", "");
		assertEquals(2116, TztPageTypeCheck.CheckToLoginPage(2121, false, true));
		TztDealPassParam.SetParam("PARAM_DATE_BEGIN", "20261201");
		assertEquals(2121, TztPageTypeCheck.CheckToLoginPage(2121, false, true));
	}
}
