/*
 * Collects stored events and changed device facts and uploads them to the server on a repeating
 * timer. createReq reads the config action from the callback, loads app meta-data, starts the
 * timer at the configured interval and builds the first device-info diff. Each tick rebuilds
 * deviceInfoListNeedUpload, then, if network and time rules allow, marks up to 200 events with
 * label "1" and sends them with the diff. A successful reply deletes the marked events and writes
 * the diff into the system-data table, so the list is shared between the timer thread and the
 * reply callback.
 */
package teldaTra.requeststruct;

import TztNetWork.CallBackInterface;
import TztNetWork.HS2013;
import TztNetWork.NameValue;
import TztNetWork.Request;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import ralterex.TztPushHome;

import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import teldaTra.TztMobLog;
import teldaTra.greendaoexample.dao.TeldaTraEvent;
import teldaTra.greendaoexample.dao.TeldaTraSysData;
import teldaTra.greendaoexample.util.DBEventHelper;
import teldaTra.greendaoexample.util.DBSysDataHelper;
import teldaTra.teldaTraCallBack;
import teldaTra.teldaTraHardNo;

public class tztUpLoadLogAction41091 {

    private final String TAG = "ReadConfig";
    private teldaTraCallBack pCallBack;
    private teldaTraHardNo  pHardNo;
    private tztReadConfigAction41090 tztAction41090;
    private final int MobStats_UpLoadLog_Action = 41091;
    private final String DataVerion = "1";


    /**
     * Both timer fields are null until StartRefreshTimer runs and are set back to null by
     * CancelRefreshTimer.
     */
    private Timer			m_tTimer;
    private ServiceRefresh RefreshTimer = null;

    /**
     * Set only once a refresh timer is scheduled, not when an upload succeeds.
     */
    private boolean bLoadSucc = false;
    // 获取应用的appid和渠道号
    private static String META_TZT_APP_ID = "";
    private static String META_TZT_CHANNEL_ID = "";
    /**
     * The two static values above are read from the application's manifest meta-data under these
     * keys and are shared by every instance.
     */
    private static final String META_TZT_APP_ID_LABLE = "TZT_TZTANALYSIS_APP_ID";
    private static final String META_TZT_CHANNEL_ID_LABLE = "TZT_TZTANALYSIS_CHANNEL_ID";
    /**
     * Copied from the push unique flag each time getAppMeta runs.
     */
    private static String META_TZT_UNIQUE_ID = "";

    public boolean isLoadSucc() {
        return bLoadSucc;
    }

    private final String Device_ServiceProvider = "provider";   //运营商
    private final String Device_NetWork =  "net";                       //联网方式

    /**
     * Device facts that differ from the system-data table, rebuilt at the start of each tick and
     * read again by the upload reply; entries with id -1 are new keys to insert.
     */
    private List<sysDataState> deviceInfoListNeedUpload = new ArrayList<sysDataState>();

    public tztUpLoadLogAction41091(teldaTraCallBack pCallBack) {
        super();
        this.pCallBack = pCallBack;
    }

    /**
     * Stops silently when the callback or its config action is missing; with a negative refresh
     * time no timer starts, so no upload ever runs from here.
     */
    public void createReq(boolean bLoadSApp){
        if(pCallBack == null){
            return;
        }
        tztAction41090 = pCallBack.getReadConfig41090();
        if(tztAction41090 == null){
            return;
        }
        getAppMeta();
        StartRefreshTimer(tztAction41090.getRefreshTime());
        CheckDeviceInfo();
    }
    
