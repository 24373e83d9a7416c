package cnhj.basehqtrade.GjscStyleHq.GjscHqTrend;

import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.struct.CRect;

public class GjscHqTechCanvas extends GjscHqTechBase
{
	public TechXYPos m_pXYPos; // 指标点坐标

	public ZFXFResultYunChouWeiWouData m_cZFXFResultData;
    
	public TechResultData m_pResultData;// 结果数据
 
	public void CalculatXPos(CRect lpClientRect, int iStartPos, int iDrawCount,
			int m_nStickWidth)
	{

		// The first stick is at left + width/2 + 1, or left + 1 for width 1, and each next stick
		// is one width further on. Width 5 from left 0 gives 3, 8, 13. m_x must hold iDrawCount
		// entries, indexed from 0 at iStartPos.
		int iLeftStart = 0;
		if (m_nStickWidth != 1)
		{
			iLeftStart = m_nStickWidth / 2;
		}

		iLeftStart += 1;
		int i = 0;

		int j = lpClientRect.left + iLeftStart;

		for (i = iStartPos; i < iStartPos + iDrawCount; i++)
		{
			int pos = i - iStartPos;
			if (i == iStartPos)
			{
				m_pXYPos.m_x[pos] = j;
			} else
			{
				m_pXYPos.m_x[pos] = m_pXYPos.m_x[pos - 1] + m_nStickWidth;
			}
		}
	}
	/*
	 * 计算上、下区势线的纵坐标
	 */

	private void ZFXFCalculatQuanXian(
			ZFXFResultYunChouWeiWouData lpData,
			CRect lpClientRect, int iStartPos, int iDrawCount, long pmaxprice)
	{
		if (pmaxprice == (0) || lpData == null)
		{
			return;
		}
		// Returns when m_cZFXFResultData is unset, even though the values are read from lpData.
		ZFXFResultYunChouWeiWouData sResultData = m_cZFXFResultData;
		if (sResultData == null)
		{
			return;
		}
		int v = CalculatVerPlus(lpClientRect.Height(), pmaxprice);

		long total = Pub.g_lMulti[m_lMultiples + v];

		long maxprice = pmaxprice;

		// Value to pixel: y = bottom - stickheight*(value - m_lMinPrice)/total, so a value
		// maxprice above the minimum reaches the top. With height 200, maxprice 1000 and total
		// 10000, stickheight is 2000, and a value 500 above the minimum sits 100 pixels above the
		// bottom.
		int stickheight = (int) (total * lpClientRect.Height() / maxprice);

		long locply = lpClientRect.top + lpClientRect.Height();

		// 计算各区间的坐标
		for (int i = 0; i < lpData.m_lShangQuShiXian.length; i++)
		{

			int locy1 = (int) (locply - stickheight
					* (lpData.m_lShangQuShiXian[i] - m_lMinPrice) / total);

			int locy2 = (int) (locply - stickheight
					* (lpData.m_lXiaQuShiXian[i] - m_lMinPrice) / total);
			// 计算区间坐标
			lpData.m_lShangQuShiXianPosY[i] = locy1;
			// Positions are filled for every entry of the source arrays, not only the visible
			// range. m_lXiaQuShiXian and both position arrays must be at least as long as
			// m_lShangQuShiXian.
			lpData.m_lXiaQuShiXianPosY[i] = locy2;

		}
	}
	/*
	 * 计算资金和现价的坐标
	 */

