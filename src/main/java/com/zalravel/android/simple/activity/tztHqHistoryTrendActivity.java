/*
 * Hosts the historical trend page. It follows the root activity's flow but inflates
 * tzt_comm_trend_layout, sets up its progress keyboard, and creates the page for the inherited
 * type and body rect after a 1 ms post.
 */
package com.zalravel.android.simple.activity;

import android.os.Bundle;
import android.view.LayoutInflater;

import cn.zalravel.tool.widget.tztRelativeLayout;

import com.zalravel.android.simple.base.Pub;

public class tztHqHistoryTrendActivity extends tztActivityBase
{

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onInit()
	{

		m_vBodyLayout = (tztRelativeLayout) LayoutInflater.from(this).inflate(Pub.getLayoutID(this, "tzt_comm_trend_layout"), null);
		((tztRelativeLayout) m_vBodyLayout).findProgressKeyboard();
		this.setContentView(m_vBodyLayout);
		m_vBodyLayout.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				if(m_vBodyLayout != null) {
					((tztRelativeLayout) m_vBodyLayout).createPage(tztHqHistoryTrendActivity.this, m_nPageType, m_pBodyRect);
				}
			}
		}, 1);
	}
}
