/*
 * Records analytics events as rows in a local database and, in the background, brings up a network
 * link to send them. init waits ten seconds on a new thread. Then initLink waits for a server
 * address, builds or refreshes the link, and starts a config request. When that request succeeds,
 * its callback logs an app-start event and starts an upload request. All state is static, so the
 * page, event and close methods can be called from anywhere, but they record nothing until
 * CanAnalysis is set to true.
 */
package teldaTra;

import TztNetWork.HS2013;
import TztNetWork.Link;
import TztNetWork.LinkEventsInterface;

import android.app.Application;
import android.content.Context;

import cn.zalravel.tool.tztAddress;

import com.zalravel.android.simple.base.Rc;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import teldaTra.greendaoexample.dao.DaoEventMaster;
import teldaTra.greendaoexample.dao.DaoEventSession;
import teldaTra.greendaoexample.dao.DaoSysDataMaster;
import teldaTra.greendaoexample.dao.DaoSysDataSession;
import teldaTra.greendaoexample.dao.TeldaTraEvent;
import teldaTra.greendaoexample.util.DBEventHelper;
import teldaTra.requeststruct.tztReadConfigAction41090;
import teldaTra.requeststruct.tztUpLoadLogAction41091;

public class TeldaTraMain {

    private static TeldaTraMain instance;
    private static DaoEventMaster daoEventMaster;
    private static DaoEventSession daoEventSession;

    private static DaoSysDataMaster daoSysDataMaster;
    private static DaoSysDataSession daoSysDataSession;


    private static tztAddress m_pAddress;
    private static Application appContext;
    private static Link teldaTraLink;

    private static tztReadConfigAction41090 tztAction41090;
    private static tztUpLoadLogAction41091 tztAction41091;

    /**
     * Every save checks this flag first; while it is false, events are dropped rather than queued.
     */
    public static boolean CanAnalysis = false;
    private final static String EVENT_ID_PageIn = "s_pagein";
    private final static String EVENT_ID_PageOut = "s_pageout";

    private final static String EVENT_ID_AppStart = "s_appstart";
    public final static String EVENT_ID_AppClose = "s_appclose";
    public final static String EVENT_ID_AppCrash = "s_crashinfo";//应用异常信息统计
    public final static String EVENT_ID_Login = "s_login";
    public final static String EVENT_ID_Logout = "s_logout";
    public final static String EVENT_ID_Background = "s_background";

    /**
     * The public constructor also overwrites the shared instance that GetIns and the callbacks
     * return.
     */
    public TeldaTraMain() {
        instance = this;
    }

    public static TeldaTraMain GetIns() {
        return instance == null ? instance = new TeldaTraMain() : instance;
    }

