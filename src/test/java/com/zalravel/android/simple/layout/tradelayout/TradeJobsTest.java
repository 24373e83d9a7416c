package com.zalravel.android.simple.layout.tradelayout;

import cnhj.basehqtrade.GjscStyleHq.GjscJYBuyOrSell;
import cnhj.basehqtrade.GjscStyleHq.GjscJYFastBuyOrSell;
import cnhj.basehqtrade.GjscStyleHq.GjscTradeGuoZhaiNiHuiGou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.TztTestPages.*;
import static testsupport.TztTestTrade.cell;
import static testsupport.TztTestTrade.rows;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import cn.zalravel.httpServer.TztWebHttpServer;
import cn.zalravel.tool.Req;

import android.app.Dialog;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.Spinner;

import cn.zalravel.tool.widget.tztEditText;

import cn.zalravel.tool.dlg.MyDialog;


import com.zalravel.android.simple.activity.tztHqTrendActivity;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.ui.TableTradeCanvas;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static jobs.MarginFundJobsTest.press;
import static jobs.MarginFundJobsTest.tapRow;

import jobs.TradeStateJobsTest;
import jobs.WebPagesJobsTest;

import testsupport.TztTestLogin;
import testsupport.TztTestPages;
import testsupport.TztTestTrade;

/** Trade pages as the app opens them, on the stand-in broker server. */
@RunWith(RobolectricTestRunner.class)
public class TradeJobsTest {
	@Before
	public void setUp() throws Exception {
		TztTestLogin.stock();
	}

	/** Whether the page shows, or is about to show, a dialog with sText. */
	static boolean told(LayoutBase pPage, String sText) {
		MyDialog pDialog = pPage.m_pDialog;
		return dialogText().contains(sText) || (pDialog != null && pDialog.m_sErrorContent.contains(sText));
	}

	public static void confirm(LayoutBase pPage, int nType) throws Exception {
		confirm(pPage.m_pDialog, nType);
	}

	/** Presses 确定 on the page's dialog nType once it shows. */
	static void confirm(MyDialog pDialog, int nType) throws Exception {
		assertEquals(nType, pDialog.m_sErrorType);
		String sLine = pDialog.m_sErrorContent.trim().split("\r?\n")[0].trim();
		waitFor("dialog " + nType, () -> dialogText().contains(sLine));
		// its confirming button: 确定, or the order's name (买入, 卖出, …); not 取消
		List<Dialog> ayDialogs = ShadowDialog.getShownDialogs();
		for (Button pButton : views(ayDialogs.get(ayDialogs.size() - 1).getWindow().getDecorView(), Button.class, new ArrayList<Button>()))
			if (pButton.isShown() && !pButton.getText().toString().equals("取消")) {
				pButton.performClick();
				return;
			}
	}

	/**
	 * Waits until the page's own queries are answered and dealt with, as a user sees it before a choice. The
	 * page may send its first query twice (from onInit and from PageManager.createPage; m_bHaveSending, its
	 * guard, is cleared before the answer's getData runs), and a late answer rebuilds its pickers. Holding the
	 * page waits for a getData under way; the state must hold over two rounds of the looper, so that the layout
	 * the answer leaves has run.
	 */
	static void settle(LayoutBase pPage) throws Exception {
		int[] nRounds = { 0 };
		waitFor("answers dealt with", () -> {
			synchronized (pPage) {
				nRounds[0] = !pPage.m_bHaveSending && shadowOf(Looper.getMainLooper()).isIdle() ? nRounds[0] + 1 : 0;
			}
			return nRounds[0] > 1;
		});
	}

	/** Picks the second bank of picker sTag once the page's own queries are dealt with, as a user does. */
	static void pickSecondBank(LayoutBase pPage, String sTag) throws Exception {
		Spinner pBank = (Spinner) pPage.findViewWithTag(sTag);
		waitFor("banks", () -> pBank.getCount() == 2);
		settle(pPage);
		pBank.setSelection(1);
		pBank.getOnItemSelectedListener().onItemSelected(pBank, null, 1, 1);
		settle(pPage);
	}

