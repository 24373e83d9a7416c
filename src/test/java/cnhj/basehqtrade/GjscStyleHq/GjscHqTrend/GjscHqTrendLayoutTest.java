/*
 * Checks setStockStruct on a pager page that is not the current item. Giving it the same stock
 * leaves its views alone. Giving it another stock stores that stock and removes the views.
 */
package cnhj.basehqtrade.GjscStyleHq.GjscHqTrend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;

import cn.zalravel.tool.widget.tztRelativeLayout;

import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.StockStruct;

import com.zalravel.android.simple.struct.CRect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.TztTestPages;

/** A page of the stock pager is pointed at the stock it is swiped to. */
@RunWith(RobolectricTestRunner.class)
public class GjscHqTrendLayoutTest {
	@Test
	public void pageOffScreenDropsTheOldStockAndKeepsTheSameOne() {
		tztRelativeLayout.RootContainerCallBack callBack = TztTestPages.callBack();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		GjscHqTrendLayout page = new GjscHqTrendLayout(activity, callBack, null, 1600, new CRect(0, 0, 480, 800),
				new StockStruct("A", "600000", 4353));
		View child = new View(activity);
		page.addView(child);
		// The page is marked as off screen, the case under test.
		page.setIsCurrentViewPagerItem(false);

		// Same name, code and type as the constructor's stock, so the child must stay.
		page.setStockStruct(new StockStruct("A", "600000", 4353), 0);
		assertSame(child, page.getChildAt(0));

		page.setStockStruct(new StockStruct("B", "000001", 4609), 0);
		assertEquals("000001", page.m_pStockStruct.m_StockCode);
		assertEquals(4609, page.m_pStockStruct.m_StockType);
		// The other stock has removed the page's views.
		assertNull(page.getChildAt(0));
	}
}