    private void upLoadData41091(){
        
        // The check comes before building the log, because getUnUpLoadLog already writes label "1"
        // back to the database.
        if(!isCanUpLoad()){
            return;
        }
        String strlog = getUnUpLoadLog();

        // Nothing is sent when there are no events, even if device facts changed; those changes
        // wait for a tick that has events.
        if(strlog != null && strlog.length()>0){         
            Request req = new Request(pCallBack.getLink(), MobStats_UpLoadLog_Action, new CallBackInterface() {

                // On failure the marked events are kept, and the next tick reloads and resends
                // them along with any new ones.
                @Override
                public void OnError(Object sender, HS2013 send, String sMsg) {
                    TztMobLog.e(TAG , "DealData:ErrorMsg=" +  sMsg);
                }
                
                @Override
                public void OnAns(Object sender, HS2013 sent, HS2013 rsent) {
                    // 测试                    
                    for (Map.Entry<String, NameValue> item : sent.mHS2013.entrySet())
                    {
                        NameValue value = item.getValue();
                        TztMobLog.e(TAG, ">>>" + value.Name  + "=" + new String(value.Value));
                    }
                         
                    for (Map.Entry<String, NameValue> item : rsent.mHS2013.entrySet())
                    {
                        NameValue value = item.getValue();
                        TztMobLog.e(TAG, "DealData:" + value.Name + "=" +  new String(value.Value));
                    }
                    
                    // 成功删除
                    DBEventHelper.getInstance(pCallBack.getApplication()).deleteMobStatsEventListBy1Label();
                    
                    //更新系统Table
                    for(sysDataState item : deviceInfoListNeedUpload){
                        // Id -1 comes from the two-argument sysDataState constructor and means the
                        // key has no row yet, so it is inserted; otherwise the stored row is
                        // overwritten with the new value.
                        if(item.id == -1){
                            dbhelp_insert_sysdata(item.lable, item.value);
                        }else{
                            dbhelp_update_sysdata(item.id, item.lable, item.value);
                        }
                    }
                }
            });    
            //AppInfo
            req.SetString("an_id", getAPP_ID());
            // isCanUpLoad refuses to upload while this flag is empty.
            req.SetString("uniqueid", TztPushHome._sPushMsgUniqueFlag);
            req.SetString("tfrom", Rc.cfg.getTfrom());
            req.SetString("cfrom", Rc.GetIns().m_sCFrom);
            req.SetString("clientversion",  Rc.GetIns().m_sUpVersion);          
            req.SetString("mobilecode", Rc.MOBILECODE);
            
            // 本次需要上传的SysData
            for(sysDataState item : deviceInfoListNeedUpload){
                // The diff is sent as extra fields named by key, e.g. net=wifi when only the
                // network changed.
                req.SetString(item.lable, item.value);
            }
            
            // 本次有效数据
            req.SetString("events", strlog);
            req.IsRetry = true;
            req.SendReq();
        }
    }
    
    /**
     * interval is in seconds: with 60 the first run fires after 5 s and then every 60,000 ms; a
     * negative value leaves any existing timer running and bLoadSucc unchanged.
     */
    private void StartRefreshTimer(int interval) {
        if(interval < 0){
            return;
        }
        
        if (RefreshTimer != null)
            CancelRefreshTimer();
        
        initTimer();
        RefreshTimer = new ServiceRefresh(0);
        m_tTimer.schedule(RefreshTimer, 1000 * 5, 1000 * interval);
        bLoadSucc = true ;
    }
    
    private void CancelRefreshTimer() {
        if (RefreshTimer != null) {
            RefreshTimer.cancel();
            RefreshTimer = null;
        }
        if (m_tTimer != null) {
            // The old Timer is cancelled and dropped. initTimer then creates a new one.
            m_tTimer.cancel();
            m_tTimer = null;
        }
    }


    private void initTimer() {
        if (m_tTimer == null) {
            // true makes the timer thread a daemon, so it does not keep the process alive.
            m_tTimer = new Timer(true);
        }
    }
    
    private boolean isCanUpLoad(){
        if(pCallBack == null){
            return false;
        }
        // Without the push unique flag no upload is made, since the request carries it as
        // uniqueid.
        if(Pub.IsStringEmpty(TztPushHome._sPushMsgUniqueFlag)){
            return false;
        }
        if(pHardNo == null){
            pHardNo = new teldaTraHardNo(pCallBack.getApplication());
        }
        boolean bWifi = pHardNo.getCurrNetWork().equals("wifi");
        // 条件
        boolean bOnlyWifiUpLoad = false;
        // Passes when Wi-Fi-only is off, or when it is on and the current network reports "wifi".
        if((pCallBack.getReadConfig41090().isOnlyWifiUpload()  && bWifi)
         ||!pCallBack.getReadConfig41090().isOnlyWifiUpload()){
            bOnlyWifiUpLoad = true;
        }
        // 是否交易时间禁止
        // Trading time is 09:00 to 16:00 inclusive on the device clock, as the start page takes it.
        Calendar calendar = Calendar.getInstance();
        // Minutes since midnight, e.g. 10:30 gives 630; with the trading-time block on, 540
        // through 960 blocks uploads, so 960 is blocked and 961 is allowed.
        int nTime = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
        boolean bTradeTimeCanUpLoad = false;
        if(!pCallBack.getReadConfig41090().isTradeTimeDisable()
         ||nTime < 540 || nTime > 960){
            bTradeTimeCanUpLoad = true;
        }
        if(bOnlyWifiUpLoad
         &&bTradeTimeCanUpLoad){
            return true;
        }
     
        return false;
    }
    
