package com.zalravel.android.simple.base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Application;

@RunWith(RobolectricTestRunner.class)
public class PubTest {
	private Application m_pApp;

	@Before
	public void setUp() {
		m_pApp = RuntimeEnvironment.getApplication();
		Pub.SetApplication(m_pApp);
	}

	@Test
	public void resourcesAreFoundByNameAndUnknownNamesGiveZero() {
		assertTrue(Pub.getLayoutID(m_pApp, "tzt_comm_headpage_layout") > 0);
		assertTrue(Pub.getDrawabelID(null, "tzt_logo") > 0);
		assertEquals(0, Pub.getLayoutID(m_pApp, "tzt_no_such_layout"));
		assertEquals(0, Pub.getViewID(m_pApp, "tzt_no_such_id"));
		// the white skin reads the "_white" colour (AjaxEngine.getResourcesNameBySkinType), a colour without one its plain name
		int nBlack = Pub.getColor(m_pApp, "tzt_windowbackground_color", 0);
		assertNotEquals(nBlack, Pub.getColor(m_pApp, "tzt_windowbackground_color", 1));
		assertEquals(Pub.getColor(m_pApp, "tzt_hqall_upcolor", 0), Pub.getColor(m_pApp, "tzt_hqall_upcolor", 1));
	}

	@Test
	public void gridTextSplitsKeepInnerEmptyCells() {
		assertArrayEquals(new String[] { "a", "", "b" }, Pub.split("a||b|", "|"));
		assertArrayEquals(new String[][] { { "5", "10" }, { "20" } }, Pub.SplitStr2Array("5,10|20|"));
		assertEquals(0, Pub.SplitStr2Array("").length);
		assertArrayEquals(new String[] { "", "1", "2" }, Pub.StringToArray("|1|2|", '|'));
	}

	@Test
	public void mapValueSplitsGridsAndUpperCasedFields() {
		Map<String, String[]> grids = new HashMap<String, String[]>();
		Map<String, String> fields = new HashMap<String, String>();
		Pub.GetMapValue("a=1\r\n<GRID0>h|\r\nv|</GRID0>\r\nIsPage=15=18\r\n", grids, fields);
		assertArrayEquals(new String[] { "h|", "v|" }, grids.get("GRID0"));
		assertEquals("1", fields.get("A"));
		assertEquals("15=18", fields.get("ISPAGE"));
	}

	@Test
	public void numbersFormatWithImpliedDecimalsAndUnits() {
		assertEquals(-1, Pub.parseInt("abc"));
		assertEquals("5.00", Pub.GetFormatString(5000, 3, 2));
		assertEquals("12.345", Pub.ToFloatString(12345, false, true, 3, 0));
		assertEquals("--", Pub.ToFloatString(0, false, true, 2, 0));
		assertEquals("9999", Pub.GetFormatStringByUnit(999900, 2, 0));
		assertEquals("1.23万", Pub.GetFormatStringByUnit(1234567, 2, 2));
		assertEquals("1.50亿", Pub.GetFormatStringByUnit(150000000L, 0, 2, false));
	}
}
