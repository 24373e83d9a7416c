/*
 * Hosts the lower part of a quote page: a tab bar plus one content view below it, which may be a
 * fund-flow canvas, order-book panel, ranking list or web page. The constructor records the stock
 * and its market class, then onInit works out the rectangles, builds the tab bar and creates the
 * first tab's view. CreateMainView builds each kind of content view once, caches it in its own
 * field and reuses it on later tab switches. RefreshTradeStockInfo and the delayed
 * doDealAfterGetData swap the content view in place when the stock or the requested view changes.
 */
package cnhj.basehqtrade.GjscStyleHq.GjscHqTrend;

import android.app.Activity;
import android.view.Gravity;
import android.webkit.WebView;
import android.widget.LinearLayout;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.web.TztWebView;
import cn.zalravel.tool.widget.tztRelativeLayout;

import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.StockStruct;
import cnhj.basehqtrade.hkstocktong.htscStyleUserStocBang;

import com.zalravel.android.simple.Interface.CanvasInterface;
import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.base.WebLayoutBase;
import com.zalravel.android.simple.layout.commomlayout.WebLayout;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.operatstruct.TztStockType;

/**
 * 走势图
 */

public class GjscHqTrendBellow extends GjscHqBarLayout {

    /**
     * Cached content views: each one stays null until CreateMainView first needs it, and after
     * that the same instance is reused.
     */
    public GjscTableL2HQCanvas m_vZiJin;// 资金
    public WebLayoutBase m_vCapitalFlows;// 资金流向
    public TztWebView m_vFinance; // 财务数据
    public TztWebView m_vXinWen; // 新闻数据
    public TztWebView m_vGongGao; // 公告数据
    public TztWebView m_vYanBao; // 研报数据
    public LayoutBase m_vPanKou; //盘口五档
    public htscStyleUserStocBang m_vZhangFuPaiHang; // 涨幅排行
    public htscStyleUserStocBang m_vDieFuPaiHang; // 跌幅排行
    public htscStyleUserStocBang m_vVHuanShouLvPaiHang; // 量比排行
    public TztWebView m_vXxdlJianKuang;//信息地雷简况
    /**
     * Held in upper case once RefreshTradeStockInfo has set it; it starts empty when the
     * constructor gets no StockStruct.
     */
    public String m_CurrStockCode = "";
    /**
     * Market class that picks the tab set and ranking request: 0 for an individual stock, 1 for a
     * mainland index or block, and 2, 3 or 4 for the three named Hong Kong indices.
     */
    public int m_bDapan = 0;
    public int m_bLocalStockType;

    /**
     * With a null struct the code stays empty, the stock type keeps its default of 0, and isDapan
     * is used as given instead of going through getDpType.
     */
    public GjscHqTrendBellow(Activity act, tztRelativeLayout.RootContainerCallBack c, GjscHqTrendLayout pLayoutBase, int vId, CRect rect, StockStruct struct, int isDapan) {
        super(act, c, vId, rect);
        this.pLayoutBase = pLayoutBase;
        if (struct != null) {
            m_CurrStockCode = struct.m_StockCode;
            m_bLocalStockType = struct.m_StockType;
            m_bDapan = getDpType(struct.m_StockCode, struct.m_StockType, isDapan);
        } else {
            m_bDapan = isDapan;
        }
    }

    /**
     * Builds the whole page when there is no content view yet; otherwise it only asks the current
     * list or canvas view to request data again.
     */
    public void createReq(boolean has) {
        if (m_vMainView == null) {
            onInit();
        } else if (m_vMainView instanceof htscStyleUserStocBang) {
            ((htscStyleUserStocBang) m_vMainView).createReq(has);
        } else if (m_vMainView instanceof CanvasInterface) {
            ((CanvasInterface) m_vMainView).createReq(has);
        }
    }

