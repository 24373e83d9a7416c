/*
 * Builds a vertical page that stacks a hidden strip of three management buttons, a tab strip whose
 * titles come from a configuration map entry, and a body view that changes with the selected tab.
 * The tab table is read with the key in m_sSystemItemName, field 8, and split into rows of title
 * and page data; each tab TextView keeps its page data as its tag. Selecting a tab (the first one
 * in onInit, others by click) goes through onInitChildView to onInitReportView. That method
 * replaces m_vBodyView with either a TztWebView loaded with the user's stock codes or a page
 * created from a page type. Refresh requests and timer cancellation are passed on to the body
 * whenever it implements CanvasInterface.
 */
package cnhj.basehqtrade.hkstocktong;

import android.app.Activity;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalravel.tool.web.TztWebView;
import cn.zalravel.tool.web.TztWebViewClientUrlDealListener;
import cn.zalravel.tool.widget.tztRelativeLayout;

import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.StockStruct;

import com.zalravel.android.simple.Interface.CanvasInterface;
import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.ui.TztTableScrollPageListener;

import java.util.Map;

/**
 * Children are added in a fixed order: the management strip first, then the tab strip from
 * onInitTitle, then the body view from onInitReportView, so the body always sits last.
 */
public class htscStyleUserStockVipNewsLayout extends LayoutBase {

    /**
     * Horizontal row of tab TextViews, rebuilt on every onInitParentChildView call. Only table
     * rows with a non-empty title are added, so a child index counts those rows, not raw table
     * rows.
     */
    public LinearLayout m_vLayoutParentView;
    /**
     * Subtracted from the body width when the tab row is sized; the shown code keeps it at 0, so
     * the row gets the full width.
     */
    private int m_nTabParentMoreViewWidth = 0;

