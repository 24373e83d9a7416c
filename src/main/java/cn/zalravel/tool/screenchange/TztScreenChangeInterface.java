package cn.zalravel.tool.screenchange;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Screens that show a different body in landscape and portrait; a null return keeps the current
 * view.
 */
public interface TztScreenChangeInterface {
	/**
	 * 横屏界面切换
	 * @param vTitle, Action， 如果不需要可以传null
	 * @return  返回新的主视图座位中间的View，如果返回 null，则视图不切换
	 */
	View getBodyLandScapeView(View vTitle);
	
	/**
	 * 竖屏界面切换 包括 Action
	 * @param vTitle, Action， 如果不需要可以传null
	 * @return  返回新的视图座位中间的View，如果返回 null，则视图不切换
	 */
	View getBodyPortraitView(View vTitle);
	
	void setSoftUpdateTipView(LinearLayout pLinearLayout,int rotation);
}