	private void CalculatOutFundPrice(TechData lpData,
			CRect lpClientRect, int iStartPos, int iDrawCount, long maxprice,
			boolean isDSP)
	{

		// 对lpData进行判断

		if ((lpData == null) || (maxprice == 0))
		{
			return;
		}

		int v = CalculatVerPlus(lpClientRect.Height(), maxprice);

		long total = Pub.g_lMulti[m_lMultiples + v];

		// Same scale as in ZFXFCalculatQuanXian.
		int stickheight = (int) (total * lpClientRect.Height() / maxprice);

		long locply = lpClientRect.top + lpClientRect.Height();

		int locy1 = 0;
		int locy2 = 0;

		int i = 0;
		int pos = 0;

		for (i = iStartPos; i < iStartPos + iDrawCount; i++)
		{
			long _close = lpData.m_lClosePrice[i];
			long _line = lpData.m_lTotal[i];

			if ((_close > m_lMinPrice || _close < this.m_lMaxPrice))
			{
				locy1 = (int) (locply - stickheight * (_close - m_lMinPrice)
						/ total);

				locy2 = (int) (locply - stickheight * (_line - m_lMinPrice)
						/ total);

			} else
			{
				// locy2 保留上一个点的值
				locy1 = 0;
			}

			// 存储值和位置

			m_pResultData.m_pAvg5[pos] = _close;
			// Close and m_lTotal reuse the Avg5 and Avg10 slots, indexed from 0 at iStartPos.
			m_pResultData.m_pAvg10[pos] = _line;

			m_pXYPos.m_ypAvg5[pos] = locy1;
			m_pXYPos.m_ypAvg10[pos] = locy2;

			pos++;

		}
	}

	/*
	 * 计算价格均线的值和坐标
	 * 
	 * lpClientRect[in]：图形显示区域 ; iStartPos[in]：图形在屏幕的绘图起始位置; iDrawCount[in]：图形的绘图
	 * 个数,即可显示的K线数目 ; maxprice[in]：max value ;
	 */
	private void CalculatPrice(TechData lpData,
			CRect lpClientRect, int iStartPos, int iDrawCount, long maxprice)
	{
		// 对lpData进行判断
		if (maxprice == 0)
			return;
		;
		if (lpData == null)
		{
			return;
		}

		int v = CalculatVerPlus(lpClientRect.Height(), maxprice);

		long total = Pub.g_lMulti[m_lMultiples + v];

		int stickheight = (int) (total * lpClientRect.Height() / maxprice);

		long locy;
		long locply = lpClientRect.top + lpClientRect.Height();

		// 计算各条均线的位置
		long avg;

		int num = 0; // 求平均值的天数
		int nowPos = 0; // 当前循环到的位置(作数据计数器用,每次都要清零)
		int pos = 0; // 结果数组中的下标
		String sTemp;
		long sum = 0;

		// 当前是第几条有效均线
		int maIndex = 0;

		int line = 0;

		for (line = 2; line <= (record.m_nKIndicate[2].length - 1); line++)
		{
			sTemp = record.m_nKIndicate[2][line];
			// Periods come from record.m_nKIndicate[2] from index 2 on. "-1" or a value below 1 is
			// skipped without using up a slot, so the first valid period always fills the Avg5
			// arrays whatever its length. Only the first five valid periods are stored.
			if (sTemp.equals("-1"))
			{
				continue;
			}

			num = Pub.parseInt(sTemp);
			if (num < 1)
			{ // 天数必须合理.
				continue;
			}

			// 为了让起始位置的数据也能算出均线，循环从 iStartPos - (num - 1) 开始
			int start;
			// With iStartPos 10 and num 5, start is 6, so the first average covers closes 6..10
			// and is stored at pos 0.
			if ((iStartPos - num) >= 0)
			{ // 使数组不越界.
				start = iStartPos - (num - 1);
			} else
			{
				start = 0;
			}

			sum = 0;
			nowPos = 0;
			pos = 0;
			// pos must equal i - iStartPos whenever an average is stored. With iStartPos 2 and num
			// 5, start is 0 and the padding below bumps pos at i=0 and i=1, so the first average
			// (i=4) lands at pos 2. Skipped slots keep their old contents.
			for (int i = start; i < iStartPos + iDrawCount; i++)
			{
				nowPos++;
				sum += lpData.m_lClosePrice[i];

				if (nowPos == num)
				{
					avg = sum / num;

				} else if (nowPos > num)
				{

					sum = sum - lpData.m_lClosePrice[i - num];
					avg = sum / num;

				} else
				{
					// 数据不足 num 天，不计算均线
					if (i + iStartPos < (num - 1))
						pos++;
					continue;
				}
				if ((avg > m_lMinPrice) || (avg < this.m_lMaxPrice))
				{

					locy = (int) (locply - stickheight * (avg - m_lMinPrice)
							/ total);

				} else
				{
					locy = 0;
				}
				// 提示再画的点是否在图内
				{
					// A point outside top..bottom is stored with y 0, the same as a value rejected
					// above.
					if (locy < lpClientRect.top
							|| locy > lpClientRect.bottom)
					{
						locy = 0;
					}
				}
				// 存储均线的值和位置

				switch (maIndex)
				{
				case 0:
					m_pResultData.m_pAvg5[pos] = avg;
					m_pXYPos.m_ypAvg5[pos] = (int) locy;
					break;
				case 1:
					m_pResultData.m_pAvg10[pos] = avg;
					m_pXYPos.m_ypAvg10[pos] = (int) locy;
					break;
				case 2:
					m_pResultData.m_pAvg20[pos] = avg;
					m_pXYPos.m_ypAvg20[pos] = (int) locy;
					break;
				case 3:
					m_pResultData.m_pAvg30[pos] = avg;
					m_pXYPos.m_ypAvg30[pos] = (int) locy;
					break;
				case 4:
					m_pResultData.m_pAvg40[pos] = avg;
					m_pXYPos.m_ypAvg40[pos] = (int) locy;
					break;
				}
				pos++;

			}
			maIndex++;

		}
	}

