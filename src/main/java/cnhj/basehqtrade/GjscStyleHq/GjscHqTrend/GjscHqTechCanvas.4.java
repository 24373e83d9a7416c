package cnhj.basehqtrade.GjscStyleHq.GjscHqTrend;
import android.view.KeyEvent;
import android.view.MotionEvent;
import cn.zalravel.tool.canvas.Graphics;

import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.HqGestureDetector;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.TztStockType;
import com.zalravel.android.simple.struct.tztButtonClickStruct;

/**
 * Chart canvas for K-line and technical indicators: draws volume, MACD, BOLL and indicator lines,
 * and turns keys and touches into paging, selection and bar-width changes.
 */
public class GjscHqTechCanvas extends GjscHqTechBase  
{	
	public int m_nCycle;
	/**
	 * Bar widths in ascending order, so a higher m_nKLineWidthIndex gives wider bars; the default
	 * index 1 is 5 dip.
	 */
	public int[] m_nKLineWidthArray = new int[]{record.Dip2Pix(3), record.Dip2Pix(5), record.Dip2Pix(7), record.Dip2Pix(9), record.Dip2Pix(13), record.Dip2Pix(19)};
	public int m_nKLineWidthIndex = 1;
	public boolean m_bShowLine; 	// 是否显示选中线
    public TechXYPos m_pXYPos;	// 坐标
    public int m_nPageCount;
    public int m_nPageSize;
    public int m_nPageIndex;
    public int m_nDispStartPos;
    private HqGestureDetector mGestureDetector;
	public TechResultData m_pResultData;
	public boolean m_bReqAllTechs;
    public int m_nEndPos;
	
