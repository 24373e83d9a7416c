/*
 * A toolbar that sends button presses to an optional TztHtsccftNewToolBarClk handler before the
 * base class handles them. While a handler is set, each press first runs the push-registration
 * check. The handler's touch callback can then consume the press. If it doesn't, GPS is stopped
 * for every id except 50521, and the click callback gets its own chance to consume the press.
 * Unconsumed presses go to the base class unless the button set is "newcomtoolbar". setSelAction
 * highlights the buttons whose tag matches a page type.
 */
package cnhj.basehqtrade.RootView;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalravel.tool.widget.tztRelativeLayout;

import ralterex.TztPushHome;

import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.layout.commomlayout.NewToolBar;
import com.zalravel.android.simple.struct.CRect;

public class TztHtsccftNewToolBar extends NewToolBar {
	private TztHtsccftNewToolBarClk pToolBarClk;// 处理toolbar各处立即处理的代码放到这里处理

	@SuppressWarnings("deprecation")
	BitmapDrawable bd;

	boolean m_nbInLayout = false;

	public TztHtsccftNewToolBar(Activity context, tztRelativeLayout.RootContainerCallBack rootContainer, int pageType,
								CRect bodyRect, int nParentPageType) {
		super(context, rootContainer, pageType, bodyRect, nParentPageType);
		// Writes the page type into pageData after the base constructor has run.
		this.pageData.m_nPageType = pageType;
	}

	public TztHtsccftNewToolBar(Activity context, tztRelativeLayout.RootContainerCallBack rootContainer, int pageType,
								CRect rect, boolean bInLayout, int nParentPageType) {
		this(context, rootContainer, pageType, rect, nParentPageType);
		// Only the six-argument constructor sets this flag, so the five-argument one leaves it
		// false.
		m_nbInLayout = bInLayout;

	}

	@Override
	public void createReq(boolean bClearList) {
		// bClearList is ignored: each call runs onInit and then requests without a link.
		onInit();
		createReqWithoutLink();
	}

	@Override
	public void onButtonClick(View v, LinearLayout llayout, int m_ntempID) {
		if (getToolBarClk() != null) {
			TztPushHome.GetIns().checkRegisterPush();
			if (getToolBarClk().onTouchToolBarItem(llayout, m_ntempID)) {
				return;
			} else {
				// GPS stops only after the touch callback declines, and before the click callback
				// runs.
				if (m_ntempID != 50521) {
					Rc.cfg.onStopGPS();
				}
				if (getToolBarClk().onClickToolBarItem(llayout, m_ntempID) == true) {
					return;
				}
			}
		}
		// For the "newcomtoolbar" button set, a press that no handler consumed does nothing more.
		if (!mButtonNames.equals("newcomtoolbar")) {
			super.onButtonClick(v, llayout, m_ntempID);
		}
	}

	public TztHtsccftNewToolBarClk getToolBarClk() {
		return pToolBarClk;
	}

	public void setToolBarClk(TztHtsccftNewToolBarClk toolBarClk) {
		pToolBarClk = toolBarClk;
	}

	/**
	 * 设置选中的按钮
	 */
	public void setSelAction(int pageType) {
		if (pLayoutVector != null) {
			for (int i = 0; i < pLayoutVector.size(); i++) {
				LinearLayout layout = pLayoutVector.elementAt(i);
					// A button is selected when its tag text equals the decimal page type, so tag
					// "1131" matches pageType 1131. Each layout needs a non-null tag, an ImageView
					// as child 0 and a TextView as child 1.
					setToolSel1902(pLayoutVector.elementAt(i),
							(ImageView) pLayoutVector.elementAt(i).getChildAt(0), 0,
							(TextView) pLayoutVector.elementAt(i).getChildAt(1), i, layout.getTag().toString().equals(pageType + ""));
			}

		}

	}
}
