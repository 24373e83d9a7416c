/*
 * Wraps the event DAO from the session that TeldaTraMain supplies, offering insert, load, count,
 * update and delete calls on the event table. The first getInstance call fixes both the session
 * and the stored Context; later calls return the same object and ignore their argument. Every
 * other method first checks the session and, when it is null, does nothing, returns null or
 * returns false.
 */
package teldaTra.greendaoexample.util;

import android.content.Context;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

import teldaTra.TeldaTraMain;
import teldaTra.greendaoexample.dao.DaoEventSession;
import teldaTra.greendaoexample.dao.TeldaTraEvent;
import teldaTra.greendaoexample.dao.TeldaTraEventDao;

public class DBEventHelper {
	
	private static DBEventHelper instance = null;
	private static Context mContext = null;
	private static DaoEventSession daoSession ; 
	
	
	private DBEventHelper() {
		 
	}
	
	/**
	 * Not synchronized; a null session obtained here stays null for the process, since the session
	 * is fetched only when the instance is created.
	 */
	public static DBEventHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DBEventHelper();
            if (null == mContext) {
                mContext = context;
            }
            daoSession = TeldaTraMain.getEventDaoSession();
        }
        return instance;
    }
	
	
	public void addToMobStatsEventTable(TeldaTraEvent event){
		if(daoSession == null){
			return;
		}
		daoSession.getTeldaTraEventDao().insert(event);
	}
	
	public List<TeldaTraEvent> getMobStatsEventList(){
		if(daoSession == null){
			return null;
		}
        QueryBuilder<TeldaTraEvent> qb = daoSession.getTeldaTraEventDao().queryBuilder();
        return qb.list();
	}
	
	public List<TeldaTraEvent>  getMobStatsEventInfo(){
		if(daoSession == null){
			return null;
		}
		return daoSession.getTeldaTraEventDao().loadAll();
	}
	
	public boolean isMobStatsEventSaved(int id){
		if(daoSession == null){
			return false;
		}
        QueryBuilder<TeldaTraEvent> qb = daoSession.getTeldaTraEventDao().queryBuilder();
        qb.where(TeldaTraEventDao.Properties.Id.eq(id));
        qb.buildCount().count();
        if (qb.buildCount().count() > 0){
            return true;
        }
		
		return false;
	}	
	
	
	public void clearMobStatsEventInfo(){
		if(daoSession == null){
			return;
		}
		daoSession.getTeldaTraEventDao().deleteAll();
	}  

	/**
	 * Returns null, not an empty list, when no event has an empty label, so callers must check for
	 * null as well.
	 */
	public List<TeldaTraEvent> getMobStatsEventListByEmptyLabel(){
		if(daoSession == null){
			return null;
		}
        QueryBuilder<TeldaTraEvent> qb = daoSession.getTeldaTraEventDao().queryBuilder();
        qb.where(TeldaTraEventDao.Properties.Label.eq(""));
        if(qb.list().size() > 0){            	
        	return qb.list();
        }
		
		return null;
	}

	/**
	 * Bulk delete in SQL of every row labelled "1", the mark set on events packed into an upload;
	 * entities already loaded are not detached from the DAO's identity scope.
	 */
	public void deleteMobStatsEventListBy1Label(){
		if(daoSession == null){
			return;
		}
        QueryBuilder<TeldaTraEvent> qb = daoSession.getTeldaTraEventDao().queryBuilder();
		qb.where(TeldaTraEventDao.Properties.Label.eq("1")).buildDelete().executeDeleteWithoutDetachingEntities();
	}

	public void updataSysDataTable(List<TeldaTraEvent> list){
		if(daoSession == null){
			return;
		}
		daoSession.getTeldaTraEventDao().updateInTx(list);	
	}

	public void updataSysDataTable(TeldaTraEvent event){
		if(daoSession == null){
			return;
		}
		daoSession.getTeldaTraEventDao().update(event);	
	}		
}
