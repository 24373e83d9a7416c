package cnhj.basehqtrade.GjscStyleHq.GjscHqTrendLandScape;

import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.struct.CRect;

/**
 * Turns indicator values into canvas coordinates: y grows downward, and the canvas bottom stands
 * for m_lMinPrice.
 */
public class GjscHqTechCanvas extends GjscHqTechBase
{
	public ZFXFResultYunChouWeiWouData m_cZFXFResultData;

	public TechResultData m_pResultData;
	public TechXYPos m_pXYPos;

	//计算图形X坐标
	//计算时，将所有的点的X坐标算出
	public void CalculatXPos(CRect rctCanvas, int nStartPos, int nCount, int nMinTen)
	{//计算点的X坐标
		// The first point sits at left+1 plus half a step (no offset when the step is 1); each
		// later point is nMinTen further. With left=10 and step 6 this gives 14, 20, 26. Entries
		// start at index 0 whatever nStartPos is.
		int nIndex = 0;
		int nXPosTemp = 0;
		if(nMinTen == 1)
			nXPosTemp = 0;

		else
			nXPosTemp = nMinTen/2;


		nXPosTemp = rctCanvas.left + nXPosTemp+1;
		int i = nStartPos;
		for (; i < nStartPos + nCount; i++)
		{
			if (i == nStartPos)
				m_pXYPos.m_x[nIndex] = nXPosTemp;

			else
				m_pXYPos.m_x[nIndex] = m_pXYPos.m_x[nIndex-1] + nMinTen;
			nIndex++;
		}
	}

	private void ZFXFCalculatQuanXian(ZFXFResultYunChouWeiWouData cZFXFResultWhole, CRect rctCanvas, int nStartPos, int nCount, long lSpecialMaxPrice)
	{//计算上趋势线和下趋势线的纵坐标
		// A zero lSpecialMaxPrice would divide by zero, so nothing is written then.
		if (lSpecialMaxPrice != 0 && cZFXFResultWhole != null)
		{
			// The member m_cZFXFResultData must also be set, although only the parameter is read
			// and written.
			if(m_cZFXFResultData == null)
			return;

			// CalculatVerPlus plus m_lMultiples must stay inside the bounds of Pub.g_lMulti.
			int nMinTenTemp = CalculatVerPlus(rctCanvas.Height(),lSpecialMaxPrice);

			nMinTenTemp = nMinTenTemp+m_lMultiples;
			// Scaling by g_lMulti keeps precision through the integer division. With height 200,
			// lSpecialMaxPrice 400 and multiplier M, nZoomHorHeight is M/2, so a value 100 above
			// m_lMinPrice lands 50 pixels above the bottom. A value lSpecialMaxPrice above
			// m_lMinPrice lands at the top.
			int nZoomHorHeight = (int)(rctCanvas.Height()*Pub.g_lMulti[nMinTenTemp]/lSpecialMaxPrice);
			int nTempLow=rctCanvas.top+rctCanvas.Height();

			// Every line entry is mapped regardless of nStartPos and nCount. The lower-line array
			// and both PosY arrays must be at least as long.
			for(int i=0;i<cZFXFResultWhole.m_lShangQuShiXian.length;i++)
			{
				int nTempShangQuShiXian=(int)(nTempLow-(nZoomHorHeight*((long)cZFXFResultWhole.m_lShangQuShiXian[i]-
						m_lMinPrice))/Pub.g_lMulti[nMinTenTemp]);
				int nTempXiaQuShiXian=(int)(nTempLow-(nZoomHorHeight*((long)cZFXFResultWhole.m_lXiaQuShiXian[i]-
						m_lMinPrice))/Pub.g_lMulti[nMinTenTemp]);

				cZFXFResultWhole.m_lShangQuShiXianPosY[i]=nTempShangQuShiXian;
				cZFXFResultWhole.m_lXiaQuShiXianPosY[i]=nTempXiaQuShiXian;
			}
		}
	}