	public void DrawVolume(Graphics g, final CRect rect,final int xPosArray[],final int yPosArray[],final long lOpenValues[], final long lCloseValues[], int nDelta, final int nPillarWidth, final int nUpColor, final int nDownColor)
	{
		m_pGraphics.SetLineWidth	(2);
		int RealHeight = rect.Height();    //实际最大高度
		int RealBottom;
		RealBottom = rect.top+RealHeight;	//实际底部点位置
		// A 1-pixel pillar gets no offset so it sits on its x; wider pillars are centred, e.g.
		// width 5 gives offset 2.
		int bwidth = nPillarWidth==1?0:(nPillarWidth/2);
		int i = 0;
		
		for(i=0;i<xPosArray.length;i++)
		{
			// A zero y means no value for this slot, so nothing is drawn.
			if(yPosArray[i]==0)
			{
				continue;
			}
			// The first bar is coloured against m_lFirstLineClosePrice when that is positive;
			// otherwise it is coloured by its own open and close.
			if(i==0 && m_lFirstLineClosePrice>0)
			{
				if(lCloseValues[i]>=m_lFirstLineClosePrice)
				{
					g.setColor(nUpColor);
					if(yPosArray[i]>=RealBottom)
						yPosArray[i]=(int)RealBottom ;
					if (m_bGjscKLineStyle)
					{
						g.drawRect(xPosArray[i]+nDeltaX-bwidth-1,yPosArray[i]+nDeltaY ,nPillarWidth+1,RealBottom+1-yPosArray[i]);
					}
					else
					{
						g.fillRect(xPosArray[i]+nDeltaX-bwidth,yPosArray[i]+nDeltaY ,nPillarWidth+1,RealBottom+1-yPosArray[i]);
					}
				}
				else
				{
					g.setColor(nDownColor);
					if(yPosArray[i]>RealBottom)
						yPosArray[i]=(int)RealBottom ;
					g.fillRect(xPosArray[i]+nDeltaX-bwidth-1,yPosArray[i]+nDeltaY ,nPillarWidth+1,RealBottom-yPosArray[i]);
				}
			}
			else
			{
				if(i==0)
				{
					if(lOpenValues[i]<=lCloseValues[i])
					{
						g.setColor(nUpColor);
						if(yPosArray[i]>=RealBottom)
							yPosArray[i]=(int)RealBottom ;
						if (m_bGjscKLineStyle)
						{
							g.drawRect(xPosArray[i]+nDeltaX-bwidth-1,yPosArray[i]+nDeltaY ,nPillarWidth+1,RealBottom+1-yPosArray[i]);
						}
						else
						{
							g.fillRect(xPosArray[i]+nDeltaX-bwidth,yPosArray[i]+nDeltaY ,nPillarWidth+1,RealBottom+1-yPosArray[i]);
						}
					}
					else
					{
						g.setColor(nDownColor);
						if(yPosArray[i]>RealBottom)
							yPosArray[i]=(int)RealBottom ;
						g.fillRect(xPosArray[i]+nDeltaX-bwidth-1,yPosArray[i]+nDeltaY ,nPillarWidth+1,RealBottom-yPosArray[i]);
					}
				}
				else	
				{
					// Later bars are up only when close is above open; an equal open and close
					// falls through to a comparison with the previous close, which is safe because
					// i >= 1 here.
					if(lOpenValues[i]<lCloseValues[i])
					{
						g.setColor(nUpColor);
						if(yPosArray[i]>=RealBottom)
							yPosArray[i]=(int)RealBottom ;
						if (m_bGjscKLineStyle)
						{
							g.drawRect(xPosArray[i]+nDeltaX-bwidth-1,yPosArray[i]+nDeltaY ,nPillarWidth+1,RealBottom+1-yPosArray[i]);
						}
						else
						{
							g.fillRect(xPosArray[i]+nDeltaX-bwidth,yPosArray[i]+nDeltaY ,nPillarWidth+1,RealBottom+1-yPosArray[i]);
						}
					}
					else
					{
						if(lOpenValues[i]==lCloseValues[i])
						{
							if(lCloseValues[i-1]<=lCloseValues[i])
							{
								g.setColor(nUpColor);
								if(yPosArray[i]>=RealBottom)
									yPosArray[i]=(int)RealBottom ;
								if (m_bGjscKLineStyle)
								{
									g.drawRect(xPosArray[i]+nDeltaX-bwidth-1,yPosArray[i]+nDeltaY ,nPillarWidth+1,RealBottom+1-yPosArray[i]);
								}
								else
								{
									g.fillRect(xPosArray[i]+nDeltaX-bwidth,yPosArray[i]+nDeltaY ,nPillarWidth+1,RealBottom+1-yPosArray[i]);
								}
							}
							else
							{
								g.setColor(nDownColor);
								if(yPosArray[i]>RealBottom)
									yPosArray[i]=(int)RealBottom ;
								g.fillRect(xPosArray[i]+nDeltaX-bwidth-1,yPosArray[i]+nDeltaY ,nPillarWidth+1,RealBottom-yPosArray[i]);
							}
						}
						else
						{
							g.setColor( nDownColor);
							if(yPosArray[i]>RealBottom)
								yPosArray[i]=(int)RealBottom ;
							g.fillRect(xPosArray[i]+nDeltaX-bwidth-1,yPosArray[i]+nDeltaY ,nPillarWidth+1,RealBottom-yPosArray[i]);
						}
					}
				}
			}
		}
	}

