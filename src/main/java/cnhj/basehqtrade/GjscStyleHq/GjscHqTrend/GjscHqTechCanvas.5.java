package cnhj.basehqtrade.GjscStyleHq.GjscHqTrend;
import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;

import com.zalravel.android.simple.Interface.CanvasInterface;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.operatstruct.TztStockType;
import java.util.Vector;

public class GjscHqTechCanvas extends GjscHqTechBase {
	public TechData m_TechData = null;
	public TechResultData m_pResultData = null; // 结果数据
	public TechXYPos m_pXYPos = null; // 坐标数据

	// 筹码分布
	public ZFXFTechYunChouWeiWouData m_cZFXFTechYunChouWeiWouData = null;// 查询数据
	public ZFXFResultYunChouWeiWouData m_cZFXFResultData = null; // 处理后数据；主要将树祖、数据时间一致

	public int m_nPageIndex; // 当前页
	public int m_nPageCount; // 总页数
	public int m_nDispStartPos; // 开始点位置
	public int m_nEndPos;//历史均价用
	public int m_nPageSize; // 每页显示数量
	public CanvasInterface m_canvas;

	private Vector<DateRect> m_rectMap = new Vector<DateRect>();

	private class DateRect {
		protected CRect m_rect;
		protected String m_date;

		public DateRect(long date, CRect rect) {
			m_rect = rect;
			m_date = date + "";
		}
	}

	private void InBsPoint(int x, int y, int nIndex) {
		// The loop walks a copy, so changes to m_rectMap while it runs do not affect it. A hit
		// needs both the date at nIndex and x inside the rect's left..right, both ends inclusive.
		Vector c = (Vector) m_rectMap.clone();

		boolean bIn = false;
		DateRect rect = null;
		for (int i = 0; i < c.size(); i++) {

			rect = (DateRect) c.elementAt(i);
			if (rect.m_date.equals(m_TechData.m_lDate[nIndex] + "")) {

				if (x >= rect.m_rect.left && x <= rect.m_rect.right) {
					bIn = true;
					break;
				}
			}

		}

		// bIn is set only on break, so rect here is the matching entry.
		if (bIn) {

			if (rect != null) {
				TztDealPassParam.SetParam("PARAM_DATE", rect.m_date);
			}

			// 调用买卖点通讯
			m_canvas.createReq(true);
		}
	}

	/**
	 * 是否点在左右翻页的区域内,在区域内返回true
	 */
	public boolean ZuoYouFanYe(int nX, int nY) {
		// 向前翻页(左翻页)
		String date = "20111234";
		// The edge zone is as wide as an eight-character date string. Taps in that width at the
		// left edge page back, and taps in that width at the right edge page forward.
		int left = (int) getStringWidth(date);
		int top = m_rVolume.bottom;
		int bottom = m_pBodyRect.bottom;
		// Any tap in the band between the volume area bottom and the body bottom returns true,
		// even when it is not in either edge zone.
		if (nY >= top && nY <= bottom) {
			if (nX <= left) {
				// For example, m_nAnsCount 300, page size 60 and page index 1 give 300 - 120 =
				// 180.
				m_nSelIndex = m_nAnsCount - m_nPageSize * (m_nPageIndex + 1);
				onKeyUp(21);
			} else if (nX >= GetBodyWidth() - left) {
				// This is the last shown bar, for example start 100 and length 60 give 159.
				m_nSelIndex = m_nDispStartPos + CaltDispLen() - 1;
				onKeyUp(22);
			}
			return true;
		}
		return false;
	}

	public long[] getTechDate() {
		return m_TechData.m_lDate;
	}

	/**
	 * 设置BS点的信息
	 */
	public void setTechDate(String pBS[]) {
		m_TechData.m_pBS = pBS;
	}

