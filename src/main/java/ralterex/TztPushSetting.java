/*
 * Holds the user's push notification preferences, filled from file slot 26 when constructed and
 * written back by SetInfoCenterSetting as JSON with seven keys. bInPushTime compares the current
 * clock with the begin and end strings, each holding hours followed by two minute digits.
 */
package ralterex;

import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.YlsFile.CYlsFileBase;

import com.zalravel.android.simple.base.Pub;

import java.util.Calendar;

import org.json.JSONObject;

public class TztPushSetting
{
    public boolean m_bAutoPushMsg = true;
    public boolean m_bPushOnlyWify=false;
    public String m_sPushBeginDate;
    public String m_sPushEndDate;
    public boolean m_bNoticeWithSound=true;
    public boolean m_bNoticeWithShake=false;
    public int m_nPushTimeSpan = 5;

    public TztPushSetting(boolean bAutoPushMsg)
    {
        // The argument is only a default: a stored autopushmsg value read by GetInfoCenterSetting
        // replaces it.
        m_bAutoPushMsg = bAutoPushMsg;
        GetInfoCenterSetting();
    }

    //检查当前时间是否在推送时间段内
    private boolean bInPushTime()
    {
        //现在时间
        Calendar calendar= Calendar.getInstance();
        int nHour = calendar.get(Calendar.HOUR_OF_DAY);
        int nMinutes = calendar.get(Calendar.MINUTE);

        int nBeginDateHour = -1;
        int nBeginDateMinutes = -1;
        int nEndDateHour = -1;
        int nEndDateMinutes = -1;

        if (!Pub.IsStringEmpty(m_sPushBeginDate) && m_sPushBeginDate.length() >= 3)
        {
            // The last two characters are minutes and the rest are hours: "830" gives 8:30 and
            // "2015" gives 20:15. Strings shorter than three characters keep -1 and take the
            // fallback below.
            nBeginDateHour = Pub.parseInt(m_sPushBeginDate.substring(0, m_sPushBeginDate.length() - 2));
            nBeginDateMinutes = Pub.parseInt(m_sPushBeginDate.substring(m_sPushBeginDate.length() - 2, m_sPushBeginDate.length()));
        }

        //数据为空或者时间不对
        if (Pub.IsStringEmpty(m_sPushBeginDate) || nBeginDateHour < 0 || nBeginDateMinutes < 0)
        {
            // Fallback window runs from 8:00 to 20:00.
            nBeginDateHour = 8;
            nBeginDateMinutes = 0;
        }

        if (!Pub.IsStringEmpty(m_sPushEndDate) && m_sPushEndDate.length() >= 3)
        {
            nEndDateHour = Pub.parseInt(m_sPushEndDate.substring(0, m_sPushEndDate.length() - 2));
            nEndDateMinutes = Pub.parseInt(m_sPushEndDate.substring(m_sPushEndDate.length() - 2, m_sPushEndDate.length()));
        }

        //数据为空或者时间不对
        if (Pub.IsStringEmpty(m_sPushEndDate) || nEndDateHour < 0 || nEndDateMinutes < 0)
        {
            nEndDateHour = 20;
            nEndDateMinutes = 0;
        }


        // Both ends are inclusive: with the fallback window, 8:00 and 20:00 are in range, but 7:59
        // and 20:01 are not.
        if (nHour < nBeginDateHour || (nHour == nBeginDateHour && nMinutes < nBeginDateMinutes))
        {
            return false;
        }
        else if (nHour > nEndDateHour || (nHour == nEndDateHour && nMinutes > nEndDateMinutes))
        {
            return false;
        }

        return true;
    }

    public void SetInfoCenterSetting()
    {
        try
        {
            CYlsFileBase ylfChartDiffSet = new CYlsFileBase(26, true);

            JSONObject jsonObject = new JSONObject();

            jsonObject.put("autopushmsg", m_bAutoPushMsg);
            jsonObject.put("pushonlywify", m_bPushOnlyWify);
            jsonObject.put("noticewithsound", m_bNoticeWithSound);
            jsonObject.put("noticewithshake", m_bNoticeWithShake);
            jsonObject.put("pushtimespan", m_nPushTimeSpan);
            // A null date string makes JSONObject.put drop the key, so it reads back as absent and
            // the field stays null.
            jsonObject.put("pushbegindate", m_sPushBeginDate);
            jsonObject.put("pushenddate", m_sPushEndDate);

            ylfChartDiffSet.wrireBytes(jsonObject.toString().getBytes());
            ylfChartDiffSet.close();
        }
        catch (Exception e)
        {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
    }

    /**
     * Each key is optional, and a missing key keeps the field's current value. An exception stops
     * the remaining keys, keeps those already applied and is not logged.
     */
    public void GetInfoCenterSetting()
    {
        try
        {
            CYlsFileBase ylfArbitrationBillList = new CYlsFileBase(26, false);
            byte[] bSaveBuffer = ylfArbitrationBillList.readBytes();

            ylfArbitrationBillList.close();

            if (null == bSaveBuffer || bSaveBuffer.length <= 0)
            {
                return;
            }

            String sValueBuffer = new String(bSaveBuffer);

            if (Pub.IsStringEmpty(sValueBuffer))
            {
                return;
            }
            JSONObject jsonObject = new JSONObject(sValueBuffer);
            if(jsonObject.has("autopushmsg"))
            {
                m_bAutoPushMsg = jsonObject.getBoolean("autopushmsg");
            }

            if(jsonObject.has("pushonlywify"))
            {
                m_bPushOnlyWify = jsonObject.getBoolean("pushonlywify");
            }

            if(jsonObject.has("noticewithsound"))
            {
                m_bNoticeWithSound = jsonObject.getBoolean("noticewithsound");
            }

            if(jsonObject.has("noticewithshake"))
            {
                m_bNoticeWithShake = jsonObject.getBoolean("noticewithshake");
            }

            if(jsonObject.has("pushtimespan"))
            {
                m_nPushTimeSpan = jsonObject.getInt("pushtimespan");
            }

            if(jsonObject.has("pushbegindate"))
            {
                m_sPushBeginDate = jsonObject.getString("pushbegindate");
            }

            if(jsonObject.has("pushenddate"))
            {
                m_sPushEndDate = jsonObject.getString("pushenddate");
            }
        }
        catch (Exception e)
        {
        }
    }
}
