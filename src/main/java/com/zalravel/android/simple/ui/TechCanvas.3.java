package com.zalravel.android.simple.ui;

import android.graphics.Color;
import android.graphics.Paint;
import cn.zalravel.tool.Req;
import cn.zalravel.tool.canvas.Graphics;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.TrendBase;
import com.zalravel.android.simple.struct.CRect;
import java.util.Vector;

public class TechCanvas extends TrendBase {
  public TechData m_TechData;
  public ZFXFResultYunChouWeiWouData m_cZFXFResultData;
  // 买卖信号所占区域及其对应日期
  private Vector<DateRect>  m_rectMap = new Vector<>();
  private class DateRect{
      protected CRect m_rect;
      protected String m_date;
      public DateRect(long d, CRect rect) {
          m_rect = rect;
          // The date is kept as its decimal string.
          m_date = d + "";
      }
  }

  private void ZFXFDrawKLine(Graphics g,CRect rc, TechResultData pData,int[] xArr,long lMax,int nStartDate,int nWidth,int nColorUp,int nColorDown) {
    // lMax is the divisor on the next scaling line, so zero must return before it.
    if (pData == null || lMax == 0)
        return ;
    int i, nY, nY2, nWritH, nRed, nX, nsetW, nHeightTmp, nStartTmpX, nRectW;

    int nMultiIndex = CalculatVerPlus(rc.Height(), lMax) + m_lMultiples;
    // Pixels per price unit, scaled by g_lMulti[nMultiIndex] to keep integer precision. For
    // example, with height 200 and lMax 1000, a price 500 above m_lMinPrice lands
    // 500*(200*M/1000)/M = 100 px above nBottom. The product is truncated to int before use.
    long lTransNum = (int)(rc.Height()*Pub.g_lMulti[nMultiIndex]/lMax);
    int nBottom = rc.top+rc.Height();
    // The half-width centers the body on xArr. nWidth 5 gives nsetW 2 and a 6 px rectangle.
    nsetW = (nWidth==1?0:(nWidth/2));
    setTrendImageStyle();
    // Signal hit areas are rebuilt on every draw of page type 1606, so rectangles from a previous
    // pass never linger.
    if (pageData.m_nPageType == 1606) {
        m_rectMap.clear();
    }
    // Bar i uses offset i-nStartDate for pData and m_cZFXFResultData arrays, but the absolute
    // index i for m_TechData.m_lColors, m_pBS and m_lDate. Those arrays must cover
    // nStartDate+xArr.length entries.
    for (i = nStartDate; i < nStartDate+xArr.length; i++) {
        long lTmpY = nBottom;
        long lTmpY2 = lTransNum;
        int tmpNStartDate = i-nStartDate;
        // nY is the open, nY2 the high, nWritH the low and nRed the close. A smaller y means a
        // higher price.
        nY = (int)(lTmpY - (pData.m_lOpenPrice[tmpNStartDate]-m_lMinPrice)*lTmpY2/Pub.g_lMulti[nMultiIndex]);
        nY2 = (int)(lTmpY - (pData.m_lMaxPrice[tmpNStartDate]-m_lMinPrice)*lTmpY2/Pub.g_lMulti[nMultiIndex]);
        nWritH = (int)(lTmpY - (pData.m_lMinPrice[tmpNStartDate]-m_lMinPrice)*lTmpY2/Pub.g_lMulti[nMultiIndex]);
        nRed = (int)(lTmpY - lTmpY2*(pData.m_lClosePrice[tmpNStartDate]-m_lMinPrice)/Pub.g_lMulti[nMultiIndex]);
        nX = xArr[tmpNStartDate];

        // In this mode every bar takes its color from m_lColors, and the up/down colors are never
        // applied.
        if (m_bIsShowJczb) {
            g.setColor(m_TechData.m_lColors[i]);
        }

        if (pData.m_lClosePrice[tmpNStartDate]>pData.m_lOpenPrice[tmpNStartDate]) {
            // 阳线：空心柱
            nHeightTmp = nY-nRed;
            // A rising bar has nRed above nY. A body under 2 px is widened to 2 by moving its top
            // up, so a near-flat bar stays visible.
            if (nHeightTmp<2) {
                nRed--;
                nHeightTmp = 2;
            }
            if (!m_bIsShowJczb) {
                g.setColor(nColorUp);
            }
            // Upper wick runs from the high to the body top, lower wick from just below the open
            // to the low.
            g.drawLine(nDeltaX+nX,nDeltaY+nY2,nDeltaX+nX,nDeltaY+nRed);
            g.drawLine(nDeltaX+nX,nDeltaY+nY-1,nDeltaX+nX,nDeltaY+nWritH);
            nRectW = nWidth+1;
            g.drawRect(xArr[tmpNStartDate]-nsetW+nDeltaX,nDeltaY+nRed,nRectW,nHeightTmp);
            // 渐变色块标记
            nStartTmpX = xArr[tmpNStartDate]-nsetW+nDeltaX;
            // Six nested layers are drawn, each narrower and painted over the last. With nRectW
            // 20, layer 1 starts at offset 0 with width 18, layer 2 at 2 with width 16, and layer
            // 6 at 6 with width 8. m_A1 and m_A13 fill the half of the body next to the open, m_A7
            // the half next to the close. m_A13 is drawn after m_A1, so it covers it when both are
            // set.
            if (record.m_bZFXFYunChouWeiWou == 1) {
                if (m_cZFXFResultData != null && m_cZFXFResultData.m_A1 != null
                        && m_cZFXFResultData.m_A1[tmpNStartDate] > 0) {
                    g.setColor(getRGBColor(255,51,0));
                    //第一个矩形
                    g.fillRect(nStartTmpX,nDeltaY+nY-1-nHeightTmp/2,nRectW-nRectW/10,nHeightTmp/2);
                    g.setColor(getRGBColor(255,102,0));
                    g.fillRect(nStartTmpX+nRectW*2/20,nDeltaY+nY-1-nHeightTmp/2,nRectW-nRectW*2/10,nHeightTmp/2);
                    g.setColor(getRGBColor(255,153,0));
                    g.fillRect(nStartTmpX+nRectW*3/20,nDeltaY+nY-1-nHeightTmp/2,nRectW-nRectW*3/10,nHeightTmp/2);
                    g.setColor(getRGBColor(255,187,0));
                    g.fillRect(nStartTmpX+nRectW*4/20,nDeltaY+nY-1-nHeightTmp/2,nRectW-nRectW*4/10,nHeightTmp/2);
                    g.setColor(getRGBColor(255,221,0));
                    g.fillRect(nStartTmpX+nRectW*5/20,nDeltaY+nY-1-nHeightTmp/2,nRectW-nRectW*5/10,nHeightTmp/2);
                    g.setColor(getRGBColor(255,255,0));
                    g.fillRect(nStartTmpX+nRectW*6/20,nDeltaY+nY-1-nHeightTmp/2,nRectW-nRectW*6/10,nHeightTmp/2);
                }
                if (m_cZFXFResultData != null && m_cZFXFResultData.m_A7 != null && m_cZFXFResultData.m_A7[tmpNStartDate] > 0) {
                    g.setColor(getRGBColor(0,68,255));
                    //第一个矩形
                    g.fillRect(nStartTmpX,nDeltaY+nRed,nRectW-nRectW/10,nHeightTmp/2);
                    g.setColor(getRGBColor(0,119,255));
                    g.fillRect(nStartTmpX+nRectW*2/20,nDeltaY+nRed,nRectW-nRectW*2/10,nHeightTmp/2);
                    g.setColor(getRGBColor(17,153,255));
                    g.fillRect(nStartTmpX+nRectW*3/20,nDeltaY+nRed,nRectW-nRectW*3/10,nHeightTmp/2);
                    g.setColor(getRGBColor(34,187,255));
                    g.fillRect(nStartTmpX+nRectW*4/20,nDeltaY+nRed,nRectW-nRectW*4/10,nHeightTmp/2);
                    g.setColor(getRGBColor(51,221,255));
                    g.fillRect(nStartTmpX+nRectW*5/20,nDeltaY+nRed,nRectW-nRectW*5/10,nHeightTmp/2);
                    g.setColor(getRGBColor(51,255,255));
                    g.fillRect(nStartTmpX+nRectW*6/20,nRed+nDeltaY,nRectW-nRectW*6/10,nHeightTmp/2);
                }
                if (m_cZFXFResultData != null && m_cZFXFResultData.m_A13 != null && m_cZFXFResultData.m_A13[tmpNStartDate] > 0) {
                    g.setColor(getRGBColor(0,0,85));
                    //第一个矩形
                    g.fillRect(nStartTmpX,nDeltaY+nY-1-nHeightTmp/2,nRectW-nRectW/10,nHeightTmp/2);
                    g.setColor(getRGBColor(0,0,119));
                    g.fillRect(nStartTmpX+nRectW*2/20,nDeltaY+nY-1-nHeightTmp/2,nRectW-nRectW*2/10,nHeightTmp/2);
                    g.setColor(getRGBColor(0,0,153));
                    g.fillRect(nStartTmpX+nRectW*3/20,nDeltaY+nY-1-nHeightTmp/2,nRectW-nRectW*3/10,nHeightTmp/2);
                    g.setColor(getRGBColor(0,0,187));
                    g.fillRect(nStartTmpX+nRectW*4/20,nDeltaY+nY-1-nHeightTmp/2,nRectW-nRectW*4/10,nHeightTmp/2);
                    g.setColor(getRGBColor(0,0,221));
                    g.fillRect(nStartTmpX+nRectW*5/20,nDeltaY+nY-1-nHeightTmp/2,nRectW-nRectW*5/10,nHeightTmp/2);
                    g.setColor(getRGBColor(0,0,255));
                    g.fillRect(nStartTmpX+nRectW*6/20,nDeltaY+nY-1-nHeightTmp/2,nRectW-nRectW*6/10,nHeightTmp/2);
                }
                if (m_cZFXFResultData != null && m_cZFXFResultData.m_lShangJiaTou != null && m_cZFXFResultData.m_lShangJiaTou[tmpNStartDate] > 0) {
                    g.setColor(getRGBColor(255,25,0));
                    g.drawString("↑", nDeltaX + nX-getStringWidth("↑")/2f, nDeltaY+nY-1+5);
                }
                // The label sits half a body height below the up arrow.
                if (m_cZFXFResultData != null && m_cZFXFResultData.m_NewPr1 != null && m_cZFXFResultData.m_NewPr1[tmpNStartDate] > 0 && m_cZFXFResultData != null && m_cZFXFResultData.m_lNum1 != null) {
                    g.setColor(getRGBColor(255,25,0));
                    g.drawString(Pub.GetFormatString(m_cZFXFResultData.m_lNum1[tmpNStartDate],m_lMultiples,2), nDeltaX + nX-getStringWidth(Pub.GetFormatString(m_cZFXFResultData.m_lNum1[tmpNStartDate],m_lMultiples,2))/2f, nY+nDeltaY-1+5+nHeightTmp/2);
                }
            }
        } else {
            // 阴线或平盘：实心柱
            nHeightTmp = nRed-nY;
            // A falling or flat bar has nY above nRed. The same 2 px minimum applies, with the top
            // moved up.
            if (nHeightTmp<2) {
                nY--;
                nHeightTmp = 2;
            }
            if (!m_bIsShowJczb) {
                // A flat bar takes its color from the previous close. Offsets 0 and 1 always use
                // fontColor.
                if(pData.m_lClosePrice[tmpNStartDate] == pData.m_lOpenPrice[tmpNStartDate]) {
                    if (tmpNStartDate > 1) {
                        if (pData.m_lClosePrice[tmpNStartDate] > pData.m_lClosePrice[tmpNStartDate-1]) {
                            g.setColor(nColorUp);
                        } else if (pData.m_lClosePrice[tmpNStartDate] < pData.m_lClosePrice[tmpNStartDate-1]) {
                            g.setColor(nColorDown);
                        } else {
                            g.setColor(fontColor);
                        }
                    } else {
                        g.setColor(fontColor);
                    }
                } else {
                    g.setColor(nColorDown);
                }
            }
            g.drawLine(nDeltaX+nX,nDeltaY+nY2,nDeltaX+nX,nDeltaY+nWritH);
            nRectW = nWidth+1;
            // The filled body sits 1 px left of where a hollow body would be. The overlay blocks
            // below do not use that shift.
            g.fillRect(xArr[tmpNStartDate]-nsetW+nDeltaX-1,nDeltaY+nY,nRectW,nHeightTmp);

            // 渐变色块标记
            nStartTmpX = xArr[tmpNStartDate]-nsetW+nDeltaX;
            // On a falling bar the open is at the top, so m_A1 and m_A13 fill the upper half and
            // m_A7 the half that ends at nRed.
            if (record.m_bZFXFYunChouWeiWou == 1) {
                if (m_cZFXFResultData != null && m_cZFXFResultData.m_A1 != null && m_cZFXFResultData.m_A1[tmpNStartDate] > 0) {
                    g.setColor(getRGBColor(255,51,0));
                    //第一个矩形
                    g.fillRect(nStartTmpX,nDeltaY+nY-1,nRectW-nRectW/10,nHeightTmp/2);
                    g.setColor(getRGBColor(255,102,0));
                    g.fillRect(nStartTmpX+nRectW*2/20,nDeltaY+nY-1,nRectW-nRectW*2/10,nHeightTmp/2);
                    g.setColor(getRGBColor(255,153,0));
                    g.fillRect(nStartTmpX+nRectW*3/20,nDeltaY+nY-1,nRectW-nRectW*3/10,nHeightTmp/2);
                    g.setColor(getRGBColor(255,187,0));
                    g.fillRect(nStartTmpX+nRectW*4/20,nDeltaY+nY-1,nRectW-nRectW*4/10,nHeightTmp/2);
                    g.setColor(getRGBColor(255,221,0));
                    g.fillRect(nStartTmpX+nRectW*5/20,nDeltaY+nY-1,nRectW-nRectW*5/10,nHeightTmp/2);
                    g.setColor(getRGBColor(255,255,0));
                    g.fillRect(nStartTmpX+nRectW*6/20,nDeltaY+nY-1,nRectW-nRectW*6/10,nHeightTmp/2);
                }
                if (m_cZFXFResultData != null && m_cZFXFResultData.m_A7 != null && m_cZFXFResultData.m_A7[tmpNStartDate] > 0) {
                    g.setColor(getRGBColor(0,68,255));
                    //第一个矩形
                    g.fillRect(nStartTmpX,nDeltaY+nRed-nHeightTmp/2,nRectW-nRectW/10,nHeightTmp/2);
                    g.setColor(getRGBColor(0,119,255));
                    g.fillRect(nStartTmpX+nRectW*2/20,nDeltaY+nRed-nHeightTmp/2,nRectW-nRectW*2/10,nHeightTmp/2);
                    g.setColor(getRGBColor(17,153,255));
                    g.fillRect(nStartTmpX+nRectW*3/20,nDeltaY+nRed-nHeightTmp/2,nRectW-nRectW*3/10,nHeightTmp/2);
                    g.setColor(getRGBColor(34,187,255));
                    g.fillRect(nStartTmpX+nRectW*4/20,nDeltaY+nRed-nHeightTmp/2,nRectW-nRectW*4/10,nHeightTmp/2);
                    g.setColor(getRGBColor(51,221,255));
                    g.fillRect(nStartTmpX+nRectW*5/20,nDeltaY+nRed-nHeightTmp/2,nRectW-nRectW*5/10,nHeightTmp/2);
                    g.setColor(getRGBColor(51,255,255));
                    g.fillRect(nStartTmpX+nRectW*6/20,nRed+nDeltaY-nHeightTmp/2,nRectW-nRectW*6/10,nHeightTmp/2);
                }
                if (m_cZFXFResultData != null && m_cZFXFResultData.m_A13 != null && m_cZFXFResultData.m_A13[tmpNStartDate] > 0) {
                    g.setColor(getRGBColor(0,0,85));
                    //第一个矩形
                    g.fillRect(nStartTmpX,nDeltaY+nY-1,nRectW-nRectW/10,nHeightTmp/2);
                    g.setColor(getRGBColor(0,0,119));
                    g.fillRect(nStartTmpX+nRectW*2/20,nDeltaY+nY-1,nRectW-nRectW*2/10,nHeightTmp/2);
                    g.setColor(getRGBColor(0,0,153));
                    g.fillRect(nStartTmpX+nRectW*3/20,nDeltaY+nY-1,nRectW-nRectW*3/10,nHeightTmp/2);
                    g.setColor(getRGBColor(0,0,187));
                    g.fillRect(nStartTmpX+nRectW*4/20,nDeltaY+nY-1,nRectW-nRectW*4/10,nHeightTmp/2);
                    g.setColor(getRGBColor(0,0,221));
                    g.fillRect(nStartTmpX+nRectW*5/20,nDeltaY+nY-1,nRectW-nRectW*5/10,nHeightTmp/2);
                    g.setColor(getRGBColor(0,0,255));
                    g.fillRect(nStartTmpX+nRectW*6/20,nY+nDeltaY-1,nRectW-nRectW*6/10,nHeightTmp/2);
                }
                if (m_cZFXFResultData != null && m_cZFXFResultData.m_lXiaJiaTou != null && m_cZFXFResultData.m_lXiaJiaTou[tmpNStartDate] > 0) {
                    g.setColor(getRGBColor(0,255,0));
                    g.drawString("↓", nDeltaX + nX-getStringWidth("↑")/2f, nY2-nHeightTmp/2+5);
                }
                if (m_cZFXFResultData != null && m_cZFXFResultData.m_NewPr4 != null && m_cZFXFResultData.m_NewPr4[tmpNStartDate] > 0 && m_cZFXFResultData != null && m_cZFXFResultData.m_lNum4 != null) {
                    g.setColor(getRGBColor(0,255,0));
                    g.drawString(Pub.GetFormatString(m_cZFXFResultData.m_lNum4[tmpNStartDate],m_lMultiples,2), nDeltaX + nX-getStringWidth(Pub.GetFormatString(m_cZFXFResultData.m_lNum4[tmpNStartDate],m_lMultiples,2))/2f, nY2+nDeltaY-1-nHeightTmp+10);
                }
            }
        }

        // 最后一根K线下方的星号标识
        if (record.m_bZFXFYunChouWeiWou == 1 && i == (nStartDate + xArr.length - 1)) {

            g.setColor(nColorUp);

            String cTmp = "";
            // Only the last element of m_NewPr6 or m_NewPr7 is read, not the current bar. ☆ takes
            // precedence. If neither is set, an empty string is drawn.
            if (m_cZFXFResultData != null && m_cZFXFResultData.m_NewPr6 != null && m_cZFXFResultData.m_NewPr6[m_cZFXFResultData.m_NewPr6.length-1]>0) {
                cTmp = "☆";
            } else if(m_cZFXFResultData != null && m_cZFXFResultData.m_NewPr7 != null && m_cZFXFResultData.m_NewPr7[m_cZFXFResultData.m_NewPr7.length-1]>0) {
                cTmp = "★";
            }
            g.drawString(cTmp, nDeltaX + nX-getStringWidth(cTmp)/2f, nWritH +nDeltaY);
        }
        // 是否有短线精灵显示
        if (pageData.m_nPageType == 1606 && m_TechData.m_pBS != null) {
            String cShow = m_TechData.m_pBS[i];

            int nNumTm = Req.CharCount(cShow, 13);
            if (!Pub.IsStringEmpty(cShow) && nNumTm > 0) {
                String[][]  pTmpArr = Req.parseDealInfo(cShow, nNumTm);
                if (pTmpArr != null) {
                    for (int m = 0; m < pTmpArr.length; m++) {
                        // The signal price is parsed as a float and scaled by
                        // g_lMulti[m_lMultiples] into the same integer units as m_lMinPrice, then
                        // mapped like the candle prices. nDeltaY is added at the call.
                        int nSignY = (int)(nBottom - lTransNum*(Pub.parseFloat(pTmpArr[m][1])*Pub.g_lMulti[m_lMultiples] - m_lMinPrice)/Pub.g_lMulti[nMultiIndex]);
                        // Each parsed record gives a type (field 0) and a price (field 1). The hit
                        // area is stored with the bar's date. The radius (nWidth+6)/2 gives 7 for
                        // nWidth 8.
                        m_rectMap.add(new DateRect(m_TechData.m_lDate[i], DrawBuySell(g, Pub.parseInt(pTmpArr[m][0]), nX, nSignY+nDeltaY, (nWidth + 6) / 2)));
                    }
                }
            }
        }
    }
  }