	public void DrawMACD(Graphics g, final CRect rect, final int xPosArray[], final long lOpenValues[], final int nMaxPrice, final int nMinPrice, final int nUpColor, final int nDownColor)
	{
		int nYPos;
		int nTempPrice;
		int nLastXPos;
		
		// A flat range would make nPriceMax zero and divide by zero below.
		if (nMaxPrice==nMinPrice)
			return;
		
		setGraphicsDefault();
		
		long RealHeight = rect.Height();    //实际最大高度
		long RealBottom;
		
		RealBottom = rect.top + rect.Height();	//实际底部点位置
		long nPriceMax = nMaxPrice - nMinPrice;
		CalculatVerPlus((int)RealHeight,nPriceMax);
		nTempPrice = 0 - nMinPrice;
		// The y of value 0 is the baseline for the bars, e.g. top 0, height 100, min -50, max 50
		// gives y 50; when min is above zero it is clamped to the bottom.
		nYPos = (int)(RealBottom - nTempPrice * rect.Height()/nPriceMax);
		if(nYPos>RealBottom)
			nYPos = (int)RealBottom;
		for (int i = 0; i < xPosArray.length; i++)
		{
			long lTempValue = lOpenValues[i] - nMinPrice;
			// nLastXPos holds a y position; each bar runs from the zero line to the value and is
			// coloured by its sign.
			nLastXPos = (int)(RealBottom - lTempValue * rect.Height() /nPriceMax);
			if(lOpenValues[i]>=0)
			{
				g.setColor(nUpColor);
			}
			else
			{
				g.setColor(nDownColor);
			}
			
			g.drawLine(xPosArray[i]+nDeltaX,nYPos+nDeltaY,xPosArray[i]+nDeltaX,nLastXPos+nDeltaY);
		}
	}
	
	public void DrawBOLL(Graphics g, final CRect rect, final int xPosArray[], final TechResultData kLineValues, final long lOpenValues[], final long lCloseValues[],final int nPillarWidth, int nAveWidth, final int nMaxPrice, final int nMinPrice, final int nUpColor, final int nDownColor)
	{
		if (nMaxPrice==nMinPrice)
			return;
		
		setGraphicsDefault();
		long RealBottom = rect.top + rect.Height();	// 实际底部点位置
		long RealHeight = rect.Height();    		//实际最大高度

		long nPriceMax = nMaxPrice - nMinPrice;
		int nMultiIndex;
		nMultiIndex = CalculatVerPlus((int)RealHeight, nPriceMax) + m_lMultiples;
		// The pixel scale is kept multiplied by g_lMulti[nMultiIndex] and divided back per point,
		// so integer maths keeps the fraction.
		int nRHeight = (int)(rect.Height()*Pub.g_lMulti[nMultiIndex]/nPriceMax);
		int nMaxYPos = 0;
		int nMinYPos = 0;
		int nCloseYPos = 0;
		int nOpenYPos = 0;
		
		// The open tick goes left of the shadow and the close tick goes right, each bwidth long.
		int bwidth = nPillarWidth==1?0:(nPillarWidth/2)+1;
		
		for (int i = 0; i < xPosArray.length; i++)
		{
			if(lOpenValues[i]<=lCloseValues[i])
			{
				g.setColor(nUpColor);
			}
			else
			{
				g.setColor(nDownColor);
			}
			nMaxYPos = (int)(RealBottom - (kLineValues.m_lMaxPrice[i] - nMinPrice) * nRHeight/Pub.g_lMulti[nMultiIndex]);
			nMinYPos = (int)(RealBottom - (kLineValues.m_lMinPrice[i] - nMinPrice) * nRHeight/Pub.g_lMulti[nMultiIndex]);
			nCloseYPos = (int)(RealBottom - (kLineValues.m_lClosePrice[i] - nMinPrice) * nRHeight/Pub.g_lMulti[nMultiIndex]);
			nOpenYPos = (int)(RealBottom - (kLineValues.m_lOpenPrice[i] - nMinPrice) * nRHeight/Pub.g_lMulti[nMultiIndex]);
			//上下影线
			g.drawLine(xPosArray[i]+nDeltaX,nMaxYPos+nDeltaY,xPosArray[i]+nDeltaX,nMinYPos+nDeltaY);
			//开盘价
			g.drawLine(xPosArray[i]-bwidth+nDeltaX,nOpenYPos+nDeltaY,xPosArray[i]+nDeltaX,nOpenYPos+nDeltaY);
			//收盘价
			g.drawLine(xPosArray[i]+nDeltaX,nCloseYPos+nDeltaY,xPosArray[i]+bwidth+nDeltaX,nCloseYPos+nDeltaY);
		}
	}
	
