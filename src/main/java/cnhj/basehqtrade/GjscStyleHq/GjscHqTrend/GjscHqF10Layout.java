/*
 * Shows one stock's detail page as a row of tabs (the hq bar) with a single content view below it.
 * The view type picks the content: web pages for types 1011, 1017, 1621 and 1980, and for 1258
 * either a web page or a GjscTableL2HQCanvas, depending on configuration. Each content view is
 * cached in its own field and reused on later tab switches until a new stock code clears the web
 * views. The first createReq builds the page through onInit: CaltRect runs first, then CreatePage,
 * which creates the bar before the main view. doDealAfterGetData later swaps the main view for the
 * type carried by a request.
 */
package cnhj.basehqtrade.GjscStyleHq.GjscHqTrend;

import android.app.Activity;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.web.TztWebView;
import cn.zalravel.tool.widget.tztRelativeLayout;

import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.StockStruct;

import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.base.WebLayoutBase;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.TztStockType;

public class GjscHqF10Layout extends GjscHqBarLayout {
    boolean m_bDapan;
    public TztWebView m_vFinance;
    public TztWebView m_vCapitalFlows;//资金流向
    public GjscTableL2HQCanvas m_vHtscZjlx;//资金流
    public TztWebView m_vXinWen;// 新闻
    public TztWebView m_vGuDong;// 股东
    public TztWebView m_vXxdlJianKuang;// 信息地雷
    protected int nSefPageType;// 默认页面类型

    protected int m_bLocalStockType;

    protected String m_CurrStockCode = "";

    /**
     * Only types 1011, 1017, 1258 and 1621 are kept as given; any other type, including 1980, is
     * replaced by nSefPageType, which the default branch of CreateMainView later fills from the
     * bar's first action.
     */
    public GjscHqF10Layout(Activity activity, tztRelativeLayout.RootContainerCallBack pback,
                           GjscHqTrendLayout pLayoutBase, int nCurrPageType, CRect tztRect,
                           StockStruct pStockData) {
        super(activity, pback, nCurrPageType, tztRect);
        this.pLayoutBase = pLayoutBase;
        m_CurrStockCode = pStockData.m_StockCode;
        m_bLocalStockType = pStockData.m_StockType;
        switch (m_nCurrViewType) {
            case 1011:
            case 1017:
            case 1258:
            case 1621:
                break;

            default:
                m_nCurrViewType = nSefPageType;
                break;
        }
    }

    /**
     * The first call builds the whole page. Later calls act only for type 1258 and pick the
     * refresh by the main view's actual class: a web view restarts its JS timer, a WebLayoutBase
     * restarts the timer of its current web view if it has one, and the canvas re-sends its
     * request.
     */
    public void createReq(boolean isRefresh) {
        if (m_vMainView == null) {
            onInit();
        } else {
            if (m_nCurrViewType == 1258) {

                if (m_vMainView instanceof TztWebView) {
                    ((TztWebView) m_vMainView).refreshJsTimer();
                } else if (m_vMainView instanceof WebLayoutBase) {
                    if (((WebLayoutBase) m_vMainView).getCurrWebView() != null)
                        ((WebLayoutBase) m_vMainView).getCurrWebView().refreshJsTimer();

                } else if (m_vMainView instanceof GjscTableL2HQCanvas) {
                    ((GjscTableL2HQCanvas) m_vMainView).createReq(true);
                }
            }
        }
    }

