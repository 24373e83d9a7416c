/*
 * Shows a web page inside the app's page framework and decides, from the page type and the
 * configuration ID, which URL it loads and how the page is framed. The constructor adjusts the
 * body rect, background, title and toolbar. createReq then either builds the TztWebView through
 * onInit or resolves and loads the URL again. onInitUrl maps a page type to a configuration key;
 * HttpServerUrl turns that key, or a passed PARAM_HTTPServer value, into m_WebUrl and caches it in
 * pageData.m_sInfoString. preurl and loadUrl move local or relative URLs onto TztWebHttpServer's
 * address. Back handling steps through the web view's history before leaving the page.
 */
package com.zalravel.android.simple.layout.commomlayout;

import android.app.Activity;
import android.net.Uri;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalravel.httpServer.TztWebHttpServer;
import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.web.TztWebView;
import cn.zalravel.tool.web.TztWebViewAudioListener;
import cn.zalravel.tool.web.TztWebViewClientUrlDealListener;
import cn.zalravel.tool.web.TztWebViewProgressListener;
import cn.zalravel.tool.widget.tztRelativeLayout;

import com.tztEncrypt;
import com.zalravel.android.simple.Interface.CanvasInterface;
import com.zalravel.android.simple.base.FormBase;
import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.base.TztWebViewDealUrlData;
import com.zalravel.android.simple.base.WebLayoutBase;
import com.zalravel.android.simple.layout.hqlayout.TztChaoGenFenXiangLayout;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.operatstruct.TztGotoFunction;
import com.zalravel.android.simple.struct.operatstruct.TztPageTypeCheck;
import com.zalravel.android.simple.struct.operatstruct.TztQuanShangIDCheck;
import com.zalravel.android.simple.struct.operatstruct.TztStockType;
import com.zalravel.android.simple.struct.tztButtonClickStruct;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Fields such as pageData, record, m_pBodyRect and m_pCallBack are used here but not declared in
 * this class, so they come from WebLayoutBase or its ancestors. Most page-specific behaviour
 * branches on pageData.m_nPageType, which the constructors set before anything else reads it.
 */
public class WebLayout extends WebLayoutBase {
    /**
     * Only the five-argument constructor sets this; pages built with the four-argument constructor
     * leave it null.
     */
    public LayoutBase pContainer;
    private String stockcode;
    private CheckBox m_Select;
    private int textviewwidth;
    public int m_nPopPageType;
    public TztWebView m_vCurWebView = null;
    /**
     * Set through setDefActionView, which casts the given View to CanvasInterface.
     */
    public CanvasInterface defActionView;
    private int tag = 0;
    /**
     * True marks this page as the web index page. For configuration IDs 2700, 2701, 2302 and 2102,
     * BackPage then shows the quit dialog on the start page instead of leaving it. It is set in
     * the constructor for some ID and page pairs, and in HttpServerUrl for page type 1609.
     */
    public boolean bHttpServerIndex = false;
    /**
     * Read only by onKeyUp. While it is true, the back key on a page other than the start page
     * goes through BackPage; when it is false, the quit dialog opens instead.
     */
    public boolean bHttpServerCanBack = true;

    /**
     * Delegates all setup to the four-argument constructor, then stores the container and gives it
     * the page type as its view id. A null pContainer throws at the setId call.
     */
    public WebLayout(Activity context, tztRelativeLayout.RootContainerCallBack callback, int pageType, CRect rect, LayoutBase pContainer) {
        this(context, callback, pageType, rect);
        this.pContainer = pContainer;
        this.pContainer.setId(pageType);
    }

    /**
     * Starts the shared HTTP server only when record holds none yet, so repeated calls from
     * several pages start it only once.
     */
    public void startHttpServer() {
        if (record.m_pHttpServer == null) {
            record.startHttpServer();
        }
    }

    public WebLayout(Activity context, tztRelativeLayout.RootContainerCallBack callback, int pageType, CRect rect) {
        super(context, callback, pageType, rect);
        // The page type is stored first because every branch below, and the title, toolbar and URL
        // steps at the end, read pageData.m_nPageType.
        this.pageData.m_nPageType = pageType;
        if (TztPageTypeCheck.getActionWithCheckWebUpVersion(this.pageData.m_nPageType)) {
            startHttpServer();
        }
        // For configuration ID 1602, the first group of page types only hides the toolbar. The
        // second group also hides the title bar and records the title height in m_nTitleHeight for
        // a full-screen layout.
        if (Rc.cfg.QuanShangID == 1602) {
            if ((pageData.m_nPageType == 4711 || pageData.m_nPageType == 1527
                    || pageData.m_nPageType == 4219
                    || pageData.m_nPageType == 1636
                    || pageData.m_nPageType == 4019
                    || pageData.m_nPageType == 2129
                    || pageData.m_nPageType == 2061
                    || pageData.m_nPageType == 4726
                    || pageData.m_nPageType == 12333
                    || pageData.m_nPageType == 12334
                    || pageData.m_nPageType == 15032
                    || pageData.m_nPageType == 15031)) {
                m_pBodyRect = setHaveNotToolBar(true, m_pBodyRect);
            } else if (pageData.m_nPageType == 50501
                    || pageData.m_nPageType == 1287
                    || pageData.m_nPageType == 50521
                    || pageData.m_nPageType == 4714) {
                TztDealPassParam.GetParam("PARAM_NEEDFULLSCREEN_PARAM", true);
                m_pBodyRect = setHaveNotToolBar(true, m_pBodyRect);
                m_pBodyRect = setHaveNotTitleBar(m_pBodyRect);
                m_nTitleHeight = Rc.getTitleHeight();
            }
        } else if (TztQuanShangIDCheck.IsGjscStyleHq()) {
            if (pageData.m_nPageType == 1966) {
                setBackgroundColor(Pub.fontColor);
            } else {
                setBackgroundColor(Pub.BgColor);
            }
        }
        // Starts GPS during construction whenever the configured page attribute set asks for it,
        // whatever the page type.
        if (Rc.cfg.pPageAttrSet.bNeedGPS()) {
            Rc.cfg.onStartGPS();
        }

        if (pageData.m_nPageType == 10090) {
            m_pBodyRect = setHaveNotToolBar(true, m_pBodyRect);
        } else if (pageData.m_nPageType == 1514) {
            if(m_pBodyRect.top == 0) {
                m_pBodyRect.bottom -= Rc.getTitleHeight();
            }
        }
        // Marks the web index page only for these exact page and configuration pairs; any other
        // combination keeps bHttpServerIndex false here.
        switch (pageData.m_nPageType) {
            case 1609:
                if (Rc.cfg.QuanShangID == 2700 ||
                        Rc.cfg.QuanShangID == 2701) {
                    bHttpServerIndex = true;
                }
                break;
            case 1630:
                if (Rc.cfg.QuanShangID == 2102) {
                    bHttpServerIndex = true;
                }
                break;
            case 10600:
                if (Rc.cfg.QuanShangID == 2302) {
                    bHttpServerIndex = true;
                }
                break;
        }
        //处理查询时间段
        getSearchDate();
        setTitle();
        setToolBar();
        if (this.pageData.m_nPageType == 1636) {
            onInitUrl();
        }
    }

    /**
     * Repaints the background and reloads the page so the web content can pick up the new skin.
     * m_vCurWebView must already exist, so this relies on onInit having run.
     */
    @Override
    public void ChangeSkinType() {
        setBackgroundColor(Pub.BgColor);
        this.m_vCurWebView.reload();
    }

    /**
     * Copies the passed date range into pageData. onInitUrl later places it into the URL for page
     * types that select dates.
     */
    @Override
    public void getSearchDate() {
        pageData.m_sBeginDate = TztDealPassParam.GetParam("PARAM_DATE_BEGIN", false);
        pageData.m_sEndData = TztDealPassParam.GetParam("PARAM_DATE_END", false);
    }

    /**
     * True until the first loadUrl call. createReq uses it to skip the very first request for page
     * type 1621 when no server URL was passed.
     */
    public boolean bFirst = true;

    @Override
    public void createReq(boolean IsBack) {
        if (TztPageTypeCheck.getActionWithCheckWebUpVersion(this.pageData.m_nPageType)) {
            // On the first request for page type 1621 with no PARAM_HTTPServer value, bFirst is
            // cleared and the method returns before onInit. The web view is therefore created only
            // on a later createReq call.
            if (pageData.m_nPageType == 1621 && bFirst) {
                String sValue = TztDealPassParam.GetParam("PARAM_HTTPServer", false);
                if (Pub.IsStringEmpty(sValue)) {
                    bFirst = false;
                    return;
                }
            }
            if (this.m_vCurWebView == null) {
                onInit();
            } else if (!IsBack) {//不是返回
                onInitUrl();
                loadUrl(m_WebUrl);
            } else {//返回
                if (m_vCurWebView != null) {//返回操作js实时刷新
                    m_vCurWebView.refreshJsTimer();
                }
            }
            createReqWithoutLink();
        } else {
            if (this.m_vCurWebView == null) {
                onInit();
            } else if (!IsBack) {//不是返回
                onInitUrl();
                loadUrl(m_WebUrl);
            } else {//返回
                if (m_vCurWebView != null) {//返回操作js实时刷新
                    m_vCurWebView.refreshJsTimer();
                }
            }
            createReqWithoutLink();
        }
    }

