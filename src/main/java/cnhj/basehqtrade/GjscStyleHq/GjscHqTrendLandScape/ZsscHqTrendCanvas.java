/*
 * Lays out and paints a landscape intraday trend chart on top of GjscHqTrendCanvas. CalculatRect
 * picks the price, volume and m_rZjlx rectangles from the page type and Rc.cfg switches.
 * CreateDataImage then draws frames, price lines, volume, labels, the header strip and the
 * crosshair into those rectangles, so the layout must be calculated before drawing. The header and
 * crosshair text come from the shared m_dealinfo table: row 0 holds names, row 1 values, and
 * m_nRealTimeLen splits the columns into consecutive segments. The pop-window methods pass that
 * same table, m_infocolor and m_bShowLine on to pGjscHqTrendLayout.
 */
package cnhj.basehqtrade.GjscStyleHq.GjscHqTrendLandScape;

import android.app.Activity;
import android.graphics.Paint;

import cn.zalravel.tool.canvas.Graphics;
import cn.zalravel.tool.widget.tztRelativeLayout;

import cnhj.basehqtrade.GjscStyleHq.GjscHqTrend.GjscHqBitmap;
import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.StockStruct;

import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.TztStockType;

/**
 * Every override reads pageData.m_nPageType and the global Rc.cfg flags to choose its branch; none
 * of them keeps state of its own beyond the inherited fields.
 */
public class ZsscHqTrendCanvas extends GjscHqTrendCanvas {
    /**
     * Passes every argument to the superclass unchanged; this form leaves out the trend-layout
     * callback and the bitmap.
     */
    public ZsscHqTrendCanvas(Activity pActivity, tztRelativeLayout.RootContainerCallBack pRootCallBack, int nScreenIndex,
                                            CRect rect, GjscLandScapeLayout pLayout, GjscHqTopLayout pGjscLeadLayout, StockStruct pPageData){
        super(pActivity,pRootCallBack,nScreenIndex,rect,pLayout,pGjscLeadLayout,pPageData);
    }

    /**
     * Same as the shorter constructor, but also passes the trend-layout callback and the shared
     * bitmap up.
     */
    public ZsscHqTrendCanvas(Activity pActivity, tztRelativeLayout.RootContainerCallBack pRootCallBack, int nScreenIndex,
                             CRect rect, GjscLandScapeLayout pLayout, GjscHqTopLayout pGjscLeadLayout, StockStruct pPageData,
                             GjscTrendlayoutCallBack pGjscTrendlayoutCallBack, GjscHqBitmap pHqBitmap){
        super(pActivity,pRootCallBack,nScreenIndex,rect,pLayout,pGjscLeadLayout,pPageData,pGjscTrendlayoutCallBack,pHqBitmap);
    }

    @Override
    public void setPopWindowValue(){
        if(pGjscHqTrendLayout!=null)
            pGjscHqTrendLayout.setPopWindowValue(m_dealinfo,m_infocolor,m_bShowLine);
    }

    @Override
    public void closePopWindow(){
        // For page type 1641 the selected history date is appended to the top quote's time on a
        // new line before the real-time layout closes. The bounds check keeps m_nSelDate inside
        // m_sHistoryDate. Only the time's first line is kept, so a date line that is already there
        // is replaced, not repeated.
        if(pageData.m_nPageType==1641&&pGjscHqTrendLayout!=null&&
                pGjscHqTrendLayout.m_vTopQuote.m_pStockData!=null&&m_sHistoryDate!=null&&m_nSelDate>=0&&m_nSelDate<m_sHistoryDate.length) {
            // Index 0 of the split is the text before the first CRLF, or the whole string if there
            // is none. For example, "T\r\nD1" becomes "T", and the next line makes it "T\r\nD2".
            String strTime = pGjscHqTrendLayout.m_vTopQuote.m_pStockData.getStock_Time().split("\r\n")[0];
            strTime +="\r\n" + m_sHistoryDate[m_nSelDate];
            pGjscHqTrendLayout.m_vTopQuote.m_pStockData.setStock_Time(strTime);
        }
        // Closing runs for every page type, not only the one that rewrites the time.
        if(pGjscHqTrendLayout!=null){
            pGjscHqTrendLayout.closeRealTimeLayout();
        }
    }

    @Override
    public void toPopWindow(){
        if(pGjscHqTrendLayout!=null){
            // Opens the layout first and then fills it, so the popup never shows before it has
            // values.
            pGjscHqTrendLayout.openRealTimeLayout(m_bShowLine);
            setPopWindowValue();
        }
    }

    public boolean canPankouType(){
       // True for quoted-5 stock types and for fund types; every other type returns false.
       return TztStockType.IsQuoted5StockType(m_bLocalStockType)||TztStockType.IsFundStockType(m_bLocalStockType);
    }

