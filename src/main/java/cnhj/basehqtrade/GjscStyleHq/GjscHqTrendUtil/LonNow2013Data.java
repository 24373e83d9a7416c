/*
 * Parses a real-time quote answer into a StockData record, formats its numbers into display
 * strings and colours, and derives flag labels and icon lists from a trade-status flag string.
 * getLonNow2013 walks a separator-delimited payload with Req.byteSplit and Base64-decodes binary
 * fields into a long array whose slot layout differs for index and non-index types, then passes
 * that array to initLonNowData. The last result is cached in m_pRcStockData, and the next payload
 * with the same code is merged into it. getTrendFlagString and getStockTableFlagString produce
 * [text, drawable name] rows that getStockFlagSpannableString renders as image spans.
 */
package cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.util.Base64;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;

import com.zalravel.android.simple.base.FormBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.operatstruct.TztStockType;

/**
 * 实时行情数据解析
 */
public class LonNow2013Data
{
	private Rc record = Rc.GetIns();

	/**
	 * Last parsed quote. getLonNow2013 writes its result here on every path except a missing
	 * payload. When the payload code equals this record's code it reuses this object instead of a
	 * fresh one, so fields a later pass does not set keep their earlier values.
	 */
	private StockData m_pRcStockData = new StockData();

	public StockData getStockData()
	{
		return m_pRcStockData;
	}

	/**
	 * Replaces the cache with an empty record, so values of the previous stock are not merged into
	 * the next parse.
	 */
	public void initStockData()
	{
		m_pRcStockData = new StockData();
	}

	/**
	 * Replacing the cache changes which record getLonNow2013 merges into when the payload code
	 * matches, and which code checkStock compares against.
	 */
	public void setStockData(StockData rcStockData)
	{
		m_pRcStockData = rcStockData;
	}

	/**
	 * Resets the cache only when it already holds a non-empty code that differs from code, and
	 * tags the new record with code; an empty cached code is left alone. Example: the cache holds
	 * code A and code is B, so the cache becomes a new StockData with code B and no other values.
	 */
	public void checkStock(String code)
	{
		if (!Pub.IsStringEmpty(m_pRcStockData.getStock_Code())
				&& !m_pRcStockData.getStock_Code().equals(code))
		{
			m_pRcStockData = new StockData();
			m_pRcStockData.setStock_Code(code);
		}

	}

