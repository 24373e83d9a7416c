/*
 * Keeps a local SQLite copy of the stock list and its markets, and serves fuzzy stock searches
 * from it. The constructor makes sure the database file exists, copying it from a raw resource if
 * needed, and then registers the tables, a join view and indexes with TztStructData.
 * SaveUserSotckLocal loads a full list once, and UpdateUserStockLocal applies per-row add, modify
 * and delete changes, both on a background thread. Both also record the list date in the
 * stockupdata table and in a file. QueryUserStockLocal searches the view and turns the rows into
 * list items.
 */
package com.zalravel.android.simple.layout.hqlayout;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import cn.zalravel.sql.TztStructData;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.YlsFile.CYlsFileBase;

import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.StockStruct;

import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.ListViewItem;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.Executors;
import java.util.concurrent.ExecutorService;

/**
 * Holds one TztStructData handle plus the last date read. The database work in the save and update
 * methods runs on their own single-thread executors, so those tasks can overlap with calls made on
 * the caller's thread.
 */
public class TztUserStockLocal {
	/**
	 * Column names of the userstocklocal, stockupdata and marketlist tables; the same strings are
	 * used in raw SQL, the view definition and query projections.
	 */
	private final String m_sStockType="stocktype";              //列名
	private final String m_sStockCode="stockcode";        
	private final String m_sStockName="stockname";              
	private final String m_sStockPYJC="stockpyjc";              
	private final String m_sStockUpdateDate="updatedate";          
	private final String m_sMarketType="markettype";
	private final String m_sMarketSortID="marketid";
	private final String m_sMarketStatus="marketstatus";	
	
	/**
	 * Column names as exposed by the queryview view; they match the base column names, so the view
	 * keeps the table names unchanged.
	 */
	private final String m_sViewQueryStockCode="stockcode";     //查询结构体的列名
	private final String m_sViewQueryStockName="stockname";              
	private final String m_sViewQueryStockPYJC="stockpyjc";              
	private final String m_sViewQueryMarketType="markettype";
	private final String m_sViewQueryMarketID="marketid";
	
	private final String m_sStockUserLocalTable="userstocklocal";    //表名
	private final String m_sMarketTable="marketlist";
	private final String m_sStockUpdataTable="stockupdata";
	private final String m_sViewQueryTable="queryview";
	
	/**
	 * Date read by ReadUserStockLocal; empty means no stored list date was found.
	 */
	private String m_sCurDate = "";
    public static final String DB_DATABASE_NAME = "reqdata.db";	
	/**
	 * Absolute directory used by CheckLocalDataBase, CopyDataBase and DeleteDataBase; the database
	 * name is appended to it directly.
	 */
	public static final String DB_DEFAULT_DIRC = "/data/data/com.zalravel/databases/";

	private cn.zalravel.sql.TztStructData m_pDataBase;
    /**
     * Supplies version bookkeeping and the check for whether a stock is already in the user's own
     * list.
     */
    protected Rc record;
	
	public TztUserStockLocal(Rc _record){
		this.record		= _record;
		// Only stores the current version into the record when it differs; nothing else reacts to
		// the change here.
		if(!Rc.version.equals(_record.m_sPreSaveVersion))
    	{
			_record.m_sPreSaveVersion = Rc.version;
    	}

		// The file check must come before OnInitDataBase so that an existing or copied database
		// file is the one TztStructData opens.
		if(!CheckLocalDataBase(DB_DATABASE_NAME)) 
			CopyDataBase(DB_DATABASE_NAME);
		
		OnInitDataBase();
	}
	
