package com.zalravel.android.simple.ui;

import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.TrendBase;
import com.zalravel.android.simple.struct.CRect;

// Computes pixel positions and indicator series (price averages, volume, MACD, KDJ, RSI, WR and PSY)
// for the technical chart. Uses these members declared elsewhere in the class:
//   int m_lMultiples;
//   long m_lMinPrice;
//   long m_lMaxPrice;
//   int m_nAnsCount;
//   record (holds m_nKIndicate, the indicator period table)
//   int CalculatVerPlus(int height, long range);
public class TechCanvas extends TrendBase {
	/*
	 * 计算X坐标
	 */
	public void CalculatXPos(CRect rect, int lStart, int lCount, int unit) {
		// A unit of 1 gives no offset; otherwise X is the centre of each bar slot. For example,
		// left 10 and unit 6 give x = 14, 20, 26 and so on.
		int X = unit == 1 ? 0 : (unit / 2);
		int No = 0;
		int Start = rect.left + X + 1;
		// Writes lCount entries starting at index 0, so m_x must hold at least lCount.
		for (int i = lStart; i < lStart + lCount; i++, No++) {
			if (i == lStart)
				m_pXYPos.m_x[No] = Start;
			else
				m_pXYPos.m_x[No] = m_pXYPos.m_x[No - 1] + unit;
		}
	}
	public ZFXFResultYunChouWeiWouData m_cZFXFResultData;
	private TechResultData m_pResultData;
	private TechXYPos m_pXYPos;

	/**
	 * Converts every entry of both trend lines, not only the visible window. The PosY arrays must
	 * be at least as long as m_lShangQuShiXian.
	 */
	private void ZFXFCalculatQuanXian(ZFXFResultYunChouWeiWouData pClass,
			CRect rect, int lStart, int lCount, long lMaxPrice) {
		if (lMaxPrice == 0 || pClass == null || m_cZFXFResultData == null)
			return;
		int Plus_P = CalculatVerPlus(rect.Height(), lMaxPrice)
				+ m_lMultiples;
		// Pixels per value unit, scaled up by g_lMulti[Plus_P] so integer division keeps
		// precision; each Y divides it back out. For example, height 200, multiplier 1000 and max
		// 50000 give lUnit 4, so a value 25000 above the minimum sits 100 px above the bottom.
		int lUnit = (int) ((rect.Height() * Pub.g_lMulti[Plus_P]) / lMaxPrice);
		// Bottom edge of the rect. Y grows downward, so larger values get smaller Y.
		long a = rect.top + rect.Height();

		for (int i = 0; i < pClass.m_lShangQuShiXian.length; i++) {
			pClass.m_lShangQuShiXianPosY[i] = (int) (a - lUnit
					* (pClass.m_lShangQuShiXian[i] - m_lMinPrice)
					/ Pub.g_lMulti[Plus_P]);
			pClass.m_lXiaQuShiXianPosY[i] = (int) (a - lUnit
					* (pClass.m_lXiaQuShiXian[i] - m_lMinPrice)
					/ Pub.g_lMulti[Plus_P]);
		}

	}

	/**
	 * Reuses the average slots: the close goes into m_pAvg5 and m_lTotal into m_pAvg10.
	 */
	private void CalculatOutFundPrice(TechData ptmpClass, CRect rect,
			int lStart, int lCount, long lMaxPrice, boolean bNewStock) {
		if (lMaxPrice == 0 || ptmpClass == null)
			return;
		int Plus_P = CalculatVerPlus(rect.Height(), lMaxPrice)
				+ m_lMultiples;
		int lUnit = (int) ((rect.Height() * Pub.g_lMulti[Plus_P]) / lMaxPrice);

		long a = rect.top + rect.Height();
		int No = 0;
		// keeps its last value when a point is skipped
		int lOutY = 0;
		for (int i = lStart; i < lStart + lCount; i++) {
			long lClosePrice = ptmpClass.m_lClosePrice[i], lOut = ptmpClass.m_lTotal[i];
			int lCloseY;
			if (lClosePrice <= m_lMinPrice && lClosePrice >= m_lMaxPrice) {
				lCloseY = 0;
			} else {
				lCloseY = (int) (a - lUnit * (lClosePrice - m_lMinPrice)
						/ Pub.g_lMulti[Plus_P]);
				lOutY = (int) (a - lUnit * (lOut - m_lMinPrice)
						/ Pub.g_lMulti[Plus_P]);
			}
			m_pResultData.m_pAvg5[No] = lClosePrice;
			m_pResultData.m_pAvg10[No] = lOut;

			m_pXYPos.m_ypAvg5[No] = lCloseY;
			m_pXYPos.m_ypAvg10[No] = lOutY;
			No++;
		}
	}