    // 港股指数按代码区分大盘类型，其他类型保持传入值
    public int getDpType(String Stockcode, int nLocalStockType, int nIsDapan) {

        // Example: a Hong Kong index type with code "HSCEI" gives 3, and any other Hong Kong index
        // code gives 0. Any non-Hong-Kong type returns nIsDapan unchanged.
        int lIsDapan = nIsDapan;
        if (TztStockType.IsHKIndexStockType(nLocalStockType)) {
            if (Stockcode.equals("HSI"))
                lIsDapan = 2;
            else if (Stockcode.equals("HSCEI"))
                lIsDapan = 3;
            else if (Stockcode.equals("HSCCI"))
                lIsDapan = 4;
            else
                lIsDapan = 0;
        }
        return lIsDapan;
    }


    /**
     * An empty code changes nothing and returns early. Otherwise the new code and type are stored,
     * and the market class and main view are brought into line with them.
     */
    public void RefreshTradeStockInfo(String CodeTemp, int Type) {
        if (!Pub.IsStringEmpty(CodeTemp)) {

            // Upper-casing first makes a code that differs only in letter case count as the
            // current stock.
            CodeTemp = CodeTemp.toUpperCase();
            if (CodeTemp.equals(m_CurrStockCode)) {
                // For the same stock, only the view of type 1541 goes on to be rebuilt. Every
                // other view keeps its data as it is.
                if (m_nCurrViewType != 1541) {
                    return;
                }

            }

            // A change of stock type may need a different tab set, so the bar is rebuilt and both
            // children are added back.
            if (m_bLocalStockType != Type) {

                if (m_vMainView != null) {
                    removeAllViews();
                    CreateHqBar(m_nCurrViewType);
                    addView(m_LayoutHqBar);
                    addView(m_vMainView);
                }
            }

            m_CurrStockCode = CodeTemp;
            m_bLocalStockType = Type;
        }

        if (Pub.IsStringEmpty(CodeTemp)) {
            return;
        }
        // For a Hong Kong index, getDpType sets the value from the code. The 2 passed in is never
        // returned for these types.
        if (TztStockType.IsHKIndexStockType(m_bLocalStockType)) {
            m_bDapan = getDpType(m_CurrStockCode, m_bLocalStockType, 2);


            // A ranking view is only kept when it suits an index. Otherwise the bar is dropped and
            // the page rebuilt, so the tab set matches the new market class.
            if (!(m_vMainView instanceof htscStyleUserStocBang)) {
                m_LayoutHqBar = null;
                onInit();
            }
        } else if (TztStockType.IsIndexStockType(m_bLocalStockType) || TztStockType.IsIndexStockTypeOther(m_bLocalStockType)
                || TztStockType.IsBlockStockType(m_bLocalStockType)) {
            m_bDapan = 1;

            if (!(m_vMainView instanceof htscStyleUserStocBang)) {
                m_LayoutHqBar = null;
                onInit();
            }
        } else {
            m_bDapan = 0;
            // For an individual stock the current view is kept only if it is a web view. Any other
            // view makes the page rebuild with the individual-stock tabs.
            if (!(m_vMainView instanceof WebView)) {
                m_LayoutHqBar = null;
                onInit();
            }
        }

        // Makes sure a tab bar exists in case none of the branches above rebuilt the page.
        if (m_LayoutHqBar == null) {
            onInit();
        }

        // This runs even right after onInit has built the page. Views come back from their cached
        // fields, so no second instance is made, and the old main view is swapped for the new one.
        removeView(m_vMainView);
        CreateMainView(m_nCurrViewType);
        addView(m_vMainView);
    }

