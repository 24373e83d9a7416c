/*
 * Shows views one stock per page in a ViewPager that appears endless: the adapter reports
 * Integer.MAX_VALUE items and maps each to a view modulo the view count. A TztViewPagerRecord,
 * picked from configuration at run time, builds the views and receives the stock list. Callers
 * supply data through a constructor or setTztViewPager, then call setViewList and showView, in
 * that order. The current stock is the raw pager item plus firstViewPagerStockIndex, modulo the
 * stock count; createPageReq and forceSetPageReq load it and its two neighbours into the visible
 * and adjacent views. Touch interception classifies gestures and reports scroll states to a
 * listener.
 */
package cnhj.basehqtrade.GjscStyleHq.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.widget.tztRelativeLayout;

import cnhj.basehqtrade.GjscStyleHq.GjscHqTrend.GjscHqTrendLayout;
import cnhj.basehqtrade.GjscStyleHq.GjscHqTrend.GjscHqViewFlow;
import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.StockStruct;

import com.zalravel.android.simple.base.FormBase;
import com.zalravel.android.simple.base.MyScrollView;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.TztGGQQRecentStock;
import com.zalravel.android.simple.struct.operatstruct.TztStockType;
import com.zalravel.android.simple.ui.TechCanvas;
import com.zalravel.android.simple.ui.TrendCanvas;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * 用于多页面左右切换功能，如k线页面
 * 用法:与ViewPager的用法相似<br>
 * 如果不需要显示指示器,可以调用:_vTztViewPager.setShowPointView(false)
 */
//显示走势，k线页面
public class TztViewPager extends LinearLayout implements ViewPager.OnPageChangeListener
{
	private TztViewPagerAdapter _vTztViewPagerAdapter;
	private RelativeLayout _vParentFrameLayout;
	protected TztViewPagerPointView _vTztViewPagerPointView;
	private ViewPager _vViewPager;
	
	private int _nPointViewHeight = 15;
	private boolean _bIsShowPointView = true;
	private TztViewPagerChangeListener _pTztViewPagerChangeListener;
	private TztViewPagerRecord  _pTztViewPagerRecord;
	
	/**
	 * Touch point recorded on ACTION_DOWN; 0 means not yet recorded, so a MOVE arriving first
	 * records the point and is not intercepted. Moves are measured from this point, not from the
	 * previous MOVE.
	 */
	private float _nLastTouchX = 0;
	private float _nLastTouchY = 0;
	
	/**
	 * Gesture classification for the current touch: 0 undecided, 1 vertical, 2 rightward, 3
	 * leftward. Reset on each ACTION_DOWN and passed to the listener with scroll-state changes.
	 */
	private int _nTouchDirection = 0;
	
	/**
	 * Default selection and starting stock index; both are passed on to the TztViewPagerRecord
	 * when onInitView creates it.
	 */
	int nDefSel = 0;
	int stockindex=0;
	Context pContext;
	GjscHqViewFlow pGjscHqViewFlow;
	ArrayList<StockStruct> pStockStruct;
	private LinearLayout mWeituomairuLeft;
	
	/**
	 * Stock index shown by ViewPager item 0, so item i shows stock (i + this value) modulo the
	 * stock count; see getCurrStockPos.
	 */
	int firstViewPagerStockIndex;

	/**
	 * viewPager的监听
	 */
	@Override
	public void onPageScrollStateChanged(int state) {
		// Called both by the ViewPager and by onInterceptTouchEvent, so the listener hears the
		// touch-derived DRAGGING and IDLE states as well as the pager's own; every call passes the
		// current _nTouchDirection.
		if(getTztViewPagerChangeListener() != null)
			getTztViewPagerChangeListener().onPageScrollStateChanged(state,_nTouchDirection);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}
	/**
	 * viewPager的监听
	 */
	@Override
	public void onPageSelected(int selectPosition) {
		// Forwards the raw ViewPager item, not the position modulo the view count; a listener that
		// needs the view index has to reduce it or call getSelectionPosition.
		if(getTztViewPagerChangeListener() != null)
			getTztViewPagerChangeListener().onPageSelected(selectPosition);
	}

	
	public TztViewPager(Context context) {
		super(context);
		pContext = context;
	}

	public TztViewPager(Context context, AttributeSet set) {
		super(context, set);
		pContext = context;
	}
	