	private void CalculatPrice(TechData ptmpClass, CRect rect, int lStart,
			int lCount, long lMaxPrice) {
		if (lMaxPrice == 0 || ptmpClass == null)
			return;
		int Plus_P = CalculatVerPlus(rect.Height(), lMaxPrice)
				+ m_lMultiples;
		int lUnit = (int) ((rect.Height() * Pub.g_lMulti[Plus_P]) / lMaxPrice);

		long a = rect.top + rect.Height();
		int No = 0, Count = 0;
		// Row 2 from column 2 lists the average periods, and "-1" disables one. Only the first
		// four enabled periods have a series to fill.
		for (int i = 2; i <= record.m_nKIndicate[2].length - 1; i++) {// 均线
			if (!record.m_nKIndicate[2][i].equals("-1")) {
				int Param = Pub.parseInt(record.m_nKIndicate[2][i]);
				if (Param < 1)
					continue;
				long lTotal = 0;
				int Count2 = 0;
				int nStart = 0;
				nStart = lStart - Param;
				if (nStart >= 0)
					nStart = lStart - (Param - 1);
				else
					nStart = 0;
				// No restarts per period; reading starts Param-1 bars before lStart, so the first
				// full average is for bar lStart and lands in slot 0, beside the first visible
				// bar.
				No = 0;
				for (int No1 = nStart; No1 < lStart + lCount; No1++) {
					long lClosePrice = ptmpClass.m_lClosePrice[No1];
					Count2++;
					lTotal += lClosePrice;
					long lAvg;
					// The first full window divides the running sum; after that the bar leaving
					// the window is subtracted, which keeps it a sliding sum.
					if (Count2 == Param) {
						lAvg = lTotal / Param;
					} else if (Count2 > Param) {
						lTotal -= ptmpClass.m_lClosePrice[No1 - Param];
						lAvg = lTotal / Param;
					} else {
						if (No1 + lStart < Param - 1)// 开始没值
							No++;
						continue;
					}
					int Y;
					if (lAvg <= m_lMinPrice
							&& lAvg >= m_lMaxPrice)
						Y = 0;
					else
						Y = (int) (a - lUnit * (lAvg - m_lMinPrice)
								/ Pub.g_lMulti[Plus_P]);
					// A point outside the rect is stored as Y 0.
					if (Y < rect.top || Y > rect.bottom)
						Y = 0;
					switch (Count) {
					case 0:
						m_pResultData.m_pAvg5[No] = lAvg;
						m_pXYPos.m_ypAvg5[No] = Y;
						break;
					case 1:
						m_pResultData.m_pAvg10[No] = lAvg;
						m_pXYPos.m_ypAvg10[No] = Y;
						break;
					case 2:
						m_pResultData.m_pAvg20[No] = lAvg;
						m_pXYPos.m_ypAvg20[No] = Y;
						break;
					case 3:
						m_pResultData.m_pAvg30[No] = lAvg;
						m_pXYPos.m_ypAvg30[No] = Y;
						break;
					}
					No++;
				}

				Count++;
			}
		}
	}