	public void OnInitDataBase(){
		// Maps each entry name to its column definitions, or, for keys ending in (createview) or
		// (createindex), to a single raw SQL statement.
		Map map=new HashMap();
		
		String[] sCreateTable01={m_sStockUpdateDate + " varchar"};		
		map.put(m_sStockUpdataTable, sCreateTable01);
		
		String[] sCreateTable02={m_sStockType+" varchar",
								 m_sStockCode+" varchar",
								 m_sStockName+" varchar",
								 m_sStockPYJC+" varchar",
								 m_sStockUpdateDate+" varchar",};
		map.put(m_sStockUserLocalTable, sCreateTable02);
		
		String[] sCreateTable03={m_sMarketType + " integer",
				 				 m_sMarketSortID + " integer",
				 				 m_sMarketStatus + " integer"};			
		map.put(m_sMarketTable, sCreateTable03);	
		
		//创建视图，将表1和表2以市场ID关联，属于即列出来
		String[] sCreateView={String.format("create view if not exists %s as " +
				"select b.%s, a.%s ,a.%s, a.%s, b.%s FROM %s as a left outer join %s as b on a.%s = b.%s WHERE b.%s > 0",
				m_sViewQueryTable, m_sMarketType,
				m_sViewQueryStockCode,m_sViewQueryStockName,m_sViewQueryStockPYJC,m_sViewQueryMarketID,
				m_sStockUserLocalTable, 
				m_sMarketTable, m_sStockType, m_sMarketType, m_sMarketType)};
		
		// The view left-joins stocks to markets on stocktype = markettype, and the WHERE on
		// b.markettype > 0 drops stocks with no matching market. Example: a stock of type 3
		// appears, with that market's marketid, only if marketlist has a row with markettype 3.
		map.put(m_sViewQueryTable + "(createview)", sCreateView);
		
		String[] sCreateStockIndex={String.format("create index if not exists %s on %s(%s)", 
									m_sStockUserLocalTable+"index", 
									m_sStockUserLocalTable,
									m_sStockCode+","+m_sStockName+","+m_sStockPYJC)};	
		map.put(m_sStockUserLocalTable+"index" + "(createindex)", sCreateStockIndex);
		
		String[] sCreateMarketIndex={String.format("create index if not exists %s on %s(%s)", 
									m_sMarketTable+"index", 
									m_sMarketTable,
									m_sMarketType)};	
		map.put(m_sMarketTable+"index" + "(createindex)", sCreateMarketIndex);
				
		// The list fixes the order of entries given to TztStructData, with the tables before the
		// view and the indexes that refer to them.
		LinkedList<String> names=new LinkedList<String>();		
		names.add(m_sStockUpdataTable);
		names.add(m_sStockUserLocalTable);
		names.add(m_sMarketTable);	
		names.add(m_sViewQueryTable + "(createview)");		
		names.add(m_sStockUserLocalTable + "index"+"(createindex)");
		names.add(m_sMarketTable + "index"+"(createindex)");
		
		m_pDataBase= new cn.zalravel.sql.TztStructData(Pub.getApplication(),DB_DATABASE_NAME, 4, names, map);
	}	
	
	public boolean ReadUserStockLocal() {
		Vector<Map<String, Object>> vector = null;
		// Any error from reading stockupdata is swallowed, and the code falls through to the
		// fallback below.
		try {
			vector = m_pDataBase.query(m_sStockUpdataTable, new String[] { m_sStockUpdateDate },
					null, null, null, null);
		} catch(Exception e) { }
		if(vector == null || vector.size() <= 0) {
			// Fallback when stockupdata has no row: takes update dates from the stock table
			// itself, restricted to rows with id > 1.
			vector = m_pDataBase.query(m_sStockUserLocalTable, new String[] { m_sStockUpdateDate },
					"id" + ">?", new String[]{"1"}, null, null);
			if(vector == null || vector.size() <= 0) return false;
		}
		
		if(vector != null && vector.size() > 0) {
			// Only the last returned row supplies the date.
			Object obj = vector.get(vector.size() - 1);
			Map<String, Object> map = (Map<String, Object>) obj;
			if(map != null && map.get(this.m_sStockUpdateDate) != null) {
				this.m_sCurDate = (String) map.get(this.m_sStockUpdateDate);
			}			
		}
		
		// A stored but empty date counts the same as no date, and the method returns false.
		if(Pub.IsStringEmpty(this.m_sCurDate)) {
			this.m_sCurDate = "";
			return false;
		}
		
		TztLog.e("Toum", "m_sCurDate=" + m_sCurDate);
		return true;
	}

	/**************************************************************
	 * 本地最新自选股更新日期
	 *
	 *****************************************************************/	
	public String getCurDate() {
		// Cleared first so a failed read returns an empty string rather than a date left over from
		// an earlier call.
		this.m_sCurDate = "";
		if(!ReadUserStockLocal()) return "";		
		if(this.m_sCurDate == null) this.m_sCurDate = "";
		return this.m_sCurDate;
	}
	
