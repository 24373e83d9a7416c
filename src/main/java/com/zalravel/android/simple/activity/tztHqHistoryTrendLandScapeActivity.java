package com.zalravel.android.simple.activity;

import android.os.Bundle;
import android.view.LayoutInflater;

import cn.zalravel.tool.widget.tztRelativeLayout;

import com.zalravel.android.simple.base.Pub;

/**
 * Landscape history trend (page type 1641; the manifest fixes it to landscape).
 */
public class tztHqHistoryTrendLandScapeActivity extends tztActivityBase {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onInit() {
		m_vBodyLayout = (tztRelativeLayout) LayoutInflater.from(this).inflate(Pub.getLayoutID(this, "tzt_comm_trend_layout"), null);
		((tztRelativeLayout) m_vBodyLayout).findProgressKeyboard();
		this.setContentView(m_vBodyLayout);
		// The page is built after setContentView; the null check covers a cleared body.
		m_vBodyLayout.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (m_vBodyLayout != null) {
					((tztRelativeLayout) m_vBodyLayout).createPage(tztHqHistoryTrendLandScapeActivity.this, m_nPageType, m_pBodyRect);
				}
			}
		}, 1);
	}
}