	/**
	 * 创建请求
	 */
	@Override
	public void createReq(boolean bBg) {

		m_bHaveSending = true;

		if (Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTeachShowKLineSet()) {
			m_lMaxPrice = 0;
			m_lMinPrice = 0;
			CalculatKIndicateMaxDay();
			m_nEndPos = getReqCount(0);// 历史均价用
			m_dealinfo = null;
		}
		
		Req hReq = new Req(64, 0, this);
		hReq.IsBg = bBg;
		hReq.sendData();
	}

	/**
	 * 创建请求
	 */
	@Override
	public void createBackReq(boolean bBg) {
		// The line is hidden and the base reset runs before the new request goes out in the
		// background.
		ShowLineFalse();
		super.createBackReq(bBg);
		createReq(true);
	}

	/**
	 * 重新设置页面大小
	 */
	@Override
	public void ResizePage(CRect pRect, String newCode) {

		if (pRect != null) {
			m_pBodyRect = pRect;
		}

		// For the same non-empty code, only the layout and data are rebuilt. For a new code, stock
		// info is refreshed and the scroll area is reset.
		if (!Pub.IsStringEmpty(m_CurrStockCode)
				&& m_CurrStockCode.equals(newCode)) {// 本地存在，并且当前没变
			if (m_CurrStockCode.equals(newCode)) {
				CalculatRect();

				initData();
				m_pNewHqBitmap.onDoDraw();
			}
		} else {
			if (!m_CurrStockCode.equals(newCode)) {
				m_CurrStockCode = newCode;
			}

			CalculatRect();
			RefreshTradeStockInfo();

			setScrollRect();

			m_pNewHqBitmap.onDoDraw();
		}
	}

	private void CalculatDpcw(TechData pTech, CRect rValue, int nBeginPos, int nDispLen) {
		if (nDispLen == 0 || pTech == null) {
			return;
		}
		// m_lDpcw is drawn on a 0..100 scale. For example, a height of 250 gives a step of 2, so a
		// value of 50 sits 100 px above the bottom. The step is truncated, so heights under 100
		// give 0.
		int m_rRect = rValue.Height() / 100;
		int rLineBottom = rValue.top + rValue.Height();

		int j = 0;
		for (int i = nBeginPos; i < (nBeginPos + nDispLen); i++, j++) {
			m_pResultData.m_iLine1[j] = pTech.m_lDpcw[i];
			m_pXYPos.m_yiLine1[j] = (int) (rLineBottom - m_rRect
					* pTech.m_lDpcw[i]);
		}
	}