	public void SaveUserSotckLocal(final String pStockLocalData[][], final String pStockLocalMarket[][], final String strCurDate) {
		// A full load happens only when no list date is stored yet; once any date exists, later
		// lists must come through UpdateUserStockLocal.
		if(ReadUserStockLocal()) return;
		if(pStockLocalData == null || pStockLocalData.length <= 0) return;
		
		// The inserts run on a one-off background thread; shutdown lets that single queued task
		// finish and then ends the thread.
		final ExecutorService executor = Executors.newSingleThreadExecutor();
		executor.execute(new Runnable() {
			@Override
			public void run() {
				//需要增加更新日期				
				long needtime = System.currentTimeMillis();	
				try {
					// stockupdata is cleared before the new date is inserted, so it holds a single
					// date row.
					String sql01 = String.format("delete from %s", m_sStockUpdataTable);					
					m_pDataBase.getDataBase().execSQL(sql01, new Object[] {});	
					
					String sql02 = String.format("insert into %s(%s) values(?)", m_sStockUpdataTable, m_sStockUpdateDate);					
					m_pDataBase.getDataBase().execSQL(sql02, new Object[] {strCurDate});					
					
					// Input row layout: [0] stock type, [1] code, [2] name, [3] pinyin
					// abbreviation. Rows that are null or shorter than 4 are skipped, and id is
					// the 1-based array position, so row 0 gets id "1".
					for (int i = 0; i < pStockLocalData.length; i++) {
						if(pStockLocalData[i] == null) continue;
						if(pStockLocalData[i].length < 4) continue;
						String sql = String.format("insert into %s(%s, %s, %s, %s, %s, %s) values(?, ?, ?, ?, ?, ?)",
													m_sStockUserLocalTable, "id", 
													m_sStockCode,
													m_sStockName,
													m_sStockType, 
													m_sStockPYJC, 
													m_sStockUpdateDate);
						m_pDataBase.getDataBase().execSQL(sql,
								new Object[] { i+1 + "",
								               pStockLocalData[i][1],
								               pStockLocalData[i][2],
											   pStockLocalData[i][0],
											   pStockLocalData[i][3],
											   strCurDate});
						TztLog.e("Toum", "DownloadStock--InsertStock:" + (i + 1)
								+ ":" + pStockLocalData[i][1]);
					}
					
					// Returning here ends the task when there are no markets, so the timing log
					// below is skipped.
					if(pStockLocalMarket == null || pStockLocalMarket.length <= 0) return;
					// Market row layout: [0] market type, [1] sort id; status is always written as
					// "0", and rows shorter than 2 are skipped.
					for (int i = 0; i < pStockLocalMarket.length; i++) {
						if(pStockLocalMarket[i] == null) continue;
						if(pStockLocalMarket[i].length < 2) continue;
						String sql = String.format("insert into %s(%s, %s, %s, %s) values(?, ?, ?, ?)",m_sMarketTable, "id", m_sMarketType, 
								m_sMarketSortID, m_sMarketStatus);
						m_pDataBase.getDataBase().execSQL(sql,new Object[] { i+1 + "", 
								               pStockLocalMarket[i][0], 
								               pStockLocalMarket[i][1], 
											   "0"});
						TztLog.e("Toum", "DownloadStock--InsertMarket:" + (i + 1));
					}
					
					long nedntimes= System.currentTimeMillis() - needtime;
					TztLog.e("Toum", "DownloadStock--NeedTime:" + nedntimes / 1000);
					
				}catch(Exception e) {
					e.printStackTrace();
					// On failure, removes the date row, the stocks written with this date and all
					// markets, so that the next ReadUserStockLocal finds no stored date.
					try {
						m_pDataBase.getDataBase().execSQL(String.format("delete from %s", m_sStockUpdataTable), new Object[] {});
						m_pDataBase.getDataBase().execSQL(String.format("delete from %s where %s=?", m_sStockUserLocalTable, m_sStockUpdateDate), new Object[] {strCurDate});
						m_pDataBase.getDataBase().execSQL(String.format("delete from %s", m_sMarketTable), new Object[] {});
					} catch(Exception e2) {
						e2.printStackTrace();
					}
				}
			}
		});
		executor.shutdown();
		
		// Runs on the caller's thread right after the task is queued, without waiting for the
		// inserts to finish.
		SaveCurrenctUpdateDate(strCurDate);
	}
	
