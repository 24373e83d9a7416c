/*
 * Root-page host. onInit inflates the shared tzt_comm_main_layout but sets up its progress
 * keyboard instead of title toolbars, shows it, then builds the page for the inherited page type
 * and body rect in a 1 ms delayed post.
 */
package com.zalravel.android.simple.activity;

import android.os.Bundle;
import android.view.LayoutInflater;

import cn.zalravel.tool.widget.tztRelativeLayout;

import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.protocol.tztZZUserProtocolSignManager;

public class tztCommRootActivity extends tztActivityBase
{

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onInit()
	{

		m_vBodyLayout = (tztRelativeLayout) LayoutInflater.from(this).inflate(Pub.getLayoutID(this, "tzt_comm_main_layout"), null);
		((tztRelativeLayout) m_vBodyLayout).findProgressKeyboard();
		this.setContentView(m_vBodyLayout);
		m_vBodyLayout.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				if(m_vBodyLayout != null) {
					((tztRelativeLayout) m_vBodyLayout).createPage(tztCommRootActivity.this, m_nPageType, m_pBodyRect);
				}
			}
		}, 1);
	}
	
	
	/**
	 * Delegates the sign check and signing flow to the protocol manager singleton, with this
	 * activity as context.
	 */
	private void checkUserSignProtocol() {
		tztZZUserProtocolSignManager.getInstance().checkSignAndSignNew(this);
	}
}
