/*
 * Picks and drives the app's push channel. On construction it loads three values from file slot
 * 45: the saved unique id, the MI registration id and the HW token. It then restores the server's
 * push-type mask, sorts the device into the default, HW or MI channel from its build strings, and
 * may send request 44805 through TztPushUniqueIDToken. Callers reach the single instance through
 * GetIns; checkRegisterPush, sendMsgServiceHeart and the start and stop methods then branch on
 * nNowPhoneType. The three static flags are shared with TztPushUniqueIDToken and are persisted by
 * GetPushMsgUniqueFlag and SetPushMsgUniqueFlag.
 */
package ralterex;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.telephony.TelephonyManager;

import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.YlsFile.CYlsFileBase;
import cn.zalravel.tool.widget.tztRelativeLayoutBase;

import ralterex.tztpush.tztMsgService;

import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.operatstruct.TztInitRc;

import java.util.List;

import org.json.JSONObject;

public class TztPushHome {

    public static final int PhoneType_Default = 0;
    public static final int PhoneType_HW = 1;
    public static final int PhoneType_MI = 2;

    public static final String TAG = "TztPushTag";

    private final String PUSH_VERSION = "1.01.009" + ".v20.001";
    /**
     * Sent as uniqueid in request 44805; being static, every caller reads the same value, and the
     * constructor reloads it from file only while it is empty.
     */
    public static String _sPushMsgUniqueFlag = "";
    public static String _sMIPushRegIdFlag = "";
    public static String _sHwPushTokenFlag = "";
    private static TztPushHome ins = null;
    private TztDoNotification pNotification = new TztDoNotification();
    private TztPushUniqueIDToken pTztPushParam;
    private int nNowPhoneType = PhoneType_Default;          //推送通道类型，0代表默认推送，1代表华为推送，2代表小米推送
    private boolean bPushStarted = false;    //是否已请求开启了推送
    /**
     * Only incRegTimes changes this counter and nothing resets it, so after five attempts without
     * a token continueUseMiHwPush stays false for the life of the instance.
     */
    private int nRegTimes = 0;              //注册次数
    private tztRelativeLayoutBase holder;

    //手机型号信息
    private String m_phonekind = "";

    public TztPushHome() {
        TztLog.e("TztStartUp", "TztPushHome");
        // Config must exist before the Rc.cfg.pTradeAttrSet reads below and inside
        // getTelephonyManagerInfo.
        if (Rc.cfg == null) {//提前初始化
            new TztInitRc(Pub.getApplication());
        }

        if (Pub.IsStringEmpty(_sPushMsgUniqueFlag)) {
            GetPushMsgUniqueFlag();
        }
        //初始化
        pTztPushParam = new TztPushUniqueIDToken();
        // Restores nMsgPushType from file slot 55 before the device is classified. pTztPushParam
        // must already be set here, because getTelephonyManagerInfo calls setPushStartState, which
        // dereferences it.
        pTztPushParam.getMsgPushParam();
        if (Pub.IsStringEmpty(m_phonekind)) {
            getTelephonyManagerInfo();
        }

        pNotification = new TztDoNotification();

        if (Rc.cfg.pTradeAttrSet != null &&
                Rc.cfg.pTradeAttrSet.pTztTradeAttrSetAutoPush != null) {
            if (pTztPushParam != null) {
                // pTztPushParam was created just above and getMsgPushParam does not set
                // bReq44805Succ, so the flag is false and the request goes out whenever both
                // config objects exist. Pushtype -1 means the answer can never switch channels
                // through gotoTztPhoneType, whose guard needs 0 or more.
                if (Rc.cfg.pTradeAttrSet.pTztTradeAttrSetAutoPush.isNotSupportPushType()
                        || !pTztPushParam.bReq44805Succ) {
                    pTztPushParam.setPushGuanLianUniqueIDToken("", "", "", -1, "", true); //请求44805
                }
            }
        }
    }

    /**
     * Builds the shared instance on first call; that constructor reads files and may send a
     * network request.
     */
    public static TztPushHome GetIns() {
        if (ins == null) {
            ins = new TztPushHome();
        }
        return ins;
    }

