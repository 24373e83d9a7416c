/*
 * Builds a screen of tabs over a ViewPager. A menu string chosen by page type is split into rows,
 * and each row gives a tab label and the page type of the child page it shows. onInit reads the
 * menu and createView inflates the layout; initTab then adds one radio button per row, and
 * initViewPager asks the page manager for the child pages in the same order, so tab index, radio
 * id and pager position all match. Tapping a tab moves the pager, and each page change calls
 * setTab, which checks and recolours the tab, scrolls it toward the centre, makes that page
 * request data and updates the title. createBackReq keeps a refresh timer running and forwards
 * periodic requests to the page on screen.
 */
package cnhj.basehqtrade.GjscStyleHq;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.widget.tztRelativeLayout;

import cnhj.basehqtrade.RootView.TztHtsccftRootLayout;
import cnhj.basehqtrade.hkstocktong.ViewPageAdapter;

import com.zalravel.android.simple.Interface.CanvasInterface;
import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;

import java.util.LinkedList;

public class GjRadioGroupViewPageLayout extends LayoutBase implements ViewPager.OnPageChangeListener {
    private static final String TAG = GjRadioGroupViewPageLayout.class.getSimpleName();

    // 控件
    private ViewPager vpHQStockDetail;
    private RadioGroup rgHQStockTabs = null;
    private HorizontalScrollView hvHQStockTabs = null;
    /**
     * Index of the selected tab; it is -1 until setTab first runs, and setTitle reads it to pick
     * the tab text.
     */
    private int mCurrentPageId = -1;

    // 菜单数据
    private String[][] strMenuData;
    // 页面数据
    private LinkedList<View> listPager = null;
    // 行情刷新
    int nHQRefreshTime = record.m_nHQRefreshTime;

    // 页面菜单字体颜色
    private int m_nTabTextColor = Pub.getColor(getContext(), "tzt_gjstylehq_toptab_color");
    private int m_nTabSelTextColor = Pub.getColor(getContext(), "tzt_gjstylehq_toptab_selcolor");

    public GjRadioGroupViewPageLayout(Activity activity, tztRelativeLayout.RootContainerCallBack pCallBack,
                                      int nPageType, CRect pBodyRect) {
        // setTitle runs before onInit, while rgHQStockTabs is still null, so its tab-text branch
        // is skipped and only the stored or configured title is used.
        super(activity, pCallBack, pBodyRect, nPageType, false);
        setTitle();
        onInit();
    }

    public GjRadioGroupViewPageLayout(Activity activity, tztRelativeLayout.RootContainerCallBack pCallBack, int nPageType,
                                      CRect pBodyRect, TztHtsccftRootLayout rootLayout) {
        // The root layout argument is accepted but not used, so construction is the same as the
        // four-argument form.
        this(activity, pCallBack, nPageType, pBodyRect);
    }

    @Override
    public void onInit() {
        // Clearing first lets onInit run again without stacking a second copy of the view.
        removeAllViews();
        setOrientation(LinearLayout.VERTICAL);

        // 初始化菜单内容
        int nPageType = pageData.m_nPageType;
        String sTitle = "";
        // Three page types share entry 8 of the menu map. Other types take the tab child system
        // name from the UI intent interface, if one is set, and use entry 2 under that name; with
        // neither, the menu text stays empty.
        if (nPageType == 1131) {
            sTitle = Rc.getMapValue().get("tzthqviewpagemenu", 8);
        } else if (nPageType == 1206) {
            sTitle = Rc.getMapValue().get("tzthqviewpagemenu", 8);
        } else if (nPageType == 1516) {
            sTitle = Rc.getMapValue().get("tzthqviewpagemenu", 8);
        } else if (null != Rc.cfg.getTztUIIntentInterface() && !Pub.IsStringEmpty(Rc.cfg.getTztUIIntentInterface().getTabChildSystem(pageData.m_nPageType))) {
            sTitle = Rc.getMapValue().get(Rc.cfg.getTztUIIntentInterface().getTabChildSystem(pageData.m_nPageType), 2);
        } else {
            sTitle = "";
        }
        // Each row of strMenuData is used with column 0 as the tab label and column 1 as the child
        // page type.
        strMenuData = Pub.SplitStr2Array(sTitle);
        View v = createView();
        addView(v);
        // Selecting tab 0 here also triggers that page's data request and sets the title.
        setTab(0);
    }

