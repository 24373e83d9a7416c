package com.zalravel.android.simple.ui;

import android.app.Activity;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.widget.tztRelativeLayout;

import cnhj.basehqtrade.GjscStyleHq.GjscHqTrend.GjscQuotedPriceCanvas;
import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.LonNow2013Data;

import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.struct.CRect;

/**
 * Quote canvas of the classic pages. It is the Gjsc quote canvas, but it follows the stock shown
 * app-wide (FormBase.m_StockCode / m_byteStockType) instead of one handed in.
 */
public class QuotedPriceCanvas extends GjscQuotedPriceCanvas {
    protected LonNow2013Data m_pTztLonNow2013Data = new LonNow2013Data();

    public QuotedPriceCanvas(Activity tztView, tztRelativeLayout.RootContainerCallBack rootCallback, int pageType, CRect rect) {
        super(tztView, rootCallback, pageType, rect);
    }

    @Override
    protected byte[] setLonNow(Req req) throws Exception {
        // the market number sent and used for formatting is that of the stock shown
        m_bLocalStockType = m_byteStockType;
        // the ten-level book (1251) is shown with the user's Level-2 right to it (十档报价)
        level2 = record.m_Level2Right != null && record.m_Level2Right.L2_sdbj;
        return super.setLonNow(req);
    }

    /**
     * A stock taken over (createReq, ResizePage) is asked for at once, as the other classic
     * canvases do; without a stock nothing is sent.
     */
    @Override
    public void RefreshTradeStockInfo() {
        if (!Pub.IsStringEmpty(m_CurrStockCode))
            createReq(false);
    }

    /**
     * An answer that arrives after the stock changed is dropped and the request is sent again for
     * the new code. Returns true when the answer is to be dropped.
     */
    protected boolean reReq() {
        if (Pub.IsStringEmpty(m_StockCode) || m_StockCode.equals(m_CurrStockCode))
            return false;
        m_CurrStockCode = m_StockCode;
        createReq(false);
        return true;
    }
}
