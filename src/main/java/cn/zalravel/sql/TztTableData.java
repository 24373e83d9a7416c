/*
 * Wraps an Android SQLite helper that builds tables from a list of names plus a map of column
 * definitions, then offers insert, update, delete and query helpers over the one writable handle.
 * The constructor opens the database, and if the open triggers an upgrade, it deletes the file and
 * reopens it before creating the tables. Queries turn each row into a map of column name to string
 * value. A single cursor field is shared by both query methods. Typed values move between
 * ContentValues, cursors and DataStruct through the type codes.
 */
package cn.zalravel.sql;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.zalravel.tool.TztLog;

import com.zalravel.android.simple.base.Pub;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Vector;

/*
 * 每个表都有一个id主键列（视图和索引除外）
 */
public class TztTableData extends SQLiteOpenHelper {
	/**
	 * Type codes read from DataStruct.type by put and get. Any other value makes both methods do
	 * nothing, and get ignores TYPE_NULL.
	 */
	public static final int TYPE_BYTE_ARRAY = 3;
	public static final int TYPE_DOUBLE = 4;
	public static final int TYPE_FLOAT = 5;
	public static final int TYPE_INTEGER = 6;
	public static final int TYPE_LONG = 7;
	public static final int TYPE_SHORT = 8;
	public static final int TYPE_STRING = 9;
	public static final int TYPE_NULL = 10;

	/**
	 * Tables are created in this list's order, so a view or index entry should come after the
	 * tables it uses.
	 */
	protected LinkedList<String> m_pTableNameList = null;

	/**
	 * Keyed by the same strings as the name list; a name with no entry, or an empty array, is
	 * skipped.
	 */
	protected Map<String,String[]> m_pTableColMap = null;
	/**
	 * Shared by both query methods and closed in their finally blocks, so it never stays open
	 * between calls.
	 */
	protected Cursor m_cCursor = null;

	Context context;
	private String m_sCurDBName = "";
	private SQLiteDatabase m_pCurDatabase;
	/**
	 * Set by onUpgrade while getWritableDatabase runs, and read right after that call in the
	 * constructor.
	 */
	private boolean m_bNeedReset = false;

	public TztTableData(Context context,String name, int version,LinkedList<String> lstTableName,Map<String,String[]> TableColMap ) {
       this(context,name,null,version,lstTableName,TableColMap);
    }

	public TztTableData(Context context,String name,LinkedList<String> lstTableName,Map<String,String[]> TableColMap ) {
        this(context, name,  1,lstTableName, TableColMap);
    }

	public TztTableData(Context context, String name, SQLiteDatabase.CursorFactory factory, int version,LinkedList<String> lstTableName,Map<String,String[]> TableColMap) {
        super(context,name,factory,version);
        this.context = context;
        this.m_sCurDBName = name;
		if(lstTableName!=null&&lstTableName.size()>0){
			setTableNameList(lstTableName);
		}
		if(TableColMap!=null&&TableColMap.size()>0){
			setTableColMap(TableColMap);
		}
        // On a new or older file this call runs onCreate or onUpgrade inside the helper. During
        // those callbacks m_pCurDatabase is still null, so create does nothing.
        m_pCurDatabase = getWritableDatabase();
        if(m_bNeedReset){
        	m_bNeedReset = false;
        	close();
        	m_pCurDatabase = null;
        	// CopyDataBase always returns true, so after a successful delete the reopen below
        	// starts from an empty file.
        	if(context!=null&&!Pub.IsStringEmpty(m_sCurDBName)&&context.deleteDatabase(m_sCurDBName)){
        		CopyDataBase(m_sCurDBName);
        	}
        	m_pCurDatabase = getWritableDatabase();
        }
        // Called explicitly because the framework's onCreate ran while m_pCurDatabase was null.
        // The "if not exists" form lets this run on every construction without failing on existing
        // tables.
        onCreate(m_pCurDatabase);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
        createTableList();
    }

