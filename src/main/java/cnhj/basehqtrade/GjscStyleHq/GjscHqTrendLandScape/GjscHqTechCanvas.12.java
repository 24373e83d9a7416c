package cnhj.basehqtrade.GjscStyleHq.GjscHqTrendLandScape;

import com.zalravel.android.simple.base.Pub;

/**
 * Each method fills m_pResultData from bar start onward, one slot per output bar, with periods
 * taken from array; a null data leaves the result lines as they were.
 */
public class GjscHqTechCanvas extends GjscHqTechBase {

	public TechResultData m_pResultData;
	
	// W&R 威廉指标
	private void CalculatWR(TechData data, int start, int count, int[] array) {
		if (data == null) {
			return;
		}

		if (m_lMultiples < 2)
			return;

		if (data == null)
			return;

		// 按份数放大
		int lMagnify = (int) Pub.g_lMulti[m_lMultiples - 2];

		long lHigh = 0;// 最高
		long lLow = 0;// 最低
		// The loop runs once, so only array[0] is used as the period.
		for (int i = 0, index = 0; i < 1; i++) {
			if (array[i] > 0) {
				for (int j = 0; j < m_nAnsCount; j++) {
					// The first array[0]-1 bars have no full window and give 0.
					if (j < array[i] - 1) {
						m_pResultData.m_iLine1[index] = 0;
					} else {
						int k = j + 1;
						for (int l = k - (int) array[i]; l <= j; l++) {
							if (l == k - (int) array[i]) {
								lHigh = (long) data.m_lMaxPrice[l];
								lLow = (long) data.m_lMinPrice[l];
							} else {
								if (lHigh < data.m_lMaxPrice[l]) {
									lHigh = (long) data.m_lMaxPrice[l];
								}
								if (lLow > data.m_lMinPrice[l]) {
									lLow = (long) data.m_lMinPrice[l];
								}
							}
						}

						if (lHigh != lLow) {
							// Example: high 120, low 100, close 105 gives (120-105)*100/20 = 75.
							m_pResultData.m_iLine1[index] = ((lHigh - (long) data.m_lClosePrice[j]) * 100)
									/ (lHigh - lLow);
						} else {
							m_pResultData.m_iLine1[index] = 0;
						}
					}
					// Bars before start are computed into slot 0 but overwritten; only bars from
					// start advance index.
					if (j >= start) {
						m_pResultData.m_iLine1[index] *= lMagnify;
						index++;
						if (index >= count)
							break;
					}
				}
			} else {
				for (int j = 0; j < m_nAnsCount; j++) {
					m_pResultData.m_iLine1[index] = 0;
				}
			}
		}
	}

	// PSY 心理线
	private void CalculatPSY(TechData data, int start, int count, int[] array)
	{
		if (data == null) {
			return;
		}

		int n = (int) Pub.g_lMulti[m_lMultiples];

		int nn = array[0] - 1;

		for (int i = 0, index = 0; i < nn + count && i < m_nAnsCount
				&& index < m_pResultData.m_iLine1.length; i++) {
			if (i >= nn) {
				int m = 0;
				for (int j = i - nn; j <= i; j++) {
					int b = start - nn + j;

					// b must be above 0 because each close is compared with the one before it.
					if (b > 0 && b < data.m_lClosePrice.length) {

						long lTmp = data.m_lClosePrice[b];
						if (lTmp > data.m_lClosePrice[b - 1])
							m++;
					}

				}
				// Example: period 12 with 6 rising closes gives n*6/12, half of n.
				m_pResultData.m_iLine1[index] = ((int) ((n * m) / array[0]));
			} else {
				int b = start - nn + i;

				// 只处理数据起点之前的部分,其余跳过且不占位
				if (b >= 0) {
					continue;
				}

				int m = 0;
				if (i == 0) {
					// The very first bar has no predecessor and is counted as one rise.
					m = 1;
				}
				for (int j = 1; j <= i; j++) {
					if (j < data.m_lClosePrice.length) {
						if (data.m_lClosePrice[j] > data.m_lClosePrice[j - 1])
							m++;
					}

				}
				m_pResultData.m_iLine1[index] = ((int) ((n * m) / (i + 1)));
			}
			index++;
		}
	}

