package cn.zalravel.tool;

import android.util.Log;

/**
 * The app's log: writes through android.util.Log and keeps the text of the session's log lines
 * in m_strLog (cleared by Rc.ClearTztLog).
 */
public class TztLog {
    public static String m_strLog = "";

    private static void keep(String tag, String msg) {
        m_strLog += tag + ": " + msg + "\n";
        if (m_strLog.length() > 65536) {
            m_strLog = m_strLog.substring(m_strLog.length() - 32768);
        }
    }

    public static void e(String tag, String msg) {
        keep(tag, msg);
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, byte[] data) {
        e(tag, msg + (data == null ? "null" : new String(data)));
    }

    public static void i(String tag, String msg) {
        keep(tag, msg);
        Log.i(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        keep(tag, msg);
        Log.d(tag, String.valueOf(msg));
    }

    public static void v(String tag, String msg) {
        keep(tag, msg);
        Log.v(tag, String.valueOf(msg));
    }

    public static String getStackTraceString(Throwable tr) {
        return Log.getStackTraceString(tr);
    }
}