	/**
	 * Example: name "user" with {"name text","age integer"} gives "create table if not exists
	 * user(id integer primary key,name text,age integer)".
	 */
	public void createTableList(){
		if(getTableNameList()!=null&&getTableNameList().size()>0&&getTableColMap()!=null&&getTableColMap().size()>0){
			for(int i=0 ; i<getTableNameList().size() ; i++){
				String curTableName = String.valueOf(getTableNameList().get(i));
				String[] curTableColumn = getTableColMap().get(curTableName);
				if(curTableColumn!=null&&curTableColumn.length>0){
					boolean bTable = true;
					String strColumn =  "";
					// 视图和索引的列数组本身就是完整的SQL语句
					if(curTableName.indexOf("(createview)")>0||curTableName.indexOf("(createindex)")>0){
						bTable = false;
					}else{
						strColumn += "id integer primary key,";
					}
					for(int iColLen=0 ; iColLen<curTableColumn.length ; iColLen++){
						strColumn += curTableColumn[iColLen];
						if (iColLen != (curTableColumn.length - 1)&&bTable) {
							strColumn += ",";
						}
					}
					// Uses the field rather than an argument, so this only works after the
					// constructor has assigned m_pCurDatabase.
					create(m_pCurDatabase, curTableName, strColumn,bTable);
				}
			}
		}
    }

    public void create(SQLiteDatabase db , String tableName, String strColumn,boolean bTable){
    	if(tableName!=null&&tableName.length()>0&&strColumn!=null&&strColumn.length()>0&&db!=null){
    		try {
				if(!bTable){
					// A failing statement throws SQLException, which is caught and dropped, so a
					// bad definition only leaves that one table missing.
					db.execSQL(strColumn);
				}else{
					db.execSQL("create table if not exists "+tableName+"("+strColumn+")");
				}
			} catch (SQLException e) {
			}
    	}
    }

    @Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		//升级
		boolean bNeedUpgra = false;
		// A downgrade or equal version does not set the flag, so the existing file is kept.
		if(oldVersion<newVersion){
			bNeedUpgra = true;
		}
		if(bNeedUpgra){
			// The file is deleted in the constructor once the open handle is closed.
			m_bNeedReset = true;
		}

    }

//one
	public void insert(String strTable_Name,LinkedList<String> strLstColName , Map<String,String> valueMap){
		if(getDataBase()!=null){
    		ContentValues values = new ContentValues();
    		// The loop count comes from the map, but names come from the list. With 3 listed
    		// columns and 2 map entries, only the first 2 columns are put. A listed name
    		// missing from the map, or mapped to null, is stored as null.
    		for(int i=0; i<valueMap.size(); i++){
    			if(i>=0&&i<strLstColName.size()){
    				values.put(strLstColName.get(i).toString(), valueMap.get(strLstColName.get(i).toString()));
    			}
    		}
    		// "id" is the null-column hack, so an empty ContentValues still inserts a row with
    		// only its key. The logged value is the new row id, or -1 if the insert failed.
    		long pos = getDataBase().insert(strTable_Name, "id", values);
    		TztLog.e("Toum", "Insert:"+pos+";;"+strTable_Name);
    		
    	}	
	}