	/**
	 * 成交量:1√2√3*4*
	 */
	private void CalculatVolume(TechData ptmpClass, CRect rect, int lStart,
			int lCount, long lMaxTotal) {
		if (lMaxTotal == 0 || ptmpClass == null)
			return;
		int Plus_P = CalculatVerPlus(rect.Height(), lMaxTotal)
				+ m_lMultiples;
		// Volume is drawn from zero at the bottom, so no minimum is subtracted.
		int lUnit = (int) ((rect.Height() * Pub.g_lMulti[Plus_P]) / lMaxTotal);

		long a = rect.top + rect.Height();
		int No = 0, Count = 0;
		for (int i = lStart; i < lStart + lCount; i++, No++) {
			m_pResultData.m_iLine1[No] = ptmpClass.m_lTotal[i];
			m_pXYPos.m_yiLine1[No] = (int) (a - lUnit * ptmpClass.m_lTotal[i]
					/ Pub.g_lMulti[Plus_P]);
		}
		// Enabled volume averages fill line2, then line3; a third enabled one is computed but not
		// stored.
		Count = 1;
		for (int i = 2; i <= 4; i++) { // 3√,4*
			if (!record.m_nKIndicate[3][i].equals("-1")) {
				int Param = Pub.parseInt(record.m_nKIndicate[3][i]);
				long lTotal = 0;
				int Count2 = 0;
				int nStart = 0;
				nStart = lStart - Param;
				if (nStart >= 0)
					nStart = lStart - (Param - 1);
				else
					nStart = 0;
				No = 0;
				for (int No1 = nStart; No1 < lStart + lCount; No1++) {
					lTotal += ptmpClass.m_lTotal[No1];
					Count2++;
					long lAvg;
					// A Param of 0 or less never produces an average, which avoids dividing by
					// zero.
					if (Count2 == Param && Param > 0) {
						lAvg = lTotal / Param;
					} else if (Count2 > Param && Param > 0) {
						lTotal -= ptmpClass.m_lTotal[No1 - Param];
						lAvg = lTotal / Param;
					} else {
						if (No1 + lStart < Param - 1) {// 开始没值
							No++;
						}
						continue;
					}
					int Y = (int) (a - lUnit * lAvg / Pub.g_lMulti[Plus_P]);
					switch (Count) {
					case 1:
						m_pResultData.m_iLine2[No] = lAvg;
						m_pXYPos.m_yiLine2[No] = Y;
						break;
					case 2:
						m_pResultData.m_iLine3[No] = lAvg;
						m_pXYPos.m_yiLine3[No] = Y;
						break;
					}
					No++;
				}
				Count++;
			}
		}
	}

	private final long EMA(long Value, long N, long LastEMA) {

		// Exponential average with weight 2/(N+1). For example, value 110, N 12 and last 100 give
		// (220+1100)/13 = 101 in integer division.
		return (Value * 2 + (N - 1) * LastEMA) / (N + 1);

	}

	private void CalculatMACD(TechData ptmpClass, int lStart, int lCount,
			int[] Param) {
		if (ptmpClass == null)
			return;
		if (Param == null || Param.length != 3)
			return;
		// MACD runs from bar 0 across all m_nAnsCount bars so the averages are warmed up by
		// lStart. Only bars from lStart on are stored, at most lCount of them.
		long EMA1 = 0, EMA2 = 0, DIF2 = 0;
		int No = 0;
		for (int i = 0; i < m_nAnsCount; i++) {
			if (i > 0) {
				EMA1 = EMA(ptmpClass.m_lClosePrice[i], Param[0], EMA1);
				EMA2 = EMA(ptmpClass.m_lClosePrice[i], Param[1], EMA2);
				DIF2 = EMA(EMA1 - EMA2, Param[2], DIF2);
			} else {
				// Seeding with the bar's own close makes the first EMA equal that close.
				EMA1 = EMA(ptmpClass.m_lClosePrice[i], Param[0],
						ptmpClass.m_lClosePrice[i]);
				EMA2 = EMA(ptmpClass.m_lClosePrice[i], Param[1],
						ptmpClass.m_lClosePrice[i]);
				DIF2 = EMA(EMA1 - EMA2, Param[2], EMA1 - EMA2);
			}
			if (i < lStart)
				continue;
			m_pResultData.m_iLine3[No] = EMA1 - EMA2;// DIF
			m_pResultData.m_iLine2[No] = DIF2;// DEA
			// The histogram is 2 * (DIF - DEA).
			m_pResultData.m_iLine1[No] = (m_pResultData.m_iLine3[No] - m_pResultData.m_iLine2[No]) * 2;
			No++;
			if (No >= lCount)
				break;
		}
	}

	private final long SMA(long Value, long N, long M, long LastEMA) {
		// Moving average with weight M/N. For example, value 80, N 3, M 1 and last 50 give
		// (80+100)/3 = 60. N must not be 0.
		return (Value * M + (N - M) * LastEMA) / N;
	}