	// BOLL 布林指标
	private void CalculatBOLL(TechData data, int start, int count, int[] array) {
		if (data == null)
			return;

		int nn = array[0] - 1;
		for (int i = 0, index = 0; i < nn + count && i < m_nAnsCount; i++) {
			int nDaysBO = array[0] - 1;
			// 前面数不够的
			if (i < nDaysBO) {
				m_pResultData.m_iLine1[index] = 0;
				m_pResultData.m_iLine2[index] = 0;
				m_pResultData.m_iLine3[index] = 0;
			} else {
				int j;
				long lSum = 0;
				int start_nn = i - nn;
				for (j = start_nn; j <= i; j++) {
					int b = start - nn + j;

					if (b >= 0 && b < data.m_lClosePrice.length) {
						lSum += data.m_lClosePrice[b];
					}

				}

				// Bars outside the data add nothing but still count in the divisor.
				lSum /= array[0];
				m_pResultData.m_iLine1[index] = lSum;
				lSum = 0;
				for (j = start_nn; j <= i; j++) {
					int b = start - nn + j;

					if (b >= 0 && b < data.m_lClosePrice.length) {
						lSum += (data.m_lClosePrice[b] - m_pResultData.m_iLine1[index])
								* (data.m_lClosePrice[b] - m_pResultData.m_iLine1[index]);
					}
				}

				// This is the population deviation, truncated by integer sqrt; the bands are mean
				// ± array[1]*d.
				long d = (long) Math.sqrt(lSum / array[0]);
				m_pResultData.m_iLine2[index] = m_pResultData.m_iLine1[index]
						+ array[1] * d;
				m_pResultData.m_iLine3[index] = m_pResultData.m_iLine1[index]
						- d * array[1];
				index++;
			}
		}
	}

	// CCI 顺势指标 单线
	public void CalculatCCI(TechData data, int start, int count, int[] array) {
		if (data == null) {
			return;
		}

		try {
			for (int j = start, index = 0; j < start + count && j < m_nAnsCount; j++) {
				int n = array[0];
				// index is not advanced, so the next bar reuses this slot.
				if (j < n - 1) {
					m_pResultData.m_iLine1[index] = 0;
					continue;
				}
				long lAvg = 0;
				int index2 = j + 1;

				for (int i = index2 - n; i <= j; i++) {
					// TYP:[i]=(数据[C,i]+数据[O,i]+数据[H,i]+数据[L,i])/4;
					// 开盘价使用最新一天数据
					lAvg += (data.m_lClosePrice[i] + data.m_lOpenPrice[j]
							+ data.m_lMaxPrice[i] + data.m_lMinPrice[i]) / 4;
				}

				lAvg /= n;

				long l = 0;
				try {
					for (int i = index2 - n; i <= j; i++) {
						// 对平均值的偏差
						l = (long) (l + Math.abs((data.m_lClosePrice[i]
								+ data.m_lOpenPrice[j] + data.m_lMaxPrice[i]
								+ data.m_lMinPrice[i]) / 4d - lAvg));
					}
				}

				catch (NullPointerException e) {
					return;
				}

				l /= n;

				// A zero mean deviation would divide by zero, so the result is 0.
				if (l <= 0) {
					m_pResultData.m_iLine1[index++] = 0;
					continue;
				}

				// 1000/15 is 1/0.015 scaled: (typical - average) / (0.015 * mean deviation), times
				// the scale factor.
				m_pResultData.m_iLine1[index++] = ((int) ((((data.m_lClosePrice[j]
						+ data.m_lOpenPrice[j] + data.m_lMaxPrice[j] + data.m_lMinPrice[j]) / 4d) - lAvg)
						* 1000d * Pub.g_lMulti[m_lMultiples] / (l * 15)));
			}
		} catch (NullPointerException e) {
			// 数据不全时放弃计算
		}

	}

	// ROC 单线
	public void CalculatROC(TechData data, int start, int count, int[] array) {
		if (data == null) {
			return;
		}
		for (int j = start, index = 0; j < start + count && j < m_nAnsCount; j++) {
			int n = array[0];
			if (j < n) {
				m_pResultData.m_iLine1[index] = 0;
				index++;
				continue;
			}
			// Example: close 110, close n bars back 100 gives scale*100*10/100 = 10*scale; a zero
			// earlier close throws ArithmeticException.
			m_pResultData.m_iLine1[index] = Pub.g_lMulti[m_lMultiples]
					* 100
					* (data.m_lClosePrice[j] - data.m_lClosePrice[j - n])
					/ data.m_lClosePrice[j - n];

			index++;
		}
	}

