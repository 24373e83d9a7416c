package cnhj.basehqtrade.GjscStyleHq.GjscHqTrend;

import android.util.Base64;
import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;

import com.zalravel.android.simple.Interface.CanvasInterface;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.operatstruct.TztStockType;
import java.util.Vector;

public class GjscHqTechCanvas extends GjscHqTechBase {
    public boolean m_bReqAllTechs;
    public TechData m_TechData;
    public TechResultData m_pResultData;
    public TechXYPos m_pXYPos;
    public int m_nEndPos;
    public int m_nKLineWidthIndex = 1;
    public int m_nPageIndex;
    public int m_nPageSize;
    public long m_lFreeVolume;
    public CanvasInterface m_canvas;

    // 解析技术指标数据应答，填充 m_TechData
    private boolean getTechData2013(Req j) {
		try {
			TztLog.e("TechCanvas", "===getTechData().j.errorNo=" + j.errorNo);

			// errorNo is the record count. Zero or less returns false before anything is cleared.
			if (j.errorNo <= 0) {
				// 无数据
				return false;
			}

			if (!j.IsBg) {
				ClearData();
			}

			// 返回条数少于请求范围时，标记已取得全部数据
			if (!m_bReqAllTechs && !j.IsBg && j.errorNo < m_nEndPos - m_nStartPos + 1) {
				m_bReqAllTechs = true;
			}
			TztDealPassParam.SetParam("PARAM_DATE_BEGIN", j.Ans.GetString("BeginDate"));
			TztDealPassParam.SetParam("PARAM_DATE_END", j.Ans.GetString("EndDate"));
			int index = 0;
			// jj:基本信息数据
			byte[] jj = j.Ans.GetBytes("BinData");
			int lensize = jj == null ? -1 : jj.length;
			if (lensize > 0)
			{
				// The stock name runs up to the split byte. The rest, after that byte, is Base64.
				index = Req.byteSplit(jj, index);
				m_CurrStockName = new String(jj, 0, index).trim();
				index += 1;
				jj = Base64.decode(jj, index, jj.length - index, Base64.DEFAULT);
				index = 0;
				if (jj.length > 0) {
					int nPoints1 = j.getInt(jj, index, 1);
					// 小数位数不可能大于4
					if (nPoints1 <= 4) {
						m_nPoints = nPoints1;
						index += 1;// 小数位数
						m_lMultiples = j.getInt(jj, index, 1);
						index += 1;// 股数单位基
						long tmp = j.getInt(jj, index, 4);
						if (m_lMaxPrice < tmp) {
							m_lMaxPrice = tmp;
						}
						index += 4;
						j.getInt(jj, index, 4);
						index += 4;
						m_lFreeVolume = j.getInt(jj, index, 8);// 自由流通股本
						index += 8;

						if (pLayoutCallBack.getStockData() != null) {
							if (TztStockType.IsHuoBiOutFundStockType(m_bLocalStockType)) {
								index = 18;
								index += 4;
								index += 4;
								pLayoutCallBack.getStockData().setStock_wfsy(Pub.GetFormatString(j.getInt(jj, index, 4), m_lMultiples, m_nPoints));
								index += 4;
								pLayoutCallBack.getStockData().setStock_7rnhsy(Pub.GetFormatString(j.getInt(jj, index, 4), m_lMultiples, 2) + "%");
							} else if (TztStockType.IsOutFundStockType(m_bLocalStockType)) {
								index = 18;
								// 最近一周
								int value = j.getInt(jj, index, 4);
								pLayoutCallBack.getStockData().setStock_weekupflow(Pub.GetFormatString(value, 2, 2) + "%");
								pLayoutCallBack.getStockData().setColor_Stock_weekupflow(value > 0 ? Pub.UpPriceColor : Pub.DownPriceColor);
								index += 4; // 最近一个月
								value = j.getInt(jj, index, 4);
								pLayoutCallBack.getStockData().setStock_monthupflow(Pub.GetFormatString(value, 2, 2) + "%");
								pLayoutCallBack.getStockData().setColor_Stock_monthupflow(value > 0 ? Pub.UpPriceColor : Pub.DownPriceColor);
							}
						}
					}
				}
			}

			byte[] ansBin = j.Ans.GetBytes("Grid");
			if (ansBin != null) {
				ansBin = Base64.decode(ansBin, 0, ansBin.length, Base64.DEFAULT);
			}
			lensize = ansBin == null ? -1 : ansBin.length;
			// Without a Grid, this returns true and skips CaltAfterGetData.
			if (lensize < 0) {
				return true;
			}
			int nLastStartPos = 0;
			int nLastEndPos = j.errorNo;
			int offset = 0;
			Vector<String> m_vShowAllDate = new Vector<String>();// 与前一条日期重复的位置

			// 读取每条记录的日期
			int[] nDate = new int[j.errorNo];
			// Each Grid record is 24 bytes: date, open, high, low, close and volume, 4 bytes each.
			// All dates are read first so that repeated dates can be counted before any array is
			// sized.
			for (int i = 0; i < j.errorNo; i++) {
				nDate[i] = j.getInt(ansBin, offset, 4);
				offset += 24;
			}

			if (m_TechData == null) {
				// 第一次
				m_nAnsCount = m_nStartPos + j.errorNo;
				nLastEndPos = j.errorNo;
				// A repeated positive date is not stored, so the array is sized without it. For
				// example, 10 records with one repeat give 9 slots.
				for (int i = 1; i < j.errorNo; i++) {
					if (nDate[i] > 0 && nDate[i - 1] == nDate[i]) {
						m_vShowAllDate.add("" + i);
					}
				}
				m_nAnsCount -= m_vShowAllDate.size();
				m_TechData = new TechData(m_nAnsCount);

				if (pageData.m_nPageType == 1606) {
					m_canvas.createReq(false);
				}
				offset = 0;

			} else {
				// 不是第一次
				if (!j.IsBg) {
					for (int i = 0; i < j.errorNo; i++) {
						// The count is cut to the last record whose date equals the first stored
						// date, so only records before the stored data are kept.
						if (nDate[i] == m_TechData.m_lDate[0]) {
							j.errorNo = i;
						}
					}
					m_nAnsCount += j.errorNo;
					nLastEndPos = j.errorNo;
					for (int i = 1; i < j.errorNo; i++) {
						if (nDate[i] > 0 && nDate[i - 1] == nDate[i]) {
							m_vShowAllDate.add("" + i);
						}
					}
					m_nAnsCount -= m_vShowAllDate.size();
					offset = 0;
				} else {
					// 后台刷新 查找本地最后一条日期在返回数据中的位置
					int iPos = -1;
					// iPos is the first record matching the last stored bar. That record
					// overwrites the last stored slot, and the later records are appended after
					// it.
					for (int i = 0; i < j.errorNo; i++) {
						if (nDate[i] == m_TechData.m_lDate[m_TechData.m_lDate.length - 1]) {
							j.errorNo -= i;
							if (iPos < 0) {
								iPos = i;
							}
						}
					}

					// 赋值到m_TechData 的偏移
					nLastStartPos = m_nAnsCount - 1;
					// The minus one is there because the matching record replaces a bar instead of
					// adding one. For example, with 100 stored bars and a match at index 2 of 5,
					// slots 99 to 101 are written and the count becomes 102.
					m_nAnsCount = m_nAnsCount + j.errorNo - 1;
					nLastEndPos = m_nAnsCount;
					for (int i = 1; i < j.errorNo; i++) {
						if (nDate[i - 1] == nDate[i]) {
							m_vShowAllDate.add("" + i);
						}
					}
					m_nAnsCount -= m_vShowAllDate.size();
					// Skip the iPos records before the match, 24 bytes each.
					offset = iPos * 24;
				}
				int m_diff = j.IsBg ? 0 : j.errorNo;
				// The arrays grow only for a background refresh. The old data is copied to slot 0
				// on, and the cached results and positions are dropped because they were built
				// from the old arrays.
				if (m_diff == 0 && m_TechData.m_lDate.length < m_nAnsCount) {
					m_pResultData = null;
					m_pXYPos = null;
					TechData temp = m_TechData;
					m_TechData = null;
					m_TechData = new TechData(m_nAnsCount);
					int sub = temp.m_lDate.length;
					System.arraycopy(temp.m_lDate, 0, m_TechData.m_lDate, m_diff, sub);
					temp.m_lDate = null;
					System.arraycopy(temp.m_lOpenPrice, 0, m_TechData.m_lOpenPrice, m_diff, sub);
					temp.m_lOpenPrice = null;
					System.arraycopy(temp.m_lMaxPrice, 0, m_TechData.m_lMaxPrice, m_diff, sub);
					temp.m_lMaxPrice = null;
					System.arraycopy(temp.m_lMinPrice, 0, m_TechData.m_lMinPrice, m_diff, sub);
					temp.m_lMinPrice = null;
					System.arraycopy(temp.m_lClosePrice, 0, m_TechData.m_lClosePrice, m_diff, sub);
					temp.m_lClosePrice = null;
					System.arraycopy(temp.m_lTotal, 0, m_TechData.m_lTotal, m_diff, sub);
					temp.m_lTotal = null;
					System.arraycopy(temp.m_lDpcw, 0, m_TechData.m_lDpcw, m_diff, sub);
					temp.m_lDpcw = null;
					System.arraycopy(temp.m_lSettlementPrice, 0, m_TechData.m_lSettlementPrice, m_diff, sub);
					temp.m_lSettlementPrice = null;

					//颜色
					System.arraycopy(temp.m_lColors, 0, m_TechData.m_lColors, m_diff, sub);
					temp.m_lColors = null;

					System.arraycopy(temp.m_lGzzlDh, 0, m_TechData.m_lGzzlDh, m_diff, sub);
					temp.m_lGzzlDh = null;
					System.arraycopy(temp.m_lGzzlSh, 0, m_TechData.m_lGzzlSh, m_diff, sub);
					temp.m_lGzzlSh = null;
					System.arraycopy(temp.m_lGzzlZh, 0, m_TechData.m_lGzzlZh, m_diff, sub);
					temp.m_lGzzlZh = null;
					System.arraycopy(temp.m_lGzzlZl, 0, m_TechData.m_lGzzlZl, m_diff, sub);
					temp.m_lGzzlZl = null;
					System.arraycopy(temp.m_lGzzlJz, 0, m_TechData.m_lGzzlJz, m_diff, sub);
					temp.m_lGzzlJz = null;


					System.arraycopy(temp.m_lGzzlDhColors, 0, m_TechData.m_lGzzlDhColors, m_diff, sub);
					temp.m_lGzzlDhColors = null;
					System.arraycopy(temp.m_lGzzlShColors, 0, m_TechData.m_lGzzlShColors, m_diff, sub);
					temp.m_lGzzlShColors = null;
					System.arraycopy(temp.m_lGzzlZhColors, 0, m_TechData.m_lGzzlZhColors, m_diff, sub);
					temp.m_lGzzlZhColors = null;
					System.arraycopy(temp.m_lGzzlZlColors, 0, m_TechData.m_lGzzlZlColors, m_diff, sub);
					temp.m_lGzzlZlColors = null;

					if (temp.m_pBS != null) {
						System.arraycopy(temp.m_pBS, 0, m_TechData.m_pBS, m_diff, sub);
					}
					temp.m_pBS = null;

					// Put the selection on the last bar of the current page.
					m_nSelIndex = m_nAnsCount - m_nPageSize * m_nPageIndex - 1;
				}
			}
			// The volume multiplier is at least 1, so a missing or zero field does not zero every
			// volume.
			int vol = Math.max(1, j.Ans.GetInt("Volume"));
			for (int i = nLastStartPos, m = 0; i < nLastEndPos; i++) {
				m_TechData.m_lDate[i - m] = j.getInt(ansBin, offset, 4);
				offset += 4;

				m_TechData.m_lOpenPrice[i - m] = j.getInt(ansBin, offset, 4);
				// A zero price is filled from the bar before it: open from the previous close, and
				// the others from the same field. Slot 0 is left as read.
				if (i - m > 0 && m_TechData.m_lOpenPrice[i - m] == 0) {
					m_TechData.m_lOpenPrice[i - m] = m_TechData.m_lClosePrice[i - 1 - m];
				}
				offset += 4;

				m_TechData.m_lMaxPrice[i - m] = j.getInt(ansBin, offset, 4);
				if (i - m > 0 && m_TechData.m_lMaxPrice[i - m] == 0) {
					m_TechData.m_lMaxPrice[i - m] = m_TechData.m_lMaxPrice[i - 1 - m];
				}
				offset += 4;

				m_TechData.m_lMinPrice[i - m] = j.getInt(ansBin, offset, 4);
				if (i - m > 0 && m_TechData.m_lMinPrice[i - m] == 0) {
					m_TechData.m_lMinPrice[i - m] = m_TechData.m_lMinPrice[i - 1 - m];
				}
				offset += 4;

				m_TechData.m_lClosePrice[i - m] = j.getInt(ansBin, offset, 4);
				if (i - m > 0 && m_TechData.m_lClosePrice[i - m] == 0) {
					m_TechData.m_lClosePrice[i - m] = m_TechData.m_lClosePrice[i - 1 - m];
				}
				offset += 4;

				m_TechData.m_lTotal[i - m] = (long) j.getLong(ansBin, offset, 4)* vol;
				offset += 4;

				// 重复日期的记录由下一条覆盖
				if (i > 0 && m_vShowAllDate.size() > m && i == Pub.parseInt(m_vShowAllDate.elementAt(m))) {
					m++;
				}
			}

			// 有新数据
			if (nLastStartPos < nLastEndPos) {

				m_bLocalStockType = j.Ans.GetInt("NewMarketNo");
				if (TztStockType.IsOutFundStockType(m_bLocalStockType)) {
					// 场外基金
					m_nKLineWidthIndex = 2;
				}

				if (m_lFirstLineClosePrice <= 0) {
					m_lFirstLineClosePrice = Pub.parseLong(j.Ans.GetString("ContactID"));
				}

				// 结算价
				byte[] ans_AccountList = j.Ans.GetBytes("AccountList");
				if (ans_AccountList != null) {
					ans_AccountList = Base64.decode(ans_AccountList, 0, ans_AccountList.length, Base64.DEFAULT);
				}
				lensize = ans_AccountList == null ? -1 : ans_AccountList.length;
				if (lensize > 0) {
					int offset2 = 0;
					// Each value is 4 bytes per bar, indexed from nLastStartPos.
					for (int i = nLastStartPos; i < nLastEndPos; i++) {
						m_TechData.m_lSettlementPrice[i] = j.getInt(ans_AccountList, offset2, 4);// 结算
						offset2 += 4;
					}
				}

				String level = j.Ans.GetString("level");
				byte[] ans_level2bin = j.Ans.GetBytes("level2bin");
				if (ans_level2bin != null) {
					ans_level2bin = Base64.decode(ans_level2bin, 0, ans_level2bin.length, Base64.DEFAULT);
				}
				lensize = ans_level2bin == null ? -1 : ans_level2bin.length;
				boolean isShowZzgz = false;
				// Level-2 fields are read only when level is "2" and the data is not empty. Each
				// bar holds four 4-byte values, and each value updates the shared maximum.
				if (level != null && level.equals("2")) {
					isShowZzgz = true;
				}

				if (isShowZzgz) {
					if (lensize > 0) {
						int nOffset=0;
						for (int i = nLastStartPos; i < nLastEndPos; i++) {
							m_TechData.m_lGzzlZl[i]=j.getInt(ans_level2bin, nOffset, 4);
							nOffset += 4;
							setZlgzMax(m_TechData.m_lGzzlZl[i]);

							m_TechData.m_lGzzlDh[i]=j.getInt(ans_level2bin, nOffset, 4);
							nOffset += 4;
							setZlgzMax(m_TechData.m_lGzzlDh[i]);

							m_TechData.m_lGzzlZh[i]=j.getInt(ans_level2bin, nOffset, 4);
							nOffset += 4;
							setZlgzMax(m_TechData.m_lGzzlZh[i]);

							m_TechData.m_lGzzlSh[i]=j.getInt(ans_level2bin, nOffset, 4);
							nOffset += 4;
							setZlgzMax(m_TechData.m_lGzzlSh[i]);

							m_TechData.m_lGzzlJz[i]=m_TechData.m_lGzzlZl[i]+m_TechData.m_lGzzlDh[i];

							m_TechData.m_lGzzlZlColors[i]=setZlgzColors(m_TechData.m_lGzzlZl[i]);
							m_TechData.m_lGzzlDhColors[i]=setZlgzColors(m_TechData.m_lGzzlDh[i]);
							m_TechData.m_lGzzlZhColors[i]=setZlgzColors(m_TechData.m_lGzzlZh[i]);
							m_TechData.m_lGzzlShColors[i]=setZlgzColors(m_TechData.m_lGzzlSh[i]);

						}
					}
				}


				// 净仓占比
				byte[] ans_Account = j.Ans.GetBytes("Account");
				if (ans_Account != null) {
					ans_Account = Base64.decode(ans_Account, 0, ans_Account.length, Base64.DEFAULT);
				}
				lensize = ans_Account == null ? -1 : ans_Account.length;
				if (lensize > 0) {
					m_bIsJczb = true;
					offset = 0;
					for (int i = nLastStartPos; i < nLastEndPos; i++) {
						long foo = j.getInt(ans_Account, offset, 1);
						offset++;

						// Code 0 uses the font color, 1 the up color, 2 a fixed color, and
						// anything else the down color.
						m_TechData.m_lColors[i] = foo == 0 ? fontColor :( foo == 1 ? Pub.UpPriceColor :( foo == 2 ? -22016 :Pub.DownPriceColor));// 净仓颜色
					}
				} else {
					m_bIsJczb = false;
					m_bIsShowJczb = false;
				}
				m_bIsDpcw = false;
				int iii = j.Ans.GetInt("AccountIndex");
				// A positive AccountIndex hands the response to the top quote panel for the
				// configured layout, followed by dealAfterGetData with an empty Req.
				if (iii > 0) {
					if (Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendUseNewTopLayout()) {
						if (pLayoutCallBack.getNewTopQuote() != null) {
							pLayoutCallBack.getNewTopQuote().getLonNow(j);
							pLayoutCallBack.getNewTopQuote().dealAfterGetData(new Req(0, 0, null));
						}
					} else {
						if (pLayoutCallBack.getTopQuote() != null) {
							pLayoutCallBack.getTopQuote().getLonNow(j);
							pLayoutCallBack.getTopQuote().dealAfterGetData(new Req(0, 0, null));
						}
					}
				}
				try {
					ans_AccountList = j.Ans.GetBytes("price");
					if (ans_AccountList != null) {
						byte[] bin = Base64.decode(ans_AccountList, 0, ans_AccountList.length, Base64.DEFAULT);
						if (j.IsBg) {
							// A background refresh writes the bytes into the tail of m_lYear, with
							// the last byte in the last slot. Otherwise the array is replaced.
							for (int n = bin.length; n > 0; n--) {
								m_TechData.m_lYear[m_TechData.m_lYear.length - n] = bin[n - 1];
							}
						}
						else {
							m_TechData.m_lYear = bin;
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			// Any exception is logged, and the method still returns true.
			CaltAfterGetData();
		} catch (Exception ex) {
			TztLog.e("error", TztLog.getStackTraceString(ex));
		}

		return true;
	}
}
