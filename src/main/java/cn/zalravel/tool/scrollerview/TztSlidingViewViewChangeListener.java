/*
 * Callbacks for the left or right side view opening or closing.
 */
package cn.zalravel.tool.scrollerview;

import android.view.View;

public interface TztSlidingViewViewChangeListener 
{
	void OnShowLeftView(View vView);
	void OnShowRightView(View vView);
	void OnCloseLeftView(View vView);
	void OnCloseRightView(View vView);
}
