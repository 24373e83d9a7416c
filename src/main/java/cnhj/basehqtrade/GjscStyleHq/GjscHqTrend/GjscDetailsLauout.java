/*
 * Shows one stock's market data as a scrolling list whose rows depend on the page type: trade rows
 * of time, price and volume with up/down icons (1020, 1249), volume per price level (1024),
 * label:value text lines (1025), three-column validity rows (1284), or a selectable indicator menu
 * (1538, 1539). createReq picks the request action from the page type and setData fills its
 * fields. getData parses each answer by action into fields such as priceData, NewHqData/priceList
 * or Finace, then initData turns these into the parallel text and color arrays DwRect1 and
 * DwString, from which doDealAfterGetData builds the ListViewItem rows. StartPos, ReqCount and
 * nShowInfoCount are shared by the scroll and key handlers and the request builder to page through
 * trade rows. Errors for some requests are shown as a single full-width row.
 */
package cnhj.basehqtrade.GjscStyleHq.GjscHqTrend;

import android.app.Activity;
import android.graphics.Color;
import android.util.Base64;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.canvas.Graphics;
import cn.zalravel.tool.widget.tztRelativeLayout;

import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.LonNow2013Data;
import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.StockStruct;

import com.zalravel.android.simple.base.DragListAdapter;
import com.zalravel.android.simple.base.DragListView;
import com.zalravel.android.simple.base.FormBase;
import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.ListViewItem;
import com.zalravel.android.simple.struct.actionstruct.TztAction41094_GetHKRights;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.operatstruct.TztStockType;
import com.zalravel.android.simple.struct.tztButtonClickStruct;
import com.zalravel.android.simple.ui.TechCanvas;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and replaces inherited state directly, such as pageData, record, mList, m_ListView,
 * mDragAdapter and m_bHaveSending.
 */
public class GjscDetailsLauout extends LayoutBase {
    /**
     * Display text indexed [column][row]: on the trade pages column 0 is time, 1 price and 2
     * volume; on page 1024 column 0 is price and 1 volume. A 1x1 array holds an error message to
     * show as one row.
     */
    private String[][] DwRect1 = new String[3][]; // 用于填充item
    /**
     * Parallel to DwRect1 and holding colors per [column][row]; on the trade pages column 2
     * instead holds the index into ImageUpDown[0] that picks each row's icon.
     */
    private int[][] DwString = new int[3][]; // 用于填充item
    /**
     * Volume per price level from an action 35 answer, already divided by 100; entries below zero
     * are left out of the display.
     */
    private long [] NewHqData;//分价成交量
    /**
     * Raw prices, parallel to NewHqData and formatted with m_nPointSize decimals.
     */
    private int[] priceList;//分价价格
    /**
     * Row count of the last parsed answer, and also the step StartPos moves by when the list is
     * scrolled past either end; starts at 50, the MaxCount that setLonTran sends.
     */
    private int ReqCount = 50;
    /**
     * Text answer for page 1025 with lines separated by CRLF; after getStockInfo it is not empty,
     * because it falls back to the error text or a fixed message.
     */
    private String Finace;
    /**
     * Taken from the merged list size in doDealAfterGetData; stays -1 until the first rows are
     * built.
     */
    private int nShowInfoCount = -1;//上次显示的个数,以便计算是否到了底部
    /**
     * Offset of the first trade row to request, sent by setLonTran; moved by ReqCount when paging,
     * clamped at 0, and reset by ClearData.
     */
    private int StartPos;
    /**
     * Filled only from answers whose AccountIndex is positive; its stock data feeds the volume
     * formatting in initData.
     */
    LonNow2013Data m_pTztLonNow2013Data = new LonNow2013Data();//索引数据处理
    /**
     * True only on page 1249 when the answer's Level field is "2".
     */
    private boolean level = false;
    private int m_nPointSize;     //报价小数位数
    /**
     * Reference price from the answer header; every price is colored by comparing it with this
     * value.
     */
    private int yesterPrice;
    /**
     * Column 3 holds the icon index; the whole array is rebuilt with ReqCount rows for each action
     * 44 answer that has trade records.
     */
    private int priceData[][];      //公用分时成交数据,列0：时间;1:最新，2:现手

    public String m_CurrStockCode = "";
    public int m_bLocalStockType;
    //上涨，下跌标志
    private int[][] ImageUpDown;
    /**
     * Indicator code shown as selected in the 1538/1539 menu; createReq replaces it with the last
     * saved choice when one exists.
     */
    String nTechCanvasSelect = "0" ;
    /**
     * Touch area that opens page 1250 from page 1020; taps are ignored while it is null.
     */
    private CRect ImageMMDLRect;
    private ImageView imgView;
    private String slevel;

    /*滑动*/
    private int firstVisibleItem = -1;
    /**
     * Snapshot taken at each scroll state change; currentSelItem is the first visible row before a
     * paging request, and after the rows are rebuilt the list is positioned one row below it.
     */
    private int visibleItemCount = -1;
    private int totalItemCount = -1;
    private int currentSelItem = -1;

    /**
     * When a 1538/1539 menu row is clicked, the chosen indicator is passed to this view if it is a
     * TechCanvas.
     */
    View defActionView;  //跳转界面的 View

    /**
     * The stock struct may be null, in which case the code stays empty and the market type stays 0
     * until an answer sets it.
     */
    public GjscDetailsLauout(Activity context, tztRelativeLayout.RootContainerCallBack back, int nPageType,CRect rect, StockStruct sTztStockStruct) {
        super(context, back, rect, nPageType, false);
        pageData.m_nPageType = nPageType;
        if(sTztStockStruct != null){
            m_CurrStockCode = sTztStockStruct.m_StockCode;
            m_bLocalStockType = sTztStockStruct.m_StockType;
        }
        // The three slots stay 0 until initData loads the icons while handling a trade answer.
        ImageUpDown = new int[2][];//用于填充item;
        ImageUpDown[0] = new int[3];
        setBackgroundColor(Color.TRANSPARENT);
        setTitle();
        slevel = "2";
    }
    @Override
    public boolean onKeyDown(int keyCode){
        return true;
    }
    @Override
    public boolean onKeyUp(int keyCode) {
        // Repaints only while no request is pending; initData clears m_bHaveSending when it
        // handles an answer.
        keyPressedStock(keyCode);
        if (!m_bHaveSending) {
            repaint();
        }
        return true;
    }
    public void dealTouchDown(int x,int y){
        // Only page 1020 reacts, and only when the HQ_Type setting is at least 1 and the point
        // lies inside ImageMMDLRect.
        if (pageData.m_nPageType == 1020) {
            if(Rc.cfg.HQ_Type >=1){
                if(ImageMMDLRect != null && ImageMMDLRect.PtInRect(x, y)){
                    ChangePage(1250,false);
                }
            }
        }
    }

