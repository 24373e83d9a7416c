/*
 * Two toolbar callbacks; returning true from either one ends the toolbar's handling.
 */
package cnhj.basehqtrade.RootView;

import android.view.View;

/**
 * toolbar 事件
 *
 */
public interface TztHtsccftNewToolBarClk {
	public boolean onTouchToolBarItem(View v, int m_ntempID);

	public boolean onClickToolBarItem(View v, int m_ntempID);

}