	/*
	 * 计算成交量
	 */

	private void CalculatVolume(TechData lpData,
			CRect lpClientRect, int iStartPos, int iDrawCount, long maxvol)
	{
		// 对lpData进行判断

		if ((lpData == null) || (maxvol == 0))
		{
			return;
		}

		int v = CalculatVerPlus(lpClientRect.Height(), maxvol);

		long total = Pub.g_lMulti[m_lMultiples + v];

		int stickheight = (int) (total * lpClientRect.Height() / maxvol);

		long locply = lpClientRect.top + lpClientRect.Height();
		long locy;

		// 计算VOL的位置
		int i, j;

		for (i = iStartPos, j = 0; i < iStartPos + iDrawCount; i++, j++)
		{
			long _line = lpData.m_lTotal[i];

			m_pResultData.m_iLine1[j] = _line;
			// Volume has its baseline at zero, so no minimum is subtracted.
			m_pXYPos.m_yiLine1[j] = (int) (locply - _line * stickheight / total);

		}

		// 计算各条均量线的位置
		long avg;

		int num = 0; // 求平均值的天数
		int nowPos = 0; // 当前循环到的位置(作数据计数器用,每次都要清零)
		int pos = 0; // 结果数组中的下标
		String sTemp;
		long sum = 0;

		int line = 1;

		// Unlike the price averages, a period of 0 or less still advances line. Only the first
		// three valid entries are stored, in Line2..Line4.
		for (int value = 2; value <= 5; value++)
		{

			sTemp = record.m_nKIndicate[3][value];
			if (sTemp.equals("-1"))
			{
				continue;
			}
			num = Pub.parseInt(sTemp);

			// 为了让起始位置的数据也能算出均线，循环从 iStartPos - (num - 1) 开始
			int start;
			if ((iStartPos - num) >= 0)
			{ // 使数组不越界.
				start = iStartPos - (num - 1);
			} else
			{
				start = 0;
			}
			sum = 0;
			nowPos = 0;
			pos = 0;
			for (i = start; i < iStartPos + iDrawCount; i++)
			{
				nowPos++;
				sum += lpData.m_lTotal[i];

				if ((nowPos == num) && (num > 0))
				{
					avg = sum / num;

				} else if ((nowPos > num) && (num > 0))
				{
					sum = sum - lpData.m_lTotal[i - num];
					avg = sum / num;
				} else
				{
					// 数据不足 num 天，不计算均线
					if (i + iStartPos < (num - 1))
						pos++;
					continue;
				}

				locy = (locply - stickheight * avg / total);

				// 存储均量线的值和位置
				switch (line)
				{
				case 1:
					m_pResultData.m_iLine2[pos] = avg;
					m_pXYPos.m_yiLine2[pos] = (int) locy;

					break;
				case 2:
					m_pResultData.m_iLine3[pos] = avg;
					m_pXYPos.m_yiLine3[pos] = (int) locy;

					break;
				case 3:
					m_pResultData.m_iLine4[pos] = avg;
					m_pXYPos.m_yiLine4[pos] = (int) locy;

					break;
				}
				pos++;

			}
			line++;

		}
	}

