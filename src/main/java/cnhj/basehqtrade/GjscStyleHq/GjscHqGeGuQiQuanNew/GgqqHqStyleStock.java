/*
 * Shows a grouped quote list whose four group titles (index plus three quote views) come from
 * TitleString, with StockCodeList holding one list per group in the same order. The constructor
 * fills the titles and lists and then calls onInit, which rebuilds the child views around an
 * ExpandableListView with every group expanded. createReq sends a single request keyed "DP".
 * doDealAfterGetData redraws the index layout, rebuilds StockCodeList and refreshes the adapter.
 * Group clicks pass a title's key to DoOnTitleOnclick, and child clicks pass the group's list and
 * row index to onChildClick.
 */
package cnhj.basehqtrade.GjscStyleHq.GjscHqGeGuQiQuanNew;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.widget.tztRelativeLayout;

import cnhj.basehqtrade.hkstocktong.htscStyleHKStockBase;
import cnhj.basehqtrade.hkstocktong.htscStyleHSStock;

import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;

import java.util.List;

public class GgqqHqStyleStock extends htscStyleHSStock{
    /**
     * These keys are stored as the second column of TitleString and compared in DoOnTitleOnclick;
     * both read the same fields, so changing a value keeps them matched.
     */
    public String PrivateData_TQuote = "TTQUOTE";
    public String PrivateData_TraditionalQuote = "TRADITIONALQUOTE";
    public String PrivateData_TuijianContract = "TUIJIANCONTRACT";
    public GgqqHqStyleStock(Activity context,
                               tztRelativeLayout.RootContainerCallBack callback, int nStyle,
                               CRect rect) {
        super(context, callback, nStyle, rect);

        // Hides the second top section, so onInit adds a top section and getGroupView reserves
        // group 0 only when bShowDaPanLayout is set.
        bShowReMenLayout = false;
        m_nQuanShangStyle = 1;

        // Each row is {display title, key}; row order is the group order, and row i lines up with
        // StockCodeList[i] for child clicks.
        TitleString = new String[][] { { "大盘指数", "DP" },
                { "T型报价", PrivateData_TQuote },
                { "传统报价", PrivateData_TraditionalQuote },
                { "推荐合约", PrivateData_TuijianContract }
        };

        // Sized from the title count minus one, which is 3 for the four rows above.
        mList_DP = initList(TitleString.length - 1);
        mListReqed_DP = initList(1);
        // The child-click listener indexes this array directly by group position, so it needs as
        // many entries as TitleString has rows (four here).
        StockCodeList = new List[] { mListReqed_DP, mListReqed_HangYe,
                mList_ZF, mList_DF };

        // Must run after TitleString and StockCodeList are set, because the listeners and group
        // expansion built there read them.
        onInit();
    }

    @Override
    public void onInit() {
        removeAllViews();

        // newLine is overridden below to return null, so the null check means no top separator is
        // ever added here.
        if (bShowDaPanLayout || bShowReMenLayout) {
            LinearLayout lin = newLine(nDapanTopLineColor, ViewGroup.LayoutParams.MATCH_PARENT,
                    m_nBorderPadding);
            if (lin != null)
                addView(lin);
        }

        if (bShowDaPanLayout) {
            onInitDP();
            doDealSetDP(pDaPanLayout, mList_DP);
        }

        if (bShowReMenLayout) {
            onInitRemen();
            doDealSetRemen();
        }

        adapter = new htscStyleHKStockBase.ExpandableListAdapter();

        expandableListView = new ExpandableListView(getContext());
        adapter = new htscStyleHKStockBase.ExpandableListAdapter();
        expandableListView.setAdapter(adapter);

        expandableListView.setDividerHeight(0);

        expandableListView.setGroupIndicator(null);
        expandableListView.setVerticalFadingEdgeEnabled(false);
        expandableListView.setHorizontalFadingEdgeEnabled(false);

        expandableListView.setVerticalScrollBarEnabled(true);
        expandableListView.setHorizontalScrollBarEnabled(true);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                GetBodyWidth(), GetBodyHeight()
                - (record.Dip2Pix(record.m_nLineHeight) - (bShowDaPanLayout
                || bShowReMenLayout ? m_nGroupTitleHegiht : 0)));
        lp.setMargins(0,
                bShowDaPanLayout || bShowReMenLayout ? -m_nGroupTitleHegiht
                        : 0, 0, 0);
        expandableListView.setLayoutParams(lp);
        expandableListView
                .setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

