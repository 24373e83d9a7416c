package cnhj.basehqtrade.GjscStyleHq.GjscHqTrend;

import android.graphics.Paint;

import cn.zalravel.tool.Image;
import cn.zalravel.tool.canvas.Graphics;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.TztStockType;

public class GjscHqTrendCanvas extends GjscHqTrendBase
{
    public Image m_imgPanKouKaiBtn;
    public Image m_imgPanKouGuanBtn;
    public long m_lMinChiCangL;
    public int m_nDayTrendCount;
    public int m_nDrawMultiples;
    public String[][] DwRect1=new String[3][];
    public int[][] DwString=new int[3][];
    /**
     * 画领先指标
     */
    public void DrawLead(Graphics g,CRect r,int []buffer,int[]x,int color1,int  color2 )
    {
        int   half, mid, lx,wY;
        if(buffer ==null )
            return;
        // Bars grow from the vertical middle of r. A value of 100 reaches the top edge and -100
        // reaches the bottom. With half=50 and buffer[i]=40, wY is 20 and the bar runs from mid-20
        // to mid.
        half = r.Height()/2;
        mid =r.top + half;
        // buffer and x must hold at least m_nAnsCount entries. Zero values and points with x<=0
        // are skipped, so they draw nothing.
        for(int i=0;i<m_nAnsCount;i++)
        {
            if(buffer[i]==0) continue;
            if(x[i]<=0)
                continue;
            wY =buffer[i]*half/100;
            wY =mid-wY;
            // Zero was skipped above, so color1 is for positive bars (drawn upward) and color2 for
            // negative bars (drawn downward).
            if(buffer[i]>=(0))
                g.setColor(color1);
            else
                g.setColor(color2);
            lx =x[i];
            g.drawLine(lx+nDeltaX, wY+nDeltaY, lx+nDeltaX, mid+nDeltaY);
        }
    }

    /**
     * 画持仓量
     */
    public void DrawChiCanagL(Graphics g,CRect r,long []buffer,int[]x,long nChiCangTotal,int color1)
    {
        // nChiCangTotal is the divisor of the vertical scale, so zero returns before any division.
        if(nChiCangTotal ==0 )
            return;

        if(buffer ==null || x==null)
            return;
        int   mid;
        int   nY1 = 0;
        int VerPlus = CalculatVerPlus(r.Height(), nChiCangTotal);
        VerPlus += (2);
        // The multiplier taken from Pub.g_lMulti is applied here and removed again at 70, so the
        // scale keeps its fractional part in integer math. Height 100, total 500 and multiplier
        // 1000 give cal=200. A value 250 above m_lMinChiCangL then plots at bottom-200*250/1000 =
        // bottom-50.
        int cal=(int)(r.Height()*Pub.g_lMulti[VerPlus+m_nDrawMultiples]/nChiCangTotal);
        g.setColor(color1);
        int   bottom = r.top +r.Height();
        // Points with i equal to a multiple of m_nDayTrendCount start a new day and are not joined
        // to the previous point. If the count is 0, every point is joined.
        int nNextDay=m_nDayTrendCount;
        for(int i=0;i<m_nAnsCount;i++)
        {
            // A zero value is pinned to the bottom edge instead of being scaled.
            if(buffer[i]==0) mid=bottom;
            else
            mid =(int)(bottom -cal*(buffer[i]-m_lMinChiCangL)/Pub.g_lMulti[VerPlus+m_nDrawMultiples]);
            if ( i>0)
            {
                // 每天的第一个点不与前一天连线
                if(i==nNextDay)
                    nNextDay+=m_nDayTrendCount;
                else
                g.drawLine(x[i-1]+nDeltaX, nY1+nDeltaY, x[i]+nDeltaX,  mid+nDeltaY);
            }
            // nY1 keeps this point's y so the next segment starts from it, including at a day
            // break.
            nY1 = mid;
        }
    }

