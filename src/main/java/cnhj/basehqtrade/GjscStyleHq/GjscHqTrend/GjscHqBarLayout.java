/*
 * Holds the shared state and helpers for a quote page built from a tab bar (m_LayoutHqBar) and one
 * swappable main view (m_vMainView). The current view type comes from the constructor, may be
 * overridden by a passed page parameter, and changes on tab clicks. onHqBarClick calls
 * doDealAfterGetData, which removes the main view, calls CreateMainView and adds m_vMainView back.
 * Web views get a listener that forwards stock, page and call actions to callback, and resizes
 * through pLayoutBase once the page reports its content height. callback and pLayoutBase must be
 * set before those web paths run.
 */
package cnhj.basehqtrade.GjscStyleHq.GjscHqTrend;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalravel.httpServer.TztWebHttpServer;
import cn.zalravel.tool.Req;
import cn.zalravel.tool.web.TztWebView;
import cn.zalravel.tool.web.TztWebViewClientUrlDealListener;
import cn.zalravel.tool.widget.tztRelativeLayout;

import com.zalravel.android.simple.Interface.CanvasInterface;
import com.zalravel.android.simple.base.FormBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.operatstruct.TztStockType;

import java.util.Map;

public class GjscHqBarLayout extends LinearLayout {
    public Rc record = Rc.GetIns();
    public int m_nBorderPadding = record.Dip2Pix(5);
    public int m_bButtonIndex = 0;
    public tztRelativeLayout.RootContainerCallBack callback;
    public View m_vMainView;
    public int m_nCurrViewType;
    public boolean mCurrentViewPagerItem;
    public GjscHqTrendLayout pLayoutBase;
    public String mLocalStockCode;
    public int mLocalStockType;
    public GjscHqStockBarTabs m_LayoutHqBar;
    public CRect m_pMainRect;
    public CRect m_pBodyRect;
    public CRect m_pHqBarRect;
    public CRect m_pTopQuoteRect;