    /**
     * Created hidden in onInitUserStockManager, shown or hidden by the scroll listener below, and
     * hidden again whenever a web body is shown.
     */
    private LinearLayout m_vLayoutUserStockManager;
    /**
     * Scroll callbacks that trade the management strip against body height: moving hides the
     * strip, and returning to the first page shows it again.
     */
    private TztTableScrollPageListener _pTztTableScrollPageListener = new TztTableScrollPageListener() {
        @Override
        public void OnPageToFirstPage() {
            if(m_vLayoutUserStockManager!=null)
            {
                m_vLayoutUserStockManager.setVisibility(VISIBLE);
                // The extra line height is added only while the flag is set, and the flag is
                // cleared first so a repeated first-page callback does not grow the body again.
                if(_bIsChangeBodyViewHeight  )
                {
                    _bIsChangeBodyViewHeight = false;
                    m_vBodyView.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), m_vBodyView.getHeight()+record.getLineHeight()));
                }
            }

        }
        @Override
        public void OnPageToLastPage() {

        } //最后一页


        @Override
        public void OnPageMoving() {
            if(m_vLayoutUserStockManager!=null)
            {
                m_vLayoutUserStockManager.setVisibility(GONE);
                // Height grows from the body's current height on every call, e.g. height 800 with
                // a line height of 40 becomes 880, and a second call makes it 960.
                m_vBodyView.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), m_vBodyView.getHeight()+record.getLineHeight()*2));
            }
        } //滚动中
    };
    private boolean _bIsChangeBodyViewHeight = false;
    /**
     * Total height of the tab strip, triangle row included; onInitChildView subtracts it from the
     * body rect's bottom to size the body.
     */
    private int m_nParentViewHeight = Rc.getTitleHeight();

    protected int m_nTabTextColor; // tab标题文字颜色
    protected int m_nTabSelTextColor; // tab标题选中文字颜色
    protected int m_nTabBgColor; // tab标题 背景颜色
    protected int m_nTabSelBgColor; // tab选中标题 背景颜色

    /**
     * Current body below the tabs, removed and replaced on each tab switch. createReq,
     * createBackReq and CancelRefreshTimer act on whatever it holds at call time.
     */
    protected View  m_vBodyView;
    /**
     * Map key for the tab table; it must be set before onInit runs, because onInitParentChildView
     * reads it.
     */
    protected String m_sSystemItemName = "";

    /**
     * The order matters: onInit reads m_sSystemItemName and the four tab colors, so
     * setSystemItemName and onInitColor must run before it. A subclass can override
     * setSystemItemName to load a different tab table.
     */
    public htscStyleUserStockVipNewsLayout(Activity context, tztRelativeLayout.RootContainerCallBack rul, int nPageType, CRect pRect) {
        super(context, rul, pRect, nPageType, false);

        this.pageData.m_nPageType = nPageType;

        setSystemItemName();

        onInitColor();

        onInit();
    }

    @Override
    public void ChangeSkinType() {
        this.setBackgroundColor(Pub.BgColor);
        // The colors are read again before the page is rebuilt, so the new strip uses the new
        // skin.
        onInitColor(); // 设置颜色

        //重新画新闻页面
        onInit();

        //刷新body数据
        createReq(false);
    }

    /**
     * Resolves the four tab colors by resource name through Pub.getColor; tab styling in onInit,
     * onSelParentView and the click listener reads these fields.
     */
    public void onInitColor() {

        m_nTabTextColor = Pub.getColor(getContext(), "tzt_htscstyle_reportuserstocktable_tab_color");
        m_nTabSelTextColor = Pub.getColor(getContext(), "tzt_htscstyle_reportuserstocktable_tabselect_color");
        m_nTabBgColor = Pub.getColor(getContext(), "tzt_htscstyle_reportuserstocktable_tab_bgcolor");
        m_nTabSelBgColor = Pub.getColor(getContext(), "tzt_htscstyle_reportuserstocktable_tabselect_bgcolor");
    }

    public void setSystemItemName() {
        m_sSystemItemName = "tzthqtableparentmenuuserstock";
    }

    /**
     * onInit can run again on a skin change, so it clears all children first to avoid stacking a
     * second strip and body.
     */
    @Override
    public void onInit() {
        this.removeAllViews();
        this.setOrientation(LinearLayout.VERTICAL);
        onInitUserStockManager(this);

        //标题父底部视图
        onInitTitle();

        // Restyles every tab and marks child 0 as selected. Its page data is loaded right away, so
        // a body exists without any click, provided the table produced at least one tab.
        for (int i = 0; i < m_vLayoutParentView.getChildCount(); i++) {
            if (m_vLayoutParentView.getChildAt(i) instanceof TextView) {
                TextView pTv = (TextView) m_vLayoutParentView.getChildAt(i);
                if (pTv != null && i != 0) {
                    pTv.setTextColor(m_nTabTextColor);
                    pTv.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
                    pTv.setBackgroundColor(m_nTabBgColor);
                } else if (pTv != null && i == 0) {
                    pTv.setTextColor(m_nTabSelTextColor);
                    pTv.setBackgroundColor(m_nTabSelBgColor);

                    // Every added tab has a tag ("" when the row has no second column). An empty
                    // tag makes onInitReportView return early, so no body is added.
                    onInitChildView(0, pTv.getTag().toString()); // 默认显示第一个
                }
            }
        }
    }

    /**
     * The triangle height h is used only when the drawable resolves to a positive id and the
     * configuration reports a white background. The tabs get m_nParentViewHeight - h and the
     * triangle row gets h, e.g. 90 - 12 = 78 for the tabs plus a 12-pixel row, so the total stays
     * m_nParentViewHeight.
     */
    public void onInitTitle() {
        int h = 0;

        int nSrc = Pub.getDrawabelID(getContext(),"tzt_hangqingsanjiao");
        if(nSrc>0 && Rc.cfg.IsWhiteBackground(0))
        {
            int nViewHeight = getResources().getDrawable(Pub.getDrawabelID(getContext(),"tzt_hangqingsanjiao")).getIntrinsicHeight();
            h = nViewHeight;
        }

        LinearLayout llyPageTitle = new LinearLayout(getContext());
        llyPageTitle.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), m_nParentViewHeight - h));
        llyPageTitle.setBackgroundColor(m_nTabBgColor);
        llyPageTitle.setOrientation(LinearLayout.VERTICAL);
        llyPageTitle.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        llyPageTitle.addView(onInitParentChildView(llyPageTitle));

        if (h > 0) {
            //空白背景线
            LinearLayout llyPageTitleBg = new LinearLayout(getContext());
            llyPageTitleBg.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), h));
            llyPageTitleBg.setBackgroundColor(Pub.GridBaseLineColor);
            llyPageTitleBg.setGravity(Gravity.LEFT);
            // The triangle is as wide as one tab and sits at the left of its row, under the first
            // tab, e.g. 1080 / 4 = 270 pixels for four tabs.
            int nViewWidth = GetBodyWidth() / m_vLayoutParentView.getChildCount();

            //三角指向位置
            TextView tv = new TextView(llyPageTitle.getContext());
            tv.setLayoutParams(new LinearLayout.LayoutParams(nViewWidth, h));
            tv.setBackgroundResource(Pub.getDrawabelID(getContext(),"tzt_hangqingsanjiao"));
            llyPageTitleBg.addView(tv);

            llyPageTitle.addView(llyPageTitleBg);
        }

        this.addView(llyPageTitle);
    }

    /**
     * Selects a tab by child index and loads its page. Unlike the click path, it does not run the
     * CheckBeforeSetUserStockLogin diversion.
     */
    protected void onSelParentView(int nPos) {
        for (int i = 0; i < m_vLayoutParentView.getChildCount(); i++) {
            if (m_vLayoutParentView.getChildAt(i) instanceof TextView) {
                TextView pTv = (TextView) m_vLayoutParentView.getChildAt(i);
                if (pTv != null && nPos != i) {
                    pTv.setTextColor(m_nTabTextColor);
                    pTv.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
                    pTv.setBackgroundColor(m_nTabBgColor);
                } else if (pTv != null) {
                    pTv.setTextColor(m_nTabSelTextColor);
                    pTv.setBackgroundColor(m_nTabSelBgColor);

                    onInitChildView(0, pTv.getTag().toString());
                }
            }
        }
    }

    /**
     * vPageView supplies only the context; the new row replaces the m_vLayoutParentView reference
     * before the tabs are filled in.
     */
    protected View onInitParentChildView(View vPageView) {
        m_vLayoutParentView = new LinearLayout(vPageView.getContext());
        LinearLayout.LayoutParams lp1h = new LinearLayout.LayoutParams(GetBodyWidth() - m_nTabParentMoreViewWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        lp1h.weight = 1;
        m_vLayoutParentView.setLayoutParams(lp1h);
        m_vLayoutParentView.setOrientation(LinearLayout.HORIZONTAL);
        m_vLayoutParentView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        m_vLayoutParentView.setBackgroundColor(m_nTabBgColor);

        onInitParentViewWithSys(m_sSystemItemName);

        return m_vLayoutParentView;
    }

    /**
     * Returns true after switching pages when the tag parses to 1518 and the configuration reports
     * the general edition. The click listener then returns at once, leaving the highlight and the
     * body unchanged.
     */
    protected boolean CheckBeforeSetUserStockLogin(View pView) {
        boolean bIsLogin = false;

        String sPageData = pView.getTag().toString();

        int nPageType = Pub.parseInt(sPageData);
        if(nPageType == 1518&& Rc.cfg.pPageAttrSet.bIsGeneralEdition())
        {
            ChangePage(1518, true);
            bIsLogin = true;
        }

        return bIsLogin;
    }

    protected void onInitParentViewWithSys(String sOBJ) {
        // Field 8 of the map entry holds the tab table. Each split row uses index 0 as the title
        // and index 1 as the page data.
        String strPageTable = Rc.getMapValue().get(sOBJ, 8);

        String[][] pPageTable = Pub.SplitStr2Array(strPageTable);

        // With a null or empty table the existing row children are left as they are.
        if (pPageTable != null && pPageTable.length > 0) {
            m_vLayoutParentView.removeAllViews();
            int nLeftLayoutWidth = record.Dip2Pix(50); //左边以不变区域宽度
            // The 1518 tab keeps a fixed 50dp and the other tabs share the rest, e.g. with width
            // 1080, 50dp at density 3 (150px) and four rows, (1080 - 150) / 3 = 310 pixels each.
            // Weight 1 spreads any leftover space.
            int nViewWidth = (GetBodyWidth() - nLeftLayoutWidth) / (pPageTable.length-1); //标准宽度
            for (int i = 0; i < pPageTable.length; i++) {
                TextView tv = new TextView(m_vLayoutParentView.getContext());
                LinearLayout.LayoutParams lpTab1 = new LinearLayout.LayoutParams(nViewWidth, ViewGroup.LayoutParams.MATCH_PARENT);
                lpTab1.weight = 1;
                tv.setLayoutParams(lpTab1);
                tv.setGravity(Gravity.CENTER);

                String str = pPageTable[i][0];
                // Rows with a null or empty title never reach the row.
                if (str != null && str.length() > 0) {
                    tv.setText(str);
                    tv.setTextColor(m_nTabTextColor);
                    tv.setTextSize(record.m_nMainFont);
                    if (pPageTable[i].length >= 2) {
                        tv.setTag(pPageTable[i][1]);
                    } else {
                        tv.setTag("");
                    }

                    m_vLayoutParentView.addView(tv);

                    // This tab swaps its title for an image span and gets fixed layout params
                    // without weight, so it keeps exactly nLeftLayoutWidth.
                    if (Pub.parseInt(tv.getTag().toString()) == 1518) { //工具按钮
                        LinearLayout.LayoutParams lpTab2 = new LinearLayout.LayoutParams(nLeftLayoutWidth, ViewGroup.LayoutParams.MATCH_PARENT);
                        tv.setText(TiHuanTuPian(str));
                        tv.setLayoutParams(lpTab2);


                    }
                }

                // On click, the listener first tries the 1518 diversion, then highlights the
                // clicked view, resets the others and loads the clicked tab's page data.
                tv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (view == null) {
                            return;
                        }

                        if(CheckBeforeSetUserStockLogin(view))
                        {
                            return;
                        }

                        for (int i = 0; i < m_vLayoutParentView.getChildCount(); i++) {
                            if (m_vLayoutParentView.getChildAt(i) instanceof TextView) {
                                TextView pTv = (TextView) m_vLayoutParentView.getChildAt(i);
                                if (pTv != null && pTv != ((TextView) view)) {
                                    pTv.setTextColor(m_nTabTextColor);
                                    pTv.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
                                    pTv.setBackgroundColor(m_nTabBgColor);
                                } else if (pTv != null && pTv == ((TextView) view)) {
                                    pTv.setTextColor(m_nTabSelTextColor);
                                    pTv.setBackgroundColor(m_nTabSelBgColor);


                                }
                            }
                        }

                        onInitChildView(0, view.getTag().toString());
                    }

                });
            }
        }
    }

    /*
    * 图片替换文字
    * */
    public SpannableString TiHuanTuPian(String sTiHuanStr)
    {
        Drawable drawable = getResources().getDrawable(Pub.getDrawabelID(getContext(),"rb_editselfstock")); // 图片的id
        // The bounds are half the intrinsic size, so a 96x96 image draws at 48x48.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth()/2, drawable.getIntrinsicHeight()/2);

        SpannableString ss = new SpannableString("[+]");
        ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);

        ss.setSpan(span, 0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        return ss;
    }

    /**
     * The body rect is the page's body rect shortened by the tab strip height. The result is false
     * in every case.
     */
    protected boolean onInitChildView(int nPos, String sPageData) {

        onInitReportView(sPageData,new CRect(m_pBodyRect.left, m_pBodyRect.top, m_pBodyRect.right, m_pBodyRect.bottom-m_nParentViewHeight));

        return false;
    }

    protected void onInitReportView(String sPageData, CRect rc) {
        // Empty page data returns before anything is removed, so the current body stays in place.
        if (sPageData == null || sPageData.length() <= 0) {
            return;
        }

        if (this.m_vBodyView != null) {
            this.removeView(this.m_vBodyView);
        }

        // Page data that parses to zero or below selects a web body; positive values are page
        // types.
        int nShowPageType = Pub.parseInt(sPageData);
        // WEB显示直接显示网站
        if (nShowPageType <= 0  ) {
            // This runs while m_vBodyView still refers to the old body, so the old body's timer is
            // cancelled before the reference is replaced.
            CancelRefreshTimer();
            if(m_vLayoutUserStockManager!=null)
            {
                m_vLayoutUserStockManager.setVisibility(View.GONE);
            }

            // The page data itself is the map key here, and field 1 is the URL template.
            String sPageUrl = Rc.getMapValue().get(sPageData, 1);
            TztWebView wv1 = new TztWebView(this, getContext());
            wv1.setLayoutParams(new LinearLayout.LayoutParams(rc.Width(), rc.Height()));
            wv1.setTztWebViewClientUrlDealListener(pTztWebViewClientUrlDealListener);
            if (sPageUrl != null && sPageUrl.length() > 0) {
                // The template is formatted with the comma-separated stock list from
                // getUserStockList.
                wv1.loadUrl(String.format(sPageUrl, getUserStockList()));
            }

            m_vBodyView = wv1;
            m_vBodyView.setBackgroundColor(Pub.fontColor);
        } else {
            onInitReportViewByPageType(nShowPageType, rc);
            m_vBodyView.setBackgroundColor(Pub.BgColor);
            if(m_vBodyView instanceof  CanvasInterface)
            {
                ((CanvasInterface)m_vBodyView).createReq(false);
            }
        }

        if (m_vBodyView != null) {
            this.addView(m_vBodyView);
        }
    }

    /**
     * Type 1518 is created through Rc.cfg only when the general edition is not active; every other
     * type goes through the callback's page manager.
     */
    public void onInitReportViewByPageType(int nShowPageType, CRect rc) {

        if(nShowPageType == 1518){

            if(!Rc.cfg.pPageAttrSet.bIsGeneralEdition())
            {
                m_vBodyView = Rc.cfg.createPage(this.m_pCallBack.getActivity(), m_pCallBack, nShowPageType, rc, false, false);
            }

        }
        else
        {
            m_vBodyView = m_pCallBack.getPageManager().createPage(this.m_pCallBack.getActivity(), this.m_pCallBack,
                    nShowPageType, rc, true, false);
        }

    }

    /**
     * The strip is two line heights tall and holds three image buttons that share one layout
     * params object. Their tags "left", "center" and "right" route clicks in pUserStockManagerClk.
     * It is added to the top of the parent and starts hidden.
     */
    public void onInitUserStockManager(LinearLayout vParentView) {
        m_vLayoutUserStockManager = new LinearLayout(vParentView.getContext());
        m_vLayoutUserStockManager.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), record.getLineHeight() * 2));
        m_vLayoutUserStockManager.setBackgroundResource(Pub.getDrawabelID(getContext(),"tzt_manageruserstockbg"));

        LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentLayoutParams.weight = 1;
        contentLayoutParams.weight = record.Dip2Pix(5);
        contentLayoutParams.gravity = Gravity.CENTER;

        ImageView mAddStockView = new ImageView(m_vLayoutUserStockManager.getContext());
        mAddStockView.setLayoutParams(contentLayoutParams);
        mAddStockView.setImageResource(Pub.getDrawabelID(getContext(),"tzt_manageruserstock_manager"));
        mAddStockView.setTag("left");
        mAddStockView.setOnClickListener(pUserStockManagerClk);

        ImageView mSyncCloudView = new ImageView(m_vLayoutUserStockManager.getContext());
        mSyncCloudView.setLayoutParams(contentLayoutParams);
        mSyncCloudView.setImageResource(Pub.getDrawabelID(getContext(),"tzt_manageruserstock_sync"));
        mSyncCloudView.setTag("center");
        mSyncCloudView.setOnClickListener(pUserStockManagerClk);

        ImageView mAddUserStockView = new ImageView(m_vLayoutUserStockManager.getContext());
        mAddUserStockView.setLayoutParams(contentLayoutParams);
        mAddUserStockView.setImageResource(Pub.getDrawabelID(getContext(),"tzt_manageruserstock_addstock"));
        mAddUserStockView.setTag("right");
        mAddUserStockView.setOnClickListener(pUserStockManagerClk);


        m_vLayoutUserStockManager.addView(mAddStockView);
        m_vLayoutUserStockManager.addView(mSyncCloudView);
        m_vLayoutUserStockManager.addView(mAddUserStockView);

        vParentView.addView(m_vLayoutUserStockManager);
        m_vLayoutUserStockManager.setVisibility(View.GONE);
    }

    /**
     * Routes management clicks by tag: "left" and "center" both open page 1518, and "right" opens
     * page 1107. Other tags do nothing.
     */
    private View.OnClickListener pUserStockManagerClk = new OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view == null) {
                return;
            }
            String _vTag = view.getTag().toString();
            if(_vTag.equals("left"))
            {
                ChangePage(1518, true);
            }
            else if(_vTag.equals("center"))
            {

                ChangePage(1518, true);
            }
            else if(_vTag.equals("right"))
            {
                ChangePage(1107, true);

            }
        }
    };

    /**
     * Every callback returns false except OnActionPageType. That one passes the page type and
     * stock code to the callback's ajax listener and returns true, but only when m_pCallBack is
     * set.
     */
    private TztWebViewClientUrlDealListener pTztWebViewClientUrlDealListener = new TztWebViewClientUrlDealListener() {
        @Override
        public boolean OnReturenBack() {

            return false;
        }


        @Override
        public boolean OnLoadingUrl(String sURL, Map<String, String> map) {
            return false;
        }

        @Override
        public boolean OnFinishCurrentView() {

            return false;
        }

        @Override
        public boolean OnResetContentView(Map<String, String> map) {

            return false;
        }

        @Override
        public boolean OnActionCall(String sURL, Map<String, String> map) {
            return false;
        }

        @Override
        public boolean OnActionStock(String sURL, String target) {
            return false;
        }

        @Override
        public boolean OnActionPageType(int nPageType, String stockCode, Map<String, String> map) {
            if(m_pCallBack != null)
            {
                m_pCallBack.getAjaxWebClientUrlLis().ActionPageType(htscStyleUserStockVipNewsLayout.this, nPageType, stockCode);
                return true;
            }

            return false;
        }

    };

    /**
     * Builds "code|type" pairs joined by commas, e.g. codes A and B with types 1 and 2 give
     * "A|1,B|2". The result is empty when no stocks are held.
     */
    private String getUserStockList() {

        String sCodeList = "";

        // An empty list is first reloaded from local storage, and only then is it checked again
        // for content.
        if (Pub.IsVectorEmpty(Rc.m_vUserStock)) // 刷新
        {
            record.InitLocalSelfStock();

        }

        boolean bRecSelfStock = Pub.IsVectorEmpty(Rc.m_vUserStock);
        if (!bRecSelfStock)
        {
            for (int i = 0; i < Rc.m_vUserStock.size(); i++) {
                StockStruct struct = Rc.m_vUserStock.elementAt(i);
                if (struct == null) continue;
                // Null entries and "--" placeholder codes are left out of the list.
                if (struct.m_StockCode.equals("--")) continue;

                sCodeList += struct.m_StockCode + "|" + struct.m_StockType + ",";
            }
        }

        // Only a trailing comma is stripped, so the last pair is not followed by a separator.
        if(!Pub.IsStringEmpty(sCodeList) && sCodeList.lastIndexOf(",") == sCodeList.length()-1)
            sCodeList = sCodeList.substring(0, sCodeList.lastIndexOf(","));

        return sCodeList;
    }

    @Override
    public void CancelRefreshTimer() {
        // The body's timer is stopped first, then the base class's.
        if (this.m_vBodyView != null&& m_vBodyView instanceof  CanvasInterface) {
            ((CanvasInterface)m_vBodyView).CancelRefreshTimer();
        }
        super.CancelRefreshTimer();
    }

    @Override
    public void createReq( boolean bBasePageCall) {
        // Only the body is asked to refresh; the base createReq is not called here.
        if (m_vBodyView != null&& m_vBodyView instanceof  CanvasInterface) {
            ((CanvasInterface)m_vBodyView).createReq(bBasePageCall);
        }
    }



    @Override
    public  void  createBackReq(boolean bBasePageCall)
    {
        // Unlike createReq, this passes the call to the body and then also to the base class.
        if (m_vBodyView != null&& m_vBodyView instanceof  CanvasInterface) {
            ((CanvasInterface)m_vBodyView).createBackReq(bBasePageCall);
        }

        super.createBackReq(bBasePageCall);
    }


}
