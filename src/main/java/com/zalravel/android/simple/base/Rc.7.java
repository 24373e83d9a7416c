package com.zalravel.android.simple.base;

import TztNetWork.CallBackInterface;
import TztNetWork.HS2013;
import TztNetWork.Request;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import cn.zalravel.tool.Req;
import cn.zalravel.tool.dlg.MyDialog;
import cn.zalravel.tool.widget.TztSpinnerSelPopwindow;
import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.StockData;
import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.StockStruct;

import ralterex.TztPushHome;
import com.zalravel.android.simple.layout.commomlayout.TztGridListLayout;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.operatstruct.TztGotoFunction;
import com.zalravel.android.simple.struct.operatstruct.TztPageTypeCheck;
import com.zalravel.android.simple.struct.operatstruct.TztStockType;
import com.zalravel.android.simple.struct.tztAccount;
import java.util.Vector;

/**
 * Shared static state for the app: the config, login flags for each trade type, and checks that
 * decide, per page type or action, the login and date rules.
 */
public class Rc
{
    public static Config cfg;

    public static Vector<StockStruct> m_vUserStock = new Vector<StockStruct>();
    static public String MOBILECODE = "";

    public static boolean getActionWithoutLogin(int nAction)
    {
        // The common list is checked first, and cfg is asked only when it says no, so cfg can add
        // actions but cannot remove ones the common list allows.
        boolean bFlag = getCommActionWithoutLogin(nAction);

        if (!bFlag)
        {
            bFlag = cfg.ActionWithoutLogin(nAction);
        }
        return bFlag;
    }

    // 需要隐藏软键盘的编辑框
    public static Vector<View> mHideVKVector = null;

    public static boolean getActionWithJYLogin(int nPageType, int type)
    {
        // With type 1, pages 2050 and 4020 also count, as does any page whose grid string is not
        // empty.
        if (type == 1)
        {
            if (nPageType == 2050 || nPageType == 4020
                    || !Pub.IsStringEmpty(TztGridListLayout
                    .getGridString(nPageType, true)))
            {
                return true;
            }
        }
        // Both ranges are exclusive at each end, so 2100, 3900, 4200 and 4600 do not match here.
        if (nPageType > 2100 && nPageType < 3900 || nPageType > 4200
                && nPageType < 4600)
        {
            return true;
        }
        // Every page from 4200 to 9999 needs trade login, except 4912.
        if (((nPageType >= 4200) && (nPageType < 10000) && nPageType != 4912))
        {
            return true;
        }
        if (nPageType >= 4770 && nPageType < 4790)
        {
            return true;
        }
        // The broker-specific lists below are reached only when none of the ranges above matched
        // and type is 0; any type other than 0 or 1 that gets this far returns false.
        if (getActionWithNewTradeLogin(nPageType))
        {
            return true;
        }
        else if (type == 0)
        {
            boolean bFlag = false;
            if (cfg.QuanShangID == 2700 || cfg.QuanShangID == 2702)
            {
                switch (nPageType)
                {
                    case 1609:
                    case 1612:
                    case 1614:
                    case 1616:
                    case 1617:
                    case 1618:
                    case 1619:
                        bFlag = true;
                        break;
                    default:
                        bFlag = false;
                        break;
                }
            }
            else if (cfg.QuanShangID == 2701 || cfg.QuanShangID == 2302)
            {
                switch (nPageType)
                {
                    case 10601:
                    case 10602:
                        bFlag = true;
                        break;
                }
            }
            else if (cfg.QuanShangID == 1200 || cfg.QuanShangID == 1201)
            {
                switch (nPageType)
                {
                    case 1063:
                    case 1064:
                    case 1065:
                    case 1066:
                    case 1067:
                    case 1071:
                    case 1072:
                        bFlag = true;
                        break;
                    default:
                        bFlag = false;
                        break;
                }
            }
            else if (cfg.QuanShangID == 1100 || cfg.QuanShangID == 3002)
            {
                // && binds tighter than ||, so page 2118 qualifies whatever MOBILECODE holds,
                // while 1518 qualifies only when MOBILECODE is empty.
                if (MOBILECODE.equals("") && nPageType == 1518 || nPageType == 2118)
                {
                    bFlag = true;
                }
            }
            else if (cfg.QuanShangID == 2303 || cfg.QuanShangID == 2003)
            {
                if (nPageType == 1962)
                {
                    bFlag = true;
                }
            }
            else if (cfg.QuanShangID == 4100)
            {
                if (nPageType == 1287)
                {
                    bFlag = true;
                }
            }
            else
            {
                // Brokers not listed above allow only page 1966, and only in the general edition.
                if (cfg.pPageAttrSet.bIsGeneralEdition()
                        && nPageType == 1966)
                {
                    bFlag = true;
                }
            }
            return bFlag;
        }
        return false;

    }