	public TztViewPager(Context context , LinearLayout a_mWeituomairuLeft) {
		super(context);
		pContext = context;
		mWeituomairuLeft = a_mWeituomairuLeft;
		
	}
	
	public TztViewPager(Context context, GjscHqViewFlow a_pGjscHqViewFlow,
			ArrayList<StockStruct> a_pStockStruct,int a_nDefSel,int a_stockindex) {
		super(context);
		pContext = context;
		pGjscHqViewFlow = a_pGjscHqViewFlow;
		pStockStruct = a_pStockStruct;
		nDefSel = a_nDefSel;
		stockindex = a_stockindex;
		
		//viewpager第一个view放的并不是当前股票，所以要减300，换算出viewpager第一个view对应的股票序号
		firstViewPagerStockIndex = a_stockindex-300;
		// The stock list must not be empty here, or the modulo throws ArithmeticException. The 300
		// matches the start item showView sets for three views (3*100). Example with stockindex 5
		// and 8 stocks: 5-300 = -295, -295 % 8 = -7 in Java, plus 8 gives 1, and item 300 then
		// maps to (300+1) % 8 = 5.
		firstViewPagerStockIndex %= a_pStockStruct.size();
		if(firstViewPagerStockIndex < 0)
		{
			firstViewPagerStockIndex += a_pStockStruct.size();
		}
		// Runs only after the index fields are set, since onInitView hands them to the
		// TztViewPagerRecord.
		onInitView(context);
	}
	
	public void setTztViewPager(
			GjscHqViewFlow a_pGjscHqViewFlow,
			ArrayList<StockStruct> a_pStockStruct,int a_nDefSel,int a_stockindex)
	{
		pGjscHqViewFlow = a_pGjscHqViewFlow;
		pStockStruct = a_pStockStruct;
		nDefSel = a_nDefSel;
		stockindex = a_stockindex;
		// As in the constructor, the 300 offset is removed and the index is reduced modulo the
		// list size. A negative value is shifted up by one list size.
		firstViewPagerStockIndex = a_stockindex-300;
		// With an empty list the modulo is skipped and the negative value is kept, since adding a
		// size of 0 changes nothing.
		if(a_pStockStruct.size() > 0)
		{
			firstViewPagerStockIndex %= a_pStockStruct.size();
		}
		if(firstViewPagerStockIndex < 0)
		{
			firstViewPagerStockIndex += a_pStockStruct.size();
		}
		
		// Runs onInitView again, which builds a fresh ViewPager and adapter and adds another
		// layout to this view; views set earlier through setViewList belong to the old adapter.
		onInitView(pContext);
	}
	
	public int getStockCount()
	{
		// Returns -1 rather than 0 when no list has been supplied, so callers can tell an unset
		// list from an empty one.
		if(pStockStruct == null)
		{
			return -1;
		}
		else
		{
			return pStockStruct.size();
		}
	}
	