    @Override
    public void CalculatRect(){
        // In every branch below, this width is the left edge of both the price and the volume
        // rectangle, which leaves the margin for the price and volume axis labels.
        int nBaseLeftWidth = getLeftWidth();
        SetPriceLeftWidth(nBaseLeftWidth);
        // Branches are tested in order, so the page-type cases take precedence over the phone and
        // default layouts. Page 1255 gives price, volume and m_rZjlx one shared rectangle.
        if(pageData.m_nPageType == 1255){
            setTrendStringStyle();
            int nBody = getFontHeight()*2;
            int nAveBodyWid = GetBodyHeight() - nBody;
            m_rZjlx = null;
            // The bottom works out to nAveBodyWid. With a body height of 300 and a font height of
            // 20: nBody = 40, top = 40, bottom = 260.
            m_rZjlx = new CRect(nBaseLeftWidth, nBody, GetBodyWidth() - 1,
                    nBody + nAveBodyWid - nBody);
            m_rPrice = m_rZjlx;
            m_rVolume = m_rZjlx;
        }else if(pageData.m_nPageType == 1606){
            setTrendStringStyle();
            int nBody = getFontHeight()*2;
            int nPrice=0;
            int nStartY = 3;
            // Dividing by 3 and multiplying back rounds the height down to a multiple of 3. With a
            // height of 300 and a font of 20: (300-40-3)/3 = 85, nPrice = 255, so the rectangle
            // runs from 3 to 258. Volume reuses it.
            int nAveBodyWid = (GetBodyHeight() - nBody - nStartY)/3;
            nPrice = nAveBodyWid*3;
            m_rPrice = null;
            m_rPrice = new CRect(nBaseLeftWidth, nStartY, GetBodyWidth() - 1, nStartY + nPrice);
            m_rVolume = m_rPrice;

        }
        else if (pageData.m_nPageType == 1604 || pageData.m_nPageType == 1605)
        {
            setTrendStringStyle();
            int nBody = getFontHeight()*2;
            int nPrice=0;
            int nStartY = 3;
            // Reserves nBody above the chart and nBody below it. With a height of 300 and a font
            // of 20: (300-80-3)/3 = 72, nPrice = 216, so the rectangle runs from 43 to 259. Page
            // 1605 never draws a volume frame, so the shared rectangle is only used for price
            // there.
            int nAveBodyWid = (GetBodyHeight() - nBody*2 - nStartY)/3;
            nPrice = nAveBodyWid*3;
            m_rPrice = null;
            m_rPrice = new CRect(nBaseLeftWidth, nStartY + nBody, GetBodyWidth() - 1, nStartY + nBody +
                    nPrice);
            m_rVolume = m_rPrice;
        }
        else if (pageData.m_nPageType == 1023)
        {
            setTrendStringStyle();
            int nBody = getFontHeight()*2;
            int nPrice=0;
			int nStartY = 0;
			// In the three-style layout a third of (height − nBody) is the unit, and 12dp is kept
			// free at the bottom. Otherwise two font rows are taken off first. Price always gets
			// two units from the top at 0.
			if(Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendTztGenearlThreeStyle()){
                nStartY = record.Dip2Pix(12);
                nPrice = (GetBodyHeight() - nBody)/3;
            }else{
                nPrice = (GetBodyHeight() - nBody*2)/3;
            }

            m_rPrice = null;
            // The right edge is inset 4dp here, while the phone branch uses the full body width.
            m_rPrice = new CRect(nBaseLeftWidth, 0, GetBodyWidth() - record.Dip2Pix(4), 0 + nPrice*2);
            if(Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendTztGenearlThreeStyle()){
                m_rVolume = null;
                // In three-style the volume area starts right at the price bottom. For example,
                // with a height of 300 and a font of 20, nPrice = 86, so price runs from 0 to 172
                // and volume from 172 to 300 minus 12dp.
                m_rVolume = new CRect(nBaseLeftWidth, 0 + nPrice*2, GetBodyWidth() - record.Dip2Pix(4), GetBodyHeight() - nStartY);
            }else{
                m_rVolume = null;
                // Without three-style a gap of nBody separates price from volume, and 24dp more is
                // kept free at the bottom.
                m_rVolume = new CRect(nBaseLeftWidth, 0 + nPrice*2 + nBody, GetBodyWidth() - record.Dip2Pix(4), GetBodyHeight() - nStartY - record.Dip2Pix(24));
            }

            // The money-flow rectangle is the same object as the volume rectangle, so later
            // drawing that uses either one covers the same area.
            m_rZjlx = m_rVolume;
        }
        else if(pageData.m_nPageType == 1641)
        {
            setTrendStringStyle();
            // Uses the 1023 three-style geometry whatever the config says.
            int nStartY = record.Dip2Pix(12);
            int nBody = getFontHeight()*2;
            int nPrice = (GetBodyHeight() - nBody)/3;
            m_rPrice = null;
            m_rPrice = new CRect(nBaseLeftWidth, 0, GetBodyWidth() - record.Dip2Pix(4), 0 + nPrice*2);
            m_rVolume = null;
            m_rVolume = new CRect(nBaseLeftWidth, 0 + nPrice*2, GetBodyWidth() - record.Dip2Pix(4), GetBodyHeight() - nStartY);
            m_rZjlx = m_rVolume;
        }
        else if (Rc.cfg.IsPhone)
        {
            setTrendStringStyle();
            int nBody = getFontHeight()*2;
            // The phone layout starts 1dp from the top. The three-style header later needs 20dp at
            // the top and 12dp at the bottom.
            int nPrice = 0, nStartY = record.Dip2Pix(1);
            int bottomDelatet = 0;
            if(Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendTztGenearlThreeStyle()
                    &&pageData.m_nPageType!=1023&&pageData.m_nPageType!=1641) {
                nStartY = record.Dip2Pix(20);
                bottomDelatet = record.Dip2Pix(12);
            }
            // The price unit leaves two font rows when no overlay header is drawn. With an overlay
            // or option header it uses the space left after the top and bottom reserves, minus 2.
            if((!Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isLandScapeTrendShowOverlay(m_bLocalStockType)&&
                    !TztStockType.IsGgqqStockType(m_bLocalStockType))||pageData.m_nPageType==1023||pageData.m_nPageType==1641){
                nPrice = (GetBodyHeight() - nBody*2)/3;
            }else{
                nPrice = (GetBodyHeight() - nStartY - bottomDelatet - 2)/3;
            }

            m_rPrice = null;
            // Price spans two units below nStartY and reaches the full body width.
            m_rPrice = new CRect(nBaseLeftWidth, nStartY, GetBodyWidth(), nStartY + nPrice*2);
            // In three-style, volume runs directly under price down to the bottom reserve.
            // Otherwise there is an nBody gap and 24dp more is kept free at the bottom.
            if(Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendTztGenearlThreeStyle()) {
                m_rVolume = null;
                if(Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendTztGenearlThreeStyle()
                        &&Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isLandScapeTrendShowOverlay(m_bLocalStockType)){
                    m_rVolume = new CRect(nBaseLeftWidth, nStartY + nPrice*2, GetBodyWidth(), GetBodyHeight() - bottomDelatet);
                }else{
                    m_rVolume = new CRect(nBaseLeftWidth, nStartY + nPrice*2, GetBodyWidth(), GetBodyHeight() - bottomDelatet);
                }

            }else{
                m_rVolume = null;
                m_rVolume = new CRect(nBaseLeftWidth, nStartY + nPrice*2 + nBody, GetBodyWidth(), GetBodyHeight()- bottomDelatet - record.Dip2Pix(24));
            }

            // Shares the volume rectangle, so DrawZjlxLable and the crosshair on phones use the
            // same area as volume.
            m_rZjlx = m_rVolume;
        }
        else
        {
            setTrendStringStyle();
            int nBody = getFontHeight()*2;
            int nPrice = 0;
            int nStartY = nBody;
            // Page 1003 keeps two font rows and starts at the top. Other pages keep three rows and
            // start one row down. With a height of 300 and a font of 20: for other pages nPrice =
            // 60, price runs from 40 to 160 and volume from 200 to 260. For 1003, nPrice = 73,
            // price runs from 0 to 146 and volume from 186 to 259.
            nPrice = (GetBodyHeight() - (pageData.m_nPageType==1003?2:3)*nBody)/3;
            if (pageData.m_nPageType==1003)
                nStartY = 0;
            int right = GetBodyWidth() - 1;
            // When the order-book panel is shown, both areas end at two thirds of the width,
            // leaving the right third free. For example, a width of 600 gives a right edge of 399.
            if(m_nPanKouType > 0 && m_bShowPanKou){
                right = GetBodyWidth()*2/3-1;
            }
            m_rPrice = null;
            m_rPrice = new CRect(nBaseLeftWidth, nStartY, right, nStartY + nPrice*2);
            m_rVolume = null;
            m_rVolume = new CRect(nBaseLeftWidth, nStartY + nPrice*2 + nBody, right, nStartY + nPrice*3 + nBody);
            m_rZjlx = m_rVolume;
        }
    }