	/** Opens the order page for nPageType with a stock code, as the stock page's toolbar does. */
	public static GjscJYBuyOrSell open(int nPageType, String sCode) throws Exception {
		TztDealPassParam.SetParam("PARAM_STOCKCODE", sCode);
		GjscJYBuyOrSell pPage = page(TztTestPages.open(nPageType), GjscJYBuyOrSell.class);
		waitFor("max volume", () -> sCode.equals(pPage.m_SuccStockCode) && !Pub.IsStringEmpty(pPage.n_sMaxCount));
		return pPage;
	}

	/** The most the order page nPageType (2104: 可卖) offers of sCode. */
	public static String offered(int nPageType, String sCode) throws Exception {
		return open(nPageType, sCode).n_sMaxCount;
	}

	/** Buys sVolume of sCode at sPrice on the buy page (2103), as a user does; the order's contract number. */
	public static String buy(String sCode, String sPrice, String sVolume) throws Exception {
		GjscJYBuyOrSell pPage = open(2103, sCode);
		pPage.m_priceEditText.setText(sPrice);
		pPage.m_countEditText.setText(sVolume);
		press(pPage, "买入");
		confirm(pPage, 2151);
		waitFor("order", () -> dialogText().contains("委托成功"));
		String sContract = dialogText().replaceAll("(?s).*合同号为:(\\d+).*", "$1");
		clickDialog("确定");
		return sContract;
	}

	/** Moves sAmount from the bank into the account on the transfer page (2129) pActivity shows, as a user does. */
	public static TztTradeBankScTransfer bankToSecurities(Activity pActivity, String sAmount) throws Exception {
		TztTradeBankScTransfer pPage = page(pActivity, TztTradeBankScTransfer.class);
		waitFor("form", () -> pPage.findViewWithTag("trade_bank2sc_transfermoney") != null);
		setText(pPage, "trade_bank2sc_bankpwd", "246810");
		setText(pPage, "trade_bank2sc_transfermoney", sAmount);
		press(pPage, "确定");
		confirm(pPage, 2130);
		return pPage;
	}

	static String holding(String sCode) throws Exception {
		String s = cell(TztTestTrade.ask(117), 0, sCode, 2);
		return s.isEmpty() ? "0" : s;
	}

	/** Usable funds (116, column 2). */
	public static BigDecimal usable() throws Exception {
		return new BigDecimal(cell(TztTestTrade.ask(116), 0, "人民币", 2));
	}

	@Test
	public void buyFillsAndChangesHoldingsAndFunds() throws Exception {
		BigDecimal pUsable = usable();
		long nHeld = Long.parseLong(holding("000858"));
		GjscJYBuyOrSell pPage = open(2103, "000858");
		assertEquals("五粮液", pPage.m_sStockName);
		// usable funds over the last price 154.88, in lots of 100
		long nMax = pUsable.divide(new BigDecimal("15488"), 0, RoundingMode.DOWN).longValue() * 100;
		assertEquals("" + nMax, pPage.n_sMaxCount);
		pPage.m_priceEditText.setText("155.00");
		pPage.m_countEditText.setText("200");
		press(pPage, "买入");
		assertEquals(2151, pPage.m_pDialog.m_sErrorType);
		assertTrue(pPage.m_pDialog.m_sErrorContent, pPage.m_pDialog.m_sErrorContent.contains("000858"));
		confirm(pPage, 2151);
		waitFor("filled", () -> holding("000858").equals("" + (nHeld + 200)));
		// filled at the last price 154.88
		assertEquals(pUsable.subtract(new BigDecimal("30976.00")), usable());
	}

