package com.zalravel.android.simple.ui;

import cn.zalravel.tool.Image;
import cn.zalravel.tool.Req;
import cn.zalravel.tool.canvas.Graphics;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.TrendBase;
import com.zalravel.android.simple.struct.CRect;
import java.util.Vector;

public class TechCanvas extends TrendBase
{	
	private class DateRect
	{
		public DateRect(long lDate,CRect rMap)
		{
			m_rect = rMap;
			m_date = lDate+"";
		}
		protected CRect m_rect;
		protected String m_date;
	};

	
	/**
	 * 画细框
	 * @param g
	 */
	public void DrawOutFundFrame(Graphics g)
	{

		g.setColor(Pub.TrendFrameBoderColor);
		g.drawRect(m_rPrice.left + nDeltaX, m_rPrice.top + nDeltaY, m_rPrice.Width() + 1, m_rPrice.Height() + 2);//外框
		g.drawRect(m_rVolume.left + nDeltaX, m_rVolume.top + nDeltaY, m_rVolume.Width() + 1, m_rVolume.Height() + 2);//量

		// The divider sits halfway between the bottoms of the price and volume areas.
		int fY = (m_rPrice.bottom+m_rVolume.bottom)/2+1;
			
		g.drawLine((m_rVolume.left+nDeltaX), fY+nDeltaY, (m_rVolume.left+nDeltaX+m_rVolume.Width()), fY+nDeltaY);
		
	}
	
	protected Image m_imgTech2Bigbtn;
	protected Image m_imgTech2Smallbtn;

	public TechData m_TechData;


	/*
	 * 画放大缩小图标
	 * @param g 
	 * @param r
	 */
	public void DrawTechBigSmall(Graphics g,CRect r)
	{
		int nGap = getFontHeight()*4;
		if (m_imgTech2Bigbtn == null)
		{
			m_imgTech2Bigbtn = new Image(getContext(), Pub.getDrawabelID(getContext(), "tzt_tech2big"), nGap, nGap);
		}

		if (m_imgTech2Smallbtn == null)
		{
			m_imgTech2Smallbtn = new Image(getContext(), Pub.getDrawabelID(getContext(), "tzt_tech2small"),nGap, nGap);
		}

		int nSmallleft = r.left + r.Width()/2 - nGap;
		int nleft = r.left + r.Width()/2;
		int nTop = r.bottom - m_imgTech2Bigbtn.getHeight()*3/4;
		// The hit rectangles are built only once, so later changes to r do not move them.
		if (m_rIndicatebtn[2] == null)
		{
			m_rIndicatebtn[2] = new CRect(nleft,nTop,nleft + nGap,r.bottom );
		}
		
		if(m_rIndicatebtn[3] == null)
		{
			m_rIndicatebtn[3] = new CRect(nSmallleft,nTop,nSmallleft+nGap,r.bottom);
		}

		
		int nBigAlpha = 255;
		// The zoom icon is dimmed at the last width entry and the shrink icon at index 0.
		if(m_nKLineWidthIndex == m_nKLineWidthArray.length-1)
		{
			nBigAlpha = 85;
		}

		g.drawImage(m_imgTech2Bigbtn, nleft, nTop,nBigAlpha,255);
	
		int nSmallAlpha = 255;
		if(m_nKLineWidthIndex == 0)
		{
			nSmallAlpha = 85;
		}
		
		g.drawImage(m_imgTech2Smallbtn,nSmallleft,nTop,nSmallAlpha,255);

	}
	
	
	public void DrawPrice(Graphics g,CRect rect,int[] nX,int[] nY,int nColor)
	{
		g.setClip(rect.left, rect.top, rect.Width(), rect.Height());
		g.setColor(nColor);
	
		setTrendStringStyle();
		for(int i=1;i<nX.length;i++)
		{
			// A y of 0 marks a missing point, and both segments touching it are skipped.
			if(nY[i-1]== 0 || nY[i] == 0)
				continue;
			
			// Points above the top are clamped in place, so the caller's nY array is changed.
			if(nY[i-1] < rect.top)
			{
				nY[i-1] = rect.top;
			}
			
			if(nY[i] < rect.top)
			{
				nY[i] = rect.top;
			}
			g.drawLine(nX[i-1] + nDeltaX, nY[i-1]+nDeltaY, nX[i] + nDeltaX, nY[i]+ nDeltaY);//直线
		}
	
	}
	
	/**
	 * The first width is a raw 3 px, and the others are converted from dip.
	 */
	public int m_nKLineWidthArray[] = {3,record.Dip2Pix(3),record.Dip2Pix(5),record.Dip2Pix(7),record.Dip2Pix(9),record.Dip2Pix(13),record.Dip2Pix(19)};
	public int m_nKLineWidthIndex = 2;	
	private Vector<DateRect> m_rectMap = new Vector<TechCanvas.DateRect>();
	