    @Override
    public void createBackReq(boolean IsBack) {
        if (TztPageTypeCheck.getActionWithSelectDate(this.pageData.m_nPageType)) {
            TztDealPassParam.SetParam("PARAM_DATE_BEGIN", "");
            TztDealPassParam.SetParam("PARAM_DATE_END", "");
        }
        doWebCreateBackReq(IsBack);
        if (TztPageTypeCheck.getActionWithCheckWebUpVersion(this.pageData.m_nPageType) && (record.m_pHttpServer != null)) {
            record.m_pHttpServer.setWebLayout(m_vCurWebView);
        }
        if (onBackSetTitle() == false) {
            super.createBackReq(IsBack);
        }
        if ((this.m_vCurWebView.getCurWebView() != null)) {
            ChangeToolBarSelBtn(this.m_vCurWebView.getCurWebView().getUrl());
        }
    }

    @Override
    public byte[] setData(Req pReq) throws Exception {
        switch (pReq.action) {
            case 41047:
                return SetClearKuaiDi(pReq);
            case 2://检查升级
                return SetBalanced(pReq);
        }
        return null;
    }

    @Override
    public synchronized void getData(Req pReq) throws Exception {
        switch (pReq.action) {
            case 41047:
                GetClearKuaiDi(pReq);
                break;
            case 2://检查升级
                GetBalanced(pReq);
                break;
        }
    }