	@Test
	public void treasuryRepoLendsFunds() throws Exception {
		BigDecimal pUsable = usable();
		String sTotal = cell(TztTestTrade.ask(116), 0, "人民币", 5);
		GjscTradeGuoZhaiNiHuiGou pPage = page(TztTestPages.open(12352), GjscTradeGuoZhaiNiHuiGou.class);
		pPage.m_stockcodeEditText.setText("204001");
		waitFor("max volume", () -> "204001".equals(pPage.m_SuccStockCode) && !Pub.IsStringEmpty(pPage.n_sMaxCount));
		// 100 yuan a unit, in tens
		assertEquals("" + pUsable.divide(new BigDecimal(1000), 0, RoundingMode.DOWN).longValue() * 10, pPage.n_sMaxCount);
		// units in tens only
		pPage.m_priceEditText.setText("2.120");
		pPage.m_countEditText.setText("15");
		press(pPage, "借出");
		confirm(pPage, pPage.m_pDialog.m_sErrorType);
		waitFor("refusal", () -> dialogText().contains("委托数量必须是10的整数倍"));
		clickDialog("确定");
		assertEquals(pUsable, usable());
		pPage.m_priceEditText.setText("2.120");
		pPage.m_countEditText.setText("100");
		press(pPage, "借出");
		assertTrue(pPage.m_pDialog.m_sErrorContent, pPage.m_pDialog.m_sErrorContent.contains("国债逆回购"));
		confirm(pPage, pPage.m_pDialog.m_sErrorType);
		waitFor("lent", () -> usable().equals(pUsable.subtract(new BigDecimal("10000.00"))));
		accept("委托成功", "");
		// a rate above the last one 2.050 rests, its 23000.00 held back until it is cancelled
		pPage.m_stockcodeEditText.setText("131810");
		waitFor("max volume", () -> "131810".equals(pPage.m_SuccStockCode));
		settle(pPage);
		pPage.m_priceEditText.setText("2.080");
		pPage.m_countEditText.setText("230");
		press(pPage, "借出");
		confirm(pPage, pPage.m_pDialog.m_sErrorType);
		String sContract = accept("委托成功", "").replaceAll("(?s).*合同号为:(\\d+).*", "$1");
		assertEquals(pUsable.subtract(new BigDecimal("33000.00")), usable());
		// 总资产 counts the money lent and the money held back
		assertEquals(sTotal, cell(TztTestTrade.ask(116), 0, "人民币", 5));
		// the pledge repo page (4777) shows the money lent, due tomorrow with a day's interest at its rate: 10000.00 x 2.120% / 365
		assertTrue(Arrays.stream(TradeStateJobsTest.table(4777).m_pDwRect).anyMatch(r -> r[1].equals("204001") && r[7].equals("0.58")));
		// so does the top strip of the page opened again (605)
		WebPagesJobsTest.webRoot();
		WebView pStrip = WebPagesJobsTest.web(page(TztTestPages.open(12352), GjscTradeGuoZhaiNiHuiGou.class), "tztguozhainihuigoustateurl");
		String sGrid = WebPagesJobsTest.request(pStrip).getString("GRID");
		assertTrue(Arrays.stream(sGrid.split("\r\n")).anyMatch(r -> r.contains("|204001|") && r.contains("|0.58|")));
		// not the open one, which the cancel list cancels, giving its money back
		assertFalse(sGrid, sGrid.contains("|131810|"));
		WebPagesJobsTest.cancel(TztTestPages.open(13665), sContract, "131810");
		assertEquals(pUsable.subtract(new BigDecimal("10000.00")), usable());
	}

	@Test
	public void sellPageOffersTheAvailableHoldingAndRefusesMore() throws Exception {
		String sHeld = cell(TztTestTrade.ask(117), 0, "000001", 3);
		GjscJYBuyOrSell pPage = open(2104, "000001");
		assertEquals(sHeld, pPage.n_sMaxCount);
		pPage.m_priceEditText.setText("10.90");
		pPage.m_countEditText.setText("" + (Long.parseLong(sHeld) + 100));
		press(pPage, "卖出");
		confirm(pPage, pPage.m_pDialog.m_sErrorType);
		waitFor("refusal", () -> told(pPage, "可卖数量不足"));
		assertEquals(sHeld, cell(TztTestTrade.ask(117), 0, "000001", 3));
	}

	@Test
	public void orderOutsideThePriceLimitsIsRefused() throws Exception {
		// 300059, a ChiNext share: previous close 22.80, limits +-20% on the form and in the order check
		GjscJYBuyOrSell pPage = open(2103, "300059");
		waitFor("limits", () -> pPage.PriceVol != null && "27.36 18.24".equals(pPage.PriceVol[1][1] + " " + pPage.PriceVol[1][3]));
		pPage.m_priceEditText.setText("27.40");
		pPage.m_countEditText.setText("100");
		press(pPage, "买入");
		confirm(pPage, 2151);
		waitFor("refusal", () -> told(pPage, "涨跌停范围(18.24-27.36)"));
	}

