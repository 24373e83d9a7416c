/*
 * Shows the user's watch list of stocks as a sortable, draggable list, with a header row, an
 * empty-list placeholder and a bottom bar that toggles whether this list is the home page. onInit
 * builds the views once, and createReq or a header click sends a background quote request tagged
 * USERSTOCK. setData fills that request with the stored stock codes and the current sort settings.
 * getData parses the reply through getSelf, initData turns each StockListStruct into a
 * ListViewItem, and doDealAfterGetData pushes mList into the adapter. The home-page choice is kept
 * as the text "0" or "2" in file slot 44.
 */
package cnhj.basehqtrade.hkstocktong;

import TztAjaxEngine.AjaxEngine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zalravel.tool.Image;
import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.YlsFile.CYlsFileBase;
import cn.zalravel.tool.widget.tztRelativeLayout;

import com.zalravel.android.simple.base.DragListAdapter;
import com.zalravel.android.simple.base.DragListView;
import com.zalravel.android.simple.base.FormBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.ListViewItem;
import com.zalravel.android.simple.struct.operatstruct.TztStockType;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 自选股
 */
public class htscStyleUserStockKeyIndex extends htscStyleHKStockBase {
    /**
     * Tag set on each outgoing Req; setData, getData and initData compare it to decide how to
     * build or read a request.
     */
    private final String PrivateData_USERSTOCK = "USERSTOCK";
    /**
     * Tag for a separate request whose parameters are fixed in setData; getData does not parse its
     * reply.
     */
    private final String PrivateData_DP = "DP";
    /**
     * Last stock list passed to initData, kept so it can be handed to the auto-push service as the
     * set of stocks to push.
     */
    public List<StockListStruct> mList_userstock = null;// 自选股推送
    int ListViewHeiht = 0;
    TextView tztStockCodeName;
    TextView tztZuixinPrice;
    TextView tztUpPrice;
    TextView tztTextWillchange;
    /**
     * Bottom bar height is one title height plus a border padding above and below; the list view
     * height subtracts it so the bar fits below the list.
     */
    int BottomButtonHeight = Rc.getTitleHeight() + m_nBorderPadding * 2;// 设置为首页的按钮高度
    String sStockCodeName = " 名称";
    String sZuixinPrice = "最新";
    String sUpPrice = "幅度";
    String sTextWillchange = "涨跌";
    /**
     * Small marker drawn after unsorted header titles; stays null when the drawable is missing,
     * and TiHuanTuPian then returns plain text.
     */
    Image imgTthirdpoint = null;
    /**
     * Placeholder shown instead of the list when the watch list is empty; created once and reused
     * across onInit calls.
     */
    LinearLayout pStockEmptyLayout;

    // 点击表头切换排序方式并重新请求自选股
    View.OnClickListener doOnClickListener = new View.OnClickListener() {

        // Handles clicks on the three sortable headers and re-requests the list with the chosen
        // sort column and direction.
        @Override
        public void onClick(View v) {
            // Only headers given a tag in onInit get this listener, so a null tag means the click
            // should be ignored.
            if (v.getTag() == null) {
                return;
            }
            // Direction flips on every header click, even when switching to a different column:
            // starting from 0, the first click gives 1 (shown as ↓), the next gives 0 (↑).
            pageData.m_nUpDown = (pageData.m_nUpDown + 1) % 2;
            String tag = v.getTag().toString();
            String arrow = pageData.m_nUpDown != 0 ? "↓" : "↑";
            // The clicked header shows the plain title plus an arrow, and the other two go back to
            // the marker image from TiHuanTuPian.
            if (tag.equals("tagname")) {
                tztStockCodeName.setText(sStockCodeName + arrow);
                tztZuixinPrice.setText(TiHuanTuPian(sZuixinPrice));
                tztUpPrice.setText(TiHuanTuPian(sUpPrice));
                // Each header maps to a sort code that setData sends as AccountIndex: name is 7,
                // latest price is 8, change is 0.
                pageData.m_nSortType = 7;
            } else if (tag.equals("tagnewprice")) {
                tztZuixinPrice.setText(sZuixinPrice + arrow);
                tztStockCodeName.setText(TiHuanTuPian(sStockCodeName));
                tztUpPrice.setText(TiHuanTuPian(sUpPrice));
                pageData.m_nSortType = 8;
            } else if (tag.equals("tagprice")) {
                tztUpPrice.setText(sUpPrice + arrow);
                tztZuixinPrice.setText(TiHuanTuPian(sZuixinPrice));
                tztStockCodeName.setText(TiHuanTuPian(sStockCodeName));
                pageData.m_nSortType = 0;
            } else {
                return;
            }
            // The request is sent with IsBg set, so the list reloads with the new sort in the
            // background.
            Req req = new Req(60, Req.HQ, htscStyleUserStockKeyIndex.this); // 请求自选股
            req.m_PrivateData = PrivateData_USERSTOCK;
            req.IsBg = true;
            req.sendData();
        }
    };