	public void UpdateUserStockLocal(final String pStockLocalData[][], final String strMarketGrid[][], final String strCurDate) {
		if(pStockLocalData == null || pStockLocalData.length <= 0) return;
		final ExecutorService executor = Executors.newSingleThreadExecutor();
		// Runs synchronously before the task: every stock row carrying the currently stored date
		// is restamped with the new date. getCurDate() is evaluated here, before the background
		// task replaces the stored date.
		String sql01 = String.format("update %s set %s=? where %s=?", m_sStockUserLocalTable, 
				m_sStockUpdateDate, m_sStockUpdateDate);
		m_pDataBase.getDataBase().execSQL(sql01, new Object[] {strCurDate, getCurDate()});
		
		executor.execute(new Runnable() {
			@Override
			public void run() {
				// Replaces the single stored date with the new one before any market or stock
				// changes are applied.
				String sql01 = String.format("delete from %s", m_sStockUpdataTable);					
				m_pDataBase.getDataBase().execSQL(sql01, new Object[] {});	
				
				String sql02 = String.format("insert into %s(%s) values(?)", m_sStockUpdataTable, m_sStockUpdateDate);					
				m_pDataBase.getDataBase().execSQL(sql02, new Object[] {strCurDate});
				
				long needtime=System.currentTimeMillis();				
				//先处理市场
				if(strMarketGrid != null && strMarketGrid.length > 0)
				{
					// Market change rows: [0] market type, [1] sort id, [2] status, where "2"
					// deletes the market and "1" inserts it. Rows shorter than 3 are skipped, and
					// other statuses do nothing.
					for(int i=0; i < strMarketGrid.length; i++) {
						if(strMarketGrid[i] == null) continue;
						if(strMarketGrid[i].length < 3) continue;
						String strStatus=strMarketGrid[i][2];
						if(strStatus.equals("2"))//删除市场
						{
							String sqldel=String.format("delete from %s where %s=?",m_sMarketTable, m_sMarketType);
							m_pDataBase.getDataBase().execSQL(sqldel, 
									new Object[] {strMarketGrid[i][0]}); 
							
							TztLog.e("Toum", "UpdateStock--DeleteMarket:" + (i + 1)
									+ ";" + strMarketGrid[i][0] + ";"
									+ strMarketGrid[i][1] + ";"
									+ strMarketGrid[i][2]);
							//同时要删除表1中属于这个市场的自选股
							String sqldelinuserstock=String.format("delete from %s where %s=?",
									m_sStockUserLocalTable, m_sStockType);
							// Deleting a market also deletes every stock whose stocktype equals
							// that market type, so the view has nothing left to drop.
							m_pDataBase.getDataBase().execSQL(sqldelinuserstock, 
									new Object[] {strMarketGrid[i][0]});
							
							TztLog.e("Toum", "UpdateStock--DeleteMarketWithStockTable:" + (i + 1)
									+ ";" + strMarketGrid[i][0] + ";"
									+ strMarketGrid[i][1] + ";"
									+ strMarketGrid[i][2]);
						}
						if(strStatus.equals("1"))//增加市场
						{
							// The stored status column receives the row's status value, which is
							// "1" in this branch.
							String sqlInsert=String.format("insert into %s(%s, %s, %s) values(?, ?, ?)",
									m_sMarketTable,m_sMarketType,m_sMarketSortID,m_sMarketStatus);
							m_pDataBase.getDataBase().execSQL(sqlInsert, 
									new Object[] {strMarketGrid[i][0],strMarketGrid[i][1],strMarketGrid[i][2]}); 	
							
							TztLog.e("Toum", "UpdateStock--InsertMarket:" + (i + 1)
									+ ";" + strMarketGrid[i][0] + ";"
									+ strMarketGrid[i][1] + ";"
									+ strMarketGrid[i][2]);
						}
					}
				}
				
				// Stock change rows: [0] type, [1] code, [2] name, [3] pinyin, [4] status. Rows
				// shorter than 5 are skipped, and statuses other than "1", "2" and "3" are
				// ignored.
				for (int i = 0; i < pStockLocalData.length; i++) {
					if(pStockLocalData[i] == null) continue;
					if(pStockLocalData[i].length < 5) continue;
					String strStatus=pStockLocalData[i][4];
					// Adds and modifies both delete by (code, type) before inserting, so applying
					// the same row twice still leaves one copy; unlike the full load, no id is
					// written.
					if(strStatus.equals("1"))//增加自选股,先删除，然后增加
					{							
						String sqldel=String.format("delete from %s where %s=? and %s=?",
								m_sStockUserLocalTable,m_sStockCode,m_sStockType);
						m_pDataBase.getDataBase().execSQL(sqldel, 
								new Object[] {pStockLocalData[i][1], pStockLocalData[i][0]}); 	
						
						String sql = String.format("insert into %s(%s, %s, %s, %s, %s) values(?, ?, ?, ?, ?)",
							m_sStockUserLocalTable, 
							m_sStockCode,m_sStockName, m_sStockPYJC, m_sStockType, m_sStockUpdateDate);
						m_pDataBase.getDataBase().execSQL(sql,
							new Object[] { pStockLocalData[i][1],
								       pStockLocalData[i][2],
									   pStockLocalData[i][3],
									   pStockLocalData[i][0],
									   strCurDate});
					
						TztLog.e("Toum", "UpdateStock--InsertStock:" + (i + 1)
								+ ";" + pStockLocalData[i][0] + ";"
								+ pStockLocalData[i][1] + ";"
								+ pStockLocalData[i][2] + ";"
								+ pStockLocalData[i][3]);				
						}else if(strStatus.equals("2"))//修改自选股，先删除，然后增加
						{
							String sqldel=String.format("delete from %s where %s=? and %s=?",
									m_sStockUserLocalTable,m_sStockCode,m_sStockType);
							m_pDataBase.getDataBase().execSQL(sqldel, 
									new Object[] {pStockLocalData[i][1], pStockLocalData[i][0]}); 							
														
							String sql = String.format("insert into %s(%s, %s, %s, %s, %s) values(?, ?, ?, ?, ?)",
								m_sStockUserLocalTable, 
								m_sStockCode,m_sStockName, m_sStockPYJC, m_sStockType, m_sStockUpdateDate);
							m_pDataBase.getDataBase().execSQL(sql,
								new Object[] { pStockLocalData[i][1],
									       pStockLocalData[i][2],
										   pStockLocalData[i][3],
										   pStockLocalData[i][0],
										   strCurDate});
						
							TztLog.e("Toum", "UpdateStock--UpdateStock:" + (i + 1)
									+ ";" + pStockLocalData[i][0] + ";"
									+ pStockLocalData[i][1] + ";"
									+ pStockLocalData[i][2] + ";"
									+ pStockLocalData[i][3]);
						}else if(strStatus.equals("3"))//删除
						{
							// Status "3" only deletes, matching on both code and type, so the same
							// code under another type is kept.
							String sqldel=String.format("delete from %s where %s=? and %s=?",
									m_sStockUserLocalTable,m_sStockCode,m_sStockType);
							m_pDataBase.getDataBase().execSQL(sqldel, 
									new Object[] {pStockLocalData[i][1], pStockLocalData[i][0]}); 								
							
							TztLog.e("Toum", "UpdateStock--DeleteStock:" + (i + 1)
									+ ";" + pStockLocalData[i][0] + ";"
									+ pStockLocalData[i][1] + ";"
									+ pStockLocalData[i][2] + ";"
									+ pStockLocalData[i][3]);
						}				
				}
				long nedntimes=System.currentTimeMillis()-needtime;
				TztLog.e("Toum", "UpdateStock---NeedTime:" + nedntimes / 1000);
			}});
		executor.shutdown();
		
		SaveCurrenctUpdateDate(strCurDate);
	}
	
