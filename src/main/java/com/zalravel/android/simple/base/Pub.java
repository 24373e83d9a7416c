package com.zalravel.android.simple.base;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

import TztAjaxEngine.AjaxEngine;
import TztNetWork.Link;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.TextView;
import cn.zalravel.tool.Image;
import cn.zalravel.tool.canvas.Graphics;

/**
 * Shared statics: resource look-up by name, skin colours, the server links and parse/format
 * helpers.
 */
public class Pub {
	private static Application m_pApplication;

	// server links, created and closed by Rc
	public static Link linkhqthread;
	public static Link linktradethread;
	public static Link linkinfothread;
	public static Link linkjhthread;

	public static int m_nStartHomePage;

	public static final String ChangeSkinTypeReceiverAction = "com.zalravel.android.simple.ChangeSkinType";

	// colours, reloaded from resources by Rc.initColor on every skin change
	public static int fontColor = Color.WHITE;
	public static int BgColor = Color.BLACK;
	public static int UpPriceColor = Color.RED;
	public static int DownPriceColor = Color.GREEN;
	public static int PingPanColor = Color.WHITE;
	public static int LableColor = Color.LTGRAY;
	public static int GrayColor = Color.GRAY;
	public static int BlackColor = Color.BLACK;
	public static int TableRowBgColor0 = Color.BLACK;
	public static int TableRowBgColor1 = Color.BLACK;
	public static int TableTxbjBgColor0 = Color.BLACK;
	public static int TableTxbjBgColor1 = Color.BLACK;
	public static int TableHeadBgColor = Color.DKGRAY;
	public static int tableHeadColorLittleGray = Color.LTGRAY;
	public static int GridBaseLineColor = Color.DKGRAY;
	public static int TrendFrameBoderColor = Color.DKGRAY;
	public static int SelItemBgColor = Color.DKGRAY;

	public static Drawable SpinnerDefBg;
	public static Drawable SpinnerDefBg2;
	public static Drawable SpinnerDefBg3;
	public static Drawable SpinnerDefBg4;
	public static Image TitleBgImg;
	public static Image ToolBgImg;
	public static ImageSpan TztTitleSpanRZRQ;
	public static ImageSpan TztTitleSpanHK;
	public static ImageSpan TztTitleSpanQH;
	public static ImageSpan TztTitleSpanGGQQ;

	// powers of ten: g_lMulti[n] = 10^n
	public static final long[] g_lMulti = { 1L, 10L, 100L, 1000L, 10000L, 100000L, 1000000L, 10000000L,
			100000000L, 1000000000L, 10000000000L, 100000000000L, 1000000000000L, 10000000000000L,
			100000000000000L, 1000000000000000L, 10000000000000000L, 100000000000000000L,
			1000000000000000000L };

	// quote board labels: 0 five levels, 1 stock, 2 index, 3 other, 4 futures, 5 HK, 6 ten levels, 7 one level
	public static final String[][] newhqLable = {
			{ "卖五", "卖四", "卖三", "卖二", "卖一", "买一", "买二", "买三", "买四", "买五" },
			{ "均价", "现手", "成交量", "换手", "市盈率", "每股净资产", "总股本", "流通盘", "量比", "委比", "委差", "外盘", "内盘" },
			{ "昨收", "今开", "振幅", "成交量", "委比", "委差", "委买", "委卖", "上涨家数", "平盘家数", "下跌家数" },
			{ "昨收", "今开", "最高", "最低", "振幅", "卖价", "买价" },
			{ "昨收", "今开", "最高", "最低", "委比", "委差", "卖价", "买价", "成交量", "现手", "日增", "昨仓", "外盘", "内盘" },
			{ "均价", "现手", "成交量", "量比", "委比", "委差", "外盘", "内盘" },
			{ "卖十", "卖九", "卖八", "卖七", "卖六", "卖五", "卖四", "卖三", "卖二", "卖一",
					"买一", "买二", "买三", "买四", "买五", "买六", "买七", "买八", "买九", "买十" },
			{ "卖一", "买一" } };