    public htscStyleUserStockKeyIndex(Activity context,
                                      tztRelativeLayout.RootContainerCallBack rootContainerCallBack, int index,
                                      CRect Rect) {
        // Field initializers such as BottomButtonHeight run after super returns, so values from
        // the base class are already set when they are computed.
        super(context, rootContainerCallBack, Rect, index);

        int resID = Pub.getDrawabelID(getContext(),
                "tztthirdpoint_leftwrite");
        // The marker image must be loaded before onInit, because onInit calls TiHuanTuPian to draw
        // the header titles.
        if (resID > 0) {
            imgTthirdpoint = new Image(getContext(), resID, record.Dip2Pix(4),
                    record.Dip2Pix(record.m_nMainFont + 2));
        }
        onInit();
        // Sort type -1 means no sort; setData then leaves out AccountIndex and Direction. It is
        // set after onInit, so it overrides any value from the base class.
        pageData.m_nSortType = -1;
        pageData.m_nUpDown = 0;
        this.setBackgroundColor(Pub.getColor(getContext(), "tzt_Htsccft_SetLocalUserStock_bgcolor"));
    }

    @Override
    public synchronized void dealListViewClick(ListViewItem item) {
        if (mList != null && mList.size() > 0) {
            List<StockListStruct> stockList = new ArrayList<StockListStruct>();
            // Each row carries name in text1, code in text2 and market type as a string in
            // nActionType, as filled by initData.
            for (int i = 0; i < mList.size(); i++) {
                StockListStruct stockL = new StockListStruct();
                stockL.setStockCode(mList.get(i).text2);
                stockL.setStockCodeName(mList.get(i).text1);
                stockL.setStockType(Pub.parseInt(mList.get(i).nActionType));
                stockList.add(stockL);
            }
            setStockList(stockList);
            FormBase.m_StockCode = item.text2;
            FormBase.m_StockName = item.text1;
            FormBase.m_byteStockType = Pub.parseInt(item.nActionType);
            // The row's bShow flag chooses the page: 1528 when set, otherwise 1600.
            if (item.bShow) {
                ChangePage(1528, true);
            } else {
                ChangePage(1600, true);
            }
        }
    }

