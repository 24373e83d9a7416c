/*
 * Hosts a web page inside a sliding container whose center column stacks a custom title bar, an
 * optional date-range bar, the web view and an optional toolbar, with an optional right-hand web
 * view. The constructor first parses the passed page parameter into the load URL, the title, and
 * the type and action of the two title buttons, and only then builds the views from those fields.
 * Title button tags carry encoded actions that one shared click listener decodes and dispatches. A
 * URL ending in .pdf is instead downloaded on a worker thread into a per-configuration folder on
 * external storage and handed to the configured file viewer.
 */
package com.zalravel.android.simple.layout.commomlayout;

import android.app.Activity;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.zalravel.httpServer.TztWebHttpServer;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.YlsFile.CYlsFileBase;
import cn.zalravel.tool.scrollerview.TztSlindingMenu;
import cn.zalravel.tool.web.TztWebView;
import cn.zalravel.tool.web.TztWebViewAudioListener;
import cn.zalravel.tool.web.TztWebViewClientUrlDealListener;
import cn.zalravel.tool.web.TztWebViewJavaScriptCallBack;
import cn.zalravel.tool.web.TztWebViewProgressListener;
import cn.zalravel.tool.widget.tztRelativeLayout;

import cnhj.basehqtrade.RootView.TztHtsccftNewToolBar;

