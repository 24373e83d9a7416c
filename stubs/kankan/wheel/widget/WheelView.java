// Stand-in for the android-wheel library's kankan.wheel.widget.WheelView (not served by Maven Central;
// written from its caller TztGgqqNewBuyOrSellFastOrder and layout cities_holo_layout).
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

/**
 * A column of setVisibleItems rows centred on the current item; the foreground marks the centre row.
 * Dragging moves the current item by whole rows (scroll listeners hear start and finish); a tap
 * without drag reports the tapped row's index to the click listeners.
 */
public class WheelView extends LinearLayout {

    private AbstractWheelTextAdapter m_pAdapter;
    private int m_nCurrentItem = 0;
    private int m_nVisibleItems = 5;
    private Drawable m_pForeground;
    private final List<OnWheelScrollListener> m_listScrolling = new ArrayList<OnWheelScrollListener>();
    private final List<OnWheelClickedListener> m_listClicking = new ArrayList<OnWheelClickedListener>();
    private final int m_nTouchSlop;
    private float m_fDownY;
    private int m_nDownItem;
    private boolean m_bScrolling;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setWillNotDraw(false);
        m_nTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setVisibleItems(int count) {
        m_nVisibleItems = Math.max(1, count);
        removeAllViews();
        buildRows();
    }

    public void setWheelForeground(int resource) {
        m_pForeground = getContext().getDrawable(resource);
        invalidate();
    }

    public void setViewAdapter(AbstractWheelTextAdapter adapter) {
        m_pAdapter = adapter;
        removeAllViews();
        buildRows();
    }

    public int getCurrentItem() {
        return m_nCurrentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /** The index is clamped to the adapter's items; the wheel moves there at once. */
    public void setCurrentItem(int index, boolean animated) {
        // The animated flag is ignored in this stub and the wheel jumps straight to the clamped
        // index, unlike android-wheel, which scrolls there smoothly when animated is true.
        int count = m_pAdapter == null ? 0 : m_pAdapter.getItemsCount();
        if (count == 0) {
            return;
        }
        index = Math.max(0, Math.min(index, count - 1));
        if (index != m_nCurrentItem) {
            m_nCurrentItem = index;
            buildRows();
        }
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        m_listScrolling.add(listener);
    }

    public void addClickingListener(OnWheelClickedListener listener) {
        m_listClicking.add(listener);
    }

    // Rows above the first or below the last item keep a row's height but stay blank.
    private void buildRows() {
        int count = m_pAdapter == null ? 0 : m_pAdapter.getItemsCount();
        for (int row = 0; count > 0 && row < m_nVisibleItems; row++) {
            int index = m_nCurrentItem - m_nVisibleItems / 2 + row;
            View cached = row < getChildCount() ? getChildAt(row) : null;
            View item = m_pAdapter.getItem(Math.max(0, Math.min(index, count - 1)), cached, this);
            item.setVisibility(index >= 0 && index < count ? VISIBLE : INVISIBLE);
            if (cached == null) {
                addView(item);
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (m_pForeground != null && getChildCount() > m_nVisibleItems / 2) {
            View centre = getChildAt(m_nVisibleItems / 2);
            m_pForeground.setBounds(0, centre.getTop(), getWidth(), centre.getBottom());
            m_pForeground.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (m_pAdapter == null || getChildCount() == 0) {
            return super.onTouchEvent(event);
        }
        int rowHeight = Math.max(1, getHeight() / getChildCount());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                m_fDownY = event.getY();
                m_nDownItem = m_nCurrentItem;
                m_bScrolling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = m_fDownY - event.getY();
                if (!m_bScrolling && Math.abs(dy) > m_nTouchSlop) {
                    m_bScrolling = true;
                    for (OnWheelScrollListener listener : m_listScrolling) {
                        listener.onScrollingStarted(this);
                    }
                }
                if (m_bScrolling) {
                    // Dragging here snaps the current item by whole rows with no fling, unlike
                    // android-wheel, whose wheel scrolls smoothly and keeps turning after a fling
                    // before it settles on an item.
                    setCurrentItem(m_nDownItem + Math.round(dy / rowHeight));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (m_bScrolling) {
                    m_bScrolling = false;
                    for (OnWheelScrollListener listener : m_listScrolling) {
                        listener.onScrollingFinished(this);
                    }
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    int index = m_nCurrentItem - m_nVisibleItems / 2 + (int) (event.getY() / rowHeight);
                    if (index >= 0 && index < m_pAdapter.getItemsCount()) {
                        for (OnWheelClickedListener listener : m_listClicking) {
                            listener.onItemClicked(this, index);
                        }
                    }
                }
                break;
        }
        return true;
    }
}
