/*
 * Sorts numeric page numbers into groups by fixed lists and ranges: quote pages, pages behind the
 * ordinary, margin, margin PT, options, futures or Hong Kong trade logins, date-range pages, trade
 * tables, and pages tied to a web version check. CheckToLoginPage combines these tests with the
 * static login flags in Rc to choose the page actually shown. That result is the requested page
 * itself, the page returned when the matching login flag is false (2050, 4020, 4058, 4791 or
 * 17997), or another page such as 1608, 1961, 2001, 2116 or 3012. getRZRQLoginByPageType is its
 * margin branch, and both can clear Rc login flags as a side effect. The class keeps no state of
 * its own.
 */
package com.zalravel.android.simple.struct.operatstruct;

import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.layout.commomlayout.TztGridListLayout;

public class TztPageTypeCheck
{
    /**
     * Returns true for the listed pages and, through the default branch, for every page
     * getActionWithStockHqIndex accepts, so the index set is part of this one; for example 1001 is
     * not listed here but still yields true, and 50523 appears in both lists.
     */
    public static boolean getActionWithStockHq(int nPageNo)
    {
        switch (nPageNo)
        {
            case 1002:
            case 1003:
            case 1020:
            case 1021:
            case 1024:
            case 1025:
            case 1540:
            case 1541:
            case 1587:
            case 1588:
            case 1107:
            case 1208:
            case 1505:
            case 1511:
            case 1518:
            case 1621:
            case 1627:
            case 1637:
            case 1946:
            case 1995:
            case 2118:
            case 50523:
            case 1243:
            case 1244:
            case 1245:
            case 1246:
            case 1247:
            case 1248:
            case 1249:
            case 1250:
            case 1251:
            case 1252:
            case 1253:
            case 1254:
            case 1255:
            case 1256:
            case 1257:
            case 1258:
            case 1599:
            case 1600:
            case 1601:
            case 1602:
            case 1603:
            case 1604:
            case 1605:
            case 1606:
            case 1607:
            {
                return true;
            }
            default:
            {
                if ( getActionWithStockHqIndex( nPageNo))
                {
                    return true;
                }
                break;
            }
        }
        return false;
    }
    
    /**
     * Plain membership test over a fixed list; any page not listed, including zero or a negative
     * number, reaches default and yields false.
     */
    public static boolean getActionWithStockHqIndex(int nPageNo)
    {
        switch (nPageNo)
        {
            case 1001:
            case 1516:
            case 50523:
            case 1171:
            case 1172:
            case 1173:
            case 1174:
            case 1175:
            case 1176:
            case 1177:
            case 1178:
            case 1179:
            case 1180:
            case 1187:
            case 1188:
            case 1189:
            case 1190:
            case 1191:
            case 1193:
            case 1194:
            case 1195:
            case 1196:
            case 1197:
            case 1198:
            case 1199:
            case 1205:
            case 1206:
            case 1207:
            {
                return true;
            }
            default:
            {
                break;
            }
        }
        return false;
    }
    