    // --------------------------------------------------------------------------
    // 描述：初始化界面
    // --------------------------------------------------------------------------
    @Override
    public void onInit() {
        // onInit can run again, so all child views are removed first to avoid duplicate headers
        // and lists.
        this.removeAllViews();
        View view = LayoutInflater.from(getContext()).inflate(
                Pub.getLayoutID(getContext(),
                        "tzt_htscstyle_tabletitle"), null);
        view.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, Rc.getTitleHeight()));
        tztStockCodeName = (TextView) view.findViewById(Pub
                .getViewID(getContext(), "tztStockCodeName"));
        tztZuixinPrice = (TextView) view.findViewById(Pub
                .getViewID(getContext(), "tztCodePrice"));
        tztUpPrice = (TextView) view.findViewById(Pub.getViewID(
                getContext(), "tztCodeUpPrice"));

        tztTextWillchange = (TextView) view.findViewById(Pub
                .getViewID(getContext(), "tztTextWillchange"));

        tztStockCodeName.setText(TiHuanTuPian(sStockCodeName));
        tztZuixinPrice.setText(TiHuanTuPian(sZuixinPrice));
        tztUpPrice.setText(TiHuanTuPian(sUpPrice));
        tztTextWillchange.setText(sTextWillchange);
        int color = Pub.getColor(getContext(),
                "tzt_Htsccft_SetLocalUserStock_listview_title_color");
        tztStockCodeName.setTextColor(color);
        tztZuixinPrice.setTextColor(color);
        tztUpPrice.setTextColor(color);
        tztTextWillchange.setTextColor(color);
        // The tags are the keys doOnClickListener switches on; the change column gets a tag but no
        // listener, so it cannot be sorted.
        tztStockCodeName.setTag("tagname");
        tztZuixinPrice.setTag("tagnewprice");
        tztUpPrice.setTag("tagprice");
        tztTextWillchange.setTag("tagzhangdie");

        tztStockCodeName.setOnClickListener(doOnClickListener);
        tztZuixinPrice.setOnClickListener(doOnClickListener);
        tztUpPrice.setOnClickListener(doOnClickListener);
        addView(view);
        // The placeholder's button opens page 1107; building it only when null keeps one instance
        // across re-inits.
        if (pStockEmptyLayout == null) {
            pStockEmptyLayout = new LinearLayout(getContext());
            pStockEmptyLayout.setOrientation(LinearLayout.VERTICAL);
            pStockEmptyLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
            pStockEmptyLayout.setPadding(0, record.Dip2Pix(30), 0, 0);
            {
                Button btn = new Button(getContext());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        record.Dip2Pix(218), record.Dip2Pix(61));
                btn.setLayoutParams(lp);
                btn.setBackgroundResource(Pub.getDrawabelID(
                        getContext(), "tzt_htsc_nouserstock_btn"));
                btn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ChangePage(1107, true);
                    }
                });
                pStockEmptyLayout.addView(btn);
            }
        }
        addView(pStockEmptyLayout);

        // A fresh empty list and adapter are made here; rows appear only after a reply reaches
        // initData and doDealAfterGetData.
        mList = new ArrayList<ListViewItem>();
        m_ListView = new DragListView(getContext(), this);
        m_ListView.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(),
                GetBodyHeight() - Rc.getTitleHeight()
                        - BottomButtonHeight));
        m_ListView.setVerticalFadingEdgeEnabled(false);
        m_ListView.setVerticalScrollBarEnabled(false) ;
        m_ListView.setBackgroundColor(Pub.getColor(getContext(),
                "tzt_Htsccft_SetLocalUserStock_bgcolor"));
        mDragAdapter = new DragListAdapter(getContext(), m_ListView, mList,
                pageData.m_nPageType);

        m_ListView.setAdapter(mDragAdapter);
        addView(m_ListView);
        // Loads the stored watch list only if the in-memory one is empty, then shows either the
        // list or the placeholder based on the result.
        if (Pub.IsVectorEmpty(Rc.m_vUserStock)) {
            record.ReadUserStock(); // 读取自选股
        }
        if (Rc.m_vUserStock == null || Rc.m_vUserStock.size() <= 0) {
            pStockEmptyLayout.setVisibility(View.VISIBLE);
            m_ListView.setVisibility(View.GONE);
        } else {
            m_ListView.setVisibility(View.VISIBLE);
            pStockEmptyLayout.setVisibility(View.GONE);
        }

        // 放在listview下面
        LinearLayout pBottomButtonLayout = new LinearLayout(getContext());
        pBottomButtonLayout.setBackgroundColor(Pub.getColor(
                getContext(), "tzt_Htsccft_SetLocalUserStock_setrootpage_bgcolor"));
        pBottomButtonLayout.setLayoutParams(new LinearLayout.LayoutParams(
                GetBodyWidth(), BottomButtonHeight));
        pBottomButtonLayout.setPadding(0, record.Dip2Pix(1), 0, 0);
        // 设为首页的按钮
        {
            LinearLayout pSetRootLayout = new LinearLayout(getContext());
            pSetRootLayout.setBackgroundColor(Pub.getColor(
                    getContext(), "tzt_Htsccft_SetLocalUserStock_bgcolor"));
            pSetRootLayout.setLayoutParams(new LinearLayout.LayoutParams(
                    GetBodyWidth(), LinearLayout.LayoutParams.MATCH_PARENT));
            pSetRootLayout.setGravity(Gravity.CENTER | Gravity.LEFT);
            pSetRootLayout.setOrientation(LinearLayout.HORIZONTAL);
            pSetRootLayout.setPadding(m_nBorderPadding * 3, 0, 0, 0);

            TextView ptitleText = new TextView(getContext());
            ptitleText.setText(" 将自选股设为首页");
            // The text colour and button image both reflect the stored home-page setting, where 2
            // means this list is the home page.
            ptitleText.setTextColor(Pub.getColor(getContext(),
                    getDefaultShowRootType() == 2 ? "tzt_Htsccft_SetLocalUserStock_setrootpage_select_color" : "tzt_Htsccft_SetLocalUserStock_setrootpage_color"));
            ptitleText.setTextSize(record.m_nMainFont + 2);
            Button btn = new Button(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    record.Dip2Pix(30), record.Dip2Pix(30));
            btn.setLayoutParams(lp);
            btn.setBackgroundResource(Pub.getDrawabelID(
                    getContext(), getDefaultShowRootType() == 2 ? "tzt_htsc_setuserstockindex_selected" : "tzt_htsc_setuserstockindex_default"));
            pSetRootLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Toggles the stored value between 0 and 2, then reads it back from the file
                    // to choose the image, so the UI shows what was actually stored.
                    setRootSet(getDefaultShowRootType() == 2 ? 0 : 2);
                    btn.setBackgroundResource(Pub.getDrawabelID(
                            getContext(), getDefaultShowRootType() == 2 ? "tzt_htsc_setuserstockindex_selected"
                                    : "tzt_htsc_setuserstockindex_default"));
                    // A custom-view Toast confirms the change only when the list has just been
                    // made the home page; turning it off only restores the normal text colour.
                    if (getDefaultShowRootType() == 2) {//自选设为首页 弹窗提示
                        LinearLayout mLayoutTishi = new LinearLayout(getContext());
                        LinearLayout.LayoutParams lpTishi = new LinearLayout.LayoutParams(GetBodyWidth() * 3 / 4, Rc.getTitleHeight() * 2);
                        mLayoutTishi.setLayoutParams(lpTishi);
                        mLayoutTishi.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_htsc_setusersockindex_bg"));
                        mLayoutTishi.setGravity(Gravity.CENTER);

                        TextView imageTextTishi = new TextView(getContext());
                        imageTextTishi.setTextSize(record.m_nMainFont);
                        imageTextTishi.setText("首页设置成功");
                        imageTextTishi.setTextColor(Pub.fontColor);
                        imageTextTishi.setGravity(Gravity.CENTER);
                        imageTextTishi.setPadding(m_nBorderPadding * 10, m_nBorderPadding * 4, m_nBorderPadding * 10, m_nBorderPadding * 4);
                        mLayoutTishi.addView(imageTextTishi);

                        Toast toast = new Toast(getContext());
                        toast.setView(mLayoutTishi);
                        toast.setDuration(Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();

                        ptitleText.setTextColor(Pub.getColor(getContext(), "tzt_Htsccft_SetLocalUserStock_setrootpage_select_color"));
                    } else {
                        ptitleText.setTextColor(Pub.getColor(getContext(), "tzt_Htsccft_SetLocalUserStock_setrootpage_color"));
                    }

                }
            });

            pSetRootLayout.addView(btn);
            pSetRootLayout.addView(ptitleText);

            pBottomButtonLayout.addView(pSetRootLayout);
        }
        addView(pBottomButtonLayout);
    }

    @Override
    public void createReq(boolean bRefresh) {
        if (Pub.IsVectorEmpty(Rc.m_vUserStock)) {
           return;
        }
        Req req = new Req(60, Req.HQ, this); // 请求自选股
        req.m_PrivateData = PrivateData_USERSTOCK;
        req.IsBg = true;
        req.sendData();
    }

    @Override
    public void initData(Req req, List<StockListStruct> stockList) {
        // Only USERSTOCK replies rebuild mList; each StockListStruct becomes one row in the same
        // order.
        if (req.m_PrivateData.equals(PrivateData_USERSTOCK)) {// 自选股
            mList = new ArrayList<ListViewItem>();
            for (int i = 0; i < stockList.size(); i++) {
                ListViewItem item = new ListViewItem();
                item.text1 = stockList.get(i).getStockCodeName();
                item.text2 = stockList.get(i).getStockCode();
                item.text3 = stockList.get(i).getZuixinPrice();
                item.text4 = stockList.get(i).getZhangdieFu();
                item.text5 = stockList.get(i).getZhangDieZhi();
                // imagersid is 1 for Hong Kong stock types and 0 otherwise, which lets the adapter
                // mark Hong Kong rows.
                item.imagersid = TztStockType.IsHKStockType(stockList.get(i)
                        .getStockType()) ? 1 : 0;
                item.color3 = stockList.get(i).getColorStockName();
                item.color4 = stockList.get(i).getColorZhangdieFu();
                item.color5 = stockList.get(i).getColorZhangDieZhi();
                item.nActionType = stockList.get(i).getStockType() + "";
                mList.add(item);
            }
        }
        // Assigned for every reply, not only USERSTOCK, and then registered with the auto-push
        // service when table auto-push is enabled.
        mList_userstock = stockList;
        if (Rc.cfg.pHqAttrSet.pTztHqAttrSetHqAutoPush.IsHqTableAutoPush()) {
            record.m_pTztLinkEventsBase.getTztHqAutoPush().setPushStockList(this, new List[]{mList_userstock});
        }
    }

    @Override
    public byte[] setData(Req req) throws Exception {

        try {

            if (req.m_PrivateData.equals(PrivateData_DP)) {
                req.addFunction();
                req.SetString("StartPos", "0");
                // MaxCount 3 matches the three comma-separated codes in Grid.
                req.SetString("MaxCount", "3");
                req.SetString(
                        "Grid",
                        "1A0001"
                                + "," + "2A01" + "," + "1A0300");
                req.SetString("StockIndex", "1");
                req.SetString("DeviceType", AjaxEngine.getSkinType() + "");
                req.SetString("AccountIndex", "9");
                req.SetString("Direction", "0");
                req.SetString("NewMarketNo", "1");
            } else if (req.m_PrivateData.equals(PrivateData_USERSTOCK)) {// 自选股
                // If the watch list is still empty, a local default set is created first so the
                // request has codes to send.
                if (Pub
                        .IsVectorEmpty(Rc.m_vUserStock)) {
                    record.InitLocalSelfStock(); // (初始化数据)
                }
                String stockList = record
                        .GetRecentStockString(Rc.m_vUserStock);
                req.addFunction();
                // Asks for up to 300 rows starting at m_nSortStartPos; Grid carries the codes
                // built from Rc.m_vUserStock.
                req.SetString("StartPos", pageData.m_nSortStartPos + "");
                req.SetString("MaxCount", "300");
                req.SetString("Grid", stockList);
                req.SetString("StockIndex", "1");
                req.SetString("DeviceType", AjaxEngine.getSkinType() + "");
                // Sort fields are sent only once a header has been clicked; for example, clicking
                // latest price once sends AccountIndex 8 and Direction 1.
                if (pageData.m_nSortType != -1) {
                    req.SetString("AccountIndex", (int) pageData.m_nSortType + "");
                    req.SetString("Direction", pageData.m_nUpDown + "");
                }
                req.SetString("Lead", "1");
                req.SetString("NewMarketNo", "1");
                TztLog.e("stockList", stockList + "UserStockCanvas");
                TztLog.e("m_nSortStartPos", pageData.m_nSortStartPos + "");
            }
        } catch (Exception ex) {
            TztLog.e("error", TztLog.getStackTraceString(ex));
        }
        return null;
    }

    @Override
    public void SetReqErrorMsg(String hint, int reqType, Req res) {
        // The hint is not shown; while m_bHaveSending is set, a failed request is re-sent through
        // sendData with a delay argument of 100.
        if (m_bHaveSending) {
            sendData(false, true, 100);
        }
    }

    @Override
    public synchronized void getData(Req req) throws Exception {

        // Only USERSTOCK replies are parsed, but dealAfterGetData runs for every reply.
        if (req.m_PrivateData.equals(PrivateData_USERSTOCK)) {// 自选股
            getSelf(req);
        }
        dealAfterGetData(req);// 公用
    }

    @Override
    public void doDealAfterGetData(Req req) {
        // The adapter is handed the current mList because initData replaces mList with a new
        // object on each reply.
        mDragAdapter.setList(mList);
        mDragAdapter.notifyDataSetChanged();
    }

    @Override
    public void CancelRefreshTimer() {
        super.CancelRefreshTimer();
    }

    public void StartRefreshTime() {
        // 开启刷新
        if (RefreshTimer == null) {
            StartRefreshTimer(this, record.m_nHQRefreshTime);
        }
    }

    @Override
    public void createBackReq(boolean bFresh) {
        super.createBackReq(bFresh);
        // Reloads the stored watch list when coming back to this page, since it may have been
        // edited elsewhere.
        if (Pub.IsVectorEmpty(Rc.m_vUserStock)) {
            record.ReadUserStock(); // (初始化数据)
        }
        if (Rc.m_vUserStock != null
                && Rc.m_vUserStock.size() > 0) {
            m_ListView.setVisibility(View.VISIBLE);
            pStockEmptyLayout.setVisibility(View.GONE);
        } else {
            // An empty watch list clears the rows right away, because createReq returns early and
            // no reply would clear them.
            mList = new ArrayList<ListViewItem>();
            mDragAdapter.setList(mList);
            mDragAdapter.notifyDataSetChanged();
            pStockEmptyLayout.setVisibility(View.VISIBLE);
            m_ListView.setVisibility(View.GONE);
        }
        createReq(bFresh);// 发送请求
        // A blank Req redraws the list at once with the current mList, without waiting for the new
        // reply.
        doDealAfterGetData(new Req());
        // Registers mList_userstock with the auto-push service again, after createReq and the
        // redraw, when table auto-push is enabled.
        if (Rc.cfg.pHqAttrSet.pTztHqAttrSetHqAutoPush.IsHqTableAutoPush()) {
            record.m_pTztLinkEventsBase.getTztHqAutoPush().setPushStockList(this, new List[]{mList_userstock});
        }
    }

    @SuppressLint("NewApi")
    public SpannableString TiHuanTuPian(String textString) {
        // Adds a trailing space that becomes the image slot; for example, a three-character title
        // becomes four characters and the span covers the last one.
        textString += " ";
        SpannableString spanString = new SpannableString(textString);
        if (imgTthirdpoint == null) {
            return spanString;
        }
        ImageSpan span = new ImageSpan(getContext(), imgTthirdpoint.bitmap);
        SpannableString spanString2 = new SpannableString(textString);
        // INCLUSIVE_EXCLUSIVE makes the span cover exactly the added space, so the image replaces
        // it and the title text stays visible.
        spanString2.setSpan(span, textString.length() - 1, textString.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spanString2;
    }

    /**
     * 保存自选设置首页入口
     */
    private void setRootSet(int rootSet) {
        // Writes the value as text into file slot 44; any exception is discarded, and callers read
        // the file back to find the real state.
        try {
            CYlsFileBase fileBase = new CYlsFileBase(44, true);
            String str = rootSet + "";
            fileBase.wrireString(str);
            fileBase.close();
        } catch (Exception e) {
        }
    }

    private int getDefaultShowRootType() {
        // Reads the text from file slot 44 and parses it; a negative value or any exception gives
        // 0, so only a stored "2" counts as home page.
        try {
            CYlsFileBase filebase = new CYlsFileBase(44, false);
            byte[] by = filebase.readBytes();
            filebase.close();
            int leng = 0;
            if (by != null) {
                leng = by.length;
            }
            String indexStr = new String(by);
            leng = indexStr.length();
            int defaultShowRootType = Pub.parseInt(indexStr);
            if (defaultShowRootType < 0) {
                return 0;
            }
            return defaultShowRootType;
        } catch (Exception e) {
            return 0;
        }
    }

}