    public static boolean getActionWithRZRQPTLogin(int nPageType)
    {
        // Page 4026 needs RZRQ PT login only under guitai type 0 or for broker 1900.
        if (nPageType == 4026
                && (cfg.m_nGuiTaiType == 0 || cfg.QuanShangID == 1900))
        {
            return true;

        }
        return false;
    }

    public static boolean getCommActionWithoutLogin(int nAction)
    {
        boolean bFlag = false;
        switch (nAction)
        {
            case 1000:
                // Action 1000 is open without login for every broker except 1002.
                if (cfg.QuanShangID == 1002)
                {
                    bFlag = false;
                }
                else
                {
                    bFlag = true;
                }
                break;
            case 1037:
            case 1026:
            case 1030:
            case 1003:
            case 1004:
            case 1010:
            case 1011:
            case 1017:
            case 1018:
            case 1019:
            case 1098:
            case 1099:
            case 1006:
            case 1015:
            case 1035:
            case 1107:
            case 1115:
            case 1196:
            case 1197:
            case 1198:
            case 1199:
            case 1200:
            case 1201:
            case 1202:
            case 1203:
            case 1204:
            case 1205:
            case 1206:
            case 1207:
            case 1209:
            case 1257:
            case 1258:
            case 1283:
            case 1285:
            case 1286:
            case 1288:
            case 1289:
            case 1501:
            case 1502:
            case 1503:
            case 1504:
            case 1507:
            case 1508:
            case 1511:
            case 1513:
            case 1523:
            case 1524:
            case 1525:
            case 1528:
            case 1529:
            case 1534:
            case 1535:
            case 1536:
            case 1537:
            case 1538:
            case 1539:
            case 1542:
            case 1543:
            case 1544:
            case 1549:
            case 1550:
            case 1551:
            case 1552:
            case 1553:
            case 1554:
            case 1555:
            case 1556:
            case 1557:
            case 1558:
            case 1559:
            case 1560:
            case 1561:
            case 1562:
            case 1563:
            case 1567:
            case 1587:
            case 1588:
            case 1603:
            case 1621:
            case 1622:
            case 1623:
            case 1624:
            case 1625:
            case 1626:
            case 1632:
            case 1636:
            case 1639:
            case 1641:
            case 1703:
            case 1152:
            case 1153:
            case 1154:
            case 1155:
            case 1187:
            case 1188:
            case 1189:
            case 1190:
            case 1191:
            case 1192:
            case 1193:
            case 1194:
            case 1214:
            case 1215:
            case 1216:
            case 1217:
            case 1219:
            case 1220:
            case 1221:
            case 1947:
            case 1950:
            case 1951:
            case 1964:
            case 1968:
            case 1969:
            case 1970:
            case 1971:
            case 2000:
            case 2001:
            case 2004:
            case 2008:
            case 10110:
            case 10332:
            case 10061:
            case 12102:
            case 12030:
            case 12032:
            case 17601:
            case 17603:
            case 50501:
            case 50521:
            case 50523:
                bFlag = true;
                break;
            case 1518:
                if (cfg.pPageAttrSet.bIsGeneralEdition())
                {
                    bFlag = true;
                }
                break;
            case 1527:
                if (cfg.pPageAttrSet.bIsGeneralEdition())
                {
                    bFlag = true;
                }
                break;
            case 1533:
                // Action 1533 is open without login for every broker except 2100.
                if (cfg.QuanShangID != 2100)
                {
                    bFlag = true;
                }
                break;
            default:
                break;
        }
        return bFlag;
    }