	// DMI 趋向指标
	public void CalculatDMI(TechData data, int start, int count, int[] array) {
		if (data == null) {
			return;
		}

		int n = array[0];

		// The buffers hold 3n bars before start, so the sums and averages below have history.
		long[] ppS = new long[count + n + n + n];
		long[] ppM = new long[count + n + n + n];
		long[] ppK = new long[count + n + n + n];

		long lT = 0;
		int index = 0;
		for (int j = start - array[0] - array[0] - array[0]; j < start + count; j++) {
			// Bar 0 has no previous bar, so its moves and range are 0.
			if (j <= 0) {
				ppS[index] = 0;
				ppM[index] = 0;
				ppK[index] = 0;
			} else {
				ppS[index] = (long) (data.m_lMaxPrice[j] - data.m_lMaxPrice[j - 1] > 0 ? (data.m_lMaxPrice[j] - data.m_lMaxPrice[j - 1])
						: 0);
				ppM[index] = (long) (data.m_lMinPrice[j - 1] - data.m_lMinPrice[j] > 0 ? (data.m_lMinPrice[j - 1] - data.m_lMinPrice[j])
						: 0);
				// Only the larger directional move is kept; on a tie both are zeroed.
				if (ppS[index] > ppM[index]) {
					ppM[index] = 0;
				} else if (ppS[index] < ppM[index]) {
					ppS[index] = 0;
				} else {
					ppM[index] = 0;
					ppS[index] = 0;
				}

				lT = (long) (data.m_lMaxPrice[j] - data.m_lMinPrice[j]);
				long lF = (long) Math.abs(data.m_lMaxPrice[j]
						- data.m_lClosePrice[j - 1]);
				long lK = (long) Math.abs(data.m_lMinPrice[j]
						- data.m_lClosePrice[j - 1]);
				// True range is the largest of high-low, |high-prev close| and |low-prev close|.
				if (lT >= lF && lT >= lK)
					ppK[index] = lT;
				else if (lF >= lT && lF >= lK)
					ppK[index] = lF;
				else
					ppK[index] = lK;
			}
			index++;
		}

		long[] mDI1 = new long[count + n + n];
		long[] mDI2 = new long[count + n + n];
		long lSumS = 0l, lSumM = 0l, lSumK = 0l;

		index = 0;
		for (int j = 0; j < n; j++) {
			lSumS += (long) (ppS[index] > ppM[index] ? ppS[index] : 0);
			lSumM += (long) (ppM[index] > ppS[index] ? ppM[index] : 0);
			lSumK += (long) ppK[index];
			++index;
		}

		// Rolling n-bar sums: add the newest bar and drop the oldest.
		for (int m = 0; m < count + n + n; m++) {
			lSumS = lSumS + ppS[m + n] - ppS[m];
			lSumM = lSumM + ppM[m + n] - ppM[m];
			lSumK = lSumK + ppK[m + n] - ppK[m];

			mDI1[m] = lSumK == 0 ? 0 : (100 * lSumS)
					* Pub.g_lMulti[m_lMultiples] / lSumK;
			if (lSumK == 0) {
				mDI2[m] = 0;
			} else {
				mDI2[m] = (100 * lSumM) * Pub.g_lMulti[m_lMultiples]
						/ lSumK;
			}
			// Output slot m-2n lines up with bar start + (m-2n) - n.
			if (m > n + n) {
				m_pResultData.m_iLine1[m - n - n] = mDI1[m];
				m_pResultData.m_iLine2[m - n - n] = mDI2[m];
			}
		}

		long lSum = 0;
		long[] ADX = new long[count + n];
		for (int j = 0; j < n; j++) {
			{
				if (mDI1[j] + mDI2[j] != 0)
					lSum += Math.abs(mDI1[j] - mDI2[j]) * 100
							/ (mDI1[j] + mDI2[j]);
			}
		}

		for (int j = 0; j < count + n; j++) {
			long lSub1 = mDI1[j + n] + mDI2[j + n];
			long lSub2 = mDI1[j] + mDI2[j];
			if (lSub1 != 0)
				lSub1 = (100
						* Math.abs(mDI1[j + n] - mDI2[j + n])
						* Pub.g_lMulti[m_lMultiples] / (mDI1[j + n] + mDI2[j + n]));
			else
				lSub1 = 0;

			if (lSub2 != 0)
				lSub2 = (100 * Math.abs(mDI1[j] - mDI2[j])
						* Pub.g_lMulti[m_lMultiples] / (mDI1[j] + mDI2[j]));
			else
				lSub2 = 0;

			lSum += (lSub1 - lSub2);
			ADX[j] = lSum / n;
			if (j > n) {
				m_pResultData.m_iLine3[j - n] = ADX[j];
			}
		}

		for (int j = 0; j < count; j++) {
			// This averages ADX now with ADX n bars later.
			m_pResultData.m_iLine4[j] = (ADX[j] + ADX[j + n]) / 2;
		}
	}