	private void CalculatKDJ(TechData ptmpClass, int lStart, int lCount,
			int[] Parm) {
		if (ptmpClass == null)
			return;
		// K and D start from 0. Parm[0] is the RSV window, and Parm[1] and Parm[2] smooth K and D
		// and must be nonzero.
		long RSV = 0, K = 0, D = 0, J = 0;
		// 最高价 / 最低价
		long a = 0, b = 0;
		int No = 0;
		for (int i = 0; i < m_nAnsCount; i++) {
			if (i == 0) {
				// RSV is scaled by g_lMulti[m_lMultiples]; a flat bar gives 0 instead of a
				// division by zero.
				if (ptmpClass.m_lMaxPrice[i] != ptmpClass.m_lMinPrice[i])
					RSV = (ptmpClass.m_lClosePrice[i] - ptmpClass.m_lMinPrice[i])
							* Pub.g_lMulti[m_lMultiples]
							/ (ptmpClass.m_lMaxPrice[i] - ptmpClass.m_lMinPrice[i]);
				else
					RSV = 0;
				K = SMA(RSV, Parm[1], 1, 0); // K
				D = SMA(K, Parm[2], 1, 0); // D
				J = 3 * K - 2 * D;
			} else {
				// Until Parm[0] bars exist, the high/low window is every bar so far; after that it
				// is the last Parm[0] bars.
				if (i <= Parm[0] - 1) {
					for (int j = 0; j <= i; j++) {
						if (j == 0) {
							a = ptmpClass.m_lMaxPrice[j];
							b = ptmpClass.m_lMinPrice[j];
						} else {
							if (a < ptmpClass.m_lMaxPrice[j])
								a = ptmpClass.m_lMaxPrice[j];
							if (b > ptmpClass.m_lMinPrice[j])
								b = ptmpClass.m_lMinPrice[j];
						}
					}
					if (a != b)
						RSV = (ptmpClass.m_lClosePrice[i] - b)
								* Pub.g_lMulti[m_lMultiples] / (a - b);
					else
						RSV = 0;
					K = SMA(RSV, Parm[1], 1, K); // K
					D = SMA(K, Parm[2], 1, D); // D
				} else {
					int s = i + 1;
					for (int j = s - Parm[0]; j <= i; j++) {
						if (j == s - Parm[0]) {
							a = ptmpClass.m_lMaxPrice[j];
							b = ptmpClass.m_lMinPrice[j];
						} else {
							if (a < ptmpClass.m_lMaxPrice[j])
								a = ptmpClass.m_lMaxPrice[j];
							if (b > ptmpClass.m_lMinPrice[j])
								b = ptmpClass.m_lMinPrice[j];
						}
					}
					if (a != b)
						RSV = (ptmpClass.m_lClosePrice[i] - b)
								* Pub.g_lMulti[m_lMultiples] / (a - b);
					else
						RSV = 0;
					K = SMA(RSV, Parm[1], 1, K); // K
					D = SMA(K, Parm[2], 1, D); // D
				}
				J = 3 * K - 2 * D;
			}
			if (i < lStart)
				continue;
			m_pResultData.m_iLine1[No] = K; // K
			m_pResultData.m_iLine2[No] = D; // D
			m_pResultData.m_iLine3[No] = J;
			No++;
			if (No >= lCount)
				break;
		}
	}

