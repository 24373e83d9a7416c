/*
 * A RelativeLayout that puts a full-size TztScrollerView under a row of page-indicator images
 * centred along its bottom edge. Pages added with the point flag each get one indicator. The first
 * indicator starts disabled to mark the current page, and the rest start enabled. The layout
 * registers itself as the scroller's change listener. When a position comes in, it first moves the
 * disabled state to that indicator and then passes the position on to any listener set from
 * outside. Pages and indicators are linked only by the order they were added in.
 */
package cn.zalravel.tool.scrollerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalravel.android.simple.base.Pub;

/// 滚动界面
public class TztScrollerLayout extends RelativeLayout implements TztScollerViewChangeListener
{
	public TztScrollerLayout(Context context) 
	{
		super(context);
		setBackgroundColor(Pub.BgColor);
		onInitView(context);
	}
	
	public TztScrollerLayout(Context context,AttributeSet attrs)
	{
		super(context,attrs);
		setBackgroundColor(Pub.BgColor);
		onInitView(context);
	}
	
	public TztScrollerLayout(Context context,AttributeSet attrs,int defStyle)
	{
		super(context,attrs,defStyle);
		setBackgroundColor(Pub.BgColor);
		onInitView(context);
	}
	
	/**
	 * 添加界面
	 * @param ViewArray
	 */
	public void setContentView(View[] ViewArray)
	{
		// A null or empty array adds nothing, and each page added here also gets an indicator.
		if(null!=ViewArray && ViewArray.length>0)
		{
			for(int i=0;i<ViewArray.length;i++)
			{
				addScollerChildView(ViewArray[i],true);
			}
		}
	}
	
	public void addScollerChildView(View view,boolean bShowPoint)
	{
		if(null == view)
		{
			// A null view adds neither a page nor an indicator.
			return;
		}
		m_vScrollerView.addView(view);
		if(bShowPoint)
		{
			addPointView();
		}
	}
	
	public void addPointView()
	{
		ImageView imageView = new ImageView(m_vPointLayout.getContext());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER_VERTICAL;
		imageView.setLayoutParams(params);
		imageView.setPadding(5, 5, 5, 5);
		imageView.setImageResource(Pub.getDrawabelID(getContext(), "tzt_scrollerview_page_indicator_bg"));
		// Only the first indicator starts disabled, which matches m_nCurrentItem starting at 0.
		if(m_vPointLayout.getChildCount()==0)
		{
			imageView.setEnabled(false);
		}
		else
		{
			imageView.setEnabled(true);
		}
		m_vPointLayout.addView(imageView);
	}
	
	public Context getScrollerViewContext()
	{
		return m_vScrollerView.getContext();
	}
	
	public void showPoint(boolean bShow)
	{
		if(bShow)
		{
			m_vPointLayout.setVisibility(LinearLayout.VISIBLE);
		}
		else
		{
			m_vPointLayout.setVisibility(LinearLayout.GONE);
		}
	}
	
	public int getScollerCount()
	{
		return m_vScrollerView.getChildCount();
	}
	
	private void onInitView(Context context)
	{
		LayoutParams params = new LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		setLayoutParams(params);
				
		m_vScrollerView = new TztScrollerView(context);
		m_vScrollerView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.FILL_PARENT));
		// Without this registration, OnViewChange never runs, so the indicators would not follow
		// the pages.
		m_vScrollerView.SetTztScollerViewChangeListener(this);
		addView(m_vScrollerView);
		
		m_vPointLayout = new LinearLayout(context); 
		params = new LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT); 
		// Layout margins are in pixels, so this gap is 25 pixels whatever the screen density.
		params.bottomMargin = 25;
		params.alignWithParent = true;
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		m_vPointLayout.setLayoutParams(params);
		m_vPointLayout.setOrientation(LinearLayout.HORIZONTAL);
		m_vPointLayout.setGravity(Gravity.BOTTOM);
		addView(m_vPointLayout);
	}

	public void setTztScrollerViewChangeListener(TztScollerViewChangeListener pTztScollerViewChangeListener)
	{
		this.pTztScollerViewChangeListener = pTztScollerViewChangeListener;
	}

	@Override
	public void OnViewChange(int position) 
	{
		// The indicators are updated before the outside listener sees the position.
		setCurrentPoint(position);
		if(this.pTztScollerViewChangeListener!=null)
			this.pTztScollerViewChangeListener.OnViewChange(position);
	}
	
	private void setCurrentPoint(int position)
	{
		int count = m_vPointLayout.getChildCount();
		// A position outside the indicator range is ignored. For example, with 3 indicators, both
		// -1 and 3 leave the indicators unchanged.
		if(position>=0 && position<=(count-1))
		{
			if(m_nCurrentItem != position)
			{
				// For example, a move from 0 to 2 enables child 0, disables child 2, and stores 2.
				m_vPointLayout.getChildAt(m_nCurrentItem).setEnabled(true);
				m_vPointLayout.getChildAt(position).setEnabled(false);
				m_nCurrentItem = position;
			}
		}
	}
	

	private TztScollerViewChangeListener pTztScollerViewChangeListener;
	
	/**
	 * Index of the indicator that is currently disabled.
	 */
	private int m_nCurrentItem = 0;
	private TztScrollerView m_vScrollerView;
	private LinearLayout m_vPointLayout;
	
}