	// quote list labels by type: 0 stock, 1 index, 2 foreign exchange, 3 futures, 4 level 2
	public static final String[][] lonNowName = {
			{ "代码", "最新", "涨跌", "涨幅", "昨收", "今开", "最高", "最低", "均价", "总手", "金额", "现手", "换手", "委比", "委差",
					"内盘", "外盘", "卖五", "卖四", "卖三", "卖二", "卖一", "买一", "买二", "买三", "买四", "买五" },
			{ "代码", "最新", "涨跌", "涨幅", "昨收", "今开", "最高", "最低", "总手", "金额", "委买", "委卖", "委比", "委差", "上涨",
					"平盘", "下跌" },
			{ "代码", "最新", "涨跌", "涨幅", "昨收", "今开", "最高", "最低", "振幅", "卖价", "买价", "总手", "持仓", "现手", "日增",
					"外盘", "内盘", "昨仓" },
			{ "代码", "最新", "涨跌", "涨幅", "昨收", "今开", "最高", "最低", "委比", "委差", "卖价", "买价", "总手", "持仓", "现手",
					"日增", "外盘", "内盘" },
			{ "代码", "最新", "涨跌", "涨幅", "昨收", "今开", "最高", "最低", "均价", "总手", "金额", "现手", "换手", "委比", "委差",
					"内盘", "外盘", "卖五", "卖四", "卖三", "卖二", "卖一", "买一", "买二", "买三", "买四", "买五", "卖十", "卖九",
					"卖八", "卖七", "卖六", "买十", "买九", "买八", "买七", "买六" } };