	private void CalculatOutFundPrice(TechData m_TechData, CRect rctCanvas, int nStartPos, int nCount, long lSpecialMaxPrice, boolean isOutPrice)
	{//计算资金价格和总量的纵坐标
		if (lSpecialMaxPrice != 0 && m_TechData != null)
		{
			int nMinTenTemp = CalculatVerPlus(rctCanvas.Height(),lSpecialMaxPrice);

			nMinTenTemp = nMinTenTemp+m_lMultiples;

			int nZoomHorHeight = (int)(rctCanvas.Height()*Pub.g_lMulti[nMinTenTemp]/lSpecialMaxPrice);

			int nIndex = 0;
			int nTempLow=rctCanvas.top+rctCanvas.Height();
			//不重新计算时沿用上一个点的纵坐标
			int nTempFundParkingY = 0;
			for (int i = nStartPos; i < nStartPos + nCount; i++)
			{
				long m_lFundPrice = m_TechData.m_lClosePrice[i];
				long m_lFundTotal = m_TechData.m_lTotal[i];
				int nTempFundY = 0;

				if(m_lFundPrice > m_lMinPrice || m_lFundPrice < m_lMaxPrice)
				{
					nTempFundY = (int)(nTempLow-(nZoomHorHeight*(m_lFundPrice-m_lMinPrice))/Pub.g_lMulti[nMinTenTemp]);
					nTempFundParkingY = (int)(nTempLow-(nZoomHorHeight*(m_lFundTotal-m_lMinPrice))/Pub.g_lMulti[nMinTenTemp]);
				}

				m_pResultData.m_pAvg5[nIndex] = m_lFundPrice;
				m_pResultData.m_pAvg10[nIndex] = m_lFundTotal;

				m_pXYPos.m_ypAvg5[nIndex] = nTempFundY;
				m_pXYPos.m_ypAvg10[nIndex] = nTempFundParkingY;

				nIndex++;
			}
		}
	}

	private void CalculatPrice(TechData m_TechData, CRect rctCanvas, int nStartPos, int nCount, long lSpecialMaxPrice)
	{//计算价格值指标
		if (lSpecialMaxPrice != 0 && m_TechData != null)
		{
			int nMinTenTemp = CalculatVerPlus(rctCanvas.Height(),lSpecialMaxPrice);
			nMinTenTemp = nMinTenTemp+m_lMultiples;
			int nZoomHorHeight = (int)(rctCanvas.Height()*Pub.g_lMulti[nMinTenTemp]/lSpecialMaxPrice);
			int nTempLow=rctCanvas.top+rctCanvas.Height();
			int nCount2=0;
			// The periods come from row 2 of record.m_nKIndicate, columns 2 onward. A "-1" or a
			// period below 1 is skipped before nCount2 advances, so the n-th usable period fills
			// the n-th average array. Only the first five are stored.
			for (int j = 2; j <= record.m_nKIndicate[2].length - 1; j++)
			{
				if (record.m_nKIndicate[2][j].equals("-1"))
				{
					continue;
				}
				int m_nDays = Pub.parseInt(record.m_nKIndicate[2][j]);
				int m_nStartPos = 0;
				if(m_nDays < 1) continue;
				// The window starts m_nDays-1 bars before nStartPos so the first visible bar
				// already has a full average; with nStartPos=20 and 5 days it starts at 16. With
				// too little history it starts at 0 and the early bars are skipped.
				if(nStartPos-m_nDays>=0)
					m_nStartPos = nStartPos-(m_nDays-1);

				long m_lTemp = 0;
				int m_nOffset = 0;
				long m_lAvgPrice = 0;
				int m_nIndexShare = 0;
				for (int i = m_nStartPos; i < nStartPos + nCount; i++)
				{
					m_nIndexShare++;
					m_lTemp += m_TechData.m_lClosePrice[i];

					if (m_nIndexShare == m_nDays)
						m_lAvgPrice = (m_lTemp / m_nDays);

					else if (m_nIndexShare > m_nDays)
					{
						m_lTemp -= m_TechData.m_lClosePrice[i - m_nDays];
						m_lAvgPrice = (m_lTemp / m_nDays);
					}

					else
					{//数据不足时不计算均线
						if(i+nStartPos<m_nDays-1)
							m_nOffset++;
						continue;
					}

					int nTempPriceIndicate=0;
					if(m_lAvgPrice <= m_lMinPrice && m_lAvgPrice >= m_lMaxPrice)
						nTempPriceIndicate=0;

					else
						nTempPriceIndicate=(int)(nTempLow-(nZoomHorHeight*(m_lAvgPrice-m_lMinPrice))/Pub.g_lMulti[nMinTenTemp]);


					// Points that fall outside the canvas vertically get y = 0.
					if(nTempPriceIndicate<rctCanvas.top || nTempPriceIndicate>rctCanvas.bottom)
						nTempPriceIndicate=0;

					if (nCount2 == 0)
					{
						m_pResultData.m_pAvg5[m_nOffset] = m_lAvgPrice;

						m_pXYPos.m_ypAvg5[m_nOffset] = nTempPriceIndicate;
					}
					else if (nCount2 == 1)
					{
						m_pResultData.m_pAvg10[m_nOffset] = m_lAvgPrice;

						m_pXYPos.m_ypAvg10[m_nOffset] = nTempPriceIndicate;
					}
					else if (nCount2 == 2)
					{
						m_pResultData.m_pAvg20[m_nOffset] = m_lAvgPrice;

						m_pXYPos.m_ypAvg20[m_nOffset] = nTempPriceIndicate;
					}
					else if(nCount2==3)
					{
						m_pResultData.m_pAvg30[m_nOffset] = m_lAvgPrice;

						m_pXYPos.m_ypAvg30[m_nOffset] = nTempPriceIndicate;
					}
					else if (nCount2 == 4)
					{
						m_pResultData.m_pAvg40[m_nOffset] = m_lAvgPrice;

						m_pXYPos.m_ypAvg40[m_nOffset] = nTempPriceIndicate;
					}
					m_nOffset++;
				}
				nCount2++;
			}

		}
	}

