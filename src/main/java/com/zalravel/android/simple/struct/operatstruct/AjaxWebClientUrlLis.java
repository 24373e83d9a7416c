package com.zalravel.android.simple.struct.operatstruct;

import TztAjaxEngine.AjaxEngine;

import TztNetWork.CallBackInterface;
import TztNetWork.HS2013;
import TztNetWork.Request;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cn.zalravel.httpServer.TztNewProxySetting;
import cn.zalravel.tool.CacheManager;
import cn.zalravel.tool.Req;
import cn.zalravel.tool.web.TztWebJsDialogLayout;
import cn.zalravel.tool.widget.tztEditText;
import cn.zalravel.tool.widget.tztRelativeLayoutBase;

import cnhj.basehqtrade.GjscStyleHq.GjscHqGeGuQiQuanNew.GgqqViewPageLayout;
import cnhj.basehqtrade.GjscStyleHq.GjscTradeTabViewLayout;
import cnhj.basehqtrade.RootView.TztHtsccftRootLayout;

import com.zalravel.android.simple.Interface.CanvasInterface;
import com.zalravel.android.simple.Interface.TradeInterface;
import com.zalravel.android.simple.base.PageData;
import com.zalravel.android.simple.base.FormBase;
import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.MyScrollView;
import com.zalravel.android.simple.base.PageManager;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.base.WebLayoutBase;
import com.zalravel.android.simple.config.tztxibugenuiphone5.PermissionManager;
import com.zalravel.android.simple.layout.commomlayout.NewToolBar;
import com.zalravel.android.simple.layout.commomlayout.TitleLayout;
import com.zalravel.android.simple.layout.commomlayout.TztLoadFile10054;
import com.zalravel.android.simple.layout.commomlayout.TztNewWebLayout;
import com.zalravel.android.simple.layout.commomlayout.WebLayout;
import com.zalravel.android.simple.layout.tradelayout.TztTradeFundDingTouLayout;
import com.zalravel.android.simple.struct.ListViewItem;
import com.zalravel.android.simple.struct.actionstruct.TztAction20190_CommonHqMenu;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Timer;
import java.util.regex.Pattern;

public class AjaxWebClientUrlLis
{
    /**
     * The only route to the activity and host views; every method reads it, and only the
     * notification runnable checks it for null.
     */
    AjaxWebClientUrlLisCallBack pCallBack;
    /**
     * Set to true only by the option-trade branch of ActionPageType when ISSAVE is "0".
     * onActionChangePage reads it and clears it only when it reaches its final ChangePage, so a
     * return that selects a tab leaves it set for the next call.
     */
    private boolean issave = false;

    public AjaxWebClientUrlLis(AjaxWebClientUrlLisCallBack lp)
    {
        pCallBack = lp;
    }

    /**
     * The host's views are typed as plain View, so each caller checks the concrete type with
     * instanceof before casting.
     */
    public interface AjaxWebClientUrlLisCallBack
    {
        public Activity getActivity();

        public View getCommView();

        public View getTitleBar();

        public View getKeyBoard();

        public View getToolBar();

        public PageManager getPageManager();

        public tztRelativeLayoutBase getTztRelativeLayout();

        public AjaxWebClientUrlLis getAjaxWebClientUrlLis();

        public Timer getTimer();
    }