    /**
     * 当标题右侧按钮点击时响应
     */
    @Override
    public void onbtnClicked(tztButtonClickStruct btnInfo) {
        switch (btnInfo.m_nAcrion) {
            // Actions 1002 and 1021 are themselves the page types to open.
            case 1002:
            case 1021:
                ChangePage(btnInfo.m_nAcrion,false);
                break;
            // Title buttons 1100 and 1101 reuse the D-pad up and down paths, so they also repaint.
            case 1100:
                onKeyUp(KeyEvent.KEYCODE_DPAD_UP);
                break;
            case 1101:
                onKeyUp(KeyEvent.KEYCODE_DPAD_DOWN);
                break;
            default:
                super.onbtnClicked(btnInfo);
        }
    }
    @Override
    public void dealListViewScrollStateChanged(AbsListView view,int scrollState) {
        // Scroll paging is handled only on the trade page 1020; other pages ignore scroll state
        // changes.
        if(pageData.m_nPageType == 1020){
            int last = view.getLastVisiblePosition();
            firstVisibleItem = view.getFirstVisiblePosition();
            visibleItemCount = view.getChildCount();
            totalItemCount = view.getCount();
            // The bottom counts as reached when the last visible row is the last built row, the
            // viewport covers the end, and the server's MaxCount exceeds what is shown. Example:
            // MaxCount 120, 50 rows shown, StartPos 0, ReqCount 50: StartPos becomes 50 and the
            // next rows are requested.
            if((last == (nShowInfoCount -1))&&(firstVisibleItem+visibleItemCount>=totalItemCount)
                    &&(pageData.m_nMaxCount > nShowInfoCount)){//滚动到底部
                if(pageData.m_nMaxCount >StartPos&&(pageData.m_nMaxCount != nShowInfoCount)){
                    int index = ReqCount;
                    currentSelItem = view.getFirstVisiblePosition();
                    StartPos += index;
                    createReq(true);
                }else{
                    // Reached when StartPos has already got to MaxCount or every row is already
                    // shown, so no request is sent.
                    showErrorMessage("最后一页", 0);
                }
            }else if((view.getFirstVisiblePosition() == 0) && (firstVisibleItem == 0)){  // 第一行数据
                if(StartPos == 0){
                    showErrorMessage("第一页", 0);
                }else {
                    int index = ReqCount;
                    currentSelItem = view.getFirstVisiblePosition();
                    StartPos -= index;
                    if(StartPos <0)
                        StartPos =0;
                    createReq(true);
                }
            }
        }
    }

    @Override
    public void dealListViewClick(ListViewItem sTztListViewItem){
        // Menu clicks close the popup and pass the row's code, parsed as an int, to the indicator
        // view.
        if(pageData.m_nPageType == 1538 || pageData.m_nPageType == 1539){
            record.ClosePopupWindow();
            if(defActionView instanceof TechCanvas){
                ((TechCanvas)defActionView).setIndicateCircleFormPopWindow(Pub.parseInt(sTztListViewItem.nDispType));
            }
        }
    }

