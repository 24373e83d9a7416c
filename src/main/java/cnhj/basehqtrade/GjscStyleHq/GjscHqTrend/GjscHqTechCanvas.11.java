package cnhj.basehqtrade.GjscStyleHq.GjscHqTrend;

import com.zalravel.android.simple.base.Pub;

public class GjscHqTechCanvas extends GjscHqTechBase
{
	public TechResultData m_pResultData ;
	
	// 计算WR线
	private void CalculatWR(TechData data, int start, int ans, int[] lPara)
	{
		long HH = 0, LL = 0;

		if(data == null) return;
		if(m_lMultiples < 2)return;
		if(data == null)return;
		// The multiplier comes from index m_lMultiples-2, which is why values below 2 return
		// without writing anything.
		int g_lMulti = (int)Pub.g_lMulti[m_lMultiples-2];
		// Only the first parameter is used, and all results go to m_iLine1.
		for (int m = 0, i = 0; i < 1; i++)
		{
			if(lPara[i] > 0)
			{
				for (int j = 0; j < m_nAnsCount; j++)
				{
					if(j<lPara[i]-1)
					{
						m_pResultData.m_iLine1[m] = 0;
					}
					else
					{
						for (int k = j+1-lPara[i]; k <= j; k++)
						{
							if(k == j+1-lPara[i])
							{
								HH = data.m_lMaxPrice[k];
								LL = data.m_lMinPrice[k];
							}
							else
							{
								if(HH < data.m_lMaxPrice[k])
								{
									HH = data.m_lMaxPrice[k];
								}
								if(LL > data.m_lMinPrice[k])
								{
									LL = data.m_lMinPrice[k];
								}
							}
						}
						if(HH != LL)
							m_pResultData.m_iLine1[m] = (HH - data.m_lClosePrice[j]) * 100 / (HH - LL);	
						else
							m_pResultData.m_iLine1[m] =0;
					}
					// Bars before start are computed but not kept, because m does not advance and
					// the next bar overwrites them. Output stops once ans values are stored.
					if(j>=start)
					{
						m_pResultData.m_iLine1[m] *= g_lMulti;
						m++; if(m>=ans)break;
					}
				}
			}
			else
			{
				for (int j = 0; j < m_nAnsCount; j++)
				{
					m_pResultData.m_iLine1[m] = 0;
				}
			}
		}
	}
	// 计算PSY
	private void CalculatPSY(TechData data, int start, int ans, int[] lPara)
	{
		if(data == null)return;
	
		int lResult = 0;
		int k = 0;			
		// Adding i to a loop index gives the data index, so j=lPara[0]-1 lines up with bar start.
		int i = start - lPara[0] + 1;
		int g_lMulti = (int)Pub.g_lMulti[m_lMultiples];
		for (int j = 0; j < lPara[0]+ans-1 && j<m_nAnsCount && k<m_pResultData.m_iLine1.length; j++)
		{
			if (j >= lPara[0] - 1)
			{
				lResult = 0;
				for (int m = j - (lPara[0] - 1); m <= j; m++)
				{
					// Index 0 is skipped because a rise is measured against the previous close.
					if ((m+i)<=0||(m+i)>=data.m_lClosePrice.length)continue;
					if ((data.m_lClosePrice[m+i] > data.m_lClosePrice[(m+i) - 1]))
					{
						lResult++;
					}
				}

				// This is the share of rising bars in the window. For example, 9 rises over 12
				// bars gives 9*g_lMulti/12.
				m_pResultData.m_iLine1[k] = lResult * g_lMulti / lPara[0];
			}
			else
			{
				if (j + i >= 0) continue;
				lResult = j == 0 ? 1 : 0;

				for (int m = 1; m <= j; m++)
				{
					if (m < data.m_lClosePrice.length && data.m_lClosePrice[m] > data.m_lClosePrice[m - 1])
						lResult++;
				}
				m_pResultData.m_iLine1[k] = lResult * g_lMulti / (j + 1);
			}
			k++;
		}
	}
	//计算布林线
	private void CalculatBOLL(TechData data, int start, int ans, int[] lPara)
	{
		if(data == null)return;
		long sq = 0;
		long angle = 0;
		long MA = 0;
		int i = start - lPara[0] + 1;
		// m advances only after a full window, so the zeros written during warm-up are overwritten
		// by the first real result.
		for(int m=0, j=0;j<lPara[0]+ans-1&&j<m_nAnsCount;j++)
		{
			if(j < lPara[0] - 1)
			{
				m_pResultData.m_iLine1[m] = 0;
				m_pResultData.m_iLine2[m] = 0;
				m_pResultData.m_iLine3[m] = 0;
			}
			else
			{
				MA = 0 ;sq = 0;
				for (int k = j - (lPara[0] - 1); k <= j; k++)
				{
					if ((k+i)<0||(k+i)>=data.m_lClosePrice.length)continue;
					MA += data.m_lClosePrice[k+i];
				}
				m_pResultData.m_iLine1[m] = MA / lPara[0];
				for (int k = j - (lPara[0] - 1); k <= j; k++)
				{
					if ((k+i)<0||(k+i)>=data.m_lClosePrice.length)continue;
					sq += (data.m_lClosePrice[k+i]  - m_pResultData.m_iLine1[m]) * (data.m_lClosePrice[k+i] - m_pResultData.m_iLine1[m]);
				}
				// This is the population deviation, with integer division before the root. For
				// closes 10, 12 and 14 the mean is 12, sq=8, 8/3=2 and the root truncates to 1.
				angle = (long)Math.sqrt((sq) / (lPara[0]));

				// The bands sit lPara[1] deviations either side of the middle line.
				m_pResultData.m_iLine2[m] = m_pResultData.m_iLine1[m] + lPara[1] * angle;//上轨
				m_pResultData.m_iLine3[m] = m_pResultData.m_iLine1[m] - lPara[1] * angle;//下轨
				m++;
			}
		}
	}

