/*
 * Holds one snapshot of table data: counts, a 2D string grid, colors, market, property and mode
 * arrays, a trade flag, a request and block data. It is filled in one setData call and read back
 * through getters. Arrays are stored by reference, so callers share them with this holder. isNull
 * reports whether the grid is absent or empty.
 */
package com.zalravel.android.simple.base;

import cn.zalravel.tool.Req;

class TmpTableData {
    public TmpTableData() {
    }

    private int m_tmpMaxCount;
    private int m_tmpAnsCount;
    private String[][] m_tmpDwRect;
    private int[] m_tmpColors;
    private String[] m_tmpMarket;
    private boolean m_bTrade;
    private String[] m_tmpStockProp;
    private String[] m_tmpCommMode;

    private Req req;
    private String m_blockData;

    /**
     * Resets everything except m_blockData, so block data set earlier survives a later call to the
     * shorter setData.
     */
    public void ClearData() {
        m_tmpAnsCount = 0;
        m_tmpMaxCount = 0;
        m_tmpDwRect = null;
        m_tmpColors = null;
        m_tmpMarket = null;
        m_tmpStockProp = null;
        m_tmpCommMode = null;
        m_bTrade = false;
        req = null;
    }

    /**
     * Only the grid decides emptiness: null or zero rows count as empty, whatever the counts say.
     */
    public boolean isNull() {
        if (m_tmpDwRect == null || m_tmpDwRect.length <= 0)
            return true;
        return false;
    }

    /**
     * Stores every table field through the shorter overload, then replaces any previous block
     * data.
     */
    public void setData(int maxCount, int ansCount, String[][] dwRect, int[] Color, String[] tmpMarket, boolean _Trade, String blockData, String[] stockProp, String[] stockCommMode) {
        setData(maxCount, ansCount, dwRect, Color, tmpMarket, _Trade, stockProp, stockCommMode);
        m_blockData = blockData;
    }

    public void setData(int maxCount, int ansCount, String[][] dwRect, int[] Color, String[] tmpMarket, boolean _Trade, String[] stockProp, String[] stockCommMode) {
        // Clearing first also drops the stored request, so setReq must come after setData for the
        // request to be kept.
        ClearData();
        m_tmpMaxCount = maxCount;
        m_tmpAnsCount = ansCount;
        m_tmpDwRect = dwRect;
        m_tmpColors = Color;
        m_tmpMarket = tmpMarket;
        m_bTrade = _Trade;
        m_tmpStockProp = stockProp;
        m_tmpCommMode = stockCommMode;
    }

    public void setReq(Req _req) {
        req = _req;
    }

    public int getAnsCount() {
        return m_tmpAnsCount;
    }

    public String getBlockData() {
        return m_blockData;
    }

    public int getMaxCount() {
        return m_tmpMaxCount;
    }

    public String[][] getDwRect() {
        return m_tmpDwRect;
    }

    public int[] getColor() {
        return m_tmpColors;
    }

    public String[] getpMarket() {
        return m_tmpMarket;
    }

    public boolean bTrade() {
        return m_bTrade;
    }

    public Req getReq() {
        return req;
    }

    public String[] gettpStockProp() {
        return m_tmpStockProp;
    }

    public String[] getpStockCommMode() {
        return m_tmpCommMode;
    }


}
