/*
 * Lays the children out as full-size pages in a row and pages between them by changing scrollX. A
 * drag moves the scroll directly. On release, the fling velocity or the nearest half-page picks
 * the target, and snapToScreen starts a Scroller animation and updates m_nCurScreen. computeScroll
 * then replays that animation frame by frame. The intercept and touch handlers share m_fLastX and
 * m_bDragging, so a drag started in one continues in the other.
 */
package cn.zalravel.tool.scrollerview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Horizontal pager: each child fills the view, side by side. A drag moves the pages, and on release
 * it settles on the nearest page (or the next one after a fast swipe), reporting the new index to
 * the change listener.
 */
public class TztScrollerView extends ViewGroup {
	/**
	 * Pixels per second: a release faster than this turns one page even when less than half of it
	 * was dragged.
	 */
	private static final int SNAP_VELOCITY = 600;
	private final Scroller m_pScroller;
	private final int m_nTouchSlop;
	private VelocityTracker m_pVelocityTracker;
	private float m_fLastX;
	private float m_fDownX;
	private boolean m_bDragging = false;
	/**
	 * Index of the page settled on; scroll positions are derived as this times the view width.
	 */
	private int m_nCurScreen = 0;
	private TztScollerViewChangeListener m_pListener;

	public TztScrollerView(Context context) {
		super(context);
		m_pScroller = new Scroller(context);
		m_nTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void SetTztScollerViewChangeListener(TztScollerViewChangeListener listener) {
		m_pListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Exact specs make every child exactly the size of this view, whatever its own layout
		// params ask for.
		int nWidthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
		int nHeightSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++)
			getChildAt(i).measure(nWidthSpec, nHeightSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int nLeft = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE)
				continue;
			// Each visible child starts where the previous one ended, so page i sits at i times
			// the width when all children are visible.
			child.layout(nLeft, 0, nLeft + child.getMeasuredWidth(), child.getMeasuredHeight());
			nLeft += child.getMeasuredWidth();
		}
		// After a resize the old offset belongs to the old width, so the current page is
		// realigned: page 2 at 720 px wide becomes scrollX 1440.
		if (changed)
			scrollTo(m_nCurScreen * getWidth(), 0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			m_fDownX = m_fLastX = ev.getX();
			// A touch that lands during a snap animation is taken over at once, so the user can
			// catch the moving page.
			m_bDragging = !m_pScroller.isFinished();
			break;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(ev.getX() - m_fDownX) > m_nTouchSlop) {
				m_bDragging = true;
				// Restarting from here keeps the first drag step in onTouchEvent from jumping by
				// the slop distance.
				m_fLastX = ev.getX();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			m_bDragging = false;
			break;
		}
		return m_bDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (m_pVelocityTracker == null)
			m_pVelocityTracker = VelocityTracker.obtain();
		m_pVelocityTracker.addMovement(ev);
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			if (!m_pScroller.isFinished())
				m_pScroller.abortAnimation();
			m_fLastX = ev.getX();
			break;
		case MotionEvent.ACTION_MOVE: {
			// A finger moving left gives a positive delta and scrolls towards later pages; the
			// result is clamped between the first and last page.
			int nDelta = (int) (m_fLastX - ev.getX());
			m_fLastX = ev.getX();
			int nMax = Math.max(0, (getChildCount() - 1) * getWidth());
			int nX = Math.max(0, Math.min(nMax, getScrollX() + nDelta));
			scrollTo(nX, 0);
			break;
		}
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL: {
			m_pVelocityTracker.computeCurrentVelocity(1000);
			int nVelocity = (int) m_pVelocityTracker.getXVelocity();
			// Positive velocity is a rightward swipe, so it goes back a page; otherwise the
			// nearest page wins: at width 1000, scrollX 1400 gives (1400+500)/1000 = 1 and scrollX
			// 1600 gives 2.
			if (nVelocity > SNAP_VELOCITY && m_nCurScreen > 0)
				snapToScreen(m_nCurScreen - 1);
			else if (nVelocity < -SNAP_VELOCITY && m_nCurScreen < getChildCount() - 1)
				snapToScreen(m_nCurScreen + 1);
			else
				snapToScreen(getWidth() > 0 ? (getScrollX() + getWidth() / 2) / getWidth() : m_nCurScreen);
			// The tracker is released per gesture and obtained again on the next event.
			m_pVelocityTracker.recycle();
			m_pVelocityTracker = null;
			m_bDragging = false;
			break;
		}
		}
		return true;
	}

	/** Scrolls to page nScreen and reports it when the page changed. */
	private void snapToScreen(int nScreen) {
		nScreen = Math.max(0, Math.min(nScreen, getChildCount() - 1));
		int nDelta = nScreen * getWidth() - getScrollX();
		// The duration equals the distance in pixels, so a 500 px settle lasts 500 ms.
		m_pScroller.startScroll(getScrollX(), 0, nDelta, 0, Math.abs(nDelta));
		invalidate();
		// Only a real page change reaches the listener; settling back onto the same page is
		// silent.
		if (nScreen != m_nCurScreen) {
			m_nCurScreen = nScreen;
			if (m_pListener != null)
				m_pListener.OnViewChange(m_nCurScreen);
		}
	}

	@Override
	public void computeScroll() {
		// This returns true while the animation runs; each frame moves the scroll and asks for
		// another redraw until it ends.
		if (m_pScroller.computeScrollOffset()) {
			scrollTo(m_pScroller.getCurrX(), m_pScroller.getCurrY());
			postInvalidate();
		}
	}
}
