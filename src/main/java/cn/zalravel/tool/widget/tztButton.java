/*
 * Button that can reject rapid repeat clicks: with checking on, isFastDoubleClick returns true for
 * a call within 800 ms of the last accepted one, and callers decide whether to ignore the click.
 */
package cn.zalravel.tool.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 按钮控件 .
 * <p>
 * 防止过快点击 .
 */
public class tztButton extends Button
{
	/**
	 * Time of the last call that returned false while checking was on; starting at 0 lets the
	 * first check pass.
	 */
	private long lastClickTime = 0;
	private boolean bCheckFastDoubleClick = false;

	public tztButton(Context context)
	{
		super(context);
	}

	public tztButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public tztButton(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
	
	public tztButton(Context context, boolean bCheckFastDoubleClick)
	{
		super(context);
		this.bCheckFastDoubleClick = bCheckFastDoubleClick;
	}
	
	public void setCheckFastDoubleClick(boolean bValue){
		this.bCheckFastDoubleClick = bValue;
	}
	
	public boolean isFastDoubleClick(){
		if(!bCheckFastDoubleClick){
			return false;
		}
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		// Rejected calls leave lastClickTime unchanged, so the window counts from the last
		// accepted click; with t=1000 accepted, t=1500 gives true and t=1900 gives false.
		if ( 0 < timeD && timeD < 800) {   
		    return true;   
		}
		lastClickTime = time;   
		return false;   
		
	}
}
