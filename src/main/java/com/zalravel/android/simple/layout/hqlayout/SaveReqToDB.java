/*
 * Caches server replies for the current stock in a local SQLite-backed store and can replay them
 * through their handlers. The constructor picks one of two tables from the page type and opens the
 * store through the canvas's context. insert upserts one row per stock code and type, and query
 * reads those rows back, rebuilds each as a request, and calls its data handler. Both methods key
 * on the static stock code and type held in FormBase rather than on their own arguments.
 */
package com.zalravel.android.simple.layout.hqlayout;

import TztNetWork.HS2013;

import cn.zalravel.sql.DataStruct;
import cn.zalravel.sql.TztStructData;
import cn.zalravel.sql.TztTableData;
import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;

import com.zalravel.android.simple.Interface.CanvasInterface;
import com.zalravel.android.simple.base.FormBase;
import com.zalravel.android.simple.base.LayoutBase;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Vector;

public class SaveReqToDB {
    CanvasInterface canvas;
    private int nPageType;
    private final String sTrendTableName = "trendReq";
    private final String sTechTableName = "techReq";
    private final String id = "id";
    private final String StockCode = "StockCode";
    private final String StockType = "StockType";
    private final String errorNo = "errorNo";
    private final String endDate = "endDate";
    private final String startPos = "startPos";
    private final String RecData = "RecData";
    private final String LastTime = "LastTime";
    private String[] m_sTztDataList = null;
    private Map<String, String[]> m_mTztDataMap = null;
    TztStructData m_tztData = null;
    /**
     * Stays null for page types other than 1003 and 1004, and for the no-argument constructor.
     */
    private String m_sTableName;

    public SaveReqToDB() {
        TztDataInitialize();
    }

    public SaveReqToDB(CanvasInterface canvas, int nPageType) {
        this.canvas = canvas;
        this.nPageType = nPageType;
        switch (nPageType) {
            case 1003:
                m_sTableName = sTrendTableName;
                break;
            case 1004:
                m_sTableName = sTechTableName;
                break;
        }

        TztDataInitialize();
    }

    public void TztDataInitialize() {

        // Column definitions as "name type" strings; both tables share this same list.
        m_sTztDataList = new String[]{
                StockCode + " " + "varchar", // 0
                StockType + " " + "int",// 1
                errorNo + " " + "int",// 2
                startPos + " " + "int",// 3
                endDate + " " + "varchar",// 4
                LastTime + " " + "varchar",// 5
                RecData + " " + "BLOB",// 6

        };
        m_mTztDataMap = new HashMap<String, String[]>();
        m_mTztDataMap.put(sTrendTableName, m_sTztDataList);
        m_mTztDataMap.put(sTechTableName, m_sTztDataList);

        LinkedList<String> list = new LinkedList<String>();
        list.add(sTrendTableName);
        list.add(sTechTableName);
        // The store needs an Android context, so it is only created when the canvas is a FormBase
        // or a LayoutBase; otherwise, including with no canvas, m_tztData stays null and the
        // guarded data methods do nothing.
        if (canvas instanceof FormBase) {
            m_tztData = new TztStructData(((FormBase) canvas).getContext(),
                    "reqdata.db", 4, list, m_mTztDataMap);
        } else if (canvas instanceof LayoutBase) {
            m_tztData = new TztStructData(((LayoutBase) canvas).getContext(),
                    "reqdata.db", 4, list, m_mTztDataMap);
        }
    }

    public int getPageType() {
        return nPageType;
    }

    /**
     * @Description:通过表名删除制定条件的数据
     */
    public void dataDelete(String where, String[] args) {
        if (null != m_tztData) {
            m_tztData.delete(m_sTableName, where, args);
        }
    }