	/**
	 * Integer EMA giving the new value a weight of 2/(n+1). The division truncates. With n 12,
	 * price 1000 and previous 900: (2000 + 9900)/13 = 915.
	 */
	private final long EMA(long price, long nDay, long preema)
	{
		return (long) (((price * 2) + ((nDay - 1) * preema)) / (nDay + 1));
	}

	/*
	 * 计算MACD指标
	 */

	private void CalculatMACD(TechData pData,
			int iStartPos, int iDrawCount, int[] nDay)
	{

		if (pData == null)
			return;
		// nDay[0] and nDay[1] drive the two EMAs whose difference is DIFF, and nDay[2] smooths
		// DIFF into DEA.
		if ((nDay == null) || (nDay.length != 3))
			return;
		
		long lEMA12 = 0, lEMA26 = 0, lDIFF = 0, lDEA = 0;

	    long temp;
		
		int j = 0;

		for (int i = 0; i < m_nAnsCount; i++)
		{
			if (i > 0)
			{
			    lEMA12 = EMA(pData.m_lClosePrice[i], nDay[0], lEMA12);
				
			    lEMA26 = EMA(pData.m_lClosePrice[i], nDay[1], lEMA26);
				
				lDIFF = lEMA12 - lEMA26;

				lDEA = EMA(lDIFF, nDay[2], lDEA);
			} else
			{
				// The first bar seeds both EMAs with its own close, so DIFF and DEA start at 0.
				// Bars are run from 0 so the EMAs are warmed up before iStartPos.
				lEMA12 = EMA(pData.m_lClosePrice[i], nDay[0],pData.m_lClosePrice[0]);
				
				lEMA26 = EMA(pData.m_lClosePrice[i], nDay[1],pData.m_lClosePrice[0]);
				
				lDIFF = lEMA12 - lEMA26;
			
				lDEA = EMA(lDIFF, nDay[2], lDIFF);
			}

			if (i >= iStartPos)
			{
				// 计算结果
				m_pResultData.m_iLine3[j] = lDIFF;// dif
				m_pResultData.m_iLine2[j] = lDEA;// dea

				temp = lDIFF - lDEA;
				
				m_pResultData.m_iLine1[j] = (temp) * 2;// macd

				j++;
				if (j >= iDrawCount)
					break;
			}
		}

	}

	/*
	 * 计算KDJ指标
	 */

