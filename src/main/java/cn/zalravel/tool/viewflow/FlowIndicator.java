/*
 * Declares what a page indicator for a ViewFlow must accept: the flow, scroll offsets, switch
 * events and image ids.
 */
package cn.zalravel.tool.viewflow;

public interface FlowIndicator extends ViewFlow.ViewSwitchListener {
	public void setViewFlow(ViewFlow view);
	public void onScrolled(int h, int v, int oldh, int oldv);
	public void setViewFlowIndicatorImg(int[] nFlageImageids);
}
