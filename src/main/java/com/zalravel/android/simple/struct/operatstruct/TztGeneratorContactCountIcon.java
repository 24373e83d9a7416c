/*
 * Decodes a drawable, found by resource name, into a bitmap. When count is positive, it copies
 * that bitmap onto a new ARGB_8888 bitmap of the same size and draws a filled red circle near the
 * top-right corner with the count in bold white centred text. The padding arguments move the
 * circle down from the top and in from the right, and its radius is the Rc font size converted
 * from dip to pixels.
 */
package com.zalravel.android.simple.struct.operatstruct;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.widget.ImageView;

import cn.zalravel.tool.TztLog;

import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;

public class TztGeneratorContactCountIcon
{
	public TztGeneratorContactCountIcon()
	{
		
	}
	
	public static Bitmap getCountIcon(ImageView imgView,String resourcename, int count,int dPaddornVer,
		int dPaddornRig)
	{
		Bitmap bmp = null;
		
		TztLog.e("CountIcon", resourcename);

		bmp = BitmapFactory.decodeResource(imgView.getContext().getResources(), 
				Pub.getDrawabelID(imgView.getContext(),resourcename));

		// With nothing to count, the decoded bitmap is returned as is and no copy is made.
		if(count <=0)
			return bmp;

        int width = bmp.getWidth();  
        int height = bmp.getHeight();  
        
        // 创建一个新的和SRC长度宽度一样的位图  
        Bitmap conutbitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);  
        
        Canvas canvas = new Canvas(conutbitmap);  
       
        Paint paintBm = new Paint();  
        paintBm.setDither(true);  
        paintBm.setFilterBitmap(true);  
        Rect src = new Rect(0, 0, width, height);  
        Rect dst = new Rect(0, 0, width, height);  
        
        canvas.drawBitmap(bmp, src, dst, paintBm);  
		
        if(count >0 )
        {
	          int m_nHqFont = Rc.GetIns().Dip2Pix(Rc.GetIns().m_nHqFont);

		      // The circle's right edge lands at width minus the right padding: with width 100,
		      // radius 20 and right padding 5, the centre x is 75 and the circle spans x 55 to 95.
		      int circleX = width - m_nHqFont  -dPaddornRig;
		      int circleY = dPaddornVer;
		      int circleZ = m_nHqFont;
		     
		    //由于有锯齿，所以使用时加上Paint.ANTI_ALIAS_FLAG
		      int circlecolor = 0xFFFF0000;
		     
		      Paint roundnum = new Paint(Paint.ANTI_ALIAS_FLAG|Paint.DEV_KERN_TEXT_FLAG);
		      roundnum.setColor(circlecolor);

		      // 讲究粗体
		     roundnum.setTypeface(Typeface.DEFAULT_BOLD);
		     canvas.drawCircle(circleX, circleY+circleZ, circleZ, roundnum);  
		
		     Paint paintContent= new Paint(Paint.ANTI_ALIAS_FLAG|Paint.DEV_KERN_TEXT_FLAG);  
             paintContent.setColor(Color.WHITE);  
             
             paintContent.setTextSize(circleZ);
             paintContent.setTextAlign(Paint.Align.CENTER);
             paintContent.setTypeface(Typeface.DEFAULT_BOLD);
		    
              String content = String.valueOf(count);
              Rect bounds = new Rect();
              paintContent.getTextBounds(content, 0, content.length(), bounds);
             
              // The baseline is the circle centre plus half the text height, so the digits sit
              // vertically centred: with vertical padding 4, radius 20 and text height 14, it is 4
              // + (40 + 14) / 2 = 31.
              canvas.drawText(content, circleX, circleY+(circleZ*2+bounds.height())/2,paintContent);
        }

		return conutbitmap;		
	}
}
