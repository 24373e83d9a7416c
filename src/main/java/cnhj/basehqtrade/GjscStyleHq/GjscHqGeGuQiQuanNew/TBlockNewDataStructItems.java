/*
 * Plain holder for one item's name, type and mode strings plus per-field color and row arrays,
 * with no logic.
 */
package cnhj.basehqtrade.GjscStyleHq.GjscHqGeGuQiQuanNew;

/**
 * 板块的Item
 */

public class TBlockNewDataStructItems {
    public String m_sStockName;// 股名
    public String m_sStockType;// 股票类型
    public String m_sStockCommMode;
    public int[] m_pColors = null;// 字段对应的颜色。
    public int[] m_pColMaxRow = null;
    public String[] m_pDwRectList;
}
