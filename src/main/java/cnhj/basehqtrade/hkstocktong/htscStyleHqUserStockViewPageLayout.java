/*
 * Holds three fixed pages in an htscStyleHqViewPage, built in order with page IDs 1209, 1516 and
 * 1528. A reflected scroller with zero duration makes page switches jump instead of animating.
 * Page type 1516 starts at index 1 and loads that page; any other type starts at index 0 and loads
 * the first. On each page change the listener records currIndex, re-requests that page, cancels
 * the other pages' timers, restarts the timer on the shown page, then updates the title and the
 * root layout's centre tab. Request and timer calls on this layout are forwarded to the page at
 * currIndex.
 */
package cnhj.basehqtrade.hkstocktong;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;

import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.widget.tztRelativeLayout;

import cnhj.basehqtrade.RootView.TztHtsccftRootLayout;

import com.zalravel.android.simple.Interface.CanvasInterface;
import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.base.TableBase;
import com.zalravel.android.simple.struct.CRect;

import java.lang.reflect.Field;
import java.util.LinkedList;

/*
 * 行情页面，ViewPager 中含行情、榜单、资讯三页
 */
public class htscStyleHqUserStockViewPageLayout extends LayoutBase {
	
	htscStyleHqViewPage viewPager;
	TableBase pTable;
	TableBase pTableNext;
	
	FixedSpeedScroller mScroller = null;
	LinkedList<View> listPager=null;
	
	/**
	 * Index into listPager of the page on screen; the page-change listener keeps it current.
	 */
	private int currIndex = 0; // 当前页卡编号
	boolean nHaveSanJiao = true;
	CRect pTableRect;
	//用于切换标题中间页签
	TztHtsccftRootLayout pTztHtsccftRootLayout;
	/**
	 * initViewPager has already requested the starting page, so the first createReq does not ask
	 * again.
	 */
	boolean bFirstLoad = true;

	public htscStyleHqUserStockViewPageLayout(Activity activity,
			tztRelativeLayout.RootContainerCallBack callBack, int nPageID, CRect rcFrame) {
		super(activity, callBack, rcFrame, nPageID, false);
		setTitle();
		onInit();
		// Runs after onInit because StartRefreshTimer reads listPager.
		if( RefreshTimer == null && Rc.CanRefreshTimer(pageData.m_nPageType)){
			StartRefreshTimer();
		}
	}
	
	public htscStyleHqUserStockViewPageLayout(Activity activity, tztRelativeLayout.RootContainerCallBack callBack, int nPageID, CRect rcFrame, TztHtsccftRootLayout pTztHtsccftRootLayout) {
		this(activity, callBack, nPageID, rcFrame);
		this.pTztHtsccftRootLayout = pTztHtsccftRootLayout; 
	}
	
	/**
	 * 切换ViewPage页后同步标题中间页签
	 */
	public void changeViewPageTitle(){
		if( null != pTztHtsccftRootLayout ){
			// Index 0 selects the 1209 title tab; any other index selects 1516.
			pTztHtsccftRootLayout.SetTitleCenterTab((currIndex ==0) ? 1209 : 1516, false);
		}
	}
	
	/**
	 * setCurrentItem reaches MyOnPageChangeListener when the position changes, and that updates
	 * currIndex and the timers.
	 */
	public void changeViewPagePostion(int position){
		viewPager.setCurrentItem(position);
	}
	
	@Override
	public void createReq(boolean bImmediately) {
		super.createReq(bImmediately);
		if( !bFirstLoad )
			((LayoutBase)listPager.get(currIndex)).createReq(bImmediately);
		bFirstLoad = false;
	}

	@Override
	public void onInit() {
		removeAllViews();
		setOrientation(LinearLayout.VERTICAL);
		initViewPager();
	}
	
	/** 控制viewpager的切换速度*/
	private void controlViewPagerSpeed(){
		//替换mScroller实例
		try {
			// getDeclaredField searches only htscStyleHqViewPage itself, not its superclasses; any
			// failure is printed and the default scroller stays.
			Field field = htscStyleHqViewPage.class.getDeclaredField("mScroller");
			field.setAccessible(true);
			mScroller = new FixedSpeedScroller(viewPager.getContext(),	new AccelerateInterpolator());
			// Both startScroll overrides ignore the duration they are given, so zero here makes
			// every page switch instant.
			mScroller.setmDuration(0);
			field.set(viewPager, mScroller);
		} catch (Exception e) {
			e.printStackTrace();
		}

		
	}
	
