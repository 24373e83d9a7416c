/*
 * Wraps a single page view in a vertical ScrollView and splits each touch gesture between its own
 * scrolling and the wrapped page. On the first moves of a gesture it can lock to a vertical or
 * horizontal axis. Vertical gestures scroll this view and, for form pages, request a page turn
 * once the top or bottom edge is reached, while horizontal and undecided gestures go to the page
 * through CanvasInterface. The page's scroll and body rectangles drive child layout and edge
 * detection. The touch fields are shared between onTouchEvent and commOnTouchEvent and are reset
 * on down and up events.
 */
package com.zalravel.android.simple.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import cn.zalravel.tool.widget.tztRelativeLayout;

import com.zalravel.android.simple.Interface.CanvasInterface;
import com.zalravel.android.simple.struct.CRect;

@SuppressLint("WrongCall")
public class MyScrollView extends ScrollView {
    /**
     * The wrapped page. It is built by the page constructor when pageId is positive or taken from
     * the first inflated child; otherwise it stays null and touches fall through to plain
     * ScrollView handling.
     */
    public View m_pView = null;
    public PageManager manager = null;
    /**
     * Saved bounds used by animation. isNeedAnimation treats an empty rect as nothing to restore,
     * and animation empties it after use.
     */
    private Rect normal = new Rect();
    /**
     * Set once a page turn has been requested in the current gesture, so later moves in that
     * gesture do not request it again. Cleared on down and on the first tracked move.
     */
    public boolean m_bReqed = false;
    public boolean m_bTurnPage;
    private int lastTouchY = 0;
    public float m_fDeltaY = 0;
    /**
     * -1 means axis locking is off. Only a TableBase page starts at 0, and every reset to 0 is
     * guarded by >= 0, so other pages keep -1. For them each move and up simply falls through to
     * ScrollView.
     */
    private int m_nDirection = -1; //0 不确定方向 ，1 Y方向，2 X方向
    /**
     * Press point of the gesture. Zero doubles as not yet recorded, so a move arriving with both
     * at zero reseeds it instead of measuring a delta.
     */
    public int m_nPressDownX = 0;
    public int m_nPressDownY = 0;
    public int m_nTouchDeltaX = 0;
    public int m_nTouchDeltaY = 0;
    /**
     * Asks the page manager to build the page for pageId, sized to rect. The manager field is
     * taken from the callback, not from the pageManager argument.
     */
    public MyScrollView(Context context, tztRelativeLayout.RootContainerCallBack callback, PageManager pageManager, CRect rect, int pageId,
                        boolean isLand, boolean isFifteen) {
        super(context);
        manager = callback.getPageManager();
        if (pageId > 0) {
            m_pView = pageManager.createPage(callback.getActivity(), callback, pageId, rect, isLand, isFifteen);
            setLayoutParams(new FrameLayout.LayoutParams(rect.Width(), rect.Height()));
            addView();
        }

        setBackgroundColor(Pub.BgColor);
        setVerticalFadingEdgeEnabled(false);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        // Only a TableBase page enables axis locking; the test is also false when no page was
        // built.
        if (m_pView instanceof TableBase) {
            m_nDirection = 0;
        }
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addView() {
        if (m_pView != null) {
            this.addView(m_pView);
        }
    }

    /**
     * Forwards keys to the page and always returns true, so the key is reported as consumed and
     * ScrollView's own key scrolling does not run.
     */
    public boolean onKeyDown(int nKeyCode, KeyEvent event) {
        if (m_pView != null && m_pView instanceof CanvasInterface) {
            ((CanvasInterface) m_pView).onKeyDown(nKeyCode, event);
        }
        return true;
    }

    public boolean onKeyUp(int nKeyCode, KeyEvent event) {
        if (m_pView != null && m_pView instanceof CanvasInterface) {
            ((CanvasInterface) m_pView).onKeyUp(nKeyCode, event);
        }
        return true;
    }

    /**
     * Replaces ScrollView's layout with one driven by the page's rectangles. The single child
     * takes its left and right from the body rect, its top at 0 and its height equal to the whole
     * scroll rect's height. If that rect is missing or its bottom is not above 0, or the page is
     * neither FormBase nor LayoutBase, the child is not laid out here.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (m_pView != null) {
            if (m_pView instanceof FormBase) {
                FormBase mFormBase = (FormBase) m_pView;
                if (mFormBase.m_pHoleScrollRect != null && mFormBase.m_pHoleScrollRect.bottom > 0) {
                    getChildAt(0).layout(mFormBase.m_pBodyRect.left, 0, mFormBase.m_pBodyRect.right, mFormBase.m_pHoleScrollRect.Height());
                }
            } else if (m_pView instanceof LayoutBase) {
                LayoutBase mLayoutBase = (LayoutBase) m_pView;
                if (mLayoutBase.m_pHoleScrollRect != null && mLayoutBase.m_pHoleScrollRect.bottom > 0 &&
                        mLayoutBase.m_pBodyRect != null) {
                    getChildAt(0).layout(mLayoutBase.m_pBodyRect.left, 0, mLayoutBase.m_pBodyRect.right, mLayoutBase.m_pHoleScrollRect.Height());
                }
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        // Adopts the first child declared in XML as the page when the view is built from a layout
        // file.
        if (getChildCount() > 0)
            m_pView = getChildAt(0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (m_pView == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            // The page sees every down event and commOnTouchEvent resets its move tracking;
            // ScrollView then also gets the event below.
            case MotionEvent.ACTION_DOWN:
                m_bReqed = false;
                m_nPressDownX = (int) ev.getX();
                m_nPressDownY = (int) ev.getY();
                if (m_nDirection >= 0)
                    m_nDirection = 0;
                ((CanvasInterface) m_pView).onTouchEvent(ev);
                commOnTouchEvent(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                boolean bt = false;
                // Both press coordinates at zero means the down was not seen or the last up
                // already cleared them. This move only seeds them and is refused.
                if (m_nPressDownX == 0 && m_nPressDownY == 0) {
                    if (m_nDirection >= 0)
                        m_nDirection = 0;
                    bt = true;
                }
                // A single zero coordinate is also reseeded, so a press exactly at x=0 or y=0
                // takes its start from this move.
                if (m_nPressDownX == 0) {
                    m_nPressDownX = (int) ev.getX();
                }
                if (m_nPressDownY == 0) {
                    m_nPressDownY = (int) ev.getY();
                }

                if (bt) {
                    return false;
                }
                m_nTouchDeltaX = m_nPressDownX - (int) ev.getX();
                m_nTouchDeltaY = m_nPressDownY - (int) ev.getY();

                if (m_nDirection == 0) {
                    // Either delta must exceed 5 px before the axis locks. For example, dx=8, dy=6
                    // locks X (2), while dx=4, dy=3 stays undecided and the event is refused.
                    if ((Math.abs(m_nTouchDeltaX) > 5 || Math.abs(m_nTouchDeltaY) > 5)) {

                        if (Math.abs(m_nTouchDeltaX) > Math.abs(m_nTouchDeltaY)) {
                            m_nDirection = 2;
                        } else {
                            m_nDirection = 1;
                        }
                    } else {
                        return false;
                    }
                }

                // Vertical: update page-turn tracking, then let ScrollView scroll. Horizontal:
                // only the page gets the move, and false keeps ScrollView from scrolling.
                if (m_nDirection == 1) {
                    commOnTouchEvent(ev);
                } else if (m_nDirection == 2) {
                    ((CanvasInterface) m_pView).onTouchEvent(ev);
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
                // Clearing the press point marks the next gesture as fresh.
                m_nPressDownX = 0;
                m_nPressDownY = 0;

                // Each locked or undecided axis is reset to 0 here. A vertical gesture ends
                // through commOnTouchEvent and ScrollView, while the others end only at the page.
                // With locking off (-1) the up goes only to ScrollView.
                if (m_nDirection == 1) {
                    m_nDirection = 0;
                    commOnTouchEvent(ev);
                } else if (m_nDirection == 2) {
                    m_nDirection = 0;
                    ((CanvasInterface) m_pView).onTouchEvent(ev);
                    return false;
                } else if (m_nDirection == 0) {
                    ((CanvasInterface) m_pView).onTouchEvent(ev);
                    return false;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Tracks vertical motion to detect pulling past an edge; a move counts only after an earlier
     * move stored a Y. Moving down while at the top calls TurnPage(true), and moving up at the
     * bottom calls TurnPage(false), at most once until m_bReqed is cleared. Example: at scrollY 0,
     * previous Y 200 and current Y 230 give TurnPage(true).
     */
    public void commOnTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                m_bReqed = false;
                lastTouchY = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // Zero means no previous Y, so the first move only records it. A touch at exactly
                // y=0 is also treated as unset.
                if (lastTouchY <= 0.1f) {
                    lastTouchY = (int) ev.getY();
                    m_bReqed = false;
                    return;
                }
                int nPrevY = lastTouchY;
                lastTouchY = (int) ev.getY();
                if (m_pView instanceof FormBase && !m_bReqed) {
                    if (IsToTop() && lastTouchY > nPrevY) {
                        m_bReqed = true;
                        ((FormBase) m_pView).TurnPage(true);
                    } else if (IsToBottom() && lastTouchY < nPrevY) {
                        m_bReqed = true;
                        ((FormBase) m_pView).TurnPage(false);
                    }
                }
                break;
            // Ends the gesture: it clears the tracking, lets the form settle its scroll and zeroes
            // the form's touch deltas.
            case MotionEvent.ACTION_UP:
                lastTouchY = 0;
                m_fDeltaY = 0;
                if (m_pView instanceof FormBase) {
                    FormBase form = (FormBase) m_pView;
                    if (form != null) {
                        form.goToScroll();
                        form.m_nTouchDeltaX = 0;
                        form.m_nTouchDeltaY = 0;
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Plays a 500 ms translation with both ends at normal.top, repeated five more times. It then
     * lays the page out at the saved bounds and empties them, so isNeedAnimation returns false.
     */
    public void animation() {
        TranslateAnimation ta = new TranslateAnimation(0, 0, normal.top, normal.top);
        ta.setDuration(500);
        ta.setRepeatCount(5);
        m_pView.startAnimation(ta);
        m_pView.layout(normal.left, normal.top, normal.right, normal.bottom);
        normal.setEmpty();
    }

    public boolean isNeedAnimation() {
        return !normal.isEmpty();
    }

    /**
     * True when scrolled to or above the top, or at or past the bottom. The bottom is the form's
     * whole scroll height minus this view's height. Example: height 1000 in a 600 px view gives
     * offset 400, so scrollY 0 or 400 returns true and 200 returns false.
     */
    public boolean isNeedMove() {
        int offset = ((FormBase) m_pView).m_pHoleScrollRect.Height() - getHeight();
        int scrollY = getScrollY();

        if (scrollY <= 0 || (scrollY >= offset)) {
            return true;
        }
        return false;
    }

    public boolean IsToTop() {
        // Non-form pages never report an edge, so commOnTouchEvent never turns their page.
        if (!(m_pView instanceof FormBase))
            return false;

        if (getScrollY() <= 0) {
            return true;
        }
        return false;
    }

    public boolean IsToBottom() {
        if (!(m_pView instanceof FormBase))
            return false;

        // Content shorter than the view gives a negative offset, so any scroll position counts as
        // the bottom.
        int offset = ((FormBase) m_pView).m_pHoleScrollRect.Height() - getHeight();
        if (getScrollY() >= offset) {
            return true;
        }
        return false;
    }

    /**
     * Re-lays out the child with changed forced to true; the passed flag is ignored.
     */
    public void refresh(boolean changed, int l, int t, int r, int b) {
        onLayout(true, l, t, r, b);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
    }

    @Override
    public void setVerticalScrollBarEnabled(boolean verticalScrollBarEnabled) {
    	// For two configured QuanShangID values the scrollbar stays hidden whatever is requested.
    	// The constructor's calls also go through these overrides.
    	if(Rc.cfg.QuanShangID==1600 || Rc.cfg.QuanShangID==1602)
    		super.setVerticalScrollBarEnabled(false);
    	else
    		super.setVerticalScrollBarEnabled(verticalScrollBarEnabled);
    }

    @Override
    public void setHorizontalScrollBarEnabled(boolean horizontalScrollBarEnabled) {
    	if(Rc.cfg.QuanShangID==1600 || Rc.cfg.QuanShangID==1602)
    		super.setHorizontalScrollBarEnabled(false);
    	else
    		super.setHorizontalScrollBarEnabled(horizontalScrollBarEnabled);
    }

    @Override
    public boolean arrowScroll(int direction) {
        return super.arrowScroll(direction);
    }


}