	@Test
	public void orderWithoutCodeOnlyPrompts() throws Exception {
		GjscJYBuyOrSell pPage = open(2103, "600000");
		pPage.m_stockcodeEditText.setText("");
		pPage.m_countEditText.setText("");
		press(pPage, "买入");
		assertEquals(901, pPage.m_pDialog.m_sErrorType);
		assertTrue(pPage.m_pDialog.m_sErrorContent.contains("请输入代码"));
	}

	@Test
	public void cancelGivesBackTheHeldFunds() throws Exception {
		BigDecimal pUsable = usable();
		// an open order below the last price 10.35
		String sContract = buy("600000", "10.00", "300");
		assertEquals(pUsable.subtract(new BigDecimal("3000.00")), usable());
		Activity pOrders = TztTestPages.open(13665);
		TableTradeCanvas pTable = page(pOrders, TableTradeCanvas.class);
		waitFor("open orders", () -> pTable.pageData.m_pDwRect != null && pTable.pageData.m_pDwRect.length > 1);
		int nRow = -1;
		for (int i = 1; i < pTable.pageData.m_pDwRect.length; i++)
			if (pTable.pageData.m_pDwRect[i][10].equals(sContract))
				nRow = i;
		assertTrue(nRow > 0);
		// a tap on the order opens its detail page (2115), whose 撤单 goes back to the orders to cancel it
		Activity pDetail = TradeStateJobsTest.detail(pOrders, pTable, nRow);
		press(pDetail.getWindow().getDecorView(), "撤单");
		TradeStateJobsTest.back(pDetail, pOrders);
		assertTrue(pTable.m_pDialog.m_sErrorContent.contains("600000"));
		confirm(pTable.m_pDialog, 2105);
		waitFor("cancelled", () -> usable().equals(pUsable));
		assertEquals("", cell(TztTestTrade.ask(152), 10, sContract, 10));
	}

	@Test
	public void bankToSecuritiesMovesMoney() throws Exception {
		BigDecimal pUsable = usable();
		TztTradeBankScTransfer pPage = bankToSecurities(TztTestPages.open(2129), "1000");
		waitFor("transfer", () -> pPage.m_bHaveSending == false && usable().compareTo(pUsable) != 0);
		assertEquals(pUsable.add(new BigDecimal("1000.00")), usable());
	}

	/** Moves sAmount from the account to the bank on the transfer out page (2131) with fund password sPassword, as a user does. */
	static TztTradeBankScTransfer securitiesToBank(String sPassword, String sAmount) throws Exception {
		TztTradeBankScTransfer pPage = page(TztTestPages.open(2131), TztTradeBankScTransfer.class);
		waitFor("banks", () -> pPage.findViewWithTag("trade_sc2bank_banktype") != null
				&& ((Spinner) pPage.findViewWithTag("trade_sc2bank_banktype")).getCount() > 0);
		setText(pPage, "trade_sc2bank_zjpwd", sPassword);
		setText(pPage, "trade_sc2bank_transfermoney", sAmount);
		press(pPage, "确定");
		confirm(pPage, 2131);
		return pPage;
	}

	@Test
	public void passwordChange() throws Exception {
		// changed (its 确定 logs out), logged in with the log-in password; then back to the passwords the other tests use.
		// Password type row 0 交易密码, row 1 资金密码: that one leaves the log-in password, and a transfer out takes only the new one
		for (String[] ayPasswords : new String[][] { { "0", "135790", "246802", "246802" }, { "0", "246802", "135790", "135790" },
				{ "1", "135790", "246813", "135790" }, { "1", "246813", "135790", "135790" } }) {
			PasswordChgLayout pPage = page(TztTestPages.open(2117), PasswordChgLayout.class);
			Spinner pType = views(pPage, Spinner.class, new ArrayList<Spinner>()).get(0);
			pType.setSelection(Integer.parseInt(ayPasswords[0]));
			TztTestLogin.idle(200);
			ArrayList<tztEditText> ayText = views(pPage, tztEditText.class, new ArrayList<tztEditText>());
			ayText.removeIf(p -> p.getVisibility() != View.VISIBLE);
			ayText.get(0).setText(ayPasswords[1]);
			ayText.get(1).setText(ayPasswords[2]);
			ayText.get(2).setText(ayPasswords[2]);
			press(pPage, "确定");
			waitFor("changed", () -> dialogText().contains("密码修改成功"));
			clickDialog("确定");
			TztTestLogin.loggedIn(TztTestLogin.trade(2050, "10001234", ayPasswords[3], TztTestLogin.COMPASSWORD), () -> Rc.isTradeLogined);
			if (ayPasswords[2].equals("246813")) {
				TztTradeBankScTransfer pOut = securitiesToBank("135790", "1");
				waitFor("refusal", () -> told(pOut, "资金密码错误"));
			}
		}
	}