    /**
     * Returns false when PermissionManager takes the link or when the page type maps to no action.
     * In every other case it returns true, including when nothing is done because rv is null or
     * the config is not a phone. When nPageType is above zero, lp is used as the parameter text as
     * it stands.
     */
    public boolean ActionPageType(final LayoutBase rv, int nPageType, String lp)
    {
        // A true result from the permission check means that check consumed the link, so this
        // method reports the link as not handled here.
        if (PermissionManager.getInstance().ActionPageType(rv, nPageType, lp))
        {
            return false;
        }

        boolean bTrade = false;
        String url = lp;
        if (nPageType <= 0)
        {
            // The returned flag is used as a prefix whose length is cut off the front of the link;
            // an empty flag means the text is not an action link.
            String sActionFlag = Pub.IsStartPageType(lp);
            if (!Pub.IsStringEmpty(sActionFlag))
            {
                // Only the trade prefix sets this. It later forces onActionChangePage to save the
                // current form, and it lets a URL parameter be stored under PARAM_HTTPServer.
                bTrade = lp.startsWith("http://tradeaction:");

                // The trailing slash is removed before splitting, so it ends up in neither the
                // page type nor the query.
                if (lp.endsWith("/"))
                {
                    url = lp.substring(0, lp.length() - 1);
                }

                String sPageTypeEx = url.substring(sActionFlag.length(), url.length());

                int nIndex = sPageTypeEx.indexOf("?");

                // The test is greater than zero, so a '?' at position 0 is not treated as the
                // start of a query.
                if (nIndex > 0)
                {
                    url = sPageTypeEx.substring(nIndex + 1, sPageTypeEx.length());
                    sPageTypeEx = sPageTypeEx.substring(0, nIndex);
                }
                else
                {
                    // With no query, url becomes the page type text itself, for example "10064" or
                    // "10064/abc", and that text is what is parsed into params below.
                    url = sPageTypeEx;
                }

                String sPageType = sPageTypeEx;
                // A path after the number, such as the "/abc" in "10064/abc", is dropped from the
                // type, so only the leading number is parsed.
                nIndex = sPageTypeEx.indexOf("/");
                if (nIndex > 0)
                {
                    sPageType = sPageTypeEx.substring(0, nIndex);
                }
                nPageType = Pub.parseInt(sPageType);
            }
            else
            {
                // Text without an action prefix is looked up as page type 0.
                nPageType = 0;
            }
        }

        // The page type from the link is translated into the action number that all the switches
        // below use; zero or negative means this class has nothing to do.
        final int nAction = TztCastAjaxPage.getAjaxPage(nPageType);
        if (nAction <= 0)
        {
            return false;
        }
        // These five actions keep the raw, undecoded text. For example, 10061 parses it again
        // itself and decodes each value with Uri.decode, and 2128 and 10090 read their values from
        // the raw text.
        if (nAction != 10061
                && nAction != 2128
                && nAction != 1901
                && nAction != 1902
                && nAction != 10090)
        {
            url = Pub.URLDecoder(url);
        }

        // The full parameter text is stored before any action runs; 10062, 10068 and 10061
        // overwrite it with other values.
        TztDealPassParam.SetParam("PARAM_HTTPSERVER_PARAM", url);
        // The parameters are split on "&&", and every lookup below uses an upper-case key name,
        // for example "logintype".toUpperCase().
        Map<String, String> params = new HashMap<String, String>();
        params.clear();
        if (!Pub.IsStringEmpty(url))
        {
            Pub.GetMapValue(url, null, params, "&&", true);
        }
        // For trade links, a non-empty URL parameter is stored under PARAM_HTTPServer with the key
        // text placed in front of it.
        if (bTrade && !Pub.IsStringEmpty(params.get("URL")))
        {
            TztDealPassParam.SetParam("PARAM_HTTPServer", "PARAM_HTTPServer" + params.get("URL"));
        }

        // These shared values are copied for every action whenever they are present, before the
        // action-specific handling, so the target page can read them.
        if (!Pub.IsStringEmpty(params.get("DATETYPE")))
        {
            TztDealPassParam.SetParam("PARAM_DATE_TYPR", params.get("DATETYPE"));
        }
        if (!Pub.IsStringEmpty(params.get("INCLUDETODAY")))
        {
            TztDealPassParam.SetParam("PARAM_DATE_TYPR_INCLUDETODAY", params.get("INCLUDETODAY"));
        }
        if (!Pub.IsStringEmpty(params.get("TITLE")))
        {
            TztDealPassParam.SetParam("PARAM_TITLE", params.get("TITLE"));
        }
        if(!Pub.IsStringEmpty(params.get("STOCKCODE")))
        {
            TztDealPassParam.SetParam("PARAM_STOCKCODE", params.get("STOCKCODE"));
        }

        // Cases that return are handled completely here. Cases that break only set parameters and
        // then continue to the phone page-change section below.
        switch (nAction)
        {
            // The result of ActionStock is not checked; the link counts as handled even when no
            // stock code could be read.
            case 1003:
            case 1599:
            case 1600:
                ActionStock(rv, url);
                return true;

            // Forwards the URL parameter as the page address and continues to the page change.
            case 1035:
                TztDealPassParam.SetParam("PARAM_HTTPServer", params.get("URL"));
                break;

            // The login state is reset before page 2001 opens, and the current form is saved.
            case 1515:
                rv.record.ResetLogin(pCallBack.getActivity());
                rv.ChangePage(2001, true);
                return true;

            case 1522:
                Rc.GetIns().toPopupWindow(1522, null, null, rv.m_pCallBack);
                return true;

            // After sending the link to the intent interface as page 10320, this case still
            // breaks, so on a phone 1533 also goes through the default onActionChangePage below.
            case 1533:
                if (Rc.cfg.getTztUIIntentInterface() != null)
                {
                    Rc.cfg.getTztUIIntentInterface().getIntentTo(rv, 10320, url);
                }
                break;

            // The hot-button views are updated on the UI thread because the link may arrive from
            // another thread. The root layout is updated only when the toolbar is a NewToolBar.
            case 1901:
            case 1902:
            {
                // url is reassigned elsewhere in the method, so the anonymous Runnable needs this
                // final copy.
                final String sUrl = url;
                pCallBack.getActivity().runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (pCallBack.getToolBar() instanceof NewToolBar)
                        {
                            ((NewToolBar) pCallBack.getToolBar()).setHotButtonBy1901(nAction, sUrl);
                            if (pCallBack.getCommView() instanceof TztHtsccftRootLayout)
                            {
                                ((TztHtsccftRootLayout) pCallBack.getCommView()).setHotButtonBy1901(nAction, sUrl);
                            }
                        }
                    }
                });
                return true;
            }

            // Like 1533, but it passes the action number itself, and it also continues to the page
            // change below.
            case 2009:
                if (Rc.cfg.getTztUIIntentInterface() != null)
                {
                    Rc.cfg.getTztUIIntentInterface().getIntentTo(rv, nAction, url);
                }
                break;

            // A login type of 2 or 9 picks dialog 4043, 8 picks 17998, and any other value picks
            // 2128. When the link carries context text, that text is shown directly; otherwise the
            // dialog action is given mode 23 and the full parameter text.
            case 2128:
            {
                String sContext = getValueByUrl(url, "context");
                String sTitle = getValueByUrl(url, "title");
                // The raw text is parsed into params with upper-case lookups, while context and
                // title are cut from the raw text with lower-case keys by getValueByUrl.
                int nLoginType = Pub.parseInt(params.get("logintype".toUpperCase()));
                int nDialogType;
                if (nLoginType == 2 || nLoginType == 9)
                {
                    nDialogType = 4043;
                }
                else if (nLoginType == 8)
                {
                    nDialogType = 17998;
                }
                else
                {
                    nDialogType = 2128;
                }
                if (!Pub.IsStringEmpty(sContext))
                {
                    rv.startDialog(nDialogType, sTitle, sContext, 0);
                }
                else
                {
                    rv.DealDialogAction(nDialogType, 23, url);
                }
                return true;
            }

            // This applies only when the configured QuanShangID is 3600 and a URL is given.
            // resetParam runs after the shared values above were already set.
            case 2129:
                if (Rc.cfg.QuanShangID == 3600)
                {
                    if (!Pub.IsStringEmpty(params.get("URL")))
                    {
                        TztDealPassParam.resetParam();
                        TztDealPassParam.SetParam("PARAM_INFO_HSSTRING", "succ2xjt");
                        TztDealPassParam.SetParam("PARAM_HTTPServer", params.get("URL"));
                    }
                }
                break;

            // When trade is not logged in, nothing happens, but the link is still reported as
            // handled.
            case 2147:
            case 10405:
                if (Rc.isTradeLogined)
                {
                    rv.DealDialogAction(2128, 23, "");
                }
                return true;

            // A missing fund code is stored as an empty string, which replaces any STOCKCODE value
            // copied above.
            case 2501:
            case 2502:
            case 2503:
            case 2604:
            {
                String sFundCode = params.get("FUNDCODE");
                TztDealPassParam.SetParam("PARAM_STOCKCODE", sFundCode == null ? "" : sFundCode);
                break;
            }

            // With no content text, the page goes back instead of showing a dialog.
            case 3413:
            {
                String sContent = getValueByUrl(url, "content");
                String sTitle = getValueByUrl(url, "title");
                if (Pub.IsStringEmpty(sContent))
                {
                    rv.DoingBackPage(3413);
                }
                else
                {
                    rv.startDialog(3413, sTitle, sContent, 0);
                }
                return true;
            }

            // This mirrors 2128 with the choices reversed: login type 1 picks 2128, 8 picks 17998,
            // and anything else stays 4043.
            case 4043:
            {
                String sContext = getValueByUrl(url, "context");
                String sTitle = getValueByUrl(url, "title");
                int nLoginType = Pub.parseInt(params.get("logintype".toUpperCase()));
                int nDialogType;
                if (nLoginType == 1)
                {
                    nDialogType = 2128;
                }
                else if (nLoginType == 8)
                {
                    nDialogType = 17998;
                }
                else
                {
                    nDialogType = 4043;
                }
                if (!Pub.IsStringEmpty(sContext))
                {
                    rv.startDialog(nDialogType, sTitle, sContext, 0);
                }
                else
                {
                    rv.DealDialogAction(nDialogType, 23, url);
                }
                return true;
            }

            case 10020:
            {
                String sOrgUrl = url;
                // The key lookups run on lower-case text so that keys in any case match, and the
                // phone number is taken from this lower-case text.
                url = url.toLowerCase();
                String mobilecode = getValueByUrl(url, "mobilecode");
                String body = getValueByUrl(url, "content");
                // The body keeps its case: the same characters are taken from the original text.
                int nBodyIndex = url.indexOf("content=") + "content=".length();
                // If "content=" is absent, indexOf gives -1 and the sum is 7, which fails the
                // first test. The length test keeps the offsets valid when lower-casing has
                // changed the length. For example, in "MobileCode=1&Content=Hi" the body starts at
                // 21, and the two characters there give "Hi".
                if (nBodyIndex >= "content=".length() && url.length() == sOrgUrl.length())
                {
                    body = sOrgUrl.substring(nBodyIndex, nBodyIndex + body.length());
                }
                // ACTION_SENDTO with an smsto URI opens a messaging app with the number and body
                // filled in; this code does not send anything.
                final Intent messageIntent = new Intent();
                messageIntent.setAction(Intent.ACTION_SENDTO);
                messageIntent.setData(Uri.parse("smsto:" + mobilecode));
                messageIntent.putExtra("sms_body", body);
                pCallBack.getActivity().startActivity(messageIntent);
                return true;
            }

            // The value "1" passes 0 as the last argument and any other value passes 100.
            case 10049:
            {
                if ("1".equals(getValueByUrl(url, "show")))
                {
                    rv.sendData(false, false, 0);
                }
                else
                {
                    rv.sendData(false, false, 100);
                }
                return true;
            }

            // The file loader gets the URL, the file type, the file data and the full parameter
            // text.
            case 10054:
            {
                TztLoadFile10054 pLoadFileName10054 = new TztLoadFile10054(pCallBack.getActivity(), "", params.get("TZTFILETYPE"), params.get("URL"), params.get("TZTFILEDATA"), url);
                // The two layout types keep their web view in different fields. Other layouts give
                // the loader no web view.
                if (rv instanceof WebLayout)
                {
                    pLoadFileName10054.setTztWebView(((WebLayout) rv).m_vCurWebView);
                }
                else if (rv instanceof TztNewWebLayout)
                {
                    pLoadFileName10054.setTztWebView(((TztNewWebLayout) rv).m_vCenterWebView);
                }
                pLoadFileName10054.createReq(false);
                return true;
            }

            case 10062:
            {
                // A URL parameter takes priority. Otherwise a leading "url=" in any case is
                // stripped, which is exactly four characters.
                String strURL = params.get("URL");
                if (!Pub.IsStringEmpty(strURL))
                {
                    url = strURL;
                }
                else if (url.toLowerCase().startsWith("url="))
                {
                    url = url.substring(4, url.length());
                }
                // Placeholders are replaced with the current GPS values, so "lat=($tztgpsx)"
                // becomes "lat=" followed by the value of getGPSX().
                url = url.replace("($tztgpsx)", Rc.cfg.getGPSX() + "");
                url = url.replace("($tztgpsy)", Rc.cfg.getGPSY() + "");

                // Both keys receive the final address, replacing the parameter text stored
                // earlier; the page change follows below.
                TztDealPassParam.SetParam("PARAM_HTTPServer", url);
                TztDealPassParam.SetParam("PARAM_HTTPSERVER_PARAM", url);

                break;
            }

            case 10064:
                rv.ChangePage(10064, false);
                return true;

            // The target page 50501 receives the action number as its parameter.
            case 10065:
            {
                TztDealPassParam.SetParam("PARAM_ACTIONPAGETYPE_PARAM", nAction + "");
                rv.ChangePage(50501, false);
                return true;
            }

            // Only the URL parameter replaces the stored parameter text before the popup opens.
            case 10068:
                TztDealPassParam.SetParam("PARAM_HTTPSERVER_PARAM", params.get("URL"));
                rv.record.toPopupWindow(nAction, null, null, rv.m_pCallBack);
                return true;

            // The cast fails for layouts that are not WebLayoutBase. The catch handles that, so
            // page 10070 still opens.
            case 10070:
                try
                {
                    // The proxy on the current web view is set with an empty host and port 0.
                    TztNewProxySetting.setProxy(((WebLayoutBase) rv).getCurrWebView().getCurWebView(), "", 0);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                rv.ChangePage(10070, true);
                return true;

            // All of the app's notifications are cancelled, the unread count is set to zero and
            // saved, and the badges are then redrawn.
            case 10071:
            {
                NotificationManager rm = (NotificationManager) pCallBack.getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
                rm.cancelAll();
                Rc.GetIns().m_sNoReadMsgCount = 0;
                Rc.GetIns().SaveConfig();
                ActionNotification();
                return true;
            }

            case 10074:
                // When CLEARALL is 1, the cached ajax files are deleted and the named JavaScript
                // function runs in the current web view. Otherwise an update check is started.
                // Both paths then call showErrorMessage with empty text.
                if (Pub.parseInt(params.get("CLEARALL")) == 1)
                {
                    CacheManager.cleanAjaxFiles(pCallBack.getActivity());
                    if (rv instanceof WebLayoutBase)
                    {
                        ((WebLayoutBase) rv).getCurrWebView().loadUrl("javascript:" + params.get("JSFUNCNAME"));
                    }
                }
                else
                {
                    Rc.GetIns().m_pHttpServer.checkUpdate(true);
                }
                rv.showErrorMessage("", 0);
                return true;

            // Looks up the quote menu item named by HQMENUITEM. ISBLOCK=1 picks page 1208 instead
            // of 1505, and SUBITEMSPOS picks which rows supply the page's settings.
            case 10075:
            {
                boolean bIsBlock = Pub.parseInt(params.get("isblock".toUpperCase())) == 1 ? true : false;
                int nHqItem3ColMenuSubItemsPos = Pub.parseInt(params.get("subitemspos".toUpperCase()));
                String sItemID = params.get("hqmenuitem".toUpperCase());
                // Without an item id there is nothing to look up, but the link is still reported
                // as handled.
                if (Pub.IsStringEmpty(sItemID))
                {
                    return true;
                }

                // The new instance is discarded; only its construction runs before the static menu
                // reads.
                new TztAction20190_CommonHqMenu(null);
                String sParseHqMenuInfo = TztAction20190_CommonHqMenu.ReadHqMenu();
                sParseHqMenuInfo = Req.checkMenuStr(sParseHqMenuInfo);

                // When checkMenuStr rejects the stored menu and returns null, the store is
                // overwritten with an empty menu and read again.
                if (sParseHqMenuInfo == null)
                {
                    TztAction20190_CommonHqMenu.WriteHqMenu("");
                    sParseHqMenuInfo = TztAction20190_CommonHqMenu.ReadHqMenu();
                }

                // The row count is the number of carriage-return characters (0x0D). A menu with
                // none does nothing.
                int m_nMenuRow = Req.CharCount(sParseHqMenuInfo, 0x0D);
                if (m_nMenuRow > 0)
                {
                    String[][] m_sParseMenuInfo;
                    // If parsing with that row count throws, it is retried once with one more row;
                    // an exception from the retry is not caught.
                    try
                    {
                        m_sParseMenuInfo = Req.parseDealInfo(sParseHqMenuInfo, m_nMenuRow);
                    }
                    catch (Exception e)
                    {
                        m_sParseMenuInfo = Req.parseDealInfo(sParseHqMenuInfo, m_nMenuRow + 1);
                    }

                    if (m_sParseMenuInfo != null)
                    {
                        // Every row whose first column equals the item id is handled, so duplicate
                        // ids cause more than one page change. Rows need at least six columns,
                        // because indexes up to 5 are read.
                        for (int i = 0; i < m_sParseMenuInfo.length; i++)
                        {
                            if (
                                    sItemID.equals(m_sParseMenuInfo[i][0]))
                            {
                                // Positions 1 and 2 collect the child rows, whose second column is
                                // the item id, from the match onward. The first child supplies the
                                // action, sort, info and title. For example, a child row
                                // {"11","1","A","x","y","z"} adds "11|1|A|x|y|z|\r\n" to the
                                // button list.
                                if (nHqItem3ColMenuSubItemsPos == 1 || nHqItem3ColMenuSubItemsPos == 2)
                                {
                                    String sDeatilInfos = "";
                                    for (int j = i; j < m_sParseMenuInfo.length; j++)
                                    {
                                        if (m_sParseMenuInfo[j][1].equals(sItemID))
                                        {

                                            if (Pub.IsStringEmpty(sDeatilInfos))
                                            {
                                                TztDealPassParam.SetParam("PARAM_HQMENUACTION", m_sParseMenuInfo[j][3]);
                                                TztDealPassParam.SetParam("PARAM_SORT", m_sParseMenuInfo[j][5]);
                                                TztDealPassParam.SetParam("PARAM_INFOSTRING", m_sParseMenuInfo[j][4]);
                                                TztDealPassParam.SetParam("PARAM_TITLE", m_sParseMenuInfo[j][2]);
                                            }

                                            for (int j1 = 0; j1 < m_sParseMenuInfo[j].length; j1++)
                                            {
                                                sDeatilInfos = sDeatilInfos + m_sParseMenuInfo[j][j1] + "|";
                                            }

                                            sDeatilInfos = sDeatilInfos + "\r\n";
                                        }
                                    }

                                    TztDealPassParam.SetParam("PARAM_INFO_SELEETED", "0");
                                    TztDealPassParam.SetParam("PARAM_HQMENUBUTTONS", sDeatilInfos);
                                    rv.ChangePage(bIsBlock ? 1208 : 1505, true);
                                }
                                else if (nHqItem3ColMenuSubItemsPos == 3)
                                {
                                    TztDealPassParam.SetParam("PARAM_TITLE", m_sParseMenuInfo[i][2]);
                                    TztDealPassParam.SetParam("PARAM_HQMENUParentID", sItemID);
                                    TztDealPassParam.SetParam("PARAM_INFO_SELEETED", "0");
                                    TztDealPassParam.SetParam("PARAM_HQMENUBUTTONS", "");
                                    // The menu group is taken from the id: an odd-length id gives
                                    // its first digit and an even-length id gives its first two,
                                    // so "105" gives 1 and "1203" gives 12.
                                    int nhqMenuHold = Pub.parseInt(sItemID.length() % 2 == 1 ? sItemID.substring(0, 1) : sItemID.substring(0, 2));
                                    // If the layout maps that group to no page, 1505 is used.
                                    int nAceventDefault = rv.getPageType2HqMenu(nhqMenuHold, false);

                                    if (nAceventDefault <= 0)
                                    {
                                        nAceventDefault = 1505;
                                    }

                                    rv.ChangePage(nAceventDefault, true);
                                }
                                else
                                {
                                    // Any other position uses the matched row's own columns, not
                                    // its children.
                                    TztDealPassParam.SetParam("PARAM_HQMENUACTION", m_sParseMenuInfo[i][3]);
                                    TztDealPassParam.SetParam("PARAM_SORT", m_sParseMenuInfo[i][5]);
                                    TztDealPassParam.SetParam("PARAM_INFOSTRING", m_sParseMenuInfo[i][4]);
                                    TztDealPassParam.SetParam("PARAM_TITLE", m_sParseMenuInfo[i][2]);
                                    rv.ChangePage(bIsBlock ? 1208 : 1505, true);
                                }
                            }
                        }
                    }
                }

                return true;
            }

            // The web refresh timer uses the configured quote refresh interval; layouts that are
            // not web layouts do nothing.
            case 10077:
            {
                if (rv instanceof WebLayoutBase)
                {
                    ((WebLayoutBase) rv).StartWebRefreshTimer(rv, Rc.GetIns().m_nHQRefreshTime);
                }
                return true;
            }

            case 10081:
            {
                // Without a keyboard view the request is dropped. The cast below assumes the
                // layout is a WebLayoutBase.
                if (rv.m_pCallBack.getKeyBoard() == null)
                {
                    return true;
                }
                WebLayoutBase pWebLayoutBase = (WebLayoutBase) rv;
                pWebLayoutBase.getCurrWebView().getKeyboardStruct().setHideKeyBoardState(false);
                String sInputId = params.get("INPUTID");
                String sJsFuncName = params.get("JSFUCNAME");
                String sDefaultValue = params.get("DEFAULTVALUE");
                // The keyboard type, the id of the input in the page and the JavaScript function
                // name are passed on, so the native edit box can send the typed value back.
                int nKeyboardType = Pub.parseInt(params.get("KEYBOARDTYPE"));
                tztEditText pEditText = pWebLayoutBase.getTztEditText();
                // Default text fills the edit box only when it is non-empty; otherwise the box
                // keeps its current text.
                if (!Pub.IsStringEmpty(sDefaultValue))
                {
                    pEditText.setText(sDefaultValue);
                }
                pEditText.toShowWebViewKeyboard(nKeyboardType, sInputId, sJsFuncName);
                return true;
            }

            case 10083:
            {
                // The skin is changed only when the requested SKINTYPE differs from the current
                // one; page 1516 opens either way.
                if (AjaxEngine.getSkinType() != Pub.parseInt(params.get("skintype".toUpperCase())))
                {
                    WebLayoutBase pWebLayoutBase = (WebLayoutBase) rv;
                    pWebLayoutBase.record.ChangeSkinType(pWebLayoutBase.m_pCallBack.getTztRelativeLayout());
                }
                rv.ChangePage(1516, false);
                return true;
            }

            // The login is reset, then the web view's cache is cleared and the page is reloaded.
            // The WebLayout path returns early, so the TztNewWebLayout check runs only when that
            // path did not apply; without a web view, only the reset happens.
            case 10302:
            {
                rv.record.ResetLogin(pCallBack.getActivity());
                if (rv instanceof WebLayout)
                {
                    WebLayout webLayout = (WebLayout) rv;
                    if (webLayout.m_vCurWebView != null)
                    {
                        webLayout.m_vCurWebView.ClearWebViewCache();
                        ((WebLayoutBase) rv).reload();
                        return true;
                    }
                }
                if (rv instanceof TztNewWebLayout)
                {
                    TztNewWebLayout newWebLayout = (TztNewWebLayout) rv;
                    if (newWebLayout.m_vCenterWebView != null)
                    {
                        newWebLayout.m_vCenterWebView.ClearWebViewCache();
                        ((WebLayoutBase) rv).reload();
                    }
                }
                return true;
            }

            // Uses the same dialog rule as 2128, but with 17998 as the only dialog type.
            case 17998:
            {
                String sContext = getValueByUrl(url, "context");
                String sTitle = getValueByUrl(url, "title");
                if (!Pub.IsStringEmpty(sContext))
                {
                    rv.startDialog(nAction, sTitle, sContext, 0);
                }
                else
                {
                    rv.DealDialogAction(nAction, 23, url);
                }
                return true;
            }

            default:
                break;
        }

        // Reached only by cases that broke out of the switch above. A null rv, or a configuration
        // that is not a phone, returns true without changing page.
        if (rv != null)
		{
			// The date range is cleared before every page change in this section, so an earlier
			// query's dates are not carried over.
			TztDealPassParam.SetParam("PARAM_DATE_BEGIN", "");
			TztDealPassParam.SetParam("PARAM_DATE_END", "");

			if (Rc.cfg.IsPhone)
			{
				switch (nAction)
				{
                case 1105:
                case 10002:
                {
                    // When a WebLayout shows a popup action view, only the popup is closed and the
                    // page stays where it is.
                    if (rv instanceof WebLayout)
                    {
                        if (((WebLayout) rv).defActionView != null)
                        {
                            Rc.GetIns().ClosePopupWindow();
                            return true;
                        }
                    }

                    rv.BackPage();
                    return true;
                }
                case 10021:
                {
                    // Only status 1 closes the popup and confirms the fixed-investment view held
                    // in defActionView; any other status does nothing.
                    int nStatus = Pub.parseInt(getValueByUrl(url, "status"));
                    if (nStatus == 1)
                    {
                        Rc.GetIns().ClosePopupWindow();
                        WebLayout webLayout = (WebLayout) rv;
                        TztTradeFundDingTouLayout dingTouLayout = (TztTradeFundDingTouLayout)webLayout.defActionView;
                        if(dingTouLayout != null)
                        {
                            dingTouLayout.OnCheckConfirm(nStatus);
                        }
                    }
                    return true;
                }
                // These actions go to the intent interface when one is configured and are reported
                // as handled even when it is not.
                case 10048:
                case 10055:
                case 10073:
                case 10078:
                case 10320:
                case 57800:
                case 60001:
                {
                    if (Rc.cfg.getTztUIIntentInterface() != null)
                    {
                        Rc.cfg.getTztUIIntentInterface().getIntentTo(rv, nAction, url);
                    }
                    return true;
                }
                case 10061:
                {
                    Map<String, String> tmp = new HashMap<>();
                    tmp.clear();
                    // The raw text is parsed again because 10061 skipped decoding. Keys are
                    // upper-cased and values are decoded one by one, so an encoded nested link
                    // survives the "&&" split.
                    Pub.GetMapValue(url, null, tmp, "&&", true);
                    if (tmp.size() > 0)
                    {
                        Map<String, String> data = new HashMap<>();
                        data.clear();
                        for (Map.Entry<String, String> entry : tmp.entrySet())
                        {
                            data.put(entry.getKey().toUpperCase(), Uri.decode(entry.getValue()));
                        }

                        tmp.clear();
                        tmp = data;
                    }

                    // If the URL parameter is itself an action or trade-action link, the method
                    // calls itself with page type 0, so that the nested link is parsed from
                    // scratch.
                    if (!Pub.IsStringEmpty(tmp.get("URL")) && (tmp.get("URL").startsWith("http://action:") || tmp.get("URL").startsWith("http://tradeaction:")))
                    {
                        ActionPageType(rv, 0, tmp.get("URL"));
                        return true;
                    }
                    // Otherwise the raw parameter text is stored and page 10061 opens, saving the
                    // current form.
                    TztDealPassParam.SetParam("PARAM_HTTPSERVER_PARAM", url);
                    rv.ChangePage(nAction, true);
                    return true;
                }
                case 10079:
                {
                    // ACCOUNTTYPE "2" checks the margin trade login and any other value checks the
                    // normal one. When logged in, the last login type is recorded and the root
                    // layout is asked to build its back request; otherwise the login page, 4020 or
                    // 10090, opens.
                    if ("2".equals(params.get("accounttype".toUpperCase())))
                    {
                        if (Rc.isTradeRZRQLogined)
                        {
                            Rc.GetIns().m_nLastLoginType = 2;
                            if (pCallBack.getCommView() instanceof TztHtsccftRootLayout)
                            {
                                ((TztHtsccftRootLayout) pCallBack.getCommView()).createBackReq(true);
                            }
                        }
                        else
                        {
                            rv.ChangePage(4020, true);
                        }
                    }
                    else
                    {
                        if (Rc.isTradeLogined)
                        {
                            Rc.GetIns().m_nLastLoginType = 1;
                            if (pCallBack.getCommView() instanceof TztHtsccftRootLayout)
                            {
                                ((TztHtsccftRootLayout) pCallBack.getCommView()).createBackReq(true);
                            }
                        }
                        else
                        {
                            rv.ChangePage(10090, true);
                        }
                    }
                    return true;
                }
                case 10090:
                {
                    // The current page type is read so that a login page already on screen is not
                    // saved again: ChangePage gets false when the target equals the current page.
                    int nFCurPageType = getCanvasInterface(pCallBack.getCommView()).getPageType();
                    int nQuitTrade = Pub.parseInt(params.get("quittrade".toUpperCase()));
                    String sLoginType = params.get("logintype".toUpperCase());
                    // There are three paths. A login type that is neither 2 nor 9 (including 8 and
                    // a missing value) goes to option or normal trade. Type 9 with counter type 0
                    // goes to one margin login. All other values go to the margin trade path at
                    // the end.
                    if (!"2".equals(sLoginType) && !"9".equals(sLoginType))
                    {
                        // Login type 8 is option trade; QUITTRADE=1 exits option trade before the
                        // login state is checked.
                        if ("8".equals(sLoginType))
                        {
                            if (nQuitTrade == 1)
                            {
                                Rc.GetIns().ExitGGQQTrade();
                            }
                            // When logged in: with no parameter text or no URL, page 17601 opens.
                            // A web layout loads the URL in place, and any other layout opens page
                            // 1608 with the URL.
                            if (Rc.isTradeGGQQLogined)
                            {
                                if (Pub.IsStringEmpty(url))
                                {
                                    rv.ChangePage(17601, false);
                                }
                                else
                                {
                                    if (Pub.IsStringEmpty(params.get("URL")))
                                    {
                                        rv.ChangePage(17601, false);
                                    }
                                    else if (rv instanceof WebLayoutBase)
                                    {
                                        ((WebLayoutBase) rv).loadUrl(params.get("URL"));
                                    }
                                    else
                                    {
                                        TztDealPassParam.SetParam("PARAM_HTTPServer", params.get("URL"));
                                        rv.ChangePage(1608, false);
                                    }
                                }
                                return true;
                            }
                            // When not logged in, the URL and login type are stored for the login
                            // page 17997 to read.
                            if (!Pub.IsStringEmpty(params.get("URL")))
                            {
                                TztDealPassParam.SetParam("PARAM_HTTPServer", params.get("URL"));
                            }
                            TztDealPassParam.SetParam("PARAM_TRADE_LOGINTYPE", sLoginType);
                            rv.ChangePage(17997, nFCurPageType != 17997);
                            return true;
                        }

                        // The normal trade path works like the option one, with 2101 as the trade
                        // home and 10090 as the login page.
                        if (nQuitTrade == 1)
                        {
                            Rc.GetIns().ExitTrade();
                        }
                        if (Rc.isTradeLogined)
                        {
                            if (Pub.IsStringEmpty(url))
                            {
                                rv.ChangePage(2101, false);
                            }
                            else
                            {
                                if (Pub.IsStringEmpty(params.get("URL")))
                                {
                                    rv.ChangePage(2101, false);
                                }
                                else if (rv instanceof WebLayoutBase)
                                {
                                    ((WebLayoutBase) rv).loadUrl(params.get("URL"));
                                }
                                else
                                {
                                    TztDealPassParam.SetParam("PARAM_HTTPServer", params.get("URL"));
                                    rv.ChangePage(1608, false);
                                }
                            }
                            return true;
                        }
                        if (!Pub.IsStringEmpty(params.get("URL")))
                        {
                            TztDealPassParam.SetParam("PARAM_HTTPServer", params.get("URL"));
                        }
                        TztDealPassParam.SetParam("PARAM_TRADE_LOGINTYPE", sLoginType);
                        rv.ChangePage(10090, nFCurPageType != 10090);
                        return true;
                    }

                    // Login type 9 with counter type 0. The JY login is exited when the PT login
                    // is missing, or when it exists without a ZJ account.
                    if ("9".equals(sLoginType) && Rc.cfg.m_nGuiTaiType == 0)
                    {
                        if (nQuitTrade == 1)
                        {
                            Rc.GetIns().ExitTrade();
                        }
                        // The condition is true whenever the PT login is missing, and also
                        // whenever it is present but curRZRQZJAccount is null.
                        if (!Rc.isTradeRZRQPTLogined
                                || (Rc.isTradeRZRQPTLogined && Rc.curRZRQZJAccount == null))
                        {
                            Rc.GetIns().ExitRZRQJYLogin();
                        }

                        // When the PT login is present, the same home, web and 1608 choice is
                        // made, with 4026 as the home page.
                        if (Rc.isTradeRZRQPTLogined)
                        {
                            if (Pub.IsStringEmpty(url))
                            {
                                rv.ChangePage(4026, false);
                            }
                            else
                            {
                                if (Pub.IsStringEmpty(params.get("URL")))
                                {
                                    rv.ChangePage(4026, false);
                                }
                                else if (rv instanceof WebLayoutBase)
                                {
                                    ((WebLayoutBase) rv).loadUrl(params.get("URL"));
                                }
                                else
                                {
                                    TztDealPassParam.SetParam("PARAM_HTTPServer", params.get("URL"));
                                    rv.ChangePage(1608, false);
                                }
                            }
                            return true;
                        }

                        // A web layout gets a LoginToLoadUrl object holding the URL and login
                        // type. Other layouts store the URL under PARAM_HTTPServer instead.
                        if (!Pub.IsStringEmpty(params.get("URL")))
                        {
                            if (rv instanceof WebLayoutBase && !Rc.isTradeRZRQPTLogined)
                            {
                                LoginToLoadUrl pLoginToLoadUrl = new LoginToLoadUrl();
                                pLoginToLoadUrl.setUrlType(params.get("URL"), sLoginType);
                                ((WebLayoutBase) rv).m_pLoginToLoadUrl = pLoginToLoadUrl;
                            }
                            else
                            {
                                TztDealPassParam.SetParam("PARAM_HTTPServer", params.get("URL"));
                            }
                        }
                        // Show type 0 opens login page 4020 when the margin trade login is missing
                        // and dialog 919 when it is present. Show type 1 always opens dialog 919.
                        // Any other show type opens page 4058.
                        if (Rc.cfg.pTradeAttrSet.pTztTradeAttrSetRzrq.RzrqJyLoginShowType() == 0)
                        {
                            if (!Rc.isTradeRZRQLogined)
                            {
                                rv.ChangePage(4020, true);
                            }
                            else
                            {
                                String sTitle = "";
                                rv.startDialog(919, sTitle, "担保品划转登陆", params.get("URL"), 6);
                            }
                        }
                        else if (Rc.cfg.pTradeAttrSet.pTztTradeAttrSetRzrq.RzrqJyLoginShowType() == 1)
                        {
                            String sTitle = "";
                            rv.startDialog(919, sTitle, "担保品划转登陆", params.get("URL"), 6);
                        }
                        else
                        {
                            rv.ChangePage(4058, nFCurPageType != 4058);
                        }
                        return true;
                    }

                    // This is the margin trade path: login type 2, or login type 9 with a counter
                    // type other than 0.
                    if (nQuitTrade == 1)
                    {
                        Rc.GetIns().ExitRZRQTrade();
                    }
                    // With counter type 0, the JY login is exited when the PT login is missing,
                    // when either account is missing, or when the two account numbers differ.
                    if (Rc.cfg.m_nGuiTaiType == 0
                            && (!Rc.isTradeRZRQPTLogined
                            || (Rc.isTradeRZRQPTLogined && (Rc.curRZRQZJAccount == null
                            || Rc.curAccount == null
                            || (Rc.curAccount != null && Rc.curRZRQZJAccount != null
                            && !Rc.curAccount.account.equals(Rc.curRZRQZJAccount.account))))
                    ))
                    {
                        Rc.GetIns().ExitRZRQJYLogin();
                    }

                    // When logged in, the same home, web and 1608 choice is made, with 4000 as the
                    // home page.
                    if (Rc.isTradeRZRQLogined)
                    {
                        if (Pub.IsStringEmpty(url))
                        {
                            rv.ChangePage(4000, false);
                        }
                        else
                        {
                            if (Pub.IsStringEmpty(params.get("URL")))
                            {
                                rv.ChangePage(4000, false);
                            }
                            else if (rv instanceof WebLayoutBase)
                            {
                                ((WebLayoutBase) rv).loadUrl(params.get("URL"));
                            }
                            else
                            {
                                TztDealPassParam.SetParam("PARAM_HTTPServer", params.get("URL"));
                                rv.ChangePage(1608, false);
                            }
                        }
                        return true;
                    }
                    if (!Pub.IsStringEmpty(params.get("URL")))
                    {
                        TztDealPassParam.SetParam("PARAM_HTTPServer", params.get("URL"));
                    }
                    // The login type is stored as "2" even when the link asked for 9.
                    TztDealPassParam.SetParam("PARAM_TRADE_LOGINTYPE", "2");
                    rv.ChangePage(4020, nFCurPageType != 4020);
                    return true;
                }
                case 10330:
                {
                    TztDealPassParam.GetParam("PARAM_HTTPSERVER_PARAM", true);
                    // getValueByUrl stops at the first '&', so an address that contains '&' is cut
                    // short at that point.
                    String compressUrl = getValueByUrl(url, "url");
                    Rc.GetIns().startWeb(pCallBack.getActivity(), compressUrl, false, pCallBack.getTztRelativeLayout());
                    return true;
                }
                case 10430:
                {
                    if (pCallBack.getCommView() instanceof TztHtsccftRootLayout)
                    {
                        ((TztHtsccftRootLayout) pCallBack.getCommView()).onTitleShowLeftView();
                    }
                    return true;
                }
                case 10431:
                {
                    if (pCallBack.getCommView() instanceof TztHtsccftRootLayout)
                    {
                    }
                    return true;
                }
                // Each option order field present in the link is copied under its PARAM_GGQQ_ key;
                // absent fields are not written.
                case 17609:
                case 17610:
                case 17611:
                case 17612:
                case 17613:
                case 17616:
                case 17617:
                case 17618:
                {
                    if (!Pub.IsStringEmpty(params.get("OPTIONCODE")))
                    {
                        TztDealPassParam.SetParam("PARAM_GGQQ_OPTIONCODE", params.get("OPTIONCODE"));
                    }
                    if (!Pub.IsStringEmpty(params.get("OPTIONTYPE")))
                    {
                        TztDealPassParam.SetParam("PARAM_GGQQ_OPTIONTYPE", params.get("OPTIONTYPE"));
                    }
                    if (!Pub.IsStringEmpty(params.get("EXERCISEPRICE")))
                    {
                        TztDealPassParam.SetParam("PARAM_GGQQ_EXERCISEPRICE", params.get("EXERCISEPRICE"));
                    }
                    if (!Pub.IsStringEmpty(params.get("EXERCISEDATE")))
                    {
                        TztDealPassParam.SetParam("PARAM_GGQQ_EXERCISEDATE", params.get("EXERCISEDATE"));
                    }
                    if (!Pub.IsStringEmpty(params.get("SUBTYPE")))
                    {
                        TztDealPassParam.SetParam("PARAM_GGQQ_SUBTYPE", params.get("SUBTYPE"));
                    }
                    if (!Pub.IsStringEmpty(params.get("TREATYNAME")))
                    {
                        TztDealPassParam.SetParam("PARAM_GGQQ_TREATYNAME", params.get("TREATYNAME"));
                    }
                    if (!Pub.IsStringEmpty(params.get("TREATYCODE")))
                    {
                        TztDealPassParam.SetParam("PARAM_GGQQ_TREATYCODE", params.get("TREATYCODE"));
                    }
                    if (!Pub.IsStringEmpty(params.get("PRICE")))
                    {
                        TztDealPassParam.SetParam("PARAM_GGQQ_TREATYPRICE", params.get("PRICE"));
                    }
                    if (!Pub.IsStringEmpty(params.get("TREATYNUMBER")))
                    {
                        TztDealPassParam.SetParam("PARAM_GGQQ_TREATYNUMBER", params.get("TREATYNUMBER"));
                    }
                    if (!Pub.IsStringEmpty(params.get("DUTY")))
                    {
                        TztDealPassParam.SetParam("PARAM_GGQQ_TREATYDUTY", params.get("DUTY"));
                    }
                    if(!Pub.IsStringEmpty(params.get("WTACCOUNTTYPE")))
                    {
                        TztDealPassParam.SetParam("PARAM_STOCKWTACCOUNTTYPE", params.get("WTACCOUNTTYPE"));
                    }
                    // ISSAVE "0" sets issave, which makes the next final ChangePage in
                    // onActionChangePage open the page without saving the current form.
                    if(!Pub.IsStringEmpty(params.get("ISSAVE")) && params.get("ISSAVE").equals("0"))
                    {
                        issave = true;
                    }

                    if(!Pub.IsStringEmpty(params.get("TZTTRADEACTION")))
                    {
                        TztDealPassParam.SetParam("PARAM_GGQQ_FULLSQUARE", params.get("TZTTRADEACTION"));
                    }

                    // The original link lp is passed on, and getForceSave receives it.
                    onActionChangePage(bTrade, nAction, rv, lp);
                    return true;
                }
                case 3009:
                case 3010:
                {
                    // Unlike the other fields, these four are stored even when they are absent, so
                    // a null value can replace an earlier one.
                    TztDealPassParam.SetParam("PARAM_STOCKPRICE", params.get("PRICE"));
                    TztDealPassParam.SetParam("PARAM_STOCKCOUNT", params.get("AMOUNT"));
                    TztDealPassParam.SetParam("PARAM_STOCKOppseatNo", params.get("OPPSEATNO"));
                    TztDealPassParam.SetParam("PARAM_STOCKConferNo", params.get("CONFERNO"));
                }
                // falls through to the trade account handling below
                case 2103:
                case 2104:
                case 2151:
                case 2152:
                case 3005:
                case 3006:
                case 3007:
                case 3008:
                case 4001:
                case 4002:
                case 4003:
                case 4004:
                case 4005:
                case 4006:
                case 13016:
                case 13017:
                case 16010:
                case 16011:
                case 16016:
                {
                    // The account and account type are written only when present, so earlier
                    // values remain otherwise.
                    if(!Pub.IsStringEmpty(params.get("WTACCOUNT")))
                    {
                        TztDealPassParam.SetParam("PARAM_STOCKWTACCOUNT", params.get("WTACCOUNT"));
                    }
                    if(!Pub.IsStringEmpty(params.get("WTACCOUNTTYPE")))
                    {
                        TztDealPassParam.SetParam("PARAM_STOCKWTACCOUNTTYPE", params.get("WTACCOUNTTYPE"));
                    }
                    onActionChangePage(bTrade, nAction, rv, lp);
                    return true;
                }
				// Every other mapped action changes page by the generic route.
				default:
                    onActionChangePage(bTrade, nAction, rv, lp);
					return true;
				}
			}
		}

        return true;
    }

    /**
     * Tries to show the page as a tab before changing page. In order, it checks a trade tab view
     * as the main view, then a root layout whose center body is a trade tab view, then an option
     * view pager. If none of those matches, a TradeInterface view only refreshes its stock code.
     * The final ChangePage runs only when no tab was selected and no earlier branch returned.
     */
    public void onActionChangePage(boolean isTradeAction, int nPageType, LayoutBase rv, String lp)
    {
		boolean isTab = false;
		if(pCallBack.getCommView() instanceof GjscTradeTabViewLayout)
			isTab = ((GjscTradeTabViewLayout)pCallBack.getCommView()).isActionInBar((nPageType)+"");
		// When the main view's tab bar already holds this page type, that tab is selected and
		// nothing else happens.
		if(isTab)
			((GjscTradeTabViewLayout)pCallBack.getCommView()).onPageSelected((nPageType)+"");
		else if(!isTab && pCallBack.getCommView() instanceof TztHtsccftRootLayout)
		{
			// A root layout is searched only through its current center body, and only when that
			// body is a trade tab view.
			if(((TztHtsccftRootLayout)pCallBack.getCommView())._vCurCenterBodyView instanceof GjscTradeTabViewLayout)
			{
				isTab = ((GjscTradeTabViewLayout)((TztHtsccftRootLayout)pCallBack.getCommView())._vCurCenterBodyView).isActionInBar((nPageType)+"");
				if(isTab)
	        		((GjscTradeTabViewLayout)((TztHtsccftRootLayout)pCallBack.getCommView())._vCurCenterBodyView).onPageSelected((nPageType)+"");
			}
		}
		else if(!isTab && pCallBack.getCommView() instanceof GgqqViewPageLayout)
		{
			isTab = ((GgqqViewPageLayout)pCallBack.getCommView()).isActionInBar((nPageType)+"");
			if(isTab)
				((GgqqViewPageLayout)pCallBack.getCommView()).onPageSelected((nPageType)+"");
			else if (((GgqqViewPageLayout)pCallBack.getCommView()).m_vMainView instanceof WebLayoutBase)
			{
				// When the option pager has no such tab but shows a web layout, the page changes
				// directly and saves the current form.
				rv.ChangePage(nPageType, true);
				return;
			}
		}
		else if(!isTab && pCallBack.getCommView() instanceof TradeInterface)
		{
			((TradeInterface)pCallBack.getCommView()).SetReqStockCode();
			// A trade view that is not a tab host only refreshes its requested stock code; no page
			// change happens.
			return;
		}

		if (!isTab)
		{
        	// When the page is not in the bar, a related tab is searched. The first array is one
        	// side of the trade pairs and the second the other, in order of preference.
        	if(pCallBack.getCommView() instanceof GjscTradeTabViewLayout)
        	{
        		int[] nTradeTabBatArray1 = {4001,
        			4003,
        			3007,
        			3005,
        			};
        		int[] nTradeTabBatArray2 = {4002,
        			4004,
        			3008,
        			3006,
        			};

	        	switch (nPageType)
				{
				 	// The first tab present from the first array is used. If it is another page,
				 	// for example 4001 present when 3007 is requested, the tab view switches to
				 	// 3007 with onPageChange. If not, that tab is selected.
				 	case 3005:
				 	case 3007:
        			{
			        	for(int i = 0; i < nTradeTabBatArray1.length; i++)
						{
	        				if(((GjscTradeTabViewLayout)pCallBack.getCommView()).isActionInBar((nTradeTabBatArray1[i])+""))
	        				{
	        					if(nPageType != nTradeTabBatArray1[i])
	        					    ((GjscTradeTabViewLayout)pCallBack.getCommView()).onPageChange(nPageType);
	        					else
	        						((GjscTradeTabViewLayout)pCallBack.getCommView()).onPageSelected((nTradeTabBatArray1[i])+"");
	        					return;
	        				}
	        			}
	        			break;
	        		}
				 	// Same as above, using the second array.
				 	case 3006:
				 	case 3008:
	        		{
	        			for(int i = 0; i < nTradeTabBatArray2.length; i++)
	        			{
	        				if(((GjscTradeTabViewLayout)pCallBack.getCommView()).isActionInBar((nTradeTabBatArray2[i])+""))
	        				{
	        					if(nPageType != nTradeTabBatArray2[i])
	        					 	((GjscTradeTabViewLayout)pCallBack.getCommView()).onPageChange(nPageType);
	        					else
	        						((GjscTradeTabViewLayout)pCallBack.getCommView()).onPageSelected((nTradeTabBatArray2[i])+"");
	        					return;
	        				}
	        			}
	        			break;
	        		}
			 	// These pages only select the first tab present from the first array; they are
			 	// never passed to onPageChange.
			 	case 4001:
			 	case 4003:
	        		{
	        			for(int i = 0; i < nTradeTabBatArray1.length; i++)
	        			{
	        				if(((GjscTradeTabViewLayout)pCallBack.getCommView()).isActionInBar((nTradeTabBatArray1[i])+""))
	        				{
	        				    ((GjscTradeTabViewLayout)pCallBack.getCommView()).onPageSelected((nTradeTabBatArray1[i])+"");
	        					return;
	        				}
	        			}
	        			break;
	        		}
	        	// Same as above, using the second array. If no tab matches, the code continues to
	        	// the normal page change.
	        	case 4002:
	        	case 4004:
	        		{
	        			for(int i = 0; i < nTradeTabBatArray2.length; i++)
	        			{
	        				if(((GjscTradeTabViewLayout)pCallBack.getCommView()).isActionInBar((nTradeTabBatArray2[i])+""))
	        				{
	        					((GjscTradeTabViewLayout)pCallBack.getCommView()).onPageSelected((nTradeTabBatArray2[i])+"");
	        					return;
	        				}
	        			}
	        		}
				}
			}

			// Reached only when no tab took the page. The current page type decides whether the
			// current form is kept.
			int curt = pCallBack.getTztRelativeLayout().getPageType();

			// Trade links always save the current form; other links ask getForceSave.
			boolean bIsSaveForm = isTradeAction || getForceSave(rv, lp, curt , nPageType);
			// A pending ISSAVE "0" from an option link overrides both and is cleared here, so it
			// affects only one page change.
			if(issave)
				bIsSaveForm = false;
			issave = false;
			rv.ChangePage(nPageType, bIsSaveForm);
		}
    }

    /**
     * Performs the same tab lookup as the start of onActionChangePage, checking the main view and
     * then a root layout's center body, without selecting anything.
     */
    public boolean isInTradeTabViewLayout(String sPageType)
    {
    	boolean isTab = false;
    	if(pCallBack.getCommView() instanceof GjscTradeTabViewLayout)
    		isTab = ((GjscTradeTabViewLayout)pCallBack.getCommView()).isActionInBar(sPageType + "");
    	if(!isTab && pCallBack.getCommView() instanceof TztHtsccftRootLayout
    			&& ((TztHtsccftRootLayout)pCallBack.getCommView())._vCurCenterBodyView instanceof GjscTradeTabViewLayout)
			isTab = ((GjscTradeTabViewLayout)((TztHtsccftRootLayout)pCallBack.getCommView())._vCurCenterBodyView).isActionInBar(sPageType + "");
		return isTab;
    }

    /**
     * Returns true when the current page is 10061, or when the current page needs no trade,
     * margin, futures or option login. For a page that needs a login, it returns false when the
     * page is not a trade table and the main view is neither a web layout nor a tab view, or when
     * rv is already on the target page; otherwise true.
     */
    public boolean getForceSave(CanvasInterface rv, String lp, int curt ,int aimt)
    {
    	if (curt == 10061)
    	{
    		return true;
    	}
    	else if (TztPageTypeCheck.getActionWithJYLogin(curt, 0)
                || TztPageTypeCheck.getActionWithRZRQLogin(curt)
                || TztPageTypeCheck.getActionWithFuturesLogin(curt)
                || TztPageTypeCheck.getActionWithGGQQLogin(curt))
    	{
    		if ((!TztPageTypeCheck.getActionWithTradeTable(curt)
					  && !(pCallBack.getCommView() instanceof WebLayoutBase)
					 && !(pCallBack.getCommView() instanceof GjscTradeTabViewLayout))
					 || rv.getPageType() == aimt)
			{
    			return false;
    		}
	    	else
	    		return true;
    	}
    	else
    		return true;
    }

    /**
     * Returns the text after the first "key=" up to the next '&', or "" when the key is absent or
     * the URL is empty. For example, "a=1&title=Hi&b=2" with key "title" gives "Hi". The match is
     * case-sensitive, also matches the tail of a longer key, and nothing is decoded.
     */
    public String getValueByUrl(String sUrl, String sKey)
    {
    	String sValue = "";
		if (!Pub.IsStringEmpty(sUrl) && sUrl.indexOf(sKey+"=") >= 0)
		{
			sValue = sUrl.substring(sUrl.indexOf(sKey+"=") + (sKey+"=").length(), sUrl.length());
			int nIndex_ = sValue.indexOf("&");
			sValue = sValue.substring(0, nIndex_ < 0 ? sValue.length() : nIndex_);
		}
		return sValue;
    }

    /**
     * Returns the page data of a form or layout, looking inside a MyScrollView first. It returns
     * null for a null view, for any other view type, or when an exception occurs.
     */
    public PageData getPageData(View v)
    {
    	if(v == null)
    		return null;

    	try
    	{
    		PageData pageData = null;
	    	if(v instanceof MyScrollView)
	    	{
	    		View pInnerView = ((MyScrollView)v).m_pView;
	    		if(pInnerView == null)
	    			return null;
	    		if(pInnerView instanceof FormBase)
	    			pageData = ((FormBase)pInnerView).pageData;
	    		else if(pInnerView instanceof LayoutBase)
	    			pageData = ((LayoutBase)pInnerView).pageData;
	    	}
	    	else
	    	{
	    		if(v instanceof FormBase)
	    			pageData = ((FormBase)v).pageData;
	    		else if(v instanceof LayoutBase)
	    			pageData = ((LayoutBase)v).pageData;
	    	}

    		return pageData;
    	}
    	catch(Exception e)
    	{

    	}

    	return null;
    }

    /**
     * A null view means the main view. A MyScrollView is replaced by its inner view. The result is
     * null when the view is not a CanvasInterface or when an exception occurs.
     */
    public CanvasInterface getCanvasInterface(View v)
    {
    	try
    	{
    		if(v == null)
    			v = pCallBack.getCommView();

    		if(v instanceof MyScrollView)
	    	{
	    		View pInnerView = ((MyScrollView)v).m_pView;
	    		if(pInnerView != null && pInnerView instanceof CanvasInterface)
		    		return (CanvasInterface)pInnerView;
		    	else
		    		return null;
	    	}
	    	else if(v instanceof CanvasInterface)
	    		return (CanvasInterface)v;
    	}
    	catch(Exception e)
    	{
    	}
    	return null;
    }

    /**
     * Push text has the form "code|side". The code is stored, and side "2" opens page 2152 while
     * anything else, including a missing side, opens 2151. For example, "000001|2" stores 000001
     * and opens 2152.
     */
    public void OnFromPushGoToTrade(String sInfo)
    {
    	CanvasInterface pCanvasInterface = null;
    	// The title bar view, or the inner view of its scroll view, is cast to CanvasInterface to
    	// run the page change.
    	View v = pCallBack.getTitleBar();
    	if(v instanceof MyScrollView)
    		pCanvasInterface = (CanvasInterface)((MyScrollView)v).m_pView;
    	else
    		pCanvasInterface = (CanvasInterface)v;

    	if(Pub.IsStringEmpty(sInfo))
    	{
    		pCanvasInterface.ChangePage(2151,true);
    		return;
    	}
    	String[] sInfos = sInfo.split("\\|");
    	// A string made only of separators, such as "|", splits into an empty array because
    	// trailing empty strings are dropped, so it opens 2151 without storing a code.
    	if(sInfos == null || sInfos.length < 1 )
    	{
    		pCanvasInterface.ChangePage(2151,true);
    		return;
    	}
    	TztDealPassParam.SetParam("PARAM_STOCKCODE", sInfos[0]);
    	if(sInfos.length < 2)
    	{
    		pCanvasInterface.ChangePage(2151,true);
    		return;
    	}
    	if(sInfos[1].equals("2"))
			pCanvasInterface.ChangePage(2152,true);
		else if(sInfos[1].equals("1"))
			pCanvasInterface.ChangePage(2151,true);
		else
			pCanvasInterface.ChangePage(2151,true);
    }

    /**
     * Stores the push detail string as the page address, then opens page 1608 through the title
     * bar view, which must be a CanvasInterface.
     */
    public void OnFromPushGoToPushDeatail(String sHsstring)
    {
    	TztDealPassParam.SetParam("PARAM_HTTPServer", sHsstring);
    	CanvasInterface pCanvasInterface = null;
    	View v = pCallBack.getTitleBar();
    	if(v instanceof MyScrollView)
    		pCanvasInterface = (CanvasInterface)((MyScrollView)v).m_pView;
    	else
    		pCanvasInterface = (CanvasInterface)v;
    	pCanvasInterface.ChangePage(1608, true);
    }

    /**
     * Returns true and asks to confirm the call when the text is a phone number or a tel link;
     * returns false otherwise.
     */
    public boolean ActionCall(String Phone)
    {
    	if(Phone.startsWith("tel:"))
    		Phone = "http://" + Phone;
    	int nQSid = Rc.cfg.QuanShangID;
        // The default pattern needs an area code and a number, for example "010-12345678". Brokers
        // 2500 and 3100 accept shorter parts and an optional extension.
        String sMatches = "\\d{2,4}-\\d{7,8}";
        if (nQSid == 2500 || nQSid == 3100)
        {
            sMatches = "\\d{2,4}-\\d{2,8}-?\\d{0,8}";
        }
        Pattern Pattern_R_NUMBER = Pattern.compile(sMatches);
    	// The whole text must match the pattern, or be digits according to Pub.IsNumber.
    	boolean isStockPhone = Pattern_R_NUMBER.matcher(Phone).matches() || Pub.IsNumber(Phone);
    	if(isStockPhone || Phone.startsWith("http://tel:"))
		{
   			if(!isStockPhone)
   			{
   				int nRight = Phone.endsWith("/") ? 1 : 0;
   				Phone = Phone.substring(11, Phone.length() - nRight);
   			}

    		Pattern_R_NUMBER.matcher(Phone);
    		String sDiaLog = "确定拨打电话:";

    		// Broker 2000 uses a longer prompt before the number.
    		if(Rc.cfg.QuanShangID == 2000)
    			sDiaLog	= "      想知道您的理财需求吗？想获得实用的理财方法吗？"
    				+ "想定制专属于您的理财服务吗？请登录www.broker.example进行“理财定位测试”，精准把握您的理财需求，"
    				+ "免费体验“尊享顾问”为您提供的贵宾级证券经纪服务，祝您实现财富增长。\r\n\r\n确定拨打电话:";

    		// The click listener needs a final copy of the number.
    		final String mobile = Phone;

    		// With an intent interface configured, a widget dialog of type 926 holding the number
    		// is shown. Otherwise a standard AlertDialog is shown, whose confirm button starts
    		// ACTION_CALL, which Android allows only with the call-phone permission, and whose
    		// cancel button does nothing.
    		if(Rc.cfg.getTztUIIntentInterface() != null){
                TztWebJsDialogLayout dialog = new TztWebJsDialogLayout(null);
                dialog.setMobileCode(Phone);
                Rc.cfg.getTztUIIntentInterface().newWidgetDialog(pCallBack.getActivity(), dialog, 926, "", sDiaLog + Phone, 0);
			}else{
                new AlertDialog.Builder(pCallBack.getActivity())
                        .setTitle(Rc.GetIns().m_sDialogTitle)
                        .setMessage(sDiaLog + Phone + "?")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mobile));
                                pCallBack.getActivity().startActivity(intent);
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {

                    }
                }).show();
			}
    		return true;
		}
    return false;
    }

    /**
     * Reads a stock code from the link, publishes it through the FormBase statics, and opens the
     * stock page. When the local list gives no stock type, a quote request runs first and the page
     * opens from its callback. Returns true when a code was found, even if rv is null, and false
     * otherwise.
     */
    public boolean ActionStock(final LayoutBase rv, final String sUrl)
    {
		if(!Pub.IsStringEmpty(sUrl))
		{
			String sActionInfo = sUrl;
			if(sActionInfo.endsWith("/"))
    			sActionInfo = sActionInfo.substring(0, sActionInfo.length()-1);
			String sCode = "";
			String sWTACCOUNTTYPE = "";
			try
			{
				// Text containing '&' is parsed as parameters, and STOCKCODE and WTACCOUNTTYPE are
				// read from it.
				if(sUrl.indexOf("&") >= 0)
				{
					Map<String, String> data = new HashMap<>();
					data.clear();
					Pub.GetMapValue(sUrl, null, data, "&&", true);

					sCode = data.get("STOCKCODE");
					sWTACCOUNTTYPE = data.get("WTACCOUNTTYPE");
				}
				else
				{
					// Without '=', the whole text minus a trailing slash is the code. With a '?',
					// the code is the part before it. With '=' but no '?', the code is everything
					// after the first '='.
					int nIndex = sUrl.indexOf("=");
					if(nIndex < 0)
					{
						sCode = sUrl;
						if(sCode.endsWith("/"))
							sCode = sUrl.substring(0, sCode.length()-1);
						sActionInfo = "";
					}
					else
					{
						int nQueryIndex = sUrl.indexOf("?");
						if(nQueryIndex >= 0)
    					{
							sCode = sUrl.substring(0, nQueryIndex);
							if(sCode.endsWith("/"))
								sCode = sUrl.substring(0, sCode.length()-1);
							sActionInfo = sUrl.substring(nQueryIndex + 1, sUrl.length());
    					}
						else
						{
							sCode = sUrl.substring(nIndex + 1, sUrl.length());
							sActionInfo = "";
						}
					}
					sWTACCOUNTTYPE = "";
				}
			}
			catch(Exception e)
			{
				// Any parse error clears all three values, so the method returns false.
				sCode = "";
				sActionInfo = "";
				sWTACCOUNTTYPE = "";
			}

			if(!Pub.IsStringEmpty(sCode))
			{
				// Short numeric codes are zero-padded to six digits, so "1" becomes "000001".
				if(Pub.IsNumber(sCode) && sCode.length() < 6)
					sCode = String.format("%06d", Pub.parseInt(sCode));
				// The statics are reset before the local lookup so that no name or type from an
				// earlier stock remains.
				FormBase.m_StockCode = sCode;
				FormBase.m_StockName = "";
				FormBase.m_byteStockType = 0;
				try
				{

					// The local user-stock list supplies the name and type when it has the code;
					// errors are ignored and leave the type at 0.
					LinkedList<ListViewItem> lst = Rc.GetIns().m_pUserStockLocal.QueryUserStockLocal(sCode,1);
					if(lst != null && lst.size() > 0){
						ListViewItem v = lst.get(0);
						FormBase.m_StockName = v.text2;
						FormBase.m_byteStockType = Pub.parseInt(v.text3);
					}
				}
				catch(Exception e)
				{

				}

				if(rv != null)
				{
					// A type of 0 or below means the local list did not know the stock, so the
					// quote server is asked. Otherwise the page opens at once.
					if(FormBase.m_byteStockType <= 0)
					{
						// Both callbacks end in doActionStock, except when a reply has a positive
						// device count but no data is split, so an error or empty reply still
						// opens the page.
						Request req = new Request(Pub.linkhqthread, 32, new CallBackInterface()
						{
							@Override
							public void OnError(Object param, HS2013 askData, String sErrInfo)
							{
								doActionStock(rv, sUrl);
							}

							@Override
							public void OnAns(Object param, HS2013 askData, HS2013 ansData)
							{
								// The type list comes from DeviceType, or from NewMarketNo when
								// DeviceType is empty, split on '|'.
								String sDeviceType = ansData.GetString("DeviceType");
								if(Pub.IsStringEmpty(sDeviceType))
									sDeviceType = ansData.GetString("NewMarketNo");
								String[] sDeviceTypes = null;
								if(!Pub.IsStringEmpty(sDeviceType))
									sDeviceTypes = Pub.split(sDeviceType, "|");
								
								// Missing binary data gives a length of -1, and the page opens
								// with the code already set.
								byte[] bData = ansData.GetBytes("BinData");
								int nLen = bData == null ? -1 : bData.length;
	    						if(nLen < 0)
	    						{
	    							doActionStock(rv, sUrl);
	    							return;
	    						}
	    						
								// A CommMode value equal to its own key name is treated as absent.
								String sCommMode = ansData.GetString("CommMode");
								String[] sCommModes = null;
								if(sCommMode == null || sCommMode.equals("CommMode"))
									sCommModes = null;
								else
									sCommModes = Pub.StringToArray(sCommMode, '|');
								
								// Without a type list, one entry is assumed, and its type is read
								// from the stocktype field.
								int nQDACount = sDeviceTypes == null ? 1 : sDeviceTypes.length;
	    						if(nQDACount > 0)
	    						{
									// The binary data holds the code up to the first separator and
									// the name up to the next one; the name is trimmed.
									int nPos = Req.byteSplit(bData, 0);
									String sCode = new String(bData, 0, nPos - 0);
									
									nPos += 1;
									
									int nPos1 = Req.byteSplit(bData, nPos);
									String sName = new String(bData, nPos, nPos1 - nPos).trim();
									String sQDAType = sDeviceTypes == null ? ansData.GetInt("stocktype") + "" : sDeviceTypes[0];
									// The stock list is given a blank first row and then a name
									// and code row, with the matching type list.
									String[][] sData = {{"",""},{sName,sCode}};
									String[] sDeviceTypes1 = {sQDAType};
									Rc.GetIns().setStockList(sData, sDeviceTypes1, sCommModes);
									FormBase.m_byteStockType = Pub.parseInt(sQDAType);
									FormBase.m_StockCode = sCode;
									FormBase.m_StockName = sName;
									// The communication mode is taken from the first entry only
									// when more than one entry is present.
									if(sCommModes != null && sCommModes.length > 1)
										FormBase.m_byteStockCommMode = Pub.parseInt(sCommModes[0]);
    								// The resolved code, name, type and mode are stored for the
    								// stock page before it opens.
    								TztDealPassParam.SetParam("PARAM_STOCKCODE", FormBase.m_StockCode);
    								TztDealPassParam.SetParam("PARAM_STOCKNAME", FormBase.m_StockName);
    								TztDealPassParam.SetParam("PARAM_STOCKTYPE", FormBase.m_byteStockType + "");
    								TztDealPassParam.SetParam("PARAM_STOCKCOMMMODE", FormBase.m_byteStockCommMode + "");
									doActionStock(rv, sUrl);
								}
							}
						});
						// Account and NewMarketNo are sent as "0"; the account type is added only
						// when the link supplied one.
						req.SetString("StockCode", sCode);
						req.SetString("Account", "0");
						req.SetString("NewMarketNo", "0");
						
						if(!Pub.IsStringEmpty(sWTACCOUNTTYPE))
								req.SetString("WTACCOUNTTYPE", sWTACCOUNTTYPE);
						req.SendReq();
					}
					else
						doActionStock(rv, sActionInfo);
				}
				return true;
			}
			return false;
		}
		return false;
    }

    /**
     * Opens stock page 1600 and saves the current form; the page reads the stock from the FormBase
     * statics and parameters set before this call.
     */
    private void doActionStock(final LayoutBase rv, final String sUrl)
    {
		rv.ChangePage(1600, true);
    }

    /**
     * Redraws the notification badges on the main view, the title bar and the toolbar, each only
     * when it has the matching type.
     */
    public void ActionNotification()
    {
		// The view updates are posted to the UI thread.
		pCallBack.getActivity().runOnUiThread(new Runnable()
		{
            public void run()
            {
                if (pCallBack != null)
                {
                    if (pCallBack.getCommView() instanceof LayoutBase)
                    {
                        ((LayoutBase) pCallBack.getCommView()).setHotNotification();
                    }
                    if (pCallBack.getTitleBar() instanceof TitleLayout)
                    {
                        ((LayoutBase) pCallBack.getTitleBar()).setHotNotification();
                    }
                    if (pCallBack.getToolBar() instanceof NewToolBar)
                    {
                        ((LayoutBase) pCallBack.getToolBar()).setHotNotification();
                    }
                }
            }
        });
		// This call runs on the calling thread right after posting, so it can finish before the
		// badges are redrawn.
		Rc.GetIns().SetShortCutUtil();
    }
}
