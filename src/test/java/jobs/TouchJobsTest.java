package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;
import static testsupport.TztTestLogin.idle;
import static testsupport.TztTestPages.*;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import cnhj.basehqtrade.GjscStyleHq.GjscHqGeGuQiQuanNew.GgqqTBlockNew;
import cnhj.basehqtrade.GjscStyleHq.GjscHqGeGuQiQuanNew.GgqqView;
import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendLandScape.GjscLandScapeLayout;
import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.StockStruct;
import cnhj.basehqtrade.GjscStyleHq.GjscSetLocalUserStock;
import cnhj.basehqtrade.geguqiquan.TztGgqqNewBuyOrSellOpen;

import com.zalravel.android.simple.activity.tztActivityManager;
import com.zalravel.android.simple.activity.tztCommRootActivity;
import com.zalravel.android.simple.activity.tztHqTrendLandScapeActivity;
import com.zalravel.android.simple.base.DragListView;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.config.tztxibugenuiphone5.GenearlRootLayout;
import com.zalravel.android.simple.layout.commomlayout.TitleLayout;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.operatstruct.TztGGQQUserstock;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.TztTestLogin;

/** The jobs a finger does on the views of the project's layouts: the watch-list edit list, the T-board pop-up and the landscape stock switch. */
@RunWith(RobolectricTestRunner.class)
public class TouchJobsTest {
	@Before
	public void setUp() throws Exception {
		TztTestLogin.init();
		Rc.GetIns().ClearUserStock();
	}

	@After
	public void tearDown() {
		tztActivityManager.popAllActivity();
		closePages();
	}

	/** A tap (down, then up) at x, y of pView. */
	static void tap(View pView, float x, float y) {
		long nNow = SystemClock.uptimeMillis();
		pView.dispatchTouchEvent(MotionEvent.obtain(nNow, nNow, MotionEvent.ACTION_DOWN, x, y, 0));
		pView.dispatchTouchEvent(MotionEvent.obtain(nNow, nNow + 50, MotionEvent.ACTION_UP, x, y, 0));
		idle(100);
	}

	/** A tap on the middle of pTarget, dispatched to the list pList as the screen hands it on. */
	static void tapIn(View pList, View pTarget) {
		int[] ayList = new int[2], ayTarget = new int[2];
		pList.getLocationInWindow(ayList);
		pTarget.getLocationInWindow(ayTarget);
		tap(pList, ayTarget[0] - ayList[0] + pTarget.getWidth() / 2f, ayTarget[1] - ayList[1] + pTarget.getHeight() / 2f);
	}

	static int id(String sName) {
		return Pub.getViewID(RuntimeEnvironment.getApplication(), sName);
	}

	static String codes() {
		StringBuilder s = new StringBuilder();
		for (StockStruct p : Rc.m_vUserStock)
			s.append(p.m_StockCode).append(',');
		return s.toString();
	}

