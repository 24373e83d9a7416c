/*
 * A Spinner that swallows touches while it has no items and that selects with animation.
 */
package cn.zalravel.tool.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Spinner;

public class tztSpinner extends Spinner{
	
    public tztSpinner(Context context, AttributeSet attrs, int defStyle){
    	super(context, attrs, defStyle);
    }

    public tztSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public tztSpinner(Context context) {
        super(context);
    }
	  
    /**
     * Selects twice, first without the animate flag and then through the animated overload below,
     * and then calls invalidate to request a redraw.
     */
    @Override
    public void setSelection(int position) {    	
    	super.setSelection(position);
    	this.setSelection(position,true);
    	this.invalidate();
    }
    
    /**
     * With a null or empty adapter every touch is consumed by returning true, so the dropdown
     * cannot open; otherwise the normal Spinner handling runs.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	if(this.getAdapter()!=null&&this.getAdapter().getCount() > 0){
    		return super.onTouchEvent(event);
    	}else{
    		return true;
    	}
    }
    
    @Override
    public void setSelection(int position, boolean animate) {
    		super.setSelection(position,animate);
    }
    
    @Override
    public Object getSelectedItem() {
       return super.getSelectedItem();
    }
}