    public void startMsgService() {
        TztLog.e(TAG, "TztPushMsg TztPushHome.StartedMsgService()" + nNowPhoneType);
        startTztMsgService();
    }

    private void startTztMsgService() {
        Intent intent = new Intent();
        intent.setClass(Pub.getApplication(), tztMsgService.class);
        // From API 26 a service started from the background must use startForegroundService; older
        // releases use startService.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            Pub.getApplication().startForegroundService(intent);
        } else {
            Pub.getApplication().startService(intent);
        }
    }

    /**
     * Example: MI channel with a stored regid returns 42004; MI with an empty regid, or the
     * default channel, returns 20250.
     */
    public int getPushLoginAction() {

        if (this.isMiPhoneType() && !Pub.IsStringEmpty(_sMIPushRegIdFlag)) {
            return 42004;
        } else if (this.isHwPhoneType() && !Pub.IsStringEmpty(_sHwPushTokenFlag)) {
            return 42004;
        } else {
            return 20250;
        }
    }

    public void checkRegisterPush() {
        // MI and HW keep their channel while continueUseMiHwPush allows it, each call counting one
        // attempt. Once five attempts pass without a token, or on the default channel, it starts
        // tztMsgService if no instance is live.
        if (isMiPhoneType() && this.continueUseMiHwPush()) {
            incRegTimes();
        } else if (this.isHwPhoneType() && continueUseMiHwPush()) {
            initHuaweiPush(Pub.getApplication());//华为推送，需要再次注册
            incRegTimes();
        } else {
            if (tztMsgService.getIns() == null) {
                Intent intent = new Intent();
                intent.setClass(Pub.getApplication(), tztMsgService.class);
                Pub.getApplication().startService(intent);
            }
        }
    }

    public void googleRegisterPush() {
        if (tztMsgService.getIns() == null && Pub.getApplication() != null) {
            Intent intent = new Intent();
            intent.setClass(Pub.getApplication(), tztMsgService.class);
            Pub.getApplication().startService(intent);
        }
    }

    public void sendMsgServiceHeart() {
        // Until request 44805 has been answered, every channel takes the restart path. After
        // success, the default channel sends a heartbeat to the live tztMsgService, or starts it
        // if none exists.
        if (!pTztPushParam.bReq44805Succ) {
            setPushStartState(false);
            startMsgService();
        } else {
            if (isMiPhoneType()) {
            } else if (isHwPhoneType()) {
                initHuaweiPush(Pub.getApplication());
            } else {
                if (tztMsgService.getIns() != null) {
                    tztMsgService.getIns().setHeart("sendMsgServiceHeart()");
                } else {
                    setPushStartState(false);
                    startMsgService();
                }
            }
        }
    }

    public void stopMsgService() {
        if (isMiPhoneType()) {
        } else if (isHwPhoneType()) {
        }
        if (tztMsgService.getIns() != null) {
            tztMsgService.getIns().onDestroy();
        }
        TztLog.e(TAG, "TztPushMsg TztPushHome.stopMsgService()");
    }

    public void restartMsgService(int nOldPhoneType) {
    }

    public void setPushStartState(boolean bPushStarted) {
        this.bPushStarted = bPushStarted;
        // Clearing the state also clears bReq44805Succ, so the next sendMsgServiceHeart restarts
        // the service.
        if (!this.bPushStarted) {
            pTztPushParam.bReq44805Succ = false;
        }
    }

    private void incRegTimes() {
        nRegTimes++;
    }

    /**
     * Worked case: with an empty token, nRegTimes 0 through 4 return true and 5 returns false. A
     * stored token returns true however many attempts were made, and the default channel returns
     * false.
     */
    private boolean continueUseMiHwPush() {
        if (isMiPhoneType()) {
            if (!Pub.IsStringEmpty(_sMIPushRegIdFlag)) {
                return true;
            } else if (Pub.IsStringEmpty(_sMIPushRegIdFlag) && nRegTimes < 5) {
                return true;
            } else {
                return false;
            }
        } else if (isHwPhoneType()) {
            if (!Pub.IsStringEmpty(_sHwPushTokenFlag)) {
                return true;
            } else if (Pub.IsStringEmpty(_sHwPushTokenFlag) && nRegTimes < 5) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    public boolean isHwPhoneType() {
        return nNowPhoneType == PhoneType_HW ? true : false;
    }

    public boolean isMiPhoneType() {
        return nNowPhoneType == PhoneType_MI ? true : false;
    }

    public boolean isTztPhoneType() {
        return nNowPhoneType == PhoneType_Default ? true : false;
    }

    public void setDefaultTztPhoneType() {
        nNowPhoneType = PhoneType_Default;
    }

    public int getNowPhoneType() {
        return nNowPhoneType;
    }

    public void setHolder(tztRelativeLayoutBase holder) {
        this.holder = holder;
    }

    public tztRelativeLayoutBase getHolder() {
        return this.holder;
    }

    public TztDoNotification getNotification() {
        return pNotification;
    }

    public TztPushUniqueIDToken getTztPushParam() {
        return pTztPushParam;
    }

    /**
     * Reads the MI app id, key and secret from string resources and registers them with the stored
     * regid as push type 2. The request runs on a new TztPushUniqueIDToken, so its success flag is
     * set on that object, not on pTztPushParam.
     */
    public void setMiPushGuanLianUniqueIDToken() {
        String miAppID, miAppKey, miAppSecret;

        miAppID = Pub.getApplication().getResources().
                getString(Pub.getStringID(Pub.getApplication(), "tzt_mipush_app_id"));
        miAppKey = Pub.getApplication().getResources().
                    getString(Pub.getStringID(Pub.getApplication(), "tzt_mipush_app_key"));
        miAppSecret = Pub.getApplication().getResources().
                    getString(Pub.getStringID(Pub.getApplication(), "tzt_mipush_app_secret"));

        TztPushUniqueIDToken tztPushUniqueIDToken = new TztPushUniqueIDToken();
        tztPushUniqueIDToken.setPushGuanLianUniqueIDToken(
                    miAppID,//app id
                    miAppKey,//app key
                    miAppSecret,//appsecret
                    2,//push type
                    _sMIPushRegIdFlag,//device token
                    true);
    }

    /**
     * Same as the MI variant, but with HW resources, push type 1 and the stored HW token.
     */
    public void setHwPushGuanLianUniqueIDToken() {
        String hwAppID, hwAppKey, hwAppSecret;

        hwAppID = Pub.getApplication().getResources().
                getString(Pub.getStringID(Pub.getApplication(), "tzt_hwpush_app_id"));
        hwAppKey = Pub.getApplication().getResources().
                getString(Pub.getStringID(Pub.getApplication(), "tzt_hwpush_app_key"));
        hwAppSecret = Pub.getApplication().getResources().
                getString(Pub.getStringID(Pub.getApplication(), "tzt_hwpush_app_secret"));

        TztPushUniqueIDToken tztPushUniqueIDToken = new TztPushUniqueIDToken();
        tztPushUniqueIDToken.setPushGuanLianUniqueIDToken(
                    hwAppID,//app id
                    hwAppKey,//app key
                    hwAppSecret,//appsecret
                    1,//push type
                    _sHwPushTokenFlag,//device token
                    true);
    }

    /**
     * Looks through at most 100 running services for an exact class-name match; an empty list or a
     * SecurityException yields false.
     */
    public boolean isServiceRunning(Context context,String classname) {
        boolean isRunning = false;
        try{
            ActivityManager activityManager = (ActivityManager)(context.getSystemService(Context.ACTIVITY_SERVICE));
            List<ActivityManager.RunningServiceInfo> runServiceList = activityManager.getRunningServices(100);
            if(runServiceList.size()<=0){

                return isRunning;
            }
            for(int i=0;i<runServiceList.size();i++){

                if(runServiceList.get(i).service.getClassName().equals(classname)){

                    isRunning = true;
                    break;
                }
            }
        }catch (SecurityException e){
            e.printStackTrace();
        }

        return isRunning;
    }

    /**
     * Joins model, build id, display, product and fingerprint with commas into m_phonekind, then
     * picks the channel. The result lives in m_phonekind and nNowPhoneType, and the method returns
     * null. Nothing changes when the telephony service is unavailable.
     */
    public String getTelephonyManagerInfo() {
        try {
            TelephonyManager telephonyManager= (TelephonyManager) Pub.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
            if(telephonyManager != null)
            {
                m_phonekind = android.os.Build.MODEL;
                m_phonekind += "," + android.os.Build.ID;
                m_phonekind += "," + android.os.Build.DISPLAY;
                m_phonekind += "," + android.os.Build.PRODUCT;
                m_phonekind += "," + android.os.Build.FINGERPRINT;

                TztLog.e(TAG, "TztPushMsg>>phonekind=" + m_phonekind);

                if(m_phonekind != null)
                {
                    // Resets the start state, and with it bReq44805Succ, before the channel may
                    // change.
                    setPushStartState(false);
                    // Tokens are matched as substrings of the whole string, so "HW" can match
                    // inside any of the five fields; the bare "MI" token matches only at the start
                    // of the model. MI is tested first and wins when both
                    // match. If pTradeAttrSet is null, the exception is caught and nNowPhoneType
                    // keeps its previous value.
                    m_phonekind = m_phonekind.toUpperCase();
                    //MIUI或者XIAOMI或者HONGMI小米手机
                    if (Rc.cfg.pTradeAttrSet.pTztTradeAttrSetAutoPush.isSupportMiPushType() && (tztAndtoidRomUtil.isMIUI() || m_phonekind.contains("XIAOMI") || m_phonekind.contains("HONGMI") || m_phonekind.startsWith("MI"))) {
                        nNowPhoneType = PhoneType_MI;
                    }else if (Rc.cfg.pTradeAttrSet.pTztTradeAttrSetAutoPush.isSupportHwPushType() && (tztAndtoidRomUtil.isEMUI() || m_phonekind.contains("HUAWEI") || m_phonekind.contains("HW") || m_phonekind.contains("PLK") || m_phonekind.contains("EMUI"))) {
                        nNowPhoneType = PhoneType_HW;
                    } else {
                        // Also reached when tokens match but that channel's support flag is off.
                        nNowPhoneType = PhoneType_Default;
                    }

                    TztLog.e(TAG, "TztPushMsg getTelephonyManagerInfo.nNowPhoneType=" + nNowPhoneType);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Loads the JSON written by SetPushMsgUniqueFlag. regid and hwtoken are read only when
     * uniqueid is present. A uniqueid over 64 characters is blanked, yet the other two are still
     * read. A JSON error blanks all three, while a missing file or empty content leaves them as
     * they were.
     */
    public void GetPushMsgUniqueFlag() {
        try {
            CYlsFileBase cYlsFileBase = new CYlsFileBase(45, false);
            byte[] bSaveBuffer = cYlsFileBase.readBytes();
            cYlsFileBase.close();
            if (bSaveBuffer == null || bSaveBuffer.length <= 0) {
                return;
            }
            String sValueBuffer = new String(bSaveBuffer);
            if (sValueBuffer.length() <= 0) {
                return;
            }

            try {
                JSONObject jsonObject = new JSONObject(sValueBuffer);
                if (jsonObject.has("uniqueid")) {
                    _sPushMsgUniqueFlag = jsonObject.getString("uniqueid");
                    if (_sPushMsgUniqueFlag.length() > 64) {
                        _sPushMsgUniqueFlag = "";
                    }
                    if (jsonObject.has("regid")) {
                        _sMIPushRegIdFlag = jsonObject.getString("regid");
                    }
                    if (jsonObject.has("hwtoken")) {
                        _sHwPushTokenFlag = jsonObject.getString("hwtoken");
                    }
                }
            } catch (Exception e) {
                _sPushMsgUniqueFlag = "";
                _sMIPushRegIdFlag = "";
                _sHwPushTokenFlag = "";
                e.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Writes all three static flags together in the format GetPushMsgUniqueFlag parses,
     * overwriting slot 45; errors are only printed.
     */
    public void SetPushMsgUniqueFlag() {
        try {
            CYlsFileBase cYlsFileBase = new CYlsFileBase(45, true);

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uniqueid", _sPushMsgUniqueFlag);
            jsonObject.put("regid",_sMIPushRegIdFlag);
            jsonObject.put("hwtoken",_sHwPushTokenFlag);

            cYlsFileBase.wrireString(jsonObject.toString());
            cYlsFileBase.close();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initHuaweiPush(Context context) {
    }
}
