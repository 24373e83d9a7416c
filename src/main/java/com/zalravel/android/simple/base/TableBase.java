/*
 * Draws and drives a scrollable table whose grid arrives as rows of strings, with row 0 as the
 * column header. Answers are parsed by getSelf (grids with a base64 block of per-cell color bytes)
 * or queryParse (plain grids), staged in pTableData, and moved into pageData by resetTableData,
 * which then calls initData so MaxRows and setScrollRect can size the columns and the scroll area.
 * drawSelf paints the header, a fixed first column and the horizontally scrolling columns from
 * pageData and ColMaxRow, and can pin one row under the header or hand it to a listener. Key,
 * button and touch handlers change pageData's selection, sort column and StartPos paging. Paging
 * ends in createReq, which is empty in this class, as are the other hooks.
 */
package com.zalravel.android.simple.base;

import TztAjaxEngine.AjaxEngine;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;

import cn.zalravel.tool.Image;
import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.canvas.Graphics;
import cn.zalravel.tool.widget.tztRelativeLayout;

import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.LonNow2013Data;

import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.HqTableIndex;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.operatstruct.TztPageTypeCheck;
import com.zalravel.android.simple.struct.operatstruct.TztQuanShangIDCheck;
import com.zalravel.android.simple.struct.tztButtonClickStruct;
import com.zalravel.android.simple.ui.TztTableFixLineListener;
import com.zalravel.android.simple.ui.TztTableScrollPageListener;

import java.util.Arrays;

public class TableBase extends FormBase
{
    /**
     * Header line joined as "A|B|C|\r\n" by initData on first data; queryParse prepends it to
     * later-page answers, which carry no header row.
     */
    public String strlable;
    /**
     * Staging buffer: getSelf and queryParse fill it, and resetTableData copies it into pageData
     * and then clears it, so a second resetTableData call returns at once.
     */
    public TmpTableData pTableData;

    /**
     * Set by setSearchDate so the next parsed answer is applied at once even while the scroller is
     * moving; getSelf and queryParse clear it after use.
     */
    public boolean bForceResetTableData;
    /**
     * Time of the last accepted key-up in milliseconds; onKeyUp ignores a key-up that arrives less
     * than 100 ms after it.
     */
    public long lCurrKeyUpTime;
    /**
     * When true, the next doDealAfterGetData scrolls back to y 0 and clears the flag instead of
     * applying the paging scroll.
     */
    public boolean bNeedScrollToZero;

    public boolean m_bDrawBeiJin;//是否绘制背景颜色

    /**
     * Paging divisor: StartPos moves by ShowSelfCount / BEISHU rows per page turn, e.g. a fetch of
     * 36 rows moves 12.
     */
    public final int BEISHU = 3;
    /**
     * Direction of the last page turn; getScrollTo uses it to pick how far down to scroll after
     * the new page arrives.
     */
    public boolean m_bUpPage;//是否向上翻页

    /**
     * Per-cell colors taken from pTableData by resetTableData; initData passes them to rgb and
     * then drops them.
     */
    public int[] m_pColors;

    public boolean m_bDataPrepared;

    //行情表格索引
    public HqTableIndex m_pHqIndex;

    /**
     * Column widths in pixels from MaxRows; index 0 is the fixed first column. Null means drawSelf
     * recomputes them before drawing.
     */
    public int[] ColMaxRow;//每列最长宽度
    /**
     * Spacing used by CalMaxCols: leftover width above twice this value pulls earlier columns back
     * onto the screen.
     */
    public int m_nColPadding;//列之间间隔

    /**
     * Menu action of the table; 20199 and 20650 to 20653 turn on the fixed first line, -1 means
     * none.
     */
    public int nHqMenuAction;//行情菜单项

    /**
     * Column indexes below default to -1, meaning the column has not been located (GetTableIndex
     * also returns -1 for a missing header).
     */
    public int stockIndex;
    public int stocknameIndex;
    public int backdateindex;
    public int debitbalanceindex;
    public int debittypeindex;
    public int needreturnbalanceindex;
    public int debitinterestindex;
    public int wtaccounttypeindex;
    public int JJGSDMIndex;
    public int JJGSMCIndex;
    public int JJSTATECODE;

    /**
     * Content-space x range in which a tap opens a row on page types 2613 and 2614 when
     * QuanShangID is 2700.
     */
    public int m_iQuYuLeftX, m_iQuYuRightX;

    /**
     * Column whose "0" and "1" values queryParse replaces with text labels on the page types
     * listed in IsShowCanWithDraw; used only when above 0.
     */
    public int cancelIndex;

    /**
     * Sortable columns: entry [0] is matched against header text and entry [2] is parsed as the
     * sort type passed to IsCanTitleSort.
     */
    public String[][] SortColInfo;//可排序列名称

    public int _nTableRowSelBgColor;
    public CRect[] m_arrRect;
    public boolean m_bNeedDealed;
    public int m_nExtColPadding;
    public LayoutBase m_pContainer;
    /**
     * Column whose leading '-' chooses the down color over the up color in drawSelf; it defaults
     * to 0, and only values above 0 take effect.
     */
    public int yingkuiIndex;
    /**
     * Read from each queryParse answer, -1 by default; on trade pages columns from this index on
     * are neither measured nor drawn.
     */
    public int m_nHideSegmentIndex;
    /**
     * Column indexes used to pick the four columns shown on page type 4059; while any is still -1
     * the pick throws and the parsed grid is kept whole.
     */
    public int HideSegmentIndex = -1;
    public int DBBLIndex = -1;
    public int DBZCIndex = -1;
    public int GSIndex = -1;
    public int FZZJEIndex = -1;
    public int FZJEIndex = -1;
    public int FZLXIndex = -1;
    public int ZJHKIndex = -1;
    public int RZRQIndex = -1;
    /**
     * Controls the page-range and first/last-page messages; turned off for QuanShangID 1602.
     */
    public boolean bShowGetDataPageInfo = true;

    public TableBase(Activity activity, tztRelativeLayout.RootContainerCallBack callBack, int pageId, CRect rect)
    {
        // The sort column starts at -1, meaning no column is sorted, and both listeners start
        // unset.
        super(activity, callBack, rect, pageId, false);
        bNeedScrollToZero = false;
        nHqMenuAction = -1;
        cancelIndex = -1;
        stockIndex = -1;
        stocknameIndex = -1;
        backdateindex = -1;
        debitbalanceindex = -1;
        debittypeindex = -1;
        needreturnbalanceindex = -1;
        debitinterestindex = -1;
        wtaccounttypeindex = -1;
        JJGSDMIndex = -1;
        JJGSMCIndex = -1;
        JJSTATECODE = -1;
        m_nColPadding = 20;
        SortColSelIndex = -1;// 当前排序列，-1是表示没有排

        strlable = "";
        m_bDataPrepared = false;

        _pTztTableScrollPageListener = null;
        _pTztTableFixLineListener = null;

        SortColInfo = null;
        this.m_bShowSelectItem = true;
        pTableData = new TmpTableData();
        m_pTztLonNow2013Data = new LonNow2013Data();
        // Filtered page types fetch 1000 rows at once, because resetTableData filters those rows
        // and pages through them locally.
        if (Pub.IsNeedFilterQuest(pageId))
        {
            ShowSelfCount = 1000;
        }
        pageData.m_nPageType = pageId;
        //背景
        TableHeadBgImg = new Image(getContext(), Pub
                .getDrawabelID(getContext(), "tzt_tableheadbg"), 100,
                record.getTableTitleHeight());
        // Falls back to a second header drawable when the first gives no bitmap.
        if (TableHeadBgImg.bitmap == null)
        {
            TableHeadBgImg = new Image(getContext(), Pub
                    .getDrawabelID(getContext(), "tzt_tablehqheadbg"), 100,
                    record.getTableTitleHeight());
        }
        // The modify image is loaded only for QuanShangID 2700.
        if (Rc.cfg.QuanShangID == 2700)
        {
            if (m_mModifyImage == null)
            {
                m_mModifyImage = new Image(getContext(), Pub
                        .getDrawabelID(getContext(), "tzt_modifyimage"));
            }
        }
        if (Rc.cfg.QuanShangID == 1602)
        {
            // QuanShangID 1602 shows no page-range messages.
            bShowGetDataPageInfo = false;
        }

        m_nHideSegmentIndex = -1;

    }

    /**
     * Points the shared Graphics at this frame's canvas and resets its state before drawSelf; any
     * exception from drawing is logged and triggers createReq(true), which is empty here.
     */
    @Override
    public void onDraw(Canvas canvas)
    {
        m_pGraphics.SetCanvas(canvas);
        setGraphicsDefault();
        clearBody(false);
        try
        {
            drawSelf(m_pGraphics);
        }
        catch (Exception e)
        {
            createReq(true);
            TztLog.e("", TztLog.getStackTraceString(e));
        }
    }

    //是否隐藏某项
    public boolean IsHideSegemntByIndex(int _iCol)
    {
        // Only trade pages, page type above 2000, hide columns. With a column index it reports
        // whether that column is at or past m_nHideSegmentIndex; with a negative index it reports
        // whether any hiding is set. E.g. index 5: columns 5 and up are hidden and
        // IsHideSegemntByIndex(-1) is true.
        boolean bIsTradePage = pageData.m_nPageType > 2000;

        boolean bHasPara = _iCol >= 0;
        if (!bIsTradePage)
        {
            return false;
        }
        else
        {
            if (bHasPara)
            {
                return _iCol >= m_nHideSegmentIndex && m_nHideSegmentIndex >= 0;
            }
        }
        return m_nHideSegmentIndex >= 0;

    }

    //是否第一行固定
    public boolean IsGuDingFirstLine()
    {
        // The fixed first line applies to menu action 20199 and to actions 20650 through 20653.
        return nHqMenuAction == 20199 || (nHqMenuAction >= 20650 && nHqMenuAction <= 20653);
    }

    //是否确实需要绘制第一行固定
    public boolean IsGuDingDrawFirstLine()
    {
        // Same test as IsGuDingFirstLine, but false once the fixed-line listener has taken over
        // drawing that row, so drawSelf then treats row 1 as an ordinary scrolling row.
        if (!_bIsOutDealFixLine)
        {
            return nHqMenuAction == 20199 || (nHqMenuAction >= 20650 && nHqMenuAction <= 20653);
        }
        return false;
    }