	/**************************************************************
	 * 保存最近更新
	 *
	 *****************************************************************/	
	public void SaveCurrenctUpdateDate(String strCurDate) {
		if(Pub.IsStringEmpty(strCurDate)) return;
		// Writes the date through CYlsFileBase; an empty date returns before the file is opened,
		// and the file is closed in finally even when the write fails.
		CYlsFileBase UserFile = new CYlsFileBase(54,true);
		try {
			if(!Pub.IsStringEmpty(strCurDate)) UserFile.wrireString(strCurDate);
		}catch(Exception e){
			e.printStackTrace();
			return;
		}finally {
			try {
				UserFile.close();
			}catch(Exception ec){
				ec.printStackTrace();
			}
		}
	}

	/**************************************************************
	 * 本地自选股
	 *
	 *****************************************************************/
	
	public int getIndexWithStockCode(Cursor cursor) {
		// Returns -1 for a null cursor; getColumnIndex also returns -1 when the column is absent.
		if(cursor == null) return -1;
		return cursor.getColumnIndex(m_sViewQueryStockCode);	
	}
	
	public int getIndexWithStockName(Cursor cursor) {
		if(cursor == null) return -1;
		return cursor.getColumnIndex(m_sViewQueryStockName);	
	}
	
	public int getIndexWithStockMarket(Cursor cursor) {
		if(cursor == null)  return -1;
		return cursor.getColumnIndex(m_sViewQueryMarketType);
	}
	