	private void DrawKLine(Graphics g,CRect rect,TechResultData TechResult,int nX[],long lMaxPrice,int nBegin,int nXWidth,int nColor1,int nColor2)
	{
        // A zero lMaxPrice would divide by zero in the scale below.
        if(TechResult == null || lMaxPrice == 0)
        {
        	return;
        }
	
        // Heights map to price via (price - m_lMinPrice) * rect.Height() / lMaxPrice, since
        // g_lMulti[nMultiplesIndex] cancels out: with Height 100 and lMaxPrice 500, a price 250
        // above the minimum lands 50 px above bottom.
        int nMultiplesIndex = CalculatVerPlus(rect.Height(),lMaxPrice)+m_lMultiples;
        int nheight = (int) (rect.Height() * Pub.g_lMulti[nMultiplesIndex]/lMaxPrice);
        int bottom = rect.top+rect.Height();
    	int nXWidth2 = 0;
    	if(nXWidth != 1)
    	{
    		nXWidth2 = nXWidth/2;
    	}
    	
    	setTrendImageStyle();
    	
    	if(pageData.m_nPageType == 1606)
    	{
    			// On page 1606 the date hit areas are rebuilt on every draw.
    			m_rectMap.clear();
    	}
    	
        for(int i=nBegin;i<(nBegin+nX.length);i++)
        {
        	// TechResult arrays are indexed from 0 (i - nBegin), while m_TechData arrays use the
        	// absolute index i.
        	int O = (int) (bottom - ((TechResult.m_lOpenPrice[i-nBegin]-m_lMinPrice)*nheight) / Pub.g_lMulti[nMultiplesIndex]);
        	int H = (int) (bottom - ((TechResult.m_lMaxPrice[i-nBegin]-m_lMinPrice)*nheight) / Pub.g_lMulti[nMultiplesIndex]);
        	int L = (int) (bottom - ((TechResult.m_lMinPrice[i-nBegin]-m_lMinPrice)*nheight) / Pub.g_lMulti[nMultiplesIndex]);
        	int C = (int) (bottom - ((TechResult.m_lClosePrice[i-nBegin]-m_lMinPrice)*nheight) / Pub.g_lMulti[nMultiplesIndex]);
        	int x = nX[i-nBegin];

        	if(m_bIsShowJczb)
        	{
        		g.setColor(m_TechData.m_lColors[i]);
        	}

			if(TechResult.m_lClosePrice[i-nBegin] > TechResult.m_lOpenPrice[i-nBegin])
			{
				int nOneheight = O-C;
				// Bodies are at least 2 px tall, so a bar that barely moves stays visible.
				if(nOneheight < 2)
				{
					C--;
					nOneheight = 2;
				}
				if(!m_bIsShowJczb)
				{
					g.setColor(nColor1);
				}
				// The rising bar's wick is drawn in two pieces, above and below the body.
				g.drawLine(x+nDeltaX, H+nDeltaY,x+nDeltaX,C+1+nDeltaY);
				
				g.drawLine(x+nDeltaX, O+nDeltaY-1,x+nDeltaX, L+nDeltaY);		
				g.fillRect(nX[i-nBegin]-nXWidth2+nDeltaX-1,C+nDeltaY,nXWidth+1,nOneheight);//柱子
			}
			else
			{
				int nOneheight = C-O;
				if(nOneheight < 2)
				{
					O--;
					nOneheight = 2;
				}
				if(!m_bIsShowJczb)
				{
					
					// When open equals close, colour follows the move from the previous close; the
					// first two bars use fontColor.
					if(TechResult.m_lClosePrice[i-nBegin] == TechResult.m_lOpenPrice[i-nBegin])
					{
						if(i-nBegin > 1)
						{
							if (TechResult.m_lClosePrice[i-nBegin] > TechResult.m_lClosePrice[i-nBegin-1])
							{
								g.setColor(nColor1);
							}
							else if (TechResult.m_lClosePrice[i-nBegin] < TechResult.m_lClosePrice[i-nBegin-1])
							{
								g.setColor(nColor2);
							}
							else
							{
								g.setColor(fontColor);
							}
							
						}
						else
						{
							g.setColor(fontColor);
						}
					}
					else
					{
						g.setColor(nColor2);
					}
					
					
				}
				g.drawLine(x+nDeltaX, H+nDeltaY,x+nDeltaX,L+nDeltaY);
				g.fillRect(nX[i-nBegin]-nXWidth2+nDeltaX-1,O+nDeltaY,nXWidth+1,nOneheight);//柱子
			}
			
			if(pageData.m_nPageType == 1606 && m_TechData.m_pBS != null)
			{
				String strBS = m_TechData.m_pBS[i];
				// Each 0x0D in the string counts one buy or sell record.
				int nCount = Req.CharCount(strBS, 0x0D);
				if(!Pub.IsStringEmpty(strBS) && nCount > 0)
				{
					String[][] bs = Req.parseDealInfo(strBS, nCount);
					if(bs != null)
					{
						for (int j = 0; j < bs.length; j++) 
						{
		                	// The mark's price string is scaled by g_lMulti[m_lMultiples] into the
		                	// same units as the stored prices.
		                	int nHigh = (int) (bottom - ((Pub.parseFloat(bs[j][1])*Pub.g_lMulti[m_lMultiples]-m_lMinPrice)*nheight) / Pub.g_lMulti[nMultiplesIndex]);
		                	m_rectMap.add(new DateRect(m_TechData.m_lDate[i],DrawBuySell(g, Pub.parseInt(bs[j][0]), x, nHigh+nDeltaY, (nXWidth+2+4)/2)));
		                }
					}
				}
			
			}
        }

   }

}
