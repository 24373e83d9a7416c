/*
 * Base View for the app's pages. It holds the drawing state (m_pGraphics, the body and scroll
 * rectangles, line metrics), turns stored touch deltas into Scroller animations, maps menu and
 * button codes to page switches, and runs a periodic refresh timer. UI work is not done in place:
 * callers store their input in a field (m_pReq, m_pDialog, m_nHandlerPageType, m_sToastErrMsg) and
 * post a numbered message, and the handler reads that field when it runs, so the field must be set
 * before the post. The current stock code, name and type are static and shared by every page
 * instance. Many methods here are empty hooks that subclasses fill in, such as initData, createReq
 * and removeData.
 */
package com.zalravel.android.simple.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.Scroller;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.canvas.Graphics;
import cn.zalravel.tool.dlg.MyDialog;
import cn.zalravel.tool.widget.tztRelativeLayout;

import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.StockStruct;

import com.zalravel.android.simple.Interface.CanvasInterface;
import com.zalravel.android.simple.activity.tztActivityManager;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.operatstruct.TztStockType;
import com.zalravel.android.simple.struct.tztButtonClickStruct;
import com.zalravel.android.simple.ui.TztTableFixLineListener;
import com.zalravel.android.simple.ui.TztTableScrollPageListener;

import java.util.Random;
import java.util.Vector;

public class FormBase extends View implements CanvasInterface {
    public static final int m_nBorderPadding = 3;    //基础边界间隔常量
    /**
     * Static, so every page reads and writes the same current stock. ResetStock is the only method
     * in this class that assigns code, name and type.
     */
    public static String m_StockCode = "";           //现在显示的股票代码
    public static String m_StockName = "";
    public static int m_byteStockType = 0;
    public static int m_byteStockCommMode = 0;        //现在的股票通用模型
    /**
     * Static, so it holds the value from whichever page last ran InitFont. GetFontHeight and
     * GetDrawFontY read this cached value, while getFontHeight asks Graphics each time.
     */
    private static int m_nFontHeight;                 //当前字符串的高度
    //记录程序的运行数据，供各个页面调用
    public Rc record = Rc.GetIns();
    /**
     * Threshold in pixels for isVerticalMotion and isHorizeMotion. A delta must exceed 5 to count,
     * so exactly 5 is not a motion.
     */
    public final int MOTIONLEN = 5;
    /**
     * Hands a request from the caller to the handler. dealAfterGetData and setSaveReqToDB store it
     * before posting messages 10 and 16, and the handler reads the field when it runs. A second
     * store before then therefore replaces the request that both messages see.
     */
    public Req m_pReq;
    public LinearLayout m_mainLayout;
    public String[][] m_arrButton;                      //现显示的button
    /**
     * Task currently scheduled by StartRefreshTimer, or null when none is scheduled.
     * CancelRefreshTimer checks it to decide whether to cancel the task and clear the push list.
     */
    public Refresh RefreshTimer;
    public boolean m_bAddUserStock;                     //是否添加自选
    public boolean m_bGoneMotion;
    public boolean m_bGoneMotionMove;
    public boolean m_bCommandModel;
    public boolean n_bInputModel;
    public boolean n_bErrorModel;                       //是否是错误
    public boolean n_bErrorBack;                        //错误返回
    public boolean m_bTouchDownNotUp;
    public boolean m_bReqErrorBack;
    public CRect m_pBodyRect;
    public String m_sToastErrMsg;
    /**
     * Time of ACTION_DOWN in milliseconds. goToScroll compares it with the release time to get
     * fling speed, and it skips the fling for presses of 200 ms or more.
     */
    public long m_lPressDownTime;
    public int m_nPressDownX;
    public int m_nPressDownY;
    /**
     * Press position minus current position, set on move and on up. A finger moving up or left
     * gives a positive value; moving down or right gives a negative one. goToScroll, scrollTo and
     * dealTouchMotion all branch on this sign.
     */
    public int m_nTouchDeltaX;
    public int m_nTouchDeltaY;
    public boolean m_bMotion;
    public boolean m_bMultiMotion;