    /**
     * @Description:通过表名查询制定条件的数据
     */
    public Vector<Vector<DataStruct>> dataQuery(
            LinkedList<DataStruct> alList, String where, String[] args) {
        // Returns null when there is no store or the query throws; callers check for null before
        // using the result.
        Vector<Vector<DataStruct>> vector = null;
        if (null != m_tztData) {
            try {
                vector = m_tztData.query(m_sTableName, alList, where,
                        args, "", "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return vector;
    }

    /**
     * 通过表名插入数据
     */
    public void dataInsert(String TableName,
                           LinkedList<DataStruct> dsList) {
        if (null != m_tztData) {
            m_tztData.insert(TableName, dsList);
        }
    }

    /**
     * Fixed-width, zero-padded fields mean these strings sort as text in time order.
     */
    public String DateTime() {
        Date now = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        return dateFormat.format(now);
    }

    /**
     * @param Values 修改表通过表名修改指定条件的数据
     */
    public void dataUpdata(String TableName,
                           LinkedList<DataStruct> Values, String where, String[] args) {
        m_tztData.update(TableName, Values, where, args);
    }

    /**
     * @return 插入成功返回true
     * @Description: 插入技术趋势
     */
    public boolean insert(Req pRequest,
                          String stockCode, String stockType) throws Exception {

        LinkedList<DataStruct> alValues = new LinkedList<DataStruct>();


        // The first query reads only the id column, to count the rows already cached for this
        // stock.
        alValues.add(new DataStruct(id, TztTableData.TYPE_INTEGER, 0));
        String[] args = new String[]{FormBase.m_StockCode,
                FormBase.m_byteStockType + ""};
        String findstr = "StockCode=? and StockType=?";
        Vector<Vector<DataStruct>> existVector = dataQuery(alValues, findstr, args);

        // Drops the id column so the same list can be reused as the values to write.
        alValues.remove(0);
        alValues.add(new DataStruct(StockCode, TztTableData.TYPE_STRING,
                FormBase.m_StockCode));
        alValues.add(new DataStruct(StockType, TztTableData.TYPE_INTEGER,
                FormBase.m_byteStockType));
        alValues.add(new DataStruct(errorNo, TztTableData.TYPE_INTEGER, pRequest.errorNo));
        alValues.add(new DataStruct(startPos, TztTableData.TYPE_INTEGER, pRequest.startPos));
        alValues.add(new DataStruct(endDate, TztTableData.TYPE_STRING,
                pRequest.Ans.GetString("EndDate")));
        alValues.add(new DataStruct(LastTime, TztTableData.TYPE_STRING, DateTime()));
        alValues.add(new DataStruct(RecData, TztTableData.TYPE_BYTE_ARRAY,
                pRequest.Ans.GetBuffer()));

        // One matching row is updated in place; several are deleted and replaced by a single
        // insert, so two stale rows become one; none means a plain insert. The method returns true
        // in every case that does not throw.
        if (existVector != null && existVector.size() > 0) {
            if (existVector.size() > 1) {
                dataDelete(findstr, args);
                dataInsert(m_sTableName, alValues);
            } else {
                dataUpdata(m_sTableName, alValues, findstr, args);
            }
        } else {
            dataInsert(m_sTableName, alValues);
        }

        return true;
    }

    /**
     * @return 查询成功返回true
     * @Description: 查询当前股票缓存的请求数据并交给请求处理
     */
    public boolean query() {
        LinkedList<DataStruct> alEqulsValues = new LinkedList<DataStruct>();
        // Placeholder values only set each column's name and type for the query; LastTime is not
        // read back.
        alEqulsValues.add(new DataStruct(StockCode, TztTableData.TYPE_STRING, ""));
        alEqulsValues.add(new DataStruct(StockType, TztTableData.TYPE_INTEGER, 0));
        alEqulsValues.add(new DataStruct(errorNo, TztTableData.TYPE_INTEGER, 0));
        alEqulsValues.add(new DataStruct(startPos, TztTableData.TYPE_INTEGER, 0));
        alEqulsValues.add(new DataStruct(endDate, TztTableData.TYPE_STRING, ""));
        alEqulsValues.add(new DataStruct(RecData, TztTableData.TYPE_BYTE_ARRAY, new byte[0]));
        Vector<Vector<DataStruct>> vector;

        vector = dataQuery(
                alEqulsValues, "StockCode=? and StockType=?",
                new String[]{FormBase.m_StockCode,
                        FormBase.m_byteStockType + ""});
        // Each row becomes its own request, tied to this canvas and marked as not background.
        if (null != vector && vector.size() > 0) {

            for (int i = 0; i < vector.size(); i++) {
                Vector<DataStruct> vColumn = vector.elementAt(i);
                if (vColumn != null) {
                    TztLog.e("db", "query();size=" + vector.size()
                    );
                    Req pRequest = new Req();
                    pRequest.IsBg = false;
                    pRequest.m_bFlag = true;
                    pRequest.cif = canvas;

                    for (int j = 0; j < vColumn.size(); j++) {

                        DataStruct dataStruct = vColumn.elementAt(j);

                        // Code and type columns are skipped because the query already restricted
                        // the rows to the current stock.
                        if (dataStruct.filed.equals(StockCode)) {

                        } else if (dataStruct.filed.equals(StockType)) {

                        } else if (dataStruct.filed.equals(errorNo)) {
                            pRequest.errorNo = dataStruct.int_data;

                        } else if (dataStruct.filed.equals(startPos)) {
                            pRequest.startPos = dataStruct.int_data;

                        } else if (dataStruct.filed.equals(endDate)) {
                            pRequest.endDate = dataStruct.String_data;
                        } else if (dataStruct.filed.equals(RecData)) {
                            // The cached reply bytes are loaded into a fresh HS2013 so dealData
                            // can parse them as if just received.
                            pRequest.Ans = new HS2013();
                            pRequest.Ans.SetBuffer(dataStruct.byte_array_data);

                        }
                    }
                    // A failure is printed and skipped, so one bad row does not stop the replay of
                    // the rest.
                    try {
                        pRequest.dealData(null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }
        // Returns true even when no rows matched.
        return true;
    }
}
