/*
 * Activity that shows one page in a newly inflated root layout; the page type and bounds come from
 * fields inherited from tztActivityBase.
 */
package com.zalravel.android.simple.activity;

import android.os.Bundle;
import android.view.LayoutInflater;

import cn.zalravel.tool.widget.tztRelativeLayout;

import com.zalravel.android.simple.base.Pub;

//此Activity只用来打开新的webapp 并且不进行任何其它处理
public class TztNewWebActivity extends tztActivityBase {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}

	@Override
	public void onInit(){
		//初始化新窗体
		LayoutInflater inflater = LayoutInflater.from(this);
		m_vBodyLayout = (tztRelativeLayout) inflater.inflate(Pub.getLayoutID(this, "tzt_comm_main_layout"), null);
		((tztRelativeLayout) m_vBodyLayout).findProgressKeyboard();
		this.setContentView(m_vBodyLayout);
		//延迟后再加页面
		((tztRelativeLayout) m_vBodyLayout).postDelayed(new Runnable(){
			@Override
			public void run() {
				if(m_vBodyLayout!=null)
					((tztRelativeLayout) m_vBodyLayout).createPage(TztNewWebActivity.this,m_nPageType,m_pBodyRect);
			}
		},1);
	}

}