	/**
	 * 说明：RSI指标 ptmpClass 股票数据 lStart 显示开始点
	 * lCount 显示个数 Parm 参数
	 */
	private void CalculatRSI(TechData ptmpClass, int lStart, int lCount,
			int[] Parm) {
		if (ptmpClass == null)
			return;

		long lAvgClose_0 = 0, lAvgClose_1 = 0, lUpSum1 = 0, lDownSum1 = 0;
		// 第[i]个收盘价与第i-1个收盘价比较,算出来的涨跌点差,累计
		long lAvgClose_2 = 0, lAvgClose_3 = 0, lUpSum2 = 0, lDownSum2 = 0;
		// 第[i]个收盘价与第i-1个收盘价比较,算出来的涨跌点差,累计
		int No = 0;
		// The RSI averages are kept at 10x, and the result is rounded by adding 5 before dividing
		// by 10. With sInt 1000, rises of 30 and falls of 10 give (750+5)/10 = 75.
		int sInt = (int) Pub.g_lMulti[m_lMultiples + 1];
		for (int i = 0; i < m_nAnsCount; i++) {
			if (i == 0)	{    
				m_pResultData.m_iLine1[No] = 0;
				m_pResultData.m_iLine2[No] = 0;
			} else {
				if (i < Parm[0]) {
					// 算上涨总数
					if (ptmpClass.m_lClosePrice[i] > ptmpClass.m_lClosePrice[i - 1])
						lUpSum1 += (ptmpClass.m_lClosePrice[i] - ptmpClass.m_lClosePrice[i - 1]);
					// 算下跌总数
					else if (ptmpClass.m_lClosePrice[i] < ptmpClass.m_lClosePrice[i - 1])
						lDownSum1 += (ptmpClass.m_lClosePrice[i - 1] - ptmpClass.m_lClosePrice[i]);
					m_pResultData.m_iLine1[No] = 0;
					
				} else if (i == (Parm[0])) {
					// 算上涨总数
					if (ptmpClass.m_lClosePrice[i] > ptmpClass.m_lClosePrice[i - 1])
						lUpSum1 += (ptmpClass.m_lClosePrice[i] - ptmpClass.m_lClosePrice[i - 1]);
					// 算下跌总数
					else if (ptmpClass.m_lClosePrice[i] < ptmpClass.m_lClosePrice[i - 1])
						lDownSum1 += (ptmpClass.m_lClosePrice[i - 1] - ptmpClass.m_lClosePrice[i]);
					// 算前N 平均值 上涨总数
					lAvgClose_0 = (10 * lUpSum1) / Parm[0];
					// 算前N 平均值 下跌总数
					lAvgClose_1 = (10 * lDownSum1) / Parm[0];
					// 算出RSI
					if (lAvgClose_0 + lAvgClose_1 != 0) { 
						m_pResultData.m_iLine1[No] = (sInt * lUpSum1 / (lUpSum1 + lDownSum1))+5;
						m_pResultData.m_iLine1[No]=m_pResultData.m_iLine1[No]/10;
					} else
						m_pResultData.m_iLine1[No] = 0;
				} else {
					long nClosePrice_1 = ptmpClass.m_lClosePrice[i];
					long nClosePrice_2 = ptmpClass.m_lClosePrice[i - 1];
					long nTmp1, nTmp2;
					// 算上涨总数
					// 这一次收盘于上一次比较，大0
					if (nClosePrice_1 > nClosePrice_2) {
						// Wilder smoothing: the new average is (old*(N-1) + move*10)/N. Parm[0]
						// must be nonzero.
						nTmp1 = (ptmpClass.m_lClosePrice[i] - ptmpClass.m_lClosePrice[i - 1]) * 10;
						nTmp1 += lAvgClose_0 * (Parm[0] - 1);
						nTmp2 = lAvgClose_1 * (Parm[0] - 1);
					}
					// 下跌总数
					// 这一次收盘于上一次比较，小0
					else if (ptmpClass.m_lClosePrice[i] < ptmpClass.m_lClosePrice[i - 1]) {
						nTmp1 = lAvgClose_0 * (Parm[0] - 1);
						nTmp2 = lAvgClose_1 * (Parm[0] - 1)
								+ (ptmpClass.m_lClosePrice[i - 1] - ptmpClass.m_lClosePrice[i])
								* 10;
					} 
					// 这一次收盘于上一次比较，等于0
					else {
						nTmp1 = lAvgClose_0 * (Parm[0] - 1);
						nTmp2 = lAvgClose_1 * (Parm[0] - 1);
					}
					lAvgClose_0 = nTmp1 / Parm[0];
					lAvgClose_1 = nTmp2 / Parm[0];
					// 算出RSI
					if (lAvgClose_0 + lAvgClose_1 != 0) {
						m_pResultData.m_iLine1[No] = sInt * lAvgClose_0
								/ (lAvgClose_0 + lAvgClose_1);
						m_pResultData.m_iLine1[No] = (m_pResultData.m_iLine1[No] + 5) / 10;
					}else
						m_pResultData.m_iLine1[No] = 0;
				}
				// The second RSI line is the same calculation with period Parm[1], kept in
				// separate sums.
				if (i < Parm[1]) {
					// 算上涨总数
					if (ptmpClass.m_lClosePrice[i] > ptmpClass.m_lClosePrice[i - 1])
						lUpSum2 += (ptmpClass.m_lClosePrice[i] - ptmpClass.m_lClosePrice[i - 1]);
					// 算下跌总数
					else if (ptmpClass.m_lClosePrice[i] < ptmpClass.m_lClosePrice[i - 1])
						lDownSum2 += (ptmpClass.m_lClosePrice[i - 1] - ptmpClass.m_lClosePrice[i]);
					m_pResultData.m_iLine2[No] = 0;
				} else if (i == Parm[1]) {
					// 算上涨总数
					if (ptmpClass.m_lClosePrice[i] > ptmpClass.m_lClosePrice[i - 1])
						lUpSum2 += (ptmpClass.m_lClosePrice[i] - ptmpClass.m_lClosePrice[i - 1]);
					// 算下跌总数
					else if (ptmpClass.m_lClosePrice[i] < ptmpClass.m_lClosePrice[i - 1])
						lDownSum2 += (ptmpClass.m_lClosePrice[i - 1] - ptmpClass.m_lClosePrice[i]);
					// 算前N 平均值 上涨总数
					lAvgClose_2 = (10 * lUpSum2) / Parm[1];
					// 算前N 平均值 下跌总数
					lAvgClose_3 = (10 * lDownSum2) / Parm[1];
					// 算出RSI
					if (lAvgClose_2 + lAvgClose_3 != 0) { 
						m_pResultData.m_iLine2[No] = (sInt * lUpSum2/ (lUpSum2 + lDownSum2))+5;
						m_pResultData.m_iLine2[No] = m_pResultData.m_iLine2[No]/10;
					}
					else
						m_pResultData.m_iLine2[No] = 0;
				} else {
					long nClosePrice_1 = ptmpClass.m_lClosePrice[i];
					long nClosePrice_2 = ptmpClass.m_lClosePrice[i - 1];
					long nTmp1, nTmp2;
					// 算上涨总数
					// 这一次收盘于上一次比较，大0
					if (nClosePrice_1 > nClosePrice_2) {
						nTmp1 = (ptmpClass.m_lClosePrice[i] - ptmpClass.m_lClosePrice[i - 1]) * 10;
						nTmp1 += (lAvgClose_2 * (Parm[1] - 1));
						nTmp2 = (lAvgClose_3 * (Parm[1] - 1));
					}
					// 下跌总数
					// 这一次收盘于上一次比较，小0
					else if (ptmpClass.m_lClosePrice[i] < ptmpClass.m_lClosePrice[i - 1]) {
						nTmp1 = (lAvgClose_2 * (Parm[1] - 1));
						nTmp2 = (lAvgClose_3 * (Parm[1] - 1))
								+ (ptmpClass.m_lClosePrice[i - 1] - ptmpClass.m_lClosePrice[i])
								* 10;
					}
					// 这一次收盘于上一次比较，等于0
					else {
						nTmp1 = (lAvgClose_2 * (Parm[1] - 1));
						nTmp2 = (lAvgClose_3 * (Parm[1] - 1));
					}
					lAvgClose_2 = nTmp1 / Parm[1];
					lAvgClose_3 = nTmp2 / Parm[1];
					// 算出RSI
					if (lAvgClose_2 + lAvgClose_3 != 0){
						m_pResultData.m_iLine2[No] = (sInt * lAvgClose_2 / (lAvgClose_2 + lAvgClose_3)+5)/10;
					}
					else
						m_pResultData.m_iLine2[No] = 0;
				}
			}
			// No only advances from lStart on. Results for earlier bars are written into slot 0
			// and overwritten, so slot 0 ends up holding bar lStart.
			if (i < lStart)
				continue;

			No++;
			if (No >= lCount)
				break;
		}
	}

