// Stand-in for the android-wheel library's kankan.wheel.widget.OnWheelClickedListener (not served by
// Maven Central; written from its caller TztGgqqNewBuyOrSellFastOrder).
package kankan.wheel.widget;

public interface OnWheelClickedListener {
    /** A row was tapped; itemIndex is the adapter index of that row. */
    void onItemClicked(WheelView wheel, int itemIndex);
}
