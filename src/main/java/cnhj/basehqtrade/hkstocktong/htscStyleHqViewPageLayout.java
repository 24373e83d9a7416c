/*
 * Builds a market-data screen made of a row of tabs, a view pager holding one page per tab, and an
 * optional triangle image that slides under the selected tab. onInit reads a configured menu
 * table, computes the tab centre offsets in InitWidth, then builds the tab bar and the pager in
 * that order, because the bar's indicator margin uses those offsets. Tab clicks and pager swipes
 * both end up in MyOnPageChangeListener, which animates the indicator from the old tab to the new
 * one, updates the shared currIndex, recolours the tabs and asks the shown page to refresh.
 * createReq and createBackReq forward refresh requests from this container to whichever page
 * currIndex points at.
 */
package cnhj.basehqtrade.hkstocktong;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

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

// 带顶部标签的行情分页界面
public class htscStyleHqViewPageLayout extends LayoutBase
{
	htscStyleHqViewPage viewPager;
	LinearLayout CommonHqMenuBar;// 按钮菜单容器
	LinearLayout CommonHqMenuBars;// 按钮列表容器
	ImageView imageview_hqMenuBarSelect;// 菜单按钮背景图
	/**
	 * Rows of the configured menu; column 0 is the tab caption and column 1 is parsed as the page
	 * type passed to Rc.cfg.createPage.
	 */
	String[][] strMenuData;

	private int oneBarHalf;// 每个选项标签的一半宽度
	/**
	 * Centre x offsets of tabs one to five, each an odd multiple of oneBarHalf plus the left
	 * padding; only five are kept, so indicator moves cover page indices 0 to 4.
	 */
	private int position_one, position_two, position_three,position_four,position_five;
	// 选项标签的x坐标

	// 菜单栏左右内边距
	private int CommonHqMenuBarPaddingLeftorRight = 0;
	// 指示图片是否按半个标签宽度偏移
	boolean bhaveBarHalf = true;

	/**
	 * Shared by the click listener, page listener, createReq and createBackReq; it changes only in
	 * onPageSelected, after the old value has been used to choose the animation start.
	 */
	private int currIndex = 0;// 当前页的编号初始为0

	/**
	 * Index in this list matches both the pager position and the id of the matching tab TextView.
	 */
	LinkedList<View> listPager = null;

	htscStyleHqViewPageLayout.FixedSpeedScroller mScroller = null;

	TableBase pTable;
	TableBase pTableNext;

	CRect pTableRect;
	
	// 是否显示三角指示图片
	boolean nHaveSanJiao = true;
	/**
	 * Stays true only through the first createReq call, because initViewPager already sent page 0
	 * its first request.
	 */
	boolean bFirstLoad = true;
	//标题栏背景色
	protected int m_nTabBgColor = Pub.getColor(getContext(), "tzt_gjstylehq_toptab_bgcolor");	
	/**
	 * Field initializers run after the superclass constructor, so getContext() already returns the
	 * activity here.
	 */
	protected int m_nTabTextColor = Pub.getColor(getContext(), "tzt_gjstylehq_toptab_color");
	protected int m_nTabSelTextColor = Pub.getColor(getContext(), "tzt_gjstylehq_toptab_selcolor");
	protected int m_nTabSelBgColor = Pub.getColor(getContext(), "tzt_gjstylehq_toptab_selbgcolor");
	
	/**
	 * Only set by the five-argument constructor, after this(...) has finished, so it is still null
	 * while onInit runs.
	 */
	TztHtsccftRootLayout pTztHtsccftRootLayout;
	

	// 快速滑动Viewpager
	public class FixedSpeedScroller extends Scroller 
	{

		/**
		 * Zero until setmDuration is called; it replaces whatever duration the caller asks for.
		 */
		private int mDuration = 0;

		public FixedSpeedScroller(Context context) 
		{
			super(context);
		}

		public FixedSpeedScroller(Context context, Interpolator interpolator) 
		{
			super(context, interpolator);
		}

