/*
 * A ListView that, on a few page types, lets the user reorder rows by dragging a row's move icon.
 * onInterceptTouchEvent snapshots the pressed row into a bitmap and startDrag shows it in a
 * floating window. onTouchEvent then feeds onDrag while the finger moves and onDrop on release,
 * which moves the item in the DragListAdapter and posts a message to the handler. On other page
 * types it measures how far the user pulls past the list's ends and forwards one scroll-state
 * change to the LayoutBase. onItemClick expands child rows or passes clicks to that LayoutBase.
 */
package com.zalravel.android.simple.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.zalravel.tool.TztLog;

import com.zalravel.android.simple.layout.commomlayout.CommonHqMenu;
import com.zalravel.android.simple.layout.hqlayout.SetLocalUserStock;
import com.zalravel.android.simple.struct.ListViewItem;

@SuppressLint("NewApi")
public class DragListView extends ListView implements AdapterView.OnItemClickListener
{
	private WindowManager				windowManager;
	private WindowManager.LayoutParams	windowParams;
	/**
	 * Distance from the touch point down to the top of the pressed row, so the floating image
	 * keeps the finger at the same spot inside the row.
	 */
	private int							dragPoint;
	/**
	 * Raw screen Y minus list-local Y; adding it turns list coordinates into the window
	 * coordinates used by the floating image.
	 */
	private int							dragOffset;
	/**
	 * Floating copy of the dragged row; non-null only between a successful addView in startDrag
	 * and stopDrag, and it gates the drag branch of onTouchEvent.
	 */
	private ImageView					mDragImageView;		

	/**
	 * Adapter position where the drag began; the item helpers below act on the item at this
	 * position.
	 */
	private int							dragSrcPosition;		
	/**
	 * Row currently under the finger during a drag and the drop target in onDrop; onItemClick also
	 * writes it.
	 */
	public int							dragPosition;
	/**
	 * Two line heights of vertical over-pull, past which the next scroll-state change is forwarded
	 * to the layout.
	 */
	public final int					MOTIONLEN	= Rc.GetIns().getLineHeight() * 2;	
	protected boolean					bIsDelete	= false;
	public LayoutBase					lauoutbase;
	private Handler						handler		= null;
	/**
	 * Cached list height; 0 means not yet measured, and it is filled lazily from getHeight().
	 */
	private int							bottom		= 0;
	/**
	 * Y thresholds for autoscrolling while dragging, set at drag start from the touch Y and thirds
	 * of the list height.
	 */
	private int							downScrollBounce;
	private int							upScrollBounce;
	/**
	 * Set in onTouchEvent when the pull exceeds MOTIONLEN and cleared after one forwarded
	 * scroll-state change.
	 */
	public boolean						m_bCanDealListViewScrollStateChanged;
	public boolean						m_bMoved;
	private int							scaledTouchSlop;
	public int							offsetY;
	/**
	 * Y of the latest down during a drag; in onDrag a finger above it scrolls as if past
	 * upScrollBounce.
	 */
	public int							m_nFinalDownPointY		= 0;
	public int							m_nDownPointY			= 0;
	public int							m_nTmpDownPointY		= 0;
	/**
	 * True while the last adapter row is visible, as updated in onScroll.
	 */
	public boolean						m_bHadMoveBottom;
	public int							currentSelItem			= -1;
	/**
	 * X from which a touch counts as on the move icon, 20px left of the icon; moving left of it
	 * cancels the drag.
	 */
	public int							ImageViewLeft			= 0;

