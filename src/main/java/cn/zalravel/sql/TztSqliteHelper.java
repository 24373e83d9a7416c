/*
 * Wraps an SQLite database whose tables are described by a list of table names and a map from each
 * name to its column names. When Android first creates the database it calls onCreate, which
 * builds each listed table with an integer primary key id plus one varchar column per mapped name.
 * The insert, update and delete methods take column names with string values, check their
 * arguments and return silently on any mismatch, while query flattens results into a single
 * column-to-value map. onUpgrade does nothing, so a raised version changes no tables.
 */
package cn.zalravel.sql;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.zalravel.tool.TztLog;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * 
 * title:创建数据库帮助类 功能:创建数据库,数据表
 */

public class TztSqliteHelper extends SQLiteOpenHelper {

	// 表名列表
	private LinkedList<String> m_pTableNameList = null;
	// 表字段映射列表
	private Map<String, String[]> m_pTableColMap = null;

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
	public TztSqliteHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version,
			LinkedList<String> pTableNameList, Map<String, String[]> pTableColMap) {
		super(context, name, factory, version);

		// Null or empty arguments leave the fields null, and onCreate then creates no tables.
		if (pTableNameList != null && pTableNameList.size() > 0)
			setTableNameList(pTableNameList);
		if (pTableColMap != null && pTableColMap.size() > 0)
			setTableColMap(pTableColMap);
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
	public TztSqliteHelper(Context context, String name,
			int version, LinkedList<String> pTableNameList,
			Map<String, String[]> pTableColMap) {
		this(context, name, null, version, pTableNameList,
				pTableColMap);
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
	public TztSqliteHelper(Context context, String name,
			LinkedList<String> pTableNameList, Map<String, String[]> pTableColMap) {
		// Defaults to version 1 with no cursor factory.
		this(context, name, 1, pTableNameList, pTableColMap);
	}

	/**
	 * 创建数据表
	 */
	public void onCreate(SQLiteDatabase database) {
		if (getTableNameList() == null || getTableNameList().size() <= 0
				|| getTableColMap() == null || getTableColMap().size() <= 0)
			return;

		// Sizes are compared only, so a map with more or fewer keys than listed tables skips
		// creation entirely.
		if (getTableNameList().size() != getTableColMap().size())
			return;

		for (int i = 0; i < getTableNameList().size(); i++) {
			String tableName = getTableNameList().get(i).toString();
			String[] colName = getTableColMap().get(tableName);
			// A table with no mapped columns is skipped.
			if (colName == null || colName.length <= 0)
				continue;

			// e.g. table stock with columns code and name gives create table if not exists
			// stock(id integer primary key,code varchar,name varchar).
			String fieldName = "id integer primary key";
			for (int j = 0; j < colName.length; j++) {
				fieldName += ("," + colName[j] + " varchar");
			}
			create(database, tableName, fieldName);
		}
	}

	/**
	 * 更新数据表
	 */
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {

	}

	/**
	 * 创建数据表
	 * 
	 * @param database
	 *            数据库
	 * @param tableName
	 *            表名
	 * @param tableCol
	 *            映射表字段
	 */
	public void create(SQLiteDatabase database, String tableName,
			String tableCol) {
		if (tableName == null || tableName.length() <= 0 || tableCol == null
				|| tableCol.length() <= 0 || database == null)
			return;

		String sql = "";
		// tableName and tableCol are joined into the SQL as text, not bound as arguments; if not
		// exists lets repeated calls pass over an existing table.
		sql = "create table if not exists " + tableName + "(" + tableCol + ")";
		database.execSQL(sql);
	}

	/**
	 * 插入数据
	 * 
	 * @param tableName
	 *            表名
	 * @param col
	 *            中文映射字段列表
	 * @param value
	 *            数据值
	 */
	public void insert(String tableName, LinkedList<String> col,
			Map<String, String> value) {
		if (tableName == null || tableName.length() <= 0 || col == null
				|| col.size() <= 0 || value == null || value.size() <= 0)
			return;
		// The map must hold exactly one value per listed column.
		if (col.size() != value.size()) {
			return;
		}
		SQLiteDatabase database = this.getWritableDatabase();
		if (database == null) {
			return;
		}

		ContentValues dataValue = new ContentValues();
		for (int i = 0; i < value.size(); i++) {
			if (i >= 0 && i < col.size()) {
				// Values are read from the map by column name in list order; a column name missing
				// from the map puts a null value.
				dataValue.put(col.get(i).toString(), value.get(col.get(i)));
				TztLog.v("SQLiteDatabase", "Insert is key:"
						+ col.get(i).toString() + ":value:" + value.get(col.get(i)));
			}
		}

		// id is given as the null column so SQLite accepts a row even with no values; an insert
		// failure is not reported to the caller.
		database.insert(tableName, "id", dataValue);
	}

	/**
	 * 插入数据
	 * 
	 * @param tableName
	 *            表名
	 * @param col
	 *            中文映射字段列表
	 * @param value
	 *            数据值
	 */
	public void insert(String tableName, LinkedList<String> col,
			LinkedList<Map<String, String>> value) {
		if (tableName == null || tableName.length() <= 0 || col == null
				|| col.size() <= 0 || value == null || value.size() <= 0)
			return;

		// Only the first map's size is checked here; each map is checked again by the single-row
		// insert, which skips mismatched rows silently.
		if (col.size() != value.get(0).size())
			return;

		for (int i = 0; i < value.size(); i++) {
			insert(tableName, col, value.get(i));
		}
	}

	/**
	 * 更新数据
	 * 
	 * @param tableName
	 *            表名
	 * @param col
	 *            中文映射字段列表
	 * @param value
	 *            数据值
	 * @param condition
	 *            关键字
	 * @param condition_value
	 *            关键字值
	 */
	public void update(String tableName, LinkedList<String> col,
			Map<String, String> value, String condition, String condition_value) {
		if (tableName == null || tableName.length() <= 0 || col == null
				|| col.size() <= 0 || value == null || value.size() <= 0)
			return;

		if (col.size() != value.size())
			return;

		if (condition == null || condition.length() <= 0
				|| condition_value == null || condition_value.length() <= 0)
			return;

		SQLiteDatabase database = this.getWritableDatabase();
		if (database == null)
			return;

		ContentValues dataValue = new ContentValues();
		for (int i = 0; i < value.size(); i++) {
			dataValue.put(col.get(i).toString(), value.get(col.get(i)));
		}

		// Rows match when the one condition column equals condition_value, e.g. condition code and
		// value 600 give code = ? bound to 600.
		database.update(tableName, dataValue, condition + " = ?",
				new String[] { condition_value });
	}

	/**
	 * 删除数据
	 * 
	 * @param tableName
	 *            表名
	 * @param where
	 *            sql语句
	 * @param condition_value
	 *            关键字值
	 */
	public void delete(String tableName, String where, String condition_value) {
		if (tableName == null || tableName.length() <= 0 || where == null
				|| where.length() <= 0)
			return;

		// The where value "1" is the only one allowed without a condition_value.
		if (!where.equals("1")) {
			if (condition_value == null || condition_value.length() <= 0)
				return;
		}

		SQLiteDatabase database = this.getWritableDatabase();
		if (database == null)
			return;
		// A where of "1" deletes every row only when condition_value is non-empty; every other
		// case deletes rows whose where column equals condition_value.
		if (where.equals("1") && condition_value != null
				&& condition_value.length() > 0)
			database.delete(tableName, where, null);
		else
			database
					.delete(tableName, where + " = ?",
							new String[] { condition_value });
	}

	/**
	 * 删除数据
	 * 
	 * @param tableName
	 *            表名
	 * @param where
	 *            sql语句
	 * @param condition_value
	 *            关键字值
	 */
	public void delete(LinkedList<String> tableName, String where,
			String condition_value) {
		if (tableName == null || tableName.size() <= 0 || where == null
				|| where.length() <= 0)
			return;

		if (!where.equals("1")) {
			if (condition_value == null || condition_value.length() <= 0)
				return;
		}

		SQLiteDatabase database = this.getWritableDatabase();
		if (database == null)
			return;

		// Each table gets the same where and value through the single-table delete.
		for (int i = 0; i < tableName.size(); i++) {
			delete(tableName.get(i).toString(), where, condition_value);
		}
	}

	/**
	 * 查询数据
	 * 
	 * @param tableName
	 *            表名
	 * @param col
	 *            表字段
	 * @param condition
	 *            查询条件
	 * @param sortBy
	 *            排序字段
	 * @param limit
	 *            分页SQL语句
	 * @return 结果集合
	 */
	public Map<String, String> query(String tableName, String[] col,
			String condition, String sortBy, String limit) {
		if (tableName == null || tableName.length() <= 0)
			return null;

		SQLiteDatabase database = this.getWritableDatabase();
		if (database == null)
			return null;

		// Stays null for no database; becomes an empty map when no row matches.
		Map<String, String> data = null;

		// sortBy always gets " asc" appended, so it must name a column; condition is used as the
		// raw selection with no bound arguments.
		Cursor cursor = database.query(tableName, col,
				condition, null, null, null, sortBy + " asc", limit);
		if (cursor != null) {
			data = new HashMap<String, String>();
			cursor.moveToFirst();
			// Every row writes into the same map, so a later row overwrites earlier values per
			// column; rows name=a then name=b leave {name=b}.
			while (!cursor.isAfterLast()) {
				for (int j = 0; j < cursor.getColumnCount(); j++) {
					data.put(cursor.getColumnName(j), cursor.getString(j));
				}
				cursor.moveToNext();
			}
			cursor.close();
		}
		return data;
	}

	/**
	 * 表名列表
	 * 
	 * @return the m_pTableNameList
	 */
	public LinkedList<String> getTableNameList() {
		return m_pTableNameList;
	}

	/**
	 * 设置表名列表
	 * 
	 * @param mPTableNameList
	 *            the m_pTableNameList to set
	 */
	public void setTableNameList(LinkedList<String> mPTableNameList) {
		m_pTableNameList = mPTableNameList;
	}

	/**
	 * 映射表字段
	 * 
	 * @return the m_pTableColMap
	 */
	public Map<String, String[]> getTableColMap() {
		return m_pTableColMap;
	}

	/**
	 * 设置映射表字段
	 * 
	 * @param mPTableColMap
	 *            the m_pTableColMap to set
	 */
	public void setTableColMap(Map<String, String[]> mPTableColMap) {
		m_pTableColMap = mPTableColMap;
	}

}
