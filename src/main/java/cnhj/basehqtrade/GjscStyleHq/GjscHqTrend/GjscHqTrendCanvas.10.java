package cnhj.basehqtrade.GjscStyleHq.GjscHqTrend;

import android.graphics.Paint;
import android.view.SoundEffectConstants;
import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.canvas.Graphics;

import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.HqGestureDetector;
import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.StockStruct;

import com.zalravel.android.simple.activity.tztActivityManager;
import com.zalravel.android.simple.activity.tztHqTrendLandScapeActivity;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.operatstruct.TztStockType;
import java.util.HashMap;

/**
 * Trend canvas for this style: draws the header row above the price area, handles cursor gestures
 * and opens the landscape trend page on tap.
 */
public class GjscHqTrendCanvas extends GjscHqTrendBase
{
    /**
     * True while the cross cursor and its popup are showing. Gestures toggle it, and the popup
     * reads it.
     */
    public boolean    m_bShowLine     = false;
    
    // 现手
    public long m_lNowVolume;
    
    /**
     * Source of the overlay's price at m_nSelIndex for the header value. It may be null, and then
     * the value stays empty.
     */
    GjscHqTrendCanvas m_pOverlayTrend;
    StockStruct m_pOverlayStcokStruct;

    @Override
    public void DrawRealTime(Graphics Canvas, CRect rect, String[][] dealinfo, String rightstocktime)
    {
        // Other layouts keep the base class header. Everything below applies only to the
        // three-style layout.
        if(!Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendTztGenearlThreeStyle())
        {
            super.DrawRealTime(Canvas, rect, dealinfo, rightstocktime);
            return;
        }
        // 非叠加走势
        if(!Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendShowOverlay(this.m_bLocalStockType)
            && !TztStockType.IsGgqqStockType(this.m_bLocalStockType))
        {
            return;
        }

        int colorFont = Pub.getColor(this.pLayoutCallBack.getContext(), "tzt_gjsctrendtop_lable_color");
        // Page types 1023 and 1603 get no header. An empty or null dealinfo also leaves it blank.
        if (null != dealinfo && dealinfo.length > 0 && this.pageData.m_nPageType != 1023 && this.pageData.m_nPageType != 1603)
        {
            int nFontSize = this.record.Dip2Pix(12);
            Canvas.SetTextSize(nFontSize);
            // Baseline is the midpoint of m_rPrice.top and two thirds of the font size. For
            // example, top=60 and size=36 give (60+24)/2=42.
            int nFontDY = (this.m_rPrice.top + nFontSize * 2 / 3) / 2;
            int nWidth = 0;
            int nX = this.m_rPrice.left;

            // Ggqq legend: a dot of radius 10 and a label for each line. The first dot is centred
            // at left+10 with text at left+25. The second dot sits at left+60+width of the first
            // label. It returns before m_dealinfo is read.
            if (TztStockType.IsGgqqStockType(this.m_bLocalStockType) && !this.pLayoutCallBack.isTradeTrend())
            {
                String sCwtt = "期权走势";
                int nCwttWidth = (int) this.m_pGraphics.stringWidth_pjl(sCwtt, nFontSize);
                Canvas.setColor(Pub.getColor(this.pLayoutCallBack.getContext(), "tzt_zssctrend_line_bgcolor"));
                Canvas.drawCircle(this.m_rPrice.left + 10, this.nDeltaY + nFontDY - 10, 10, 0xff);
                Canvas.setColor(colorFont);
                Canvas.drawString(sCwtt, this.m_rPrice.left + 20 + 5, this.nDeltaY + nFontDY, Paint.Align.LEFT);
                Canvas.setColor(Pub.getColor(this.pLayoutCallBack.getContext(), "tzt_ggqqstocktrend_line_bgcolor"));
                Canvas.drawCircle(this.m_rPrice.left + 20 + 20 + 20 + nCwttWidth, this.nDeltaY + nFontDY - 10, 10, 0xff);
                Canvas.setColor(colorFont);
                Canvas.drawString("正股走势", this.m_rPrice.left + 20 + 20 + 20 + 10 + nCwttWidth, this.nDeltaY + nFontDY, Paint.Align.LEFT);
                return;
            }
            
            // Trade trend shows no header and no 叠加 button, and m_rOverlay is not updated.
            if (this.pLayoutCallBack.isTradeTrend())
            {
                return;
            }
            
            int nDealinfoColor = this.m_nVolumeUpPriceColor;
            // Case is ignored when matching the code. Codes 1a0001 and 2a01 label the value 领先
            // instead of 均价.
            if (this.m_CurrStockCode.toLowerCase().equals("1a0001") || this.m_CurrStockCode.toLowerCase().equals("2a01"))
            {
                Canvas.SetTextSize(nFontSize);
                nWidth = (int) this.m_pGraphics.stringWidth_pjl("领先", nFontSize);
                Canvas.setColor(colorFont);
                Canvas.drawString("领先", nX, this.nDeltaY + nFontDY, Paint.Align.LEFT);
                
                // nX now counts from zero, not from m_rPrice.left. The value is shifted by nDeltaX
                // instead, while the label is not.
                nX = nWidth + this.record.Dip2Pix(4);
                Canvas.setColor(nDealinfoColor);
                // Needs m_dealinfo to have at least 2 rows and 10 columns. The guard above checks
                // only the dealinfo argument.
                Canvas.drawString(this.m_dealinfo[1][9], this.nDeltaX + nX, this.nDeltaY + nFontDY, Paint.Align.LEFT);
                
                nWidth = (int) this.m_pGraphics.stringWidth_pjl(this.m_dealinfo[1][9], nFontSize);
                
            }
            else
            {
                Canvas.SetTextSize(nFontSize);
                nWidth = (int) this.m_pGraphics.stringWidth_pjl("均价", nFontSize);
                Canvas.setColor(colorFont);
                Canvas.drawString("均价", nX, this.nDeltaY + nFontDY, Paint.Align.LEFT);
                nX = nWidth + this.record.Dip2Pix(4);
                
                Canvas.setColor(nDealinfoColor);
                Canvas.drawString(this.m_dealinfo[1][9], this.nDeltaX + nX, this.nDeltaY + nFontDY, Paint.Align.LEFT);
                
                nWidth = (int) this.m_pGraphics.stringWidth_pjl(this.m_dealinfo[1][9], nFontSize);   
            }
            
            // Moves nX past the value so the next item starts after it.
            nX += nWidth;
            
            if(!this.m_bShowOverLayTrend)
            {
                if(!TztStockType.IsIndexStockMarket(this.m_bLocalStockType))
                {
                    Canvas.SetTextSize(nFontSize);
                    nX += this.record.Dip2Pix(12);
                    Canvas.setColor(colorFont);
                    Canvas.drawString("现手", nX, this.nDeltaY + nFontDY, Paint.Align.LEFT);
                    nX += this.record.Dip2Pix(4) + (int) this.m_pGraphics.stringWidth_pjl("现手", nFontSize);
                    Canvas.setColor(Pub.getColor(this.pLayoutCallBack.getContext(), "tzt_trend_currentvolum_color"));
                    Canvas.drawString(Pub.GetFormatStringByUnit(m_lNowVolume, 0, 0, false), nX + this.nDeltaX, nFontDY + this.nDeltaY, Paint.Align.LEFT);
                }
            }
            else
            {
                if(this.m_bShowOverLayTrend && null != m_pOverlayStcokStruct)
                {
                    int overlayColor = Pub.fontColor; 
                    String strValue = "";
                    try
                    {
                        // Reads the overlay price only when every link exists and m_nSelIndex is
                        // below the array length. Otherwise the value stays empty in the default
                        // colour.
                        if(null != m_pOverlayTrend && null != m_pOverlayTrend.m_pResultData && null != m_pOverlayTrend.m_pResultData.m_pNew && m_nSelIndex < m_pOverlayTrend.m_pResultData.m_pNew.length)
                        {
                            // Above yesterday's close draws in the up colour, below it in the down
                            // colour. An equal price keeps Pub.fontColor.
                            if(m_pOverlayTrend.m_pResultData.m_pNew[m_nSelIndex] > m_pOverlayTrend.m_lDrawYesterdayClosePrice)
                            {
                                overlayColor = Pub.UpPriceColor;
                            }
                            else if(m_pOverlayTrend.m_pResultData.m_pNew[m_nSelIndex] < m_pOverlayTrend.m_lDrawYesterdayClosePrice)
                            {
                                overlayColor = Pub.DownPriceColor;
                            }
                            strValue = Pub.GetFormatString(m_pOverlayTrend.m_pResultData.m_pNew[m_nSelIndex], m_pOverlayTrend.m_nDrawMultiples, m_pOverlayTrend.m_nPoints);
                        }   
                    }
                    catch(Exception e)
                    {
                        // Any failure falls back to the default colour. strValue stays empty if
                        // formatting did not finish.
                        overlayColor = Pub.fontColor;
                    }
                    
                    
                    Canvas.SetTextSize(nFontSize);
                    nX += this.record.Dip2Pix(12);
                    Canvas.setColor(colorFont);
                    Canvas.drawString(this.m_pOverlayStcokStruct.m_StockName, nX, this.nDeltaY + nFontDY, Paint.Align.LEFT);
                    // The name is measured with a trailing space, which adds a gap before the
                    // value.
                    nX += this.record.Dip2Pix(4) + (int) this.m_pGraphics.stringWidth_pjl(this.m_pOverlayStcokStruct.m_StockName + " ", nFontSize);
                    Canvas.setColor(overlayColor);
                    Canvas.drawString(strValue, nX + this.nDeltaX, nFontDY + this.nDeltaY, Paint.Align.LEFT);
                }
            }
            
            // The 叠加 button is 41dp wide, right-aligned to m_rPrice, and runs from y=0 to 2dp
            // above the price area.
            int width = this.record.Dip2Pix(41);
            int endx = this.m_rPrice.right;
            int startx = endx - width;
            int starty = 0;
            int endy = this.m_rPrice.top - this.record.Dip2Pix(2);
            int color = Pub.getColor(this.pLayoutCallBack.getContext(), "tzt_gjstyletrend_landscape_Rect_border_color");
            Canvas.DrawRect(startx, starty, endx, endy, color);
            
            // Text centre is 1dp right of the box centre. For example, endx=700, width=82 and
            // Dip2Pix(1)=2 give 700-41+2=661.
            int middlex = endx - width / 2 + this.record.Dip2Pix(1);
            int middley = this.m_rPrice.top - nFontSize / 2 - this.record.Dip2Pix(1);
            
            Canvas.setColor(Pub.getColor(this.pLayoutCallBack.getContext(), "tzt_gjstylehq_toptab_selcolor"));
            Canvas.drawString("叠加", middlex, middley + nDeltaY, Paint.Align.CENTER);
            
            // The hit area reaches m_rPrice.top, 2dp lower than the drawn box. It is only
            // refreshed when this branch runs.
            m_rOverlay = new CRect(startx, starty, endx, this.m_rPrice.top);
        }
    }
    