    public synchronized void drawSelf(Graphics g)
    {

        // Nothing is drawn until a grid with a header row exists.
        if (pageData == null || pageData.m_pDwRect == null || pageData.m_pDwRect[0] == null)
        {
            return;
        }
        // Widths are computed lazily; MaxRows may leave them null, in which case the frame is
        // skipped.
        if (ColMaxRow == null)
        {
            MaxRows(pageData.m_pDwRect);
        }
        if (ColMaxRow == null)
        {
            return;
        }
        for (int i = 0; i > ColMaxRow.length; i++)
        {
            if (ColMaxRow[i] <= 0)
            {
                return;
            }
        }
        // Hands the fixed row to the listener only for action 20199, and only when no row has been
        // removed yet or the grid is one row longer than after the last removal, i.e. a fresh grid
        // still holding the fixed row. After removal the lengths match, so later frames skip this
        // block.
        if (IsGuDingFirstLine() && (nHqMenuAction < 20650 || nHqMenuAction > 20653)
                && getTztTableFixLineListener() != null
                && (_nCurrentHaveFixLineDataLen == 0 || pageData.m_pDwRect.length - 1 == _nCurrentHaveFixLineDataLen))
        {
            //固定行数据，末尾附加市场类型
            String[] fixLine = new String[pageData.m_pDwRect[1].length + 1];
            // The listener gets a copy of row 1 with the first market value appended;
            // stockCodeType is pointed at that last slot so the listener can find it.
            System.arraycopy(pageData.m_pDwRect[1], 0, fixLine, 0, pageData.m_pDwRect[1].length);
            fixLine[fixLine.length - 1] = pageData.m_pMarket[0];
            m_pHqIndex.stockCodeType = fixLine.length - 1;
            _bIsOutDealFixLine = getTztTableFixLineListener()
                    .OnFixLineData(fixLine, pageData.m_pRGB, m_pHqIndex, 1, pageData.sBlockData);
            if (_bIsOutDealFixLine)
            {
                //固定行由外部绘制，从表格数据中移除
                String[][] newDwRect = new String[pageData.m_pDwRect.length - 1][];
                // Keeps the header and drops row 1, e.g. header, fixed row and 9 stocks become
                // header plus 9 rows.
                System.arraycopy(pageData.m_pDwRect, 0, newDwRect, 0, 1);
                System.arraycopy(pageData.m_pDwRect, 2, newDwRect, 1, pageData.m_pDwRect.length - 2);
                String[] newStockProp = null;
                if (pageData.m_tmpStockProp != null)
                {
                    // Stock properties have no header entry, so the fixed row's property is entry
                    // 0.
                    newStockProp = new String[pageData.m_tmpStockProp.length - 1];
                    System.arraycopy(pageData.m_tmpStockProp, 1, newStockProp, 0, pageData.m_tmpStockProp.length - 1);
                }
                // Colors are stored row-major with one header-width block per row; the second
                // block is cut out. E.g. 5 columns and 55 colors keep 0 to 4, skip 5 to 9 and copy
                // 10 onward, giving 50.
                int[] newRGB = new int[pageData.m_pRGB.length - pageData.m_pDwRect[0].length];
                System.arraycopy(pageData.m_pRGB, 0, newRGB, 0, pageData.m_pDwRect[0].length);
                System.arraycopy(pageData.m_pRGB, pageData.m_pDwRect[0].length * 2, newRGB, pageData.m_pDwRect[0].length,
                        pageData.m_pRGB.length - pageData.m_pDwRect[0].length * 2);
                pageData.m_pDwRect = null;
                pageData.m_pDwRect = newDwRect;
                // Records the shortened length so the check above does not remove another row on
                // the next frame.
                _nCurrentHaveFixLineDataLen = pageData.m_pDwRect.length;
                pageData.m_pRGB = null;
                pageData.m_pRGB = newRGB;
                pageData.m_tmpStockProp = null;
                pageData.m_tmpStockProp = newStockProp;
            }
        }
        String[][] pDwRect = pageData.m_pDwRect;
        int[] colWidths = ColMaxRow;
        int[] pRGB = pageData.m_pRGB;
        String[] tmpStockProp = pageData.m_tmpStockProp;
        // Caps the selection at the row count before rows are drawn.
        if (pageData.m_nSelIndex >= pDwRect.length)
        {
            pageData.m_nSelIndex = pDwRect.length;
        }
        int nScrollY = getScrollY();
        int nScrollX = getScrollX();
        int nBgColor = Pub.BgColor;
        int nHeadColor = AjaxEngine.getSkinType() == 0 ? Pub.TableHeadBgColor : Pub.tableHeadColorLittleGray;
        // With alternating row backgrounds configured the header uses the first stripe color,
        // otherwise the skin's header color.
        int nHeadBgColor = Rc.cfg.pHqAttrSet.pTztHqAttrSetHqTable.IsShowDifferentBg() ? Pub.TableRowBgColor1 : nHeadColor;
        int nFontColor = Pub.fontColor;
        int nTitleColor = Pub.getColor(getContext(), "tzt_gjstylehq_paiming_title_color");
        _nTableRowSelBgColor = Pub.SelItemBgColor;
        int nRowColor = Pub.TableRowBgColor0;
        int nDefColor = Pub.fontColor;
        boolean bIsTradePage = pageData.m_nPageType > 2000;
        int nLeftPadding = record.Dip2Pix(5);
        // The view background and header background are painted first so every row's text lands on
        // top of them.
        onDrawViewBg(g, nScrollY, nBgColor);
        onDrawHeaderBg(g, nScrollX, nScrollY, nScrollY, nHeadBgColor);
        Canvas canvas = g.getCanvas();
        // Save count taken before any row clip, restored after the loop.
        int nSaveCount = canvas.getSaveCount();
        int nTop = 0;
        // Row 0 is the header, drawn at the top of the view. The first scrolling row sets a clip
        // so later rows slide under the header, and under the fixed row when one is drawn.
        // Restoring to the save count taken before the loop balances that save.
        for (int m = 0; m < pDwRect.length && m < pDwRect.length; m++)
        {
            // Bold is reset for every row because the fixed row of action 20199 turns it on.
            g.m_paint.setFakeBoldText(false);
            if (m == 0)
            {
                // Adding scrollY keeps the header at the top of the visible area while content
                // scrolls under it.
                nTop = GetTitleDrawFontY() + nScrollY;
            }
            else if (m == 1 && IsGuDingDrawFirstLine())
            {
                // The fixed row is also offset by scrollY, so it stays directly under the header.
                nTop = record.getTableTitleHeight() + nScrollY + GetDrawFontY();
                if (nHqMenuAction == 20199)
                {
                    g.m_paint.setFakeBoldText(true);
                    g.SetTextSize(record.getMainFont());
                }
            }
            else if (m == 2 && IsGuDingDrawFirstLine())
            {
                // With a fixed row drawn, the clip for the scrolling rows starts one line below
                // the header so they slide under both.
                int nClipTop = GetALineHeight() + record.getTableTitleHeight();
                if (_bIsOutDealFixLine)
                {
                    nClipTop = record.getTableTitleHeight();
                }
                // Scrolling rows are placed in content coordinates, without scrollY, shifted by
                // goScrollViewDeltaY.
                nTop = GetDrawFontY() + nClipTop - goScrollViewDeltaY();
                if (m_pCanScrollRect != null)
                {
                    // This save stays open for the rest of the loop and is balanced by
                    // restoreToCount after it.
                    canvas.save();
                    canvas.clipRect(m_pBodyRect.left + nScrollX, nClipTop + nScrollY, m_pCanScrollRect.right + nScrollX,
                            m_pCanScrollRect.bottom + nScrollY);
                }
            }
            else if (m == 1 && !IsGuDingDrawFirstLine())
            {
                // Without a fixed row the first data row starts the scrolling region and clips
                // just below the header.
                nTop = record.getTableTitleHeight() + GetDrawFontY() - goScrollViewDeltaY();
                if (m_pCanScrollRect != null)
                {
                    canvas.save();
                    canvas.clipRect(m_pBodyRect.left + nScrollX, record.getTableTitleHeight() + nScrollY,
                            m_pCanScrollRect.right + nScrollX, m_pCanScrollRect.bottom + nScrollY);
                }
            }
            else
            {
                //不在可见区域内的行不绘制
                float fFirstRow = (float) nScrollY / GetALineHeight();
                // Rows outside the visible window are skipped but still advance nTop. E.g. line
                // height 40, scrollY 400 and 12 body lines give fFirstRow 10, so rows 11 to 24 are
                // drawn.
                float fRow = m;
                if (fRow <= fFirstRow || fRow > fFirstRow + GetBodyLineCount() + 2.0F)
                {
                    nTop += GetALineHeight();
                    continue;
                }
            }
            // Cells are drawn only after setScrollRect has built the scrollable area.
            if (m_pCanScrollRect != null)
            {
                m_pGraphics.SetTextSize(record.getMainFont());
                onDrawSelRow(g, nTop, nScrollX, m, nRowColor, _nTableRowSelBgColor);
                int nStartX = m_pBodyRect.left + nScrollX;
                // Index of the row's first cell in the row-major color array, e.g. 5 columns and
                // row 3 give 15.
                int nColorIndex = m * pDwRect[0].length;
                int nColor = m == 0 ? nTitleColor : nFontColor;
                if (pRGB != null && m != 0 && nColorIndex >= 0 && nColorIndex < pRGB.length)
                {
                    nColor = pRGB[nColorIndex];
                }
                // Non-trade pages draw the name with the code taken from the last column beneath
                // it; trade pages draw the first cell only.
                if (!bIsTradePage)
                {
                    String sStockProp = "";
                    if (pageData.m_tmpStockProp != null)
                    {
                        // Stock properties have no header entry, so row m uses property m - 1.
                        int nPropIndex = m - 1;
                        if (nPropIndex < pageData.m_tmpStockProp.length && nPropIndex >= 0)
                        {
                            sStockProp = pageData.m_tmpStockProp[nPropIndex];
                        }
                    }
                    onDrawFixColumnHQ(g, pDwRect[m][0], pDwRect[m][pDwRect[m].length - 1], nColor,
                            nStartX + nLeftPadding, nTop, m, nDefColor, sStockProp);
                }
                else
                {
                    onDrawFixColumnTrade(g, pDwRect[m][0], nColor, nStartX + nLeftPadding, nTop, m);
                }
                Canvas colCanvas = g.getCanvas();
                // Clipping to the scrollable area makes the other columns slide under the fixed
                // first column when scrolled sideways.
                colCanvas.save();
                colCanvas.clipRect(m_pCanScrollRect.left + nScrollX, nScrollY, m_pCanScrollRect.right + nScrollX,
                        m_pCanScrollRect.bottom + nScrollY);
                // nColX starts at the fixed column's right edge; each cell is right-aligned at its
                // column's right edge, so the width is added before drawing.
                int nColX = m_pBodyRect.left + 3 + colWidths[0];
                int nColCount;
                // Column count is the hide index when set, otherwise all columns; non-trade pages
                // drop the last column, which is shown beside the name, and trade pages with
                // hiding stop at the hide index.
                if (this.m_nHideSegmentIndex > 0)
                {
                    nColCount = this.m_nHideSegmentIndex;
                }
                else
                {
                    nColCount = pDwRect[0].length;
                }
                if (!bIsTradePage)
                {
                    nColCount--;
                }
                if (IsHideSegemntByIndex(-1))
                {
                    nColCount = this.m_nHideSegmentIndex;
                }
                m_pGraphics.SetTextSize(record.getMainFont());
                // Column 0 was drawn in the fixed column, so this loop starts at 1.
                for (int n = 1; n < nColCount; n++)
                {
                    if (!IsHideSegemntByIndex(n))
                    {
                        nColX += colWidths[n];
                        int nCellIndex = m * pDwRect[0].length + n;
                        int nCellColor = m == 0 ? nTitleColor : nFontColor;
                        if (m > 0 && pRGB != null && nCellIndex >= 0 && nCellIndex < pRGB.length)
                        {
                            nCellColor = pRGB[nCellIndex];
                        }
                        // The sign of the yingkui cell picks up or down color; for QuanShangIDs
                        // 1600, 1602 and 2801 every cell of the row takes that color, otherwise
                        // only the yingkui column.
                        if (m > 0 && yingkuiIndex > 0 && (yingkuiIndex == n || Rc.cfg.QuanShangID == 1600
                                || Rc.cfg.QuanShangID == 1602 || Rc.cfg.QuanShangID == 2801))
                        {
                            //盈亏列按正负取涨跌色
                            nCellColor = pDwRect[m][yingkuiIndex].length() > 0
                                    && pDwRect[m][yingkuiIndex].charAt(0) == '-' ? Pub.DownPriceColor
                                    : Pub.UpPriceColor;
                        }
                        // Rows shorter than the header skip their missing cells.
                        if (pDwRect[m].length > n)
                        {
                            onDrawOnFixColumn(g, pDwRect[m][n], nCellColor, nColX, nTop, m, nDefColor, bIsTradePage);
                        }
                    }
                }
                colCanvas.restore();
            }
            // Separator lines are drawn only when alternating row backgrounds are off.
            if (!Rc.cfg.pHqAttrSet.pTztHqAttrSetHqTable.IsShowDifferentBg())
            {
                int nLineY = (GetALineHeight() - GetFontHeight()) / 2 + nTop;
                if (m > 0)
                {
                    // Under the fixed row a 2-pixel line in the selection color marks the
                    // boundary; other rows get the base grid line.
                    if (m == 1 && IsGuDingDrawFirstLine())
                    {
                        g.setColor(Pub.GridBaseLineColor);
                        setTrendImageStyle();
                        g.SetLineWidth(2.0F);
                        g.setColor(Pub.SelItemBgColor);
                        g.drawLine(nScrollX, nLineY, m_pBodyRect.right + nScrollX, nLineY);
                        setGraphicsDefault();
                    }
                    else
                    {
                        drawLineBase(g, nLineY, nScrollX, m_pBodyRect.right + nScrollX);
                    }
                }
            }
            // nTop advances one line per row, including skipped rows, so positions stay aligned.
            nTop += GetALineHeight();
        }
        // Restores to the count taken before the loop, undoing the row clip opened for the first
        // scrolling row.
        canvas.restoreToCount(nSaveCount);
    }