    @Override
    public synchronized void CreateDataImage(Graphics vMemGraphics){
        // Kept in m_pGraphics because the helpers below measure text through that field rather
        // than the parameter. The method is synchronized, so only one thread paints through the
        // shared graphics at a time.
        m_pGraphics = vMemGraphics;
        setTrendImageStyle();
        // Frames are drawn before any data check, so an empty chart still shows its grid.
        DrawPriceFrame(vMemGraphics, true);
        if (pageData.m_nPageType != 1605)
            DrawVolumeFrame(vMemGraphics, true);
        // With no data rows, only left-aligned price labels are drawn. Volume and time labels are
        // left out.
        if (m_nAnsCount <= 0){
            setTrendStringStyle();
            DrawPriceLable(vMemGraphics, m_rPrice, Paint.Align.LEFT);
            return;
        }
        if (m_pResultData == null)
            return;

        // When the overlay header is on, OnResetNewData runs before any price line is drawn.
        if(Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isLandScapeTrendShowOverlay(m_bLocalStockType)) {
            OnResetNewData();
        }
        int nColor = Pub.getColor(pGjscHqTrendLayout.getContext(),"tzt_zssctrend_line_bgcolor");
        // In shader mode the average line is drawn after the filled price, so it sits on top. In
        // plain mode the average goes first and the latest-price line covers it.
        if(Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendShaderPrice()){
            int nFromColor = Pub.getColor(pGjscHqTrendLayout.getContext(),"tzt_zssctrend_from_bgcolor");
            int nToColor = Pub.getColor(pGjscHqTrendLayout.getContext(),"tzt_zssctrend_to_bgcolor");
            DrawShaderPrice(m_pGraphics,m_rPrice, m_pResultData.m_pNew, m_pXYPos.m_x, m_lDrawMaxDeltaPrice, nColor,nFromColor,nToColor);
            if(isDrawAvage())
                DrawPrice(vMemGraphics, m_rPrice, m_pResultData.m_pAvg, m_pXYPos.m_x, m_lDrawMaxDeltaPrice,m_nVolumeUpPriceColor);
        }else{
            if(isDrawAvage())
                DrawPrice(vMemGraphics, m_rPrice, m_pResultData.m_pAvg, m_pXYPos.m_x, m_lDrawMaxDeltaPrice,m_nVolumeUpPriceColor);

            DrawPrice(vMemGraphics, m_rPrice, m_pResultData.m_pNew, m_pXYPos.m_x, m_lDrawMaxDeltaPrice,nColor);
        }

        // The lead line is drawn only outside pages 1627, 1023 and 1641, only when the config asks
        // for it, and only while no overlay trend is shown.
        if(pageData.m_nPageType!=1627&&pageData.m_nPageType!=1023&&pageData.m_nPageType!=1641) {
            if (Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.IsTrendShowLeadLine()
                    && !m_bShowOverLayTrend)
                DrawLead(vMemGraphics, m_rPrice, m_pResultData.m_LeadIndicate, m_pXYPos.m_x, m_nUpPriceColor, m_nDownPriceColor);
        }
        // Indicator 0 draws volume bars and the holding line. Any other indicator only relabels
        // the lower area, using the money-flow rectangle on phones.
        if (m_nIndicate == 0){
            if (pageData.m_nPageType != 1605)
            {
                DrawVolume(vMemGraphics, m_rVolume, m_pResultData.m_pNew, m_pResultData.m_Volume, m_pXYPos.m_x, m_lDrawMaxVolume, m_nUpPriceColor, m_nDownPriceColor);
                // The holding line is drawn only when the values are non-negative and spread out.
                // For example, a max of 500 and a min of 200 give a range of 300 and a line. A
                // flat series gives 0 and is skipped.
                m_lDrawMaxDeltaChiCangL = m_lMaxChiCangL - m_lMinChiCangL;
                if (m_lMaxChiCangL > 0&&m_lMinChiCangL >= 0&&m_lDrawMaxDeltaChiCangL>0)
                    DrawChiCanagL(vMemGraphics, m_rVolume, m_pResultData.m_ChiCangLiang, m_pXYPos.m_x, m_lDrawMaxDeltaChiCangL, m_nYellowColor);
            }
            setTrendStringStyle();


            // Right-aligned here, while the no-data path above uses left alignment.
            DrawPriceLable(vMemGraphics, m_rPrice, Paint.Align.RIGHT);
            // Page 1605 has no volume area, so the time labels run along the bottom of the price
            // rectangle.
            if(pageData.m_nPageType != 1605){
                DrawVolumeLable(vMemGraphics, m_rVolume, Paint.Align.LEFT);

                DrawTimeLable(vMemGraphics,m_rVolume,m_rVolume.left);
            }else{
                DrawTimeLable(vMemGraphics,m_rPrice,m_rPrice.left);
            }
        }
        else{
            setTrendStringStyle();
            DrawPriceLable(vMemGraphics, m_rPrice, Paint.Align.RIGHT);
            if (Rc.cfg.IsPhone) {
                DrawZjlxLable(vMemGraphics, m_rZjlx, Paint.Align.LEFT);
                DrawTimeLable(vMemGraphics, m_rZjlx, m_rZjlx.left);
            } else {
                DrawVolumeLable(vMemGraphics, m_rVolume, Paint.Align.LEFT);
                DrawTimeLable(vMemGraphics, m_rVolume, m_rVolume.left);
            }
        }
        // Page 1627 gets neither the header strip nor the crosshair. In three-style without an
        // overlay or option type, no header is drawn.
        if(pageData.m_nPageType!=1627){
            if(!Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendTztGenearlThreeStyle())
                DrawRealTime(m_pGraphics, m_rPrice, m_dealinfo,"");
            else if(Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isLandScapeTrendShowOverlay(m_bLocalStockType)||
                    TztStockType.IsGgqqStockType(m_bLocalStockType))
                DrawOverlayRealTime(m_pGraphics, m_rPrice, m_dealinfo,"");
            if (m_bShowLine)
                DrawShowLine(m_pGraphics, m_rPrice, m_rVolume, m_dealinfo, m_nSelIndex < (m_nMaxCount / 2));
        }
    }

