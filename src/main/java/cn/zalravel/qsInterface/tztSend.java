/*
 * Connects an outside caller to the quote protocol. tztSetData takes a page type and a
 * '#'-separated string. Some page types are answered at once: user stock list edits and reads, and
 * page switches. The rest become a SendReq that holds request fields and an action number. Each
 * SendReq sends once and, for refreshing pages, repeats on one shared daemon Timer; getData
 * decodes each answer by page type into '#'/'|' text and passes it to the caller's tztGetData with
 * status 1, or 1000 for an error message. Requests are registered with the caller's hash so they
 * can be cancelled by handle, by caller or all together, and tztInitialization must run first
 * because it creates that registry.
 */
package cn.zalravel.qsInterface;

import TztAjaxEngine.AjaxEngine;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.widget.tztRelativeLayout;

import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.LonNow2013Data;
import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.StockStruct;

import com.zalravel.android.simple.Interface.CanvasInterface;
import com.zalravel.android.simple.activity.tztActivityManager;
import com.zalravel.android.simple.activity.tztCommMainActivity;
import com.zalravel.android.simple.base.PageData;
import com.zalravel.android.simple.base.FormBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.base.Refresh;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.actionstruct.TztAction20190_CommonHqMenu;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.operatstruct.TztStockType;
import com.zalravel.android.simple.struct.tztButtonClickStruct;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

public class tztSend implements tztInterface {

	/**
	 * Most recent caller passed to tztSetData; the local-reply and page-switch cases use it.
	 */
	public static tztToqsInterface m_tztqs = null;

	/**
	 * Single instance handed out by getIns.
	 */
	private static tztSend m_tztSend = null;

	/**
	 * Live requests in creation order; null until tztInitialization runs.
	 */
	private Vector<sendVector> m_hSend = null;
	/**
	 * Created on the first IsPage redirect and kept for later calls.
	 */
	private static Intent intent;
	/**
	 * One Timer shared by every refreshing request of every caller; because it is static,
	 * cancelTimer stops refreshes for all of them.
	 */
	private static Timer m_tTimer = null;

	private void initTimer() {
		if (m_tTimer == null) {
			// The Timer runs on a daemon thread, so pending refreshes do not keep the process
			// alive.
			m_tTimer = new Timer(true);
		}
	}

	/**
	 * A cancelled Timer refuses new tasks, so the field is cleared and getTimer builds a fresh
	 * Timer on next use.
	 */
	protected void cancelTimer() {
		if (m_tTimer != null) {
			m_tTimer.purge();
			m_tTimer.cancel();
		}
		m_tTimer = null;
	}

	private Timer getTimer() {
		if (m_tTimer == null) {
			initTimer();
		}
		return m_tTimer;
	}

	/**
	 * Registry entry that pairs a request with the hashCode of the caller that made it, so one
	 * caller's requests can be cancelled together.
	 */
	private class sendVector {
		private int toqsHash = 0; // 发送类的序号
		private SendReq request = null;

		public sendVector(int toqsHash, SendReq request) {
			this.toqsHash = toqsHash;
			this.request = request;
		}
	}

	/**
	 * Lazily creates the instance on the first call; the constructor is private, so this is the
	 * only way to obtain it.
	 */
	public static tztInterface getIns() {
		if (null == m_tztSend) {
			m_tztSend = new tztSend();
		}
		return m_tztSend;
	}

	private tztSend() {

	}

	/**
	 * One outgoing quote request, which also acts as its own answer handler through the
	 * CanvasInterface callbacks; most of the UI callbacks are empty.
	 */
	private class SendReq implements CanvasInterface {


		/**
		 * Caller that receives every decoded result and error message.
		 */
		tztToqsInterface m_tztToqsInterface = null;
		/**
		 * Only the page type, plus the counts and show type set by getSelf and getInfo, are used.
		 */
		PageData pageInfo = new PageData();
		Vector<String[]> m_vList = null;
		int m_nAction = 0;
		/**
		 * Decoded result string; decoders assign or append to it, and it persists between answers
		 * of the same request.
		 */
		String value = null;
		/**
		 * Repeating refresh task; null when the request does not refresh or has been cancelled.
		 */
		TimerTask task;
		/**
		 * Auto-refresh flag. After each answer it is copied into isSend, so a one-shot request
		 * stops accepting data after its first answer.
		 */
		boolean isSend1;
		/**
		 * True while the request may add its fields and deliver answers.
		 */
		boolean isSend;

		/**
		 * isSend starts true whatever the flag, so the first send carries its fields; the request
		 * goes out from inside the constructor, before the caller receives a handle.
		 */
		public SendReq(int m_nPageType, int m_nAction, Vector<String[]> m_vList, tztToqsInterface m_tztToqsInterface, boolean isSend) {
			this.m_tztToqsInterface = m_tztToqsInterface;
			pageInfo.m_nPageType = m_nPageType;
			this.m_nAction = m_nAction;
			this.m_vList = m_vList;
			this.isSend = true;
			this.isSend1 = isSend;
			createReq(false);
			if (isSend) {
				task = new Refresh(SendReq.this, 0x00, 0x00);
				// Delay and period are both m_nHQRefreshTime seconds in milliseconds; with 5, the
				// first refresh runs after 5000 ms and then every 5000 ms.
				getTimer().schedule(task, Rc.GetIns().m_nHQRefreshTime * 1000, Rc.GetIns().m_nHQRefreshTime * 1000);
			}
		}

		@Override
		public void onInit() {

		}

		@Override
		public void initData() {

		}

		/**
		 * Adds the function header and each name/value pair from m_vList to the outgoing Req, and
		 * adds nothing once the request has stopped sending. Errors are logged, and null is
		 * returned in every path.
		 */
		@Override
		public byte[] setData(Req req) throws Exception {
			if (!isSend) {
				return null;
			}
			try {
				req.addFunction();
				TztLog.e("action", req.action + "");
				// Each entry is a two-element array of field name and value.
				for (String[] v : m_vList) {

					req.SetString(v[0], v[1]);
					TztLog.e("setDataInterface", v[0] + "=" + v[1]);
				}
			} catch (Exception e) {
				TztLog.e("error", TztLog.getStackTraceString(e));
			}
			return null;
		}