		/**
		 * Both startScroll overloads pass mDuration instead of the requested time, so with a
		 * duration of 0 the pager jumps straight to the target page.
		 */
		@Override
		public void startScroll(int startX, int startY, int dx, int dy,int duration) 
		{
			// Ignore received duration, use fixed one instead
			super.startScroll(startX, startY, dx, dy, mDuration);
		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy) 
		{
			// Ignore received duration, use fixed one instead
			super.startScroll(startX, startY, dx, dy, mDuration);
		}

		public void setmDuration(int time) 
		{
			mDuration = time;
		}

		public int getmDuration() 
		{
			return mDuration;
		}
	}


	// 通过反射替换ViewPager的Scroller以控制切换速度
	private void controlViewPagerSpeed() 
	{
		try 
		{
			// getDeclaredField finds only a field declared directly on htscStyleHqViewPage; if the
			// lookup or the set fails, the trace is printed and the pager keeps its own scroller.
			Field mField = htscStyleHqViewPage.class.getDeclaredField("mScroller");
			mField.setAccessible(true);
			mScroller = new htscStyleHqViewPageLayout.FixedSpeedScroller(viewPager.getContext(), new AccelerateInterpolator());
			mScroller.setmDuration(0);
			mField.set(viewPager, mScroller);
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Colours are applied before onInit builds the views, and a refresh timer starts only if none
	 * is running and Rc allows one for this page type.
	 */
	public htscStyleHqViewPageLayout(Activity context, tztRelativeLayout.RootContainerCallBack callBack, int curpage, CRect trect) 
	{
		super(context, callBack, trect, curpage,false);
		pageData.m_sTitle = "\u5e02\u573a\u884c\u60c5";
		if (Rc.cfg.QuanShangID == 1602)
			nHaveSanJiao = false;
		
		onInitColor();
		setTitle();
		onInit();
		
		if(RefreshTimer == null && Rc.CanRefreshTimer(pageData.m_nPageType))
			StartRefreshTimer(this, record.m_nHQRefreshTime);
	}	

	/**
	 * Picks a centre tab id depending on whether the first page is shown; it does nothing until
	 * the root layout has been assigned.
	 */
	public void changeViewPageTitle()
	{
		if(pTztHtsccftRootLayout!= null)
		{
			pTztHtsccftRootLayout.SetTitleCenterTab(currIndex==0?1516:1209, false);
		}
	}
	
	@Override
    public void createReq(boolean bLoop)
	{
		super.createReq(bLoop);
		
		// After the first call, only a current page of type htscStyleHKStockBase is forwarded, and
		// only when it has not sent its request yet or when bLoop asks for a repeat.
		if(( bFirstLoad)==false)
		{
			LayoutBase mbase = (LayoutBase) listPager.get(currIndex);
			if(mbase instanceof htscStyleHKStockBase )
			{
				htscStyleHKStockBase base = ((htscStyleHKStockBase)mbase) ;
				if((base.m_bCreateReqed == false)||(bLoop))
					mbase.createReq(bLoop);
			}
		}
		bFirstLoad = false;
	}
	
	public htscStyleHqViewPageLayout(Activity context, tztRelativeLayout.RootContainerCallBack callBack, int curpage, CRect trect,TztHtsccftRootLayout topRootLayout)
	{
		this(context, callBack, curpage, trect);
		
		pTztHtsccftRootLayout = topRootLayout;
	}


	@Override
	public void onInit() 
	{

		removeAllViews();
		setOrientation(LinearLayout.VERTICAL);
		// InitWidth must run before initTitleBar because the indicator's left margin comes from
		// position_one.
		strMenuData = Pub.SplitStr2Array(Rc.getMapValue().get("tzthqviewpagemenu",8));// getMapValue配置在值表
		InitWidth();
		
		initTitleBar();
		
		initViewPager();

	}
	
	private void initTitleBar()
	{
		LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, 1);// 充满

		
		int Height = 0;
		// The triangle's intrinsic height is subtracted from the title height below, so the tab
		// row and the triangle together fit in Rc.getTitleHeight().
		if(nHaveSanJiao)
		{
			Height = getResources().getDrawable(Pub.getDrawabelID(getContext(),"tzt_hangqingsanjiao")).getIntrinsicHeight();
		}

		CommonHqMenuBars = new LinearLayout(getContext());
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,Rc.getTitleHeight());
		CommonHqMenuBars.setLayoutParams(layoutParams);
		CommonHqMenuBars.setOrientation(LinearLayout.VERTICAL);
		CommonHqMenuBars.setBackgroundColor(m_nTabBgColor);

		CommonHqMenuBar = new LinearLayout(getContext());
		CommonHqMenuBar.setPadding(CommonHqMenuBarPaddingLeftorRight, 0, CommonHqMenuBarPaddingLeftorRight, 0);
		LinearLayout.LayoutParams paramtemp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,Rc.getTitleHeight()-Height);
		CommonHqMenuBar.setGravity(Gravity.CENTER);
		paramtemp.gravity = Gravity.CENTER;
		paramtemp.setMargins(0, 0, 0, 0);
		CommonHqMenuBar.setLayoutParams(paramtemp);
		CommonHqMenuBar.setBackgroundColor(m_nTabBgColor);
		if (strMenuData != null && strMenuData.length > 0)
		{
			// The width value is only a placeholder: setTextview sets weight 1 on this single
			// shared params object, so all tabs split the bar width evenly.
			LinearLayout.LayoutParams _param = new LinearLayout.LayoutParams(strMenuData.length, LinearLayout.LayoutParams.FILL_PARENT);
			_param.gravity = Gravity.CENTER;
			TextView firstTab = new TextView(getContext());
			setTextview(firstTab, strMenuData[0][0], record.m_nMainFont, _param);
			firstTab.setOnClickListener(new MyOnClickListener(0));
			// Each tab's id equals its index, and the click and page listeners use that id to find
			// which tab to highlight.
			firstTab.setId(0);
			firstTab.setTextColor(m_nTabSelTextColor);
			firstTab.setBackgroundColor(m_nTabBgColor);
			CommonHqMenuBar.addView(firstTab);
			for (int ii = 1; ii < strMenuData.length; ii++)
			{
				TextView itemtextview = new TextView(getContext());
				setTextview(itemtextview, strMenuData[ii][0], record.m_nMainFont, _param);
				itemtextview.setOnClickListener(new MyOnClickListener(ii));
				itemtextview.setId(ii);
				if (ii == 0)
				{
					itemtextview.setTextColor(m_nTabSelTextColor);
					itemtextview.setBackgroundColor(m_nTabSelBgColor);
				}
				else
				{
					itemtextview.setTextColor(m_nTabTextColor);
					itemtextview.setBackgroundColor(m_nTabBgColor);
				}
				CommonHqMenuBar.addView(itemtextview);
			}
			CommonHqMenuBars.addView(CommonHqMenuBar);
			if(nHaveSanJiao)
			{
				imageview_hqMenuBarSelect = new ImageView(getContext());
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				params.setMargins(position_one, 0, 0, 0);// 通过自定义坐标来放置图片
				imageview_hqMenuBarSelect.setLayoutParams(params);
				imageview_hqMenuBarSelect.setImageResource(Pub.getDrawabelID(getContext(),"tzt_hangqingsanjiao"));
				// A triangle wider than 20dp is not shifted back by half a tab, and its width is
				// capped at body width divided by tab count plus one.
				if(getResources().getDrawable(Pub.getDrawabelID(getContext(),"tzt_hangqingsanjiao")).getIntrinsicWidth()>record.Dip2Pix(20))
					bhaveBarHalf = false;
				if(bhaveBarHalf==false)
					imageview_hqMenuBarSelect.setMaxWidth(GetBodyWidth()/(strMenuData.length+1));
				CommonHqMenuBars.addView(imageview_hqMenuBarSelect);
			}

			// The whole tab bar is added only when the menu table has at least one row.
			addView(CommonHqMenuBars);
		}
	}
	
	private void initViewPager() 
	{

		viewPager = new htscStyleHqViewPage(getContext(), this,false);
		
		viewPager.setmPager(viewPager);
		// Must come after the pager is created, since the reflected field is set on this instance.
		controlViewPagerSpeed();

		viewPager.setLayoutParams(new LinearLayout.LayoutParams(m_pBodyRect.Width(), m_pBodyRect.Height()));
		viewPager.setBackgroundColor(Pub.BgColor);

		// 将各个页面放到viewPager中
		
		listPager = new LinkedList<View>();

		for (int i = 0; i < strMenuData.length; i++) 
		{
			View Page = Rc.cfg.createPage( m_pCallBack.getActivity(),m_pCallBack,
					Pub.parseInt(strMenuData[i][1]), m_pBodyRect, false,false);
			// Only the first page sends its request up front; the others wait until onPageSelected
			// or a tab click calls createBackReq on them.
			if (i == 0) 
			{
				((CanvasInterface) Page).createReq(false);
			}
			listPager.add(Page);
		}
		viewPager.setAdapter(new ViewPageAdapter(listPager));

		// Set before the change listener is registered, so the initial selection fires no
		// onPageSelected.
		viewPager.setCurrentItem(0);// 设置默认显示页面
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		addView(viewPager);

	}
	
	// 当按钮标签被点击时发生
	public class MyOnClickListener implements View.OnClickListener 
	{
		// 定义被点击的页面的ID
		private int index = 0;

		public MyOnClickListener(int i) 
		{
			index = i;
		}

		@Override
		public void onClick(View v) 
		{
			int selctID = v.getId();

			// 将页面切换到当前选定的页面来
			htscStyleHqViewPageLayout.this.viewPager.setCurrentItem(index);

			// Runs after setCurrentItem, so when the page changed the listener has normally
			// already moved currIndex to the clicked page.
			LayoutBase base = (LayoutBase) listPager.get(currIndex);
			base.createBackReq(true);
			// 将所有按钮中的背景和文字进行还原
			for (int i = 0; i < CommonHqMenuBar.getChildCount(); i++) 
			{
				TextView textview = (TextView) CommonHqMenuBar.getChildAt(i);
				// 选中则文字变色，背景高亮
				if (textview.getId() == selctID) 
				{
					textview.setTextColor(m_nTabSelTextColor);
					textview.setBackgroundColor(m_nTabSelBgColor);
				} 
				else 
				{
					textview.setTextColor(m_nTabTextColor);
					textview.setBackgroundColor(m_nTabBgColor);
				}
			}
			setTitle();
		}
	}
	
	/**
	 * 当有关于页卡ViewPager 中对应的图卡被点击时发生的动作
	 * 
	 * 按钮标签更换菜单位置，位置移动是需要动画的
	 */
	public class MyOnPageChangeListener implements
			ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			TztLog.i("tabpager", "onPageScrolled" + position);
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			TztLog.i("tabpager", "onPageScrollStateChanged" + state);
		}

		// 页面下标由 currIndex 变为 position
		@Override
		public void onPageSelected(int position) {
			
			//动画在此处进行做
			int b = 0;
			// With bhaveBarHalf, b shifts each target left by half a tab width; otherwise b stays
			// 0.
			if(bhaveBarHalf)
				b = oneBarHalf;			
			Animation animation = null;
			
			// TranslateAnimation x values are offsets from the image's laid-out position, which
			// already has a left margin of position_one. Example with oneBarHalf 135 and no
			// padding, moving from page 0 to page 2: b becomes 675 - 135 = 540 and the triangle
			// slides from 0 to 540.
			switch (position) {
			case 0:

				// 0-1 页面切换
				if (currIndex == 1) 
				{
					animation = new TranslateAnimation(position_two, 0, 0, 0);
				}
				// 0-2页面切换
				else if (currIndex == 2) 
				{
					animation = new TranslateAnimation(position_three - b, 0, 0, 0);
				} 
				else if (currIndex == 3) 
				{
					animation = new TranslateAnimation(position_four - b, 0, 0, 0);
				} 
				else if (currIndex == 4) 
				{
					animation = new TranslateAnimation(position_five - b, 0, 0, 0);
				} 
				break;
			case 1:

				if (currIndex == 0) {
					b = position_two - b;
					animation = new TranslateAnimation(position_one, b, 0, 0);
				}
				// 1-2页面切换
				else if (currIndex == 2) {
					b = position_two - b;
					animation = new TranslateAnimation(position_three, b, 0, 0);
				} 
				else if (currIndex == 3) {
					animation = new TranslateAnimation(position_four - b, position_two - b, 0, 0);
				} 
				else if (currIndex == 4)
				{
					animation = new TranslateAnimation(position_five - b, position_two - b, 0, 0);
				} 
				break;
			case 2:

				if (currIndex == 0) {
					b = position_three - b;
					animation = new TranslateAnimation(0, b, 0, 0);
				}

				else if (currIndex == 1) {
					b = position_three - b;
					animation = new TranslateAnimation(position_two, b, 0, 0);
				}

				else if (currIndex == 3) {
					b = position_three - b;
					animation = new TranslateAnimation(position_four, b, 0, 0);
				} 
				else if (currIndex == 4) {
					b = position_three - b;
					animation = new TranslateAnimation(position_five, b, 0, 0);
				}

				break;

			case 3:

				if (currIndex == 0) {
					b = position_four - b;
					animation = new TranslateAnimation(0, b, 0, 0);
				}

				else if (currIndex == 1) {
					b = position_four - b;
					animation = new TranslateAnimation(position_two, b, 0, 0);
				}

				else if (currIndex == 2) {
					b = position_four - b;
					animation = new TranslateAnimation(position_three, b, 0, 0);
				} 
				else if (currIndex == 4) {
					b = position_four - b;
					animation = new TranslateAnimation(position_five, b, 0, 0);
				}
				break;
				
			case 4:

				if (currIndex == 0) {
					b = position_five - b;
					animation = new TranslateAnimation(0, b, 0, 0);
				}

				else if (currIndex == 1) {
					b = position_five - b;
					animation = new TranslateAnimation(position_two, b, 0, 0);
				}

				else if (currIndex == 2) {
					b = position_five - b;
					animation = new TranslateAnimation(position_three, b, 0, 0);
				} 
				else if (currIndex == 3) {
					b = position_five - b;
					animation = new TranslateAnimation(position_four, b, 0, 0);
				}
				break;	
			}
			// Must follow the switch, which reads the previous page from currIndex; selecting the
			// page that is already current leaves animation null.
			currIndex = position;
			// 新的页面
			if (animation != null)
			{
				// Fill-after keeps the triangle at the end offset; without it the image would jump
				// back to its laid-out margin.
				animation.setFillAfter(true);// True:图片停在动画结束位置
				animation.setDuration(300);
				if(nHaveSanJiao)
					imageview_hqMenuBarSelect.startAnimation(animation);
			}
			if (animation != null) animation.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation arg0) {
				}

				@Override
				public void onAnimationRepeat(Animation arg0) {
				}

				@Override
				public void onAnimationEnd(Animation arg0) {
				}
			});

			// 对相应的页面的得到一些更新
			for (int i = 0; i < CommonHqMenuBar.getChildCount(); i++) {
				TextView textview = (TextView) CommonHqMenuBar.getChildAt(i);
				// 选中则文字变色，背景高亮
				if (textview.getId() == currIndex) {
					textview.setTextColor(m_nTabSelTextColor);
					textview.setBackgroundColor(m_nTabSelBgColor);
				} else {
					textview.setTextColor(m_nTabTextColor);
					textview.setBackgroundColor(m_nTabBgColor);
				}
			}

			// Asks the newly shown page for fresh data on every page change, whether it came from
			// a swipe or a tab click.
			LayoutBase base = (LayoutBase) listPager.get(currIndex);
			base.createBackReq(true);
			setTitle();

		}

	}

	@Override
	public void createBackReq(boolean bLoop) 
	{		
		int b = 0;
		if(bhaveBarHalf)
			b = oneBarHalf;
		Animation animation = null;
		// From and to are equal, so the animation only places the triangle at the current tab's
		// offset, and fill-after keeps it there.
		switch (currIndex) {
		case 0:
			animation = new TranslateAnimation(position_one-b, position_one-b,
					0, 0);
			break;
		case 1:
			animation = new TranslateAnimation(position_two-b, position_two-b,
					0, 0);
			break;
		case 2:
			animation = new TranslateAnimation(position_three-b, position_three-b,
					0, 0);
			break;
		case 3:
			animation = new TranslateAnimation(position_four-b, position_four-b,
					0, 0);
			break;
		case 4:
			animation = new TranslateAnimation(position_five-b, position_five-b,
					0, 0);
			break;
		}

		animation.setFillAfter(true);
		// The duration equals the page index in milliseconds, so the triangle placement is almost
		// instant.
		animation.setDuration(currIndex);
		if(nHaveSanJiao)
			imageview_hqMenuBarSelect.startAnimation(animation);
		((LayoutBase) listPager.get(currIndex)).createBackReq(true);
		// Resets the title to the same fixed string the constructor uses, then restarts the
		// refresh timer if none is running.
		pageData.m_sTitle = "\u5e02\u573a\u884c\u60c5";
		setSelfTitle();	
			
		if(RefreshTimer == null&&Rc.CanRefreshTimer(pageData.m_nPageType))
			StartRefreshTimer(this, record.m_nHQRefreshTime);
	}
	
	@Override
	public void setTitle(String sLeftTitle,String sCenterTitle,String sRightTitle)
	{
		super.setTitle( sLeftTitle, sCenterTitle, sRightTitle);
	}
	

	// 设置每个标签的位置（TextView）
	private void setTextview(TextView textView, String tabName, int size,LinearLayout.LayoutParams layoutParams) 
	{
		textView.setText(tabName);
		textView.setGravity(Gravity.CENTER);
		textView.setTextSize(size);
		layoutParams.weight = 1;
		textView.setTextColor(Color.WHITE);
		textView.setLayoutParams(layoutParams);

	}
	// 尺寸参数的初始化设置
	private void InitWidth() {
		if (strMenuData == null)
			return;

		// 计算每个标签的一半宽度
		oneBarHalf = (m_pBodyRect.Width()- CommonHqMenuBarPaddingLeftorRight * 2) / strMenuData.length / 2;

		position_one = oneBarHalf + CommonHqMenuBarPaddingLeftorRight;
		position_two = oneBarHalf * 3 + CommonHqMenuBarPaddingLeftorRight;
		position_three = oneBarHalf * 5 + CommonHqMenuBarPaddingLeftorRight;
		position_four = oneBarHalf * 7 + CommonHqMenuBarPaddingLeftorRight;
		position_five = oneBarHalf * 9 + CommonHqMenuBarPaddingLeftorRight;
	}

		/**
		 * Both title calls end in setTitle(pageData.m_sTitle, "", ""), which shows only a left
		 * title.
		 */
		@Override
		public void setTitle() 
		{
			setSelfTitle();
		}
		
		public void setSelfTitle() 
		{
			setTitle(pageData.m_sTitle, "", "");
		}

	@Override
	public void BackPage() 
	{
		// For page type 1000, back is handled like the back key and opens the system quit dialog
		// instead of leaving the page.
		if (pageData.m_nPageType != 1000)
			super.BackPage();
		else
			onKeyUp(KeyEvent.KEYCODE_BACK);
	}

	@Override
	public boolean onKeyUp(int keyCode)
	{
		// Returns true for every key, so no key-up is passed on; only back with a callback present
		// opens the quit dialog.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			if (m_pCallBack != null)
				m_pCallBack.getTztRelativeLayout()
						.StartSystemQiutDialog();
		}
		return true;
	}
	/**
	 * Empty hook called in the constructor before onInit, so an override can change the tab colour
	 * fields before the tab bar is built.
	 */
	public void onInitColor()
	{
		;
	}
}