    @Override
    public void doDealAfterGetData(Req recvReq) {
        int nActionType = recvReq.action;
        // The list object that was current on entry is kept: it is cleared here and refilled from
        // the new rows at the end, so only its contents change.
        List<ListViewItem> mListOld = mList;
        mList = new ArrayList<ListViewItem> ();
        if(  pageData.m_nPageType == 1020 || pageData.m_nPageType == 1249 ){
            if(pageData.m_nPageType == 1020 || pageData.m_nPageType == 1249){
                if(mList != null)
                    mList.clear();

                if(mListOld != null)
                    mListOld.clear();
            }
            // Three equal columns, each 15 dp narrower than a third of the body width.
            int col1_width = this.GetBodyWidth()/3 - record.Dip2Pix(15);
            // With no column data yet, returns before building rows or notifying the list view.
            if(DwRect1[0] == null){
                return;
            }
            // A 1x1 DwRect1 comes from SetReqErrorMsg; the message then spans the full width in
            // the main font.
            if (DwRect1.length == 1 && DwRect1[0].length == 1) {
                int nListItemWidth = GetBodyWidth();
                ListViewItem sTztListViewItem = new ListViewItem();
                sTztListViewItem.text3 = DwRect1[0][0];
                sTztListViewItem.text4 = "";
                sTztListViewItem.text5 = "";
                sTztListViewItem.color3 = -1;
                sTztListViewItem.color4 = -1;
                sTztListViewItem.color5 = -1;
                sTztListViewItem.nWidth3 = nListItemWidth;
                sTztListViewItem.nWidth4 = 0;
                sTztListViewItem.nWidth5 = 0;
                sTztListViewItem.sFontSize = record.m_nMainFont;
                sTztListViewItem.nHeight = record.getLineHeight();
                mList.add(sTztListViewItem);
            } else {
                // One row per entry of column 0; the other columns and DwString rows must be at
                // least as long, which initData and ClearData keep by giving all of them the same
                // length.
                for(int i=0;i<DwRect1[0].length;i++){
                    ListViewItem sTztListViewItem = new ListViewItem();
                    sTztListViewItem.text3 = DwRect1[0][i];
                    sTztListViewItem.text4 = DwRect1[1][i];
                    sTztListViewItem.text5 = DwRect1[2][i];
                    sTztListViewItem.color3 = DwString[0][i];
                    sTztListViewItem.color4 = DwString[1][i];
                    sTztListViewItem.color5 = -22016;
                    sTztListViewItem.nWidth3 = col1_width;
                    sTztListViewItem.nWidth4 = col1_width;
                    sTztListViewItem.nWidth5 = col1_width;
                    // For answer flags 0, 1 and 2, getLonTran2013 stores 0, 2 and 1, which pick
                    // the none, up and down icons here.
                    sTztListViewItem.imagersid = ImageUpDown[0][DwString[2][i]];
                    sTztListViewItem.sFontSize = record.m_nHqFont;
                    mList.add(sTztListViewItem);
                }
            }
        }else if(pageData.m_nPageType == 1024){
            if(mList != null)
                mList.clear();
            if(mListOld != null)
                mListOld.clear();

            // Price takes half the width less 15 px; the middle column, left empty, and the volume
            // column take a quarter each.
            int col1_width = GetBodyWidth()/2 - 15;
            int col2_width = GetBodyWidth()/4;
            if(DwRect1[0] == null){
                return;
            }
            if (DwRect1.length == 1 && DwRect1[0].length == 1) {
                int nListItemWidth = GetBodyWidth();
                ListViewItem sTztListViewItem = new ListViewItem();
                sTztListViewItem.text3 = DwRect1[0][0];
                sTztListViewItem.text4 = "";
                sTztListViewItem.text5 = "";
                sTztListViewItem.color3 = -1;
                sTztListViewItem.color4 = -1;
                sTztListViewItem.color5 = -1;
                sTztListViewItem.nWidth3 = nListItemWidth;
                sTztListViewItem.nWidth4 = 0;
                sTztListViewItem.nWidth5 = 0;
                sTztListViewItem.imagersid = -1;
                sTztListViewItem.sFontSize = record.m_nMainFont;
                sTztListViewItem.nHeight = record.getLineHeight();
                mList.add(sTztListViewItem);
            } else {
                // Rows come out in the order initData stored them, which is the reverse of the
                // answer's order.
                for(int i=0;i<DwRect1[0].length;i++){
                    ListViewItem sTztListViewItem = new ListViewItem();
                    sTztListViewItem.text3 = DwRect1[0][i];
                    sTztListViewItem.text4 = "";
                    sTztListViewItem.text5 = DwRect1[1][i];
                    sTztListViewItem.color3 = DwString[0][i];
                    sTztListViewItem.color4 = 0;
                    sTztListViewItem.color5 = DwString[1][i];
                    sTztListViewItem.nWidth3 = col1_width;
                    sTztListViewItem.nWidth4 = col2_width;
                    sTztListViewItem.nWidth5 = col2_width;
                    sTztListViewItem.imagersid = -1;
                    sTztListViewItem.sFontSize = record.m_nHqFont;
                    mList.add(sTztListViewItem);
                }
            }

        }else if(pageData.m_nPageType == 1025){
            if(mList != null)
                mList.clear();
            if(mListOld != null)
                mListOld.clear();
            if(Finace != null){
                // Each CRLF-separated line becomes one row.
                String[] values = Finace.split("\r\n");
                int col_width = GetBodyWidth()/2;
                // split drops trailing empty strings, so an answer made only of CRLF pairs gives
                // no lines and the fallback message is shown instead.
                if(values.length <= 0){
                    values = new String[]{"暂无财务数据"};
                }
                for(int i=0;i<values.length;i++){
                    ListViewItem sTztListViewItem = new ListViewItem();
                    String strLine = values[i];
                    int nIndex = strLine.indexOf(":");
                    // Splits at the first colon only when it is not the first character: "PE:12.5"
                    // gives label "PE" and value "12.5", while ":x" or a line without a colon
                    // fills the full width.
                    if (nIndex > 0) {
                        sTztListViewItem.text1 = values[i].substring(0, nIndex);
                        sTztListViewItem.text2 = values[i].substring(nIndex + 1, values[i].length());
                        sTztListViewItem.color1 = Pub.fontColor;
                        sTztListViewItem.color2 = Pub.fontColor;
                        sTztListViewItem.nWidth1 = col_width;
                        sTztListViewItem.nWidth2 = col_width;
                        sTztListViewItem.sFontSize = record.m_nHqFont;
                    } else {
                        sTztListViewItem.text1 = values[i];
                        sTztListViewItem.text2 = "";
                        sTztListViewItem.color1 = Pub.fontColor;
                        sTztListViewItem.color2 = Pub.fontColor;
                        sTztListViewItem.nWidth1 = this.GetBodyWidth();
                        sTztListViewItem.nWidth2 = 0;
                        sTztListViewItem.sFontSize = record.m_nMainFont;
                        sTztListViewItem.nHeight = record.getLineHeight();
                    }
                    mList.add(sTztListViewItem);
                }
            }

        } else if ((pageData.m_nPageType == 1538) || (pageData.m_nPageType ==  1539)){
            // Without menu entries in m_pDwRect nothing is rebuilt and the view is not refreshed.
            if(pageData.m_pDwRect == null){
                return ;
            }
            if(mList != null)
                mList.clear();
            if(mListOld != null)
                mListOld.clear();

            int listViewItemHeight = 0;
            Graphics pDc = new Graphics();
            pDc.SetTextSize(record.getHqFont());
            // Each menu row is twice the font height and spans the body width less the padding on
            // both sides.
            listViewItemHeight = getFontHeight() * 2;
            int nListItemWidth = GetBodyWidth() - 2*m_nBorderPadding;
            int nPageType = 0;
            for(int i =0; i< pageData.m_pDwRect.length; i++){
                ListViewItem sTztListViewItem = new ListViewItem();
                sTztListViewItem.text1 = pageData.m_pDwRect[i][0];
                sTztListViewItem.color1 = Pub.fontColor;
                sTztListViewItem.text1bgcolor = Pub.getDrawabelID(getContext(), "tzt_gjscdetail_techcircle_bgcolor");
                sTztListViewItem.nWidth1 = nListItemWidth;
                sTztListViewItem.nHeight = listViewItemHeight;
                sTztListViewItem.sFontSize = record.m_nHqFont;
                nPageType = pageData.m_nPageType;
                sTztListViewItem.nActionType = "" + nPageType;
                // Column 1 of each entry is its code, handed back through nDispType when the row
                // is clicked.
                sTztListViewItem.nDispType = pageData.m_pDwRect[i][1];
                // A row gets the selected background when its code equals the last chosen
                // indicator, or one of four record settings offset by 10000, 10100, 10200 or
                // 10300.
                if(pageData.m_pDwRect[i][1].equals(nTechCanvasSelect))
                    sTztListViewItem.imagersid = Pub.getDrawabelID(getContext(), "tzt_techmenuselectedbg");
                else if(pageData.m_pDwRect[i][1].equals("" + (record.m_nKlineFuquan + 10000)))
                    sTztListViewItem.imagersid = Pub.getDrawabelID(getContext(), "tzt_techmenuselectedbg");
                else if(pageData.m_pDwRect[i][1].equals("" + (record.m_nKlineCaoPan + 10100)))
                    sTztListViewItem.imagersid = Pub.getDrawabelID(getContext(), "tzt_techmenuselectedbg");
                else if(pageData.m_pDwRect[i][1].equals("" + (record.m_nKlineShowJunXian + 10200)))
                    sTztListViewItem.imagersid = Pub.getDrawabelID(getContext(), "tzt_techmenuselectedbg");
                else if(pageData.m_pDwRect[i][1].equals("" + (record.m_bZFXFYunChouWeiWou + 10300)))
                    sTztListViewItem.imagersid = Pub.getDrawabelID(getContext(), "tzt_techmenuselectedbg");

                mList.add(sTztListViewItem);
            }
        } else if(pageData.m_nPageType == 1284){
            // Rows of three columns: column 0, a value that is reformatted on every row except the
            // first, and column 2.
            int col_width = GetBodyWidth()/3;
            for(int i =0; pageData.m_pDwRect != null && i< pageData.m_pDwRect.length; i++){
                ListViewItem sTztListViewItem = new ListViewItem();
                sTztListViewItem.text1 = pageData.m_pDwRect[i][0];

                // On the first row column 1 is shown as is; on later rows a non-empty value such
                // as "abcdefgh" becomes "至abcd-ef-gh", which needs at least six characters for
                // substring to succeed.
                if(i == 0)
                    sTztListViewItem.text2 = pageData.m_pDwRect[i][1];
                else{
                    String strValue = "";
                    if(pageData.m_pDwRect[i][1].length() > 0)
                        strValue = "至"+pageData.m_pDwRect[i][1].substring(0, 4)+"-"+pageData.m_pDwRect[i][1].substring(4, 6)+"-"+pageData.m_pDwRect[i][1].substring(6);
                    sTztListViewItem.text2 = strValue;
                }
                sTztListViewItem.text3 = pageData.m_pDwRect[i][2];


                sTztListViewItem.color1 = Pub.fontColor;
                sTztListViewItem.color2 = Pub.fontColor;
                sTztListViewItem.color3 = Pub.fontColor;
                // The first column borrows 20 px from the third, so the three widths still add up
                // to three thirds.
                sTztListViewItem.nWidth1 = col_width + 20;
                sTztListViewItem.nWidth2 = col_width;
                sTztListViewItem.nWidth3 = col_width - 20;
                sTztListViewItem.sFontSize = record.m_nHqFont;
                mList.add(sTztListViewItem);
            }
        }
        // Moves the new rows into the kept list object and records their count for the bottom
        // check in the scroll handler.
        if(mList != null && mListOld != null){
            mListOld.addAll(mList);
            mList = mListOld;
            nShowInfoCount = mList.size();
        }
        notifyListViewDataSetChanged();
        // Restores the position that was saved before a paging request, one row below it.
        if(currentSelItem >=0){
            m_ListView.setSelection(currentSelItem + 1);
        }
        RefreshLayout();
    }