	/**
	 * 说明：WR*1√2√ ptmpClass 股票数据 lStart 显示开始点 lCount
	 * 显示个数 Parm 参数
	 */
	private void CalculatWR(TechData ptmpClass, int lStart, int lCount,
			int[] Parm) {
		if (ptmpClass == null)
			return;
		// sInt reads g_lMulti[m_lMultiples - 2], which needs m_lMultiples of at least 2.
		if (m_lMultiples < 2)
			return;
		if (ptmpClass == null)
			return;
		int sInt = (int) Pub.g_lMulti[m_lMultiples - 2];

		long Max = 0;
		long Min = 0;
		int No = 0;

		// Only Parm[0] is used, and only line1 is filled.
		for (int k = 0; k < 1; k++) {
			if (Parm[k] <= 0)
			{
				 
				for (int i = 0; i < m_nAnsCount; i++)
				{
					m_pResultData.m_iLine1[No] = 0;
				}
				continue;
			}

			for (int i = 0; i < m_nAnsCount; i++) {

				if (i < Parm[k] - 1)
					m_pResultData.m_iLine1[No] = 0;
				else {
					int s = i + 1;
					for (int j = s - Parm[k]; j <= i; j++) {
						if (j == s - Parm[k]) {
							Max = ptmpClass.m_lMaxPrice[j];
							Min = ptmpClass.m_lMinPrice[j];
						} else {
							if (Max < ptmpClass.m_lMaxPrice[j])
								Max = ptmpClass.m_lMaxPrice[j];
							if (Min > ptmpClass.m_lMinPrice[j])
								Min = ptmpClass.m_lMinPrice[j];
						}
					}
					// WR = 100*(high-close)/(high-low) over the last Parm[k] bars, and 0 when the
					// window is flat. For example, high 120, low 100 and close 105 give 75.
					if (Max != Min)
						m_pResultData.m_iLine1[No] = 100 * (Max - ptmpClass.m_lClosePrice[i])
								/ (Max - Min); // 1√
					else
						m_pResultData.m_iLine1[No] = 0;
				}
				if (i < lStart)
					continue;


				// Scaling is applied only to stored points, from lStart on.
				m_pResultData.m_iLine1[No] *= sInt;

				if (++No >= lCount)
					break;
			}
		}
	}


