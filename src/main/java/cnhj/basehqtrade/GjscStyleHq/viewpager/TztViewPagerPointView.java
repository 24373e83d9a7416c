/*
 * Draws a horizontal row of indicator images, one per view type id. showView appends one ImageView
 * per type, using the drawable named tzt_hqviewflow_ plus the type, or tztviewpagerpoint_normal
 * when that name finds nothing; setSelection then swaps the image at the chosen index for its _sel
 * variant, with focused and normal points as fallbacks.
 */
package cnhj.basehqtrade.GjscStyleHq.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;

import java.util.LinkedList;

public class TztViewPagerPointView extends LinearLayout
{
	private LinkedList<Integer> _AyViewTypeList;
	
	/**
	 * 
	 * @param context
	 */
	public TztViewPagerPointView(Context context)
	{
		super(context);
		_AyViewTypeList = new LinkedList<Integer>();
		this.setOrientation(LinearLayout.HORIZONTAL);
	}
	
	/**
	 * 
	 * @param context
	 * @param attrs
	 */
	public TztViewPagerPointView(Context context, AttributeSet attrs) 
	{
		super(context,attrs);
		_AyViewTypeList = new LinkedList<Integer>();
		this.setOrientation(LinearLayout.HORIZONTAL);
	}
	
	public void setViewTypeList(LinkedList<Integer> _AyViewTypeList)
	{
		// Stores the list object itself; images are not rebuilt until showView is called.
		this._AyViewTypeList = _AyViewTypeList;
	}
	
	public LinkedList<Integer> getViewTypeList()
	{
		return this._AyViewTypeList;
	}
	
	public void showView()
	{
		// Children are appended without clearing existing ones, so each call adds another full
		// row.
		if(_AyViewTypeList!= null && _AyViewTypeList.size() > 0)
		{
			for(int i=0; i<_AyViewTypeList.size(); i++)
			{
					int nType = _AyViewTypeList.get(i);	
					int nID = Pub.getDrawabelID(this.getContext(), "tzt_hqviewflow_"+nType);
					ImageView _vImageView = new ImageView(this.getContext());
					LayoutParams _pParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					// Every image but the last gets a 3 dip right margin as spacing.
					if(i != _AyViewTypeList.size() - 1)
						_pParams.rightMargin = Rc.GetIns().Dip2Pix(3);
					_vImageView.setLayoutParams(_pParams);
					// getDrawabelID results above 0 are treated as found resources.
					if( nID >0)
					{
						_vImageView.setImageResource(nID);
					}
					else
					{
						_vImageView.setImageResource(Pub.getDrawabelID(this.getContext(), "tztviewpagerpoint_normal"));
					}
					this.addView(_vImageView);
			}
		}
	}
	
	/**
	 * 
	 * @param nSelectionPos
	 */
	public void setSelection(int nSelectionPos)
	{
		int nLen = this.getChildCount();
		for(int i = 0;i<nLen;i++)
		{
			// Indexes the type list by child position, so the list needs at least as many entries
			// as there are children.
			int nType = _AyViewTypeList.get(i);	
			int nID = Pub.getDrawabelID(this.getContext(), "tzt_hqviewflow_"+nType);
			int nSelID = Pub.getDrawabelID(this.getContext(), "tzt_hqviewflow_"+nType+"_sel");
			ImageView _imgChild = (ImageView)(this.getChildAt(i));
			// The selected image uses the _sel drawable when one exists; otherwise it keeps its
			// plain type drawable, and only types with no drawable at all fall back to focused or
			// normal points.
			if( i == nSelectionPos && nSelID > 0)
			{
				_imgChild.setImageResource(nSelID);
			}
			else if( nID >0 )
			{
				
				_imgChild.setImageResource(nID);
			}
			else
			{
				if( i == nSelectionPos)
					_imgChild.setImageResource(Pub.getDrawabelID(this.getContext(),  "tztviewpagerpoint_focused"));
				else
					_imgChild.setImageResource(Pub.getDrawabelID(this.getContext(),  "tztviewpagerpoint_normal"));
			}
			
		}
	}
}