    /**
     * Codes are compared after upper-casing, so "abc" and "ABC" count as the same stock and the
     * method returns early. An empty code skips the comparison and only rebuilds the current main
     * view for the stored stock.
     */
    public void RefreshTradeStockInfo(String szStockCode, int stockType) {
        if (!Pub.IsStringEmpty(szStockCode)) {
            szStockCode = szStockCode.toUpperCase();
            if (!szStockCode.equals(m_CurrStockCode)) {// 股票代码改变了
                m_CurrStockCode = szStockCode.toUpperCase();
                m_bLocalStockType = stockType;
                // Web pages are built for one stock, so they are dropped and the page is rebuilt.
                m_vFinance = null;
                m_vCapitalFlows = null;
                m_vXinWen = null;
                m_vGuDong = null;
                m_vXxdlJianKuang = null;
                // Clearing the bar forces onInit below, which rebuilds the bar because its button
                // set depends on the stock type.
                m_LayoutHqBar = null;
            } else {
                return;
            }
        }
        // Reached with an empty code and no stored stock, so there is nothing to load.
        if (Pub.IsStringEmpty(m_CurrStockCode)) {
            return;
        }
        if (m_LayoutHqBar == null) {
            onInit();
        }
        // After onInit the view already exists, so this call finds the cached view and hands it to
        // doTztWebView instead of loading it again.
        CreateMainView(m_nCurrViewType);
    }

    /**
     * 初始化
     */
    public void onInit() {
        // The children are cleared and the layout is set to stack vertically from the top, which
        // puts the bar above the main view.
        removeAllViews();
        setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        setOrientation(LinearLayout.VERTICAL);
        // CaltRect must run before CreatePage, because CreateHqBar reads the width of m_pHqBarRect
        // and CreateMainView reads m_pMainRect.
        CaltRect();
        CreatePage(m_nCurrViewType);
    }

    /**
     * 从总的矩形中，计算出各自的矩形区域
     */
    public void CaltRect() {
        // Example: with a body of (0,100,720,1300), a title height of 90 and a padding of 5, the
        // bar rect is (0,100,720,190) and the main rect is (0,0,710,1110). Its bottom is the body
        // bottom minus the bar bottom.
        int nBarHeight = Rc.getTitleHeight();

        int tempheight = 0;
        m_pHqBarRect = new CRect(m_pBodyRect.left, m_pBodyRect.top,
                m_pBodyRect.right, m_pBodyRect.top + nBarHeight);
        tempheight = m_pHqBarRect.bottom;
        m_pMainRect = new CRect(m_pBodyRect.left, 0, m_pBodyRect.right - m_nBorderPadding * 2, m_pBodyRect.bottom
                - tempheight);
    }

    /**
     * 创建整个页面 1 创建按钮 2 创建内容
     */
    public void CreatePage(int nCurrPageType) {
        removeAllViews();

        // The bar is created first because the default branch of CreateMainView reads its first
        // action. The two views are then added in that order.
        CreateHqBar(nCurrPageType);
        addView(m_LayoutHqBar);
        CreateMainView(nCurrPageType);
        addView(m_vMainView);
    }

    /**
     * Hq 创建
     */
    public void CreateHqBar(int nCurrPageType) {
        m_LayoutHqBar = new GjscHqStockBarTabs(getContext());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.bottomMargin = m_nBorderPadding;
        lp.topMargin = m_nBorderPadding;

        m_LayoutHqBar.setLayoutParams(lp);

        String str = "";
        // The button-set resource name follows the stock type: one for HK stocks, one for SanBan
        // stocks, and one for everything else.
        if (TztStockType.IsHKStockType(m_bLocalStockType)) {
            str = "tztgjscstyle_hkstock2_infobtn";
        } else if (TztStockType.IsSanBanStockType(m_bLocalStockType)) {
            str = "tztgjscstyle_gzstock2_infobtn";
        } else {
            str = "tztgjscstyle_hsstock2_infobtn";
        }
        // Clicks are forwarded to this layout's onHqBarClick, and m_bButtonIndex marks the
        // initially selected button.
        m_LayoutHqBar.setButtons(
                new GjscHqStockBarTabs.HqRadioTrendBarCallBack() {

                    @Override
                    public void onHqBarClick(int index, int action) {
                        GjscHqF10Layout.this.onHqBarClick(index, action);
                    }
                }, str, m_bButtonIndex, m_pHqBarRect.Width());
    }

