/*
 * Shows trade query results as swipeable pages, with one tab button and one detail page for each
 * data row of the reply grid. createReq picks the request action from the page type, setData fills
 * paging fields on the request, and getData parses the reply's Grid into pageData.m_pDwRect.
 * doDealAfterGetData then builds each page from the header row plus one data row, and the adapter
 * reads the rebuilt list. The views, btnviews and titles lists are filled together, so one index
 * means the same page, button and title in all three.
 */
package com.zalravel.android.simple.layout.tradelayout;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.PagerTitleStrip;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.widget.tztRelativeLayout;

import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;

import java.util.ArrayList;

public class TztQueryMoneyDetail extends LayoutBase
{
	protected String DwRect1[][];
	int fontColor = Pub.fontColor;//字体颜色
	
	private LinearLayout viewpagertitle_layout = null;
	private LinearLayout viewpager_layout = null;
	private ViewPager mViewPager = null;
	private PagerTitleStrip mPagerTitleStrip = null;
	
	/**
	 * Index k in this list and in btnviews and titles belongs to data row k+1 of m_pDwRect,
	 * because row 0 is the header.
	 */
	private final ArrayList<View> views = new ArrayList<View>();
	private final ArrayList<Button> btnviews = new ArrayList<Button>();
	private final ArrayList<String> titles = new ArrayList<String>();
	
	public TztQueryMoneyDetail( Activity context             //Activity对象
					  , tztRelativeLayout.RootContainerCallBack pszCallBack   //回调函数对象
					  , int pageType                        //固定类型
					  , CRect showRect ) 
	{
		super(context, pszCallBack, showRect, pageType,false);
		// createReq switches on this page type, and only 2107 and 4009 send a request.
		pageData.m_nPageType = pageType;
		setTitle();
		onInit();  
	}

	@Override
	public void onInit() {
		try
		{
			// Clearing is wrapped so that a failure here does not stop the pager layout from being
			// built.
			removeAllViews();
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		
		viewpager_layout = (LinearLayout) LayoutInflater.from(getContext()).inflate(Pub.getLayoutID(getContext(), "tzt_querymoery_viewpager_layout"),null);
		viewpagertitle_layout = (LinearLayout)viewpager_layout.findViewById(Pub.getViewID(getContext(), "tzt_viewpager_title"));
		mViewPager = (ViewPager)viewpager_layout.findViewById(Pub.getViewID(getContext(), "tzt_viewpager"));
		
		
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {

				setPageSelected(position);
			}
		});
		// The adapter is attached while views is still empty, so the pager shows nothing until
		// doDealAfterGetData fills the lists and calls notifyDataSetChanged.
		mViewPager.setAdapter(mPagerAdapter);
		