	private void CalculatVolume(TechData m_TechData, CRect rctCanvas, int nStartPos, int nCount, long lSpecialMaxPrice)
	{//计算量指标
		if (lSpecialMaxPrice != 0 && m_TechData != null)
		{
			int nMinTenTemp = CalculatVerPlus(rctCanvas.Height(),lSpecialMaxPrice);
			nMinTenTemp = nMinTenTemp+m_lMultiples;
			int nZoomHorHeight = (int)(rctCanvas.Height()*Pub.g_lMulti[nMinTenTemp]/lSpecialMaxPrice);
			int nTempLow=rctCanvas.top+rctCanvas.Height();

			int nIndex = 0;
			for(int i = nStartPos; i < nStartPos + nCount; i++)
			{
				m_pResultData.m_iLine1[nIndex]=m_TechData.m_lTotal[i];
				// Volume is measured from zero, not from m_lMinPrice.
				m_pXYPos.m_yiLine1[nIndex]=(int)(nTempLow-(nZoomHorHeight*m_TechData.m_lTotal[i])/Pub.g_lMulti[nMinTenTemp]);

				nIndex++;
			}

			int nMAIndicate = 1;
			// Only three usable periods reach an output array (iLine2 to iLine4). A fourth usable
			// one is averaged but not stored.
			for (int i = 2; i <= 5; i++)
			{
				if (record.m_nKIndicate[3][i].equals("-1"))
					continue;

				int m_nDays = Pub.parseInt(record.m_nKIndicate[3][i]);
				int m_nStartPos = 0;
				if(nStartPos-m_nDays>=0)
					m_nStartPos = nStartPos-(m_nDays-1);
				int m_nIndex = 0;
				long m_lTemp = 0;
				long m_lVolume=0;
				int m_nIndexShare = 0;
				for (int j = m_nStartPos; j <nStartPos+nCount; j++)
				{
					m_nIndexShare++;
					m_lTemp += m_TechData.m_lTotal[j];
					// The m_nDays>0 test prevents division by zero; a period of 0 or less produces
					// no points.
					if(m_nIndexShare==m_nDays && m_nDays>0)
						m_lVolume=(m_lTemp/m_nDays);
					else if(m_nIndexShare>m_nDays && m_nDays>0)
					{
						m_lTemp -= m_TechData.m_lTotal[j - m_nDays];
						m_lVolume=(m_lTemp/m_nDays);
					}
					else
					{//数据不足时不计算均量
						if(j+nStartPos<m_nDays-1)
							m_nIndex++;
						continue;
					}

					int nMATemp=(int)(nTempLow-(nZoomHorHeight*(m_lVolume))/
							Pub.g_lMulti[(nMinTenTemp)]);
					switch(nMAIndicate)
					{
						case 1:
							m_pResultData.m_iLine2[m_nIndex]=m_lVolume;

							m_pXYPos.m_yiLine2[m_nIndex]=nMATemp;
							break;
						case 2:
							m_pResultData.m_iLine3[m_nIndex]=m_lVolume;

							m_pXYPos.m_yiLine3[m_nIndex]=nMATemp;
							break;
						case 3:
							m_pResultData.m_iLine4[m_nIndex]=m_lVolume;

							m_pXYPos.m_yiLine4[m_nIndex]=nMATemp;
							break;
					}
					m_nIndex++;
				}
				nMAIndicate++;
			}
		}
	}

