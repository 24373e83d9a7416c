/*
 * Shows a grid of icon-and-label items described by a "|"-separated configuration string. OnShow
 * fetches that string for the layout's page type, reads column and row counts from its first two
 * entries and hands the rest to onSize. onSize derives cell width, spacing and padding from the
 * view size and the first item's drawable, then binds the items through a SimpleAdapter. A touch
 * listener dims the icon under a press, and item clicks go to a TztGridListLayout with the
 * position.
 */
package cn.zalravel.tool;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import cn.zalravel.tool.canvas.Graphics;

import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.layout.commomlayout.TztGridListLayout;

import java.util.ArrayList;
import java.util.HashMap;

public class TztGridViewRoot extends GridView
{
	/**
	 * Always true; it makes Getint upper-case its input and read a "0X" prefix as hexadecimal.
	 */
	protected static final boolean m_bAutoHDPI;
	static {
		m_bAutoHDPI = true;
	}
	private LayoutBase m_pLayoutBase;
	private Context m_CurContext = null;
	int m_nCurw = 0;
	int m_nCurh = 0;
	int m_nRow = 3;
	int m_nCell = 3;

	/**
	 * Index of the child pressed on the last ACTION_DOWN, -1 before any press; it is not reset on
	 * release.
	 */
	int m_curClick = -1;

	/**
	 * Entry 0 is the column count, entry 1 the row count, and entries from 2 on are
	 * comma-separated items.
	 */
	String[] m_NineCell = {};

	public TztGridViewRoot(Context context) 
	{
		super(context);
		setOnTouchListener(mTouchListener);
		setOnItemClickListener(mItemClickListener);
	}
	
	public TztGridViewRoot(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		setOnTouchListener(mTouchListener);
		setOnItemClickListener(mItemClickListener);
	}

	/**
	 * On press, the raw touch point is tested against each child's global visible rectangle:
	 * matching icons are dimmed to alpha 127 and the rest reset to 255.
	 */
	View.OnTouchListener mTouchListener = new OnTouchListener() {
		
		public boolean onTouch(View v, MotionEvent event) {
			if(v != null && v instanceof TztGridViewRoot)
			{
				TztGridViewRoot view = (TztGridViewRoot) v;
				if(event.getAction() == MotionEvent.ACTION_DOWN)
				{
					for (int i = 0; i < view.getChildCount(); i++) 
					{
						View child = view.getChildAt(i);
						if(child != null)
						{
							Rect rect = new Rect();
							child.getGlobalVisibleRect(rect);
							float x = event.getRawX();
							float y = event.getRawY();
							ImageView imgview = (ImageView)child.findViewById(Pub.getViewID(getContext(), "tztGridViewRootItemImage"));
							if(imgview != null)
							{
								// Edges are inclusive; if several children match, the last index
								// is kept.
								if(rect.left <= x && rect.right >= x && rect.top <= y && rect.bottom >= y)
								{
									imgview.setAlpha(127);
									m_curClick = i;
								}
								else {
									imgview.setAlpha(255);
								}
							}
						}
					}
				}
				else if(event.getAction() == MotionEvent.ACTION_UP)
				{
					if(m_curClick >= 0 || m_curClick < view.getChildCount())
					{
						// Release restores full opacity on the icon that was dimmed by the press.
						View child = view.getChildAt(m_curClick);
						if(child != null)
						{
							ImageView imgview = (ImageView)child.findViewById(Pub.getViewID(getContext(), "tztGridViewRootItemImage"));
							if(imgview != null)
							{
								imgview.setAlpha(255);
							}
						}

					}
				}
			}
			// Passing the event on lets GridView still scroll and fire item clicks; returning
			// early would stop mItemClickListener.
			return v.onTouchEvent(event);
		}
	};

