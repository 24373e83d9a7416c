/*
 * A TextView that can report a click arriving less than 800 ms after the last accepted one.
 */
package cn.zalravel.tool.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class tztTextView extends TextView{
	private long lastClickTime = 0;
	/**
	 * False unless set by the two-argument constructor or setCheckFastDoubleClick; the other
	 * constructors leave it false.
	 */
	private boolean bCheckFastDoubleClick=false;
	public tztTextView(Context context,boolean bCheckFastDoubleClick){
		super(context);
		this.bCheckFastDoubleClick=bCheckFastDoubleClick;
	}
    public tztTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public tztTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public tztTextView(Context context) {
        super(context);
    }
    
    public void setCheckFastDoubleClick(boolean bCheckFastDoubleClick){
    	this.bCheckFastDoubleClick=bCheckFastDoubleClick;
    }
    
    /**
     * Returns false when checking is off. Otherwise a call less than 800 ms after the last
     * accepted click returns true and leaves lastClickTime unchanged. Calls at t, t+500 and t+1000
     * ms therefore give false, true, false, since the gap is always measured from t.
     */
    public boolean isFastDoubleClick(){
    	if(!bCheckFastDoubleClick)return false;
    	
        long time = System.currentTimeMillis();
        long timeDuration = time - lastClickTime;
        // The 0 < check treats a zero or negative gap, as after the clock is set back, as a new
        // click and records it.
        if (0 < timeDuration && timeDuration < 800) {
        	return true;
        }
        lastClickTime = time;
        return false;
    }
}