//multi
	public void insert(String strTable_Name,LinkedList<String> strLstColName,LinkedList<Map<String,String>> valueMap){
		// Each map is one row, and every row uses the same column list.
		if(strTable_Name!=null&&strTable_Name.length()>0&&strLstColName!=null&&strLstColName.size()>0&&valueMap!=null&&valueMap.size()>0&&getDataBase()!=null){
    		for(int i =0 ; i<valueMap.size() ; i++)
    			insert(strTable_Name,strLstColName, valueMap.get(i));
		}
	}

	public int update(String  strTable_Name, Map<String,String> valueMap, String strWhere, String[] strWhereValue){
		int pos = -1;
		if(getDataBase()!=null){
    		ContentValues values = new ContentValues();
    		String strKey ,strValue;
    		// Every value is stored as a string. Returns the number of rows changed, or -1 when
    		// there is no database handle.
    		for (Map.Entry<String, String> entry : valueMap.entrySet()) {  
    			strKey= entry.getKey();  
    			strValue=entry.getValue();
    			values.put(strKey, strValue);
    		}
    		pos = getDataBase().update(strTable_Name, values, strWhere, strWhereValue);
    	}	
		return pos;
	}

	public void delete(String strTableName,LinkedList<String> strWhere,LinkedList<String[]> strLstData){
		if(strTableName!=null&&strTableName.length()>0&&strWhere!=null&&strWhere.size()>0&&strLstData!=null&&strLstData.size()>0){
			// The two lists are parallel, one where clause per argument array. If their sizes
			// differ, nothing is deleted.
			if(strWhere.size()!=strLstData.size())
				return ;
			if(getDataBase()!=null)
				for(int i=0 ; i<strWhere.size() ; i++){
					long  pos = getDataBase().delete(strTableName, strWhere.get(i) ,strLstData.get(i));
					TztLog.e("db", "delete();pos="+pos);
				}
		}
	}

	public void delete(String strTableName,String strWhere,String[] strData){
		if(getDataBase()!=null){
			long  pos = getDataBase().delete(strTableName, strWhere ,strData);
			TztLog.e("db", "delete();pos="+pos);
		}
	}
    public void delete(String df,Object[] strValue){
		if(getDataBase()!=null){
			// Runs any SQL statement with bound arguments, not only deletes.
			getDataBase().execSQL(df, strValue);
			TztLog.e("db", "delete();");
		}
	}

    public void delete(String strTableName,String strName,String strValue){
		if(strTableName!=null&&strTableName.length()>0&&strName!=null&&strName.length()>0){
			// The name "1" stands for a where clause that is always true. With a non-empty value
			// it deletes every row of the table, and any other name is matched with "name = ?".
			if(strName.equals("1")||(strValue!=null&&strValue.length()>0)){
				if(getDataBase()!=null){
					long pos = -1;
					if(strName.equals("1")&&strValue!=null&&strValue.length()>0){
						pos = getDataBase().delete(strTableName,strName,null);
					}else if(strValue==null){
						pos = getDataBase().delete(strTableName,strName +" = null",null);
					}else
						pos = getDataBase().delete(strTableName,strName +" = ?",new String[]{strValue});
					TztLog.e("db", "delete();pos="+pos);
				}
			}
		}
	}
    
    public void delete(LinkedList<String> lstTableName,String strName,String strValue){
		if(lstTableName!=null&&lstTableName.size()>0&&strName!=null&&strName.length()>0){
			if(strName.equals("1")||(strValue!=null&&strValue.length()>0)){
				if(getDataBase()!=null)
					for(int i =0;i<lstTableName.size() ; i++){
						// Each table gets the same single-column condition through the method
						// above.
						delete(lstTableName.get(i).toString(),strName,strValue);
					}
			}
		}
	}

	public Vector query(String strTableName , String[] strColumnName ,String whereSql,String[] strWhereValue,String strOrder,String strLimit){
		Vector<Map<String,String>> deivceRespList = new Vector<Map<String,String>>();
		if(strTableName!=null&&strTableName.length()>0){
			if(getDataBase()!=null){
				try{
					String strOrderTemp = null;
					// An empty order string becomes null, so no ORDER BY is added.
					if(!Pub.IsStringEmpty(strOrder)){
						strOrderTemp = strOrder;
					}
					m_cCursor = getDataBase().query(strTableName, strColumnName, whereSql, strWhereValue,null, null, strOrderTemp,strLimit);
					if (m_cCursor != null)
					{	
						deivceRespList.clear();
						m_cCursor.moveToFirst();
						while (!m_cCursor.isAfterLast()){
							Map<String,String> deivceRespMap = new HashMap<String,String>();
							deivceRespMap.clear();
							// strColumnName must not be null. Each key is the column name after
							// Pub.substringNumdot, and that name must match a result column for
							// getColumnIndex to find it.
							for(int i=0;i<strColumnName.length;i++){
								String strCol = Pub.substringNumdot(strColumnName[i]);
								deivceRespMap.put(strCol, m_cCursor.getString(m_cCursor.getColumnIndex(strCol)));
							}
							deivceRespList.add(deivceRespMap);
							m_cCursor.moveToNext();
						}
					}
				}catch(Exception e){
				}finally{
					if (m_cCursor != null)
					{
						m_cCursor.close();
					}
					
				}
			}	
		}else{
			return null;
		}
		return deivceRespList;
	}
	
	public Vector query(String sSQL,String[] selectionArgs, String[] strColumnName){
		Vector<Map<String,String>> deivceRespList = new Vector<Map<String,String>>();
		if(getDataBase()!=null){
			try{
				// The caller's SQL runs as given. The column names only choose which result
				// columns are copied into each map.
				m_cCursor = getDataBase().rawQuery(sSQL, selectionArgs);
				if (m_cCursor != null)
				{	
					deivceRespList.clear();
					m_cCursor.moveToFirst();
					while (!m_cCursor.isAfterLast()){
						Map<String,String> deivceRespMap = new HashMap<String,String>();
						deivceRespMap.clear();
						for(int i=0;i<strColumnName.length;i++){
							String strCol = Pub.substringNumdot(strColumnName[i]);
							deivceRespMap.put(strCol, m_cCursor.getString(m_cCursor.getColumnIndex(strCol)));
						}
						deivceRespList.add(deivceRespMap);
						m_cCursor.moveToNext();
					}
				}
			}catch(Exception e){
			}finally{
				if (m_cCursor != null)
				{
					m_cCursor.close();
				}
				
			}
		}	
		return deivceRespList;
	}
	
    public LinkedList<String> getTableNameList() {
		return m_pTableNameList;
	}

	/**
	 * Setters store the caller's objects without copying, and they only take effect on the next
	 * createTableList call.
	 */
	public void setTableNameList(LinkedList<String> m_pTableNameList) {
		this.m_pTableNameList = m_pTableNameList;
	}

	public Map<String,String[]> getTableColMap() {
		return m_pTableColMap;
	}

	public void setTableColMap(Map<String,String[]> lstColName) {
		this.m_pTableColMap = lstColName;
	}
	
	/**
	 * Maps the type code to the matching ContentValues.put overload, or to putNull for TYPE_NULL.
	 */
	public void put(ContentValues values,DataStruct ds){
		if(values!=null&&ds!=null)
			switch(ds.type){
				case TYPE_BYTE_ARRAY:values.put(ds.filed,ds.byte_array_data);break;
				case TYPE_DOUBLE:values.put(ds.filed,Double.valueOf(ds.double_data));break;
				case TYPE_FLOAT:values.put(ds.filed,Float.valueOf(ds.float_data));break;
				case TYPE_INTEGER:values.put(ds.filed,Integer.valueOf(ds.int_data));break;
				case TYPE_LONG:values.put(ds.filed,Long.valueOf(ds.long_data));break;
				case TYPE_SHORT:values.put(ds.filed,Short.valueOf(ds.short_data));break;
				case TYPE_STRING:values.put(ds.filed,ds.String_data);break;
				case TYPE_NULL:values.putNull(ds.filed);break;
			}
	}
	
	/**
	 * Reads only the field chosen by the type code from the cursor's current row and returns the
	 * same object. The cursor must already point at a row.
	 */
	public DataStruct get(Cursor c,DataStruct ds){
		if(c!=null&&ds!=null){
			switch(ds.type){
				case TYPE_BYTE_ARRAY:ds.byte_array_data = c.getBlob(c.getColumnIndex(ds.filed));break;
				case TYPE_DOUBLE:ds.double_data =c.getDouble(c.getColumnIndex(ds.filed));break;
				case TYPE_FLOAT:ds.float_data = c.getFloat(c.getColumnIndex(ds.filed));break;
				case TYPE_INTEGER:ds.int_data = c.getInt(c.getColumnIndex(ds.filed));break;
				case TYPE_LONG:ds.long_data = c.getLong(c.getColumnIndex(ds.filed));break;
				case TYPE_SHORT:ds.short_data = c.getShort(c.getColumnIndex(ds.filed));break;
				case TYPE_STRING:ds.String_data = c.getString(c.getColumnIndex(ds.filed));break;
				
			}
		}
		return ds;
	}


	public String where(String[] sData ,String[] sValue){
		String sResult = "";
		// Values are quoted with sqlEscapeString, but names are inserted as they are. For example,
		// {"a","b"} with {"x",null} gives "a = 'x' and b is null". Mismatched or empty arrays give
		// "".
		if(sData!=null&&sData.length>0&&sValue!=null&&sValue.length>0&&sData.length==sValue.length){
			for(int i=0 ; i<sData.length ; i++){
				sResult+=(i>0?" and ":"")+sData[i]+(sValue[i]==null?" is null":" = "+DatabaseUtils.sqlEscapeString(sValue[i]));
			}
		}
		return sResult;
	}

	/**
	 * Reopens lazily, for example after the constructor has cleared the handle during a reset.
	 */
	public SQLiteDatabase getDataBase(){
        if(m_pCurDatabase==null){
			m_pCurDatabase = getWritableDatabase();
		}
		return m_pCurDatabase;
	}

    /**
     * Always returns true without copying anything.
     */
    public static boolean CopyDataBase(String dbName) {
        return true;
    }

}