		/**
		 * Answer handler: once isSend is false it cancels and drops the answer. Otherwise it
		 * decodes by page type and passes the result to the caller with status 1; exceptions
		 * thrown by the caller are logged, not rethrown.
		 */
		@Override
		public void getData(Req req) throws Exception {
			if (!isSend) {
				cancel();
				return;
			}
			isSend = isSend1;
			Object result;
			switch (pageInfo.m_nPageType) {
			case 20000:
				value = "";
				if (getInfo(req)) {
					getSelf(req);
					// '|' inside the grid becomes '#' and each CRLF row end becomes '|'. For
					// example "a|b\r\nc|d" becomes "a#b|c#d".
					value = value.replace('|', '#');
					value = value.replace("\r\n", "|");
				}
				result = value;
				break;
			case 20001:
				getSearch2013(req);
				result = value;
				break;
			case 20003:
				value = "";
				getSelf(req);
				value = value.replace('|', '#');
				value = value.replace("\r\n", "|");
				result = value;
				break;
			case 20008:
				// The header row names the date, close and volume columns; getTechData2013 appends
				// the records after it.
				value = "日期#收盘价#成交量|";
				getTechData2013(req);
				result = value;
				break;
			case 20012:
			// Unlike 20000, value is not reset here. It changes only when getInfo takes the
			// Direction 2 path into getSelf with a non-empty Grid, and it is sent without the
			// separator rewrite.
			case 20013:
				getInfo(req);
				result = value;
				break;
			case 20014:
				// 20014 uses the LonNow2013Data decoder instead of getLonNow and sends that
				// object's result rather than value.
				LonNow2013Data lonNowData = new LonNow2013Data();
				lonNowData.getLonNow2013(req, 0);
				result = lonNowData.getStockData();
				break;
			case 20005:
				getLonNow(req);
				result = value;
				break;
			// For page types with no decoder the current value is sent; nothing sets it for such
			// requests, so it stays null.
			default:
				result = value;
				break;
			}
			try {
				m_tztToqsInterface.tztGetData(pageInfo.m_nPageType, 1, result);
			} catch (Exception e) {
				TztLog.e("error", TztLog.getStackTraceString(e));
			}
		}

		/**
		 * Appends one 'date#price#volume' record per grid row to value, after reading an optional
		 * price precision from BinData.
		 */
		private boolean getTechData2013(Req req) {

			try {
				// errorNo is read as the number of grid records; zero or below stops with only the
				// header in value.
				if (req.errorNo <= 0) {
					return false;
				}
				req.Ans.GetString("BeginDate");
				req.Ans.GetString("EndDate");

				int DPOrder = 0;
				byte[] b_data = req.Ans.GetBytes("BinData");
				int totallen = Pub.parseInt("" + b_data.length);
				// The precision block is read only for non-empty BinData under the 2013 protocol;
				// otherwise prices are formatted with DPOrder 0.
				if (totallen > 0 && Rc.m_bProtocol2013) {
					int offset = 0;
					int len = Req.byteSplit(b_data, offset);
					String strSHLabel = new String(b_data, offset, len + offset).trim();
					if (Pub.IsStringEmpty(strSHLabel)) {
					}
					// Skips the label and its one-byte separator; the rest of BinData is decoded
					// as Base64.
					offset += len + 1;
					// 解码价格精度
					byte[] b_Str = Base64.decode(b_data, offset, b_data.length - offset, Base64.DEFAULT);
					// The decoded block's first byte must be below 4 before its second byte is
					// taken as DPOrder, which later goes to GetFormatString with each price.
					if (req.getInt(b_Str, 0, 1) < 4) {
						DPOrder = req.getInt(b_Str, 1, 1);
					}
				}

				byte[] grid = req.Ans.GetBytes("Grid");

				if (Pub.parseInt("" + grid.length) < 0) {
					return true;

				}
				int offset = 0, len = 0;
				// Each record is 24 bytes: date at +0, 12 bytes not read at +4, price at +16,
				// volume at +20. Record two therefore starts at byte 24.
				for (int j = 0; j < req.errorNo; j++) {
					int date = req.getInt(grid, offset, len = 4);
					offset += len;
					// The date int is split by decimal digits with no zero padding, so an int
					// ending in 0305 prints as "...-3-5#".
					value += date / 10000 + "-" + date % 10000 / 100 + "-" + date % 100 + "#";
					offset += len = 12;
					int price = req.getInt(grid, offset, len = 4);
					value += Pub.GetFormatString(price, DPOrder, 2) + "#";
					offset += len = 4;
					int vol = req.getInt(grid, offset, len = 4);
					// The last record gets no trailing '|'.
					value += vol + (j + 1 >= req.errorNo ? "" : "|");
					offset += len;
				}

			} catch (Exception e) {
				TztLog.e("error", TztLog.getStackTraceString(e));
			}
			return true;
		}