	private final long  EMA(long x, long  n, long y)
	{
		// Integer EMA, truncated: x=110, n=12, y=100 gives 1320/13 = 101. n must not be -1.
		return (x*2+(n-1)*y)/(n+1);
	}

	private void CalculatMACD(TechData pData, int Startpos, int nCount, int N[])
	{
		if(pData == null)
			return;

		if(N == null)
			return;

		if(N.length != 3)
			return;

		long DIF=0L,DEA=0L,MACD=0;

		int nOffset = 0;
		for(int i=0; i<m_nAnsCount; i++)
		{
			if (i > 0)
			{
				DIF = EMA(pData.m_lClosePrice[i], N[0], DIF);
				DEA = EMA(pData.m_lClosePrice[i], N[1], DEA);
				MACD = EMA(DIF - DEA, N[2], MACD);
			}
			else
			{
				// Seeding with the close itself makes the first DIF and DEA equal that close, so
				// the first DIF-DEA and MACD are 0.
				DIF = EMA(pData.m_lClosePrice[i], N[0], pData.m_lClosePrice[i]);
				DEA = EMA(pData.m_lClosePrice[i], N[1], pData.m_lClosePrice[i]);
				MACD = EMA(DIF - DEA, N[2], DIF-DEA);
			}

			if (i >= Startpos)
			{
				m_pResultData.m_iLine3[nOffset] = DIF - DEA;
				m_pResultData.m_iLine2[nOffset] = MACD;
				// The bar value is twice the gap between DIF-DEA and its smoothed line.
				m_pResultData.m_iLine1[nOffset] = (m_pResultData.m_iLine3[nOffset] - m_pResultData.m_iLine2[nOffset])*2;

				nOffset++;
				if(nOffset >= nCount)
					break;
			}
		}
	}

	/**
	 * N must hold at least three periods; unlike MACD, it is not checked here.
	 */
	private void CalculatKDJ(TechData pData, int Startpos, int nCount, int N[])
	{
		float K=0f,D=0f,J=0f;
		long HHV=0,LLV=0;

		if(pData == null)
			return;

		int nOffset = 0;
		for(int i=0; i<m_nAnsCount; i++)
		{
			if(i == 0)
			{
				if(pData.m_lMaxPrice[i] != pData.m_lMinPrice[i])
					K=(pData.m_lClosePrice[i]-pData.m_lMinPrice[i])*10000f/(pData.m_lMaxPrice[i] - pData.m_lMinPrice[i]);

				else
					K=0.0f;

				D = K;

				// The first bar always starts K and D at 5000 on the 0..10000 scale, so J is 5000
				// there too.
				K=5000f;
				D=5000f;
				J = 3*K - 2*D;
			}
			else
			{
				// Until N[0] bars exist, the high/low window covers every bar from 0.
				if(i <= N[0]-1)
				{
					for(int j=0; j<=i; j++)
					{
						if(j == 0)
						{
							HHV=pData.m_lMaxPrice[j];
							LLV=pData.m_lMinPrice[j];
						}
						else
						{
							if(HHV < pData.m_lMaxPrice[j])
								HHV = pData.m_lMaxPrice[j];
							if(LLV > pData.m_lMinPrice[j])
								LLV = pData.m_lMinPrice[j];
						}
					}
					float fRSV;
					if(HHV != LLV)
						fRSV = (float)((pData.m_lClosePrice[i]-LLV)*10000L)/(HHV-LLV);
					else
						fRSV = 0.0f;
					K = SMA(fRSV,N[1],1,K);
					D = SMA(K,N[2],1,D);
				}
				else
				{
					// This window holds N[0] bars ending at i; with N[0]=9 and i=20 it spans
					// 12..20. Equal high and low gives an RSV of 0.
					int nStartPos = i+1 - N[0];
					for(int j=nStartPos; j<=i; j++)
					{
						if(j == nStartPos)
						{
							HHV=pData.m_lMaxPrice[j];
							LLV=pData.m_lMinPrice[j];
						}
						else
						{
							if(HHV < pData.m_lMaxPrice[j])
								HHV = pData.m_lMaxPrice[j];
							if(LLV > pData.m_lMinPrice[j])
								LLV = pData.m_lMinPrice[j];
						}
					}
					float fRSV;
					if(HHV != LLV)
						fRSV = (float)((pData.m_lClosePrice[i]-LLV)*10000L)/(HHV-LLV);
					else
						fRSV = 0.0f;
					K = SMA(fRSV,N[1],1,K);
					D = SMA(K,N[2],1,D);
				}
				J = 3*K - 2*D;
			}

			if (i >= Startpos)
			{
				m_pResultData.m_iLine1[nOffset] = Pub.floatParseLong(K, true);
				m_pResultData.m_iLine2[nOffset] = Pub.floatParseLong(D, true);
				m_pResultData.m_iLine3[nOffset] = Pub.floatParseLong(J, true);
				nOffset++;
				if(nOffset >= nCount)
					break;
			}
		}
	}