	@Test
	public void securitiesToBankKeepsToTheUsableFunds() throws Exception {
		BigDecimal pUsable = usable();
		TztTradeBankScTransfer pPage = securitiesToBank("135790", pUsable.add(BigDecimal.ONE).toPlainString());
		waitFor("refusal", () -> told(pPage, "可转资金不足"));
		assertEquals(pUsable, usable());
		securitiesToBank("135790", "500");
		waitFor("transfer", () -> usable().equals(pUsable.subtract(new BigDecimal("500.00"))));
	}

	@Test
	public void multiBankTransferGoesToTheChosenBanksFundAccount() throws Exception {
		TztTradeBankScTransferMore pPage = page(TztTestPages.open(2135), TztTradeBankScTransferMore.class);
		pickSecondBank(pPage, "trade_bank2scmore_banktype");
		// each bank is signed to a fund account of its own
		assertEquals("10001235", text(pPage, "trade_bank2scmore_zjaccount"));
		BigDecimal pBefore = new BigDecimal(cell(TztTestTrade.ask(340), 0, "10001235", 6));
		BigDecimal pMain = usable();
		setText(pPage, "trade_bank2scmore_bankpwd", "246810");
		setText(pPage, "trade_bank2scmore_transfermoney", "300");
		press(pPage, "确定");
		assertEquals(2135, pPage.m_pDialog.m_sErrorType);
		confirm(pPage, 2135);
		waitFor("moved", () -> new BigDecimal(cell(TztTestTrade.ask(340), 0, "10001235", 6)).equals(pBefore.add(new BigDecimal("300.00"))));
		assertEquals(pMain, usable());
	}

	/** Money moves between the customer's fund accounts (2140, 344), to the account of the bank picked to receive it. */
	@Test
	public void allocationMovesMoneyBetweenFundAccounts() throws Exception {
		TztTradeBankScTransferMore pPage = page(TztTestPages.open(2140), TztTradeBankScTransferMore.class);
		pickSecondBank(pPage, "trade_zj2zj_zhuanrubank");
		assertEquals("10001234", text(pPage, "trade_zj2zj_banktofundaccount"));
		assertEquals("10001235", text(pPage, "trade_zj2zj_zhuanrufundaccount"));
		BigDecimal pOut = new BigDecimal(cell(TztTestTrade.ask(340), 0, "10001234", 6));
		BigDecimal pIn = new BigDecimal(cell(TztTestTrade.ask(340), 0, "10001235", 6));
		setText(pPage, "trade_zj2zj_transfermoney", "100");
		press(pPage, "确定");
		confirm(pPage, 2140);
		waitFor("answer", () -> dialogText().contains("10001234转入10001235，金额100.00元"));
		waitFor("moved", () -> new BigDecimal(cell(TztTestTrade.ask(340), 0, "10001235", 6)).equals(pIn.add(new BigDecimal("100.00"))));
		assertEquals(pOut.subtract(new BigDecimal("100.00")), new BigDecimal(cell(TztTestTrade.ask(340), 0, "10001234", 6)));
	}

