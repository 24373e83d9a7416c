/*
 * Wraps a ViewPager in a RelativeLayout and places a bottom strip of page labels over it.
 * setViewList takes integer view types; TztViewPagerRecord turns them into views, the adapter
 * shows them as an endless cycle, and TztViewPagerPointView labels them. setViewList must come
 * before showView, and showView before createReq or any selection query, because positions are
 * computed modulo the view count. Scroll-state and selection events go to the optional
 * TztViewPagerChangeListener. Touch interception finds the gesture direction, then lets chart
 * pages with a visible line keep their touches.
 */
package cn.zalravel.tool.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.zalravel.tool.widget.tztRelativeLayout;

import com.zalravel.android.simple.Interface.CanvasInterface;
import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.MyScrollView;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.ui.TechCanvas;
import com.zalravel.android.simple.ui.TrendCanvas;

import java.util.LinkedList;

/**
 * 
 * TztViewPager是一个用于管理多页面的ViewPager容器控件
 * 
 */

public class TztViewPager extends LinearLayout implements
		android.support.v4.view.ViewPager.OnPageChangeListener {
	private ViewPager _vViewPager;// 容器
	/**
	 * mWeituomairuLeft is set only by the LeftView constructor; onInitView hands it to the record,
	 * so the other constructors pass null.
	 */
	private LinearLayout _vPointLinearLayout, mWeituomairuLeft;// 分页显示总布局
	/**
	 * Raw layout height of the label strip, read once by onInitView; later changes go through
	 * setPointLayoutHeight.
	 */
	private int _nPointViewHeight = 15;

	/**
	 * Read when setViewList, showView and createReq run, so change it before calling them.
	 */
	private boolean _bIsShowPointView = true;

	private TztViewPagerRecord _pTztViewPagerRecord;// ViewPager逻辑控制类
	private TztViewPagerAdapter _vTztViewPagerAdapter;// 提供显示的View
	protected TztViewPagerPointView _vTztViewPagerPointView;
	private TztViewPagerChangeListener _pTztViewPagerChangeListener;// ViewPager变化回调接口

	private RelativeLayout _vParentFrameLayout, _vPointRelativeLayout;

	public TztViewPager(Context context) {
		super(context);
		onInitView(context);
	}

	public TztViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		onInitView(context);
	}

	public TztViewPager(Context context, LinearLayout LeftView) {
		super(context);
		// Stored before onInitView so the record receives it.
		this.mWeituomairuLeft = LeftView;
		onInitView(context);
	}
	

	@Override
	public void onPageScrollStateChanged(int state) {
		if (getTztViewPagerChangeListener() != null) {
			getTztViewPagerChangeListener().onPageScrollStateChanged(state);
		}
	}

	/**
	 * Offsets are not forwarded; the listener interface only has state and selection callbacks.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// position is the raw pager index, not the view index; with 3 views, 301 means view 1.
		if (getTztViewPagerChangeListener() != null) {
			getTztViewPagerChangeListener().onPageSelected(position);
		}
	}

	/**
	 * A value of 0 means "not yet recorded". These are updated only on DOWN or when seeded, so
	 * distances are measured from the gesture start, not from the previous move.
	 */
	private float _nLastTouchX = 0, _nLastTouchY = 0;
	/** 0-初始,1-y轴上处理，2-x轴上处理*/
	private int _nTouchDirection = 0;

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		float nEventX = event.getX();
		float nEventY = event.getY();
		int nActionType = event.getAction();

		if (nActionType == MotionEvent.ACTION_DOWN) {
			// A DOWN at exactly 0 is not stored, so the previous coordinate stays.
			if (nEventX > 0) {
				_nLastTouchX = nEventX;
			}
			if (nEventY > 0) {
				_nLastTouchY = nEventY;
			}
			_nTouchDirection = 0;
		} else if (nActionType == MotionEvent.ACTION_MOVE) {// 移动事件
			// With no start point, this move only seeds it and returns without intercepting.
			if (_nLastTouchX == 0 || _nLastTouchY == 0) {
				if (nEventX > 0) {
					_nLastTouchX = nEventX;
				}
				if (nEventY > 0) {
					_nLastTouchY = nEventY;
				}
				return false;
			}

			int nAbsX = (int) Math.abs(nEventX - _nLastTouchX);
			int nAbsY = (int) Math.abs(nEventY - _nLastTouchY);

			if (_nTouchDirection == 0) {
				// 5 px dead zone; the direction is fixed until the next DOWN. For example, dx 8
				// and dy 3 give horizontal (2).
				if (Math.abs(nAbsX) > 5 || Math.abs(nAbsY) > 5) {
					if (Math.abs(nAbsX) > Math.abs(nAbsY)) {
						_nTouchDirection = 2;// 水平移动
					} else {
						_nTouchDirection = 1;// 竖直移动
					}
				} else {
					return false;
				}
			}

			// The return value is ignored; what matters is the disallow request it sends.
			// Afterwards the ViewPager's own logic decides interception.
			this.IsOnSuperTouchEvent((int) event.getX(),
					(int) event.getY(), nAbsX, nAbsY);
		}

		return super.onInterceptTouchEvent(event);
	}

	// 判断是否拦截上层事件
	protected boolean IsOnSuperTouchEvent(int nEventX, int nEventY, int nDistX,
			int nDistY) {
		// Only the current page matters: a TrendCanvas with page type 1587, or a TechCanvas with
		// 1588, that has m_bShowLine set.
		boolean isOnView = false;

		View tempView = _vTztViewPagerAdapter.getViewList().get(getSelectionPosition());

		if (tempView instanceof TrendCanvas) {
			TrendCanvas tempTrendCanvas = (TrendCanvas) tempView;
			if (tempTrendCanvas.pageData.m_nPageType == 1587) {
				if (tempTrendCanvas.m_bShowLine) {
					isOnView = true;
				}
			}
		}

		if (tempView instanceof TechCanvas) {
			TechCanvas tempTechCanvas = (TechCanvas) tempView;
			if (tempTechCanvas.pageData.m_nPageType == 1588) {
				if (tempTechCanvas.m_bShowLine) {
					isOnView = true;
				}
			}
		}

		if (isOnView) {
			// The parent is the ViewPager the adapter added the page to. true stops it and its
			// ancestors from intercepting this gesture; false clears that again on each move.
			tempView.getParent().requestDisallowInterceptTouchEvent(true);
		} else {
			tempView.getParent().requestDisallowInterceptTouchEvent(false);
		}
		return isOnView;
	}

	private void onInitView(Context context) {

		// Hierarchy: this → RelativeLayout → ViewPager plus a bottom RelativeLayout strip →
		// horizontal LinearLayout → point view (added in showView).
		setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));

		_vParentFrameLayout = new RelativeLayout(context);
		_vParentFrameLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		_vParentFrameLayout.setGravity(Gravity.CENTER);

		_vViewPager = new ViewPager(context);
		_vViewPager.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));

		_vViewPager.setOnPageChangeListener(this);

		RelativeLayout.LayoutParams RelativeLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, _nPointViewHeight);
		RelativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		_vPointRelativeLayout = new RelativeLayout(context);
		_vPointRelativeLayout.setLayoutParams(RelativeLayoutParams);
		_vPointRelativeLayout.setGravity(Gravity.CENTER);

		RelativeLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		RelativeLayoutParams.alignWithParent = true;
		RelativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		_vPointLinearLayout = new LinearLayout(context);
		_vPointLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
		_vPointLinearLayout.setLayoutParams(RelativeLayoutParams);
		_vPointLinearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		_vPointRelativeLayout.addView(_vPointLinearLayout);

		// The ViewPager is added first, so the label strip draws over its bottom edge.
		_vParentFrameLayout.addView(_vViewPager);
		_vParentFrameLayout.addView(_vPointRelativeLayout);

		addView(_vParentFrameLayout);
		// The helpers are created after the layout, and the record gets the left view stored by
		// the constructor.
		_vTztViewPagerPointView = new TztViewPagerPointView(this.getContext());
		_vTztViewPagerAdapter = new TztViewPagerAdapter(this);
		_pTztViewPagerRecord = new TztViewPagerRecord(this);
		_pTztViewPagerRecord.mWeituomaichuLeft = mWeituomairuLeft;
	}

	/**
	 * 设置分页显示大小
	 * 
	 * @param nPointViewHeight
	 */
	public void setPointLayoutHeight(int nPointViewHeight) {
		_nPointViewHeight = nPointViewHeight;
		// Resizes the existing strip in place; the field is kept for getPointLayoutHeight.
		if (_vPointRelativeLayout != null) {
			RelativeLayout.LayoutParams RelativeLayoutParams = (RelativeLayout.LayoutParams) _vPointRelativeLayout
					.getLayoutParams();
			RelativeLayoutParams.height = nPointViewHeight;
			_vPointRelativeLayout.setLayoutParams(RelativeLayoutParams);
		}
	}

	public int getPointLayoutHeight() {
		return _nPointViewHeight;
	}

	public void setShowPointView(boolean bIsShow) {
		_bIsShowPointView = bIsShow;
	}

	public boolean IsShowPointView() {
		return _bIsShowPointView;
	}

	/**
	 * 说明: 实际显示View列表的个数
	 */
	public int getViewsCount() {
		return _vTztViewPagerAdapter == null ? 0 : _vTztViewPagerAdapter.getViewList().size();
	}

	/**
	 * 
	 * 说明: 设置ViewPager变动回调
	 */
	public void setTztViewPagerChangeListener(
			TztViewPagerChangeListener pTztViewPagerChangeListener) {
		_pTztViewPagerChangeListener = pTztViewPagerChangeListener;
	}

	public TztViewPagerChangeListener getTztViewPagerChangeListener() {
		return _pTztViewPagerChangeListener;
	}

	/**
	 * 
	 * 说明: 设置显示VIew的List，如果有特殊View，TztViewPagerRecord进行封装
	 */
	public void setViewList(LinkedList<Integer> ayView) {
		// The same ID list drives the labels only if the indicator is enabled at this call.
		LinkedList<View> ayViewList = _pTztViewPagerRecord
				.getTztViewList(ayView);

		_vTztViewPagerAdapter.setViewList(ayViewList);

		if (IsShowPointView()) {
			_vTztViewPagerPointView.setViewTypeList(ayView);
		}
	}

	public void setBodyCRect(CRect BodyCRect) {
		_pTztViewPagerRecord.setBodyCRect(BodyCRect);
	}

	public void setCallBack(tztRelativeLayout.RootContainerCallBack callBack) {
		_pTztViewPagerRecord.setCallBack(callBack);
	}

	public void setParentLayoutBase(LayoutBase parentCBase) {
		_pTztViewPagerRecord.setParentLayoutBase(parentCBase);
	}

	/**
	 * 说明: 显示VIew列表信息
	 */
	public void showView() {
		_vViewPager.setAdapter(_vTztViewPagerAdapter);// 设置适配器
		// Starting at count*100 lets the user swipe backwards about 100 cycles. For example, 3
		// views give item 300, and 300 % 3 = 0 shows the first view.
		_vViewPager.setCurrentItem(getViewsCount() * 100);// 设置初始值
		if (IsShowPointView()) {
			// Clearing first keeps repeated showView calls from adding the point view twice.
			_vPointLinearLayout.removeAllViews();
			_vPointLinearLayout.setVisibility(View.VISIBLE);
			_vTztViewPagerPointView.showView();
			_vPointLinearLayout.addView(_vTztViewPagerPointView);
		} else {
			_vPointLinearLayout.removeAllViews();
			_vPointLinearLayout.setVisibility(View.GONE);
		}
	}

	public void createReq(boolean bIsFirst) {

		if (IsShowPointView()) {
			// Highlights the label for the current view before requesting its data.
			_vTztViewPagerPointView.setSelection(getSelectionPosition());
		}

		View pView = getSelectionView(getSelectionPosition());
		if (pView != null) {
			if (pView instanceof MyScrollView) {
				// A scroll wrapper is unwrapped one level so that its inner m_pView gets the
				// request.
				MyScrollView pScrollView = (MyScrollView) pView;
				pView = pScrollView.m_pView;
			}

			if (pView instanceof CanvasInterface) {
				CanvasInterface pLayoutInterface = (CanvasInterface) pView;
				pLayoutInterface.createReq(bIsFirst);
			}
		}
	}

	/**
	 * 
	 * 说明: 设置当前选中显示的View索引
	 */
	public void setSelection(int nPos) {
		_vViewPager.setCurrentItem(nPos);
	}

	/**
	 * 
	 * 说明: 获取当前选中显示View的索引
	 */
	public int getSelectionPosition() {
		// Needs at least one view; with zero, the modulo throws ArithmeticException.
		return _vViewPager.getCurrentItem() % getViewsCount();
	}

	/**
	 * 获取选中的View
	 * 
	 * @param nPos
	 * @return
	 */
	public View getSelectionView(int nPos) {
		// A negative nPos means the current page; out-of-range indices return null.
		if (nPos < 0) {
			nPos = getSelectionPosition();
		}
		if (_vTztViewPagerAdapter.getViewList() != null && getViewsCount() > 0
				&& nPos >= 0 && nPos < getViewsCount()) {
			return _vTztViewPagerAdapter.getViewList().get(nPos);
		}
		return null;
	}

}
