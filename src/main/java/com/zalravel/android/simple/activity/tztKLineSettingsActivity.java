package com.zalravel.android.simple.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalravel.android.simple.base.FormBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;

import java.util.HashMap;

/**
 * K-line indicator settings (page type 1283), built like the common page, with the indicator rows
 * ("tztklinesettingszhibiao": code,name,type|, in the user's order) below it; a row opens its
 * detail page 1703.
 */
public class tztKLineSettingsActivity extends tztCommMainActivity {

	private ScrollView m_vIndicatorRows;

	@Override
	public void onInit() {
		super.onInit();
		// the rows go in once the page is there (it may wait for the screen's size)
		m_vBodyLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				View pPage = m_vBodyLayout.findViewById(m_nPageType);
				if (m_vIndicatorRows == null && pPage != null && m_vBodyLayout.getHeight() > 0)
					addIndicatorRows(pPage);
			}
		});
	}

	private void addIndicatorRows(View pPage) {
		String[][] ayRows = Rc.GetIns().m_nKLineOrder != null ? Rc.GetIns().m_nKLineOrder
				: Pub.SplitStr2Array(Rc.getMapValue().get("tztklinesettingszhibiao", 8));
		LinearLayout pRows = new LinearLayout(this);
		pRows.setOrientation(LinearLayout.VERTICAL);
		for (final String[] pRow : ayRows) {
			View pItem = LayoutInflater.from(this).inflate(Pub.getLayoutID(this, "tzt_klinequota_listview_items"), pRows, false);
			((TextView) pItem.findViewById(Pub.getViewID(this, "tzt_text"))).setText(pRow.length > 1 ? pRow[1] : pRow[0]);
			pItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					openDetail(pRow[0]);
				}
			});
			pRows.addView(pItem);
		}
		m_vIndicatorRows = new ScrollView(this);
		m_vIndicatorRows.setId(View.generateViewId());
		m_vIndicatorRows.addView(pRows);
		RelativeLayout.LayoutParams pParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, m_vBodyLayout.getHeight() / 2);
		pParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		m_vBodyLayout.addView(m_vIndicatorRows, pParams);
		// the page above the rows
		((RelativeLayout.LayoutParams) pPage.getLayoutParams()).addRule(RelativeLayout.ABOVE, m_vIndicatorRows.getId());
		pPage.requestLayout();
	}

	/** The detail page reads the indicator from FormBase.m_StockCode and its values from the indicator table. */
	private void openDetail(String sCode) {
		// loaded as KlineSetting.initData loads it
		if (Rc.GetIns().m_nKIndicate == null)
			Rc.GetIns().m_nKIndicate = Pub.SplitStr2Array(Rc.getMapValue().get("techsetindicate", 8));
		FormBase.m_StockCode = sCode;
		HashMap<String, String> pParam = new HashMap<String, String>();
		pParam.put("pagetype", "1703");
		tztActivityManager.startNextActivity(this, null, pParam, true);
	}
}
