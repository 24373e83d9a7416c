/*
 * Adds a tztNewTitleBarBase title bar to the base layout, along with setters for the toolbar,
 * content view and activity, and takes the canvas interface from the activity. findTitleToolBars
 * runs the base setup and then finds, links and starts the title bar. Skin changes, titles and
 * keyboard input are passed on to the title bar, the toolbar and the content view.
 */
package cn.zalravel.tool.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.zalravel.android.simple.Interface.CanvasInterface;
import com.zalravel.android.simple.activity.tztActivityBase;
import com.zalravel.android.simple.activity.tztActivityNewBase;
import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.layout.commomlayout.NewToolBar;
import com.zalravel.android.simple.newlayout.newtitlebar.tztNewTitleBarBase;

public class tztRelativeLayoutNew extends tztRelativeLayoutBase{
	private tztNewTitleBarBase m_vTitleBar;
	
	public tztRelativeLayoutNew(Context context,AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context=context;
	}
	public tztRelativeLayoutNew(Context context,AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
	}
	public tztRelativeLayoutNew(Context context) {
		super(context);
		this.context=context;
	}
	
	/**
	 * Posts the work to the view's message queue, so it runs later on the UI thread whatever
	 * thread calls it; each part is skipped while its view is null.
	 */
	@Override
	public void ChangeSkinType(){
		post(new Runnable() {
			@Override
			public void run() {
				if(m_vTitleBar!=null){
					m_vTitleBar.ChangeSkinType();
				}
				if(m_vToolBar!=null){
					m_vToolBar.ChangeSkinType();
				}
				
				if(m_vCommView!=null && getCanvasInterface(null)!=null){
					getCanvasInterface(null).ChangeSkinType();
				}
			}
		});
	}
	
	@Override
	public void onResume(boolean isPause){
		super.onResume(isPause);
		// Runs after super, so the push holder is already set. createBackReq(true) fires only when
		// isPause is true and a canvas interface exists, and the link-events object then receives
		// the current interface, which may be null.
		if(getCanvasInterface(m_vCommView)!=null && isPause){
			getCanvasInterface(m_vCommView).createBackReq(true);
		}
		if(record.m_pTztLinkEventsBase!=null)record.m_pTztLinkEventsBase.setCanvasInterface(getCanvasInterface(m_vCommView));
	}
	
	/**
	 * The cast requires m_vCommView to be a LayoutBase.
	 */
	@Override
	public void setValueByKeyBoard(final tztEditText pInstance,int nChar){
		((LayoutBase)m_vCommView).setValueByKeyBoard(pInstance, nChar);
	}
	
	@Override
	public void findTitleToolBars(){
		// Base setup runs first; the title bar is then found and given this layout before onInit,
		// so onInit can already reach it.
		super.findTitleToolBars();
		m_vTitleBar=(tztNewTitleBarBase)findViewById(Pub.getViewID(context,"tzt_titlebar_layout"));
		if(m_vTitleBar!=null){
			m_vTitleBar.setRelativeLayoutNew(this);
			m_vTitleBar.onInit();
		}
	}
	
	@Override
	public tztNewTitleBarBase getTitleBar(){
		return m_vTitleBar;
	}
	
	public void setTitleBar(tztNewTitleBarBase _m_vTitleBar){
		this.m_vTitleBar=_m_vTitleBar;
	}
	
	@Override
	public void setTitle(String szMainTitle,String szSubTitle,String szExt){
		if(m_vTitleBar!=null){
			m_vTitleBar.setTitle(szMainTitle, szSubTitle, szExt);
		}
	}
	
	public NewToolBar getToolBar(){
		return m_vToolBar;
	}
	
	public void setToolBar(NewToolBar m_vToolBar){
		this.m_vToolBar=m_vToolBar;
	}
	
	@Override
	public View getCommView(){
		return m_vCommView;
	}
	
	public void setCommView(View v){
		m_vCommView=v;
	}
	
	public void setActivity(tztActivityBase activity){
		this.pActivity=activity;
	}
	
	/**
	 * The result depends only on pActivity: it is the activity itself when that activity is a
	 * tztActivityNewBase, and null otherwise, in which case the base class skips its canvas calls.
	 */
	@Override
	public CanvasInterface getCanvasInterface(View v){
		if(pActivity instanceof tztActivityNewBase){
			return ((tztActivityNewBase)pActivity);
		}
		return null;
	}
}