    public static boolean IsFundCode(String sStkCode, boolean bZJMode)
    {
        String sSZFundCodes = getMapValue().get("tztZjFundCode", 0);
        boolean bFunCodeFlag = true;

        sSZFundCodes = bZJMode ? getMapValue().get("tztZjFundCode", 0)
                : getMapValue().get("tztFundCompany", 0);

        if (Pub.IsStringEmpty(sSZFundCodes))
        {
            // When the configured prefix list is missing or empty, "94|" is used, so the list is
            // never empty past this point.
            sSZFundCodes = "94|";
        }

        // A null or empty code, and (below) a one-character code, are never fund codes.
        if (sStkCode == null || sStkCode.length() < 1)
        {
            bFunCodeFlag = false;
        }
        else
        {
            if (sSZFundCodes.length() < 1)
            {

            }
            else
            {
                if (sStkCode.length() < 2)
                {
                    bFunCodeFlag = false;
                }
                else
                {
                    // 代码前两位在基金代码前缀列表中
                    if (sSZFundCodes.indexOf(sStkCode.substring(0, 2)) >= 0)
                    {
                        bFunCodeFlag = true;
                    }
                    else
                    {
                        bFunCodeFlag = false;
                    }
                }
            }
        }

        return bFunCodeFlag;
    }

    public static tztAccount curAccount;
    // 是否登录交易
    public static boolean isTradeLogined;
    // 是否登录融资融券交易
    public static boolean isTradeRZRQLogined;
    public static boolean isTradeRZRQPTLogined;
    public static boolean isTradeGGQQLogined;
    // 是否登录期货
    public static boolean isTradeFuturesLogined;

    public static boolean getActionWithSelectDate(int nPageType)
    {
        boolean bFlag = false;

        int mGNS60 = Pub.parseInt(TztDealPassParam.GetParam(
                "PARAM_DATE_TYPR", false));
        // When PARAM_DATE_TYPR is 1 or 2, every page gets date selection, whatever its type.
        if (mGNS60 == 1 || mGNS60 == 2)
        {
            return true;
        }

        switch (nPageType)
        {
            case 2121:
            case 2123:
            case 2124:
            case 2125:
            case 2137:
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
            case 65535:
                bFlag = true;
                break;
            case 4031:
                // Page 4031 gets date selection only when guitai type is neither 0 nor 1.
                if (cfg.m_nGuiTaiType == 0 || cfg.m_nGuiTaiType == 1)
                {
                    bFlag = false;
                }
                else
                {
                    bFlag = true;
                }
                break;
            case 2141:
                // Page 2141 gets date selection only under guitai type 2.
                bFlag = cfg.m_nGuiTaiType == 2 && nPageType == 2141;
                break;
            default:
                break;
        }
        return bFlag;
    }

    /**
     * True when either the UI-interface flag or cfg.IsSDK() is set.
     */
    public static boolean IsSDK()
    {
        if (cfg.m_bUIInterface)
        {
            return true;
        }
        else if (cfg.IsSDK())
            return true;
        return false;
    }