		/**
		 * Decodes one quote snapshot from BinData into a fixed 40-slot '#'-joined string in value;
		 * slots that are not filled keep "-.-". The layout is chosen by the shared static
		 * FormBase.m_byteStockType, not by the answer: stocks read 27 ints plus trailing fields,
		 * indexes a shorter block. Raw numbers go into l_value, derived ratios are added, then
		 * chosen slots are formatted into value2. Any exception is swallowed and leaves value as
		 * it was.
		 */
		private boolean getLonNow(Req req) throws Exception {

			String[] value2 = new String[40];
			Arrays.fill(value2, "-.-");

			try {

				byte[] sBinData = req.Ans.GetBytes("BinData");
				int totallen = Pub.parseInt("" + sBinData.length);
				if (totallen < 0) {
					return true;
				}
				// Name is bytes 1 to 16, the unit byte is at 17 and the code is bytes 18 to 23;
				// byte 0 is not read.
				value2[1] = req.getString(sBinData, 1, 16, true);

				byte byt_Unit = sBinData[17];
				value2[0] = req.getString(sBinData, 18, 6, false);
				int offset = 18 + 6;

				long[] l_value = null;
				byte byt_DP = 3;
				if (!TztStockType.IsIndexStockType(FormBase.m_byteStockType)) {

					// 股票
					l_value = new long[37];

					// Fields 0 to 26 are 4 bytes each from offset 24, so the loop ends at 132;
					// field 6 is read with getFloat instead of getInt.
					for (int i = 0; i < 27; i++) {
						if (i == 6) {
							l_value[i] = req.getFloat(sBinData, offset);
						} else {
							l_value[i] = req.getInt(sBinData, offset, 4);
						}
						offset += 4;
					}

					// Skips bytes 132 to 135 and reads field 27 at 136. The precision byte is at
					// 140 and a 2-byte time at 141, followed by fields 34, 35 and 36 at 143, 147
					// and 151.
					offset += 4;
					l_value[27] = req.getInt(sBinData, offset, 4);

					offset += 4;
					byt_DP = sBinData[offset];
					offset++;
					value2[5] = req.getTime(sBinData, offset);
					offset += 2;

					l_value[34] = req.getInt(sBinData, offset, 4);
					offset += 4;
					l_value[35] = req.getInt(sBinData, offset, 4);

					offset += 4;
					l_value[36] = req.getInt(sBinData, offset, 4);

					// Field 28 is field 6 divided by (field 5 / 100), times 10, all in integer
					// arithmetic.
					if (l_value[5] != 0) {
						l_value[28] = l_value[6] / (l_value[5] / 100) * 10;
					}

					if (l_value[4] != 0 && l_value[0] != 0) {
						l_value[29] = l_value[4] - l_value[0];
					} else {
						l_value[29] = 0;
					}

					// Field 30 is the change over field 0 in ten-thousandths, rounded on one extra
					// digit. Fields 0=1000 and 4=1012 give i=1200, then 120, which is 1.20%. A
					// negative i has a negative remainder, so it is not rounded up.
					if (l_value[1] != 0 && l_value[0] != 0) {
						long i = Pub.parseInt("" + (l_value[4] - l_value[0]) * 1000 * 100 / l_value[0]);

						l_value[30] = i / 10;
						// 四舍五入
						if ((int) (i % 10) >= 5) {
							l_value[30] += 1;
						}
					}

					// 委买委卖
					long lWeiBuy = l_value[8] + l_value[10] + l_value[12] + l_value[20] + l_value[22];
					long lWeiSell = l_value[14] + l_value[16] + l_value[18] + l_value[24] + l_value[26];
					long lWeiCha = lWeiBuy + lWeiSell;
					// Field 31 is (buy - sell) / (buy + sell) in ten-thousandths, where buy sums
					// fields 8, 10, 12, 20, 22 and sell sums 14, 16, 18, 24, 26; 300 and 100 give
					// 200*10000/400 = 5000. For a difference over 10000, the denominator is
					// divided by 100 instead of multiplying the numerator by 10000, which keeps
					// the product smaller.
					if (lWeiCha != 0) {
						long lWeiPercent = lWeiBuy - lWeiSell;
						if (Math.abs(lWeiPercent) > 10000) {
							l_value[31] = lWeiPercent * 100 / (lWeiCha / 100);
						} else {
							l_value[31] = lWeiPercent * 1000 * 10 / lWeiCha;
						}
					}
					l_value[32] = lWeiBuy - lWeiSell;

					if (l_value[1] != 0 && l_value[0] != 0) {
						// Field 33 is (field 2 - field 3) over field 0 in ten-thousandths,
						// computed only when fields 0 and 1 are non-zero.
						l_value[33] = (l_value[2] - l_value[3]) * 1000 * 10 / l_value[0];
					}
				} else {
					// Index layout: fields 0 to 5 sit at 24 to 47, field 6 is a float scaled by 10
					// at 48, and the 2-byte fields 7 and 8 are at 52 and 54.
					l_value = new long[31];
					for (int i = 0; i < 6; i++) {

						l_value[i] = req.getInt(sBinData, offset, 4);
						offset += 4;
					}

					l_value[6] = req.getFloat(sBinData, offset) * 10;
					offset += 4;

					l_value[7] = req.getInt(sBinData, offset, 2);
					offset += 2;
					l_value[8] = req.getInt(sBinData, offset, 2);
					offset += 4;
					// Fields 9 and 10 are at 58 and 62; after skips, a 2-byte count sits at 82,
					// and the precision byte again lands at 140 with the time at 141.
					l_value[9] = req.getInt(sBinData, offset, 4);
					offset += 4;
					l_value[10] = req.getInt(sBinData, offset, 4);
					offset += 20;
					int nNew = req.getInt(sBinData, offset, 2);
					offset += 2;
					offset += 56;
					byt_DP = sBinData[offset];
					offset++;
					value2[5] = req.getTime(sBinData, offset);

					// Field 13 is (field 9 - field 10) over their sum in ten-thousandths, and
					// field 14 is their plain difference.
					if (l_value[9] + l_value[10] != 0) {
						l_value[13] = (l_value[9] - l_value[10]) * 1000 * 10 / (l_value[9] + l_value[10]);
					}
					l_value[14] = l_value[9] - l_value[10];
					// Field 15 is the count read at 82 minus fields 7 and 8.
					l_value[15] = nNew - l_value[7] - l_value[8];

					l_value[29] = l_value[4] - l_value[0];
					if (l_value[1] != 0 && l_value[0] != 0) {
						// Unlike the stock branch, this percentage is not rounded.
						l_value[30] = (l_value[4] - l_value[0]) * 1000 * 10 / (l_value[0]);
					}
				}

				// 计算值
				value2[2] = Pub.ToFloatString(l_value[4], false, true, byt_DP, byt_Unit);
				// Slot 3 holds field 29 and slot 4 field 30 as ten-thousandths; slots 7, 6, 8 and
				// 9 take fields 0, 1, 2 and 3, all formatted with the same precision byte and
				// unit.
				value2[3] = Pub.ToFloatString(l_value[29], false, false, byt_DP, byt_Unit);
				value2[4] = Pub.GetPercent(l_value[30], 10000, false);
				value2[7] = Pub.ToFloatString(l_value[0], false, true, byt_DP, byt_Unit);
				value2[6] = Pub.ToFloatString(l_value[1], false, true, byt_DP, byt_Unit);
				value2[8] = Pub.ToFloatString(l_value[2], false, true, byt_DP, byt_Unit);
				value2[9] = Pub.ToFloatString(l_value[3], false, true, byt_DP, byt_Unit);
				// The unit byte selects the extra slots: the first group adds volume, formatted
				// field 6, the field 13 ratio and the field 14 difference; the second adds two
				// formatted prices; everything else goes to the default.
				switch ((int) byt_Unit) {
				case 16:
				case 32:
				case 4352:
				case 4608:
					value2[13] = l_value[5] + "";
					value2[15] = Pub.ToFloatString(l_value[6], false, true, byt_DP, byt_Unit);
					value2[16] = Pub.GetPercent(l_value[13], 10000, false);
					value2[17] = l_value[14] + "";
					break;
				case 81:
				case 82:
				case 83:
				case 33024:
				case 33280:
				case 33536:
					value2[24] = Pub.ToFloatString(l_value[13], false, true, byt_DP, byt_Unit);
					value2[25] = Pub.ToFloatString(l_value[7], false, true, byt_DP, byt_Unit);
					break;
				default:
					if (byt_Unit > 70 && byt_Unit > 8192) {
						value2[16] = Pub.GetPercent(l_value[31], 10000, false);
						value2[11] = l_value[32] / 100 + "";

						value2[25] = Pub.ToFloatString(l_value[13], false, true, byt_DP, byt_Unit);
						value2[35] = l_value[14] / 100 + "";
						value2[26] = Pub.ToFloatString(l_value[7], false, true, byt_DP, byt_Unit);
						value2[36] = l_value[8] / 100 + "";

						value2[13] = l_value[5] / 100 + "";
						value2[12] = l_value[27] / 100 + "";
						value2[19] = l_value[15] / 100 + "";
						value2[18] = l_value[17] / 100 + "";
					} else {
						// Slot 10 is derived field 28, slots 13 and 12 are fields 5 and 27 divided
						// by 100, slot 15 is field 6 divided by 10 before formatting, and slots
						// 14, 16, 17, 19 and 18 take fields 34, 31, 32, 35 and 36.
						value2[10] = Pub.ToFloatString(l_value[28], false, true, byt_DP, byt_Unit);
						value2[13] = l_value[5] / 100 + "";
						value2[15] = Pub.ToFloatString(l_value[6] / 10, false, true, byt_DP, byt_Unit);
						value2[12] = l_value[27] / 100 + "";
						value2[14] = Pub.GetPercent(l_value[34], 10000, false);
						value2[16] = Pub.GetPercent(l_value[31], 10000, false);
						value2[17] = l_value[32] / 100 + "";
						value2[19] = l_value[35] / 100 + "";
						value2[18] = l_value[36] / 100 + "";

						// Slots 20 to 29 hold formatted fields 25, 23, 17, 15, 13, 7, 9, 11, 19
						// and 21; slots 30 to 39 hold the field after each of these, divided by
						// 100.
						value2[20] = Pub.ToFloatString(l_value[25], false, true, byt_DP, byt_Unit);
						value2[30] = l_value[26] / 100 + "";
						value2[21] = Pub.ToFloatString(l_value[23], false, true, byt_DP, byt_Unit);
						value2[31] = l_value[24] / 100 + "";
						value2[22] = Pub.ToFloatString(l_value[17], false, true, byt_DP, byt_Unit);
						value2[32] = l_value[18] / 100 + "";
						value2[23] = Pub.ToFloatString(l_value[15], false, true, byt_DP, byt_Unit);
						value2[33] = l_value[16] / 100 + "";
						value2[24] = Pub.ToFloatString(l_value[13], false, true, byt_DP, byt_Unit);
						value2[34] = l_value[14] / 100 + "";
						value2[25] = Pub.ToFloatString(l_value[7], false, true, byt_DP, byt_Unit);
						value2[35] = l_value[8] / 100 + "";
						value2[26] = Pub.ToFloatString(l_value[9], false, true, byt_DP, byt_Unit);
						value2[36] = l_value[10] / 100 + "";
						value2[27] = Pub.ToFloatString(l_value[11], false, true, byt_DP, byt_Unit);
						value2[37] = l_value[12] / 100 + "";
						value2[28] = Pub.ToFloatString(l_value[19], false, true, byt_DP, byt_Unit);
						value2[38] = l_value[20] / 100 + "";
						value2[29] = Pub.ToFloatString(l_value[21], false, true, byt_DP, byt_Unit);
						value2[39] = l_value[22] / 100 + "";
					}
					break;
				}
				int i = 0;
				// Joins all 40 slots with '#', slot 0 first, so a field's position in the string
				// equals its slot index.
				value = value2[0];
				for (i = 1; i < value2.length; i++) {
					value += "#" + value2[i];
				}
			} catch (Exception e) {
			}

			return true;
		}

