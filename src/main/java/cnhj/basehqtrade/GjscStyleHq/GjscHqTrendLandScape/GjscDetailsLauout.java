/*
 * Builds a list-based side panel for a quote screen, with content chosen by pageData.m_nPageType.
 * Page 1016 shows the bid/ask ladder. Pages 1020 and 1249 show time, price and volume rows fetched
 * a window at a time. Page 1024 shows price and volume rows, and pages 1538/1539 pass a popup
 * choice to a chart canvas. For network pages, createReq sends a Req whose fields setData fills,
 * getData parses the binary answer into priceData or priceList/NewHqData, initData turns those
 * into the string columns DwRect1 with colours in DwString, and doDealAfterGetData turns them into
 * ListViewItem rows for the DragListAdapter. StartPos and ReqCount are shared by the scroll
 * paging, the D-pad keys and the request builder, and nothing is rebuilt while m_bGetDataRefresh
 * is false.
 */
package cnhj.basehqtrade.GjscStyleHq.GjscHqTrendLandScape;

import TztAjaxEngine.AjaxEngine;

import android.app.Activity;
import android.graphics.Color;
import android.util.Base64;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.canvas.Graphics;
import cn.zalravel.tool.widget.tztRelativeLayout;

import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.LonNow2013Data;
import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.StockData;
import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.StockStruct;

import com.zalravel.android.simple.base.DragListAdapter;
import com.zalravel.android.simple.base.DragListView;
import com.zalravel.android.simple.base.FormBase;
import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.layout.tradelayout.TztTradeRZRQNormalBuyOrSell;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.ListViewItem;
import com.zalravel.android.simple.struct.actionstruct.TztAction41094_GetHKRights;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.operatstruct.TztStockType;
import com.zalravel.android.simple.struct.tztButtonClickStruct;
import com.zalravel.android.simple.ui.TechCanvas;

import java.util.ArrayList;
import java.util.List;

public class GjscDetailsLauout extends LayoutBase {
    /**
     * Source of the StockData for the page 1016 ladder and of the best bid and ask for the US
     * header rows; RefreshTopQuote swaps it and rebuilds.
     */
    public GjscHqTopLayout m_vTopQuote;

    /**
     * Owning layout: list and panel clicks go to it when it is a GjscHqTrendLayout, and on page
     * 1016 a clicked price goes to it when it is a TztTradeRZRQNormalBuyOrSell.
     */
    LayoutBase pTrendLayout;
    /**
     * One row of five ints per record parsed by getLonTran2013: time (hhmm, or hhmmss once seconds
     * are appended), price, volume, a colour code from 0 to 2, and 0 or -1 marking whether the raw
     * time was below 100.
     */
    private int[][] priceData;
    /**
     * Prices parsed by getLonPrice2013, index-aligned with NewHqData.
     */
    private int[] priceList;
    /**
     * Reference price from the answer header; Pub.GetUpDownColor compares every displayed price
     * with it to pick the price colour.
     */
    private int yesterPrice;
    /**
     * Volume per price, already divided by the hand size in getLonPrice2013; initData skips any
     * negative entry.
     */
    private long[] NewHqData;
    /**
     * Decimal places from the answer header, passed to Pub.ToFloatString when prices are turned
     * into text.
     */
    private int m_nPointSize;
    private String slevel;
    /**
     * Text for page 1025, filled by getStockInfo with a fallback chain so it is not left empty
     * after an answer.
     */
    private String Finace;
    /**
     * Index of the first record asked for by setLonTran; 0 on the first window, moved by the
     * scroll paging and the D-pad left/right keys, and reset to 0 by ClearData.
     */
    private int StartPos;
    /**
     * Ladder data for page 1016; doDealAfterGetData prefers the top quote's StockData over it
     * whenever m_vTopQuote is set.
     */
    StockData m_pWdStockData;
    private String m_CurrStockCode;
    private int m_bLocalStockType;
    /**
     * Gate for doDealAfterGetData, which returns at once while it is false; getData and
     * SetWuDangData set it back to true before rebuilding.
     */
    public boolean m_bGetDataRefresh = true;
    private boolean m_bShowHideImage;

    ImageView m_vShowHideImage;
    TextView vTimeTextView = null;
    TextView vNewPriceTextView = null;
    TextView vXianShouTextView = null;
    TextView vBuyTextView = null;
    TextView vBuyPriceTextView = null;
    TextView vBuyVolumeTextView = null;
    TextView vSellTextView = null;
    TextView vSellPriceTextView = null;
    TextView vSellVolumeTextView = null;

    /**
     * Used only to measure text widths when sizing the table columns.
     */
    Graphics m_pGraphics = new Graphics();
    private ImageView imgView;
    /**
     * Quote data parsed from answers that carry AccountIndex > 0 and from action 43; ClearData
     * replaces it with a fresh instance.
     */
    LonNow2013Data m_pTztLonNow2013Data = new LonNow2013Data();
    /**
     * Only row 0 is allocated here, with three slots that initData fills with drawable IDs for
     * pages 1020 and 1249.
     */
    private int ImageUpDown[][];
    private CRect ImageMMDLRect;
    /**
     * Selected menu entry for pages 1538/1539, overwritten from PARAM_MENU_PAGETYPE in createReq
     * when that parameter is non-empty.
     */
    String nTechCanvasSelect = "0";
    /**
     * Chart that receives the popup choice on pages 1538/1539; set through setDefActionView.
     */
    View defActionView;
    /**
     * Serves both as the paging step and as the count of records in the last parsed answer, since
     * getLonTran2013 and getLonPrice2013 overwrite it; it starts at 50, the same MaxCount that
     * setLonTran sends.
     */
    private int ReqCount = 50;

    /**
     * Three text columns built by initData, one String array per column; a 1x1 array instead holds
     * the error text placed by SetReqErrorMsg and is shown as a single row.
     */
    private String[][] DwRect1 = new String[3][];
    /**
     * Colours for DwRect1 columns 0 and 1; the third array holds the codes 0, 1 or 2 that
     * doDealAfterGetData maps to a colour.
     */
    private int[][] DwString = new int[3][];
    /**
     * Row count of the page 1020 list after the last rebuild, padding rows included; at -1 the
     * last-visible test in dealListViewScrollStateChanged cannot match, so no window is loaded
     * before the first rebuild.
     */
    private int nShowInfoCount = -1;
    private boolean level = false;
    /**
     * Set to the first visible position before a window change; pages other than 1020/1024 restore
     * it as currentSelItem + 1 after a rebuild.
     */
    private int currentSelItem = -1;
    public boolean m_bUSStockDetails = false;
    /**
     * Height of one header row above the list; onInit subtracts one or two of these from the body
     * height.
     */
    public int m_nListViewHeadHeight = record.Dip2Pix(20);

    /**
     * Label colour read from the resources once, when the instance is created.
     */
    final int m_nlableColor = Pub.getColor(getContext(), "tzt_gjstyletrend_right5dang_lablecolor");

    /**
     * Stores the forwarded stock's code and market type, may start the refresh timer, then builds
     * the views. m_bUSStockDetails has to be set before onInit runs, because onInit reads it to
     * shrink the body and add the two US header rows.
     */
    public GjscDetailsLauout(Activity acti, tztRelativeLayout.RootContainerCallBack callback,
                             GjscHqTrendLayout trendlay, int nPageType, CRect rect,
                             GjscHqTopLayout quo, StockStruct m_ForwardStock) {
        super(acti, callback, rect, nPageType, false);
        pageData.m_nPageType = nPageType;
        m_vTopQuote = quo;
        pTrendLayout = trendlay;
        m_CurrStockCode = m_ForwardStock.m_StockCode;
        m_bLocalStockType = m_ForwardStock.m_StockType;
        ImageUpDown = new int[2][];
        ImageUpDown[0] = new int[3];
        setBackgroundColor(Color.TRANSPARENT);
        // Starts the timer only for pages 1249 and 1020, only once (RefreshTimer still null), and
        // only when Rc.CanRefreshTimer allows the page type.
        if ((pageData.m_nPageType == 1249 || pageData.m_nPageType == 1020) && RefreshTimer == null && Rc.CanRefreshTimer(pageData.m_nPageType))
            StartRefreshTimer(this, record.m_nHQRefreshTime);
        if (pageData.m_nPageType == 1016) {
            try {
                String sprice = m_vTopQuote.m_pStockData.getStock_NewPrice();
                // When the top quote has no price (empty or "--.--") and its code matches the
                // stored quote data, that stored StockData takes its place. Any exception in this
                // step, a null m_vTopQuote included, is swallowed and the constructor goes on.
                if ((Pub.IsStringEmpty(sprice) || sprice.equals("--.--")) && m_vTopQuote.m_pStockData.getStock_Code().equals(m_pTztLonNow2013Data.getStockData().getStock_Code()))
                    m_vTopQuote.m_pStockData = m_pTztLonNow2013Data.getStockData();
            } catch (Exception e) {

            }
        }

        if (TztStockType.IsUSStockType(m_bLocalStockType)) {
            m_bUSStockDetails = true;
        }
        setTitle();
        setBackgroundColor(Pub.BgColor);
        onInit();
    }

    @Override
    public boolean onKeyUp(int keyCode) {
        // Page index and window changes happen in keyPressedStock; the view is repainted at once
        // only while m_bHaveSending is false.
        keyPressedStock(keyCode);
        if (!m_bHaveSending)
            repaint();
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode) {
        // Every key-down is consumed with no action; all handling happens on key-up.
        return true;
    }

    @Override
    public void onbtnClicked(tztButtonClickStruct btnStruct) {
        switch (btnStruct.m_nAcrion) {
            // Buttons 1100 and 1101 reuse the D-pad up and down key codes that keyPressedStock uses
            // to step the page index.
            case 1100:
                onKeyUp(KeyEvent.KEYCODE_DPAD_UP);
                break;
            case 1101:
                onKeyUp(KeyEvent.KEYCODE_DPAD_DOWN);
                break;
            // Both codes open the page whose id equals the action code, through ChangePage.
            case 1002:
                ChangePage(btnStruct.m_nAcrion, false);
                break;
            case 1021:
                ChangePage(btnStruct.m_nAcrion, false);
                break;
            default:
                super.onbtnClicked(btnStruct);
                break;
        }
    }

    /**
     * Only page 1020 reacts to touches; everything else returns at once.
     */
    public void dealTouchDown(int x, int y) {
        if (pageData.m_nPageType != 1020) {
            return;
        }
        // Opens page 1250 when Rc.cfg.HQ_Type is at least 1 and the touch lands inside
        // ImageMMDLRect; with a null rectangle nothing happens.
        if (Rc.cfg.HQ_Type >= 1 && ImageMMDLRect != null && ImageMMDLRect.PtInRect(x, y)) {
            ChangePage(1250, false);
        }
    }