                    @Override
                    public boolean onChildClick(ExpandableListView parent,
                                                View v, int groupPosition, int childPosition, long id) {
                        TztLog.e("OnChildClick", "childPosition="
                                + childPosition);
                        // Kept in a field so onChildClick can tell which row view was touched.
                        vClickedView = v;
                        GgqqHqStyleStock.this.onChildClick(StockCodeList[groupPosition], childPosition);
                        // Returning false leaves the list's own child-click handling in place.
                        return false;
                    }
                });

        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                // The key in column 1 picks the action; the placeholder view for group 0 carries
                // no tag, so DoOnTitleOnclick ignores it.
                DoOnTitleOnclick(v, TitleString[groupPosition][1]);
                // Returning true consumes the click, so tapping a title never collapses the groups
                // that are expanded below.
                return true;
            }
        });

        expandableListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only records the touch X for other code; returning false lets the list scroll
                // and click normally.
                nTitleOnTouchX = (int) event.getX();
                return false;
            }
        });

        // Expands every group so all rows show at once.
        if (adapter != null) {
            for (int i = 0; i < adapter.getGroupCount(); i++) {
                expandableListView.expandGroup(i);
            }
        }
        addView(expandableListView);
    }
    @Override
    public void createReq(boolean isRefresh) {
        // Sends one quote request of type 60 in the foreground, keyed "DP" like the first
        // TitleString row.
        m_bHaveSending = true;
        Req req = new Req(60, Req.HQ, this);
        req.m_PrivateData = "DP";
        req.IsBg = false;
        req.sendData();
    }
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        // When a top section shows, group 0 becomes an empty bar of the group title height in the
        // background colour instead of a title row.
        if ((bShowDaPanLayout || bShowReMenLayout) && groupPosition == 0) {
            LinearLayout lin = new LinearLayout(getContext());
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    m_nGroupTitleHegiht);
            lin.setLayoutParams(params);
            lin.setBackgroundColor(Pub.BgColor);
            return lin;
        }
        {
            htscStyleHKStockBase.ViewTitleHolder holder = null;
            // Reuses a recycled title row only when it carries the holder tag; the untagged
            // group-0 placeholder is never reused and a new row is inflated.
            if (convertView != null && convertView.getTag() != null) {
                holder = (htscStyleHKStockBase.ViewTitleHolder) convertView.getTag();
            } else {
                holder = new htscStyleHKStockBase.ViewTitleHolder();
                convertView = LayoutInflater.from(getContext()).inflate(
                        Pub.getLayoutID(getContext(), "tzt_ggqqhq_listitem_title"), null);
                convertView.setLayoutParams(new AbsListView.LayoutParams(
                        AbsListView.LayoutParams.MATCH_PARENT, m_nGroupTitleHegiht));
                holder.tztTitle = (TextView) convertView.findViewById(Pub.getViewID(
                        getContext(), "tztTitle"));
                holder.tztMoreImage = (ImageView) convertView.findViewById(Pub.getViewID(
                        getContext(), "tztMoreImage"));
                convertView.setTag(holder);
            }
            // The text comes from column 0, and the key from column 1 goes on the more-icon tag.
            holder.tztTitle.setText(TitleString[groupPosition][0]);
            holder.tztMoreImage.setTag(TitleString[groupPosition][1]);
            return convertView;
        }
    }
    @Override
    public LinearLayout newLine(int nColor, int nWidth, int nYMove) {
        // Returning null suppresses the separator line that onInit would otherwise add.
        return null;
    }
    @Override
    public void doDealAfterGetData(Req req) {
        doDealSetDP(pDaPanLayout, mList_DP);
        // Rebuilt from the current list fields so the child-click lookup sees any list objects
        // reassigned since construction; the order must stay the same as in the constructor.
        StockCodeList = new List[] { mListReqed_DP, mListReqed_HangYe,
                mList_ZF, mList_DF };
        if (adapter != null)
            adapter.notifyDataSetChanged();
        RefreshLayout();
    }
    @Override
    public void DoOnTitleOnclick(View view, String strType) {
        // Untagged views, such as the group-0 placeholder, are ignored; title rows built in
        // getGroupView carry their holder as the tag.
        if(view.getTag() == null)
            return;

        if (!Pub.IsStringEmpty(strType)) {
            // Only the T-quote key changes page (12032); the other two keys only store the title
            // parameter.
            if (strType.equals(PrivateData_TQuote)) //T型报价
            {
                TztDealPassParam.SetParam("PARAM_TITLE", "T型报价");
                ChangePage(12032, true);
            } else if(strType.equals(PrivateData_TraditionalQuote)){ //传统报价
                TztDealPassParam.SetParam("PARAM_TITLE", "传统报价");
            } else if(strType.equals(PrivateData_TuijianContract)){ //推荐合约
                TztDealPassParam.SetParam("PARAM_TITLE", "推荐合约");
            }
        }
    }
}