		/**
		 * Builds a header row, then one 'code#name#flag' row per record, where flag is 1 if the
		 * code is in Rc.m_vUserStock. The record count is the number of '|' entries in DeviceType,
		 * or in NewMarketNo when DeviceType is empty, and 1 when neither is present. getData sends
		 * value; the returned string is not used there.
		 */
		protected String getSearch2013(Req req) throws Exception {
			String[] v_class = null;

			String marketType = req.Ans.GetString("DeviceType");
			if (Pub.IsStringEmpty(marketType)) {
				marketType = req.Ans.GetString("NewMarketNo");
			}
			if (!Pub.IsStringEmpty(marketType)) {
				v_class = Pub.split(marketType, "|");
			}

			byte[] sBinData = req.Ans.GetBytes("BinData");
			// Missing BinData returns before the header is written, so value keeps what it held.
			int totallen = (sBinData == null) ? -1 : sBinData.length;
			if (totallen < 0) {
				return "";
			}

			int offset = 0, len;
			value = "交易代码#股票名称#是否自选股" + "|";

			int nTmpSize = (v_class == null) ? 1 : v_class.length;
			for (int k = 0; k < nTmpSize; k++) {
				// byteSplit's result is used as the absolute index of the next separator. For
				// bytes "ABC\0Name\0", the code is "ABC" and offset becomes 4; the name is "Name"
				// and offset ends at 9.
				len = Req.byteSplit(sBinData, offset);
				String tzt_ProdCode = new String(sBinData, offset, len - offset);
				offset = len + 1;
				value += tzt_ProdCode + "#";

				len = Req.byteSplit(sBinData, offset);
				// 取stockName
				String tzt_ProdCode_Name = new String(sBinData, offset, len - offset);
				value += tzt_ProdCode_Name.trim() + "#";
				offset += len - offset;
				offset++; // 去'\0'
				int nbIsSelf = 0;
				if (new StockStruct(tzt_ProdCode, 0).exist(Rc.m_vUserStock)) {
					nbIsSelf = 1;
				}
				value += nbIsSelf + (k+1 >= nTmpSize ? "" : "|");
			}
			return value;
		}

		/**
		 * Maps the answer's Direction to pageInfo.m_nShowType: 1 gives 1, 2 gives 3, anything else
		 * gives 2. Only for Direction 2 does it read the grid through getSelf. When ErrorNo is
		 * then 0, it reports the no-records message through SetReqErrorMsg, which cancels the
		 * request, and returns false so the caller skips further decoding.
		 */
		private boolean getInfo(Req req) throws Exception {

			int Direction = req.Ans.GetInt("Direction");
			if (Direction == 1) {
				pageInfo.m_nShowType = 1;
			} else if (Direction == 2) {
				pageInfo.m_nShowType = 3;
			} else {
				pageInfo.m_nShowType = 2;
			}
			// 移动并且没有可移动记录时提示
			if (pageInfo.m_nShowType == (3)) {
				if (!(getSelf(req))) {
					return false;
				}
				if (pageInfo.m_nAnsCount == 0) {
					SetReqErrorMsg("处理成功，查无记录!", 3, req);
					return false;
				}
			}
			return true;
		}

		/**
		 * Stores MaxCount and ErrorNo (the answer row count) in pageInfo. value is overwritten
		 * with the raw grid only when the count is positive and Grid is non-empty, and true is
		 * returned in every path.
		 */
		protected boolean getSelf(Req req) throws Exception {
			pageInfo.m_nMaxCount = req.Ans.GetInt("MaxCount");
			pageInfo.m_nAnsCount = req.Ans.GetInt("ErrorNo");
			if (pageInfo.m_nAnsCount <= 0) {
				return true;
			}
			String grid = req.Ans.GetString("Grid");
			if (grid != null && !grid.equals("")) {
				value = grid;
			}
			return true;
		}