	public void DrawIndicateLine(Graphics g, final CRect rect, final int xPosArray[], final long lMaValues[], final int nMaxValue, final int nMinValue, int nColor)
	{
		// A null series or a flat range draws nothing; the flat range would otherwise divide by
		// zero.
		if(lMaValues == null || nMaxValue==nMinValue)
			return;

		g.SetLineWidth    (record.get1Pix());     
		g.setAntiAlias(true);

		int nStartGap = record.Dip2Pix(1);
		long RealBottom = rect.top + rect.Height()+ nStartGap;	// 实际底部点位置
		long RealHeight = rect.Height()-record.Dip2Pix(2);  //实际最大高度

		long nPriceMax = nMaxValue - nMinValue;
		int nMultiIndex;
		nMultiIndex = CalculatVerPlus((int)RealHeight, nPriceMax) + m_lMultiples;
		int nRHeight = (int)(rect.Height()*Pub.g_lMulti[nMultiIndex]/nPriceMax);
		int nStartPos = 0;
		int nLastYPos = 0;
		int nYPos = 0;
		g.setColor(nColor);
		// lMaValues[0] is read even when xPosArray is empty, so the series needs at least one
		// value and no fewer values than xPosArray.
		nLastYPos = (int)(RealBottom - (lMaValues[nStartPos] - nMinValue) * nRHeight/Pub.g_lMulti[nMultiIndex]);
		if(nLastYPos>RealBottom)
		{
			nLastYPos=(int)RealBottom;
		}
		else if(nLastYPos<rect.top)
		{
			nLastYPos=(int)rect.top;
		}
		for (int i = nStartPos + 1; i < xPosArray.length; i++)
		{
			nYPos = (int)(RealBottom - (lMaValues[i] - nMinValue) * nRHeight/Pub.g_lMulti[nMultiIndex]);
			// Later points are clamped one pixel inside the rect, while the first point is clamped
			// to its edges.
			if(nYPos >= RealBottom)
			{
				nYPos = (int)RealBottom-1;
			}
			else if(nYPos <= rect.top)
			{
				nYPos = (int)rect.top+1;
			}
			g.drawLine(xPosArray[i-1]+nDeltaX,nLastYPos+nDeltaY,xPosArray[i]+nDeltaX,nYPos+nDeltaY);
			
			nLastYPos = nYPos;
		}
		
		// Line width and anti-aliasing are reset so later drawing does not inherit them.
		g.SetLineWidth(0.0f);
		g.setAntiAlias(false);
	}
	
	/**
	 * 绘制ZLGZ的值
	 * @param nColor 柱线颜色
	 */
	public void DrawZlgzValue(Graphics g, final CRect rect, final int xPosArray[], final long lOpenValues[], long lMaxPrice,long lMinPrice , int nColor)
	{
		int nYPos;
		int nLastXPos;
		if (lMaxPrice==lMinPrice)
			return;

		long RealBottom = rect.top + rect.Height();	//实际底部点位置
		long nPriceMax = lMaxPrice - lMinPrice;
		CalculatVerPlus((int)rect.Height(),nPriceMax);
		long nTempPrice2 = 0;
		nTempPrice2 = 0 - lMinPrice;
		// As in DrawMACD, bars rise from the y of value 0, but all use one colour.
		nYPos = (int)(RealBottom - nTempPrice2 * rect.Height()/nPriceMax);
		
		if(nYPos>RealBottom)
			nYPos = (int)RealBottom;
		
		for (int i = 0; i < xPosArray.length; i++)
		{
			nTempPrice2 = lOpenValues[i] - lMinPrice;
			nLastXPos = (int)(RealBottom - nTempPrice2 * rect.Height() /nPriceMax);
			g.setColor(nColor);
			g.drawLine(xPosArray[i]+nDeltaX,nYPos+nDeltaY,xPosArray[i]+nDeltaX,nLastXPos+nDeltaY);
		}
	}

