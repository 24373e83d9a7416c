/*
 * Reacts to a broadcast by starting the message service when Rc.cfg is still null after
 * Rc.GetIns(), or otherwise asking TztPushHome for a service heartbeat when the push setting's
 * m_bAutoPushMsg is on.
 */
package ralterex.tztpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.zalravel.tool.TztLog;

import ralterex.TztPushHome;

import com.zalravel.android.simple.base.Rc;

public class tztBootCompletedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("TztPushMsg", "getAction() : " + intent.getAction());
        if (context == null) return;
        // An exception here is only logged and ends handling, so no heartbeat is attempted.
        try {
            Rc.GetIns();
            if (Rc.cfg == null) {
                TztPushHome.GetIns().startMsgService();
                return;
            }
        } catch (Exception ex) {
            TztLog.e("error", TztLog.getStackTraceString(ex));
            return;
        }
        // Rc.cfg is rechecked because the try block returns only in the null case.
        if (Rc.cfg != null && Rc.GetIns().pTztPushSetting != null && Rc.GetIns().pTztPushSetting.m_bAutoPushMsg) {
            TztPushHome.GetIns().sendMsgServiceHeart();
        }
    }
}