	private void CalculatKDJ(TechData pData,
			int iStartPos, int iDrawCount, int[] nDay)
	{

		if (pData == null)
		{
			return;
		}

	    long temp1 = 0, temp2 = 0;

		float mid = 0;

		float K = 0;

		float D = 0;

		float J = 5000;

		int i, j = 0;

		for (i = 0; i <= m_nAnsCount - 1; i++)
		{
			if (i < nDay[0] - 1)
			{

				if (pData.m_lMaxPrice[i] == pData.m_lMinPrice[i])
				{
					mid = 0;
				} else
				{
					mid = (pData.m_lClosePrice[i] - pData.m_lMinPrice[i])
								/ (pData.m_lMaxPrice[i] - pData.m_lMinPrice[i]);
				}

				// Until a full window exists, K and D stay at 5000, the middle of the 0..10000
				// scale, and they seed the first SMA.
				K = 5000;
				D = 5000;

			} else if (i == nDay[0] - 1)
			{

				for (int k = 0; k <= i; k++)
				{
					if (k == 0)
					{
						temp1 = pData.m_lMaxPrice[k];
						temp2 = pData.m_lMinPrice[k];
					} else
					{
						if (temp1 < pData.m_lMaxPrice[k])
						{
							temp1 = pData.m_lMaxPrice[k];
						}
						if (temp2 > pData.m_lMinPrice[k])
						{
							temp2 = pData.m_lMinPrice[k];
						}
					}

				}

				if (temp1 == temp2)
				{
					mid = 0;
				} else
				{
					// Position of the close within the highest high and lowest low of the last
					// nDay[0] bars, scaled to 0..10000. A flat window gives 0. High 1200, low 1000
					// and close 1150 give 7500.
					mid = (float) ((pData.m_lClosePrice[i] - temp2)
								* 10000) / (temp1 - temp2);
				}

				K = SMA(mid, nDay[1], 1, K);
				D = SMA(K, nDay[2], 1, D);

			} else
			{

				for (int k = i + 1 - nDay[0]; k <= i; k++)
				{
					if (k == (i + 1 - nDay[0]))
					{
						temp1 = pData.m_lMaxPrice[k];
						temp2 = pData.m_lMinPrice[k];
					}

					else
					{
						if (temp1 < pData.m_lMaxPrice[k])
						{
							temp1 = pData.m_lMaxPrice[k];
						}

						if (temp2 > pData.m_lMinPrice[k])
						{
							temp2 = pData.m_lMinPrice[k];
						}
					}

				}

				if (temp1 == temp2)
				{

					mid = 0;

				} else
				{
					mid = (float) ((pData.m_lClosePrice[i] - temp2)
								* 10000) / (temp1 - temp2);
				}

				K = SMA(mid, nDay[1], 1, K);
				D = SMA(K, nDay[2], 1, D);

			}

			J = 3 * K - 2 * D;

			if (i < iStartPos)
			{
				continue;
			}

			m_pResultData.m_iLine1[j] = Pub.floatParseLong(K, true);
			m_pResultData.m_iLine2[j] = Pub.floatParseLong(D, true);
			m_pResultData.m_iLine3[j] = Pub.floatParseLong(J, true);
			j++;

			if (j >= iDrawCount)
				break;

		}

	}

	/*
	 * 计算RSI指标
	 */

