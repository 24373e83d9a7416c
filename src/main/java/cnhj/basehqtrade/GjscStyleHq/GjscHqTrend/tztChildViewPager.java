package cnhj.basehqtrade.GjscStyleHq.GjscHqTrend;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Pager nested in the stock pager: it keeps its own swipes from the parents, and a tap on it is a
 * click (a plain ViewPager swallows those).
 */
public class tztChildViewPager extends ViewPager {
	private float m_fDownX, m_fDownY;
	private final int m_nTouchSlop;

	public tztChildViewPager(Context context) {
		this(context, null);
	}

	public tztChildViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		m_nTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			m_fDownX = ev.getX();
			m_fDownY = ev.getY();
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_UP:
			if (Math.abs(ev.getX() - m_fDownX) < m_nTouchSlop && Math.abs(ev.getY() - m_fDownY) < m_nTouchSlop)
				performClick();
			break;
		}
		return super.onTouchEvent(ev);
	}
}
