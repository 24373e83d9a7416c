package com.zalravel.android.simple.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.app.Activity;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.widget.tztRelativeLayout;

import com.zalravel.android.simple.activity.tztActivityManager;
import com.zalravel.android.simple.base.FormBase;
import com.zalravel.android.simple.struct.CRect;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import testsupport.TztTestLogin;
import testsupport.TztTestPages;

/** The ten-level quote page follows the stock shown and, with the user's Level-2 right, shows ten levels. */
@RunWith(RobolectricTestRunner.class)
public class QuotedPriceCanvasTest {
	@After
	public void tearDown() {
		tztActivityManager.popAllActivity();
	}

	/**
	 * The phone log-in answers the number's Level-2 rights (its 十档行情 service runs to 2027):
	 * page 1251 then shows levels 6-10 beside the five, a price step (0.01) apart from 10.35, each
	 * under its label, page 1255 the money-flow lines.
	 */
	@Test
	public void tenLevelPageShowsLevelsSixToTenWithTheRight() throws Exception {
		TztTestLogin.init();
		TztTestLogin.phone();
		FormBase.m_StockCode = "600000";
		FormBase.m_byteStockType = 4353;
		Activity book = TztTestPages.open(1251);
		String[][][] rect = new String[1][][];
		TztTestPages.waitFor("ten levels", () -> {
			TableL2HQCanvas page = TztTestPages.view(book, TableL2HQCanvas.class);
			return page != null && (rect[0] = getField(page, "QuoteDwRect"))[0] != null && rect[0][0].length == 37 && rect[0][1][27] != null;
		});
		assertEquals("卖十", rect[0][0][27]);
		assertEquals("10.45", rect[0][1][27]);
		assertEquals("卖六", rect[0][0][31]);
		assertEquals("10.41", rect[0][1][31]);
		// the rows after 买五 (field 36 first, down to 32) and the 内盘/外盘 cells show their labels' figures
		List<String> ayLabel = Arrays.asList(rect[0][0]);
		assertEquals("10.29", rect[0][1][ayLabel.indexOf("买六")]);
		assertEquals(36, ayLabel.indexOf("买六"));
		assertEquals("10.25", rect[0][1][ayLabel.indexOf("买十")]);
		// the four falling trades, 4 x 3 912 222 shares, in hands; the rest of 35 210 000 rose
		assertEquals("156488", rect[0][2][ayLabel.indexOf("内盘")]);
		assertEquals("195611", rect[0][2][ayLabel.indexOf("外盘")]);
		// 均价: the amount (a float, 35 210 000 x (10.41 + 10.15) / 2 yuan) over the hands, x10: in thousandths
		assertEquals("10.27", rect[0][2][ayLabel.indexOf("均价")]);
		tztActivityManager.popAllActivity();

		// the money-flow trend (1255) draws the Level-2 lines: at 09:30 (10.22, up from 10.20) the
		// minute's 3 912 222 shares bought, 39 982 908 yuan, its very large and large orders' 10% + 20%
		Activity flow = TztTestPages.open(1255);
		long[][][] level = new long[1][][];
		TztTestPages.waitFor("money flow", () -> {
			TrendCanvas page = TztTestPages.view(flow, TrendCanvas.class);
			return page != null && (Boolean) getField(page, "m_bLevel") && (level[0] = getField(page, "m_lLevel"))[0][0] == 930;
		});
		assertEquals(3998290 + 7996581, level[0][0][1]);
	}

	/** The page, noting each request it builds as action:stock code. */
	static class Page extends TableL2HQCanvas {
		final List<String> m_aySent = new ArrayList<String>();

		Page(Activity activity, tztRelativeLayout.RootContainerCallBack callBack) {
			super(activity, callBack, 1251, new CRect(0, 0, 480, 800));
		}

		@Override
		public byte[] setData(Req pReq) throws Exception {
			m_aySent.add(pReq.action + ":" + m_CurrStockCode);
			return super.setData(pReq);
		}

		long[] quote() {
			return NewHqData;
		}
	}

	@Test
	public void answerForAStockNoLongerShownIsDroppedAndAskedForTheShownOne() throws Exception {
		tztRelativeLayout.RootContainerCallBack callBack = TztTestPages.callBack();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FormBase.m_StockCode = "600000";
		Page page = new Page(activity, callBack);
		page.m_CurrStockCode = "000001";
		try {
			page.getData(new Req(43, 0, page));
			assertEquals("600000", page.m_CurrStockCode);
			assertNull(page.quote());
			assertTrue(page.m_aySent.toString(), page.m_aySent.contains("43:600000"));
		} finally {
			page.CancelRefreshTimer();
		}
	}
}