    @Override
    public void setShowOverLayTrend(boolean bShowOverLayTrend, StockStruct pOverlayStcokStruct)
    {
        super.setShowOverLayTrend(bShowOverLayTrend, pOverlayStcokStruct);
        // Runs before this class stores the new overlay struct.
        resumPriceRange(false);
        this.m_pOverlayStcokStruct = pOverlayStcokStruct;
    }

    @Override
    public void setPopWindowValue()
    {
        if (null != this.pLayoutCallBack)
            this.pLayoutCallBack.setPopWindowValue(this.m_dealinfo, this.m_infocolor, m_bShowLine);
    }

    // 关闭popwindow
    @Override
    public void closePopWindow()
    {
        if (null != this.pLayoutCallBack)
            this.pLayoutCallBack.closeRealTimeLayout();
    }

    @Override
    public void toPopWindow()
    {
        if (null != this.pLayoutCallBack)
        {
            // The layout is opened before values are pushed into it.
            this.pLayoutCallBack.openRealTimeLayout(m_bShowLine);
            this.setPopWindowValue();
        }
    }

    class HqGestureListener implements HqGestureDetector.OnGestureListener
    {
        @Override
        public void handlePressDown(int x, int y)
        {
        }

        @Override
        public void handleLongPressDown(int x, int y)
        {
            // Outside touch-up-clear mode, a long press while the cursor shows first closes it.
            // The block below then reopens it at the new point.
            if (!Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isCursorTouchUpClear())
                if (m_bShowLine)
                {
                    m_bShowLine = !m_bShowLine;
                    closePopWindow();
                    repaint();
                }
            if (!m_bShowLine)
            {
                m_bShowLine = true;
                repaint();
                // Keeps the parent from intercepting the drag while the cursor moves. It is
                // released on long-press up in touch-up-clear mode, or on the closing tap
                // otherwise.
                m_pNewHqBitmap.getParent().requestDisallowInterceptTouchEvent(true);
                dealTouchDown(x, y);
                // Rechecked after dealTouchDown, so the popup opens only if the cursor is still
                // on.
                if (m_bShowLine)
                    toPopWindow();
            }
        }