	public DragListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		scaledTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		toTurnPage();
		setOnItemClickListener(this);
	}

	/**
	 * Sizes itself to the LayoutBase body width and height.
	 */
	public DragListView(Context context, LayoutBase lauoutbase)
	{
		super(context);
		this.lauoutbase = lauoutbase;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(this.lauoutbase.GetBodyWidth(),
				this.lauoutbase.GetBodyHeight());
		setLayoutParams(params);
		scaledTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		toTurnPage();
		setOnItemClickListener(this);
	}

	public DragListView(Context context, LayoutBase lauoutbase, int BgColor)
	{
		super(context);
		this.lauoutbase = lauoutbase;
		scaledTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		toTurnPage();
		setOnItemClickListener(this);
	}

	/**
	 * Picks one of two divider drawables by isDefault and draws it 1px high.
	 */
	public DragListView(Context context, LayoutBase lauoutbase, boolean isDefault)
	{
		super(context);
		this.lauoutbase = lauoutbase;
		if (isDefault)
		{
			setDivider(getContext().getResources().getDrawable(
					Pub.getDrawabelID(getContext(), "tzt_listviewdivider")));
		}
		else
		{
			setDivider(getContext().getResources().getDrawable(
					Pub.getDrawabelID(getContext(), "tzt_listviewdivider_white")));
		}
		setDividerHeight(1);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(this.lauoutbase.GetBodyWidth(),
				this.lauoutbase.GetBodyHeight());
		setLayoutParams(params);

		scaledTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		toTurnPage();
		setOnItemClickListener(this);
	}

	public void setHandler(Handler handler)
	{
		this.handler = handler;
	}

	/**
	 * Installs the scroll listener that tracks the bottom and the first row's offset, plus a
	 * selection listener that does nothing.
	 */
	public void toTurnPage()
	{
		this.setOnScrollListener(new AbsListView.OnScrollListener()
		{

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
			{
				if (lauoutbase instanceof CommonHqMenu)
				{
					return;
				}

				lauoutbase.dealListViewScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
				// Example: first 5, 10 visible, 15 total gives 5 + 10 == 15, so the last row is on
				// screen.
				if (firstVisibleItem + visibleItemCount == totalItemCount)
				{
					m_bHadMoveBottom = true;
				}
				else
				{
					m_bHadMoveBottom = false;
				}

			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState)
			{

				if (scrollState == SCROLL_STATE_IDLE)
				{
					currentSelItem = getFirstVisiblePosition();
					View firstView = view.getChildAt(0);
					if (firstView != null)
					{
						// offsetY is the row height minus |top| of the first attached row.
						// Example: height 50, top -20 gives topY 20 and offsetY 30.
						int currentTopY = 0;
						int topY = Math.abs(currentTopY - Math.abs(firstView.getTop()));
						offsetY = firstView.getHeight() - topY;
					}

				}
				// The flag is cleared here, so one long pull forwards at most one state change.
				if (m_bCanDealListViewScrollStateChanged)
				{
					lauoutbase.dealListViewScrollStateChanged(view, scrollState);
					m_bCanDealListViewScrollStateChanged = false;
				}

			}
		});

		this.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
			{
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent)
			{
			}
		});
	}

	/**
	 * If called before layout, getHeight() is 0, so the value stays uncached and is read again
	 * next time.
	 */
	public int getThisBottom()
	{
		if (bottom == 0)
		{
			bottom = this.getHeight();
		}
		return bottom;
	}

	/**
	 * Reapplies the scroll position from the first attached row's top. Example: top -20, height 50
	 * gives setSelectionFromTop(first, -20); top 0 with first position 3 gives
	 * setSelectionFromTop(4, 1). Any exception is only printed.
	 */
	public void createBackReq(boolean bIsDelay)
	{
		try
		{
			View fristView = this.getChildAt(0);
			if (fristView == null)
				return;

			int offset = 0;
			if (null == fristView)
			{
				offset = 0;
			}
			else
			{
				offset = fristView.getTop();
			}

			if (offset == 0)
			{
				if (this.getFirstVisiblePosition() > 0)
				{
					offset = 1;
				}
			}

			int addOffset = 0;
			if (offset >= fristView.getHeight() || offset > 0)
			{
				addOffset = 1;
			}
			else
			{
				addOffset = 0;
			}

			int offsetOneCount = 0;
			offsetOneCount = offset % fristView.getHeight();

			this.setSelectionFromTop(this.getFirstVisiblePosition() + addOffset, offsetOneCount);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{

		// Drag reordering applies only to these page types; all others fall through to the default
		// ListView behaviour.
		if (lauoutbase.pageData.m_nPageType == 1518 || lauoutbase.pageData.m_nPageType == 2118
				|| lauoutbase.pageData.m_nPageType == 50524
				|| lauoutbase.pageData.m_nPageType == 10110)
		{
			if (bottom == 0)
			{
				bottom = getHeight();
			}

			if (ev.getAction() == MotionEvent.ACTION_DOWN)
			{
				int x = (int) ev.getX();
				int y = (int) ev.getY();
				m_nFinalDownPointY = y;
				dragSrcPosition = dragPosition = pointToPosition(x, y);
				if (dragPosition == AdapterView.INVALID_POSITION)
				{

					// The touch missed every row, so no drag state is prepared.
					return super.onInterceptTouchEvent(ev);
				}				
				ViewGroup itemView = (ViewGroup) getChildAt(dragPosition - getFirstVisiblePosition());
				if (itemView == null)
				{
					return super.onInterceptTouchEvent(ev);
				}
				dragPoint = y - itemView.getTop();
				dragOffset = (int) (ev.getRawY() - y);

				View dragger = itemView.findViewById(Pub.getViewID(getContext(),
						"tzt_move_userstock_icon"));
				if (dragger != null)
					ImageViewLeft = dragger.getLeft() - 20;
				// dragging starts only when the touch lands on the move icon
				if (dragger != null && x > ImageViewLeft)
				{
					// Example: height 900, y 500, slop 8 gives upScrollBounce min(492, 300) = 300
					// and downScrollBounce min(508, 600) = 508.
					upScrollBounce = Math.min(y - scaledTouchSlop, getHeight() / 3);
					downScrollBounce = Math.min(y + scaledTouchSlop, getHeight() * 2 / 3);

					// The highlight colour is set before the snapshot so the bitmap shows it, then
					// the normal row background is put back.
					itemView.setDrawingCacheEnabled(true);
					itemView.setBackgroundColor(Pub.getColor(getContext(),
							"tzt_DragListView_downandmove_bgcolor"));
					Bitmap bm = Bitmap.createBitmap(itemView.getDrawingCache());

					itemView.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_tablelinebg"));
					startDrag(bm, y);
				}
				// Returns false without calling super, so the down is not intercepted here.
				return false;
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	public void startDrag(Bitmap bm, int y)
	{
		// Removes any floating image left from an earlier drag before adding a new one.
		stopDrag();

		windowParams = new WindowManager.LayoutParams();
		windowParams.gravity = Gravity.TOP;
		windowParams.x = 0;
		windowParams.y = y - dragPoint + dragOffset;

		windowParams.width = lauoutbase.GetBodyWidth();
		windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// Not focusable and not touchable, so touches keep reaching the list while the image
		// floats above it.
		windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
				| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
		windowParams.format = PixelFormat.TRANSLUCENT;
		windowParams.windowAnimations = 0;

		try
		{
			ImageView iv = new ImageView(getContext());
			iv.setImageBitmap(bm);
			iv.setBackgroundColor(Pub.getColor(getContext(), "tzt_DragListView_downandmove_bgcolor"));

			windowManager = (WindowManager) getContext().getSystemService("window");

			windowManager.addView(iv, windowParams);
			mDragImageView = iv;
		}
		catch (Exception ex)
		{
			// On failure mDragImageView stays null, so onTouchEvent never enters its drag branch.
			TztLog.e("error", TztLog.getStackTraceString(ex));
		}
	}

	public void stopDrag()
	{
		if (mDragImageView != null)
		{
			windowManager.removeView(mDragImageView);
			mDragImageView = null;
			ImageViewLeft = 0;
		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		if (lauoutbase.pageData.m_nPageType == 1518 || lauoutbase.pageData.m_nPageType == 2118
				|| lauoutbase.pageData.m_nPageType == 50524
				|| lauoutbase.pageData.m_nPageType == 10110)
		{
			// Drag events are handled only while a floating image exists and the drag began on a
			// row.
			if (mDragImageView != null && dragPosition != AdapterView.INVALID_POSITION)
			{
				int action = ev.getAction();
				switch (action)
				{
				case MotionEvent.ACTION_UP:
					int upY = (int) ev.getY();
					stopDrag();
					onDrop(upY);
					break;
				case MotionEvent.ACTION_DOWN:
					m_nFinalDownPointY = (int) ev.getY();
					break;
				case MotionEvent.ACTION_MOVE:
					int moveY = (int) ev.getY();
					int X = (int) ev.getX();
					// Sliding left of the icon column ends the drag without onDrop, so the list
					// order is unchanged.
					if (X < ImageViewLeft)
					{
						stopDrag();
						break;
					}
					onDrag(moveY);
					break;
				case MotionEvent.ACTION_CANCEL:
					stopDrag();
					break;
				default:
					m_nFinalDownPointY = (int) ev.getY();
					break;
				}
			}

		}
		else
		{
			// Other page types record the down point and reset both flags, then re-base
			// m_nDownPointY on moves while the list can still scroll that way.
			int action = ev.getAction();
			if (action == MotionEvent.ACTION_DOWN)
			{
				m_nDownPointY = (int) ev.getY();
				m_nTmpDownPointY = m_nDownPointY;
				m_bCanDealListViewScrollStateChanged = false;
				m_bMoved = false;
			}

			else if (ev.getAction() == MotionEvent.ACTION_MOVE)
			{
				int mY = (int) ev.getY();
				int deltaY = mY - m_nDownPointY;

				// The down point follows the finger while more rows lie in the pull direction, so
				// deltaY only grows once the list is at its top or bottom. Example: at position 0,
				// pulling 100px down with MOTIONLEN 80 sets the flag.
				if (deltaY > 0)
				{
					if (this.getFirstVisiblePosition() > 0)
						m_nDownPointY = mY;

				}
				else if (deltaY < 0)
				{
					if (this.getLastVisiblePosition() < this.getCount() - 1)
					{
						m_nDownPointY = mY;
					}
				}
				m_bCanDealListViewScrollStateChanged = Math.abs(deltaY) > MOTIONLEN;
				// Measured from the original down point, which is never re-based, so it reports
				// any movement over 10px.
				m_bMoved = Math.abs(mY - m_nTmpDownPointY) > 10;
			}
		}
		// Runs for every event on both branches before the default ListView handling.
		this.setFocusable(true);
		this.setPressed(true);
		this.setItemsCanFocus(true);
		return super.onTouchEvent(ev);
	}

	private void onDrag(int y)
	{
		if (mDragImageView != null)
		{
			// The image follows the finger at 80% opacity, offset like in startDrag.
			windowParams.alpha = 0.8f;
			windowParams.y = y - dragPoint + dragOffset;
			windowManager.updateViewLayout(mDragImageView, windowParams);
		}
		// Hit-testing at x 0 tracks the row by Y alone; over a divider or gap the last valid row
		// is kept.
		int tempPosition = pointToPosition(0, y);
		if (tempPosition != AdapterView.INVALID_POSITION)
		{
			dragPosition = tempPosition;
		}

		int scrollY = 0;

		// Example: with upScrollBounce 300, y 250 gives scrollY 8, which moves the row under the
		// finger 8px down and so reveals rows above it.
		if (y < m_nFinalDownPointY || y < upScrollBounce)
		{
			scrollY = 8;
		}
		else if (y > downScrollBounce)
		{
			scrollY = -8;
		}
		// DELETE_MESSAGE while the finger is past the bottom edge, otherwise MOVE_MESSAGE. setHandler must
		// be called before any drag.
		if (y > bottom)
		{
			Message msg = handler.obtainMessage(SetLocalUserStock.DELETE_MESSAGE);
			handler.sendMessage(msg);
		}
		else
		{
			Message msg = handler.obtainMessage(SetLocalUserStock.MOVE_MESSAGE);
			handler.sendMessage(msg);
		}
		if (scrollY != 0)
		{
			// Scrolling is done by re-anchoring the target row's top with setSelectionFromTop.
			int viewY = getChildAt(dragPosition - getFirstVisiblePosition()).getTop();
			this.setSelectionFromTop(dragPosition, viewY + scrollY);
		}
	}

	public void onDrop(int y)
	{
		int tempPosition = pointToPosition(0, y);
		if (tempPosition != AdapterView.INVALID_POSITION)
		{
			dragPosition = tempPosition;
		}

		// A drop above the first attached row targets position 0, and one below the last targets
		// the final adapter position.
		if (y < getChildAt(0).getTop())
		{
			dragPosition = 0;

		}
		else if (y > getChildAt(getChildCount() - 1).getBottom())
		{
			dragPosition = getAdapter().getCount() - 1;
			if (y > bottom)
			{
				bIsDelete = true;
			}
		}

		// Moves the source item by remove then insert. Example: source 2 and target 5 takes the
		// item out at 2 and inserts it at 5.
		if (dragPosition >= 0 && dragPosition < getAdapter().getCount())
		{
			DragListAdapter aa = (DragListAdapter) getAdapter();
			ListViewItem tempItem = (ListViewItem) aa.getItem(dragSrcPosition);
			aa.remove(tempItem, dragSrcPosition);
			aa.insert(tempItem, dragPosition);
			bIsDelete = false;
		}

		// A MOVE_MESSAGE is sent after every drop, whether or not the order changed.
		Message msg = handler.obtainMessage(SetLocalUserStock.MOVE_MESSAGE);
		handler.sendMessage(msg);
	}

	/**
	 * Each helper below acts on the row last pressed in onInterceptTouchEvent, found through
	 * dragSrcPosition.
	 */
	public void selectMultAdds()
	{
		DragListAdapter aa = (DragListAdapter) getAdapter();
		ListViewItem aitem = (ListViewItem) aa.getItem(dragSrcPosition);
		lauoutbase.dealListViewClick(aitem);
	}

	public void deleteItem()
	{
		DragListAdapter aa = (DragListAdapter) getAdapter();
		ListViewItem aitem = (ListViewItem) aa.getItem(dragSrcPosition);
		lauoutbase.dealListViewClick(aitem);
	}

	/**
	 * Needs lauoutbase to be a SetLocalUserStock; otherwise the cast throws ClassCastException, as
	 * in the next two helpers.
	 */
	public void zhidingItem()
	{
		DragListAdapter aa = (DragListAdapter) getAdapter();
		ListViewItem aitem = (ListViewItem) aa.getItem(dragSrcPosition);
		((SetLocalUserStock) lauoutbase).zhidingListViewClick(aitem, dragSrcPosition);
	}

	public void ChangeYuJingItem()
	{
		DragListAdapter aa = (DragListAdapter) getAdapter();
		ListViewItem aitem = (ListViewItem) aa.getItem(dragSrcPosition);
		((SetLocalUserStock) lauoutbase).YuJingListViewClick(aitem, dragSrcPosition);
	}

	public void selectItem()
	{
		DragListAdapter aa = (DragListAdapter) getAdapter();
		ListViewItem aitem = (ListViewItem) aa.getItem(dragSrcPosition);
		((SetLocalUserStock) lauoutbase).selectListViewClick(aitem, dragSrcPosition);
	}

	/**
	 * Stores mode as text in the item before the click. Example: mode 3 becomes "3".
	 */
	public void dealInfoCenterItem(int pno, int mode)
	{
		DragListAdapter aa = (DragListAdapter) getAdapter();
		ListViewItem aitem = (ListViewItem) aa.getItem(pno);
		aitem.nDispType = "" + mode;
		lauoutbase.dealListViewClick(aitem);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View layout, int position, long id)
	{
		if (lauoutbase == null)
		{
			return;
		}
		// Clicks are ignored on the drag pages and one more page type.
		if (lauoutbase.pageData.m_nPageType == 1518 || lauoutbase.pageData.m_nPageType == 2118
				|| lauoutbase.pageData.m_nPageType == 1965 || lauoutbase.pageData.m_nPageType == 50524
				|| lauoutbase.pageData.m_nPageType == 10110)
		{
			return;
		}
		if (!(this.getAdapter() instanceof DragListAdapter))
		{
			return;
		}
		DragListAdapter aa = (DragListAdapter) this.getAdapter();
		dragPosition = position;
		if (dragPosition >= 0 && dragPosition < getAdapter().getCount())
		{
			ListViewItem aitem = (ListViewItem) aa.getItem(dragPosition);
			// Rows with children only toggle their expansion and return, without a click callback.
			if (aitem != null && aitem.bIsHaveChild)
			{
				aitem.bIsShowChild = !aitem.bIsShowChild;
				((DragListAdapter) getAdapter()).notifyDataSetChanged();
				if (aitem.bIsShowChild)
				{
					int[] location = new int[2];
					layout.getLocationInWindow(location);
					// Compares the row's window Y with the list height; if the row lies within one
					// average row height of the bottom, it scrolls by three row heights. Example:
					// height 800, 10 rows, Y 730 gives 70 <= 80.
					if (this.getHeight() - location[1] <= this.getHeight() / this.getCount())
					{
						this.smoothScrollBy(layout.getHeight() * 3, 0);
						if (m_bHadMoveBottom)
						{
							this.setSelection(this.getCount());
						}
					}
				}
				return;
			}
		}
		((DragListAdapter) getAdapter()).notifyDataSetChanged();
		if (dragPosition >= 0 && dragPosition < getAdapter().getCount())
		{
			ListViewItem aitem = (ListViewItem) aa.getItem(dragPosition);

			// Rows without an action type, or a layout without a callback, are not passed on.
			if (Pub.IsStringEmpty(aitem.nActionType))
				return;

			if (lauoutbase.m_pCallBack == null)
				return;

			lauoutbase.dealListViewClick(aitem);
		}

	}

}
