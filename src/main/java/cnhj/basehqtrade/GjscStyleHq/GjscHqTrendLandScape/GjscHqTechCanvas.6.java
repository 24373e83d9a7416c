package cnhj.basehqtrade.GjscStyleHq.GjscHqTrendLandScape;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import cn.zalravel.tool.Req;
import cn.zalravel.tool.widget.TztSpinnerSelPopwindow;

import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.HqGestureDetector;

import com.zalravel.android.simple.Interface.CanvasInterface;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import java.util.Vector;

/**
 * Landscape technical chart canvas. It keeps a horizontal scroll offset (nXPadRight) and a cursor
 * flag (m_bShowLine), both driven by touch.
 */
public class GjscHqTechCanvas extends GjscHqTechBase{
    /**
     * Stays within [nPadMin, 0] after each commit. 0 means no scroll offset.
     */
    public int nXPadRight = 0;
    public boolean m_bShowLine;

    public TechData m_TechData;
    public TechResultData m_pResultData;
    public TechXYPos m_pXYPos;
    private Vector<DateRect> m_rectMap = new Vector<>();
    String[][] pCycleDwRect;
    private HqGestureDetector mGestureDetector;
    private ScaleGestureDetector mScaleGestureDetector;
    private class DateRect{
        protected CRect m_rect;
        protected String m_date;
        public DateRect(long date, CRect rect) {
            m_rect = rect;
            m_date = date + "";
        }
    }
    /**
     * Fires createReq only when the date at nPos has a stored rect whose horizontal span holds x.
     * y plays no part.
     */
    private void InBsPoint(int x, int y, int nPos) {
        int i = 0;
        // Iterates over a copy, so changes to m_rectMap during the loop do not affect the scan.
        Vector<DateRect> temp =  (Vector<DateRect>) m_rectMap.clone();
        boolean in = false;
        DateRect dateRect = null;
        for(i=0;i<temp.size();i++){
            dateRect = (DateRect) temp.elementAt(i);
            if(dateRect.m_date.equals("" + m_TechData.m_lDate[nPos])){
                if(x >= dateRect.m_rect.left && x <= dateRect.m_rect.right ){
                    in = true;
                    break;
                }
            }
        }
        if(in){
            if(dateRect != null){
                TztDealPassParam.SetParam("PARAM_DATE",  dateRect.m_date);
            }
            m_canvas.createReq(false);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // If the base class rejects the event, the gesture detectors never see it.
        if(!super.onTouchEvent(event))
            return false;
        // Both detectors are fed before the multi-touch check so a pinch keeps being tracked.
        // m_bMultiMotion is cleared only on ACTION_UP.
        mGestureDetector.onTouchEvent(event);
        mScaleGestureDetector.onTouchEvent(event);

        if(m_bMultiMotion)
            return true;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                m_bGoneMotion = false;
                m_bGoneMotionMove = false;
                if (!isLock(0)) {
                    if (!Rc.cfg.m_bUIInterface) {
                        if (m_rCyclebtn != null) {
                            for (int i = 0; i < m_rCyclebtn.length; i++) {
                                if (m_rCyclebtn[i] != null) {
                                    if (m_rCyclebtn[i].PtInRect((int) event.getX(), (int) event.getY())) {
                                        // Indexes 0-1 and 2 onward are separate groups. A tap
                                        // marks column 2 "1" only within its own group, leaving
                                        // the other group's choice alone. Column 1 holds the value
                                        // handed to the popup.
                                        if (i >= 0) {
                                            if (i > 1) {
                                                for (int j = 2; j < pCycleDwRect.length; j++) {
                                                    pCycleDwRect[j][2] = i == j ? "1" : "0";
                                                }
                                            } else {
                                                for (int j = 0; j <=1; j++) {
                                                    pCycleDwRect[j][2] = i == j ? "1" : "0";
                                                }
                                            }
                                        }
                                        repaint();
                                        setIndicateCircleFormPopWindow(Pub.parseInt(pCycleDwRect[i][1]) );
                                        return true;
                                    }
                                }
                            }
                        }
                        if (Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendTztGenearlThreeStyle()) {
                            int x = (int) event.getX();
                            int y = (int) event.getY();
                            int[] location = new int[2];
                            getLocationInWindow(location);

                            if (m_rIndicatebtn[0] != null && m_rIndicatebtn[0].PtInRect(x, y)) {
                                ChangePage(1283, true);
                            } else {
                                if (m_rIndicatebtn[1] != null && m_rIndicatebtn[1].PtInRect(x, y)) {
                                    final TztSpinnerSelPopwindow pPopupWindow = new TztSpinnerSelPopwindow(getContext());
                                    String pHisStr = Rc.getMapValue().get("techindicate", 8);
                                    String[][] pHisDs = Rc.GetIns().m_nTechindicate;
                                    String[][] dataSource = Rc.GetIns().m_nTechindicate == null ? Pub.SplitStr2Array(pHisStr) : pHisDs;
                                    // Room for six 40dp rows plus 20dp. At density 2 that is 80*6
                                    // + 40 = 520px.
                                    int ALL_POPWINDOW_HEIGHT = this.record.Dip2Pix(40) * 6 + this.record.Dip2Pix(20);
                                    // The window sits 3dp right of the button and is 120dp wide.
                                    // It is centred on the button in window coordinates
                                    // (location[1]) and raised 4dp.
                                    int l = m_rIndicatebtn[1].left + m_rIndicatebtn[1].Width() + this.record.Dip2Pix(3), t = location[1] + m_rIndicatebtn[1].top + m_rIndicatebtn[1].Height() / 2 - ALL_POPWINDOW_HEIGHT / 2 - this.record.Dip2Pix(4),
                                            r = m_rIndicatebtn[1].left + m_rIndicatebtn[1].Width() + this.record.Dip2Pix(123), b = location[1] + m_rIndicatebtn[1].top + m_rIndicatebtn[1].Height() / 2 + ALL_POPWINDOW_HEIGHT / 2 - this.record.Dip2Pix(4);

                                    // height starts at half the popup height and moves by the same
                                    // amount each clamp below shifts the window.
                                    int height = ALL_POPWINDOW_HEIGHT / 2;
                                    int min_height = this.record.Dip2Pix(50);
                                    // A top above 50dp pushes the whole window down with its size
                                    // kept. Example: t 30 and a limit of 100 shift it 70px down.
                                    if (t < min_height) {
                                        height -= min_height - t;
                                        b = b - t + min_height;
                                        t = min_height;
                                    }
                                    int max_height = this.record.Dip2Pix(50);
                                    // A bottom past the limit moves the window up so its bottom
                                    // sits on it. If both clamps fire, this one wins and t may end
                                    // above min_height again.
                                    if (b > Rc.GetCanvasWidth() - max_height) {//超出显示需要压缩，重新计算各坐标
                                        height += b - (Rc.GetCanvasWidth() - max_height);
                                        t = Rc.GetCanvasWidth() - max_height - ALL_POPWINDOW_HEIGHT;
                                        b = Rc.GetCanvasWidth() - max_height;
                                    }
                                    CRect windowRect = new CRect(l, t, r, b);
                                    // The selected entry is keyed as indicator + 100. The callback
                                    // undoes this with id % 100, so id 105 gives 5.
                                    pPopupWindow.startPopwindow(getContext(), windowRect, dataSource, m_pCallBack, 3, Rc.GetIns().m_nKlineIndicate + 100 + "", height);
                                    pPopupWindow.setCallback(new TztSpinnerSelPopwindow.SpinnerPopupWindowCallback() {
                                        @Override
                                        public void onItemClick(int page, String[][] arrIndicate, int pos) {
                                            try {
                                                // An out-of-range pos closes the popup. A negative
                                                // id below returns without closing it.
                                                if (arrIndicate == null || arrIndicate.length < 1 || pos < 0 || pos >= arrIndicate.length) {
                                                    pPopupWindow.dismiss();
                                                    return;
                                                }

                                                int id = Pub.parseInt(arrIndicate[pos][1]);
                                                if (id < 0)
                                                    return;
                                                Rc.GetIns().m_nKlineIndicate = id % 100;

                                                // The indicator is recomputed before m_dealinfo is
                                                // cleared and the real-time values are rebuilt from
                                                // it.
                                                CalculatIndicate();
                                                m_dealinfo = null;
                                                CalculatRealTimeHQ();
                                                repaint();
                                                pPopupWindow.dismiss();
                                            } catch (Exception ex) {

                                            }
                                        }
                                    });
                                    return true;
                                }
                                if (m_rIndicatebtn[5] != null && m_rIndicatebtn[5].PtInRect(x, y)) {
                                    final TztSpinnerSelPopwindow pPopupWindow = new TztSpinnerSelPopwindow(getContext());
                                    String[][] dataSource = Pub.SplitStr2Array(Rc.getMapValue().get("techfuquan", 8));
                                    int ALL_POPWINDOW_HEIGHT = this.record.Dip2Pix(40) * 3 + this.record.Dip2Pix(10);
                                    int r = m_rIndicatebtn[5].left - this.record.Dip2Pix(15), l = r - this.record.Dip2Pix(123), t = location[1] + m_rIndicatebtn[5].top + m_rIndicatebtn[5].Height() / 2 - ALL_POPWINDOW_HEIGHT / 2 - this.record.Dip2Pix(4),
                                            b = location[1] + m_rIndicatebtn[5].top + m_rIndicatebtn[5].Height() / 2 + ALL_POPWINDOW_HEIGHT / 2 - this.record.Dip2Pix(4);
                                    int height = ALL_POPWINDOW_HEIGHT / 2;
                                    int min_height = this.record.Dip2Pix(50);
                                    if (t < min_height) {
                                        height -= min_height - t;
                                        b = b - t + min_height;
                                        t = min_height;
                                    }
                                    int max_height = this.record.Dip2Pix(50);
                                    if (b > Rc.GetCanvasWidth() - max_height) {//超出显示需要压缩，重新计算各坐标
                                        height += b - (Rc.GetCanvasWidth() - max_height);
                                        t = Rc.GetCanvasWidth() - max_height - ALL_POPWINDOW_HEIGHT;
                                        b = Rc.GetCanvasWidth() - max_height;
                                    }
                                    CRect windowRect = new CRect(l, t, r, b);
                                    // Keyed as fuquan + 10000, undone by id % 10000 in the
                                    // callback: 10001 gives 1.
                                    pPopupWindow.startPopwindow(getContext(), windowRect, dataSource, m_pCallBack, 4, Rc.GetIns().m_nKlineFuquan + 10000 + "", height);
                                    pPopupWindow.setCallback(new TztSpinnerSelPopwindow.SpinnerPopupWindowCallback() {
                                        @Override
                                        public void onItemClick(int page, String[][] arrCombine, int pos) {
                                            try {
                                                if (arrCombine == null || arrCombine.length < 1 || pos < 0 || pos >= arrCombine.length) {
                                                    pPopupWindow.dismiss();
                                                    return;
                                                }

                                                int id = Pub.parseInt(arrCombine[pos][1]);
                                                if (id < 0)
                                                    return;
                                                Rc.GetIns().m_nKlineFuquan = id % 10000;

                                                RefreshTradeStockInfo();
                                                pPopupWindow.dismiss();
                                            } catch (Exception ex) {

                                            }
                                        }
                                    });
                                    return true;
                                }

                                // Only acts on page type 1004 with the cursor shown. The
                                // parameters are set before ChangePage so the target page can read
                                // them. The tap is consumed even when the cursor is hidden.
                                if (m_rIndicatebtn[4] != null && m_rIndicatebtn[4].PtInRect(x, y) && pageData.m_nPageType == 1004) {
                                    {
                                        if (m_bShowLine) {
                                            if (m_TechData != null) {
                                                String localDate = "";
                                                // Dates are joined with a trailing separator: {101,
                                                // 102} becomes "101|102|".
                                                for (int i = 0; i < m_TechData.m_lDate.length; i++) {
                                                    localDate += m_TechData.m_lDate[i] + "|";
                                                }

                                                TztDealPassParam.SetParam("PARAM_STOCKCODE", m_CurrStockCode);
                                                TztDealPassParam.SetParam("PARAM_STOCKTYPE", m_bLocalStockType + "");
                                                TztDealPassParam.SetParam("PARAM_HISTORYTREND_DATES", localDate);
                                                TztDealPassParam.SetParam("PARAM_INFO_SELEETED",  m_nSelIndex + "");

                                                m_bShowLine = false;
                                                closePopWindow();
                                                m_pCallBack.getCanvasInterface().ChangePage(1641, true);
                                            }
                                        }
                                        return true;
                                    }
                                }

                                if (m_rIndicatebtn[2] != null && m_rIndicatebtn[2].PtInRect((int) event.getX(), (int) event.getY())) {
                                    keyPressedStockUpDown(KeyEvent.KEYCODE_DPAD_DOWN);
                                    repaint();
                                    return true;
                                }
                                if (m_rIndicatebtn[3] != null && m_rIndicatebtn[3].PtInRect((int) event.getX(), (int) event.getY())) {
                                    keyPressedStockUpDown(KeyEvent.KEYCODE_DPAD_UP);
                                    repaint();
                                    return true;
                                }
                            }

                        } else {
                            // Index 0 flips fuquan between 0 and 1. Index 1 cycles the indicator
                            // modulo m_nKIndicate.length, so 4 of 5 becomes 0.
                            for (int i = 0; i < m_rIndicatebtn.length; i++) {
                                if (m_rIndicatebtn[i] != null) {
                                    if (m_rIndicatebtn[i].PtInRect((int) event.getX(), (int) event.getY())) {
                                        if (i == 0) {
                                            this.record.m_nKlineFuquan = (this.record.m_nKlineFuquan + 1) % 2;
                                            RefreshTradeStockInfo();
                                        } else if (i == 1) {
                                            Rc.GetIns().m_nKlineIndicate = (Rc.GetIns().m_nKlineIndicate + 1) % this.record.m_nKIndicate.length;
                                            CalculatIndicate();
                                        } else if (i == 2) {
                                            keyPressedStockUpDown(KeyEvent.KEYCODE_DPAD_DOWN);
                                        } else if (i == 3) {
                                            keyPressedStockUpDown(KeyEvent.KEYCODE_DPAD_UP);
                                        }
                                        else if(i == 4){
                                            if(m_bShowLine) {
                                                if(m_TechData != null){
                                                    if(Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendTztGenearlThreeStyle()){
                                                        String localDate = "";
                                                        for (int j = 0; j < m_TechData.m_lDate.length; j++) {
                                                            localDate += m_TechData.m_lDate[j] + "|";
                                                        }

                                                        TztDealPassParam.SetParam("PARAM_STOCKCODE",  m_CurrStockCode);
                                                        TztDealPassParam.SetParam("PARAM_STOCKTYPE",  m_bLocalStockType + "");
                                                        TztDealPassParam.SetParam("PARAM_HISTORYTREND_DATES",  localDate);
                                                        TztDealPassParam.SetParam("PARAM_INFO_SELEETED",  m_nSelIndex + "");

                                                        m_pCallBack.getCanvasInterface().ChangePage(1641, true);
                                                    }
                                                }
                                            }
                                        }
                                        repaint();
                                        return true;
                                    }
                                }
                            }

                        }
                        //单击指标转换
                        if (m_rPrice == null || m_rVolume == null || event == null)
                            return false;
                        // The band from the price pane's bottom to the volume pane's bottom cycles
                        // the indicator. A tap elsewhere hides the cursor, unless touch-up
                        // clearing is on, which hides it on every lift anyway.
                        if (!(new CRect(m_rPrice.left, m_rPrice.bottom, m_rPrice.right, m_rVolume.bottom)).PtInRect((int) event.getX(), (int) event.getY())) {
                            if(!Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isCursorTouchUpClear()) {
                                if (m_bShowLine) {
                                    m_bShowLine = !m_bShowLine;
                                    if (m_bShowLine == false) {
                                        closePopWindow();
                                    }
                                    repaint();
                                }
                            }
                        } else {
                            Rc.GetIns().m_nKlineIndicate = (Rc.GetIns().m_nKlineIndicate + 1) % this.record.m_nKIndicate.length;
                            CalculatIndicate();
                            m_dealinfo = null;
                            CalculatRealTimeHQ();
                            repaint();
                            // Keeps the layout's indicator selection in step with this canvas.
                            if(pGjscHqTrendLayout != null)
                                 pGjscHqTrendLayout.setIndicateLianDong(Rc.GetIns().m_nKlineIndicate);
                            return true;
                        }
                    } else {//界面交互
                        for (int i = 0; i < m_rIndicatebtn.length; i++) {
                            if (m_rIndicatebtn[i] != null) {
                                if (m_rIndicatebtn[i].PtInRect((int) event.getX(), (int) event.getY())) {
                                    if (i == 2) {
                                        keyPressedStockUpDown(KeyEvent.KEYCODE_DPAD_DOWN);
                                    } else if (i == 3) {
                                        keyPressedStockUpDown(KeyEvent.KEYCODE_DPAD_UP);
                                    }
                                    repaint();
                                    return true;
                                }
                            }
                        }
                        // In interface mode only buttons 2 and 3 act. Any other tap moves the
                        // cursor.
                        dealTouchDown((int) event.getX(), (int) event.getY());
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Once a horizontal move is seen, the flag stays true until the next down or up.
                if (isHorizeMotion() || m_bGoneMotionMove)
                    m_bGoneMotionMove = true;
                else
                    m_bGoneMotionMove = false;
                m_bGoneMotion = true;
                // A vertical move marks a swipe. On non-phone devices it also brings up the
                // cursor.
                if (isVerticalMotion()) {
                    m_bMotion = true;
                    if(!Rc.cfg.IsPhone)
                        m_bShowLine = true;
                }
                // With the cursor shown, horizontal moves drag it unless locked. Without it, the
                // chart is rebuilt and redrawn on every move.
                if (m_bShowLine) {
                    if (isHorizeMotion() && isLock(0) == false) {
                        dealTouchDown((int) event.getX(), (int) event.getY());
                    }
                } else {
                    initData();
                    repaint();
                }
                setPopWindowValue();
                break;
            case MotionEvent.ACTION_UP:
                m_bGoneMotion = false;
                m_bMultiMotion = false;
                m_bGoneMotionMove = false;
                if (!isLock(0)){
                    if(m_bMotion ){
                        // A vertical swipe is accepted only when |dy| > 3|dx|. Example: dx 20 with
                        // dy 70 passes, dy 50 does not.
                        if(Math.abs(m_nTouchDeltaY) > Math.abs( m_nTouchDeltaX * 3 ) ) {
                            dealTouchMotion();
                        }
                    }else {
                        if (!isHorizeMotion() ) {
                            if (Rc.cfg.m_bUIInterface) {
                                // In interface mode, a tap on the volume pane of page type 1004
                                // with no cursor steps m_nKlineIndicate through 103..109 and
                                // wraps: 109 becomes 110, which is reset to 103.
                                if(pageData.m_nPageType == 1004
                                        && !m_bShowLine && m_rVolume.PtInRect((int) event.getX(), (int) event.getY())){//成交量单击切换
                                    Rc.GetIns().m_nKlineIndicate ++;
                                    if (Rc.GetIns().m_nKlineIndicate > 109) {
                                        Rc.GetIns().m_nKlineIndicate = 103;
                                    }
                                    CalculatIndicate();
                                    // This break leaves the switch, so for this tap the scroll
                                    // commit below, the m_nTouchDeltaX reset and the m_bMotion
                                    // reset are all skipped.
                                    break;
                                }
                            } else {
                                for (int i = 0; i < m_rIndicatebtn.length; i++) {
                                    if (m_rIndicatebtn[i] != null) {
                                        if (m_rIndicatebtn[i].PtInRect((int) event.getX(), (int) event.getY())) {
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                m_bMotion = false;

                // Commits the drag into nXPadRight, clamped to [nPadMin, 0]. Example: 10px per
                // K-line, 200 answers and an 800px pane give nPadMin = -(2000 - 800) = -1200. A
                // drag past that edge also asks for older data, unless a request is already in
                // flight.
                if(!m_bShowLine){
                    int nPadRight = nXPadRight + m_nTouchDeltaX;
                    if (nPadRight > 0)
                        nXPadRight = 0;
                    else {
                        int nPaneWidth = m_rPrice.Width();
                        int nPadMin = -(int) (getEveryKLineWidth() * m_nAnsCount - nPaneWidth);
                        if (nPadRight < nPadMin) {
                            nXPadRight = nPadMin;
                            if(!m_bHaveSending){
                                // The next block starts right after the m_nAnsCount rows already
                                // loaded and spans getReqCount(1) rows.
                                m_nStartPos = m_nAnsCount + 1;
                                m_nEndPos = m_nStartPos + getReqCount(1);
                                createReq(false);
                            }
                        } else
                            nXPadRight = nPadRight;
                    }
                }
                // Reset only after the commit, since getnXPadRight2 adds the pending delta on top
                // of nXPadRight.
                m_nTouchDeltaX = 0;

                if(Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isCursorTouchUpClear()){
                    m_bShowLine = false;
                    repaint();
                }
                break;
        }

        return true;
    }

    public CanvasInterface m_canvas;

    /**
     * Requires m_TechData to be set.
     */
    public long[] getTechDate() {
        return m_TechData.m_lDate;
    }
    public void setTechDate(String[] m_pBS) {
        m_TechData.m_pBS = m_pBS;
    }
    /**
     * m_bHaveSending is set before sending, which holds off the edge-scroll request. With the
     * landscape K-line option on, m_nEndPos is overwritten by getReqCount(0), replacing any end
     * the scroll path set.
     */
    @Override
    public void createReq(boolean bNeedBg) {
        m_bHaveSending = true;
        if(Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isLandScapeTeachShowKLineSet()) {
            CalculatKIndicateMaxDay();
            m_nEndPos = getReqCount(0);
            m_dealinfo = null;
        }
        Req pReq = new Req(64, 0, this);
        pReq.IsBg = bNeedBg;
        pReq.sendData();
    }

    @Override
    public void createBackReq(boolean bNeedBg){
        super.createBackReq(bNeedBg);
        createReq(false);
    }
    /**
     * With the cursor shown, only the committed offset counts. Otherwise the live drag is included
     * and capped at 0, with no lower cap. Example: nXPadRight -300 with delta 500 gives 0; with
     * delta -100 it gives -400.
     */
    public int getnXPadRight2() {
        if(m_bShowLine)
            return nXPadRight;
        else
            return (nXPadRight + m_nTouchDeltaX) > 0 ? 0 : nXPadRight + m_nTouchDeltaX;
    }
    /**
     * A null rect keeps the old body rect. Data is reloaded only when the code changes or none is
     * set yet.
     */
    @Override
    public void ResizePage(CRect rect, String stockCode){
        if (rect != null)
            m_pBodyRect = rect;
        doubleTouchResize();
        if (Pub.IsStringEmpty(m_CurrStockCode) || !m_CurrStockCode.equals(stockCode)) {
            m_CurrStockCode = stockCode;
            RefreshTradeStockInfo();
            setScrollRect() ;
        }
    }
    /**
     * 计算 dpcw
     */
    private void CalculatDpcw(TechData pData, CRect r, int nStart, int nDealCount) {
        if(nDealCount == 0 || pData == null)
            return;

        // Integer division: 250 gives 2, so only 200px of the pane is used.
        int nSegHeight = r.Height() / 100;
        int nBase = r.top + r.Height();
        int nIndex = 0;
        for (int i = nStart; i < nStart + nDealCount; i++) {
            m_pResultData.m_iLine1[nIndex] = pData.m_lDpcw[i];
            m_pXYPos.m_yiLine1[nIndex] = (int) (nBase - nSegHeight * pData.m_lDpcw[i]);
            nIndex ++;
        }
    }
}