    /**
     * Runs on the timer thread; the diff is rebuilt before the upload so the request carries this
     * tick's device facts.
     */
    private class ServiceRefresh extends TimerTask {

        private int WhatToDo;
        public ServiceRefresh(int WhatToDo) {
            this.WhatToDo = WhatToDo;
        }

        @Override
        public void run() {
            
            // 是否需要更新数据
            CheckDeviceInfo();
            //上传有效日志
            upLoadData41091();
            
        }
    }
    
    /**
     * Stops the timer; unless this is called when the owner is torn down, the task keeps firing.
     */
    public void onDestroy(){
        CancelRefreshTimer();
    }
    
    //获取渠道Id 和 应用Id 
    private void getAppMeta(){
        // Missing keys give null from getString, so getAPP_ID and getCHANNEL_ID retry the lookup
        // on each call; any lookup failure is printed and the old values are kept.
        ApplicationInfo appInfo;
        try {
            // 获取应用的信息
            appInfo = pCallBack.getApplication().getPackageManager().getApplicationInfo(pCallBack.getApplication().getPackageName(),
                    PackageManager.GET_META_DATA);
            if (appInfo != null && appInfo.metaData != null) {

                // 获取应用Id和渠道号
                META_TZT_APP_ID = appInfo.metaData.getString(META_TZT_APP_ID_LABLE);
                META_TZT_CHANNEL_ID = appInfo.metaData.getString(META_TZT_CHANNEL_ID_LABLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        META_TZT_UNIQUE_ID = TztPushHome._sPushMsgUniqueFlag;
   }

    public  String getAPP_ID(){
        if(META_TZT_APP_ID == null || META_TZT_APP_ID.length()<=0){
            getAppMeta();
        }
        return META_TZT_APP_ID;
    }

    public  String getCHANNEL_ID(){
        if(META_TZT_CHANNEL_ID == null || META_TZT_CHANNEL_ID.length()<=0){
            getAppMeta();
        }
        return META_TZT_CHANNEL_ID;
    }
	
    public  String getUNIQUE_ID(){             
        return META_TZT_UNIQUE_ID;
    }

    /**
     * Builds the diff against the stored table. An empty table, as on first run, queues five
     * facts, all for insert; otherwise only provider and net are compared. Example: stored
     * provider=X and net=wifi, current net=4g gives one entry net=4g carrying that row's id, to be
     * updated after upload.
     */
    private void CheckDeviceInfo(){
        deviceInfoListNeedUpload.clear();
        
        if(pHardNo == null){
            pHardNo = new teldaTraHardNo(pCallBack.getApplication());
        }
        
        String serviceProvider = pHardNo.getServiceProvider();
        String currNetWork  =  pHardNo. getCurrNetWork();
        
        // 从数据库中查找，来决定是否有上传数据
        List<TeldaTraSysData> existsDeviceInfoListInDB = 
                DBSysDataHelper.getInstance(pCallBack.getApplication()).getSysDataInfo();
        
        // A null list, as well as an empty one, counts as first run.
        if(existsDeviceInfoListInDB == null || existsDeviceInfoListInDB.isEmpty()){
            // 首次运行
            deviceInfoListNeedUpload.add(new sysDataState(Device_ServiceProvider , serviceProvider));
            deviceInfoListNeedUpload.add(new sysDataState(Device_NetWork, currNetWork));
            deviceInfoListNeedUpload.add(new sysDataState("device", pHardNo.getphonekind()));
            deviceInfoListNeedUpload.add(new sysDataState("sysver", pHardNo.getphoneve()));
            deviceInfoListNeedUpload.add(new sysDataState("screen", Rc.GetCanvasHeight() + "*" +Rc.GetCanvasWidth()));
        }else{
        
            // 待比较的sysData
            sysDataState[] dbSysDatas =new sysDataState[2] ;
            dbSysDatas[0] =  new sysDataState(Device_ServiceProvider , serviceProvider);
            dbSysDatas[1] =  new sysDataState(Device_NetWork, currNetWork);
                    
            for(int i = 0 ;i < existsDeviceInfoListInDB.size() ; i++){
                TeldaTraSysData tempItem = existsDeviceInfoListInDB.get(i);
                for(int k = 0 ; k < dbSysDatas.length ; k++){
                    // A matching key marks the fact as seen even when the value is equal, so it is
                    // not queued again as new below.
                    if(dbSysDatas[k].getLable().equals(tempItem.getKey())){
                        dbSysDatas[k].setChecked();
                        if(!dbSysDatas[k].getValue().equals(tempItem.getValue())){
                            deviceInfoListNeedUpload.add
                                    (new sysDataState
                                            (tempItem.getId(), dbSysDatas[k].getLable(),dbSysDatas[k].getValue()));
                            // Stops checking this row against the remaining facts once one change
                            // is queued for it.
                            break;
                        }
                    }
                }
            }
            // 找出数据库中没有与之配对的项，作为新info上传
            for(int i = 0 ; i < dbSysDatas.length ; i++){
                // Facts with no stored row, such as net when only provider was saved, get id -1
                // and are inserted after upload.
                if(!dbSysDatas[i].isChecked()){
                    deviceInfoListNeedUpload.add(new sysDataState(dbSysDatas[i].getLable(), dbSysDatas[i].getValue()));  
                }
            }          
        }
            
    }
    
    private void dbhelp_insert_sysdata(String lableName, String value){
        
        TeldaTraSysData insert_item = new TeldaTraSysData(lableName, value);
        DBSysDataHelper.getInstance(pCallBack.getApplication()).addToSysDataTable(insert_item);
        TztMobLog.e("UpLoadLog", "system;" + lableName+"=" + value); 
    }
    
    private void dbhelp_update_sysdata(Long id, String lableName, String value){

        TeldaTraSysData update_item = new TeldaTraSysData(id, lableName, value);
        DBSysDataHelper.getInstance(pCallBack.getApplication()).updataSysDataTable(update_item);
        TztMobLog.e("UpLoadLog", "system;" + lableName+"=" + value + ";" + id); 
    }
    
    
    
    /**
     * 有效数据
     */

    private String getUnUpLoadLog(){
        // Loads all events, marks at most 200 with label "1" and concatenates their values with no
        // separator. With 350 stored, the first 200 are marked and sent, and all 350 are written
        // back, the other 150 unchanged. Returns "" when there are none and null if anything
        // throws.
        int i ;
        try{
            List<TeldaTraEvent> mobStatsEventInfo = 
                    DBEventHelper.getInstance(pCallBack.getApplication()).getMobStatsEventInfo();
            String strlog   = "";
             if(mobStatsEventInfo!=null && mobStatsEventInfo.size()>0){

                 // events 一次上传200条。
                 int max_upLoad = 200;
                 if(mobStatsEventInfo.size() <= max_upLoad){
                     max_upLoad = mobStatsEventInfo.size();
                 }
            
                 for(i=0; i<max_upLoad; i++){
                     TeldaTraEvent event =  mobStatsEventInfo.get(i);
                     event.setLabel("1");
                     strlog += event.getValue();
                 }
             }
            
            if(strlog != null && strlog.length() > 0){
                // Saving the label is what ties these events to the delete in the reply handler.
                DBEventHelper.getInstance(pCallBack.getApplication()).updataSysDataTable(mobStatsEventInfo);
            }
            return strlog;
        }catch (Exception e) {
            e.printStackTrace();
        }
        
        return null;
    }

    private class sysDataState{

        /**
         * -1 is the marker for "no stored row"; only the three-argument constructor sets a real
         * id.
         */
        private long id = -1 ;
        private String lable;
        private String value;
        private boolean isCheck;
        
        public sysDataState(Long id, String lable , String value){
            this.id = id;
            this.isCheck = false;
            this.lable = lable;
            this.value = value;
        }

        public sysDataState(String lable , String value){
            this.isCheck = false;
            this.lable = lable;
            this.value = value;
        }
        
        public String getLable() {
            return  lable;
        }

        public String getValue(){
            return  value;
        }
        
        public boolean isChecked(){
            return this.isCheck;
        }
        
        public void setChecked(){
            this.isCheck = true;
        } 
    } 
}