	private static final String[] m_sNumCH = { "一", "五", "十" };
	private static final String[] m_sWeek = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };

	public static void SetApplication(Application app) {
		m_pApplication = app;
	}

	public static Application getApplication() {
		return m_pApplication;
	}

	/* ---------- resources by name, 0 for an unknown name ---------- */

	private static int getResID(Context context, String sName, String sType) {
		if (context == null)
			context = m_pApplication;
		if (context == null || IsStringEmpty(sName))
			return 0;
		return context.getResources().getIdentifier(sName, sType, context.getPackageName());
	}

	// the skin's resource (AjaxEngine.getResourcesNameBySkinType: "<name>_white" for skin 1) where one exists
	private static int getSkinResID(Context context, String sName, String sType, int nSkinType) {
		int nID = getResID(context, AjaxEngine.getResourcesNameBySkinType(sName, nSkinType), sType);
		return nID > 0 ? nID : getResID(context, sName, sType);
	}

	public static int getLayoutID(Context context, String sName) {
		return getResID(context, sName, "layout");
	}

	public static int getViewID(Context context, String sName) {
		return getResID(context, sName, "id");
	}

	public static int getDrawabelID(Context context, String sName) {
		return getSkinResID(context, sName, "drawable", AjaxEngine.getSkinType());
	}

	public static int getStringID(Context context, String sName) {
		return getResID(context, sName, "string");
	}

	public static int getStyleID(Context context, String sName) {
		return getResID(context, sName, "style");
	}

	public static int getAnimationID(Context context, String sName) {
		return getResID(context, sName, "anim");
	}

	public static int getRawID(Context context, String sName) {
		return getResID(context, sName, "raw");
	}

	public static String getString(Context context, String sName) {
		int nID = getResID(context, sName, "string");
		if (nID == 0)
			return "";
		return (context != null ? context : m_pApplication).getString(nID);
	}

	/** Colour value of the named colour for the current skin; 0 when unknown. */
	public static int getColor(Context context, String sName) {
		return getColor(context, sName, AjaxEngine.getSkinType());
	}

	public static int getColor(Context context, String sName, int nSkinType) {
		int nID = getSkinResID(context, sName, "color", nSkinType);
		if (nID == 0)
			return 0;
		return (context != null ? context : m_pApplication).getResources().getColor(nID, null);
	}

	/* ---------- strings ---------- */

	/** Null or only white space. */
	public static boolean IsStringEmpty(String s) {
		return s == null || s.trim().length() <= 0;
	}

	public static boolean IsVectorEmpty(Collection<?> v) {
		return v == null || v.size() <= 0;
	}

	/**
	 * Literal separator; empty pieces inside are kept, a trailing empty piece is dropped:
	 * "a||b|" gives [a, "", b]. Null gives null.
	 */
	public static String[] split(String s, String sSplit) {
		if (s == null)
			return null;
		ArrayList<String> ay = new ArrayList<String>();
		split(s, sSplit, ay);
		return ay.toArray(new String[ay.size()]);
	}

	/** Same pieces as split(String, String), put into ay after clearing it. */
	public static void split(String s, String sSplit, List<String> ay) {
		if (ay == null)
			return;
		ay.clear();
		if (sSplit == null || sSplit.length() <= 0 || s == null || s.length() <= 0) {
			if (s != null && s.length() > 0)
				ay.add(s);
			return;
		}
		int nStart = 0;
		int nPos;
		while ((nPos = s.indexOf(sSplit, nStart)) >= 0) {
			ay.add(s.substring(nStart, nPos));
			nStart = nPos + sSplit.length();
		}
		if (nStart < s.length())
			ay.add(s.substring(nStart));
	}

	public static String[] StringToArray(String s, char cSplit) {
		String[] ay = split(s, String.valueOf(cSplit));
		return ay == null ? new String[0] : ay;
	}

	/** Rows split by "|", cells by ","; "5,10|20|" gives {{5,10},{20}}. */
	public static String[][] SplitStr2Array(String s) {
		String[] ayRow = split(s, "|");
		if (ayRow == null)
			return new String[0][];
		String[][] ayRet = new String[ayRow.length][];
		for (int i = 0; i < ayRow.length; i++)
			ayRet[i] = split(ayRow[i], ",");
		return ayRet;
	}

	/** Rows split by "\r\n", cells by sSplit; there is always at least one row. */
	public static String[][] parseStr2Array(String s, String sSplit) {
		String[] ayRow = split(s, "\r\n");
		if (ayRow == null || ayRow.length <= 0)
			return new String[][] { new String[0] };
		String[][] ayRet = new String[ayRow.length][];
		for (int i = 0; i < ayRow.length; i++)
			ayRet[i] = split(ayRow[i], sSplit);
		return ayRet;
	}

	/** Config button list "a,b|c,d|" to menu rows "a,b\r\nc,d\r\n". */
	public static String btnStr2MenuStr(String s) {
		String[] ayRow = split(s, "|");
		if (ayRow == null)
			return "";
		StringBuilder sb = new StringBuilder();
		for (String sRow : ayRow)
			sb.append(sRow).append("\r\n");
		return sb.toString();
	}

	/** Drops a leading list number such as "1." from a name: "1.ABC" gives "ABC". */
	public static String substringNumdot(String s) {
		if (s == null)
			return null;
		int i = 0;
		while (i < s.length() && Character.isDigit(s.charAt(i)))
			i++;
		if (i > 0 && i + 1 < s.length() && s.charAt(i) == '.' && !Character.isDigit(s.charAt(i + 1)))
			return s.substring(i + 1);
		return s;
	}

	public static String URLDecoder(String s) {
		if (s == null)
			return null;
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	/** The page-action prefix a URL starts with ("http://action:", "http://tradeaction:"), else "". */
	public static String IsStartPageType(String sUrl) {
		if (sUrl == null)
			return "";
		String[] ayType = { "http://action:", "http://tradeaction:" };
		for (String sType : ayType) {
			if (sUrl.toLowerCase().startsWith(sType))
				return sType;
		}
		return "";
	}

	/**
	 * Parses "key=value" entries separated by sSplit into pFields (keys upper-cased when bUpper)
	 * and "<GRIDn>...</GRIDn>" blocks into pGrids (rows split by sSplit).
	 */
	public static void GetMapValue(String s, Map<String, String[]> pGrids, Map<String, String> pFields,
			String sSplit, boolean bUpper) {
		if (s == null)
			return;
		StringBuilder sFields = new StringBuilder();
		int nStart = 0;
		int nGrid;
		while ((nGrid = s.indexOf("<GRID", nStart)) >= 0) {
			int nNameEnd = s.indexOf('>', nGrid);
			if (nNameEnd < 0)
				break;
			String sName = s.substring(nGrid + 1, nNameEnd);
			int nClose = s.indexOf("</" + sName + ">", nNameEnd);
			if (nClose < 0)
				break;
			sFields.append(s, nStart, nGrid).append(sSplit);
			if (pGrids != null)
				pGrids.put(sName, split(s.substring(nNameEnd + 1, nClose), sSplit));
			nStart = nClose + sName.length() + 3;
		}
		sFields.append(s.substring(nStart));
		if (pFields != null)
			GetMapValueEx(sFields.toString(), null, pFields, sSplit, bUpper);
	}

	public static void GetMapValue(String s, Map<String, String[]> pGrids, Map<String, String> pFields) {
		GetMapValue(s, pGrids, pFields, "\r\n", true);
	}

	/** Only "key=value" entries; the value is everything after the first '=' (URL parameters). */
	public static void GetMapValueEx(String s, Map<String, String[]> pGrids, Map<String, String> pFields,
			String sSplit, boolean bUpper) {
		String[] ay = split(s, sSplit);
		if (ay == null || pFields == null)
			return;
		for (String sItem : ay) {
			int nEq = sItem.indexOf('=');
			if (nEq <= 0)
				continue;
			String sKey = sItem.substring(0, nEq);
			pFields.put(bUpper ? sKey.toUpperCase() : sKey, sItem.substring(nEq + 1));
		}
	}

	/** Saved "key=value" lines, keys kept as written. */
	public static void DealDataMapValue(String s, Map<String, String[]> pGrids, Map<String, String> pFields) {
		GetMapValue(s, pGrids, pFields, "\r\n", false);
	}

	/* ---------- numbers ---------- */

	/** -1 when the text is not an integer. */
	public static int parseInt(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return -1;
		}
	}

	/** True when the text is an integer. */
	public static boolean parseIntEx(String s) {
		try {
			Integer.parseInt(s.trim());
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public static long parseLong(String s) {
		try {
			return Long.parseLong(s.trim());
		} catch (Exception e) {
			return 0L;
		}
	}

	public static float parseFloat(String s) {
		try {
			return Float.parseFloat(s.trim());
		} catch (Exception e) {
			return 0f;
		}
	}

	public static double GetDouble(String s, double dDefault) {
		try {
			return Double.parseDouble(s.trim());
		} catch (Exception e) {
			return dDefault;
		}
	}

	/** Rounds (bRound) or truncates to a long. */
	public static long floatParseLong(double d, boolean bRound) {
		return bRound ? Math.round(d) : (long) d;
	}

	public static boolean IsNumber(String s) {
		if (s == null || s.length() <= 0)
			return false;
		for (int i = 0; i < s.length(); i++) {
			if (!Character.isDigit(s.charAt(i)))
				return false;
		}
		return true;
	}

	public static boolean IsNumLetter(String s) {
		if (s == null || s.length() <= 0)
			return false;
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (!((c >= '0' && c <= '9') || (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')))
				return false;
		}
		return true;
	}

	/** Eleven digits starting with 1. */
	public static boolean IsPhoneNum(String s) {
		return IsNumber(s) && s.length() == 11 && s.charAt(0) == '1';
	}

	/** Digits that are not all zeros (an IMEI/IMSI placeholder is all zeros). */
	public static boolean isEffectiveNumber(String s) {
		return IsNumber(s) && s.replace("0", "").length() > 0;
	}

	/** Digits only; with bPositive the value must also be above 0. */
	public static boolean IsIntFormat(String s, boolean bPositive) {
		if (!IsNumber(s))
			return false;
		return !bPositive || s.replace("0", "").length() > 0;
	}

	/** Digits with at most one '.'; with bPositive the value must also be above 0. */
	public static boolean IsFloatFormat(String s, boolean bPositive) {
		if (s == null || s.length() <= 0 || s.equals("."))
			return false;
		int nDot = 0;
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '.')
				nDot++;
			else if (!Character.isDigit(c))
				return false;
		}
		if (nDot > 1)
			return false;
		return !bPositive || GetDouble(s, 0) > 0;
	}

	private static String formatScaled(BigDecimal bd, int nPoints) {
		return bd.setScale(Math.max(nPoints, 0), RoundingMode.HALF_UP).toPlainString();
	}

	/** lValue / 10^nMulti with nPoints decimals: (5000, 3, 2) gives "5.00". */
	public static String GetFormatString(long lValue, int nMulti, int nPoints) {
		return formatScaled(BigDecimal.valueOf(lValue, nMulti), nPoints);
	}

	public static String LongToString(long lValue, int nMulti, int nPoints) {
		return GetFormatString(lValue, nMulti, nPoints);
	}

	/** Like GetFormatString, but from 10^4 on in 万 and from 10^8 on in 亿. */
	public static String GetFormatStringByUnit(long lValue, int nMulti, int nPoints) {
		BigDecimal bd = BigDecimal.valueOf(lValue, nMulti);
		String sUnit = "";
		if (bd.abs().compareTo(BigDecimal.valueOf(g_lMulti[8])) >= 0) {
			bd = bd.movePointLeft(8);
			sUnit = "亿";
		} else if (bd.abs().compareTo(BigDecimal.valueOf(g_lMulti[4])) >= 0) {
			bd = bd.movePointLeft(4);
			sUnit = "万";
		}
		return formatScaled(bd, nPoints) + sUnit;
	}

	/** With bFlag false (counts: volumes) a value under 10^4 shows no decimals. */
	public static String GetFormatStringByUnit(long lValue, int nMulti, int nPoints, boolean bFlag) {
		if (!bFlag && BigDecimal.valueOf(lValue, nMulti).abs().compareTo(BigDecimal.valueOf(g_lMulti[4])) < 0)
			nPoints = 0;
		return GetFormatStringByUnit(lValue, nMulti, nPoints);
	}

	/**
	 * A price in the type's scale (GetPriceScale) shown with nPoints decimals; "--" for 0 when
	 * bZeroEmpty, "+" before a positive value when bSign.
	 */
	public static String ToFloatString(long lValue, boolean bSign, boolean bZeroEmpty, int nPoints, int nStockType) {
		if (bZeroEmpty && lValue == 0)
			return "--";
		String s = GetFormatString(lValue, GetPriceScale(nStockType), nPoints);
		return (bSign && lValue > 0) ? "+" + s : s;
	}

	/**
	 * Power of ten of the binary prices: thousandths of a yuan for every type (the quote's 均价,
	 * amount*1000/volume, and the 亿 figures, value/10^5 through ToFloatString, count so).
	 */
	public static int GetPriceScale(int nStockType) {
		return 3;
	}

	/** lValue as a percentage of nBase with 2 decimals: (123, 10000, false) gives "1.23%". */
	public static String GetPercent(long lValue, int nBase, boolean bSign) {
		if (nBase == 0)
			return "--";
		String s = BigDecimal.valueOf(lValue).movePointRight(2)
				.divide(BigDecimal.valueOf(nBase), 2, RoundingMode.HALF_UP).toPlainString() + "%";
		return (bSign && lValue > 0) ? "+" + s : s;
	}

	/** Up colour above the base, down colour below it, flat colour when equal or without a value. */
	public static int GetUpDownColor(long lValue, long lBase) {
		if (lValue == lBase || lValue == 0)
			return PingPanColor;
		return lValue > lBase ? UpPriceColor : DownPriceColor;
	}

	/** Price step as a power of ten: at least nStep, finer when the price has more decimals. */
	public static int getMoveStepValue(String sPrice, int nStep) {
		if (sPrice == null)
			return nStep;
		int nDot = sPrice.indexOf('.');
		if (nDot < 0)
			return nStep;
		int nDecimals = Math.min(sPrice.length() - nDot - 1, 9);
		return (int) Math.max(nStep, g_lMulti[nDecimals]);
	}

	/** Cuts the text of an edit box to nDecimals places after the point. */
	public static void checkEditTextViewDecimal(EditText editText, int nDecimals) {
		if (editText == null || editText.getText() == null)
			return;
		String s = editText.getText().toString();
		int nDot = s.indexOf('.');
		if (nDot < 0 || s.length() - nDot - 1 <= Math.max(nDecimals, 0))
			return;
		s = nDecimals > 0 ? s.substring(0, nDot + 1 + nDecimals) : s.substring(0, nDot);
		editText.setText(s);
		editText.setSelection(s.length());
	}

	/** Chinese numeral of the order-book depth: 0 "一", 1 "五", 2 "十"; "" otherwise. */
	public static String getNumCH(int n) {
		return (n >= 0 && n < m_sNumCH.length) ? m_sNumCH[n] : "";
	}

	public static String getWeekOfDate(Date date) {
		Calendar c = Calendar.getInstance();
		if (date != null)
			c.setTime(date);
		return m_sWeek[c.get(Calendar.DAY_OF_WEEK) - 1];
	}

	/** Expands packed 8-bit colours (3 bits red, 3 green, 2 blue) to ARGB. */
	public static int[] rgb(int[] values) {
		if (values == null)
			return null;
		int[] ayColor = new int[values.length];
		for (int n = 0; n < values.length; n++) {
			int r = (values[n] >> 5) % 8;
			int g = (values[n] >> 2) % 8;
			int b = values[n] % 4;
			ayColor[n] = Color.rgb(((r << 3) + r) * 4, ((g << 3) + g) * 4, ((b << 4) + (b << 2) + b) * 4);
		}
		return ayColor;
	}

	/** Page types whose fund codes must pass Rc.IsFundCode: the fund-product (zjlc) pages. */
	public static boolean IsNeedFilterQuest(int nPageType) {
		return nPageType >= 4250 && nPageType < 4270;
	}

	/* ---------- layout ---------- */

	/**
	 * Minimum widths for strings sharing nWidth: each string's width at nFontSize, plus an equal
	 * share of the space left.
	 */
	public static int[] getColMaxRow(Graphics g, String[] ayStr, int nWidth, int nFontSize) {
		int[] ayWidth = new int[ayStr.length];
		int nTotal = 0;
		for (int i = 0; i < ayStr.length; i++) {
			ayWidth[i] = ayStr[i] == null ? 0 : (int) Math.ceil(g.stringWidth_pjl(ayStr[i], nFontSize));
			nTotal += ayWidth[i];
		}
		if (ayStr.length > 0 && nWidth > nTotal) {
			int nAdd = (nWidth - nTotal) / ayStr.length;
			for (int i = 0; i < ayWidth.length; i++)
				ayWidth[i] += nAdd;
		}
		return ayWidth;
	}

	/** Shrinks the text size of tv until s fits into nWidth pixels. */
	public static void getfont2FillLayout(TextView tv, int nWidth, String s) {
		if (tv == null || s == null || nWidth <= 0)
			return;
		Paint paint = new Paint(tv.getPaint());
		float fSize = tv.getTextSize();
		while (fSize > 1 && paint.measureText(s) > nWidth) {
			fSize -= 1;
			paint.setTextSize(fSize);
		}
		if (fSize != tv.getTextSize())
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, fSize);
	}
}
