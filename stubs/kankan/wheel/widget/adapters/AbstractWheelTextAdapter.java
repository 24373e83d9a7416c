// Stand-in for the android-wheel library's kankan.wheel.widget.adapters.AbstractWheelTextAdapter (not
// served by Maven Central; written from its caller TztGgqqNewBuyOrSellFastOrder.PriceAdapter).
package kankan.wheel.widget.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Builds one wheel row from the item layout and puts getItemText(index) into its text view.
 */
public abstract class AbstractWheelTextAdapter {

    public static final int NO_RESOURCE = 0;

    protected Context m_pContext;
    protected int m_nItemResource;
    protected int m_nItemTextResource;

    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
        m_pContext = context;
        m_nItemResource = itemResource;
        m_nItemTextResource = itemTextResource;
    }

    /** Id of the TextView inside the item layout that shows the text. */
    public void setItemTextResource(int itemTextResource) {
        m_nItemTextResource = itemTextResource;
    }

    public abstract int getItemsCount();

    protected abstract CharSequence getItemText(int index);

    /**
     * Row view for index (cachedView is reused when given); null outside 0..getItemsCount()-1.
     * With NO_RESOURCE as text id, the item layout itself must be the TextView.
     */
    public View getItem(int index, View cachedView, ViewGroup parent) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        View view = cachedView != null ? cachedView
                : LayoutInflater.from(m_pContext).inflate(m_nItemResource, parent, false);
        View text = m_nItemTextResource == NO_RESOURCE ? view : view.findViewById(m_nItemTextResource);
        if (text instanceof TextView) {
            ((TextView) text).setText(getItemText(index));
        }
        return view;
    }
}
