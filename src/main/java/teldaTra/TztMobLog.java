/*
 * Wraps Android logging behind one switch, m_blog, and prefixes each message with the clock time.
 * It also formats the current time as a compact timestamp for event records.
 */
package teldaTra;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class TztMobLog {
    public static boolean m_blog = true;
    public static String m_strLog ="";
    public static void e(String tag, String text) {
        if (m_blog) {
            Log.e(tag, formatstrLog(tag, text));
        }
    }

    public static void i(String tag, String text) {
        if (m_blog) {
            Log.i(tag, formatstrLog(tag, text));
        }
    }

    public static void w(String tag, String text) {
        if (m_blog) {
            Log.w(tag, formatstrLog(tag, text));
        }
    }

    public static void d(String tag, String text) {
        if (m_blog) {
            Log.d(tag, formatstrLog(tag, text));
        }
    }

    public static void v(String tag, String text) {
        if (m_blog) {
            Log.v(tag, formatstrLog(tag, text));
        }
    }

    /**
     * Returns the full printed trace, or an empty string for null.
     */
    public static String getStackTraceString(Throwable tr) {
        if (tr != null) {
            StringWriter writer = new StringWriter();
            PrintWriter printWriter = new PrintWriter(writer);
            tr.printStackTrace(printWriter);
            return writer.toString();
        } else {
            return "";
        }
    }

    /**
     * The tag only decides whether anything is printed: a null tag logs an empty string. Otherwise
     * the text gets a "[hh:mm:ss]" prefix in 12-hour time, for example "[03:05:09]ready".
     */
    private static String formatstrLog(String tag, String text) {
        if (tag == null) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("[hh:mm:ss]");
        return sdf.format(new Date()) + text;
    }

    /**
     * Returns 14 digits, from year to second in 24-hour time, and falls back to an empty string if
     * formatting throws.
     */
    public static String formatDataNowTime(){
        try {
            SimpleDateFormat formatter = new SimpleDateFormat ("yyyyMMddHHmmss");
            Date curDate = new Date(System.currentTimeMillis());
            return formatter.format(curDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return  "";
    }
}
