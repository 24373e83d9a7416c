/*
 * Uses the shared main layout and builds this activity's page into it once layout setup has
 * finished.
 */
package com.zalravel.android.simple.activity;

import android.os.Bundle;
import android.view.LayoutInflater;

import cn.zalravel.tool.widget.tztRelativeLayout;

import com.zalravel.android.simple.base.Pub;

public class tztPhoneLoginActivity extends tztActivityBase{
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onInit()
	{		
		m_vBodyLayout = (tztRelativeLayout)LayoutInflater.from(this).inflate(Pub.getLayoutID(this, "tzt_comm_main_layout"), null);
		m_vBodyLayout.findTitleToolBars();
		setContentView(m_vBodyLayout);
		// createPage runs from the message queue after setContentView. It builds the page for
		// m_nPageType inside m_pBodyRect, and the null check skips it if the layout field has been
		// cleared by then.
		m_vBodyLayout.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				if(m_vBodyLayout != null)
				{
					((tztRelativeLayout)m_vBodyLayout).createPage(tztPhoneLoginActivity.this, m_nPageType, m_pBodyRect);
				}
			}
		},1);
    }

}