    @Override
    public void DrawRealTime(Graphics vMemGraphics, CRect rect, String vPriceLable[][], String vRem){
        if (vPriceLable == null)
            return;

        if(vPriceLable.length<=0)
            return;

        // Header text is 2dp smaller than the quote font.
        vMemGraphics.SetTextSize(record.getHqFont() - record.Dip2Pix(2));
        int nLableDy = getFontHeight();
        // The baseline sits midway between the canvas top and the price top. For example, with a
        // top of 40 and a font height of 20 it is 40 − (40−20)/2 = 30.
        int nPos = m_rPrice.top - (m_rPrice.top - nLableDy) / 2;
        int StartX = 3;
        // Without the UI-interface flag, the text starts past the indicator button image. With it,
        // the text starts one font height into the price area. If getting the start position
        // throws, for example on a missing image, vRem is drawn at the left instead and the start
        // moves past it.
        try {
            if (!Rc.cfg.m_bUIInterface)
                StartX = 3 + 3 + (m_imgIndicatebtn.getWidth());
            else
                StartX = m_rPrice.left+getFontHeight();
        } catch (Exception e) {
            vMemGraphics.setColor(Pub.UpPriceColor);
            vMemGraphics.drawString(vRem,nDeltaX + 3,nDeltaY + nPos,Paint.Align.LEFT);
            StartX = StartX + (int)(3.0f + getStringWidth(vRem));
        }

        // Draws the second segment of m_nRealTimeLen: columns from len[0] up to len[0]+len[1],
        // each joined name and value drawn in its m_infocolor.
        for(int i = m_nRealTimeLen[0]; i < m_nRealTimeLen[0]+m_nRealTimeLen[1]; i++) {
            if(vPriceLable[0][i] == null)
                continue;
            // Out-fund types keep entries with an empty name. Every other type skips them.
            if (TztStockType.IsOutFundStockType(m_bLocalStockType)){}
            else if (vPriceLable[0][i].equals(""))
                continue;
            String strPriceLable = vPriceLable[0][i];

            // The value is appended only when it is non-empty, so an entry is either "name" or
            // "name:value".
            if ((vPriceLable[1][i] != null)&& !vPriceLable[1][i].equals("")) {
                strPriceLable += ":" + vPriceLable[1][i];
            }

            vMemGraphics.setColor(m_infocolor[i]);

            vMemGraphics.drawString(strPriceLable,nDeltaX + StartX,nDeltaY + nPos,Paint.Align.LEFT);
            // Each entry moves the cursor by its measured width plus 3px.
            StartX = StartX + (int)(3.0f + getStringWidth(strPriceLable));
        }
        // Out-fund types stop here, without the volume tab or the third segment.
        if(TztStockType.IsOutFundStockType(m_bLocalStockType)){
            return;
        }
        // The tab width is the literal label plus a full-width space, measured at the quote font
        // size, plus 6px padding.
        int nftestWidth = (int) m_pGraphics.stringWidth_pjl("分时量　",record.getHqFont()) + 6;
        vMemGraphics.setColor(Pub.getColor(pGjscHqTrendLayout.getContext(),"tzt_zssctrend_volumebtn_bgcolor"));
        // The tab fills the gap between the areas, from 5dp below the price bottom to 3dp above
        // the volume top, fully opaque.
        vMemGraphics.FillRoundAlphaRect(m_rVolume.left, m_rPrice.bottom + record.Dip2Pix(5), m_rVolume.left + nftestWidth,m_rVolume.top - record.Dip2Pix(3), 255);
        // Centres the baseline vertically in the same gap between the price bottom and the volume
        // top.
        nPos = m_rVolume.top - (m_rVolume.top - m_rPrice.bottom - nLableDy)/2;
        vMemGraphics.setColor(Pub.getColor(pGjscHqTrendLayout.getContext(),"tzt_zssctrend_volumebtn_color"));
        String vFormatStr = "分时量";
        vMemGraphics.drawString(vFormatStr,m_rVolume.left + record.Dip2Pix(5),nDeltaY + nPos,Paint.Align.LEFT);

        vMemGraphics.setColor(Pub.fontColor);
        int nStartX = nftestWidth + m_rVolume.left + record.Dip2Pix(3);
        // Third segment: each name and colon is drawn in mLableColor, then the value in its info
        // colour, working right from the tab.
        for (int i = m_nRealTimeLen[0] + m_nRealTimeLen[1]; i < m_nRealTimeLen[0]+m_nRealTimeLen[1] + m_nRealTimeLen[2]; i++) {
            if (vPriceLable[0][i].equals(""))
                continue;
            String strPriceLable = vPriceLable[0][i];

            // When vRem is non-empty, the first entry of this segment moves the cursor past the
            // indicator image, or sets it to one font height into the price area in UI-interface
            // mode. Exceptions leave the cursor as it was.
            if (vRem.length() > 0){
                if (i == m_nRealTimeLen[0] + m_nRealTimeLen[1]){
                    try {
                        if (!Rc.cfg.m_bUIInterface)
                            nStartX = nStartX + (m_imgIndicatebtn.getWidth()) + 3;
                        else
                            nStartX = m_rPrice.left + getFontHeight();
                    } catch (Exception e) {
                    }
                }
            }
            vMemGraphics.setColor(mLableColor);
            vMemGraphics.drawString(vPriceLable[0][i] + ":",nDeltaX + nStartX,nDeltaY + nPos,Paint.Align.LEFT);

            vMemGraphics.setColor(m_infocolor[i]);
            // Advances past the name and colon, measured at the quote font size, before drawing
            // the value.
            nStartX = nStartX + ((int)m_pGraphics.stringWidth_pjl(vPriceLable[0][i] + ":",record.getHqFont()) + 3);
            vMemGraphics.drawString(vPriceLable[1][i],nDeltaX + nStartX,nDeltaY + nPos,Paint.Align.LEFT);

            nStartX = nStartX + (int)(3.0f + getStringWidth(vPriceLable[1][i]));
        }
    }