    /**
     * lIndex is not read. The tab set follows m_bDapan and the stock type, and the current view is
     * reset to the first tab's action, so every rebuild of the bar returns to the first tab.
     */
    public void CreateHqBar(int lIndex) {
        m_LayoutHqBar = new GjscHqStockBarTabs(getContext());
        LinearLayout.LayoutParams pLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Margins of 6 dp sit above and below the bar. m_pHqBarRect must already have been set by
        // CaltRect, because its width sizes the buttons.
        pLp.bottomMargin = record.Dip2Pix(6);
        pLp.topMargin = record.Dip2Pix(6);
        m_LayoutHqBar.setLayoutParams(pLp);
        String lStringID = "tztgjscstyle_otherstock_infobtn";
        // Example: m_bDapan 3 gives the Hong Kong index button set. m_bDapan 0 with a US stock
        // type gives the US stock set, and a type matching none of the checks keeps the
        // other-stock set.
        if (m_bDapan > 0) {
            if (m_bDapan == 1) {
                lStringID = "tztgjscstyle_hsindex_infobtn";
            } else {
                lStringID = "tztgjscstyle_hkindex_infobtn";
            }
        } else {
            if (TztStockType.IsHKStockType(m_bLocalStockType)) {
                lStringID = "tztgjscstyle_hkstock_infobtn";
            } else if (TztStockType.IsUSStockType(m_bLocalStockType)) {
                lStringID = "tztgjscstyle_usstock_infobtn";
            } else if (pLayoutBase.IsQuoted5StockType(m_bLocalStockType)) {
                lStringID = "tztgjscstyle_hsstock_infobtn";
            }
        }
        m_LayoutHqBar.setButtons(new GjscHqStockBarTabs.HqRadioTrendBarCallBack() {
            @Override
            public void onHqBarClick(int PreIndex, int CurIndex) {

                // Tab clicks are passed on to this layout's own onHqBarClick handler.
                GjscHqTrendBellow.this.onHqBarClick(PreIndex, CurIndex);
            }
        }, lStringID, m_bButtonIndex, m_pHqBarRect.Width());
        nSefPageType = m_LayoutHqBar.getActionAt(0);
        m_nCurrViewType = nSefPageType;
    }

    /**
     * First tab's action, saved each time the bar is built.
     */
    public int nSefPageType;

    @Override
    public CanvasInterface getCanvasInterface() {
        // Gives back the cached view for the current view type. It may be null if that view was
        // never created, and unknown types fall back to the rising ranking list.
        switch (m_nCurrViewType) {
            case 1258:
                // Must read the same configuration flag as CreateMainView, so that the web or
                // canvas fund-flow view it returns is the one actually shown.
                if (Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isCapitalFlowsUseWebView()) {
                    return m_vCapitalFlows;
                } else {
                    return m_vZiJin;
                }
            case 1956:
                return m_vDieFuPaiHang;
            case 1954:
                return m_vVHuanShouLvPaiHang;
            case 1953:
                return m_vZhangFuPaiHang;
            case 1541:
                return m_vPanKou;
            case 1017:
                return (CanvasInterface) m_vFinance;
            case 1980:
                return (CanvasInterface) m_vXinWen;
            case 1981:
                return (CanvasInterface) m_vGongGao;
            case 1979:
                return (CanvasInterface) m_vYanBao;
            case 1621:
                return (CanvasInterface) m_vXxdlJianKuang;
        }
        return m_vZhangFuPaiHang;
    }

    @Override
    public int getPageType() {
        CanvasInterface iface = getCanvasInterface();
        // When no view exists yet for the current type, the view type itself serves as the page
        // type.
        if (iface == null)
            return m_nCurrViewType;
        return iface.getPageType();
    }

    /**
     * The order matters: CaltRect must run before CreatePage, because building the bar and the
     * main view reads the rectangles it sets.
     */
    public void onInit() {
        removeAllViews();
        setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        setOrientation(VERTICAL);
        CaltRect();
        CreatePage();
    }

    public void CaltRect() {
        int nTitleHeight = Rc.getTitleHeight();
        m_pHqBarRect = new CRect(m_pBodyRect.left, m_pBodyRect.top, m_pBodyRect.right, m_pBodyRect.top + nTitleHeight);

        // Example: a line height of 20 gives (20 + 10) × 10 = 300 dp, which Dip2Pix converts
        // before it becomes the main view height. The main rectangle starts at top 0 and not below
        // the bar, since the views are stacked by the vertical LinearLayout.
        int nLineHeight = (record.m_nLineHeight + 10) * 10;
        nLineHeight = record.Dip2Pix(nLineHeight);
        m_pMainRect = new CRect(m_pBodyRect.left, 0, m_pBodyRect.right, nLineHeight);
    }