    public void setCommMenuToHq(int nPageType, int nRow, String[][] tempInfo)
    {
        switch (nPageType)
        {
            case 20191:
                TztDealPassParam.SetParam(
                        "PARAM_INFOSTRING", tempInfo[nRow][4]);
                break;
            case 20193:
                // This stores the string "56".
                TztDealPassParam.SetParam(
                        "PARAM_INFOSTRING", 56 + "");
                break;
            case 20194:
                TztDealPassParam.SetParam(
                        "PARAM_INFOSTRING", "");
                break;
            case 20192:
                TztDealPassParam.SetParam(
                        "PARAM_INFOSTRING", tempInfo[nRow][4]);
                break;
            case 20197:
                TztDealPassParam.SetParam(
                        "PARAM_INFOSTRING", tempInfo[nRow][4]);
                break;
            case 20196:
                TztDealPassParam.SetParam(
                        "PARAM_INFOSTRING", tempInfo[nRow][4]);
                break;
            case 20195:
                // Page 20195 leaves PARAM_INFOSTRING as it was.
                break;
            case 20198:
                TztDealPassParam.SetParam(
                        "PARAM_INFOSTRING", "");
                break;
            default:
                // Pages 20610 to 20619 show the user's own stocks. The shared list is loaded from
                // local storage the first time it is found empty.
                if (nPageType >= 20610 && nPageType < 20620)
                { // 自选股
                    if (Pub.IsVectorEmpty(m_vUserStock))
                    {
                        InitLocalSelfStock();
                    }
                    TztDealPassParam.SetParam(
                            "PARAM_INFOSTRING",
                            GetRecentStockString(m_vUserStock));
                }
                else
                {
                    // Other pages read column 4 of row nRow, so tempInfo rows must have at least
                    // five columns.
                    TztDealPassParam.SetParam(
                            "PARAM_INFOSTRING", tempInfo[nRow][4]);
                }
                break;
        }
    }

    /**
     * 设置交易的证券代码，若代码在不能交易的证券代码集合 cannottradecode 中，则设置为空
     *
     * @param sCode
     * @return : void
     */
    public static void SetTradeStock(String sCode)
    {
        // An empty code returns without touching PARAM_STOCKCODE, so the previous code stays set.
        if (Pub.IsStringEmpty(sCode))
        {
            return;
        }
        String cannottradecode = getMapValue().get("cannottradecode", 0);
        sCode = sCode.trim();
        // This is a substring match, so with cannottradecode "600000|000001" the code "0000" is
        // also cleared. The code is trimmed before the check and stored trimmed.
        if (!Pub.IsStringEmpty(cannottradecode)
                && cannottradecode.indexOf(sCode) >= 0)
        {
            sCode = "";
        }
        TztDealPassParam.SetParam(
                "PARAM_STOCKCODE", sCode);
    }

    public static boolean CanRefreshTimer(int nAction)
    {
        boolean bnFlag = false;

        if (cfg.IsPhone)
        {
            // On phones, view-flow pages, page 1627 and pages that need any trade login are not
            // refreshed by the timer. Other devices always refresh.
            if (TztPageTypeCheck.ActionWithViewFlow(nAction)
                    || nAction == 1627 || TztPageTypeCheck.getActionWithNewTradeLogin(nAction)
                    || TztPageTypeCheck.getActionWithJYLogin(nAction, 0)
                    || TztPageTypeCheck.getActionWithRZRQLogin(nAction)
                    || TztPageTypeCheck.getActionWithFuturesLogin(nAction))
            {
                bnFlag = false;
            }
            else
            {
                bnFlag = true;
            }
        }
        else
            bnFlag = true;

        return bnFlag;
    }

    public void CloseSysKeyBoard()
    {
        // The vector may be null or empty, and then nothing is done.
        if (mHideVKVector != null && mHideVKVector.size() > 0)
        {
            InputMethodManager imm = (InputMethodManager) Pub
                    .getApplication().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
            if (imm != null)
            {
                EditText editText;
                // Every entry must be an EditText because of the cast. Views with no window token
                // are skipped, since no keyboard can be hidden for them.
                for (int i = 0; i < mHideVKVector.size(); i++)
                {
                    editText = (EditText) mHideVKVector.get(i);
                    if (editText != null)
                    {
                        if (editText.getWindowToken() != null)
                        {
                            imm.hideSoftInputFromWindow(
                                    editText.getWindowToken(), 0);
                        }
                    }
                }
            }
        }
    }

