/*
 * Adds every adapter page as a child, lays the pages side by side at the full size of the flow,
 * and pages by changing scrollX. A drag moves the scroll directly. On release, velocity or the
 * nearest half-page picks the target; snapToScreen starts a Scroller animation and records the
 * target in mNextScreen. computeScroll commits the switch only after the animation ends. switchTo
 * then updates mCurrentScreen, tells the indicator, and has the host, or else the shown page,
 * request data. Every scroll change also goes to the indicator, so its dot follows a swipe in
 * progress.
 */
package cn.zalravel.tool.viewflow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Scroller;

import com.zalravel.android.simple.Interface.CanvasInterface;
import com.zalravel.android.simple.base.LayoutBase;

/**
 * Horizontal flow of the adapter's pages, one page wide, turned by a swipe. All pages are children
 * side by side; the flow scrolls to the one shown and tells its indicator.
 */
public class ViewFlow extends AdapterView<Adapter> {
	/** Told each time another page comes to rest in the flow. */
	public interface ViewSwitchListener {
		void onSwitched(View view, int position);
	}

	/**
	 * Pixels per second, measured after the velocity is capped at the system maximum fling
	 * velocity.
	 */
	private static final int SNAP_VELOCITY = 1000;
	private Adapter mAdapter;
	private LayoutBase m_pHost;
	private FlowIndicator mIndicator;
	private int mCurrentScreen;
	/**
	 * -1 means no snap is pending; otherwise it holds the page a running animation will settle on.
	 */
	private int mNextScreen = -1;
	private final Scroller mScroller;
	private VelocityTracker mVelocityTracker;
	private final int mTouchSlop;
	private final int mMaximumVelocity;
	private float mLastMotionX;
	private boolean mDragging;

