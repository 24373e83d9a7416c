package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cnhj.basehqtrade.GjscStyleHq.GjscHKJYBuyOrSell;
import cnhj.basehqtrade.GjscStyleHq.GjscHqGeGuQiQuanNew.GgqqTBlockNew;
import cnhj.basehqtrade.GjscStyleHq.GjscHqGeGuQiQuanNew.TBlockNewDataStruct;
import cnhj.basehqtrade.geguqiquan.TztGgqqNewBuyOrSellOpen;

import com.zalravel.android.simple.activity.tztActivityManager;
import com.zalravel.android.simple.activity.tztCommMainActivity;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.layout.tradelayout.TztTradeFuturesBuyOrSell;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.operatstruct.TztGGQQSplitTradeManager;
import com.zalravel.android.simple.struct.operatstruct.TztInitRc;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Issue 14 jobs (HK Stock Connect trading, stock-option quotes and trading, futures) through the
 * app's own pages against the broker-server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HkOptionJobsTest {

	@Before
	public void setUp() throws Exception {
		// pages left on the static page stack by an earlier test belong to a dead application
		java.lang.reflect.Field pStack = tztActivityManager.class.getDeclaredField("activityStack");
		pStack.setAccessible(true);
		((java.util.Collection<?>) pStack.get(null)).clear();
		new TztInitRc(RuntimeEnvironment.getApplication());
	}

	/** Opens page nPageType the way tztActivityManager starts it. */
	static Activity open(int nPageType) {
		Intent pIntent = new Intent(RuntimeEnvironment.getApplication(), tztCommMainActivity.class);
		pIntent.putExtra("pagetype", "" + nPageType);
		return Robolectric.buildActivity(tztCommMainActivity.class, pIntent).setup().get();
	}

	interface Check {
		boolean done();
	}

	/** Runs the main looper until pCheck holds (answers arrive on link threads), at most 10 s. */
	static void waitFor(String sWhat, Check pCheck) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (pCheck.done())
				return;
			Thread.sleep(50);
		}
		throw new AssertionError("timed out waiting for " + sWhat + "\n" + dialogText());
	}

	static <T extends View> List<T> views(View pView, Class<T> pClass, List<T> ayFound) {
		if (pClass.isInstance(pView))
			ayFound.add(pClass.cast(pView));
		if (pView instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) pView).getChildCount(); i++)
				views(((ViewGroup) pView).getChildAt(i), pClass, ayFound);
		return ayFound;
	}

	static <T extends View> T view(Activity pActivity, Class<T> pClass) {
		List<T> ayFound = views(pActivity.getWindow().getDecorView(), pClass, new ArrayList<T>());
		return ayFound.isEmpty() ? null : ayFound.get(0);
	}

	/** The page of class pClass once the activity has created it. */
	static <T extends View> T page(final Activity pActivity, final Class<T> pClass) throws InterruptedException {
		waitFor(pClass.getSimpleName(), () -> view(pActivity, pClass) != null);
		return view(pActivity, pClass);
	}

	/** The edit box whose hint starts with sHint. */
	static EditText edit(Activity pActivity, String sHint) {
		for (EditText pEdit : views(pActivity.getWindow().getDecorView(), EditText.class, new ArrayList<EditText>()))
			if (pEdit.getHint() != null && pEdit.getHint().toString().startsWith(sHint))
				return pEdit;
		return null;
	}

	/** All texts of the latest dialog that shows. */
	static String dialogText() {
		Dialog pDialog = ShadowDialog.getLatestDialog();
		if (pDialog == null || !pDialog.isShowing())
			return "";
		StringBuilder p = new StringBuilder();
		for (TextView pText : views(pDialog.getWindow().getDecorView(), TextView.class, new ArrayList<TextView>()))
			p.append(pText.getText()).append('\n');
		return p.toString();
	}

	/** Clicks the latest dialog's button labelled sLabel. */
	static void clickDialog(String sLabel) {
		Dialog pDialog = ShadowDialog.getLatestDialog();
		for (TextView pText : views(pDialog.getWindow().getDecorView(), TextView.class, new ArrayList<TextView>()))
			if (pText.getText().toString().equals(sLabel) && pText.isClickable()) {
				pText.performClick();
				return;
			}
		throw new AssertionError("no button " + sLabel + " in\n" + dialogText());
	}

	/** A field of the page (the decompiled pages keep their state in protected fields). */
	static Object field(Object pObject, String sName) throws Exception {
		for (Class<?> c = pObject.getClass(); c != null; c = c.getSuperclass())
			try {
				java.lang.reflect.Field f = c.getDeclaredField(sName);
				f.setAccessible(true);
				return f.get(pObject);
			} catch (NoSuchFieldException e) {
				// in a superclass
			}
		throw new NoSuchFieldException(sName);
	}

	/** Opens an HK trade page for sCode after the stock log-in; waits for the largest order. */
	static GjscHKJYBuyOrSell openHk(int nPageType, String sCode, final String sMax) throws Exception {
		HkOptionTestLogin.loginStock();
		TztDealPassParam.SetParam("PARAM_STOCKCODE", sCode);
		Activity pActivity = open(nPageType);
		final GjscHKJYBuyOrSell pPage = page(pActivity, GjscHKJYBuyOrSell.class);
		waitFor("largest order " + sMax, () -> {
			try {
				return sMax.equals(field(pPage, "n_sMaxCount"));
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		});
		return pPage;
	}

	/** J23: an odd-lot sale of the 50 shares of 00700 beyond its two lots. */
	@Test
	public void hkOddLotSale() throws Exception {
		GjscHKJYBuyOrSell pPage = openHk(16016, "00700", "50");
		((EditText) field(pPage, "m_countEditText")).setText("50");
		((EditText) field(pPage, "m_priceEditText")).setText("384.80");
		pPage.GoToTradeInfo();
		waitFor("confirmation", () -> dialogText().contains("卖出该股票"));
		clickDialog("确定");
		waitFor("order answer", () -> dialogText().contains("合同号"));
	}

	/** The odd-lot page steps the count by the stock's lot, and an order of a whole lot there is refused. */
	@Test
	public void hkOddLotWholeLotRefused() throws Exception {
		GjscHKJYBuyOrSell pPage = openHk(16016, "00005", "50");
		assertEquals(400, field(pPage, "m_nAddCountOnce"));
		((EditText) field(pPage, "m_countEditText")).setText("400");
		pPage.GoToTradeInfo();
		waitFor("confirmation", () -> dialogText().contains("卖出该股票"));
		clickDialog("确定");
		waitFor("refusal", () -> dialogText().contains("不足一手"));
	}

	/** J25: buy to open an option handed over by its code (as from the T-board): the contract, then the order. */
	@Test
	public void optionBuyOpen() throws Exception {
		HkOptionTestLogin.loginOption();
		TztDealPassParam.SetParam("PARAM_STOCKCODE", "10000002");
		Activity pActivity = open(17610);
		final TztGgqqNewBuyOrSellOpen pPage = page(pActivity, TztGgqqNewBuyOrSellOpen.class);
		waitFor("contract", () -> {
			try {
				return "浦发银行购1月1000".equals(field(pPage, "m_sContractName"));
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		});
		((EditText) field(pPage, "m_priceEditText")).setText("0.45");
		((EditText) field(pPage, "m_countEditText")).setText("2");
		pPage.GoToTradeInfo();
		waitFor("confirmation", () -> dialogText().contains("10000002"));
		clickDialog("确定");
		waitFor("order answer", () -> dialogText().contains("合同号"));
	}

	/** Confirms a futures order of sVolume on the open page. */
	static void orderFutures(Activity pActivity, String sVolume) throws Exception {
		final TztTradeFuturesBuyOrSell pPage = view(pActivity, TztTradeFuturesBuyOrSell.class);
		waitFor("page ready", () -> {
			try {
				return !(Boolean) field(pPage, "m_bHaveSending");
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		});
		edit(pActivity, "委托数量").setText(sVolume);
		pPage.GoToTradeFuturesInfo();
		waitFor("confirmation", () -> dialogText().contains("IF2701"));
		clickDialog("确定");
	}

	/**
	 * J26: futures orders: the contract's price comes with its code; two lots of IF2701 hold most
	 * of the margin, so two more are refused.
	 */
	@Test
	public void futuresOrder() throws Exception {
		HkOptionTestLogin.loginFutures();
		final Activity pActivity = open(4793);
		page(pActivity, TztTradeFuturesBuyOrSell.class);
		edit(pActivity, "合约代码").setText("IF");
		edit(pActivity, "合约代码").setText("IF2701");
		waitFor("contract price", () -> "3850.0".equals(edit(pActivity, "委托价格").getText().toString()));
		orderFutures(pActivity, "2");
		orderFutures(pActivity, "2");
		waitFor("refusal", () -> dialogText().contains("可用保证金不足"));
	}

	/** J24: the T-board of the underlying's nearest month, strikes ascending, call and put of a strike on one row. */
	@Test
	public void optionTBoard() throws Exception {
		Rc.isPWChecked = true;
		final Activity pActivity = open(12032);
		final GgqqTBlockNew pBoard = page(pActivity, GgqqTBlockNew.class);
		waitFor("T-board rows", () -> pBoard.StockCodeList != null && pBoard.StockCodeList.length > 0
				&& pBoard.StockCodeList[0] != null && !pBoard.StockCodeList[0].isEmpty());
		assertEquals("2701", pBoard.TitleString[0][0]);
		List<?> ayRows = pBoard.StockCodeList[0];
		assertEquals(3, ayRows.size());
		String[] ayStrikes = ((TBlockNewDataStruct) ayRows.get(0)).m_pCenterData.m_pDwRectList;
		for (int i = 0; i < ayRows.size(); i++) {
			TBlockNewDataStruct pRow = (TBlockNewDataStruct) ayRows.get(i);
			if (i > 0)
				assertTrue(new BigDecimal(ayStrikes[i]).compareTo(new BigDecimal(ayStrikes[i - 1])) > 0);
			// column 4 of either side is the strike of that contract
			assertEquals(0, new BigDecimal(pRow.m_pLeftData.m_pDwRectList[4]).compareTo(new BigDecimal(ayStrikes[i])));
			assertEquals(0, new BigDecimal(pRow.m_pRightData.m_pDwRectList[4]).compareTo(new BigDecimal(ayStrikes[i])));
		}
		assertEquals("10000001", ((TBlockNewDataStruct) ayRows.get(0)).m_pLeftData.m_sStockName);
		assertEquals("10000013", ((TBlockNewDataStruct) ayRows.get(2)).m_pRightData.m_sStockName);
	}

	/** The split counts: out of range gives the exchange's largest order; the counts are kept across starts. */
	@Test
	public void optionSplitCounts() {
		TztGGQQSplitTradeManager pSplit = TztGGQQSplitTradeManager.GetIns();
		pSplit.setSplitCount(0, 60);
		assertEquals(10, pSplit.getSplitMarketCount());
		assertEquals(50, pSplit.getSplitFixCount());
		pSplit.setSplitCount(4, 20);
		pSplit.onInit();
		assertEquals(4, pSplit.getSplitMarketCount());
		assertEquals(20, pSplit.getSplitFixCount());
	}
}