    public void CreatePage() {
        removeAllViews();
        // Building the bar sets m_nCurrViewType to the first tab's action, and the next call uses
        // it to choose the main view.
        CreateHqBar(0);
        addView(m_LayoutHqBar);
        CreateMainView(m_nCurrViewType);
        addView(m_vMainView);
    }

    @Override
    public void CreateMainView(int ViewType) {
        int nViewType = ViewType;
        m_nCurrViewType = nViewType;
        String lRequest = "";
        int nMenuAction = 0;
        int nMenuFlag = 0;
        // For an individual stock (m_bDapan 0) the request stays empty with action and flag 0.
        // Example: m_bDapan 2 gives action 20192, flag 1 and a constituent-list name as the
        // request.
        if (m_bDapan > 0) {
            if (m_bDapan == 1) {
                nMenuAction = 20191;
                if ("399006".equals(m_CurrStockCode)) {
                    lRequest = "120B";
                    nMenuFlag = 0;
                } else if ("2A01".equals(m_CurrStockCode)) {
                    lRequest = "1201,1206";
                    nMenuFlag = 0;
                } else if ("1A0001".equals(m_CurrStockCode)) {
                    lRequest = "1101";
                    nMenuFlag = 0;
                } else if ("899002".equals(m_CurrStockCode)) {
                    lRequest = "新三板_转让类型_做市";
                    nMenuFlag = 0;
                    nMenuAction = 20192;
                } else if ("899001".equals(m_CurrStockCode) || "899006".equals(m_CurrStockCode)) {
                    lRequest = "1105,1205";
                    nMenuFlag = 0;
                } else {
                    if (TztStockType.IsSZIndexStockType(m_bLocalStockType)) {
                        lRequest = "1101";
                        nMenuFlag = 0;
                    } else {
                        // For a block, the block's own code is the request and the menu action
                        // becomes 20199.
                        if (TztStockType.IsBlockStockType(m_bLocalStockType)) {
                            lRequest = m_CurrStockCode;
                            nMenuFlag = 0;
                            nMenuAction = 20199;
                        } else {
                            lRequest = "120B";
                            nMenuFlag = 0;
                        }
                    }
                }

            } else if (m_bDapan == 2) {
                nMenuAction = 20192;
                lRequest = "恒指成份";
                nMenuFlag = 1;
            } else if (m_bDapan == 3) {
                nMenuAction = 20192;
                lRequest = "国企股";
                nMenuFlag = 1;
            } else if (m_bDapan == 4) {
                nMenuAction = 20192;
                lRequest = "红筹股";
                nMenuFlag = 1;
            }
        }

        switch (nViewType) {
            case 1258:
                if (Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isCapitalFlowsUseWebView()) {
                    String lIndexUrl = Rc.getMapValue().get("tztcapitalflowsurl", 1);
                    // The URL template from the map is filled with the stock code and its type
                    // through String.format. It is stored as a pass parameter before the WebLayout
                    // is constructed.
                    TztDealPassParam.SetParam("PARAM_HTTPServer", String.format(HttpServerUrl(lIndexUrl), m_CurrStockCode, m_bLocalStockType));
                    if (m_vCapitalFlows == null) {
                        // This web view is sized to the whole body rectangle, not the main
                        // rectangle. Its request runs only when it is created, and a reused
                        // instance is not asked for new data here.
                        m_vMainView = new WebLayout(callback.getActivity(), callback, 1608, m_pBodyRect);
                        m_vCapitalFlows = (WebLayoutBase) m_vMainView;
                        m_vCapitalFlows.createReq(false);
                    } else
                        m_vMainView = m_vCapitalFlows;
                } else {
                    if (m_vZiJin == null) {
                        StockStruct struct = new StockStruct(m_CurrStockCode, m_bLocalStockType);
                        // The canvas is built with the current stock and requests data again both
                        // on creation and on reuse.
                        m_vMainView = new GjscTableL2HQCanvas(callback.getActivity(), callback, m_nCurrViewType, m_pMainRect, struct);
                        m_vZiJin = ((GjscTableL2HQCanvas) m_vMainView);
                        ((GjscTableL2HQCanvas) m_vMainView).createReq(true);
                    } else {
                        m_vMainView = m_vZiJin;
                        ((GjscTableL2HQCanvas) m_vMainView).createReq(true);
                    }
                }
                break;
            case 1541:
                if (m_vPanKou == null) {
                    m_vMainView = new GjscHqPanKoulayout(callback.getActivity(), callback, this,
                            m_nCurrViewType, m_pMainRect);
                    // The web height is reset only for individual stocks. This happens before the
                    // request on creation and after it on reuse.
                    if (m_bDapan == 0) {
                        pLayoutBase.resetWebHeight(this, m_pBodyRect.Height());
                    }
                    m_vPanKou = (LayoutBase) m_vMainView;
                    ((LayoutBase) m_vMainView).createReq(true);
                } else {
                    m_vMainView = m_vPanKou;
                    ((LayoutBase) m_vMainView).createReq(true);
                    if (m_bDapan == 0) {
                        pLayoutBase.resetWebHeight(this, m_pBodyRect.Height());
                    }
                }
                break;
            case 1017:
                // The finance URL is the configured prefix with the stock code appended, passed
                // through HttpServerUrl. It is reloaded each time this tab is shown.
                String lIndexUrl = Rc.getMapValue().get("rechargeusway", 1);
                if (m_vFinance == null) {
                    m_vMainView = new TztWebView(pLayoutBase, getContext());
                    m_vFinance = (TztWebView) m_vMainView;
                    // Only a new web view gets the URL listener. A reused view instead goes
                    // through doTztWebView after its reload.
                    setTztWebViewClientUrlDealListener(this, m_vFinance);
                    ((TztWebView) m_vMainView).loadUrl(HttpServerUrl(lIndexUrl + m_CurrStockCode));
                } else {
                    m_vMainView = m_vFinance;
                    m_vFinance.loadUrl(HttpServerUrl(lIndexUrl + m_CurrStockCode));
                    doTztWebView(this, m_vFinance);
                }
                break;
            case 1953: // 涨幅排行
                // Action, row count (10) and request string are set as shared pass parameters
                // before the list is built or refreshed.
                TztDealPassParam.SetParam("PARAM_HQMENUACTION", "" + nMenuAction);
                TztDealPassParam.SetParam("PARAM_LISTACCOUTN", "10");
                TztDealPassParam.SetParam("PARAM_INFOSTRING", lRequest);


                if (m_vZhangFuPaiHang == null) {
                    m_vMainView = new htscStyleUserStocBang(callback.getActivity(), callback, m_nCurrViewType, m_pMainRect) {
                        @Override
                        public void setSelfTitle() {

                        }

                        @Override
                        public void setTitle() {

                        }
                    };
                    m_vZhangFuPaiHang = (htscStyleUserStocBang) m_vMainView;
                    ((htscStyleUserStocBang) m_vMainView).createReq(true);
                } else {
                    m_vMainView = m_vZhangFuPaiHang;
                    ((htscStyleUserStocBang) m_vMainView).createReq(true);
                }
                break;
            case 1954: // 量比排行
                TztDealPassParam.SetParam("PARAM_HQMENUACTION", "" + nMenuAction);
                TztDealPassParam.SetParam("PARAM_LISTACCOUTN", "10");
                TztDealPassParam.SetParam("PARAM_INFOSTRING", lRequest);

                if (m_vVHuanShouLvPaiHang == null) {
                    // Unlike the other two ranking lists, this one also gets nMenuFlag, which is 1
                    // only for the Hong Kong index classes.
                    m_vMainView = new htscStyleUserStocBang(callback.getActivity(), callback, m_nCurrViewType, m_pMainRect, nMenuFlag) {
                        @Override
                        public void setSelfTitle() {

                        }

                        @Override
                        public void setTitle() {

                        }
                    };
                    m_vVHuanShouLvPaiHang = (htscStyleUserStocBang) m_vMainView;
                } else {
                    m_vMainView = m_vVHuanShouLvPaiHang;
                }

                ((htscStyleUserStocBang) m_vMainView).createReq(true);
                break;
            case 1956: // 跌幅排行
                TztDealPassParam.SetParam("PARAM_HQMENUACTION", "" + nMenuAction);
                TztDealPassParam.SetParam("PARAM_LISTACCOUTN", "10");
                TztDealPassParam.SetParam("PARAM_INFOSTRING", lRequest);

                if (m_vDieFuPaiHang == null) {
                    m_vMainView = new htscStyleUserStocBang(callback.getActivity(), callback, m_nCurrViewType,
                            m_pMainRect) {
                        @Override
                        public void setSelfTitle() {
                        }

                        @Override
                        public void setTitle() {
                        }
                    };
                    m_vDieFuPaiHang = (htscStyleUserStocBang) m_vMainView;
                } else {
                    m_vMainView = m_vDieFuPaiHang;
                }
                ((htscStyleUserStocBang) m_vMainView).createReq(true);
                break;
            case 1621: // 信息地雷简况
                // Same pattern as the finance page, with another configured URL prefix plus the
                // stock code.
                String minjianUrl = Rc.getMapValue().get("tztxinxidileiusurl", 1);
                if (m_vXxdlJianKuang == null) {
                    m_vMainView = new TztWebView(pLayoutBase, getContext());
                    m_vXxdlJianKuang = (TztWebView) m_vMainView;
                    setTztWebViewClientUrlDealListener(this, m_vXxdlJianKuang);
                    ((TztWebView) m_vMainView).loadUrl(HttpServerUrl(minjianUrl + m_CurrStockCode));
                } else {
                    m_vMainView = m_vXxdlJianKuang;
                    m_vXxdlJianKuang.loadUrl(HttpServerUrl(minjianUrl + m_CurrStockCode));
                    doTztWebView(this, m_vXxdlJianKuang);
                }
                break;

            case 1980: // 资讯
                String newsUrlKey = "gtjayiyangzhijieshaourl";
                String stockId = m_CurrStockCode;
                // Example: a Hong Kong code "H0700" becomes "0700" and selects the Hong Kong URL
                // key. US stocks get their own key, and every other type uses the default key.
                if (TztStockType.IsHKStockType(m_bLocalStockType)) {
                    // 港股代码去掉前缀H
                    if (stockId.toUpperCase().startsWith("H")) {
                        stockId = stockId.substring(1, stockId.length());
                    }
                    newsUrlKey = "gtjayiyangzhijieshaohkurl";
                } else if (TztStockType.IsUSStockType(m_bLocalStockType)) {
                    newsUrlKey = "gtjayiyangzhijieshaousurl";
                }

                String scUrl = Rc.getMapValue().get(newsUrlKey, 1);
                String cjdlUrl = HttpServerUrl(scUrl + stockId);
                if (m_vXinWen == null) {
                    m_vMainView = new TztWebView(pLayoutBase, getContext());
                    pLayoutBase.resetWebHeight(this, m_pBodyRect.Height());
                    // Height 0 with weight 1 lets the web view take all the vertical space left
                    // below the tab bar.
                    LinearLayout.LayoutParams webParams = new LinearLayout.LayoutParams(m_pMainRect.Width(), 0);
                    webParams.weight = 1;
                    m_vMainView.setLayoutParams(webParams);
                    m_vXinWen = (TztWebView) m_vMainView;
                    setTztWebViewClientUrlDealListener(this, m_vXinWen);
                    ((TztWebView) m_vMainView).loadUrl(cjdlUrl);
                } else {
                    m_vMainView = m_vXinWen;
                    // A reused news view reloads without calling doTztWebView, unlike the risk and
                    // research pages.
                    m_vXinWen.loadUrl(cjdlUrl);
                }
                // Runs on both the create and reuse paths, after m_vMainView points at the news
                // view.
                setWebLayout();
                break;

            case 1981: // 风险提示
                String gonggaoUrlKey = "gtjafengxiantishiurl";
                String fxtsstockId = m_CurrStockCode;
                // Only Hong Kong stocks get a separate URL key and lose the leading H. US stocks
                // use the default key here.
                if (TztStockType.IsHKStockType(m_bLocalStockType)) {
                    if (fxtsstockId.toUpperCase().startsWith("H")) {
                        fxtsstockId = fxtsstockId.substring(1, fxtsstockId.length());
                    }
                    gonggaoUrlKey = "gtjafengxiantishihkurl";
                }

                String theUrl = Rc.getMapValue().get(gonggaoUrlKey, 1);
                theUrl = HttpServerUrl(theUrl + fxtsstockId);
                if (m_vGongGao == null) {
                    m_vMainView = new TztWebView(pLayoutBase, getContext());
                    pLayoutBase.resetWebHeight(this, m_pBodyRect.Height());
                    LinearLayout.LayoutParams webParams = new LinearLayout.LayoutParams(m_pMainRect.Width(), 0);
                    webParams.weight = 1;
                    m_vMainView.setLayoutParams(webParams);
                    m_vGongGao = (TztWebView) m_vMainView;
                    setTztWebViewClientUrlDealListener(this, m_vGongGao);
                    ((TztWebView) m_vMainView).loadUrl(theUrl);
                } else {
                    m_vMainView = m_vGongGao;
                    m_vGongGao.loadUrl(theUrl);
                    doTztWebView(this, m_vGongGao);
                }
                setWebLayout();
                break;

            case 1979: // 研报
                String yanbaoUrlKey = "gtjajinpinzhixunurl";

                // The research URL uses the stock code unchanged for every market type.
                String urlStockid = m_CurrStockCode;

                String urlYanbao = Rc.getMapValue().get(yanbaoUrlKey, 1);
                urlYanbao = HttpServerUrl(urlYanbao + urlStockid);
                if (m_vYanBao == null) {
                    m_vMainView = new TztWebView(pLayoutBase, getContext());
                    pLayoutBase.resetWebHeight(this, m_pBodyRect.Height());
                    LinearLayout.LayoutParams webParams = new LinearLayout.LayoutParams(m_pMainRect.Width(), 0);
                    webParams.weight = 1;
                    m_vMainView.setLayoutParams(webParams);
                    m_vYanBao = (TztWebView) m_vMainView;
                    setTztWebViewClientUrlDealListener(this, m_vYanBao);
                    ((TztWebView) m_vMainView).loadUrl(urlYanbao);
                } else {
                    m_vMainView = m_vYanBao;
                    m_vYanBao.loadUrl(urlYanbao);
                    doTztWebView(this, m_vYanBao);
                }
                setWebLayout();
                break;
        }
    }

    @Override
    public void doDealAfterGetData(final Req req) {
        // After 300 ms the view named by the request's action replaces the current one. The view
        // removed is whatever m_vMainView holds when the runnable runs, not when it was posted.
        // The Runnable runs on the view's UI thread, so the view tree may be changed there.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                removeView(m_vMainView);
                // The request's action becomes the new current view type, so a reply can switch
                // tabs without a click on the bar.
                int nViewType = req.action;
                m_nCurrViewType = nViewType;
                removeView(m_vMainView);
                // Creating it fetches or reuses the cached view for this type and triggers its own
                // data request.
                CreateMainView(nViewType);
                addView(m_vMainView);
            }
        }, 300);
    }
}
