package com.zalravel.android.simple.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.zalravel.tool.widget.tztRelativeLayout;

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

	@Override
	public void onInit() {
		super.onInit();
		// after the page, which super.onInit creates 1 ms later
		m_vBodyLayout.postDelayed(new Runnable() {
			@Override
			public void run() {
				addIndicatorRows();
			}
		}, 2);
	}

	private void addIndicatorRows() {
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
		ScrollView pScroll = new ScrollView(this);
		pScroll.setId(View.generateViewId());
		pScroll.addView(pRows);
		RelativeLayout.LayoutParams pParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, m_pBodyRect.Height() / 2);
		pParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		((tztRelativeLayout) m_vBodyLayout).addView(pScroll, pParams);
		// the page above the rows
		View pPage = m_vBodyLayout.findViewById(m_nPageType);
		if (pPage != null)
			((RelativeLayout.LayoutParams) pPage.getLayoutParams()).addRule(RelativeLayout.ABOVE, pScroll.getId());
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