	private void CalculatRSI(TechData pData,
			int iStartPos, int iDrawCount, int[] nDay)
	{

		if (pData == null)
		{
			return;
		}

		int cof = (int) Pub.g_lMulti[m_lMultiples + 1];

		long rs1 = 0, rs2 = 0;

		long inc_1 = 0, dec_1 = 0;
		long macu_1 = 0, macd_1 = 0;

		long inc_2 = 0, dec_2 = 0;
		long macu_2 = 0, macd_2 = 0;

		int j = 0;

		for (int i = 0; i < m_nAnsCount; i++)
		{
			// RSI 1

			if (0 == i)
			{

				// The first bar has no previous close, so it yields 0.
				m_pResultData.m_iLine1[j] = 0;
				m_pResultData.m_iLine2[j] = 0;

			} else
			{
				// Before a full period, ups and downs are only summed and the output is 0.
				if (i < nDay[0])
				{

					if (pData.m_lClosePrice[i] > pData.m_lClosePrice[i - 1])
					{

						inc_1 = inc_1
								+ pData.m_lClosePrice[i] - pData.m_lClosePrice[i - 1];

					} else if (pData.m_lClosePrice[i] < pData.m_lClosePrice[i - 1])
					{

						dec_1 = dec_1
								+ pData.m_lClosePrice[i - 1] - pData.m_lClosePrice[i];

					} else
					{
						;
					}
					m_pResultData.m_iLine1[j] = 0;
				} else if (i == nDay[0])
				{

					if (pData.m_lClosePrice[i] > pData.m_lClosePrice[i - 1])
					{
						inc_1 = inc_1
								+ pData.m_lClosePrice[i] - pData.m_lClosePrice[i - 1];

					} else if (pData.m_lClosePrice[i] < pData.m_lClosePrice[i - 1])
					{

						dec_1 = dec_1
								+ pData.m_lClosePrice[i - 1] - pData.m_lClosePrice[i];

					} else
					{
						;
					}
					macu_1 = (inc_1 * 10) / nDay[0];
					macd_1 = (dec_1 * 10) / nDay[0];

					if ((macu_1 + macd_1) == 0)
					{

						m_pResultData.m_iLine1[j] = 0;
					} else
					{
						// The first full period uses the raw sums. Adding 5 before dividing by 10
						// rounds to nearest. With cof 1000, ups 30 and downs 10: 1000*30/40 = 750,
						// and (750+5)/10 = 75.
						m_pResultData.m_iLine1[j] = (cof * inc_1
								/ (inc_1 + dec_1) + 5) / 10;
					}
				} else
				{

					// After the first period each average is smoothed as (old*(n-1) +
					// change*10)/n. Changes are scaled by 10 so integer division keeps one more
					// digit.
					if (pData.m_lClosePrice[i] > pData.m_lClosePrice[i - 1])
					{
						macu_1 = macu_1
								* ((nDay[0]) - 1)
								+ (pData.m_lClosePrice[i] - pData.m_lClosePrice[i - 1]) * 10;
						macd_1 = macd_1 * ((nDay[0]) - 1);

					} else if (pData.m_lClosePrice[i] < pData.m_lClosePrice[i - 1])
					{

						macu_1 = macu_1 * ((nDay[0]) - 1);
						macd_1 = macd_1
								* ((nDay[0]) - 1)
								+ ((pData.m_lClosePrice[i - 1] - pData.m_lClosePrice[i]) * 10);

					} else
					{
						macu_1 = macu_1 * ((nDay[0]) - 1);
						macd_1 = macd_1 * ((nDay[0]) - 1);
					}

					macu_1 = macu_1 / nDay[0];
					macd_1 = macd_1 / nDay[0];

					if ((macu_1 + macd_1) == 0)
					{

						m_pResultData.m_iLine1[j] = 0;
					} else
					{
						rs1 = (cof * macu_1 / (macu_1 + macd_1) + 5) / 10;
						m_pResultData.m_iLine1[j] = rs1;
					}
				}

				// rsi 2
				if (i < nDay[1])
				{

					if (pData.m_lClosePrice[i] > pData.m_lClosePrice[i - 1])
					{

						inc_2 = inc_2 + pData.m_lClosePrice[i]
								-  pData.m_lClosePrice[i - 1];

					} else if (pData.m_lClosePrice[i] < pData.m_lClosePrice[i - 1])
					{

						dec_2 = dec_2 + pData.m_lClosePrice[i - 1] - pData.m_lClosePrice[i];
					} else
					{

					}
					m_pResultData.m_iLine2[j] = 0;
				} else if (i == nDay[1])
				{

					if (pData.m_lClosePrice[i] > pData.m_lClosePrice[i - 1])
					{
						inc_2 = inc_2 + pData.m_lClosePrice[i]	- pData.m_lClosePrice[i - 1];

					} else if (pData.m_lClosePrice[i] < pData.m_lClosePrice[i - 1])
					{

						dec_2 = dec_2 + pData.m_lClosePrice[i - 1] - pData.m_lClosePrice[i];

					} else
					{
						;
					}
					macu_2 = (inc_2 * 10) / nDay[1];
					macd_2 = (dec_2 * 10) / nDay[1];

					if ((macu_2 + macd_2) == 0)
					{

						m_pResultData.m_iLine2[j] = 0;
					} else
					{
						rs2 = (cof * inc_2 / (inc_2 + dec_2) + 5) / 10;
						m_pResultData.m_iLine2[j] = rs2;
					}
				} else
				{

					if (pData.m_lClosePrice[i] > pData.m_lClosePrice[i - 1])
					{
						macu_2 = macu_2
								* (nDay[1] - 1)
								+ ((pData.m_lClosePrice[i] - pData.m_lClosePrice[i - 1]) * 10);
						macd_2 = macd_2 * (nDay[1] - 1);

					} else if (pData.m_lClosePrice[i] < pData.m_lClosePrice[i - 1])
					{

						macu_2 = macu_2 * (nDay[1] - 1);
						macd_2 = macd_2
								* (nDay[1] - 1)
								+ ((pData.m_lClosePrice[i - 1] - pData.m_lClosePrice[i]) * 10);

					} else
					{
						macu_2 = macu_2 * (nDay[1] - 1);
						macd_2 = macd_2 * (nDay[1] - 1);
					}

					macu_2 = macu_2 / nDay[1];
					macd_2 = macd_2 / nDay[1];

					if ((macu_2 + macd_2) == 0)
					{

						m_pResultData.m_iLine2[j] = 0;
					} else
					{
						rs2 = (cof * macu_2 / (macu_2 + macd_2) + 5) / 10;
						m_pResultData.m_iLine2[j] = rs2;
					}
				}

				// rsi 3
				if (i < nDay[2])
				{

					if (pData.m_lClosePrice[i] > pData.m_lClosePrice[i - 1])
					{

						inc_2 = inc_2 + pData.m_lClosePrice[i] - pData.m_lClosePrice[i - 1];
					} else if (pData.m_lClosePrice[i] < pData.m_lClosePrice[i - 1])
					{

						dec_2 = dec_2 + pData.m_lClosePrice[i - 1] - pData.m_lClosePrice[i];
					} else
					{
						;
					}
					m_pResultData.m_iLine3[j] = 0;
				} else if (i == nDay[2])
				{

					if (pData.m_lClosePrice[i] > pData.m_lClosePrice[i - 1])
					{
						inc_2 = inc_2 + pData.m_lClosePrice[i] - pData.m_lClosePrice[i - 1];

					} else if (pData.m_lClosePrice[i] < pData.m_lClosePrice[i - 1])
					{

						dec_2 = dec_2 + pData.m_lClosePrice[i - 1] - pData.m_lClosePrice[i];

					} else
					{
						;
					}
					macu_2 = (inc_2 * 10) / nDay[2];
					macd_2 = (dec_2 * 10) / nDay[2];

					if ((macu_2 + macd_2) == 0)
					{

						m_pResultData.m_iLine3[j] = 0;
					} else
					{
						rs2 = (cof * inc_2 / (inc_2 + dec_2) + 5) / 10;
						m_pResultData.m_iLine3[j] = rs2;
					}
				} else
				{

					if (pData.m_lClosePrice[i] > pData.m_lClosePrice[i - 1])
					{
						macu_2 = macu_2
								* ((nDay[2]) - 1)
								+ ((pData.m_lClosePrice[i] - pData.m_lClosePrice[i - 1]) * 10);
						macd_2 = macd_2 * ((nDay[2]) - 1);

					} else if (pData.m_lClosePrice[i] < pData.m_lClosePrice[i - 1])
					{

						macu_2 = macu_2 * ((nDay[2]) - 1);
						macd_2 = macd_2
								* ((nDay[2]) - 1)
								+ ((pData.m_lClosePrice[i - 1] - pData.m_lClosePrice[i]) * 10);

					} else
					{
						macu_2 = macu_2 * ((nDay[2]) - 1);
						macd_2 = macd_2 * ((nDay[2]) - 1);
					}

					macu_2 = macu_2 / (nDay[2]);
					macd_2 = macd_2 / (nDay[2]);

					if ((macu_2 + macd_2) == 0)
					{

						m_pResultData.m_iLine3[j] = 0;
					} else
					{
						rs2 = (cof * macu_2 / (macu_2 + macd_2) + 5) / 10;
						m_pResultData.m_iLine3[j] = rs2;
					}
				}
			}

			// Rows before iStartPos are still computed so the averages warm up, but j stays 0
			// until then. Slot 0 is overwritten each time until i reaches iStartPos.
			if (i < iStartPos)
			{
				continue;
			}

			j++;

			if (j >= iDrawCount)
				break;

		}
	}

}
