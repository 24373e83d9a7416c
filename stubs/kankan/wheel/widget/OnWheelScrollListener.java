// Stand-in for the android-wheel library's kankan.wheel.widget.OnWheelScrollListener (not served by
// Maven Central; written from its caller TztGgqqNewBuyOrSellFastOrder).
package kankan.wheel.widget;

public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    /** The drag ended; getCurrentItem() is the item the wheel stopped on. */
    void onScrollingFinished(WheelView wheel);
}
