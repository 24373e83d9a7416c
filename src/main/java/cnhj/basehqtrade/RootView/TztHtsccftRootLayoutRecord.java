/*
 * Keeps three maps keyed by page type: cached center views, their title types, and the tab title
 * each page type belongs to. Setters replace any earlier entry. Getters return null or 0 when a
 * page type is missing. ClearCache empties the first two maps but keeps the tab mapping.
 * getDefaultShowRootType turns a stored start-page setting into a page-type code stored under
 * PARAM_ACTIONPAGETYPE_PARAM. OnRefreshCache reloads every cached web view except the one passed
 * in.
 */
package cnhj.basehqtrade.RootView;

import android.annotation.SuppressLint;
import android.view.View;

import cn.zalravel.tool.YlsFile.CYlsFileBase;
import cn.zalravel.tool.web.TztWebView;

import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.layout.commomlayout.WebLayout;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 主页面所有页面的View的统一管理
 */
@SuppressLint("UseSparseArrays")
public class TztHtsccftRootLayoutRecord {

	private Map<Integer, View> _AyCenterViewMap = new HashMap<Integer, View>(); // 存放中心页的View
	private Map<Integer, Integer> _AyCenterViewTitleMap = new HashMap<Integer, Integer>();// 存放中心页的View的title的类型

	private Map<Integer, Integer> _AyTitlePageTypeToTitleType = new HashMap<Integer, Integer>();// 存放页面的PageType对应的是哪个Tab的标题

	public TztHtsccftRootLayoutRecord() {
		_AyCenterViewMap.clear();
		_AyCenterViewTitleMap.clear();
		_AyTitlePageTypeToTitleType.clear();
	}

	/** 缓存下指定PageType对应的是哪个Tab的标题 */
	public void SetTitlePageTypeToTitleType(int nPageType, int nTitleType) {
		if (_AyTitlePageTypeToTitleType == null)
			_AyTitlePageTypeToTitleType = new HashMap<Integer, Integer>();
		if (_AyTitlePageTypeToTitleType.get(nPageType) != null)
			_AyTitlePageTypeToTitleType.remove(nPageType);

		_AyTitlePageTypeToTitleType.put(nPageType, nTitleType);
	}

	/** 获取指定PageType对应的是哪个Tab的标题 */
	public int getTitlePageTypeToTitleType(int nPageType) {
		// A page type with no cached entry maps to 0.
		if (_AyTitlePageTypeToTitleType.get(nPageType) != null)
			return _AyTitlePageTypeToTitleType.get(nPageType);
		return 0;
	}

	/*** 缓存只需要显示一个的页面 **/
	public void SetTmpCenterView(int nPageType, View vView) {
		if (_AyCenterViewMap == null)
			_AyCenterViewMap = new HashMap<Integer, View>();

		if (_AyCenterViewMap.get(nPageType) != null)
			_AyCenterViewMap.remove(nPageType);

		_AyCenterViewMap.put(nPageType, vView);
	}

	/*** 获取只需要显示一个的页面 **/
	public View getTmpCenterView(int nPageType) {
		if (_AyCenterViewMap != null && _AyCenterViewMap.get(nPageType) != null) {
			return _AyCenterViewMap.get(nPageType);
		}
		return null;
	}

	/*** 删除只需要显示一个的页面 **/
	public void removeTmpCenterView(int nPageType) {
		if (_AyCenterViewMap != null && _AyCenterViewMap.get(nPageType) != null) {
			_AyCenterViewMap.remove(nPageType);
		}
	}

	/** 将以前的缓存清空 */
	public void ClearCache() {
		// The page-type-to-tab mapping is left alone, so it survives a cache clear.
		_AyCenterViewMap.clear();
		_AyCenterViewTitleMap.clear();
	}

	/** 缓存指定页面的标题类型 */
	public void SetTmpTitleViewType(int nPageType, int nTitleType) {
		if (_AyCenterViewTitleMap == null)
			_AyCenterViewTitleMap = new HashMap<Integer, Integer>();
		if (_AyCenterViewTitleMap.get(nPageType) != null)
			_AyCenterViewTitleMap.remove(nPageType);

		_AyCenterViewTitleMap.put(nPageType, nTitleType);
	}