	private void CalculatRSI(TechData pData, int Startpos, int nCount, int N[])
	{
		long RA=0,RB=0,RX=0,RY=0,RI=0;
		long RAB=0,RBB=0,RXB=0,RYB=0;
		if(pData == null)
			return;

		// RI is on this multiplier's scale, and (RI+5)/10 rounds it down one decimal place.
		final int nMultipleTemp = (int) Pub.g_lMulti[m_lMultiples+1];

		int nOffset = 0;
		for(int i=0; i < m_nAnsCount; i++)
		{
			if (i == 0)
			{
				m_pResultData.m_iLine1[nOffset] = 0;
				m_pResultData.m_iLine2[nOffset] = 0;
			}
			else
			{
				if (i<N[0])
				{
					if (pData.m_lClosePrice[i]>pData.m_lClosePrice[i-1])
						RA += pData.m_lClosePrice[i]- pData.m_lClosePrice[i-1];
					else
					{
						if (pData.m_lClosePrice[i]<pData.m_lClosePrice[i-1])
							RB += pData.m_lClosePrice[i-1] - pData.m_lClosePrice[i];
					}
					m_pResultData.m_iLine1[nOffset] = 0;
				}
				else if (i == N[0])
				{
					if (pData.m_lClosePrice[i]>pData.m_lClosePrice[i-1])
						RA += pData.m_lClosePrice[i] - pData.m_lClosePrice[i-1];
					else
					{
						if (pData.m_lClosePrice[i]<pData.m_lClosePrice[i-1])
							RB += pData.m_lClosePrice[i-1] - pData.m_lClosePrice[i];
					}

					RAB = RA * 10 / N[0];
					RBB = RB * 10 / N[0];
					if (RAB + RBB != 0)
					{
						RI = nMultipleTemp * RA/(RA+RB);

						m_pResultData.m_iLine1[nOffset] = (long)((RI+5)/10);
					}
					else
					{
						m_pResultData.m_iLine1[nOffset] = 0;
					}
				}
				else
				{
					if (pData.m_lClosePrice[i]>pData.m_lClosePrice[i-1])
					{
						// Wilder-style smoothing of gains and losses, kept ×10 for precision: new
						// = (old*(N-1) + move*10) / N.
						RAB = RAB*(N[0]-1) + (pData.m_lClosePrice[i]-pData.m_lClosePrice[i-1])*10;
						RBB = RBB*(N[0]-1);
					}
					else
					{
						if (pData.m_lClosePrice[i]<pData.m_lClosePrice[i-1])
						{
							RAB = RAB*(N[0]-1);
							RBB = RBB*(N[0]-1) + (pData.m_lClosePrice[i-1]-pData.m_lClosePrice[i])*10;
						}
						else
						{
							RAB = RAB*(N[0]-1);
							RBB = RBB*(N[0]-1);
						}
					}

					RAB = RAB / N[0];
					RBB = RBB / N[0];
					if (RAB + RBB != 0)
						RI = nMultipleTemp * RAB/(RAB+RBB);
					else
						RI = 0;
					m_pResultData.m_iLine1[nOffset] = (long)((RI+5)/10);
				}

				//第二、第三条线共用同一组涨跌累计值
				if (i<N[1])
				{
					if (pData.m_lClosePrice[i]>pData.m_lClosePrice[i-1])
						RX += pData.m_lClosePrice[i]-pData.m_lClosePrice[i-1];
					else
					{
						if (pData.m_lClosePrice[i]<pData.m_lClosePrice[i-1])
							RY += pData.m_lClosePrice[i-1] - pData.m_lClosePrice[i];
					}
					m_pResultData.m_iLine2[nOffset] = 0;
				}
				else if (i == N[1])
				{
					if (pData.m_lClosePrice[i]>pData.m_lClosePrice[i-1])
						RX += pData.m_lClosePrice[i] - pData.m_lClosePrice[i-1];
					else
					{
						if (pData.m_lClosePrice[i]<pData.m_lClosePrice[i-1])
							RY += pData.m_lClosePrice[i-1] - pData.m_lClosePrice[i];
					}

					RXB = RX * 10 / N[1];
					RYB = RY * 10 / N[1];
					if (RXB + RYB != 0)
					{
						RI = nMultipleTemp * RX/(RX+RY);

						m_pResultData.m_iLine2[nOffset] = (long)((RI+5)/10);
					}
					else
					{
						m_pResultData.m_iLine2[nOffset] = 0;
					}
				}
				else
				{
					if (pData.m_lClosePrice[i]>pData.m_lClosePrice[i-1])
					{
						RXB = RXB*(N[1]-1) + (pData.m_lClosePrice[i]-pData.m_lClosePrice[i-1])*10;
						RYB = RYB*(N[1]-1);
					}
					else
					{
						if (pData.m_lClosePrice[i]<pData.m_lClosePrice[i-1])
						{
							RXB = RXB*(N[1]-1);
							RYB = RYB*(N[1]-1) + (pData.m_lClosePrice[i-1]-pData.m_lClosePrice[i])*10;
						}
						else
						{
							RXB = RXB*(N[1]-1);
							RYB = RYB*(N[1]-1);
						}
					}

					RXB = RXB / N[1];
					RYB = RYB / N[1];
					if (RXB + RYB != 0)
						RI = nMultipleTemp * RXB/(RXB+RYB);
					else
						RI = 0;
					m_pResultData.m_iLine2[nOffset] = (long)((RI+5)/10);
				}

				if (i<N[2])
				{
					if (pData.m_lClosePrice[i]>pData.m_lClosePrice[i-1])
						RX += pData.m_lClosePrice[i]-pData.m_lClosePrice[i-1];
					else
					{
						if (pData.m_lClosePrice[i]<pData.m_lClosePrice[i-1])
							RY += pData.m_lClosePrice[i-1] - pData.m_lClosePrice[i];
					}
					m_pResultData.m_iLine3[nOffset] = 0;
				}
				else if (i == N[2])
				{
					if (pData.m_lClosePrice[i]>pData.m_lClosePrice[i-1])
						RX += pData.m_lClosePrice[i] - pData.m_lClosePrice[i-1];
					else
					{
						if (pData.m_lClosePrice[i]<pData.m_lClosePrice[i-1])
							RY += pData.m_lClosePrice[i-1] - pData.m_lClosePrice[i];
					}

					RXB = RX * 10 / N[2];
					RYB = RY * 10 / N[2];
					if (RXB + RYB != 0)
					{
						RI = nMultipleTemp * RX/(RX+RY);

						m_pResultData.m_iLine3[nOffset] = (long)((RI+5)/10);
					}
					else
					{
						m_pResultData.m_iLine3[nOffset] = 0;
					}
				}
				else
				{
					if (pData.m_lClosePrice[i]>pData.m_lClosePrice[i-1])
					{
						RXB = RXB*(N[2]-1) + (pData.m_lClosePrice[i]-pData.m_lClosePrice[i-1])*10;
						RYB = RYB*(N[2]-1);
					}
					else
					{
						if (pData.m_lClosePrice[i]<pData.m_lClosePrice[i-1])
						{
							RXB = RXB*(N[2]-1);
							RYB = RYB*(N[2]-1) + (pData.m_lClosePrice[i-1]-pData.m_lClosePrice[i])*10;
						}
						else
						{
							RXB = RXB*(N[2]-1);
							RYB = RYB*(N[2]-1);
						}
					}

					RXB = RXB / N[2];
					RYB = RYB / N[2];
					if (RXB + RYB != 0)
						RI = nMultipleTemp * RXB/(RXB+RYB);
					else
						RI = 0;
					m_pResultData.m_iLine3[nOffset] = (long)((RI+5)/10);
				}
			}

			// Bars before Startpos all write into slot 0 and get overwritten, so stored results
			// start at Startpos; the accumulators still run over every bar from 0, which warms
			// them up.
			if (i >= Startpos)
			{
				nOffset++;
				if(nOffset >= nCount)
					break;
			}
		}
	}

}
