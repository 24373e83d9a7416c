/*
 * Builds and draws a quote detail page for one security. createReq sends a request with action 43
 * when the page type is 1002, and setLonNow fills it with the current code, level string and
 * market number. getData then decodes the Base64 answer into the NewHqData long array through
 * getLonNow2013. initData turns that array into three parallel string rows in QuoteDwRect (labels,
 * a second text column, values) with a matching colour table, picked by stock type and the level2
 * flag. onDraw lays those rows out in either a phone or a pad layout, recording the tap rectangles
 * and y bounds that pointerPressed reads. NewHqData must be decoded before initData runs, and both
 * draw methods return early while QuoteDwRect[0] is still null.
 */
package cnhj.basehqtrade.GjscStyleHq.GjscHqTrend;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.MotionEvent;

import cn.zalravel.tool.Image;
import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.canvas.Graphics;
import cn.zalravel.tool.widget.tztRelativeLayout;

import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.LonNow2013Data;

import com.zalravel.android.simple.base.FormBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.actionstruct.TztAction41094_GetHKRights;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.operatstruct.TztStockType;
import com.zalravel.android.simple.struct.tztButtonClickStruct;

/**
 * Fields such as pageData, m_pGraphics, record, m_pBodyRect and the scroll rectangles are
 * inherited rather than declared here, and every method below reads or writes them.
 */
public class GjscQuotedPriceCanvas extends FormBase {
    /**
     * setColCount fixes this at 3 after each answer. With 3, the phone layout uses its four-column
     * x positions and the pad layout draws both a Col and a Col2 value column.
     */
    protected int ColCount;
    /**
     * Nothing here assigns this, so it stays 0 unless set elsewhere. With ColCount 3 the pad
     * layout then reads rows 1 and 2: Col = 0*2+1 = 1 and Col2 = 2.
     */
    protected int ColIndex;
    /**
     * Time string read from the answer right after the point-size byte, in both decode branches.
     */
    protected String timeNow;

    /**
     * Decimal-place count read from one byte of the answer. Every Pub.ToFloatString call in
     * initData passes it.
     */
    protected int m_nPointSize;

    /**
     * Extra depth values read only when level2 is set, in the non-index default branch of
     * initData. They fill slots 27..36 in pairs of price and volume.
     */
    protected long[] level2HQ;
    /**
     * Sent as NewMarketNo and used by initData to choose both the label set and the switch branch.
     * getLonNow2013 reads a type byte of its own but keeps it local, so this value comes from
     * outside the class.
     */
    public int m_bLocalStockType;
    /**
     * Colour given to every label in row 0 of the table.
     */
    public int fontColor = Pub.fontColor;

    LonNow2013Data m_pTztLonNow2013Data = new LonNow2013Data();

    /**
     * Holds the decoded numeric fields: 37 slots for non-index answers and 31 for index answers.
     * Slots 28..33 in the non-index case are derived after decoding, not read directly.
     */
    protected long[] NewHqData;
    /**
     * Protected indirection to the 2013 decoder. getData ignores the returned value.
     */
    protected boolean getLonNow(Req req) throws Exception {
        return getLonNow2013(req);
    }

    /**
     * Three parallel rows: [0] labels, [1] optional second text (prices on depth rows), [2]
     * values. The same index across the rows forms one table line. Slots in row 1 that initData
     * never writes stay null, which is why the draw code null-checks that row.
     */
    protected String[][] QuoteDwRect = new String[3][];
    /**
     * Colour ints parallel to QuoteDwRect. Each slot is used with the text at the same position.
     */
    protected int[][] QuoteDwRectColor = new int[3][];

    /**
     * The page type is also stored in pageData because createReq only builds a request when it
     * equals 1002.
     */
    public GjscQuotedPriceCanvas(Activity tztView, tztRelativeLayout.RootContainerCallBack rootCallback, int pageType, CRect rect) {
        super(tztView, rootCallback, rect, pageType, false);

        pageData.m_nPageType = pageType;
        setTitle();
    }


    @Override
    public void setTitle() {

    }