    /**
     * Decides whether a page needs the ordinary trade login. With loginstate 1 it also accepts
     * 2050, 4020 and any page with a non-empty grid string. With loginstate 0 it also accepts the
     * broker-specific pages below. CheckToLoginPage passes 0 and tests this before the margin,
     * options and futures checks; its branch asks for the margin or futures login itself.
     */
    public static boolean getActionWithJYLogin(int nPageNo, int loginstate)
    {
        //判断该页面里面是否配置了密码框的功能
        if ( 1 == loginstate)
        {
            if ( 2050 == nPageNo || 4020 == nPageNo
                    || !Pub.IsStringEmpty(TztGridListLayout.getGridString(nPageNo, true)) ) 
            {
                return true;
            }
        }
        
        // The range tests below apply whatever loginstate is; for example 3000 returns true at the
        // first range, while 4912 fails the third test and goes on to the later checks.
        if (( nPageNo > 2100) && ( nPageNo < 3900))
        {
            return true;
        }
        
        if (( nPageNo > 4200) && ( nPageNo < 4600))
        {
            return true;
        }
        
        // Page 4912 is left out here and getActionWithRZRQLogin accepts it, so CheckToLoginPage
        // sends that page down its margin branch.
        if (( nPageNo >= 4200) && ( nPageNo < 10000) && ( nPageNo != 4912))
        {
            return true;
        }
        
        if (( nPageNo >= 4770) && ( nPageNo < 4790))
        {
            return true;
        }
        
        // Pages above 12300 are decided by getActionWithNewTradeLogin's range and exclusions
        // before any broker-specific list is consulted.
        if (getActionWithNewTradeLogin( nPageNo))
        {
            return true;
        }
        
        if (0 == loginstate)
        {
            // Only one of these branches runs, chosen by Rc.cfg.QuanShangID, and a page that its
            // branch does not match ends in false.
            if (( 2700 == Rc.cfg.QuanShangID) || ( 2702 == Rc.cfg.QuanShangID))
            {
                switch (nPageNo)
                {
                    case 1609:
                    case 1612:
                    case 1614:
                    case 1616:
                    case 1617:
                    case 1618:
                    case 1619:
                    {
                        return true;
                    }
                    default:
                    {
                        return false;
                    }
                }
            }
            else if (( 2701 == Rc.cfg.QuanShangID) || ( 2302 == Rc.cfg.QuanShangID))
            {
                if (( 10601 == nPageNo) || ( 10602 == nPageNo))
                {
                    return true;
                }
            }
            else if (( 1200 == Rc.cfg.QuanShangID) || ( 1201 == Rc.cfg.QuanShangID))
            {
                switch (nPageNo)
                {
                    case 1071:
                    case 1072:
                    case 1063:
                    case 1064:
                    case 1065:
                    case 1066:
                    case 1067:
                    {
                        return true;
                    }
                    default:
                    {
                        return false;
                    }
                }
            }
            else if (( 1100 == Rc.cfg.QuanShangID) || ( 3002 == Rc.cfg.QuanShangID))
            {
                // For these two brokers page 1518 needs trade login only while Rc.MOBILECODE is
                // empty, and page 2118 needs it in every case.
                if (( Rc.MOBILECODE.equals("") && 1518 == nPageNo) || 2118 == nPageNo)
                {
                    return true;
                }
            }
            else if (( 2303 == Rc.cfg.QuanShangID) || ( 2003 == Rc.cfg.QuanShangID))
            {
                if ( 1962 == nPageNo)
                {
                    return true;
                }
            }
            else if ( 4100 == Rc.cfg.QuanShangID)
            {
                if ( 1287 == nPageNo)
                {
                    return true;
                }
            }
            else if ( Rc.cfg.pPageAttrSet.bIsGeneralEdition())
            {
                if ( nPageNo == 1966)
                {
                    return true;
                }
            }
        }
        return false;
    }
    
    /**
     * True for pages 12301 to 99999 outside 17601 to 17998 (the options range) and not 15031,
     * 15032, 50501 or 65534; for example 17700 gives false, 18000 gives true, and 15031 gives
     * false here because getActionWithRZRQLogin accepts it.
     */
    public static boolean getActionWithNewTradeLogin( int nPageNo)
    {
        if (( nPageNo > 12300) && ( nPageNo < 100000))
        {
            if (( nPageNo <= 17600) || ( nPageNo >= 17999))
            {
                if (( nPageNo != 15031) && ( nPageNo != 50501) && ( nPageNo != 15032)
                        && ( nPageNo != 65534) && ( nPageNo != 65534))
                {
                    return true;
                }
            }
        }
        return false;
        
    }
    /**
     * Margin pages are 4000 to 4199 except 4020, plus 4912, 15031 and 15032; 4020 is the page
     * CheckToLoginPage returns when margin login is missing, and getActionWithJYLogin accepts it
     * only with loginstate 1.
     */
    public static boolean getActionWithRZRQLogin(int nPageNo)
    {
        if (( nPageNo >= 4000) && ( nPageNo < 4200) && ( nPageNo != 4020))
        {
            return true;
        }
        
        if (( nPageNo == 4912) || ( nPageNo == 15031) || ( nPageNo == 15032)
                || ( nPageNo == 4081))
        {
            return true;
        }
        return false;
    }
    