	private void initViewPager(){
		viewPager = new htscStyleHqViewPage(getContext(), this, true);
		viewPager.setmPager(viewPager);
		controlViewPagerSpeed();
		viewPager.setLayoutParams(new LinearLayout.LayoutParams(m_pBodyRect.Width(), m_pBodyRect.Height()));
		viewPager.setBackgroundColor(Pub.BgColor);
		listPager=new LinkedList<View>();
        
        htscStyleHqViewPageLayout runShitiaoLayout = new htscStyleHqViewPageLayout(m_pCallBack.getActivity(), m_pCallBack, 1209, m_pBodyRect);
        // Only the starting page requests at build time; the other pages load when selected.
        if(pageData.m_nPageType != 1516)
        ((CanvasInterface) runShitiaoLayout).createReq(false);
        listPager.add(runShitiaoLayout);
        
        htscStyleUserStocBang bang=new htscStyleUserStocBang(m_pCallBack.getActivity(), m_pCallBack, 1516, m_pBodyRect);
        
        if(pageData.m_nPageType == 1516)
        ((CanvasInterface) bang).createReq(false);
        listPager.add(bang);
        
        // The third page is never requested at build time; it first loads through onPageSelected's
        // createBackReq.
        htscStyleUserStockVipNewsLayout vipNews=new htscStyleUserStockVipNewsLayout(m_pCallBack.getActivity(), m_pCallBack, 1528, m_pBodyRect);
        listPager.add(vipNews);
        
        
        viewPager.setAdapter(new ViewPageAdapter(listPager));
        // currIndex must match the starting item, because createReq and the timers use it.
        if(pageData.m_nPageType == 1516)
        currIndex=1;
        else
        currIndex=0;
        viewPager.setCurrentItem(currIndex);
        // Registered after setCurrentItem, so the initial selection does not run the listener.
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        addView(viewPager);
	}
	
	@Override
	public void createBackReq(boolean bImmediately) {
		((LayoutBase)(listPager.get(currIndex))).createBackReq(true);      
		// Every return to this layout resets the title to this fixed text.
		pageData.m_sTitle = "市场行情";
		setSelfTitle();

		if( RefreshTimer == null && Rc.CanRefreshTimer(pageData.m_nPageType)){
			StartRefreshTimer();
		}
	}
	
	/**
	 * The timer runs on the current child page, which is passed this layout and the configured
	 * quote interval.
	 */
	public void StartRefreshTimer() {
		((LayoutBase)listPager.get(currIndex)).StartRefreshTimer(this, record.m_nHQRefreshTime);
	}
	
	@Override
	public void CancelRefreshTimer() {
		// Cancels the timers of all child pages, not only the one on screen.
		for (int i = 0; i < listPager.size() ; i++) {
			LayoutBase pLayoutBaseCan = (LayoutBase)listPager.get(i);
			pLayoutBaseCan.CancelRefreshTimer();
		}
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener{
		@Override
		//页面滑动完毕之后
		public void onPageSelected(int position) {
			currIndex = position;
			((LayoutBase)(listPager.get(currIndex))).createBackReq(true);
			//取消另外页面定时器
			for (int i = 0; i < listPager.size(); i++) {
				if(currIndex != i){
					((LayoutBase)listPager.get(i)).CancelRefreshTimer();
				}
			}
			StartRefreshTimer();
			setTitle();
			changeViewPageTitle();
		}
		@Override
		//页面正在滑动
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			  TztLog.i("lingzi", "onPageScrolled"+position);
		}
		@Override
		//页面滑动的状态改变
		public void onPageScrollStateChanged(int position) {
			//0代表滑动完毕，1代表正在滑动，2代表松手
			 TztLog.i("lingzi", "onPageScrollStateChanged"+position);
		}
	}
	 /** 自定义ViewPage的切换速度*/ 
	public class FixedSpeedScroller extends Scroller {
		/**
		 * Replaces any duration a caller passes to startScroll.
		 */
		private int mDuration = 0;

		public FixedSpeedScroller(Context context) {
			super(context);
		}

		public FixedSpeedScroller(Context context, Interpolator interpolator) {
			super(context, interpolator);
		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy,
				int duration) {
			super.startScroll(startX, startY, dx, dy, mDuration);
		}
		
		@Override
		public void startScroll(int startX, int startY, int dx, int dy) {
			super.startScroll(startX, startY, dx, dy, mDuration);
		}
		
		public void setmDuration(int time) {
			mDuration = time;
		}
		
		public int getmDuration() {
			return mDuration;
		}
	}

/**
 * Click handler bound to a fixed page index; it moves the pager, requests the page at currIndex
 * and refreshes the title.
 */
public class MyOnClickListener implements View.OnClickListener {
	private int index = 0;

	public MyOnClickListener(int i) {
		index = i;
	}

	@Override
	public void onClick(View v) {
		v.getId();
		viewPager.setCurrentItem(index);
		((LayoutBase)(listPager.get(currIndex))).createBackReq(true);
		setTitle();
	}
}

@Override
public void setTitle(String strMainTitle, String strLeft, String strRight) {
	super.setTitle(strMainTitle, strLeft, strRight);
}

@Override
public void setTitle() {
	// Reapplies the stored title with empty left and right parts.
	setSelfTitle();
}

public void setSelfTitle(){
	setTitle( pageData.m_sTitle,"","");
}

@Override
public void BackPage() {
	// For page type 1000, back shows the system quit dialog instead of leaving the page.
	if( pageData.m_nPageType != 1000 ){
		super.BackPage();
	}else{			
		onKeyUp(KeyEvent.KEYCODE_BACK);
	}
}
@Override
public boolean onKeyUp(int p_nKeyCode) {
	// Returns true for every key, but only back does anything.
	boolean bReturn = true;
	if( KeyEvent.KEYCODE_BACK==p_nKeyCode ){
		if( null != m_pCallBack )
			m_pCallBack.getTztRelativeLayout().StartSystemQiutDialog();
	}
	return bReturn;
}

}