	/**
	 * 4, 19, 20, 21, 22 and 23 are the Android BACK and DPAD up, down, left, right and centre
	 * codes. addCode is the number of bars to move the selection.
	 */
	public void keyPressedStock(int keyCode, int addCode)
	{
		switch(keyCode)
		{
		case 20: //down
		case 1101:
		case 19: //up
		case 1100:
			keyPressedStockUpDown(keyCode);
			break;
		case 4: //back
			if(m_bShowLine)
			{
				ShowLineFalse();
			}
			else
			{
				BackPage();
			}
			break;
		case 21: //left
			if(m_nAnsCount <= 0)
				return;
			if(m_bShowLine)
			{
				// Page 0 is the newest page. Once the selection reaches the first bar of the
				// current page, e.g. bar 240 for 300 bars with page size 60, Left turns to an
				// older page.
				if(m_nSelIndex<=(m_nAnsCount-m_nPageSize*(m_nPageIndex+1))
					&& m_nAnsCount>m_nPageSize)
				{
					m_nPageIndex++;
					// Beyond the last loaded page, more data is requested from m_nAnsCount+1 and
					// nothing is recomputed until it arrives.
					if(m_nPageIndex>=m_nPageCount && !m_bReqAllTechs)
					{
						m_nPageIndex=m_nPageCount;
						m_nStartPos = m_nAnsCount+1;
						m_nEndPos = m_nStartPos+getReqCount(1);
						createReq(true);
						return ;
					}
					else
					{
						m_nDispStartPos = CaltDispStartPos();
						if(m_nDispStartPos>0)
						{
							m_nSelIndex = m_nDispStartPos+ m_nPageSize-1;
						}
						initData();
					}
					return ;
				}
				else
				{
					m_nSelIndex -= addCode;
					if(m_nSelIndex <m_nDispStartPos)
					{
						m_nSelIndex = m_nDispStartPos;
					}
				}
			}
			else
			{
				ShowLineFalse();
				// The selection starts on the newest bar of the current page, e.g. 300 - 60*0 - 1
				// = 299.
				m_nSelIndex = m_nAnsCount-m_nPageSize*m_nPageIndex-1;
			}
			CalculatRealTimeHQ();
			break;
		case 22: //right
			if(m_nAnsCount <= 0)
				return;
			if(m_bShowLine)
			{
				// Right moves the selection within the displayed bars; only at the last one does
				// it turn to a newer page.
				if(m_nSelIndex<m_nDispStartPos+CaltDispLen()-1)
				{
					m_nSelIndex += addCode;
					if(m_nSelIndex>m_nDispStartPos+CaltDispLen()-1)
					{
						m_nSelIndex = m_nDispStartPos + CaltDispLen()-1;
					}
				}
				else
				{
					if(m_nPageIndex>0)
					{
						m_nPageIndex--;
						m_nDispStartPos = CaltDispStartPos();
						// The selection is kept when it lies inside the new page; otherwise it
						// moves to the page's first bar.
						if(m_nSelIndex<m_nDispStartPos
							||m_nSelIndex>=m_nDispStartPos+CaltDispLen()-1)
						{
							m_nSelIndex = m_nDispStartPos;
						}
						initData();
						return ;
					}
				}
			}
			else
			{
				ShowLineFalse();
				// With fewer bars than a page the selection is bar 0; otherwise it is the first
				// bar of the current page.
				if(m_nAnsCount<m_nPageSize)
				{
					m_nSelIndex = 0;
				}
				else
					m_nSelIndex = m_nAnsCount - m_nPageSize*(m_nPageIndex+1);
			}
			CalculatRealTimeHQ();
			break;
		case 23: //ok
			if(TztStockType.IsOutFundStockType( m_bLocalStockType ) )
			{
				BackPage();
			}
			else
			{
				ChangePage(1002, false);
			}
			break;
		}
		return ;		
	}
	