        @Override
        public void handleLongPressUp(int x, int y)
        {
            if (Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isCursorTouchUpClear())
            {
                m_bShowLine = false;
                m_pNewHqBitmap.onDoDraw();
                m_pNewHqBitmap.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }

        @Override
        public boolean handleLongPressMove(int x, int y)
        {
            // Moves are ignored while isLock(0) holds. Returning true reports the move as handled.
            if (m_bShowLine && !isLock(0))
            {
                dealTouchDown(x, y);
                setPopWindowValue();
                return true;
            }

            return false;
        }

        @Override
        public void handleLongPressCancel()
        {
            if (Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isCursorTouchUpClear())
            {
                m_bShowLine = false;
                m_pNewHqBitmap.onDoDraw();
            }
        }

        @Override
        public void handleMultiPress()
        {
        }

        @Override
        public void handleSingleTap(int x, int y)
        {
            m_pNewHqBitmap.playSoundEffect(SoundEffectConstants.CLICK);
            // Needs m_rIndicatebtn to have at least 3 entries. This hit test runs before any
            // cursor handling.
            if (null != m_rIndicatebtn && m_rIndicatebtn[2].PtInRect(x, y))
            {
                dealTouchPanKouType(x, y);
                return;
            }
            // 如果是十字光标模式,则关闭十字光标
            if (!Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isCursorTouchUpClear() && m_bShowLine)
            {
                m_bShowLine = !m_bShowLine;
                closePopWindow();
                m_pNewHqBitmap.onDoDraw();
                m_pNewHqBitmap.getParent().requestDisallowInterceptTouchEvent(false);
                return;
            }

            if (Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isCursorTouchUpClear())
            {
                // Trade trend and page type 1603 never open the landscape page.
                if(null == pLayoutCallBack || pLayoutCallBack.isTradeTrend() || pageData.m_nPageType == 1603)
                {
                    return;
                }
                
                // Here the switch happens only when stock data exists.
                if (null != pLayoutCallBack && null != pLayoutCallBack.getStockData())// 切换个股
                {
                    Rc.GetIns().m_pTztLinkEventsBase.getTztHqAutoPush().clearPushStockList();
                    
                    TztDealPassParam.SetParam("PARAM_STOCKCODE", m_CurrStockCode);
                    
                    if(Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendUseNewTopLayout())
                    {
                        if(null != pLayoutCallBack && null != pLayoutCallBack.getNewTopQuote() && null != pLayoutCallBack.getNewTopQuote().m_pTztLonNow2013Data)
                        {
                            pLayoutCallBack.getNewTopQuote().m_pTztLonNow2013Data.setStockData(pLayoutCallBack.getStockData());
                        }
                    }
                    else
                    {
                        if(null != pLayoutCallBack && null != pLayoutCallBack.getTopQuote() && null != pLayoutCallBack.getTopQuote().m_pTztLonNow2013Data)
                        {
                            pLayoutCallBack.getTopQuote().m_pTztLonNow2013Data.setStockData(pLayoutCallBack.getStockData());
                        }
                    }

                    TztDealPassParam.SetParam("PARAM_PUSH_PageType", "" + pageData.m_nPageType);
                    TztDealPassParam.SetParam("PARAM_STOCKNAME", pLayoutCallBack.getStockData().getStock_Name());
                    TztDealPassParam.SetParam("PARAM_STOCKCODE", m_CurrStockCode);
                    TztDealPassParam.SetParam("PARAM_STOCKTYPE", "" + m_bLocalStockType);
                    TztDealPassParam.SetParam("PARAM_STOCKCOMMMODE", "" + m_bLocalStockCommMode);
                    // 启动新开页面
                    HashMap<String, String> pparams = new HashMap<String, String>();
                    // Assumes getGjscHqViewFlow() is non-null.
                    pparams.put("landscapestocklist", pLayoutCallBack.getGjscHqViewFlow().getStockStructString());
                    
                    tztActivityManager.startNextActivity(m_pCallBack.getActivity(), tztHqTrendLandScapeActivity.class, pparams, true);
                    
                    // 调试下用
                    TztLog.e("testErrStock", "GjscHqTrendCanvas>>" + m_CurrStockCode+ ";分时");

                    // Page refresh is stopped after the landscape page is started.
                    m_pCallBack.getCanvasInterface().CancelRefreshTimer();
                }

            }
            else if (!pLayoutCallBack.isTradeTrend() && pageData.m_nPageType != 1603)
            {
                Rc.GetIns().m_pTztLinkEventsBase.getTztHqAutoPush().clearPushStockList();
                
                TztDealPassParam.SetParam("PARAM_STOCKCODE", m_CurrStockCode);
                
                if(Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendUseNewTopLayout())
                {
                    if(null != pLayoutCallBack && null != pLayoutCallBack.getNewTopQuote() && null != pLayoutCallBack.getNewTopQuote().m_pTztLonNow2013Data)
                    {
                        pLayoutCallBack.getNewTopQuote().m_pTztLonNow2013Data.setStockData(pLayoutCallBack.getStockData());
                    }
                }
                else
                {
                    if(null != pLayoutCallBack && null != pLayoutCallBack.getTopQuote() && null != pLayoutCallBack.getTopQuote().m_pTztLonNow2013Data)
                    {
                        pLayoutCallBack.getTopQuote().m_pTztLonNow2013Data.setStockData(pLayoutCallBack.getStockData());
                    }
                }

                TztDealPassParam.SetParam("PARAM_PUSH_PageType", "" + pageData.m_nPageType);
                if(null != pLayoutCallBack && null != pLayoutCallBack.getStockData())
                {
                    TztDealPassParam.SetParam("PARAM_STOCKNAME", pLayoutCallBack.getStockData().getStock_Name());
                }
                TztDealPassParam.SetParam("PARAM_STOCKCODE", m_CurrStockCode);
                TztDealPassParam.SetParam("PARAM_STOCKTYPE", "" + m_bLocalStockType);
                TztDealPassParam.SetParam("PARAM_STOCKCOMMMODE", "" + m_bLocalStockCommMode);
                
                // The overlay stock is passed on only while the overlay is shown.
                if(m_bShowOverLayTrend && null != m_pOverlayStcokStruct)
                {
                    TztDealPassParam.SetParam("PARAM_SEARCHSTOCK_OVERLAYSTOCKCODE", m_pOverlayStcokStruct.m_StockCode);
                    TztDealPassParam.SetParam("PARAM_SEARCHSTOCK_OVERLAYSTOCKNAME", m_pOverlayStcokStruct.m_StockName);
                    TztDealPassParam.SetParam("PARAM_SEARCHSTOCK_OVERLAYSTOCKMARKET", "" + m_pOverlayStcokStruct.m_StockType);
                }

                // 启动新开页面
                HashMap<String, String> pparams = new HashMap<String, String>();
                // Only this branch passes page type 1589.
                pparams.put("pagetype", "1589");
                pparams.put("landscapestocklist", pLayoutCallBack.getGjscHqViewFlow().getStockStructString());
                
                tztActivityManager.startNextActivity(m_pCallBack.getActivity(), tztHqTrendLandScapeActivity.class, pparams, true);
                
                // 调试下用
                TztLog.e("testErrStock", "GjscHqTrendCanvas>>" + m_CurrStockCode+ ";分时");

                m_pCallBack.getCanvasInterface().CancelRefreshTimer();
            }
        }

    }

    @Override
    public void doSaveReqToDB(Req pReq)
    {

    }

    @Override
    public boolean onKeyDown(int keyCode)
    {
        // Every key is reported as handled.
        return true;
    }
}
