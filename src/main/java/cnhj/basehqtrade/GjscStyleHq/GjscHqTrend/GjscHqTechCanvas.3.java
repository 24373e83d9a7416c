package cnhj.basehqtrade.GjscStyleHq.GjscHqTrend;

import android.graphics.Paint;
import cn.zalravel.tool.Req;
import cn.zalravel.tool.canvas.Graphics;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.struct.CRect;
import java.util.Vector;

public class GjscHqTechCanvas extends GjscHqTechBase {
	public TechData m_TechData;
	private Vector<DateRect>	m_rectMap = new Vector<DateRect>();
	public ZFXFResultYunChouWeiWouData m_cZFXFResultData;
	/**
	 * Pairs a marker's screen rect with its bar date as a decimal string.
	 */
	private class DateRect {
		protected CRect m_rect;
		protected String m_date;
	public DateRect(long lDate, CRect rect) {
		m_rect = rect;
		m_date = "" + lDate;
	}
}

	public void ZFXFDrawKLine(Graphics img, CRect rect, TechResultData pIn,
			int[] pLeft, long lMax, int nStartData, int nBigWidth, int nUpLineColor, int nDownLineColor) {
    	// lMax is a divisor below, so zero would divide by zero.
    	if (pIn == null || lMax == 0) return;
        int nMulti = CalculatVerPlus(rect.Height(), lMax) + m_lMultiples;    
        // Price range is scaled up by g_lMulti[nMulti] before dividing by lMax, and the per-price
        // step divides it back out, so integer math keeps precision. Example: height 200, lMax
        // 1000, multiplier 100 gives Temp 20; a price 500 above m_lMinPrice then maps to
        // 20*500/100 = 100 pixels above iBaseY. Without the multiplier, 200/1000 would be 0.
        int Temp = (int)(rect.Height() * Pub.g_lMulti[nMulti] / lMax);
        int iBaseY = rect.top + rect.Height();

        int haftBigWidth = 0;
        // Half width centres the body on pLeft; a width of 1 needs no shift.
        if(nBigWidth != 1) haftBigWidth = nBigWidth/2;
        int nHeight;
        
       setTrendImageStyle();

       // m_rectMap is rebuilt on every draw of this page type, so entries from the previous frame
       // do not pile up.
       if (pageData.m_nPageType == 1606) {
    	   m_rectMap.clear();
       }
       
        // pIn and pLeft are indexed by the offset i-nStartData, but m_TechData arrays (m_lColors,
        // m_pBS, m_lDate) use the absolute index i. They must hold at least
        // nStartData+pLeft.length entries.
        for( int i =  nStartData; i < nStartData+pLeft.length; i++)
        {
    		int iOpen	= (int)(iBaseY - Temp * (pIn.m_lOpenPrice[i-nStartData]-m_lMinPrice)/Pub.g_lMulti[nMulti]);
			int iHigh	= (int)(iBaseY - Temp * (pIn.m_lMaxPrice[i-nStartData]-m_lMinPrice)/Pub.g_lMulti[nMulti]);
			int iLow	= (int)(iBaseY - Temp * (pIn.m_lMinPrice[i-nStartData]-m_lMinPrice)/Pub.g_lMulti[nMulti]);
			int iClose	= (int)(iBaseY - Temp * (pIn.m_lClosePrice[i-nStartData]-m_lMinPrice)/Pub.g_lMulti[nMulti]);

            int iLeft = pLeft[i-nStartData];
            // With m_bIsShowJczb set, each bar takes its colour from m_lColors and the up/down
            // colour choice below is skipped.
            if(m_bIsShowJczb){
            	img.setColor(m_TechData.m_lColors[i]);
            }
        	if (pIn.m_lClosePrice[i-nStartData] > pIn.m_lOpenPrice[i-nStartData])
        	{
        		//填充空心阳柱，收盘价比开盘价高的情况
                nHeight = iOpen-iClose;
                // A body under 2 pixels is forced to height 2 and moved up one pixel, so a flat
                // candle still shows as a short line.
                if( iOpen-iClose < 2 )
            	{
                	iClose-=1;
                	nHeight = 2; //涨跌数之差为0时，红柱高度2，K线柱中间横向为一条红线
            	}
        		if(!m_bIsShowJczb)
            		img.setColor( nUpLineColor);
	            img.drawLine(iLeft+nDeltaX, iHigh+nDeltaY, iLeft+nDeltaX, iClose+nDeltaY);
	            img.drawLine(iLeft+nDeltaX, iOpen - 1+nDeltaY, iLeft+nDeltaX, iLow+nDeltaY);
	            // Rising candles are drawn hollow, with the upper wick above the close and the
	            // lower wick below the open.
	            img.drawRect(pLeft[i-nStartData] -haftBigWidth+nDeltaX, iClose+nDeltaY, 1+nBigWidth,nHeight);
	            // left edge and width of the candle body, used by the gradient bars below
	            int nRectLeft = pLeft[i-nStartData] -haftBigWidth+nDeltaX;
	            int nRectWidth = 1+nBigWidth;

	    		if(record.m_bZFXFYunChouWeiWou == 1)
	    		{
	    			if(m_cZFXFResultData != null){
		    			if(m_cZFXFResultData.m_A1 != null){
			    			if(m_cZFXFResultData.m_A1[i-nStartData] > 0)
			    			{
			    				img.setColor(getRGBColor(255,51,0));
			    				// Six nested bars, each narrower and drawn on top of the last,
			    				// give the gradient. Layer k is shifted right by nRectWidth*k/20
			    				// and narrowed by nRectWidth*k/10. Example: width 21 gives widths
			    				// 19, 17, 15, 13, 11, 9 and offsets 0, 2, 3, 4, 5, 6. The bar is
			    				// half the body height on the open-price half of the body.
			    				img.fillRect(nRectLeft, iOpen-1-nHeight/2+nDeltaY, nRectWidth-nRectWidth/10, nHeight/2);

			    				img.setColor(getRGBColor(255,102,0));
			    				img.fillRect(nRectLeft+nRectWidth*2/20, iOpen-1-nHeight/2+nDeltaY, nRectWidth-nRectWidth*2/10, nHeight/2);

			    				img.setColor(getRGBColor(255,153,0));
			    				img.fillRect(nRectLeft+nRectWidth*3/20, iOpen-1-nHeight/2+nDeltaY, nRectWidth-nRectWidth*3/10, nHeight/2);

			    				img.setColor(getRGBColor(255,187,0));
			    				img.fillRect(nRectLeft+nRectWidth*4/20, iOpen-1-nHeight/2+nDeltaY, nRectWidth-nRectWidth*4/10, nHeight/2);

			    				img.setColor(getRGBColor(255,221,0));
			    				img.fillRect(nRectLeft+nRectWidth*5/20, iOpen-1-nHeight/2+nDeltaY, nRectWidth-nRectWidth*5/10, nHeight/2);

			    				img.setColor(getRGBColor(255,255,0));
			    				img.fillRect(nRectLeft+nRectWidth*6/20, iOpen-1-nHeight/2+nDeltaY, nRectWidth-nRectWidth*6/10, nHeight/2);
			    			}
		    			}

		    			if(m_cZFXFResultData.m_A7 != null){
		    				if(m_cZFXFResultData.m_A7[i-nStartData] > 0)
		    				{
			    				img.setColor(getRGBColor(0,68,255));
			    				// m_A7 bars cover the close-price half of the body, the opposite
			    				// half from m_A1 and m_A13.
			    				img.fillRect(nRectLeft, iClose+nDeltaY, nRectWidth-nRectWidth/10, nHeight/2);

			    				img.setColor(getRGBColor(0,119,255));
			    				img.fillRect(nRectLeft+nRectWidth*2/20, iClose+nDeltaY, nRectWidth-nRectWidth*2/10, nHeight/2);

			    				img.setColor(getRGBColor(17,153,255));
			    				img.fillRect(nRectLeft+nRectWidth*3/20, iClose+nDeltaY, nRectWidth-nRectWidth*3/10, nHeight/2);


			    				img.setColor(getRGBColor(34,187,255));
			    				img.fillRect(nRectLeft+nRectWidth*4/20, iClose+nDeltaY, nRectWidth-nRectWidth*4/10, nHeight/2);

			    				img.setColor(getRGBColor(51,221,255));
			    				img.fillRect(nRectLeft+nRectWidth*5/20, iClose+nDeltaY, nRectWidth-nRectWidth*5/10, nHeight/2);

			    				img.setColor(getRGBColor(51,255,255));
			    				img.fillRect(nRectLeft+nRectWidth*6/20, iClose+nDeltaY, nRectWidth-nRectWidth*6/10, nHeight/2);
		    				}
		    			}

			    		if(m_cZFXFResultData.m_A13 != null){
			    			if(m_cZFXFResultData.m_A13[i-nStartData] > 0)
			    			{
				    			img.setColor(getRGBColor(0,0,85));
				    			// Same spot as the m_A1 bars, so when both are positive this set
				    			// covers them.
				    			img.fillRect(nRectLeft, iOpen-1-nHeight/2+nDeltaY, nRectWidth-nRectWidth/10, nHeight/2);

			    				img.setColor(getRGBColor(0,0,119));
			    				img.fillRect(nRectLeft+nRectWidth*2/20, iOpen-1-nHeight/2+nDeltaY, nRectWidth-nRectWidth*2/10, nHeight/2);

			    				img.setColor(getRGBColor(0,0,153));
			    				img.fillRect(nRectLeft+nRectWidth*3/20, iOpen-1-nHeight/2+nDeltaY, nRectWidth-nRectWidth*3/10, nHeight/2);

			    				img.setColor(getRGBColor(0,0,187));
			    				img.fillRect(nRectLeft+nRectWidth*4/20, iOpen-1-nHeight/2+nDeltaY, nRectWidth-nRectWidth*4/10, nHeight/2);

			    				img.setColor(getRGBColor(0,0,221));
			    				img.fillRect(nRectLeft+nRectWidth*5/20, iOpen-1-nHeight/2+nDeltaY, nRectWidth-nRectWidth*5/10, nHeight/2);

			    				img.setColor(getRGBColor(0,0,255));
			    				img.fillRect(nRectLeft+nRectWidth*6/20, iOpen-1-nHeight/2+nDeltaY, nRectWidth-nRectWidth*6/10, nHeight/2);
			    			}
			    		}
		    			if(m_cZFXFResultData.m_lShangJiaTou != null){
			    			if(m_cZFXFResultData.m_lShangJiaTou[i-nStartData] > 0)
			    			{
			    				img.setColor(getRGBColor(255,25,0));
			    				img.drawString("↑", iLeft+nDeltaX-getStringWidth("↑")/2.0F, iOpen-1+nDeltaY+5);
			    			}
		    			}

		    			if(m_cZFXFResultData.m_NewPr1 != null){
		    			if(m_cZFXFResultData.m_NewPr1[i-nStartData] > 0  )
		    			{
		    				if(m_cZFXFResultData != null && m_cZFXFResultData.m_lNum1 != null){
		    					img.setColor(getRGBColor(255,25,0));
		    					img.drawString(Pub.GetFormatString(m_cZFXFResultData.m_lNum1[i-nStartData],m_lMultiples,2),iLeft+nDeltaX-getStringWidth(Pub.GetFormatString(m_cZFXFResultData.m_lNum1[i-nStartData],m_lMultiples,2))/2.0F,iOpen+nDeltaY-1+5+nHeight/2);
		    				}
		    			}
		    			}
	      			}

	      		}
        	}
        	else
        	{
        		//填充实心阴柱，收盘小于等于开盘的情况
        		nHeight = iClose-iOpen;
                if( iClose-iOpen < 2 )
            	{
            		iOpen-=1;
            		nHeight = 2; //涨跌数之差为0时，蓝柱高度2，K线柱中间横向为一条蓝线
            	}

	    		if(!m_bIsShowJczb)
	    		{
	    			// A flat candle is coloured by comparing its close with the previous bar's
	    			// close. This only happens when the offset is above 1; earlier bars use
	    			// fontColor.
	    			if(pIn.m_lClosePrice[i-nStartData] == pIn.m_lOpenPrice[i-nStartData])
	    			{
	    				if(i - nStartData > 1)
	    				{
	    					if(pIn.m_lClosePrice[i-nStartData] > pIn.m_lClosePrice[i-nStartData-1])
	    					{
	    						img.setColor( nUpLineColor);
	    					}
	    					else if(pIn.m_lClosePrice[i-nStartData] < pIn.m_lClosePrice[i-nStartData-1])
	    					{
	    						img.setColor( nDownLineColor);
	    					}
	    					else
	    					{
	    						img.setColor( fontColor);//技术指标字体颜色
	    					}
	    				}
	    				else
	    				{
	    					img.setColor( fontColor);//技术指标字体颜色
	    				}
	    			}
	    			else
	    			{
	    				img.setColor( nDownLineColor);
	    			}
	    		}
	    		
	            img.drawLine(iLeft+nDeltaX, iHigh+nDeltaY, iLeft+nDeltaX, iLow+nDeltaY);
	            // Falling and flat candles are filled, one pixel further left than the hollow
	            // body, with one line for the whole wick.
	            img.fillRect(pLeft[i-nStartData] -haftBigWidth+nDeltaX -1, iOpen+nDeltaY, 1+nBigWidth,nHeight);
	            // left edge and width of the candle body, used by the gradient bars below
	            int nRectLeft = pLeft[i-nStartData] -haftBigWidth+nDeltaX;
	            int nRectWidth = 1+nBigWidth;

	        	if(record.m_bZFXFYunChouWeiWou == 1){
		    		if(m_cZFXFResultData != null){
		    			if(m_cZFXFResultData.m_A1 != null){
			    			if(m_cZFXFResultData.m_A1[i-nStartData] > 0)
			    			{

			    				img.setColor(getRGBColor(255,51,0));
			    				img.fillRect(nRectLeft, iOpen-1+nDeltaY, nRectWidth-nRectWidth/10, nHeight/2);

			    				img.setColor(getRGBColor(255,102,0));
			    				img.fillRect(nRectLeft+nRectWidth*2/20, iOpen-1+nDeltaY, nRectWidth-nRectWidth*2/10, nHeight/2);

			    				img.setColor(getRGBColor(255,153,0));
			    				img.fillRect(nRectLeft+nRectWidth*3/20, iOpen-1+nDeltaY, nRectWidth-nRectWidth*3/10, nHeight/2);

			    				img.setColor(getRGBColor(255,187,0));
			    				img.fillRect(nRectLeft+nRectWidth*4/20, iOpen-1+nDeltaY, nRectWidth-nRectWidth*4/10, nHeight/2);

			    				img.setColor(getRGBColor(255,221,0));
			    				img.fillRect(nRectLeft+nRectWidth*5/20, iOpen-1+nDeltaY, nRectWidth-nRectWidth*5/10, nHeight/2);

			    				img.setColor(getRGBColor(255,255,0));
			    				img.fillRect(nRectLeft+nRectWidth*6/20, iOpen-1+nDeltaY, nRectWidth-nRectWidth*6/10, nHeight/2);
			    			}
		    			}

		    			if(m_cZFXFResultData.m_A7 != null){
		    				if(m_cZFXFResultData.m_A7[i-nStartData] > 0){
		    					img.setColor(getRGBColor(0,68,255));
			    				img.fillRect(nRectLeft, iClose+nDeltaY-nHeight/2, nRectWidth-nRectWidth/10, nHeight/2);

			    				img.setColor(getRGBColor(0,119,255));
			    				img.fillRect(nRectLeft+nRectWidth*2/20, iClose+nDeltaY-nHeight/2, nRectWidth-nRectWidth*2/10, nHeight/2);

			    				img.setColor(getRGBColor(17,153,255));
			    				img.fillRect(nRectLeft+nRectWidth*3/20, iClose+nDeltaY-nHeight/2, nRectWidth-nRectWidth*3/10, nHeight/2);

			    				img.setColor(getRGBColor(34,187,255));
			    				img.fillRect(nRectLeft+nRectWidth*4/20, iClose+nDeltaY-nHeight/2, nRectWidth-nRectWidth*4/10, nHeight/2);

			    				img.setColor(getRGBColor(51,221,255));
			    				img.fillRect(nRectLeft+nRectWidth*5/20, iClose+nDeltaY-nHeight/2, nRectWidth-nRectWidth*5/10, nHeight/2);

			    				img.setColor(getRGBColor(51,255,255));
			    				img.fillRect(nRectLeft+nRectWidth*6/20, iClose+nDeltaY-nHeight/2, nRectWidth-nRectWidth*6/10, nHeight/2);
			    			}
		    			}

		    			if(m_cZFXFResultData.m_A13 != null){
			    			if(m_cZFXFResultData.m_A13[i-nStartData] > 0){
			    				img.setColor(getRGBColor(0,0,85));
			    				img.fillRect(nRectLeft, iOpen-1+nDeltaY, nRectWidth-nRectWidth/10, nHeight/2);

			    				img.setColor(getRGBColor(0,0,119));
			    				img.fillRect(nRectLeft+nRectWidth*2/20, iOpen-1+nDeltaY, nRectWidth-nRectWidth*2/10, nHeight/2);

			    				img.setColor(getRGBColor(0,0,153));
			    				img.fillRect(nRectLeft+nRectWidth*3/20, iOpen-1+nDeltaY, nRectWidth-nRectWidth*3/10, nHeight/2);

			    				img.setColor(getRGBColor(0,0,187));
			    				img.fillRect(nRectLeft+nRectWidth*4/20, iOpen-1+nDeltaY, nRectWidth-nRectWidth*4/10, nHeight/2);

			    				img.setColor(getRGBColor(0,0,221));
			    				img.fillRect(nRectLeft+nRectWidth*5/20, iOpen-1+nDeltaY, nRectWidth-nRectWidth*5/10, nHeight/2);

			    				img.setColor(getRGBColor(0,0,255));
			    				img.fillRect(nRectLeft+nRectWidth*6/20, iOpen-1+nDeltaY, nRectWidth-nRectWidth*6/10, nHeight/2);
			    			}
			    		}

		    			if(m_cZFXFResultData.m_lXiaJiaTou != null){
			    			if(m_cZFXFResultData.m_lXiaJiaTou[i-nStartData] > 0){
			    				img.setColor(getRGBColor(0,255,0));
			    				img.drawString("↓", iLeft+nDeltaX-getStringWidth("↑")/2.0F, iHigh-nHeight/2+5);
			    			}
		    			}

		    			if(m_cZFXFResultData.m_NewPr4 != null){
		    				if(m_cZFXFResultData.m_NewPr4[i-nStartData] > 0){
		    					if(m_cZFXFResultData != null && m_cZFXFResultData.m_lNum4 != null){
		    						img.setColor(getRGBColor(0,255,0));
		    						img.drawString(Pub.GetFormatString(m_cZFXFResultData.m_lNum4[i-nStartData],m_lMultiples,2),iLeft+nDeltaX-getStringWidth(Pub.GetFormatString(m_cZFXFResultData.m_lNum4[i-nStartData],m_lMultiples,2))/2.0F,iHigh+nDeltaY-1+10-nHeight);
		    					}
	      					}
		    			}
	      			}
	      		}
	      	}

	      	if(record.m_bZFXFYunChouWeiWou == 1){
	      		// Only the last visible bar gets this mark. It reads the last element of m_NewPr6
	      		// or m_NewPr7, not the element for this bar. ☆ wins over ★, and an empty string
	      		// draws nothing.
	      		if(i==(nStartData+pLeft.length-1))//明天进攻箭头
	      		{
	      			img.setColor(nUpLineColor);

	      			String m_String;
	      			if(m_cZFXFResultData != null && m_cZFXFResultData.m_NewPr6 != null
	      					&& m_cZFXFResultData.m_NewPr6[m_cZFXFResultData.m_NewPr6.length - 1] > 0)
	      			{
	      				m_String = "☆";
	      			}
	      			else if(m_cZFXFResultData != null && m_cZFXFResultData.m_NewPr7 != null
	      					&& m_cZFXFResultData.m_NewPr7[m_cZFXFResultData.m_NewPr7.length - 1] > 0)
	      			{
	      				m_String = "★";
	      			}
	      			else
	      			{
	      				m_String = "";
	      			}
	      			img.drawString(m_String,iLeft+nDeltaX-getStringWidth(m_String)/2.0F, iLow+nDeltaY);
	      		}
	      	}

        	if(pageData.m_nPageType == 1606 && m_TechData.m_pBS != null){
        		String m_sString = m_TechData.m_pBS[i];
        		// m_pBS[i] holds records ended by '\r'. The count of '\r' tells parseDealInfo how
        		// many rows to expect; field 0 is the signal type and field 1 the price.
        		int nCount = Req.CharCount(m_sString, '\r');
        		if (!Pub.IsStringEmpty(m_sString) && nCount > 0){
        			String[][] pSingleInfo = Req.parseDealInfo(m_sString, nCount);
        			if(pSingleInfo != null){
        				for(int iSignNum =0; iSignNum < pSingleInfo.length; iSignNum++){
        					int sType = Pub.parseInt(pSingleInfo[iSignNum][0]);
        					float sPrice = Pub.parseFloat(pSingleInfo[iSignNum][1]);

        					// The signal price is a decimal, so it is first scaled by
        					// g_lMulti[m_lMultiples] to the same integer units as m_lMinPrice.
        					// Example: 12.34 with multiplier 100 becomes 1234.
        					int iTempHigh	= (int)(iBaseY - Temp * (sPrice *(Pub.g_lMulti[m_lMultiples]) -m_lMinPrice)/Pub.g_lMulti[nMulti]);
        					// Marker radius is (nBigWidth+6)/2, e.g. 7 for nBigWidth 8. Each
        					// marker rect is stored with the bar's date.
        					m_rectMap.add(new DateRect(m_TechData.m_lDate[i],
        							DrawBuySell(img, sType, iLeft, iTempHigh+nDeltaY, (nBigWidth + 6) / 2)));
        				}
        			}
        		}

	      	}
      	}
    }
	