  // 绘制买卖信号圆点，返回其所占区域
  private CRect DrawBuySell(Graphics g,int nType, int nX, int nY, int nWidth) {
    // Switched to text style for drawing and restored to image style afterwards, which the candle
    // code relies on.
    setTrendStringStyle();
    if (nType == 1) {//B
        g.setColor(Color.YELLOW);
        g.drawCircle(nX,nY,nWidth+2,170);
        g.setColor(Pub.getColor(getContext(), "tzt_tech_chaogen_type1out_color"));
        g.drawCircle(nX,nY,nWidth,170);
        g.setColor(Pub.getColor(getContext(), "tzt_tech_chaogen_type1in_color"));
        g.drawCircle(nX,nY,2,255);
    } else if (nType == 2) {//S
        g.setColor(Color.YELLOW);
        g.drawCircle(nX,nY,nWidth+2,170);
        g.setColor(Pub.getColor(getContext(), "tzt_tech_chaogen_type2out_color"));
        g.drawCircle(nX,nY,nWidth,170);
        g.setColor(Pub.getColor(getContext(), "tzt_tech_chaogen_type2in_color"));
        g.drawCircle(nX,nY,2,255);
    } else if (nType == 3) {
        if (record.m_bShowCaoGenCheDanKLine) {
        // Style is reset to FILL afterwards, otherwise later fills would draw hollow.
        g.m_paint.setStyle(Paint.Style.STROKE);//空心
        g.setColor(Color.YELLOW);
        g.drawCircle(nX,nY,nWidth+2,170);
        g.m_paint.setStyle(Paint.Style.FILL);
        }
    }
    setTrendImageStyle();
    // The returned area is always nWidth each side of the center, even when the type draws
    // nothing.
    return new CRect(nX-nWidth, nY-nWidth, nX+nWidth, nY+nWidth);
  }