	/**
	 * 触屏事件
	 * @param event
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event)
	{
		float sx = event.getX();
		float sy = event.getY();

		switch(event.getAction())
		{
			case MotionEvent.ACTION_CANCEL:
			{
				break;
			}
			case MotionEvent.ACTION_UP:
			{
				// Any classified gesture (1 to 3) reports IDLE to the listener on release, though
				// only horizontal ones reported DRAGGING.
				if(_nTouchDirection > 0)
				{
					onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE);
				}
				break;
			}
			case MotionEvent.ACTION_DOWN:
			{
				// Coordinates of 0 are not stored, because 0 marks the point as unrecorded.
				if(sx>0)_nLastTouchX=sx;
				if(sy>0)_nLastTouchY=sy;
				_nTouchDirection = 0;
				break;
			}
			case MotionEvent.ACTION_MOVE:
			{
				// No down point recorded yet: record this one and let the event pass without
				// interception.
				if(_nLastTouchX==0 || _nLastTouchY==0)
				{
					if(sx>0)_nLastTouchX=sx;
					if(sy>0)_nLastTouchY=sy;
					return false;
				}
				
				int nMoveX = (int)(sx-_nLastTouchX);	//移动的距离
				int nMoveY = (int)(sy-_nLastTouchY);	//移动的距离
				if(_nTouchDirection == 0)
				{
					// Classification waits until the finger moves more than 3 pixels on either
					// axis; smaller moves are not intercepted. Ties go to vertical, e.g. dx 5, dy
					// 5 gives 1, while dx 6, dy 5 gives 2 and sends DRAGGING once.
					if(Math.abs(nMoveX) > 3 || Math.abs(nMoveY) > 3)
					{
						if(Math.abs(nMoveX) <= Math.abs(nMoveY) )
						{
							_nTouchDirection = 1;		//上下移动
						}
						else
						{
							onPageScrollStateChanged(ViewPager.SCROLL_STATE_DRAGGING);
							if(nMoveX > 0)
								_nTouchDirection = 2;		//向右移动
							else
								_nTouchDirection = 3;		//向左移动
						}
					}
					else
					{
						return false;
					}
				}
				
				// Called on every classified MOVE for its side effect of setting the parent's
				// disallow-intercept flag.
				if( IsOnSuperTouchEvent((int)event.getX(), (int)event.getY(), nMoveX, nMoveY) )
				{
					if(_nTouchDirection == 2 || _nTouchDirection == 3)
					{
					}
				}
				break;
			}
		}
		
		// The interception decision itself is left to LinearLayout; this method only tracks
		// direction and informs the listener.
		return super.onInterceptTouchEvent(event);
	}
	
	/**
	 * 是否在上层控件里面
	 */
	protected boolean IsOnSuperTouchEvent(int nX, int nY, int nMoveX, int nMoveY)
	{
		// Looks up the view at the current position in the adapter list, so the list must be set
		// and non-empty before touches arrive.
		View _pViewShow = _vTztViewPagerAdapter.getViewList().get(getSelectionPosition());
		boolean bOverEvent = false;
		if(_pViewShow instanceof TrendCanvas)
		{
			TrendCanvas _vTrengCanvas = (TrendCanvas)_pViewShow;
			
			// A TrendCanvas with page type 1587, or a TechCanvas with 1588, with m_bShowLine set
			// keeps the gesture for itself.
			if(_vTrengCanvas.pageData.m_nPageType == 1587 && _vTrengCanvas.m_bShowLine)
			{
				bOverEvent = true;
			}
		}
		else if(_pViewShow instanceof TechCanvas)
		{
			TechCanvas _vTrengCanvas = (TechCanvas)_pViewShow;
			
			if(_vTrengCanvas.pageData.m_nPageType == 1588 && _vTrengCanvas.m_bShowLine) 
			{
				bOverEvent = true;
			}
		}
		
		// The flag is set to false for every other view, so a disallow request from an earlier
		// gesture does not linger.
		if(bOverEvent )
		{
			_pViewShow.getParent().requestDisallowInterceptTouchEvent(true);
		}
		else
		{
			_pViewShow.getParent().requestDisallowInterceptTouchEvent(false);
		}
		
		return bOverEvent;
	}
	/**
	 * 初始化view，创建ViewPager及适配器，并按券商加载对应的TztViewPagerRecord
	 * @param context
	 */
	private void onInitView(Context context) {
		this.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		_vParentFrameLayout = new RelativeLayout(context);
		_vParentFrameLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		_vParentFrameLayout.setGravity(Gravity.CENTER);
		
		_vViewPager = new ViewPager(context);
		_vViewPager.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
		_vViewPager.setOnPageChangeListener(this);
		
		RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, _nPointViewHeight);
		relativeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		
		_vParentFrameLayout.addView(_vViewPager);
		this.addView(_vParentFrameLayout);
		_vTztViewPagerPointView = new TztViewPagerPointView(getContext());
		_vTztViewPagerAdapter = new TztViewPagerAdapter(this);

		String strClassName = "";
		
		// The record subclass name is chosen by Rc.cfg.QuanShangID; unlisted IDs get an empty name
		// and skip the reflective load.
		switch(Rc.cfg.QuanShangID)
		{
			case 1100:
				strClassName = "GenearlViewPagerRecord";
			break;
			
			case 2500:
			case 3300:
				strClassName = "JyscViewPagerRecord";
			break;
			
			case 3600:
				strClassName = "ZsscViewPagerRecord";
			break;
			case 3700:
				strClassName = "CfscViewPagerRecord";
			break;
			
			case 3800:
				strClassName = "GenearlViewPagerRecord";
				break;
			
			default:
				strClassName = "";
			break;
		}
		