	/**
	 * position is the adapter index, which equals the m_NineCell index minus 2.
	 */
	OnItemClickListener mItemClickListener = new OnItemClickListener() {

		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if(m_pLayoutBase != null && m_pLayoutBase instanceof TztGridListLayout)
			{
				TztGridListLayout griplyout = (TztGridListLayout) m_pLayoutBase;
				griplyout.onKeyChangePage(position, null);
			}
		}
	};


	public void onSize(int nwidth, int nheight)
	{
		setFocusable(false);
		m_nCurw = nwidth;
		m_nCurh = nheight;
		// With fewer than three entries there are no items, so the adapter is left unchanged.
		if(m_NineCell == null || m_NineCell.length <= 2)
		{
			return;
		}
		String[] firstItem = Pub.split(m_NineCell[2],",");
		// The second field of the first item, prefixed with "tzt_", names the drawable whose
		// minimum size is used for every cell.
		String drawalbename = (firstItem != null && firstItem.length > 1) ? "tzt_" + firstItem[1] : "";
		int ibgimgid = Pub.getDrawabelID(getContext(), drawalbename);
		int hspace = 0;
		int vspace = 0;
		int lrpadding = 0;
		int colwidth = 0;
		if(ibgimgid > 0)
		{
			Drawable mBgDrawable = getResources().getDrawable(ibgimgid);
			if(mBgDrawable != null)
			{
				int nDrawableWidth = mBgDrawable.getMinimumWidth();
				int nDrawableHeigth = mBgDrawable.getMinimumHeight();
				// Example: width 720, drawable width 160 and 3 columns give (720 - 480) / 5 = 48;
				// a negative result is clamped to 0 below.
				hspace = (m_nCurw - nDrawableWidth * m_nCell)/(m_nCell + 2);
				vspace = (m_nCurh - nDrawableHeigth * m_nRow)/(m_nRow + 2);
				
				
				hspace = hspace < 0? 0 : hspace;
				vspace = vspace < 0? 0 : vspace;
				
				Graphics graphics = new Graphics();
				graphics.SetTextSize(Rc.GetIns().Dip2Pix(Rc.GetIns().m_nMainFont));
				
				// width of a four-character sample title
				int nStringWidth = graphics.stringWidth("\u793a\u4f8b\u516c\u53f8");
				int titleWidth = nStringWidth * 4 / 5;
				// Example: nStringWidth 200 gives a threshold of 20 and a title width of 160;
				// tight spacing lets the column shrink to that narrower width.
				if((hspace < nStringWidth / 10))
				{
					colwidth = Math.max(nDrawableWidth, titleWidth);
				}
				else {
					colwidth = Math.max(nDrawableWidth, nStringWidth);
				}
					
				setColumnWidth(colwidth);
				setHorizontalSpacing(hspace);
				setVerticalSpacing(vspace);
				lrpadding = hspace/2;
				// Half of hspace pads each side and half of vspace pads the top; the bottom
				// padding is 0.
				setPadding(lrpadding, vspace/2, lrpadding, 0);
				
			}
		}
		else
		{
			// Without a drawable, column width and horizontal spacing keep their current values.
			setVerticalSpacing(0);
		}

		final String ITEM_TILE = "Item";
		final String ITEM_IMAGE = "ItemImage";
		final String ITEM_TEXT = "ItemText";

		ArrayList<HashMap<String, Object>> item = new ArrayList<HashMap<String, Object>>();
		for (int i = 2; i < m_NineCell.length; i++) 
		{
			HashMap<String, Object> map = new HashMap<String, Object>();
			int ID = 0;
			String strImg = "";
			try 
			{
				// "Name,hq" gives icon tzt_hq, while an item with five or more fields uses field 4
				// as written; any exception, such as a missing second field, falls back to
				// tzt_icon.
				drawalbename = "tzt_" + Pub.split(m_NineCell[i],",")[1];
				if(Pub.split(m_NineCell[i],",").length >= 5)
					drawalbename = Pub.split(m_NineCell[i],",")[4];
				strImg = drawalbename;
				ID = Pub.getDrawabelID(getContext(),strImg);
				
			} catch (Exception e) {
				TztLog.i("", "Could not parse " + m_NineCell[i]);
				ID = Pub.getDrawabelID(getContext(),"tzt_icon");

			}
			// The whole raw item string is bound to the item view; only the first field is shown
			// as the label.
			map.put(ITEM_TILE, m_NineCell[i]);
			map.put(ITEM_IMAGE, ID);
			String vb[] = Pub.split(m_NineCell[i], ",");
			if (vb != null && vb.length > 0) 
			{
				map.put(ITEM_TEXT, vb[0]);
			}
			else
			{
				map.put(ITEM_TEXT, "");
			}
			
			item.add(map);
		}

		// SimpleAdapter binds keys to view IDs by position in the two arrays, so their orders must
		// match.
		SimpleAdapter sim_adapter = new SimpleAdapter(
				
				m_CurContext,
				item,
				Pub.getLayoutID(getContext(), "tzt_gridviewroot_item"),
				new String[] { ITEM_TILE, ITEM_IMAGE, ITEM_TEXT },
				new int[] {
						Pub.getViewID(getContext(), "tztGridViewRootItem"),
						Pub.getViewID(getContext(), "tztGridViewRootItemImage"),
						Pub.getViewID(getContext(), "tztGridViewRootItemText"),
				}
				
				);
		
		setAdapter(sim_adapter);
		setFocusable(true);

	}


	/**
	 * Calls initData first so that pageData is filled before its page type is read; an empty key
	 * or value returns early and keeps the previous items.
	 */
	public void OnShow(Context context, int width, int height, LayoutBase layoutbase) {
		this.m_CurContext = context;
		this.m_pLayoutBase = layoutbase;
		layoutbase.initData();
		String key = TztGridListLayout.getGridString(layoutbase.pageData.m_nPageType, false);
		if(Pub.IsStringEmpty(key))
		{
			return;
		}
		
	
		String infos = Rc.getMapValue().get(key, 2);
		if(infos.length() <= 0)
		{
			return;
		}

		m_NineCell = Pub.split(infos, "|");
		m_nRow = 3;
		m_nCell = 3;
		if(m_NineCell != null && m_NineCell.length > 0)
		{
			// Counts are parsed only when items follow them; otherwise they stay at 3 and onSize
			// returns early.
			if(m_NineCell.length > 2)
			{
				m_nCell = Getint(m_NineCell[0], 3);
				m_nRow = Getint(m_NineCell[1], 3);
			}
			
			onSize(width, height);
		}
		
	}

	/**
	 * Example: " 0x1f " is trimmed and upper-cased, everything through "0X" is dropped, and "1F"
	 * parses in base 16 to 31; "abc" throws NumberFormatException and deffVal is returned.
	 */
	public int Getint(String value, int radix, int deffVal)
	{
		try
		{
			if(value == null)
			{
				return deffVal;
			}
			
			value = value.trim();			
			if(m_bAutoHDPI)
			{
				value = value.toUpperCase();
			}
			if(value.length() <= 0)
			{
				return deffVal;
			}
			
			int index = 0;
			int iCodelen = 0;
			if(m_bAutoHDPI)
			{
				index = value.indexOf("0X");
				iCodelen = 2;
				if(index >= 0)
				{
					radix = 16;
					value =value.substring(index + iCodelen);
					
				}
			}
			return Integer.parseInt(value, radix);
			
		}
		catch (NumberFormatException nfe) 
		{
			TztLog.i("", "Could not parse " +value);
		} 
		return deffVal;
	}

	/**
	 * Parses in base 10 unless Getint finds a "0X" prefix.
	 */
	public int Getint(String value, int defval)
	{
		if(value == null)
		{
			return defval;
		}
		

		return Getint(value, 10, defval);
	}

	/**
	 * Returns the row count from the last OnShow, or 3 by default.
	 */
	public int getRows()
	{
		return m_nRow;
	}
}