    //子类重载
    @Override
    public boolean onTztCreateOptionsMenu(Menu menu)
    {
        // The menu is rebuilt on each call; page types 1001/1516, 1005/1008/1177/1179 and 1009 get
        // fixed item lists and return without the base menu, all others fall back to super.
        menu.clear();
        switch (pageData.m_nPageType)
        {
            case 1001:
            case 1516:
                addMenuItem(menu, 0, 1028);
                addMenuItem(menu, 1, 1009);
                addMenuItem(menu, 5, 1000);
                return true;
            case 1005:
            case 1008:
            case 1177:
            case 1179:
                addMenuItem(menu, 0, 1516);
                addMenuItem(menu, 1, 1027);
                addMenuItem(menu, 1, 1009);
                addMenuItem(menu, 5, 1000);
                return true;
            case 1009:
                addMenuItem(menu, 0, 1516);
                addMenuItem(menu, 1, 1027);
                addMenuItem(menu, 0, 1029);
                addMenuItem(menu, 5, 1000);
                return true;

        }


        super.onTztCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public boolean onTztOptionsItemSelected(MenuItem item)
    {
        // Runs the base handling for its side effects but always reports the item as not handled.
        super.onTztOptionsItemSelected(item);
        return false;
    }


    public void InitSeachDate()
    {
        // Only fills the range when no begin date is set: both dates come from the shared
        // PARAM_DATE_BEGIN/END values and are written back to them unchanged.
        if (pageData.m_sBeginDate == null || pageData.m_sBeginDate.length() <= 0)
        {
            pageData.m_sBeginDate = TztDealPassParam.GetParam("PARAM_DATE_BEGIN", false);
            pageData.m_sEndData = TztDealPassParam.GetParam("PARAM_DATE_END", false);

            TztDealPassParam.SetParam("PARAM_DATE_BEGIN", pageData.m_sBeginDate);
            TztDealPassParam.SetParam("PARAM_DATE_END", pageData.m_sEndData);
        }
    }

    /////设置查询时段
    public void setSearchDate(long beginTime, long endTime)
    {
        String Begintimestr = TztDealPassParam.GetParam("PARAM_DATE_BEGIN", false);
        String endtimestr = TztDealPassParam.GetParam("PARAM_DATE_END", false);
        Begintimestr = beginTime + "";
        endtimestr = endTime + "";
        // Forces the next parsed answer to be applied immediately, stores the range as the decimal
        // text of the two longs, and calls createReq(false).
        bForceResetTableData = true;
        pageData.m_sBeginDate = Begintimestr;
        pageData.m_sEndData = endtimestr;
        createReq(false);
    }

    //获取表格的股票代码
    public boolean GetStockFormGrid()
    {
        // m_nSelIndex counts data rows from 0, so it must be below the row count minus one for the
        // header.
        if (pageData == null || pageData.m_pDwRect == null || pageData.m_pDwRect.length <= 1
                || pageData.m_nSelIndex < 0 || pageData.m_nSelIndex >= pageData.m_pDwRect.length - 1)
        {
            return false;
        }

        // Grid row of the selection, one past the index because row 0 is the header.
        int nStockIndex = pageData.m_nSelIndex + 1;
        try
        {
            // Code comes from the last column and the name from the first; an exception keeps the
            // previous code and name.
            m_StockCode = pageData.m_pDwRect[nStockIndex][pageData.m_pDwRect[0].length - 1];
            m_StockName = Pub.substringNumdot(pageData.m_pDwRect[nStockIndex][0]);
        }
        catch (Exception e)
        {
        }
        try
        {
            if (pageData.m_pMarket != null)
            {
                // The market and CommMode arrays skip one entry when the fixed first line has been
                // moved out of the grid. A failure here sets the market type to 0.
                m_byteStockType = Pub.parseInt(pageData.m_pMarket[pageData.m_nSelIndex + (nHqMenuAction == 20199 && _bIsOutDealFixLine ? 1 : 0)]);
            }
            else
            {
                m_byteStockType = 0;
            }
            if (pageData.m_pStockCommMode != null)
            {
                m_byteStockCommMode = Pub.parseInt(pageData.m_pStockCommMode[pageData.m_nSelIndex + (nHqMenuAction == 20199 && _bIsOutDealFixLine ? 1 : 0)]);
            }
            else
            {
                m_byteStockCommMode = 0;
            }
        }
        catch (Exception e)
        {
            // A failure while reading market or CommMode resets only the market type to 0.
            m_byteStockType = 0;
        }
        return true;
    }


    @Override
    public boolean onKeyUp(int keyCode)
    {
        // While no grid is loaded only BACK passes; other keys are swallowed and reported as
        // handled.
        if (isLock(keyCode))
        {
            return true;
        }
        // Debounce: a key-up within 100 ms of the last accepted one is ignored, e.g. two key-ups
        // 60 ms apart run the first only.
        if (System.currentTimeMillis() - lCurrKeyUpTime < 100)
        {
            return false;
        }
        lCurrKeyUpTime = System.currentTimeMillis();
        DoKeyPressed(keyCode, 3);
        return true;
    }


    @Override
    public boolean onKeyDown(int keyCode)
    {
        // Every key-down is consumed; the action runs on key-up.
        return true;
    }


    public boolean isLock(int nKeyCode)
    {
        // The condition reduces to: no grid loaded and the key is not BACK. Touch handlers pass 0,
        // so they are locked until data arrives.
        if (pageData.m_pDwRect == null && (nKeyCode == 0 || (nKeyCode != 0 && nKeyCode != KeyEvent.KEYCODE_BACK)))
        {
            return true;
        }
        return false;
    }

    public void DoKeyPressed(int action, int type)
    {
        // The selected code is refreshed before dispatch so key handlers and hooks see the current
        // row.
        GetStockFormGrid();

        keyPressedStock(action);
        // The repaint is skipped while a request is pending.
        if (!m_bHaveSending)
        {
            repaint();
        }
    }

    public void keyPressedStock(int keyCode)
    {
        switch (keyCode)
        {
            case KeyEvent.KEYCODE_BACK:
                // BACK is forwarded to keyPressedStockSoft2.
                keyPressedStockSoft2(keyCode);
                break;

            case KeyEvent.KEYCODE_DPAD_UP:
                // Moving the selection also fires the center hook so the subclass reacts to the
                // newly selected row; at the top a first-row message is shown instead.
                if (pageData.m_nSelIndex > 0)
                {
                    pageData.m_nSelIndex--;
                    repaint();

                    keyPressedStockSoft1(KeyEvent.KEYCODE_DPAD_CENTER);
                }
                else
                {
                    showErrorMessage("第一条", 0);
                }
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                // Down is bounded by the rows in the current answer, not by the total count.
                if (pageData.m_nSelIndex < pageData.m_nAnsCount - 1)
                {
                    pageData.m_nSelIndex++;

                    repaint();

                    keyPressedStockSoft1(KeyEvent.KEYCODE_DPAD_CENTER);
                }
                else
                {
                    showErrorMessage("最后一条", 0);
                }
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                dealLeft();
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                dealRight();
                break;
            case KeyEvent.KEYCODE_DPAD_CENTER:
                keyPressedStockSoft1(keyCode);
                break;
            // Next page, only for show types 0, 1 and 3. It is the last page when the total fits
            // in one fetch or StartPos + ShowSelfCount passes the total, e.g. total 95, fetch 30,
            // StartPos 70 gives 100 > 95.
            case 1101:

                if (pageData.m_nShowType == 0
                        || pageData.m_nShowType == 1
                        || pageData.m_nShowType == 3)
                {

                    if (pageData.m_nMaxCount <= ShowSelfCount
                            || pageData.m_nSortStartPos + ShowSelfCount > pageData.m_nMaxCount)
                    {
                        if (bShowGetDataPageInfo)
                        {
                            showErrorMessage("最后一页", 0);
                        }
                        if (null != getTztTableScrollPageListener())
                        {
                            getTztTableScrollPageListener().OnPageToLastPage();
                        }
                    }
                    else
                    {
                        // Otherwise StartPos advances by a third of the fetch, e.g. 1 to 11 with a
                        // fetch of 30, and wraps to 1 if it passes the total.
                        pageData.m_nSortStartPos += (ShowSelfCount / BEISHU);
                        if (pageData.m_nSortStartPos - 1 >= pageData.m_nMaxCount)
                        {
                            pageData.m_nSortStartPos = 1;
                        }

                        // A downward turn makes getScrollTo scroll one line further than an upward
                        // one.
                        m_bUpPage = false;
                        createReq(false);
                    }

                }

                break;
            // Previous page, same show types: it is the first page when the total fits in one
            // fetch or StartPos is already 1 or less.
            case 1100:
                if (pageData.m_nShowType == 0
                        || pageData.m_nShowType == 1
                        || pageData.m_nShowType == 3)
                {

                    if (pageData.m_nMaxCount <= ShowSelfCount
                            || pageData.m_nSortStartPos <= 1)
                    {
                        if (bShowGetDataPageInfo)
                        {
                            showErrorMessage("第一页", 0);
                        }
                        if (null != getTztTableScrollPageListener())
                        {
                            getTztTableScrollPageListener().OnPageToFirstPage();
                        }
                    }
                    else
                    {
                        //触发翻页，发送请求

                        if (pageData.m_nSortStartPos > 1)
                        {
                            // StartPos moves back by a third of the fetch before the request.
                            pageData.m_nSortStartPos -= ShowSelfCount / BEISHU;
                        }
                        else
                        {
                            pageData.m_nSelIndex = 0;
                            pageData.m_nSortStartPos = 1;
                        }


                        m_bUpPage = true;
                        createReq(false);
                    }

                }
                break;

            default:
                break;
        }

    }

    //子类重载
    public void keyPressedStockSoft1(int keyCode)
    {

    }

    //子类重载
    public void keyPressedStockSoft2(int keyCode)
    {

    }

    @Override
    public void onbtnClicked(tztButtonClickStruct buttonInfoClicked)
    {
        // Actions 1100 and 1101 page exactly like the keys; the listed actions go to
        // onSubbtnclicked and every other action to the base class.
        int i_nbtnAcrion = buttonInfoClicked.m_nAcrion;
        switch (i_nbtnAcrion)
        {

            case 1100:
                keyPressedStock(i_nbtnAcrion);
                break;

            case 1101:
                keyPressedStock(i_nbtnAcrion);
                break;
            case 2104:
            case 2105:
            case 2115:
            case 2139:
            case 2142:
            case 2502:
            case 2503:
            case 2516:
            case 2519:
            case 2538:
            case 4042:
            case 4256:
            case 4458:
            case 4475:
            case 4716:
            case 4794:
            case 12319:
            case 13665:
            case 17996:
            case 20013:
            case 20050:
            case 20051:
            case 20052:
            case 20053:
                onSubbtnclicked(buttonInfoClicked);
                break;
            default:
                super.onbtnClicked(buttonInfoClicked);
                break;
        }
    }

    public void onSubbtnclicked(tztButtonClickStruct buttonInfoClicked)
    {

    }

    //向上一页，向后退
    public void onUpPage()
    {
        // With the selection at 0, the up key sent through onKeyUp takes the first-row branch of
        // keyPressedStock; the lock and 100 ms debounce still apply.
        pageData.m_nSelIndex = 0;
        onKeyUp(KeyEvent.KEYCODE_DPAD_UP);
    }

    //向前一页，向前退
    public void onDownPage()
    {
        // Selects the last row of the fetch before sending down, e.g. total 95 and fetch 30 give
        // index 29, so the key moves to 30 only when the answer holds more rows.
        int nTmpSel = Math.min(pageData.m_nMaxCount, ShowSelfCount);
        pageData.m_nSelIndex = nTmpSel - 1;
        onKeyUp(KeyEvent.KEYCODE_DPAD_DOWN);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        boolean bSending = m_bHaveSending;
        // A running fling is stopped so the new touch controls the scroll position.
        if (m_pScroller.computeScrollOffset())
        {
            m_pScroller.abortAnimation();
        }
        // Events the base class rejects are not handled here.
        if (!super.onTouchEvent(ev))
        {
            return false;
        }

        switch (ev.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                // A negative scroll type is left as is; otherwise a new press starts with no
                // scroll axis.
                if (m_nScrollType >= 0)
                {
                    m_nScrollType = 0;
                }
                // The row under the finger is selected on press, once a grid is loaded.
                if (!isLock(0))
                {
                    dealTouchDown((int) ev.getX(), (int) ev.getY());
                }
                break;
            case MotionEvent.ACTION_UP:
                if (m_nScrollType > 0)
                {

                    // A vertical drag when all rows fit on screen does not scroll; with a
                    // listener, a downward drag on the first page reports the first page and any
                    // other drag reports movement.
                    if (m_nScrollType == 1 && pageData.m_nMaxCount <= (GetBodyLineCount() - 1))
                    {
                        if (null != this.getTztTableScrollPageListener())
                        {
                            if ((pageData.m_nMaxCount <= ShowSelfCount || pageData.m_nSortStartPos <= 1) && (m_nScrollType == 1))
                            {
                                if (m_nPressDownY < ev.getY())
                                {
                                    this.getTztTableScrollPageListener().OnPageToFirstPage();
                                }
                                else
                                {

                                    this.getTztTableScrollPageListener().OnPageMoving();
                                }
                            }
                        }
                    }
                    else
                    {
                        // Otherwise the drag is finished through goToScroll.
                        goToScroll();
                    }
                    m_nScrollType = 0;
                }
                if (!isLock(0))
                {
                    // A finished drag clears the motion flag and is not treated as a tap.
                    if (m_bMotion || isVerticalMotion() || isHorizeMotion())
                    {
                        m_bMotion = false;
                    }
                    else
                    {
                        int nTableTitleRow = 0;
                        int nTableRowTop = 0;
                        int TouchY = (int) ev.getY();
                        // A tap in the top line, in view coordinates, hits the header and can
                        // change the sort.
                        if (TouchY >= nTableRowTop && TouchY <= nTableRowTop + GetALineHeight())
                        {
                            int TouchX = (int) ev.getX();
                            if (SortColInfo == null || ColMaxRow == null
                                    || ColMaxRow.length <= 2)
                            {
                                return true;
                            }
                            // The x is moved into content coordinates and matched against the
                            // accumulated column widths.
                            TouchX += getScrollX();
                            int nStart = 0;
                            for (int i = 0; i < ColMaxRow.length; i++)
                            {
                                if (TouchX >= nStart
                                        && TouchX <= (nStart + ColMaxRow[i]))
                                {
                                    for (int j = 0; j < SortColInfo.length; j++)
                                    {
                                        // The tapped column is sortable only if its header text
                                        // appears in SortColInfo.
                                        if (SortColInfo[j][0].equals(pageData.m_pDwRect[0][i]))
                                        {
                                            // Tapping the sorted column again flips m_nUpDown
                                            // between 0 and 1.
                                            if (SortColSelIndex == i)
                                            {//取反
                                                pageData.m_nUpDown += 1;
                                                pageData.m_nUpDown = pageData.m_nUpDown % 2;
                                            }
                                            else
                                            {
                                                // A new column after no sort flips the order;
                                                // switching from another sorted column starts at 1,
                                                // drawn with the down arrow.
                                                if (SortColSelIndex < 0)
                                                {
                                                    pageData.m_nUpDown += 1;
                                                    pageData.m_nUpDown = pageData.m_nUpDown % 2;
                                                }
                                                else
                                                {
                                                    pageData.m_nUpDown = 1;
                                                }
                                                SortColSelIndex = i;
                                                sHqPaimingChangeColumn = "1";
                                            }
                                            int nSortType = Pub.parseInt(SortColInfo[j][2]);
                                            IsCanTitleSort(nSortType);
                                            repaint();
                                            return true;
                                        }
                                    }
                                    // The tapped column has no sort entry, so the scan stops and
                                    // the tap does nothing.
                                    break;
                                }
                                else
                                {
                                    nStart += ColMaxRow[i];
                                }
                            }
                            // A header tap never selects or opens a row.
                            return true;
                        }

                        // The press already set the selection in dealTouchDown; the release opens
                        // it through the center hook.
                        if (pageData.m_nSelIndex >= 0)
                        {
                            if (IsTradeTableSelTwice())
                            {
                                if (_nTmpCurrenSelIndex >= 0 && _nTmpCurrenSelIndex == pageData.m_nSelIndex)
                                {//第二次
                                    _nTmpCurrenSelIndex = -1;//重置
                                    keyPressedStockSoft1(KeyEvent.KEYCODE_DPAD_CENTER);
                                }
                                else
                                {
                                    _nTmpCurrenSelIndex = pageData.m_nSelIndex;//记录当前选中的index
                                }
                            }
                            else if (Rc.cfg.QuanShangID == 2700)
                            {
                                nTableTitleRow = (int) ev.getX() + getScrollX();
                                if (pageData.m_nPageType == 2613 || pageData.m_nPageType == 2614)
                                {
                                    if (nTableTitleRow > m_iQuYuLeftX && nTableTitleRow < m_iQuYuRightX)
                                    {
                                        keyPressedStockSoft1(KeyEvent.KEYCODE_DPAD_CENTER);
                                    }
                                }
                                else
                                {
                                    keyPressedStockSoft1(KeyEvent.KEYCODE_DPAD_CENTER);
                                }
                            }
                            else
                            {
                                keyPressedStockSoft1(KeyEvent.KEYCODE_DPAD_CENTER);
                            }
                        }

                    }

                }
                // Deltas are cleared so the next gesture starts from zero.
                m_nTouchDeltaX = 0;
                m_nTouchDeltaY = 0;
                break;
            case MotionEvent.ACTION_MOVE:
            {
                boolean bReturnFlag = false;
				// A zero press point means no start has been recorded; the first move records it
				// and returns without scrolling.
				if (m_nPressDownX == 0 && m_nPressDownY == 0)
				{
					if (m_nScrollType >= 0)
					{
						m_nScrollType = 0;
					}
					bReturnFlag = true;
				}
				if (m_nPressDownX == 0)
				{
					m_nPressDownX = (int) ev.getX();
				}
				if (m_nPressDownY == 0)
				{
					m_nPressDownY = (int) ev.getY();
				}
				if (bReturnFlag)
				{
					return false;
				}
                // Deltas are positive when the finger moves left or up from the press point.
                m_nTouchDeltaX = m_nPressDownX - (int) ev.getX();
                m_nTouchDeltaY = m_nPressDownY - (int) ev.getY();

                // The axis is fixed once per gesture by the larger delta, e.g. dx 30 and dy 10
                // give horizontal (2).
                if (m_nScrollType == 0)
                {
                    if (isVerticalMotion() || isHorizeMotion())
                    {
                        m_bMotion = true;
                        // 2 横向滚动，1 纵向滚动
                        if (Math.abs(m_nTouchDeltaX) > Math.abs(m_nTouchDeltaY))
                        {
                            m_nScrollType = 2;
                        }
                        else
                        {
                            m_nScrollType = 1;
                        }
                    }
                    else
                    {
                        // Movement below the motion threshold is not consumed.
                        return false;

                    }
                }
                // Scrolls unless the drag is vertical and every row already fits; non-horizontal
                // drags with a positive x also report movement to the listener.
                if (m_nScrollType > 0 && (m_nScrollType != 1 || pageData.m_nMaxCount > (GetBodyLineCount() - 1)))
                {
                    scrollTo(-1, -1);
                    if (null != this.getTztTableScrollPageListener()
                            && ev.getX() > 0
                            && m_nScrollType != 2)
                    {
                        this.getTztTableScrollPageListener().OnPageMoving();
                    }
                }
            }
            break;

        }
        return true;
    }

    //处理按下的位置，判断那个股票
    public void dealTouchDown(int nTouchX, int nTouchY)
    {
        // Rows are tested from the top: row n spans n times the line height minus scrollY in view
        // coordinates. E.g. line height 40, scrollY 100 and touch y 130 hit row 5, spanning 100 to
        // 140, which selects data row 4.
        if (pageData == null || pageData.m_pDwRect == null)
        {
            return;
        }

        int dealDownerTemTop = -getScrollY();
        for (int n = 0; n < pageData.m_pDwRect.length; n++)
        {
            {
                if (n == 0)
                {
                    // A press on the header line returns without changing the selection.
                    if (nTouchY >= 0
                            && nTouchY <= 0 + GetALineHeight())
                    {
                        return;
                    }
                }
                else if (n == 1 && IsGuDingDrawFirstLine())
                {
                    // The fixed row always sits in the second line of the view, so that band
                    // selects data row 0 regardless of scroll.
                    if (IsGuDingDrawFirstLine() && (nTouchY >= GetALineHeight() && nTouchY <= GetALineHeight() * 2))
                    {//固定第一行的点击范围
                        pageData.m_nSelIndex = n - 1;

                        GetStockFormGrid();

                        this.setTitle();

                        repaint();
                        return;


                    }
                }
                else
                {
                    if (nTouchY >= dealDownerTemTop
                            && nTouchY <= dealDownerTemTop + GetALineHeight())
                    {

                        if (pageData.m_nSelIndex == n - 1 && IsTradeTableSelTwice())
                        {
                            m_nTouchDeltaX = 0;
                            m_nTouchDeltaY = 0;

                            if (!isLock(0))
                            {
                                if (nTouchY >= 0
                                        && nTouchY <= 0 + GetALineHeight())
                                {
                                    return;
                                }
                                if (m_bMotion || IsTradeTableSelTwice())
                                {
                                    m_bMotion = false;
                                }
                                else
                                {
                                    keyPressedStockSoft1(KeyEvent.KEYCODE_DPAD_CENTER);
                                }
                            }
                            return;
                        }
                        else if (pageData.m_nSelIndex == n - 1 && Rc.cfg.IsPhone)
                        {
                            return;
                        }
                        else
                        {
                            pageData.m_nSelIndex = n - 1;

                            GetStockFormGrid();
                        }
                        // After a new selection the title is updated and the table redrawn.
                        this.setTitle();
                        repaint();

                        return;

                    }

                    // Every row band the press misses clears the selection, so a press below the
                    // last row leaves it at -1.
                    if (!IsTradeTableSelTwice())
                    {
                        pageData.m_nSelIndex = -1;
                    }
                }

            }
            dealDownerTemTop += GetALineHeight();
        }

    }

    //当前画面抬起时，向上，或者向下移动
    @Override
    public void TurnPage(boolean bPageUp)
    {
        // Page turns while no request is pending go through onKeyUp, so the lock and 100 ms
        // debounce apply.
        if (!m_bHaveSending)
        {
            if (bPageUp)
            {
                onKeyUp(1100);
            }
            else
            {
                onKeyUp(1101);
            }
        }
    }

    public void DoPointerPressed(int _x, int _y, int nPopwinType)
    {
        // Popup type 3 on the title and type 0 on the title do nothing.
        if (nPopwinType == 3
                && IsInTableTitle(_y))
        {
            int nSortType = pageData.m_nPageType;

        }
        else if (!(nPopwinType == 0
                && IsInTableTitle(_y)))
        {
            // The row is y divided by the line height, minus 1 for type 3 to skip the title, e.g.
            // y 130 at 40 px with type 3 gives 2. It is then clamped to the answer's rows; with no
            // rows the upper clamp gives -1.
            pageData.m_nSelIndex = _y
                    / GetALineHeight()
                    - (nPopwinType == 3 ? 1 : 0);
            pageData.m_nSelIndex = (pageData.m_nSelIndex >= 0 ? pageData.m_nSelIndex
                    : 0);
            pageData.m_nSelIndex = (pageData.m_nSelIndex > (pageData.m_nAnsCount - 1) ? (pageData.m_nAnsCount - 1)
                    : pageData.m_nSelIndex);

            onKeyUp(KeyEvent.KEYCODE_DPAD_CENTER);
        }
    }

    @Override
    public synchronized void initData()
    {
        m_bHaveSending = false;
        if (!m_bHaveSending)
        {
            // The subclass hook runs before the grid is measured.
            initSubData();
            if (pageData.m_pDwRect != null)
            {
                // The header line is captured once, from the first grid, for queryParse to prepend
                // to later pages.
                if (strlable.equals(""))
                {
                    for (int i = 0; i < pageData.m_pDwRect[0].length; i++)
                    {
                        strlable += pageData.m_pDwRect[0][i] + "|";
                    }
                    strlable += "\r\n";
                }

                // Widths and scroll bounds are recomputed for each new grid.
                PadMaxRows();

                rgb(m_pColors);

                // Colors are applied once and dropped, so the next call applies only colors that
                // came with new data.
                m_pColors = null;
            }
            if (record.IsCanSetTitle(pageData.m_nPageType, m_pReq))
            {
                this.setTitle();
            }
        }
        // Clears the request-error flag after every init.
        m_bReqErrorBack = false;

    }

    //子类重载
    public void initSubData()
    {

    }

    public void PadMaxRows()
    {
        // MaxRows may keep the old widths on phones; setScrollRect then rebuilds the scroll bounds
        // and repaints.
        MaxRows(pageData.m_pDwRect);
        setScrollRect();
    }

    @Override
    public void setToolBar()
    {
        // Buttons come from entry 9 of the "coml2" map, or of "selfstockbar" for page types 1001
        // and 1516 unless QuanShangID is 1600 or 1602.
        String databasename = "coml2";
        if ((pageData.m_nPageType == 1001 || pageData.m_nPageType == 1516)
                && Rc.cfg.QuanShangID != 1600
                && Rc.cfg.QuanShangID != 1602)
        {
            databasename = "selfstockbar";
        }
        String btns = Rc.getMapValue().get(databasename, 9);
        m_arrButton = Pub.SplitStr2Array(btns);
        setToolBar(null, m_arrButton);
    }

    @Override
    public void setScrollRect()
    {

        // Without a grid the base scroll bounds are used; without widths nothing is built.
        if (pageData.m_pDwRect == null)
        {
            super.setScrollRect();
            return;
        }

        if (ColMaxRow == null)
        {
            return;
        }
        int nBodyWidth = 0;
        // Content width is the body's left edge plus every column width, and 5 more pixels below.
        nBodyWidth = m_pBodyRect.left + ColMaxRow[0];
        for (int i = 1; i < ColMaxRow.length; i++)
        {
            nBodyWidth += ColMaxRow[i];
        }


        // Content height is one line per grid row, but never less than the body height.
        int nBodyHeight = pageData.m_pDwRect.length * GetALineHeight();

        if (nBodyHeight < m_pBodyRect.Height())
        {
            nBodyHeight = m_pBodyRect.Height();
        }

        //竖屏滚动时源生层右边和下边的空白填充，横屏不需要
        int nPaddY = m_pBodyRect.Height() - GetALineHeight() * GetBodyLineCount();

        // nPaddY is what is left after whole lines, e.g. body 500 and 12 lines of 40 give 20.
        nBodyWidth += 5;
        // The whole scrollable content rect is built from the fixed column's right edge, one line
        // below the body top, the summed width, and the content height plus nPaddY.
        m_pHoleScrollRect = new CRect(m_pBodyRect.left + ColMaxRow[0],
                m_pBodyRect.top + GetALineHeight(), nBodyWidth, m_pBodyRect.top + nBodyHeight
                + nPaddY);

        // The visible scrollable viewport: right of the fixed column and below the header, out to
        // the body's right and bottom edges.
        m_pCanScrollRect = new CRect(m_pBodyRect.left + ColMaxRow[0],
                m_pBodyRect.top + GetALineHeight(), m_pBodyRect.right,
                m_pBodyRect.bottom);

        RefreshLayout();

        repaint();
    }

    public void dealLeft()
    {
        // Steps to the previous entry of PinMaxCols, whose pairs give the start and end column;
        // nothing changes at index 0 or with no table.
        if (PinMaxCols == null)
        {
            return;
        }
        if (pageData.m_nPingIndex > 0)
        {
            pageData.m_nPingIndex--;
            pageData.m_nStartColIndex = PinMaxCols[pageData.m_nPingIndex][0];
            pageData.m_nEndColIndex = PinMaxCols[pageData.m_nPingIndex][1];
        }
        repaint();
    }

    public int[][] PinMaxCols;

    public void dealRight()
    {
        // Steps to the next PinMaxCols entry, stopping at the last one.
        if (PinMaxCols == null)
        {
            return;
        }
        if (pageData.m_nPingIndex < PinMaxCols.length - 1)
        {
            pageData.m_nPingIndex++;
            pageData.m_nStartColIndex = PinMaxCols[pageData.m_nPingIndex][0];
            pageData.m_nEndColIndex = PinMaxCols[pageData.m_nPingIndex][1];
        }

        repaint();
    }

    public synchronized void MaxRows(String[][] data)
    {
        if (pageData.m_pDwRect == null)
        {
            return;
        }

        // On phones existing widths are kept when the column count matches and TztPageTypeCheck
        // does not report a trade table for the page type.
        if (Rc.cfg.IsPhone)
        {
            if (ColMaxRow != null && ColMaxRow.length > 0 && (pageData.m_pDwRect == null || pageData.m_pDwRect.length <= 0
                    || ((ColMaxRow.length == pageData.m_pDwRect[0].length) && !TztPageTypeCheck.getActionWithTradeTable(pageData.m_nPageType))))
            {
                return;
            }

        }

        boolean bIsTradePage = pageData.m_nPageType > 2000;
        int nMax = 0;
        // Page types from 2000 measure every column, or only up to the hide index; others drop the
        // last column, which holds the code, e.g. 6 header columns give 5 widths.
        if (IsHideSegemntByIndex(-1))
        {
            nMax = pageData.m_nPageType >= 2000 ? this.m_nHideSegmentIndex : pageData.m_pDwRect[0].length - 1;
        }
        else
        {
            nMax = pageData.m_nPageType >= 2000 ? pageData.m_pDwRect[0].length : pageData.m_pDwRect[0].length - 1;
        }

        ColMaxRow = null;
        ColMaxRow = new int[nMax];
        // Minimum width for columns after the first: a quarter of the body width less 7 dp.
        int nAverWidht = GetBodyWidth() / 4 - record.Dip2Pix(7);
        this.setGraphicsDefault();
        for (int i = 0; i < ColMaxRow.length; i++)
        {
            // Each width is 1.1 times the widest text in that column.
            ColMaxRow[i] = MaxRow(pageData.m_pDwRect, i);
            if (i == 0)
            {
                // After the first column is measured the minimum can rise to the remaining width
                // divided by 2 on trade pages or 3 otherwise, e.g. body 1000, first column 300 and
                // 10 dp = 30 give 670 / 3 = 223.
                int nStockNameGap = GetBodyWidth() - ColMaxRow[i] - record.Dip2Pix(10);
                nAverWidht = Math.max(nAverWidht, nStockNameGap / (bIsTradePage ? 2 : 3));
            }
            if (i > 0 && nAverWidht > 0)
            {
                if (ColMaxRow[i] < nAverWidht)
                {
                    ColMaxRow[i] = nAverWidht;
                }
            }
            if (i == 0)
            {
                //第一列添加前面的空格
                ColMaxRow[i] += record.Dip2Pix(15);
            }
        }


        // nSumGap is the total width; nSumPerson is the width of the first four columns.
        int nSumGap = 0;
        int nSumPerson = 0;
        for (int i = 0; i < ColMaxRow.length; i++)
        {
            nSumGap += ColMaxRow[i];
            if (i == 3)
            {
                nSumPerson = nSumGap;
            }
        }
        if (nSumGap < GetBodyWidth()
                && (bIsTradePage ||
                (!bIsTradePage
                        && (Rc.cfg.IsPhone || !Rc.cfg.IsPhone))))
        {
            // When the columns are narrower than the body the leftover is shared evenly, minus 2
            // each, e.g. 100 left over among 5 columns adds 18 to each.
            int nFen = (GetBodyWidth() - nSumGap)
                    / ColMaxRow.length;
            for (int i = 0; i < ColMaxRow.length; i++)
            {
                ColMaxRow[i] += nFen - 2;
            }

        }
        else if (bIsTradePage)
        {

            //手机产品保持到绘制线的上方留有空格
            for (int i = 0; i < ColMaxRow.length; i++)
            {
                // Trade pages wider than the body add a fifth of the line height to each column as
                // extra spacing.
                ColMaxRow[i] += GetALineHeight() / 5;
            }

        }
        else if (!bIsTradePage && (ColMaxRow.length > 4))
        {
            int nTmpMaxWidth = record.Dip2Pix(5);
            // Non-trade tables with more than four columns, whose first four are wider than the
            // body, shrink the first column so the first four fit.
            if (nSumPerson > GetBodyWidth())
            {
                //第一列stock
                int nStockLength = GetBodyWidth() - (nSumPerson - ColMaxRow[0]) - nTmpMaxWidth - nTmpMaxWidth;
                for (int i = 0; i < pageData.m_pDwRect.length; i++)
                {
                    if (!Pub.IsStringEmpty(pageData.m_pDwRect[i][0]))
                    {
                        int nStrWidth = (int) m_pGraphics.stringWidth_pjl(pageData.m_pDwRect[i][0], record.getMainFont());
                        if (nStrWidth >= nStockLength)
                        {
                            String sTmpStock = pageData.m_pDwRect[i][0];
                            // Characters are trimmed until the name plus "..." fits; the grid is
                            // changed in place, including the header row.
                            while (nStrWidth > nStockLength && sTmpStock.length() > 0)
                            {
                                sTmpStock = sTmpStock.substring(0, sTmpStock.length() - 1);
                                nStrWidth = (int) m_pGraphics.stringWidth_pjl(sTmpStock + "...", record.getMainFont());
                            }
                            pageData.m_pDwRect[i][0] = sTmpStock + "...";
                            //调整宽度
                            ColMaxRow[0] = record.Dip2Pix(15) + nStockLength;
                        }
                    }

                }
            }
        }


    }

    //获取每一列最长包含的内容
    public int MaxRow(String[][] info, int columIndex)
    {
        // Returns 0 when the grid is empty or the column is past the header's width; short rows
        // are measured as the text "200".
        int nMaxNum = 0;
        if (info == null || info.length <= 0 || info[0] == null
                || info[0].length <= 0 || info[0][0] == null || info[0].length - 1 < columIndex)
        {
            nMaxNum = 0;
        }
        else
        {
            String[] retList = new String[info.length];
            for (int i = 0; i < info.length; i++)
            {
                if (info[i].length - 1 >= columIndex)
                {
                    retList[i] = info[i][columIndex];
                }
                else
                {
                    retList[i] = "200";
                }
            }
            //数组中最大宽度

            nMaxNum = maopao(retList, true);

        }

        //返回控制间距
        return (int) (1.1f * nMaxNum);
    }

    //数组中最大的文字宽度
    public int maopao(String[] metod, boolean bFlag)
    {
        // Returns the widest main-font text width among the non-empty entries, or 0 when all are
        // empty.
        int nMaxWidth = 0, nCanvasWidth = 0;
        int nLength = metod.length;
        for (int j = 0; j < nLength; j++)
        {
            if (!Pub.IsStringEmpty(metod[j]))
            {
                nCanvasWidth = (int) m_pGraphics.stringWidth_pjl(metod[j], record.getMainFont());
                if (nMaxWidth < nCanvasWidth)
                {
                    nMaxWidth = nCanvasWidth;
                }
            }
        }
        return nMaxWidth;
    }

    //计算每列最长的的和小于屏宽的列数
    public int[] CalMaxCols(int nStart, int[] nColMaxRow)
    {
        // Returns {column count, leftover pixels}. Widths are added from nStart after the fixed
        // column until the body width is reached; e.g. body 1000, first column 200 and columns of
        // 300 give 500, 800, 1100, so 2 columns and 200 left over.
        int[] nI = new int[2];
        int nCol = 0;
        int nTmp = ColMaxRow[0];
        int nNowLineLast = 0;
        int i = nStart;
        for (; i < nColMaxRow.length; i++)
        {
            nNowLineLast = nColMaxRow[i];
            nTmp += nColMaxRow[i];
            if (nTmp >= GetBodyWidth())
            {
                //列末尾最后剩余空格
                nI[1] = GetBodyWidth() - (nTmp - nColMaxRow[i]);
                break;
            }
            nCol++;
        }
        // If every column fits with more than twice the padding spare, earlier columns from nStart
        // - 1 down to 1 are pulled back in.
        if (i == nColMaxRow.length && nTmp < GetBodyWidth())
        {
            nI[1] = GetBodyWidth() - nTmp;//剩余空格
            if (nI[1] > m_nColPadding * 2)
            {
                //如果剩余空间很大，把前面的列加进来
                for (int k = nStart - 1; k > 0; k--)
                {
                    nTmp += nColMaxRow[k];
                    if (nTmp >= GetBodyWidth())
                    {
                        nI[1] = GetBodyWidth() - (nTmp - nColMaxRow[k]);//剩余空格
                        break;
                    }
                    nCol++;
                }
            }
        }
        // At least one column is always reported, with no leftover.
        if (nCol == 0)
        {
            nI[1] = 0;
            nCol = 1;
        }
        nI[0] = nCol;
        return nI;

    }

    //获取tableid索引
    public int GetTableIndex(String[][] _pDeal, String _sType)
    {
        // Returns the index of the first header cell exactly equal to the name, e.g. header
        // {"A","B"} and "B" give 1, or -1 when absent or when the input is missing.
        if (_sType == null || _sType.equals("")
                || _pDeal == null || _pDeal[0] == null)
        {
            return -1;
        }

        for (int j = 0; j < _pDeal[0].length; j++)
        {
            if (_sType.equals(_pDeal[0][j]))
            {
                return j;
            }
        }

        return -1;
    }



    public boolean bIsInLayout = false;

    public void setIsInLayout(boolean _bIsInLayout)
    {
        bIsInLayout = _bIsInLayout;
    }


    public int m_iKeYongIndex = 0;
    public int m_iExKeyIndex = 0;
    public int m_iShuHuiIndex = 0;

    public byte[] setFuturesDangRiQuery(Req pReq) throws Exception
    {
        try
        {
            // The request gets StartPos and a MaxCount of one fetch; exceptions are logged, not
            // thrown, and the method returns null.
            pReq.addFunction();
            pReq.SetString("StartPos", pageData.m_nSortStartPos + "");
            pReq.SetString("MaxCount", ShowSelfCount + "");
        }
        catch (Exception e)
        {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }

        return null;
    }

    public byte[] setFuturesQuery(Req pReq) throws Exception
    {
        try
        {
            // Same paging fields plus direction 1.
            pReq.addFunction();
            pReq.SetString("StartPos", pageData.m_nSortStartPos + "");
            pReq.SetString("MaxCount", ShowSelfCount + "");
            pReq.SetString("direction", "1");
        }
        catch (Exception e)
        {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }

        return null;
    }

    public byte[] setQuery(Req pReq) throws Exception
    {
        try
        {
            pReq.addFunction();
            // Page type 4362 sends empty account, code and company fields, and 4221, 4222 and 4225
            // empty fund company and fund code, before paging; 4224 also sends direction 1.
            if (pageData.m_nPageType == 4362)
            {
                pReq.SetString("WTAccount", "");
                pReq.SetString("StockCode", "");
                pReq.SetString("CompCode", "");
            }
            if (pageData.m_nPageType == 4225 || pageData.m_nPageType == 4221 || pageData.m_nPageType == 4222)
            {
                pReq.SetString("JJDJGSDM", "");
                pReq.SetString("FUNDCODE", "");
            }
            pReq.SetString("StartPos", pageData.m_nSortStartPos + "");
            pReq.SetString("MaxCount", ShowSelfCount + "");
            if (pageData.m_nPageType == 4224)
            {
                pReq.SetString("direction", "1");
            }
        }
        catch (Exception e)
        {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }

        return null;
    }

    public byte[] setQueryTotalAssets(Req pReq) throws Exception
    {
        try
        {
            // Asks for a fixed 1000 rows regardless of the fetch size.
            pReq.addFunction();
            pReq.SetString("StartPos", pageData.m_nSortStartPos + "");
            pReq.SetString("MaxCount", "1000");
        }
        catch (Exception e)
        {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
        return null;
    }

    public byte[] setFuturesDateQuery(Req pReq) throws Exception
    {
        // Code comes from the shared PARAM_QH_FUTURESCODE value, the dates from pageData.
        String strBackStockCode = TztDealPassParam.GetParam("PARAM_QH_FUTURESCODE", true);
        try
        {
            pReq.addFunction();
            pReq.SetString("StartPos", pageData.m_nSortStartPos + "");
            pReq.SetString("MaxCount", ShowSelfCount + "");
            pReq.SetString("StockCode", strBackStockCode);
            pReq.SetString("BeginDate", pageData.m_sBeginDate);
            pReq.SetString("EndDate", pageData.m_sEndData);
        }
        catch (Exception e)
        {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }

        return null;
    }

    public byte[] setDateQuery(Req pReq) throws Exception
    {
        try
        {
            pReq.addFunction();
            pReq.SetString("StartPos", pageData.m_nSortStartPos + "");
            pReq.SetString("MaxCount", ShowSelfCount + "");
            pReq.SetString("BeginDate", pageData.m_sBeginDate);
            pReq.SetString("EndDate", pageData.m_sEndData);
            // QuanShangID 3800 adds zt 3 for action 445.
            if (Rc.cfg.QuanShangID == 3800 && pReq.action == 445)
            {
                pReq.SetString("zt", "3");
            }
        }
        catch (Exception e)
        {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
        return null;
    }

    public byte[] setLiShiDuiZhangDan(Req pReq) throws Exception
    {
        try
        {
            pReq.addFunction();
            pReq.SetString("StartPos", pageData.m_nSortStartPos + "");
            pReq.SetString("MaxCount", ShowSelfCount + "");
            // Sends MONEYTYPE 0 with the paging fields and the date range.
            pReq.SetString("MONEYTYPE", "0");
            pReq.SetString("BeginDate", pageData.m_sBeginDate);
            pReq.SetString("EndDate", pageData.m_sEndData);
        }
        catch (Exception e)
        {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
        return null;
    }

    public byte[] setGGQQLoginMsg(Req pReq) throws Exception
    {
        try
        {
            // Fills only the account fields from the current account, without addFunction or
            // paging.
            pReq.SetString("FundAccount", Rc.curGgqqAccount.m_FundAccount);
            pReq.SetString("UserCode", Rc.curGgqqAccount.m_UserCode);
            pReq.SetString("KHBranch", Rc.curGgqqAccount.m_khbranch);
        }
        catch (Exception e)
        {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }

        return null;
    }

    @Override
    public void resetTableData()
    {
        // Nothing to apply when no answer is staged.
        if (pTableData == null || pTableData.isNull())
        {
            return;
        }

        pageData.m_nMaxCount = pTableData.getMaxCount();
        pageData.m_nAnsCount = pTableData.getAnsCount();
        m_pColors = pTableData.getColor();
        pageData.m_pMarket = pTableData.getpMarket();
        pageData.m_tmpStockProp = pTableData.gettpStockProp();
        pageData.m_pStockCommMode = pTableData.getpStockCommMode();
        Req pTmpReq = pTableData.getReq();
        pageData.m_pDwRect = pTableData.getDwRect();
        pageData.sBlockData = pTableData.getBlockData();

        // The page-range message is shown only for foreground answers while the activity runs, for
        // actions other than 20400, with rows and more than one column, and on non-phones not for
        // the first request.
        if (m_pReq != null
                && !m_pReq.IsBg
                && !m_pCallBack.getActivity().m_bCurrActivityStop
                && m_pReq.action != 20400
                && pageData.m_nMaxCount > 0
                && pageData.m_pDwRect[0].length > 1
                && ((!Rc.cfg.IsPhone
                && !bFirstReq) || Rc.cfg.IsPhone))
        {
            String strTitle = "";
            // Range end is capped at the total, e.g. StartPos 31, fetch 30 and total 50 show 31 to
            // 50 of 50.
            int page_no = pageData.m_nSortStartPos + ShowSelfCount - 1;
            if (pageData.m_nSortStartPos + ShowSelfCount > pageData.m_nMaxCount)
            {
                page_no = pageData.m_nMaxCount;
            }
            if (bShowGetDataPageInfo)
            {
                strTitle = "当前:" + pageData.m_nSortStartPos + "~" + page_no + ","
                        + "总共:" + pageData.m_nMaxCount;
                showErrorMessage(strTitle, 0);
            }

        }
        if (bFirstReq)
        {
            bFirstReq = false;

        }
        // On the last page the fixed-line length is reset to 0, so drawSelf's check accepts the
        // next grid's fixed row.
        if ((null != getTztTableFixLineListener()) && (pageData.m_nMaxCount <= ShowSelfCount || pageData.m_nSortStartPos + ShowSelfCount > pageData.m_nMaxCount))
        {
            _nCurrentHaveFixLineDataLen = 0;//到达最后一页时取消绘制固定线
        }
        // QuanShangIDs 1600 and 1602 filter the rows of filter page types locally: rows whose code
        // column fails Rc.IsFundCode are set to null. Action 154 tests the JJGSDMIndex column with
        // the fund flag false.
        if ((pTmpReq != null)
                && (pTableData.bTrade())
                && (Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602)
                && (Pub.IsNeedFilterQuest(pageData.m_nPageType))
                && (stockIndex >= 0 || (JJGSDMIndex >= 0 && pTmpReq.action == 154)))
        {
            int nStockTempIndex = stockIndex;
            boolean bFilterFund = true;
            if (pTmpReq.action == 154)
            {
                nStockTempIndex = JJGSDMIndex;
                bFilterFund = false;

            }
            // iSelectNum counts the header plus every kept row.
            int iSelectNum = 1;
            for (int ni = 1; ni < pageData.m_pDwRect.length; ni++)
            {
                if (Rc.IsFundCode(pageData.m_pDwRect[ni][nStockTempIndex], bFilterFund))
                {
                    iSelectNum++;
                }
                else
                {//过滤
                    pageData.m_pDwRect[ni] = null;
                }
            }
            // When no row is kept the grid is reduced to the header alone.
            if (iSelectNum <= 1)
            {//没有数据
                iSelectNum = 1;
                String[] sTmpFileID = pageData.m_pDwRect[0].clone();
                pageData.m_pDwRect = new String[iSelectNum][sTmpFileID.length];
                pageData.m_pDwRect[0] = sTmpFileID;
            }
            // StartPos restarts at 1 when it is 0 or past the kept rows.
            if (pageData.m_nSortStartPos > iSelectNum || pageData.m_nSortStartPos == 0)
            {
                pageData.m_nSortStartPos = 1;
            }
            // Rows shown include the header, e.g. 25 kept rows (iSelectNum 26), StartPos 1 and
            // fetch 1000 give 26.
            int iLeftLine = iSelectNum - pageData.m_nSortStartPos;
            int iRowCount;
            if (iLeftLine < ShowSelfCount)
            {
                iRowCount = iSelectNum - pageData.m_nSortStartPos + 1;//加上标题
            }
            else
            {
                iRowCount = ShowSelfCount + 1;//加上标题
            }
            String[][] sTmpPDwRect = pageData.m_pDwRect;
            pageData.m_pDwRect = new String[iRowCount][pageData.m_pDwRect[0].length];
            pageData.m_pDwRect[0] = sTmpPDwRect[0];
            // The first StartPos - 1 kept rows are skipped, then kept rows are copied until the
            // new grid is full.
            int iNSortStartPos = 1;
            int iCopyPos = 1;
            for (int ni = 1; ni < sTmpPDwRect.length; ni++)
            {
                if (sTmpPDwRect[ni] != null)
                {
                    if (iNSortStartPos < pageData.m_nSortStartPos)
                    {
                        iNSortStartPos++;
                    }
                    else
                    {
                        if (pageData.m_pDwRect.length <= iCopyPos)
                        {
                            break;
                        }
                        pageData.m_pDwRect[iCopyPos] = sTmpPDwRect[ni];
                        iCopyPos++;
                    }
                }
            }
            // Both counts exclude the header; the total becomes the number of kept rows.
            pageData.m_nAnsCount = iRowCount - 1;
            pageData.m_nMaxCount = iSelectNum - 1;
        }

        // The staging buffer is cleared before initData measures the new grid and the table
        // repaints.
        pTableData.ClearData();

        initData();

        repaint();
    }


    protected boolean getSelf(Req pReq) throws Exception
    {
        // The ErrorNo field is taken as the row count passed to parseDealInfo; zero or less ends
        // parsing with true and stages nothing.
        int sortMaxCount = pReq.Ans.GetInt("MaxCount");
        int nAnsCount = pReq.Ans.GetInt("ErrorNo");

        if (nAnsCount <= 0)
        {
            return true;
        }
        String paramdata = pReq.Ans.GetString("Grid");

        if (paramdata == null || paramdata.equals(""))
        {
            return true;
        }

        String[][] data = Req.parseDealInfo(paramdata, nAnsCount);

        for (int i = 0; i < data.length; i++)
        {
            data[i][0] = Pub.substringNumdot(data[i][0]);
        }

        // On phones the selected code is refreshed from the current grid before foreground data is
        // staged.
        if (Rc.cfg.IsPhone && (!pReq.IsBg))
        {
            GetStockFormGrid();
        }
        int nTotalCol = nAnsCount - 1;
        byte[] bin = pReq.Ans.GetBytes("BinData");

        // BinData is base64 text holding one color byte per cell.
        if (bin != null)
        {
            bin = Base64.decode(bin, 0, bin.length, Base64.DEFAULT);
        }

        int len = bin == null ? -1 : bin.length;

        // Missing colors or more than 20000 bytes drop the answer: createReq(true) is called and
        // nothing is staged.
        if (len < 0)
        {
            int[] iColor = new int[data.length * data[0].length];
            Arrays.fill(iColor, 0);
            createReq(true);
            return true;
        }

        if (len > 20000)
        {
            int[] iColor = new int[data.length * data[0].length];
            Arrays.fill(iColor, 0);
            createReq(true);
            return true;
        }
        // Colors start at byte 2, e.g. 302 bytes give 300 colors.
        pReq.getInt(bin, 0, 1);
        pReq.getInt(bin, 1, 1);
        //颜色数据从第3个字节开始
        int iStart = 2;

        int[] iNowColor;


        try
        {
            // Fewer than 2 bytes make the size negative; the exception falls back to one slot per
            // cell.
            iNowColor = new int[len - iStart];

        }
        catch (Exception e)
        {
            iNowColor = new int[data.length * data[0].length];
        }
        try
        {
            for (int i = 0; i < iNowColor.length; i++)
            {
                iNowColor[i] = pReq.getInt(bin, iStart, 1);
                iStart++;
            }
        }
        catch (Exception e)
        {
            // A read failure marks every color -1, calls createReq(true) and reports the parse as
            // failed.
            Arrays.fill(iNowColor, -1);
            createReq(true);
            return false;
        }
        String sCanBuy = pReq.Ans.GetString("DeviceType");
        String[] sCanBuySupport = null;
        if (sCanBuy == null || sCanBuy.equals(""))
        {
            // Without DeviceType every row is marked "0"; NewMarketNo falls back to this array
            // when it is absent.
            sCanBuySupport = new String[nTotalCol];
            Arrays.fill(sCanBuySupport, "0");
        }
        else
        {
            sCanBuySupport = Pub.StringToArray(sCanBuy, '|');
        }
        sCanBuy = pReq.Ans.GetString("NewMarketNo");
        String[] sCanBuyMarket = null;
        if (sCanBuy == null || sCanBuy.equals(""))
        {
            sCanBuyMarket = sCanBuySupport;
        }
        else
        {
            sCanBuyMarket = Pub.StringToArray(sCanBuy, '|');
        }

        // StockProp stays null when absent, which disables stock tags in drawing.
        sCanBuy = pReq.Ans.GetString("StockProp");
        String[] sCanStockProp = null;
        if (sCanBuy == null || sCanBuy.equals(""))
        {
            sCanStockProp = null;
        }
        else
        {
            sCanStockProp = Pub.StringToArray(sCanBuy, '|');
        }
        //商品类型，是股票还是指数
        sCanBuy = pReq.Ans.GetString("CommMode");
        String[] sCanSCommMode = null;
        if (sCanBuy == null || sCanBuy.equals("CommMode"))
        {
            sCanSCommMode = null;
        }
        else
        {
            sCanSCommMode = Pub.StringToArray(sCanBuy, '|');
        }

        m_pHqIndex = new HqTableIndex(data, pReq);

        String sTips = "Price=" + pReq.Ans.GetString("Price") + "\r\n"
                + "Volume=" + pReq.Ans.GetString("Volume") + "\r\n"
                + "ContactID=" + pReq.Ans.GetString("ContactID") + "\r\n";

        // The answer is staged with its colors, markets, properties and CommMode values.
        pTableData.setData(sortMaxCount, nTotalCol, data, iNowColor,
                sCanBuyMarket, false, sTips, sCanStockProp,
                sCanSCommMode);

        // The answer is applied now if no grid exists and the scroller is idle, for background
        // requests, or when forced; otherwise it stays staged.
        if ((m_pScroller.isFinished() && pageData.m_pDwRect == null)
                || pReq.IsBg || bForceResetTableData)
        {
            resetTableData();
            if (bForceResetTableData)
            {
                // A forced reset clears the widths so the next draw remeasures, and marks the
                // request as background.
                ColMaxRow = null;
                pReq.IsBg = true;
                bForceResetTableData = false;
            }
        }
        //记录表格索引
        record.setStockList(data, sCanBuyMarket, sCanSCommMode);

        //盘面自动推送
        if (Rc.cfg.pHqAttrSet.pTztHqAttrSetHqAutoPush.IsHqTableAutoPush())
        {
            // With auto push on, the stock list just recorded is registered for pushing to this
            // view.
            Rc.GetIns().m_pTztLinkEventsBase.getTztHqAutoPush().setPushStockList(this, record.m_pStockCodeList);
        }
        return true;
    }

    public void setStockList(String[][] data, String[] sCanBuyMarket,
                                String[] sCanSCommMode)
    {
        //盘面第一行固定
        if (IsGuDingFirstLine())
        {
            // With the fixed first line, the first market and CommMode entries (the fixed row's)
            // are dropped and the rest kept, so both arrays must be non-null. An answer's grid
            // still holds the fixed row; a drawn table's has moved it out, and its arrays keep
            // that row's entry in front. E.g. fixed row plus 9 stocks keeps entries 1–9.
            int i = data.length;

            int nOffset = IsGuDingFirstLine() ? 1 : 0;
            String[] temp = new String[sCanBuyMarket.length - nOffset];

            System.arraycopy(sCanBuyMarket, nOffset, temp, 0, temp.length);
            sCanBuyMarket = temp;

            temp = new String[sCanSCommMode.length - nOffset];

            System.arraycopy(sCanSCommMode, nOffset, temp, 0, temp.length);
            sCanSCommMode = temp;

            record.setStockList(data, sCanBuyMarket, sCanSCommMode);
        }
        else
        {
            // Without the fixed line both arrays are forwarded unchanged.
            record.setStockList(data, sCanBuyMarket, sCanSCommMode);
        }


    }

    public boolean queryParse(Req pReq) throws Exception
    {
        // Defaults to -1, which turns column hiding off for this answer.
        m_nHideSegmentIndex = pReq.Ans.GetInt("HideSegmentIndex", -1);// 是否需要隐藏 板块股票汇总 灰色行后面的数据
        String paramdata = pReq.Ans.GetString("Grid");
        // An answer without a grid stages nothing.
        if (paramdata == null)
        {
            return true;
        }
        String[][] data;

        int sortMaxCount = pReq.Ans.GetInt("MaxCount");
        if (sortMaxCount <= 0)
        {
            // With no total in the answer it is taken from the row count parseDealInfo returns
            // with a count of 0; no rows at all opens dialog 901 with the request's error message.
            sortMaxCount = (Req.parseDealInfo(paramdata, 0)).length;

            if (sortMaxCount <= 0)
            {
                if (pReq.errorMsg != null && !pReq.errorMsg.equals(""))
                {
                    startDialog(901, "", pReq.errorMsg, 1);
                }
                else
                {
                    startDialog(901, "", pReq.errorMsg, 1);
                }
                return true;
            }
        }

        // Rows are counted by newlines; on the first page (StartPos 0) one is the header.
        int nAnsCount = Req.CharCount(paramdata, '\n');

        if (pageData.m_nSortStartPos == 0)
        {
            //第一行是列头,所以要减1
            nAnsCount--;
        }
        int nStartPos;

        if (pageData.m_nSortStartPos == 0)
        {
            nStartPos = pageData.m_nSortStartPos + 1;
        }
        else
        {
            nStartPos = pageData.m_nSortStartPos;
        }
        int nCount = ShowSelfCount;

        // The count is capped at the rows remaining from the start, e.g. 25 rows, start 1 and
        // fetch 30 give 25.
        if ((nStartPos + nCount) - 1 >= nAnsCount)
        {
            nCount = (nAnsCount - nStartPos) + 1;
        }

        //解析的行数，首次含列头
        int nParseCount;
        if (pageData.m_nSortStartPos == 0)
        {
            // The first page parses the header too.
            nParseCount = nCount + 1;
        }
        else
        {
            nParseCount = nCount;
        }

        // Later pages of non-filter pages carry no header, so strlable is prepended and one more
        // row is parsed.
        if ((pageData.m_nSortStartPos > 0)
                && !Pub.IsNeedFilterQuest(pageData.m_nPageType))
        {
            //处理翻页处
            if (pageData.m_nPageType == 4059)
            {
                // Page type 4059 keeps four columns chosen by DBBLIndex, DBZCIndex, FZZJEIndex and
                // GSIndex; any failure keeps the full grid.
                data = Req.parseDealInfo(strlable + paramdata, nParseCount + 1);
                String[][] tmp = new String[data.length][4];
                try
                {
                    for (int i = 0; i < tmp.length; i++)
                    {
                        tmp[i][0] = data[i][DBBLIndex];
                        tmp[i][1] = data[i][DBZCIndex];
                        tmp[i][2] = data[i][FZZJEIndex];
                        tmp[i][3] = data[i][GSIndex];
                    }
                    data = tmp;
                }
                catch (Exception ex)
                {

                }
            }
            else
            {
                data = Req.parseDealInfo(strlable + paramdata, nParseCount + 1);
            }
        }
        else if (pageData.m_nPageType == 4059)
        {
            //4059 中只取需要的列
            data = Req.parseDealInfo(paramdata, nParseCount);
            // First page of 4059: the header is saved before the columns are picked, and StartPos
            // becomes 1.
            strlable = pReq.getLable(data[0]);
            try
            {
                String[][] tmp = new String[data.length][4];
                for (int i = 0; i < data.length; i++)
                {
                    tmp[i][0] = data[i][DBBLIndex];
                    tmp[i][1] = data[i][DBZCIndex];
                    tmp[i][2] = data[i][FZZJEIndex];
                    tmp[i][3] = data[i][GSIndex];
                }
                data = tmp;
            }
            catch (Exception ex)
            {

            }
            pageData.m_nSortStartPos = 1;
        }
        else
        {
            // Other first pages save the header; filter pages parse every line for local filtering
            // and keep StartPos, the others start at 1.
            strlable = pReq.getLable(paramdata);
            if (Pub.IsNeedFilterQuest(pageData.m_nPageType))
            {
                nParseCount = Req.CharCount(paramdata, '\n');
            }
            else
            {
                pageData.m_nSortStartPos = 1;
            }
            data = Req.parseDealInfo(paramdata, nParseCount);
        }

        if (pageData.m_nPageType == 4054)
        {
            for (int i = 0; i < data.length; i++)
            {
                for (int j = 0; j < data[0].length; j++)
                {
                    // Page type 4054 shows blank cells as "0".
                    if (data[i][j].trim().length() <= 0)
                    {
                        data[i][j] = "0";
                    }
                }
            }
        }

        // A header with a single one-column row leaves the selection alone.
        if (data != null && data.length == 2 && data[0].length == 1)
        {
            // 什么也不做
        }
        else
        {
            // The selection is capped at the last data row, e.g. 11 grid rows allow index 9.
            if (pageData.m_nSelIndex > data.length - 2)
            {
                pageData.m_nSelIndex = data.length - 2;
            }
            // Foreground answers refresh the selected code.
            if (!pReq.IsBg)
            {
                GetStockFormGrid();
            }
        }

        // On cancellable page types the cancel column's "0" and "1" are replaced by text labels.
        if (data != null && data[0] != null && IsShowCanWithDraw() && cancelIndex > 0 && cancelIndex < data[0].length)
        {
            for (int i = 0; i < data.length; i++)
            {
                if (!Pub.IsStringEmpty(data[i][cancelIndex]))
                {
                    if (data[i][cancelIndex].equals("0"))
                    {
                        data[i][cancelIndex] = "不可撤";
                    }
                    else if (data[i][cancelIndex].equals("1"))
                    {
                        data[i][cancelIndex] = "可撤";
                    }
                }
            }
        }

        // Staged without colors or markets and flagged as trade data.
        pTableData.setData(sortMaxCount, nCount, data, null, null, true, null, null);

        // The request is kept so resetTableData's filter can read its action.
        pTableData.setReq(pReq);

        // Applied under the same rules as in getSelf, but the widths are not cleared.
        if ((m_pScroller.isFinished() && pageData.m_pDwRect == null)
                || pReq.IsBg || bForceResetTableData)
        {
            resetTableData();
            if (bForceResetTableData)
            {
                pReq.IsBg = true;
                bForceResetTableData = false;
            }
        }

        return true;
    }

    public boolean IsInTableTitle(int y)
    {
        // Strict bounds: y 0 and y equal to the line height are outside the title.
        return y > 0 && y < GetALineHeight();
    }

    // 当前要排序的列
    public int SortColSelIndex;

    /**
     * When false, onDrawSelRow draws no selection highlight.
     */
    public boolean m_bShowSelectItem;

    /**
     * Set to "1" whenever a tap switches the sort to a different column.
     */
    public String sHqPaimingChangeColumn = "1";

    @Override
    public void doDealAfterGetData(Req req)
    {
        try
        {

            // Positive actions re-run initData before the repaint.
            if (req.action > 0)
            {
                initData();
            }
            repaint();
        }
        catch (Exception e)
        {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
        if (req.action >= 0)
        {
            // A pending scroll-to-top wins over the paging scroll and is consumed.
            if (bNeedScrollToZero)
            {
                bNeedScrollToZero = false;
                super.scrollTo(m_pScroller.getCurrX(), 0);
                ScrollerStartScroll(m_pScroller.getCurrX(), 0, 0, 1, 1);
            }
            else
            {
                // Foreground answers after a page turn scroll to getScrollTo, and positive actions
                // also set m_bNeedDealed.
                if (!req.IsBg
                        && (pageData.m_nSortStartPos > 1 ||
                        (pageData.m_nSortStartPos <= 1 && m_bUpPage)))
                {//第二页开始 滚到底部
                    try
                    {
                        TztLog.e("doDealAfterGetData", "doDealAfterGetData");
                        if (req.action > 0)
                        {
                            m_bNeedDealed = true;
                        }
                        super.scrollTo(0, getScrollTo());
                        ScrollerStartScroll(m_pScroller.getCurrX(), getScrollY(),
                                0, 0, 1);
                    }
                    catch (Exception e)
                    {

                    }
                }
            }
        }
    }

    public int getScrollTo()
    {
        // Up turns scroll to GetBodyLineCount lines, down turns to one line more, e.g. 12 lines of
        // 40 give 480 or 520.
        if (m_bUpPage)
        {
            return (GetBodyLineCount()) * GetALineHeight();//返回到最后一行
        }

        return (GetBodyLineCount() + 1) * GetALineHeight();
    }



    /**
     * Suppresses the page-range message for the first non-phone request; resetTableData clears it.
     */
    public boolean bFirstReq = true;

    public boolean IsTradeTableSelTwice()
    {
        if (Rc.cfg.QuanShangID != 1600 && Rc.cfg.QuanShangID == 1602)
        {
        }
        return false;
    }

    //是否显示可撤
    public boolean IsShowCanWithDraw()
    {
        // Page types whose cancel column queryParse relabels.
        int nSortType = pageData.m_nPageType;
        switch (nSortType)
        {
            case 2654://可撤 列表
            case 2656://可撤 列表

            case 4007://可撤 列表

            case 4010://可撤 列表
            case 4462://可撤 列表

            case 4050://可撤 列表
            case 4226://可撤 列表

            case 3001://可撤 列表
            case 3002://可撤 列表

            case 4255://可撤 列表
            case 4256://可撤 列表
            case 4224://可撤 列表
            case 4794://可撤 列表
            case 13665:
            case 4458://可撤 列表
            case 2105:
            case 2519:
            case 2108:

            case 2522:
            case 2624:
            case 2625:
            case 20051:
            case 20052:
                return true;
            default:
                return false;
        }
    }

    public TztTableScrollPageListener getTztTableScrollPageListener()
    {
        // Listener told about first page, last page and movement; may be null.
        return _pTztTableScrollPageListener;
    }


    public void setTztTableScrollPageListener(
            TztTableScrollPageListener pTztTableScrollPageListener)
    {
        this._pTztTableScrollPageListener = pTztTableScrollPageListener;
    }


    public TztTableFixLineListener getTztTableFixLineListener()
    {
        // Listener that may take over drawing the fixed first row; may be null.
        return _pTztTableFixLineListener;
    }


    public void setTztTableFixLineListener(
            TztTableFixLineListener pTztTableFixLineListener)
    {
        this._pTztTableFixLineListener = pTztTableFixLineListener;
    }


    /**
     * Field initializers run after the FormBase constructor and before TableBase's constructor
     * body, which may set 1000 instead; e.g. 12 body lines give 36.
     */
    public int ShowSelfCount = GetBodyLineCount() * 3;


    /**
     * 重载 盘面区域背景 含标题行
     *
     * @param graphics
     * @param nStartX,   绘制图层起始X位置
     * @param nHeadStartY 绘制标题位置 即在Y轴上面滚动距离
     * @param nColor
     */
    private int onDrawHeaderBg(Graphics graphics, int nStartX, int nHeadStartY, int nStartY, int nColor)
    {

        // Header image tiles across the body plus any positive x scroll, e.g. body 1000, scrollX
        // 200 and a 100 px image give 13 tiles from x 200.
        if (TableHeadBgImg != null)
        {
            //表格较宽,这里用循环填充
            int nCountAll = (GetBodyWidth()
                    + (nStartX >= 0 ? nStartX : 0))
                    / TableHeadBgImg.getWidth() + 1;
            int XOffset = nStartX;
            for (int i = 0; i < nCountAll; i++)
            {
                graphics.drawImage(TableHeadBgImg, XOffset + 0, nHeadStartY, 0);
                XOffset += TableHeadBgImg.getWidth();
            }
        }
        else
        {
            // Without a header image the title area is filled with nColor.
            graphics.setColor(nColor);
            graphics.fillRect(m_pBodyRect.left + nStartX, nHeadStartY, GetBodyWidth(), record.getTableTitleHeight());
        }
        return nStartX;
    }

    /**
     * 重载 最底色的背景层
     *
     * @param graphics
     * @param nLeft
     * @param nColor
     */
    private void onDrawViewBg(Graphics graphics, int nLeft, int nColor)
    {
        // Fills far past the body on every side so overscrolled areas show the background; nLeft
        // receives the vertical scroll offset.
        m_pGraphics.setColor(nColor);
        m_pGraphics.fillRect(m_pBodyRect.left - m_pBodyRect.Width(), nLeft, m_pHoleScrollRect.right + m_pBodyRect.Width() * 5, m_pBodyRect.Height() * 5 + nLeft);
    }

    /**
     * 重载 选中条目背景的绘制
     *
     * @param graphics
     * @param nTop
     * @param nStartX   扩展 绘制图层起始X位置
     * @param m         扩展 索引
     * @param iRowColor 当前行底色
     * @param iSelColor 当前选中色
     */
    private void onDrawSelRow(Graphics graphics, int nTop, int nStartX, int m, int iRowColor, int iSelColor)
    {
        // In alternating mode the selected row uses its stripe color through DrawSelItem: even
        // rows color 1, odd rows color 0.
        if (Rc.cfg.pHqAttrSet.pTztHqAttrSetHqTable.IsShowDifferentBg())
        {//配置行，交错多色
            if (pageData.m_nSelIndex >= 0
                    && pageData.m_nSelIndex == m - 1
                    && m_bShowSelectItem)
            {
                int nOffsetSel = nTop - GetDrawFontY()
                        - m_nFontHeightPaddY;
                int decolor = (m % 2) == 0 ? Pub.TableRowBgColor1 : Pub.TableRowBgColor0;
                DrawSelItem(graphics, m_pBodyRect.left + nStartX, nOffsetSel,
                        GetBodyWidth(), GetALineHeight() + m_nFontHeightPaddY, decolor);
            }
            else if (m != 0
                    && Pub.TableRowBgColor0 != Pub.TableRowBgColor1)
            {
                // Other rows are striped only when the two stripe colors differ, and the header
                // row is never striped.
                int decolor = (m % 2) == 0 ? Pub.TableRowBgColor1 : Pub.TableRowBgColor0;
                int nOffset = nTop - GetDrawFontY()
                        - m_nFontHeightPaddY;// m is 0 代表标题 ，负数偏差没问题，安卓可正常截取画布
                DrawItem(graphics, m_pBodyRect.left + nStartX, nOffset,
                        GetBodyWidth(), GetALineHeight() + m_nFontHeightPaddY, decolor);
            }
        }
        else
        {
            // In plain mode the selected row uses the selection color and the stripe order is
            // reversed.
            if (pageData.m_nSelIndex >= 0
                    && pageData.m_nSelIndex == m - 1
                    && m_bShowSelectItem)
            {
                int nOffsetSel = nTop - GetDrawFontY()
                        - m_nFontHeightPaddY;// m is 0 代表标题 ，负数偏差没问题，安卓可正常截取画布
                DrawSelItem(graphics, m_pBodyRect.left + nStartX, nOffsetSel,
                        GetBodyWidth(),
                        GetALineHeight(), iSelColor);
            }
            else if (m != 0
                    && Pub.TableRowBgColor0 != Pub.TableRowBgColor1)
            {
                int decolor = (m % 2) == 0 ? Pub.TableRowBgColor0 : Pub.TableRowBgColor1;
                // Plain stripes start 2 pixels above the text offset.
                int nOffset = nTop - GetDrawFontY() - 2;//标题 偏差2
                DrawItem(graphics, m_pBodyRect.left + nStartX, nOffset,
                        GetBodyWidth(), GetALineHeight(), decolor);
            }
        }
    }

    public Image TableHeadBgImg;

    /**
     * Loaded only for QuanShangID 2700.
     */
    public Image m_mModifyImage = null;//自选股修改标签

    /**
     * 重载 绘图固定列 每列文字颜色
     *
     * @param graphics
     * @param name
     * @param _pColorData index 0 为股票名 默认字体颜色
     * @param nStartX
     * @param nCoordinateTemTop
     * @param m
     * @param nDefColor
     */
    private void onDrawFixColumnHQ(Graphics graphics, String name, String sCode, int _pColorData,
                                   int nStartX, int nCoordinateTemTop, int m, int nDefColor, String stockTag)
    {
        //行情
        if (name != null)
        {
            boolean bIsSortName = false;
            // Header cell: marked as sorted when its text equals the sorted column's header.
            if (m == 0)
            {//标题
                graphics.setColor(_pColorData);
                if (SortColSelIndex >= 0)
                {
                    bIsSortName = pageData.m_pDwRect[0][SortColSelIndex]
                            .equals(name);
                }
                // Other styles shift the header right with four spaces.
                if(!TztQuanShangIDCheck.IsGjscStyleHq())
                {
                    //右移
                    name = "    " + name;
                }
                // Icon position: text width plus 3 dp.
                int nCombinWidth = record.Dip2Pix(3)
                        + (int) m_pGraphics.stringWidth_pjl(name,
                        record.getMainFont());

                //标题
                if (SortColInfo != null
                        && SortColSelIndex >= 0
                        && SortColSelIndex < SortColInfo.length
                        && bIsSortName)
                {
                    //排序字体
                    if (CanSortImageUp == null || CanSortImageUp.isBitmapEmpty())
                    {
                        // Without an up icon the sort order is shown as an arrow appended to the
                        // text, down when m_nUpDown is 1.
                        graphics.drawString(name + (pageData.m_nUpDown == 1 ? "↓" : "↑"),
                                nStartX, nCoordinateTemTop,
                                Paint.Align.LEFT);
                    }
                    else
                    {
                        // Icons are centered in the title height and offset by scrollY to stay
                        // pinned with the header.
                        graphics.drawString(name,
                                nStartX, nCoordinateTemTop,
                                Paint.Align.LEFT);
                        //图片
                        graphics.drawImage(pageData.m_nUpDown == 1 ? CanSortImageUp
                                        : CanSortImageDown, nStartX + nCombinWidth,
                                getScrollY() + (record.getTableTitleHeight() - CanSortImageUp.getHeight()) / 2, 255);
                    }

                }
                else
                {
                    //不排序字体
                    graphics.drawString(name, nStartX,
                            nCoordinateTemTop, Paint.Align.LEFT);
                    //不排序图片
                    if (CanSortImage != null)
                    {
                        //垂直中心点
                        graphics.drawImage(CanSortImage, nStartX + nCombinWidth
                                , getScrollY() + (record.getTableTitleHeight() - CanSortImage.getHeight()) / 2, 255);
                    }
                }
            }
            else
            {
                // 画股票名称
                int nStockNameCoordinateY = nCoordinateTemTop - GetFontHeight() / 2 - m_nFontHeightPaddY;
                // Name is drawn half a font height above the row center and the code half below.
                graphics.SetTextSize(record.getMainFont(1));
                graphics.setColor(_pColorData);
                graphics.drawString(name, nStartX + record.Dip2Pix(2), nStockNameCoordinateY, Paint.Align.LEFT);
                int nStockCodeCoordinateY = nCoordinateTemTop + getFontHeight() / 2 + m_nFontHeightPaddY;
                graphics.SetTextSize(record.getHqFont(-2));
                //设置配置色
                graphics.setColor(Pub.getColor(getContext(),"tzt_gjstylehq_paiming_stockcode_color"));
                graphics.drawString(sCode, nStartX + record.Dip2Pix(2), nStockCodeCoordinateY, Paint.Align.LEFT);

                // Tags are drawn only when the row has stock properties that map to tag entries.
                if(Pub.IsStringEmpty(stockTag))
                {
                    return;
                }
                String[][] pTableTag1 = m_pTztLonNow2013Data.getStockTableFlagString(stockTag,0);
                if(pTableTag1 == null)
                {
                    return;
                }

                // Tags start right of the code text.
                int iTmp = (int)m_pGraphics.stringWidth_pjl(sCode,record.getHqFont(-2));
                  //根据字体放大来缩放图片
                int iPos = Rc.GetIns().getHqFont();
                int addPos =0;
                for(int iPTable = 0;iPTable < pTableTag1.length;iPTable++){
                    Drawable draw=  Pub.getApplication().getResources().getDrawable
                            (Pub.getDrawabelID(Pub.getApplication(), pTableTag1[iPTable][1]));
                    //获得宽度
                    int iTagWidth =  draw.getIntrinsicWidth();
                    //计算缩放的宽度
                    
                    iTagWidth =  iTagWidth*iPos/draw.getMinimumHeight();
                    // Tags are spaced 2 dp times (index + 2) plus the widths of earlier tags.
                    graphics.drawImage(new Image(getContext(),Pub.getDrawabelID(getContext(), pTableTag1[iPTable][1]),iTagWidth,iPos),
                                    record.Dip2Pix(2)*(iPTable+2)+nStartX+iTmp+addPos, nCoordinateTemTop - m_nFontHeightPaddY, 255);
                    addPos += iTagWidth;

                }


            }
        }

    }

    /**
     * 重载 绘图固定列 每列文字颜色
     *
     * @param graphics
     * @param name
     * @param nStartX
     * @param nCoordinateTemTop
     * @param m
     */
    private void onDrawFixColumnTrade(Graphics graphics, String name, int _pColorData,
                                      int nStartX, int nCoordinateTemTop, int m)
    {
        //交易
        if (name != null)
        {
            // 左对齐

            graphics.setColor(_pColorData);
            // Trade rows draw the first cell left-aligned at the padded start.
            graphics.drawString(name, nStartX,
                    nCoordinateTemTop, Paint.Align.LEFT);
        }

    }

    /**
     * 重载 绘图固定列后的字段文字颜色
     *
     * @param graphics
     * @param name
     * @param nStartX
     * @param nCoordinateTemTop
     * @param n
     * @param nDefColor
     */
    private void onDrawOnFixColumn(Graphics graphics, String name, int _pColorData,
                                   int nStartX, int nCoordinateTemTop, int n, int nDefColor, boolean bIsTradePage)
    {
        // 其他数据，从第二列开始，右对齐
        graphics.setColor(_pColorData);// 设置数据颜色
        // drawSelf passes the row index as n, so this branch handles header cells and nStartX is
        // the column's right edge.
        int nOffset = 0;
        if (n == 0)
        {

            // Text shifts left by the icon width plus 3 dp to make room for the icon.
            nOffset = (CanSortImage == null ? 0 : -CanSortImage.getWidth()) - record.Dip2Pix(3);
            boolean bIsSortName = false;
            if (SortColInfo != null
                    && SortColSelIndex >= 0
                    && SortColSelIndex < SortColInfo.length)
            {
                bIsSortName = pageData.m_pDwRect[0][SortColSelIndex]
                        .equals(name);
            }
            if (SortColInfo != null && SortColSelIndex >= 0 && bIsSortName)
            {
                //排序字体
                if (CanSortImageUp == null || CanSortImageUp.isBitmapEmpty())
                {
                    // Without an up icon the order is shown as an arrow appended to the text.
                    graphics.drawString(name + (pageData.m_nUpDown == 1 ? "↓" : "↑"), nStartX,
                            nCoordinateTemTop, Paint.Align.RIGHT);
                }
                else
                {
                    graphics.drawString(name, nStartX + nOffset,
                            nCoordinateTemTop, Paint.Align.RIGHT);
                    //图片
                    graphics.drawImage(pageData.m_nUpDown == 1 ? CanSortImageUp
                                    : CanSortImageDown, nStartX + record.Dip2Pix(3) + nOffset,
                            getScrollY() + (record.getTableTitleHeight() - CanSortImageUp.getHeight()) / 2, 255);
                }
            }
            else if (SortColInfo != null)
            {
                //不排序字体
                //判断名称
                boolean bNotSelColFlag = false;
                // Sortable headers get the sortable icon; others are drawn plain.
                for (int i = 0; i < SortColInfo.length; i++)
                {
                    if (SortColInfo[i][0].equals(name))
                    {
                        bNotSelColFlag = true;
                        break;
                    }
                }
                if (bNotSelColFlag)
                {
                    graphics.drawString(name, nStartX + nOffset,
                            nCoordinateTemTop, Paint.Align.RIGHT);
                    //不排序图片
                    if (CanSortImage != null)
                    {
                        //垂直中心点
                        graphics.drawImage(CanSortImage, nStartX + record.Dip2Pix(3) + nOffset
                                , getScrollY() + (record.getTableTitleHeight() - CanSortImage.getHeight()) / 2, 255);
                    }
                }
                else
                {
                    graphics.drawString(name, nStartX,
                            nCoordinateTemTop, Paint.Align.RIGHT);
                }
            }
            else
            {
                graphics.drawString(name, nStartX,
                        nCoordinateTemTop, Paint.Align.RIGHT);
            }


        }
        else
        {
            // Data cells are right-aligned at the column's right edge.
            graphics.drawString(name, nStartX,
                    nCoordinateTemTop, Paint.Align.RIGHT);
        }
    }

    //是否可以点击排序子类重载
    public void IsCanTitleSort(int nSortType)
    {

    }

    /**
     * Empty here; drawing errors, paging and bad color data all call it.
     */
    @Override
    public void createReq(boolean isBg)
    {

    }

    @Override
    public boolean onTztPrepareOptionsMenu(Menu menu)
    {
        // The prepare step always reports no menu.
        return false;
    }

    //排序图标
    public Image CanSortImage;
    //排序图标
    public Image CanSortImageUp, CanSortImageDown;

    private int _nTmpCurrenSelIndex = -1;

    /**
     * Created in the constructor; maps a row's stock property to tag drawables.
     */
    LonNow2013Data m_pTztLonNow2013Data;

}