		if(!Pub.IsStringEmpty(strClassName))
		{
			try {
				// The package comes from the uiname entry in the tzt_Tztfrom.ini asset, so the
				// class loaded is com.zalravel.android.simple.config.<uiname>.<name>; newInstance
				// needs a public no-argument constructor.
				byte[] byteArray = Rc.getAssetsBytes(Pub.getApplication(), "tzt_Tztfrom.ini");
				String strValue = new String(byteArray);
				String strPathName = Rc.GetValueByName(strValue, "uiname", true);
				
				Class<?> pClass = Class.forName("com.zalravel.android.simple.config."+strPathName+"."+strClassName);
				_pTztViewPagerRecord = (TztViewPagerRecord)pClass.newInstance();
				_pTztViewPagerRecord.OnSetData(this, pGjscHqViewFlow,pStockStruct,nDefSel,stockindex);
			} catch (Exception e) {
				// Failures are only logged. One thrown before the assignment leaves the field as
				// it was; one thrown by OnSetData leaves the new instance in place.
				TztLog.e("wlz",e.toString());
			}
		}
		
		// The field is not cleared at the start, so on a second run through setTztViewPager an
		// earlier record is kept if no new one was loaded.
		if(_pTztViewPagerRecord == null)
		{
			_pTztViewPagerRecord = new TztViewPagerRecord(this,pGjscHqViewFlow,
					pStockStruct,nDefSel,stockindex);
		}
		
