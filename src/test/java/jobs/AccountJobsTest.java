package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.TztTestPages.*;

import android.app.Activity;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import cn.zalravel.tool.widget.tztEditText;

import com.zalravel.android.simple.layout.tradelayout.PasswordChgLayout;
import com.zalravel.android.simple.layout.tradelayout.TztTradePowerSetLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import testsupport.TztTestLogin;

/**
 * Account maintenance through the app's own pages after the trade log-in, against the
 * broker-server stand-in: the password form's check (the change itself: TradeJobsTest) and the
 * board permissions of the shareholder accounts.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

	static void told(String sText) throws Exception {
		waitFor(sText, () -> dialogText().contains(sText));
	}

	/** Password form checks: a confirmation that differs is told and nothing is sent. */
	@Test
	public void passwordConfirmationMustMatch() throws Exception {
		TztTestLogin.stock();
		Activity pActivity = open(2117);
		PasswordChgLayout pPage = page(pActivity, PasswordChgLayout.class);
		ArrayList<tztEditText> ayEdit = views(pPage, tztEditText.class, new ArrayList<tztEditText>());
		ayEdit.removeIf(p -> !p.isShown());
		ayEdit.get(0).setText("135790");
		ayEdit.get(1).setText("246802");
		ayEdit.get(2).setText("246803");
		root(pActivity).findViewWithTag("1104").performClick(); // the toolbar's confirm button
		told("不一致");
		assertFalse(pPage.m_bHaveSending);
	}

	/**
	 * The risk-warning board (page 2157, 122/564/565) opened on the SH account, then cancelled;
	 * nothing is agreed without an account chosen, and an account's right allows only cancel.
	 */
	@Test
	public void riskWarningBoardOpensAndCancels() throws Exception {
		TztTestLogin.stock();
		Activity pActivity = open(2157);
		TztTradePowerSetLayout pPage = page(pActivity, TztTradePowerSetLayout.class);
		LinearLayout pAccounts = (LinearLayout) TztTestLogin.view(pActivity, "tztquanxianqianshugdaccountlayout");
		CheckBox pAgree = (CheckBox) TztTestLogin.view(pActivity, "tztquanxianqianshuisagree");
		Button pOpen = (Button) TztTestLogin.view(pActivity, "tztquanxianqianshukaitongbtn");
		Button pCancel = (Button) TztTestLogin.view(pActivity, "tztquanxianqianshuquxiaobtn");
		waitFor("shareholder accounts", () -> pAccounts.getChildCount() > 0);
		pAgree.performClick();
		assertFalse(pAgree.isChecked());
		told("请先选择股东代码");
		assertEquals(1, pAccounts.getChildCount());
		assertTrue(((CheckBox) pAccounts.getChildAt(0)).getText().toString().contains("A123456789"));
		for (boolean bOpen : new boolean[] { true, false }) {
			// the account row chosen and agreed: the buttons follow its right
			((CheckBox) pAccounts.getChildAt(0)).setChecked(true);
			pAgree.setChecked(true);
			assertTrue(pOpen.isEnabled() == bOpen && pCancel.isEnabled() != bOpen);
			int nShown = ShadowDialog.getShownDialogs().size();
			(bOpen ? pOpen : pCancel).performClick();
			waitFor("confirmation", () -> ShadowDialog.getShownDialogs().size() > nShown);
			// the confirming button (its label may be another page's, see PARAM_DialogBUTTONS)
			for (Button pButton : views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), Button.class, new ArrayList<Button>()))
				if (pButton.isShown() && !pButton.getText().toString().equals("取消")) {
					pButton.performClick();
					break;
				}
			told(bOpen ? "开通风险警示板块权限成功" : "取消风险警示板块权限成功");
			if (bOpen) // the account list comes again with the new right
				waitFor("requery", () -> !pPage.m_bHaveSending && !pAgree.isChecked());
		}
	}
}
