/*
 * Hosts a page whose type and body rect come from tztActivityBase. onInit inflates
 * tzt_comm_main_layout, sets up its title toolbars and makes it the content view, then creates the
 * page in a 1 ms delayed post that runs after setContentView.
 */
package com.zalravel.android.simple.activity;

import android.os.Bundle;
import android.view.LayoutInflater;

import cn.zalravel.tool.widget.tztRelativeLayout;

import com.zalravel.android.simple.base.Pub;

public class tztCommMainActivity extends tztActivityBase {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onInit() {
		m_vBodyLayout = (tztRelativeLayout) LayoutInflater.from(this).inflate(Pub.getLayoutID(this, "tzt_comm_main_layout"), null);
		((tztRelativeLayout) m_vBodyLayout).findTitleToolBars();
		this.setContentView(m_vBodyLayout);
		m_vBodyLayout.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				
				if(m_vBodyLayout != null) {
					((tztRelativeLayout) m_vBodyLayout).createPage(tztCommMainActivity.this, m_nPageType, m_pBodyRect);
				}
				
			}
		}, 1);
		
	}

}