	private void CalculatPSY(TechData ptmpClass, int lStart, int lCount,
			int[] Parm) {
		if (ptmpClass == null)
			return;

		int sInt = (int) Pub.g_lMulti[m_lMultiples];

		// nStart puts the output window Parm[0]-1 bars before lStart. The loop covers those lead
		// positions plus lCount.
		int nBefore = Parm[0] - 1;
		// 显示开始点往前推N-1个
		int nStart = lStart - nBefore;
		int No = 0;

		for (int i = 0; i < nBefore + lCount && i < m_nAnsCount
				&& No < m_pResultData.m_iLine1.length; i++) {
			if (i >= nBefore) {
				// 计算参数,需要前N个计算(可以往左边上次能往多少,靠初始化时定,不够的计算数据往后要延时)
				int nUp = 0;
				for (int k = i - nBefore; k <= i; k++) {
					int n = nStart + k;
					// n > 0 ensures a previous close exists; positions outside the data are not
					// counted as up.
					if (n > 0 && n < ptmpClass.m_lClosePrice.length) {
						if (ptmpClass.m_lClosePrice[n] > ptmpClass.m_lClosePrice[n - 1])
							nUp++;
					}
				}
				// This is the share of up bars scaled by sInt. With N 12, 6 up bars and sInt 100,
				// the value is 50.
				m_pResultData.m_iLine1[No] = nUp * sInt / Parm[0];
			} else {
				// Lead positions produce output only when there is too little history before
				// lStart. They then use a partial window over bars 0..i.
				if (nStart + i >= 0)
					continue;
				// Bar 0 has no previous close and is counted as one up bar.
				int nUp = i == 0 ? 1 : 0;
				for (int k = 1; k <= i; k++) {
					if (k < ptmpClass.m_lClosePrice.length
							&& ptmpClass.m_lClosePrice[k] > ptmpClass.m_lClosePrice[k - 1])
						nUp++;
				}
				m_pResultData.m_iLine1[No] = nUp * sInt / (i + 1);
			}
			No++;
		}
	}

}
