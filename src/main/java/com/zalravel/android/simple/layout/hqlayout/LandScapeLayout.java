/*
 * Builds a vertically stacked screen with a title bar on top, a swipeable ViewFlow of two pages
 * (ids_trend) in the middle, and a circle indicator at the bottom. The constructor runs onInit,
 * which creates the title and flow, before setTitle, which writes into that title. Requests,
 * repaints and timer cancellation are forwarded to whichever flow page is currently shown, and the
 * shared refresh timer is started only when none is running.
 */
package com.zalravel.android.simple.layout.hqlayout;

import android.app.Activity;
import android.widget.LinearLayout;

import cn.zalravel.tool.viewflow.CircleFlowIndicator;
import cn.zalravel.tool.viewflow.ViewAdapter;
import cn.zalravel.tool.viewflow.ViewFlow;
import cn.zalravel.tool.widget.tztRelativeLayout;

import com.zalravel.android.simple.Interface.CanvasInterface;
import com.zalravel.android.simple.base.FormBase;
import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.layout.commomlayout.TitleLayout;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;

public class LandScapeLayout extends LayoutBase {
    /**
     * Page ids handed to the ViewAdapter; being static, each new instance reassigns the same
     * array.
     */
    public static int[] ids_trend = null;
    public ViewFlow viewFlow;
    TitleLayout pTitle;
    private int nLocalPageType;
    public LandScapeLayout(Activity context, tztRelativeLayout.RootContainerCallBack callback,
                           int m_nPageType, CRect rcBodyRect) {
        super(context, callback, rcBodyRect, m_nPageType, false);

        pageData.m_nPageType = m_nPageType;
        ids_trend = new int[]{1587,
                1588};
        pageData.m_nPageType = m_nPageType;
        this.nLocalPageType = m_nPageType;
        pageData.m_bHaveNotToolBar = true;
        // Starts the refresh timer only if none exists, using the record's quote refresh interval.
        if(null == RefreshTimer)
            StartRefreshTimer(this, record.m_nHQRefreshTime);


        // onInit must come first because it creates pTitle, which setTitle then dereferences.
        onInit();
        setTitle();
    }

    @Override
    public void createReq(boolean first) {
        setTitle();
        // Refreshes the title, then lets the flow issue requests for its pages.
        viewFlow.createReq(first);
    }

    @Override
    public void createBackReq(boolean first) {
        // Restarts the timer when returning to this layout, since CancelRefreshTimer may have
        // stopped it.
        if(null == RefreshTimer)
            StartRefreshTimer(this, record.m_nHQRefreshTime);

        super.createBackReq(first);

        CanvasInterface cif = viewFlow
                .getCurrentViewBase(-1);
        if (cif != null) {
            cif.createBackReq(first);
        }
    }
    /**
     * Returns -1 when the flow is not built yet or has no current page; otherwise returns the
     * current page's own page type.
     */
    public int getCurrPageType() {
        if (viewFlow == null)
            return -1;
        CanvasInterface cif = viewFlow
                .getCurrentViewBase(-1);
        if (cif == null)
            return -1;
        return cif.getPageType();
    }
    @Override
    public void repaint() {
        super.repaint();
        CanvasInterface cif = viewFlow
                .getCurrentViewBase(-1);
        if (cif != null) {
            cif.repaint();
        }
    }
    @Override
    public void setTitle() {
        // Only phones show the blanked title; other devices keep it unchanged.
        if (!Rc.cfg.IsPhone)
            return;
        pageData.m_sTitle = "";
        pTitle.setTitle("", pageData.m_sTitle, "");

    }



    @Override
    public void CancelRefreshTimer()
    {
        // Cancels only the visible page's timer instead of calling the base class version.
        CanvasInterface cif1 = viewFlow
                .getCurrentViewBase(-1);
        if(cif1 != null)
            cif1.CancelRefreshTimer();
    }

    @Override
    public void onInit() {
        int fontHeight = FormBase.GetFontHeight();
        // Clearing first keeps views from being duplicated if onInit runs again.
        this.removeAllViews();
        this.setOrientation(LinearLayout.VERTICAL);
        // The flow area loses one font height for the indicator and one title height; with a body
        // bottom of 800, font height 30 and title height 60, its bottom is 710.
        CRect pHQMatrixRect = new CRect(m_pBodyRect.left, m_pBodyRect.top,
                m_pBodyRect.right, m_pBodyRect.bottom - fontHeight

                -Rc.getTitleHeight()

        );

        CRect pTitleRect = new CRect(m_pBodyRect.left, m_pBodyRect.top,
                m_pBodyRect.right, m_pBodyRect.top

                + Rc.getTitleHeight()

        );





        // ipos is 0 when the page type equals the first id in ids_trend and 1 otherwise.
        int ipos = 0;
        if(nLocalPageType != 1587)
        {
            ipos = 1;
        }

        String pTemp = TztDealPassParam
                .GetParam("PARAM_INFO_SELEETED", true);

        int dsxType = Pub.parseInt(pTemp);
        // A non-negative passed-in selection overrides that default; for page type 1588 with a
        // parameter that parses to 0, ipos becomes 0.
        if (dsxType >= 0) {
            ipos = dsxType;
        }

        viewFlow = new ViewFlow(getContext());
        android.widget.LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams(pHQMatrixRect.Width(),
                pHQMatrixRect.Height());

        viewFlow.setLayoutParams(layoutParams);
        // The same ipos goes to both the adapter and setAdapter, so the adapter and the flow agree
        // on the starting page.
        viewFlow.setAdapter(new ViewAdapter(
                m_pCallBack.getActivity(), m_pCallBack, ids_trend,
                pHQMatrixRect, false, fontHeight, ipos), this, ipos);

        CircleFlowIndicator indic = new CircleFlowIndicator(getContext());
        android.widget.LinearLayout.LayoutParams layoutParamsindicate = new android.widget.LinearLayout.LayoutParams(pHQMatrixRect.Width(),
                fontHeight);

        indic.setLayoutParams(layoutParamsindicate);
        viewFlow.setFlowIndicator(indic);

        getCurrPageType();




        LinearLayout titlelayout = new LinearLayout(getContext());
        android.widget.LinearLayout.LayoutParams layoutParamsTitle = new android.widget.LinearLayout.LayoutParams(
                pTitleRect.Width(), pTitleRect.Height());
        titlelayout.setLayoutParams(layoutParamsTitle);
        pTitle = (TitleLayout) m_pCallBack.getPageManager().createPage(
                m_pCallBack.getActivity(), m_pCallBack, 1501,
                pTitleRect, false, false);
        titlelayout.addView(pTitle);
        // Children are added title, body, indicator, and the vertical orientation stacks them in
        // that order.
        addView(titlelayout);


        LinearLayout bodyLayout = new LinearLayout(getContext());
        android.widget.LinearLayout.LayoutParams layoutParamsBody = new android.widget.LinearLayout.LayoutParams(
                pHQMatrixRect.Width(), pHQMatrixRect.Height());
        bodyLayout.setLayoutParams(layoutParamsBody);
        bodyLayout.addView(viewFlow);
        addView(bodyLayout);

        addView(indic);


    }

}
