package jobs;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.TztTestPages.*;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.zalravel.android.simple.activity.tztActivityManager;
import com.zalravel.android.simple.layout.tradelayout.TradeDetailLayout;
import com.zalravel.android.simple.ui.TableTradeCanvas;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static jobs.MarginFundJobsTest.press;

import testsupport.TztTestLogin;
import testsupport.TztTestTrade;

/** The bars that the settings give the query tables and the detail page a table row opens. */
@RunWith(RobolectricTestRunner.class)
public class ToolbarJobsTest {

	@After
	public void tearDown() {
		closePages();
	}

	/**
	 * A tap on a plan's row in the list of plans (2607) opens the row's detail page (2115); its
	 * 销户 (fundyidingtoudetail) goes back to the list, which, asked again, ends that plan.
	 */
	@Test
	public void planDetailEndsPlan() throws Exception {
		TztTestLogin.stock();
		String sNo = FundProductJobsTest.plan("300");
		// the list kept at hand, to be resumed as the system does when the detail page closes
		ActivityController<? extends Activity> pListPage = Robolectric.buildActivity(
				tztActivityManager.getActivityByPageType(2607).asSubclass(Activity.class),
				new Intent(RuntimeEnvironment.getApplication(), tztActivityManager.getActivityByPageType(2607)).putExtra("pagetype", "2607")).setup();
		Activity pList = pListPage.get();
		TableTradeCanvas pTable = view(pList, TableTradeCanvas.class);
		waitFor("plans", () -> pTable.pageData.m_pDwRect != null && pTable.pageData.m_pDwRect.length > 1 && !pTable.m_bHaveSending);
		int nRow = 1;
		while (!pTable.pageData.m_pDwRect[nRow][0].equals(sNo))
			nRow++;
		int y = nRow * pTable.GetALineHeight() + pTable.GetALineHeight() / 2;
		long lTime = SystemClock.uptimeMillis();
		pTable.dispatchTouchEvent(MotionEvent.obtain(lTime, lTime, MotionEvent.ACTION_DOWN, 10, y, 0));
		pTable.dispatchTouchEvent(MotionEvent.obtain(lTime, lTime + 50, MotionEvent.ACTION_UP, 10, y, 0));
		Activity pDetail = open(waitForValue("detail page", () -> shadowOf(pList).getNextStartedActivity()));
		pListPage.pause().stop();
		press(page(pDetail, TradeDetailLayout.class), "销户");
		waitFor("back to the list", () -> pDetail.isFinishing());
		pListPage.restart().resume();
		waitFor("confirmation", () -> dialogText().contains("销户确认信息") && dialogText().contains(sNo));
		clickDialog("确定");
		waitFor("answer", () -> dialogText().contains("定投已取消，定投编号：" + sNo));
		assertFalse(TztTestTrade.ask(553).Ans.GetString("Grid").contains(sNo + "|"));
		pListPage.pause().stop().destroy();
	}
}
