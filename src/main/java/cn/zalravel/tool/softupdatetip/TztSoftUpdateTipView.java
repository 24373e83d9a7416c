package cn.zalravel.tool.softupdatetip;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.zalravel.tool.screenchange.TztScreenChangeInterface;
import cn.zalravel.tool.widget.tztRelativeLayout;

import com.zalravel.android.simple.activity.tztActivityBase;
import com.zalravel.android.simple.base.Rc;

/**
 * Guide shown over a page the first time it opens after a software update (once per Rc.version and
 * page). The configuration supplies the content for the page; a tap anywhere closes it.
 */
public class TztSoftUpdateTipView extends LinearLayout {
	private static final String PREFS_NAME = "tztsoftupdatetip";
	private final tztActivityBase m_pActivity;
	private tztRelativeLayout.RootContainerCallBack m_pCallBack;

	public TztSoftUpdateTipView(Context context, tztActivityBase pActivity) {
		super(context);
		m_pActivity = pActivity;
		setOrientation(LinearLayout.VERTICAL);
		setBackgroundColor(0xAA000000);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				closeView();
			}
		});
	}

	public void setCallBack(tztRelativeLayout.RootContainerCallBack callback) {
		m_pCallBack = callback;
	}

	/** Shows the guide of page nPage over the page's container, unless already seen. */
	public void showView(int nPage) {
		SharedPreferences prefs = getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		String sKey = "page" + nPage;
		if (Rc.version.equals(prefs.getString(sKey, "")))
			return;
		TztScreenChangeInterface pConfig = Rc.cfg == null ? null : Rc.cfg.getTztScreenChangeInterface();
		if (pConfig == null)
			return;
		pConfig.setSoftUpdateTipView(this, nPage);
		// No guide for this page.
		if (!hasVisibleChild())
			return;
		ViewGroup parent = m_pCallBack != null ? m_pCallBack.getTztRelativeLayout() : null;
		if (parent != null) {
			parent.addView(this, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		} else if (m_pActivity != null) {
			m_pActivity.addContentView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		} else {
			return;
		}
		bringToFront();
		prefs.edit().putString(sKey, Rc.version).apply();
	}

	private boolean hasVisibleChild() {
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i).getVisibility() != GONE)
				return true;
		}
		return false;
	}

	private void closeView() {
		if (getParent() instanceof ViewGroup)
			((ViewGroup) getParent()).removeView(this);
	}
}