		/**
		 * Cancels before reporting so no refresh follows; status 1000 marks an error message,
		 * while getData reports data with status 1.
		 */
		@Override
		public void SetReqErrorMsg(String msg, int byt_MsgType, Req req) {
			cancel();
			m_tztToqsInterface.tztGetData(pageInfo.m_nPageType, 1000, msg);
		}

		@Override
		public void showErrorMessage(String message, int delay) {

		}

		@Override
		public void startDialog(int Action, String value, String Message, int flag) {

		}

		@Override
		public void repaint() {

		}

		@Override
		public void DealDialogAction(int ID, int cancelOption, String parameter) {

		}

		@Override
		public void OpenMarket(int nMarketCode) {

		}

		/**
		 * Afterwards setData adds nothing and getData drops any late answer. The cancelled task
		 * stays in the Timer queue until a purge, which tztCancelall and tztCancellation(caller)
		 * perform.
		 */
		public void cancel() {
			isSend = false;
			if (task != null) {
				task.cancel();
				task = null;
			}
		}

		@Override
		public void StartRefreshTimer(CanvasInterface Obj, int Time) {
			if (!Rc.GetIns().m_bHQRefresh) {
				return;
			}
		}

		@Override
		public void sendData(boolean m_bNeedTimer, boolean needAnimation, int iTimerCount) {
		}

		@Override
		public void resetRegisterStockWhenOnConnected(boolean initRegisterStockList) {

		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			return false;
		}

		@Override
		public boolean onKeyUp(int keyCode, KeyEvent event) {
			return false;
		}

		@Override
		public boolean onKeyUp(int keyCode) {
			return false;
		}

		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			return false;
		}

		@Override
		public boolean onKeyDown(int keyCode) {
			return false;
		}

		@Override
		public void onbtnClicked(tztButtonClickStruct btnClickStruct) {

		}

		@Override
		public boolean LoadJsByPushType(int pushType, int hashcode, String stockcode, String GoURL) {
			return false;
		}

		@Override
		public View createPage(Activity aty, tztRelativeLayout.RootContainerCallBack rootContainerCallBack, int nPageType, CRect rect) {
			return null;
		}

		@Override
		public boolean ActionWithTCAgentPage(int hashCode, int nPageType, boolean isOpenMoreSearch) {
			return false;
		}

		@Override
		public void BackPage() {

		}

		@Override
		public void ChangePage(int nxPageType, boolean bfixPageType) {

		}

		@Override
		public void CancelRefreshTimer() {

		}

		/**
		 * Sends one quote-channel request for m_nAction. This SendReq is handed to the Req, and
		 * its setData and getData are the callbacks that fill the fields and read the answer;
		 * needAimate is not used.
		 */
		@Override
		public void createReq(boolean needAimate) {
			Req req = new Req(m_nAction, Req.HQ, this);
			req.sendData();
		}

		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {

		}

		@Override
		public void onResume() {

		}

		@Override
		public void ChangeSkinType() {

		}

		@Override
		public void setToolBar() {

		}

		@Override
		public void setValueFormDialog(int acttion, String value, int deleteID) {

		}

		@Override
		public void setToolBar(LinearLayout mLayout, String[][] strings) {

		}

		@Override
		public void setTitle() {

		}

		@Override
		public void setScrollRect() {

		}

		@Override
		public PageData getPageData() {
			return null;
		}

		@Override
		public int getPageType() {
			return 0;
		}

		@Override
		public void ResizePage(CRect cRect, String tabName) {

		}

		@Override
		public void setTechType(int tzt_kMonthTech) {

		}

		@Override
		public void createBackReq(boolean needAnimate) {

		}