    public void DrawOverlayRealTime(Graphics vMemGraphics, CRect rect, String vPriceLable[][], String vRem){
        if (vPriceLable == null)
            return;

        if(vPriceLable.length<=0)
            return;
        String lastPrice = "";

        // Pages 1023 and 1641 draw no header here at all.
        if(pageData.m_nPageType!=1023&&pageData.m_nPageType!=1641) {
            int nColor = Pub.getColor(pLayoutCallBack.getContext(),
                    "tzt_gjsctrendtop_lable_color");

            int nfontSize = record.Dip2Pix(12);
            vMemGraphics.SetTextSize(nfontSize);
            int nDY = nfontSize * 2 / 3;
            // The header baseline is half of (price top + two thirds of the 12dp font size).
            int nPos = (m_rPrice.top + nDY) / 2;
            // Option types draw two legends, each a radius-10 circle followed by its label. The
            // second legend is placed 60px plus the first label's width from the price left edge.
            if(TztStockType.IsGgqqStockType(m_bLocalStockType)){
                String desc = "期权走势";
                int nSzDX = (int)m_pGraphics.stringWidth_pjl(desc,nfontSize);
                vMemGraphics.setColor(Pub.getColor(pLayoutCallBack.getContext(),"tzt_zssctrend_line_bgcolor"));
                vMemGraphics.drawCircle(m_rPrice.left + 10,nDeltaY + nPos - 10,10,255);
                vMemGraphics.setColor(nColor);
                vMemGraphics.drawString("期权走势",m_rPrice.left + 10 + 10 + 5,nDeltaY + nPos,Paint.Align.LEFT);

                vMemGraphics.setColor(Pub.getColor(pLayoutCallBack.getContext(),"tzt_ggqqstocktrend_line_bgcolor"));
                int nLeft = m_rPrice.left + 20 + 20 + 20 + nSzDX;
                vMemGraphics.drawCircle(nLeft,nDeltaY + nPos - 10,10,255);
                vMemGraphics.setColor(nColor);
                vMemGraphics.drawString("正股走势",m_rPrice.left + 20 + 20 + 20 + 10 + nSzDX,nPos + nDeltaY,Paint.Align.LEFT);
            }else if (pLayoutCallBack.isTradeTrend()) {
            } else {

                int nSzDX;
                // The code comparison ignores case. For these two codes the header shows a
                // different leading label from all other stocks. Both cases take the value from
                // m_dealinfo[1][9] rather than from the vPriceLable parameter.
                if (m_CurrStockCode.toLowerCase().equals("1a0001")||
                        m_CurrStockCode.toLowerCase().equals("2a01")){
                    vMemGraphics.SetTextSize(nfontSize);
                    nSzDX = (int) m_pGraphics.stringWidth_pjl("领先",nfontSize);
                    vMemGraphics.setColor(nColor);
                    vMemGraphics.drawString("领先",m_rPrice.left ,  nDeltaY + nPos,Paint.Align.LEFT);

                    // CreateDataImage passes m_rPrice as rect, so the value starts 4dp after the
                    // label.
                    nSzDX = (rect.left + nSzDX + record.Dip2Pix(4));
                    vMemGraphics.setColor(m_nVolumeUpPriceColor);

                    vMemGraphics.drawString(m_dealinfo[1][9],nDeltaX + nSzDX,nDeltaY + nPos,Paint.Align.LEFT);
                    nSzDX = nSzDX + (int)m_pGraphics.stringWidth_pjl(m_dealinfo[1][9],nfontSize);
                }else {
                    vMemGraphics.SetTextSize(nfontSize);
                    vMemGraphics.setColor(nColor);
                    vMemGraphics.drawString("均价", m_rPrice.left, nDeltaY + nPos, Paint.Align.LEFT);

                    nSzDX = (int) m_pGraphics.stringWidth_pjl("均价", nfontSize);
                    nSzDX = (rect.left + nSzDX + record.Dip2Pix(4));
                    vMemGraphics.setColor(m_nVolumeUpPriceColor);

                    vMemGraphics.drawString(m_dealinfo[1][9],nDeltaX + nSzDX,nDeltaY + nPos,Paint.Align.LEFT);
                    nSzDX = nSzDX + (int)m_pGraphics.stringWidth_pjl(m_dealinfo[1][9],nfontSize);
                }

                // Without an overlay, only non-index types show the current volume, formatted by
                // Pub.GetFormatStringByUnit. With an overlay, the overlay stock's name and price
                // are shown.
                if(!m_bShowOverLayTrend) {
                    if (!(TztStockType.IsIndexStockMarket(m_bLocalStockType))) {
                        vMemGraphics.SetTextSize(nfontSize);
                        nSzDX = nSzDX + record.Dip2Pix(12);
                        vMemGraphics.setColor(nColor);
                        vMemGraphics.drawString("现手", nSzDX, nDeltaY + nPos, Paint.Align.LEFT);
                        nSzDX = nSzDX + (record.Dip2Pix(4)+(int)m_pGraphics.stringWidth_pjl("现手",nfontSize));
                        vMemGraphics.setColor(Pub.getColor(pLayoutCallBack.getContext(),"tzt_trend_currentvolum_color"));
                        vMemGraphics.drawString(Pub.GetFormatStringByUnit(
                                m_lNowVolume, 0, 0, false), nSzDX + nDeltaX, nPos + nDeltaY, Paint.Align.LEFT);
                    }
                }else if(m_bShowOverLayTrend&&m_pOverlayStcokStruct!=null){
                    int nColor1 = Pub.fontColor;
                    try{
                        if (m_pOverlayTrend != null && m_pOverlayTrend.m_pResultData != null && m_pOverlayTrend.m_pResultData.m_pNew != null) {
                            if (m_nSelIndex < m_pOverlayTrend.m_pResultData.m_pNew.length) {
                                // Up colour above the overlay's previous close, down colour below
                                // it, font colour when equal. An out-of-range index leaves
                                // lastPrice empty, so only the name is drawn. Any exception falls
                                // back to the font colour.
                                if(m_pOverlayTrend.m_pResultData.m_pNew[m_nSelIndex] > m_pOverlayTrend.m_lDrawYesterdayClosePrice) {
                                    nColor1 = Pub.UpPriceColor;
                                }
                                else if(m_pOverlayTrend.m_pResultData.m_pNew[m_nSelIndex] < m_pOverlayTrend.m_lDrawYesterdayClosePrice){
                                    nColor1 = Pub.DownPriceColor;
                                }
                                lastPrice = Pub.GetFormatString(m_pOverlayTrend.m_pResultData.m_pNew[m_nSelIndex] ,
                                        m_pOverlayTrend.m_nDrawMultiples, m_pOverlayTrend.m_nPoints);
                            }
                        }
                    }catch(Exception e){
                        nColor1 = Pub.fontColor;
                    }

                    vMemGraphics.SetTextSize(nfontSize);
                    nSzDX = nSzDX + record.Dip2Pix(12);
                    vMemGraphics.setColor(nColor);
                    vMemGraphics.drawString(m_pOverlayStcokStruct.m_StockName, nSzDX, nDeltaY + nPos, Paint.Align.LEFT);
                    nSzDX = nSzDX + (
                            (record.Dip2Pix(4)+ (int)m_pGraphics.stringWidth_pjl(m_pOverlayStcokStruct.m_StockName + " ",nfontSize))
                    );
                    vMemGraphics.setColor(nColor1);
                    vMemGraphics.drawString(lastPrice, nSzDX + nDeltaX, nPos + nDeltaY, Paint.Align.LEFT);
                }

                // A 41dp box at the right end of the header, from the top down to 2dp above the
                // price area, holds the centred literal label.
                int nICON = record.Dip2Pix(41);
                vMemGraphics.DrawRect(m_rPrice.right - nICON, 0, m_rPrice.right, m_rPrice.top - record.Dip2Pix(2),Pub.getColor(pLayoutCallBack.getContext(),"tzt_gjstyletrend_landscape_Rect_border_color"));
                nPos = m_rPrice.top - nfontSize/2 - record.Dip2Pix(1);
                vMemGraphics.setColor(Pub.getColor(pLayoutCallBack.getContext(),"tzt_gjstylehq_toptab_selcolor"));
                vMemGraphics.drawString("叠加",m_rPrice.right - nICON/2 + record.Dip2Pix(1),nDeltaY + nPos,Paint.Align.CENTER);

                // Stores the box bounds, from 0 to the price top, in m_rOverlay.
                m_rOverlay = new CRect(m_rPrice.right - nICON, 0, m_rPrice.right, m_rPrice.top);
            }
        }
    }