	/**
	 * 计算指标
	 */
	public void CalculatIndicate() {
		// 数据为空,推出
		if (m_pResultData == null) {
			return;
		}

		// 初始化
		m_pResultData.m_iLine1 = null;
		m_pResultData.m_iLine2 = null;
		m_pResultData.m_iLine3 = null;

		m_pResultData.m_iLine1 = new long[CaltDispLen()];
		m_pResultData.m_iLine2 = new long[CaltDispLen()];
		m_pResultData.m_iLine3 = new long[CaltDispLen()];
		try {
			int nKLiIndicate;
			// Page types 1604 and 1606 skip the indicator but still get CalculatRealTimeHQ.
			if (pageData.m_nPageType != 1604
					&& pageData.m_nPageType != 1606) {
				// 经典字段
				if (m_bIsShowJczb && m_bIsDpcw) {
					CalculatDpcw(m_TechData, m_rVolume, m_nDispStartPos,
							CaltDispLen());
				} else {

					// 正常K线
					nKLiIndicate = Rc.GetIns().m_nKlineIndicate;

					switch (nKLiIndicate) {
					case 3:
						CalculatVolume(m_TechData, m_rVolume, m_nDispStartPos,
								CaltDispLen(), m_lMaxVolume);
						break;
					case 4:
						CalculatMACD(m_TechData, m_nDispStartPos, CaltDispLen(),
								CalculatIndicateCircles(nKLiIndicate));
						break;
					case 5:
						CalculatKDJ(m_TechData, m_nDispStartPos, CaltDispLen(),
								CalculatIndicateCircles(nKLiIndicate));
						break;
					case 6:
						CalculatRSI(m_TechData, m_nDispStartPos, CaltDispLen(),
								CalculatIndicateCircles(nKLiIndicate));
						break;
					case 7:
						CalculatWR(m_TechData, m_nDispStartPos, CaltDispLen(),
								CalculatIndicateCircles(nKLiIndicate));
						break;
					case 8:
						CalculatPSY(m_TechData, m_nDispStartPos, CaltDispLen(),
								CalculatIndicateCircles(nKLiIndicate));
						break;
					case 9:
						CalculatBOLL(m_TechData, m_nDispStartPos, CaltDispLen(),
								CalculatIndicateCircles(nKLiIndicate));
						break;
					case 10:
						CalculatCCI(m_TechData, m_nDispStartPos, CaltDispLen(),
								CalculatIndicateCircles(nKLiIndicate));
						break;
					case 11:
						CalculatROC(m_TechData, m_nDispStartPos, CaltDispLen(),
								CalculatIndicateCircles(nKLiIndicate));
						break;
					case 12:
						CalculatASI(m_TechData, m_nDispStartPos, CaltDispLen(),
								CalculatIndicateCircles(nKLiIndicate));
						break;
					case 13:
						CalculatWVAD(m_TechData, m_nDispStartPos, CaltDispLen(),
								CalculatIndicateCircles(nKLiIndicate));
						break;
					case 14:
						CalculatBIAS(m_TechData, m_nDispStartPos, CaltDispLen(),
								CalculatIndicateCircles(nKLiIndicate));
						break;
					case 15:
						CalculatEMV(m_TechData, m_nDispStartPos, CaltDispLen(),
								CalculatIndicateCircles(nKLiIndicate));
						break;
					case 16:
						CalculatDMI(m_TechData, m_nDispStartPos, CaltDispLen(),
								CalculatIndicateCircles(nKLiIndicate));
						break;
					case 17:
						CalculatDMA(m_TechData, m_nDispStartPos, CaltDispLen(),
								CalculatIndicateCircles(nKLiIndicate));
						break;
					case 18:
						CalculatTRIX(m_TechData, m_nDispStartPos, CaltDispLen(),
								CalculatIndicateCircles(nKLiIndicate));
						break;
					case 19:
						CalculatBRAR(m_TechData, m_nDispStartPos, CaltDispLen(),
								CalculatIndicateCircles(nKLiIndicate));
						break;
					case 20:
						CalculatVR(m_TechData, m_nDispStartPos, CaltDispLen(),
								CalculatIndicateCircles(nKLiIndicate));
						break;
					case 21:
						CalculatOBV(m_TechData, m_nDispStartPos, CaltDispLen(),
								CalculatIndicateCircles(nKLiIndicate));
						break;

					// An unknown indicator falls back to volume (3). Case 3 is handled, so this
					// recursion goes only one level deep.
					default:
						// 默认是成交量
						Rc.GetIns().m_nKlineIndicate = 3;
						CalculatIndicate();
						break;
					}
				}
			}
			CalculatRealTimeHQ();

		} catch (Exception e) {

			// On failure it retries once with volume. If volume itself fails, the exception is
			// dropped, which ends the recursion.
			if (Rc.GetIns().m_nKlineIndicate != 3) {
				Rc.GetIns().m_nKlineIndicate = 3;

				CalculatIndicate();
			}
		}
	}

