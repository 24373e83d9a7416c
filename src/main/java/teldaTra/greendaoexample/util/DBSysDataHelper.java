/*
 * Singleton wrapper over the system-data DAO, a key/value table of device facts, giving insert,
 * load, existence checks by id or key, delete and update. The session is fetched from TeldaTraMain
 * once, when the first getInstance call creates the instance, and the Context from that first call
 * is the one kept. Unlike the event helper, the methods call the session with no null check, so
 * getInstance must have run with a ready session first.
 */
package teldaTra.greendaoexample.util;

import android.content.Context;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

import teldaTra.TeldaTraMain;
import teldaTra.greendaoexample.dao.DaoSysDataSession;
import teldaTra.greendaoexample.dao.TeldaTraSysData;
import teldaTra.greendaoexample.dao.TeldaTraSysDataDao;

public class DBSysDataHelper {
	
	private static DBSysDataHelper instance = null;
	private static Context mContext = null;
	private static DaoSysDataSession daoSession ; 
	
	
	private DBSysDataHelper() {
		 
	}
	
	public static DBSysDataHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DBSysDataHelper();
            if (null == mContext) {
                mContext = context;
            }
            daoSession =  TeldaTraMain.getSysDataDaoSession();
        }
        return instance;
    }
	
	
	public void addToSysDataTable(TeldaTraSysData info){
		daoSession.getTeldaTraSysDataDao().insert(info);
	}
	
	public List<TeldaTraSysData> getSysDataInfoList(){
        QueryBuilder<TeldaTraSysData> qb = daoSession.getTeldaTraSysDataDao().queryBuilder();
        return qb.list();
	}
	
	public List<TeldaTraSysData>  getSysDataInfo(){
		return daoSession.getTeldaTraSysDataDao().loadAll();
	}
	
	public boolean isSysDataInfoSaved(int id){
        QueryBuilder<TeldaTraSysData> qb = daoSession.getTeldaTraSysDataDao().queryBuilder();
        qb.where(TeldaTraSysDataDao.Properties.Id.eq(id));
        qb.buildCount().count();
        if (qb.buildCount().count() > 0){
            return true;
        }
		
		return false;
	}	
	
	
	/**
	 * True when at least one row has this key; duplicate keys still give true.
	 */
	public boolean isSysDataInfoSaved(String key){
        QueryBuilder<TeldaTraSysData> qb = daoSession.getTeldaTraSysDataDao().queryBuilder();
        qb.where(TeldaTraSysDataDao.Properties.Key.eq(key));
        qb.buildCount().count();
        if (qb.buildCount().count() > 0){
            return true;
        }
		
		return false;
	}
	
	
	/**
	 * Deletes by SQL rather than through entities, so an entity with this id that is already
	 * loaded stays in the DAO's cache.
	 */
	public void deleteSysDataInfoList(long id){
        QueryBuilder<TeldaTraSysData> qb = daoSession.getTeldaTraSysDataDao().queryBuilder();
		qb.where(TeldaTraSysDataDao.Properties.Id.eq(id)).buildDelete().executeDeleteWithoutDetachingEntities();
	}
	
	public void clearSysDataInfo(){
		daoSession.getTeldaTraSysDataDao().deleteAll();
	}

	public void updataSysDataTable(TeldaTraSysData info){
		daoSession.getTeldaTraSysDataDao().update(info);	
	}
}