	//计算CCi
	public void CalculatCCI(TechData data, int start, int ans, int[] lPara)
	{
		if(data == null)return;
		try{		
		for (int j = start, m = 0;j<start+ans && j<m_nAnsCount ;j++)
		{
			if(j < lPara[0] - 1)
			{
				m_pResultData.m_iLine1[m] = 0;
			}
			else
			{
				long MA = 0;
				for (int k = j + 1 - lPara[0]; k <= j; k++)
				{
					MA += (data.m_lClosePrice[k] + data.m_lOpenPrice[j] + data.m_lMaxPrice[k] + data.m_lMinPrice[k]) / 4;
				}

				MA /= lPara[0];
				long MA15 = 0;
				for (int k = j + 1 - lPara[0]; k <= j; k++)
				{
					MA15 += Math.abs(((data.m_lClosePrice[k] + data.m_lOpenPrice[j] + data.m_lMaxPrice[k] + data.m_lMinPrice[k]) / 4.0 - MA));
				}
				MA15 /= lPara[0];

				if(MA15<=0)
					m_pResultData.m_iLine1[m] = 0;
				else
					m_pResultData.m_iLine1[m] = (int)(((data.m_lClosePrice[j] + data.m_lOpenPrice[j] + data.m_lMaxPrice[j] + data.m_lMinPrice[j]) / 4.0 - MA) * 1000 * Pub.g_lMulti[m_lMultiples] / (15 * MA15));
				// 只有计算出结果的位置才前移输出下标
				m++;
			}
		}
		}catch(NullPointerException e){}
	}
	//计算变动速率
	public void CalculatROC(TechData data, int start, int ans, int[] lPara)
	{
		if(data == null)return;
		
		for (int m = 0, j = start; j < start+ ans && j<m_nAnsCount ; j++)
		{
			// There is no close lPara[0] bars back yet, so the value is 0.
			if(j < lPara[0])
				m_pResultData.m_iLine1[m] = 0;
			else
				m_pResultData.m_iLine1[m] = Pub.g_lMulti[m_lMultiples] * 100 * (data.m_lClosePrice[j] - data.m_lClosePrice[j - lPara[0]]) / data.m_lClosePrice[j - lPara[0]];

			m++ ;
		}
	}
	//计算dmi方向趋势指数
	public void CalculatDMI(TechData data, int start, int ans, int[] lPara)
	{
		if(data == null)return;

		// Three extra periods give history for the first +DI/-DI sums, the ADX average and the
		// ADXR lag.
		int len = ans + lPara[0] + lPara[0] + lPara[0];
		long[] DMP = new long[len];
		long[] DMM = new long[len];
		long[] TR = new long[len];

		// 逐日的+DM、-DM和真实波幅
		for (int m = 0, j = start - lPara[0] - lPara[0] - lPara[0]; j < start + ans; j++)
		{
			if(j <= 0)
			{
				DMP[m] = 0; DMM[m] = 0; TR[m] = 0;
			}
			else
			{
				DMP[m] = (data.m_lMaxPrice[j] - data.m_lMaxPrice[j - 1] > 0) ? data.m_lMaxPrice[j] - data.m_lMaxPrice[j - 1] : 0;
				DMM[m] = (data.m_lMinPrice[j-1] - data.m_lMinPrice[j] > 0) ? data.m_lMinPrice[j-1] - data.m_lMinPrice[j] : 0;

				// Only the larger move counts. On a tie both are cleared.
				if(DMP[m] > DMM[m])
				{
					DMM[m] = 0;
				}
				else if(DMP[m] < DMM[m])
				{
					DMP[m] = 0;
				}
				else {
					DMM[m] = 0;
					DMP[m] = 0;
				}

				long HL = data.m_lMaxPrice[j] - data.m_lMinPrice[j];
				long HC = Math.abs(data.m_lMaxPrice[j] - data.m_lClosePrice[j - 1]);
				long LC = Math.abs(data.m_lMinPrice[j] - data.m_lClosePrice[j - 1]);
				// The true range is the largest of high-low, high-prevClose and low-prevClose.
				if(HL >= HC && HL >= LC)TR[m] = HL;
				else if(HC >= HL && HC >= LC)TR[m] = HC;
				else TR[m] = LC;
			}
			m++;
		}

		int adxNum = ans + lPara[0];
		int diNum = adxNum + lPara[0];
		long[] M_PDI = new long[diNum];
		long[] M_MDI = new long[diNum];
		long sumDMP = 0, sumDMM = 0, sumTR = 0;

		for (int k = 0; k < lPara[0]; k++)
		{
			sumDMP += DMP[k] > DMM[k] ? DMP[k] : 0;
			sumDMM += DMM[k] > DMP[k] ? DMM[k] : 0;
			sumTR += TR[k];
		}

		// 滑动求和得到+DI、-DI
		for (int m = 0; m < diNum; m++)
		{
			int k = m + lPara[0];
			// This is a rolling window: add the newest entry and drop the oldest.
			sumDMP = sumDMP + DMP[k] - DMP[m];
			sumDMM = sumDMM + DMM[k] - DMM[m];
			sumTR = sumTR + TR[k] - TR[m];
			M_PDI[m] = sumTR == 0 ? 0 : sumDMP * 100 * Pub.g_lMulti[m_lMultiples] / sumTR;
			M_MDI[m] = sumTR == 0 ? 0 : 100 * sumDMM * Pub.g_lMulti[m_lMultiples] / sumTR;
			if(m > lPara[0] + lPara[0])
			{
				m_pResultData.m_iLine1[m - lPara[0] - lPara[0]] = M_PDI[m];
				m_pResultData.m_iLine2[m - lPara[0] - lPara[0]] = M_MDI[m];
			}
		}

		long[] ADX = new long[adxNum];
		long sumDX = 0;
		for (int m = 0; m < lPara[0]; m++)
		{
			if(M_MDI[m] + M_PDI[m] != 0)
				sumDX += Math.abs(M_MDI[m] - M_PDI[m]) * 100 / (M_MDI[m] + M_PDI[m]);
		}

		for (int m = 0; m < adxNum; m++)
		{
			int k = m + lPara[0];
			long DI1 = M_MDI[k] + M_PDI[k];
			long DI0 = M_MDI[m] + M_PDI[m];
			long DX1 = DI1 != 0 ? Math.abs(M_MDI[k] - M_PDI[k]) * 100 * Pub.g_lMulti[m_lMultiples] / DI1 : 0;
			sumDX = sumDX + DX1 - (DI0 != 0 ? Math.abs(M_MDI[m] - M_PDI[m]) * 100 * Pub.g_lMulti[m_lMultiples] / DI0 : 0);
			ADX[m] = sumDX / lPara[0];
			if(m > lPara[0])
			{
				m_pResultData.m_iLine3[m - lPara[0]] = ADX[m];
			}
		}

		for (int m = 0; m < ans; m++)
		{
			// The final line averages the current ADX with the ADX lPara[0] entries later.
			m_pResultData.m_iLine4[m] = (ADX[m] + ADX[m + lPara[0]]) / 2;
		}
	}
	//计算dma平均差
	public void CalculatDMA(TechData data, int start, int ans, int[] lPara)
	{
		if(data == null)return;
		
		long DiffMa = 0;
		long slowPrice = 0, quickPrice = 0, ttt = 0;
		long[] temp = new long[ans + lPara[0]];

		int m = 0;
		// temp starts lPara[0] bars before start so the lPara[0]-bar average of the difference has
		// history for the first output.
		for (int m0 = 0, j = start - lPara[0]; j < start+ans ; j++)
		{
			if(j < lPara[1] - 1)temp[m0] = 0;
			else
			{
				// Both sums are seeded from full windows on the first bar with enough data, then
				// rolled forward one bar at a time.
				if((slowPrice == 0)&&(quickPrice == 0))
				{
					long MA = 0;
					for (int k = 0; k < lPara[0]; k++)
					{
						MA += data.m_lClosePrice[j-k];
					}

					quickPrice = MA;
					slowPrice = MA;
					for (int k = 0; k < lPara[1] - lPara[0]; k++)
					{
						slowPrice += data.m_lClosePrice[j-lPara[0]-k];
					}
				}
				else
				{
					slowPrice += data.m_lClosePrice[j] - data.m_lClosePrice[j-lPara[1]];
					quickPrice += data.m_lClosePrice[j] - data.m_lClosePrice[j - lPara[0]];
				}
				temp[m0] = quickPrice / lPara[0] - slowPrice / lPara[1];
			}
			m0++;
		}

		for (int j = 0; j < ans; j++)
		{
			m_pResultData.m_iLine1[j] = temp[j + lPara[0]];
		}

		DiffMa = 0;
		for (int j = 0; j < lPara[0]; j++)
		{
			DiffMa += temp[j];
		}

		for (m = 0; m < ans; m++, start++)
		{
			ttt = temp[m + lPara[0]] - temp[m];
			DiffMa += ttt;
			if (start < lPara[0] + lPara[1] - 2)
				m_pResultData.m_iLine2[m] = 0;
			else
				m_pResultData.m_iLine2[m] = DiffMa / lPara[0];
		}
	}
	//计算真势指标
	public void CalculatTRIX(TechData data, int start, int ans, int[] lPara)
	{
		if(data == null)return;
		
		int m = 0;
		long[] ema = new long[start + ans];
		long[] ema2 = new long[start + ans];
		long MA = 0;
		long[] tran = new long[ans + lPara[1]];

		ema[0] = data.m_lClosePrice[0];
		for (int j = 1; j < start + ans; j++)
		{
			// This is an EMA with weight 2/(N+1). With N=12 it is (2*close + 11*prev)/13.
			ema[j] = (data.m_lClosePrice[j] * 2 + ema[j - 1] * (lPara[0] - 1)) / (lPara[0] + 1);
		}

		ema2[0] = ema[0];
		for (int j = 1; j < start + ans; j++)
		{
			ema2[j] = (ema[j] * 2 + ema2[j - 1] * (lPara[0] - 1)) / (lPara[0] + 1);
		}

		// ema is reused to hold the third smoothing pass.
		ema[0] = ema2[0];
		for (int j = 1; j < start + ans; j++)
		{
			ema[j] = (ema2[j] * 2 + ema[j - 1] * (lPara[0] - 1)) / (lPara[0] + 1);
		}

		for (int j = start - lPara[1]; j < start + ans; j++)
		{
			if (j > 0)
			{
				if(ema[j - 1] != 0)
				{
					// This is the per-bar percent change of the triple EMA, scaled by 100 and the
					// multiplier.
					tran[m] = Pub.g_lMulti[m_lMultiples] * 100 * (ema[j] - ema[j - 1]) / ema[j - 1];
				}
				else tran[m] = 0;
			}
			else
			{
				tran[m] = 0;
			}
			m++;
		}

		for (int j = 0; j < lPara[1]; j++)
		{
			MA += tran[j];
		}

		for (int j = 0; j < ans; j++)
		{
			MA += tran[j + lPara[1]] - tran[j];
			if (j + start >= lPara[1])
			{
				m_pResultData.m_iLine2[j] = MA / lPara[1];
			}
			else
			{
				m_pResultData.m_iLine2[j] = 0;
			}
		}

		for (int j = 0; j < ans; j++)
		{
			m_pResultData.m_iLine1[j] = tran[j + lPara[1]];
		}
	}
	//计算BRAR
	public void CalculatBRAR(TechData data, int start, int ans, int[] lPara)
	{
		if(data == null)return;
		
		long AR = 0;
		long BR = 0, dyClose1 = 0, dyClose2 = 0;
		for (int m = 0, j = start; j < start + ans && j<m_nAnsCount; j++)
		{
		// The extra bar keeps j-i-1 at 0 or above for the previous-close lookups.
		if(j<lPara[0]+1){
			m_pResultData.m_iLine1[m] = 0;
		}
		else
		{
			AR = 0;
			BR = 0; dyClose1 = 0; dyClose2 = 0;
			for (int i = 0; i < lPara[0]; i++)
			{
				AR += data.m_lMaxPrice[j-i] - data.m_lOpenPrice[j-i];
				BR += data.m_lOpenPrice[j-i] - data.m_lMinPrice[j-i];
				dyClose1 += data.m_lMaxPrice[j-i] - data.m_lClosePrice[j-i - 1] > 0 ? data.m_lMaxPrice[j-i] - data.m_lClosePrice[j-i - 1] : 0;
				dyClose2 += data.m_lClosePrice[j-i - 1] - data.m_lMinPrice[j-i] > 0 ? data.m_lClosePrice[j-i - 1] - data.m_lMinPrice[j-i] : 0;
			}
			// A zero denominator yields 0 instead of throwing.
			m_pResultData.m_iLine1[m] = BR == 0 ? 0 : Pub.g_lMulti[m_lMultiples] * AR / BR;
			m_pResultData.m_iLine2[m] = dyClose2 != 0 ? Pub.g_lMulti[m_lMultiples] * dyClose1 / dyClose2 : 0;
		}

		m++;
		}
	}
}
