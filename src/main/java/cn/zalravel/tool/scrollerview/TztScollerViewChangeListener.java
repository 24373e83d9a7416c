/*
 * Callback that receives the page position when a scroller reports a page change.
 */
package cn.zalravel.tool.scrollerview;

public interface TztScollerViewChangeListener 
{
	void OnViewChange(int position);
}