	/**
	 * Returns an empty list, never null, for an empty key or when the cursor cannot be obtained.
	 */
	public LinkedList<ListViewItem> QueryUserStockLocal(String sKey, int iLen) {
		LinkedList<ListViewItem> queryreturn = new LinkedList<ListViewItem>();
		queryreturn.clear();

		if(Pub.IsStringEmpty(sKey)) return queryreturn;
		if(m_pDataBase == null) OnInitDataBase();
		// Rows come ordered by marketid and limited to iLen.
		Cursor cursor = QueryUserStockLocalWithCursor(sKey, iLen);
		if(cursor == null) return queryreturn;
		
		int iScodeCol = getIndexWithStockCode(cursor);
		int iSnameCol = getIndexWithStockName(cursor);
		int iMarketTypeCol = getIndexWithStockMarket(cursor);
		cursor.moveToFirst();
		int iRows = cursor.getCount();
		// Each row is addressed with moveToPosition(i), so the continue statements below cannot
		// shift which row is read.
		for (int i = 0; i < iRows; i++) {
			cursor.moveToPosition(i);
			String sScode = "";
			String sSname = "";
			String sSType = "0";
			ListViewItem lvfaceItem = new ListViewItem();
			// A null code or name becomes "", and a null market type becomes "0", so later equals
			// calls in IsExceptStockInfo never see null.
			if ((sScode = cursor.getString(iScodeCol)) == null) sScode = "";
			lvfaceItem.text1 = sScode;
			if ((sSname = cursor.getString(iSnameCol)) == null) sSname = "";
			lvfaceItem.text2 = sSname;
			if ((sSType = cursor.getString(iMarketTypeCol)) == null) sSType = "0";
			lvfaceItem.text3 = sSType;
			
			// Rows with an empty market type are left out of the result.
			if(Pub.IsStringEmpty(sSType)) { cursor.moveToNext();  continue; }				
			StockStruct p = new StockStruct(lvfaceItem.text2, lvfaceItem.text1, sSType);
			// Skips a row whose code, name and market type all match an item already collected.
			if(IsExceptStockInfo(lvfaceItem, queryreturn)) continue;
			boolean IsExistSelfStock = record.ExistLocalSelfStock(p);
			// Codes of two characters or fewer get no icon; others get a delete icon if already in
			// the user's own list and an add icon if not.
			if(p.m_StockCode.length() <= 2) { lvfaceItem.imagersid = 0; }
			else {
				if (IsExistSelfStock) {
					lvfaceItem.imagersid = Pub.getDrawabelID(
							Pub.getApplication(), "tzt_padquerydelstock");
				} else {
					lvfaceItem.imagersid = Pub.getDrawabelID(
							Pub.getApplication(), "tzt_padqueryaddstock");
				}
			}
			queryreturn.add(lvfaceItem);
		}
		
		// The cursor is closed here, after all rows have been copied into items.
		if (cursor != null) cursor.close();
		return queryreturn;
	}
	
	/**
	 * Caller owns the returned cursor and must close it. Returns null for an empty key.
	 */
	public Cursor QueryUserStockLocalWithCursor(String sKey, int iLen) {
		if(Pub.IsStringEmpty(sKey)) return null;
		if(m_pDataBase == null) OnInitDataBase();
		
		// marketid is aliased as _id, the column name Android cursor adapters expect as the row
		// key.
		String sSQLFormat = String.format("select %s, %s, %s, %s as _id from %s where %s like ? or %s like ? or %s like ? order by %s ASC limit ?",
				m_sViewQueryStockCode, m_sViewQueryStockName, m_sViewQueryMarketType, m_sViewQueryMarketID, 
				m_sViewQueryTable,
				m_sViewQueryStockCode, m_sViewQueryStockName, m_sViewQueryStockPYJC,
				m_sViewQueryMarketID);
	    TztLog.e("Toum", sSQLFormat);
		
		// Example: key "60", iLen 20 binds "%60%" to code, name and pinyin, and "20" as the limit,
		// matching any row containing 60 in any of the three.
		String[] sFindSql = { "%" + sKey + "%",
		                      "%" + sKey + "%",
		                      "%" + sKey + "%",
		                      iLen + ""};
		return m_pDataBase.getDataBase().rawQuery(sSQLFormat, sFindSql);
	}
	
