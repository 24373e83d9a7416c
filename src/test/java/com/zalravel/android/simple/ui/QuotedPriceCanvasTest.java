package com.zalravel.android.simple.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.widget.tztRelativeLayout;

import com.zalravel.android.simple.base.FormBase;
import com.zalravel.android.simple.struct.CRect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import testsupport.TztTestPages;

/** J12: the ten-level quote page follows the stock shown. */
@RunWith(RobolectricTestRunner.class)
public class QuotedPriceCanvasTest {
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