	private void CalculatMaxMin(TechData pData, int nBeginPos, int nDispLength) {
		if (pData == null) {
			return;
		}
		int nMin = 0;
		long lPreValues = 0; // 区间内收盘价之和

		// Period columns start at index 2. Entries of "-1" and periods below 1 are skipped.
		for (int j = 2; j <= record.m_nKIndicate[2].length - 1; j++) {
			if (record.m_nKIndicate[2][j].equals("-1")) {
				continue;
			} else {
				int nDay = Pub.parseInt(record.m_nKIndicate[2][j]);
				if (nDay < 1) {
					continue;
				}
				int nMaxDay = nDay;
				lPreValues = 0;
				nMin = 0;
				int nBegin = 0;
				// The window starts nMaxDay-1 bars before the first shown bar, so that bar already
				// has a full average. For example, begin 100 and period 5 give 96..100. When too
				// few bars precede it, summing starts at 0.
				if (nBeginPos - nMaxDay >= 0) {
					nBegin = nBeginPos - (nMaxDay - 1);
				}
				for (int i = nBegin; i < nBeginPos + nDispLength; i++) {
					nMin++;

					lPreValues = lPreValues + pData.m_lClosePrice[i];

					long lAverage;
					if (nMin == nMaxDay) {
						lAverage = lPreValues / nMaxDay;
					} else if (nMin > nMaxDay) {
						// This keeps a sliding sum by dropping the bar that leaves the window.
						lPreValues = lPreValues - pData.m_lClosePrice[i - nMaxDay];
						lAverage = lPreValues / nMaxDay;
					} else {
						continue;
					}

					if (lAverage > m_lMaxPrice) {
						m_lMaxPrice = lAverage;
					}

					// This only widens the range set in initRect and never narrows it.
					if (lAverage < m_lMinPrice) {
						m_lMinPrice = lAverage;
					}

				}
			}
		}
	}