		/**
		 * Re-sends the same action with the same field list.
		 */
		@Override
		public void createHqAutoPushReq(boolean needAnimate, String stockStr) {
			createReq(needAnimate);

		}

	}

	/**
	 * Loads shared settings and the stored user stock list, then creates the registry. m_hSend is
	 * null until this runs, so registering in tztSetData and all the cancellation methods depend
	 * on it. Calling it again replaces the registry, and handles returned earlier no longer match.
	 */
	@Override
	public void tztInitialization() {
		Rc.getMapValue();
		Rc.GetIns().ReadUserStock();
		m_hSend = new Vector<sendVector>();
	}

	/**
	 * value is normally a '#'-separated string whose fields depend on m_nPageType. Local cases
	 * call the caller's tztGetData or start an activity and return 0. The others build a field
	 * list, action and refresh flag, start a SendReq and return a handle for tztCancellation(int).
	 * Cases that index v_class expect a String with enough fields.
	 */
	@Override
	public int tztSetData(int m_nPageType, Object value, tztToqsInterface m_tztqs) {
		// Kept in a static, so page switches and later local replies go to the most recent caller.
		tztSend.m_tztqs = m_tztqs;
		Vector<String[]> m_vList = new Vector<String[]>();
		String[] v_class = null;
		try {
			if (value != null && value instanceof String) {
				v_class = ((String) value).split("#");
			}
		} catch (Exception e) {
		}
		// 带IsPage参数时直接跳转到指定页面
		if (value != null && value instanceof String) {
			String sValue = (String) value;
			// A value containing "IsPage=" only opens a page; for page types other than 20014 and
			// 20015 it returns 0 and does nothing more.
			if (sValue.indexOf("IsPage=") >= 0) {
				Map<String, String> mapValue = new HashMap<String, String>();
				Pub.GetMapValue(sValue, null, mapValue);
				if (m_nPageType != 20014 && m_nPageType != 20015) {
					return 0;
				}
				TztAction20190_CommonHqMenu.m_bReqHqMenu = true;
				String sPage = mapValue.get("IsPage".toUpperCase());
				if (Rc.m_pHtscInterfaceValue == null) {
					Rc.m_pHtscInterfaceValue = new HashMap<>();
				}
				// Every parsed pair is copied into the shared Rc.m_pHtscInterfaceValue map,
				// replacing any earlier value for the same key.
				for (Map.Entry<String, String> entry : mapValue.entrySet()) {
					String key = entry.getKey();
					if (Rc.m_pHtscInterfaceValue.containsKey(key)) {
						Rc.m_pHtscInterfaceValue.remove(key);
					}
					Rc.m_pHtscInterfaceValue.put(key, entry.getValue());
				}
				// A non-positive IsPage gives page 0.
				int nPage = Pub.parseInt(sPage) > 0 ? Pub.parseInt(sPage) : 0;
				Pub.m_nStartHomePage = nPage;
				if (intent == null) {
					intent = new Intent();
					intent.setClassName(Pub.getApplication().getPackageName(), tztCommMainActivity.class.getName());
				}
				// Only the first entry of a comma-separated StockCode is passed on.
				String sStockCode = mapValue.get("StockCode".toUpperCase());
				if (!Pub.IsStringEmpty(sStockCode)) {
					String[] v_code = Pub.split(sStockCode, ",");
					if (v_code != null && v_code.length > 0) {
						TztDealPassParam.SetParam("PARAM_STOCKCODE", v_code[0]);
					}
				}
				HashMap pageParam = new HashMap();
				pageParam.put("pagetype", "" + nPage);
				// Unlike 20007 and 20010, no activity class is looked up here; only the pagetype
				// entry is passed.
				tztActivityManager.startNextActivity(m_tztqs.tztGetActivity(), null, pageParam, true);
				return 0;
			}
		}
		int m_nAction = 0;
		boolean bAutoRefresh = false;
		// Cases that break reach the common tail that creates a SendReq. A page type with no case
		// also reaches it, with action 0, no fields and no refresh.
		switch (m_nPageType) {
		// Fixed request with action 80 that refreshes.
		case 20000:
			m_vList.addElement(new String[] { "StartPos", "0" });
			m_vList.addElement(new String[] { "MaxCount", "1" });
			m_vList.addElement(new String[] { "Volume", "100" });
			m_vList.addElement(new String[] { "StockCode", "33920" });
			m_vList.addElement(new String[] { "DeviceType", AjaxEngine.getSkinType() + "" });
			m_vList.addElement(new String[] { "HsString", "PRICE.5.26.14." });
			m_nAction = 80;
			bAutoRefresh = true;
			break;
		case 20001:
			m_nAction = 32;
			m_vList.addElement(new String[] { "StockCode", v_class[0] });
			break;
		// v_class[1] is the stock code, and v_class[3] equal to "0" means add; anything else
		// removes. Replies: "1" done, "2" already present, "0" code shorter than 4 characters,
		// "-1" a save failure on add or a code not in the list on remove.
		case 20002:// 加入或删除自选股
			String s_Return = "1";
			StockStruct tmpStock = new StockStruct(v_class[1], 0);
			boolean bAdd = v_class[3].equals("0");
			if (bAdd) {
				if (tmpStock.exist(Rc.m_vUserStock)) {
					s_Return = "2";// 已经加入了自选
				} else if (v_class[1].length() < 4) {
					s_Return = "0";
				} else {
					try {
						Rc.m_vUserStock.addElement(new StockStruct(v_class[1], 0));
						Rc.GetIns().WriteUserStock();
						s_Return = "1";
					} catch (Exception e) {
						s_Return = "-1";
					}
				}
			} else {

				if (tmpStock.exist(Rc.m_vUserStock)) {
					tmpStock.remove(Rc.m_vUserStock);
					Rc.GetIns().WriteUserStock();
				} else if (v_class[1].length() < 4) {
					s_Return = "0";
				} else {
					s_Return = "-1";
				}
			}
			m_tztqs.tztGetData(m_nPageType, 1, s_Return);
			return 0;
		case 20003:
			// Null or blank value asks for the saved user stock list, seeding local defaults if it
			// is empty. A single field such as "A,B" is sent as the grid itself. Several fields
			// give grid, start, count, AccountIndex, Direction and Lead at positions 0 to 5, so at
			// least six are needed.
			if (v_class == null || v_class.length != 1 || ((String) value).trim().length() == 0) {
				if (value == null || ((String) value).trim().length() == 0) {
					m_vList.addElement(new String[] { "StartPos", "0" });
					m_vList.addElement(new String[] { "MaxCount", "100" });
					if (Pub.IsVectorEmpty(Rc.m_vUserStock)) {
						Rc.GetIns().InitLocalSelfStock();
					}
					m_vList.addElement(new String[] { "Grid", Rc.GetIns().GetRecentStockString(Rc.m_vUserStock) });
					m_vList.addElement(new String[] { "StockIndex", "1" });
					m_vList.addElement(new String[] { "DeviceType", AjaxEngine.getSkinType() + "" });
				} else {

					m_vList.addElement(new String[] { "StartPos", v_class[1] });
					m_vList.addElement(new String[] { "MaxCount", v_class[2] });
					m_vList.addElement(new String[] { "Grid", v_class[0] });
					m_vList.addElement(new String[] { "StockIndex", "1" });
					m_vList.addElement(new String[] { "DeviceType", AjaxEngine.getSkinType() + "" });
					m_vList.addElement(new String[] { "AccountIndex", v_class[3] });
					m_vList.addElement(new String[] { "Direction", v_class[4] });
					m_vList.addElement(new String[] { "Lead", v_class[5] });
				}
			} else {
				String grid = (String) value;
				m_vList.addElement(new String[] { "StartPos", "0" });
				m_vList.addElement(new String[] { "MaxCount", "100" });
				m_vList.addElement(new String[] { "Grid", grid });
				m_vList.addElement(new String[] { "StockIndex", "1" });
				m_vList.addElement(new String[] { "DeviceType", AjaxEngine.getSkinType() + "" });
			}
			// Action 60; the list refreshes.
			m_nAction = 60;
			bAutoRefresh = true;
			break;
		// Answered locally: reads storage first, then falls back to local defaults if the list is
		// still empty.
		case 20015:// 自选
			if (Pub.IsVectorEmpty(Rc.m_vUserStock)) {
				Rc.GetIns().ReadUserStock();
			}
			if (Pub.IsVectorEmpty(Rc.m_vUserStock)) {
				Rc.GetIns().InitLocalSelfStock();
			}
			m_tztqs.tztGetData(m_nPageType, 1, Rc.GetIns().GetRecentStockString(Rc.m_vUserStock));
			return 0;
		case 20004:// 更新自选股列表
			// Row 0 of the '|'-separated value is skipped. Each later row is code#name[#unit], and
			// a one-field row is taken as a name with an empty code. Matching stocks are removed,
			// then all are appended in order, so re-sent stocks move to the end and a stock
			// repeated within one call is appended twice. For "h|A#n|B#m#1", two stocks are
			// stored, B with unit 1.
			String[] v_result = Pub.split((String) value, "|");
			if (v_result == null || v_result.length <= 1) {
				// With fewer than two rows, nothing is written and no reply is sent.
				return 0;
			}
			Vector<StockStruct> needAdd = new Vector<StockStruct>();
			for (int m = 1; m < v_result.length; m++) {
				v_class = Pub.split(v_result[m], "#");
				if (v_class.length < 1) {
					continue;
				}
				String stockCode = v_class.length > 1 ? v_class[0] : "";
				String stockName = v_class.length > 1 ? v_class[1] : v_class[0];
				String stcUnit = v_class.length > 2 ? v_class[2] : "0";
				StockStruct addStatrct = new StockStruct(stockCode, stockName, stcUnit);
				needAdd.add(addStatrct);
				if (addStatrct.exist(Rc.m_vUserStock)) {
					addStatrct.remove(Rc.m_vUserStock);
				}
			}
			Rc.m_vUserStock.addAll(needAdd);
			Rc.GetIns().WriteUserStock();
			m_tztqs.tztGetData(m_nPageType, 1, "1");
			return 0;
		// Action 43 with the code from field 1 and an optional market from field 2; refreshes.
		case 20005:
			m_nAction = 43;
			m_vList.addElement(new String[] { "StockCode", v_class[1] });
			if (v_class.length > 2) {
				m_vList.addElement(new String[] { "NewMarketNo", v_class[2] });
			}
			bAutoRefresh = true;
			break;
		// Re-runs initialization; no reply is sent.
		case 20006:
			tztInitialization();
			return 0;
		case 20007: {// 跳转到指定页面
			String[] v_page = ((String) value).split("#");
			int nPageType;
			// The first field picks the page type, and unknown names give 0. "rzrq" also sets a
			// trade login parameter for QuanShangID 1500 or 1501. "stockdetile" stores code, name
			// and numeric type from fields 1 to 3 in FormBase statics.
			if (v_page[0].equals("userstock")) {
				nPageType = 1516;
			} else if (v_page[0].equals("hushen")) {
				nPageType = 1172;
			} else if (v_page[0].equals("allworld")) {
				nPageType = 1171;
			} else if (v_page[0].equals("trade")) {
				nPageType = 2103;
			} else if (v_page[0].equals("rzrq")) {
				if (Rc.cfg.QuanShangID == 1500 || Rc.cfg.QuanShangID == 1501) {
					TztDealPassParam.SetParam("PARAM_TRADE_LOGINTYPE", "1");
				}
				nPageType = 4001;
			} else if (v_page[0].equals("future")) {
				nPageType = 1173;
			} else if (v_page[0].equals("foreign")) {
				nPageType = 1174;
			} else if (v_page[0].equals("hongkong")) {
				nPageType = 1178;
			} else if (v_page[0].equals("stockdetile")) {
				nPageType = 1600;
				if (v_page.length > 1 && v_page[1].length() > 0) {
					FormBase.m_StockCode = v_page[1];
				}
				if (v_page.length > 2 && v_page[2].length() > 0) {
					FormBase.m_StockName = v_page[2];
				}
				if (v_page.length > 3 && v_page[3].length() > 0) {
					FormBase.m_byteStockType = Pub.parseInt(v_page[3]);
				}
			} else {
				nPageType = 0;
			}
			Pub.m_nStartHomePage = nPageType;
			// All pending requests are cancelled before the new page opens.
			tztCancelall();
			HashMap pageParam = new HashMap();
			pageParam.put("pagetype", "" + nPageType);
			tztActivityManager.startNextActivity(m_tztqs.tztGetActivity(),
					tztActivityManager.getActivityByPageType(nPageType), pageParam, true);
			return 0;
		}
		// Maps the market name to a page type and a menu type. "userstock" and unknown names keep
		// menu type -1, so no menu row matches below and only the page opens.
		case 20010: {// 打开行情菜单页面
			TztAction20190_CommonHqMenu.m_bReqHqMenu = true;
			int nMenuType = -1;
			String[] v_market = ((String) value).split("#");
			int nPageType;
			if (v_market[0].equals("hushen")) {
				nPageType = 1195;
				nMenuType = 3;
			} else if (v_market[0].equals("hongkong")) {
				nPageType = 1196;
				nMenuType = 6;
			} else if (v_market[0].equals("future")) {
				nPageType = 1197;
				nMenuType = 7;
			} else if (v_market[0].equals("foreign")) {
				nPageType = 1198;
				nMenuType = 8;
			} else if (v_market[0].equals("fund")) {
				nPageType = 1199;
				nMenuType = 10;
			} else if (v_market[0].equals("allworld")) {
				nPageType = 1207;
				nMenuType = 9;
			} else if (v_market[0].equals("userstock")) {
				nPageType = 1516;
			} else {
				nPageType = 0;
			}
			new TztAction20190_CommonHqMenu(null);
			String sMenu = TztAction20190_CommonHqMenu.ReadHqMenu();
			new Req(0, Req.HQ, null);
			String sCheckedMenu = Req.checkMenuStr(sMenu);
			// Rows are counted by carriage returns (char 13). If parsing with that count throws,
			// it is retried once with one more row; a second failure propagates.
			int nRowCount = Req.CharCount(sCheckedMenu, 13);
			String[][] v_menu;
			try {
				v_menu = Req.parseDealInfo(sCheckedMenu, nRowCount);
			} catch (Exception e) {
				v_menu = Req.parseDealInfo(sCheckedMenu, nRowCount + 1);
			}
			// 查找该市场的菜单项，有子项时取第一个子项
			for (int n = 0; n < v_menu.length; n++) {
				// Takes the first top-level row (column 1 "0") for this menu type. If the next
				// row's column 1 equals the menu type, that row is used instead. Its title, action
				// and optional sort column become pass parameters; a match on the last row sets
				// nothing, and the loop stops at the first match.
				if (!v_menu[n][0].equals("" + nMenuType) || !v_menu[n][1].equals("0")) {
					continue;
				}
				if (n < v_menu.length - 1) {
					int nIndex = n;
					if (v_menu[n + 1][1].equals("" + nMenuType)) {
						nIndex = n + 1;
					}
					TztDealPassParam.SetParam("PARAM_TITLE", v_menu[nIndex][2]);
					TztDealPassParam.SetParam("PARAM_HQMENUACTION", v_menu[nIndex][3]);
					if (v_menu[nIndex].length > 5) {
						TztDealPassParam.SetParam("PARAM_SORT", v_menu[nIndex][5]);
					}
					int nMenuAction = Pub.parseInt(v_menu[nIndex][3]);
					Rc.GetIns().setCommMenuToHq(nMenuAction, nIndex, v_menu);
				}
				break;
			}
			Pub.m_nStartHomePage = nPageType;
			HashMap pageParam = new HashMap();
			pageParam.put("pagetype", "" + nPageType);
			tztActivityManager.startNextActivity(m_tztqs.tztGetActivity(),
					tztActivityManager.getActivityByPageType(nPageType), pageParam, true);
			return 0;
		}
		// Code from field 0 and count from field 2; day cycle and adjustment mode come from Rc
		// settings; action 64, refreshing.
		case 20008:// K线技术指标
			m_vList.addElement(new String[] { "StockCode", v_class[0] });
			m_vList.addElement(new String[] { "StartPos", "0" });
			m_vList.addElement(new String[] { "MaxCount", v_class[2] });
			m_vList.addElement(new String[] { "StockIndex", "0" });
			m_vList.addElement(new String[] { "Volume", "" + Rc.GetIns().m_nSelfDayCycle });
			m_vList.addElement(new String[] { "Direction", "0" });
			m_vList.addElement(new String[] { "BankDirection", "" + Rc.GetIns().m_nKlineFuquan });
			m_nAction = 64;
			bAutoRefresh = true;
			break;
		// Market names, in half-width or full-width letter forms, become numeric codes first;
		// "上证A股" becomes 3, which the switch below turns into "1101" with action 20191.
		case 20012:
		case 20013:// 行情排序
			m_vList.addElement(new String[] { "StartPos", v_class[1] });
			m_vList.addElement(new String[] { "MaxCount", v_class[2] });
			m_vList.addElement(new String[] { "AccountIndex", v_class[3] });
			m_vList.addElement(new String[] { "Direction", v_class[4] });
			String NewMarketNo = v_class[0].toUpperCase();
			if (NewMarketNo.equals("上证A股") || NewMarketNo.equals("上证Ａ股")) {
				NewMarketNo = "3";
			} else if (NewMarketNo.equals("上证B指") || NewMarketNo.equals("上证Ｂ指")) {
				NewMarketNo = "5";
			} else if (NewMarketNo.equals("深圳基金")) {
				NewMarketNo = "14";
			} else if (NewMarketNo.equals("上证基金")) {
				NewMarketNo = "15";
			} else if (NewMarketNo.equals("上证指数")) {
				NewMarketNo = "12";
			} else if (NewMarketNo.equals("深证成指")) {
				NewMarketNo = "13";
			} else if (NewMarketNo.equals("A股指数") || NewMarketNo.equals("Ａ股指数")) {
				NewMarketNo = "1";
			} else if (NewMarketNo.equals("B股指数") || NewMarketNo.equals("Ｂ股指数")) {
				NewMarketNo = "2";
			} else if (NewMarketNo.equals("成份A指")) {
				NewMarketNo = "成份Ａ指";
			} else if (NewMarketNo.equals("成份B指")) {
				NewMarketNo = "成份Ｂ指";
			} else if (NewMarketNo.equals("深证A指") || NewMarketNo.equals("深证Ａ指")) {
				NewMarketNo = "4";
			} else if (NewMarketNo.equals("深证B指") || NewMarketNo.equals("深证Ｂ指")) {
				NewMarketNo = "6";
			}
			try {
				// A code from 0 to 16 selects a list of market ids, and 0 sends "大盘指数" with action
				// 20198. Other numbers set action 0. A non-numeric name, such as either 成份
				// mapping, throws and is sent unchanged with action 20192.
				int nActionType = Integer.parseInt(NewMarketNo);
				m_nAction = 20191;
				switch (nActionType) {
				case 0:
					m_nAction = 20198;
					NewMarketNo = "大盘指数";
					break;
				case 1:
					NewMarketNo = "1101,1201,1206,120B";
					break;
				case 2:
					NewMarketNo = "1102,1202";
					break;
				case 3:
					NewMarketNo = "1101";
					break;
				case 4:
					NewMarketNo = "1201";
					break;
				case 5:
					NewMarketNo = "1102";
					break;
				case 6:
					NewMarketNo = "1202";
					break;
				case 7:
					NewMarketNo = "120B";
					break;
				case 8:
					NewMarketNo = "1206";
					break;
				case 9:
					NewMarketNo = "1104,1204";
					break;
				case 10:
					NewMarketNo = "1109,1209";
					break;
				case 11:
					NewMarketNo = "1109";
					break;
				case 12:
					NewMarketNo = "1101,1102";
					break;
				case 13:
					NewMarketNo = "1201,1202";
					break;
				case 14:
					NewMarketNo = "1204";
					break;
				case 15:
					NewMarketNo = "1104";
					break;
				case 16:
					NewMarketNo = "1104,1204";
					break;
				default:
					m_nAction = 0;
					break;
				}
			} catch (Exception e) {
				m_nAction = 20192;
			}

			m_vList.addElement(new String[] { "StockCode", NewMarketNo });
			m_vList.addElement(new String[] { "DeviceType", AjaxEngine.getSkinType() + "" });
			// Lead comes from field 5, so this case needs six fields.
			m_vList.add(new String[] { "Lead", v_class[5] + "" });
			bAutoRefresh = true;
			break;
		// Action 43 like 20005, but with Level and AccountIndex set to 1 and field 2 always sent
		// as the market.
		case 20014:
			m_vList.add(new String[] { "StockCode", v_class[0] + "" });
			m_vList.add(new String[] { "Level", "1" });
			m_vList.add(new String[] { "AccountIndex", "1" });
			m_vList.add(new String[] { "NewMarketNo", v_class[2] + "" });
			m_nAction = 43;
			bAutoRefresh = true;
			break;
		}

		// The constructor sends at once and schedules refreshes when bAutoRefresh is set; the
		// entry records the caller's hash for tztCancellation(caller).
		SendReq s = new SendReq(m_nPageType, m_nAction, m_vList, m_tztqs, bAutoRefresh);
		sendVector m = new sendVector(m_tztqs.hashCode(), s);
		m_hSend.addElement(m);
		// sendVector does not override hashCode, so the handle is the entry's identity hash, which
		// tztCancellation(int) compares.
		return m.hashCode();
	}

	public ViewGroup getView(Activity aty, int nPageType, int nSkinType) {

		return null;
	}

	/**
	 * Removes and cancels only the first entry whose handle matches; an unknown handle does
	 * nothing, and the Timer is not purged here.
	 */
	@Override
	public void tztCancellation(int Hashcode) {

		// 取消请求
		sendVector m = null;
		for (int i = 0; i < m_hSend.size(); i++) {
			if (m_hSend.elementAt(i).hashCode() == Hashcode) {
				m = m_hSend.elementAt(i);
				m_hSend.removeElementAt(i);
				break;
			}
		}

		if (m != null) {
			m.request.cancel();
		}
	}

	/**
	 * Drains the registry from the front, cancelling each request, then purges the shared Timer to
	 * drop the cancelled tasks; getTimer creates a Timer if none exists.
	 */
	public void tztCancelall() {
		// 取消请求
		sendVector m = null;
		while (m_hSend.size() > 0) {
			m = m_hSend.elementAt(0);
			m_hSend.removeElementAt(0);
			m.request.cancel();
		}
		getTimer().purge();

	}

	/**
	 * Cancels every request registered by this caller, matched by hashCode.
	 */
	@Override
	public void tztCancellation(tztToqsInterface m_toqs) {
		for (int i = 0; i < m_hSend.size(); i++) {
			if (m_hSend.elementAt(i).toqsHash == m_toqs.hashCode()) {
				sendVector m = m_hSend.elementAt(i);
				m_hSend.removeElementAt(i);
				// Steps back after a removal because later entries shift down one place; without
				// it, the next entry would be skipped.
				i--;
				m.request.cancel();
				getTimer().purge();
			}
		}
	}
}