  /**
   * Y is clamped in place, so the caller's array is modified. Entries of 0 are skipped. Equal open
   * and close take the down color.
   */
  public void DrawVolume(Graphics g,CRect rc,int[] X,int[] Y,long[] lOpen,long[] lClose,int nStartDate,int nWidth,int nColorUp,int nColorDown) {
    int i;
    int nBottom = rc.top+rc.Height();
    int nsetW = nWidth==1?0:nWidth/2;
    for (i = 0; i < X.length; i++) {
      if (Y[i] == 0)
        continue;//为零则不用绘制
      if (lOpen[i]<lClose[i]) {//根据开盘收盘价的比较来确定颜色为上色还是下色
        g.setColor(nColorUp);
        // Clamping a rising bar to nBottom-1 keeps its height nBottom+1-Y at 2 px or more.
        if  (Y[i]>=nBottom) Y[i] = nBottom-1;
        g.fillRect(X[i]+nDeltaX-nsetW,nDeltaY+Y[i],nWidth+1,nBottom+1-Y[i]);
      } else {
          g.setColor(nColorDown);
        // A falling bar is clamped to nBottom, so its height never goes negative.
        if (Y[i] > nBottom) Y[i] = nBottom;
        // Shifted 1 px left to line up with the filled candle bodies.
        g.fillRect(X[i]+nDeltaX-nsetW-1,nDeltaY+Y[i],nWidth+1,nBottom-Y[i]);
      }
    }
  }
}