	/**
	 * Synchronized because it reads and replaces the shared m_pRcStockData. Fields come in a fixed
	 * order: each Req.byteSplit call returns the separator position after index, the bytes in
	 * between form the field, and index moves one past the separator. Skipping a split or reading
	 * out of order shifts every later field. Any exception before formatting stores and returns
	 * the partly filled record. m_byteStockType is the caller's type and is used when the payload
	 * type byte is not positive.
	 */
	public synchronized StockData getLonNow2013(Req req, int m_byteStockType) throws Exception
	{
		// Runs against the globally selected code first, so a cached record of another stock is
		// discarded before any merge below.
		checkStock(FormBase.m_StockCode);
		// Starts as a fresh record tagged with the selected code; further down it is swapped for
		// the cache when the payload code matches.
		StockData rcStockData = new StockData();
		rcStockData.setStock_Code(FormBase.m_StockCode);

		// 行情结果
		byte[] pStockData;
		int index;
		String time;
		long[] rgMCInfo;
		long[] md;
		long[] tenLevelInfo;
		byte priceDecimal;
		int nStockType;
		int nDivide;
		int nVolumeHand;
		try
		{
			// Set before the payload lookup, so even the early return below carries this count;
			// the answer key defaults to 1 when absent.
			rcStockData.setStock_HKWuDangCount(req.Ans.GetInt("zxid", 1));

			// 取结果
			pStockData = req.Ans.GetBytes("WTAccount");
			// BinData is tried only when WTAccount is absent and either Rc.IsSDK() is true or the
			// request action is 43.
			if (pStockData == null && (Rc.IsSDK() || req.action == 43))
			{
				pStockData = req.Ans.GetBytes("BinData");
			}
			// With no payload the bare record is returned and m_pRcStockData is left unchanged.
			if (pStockData == null)
				return rcStockData;

			// 标志
			int splitIndex = Req.byteSplit(pStockData, 0);
			// First field: Base64 flag bytes, read as one integer over their whole decoded length.
			byte[] flagData = Base64.decode(pStockData, 0, splitIndex, Base64.DEFAULT);
			int xFlag = req.getInt(flagData, 0, flagData.length);
			rcStockData.setStock_XFlag(xFlag);

			// 股票名称
			index = splitIndex + 1;
			splitIndex = Req.byteSplit(pStockData, index);
			// Second field: the name as raw bytes in the platform charset, with every U+3000
			// ideographic space removed.
			String m_strStock = new String(pStockData, index, splitIndex - index).replace("\u3000", "");
			rcStockData.setStock_Name(m_strStock);
			TztLog.e("m_pStockData", "Action=" + req.action + ";m_pStockData=" + rcStockData.getStock_Name());

			// 行情数据
			index = splitIndex + 1;
			splitIndex = Req.byteSplit(pStockData, index);
			// Third field: the main binary block. Byte 0 is the type, bytes 1 to 6 are the code,
			// and 4-byte values start at offset 7 in both layouts below.
			byte[] pData = Base64.decode(pStockData, index, splitIndex - index, Base64.DEFAULT);
			index = splitIndex + 1;

			// A type byte of zero or less falls back to the caller's type; Java bytes are signed,
			// so a byte above 127 also reads as negative and falls back. In the other direction, a
			// caller type of zero or less adopts the resolved type. Example: caller 0 and payload
			// byte 5 give 5 for both.
			if (pData[0] <= 0)
				nStockType = m_byteStockType;
			else
				nStockType = pData[0];
			// 防止传过来的类型为0
			if (m_byteStockType <= 0)
			{
				m_byteStockType = nStockType;
			}
			// 代码
			String code = req.getString(pData, 1, 6, false);
			rcStockData.setStock_Code(code);

			// Merges into the cache when it holds the same code. The identity fields are refreshed
			// and every value set below overwrites the cached one, while values not set in this
			// pass keep the cached contents.
			if (m_pRcStockData != null && !Pub.IsStringEmpty(code)
					&& code.equals(m_pRcStockData.getStock_Code()))
			{
				rcStockData = m_pRcStockData;
				rcStockData.setStock_Name(m_strStock);
				rcStockData.setStock_Code(code);
				rcStockData.setStock_XFlag(xFlag);
			}

			// Publishes the resolved type to the static FormBase.m_byteStockType, which the layout
			// choice and the block check below read; it stays set after the call.
			if (FormBase.m_byteStockType != m_byteStockType)
				FormBase.m_byteStockType = m_byteStockType;
			rcStockData.setStock_Type(FormBase.m_byteStockType);
			// Index layout, 32 slots. Slots 0 to 5 are six unsigned 4-byte values from offset 7.
			// initLonNowData shows them as previous close, open, high, low, latest and volume, and
			// shows slot 6 as amount.
			if (TztStockType.IsIndexStockType(FormBase.m_byteStockType))
			{
				rgMCInfo = new long[32];
				int pos = 7;
				for (int i = 0; i < 6; i++)
				{
					rgMCInfo[i] = req.getUnsignedInt(req.getInt(pData, pos, 4));
					pos += 4;
				}
				// Slot 6 is read with getFloat at offset 31 and scaled by 10.
				rgMCInfo[6] = req.getFloat(pData, pos) * 10L;
				pos += 4;
				// 涨家数
				rgMCInfo[7] = req.getInt(pData, pos, 2);
				// Offsets traced from 35: the up count is 2 bytes at 35 and the down count 2 bytes
				// at 37, then 2 bytes are skipped. That puts the buy total at 41 and the sell
				// total at 45.
				pos += 2;
				// 跌家数
				rgMCInfo[8] = req.getInt(pData, pos, 2);
				pos += 2 + 2;
				rgMCInfo[9] = req.getInt(pData, pos, 4);
				pos += 4;
				rgMCInfo[10] = req.getInt(pData, pos, 4);
				pos += 4 + 16;
				// After 16 skipped bytes the total count sits at 65. Another 58 bytes put the
				// price-decimal byte at 123 and the time at 124, the same offsets the non-index
				// layout uses.
				int totalStocks = req.getInt(pData, pos, 2);
				pos += 2 + 56;
				priceDecimal = pData[pos];
				time = req.getTime(pData, pos + 1);

				// 委比
				if (rgMCInfo[9] + rgMCInfo[10] != 0L)
				{
					// Order ratio at scale 10000, guarded against a zero total. Example: buy 300
					// and sell 100 give 200 * 10000 / 400 = 5000. The wRate field below may
					// replace it.
					rgMCInfo[13] = (rgMCInfo[9] - rgMCInfo[10]) * 1000 * 10L / (rgMCInfo[9] + rgMCInfo[10]);
				}
				// 委差
				rgMCInfo[14] = rgMCInfo[9] - rgMCInfo[10];
				// 平家数
				rgMCInfo[15] = totalStocks - rgMCInfo[7] - rgMCInfo[8];
				// Slot 15 is the total minus up minus down and can go negative, which
				// initLonNowData shows as "--". Slots 29 and 30 are computed here as change and
				// range at scale 10000; previous close 1000 and latest 1100 give 100 and 1000. The
				// extension block below assigns both unconditionally before formatting.
				rgMCInfo[29] = rgMCInfo[4] - rgMCInfo[0];
				if (rgMCInfo[1] != 0L && rgMCInfo[0] != 0L)
				{
					rgMCInfo[30] = (rgMCInfo[4] - rgMCInfo[0]) * 1000 * 10L / rgMCInfo[0];
				}

				// Extension block: change and range at offsets 0 and 4 replace slots 29 and 30.
				// The 4-byte value at offset 12 becomes the volume ratio, with both scale
				// arguments set to 2.
				splitIndex = Req.byteSplit(pStockData, index);
				byte[] extData = Base64.decode(pStockData, index, splitIndex - index, Base64.DEFAULT);
				index = splitIndex + 1;
				rgMCInfo[29] = req.getInt(extData, 0, 4);
				rgMCInfo[30] = req.getInt(extData, 4, 4);
				rcStockData.setStock_VolumeRatio(Pub.GetFormatString(req.getInt(extData, 12, 4), 2, 2));

				// 行业名称
				splitIndex = Req.byteSplit(pStockData, index);
				rcStockData.setStock_IndustryName(new String(pStockData, index, splitIndex - index));
				index = splitIndex + 1;
				// 行业代码
				splitIndex = Req.byteSplit(pStockData, index);
				rcStockData.setStock_IndustryCode(new String(pStockData, index, splitIndex - index));
				index = splitIndex + 1;

				// The next two fields are decoded only so that index advances past them; their
				// contents are not kept.
				splitIndex = Req.byteSplit(pStockData, index);
				Base64.decode(pStockData, index, splitIndex - index, Base64.DEFAULT);
				index = splitIndex + 1;
				splitIndex = Req.byteSplit(pStockData, index);
				Base64.decode(pStockData, index, splitIndex - index, Base64.DEFAULT);
				index = splitIndex + 1;
				splitIndex = Req.byteSplit(pStockData, index);
				byte[] valuationData = Base64.decode(pStockData, index, splitIndex - index, Base64.DEFAULT);
				index = splitIndex + 1;
				if (valuationData != null)
				{
					int valuationLength = valuationData.length;
				}

				// 交易状态标志
				splitIndex = Req.byteSplit(pStockData, index);
				// Trade-status flag string, stored through setStock_hk_canTrade. isRzRqBiaoDi and
				// the flag-label methods read its characters by position.
				rcStockData.setStock_hk_canTrade(req.getString(pStockData, index, splitIndex - index, false));
				index = splitIndex + 1;

				splitIndex = Req.byteSplit(pStockData, index);
				byte[] wRateData = Base64.decode(pStockData, index, splitIndex - index, Base64.DEFAULT);
				index = splitIndex + 1;
				// When at least 8 bytes arrive, the server's order ratio and difference replace
				// the values computed above.
				if (wRateData != null && wRateData.length >= 8)
				{
					rgMCInfo[13] = req.getInt(wRateData, 0, 4);
					rgMCInfo[14] = req.getInt(wRateData, 4, 4);
				}
				// md stays null for indexes.
				md = null;
			}
			else
			{
				// Non-index layout, 47 slots. Twenty-seven 4-byte values run from offset 7 to 114.
				// initLonNowData reads slots 7 to 26 as price and volume pairs: 7/8 buy1, 9/10
				// buy2, 11/12 buy3, 13/14 sell1, 15/16 sell2, 17/18 sell3, 19/20 buy4, 21/22 buy5,
				// 23/24 sell4, 25/26 sell5.
				rgMCInfo = new long[47];
				int pos = 7;
				// Slot 6 uses getFloat, and slot 19 of a futures type is taken as the plain signed
				// int. All other slots go through getUnsignedInt.
				for (int i = 0; i < 27; i++)
				{
					if (i == 6)
					{
						rgMCInfo[i] = req.getFloat(pData, pos);
					}
					else if (i == 5)
					{
						rgMCInfo[i] = req.getUnsignedInt(req.getInt(pData, pos, 4));
					}
					else if (i == 19 && TztStockType.IsFutureStockType(m_byteStockType))
					{
						rgMCInfo[i] = req.getInt(pData, pos, 4);
					}
					else
					{
						rgMCInfo[i] = req.getUnsignedInt(req.getInt(pData, pos, 4));
					}
					pos += 4;
				}
				// Four bytes after the block are skipped. The current-hand volume sits at 119, the
				// price-decimal byte at 123 and a 2-byte time at 124. Turnover, inner and outer
				// volume follow at 126, 130 and 134, which leaves pos at 138 for the average
				// price.
				pos += 4;
				// 现手
				rgMCInfo[27] = req.getInt(pData, pos, 4);
				pos += 4;
				priceDecimal = pData[pos];
				pos += 1;
				time = req.getTime(pData, pos);
				pos += 2;
				// 换手
				rgMCInfo[34] = req.getInt(pData, pos, 4);
				pos += 4;
				// 内盘
				rgMCInfo[35] = req.getInt(pData, pos, 4);
				pos += 4;
				// 外盘
				rgMCInfo[36] = req.getInt(pData, pos, 4);
				pos += 4;

				// A provisional average computed as amount * 100 / volume * 10, dividing before
				// the final * 10; amount 50000 and volume 1000 give 5000. It is replaced by the
				// average read at offset 138 below.
				if (rgMCInfo[5] != 0L)
				{
					rgMCInfo[28] = rgMCInfo[6] * 100L / rgMCInfo[5] * 10L;
				}
				// Change stays zero unless both the latest price and the previous close are
				// non-zero.
				if (rgMCInfo[4] != 0L && rgMCInfo[0] != 0L)
				{
					rgMCInfo[29] = rgMCInfo[4] - rgMCInfo[0];
				}
				else
				{
					rgMCInfo[29] = 0L;
				}
				// 幅度，四舍五入
				if (rgMCInfo[1] != 0L && rgMCInfo[0] != 0L)
				{
					// Range at scale 100000, then rounded half up to scale 10000. Example:
					// previous close 3000 and latest 3101 give 10100000 / 3000 = 3366, and 3366 /
					// 10 = 336 with remainder 6, so 337. A negative range has a non-positive
					// remainder and is only truncated. The extension block overwrites this slot
					// too.
					long range = Pub.parseInt("" + (rgMCInfo[4] - rgMCInfo[0]) * 1000 * 100L / rgMCInfo[0]);
					long rangeRounded = range / 10L;
					rgMCInfo[30] = (int) (range % 10L) >= 5 ? rangeRounded + 1L : rangeRounded;
				}
				// Volumes of the five bid levels (slots 8, 10, 12, 20, 22) and the five ask levels
				// (14, 16, 18, 24, 26). All are read unsigned, so allTotal is never below the
				// absolute difference.
				long buyTotal = rgMCInfo[8] + rgMCInfo[10] + rgMCInfo[12] + rgMCInfo[20] + rgMCInfo[22];
				long sellTotal = rgMCInfo[14] + rgMCInfo[16] + rgMCInfo[18] + rgMCInfo[24] + rgMCInfo[26];
				long allTotal = buyTotal + sellTotal;
				// 委比
				if (allTotal != 0L)
				{
					long diff = buyTotal - sellTotal;
					// Both branches give the ratio at scale 10000. For differences above 10000 the
					// total is divided by 100 first; the total then exceeds 10000, so that divisor
					// is at least 100. Example: buy 30000 and sell 10000 give 20000 * 100 / 400 =
					// 5000, the same as 20000 * 10000 / 40000.
					if (Math.abs(diff) > 10000L)
					{
						rgMCInfo[31] = diff * 100L / (allTotal / 100L);
					}
					else
					{
						rgMCInfo[31] = diff * 1000 * 10L / allTotal;
					}
				}
				// 委差
				rgMCInfo[32] = buyTotal - sellTotal;
				// 振幅
				if (rgMCInfo[1] != 0L && rgMCInfo[0] != 0L)
				{
					// Amplitude is (high minus low) * 10000 / previous close, computed only when
					// open and previous close are non-zero; the extension block replaces it.
					rgMCInfo[33] = (rgMCInfo[2] - rgMCInfo[3]) * 1000 * 10L / rgMCInfo[0];
				}
				// 均价
				rgMCInfo[28] = req.getInt(pData, pos, 4);

				// Slot 28 has just been set from offset 138. In the extension block, offsets 0, 4,
				// 8 and 12 fill change, range, amplitude and volume ratio. These assignments are
				// unconditional, so formatting always sees the server values in slots 29, 30 and
				// 33, not the ones computed above.
				splitIndex = Req.byteSplit(pStockData, index);
				byte[] extData = Base64.decode(pStockData, index, splitIndex - index, Base64.DEFAULT);
				index = splitIndex + 1;
				rgMCInfo[29] = req.getInt(extData, 0, 4);
				rgMCInfo[30] = req.getInt(extData, 4, 4);
				rgMCInfo[33] = req.getInt(extData, 8, 4);
				rgMCInfo[37] = req.getInt(extData, 12, 4);

				// 行业名称
				splitIndex = Req.byteSplit(pStockData, index);
				rcStockData.setStock_IndustryName(new String(pStockData, index, splitIndex - index));
				index = splitIndex + 1;
				// 行业代码
				splitIndex = Req.byteSplit(pStockData, index);
				rcStockData.setStock_IndustryCode(new String(pStockData, index, splitIndex - index));
				index = splitIndex + 1;

				// 行业涨幅
				splitIndex = Req.byteSplit(pStockData, index);
				byte[] industryData = Base64.decode(pStockData, index, splitIndex - index, Base64.DEFAULT);
				index = splitIndex + 1;
				// Industry change goes to slot 38 only when at least 4 bytes arrive; otherwise the
				// slot stays 0.
				if (industryData != null && industryData.length >= 4)
				{
					rgMCInfo[38] = req.getInt(industryData, 0, 4);
				}

				// 市盈率、每股净资产、总股本、流通股本
				splitIndex = Req.byteSplit(pStockData, index);
				// Following the comment above, slots 39 to 42 take PE, net assets per share, total
				// shares and float shares from offsets 0, 4, 8 and 12.
				byte[] financeData = Base64.decode(pStockData, index, splitIndex - index, Base64.DEFAULT);
				rgMCInfo[39] = req.getInt(financeData, 0, 4);
				rgMCInfo[40] = req.getInt(financeData, 4, 4);
				rgMCInfo[41] = req.getInt(financeData, 8, 4);
				rgMCInfo[42] = req.getInt(financeData, 12, 4);
				index = splitIndex + 1;

				splitIndex = Req.byteSplit(pStockData, index);
				byte[] valuationData = Base64.decode(pStockData, index, splitIndex - index, Base64.DEFAULT);
				index = splitIndex + 1;
				// Slots 43 to 45 are filled whenever the field is non-empty.
				if (valuationData != null && valuationData.length > 0)
				{
					rgMCInfo[43] = req.getInt(valuationData, 0, 4);
					rgMCInfo[44] = req.getInt(valuationData, 4, 4);
					rgMCInfo[45] = req.getInt(valuationData, 8, 4);
				}

				// 交易状态标志
				splitIndex = Req.byteSplit(pStockData, index);
				rcStockData.setStock_hk_canTrade(req.getString(pStockData, index, splitIndex - index, false));
				index = splitIndex + 1;

				splitIndex = Req.byteSplit(pStockData, index);
				byte[] wRateData = Base64.decode(pStockData, index, splitIndex - index, Base64.DEFAULT);
				index = splitIndex + 1;
				// With at least 8 bytes, the server's order ratio and difference replace slots 31
				// and 32.
				if (wRateData != null && wRateData.length >= 8)
				{
					rgMCInfo[31] = req.getInt(wRateData, 0, 4);
					rgMCInfo[32] = req.getInt(wRateData, 4, 4);
				}

				// Block types read md from pData offsets 41 and 45, the offsets where the index
				// layout keeps its buy and sell totals. initLonNowData shows them as the order buy
				// and sell for blocks.
				if (TztStockType.IsBlockStockType(FormBase.m_byteStockType))
				{
					md = new long[2];
					md[0] = req.getInt(pData, 41, 4);
					md[1] = req.getInt(pData, 45, 4);
				}
				else
				{
					md = null;
				}
			}

			// 价格倍率
			splitIndex = Req.byteSplit(pStockData, index);
			// Price multiplier: a field of exactly 4 bytes supplies the value, and anything else
			// passes 2. CaltDivide turns it into a position in Pub.g_lMulti, so nDivide is a table
			// index, not the multiplier itself.
			byte[] divideData = Base64.decode(pStockData, index, splitIndex - index, Base64.DEFAULT);
			nDivide = CaltDivide(divideData != null && divideData.length == 4 ? req.getInt(divideData, 0, 4) : 2,
					rgMCInfo, 46, m_byteStockType);
			index = splitIndex + 1;

			// 每股收益、市盈率、季报、涨停价、跌停价
			splitIndex = Req.byteSplit(pStockData, index);
			byte[] reportData = Base64.decode(pStockData, index, splitIndex - index, Base64.DEFAULT);
			index = splitIndex + 1;
			// Only a field of exactly 20 bytes is used. It holds earnings per share (scale 4),
			// static PE (scale 3) and the quarter number as plain text, then the limit-up and
			// limit-down prices, formatted like other prices.
			if (reportData != null && reportData.length == 20)
			{
				rcStockData.setStock_MeiGuShouYi(Pub.GetFormatString(req.getInt(reportData, 0, 4), 4, priceDecimal));
				rcStockData.setStock_JingTaiShiYingLv(Pub.GetFormatString(req.getInt(reportData, 4, 4), 3, priceDecimal));
				rcStockData.setStock_JiBao("" + req.getInt(reportData, 8, 4));
				rcStockData.setStock_ZhangTingPrice(Pub.ToFloatString(req.getInt(reportData, 12, 4), false, true,
						priceDecimal, nStockType));
				rcStockData.setStock_DieTingPrice(Pub.ToFloatString(req.getInt(reportData, 16, 4), false, true,
						priceDecimal, nStockType));
			}

			// AH股标志
			splitIndex = Req.byteSplit(pStockData, index);
			int fieldLength = splitIndex - index;
			// An empty field leaves any cached value in place. The same length test guards the
			// H-share code and the AH related code and name below.
			if (fieldLength >= 1)
			{
				rcStockData.setStock_isAHStock("" + req.getString(pStockData, index, fieldLength, false));
			}
			index = splitIndex + 1;

			// H股代码
			splitIndex = Req.byteSplit(pStockData, index);
			fieldLength = splitIndex - index;
			if (fieldLength >= 1)
			{
				rcStockData.setStock_HStockCode(req.getString(pStockData, index, fieldLength, false));
			}
			index = splitIndex + 1;

			// AH股行情
			splitIndex = Req.byteSplit(pStockData, index);
			byte[] ahData = Base64.decode(pStockData, index, splitIndex - index, Base64.DEFAULT);
			index = splitIndex + 1;
			// A 20-byte AH block holds price, change percent, an 8-byte time and premium percent
			// at offsets 0, 4, 8 and 16. Price and change use 2 decimals for HK types and 3
			// otherwise, judged by the record's type rather than nStockType.
			if (ahData != null && ahData.length == 20)
			{
				int ahDecimal;
				if (TztStockType.IsHKStockType(rcStockData.getStock_Type()))
				{
					ahDecimal = 2;
				}
				else
				{
					ahDecimal = 3;
				}
				rcStockData.setStock_AHNewPrice(Pub.GetFormatString(req.getInt(ahData, 0, 4), 3, ahDecimal));
				rcStockData.setStock_AHUpDown(Pub.GetFormatString(req.getInt(ahData, 4, 4), 2, ahDecimal) + "%");
				rcStockData.setStock_AHTime(req.getString(ahData, 8, 8, false));
				rcStockData.setStock_AHYiJia(Pub.GetFormatString(req.getInt(ahData, 16, 4), 2, priceDecimal) + "%");
			}

			// AH关联股票代码
			splitIndex = Req.byteSplit(pStockData, index);
			fieldLength = splitIndex - index;
			if (fieldLength >= 1)
			{
				rcStockData.setStock_AHLongtockCode(req.getString(pStockData, index, fieldLength, false));
			}
			index = splitIndex + 1;

			// AH关联股票名称
			splitIndex = Req.byteSplit(pStockData, index);
			fieldLength = splitIndex - index;
			if (fieldLength >= 1)
			{
				rcStockData.setStock_AHLongtockName(new String(pStockData, index, fieldLength));
			}
			index = splitIndex + 1;

			// 港股期权
			splitIndex = Req.byteSplit(pStockData, index);
			fieldLength = splitIndex - index;
			byte[] optionData = null;
			// Base64.decode throws IllegalArgumentException on malformed input. Catching it here
			// leaves optionData null, so only the option values are skipped instead of the whole
			// parse ending in the outer catch.
			try
			{
				optionData = Base64.decode(pStockData, index, fieldLength, Base64.DEFAULT);
			}
			catch (Exception e)
			{
				// 解码失败时不显示期权数据
			}
			index = splitIndex + 1;
			// Exactly 62 bytes: two 1-byte codes, the strike at 2, an 8-byte expiry at 6 and days
			// left at 14, then eleven 4-byte values from 18 to 58. Most of these fields are
			// skipped when zero, which leaves earlier values in place.
			if (optionData != null && optionData.length == 62)
			{
				rcStockData.setStock_GGQQ_XingQuanFangShi("" + req.getString(optionData, 0, 1, false));
				rcStockData.setStock_GGQQ_QiQuanZhongLi("" + req.getString(optionData, 1, 1, false));
				rcStockData.setStock_GGQQ_XingQuanJiaGe(""
						+ Pub.GetFormatStringByUnit(req.getUnsignedInt(req.getInt(optionData, 2, 4)), 4, priceDecimal, true));
				// The strike colour compares slot 1 with slot 0, not the strike itself.
				rcStockData.setColor_GGQQ_XingQuanJiaGe(Pub.GetUpDownColor(rgMCInfo[1], rgMCInfo[0]));
				rcStockData.setStock_GGQQ_DaoQiRi(req.getString(optionData, 6, 8, false));
				rcStockData.setStock_GGQQ_ShengYuTianShu("" + req.getInt(optionData, 14, 4));
				if (req.getInt(optionData, 18, 4) != 0)
				{
					rcStockData.setStock_GGQQ_NiZaiJiaZhi(""
							+ Pub.GetFormatStringByUnit(req.getUnsignedInt(req.getInt(optionData, 18, 4)), 4, priceDecimal,
									true));
					rcStockData.setColor_GGQQ_NiZaiJiaZhi(Pub.GetUpDownColor(
							req.getUnsignedInt(req.getInt(optionData, 18, 4)), rgMCInfo[0]));
				}
				if (req.getInt(optionData, 22, 4) != 0)
				{
					rcStockData.setStock_GGQQ_ShiJianJiaZhi(""
							+ Pub.GetFormatStringByUnit(req.getUnsignedInt(req.getInt(optionData, 22, 4)), 4, priceDecimal,
									true));
					rcStockData.setColor_GGQQ_ShiJianJiaZhi(Pub.GetUpDownColor(
							req.getUnsignedInt(req.getInt(optionData, 22, 4)), rgMCInfo[0]));
				}
				if (req.getInt(optionData, 26, 4) != 0)
				{
					rcStockData.setStock_GGQQ_YiJiaLv(Pub.GetFormatStringByUnit(req.getInt(optionData, 26, 4), 2, 2, true)
							+ "%");
				}
				rcStockData.setStock_GGQQ_GangGanBoLv(Pub.GetFormatStringByUnit(req.getInt(optionData, 30, 4), 2, 2, true)
						+ "%");
				rcStockData.setStock_GGQQ_HeYueDanWei("" + req.getInt(optionData, 34, 4));
				if (req.getInt(optionData, 38, 4) != 0)
				{
					rcStockData.setStock_GGQQ_YinHanBoDongLv(Pub.GetFormatStringByUnit(req.getInt(optionData, 38, 4), 2, 2,
							true) + "%");
				}
				if (req.getInt(optionData, 42, 4) != 0)
				{
					rcStockData.setStock_GGQQ_Delta(""
							+ Pub.GetFormatStringByUnit(req.getInt(optionData, 42, 4), 4, priceDecimal, true));
				}
				if (req.getInt(optionData, 46, 4) != 0)
				{
					rcStockData.setStock_GGQQ_Gamma(""
							+ Pub.GetFormatStringByUnit(req.getInt(optionData, 46, 4), 4, priceDecimal, true));
				}
				if (req.getInt(optionData, 50, 4) != 0)
				{
					rcStockData.setStock_GGQQ_Rho(""
							+ Pub.GetFormatStringByUnit(req.getInt(optionData, 50, 4), 4, priceDecimal, true));
				}
				if (req.getInt(optionData, 54, 4) != 0)
				{
					rcStockData.setStock_GGQQ_Theta(""
							+ Pub.GetFormatStringByUnit(req.getInt(optionData, 54, 4), 4, priceDecimal, true));
				}
				if (req.getInt(optionData, 58, 4) != 0)
				{
					rcStockData.setStock_GGQQ_Vega(""
							+ Pub.GetFormatStringByUnit(req.getInt(optionData, 58, 4), 4, priceDecimal, true));
				}
			}

			// 每手股数
			splitIndex = Req.byteSplit(pStockData, index);
			// Hand size: HK types always use 1. Other types use the decoded value when positive
			// and nDivide otherwise; a non-HK field holding 100 gives 100, and one holding 0 gives
			// nDivide. initLonNowData divides volumes by this value.
			byte[] handData = Base64.decode(pStockData, index, splitIndex - index, Base64.DEFAULT);
			int handValue = req.getInt(handData, 0, handData.length);
			nVolumeHand = TztStockType.IsHKStockType(nStockType) ? 1 : handValue > 0 ? handValue : nDivide;
			index = splitIndex + 1;

			// 熔断时间
			splitIndex = Req.byteSplit(pStockData, index);
			byte[] fuseData = Base64.decode(pStockData, index, splitIndex - index, Base64.DEFAULT);
			// The fuse time keeps only its first 5 characters and is skipped when the field
			// decodes empty.
			if (fuseData.length > 0)
			{
				rcStockData.setStock_RongDuanTime(req.getString(fuseData, 0, 5, false));
			}
			index = splitIndex + 1;
			// The time parsed from pData is stored only here, after all fields.
			rcStockData.setStock_Time(time);

			splitIndex = Req.byteSplit(pStockData, index);
			// These three text fields are stored only when non-empty, so an empty field keeps the
			// cached value.
			if (splitIndex > index)
			{
				rcStockData.setStock_CommFlag(req.getString(pStockData, index, splitIndex - index, false));
			}
			index = splitIndex + 1;

			splitIndex = Req.byteSplit(pStockData, index);
			if (splitIndex > index)
			{
				rcStockData.setStock_MarketMechanismStartTime(req.getString(pStockData, index, splitIndex - index, false));
			}
			index = splitIndex + 1;

			splitIndex = Req.byteSplit(pStockData, index);
			if (splitIndex > index)
			{
				rcStockData.setStock_MarketMechanismEndTime(req.getString(pStockData, index, splitIndex - index, false));
			}
			index = splitIndex + 1;

			// 市场机制参考价、收盘集合竞价价格
			splitIndex = Req.byteSplit(pStockData, index);
			byte[] mechanismData = Base64.decode(pStockData, index, splitIndex - index, Base64.DEFAULT);
			// Needs at least 24 bytes: six 4-byte prices, which are the market mechanism
			// reference, min and max and the closing auction reference, min and max. Each positive
			// price is formatted and coloured against the previous close. Zero or negative clears
			// the text and uses Pub.fontColor, so unlike most fields these are reset rather than
			// left from the cache.
			if (mechanismData != null && mechanismData.length >= 24)
			{
				long price = req.getInt(mechanismData, 0, 4);
				if (price > 0)
				{
					rcStockData.setStock_MarketMechanismReferPrice(Pub.ToFloatString(price, false, true, priceDecimal,
							nStockType));
					rcStockData.setColor_MarketMechanismReferPrice(Pub.GetUpDownColor(price, rgMCInfo[0]));
				}
				else
				{
					rcStockData.setStock_MarketMechanismReferPrice("");
					rcStockData.setColor_MarketMechanismReferPrice(Pub.fontColor);
				}
				price = req.getInt(mechanismData, 4, 4);
				if (price > 0)
				{
					rcStockData.setStock_MarketMechanismMinPrice(Pub.ToFloatString(price, false, true, priceDecimal,
							nStockType));
					rcStockData.setColor_MarketMechanismMinPrice(Pub.GetUpDownColor(price, rgMCInfo[0]));
				}
				else
				{
					rcStockData.setStock_MarketMechanismMinPrice("");
					rcStockData.setColor_MarketMechanismMinPrice(Pub.fontColor);
				}
				price = req.getInt(mechanismData, 8, 4);
				if (price > 0)
				{
					rcStockData.setStock_MarketMechanismMaxPrice(Pub.ToFloatString(price, false, true, priceDecimal,
							nStockType));
					rcStockData.setColor_MarketMechanismMaxPrice(Pub.GetUpDownColor(price, rgMCInfo[0]));
				}
				else
				{
					rcStockData.setStock_MarketMechanismMaxPrice("");
					rcStockData.setColor_MarketMechanismMaxPrice(Pub.fontColor);
				}
				price = req.getInt(mechanismData, 12, 4);
				if (price > 0)
				{
					rcStockData.setStock_CloseJHJJReferPrice(Pub.ToFloatString(price, false, true, priceDecimal,
							nStockType));
					rcStockData.setColor_CloseJHJJReferPrice(Pub.GetUpDownColor(price, rgMCInfo[0]));
				}
				else
				{
					rcStockData.setStock_CloseJHJJReferPrice("");
					rcStockData.setColor_CloseJHJJReferPrice(Pub.fontColor);
				}
				price = req.getInt(mechanismData, 16, 4);
				if (price > 0)
				{
					rcStockData.setStock_CloseJHJJMinPrice(Pub.ToFloatString(price, false, true, priceDecimal,
							nStockType));
					rcStockData.setColor_CloseJHJJMinPrice(Pub.GetUpDownColor(price, rgMCInfo[0]));
				}
				else
				{
					rcStockData.setStock_CloseJHJJMinPrice("");
					rcStockData.setColor_CloseJHJJMinPrice(Pub.fontColor);
				}
				price = req.getInt(mechanismData, 20, 4);
				if (price > 0)
				{
					rcStockData.setStock_CloseJHJJMaxPrice(Pub.ToFloatString(price, false, true, priceDecimal,
							nStockType));
					rcStockData.setColor_CloseJHJJMaxPrice(Pub.GetUpDownColor(price, rgMCInfo[0]));
				}
				else
				{
					rcStockData.setStock_CloseJHJJMaxPrice("");
					rcStockData.setColor_CloseJHJJMaxPrice(Pub.fontColor);
				}
				// With 33 or more bytes, a 1-byte unpaired flag at 24 and an 8-byte count at 25
				// follow; a count of zero or less is stored as 0.
				if (mechanismData.length >= 33)
				{
					rcStockData.setStock_UnPairedFlag(req.getString(mechanismData, 24, 1, false));
					long unPairedCount = req.getLong(mechanismData, 25, 8);
					if (unPairedCount > 0L)
					{
						rcStockData.setStock_UnPairedCount(unPairedCount);
					}
					else
					{
						rcStockData.setStock_UnPairedCount(0L);
					}
				}
			}
			index = splitIndex + 1;

			splitIndex = Req.byteSplit(pStockData, index);
			if (splitIndex > index)
			{
				// Only the first character of each of these two fields is kept.
				rcStockData.setStock_TimeMachineMarket(req.getString(pStockData, index, 1, false));
			}
			index = splitIndex + 1;

			splitIndex = Req.byteSplit(pStockData, index);
			if (splitIndex > index)
			{
				rcStockData.setStock_TimeJHJJ(req.getString(pStockData, index, 1, false));
			}
			index = splitIndex + 1;

			// 沪股通、深股通额度
			splitIndex = Req.byteSplit(pStockData, index);
			byte[] quotaData = Base64.decode(pStockData, index, splitIndex - index, Base64.DEFAULT);
			// Exactly 18 bytes: a 4-byte initial quota, a 4-byte remaining quota and a 1-byte
			// status, then the same three for the second channel at 9, 13 and 17.
			if (quotaData != null && quotaData.length == 18)
			{
				long amount = req.getUnsignedInt(req.getInt(quotaData, 0, 4)) * 10000L;
				String amountText = "" + amount;
				// Raw values are multiplied by 10000. Above 100000000 the value is divided by
				// 100000 and formatted with 2 decimals plus 亿, and above 10000 it is divided by
				// 10000 plus 万; otherwise it is shown as is. Example: raw 123456 becomes
				// 1234560000, so 12345 is passed with 2 decimals and 亿; raw 5 becomes 50000 and
				// shows as 5万.
				rcStockData.setStock_HGTInitialbalance(amount > 100000000L
						? Pub.ToFloatString(amount / 100000L, false, true, 2, nStockType) + "亿"
						: amount > 10000L ? amount / 10000L + "万" : "" + amount);
				amount = req.getUnsignedInt(req.getInt(quotaData, 4, 4)) * 10000L;
				amountText = "" + amount;
				rcStockData.setStock_HGTRemainingAmount(amount > 100000000L
						? Pub.ToFloatString(amount / 100000L, false, true, 2, nStockType) + "亿"
						: amount > 10000L ? amount / 10000L + "万" : "" + amount);
				rcStockData.setStock_HGTBalanceStatus(req.getString(quotaData, 8, 1, false));
				amount = req.getUnsignedInt(req.getInt(quotaData, 9, 4)) * 10000L;
				amountText = "" + amount;
				rcStockData.setStock_SGTInitialbalance(amount > 100000000L
						? Pub.ToFloatString(amount / 100000L, false, true, 2, nStockType) + "亿"
						: amount > 10000L ? amount / 10000L + "万" : "" + amount);
				amount = req.getUnsignedInt(req.getInt(quotaData, 13, 4)) * 10000L;
				amountText = "" + amount;
				rcStockData.setStock_SGTRemainingAmount(amount > 100000000L
						? Pub.ToFloatString(amount / 100000L, false, true, 2, nStockType) + "亿"
						: amount > 10000L ? amount / 10000L + "万" : "" + amount);
				rcStockData.setStock_SGTBalanceStatus(req.getString(quotaData, 17, 1, false));
			}
			index = splitIndex + 1;

			// 总成交金额
			splitIndex = Req.byteSplit(pStockData, index);
			fieldLength = splitIndex - index;
			try
			{
				// Decode errors are logged and cost only the total amount; all decoded bytes are
				// read as one long.
				byte[] amountData = Base64.decode(pStockData, index, fieldLength, Base64.DEFAULT);
				if (amountData != null && amountData.length > 0)
				{
					rcStockData.setStock_TotalTransactionAmount(Pub.GetFormatStringByUnit(
							req.getLong(amountData, 0, amountData.length), 0, 2, true));
				}
			}
			catch (Exception e)
			{
				TztLog.e("总成交金额AnswerNo base64解码错误", e.getMessage());
			}
			index = splitIndex + 1;

			// 期权持仓量
			fieldLength = Req.byteSplit(pStockData, index) - index;
			try
			{
				// The holding count is read as an int over the decoded length, and decode errors
				// are logged the same way.
				byte[] holdData = Base64.decode(pStockData, index, fieldLength, Base64.DEFAULT);
				if (holdData != null && holdData.length > 0)
				{
					rcStockData.setStock_GGQQChiCang(Pub.GetFormatStringByUnit(req.getInt(holdData, 0, holdData.length), 0,
							2, true));
				}
			}
			catch (Exception e)
			{
				TztLog.e("期权持仓量AnswerNo base64解码错误", e.getMessage());
			}

			// 十档行情
			tenLevelInfo = null;
			// Ten-level depth comes from the separate AnswerNo answer key, not from the payload.
			// It is used only when it decodes to exactly 108 bytes, that is 27 4-byte values;
			// initLonNowData uses the first 20 as price and volume pairs.
			byte[] answerNo = req.Ans.GetBytes("AnswerNo");
			int answerLength = answerNo == null ? -1 : answerNo.length;
			if (answerLength > 0)
			{
				try
				{
					byte[] tenLevelData = Base64.decode(answerNo, 0, answerLength, Base64.DEFAULT);
					int tenLevelLength = tenLevelData == null ? -1 : tenLevelData.length;
					if (tenLevelLength > 0 && tenLevelLength == 108)
					{
						tenLevelInfo = new long[27];
						int pos = 0;
						for (int i = 0; i < 27; i++)
						{
							tenLevelInfo[i] = req.getInt(tenLevelData, pos, 4);
							pos += 4;
						}
						// Marks that levels six to ten are present; it is not set in a pass where
						// the block is missing or the wrong size.
						rcStockData.setStock_6_10Data(true);
					}
				}
				catch (Exception e)
				{
					TztLog.e("十档AnswerNo base64解码错误", e.getMessage());
				}
			}
		}
		catch (Exception e)
		{
			// Any parse failure stores and returns the partly filled record without formatting.
			// Returning here also lets the locals be used below, because Java treats them as
			// definitely assigned only on the normal path.
			m_pRcStockData = rcStockData;
			return rcStockData;
		}

		// 填充数据
		try
		{
			// Formatting errors are printed, and the record is still cached with whatever setters
			// ran before the failure.
			rcStockData = initLonNowData(rcStockData, rgMCInfo, tenLevelInfo, md, priceDecimal, nDivide, nVolumeHand,
					nStockType, m_byteStockType);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		m_pRcStockData = rcStockData;
		return rcStockData;
	}

	/**
	 * Fills display strings and colours from the slot array, changing and returning the record
	 * passed in. Prices are coloured against slot 0, the previous close. The layout must match the
	 * one getLonNow2013 used: index types read the 32-slot layout, and everything else reads the
	 * 47-slot one, with separate paths for the option type, futures and stocks. Volumes are
	 * divided by nVolumeHand and formatted with the nDivide table index.
	 */
	public StockData initLonNowData(StockData rcStockData, long[] rgMCInfo, long[] tenLevelInfo, long[] md,
			int priceDecimal, int nDivide, int nVolumeHand, int nStockType, int reqStockType)
	{
		// Without a slot array there is nothing to format.
		if (rgMCInfo == null)
			return rcStockData;
		// 昨收
		long yesterdayClose = rgMCInfo[0];
		rcStockData.SetStockVolumHand(nVolumeHand);
		rcStockData.setStock_NewPrice(Pub.ToFloatString(rgMCInfo[4], false, true, priceDecimal, nStockType));
		rcStockData.setColor_NewPrice(Pub.GetUpDownColor(rgMCInfo[4], yesterdayClose));
		if (rgMCInfo[4] == 0L)
		{
			TztLog.e("m_pStockData", "    m_pStockData=" + rcStockData.getStock_NewPrice() + ";" + rgMCInfo[4]);
		}
		// With a latest price of 0, both change and range show 0, and only then is the third
		// ToFloatString argument true. The change colour still follows the sign of slot 29.
		rcStockData.setStock_UpDown(Pub.ToFloatString(rgMCInfo[4] == 0L ? 0L : rgMCInfo[29], false, rgMCInfo[4] == 0L,
				priceDecimal, nStockType));
		rcStockData.setColor_UpDown(Pub.GetUpDownColor(rgMCInfo[29], 0L));
		rcStockData.setStock_PriceRange(Pub.GetPercent(rgMCInfo[4] == 0L ? 0L : rgMCInfo[30], 10000, false));
		rcStockData.setColor_PriceRange(rcStockData.getColor_UpDown());
		rcStockData.setStock_YesTodayPrice(Pub.ToFloatString(rgMCInfo[0], false, true, priceDecimal, nStockType));
		// The previous close is compared with itself, which gives the colour used for an unchanged
		// value.
		rcStockData.setColor_YesTodayPrice(Pub.GetUpDownColor(yesterdayClose, yesterdayClose));
		rcStockData.setStock_StartPrice(Pub.ToFloatString(rgMCInfo[1], false, true, priceDecimal, nStockType));
		rcStockData.setColor_StartPrice(Pub.GetUpDownColor(rgMCInfo[1], yesterdayClose));
		rcStockData.setStock_MaxPrice(Pub.ToFloatString(rgMCInfo[2], false, true, priceDecimal, nStockType));
		rcStockData.setColor_MaxPrice(Pub.GetUpDownColor(rgMCInfo[2], yesterdayClose));
		rcStockData.setStock_MinPrice(Pub.ToFloatString(rgMCInfo[3], false, true, priceDecimal, nStockType));
		rcStockData.setColor_MinPrice(Pub.GetUpDownColor(rgMCInfo[3], yesterdayClose));
		// 指数
		if (TztStockType.IsIndexStockType(nStockType))
		{
			// Index volume above 100000000 is divided by 100000 with 2 decimals and 亿, above 10000
			// it is divided by 10000 with 万, and otherwise it is shown raw. For amount, the
			// thresholds and divisors are one decade lower and the raw case is multiplied by 10;
			// 5000 shows as 5万 and 500 as 5000.
			rcStockData.setStock_TradingVolume(rgMCInfo[5] > 100000000L
					? Pub.ToFloatString(rgMCInfo[5] / 100000L, false, true, 2, nStockType) + "亿"
					: rgMCInfo[5] > 10000L ? rgMCInfo[5] / 10000L + "万" : "" + rgMCInfo[5]);
			rcStockData.setStock_TransactionAmount(rgMCInfo[6] > 10000000L
					? Pub.ToFloatString(rgMCInfo[6] / 10000L, false, true, 2, nStockType) + "亿"
					: rgMCInfo[6] > 1000L ? rgMCInfo[6] / 1000L + "万" : "" + rgMCInfo[6] * 10L);
			if (rgMCInfo[9] > 100000000L)
			{
				String unitText = rgMCInfo[9] / 100000000L + "亿";
			}
			else if (rgMCInfo[9] > 10000L)
			{
				String unitText = rgMCInfo[9] / 10000L + "万";
			}
			else
			{
				String unitText = "" + rgMCInfo[9];
			}
			rcStockData.setStock_WBuy(Pub.GetFormatStringByUnit(rgMCInfo[9], 0, 2));
			if (rgMCInfo[10] > 100000000L)
			{
				String unitText = rgMCInfo[10] / 100000000L + "亿";
			}
			else if (rgMCInfo[10] > 10000L)
			{
				String unitText = rgMCInfo[10] / 10000L + "万";
			}
			else
			{
				String unitText = "" + rgMCInfo[10];
			}
			rcStockData.setStock_WSell(Pub.GetFormatStringByUnit(rgMCInfo[10], 0, 2));
			rcStockData.setStock_WRange(Pub.GetPercent(rgMCInfo[13], 10000, false));
			rcStockData.setColor_WRange(Pub.GetUpDownColor(rgMCInfo[13], 0L));
			rcStockData.setStock_WCha("" + rgMCInfo[14]);
			rcStockData.setColor_WCha(Pub.GetUpDownColor(rgMCInfo[14], 0L));
			rcStockData.setStock_UpStocks("" + rgMCInfo[7]);
			// In the index layout, slots 13 and 14 are the order ratio and difference, and slot 15
			// is the flat count, shown as "--" when negative.
			rcStockData.setStock_FlatStocks(rgMCInfo[15] < 0L ? "--" : "" + rgMCInfo[15]);
			rcStockData.setStock_DownStocks("" + rgMCInfo[8]);
			rcStockData.setStock_VibrationAmplitude(Pub.GetPercent(rgMCInfo[31], 10000, false));
		}
		// 期权
		else if (TztStockType.IsOutMoneyStockType(nStockType))
		{
			// The option path shows only the first bid and ask level. Its volumes use
			// GetFormatString with the nDivide index and no decimals.
			rcStockData.setStock_VibrationAmplitude(Pub.GetPercent(rgMCInfo[33], 10000, false));
			rcStockData.setStock_Sell1(Pub.ToFloatString(rgMCInfo[13], false, true, priceDecimal, nStockType));
			rcStockData.setColor_Sell1(Pub.GetUpDownColor(rgMCInfo[13], yesterdayClose));
			rcStockData.setStock_Sell1Vol("" + Pub.GetFormatString(rgMCInfo[14], nDivide, 0));
			rcStockData.setStock_long_Sell1Vol(rgMCInfo[14]);
			rcStockData.setStock_Buy1(Pub.ToFloatString(rgMCInfo[7], false, true, priceDecimal, nStockType));
			rcStockData.setColor_Buy1(Pub.GetUpDownColor(rgMCInfo[7], yesterdayClose));
			rcStockData.setStock_Buy1Vol("" + Pub.GetFormatString(rgMCInfo[8], nDivide, 0));
			rcStockData.setStock_long_Buy1Vol(rgMCInfo[8]);
			rcStockData.setStock_NowVolume("" + Pub.GetFormatStringByUnit(rgMCInfo[27] / nVolumeHand, 0, priceDecimal,
					false));
		}
		else
		{
			// Stocks and futures share the first bid and ask level; the remaining fields depend on
			// the futures test below.
			rcStockData.setStock_Sell1(Pub.ToFloatString(rgMCInfo[13], false, true, priceDecimal, nStockType));
			rcStockData.setColor_Sell1(Pub.GetUpDownColor(rgMCInfo[13], yesterdayClose));
			rcStockData.setStock_Sell1Vol("" + Pub.GetFormatStringByUnit(rgMCInfo[14], nDivide, 1, false));
			rcStockData.setStock_long_Sell1Vol(rgMCInfo[14]);
			rcStockData.setStock_Buy1(Pub.ToFloatString(rgMCInfo[7], false, true, priceDecimal, nStockType));
			rcStockData.setColor_Buy1(Pub.GetUpDownColor(rgMCInfo[7], yesterdayClose));
			rcStockData.setStock_Buy1Vol("" + Pub.GetFormatStringByUnit(rgMCInfo[8], nDivide, 1, false));
			rcStockData.setStock_long_Buy1Vol(rgMCInfo[8]);
			// 期货
			if (nStockType > 70 && (nStockType > 8192 || TztStockType.IsFutureStockType(reqStockType)))
			{
				// The futures path is taken when the type exceeds 70 and either exceeds 8192 or
				// the caller's type is a futures type. Example: 8200 takes this path, 100 takes it
				// only with a futures caller type, and 50 never does. Order ratio and difference
				// come from slots 31 and 32.
				rcStockData.setStock_WRange(Pub.GetPercent(rgMCInfo[31], 10000, false));
				rcStockData.setColor_WRange(Pub.GetUpDownColor(rgMCInfo[31], 0L));
				rcStockData.setStock_WCha("" + Pub.GetFormatString(rgMCInfo[32], nDivide, 0));
				rcStockData.setColor_WCha(Pub.GetUpDownColor(rgMCInfo[32], 0L));
				long volumeHand = nVolumeHand;
				rcStockData.setStock_TradingVolume("" + Pub.GetFormatStringByUnit(rgMCInfo[5] / volumeHand, 0,
						priceDecimal, false));
				// Here slots 9, 21, 22, 23 and 25, which hold bid and ask levels in the stock
				// path, are shown as futures fields, several of them divided by 100 with integer
				// truncation. Slot 19 is the signed value read for futures.
				rcStockData.setStock_ZCVolume("" + rgMCInfo[9] / 100L);
				rcStockData.setStock_NowVolume("" + Pub.GetFormatStringByUnit(rgMCInfo[27] / volumeHand, 0,
						priceDecimal, false));
				rcStockData.setStock_DayADD("" + Pub.GetFormatStringByUnit(rgMCInfo[19] / volumeHand, 0, 2, false));
				rcStockData.setStock_NeiPan("" + Pub.GetFormatStringByUnit(rgMCInfo[35] / volumeHand, 0, 2, false));
				rcStockData.setStock_WaiPan("" + Pub.GetFormatStringByUnit(rgMCInfo[36] / volumeHand, 0, 2, false));
				rcStockData.setStock_QhYesTodayPrice("" + Pub.GetFormatString(rgMCInfo[21], 2, 0));
				rcStockData.setStock_TradingPrice("" + rgMCInfo[22] / 100L);
				rcStockData.setColor_TradingPrice(Pub.GetUpDownColor(rgMCInfo[22], yesterdayClose));
				rcStockData.setStock_DTK("" + rgMCInfo[23] / 100L);
				rcStockData.setColor_DTK(Pub.GetUpDownColor(rgMCInfo[23], yesterdayClose));
				rcStockData.setStock_KTK("" + rgMCInfo[25] / 100L);
				rcStockData.setColor_KTK(Pub.GetUpDownColor(rgMCInfo[25], yesterdayClose));
			}
			else
			{
				// Stock path: volumes are divided by the hand size, with 股 appended for HK types.
				rcStockData.setStock_AveragePrice(Pub.ToFloatString(rgMCInfo[28], false, true, priceDecimal, nStockType));
				rcStockData.setColor_AveragePrice(Pub.GetUpDownColor(rgMCInfo[28], yesterdayClose));
				long volumeHand = nVolumeHand;
				rcStockData.setStock_TradingVolume(Pub.GetFormatStringByUnit(rgMCInfo[5] / volumeHand, 0, 2, false)
						+ (TztStockType.IsHKStockType(nStockType) ? "股" : ""));
				rcStockData.setStock_TransactionAmount("" + Pub.GetFormatStringByUnit(rgMCInfo[6], 0, 2, true));
				rcStockData.setStock_NowVolume(Pub.GetFormatStringByUnit(rgMCInfo[27] / volumeHand, 0, 2, false)
						+ (TztStockType.IsHKStockType(nStockType) ? "股" : ""));
				rcStockData.setStock_HuanShou(Pub.GetPercent(rgMCInfo[34], 10000, false));
				rcStockData.setStock_WRange(Pub.GetPercent(rgMCInfo[31], 10000, false));
				rcStockData.setColor_WRange(Pub.GetUpDownColor(rgMCInfo[31], 0L));
				rcStockData.setStock_WCha("" + Pub.GetFormatStringByUnit(rgMCInfo[32], nDivide, 2, true));
				rcStockData.setColor_WCha(Pub.GetUpDownColor(rgMCInfo[32], 0L));
				rcStockData.setStock_NeiPan("" + Pub.GetFormatStringByUnit(rgMCInfo[35] / volumeHand, 0, priceDecimal,
						false));
				rcStockData.setStock_WaiPan("" + Pub.GetFormatStringByUnit(rgMCInfo[36] / volumeHand, 0, priceDecimal,
						false));
				// 卖五至卖二
				rcStockData.setStock_Sell5(Pub.ToFloatString(rgMCInfo[25], false, true, priceDecimal, nStockType));
				// The ask and bid levels use the slot pairs laid out in the parse: sell5 25/26,
				// sell4 23/24, sell3 17/18 and sell2 15/16, then buy2 9/10, buy3 11/12, buy4 19/20
				// and buy5 21/22.
				rcStockData.setColor_Sell5(Pub.GetUpDownColor(rgMCInfo[25], yesterdayClose));
				rcStockData.setStock_Sell5Vol("" + Pub.GetFormatStringByUnit(rgMCInfo[26], nDivide, 1, false));
				rcStockData.setStock_long_Sell5Vol(rgMCInfo[26]);
				rcStockData.setStock_Sell4(Pub.ToFloatString(rgMCInfo[23], false, true, priceDecimal, nStockType));
				rcStockData.setColor_Sell4(Pub.GetUpDownColor(rgMCInfo[23], yesterdayClose));
				rcStockData.setStock_Sell4Vol("" + Pub.GetFormatStringByUnit(rgMCInfo[24], nDivide, 1, false));
				rcStockData.setStock_long_Sell4Vol(rgMCInfo[24]);
				rcStockData.setStock_Sell3(Pub.ToFloatString(rgMCInfo[17], false, true, priceDecimal, nStockType));
				rcStockData.setColor_Sell3(Pub.GetUpDownColor(rgMCInfo[17], yesterdayClose));
				rcStockData.setStock_Sell3Vol("" + Pub.GetFormatStringByUnit(rgMCInfo[18], nDivide, 1, false));
				rcStockData.setStock_long_Sell3Vol(rgMCInfo[18]);
				rcStockData.setStock_Sell2(Pub.ToFloatString(rgMCInfo[15], false, true, priceDecimal, nStockType));
				rcStockData.setColor_Sell2(Pub.GetUpDownColor(rgMCInfo[15], yesterdayClose));
				rcStockData.setStock_Sell2Vol("" + Pub.GetFormatStringByUnit(rgMCInfo[16], nDivide, 1, false));
				rcStockData.setStock_long_Sell2Vol(rgMCInfo[16]);
				// 买二至买五
				rcStockData.setStock_Buy2(Pub.ToFloatString(rgMCInfo[9], false, true, priceDecimal, nStockType));
				rcStockData.setColor_Buy2(Pub.GetUpDownColor(rgMCInfo[9], yesterdayClose));
				rcStockData.setStock_Buy2Vol("" + Pub.GetFormatStringByUnit(rgMCInfo[10], nDivide, 1, false));
				rcStockData.setStock_long_Buy2Vol(rgMCInfo[10]);
				rcStockData.setStock_Buy3(Pub.ToFloatString(rgMCInfo[11], false, true, priceDecimal, nStockType));
				rcStockData.setColor_Buy3(Pub.GetUpDownColor(rgMCInfo[11], yesterdayClose));
				rcStockData.setStock_Buy3Vol("" + Pub.GetFormatStringByUnit(rgMCInfo[12], nDivide, 1, false));
				rcStockData.setStock_long_Buy3Vol(rgMCInfo[12]);
				rcStockData.setStock_Buy4(Pub.ToFloatString(rgMCInfo[19], false, true, priceDecimal, nStockType));
				rcStockData.setColor_Buy4(Pub.GetUpDownColor(rgMCInfo[19], yesterdayClose));
				rcStockData.setStock_Buy4Vol("" + Pub.GetFormatStringByUnit(rgMCInfo[20], nDivide, 1, false));
				rcStockData.setStock_long_Buy4Vol(rgMCInfo[20]);
				rcStockData.setStock_Buy5(Pub.ToFloatString(rgMCInfo[21], false, true, priceDecimal, nStockType));
				rcStockData.setColor_Buy5(Pub.GetUpDownColor(rgMCInfo[21], yesterdayClose));
				rcStockData.setStock_Buy5Vol("" + Pub.GetFormatStringByUnit(rgMCInfo[22], nDivide, 1, false));
				rcStockData.setStock_long_Buy5Vol(rgMCInfo[22]);
				rcStockData.setStock_VibrationAmplitude(Pub.GetPercent(rgMCInfo[33], 10000, false));
				rcStockData.setStock_IndustryPriceRange(Pub.GetPercent(rgMCInfo[38], 10000, false));
				rcStockData.setColor_IndustryPriceRange(Pub.GetUpDownColor(rgMCInfo[38], 0L));
				// The volume ratio and the financial slots 39 to 42 come from the extension and
				// finance fields.
				rcStockData.setStock_VolumeRatio(Pub.GetFormatString(rgMCInfo[37], 2, 2));
				rcStockData.setStock_PE(Pub.GetFormatString(rgMCInfo[39], 3, priceDecimal));
				rcStockData.setStock_MeiGuJingZiChan(Pub.GetFormatString(rgMCInfo[40], 4, priceDecimal));
				rcStockData.setColor_MeiGuJingZiChan(Pub.GetUpDownColor(rgMCInfo[40], 0L));
				if (rgMCInfo[40] != 0L)
				{
					// Price-to-book is latest * 10000 / net assets per share, skipped when the
					// divisor is 0; 1500 and 500 give 30000, formatted at the type's price scale.
					rcStockData.setStock_ShiJingLv(Pub.GetFormatString(rgMCInfo[4] * 10000L / rgMCInfo[40],
							Pub.GetPriceScale(nStockType), priceDecimal));
				}
				// Share counts above 10000 are formatted at scale 4 with 亿, and others at scale 0
				// with 万; 25000 takes the 亿 form and 8000 the 万 form. Market values multiply
				// shares by the latest price and by 10000 in long arithmetic.
				rcStockData.setStock_ZongGuBen(Pub.GetFormatStringByUnit(rgMCInfo[41], rgMCInfo[41] > 10000L ? 4 : 0,
						priceDecimal) + (rgMCInfo[41] > 10000L ? "亿" : "万"));
				rcStockData.setStock_ZongShiZhi(Pub.GetFormatStringByUnit(rgMCInfo[41] * rgMCInfo[4] * 10000L,
						Pub.GetPriceScale(nStockType), priceDecimal, true));
				rcStockData.setStock_LiuTongPan(Pub.GetFormatStringByUnit(rgMCInfo[42], rgMCInfo[42] > 10000L ? 4 : 0,
						priceDecimal) + (rgMCInfo[42] > 10000L ? "亿" : "万"));
				rcStockData.setStock_LiuTongShiZhi(Pub.GetFormatStringByUnit(rgMCInfo[42] * rgMCInfo[4] * 10000L,
						Pub.GetPriceScale(nStockType), priceDecimal, true));
				// 板块
				if (TztStockType.IsBlockStockType(nStockType) || TztStockType.IsBlockStockType(reqStockType))
				{
					// For blocks, slots 9, 11 and 10 are shown as up, flat and down counts, and md
					// supplies the order buy and sell when getLonNow2013 read it.
					rcStockData.setStock_UpStocks("" + rgMCInfo[9]);
					rcStockData.setStock_FlatStocks(rgMCInfo[11] < 0L ? "--" : "" + rgMCInfo[11]);
					rcStockData.setStock_DownStocks("" + rgMCInfo[10]);
					if (md != null && md.length >= 2)
					{
						if (md[0] > 100000000L)
						{
							String unitText = md[0] / 100000000L + "亿";
						}
						else if (md[0] > 10000L)
						{
							String unitText = md[0] / 10000L + "万";
						}
						else
						{
							String unitText = "" + md[0];
						}
						rcStockData.setStock_WBuy(Pub.GetFormatStringByUnit(md[0], 0, 2));
						if (md[1] > 100000000L)
						{
							String unitText = md[1] / 100000000L + "亿";
						}
						else if (md[1] > 10000L)
						{
							String unitText = md[1] / 10000L + "万";
						}
						else
						{
							String unitText = "" + md[1];
						}
						rcStockData.setStock_WSell(Pub.GetFormatStringByUnit(md[1], 0, 2));
					}
				}
			}
		}
		// 买六至买十、卖六至卖十
		if (tenLevelInfo != null)
		{
			// Levels six to ten: even entries are prices and odd entries are volumes. Buy 6 to 10
			// are in entries 0 to 9, and sell 6 to 10 in entries 10 to 19.
			rcStockData.setStock_Buy6(Pub.ToFloatString(tenLevelInfo[0], false, true, priceDecimal, nStockType));
			rcStockData.setColor_Buy6(Pub.GetUpDownColor(tenLevelInfo[0], yesterdayClose));
			rcStockData.setStock_long_Buy6Vol(tenLevelInfo[1]);
			rcStockData.setStock_Buy6Vol("" + Pub.GetFormatStringByUnit(tenLevelInfo[1], nDivide, 1, true));
			rcStockData.setStock_Buy7(Pub.ToFloatString(tenLevelInfo[2], false, true, priceDecimal, nStockType));
			rcStockData.setColor_Buy7(Pub.GetUpDownColor(tenLevelInfo[2], yesterdayClose));
			rcStockData.setStock_long_Buy7Vol(tenLevelInfo[3]);
			rcStockData.setStock_Buy7Vol("" + Pub.GetFormatStringByUnit(tenLevelInfo[3], nDivide, 1, true));
			rcStockData.setStock_Buy8(Pub.ToFloatString(tenLevelInfo[4], false, true, priceDecimal, nStockType));
			rcStockData.setColor_Buy8(Pub.GetUpDownColor(tenLevelInfo[4], yesterdayClose));
			rcStockData.setStock_long_Buy8Vol(tenLevelInfo[5]);
			rcStockData.setStock_Buy8Vol("" + Pub.GetFormatStringByUnit(tenLevelInfo[5], nDivide, 1, true));
			rcStockData.setStock_Buy9(Pub.ToFloatString(tenLevelInfo[6], false, true, priceDecimal, nStockType));
			rcStockData.setColor_Buy9(Pub.GetUpDownColor(tenLevelInfo[6], yesterdayClose));
			rcStockData.setStock_long_Buy9Vol(tenLevelInfo[7]);
			rcStockData.setStock_Buy9Vol("" + Pub.GetFormatStringByUnit(tenLevelInfo[7], nDivide, 1, true));
			rcStockData.setStock_Buy10(Pub.ToFloatString(tenLevelInfo[8], false, true, priceDecimal, nStockType));
			rcStockData.setColor_Buy10(Pub.GetUpDownColor(tenLevelInfo[8], yesterdayClose));
			rcStockData.setStock_long_Buy10Vol(tenLevelInfo[9]);
			rcStockData.setStock_Buy10Vol("" + Pub.GetFormatStringByUnit(tenLevelInfo[9], nDivide, 1, true));
			rcStockData.setStock_Sell6(Pub.ToFloatString(tenLevelInfo[10], false, true, priceDecimal, nStockType));
			rcStockData.setColor_Sell6(Pub.GetUpDownColor(tenLevelInfo[10], yesterdayClose));
			rcStockData.setStock_long_Sell6Vol(tenLevelInfo[11]);
			rcStockData.setStock_Sell6Vol("" + Pub.GetFormatStringByUnit(tenLevelInfo[11], nDivide, 1, true));
			rcStockData.setStock_Sell7(Pub.ToFloatString(tenLevelInfo[12], false, true, priceDecimal, nStockType));
			rcStockData.setColor_Sell7(Pub.GetUpDownColor(tenLevelInfo[12], yesterdayClose));
			rcStockData.setStock_long_Sell7Vol(tenLevelInfo[13]);
			rcStockData.setStock_Sell7Vol("" + Pub.GetFormatStringByUnit(tenLevelInfo[13], nDivide, 1, true));
			rcStockData.setStock_Sell8(Pub.ToFloatString(tenLevelInfo[14], false, true, priceDecimal, nStockType));
			rcStockData.setColor_Sell8(Pub.GetUpDownColor(tenLevelInfo[14], yesterdayClose));
			rcStockData.setStock_long_Sell8Vol(tenLevelInfo[15]);
			rcStockData.setStock_Sell8Vol("" + Pub.GetFormatStringByUnit(tenLevelInfo[15], nDivide, 1, true));
			rcStockData.setStock_Sell9(Pub.ToFloatString(tenLevelInfo[16], false, true, priceDecimal, nStockType));
			rcStockData.setColor_Sell9(Pub.GetUpDownColor(tenLevelInfo[16], yesterdayClose));
			rcStockData.setStock_long_Sell9Vol(tenLevelInfo[17]);
			rcStockData.setStock_Sell9Vol("" + Pub.GetFormatStringByUnit(tenLevelInfo[17], nDivide, 1, true));
			rcStockData.setStock_Sell10(Pub.ToFloatString(tenLevelInfo[18], false, true, priceDecimal, nStockType));
			rcStockData.setColor_Sell10(Pub.GetUpDownColor(tenLevelInfo[18], yesterdayClose));
			rcStockData.setStock_long_Sell10Vol(tenLevelInfo[19]);
			rcStockData.setStock_Sell10Vol("" + Pub.GetFormatStringByUnit(tenLevelInfo[19], nDivide, 1, true));
		}
		return rcStockData;
	}
	
	/**
	 * Builds str and a space, then for each flag one space, its text and two spaces, then
	 * keFlagStr. Each flag's leading space, text and first trailing space are covered by an
	 * ImageSpan of the drawable named in column 1. Example: str "AB" and flag 融 give "AB  融  ",
	 * with a span over positions 3 to 5. With a null array, null is returned when both strings are
	 * empty, and plain text without spans otherwise.
	 */
	public SpannableString getStockFlagSpannableString(Context context,String[][] arrayStockFalg,String str,String keFlagStr)
	{
		String retstring = "";
		if(arrayStockFalg!= null)
		{
			if(!Pub.IsStringEmpty(str))
			{
				retstring = str+ " ";
			}
			
			for(int i=0;i<arrayStockFalg.length;i++)
			{
				retstring += " " + arrayStockFalg[i][0]+"  ";
			}
			if(!Pub.IsStringEmpty(keFlagStr))
				retstring += keFlagStr;
			//行情字体大小
			int txtSize = Rc.GetIns().getHqFont();
			SpannableString spannableStr = new SpannableString(retstring);
			Drawable d = null; 
			// Start of the first flag segment: just past str and its space, or 0 without str. Each
			// segment is the text length plus 3 characters long.
			int intS = Pub.IsStringEmpty(str) ? 0 : str.length() + 1;
			for(int i=0;i<arrayStockFalg.length;i++)
			{
				try {
					// A resource that cannot be found raises Resources.NotFoundException, which is
					// caught, so that flag keeps its text with no image.
					d = Pub.getApplication().getResources()
					.getDrawable(Pub.getDrawabelID(Pub.getApplication(), arrayStockFalg[i][1]));
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
					d = null;
				}
				if(d!= null)
				{
					// Scales the drawable to the quote font size in height and keeps its aspect
					// ratio through intrinsic width over minimum height; a 60 by 30 drawable at
					// size 20 becomes 40 by 20.
					d.setBounds(0, 0, d.getIntrinsicWidth()*txtSize/d.getMinimumHeight(), txtSize);
					spannableStr.setSpan(new ImageSpan(d, DynamicDrawableSpan.ALIGN_BASELINE), intS, arrayStockFalg[i][0].length()+intS+1+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				//每个标志前一个空格，后两个空格
				intS = intS+arrayStockFalg[i][0].length()+3;
			}
			return spannableStr;
		}
		else
		{
			if(Pub.IsStringEmpty(str)&&Pub.IsStringEmpty(keFlagStr))
			{
				return null;
			}
			else
			{
				if(!Pub.IsStringEmpty(str))
					retstring = str+ " ";
				if(!Pub.IsStringEmpty(keFlagStr))
					retstring += keFlagStr;
				
				return new SpannableString(retstring);
			}
			
		}
	}
	
	/**
	 * 根据交易状态标志判断是否是融资融券标的
	 * @param sFlag 交易状态标志
	 * @return
	 */
	public boolean isRzRqBiaoDi(String sFlag)
	{
		// Characters 3 and 4 of the flag mark margin-trading eligibility. Either one equal to 1
		// returns true, and a flag under 5 characters returns false. Example: "0001000" is true
		// because character 3 is 1.
		if(Pub.IsStringEmpty(sFlag))
			return false;
		boolean bRZRQ = false;
		if(sFlag.length()>=5)
		{
			int i = Pub.parseInt(sFlag.substring(3, 4));
			int j = Pub.parseInt(sFlag.substring(4, 5));
			bRZRQ = (i==1||j==1);
		}
		return bRZRQ;
	}
	
	/**
	 * 根据交易状态标志和股票类型返回标签文字和背景色
	 * @param data 实时数据
	 * @return
	 */
	public String[] getTradeStocklableString(StockData data)
	{
		// Returns a label and a colour resource name, both empty when nothing matches. Character 5
		// set to 1 wins over character 6, and both win over the type-based labels. Types 4353 to
		// 4367 get the label 沪, and types 4609 to 4623 get 深.
		String[] sStatus = new String[]{"",""};
		if(data==null)
			return sStatus;
		String sFlag = data.getStock_hk_canTradeFlag();
		if(sFlag==null)
			return sStatus;
		if(sFlag.length()> 5 && Pub.parseInt(sFlag.substring(5, 6))==1)
		{
			sStatus[0] = "警";
			sStatus[1] = "tzt_tradetrendtitle_Jing_bgcolor";
			return sStatus;
		}
		if(sFlag.length()> 6 && Pub.parseInt(sFlag.substring(6, 7))==1)
		{
			sStatus[0] = "退";
			sStatus[1] = "tzt_tradetrendtitle_Tui_bgcolor";
			return sStatus;
		}
		int nGpType = data.getStock_Type();
		if(TztStockType.IsHKStockType(nGpType))
		{
			sStatus[0] = "港";
			sStatus[1] = "tzt_tradetrendtitle_hk_bgcolor";
		}
		else 
			if(nGpType>=4353 && nGpType<=4367)
			{
				sStatus[0] = "沪";
				sStatus[1] = "tzt_tradetrendtitle_HuShi_bgcolor";
			}
			else 
				if(nGpType>=4609 && nGpType<=4623)
				{
					sStatus[0] = "深";
					sStatus[1] = "tzt_tradetrendtitle_ShenShi_bgcolor";
				}
		return sStatus;
	}
	
	/**
	 * 根据交易状态标志，组装图标
	 * @param data
	 * @return
	 */
	public String[][] getTrendFlagString(StockData data)
	{

		// Each label is first counted into nYGWMag, and then exactly that many rows are allocated.
		// A new label therefore needs both a count increment and a matching block below. Requires
		// a non-null flag string. Characters used: 3 and 4 for margin, 5 and 6, 7 and 8 for the
		// two connect labels, 9 as T, B, O or P, and 13 for 通. AH comes from the record, and VCM
		// and CAS come from the comm flag.
		if(data==null)
			return null;
		String sFlag = data.getStock_hk_canTradeFlag();
		int nYGWMag = 0;
		if(sFlag.length()>=1)
			Pub.parseInt(sFlag.substring(0, 1));
		String hgtString1 = "";
		String hgtString2 = "";
		if(sFlag.length()>=9)
		{
			nYGWMag = Pub.parseInt(sFlag.substring(7, 8));
			int nGWFlag = Pub.parseInt(sFlag.substring(8, 9));
			if(nYGWMag>0)
			{
				hgtString1 = "沪股通";
				// nYGWMag is still 0 here, so setting it to 1 or 0 equals an increment.
				nYGWMag = 1 ;			
			}
			else
			{
				hgtString1 = "";
				nYGWMag = 0 ;				
			}
			if(nGWFlag>0)
			{
				hgtString2 = "深股通";
				nYGWMag++ ;
			}
			else
			{
				hgtString2 = "";
			}
		}
		
		String strGangGuTong = "";
		int nType = 0;
		if(sFlag.length()>=14)
		{
			nType = Pub.parseInt(sFlag.substring(13, 14));
			if(nType>0)
			{
				strGangGuTong = "通";
				nYGWMag += 1;
			}
			else
				strGangGuTong = "";
		}
		
		//是否A+H股
		String strAH = "";
		boolean bAH = data.getStock_isAHStock();
		if(bAH)
		{
			strAH = "AH";
			nYGWMag += 1;
		}
		
		//融资融券标的
		boolean bRzRq = isRzRqBiaoDi(sFlag);
		String strRzrq = "";
		if(bRzRq)
		{
			nYGWMag += 1;
			strRzrq = "融";
		}
		
		String strJingString = "";
		//警
		if(sFlag.length()>5 && Pub.parseInt(sFlag.substring(5, 6))==1)
		{
			nYGWMag += 1;
			strJingString = "警";
		}
		String strTuiString = "";
		//退
		if(sFlag.length()>6 && Pub.parseInt(sFlag.substring(6, 7))==1)
		{
			nYGWMag += 1;
			strTuiString = "退";
		}
		
		String strGPString = "";
		String strXQString = "";
		String strDJString = "";
		String strMYQString = "";
		if(sFlag.length()>=10)
		{
			String sFlagx = sFlag.substring(9, 10);
			if(!Pub.IsStringEmpty(sFlagx))
			{
				if(sFlagx.equals("T"))
				{
					strGPString = "挂牌";
					nYGWMag += 1;
				}
				else
					if(sFlagx.equals("B"))
					{
						strXQString = "两网";
						nYGWMag += 1;
					}
					else
						if(sFlagx.equals("O"))
						{
							strDJString = "行权";
							nYGWMag += 1;
						}
						else
							if(sFlagx.equals("P"))
							{
								strMYQString = "限制";
								nYGWMag += 1;
							}
									
			}
		}
		
		//VCM是否存在
		String strVCMString = "";
		//CAS是否存在
		String strCSString = "";
		if(!Pub.IsStringEmpty(data.getStock_CommFlag()))
		{
			String staStringTyp = data.getStock_CommFlag();
			// The second and third characters of the comm flag, compared case-insensitively with
			// y, enable VCM and CAS. This applies only while the trend layout config enables HK
			// VCM display.
			if (staStringTyp.length()>2 && staStringTyp.substring(1, 2).toLowerCase().equals("y") 
					&& Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendShowHKVCM())
			{
				nYGWMag += 1;
				strVCMString = "VCM";			
			}
			if (staStringTyp.length()>3 && staStringTyp.substring(2, 3).toLowerCase().equals("y") 
					&& Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendShowHKVCM())
			{
				nYGWMag += 1;
				strCSString = "CAS";
			}
		}
		
		// Output order is fixed: margin, the two connect labels, AH, 警, 退, the single character-9
		// label, VCM, CAS and 通. Each allocated row is replaced by a two-element array of text and
		// drawable name.
		if(nYGWMag>0)
		{
			String[][] arrayStockFalg = new String[nYGWMag][3];
			int Mx = 0;
			
			if(!Pub.IsStringEmpty(strRzrq))
			{
				arrayStockFalg[Mx++] = new String[]{strRzrq,"tzt_gjsc_stocktitleicon_rong"};
			}

			if(!Pub.IsStringEmpty(hgtString1))
			{
				arrayStockFalg[Mx++] = new String[]{hgtString1,"tzt_gjsc_stocktitleicon_hugutong"};
			}
			if(!Pub.IsStringEmpty(""))
			{
				arrayStockFalg[Mx++] = new String[]{"","tzt_gjsc_stocktitleicon_ganggutong"};
			}
			if(!Pub.IsStringEmpty(hgtString2))
			{
				arrayStockFalg[Mx++] = new String[]{hgtString2,"tzt_gjsc_stocktitleicon_shengutong"};
			}
			if(!Pub.IsStringEmpty(strAH))
			{
				arrayStockFalg[Mx++] = new String[]{strAH,"tzt_gjsc_stocktitleicon_ah"};
			}
			if(!Pub.IsStringEmpty(strJingString))
			{
				arrayStockFalg[Mx++] = new String[]{strJingString,"tzt_gjsc_stocktitleicon_jing"};
			}
			if(!Pub.IsStringEmpty(strTuiString))
			{
				arrayStockFalg[Mx++] = new String[]{strTuiString,"tzt_gjsc_stocktitleicon_tui"};
			}

			if(!Pub.IsStringEmpty(strGPString))
			{
				arrayStockFalg[Mx++] = new String[]{strGPString,"tzt_gjsc_stocktitleiconsanban_guapai"};
			}
			if(!Pub.IsStringEmpty(strXQString))
			{
				arrayStockFalg[Mx++] = new String[]{strXQString,"tzt_gjsc_stocktitleiconsanban_liangwang"};
			}
			if(!Pub.IsStringEmpty(strDJString))
			{
				arrayStockFalg[Mx++] = new String[]{strDJString,"tzt_gjsc_stocktitleiconsanban_xingquan"};
			}
			if(!Pub.IsStringEmpty(strMYQString))
			{
				arrayStockFalg[Mx++] = new String[]{strMYQString,"tzt_gjsc_stocktitleiconsanban_xianzhi"};
			}
			if(!Pub.IsStringEmpty(strVCMString))
			{
				arrayStockFalg[Mx++] = new String[]{strVCMString,"tzt_gjsc_stocktitleicon_vcm"};
			}
			if(!Pub.IsStringEmpty(strCSString))
			{
				arrayStockFalg[Mx++] = new String[]{strCSString,"tzt_gjsc_stocktitleicon_cas"};
			}
			if(!Pub.IsStringEmpty(strGangGuTong))
			{
				arrayStockFalg[Mx++] = new String[]{strGangGuTong,"tzt_gjsc_stocktitleicon_tong"};
			}

			return arrayStockFalg;
		}
		return null;
	}
	
	/**
	 * 行情列表股票代码菜单 图标
	 * @param sFlag 交易状态标志
	 * @return
	 */
	public String[][] getStockTableFlagString(String sFlag,int money)
	{
		// Table variant using the same count-then-fill scheme, with the short labels 沪 and 深 and
		// table icon names. The order is margin, 沪, 深, 退, 警, the character-9 label and 通. An empty
		// flag returns null, and so does a flag with no set marks.
		if(Pub.IsStringEmpty(sFlag))
			return null;	
		int nYGWMag = 0;
		String strRZRQ = "";
		boolean bRZRQ = isRzRqBiaoDi(sFlag);
		
		if(bRZRQ)
		{
			nYGWMag += 1;
			strRZRQ = "融";
		}
		
		String hgtString1 = "";
		String hgtString2 = "";
		String strGangGuTong = "";
		String strGPString = "";
		String strXQString = "";
		String strDJString = "";
		String strMYQString = "";
		String strJingString = "";
		String strTuiString = "";
		String strTongINFO = "";
		Pub.parseInt(sFlag.substring(0, 1));
		
		if(sFlag.length()>=9)
		{
			int nHuFlag = Pub.parseInt(sFlag.substring(7, 8));
			int nShenFlag = Pub.parseInt(sFlag.substring(8, 9));
			if(nHuFlag>0)
			{
				hgtString1 = "沪";
				++nYGWMag ;
			}
			else
			{
				hgtString1 = "";				
			}
			if(nShenFlag>0)
			{
				hgtString2 = "深";
				++nYGWMag ;
			}
			else
			{
				hgtString2 = "";
			}
		}

		if(sFlag.length()>=14)
		{
			int nType = Pub.parseInt(sFlag.substring(13, 14));
			if(nType>0) 
			{
				strTongINFO = "通";
				nYGWMag += 1;
			}
			else
				strTongINFO = "";
		}
				
		//警		
		if(sFlag.length()>5 && Pub.parseInt(sFlag.substring(5, 6))==1)
		{
			nYGWMag += 1;
			strJingString = "警";
		}
		
		//退
		if(sFlag.length()>6 && Pub.parseInt(sFlag.substring(6, 7))==1)
		{
			nYGWMag += 1;
			strTuiString = "退";
		}

		if(sFlag.length()>=10)
		{
			String sFlagx = sFlag.substring(9, 10);
			if(!Pub.IsStringEmpty(sFlagx))
			{
				if(sFlagx.equals("T"))
				{
					strGPString = "挂牌";
					nYGWMag += 1;
				}
				else
					if(sFlagx.equals("B"))
					{
						strXQString = "两网";
						nYGWMag += 1;
					}
					else
						if(sFlagx.equals("O"))
						{
							strDJString = "行权";
							nYGWMag += 1;
						}
						else
							if(sFlagx.equals("P"))
							{
								strMYQString = "限制";
								nYGWMag += 1;
							}
									
			}
		}
		
		if(nYGWMag>0)
		{
			String[][] arrayStockFalg = new String[nYGWMag][2];
			int Mx = 0;
			
			if(!Pub.IsStringEmpty(strRZRQ))
			{
				arrayStockFalg[Mx++] = new String[]{strRZRQ,"tzt_gjsc_stockicon_rong"};
			}

			if(!Pub.IsStringEmpty(strGangGuTong))
			{
				arrayStockFalg[Mx++] = new String[]{strGangGuTong,"tzt_gjsc_stockicon_ganggutong"};
			}
			if(!Pub.IsStringEmpty(hgtString1))
			{
				arrayStockFalg[Mx++] = new String[]{hgtString1,"tzt_gjsc_stockicon_hugutong"};
			}
			if(!Pub.IsStringEmpty(hgtString2))
			{
				arrayStockFalg[Mx++] = new String[]{hgtString2,"tzt_gjsc_stockicon_shengutong"};
			}
			if(!Pub.IsStringEmpty(strTuiString))
			{
				arrayStockFalg[Mx++] = new String[]{strTuiString,"tzt_gjsc_stockicon_tui"};
			}
			if(!Pub.IsStringEmpty(strJingString))
			{
				arrayStockFalg[Mx++] = new String[]{strJingString,"tzt_gjsc_stockicon_jing"};
			}
			if(!Pub.IsStringEmpty(strGPString))
			{
				arrayStockFalg[Mx++] = new String[]{strGPString,"tzt_gjsc_stockiconsanban_guapai"};
			}
			if(!Pub.IsStringEmpty(strXQString))
			{
				arrayStockFalg[Mx++] = new String[]{strXQString,"tzt_gjsc_stockiconsanban_liangwang"};
			}
			if(!Pub.IsStringEmpty(strDJString))
			{
				arrayStockFalg[Mx++] = new String[]{strDJString,"tzt_gjsc_stockiconsanban_xingquan"};
			}
			if(!Pub.IsStringEmpty(strMYQString))
			{
				arrayStockFalg[Mx++] = new String[]{strMYQString,"tzt_gjsc_stockiconsanban_xianzhi"};
			}
			if(!Pub.IsStringEmpty(strTongINFO))
			{
				arrayStockFalg[Mx++] = new String[]{strTongINFO,"tzt_gjsc_stockiconsanban_tong"};
			}
			return arrayStockFalg;
		}
		
		return null;
	}

	/**
	 * 根据价格倍率或股票类型取得倍率下标
	 */
	private int CaltDivide(int divide, long[] rgMCInfo, int infoIndex, int stockType)
	{
		// Returns a position in Pub.g_lMulti. A non-negative divide returns the first position
		// holding that value, or 2 when none does. Otherwise a positive rgMCInfo[infoIndex] maps 1
		// to 0, 10 to 1 and anything else to 2. Failing that, non-HK, non-US types give 1 for bond
		// types and 2 for the rest, while HK and US types give 0.
		if (divide >= 0)
		{
			for (int i = 0; i < Pub.g_lMulti.length; i++)
			{
				if (Pub.g_lMulti[i] == divide)
				{
					return i;
				}
			}
			return 2;
		}
		if (infoIndex >= 0 && infoIndex < rgMCInfo.length && rgMCInfo[infoIndex] > 0L)
		{
			int multi = (int) rgMCInfo[infoIndex];
			if (multi == 1)
			{
				return 0;
			}
			if (multi == 10)
			{
				return 1;
			}
			return 2;
		}
		if (!TztStockType.IsHKStockType(stockType) && !TztStockType.IsUSStockType(stockType)
				&& !TztStockType.IsUSIndexStockType(stockType))
		{
			if (TztStockType.IsZaiQuanStockType(stockType))
			{
				return 1;
			}
			return 2;
		}
		return 0;
	}

	/**
	 * 股份转让类型
	 */
	public static String getShareTransferTypeFlagString(String sFlag)
	{
		// Character 10 of the flag selects the transfer type from T, M, B, C or O. Any other
		// character, or a flag shorter than 11, returns an empty string.
		if (Pub.IsStringEmpty(sFlag))
			return "";
		String sType = "";
		if (sFlag.length() >= 11)
		{
			String sFlagx = sFlag.substring(10, 11);
			if (Pub.IsStringEmpty(sFlagx))
				return "";
			if (sFlagx.equals("T"))
				sType = "协议转让";
			else if (sFlagx.equals("M"))
				sType = "做市转让";
			else if (sFlagx.equals("B"))
				sType = "集合竞价+连续竞价转让";
			else if (sFlagx.equals("C"))
				sType = "集合竞价";
			else if (sFlagx.equals("O"))
				sType = "其他";
		}
		return sType;
	}

	/**
	 * 股份转让状态
	 */
	public static String getShareTransferStatusFlagString(String sFlag)
	{
		// Character 11 selects the transfer status from N, Y or D. Anything else, or a flag
		// shorter than 12, returns an empty string.
		if (Pub.IsStringEmpty(sFlag))
			return "";
		String sStatus = "";
		if (sFlag.length() >= 12)
		{
			String sFlagx = sFlag.substring(11, 12);
			if (Pub.IsStringEmpty(sFlagx))
				return "";
			if (sFlagx.equals("N"))
				sStatus = "正常状态";
			else if (sFlagx.equals("Y"))
				sStatus = "首日挂牌";
			else if (sFlagx.equals("D"))
				sStatus = "新增股票挂牌转让";
		}
		return sStatus;
	}
}