    public void setDefActionView(View view){
        defActionView = view;
    }
    @Override
    public void onInit() {
        try {
            // Drops the header row and list left over from an earlier init.
            this.removeAllViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mList = new ArrayList<ListViewItem> ();
        if(mList != null){
            // The adapter is given the list object that doDealAfterGetData later refills in place.
            m_ListView = new DragListView(getContext(),this,true);
            m_ListView.setHandler(handler);
            mDragAdapter = new DragListAdapter(getContext(), m_ListView, mList,pageData.m_nPageType);
            m_ListView.setAdapter(mDragAdapter);
            m_ListView.setVerticalFadingEdgeEnabled(false);


            //初始化Title
            if (pageData.m_nPageType == 1020) {
                OnInitDetailTitleView();
            } else if (pageData.m_nPageType == 1024) {
                OnInitMinPriceTitleView();
            }

            addView(m_ListView);
        }
    }
    @Override
    public void initData() {
        // Clears the pending flag set by createReq, so key-up repaints resume.
        m_bHaveSending = false;
        if(pageData.m_nPageType == 1020 || pageData.m_nPageType == 1249 ){
            // priceData is built only by getLonTran2013; without it there is nothing to convert.
            if(priceData == null){
                return ;
            }
            if(ReqCount <= 0)
                return;
            // On this page ReqCount equals priceData.length, because getLonTran2013 sets both from
            // the same Grid.
            DwRect1 = new String[3][ReqCount];//用于填充item
            DwString = new int[3][ReqCount];//用于填充item
            for(int i=0;i<ReqCount;i++){
                DwRect1[0][i] = MinToTime(priceData[i][0]);//time
                DwString[0][i] = Pub.fontColor;
                DwRect1[1][i] = Pub.ToFloatString(priceData[i][1],false,true,m_nPointSize,m_bLocalStockType);
                DwString[1][i] = Pub.GetUpDownColor(priceData[i][1], yesterPrice);//颜色
                // Volume is formatted by record from the raw value, the extra stock data of
                // m_pTztLonNow2013Data and the market type.
                DwRect1[2][i] = "" + record.ToDetailXianShou(m_pTztLonNow2013Data.getStockData(), priceData[i][2],m_bLocalStockType);
                DwString[2][i] = priceData[i][3];
            }
            // Icons are looked up by drawable name; if a lookup throws, the remaining slots keep
            // their previous ids.
            try
            {
                ImageUpDown[0][0] = Pub.getDrawabelID(getContext(), "tzt_detailnone");
                ImageUpDown[0][1] = Pub.getDrawabelID(getContext(), "tzt_detaildown");
                ImageUpDown[0][2] = Pub.getDrawabelID(getContext(), "tzt_detailup");
            }
            catch (Exception e) {
            }
        }else if(pageData.m_nPageType == 1024){
            // Without price data nothing is converted and the title step below is skipped too.
            if(NewHqData != null && ReqCount > 0){
                int index = 0;
                for(int i=0;i<ReqCount;i++)
                {
                    // First pass counts the levels to keep, so the arrays can be sized exactly.
                    if(NewHqData[i] >=0)
                        index ++;
                }
                // DwRect1[2] stays null here; the 1024 branch of doDealAfterGetData reads only
                // columns 0 and 1.
                DwRect1 = new String[3][];//用于填充item
                DwRect1[0] = new String[index];//用于填充item
                DwRect1[1] = new String[index];//用于填充item
                DwString[0] = new int[index];//用于填充item
                DwString[1] = new int[index];//用于填充item
                index = 0;
                for(int i=0;i<ReqCount;i++){
                    //填充价格列表
                    long data = priceList[i];
                    if(NewHqData[i] >=0){
                        //报价
                        DwRect1[0][DwRect1[0].length - index - 1] = Pub.ToFloatString(data,false,true,m_nPointSize,m_bLocalStockType);
                        //设置数据颜色
                        DwString[0][DwRect1[0].length - index - 1] = Pub.GetUpDownColor(data, yesterPrice);
                        DwRect1[1][DwRect1[0].length - index - 1] = NewHqData[i]+"";
                        DwString[1][DwRect1[0].length - index - 1] = -22016;
                        index++;
                    }
                }
            } else {
                return;
            }
        } else if ((pageData.m_nPageType == 1538) || (pageData.m_nPageType ==  1539)){
            try {
                // Menu pages need no network answer: a local request for action 1538 goes straight
                // to dealAfterGetData, and a failure is only logged.
                dealAfterGetData(new Req(1538,Req.HQ,this));
            } catch (Exception e) {
                TztLog.e("error", TztLog.getStackTraceString(e));
            }
        }
        // The title is refreshed only when record allows it for this page type and the current
        // request.
        if (record.IsCanSetTitle(pageData.m_nPageType,m_pReq)) {
            setTitle();
        }
    }

    /**
     * Parses an action 44 answer into the paging total, market type, stock name, reference price,
     * decimal places and priceData; every path returns true, and parse errors propagate to the
     * caller.
     */
    private boolean getLonTran2013(Req e)  throws Exception{
        byte[] buff;
        int nDataLen = 0;
        int nIndex = 0;

        pageData.m_nMaxCount = e.Ans.GetInt("MaxCount");
        int sendStockType = e.Ans.GetInt("stocktype");
        int NewMarketNo = e.Ans.GetInt("NewMarketNo");
        // A positive NewMarketNo overrides the answer's stocktype as the market type used for
        // formatting.
        if(NewMarketNo > 0){
            m_bLocalStockType = NewMarketNo;
        }else{
            m_bLocalStockType = sendStockType;
        }

        int tranType = e.Ans.GetInt("AccountIndex");
        // A positive AccountIndex means the answer also carries data for m_pTztLonNow2013Data,
        // matching the AccountIndex 2 that setLonTran sends.
        if(tranType > 0)
            m_pTztLonNow2013Data.getLonNow2013(e, m_bLocalStockType);

        buff = e.Ans.GetBytes("BinData");
        nDataLen = buff == null?-1:buff.length;
        // Without BinData there is no header and no grid to read; fields from earlier answers are
        // kept.
        if(nDataLen < 0)
            return true;

        // BinData starts with the stock name up to the position returned by byteSplit; the index
        // then moves one byte past that position.
        int ulen = Req.byteSplit(buff,nIndex);
        String stockName = new String(buff, nIndex, ulen - nIndex).trim();
        nIndex +=ulen;
        nIndex++;

        if(!Pub.IsStringEmpty(stockName)){
            FormBase.m_StockName = stockName;
        }

        // The next segment is Base64: 4 bytes of reference price followed by 1 byte of decimal
        // places.
        ulen = Req.byteSplit(buff,nIndex);
        byte[] decode = Base64.decode(buff, nIndex, ulen-nIndex, Base64.DEFAULT);
        int nLen = 0;
        yesterPrice = e.getInt(decode, nLen, 4);
        nLen += 4;
        m_nPointSize = e.getInt(decode, nLen, 1);

        // Grid is Base64 holding records of 11 bytes: 2 bytes time, 4 bytes price, 4 bytes volume,
        // 1 byte flag.
        buff = e.Ans.GetBytes("Grid");
        if(buff != null){
            buff = Base64.decode(buff, Base64.DEFAULT);
        }
        nDataLen = buff == null?-1:buff.length;
        if(nDataLen < 0)
            return true;

        // An empty grid or one of 100000 bytes or more leaves priceData and ReqCount as they were.
        // Example: 560 bytes give 50 rows and the last 10 bytes are ignored.
        if(nDataLen > 0 && nDataLen < 100000){
            ReqCount = nDataLen / 11;

            if(ReqCount > 0){
                priceData = new int[ReqCount][];
                nIndex = 0;
                for(int i=0;i<ReqCount;i++)
                {
                    priceData[i] = new int[4];
                    //取时间
                    int time = e.getTimeNum(buff, nIndex);
                    nIndex += 2;
                    priceData[i][0] = time;
                    //取最新
                    int lonAdd = e.getInt(buff, nIndex, 4);
                    nIndex += 4;
                    priceData[i][1] = lonAdd;
                    //取现手
                    int priceSell = e.getInt(buff, nIndex, 4);
                    nIndex += 4;
                    priceData[i][2] = priceSell;
                    //填充颜色
                    int buySell = e.getInt(buff, nIndex, 1);
                    // Maps flags 0, 1 and 2 to 0, 2 and 1, the slots of the none, up and down
                    // icons in ImageUpDown[0].
                    priceData[i][3] = (buySell*2)%3;
                    nIndex += 1;
                }
            }

            String slevelTemp = e.Ans.GetString("Level");
            // On page 1249, when HQ_Type is at least 1, an answer whose Level is not "2" also
            // removes imgView if it was added.
            if(Rc.cfg.HQ_Type >=1){
                if(pageData.m_nPageType == 1249){
                    level = slevelTemp != null && slevelTemp.equals("2");
                    if(!level){
                        if(imgView != null)
                            removeView(imgView);
                    }
                }
            }
        }
        return true;
    }

    /**
     * Parses an action 35 answer: the same name and header segments as getLonTran2013, then pairs
     * of price and volume.
     */
    private boolean getLonPrice2013(Req e)  throws Exception{
        byte[] buff;
        int nDataLen = 0;
        int nIndex = 0;

        int sendStockType = e.Ans.GetInt("stocktype");
        buff = e.Ans.GetBytes("BinData");
        nDataLen = buff == null?-1:buff.length;
        if(nDataLen < 0)
            return true;

        int ulen = Req.byteSplit(buff,nIndex);
        String stockName = new String(buff, nIndex, ulen - nIndex).trim();
        nIndex +=ulen;
        nIndex++;

        if(!Pub.IsStringEmpty(stockName)){
            FormBase.m_StockName = stockName;
        }

        ulen = Req.byteSplit(buff,nIndex);
        byte[] decode = Base64.decode(buff, nIndex, ulen-nIndex, Base64.DEFAULT);
        int nLen = 0;
        yesterPrice = e.getInt(decode, nLen, 4);
        nLen += 4;
        m_nPointSize = e.getInt(decode, nLen, 1);

        buff = e.Ans.GetBytes("Grid");
        if(buff != null){
            buff = Base64.decode(buff, Base64.DEFAULT);
        }
        nDataLen = buff == null?-1:buff.length;
        if(nDataLen < 0)
            return true;

        if(nDataLen > 0){
            // Each record is 8 bytes, 4 bytes price then 4 bytes volume; an 80-byte grid gives 10
            // levels.
            ReqCount = nDataLen / 8;
            if(ReqCount > 0){
                NewHqData = new long[ReqCount];
                priceList = new int[ReqCount];
                nIndex = 0;
                for(int i=0;i<ReqCount;i++)
                {
                    //取价格
                    int lonAdd = e.getInt(buff, nIndex, 4) ;
                    nIndex += 4;
                    priceList[i] = lonAdd;
                    //取成交量
                    long priceSell = e.getInt(buff, nIndex,4) / 100;
                    nIndex += 4;
                    NewHqData[i] = priceSell;
                }
            }

            // Market type and extra data are only updated when the grid has records.
            int NewMarketNo = e.Ans.GetInt("NewMarketNo");
            if(NewMarketNo > 0){
                m_bLocalStockType = NewMarketNo;
            }else{
                m_bLocalStockType = sendStockType;
            }

            int tranType = e.Ans.GetInt("AccountIndex");
            if(tranType > 0)
                m_pTztLonNow2013Data.getLonNow2013(e, m_bLocalStockType);
        }
        return true;
    }

    /**
     * Reads the text answer for page 1025; here BinData is a plain string holding the stock name.
     */
    private boolean getStockInfo(Req e)  throws Exception{

        e.Ans.GetInt("stocktype");

        String binData = e.Ans.GetString("BinData");
        if(!Pub.IsStringEmpty(binData)){
            FormBase.m_StockName = binData;
        }
        Finace = e.Ans.GetString("Grid");
        // Falls back first to the request's error message, then to a fixed text, so the 1025 page
        // always has something to show.
        if(Pub.IsStringEmpty(Finace)){
            Finace = e.errorMsg;
        }
        if(Pub.IsStringEmpty(Finace)){
            Finace = "暂无财务数据";
        }

        e.Ans.GetInt("NewMarketNo");
        return true;
    }

    @Override
    public byte[] setData(Req r) throws Exception {
        // Fills the outgoing request for the current page type; each branch returns null, and page
        // types without a branch add nothing.
        switch (pageData.m_nPageType) {
            case 1020:
            case 1249:
                return setLonTran(r);
            case 1024:
                return setLonPrice(r);
            case 1025:
                return setStockInfo(r);
            case 1284:
                return setQueryPeriodOfValidity(r);
            default:
                break;
        }
        return null;
    }

    /**
     * Adds only the function fields; no paging or stock code is sent for this query.
     */
    private byte[] setQueryPeriodOfValidity(Req r) {
        try {
            r.addFunction();
        } catch (Exception e) {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
        return null;
    }
    @Override
    public void SetReqErrorMsg(String strError, int nMsgType, Req pReq) {
        // Errors from action 44 or on pages 1249 and 1024 are shown inside the list; all others go
        // to the base handling.
        if (pReq.action == 44 || pageData.m_nPageType == 1249
                || pageData.m_nPageType == 1024) {
            if(m_bHaveSending)
                sendData(false,true, 100);
            // Message type -1 stops here without changing the rows.
            if(nMsgType == -1)
                return ;
            // Replaces all rows with the error text as a 1x1 array, which doDealAfterGetData draws
            // as one full-width row.
            DwRect1 = new String[1][1];//用于填充item
            DwRect1[0][0] = pReq.errorMsg;
            try {
                // An error answer may still carry AccountIndex data, which is parsed as it would
                // be for a normal answer.
                switch (pReq.action) {
                    case 44:
                        int accountIndex = pReq.Ans.GetInt("AccountIndex");
                        if(accountIndex > 0){
                            m_pTztLonNow2013Data.getLonNow2013(pReq, m_bLocalStockType);
                        }
                        break;
                    case 35:
                        int accountIndex02 = pReq.Ans.GetInt("AccountIndex");
                        if(accountIndex02 > 0){
                            m_pTztLonNow2013Data.getLonNow2013(pReq, m_bLocalStockType);
                        }
                        break;
                }
            } catch (Exception e) {
                TztLog.e("解析错误", TztLog.getStackTraceString(e));
            }
            try {
                dealAfterGetData(pReq);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            super.SetReqErrorMsg(strError, nMsgType, pReq);
        }
    }
    @Override
    public synchronized void getData(Req recvReq) throws Exception {
        if (recvReq == null) {
            return;
        }

        switch (recvReq.action) {
            case 44:
                getLonTran2013(recvReq);
                break;
            case 35:
                getLonPrice2013(recvReq);
                break;
            case 37:
                getStockInfo(recvReq);
                break;
            case 10125:
                getQueryPeriodOfValidity(recvReq);
                break;
        }
        // Runs for every action, unknown ones included, so the display arrays are rebuilt from
        // whatever fields are current.
        initData();
        dealAfterGetData(recvReq);
    }

    /**
     * Splits Grid only to count its lines, then passes the text and that count to parseDealInfo to
     * fill the rows the 1284 branch reads.
     */
    private void getQueryPeriodOfValidity(Req e) throws Exception {
        String Grid = e.Ans.GetString("Grid");
        String[] asVector = Grid.split("\r\n");
        pageData.m_pDwRect = Req.parseDealInfo(Grid, asVector.length);
    }

    /**
     * Asks for 50 trade rows from StartPos, a level string taken from the current rights type, and
     * AccountIndex 2 for extra stock data.
     */
    private byte[] setLonTran(Req r) throws Exception {
        try {
            r.addFunction();
            r.SetString("StartPos", "" + StartPos);
            r.SetString("MaxCount", "50");
            r.SetString("StockCode", m_CurrStockCode);
            r.SetString("Level", Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.getLevelStr(TztAction41094_GetHKRights.getIns().getRightsType()));
            r.SetString("AccountIndex", "2");
            r.SetString("NewMarketNo", m_bLocalStockType + "");
        } catch (Exception e) {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
        return null;
    }

    /**
     * Asks for up to 1000 price levels from offset 0; this page is never paged.
     */
    private byte[] setLonPrice(Req r) throws Exception {
        try {
            r.addFunction();
            r.SetString("StartPos", "0");
            r.SetString("MaxCount", "1000");
            r.SetString("StockCode", m_CurrStockCode);
            r.SetString("AccountIndex", "2");
            r.SetString("NewMarketNo", m_bLocalStockType + "");
        } catch (Exception e) {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
        return null;
    }

    /**
     * Asks for the text info from offset 0 with a limit of 200.
     */
    private byte[] setStockInfo(Req r) throws Exception {
        try {
            r.addFunction();
            r.SetString("StartPos", "0");
            r.SetString("MaxCount", "200");
            r.SetString("StockCode", m_CurrStockCode);
            r.SetString("NewMarketNo", m_bLocalStockType + "");
        } catch (Exception e) {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
        return null;
    }

    @Override
    public void setTitle() {
        setSelfTitle();
    }
    @Override
    public void createReq(boolean isBackGround) {
        if(m_ListView == null)
            onInit();
        m_bHaveSending = true;
        Req r = null;
        switch (pageData.m_nPageType) {
            case 1020:
            case 1249:
                r = new Req(44, Req.HQ, this);
                break;
            case 1024:
                r = new Req(35, Req.HQ, this);
                break;
            case 1025:
                r = new Req(37, Req.HQ, this);
                break;
            case 1284:
                r = new Req(10125, Req.HQ, this);
                break;
            case 1539:
                // 读取上次选中的指标
                String nTechLast = TztDealPassParam.GetParam("PARAM_MENU_PAGETYPE",true);
                if(!Pub.IsStringEmpty(nTechLast))
                    nTechCanvasSelect = nTechLast;
                setPadding(m_nBorderPadding, m_nBorderPadding, m_nBorderPadding,m_nBorderPadding);
                // Menu entries come from the techindicate configuration value split into rows; no
                // Req is sent here, createReqWithoutLink is called instead.
                pageData.m_pDwRect = Pub.SplitStr2Array(Rc.getMapValue().get("techindicate", 8));
                createReqWithoutLink();
                return;
            default:
                break;
        }
        // Page types without an action send nothing; isBackGround becomes the request's IsBg flag.
        if (r != null) {
            r.IsBg = isBackGround;
            r.sendData();
        }
    }
    @Override
    public void createBackReq(boolean isBackGround) {
        super.createBackReq(isBackGround);
        createReq(isBackGround);
    }
    @Override
    public void RefreshTradeStockInfo() {
        // Clears the rows and the paging offset before asking again, so the next answer starts at
        // offset 0.
        ClearData();
        createReq(true);
    }
    /**
     * Empties the display arrays, Finace and StartPos, then rebuilds the list at once through
     * doDealAfterGetData with a request of the page's action, or 0 for other pages. With three
     * empty columns the trade and price pages get no rows, while page 1025 gets one empty row,
     * because splitting "" yields one empty string.
     */
    public void ClearData(){
        DwRect1 = new String[3][0];//用于填充item
        DwString = new int[3][0];//用于填充item
        Finace = "";
        StartPos = 0;
        int nActionType = 0;
        switch (pageData.m_nPageType) {
            case 1020:
            case 1249:
                nActionType = 44;
                break;
            case 1024:
                nActionType = 35;
                break;
            case 1025:
                nActionType = 37;
                break;
        }
        doDealAfterGetData(new Req(nActionType, Req.HQ, this));
    }
    public void keyPressedStock(int keyCode) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                BackPage();
                break;
            case 1100:
            case KeyEvent.KEYCODE_DPAD_UP:
                // Up and down cycle the page index and wrap: with 5 pages, Up from 0 gives 4 and
                // Down from 4 gives 0.
                pageData.m_nPageIndex--;
                if (pageData.m_nPageIndex < 0) {
                    pageData.m_nPageIndex = pageData.m_nPageCount - 1;
                }
                setTitle();
                break;
            case 1101:
            case KeyEvent.KEYCODE_DPAD_DOWN:
                pageData.m_nPageIndex++;
                if (pageData.m_nPageIndex >= pageData.m_nPageCount) {
                    pageData.m_nPageIndex = 0;
                }
                setTitle();
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                // Left and right page by the body height as the row count; right only pages when
                // ReqCount already equals GetBodyHeight(), as a left press sets it.
                if(StartPos >= ReqCount){
                    ReqCount = GetBodyHeight();
                    StartPos -= ReqCount;
                    if(StartPos <0)
                        StartPos =0;
                    createReq(true);
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if(ReqCount == GetBodyHeight()){
                    StartPos += ReqCount;
                    createReq(true);
                }
                break;
            case KeyEvent.KEYCODE_DPAD_CENTER:
                ChangePage(1600,false);
                break;
            default:
                break;
        }
    }
    /**
     * Formats a time number as HHMM up to 9999 and as HHMMSS above that: 930 gives "09:30" and
     * 93015 gives "09:30:15".
     */
    private String MinToTime(int time){
        String strHMS = null;
        String strH = Integer.toString(time / 100);
        String strM = Integer.toString(time % 100);
        String strS = null;
        if(time > 9999){
            strH = Integer.toString(time / 10000);
            strM = Integer.toString((time/100) % 100);
            strS = Integer.toString(time % 100);
        }
        String shour = "00";
        String smin = "00";
        String ssec = "00";
        // Pads each part to two digits with zeros taken from "00", so "9" becomes "09".
        if(strH.length() < 2){
            strH = shour.substring(0, 2 - strH.length()) + strH;
        }
        if(strM.length() < 2){
            strM = smin.substring(0, 2 - strM.length()) + strM;
        }
        if(strS != null){
            if(strS.length() < 2){
                strS = ssec.substring(0, 2 - strS.length()) + strS;
            }
        }
        strHMS = strH + ":" + strM;
        if(strS != null){
            strHMS += ":" + strS;
        }
        return strHMS;
    }
    /**
     * Adds the trade page header: three equal-weight labels sized like the row columns, with the
     * volume label chosen by whether the market is a Hong Kong or US type.
     */
    private void OnInitDetailTitleView()
    {
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);//横向排列
        linearLayout.setBackgroundColor(Pub.getColor(getContext(), "tzt_detail_title_bgcolor"));
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(GetBodyWidth(),record.getLineHeight() - record.Dip2Pix(8));
        linearLayout.setLayoutParams(layoutParam);
        int col_width = GetBodyWidth()/3 - record.Dip2Pix(15);
        //添加时间列
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(col_width,LinearLayout.LayoutParams.MATCH_PARENT);
        param.weight = 1;
        TextView viewLeft = new TextView(getContext());
        viewLeft.setLayoutParams(param);
        viewLeft.setText("时间");
        viewLeft.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        viewLeft.setTextColor(Pub.getColor(getContext(), "tzt_detail_title_color"));
        viewLeft.setPadding(record.Dip2Pix(2), 0, 0, 0);
        //添加最新列
        TextView viewCenter = new TextView(getContext());
        viewCenter.setLayoutParams(param);
        viewCenter.setText("最新");
        viewCenter.setGravity(Gravity.CENTER);
        viewCenter.setTextColor(Pub.getColor(getContext(), "tzt_detail_title_color"));

        //添加手数列
        TextView viewRight = new TextView(getContext());
        viewRight.setLayoutParams(param);
        if(TztStockType.IsHKStockType(m_bLocalStockType) || TztStockType.IsUSStockType(m_bLocalStockType)) {
            viewRight.setText("现量");
        } else {
            viewRight.setText("现手");
        }
        viewRight.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
        viewRight.setTextColor(Pub.getColor(getContext(), "tzt_detail_title_color"));
        linearLayout.addView(viewLeft);
        linearLayout.addView(viewCenter);
        linearLayout.addView(viewRight);

        //重置ListView的高度
        LinearLayout.LayoutParams pram = new LinearLayout.LayoutParams(GetBodyWidth(), GetBodyHeight() - record.Dip2Pix(20));
        m_ListView.setLayoutParams(pram);
        this.addView(linearLayout);
    }
    /**
     * Header for page 1024 with only price and quantity labels; the empty middle column of the
     * rows has no label.
     */
    private void OnInitMinPriceTitleView()
    {
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);//横向排列
        linearLayout.setBackgroundColor(Pub.getColor(getContext(), "tzt_detail_title_bgcolor"));
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(GetBodyWidth(),record.getLineHeight() - record.Dip2Pix(8));
        linearLayout.setLayoutParams(layoutParam);
        int col_width = GetBodyWidth()/3 - record.Dip2Pix(15);
        //添加价格列
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(col_width,LinearLayout.LayoutParams.MATCH_PARENT);
        param.weight = 1;
        TextView viewLeft = new TextView(getContext());
        viewLeft.setLayoutParams(param);
        viewLeft.setText("价格");
        viewLeft.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        viewLeft.setTextColor(Pub.getColor(getContext(), "tzt_detail_title_color"));
        viewLeft.setPadding(record.Dip2Pix(2), 0, 0, 0);

        //添加数量列
        TextView viewRight = new TextView(getContext());
        viewRight.setLayoutParams(param);
        viewRight.setText("数量");
        viewRight.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
        viewRight.setTextColor(Pub.getColor(getContext(), "tzt_detail_title_color"));
        linearLayout.addView(viewLeft);
        linearLayout.addView(viewRight);

        //重置ListView的高度
        LinearLayout.LayoutParams pram = new LinearLayout.LayoutParams(GetBodyWidth(), GetBodyHeight() - record.Dip2Pix(20));
        m_ListView.setLayoutParams(pram);
        this.addView(linearLayout);
    }

    /**
     * Left empty, so setTitle and the title refresh in initData change nothing on this layout.
     */
    public void setSelfTitle() {}
}