    @Override
    public void DrawShowLine(Graphics g, CRect rc, CRect crVolume, String vPriceLable[][], boolean bLeft) {
        if (vPriceLable == null) return;
        if (vPriceLable.length <= 0) return;

        // 计算文字提示框的宽度和个数
        int nCount = rc.Height() / m_nRealTimeLen[0];
        float fWidth = 0;
        float fVWidth = 0;
        for (int i = 0; i < m_nRealTimeLen[0]; i++){
            float f =  getStringWidth(vPriceLable[0][i]);
            if (fWidth < f)
                fWidth = f ;
            f = getStringWidth(vPriceLable[1][i]);
            if (fVWidth < f)
                fVWidth = f;
        }

        int nLableHeight = record.Dip2Pix(5);
        int nLableYPos = rc.Height();

        if (bLeft) {
            int nStartX = rc.right;
        }
        setTrendStringStyle();
        int nfontSize = record.Dip2Pix(12);
        g.SetTextSize(nfontSize);
        g.setColor(Pub.getColor(pLayoutCallBack.getContext(),"tzt_trendteach_crosshair_line_color"));
        // The crosshair is drawn only once the selected x reaches the left edge of the area.
        // Out-fund types get only the price-area line, with no volume or money-flow line and no
        // price tag.
        if (m_nSelXPos + nDeltaX >= rc.left) {
            g.SetLineWidth(1);
            g.drawLine(m_nSelXPos + nDeltaX, rc.top + nDeltaY, m_nSelXPos + nDeltaX, rc.bottom + nDeltaY);
            if(!(TztStockType.IsOutFundStockType(m_bLocalStockType))) {
                if (crVolume != null) {
                    g.drawLine(m_nSelXPos + nDeltaX, crVolume.top + nDeltaY, m_nSelXPos + nDeltaX, crVolume.bottom + nDeltaY);
                }
                if (Rc.cfg.IsPhone && m_rZjlx != null) {
                    g.drawLine(m_nSelXPos + nDeltaX, m_rZjlx.top + nDeltaY, m_nSelXPos + nDeltaX, m_rZjlx.bottom + nDeltaY);
                }

                g.SetLineWidth(0);
                // A negative m_nTechYPos means no horizontal line and no price tag.
                if (m_nTechYPos >= 0) {
                    int nPos = m_nTechYPos - nfontSize/2 + 3;
                    // Clamps the tag inside the price area. For example, with a price area from 40
                    // to 200 and a 24px font: y 45 is below 52, so the tag goes to 43. y 190 is
                    // above 185, so it goes to 176. Otherwise it goes to y − 12 + 3.
                    if (m_nTechYPos < (m_rPrice.top + nfontSize/2))
                        nPos = m_rPrice.top + 3;
                    else if (m_nTechYPos > (m_rPrice.bottom - nfontSize/2 - 3))
                        nPos = m_rPrice.bottom - nfontSize;
                    g.setColor(mTimeBgColor);
                    String strPrice = vPriceLable[1][1];

                    int nLeft = (int)m_pGraphics.stringWidth_pjl(strPrice,nfontSize) + record.Dip2Pix(4);
                    // The tag sits right-aligned against the price left edge and is clamped at x =
                    // 0 when the margin is too narrow.
                    if(m_rPrice.left - nLeft < 0) {
                        nLeft = 0;
                    }
                    else {
                        nLeft = m_rPrice.left - nLeft;
                    }
                    g.FillRoundAlphaRect(nLeft, nPos - record.Dip2Pix(2), m_rPrice.left, nPos + nfontSize,mTimeBgColor);
                    g.setColor(Pub.getColor(pLayoutCallBack.getContext(),"tzt_trendteach_crosshair_line_color"));

                    g.SetLineWidth(1);
                    g.drawLine(m_rPrice.left , m_nTechYPos, m_rPrice.right, m_nTechYPos);
                    // The spot marker at the crossing point is drawn only in three-style.
                    if(Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendTztGenearlThreeStyle())
                        DrawSpots(g,m_nSelXPos + nDeltaX,m_nTechYPos,m_nSpotsWidth);

                    g.SetLineWidth(0);
                    setTrendStringStyle();
                    g.SetTextSize(nfontSize);
                    g.setColor(Pub.getColor(pLayoutCallBack.getContext(),"tzt_trendteach_crosshair_text_color"));
                    g.drawString(strPrice, m_rPrice.left  - record.get1Pix(), nPos + nfontSize - record.Dip2Pix(3), Paint.Align.RIGHT);
                }
            }

            // Row 1, column 0 is drawn in a tag below the volume area, centred on the crosshair.
            // The tag is pinned 3px inside the left edge, or flush with the right edge, when
            // centring would push it out.
            String strPrice = vPriceLable[1][0];
            int nfontSize1 = record.Dip2Pix(10);
            if (!Pub.IsStringEmpty(strPrice)){
                int nTextWidth = (int)getStringWidth(strPrice,nfontSize1);
                int nHalfWidth = nTextWidth / 2;
                int nLeft  = m_nSelXPos + nDeltaX - nHalfWidth;

                if(m_nSelXPos < (m_rPrice.left + nHalfWidth)){
                    nLeft = m_rPrice.left + 3;
                }else if(m_nSelXPos > (m_rPrice.right - nHalfWidth - 3)){
                    nLeft = (m_rPrice.right - nTextWidth);
                }
                g.setColor(mTimeBgColor);
                g.FillRoundAlphaRect(nLeft, crVolume.bottom + 0, nTextWidth + nLeft + record.Dip2Pix(4)
                        , crVolume.bottom + record.Dip2Pix(12), mTimeBgColor);
                g.setColor(fontColor);
                setTrendStringStyle();
                g.SetTextSize(nfontSize1);
                g.setColor(Pub.getColor(pLayoutCallBack.getContext(),"tzt_trendteach_crosshair_text_color"));
                g.drawString(strPrice,nLeft + record.Dip2Pix(2),crVolume.bottom + nfontSize - record.Dip2Pix(2),Paint.Align.LEFT);
            }
        }
        // Runs after drawing, so the popup follows each crosshair move.
        setPopWindowValue();
        if(TztStockType.IsOutFundStockType(m_bLocalStockType)){
        }
    }

