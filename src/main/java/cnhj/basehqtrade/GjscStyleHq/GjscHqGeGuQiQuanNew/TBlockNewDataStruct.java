/*
 * Holds one block entry as three item groups (left, right and center), each created in the
 * constructor so none starts null, plus the column index of the stock code.
 */
package cnhj.basehqtrade.GjscStyleHq.GjscHqGeGuQiQuanNew;

/**
 * 板块的数据结构
 */

public class TBlockNewDataStruct {
    public TBlockNewDataStructItems m_pLeftData = null;// 左边
    public TBlockNewDataStructItems m_pRightData = null;// 右边
    public TBlockNewDataStructItems m_pCenterData = null;// 中间
    public int StockCodeIndex;// 股票代码的位置

    public TBlockNewDataStruct() {
        m_pLeftData = new TBlockNewDataStructItems();
        m_pRightData = new TBlockNewDataStructItems();
        m_pCenterData = new TBlockNewDataStructItems();

    }

}