		// mWeituomairuLeft is set only by the LinearLayout constructor, which does not build the
		// pager; it reaches the record when setTztViewPager later runs onInitView.
		_pTztViewPagerRecord.mWeituomaichuLeft = mWeituomairuLeft;
	}
	
	public TztViewPagerRecord getTztViewPagerRecord()
	{
		return _pTztViewPagerRecord;
	}

	/**
	 * 设置pagerview指示器高度
	 * @param nSize
	 */
	public void setPointLayoutHeight(int nSize)
	{
		_nPointViewHeight = nSize;
	}
	
	/**
	 * 获取pagerview指示器高度
	 */
	public int getPointLayoutHeight()
	{
		return _nPointViewHeight;
	}
	
	/**
	 * 设置是否显示指示器
	 * @param bShow
	 */
	public void setShowPointView(boolean bShow)
	{
		_bIsShowPointView = bShow;
	}
	
	/**
	 * 是否显示指示器
	 */
	public boolean IsShowPointView()
	{
		return _bIsShowPointView;
	}
	
	/**
	 * 可以设置ViewPager左右切换时回调的接口
	 * @param eTztViewPagerChangeListener
	 */
	public void setTztViewPagerChangeListener(TztViewPagerChangeListener eTztViewPagerChangeListener)
	{
		_pTztViewPagerChangeListener = eTztViewPagerChangeListener;
	}
	
	public TztViewPagerChangeListener getTztViewPagerChangeListener()
	{
		return _pTztViewPagerChangeListener;
	}
	/**
	 * 根据view类型列表设置要显示的view
	 * @param _AyViewTypeList
	 */
	public void  setViewList(LinkedList<Integer> _AyViewTypeList)
	{
		// The record turns the type ids into views; the adapter keeps this list, so it must be set
		// before showView and before any index helper.
		LinkedList<View> _AyViewList = _pTztViewPagerRecord.getTztViewList(_AyViewTypeList);
		
		_vTztViewPagerAdapter.setViewList(_AyViewList);
		if(IsShowPointView())
		{
			// The indicator only stores the types here; its images are built by its own showView.
			this._vTztViewPagerPointView.setViewTypeList(_AyViewTypeList);
		}
	}
	
	public void setBodyCRect(CRect objRect)
	{
		_pTztViewPagerRecord.setBodyCRect(objRect);
	}
	
	public void setCallBack(tztRelativeLayout.RootContainerCallBack ePortraitRootContainerCallBack)
	{
		_pTztViewPagerRecord.setCallBack(ePortraitRootContainerCallBack);
	}
	
	/**
	 * 跳到第几个
	 * @param nIndex
	 */
	public void setSelection(int nIndex)
	{
		// The index is a raw ViewPager item, and the current stock is derived from it, so moving
		// from item 300 to item 1 also changes getCurrStockPos.
		_vViewPager.setCurrentItem(nIndex);
	}
	
	/**
	 * 获取当前选中view的位置
	 * @return
	 */
	public  int getSelectionPosition()
	{
		int nCurrentItem = _vViewPager.getCurrentItem();
		//如果viewPager的item个数为0，直接返回当前item
		int nViewCount = getViewsCount();
		if(0 != nViewCount 
				)
			{
				// Example with three views: item 301 gives 301 % 3 = 1.
				nCurrentItem %= nViewCount;
			}
		return nCurrentItem;
	}
	
	public int getViewsCount()
	{
		if(_vTztViewPagerAdapter != null && _vTztViewPagerAdapter.getViewList() != null)
			return _vTztViewPagerAdapter.getViewList().size();
		else
			return 0;
	}

	/**
	 * 启动view,最后一步，设置了viewPager的适配器
	 */
	public void showView()
	{
		// The adapter is attached only here, so setViewList must come first; starting at
		// count*100, e.g. 300 with three views, still maps to view 0.
		_vViewPager.setAdapter(_vTztViewPagerAdapter);
		_vViewPager.setCurrentItem(getViewsCount()*100);				//增加些个数，保证在头部也能向右滑动得到最后面的
	}
	
	/**
	 * 获取个股序号
	 * @return
	 */
	public int getCurrStockPos()
	{
		// Needs a non-empty stock list. The item is used raw, not reduced by the view count, so
		// each swipe moves one stock while the views cycle every getViewsCount() items.
		int nCurrentItem = _vViewPager.getCurrentItem() + firstViewPagerStockIndex;
		nCurrentItem %= pStockStruct.size();
		if(nCurrentItem < 0)
		{
			nCurrentItem += pStockStruct.size();
		}
		return nCurrentItem;
	}
	
	/**
	 * 当前view创建请求，并设置前后view对应的股票
	 * @param a_bCreatPageReq
	 * @param isSetSelection
	 * @param isTitle
	 * @param a_nIntialScreen
	 */
	public void createPageReq(boolean  a_bCreatPageReq,boolean isSetSelection,boolean isTitle,
			int a_nIntialScreen)
	{	
		int nPos = getSelectionPosition();
		
		if(IsShowPointView())
		{
			this._vTztViewPagerPointView.setSelection(nPos);
		}
		View _pView = this.getSelectionView(nPos);
	
		if( _pView != null && a_bCreatPageReq)
		{
			if(_pView instanceof MyScrollView)
			{
				// A MyScrollView wrapper is unwrapped to its m_pView so the GjscHqTrendLayout
				// inside gets the request.
				_pView = ((MyScrollView) _pView).m_pView;
			}
			
			if(_pView instanceof GjscHqTrendLayout)
			{
				((GjscHqTrendLayout)_pView).setIsCurrentViewPagerItem(true);
				((GjscHqTrendLayout)_pView).setTitle();
				((GjscHqTrendLayout)_pView).createReq(isTitle);
			}
		}
		// Neighbours are only filled when at least three stocks exist and isSetSelection is true.
		if(pStockStruct.size() >= 3 && isSetSelection)
		{
			int prePos = -1;
			int nextPos = -1;
			int currPos = getCurrStockPos();
			// Previous and next wrap around the list, e.g. with 5 stocks, position 0 gives 4 and
			// 1, and position 4 gives 3 and 0.
			if (currPos == 0) {
				prePos = pStockStruct.size() - 1;
				nextPos = currPos + 1;
			} else if (currPos == pStockStruct.size() - 1) {
				prePos = pStockStruct.size() - 2;
				nextPos = 0;

			} else {
				prePos = currPos - 1;
				nextPos = currPos + 1;

			}

			View view = null;
			// Only positions 0 to 2 are handled, matching three views: view (nPos+2) % 3 gets the
			// previous stock and (nPos+1) % 3 the next. a_nIntialScreen 0 refreshes both, 2 only
			// the previous, 3 only the next; the casts need bare GjscHqTrendLayout views.
			if (nPos == 0) {
				if(a_nIntialScreen == 2||
						a_nIntialScreen == 0)
				{
					view = this.getSelectionView(2);
					((GjscHqTrendLayout)view).setIsCurrentViewPagerItem(false);
					((GjscHqTrendLayout)view).setStockStruct(pStockStruct.get(prePos),0);
				}
				
				if(a_nIntialScreen == 3||
						a_nIntialScreen == 0)
				{
					view = this.getSelectionView(1);
					((GjscHqTrendLayout)view).setIsCurrentViewPagerItem(false);
					((GjscHqTrendLayout)view).setStockStruct(pStockStruct.get(nextPos),0);
				}
			} else if (nPos == 1) {
				
				if(a_nIntialScreen == 2||
						a_nIntialScreen == 0)
				{
					view = this.getSelectionView(0);
					((GjscHqTrendLayout)view).setIsCurrentViewPagerItem(false);
					((GjscHqTrendLayout)view).setStockStruct(pStockStruct.get(prePos),0);
				}
				
				if(a_nIntialScreen == 3||
						a_nIntialScreen == 0)
				{
					view = this.getSelectionView(2);
					((GjscHqTrendLayout)view).setIsCurrentViewPagerItem(false);
					((GjscHqTrendLayout)view).setStockStruct(pStockStruct.get(nextPos),0);
				}
				
			} else if (nPos == 2) {
				if(a_nIntialScreen == 2||
						a_nIntialScreen == 0)
				{
					view = this.getSelectionView(1);
					((GjscHqTrendLayout)view).setIsCurrentViewPagerItem(false);
					((GjscHqTrendLayout)view).setStockStruct(pStockStruct.get(prePos),0);
				}
				
				if(a_nIntialScreen == 3||
						a_nIntialScreen == 0)
				{
					view = this.getSelectionView(0);
					((GjscHqTrendLayout)view).setIsCurrentViewPagerItem(false);
					((GjscHqTrendLayout)view).setStockStruct(pStockStruct.get(nextPos),0);
				}
			}
			
			//根据股票类型及配置，判断最近浏览记录保存到个股期权列表还是普通列表
			if (!Rc.cfg.pHqAttrSet.pTztHqAttrSetLocalUserStock
					.isRecentStockOnlySearch())
			{
				// The option recent list is used only when the stock type, the GGQQ trade flag and
				// the split setting all hold; otherwise the general list gets the stock. The whole
				// block is skipped when isRecentStockOnlySearch returns true.
				if (TztStockType.IsGgqqStockType(FormBase.m_byteStockType)
						&& Rc.cfg.hasGGQQTrade()
						&& Rc.cfg.pHqAttrSet.pTztHqAttrSetLocalUserStock
								.isSplitGGQQUserStock())
				{
					TztGGQQRecentStock.GetIns().addRecentStock(pStockStruct.get(currPos));
				}else {
					Rc.GetIns().addRecentStock(pStockStruct.get(currPos));
				}
			}
		
		}
		
		
	}
	
	/**
	 * 股票切换
	 * @param a_nPos
	 */
	public void forceSetPageReq(int a_nPos)
	{

		// The ViewPager item is left as is; instead the stock list is rotated so that the
		// requested stock lands on the current index.
		int currStcokIndex = getCurrStockPos();
		
		int nItemCount = a_nPos - currStcokIndex;
		int sum = pStockStruct.size();

		// Rotating left by nItemCount moves stock a_nPos to index currStcokIndex, e.g. 5 stocks,
		// current 1, target 3: two left rotations give s2 s3 s4 s0 s1, and index 1 holds s3. A
		// negative count rotates right by the same amount.
		if(nItemCount >= 0)
		{
			for(int i=0;i<nItemCount;i++)
			{
				StockStruct pStruct = pStockStruct.get(0);
				pStockStruct.remove(0);
				pStockStruct.add(pStruct);
			}
		}
		else
		{
			for(int i=nItemCount+sum;i<sum;i++)
			{
				StockStruct pStruct = pStockStruct.get(sum-1);
				pStockStruct.remove(sum-1);
				pStockStruct.add(0,pStruct);
			}
		}
		
		// The rotation changes pStockStruct in place, the same ArrayList the constructor or
		// setTztViewPager received; the view flow and record are then given it again.
		pGjscHqViewFlow.seStockStruct(pStockStruct);
		_pTztViewPagerRecord.seStockStruct(pStockStruct);
		int nPos = getSelectionPosition();
		View _pViewShow = this.getSelectionView(nPos);
		
		if(_pViewShow != null )
		{
			if(_pViewShow instanceof MyScrollView)
			{
				_pViewShow = ((MyScrollView) _pViewShow).m_pView;
			}
			
			if(_pViewShow instanceof GjscHqTrendLayout)
			{
				((GjscHqTrendLayout)_pViewShow).setIsCurrentViewPagerItem(true);
				((GjscHqTrendLayout)_pViewShow).setTitle();
				((GjscHqTrendLayout)_pViewShow).setStockStruct(pStockStruct.get(currStcokIndex), 0);
				
			}
		}	
		
		//刷新切换前后view
		int nPrePos = (currStcokIndex-1+sum)%sum;
		// Neighbour stocks wrap, e.g. 5 stocks with current index 0 give 4 and 1; adding sum keeps
		// the left operand non-negative.
		int nNextPos = (currStcokIndex+1+sum)%sum;
		{
					// Neighbour views wrap around the view list; this modulo needs at least one
					// view, and unlike createPageReq it unwraps MyScrollView and updates titles.
					View  nLPos = getSelectionView((nPos-1+getViewsCount())%getViewsCount());
					if(nLPos != null)
					{
						if(nLPos instanceof MyScrollView)
						{
							nLPos = ((MyScrollView) nLPos).m_pView;
						}
						
						if(nLPos instanceof GjscHqTrendLayout)
						{
							((GjscHqTrendLayout)nLPos).setIsCurrentViewPagerItem(false);
							((GjscHqTrendLayout)nLPos).setTitle();
							((GjscHqTrendLayout)nLPos).setStockStruct(pStockStruct.get(nPrePos), 0);
						}
					}
				
						
					View nRPos = getSelectionView((nPos+1+getViewsCount())%getViewsCount());
					if(nRPos != null)
					{
						if(nRPos instanceof MyScrollView)
						{
							nRPos = ((MyScrollView) nRPos).m_pView;
						}
						if(nRPos instanceof GjscHqTrendLayout)
						{
							((GjscHqTrendLayout)nRPos).setIsCurrentViewPagerItem(false);
							((GjscHqTrendLayout)nRPos).setTitle();
							((GjscHqTrendLayout)nRPos).setStockStruct(pStockStruct.get(nNextPos), 0);
						}
					}
				
		}
	
	}
	
	/**
	 * 获取某个位置的view
	 * @param nIndex 
	 * @return View 
	 */
	public View  getSelectionView(int nIndex)
	{
		// A negative index means the current position; an index outside the list gives null.
		if(nIndex<0)
			nIndex =  getSelectionPosition();
		View _pViewShow = null;
		if(_vTztViewPagerAdapter.getViewList() !=  null)
		{
			if(getViewsCount() > 0)
			{
				if(nIndex>=0 && nIndex<getViewsCount())
				{
					_pViewShow = _vTztViewPagerAdapter.getViewList().get(nIndex);
					if(null == _pViewShow)
					{
						// A null slot is filled from the record on each call; the result is
						// returned but not stored in the list.
						_pViewShow = _pTztViewPagerRecord.OnGetHqTrendLayout(null,nIndex);
					}
				}
			}
			
		}
		
		
		return _pViewShow;
	}
	
	/**
	 * 多功能号清除委托数据
	 */
	public void ClearTradeData(int nClearType,int nWtbh,int nStcokIndex)
	{
		if(_vTztViewPagerAdapter.getViewList() !=  null)
		{
			if(getViewsCount() > 0 )
			{
				// Visits every view in the list, skipping null slots and anything that is not
				// itself a GjscHqTrendLayout.
				for(int i=0; i<getViewsCount(); i++)
				{
					if(_vTztViewPagerAdapter.getViewList().get(i) != null)
					{
						if(_vTztViewPagerAdapter.getViewList().get(i) instanceof GjscHqTrendLayout)
						{
							((GjscHqTrendLayout)_vTztViewPagerAdapter.getViewList().get(i)).ClearTradeData(0,0,0);
						}
					}
				}
			}
			
		}
	}
	/**
	 * 通知监听器页面滑动状态为停止
	 */
	public void setPageRequestEnable()
	{
		// Reports IDLE with direction 0 whatever the current touch state.
		if(getTztViewPagerChangeListener() != null)
			getTztViewPagerChangeListener().onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE,0);
	}
}