	/** 获取指定页面的标题类型 */
	public int getTmpTitleViewType(int nPageType) {
		if (_AyCenterViewTitleMap != null && _AyCenterViewTitleMap.get(nPageType) != null) {
			return _AyCenterViewTitleMap.get(nPageType);
		}
		return 0;
	}

	/**
	 * 读取用户 设置下的东西
	 */
	public void getDefaultShowRootType() {
		/** 读取一些默认设置的Root数据 **/
		int m_nSettingFirstPage = 0;// 主页
		int m_nInitPage = 0;
		try {
			m_nInitPage = 0;
			// If the read returns null, building the String throws, and the catch falls back to
			// setting 0.
			byte[] bArr = new CYlsFileBase(44, false).readBytes();
			if (bArr != null) {
				m_nInitPage = bArr.length;
			}
			String m_sInitPage = new String(bArr);
			m_nInitPage = m_sInitPage.length();

			m_nSettingFirstPage = Pub.parseInt(m_sInitPage);
			// Negative settings are clamped to 0, which is the home-page case.
			if (m_nSettingFirstPage < 0) {
				m_nSettingFirstPage = 0;
			}
		} catch (Exception ex) {
			m_nInitPage = 0;
			m_nSettingFirstPage = 0;
		}
		// The setting picks the page code to store. Values other than 0, 1, 2, 3, 6 and 7 leave
		// the parameter untouched.
		switch (m_nSettingFirstPage) {
		case 0:
			if (Rc.cfg.QuanShangID == 1602) {
				Calendar c = Calendar.getInstance();
				// Minutes since midnight, so 9:30 gives 570. The window 540 to 960 is inclusive:
				// 16:00 still counts, 16:01 does not, and outside it nothing is stored.
				int curMinute = c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
				if (curMinute >= 9 * 60 && curMinute <= 16 * 60) {// 交易时间
					TztDealPassParam.SetParam("PARAM_ACTIONPAGETYPE_PARAM", "1131");
				}
			} else if (Rc.cfg.QuanShangID == 1202) {
				TztDealPassParam.SetParam("PARAM_ACTIONPAGETYPE_PARAM", "1131");
			} else {
				// Other firms start on the configured home page, Pub.m_nStartHomePage.
				TztDealPassParam.SetParam("PARAM_ACTIONPAGETYPE_PARAM", "" + Pub.m_nStartHomePage);
			}
			break;
		case 3: {
			TztDealPassParam.SetParam("PARAM_ACTIONPAGETYPE_PARAM", "1131");
			break;
		}
		case 2: {
			TztDealPassParam.SetParam("PARAM_ACTIONPAGETYPE_PARAM", "1516");
			break;
		}
		case 6: {
			TztDealPassParam.SetParam("PARAM_ACTIONPAGETYPE_PARAM", "1132");
			break;
		}
		case 7: {
			TztDealPassParam.SetParam("PARAM_ACTIONPAGETYPE_PARAM", "1966");
			break;
		}
		case 1: {
			// Setting 1 stores an empty page code.
			TztDealPassParam.SetParam("PARAM_ACTIONPAGETYPE_PARAM", "");
			break;
		}
		default:
			break;

		}
	}

	/** 除了当前的View，其他缓存的网页都刷新 */
	public void OnRefreshCache(View vView) {
		// Skips the given view by identity. A WebLayout reloads its current web view, and a
		// TztWebView reloads itself; other cached views are not touched.
		for (Map.Entry<Integer, View> entry : _AyCenterViewMap.entrySet()) {
			View value = entry.getValue();
			if (value == vView) {
				continue;
			} else {
				if (value instanceof WebLayout) {
					((WebLayout) value).m_vCurWebView.reload();
				} else if (value instanceof TztWebView) {
					((TztWebView) value).reload();
				}
			}
		}
	}
}