    public static void init(Application application){
        appContext = application;
        // The delay and the network setup run on their own thread, so init returns at once.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try{
                    Thread.sleep(10000);
                }catch (InterruptedException e){
                    // An interrupted sleep is only printed, and initLink still runs afterwards.
                    e.printStackTrace();
                }
                try{
                    initLink();
                }catch (Exception E){
                    E.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Retries every 3 seconds until Rc.GetIns().m_pHqAddress is set; each retry loops in place.
     */
    private static void initLink() {
        m_pAddress = Rc.GetIns().m_pHqAddress;
        // This loop blocks only the background thread started by init, not the thread that called
        // init.
        while (m_pAddress == null){
            try{
                Thread.sleep(3000);
            }catch (InterruptedException e){
                e.printStackTrace();
            }
            m_pAddress = Rc.GetIns().m_pHqAddress;
        }
        //网络配置初始化
        if (teldaTraLink == null) {
            // First run builds the Link from the "TeldaTraMain" address list with no-op event
            // handlers; later runs only refresh that list.
            teldaTraLink = new Link(appContext, m_pAddress.GetAddressList("TeldaTraMain"), 0);
            // All link events are ignored here; requests reach the link through the callbacks
            // below.
            teldaTraLink.SetLinkEvens(new LinkEventsInterface() {
                @Override
                public void OnOtherEvent(Link pLink, int nCode) {

                }

                @Override
                public void OnDisConnected(Link pLink, String pszReason) {

                }

                @Override
                public void OnConnected(Link pLink) {

                }

                @Override
                public void OnPush(Link pLink, HS2013 pack2013) {

                }
            });
        } else {
            teldaTraLink.SetAddrList(m_pAddress.GetAddressList("TeldaTraMain"));
        }
        // The config action is built once. Its callback gives the request the shared link,
        // application, config action and instance, each read from the static fields when it is
        // called.
        if (tztAction41090 == null) {
            // 读取配置，获取数据后上传日志
            tztAction41090 = new tztReadConfigAction41090(new teldaTraCallBack() {
                @Override
                public Link getLink() {
                    return teldaTraLink;
                }

                @Override
                public Application getApplication() {
                    return appContext;
                }

                @Override
                public tztReadConfigAction41090 getReadConfig41090() {
                    return tztAction41090;
                }

                @Override
                public TeldaTraMain getTeldaTraMain() {
                    return instance;
                }

                @Override
                public void doAfterGetData() {
                    // 配置数据成功后完成日志上传的操作
                    TeldaTraMain.onEvent(appContext,EVENT_ID_AppStart,"");
                    // The upload action is created on the first successful config load and reused
                    // afterwards. A later success sends it again only while its upload has not yet
                    // succeeded.
                    if (tztAction41091 == null) {
                        tztAction41091 = new tztUpLoadLogAction41091(new teldaTraCallBack() {
                            @Override
                            public Link getLink() {
                                return teldaTraLink;
                            }

                            @Override
                            public Application getApplication() {
                                return appContext;
                            }

                            @Override
                            public tztReadConfigAction41090 getReadConfig41090() {
                                return tztAction41090;
                            }

                            @Override
                            public TeldaTraMain getTeldaTraMain() {
                                return instance;
                            }

                            @Override
                            public void doAfterGetData() {

                            }
                        });
                    }
                    if (tztAction41091 != null && !tztAction41091.isLoadSucc()) {
                        tztAction41091.createReq(true);
                    }
                }
            });
        }

        // Sends the config request unless it has already succeeded, so a second run of initLink
        // only retries a load that has not succeeded.
        if (tztAction41090 != null && !tztAction41090.isLoadSucc()) {
            tztAction41090.createReq(true);
        }
    }

    public static void onPageStart(Context content, String pageName, HashMap<String, String> pData) {
        onSaveToDB(content, EVENT_ID_PageIn, pageName, pData);
    }

    public static void onPageStart(Context content, String pageName) {
        onSaveToDB(content, EVENT_ID_PageIn, pageName);
    }

    public static void onPageEnd(Context content, String pageName, HashMap<String, String> pData) {
        onSaveToDB(content, EVENT_ID_PageOut, pageName, pData);
    }

    public static void onPageEnd(Context content, String pageName) {
        onSaveToDB(content, EVENT_ID_PageOut, pageName);
    }


    public static void onEvent(Context context, String eventID, String label, HashMap<String, String> pData) {
        onSaveToDB(context, eventID, label, pData);
    }

    public static void onEvent(Context context, String eventID, String label) {
        onSaveToDB(context, eventID, label);
    }

    /**
     * Stores the close event before onDestroy tears down the upload action.
     */
    public static void onAppClose() {
        onSaveToDB(appContext, TeldaTraMain.EVENT_ID_AppClose, "程序关闭");
        onDestroy();
    }


    /**
     * Appends each map entry to the label as ",key:value", so label "buy" with {code:1} becomes
     * "buy,code:1". HashMap gives no fixed order when there are several entries.
     */
    public static void onSaveToDB(Context context, String eventID, String label, HashMap<String, String> pData) {
        if (null != pData && pData.size() > 0) {
            Set<Map.Entry<String, String>> entries = pData.entrySet();
            for (Map.Entry<String, String> entry : entries) {
                label += "," + entry.getKey() + ":" + entry.getValue();
            }
        }
        onSaveToDB(context, eventID, label);
    }

    public static void onSaveToDB(Context context, String eventID, String label) {
        if (!CanAnalysis) {
            return;
        }
        TeldaTraEvent mobStatsEvent = new TeldaTraEvent();
        mobStatsEvent.setEvent_id(eventID);
        mobStatsEvent.setDate_time(TztMobLog.formatDataNowTime());
        // The label field is left empty; the label text travels inside the value string built
        // below.
        mobStatsEvent.setLabel("");
        if (label == null) {
            label = "";
        }
        String finalLabel = "";
        // An empty or null label gives the value "s_pagein:T:=" plus a newline, and label "home"
        // gives "s_pagein:T:=name:home" plus a newline, where T is the 14-digit time from
        // formatDataNowTime.
        if (label.length() > 0) {
            finalLabel = TztMobLog.formatDataNowTime() + ":=name:" + label;
        } else {
            finalLabel = TztMobLog.formatDataNowTime() + ":=";
        }

        mobStatsEvent.setValue(eventID + ":" + finalLabel + "\n");
        DBEventHelper.getInstance(context).addToMobStatsEventTable(mobStatsEvent);
        // Also writes the line to the log when TztMobLog.m_blog is on.
        TztMobLog.e("UpLoadLog","events;" + eventID + "=" + finalLabel);
    }



    // 获取数据库的对象
    public static DaoEventMaster getEventDaoMaster() {
        // An exception while opening the database is printed and leaves the field null. This
        // method can then return null, and it tries again on the next call.
        if (daoEventMaster == null) {
            try{
                DaoEventMaster.EventOpenHelper helper = new DaoEventMaster.EventDevOpenHelper(appContext,
                        "teldatra_greendao.db", null);
                daoEventMaster = new DaoEventMaster(helper.getWritableDatabase());
                // Both masters share one file: the one opened second gets no onCreate for its table.
                DaoEventMaster.createAllTables(daoEventMaster.getDatabase(), true);
            }catch (Exception E){
                E.printStackTrace();
            }
        }
        return daoEventMaster;
    }

    // 获取数据库的对象
    public static DaoSysDataMaster getSysDataDaoMaster() {
        if (daoSysDataMaster == null) {
            // Unlike the event master, errors while opening here are not caught and reach the
            // caller.
            DaoSysDataMaster.SysDataOpenHelper sysDataHelper = new DaoSysDataMaster.SysDataDevOpenHelper(appContext,
                    "teldatra_greendao.db", null);
            daoSysDataMaster = new DaoSysDataMaster(sysDataHelper.getWritableDatabase());
            // Passing true makes table creation skip tables that already exist, so the call does
            // no harm on an existing file.
            DaoSysDataMaster.createAllTables(daoSysDataMaster.getDatabase(), true);
        }
        return daoSysDataMaster;
    }

    public static DaoEventSession getEventDaoSession() {
        // Builds the session once. If the master cannot be opened, the session stays null and so
        // does the return value.
        if (daoEventSession == null) {
            if (daoEventMaster == null) {
                daoEventMaster = getEventDaoMaster();
            }
            if (daoEventMaster != null) {
                daoEventSession = daoEventMaster.newSession();
            }
        }
        return daoEventSession;
    }
    public static DaoSysDataSession getSysDataDaoSession() {
        if (daoSysDataSession == null) {
            if (daoSysDataMaster == null) {
                daoSysDataMaster = getSysDataDaoMaster();
            }
            // No null check is made here because getSysDataDaoMaster either returns a master or
            // throws.
            daoSysDataSession = daoSysDataMaster.newSession();
        }
        return daoSysDataSession;
    }


    /**
     * Only the upload action is torn down; the link and the config action stay in place.
     */
    public static void onDestroy() {
        if (null != tztAction41091) {
            tztAction41091.onDestroy();
        }
    }
}