	// DMA 平行线差 线1为DIF 线2为DIFMA
	public void CalculatDMA(TechData data, int start, int count, int[] array) {
		if (data == null) {
			return;
		}
		int index = 0;

		int m = array[0];
		int n = array[1];

		long[] ppDF = new long[count + m];
		long lSums = 0l;
		long lSuml = 0l;

		// m extra bars before start give history for the DIF average.
		for (int j = start - m; j < start + count; j++) {
			if (j < n - 1) {
				ppDF[index] = 0;
				index++;
				continue;
			}

			// The first full window builds the sums directly; later bars update them by one bar.
			if (lSums == 0l && lSuml == 0l) {
				for (int i = 0; i < m; i++) {
					lSums += data.m_lClosePrice[j - i];
				}
				lSuml = lSums;
				// This needs m <= n; the long sum is the short sum plus n-m older closes.
				for (int i = 0; i < n - m; i++) {
					lSuml += data.m_lClosePrice[(j - m) - i];
				}
			} else {
				lSums = lSums + data.m_lClosePrice[j]
						- data.m_lClosePrice[j - m];
				lSuml = lSuml + data.m_lClosePrice[j]
						- data.m_lClosePrice[j - n];
			}
			ppDF[index] = (long) (lSums / m - lSuml / n);
			index++;
		}

		for (int i = 0; i < count; i++) {
			m_pResultData.m_iLine1[i] = ppDF[i + m];
		}

		long lSumDMA = 0l;
		for (int j = 0; j < m; j++) {
			lSumDMA += ppDF[j];
		}

		for (int j = 0; j < count; j++) {
			lSumDMA = lSumDMA + ppDF[j + m] - ppDF[j];
			if (start < n + m - 2) {
				m_pResultData.m_iLine2[j] = 0;
			} else {
				m_pResultData.m_iLine2[j] = lSumDMA / m;
			}
			// start tracks the absolute bar so the warm-up check moves with j.
			start++;
		}
	}

	// TRIX 三重指数平滑平均线
	public void CalculatTRIX(TechData data, int start, int count, int[] array) {
		if (data == null) {
			return;
		}
		int index = 0;

		int n = array[0];
		int m = array[1];

		long[] MID = new long[start + count];
		long[] TRIX = new long[start + count];

		MID[0] = data.m_lClosePrice[0];
		for (int j = 1; j < start + count; j++) {
			// Smoothing with weight 2/(n+1): n=12, close 100, prev 90 gives (200+990)/13 = 91.
			MID[j] = (2 * data.m_lClosePrice[j] + MID[j - 1] * (n - 1))
					/ (n + 1);
		}

		TRIX[0] = MID[0];
		for (int j = 1; j < start + count; j++) {
			TRIX[j] = (2 * MID[j] + TRIX[j - 1] * (n - 1)) / (n + 1);
		}

		// MID is reused for the third smoothing pass.
		MID[0] = TRIX[0];
		for (int j = 1; j < start + count; j++) {
			MID[j] = (2 * TRIX[j] + MID[j - 1] * (n - 1)) / (n + 1);
		}

		// ppTR是TRIX的值
		long[] ppTR = new long[count + m];

		index = 0;
		for (int i = start - m; i < start + count; i++) {
			if (i <= 0) {
				ppTR[index] = 0;
			} else {
				if (MID[i - 1] != 0) {
					ppTR[index] = (long) (Pub.g_lMulti[m_lMultiples] * 100
							* (MID[i] - MID[i - 1]) / MID[i - 1]);
				} else {// 分母为0时置0
					ppTR[index] = 0;
				}

			}
			index++;
		}

		long lSumM = 0l;
		for (int j = 0; j < m; j++) {
			lSumM += ppTR[j];
		}
		for (int j = 0; j < count; j++) {
			lSumM = lSumM + ppTR[j + m] - ppTR[j];

			if (start + j >= m) {
				m_pResultData.m_iLine2[j] = lSumM / m;
			} else {
				m_pResultData.m_iLine2[j] = 0;
			}

		}

		for (int j = 0; j < count; j++) {
			m_pResultData.m_iLine1[j] = ppTR[j + m];
		}

	}