    /**
     * Runs only on page 1020 and reads firstVisibleItem, visibleItemCount and totalItemCount as
     * last stored by dealListViewScroll, not the scrollState argument. Example with ReqCount 50
     * and MaxCount 120: StartPos goes from 0 to 50 to 100, and at 100 the test 120 <= 100 + 50
     * shows the message and stops.
     */
    @Override
    public void dealListViewScrollStateChanged(AbsListView v, int scrollState) {
        if (pageData.m_nPageType != 1020)
            return;

        // load the next or previous page when the list is scrolled to one of its ends
        if (v.getLastVisiblePosition() == nShowInfoCount - 1 && firstVisibleItem + visibleItemCount >= totalItemCount
                && pageData.m_nMaxCount > nShowInfoCount) {
            // Stops when the server's total is already reached, either from the next start
            // position or because all rows are shown.
            if (pageData.m_nMaxCount <= StartPos + ReqCount || pageData.m_nMaxCount == nShowInfoCount) {
                showErrorMessage("\u6700\u540e\u4e00\u9875", 0);
                return;
            }
            // The step is ReqCount, which after a page 1020 answer equals the number of records
            // just received. m_ListView.currentSelItem is read back in doDealAfterGetData, which
            // restores row currentSelItem + 1 once the new window arrives.
            int ITemCount = ReqCount;
            currentSelItem = v.getFirstVisiblePosition();

            StartPos = StartPos + ITemCount;
            createReq(false);
            m_ListView.currentSelItem = 0;
        } else if (v.getFirstVisiblePosition() == 0 && firstVisibleItem == 0) {
            if (StartPos == 0) {
                showErrorMessage("\u7b2c\u4e00\u9875", 0);
                return;
            }
            int ITemCount = ReqCount;
            currentSelItem = v.getFirstVisiblePosition();
            // The new start is clamped at 0; for example StartPos 30 with ReqCount 50 gives -20,
            // which becomes 0.
            StartPos = StartPos - ITemCount;
            if (StartPos < 0) {
                StartPos = 0;
            }
            createReq(false);
            // After the earlier window loads, doDealAfterGetData restores the row after this
            // index.
            m_ListView.currentSelItem = totalItemCount;
        }

    }

