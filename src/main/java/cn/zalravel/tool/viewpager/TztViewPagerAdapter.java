/*
 * Feeds the pager from a fixed view list and reports Integer.MAX_VALUE pages, so paging never
 * reaches an end. Each position maps to a view by modulo, and views are reused instead of
 * recreated; destroyItem leaves them attached.
 */
package cn.zalravel.tool.viewpager;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.zalravel.tool.TztLog;

import java.util.LinkedList;

public class TztViewPagerAdapter extends PagerAdapter {
	protected TztViewPager _vTztViewPager;
	private LinkedList<View> _AyViewList;

	/**
	 * Here the list stays null until setViewList runs.
	 */
	public TztViewPagerAdapter(TztViewPager vTztViewPager) {
		_vTztViewPager = vTztViewPager;
	}

	public TztViewPagerAdapter(LinkedList<View> vViewList) {
		_AyViewList = vViewList;
		if (_AyViewList == null) {
			_AyViewList = new LinkedList<View>();
		}
	}

	public void setViewList(LinkedList<View> ayViewList) {
		_AyViewList = ayViewList;
		if (_AyViewList == null) {
			_AyViewList = new LinkedList<View>();
		}
	}

	public LinkedList<View> getViewList() {
		return _AyViewList;
	}

	@Override
	public int getCount() {
		return Integer.MAX_VALUE;// 设置成最大，使用户看不到边界
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return (view == object);
	}

	@Override
	public Object instantiateItem(View v, int nViewIndex) {
		// For example, position 302 with 3 views gives index 2.
		nViewIndex = nViewIndex % _AyViewList.size();
		TztLog.i("", "nViewIndex InstantiateItem " + nViewIndex);
		// A reused view may still be attached from another position. Detaching it first avoids
		// addView's IllegalStateException for a child that already has a parent.
		if (_AyViewList.get(nViewIndex).getParent() != null) {
			((ViewPager) v).removeView(_AyViewList.get(nViewIndex));
		}
		((ViewPager) v).addView(_AyViewList.get(nViewIndex), 0);
		return _AyViewList.get(nViewIndex);
	}

	@Override
	public void destroyItem(View v, int nViewIndex, Object object) {
	}
}