	/**************************************************************
	 * 操作本地删除
	 *
	 *****************************************************************/	
	public static boolean CheckLocalDataBase(String szDBName) {
		if(Pub.IsStringEmpty(szDBName)) return false;
		String szPathName = DB_DEFAULT_DIRC + szDBName;
		SQLiteDatabase m = null;
		// A successful read-only open means the file is present and usable.
		try {
			m = SQLiteDatabase.openDatabase(szPathName, null, SQLiteDatabase.OPEN_READONLY);
		} catch (SQLException sq) {
			// If opening fails but the file exists, it still counts as present, so CopyDataBase
			// will not overwrite it.
			if (new File(szPathName).exists()) return true;
			return false;
		}
		if(m != null) m.close();
		return m != null;
	}
	
	public static boolean CopyDataBase(String szDBName) {
		if(Pub.IsStringEmpty(szDBName)) return false;
		if (Pub.getApplication() == null) return false;
		int idRaw = 0;		
		// The raw resource name is the part before the first dot, for example "reqdata.db" gives
		// "reqdata". A name without a dot makes indexOf return -1 and substring throw.
		idRaw = Pub.getRawID(Pub.getApplication(), szDBName.substring(0, szDBName.indexOf(".")));		
		if (idRaw == 0) return false;

		FileOutputStream pFileCopy = null;
		try {
			String szPathNameSrc = DB_DEFAULT_DIRC + szDBName;
			File pFile_strDBPath = new File(DB_DEFAULT_DIRC);
			// mkdir creates only the last directory level, and its result is not checked; a
			// failure shows up as FileNotFoundException below.
			if (!pFile_strDBPath.exists())
				pFile_strDBPath.mkdir();
			pFileCopy = new FileOutputStream(szPathNameSrc);
		} catch (FileNotFoundException notFound) {
			notFound.printStackTrace();
			return false;
		}
		InputStream pFileSrc = Pub.getApplication().getResources()
				.openRawResource(idRaw);
		// Copies in 8192-byte chunks until read returns 0 or -1, flushing after each chunk.
		byte[] pCopy = new byte[8192];
		int iRead = -1;
		try {
			while ((iRead = pFileSrc.read(pCopy)) > 0) {
				pFileCopy.write(pCopy, 0, iRead);
				pFileCopy.flush();
			}
		} catch (IOException ws) {
			// On a read or write error, both streams are closed and false is returned, leaving a
			// partly written file in place.
			try { pFileSrc.close(); } catch (IOException ec) { ec.printStackTrace(); }
			try { pFileCopy.close(); } catch (IOException ec) { ec.printStackTrace(); }
			return false;
		}
		try {
			pFileSrc.close();
			pFileCopy.close();
		} catch (IOException ess) {
			ess.printStackTrace();
			return false;
		}
		return true;
	}
	
	/**
	 * Deletes the file only when the directory exists; the result of delete is ignored.
	 */
	public static void DeleteDataBase(String szDBName) {
		String szPathNameSrc = DB_DEFAULT_DIRC + szDBName;
		File pFile_strDBPath = new File(DB_DEFAULT_DIRC);
		if (pFile_strDBPath.exists()) {
			new File(szPathNameSrc).delete();
		}
	}
	
	/**
	 * Linear scan that returns true when some earlier item matches on text1, text2 and text3,
	 * which are code, name and market type; an empty or null list gives false.
	 */
	private boolean IsExceptStockInfo(final ListViewItem pItem, final LinkedList<ListViewItem> pList) {
		if(pList == null || pList.size() <= 0) return false;
		if(pItem == null) return false;
		boolean bRet = false;
		for(int i = 0; i < pList.size(); i++) {
			ListViewItem item = pList.get(i);
			String  text1 = item.text1;
			String  text2 = item.text2;
			String  text3 = item.text3;
			
			String ltext1 = pItem.text1;
			String ltext2 = pItem.text2;
			String ltext3 = pItem.text3;
			
			if(!text1.equals(ltext1)) continue;
			if(!text2.equals(ltext2)) continue;
			if(!text3.equals(ltext3)) continue;
			bRet = true;
			break;
		}
		return bRet;
	}
}