	/** From the watch list's edit key: a row picked and deleted, one put on top and one dragged down, each by its icon. */
	@Test
	public void watchListEditByTouch() throws Exception {
		for (String[] p : new String[][] { { "贵州茅台", "600519", "4353" }, { "浦发银行", "600000", "4353" }, { "腾讯控股", "00700", "8448" } })
			Rc.GetIns().EditLocalSelfStock(false, new StockStruct(p[0], p[1], p[2]));
		Activity pRoot = open(tztCommRootActivity.class, 1516);
		GenearlRootLayout pLayout = page(pRoot, GenearlRootLayout.class);
		pLayout._vTitleEditUserStockView.performClick();
		Activity pEdit = open(waitForValue("edit page", () -> shadowOf(pRoot).getNextStartedActivity()));
		GjscSetLocalUserStock pPage = page(pEdit, GjscSetLocalUserStock.class);
		DragListView pList = waitForValue("rows", () -> {
			DragListView p = view(pPage, DragListView.class);
			return p != null && p.getChildCount() == 3 ? p : null;
		});
		assertEquals("00700,600000,600519,", codes());
		// 置顶: the top icon of the third row
		tapIn(pList, pList.getChildAt(2).findViewById(id("tzt_zhiding_userstock_icon")));
		waitFor("on top", () -> codes().equals("600519,00700,600000,"));
		// the first row dragged by its handle below the last
		waitFor("rows again", () -> pList.getChildCount() == 3);
		View pHandle = pList.getChildAt(0).findViewById(id("tzt_move_userstock_icon"));
		float x = pHandle.getLeft() + pHandle.getWidth() / 2f, y = pList.getChildAt(0).getHeight() / 2f;
		float yEnd = pList.getChildAt(2).getTop() + pList.getChildAt(2).getHeight() / 2f;
		long nNow = SystemClock.uptimeMillis();
		pList.dispatchTouchEvent(MotionEvent.obtain(nNow, nNow, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 4; i++)
			pList.dispatchTouchEvent(MotionEvent.obtain(nNow, nNow + 20 * i, MotionEvent.ACTION_MOVE, x, y + (yEnd - y) * i / 4, 0));
		pList.dispatchTouchEvent(MotionEvent.obtain(nNow, nNow + 100, MotionEvent.ACTION_UP, x, yEnd, 0));
		waitFor("dragged", () -> codes().equals("00700,600000,600519,"));
		// the first row picked by its select icon, then the title's delete key, confirmed
		waitFor("rows again", () -> pList.getChildCount() == 3);
		tapIn(pList, pList.getChildAt(0).findViewById(id("tzt_multi_userstock_icon")));
		TitleLayout pTitle = view(pEdit, TitleLayout.class);
		View pDelete = Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendTztGenearlThreeStyle() ? pTitle.m_vImgLogo : pTitle.m_vButtonModifyTextSize;
		assertTrue(pDelete.isShown());
		pDelete.performClick();
		waitFor("confirmation", () -> dialogText().contains("确定删除所选自选股"));
		clickDialog("确定");
		waitFor("deleted", () -> codes().equals("600000,600519,"));
	}

	/** The option watch list's (12102) edit key opens its edit page (10110); a contract ticked there is deleted. */
	@Test
	public void optionWatchListEditByTouch() throws Exception {
		TztGGQQUserstock.m_vGGQQUserStock.clear();
		TztGGQQUserstock.GetIns().EditLocalSelfStock(false, new StockStruct("浦发银行沽1月950", "10000011", "24832"));
		TztGGQQUserstock.GetIns().EditLocalSelfStock(false, new StockStruct("浦发银行购1月950", "10000001", "24832"));
		Activity pWatch = open(12102);
		view(pWatch, TitleLayout.class).m_vBtnSearchStock.performClick();
		Activity pEdit = open(waitForValue("edit page", () -> shadowOf(pWatch).getNextStartedActivity()));
		DragListView pList = waitForValue("rows", () -> {
			DragListView p = view(pEdit, DragListView.class);
			return p != null && p.getChildCount() == 2 ? p : null;
		});
		// 置顶 shows its icon
		assertTrue(((ImageView) pList.getChildAt(0).findViewById(id("tzt_zhiding_userstock_icon"))).getDrawable() != null);
		// 预警 opens its page (1527) for the row's contract
		WebPagesJobsTest.webRoot();
		tapIn(pList, pList.getChildAt(0).findViewById(id("tzt_yujing_icon")));
		WebView w = WebPagesJobsTest.web(root(open(waitForValue("预警", () -> shadowOf(pEdit).getNextStartedActivity()))));
		assertTrue(WebPagesJobsTest.url(w), WebPagesJobsTest.url(w).endsWith("/zlcftajax/index.htm?page=tztyujingurl&stockcode=10000001"));
		assertTrue(WebPagesJobsTest.section(w).contains("data-param=\"stockcode\""));
		tapIn(pList, pList.getChildAt(0).findViewById(id("tzt_multi_userstock_icon")));
		TitleLayout pTitle = view(pEdit, TitleLayout.class);
		(Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendTztGenearlThreeStyle() ? pTitle.m_vImgLogo : pTitle.m_vButtonModifyTextSize).performClick();
		waitFor("confirmation", () -> dialogText().contains("确定删除所选自选合约"));
		clickDialog("确定");
		waitFor("deleted", () -> TztGGQQUserstock.m_vGGQQUserStock.size() == 1 && TztGGQQUserstock.m_vGGQQUserStock.get(0).m_StockCode.equals("10000011"));
	}

	/** A tap at x, y of pView, handed down from the window's root as the screen does. */
	static void tapOn(View pView, float x, float y) {
		int[] ay = new int[2];
		pView.getLocationInWindow(ay);
		tap(pView.getRootView(), ay[0] + x, ay[1] + y);
	}

	/** A tap on a call of the T-board offers 快速下单, 分时 and 取消 under its name; 分时 opens the contract's time-share page. */
	@Test
	public void tBoardRowPopUpOpensTheTrend() throws Exception {
		Rc.isPWChecked = true;
		Activity pActivity = open(12032);
		GgqqTBlockNew pBlock = page(pActivity, GgqqTBlockNew.class);
		waitFor("T-board rows", () -> pBlock.StockCodeList != null && pBlock.StockCodeList.length > 0
				&& pBlock.StockCodeList[0] != null && !pBlock.StockCodeList[0].isEmpty());
		// the first contract row, under the month's title row, on the call side (of the board
		// that the rows' answer builds anew)
		PopupWindow pPopup = waitForValue("pop-up", () -> {
			GgqqView p = view(pActivity, GgqqView.class);
			if (p != null && p.getHeight() > 0)
				tapOn(p, 5, p.GetALineHeight() * 1.5f);
			return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		});
		View pContent = pPopup.getContentView();
		waitFor("pop-up laid out", () -> pContent.getHeight() > 0);
		for (String sLabel : new String[] { "浦发银行购1月950", "快速下单", "取消" })
			assertTrue(sLabel, textView(pContent, sLabel).getWidth() > 0);
		View pTrend = textView(pContent, "分时");
		tapOn(pTrend, pTrend.getWidth() / 2f, pTrend.getHeight() / 2f);
		Intent pNext = waitForValue("trend page", () -> shadowOf(pActivity).getNextStartedActivity());
		assertEquals("1600", pNext.getStringExtra("pagetype"));
		assertEquals("10000001 浦发银行购1月950", Rc.GetIns().m_pStockCodeList[0][0] + " " + Rc.GetIns().m_pStockCodeList[0][1]);
		assertFalse(pPopup.isShowing());
	}

	/** On the landscape time-share, a press on the right of the stock shows the next stock of the list, on the left the one before. */
	@Test
	public void landscapeStockAreaSwitchesStock() throws Exception {
		Intent pIntent = new Intent(RuntimeEnvironment.getApplication(), tztHqTrendLandScapeActivity.class).putExtra("pagetype", "1589")
				.putExtra("landscapestocklist", "浦发银行|600000|4353|0|\r\n贵州茅台|600519|4353|0|\r\n");
		TztDealPassParam.SetParam("PARAM_STOCKCODE", "600000");
		TztDealPassParam.SetParam("PARAM_STOCKNAME", "浦发银行");
		TztDealPassParam.SetParam("PARAM_STOCKTYPE", "4353");
		Activity pActivity = open(pIntent);
		page(pActivity, GjscLandScapeLayout.class);
		View pStock = waitForValue("stock area", () -> {
			View p = pActivity.findViewById(id("tzt_trendtop_stockinfo"));
			return p != null && p.getWidth() > 0 && p.getHeight() > 0 && textView(p, "浦发银行") != null ? p : null;
		});
		tapOn(pStock, pStock.getWidth() * 3 / 4f, pStock.getHeight() / 2f);
		waitFor("next stock", () -> textView(root(pActivity), "贵州茅台") != null);
		View pAgain = pActivity.findViewById(id("tzt_trendtop_stockinfo"));
		tapOn(pAgain, pAgain.getWidth() / 4f, pAgain.getHeight() / 2f);
		waitFor("stock before", () -> textView(root(pActivity), "浦发银行") != null);
	}

	/** Picks the first row of the list pop-up that shows after pBefore. */
	static PopupWindow pickFirst(String sWhat, PopupWindow pBefore) throws Exception {
		PopupWindow pPopup = waitForValue(sWhat, () -> {
			PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			return p != pBefore && p != null && p.isShowing() && view(p.getContentView(), ListView.class) != null
					&& view(p.getContentView(), ListView.class).getCount() > 0 ? p : null;
		});
		ListView pList = view(pPopup.getContentView(), ListView.class);
		pList.performItemClick(pList.getAdapter().getView(0, null, pList), 0, 0);
		idle(100);
		return pPopup;
	}

	/** On the option open form the contract is chosen as a user does: 认沽, the underlying, then expiry and strike from their lists. */
	@Test
	public void optionOpenChoosesAPutByItsRadio() throws Exception {
		TztTestLogin.option();
		TztDealPassParam.GetParam("PARAM_STOCKCODE", true);
		Activity pActivity = open(17610);
		TztGgqqNewBuyOrSellOpen pPage = page(pActivity, TztGgqqNewBuyOrSellOpen.class);
		View pPut = waitForValue("认沽", () -> textView(pPage, "认沽"));
		pPut.performClick();
		((TextView) pPage.findViewById(id("tzt_trade_edit_stockcode"))).setText("600000");
		PopupWindow pDates = pickFirst("expiry dates", null);
		// the strikes of that expiry follow by themselves
		pickFirst("strikes", pDates);
		waitFor("contract", () -> {
			Object sName = getField(pPage, "m_sContractName");
			return String.valueOf(sName).contains("沽");
		});
		assertTrue(((RadioButton) pPut).isChecked());
	}
}