	public void keyPressedStockUpDown( int keyCode )
	{
		switch(keyCode)
		{
		case 20: //down
		case 1101:
			// Width stays within the array bounds: down widens bars, up narrows them.
			if( m_nKLineWidthIndex>=m_nKLineWidthArray.length -1 )
				return ;
			++m_nKLineWidthIndex;
			break;
		case 1100: //up
		case 19: //up
			if( m_nKLineWidthIndex<=0 )
				return ;
			--m_nKLineWidthIndex;
			break;
		}
		
		m_nPageSize = getPageSize("");
		// Pages are recounted only when there are more bars than a page plus the longest indicator
		// period. The net page index is 0, the newest page, and an older selection is moved to
		// that page's first bar.
		if(m_nAnsCount > m_nPageSize + record.m_nKIndicateMaxDay)
        {
			m_nPageCount = CaltPageCount();
			m_nPageIndex = (m_nAnsCount-m_nSelIndex-1)/m_nPageSize;
			m_nPageIndex = 0;
			if(m_nSelIndex<m_nAnsCount- m_nPageSize ) 
				m_nSelIndex = m_nAnsCount- m_nPageSize ;
        }
		initData();
	}
	
	//设定技术指标计算周期
	private void CalculatKIndicateMaxDay()
	{
		// The longest period is taken from column 2 onward of every indicator row and defaults to
		// 25 when none is positive.
		record.m_nKIndicateMaxDay = 0 ;

		if( record.m_nKIndicate == null )
		{
			record.m_nKIndicate = Pub.SplitStr2Array(Rc.getMapValue().get("techsetindicate", 8));
		}
		//取最大值
		for(int i=0;i<record.m_nKIndicate.length;i++)
		{
			for(int j=2;j<record.m_nKIndicate[i].length;j++)
			{
				int nDay = Pub.parseInt(record.m_nKIndicate[i][j]);
				if(record.m_nKIndicateMaxDay<nDay)
				{
					record.m_nKIndicateMaxDay = nDay;
				}
			}
		}
		if( record.m_nKIndicateMaxDay == 0 )
		{
			record.m_nKIndicateMaxDay = 25;
		}
		
		// A missing row 0 or row 1 leaves the earlier cycle value in place.
		try
		{
			record.m_nSelfDayCycle = Pub.parseInt(record.m_nKIndicate[0][2]);//指标一中的第一个数是指标周期
		}catch(Exception ee){}
		
		try
		{
			record.m_nSelfMinCycle = Pub.parseInt(record.m_nKIndicate[1][2]);//指标二中的第一个数是指标周期
		}catch(Exception ee){}

		// 均线个数计算
		nJunXianCount = record.m_nKIndicate[2].length-2;
		// The moving-average count stops at the first "-1", e.g. {.., .., 5, 10, -1} gives 2. Row
		// 2 must exist, because this access is not guarded.
		for(int i=2; i<record.m_nKIndicate[2].length; i++ )
		{
			if( "-1".equals(record.m_nKIndicate[2][i]) )
			{
				nJunXianCount = i-2;
				break;
			}
		}

	}
	
	public void ChangeIndicate()
	{
		int nCurTechIndex = Rc.GetIns().m_nKlineIndicate ;
		// Moves to the next indicator and wraps, e.g. with 3 rows index 2 becomes 0.
		nCurTechIndex = (nCurTechIndex + 1)%record.m_nKIndicate.length;
		Rc.GetIns().m_nKlineIndicate = nCurTechIndex ;
		CalculatIndicate();
	}
	