	// BRAR 人气意愿指标
	public void CalculatBRAR(TechData data, int start, int count, int[] array) {
		if (data == null) {
			return;
		}

		int index = 0;

		for (int j = start; j < start + count && j < m_nAnsCount; j++) {
			// Each window reads the close one bar before its oldest bar, so j must exceed
			// array[0].
			if (j < array[0] + 1) {
				m_pResultData.m_iLine1[index] = 0;
			} else {
				long lBSum = 0l, lSSum = 0l, lBrSum = 0l, lArSum = 0l;
				for (int k = 0; k < array[0]; k++) {
					lSSum += data.m_lMaxPrice[j - k]
							- data.m_lOpenPrice[j - k];
					lBSum += data.m_lOpenPrice[j - k]
							- data.m_lMinPrice[j - k];

					lBrSum += data.m_lMaxPrice[j - k]
							- data.m_lClosePrice[j - k - 1] > 0 ? data.m_lMaxPrice[j
							- k]
							- data.m_lClosePrice[j - k - 1]
							: 0;
					lArSum += data.m_lClosePrice[j - k - 1]
							- data.m_lMinPrice[j - k] > 0 ? data.m_lClosePrice[j
							- k - 1] - data.m_lMinPrice[j - k] : 0;
				}

				// A zero denominator gives 0 instead of dividing.
				m_pResultData.m_iLine1[index] = lBSum == 0 ? 0
						: Pub.g_lMulti[m_lMultiples] * lSSum / lBSum;
				m_pResultData.m_iLine2[index] = lArSum == 0 ? 0
						: Pub.g_lMulti[m_lMultiples] * lBrSum / lArSum;

			}
			index++;
		}
	}

	// VR 成交量比率指标
	public void CalculatVR(TechData data, int start, int count, int[] array) {
		if (data == null) {
			return;
		}
		long lSet1, lSet2, lSet3;
		int index = 0;
		for (int i = start; i < start + count && i < m_nAnsCount; i++) {
			if (i < array[0]) {
				m_pResultData.m_iLine1[index] = 0;
			} else {
				lSet1 = 0l;
				lSet2 = 0l;
				lSet3 = 0l;
				for (int j = 0; j < array[0]; j++) {
					if (data.m_lClosePrice[i - j] > data.m_lClosePrice[i
							- j - 1]) {
						lSet1 += data.m_lTotal[i - j];
					} else if (data.m_lClosePrice[i - j] < data.m_lClosePrice[i
							- j - 1]) {
						lSet2 += data.m_lTotal[i - j];
					} else {
						lSet3 += data.m_lTotal[i - j];
					}

				}

				// Volume on flat days is split half to each side; a zero denominator throws
				// ArithmeticException.
				m_pResultData.m_iLine1[index] = Pub.g_lMulti[m_lMultiples] * 100
						* (lSet1 + lSet3 / 2) / (lSet2 + lSet3 / 2);
			}
			index++;
		}
	}

	// OBV 能量潮 单线
	public void CalculatOBV(TechData data, int start, int count, int[] array) {
		if (data == null) {
			return;
		}
		long lOBV = 0;
		// The running total starts at bar 0 so values from start include all earlier history.
		for (int i = 0; i < start + count && i < m_nAnsCount; i++) {
			if (i == 0) {
				lOBV = 0;
			} else {
				if (data.m_lClosePrice[i] > data.m_lClosePrice[i - 1])
					lOBV += data.m_lTotal[i];
				else
					lOBV -= data.m_lTotal[i];
			}

			if (i >= start && i < start + count) {
				m_pResultData.m_iLine1[i - start] = lOBV;
			}
		}
	}


}