import com.zalravel.android.simple.Interface.CanvasInterface;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.base.TztWebViewDealUrlData;
import com.zalravel.android.simple.base.WebLayoutBase;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.operatstruct.TztGotoFunction;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class TztNewWebLayout extends WebLayoutBase {
    /**
     * Sliding container that owns the center column and any side web views; BackPage and
     * createBackReq ask it which side is showing, and createBackReq uses it without a null check,
     * so it must exist before that call.
     */
    protected TztSlindingMenu m_vParentView;
    protected TztWebView m_vLeftView;
    /**
     * Created only when either title button type is "6"; otherwise it stays null, which the
     * page-type-10061 click branch checks before opening the side view.
     */
    protected TztWebView m_vRightView;
    protected LinearLayout m_vCenterView;

    protected Button m_vTitleLeftView;
    protected Button m_vTitleRightView;
    /**
     * Single-line centered title; setTitleText hides it in favour of vTextTwoRowLayout whenever a
     * login info line is available.
     */
    protected TextView m_vTitleCenterView;
    public LinearLayout vTextTwoRowLayout;
    protected LinearLayout titleLayout;
    public TextView m_vTextTopTitle;
    public TextView m_vTextBotomTitle;

    /**
     * Parsed from the TYPE parameter and clamped to zero or more; values 6 and 7 make a
     * page-type-10061 button open the right slide view rather than a new page.
     */
    protected int m_nTitleType = 0;
    protected int m_nTitleHeight;
    /**
     * Code for the left title button, read through Pub.parseInt in onSetTitleLeftView; "10" means
     * go back, "11" means leave through onReturnBack, and "6" also adds the right slide view and
     * the bottom toolbar.
     */
    protected String m_sFirstType = "0";
    protected String m_sFirstAction = "";
    /**
     * For type 98 this is a drawable name, for type 99 the button text.
     */
    protected String m_sfirsttext = "";
    protected String m_sSecondType = "0";
    protected String m_sSecondAction = "";
    protected String m_sSecondtext = "";
    /**
     * Set only by onInitViewParam; when it stays empty the page backs out at the end of parameter
     * parsing.
     */
    protected String m_sCenterLoadUrl;
    /**
     * Main web view; getCurrWebView, reload, loadUrl and getUrl all work on it, and the last three
     * do nothing or fall back while it is still null.
     */
    public TztWebView m_vCenterWebView;
    /**
     * Stays -1 when TZTLOGINTYPE is absent; 0 and 3, 1, and 8 each pick one trade login flag in
     * onSetTitleRightView and one login info source in setTitleText, while any other value affects
     * neither.
     */
    protected int m_nQuiteLoginType = -1;

    //PDF文件相关
    protected LinearLayout m_vDownProgressLayout;
    /**
     * Download progress bar, created with its layout only on the PDF path of onInitCenterView;
     * getDataSource updates it from the UI thread with values from 0 to 100.
     */
    protected ProgressBar m_vDownProgressBar;
    /**
     * Image twins of the title buttons: onSetTitleLeftView and onSetTitleRightView normally show
     * exactly one of each pair, the image when the button has no text.
     */
    protected ImageView m_vTitleLeftImageView;
    protected ImageView m_vTitleRightImageView;

    /**
     * Order matters: the page type is stored before onInitViewParam switches on it, and
     * onInitViewParam fills the URL and button fields that onInit reads when it builds views. This
     * class's field initializers, including the listeners and PATH, have already run by the time
     * this body starts.
     */
    public TztNewWebLayout(Activity pActivity, tztRelativeLayout.RootContainerCallBack pCallBack, int nLayoutType, CRect rcScreen) {
        super(pActivity, pCallBack, nLayoutType, rcScreen);
        pageData.m_nPageType = nLayoutType;
        // setHaveNotTitleBar recomputes the body rectangle before parsing and layout; this class
        // draws its own title bar in onInitTitleView.
        m_pBodyRect = setHaveNotTitleBar(m_pBodyRect);
        onInitViewParam();
        onInit();
    }

    @Override
    public void ChangeSkinType() {
        setBackgroundColor(Pub.BgColor);
        titleLayout.setBackgroundResource(Pub
                .getDrawabelID(getContext(), "tzt_titlebarbg"));
        m_vCenterWebView.reload();
    }

    @Override
    public void setTitle() {
        onSetTitleLeftView();
        onSetTitleRightView();
    }

    /**
     * Sets the title text and, for page type 10061 with a text-size button (type 1) on either
     * side, applies the stored text-size percentage to the center web view.
     */
    public void setSelfTitle(String title) {
        TztDealPassParam.GetParam("PARAM_TITLE", true);
        // An empty title is replaced by a fixed portal name only for QuanShangID 2102; for other
        // IDs the empty title reaches setTitleText, which ignores it.
        if (Pub.IsStringEmpty(title) && Rc.cfg.QuanShangID == 2102)
            title = "示例金融门户";
        setTitleText(title);
        if (Pub.parseInt(m_sSecondType) == 1
                || Pub.parseInt(m_sFirstType) == 1) {
            if (pageData.m_nPageType == 10061) {
                // Only 75, 100 and 125 map to a size; a negative parse result becomes 100, and any
                // other value such as 110 keeps NORMAL through the default branch.
                int nTextSize = Pub.parseInt(CYlsFileBase
                        .ReadFileToSys("DetailWebTextSize"));
                if (nTextSize < 0) {
                    nTextSize = 100;
                }
                WebSettings.TextSize size = WebSettings.TextSize.NORMAL;
                switch (nTextSize) {
                    case 75:
                        size = WebSettings.TextSize.SMALLER;
                        break;
                    case 100:
                        size = WebSettings.TextSize.NORMAL;
                        break;
                    case 125:
                        size = WebSettings.TextSize.LARGER;
                        break;
                    default:
                        break;
                }
                // The null check covers the call from onInitViewParam, which the constructor makes
                // before onInit creates the web view.
                if (m_vCenterWebView != null) {
                    m_vCenterWebView.setWebTextSize(size);
                }
            }
        }
    }

    @Override
    public TztWebView getCurrWebView() {
        return m_vCenterWebView;
    }

    @Override
    public void reload() {
        if (m_vCenterWebView != null) {
            m_vCenterWebView.reload();
        }
    }

    @Override
    public String getUrl() {
        if (m_vCenterWebView != null && m_vCenterWebView.getCurWebView() != null
                && !Pub.IsStringEmpty(m_vCenterWebView.getCurWebView().getUrl())) {
            return m_vCenterWebView.getCurWebView().getUrl();
        }
        return m_sCenterLoadUrl;
    }

    @Override
    public void loadUrl(String url) {
        if (m_vCenterWebView != null)
            m_vCenterWebView.loadUrl(url);
    }

    /**
     * 加时间调用
     *
     * @param dBeginDate
     * @param dEndDate
     */
    public void setSearchDate(long dBeginDate, long dEndDate) {
        getSearchDate();
        // The placeholders are appended to a local copy, so the field keeps its original form and
        // repeated calls do not stack date parameters.
        String m_sCenterLoadUrl = this.m_sCenterLoadUrl;
        if (m_sCenterLoadUrl.toLowerCase().indexOf("begindate=") < 0 && m_sCenterLoadUrl.toLowerCase().indexOf("enddate=") < 0) {
            if (m_sCenterLoadUrl.indexOf("?") >= 0)
                m_sCenterLoadUrl += "&begindate=%s&enddate=%s";
            else
                m_sCenterLoadUrl += "?begindate=%s&enddate=%s";
        }
        // When the URL already names a date but holds no %s, both replaceFirst calls change
        // nothing and the URL loads as it is.
        loadUrl(m_sCenterLoadUrl.replaceFirst("%s", String.valueOf(dBeginDate)).replaceFirst("%s", String.valueOf(dEndDate)));
    }

    @Override
    public void onInit() {
        removeAllViews();
        m_nTitleHeight = Rc.getTitleHeight();
        m_vParentView = new TztSlindingMenu(getContext());
        m_vParentView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        if (m_sFirstType.equals("6") || m_sSecondType.equals("6")) {
            onInitRightView();
        }
        onInitCenterView();
        addView(m_vParentView);
        setTitle();
    }

    /**
     * 初始化左边滑动控件
     */
    protected void onInitLeftView() {
        m_vLeftView = new TztWebView(this, getContext());
        m_vLeftView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        m_vParentView.setLeftView(m_vLeftView);
    }

    /**
     * 初始化中间控件
     */
    protected void onInitCenterView() {
        m_vCenterView = new LinearLayout(getContext());
        m_vCenterView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        m_vCenterView.setOrientation(LinearLayout.VERTICAL);
        m_vCenterView.setBackgroundColor(0xFFFFFFFF);
        onInitTitleView(m_vCenterView);

        SearchSelDateLayout searhLayout = null;
        {
            // The date bar appears only for PARAM_DATE_TYPR 1 or 2. The general edition gets a
            // two-row bar with three presets; a non-market tab or QuanShangID 3600/3700 gets a
            // one-row bar with no presets; QuanShangID 1300, 3300 or 2500 get a two-row bar with a
            // custom option. Other cases add no bar.
            int nDateType = Pub.parseInt(TztDealPassParam.GetParam("PARAM_DATE_TYPR", true));
            if (nDateType == 1 || nDateType == 2) {
                // Treated as a market page when no intent interface is configured, or when it
                // reports no tab child system for this page type.
                boolean bIsMarket = Rc.cfg.getTztUIIntentInterface() != null ? Pub.IsStringEmpty(Rc.cfg.getTztUIIntentInterface().getTabChildSystem(pageData.m_nPageType)) : true;
                if (Rc.cfg.pPageAttrSet.bIsGeneralEdition()) {
                    // The height covers two rows: with padding 5 and title height 40 this is 2*5 +
                    // 2*40 = 90, against 5 + 40 = 45 for the one-row bar below.
                    int h = (m_nBorderPadding * 2) + (Rc.getTitleHeight() * 2);
                    searhLayout = new SearchSelDateLayout(getContext(), new CRect(0, 0, GetBodyWidth(), h), this, "三天,0|一周,1|一月,2|");
                    searhLayout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), h));
                    m_vCenterView.addView(searhLayout);
                } else if (!bIsMarket || Rc.cfg.QuanShangID == 3600 || Rc.cfg.QuanShangID == 3700) {
                    int h = (m_nBorderPadding) + (Rc.getTitleHeight());
                    searhLayout = new SearchSelDateLayout(getContext(), new CRect(0, 0, GetBodyWidth(), h), this, "");
                    searhLayout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), h));
                    m_vCenterView.addView(searhLayout);
                } else if (Rc.cfg.QuanShangID == 1300 || Rc.cfg.QuanShangID == 3300 || Rc.cfg.QuanShangID == 2500) {
                    int h = (m_nBorderPadding * 2) + (Rc.getTitleHeight() * 2);
                    searhLayout = new SearchSelDateLayout(getContext(), new CRect(0, 0, GetBodyWidth(), h), this, "一周,0|一月,1|自定义,2|");
                    searhLayout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), h));
                    m_vCenterView.addView(searhLayout);
                }
                TztDealPassParam.GetParam("PARAM_DATE_TYPR", true);
                TztDealPassParam.GetParam("PARAM_DATE_TYPR_INCLUDETODAY", true);
            }
        }
        m_vCenterWebView = new TztWebView(this, getContext());

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Height MATCH_PARENT with weight 1 lets the web view take whatever height is left after
        // the title bar, date bar and toolbar.
        params.weight = 1;
        m_vCenterWebView.setLayoutParams(params);
        m_vCenterWebView.setTztWebViewClientUrlDealListener(mCenterTztWebViewClientUrlDealListener);
        m_vCenterWebView.setTztWebViewProgressListener(mCenterTztWebViewProgressListener);
        m_vCenterWebView.setTztWebViewAudioListener(mCenterTztWebViewAudioListener);

        // On each touch the page's GoBackOnLoad element value is read and its hash logged;
        // returning false leaves the touch to the web view so scrolling and taps still work.
        m_vCenterWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                m_vCenterWebView.getContent("document.getElementById(\"GoBackOnLoad\").value", new TztWebViewJavaScriptCallBack() {
                    @Override
                    public void OnCallBack(Object pData) {
                        TztLog.i("", "" + pData.hashCode());
                    }
                });
                return false;
            }
        });
        // The download path needs a URL ending in .pdf in any letter case, mounted external
        // storage, and a config whose ShowBinaryFile returns true when called with null and empty
        // arguments.
        if (!Pub.IsStringEmpty(m_sCenterLoadUrl)
                && m_sCenterLoadUrl.toLowerCase().endsWith(".pdf")
                && Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)&& Rc.cfg.ShowBinaryFile(null, null, "", "", "")) {
            // In this branch the progress bar sits above the web view; the web view is still
            // added, but nothing is loaded into it here.
            m_vDownProgressLayout = (LinearLayout) LayoutInflater
                    .from(getContext()).inflate(
                            Pub.getLayoutID(getContext(),
                                    "tzt_pdfdownprogressbar"), null);
            m_vDownProgressBar = (ProgressBar) m_vDownProgressLayout
                    .findViewById(Pub.getViewID(getContext(),
                            "tzt_progressBar"));
            m_vCenterView.addView(m_vDownProgressLayout);
            m_vCenterView.addView(m_vCenterWebView);
            // Entries under PATH older than a day are pruned before the new download starts.
            delFolder(PATH);
            getFile(this, m_sCenterLoadUrl);
            // setTitleText ignores an empty title, so this leaves the title bar text as it was
            // unless QuanShangID 2102 swaps in its default title.
            setSelfTitle("");// 新下载的网页，都设置标题为空
        } else {
            m_vCenterView.addView(m_vCenterWebView);
            // The URL is also stored in pageData.m_sInfoString. With a date bar the direct load is
            // skipped and the bar's OnConfirm runs instead; setSearchDate is this class's method
            // for loading the URL with a date range appended.
            String httpServer = pageData.m_sInfoString = m_sCenterLoadUrl;
            if (searhLayout == null) {
                m_vCenterWebView.loadUrl(httpServer);
            } else {
                searhLayout.OnConfirm();
            }
        }
        // 带交易的toolbar
        if (m_sFirstType.equals("6") || m_sSecondType.equals("6")) {
            // Bottom toolbar for type "6", sized to the body width and the standard tool height;
            // its request is issued right away and its own height decides the layout height.
            TztHtsccftNewToolBar toolBar = new TztHtsccftNewToolBar(m_pCallBack.getActivity(),
                    m_pCallBack, 1502, new CRect(0, 0, GetBodyWidth(),
                    Rc.getToolHeight()), false, 0);
            toolBar.createReq(false);
            toolBar.setLayoutParams(new LinearLayout.LayoutParams(
                    GetBodyWidth(),
                    toolBar.GetBodyHeight()));
            m_vCenterView.addView(toolBar);
        }
        m_vParentView.setCenterView(m_vCenterView);
    }

    /**
     * 初始化右边滑动控件
     */
    protected void onInitRightView() {
        m_vRightView = new TztWebView(this, getContext());
        m_vRightView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        m_vRightView.setTztWebViewClientUrlDealListener(mRightTztWebViewClientUrlDealListener);
        if (m_vRightView.getUrl().equals(""))
            m_vRightView.loadUrl(m_sSecondAction);
        m_vParentView.setRightView(m_vRightView);
    }

    /**
     * 显示标题界面
     *
     * @param pParent
     */
    public void onInitTitleView(LinearLayout pParent) {
        titleLayout = new LinearLayout(getContext());
        titleLayout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), m_nTitleHeight));
        titleLayout.setOrientation(LinearLayout.HORIZONTAL);
        titleLayout.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_titlebarbg"));

        LinearLayout.LayoutParams lp;
        lp = new LinearLayout.LayoutParams(TitleLayout.nBackWidth1, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        m_vTitleLeftView = new Button(titleLayout.getContext());
        m_vTitleLeftView.setLayoutParams(lp);
        m_vTitleLeftView.setOnClickListener(mViewClkListener);
        m_vTitleLeftView.setTextColor(TitleLayout.m_nTitleTextColor);
        m_vTitleLeftView.setTextSize(record.m_nMainFont - 2);
        m_vTitleLeftView.setSingleLine();
        m_vTitleLeftImageView = new ImageView(getContext());
        m_vTitleLeftImageView.setLayoutParams(lp);
        m_vTitleLeftImageView.setOnClickListener(mViewClkListener);
        m_vTitleLeftImageView.setVisibility(View.GONE);

        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(TitleLayout.nSearchWidth2, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp1.gravity = Gravity.CENTER;
        m_vTitleRightView = new Button(titleLayout.getContext());
        m_vTitleRightView.setLayoutParams(lp1);
        m_vTitleRightView.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_titlerightbtnbg"));
        m_vTitleRightView.setOnClickListener(mViewClkListener);
        m_vTitleRightView.setTextColor(TitleLayout.m_nTitleTextColor);
        m_vTitleRightView.setTextSize(record.m_nMainFont - 2);
        m_vTitleRightView.setSingleLine();
        m_vTitleRightImageView = new ImageView(getContext());
        m_vTitleRightImageView.setLayoutParams(lp1);
        m_vTitleRightImageView.setOnClickListener(mViewClkListener);
        m_vTitleRightImageView.setVisibility(View.GONE);

        m_vTitleCenterView = new TextView(titleLayout.getContext());
        LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(GetBodyWidth() - (TitleLayout.nSearchWidth2 + TitleLayout.nBackWidth1), LinearLayout.LayoutParams.MATCH_PARENT);
        lp3.weight = 1;
        m_vTitleCenterView.setSingleLine();
        m_vTitleCenterView.setEllipsize(TextUtils.TruncateAt.END);
        m_vTitleCenterView.setLayoutParams(lp3);

        m_vTitleCenterView.setGravity(Gravity.CENTER);
        m_vTitleCenterView.setTextColor(TitleLayout.m_nTitleTextColor);

        vTextTwoRowLayout = new LinearLayout(titleLayout.getContext());
        vTextTwoRowLayout.setLayoutParams(lp3);
        vTextTwoRowLayout.setVisibility(GONE);
        vTextTwoRowLayout.setOrientation(LinearLayout.VERTICAL);
        m_vTextTopTitle = new TextView(titleLayout.getContext());
        LinearLayout.LayoutParams lp4 = new LinearLayout.LayoutParams(GetBodyWidth() - (TitleLayout.nSearchWidth2 + TitleLayout.nBackWidth1), LinearLayout.LayoutParams.WRAP_CONTENT);
        lp4.weight = 1;
        m_vTextTopTitle.setSingleLine();
        m_vTextTopTitle.setEllipsize(TextUtils.TruncateAt.END);
        m_vTextTopTitle.setLayoutParams(lp4);
        m_vTextTopTitle.setGravity(Gravity.CENTER);
        m_vTextTopTitle.setPadding(0, record.Dip2Pix(3), 0, 0);
        m_vTextTopTitle.setTextColor(TitleLayout.m_nTitleTextColor);
        m_vTextTopTitle.setTextSize(record.m_nMainFont + 3);
        m_vTextTopTitle.getPaint().setFakeBoldText(true);
        vTextTwoRowLayout.addView(m_vTextTopTitle);
        m_vTextBotomTitle = new TextView(titleLayout.getContext());
        m_vTextBotomTitle.setSingleLine();
        m_vTextBotomTitle.setEllipsize(TextUtils.TruncateAt.END);
        m_vTextBotomTitle.setLayoutParams(lp4);
        m_vTextBotomTitle.setGravity(Gravity.CENTER);
        m_vTextBotomTitle.setTextColor(TitleLayout.m_nTitleTextColor);
        m_vTextBotomTitle.setTextSize(record.m_nHqFont - 3);
        vTextTwoRowLayout.addView(m_vTextBotomTitle);

        titleLayout.addView(m_vTitleLeftView);
        titleLayout.addView(m_vTitleLeftImageView);
        titleLayout.addView(m_vTitleCenterView);
        titleLayout.addView(vTextTwoRowLayout);
        titleLayout.addView(m_vTitleRightView);
        titleLayout.addView(m_vTitleRightImageView);

        // Added to the given parent, or straight into this layout when none is given.
        if (pParent != null) {
            pParent.addView(titleLayout);
        } else
            addView(titleLayout);

    }

    @Override
    public void BackPage() {
        if (m_vParentView != null
                && m_vParentView.IsShowingLeftView()) {
            m_vParentView.showLeftView();
        } else if (m_vParentView != null
                && m_vParentView.IsShowingRightView()) {
            m_vParentView.showRightView();
        } else if (m_vCenterWebView != null && m_vCenterWebView.canGoBack()) {
            m_vCenterWebView.goBack();
            setTitleText(m_vCenterWebView.getTitle());
        } else {
            if (bStartWebRefreshTimer) {
                bStartWebRefreshTimer = false;
                CancelRefreshTimer();
            }
            if (m_vCenterWebView != null)
                TztDealPassParam.SetParam("PARAM_AJAXGOBACKONLOAD_PARAM", m_vCenterWebView.getGoBackOnLoadMethod());
            TztDealPassParam.GetParam("PARAM_HTTPSERVER_PARAM", true);
            TztGotoFunction.Init();
            super.BackPage();
        }
    }

    // 返回上一个页面
    public void onReturnBack() {
        super.BackPage();
    }

    @Override
    public void createReq(boolean isBackFromOld) {
        super.createReq(isBackFromOld);
        if (isBackFromOld && m_vCenterWebView != null)
            m_vCenterWebView.refreshJsTimer();
    }

    @Override
    public void createBackReq(boolean isBackFromOld) {
        if (!m_vParentView.IsShowingRightView() && !m_vParentView.IsShowingLeftView())
            doWebCreateBackReq(isBackFromOld);
        if (m_vCenterWebView != null) {
            setTitle();
            setTitleText(m_vCenterWebView.getTitle());
        }
    }

    /**
     * 处理网页发起的页面跳转，未处理时交给回调
     */
    private boolean onActionPageType(int pageType, String url, Map<String, String> mapData, TztWebView pWebView) {
        m_nCurActionPageType = pageType;
        if (OnActionPageType(pageType, url, mapData)) {
            return true;
        }
        if (m_pCallBack != null) {
            m_pCallBack.getAjaxWebClientUrlLis().ActionPageType(this, pageType, url);
        }
        return false;
    }

    /**
     * 初始化显示方式
     */
    private void onInitViewParam() {
        String httpServer = TztDealPassParam.GetParam("PARAM_HTTPSERVER_PARAM", true);
        if (!Pub.IsStringEmpty(httpServer)) {
            Map<String, String> mapData = null;
            switch (pageData.m_nPageType) {
                // Here the parameter is a "&&"-separated key list; its URL entry becomes the load
                // URL and is also published as PARAM_HTTPServer.
                case 10062:
                    mapData = new HashMap<String, String>();
                    mapData.clear();
                    Pub.GetMapValue(httpServer, null, mapData, "&&",
                            true);
                    httpServer = mapData.get("URL");
                    if (httpServer != null && httpServer.length() > 0) {
                        TztDealPassParam.SetParam("PARAM_HTTPServer", httpServer);
                        m_sCenterLoadUrl = httpServer;
                    }
                    break;
                case 10061: {// 统一参数标签
                    mapData = new HashMap<String, String>();
                    mapData.clear();
                    // Keys are upper-cased and values URL-decoded so later lookups can use fixed
                    // upper-case names; e.g. url=a%2Fb.htm becomes URL=a/b.htm. An empty result is
                    // kept as it is, and every lookup below then returns null.
                    mapData = TztWebViewDealUrlData.onDealParamsWithAction(pageData.m_nPageType, httpServer);
                    if (mapData.size() > 0) {
                        Map<String, String> tempMap = new HashMap<String, String>();
                        tempMap.clear();
                        Set<Map.Entry<String, String>> entrys = mapData.entrySet();
                        for (Map.Entry<String, String> entry : entrys) {
                            tempMap.put(entry.getKey().toUpperCase(), Uri.decode(entry.getValue()));
                        }
                        mapData.clear();
                        mapData = tempMap;
                    }
                    pageData.setTztTitleType(Pub.parseInt(mapData.get("tzttitletype".toUpperCase())));
                    int nFullScreenShow = 0;
                    String sInfostring = mapData.get("FULLSCREEN");
                    if (!Pub.IsStringEmpty(sInfostring)) {
                        nFullScreenShow = Pub.parseInt(sInfostring);
                        // A present but negative value counts as full screen; with FULLSCREEN=1
                        // the body rectangle is recomputed through setHaveNotToolBar.
                        if (nFullScreenShow < 0) {
                            nFullScreenShow = 1;
                        }
                    }
                    if (nFullScreenShow == 1) {
                        m_pBodyRect = setHaveNotToolBar(true, m_pBodyRect);
                    }
                    String skinString = mapData.get("SKINTYPE");
                    if (!Pub.IsStringEmpty(skinString)) {
                        m_nSkinType = Pub.parseInt(skinString);
                        // Reduced to 0 or 1: 5 gives 1, 4 gives 0, and -3 gives -1, which is
                        // clamped to 0.
                        m_nSkinType = m_nSkinType % 2;
                        if (m_nSkinType < 0)
                            m_nSkinType = 0;
                    }

                    httpServer = mapData.get("URL");
                    if (!Pub.IsStringEmpty(httpServer)) {
                        // A URL that is neither http, https nor already on the local HTTP server
                        // is placed on that server, gaining a leading slash if needed: a/b.htm
                        // becomes the server address followed by /a/b.htm.
                        if (!httpServer.toLowerCase().startsWith("http://") && !httpServer.toLowerCase().startsWith("https://")
                                && !httpServer.toLowerCase().startsWith(TztWebHttpServer.getServerAddrPort())) {
                            if (!httpServer.startsWith("/")) {
                                httpServer = "/" + httpServer;
                            }
                            httpServer = TztWebHttpServer.getServerAddrPort() + httpServer;
                        }
                        m_sCenterLoadUrl = httpServer;
                    }

                    httpServer = mapData.get("TYPE");
                    if (!Pub.IsStringEmpty(httpServer)) {
                        m_nTitleType = Pub.parseInt(httpServer);
                        if (m_nTitleType < 0) {
                            m_nTitleType = 0;
                        }
                    }
                    httpServer = mapData.get("SECONDURL");
                    if (!Pub.IsStringEmpty(httpServer)) {
                        // SECONDURL is kept as the title-type object, and
                        // onDealTitleRightViewParam reads it again as the right button action.
                        m_oObjectForTitleType = httpServer;
                    }

                    pageData.m_sTitle = mapData.get("TITLE");
                    // Called from the constructor before this class's onInit builds the title bar;
                    // the title shown after loading is set again in StopPageProgress from the page
                    // title or this TITLE value.
                    setSelfTitle(pageData.m_sTitle);

                    if (mapData.containsKey("TZTLOGINTYPE")) {
                        m_nQuiteLoginType = Pub.parseInt(mapData.get("TZTLOGINTYPE"));
                    }

                    // Both button parsers run only for page type 10061; for 10062 both types keep
                    // their default "0".
                    onDealTitleLeftViewParam(mapData);
                    onDealTitleRightViewParam(mapData);
                    break;
                }
                default:
                    break;
            }
        }
        // With no URL the page backs out at once, though the constructor still goes on to build
        // its views.
        if (Pub.IsStringEmpty(m_sCenterLoadUrl)) {
            BackPage();
        }
    }

    public void onDealTitleLeftViewParam(Map<String, String> mapData) {
        String firstType = mapData.get("FIRSTTYPE");
        if (firstType != null && firstType.length() > 0) {
            m_sFirstType = firstType;
        } else {
            m_sFirstType = "10";
        }
        String firstAction = mapData.get("FIRSTURL");
        if (firstAction == null || firstAction.length() <= 0) {
            firstAction = mapData.get("FIRSTJSFUNCNAME");
            if (firstAction != null && firstAction.length() > 0) {
                firstAction = "javascript:" + firstAction;
            } else {
                firstAction = mapData.get("FIRSTSYSFUNCTION");
                if (firstAction != null
                        && firstAction.length() > 0
                        && Pub.IsStringEmpty(Pub.IsStartPageType(firstAction))) {
                    firstAction = "http://action:" + firstAction;
                }
            }
        }
        if (!Pub.IsStringEmpty(firstAction)
                && firstAction.startsWith("/")) {
            // Server-relative actions become full URLs on the local HTTP server.
            firstAction = TztWebHttpServer.getServerAddrPort() + firstAction;
        }
        m_sFirstAction = firstAction;
        m_sfirsttext = mapData.get("firsttext".toUpperCase());
        // Type "6" adds its own toolbar in onInitCenterView, and the body rectangle is recomputed
        // with setHaveNotToolBar, as it is for FULLSCREEN=1.
        if (m_sFirstType.equals("6")) {
            m_pBodyRect = setHaveNotToolBar(true, m_pBodyRect);
        }
    }

    /**
     * The type falls back from SECONDTYPE to TYPE, then to "-1" for QuanShangID 2302 or "0"
     * otherwise; "-1" reaches the default branch of onSetTitleRightView. Actions follow the same
     * precedence and prefixing as the left button.
     */
    public void onDealTitleRightViewParam(Map<String, String> mapData) {
        String type = mapData.get("SECONDTYPE");
        if (type != null && type.length() > 0) {
            m_sSecondType = type;
        } else {
            type = mapData.get("TYPE");
            if (type != null && type.length() > 0) {
                m_sSecondType = type;
            } else {
                if (Rc.cfg.QuanShangID == 2302) {
                    m_sSecondType = "-1";
                } else {
                    m_sSecondType = "0";
                }
            }
        }

        String action = mapData.get("SECONDURL");
        if (action == null || action.length() <= 0) {
            action = mapData.get("SECONDJSFUNCNAME");
            if (action != null && action.length() > 0) {
                action = "javascript:" + action;
            } else {
                action = mapData.get("SECONDSYSFUNCTION");
                if (action != null
                        && action.length() > 0
                        && Pub.IsStringEmpty(Pub.IsStartPageType(action))) {
                    action = "http://action:" + action;
                }
            }
        }
        if (!Pub.IsStringEmpty(action)
                && action.startsWith("/")) {
            action = TztWebHttpServer.getServerAddrPort() + action;
        }
        m_sSecondAction = action;
        m_sSecondtext = mapData.get("secondtext".toUpperCase());
        // A .png suffix is cut so the text can serve as a drawable name for type 98: icon.png
        // becomes icon. The check ignores letter case and needs at least one character before the
        // suffix.
        if (!Pub.IsStringEmpty(m_sSecondtext) && m_sSecondtext.toUpperCase().indexOf(".PNG") > 0)
            m_sSecondtext = m_sSecondtext.substring(0, m_sSecondtext.toUpperCase().indexOf(".PNG"));
        if (m_sSecondType.equals("6")) {
            m_pBodyRect = setHaveNotToolBar(true, m_pBodyRect);
        }
    }

    public void onSetTitleLeftView() {
        int leftRes = 0;
        String text = "";
        int pageType = 10061;
        switch (Pub.parseInt(m_sFirstType)) {
            case 0:
                leftRes = Pub.getDrawabelID(getContext(), "tzttitlewebquerystock");
                pageType = 1107;
                break;
            case 1:
                leftRes = Pub.getDrawabelID(getContext(), "tzttitlewebtextsize");
                pageType = 1522;
                break;
            case 2:
                leftRes = Pub.getDrawabelID(getContext(), "tzt_titlerightbtnbg");
                text = "订阅";
                break;
            case 3:
                leftRes = Pub.getDrawabelID(getContext(), "tzt_titlerightbtnbg");
                text = "编辑";
                break;
            case 4:
                leftRes = Pub.getDrawabelID(getContext(), "tzt_titlerightbtnbg");
                text = "我要开户";
                break;
            case 5:
                leftRes = Pub.getDrawabelID(getContext(), "tzt_titlerightbtnbg");
                pageType = 10320;
                text = "在线客服";
                break;
            case 6:
                leftRes = Pub.getDrawabelID(getContext(), "tzt_titlerightbtnbg");
                text = "筛选";
                break;
            case 9:
                leftRes = Pub.getDrawabelID(getContext(), "tzt_navbargonebg");
                pageType = 0;
                break;
            case 10:
                leftRes = Pub.getDrawabelID(getContext(), "tzt_navbarbackbg");
                text = TitleLayout.BACK_BTN_STRING;
                pageType = 0;
                break;
            case 11:
                leftRes = Pub.getDrawabelID(getContext(), "tzt_titlerightbtnbg");
                text = "退出";
                pageType = 0;
                break;
            case 15:
                leftRes = Pub.getDrawabelID(getContext(), "tzt_titlerightbtnbg");
                text = "查看地图";
                break;
            case 16:
                leftRes = Pub.getDrawabelID(getContext(), "tzt_titlerightbtnbg");
                pageType = 0;
                text = "一键清除";
                break;
            case 98:
                // For type 98 the drawable is named by the FIRSTTEXT value.
                leftRes = Pub.getDrawabelID(getContext(), m_sfirsttext);
                pageType = 0;
                break;
            case 99:
                pageType = 0;
                leftRes = Pub.getDrawabelID(getContext(), "tzt_titlerightbtnbg");
                text = m_sfirsttext;
                break;
            default:
                leftRes = 0;
                pageType = 0;
                break;
        }
        if (!Pub.IsStringEmpty(text)) {
            m_vTitleLeftImageView.setVisibility(View.GONE);
            m_vTitleLeftView.setVisibility(View.VISIBLE);
            m_vTitleLeftView.setBackgroundResource(leftRes);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) m_vTitleLeftView.getLayoutParams();
            // Text of three or more characters is drawn at two thirds of the main font, e.g. 18
            // gives 12, and the button wraps its content instead of keeping the fixed title button
            // width.
            if (text.length() >= 3) {
                m_vTitleLeftView.setTextSize(record.m_nMainFont * 2 / 3); //有些字号, 需要缩小
                lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                m_vTitleLeftView.setLayoutParams(lp);
            } else {
                m_vTitleLeftView.setTextSize(record.m_nMainFont - 2);
                m_vTitleLeftView.setLayoutParams(lp);
            }
            m_vTitleLeftView.setText(text);
        } else {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) m_vTitleLeftView.getLayoutParams();
            m_vTitleLeftView.setText("");
            m_vTitleLeftImageView.setImageResource(leftRes);
            m_vTitleLeftImageView.setVisibility(View.VISIBLE);
            m_vTitleLeftView.setVisibility(View.GONE);
        }
        if (m_sFirstAction == null || m_sFirstAction.equals("")) {
            m_sFirstAction = "http://action:" + pageType;
        }
        // Actions recognised by IsStartPageType and javascript: calls go into the tag as they are;
        // anything else is wrapped as ANDROIDPAGETYPE=<type>&&TYPE=9&&FULLSCREEN=1&&URL=<action>
        // so the click handler can route it by page type.
        if (!Pub.IsStringEmpty(Pub.IsStartPageType(m_sFirstAction)) || m_sFirstAction.startsWith("javascript:")) { // <!--JS: 和
            // System: 开头的动作, 直接加入唯一tag-->
            m_vTitleLeftView.setTag(m_sFirstAction);
            m_vTitleLeftImageView.setTag(m_sFirstAction);
        } else {
            String str = "ANDROIDPAGETYPE=" + pageType + "&&TYPE=" + 9 + "&&FULLSCREEN=1&&URL=" + m_sFirstAction;
            m_vTitleLeftView.setTag(str);
            m_vTitleLeftImageView.setTag(str);
        }
    }

    /**
     * Same mapping as the left button, with "tzt_navbargonebg" as the fallback drawable and no
     * text for type 10. Before anything is applied, login types 0 and 3, 1, and 8 check their
     * trade login flag; when not logged in, the text button is shown, the image hidden and the
     * method returns, so the earlier text, background and tag stay.
     */
    public void onSetTitleRightView() {
        int rightRes = Pub.getDrawabelID(getContext(), "tzt_navbargonebg");
        String text = "";
        int pageType = 10061;
        switch (Pub.parseInt(m_sSecondType)) {
            case 0:
                pageType = 1107;
                rightRes = Pub.getDrawabelID(getContext(), "tzttitlewebquerystock");
                break;
            case 1:
                pageType = 1522;
                rightRes = Pub.getDrawabelID(getContext(), "tzttitlewebtextsize");
                break;
            case 2:
                rightRes = Pub.getDrawabelID(getContext(), "tzt_titlerightbtnbg");
                text = "订阅";
                break;
            case 3:
                rightRes = Pub.getDrawabelID(getContext(), "tzt_titlerightbtnbg");
                text = "编辑";
                break;
            case 4:
                rightRes = Pub.getDrawabelID(getContext(), "tzt_titlerightbtnbg");
                text = "我要开户";
                break;
            case 5:
                rightRes = Pub.getDrawabelID(getContext(), "tzt_titlerightbtnbg");
                pageType = 10320;
                text = "在线客服";
                break;
            case 6:
                rightRes = Pub.getDrawabelID(getContext(), "tzt_titlerightbtnbg");
                text = "筛选";
                break;
            case 9:
                rightRes = Pub.getDrawabelID(getContext(), "tzt_navbargonebg");
                pageType = 0;
                break;
            case 10:
                rightRes = Pub.getDrawabelID(getContext(), "tzt_navbarbackbg");
                pageType = 0;
                break;
            case 11:
                rightRes = Pub.getDrawabelID(getContext(), "tzt_titlerightbtnbg");
                text = "退出";
                pageType = 0;
                break;
            case 15:
                rightRes = Pub.getDrawabelID(getContext(), "tzt_titlerightbtnbg");
                text = "查看地图";
                break;
            case 16:
                rightRes = Pub.getDrawabelID(getContext(), "tzt_titlerightbtnbg");
                pageType = 0;
                text = "一键清除";
                break;
            case 98:
                rightRes = Pub.getDrawabelID(getContext(), m_sSecondtext);
                pageType = 0;
                break;
            case 99:
                rightRes = Pub.getDrawabelID(getContext(), "tzt_titlerightbtnbg");
                pageType = 0;
                text = m_sSecondtext;
                break;
            default:
                pageType = 0;
                break;
        }

        switch (m_nQuiteLoginType) {
            case 0:
            case 3:
                if (!Rc.isTradeLogined) {
                    m_vTitleRightView.setVisibility(View.VISIBLE);
                    m_vTitleRightImageView.setVisibility(View.GONE);
                    return;
                }
                break;
            case 1:
                if (!Rc.isTradeRZRQLogined) {
                    m_vTitleRightView.setVisibility(View.VISIBLE);
                    m_vTitleRightImageView.setVisibility(View.GONE);
                    return;
                }
                break;
            case 8:
                if (!Rc.isTradeGGQQLogined) {
                    m_vTitleRightView.setVisibility(View.VISIBLE);
                    m_vTitleRightImageView.setVisibility(View.GONE);
                    return;
                }
                break;
        }
        if (!Pub.IsStringEmpty(text)) {
            m_vTitleRightImageView.setVisibility(View.GONE);
            m_vTitleRightView.setVisibility(View.VISIBLE);
            m_vTitleRightView.setBackgroundResource(rightRes);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) m_vTitleRightView.getLayoutParams();
            if (text.length() >= 3) {
                // Long text here drops to half the main font, e.g. 18 gives 9, and is centered
                // vertically; the last line of this method sets the size again anyway.
                m_vTitleRightView.setTextSize(record.m_nMainFont * 2 / 4); //有些字号, 需要缩小
                lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.gravity = Gravity.CENTER_VERTICAL;
                m_vTitleRightView.setLayoutParams(lp);
            } else {
                m_vTitleRightView.setTextSize(record.m_nMainFont - 2);
                m_vTitleRightView.setLayoutParams(lp);
            }

            m_vTitleRightView.setText(text);
        } else {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) m_vTitleRightView.getLayoutParams();
            // The margins are cleared on params that the image twin still shares from
            // onInitTitleView, unless the text branch replaced them earlier.
            lp.setMargins(0, 0, 0, 0);
            m_vTitleRightImageView.setImageResource(rightRes);
            m_vTitleRightImageView.setVisibility(View.VISIBLE);
            m_vTitleRightView.setVisibility(View.GONE);
        }

        if (m_sSecondAction == null || m_sSecondAction.equals("")) {
            m_sSecondAction = "http://action:" + pageType;
        }
        if (!Pub.IsStringEmpty(Pub.IsStartPageType(m_sSecondAction)) || m_sSecondAction.startsWith("javascript:")) { // <!--JS: 和
            // System: 开头的动作, 直接加入唯一tag-->
            m_vTitleRightView.setTag(m_sSecondAction);
            m_vTitleRightImageView.setTag(m_sSecondAction);
        } else {
            String str = "ANDROIDPAGETYPE=" + pageType + "&&TYPE=" + 9 + "&&FULLSCREEN=1&&URL=" + m_sSecondAction;
            m_vTitleRightView.setTag(str);
            m_vTitleRightImageView.setTag(str);
        }
        // Runs on every path that reaches the end and overrides the sizes set above: main font 18
        // with a two-character label gives 16, and with empty text it gives 18.
        m_vTitleRightView.setTextSize(record.m_nMainFont - text.length());
    }


    /**
     * Dispatches a title tap: the side is found from the view, and a view that is neither button
     * keeps type "10" and backs out. Types "10" and "11" leave without reading the tag. Otherwise
     * the "&&" tag map is parsed; javascript: tags run that side's action in the center web view,
     * the callback's listener gets the raw tag next, and only tags it declines are routed by
     * ANDROIDPAGETYPE.
     */
    public void onChangeViewWithAction(View vView) {

        int nMode = 0;//中间
        String sType = "10";
        if (vView == m_vTitleLeftView || vView == m_vTitleLeftImageView) {
            nMode = 1;//左边
            sType = m_sFirstType;
        } else if (vView == m_vTitleRightView || vView == m_vTitleRightImageView) {
            nMode = 2;//右边
            sType = m_sSecondType;
        }
        if (sType.equals("10")) {
            BackPage();
            return;
        } else if (sType.equals("11")) {
            onReturnBack();
            return;
        }

        String tag = (String) vView.getTag();
        if (!Pub.IsStringEmpty(tag)) {
            Map<String, String> mapData = new HashMap<String, String>();
            mapData.clear();
            Pub.GetMapValue(tag, null, mapData, "&&", true);

            if (tag.startsWith("javascript:")) {
                if (nMode == 1) {
                    m_vCenterWebView.loadUrl(m_sFirstAction);
                } else if (nMode == 2) {
                    m_vCenterWebView.loadUrl(m_sSecondAction);
                }
                return;
            }
            if (m_pCallBack.getAjaxWebClientUrlLis().ActionPageType(this, 0,
                    tag)) {
                return;
            }
            // A tag without an ANDROIDPAGETYPE entry ends here once the listener has declined it.
            String sInfo = mapData.get("ANDROIDPAGETYPE");
            if (sInfo == null) {
                return;
            }
            int nType = Pub.parseInt(sInfo);
            switch (nType) {
                // Page type 0 comes from types 9, 16, 98, 99 and unlisted codes, and loads that
                // side's action into the center web view.
                case 0:
                    if (nMode == 1) {
                        m_vCenterWebView.loadUrl(m_sFirstAction);
                    } else if (nMode == 2) {
                        m_vCenterWebView.loadUrl(m_sSecondAction);
                    }
                    break;
                case 1522: {
                    record.toPopupWindow(1522, null, null, m_pCallBack);
                    break;
                }
                case 10061:
                    // Title types 6 and 7 open the right slide view, when it exists, instead of a
                    // new page. The tag's URL is loaded only if that view has nothing loaded yet.
                    if ((m_nTitleType == 6 || m_nTitleType == 7) && m_vRightView != null) {
                        m_vParentView.showRightView();
                        if (m_vRightView.getUrl().equals("")) {
                            m_vRightView.loadUrl(mapData.get("URL"));
                        }
                    } else {
                        // substring(23) drops the "ANDROIDPAGETYPE=10061&&" prefix (16 + 5 + 2
                        // characters), so the next page receives "TYPE=9&&FULLSCREEN=1&&URL=..."
                        // as its parameter and opens through the canvas interface.
                        TztDealPassParam.SetParam("PARAM_HTTPSERVER_PARAM", tag.substring(23));
                        CanvasInterface pCanvasInterface = m_pCallBack
                                .getCanvasInterface();
                        if (pCanvasInterface == null) {
                            return;
                        }
                        pCanvasInterface.ChangePage(nType, true);
                    }
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * One listener serves all four title views; a null view is ignored.
     */
    public View.OnClickListener mViewClkListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v == null) {
                return;
            }
            onChangeViewWithAction(v);
        }
    };

    @Override
    public void DealDialogAction(int nCurGotoPageType, int nID, String sResult) {
        if (nID == 23) {
            switch (nCurGotoPageType) {
                case 915:
                case 917:
                case 4043:
                case 17998:
                case 2128:
                    super.DealDialogAction(nCurGotoPageType, nID, sResult);
                    break;
                case 3413:
                    super.BackPage();
                    break;
                case 10002:
                case 1105:
                    BackPage();
                    break;
                default:
                    break;
            }
        } else {
            if (nCurGotoPageType == 915) {
                super.DealDialogAction(nCurGotoPageType, nID, sResult);
            }
        }

    }

    public void setTitleText(String title) {
        if (title == null || title.length() <= 0 || m_vTitleCenterView == null)
            return;

        if (title.startsWith("127.0.0.1") || title.startsWith("http://127.0.0.1"))
            return;

        // With a login info line for the current login type, the two-row layout shows the title
        // over that line; otherwise the single-line title is used. Login types other than 0, 1, 3
        // and 8 never get a login line.
        String userInfo = "";
        switch (m_nQuiteLoginType) {
            case 0:
            case 3:
                userInfo = Rc.cfg.pTradeAttrSet.pTztTradeAttrSetTrade.GetTitleLoginInfo();
                break;
            case 1:
                userInfo = Rc.cfg.pTradeAttrSet.pTztTradeAttrSetRzrq.GetTitleLoginInfo();
                break;
            case 8:
                userInfo = Rc.cfg.pTradeAttrSet.pTztTradeAttrSetGgqq.GetTitleLoginInfo();
                break;
        }

        if (!Pub.IsStringEmpty(userInfo)) {
            m_vTitleCenterView.setVisibility(View.GONE);
            vTextTwoRowLayout.setVisibility(View.VISIBLE);
            m_vTextTopTitle.setText(record.setImageTitleByType(title, pageData.getTztTitleType()));
            m_vTextBotomTitle.setText(userInfo);
        } else {
            m_vTitleCenterView.setVisibility(View.VISIBLE);
            vTextTwoRowLayout.setVisibility(View.GONE);
            m_vTitleCenterView.setTextColor(TitleLayout.m_nTitleTextColor);
            m_vTitleCenterView.setTextSize(record.m_nMainFont + 2);
            m_vTitleCenterView.setText(record.setImageTitleByType(title, pageData.getTztTitleType()));
            m_vTitleCenterView.setMinLines(1);
        }
    }

    /* ----------TztWebViewProgressListener---------- */
    private TztWebViewProgressListener mCenterTztWebViewProgressListener = new TztWebViewProgressListener() {

        // Start callbacks report progress 0 and stop callbacks report 100 through sendData.
        @Override
        public void StopProgress() {
            sendData(false, true, 100);
        }

        // After a page finishes, its own title replaces the bar title; a page without one falls
        // back to the TITLE parameter, and setSelfTitle also reapplies the text size.
        @Override
        public void StopPageProgress() {
            sendData(false, true, 100);
            String title = m_vCenterWebView.getTitle();
            if (!Pub.IsStringEmpty(title))
                setSelfTitle(m_vCenterWebView.getTitle());
            else
                setSelfTitle(pageData.m_sTitle);
        }

        @Override
        public void StartProgress() {
            sendData(false, true, 0);
        }

        @Override
        public void StartPageProgress() {
            sendData(false, true, 0);
        }
    };

    /* ----------TztWebViewClientUrlDealListener---------- */
    protected TztWebViewClientUrlDealListener mCenterTztWebViewClientUrlDealListener = new TztWebViewClientUrlDealListener() {
        // Center web view hooks: page-type actions go through onActionPageType, phone and stock
        // actions go to the callback's URL listener, and the return-back action leaves the page.
        @Override
        public boolean OnActionPageType(int nType, String sActionParam,
                                        Map<String, String> mapData) {
            return onActionPageType(nType, sActionParam, mapData, m_vCenterWebView);
        }

        @Override
        public boolean OnFinishCurrentView() {
            return false;
        }

        @Override
        public boolean OnResetContentView(Map<String, String> mapData) {
            return false;
        }

        @Override
        public boolean OnLoadingUrl(String sReferrer, Map<String, String> mapData) {
            return false;
        }

        @Override
        public boolean OnReturenBack() {
            onReturnBack();
            return false;
        }

        @Override
        public boolean OnActionCall(String sTel, Map<String, String> mapData) {
            if (m_pCallBack != null)
                return m_pCallBack.getAjaxWebClientUrlLis().ActionCall(sTel);
            return false;
        }

        // A non-empty stock code is reported as handled even when there is no callback to receive
        // it; an empty one is left unhandled.
        @Override
        public boolean OnActionStock(String sStockCode, String sStockName) {
            if (!Pub.IsStringEmpty(sStockCode)) {
                if (m_pCallBack != null)
                    m_pCallBack.getAjaxWebClientUrlLis().ActionStock(TztNewWebLayout.this, sStockCode);
                return true;
            }
            return false;
        }
    };

    private TztWebViewClientUrlDealListener mRightTztWebViewClientUrlDealListener = new TztWebViewClientUrlDealListener() {
        // The right web view always reports page-type actions as handled; when onActionPageType
        // declines one, the callback's listener is called again from here.
        @Override
        public boolean OnActionPageType(int nType, String sActionParam,
                                        Map<String, String> mapData) {
            if (!onActionPageType(nType, sActionParam, mapData, m_vRightView)) {
                if (m_pCallBack != null)
                    m_pCallBack.getAjaxWebClientUrlLis().ActionPageType(
                            TztNewWebLayout.this, nType, sActionParam);
            }
            return true;
        }

        @Override
        public boolean OnFinishCurrentView() {
            return false;
        }

        @Override
        public boolean OnResetContentView(Map<String, String> mapData) {
            return false;
        }

        @Override
        public boolean OnLoadingUrl(String sReferrer, Map<String, String> mapData) {
            return false;
        }

        @Override
        public boolean OnReturenBack() {
            onReturnBack();
            return false;
        }

        @Override
        public boolean OnActionCall(String sTel, Map<String, String> mapData) {
            if (m_pCallBack != null)
                return m_pCallBack.getAjaxWebClientUrlLis().ActionCall(sTel);
            return false;
        }

        @Override
        public boolean OnActionStock(String sStockCode, String sStockName) {
            if (!Pub.IsStringEmpty(sStockCode)) {
                if (m_pCallBack != null) {
                    m_pCallBack.getAjaxWebClientUrlLis().ActionStock(TztNewWebLayout.this, sStockCode);
                }
            } else {
                return false;
            }
            return true;
        }
    };

    /* ----------TztWebViewAudioListener---------- */
    protected TztWebViewAudioListener mCenterTztWebViewAudioListener = new TztWebViewAudioListener() {

        // Share requests are always reported as handled with no further work here, uploads get no
        // extra parameters, and video and photograph requests are declined.
        @Override
        public boolean onShare(int sharetype, String text, Map<String, String> map) {
            sharetype = Pub.parseInt(map.get("sharetype"));
            return true;
        }

        @Override
        public Map<String, String> getUpLoadImageAddParam(byte[] imageData) {
            return null;
        }

        @Override
        public boolean onOpenVideo(int nSubAppId, String videoPath, Map<String, String> maData) {
            return false;
        }

        @Override
        public boolean onPhotograph(int nSubAppId, String callBackFunction, Map<String, String> mapData) {
            return false;
        }
    };


    /**
     * Maps a download URL to a file under PATH that mirrors the URL's path after the host, opens a
     * cached copy if one exists, and otherwise creates the folders and downloads on a new thread.
     * Every derived path is checked with isInDownloadFolder first, and any failure before the
     * thread starts is only logged. Being synchronized, concurrent calls on one layout run one at
     * a time.
     */
    public synchronized void getFile(final CanvasInterface canvasInterface, final String newPathName) {
        try {
            String fileName = "" + System.currentTimeMillis();
            String fileType = ".pdf";
            String[] ss = newPathName.split("/");
            if (ss.length > 0) {
                //数据接口提供文件标记
                int m = ss[ss.length - 1].indexOf(".");
                if (m >= 0) {
                    fileName = ss[ss.length - 1].substring(0, m);
                    fileType = ss[ss.length - 1].substring(m + 1, (ss[ss.length - 1]).length());
                }
            }
            final String finalFileName = fileName;
            final String finalFileType = fileType;

            //http或ftp
            int j = 0;
            if (newPathName.startsWith("https")) {
                j = 8;
            } else if (newPathName.startsWith("http")) {
                j = 7;
            } else if (newPathName.startsWith("ftp")) {
                j = 6;
            }
            //判断是否已下载文件
            if (!isInDownloadFolder(PATH + newPathName.substring(newPathName.indexOf("/", j) + 1, newPathName.length()))) {
                // A path that resolves outside PATH, for example through .. segments, is refused
                // before anything is read or created.
                throw new IOException("invalid file path");
            }
            File filePatn = new File(PATH + newPathName.substring(newPathName.indexOf("/", j) + 1, newPathName.length()));
            if (filePatn.exists()) {
                FileInputStream in = new FileInputStream(PATH + newPathName.substring(newPathName.indexOf("/", j) + 1, newPathName.length()));
                // The cached file is read whole into memory before being handed to openFile.
                byte[] data = new byte[in.available()];
                in.read(data);
                in.close();
                openFile(canvasInterface, data, PATH + newPathName.substring(newPathName.indexOf("/", j) + 1, newPathName.length()));
            } else {
                //获取文件存放的路径，并自动创建
                String TargetDiePath = PATH;
                File file1 = new File(TargetDiePath);
                if (!file1.exists()) {
                    file1.mkdir();
                }

                // Any scheme leaves the URL split as scheme, empty, host, so j becomes 3 and
                // folder creation starts at the first path segment; without a scheme it starts at
                // index 1. The last segment is the file, so only the segments in between become
                // folders.
                if (j > 0) {
                    j = 2;
                }
                j++;
                for (; j < ss.length - 1; j++) {
                    TargetDiePath = TargetDiePath + ss[j] + "/";
                    if (!isInDownloadFolder(TargetDiePath)) {
                        throw new IOException("invalid file path");
                    }
                    file1 = new File(TargetDiePath);
                    if (!file1.exists()) {
                        file1.mkdir();
                    }
                }
                final String curPath = TargetDiePath + ss[ss.length - 1];
                if (!isInDownloadFolder(curPath)) {
                    throw new IOException("invalid file path");
                }
                final File finalFile1 = file1;
                // Network work runs off the UI thread; a failure shows dialog 901 with a
                // download-failed message and leaves the page.
                Runnable runnable = new Runnable() {

                    @Override
                    public void run() {
                        try {
                            getDataSource(canvasInterface, newPathName, curPath, finalFile1, finalFileName, finalFileType);
                        } catch (Exception e) {
                            startDialog(901, "", "文件不存在或下载失败！", 1);
                            BackPage();
                        }
                    }
                };

                new Thread(runnable).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Canonical paths resolve .. segments and symbolic links, and the separator in the prefix test
     * keeps a sibling from matching: with base /sd/tztsoft1, /sd/tztsoft12/x is rejected. PATH
     * itself also counts as inside.
     */
    private boolean isInDownloadFolder(String path) throws IOException {
        String base = new File(PATH).getCanonicalPath();
        String target = new File(path).getCanonicalPath();
        return target.equals(base) || target.startsWith(base + File.separator);
    }

    /**
     * Streams the GET response into curPath in 128-byte chunks, posting progress to the UI thread
     * after each chunk, then reads the finished file back and opens it. The finally block closes
     * both streams, even after the explicit close above, and disconnects.
     */
    private void getDataSource(CanvasInterface canvasInterface, String newPathName, String curPath, File file1, String fileName, String fileType) throws Exception {
        URL url = new URL(newPathName);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        InputStream inStream = null;
        FileOutputStream outStream = null;
        try {
            conn.setRequestMethod("GET");
            inStream = conn.getInputStream();
            if (inStream == null) {
                throw new RuntimeException("stream is null");
            }

            File file = new File(curPath);//保存下载文件地址
            // When fileSize is zero or negative, progress stays 0 for the whole download.
            int fileSize = Pub.parseInt(conn.getHeaderField("Content-Length"));
            outStream = new FileOutputStream(file);
            byte[] buf = new byte[128];
            int ch = -1;
            int count = 0;
            while ((ch = inStream.read(buf)) > 0) {
                TztLog.v("TAG", "下载中---");
                outStream.write(buf, 0, ch);
                count += ch;
                // The product is taken as a long so large files do not overflow int: 30,000,000
                // bytes times 100 is 3,000,000,000, above the int maximum. With 50 of 200 bytes
                // read the bar shows 25.
                final int progress = fileSize > 0 ? (int) ((long) count * 100 / fileSize) : 0;
                m_pCallBack.getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        m_vDownProgressBar.setProgress(progress);
                    }
                });
            }
            outStream.flush();
            outStream.close();
            FileInputStream in = new FileInputStream(curPath);
            byte[] date = new byte[in.available()];
            in.read(date);
            openFile(canvasInterface, date, curPath);
            in.close();
        } finally {
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (Exception e) {
                    TztLog.e("error", TztLog.getStackTraceString(e));
                }
            }
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (Exception e) {
                    TztLog.e("error", TztLog.getStackTraceString(e));
                }
            }
            conn.disconnect();
        }
    }

    /**
     * Passes the bytes to the configured file viewer with the path relative to PATH and the file
     * name, then backs out of the page that started the download; null data does nothing, and any
     * exception is swallowed.
     */
    public void openFile(CanvasInterface canvasInterface, byte[] data, String path) {
        if (data == null) {
            return;
        }
        try {
            String str = path.split("/")[path.split("/").length - 1];
            // PATH ends in a slash, so starting at PATH.length() - 1 keeps it: PATH + docs/a.pdf
            // gives /docs/a.pdf, and the name passed alongside is a.pdf.
            Rc.cfg.ShowBinaryFile(record.m_pHttpServer, data, path.substring(PATH.length() - 1, path.length()), str, "O");
            canvasInterface.BackPage();
        } catch (Exception e) {
        }
    }

    //删除指定路径下超过一天的子项
    public void delFolder(String folderPath) {
        try {
            File myFilePath = new File(folderPath);
            if (myFilePath.exists() && myFilePath.isDirectory()) {
                if (myFilePath.listFiles().length == 0)
                    myFilePath.delete();
                else {
                    File[] files = myFilePath.listFiles();
                    int len = myFilePath.listFiles().length;
                    for (int j = 0; j < len; j++) {
                        if (files[j].isDirectory())
                            delFolder(files[j].getAbsolutePath());
                        long nd = 1000 * 24 * 60 * 60;// 一天的毫秒数
                        long diff = System.currentTimeMillis() - files[j].lastModified();
                        if (diff > nd) {
                            files[j].delete();
                        }

                    }
                }
            }
        } catch (Exception e) {
        }
    }

    //pdf下载路径
    protected final String PATH = Environment.getExternalStorageDirectory() + "/tztsoft" + Rc.cfg.QuanShangID + "/";
}