    @Override
    public void DrawVolumeLable(Graphics a_g,CRect rcVolume,Paint.Align align){
        // The config switch can turn off all volume-axis labels.
        if(!Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isDrawTrendLandscapeVolume())
            return;
        int nLableHeight = record.Dip2Pix(10);
        a_g.SetTextSize(nLableHeight);
        int nPos = rcVolume.Height() / 2;
        // The middle label is drawn only when the area is taller than four label heights. For
        // example, a height of 100 with 20px labels gives 80 < 100, so it is drawn.
        boolean bCanDrowLMax = ((nLableHeight * 2 * 2) < rcVolume.Height()) ? true : false;
        // Entries 5, 6 and 7 of m_sLeftDataLable are the top, middle and bottom volume labels. The
        // top baseline is one label height below the top, and the bottom baseline is on the area's
        // bottom edge.
        for (int i = 5; i < 8; i++) {
            if(i==5) {
                nPos = rcVolume.top + nLableHeight;
                a_g.setColor(mLableColor);
            }else if(i==6) {
                nPos =  rcVolume.top + rcVolume.Height() / 2 - nLableHeight / 2 + nLableHeight;
                a_g.setColor(mLableColor);
                if (!bCanDrowLMax)// skip the middle label when the area is too small
                    continue;
            }
            else {
                nPos = rcVolume.top+rcVolume.Height() - nLableHeight + nLableHeight;
                a_g.setColor(mLableColor);
            }
            if (m_sLeftDataLable[i] != null) {
                // Right-aligned 1dp left of the volume edge, so the text sits in the left margin.
                // For QuanShangID 2900 a trailing space is added, which moves the visible text one
                // space further left.
                a_g.drawString(m_sLeftDataLable[i] + (Rc.cfg.QuanShangID == 2900 ? " " : "")
                        ,nDeltaX + rcVolume.left - record.Dip2Pix(1),nDeltaY + nPos,Paint.Align.RIGHT);
            }

        }
        return;
    }
}