	//客户自己切换指标
	public void setIndicateCircleFormPopWindow( int nSeletIndex)
	{
		// Codes below 100 set the cycle. 111 is tested before the general 100–9999 range, which
		// selects indicator code%100, e.g. 205 gives 5. 10000 and above toggle options, and any
		// other value only redraws.
		if( nSeletIndex < 0 )
		{
			return ;
		}

		if( nSeletIndex< 100 )
		{
			m_nCycle = nSeletIndex;
			record.m_nKlineCaoPan = 0;
			m_bIsShowJczb = false;
			RefreshTradeStockInfo();
			
		}
		else if( nSeletIndex == 111 )
		{
			Rc.GetIns().m_nKlineIndicate = nSeletIndex%100;
			RefreshTradeStockInfo();
		}
		else if( nSeletIndex < 10000 )
		{
			Rc.GetIns().m_nKlineIndicate = nSeletIndex%100;
			CalculatIndicate();
		}
		else if( nSeletIndex == 10001 || nSeletIndex == 10000 )
		{
			record.m_nKlineFuquan = (record.m_nKlineFuquan+1)%2;
			RefreshTradeStockInfo();
		}
		else if( nSeletIndex == 10101 )
		{
			tztButtonClickStruct buttonInfo = new tztButtonClickStruct("",1119+"",null,0);
			onbtnClicked( buttonInfo );
			RefreshTradeStockInfo();
		}
		else if( nSeletIndex == 10201 )
		{
			record.m_nKlineShowJunXian = (record.m_nKlineShowJunXian+1)%2;
			RefreshTradeStockInfo();
		}
		else if( nSeletIndex == 10301 )
		{
			record.m_bZFXFYunChouWeiWou = (record.m_bZFXFYunChouWeiWou+1)%2;
			RefreshTradeStockInfo();
		}
		m_pNewHqBitmap.onDoDraw();
    	return ;
	}
	
	/**
	 * 键盘抬起事件
	 */
	@Override
	public boolean onKeyUp(int key) 
	{
		// Locked keys are swallowed but still reported as handled.
		if (isLock(key))
			return true;
		
		keyPressedStock(key, 1);
		// No redraw while a request is in flight.
		if (!m_bHaveSending) 
		{
			m_pNewHqBitmap.onDoDraw();
		}
		return true;
	}
	
	public boolean isLock(int iKeyCode) 
	{
		// Without result data every key except BACK is locked; QuanShangID 1300 and 1202 lock all
		// keys.
		return ((m_pResultData == null) && iKeyCode == KeyEvent.KEYCODE_UNKNOWN) || 
				((m_pResultData == null) && iKeyCode != KeyEvent.KEYCODE_UNKNOWN && iKeyCode != KeyEvent.KEYCODE_BACK)
				|| Rc.cfg.QuanShangID == 1300
				|| Rc.cfg.QuanShangID == 1202;
	}
	
	/**
	 * 触屏事件
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) 
	{
		return mGestureDetector.onTouchEvent(event);
	}
	
	public void dealTouchDown(int x,int y,MotionEvent e)
	{
		if(m_nAnsCount<=0)
			return ;
		// Page type 1004 needs the volume rect before a touch can be handled.
		if(pageData.m_nPageType == 1004 && m_rVolume == null)
			return ;
		int wd;
		wd = m_nKLineWidthArray[m_nKLineWidthIndex]==1?0:(m_nKLineWidthArray[m_nKLineWidthIndex]/2);
		// Each slot runs from its bar's x - wd to the next bar's x - wd, and anything right of the
		// last slot's edge selects the last displayed bar. A touch left of the first slot leaves
		// the selection unchanged.
		if(x<m_pXYPos.m_x[CaltDispLen()-1]-wd)
		{
			for(int i=0; i<CaltDispLen()-1; i++)
			{
				if(x>=m_pXYPos.m_x[i]-wd && x<=m_pXYPos.m_x[i+1]-wd)
				{
					m_nSelIndex = i + m_nDispStartPos;
					break;
				}
			}
		}
		else
			m_nSelIndex = CaltDispLen()-1+m_nDispStartPos;
		
		// -1 marks a touch outside the price area.
		if(y>=m_rPrice.top && y<=m_rPrice.bottom)
			m_nTechYPos=y;
		else
			m_nTechYPos = -1;
		
		CalculatRealTimeHQ();
		if( pageData.m_nPageType == 1606 )
		{
			InBsPoint(x,y, m_nSelIndex);
		}
		m_pNewHqBitmap.onDoDraw();
	}
	
}