    @Override
    public void dealListViewScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only caches the three values; dealListViewScrollStateChanged makes the paging decision
        // from them.
        this.firstVisibleItem = firstVisibleItem;
        this.visibleItemCount = visibleItemCount;
        this.totalItemCount = totalItemCount;
    }

    @Override
    public void dealListViewClick(ListViewItem item) {
        // On the chart option pages the popup is closed first, then the item's nDispType, parsed
        // as an int, is passed to whichever of the two canvas types defActionView holds; any other
        // view is ignored.
        if (pageData.m_nPageType == 1538 || pageData.m_nPageType == 1539) {
            record.ClosePopupWindow();
            if (defActionView instanceof TechCanvas) {
                TechCanvas m_pTechCanvas = (TechCanvas) defActionView;
                m_pTechCanvas.setIndicateCircleFormPopWindow(Pub.parseInt(item.nDispType));

            } else if (defActionView instanceof GjscHqTechCanvas) {
                GjscHqTechCanvas m_pTechCanvas = (GjscHqTechCanvas) defActionView;
                m_pTechCanvas.setIndicateCircleFormPopWindow(Pub.parseInt(item.nDispType));
            }
        } else if (pageData.m_nPageType == 1016) {
            // On the ladder page a clicked row hands its price text (text4) to the order form when
            // the owning layout is that type.
            if (pTrendLayout != null && pTrendLayout instanceof TztTradeRZRQNormalBuyOrSell) {
                ((TztTradeRZRQNormalBuyOrSell) pTrendLayout).setPrice2EditText(item.text4);
            }
        }
    }

    // widest text of one row of the table
    public int MaxRow2(String ss[][], int Row) {
        int MaxR = 0;
        // Returns 0 when the table is null, has no such row, or the row is empty or starts with
        // null; otherwise the row is copied and measured by maopao.
        if (ss != null && ss.length > Row && ss[Row] != null && ss[Row].length > 0 && ss[Row][0] != null) {
            String ss2[] = new String[ss[Row].length];
            for (int i = 0; i < ss[Row].length; i++) {
                ss2[i] = ss[Row][i];
            }
            MaxR = maopao(ss2, true);
        }
        return MaxR;
    }

    // widest text of one column of the table
    public int MaxRow(String ss[][], int Row) {
        int MaxR = 0;
        // Only the first cell of the first row is checked before reading column Row from every
        // row, so each row needs at least Row + 1 entries.
        if (ss != null && ss.length > 0 && ss[0] != null && ss[0].length > 0 && ss[0][0] != null) {
            String ss2[] = new String[ss.length];
            for (int i = 0; i < ss.length; i++) {
                ss2[i] = ss[i][Row];
            }
            MaxR = maopao(ss2, true);
        }
        return MaxR;
    }

    /**
     * Returns the largest pixel width of the strings, each measured at 12 dp; empty strings are
     * skipped, and 0 comes back when all are empty.
     */
    public int maopao(String[] str, boolean up) {
        int maxWidth = 0;
        for (int i = 0; i < str.length; i++) {
            if (Pub.IsStringEmpty(str[i])) continue;
            int nwidth = (int) (m_pGraphics.stringWidth_pjl(str[i], record.Dip2Pix(12)));
            if (maxWidth < nwidth) {
                maxWidth = nwidth;
            }
        }

        return maxWidth;
    }

    // formats a volume by unit; non-numeric values are returned unchanged
    private String getValueToW(String str) {
        // Any string that Long.parseLong accepts is formatted by Pub.GetFormatStringByUnit
        // whichever side of Pub.g_lMulti[6] it falls on. A string such as "--" throws and is
        // returned as given; null throws too and comes back as null.
        String rValue = str;
        try {
            long itmp = Long.parseLong(str);
            long lmit = Pub.g_lMulti[6];
            int flag = itmp < lmit ? -1 : (itmp == lmit ? 0 : 1);
            switch (flag) {
                case -1:
                case 0:
                case 1:
                    rValue = Pub.GetFormatStringByUnit(itmp, 0, 0);
                    break;
            }
        } catch (Exception e) {

        }
        return rValue;
    }

    public void RefreshTopQuote(GjscHqTopLayout quo) {
        // Rebuilds with an empty Req: page 1016 then reads its ladder from the new quote, and
        // pages 1020/1249 refresh the US header rows from it.
        m_vTopQuote = quo;
        doDealAfterGetData(new Req());
    }

    @Override
    public void doDealAfterGetData(Req req) {
        // Rows are built from this object's fields according to the page type, not from the
        // contents of req.
        if (!m_bGetDataRefresh) return;
        int action = req.action;
        // The previous list is kept so that page 1020 can put the new rows back into that same
        // list object at the end.
        List<ListViewItem> tlist = mList;
        mList = new ArrayList<ListViewItem>();
        ListViewItem item = null;
        int ntextSize = 12;

        // Page 1016: one of four ladder layouts is chosen, and each fills binddata (label, price,
        // formatted volume), colorData (one colour per row, with the separator colour for the
        // blank row) and the normal row height.
        if (pageData.m_nPageType == 1016) {

            // Whenever m_vTopQuote is set its StockData replaces anything given through
            // SetWuDangData; with neither, an empty StockData marked for levels 6 to 10 leads to
            // the 21-row layout.
            if (m_vTopQuote != null) m_pWdStockData = m_vTopQuote.m_pStockData;
            if (m_pWdStockData == null) {
                m_pWdStockData = new StockData();
                m_pWdStockData.setStock_6_10Data(true);
            }
            // Levels the quote reports; at least 1, so the trimmed range below always keeps the
            // separator with one level on each side.
            int nHkcount = m_pWdStockData.getStock_HKWuDangCount();
            if (nHkcount < 1) nHkcount = 1;
            String binddata[][] = null;
            int colorData[] = null;
            int dwrdetailnormal = 0;
            // HK stock with the HK rights setting: 21 rows, Sell10 down to Sell1, a blank
            // separator, then Buy1 to Buy10, each Dip2Pix(m_nMainFont + 6) high.
            if (Rc.cfg.pTradeAttrSet.pTztTradeAttrSetGetHKRights.isGetHKRights()
                    && TztStockType.IsHKStockType(m_bLocalStockType)) {
                binddata = new String[][]
                        {
                                {Pub.newhqLable[6][0], m_pWdStockData.getStock_Sell10(), getValueToW(m_pWdStockData.getStock_Sell10Vol())},
                                {Pub.newhqLable[6][1], m_pWdStockData.getStock_Sell9(), getValueToW(m_pWdStockData.getStock_Sell9Vol())},
                                {Pub.newhqLable[6][2], m_pWdStockData.getStock_Sell8(), getValueToW(m_pWdStockData.getStock_Sell8Vol())},
                                {Pub.newhqLable[6][3], m_pWdStockData.getStock_Sell7(), getValueToW(m_pWdStockData.getStock_Sell7Vol())},
                                {Pub.newhqLable[6][4], m_pWdStockData.getStock_Sell6(), getValueToW(m_pWdStockData.getStock_Sell6Vol())},
                                {Pub.newhqLable[6][5], m_pWdStockData.getStock_Sell5(), getValueToW(m_pWdStockData.getStock_Sell5Vol())},
                                {Pub.newhqLable[6][6], m_pWdStockData.getStock_Sell4(), getValueToW(m_pWdStockData.getStock_Sell4Vol())},
                                {Pub.newhqLable[6][7], m_pWdStockData.getStock_Sell3(), getValueToW(m_pWdStockData.getStock_Sell3Vol())},
                                {Pub.newhqLable[6][8], m_pWdStockData.getStock_Sell2(), getValueToW(m_pWdStockData.getStock_Sell2Vol())},
                                {Pub.newhqLable[6][9], m_pWdStockData.getStock_Sell1(), getValueToW(m_pWdStockData.getStock_Sell1Vol())},
                                {"", "", ""},
                                {Pub.newhqLable[6][10], m_pWdStockData.getStock_Buy1(), getValueToW(m_pWdStockData.getStock_Buy1Vol())},
                                {Pub.newhqLable[6][11], m_pWdStockData.getStock_Buy2(), getValueToW(m_pWdStockData.getStock_Buy2Vol())},
                                {Pub.newhqLable[6][12], m_pWdStockData.getStock_Buy3(), getValueToW(m_pWdStockData.getStock_Buy3Vol())},
                                {Pub.newhqLable[6][13], m_pWdStockData.getStock_Buy4(), getValueToW(m_pWdStockData.getStock_Buy4Vol())},
                                {Pub.newhqLable[6][14], m_pWdStockData.getStock_Buy5(), getValueToW(m_pWdStockData.getStock_Buy5Vol())},
                                {Pub.newhqLable[6][15], m_pWdStockData.getStock_Buy6(), getValueToW(m_pWdStockData.getStock_Buy6Vol())},
                                {Pub.newhqLable[6][16], m_pWdStockData.getStock_Buy7(), getValueToW(m_pWdStockData.getStock_Buy7Vol())},
                                {Pub.newhqLable[6][17], m_pWdStockData.getStock_Buy8(), getValueToW(m_pWdStockData.getStock_Buy8Vol())},
                                {Pub.newhqLable[6][18], m_pWdStockData.getStock_Buy9(), getValueToW(m_pWdStockData.getStock_Buy9Vol())},
                                {Pub.newhqLable[6][19], m_pWdStockData.getStock_Buy10(), getValueToW(m_pWdStockData.getStock_Buy10Vol())},
                        };
                colorData = new int[]{m_pWdStockData.getColor_Sell10(), m_pWdStockData.getColor_Sell9(), m_pWdStockData.getColor_Sell8(), m_pWdStockData.getColor_Sell7(),
                        m_pWdStockData.getColor_Sell6(), m_pWdStockData.getColor_Sell5(), m_pWdStockData.getColor_Sell4(), m_pWdStockData.getColor_Sell3(),
                        m_pWdStockData.getColor_Sell2(), m_pWdStockData.getColor_Sell1(), Pub.getColor(getContext(), "tzt_hqsplit_5dang_color"), m_pWdStockData.getColor_Buy1(),
                        m_pWdStockData.getColor_Buy2(), m_pWdStockData.getColor_Buy3(), m_pWdStockData.getColor_Buy4(), m_pWdStockData.getColor_Buy5(),
                        m_pWdStockData.getColor_Buy6(), m_pWdStockData.getColor_Buy7(), m_pWdStockData.getColor_Buy8(), m_pWdStockData.getColor_Buy9(), m_pWdStockData.getColor_Buy10()};
                dwrdetailnormal = record.Dip2Pix(record.m_nMainFont + 6);
            } else if (TztStockType.IsHKStockType(m_bLocalStockType) && !"1".equals(TztAction41094_GetHKRights.getIns().getRightsType())) {
                binddata = new String[][]
                        {
                                {Pub.newhqLable[7][0], m_vTopQuote.m_pStockData.getStock_Sell1(), getValueToW(m_vTopQuote.m_pStockData.getStock_Sell1Vol())},
                                {"", "", ""},
                                {Pub.newhqLable[7][1], m_vTopQuote.m_pStockData.getStock_Buy1(), getValueToW(m_vTopQuote.m_pStockData.getStock_Buy1Vol())},
                        };
                colorData = new int[]{m_vTopQuote.m_pStockData.getColor_Sell1(), Pub.getColor(getContext(), "tzt_hqsplit_5dang_color"), m_vTopQuote.m_pStockData.getColor_Buy1()};
                dwrdetailnormal = record.Dip2Pix(20);
            } else if (m_pWdStockData.getStock_6_10Data() || (TztStockType.IsHKStockType(m_bLocalStockType) && (!TztStockType.IsHKIndexStockType(m_bLocalStockType)))) {
                binddata = new String[][]
                        {
                                {Pub.newhqLable[6][0], m_pWdStockData.getStock_Sell10(), getValueToW(m_pWdStockData.getStock_Sell10Vol())},
                                {Pub.newhqLable[6][1], m_pWdStockData.getStock_Sell9(), getValueToW(m_pWdStockData.getStock_Sell9Vol())},
                                {Pub.newhqLable[6][2], m_pWdStockData.getStock_Sell8(), getValueToW(m_pWdStockData.getStock_Sell8Vol())},
                                {Pub.newhqLable[6][3], m_pWdStockData.getStock_Sell7(), getValueToW(m_pWdStockData.getStock_Sell7Vol())},
                                {Pub.newhqLable[6][4], m_pWdStockData.getStock_Sell6(), getValueToW(m_pWdStockData.getStock_Sell6Vol())},
                                {Pub.newhqLable[6][5], m_pWdStockData.getStock_Sell5(), getValueToW(m_pWdStockData.getStock_Sell5Vol())},
                                {Pub.newhqLable[6][6], m_pWdStockData.getStock_Sell4(), getValueToW(m_pWdStockData.getStock_Sell4Vol())},
                                {Pub.newhqLable[6][7], m_pWdStockData.getStock_Sell3(), getValueToW(m_pWdStockData.getStock_Sell3Vol())},
                                {Pub.newhqLable[6][8], m_pWdStockData.getStock_Sell2(), getValueToW(m_pWdStockData.getStock_Sell2Vol())},
                                {Pub.newhqLable[6][9], m_pWdStockData.getStock_Sell1(), getValueToW(m_pWdStockData.getStock_Sell1Vol())},
                                {"", "", ""},
                                {Pub.newhqLable[6][10], m_pWdStockData.getStock_Buy1(), getValueToW(m_pWdStockData.getStock_Buy1Vol())},
                                {Pub.newhqLable[6][11], m_pWdStockData.getStock_Buy2(), getValueToW(m_pWdStockData.getStock_Buy2Vol())},
                                {Pub.newhqLable[6][12], m_pWdStockData.getStock_Buy3(), getValueToW(m_pWdStockData.getStock_Buy3Vol())},
                                {Pub.newhqLable[6][13], m_pWdStockData.getStock_Buy4(), getValueToW(m_pWdStockData.getStock_Buy4Vol())},
                                {Pub.newhqLable[6][14], m_pWdStockData.getStock_Buy5(), getValueToW(m_pWdStockData.getStock_Buy5Vol())},
                                {Pub.newhqLable[6][15], m_pWdStockData.getStock_Buy6(), getValueToW(m_pWdStockData.getStock_Buy6Vol())},
                                {Pub.newhqLable[6][16], m_pWdStockData.getStock_Buy7(), getValueToW(m_pWdStockData.getStock_Buy7Vol())},
                                {Pub.newhqLable[6][17], m_pWdStockData.getStock_Buy8(), getValueToW(m_pWdStockData.getStock_Buy8Vol())},
                                {Pub.newhqLable[6][18], m_pWdStockData.getStock_Buy9(), getValueToW(m_pWdStockData.getStock_Buy9Vol())},
                                {Pub.newhqLable[6][19], m_pWdStockData.getStock_Buy10(), getValueToW(m_pWdStockData.getStock_Buy10Vol())},
                        };
                colorData = new int[]{m_pWdStockData.getColor_Sell10(), m_pWdStockData.getColor_Sell9(), m_pWdStockData.getColor_Sell8(), m_pWdStockData.getColor_Sell7(),
                        m_pWdStockData.getColor_Sell6(), m_pWdStockData.getColor_Sell5(), m_pWdStockData.getColor_Sell4(), m_pWdStockData.getColor_Sell3(),
                        m_pWdStockData.getColor_Sell2(), m_pWdStockData.getColor_Sell1(), Pub.getColor(getContext(), "tzt_hqsplit_5dang_color"), m_pWdStockData.getColor_Buy1(),
                        m_pWdStockData.getColor_Buy2(), m_pWdStockData.getColor_Buy3(), m_pWdStockData.getColor_Buy4(), m_pWdStockData.getColor_Buy5(),
                        m_pWdStockData.getColor_Buy6(), m_pWdStockData.getColor_Buy7(), m_pWdStockData.getColor_Buy8(), m_pWdStockData.getColor_Buy9(), m_pWdStockData.getColor_Buy10()};
                dwrdetailnormal = Math.max((GetBodyHeight() - m_nBorderPadding) / (binddata.length), record.Dip2Pix(20));
            } else {
                // Default five levels a side. Row height shares the body, less 26 dp, over the 10
                // non-separator rows; for example a 400 px body with 20 dp = 40 px and 6 dp = 12
                // px gives (400 - 52) / 10 = 34 px.
                binddata = new String[][]
                        {
                                {Pub.newhqLable[0][0], m_pWdStockData.getStock_Sell5(), getValueToW(m_pWdStockData.getStock_Sell5Vol())},
                                {Pub.newhqLable[0][1], m_pWdStockData.getStock_Sell4(), getValueToW(m_pWdStockData.getStock_Sell4Vol())},
                                {Pub.newhqLable[0][2], m_pWdStockData.getStock_Sell3(), getValueToW(m_pWdStockData.getStock_Sell3Vol())},
                                {Pub.newhqLable[0][3], m_pWdStockData.getStock_Sell2(), getValueToW(m_pWdStockData.getStock_Sell2Vol())},
                                {Pub.newhqLable[0][4], m_pWdStockData.getStock_Sell1(), getValueToW(m_pWdStockData.getStock_Sell1Vol())},
                                {"", "", ""},
                                {Pub.newhqLable[0][5], m_pWdStockData.getStock_Buy1(), getValueToW(m_pWdStockData.getStock_Buy1Vol())},
                                {Pub.newhqLable[0][6], m_pWdStockData.getStock_Buy2(), getValueToW(m_pWdStockData.getStock_Buy2Vol())},
                                {Pub.newhqLable[0][7], m_pWdStockData.getStock_Buy3(), getValueToW(m_pWdStockData.getStock_Buy3Vol())},
                                {Pub.newhqLable[0][8], m_pWdStockData.getStock_Buy4(), getValueToW(m_pWdStockData.getStock_Buy4Vol())},
                                {Pub.newhqLable[0][9], m_pWdStockData.getStock_Buy5(), getValueToW(m_pWdStockData.getStock_Buy5Vol())},
                        };
                colorData = new int[]{m_pWdStockData.getColor_Sell5(), m_pWdStockData.getColor_Sell4(), m_pWdStockData.getColor_Sell3(), m_pWdStockData.getColor_Sell2(), m_pWdStockData.getColor_Sell1(),
                        Pub.getColor(getContext(), "tzt_hqsplit_5dang_color"), m_pWdStockData.getColor_Buy1(), m_pWdStockData.getColor_Buy2(), m_pWdStockData.getColor_Buy3(), m_pWdStockData.getColor_Buy4(), m_pWdStockData.getColor_Buy5(),};
                dwrdetailnormal = (GetBodyHeight() - record.Dip2Pix(20) - record.Dip2Pix(6)) / (binddata.length - 1);
            }
            if (binddata[0] == null || binddata[1] == null) return;

            int i = 0;
            // A 40 dp label column and two equal columns for price and volume; for a 340 px body
            // with 40 dp = 80 px each of the other two gets 130 px.
            int left_width = record.Dip2Pix(40);
            int middle_width = (GetBodyWidth() - left_width) / 2;
            int count = binddata.length;
            // show only as many HK levels as the quote provides
            if (Rc.cfg.pTradeAttrSet.pTztTradeAttrSetGetHKRights.isGetHKRights()
                    && TztStockType.IsHKStockType(m_bLocalStockType)
                    && nHkcount > 0) {
                // Keeps only the levels the quote reports, centred on the separator at index 10;
                // with nHkcount 3 the loop runs from 7 to 13, that is Sell3 to Sell1, the
                // separator, and Buy1 to Buy3.
                i = 10 - nHkcount;
                count = 10 + nHkcount + 1;
            }
            for (; i < count; i++) {
                item = new ListViewItem();
                item.text3 = binddata[i][0];
                item.text4 = binddata[i][1];
                item.text5 = binddata[i][2] + " ";
                item.color3 = m_nlableColor;
                // A price of "--" is drawn in the plain font colour instead of its level colour.
                item.color4 = binddata[i][1].equals("--") ? Pub.fontColor : colorData[i];
                item.color5 = Pub.fontColor;
                item.nWidth3 = left_width;
                item.nWidth4 = middle_width;
                item.nWidth5 = middle_width;
                // binddata.length / 2 is the blank separator in every layout: 21 / 2 = 10, 11 / 2
                // = 5 and 3 / 2 = 1.
                if (binddata.length / 2 == i) {
                    // middle row: bar comparing total buy and sell volume
                    if (pTrendLayout != null) {
                        // Five levels a side are summed by default; with the HK rights setting on
                        // an HK stock, all ten are.
                        long Buyvol = m_pWdStockData.getStock_long_Buy1Vol() + m_pWdStockData.getStock_long_Buy2Vol() + m_pWdStockData.getStock_long_Buy3Vol() + m_pWdStockData.getStock_long_Buy4Vol() + m_pWdStockData.getStock_long_Buy5Vol();
                        long SellVol = m_pWdStockData.getStock_long_Sell1Vol() + m_pWdStockData.getStock_long_Sell2Vol() + m_pWdStockData.getStock_long_Sell3Vol() + m_pWdStockData.getStock_long_Sell4Vol() + m_pWdStockData.getStock_long_Sell5Vol();
                        if (Rc.cfg.pTradeAttrSet.pTztTradeAttrSetGetHKRights.isGetHKRights()
                                && TztStockType.IsHKStockType(m_bLocalStockType)) {
                            Buyvol = m_pWdStockData.getStock_long_Buy1Vol() + m_pWdStockData.getStock_long_Buy2Vol() + m_pWdStockData.getStock_long_Buy3Vol() + m_pWdStockData.getStock_long_Buy4Vol() + m_pWdStockData.getStock_long_Buy5Vol() +
                                    m_pWdStockData.getStock_long_Buy6Vol() + m_pWdStockData.getStock_long_Buy7Vol() + m_pWdStockData.getStock_long_Buy8Vol() + m_pWdStockData.getStock_long_Buy9Vol() + m_pWdStockData.getStock_long_Buy10Vol();
                            SellVol = m_pWdStockData.getStock_long_Sell1Vol() + m_pWdStockData.getStock_long_Sell2Vol() + m_pWdStockData.getStock_long_Sell3Vol() + m_pWdStockData.getStock_long_Sell4Vol() + m_pWdStockData.getStock_long_Sell5Vol() +
                                    m_pWdStockData.getStock_long_Sell6Vol() + m_pWdStockData.getStock_long_Sell7Vol() + m_pWdStockData.getStock_long_Sell8Vol() + m_pWdStockData.getStock_long_Sell9Vol() + m_pWdStockData.getStock_long_Sell10Vol();
                        }
                        // With no volume on either side the separator stays a 1 dp line in the
                        // separator colour.
                        if (Buyvol <= 0 && SellVol <= 0) {
                            item.nHeight = record.Dip2Pix(1);
                            item.color1 = colorData[i];
                        } else {
                            item.text3 = "" + Buyvol;
                            item.text4 = "" + SellVol;
                            item.text5 = "" + SellVol;
                            // Splits the full body width in the ratio of the two totals; for a 300
                            // px body with 600 bought and 400 sold, nWidth3 is 180 and nWidth4 and
                            // nWidth5 are 60 each. The totals go into the text fields, and the row
                            // is 4 dp high.
                            item.nWidth3 = (int) (GetBodyWidth() * Buyvol / (Buyvol + SellVol));
                            item.nWidth4 = (GetBodyWidth() - item.nWidth3) / 2;
                            item.nWidth5 = (GetBodyWidth() - item.nWidth3) / 2;
                            item.color3 = Pub.getColor(getContext(), "tzt_buyorsell_addprice_buycolor");
                            item.color4 = Pub.getColor(getContext(), "tzt_buyorsell_addprice_sellcolor");
                            item.color5 = Pub.getColor(getContext(), "tzt_buyorsell_addprice_sellcolor");
                            item.nHeight = record.Dip2Pix(4);
                            item.color1 = Pub.BgColor;

                        }
                    } else {
                        // Without an owning layout the separator is just a 1 dp line, with no
                        // volume bar.
                        item.nHeight = record.Dip2Pix(1);
                        item.color1 = colorData[i];
                    }

                } else {
                    // Ordinary level rows take the height chosen by the layout branch above.
                    item.nHeight = dwrdetailnormal;
                    item.color1 = Pub.BgColor;
                }
                item.sFontSize = ntextSize;
                mList.add(item);
            }
            // center short lists vertically
            if (binddata.length < 5) {
                // Only the three-row layout has fewer than five rows; the list is pushed down so
                // its two price rows sit mid-body, e.g. a 200 px body with 40 px rows gives (200 -
                // 80) / 2 = 60 px.
                int topMargin = (m_pBodyRect.Height() - dwrdetailnormal * 2) / 2;
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) m_ListView.getLayoutParams();
                if (params != null) {
                    params.topMargin = topMargin;
                    m_ListView.setLayoutParams(params);
                }
            } else {
                if (Rc.cfg.pTradeAttrSet.pTztTradeAttrSetGetHKRights.isGetHKRights()
                        && TztStockType.IsHKStockType(m_bLocalStockType)
                        && nHkcount < 5) {
                    // Trimmed HK ladders with fewer than five levels a side are centred the same
                    // way, counting 2 * nHkcount rows.
                    int topMargin = (m_pBodyRect.Height() - nHkcount * 2 * dwrdetailnormal) / 2;
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) m_ListView.getLayoutParams();
                    if (params != null) {
                        params.topMargin = topMargin;
                        m_ListView.setLayoutParams(params);
                    }
                } else {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) m_ListView.getLayoutParams();
                    if (params != null) {
                        // A margin left by an earlier rebuild of a short ladder is cleared for the
                        // full layouts.
                        params.topMargin = 0;
                        m_ListView.setLayoutParams(params);
                    }
                }
            }

        } else if (pageData.m_nPageType == 1020 || pageData.m_nPageType == 1249) {
            // On page 1020 the old list is emptied too, so the rows copied into it at the end
            // replace its contents instead of adding to them.
            if (pageData.m_nPageType == 1020) {
                if (mList != null) mList.clear();
                if (tlist != null) tlist.clear();
            }

            m_pGraphics.SetTextSize(ntextSize);
            String binddata[][];
            // US stocks on these pages show best ask and best bid in the header rows built by
            // OnInitUSStockDetailAboutTitle; they are skipped until those views exist and a top
            // quote is set.
            if (m_bUSStockDetails && vBuyTextView != null && m_vTopQuote != null) {
                binddata = new String[][]
                        {
                                {Pub.newhqLable[7][0], m_vTopQuote.m_pStockData.getStock_Sell1(),
                                        getValueToW(m_vTopQuote.m_pStockData.getStock_Sell1Vol())},
                                {Pub.newhqLable[7][1], m_vTopQuote.m_pStockData.getStock_Buy1(),
                                        getValueToW(m_vTopQuote.m_pStockData.getStock_Buy1Vol())},
                        };
                int colorData[] = new int[]
                        {m_vTopQuote.m_pStockData.getColor_Sell1(), m_vTopQuote.m_pStockData.getColor_Buy1()
                        };
                int left_width = record.Dip2Pix(50);
                int middle_width = (GetBodyWidth() - left_width) / 2;
                vBuyTextView.setWidth(left_width);
                vBuyPriceTextView.setWidth(middle_width);
                vBuyVolumeTextView.setWidth(middle_width);
                vSellTextView.setWidth(left_width);
                vSellPriceTextView.setWidth(middle_width);
                vSellVolumeTextView.setWidth(middle_width);
                vBuyTextView.setText(binddata[1][0]);
                vBuyPriceTextView.setText(binddata[1][1]);
                vBuyVolumeTextView.setText(binddata[1][2]);
                vSellTextView.setText(binddata[0][0]);
                vSellPriceTextView.setText(binddata[0][1]);
                vSellVolumeTextView.setText(binddata[0][2]);
                vBuyPriceTextView.setTextColor(colorData[1]);
                vSellPriceTextView.setTextColor(colorData[0]);
            }
            // Each of the three DwRect1 columns starts as wide as its widest text.
            int tmpMaxRow[] = new int[3];
            int tmpWidthSum = 0;
            for (int Row = 0; Row < tmpMaxRow.length; Row++) {
                tmpMaxRow[Row] = MaxRow2(DwRect1, Row);
                tmpWidthSum = tmpWidthSum + tmpMaxRow[Row];
            }
            // spread the remaining width over the three columns
            if (tmpWidthSum < (GetBodyWidth() - m_nBorderPadding)) {
                // The spare width goes in equal thirds; columns of 80, 60 and 50 px in 340 px of
                // usable width gain 50 px each and become 130, 110 and 100.
                int rw = (GetBodyWidth() - m_nBorderPadding - tmpWidthSum) / 3;
                for (int Row = 0; Row < tmpMaxRow.length; Row++) {
                    tmpMaxRow[Row] = tmpMaxRow[Row] + rw;
                }
            }
            // The time column is held at 60 dp or more, taking half the shortfall from each of the
            // other two; with 60 dp = 120 px, widths 50, 70, 60 become 120, 35, 25.
            if (tmpMaxRow[0] < record.Dip2Pix(60)) {
                int rw = record.Dip2Pix(60) - tmpMaxRow[0];
                tmpMaxRow[0] = record.Dip2Pix(60);
                tmpMaxRow[1] = tmpMaxRow[1] - rw / 2;
                tmpMaxRow[2] = tmpMaxRow[2] - rw / 2;
            }
            // Before initData has filled any data the first column is still null, and the method
            // returns without refreshing the list.
            if (DwRect1[0] == null) return;
            // Rows are stretched to fill the body exactly; a 410 px body with 20 dp = 40 px gives
            // 10 rows of 41 px.
            int nItemHeight = record.Dip2Pix(20);
            int ItemCount = GetBodyHeight() / nItemHeight;
            nItemHeight = GetBodyHeight() / ItemCount;
            // A 1x1 table is the error text from SetReqErrorMsg, shown as one row in the label
            // colour.
            if (DwRect1.length == 1 && DwRect1[0].length == 1) {
                item = new ListViewItem();
                item.text3 = DwRect1[0][0];
                item.text4 = "";
                item.text5 = "";
                item.color3 = m_nlableColor;
                item.color4 = m_nlableColor;
                item.color5 = m_nlableColor;
                item.nWidth3 = tmpMaxRow[0];
                item.nWidth4 = tmpMaxRow[1];
                item.nWidth5 = tmpMaxRow[2];
                item.sFontSize = ntextSize;
                item.nHeight = nItemHeight;
                mList.add(item);
            } else {
                for (int i = 0; i < DwRect1[0].length; i++) {
                    item = new ListViewItem();
                    item.text3 = DwRect1[0][i];
                    item.text4 = DwRect1[1][i];
                    item.text5 = DwRect1[2][i];
                    item.color3 = DwString[0][i];
                    item.color4 = DwString[1][i];
                    // Column 2 codes from getLonTran2013 pick the volume colour: 0 the label
                    // colour, 1 Pub.DownPriceColor, 2 Pub.UpPriceColor; any other value leaves
                    // color5 unset here.
                    if (DwString[2][i] == 0)
                        item.color5 = m_nlableColor;
                    else if (DwString[2][i] == 1)
                        item.color5 = Pub.DownPriceColor;
                    else if (DwString[2][i] == 2)
                        item.color5 = Pub.UpPriceColor;
                    item.nWidth3 = tmpMaxRow[0];
                    item.nWidth4 = tmpMaxRow[1];
                    item.nWidth5 = tmpMaxRow[2];
                    item.nHeight = nItemHeight;
                    item.sFontSize = ntextSize;
                    mList.add(item);
                }
            }
            if (vTimeTextView != null) {
                // Header labels take the same widths as the list columns so the two line up.
                vTimeTextView.setWidth(tmpMaxRow[0]);
                vNewPriceTextView.setWidth(tmpMaxRow[1]);
                vXianShouTextView.setWidth(tmpMaxRow[2]);
            }

            // pad the list with empty rows
            if (DwRect1[0].length < 20) {
                // The list always holds at least 20 rows on these pages, empty ones after the
                // data.
                for (int i = DwRect1[0].length; i < 20; i++) {
                    item = new ListViewItem();
                    item.nHeight = nItemHeight;
                    mList.add(item);
                }
            }

            // Page 1020 copies the new rows into the previous list, so mList stays the same object
            // across rebuilds, the one handed to the DragListAdapter in onInit.
            if (mList != null && tlist != null && pageData.m_nPageType == 1020) {
                for (int i = 0; i < mList.size(); i++) {
                    tlist.add(mList.get(i));
                }
                mList = tlist;
                // This count, padding included, is what dealListViewScrollStateChanged compares
                // the last visible position against.
                nShowInfoCount = mList.size();
            }
        } else if (pageData.m_nPageType == 1024) {
            // Page 1024: price and volume rows built from the two DwRect1 columns that initData
            // filled in reverse order.
            if (mList != null) mList.clear();
            if (tlist != null) tlist.clear();

            if (DwRect1 == null || DwRect1.length < 1 || DwRect1[0] == null)
                return;
            // Price and volume are paired per row for measuring; with a single error column the
            // rows stay pairs of nulls and MaxRow returns 0.
            String[][] ss = new String[DwRect1[0].length][2];
            if (DwRect1.length > 1) {
                for (int i = 0; i < DwRect1[0].length; i++) {
                    ss[i] = new String[]{DwRect1[0][i], DwRect1[1][i]};
                }
            }
            int tmpMaxRow[] = new int[2];
            for (int Row = 0; Row < tmpMaxRow.length; Row++) {
                tmpMaxRow[Row] = MaxRow(ss, Row);
            }

            // The price column gets its text width plus two paddings, the volume column its text
            // width, and the middle column the rest, which holds the line drawn in the min-price
            // line colour.
            int tcolordifX = tmpMaxRow[0] + m_nBorderPadding * 2;
            int lineSpaceWidth = GetBodyWidth() - tmpMaxRow[0] - tmpMaxRow[1] - m_nBorderPadding * 2;
            int pricelineSpaceWidth = tmpMaxRow[1];
            int nItemHeight = record.Dip2Pix(20);
            int ItemCount = GetBodyHeight() / nItemHeight;
            nItemHeight = GetBodyHeight() / ItemCount;
            // A lone error row spans the whole width; with the volume-rectangle setting on it also
            // gets text6 = "-1".
            if (DwRect1.length == 1 && DwRect1[0].length == 1) {
                item = new ListViewItem();
                item.text3 = DwRect1[0][0];
                item.text4 = "";
                item.text5 = "";
                item.color3 = m_nlableColor;
                item.color4 = m_nlableColor;
                item.color5 = m_nlableColor;
                item.nWidth3 = GetBodyWidth();
                item.nWidth4 = 0;
                item.nWidth5 = 0;
                item.imagersid = -1;
                item.sFontSize = ntextSize;
                item.nHeight = nItemHeight;
                mList.add(item);
                if (Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isLandScapeMShowVolRectangle()) {
                    item.text6 = "-1";
                }
            } else {
                int maxValue = 0;
                for (int i = 0; i < DwRect1[0].length; i++) {
                    item = new ListViewItem();
                    item.text3 = DwRect1[0][i];
                    item.text4 = "";
                    item.text5 = DwRect1[1][i];
                    item.color3 = DwString[0][i];
                    item.color4 = Pub.getColor(getContext(), "tzt_zssctrend_minpriceline_color");
                    item.color5 = DwString[1][i];
                    item.nWidth3 = tcolordifX;
                    item.nWidth4 = lineSpaceWidth;
                    item.nWidth5 = pricelineSpaceWidth;
                    item.nHeight = nItemHeight;
                    item.imagersid = -1;
                    item.sFontSize = ntextSize;

                    mList.add(item);

                    // largest volume, used to scale the volume bars
                    if (maxValue < Pub.parseInt(DwRect1[1][i])) {
                        maxValue = Pub.parseInt(DwRect1[1][i]);
                    }
                }

                // With the volume-rectangle setting on, every row carries that largest volume in
                // text7, so each row can be scaled against the same maximum.
                if (Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isLandScapeMShowVolRectangle()) {
                    for (int ii = 0; ii < mList.size(); ii++) {
                        mList.get(ii).text7 = maxValue + "";
                    }
                }
            }

            // Empty rows fill the body, so the list never looks shorter than its area.
            if (DwRect1[0].length < GetBodyHeight() / nItemHeight) {
                for (int i = DwRect1[0].length; i < GetBodyHeight() / nItemHeight; i++) {
                    item = new ListViewItem();
                    item.nHeight = nItemHeight;
                    mList.add(item);
                }
            }
        }

        notifyListViewDataSetChanged();

        // restore the previous scroll position
        if (pageData.m_nPageType == 1020 || pageData.m_nPageType == 1024) {
            TztLog.e("dev", "currentSelItem:" + this.currentSelItem + "  offsetY:" + m_ListView.offsetY);
            // Pages 1020 and 1024 put back the row index and pixel offset kept in the list view
            // itself, plus one row.
            m_ListView.setSelectionFromTop(m_ListView.currentSelItem + 1, m_ListView.offsetY);
        } else {
            // Other pages put back this object's currentSelItem, also plus one, only once it has
            // been set (it starts at -1).
            if (currentSelItem >= 0)
                m_ListView.setSelection(currentSelItem + 1);
        }
        // scroll the order book so that its middle is visible
        if (pageData.m_nPageType == 1016) {
            // Page 1016 scrolls the ladder so its middle sits in view. Example: 21 rows of 30 px
            // in a 400 px body overflow by 20 * 30 - 400 = 200; 200 / 60 = 3, and since 200 % 60 =
            // 20 is more than 15 one row is added, so row 4 is selected.
            int nItemTop;
            if (mList.size() <= 3)
                nItemTop = record.Dip2Pix(record.m_nMainFont + 6);
            else {
                nItemTop = Math.max(GetBodyHeight() / (mList.size() - 1), record.Dip2Pix(record.m_nHqFont + 6));
            }
            if ((mList.size() - 1) * nItemTop - GetBodyHeight() > 0) {
                int remainRow = (mList.size() - 1) * nItemTop - GetBodyHeight();
                final int MODNUM = nItemTop * 2;
                int offerRowNum = (remainRow % MODNUM > nItemTop / 2) ? 1 : 0;
                int idint = remainRow / MODNUM + offerRowNum;
                m_ListView.setSelection(idint);
            }
        }
    }

    public void setDefActionView(View view) {
        // The view is cast to TechCanvas as it is stored.
        defActionView = (TechCanvas) view;
    }

    @Override
    public void onInit() {
        try {
            // Any views from an earlier call are removed first, and a failure there is only
            // printed.
            removeAllViews();
        } catch (Exception e) {
            e.printStackTrace();
        }

        mList = new ArrayList<ListViewItem>();
        if (mList != null) {
            // US stocks lose two header heights from the body for the best bid/ask rows, and pages
            // 1020 and 1024 lose one more for the column header; a US stock on page 1020 therefore
            // loses three.
            if (m_bUSStockDetails) {
                m_pBodyRect = new CRect(m_pBodyRect.left, 0
                        , m_pBodyRect.right, m_pBodyRect.Height() - m_nListViewHeadHeight * 2);
            }
            if (pageData.m_nPageType == 1020 || pageData.m_nPageType == 1024) {
                m_pBodyRect = new CRect(m_pBodyRect.left, 0
                        , m_pBodyRect.right, m_pBodyRect.Height() - m_nListViewHeadHeight);
            }
            // The third argument is true only when AjaxEngine.getSkinType() returns 0.
            m_ListView = new DragListView(
                    getContext(), this, AjaxEngine.getSkinType() == 0
            ) {
            };

            m_ListView.setHandler(handler);
            // The adapter is given the list object created just above; page 1020 keeps refilling
            // that same object in doDealAfterGetData.
            mDragAdapter = new DragListAdapter(getContext(), m_ListView, mList, pageData.m_nPageType);
            m_ListView.setAdapter(mDragAdapter);
            m_ListView.setVerticalFadingEdgeEnabled(false);
            m_ListView.setVerticalScrollBarEnabled(false);
            m_ListView.setDividerHeight(0);
            m_ListView.setFocusable(false);
            m_ListView.setFocusableInTouchMode(false);

            // Row clicks and clicks on the panel itself both go to the owning trend layout's
            // onMainClick when it is a GjscHqTrendLayout.
            m_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    if (pTrendLayout != null && pTrendLayout instanceof GjscHqTrendLayout) {
                        GjscHqTrendLayout pTrendLayout1 = (GjscHqTrendLayout) pTrendLayout;
                        pTrendLayout1.onMainClick();
                    }
                }
            });
            setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (pTrendLayout != null && pTrendLayout instanceof GjscHqTrendLayout) {
                        GjscHqTrendLayout pTrendLayout1 = (GjscHqTrendLayout) pTrendLayout;
                        pTrendLayout1.onMainClick();
                    }
                }
            });
            // Header rows are added before the list; on a US page 1020 the bid/ask rows come
            // first, then the column header.
            if (pageData.m_nPageType == 1020) {
                if (m_bUSStockDetails)
                    OnInitUSStockDetailAboutTitle();
                OnInitDetailTitleView();
            } else if (pageData.m_nPageType == 1024) {
                OnInitMinPriceTitleView();
            } else if (pageData.m_nPageType == 1016) {
                // The ladder list takes the whole body, with no header.
                LinearLayout.LayoutParams params = new LinearLayout.
                        LayoutParams(GetBodyWidth(), GetBodyHeight());
                m_ListView.setLayoutParams(params);
            }
            addView(m_ListView);
        }
    }

    @Override
    public void initData() {
        // Marks the pending request as answered, then turns the parsed arrays for this page into
        // DwRect1 and DwString.
        m_bHaveSending = false;
        switch (pageData.m_nPageType) {
            case 1538:
            case 1539:
                try {
                    // Both chart option pages are handled with a Req built for action 1538;
                    // failures are only logged.
                    dealAfterGetData(new Req(1538, Req.HQ, this));
                } catch (Exception e) {
                    TztLog.e("error", TztLog.getStackTraceString(e));
                }
                break;
            case 1016:
                break;
            case 1024:
                // Without parsed volumes, or with a zero ReqCount, it returns early, and the title
                // is left as it is.
                if (NewHqData != null && ReqCount > 0) {
                    int tcount = 0;
                    for (int i = 0; i < ReqCount; i++)
                        if (NewHqData[i] >= 0) tcount++;
                    DwRect1 = new String[3][];
                    DwRect1[0] = new String[tcount];
                    DwRect1[1] = new String[tcount];
                    DwString[0] = new int[tcount];
                    DwString[1] = new int[tcount];
                    int inow = 0;
                    // filled in reverse order
                    for (int i = 0; i < ReqCount; i++) {
                        int tmpPrice = priceList[i];
                        if (NewHqData[i] < 0) continue;
                        else {
                            // Later records take lower indexes: for volumes [5, -1, 7, 3] tcount
                            // is 3, and records 0, 2 and 3 go to indexes 2, 1 and 0.
                            DwRect1[0][tcount - inow - 1] = Pub.ToFloatString((long) tmpPrice, false, true, m_nPointSize, m_bLocalStockType);
                            DwString[0][tcount - inow - 1] = Pub.GetUpDownColor((long) tmpPrice, yesterPrice);
                            DwRect1[1][tcount - inow - 1] = "" + NewHqData[i];
                            // Every volume in this table uses one fixed colour value.
                            DwString[1][tcount - inow - 1] = (0xffffaa00);
                            inow++;
                        }
                    }
                } else return;
                break;
            case 1249:
            case 1020:
                if (priceData != null && ReqCount > 0) {
                    DwRect1 = new String[3][ReqCount];
                    DwString = new int[3][ReqCount];
                    for (int i = 0; i < ReqCount; i++) {
                        // Raw times below 100 get an extra "00:" in front: a raw 45 with seconds
                        // 12 is stored as 4512, which MinToTime turns into "45:12", shown as
                        // "00:45:12".
                        DwRect1[0][i] = (priceData[i][4] < 0 ? "" : "00:") + MinToTime(priceData[i][0]);
                        DwString[0][i] = m_nlableColor;
                        DwRect1[1][i] = Pub.ToFloatString(priceData[i][1], false, true, m_nPointSize, m_bLocalStockType);
                        DwString[1][i] = Pub.GetUpDownColor(priceData[i][1], yesterPrice);
                        // Volume text comes from record.ToDetailXianShou with the stored quote
                        // data and the market type.
                        DwRect1[2][i] = "" + record.ToDetailXianShou(m_pTztLonNow2013Data.getStockData(), priceData[i][2], m_bLocalStockType);
                        DwString[2][i] = priceData[i][3];
                    }
                    try {
                        // The three drawable IDs are looked up by name; a failed lookup is
                        // ignored.
                        ImageUpDown[0][0] = Pub.getDrawabelID(getContext(), "tzt_detailnone");
                        ImageUpDown[0][1] = Pub.getDrawabelID(getContext(), "tzt_detaildown");
                        ImageUpDown[0][2] = Pub.getDrawabelID(getContext(), "tzt_detailup");
                    } catch (Exception e) {
                    }
                } else return;
                break;
            default:
                break;
        }

        // The title is updated only when record.IsCanSetTitle allows it for this page and m_pReq.
        if (record.IsCanSetTitle(pageData.m_nPageType, m_pReq))
            setTitle();
    }

    @Override
    public byte[] setData(Req req) throws Exception {
        byte[] tmp = null;
        switch (pageData.m_nPageType) {
            case 1002:
                tmp = setLonNow(req);
                break;
            case 1284:
                tmp = setQueryPeriodOfValidity(req);
                break;
            case 1020:
            case 1249:
                tmp = setLonTran(req);
                break;
            case 1024:
                tmp = setLonPrice(req);
                break;
            case 1025:
                tmp = setStockInfo(req);
                break;
        }
        return tmp;
    }

    protected byte[] setLonNow(Req req) throws Exception {
        try {
            req.addFunction();

            req.SetString("StockCode", m_CurrStockCode);
            // The Level field depends on the HK rights type currently held by
            // TztAction41094_GetHKRights.
            req.SetString("Level", Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.getLevelStr(TztAction41094_GetHKRights.getIns().getRightsType()));
            req.SetString("AccountIndex", "2");

            req.SetString("NewMarketNo", m_bLocalStockType + "");

        } catch (Exception e) {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
        return null;
    }

    private byte[] setQueryPeriodOfValidity(Req req) {
        try {
            // The period-of-validity request only registers its function and adds no fields.
            req.addFunction();
        } catch (Exception e) {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
        return null;
    }

    @Override
    public void SetReqErrorMsg(String errMsg, int ErrorNo, Req req) {
        // Errors for actions 44 and 35, and any error on pages 1249 and 1024, are handled here;
        // all others go to the base class.
        if (req.action == 44 || req.action == 35 || pageData.m_nPageType == 1249 || pageData.m_nPageType == 1024) {
            // A request still marked as sending is handed to sendData(false, true, 100).
            if (m_bHaveSending) sendData(false, true, 100);
            // ErrorNo -1 returns here, so the error text is not shown and the list is not rebuilt.
            if (ErrorNo == -1) return;
            // show the error message as the only row
            DwRect1 = new String[1][1];
            DwRect1[0][0] = req.errorMsg;
            try {
                // Quote data that arrived with the error is still parsed when AccountIndex is
                // positive; parse failures are only logged.
                switch (req.action) {
                    case 35:
                        if (req.Ans.GetInt("AccountIndex") > 0)
                            m_pTztLonNow2013Data.getLonNow2013(req, m_bLocalStockType);
                        break;
                    case 44:
                        if (req.Ans.GetInt("AccountIndex") > 0)
                            m_pTztLonNow2013Data.getLonNow2013(req, m_bLocalStockType);
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                TztLog.e("\u89e3\u6790\u9519\u8bef", TztLog.getStackTraceString(e));
            }
            try {
                // Rebuilds so the single error row appears; the error and its exceptions stay
                // inside this method.
                dealAfterGetData(req);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else
            super.SetReqErrorMsg(errMsg, ErrorNo, req);
    }

    @Override
    public synchronized void getData(Req req)
            throws Exception {
        if (req == null) return;
        switch (req.action) {
            case 43:
                m_pTztLonNow2013Data.getLonNow2013(req, m_bLocalStockType);
                break;
            case 44:
                getLonTran2013(req);
                break;
            case 35:
                getLonPrice2013(req);
                break;
            case 37:
                getStockInfo(req);
                break;
            case 10125:
                getQueryPeriodOfValidity(req);
                break;
            default:
                break;
        }
        m_bGetDataRefresh = true;
        initData();
        dealAfterGetData(req);
        // The timer is started here only on non-phone devices, when the owner is a
        // GjscHqTrendLayout, the page is 1249 or 1020, and no timer is running yet.
        if ((pTrendLayout instanceof GjscHqTrendLayout) && (pageData.m_nPageType == 1249 || pageData.m_nPageType == 1020) && RefreshTimer == null && !Rc.cfg.IsPhone && Rc.CanRefreshTimer(pageData.m_nPageType)) {
            StartRefreshTimer(this, record.m_nHQRefreshTime);
        }
    }

    private void getQueryPeriodOfValidity(Req req) throws Exception {
        // Rows of the Grid text are split on CRLF, and their count is passed to Req.parseDealInfo
        // with the whole text.
        String sResult = req.Ans.GetString("Grid");

        String sGrid[] = sResult.split("\r\n");
        pageData.m_pDwRect = Req.parseDealInfo(sResult, sGrid.length);
    }

    private boolean getLonTran2013(Req req) throws Exception {
        // The server's total record count, used by the paging to decide whether another window
        // exists.
        pageData.m_nMaxCount = req.Ans.GetInt("MaxCount");

        int tStockType = req.Ans.GetInt("stocktype");
        int tNewMarket = req.Ans.GetInt("NewMarketNo");
        // NewMarketNo is used when positive, otherwise stocktype.
        m_bLocalStockType = (tNewMarket > 0 ? tNewMarket : tStockType);
        if (req.Ans.GetInt("AccountIndex") > 0)
            m_pTztLonNow2013Data.getLonNow2013(req, m_bLocalStockType);

        byte[] BinData = req.Ans.GetBytes("BinData");
        // A missing BinData ends parsing; an empty one does not.
        if ((BinData == null ? -1 : BinData.length) < 0)
            return true;
        // stock name, then base64 header with yesterday's price and decimal places
        int binSp1 = Req.byteSplit(BinData, 0);
        // The name is the text before the position Req.byteSplit returns; that separator byte is
        // then skipped, and only a non-empty name replaces FormBase.m_StockName.
        String sStockName = new String(BinData, 0, binSp1 + 0).trim();
        binSp1 = binSp1 + 1;
        if (!Pub.IsStringEmpty(sStockName))
            FormBase.m_StockName = sStockName;
        // The header runs from after the name to the next separator and is Base64 text.
        byte[] bs = Base64.decode(BinData, binSp1, Req.byteSplit(BinData, binSp1) - binSp1, Base64.DEFAULT);

        // Header bytes 0 to 3 give the reference price, and byte 4 the number of decimal places.
        yesterPrice = req.getInt(bs, 0, 4);
        m_nPointSize = req.getInt(bs, 4, 1);
        byte[] Grid = req.Ans.GetBytes("Grid");

        if (Grid != null) Grid = Base64.decode(Grid, 0, Grid.length, Base64.DEFAULT);
        int lengthG = Grid == null ? -1 : Grid.length;
        if (lengthG < 0)
            return true;
        int bCount = 0;
        // An empty grid, or one of 100000 bytes or more, leaves priceData and ReqCount as the
        // previous answer left them.
        if ((lengthG > 0) && (lengthG < 100000)) {
            // records of 11 bytes: time(2), price(4), volume(4), direction(1)
            bCount = 11;
            // Whole records only: a 550-byte grid gives 50 records, and any trailing partial
            // record is ignored.
            ReqCount = lengthG / bCount;
            if (ReqCount > 0) {
                priceData = new int[ReqCount][];
                int index = 0;
                for (int i = 0; i < ReqCount; i++) {
                    priceData[i] = new int[5];
                    priceData[i][0] = req.getTimeNum(Grid, index);
                    index += 2;
                    priceData[i][1] = req.getInt(Grid, index, 4);
                    index += 4;
                    priceData[i][2] = req.getInt(Grid, index, 4);
                    index += 4;
                    // The direction byte is remapped by (b * 2) % 3: 0 stays 0, 1 becomes 2 and 2
                    // becomes 1.
                    priceData[i][3] = (req.getInt(Grid, index, 1) * 2) % 3;
                    index += 1;
                    // Computed before any seconds are appended, so it still tests the hhmm value.
                    priceData[i][4] = priceData[i][0] < 100 ? 0 : -1;
                }
            }
            // optional seconds, one byte per record
            byte[] bs2013 = req.Ans.GetBytes("Level2Bin");
            if (bs2013 != null)
                bs2013 = Base64.decode(bs2013, 0, bs2013.length, Base64.DEFAULT);
            int level2 = bs2013 == null ? -1 : bs2013.length;
            if (level2 > 0) {
                int index = 0;
                for (int i = 0; i < ReqCount; i++) {
                    // One byte per record, in record order, is appended as seconds: 930 with 15
                    // becomes 93015.
                    priceData[i][0] = priceData[i][0] * 100 + req.getInt(bs2013, index, 1);
                    index++;
                }
            }
        }
        return true;
    }

    private boolean getLonPrice2013(Req req) throws Exception {
        // The BinData and header layout match getLonTran2013; this answer carries no MaxCount.
        int tStockType = req.Ans.GetInt("stocktype");
        byte[] BinData = req.Ans.GetBytes("BinData");
        if ((BinData == null ? -1 : BinData.length) < 0)
            return true;
        int binSp1 = Req.byteSplit(BinData, 0);
        String sStockName = new String(BinData, 0, binSp1 + 0).trim();
        binSp1 = binSp1 + 1;
        if (!Pub.IsStringEmpty(sStockName))
            FormBase.m_StockName = sStockName;
        byte[] bs = Base64.decode(BinData, binSp1, Req.byteSplit(BinData, binSp1) - binSp1, Base64.DEFAULT);
        yesterPrice = req.getInt(bs, 0, 4);
        m_nPointSize = req.getInt(bs, 4, 1);

        // Quote data is parsed with the market type from before this answer; it is updated only
        // further down.
        if (req.Ans.GetInt("AccountIndex") > 0)
            m_pTztLonNow2013Data.getLonNow2013(req, m_bLocalStockType);

        byte[] Grid = req.Ans.GetBytes("Grid");
        if (Grid != null) Grid = Base64.decode(Grid, 0, Grid.length, Base64.DEFAULT);

        int lengthG = Grid == null ? -1 : Grid.length;
        if (lengthG < 0)
            return true;

        if (lengthG > 0) {
            // records of 8 bytes: price(4), volume(4)
            ReqCount = lengthG / 8;
            // Volumes are divided by the answer's "volume" value, by the stock's hand size when
            // that is negative, and by 1 when the result is below 1.
            int beiNum = req.Ans.GetInt("volume");
            if (beiNum < 0) beiNum = m_pTztLonNow2013Data.getStockData().GetStockVolumHand();
            if (beiNum < 1) beiNum = 1;
            if (ReqCount > 0) {
                NewHqData = new long[ReqCount];
                priceList = new int[ReqCount];
                int index = 0;
                for (int i = 0; i < ReqCount; i++) {
                    priceList[i] = req.getInt(Grid, index, 4);
                    index += 4;
                    // Integer division: a raw 12345 with a divisor of 100 becomes 123.
                    NewHqData[i] = req.getInt(Grid, index, 4) / beiNum;
                    index += 4;
                }
            }
            int newType = req.Ans.GetInt("NewMarketNo");
            // The market type changes only when the grid is non-empty.
            m_bLocalStockType = (newType > 0 ? newType : tStockType);
        }
        return true;
    }

    private boolean getStockInfo(Req req) throws Exception {
        int tStockType = req.Ans.GetInt("stocktype");
        String sStockName = req.Ans.GetString("BinData");
        if (!Pub.IsStringEmpty(sStockName)) FormBase.m_StockName = sStockName;

        // Text falls back from Grid to the request's error text and then to a fixed message.
        Finace = req.Ans.GetString("Grid");
        if (Pub.IsStringEmpty(Finace))
            Finace = req.errorMsg;
        if (Pub.IsStringEmpty(Finace)) Finace = "\u6682\u65e0\u8d22\u52a1\u6570\u636e";

        int newType = req.Ans.GetInt("NewMarketNo");
        m_bLocalStockType = (newType > 0 ? newType : tStockType);
        return true;
    }

    /**
     * Asks for 50 records from StartPos; the paging steps StartPos by ReqCount, which this answer
     * resets to the number of records received.
     */
    private byte[] setLonTran(Req req) throws Exception {
        try {
            req.addFunction();
            // StartPos is moved by the scroll paging and by the D-pad left and right keys.
            req.SetString("StartPos", StartPos + "");
            req.SetString("MaxCount", 50 + "");
            req.SetString("StockCode", m_CurrStockCode);
            req.SetString("Level", Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.getLevelStr(TztAction41094_GetHKRights.getIns().getRightsType()));
            req.SetString("AccountIndex", "2");
            req.SetString("NewMarketNo", m_bLocalStockType + "");
        } catch (Exception e) {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
        return null;
    }

    /**
     * The whole table is asked for in one request, 1000 records from 0, so this page has no
     * paging.
     */
    private byte[] setLonPrice(Req req) throws Exception {
        try {
            req.addFunction();
            req.SetString("StartPos", 0 + "");
            req.SetString("MaxCount", 1000 + "");
            req.SetString("StockCode", m_CurrStockCode);
            req.SetString("AccountIndex", "2");
            req.SetString("NewMarketNo", m_bLocalStockType + "");
        } catch (Exception e) {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
        return null;
    }

    /**
     * Asks for up to 200 records from 0, with no Level or AccountIndex fields.
     */
    private byte[] setStockInfo(Req req) throws Exception {
        try {
            req.addFunction();
            req.SetString("StartPos", 0 + "");
            req.SetString("MaxCount", 200 + "");
            req.SetString("StockCode", m_CurrStockCode);
            req.SetString("NewMarketNo", m_bLocalStockType + "");
        } catch (Exception e) {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
        return null;
    }

    /**
     * Marks the given data for levels 6 to 10, which changes the passed object itself, then
     * rebuilds. On page 1016, doDealAfterGetData replaces it with the top quote's data whenever
     * m_vTopQuote is set.
     */
    public void SetWuDangData(StockData pData) {
        m_pWdStockData = pData;
        m_pWdStockData.setStock_6_10Data(true);
        m_bGetDataRefresh = true;
        try {
            dealAfterGetData(new Req(pageData.m_nPageType, Req.HQ, null));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void ResizePage(CRect rect, String sCode) {
        // A null rectangle keeps the current body.
        if (rect != null)
            m_pBodyRect = rect;
        if (pageData.m_nPageType == 1016 || pageData.m_nPageType == 1020
                || pageData.m_nPageType == 1024 || pageData.m_nPageType == 1025) {
            // ClearData blanks m_CurrStockCode, so the new code is stored only after it; an
            // unchanged code keeps all data.
            if (Pub.IsStringEmpty(m_CurrStockCode) || !m_CurrStockCode.equals(sCode)) {
                ClearData();
                m_CurrStockCode = sCode;
            }
        }
        // A new request is sent in every case, even when the code is unchanged.
        createReq(false);
    }

    @Override
    public void setTitle() {
        // Titles are set only on phones; page 1284 takes PARAM_TITLE when it is non-empty,
        // otherwise a fixed text.
        if (!Rc.cfg.IsPhone) return;
        if (pageData.m_nPageType == 1284) {
            String sTradeCode = TztDealPassParam.GetParam("PARAM_TITLE", true);
            if (!Pub.IsStringEmpty(sTradeCode)) {
                pageData.m_sTitle = sTradeCode;
            } else {
                pageData.m_sTitle = "\u6709\u6548\u671f\u67e5\u8be2";
            }
        }

        setSelfTitle();
    }

    public void setSelfTitle() {
    }

    @Override
    public void createReq(boolean IsBg) {
        Req req = null;
        // Set for every page, including those that send nothing; initData clears it once an answer
        // is handled.
        m_bHaveSending = true;
        switch (pageData.m_nPageType) {
            case 1002:
                req = null;
                break;
            case 1020:
            case 1249:
                req = new Req(44, Req.HQ, this);
                break;
            case 1024:
                req = new Req(35, Req.HQ, this);
                break;
            case 1025:
                req = new Req(37, Req.HQ, this);
                break;
            // Page 1016 sends no Req of its own; after createReqWithoutLink the ladder is rebuilt
            // on the UI thread from the data already held.
            case 1016:
                createReqWithoutLink();
                m_pCallBack.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        doDealAfterGetData(new Req(pageData.m_nPageType, Req.HQ, null));
                    }
                });
                break;
            case 1284:
                req = new Req(10125, Req.HQ, this);
                break;
            case 1538:
                // PARAM_MENU_PAGETYPE, when present, selects the menu entry; the option list comes
                // from the "techcycle" map entry, or "techfuquan" when the chart is a
                // GjscHqTechCanvas.
                String sTradeCode = TztDealPassParam.GetParam("PARAM_MENU_PAGETYPE", true);
                if (!Pub.IsStringEmpty(sTradeCode)) {
                    nTechCanvasSelect = sTradeCode;
                }
                setPadding(m_nBorderPadding, m_nBorderPadding, m_nBorderPadding, m_nBorderPadding);
                String nTechCanvasStr = "techcycle";
                if (defActionView instanceof GjscHqTechCanvas) {
                    nTechCanvasStr = "techfuquan";
                }
                pageData.m_pDwRect = Pub.SplitStr2Array(Rc.getMapValue().get(nTechCanvasStr, 8));
                createReqWithoutLink();
                break;
            case 1539:
                // Page 1539 does the same with the "techindicate" entry, whatever the chart type.
                sTradeCode = TztDealPassParam.GetParam("PARAM_MENU_PAGETYPE", true);
                if (!Pub.IsStringEmpty(sTradeCode)) {
                    nTechCanvasSelect = sTradeCode;
                }
                setPadding(m_nBorderPadding, m_nBorderPadding, m_nBorderPadding, m_nBorderPadding);
                nTechCanvasStr = "techindicate";
                pageData.m_pDwRect = Pub.SplitStr2Array(Rc.getMapValue().get(nTechCanvasStr, 8));
                createReqWithoutLink();
                break;
        }
        if (req != null) {
            // Only pages that built a Req send one, with the background flag passed through.
            req.IsBg = IsBg;
            req.sendData();
        }
    }

    @Override
    public void createBackReq(boolean IsBg) {
        // Same timer rule as in getData; the base class's background request runs before this
        // page's own request.
        if ((pTrendLayout instanceof GjscHqTrendLayout) && (pageData.m_nPageType == 1249 || pageData.m_nPageType == 1020) && RefreshTimer == null && !Rc.cfg.IsPhone && Rc.CanRefreshTimer(pageData.m_nPageType)) {
            StartRefreshTimer(this, record.m_nHQRefreshTime);
        }

        super.createBackReq(IsBg);
        createReq(IsBg);
    }

    @Override
    public void RefreshTradeStockInfo() {
        // The data is cleared before asking again, so the old rows disappear at once.
        ClearData();
        createReq(false);
    }


    public void ClearData() {
        // Empty columns, the first window and a blank code and market type; the quote holders are
        // replaced with new instances.
        DwRect1 = new String[3][0];
        DwString = new int[3][0];
        Finace = "";
        StartPos = 0;
        m_pWdStockData = new StockData();
        m_CurrStockCode = "";
        m_bLocalStockType = 0;
        m_pTztLonNow2013Data = new LonNow2013Data();

        // Maps the page type to the answer action it expects, and that code goes into the Req for
        // the immediate rebuild.
        int iPageType = 0;
        switch (pageData.m_nPageType) {
            case 1016:
                iPageType = 1016;
                break;
            case 1249:
            case 1020:
                iPageType = 44;
                break;
            case 1024:
                iPageType = 35;
                break;
            case 1025:
                iPageType = 37;
                break;
            default:
            {
                iPageType = 0;
                break;
            }
        }
        doDealAfterGetData(new Req(iPageType, Req.HQ, this));
    }

    public void keyPressedStock(int keyCode) {
        switch (keyCode) {
            case 1100:
            case KeyEvent.KEYCODE_DPAD_UP:
                // The page index wraps around: with 3 pages, up from index 0 goes to 2, and down
                // from index 2 goes to 0.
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
                // Steps back one window only when StartPos is at least ReqCount, then sets
                // ReqCount to the body height in pixels, which the right key checks for.
                if (StartPos >= ReqCount) {
                    StartPos = StartPos - ReqCount;
                    ReqCount = GetBodyHeight();
                    createReq(false);
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // Moves forward only while the page size equals the body height, i.e. after D-pad left
                // has set it.
                if (ReqCount == GetBodyHeight()) {
                    StartPos = StartPos + ReqCount;
                    createReq(false);
                }
                break;
            case KeyEvent.KEYCODE_DPAD_CENTER:
                // The centre key opens page 1600.
                ChangePage(1600, false);
                break;
            case KeyEvent.KEYCODE_BACK:
                BackPage();
                break;
        }
    }


    // formats hhmm or hhmmss as hh:mm or hh:mm:ss
    private String MinToTime(int nTime) {
        String strTime = nTime / 100 + "";
        String strTimeSecond = null;
        String strTimeMin = nTime % 100 + "";
        // Values above 9999 carry seconds: 93015 gives "09:30:15", while 930 gives "09:30".
        if (nTime > 9999) {
            strTime = nTime / 10000 + "";
            strTimeMin = nTime / 100 % 100 + "";
            strTimeSecond = nTime % 100 + "";
        }

        if (strTime.length() < 2)
            strTime = "0" + strTime;
        if (strTimeMin.length() < 2)
            strTimeMin = "0" + strTimeMin;
        if (strTimeSecond != null && strTimeSecond.length() < 2)
            strTimeSecond = "0" + strTimeSecond;
        return strTime + ":" + strTimeMin + ((strTimeSecond != null) ? (":" + strTimeSecond) : "");
    }

    // header rows with the best bid and ask for US stocks
    private void OnInitUSStockDetailAboutTitle() {
        LinearLayout sellLine = new LinearLayout(getContext());
        sellLine.setOrientation(LinearLayout.HORIZONTAL);
        sellLine.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), m_nListViewHeadHeight));
        // A third of the width less 15 dp is the base width, but weight 1 on the shared parameters
        // makes the three cells grow equally into the row.
        int winSplitSize = GetBodyWidth() / 3 - record.Dip2Pix(15);
        LinearLayout.LayoutParams mParm = new LinearLayout.
                LayoutParams(winSplitSize, LinearLayout.LayoutParams.MATCH_PARENT);
        // One LayoutParams object is shared by all six text views of the two rows.
        mParm.weight = 1;
        vSellTextView = new TextView(getContext());
        vSellTextView.setLayoutParams(mParm);
        vSellTextView.setText("\u53561");
        vSellTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        vSellTextView.setTextColor(Pub.fontColor);
        vSellTextView.setPadding(record.Dip2Pix(2), 0, 0, 0);
        // The second setPadding call replaces the first, so the left inset is m_nBorderPadding.
        vSellTextView.setPadding(m_nBorderPadding, 0, 0, 0);
        vSellPriceTextView = new TextView(getContext());
        vSellPriceTextView.setLayoutParams(mParm);
        vSellPriceTextView.setText("--");
        vSellPriceTextView.setGravity(Gravity.CENTER);
        vSellPriceTextView.setTextColor(Pub.fontColor);
        vSellVolumeTextView = new TextView(getContext());
        vSellVolumeTextView.setLayoutParams(mParm);
        vSellVolumeTextView.setText("--");
        vSellVolumeTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        vSellVolumeTextView.setTextColor(Pub.fontColor);
        vSellVolumeTextView.setPadding(0, 0, m_nBorderPadding, 0);
        sellLine.addView(vSellTextView);
        sellLine.addView(vSellPriceTextView);
        sellLine.addView(vSellVolumeTextView);
        addView(sellLine);

        LinearLayout buyLine = new LinearLayout(getContext());
        buyLine.setOrientation(LinearLayout.HORIZONTAL);
        buyLine.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), m_nListViewHeadHeight));

        // The bid row repeats the ask row's layout and reuses its LayoutParams.
        vBuyTextView = new TextView(getContext());
        vBuyTextView.setLayoutParams(mParm);
        vBuyTextView.setText("\u4e701");
        vBuyTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        vBuyTextView.setTextColor(Pub.fontColor);
        vBuyTextView.setPadding(record.Dip2Pix(2), 0, 0, 0);
        vBuyTextView.setPadding(m_nBorderPadding, 0, 0, 0);

        vBuyPriceTextView = new TextView(getContext());
        vBuyPriceTextView.setLayoutParams(mParm);
        vBuyPriceTextView.setText("--");
        vBuyPriceTextView.setGravity(Gravity.CENTER);
        vBuyPriceTextView.setTextColor(Pub.fontColor);
        vBuyVolumeTextView = new TextView(getContext());
        vBuyVolumeTextView.setLayoutParams(mParm);
        vBuyVolumeTextView.setText("--");
        vBuyVolumeTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        vBuyVolumeTextView.setTextColor(Pub.fontColor);
        vBuyVolumeTextView.setPadding(0, 0, m_nBorderPadding, 0);

        buyLine.addView(vBuyTextView);
        buyLine.addView(vBuyPriceTextView);
        buyLine.addView(vBuyVolumeTextView);
        addView(buyLine);

        // A 1 dp rule in the button-bar colour closes the two US rows.
        LinearLayout line = new LinearLayout(getContext());
        line.setBackgroundColor(Pub.getColor(getContext(), "tzt_buttonbar_trend_normal_color"));
        line.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), record.Dip2Pix(1)));
        addView(line);
    }

    private void OnInitDetailTitleView() {
        LinearLayout tailLine = new LinearLayout(getContext());
        tailLine.setOrientation(LinearLayout.HORIZONTAL);
        // Except on US stocks, the row's background is the split colour, and the one-pixel bottom
        // margin of each label lets it show as a line below the header.
        if (!m_bUSStockDetails)
            tailLine.setBackgroundColor(Pub.getColor(getContext(), "tzt_zssctrend_detailsplit_color"));
        tailLine.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), m_nListViewHeadHeight));
        int winSplitSize = GetBodyWidth() / 3;
        LinearLayout.LayoutParams parm = new LinearLayout.
                LayoutParams(winSplitSize, LinearLayout.LayoutParams.MATCH_PARENT);

        parm.bottomMargin = 1;
        parm.weight = 1;
        vTimeTextView = new TextView(getContext());
        vTimeTextView.setLayoutParams(parm);
        vTimeTextView.setText("\u65f6");
        vTimeTextView.setTextSize(12);
        vTimeTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        vTimeTextView.setTextColor(Pub.getColor(Pub.getApplication(), "tzt_gjstyletrend_right5dang_lablecolor"));
        vTimeTextView.setPadding(record.Dip2Pix(2), 0, 0, 0);
        vTimeTextView.setBackgroundColor(Pub.BgColor);

        vNewPriceTextView = new TextView(getContext());
        vNewPriceTextView.setLayoutParams(parm);
        vNewPriceTextView.setText("\u65b0");
        vNewPriceTextView.setTextSize(12);
        vNewPriceTextView.setGravity(Gravity.CENTER);
        vNewPriceTextView.setTextColor(Pub.getColor(Pub.getApplication(), "tzt_gjstyletrend_right5dang_lablecolor"));
        vNewPriceTextView.setBackgroundColor(Pub.BgColor);
        vXianShouTextView = new TextView(getContext());
        vXianShouTextView.setLayoutParams(parm);
        // The third label is chosen from the market type at the time the views are built: one text
        // for HK or US stocks, another for the rest.
        String ss = (TztStockType.IsHKStockType(m_bLocalStockType) || TztStockType.IsUSStockType(m_bLocalStockType)) ? "\u91cf" : "\u624b";
        vXianShouTextView.setText(ss);
        vXianShouTextView.setTextSize(12);
        vXianShouTextView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        vXianShouTextView.setTextColor(Pub.getColor(Pub.getApplication(), "tzt_gjstyletrend_right5dang_lablecolor"));
        vXianShouTextView.setPadding(0, 0, record.Dip2Pix(2), 0);
        vXianShouTextView.setBackgroundColor(Pub.BgColor);
        tailLine.addView(vTimeTextView);
        tailLine.addView(vNewPriceTextView);
        tailLine.addView(vXianShouTextView);
        // The list is sized to the body, which onInit has already shrunk by the header heights.
        m_ListView.setLayoutParams(new LinearLayout.LayoutParams
                (GetBodyWidth(),
                        GetBodyHeight()));
        addView(tailLine);
    }

    private void OnInitMinPriceTitleView() {
        LinearLayout tailLine = new LinearLayout(getContext());
        tailLine.setOrientation(LinearLayout.HORIZONTAL);
        tailLine.setBackgroundColor(Pub.getColor(getContext(), "tzt_zssctrend_detailsplit_color"));
        tailLine.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), m_nListViewHeadHeight));
        int winSplitSize = GetBodyWidth() / 2;
        LinearLayout.LayoutParams parm = new LinearLayout.
                LayoutParams(winSplitSize, LinearLayout.LayoutParams.MATCH_PARENT);

        parm.bottomMargin = 1;
        parm.weight = 1;
        // This local variable hides the field of the same name, so the field stays unset on this
        // page and is not resized by doDealAfterGetData.
        TextView vXianShouTextView = new TextView(getContext());
        vXianShouTextView.setLayoutParams(parm);
        vXianShouTextView.setText("\u4ef7\u683c");
        vXianShouTextView.setTextSize(11);
        vXianShouTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        vXianShouTextView.setTextColor(Pub.getColor(Pub.getApplication(), "tzt_gjstyletrend_right5dang_lablecolor"));
        vXianShouTextView.setPadding(record.Dip2Pix(2), 0, 0, 0);
        vXianShouTextView.setBackgroundColor(Pub.BgColor);

        TextView mTongjiTextView = new TextView(getContext());
        mTongjiTextView.setLayoutParams(parm);
        mTongjiTextView.setText("\u6570\u91cf");
        mTongjiTextView.setTextSize(11);
        mTongjiTextView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        mTongjiTextView.setTextColor(Pub.getColor(Pub.getApplication(), "tzt_gjstyletrend_right5dang_lablecolor"));
        mTongjiTextView.setPadding(0, 0, record.Dip2Pix(2), 0);
        mTongjiTextView.setBackgroundColor(Pub.BgColor);
        tailLine.addView(vXianShouTextView);
        tailLine.addView(mTongjiTextView);
        m_ListView.setLayoutParams(new LinearLayout.LayoutParams
                (GetBodyWidth(),
                        GetBodyHeight()));
        addView(tailLine);
    }
}
