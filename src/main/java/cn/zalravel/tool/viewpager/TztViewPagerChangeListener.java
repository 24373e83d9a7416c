/*
 * Callback for the scroll-state changes and page selections that TztViewPager forwards.
 */
package cn.zalravel.tool.viewpager;

public interface TztViewPagerChangeListener {
	public void onPageScrollStateChanged(int state) ;
   
	public void onPageSelected(int position) ;
}