    /**
     * 交易已登录时，退出当前交易并重新打开对应的交易登录页面
     */
    public void setTradeLogin(Req mreq)
    {
        // Return early when the login for this token type (0 trade, 1 RZRQ, 9 RZRQ PT, 8 GGQQ, 2
        // futures) is not active. Any other token type goes on to log out.
        if ((mreq.m_nTokenType == 0 && !isTradeLogined)
                || (mreq.m_nTokenType == 1 && !isTradeRZRQLogined)
                || (mreq.m_nTokenType == 9 && !isTradeRZRQPTLogined)
                || (mreq.m_nTokenType == 8 && !isTradeGGQQLogined)
                || (mreq.m_nTokenType == 2 && !isTradeFuturesLogined))
        {
            return;
        }

        // Action 223 leaves every login untouched.
        if (mreq.action != 223)
        {
            boolean bRes = TztPageTypeCheck.getActionWithRZRQLogin(mreq.cif
                    .getPageType());
            int nOpenPageType = 2050;
            if (bRes) // 融资融券交易页面
            {
                GetIns().ExitRZRQTrade();

                // Brokers 1500 to 1599 reopen page 2050 with login type 1. Other brokers open 4020
                // for RZRQ instead.
                if (cfg.QuanShangID >= 1500 && cfg.QuanShangID < 1600)
                {
                    TztDealPassParam.SetParam("PARAM_TRADE_LOGINTYPE", 1 + "");
                }
                else
                {
                    nOpenPageType = 4020;
                }

                // Page 4026 under guitai type 0 also needs the normal trade session, matching
                // getActionWithRZRQPTLogin, so that session is dropped too and 4026 is set as the
                // page to go to.
                if (mreq.cif.getPageType() == 4026 &&
                        cfg.m_nGuiTaiType == 0)
                {
                    GetIns().ExitTrade();
                    TztGotoFunction
                            .Set(4026);
                }

            }
            else if (TztPageTypeCheck.getActionWithFuturesLogin(mreq.cif
                    .getPageType()))
            {
                isTradeFuturesLogined = false;
                nOpenPageType = 4791;
            }
            else if (TztPageTypeCheck.getActionWithGGQQLogin(mreq.cif
                    .getPageType()))
            {
                isTradeGGQQLogined = false;
                nOpenPageType = 17997;
                GetIns().ExitGGQQTrade();
            }
            else
            {
                isTradeLogined = false;

                if (cfg.QuanShangID >= 1500 && cfg.QuanShangID < 1600)
                {
                    TztDealPassParam.SetParam("PARAM_TRADE_LOGINTYPE", 0 + "");
                }
            }
            if (mreq.cif != null)
            {
                int nHomePage = cfg.m_nHomePage;
                // The home page is opened first and the login page second, so the login page is
                // the one shown last.
                mreq.cif.ChangePage(nHomePage, false);
                mreq.cif.ChangePage(nOpenPageType, false);
            }
        }
    }

    /**
     * @param nVolume
     * @param nmarket
     * @return
     */
    public String ToDetailXianShou(StockData pHQ, int nVolume, int nmarket)
    {
        int dVolume = 100;
        String tempVolum = "";

        if ((TztStockType.IsHKStockType(nmarket)
                || TztStockType.IsUSStockType(nmarket)))
        {
            dVolume = 1;
        }

        // A matching quote's hand size overrides the default of 100 (1 for HK/US). For HK/US it is
        // kept only when nVolume is 10000 or less.
        if ((pHQ != null) && (pHQ.getStock_Type() == nmarket))
            dVolume = pHQ.GetStockVolumHand();

        if ((TztStockType.IsHKStockType(nmarket)
                || TztStockType.IsUSStockType(nmarket)))
        {

            // Integer division truncates. For HK/US, 25999 gives "25k" and 20000000 gives "20m".
            // Elsewhere, 2500 with a hand of 100 gives "25".
            if (nVolume > 10000)
            {
                dVolume = 1000;
                tempVolum = "k";
                if (nVolume > 10000000)
                {
                    dVolume = 1000000;
                    tempVolum = "m";
                }
            }
            tempVolum = nVolume / dVolume + tempVolum;
        }
        else
            tempVolum += nVolume / dVolume;
        return tempVolum;
    }

