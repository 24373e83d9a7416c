package cn.zalravel.sql;

import android.content.ContentValues;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import cn.zalravel.tool.TztLog;

import com.zalravel.android.simple.base.Pub;

import java.util.LinkedList;
import java.util.Map;
import java.util.Vector;

/**
 * Writes and reads rows as DataStruct lists, converting through the inherited put() and get().
 */
public class TztStructData extends TztTableData {

	/**
	 * 构造方法
	 * 
	 * @param context
	 *            上下文环境
	 * @param name
	 *            数据库名称
	 * @param factory
	 *            允许我们在做查询的时候返回一个自己定制的Cursor，一般都是null
	 * @param version
	 *            数据库版本
	 * @param pTableNameList
	 *            表名列表
	 * @param pTableColMap
	 *            表字段映射列表
	 */
	public TztStructData(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version,
			LinkedList<String> pTableNameList, Map<String, String[]> pTableColMap) {
		super(context, name, factory, version, pTableNameList,
				pTableColMap);
	}

	/**
	 * 构造方法
	 * 
	 * @param context
	 *            上下文环境
	 * @param name
	 *            数据库名称
	 * @param version
	 *            数据库版本
	 * @param pTableNameList
	 *            表名列表
	 * @param pTableColMap
	 *            表字段映射列表
	 */
	public TztStructData(Context context, String name, int version,
			LinkedList<String> pTableNameList, Map<String, String[]> pTableColMap) {
		this(context, name, null, version, pTableNameList, pTableColMap);
	}

	/**
	 * 构造方法
	 * 
	 * @param context
	 *            上下文环境
	 * @param name
	 *            数据库名称
	 * @param pTableNameList
	 *            表名列表
	 * @param pTableColMap
	 *            表字段映射列表
	 */
	public TztStructData(Context context, String name,
			LinkedList<String> pTableNameList, Map<String, String[]> pTableColMap) {
		this(context, name, 1, pTableNameList, pTableColMap);
	}
	
    /**
     * 插入数据
     * 
     * @param tableName
     *            表名
     * @param data
     *            数据值
     */
	public void insert(String tableName, LinkedList<DataStruct> data) {
		if (tableName == null || tableName.length() <= 0 || data == null || data.size() <= 0)
			return;
		  
		SQLiteDatabase database = this.getWritableDatabase();
		if (database == null) {
			return;
		}
		
		int dataSize = data.size();
		ContentValues dataValue = new ContentValues();
		for (int i = 0; i < dataSize; i++) {
			super.put(dataValue, data.get(i));
		}

		try {
			// insertOrThrow raises SQLException instead of returning -1. It is caught here, so the
			// caller never learns an insert failed.
			long position = database.insertOrThrow(tableName, "id", dataValue);
			TztLog.e("db", "insert();pos="+position);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
    /**
     * 插入多条数据
     * 
     * @param tableName
     *            表名
     * @param data
     *            数据值
     */
	public void multi_insert(String tableName, LinkedList<LinkedList<DataStruct>> data) {
		if (tableName == null || tableName.length() <= 0 || data == null || data.size() <= 0)
			return;
		// Each row is a separate insert with no transaction, so a failed row does not stop the
		// others.
		for(int i=0;i<data.size();i++)
			insert(tableName, data.get(i));
	}

    /**
     * 更新数据
     * 
     * @param tableName
     *            表名
     * @param data
     *            数据值
     * @param whereClause
     *            String the optional WHERE clause to apply when updating.
     *            Passing null will update all rows. You may include ?s in the
     *            where clause, which will be replaced by the values from
     *            whereArgs.
     * @param whereArgs
     *            You may include ?s in the where clause, which will be replaced
     *            by the values from whereArgs.
     */
	public void update(String tableName, LinkedList<DataStruct> data,
			String whereClause, String[] whereArgs) {
		// whereClause and whereArgs must both be non-empty, so an update never applies to all
		// rows.
		if (tableName == null || tableName.length() <= 0 || data == null || data.size() <= 0
				|| whereClause == null || whereClause.length() <= 0 
                || whereArgs==null || whereArgs.length<=0
				 )
			return;
		
		SQLiteDatabase database = this.getWritableDatabase();
		if (database == null)
			return;

		int dataSize = data.size();
		ContentValues dataValue = new ContentValues();
		for (int i = 0; i < dataSize; i++) {
			super.put(dataValue, data.get(i));
		}

		int rows = database.update(tableName, dataValue,
                whereClause, whereArgs);
        TztLog.e("db", "update();rows="+rows);
		// Closed after each update; the next getWritableDatabase() call reopens it.
		database.close();
	}
    

	/**
	 * 查询数据
	 * 
	 * @param tableName
	 *            表名
	 * @param data
	 *            表字段
	 * @param selection
	 *            查询条件
	 * @param selectionArgs
	 *            查询条件参数
	 * @param orderBy
	 *            排序字段
	 * @param limit
	 *            分页SQL语句
	 * @return 结果集合
	 */
	public Vector<Vector<DataStruct>> query(String tableName, LinkedList<DataStruct> data, String selection, String[] selectionArgs, String orderBy, String limit) {
		// Returns null only for bad arguments. A missing database or a query error gives an empty
		// or partial vector.
		if (tableName == null || tableName.length() <= 0 || data == null || data.size() <= 0)
			return null;

		Vector<Vector<DataStruct>> _value = new Vector<Vector<DataStruct>>(); 
		Vector<DataStruct> d = null;

		SQLiteDatabase database = this.getWritableDatabase();
		if (database == null)
			return _value;
		
		// orderBy must be a bare column name, because " asc" is appended, e.g. "time" becomes
		// "time asc".
		if(Pub.IsStringEmpty(orderBy))
			orderBy = "";
		else
			orderBy += " asc";
		
		try
		{
			// Column order follows the order of data, and each result row keeps that same order.
			String[] column = new String[data.size()];
			for(int i=0;i<data.size();i++)
				column[i] = data.get(i).filed;
			
			m_cCursor = database.query(tableName, column, selection, selectionArgs, null, null, orderBy, limit);
	
			if (m_cCursor != null) {
				m_cCursor.moveToFirst();
				while (!m_cCursor.isAfterLast()) {
					// one row per vector
					d = new Vector<DataStruct>();
					for (int i = 0; i < column.length; i++) {
						d.add(get( m_cCursor, data.get(i)));
					}
					_value.add( d);
	
					m_cCursor.moveToNext();
				}
			}
		}
		catch(Exception e){
			TztLog.e("error", TztLog.getStackTraceString(e));
		}finally{
			if (m_cCursor != null) {
				m_cCursor.close();
			}
		}
		// The database is closed after every query.
		database.close();
		return _value;
	}

}
