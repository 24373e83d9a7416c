package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.TztTestPages.*;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.widget.tztEditText;

import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.layout.tradelayout.PasswordChgLayout;
import com.zalravel.android.simple.layout.tradelayout.TztTradePowerSetLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import testsupport.TztTestLogin;
import testsupport.TztTestTrade;

/**
 * J27 account maintenance through the app's own pages after the trade log-in, against the
 * broker-server stand-in: password changes of the margin and futures accounts, board permissions
 * and the bond agreement of the shareholder accounts.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

	static void told(String sText) throws Exception {
		waitFor(sText, () -> dialogText().contains(sText));
	}

	/** Clicks the confirming button of the latest dialog (its label may be another page's, see PARAM_DialogBUTTONS). */
	static void confirm() {
		for (Button pButton : views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), Button.class, new ArrayList<Button>()))
			if (pButton.isShown() && !pButton.getText().toString().equals("取消")) {
				pButton.performClick();
				return;
			}
	}

	/** Types old, new and confirmed password on a password page and confirms. */
	static PasswordChgLayout changePassword(int nPageType, String sOld, String sNew, String sConfirm) throws Exception {
		PasswordChgLayout pPage = page(open(nPageType), PasswordChgLayout.class);
		ArrayList<tztEditText> ayEdit = views(pPage, tztEditText.class, new ArrayList<tztEditText>());
		ayEdit.removeIf(p -> !p.isShown());
		ayEdit.get(0).setText(sOld);
		ayEdit.get(1).setText(sNew);
		ayEdit.get(2).setText(sConfirm);
		pPage.OnConfirm();
		return pPage;
	}

	/** J27: the margin account's password (page 4015, 432); the change back checks the new one. */
	@Test
	public void marginPasswordChange() throws Exception {
		TztTestLogin.margin();
		changePassword(4015, "246800", "864200", "864200");
		told("密码修改成功");
		// back to the password the other tests log in with; closing the answer ends the session
		TztTestTrade.ask(432, Req.TOKENTYPE_RZRQ, "password", "864200", "NewPassword", "246800");
		confirm();
		assertFalse(Rc.isTradeRZRQLogined);
	}

	/** J27: the futures account's password (page 4805, 173); the change back checks the new one. */
	@Test
	public void futuresPasswordChange() throws Exception {
		HkOptionTestLogin.loginFutures();
		changePassword(4805, "556677", "667788", "667788");
		told("密码修改成功");
		TztTestTrade.ask(173, Req.TOKENTYPE_QH, "password", "667788", "NewPassword", "556677");
		confirm();
		assertFalse(Rc.isTradeFuturesLogined);
	}

	/** Password form checks: a confirmation that differs is told and nothing is sent. */
	@Test
	public void passwordConfirmationMustMatch() throws Exception {
		TztTestLogin.stock();
		PasswordChgLayout pPage = changePassword(2117, "135790", "246802", "246803");
		told("不一致");
		assertFalse(pPage.m_bHaveSending);
	}

	static final class PowerPage {
		final TztTradePowerSetLayout m_pPage;
		final Activity m_pActivity;

		PowerPage(int nPageType) throws Exception {
			m_pPage = page(open(nPageType), TztTradePowerSetLayout.class);
			m_pActivity = (Activity) m_pPage.getContext();
			waitFor("shareholder accounts", () -> accounts().getChildCount() > 0);
		}

		View view(String sId) {
			return TztTestLogin.view(m_pActivity, sId);
		}

		LinearLayout accounts() {
			return (LinearLayout) view("tztquanxianqianshugdaccountlayout");
		}

		/** Selects the account row and agrees; the buttons then follow its rights. */
		void select(int nRow) {
			((CheckBox) accounts().getChildAt(nRow)).setChecked(true);
			((CheckBox) view("tztquanxianqianshuisagree")).setChecked(true);
		}

		boolean canOpen() {
			return view("tztquanxianqianshukaitongbtn").isEnabled();
		}

		boolean canCancel() {
			return view("tztquanxianqianshuquxiaobtn").isEnabled();
		}

		/** Presses open or cancel and confirms in the dialog; waits for the server's answer sAnswer. */
		void press(boolean bOpen, String sAnswer) throws Exception {
			int nShown = ShadowDialog.getShownDialogs().size();
			view(bOpen ? "tztquanxianqianshukaitongbtn" : "tztquanxianqianshuquxiaobtn").performClick();
			waitFor("confirmation", () -> ShadowDialog.getShownDialogs().size() > nShown);
			confirm();
			told(sAnswer);
		}
	}

	/** J27: the risk-warning board (page 2157, 122/564/565) opened on the SH account, then cancelled. */
	@Test
	public void riskWarningBoardOpensAndCancels() throws Exception {
		TztTestLogin.stock();
		PowerPage pPage = new PowerPage(2157);
		assertEquals(1, pPage.accounts().getChildCount());
		assertTrue(((CheckBox) pPage.accounts().getChildAt(0)).getText().toString().contains("A123456789"));
		pPage.select(0);
		assertTrue(pPage.canOpen() && !pPage.canCancel());
		pPage.press(true, "开通风险警示板块权限成功");
		// the account list comes again with the new right: now only cancel
		waitFor("requery", () -> !pPage.m_pPage.m_bHaveSending && !((CheckBox) pPage.view("tztquanxianqianshuisagree")).isChecked());
		pPage.select(0);
		assertTrue(!pPage.canOpen() && pPage.canCancel());
		pPage.press(false, "取消风险警示板块权限成功");
	}

	/** J27: the margin account's delisting board (page 4077, 441/564) on the SZ account. */
	@Test
	public void marginDelistingBoardOpens() throws Exception {
		TztTestLogin.margin();
		PowerPage pPage = new PowerPage(4077);
		pPage.select(0);
		pPage.press(true, "开通退市整理板块权限成功");
		waitFor("requery", () -> !((CheckBox) pPage.view("tztquanxianqianshuisagree")).isChecked());
		pPage.select(0);
		assertTrue(!pPage.canOpen() && pPage.canCancel());
		pPage.press(false, "取消退市整理板块权限成功");
	}

	/** J27: the risk-warning bond agreement (page 2160, 5120/5121); a second signing is refused. */
	@Test
	public void bondAgreementSignsOnce() throws Exception {
		TztTestLogin.stock();
		PowerPage pPage = new PowerPage(2160);
		pPage.select(0);
		pPage.press(true, "开通风险警示债券协议成功");
		waitFor("requery", () -> !((CheckBox) pPage.view("tztquanxianqianshuisagree")).isChecked());
		pPage.select(0);
		pPage.press(true, "已开通风险警示债券协议");
		pPage.press(false, "取消风险警示债券协议成功");
	}

	/**
	 * Permission form rules: an account's existing right allows only cancel; nothing is pressed
	 * or agreed without an account chosen.
	 */
	@Test
	public void permissionButtonsFollowRights() throws Exception {
		TztTestLogin.stock();
		PowerPage pPage = new PowerPage(2159);
		((CheckBox) pPage.view("tztquanxianqianshuisagree")).performClick();
		assertFalse(((CheckBox) pPage.view("tztquanxianqianshuisagree")).isChecked());
		told("请先选择股东代码");
		pPage.select(0);
		assertTrue(((CheckBox) pPage.accounts().getChildAt(0)).getText().toString().contains("0123456789"));
		assertTrue(!pPage.canOpen() && pPage.canCancel());
	}
}
