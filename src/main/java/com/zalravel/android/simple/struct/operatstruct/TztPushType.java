/*
 * Tests push message type codes against the constant codes at the end of the class, one check per
 * type. Each String overload parses its text with Pub.parseInt and passes the number to the
 * matching int overload.
 */
package com.zalravel.android.simple.struct.operatstruct;

import com.zalravel.android.simple.base.Pub;

public class TztPushType
{
    //string转int    
    public static boolean isChengJiaHuiBaoType(String sTmp)
    {
        return isChengJiaHuiBaoType(Pub.parseInt(sTmp));
    }
    public static boolean isGangGuHuTiType(String sTmp)
    {
        return isGangGuHuTiType(Pub.parseInt(sTmp));
    }
    public static boolean isXianJinTongType(String sTmp)
    {
        return isXianJinTongType(Pub.parseInt(sTmp));
    }
    
    public static boolean isXinGuShenGouType(String sTmp)
    {
        return isXinGuShenGouType(Pub.parseInt(sTmp));
    }
    
    
    
    /**
     * Each int check is a single equality with one constant; for example 22 gives true here, and
     * 23 gives false.
     */
    public static boolean isChengJiaHuiBaoType(int nType)
    {
        if ( PushType_ChengJiaHuiBaoType == nType)
        {
            return true;
        }
        return false;
    }
    
    public static boolean isGangGuHuTiType(int nType)
    {
        if ( PushType_GangGuHuTiType == nType)
        {
            return true;
        }
        return false;
    }
    
    public static boolean isXianJinTongType(int nType)
    {
        if ( PushType_XianJinTongType == nType)
        {
            return true;
        }
        return false;
    }
    
    public static boolean isXinGuShenGouType(int nType)
    {
        if ( PushType_XinGuShenGouType == nType)
        {
            return true;
        }
        return false;
    }
    
    /**
     * Codes 21, 23, 24 and 26 have constants but no check method in this class, so callers compare
     * them directly.
     */
    public static final int PushType_ZiXunOperatType =21;
    public static final int PushType_ChengJiaHuiBaoType =22;
    public static final int PushType_ZhuanZhangLiuShuiType =23;
    public static final int PushType_GeGuXiangQingType =24;
    public static final int PushType_SoftUpVersionType =26;
    public static final int PushType_GangGuHuTiType =30;
    public static final int PushType_XianJinTongType =31;
    public static final int PushType_XinGuShenGouType =32;
}