    // 页面相关数据
    public PageData pageData = new PageData();
    /**
     * True while a request is outstanding. showProgressBar(true) and ChangeInfoPage set it;
     * showProgressBar(false), sendData with 100 and createReqWithoutLink clear it. onKeyUp and
     * SetReqErrorMsg check it to stop the progress bar.
     */
    public boolean m_bHaveSending;
    public Graphics m_pGraphics = new Graphics();
    /**
     * 0 disables scrolling, 1 scrolls vertically and 2 scrolls horizontally. goToScroll returns at
     * once for any other value, and scrollTo then passes positions through unchanged.
     */
    public int m_nScrollType = 0;
    public boolean m_bIsLayout = false;
    /**
     * Target page and save flag stored by ChangePage for message 9, which calls ChangeInfoPage
     * with them.
     */
    public boolean m_bHandlerSavePage;
    public int m_nHandlerPageType;
    private int m_nScrollWidth = 0;
    public final int m_nFontHeightPaddY = record.Dip2Pix(2);
    /**
     * Visible scroll window and full content area. The vertical range is hole bottom minus can
     * bottom, and the horizontal range is hole width minus can width. With setScrollRect's default
     * both point at the body rect, so both ranges are 0.
     */
    public CRect m_pCanScrollRect;
    public CRect m_pHoleScrollRect;
    /**
     * Dialog waiting for message 8. startDialog fills it, and the handler clears it through
     * resetDialog after showing it, so a repeated message 8 finds null and shows nothing.
     */
    public MyDialog m_pDialog;
    public int m_nWillHorScroll = 0;
    protected int m_nMenuRectHeight;
    protected int m_n0neLevelMaxWidth;
    protected int m_nTwoLevelMaxWidth;
    protected boolean _bIsOutDealFixLine = false;
    protected int _nCurrentHaveFixLineDataLen = 0;
    protected TztTableFixLineListener _pTztTableFixLineListener;
    protected TztTableScrollPageListener _pTztTableScrollPageListener;
    private int m_nALineHeight;
    private int m_nBodyLineCount;
    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * constructs the page. Every post in this class defers its UI work to that thread, and the
     * what codes are the contract between the posting methods and this switch.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Codes 0 to 3 show any pending toast text once, clear it so it is not repeated, and
            // redraw. showErrorMessage sends its iCode here, so a code outside this range leaves
            // the text stored until the next 0 to 3 message.
            switch (msg.what) {
                case 0:
                case 1:
                case 2:
                case 3:
                    if (!Pub.IsStringEmpty(m_sToastErrMsg)) {
                        record.showToast(m_sToastErrMsg);
                        m_sToastErrMsg = "";
                    }
                    invalidate();
                    break;
                // Back navigation from BackPage. Outside the SDK, when the activity stack is empty
                // and this is not already the start page, it switches to the start page without
                // saving this one. Otherwise it pops the current activity.
                case 4:
                    m_pCallBack.stopProgressBar();
                    record.CloseSysKeyBoard();
                    if (!Rc.IsSDK() && tztActivityManager.isStackEmpty() && !(pageData.m_nPageType == Pub.m_nStartHomePage)) {
                        ChangePage(Pub.m_nStartHomePage, false);
                    } else {
                        tztActivityManager.popActivity(m_pCallBack.getActivity(), true);
                    }
                    break;
                // 6 and 7 come from showProgressBar. Each also posts message 5 through
                // RefreshLayout, so the layout is refreshed one message later.
                case 6:
                    m_pCallBack.startProgressBar();
                    RefreshLayout();
                    break;
                case 7:
                    m_pCallBack.stopProgressBar();
                    RefreshLayout();
                    break;
                // Picks the MyDialog constructor by error type. 927 and 929 pass the stock code;
                // 922 to 924 pass an extra true flag; 919 and 928 pass button type and stock code.
                // 930 and 931 pass their own type as a number, and every other type uses title,
                // content and button type.
                case 8:
                    if (m_pDialog != null) {
                        switch (m_pDialog.m_sErrorType) {
                            case 927:
                            case 929:
                                new MyDialog(m_pCallBack.getActivity(), m_pFormBase, m_pDialog.m_sErrorType, m_pDialog.m_sErrorTitle, m_pDialog.m_sErrorContent, m_pDialog.m_sErrorStockCode);
                                break;
                            case 922:
                            case 923:
                            case 924:
                                new MyDialog(m_pCallBack.getActivity(), m_pFormBase, true, m_pDialog.m_sErrorType, m_pDialog.m_sErrorTitle, m_pDialog.m_sErrorContent);
                                break;
                            case 919:
                            case 928:
                                new MyDialog(m_pCallBack.getActivity(), m_pFormBase, m_pDialog.m_sErrorType, m_pDialog.m_sErrorTitle, m_pDialog.m_sErrorContent, m_pDialog.m_nBtnType, m_pDialog.m_sErrorStockCode);
                                break;
                            case 930:
                                new MyDialog(m_pCallBack.getActivity(), m_pFormBase, m_pDialog.m_sErrorType, 930, m_pDialog.m_sErrorContent, m_pDialog.m_nBtnType);
                                break;
                            case 931:
                                new MyDialog(m_pCallBack.getActivity(), m_pFormBase, m_pDialog.m_sErrorType, 931, m_pDialog.m_sErrorContent, m_pDialog.m_nBtnType);
                                break;
                            default:
                                new MyDialog(m_pCallBack.getActivity(), m_pFormBase, m_pDialog.m_sErrorType, m_pDialog.m_sErrorTitle, m_pDialog.m_sErrorContent, m_pDialog.m_nBtnType);
                        }
                        resetDialog();
                    }
                    break;
                // pageData.m_sInfoString is read when this message runs, not when ChangePage
                // posted it.
                case 9: {
                    ChangeInfoPage(m_nHandlerPageType, pageData.m_sInfoString, m_bHandlerSavePage);
                    break;
                }
                case 10:
                    doDealAfterGetData(m_pReq);
                    break;
                case 15:
                    record.AutoLogin(m_pFormBase);
                    break;
                case 16:
                    doSaveReqToDB(m_pReq);
                    break;
                case 11:
                    ChangePage(1600, false);
                    break;
                // Only a MyScrollView callback is refreshed, over the area from the body's left to
                // right edge and from 0 down to the full scroll area's bottom. Other callbacks
                // ignore this message.
                case 5:
                    if (m_pCallBack != null && m_pCallBack instanceof MyScrollView) {
                        MyScrollView myScorllView = ((MyScrollView) m_pCallBack);
                        myScorllView.refresh(true, m_pBodyRect.left, 0, m_pBodyRect.right, m_pHoleScrollRect.bottom);
                    }
                    break;
                default:
                    break;
            }
        }
    };
    public tztRelativeLayout.RootContainerCallBack m_pCallBack;
    public Scroller m_pScroller;
    public FormBase m_pFormBase;

    /**
     * Order matters here. The page type is stored first because the title type lookup at the end
     * reads it, and m_pBodyRect must be set before setScrollRect and InitFont, which both read it.
     */
    public FormBase(Activity pActivity, tztRelativeLayout.RootContainerCallBack pCallBack, CRect pBodyRect, int nPageType, boolean bSDK) {
        super(pActivity);

        setWillNotDraw(false);
        pageData.m_nPageType = nPageType;       //保存当前页面的id

        m_pCallBack = pCallBack;
        m_pScroller = new Scroller(getContext());
        m_pFormBase = this;     //为自定义的handler传递需要的页面

        // On phone a new CRect is built from the argument. Otherwise the caller's object itself is
        // kept, so later changes the caller makes to it show up in this page.
        if (Rc.cfg.IsPhone) {
            m_pBodyRect = new CRect(pBodyRect);
        } else {
            m_pBodyRect = pBodyRect;
        }

        n_bErrorModel = false;
        m_bReqErrorBack = true;

        setBackgroundColor(Pub.BgColor);

        setScrollRect();
        InitFont();

        pageData.setTztTitleType(record.getTztTitleTypeByPageType(pageData.m_nPageType));
    }

    /**
     * Same setup as the first constructor but without a page type, so the title type lookup uses
     * whatever pageData.m_nPageType already holds.
     */
    public FormBase(Context context, tztRelativeLayout.RootContainerCallBack pCallBack,
                    CRect pBodyRect, boolean bSDK) {
        super(context);
        setWillNotDraw(false);

        m_pCallBack = pCallBack;
        m_pScroller = new Scroller(getContext());
        m_pFormBase = this;

        if (Rc.cfg.IsPhone) {
            m_pBodyRect = new CRect(pBodyRect);
        } else {
            m_pBodyRect = pBodyRect;
        }

        n_bErrorModel = false;
        m_bReqErrorBack = true;

        setBackgroundColor(Pub.BgColor);

        setScrollRect();
        InitFont();

        pageData.setTztTitleType(record.getTztTitleTypeByPageType(pageData.m_nPageType));
    }

    /**
     * These two constructors only build the View. m_pCallBack, m_pScroller and the rectangles stay
     * null, and methods that read them need them assigned first.
     */
    public FormBase(Context context) {
        super(context);
    }

    public FormBase(Context context, AttributeSet attrs){
        super(context,attrs);
    }

    public View getView() {
        return m_mainLayout;
    }

    // 刷新屏幕
    @Override
    public void repaint() {
        // Only posts message 0, so it can be called from a thread other than the handler's. The
        // redraw and any pending toast happen when the handler runs.
        handler.sendMessage(Message.obtain(handler, 0));
    }

    @Override
    public void BackPage() {
        // If the on-screen keyboard is up, the first back press only hides it and leaves the page
        // in place.
        if (!record.IsKeyBoardEmpty(m_pCallBack.getTztRelativeLayout())) {
            if (m_pCallBack.getKeyBoard().isShowing()) {
                m_pCallBack.getKeyBoard().hideKeyboard();
                return;
            }
        }
        // The refresh task is cancelled before the back message is posted, so it is stopped before
        // the page leaves.
        CancelRefreshTimer();
        handler.sendMessage(Message.obtain(handler, 4));
        // 返回的时候注销所有的自动推送的注册
        record.m_pTztLinkEventsBase.getTztHqAutoPush().clearPushStockList();
    }

    /**
     * 自定义errMsg msg
     *
     * @param errMsg
     * @param iCode
     */
    @Override
    public void showErrorMessage(String errMsg, int iCode) {
        // The text is stored before the post, and the handler shows it only for codes 0 to 3.
        m_sToastErrMsg = errMsg;
        handler.sendMessage(Message.obtain(handler, iCode));
    }

    public void RefreshLayout() {
        handler.sendMessage(Message.obtain(handler, 5));
    }

    /**
     * 控制ProgressBar
     */
    public void showProgressBar(boolean bShow) {
        // m_bHaveSending changes at once, while the bar itself changes only when message 6 or 7 is
        // handled.
        int iType = 0;
        if (bShow) {
            // 当前报文等待返回
            iType = 6;
        } else {
            iType = 7;
        }
        m_bHaveSending = bShow;
        handler.sendMessage(Message.obtain(handler, iType));
    }

    /**
     * 弹出错误对话框属性
     *
     * @param nType       类型
     * @param sErrorTitle
     * @param sErrorDes
     * @param nBtnInfoNum 按钮类型
     */
    @Override
    public void startDialog(int nType, String sErrorTitle, String sErrorDes, int nBtnInfoNum) {
        // Type 922 may have empty text. Any other type whose text is null, empty or only blanks is
        // dropped here without creating a dialog.
        if (nType != 922) {
            if (Pub.IsStringEmpty(sErrorDes)
                    || Pub.IsStringEmpty(sErrorDes.trim())) {
                return;
            }
        }

        m_pDialog = new MyDialog();
        m_pDialog.m_sErrorType = nType;
        m_pDialog.m_sErrorTitle = sErrorTitle;
        m_pDialog.m_sErrorContent = sErrorDes;
        //设置对话框按钮个数
        m_pDialog.m_nBtnType = nBtnInfoNum;

        // Only positive types post message 8; a zero or negative type leaves the dialog stored but
        // not shown. Example: SetReqErrorMsg's call with type 901 and 3 buttons posts 8 and takes
        // the handler's default branch.
        if (m_pDialog.m_sErrorType > 0) {
            handler.sendMessage(Message.obtain(handler,
                    8));
        }
    }

    /**
     * 带股票代码的对话框
     */
    public void startDialog(int nType, String sErrorTitle, String sErrorDes, String sErrorSmblName, int nBtnInfoNum) {
        // Delegates to the first overload, then attaches the stock code to the dialog object that
        // message 8 reads for types 919, 927, 928 and 929.
        this.startDialog(nType, sErrorTitle, sErrorDes, nBtnInfoNum);
        MyDialog pDialog = m_pDialog;
        if (pDialog != null) {
            pDialog.m_sErrorStockCode = sErrorSmblName;
        }
    }

    public void resetDialog() {
        m_pDialog = null;
    }

    /**
     * The View calls this while drawing. While the Scroller is still running, it calls the
     * resetTableData hook, moves with super.scrollTo (bypassing the adjustments in this class's
     * scrollTo), and repaints to get the next frame. Once the animation has ended it does nothing.
     */
    @Override
    public void computeScroll() {
        //调用startScroll的时候scroller.computeScrollOffset()返回true，
        if (m_pScroller.computeScrollOffset()) {
            resetTableData();
            super.scrollTo(m_pScroller.getCurrX(), m_pScroller.getCurrY());
            //刷新坐标系
            repaint();
        }
    }

    /**
     * 获取当前滚动容器的滚动偏移
     */
    public int goScrollViewDeltaY() {
        // Only a MyScrollView callback has an offset. Its float delta is truncated toward zero,
        // and any other callback gives 0.
        if (m_pCallBack instanceof MyScrollView) {
            return (int) ((MyScrollView) m_pCallBack).m_fDeltaY;
        }
        return 0;
    }

    /**
     * Uses the stored touch delta and press time to end a drag. When the content is out of range
     * it snaps back; otherwise it starts a 200 ms fling whose distance grows with drag speed. At
     * the vertical edges it also sends onKeyUp(1100) at the top and onKeyUp(1101) at the bottom.
     * It always repaints and returns 0.
     */
    public synchronized int goToScroll() {
        if (m_nScrollType != 1 && m_nScrollType != 2) {
            return 0;
        }

        // Without both rectangles there is no range to clamp against, so nothing happens.
        if (m_pHoleScrollRect == null || m_pCanScrollRect == null) return 0;

        // 按下超过200ms不做惯性滚动
        boolean bSlowPress = (System.currentTimeMillis() - m_lPressDownTime) >= 200 ? true : false;
        if (m_nScrollType == 1)    //typeY
        {
            int nScrollY = getScrollY();
            // Largest valid scroll offset: how far the full content extends below the visible
            // window.
            int nHoleCanDelta = m_pHoleScrollRect.bottom - m_pCanScrollRect.bottom;

            // Already at an edge and dragged further past it: only the edge key is sent, and no
            // scroll starts.
            if (nScrollY == 0) {
                if (m_nTouchDeltaY < 0) {
                    onKeyUp(1100);
                    return 0;
                }
            } else if (nScrollY == nHoleCanDelta) {
                if (m_nTouchDeltaY > 0) {
                    onKeyUp(1101);
                    return 0;
                }
            }
            // Out of range after the drag: the view animates back to the nearest edge over 1 ms,
            // which is in effect a jump.
            if (nScrollY <= 0) {
                if (m_nTouchDeltaY < 0) {
                    onKeyUp(1100);
                }
                ScrollerStartScroll(m_pScroller.getCurrX(), 0, 0, -nScrollY, 1);
            } else if (nScrollY >= nHoleCanDelta) {
                if (m_nTouchDeltaY > 0) {
                    onKeyUp(1101);
                }
                ScrollerStartScroll(m_pScroller.getCurrX(), 0, 0, nHoleCanDelta, 1);
            } else {
                float fScrollToY;
                if (bSlowPress) {
                    fScrollToY = 0;
                } else {
                    // Speed-based distance: delta divided by elapsed time divided by 0.2, then its
                    // absolute value times the delta. Example: a 100 px upward drag released after
                    // 100 ms gives 100 / 100 / 0.2 = 5, and 5 * 100 = 500 px. Released after 400
                    // ms, bSlowPress is true and the distance is 0.
                    fScrollToY = (float) m_nTouchDeltaY / (System.currentTimeMillis() - m_lPressDownTime) / 0.2f;
                    fScrollToY = Math.abs(fScrollToY) * m_nTouchDeltaY;
                }
                int nScrollStartX = m_pScroller.getCurrX();
                int nScrollStartY = m_pScroller.getCurrY() + m_nTouchDeltaY;
                if (nScrollStartY < 0) {
                    nScrollStartY = 0;
                }
                // Clamps the fling so it stops at the edge it would otherwise pass, and reports
                // that edge through onKeyUp.
                if (m_nTouchDeltaY < 0) {
                    if (nScrollY + fScrollToY <= 0) {
                        onKeyUp(1100);
                        fScrollToY = -nScrollY;
                    }
                } else if (m_nTouchDeltaY > 0) {
                    if (nScrollY > (nHoleCanDelta - fScrollToY)) {
                        onKeyUp(1101);
                        fScrollToY = nHoleCanDelta - nScrollStartY;
                    }
                }
                TztLog.e("goToScroll", "nScrollStartY=" + nScrollStartY + ";getScrollY=" + nScrollY + ";nHoleCanDelta=" + nHoleCanDelta + ";nScrollToY=" + fScrollToY);
                if (m_nTouchDeltaY != 0) //这个条件防止滑动手指即抬起的现象
                {
                    ScrollerStartScroll(nScrollStartX, nScrollStartY, 0, (int) fScrollToY, 200);
                }
            }
        } else if (m_nScrollType == 2) //typeX
        {
            int nScrollX = getScrollX();
            // Horizontal range. Unlike the vertical branch, reaching an edge here sends no
            // onKeyUp.
            int nHoleCanDelta = m_pHoleScrollRect.Width() - m_pCanScrollRect.Width();

            if (nScrollX <= 0) {
                ScrollerStartScroll(0, m_pScroller.getCurrY(), -nScrollX, 0, 1);
            } else if (nScrollX >= nHoleCanDelta) {
                ScrollerStartScroll(0, m_pScroller.getCurrY(), nHoleCanDelta, 0, 1);
            } else {
                float fScrollToX;
                if (bSlowPress) {
                    fScrollToX = 0;
                } else {
                    fScrollToX = (float) m_nTouchDeltaX / (System.currentTimeMillis() - m_lPressDownTime) / 0.2f;
                    fScrollToX = Math.abs(fScrollToX) * m_nTouchDeltaX;
                }
                int nScrollToX = m_pScroller.getCurrY();
                int nScrollStartX = m_pScroller.getCurrX() + m_nTouchDeltaX;
                // A negative start is replaced by the visible window's left coordinate rather than
                // by 0.
                if (nScrollStartX < 0) {
                    nScrollStartX = m_pCanScrollRect.left;
                }
                if (m_nTouchDeltaX < 0) {
                    if (nScrollX <= 0) {
                        fScrollToX = -nScrollStartX;
                    } else if (nScrollX + fScrollToX <= m_pHoleScrollRect.left) {
                        fScrollToX = -(nScrollX);
                    }
                } else if (m_nTouchDeltaX >= 0) {
                    if (nScrollX >= nHoleCanDelta || nScrollX > (nHoleCanDelta - fScrollToX)) {
                        fScrollToX = nHoleCanDelta - nScrollStartX;
                    }
                }

                if (m_nTouchDeltaX != 0) //这个条件防止滑动手指即抬起的现象
                {
                    ScrollerStartScroll(nScrollStartX, nScrollToX, (int) fScrollToX, 0, 200);
                }
            }
        }

        repaint();
        return 0;
    }

    /**
     * 重载父类方法，在自定义滑块中使用
     */
    @Override
    public void scrollTo(int nScrollX, int nScrollY) {
        // Adjusts scroll requests along the active axis and locks the other axis to the Scroller's
        // current value. A negative target is replaced by delta plus the Scroller position,
        // floored at 0. When the view is already at an edge and the drag points further out, the
        // request is dropped. With m_nScrollType 0 the position passes through unchanged; types 1
        // and 2 need both scroll rectangles set.
        int x = nScrollX;
        int y = nScrollY;
        if (m_nScrollType == 1) {
            if (y < 0) {
                y = m_nTouchDeltaY + m_pScroller.getCurrY();
                if (y < 0) {
                    y = 0;
                }
            }
            x = m_pScroller.getCurrX();
            int nScrollY1 = getScrollY();
            int nHoleCanDelta = m_pHoleScrollRect.bottom - m_pCanScrollRect.bottom;
            // These checks use the view's current offset, not the requested one. If the view is
            // already outside the range, the target is forced to the nearer edge.
            if (nScrollY1 < 0) {
                y = 0;
            } else if (nScrollY1 > nHoleCanDelta) {
                y = nHoleCanDelta;
            }
            // At the top, a target past the range is capped at the bottom edge. At either edge, a
            // drag pointing outward is ignored.
            if (nScrollY1 == 0) {
                if (m_nTouchDeltaY < 0) {
                    return;
                } else {
                    if (y > nHoleCanDelta) {
                        y = nHoleCanDelta;
                    }
                }
            } else if (nScrollY1 == nHoleCanDelta) {
                if (m_nTouchDeltaY > 0) {
                    return;
                }
            }
        } else if (m_nScrollType == 2) {
            if (x < 0) {
                x = m_nTouchDeltaX + m_pScroller.getCurrX();
                if (x < 0) {
                    x = 0;
                }
            }
            y = m_pScroller.getCurrY();
            int nScrollX1 = getScrollX();
            int nHoleCanDelta = m_pHoleScrollRect.Width() - m_pCanScrollRect.Width();
            if (nScrollX1 < 0) {
                x = 0;
            } else if (nScrollX1 > nHoleCanDelta) {
                x = nHoleCanDelta;
            }
            if (nScrollX1 == 0) {
                if (m_nTouchDeltaX < 0) {
                    return;
                }
            } else if (nScrollX1 == nHoleCanDelta) {
                if (m_nTouchDeltaX > 0) {
                    return;
                }
            }
        }

        super.scrollTo(x, y);
    }

    /**
     * Every animation in this class starts here. computeScroll then applies the Scroller's
     * positions frame by frame.
     */
    public void ScrollerStartScroll(int nStartX, int nStartY, int nDeltaX, int nDeltaY, int nDurMillis) {
        m_pScroller.startScroll(nStartX, nStartY, nDeltaX, nDeltaY, nDurMillis);
    }

    // 初始化字体及行高、行数
    public final void InitFont() {
        // Defaults are applied before the height is read. Without a callback the method stops
        // after the font height, leaving line height and line count at 0.
        setGraphicsDefault();

        m_nFontHeight = getFontHeight();

        if (m_pCallBack == null) {
            return;
        }

        m_nALineHeight = record.getLineHeight();
        // Body rows are the space below the table title divided by the line height, plus one.
        // Example: body height 800, title 40 and line height 40 give 760 / 40 + 1 = 20. A line
        // height of 0 would throw ArithmeticException, so getLineHeight must return a positive
        // value.
        m_nBodyLineCount = (m_pBodyRect.Height() - record.getTableTitleHeight()) / m_nALineHeight + 1;

        // The count reaches 0 only when the title is taller than the body by at least one line.
        // For example, height 40, title 90 and line height 40 give -50 / 40 = -1, plus one is 0,
        // which is then raised to 1.
        if (m_nBodyLineCount == 0) {
            m_nBodyLineCount = 1;
        }

        if (pageData.m_nPageType == 1505 && m_nBodyLineCount == 5) {
        }
    }

    /**
     * canvas设置相关
     * 每次绘制的时候需要重新设置的画笔的全局变量
     */
    public void setGraphicsDefault() {
        // DrawSelItem, DrawItem and drawLineBase switch styles and then call this, so the next
        // draw starts from the main font, the default line width and anti-aliasing.
        m_pGraphics.SetTextSize(record.getMainFont());
        m_pGraphics.SetLineWidth(Graphics.nDefaultLineWidth);
        m_pGraphics.setAntiAlias(true);
    }

    // 设置绘制图片的参数
    public void setTrendImageStyle() {
        // 不需要抗锯齿
        m_pGraphics.SetLineWidth(Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.getTrendBoderLineWidth());
        m_pGraphics.setAntiAlias(false);
    }

    // 设置绘制文字的参数
    public void setTrendStringStyle() {
        m_pGraphics.SetTextSize(record.getHqFont());
        m_pGraphics.SetLineWidth(1);
        m_pGraphics.setAntiAlias(true);
    }

    // 返回绘制文字时每行的间距
    public int getTrendStringLineHeight() {
        // Side effect: leaves m_pGraphics in the trend text style. The result adds 3 px of spacing
        // to the font height.
        setTrendStringStyle();
        return getFontHeight() + 3;
    }

    /**
     * Measures with the quote font size, not with whatever size m_pGraphics currently has. A null
     * string has width 0.
     */
    public float getStringWidth(String str) {
        if (str == null) {
            return 0;
        }
        return m_pGraphics.stringWidth_pjl(str, record.getHqFont());
    }

    /**
     * 获取字符串的宽度
     *
     * @param sInfo
     * @param mTextSize
     * @return
     */
    public float getStringWidth(String sInfo, int mTextSize) {
        float sWidth = 0.0f;
        if (sInfo == null) {
            return sWidth;
        }
        return m_pGraphics.stringWidth_pjl(sInfo, mTextSize);
    }

    public int getRGBColor(int R, int G, int B) {
        return Color.rgb(R, G, B);
    }

    /* 按宽度和换行符拆分长字符串 */
    public final Vector<String> StringToVector(String sInfo, int nWidth) {
        // Breaks text into lines at each '\n' and wherever the next character would push the
        // measured width past nWidth. nKeyCount is the start of the current line and nZeroPos its
        // length in characters. Example with every character 10 px wide and nWidth 25: "abcde"
        // gives "ab", "cd", "e", and "ab\n\ncd" gives "ab", "", "cd". Null gives an empty vector,
        // and a trailing '\n' adds no empty line.
        int nKeyCount = 0;
        float fCurLen = 0.0f;
        Vector<String> nArrayInfo = new Vector<String>();
        if (sInfo == null) {
            return nArrayInfo;
        }
        int i;
        char[] chChar = new char[1];
        int nLen = sInfo.length();
        int nZeroPos = 0;
        for (i = 0; i < nLen; i++) {
            /* 获得当前字符 */
            chChar[0] = sInfo.charAt(i);

            if (chChar[0] == '\r') {
                continue;
            } else if (chChar[0] == '\n') {
                nArrayInfo.addElement(sInfo.substring(nKeyCount, nZeroPos + nKeyCount));
                nKeyCount = i + 1;
                nZeroPos = 0;
                fCurLen = 0.0f;
            } else {
                // Each character is measured alone with the quote font, so widths are summed per
                // character rather than measured for the whole run.
                float curlen = getStringWidth("" + chChar[0]);
                fCurLen += curlen;
                // A character that is wider than nWidth on its own, at the start of a line, first
                // emits an empty line and then starts the next line with itself.
                if (fCurLen > nWidth) {
                    nArrayInfo.addElement(sInfo.substring(nKeyCount, nZeroPos + nKeyCount));
                    nKeyCount = i;
                    fCurLen = curlen;
                    nZeroPos = 0;
                }
                nZeroPos++;
            }
        }
        if (nZeroPos > 0) {
            nArrayInfo.addElement(sInfo.substring(nKeyCount, nZeroPos + nKeyCount));
        }
        return nArrayInfo;
    }

    /* 设置选中行底色 */
    public void DrawSelItem(Graphics g, int x, int y, int width, int height, int selcolor) {
        // Draws only when the table is set to show different backgrounds. The fill starts one
        // pixel above y, and the default style is restored afterwards.
        if (Rc.cfg.pHqAttrSet.pTztHqAttrSetHqTable.IsShowDifferentBg()) {
            setTrendImageStyle();
            g.setColor(selcolor);
            g.fillRect(x, y - 1, width, height);
            setGraphicsDefault();
        }
    }

    /* 设置底色隔色 */
    public void DrawItem(Graphics g, int x, int y, int width, int height, int nColor) {
        // Same steps as DrawSelItem; the two differ only in the color the caller passes.
        if (Rc.cfg.pHqAttrSet.pTztHqAttrSetHqTable.IsShowDifferentBg()) {
            setTrendImageStyle();
            g.setColor(nColor);
            g.fillRect(x, y - 1, width, height);
            setGraphicsDefault();
        }
    }

    /* 绘制水平基线 */
    public void drawLineBase(Graphics g, int y, int x, int x1) {
        // The color is set before setTrendImageStyle because that call changes only width and
        // anti-aliasing. The width is then raised to 2 for this line, and defaults are restored
        // after drawing.
        g.setColor(Pub.GridBaseLineColor);
        setTrendImageStyle();
        g.SetLineWidth(2.0f);
        g.drawLine(x, y, x1, y);
        setGraphicsDefault();
    }

    /* 长条边框绘制 */
    public void drawPadQuotePriceBoder(Graphics g, int x1, int y1) {
        // Phone builds use a fixed dark gray border; other builds reuse the grid base line color.
        final int padBoderColor = Rc.cfg.IsPhone ? 0xff2b2b2b : Pub.GridBaseLineColor;
        g.setColor(padBoderColor);
        g.drawRect(x1, y1 + 1, m_pBodyRect.Width() - x1, m_pHoleScrollRect.bottom - 1 - y1);
    }

    /**
     * 生成OptionsMenu菜单，前后台页面都可以用
     *
     * @param menu
     * @return
     */
    public boolean onTztCreateOptionsMenu(Menu menu) {
        // Clearing first keeps repeated calls from stacking duplicate items. The ids added here
        // are among the ids onTztOptionsItemSelected switches on.
        menu.clear();
        addMenuItem(menu, 1, 1516);// 自选股票
        addMenuItem(menu, 2, 1027);// 添加自选
        addMenuItem(menu, 3, 1009);// 最近浏览
        addMenuItem(menu, 4, 1000);// 返回首页
        return true;
    }

    public boolean onTztPrepareOptionsMenu(Menu menu) {
        return false;
    }

    /**
     * 处理OptionsMenu item被点击时的消息
     * 前后台页面都可以用
     * @param item
     * @return
     */
    public boolean onTztOptionsItemSelected(MenuItem item) {
        // The item id is a page or action code. 1600 opens the trend page with the current stock,
        // 1027 and 1028 go to addSelfStock, and 1517 is consumed with no action. Unknown ids
        // return false, so other handlers may take them.
        final int id = item.getItemId();
        switch (id) {
            case 1600:
                ChangeToTrendPage();
                return true;
            case 1027:// 添加自选
                addSelfStock(true);
                return true;
            case 1028:// 删除自选
                addSelfStock(false);
                return true;
            case 1517:
                return true;
            case 2103:
            case 2151:// 快速下单
                Rc.SetTradeStock(m_StockCode);//记住要买或卖的股票
                ChangePage(id, true);
                return true;
            case 1000:
            case 1001:
            case 1002:
            case 1004:
            case 1008:
            case 1009:
            case 1012:
            case 1020:
            case 1021:
            case 1024:
            case 1025:
            case 1029:// 清空近览
            case 1246:
            case 1247:
            case 1249:
            case 1250:
            case 1251:
            case 1252:
            case 1253:
            case 1254:
            case 1255:
            case 1256:
            case 1516:
            case 1604:
            case 1606:
            case 1607:
            case 2101:
            case 3011:
                ChangePage(id, true);
                return true;
            default:
                return false;
        }
    }

    /**
     * @param menu
     * @param order
     * @param id
     * @return
     */
    public MenuItem addMenuItem(Menu menu, int order, int id) {
        // Only the listed ids get an item. Any other id adds nothing and returns null, so callers
        // that use the result must check for null.
        MenuItem mi = null;
        switch (id) {
            case 1027:
                mi = menu.add(Menu.NONE, id, order, "加入自选");
                break;
            case 1028:
                mi = menu.add(Menu.NONE, id, order, "删除自选");
                break;
            case 1012:
                mi = menu.add(Menu.NONE, id, order, "资讯平台");
                break;
            case 1000:
                mi = menu.add(Menu.NONE, id, order, "返回首页");
                break;
            case 1118: // 排名选项
                mi = menu.add(Menu.NONE, id, order, "排名选项");
                break;
            case 1029: //清空最近浏览
                mi = menu.add(Menu.NONE, id, order, "清空近览");
                break;
            case 1001:
            case 1516:
                mi = menu.add(Menu.NONE, id, order, "自选股票");
                break;
            case 1517:
                mi = menu.add(Menu.NONE, id, order, "清空自选");
                break;
            case 1008: //大盘指数
                mi = menu.add(Menu.NONE, id, order, "大盘指数");
                break;
            case 2101: // 委托交易
                mi = menu.add(Menu.NONE, id, order, "委托交易");
                break;
            case 2103: //快速下单
            case 2151:
                mi = menu.add(Menu.NONE, id, order, "快速下单");
                break;
            case 3011: //三板交易
                mi = menu.add(Menu.NONE, id, order, "三板交易");
                break;
            case 1009://最近浏览
                mi = menu.add(Menu.NONE, id, order, "最近浏览");
                break;
            default:
                break;
        }

        String iconFile = null;
        if (mi != null && !Pub.IsStringEmpty(iconFile)) {
            int iconid = getResources().getIdentifier(iconFile, "drawable", Pub.getApplication().getPackageName());
            mi.setIcon(iconid);
        }

        return mi;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The menu key is consumed without reaching the hook; every other key goes to
        // onKeyDown(int). Returning true in every case marks every key as handled.
        if (keyCode != KeyEvent.KEYCODE_MENU) {
            onKeyDown(keyCode);
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode) {
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // An open popup takes the first key-up, and nothing else runs. Otherwise any pending
        // request's progress bar is stopped before the key reaches the onKeyUp(int) hook.
        if (keyCode != KeyEvent.KEYCODE_MENU) {
            if (record.isPopWndShow()) {
                record.ClosePopupWindow();
                return true;
            }
            if (m_bHaveSending) {
                showProgressBar(false);
            }

            onKeyUp(keyCode);
        }
        return true;
    }

    /**
     * Hook for subclasses. goToScroll and dealTouchMotion call it with 1100 and 1101 for the
     * edges, and onbtnClicked forwards codes to it directly.
     */
    @Override
    public boolean onKeyUp(int keyCode) {
        return true;
    }

    /**
     * 记录按下位置和滑动偏移
     *
     * @param event
     * @return
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only records positions; scrolling is decided later from these fields. Returning true for
        // every action, including ACTION_DOWN, keeps the later move and up events coming to this
        // view.
        int e_nAction = event.getAction();

        switch (e_nAction) {
            case MotionEvent.ACTION_DOWN:
                m_nPressDownX = (int) event.getX();
                m_nPressDownY = (int) event.getY();

                m_lPressDownTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_MOVE:
                boolean bCurDownActionStart = false;
                // Both coordinates at 0, as before any down has arrived, means this move starts
                // the gesture: it only records the position and computes no delta. A real press
                // exactly at 0,0 is treated the same way.
                if (m_nPressDownX == 0 && m_nPressDownY == 0) {
                    bCurDownActionStart = true;
                }
                if (m_nPressDownX == 0) {
                    m_nPressDownX = (int) event.getX();
                }
                if (m_nPressDownY == 0) {
                    m_nPressDownY = (int) event.getY();
                }

                if (bCurDownActionStart) {
                    return true;
                }

                m_nTouchDeltaX = m_nPressDownX - (int) event.getX();
                m_nTouchDeltaY = m_nPressDownY - (int) event.getY();

                break;
            case MotionEvent.ACTION_UP:
                m_nTouchDeltaX = m_nPressDownX - (int) event.getX();
                m_nTouchDeltaY = m_nPressDownY - (int) event.getY();

                break;
        }

        return true;
    }

    @Override
    public void onDraw(Canvas m_Canvas) {
        // Only binds the canvas. Subclasses that draw through m_pGraphics need this to run first
        // in their onDraw.
        m_pGraphics.SetCanvas(m_Canvas);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onInit() {
    }

    /**
     * 设置标题栏
     */
    public void setTitle(String strTitle, String strSubTitle, String strShowTime) {
        // Skipped when there is no callback or when the page is not allowed to set its title. For
        // QuanShangID 2800, page types from 2101 up, except 4020, get the logged-in account added
        // when one is set.
        if (m_pCallBack == null) {
            return;
        }

        // 当无权限控制时，直接返回
        if (!record.IsCanSetTitle(pageData.m_nPageType, null)) {
            return;
        }

        // 交易页面标题栏显示当前登陆账号
        if (Rc.cfg.QuanShangID == 2800 && pageData.m_nPageType >= 2101
                && pageData.m_nPageType != 4020) {
            if (Rc.curAccount != null)
                strTitle = record.getGtjaTitleWithAccount(strTitle);
        }

        record.setTitle(m_pCallBack, strTitle, strSubTitle, strShowTime, FormBase.this);
    }

    /**
     * 从配置中读取页面标题
     */
    public void setIniTitle() {
        TztDealPassParam.GetParam("PARAM_TITLE", true);
        // The default is empty, so when no configured title exists the current pageData.m_sTitle
        // is kept.
        String title = getIniTitle(pageData.m_nPageType, "");

        if (!Pub.IsStringEmpty(title)) {
            pageData.m_sTitle = title;
        }
    }

    /**
     * Only phones read the configuration; other builds get defVal. The stored value loses its
     * first four characters and is split into rows, and the first row whose second column equals
     * the type supplies its first column. Example: rows {"Quotes","1600"} and {"News","1012"} with
     * type 1012 return "News", and no match returns defVal. Each row needs at least two columns.
     */
    public String getIniTitle(int type, String defVal) {
        String value;
        if (Rc.cfg.IsPhone) {
            value = Rc.getMapValue().get(Rc.getMapValue().getSysGridKeyName(type), 2);
            if (!Pub.IsStringEmpty(value)) {
                String sToTranStr = value.substring(4);
                String[][] titleArray = Pub.SplitStr2Array(sToTranStr);
                int nLen = titleArray.length;
                if (nLen <= 0) {//未取到
                    return defVal;
                }
                for (int i = 0; i < nLen; i++) {
                    if (titleArray[i][1].equals("" + type))    //找到
                    {
                        return titleArray[i][0];
                    }
                }
            }
        }
        return defVal;
    }

    @Override
    public void setTitle() {
    }

    @Override
    public void setToolBar() {
    }

    @Override
    public void setToolBar(LinearLayout mainLayout, String[][] arrgrid) {
    }

    /**
     * Rebuilds the title and toolbar through the two no-argument hooks, which are empty in this
     * class.
     */
    @Override
    public void createBackReq(boolean isBack) {
        setTitle();        //建立菜单栏
        setToolBar();    //建立屏幕上最下面的工具栏
    }

    @Override
    public void createReq(boolean isBack) {
    }

    /**
     * FormNumber 0 starts the progress bar, and 100 clears m_bHaveSending at once and stops it.
     * Any other value does nothing.
     */
    @Override
    public void sendData(boolean ToastBlock, boolean Progress, int FormNumber) {
        if (FormNumber == 0) {
            showProgressBar(true);
        } else if (FormNumber == 100) {
            m_bHaveSending = false;
            showProgressBar(false);
        }
    }

    @Override
    public void setScrollRect() {
        // Default with no scrolling: visible, full and body rectangles are one object, so both
        // scroll ranges are 0. Subclasses with scrollable content replace this, and the
        // RefreshLayout post lets a MyScrollView pick up the new bounds.
        m_pCanScrollRect = m_pHoleScrollRect = m_pBodyRect;
        RefreshLayout();
    }

    @Override
    public synchronized void getData(Req pReq) throws Exception {

    }

    @Override
    public void setTechType(int iTechType) {

    }

    public void setStrReq(String strReq) {

    }

    // ---------------------页面之间变换 start ---------------------------

    @Override
    public void SetReqErrorMsg(String sErrMsg, int iCurGetServerMode, Req pReq) {
        // A pending progress bar is stopped first, even for mode -1, which then ends the call.
        // Otherwise, a non-empty message for a foreground request shows a 901 dialog with 3
        // buttons when errorNo is negative, or is posted as a toast under the mode code.
        // Background requests and a null request show nothing.
        if (m_bHaveSending) {
            sendData(false, true, 100);
        }
        if (iCurGetServerMode == -1) {
            return;
        }

        if (!Pub.IsStringEmpty(sErrMsg)) {
            if (pReq != null && !pReq.IsBg) {
                if (pReq.errorNo < 0) {
                    startDialog(901, "", sErrMsg, 3);
                } else {
                    showErrorMessage(sErrMsg, iCurGetServerMode);
                }
            }
        }
    }

    public void dealAfterGetData(Req mMyRequestData) throws Exception {
        m_pReq = mMyRequestData;
        handler.sendMessage(Message.obtain(handler, 10));
    }

    /**
     * Runs on the handler thread through message 10. An exception from initData is logged, and the
     * redraw still happens.
     */
    public void doDealAfterGetData(Req mMyRequestData) {
        try {
            initData();
        } catch (Exception e) {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }

        repaint();
    }

    @Override
    public void initData() {
    }

    @Override
    public byte[] setData(Req ptztReq) throws Exception {
        return null;
    }

    /**
     * 不发送请求，直接初始化数据并刷新
     */
    public void createReqWithoutLink() {
        // Same steps as doDealAfterGetData, but it runs on the calling thread without a handler
        // message and also clears m_bHaveSending.
        try {
            initData();
        } catch (Exception e) {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }

        m_bHaveSending = false;
        repaint();
    }

    /**
     * 处理按钮点击事件
     */
    @Override
    public void onbtnClicked(tztButtonClickStruct mMyCurButton) {
        // Action codes: 1108 rebuilds the request, and 1012 clears PARAM_TITLE before switching.
        // 1105 and 1104 pass the back and center key codes straight to the onKeyUp(int) hook,
        // skipping the popup and progress checks. 1100 and 1101 pass through, 1106 and 1514 do
        // nothing, and every other code is treated as a page type for ChangePage.
        final int nAction = mMyCurButton.m_nAcrion;

        switch (nAction) {
            case 1108:
                createReq(false);
                break;
            case 1012:
                TztDealPassParam.SetParam("PARAM_TITLE", "");
                ChangePage(nAction, true);
                break;
            case 1105:
                onKeyUp(KeyEvent.KEYCODE_BACK);
                break;
            case 1104:
                onKeyUp(KeyEvent.KEYCODE_DPAD_CENTER);
                break;
            case 1101:
                onKeyUp(1101);
                break;
            case 1100:
                onKeyUp(1100);
                break;
            case 1106:
            case 1514:
                break;
            case 2103:
            case 2151:
                // 记住要买或卖的股票
                Rc.SetTradeStock(m_StockCode);
                ChangePage(nAction, true);
                break;
            default:
                ChangePage(mMyCurButton.m_nAcrion, true);
        }
    }

    // ---------------------button的点击触发 end ---------------------
    // ----------------------页面属性 start----------------------
    public static int getFontHeight() {
        // Asks Graphics each time, while GetFontHeight returns the value cached by InitFont.
        return Graphics.GetHeight();
    }

    public static int GetFontHeight() {
        return m_nFontHeight;                //当前字符串的高度
    }

    public int GetDrawFontY() //获得显示字体的Y坐标
    {
        return (GetALineHeight() + GetFontHeight()) / 2 - m_nFontHeightPaddY;
    }

    public int GetTitleDrawFontY() //获得显示标题默认字体的Y坐标
    {
        // Same formula, with the table title height in place of the row height.
        return (record.getTableTitleHeight() + GetFontHeight()) / 2 - m_nFontHeightPaddY;
    }

    public int GetBodyHeight() {
        return m_pBodyRect.Height();//返回显示的高度
    }

    public int GetBodyLineCount() {
        return m_nBodyLineCount;//获得m_nBodyLineCount
    }

    public int GetALineHeight() {
        return m_nALineHeight;//获得row的height
    }

    public int GetBodyWidth() {
        return m_pBodyRect.Width() - m_nScrollWidth;                //返回显示的宽度
    }

    public int GetBodyTop() {
        return m_pBodyRect.top;
    }

    public int GetToolBarTop() {
        return m_pBodyRect.top + m_pBodyRect.Height();
    }

    // ----------------------页面属性 end----------------------

    // ----------------------------基本的成员函数 start----------------------------
    public void dealTouchMotion() {    //滑动模式下通用事件
        // Turns the last drag into a key. Vertical drags with a negative delta send 1100 and all
        // others 1101; horizontal drags send DPAD_LEFT or DPAD_RIGHT. A delta of exactly 0 counts
        // as 1101 or right, and type 0 sends nothing.
        if (m_nScrollType == 1) {
            onKeyUp((m_nTouchDeltaY < 0) ? 1100 : 1101);
        } else if (m_nScrollType == 2) {
            onKeyUp((m_nTouchDeltaX < 0) ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT);
        }
    }

    public boolean isVerticalMotion() {
        return Math.abs(m_nTouchDeltaY) > MOTIONLEN ? true : false;
    }

    public boolean isHorizeMotion() {
        return Math.abs(m_nTouchDeltaX) > MOTIONLEN ? true : false;
    }

    // ----------------------------基本的成员函数 end----------------------------
    public void clearBody(boolean bBottom) //用背景色清空显示区域
    {
        // Fills far beyond the body: it starts one body width to the left at the MyScrollView
        // offset and reaches five body heights down from it.
        final int nSroll = (m_pCallBack instanceof MyScrollView) ? ((MyScrollView) m_pCallBack).getScrollY() : 0;

        m_pGraphics.setColor(Pub.BgColor);
        m_pGraphics.fillRect(m_pBodyRect.left - m_pBodyRect.Width(), nSroll, m_pHoleScrollRect.right + m_pBodyRect.Width() * 5, m_pBodyRect.Height() * 5 + nSroll);
    }

    @Override
    public void createHqAutoPushReq(boolean createBack, String stockInfo) {
        // Both re-subscription callbacks just rebuild the request through createReq.
        createReq(createBack);
    }

    @Override
    public void resetRegisterStockWhenOnConnected(boolean createBack) {
        createReq(createBack);
    }

    // 跳转页面
    @Override
    public void ChangePage(int nPageType, boolean savePage) {
        // Only for QuanShangID 1602 is the timer cancelled here; for others, ChangeInfoPage
        // cancels it when message 9 is handled. The target and save flag go into fields first
        // because the handler reads them from there.
        if (Rc.cfg.QuanShangID == 1602) {
            CancelRefreshTimer();
        }

        m_nHandlerPageType = nPageType;
        m_bHandlerSavePage = savePage;
        handler.sendMessage(Message.obtain(handler, 9));
    }

    public void AutoLogin() {
        handler.sendMessage(Message.obtain(handler, 15));
    }

    public void doSaveReqToDB(Req pReq) {
    }

    public void setSaveReqToDB(Req pReq) {
        m_pReq = pReq;
        handler.sendMessage(Message.obtain(handler, 16));
    }

    public void ChangeInfoPage(int nPageType, String sInfoString, boolean savePage) {
        // Marks a request as pending, stops the refresh timer and lets removeData drop page data
        // before the switch. The push list is cleared after the switch call returns.
        m_bHaveSending = true;
        CancelRefreshTimer();
        removeData();

        record.ChangeInfoPage(this, m_pCallBack, m_pBodyRect, nPageType, sInfoString, savePage);
        //切换页面的时候清空注册的股票代码
        record.m_pTztLinkEventsBase.getTztHqAutoPush().clearPushStockList();
    }

    public void resetTableData() {

    }

    public void removeData() {
    }

    /**
     * Updates the shared static stock. A blank code keeps the old code. A non-blank code replaces
     * it and clears the name when Pub.IsStringEmpty(stockName) holds. A non-empty name is stored
     * trimmed, and the type is always replaced. stock must not be null, since it is trimmed first.
     * Example: (" X1 ", " Alpha ", 2) gives code "X1", name "Alpha" and type 2.
     */
    public static void ResetStock(String stock, String stockName, int stockType) {
        if (!Pub.IsStringEmpty(stock.trim())) {
            m_StockCode = stock.trim();
            if (Pub.IsStringEmpty(stockName))
            {
                m_StockName = "";
            }
        }

        if (!Pub.IsStringEmpty(stockName)) {
            m_StockName = stockName.trim();
        }
        m_byteStockType = stockType;
    }

    /**
     * 传递当前股票信息并切换到走势页面
     */
    public void ChangeToTrendPage() {
        // Phone only. The stock is passed through TztDealPassParam; then page 1182 goes to 1598,
        // outside-fund stock types go to 1601, and everything else goes to 1600.
        if (Rc.cfg.IsPhone) {
            TztDealPassParam.SetParam("PARAM_STOCKCODE", m_StockCode);
            TztDealPassParam.SetParam("PARAM_STOCKTYPE", "" + m_byteStockType);
            TztDealPassParam.SetParam("PARAM_STOCKNAME", m_StockName);

            TztDealPassParam.SetParam("PARAM_STOCKCOMMMODE", m_byteStockCommMode + "");
            if (pageData.m_nPageType == 1182) {
                ChangePage(1598, true);
            } else if (TztStockType.IsOutFundStockType(m_byteStockType)) {
                ChangePage(1601, true);
            } else {
                ChangePage(1600, true);
            }
        }
    }

    public byte[] setHelp(Req tztReq, String code) throws Exception {
        tztReq.addFunction();
        tztReq.SetString("ContactID", code);
        return null;
    }

    /**
     * The Grid answer is split on '|': the part before the first bar is skipped, the next field is
     * the title and the one after it is the content. Example: "x|Help|Text|" shows a dialog titled
     * Help with Text and 3 buttons. An empty or missing Grid returns false, and the answer needs
     * at least three bars or substring throws.
     */
    public boolean getHelp(Req tztReq) throws Exception {
        String result = tztReq.Ans.GetString("Grid");
        if (result == null || result.length() == 0) {
            return false;
        }
        String temp = result.substring(result.indexOf('|') + 1);
        String title = temp.substring(0, temp.indexOf('|'));
        temp = temp.substring(temp.indexOf('|') + 1);
        String content = temp.substring(0, temp.indexOf('|'));
        startDialog(pageData.m_nPageType, title, content, 3);
        return true;
    }

    public void RefreshTradeStockInfo() {
    }

    public void setHotButtonBy1901(int objForm, String sText) {
    }

    @Override
    public void setValueFormDialog(int nType, String sContent, int nBtnType) {
    }

    @Override
    public void ResizePage(CRect rcBodyRect, String sTitle) {


    }

    @Override
    public void ChangeSkinType() {

    }

    public void setHotNotification() {

    }

    @Override
    public void DealDialogAction(int nIndex, int error_id, String sTitle) {

    }

    @Override
    public boolean LoadJsByPushType(int nPushType, int nType, String sAction, String sParam) {
        return false;
    }

    @Override
    public void OpenMarket(int nMarket) {
    }

    @Override
    public View createPage(Activity pActivity, tztRelativeLayout.RootContainerCallBack pCallBack, int nPageType, CRect rcBodyRect) {
        return null;
    }

    /* 添加自选 */
    public void addSelfStock(boolean bAdd) {
        boolean bExits = record.ExistLocalSelfStock();
        record.EditLocalSelfStock(bExits, new StockStruct(m_StockName, m_StockCode, m_byteStockType));
    }

    public void setHaveScollBar() {
    }

    public void TurnPage(boolean bNext) {
    }

    @Override
    public int getPageType() {
        return pageData.m_nPageType;
    }

    public void SetHideViewKeyBoard(View view) {
        // Needs both a context and a view. The keyboard is hidden for the view's window token with
        // flags 0.
        if (getContext() == null) {
            return;
        }

        if (view == null)
            return;

        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0); //强制隐藏键盘
    }

    /**
     * 是否有详情的辅助函数
     *
     * @param nPageType
     * @return
     */
    public boolean IsHasDetail(int nPageType) {
        // Pure membership test on the page type, with no state. Giving another page a detail view
        // means adding its code to this chain.
        return nPageType == 2109 || nPageType == 4354 || nPageType == 4355 || nPageType == 4364
                || nPageType == 4362 || nPageType == 4360 || nPageType == 2121 || nPageType == 2123
                || nPageType == 2124 || nPageType == 2125 || nPageType == 2126 || nPageType == 2106
                || nPageType == 2120 || nPageType == 2132 || nPageType == 2137 || nPageType == 2141
                || nPageType == 2520 || nPageType == 12385 || nPageType == 2521 || nPageType == 4463
                || nPageType == 2525 || nPageType == 2528 || nPageType == 4059 || nPageType == 4012
                || nPageType == 4013 || nPageType == 4014 || nPageType == 4011 || nPageType == 4009
                || nPageType == 4029 || nPageType == 4030 || nPageType == 4031 || nPageType == 4032
                || nPageType == 4034 || nPageType == 4033 || nPageType == 4035 || nPageType == 4037
                || nPageType == 4038 || nPageType == 4039 || nPageType == 4040 || nPageType == 2623
                || nPageType == 2622 || nPageType == 4227 || nPageType == 2626 || nPageType == 2670
                || nPageType == 4061 || nPageType == 4062 || nPageType == 4063 || nPageType == 4451
                || nPageType == 2616 || nPageType == 2617 || nPageType == 3517 || nPageType == 3518
                || nPageType == 3519 || nPageType == 3521 || nPageType == 3522 || nPageType == 3523
                || nPageType == 3524 || nPageType == 2153 || nPageType == 2154 || nPageType == 2155
                || nPageType == 4721 || nPageType == 4720 || nPageType == 4756 || nPageType == 4070
                || nPageType == 4071 || nPageType == 4795 || nPageType == 4796 || nPageType == 4797
                || nPageType == 4798 || nPageType == 4799 || nPageType == 4367 || nPageType == 4368
                || nPageType == 4369 || nPageType == 4081 || nPageType == 3504 || nPageType == 2655
                || nPageType == 4081 || nPageType == 4078 || nPageType == 4079 || nPageType == 4080
                || nPageType == 4093 || nPageType == 12366 || nPageType == 4092 || nPageType == 12384
                || nPageType == 4094 || nPageType == 4096 || nPageType == 12335
                || nPageType == 17650 || nPageType == 17652 || nPageType == 17653 || nPageType == 17654
                || nPageType == 17659 || nPageType == 17620 || nPageType == 17621
                || nPageType == 17622 || nPageType == 17623 || nPageType == 17624 || nPageType == 17625
                || nPageType == 17626 || nPageType == 17627 || nPageType == 17655
                || nPageType == 17660 || nPageType == 17661 || nPageType == 17662 || nPageType == 17663
                || nPageType == 17664 || nPageType == 12850 || nPageType == 12851
                || nPageType == 65534 || nPageType == 65535;
    }

    @Override
    public PageData getPageData() {
        return pageData;
    }

    @Override
    public boolean ActionWithTCAgentPage(int nAction, int nEventType, boolean pageChange) {
        // Forwards to the configuration and always returns false.
        Rc.cfg.ActionWithTCAgentPage(nAction, nEventType, pageChange);
        return false;
    }

    /**
     * 启动定时刷新的函数
     * nXuSec : 刷新时间，单位秒
     */
    @Override
    public void StartRefreshTimer(CanvasInterface pCallBack, int nXuSec) {
        // With auto push on, the configured push interval replaces nXuSec; with it off and
        // m_bHQRefresh false, no timer starts. An existing task is cancelled first, which also
        // clears the push list, and a callback is required.
        if (Rc.cfg.pHqAttrSet.pTztHqAttrSetHqAutoPush.IsHqAutoPush()) {
            nXuSec = Rc.cfg.pHqAttrSet.pTztHqAttrSetHqAutoPush.getHqAutoPushRefreshTimes();
        } else if (!record.m_bHQRefresh) // 自动刷新开关关闭，则不需要自动刷新
        {
            return;
        }

        if (RefreshTimer != null) {
            CancelRefreshTimer();
        }

        if (m_pCallBack == null) {
            return;
        }

        // A missing timer is created, and an existing one is purged of cancelled tasks before
        // reuse.
        if (m_pCallBack.getTimer() == null) {
            m_pCallBack.initTimer();
        } else {
            m_pCallBack.getTimer().purge();
        }

        RefreshTimer = new Refresh(pCallBack, 0, 0);
        // The first run is delayed by the interval plus a random offset of -4000..3999 ms (at
        // least 0); later runs follow the plain interval. Any exception from schedule is only
        // printed, and the task is then not scheduled.
        long lCurrentTime = nXuSec * 1000;
        // 首次刷新时间加入随机偏移
        int nRandom = new Random().nextInt(8000) - 4000;
        // Example: nXuSec 5 gives a 5000 ms period and a first delay between 1000 and 8999 ms.
        // With nXuSec 2 the sum can be negative, and Math.max then lifts it to 0.
        try {
            m_pCallBack.getTimer().schedule(RefreshTimer, Math.max(0, lCurrentTime + nRandom), lCurrentTime);//定时刷新
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消定时的函数
     */
    @Override
    public void CancelRefreshTimer() {
        // The push list is cleared only when a task was scheduled, while the timer is purged
        // whenever it exists. m_pCallBack must be non-null here.
        if (RefreshTimer != null) {
            RefreshTimer.cancel();
            RefreshTimer = null;
            // 清空自动推送的股票列表
            record.m_pTztLinkEventsBase.getTztHqAutoPush().clearPushStockList();
        }
        if (m_pCallBack.getTimer() != null)
            m_pCallBack.getTimer().purge();
    }

    /**
     * Expands packed palette values into colors: bits 5 to 7 give red, bits 2 to 4 green and bits
     * 0 and 1 blue, each scaled up toward 252. Example: 255 gives r = g = 7 and b = 3, so red and
     * green are (56 + 7) * 4 = 252 and blue is (48 + 12 + 3) * 4 = 252. Null leaves the previous
     * table in place.
     */
    public void rgb(int[] values) {
        if (values == null)
            return;

        /* 生成颜色模板 */
        pageData.m_pRGB = new int[values.length];
        for (int n = 0; n < values.length; n++) {
            int r = (values[n] >> 5) % 8;
            int g = (values[n] >> 2) % 8;
            int b = values[n] % 4;

            pageData.m_pRGB[n] = getRGBColor(((r << 3) + r) * 4, // R
                    ((g << 3) + g) * 4, // G
                    ((b << 4) + (b << 2) + b) * 4);
        }
    }

    // 画圆角矩形同时带颜色
    public void fillAlphaRoundRect(Graphics g, CRect rcBound, int nBgColor, int nFontColor) {
        // Fills with alpha 255 in the background color, then outlines in the font color. Unlike
        // DrawItem, it does not call setGraphicsDefault afterwards, so the trend image style stays
        // active.
        setTrendImageStyle();
        g.setColor(nBgColor);
        /* 绘制圆角矩形 */
        g.FillRoundAlphaRect(rcBound, 255);
        /* 绘制边框 */
        g.setColor(nFontColor);
        g.DrawRoundRect(rcBound);
    }

}