    /**
     * 创建main 显示区域
     */
    @Override
    public void CreateMainView(int nCurrPageType) {
        // The current type is stored first, so the recursive call in the default branch also
        // records the type it falls back to. Every web branch follows one pattern: build the URL,
        // create a web view only if its cache field is null, load the URL, otherwise reuse the
        // cached view through doTztWebView, and finally call setWebLayout.
        m_nCurrViewType = nCurrPageType;
        switch (m_nCurrViewType) {
            case 1258:
                if (Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isCapitalFlowsUseWebView()) {
                    String szUrl = Rc.getMapValue().get("tztcapitalflowsurl", 1);
                    // Unlike the other types, this URL is a format template: HttpServerUrl is
                    // applied first, then the code and the stock type fill its placeholders in
                    // that order.
                    szUrl = String.format(HttpServerUrl(szUrl), m_CurrStockCode, m_bLocalStockType);
                    if (m_vCapitalFlows == null) {
                        m_vMainView = new TztWebView(pLayoutBase, getContext());
                        pLayoutBase.resetWebHeight(this, m_pBodyRect.Height());
                        // A height of 0 with weight 1 makes the web view fill the space left under
                        // the bar, at the main rect's width.
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(m_pMainRect.Width(), 0);
                        layoutParams.weight = 1;
                        m_vMainView.setLayoutParams(layoutParams);
                        m_vCapitalFlows = (TztWebView) m_vMainView;
                        setTztWebViewClientUrlDealListener(this, m_vCapitalFlows);
                        ((TztWebView) m_vMainView).loadUrl(szUrl);

                        // setLayerType only exists from API 11, so the capital-flow page is
                        // switched to software rendering only on those versions.
                        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.HONEYCOMB){
                            ((TztWebView) m_vMainView).getCurWebView().setLayerType(View.LAYER_TYPE_SOFTWARE,null);
                        }

                    } else {
                        m_vMainView = m_vCapitalFlows;
                        doTztWebView(this, m_vCapitalFlows);
                    }
                }else{
                    // The canvas path is used when the config turns the web view off. A cached
                    // canvas is resized to the current rect and code rather than rebuilt.
                    if (m_vHtscZjlx == null) {
                        m_vMainView = new GjscTableL2HQCanvas(callback.getActivity(), callback, m_nCurrViewType, m_pMainRect,new StockStruct(m_CurrStockCode, m_bLocalStockType));
                        pLayoutBase.resetWebHeight(this, m_pBodyRect.Height());
                        m_vHtscZjlx = (GjscTableL2HQCanvas) m_vMainView;
                        m_vHtscZjlx.createReq(true);
                    } else {
                        m_vMainView = m_vHtscZjlx;
                        m_vHtscZjlx.ResizePage(m_pMainRect, m_CurrStockCode);
                        pLayoutBase.resetWebHeight(this, m_pBodyRect.Height());
                    }
                }

                setWebLayout();

                break;
            case 1011: {
                String szUrl = "";
                // The right-hand page URL key depends only on whether the stock is an HK stock,
                // and the stock code is appended to it.
                if (TztStockType.IsHKStockType(m_bLocalStockType)) {
                    szUrl = Rc.getMapValue().get("tzthkrighturl", 1);
                } else {
                    szUrl = Rc.getMapValue().get("tzthomepage", 1);
                }

                szUrl = HttpServerUrl(szUrl + m_CurrStockCode);

                if (m_vGuDong == null) {
                    m_vMainView = new TztWebView(pLayoutBase, getContext());
                    pLayoutBase.resetWebHeight(this, m_pBodyRect.Height());
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(m_pMainRect.Width(), 0);
                    layoutParams.weight = 1;
                    m_vMainView.setLayoutParams(layoutParams);
                    m_vGuDong = (TztWebView) m_vMainView;
                    setTztWebViewClientUrlDealListener(this, m_vGuDong);
                    ((TztWebView) m_vMainView).loadUrl(szUrl);
                } else {
                    m_vMainView = m_vGuDong;
                    doTztWebView(this, m_vGuDong);
                }

                setWebLayout();
                break;
            }
            case 1621: {
                String key;

                // Three URL keys are used: HK, US, and everything else.
                if (TztStockType.IsHKStockType(m_bLocalStockType)) {
                    key = "tztxinxidileihkurl";
                } else if (TztStockType.IsUSStockType(m_bLocalStockType)) {
                    key = "tztxinxidileiusurl";
                } else {
                    key = "tztxinxidileiurl";
                }

                String szUrl = Rc.getMapValue().get(key, 1);

                szUrl = HttpServerUrl(szUrl + m_CurrStockCode);
                if (m_vXxdlJianKuang == null) {
                    m_vMainView = new TztWebView(pLayoutBase, getContext());
                    pLayoutBase.resetWebHeight(this, m_pBodyRect.Height());
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(m_pMainRect.Width(), 0);
                    layoutParams.weight = 1;
                    m_vMainView.setLayoutParams(layoutParams);
                    m_vXxdlJianKuang = (TztWebView) m_vMainView;
                    setTztWebViewClientUrlDealListener(this,
                            m_vXxdlJianKuang);
                    ((TztWebView) m_vMainView).loadUrl(szUrl);
                } else {
                    m_vMainView = m_vXxdlJianKuang;
                    doTztWebView(this, m_vXxdlJianKuang);
                }
                setWebLayout();
                break;
            }
            case 1017: {
                String key = "";

                // This uses the same HK, US, other split as type 1621, with its own keys, and the
                // view is cached in m_vFinance.
                if (TztStockType.IsHKStockType(m_bLocalStockType)) {
                    key = "rechargehkway";
                } else if (TztStockType.IsUSStockType(m_bLocalStockType)) {
                    key = "rechargeusway";
                } else {
                    key = "rechargeway";
                }

                String szUrl = Rc.getMapValue().get(key, 1);

                szUrl = HttpServerUrl(szUrl + m_CurrStockCode);
                if (m_vFinance == null) {
                    m_vMainView = new TztWebView(pLayoutBase, getContext());
                    pLayoutBase.resetWebHeight(this, m_pBodyRect.Height());
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(m_pMainRect.Width(), 0);
                    layoutParams.weight = 1;
                    m_vMainView.setLayoutParams(layoutParams);
                    m_vFinance = (TztWebView) m_vMainView;
                    setTztWebViewClientUrlDealListener(this, m_vFinance);
                    ((TztWebView) m_vMainView).loadUrl(szUrl);
                } else {
                    m_vMainView = m_vFinance;
                    doTztWebView(this, m_vFinance);
                }
                setWebLayout();
                break;
            }
            case 1980: {
                // This type uses one fixed key whatever the stock type, and its view is cached in
                // m_vXinWen.
                String key = "gtjayiyangzhijieshaousurl";
                String szUrl = Rc.getMapValue().get(key, 1);
                szUrl = HttpServerUrl(szUrl + m_CurrStockCode);
                if (m_vXinWen == null) {
                    m_vMainView = new TztWebView(pLayoutBase, getContext());
                    pLayoutBase.resetWebHeight(this, m_pBodyRect.Height());
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(m_pMainRect.Width(), 0);
                    layoutParams.weight = 1;
                    m_vMainView.setLayoutParams(layoutParams);
                    m_vXinWen = (TztWebView) m_vMainView;
                    setTztWebViewClientUrlDealListener(this, m_vXinWen);
                    ((TztWebView) m_vMainView).loadUrl(szUrl);
                } else {
                    m_vMainView = m_vXinWen;
                    doTztWebView(this, m_vXinWen);
                }

                setWebLayout();
                break;
            }
            default:
                // Any type not handled above falls back to the bar's first action, which is
                // remembered in nSefPageType and then built by the recursive call.
                nSefPageType = m_LayoutHqBar.getActionAt(0);
                CreateMainView(nSefPageType);
                break;
        }
    }

    @Override
    public void doDealAfterGetData(Req pRequestView) {
        // The request's action becomes the new view type. The old main view is removed before
        // CreateMainView replaces m_vMainView, and the new one is then appended after the bar.
        final int Action = pRequestView.action;
        // 更新视图
        this.removeView(m_vMainView);
        m_nCurrViewType = Action;
        CreateMainView(m_nCurrViewType);
        this.addView(m_vMainView);
    }

}
