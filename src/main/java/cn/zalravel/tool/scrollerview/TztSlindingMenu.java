package cn.zalravel.tool.scrollerview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * Sliding menu: a left view, the centre view (as wide as this view) and a right view side by side.
 * The centre shows at rest; showLeftView/showRightView slide a side view in, or out again when it
 * is showing. A drag that ends past half a side view opens it, otherwise the menu goes back.
 */
public class TztSlindingMenu extends HorizontalScrollView {
	private final LinearLayout m_vContent;
	private final FrameLayout m_vLeftLayout;
	private final FrameLayout m_vCenterLayout;
	private final FrameLayout m_vRightLayout;
	private View m_vLeftView;
	private View m_vCenterView;
	private View m_vRightView;
	/** Width of a side view; 0 makes it as wide as this view. */
	private int m_nAlignScreenWidth = 0;
	/** A drag moves by one view at most: from an open side view it can only go back to the centre. */
	private boolean m_bSingleScroll = true;
	private boolean m_bCanScroll = true;
	private boolean m_bShowingLeft = false;
	private boolean m_bShowingRight = false;
	private int m_nLayoutWidth = 0;
	private TztSlidingViewViewChangeListener m_pListener;

	public TztSlindingMenu(Context context) {
		super(context);
		setHorizontalScrollBarEnabled(false);
		setOverScrollMode(OVER_SCROLL_NEVER);
		m_vContent = new LinearLayout(context);
		m_vContent.setOrientation(LinearLayout.HORIZONTAL);
		m_vLeftLayout = new FrameLayout(context);
		m_vCenterLayout = new FrameLayout(context);
		m_vRightLayout = new FrameLayout(context);
		m_vContent.addView(m_vLeftLayout, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT));
		m_vContent.addView(m_vCenterLayout, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT));
		m_vContent.addView(m_vRightLayout, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT));
		addView(m_vContent, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	public void setLeftView(View view) {
		m_vLeftView = setSlotView(m_vLeftLayout, view);
	}

	public void setCenterView(View view) {
		m_vCenterView = setSlotView(m_vCenterLayout, view);
	}

	public void setRightView(View view) {
		m_vRightView = setSlotView(m_vRightLayout, view);
	}

	private View setSlotView(FrameLayout slot, View view) {
		slot.removeAllViews();
		if (view != null) {
			if (view.getParent() instanceof android.view.ViewGroup)
				((android.view.ViewGroup) view.getParent()).removeView(view);
			slot.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		}
		m_nLayoutWidth = 0;
		requestLayout();
		return view;
	}

	public void setAlignScreenWidth(int nWidth) {
		m_nAlignScreenWidth = nWidth;
		m_nLayoutWidth = 0;
		requestLayout();
	}

	public void setSingleScroll(boolean bSingleScroll) {
		m_bSingleScroll = bSingleScroll;
	}

	public void setCanScroll(boolean bCanScroll) {
		m_bCanScroll = bCanScroll;
	}

	public void setTztSlidingViewViewChangeListener(TztSlidingViewViewChangeListener listener) {
		m_pListener = listener;
	}

	public boolean IsShowingLeftView() {
		return m_bShowingLeft;
	}

	public boolean IsShowingRightView() {
		return m_bShowingRight;
	}

	/** Opens the left view, or closes it when it is showing. */
	public void showLeftView() {
		if (m_vLeftView == null)
			return;
		setState(!m_bShowingLeft, false);
	}

	/** Opens the right view, or closes it when it is showing. */
	public void showRightView() {
		if (m_vRightView == null)
			return;
		setState(false, !m_bShowingRight);
	}

	private int getSideWidth(View side) {
		if (side == null)
			return 0;
		return m_nAlignScreenWidth > 0 ? m_nAlignScreenWidth : getWidth();
	}

	private int getCenterX() {
		return getSideWidth(m_vLeftView);
	}

	/** Moves to the given state and reports each side view that opened or closed. */
	private void setState(boolean bLeft, boolean bRight) {
		boolean bOldLeft = m_bShowingLeft;
		boolean bOldRight = m_bShowingRight;
		m_bShowingLeft = bLeft;
		m_bShowingRight = bRight;
		smoothScrollTo(getStateX(), 0);
		if (m_pListener == null)
			return;
		if (bOldLeft && !bLeft)
			m_pListener.OnCloseLeftView(m_vLeftView);
		if (bOldRight && !bRight)
			m_pListener.OnCloseRightView(m_vRightView);
		if (!bOldLeft && bLeft)
			m_pListener.OnShowLeftView(m_vLeftView);
		if (!bOldRight && bRight)
			m_pListener.OnShowRightView(m_vRightView);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int nWidth = MeasureSpec.getSize(widthMeasureSpec);
		if (nWidth > 0) {
			int nSide = m_nAlignScreenWidth > 0 ? m_nAlignScreenWidth : nWidth;
			m_vLeftLayout.getLayoutParams().width = m_vLeftView == null ? 0 : nSide;
			m_vCenterLayout.getLayoutParams().width = nWidth;
			m_vRightLayout.getLayoutParams().width = m_vRightView == null ? 0 : nSide;
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// After a size or view change the menu rests on its current state again.
		if (m_nLayoutWidth != getWidth()) {
			m_nLayoutWidth = getWidth();
			setStateSilently();
		}
	}

	private void setStateSilently() {
		scrollTo(getStateX(), 0);
	}

	/** Scroll position of the current state; an open right view ends at the right edge. */
	private int getStateX() {
		if (m_bShowingLeft)
			return 0;
		return m_bShowingRight ? getCenterX() + getSideWidth(m_vRightView) : getCenterX();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!m_bCanScroll)
			return false;
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!m_bCanScroll)
			return false;
		int nAction = ev.getAction() & MotionEvent.ACTION_MASK;
		boolean bRet = super.onTouchEvent(ev);
		if (nAction == MotionEvent.ACTION_UP || nAction == MotionEvent.ACTION_CANCEL)
			settle();
		return bRet;
	}

	@Override
	public void fling(int velocityX) {
		// Released drags settle on a view instead of flinging.
	}

	/** Ends a drag on the view most of whose half is showing. */
	private void settle() {
		int nX = getScrollX();
		int nCenter = getCenterX();
		boolean bLeft = m_vLeftView != null && nX < nCenter - getSideWidth(m_vLeftView) / 2;
		boolean bRight = m_vRightView != null && nX > nCenter + getSideWidth(m_vRightView) / 2;
		if (m_bSingleScroll) {
			// From an open side view a drag can only close it.
			if (m_bShowingLeft)
				bRight = false;
			if (m_bShowingRight)
				bLeft = false;
		}
		setState(bLeft, bRight);
	}
}