    /**
     * 检查升级设置数据包
     *
     * @param pReq
     * @throws Exception
     */
    public byte[] SetBalanced(Req pReq) throws Exception {
        try {
            pReq.addFunction();
            pReq.SetString("Version", record.m_sUpVersion);
        } catch (Exception e) {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
        return null;
    }

    /**
     * 清除快递数据包
     */
    public byte[] SetClearKuaiDi(Req pReq) throws Exception {
        try {
            pReq.addFunction();
            pReq.SetString("op_type", "1");
            pReq.SetString("id", "!");
        } catch (Exception e) {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
        return null;
    }

    /**
     * 清除快递
     *
     * @param pReq
     * @throws Exception
     */
    public boolean GetClearKuaiDi(Req pReq) throws Exception {
        startDialog(902, "", pReq.errorMsg, 3);
        reload();

        return true;
    }

    /**
     * 检查升级
     *
     * @param pReq
     * @throws Exception
     */
    public boolean GetBalanced(Req pReq) throws Exception {
        String sReturn = pReq.Ans.GetString("UpdateSign");
        if (sReturn != null && sReturn.length() > 0) {
            if (!Rc.cfg.m_bUIInterface) {
                String sMsg = pReq.errorMsg;
                String sUpAddr = pReq.Ans.GetString("UpdateAddr");
                if (sUpAddr != null && sUpAddr.length() > 0)
                    record.m_sUpDateURL = sUpAddr;
                if (sReturn.equals("1")) {
                    startDialog(906, getUpversionTitle(), sMsg, 0);
                    return false;
                } else if (sReturn.equals("2")) {
                    Rc.isPWChecked = false;
                    startDialog(905, getUpversionTitle(), sMsg, 0);
                    return false;
                }
            }
        }
        startDialog(905, "", "当前已经是最新版本!", 3);
        return true;
    }

    @Override
    public String getUrl() {
        if ((m_vCurWebView != null && m_vCurWebView.getCurWebView() != null)) {
            return m_vCurWebView.getCurWebView().getUrl();
        }
        return "";
    }

    @Override
    public void reload() {
        m_vCurWebView.reload();
    }

    @Override
    public TztWebView getCurrWebView() {
        return m_vCurWebView;
    }

    @Override
    public void loadUrl(String sUrl) {
        bFirst = false;
        if (m_vCurWebView != null && !Pub.IsStringEmpty(sUrl)) {
            if (m_pCallBack != null && m_pCallBack.getAjaxWebClientUrlLis().ActionPageType(this, -1, sUrl)) {
                return;
            }
            if (sUrl != null && sUrl.startsWith("http://127.0.0.1:8888")) {
                sUrl = TztWebHttpServer.getServerAddrPort()
                        + sUrl.substring(21, sUrl.length());
            } else if (sUrl != null
                    && !sUrl.startsWith("http://")
                    && !sUrl.startsWith("https://")
                    && !sUrl.startsWith("file://")
                    && !sUrl.startsWith("javascript:")) {
                if (!sUrl.startsWith("/"))
                    sUrl = "/" + sUrl;
                sUrl = TztWebHttpServer.getServerAddrPort() + sUrl;
            }
            m_vCurWebView.loadUrl(sUrl);
        }
    }

    @Override
    public void DealDialogAction(int dialogType, int nFinishType, String sMessage) {
        switch (nFinishType) {
            case 4:
                if (dialogType == 915) {
                    super.DealDialogAction(dialogType, nFinishType, sMessage);
                }
                break;
            case 23:
                switch (dialogType) {
                    // The update dialogs open record.m_sUpDateURL in a web page. If GetBalanced
                    // stored no address, the configured tztupdateurl entry is used.
                    case 905:
                    case 906:
                        if (Pub.IsStringEmpty(record.m_sUpDateURL)) {
                            record.m_sUpDateURL = Rc.getMapValue().get(
                                    "tztupdateurl", 1);
                        }
                        record.startWeb(m_pCallBack.getActivity(),
                                record.m_sUpDateURL, true, m_pCallBack.getTztRelativeLayout());
                        break;
                    case 915:
                    case 917:
                    case 4043:
                    case 17998:
                    case 2128: {
                        super.DealDialogAction(dialogType, nFinishType, sMessage);
                    }
                    break;
                    // Confirms the clear started from ClearTouZhiKuaiDi on page 1631. It
                    // overwrites InfoCenterMyNews.file in the HTTP server's root directory with
                    // the ajaxEncrypt output for empty text. Any exception, including one raised
                    // while record.m_pHttpServer is null, shows the failure dialog. The page
                    // reloads in both cases.
                    case 1631: {
                        try {
                            File File = new File(record.m_pHttpServer.getRootDir(),
                                    "InfoCenterMyNews.file");
                            OutputStream outputStream = new FileOutputStream(File);
                            String sText = "";
                            byte[] buff = tztEncrypt.ajaxEncrypt(sText.getBytes());
                            outputStream.write(buff);
                            outputStream.close();
                            startDialog(901, "", "清空收藏夹成功", 3);
                        } catch (Exception ex) {
                            startDialog(901, "", "清空收藏夹失败", 3);
                        }
                        reload();
                    }
                    break;
                    // Confirms the clear for page 1632 by sending request 41047 in the foreground
                    // (IsBg false). setData builds it and getData hands the answer to
                    // GetClearKuaiDi.
                    case 1632: {
                        Req pReq = new Req(41047,
                                Req.INFO, WebLayout.this);
                        pReq.IsBg = false;
                        pReq.sendData();
                    }
                    break;
                    // Dialog 3413 leaves through the base BackPage and skips the web history.
                    // Dialogs 10002 and 1105 use this class's BackPage, which may first go back
                    // within the web view.
                    case 3413: {
                        super.BackPage();
                    }
                    break;
                    case 10002:
                    case 1105:
                        BackPage();
                        break;
                    default:
                        super.DealDialogAction(dialogType, nFinishType, sMessage);
                        break;
                }
                break;
        }
    }

    @Override
    public void doDealAfterGetData(Req req) {
        if (TztPageTypeCheck.getActionWithCheckWebUpVersion(this.pageData.m_nPageType)) //检查更新地址
            Rc.isWebUpVersionChecked = true;
        createReq(true);
    }

    @Override
    public void SetReqErrorMsg(String sErr, int nlen, Req pReq) {
        super.SetReqErrorMsg(sErr, nlen, pReq);
        try {
            dealAfterGetData(pReq);
        } catch (Exception ex) {
        }
    }

    /**
     * The URL this page loads. onInitUrl and HttpServerUrl fill it, resetUrl and initUrl set or
     * clear it, and loadUrl may rewrite a copy of it before loading.
     */
    public String m_WebUrl;
    /**
     * Holds the body rect that already grew by the toolbar height. It is compared by reference, so
     * a newly assigned rect is extended once more and repeated onInitUrl calls on the same rect
     * are not.
     */
    private CRect m_pToolExtendedRect = null;

    public String HttpServerUrl(String sLink) {
        TztLog.e("initViewPager", "HttpServerUrl");
        // An explicitly passed server URL wins over the stored m_sInfoString (for 1964 it is a
        // suffix to the configured URL instead). Once m_sInfoString is non-empty, later calls
        // reuse it and skip the config lookup. This is why resetUrl and initUrl clear it.
        String sServer = TztDealPassParam.GetParam("PARAM_HTTPServer", true);
        pageData.m_sInfoString = Pub.IsStringEmpty(sServer) ? pageData.m_sInfoString : (pageData.m_nPageType == 1964 ? "" : sServer);
        if (Pub.IsStringEmpty(pageData.m_sInfoString)) {
            // A configuration entry that is empty keeps the previous m_WebUrl, which is null
            // before any URL has been resolved.
            String sUrl = Rc.getMapValue().get(sLink, 1);
            m_WebUrl = Pub.IsStringEmpty(sUrl) ? m_WebUrl : sUrl;
            switch (pageData.m_nPageType) {
                case 1609:
                    bHttpServerIndex = true;
                    break;
                case 1964: {
                    // The passed PARAM_HTTPServer is appended to the configured URL as a suffix.
                    m_WebUrl = m_WebUrl + sServer;
                    break;
                }
                case 1021: {
                    boolean bReplace = false;
                    if (TztStockType.IsIndexStockType(FormBase.m_byteStockType) || TztStockType.IsIndexStockTypeOther(FormBase.m_byteStockType)) {
                        bReplace = true;
                    }
                    // Index stocks get the fixed code "1A0001" and other stocks use the shared
                    // FormBase.m_StockCode. Example: a configured "f10?code=%s" with stock code
                    // "600000" gives "f10?code=600000".
                    m_WebUrl = String.format(m_WebUrl, bReplace ? "1A0001" : FormBase.m_StockCode);
                }
                break;
                case 1527: {
                    m_WebUrl = String.format(m_WebUrl, FormBase.m_StockCode);
                }
                break;
                default:
                    break;
            }
            pageData.m_sInfoString = m_WebUrl;
        } else {
            // A cached value is reused as it is, so page-specific formatting such as the stock
            // code substitution above is not repeated on later calls.
            m_WebUrl = pageData.m_sInfoString;
        }
        preurl();
        return m_WebUrl;
    }

    /**
     * Same rewrite rules as loadUrl, but without the javascript: exception, and applied to the
     * stored field. The first branch assumes m_sInfoString carries the same 21-character local
     * prefix. That holds when HttpServerUrl calls it, because the two strings are equal then.
     */
    public void preurl() {
        if (m_WebUrl != null && m_WebUrl.startsWith("http://127.0.0.1:8888")) {
            m_WebUrl = TztWebHttpServer.getServerAddrPort()
                    + m_WebUrl.substring(21, m_WebUrl.length());
            pageData.m_sInfoString = TztWebHttpServer.getServerAddrPort()
                    + pageData.m_sInfoString.substring(21, pageData.m_sInfoString.length());
        } else if (m_WebUrl != null && !m_WebUrl.startsWith("http://")
                && !m_WebUrl.startsWith("https://") && !m_WebUrl.startsWith("file://")) {
            if (!m_WebUrl.startsWith("/"))
                m_WebUrl = "/" + m_WebUrl;
            m_WebUrl = TztWebHttpServer.getServerAddrPort() + m_WebUrl;
        }
    }

    /**
     * Each case names the configuration key for its page type and lets HttpServerUrl resolve it.
     * The few cases that assign m_WebUrl directly (1152, 1543, 1544, 1901, 1902 and 1946) skip
     * caching and preurl, so their URLs are loaded as given, apart from loadUrl's own rewrite.
     * Assigning HttpServerUrl's return value changes nothing, because it returns m_WebUrl itself.
     */
    public String onInitUrl() {
        switch (pageData.m_nPageType) {
            case 1011:
                HttpServerUrl("tzthomepage");
                break;
            case 1012:
                HttpServerUrl("tzthomepage");
                break;
            case 1013:
                HttpServerUrl("rechargeway");
                break;
            case 1017:
                HttpServerUrl("tztaboutsoftwareurl");
                break;
            case 1021:
                HttpServerUrl("F10info");
                break;
            case 1030:
                HttpServerUrl("tztservercenterurl");
                break;
            case 1037:
                m_WebUrl = HttpServerUrl("tzthtschomepagecenterurl");
                break;
            case 1061:
                HttpServerUrl("tztdgzqcftrooturl");
                break;
            case 1071:
                HttpServerUrl("tztdgzqcftccinfourl");
                break;
            case 1074:
                HttpServerUrl("");
                break;
            case 1132:
                m_WebUrl = HttpServerUrl("tzthtscshangchengurl");
                break;
            case 1152:
                m_WebUrl = TztDealPassParam.GetParam("PARAM_INFOSTRING", true);
                break;
            case 1287:
                HttpServerUrl("tzttradegridurl");
                break;
            case 1510:
                // The fund check comes first, so a type that tests as both fund and Hong Kong
                // resolves to FundF9info.
                if (TztStockType.IsFundStockType(FormBase.m_byteStockType)) {
                    HttpServerUrl("FundF9info");
                    break;
                }
                if (TztStockType.IsHKStockType(FormBase.m_byteStockType)) {
                    HttpServerUrl("HKF9info");
                    break;
                }
                HttpServerUrl("F9info");
                break;
            case 1514:
                HttpServerUrl("tztgjschqmoreurl");
                break;
            case 1524:
                HttpServerUrl("tzthelpurl");
                break;
            case 1527:
                HttpServerUrl("tztyujingurl");
                break;
            case 1533:
                HttpServerUrl("tztkefuqaurl");
                break;
            case 1534:
                HttpServerUrl("tztkefuonlineurl");
                break;
            case 1535:
                HttpServerUrl("tztkefumyurl");
                break;
            case 1536:
                HttpServerUrl("tztkefurexianurl");
                break;
            case 1543:
                m_WebUrl = "file:///android_asset/tzt_testpage.html";
                break;
            case 1544:
                m_WebUrl = pageData.m_pDwRect[0][2];
                break;
            case 1549:
                HttpServerUrl("tztkefuphoneurl");
                break;
            case 1564:
            case 1565:
            case 1566: {
                // The key is the prefix plus the page type, so 1565 looks up
                // "tzteightnewsurl1565".
                HttpServerUrl("tzteightnewsurl" + pageData.m_nPageType);
                break;
            }
            case 1567:
                HttpServerUrl("tzteightgridwebviewurl");
                break;
            case 1608:
                HttpServerUrl("tztindexurl");
                break;
            case 1609:
                HttpServerUrl("tztindexurl");
                break;
            case 1610:
                HttpServerUrl("tzticonmenuurl");
                break;
            case 1612:
                HttpServerUrl("tztinfocenterurl");
                break;
            case 1614:
                HttpServerUrl("tztserviceurl");
                break;
            case 1615:
                HttpServerUrl("tztproducturl");
                break;
            case 1616:
                HttpServerUrl("tztuserurl");
                break;
            case 1617:
                HttpServerUrl("tztmessageindexurl");
                break;
            case 1618:
                HttpServerUrl("tztimindexurl");
                break;
            case 1619:
                HttpServerUrl("tztpkurl");
                break;
            case 1620:
                HttpServerUrl("tztregisterurl");
                break;
            case 1621:
                HttpServerUrl("tztxinxidileiurl");
                break;
            case 1623:
                HttpServerUrl("tzteducationurl");
                break;
            case 1624:
                HttpServerUrl("tztmonijiaoyiurl");
                break;
            case 1630:
                HttpServerUrl("tzttouzikuaidiurl");
                break;
            case 1631:
                HttpServerUrl("tzttouzikuaidishoucangjiaurl");
                break;
            case 1632:
                HttpServerUrl("tzttouzikuaidishoujianxiangurl");
                break;
            case 1634:
                HttpServerUrl("tzttouzikuaidicontenturl");
                break;
            case 1635:
                HttpServerUrl("tzttouzikuaidiurlpushurl");
                break;
            case 1636:
                HttpServerUrl("tzttouzikuaiditextpushurl");
                break;
            case 1901:
                m_WebUrl = Rc.getMapValue().get("zyscwodekongjian", 1);
                break;
            case 1902:
                m_WebUrl = Rc.getMapValue().get("zyscyuyuekaihu", 1);
                break;
            case 1903:
                HttpServerUrl("zysczhongyuangonggaourl");
                break;
            case 1904:
                HttpServerUrl("zyscyingyiebuxingxiurl");
                break;
            case 1908:
                HttpServerUrl("zyscjinpinzhixuurl");
                break;
            case 1909:
                HttpServerUrl("zysctouzhijiaoyuurl");
                break;
            case 1910:
                HttpServerUrl("zysczhuanxiankefuurl");
                break;
            case 1911:
                HttpServerUrl("zysczhaixiantiwunurl");
                break;
            case 1912:
                HttpServerUrl("zysczhaixianliuyanurl");
                break;
            case 1913:
                HttpServerUrl("zysckehujinlishengfenxinxiurl");
                break;
            case 1914:
                HttpServerUrl("zysckehujinlizhaixiantiwunurl");
                break;
            case 1915:
                HttpServerUrl("zysckehujinlizhaixianliuyanurl");
                break;
            case 1943:
                if (Rc.cfg.QuanShangID == 1400) {
                    HttpServerUrl("tztchaijinzhongxinurl");
                    // 2 = bond, 1 = fund, 0 = other
                    int nStockKind = TztStockType.IsZaiQuanStockType(FormBase.m_byteStockType) ? 2
                            : TztStockType.IsFundStockType(FormBase.m_byteStockType) ? 1 : 0;
                    // Example: for a fund the arguments are the shared stock code and 1. The
                    // configured URL must hold matching placeholders for String.format.
                    m_WebUrl = String.format(m_WebUrl, FormBase.m_StockCode, Integer.valueOf(nStockKind));
                    break;
                }
                HttpServerUrl("tztchaijinzhongxinurl");
                break;
            case 1945:
                HttpServerUrl("tztzhifufangshiurl");
                break;
            case 1946: {
                // Only configuration ID 2000 chooses a key by stock type; for instance a fund
                // gives "tztfundf10url". Every other ID uses "tztf10url". The stock code is
                // formatted into the result directly, with no HttpServerUrl caching.
                String sKey = Rc.cfg.QuanShangID == 2000
                        ? TztStockType.IsZaiQuanStockType(FormBase.m_byteStockType) ? "tztzaiquanf10url"
                        : TztStockType.IsFundStockType(FormBase.m_byteStockType) ? "tztfundf10url"
                        : "tztstockf10url" : "tztf10url";
                m_WebUrl = String.format(Rc.getMapValue().get(sKey, 1), FormBase.m_StockCode);
                break;
            }
            case 1947:
                HttpServerUrl("tztfzhuceurl");
                break;
            case 1950:
                HttpServerUrl("tztfwtkurl");
                break;
            case 1951:
                HttpServerUrl("tztyywdurl");
                break;
            case 1960:
                HttpServerUrl("tzttzzbhurl");
                break;
            case 1962:
                HttpServerUrl("tztchaogen");
                break;
            case 1963:
                HttpServerUrl("tztchaogensetting");
                break;
            case 1964:
                HttpServerUrl("tztchaogengoto");
                break;
            case 1966:
                HttpServerUrl("tztgerenzhongxinurl");
                break;
            case 1969:
                HttpServerUrl("tztchangepasswordurl");
                break;
            case 1970:
                HttpServerUrl("tzthuangjinurl");
                break;
            case 1971:
                HttpServerUrl("tztfutrueurl");
                break;
            case 1979:
                HttpServerUrl("gtjajinpinzhixunurl");
                break;
            case 1980:
                HttpServerUrl("gtjayiyangzhijieshaourl");
                break;
            case 1981:
                HttpServerUrl("gtjafengxiantishiurl");
                break;
            case 2061:
                HttpServerUrl("tzttraderesetcommpwdurl");
                break;
            case 2101:
                HttpServerUrl("tztjyhomeurl");
                break;
            case 2102:
                HttpServerUrl("tztjyquerymore");
                break;
            case 2105:
                HttpServerUrl("tztjychedanurl");
                break;
            case 2106:
                HttpServerUrl("tztjyqueryfundsurl");
                break;
            case 2108:
            case 2166:
                HttpServerUrl("tzttodayweituo");
                break;
            case 2109:
                HttpServerUrl("tztjytodayclinchdealurl");
                break;
            case 2121:
                HttpServerUrl("tzthistorytrade");
                break;
            case 2123:
                HttpServerUrl("tztjysearchmoneydetailurl");
                break;
            case 2124:
                HttpServerUrl("tztjiaogedantrade");
                break;
            case 2126:
                HttpServerUrl("tztjyshareholdersmaterialurl");
                break;
            case 2129:
                HttpServerUrl("tzttradestockyzzzgridurl");
                break;
            case 2132:
                HttpServerUrl("tztbanksctransferurl");
                break;
            case 2134:
                HttpServerUrl("tzttrademulitstockyzzzgridurl");
                break;
            case 2143:
                HttpServerUrl("tztfxjsxyqsurl");
                break;
            case 2149:
                HttpServerUrl("tzttsxyqsurl");
                break;
            case 2150:
                HttpServerUrl("tztfxpcurl");
                break;
            case 2162:
                // Records 2162 in TztGotoFunction before the URL is resolved.
                TztGotoFunction.Set(2162);
                HttpServerUrl("tztxiaoedai");
                break;
            case 2163:
                HttpServerUrl("tzttradepersoncenterurl");
                break;
            case 2165:
                HttpServerUrl("tztjymychicang");
                break;
            case 2533:
                HttpServerUrl("tztjymystockcode");
                break;
            case 2671:
                HttpServerUrl("tztdingtoushuominurl");
                break;
            case 3003:
                HttpServerUrl("tztsanbanstockjychedanurl");
                break;
            case 3009:
                HttpServerUrl("tztsanbanstocyixiangdanbuyurl");
                break;
            case 3010:
                HttpServerUrl("tztsanbanstocyixiangdansellurl");
                break;
            case 3014:
                HttpServerUrl("tztsanbanstockjymoreurl");
                break;
            case 3015:
                HttpServerUrl("tztsanbanstockjychicangurl");
                break;
            case 3016:
                HttpServerUrl("tztsanbanstockjysmallurl");
                break;
            case 3018:
                HttpServerUrl("tztsanbanstockjycedansmallurl");
                break;
            case 3901:
                HttpServerUrl("tztrzrqtodayweituosamll");
                break;
            case 3902:
                HttpServerUrl("tztrzrqmychicangsamll");
                break;
            case 4000:
                HttpServerUrl("tztrzrqtradegridurl");
                break;
            case 4007:
                HttpServerUrl("tztrzrqchedanurl");
                break;
            case 4009:
                HttpServerUrl("tztrzrqmychicang");
                break;
            case 4010:
                HttpServerUrl("tztrzrqtodayweituourl");
                break;
            case 4018:
                HttpServerUrl("tztrzrqbanksctransferurl");
                break;
            case 4019:
                HttpServerUrl("tzttraderzrqyzzzgridurl");
                break;
            case 4029:
                HttpServerUrl("tztrzrqhistorytrade");
                break;
            case 4031:
                HttpServerUrl("tztrzrqzijinliushui");
                break;
            case 4037:
                HttpServerUrl("tztrzrqrongquanbiaodi");
                break;
            case 4039:
                HttpServerUrl("tztrzrqjiaogedan");
                break;
            case 4046:
                HttpServerUrl("tztrzrqquerymore");
                break;
            case 4053:
                HttpServerUrl("tztrzrqrongziheyue");
                break;
            case 4054:
                HttpServerUrl("tztrzrqrongquanheyue");
                break;
            case 4097:
                HttpServerUrl("tztrzrqpersoncenterurl");
                break;
            case 4219:
                HttpServerUrl("tzttradexjlcopenxjlc");
                break;
            case 4480:
                HttpServerUrl("tztfundfxcpurl");
                break;
            case 4481:
                HttpServerUrl("tztfundfxjssurl");
                break;
            case 4482:
                HttpServerUrl("tztfunddzhtqianshuurl");
                // Overwrites the shared FormBase.m_StockCode with the passed fund code, even when
                // that code is empty, so other pages reading the stock code see this value. The
                // placeholder is filled only when the code is non-empty.
                FormBase.m_StockCode = TztDealPassParam.GetParam("PARAM_JIJIN_CHAXUNDAIMA", false);
                if (!Pub.IsStringEmpty(FormBase.m_StockCode)) {
                    m_WebUrl = String.format(m_WebUrl, FormBase.m_StockCode);
                }
                break;
            case 4601:
                HttpServerUrl("tztfunddsdezzcyqianyueurl");
                // Fills the placeholder from the passed fund code without touching the shared
                // stock code. With no code, the URL keeps its unfilled placeholder.
                if (!Pub.IsStringEmpty(TztDealPassParam.GetParam("PARAM_JIJIN_CHAXUNDAIMA", false))) {
                    m_WebUrl = String.format(m_WebUrl, TztDealPassParam.GetParam("PARAM_JIJIN_CHAXUNDAIMA", false));
                }
                break;
            case 4711:
                HttpServerUrl("tzttradedkrygridurl");
                break;
            case 4714:
                HttpServerUrl("tzttradefunddkrygridurl");
                break;
            case 4726:
                HttpServerUrl("tzttradefunddkryfxtsurl");
                break;
            case 4739:
                HttpServerUrl("tzttradepermissionurl");
                break;
            case 10021:
                m_WebUrl = HttpServerUrl("tztfunddtsignfileurl");
                break;
            case 10090:
                HttpServerUrl("tzttradeloginurl");
                break;
            case 10600:
                HttpServerUrl("tztcommajaxindexurl");
                break;
            case 10601:
                HttpServerUrl("tztcommajaxmoneyurl");
                break;
            case 10602:
                HttpServerUrl("tztcommajaxpayurl");
                break;
            case 10603:
                HttpServerUrl("tztcommajaxtradeurl");
                break;
            case 10604:
                HttpServerUrl("tztcommajaxserviceurl");
                break;
            case 12333:
            case 15031:
                HttpServerUrl("daifaxingguurl");
                break;
            case 12334:
            case 15032:
                HttpServerUrl("yifaxingguur");
                break;
            case 12385:
                HttpServerUrl("tzthistoryweituo");
                break;
            case 12396:
                HttpServerUrl("tradetuishizhenliurl");
                break;
            case 12847:
                HttpServerUrl("tztfundxieyiqianshuurl");
                if (!Pub.IsStringEmpty(TztDealPassParam.GetParam("PARAM_JIJIN_CHAXUNDAIMA", false))) {
                    m_WebUrl = String.format(m_WebUrl, TztDealPassParam.GetParam("PARAM_JIJIN_CHAXUNDAIMA", false));
                }
                break;
            case 16012:
                HttpServerUrl("tzthkstockjychedanurl");
                break;
            case 16014:
                HttpServerUrl("tztjymyhkchicang");
                break;
            case 16015:
                HttpServerUrl("tztjyhkmore");
                break;
            case 16017:
                HttpServerUrl("tztjymyhkchicangsamll");
                break;
            case 16499:
                HttpServerUrl("tzthkstockjychedansmallurl");
                break;
            case 17601:
                HttpServerUrl("tzttradeggqqgridurl");
                break;
            case 17603:
                HttpServerUrl("tzttradeggqqmoreurl");
                break;
            case 17650:
                HttpServerUrl("tztggqqjychedanurl");
                break;
            case 17653:
                HttpServerUrl("tztggqqstockjyurl");
                break;
            case 17666:
                HttpServerUrl("tztggqqjyquerymore");
                break;
            case 17667:
                HttpServerUrl("ggqqstatementsurl");
                break;
            case 17668:
                HttpServerUrl("ggqqtodayrisksurl");
                break;
            case 17669:
                HttpServerUrl("ggqqcontactriskurl");
                break;
            case 17670:
                HttpServerUrl("ggqqhishiskurl");
                break;
            case 17995:
                HttpServerUrl("tztggqqstockjysmallurl");
                break;
            case 20013:
                HttpServerUrl("otcdianzhihetongurl");
                break;
            case 50501:
                m_WebUrl = HttpServerUrl("tzthtscshangchengurl");
                break;
            case 50521:
                m_WebUrl = HttpServerUrl("tzthtscyingyetingurl");
                break;
            default:
                // Looks up an empty key. The URL then comes from a passed PARAM_HTTPServer value
                // or the cached m_sInfoString, unless the configuration returns a value for the
                // empty key.
                HttpServerUrl("");
                break;
        }
        // Pages that select a date range get begindate and enddate query fields, unless the URL
        // already names either field in any letter case. For example "/q.htm?x=1" becomes
        // "/q.htm?x=1&begindate=%s&enddate=%s" and is then filled from m_sBeginDate and
        // m_sEndData. A URL that supplies its own fields and has no placeholders passes through
        // unchanged, and percent-encoded characters in it are kept.
        if (m_WebUrl != null && TztPageTypeCheck.getActionWithSelectDate(this.pageData.m_nPageType)) {
            if (m_WebUrl.toLowerCase().indexOf("begindate=") < 0
                    && m_WebUrl.toLowerCase().indexOf("enddate=") < 0) {
                if (m_WebUrl.indexOf("?") >= 0)
                    m_WebUrl = m_WebUrl + "&begindate=%s&enddate=%s";
                else
                    m_WebUrl = m_WebUrl + "?begindate=%s&enddate=%s";
            }
            // When a toolbar is shown, the body is extended downward by the toolbar height, once
            // per body rect.
            if (!pageData.m_bHaveNotToolBar && m_pToolExtendedRect != m_pBodyRect) {
                m_pBodyRect.bottom += Rc.getToolHeight();
                m_pToolExtendedRect = m_pBodyRect;
            }
            // Each placeholder is replaced in order, begin date first. String.valueOf turns a null
            // date into the text "null" rather than throwing.
            m_WebUrl = m_WebUrl.replaceFirst("%s", String.valueOf(pageData.m_sBeginDate))
                    .replaceFirst("%s", String.valueOf(pageData.m_sEndData));
        }

        //处理标题类型
        if (pageData.getTztTitleType() <= 0) {
            Map<String, String> pExtern = new HashMap<String, String>();
            pExtern.clear();
            pExtern = TztWebViewDealUrlData.onDealParamsWithAction(pageData.m_nPageType, m_WebUrl);
            //处理传递进来的参数
            if (pExtern.size() > 0) {
                Map<String, String> pTmpExtern = new HashMap<String, String>();
                pTmpExtern.clear();
                for (Map.Entry<String, String> item : pExtern.entrySet()) {
                    pTmpExtern.put(item.getKey().toUpperCase(), Uri.decode(item.getValue()));
                }
                pExtern.clear();
                pExtern = pTmpExtern;
            }
            pageData.setTztTitleType(Pub.parseInt(pExtern.get("tzttitletype".toUpperCase())));
        }
        return m_WebUrl;
    }

    /**
     * 初始化显示的视图
     */
    @Override
    public void onInit() {
        // Builds the page from scratch. It clears the children, optionally adds the title bar
        // (first, ahead of the web view), creates the web view, resolves the URL, wires the three
        // listeners, then loads the URL and adds the view. onInitUrl must run after the web view
        // exists, because loadUrl ignores calls while m_vCurWebView is null.
        removeAllViews();
        if (Rc.cfg.QuanShangID == 1602
                && (pageData.m_nPageType == 50501 || pageData.m_nPageType == 1287
                || pageData.m_nPageType == 50521 || pageData.m_nPageType == 4714)) {
            onInitTitleView();
        }
        m_vCurWebView = new TztWebView(this, getContext());
        onInitUrl();
        m_vCurWebView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        m_vCurWebView.setTztWebViewClientUrlDealListener(new TztWebViewClientUrlDealListener() {

            @Override
            public boolean OnReturenBack() {
                onReturnBack();
                return false;
            }

            @Override
            public boolean OnResetContentView(Map<String, String> pExtern) {
                return false;
            }

            @Override
            public boolean OnLoadingUrl(String SchemeDesc, Map<String, String> pExtern) {
                return false;
            }

            @Override
            public boolean OnFinishCurrentView() {
                return false;
            }

            @Override
            public boolean OnActionCall(String number, Map<String, String> pExtern) {
                if (m_pCallBack != null)
                    return m_pCallBack.getAjaxWebClientUrlLis().ActionCall(number);
                return false;
            }

            @Override
            public boolean OnActionPageType(int type, String SchemeDesc, Map<String, String> pExtern) {
                if (WebLayout.this.OnActionPageType(type, SchemeDesc, pExtern))
                    return true;
                else if (m_pCallBack != null) {
                    m_pCallBack.getAjaxWebClientUrlLis().ActionPageType(WebLayout.this, type, SchemeDesc);
                }

                return false;
            }

            @Override
            public boolean OnActionStock(String stock, String param) {
                if (!Pub.IsStringEmpty(stock)) {
                    if (m_pCallBack != null) {
                        m_pCallBack.getAjaxWebClientUrlLis().ActionStock(WebLayout.this, stock);
                    }
                    return true;
                }
                return false;
            }

        });
        // Progress is reported as 0 when loading starts and 100 when it stops, for both page-level
        // and resource-level events.
        m_vCurWebView.setTztWebViewProgressListener(new TztWebViewProgressListener() {

            @Override
            public void StopProgress() {
                sendData(true, true, 100);
            }

            @Override
            public void StartProgress() {
                sendData(true, true, 0);
            }

            @Override
            public void StartPageProgress() {
                sendData(true, true, 0);
            }

            @Override
            public void StopPageProgress() {
                sendData(true, true, 100);
                // onBackSetTitle returns true only for page types 1543, 1621 and 1564 to 1567.
                // Those pages take their title from the loaded document here, after each finished
                // load. Other pages were titled inside onBackSetTitle itself.
                if (!onBackSetTitle()) {
                    String sTitle = m_vCurWebView.getTitle();
                    if (!Pub.IsStringEmpty(sTitle)) {
                        pageData.m_sTitle = sTitle;
                        if (!Pub.IsStringEmpty(pageData.m_sTitle))
                            setSelfTitle();
                        if (m_vTitleView != null) {
                            m_vTitleView.setText(sTitle);
                        }
                    }
                }
            }
        });
        // Photograph and video requests are reported as not handled, uploads get no extra
        // parameters, and share requests return true.
        m_vCurWebView.setTztWebViewAudioListener(new TztWebViewAudioListener() {

            @Override
            public boolean onShare(int sharetype, String sImageFileName, Map<String, String> pExtern) {
                Pub.parseInt(pExtern.get("sharetype"));
                return true;
            }

            @Override
            public boolean onPhotograph(int dataLength, String url, Map<String, String> pExtern) {
                return false;
            }

            @Override
            public Map<String, String> getUpLoadImageAddParam(byte[] data) {
                return null;
            }

            @Override
            public boolean onOpenVideo(int dataLength, String url, Map<String, String> pExtern) {
                return false;
            }
        });
        loadUrl(m_WebUrl);
        addView(m_vCurWebView);
    }

    /**
     * 非处理的url
     *
     * @param url
     * @return
     */
    public boolean canOnPage(String url) {
        if (url.startsWith("http://tel:") || url.startsWith("http://stock:") || url.startsWith("http://action:")
                || url.startsWith("http://tradeaction:")) {
            return false;
        }
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (pageData.m_nPageType == Pub.m_nStartHomePage) {
                    if (m_pCallBack != null)
                        m_pCallBack.getTztRelativeLayout().StartSystemQiutDialog();
                } else if (bHttpServerCanBack) {
                    BackPage();
                } else {
                    if (m_pCallBack != null)
                        m_pCallBack.getTztRelativeLayout().StartSystemQiutDialog();
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Copied once when the object is created; a later change to TitleLayout.m_nTitleTextColor does
     * not reach this page.
     */
    private int m_vTitleColor = TitleLayout.m_nTitleTextColor;
    /**
     * Exists only after onInitTitleView has run, which is why every use of it checks for null.
     */
    private TextView m_vTitleView;
    private int m_nTitleHeight = 0;

    @Override
    public void onbtnClicked(tztButtonClickStruct pStruct) {
        boolean bFind = false;
        if (null != m_PadChaoGenTech) {
            removeAllViews();
            m_PadChaoGenTech = null;
            addView(m_vCurWebView);
            addBotomBtnBar(Pub.fontColor, 0);
            bFind = true;
        }
        switch (pStruct.m_nAcrion) {
            case 1000:
                ChangePage(pStruct.m_nAcrion, false);
                break;
            case 1105:
                if (Rc.cfg.IsPhone) {
                    super.BackPage();
                } else if (!bFind) {
                    BackPage();
                }
                break;
            case 4481:
                if (pageData.m_nPageType == 4601) {
                    // Action 4481 does something only on page type 4601, where it opens page 4603.
                    ChangePage(4603, true);
                }
                break;
            default:
                super.onbtnClicked(pStruct);
                break;
        }
    }

    /**
     * Non-null only while ShowChaoGenTech's view replaces the web view; onbtnClicked clears it
     * when restoring.
     */
    public View m_PadChaoGenTech;

    /**
     * An empty sUrl is ignored. Clearing the cache makes the next HttpServerUrl call resolve
     * again. A later onInitUrl keeps sUrl only when neither a passed PARAM_HTTPServer value nor
     * the page's configured key supplies a URL, because otherwise m_WebUrl is overwritten.
     */
    public void resetUrl(String sUrl) {
        if (Pub.IsStringEmpty(sUrl)) return;
        pageData.m_sInfoString = "";
        m_WebUrl = sUrl;
    }

    /**
     * Clears both the cache and the URL. If the next resolution finds nothing, m_WebUrl stays ""
     * and loadUrl ignores it.
     */
    public void initUrl() {
        pageData.m_sInfoString = "";
        m_WebUrl = "";
    }

    @Override
    public void BackPage() {
        if(pageData.m_nPageType == 17667) {
            Rc.isTradeGGQQLogined = false;
        }
        //先直接停止js实时刷新
        if (bStartWebRefreshTimer) {
            bStartWebRefreshTimer = false;
            CancelRefreshTimer();
        }
        // Stepping back within the web history comes before leaving the page. On a pad with no
        // history left, nothing more happens.
        if (canGoBack()) {
            m_vCurWebView.goBack();
            onBackSetTitle();
        } else if (Rc.cfg.IsPhone) {
            // With configuration ID 2700, 2701, 2302 or 2102, the start page marked as web index
            // opens the quit dialog instead of leaving. Every other combination leaves through the
            // base BackPage.
            if ((Rc.cfg.QuanShangID != 2700 && Rc.cfg.QuanShangID != 2701
                    && Rc.cfg.QuanShangID != 2302 && Rc.cfg.QuanShangID != 2102)
                    || pageData.m_nPageType != Pub.m_nStartHomePage || !bHttpServerIndex) {
                super.BackPage();
            } else if (m_pCallBack != null) {
                m_pCallBack.getTztRelativeLayout().StartSystemQiutDialog();
            }
            // The go-back method is passed on only when the web view exists.
            if (m_vCurWebView != null)
                TztDealPassParam.SetParam("PARAM_AJAXGOBACKONLOAD_PARAM", m_vCurWebView.getGoBackOnLoadMethod());
        }
    }

    /**
     * Leaves the page directly, bypassing the web history check in this class's BackPage.
     */
    public void onReturnBack() {
        super.BackPage();
    }

    /**
     * 网页是否可以返回
     *
     * @return
     */
    public boolean canGoBack() {
        if (m_vCurWebView != null && m_vCurWebView.canGoBack()) {
            return true;
        }
        return false;
    }

    /**
     * Pad only. It replaces every child with a page of type 1965 and then adds the bottom bar;
     * onbtnClicked undoes this. The height drops by one title height and two border paddings.
     * Example: a body bottom of 900, a title height of 60 and a padding of 5 give 830.
     */
    public void ShowChaoGenTech() {
        if (Rc.cfg.IsPhone) return;
        removeAllViews();

        m_PadChaoGenTech = new TztChaoGenFenXiangLayout(m_pCallBack.getActivity(),
                m_pCallBack, 1965,
                new CRect(m_pBodyRect.left, m_pBodyRect.top, m_pBodyRect.right,
                        m_pBodyRect.bottom - Rc.getTitleHeight() - m_nBorderPadding * 2));
        m_PadChaoGenTech.setBackgroundColor(Pub.BgColor);// 背景颜色
        ((TztChaoGenFenXiangLayout) m_PadChaoGenTech).createReq(false);
        addView(m_PadChaoGenTech);

        addBotomBtnBar(Pub.fontColor, 0);
    }

    /**
     * 重设大小
     */
    @Override
    public void ResizePage(final CRect pRect, String sData) {
        // The web view is resized and the body rect replaced only when the height changes. A
        // non-empty sData is then loaded on the web view directly, so loadUrl's callback check and
        // address rewriting do not apply. m_vCurWebView must exist.
        if (pRect.Height() != GetBodyHeight()) {
            m_vCurWebView.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
            m_vCurWebView.setMinimumHeight(pRect.Height());
            m_pBodyRect = pRect;
        }
        if (!Pub.IsStringEmpty(sData))
            m_vCurWebView.loadUrl(sData);
    }

    public boolean onBackSetTitle() {
        // bSet is false for the listed page types, so they return true and get their title from
        // StopPageProgress instead. For other web-version-check pages, a non-empty document title
        // replaces pageData.m_sTitle. The title view is set to the document title even when that
        // title is empty.
        boolean bSet = true;
        if (pageData.m_nPageType == 1543 || pageData.m_nPageType == 1621 || pageData.m_nPageType == 1566 ||
                pageData.m_nPageType == 1565 || pageData.m_nPageType == 1564 || pageData.m_nPageType == 1567) {
            bSet = false;
        }
        if (m_vCurWebView != null && TztPageTypeCheck.getActionWithCheckWebUpVersion(this.pageData.m_nPageType) && bSet) {
            String sTitle = m_vCurWebView.getTitle();
            if (!Pub.IsStringEmpty(sTitle)) {
                pageData.m_sTitle = sTitle;
            }
            if (null != m_vTitleView) {
                m_vTitleView.setText(sTitle);
            }
        }
        if (!Pub.IsStringEmpty(pageData.m_sTitle))
            setSelfTitle();
        return !bSet;
    }

    @Override
    public void setTitle() {
        if (pageData.m_sTitle == null || pageData.m_sTitle.equals("")) {
            if (Rc.cfg.m_nHomePage == 1609) {
                pageData.m_sTitle = record.m_sAppName;
            } else {
                switch (pageData.m_nPageType) {
                    case 1011:
                        pageData.m_sTitle = "\u4e92\u52a8\u793e\u533a";
                        break;
                    case 1013:
                        pageData.m_sTitle = "\u8f6f\u4ef6\u5145\u503c";
                        break;
                    case 1017:
                        if (Pub.IsStringEmpty(pageData.m_sTitle))
                            pageData.m_sTitle = "\u7248\u672c\u4fe1\u606f";
                        break;
                    case 1030:
                        if (Rc.cfg.QuanShangID != 1600 && Rc.cfg.QuanShangID != 1602) {
                            pageData.m_sTitle = "\u670d\u52a1\u4e2d\u5fc3";
                        } else {
                            pageData.m_sTitle = "\u7cfb\u7edf\u8bbe\u7f6e";
                        }
                        break;
                    case 1524:
                        pageData.m_sTitle = "\u6fc0\u6d3b\u5e2e\u52a9";
                        break;
                    case 1527:
                        if (Rc.cfg.QuanShangID != 1300 && Rc.cfg.QuanShangID != 1202) {
                            pageData.m_sTitle = "\u9884\u8b66\u8bbe\u7f6e";
                        } else {
                            pageData.m_sTitle = "";
                        }
                        break;
                    case 1533:
                        pageData.m_sTitle = "\u5e38\u89c1\u95ee\u9898";
                        break;
                    case 1534:
                        pageData.m_sTitle = "\u5168\u90e8\u63d0\u95ee";
                        break;
                    case 1535:
                        pageData.m_sTitle = "\u6211\u7684\u63d0\u95ee";
                        break;
                    case 1536:
                        pageData.m_sTitle = "\u5ba2\u670d\u70ed\u7ebf";
                        break;
                    case 1549:
                        pageData.m_sTitle = "\u5ba2\u670d\u7535\u8bdd";
                        break;
                    case 1609:
                        pageData.m_sTitle = "";
                        break;
                    case 1610:
                        return;
                    case 1623:
                        pageData.m_sTitle = "\u6295\u8d44\u8005\u6559\u80b2";
                        break;
                    case 1624:
                        if (Pub.IsStringEmpty(pageData.m_sTitle))
                            pageData.m_sTitle = "\u6a21\u62df\u4ea4\u6613";
                        break;
                    case 1630:
                        pageData.m_sTitle = "\u6295\u8d44\u5feb\u9012";
                        break;
                    case 1631:
                        pageData.m_sTitle = "\u6536\u85cf\u5939";
                        break;
                    case 1632:
                        pageData.m_sTitle = "\u6536\u4ef6\u7bb1";
                        break;
                    case 1636:
                        if (m_pCallBack != null
                                && m_pCallBack.getCanvasInterface() != null
                                && m_pCallBack.getCanvasInterface()
                                .getPageType() != pageData.m_nPageType) {
                            pageData.m_sTitle = "";
                        }
                        break;
                    case 1901:
                        pageData.m_sTitle = "\u6211\u7684\u7a7a\u95f4";
                        break;
                    case 1902:
                        pageData.m_sTitle = "\u9884\u7ea6\u5f00\u6237";
                        break;
                    case 1903:
                        pageData.m_sTitle = "\u4e2d\u539f\u516c\u544a";
                        break;
                    case 1904:
                        pageData.m_sTitle = "\u8425\u4e1a\u90e8\u4fe1\u606f";
                        break;
                    case 1908:
                        pageData.m_sTitle = "\u7cbe\u54c1\u8d44\u8baf";
                        break;
                    case 1909:
                        pageData.m_sTitle = "\u6295\u8d44\u6559\u80b2";
                        break;
                    case 1910:
                        pageData.m_sTitle = "\u4e13\u7ebf\u5ba2\u670d";
                        break;
                    case 1911:
                        pageData.m_sTitle = "\u5728\u7ebf\u63d0\u95ee";
                        break;
                    case 1912:
                        pageData.m_sTitle = "\u5728\u7ebf\u7559\u8a00";
                        break;
                    case 1913:
                        pageData.m_sTitle = "\u5ba2\u6237\u7ecf\u7406";
                        break;
                    case 1914:
                        pageData.m_sTitle = "\u5728\u7ebf\u63d0\u95ee";
                        break;
                    case 1915:
                        pageData.m_sTitle = "\u5728\u7ebf\u7559\u8a00";
                        break;
                    case 1943:
                        pageData.m_sTitle = "\u8d22\u7ecf\u4e2d\u5fc3";
                        break;
                    case 1946:
                        pageData.m_sTitle = "";
                        break;
                    case 1950:
                        pageData.m_sTitle = "\u670d\u52a1\u6761\u6b3e";
                        break;
                    case 1951:
                        pageData.m_sTitle = "\u8425\u4e1a\u7f51\u70b9";
                        break;
                    case 1960:
                        if (Rc.cfg.IsPhone) {
                            pageData.m_sTitle = "\u6295\u4fdd\u670d\u52a1";
                            break;
                        }
                        return;
                    case 1961:
                        if (Rc.cfg.IsPhone) {
                            pageData.m_sTitle = "\u516c\u544a";
                            break;
                        }
                        return;
                    case 1962:
                        pageData.m_sTitle = "\u6211\u7684\u7092\u8ddf";
                        break;
                    case 1963:
                        pageData.m_sTitle = "\u7092\u8ddf\u8bbe\u7f6e";
                        break;
                    case 1966:
                        pageData.m_sTitle = "";
                        break;
                    case 1969:
                        pageData.m_sTitle = "\u4fee\u6539\u5bc6\u7801";
                        break;
                    case 1970:
                        pageData.m_sTitle = "\u9ec4\u91d1\u8d44\u8baf";
                        break;
                    case 1971:
                        pageData.m_sTitle = "\u671f\u8d27\u8d44\u8baf";
                        break;
                    case 1979:
                        pageData.m_sTitle = "\u7cbe\u54c1\u8d44\u8baf";
                        break;
                    case 1980:
                        pageData.m_sTitle = "\u6613\u9633\u6307\u4ecb\u7ecd";
                        break;
                    case 1981:
                        pageData.m_sTitle = "\u98ce\u9669\u63d0\u793a";
                        break;
                    case 2129:
                        pageData.m_sTitle = "\u94f6\u8bc1\u8f6c\u8d26";
                        break;
                    case 2162:
                        pageData.m_sTitle = "\u5c0f\u989d\u8d37";
                        break;
                    case 2533:
                        pageData.m_sTitle = "\u6301\u4ed3\u67e5\u8be2";
                        break;
                    case 2671:
                        pageData.m_sTitle = "\u57fa\u91d1\u5b9a\u6295\u4e1a\u52a1\u8bf4\u660e";
                        break;
                    case 4019:
                        pageData.m_sTitle = "\u94f6\u8bc1\u8f6c\u8d26";
                        break;
                    case 4481:
                        if (Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602) {
                            pageData.m_sTitle = "\u98ce\u9669\u6d4b\u8bc4";
                        }
                        break;
                    case 4482:
                        if (Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602) {
                            pageData.m_sTitle = "\u7535\u5b50\u5408\u540c";
                        }
                        break;
                    case 4739:
                        pageData.m_sTitle = "\u6743\u9650\u8bbe\u7f6e";
                        break;
                    case 10021:
                        if (!Rc.cfg.IsPhone) {
                            pageData.m_sTitle = "";
                        }
                        break;
                    case 10061:
                        pageData.m_sTitle = "\u8be6\u7ec6";
                        break;
                    case 12333:
                    case 15031:
                        pageData.m_sTitle = "\u5f85\u53d1\u65b0\u80a1";
                        break;
                    case 12334:
                    case 15032:
                        pageData.m_sTitle = "\u5df2\u53d1\u65b0\u80a1";
                        break;
                    case 12396:
                        pageData.m_sTitle = "\u9000\u5e02\u6574\u7406";
                        break;
                    case 12847:
                        pageData.m_sTitle = "\u534f\u8bae\u7b7e\u7f72";
                        break;
                    case 20013:
                        pageData.m_sTitle = "OTC\u7535\u5b50\u5408\u540c";
                        break;
                    case 50501:
                        if (Rc.cfg.QuanShangID == 2003) {
                            pageData.m_sTitle = "\u7406\u8d22";
                        } else {
                            pageData.m_sTitle = "\u5546\u57ce\u9996\u9875";
                        }
                        break;
                    case 50521:
                        if (Rc.cfg.QuanShangID == 2003) {
                            pageData.m_sTitle = "\u9f50\u5bcc\u901a\u7b54";
                        } else {
                            pageData.m_sTitle = "\u638c\u4e0a\u8425\u4e1a\u5385";
                        }
                        break;
                    default:
                        // For configuration ID 2700 the default title is fixed; otherwise it comes
                        // from the passed PARAM_TITLE value.
                        if (Rc.cfg.QuanShangID == 2700) {
                            if (Pub.IsStringEmpty(pageData.m_sTitle))
                                pageData.m_sTitle = "\u534e\u5f69\u4eba\u751f";
                        } else {
                            if (Pub.IsStringEmpty(pageData.m_sTitle))
                                pageData.m_sTitle = TztDealPassParam.GetParam("PARAM_TITLE", true);
                        }
                        break;
                }//switch
            }
        }
        // Pad web pages write the title into the popup window's title view, if one exists; all
        // other pages go through setSelfTitle.
        if (isPadAjax()) {
            if (m_PopWindowTitleTextView != null)
                m_PopWindowTitleTextView.setText(pageData.m_sTitle);
        } else {
            String sTitle = TztDealPassParam.GetParam("PARAM_TITLE", true);
            setSelfTitle();
        }
    }

    public void setSelfTitle() {
        // ID 2101 on page 1012 keeps the bar untouched. On a pad, a non-empty title also returns
        // early unless the page type is 1511. On a phone the bar is always set, with "设置" as right
        // text only for page 1962. Example: phone, title "A", page 1609 gives setTitle("A", "",
        // "").
        if (Rc.cfg.QuanShangID == 2101 && pageData.m_nPageType == 1012) {
            return;
        }
        if (!Pub.IsStringEmpty(pageData.m_sTitle)
                && !Rc.cfg.IsPhone && pageData.m_nPageType != 1511)
            return;
        String CenterName = this.pageData.m_sTitle;
        String RightName;
        if (this.pageData.m_nPageType == 1962) {
            RightName = "设置";
        } else {
            RightName = "";
        }
        setTitle(CenterName, "", RightName);
    }

    @Override
    public void setToolBar() {
        // 栏目名，从配置文件中读取
        String sMenuType = "";
        switch (pageData.m_nPageType) {
            case 1527:
                sMenuType = "yujingajaxbar";
                break;
            case 1624:
                sMenuType = "monichaoguajaxbar";
                break;
            case 1630:
            case 1631:
            case 1632:
            case 1636:
                sMenuType = "touzhikuaidiajaxbar";
                break;
            case 1962:
            case 1966:
                sMenuType = "chaogenajaxbar";
                break;
            case 4481:
            case 4482:
            case 4601:
            case 12847:
                if (Rc.cfg.QuanShangID != 1600 && Rc.cfg.QuanShangID != 1602) {
                    sMenuType = "fundfxjss";
                }
                break;
            case 1533:
            case 1534:
            case 1535:
            case 1536:
                if (Rc.cfg.QuanShangID >= 1000 && Rc.cfg.QuanShangID <= 1003) {
                    sMenuType = "kefuonlinebar";
                }
                break;
        }
        if (sMenuType.length() > 0)
            m_arrButton = Pub.SplitStr2Array(Rc.getMapValue()
                    .get(sMenuType, 9));
    }

    public String getInfoString() {
        String sInfoString = pageData.m_sInfoString;
        if (!Pub.IsStringEmpty(pageData.m_sInfoString)) {
            int id = pageData.m_sInfoString.indexOf("?");
            if (id >= 0) {
                sInfoString = pageData.m_sInfoString.substring(0, id);
                if (Rc.cfg.QuanShangID == 2700
                        && sInfoString.equals(Rc.getMapValue().get("tztindexurl", 1))) {
                    sInfoString = "";
                }
            }
        }
        return sInfoString;
    }

    public boolean isPadAjax() {
        // True only on a pad and only for page types that check the web version.
        return (!Rc.cfg.IsPhone && TztPageTypeCheck.getActionWithCheckWebUpVersion(pageData.m_nPageType));
    }

    public boolean isUrlAjax(String url) {
        if (!Pub.IsStringEmpty(url)) {
            String localhost = TztWebHttpServer
                    .getServerAddrPort();
            int id = localhost.indexOf(":", 7);
            if (id > 0)
                localhost = localhost.substring(0, id);
            if (url.toLowerCase().startsWith(localhost) || url.toLowerCase().startsWith("127.0.0.1"))
                return true;
        }
        return false;
    }

    public void setDefActionView(View pView) {
        this.defActionView = (CanvasInterface) pView;
    }

    public void onInitTitleView() {
        //栏目
        LinearLayout mValueLayout = new LinearLayout(getContext());
        mValueLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams parpams = new LinearLayout.LayoutParams(
                GetBodyWidth(), Rc.getTitleHeight());
        mValueLayout.setLayoutParams(parpams);
        //设置标题背景
        mValueLayout.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_titlebarbg"));
        mValueLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        //添加一个返回键
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                TitleLayout.nBackWidth1, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The left margin is the button slot width minus the image width, which pushes the back
        // image to the right end of its slot.
        params.setMargins(TitleLayout.nBtnWidth - TitleLayout.nBackWidth1, record.Dip2Pix(2), 0, record.Dip2Pix(2));
        params.gravity = Gravity.CENTER;
        ImageView HomeButton = new ImageView(getContext());
        HomeButton.setLayoutParams(params);
        HomeButton
                .setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_navbarbackbg"));
        HomeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackPage();
            }
        });
        //右侧按钮
        Button mRightBtn = new Button(getContext());
        LinearLayout.LayoutParams relayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        relayoutParams.gravity = Gravity.CENTER;
        // Page types 50501 and 1287 show an icon-only button, 4714 shows a text button with side
        // margins, and any other type shows the text button "在线客服".
        if (pageData.m_nPageType == 50501) {
            mRightBtn.setText("");
            mRightBtn.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzttitlewebquerystock"));
        } else if (pageData.m_nPageType == 1287) {
            mRightBtn.setText("");
            mRightBtn.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzttitlewebquerystock"));
        } else if (pageData.m_nPageType == 4714) {
            relayoutParams.setMargins(record.Dip2Pix(8), 0, record.Dip2Pix(8), 0);
            mRightBtn.setText("\u529f\u80fd");
            mRightBtn.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_titlerightbtnbg"));
        } else {
            relayoutParams.setMargins(record.Dip2Pix(8), record.Dip2Pix(8), record.Dip2Pix(8), record.Dip2Pix(8));
            mRightBtn.setText("在线客服");
            mRightBtn.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_titlerightbtnbg"));
        }
        mRightBtn.setLayoutParams(relayoutParams);
        mRightBtn.setTextColor(Pub.fontColor);
        mRightBtn.setTextSize(record.m_nMainFont);
        mRightBtn.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 50501 opens 50502, 1287 opens 1107 and 4714 opens 4711. Any other page asks the
                // UI intent interface for target 10320, and does nothing if no such interface is
                // configured.
                if (pageData.m_nPageType == 50501) {
                    ChangePage(50502, true);
                } else if (pageData.m_nPageType == 1287) {
                    ChangePage(1107, true);
                } else if (pageData.m_nPageType == 4714) {
                    ChangePage(4711, true);
                } else {
                    if (Rc.cfg.getTztUIIntentInterface() != null) {
                        Rc.cfg.getTztUIIntentInterface().getIntentTo(WebLayout.this,
                                10320, null);
                    }
                }
            }
        });
        //标题
        LinearLayout.LayoutParams lparams1_2 = new LinearLayout.LayoutParams(
                GetBodyWidth() - TitleLayout.nBtnWidth * 2
                        - record.Dip2Pix(-2)
                        - TitleLayout.nBtnWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        lparams1_2.gravity = Gravity.CENTER;
        m_vTitleView = new TextView(getContext());
        m_vTitleView.setLayoutParams(lparams1_2);
        m_vTitleView.setGravity(Gravity.CENTER);
        m_vTitleView.setTextColor(m_vTitleColor);
        m_vTitleView.setTextSize(record.m_nMainFont + 2);
        m_vTitleView.setText("");
        m_vTitleView.getPaint().setFakeBoldText(true);//text加粗
        m_vTitleView.setSingleLine();
        mValueLayout.addView(HomeButton);
        mValueLayout.addView(m_vTitleView);
        mValueLayout.addView(mRightBtn);
        if (pageData.m_nPageType != 4714) {
            mValueLayout.setVisibility(View.GONE);
        }
        addView(mValueLayout);
    }

    public void ClearTouZhiKuaiDi() {
        // The page type is passed as the dialog type, so confirming leads to the 1631 or 1632
        // branch of DealDialogAction. Other page types open no dialog.
        switch (pageData.m_nPageType) {
            case 1631:
                startDialog(pageData.m_nPageType, "",
                        "确定要清空收藏夹？", 0);
                break;
            case 1632:
                startDialog(pageData.m_nPageType, "",
                        "确定要清空收件箱？", 0);
                break;
        }
    }
}
