/*
 * Serves a short list of views to a ViewPager as an endless sequence: getCount reports
 * Integer.MAX_VALUE and item n shows view n modulo the list size. The same view objects serve many
 * positions, and destroyItem leaves them attached.
 */
package cnhj.basehqtrade.GjscStyleHq.viewpager;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.zalravel.tool.TztLog;

import java.util.LinkedList;

public class TztViewPagerAdapter extends PagerAdapter
{
	/**
	 * Null until setViewList when built through the TztViewPager constructor; setViewList replaces
	 * null with an empty list.
	 */
	private LinkedList<View> _AyViewList;
	protected TztViewPager _vTztViewPager;
	/**
	 * 传入所属TztViewPager的构造函数
	 * @param vTztViewPager
	 */
	public TztViewPagerAdapter(TztViewPager vTztViewPager)
	{
		this._vTztViewPager = vTztViewPager;
	}
	
	/**
	 * 传入view列表的构造函数
	 */
	public TztViewPagerAdapter(LinkedList<View> AyViewList)
	{
		this._AyViewList = AyViewList;
		if(this._AyViewList == null)
			this._AyViewList = new LinkedList<View>();
	}
	
	public void setViewList(LinkedList<View> AyViewList)
	{
		this._AyViewList = AyViewList;
		if(this._AyViewList == null)
			this._AyViewList = new LinkedList<View>();
	}
	
	public LinkedList<View> getViewList()
	{
		return this._AyViewList;
	}
	
	@Override
	public Object instantiateItem(View container, int position) {
		// The list must be non-empty, as the modulo throws on size 0; e.g. with three views,
		// position 301 gives view 1.
		int nViewIndex = position%_AyViewList.size(); 
		TztLog.i("", "nViewIndex InstantiateItem "+nViewIndex);
		// The view may still sit in the container from another position; adding a child that
		// already has a parent would throw.
		if(_AyViewList.get(nViewIndex).getParent() != null)
			((ViewPager)container).removeView(_AyViewList.get(nViewIndex));									//已有父容器时先移除，再重新添加
		((ViewPager)container).addView(_AyViewList.get(nViewIndex),0);
		return _AyViewList.get(nViewIndex);
	}
	
	@Override
	public void destroyItem(View container, int position, Object object) {
	}
	      
	@Override
	public int getCount() {
		return Integer.MAX_VALUE;
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	 
}