	@Test
	public void fastOrderFromTheStockPage() throws Exception {
		long nHeld = Long.parseLong(holding("600000"));
		BigDecimal pUsable = usable();
		// the 我的 tab's 开启快速下单 (after the option log-in that tab asks for): the stock page's buy key opens the fast order
		TztTestLogin.option();
		WebPagesJobsTest.webRoot();
		WebView w = WebPagesJobsTest.tab(WebPagesJobsTest.mainScreen(), "我的");
		fetch(TztWebHttpServer.getServerAddrPort() + WebPagesJobsTest.links(w).get("开启快速下单"));
		TztDealPassParam.SetParam("PARAM_STOCKCODE", "600000");
		TztDealPassParam.SetParam("PARAM_STOCKNAME", "浦发银行");
		TztDealPassParam.SetParam("PARAM_STOCKTYPE", "4353");
		Activity pActivity = TztTestPages.open(tztHqTrendActivity.class, 1600);
		View pBuy = (View) waitForValue("buy key", () -> textView(pActivity.getWindow().getDecorView(), "买入")).getParent();
		pBuy.performClick();
		final GjscJYFastBuyOrSell[] pPage = new GjscJYFastBuyOrSell[1];
		PopupWindow pPopup = waitForValue("fast order", () -> {
			PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			return p != null && (pPage[0] = view(p.getContentView(), GjscJYFastBuyOrSell.class)) != null
					&& "600000".equals(pPage[0].m_SuccStockCode) && !Pub.IsStringEmpty(pPage[0].n_sMaxCount) ? p : null;
		});
		// a touch above the form, on the popup's window, leaves it open
		View pWindow = pPopup.getContentView().getRootView();
		pWindow.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, -10, 0));
		pWindow.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, -10, 0));
		assertTrue(pPopup.isShowing());
		// usable funds over the last price 10.35 in lots of 100; the position key steps full, 1/2, 1/3, 1/4
		long nMax = Long.parseLong(pPage[0].n_sMaxCount);
		assertEquals(pUsable.divide(new BigDecimal("1035"), 0, RoundingMode.DOWN).longValue() * 100, nMax);
		View pPosition = pPage[0].findViewById(Pub.getViewID(pPage[0].getContext(), "tzt_trade_linear_changecangwei"));
		for (int i = 0; i < 4; i++)
			pPosition.performClick();
		assertEquals("" + nMax / 4 / 100 * 100, pPage[0].m_countEditText.getText().toString());
		pPage[0].m_priceEditText.setText("10.40");
		pPage[0].m_countEditText.setText("100");
		press(pPage[0], "买入");
		confirm(pPage[0], pPage[0].m_pDialog.m_sErrorType);
		waitFor("filled", () -> holding("600000").equals("" + (nHeld + 100)));
		// the page takes the answer (the fast form has no pager to move)
		waitFor("answer", () -> !pPage[0].m_bHaveSending);
		TztTestLogin.idle(500);
		// 关闭快速下单: the buy key opens the buy page
		fetch(TztWebHttpServer.getServerAddrPort() + WebPagesJobsTest.links(w).get("关闭快速下单"));
		dropStartedPages();
		WebPagesJobsTest.pressKey(pBuy);
		assertEquals("2103", waitForValue("buy page", () -> shadowOf(pActivity).getNextStartedActivity()).getStringExtra("pagetype"));
	}

	/** The value under sHeader in the first row of the answer's Grid. */
	static String column(Req pAns, String sHeader) {
		String[][] pRows = rows(pAns);
		return pRows[1][Arrays.asList(pRows[0]).indexOf(sHeader)];
	}

	/** Moves sAmount out of the margin account on its bank transfer menu's (4019) transfer out, as a user does. */
	public static void marginToBank(String sAmount) throws Exception {
		TztTradeBankScTransfer pPage = page(tapRow(TztTestPages.open(4019), "证券转银行"), TztTradeBankScTransfer.class);
		waitFor("banks", () -> pPage.findViewWithTag("traderzrq_sc2bank_banktype") != null
				&& ((Spinner) pPage.findViewWithTag("traderzrq_sc2bank_banktype")).getCount() > 0);
		setText(pPage, "traderzrq_sc2bank_zjpwd", "246800");
		setText(pPage, "traderzrq_sc2bank_transfermoney", sAmount);
		press(pPage, "确定");
		assertEquals(4017, pPage.m_pDialog.m_sErrorType);
		confirm(pPage, 4017);
	}

	@Test
	public void marginBankTransferMovesTheCreditCash() throws Exception {
		TztTestLogin.margin();
		BigDecimal pCash = new BigDecimal(column(TztTestTrade.ask(406, Req.TOKENTYPE_RZRQ), "可用资金"));
		marginToBank("1000");
		waitFor("moved", () -> new BigDecimal(column(TztTestTrade.ask(406, Req.TOKENTYPE_RZRQ), "可用资金")).equals(pCash.subtract(new BigDecimal(1000)).setScale(2)));
	}

	@Test
	public void convertibleBondConvertsIntoShares() throws Exception {
		// bonds bought today may be converted at once
		buy("127901", "119.200", "20");
		long nShares = Long.parseLong(holding("000001"));
		BigDecimal pUsable = usable();
		TztDealPassParam.SetParam("PARAM_STOCKCODE", "127901");
		JYBuyOrSell pPage = page(TztTestPages.open(2111), JYBuyOrSell.class);
		waitFor("bonds", () -> "20".equals(pPage.n_sMaxCount));
		// 资金: the usable funds of 116
		waitFor("funds", () -> pPage.formatDanWei(pUsable.toPlainString(), 2).equals(pPage.m_CanUseMoneyValueView.getText().toString()));
		pPage.m_countEditText.setText("10");
		// the page keeps its price row off screen but checks it: the quote's price
		pPage.m_priceEditText.setText("119.200");
		press(pPage, "确定");
		assertEquals(pPage.m_pDialog.m_sErrorContent, 2111, pPage.m_pDialog.m_sErrorType);
		assertTrue(pPage.m_pDialog.m_sErrorContent, pPage.m_pDialog.m_sErrorContent.contains("债券转股"));
		confirm(pPage, 2111);
		// 10 bonds, 1000 yuan face value, at 11.00 a share: 90 shares and 10 yuan back
		waitFor("converted", () -> holding("000001").equals("" + (nShares + 90)));
		assertEquals(pUsable.add(new BigDecimal("10.00")), usable());
		assertEquals("10", holding("127901"));
	}

	@Test
	public void futuresBankTransferMovesTheFuturesFunds() throws Exception {
		TztTestLogin.loggedIn(TztTestLogin.trade(4791, "40001234", "556677", TztTestLogin.COMPASSWORD), () -> Rc.isTradeFuturesLogined);
		BigDecimal pFunds = new BigDecimal(column(TztTestTrade.ask(406, Req.TOKENTYPE_QH), "可取资金"));
		// the futures bank menu (4800) leads to the transfer out
		TztTradeBankScTransfer pPage = page(tapRow(TztTestPages.open(4800), "期货转银行"), TztTradeBankScTransfer.class);
		waitFor("banks", () -> pPage.findViewWithTag("tradefutures_sc2bank_banktype") != null
				&& ((Spinner) pPage.findViewWithTag("tradefutures_sc2bank_banktype")).getCount() > 0);
		setText(pPage, "tradefutures_sc2bank_zjpwd", "556677");
		setText(pPage, "tradefutures_sc2bank_transfermoney", "2000");
		press(pPage, "确定");
		assertEquals(4802, pPage.m_pDialog.m_sErrorType);
		confirm(pPage, 4802);
		waitFor("moved", () -> new BigDecimal(column(TztTestTrade.ask(406, Req.TOKENTYPE_QH), "可取资金")).equals(pFunds.subtract(new BigDecimal("2000.00"))));
		// the futures transfer flow (4804) shows it
		TableTradeCanvas pFlow = page(TztTestPages.open(4804), TableTradeCanvas.class);
		waitFor("flow", () -> pFlow.pageData.m_pDwRect != null && pFlow.pageData.m_pDwRect.length > 1 && pFlow.pageData.m_pDwRect[pFlow.pageData.m_pDwRect.length - 1][4].equals("2000.00"));
	}

	@Test
	public void futuresBankBalanceTellsTheBankSide() throws Exception {
		TztTestLogin.loggedIn(TztTestLogin.trade(4791, "40001234", "556677", TztTestLogin.COMPASSWORD), () -> Rc.isTradeFuturesLogined);
		// the futures bank menu (4800) leads to the bank balance; a balance asks for no amount
		TztTradeBankScTransfer pPage = page(tapRow(TztTestPages.open(4800), "银行余额"), TztTradeBankScTransfer.class);
		waitFor("banks", () -> pPage.findViewWithTag("tradefutures_bankbalance_banktype") != null
				&& ((Spinner) pPage.findViewWithTag("tradefutures_bankbalance_banktype")).getCount() > 0);
		assertFalse(pPage.findViewWithTag("tradefutures_bankbalance_transfermoney").isShown());
		setText(pPage, "tradefutures_bankbalance_bankpwd", "246810");
		press(pPage, "确定");
		confirm(pPage, 4803);
		waitFor("balance", () -> dialogText().matches("(?s).*工商银行余额：\\d+\\.\\d\\d元.*"));
	}
}
