package com.zalravel.android.simple.activity;

import android.os.Bundle;
import android.view.LayoutInflater;

import cn.zalravel.tool.widget.tztRelativeLayout;

import com.zalravel.android.simple.base.Pub;

/**
 * Trade log-in for stock, margin, option and futures accounts (2050/2147/4020/4791/10090/17997).
 */
public class tztJYLoginActivity extends tztActivityBase {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onInit() {
		m_vBodyLayout = (tztRelativeLayout) LayoutInflater.from(this).inflate(Pub.getLayoutID(this, "tzt_comm_main_layout"), null);
		((tztRelativeLayout) m_vBodyLayout).findTitleToolBars();
		this.setContentView(m_vBodyLayout);
		// The page is built after setContentView; the null check covers a cleared body.
		m_vBodyLayout.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (m_vBodyLayout != null) {
					((tztRelativeLayout) m_vBodyLayout).createPage(tztJYLoginActivity.this, m_nPageType, m_pBodyRect);
				}
			}
		}, 1);
	}
}