	/**
	 * 初始化数据
	 */
	private void initRect() {
		if (m_TechData == null) {
			return;
		}

		m_nPageSize = getPageSize("");

		// 计算出第一个位置
		m_nPageCount = CaltPageCount();

		// An index equal to the count is allowed.
		if (m_nPageIndex >= m_nPageCount) {
			m_nPageIndex = m_nPageCount;
		}

		// 计算出开始位置
		m_nDispStartPos = CaltDispStartPos();
		try {
			// The base price is the close just before the first shown bar, or that bar itself at
			// position 0. On error the old value stays and the error is logged.
			m_lYesterdayClosePrice = m_TechData.m_lClosePrice[m_nDispStartPos
					- (m_nDispStartPos > 0 ? 1 : 0)];
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		m_pResultData = null;
		m_pResultData = new TechResultData(CaltDispLen());
		m_pXYPos = null;
		m_pXYPos = new TechXYPos(CaltDispLen());

		// 每个区间的显示根数
		getEveryQuJian();

		// 最大最小值初始化
		boolean bKYFStock = TztStockType
				.IsHuoBiOutFundStockType(m_bLocalStockType);
		m_lMaxPrice = 0;
		m_lMinPrice = 0;
		m_lMaxVolume = 0;

		if (m_TechData != null) {
			int j = 0;
			for (int i = m_nDispStartPos; i < (m_nDispStartPos + CaltDispLen()); i++, j++) {
				// For this stock type the range covers both close and m_lTotal values, not high
				// and low.
				if (bKYFStock) {
					if ((m_TechData.m_lClosePrice[i] > m_lMaxPrice)) {
						m_lMaxPrice = m_TechData.m_lClosePrice[i];
					}

					if ((m_TechData.m_lTotal[i] > m_lMaxPrice)) {
						m_lMaxPrice = m_TechData.m_lTotal[i];
					}

					// A minimum of 0 counts as unset, so the first value seeds it.
					if (m_TechData.m_lClosePrice[i] < m_lMinPrice
							|| m_lMinPrice == 0) {
						m_lMinPrice = m_TechData.m_lClosePrice[i];
					}

					if (m_TechData.m_lTotal[i] < m_lMinPrice || m_lMinPrice == 0) {
						m_lMinPrice = m_TechData.m_lTotal[i];
					}
				} else {
					if (m_TechData.m_lMaxPrice[i] > m_lMaxPrice) {
						m_lMaxPrice = m_TechData.m_lMaxPrice[i];
					}

					if ((m_TechData.m_lMinPrice[i] < m_lMinPrice || m_lMinPrice == 0)) {
						m_lMinPrice = m_TechData.m_lMinPrice[i];
					}
				}

				if (m_TechData.m_lTotal[i] > m_lMaxVolume) {
					m_lMaxVolume = m_TechData.m_lTotal[i];
				}

				// 初始化数据
				m_pResultData.m_lDate[j] = m_TechData.m_lDate[i];
				m_pResultData.m_lOpenPrice[j] = m_TechData.m_lOpenPrice[i];
				m_pResultData.m_lMaxPrice[j] = m_TechData.m_lMaxPrice[i];
				m_pResultData.m_lMinPrice[j] = m_TechData.m_lMinPrice[i];
				m_pResultData.m_lClosePrice[j] = m_TechData.m_lClosePrice[i];
				m_pResultData.m_lTotal[j] = m_TechData.m_lTotal[i];
			}
		}

		// This keeps a spread of at least 4. For example, max 100 and min 98 become min 96.
		if (m_lMaxPrice < m_lMinPrice + 4) {
			// 最大值与最小值相差不足4时，最小值取最大值减4
			m_lMinPrice = m_lMaxPrice - 4;
		}
		// 最大最小值显示位置
		if (Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout
				.isTechShowMaxMinLocation()) {
			// The K-line bounds are saved before CalculatMaxMin widens the range to include moving
			// averages.
			m_lKLineMinPrice = m_lMinPrice;
			m_lKLineMaxPrice = m_lMaxPrice;

			CalculatMaxMin(m_TechData, m_nDispStartPos, CaltDispLen());
		}

		if (record.m_bZFXFYunChouWeiWou == 1) {
			m_cZFXFResultData = null;
			m_cZFXFResultData = new ZFXFResultYunChouWeiWouData(CaltDispLen());

			if (m_cZFXFTechYunChouWeiWouData != null) {
				// 获取当前K线的第一个周期起始坐标
				int nIndex = 0;
				// This takes the last entry whose date equals the first shown date. With no match
				// it stays 0.
				for (int i = 0; i < m_cZFXFTechYunChouWeiWouData.m_lDate.length; i++) {
					if (m_cZFXFTechYunChouWeiWouData.m_lDate[i] == m_pResultData.m_lDate[0]) {
						nIndex = i;
					}
				}
				try {
					for (int i = 0; i < m_pResultData.m_lDate.length; i++) {
						// Both series are walked in step, and nIndex advances only on a date
						// match. Bars without a match are zeroed, except the two trend lines,
						// which carry the previous value forward (or entry 0).
						if ((nIndex < m_cZFXFTechYunChouWeiWouData.m_lDate.length)
								&& m_cZFXFTechYunChouWeiWouData.m_lDate[nIndex] == m_pResultData.m_lDate[i]) {
							m_cZFXFResultData.m_lDate[i] = m_cZFXFTechYunChouWeiWouData.m_lDate[nIndex];
							m_cZFXFResultData.m_A1[i] = m_cZFXFTechYunChouWeiWouData.m_A1[nIndex];
							m_cZFXFResultData.m_A7[i] = m_cZFXFTechYunChouWeiWouData.m_A7[nIndex];
							m_cZFXFResultData.m_A13[i] = m_cZFXFTechYunChouWeiWouData.m_A13[nIndex];
							m_cZFXFResultData.m_lXiaQuShiXian[i] = m_cZFXFTechYunChouWeiWouData.m_lXiaQuShiXian[nIndex];
							m_cZFXFResultData.m_lShangQuShiXian[i] = m_cZFXFTechYunChouWeiWouData.m_lShangQuShiXian[nIndex];
							m_cZFXFResultData.m_lChanKaoJia[i] = m_cZFXFTechYunChouWeiWouData.m_lChanKaoJia[nIndex];
							m_cZFXFResultData.m_NewPr1[i] = m_cZFXFTechYunChouWeiWouData.m_NewPr1[nIndex];
							m_cZFXFResultData.m_NewPr2[i] = m_cZFXFTechYunChouWeiWouData.m_NewPr2[nIndex];
							m_cZFXFResultData.m_NewPr3[i] = m_cZFXFTechYunChouWeiWouData.m_NewPr3[nIndex];
							m_cZFXFResultData.m_NewPr4[i] = m_cZFXFTechYunChouWeiWouData.m_NewPr4[nIndex];
							m_cZFXFResultData.m_NewPr6[i] = m_cZFXFTechYunChouWeiWouData.m_NewPr6[nIndex];
							m_cZFXFResultData.m_NewPr7[i] = m_cZFXFTechYunChouWeiWouData.m_NewPr7[nIndex];
							m_cZFXFResultData.m_lNum1[i] = m_cZFXFTechYunChouWeiWouData.m_lNum1[nIndex];
							m_cZFXFResultData.m_lNum2[i] = m_cZFXFTechYunChouWeiWouData.m_lNum2[nIndex];
							m_cZFXFResultData.m_lNum3[i] = m_cZFXFTechYunChouWeiWouData.m_lNum3[nIndex];
							m_cZFXFResultData.m_lNum4[i] = m_cZFXFTechYunChouWeiWouData.m_lNum4[nIndex];
							m_cZFXFResultData.m_lShangJiaTou[i] = m_cZFXFTechYunChouWeiWouData.m_lShangJiaTou[nIndex];
							m_cZFXFResultData.m_lXiaJiaTou[i] = m_cZFXFTechYunChouWeiWouData.m_lXiaJiaTou[nIndex];
							nIndex++;
						} else {
							m_cZFXFResultData.m_lDate[i] = 0;
							m_cZFXFResultData.m_A1[i] = 0;
							m_cZFXFResultData.m_A7[i] = 0;
							m_cZFXFResultData.m_A13[i] = 0;
							m_cZFXFResultData.m_lXiaQuShiXian[i] = m_cZFXFTechYunChouWeiWouData.m_lXiaQuShiXian[nIndex - 1 >= 0 ? nIndex - 1
									: 0];
							m_cZFXFResultData.m_lShangQuShiXian[i] = m_cZFXFTechYunChouWeiWouData.m_lShangQuShiXian[nIndex - 1 >= 0 ? nIndex - 1
									: 0];
							m_cZFXFResultData.m_lChanKaoJia[i] = 0;
							m_cZFXFResultData.m_NewPr1[i] = 0;
							m_cZFXFResultData.m_NewPr2[i] = 0;
							m_cZFXFResultData.m_NewPr3[i] = 0;
							m_cZFXFResultData.m_NewPr4[i] = 0;
							m_cZFXFResultData.m_NewPr6[i] = 0;
							m_cZFXFResultData.m_NewPr7[i] = 0;
							m_cZFXFResultData.m_lShangJiaTou[i] = 0;
							m_cZFXFResultData.m_lXiaJiaTou[i] = 0;
							m_cZFXFResultData.m_lNum1[i] = 0;
							m_cZFXFResultData.m_lNum2[i] = 0;
							m_cZFXFResultData.m_lNum3[i] = 0;
							m_cZFXFResultData.m_lNum4[i] = 0;
						}
					}
					// The scale uses the widened price range, so this must run after
					// CalculatMaxMin.
					ZFXFCalculatQuanXian(m_cZFXFResultData, m_rPrice,
							m_nDispStartPos, CaltDispLen(), m_lMaxPrice
									- m_lMinPrice);
				} catch (Exception e) {
				}
			}
		}

	}

}