    /**
     * Only page 4026 can need the margin PT login, and only when m_nGuiTaiType is 0 or the broker
     * ID is 1900; getRZRQLoginByPageType returns 4058 for it while Rc.isTradeRZRQPTLogined is
     * false.
     */
    public static boolean getActionWithRZRQPTLogin(int nPageNo)
    {
        if ( nPageNo == 4026)
        {
            if (( 0 == Rc.cfg.m_nGuiTaiType) || ( 1900 == Rc.cfg.QuanShangID))
            {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Futures pages are 4790 to 4889; each of them also lies in getActionWithJYLogin's range of
     * 4200 to 9999, so CheckToLoginPage asks for the ordinary login first.
     */
    public static boolean getActionWithFuturesLogin( int nPageNo)
    {
        if (( nPageNo >= 4790) && ( nPageNo < 4890))
        {
            return true;
        }
        
        return false;
        
    }
    
    /**
     * Hong Kong pages 16000 to 16499 also pass getActionWithNewTradeLogin, so CheckToLoginPage
     * handles them in its ordinary-trade branch, where the Hong Kong account check sits.
     */
    static public boolean getActionWithHKStockLogin(int nPageNo)
    {
        if (( nPageNo >= 16000) && ( nPageNo < 16500))
        {
            return true;
        }
        return false;
    }
    
    /**
     * Options pages are 17601 to 17998 except 17997, plus 10120; 17997 is the page
     * CheckToLoginPage returns when options login is missing, so that page does not count as an
     * options page itself.
     */
    static public boolean getActionWithGGQQLogin(int nPageNo)
    {
        if (( nPageNo >= 17601) && ( nPageNo < 17999))
        {
            if ( 17997 == nPageNo)
            {
                return false;
            }
            return true;
        }
        else if ( 10120 == nPageNo)
        {
            return true;
        }
        return false;
    }
    
    public static boolean getActionWithSelectDate(int nPageNo)
    {
        // The result depends on the shared PARAM_DATE_TYPR value in TztDealPassParam as well as on
        // nPageNo: when it parses to 1 or 2, every page counts as a date-range page.
        String DATA_TYPR = TztDealPassParam.GetParam( "PARAM_DATE_TYPR", false);
        int nDateType = Pub.parseInt( DATA_TYPR );
        if (( 1 == nDateType) || ( 2 == nDateType))
        {
            return true;
        }
        switch (nPageNo)
        {
            //把所有选择日期的功能号放在这儿
            case 2121:
            case 2123:
            case 2124:
            case 2125:
            case 2137:
            case 2141:
            case 2153:
            case 2154:
            case 2155:
            case 2520:
            case 2521:
            case 2623:
            case 2626:
            case 2655:
            case 3505:
            case 3506:
            case 4018:
            case 4027:
            case 4028:
            case 4029:
            case 4030:
            case 4034:
            case 4039:
            case 4040:
            case 4050:
            case 4055:
            case 4057:
            case 4059:
            case 4079:
            case 4080:
            case 4081:
            case 4093:
            case 4094:
            case 4217:
            case 4257:
            case 4258:
            case 4720:
            case 4721:
            case 4799:
            case 12384:
            case 12385:
            case 12850:
            case 12851:
            case 17625:
            case 17626:
            case 17627:
            case 17655:
            case 17660:
            case 17661:
            case 17662:
            case 17663:
            case 17683:
            case 17684:
            case 65534:
            case 65535: {
                return true;
            }
            case 4031:
            {
                // Page 4031 needs a date range only when m_nGuiTaiType is something other than 0
                // or 1.
                if (( Rc.cfg.m_nGuiTaiType == 0) || ( Rc.cfg.m_nGuiTaiType == 1))
                {
                    return false;
                }
                return true;
            }
            default:
            {
                return ( Rc.cfg.m_nGuiTaiType == 2) && ( nPageNo == 2141);
            }
        }
    }
    
    //检查跳转到登录页面
    public static int CheckToLoginPage( int nPageNo, boolean bLoginPage, boolean bCheckDate)
    {
        // Refreshes the web trade login state first, so the Rc login flags read below are current.
        Rc.GetIns().CheckWebJyLogined();
        
        // The mapping applies only on a phone without m_bUIInterface; otherwise the requested page
        // is returned unchanged.
        if ( Rc.cfg.IsPhone && !Rc.cfg.m_bUIInterface)
        {	
            // Pages that need no login return themselves, with two exceptions: page 1000 after the
            // first run for brokers 1200 to 1299 goes to 1961, and for broker 2102 page 1632
            // without Rc.isPWChecked falls out of this branch and gets 2001.
            if (Rc.getActionWithoutLogin(nPageNo))
            {
                if (( nPageNo == 1000) && ( 0 < Rc.GetIns().m_nRunCount)
                        && ( ( Rc.cfg.QuanShangID >= 1200) && ( Rc.cfg.QuanShangID < 1300)))
                {
                    return 1961;
                }
                if (( Rc.cfg.QuanShangID != 2102) || Rc.isPWChecked || ( nPageNo != 1632))
                {
                    return nPageNo;
                }
            }
            else if (Rc.isPWChecked)
            {
                // Reached only when Rc.isPWChecked is true; a page that needs a login while it is
                // false gets 2001 instead.
                if ( getActionWithJYLogin( nPageNo, 0))
                {
                    // With Jy_Rzrq_Login_Type 1, ordinary and margin sessions exclude each other:
                    // an ordinary-trade page clears the margin flag, showing a toast if it was
                    // set, and an active margin PT login also clears the ordinary flag;
                    // getRZRQLoginByPageType does the reverse.
                    if( 1 == Rc.cfg.Jy_Rzrq_Login_Type )
                    {
                        if( Rc.isTradeRZRQPTLogined )
                        {
                            Rc.isTradeRZRQPTLogined = false;
                            //清除当前登录信息
                            Rc.isTradeLogined = false;
                        }
                        if( Rc.isTradeRZRQLogined)
                        {
                            Rc.GetIns().showToast("融资融券交易已退出.");
                            
                        }
                        
                        Rc.isTradeRZRQLogined =  false;
                    }
                    
                    // Stores the requested page with TztGotoFunction.Set before returning 2050;
                    // for example page 4800 with no login gives 2050 first, and after ordinary
                    // login it gives 4791 until the futures flag is set.
                    if (!Rc.isTradeLogined)
                    {
                        TztGotoFunction.Set(nPageNo);
                        return 2050;
                    }
                    
                    // The ordinary login is tested first, then margin, then futures, so a page
                    // that needs several logins asks for them in that order.
                    if( getActionWithRZRQLogin( nPageNo) && !Rc.isTradeRZRQLogined )
                    {
                        return 4020;
                    }
                    // The futures pages (4790-4889) lie in the range above too and need the futures
                    // login 4791 as well.
                    if( getActionWithFuturesLogin( nPageNo) && !Rc.isTradeFuturesLogined )
                    {
                        return 4791;
                    }
                    
                    // A date-range page returns itself only when PARAM_DATE_BEGIN has exactly 8
                    // characters; a shorter or longer value falls through to 2116 at the end. When
                    // bCheckDate is false the 3004 and Hong Kong checks below are tried instead.
                    if( getActionWithSelectDate( nPageNo) && bCheckDate)
                    {
                        String begin = TztDealPassParam.GetParam( "PARAM_DATE_BEGIN", false);
                        if( begin.length() == 8)
                        {
                            return nPageNo;
                        }
                    }
                    else if( nPageNo == 3004)
                    {
                        // Page 3004 needs a PARAM_SANBAN_TYPE of at least two characters; a
                        // shorter value, including an empty one, redirects to 3012.
                        String sanban = TztDealPassParam.GetParam( "PARAM_SANBAN_TYPE", false);
                        
                        if (sanban.length() < 2)
                        {
                            return 3012;
                        }
                        return nPageNo;
                    }
                    else if ( Rc.isTradeLogined && getActionWithHKStockLogin(nPageNo) && !TztGetHKAccount.GetIns().getIsHKSZAccount() && !TztGetHKAccount.GetIns().getIsHKSHAccount()
                            && Rc.cfg.pTradeAttrSet.pTztTradeAttrSetHKTrade.IsHKTradeLoginGotoKaiTongRight() )
                    {
                        // When the user has neither a Hong Kong SZ nor an SH account and the Hong
                        // Kong trade settings ask for it, the URL stored under tztopenhkrightsurl
                        // is passed on as PARAM_HTTPServer and 1608 is returned in place of the
                        // Hong Kong page.
                        TztDealPassParam.SetParam("PARAM_HTTPServer", Rc.getMapValue().get("tztopenhkrightsurl", 1));
                        return 1608;
                    }
                    else
                    {
                        return nPageNo;
                    }
                }
                else if( getActionWithRZRQLogin( nPageNo))
                {
                    // Margin pages that are not ordinary-trade pages are decided entirely by
                    // getRZRQLoginByPageType, including its date check.
                    return getRZRQLoginByPageType(nPageNo,bLoginPage, bCheckDate);
                }
                else if( getActionWithGGQQLogin( nPageNo))
                {
                    // Without options login the result is 17997; with it the page returns itself
                    // unless a date check is due and PARAM_DATE_BEGIN is not 8 characters, in
                    // which case 2116 follows.
                    if( !Rc.isTradeGGQQLogined )
                    {
                        return 17997;
                    }
                    if( !getActionWithSelectDate( nPageNo) || !bCheckDate
                            || TztDealPassParam.GetParam( "PARAM_DATE_BEGIN", false).length() == 8)
                    {
                        return nPageNo;
                    }
                }
                else if( getActionWithFuturesLogin( nPageNo))
                {
                    if( !Rc.isTradeFuturesLogined )
                    {
                        return 4791;
                    }
                    else
                    {
                        return nPageNo;
                    }
                }
                else
                {
                    if(  nPageNo != 65534 || nPageNo != 65534
                            || TztDealPassParam.GetParam( "PARAM_DATE_BEGIN", false).length() == 8)
                    {
                        return nPageNo;
                    }
                }
                
                // 2116 is the result for date-range pages whose begin date is not 8 characters
                // long.
                return 2116;
            }
            return 2001;
        }
        return nPageNo;
    }
    
    /**
     * Checks in order: margin login (4020, or 2050 with PARAM_TRADE_LOGINTYPE set to "1" for
     * broker 1500), then margin PT login (4058), then the begin date (2116); for example 4026 with
     * margin login done, m_nGuiTaiType 0 and no PT login gives 4058.
     */
    public static int getRZRQLoginByPageType(int nPageNo, boolean bLoginPage, boolean bCheckDate)
    {
        Rc.GetIns().m_sHTSCRZRQPower = 1;
        
        // Mirror of the ordinary-trade branch: with Jy_Rzrq_Login_Type 1 and no margin PT login, a
        // margin page clears the ordinary trade flag, with a toast if it was set.
        if ((Rc.cfg.Jy_Rzrq_Login_Type == 1) && ( !Rc.isTradeRZRQPTLogined ))
        {
            if( Rc.isTradeLogined)
            {
                
                Rc.GetIns().showToast("股票交易已退出.");
                
            }
            Rc.isTradeLogined =  false;
        }
        
        if (!Rc.isTradeRZRQLogined && 1 == Rc.GetIns().m_sHTSCRZRQPower)
        {
            nPageNo = 4020;
            if( Rc.cfg.QuanShangID == 1500)
            {
                nPageNo = 2050;
                TztDealPassParam.SetParam("PARAM_TRADE_LOGINTYPE","1");
            }
        }
        else if( getActionWithRZRQPTLogin(nPageNo) && !Rc.isTradeRZRQPTLogined)
        {
            nPageNo = 4058;
        }
        else if( getActionWithSelectDate( nPageNo) && bCheckDate)
        {
            // Pages for which the UI intent interface reports a non-empty tab child system skip
            // the begin-date check and keep their own number.
            boolean isRouter = false;
            if( Rc.cfg.getTztUIIntentInterface() != null && 
                !Pub.IsStringEmpty(Rc.cfg.getTztUIIntentInterface().getTabChildSystem(nPageNo))  )
            {
                isRouter = true;
            }
            
            if( !isRouter )
            {
                String begin = TztDealPassParam.GetParam( "PARAM_DATE_BEGIN", false);	
                if( begin.length() != 8)
                {
                    nPageNo = 2116;
                }	
            }
        }
        
        return nPageNo;
    }
    
    /**
     * True only for 2105, 2108 and 2109; the switch has no default, so every other value falls
     * through to false.
     */
    static public boolean IsCanReqChengJiaoHuiBao( int nPageNo)
    {
        switch( nPageNo )
        {
            case 2105:
            case 2108:
            case 2109:
            {
                return true;
            }
        }
        return false;
        
    }
    
    /**
     * Plain membership test over a fixed list of trade table pages; any unlisted page yields
     * false.
     */
    public static boolean getActionWithTradeTable(int nPageNo)
    {
        switch (nPageNo)
        {			
            case 2120:
            case 2121:
            case 2141:
            case 2142:
            case 2602:
            case 2603:
            case 145:
            case 1071:
            case 2100:
            case 2132:
            case 2137:
            case 2139:
            case 2146:
            case 2515:
            case 2519:
            case 2520:
            case 2521:
            case 2522:
            case 2523:
            case 2524:
            case 2525:
            case 2526:
            case 2607:
            case 2612:
            case 2613:
            case 2614:
            case 2616:
            case 2617:
            case 2622:
            case 2623:
            case 2624:
            case 2625:
            case 2626:
            case 2654:
            case 2655:
            case 2656:
            case 2670:
            case 3001:
            case 3002:
            case 3004:
            case 3013:
            case 3502:
            case 3503:
            case 3504:
            case 3505:
            case 3507:
            case 3508:
            case 3509:
            case 3510:
            case 3511:
            case 3512:
            case 3516:
            case 3517:
            case 3518:
            case 3519:
            case 3520:
            case 3521:
            case 3522:
            case 3523:
            case 3524:
            case 4007:
            case 4008:
            case 4009:
            case 4010:
            case 4011:
            case 4012:
            case 4013:
            case 4014:
            case 4018:
            case 4028:
            case 4029:
            case 4030:
            case 4031:
            case 4032:
            case 4033:
            case 4034:
            case 4035:
            case 4036:
            case 4037:
            case 4038:
            case 4039:
            case 4040:
            case 4050:
            case 4051:
            case 4052:
            case 4053:
            case 4054:
            case 4055:
            case 4056:
            case 4057:
            case 4059:
            case 4061:
            case 4062:
            case 4063:
            case 4070:
            case 4071:
            case 4078:
            case 4079:
            case 4080:
            case 4081:
            case 4084:
            case 4085:
            case 4087:
            case 4088:
            case 4090:
            case 4092:
            case 4093:
            case 4094:
            case 4095:
            case 4096:
            case 4202:
            case 4206:
            case 4213:
            case 4217:
            case 4224:
            case 4225:
            case 4226:
            case 4227:
            case 4231:
            case 4232:
            case 4255:
            case 4256:
            case 4257:
            case 4258:
            case 4259:
            case 4262:
            case 4354:
            case 4355:
            case 4360:
            case 4362:
            case 4364:
            case 4367:
            case 4368:
            case 4369:
            case 4370:
            case 4451:
            case 4452:
            case 4453:
            case 4458:
            case 4461:
            case 4462:
            case 4463:
            case 4475:
            case 4483:
            case 4484:
            case 4716:
            case 4717:
            case 4718:
            case 4719:
            case 4720:
            case 4721:
            case 4722:
            case 4723:
            case 4724:
            case 4725:
            case 4738:
            case 4754:
            case 4755:
            case 4756:
            case 4774:
            case 4777:
            case 4778:
            case 4779:
            case 4794:
            case 4795:
            case 4796:
            case 4797:
            case 4798:
            case 4799:
            case 4804:
            case 12335:
            case 12336:
            case 12365:
            case 12366:
            case 12367:
            case 12384:
            case 12385:
            case 12850:
            case 12851:
            case 13450:
            case 13451:
            case 13452:
            case 13665:
            case 17620:
            case 17621:
            case 17622:
            case 17623:
            case 17624:
            case 17625:
            case 17626:
            case 17627:
            case 17650:
            case 17652:
            case 17653:
            case 17654:
            case 17655:
            case 17658:
            case 17659:
            case 17660:
            case 17661:
            case 17662:
            case 17663:
            case 17664:
            case 17683:
            case 17684:
            case 20013:
            case 20050:
            case 20051:
            case 20052:
            case 20053:
            case 65534:
            case 65535:
            case 1063:
            case 1064:
            case 1065:
            case 1066:
            case 1067:
            case 2105:
            case 2106:
            case 2107:
            case 2108:
            case 2109:
            case 2123:
            case 2124:
            case 2125:
            case 2126:
            case 2153:
            case 2154:
            case 2155:
            case 2528:
            case 2529:
            case 2530:
            case 2533:
            case 2534:
            case 2535:
                return true;
            
			default:
				break;
        }
        return false;
        
    }
    
    /**
     * Plain membership test over a fixed list; any unlisted page yields false.
     */
    public static boolean getActionWithUserStockTable(int nPageNo)
    {
        switch (nPageNo)
        {
            case 1001:
            case 1005:
            case 1131:
            case 1177:
            case 1179:
            case 1208:
            case 1505:
            case 1516:
            case 1008:
            case 1009:
            case 1181:
            case 1182:
            case 1027:
            case 1028:
            case 1029:
                return true;
            
            default:
                break;
        }
        return false;
        
    }
    
    /**
     * Always false while m_bUIInterface is set; otherwise the answer comes from
     * Rc.cfg.ActionWithViewFlow.
     */
    public static boolean ActionWithViewFlow( int nPageNo)
    {	
        if( Rc.cfg.m_bUIInterface )
        {
            return false;
        }
        
        if( Rc.cfg.ActionWithViewFlow( nPageNo) )
        {
            return true;
        }
        return false;
    }
    
    /**
     * Plain membership test over a fixed list; any unlisted page yields false.
     */
    public static boolean getActionWithCheckWebUpVersion( int nPageNo)	
    {
        switch( nPageNo )
        {
            case 1624:
            case 1625:
            case 1903:
            case 1904:
            case 1017:
            case 1021:
            case 1030:
            case 1035:
            case 1037:
            case 1061:
            case 1074:
            case 1287:
            case 1527:
            case 1612:
            case 1614:
            case 1615:
            case 1616:
            case 1617:
            case 1618:
            case 1619:
            case 1620:
            case 1621:
            case 1962:
            case 1963:
            case 1964:
            case 1966:
            case 1969:
            case 2061:
            case 2149:
            case 2150:
            case 2162:
            case 4219:
            case 4451:
            case 4481:
            case 4482:
            case 4711:
            case 4714:
            case 4726:
            case 4739:
            case 4780:
            case 4781:
            case 4782:
            case 4783:
            case 10021:
            case 10061:
            case 10090:
            case 10600:
            case 10601:
            case 10602:
            case 10603:
            case 10604:
            case 12333:
            case 12334:
            case 12396:
            case 12847:
            case 15031:
            case 15032:
            case 20013:
            case 50501:
            case 50521:
            case 1070:
            case 1071:
            case 1072:
            case 1533:
            case 1534:
            case 1535:
            case 1536:
            case 1564:
            case 1565:
            case 1566:
            case 1567:
            case 1608:
            case 1609:
            case 1610:
            case 1630:
            case 1631:
            case 1632:
            case 1634:
            case 1635:
            case 1636:
            case 1908:
            case 1909:
            case 1910:
            case 1911:
            case 1912:
            case 1913:
            case 1914:
            case 1915:
                return true;
            
            default:
                break;
        }
        return false;
    }
}