    public View createView() {
        LayoutInflater oInflater = LayoutInflater.from(getContext());
        int nId = Pub.getLayoutID(getContext(), "tzt_radiogroup_viewpagelayout");
        View root = oInflater.inflate(nId, null);

        rgHQStockTabs = (RadioGroup) root.findViewById(Pub.getViewID(getContext(), "rgHQStockTabs"));
        vpHQStockDetail = (ViewPager) root.findViewById(Pub.getViewID(getContext(), "vpHQStockDetail"));
        hvHQStockTabs = (HorizontalScrollView) root.findViewById(Pub.getViewID(getContext(), "hvHQStockTabs"));

        // Radio ids are set to the tab index in initTab, so the checked id is used directly as the
        // pager position.
        rgHQStockTabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                vpHQStockDetail.setCurrentItem(checkedId);
            }
        });
        // Both loops walk strMenuData in the same order, so tab i always matches page i.
        initTab(oInflater);
        initViewPager();

        // The root was inflated without a parent, so this is normally null; the check detaches it
        // before the caller adds it.
        ViewGroup viewGroup = (ViewGroup) root.getParent();
        if (null != viewGroup) {
            viewGroup.removeView(root);
        }
        return root;
    }

    private void initTab(LayoutInflater oInflater) {
        int size = strMenuData.length;
        for (int i = 0; i < size; i++) {
            int nLayoutId = Pub.getLayoutID(getContext(), "tzt_radiogroup_viewpage_radiobutton");
            final LinearLayout linner = (LinearLayout) oInflater.inflate(nLayoutId, null);

            // Tabs share the body width evenly, each at title-bar height; a 720-pixel body with 4
            // rows gives each tab 180 pixels.
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(GetBodyWidth() / size, Rc.getTitleHeight());
            linner.setLayoutParams(params);
            // Both the wrapper and its button take the index as id: setTab matches the button id
            // against the index, and the click listener reads the wrapper id.
            linner.setId(i);
            final RadioButton rb = (RadioButton) linner.findViewById(Pub.getViewID(getContext(), "hvHQStockRadioButton"));
            rb.setText(strMenuData[i][0]);
            rb.setId(i);
            rgHQStockTabs.addView(linner);
            // Clicks on the wrapper outside the button also switch the page.
            linner.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    vpHQStockDetail.setCurrentItem(linner.getId());
                }
            });
        }
    }

    /**
     * 页签加载数据
     */
    private void initViewPager() {
        listPager = new LinkedList<View>();
        int size = strMenuData.length;
        for (int i = 0; i < size; i++) {
            int nPageType = Pub.parseInt(strMenuData[i][1]);
            View v = m_pCallBack.getPageManager().createPage(m_pCallBack.getActivity(), m_pCallBack, nPageType, m_pBodyRect, false, false);
            // Only the first page requests data at build time; the other pages request when setTab
            // selects them.
            if (i == 0) {
                ((CanvasInterface) v).createReq(false);
            }
            listPager.add(v);
        }

        ViewPageAdapter adapter = new ViewPageAdapter(listPager);
        vpHQStockDetail.setAdapter(adapter);
        // Up to two pages on each side of the current one stay alive, so nearby pages keep their
        // views when swiped past.
        vpHQStockDetail.setOffscreenPageLimit(2);
        vpHQStockDetail.setCurrentItem(0);
        // The listener is registered after setCurrentItem(0), so that first positioning is not
        // reported; onInit calls setTab(0) itself.
        vpHQStockDetail.setOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(final int position) {
        setTab(position);
    }

    private void setTab(int nIndex) {
        // Each tab is a wrapper whose first child is the radio button.
        LinearLayout currentLinearLayout = (LinearLayout) rgHQStockTabs.getChildAt(nIndex);
        RadioButton rb = (RadioButton) currentLinearLayout.getChildAt(0);
        rb.setChecked(true);
        int l = currentLinearLayout.getLeft() + rb.getLeft();
        int w = rb.getMeasuredWidth();
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenW = metrics.widthPixels;
        // Centres the tab on screen. A tab at left 540 and width 180 on a 720-pixel screen gives
        // 540 + 90 - 360 = 270; values past either end are clamped by the scroll view.
        int scrollW = l + w / 2 - screenW / 2;
        hvHQStockTabs.smoothScrollTo(scrollW, 0);
        // Walks every tab so that only the one with id nIndex keeps the selected colour and the
        // checked state.
        for (int i = 0; i < rgHQStockTabs.getChildCount(); i++) {
            LinearLayout linearLayout = (LinearLayout) rgHQStockTabs.getChildAt(i);
            RadioButton rButton = (RadioButton) linearLayout.getChildAt(0);
            if (rButton.getId() == nIndex) {
                rButton.setTextColor(m_nTabSelTextColor);
                rButton.setChecked(true);
            } else {
                rButton.setTextColor(m_nTabTextColor);
                rButton.setChecked(false);
            }
        }

        // Every selection makes the page request data, so switching back to a tab refreshes it.
        LayoutBase currentFragment = (LayoutBase) listPager.get(nIndex);
        currentFragment.createReq(true);
        // Stored before setTitle, which reads it.
        mCurrentPageId = nIndex;
        setTitle();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void createBackReq(boolean bShowMsg) {
        // The timer is started only once; later calls reuse the running one.
        if (RefreshTimer == null) {
            StartRefreshTimer(this, nHQRefreshTime);
        }

        super.createBackReq(bShowMsg);

        if (null != vpHQStockDetail) {
            // The periodic request is passed only to the page on screen, so hidden pages do not
            // refresh.
            final CanvasInterface currentFragment = (CanvasInterface) listPager.get(getSelectionPosition());
            if (null != currentFragment) {
                currentFragment.createBackReq(bShowMsg);
            }
        }
    }

    /**
     * 当前选中位置下标
     */
    public int getSelectionPosition() {
        int position = vpHQStockDetail.getCurrentItem();
        int size = listPager.size();
        if (size != 0) {
            // Brings the pager position into the range of the page list: position 5 with 4 pages
            // gives 1. With no pages, the raw position is returned.
            position = position % size;
        }
        return position;
    }

    @Override
    public void onResume() {
        super.onResume();
        TztLog.i(TAG, "onResume");
    }

    @Override
    public void onPageFinished(int nPageType) {
        super.onPageFinished(nPageType);
        TztLog.i(TAG, "onPageFinished nPageType:" + nPageType);
    }

    @Override
    public void setTitle() {
        // The title comes first from the stored value, then from the passed PARAM_TITLE parameter,
        // then from the configured title for this page type.
        if (Pub.IsStringEmpty(pageData.m_sTitle)) {
            pageData.m_sTitle = TztDealPassParam.GetParam("PARAM_TITLE", true);
        }
        if (Pub.IsStringEmpty(pageData.m_sTitle)) {
            int nPageType = pageData.m_nPageType;
            pageData.m_sTitle = Rc.cfg.pHqAttrSet.pTztHqAttrSetRadioGroupViewPage.getTitle(pageData.m_nPageType);
        }
        // When enabled, the current tab's text replaces the title. mCurrentPageId holds the index
        // of the tab being selected by setTab.
        if (Rc.cfg.pHqAttrSet.pTztHqAttrSetRadioGroupViewPage.IsChangeTitleWhenFlow()) {
            if (null != rgHQStockTabs) {
                LinearLayout currentLinearLayout = (LinearLayout) rgHQStockTabs.getChildAt(mCurrentPageId);
                RadioButton rButton = (RadioButton) currentLinearLayout.getChildAt(0);
                if (null != rButton && null != rButton.getText()) {
                    pageData.m_sTitle = rButton.getText().toString();
                }
            }
        }
        setSelfTitle();
    }

    public void setSelfTitle() {
        // Passes the title with empty strings for the other two title arguments.
        setTitle(pageData.m_sTitle, "", "");
    }
}