	/**
	 * Draws one signal marker centred at X, Y. Types 1 and 2 draw three concentric circles. Type 3
	 * draws only an outline, and only when m_bShowCaoGenCheDanKLine is set. Any other type draws
	 * nothing but still returns a rect. The rect covers nRadius only, not the outer ring at
	 * nRadius+2.
	 */
	private CRect DrawBuySell(Graphics pDC, int nData, int X, int Y, int nRadius)
	{
	    setTrendStringStyle();
		if( nData == 1){
			pDC.setColor( 0xffffff00);
			pDC.drawCircle(X, Y, 2+nRadius, 170);
			pDC.setColor( 0x00ff0033);
			pDC.drawCircle(X, Y, nRadius, 170);
			pDC.setColor( 0x00ff6666);
			pDC.drawCircle(X, Y, 2, 255);
		}
		else if( nData == 2){
			pDC.setColor( 0xffffff00);
			pDC.drawCircle(X, Y, 2+nRadius, 170);
			pDC.setColor( 0x00009933);
			pDC.drawCircle(X, Y, nRadius, 170);
			pDC.setColor( 0x0000ff66);
			pDC.drawCircle(X, Y, 2, 255);
		}
		else if( nData == 3 && record.m_bShowCaoGenCheDanKLine)
		{
			// The paint is switched back to FILL right after, so later drawing is not left in
			// outline mode.
			pDC.m_paint.setStyle(Paint.Style.STROKE);
			pDC.setColor( 0xffffff00);
			pDC.drawCircle(X, Y, nRadius+1+1, 170);
			pDC.m_paint.setStyle(Paint.Style.FILL);
		}
		// Restores the image style set by the caller, since the string style was applied at the
		// start.
		setTrendImageStyle();
		return new CRect(X-nRadius, Y-nRadius, X + nRadius, Y + nRadius);
	}
}