    /**
     * Resolved once, when the object is built.
     */
    final int m_nlableColor=Pub.getColor(Pub.getApplication(),"tzt_gjstyletrend_right5dang_lablecolor");
    /**
     * 画盘口区域
     */
    public void DrawPanKou(Graphics graphics,CRect drawRc)
    {
        if(pLayoutCallBack == null)
            return ;
        if(m_nPanKouType <=0)
            return ;
        int  nPanKouIndex = 0;
        // Button images and areas are built only on the first call, from the body size at that
        // moment. Later size changes are not picked up while m_rIndicatebtn stays non-null.
        if(m_rIndicatebtn==null){
            m_imgPanKouKaiBtn = new Image(pLayoutCallBack.getContext(),Pub.getDrawabelID(pLayoutCallBack.getContext(),"tzt_showmenu") ,(int)(GetBodyHeight()/11.0F),GetBodyHeight()/4);
            m_imgPanKouGuanBtn =  new Image(pLayoutCallBack.getContext(),Pub.getDrawabelID(pLayoutCallBack.getContext(),"tzt_hidemenu") ,(int)(GetBodyHeight()/11.0F),GetBodyHeight()/4);
            m_rIndicatebtn=new CRect[3];//按钮区域
            // Area 2 is the panel itself: the right third of the body, from the body top down to
            // one pixel above the volume area's bottom.
            m_rIndicatebtn[2]= new CRect(m_pBodyRect.Width()*2/3+record.Dip2Pix(2),m_pBodyRect.top,m_pBodyRect.right,m_rVolume.bottom-1);
            // Areas 0 and 1 stay null when their image has no bitmap.
            if(m_imgPanKouGuanBtn != null && !m_imgPanKouGuanBtn.isBitmapEmpty()){
            // The close button sits just left of the panel, centered vertically in the body.
            m_rIndicatebtn[1]= new CRect(m_rIndicatebtn[2].left-m_imgPanKouGuanBtn.getWidth(),(m_pBodyRect.top+m_pBodyRect.bottom)/2-m_imgPanKouGuanBtn.getHeight()/2,m_rIndicatebtn[2].left,(m_pBodyRect.top+m_pBodyRect.bottom)/2+m_imgPanKouGuanBtn.getHeight()/2);
            }
            if(m_imgPanKouKaiBtn != null && !m_imgPanKouKaiBtn.isBitmapEmpty()){
            // The open button sits against the body's right edge, centered vertically.
            m_rIndicatebtn[0]= new CRect(m_pBodyRect.right-m_imgPanKouKaiBtn.getWidth(),(m_pBodyRect.top+m_pBodyRect.bottom)/2-m_imgPanKouKaiBtn.getHeight()/2,m_pBodyRect.right,(m_pBodyRect.top+m_pBodyRect.bottom)/2+m_imgPanKouKaiBtn.getHeight()/2);
            }
        }
        // US stocks always get panel 2, whatever m_nPanKouIndex says. Index values other than 0 to
        // 3 draw nothing.
        if(TztStockType.IsUSStockType(m_bLocalStockType))
            nPanKouIndex= 2;
        else
            nPanKouIndex=m_nPanKouIndex;
        if( m_bShowPanKou )
        {
            m_pGraphics.setColor(Pub.BgColor);
            if(m_rIndicatebtn[2]!=null){
                setTrendImageStyle();
                if(nPanKouIndex==2){
                    DrawBuyDetailItem(graphics,m_rIndicatebtn[2]);
                }else if(nPanKouIndex==0){
                    DrawComDetailItem(graphics,m_rIndicatebtn[2]);
                }else if(nPanKouIndex==1){
                    DrawWuDangItem(graphics,m_rIndicatebtn[2]);
                }else if(nPanKouIndex==3){
                    DrawComMinPriceItem(graphics,m_rIndicatebtn[2]);
                }
            }

        }
    }
    /**
     * 画买一卖一及成交明细
     */
    public void DrawDetailItem(Graphics g, CRect drawRc) {
        // Rows are sell 1, buy 1, a header, and then one row per trade. DwRect1[0..2] are the
        // time, price and volume columns and must all have the same length.
        String[][] rect = new String[3 + DwRect1[0].length][3];;
        rect[0]= new String[]{Pub.newhqLable[7][0],pLayoutCallBack.getStockData().getStock_Sell1(),getValueToW(pLayoutCallBack.getStockData().getStock_Sell1Vol())};
        rect[1]= new String[]{Pub.newhqLable[7][1],pLayoutCallBack.getStockData().getStock_Buy1(),getValueToW(pLayoutCallBack.getStockData().getStock_Buy1Vol())};
        // The header's third column reads 量 for HK and US stocks and 手 otherwise.
        rect[2]= new String[]{"时","价",TztStockType.IsHKStockType(m_bLocalStockType)||TztStockType.IsUSStockType(m_bLocalStockType)?"量":"手"};
        for(int i = 0 ;i < DwRect1[0].length ;i ++)
            rect[3+i] =new String[]{DwRect1[0][i],DwRect1[1][i],DwRect1[2][i]};
        int[][] color = new int[3 + DwRect1[0].length][3];
        color[0]= new int[]{Pub.fontColor,pLayoutCallBack.getStockData().getColor_Sell1(),m_nlableColor};
        color[1]= new int[]{Pub.fontColor,pLayoutCallBack.getStockData().getColor_Buy1(),m_nlableColor};
        color[2]= new int[]{Pub.fontColor,m_nlableColor,m_nlableColor};
        // DwString[0] colors the first column and DwString[1] the second. DwString[0] must not be
        // longer than DwRect1[0].
        for(int i = 0 ; i < DwString[0].length ;i ++)
            color[3+i] =new int[]{DwString[0][i],DwString[1][i],DwString[0][i]};
        if(rect  == null || color[1] == null)
            return ;
        setTrendStringStyle();
        int leftX =drawRc.left;
        int midX ;
        int rightX ;
        int	 yPos = drawRc.top;
        // The 3 pixels subtracted here are the top margin that is added back at 165.
        int	height = (drawRc.Height() - 3)/rect.length;
        int	 currentYPos ;
        int fontSize = record.Dip2Pix(12) -1;
        g.SetTextSize(fontSize);
        int[] dis = new int[3];
        int totalDis  = 0 ;
        for (int i = 0 ; i  < dis.length;i++)
        {
            dis[i] = MaxRow(rect, i , fontSize);
            totalDis += dis[i];
        }
        leftX =drawRc.left + 6 ;
        rightX = drawRc.right - 6-record.Dip2Pix(1);
        // This centers the price column in the width left over by the three columns. Width 300
        // with column widths 60, 80 and 60 gives midX = left+6+60+50+40.
        midX = leftX + dis[0] + (drawRc.Width() - totalDis )/2 + dis[1]/2;
        currentYPos = drawRc.top + 3+(height+fontSize)/2;
        for(int index = 0;index<rect.length;index++)
        {
            g.setColor(color[index][0]);
            g.drawString(rect[index][0],leftX,currentYPos,Paint.Align.LEFT);
            g.setColor(color[index][1]);
            g.drawString(rect[index][1], midX, currentYPos ,  Paint.Align.CENTER);
            int nColor=m_nlableColor;
            // The third column's color comes only from DwString[2], indexed by row including the
            // first three rows, so DwString[2] needs one entry per row. A flag of 1 gives the down
            // color, 2 the up color, and anything else the label color.
            if(DwString[2][index]!=0){
            if ( DwString[2][index]  ==1 ) // 跌
                nColor = Pub.DownPriceColor;
            else if ( DwString[2][index]   ==2 )  // 涨
                nColor = Pub.UpPriceColor;
            }

            g.setColor(nColor);
            g.drawString(rect[index][2],rightX,currentYPos, Paint.Align.RIGHT);
            // A divider is drawn below the buy 1 row, halfway into the gap beneath the text.
            // Anti-aliasing is off only for this line. The divider is skipped when QuanShangID is
            // 3600.
            if(index==1){
                g.setColor(Pub.getColor(pLayoutCallBack.getContext(),"tzt_gjstyletrend_landscape_fudongkuang_border_color"));
                m_pGraphics.SetLineWidth(Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.getTrendBoderLineWidth());
                m_pGraphics.setAntiAlias(false);
                if(Rc.cfg.QuanShangID!=3600)
                    g.drawLine( leftX, (height-getFontHeight(fontSize))/2+currentYPos,  rightX,(height-getFontHeight(fontSize))/2+currentYPos );
                m_pGraphics.setAntiAlias(true);
            }
            currentYPos += height;
        }
    }
    /**
     * 画指数和个股的盘口数据
     */
    public void DrawPanKouItem(Graphics g, CRect drawRc) {
        // nIndex selects the label row in Pub.newhqLable. Each branch's value and color arrays
        // must list their items in the same order as that label row and be at least as long.
        int nIndex = 5;
        String[]Stringlabel=null;
        int[]StringDetail=null;
        // && binds tighter than ||, so every IsIndexStockType stock lands here. The
        // IsIndexStockTypeOther check applies only to stocks that are not HK indexes.
        if(TztStockType.IsIndexStockType(m_bLocalStockType)||TztStockType.IsIndexStockTypeOther(m_bLocalStockType)&&(!TztStockType.IsHKIndexStockType(m_bLocalStockType)))
        {
            nIndex = 2 ;
            Stringlabel=new String[]{pLayoutCallBack.getStockData().getStock_YesTodayPrice(), pLayoutCallBack.getStockData().getStock_StartPrice(), pLayoutCallBack.getStockData().getStock_VibrationAmplitude(), pLayoutCallBack.getStockData().getStock_TradingVolume(), pLayoutCallBack.getStockData().getStock_WRange(), pLayoutCallBack.getStockData().getStock_WCha()
                    , pLayoutCallBack.getStockData().getStock_WBuy(), pLayoutCallBack.getStockData().getStock_WSell(), pLayoutCallBack.getStockData().getStock_UpStocks(), pLayoutCallBack.getStockData().getStock_FlatStocks(), pLayoutCallBack.getStockData().getStock_DownStocks()};
            StringDetail=new int[]{pLayoutCallBack.getStockData().getColor_YesTodayPrice(), pLayoutCallBack.getStockData().getColor_StartPrice(), pLayoutCallBack.getStockData().getColor_VibrationAmplitude(), pLayoutCallBack.getStockData().getColor_TradingVolume(), pLayoutCallBack.getStockData().getColor_WRange(), pLayoutCallBack.getStockData().getColor_WCha()
                    , pLayoutCallBack.getStockData().getColor_WBuy(), pLayoutCallBack.getStockData().getColor_WSell(), pLayoutCallBack.getStockData().getColor_UpStocks(), pLayoutCallBack.getStockData().getColor_FlatStocks(), pLayoutCallBack.getStockData().getColor_DownStocks()};
        }else if (TztStockType.IsQuoted5StockType(m_bLocalStockType) || TztStockType.IsBlockStockType(m_bLocalStockType))
        {
            nIndex = 1 ;
            Stringlabel=new String[]{pLayoutCallBack.getStockData().getStock_AveragePrice(), pLayoutCallBack.getStockData().getStock_NowVolume(),pLayoutCallBack.getStockData().getStock_TradingVolume(),pLayoutCallBack.getStockData().getStock_HuanShou(),pLayoutCallBack.getStockData().getStock_PE(),pLayoutCallBack.getStockData().getStock_MeiGuJingZiChan(),pLayoutCallBack.getStockData().getStock_ZongGuBen(),pLayoutCallBack.getStockData().getStock_LiuTongPan(),pLayoutCallBack.getStockData().getStock_VolumeRatio(),pLayoutCallBack.getStockData().getStock_WRange(), pLayoutCallBack.getStockData().getStock_WCha(), pLayoutCallBack.getStockData().getStock_WaiPan(), pLayoutCallBack.getStockData().getStock_NeiPan()};
            StringDetail=new int[]{pLayoutCallBack.getStockData().getColor_AveragePrice(), pLayoutCallBack.getStockData().getColor_NowVolume(), pLayoutCallBack.getStockData().getColor_TradingVolume(),pLayoutCallBack.getStockData().getColor_HuanShou(),pLayoutCallBack.getStockData().getColor_PE(),pLayoutCallBack.getStockData().getColor_MeiGuJingZiChan(),pLayoutCallBack.getStockData().getColor_ZongGuBen(),pLayoutCallBack.getStockData().getColor_LiuTongPan(),pLayoutCallBack.getStockData().getColor_VolumeRatio(), pLayoutCallBack.getStockData().getColor_WRange(), pLayoutCallBack.getStockData().getColor_WCha(), pLayoutCallBack.getStockData().getColor_WaiPan(), pLayoutCallBack.getStockData().getColor_NeiPan()};
        }
        else if(TztStockType.IsHKStockType(m_bLocalStockType))
        {
            nIndex = 5 ;
            Stringlabel=new String[]{pLayoutCallBack.getStockData().getStock_AveragePrice(), pLayoutCallBack.getStockData().getStock_NowVolume(), pLayoutCallBack.getStockData().getStock_TradingVolume(), pLayoutCallBack.getStockData().getStock_VolumeRatio()
                    , pLayoutCallBack.getStockData().getStock_WRange(), pLayoutCallBack.getStockData().getStock_WCha(), pLayoutCallBack.getStockData().getStock_WaiPan(), pLayoutCallBack.getStockData().getStock_NeiPan(),};
            StringDetail=new int[]{pLayoutCallBack.getStockData().getColor_AveragePrice(), pLayoutCallBack.getStockData().getColor_NowVolume(), pLayoutCallBack.getStockData().getColor_TradingVolume(),pLayoutCallBack.getStockData().getColor_VolumeRatio(), pLayoutCallBack.getStockData().getColor_WRange(), pLayoutCallBack.getStockData().getColor_WCha(), pLayoutCallBack.getStockData().getColor_WaiPan(), pLayoutCallBack.getStockData().getColor_NeiPan()};
        }
        else if( TztStockType.IsFutureStockType(m_bLocalStockType) || (TztStockType.IsOutPlateStockType(m_bLocalStockType)&&(!TztStockType.IsOutMoneyStockType(m_bLocalStockType))))
        {
            nIndex = 4 ;
            Stringlabel=new String[]{pLayoutCallBack.getStockData().getStock_YesTodayPrice(), pLayoutCallBack.getStockData().getStock_StartPrice(), pLayoutCallBack.getStockData().getStock_MaxPrice(), pLayoutCallBack.getStockData().getStock_MinPrice(), pLayoutCallBack.getStockData().getStock_WRange(), pLayoutCallBack.getStockData().getStock_WCha()
                    , pLayoutCallBack.getStockData().getStock_Sell1(), pLayoutCallBack.getStockData().getStock_Buy1(), pLayoutCallBack.getStockData().getStock_TradingVolume(), pLayoutCallBack.getStockData().getStock_NowVolume(), pLayoutCallBack.getStockData().getStock_DayADD(), pLayoutCallBack.getStockData().getStock_ZCVolume(), pLayoutCallBack.getStockData().getStock_WaiPan(), pLayoutCallBack.getStockData().getStock_NeiPan()};
            StringDetail=new int[]{pLayoutCallBack.getStockData().getColor_YesTodayPrice(), pLayoutCallBack.getStockData().getColor_StartPrice(), pLayoutCallBack.getStockData().getColor_MaxPrice(), pLayoutCallBack.getStockData().getColor_MinPrice(), pLayoutCallBack.getStockData().getColor_WRange(), pLayoutCallBack.getStockData().getColor_WCha()
                    , pLayoutCallBack.getStockData().getColor_Sell1(), pLayoutCallBack.getStockData().getColor_Buy1(), pLayoutCallBack.getStockData().getColor_TradingVolume(), pLayoutCallBack.getStockData().getColor_NowVolume(), pLayoutCallBack.getStockData().getColor_DayADD(), pLayoutCallBack.getStockData().getColor_ZCVolume(), pLayoutCallBack.getStockData().getColor_WaiPan(), pLayoutCallBack.getStockData().getColor_NeiPan()};
        }
        else
        {
            nIndex = 3 ;
            Stringlabel=new String[]{pLayoutCallBack.getStockData().getStock_YesTodayPrice(), pLayoutCallBack.getStockData().getStock_StartPrice(), pLayoutCallBack.getStockData().getStock_MaxPrice(), pLayoutCallBack.getStockData().getStock_MinPrice(), pLayoutCallBack.getStockData().getStock_VibrationAmplitude(),pLayoutCallBack.getStockData().getStock_Sell1(), pLayoutCallBack.getStockData().getStock_Buy1()};
            StringDetail=new int[]{pLayoutCallBack.getStockData().getColor_YesTodayPrice(), pLayoutCallBack.getStockData().getColor_StartPrice(), pLayoutCallBack.getStockData().getColor_MaxPrice(), pLayoutCallBack.getStockData().getColor_MinPrice(), pLayoutCallBack.getStockData().getColor_VibrationAmplitude(),pLayoutCallBack.getStockData().getColor_Sell1(), pLayoutCallBack.getStockData().getColor_Buy1()};
        }
        String[][] Datastring = {Pub.newhqLable[nIndex], Stringlabel};

        if(Datastring[0] == null || Datastring[1] == null)
            return ;
        setTrendStringStyle();
        int fontSize = record.Dip2Pix(12)-1;
        g.SetTextSize(fontSize);
        int leftX =drawRc.left;
        int rightX ;
        int yPos = drawRc.top;
        // Each row takes hspace plus 1 pixel. A height of 200 with 11 labels gives hspace 16, so
        // rows are 17 apart.
        int hspace = (drawRc.Height() - 6 - Datastring[0].length )/ Datastring[0].length ;
        rightX = drawRc.right - 3 ;
        leftX = leftX +3 ;
        yPos  += 3 + (hspace+fontSize)/2;
        g.SetTextSize(fontSize);
        for(int index = 0; index < Datastring[0].length; index++)
        {
            g.setColor(fontColor);
            g.drawString(Datastring[0][index], leftX ,yPos , Paint.Align.LEFT);
            g.setColor(StringDetail[index]);
            g.drawString(Datastring[1][index], rightX,yPos,Paint.Align.RIGHT);
            yPos += (hspace + 1);
        }
    }
}
