package cnhj.basehqtrade.hkstocktong;

import android.app.Activity;

import cn.zalravel.tool.widget.tztRelativeLayout;

import com.zalravel.android.simple.struct.CRect;

/**
 * The watch list with its tab bar: htscStyleHqUserStockViewPageLayout's pages (1209, 1516 watch
 * list, 1528 news), chosen by Config when the local user-stock tab bar is on.
 */
public class htscUserStockTabViewLayout extends htscStyleHqUserStockViewPageLayout {
	public htscUserStockTabViewLayout(Activity activity, tztRelativeLayout.RootContainerCallBack callBack, int nPageID, CRect rcFrame) {
		super(activity, callBack, nPageID, rcFrame);
	}
}