    /**
     * 获取状态栏高度
     *
     * @return
     */
    public static int getStatusBarHeight(Context c)
    {
        // Reads the system status bar dimension; the passed context is not used.
        return Resources.getSystem().getDimensionPixelSize(
                Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android"));
    }

    public static String getInternetType()
    {
        String type = "";
        ConnectivityManager connMgr = (ConnectivityManager) Pub
                .getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connMgr.getActiveNetworkInfo();
        if (info != null)
        {
            String typeName = info.getTypeName();
            String extraInfo = info.getExtraInfo();
            int internetType = info.getType();

            // Returns "wifi", "net" or "wap", or an empty string when there is no active network
            // or the type is none of these.
            if (typeName.equals("WIFI") || internetType == ConnectivityManager.TYPE_WIFI)
            {
                type = "wifi";
            }
            else if (typeName.equals("MOBILE"))
            {
                // A connection of type TYPE_MOBILE counts as "net" whatever its extra info says.
                if (internetType == ConnectivityManager.TYPE_MOBILE
                        || extraInfo.equals("cmnet"))
                {
                    type = "net";
                }
                else if (extraInfo.equals("cmwap"))
                {
                    type = "wap";
                }
            }

        }

        return type;

    }

    // 本地添加自选股
    public int getLocalUserStockType()
    {
        // 1 when the local user-stock tab bar is on, otherwise -1.
        return cfg.pHqAttrSet.pTztHqAttrSetLocalUserStock
                .isUserStockTabBar() ? 1 : -1;
    }

    public static void OnSendExitPushMsg(String tmpacc)
    {
        // The answer and any error are ignored.
        Request pRequest = new Request(Pub.linkinfothread,
                0xAF01, new CallBackInterface()
        {
            @Override
            public void OnAns(Object sender, HS2013 aReq, HS2013 aAns)
            {

            }

            @Override
            public void OnError(Object sender, HS2013 aReq, String aErr)
            {

            }

        });

        pRequest.SetString("account", tmpacc);
        pRequest.SetString("uniqueid",
                TztPushHome._sPushMsgUniqueFlag);
        pRequest.SetString("tfrom", Rc.cfg
                .getTfrom());
        pRequest.SetString("version", Rc.GetIns().m_sUpVersion);
        // curAccount must be set before this is called.
        pRequest.SetString("khbranch", curAccount.m_khbranch);
        pRequest.SendReq();

    }

    public String[][] getSelectStock(final LayoutBase layout, Req req)
    {
        String[][] tempInfo = null;

        int nCodeFlag = req.Ans.GetInt("StockCodeIndex", -1);
        int nNameFlag = req.Ans.GetInt("StockNameIndex", -1);
        String sContiune = req.Ans.GetString("AccountList");
        if (sContiune != null)
        {
            int nColumns = Req.CharCount(sContiune, 13);
            tempInfo = Req.parseDealInfo(sContiune, nColumns);
            final String[] items = new String[tempInfo.length];
            for (int n = 0; n < tempInfo.length; n++)
            {

                // Both indexes must fall inside the row. Otherwise column 1 is taken as the name
                // and column 0 as the code, shown as "name(code)".
                if (nCodeFlag >= 0 && nCodeFlag < tempInfo[n].length && nNameFlag >= 0 && nNameFlag < tempInfo[n].length)
                {
                    items[n] = tempInfo[n][nNameFlag] + "("
                            + tempInfo[n][nCodeFlag] + ")";
                }
                else
                {

                    items[n] = tempInfo[n][1] + "(" + tempInfo[n][0] + ")";
                }

            }

            // The dialog is built on the UI thread. The parsed rows are returned at once, before
            // the dialog appears.
            layout.m_pCallBack.getActivity().runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    layout.ClearCodeInfo();

                    // 907 is the same dialog id that getPopWindowsSelectStock passes to
                    // DealDialogAction.
                    new MyDialog(
                            Pub.getApplication(), layout,
                            907, "选择股票", items);

                    layout.resetDialog();
                }
            });

        }
        return tempInfo;
    }

    public String[][] getSelectStockEx(final LayoutBase layout, Req req)
    {
        String[][] tempInfo = null;
        int nCodeFlag = req.Ans.GetInt("StockCodeIndex", -1);
        int nNameFlag = req.Ans.GetInt("StockNameIndex", -1);
        // Same as getSelectStock but reads "Grid", and unlike getPopWindowsSelectStock it keeps
        // row 0 in the list.
        String sContiune = req.Ans.GetString("Grid");
        if (sContiune != null)
        {
            int nColumns = Req.CharCount(sContiune, 13);
            tempInfo = Req.parseDealInfo(sContiune, nColumns);
            final String[] items = new String[tempInfo.length];
            for (int n = 0; n < tempInfo.length; n++)
            {
                if (nCodeFlag >= 0 && nCodeFlag < tempInfo[n].length && nNameFlag >= 0 && nNameFlag < tempInfo[n].length)
                {
                    items[n] = tempInfo[n][nNameFlag] + "("
                            + tempInfo[n][nCodeFlag] + ")";
                }
                else
                {
                    items[n] = tempInfo[n][1] + "(" + tempInfo[n][0] + ")";
                }
            }

            layout.m_pCallBack.getActivity().runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    layout.ClearCodeInfo();

                    new MyDialog(
                            Pub.getApplication(), layout,
                            907, "选择股票", items);

                    layout.resetDialog();
                }
            });
        }

        return tempInfo;

    }

    public String[][] getPopWindowsSelectStock(final LayoutBase layout,
                                               Req req, final CRect defRect)
    {
        String[][] tempInfo = null;
        String keyCodeFlag = "StockCodeIndex", keyNameFlag = "StockNameIndex";
        // Action 5402 reads the option index keys instead of the stock ones.
        if (req.action == 5402) {// 期权
            keyCodeFlag = "OptionCodeIndex";
            keyNameFlag = "OptionNameIndex";
        }
        int nCodeFlag = req.Ans.GetInt(keyCodeFlag, -1);
        int nNameFlag = req.Ans.GetInt(keyNameFlag, -1);
        String strGrid = req.Ans.GetString("Grid");
        if (strGrid != null)
        {
            int nColumns = Req.CharCount(strGrid, 13);
            tempInfo = Req.parseDealInfo(strGrid, nColumns);

            // 第一行为标题，不加入列表
            final String[][] items = new String[tempInfo.length - 1][2];
            for (int n = 1; n < tempInfo.length; n++)
            {

                if (nCodeFlag >= 0 && nCodeFlag < tempInfo[n].length && nNameFlag >= 0 && nNameFlag < tempInfo[n].length)
                {
                    items[n - 1][0] = tempInfo[n][nNameFlag] + "("
                            + tempInfo[n][nCodeFlag] + ")";
                }
                else
                {
                    items[n - 1][0] = tempInfo[n][1] + "(" + tempInfo[n][0] + ")";
                }
                // Column 1 of every item is set to "1".
                items[n - 1][1] = "1";
            }

            layout.m_pCallBack.getActivity().runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    TztSpinnerSelPopwindow pSpinnerSelPopwindow = new TztSpinnerSelPopwindow(
                            layout.getContext());
                    pSpinnerSelPopwindow.startPopwindow(layout.getContext(),
                            defRect, items, layout.m_pCallBack,
                            1);

                    pSpinnerSelPopwindow
                            .setCallback(new TztSpinnerSelPopwindow.SpinnerPopupWindowCallback()
                            {
                                @Override
                                public void onItemClick(int nRow,
                                                        String[][] items, int wSize)
                                {
                                    try
                                    {
                                        // If wSize is the index picked in items, the + 1 maps it
                                        // back to its row in tempInfo, where row 0 is the title.
                                        // Exceptions from the handler are dropped.
                                        layout.DealDialogAction(
                                                907, wSize + 1,
                                                "");
                                    }
                                    catch (Exception e)
                                    {
                                    }

                                }
                            });
                }
            });
        }

        return tempInfo;

    }

}
