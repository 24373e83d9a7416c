/*
 * Lets a caller switch vertical scrolling on and off at run time while touch handling otherwise
 * stays that of a plain ScrollView. The switch affects both whether the view claims a touch when
 * it starts and whether it takes touches away from its children.
 */
package cnhj.basehqtrade.GjscStyleHq.GjscHqTrend;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class TztDetailVerticalScrollView extends ScrollView
{
    /**
     * Starts true, so the view scrolls normally until setScrollingEnabled(false) is called.
     */
    private boolean  mScrollable = true;

    public TztDetailVerticalScrollView(Context context)
    {
        super(context);
    }

    public TztDetailVerticalScrollView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public TztDetailVerticalScrollView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public void setScrollingEnabled(boolean enabled)
    {
        mScrollable = enabled;
    }

    public boolean isScrollable()
    {
        return mScrollable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                // When disabled, returning false for the initial press means Android does not make
                // this view the target for the rest of that gesture.
                if (mScrollable) return super.onTouchEvent(event);

                // Do not consume the event if scrolling is disabled.
                return false;

            default:
                // The flag is not checked here, so a gesture that began while scrolling was
                // enabled keeps scrolling even if it is disabled partway through.
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event)
    {
        // Never intercepting while disabled leaves every touch to the child views.
        if(! mScrollable)
        {
            return false;
        }

        return super.onInterceptTouchEvent(event);
    }
}