    /**
     * The view is created on Pub.getApplication() rather than the given activity, and mBorderRect
     * is kept as m_pBodyRect for the fallback web height.
     */
    public GjscHqBarLayout(Activity context,tztRelativeLayout.RootContainerCallBack callBack,int currViewType,CRect mBorderRect) {
        super(Pub.getApplication());
        callback = callBack;
        m_pBodyRect = mBorderRect;
        m_nCurrViewType = currViewType;
        this.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.TOP);
        //取值页面切换参数
        String sParam = TztDealPassParam.GetParam("PARAM_HQMENUACTION",true);
        // PARAM_HQMENUACTION is read with a second argument of true. Only a value above zero
        // replaces currViewType; a missing or non-numeric value parses to zero or less and is
        // ignored.
        int hqAction = Pub.parseInt(sParam);
        if(hqAction>0)
            m_nCurrViewType = hqAction;//如果存在页面跳转参数 使用跳转参数内的归一码
    }

    public int getCurrViewType() {
        return m_nCurrViewType;
    }

    public int getPageType() {
        return m_nCurrViewType;
    }

    public void setIsCurrentViewPagerItem(boolean mCurrentViewPagerItem) {
        this.mCurrentViewPagerItem = mCurrentViewPagerItem;
    }

    public boolean getIsCurrentViewPagerItem() {
        return mCurrentViewPagerItem;
    }


    public CanvasInterface getCanvasInterface() {
        return null;
    }

    public void setWebLayout(){
        if(m_vMainView instanceof TztWebView)
        {
            TztWebView mTztWeb = (TztWebView) m_vMainView;
            mTztWeb.setWebLayout((mTztWeb.getUrl()));
        }
    }

    public void CreateMainView(int nViewType){

    }

    /**
     * The tab in m_LayoutHqBar is found by the new view type used as its tag, and its tag is
     * parsed back to an int. For a matching tab this is the same number. If no tab carries that
     * tag, the lookup yields null and the exception is caught in onHqBarClick. CreateMainView is
     * empty in this class, so here the same m_vMainView is removed and added again.
     */
    public void doDealAfterGetData(Req redValue){
        removeView(m_vMainView);

        m_nCurrViewType = redValue.action;
        CreateMainView(Pub.parseInt(((TextView) m_LayoutHqBar.findViewWithTag(m_nCurrViewType)).getTag().toString()));
        addView(m_vMainView);

    }

    /**
     * 页签按钮点击响应
     *
     * @param lParam0    按钮所携带的标signalid1
     * @param lParam1    子菜单id 本工程不用 不需要区分
     */
    public void onHqBarClick(int lParam0, int lParam1) {
        try {
            // Clicking the tab that is already shown returns early, so the main view is not
            // rebuilt.
            if (m_nCurrViewType == lParam0) {//防止点击之后刷新界面
                return;
            }
            doDealAfterGetData(new Req(lParam0, Req.HQ, null));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean IsHaveLongHu(){
        // True only for QuanShangID from 1000 to 1099. For example, 1050 gives true, and 1100
        // gives false.
        return Rc.cfg.QuanShangID >= 1000 && Rc.cfg.QuanShangID < 1100 ?
                true : false;
    }

    public boolean IsShowDapanStockType() {
        return TztStockType.IsIndexStockType(FormBase.m_byteStockType);
    }

    public boolean IsShowDapanStockOtherType(){
        return TztStockType.IsIndexStockTypeOther(FormBase.m_byteStockType);
    }

    public boolean IsHushenStockType() {
        // Despite the name, HK stock types also return true.
        return TztStockType.IsHuShenStockType(FormBase.m_byteStockType)
                || TztStockType.IsHKStockType(FormBase.m_byteStockType);
    }

    public boolean IsHushenAndIndexStockType(int nStockType) {
        return TztStockType.IsHuShenStockType(nStockType)||TztStockType.IsIndexStockType(nStockType)||TztStockType.IsIndexStockTypeOther(nStockType);
    }

    /**
     * Selection is expressed through focus. A selected tab becomes focusable in touch mode and
     * takes focus; unselecting only clears focusability.
     */
    void setBtnSelect(TextView text) {
        text.setFocusableInTouchMode(true);
        text.requestFocus();
    }

    void setBtnUnSelect(TextView text) {
        text.setFocusableInTouchMode(false);
    }

    /**
     * A mapped value from Rc.getMapValue() replaces url when it is non-empty, and the result is
     * then rewritten against the local web server. Example: "hq/a.htm" becomes getServerAddrPort()
     * + "/hq/a.htm". A null url stays null.
     */
    public String HttpServerUrl(String url) {
        if (!Pub.IsStringEmpty(url)) {
            String newurl = Rc.getMapValue().get(url, 1);
            if (!Pub.IsStringEmpty(newurl)) {
                url = newurl;
            }
        }

        if (url != null && url.startsWith("http://127.0.0.1:8888")) {
            url = TztWebHttpServer.getServerAddrPort() + url.substring(21, url.length());
        } else if (url != null && !url.startsWith("http://") && !url.startsWith("file://")) {
            if (!url.startsWith("/")) {
                url = "/" + url;
            }
            url = TztWebHttpServer.getServerAddrPort() + url;
        }

        return url;
    }

    /**
     * w is used directly in pixels, while the height and lmargin go through record.Dip2Pix. The
     * text colour set first is replaced by Pub.BgColor when the white-background setting is on.
     */
    public TextView newButton(String title, int w, int lmargin) {
        TextView btn = new TextView(getContext());
        LinearLayout.LayoutParams param = new LayoutParams(w, record.Dip2Pix(record.m_nLineHeight));
        param.setMargins(record.Dip2Pix(lmargin), 0, 0, 0);

        btn.setLayoutParams(param);
        btn.setTextColor(Pub.fontColor);
        btn.setGravity(Gravity.CENTER);
        btn.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_tradebtnbg"));
        btn.setTextSize(record.m_nMainFont);
        if (Rc.cfg.IsWhiteBackground(0)) {
            btn.setTextColor(Pub.BgColor);
        }
        btn.setText(title);
        return btn;
    }

    /**
     * 状态回调接口
     */
    public void setTztWebViewClientUrlDealListener(final View v, final TztWebView web) {
        // Does nothing for a null web. Stock, page-type and call actions go to
        // callback.getAjaxWebClientUrlLis() with pLayoutBase as the page. Other URL, back and
        // finish events return false and are left to the default handling.
        if (web != null) {
            final TztWebViewClientUrlDealListener webClientUrlLis = new TztWebViewClientUrlDealListener() {

                @Override
                public boolean OnLoadingUrl(String url, Map<String, String> Param) {
                    return false;
                }

                @Override
                public boolean OnActionStock(String url, String code) {
                    if (!Pub.IsStringEmpty(url)) {
                        callback.getAjaxWebClientUrlLis().ActionStock(pLayoutBase, url);
                        return true;
                    }
                    return false;
                }

                @Override
                public boolean OnActionPageType(int nViewType, String sPageParam, Map<String, String> extraMap) {
                    return callback.getAjaxWebClientUrlLis().ActionPageType(pLayoutBase, nViewType, sPageParam);
                }

                @Override
                public boolean OnActionCall(String strPhoneNumber, Map<String, String> extraMap) {
                    return callback.getAjaxWebClientUrlLis().ActionCall(strPhoneNumber);
                }

                @Override
                public boolean OnReturenBack() {
                    return false;
                }

                @Override
                public boolean OnResetContentView(Map<String, String> Param) {
                    // A missing, empty or non-numeric contentheight leaves -1, so no resize
                    // happens. Either way the event is reported as handled.
                    String strParam = Param.get("contentheight");
                    int contentHeight = -1;
                    if (!Pub.IsStringEmpty(strParam)) {
                        try {
                            contentHeight = Integer.parseInt(strParam);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    if (contentHeight > 0) {
                        web.getCurWebView().contentHeight = contentHeight;
                        // The stored height is scaled by the web view scale, and title height plus
                        // record.Dip2Pix(10) are added. For example, 600 at scale 1.5 gives 900
                        // plus those extras. The resize is posted to pLayoutBase so it runs on
                        // that view's message queue.
                        pLayoutBase.post(new Runnable() {

                            @Override
                            public void run() {
                                int height = (int) (web.getCurWebView().contentHeight * web.getCurWebView().getScale());
                                pLayoutBase.resetWebHeight(v, height + Rc.getTitleHeight() + Rc.GetIns().Dip2Pix(10));
                            }
                        });
                    }
                    return true;
                }

                @Override
                public boolean OnFinishCurrentView() {
                    return false;
                }
            };

            web.setTztWebViewClientUrlDealListener(webClientUrlLis);
        }
    }

    /**
     * 处理web高度
     */
    public void doTztWebView(final View v, final TztWebView web) {
        // Does nothing when callback is null. Runs on the activity's UI thread and uses the same
        // height formula as the resize listener. Before any content height is known, it falls back
        // to the full body rect height.
        if (callback != null) {
            callback.getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    int contentHeight = web.getCurWebView().contentHeight;
                    if (contentHeight > 0) {
                        int height = (int) (contentHeight * web.getCurWebView().getScale());
                        pLayoutBase.resetWebHeight(v, height + Rc.getTitleHeight() + Rc.GetIns().Dip2Pix(10));
                    } else {
                        pLayoutBase.resetWebHeight(v, m_pBodyRect.Height());
                    }
                }
            });
        }
    }
}
