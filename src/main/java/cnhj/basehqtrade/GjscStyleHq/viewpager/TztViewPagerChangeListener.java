/*
 * Callback for page selection and for scroll-state changes tagged with TztViewPager's
 * touch-direction code.
 */
package cnhj.basehqtrade.GjscStyleHq.viewpager;

/**
 * ViewPager滑动后调用的接口
 */

public  interface  TztViewPagerChangeListener
{
	public  void onPageSelected(int nSelectedLayOutIndex);
	public  void onPageScrollStateChanged(int nType,int nTouchDirection);
}