		addView(viewpager_layout);
	}

	/**
	 * Gives the button at position the highlight colour and selected background, and resets every
	 * other button. The loop counts the tab layout's children but indexes btnviews, which is safe
	 * because both are filled in step. A position outside the range leaves no button highlighted.
	 */
	public void setPageSelected(int position) {
		if (viewpagertitle_layout != null)
		{
			int count = viewpagertitle_layout.getChildCount();
			for(int ii=0;ii< count;ii++)
			{
				Button btnView = btnviews.get(ii);
				if (ii == position)
				{
					btnView.setTextColor(0xFF1F7FC9);
					btnView.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_queryfund_seltitlebg"));
				}
				else
				{
					btnView.setTextColor(Pub.fontColor);
					btnView.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_blank"));
				}
			}
		}
	}
	
	/**
	 *  返回数据。处理数据
	 */
	public void doDealAfterGetData(Req req)
	{
		int action = req.action;
		// Row 0 is the header, so at least one data row is needed; a grid with only a header keeps
		// the previous pages.
		if (pageData.m_pDwRect != null && pageData.m_pDwRect.length>1)
		{
			// All three lists and the tab buttons are cleared together so their indexes stay
			// aligned after the rebuild.
			views.clear();
			titles.clear();
			btnviews.clear();
			viewpagertitle_layout.removeAllViews();
			for(int i=1;i<pageData.m_pDwRect.length ;i++)
			{
				// Each page gets a two-row grid made of a copy of the header row and a copy of one
				// data row.
				String temp[][] = new String[2][pageData.m_pDwRect[0].length];
				temp[0]=pageData.m_pDwRect[0].clone();
				temp[1]=pageData.m_pDwRect[i].clone();
				
				String m_sResult = "";
				// Column 0 is skipped because data rows use it as the tab title. Each other cell
				// is followed by "|" and each row ends with CRLF, so header {A,B,C} with row
				// {X,1,2} gives "B|C|\r\n1|2|\r\n".
				for(int posNum=0;posNum<temp.length;posNum++)
				{
					for(int subNum=1;subNum<temp[posNum].length;subNum++)
					{
						m_sResult += temp[posNum][subNum] +"|";
					}
					m_sResult += "\r\n";
				}
				// Both values are stored just before this row's TradeDetailLayout is built and its
				// createReq runs, so each page is created right after its own content is set.
				TztDealPassParam.SetParam("PARAM_STOCKDETAIL_ACTION", "1|2106|0||0|0|0|");
				TztDealPassParam.SetParam("PARAM_STOCKDETAIL_CONTENT", m_sResult);
				
				// The page is 4/5 of the body height, so a body 500 pixels high gives a page 400
				// pixels high.
				TradeDetailLayout tradeLayout = new TradeDetailLayout(m_pCallBack.getActivity(), m_pCallBack, 2115,new CRect(0,0,GetBodyWidth(), GetBodyHeight()*4/5) , false);
				tradeLayout.setLayoutParams(new LinearLayout.LayoutParams(m_pBodyRect.Width(), GetBodyHeight()*4/5));
				tradeLayout.createReq( true );
				views.add(tradeLayout);
				titles.add(pageData.m_pDwRect[i][0]);
				
				Button textViewTitle = new Button(getContext());
				textViewTitle.setGravity(Gravity.CENTER);
				textViewTitle.setTextSize(record.m_nMainFont);
				textViewTitle.setText(pageData.m_pDwRect[i][0]);
				textViewTitle.setGravity(Gravity.CENTER);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
				params.weight = 1.0f;
				textViewTitle.setLayoutParams(params);
				// Data row i becomes page i-1, and the click handler parses the page index back
				// from this tag.
				textViewTitle.setTag(i-1);
				textViewTitle.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_blank"));
				
				textViewTitle.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						setPageSelected(Pub.parseInt(v.getTag().toString()));
						mViewPager.setCurrentItem(Pub.parseInt(v.getTag().toString()));
					}
				});
				viewpagertitle_layout.addView(textViewTitle);
				btnviews.add(textViewTitle);
				
			}
			// Because getItemPosition returns POSITION_NONE, this makes the pager discard its old
			// pages and re-create them from the new list.
			mPagerAdapter.notifyDataSetChanged();
			// Only the first tab is highlighted here; the pager's current item is not changed.
			setPageSelected(0);
		}
	}
	
	/**
	 *  设置请求数据
	 */
	@Override
	public byte[] setData(Req req) throws Exception {
		// Both handled actions only add fields to req and return null, and any other action also
		// leaves buffer null.
		byte[] buffer = null;
		int action = req.action;
	
		switch(action){
			case 116:
			{
				buffer = setQueryFund(req);
				break;
			}
			
			case 402:
			{
				buffer = setRZRQ_InquireEntrust(req);
				
				break;
			}
			
		}

		return buffer;
	}

	/**
	 *  获取数据
	 */
	public synchronized void getData(Req req) throws Exception
	{
		int action = req.action;
		
		if(action == 116 || action == 402)
		{
			getQueryFund(req);
		}
		
		
		// initData and dealAfterGetData run for every action, even when no grid was parsed.
		initData();
		
		dealAfterGetData(req);
	}
	
	private byte[] setQueryFund(Req req) throws Exception
	{
		try
		{
			req.addFunction();
			// Asks for rows from position 0, at most 100 of them.
			req.SetString("StartPos", "0");
			req.SetString("MaxCount", "100");
		}
		catch(Exception e)
		{
			// Errors are logged and swallowed, so the caller still gets null.
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	
	/**
	 * 融资融券股份查询请求
	 */
	private byte[] setRZRQ_InquireEntrust(Req req) throws Exception
	{
	    try
        {
	    	req.addFunction();
			// Adds the current account from Rc.curRZRQAccount. Any exception while reading it is
			// caught and logged below.
			req.SetString("account", Rc.curRZRQAccount.account);
			req.SetString("StartPos", "0");
			req.SetString("MaxCount", "100");
        }
        catch(Exception e)
        {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
        return null;
	}
	
	protected boolean getQueryFund(Req req) throws Exception
	{
		pageData.m_nMaxCount = req.Ans.GetInt("MaxCount");
		// ErrorNo is read as the number of rows returned. A value of zero or less returns early
		// and keeps the previous m_pDwRect.
		pageData.m_nAnsCount = req.Ans.GetInt("ErrorNo");	//返回数据个数
		if( pageData.m_nAnsCount <= 0 ) 
			return true;
		
		String Grid = req.Ans.GetString("Grid");
		// A missing or empty Grid also keeps the previous data.
		if(Grid != null && !Grid.equals(""))
			pageData.m_pDwRect = Req.parseDealInfo(Grid, pageData.m_nAnsCount);
		
		return true;
	}
	
	/**
	 * 创建数据请求。
	 */
	@Override
	public void createReq( boolean bIsBackGround )
	{
		Req req = null;
		switch( pageData.m_nPageType )
		{
			case 2107:
			{
				req = new Req(116, Req.TRADE, this);
				break;
			}
			
			case 4009:
			{
				req = new Req(402, Req.TRADE, this);
				break;
			}
		}
		
		// Any other page type leaves req null, and no request is sent.
		if( req!=null )
		{
			req.IsBg = bIsBackGround;
			req.sendData();
		}
	}
	
	public PagerAdapter mPagerAdapter = new PagerAdapter() 
	{

		@Override
		public int getCount() 
		{
			// The page count follows the views list, so it is zero until data has been processed.
			return views.size();
		}

		@Override
		public void destroyItem(View container, int position, Object object) 
		{	
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public int getItemPosition(Object object)
		{
			return POSITION_NONE;
		}

		@Override
		public CharSequence getPageTitle(int position) 
		{
			return titles.get(position);
		}

		@Override
		public Object instantiateItem(View container, int position)
		{
			
			((ViewPager) container).addView(views.get(position));
			// The stored view itself is the item key, which lets isViewFromObject compare by
			// identity.
			return views.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object)
		{
			 return view == object;
		}	
	};

}
