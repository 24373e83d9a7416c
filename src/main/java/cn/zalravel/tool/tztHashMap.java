package cn.zalravel.tool;

import com.zalravel.android.simple.base.Pub;

import java.util.HashMap;
import java.util.Map;

/**
 * The sections of tzt_SystermSetting.ini, read by number with get(key, nSection):
 * 0 systemsetting, 1 sys_hrefurl, 2 sys_gridorlist, 3 toolbar other, 4 toolbar stock trade,
 * 6 toolbar rzrq trade, 7 toolbar more menu, 8 sys_trendortech, 9 toolbar fund trade,
 * 10 toolbar futures, 11 toolbar ggqq trade. Keys ignore case (the ini keeps them upper-cased).
 */
public class tztHashMap {
	public HashMap<String, String> m_MapSysSetting;
	public HashMap<String, String> m_MapUrl;
	public HashMap<String, String> m_MapGridOrList;
	public HashMap<String, String> m_MapToolBarOther;
	public HashMap<String, String> m_MapToolBarStockTrade;
	public HashMap<String, String> m_MapToolBarRzrqTrade;
	public HashMap<String, String> m_MapToolBarMoreMenu;
	public HashMap<String, String> m_MapTrendOrTech;
	public HashMap<String, String> m_MapToolBarFundTrade;
	public HashMap<String, String> m_MapToolBarFuturesTrade;
	public HashMap<String, String> m_MapToolBarGgqqTrade;

	private HashMap<String, String> GetSection(int nSection) {
		switch (nSection) {
		case 0:
			return m_MapSysSetting;
		case 1:
			return m_MapUrl;
		case 2:
			return m_MapGridOrList;
		case 3:
			return m_MapToolBarOther;
		case 4:
			return m_MapToolBarStockTrade;
		case 6:
			return m_MapToolBarRzrqTrade;
		case 7:
			return m_MapToolBarMoreMenu;
		case 8:
			return m_MapTrendOrTech;
		case 5:
		case 9:
			return m_MapToolBarFundTrade;
		case 10:
			return m_MapToolBarFuturesTrade;
		case 11:
			return m_MapToolBarGgqqTrade;
		default:
			return null;
		}
	}

	/** The value of sKey in section nSection, "" when absent. */
	public String get(String sKey, int nSection) {
		HashMap<String, String> pMap = GetSection(nSection);
		if (pMap == null || sKey == null)
			return "";
		String sValue = pMap.get(sKey.toUpperCase());
		return sValue == null ? "" : sValue;
	}

	/**
	 * Key of the grid in sys_gridorlist that lists nPageType. A grid value is a 4-character
	 * header, then rows "name,pageType,...|".
	 */
	public String getSysGridKeyName(int nPageType) {
		if (m_MapGridOrList == null)
			return "";
		String sPage = String.valueOf(nPageType);
		for (Map.Entry<String, String> entry : m_MapGridOrList.entrySet()) {
			String sValue = entry.getValue();
			if (sValue == null || sValue.length() <= 4)
				continue;
			for (String[] row : Pub.SplitStr2Array(sValue.substring(4))) {
				if (row.length > 1 && sPage.equals(row[1]))
					return entry.getKey();
			}
		}
		return "";
	}
}