    @Override
    public void onDraw(Canvas canvas) {
        // The canvas is re-bound every frame so that all Graphics calls below draw onto the one
        // Android is currently painting.
        m_pGraphics.SetCanvas(canvas);
        setGraphicsDefault();

        clearBody(true);
        try {
            // The tap rectangles are cleared so that only areas drawn in this frame can be hit.
            // The draw methods recreate them as they reach the matching rows.
            rSelfBtn = null;
            rTradeBuy = null;
            rTradeSell = null;

            // The layout depends on the device class in the global config, not on the view size.
            if (Rc.cfg.IsPhone) {
                DrawPhoneHqAboutOther(m_pGraphics);
            } else {
                DrawPadHqAboutOther(m_pGraphics);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Set by getLonNow2013 from the answer's Level string. It selects label set 4 in initData, the
     * ten extra level2HQ depth rows and the taller scroll height in setScrollRect.
     */
    protected boolean level2 = false;

    /**
     * Maps keys and the 1100/1101 action codes to navigation. Page index changes wrap around. With
     * m_nPageCount fixed at 1, up goes 0 → -1 → 0 and down goes 0 → 1 → 0, so the index always
     * ends at 0.
     */
    public void keyPressedStock(int keyCode) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                BackPage();
                break;
            case KeyEvent.KEYCODE_DPAD_CENTER:
                ChangePage(1600, false);
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
            case 1100:
                // Wraps below zero to the last page.
                pageData.m_nPageIndex--;
                if (pageData.m_nPageIndex < 0) {
                    pageData.m_nPageIndex = pageData.m_nPageCount - 1;
                }
                break;
            case 1101:
            case KeyEvent.KEYCODE_DPAD_DOWN:
                pageData.m_nPageIndex++;
                // Wraps past the last page back to 0.
                if (pageData.m_nPageIndex >= pageData.m_nPageCount) {
                    pageData.m_nPageIndex = 0;
                }
                break;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode) {
        // Repaints only when no request is pending. createReq sets m_bHaveSending and initData
        // clears it.
        keyPressedStock(keyCode);
        if (!m_bHaveSending) {
            repaint();
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode) {
        // All keys are consumed on key-down so that navigation happens once, on key-up.
        return true;
    }

    @Override
    public void onbtnClicked(tztButtonClickStruct btnClick) {
        // Buttons 1100 and 1101 are translated into the up and down keys so they share the wrap
        // logic in keyPressedStock. Every other action goes to FormBase.
        switch (btnClick.m_nAcrion) {
            case 1100:
                keyPressedStock(KeyEvent.KEYCODE_DPAD_UP);
                break;
            case 1101:
                keyPressedStock(KeyEvent.KEYCODE_DPAD_DOWN);
                break;
            default:
                super.onbtnClicked(btnClick);
                break;
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The base handler runs first. If it declines the event, this view does not consume it
        // either.
        if (!super.onTouchEvent(event))
            return false;

        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // A vertical drag sets m_bMotion. Lifting the finger resets the deltas and the
                // flag so the next gesture starts from zero.
                if (isVerticalMotion())
                    m_bMotion = true;
                break;
            case MotionEvent.ACTION_UP:
                m_nTouchDeltaX = 0;
                m_nTouchDeltaY = 0;
                m_bMotion = false;
                break;
        }
        return true;
    }


    /**
     * Sent as StockCode, shown in value slot [2][0] and passed on as PARAM_STOCKCODE on tap.
     * getLonNow2013 overwrites it with the code in the answer when that code is not empty.
     */
    public String m_CurrStockCode = "";
    /**
     * Filled from the second field of the answer's BinData.
     */
    public String m_CurrStockName = "";

    @Override
    public void createReq(boolean IsBg) {
        // The pending flag is set even when no request is built for other page types. Only
        // initData clears it again.
        m_bHaveSending = true;
        Req req = null;
        if (pageData.m_nPageType == 1002) {
            // Action 43 is the only action getData decodes through getLonNow.
            req = new Req(43, Req.HQ, this);
        }
        if (req != null) {
            req.IsBg = IsBg;
            req.sendData();
        }
    }

    @Override
    public void createBackReq(boolean IsBg) {
        // Runs the base back-request first, then sends this page's quote request with the same
        // background flag.
        super.createBackReq(IsBg);
        createReq(IsBg);
    }

    protected void setColCount() {
        ColCount = 3;
    }


    private void setPageCount() {
        // A single page, so the up/down handling in keyPressedStock always wraps back to index 0.
        pageData.m_nPageCount = 1;
    }

    @Override
    public void initData() {
        // Clears the pending flag so that onKeyUp can repaint again.
        m_bHaveSending = false;

        // Picks the label set in Pub.lonNowName: 4 for level2, 1 for index types, 2 or 3 above
        // 8192 depending on IsOutMoneyStockType, otherwise 0. level2 here is the value from the
        // latest decode.
        int Name_Type;
        if (level2) {
            Name_Type = 4;
        } else if (TztStockType.IsIndexStockType(m_bLocalStockType)) {
            Name_Type = 1;
        } else if (m_bLocalStockType > 70 && m_bLocalStockType > 8192) {
            Name_Type = TztStockType.IsOutMoneyStockType(m_bLocalStockType) ? 2 : 3;
        } else {
            Name_Type = 0;
        }

        // Row 0 is the array held in Pub.lonNowName itself, not a copy. Writing into
        // QuoteDwRect[0][i] would change the labels for every user of that set.
        QuoteDwRect[0] = Pub.lonNowName[Name_Type];
        // Label colours are sized from the label count and all set to fontColor.
        QuoteDwRectColor[0] = new int[QuoteDwRect[0].length];
        for (int i = 0; i < QuoteDwRectColor[0].length; i++) {
            QuoteDwRectColor[0][i] = fontColor;
        }
        // Rows 1 and 2 get the same length as the labels. If the chosen set is shorter than an
        // index written below, an ArrayIndexOutOfBoundsException leaves initData, since there is
        // no try block here.
        QuoteDwRect[1] = new String[QuoteDwRectColor[0].length];
        QuoteDwRectColor[1] = new int[QuoteDwRect[1].length];
        QuoteDwRect[2] = new String[QuoteDwRectColor[0].length];
        QuoteDwRectColor[2] = new int[QuoteDwRect[2].length];
        // Previous-close reference for all up/down colours. It reads NewHqData without a null
        // check, so a decoded answer must already exist.
        long YesClose = NewHqData[0];

        // Slots 0..7 are common to every type: code, price [4], change [29], percent [30], then
        // fields 0..3. Prices are coloured against YesClose, and change and percent by their sign
        // against 0.
        QuoteDwRect[2][0] = m_CurrStockCode;
        QuoteDwRectColor[2][0] = -22016;
        QuoteDwRect[2][1] = Pub.ToFloatString(NewHqData[4], false, true, m_nPointSize,m_bLocalStockType);
        QuoteDwRectColor[2][1] = Pub.GetUpDownColor(NewHqData[4],YesClose);
        QuoteDwRect[2][2] =  Pub.ToFloatString(NewHqData[29], false, false, m_nPointSize,m_bLocalStockType);
        QuoteDwRectColor[2][2] = Pub.GetUpDownColor(NewHqData[29], 0L);
        QuoteDwRect[2][3] = Pub.GetPercent(NewHqData[30], 10000, false);
        QuoteDwRectColor[2][3] = QuoteDwRectColor[2][2];
        QuoteDwRect[2][4] = Pub.ToFloatString(NewHqData[0], false, true, m_nPointSize,m_bLocalStockType);
        QuoteDwRectColor[2][4] =Pub.GetUpDownColor(NewHqData[0], YesClose);
        QuoteDwRect[2][5] = Pub.ToFloatString(NewHqData[1], false, true, m_nPointSize,m_bLocalStockType);
        QuoteDwRectColor[2][5] =Pub.GetUpDownColor(NewHqData[1], YesClose);
        QuoteDwRect[2][6] = Pub.ToFloatString(NewHqData[2], false, true, m_nPointSize,m_bLocalStockType);
        QuoteDwRectColor[2][6] =Pub.GetUpDownColor(NewHqData[2], YesClose);
        QuoteDwRect[2][7] = Pub.ToFloatString(NewHqData[3], false, true, m_nPointSize,m_bLocalStockType);
        QuoteDwRectColor[2][7] =Pub.GetUpDownColor(NewHqData[3], YesClose);

        // The remaining slots depend on the type. 16/32/4352/4608 fill 8..16 with raw counts.
        // 81..83 and 33024..33536 fill 8..10. The default case splits at 8192.
        switch (m_bLocalStockType) {
            case 16:
            case 32:
            case 4352:
            case 4608:
                // Clearing level2 comes after Name_Type was chosen, so the label set for this pass
                // is unchanged, but setScrollRect below already sees false.
                level2 = false;
                QuoteDwRect[2][8] = Long.toString(NewHqData[5]);
                QuoteDwRectColor[2][8] = -22016;
                QuoteDwRect[2][9] = Pub.ToFloatString(NewHqData[6], false, true, m_nPointSize,m_bLocalStockType);
                QuoteDwRectColor[2][9] = -15597569;
                QuoteDwRect[2][10] = Long.toString(NewHqData[9]);
                QuoteDwRectColor[2][10] =Pub.UpPriceColor;
                QuoteDwRect[2][11] = Long.toString(NewHqData[10]);
                QuoteDwRectColor[2][11] =Pub.DownPriceColor;
                QuoteDwRect[2][12] = Pub.GetPercent(NewHqData[13], 10000, false);
                QuoteDwRectColor[2][12] =Pub.GetUpDownColor(NewHqData[13], 0L);
                QuoteDwRect[2][13] = Long.toString(NewHqData[14]);
                QuoteDwRectColor[2][13] = QuoteDwRectColor[2][12];
                QuoteDwRect[2][14] = Long.toString(NewHqData[7]);
                QuoteDwRectColor[2][14] = Pub.UpPriceColor;
                // A negative field is shown as "--" instead of a number.
                QuoteDwRect[2][15] = NewHqData[15] < 0 ? "--" : Long.toString(NewHqData[15]);
                QuoteDwRectColor[2][15] =Pub.PingPanColor;
                QuoteDwRect[2][16] = Long.toString(NewHqData[8]);
                QuoteDwRectColor[2][16] =Pub.DownPriceColor;
                break;
            case 81:
            case 82:
            case 83:
            case 33024:
            case 33280:
            case 33536:
                // This branch writes only up to slot 10. Later slots stay null in rows 1 and 2.
                QuoteDwRect[2][8] = Pub.GetPercent(NewHqData[33], 10000, false);
                QuoteDwRectColor[2][8] = Pub.GetUpDownColor(NewHqData[33], 0L);
                QuoteDwRect[2][9] = Pub.ToFloatString(NewHqData[13], false, true, m_nPointSize,m_bLocalStockType);
                QuoteDwRectColor[2][9] =Pub.GetUpDownColor(NewHqData[13], YesClose);
                QuoteDwRect[2][10] = Pub.ToFloatString(NewHqData[7], false, true, m_nPointSize,m_bLocalStockType);
                QuoteDwRectColor[2][10] =Pub.GetUpDownColor(NewHqData[7],YesClose);
                break;
            default:
                // Above 8192 the volumes are shown divided by 100 with integer truncation. For
                // example 12399 shows as "123".
                if (m_bLocalStockType > 70 && m_bLocalStockType > 8192) {
                    QuoteDwRect[2][8] = Pub.GetPercent(NewHqData[31], 10000, false);
                    QuoteDwRectColor[2][8] =Pub.GetUpDownColor(NewHqData[31], 0L);
                    QuoteDwRect[2][9] = Long.toString(NewHqData[32] / 100);
                    QuoteDwRectColor[2][9] = QuoteDwRectColor[2][8];
                    // From slot 10 on, row 1 carries the price and row 2 the volume of the same
                    // line.
                    QuoteDwRect[1][10] = Pub.ToFloatString(NewHqData[13], false, true, m_nPointSize,m_bLocalStockType);
                    QuoteDwRectColor[1][10] =Pub.GetUpDownColor(NewHqData[13], YesClose);
                    QuoteDwRect[2][10] = Long.toString(NewHqData[14] / 100);
                    QuoteDwRectColor[2][10] = -22016;
                    QuoteDwRect[1][11] = Pub.ToFloatString(NewHqData[7], false, true, m_nPointSize,m_bLocalStockType);
                    QuoteDwRectColor[1][11] =Pub.GetUpDownColor(NewHqData[7], YesClose);
                    QuoteDwRect[2][11] = Long.toString(NewHqData[8] / 100);
                    QuoteDwRectColor[2][11] = -22016;
                    QuoteDwRect[2][12] = Long.toString(NewHqData[5] / 100);
                    QuoteDwRectColor[2][12] = -22016;
                    QuoteDwRect[2][13] = Long.toString(NewHqData[9] / 100);
                    QuoteDwRectColor[2][13] = -22016;
                    QuoteDwRect[2][14] = Long.toString(NewHqData[27] / 100);
                    QuoteDwRectColor[2][14] = -22016;
                    QuoteDwRect[2][15] = Long.toString(NewHqData[19] / 100);
                    QuoteDwRectColor[2][15] =Pub.GetUpDownColor(NewHqData[19], 0L);
                    QuoteDwRect[2][16] = Long.toString(NewHqData[15] / 100);
                    QuoteDwRectColor[2][16] = -22016;
                    QuoteDwRect[2][17] = Long.toString(NewHqData[17] / 100);
                    QuoteDwRectColor[2][17] = -22016;
                } else {
                    // Slot 8 is the derived field [28], computed in getLonNow2013 from fields 6
                    // and 5.
                    QuoteDwRect[2][8] = Pub.ToFloatString(NewHqData[28], false, true, m_nPointSize,m_bLocalStockType);
                    QuoteDwRectColor[2][8] =Pub.GetUpDownColor(NewHqData[28],YesClose);
                    QuoteDwRect[2][9] = Long.toString(NewHqData[5] / 100);
                    QuoteDwRectColor[2][9] = -22016;
                    // Field 6 is divided by 10 before formatting. [28] is derived from the same
                    // field with a different scaling.
                    QuoteDwRect[2][10] = Pub.ToFloatString(NewHqData[6] / 10, false, true, m_nPointSize,m_bLocalStockType);
                    QuoteDwRectColor[2][10] = -15597569;
                    QuoteDwRect[2][11] = Long.toString(NewHqData[27] / 100);
                    QuoteDwRectColor[2][11] = -22016;
                    QuoteDwRect[2][12] = Pub.GetPercent(NewHqData[34], 10000, false);
                    QuoteDwRectColor[2][12] = -22016;
                    QuoteDwRect[2][13] = Pub.GetPercent(NewHqData[31], 10000, false);
                    QuoteDwRectColor[2][13] =Pub.GetUpDownColor(NewHqData[31], 0L);
                    QuoteDwRect[2][14] = Long.toString(NewHqData[32] / 100);
                    QuoteDwRectColor[2][14] = QuoteDwRectColor[2][13];
                    QuoteDwRect[2][15] = Long.toString(NewHqData[35] / 100);
                    QuoteDwRectColor[2][15] =Pub.DownPriceColor;
                    QuoteDwRect[2][16] = Long.toString(NewHqData[36] / 100);
                    QuoteDwRectColor[2][16] =Pub.UpPriceColor;

                    // Slots 17..26 are price/volume pairs, top to bottom from fields 25/26, 23/24,
                    // 17/18, 15/16, 13/14, 7/8, 9/10, 11/12, 19/20 and 21/22.
                    // DrawPhoneHqAboutOther and DrawPadHqAboutOther list them from index 17.
                    QuoteDwRect[1][17] = Pub.ToFloatString(NewHqData[25], false, true, m_nPointSize,m_bLocalStockType);
                    QuoteDwRectColor[1][17] =Pub.GetUpDownColor(NewHqData[25], YesClose);
                    QuoteDwRect[2][17] = Long.toString(NewHqData[26] / 100);
                    QuoteDwRectColor[2][17] = -22016;

                    QuoteDwRect[1][18] = Pub.ToFloatString(NewHqData[23], false, true, m_nPointSize,m_bLocalStockType);
                    QuoteDwRectColor[1][18] =Pub.GetUpDownColor(NewHqData[23], YesClose);
                    QuoteDwRect[2][18] = Long.toString(NewHqData[24] / 100);
                    QuoteDwRectColor[2][18] = -22016;

                    QuoteDwRect[1][19] = Pub.ToFloatString(NewHqData[17], false, true, m_nPointSize,m_bLocalStockType);
                    QuoteDwRectColor[1][19] =Pub.GetUpDownColor(NewHqData[17], YesClose);
                    QuoteDwRect[2][19] = Long.toString(NewHqData[18] / 100);
                    QuoteDwRectColor[2][19] = -22016;

                    QuoteDwRect[1][20] = Pub.ToFloatString(NewHqData[15], false, true, m_nPointSize,m_bLocalStockType);
                    QuoteDwRectColor[1][20] =Pub.GetUpDownColor(NewHqData[15], YesClose);
                    QuoteDwRect[2][20] = Long.toString(NewHqData[16] / 100);
                    QuoteDwRectColor[2][20] = -22016;

                    QuoteDwRect[1][21] = Pub.ToFloatString(NewHqData[13], false, true, m_nPointSize,m_bLocalStockType);
                    QuoteDwRectColor[1][21] =Pub.GetUpDownColor(NewHqData[13], YesClose);
                    QuoteDwRect[2][21] = Long.toString(NewHqData[14] / 100);
                    QuoteDwRectColor[2][21] = -22016;

                    QuoteDwRect[1][22] = Pub.ToFloatString(NewHqData[7], false, true, m_nPointSize,m_bLocalStockType);
                    QuoteDwRectColor[1][22] =Pub.GetUpDownColor(NewHqData[7], YesClose);
                    QuoteDwRect[2][22] = Long.toString(NewHqData[8] / 100);
                    QuoteDwRectColor[2][22] = -22016;

                    QuoteDwRect[1][23] = Pub.ToFloatString(NewHqData[9], false, true, m_nPointSize,m_bLocalStockType);
                    QuoteDwRectColor[1][23] =Pub.GetUpDownColor(NewHqData[9], YesClose);
                    QuoteDwRect[2][23] = Long.toString(NewHqData[10] / 100);
                    QuoteDwRectColor[2][23] = -22016;

                    QuoteDwRect[1][24] = Pub.ToFloatString(NewHqData[11], false, true, m_nPointSize,m_bLocalStockType);
                    QuoteDwRectColor[1][24] =Pub.GetUpDownColor(NewHqData[11], YesClose);
                    QuoteDwRect[2][24] = Long.toString(NewHqData[12] / 100);
                    QuoteDwRectColor[2][24] = -22016;

                    QuoteDwRect[1][25] = Pub.ToFloatString(NewHqData[19], false, true, m_nPointSize,m_bLocalStockType);
                    QuoteDwRectColor[1][25] =Pub.GetUpDownColor(NewHqData[19], YesClose);
                    QuoteDwRect[2][25] = Long.toString(NewHqData[20] / 100);
                    QuoteDwRectColor[2][25] = -22016;

                    QuoteDwRect[1][26] = Pub.ToFloatString(NewHqData[21], false, true, m_nPointSize,m_bLocalStockType);
                    QuoteDwRectColor[1][26] =Pub.GetUpDownColor(NewHqData[21], YesClose);
                    QuoteDwRect[2][26] = Long.toString(NewHqData[22] / 100);
                    QuoteDwRectColor[2][26] = -22016;

                    // Level2 adds ten more pairs, slots 27..36, from level2HQ in descending pairs
                    // 18/19 down to 0/1. This needs a label set of at least 37 entries and a
                    // filled level2HQ.
                    if (level2) {
                        QuoteDwRect[1][27] = Pub.ToFloatString(level2HQ[18], false, true, m_nPointSize,m_bLocalStockType);
                        QuoteDwRectColor[1][27] =Pub.GetUpDownColor(level2HQ[18], YesClose);
                        QuoteDwRect[2][27] = Long.toString(level2HQ[19] / 100);
                        QuoteDwRectColor[2][27] = -22016;

                        QuoteDwRect[1][28] = Pub.ToFloatString(level2HQ[16], false, true, m_nPointSize,m_bLocalStockType);
                        QuoteDwRectColor[1][28] = Pub.GetUpDownColor(level2HQ[16], YesClose);
                        QuoteDwRect[2][28] = Long.toString(level2HQ[17] / 100);
                        QuoteDwRectColor[2][28] = -22016;

                        QuoteDwRect[1][29] = Pub.ToFloatString(level2HQ[14], false, true, m_nPointSize,m_bLocalStockType);
                        QuoteDwRectColor[1][29] = Pub.GetUpDownColor(level2HQ[14], YesClose);
                        QuoteDwRect[2][29] = Long.toString(level2HQ[15] / 100);
                        QuoteDwRectColor[2][29] = -22016;

                        QuoteDwRect[1][30] = Pub.ToFloatString(level2HQ[12], false, true, m_nPointSize,m_bLocalStockType);
                        QuoteDwRectColor[1][30] = Pub.GetUpDownColor(level2HQ[12], YesClose);
                        QuoteDwRect[2][30] = Long.toString(level2HQ[13] / 100);
                        QuoteDwRectColor[2][30] = -22016;

                        QuoteDwRect[1][31] = Pub.ToFloatString(level2HQ[10], false, true, m_nPointSize,m_bLocalStockType);
                        QuoteDwRectColor[1][31] = Pub.GetUpDownColor(level2HQ[10], YesClose);
                        QuoteDwRect[2][31] = Long.toString(level2HQ[11] / 100);
                        QuoteDwRectColor[2][31] = -22016;

                        QuoteDwRect[1][32] = Pub.ToFloatString(level2HQ[8], false, true, m_nPointSize,m_bLocalStockType);
                        QuoteDwRectColor[1][32] = Pub.GetUpDownColor(level2HQ[8], YesClose);
                        QuoteDwRect[2][32] = Long.toString(level2HQ[9] / 100);
                        QuoteDwRectColor[2][32] = -22016;

                        QuoteDwRect[1][33] = Pub.ToFloatString(level2HQ[6], false, true, m_nPointSize,m_bLocalStockType);
                        QuoteDwRectColor[1][33] = Pub.GetUpDownColor(level2HQ[6], YesClose);
                        QuoteDwRect[2][33] = Long.toString(level2HQ[7] / 100);
                        QuoteDwRectColor[2][33] = -22016;

                        QuoteDwRect[1][34] = Pub.ToFloatString(level2HQ[4], false, true, m_nPointSize,m_bLocalStockType);
                        QuoteDwRectColor[1][34] = Pub.GetUpDownColor(level2HQ[4], YesClose);
                        QuoteDwRect[2][34] = Long.toString(level2HQ[5] / 100);
                        QuoteDwRectColor[2][34] = -22016;

                        QuoteDwRect[1][35] = Pub.ToFloatString(level2HQ[2], false, true, m_nPointSize,m_bLocalStockType);
                        QuoteDwRectColor[1][35] = Pub.GetUpDownColor(level2HQ[2], YesClose);
                        QuoteDwRect[2][35] = Long.toString(level2HQ[3] / 100);
                        QuoteDwRectColor[2][35] = -22016;

                        QuoteDwRect[1][36] = Pub.ToFloatString(level2HQ[0], false, true, m_nPointSize,m_bLocalStockType);
                        QuoteDwRectColor[1][36] = Pub.GetUpDownColor(level2HQ[0], YesClose);
                        QuoteDwRect[2][36] = Long.toString(level2HQ[1] / 100);
                        QuoteDwRectColor[2][36] = -22016;
                    }
                }
                break;
        }

        m_bReqErrorBack = false;
        // Order matters: the scroll height uses the new label count, the page count is reset, and
        // the button icon reflects the current self-stock state before the next draw.
        setScrollRect();
        setPageCount();
        newSelfBrn();

        // The title is refreshed only when record allows it for this page type and request.
        if (record.IsCanSetTitle(pageData.m_nPageType, m_pReq))
            setTitle();
    }

    @Override
    public void setScrollRect() {
        // Before the first initData there are no rows, so the base scroll rect is kept.
        if (QuoteDwRect == null || QuoteDwRect[0] == null) {
            super.setScrollRect();
        } else {
            int TemHeight;
            if (level2) {
                // With 37 labels and a line height of 20, level2 gives (2+18)*26 = 520. Without
                // level2, 27 labels give 28*26 = 728. Each result is then raised to at least the
                // body height.
                TemHeight = 2 + QuoteDwRect[0].length / 2;
                TemHeight *= getTrendStringLineHeight() + 6;
            } else {
                TemHeight = 1 + QuoteDwRect[0].length;
                TemHeight *= getTrendStringLineHeight() + 6;
            }
            if (TemHeight < m_pBodyRect.Height())
                TemHeight = m_pBodyRect.Height();

            // The full content rect starts at the body top. Only its height grows with the row
            // count, while the visible part stays the body rect.
            m_pHoleScrollRect = new CRect(m_pBodyRect.left, m_pBodyRect.top, m_pBodyRect.right,
                    m_pBodyRect.top + TemHeight);
            m_pCanScrollRect = m_pBodyRect;
            RefreshLayout();
        }
    }

	/**
	 * Extra vertical gap added per row in the phone layout and in the two-row price band of
	 * DrawPhoneNewPrice. It defaults to 0.
	 */
	public int m_nyPadding;
    public synchronized void DrawPhoneHqAboutOther(Graphics g) {
        if (QuoteDwRect == null || QuoteDwRect[0] == null)
            return;

        // Negated scroll offset added to every y, so the content moves up as the view scrolls.
        int goScrollDeltaY = 0 - goScrollViewDeltaY();

    	int LeftAttrX = 3;
    	int LeftX = 0;
    	// Columns are fifths of the body width. With width 500 and ColCount > 2: cx = 100,
    	// MiddleAttrX = 100, RightX = 200, m_nMiddleX = 300 and RightAttrX = 494.
    	int cx = GetBodyWidth()/5;
    	int MiddleAttrX;
        int m_nMiddleX;
	    int RightAttrX;
        int RightX;

        if (ColCount > 2) {
            RightAttrX = GetBodyWidth() -3 -3 + LeftX;
            m_nMiddleX = 3*cx+LeftX;
            MiddleAttrX = 1*cx+LeftX;
            RightX = 2*cx+LeftX;
        }else {
            MiddleAttrX = 1*cx+LeftX;
            RightX = 2*cx+LeftX;
            RightAttrX = 3*cx+LeftX;
            // In the two-column case the middle text column is placed at x = -1.
            m_nMiddleX = -1;
        }
        int Col = ColIndex * (ColCount - 1) + 1 + 1;
        int ColIndex2 = QuoteDwRect.length -1;

        int Len = QuoteDwRect[0] != null ? QuoteDwRect[0].length : 0;

        setTrendStringStyle();
		int height = getTrendStringLineHeight() + 6;
        // First right-hand slot in the short layout: k = ceil((Len-1)/2) + 1. For Len 17 this
        // gives 8 + 0 + 1 = 9, and for Len 18 it gives 8 + 1 + 1 = 10.
        int k= (Len - 1)/2 + (((Len - 1)%2) > 0 ? 1:0)+1;

        // vertical padding accumulated over the rows drawn so far
        int PaddingY = 0;
        try {
			// At most 100 rows. Each row's baseline is (i+1)*height plus the scroll offset plus
			// the padding so far. The loop normally ends by return when the slots run out, and any
			// exception is swallowed by the catch below.
			for (int i = 0 ; i < 100 ; i++){
				int Count = (i * height) + (height*1) + goScrollDeltaY + PaddingY;
			    // The long layout (more than 18 labels) puts depth slots 17+i on the right for
			    // rows 0..9 and slot pairs on the left afterwards.
			    if (Len > 18) {
			        if (i == 0) {
				        // Row 0: the big price fills the left band of the first two rows, with
				        // slot 17 on the right.
				        DrawPhoneNewPrice(g, Count,goScrollDeltaY,RightX,  height);
                        // DrawPhoneNewPrice changed the text size, so the table style is restored
                        // before the next string.
                        setTrendStringStyle();
				        g.setColor(QuoteDwRectColor[0][i + 17]);
				        g.drawString(QuoteDwRect[0][i + 17], RightX, goScrollDeltaY + height*(i+1),Paint.Align.LEFT);
				        g.setColor(QuoteDwRectColor[1][i + 17]);
				        g.drawString(QuoteDwRect[1][i + 17], m_nMiddleX, goScrollDeltaY + height*(i+1),Paint.Align.LEFT);
				        g.setColor(QuoteDwRectColor[2][i + 17]);
				        g.drawString(QuoteDwRect[2][i + 17], RightAttrX, goScrollDeltaY + height*(i+1),Paint.Align.RIGHT);
				    } else if (i == 1) {
				        g.setColor(QuoteDwRectColor[0][i + 17]);
				        g.drawString(QuoteDwRect[0][i + 17], RightX, Count,Paint.Align.LEFT);
				        g.setColor(QuoteDwRectColor[1][i + 17]);
				        g.drawString(QuoteDwRect[1][i + 17], m_nMiddleX, Count,Paint.Align.LEFT);
				        g.setColor(QuoteDwRectColor[2][i + 17]);
				        g.drawString(QuoteDwRect[2][i + 17], RightAttrX, Count,Paint.Align.RIGHT);
				    }  else if (i == 2) {
				        // Row 2 shows change and percent, slots 2 and 3, under the big price.
				        g.setColor(QuoteDwRectColor[2][2]);
				        g.drawString(QuoteDwRect[2][2], LeftAttrX + LeftX, Count,Paint.Align.LEFT);
				        g.setColor(QuoteDwRectColor[2][3]);
				        g.drawString(QuoteDwRect[2][3], MiddleAttrX, Count,Paint.Align.LEFT);
				        g.setColor(QuoteDwRectColor[0][i + 17]);
				        g.drawString(QuoteDwRect[0][i + 17], RightX, Count,Paint.Align.LEFT);
				        g.setColor(QuoteDwRectColor[1][i + 17]);
				        g.drawString(QuoteDwRect[1][i + 17], m_nMiddleX, Count,Paint.Align.LEFT);
				        g.setColor(QuoteDwRectColor[2][i + 17]);
				        g.drawString(QuoteDwRect[2][i + 17], RightAttrX, Count,Paint.Align.RIGHT);
				    } else if (i < 10) {
	                    // Rows 3..9 show labels 4..10 on the left with their row-2 values.
	                    g.setColor(QuoteDwRectColor[0][i + 1]);
	                    g.drawString(QuoteDwRect[0][i + 1], LeftAttrX + LeftX, Count,Paint.Align.LEFT);
				        g.setColor(QuoteDwRectColor[2][i + 1]);
				        g.drawString(QuoteDwRect[2][i + 1], MiddleAttrX, Count,Paint.Align.LEFT);
				        g.setColor(QuoteDwRectColor[0][i + 17]);
				        g.drawString(QuoteDwRect[0][i + 17], RightX, Count,Paint.Align.LEFT);
				        g.setColor(QuoteDwRectColor[1][i + 17]);
				        g.drawString(QuoteDwRect[1][i + 17], m_nMiddleX, Count,Paint.Align.LEFT);
				        g.setColor(QuoteDwRectColor[2][i + 17]);
				        g.drawString(QuoteDwRect[2][i + 17], RightAttrX, Count,Paint.Align.RIGHT);
				        // After row 4 (slot 21) a line is drawn, and rTradeBuy spans from the
				        // scrolled top down to it. At row 9 (slot 26) rTradeSell continues from
				        // rTradeBuy.bottom, which row 4 has always set earlier in the loop.
				        if (i == 4){
				            g.setColor(-13948117);
				            g.drawLine(RightX, Count+ 6, RightAttrX, Count+ 6);
				            rTradeBuy = new CRect(RightX, 0 - goScrollViewDeltaY(), GetBodyWidth(), Count);
                        } else if (i == 9) {
                            rTradeSell = new CRect(RightX, rTradeBuy.bottom, GetBodyWidth(), Count);
				        }
	                }
	                else if (i < 17) {
				        // w0 is 2i - 8. Row 10 shows index 11 on the left and 12 on the right, and
				        // row 11 shows 13 and 14.
				        int w0 = (i - 10) * 2 + 12;
				        // Drawing stops once the left slot reaches Len-10. With 27 labels the
				        // limit is 17, so row 13 (w0 = 18, left slot 17) returns, while row 12
				        // still draws 15 and 16.
				        if((w0-1) >= (QuoteDwRect[0].length-10)){
				        	return;
				        }

	                    g.setColor(QuoteDwRectColor[0][w0-1]);
	                    g.drawString(QuoteDwRect[0][w0-1], LeftAttrX + LeftX, Count,Paint.Align.LEFT);
                        g.setColor(QuoteDwRectColor[2][w0-1]);
                        g.drawString(QuoteDwRect[2][w0-1], MiddleAttrX, Count,Paint.Align.LEFT);

				        // When the right slot hits the limit, the code cell (slot 0) takes the
				        // right side and the table ends there.
				        if(w0 >= (QuoteDwRect[0].length-10)){
					        g.setColor(QuoteDwRectColor[0][0]);
					        g.drawString(QuoteDwRect[0][0], RightX, Count,Paint.Align.LEFT);
					        g.setColor(QuoteDwRectColor[2][0]);
					        g.drawString(QuoteDwRect[2][0], RightAttrX, Count,Paint.Align.RIGHT);
					        return;
				        }

				        g.setColor(QuoteDwRectColor[0][w0]);
				        g.drawString(QuoteDwRect[0][w0], RightX, Count,Paint.Align.LEFT);
				        // Row 1 is null for most non-depth slots, so it is drawn only when
				        // present.
				        if(QuoteDwRect[1][w0]!=null){
				        	g.setColor(QuoteDwRectColor[1][w0]);
				            g.drawString(QuoteDwRect[1][w0], m_nMiddleX, Count,Paint.Align.LEFT);
				        }
				        g.setColor(QuoteDwRectColor[2][w0]);
				        g.drawString(QuoteDwRect[2][w0], RightAttrX, Count,Paint.Align.RIGHT);
	                }
			    }
			    else {
			        // The short layout starts the right column at slot k instead of 17.
			        if (i == 0) {
			        	DrawPhoneNewPrice(g, Count,goScrollDeltaY,RightX,  height);
                        setTrendStringStyle();
				        g.setColor(QuoteDwRectColor[0][1 * k]);
				        g.drawString(QuoteDwRect[0][1 * k], RightX, goScrollDeltaY + height*(i+1),Paint.Align.LEFT);
				        if(QuoteDwRect[1][k]!=null){
				        	g.setColor(QuoteDwRectColor[1][k]);
				        	g.drawString(QuoteDwRect[1][k], m_nMiddleX, goScrollDeltaY + height*(i+1),Paint.Align.LEFT);
				        }
				        g.setColor(QuoteDwRectColor[2][k]);
				        g.drawString(QuoteDwRect[2][k], RightAttrX, goScrollDeltaY + height*(i+1),Paint.Align.RIGHT);
				    }

			        else if (i == 1) {
				        g.setColor(QuoteDwRectColor[0][i + k]);
				        g.drawString(QuoteDwRect[0][i + k], RightX, Count,Paint.Align.LEFT);
				        if(QuoteDwRect[1][i + k]!=null){
				        	g.setColor(QuoteDwRectColor[1][i + k]);
				        	g.drawString(QuoteDwRect[1][i + k], m_nMiddleX, Count,Paint.Align.LEFT);
				        }
				        g.setColor(QuoteDwRectColor[2][i + k]);
				        g.drawString(QuoteDwRect[2][i + k], RightAttrX, Count,Paint.Align.RIGHT);
				    }

			        else if (i == 2) {
				        g.setColor(QuoteDwRectColor[2][2]);
				        g.drawString(QuoteDwRect[2][2], LeftAttrX + LeftX, Count,Paint.Align.LEFT);
				        g.setColor(QuoteDwRectColor[2][3]);
				        g.drawString(QuoteDwRect[2][3], MiddleAttrX, Count,Paint.Align.LEFT);
				        g.setColor(QuoteDwRectColor[0][i + k]);
				        g.drawString(QuoteDwRect[0][i + k], RightX, Count,Paint.Align.LEFT);
				        if(QuoteDwRect[1][i + k]!=null){
				        	g.setColor(QuoteDwRectColor[1][i + k]);
				        	g.drawString(QuoteDwRect[1][i + k], m_nMiddleX, Count,Paint.Align.LEFT);
				        }
				        g.setColor(QuoteDwRectColor[2][i + k]);
				        g.drawString(QuoteDwRect[2][i + k], RightAttrX, Count,Paint.Align.RIGHT);
				    }

			        else if (i + 1 < k) {
			        	if(i + 1 >= QuoteDwRect[0].length)
			        		return;

	                    g.setColor(QuoteDwRectColor[0][i + 1]);
				        g.drawString(QuoteDwRect[0][i + 1], LeftAttrX + LeftX, Count,Paint.Align.LEFT);
	                    g.setColor(QuoteDwRectColor[2][i + 1]);
				        g.drawString(QuoteDwRect[2][i + 1], MiddleAttrX, Count,Paint.Align.LEFT);

				        // Once the right slot passes the label count, the code cell fills the
				        // right side and drawing stops.
				        if((i + k) >= QuoteDwRect[0].length){
					        g.setColor(QuoteDwRectColor[0][0]);
					        g.drawString(QuoteDwRect[0][0], RightX, Count,Paint.Align.LEFT);
					        g.setColor(QuoteDwRectColor[2][0]);
					        g.drawString(QuoteDwRect[2][0], RightAttrX, Count,Paint.Align.RIGHT);
					        return;
				        }
				        g.setColor(QuoteDwRectColor[0][i + k]);
				        g.drawString(QuoteDwRect[0][i + k], RightX, Count,Paint.Align.LEFT);
				        if(QuoteDwRect[1][i + k]!=null){
				        	g.setColor(QuoteDwRectColor[1][i + k]);
				        	g.drawString(QuoteDwRect[1][i + k], m_nMiddleX, Count,Paint.Align.LEFT);
				        }
				        g.setColor(QuoteDwRectColor[2][i + k]);
				        g.drawString(QuoteDwRect[2][i + k], RightAttrX, Count,Paint.Align.RIGHT);
				    }
			    }
		        // Padding accumulates, so row n sits n*m_nyPadding lower than without it.
		        PaddingY += m_nyPadding;
		    }
		} catch (Exception e) {
		}
	}

	/**
	 * Draws value [2][1] large inside a band two rows high to the left of cxLeft, with the
	 * self-stock button image just after the text.
	 */
	public void DrawPhoneNewPrice(Graphics g, int smallTop, int goScrollDeltaY, int cxLeft, int Height) {

        // Text size is set on m_pGraphics, which onDraw passes in as g, so the measureText calls
        // below see the new size.
        this.m_pGraphics.SetTextSize(32);
        this.m_pGraphics.SetLineWidth(2);
		// Centres the baseline in the band. With Height 26, padding 0 and font height 20: 52 -
		// (52-20)/2 = 36, plus the scroll offset.
		int smallY = (Height+m_nyPadding)*2 + goScrollDeltaY
				- ((Height+m_nyPadding)*2 - getFontHeight())/2;

        // Width reserved for the button image.
        int w = 15*2;

        g.setColor(QuoteDwRectColor[2][1]);
        String strPrice = QuoteDwRect[2][1];
        int icon_smallWidth = (int)g.m_paint.measureText(strPrice);

        // shrink the price text until it fits beside the button
        if(icon_smallWidth+w > cxLeft){
        	// Steps the size down from 31 by one until the text plus 30 is narrower than cxLeft.
        	int i = 31;
	        do
			{
        		this.m_pGraphics.SetTextSize(i--);
        		icon_smallWidth = (int)g.m_paint.measureText(strPrice);
			} while (icon_smallWidth+w >= cxLeft);
        }
        // Centres text and button together. With cxLeft 200 and text 120: X = (200-120-30)/2 = 25,
        // and the button x = (200+120-30)/2 = 145, which is X plus the text width.
        int X = (cxLeft - icon_smallWidth - w) / 2;
        g.drawString(strPrice, X, smallY, Paint.Align.LEFT);

        if (imgSelfBtn != null) {
        	int iSelfBtnY = ((Height+m_nyPadding)*2 - getFontHeight())/2
        			+goScrollDeltaY;
            int iSelfBtnX = (cxLeft + icon_smallWidth - w) / 2;
            g.drawImage(imgSelfBtn, iSelfBtnX, iSelfBtnY, 0);
            // The tap area covers the full two-row band height, not just the image.
            rSelfBtn = new CRect(iSelfBtnX, goScrollDeltaY,
                    iSelfBtnX + w,
                    (Height+m_nyPadding)*2 + goScrollDeltaY);
        }


   }

    /**
     * Chooses the delete icon when the stock is already in the local self list, and the add icon
     * otherwise.
     */
    public void newSelfBrn() {
        imgSelfBtn = new Image(getContext(),
                record.ExistLocalSelfStock() ? Pub.getDrawabelID(getContext(), "tzt_padquerydelstock") :
                        Pub.getDrawabelID(getContext(), "tzt_padqueryaddstock"));
    }

    protected Image imgSelfBtn;
    protected CRect rSelfBtn;
    protected CRect rTradeBuy;
    protected CRect rTradeSell;

    /**
     * On page 0, a tap between the font height and middleRoller opens page 2103, and one between
     * middleRoller and bottomRoller opens page 2104. Both bounds stay 0 until DrawPadHqAboutOther
     * sets them, so before that no tap matches.
     */
    public void pointerPressed( int x, int y) {
        TztDealPassParam.resetParam();
        TztDealPassParam.SetParam( "PARAM_STOCKCODE", m_CurrStockCode);
        if(GetFontHeight() < y && y < middleRoller && pageData.m_nPageIndex == 0){
        	ChangePage(2103, true);
    	}else if (middleRoller < y && y < bottomRoller && pageData.m_nPageIndex == 0){
    		ChangePage(2104, true);
    	}
    }

    /**
     * Y of the rows that follow the two label matches in the pad layout. They are written only
     * when Len > 17.
     */
    private int middleRoller;
    private int bottomRoller;

    /**
     * Draws the large price with two smaller side values and returns {row height for rowCount rows
     * in the remaining body, top band height}. DrawPadHqAboutOther reads only the second element.
     */
    public synchronized int[] DrawTop(Graphics g, String strPrice, String strUpDown, String strPercent, int iTextColor,
            int x, int y, int rowCount) {
        setTrendStringStyle();
        // The size starts at the band height and is decremented before the first measure. With
        // topHeight 60, the first try is 59 for the price and 26 for the side text.
        int topHeight = record.getLineHeight() + getFontHeight() + 3;
        int textSize = topHeight;
        int priceWidth;
        // shrink the text until price and the two side values fit into the body width
        do {
            textSize--;
            g.SetTextSize(textSize);
            priceWidth = (int) getStringWidth(strPrice, textSize);
            g.SetTextSize(textSize / 2 - 3);
        } while ((int) (priceWidth + Math.max(getStringWidth(strUpDown, textSize / 2 - 3),
                getStringWidth(strPercent, textSize / 2 - 3))) > GetBodyWidth() - 9);
        g.SetTextSize(textSize);
        g.setColor(iTextColor);
        g.drawString(strPrice, x, (topHeight - getFontHeight()) / 2);
        int priceAreaWidth = (int) getStringWidth(strPrice, textSize);
        // The price area is at least half the view width, so the side values start no further left
        // than the middle.
        if (priceAreaWidth <= getWidth() / 2) {
            priceAreaWidth = getWidth() / 2;
        }
        priceAreaWidth += 3;
        int sideX = x + priceAreaWidth;
        g.SetTextSize(textSize / 2 - 3);
        int sideY = (topHeight - getFontHeight() * 2) / 2;
        g.drawString(strUpDown, sideX, sideY);
        // The second side value sits one font height plus sideY below the first.
        g.drawString(strPercent, sideX, sideY + (getFontHeight() + sideY));
        setTrendStringStyle();
        return new int[]{(GetBodyHeight() - topHeight - getFontHeight()) / rowCount, topHeight};
    }

    public synchronized void DrawPadHqAboutOther(Graphics g) {
        if (QuoteDwRect == null|| QuoteDwRect[0] == null)
            return;

        goScrollViewDeltaY();

        if (!Rc.cfg.IsPhone) {
            drawPadQuotePriceBoder(g, 3, 0);
        }

        // Values in column Col2 are right-aligned at the body edge minus 3. With ColCount > 2, Col
        // values are right-aligned at half width plus the width of one string.
        int VertLine2X = GetBodyWidth() - 3;
        int VertLine1X = VertLine2X;
        if (ColCount > 2) {
            VertLine1X = GetBodyWidth()/2 + (int)getStringWidth("\u5356");
        }

        // When Col2 would pass the last row, both columns shift to the last two rows.
        int Col = ColIndex * (ColCount - 1) + 1;
        int Col2 = ColIndex * (ColCount - 1) + 2;
        int ColIndex2 = QuoteDwRect.length -1;
        if (ColCount ==3 && Col2 > ColIndex2) {
            Col = ColIndex2  - 1;
            Col2  = ColIndex2;
        }

        int height = getTrendStringLineHeight() + 6;

        // Display order: depth slots 17..26 first, then 0 and 4..16. Slots 1..3 are shown by
        // DrawTop instead.
        int[] ssIndex =new int[]{17,18,19,20,21,22,23,24,25,26,0,4,5,6,7,8,9,10,11,12,13,14,15,16};
        // Len is the label count capped at 24.
        int Len;
        if (QuoteDwRect[0] == null)
            Len = 0;
        else if (ssIndex.length > QuoteDwRect[0].length)
            Len = QuoteDwRect[0].length;
        else
            Len = ssIndex.length;

        String val1,val2, val3;
        int iTextColor;

        // The top band shows slots 1..3 of column Col2: price, change and percent.
        val1 = QuoteDwRect[Col2][1];
        val2 = QuoteDwRect[Col2][2];
        val3 = QuoteDwRect[Col2][3];

        iTextColor = QuoteDwRectColor[Col2][1];

        int[] ss = DrawTop(g, val1, val2, val3, iTextColor, 6, 9,Len);

        int rowHeight = getTrendStringLineHeight() + 6;
        int SidePanBottomY = ss[1];

        g.setColor(-13948117);
        // Separator under the top band. Rows then step down by rowHeight from ss[1].
        g.drawLine(6, SidePanBottomY + 6, VertLine2X, SidePanBottomY + 6);

        try {
            for (int i = 0; i < Len; i++) {
            	int tempI = i;
            	// With 17 or fewer labels the ten depth entries are skipped, so row 0 starts at
            	// ssIndex[10] = 0. With exactly 18, row 0 keeps slot 17 and row 1 maps to tempI
            	// 11, which is slot 4.
            	if(Len <= 17){
            		tempI +=10;
            	} else if(Len <= 18 && tempI > 0){
            		tempI +=10;
            	}
                // Rows whose slot lies past the labels are skipped without moving y.
                if(tempI >= ssIndex.length || ssIndex[tempI] >= QuoteDwRect[0].length)
                	continue;

                SidePanBottomY = SidePanBottomY+rowHeight;
                if(QuoteDwRect[0][ssIndex[tempI]]!=null) {
                    g.setColor(QuoteDwRectColor[0][ssIndex[tempI]]);
                    g.drawString(QuoteDwRect[0][ssIndex[tempI]], 6, SidePanBottomY,Paint.Align.LEFT);
                }

                if (ColCount > 1) {
                    if(QuoteDwRect.length>1 && QuoteDwRect[Col][ssIndex[tempI]]!=null) {
                        g.setColor(QuoteDwRectColor[Col][ssIndex[tempI]]);
                        g.drawString(QuoteDwRect[Col][ssIndex[tempI]], VertLine1X, SidePanBottomY, Paint.Align.RIGHT);
                    }

                    if (ColCount > 2 && QuoteDwRect.length>1 && QuoteDwRect[Col2][ssIndex[tempI]]!=null) {
                        g.setColor(QuoteDwRectColor[Col2][ssIndex[tempI]]);
                        g.drawString(QuoteDwRect[Col2][ssIndex[tempI]], VertLine2X, SidePanBottomY, Paint.Align.RIGHT);
                    }
                }

                // a separator goes under the row before the first sell and the fifth buy label
                tempI--;
                if (Len > 17) {
                    if (tempI < 0) {
                        tempI = 0;
                    }
                    // Labels are matched with == against the two literals.
                    if (QuoteDwRect[0][ssIndex[tempI]] == "\u5356\u4e00" || QuoteDwRect[0][ssIndex[tempI]] == "\u4e70\u4e94") {
                        g.setColor(-13948117);
                        g.drawLine(6, SidePanBottomY - rowHeight + 6, VertLine2X, SidePanBottomY - rowHeight + 6);
                        if (QuoteDwRect[0][ssIndex[tempI]] == "\u5356\u4e00") {
                            // rTradeBuy runs from the scrolled top to just above this row.
                            // rTradeSell starts at rTradeBuy.bottom, so it relies on the first
                            // match having come earlier.
                            rTradeBuy = new CRect(0, 0 - goScrollViewDeltaY(), GetBodyWidth(), SidePanBottomY - height + 3);
                        } else if (QuoteDwRect[0][ssIndex[tempI]] == "\u4e70\u4e94") {
                            rTradeSell = new CRect(0, rTradeBuy.bottom, GetBodyWidth(), SidePanBottomY - height + 3);
                        }
                        if (QuoteDwRect[0][ssIndex[tempI]] == "\u5356\u4e00") {
                            // The y of the row after each match is stored for the tap ranges in
                            // pointerPressed.
                            middleRoller = SidePanBottomY;
                        }
                        if (QuoteDwRect[0][ssIndex[tempI]] == "\u4e70\u4e94") {
                            bottomRoller = SidePanBottomY;
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }


    /**
     * Adds the request fields and returns null on every path. With a blank code nothing is added,
     * and any exception is logged without being rethrown.
     */
    protected byte[] setLonNow(Req req) throws Exception {
        if (Pub.IsStringEmpty(m_CurrStockCode))
            return null;
        try {
            req.addFunction();
            req.SetString("StockCode", m_CurrStockCode);
            // The level string comes from the trend layout config for the current HK rights type.
            req.SetString("Level", Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.getLevelStr(TztAction41094_GetHKRights.getIns().getRightsType()));
            req.SetString("AccountIndex", "2");
            req.SetString("NewMarketNo", "" + m_bLocalStockType);
        } catch (Exception e) {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
        return null;
    }

    @Override
    public byte[] setData(Req req) throws Exception {
        return setLonNow(req);
    }

    @Override
    public synchronized void getData(Req req) throws Exception {
        // Only action 43 answers are decoded, but setColCount and dealAfterGetData run for every
        // answer.
        if (req.action == 43) {
            getLonNow(req);
        }

        setColCount();
        dealAfterGetData(req);
    }


    /**
     * BinData is split with Req.byteSplit. The first field is skipped, the second becomes the name
     * and the third is Base64 data holding a type byte, a 6-byte code and then the numeric fields.
     */
    protected boolean getLonNow2013(Req req) throws Exception {
        try {
            byte[] BinData = req.Ans.GetBytes("BinData");
            // A missing BinData returns true without touching NewHqData, so the previous values
            // stay in place.
            int iLength = BinData == null ? -1 : BinData.length;
            if (iLength < 0)
                return true;

            int nStartPos = 0;
            int nEndPos = 0;

            nEndPos = Req.byteSplit(BinData, nStartPos);
            nStartPos = nEndPos + 1;
            nEndPos = Req.byteSplit(BinData, nStartPos);
            m_CurrStockName = (new String(BinData, nStartPos, nEndPos - nStartPos)).trim();

            nStartPos = nEndPos + 1;
            nEndPos = Req.byteSplit(BinData, nStartPos);

            // Only the byte range of the third field is decoded.
            byte[] MidBinData = Base64.decode(BinData, nStartPos, nEndPos - nStartPos, Base64.DEFAULT);

            int Offset = 0;
            int iStockType = MidBinData[Offset++];
            String temp = req.getString(MidBinData, Offset, 6, false);
            Offset += 6;
            if (!Pub.IsStringEmpty(temp)){
                m_CurrStockCode = temp;
            }

            // Non-index payload: 27 four-byte fields (field 6 read with getFloat), 4 skipped
            // bytes, field 27, a point-size byte, a 2-byte time and fields 34..36. That is
            // 1+6+108+4+4+1+2+12 = 138 bytes.
            if (!TztStockType.IsIndexStockType(iStockType)) {
                NewHqData = new long[37];
                for (int i = 0; i < 27; i++) {
                    if (i == 6)
                        NewHqData[i] = req.getFloat(MidBinData, Offset);
                    else
                        NewHqData[i] = req.getInt(MidBinData, Offset, 4);
                    Offset += 4;
                }
                // 4 bytes are skipped before field 27
                Offset += 4;
                NewHqData[27] = req.getInt(MidBinData, Offset, 4);
                Offset += 4;
                m_nPointSize = MidBinData[Offset];
                Offset += 1;
                timeNow = req.getTime(MidBinData, Offset);
                Offset += 2;
                NewHqData[34] = req.getInt(MidBinData, Offset, 4);
                Offset += 4;
                NewHqData[35] = req.getInt(MidBinData, Offset, 4);
                Offset += 4;
                NewHqData[36] = req.getInt(MidBinData, Offset, 4);

                // Integer math with a zero-divisor guard. For [6] = 500000 and [5] = 10000:
                // 500000/100*10 = 50000.
                if (NewHqData[5] / 100 != 0) {
                    NewHqData[28] = (NewHqData[6] / (NewHqData[5] / 100))*10L;
                }
                // The change is set only when both price and previous close are non-zero, and
                // otherwise 0.
                if (NewHqData[4] != 0 && NewHqData[0] != 0) {
                    NewHqData[29] = NewHqData[4] - NewHqData[0];
                } else {
                    NewHqData[29] = 0;
                }
                if (NewHqData[1] != 0 && NewHqData[0] != 0) {
                    // Scaled by 100000, then divided by 10 with rounding. [4] = 1050 and [0] =
                    // 1000 give Rate = 5000 and [30] = 500. A negative Rate has a remainder of
                    // zero or less, so the increment applies only to positive values.
                    long Rate = Pub.parseInt("" + (NewHqData[4] - NewHqData[0]) * 1000*100L / NewHqData[0]);
                    NewHqData[30] = Rate / 10;
                    // round half up
                    if ((int) (Rate % 10) >= 5)
                        NewHqData[30] += 1;
                }
                // Each total sums five volume fields: the buy side and the sell side.
                long BuyTotal = NewHqData[8] + NewHqData[10] + NewHqData[12] + NewHqData[20] + NewHqData[22];
                long SellTotal = NewHqData[14] + NewHqData[16] + NewHqData[18] + NewHqData[24] + NewHqData[26];
                long Total = BuyTotal + SellTotal;
                // [31] is the buy/sell imbalance scaled by 10000. Buy 30000 and sell 10000 give
                // 2000000/400 = 5000. Buy 600 and sell 400 give 200*10000/1000 = 2000.
                if (Total != 0) {
                    long Diff = BuyTotal - SellTotal;
                	if(Math.abs(Diff) > 10000)
                		NewHqData[31] = Diff*100 / (Total/100);
                	else
                		NewHqData[31] = Diff * 1000*10 / Total;
                }
                NewHqData[32] = BuyTotal - SellTotal;
                if (NewHqData[1] != 0 && NewHqData[0] != 0) {
                    // Field 2 minus field 3, relative to the previous close, scaled by 10000.
                    NewHqData[33] = (NewHqData[2] - NewHqData[3]) * 1000*10 / NewHqData[0];
                }
            } else {
                // Index payload: six ints, field 6 as float times 10, two 2-byte fields, 2 skipped
                // bytes, fields 9 and 10, 16 skipped, a 2-byte count, 56 skipped, a point-size
                // byte and the time.
                NewHqData = new long[31];
                for (int i = 0; i < 6; i++) {
                    NewHqData[i] = req.getInt(MidBinData, Offset, 4);
                    Offset += 4;
                }
                NewHqData[6] = req.getFloat(MidBinData, Offset) * 10L;
                Offset += 4;
                NewHqData[7] = req.getInt(MidBinData, Offset, 2);
                Offset += 2;
                NewHqData[8] = req.getInt(MidBinData, Offset, 2);
                Offset += 2;
                Offset += 2;
                NewHqData[9] = req.getInt(MidBinData, Offset, 4);
                Offset += 4;
                NewHqData[10] = req.getInt(MidBinData, Offset, 4);
                Offset += 4;
                Offset += 16;
                int temp1 = req.getInt(MidBinData, Offset, 2);
                Offset += 2;
                Offset += 56;
                m_nPointSize = MidBinData[Offset];
                Offset ++;

                timeNow = req.getTime(MidBinData, Offset);
                if (NewHqData[9] + NewHqData[10] != 0)
                    NewHqData[13] = (NewHqData[9] - NewHqData[10]) * 1000 *10/ (NewHqData[9] + NewHqData[10]);
                NewHqData[14] = NewHqData[9] - NewHqData[10];
                NewHqData[15] = temp1 - NewHqData[7] - NewHqData[8];
                NewHqData[29] = NewHqData[4] - NewHqData[0];
                if (NewHqData[1] != 0 && NewHqData[0] != 0)
                    NewHqData[30] = (NewHqData[4] - NewHqData[0]) * 1000 *10/ NewHqData[0];
            }
            // level2 changes only here. Non-index answers leave it unchanged when HQ_Type is below
            // 1.
            if (TztStockType.IsIndexStockType(iStockType)) {
                level2 = false;
            } else if (Rc.cfg.HQ_Type >= 1) {
                String nLevel = req.Ans.GetString("Level");
                level2 = (nLevel != null && nLevel.equals("2"));
            }
            return true;
        } catch (Exception ex) {
            TztLog.e("error", TztLog.getStackTraceString(ex));
            return true;
        }
    }

    public void setSelfTitle() {
    }

    @Override
    public void RefreshTradeStockInfo() {

    }


}
