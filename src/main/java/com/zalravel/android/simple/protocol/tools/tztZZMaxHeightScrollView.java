/*
 * ScrollView whose height can be capped by a maximum given through setMaxHeight and applied in
 * onMeasure. A maximum of 0 or less leaves measuring exactly as in ScrollView.
 */
package com.zalravel.android.simple.protocol.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class tztZZMaxHeightScrollView extends ScrollView
{
	private int mMaxHeight = 0;

	public tztZZMaxHeightScrollView(Context context)
	{
		super(context);
	}

	public tztZZMaxHeightScrollView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public tztZZMaxHeightScrollView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	/**
	 * The new cap is used at the next measure pass; this method does not request a layout by
	 * itself.
	 */
	public void setMaxHeight(int maxHeight)
	{
		mMaxHeight = maxHeight;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{		
		// In each of the three modes, a parent size above mMaxHeight is lowered to it while the
		// mode is kept. The rebuilt spec then goes to the super measure. For example, AT_MOST 800
		// with a max of 500 becomes AT_MOST 500, while AT_MOST 300 stays unchanged.
		int parentMode = MeasureSpec.getMode(heightMeasureSpec);
		int parentSize = MeasureSpec.getSize(heightMeasureSpec);

		if (mMaxHeight > 0)
		{
			if (parentMode == MeasureSpec.EXACTLY)
			{
				if (parentSize > mMaxHeight)
				{
					parentSize = mMaxHeight;
				}
			}

			if (parentMode == MeasureSpec.UNSPECIFIED)
			{		
				if (parentSize > mMaxHeight)
				{
					parentSize = mMaxHeight;
				}
			}
			
			if (parentMode == MeasureSpec.AT_MOST)
			{
				if (parentSize > mMaxHeight)
				{
					parentSize = mMaxHeight;
				}
			}

		}
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(parentSize, parentMode));
	}
}
