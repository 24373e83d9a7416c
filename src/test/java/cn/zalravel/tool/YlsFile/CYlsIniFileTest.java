package cn.zalravel.tool.YlsFile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.charset.Charset;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.zalravel.tool.tztHashMap;

@RunWith(RobolectricTestRunner.class)
public class CYlsIniFileTest {
	private static final String INI = "; settings\r\n"
			+ "ignored=before any section\r\n"
			+ "[systemsetting]\r\n"
			+ "\r\n"
			+ "# comment\r\n"
			+ "tztHqHost = 127.0.0.1&\r\n"
			+ "defaultselfstock=上证指数,1A0001,17|\r\n"
			+ "[sys_hrefurl]\n"
			+ "tztupdateurl=http://127.0.0.1/up?a=1&b=2\n"
			+ "// also a comment\n"
			+ "[sys_gridorlist]\n"
			+ "gridtrade=1|0|买入,2102|卖出,2103|\n";

	@Test
	public void parsesSectionsKeysCommentsAndCharset() {
		byte[] data = INI.getBytes(Charset.forName("GBK"));
		CYlsIniFile ini = new CYlsIniFile(data, 0, data.length, "GBK");

		assertEquals(Arrays.asList("SYSTEMSETTING", "SYS_HREFURL", "SYS_GRIDORLIST"), ini.m_aySection);
		assertEquals(2, ini.GetValueMap("systemsetting").size());
		assertEquals("127.0.0.1&", ini.GetValueMap("SystemSetting").get("TZTHQHOST"));
		assertEquals("上证指数,1A0001,17|", ini.GetValueMap("systemsetting").get("DEFAULTSELFSTOCK"));
		// Split at the first '=' only.
		assertEquals("http://127.0.0.1/up?a=1&b=2", ini.GetValueMap("sys_hrefurl").get("TZTUPDATEURL"));
		assertTrue(ini.GetValueMap("missing").isEmpty());

		// Offset and length select the bytes parsed; the 1-argument form reads UTF-8.
		byte[] padded = ("xx[a]\nk=v\nyy").getBytes();
		assertEquals("v", new CYlsIniFile(padded, 2, padded.length - 4, "UTF-8").GetValueMap("a").get("K"));
		assertEquals("上证指数,1A0001,17|",
				new CYlsIniFile(INI.getBytes(Charset.forName("UTF-8"))).GetValueMap("systemsetting").get("DEFAULTSELFSTOCK"));
	}

	@Test
	public void systemSettingsAreReadBySectionNumber() {
		byte[] data = INI.getBytes(Charset.forName("GBK"));
		CYlsIniFile ini = new CYlsIniFile(data, 0, data.length, "GBK");
		// As Rc.initSysData fills it.
		tztHashMap map = new tztHashMap();
		map.m_MapSysSetting = ini.GetValueMap("systemsetting");
		map.m_MapUrl = ini.GetValueMap("sys_hrefurl");
		map.m_MapGridOrList = ini.GetValueMap("sys_gridorlist");

		assertEquals("127.0.0.1&", map.get("tztHqHost", 0));
		assertEquals("http://127.0.0.1/up?a=1&b=2", map.get("tztupdateurl", 1));
		assertEquals("", map.get("tztupdateurl", 0));
		assertEquals("", map.get("techcycle", 8));
		// The grid listing page 2103 names it.
		assertEquals("1|0|买入,2102|卖出,2103|", map.get(map.getSysGridKeyName(2103), 2));
		assertEquals("", map.getSysGridKeyName(9999));
	}
}
