/*
 * An ImageSpan that centres its drawable on the text line: getSize reshapes the line's font
 * metrics around the image height, and draw moves the image to the middle of the line.
 */
package cn.zalravel.tool.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class tztVerticalImageSpan extends ImageSpan{
	
	public tztVerticalImageSpan(Drawable b) {  
        super(b);
    }  
	
	public tztVerticalImageSpan(Drawable b, int verticalAlignment) {  
        super(b,verticalAlignment);
    }  
	
	/**
	 * When fm is given, the line height is set to the drawable height, with the image centre a
	 * quarter of the font height above the baseline. A 40-pixel drawable with a 20-pixel font
	 * gives top 15 and bottom 25, so ascent is -25 and descent is 15. The width returned is the
	 * drawable's right bound.
	 */
	@Override
	public int getSize(Paint paint, CharSequence text, int start, int end,  
            Paint.FontMetricsInt fm) {
		Drawable d = getDrawable(); 
		Rect rect = d.getBounds();
		if (fm != null) { 
			Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt(); 
			int fontHeight = fmPaint.bottom - fmPaint.top; 
			int drHeight = rect.bottom - rect.top; 
			int top = drHeight/2 - fontHeight/4; 
			int bottom = drHeight/2 + fontHeight/4;
			fm.ascent = -bottom; 
			fm.top = -bottom;
			fm.bottom = top;
			fm.descent = top; 
		} 
		return rect.right;
	}
	
	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end,  
			        float x, int top, int y, int bottom, Paint paint) {  
		
		Drawable d = getDrawable();
			 // 获取Drawable对象
	    Rect rect = d.getBounds();
	    // save and restore keep the translation from affecting anything drawn after this span.
	    canvas.save();
	    int transY = 0;  
	    // Centres the drawable between top and bottom: with top 0, bottom 60 and a drawable bottom
	    // of 40, transY = (60-0-40)/2+0 = 10.
	    transY = ((bottom-top-rect.bottom)/2+top);
	    canvas.translate(x, transY);
	    d.draw(canvas);
	    canvas.restore();
	}
}
