package cnhj.basehqtrade.hkstocktong;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

/**
 * Pager of the quote tabs and of the quote pages under the trade screens. When bCanScroll is false
 * the pages change only through setCurrentItem (tabs), so swipes go on to an outer pager.
 */
public class htscStyleHqViewPage extends ViewPager {
	private final boolean m_bCanScroll;
	/** pager that keeps a horizontal swipe from its scrolling parents */
	private ViewPager mPager;

	/** pHost is the page that holds the pager. */
	public htscStyleHqViewPage(Context context, View pHost, boolean bCanScroll) {
		super(context);
		m_bCanScroll = bCanScroll;
	}

	public void setmPager(ViewPager pager) {
		mPager = pager;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!m_bCanScroll)
			return false;
		if (mPager != null && ev.getAction() == MotionEvent.ACTION_DOWN && mPager.getParent() != null)
			mPager.getParent().requestDisallowInterceptTouchEvent(true);
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return m_bCanScroll && super.onTouchEvent(ev);
	}
}