	public ViewFlow(Context context) {
		this(context, null);
	}

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
		ViewConfiguration conf = ViewConfiguration.get(context);
		mTouchSlop = conf.getScaledTouchSlop();
		mMaximumVelocity = conf.getScaledMaximumFlingVelocity();
	}

	@Override
	public Adapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(Adapter adapter) {
		// Keeps any host set earlier and starts at the first page.
		setAdapter(adapter, m_pHost, 0);
	}

	/** Fills the flow from the adapter and shows page nInitialPosition; pHost is the page holding the flow. */
	public void setAdapter(Adapter adapter, LayoutBase pHost, int nInitialPosition) {
		mAdapter = adapter;
		m_pHost = pHost;
		// Every adapter page is created up front and kept as a child; nothing is recycled, and the
		// convertView passed is always null.
		removeAllViewsInLayout();
		if (adapter != null) {
			for (int i = 0; i < adapter.getCount(); i++) {
				View child = adapter.getView(i, null, this);
				LayoutParams lp = child.getLayoutParams();
				if (lp == null)
					lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				// addViewInLayout avoids a layout request per page; the single requestLayout below
				// covers them all.
				addViewInLayout(child, -1, lp, true);
			}
		}
		// With no pages the clamp gives 0 rather than -1; with 3 pages, index 5 becomes 2 and -1
		// becomes 0.
		mCurrentScreen = Math.max(0, Math.min(nInitialPosition, getChildCount() - 1));
		requestLayout();
		// Posted because the width is still 0 before the first layout, so the scroll offset can
		// only be computed afterwards.
		post(new Runnable() {
			public void run() {
				scrollTo(mCurrentScreen * getWidth(), 0);
				if (mIndicator != null)
					mIndicator.onSwitched(getSelectedView(), mCurrentScreen);
			}
		});
	}

	public void setFlowIndicator(FlowIndicator flowIndicator) {
		mIndicator = flowIndicator;
		// The indicator gets this flow back so it can read the adapter count and the width.
		mIndicator.setViewFlow(this);
	}

	@Override
	public View getSelectedView() {
		return mCurrentScreen < getChildCount() ? getChildAt(mCurrentScreen) : null;
	}

	public int getSelectedItemPosition() {
		return mCurrentScreen;
	}

	@Override
	public void setSelection(int position) {
		if (position < 0 || position >= getChildCount())
			return;
		// Jumps without animation and switches at once, so the indicator and the data request
		// follow right away.
		mScroller.forceFinished(true);
		scrollTo(position * getWidth(), 0);
		switchTo(position);
	}

	/** Page at nIndex, or the page shown for a negative index, as a page interface (null if it is none). */
	public CanvasInterface getCurrentViewBase(int nIndex) {
		// A negative index means the page shown; an index past the last page gives null.
		View v = nIndex < 0 ? getSelectedView() : (nIndex < getChildCount() ? getChildAt(nIndex) : null);
		return v instanceof CanvasInterface ? (CanvasInterface) v : null;
	}

	/** Asks the page shown for its data. */
	public void createReq(boolean bFirst) {
		CanvasInterface cif = getCurrentViewBase(-1);
		if (cif != null)
			cif.createReq(bFirst);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int w = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
		int h = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++)
			getChildAt(i).measure(w, h);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int left = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
			left += child.getMeasuredWidth();
		}
		// Left alone while a snap runs so the animation is not cut off; r - l is the new width.
		if (changed && mScroller.isFinished())
			scrollTo(mCurrentScreen * (r - l), 0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionX = ev.getX();
			// Taking the touch during an animation lets the user stop a moving page.
			mDragging = !mScroller.isFinished();
			break;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(ev.getX() - mLastMotionX) > mTouchSlop) {
				mDragging = true;
				// Resetting to the point where the slop was crossed keeps the first drag step
				// small.
				mLastMotionX = ev.getX();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mDragging = false;
			break;
		}
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Returning false when there are no pages lets the touch go elsewhere.
		if (getChildCount() == 0)
			return false;
		if (mVelocityTracker == null)
			mVelocityTracker = VelocityTracker.obtain();
		mVelocityTracker.addMovement(ev);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mScroller.forceFinished(true);
			mLastMotionX = ev.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			// A finger moving left gives a positive dx, which scrolls towards later pages.
			int dx = (int) (mLastMotionX - ev.getX());
			mLastMotionX = ev.getX();
			// no dragging past the first or the last page
			int max = (getChildCount() - 1) * getWidth();
			int x = Math.max(0, Math.min(max, getScrollX() + dx));
			scrollTo(x, 0);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
			int velocityX = (int) mVelocityTracker.getXVelocity();
			int width = Math.max(1, getWidth());
			// A rightward fling goes back one page and a leftward one goes forward; otherwise the
			// nearest page wins: at width 1000, scrollX 2400 gives (2400+500)/1000 = 2. width is
			// at least 1, so the division works before layout.
			if (velocityX > SNAP_VELOCITY && mCurrentScreen > 0)
				snapToScreen(mCurrentScreen - 1);
			else if (velocityX < -SNAP_VELOCITY && mCurrentScreen < getChildCount() - 1)
				snapToScreen(mCurrentScreen + 1);
			else
				snapToScreen((getScrollX() + width / 2) / width);
			mVelocityTracker.recycle();
			mVelocityTracker = null;
			mDragging = false;
			break;
		}
		return true;
	}

	private void snapToScreen(int whichScreen) {
		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		mNextScreen = whichScreen;
		int delta = whichScreen * getWidth() - getScrollX();
		// Two ms per pixel, so a 500 px settle takes 1000 ms.
		mScroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 2);
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();
		} else if (mNextScreen != -1) {
			// Cleared first so later frames do not switch again; settling back onto the same page
			// requests no new data.
			int next = mNextScreen;
			mNextScreen = -1;
			if (next != mCurrentScreen)
				switchTo(next);
		}
	}

	/** The page at position is now the one shown: its host asks for its data and the indicator follows. */
	private void switchTo(int position) {
		mCurrentScreen = position;
		if (mIndicator != null)
			mIndicator.onSwitched(getSelectedView(), position);
		// With a host, the host decides what to request; otherwise the shown page is asked
		// directly.
		if (m_pHost != null)
			m_pHost.createReq(false);
		else
			createReq(false);
	}

	@Override
	protected void onScrollChanged(int h, int v, int oldh, int oldv) {
		super.onScrollChanged(h, v, oldh, oldv);
		// h is in raw pixels; the indicator turns it into a page fraction by dividing by the flow
		// width.
		if (mIndicator != null)
			mIndicator.onScrolled(h, v, oldh, oldv);
	}
}
