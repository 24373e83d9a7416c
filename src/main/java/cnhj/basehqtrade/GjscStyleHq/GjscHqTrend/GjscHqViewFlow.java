/*
 * Hosts an intraday trend page that shows either one trend view or a swipeable pager of them, one
 * page per stock in the current stock list. The first createReq call builds the layout through
 * onInit. onInit picks the stock list, the starting index nPos, and whether a TztViewPager or a
 * single GjscHqTrendLayout is created. Later calls, the refresh timer and button actions forward
 * requests to whichever child is showing. The pager's scroll listener keeps the drag state in
 * _nCurrentViewPagerStatus, and requests are skipped while the pager is not idle. After requests
 * and resumes, the stock currently shown is registered with the auto-push service.
 */
package cnhj.basehqtrade.GjscStyleHq.GjscHqTrend;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.hqautopush.TztHqAutoPush;
import cn.zalravel.tool.tztCpuMemoryTool;
import cn.zalravel.tool.widget.tztRelativeLayout;

import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.StockStruct;
import cnhj.basehqtrade.GjscStyleHq.viewpager.TztViewPager;
import cnhj.basehqtrade.GjscStyleHq.viewpager.TztViewPagerChangeListener;

import com.zalravel.android.simple.Interface.CanvasInterface;
import com.zalravel.android.simple.base.FormBase;
import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.MyScrollView;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.layout.commomlayout.TitleLayout;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.ListViewItem;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.operatstruct.TztGGQQRecentStock;
import com.zalravel.android.simple.struct.operatstruct.TztStockType;
import com.zalravel.android.simple.struct.tztButtonClickStruct;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * 象形分时趋势
 *
 */
public class GjscHqViewFlow extends LayoutBase
{
	//当前股票数据集合
	protected ArrayList<StockStruct>  	pStockStruct = new ArrayList<StockStruct>();
	/**
	 * Root container for the trend view and the title strip; it stays null until the first
	 * createReq, which treats that null as the signal to run onInit.
	 */
	protected RelativeLayout 			relativeLayout;
	//视图类型索引
	protected LinkedList<Integer>		_AyViewTypeList = new LinkedList<Integer>();
	//当前股票类型
	protected int						_nCurrentStockType	= 0;
	//默认选中当前总视图项为第一项
	protected int						_nCurrentSelection	= 0;
	//当前pageViewpager的状态 松手状态-空闲状态为0  监听 onPageScrollStateChanged
	protected int	_nCurrentViewPagerStatus = 0;
	
	/**
	 * onInit creates only one of _vTztViewPager and currentCanvasBase: the pager when the stock
	 * list has more than one entry, the single trend layout otherwise.
	 */
	protected TztViewPager _vTztViewPager;
	protected GjscHqTrendLayout currentCanvasBase;
	/**
	 * Index in pStockStruct of the stock the page opened on; onInit resets it to 0 and then sets
	 * it from the matching row of the shared stock code list.
	 */
	protected int nPos = 0;
    
    public GjscHqViewFlow(Activity activity, tztRelativeLayout.RootContainerCallBack pCallBack, int nPageID, CRect pRect)
    {
    	// Field initializers such as m_nHQRefreshTime run right after this super call, so the
    	// interval is already set when the refresh timer is started below.
    	super(activity, pCallBack, pRect, nPageID, false);
    	
    	_AyViewTypeList.clear();
    	
    	pageData.m_nPageType = 1599;
    	{
    		// The body rect loses the toolbar and title bar areas; onInit sizes the trend views to
    		// this rect and lays its own title strip over it.
    		m_pBodyRect = setHaveNotToolBar(true, m_pBodyRect);
        	setHaveNotTitleBar(m_pBodyRect);
    	}
		
    	// A stock type of 0 or less is left here for createReq to resolve from the local user
    	// stock list.
    	if (FormBase.m_byteStockType>0)
    	{
    		_nCurrentStockType	= FormBase.m_byteStockType;//个股默认的股票市场类型
    	}
    	
    	TztDealPassParam.SetParam("PARAM_HQMENUACTION", ""+pageData.m_nPageType); 
    	
    	// The null check keeps a second timer from starting; createBackReq uses the same guard
    	// when the page returns.
    	if(RefreshTimer == null)
   	 	{
   		 	StartRefreshTimer(this, m_nHQRefreshTime);
   	 	}
    	
    	showTip();
    }
    
    /**
     * Refresh interval: the configured record.m_nHQRefreshTime when auto push is enabled,
     * otherwise a fixed 3.
     */
    protected int m_nHQRefreshTime = Rc.cfg.pHqAttrSet.pTztHqAttrSetHqAutoPush.IsHqAutoPush()?record.m_nHQRefreshTime:3;
    
	/**
	 * 是否满足页面翻页或实时刷新条件 
	 * @return
	 */
	public boolean isCanViewPagerRefreshTime()
	{
		//如果分时滚动视图正在翻页就不刷新
		if(_vTztViewPager != null)
		{
			//0 为空闲状态
			if(_nCurrentViewPagerStatus == 0)
			{
				// Idle pager: the selected position is cached, so the scroll listener later
				// compares against it, and refreshing is allowed.
				_nCurrentSelection = _vTztViewPager.getSelectionPosition();
				GjscHqTrendLayout p = (GjscHqTrendLayout)_vTztViewPager.getSelectionView(_nCurrentSelection);
				return true;
			}else
			{
				// A drag or settle in progress blocks the refresh.
				return false;
			}
		}else
		{
			if(currentCanvasBase != null)
			{
			}
		}
		// Without a pager there is no paging to wait for, so refreshing is allowed.
		return true;
	}
	
	/**
	 * Pushed trend data is not parsed here; a push only triggers a normal request.
	 */
	@Override
	public void createHqAutoPushReq(boolean IsSlient, String sTrendXmlData)
	{
		createReq(IsSlient);
	}
	
	/**
	 * After a reconnect, the shown stock is registered again with the push service before data is
	 * requested again.
	 */
	@Override
	public void resetRegisterStockWhenOnConnected(boolean isSlient)
	{
		record.m_pTztLinkEventsBase.getTztHqAutoPush().setPushStockList(this, getCurrStockStruct());
		createReq(isSlient);
	}
	
	/**
	 * Builds the page on the first call, then requests data for the visible child and registers it
	 * for push. The steps run in this order: build if needed, stop while the pager moves, fill in
	 * a missing stock type, then request.
	 */
	@Override
	public void createReq(final boolean IsSlient)
	{
		// Refresh timers and the push link call in on their own threads; the pages below build
		// their views on demand, so the request is handed to the UI thread.
		if (Looper.myLooper() != Looper.getMainLooper())
		{
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					createReq(IsSlient);
				}
			});
			return;
		}
		boolean istitle = false;
		// First call: onInit builds the views, and setTitle does nothing in this class. The
		// opening stock at nPos is registered for push straight away.
		if(null==relativeLayout)
		{
			onInit();
			setTitle();
			repaint();
			if(null!=pStockStruct)
			{
				TztHqAutoPush pTztHqAutoPush = record.m_pTztLinkEventsBase.getTztHqAutoPush();
				pTztHqAutoPush.setPushStockList(this, pStockStruct.get(nPos));
			}
			istitle = true;
		}
		
		//如果分时滚动视图正在翻页就不刷新
		if(_nCurrentViewPagerStatus != 0)
		{
			// The scroll listener requests the new page once the pager settles, so nothing is
			// requested during a swipe.
			return;
		}
		
		//判断顶部显示的标题
		if(_nCurrentStockType <= 0)
		{
			// With no known stock type, the first row that QueryUserStockLocal returns for the
			// code supplies the code, name and type (text1, text2, text3). These values are
			// written back into the shared FormBase fields.
			if(record.m_pUserStockLocal != null)
			{
				LinkedList<ListViewItem> pList = record.m_pUserStockLocal.QueryUserStockLocal(FormBase.m_StockCode, 1);
				if(pList != null && pList.size()>0)
				{
					FormBase.m_StockCode	= pList.get(0).text1;
					FormBase.m_StockName    = pList.get(0).text2;
					FormBase.m_byteStockType  = Pub.parseInt(pList.get(0).text3);
					_nCurrentStockType = FormBase.m_byteStockType;
					setTitle();
				}
			}
		}
		
		boolean bIsCreateSock = true;
		
		// With one stock or none, the request is made at once. With several stocks, the building
		// call waits tztCpuMemoryTool.getTrendDelay() on a background thread and then runs the
		// pager request on the UI thread; later calls request at once. For example, with three
		// stocks the first call returns after scheduling, and a later timer call goes straight to
		// createPageReq.
		if((null == pStockStruct) || (0 == pStockStruct.size()) || (1 == pStockStruct.size()))
		{
			bIsCreateSock = true;
		}else
		{
			bIsCreateSock = false;
			
			//首次创建时延迟请求分页数据
			if(istitle)
			{
				new Thread()
				{
					@Override
					public void run()
					{
						try {
							Thread.sleep(tztCpuMemoryTool.getTrendDelay());
							} catch (InterruptedException e) {}
						
						GjscHqViewFlow.this.m_pCallBack.getActivity().runOnUiThread(new Runnable(){

							@Override
							public void run() 
							{
								if(_vTztViewPager != null)
								{
									_vTztViewPager.createPageReq(false, true, true, 0);
								}
							}
						});
					}
				}.start();
				
				// This return skips the push registration at the end; the opening stock was
				// already registered during the build above.
				return;
			}else
				bIsCreateSock = true;
		}
		
		if(bIsCreateSock)
		{
			// Both children are checked because onInit creates only one of them.
			if(_vTztViewPager != null)
	    	{
	    		_vTztViewPager.createPageReq(true, false, true, 0);
	    	}
	    	if(currentCanvasBase != null)
	    	{
	    		currentCanvasBase.createReq(IsSlient);
	    	}
		}
		// Registering after the request keeps pushed quotes on the stock that is now visible.
		TztHqAutoPush pTztHqAutoPush = record.m_pTztLinkEventsBase.getTztHqAutoPush();
		pTztHqAutoPush.setPushStockList(this, getCurrStockStruct());
	}
	
	/**
	 * Runs when the page comes back to the front. It restarts the timer if needed and lets the
	 * base class act. It then either moves the pager to an index passed in
	 * PARAM_TRENDVIEPAGE_SELECTINDE or forwards the back request to the visible child after a
	 * short delay.
	 */
	@Override
	public void createBackReq(final boolean IsBg)
	{
		{
			if(RefreshTimer == null)
			 {
				 StartRefreshTimer(this, m_nHQRefreshTime);
			 }
			
			super.createBackReq(IsBg);
			if(_vTztViewPager != null)
			{
				//根据当前位置判断是否更新
				int nCurrStockPos = _vTztViewPager.getCurrStockPos();
				int nchanged = -1;
				// The index is applied only when the parameter is non-empty and the pager holds
				// more than one view. Negative values become 0. Values at or past the view count
				// are wrapped by the stock count, so with 4 views over 2 stocks an index of 5
				// becomes 5 % 2 = 1.
				String sSelection = TztDealPassParam.GetParam("PARAM_TRENDVIEPAGE_SELECTINDE", true);
				if((!Pub.IsStringEmpty(sSelection)) && (_vTztViewPager.getViewsCount()>1))
				{
					nchanged = Pub.parseInt(sSelection);		
					if(nchanged < 0)
					{
						nchanged = 0;
					}else if(nchanged >= _vTztViewPager.getViewsCount())
					{
						nchanged = nchanged%_vTztViewPager.getStockCount();
					}
				}
				
				// A different index forces that page after 100 ms. The same index, or none, leads
				// to a plain back request on the selected child after 50 ms.
				if((nchanged >= 0) && (nchanged != nCurrStockPos))
				{
					final int nCurrFinalStockPos = nchanged;
					postDelayed(new Runnable() 
					{
						@Override
						public void run() {
							if(_vTztViewPager != null)
							{
								_vTztViewPager.forceSetPageReq(nCurrFinalStockPos);
							}
						}
					}, 100l);
				}else
				{
					postDelayed(new Runnable() 
					{
						@Override
						public void run() {
								try
								{
									if(_vTztViewPager == null)
									{
										return;
									}
									// Index -1 asks the pager for its selected view; exceptions
									// from the child are logged, not rethrown.
									CanvasInterface p = (CanvasInterface)_vTztViewPager.getSelectionView(-1);
									if(p != null)
									{
										p.createBackReq(IsBg);
									}
								}catch (Exception e)
								{
									TztLog.e("GjscHqViewFlow.createBackReq", e.getMessage());
								}
						}
					}, 50l);
				}
			}else
			{
				postDelayed(new Runnable() 
				{
					@Override
					public void run() {
						try
						{
							if(currentCanvasBase != null)
							{
								currentCanvasBase.createBackReq(IsBg);
							}
						}catch (Exception e)
						{
							TztLog.e("GjscHqViewFlow.createBackReq", e.getMessage());
						}
					}
				}, 50l);
			}
		}
		TztHqAutoPush pTztHqAutoPush = record.m_pTztLinkEventsBase.getTztHqAutoPush();
		pTztHqAutoPush.setPushStockList(this, getCurrStockStruct());
	}
	
	/**
	 * Replaces the list reference that getCurrStockStruct and getStockStructString fall back on;
	 * onInit assigns a new list in both of its branches, so a list set before the first build is
	 * replaced then.
	 */
	public void seStockStruct(ArrayList<StockStruct> _pStockStruct)
	{
		pStockStruct = _pStockStruct;
	}
	
	/**
	 * Prefers the stock of the visible child, which is the pager's selected view or else the
	 * single layout. It falls back to pStockStruct at nPos when the child reports none.
	 */
	public StockStruct getCurrStockStruct()
	{
		StockStruct _pStockStruct = null;
		if(_vTztViewPager != null)
		{
			GjscHqTrendLayout p = (GjscHqTrendLayout)_vTztViewPager.getSelectionView(-1);
			_pStockStruct =  p.getCurrStockStruct();
		}else if(currentCanvasBase!= null)
		{
			_pStockStruct = currentCanvasBase.getCurrStockStruct();
		}
		
		if(_pStockStruct==null && pStockStruct!=null)
		{
			_pStockStruct = pStockStruct.get(nPos);
		}
		
		return _pStockStruct;
	}
	
	@Override
	public int getPageType()
	{
		// -1 means no child reports a page type; otherwise the type of the selected pager view or
		// of the single layout is returned.
		if(_vTztViewPager == null)
		{
			if(currentCanvasBase != null)
			{
				return currentCanvasBase.getPageType();
			}	
		}else
		{
			CanvasInterface p = (CanvasInterface)_vTztViewPager.getSelectionView(-1);
			if(null!=p)
			{
				return p.getPageType();
			}else
				return -1;
		}
		return -1;
	}
	
	/**
	 * Every key is reported as handled; only the back key acts, by leaving the page.
	 */
	@Override
	public boolean onKeyUp(int keyCode)
	{
		//处理返回事件
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			BackPage();
		}
		return true;
	}
	
	/**
	 * Returning to the foreground registers the visible stock for push again without requesting
	 * new data.
	 */
	@Override
	public void onResume()
	{
		record.m_pTztLinkEventsBase.getTztHqAutoPush().setPushStockList(this, getCurrStockStruct());
	}
	
	/**
	 * Routes actions: 1000 goes to the base class and 1108 requests data again. 1119 goes to the
	 * selected pager view only when its page type is 1004, 1604 or 1601. Any other action stops
	 * this page's timer (except for 1514) and is then checked against the view type list.
	 */
	@Override
	public void onbtnClicked(tztButtonClickStruct p)
	{
		int nAcrion = p.m_nAcrion;
		switch(nAcrion)
		{
		case 1000:
			super.onbtnClicked(p);
			break;
		case 1108:
			{
				createReq(false);
			}
			break;
		case 1119:
			{
				// Any exception while forwarding 1119 is ignored.
				try
				{
					CanvasInterface pSelCanvas = (CanvasInterface)_vTztViewPager.getSelectionView(-1);
					if((null != pSelCanvas) && ((pSelCanvas.getPageType() == 1004) || (pSelCanvas.getPageType() == 1604) || (pSelCanvas.getPageType() == 1601)))
					{
						pSelCanvas.onbtnClicked(p);
					}
				}catch (Exception e)
				{
					
				}
				
			}
			break;
		default:
			{
				if(nAcrion != 1514)
				{
					// This calls the base timer only, so timers in the child views keep running;
					// this class's CancelRefreshTimer override would stop them as well.
					super.CancelRefreshTimer();
				}
			}
			
			//视图类型对应的按钮交给当前子视图处理
			for(int i=0;i<_AyViewTypeList.size();i++)
			{
				// An action that matches an entry in _AyViewTypeList goes only to the visible
				// child. That child is the pager's selected view or the single layout, unwrapped
				// from a MyScrollView when needed.
				if(p.m_nAcrion == _AyViewTypeList.get(i))
				{
					View pView = (_vTztViewPager != null) ? _vTztViewPager : currentCanvasBase;
					if(pView instanceof TztViewPager)
					{
						pView = _vTztViewPager.getSelectionView(-1);
					}
					if(pView == null)
					{
						return;
					}
					if(pView instanceof MyScrollView)
					{
						pView = ((MyScrollView)pView).m_pView;
					}
					if(pView != null)
					{
						if(pView instanceof CanvasInterface)
						{
							CanvasInterface pCanvasInterface = (CanvasInterface)pView;
							pCanvasInterface.onbtnClicked(p);
						}
					}
					return;
				}	
			}
			
			// Actions that match no view type fall back to the base class.
			super.onbtnClicked(p);
			break;
		}
	}
	
	/**
	 * With this override, any caller that cancels this page's timer also stops every child timer.
	 */
	@Override
	public void CancelRefreshTimer()
	{	
		CancelAllRefreshTimer();
	}

	/**
	 * Stops this page's timer, then the timer of each view held by the pager, then the single
	 * layout's timer. Pager views are unwrapped from MyScrollView to reach the inner
	 * CanvasInterface.
	 */
	public void CancelAllRefreshTimer()
	{
		super.CancelRefreshTimer();
		if(_vTztViewPager != null)
		{
			if(_vTztViewPager instanceof TztViewPager)
			{
				for(int i=0,n=_vTztViewPager.getViewsCount();i<n;i++)
				{
					View pView = _vTztViewPager.getSelectionView(i);
					if(pView != null)
					{		
						if(pView instanceof MyScrollView)
						{
							pView = ((MyScrollView)pView).m_pView;
						}
						if(pView instanceof CanvasInterface)
						{
							CanvasInterface pCanvasInterface = (CanvasInterface)pView;
							pCanvasInterface.CancelRefreshTimer();
						}
					}
				}
			}else if(_vTztViewPager instanceof CanvasInterface)
			{
				CanvasInterface pCanvasInterface = (CanvasInterface)_vTztViewPager;
				pCanvasInterface.CancelRefreshTimer();
			}
		}
		if(currentCanvasBase != null)
		{
			currentCanvasBase.CancelRefreshTimer();
		}
	}
	
	/**
	 * 获得本地缓存当前股票组成的字串
	 * @return
	 */
	public String getStockStructString()
	{
		// Builds one line per stock as name|code|type|comm mode| ending in \r\n; an empty list
		// gives an empty string.
		String szStockDateString = "";
		if(pStockStruct != null)
		{
			for(int i=0;i<pStockStruct.size();i++)
			{
				szStockDateString += pStockStruct.get(i).m_StockName +"|"+pStockStruct.get(i).m_StockCode +"|"+pStockStruct.get(i).m_StockType + "|"+pStockStruct.get(i).m_nStockCommMode + "|\r\n";
			}
		}
		return szStockDateString;
	}
	
    /**
     * Picks the opening stock, builds the stock list and the views, and records the stock as
     * recently viewed. The code comes from PARAM_STOCKCODE, with its type from PARAM_STOCKTYPE
     * (negative becomes 0). When that parameter is empty, the FormBase fields are used instead,
     * and the result is written back into FormBase.
     */
    @Override
    public void onInit() {
    	
    	nPos=0;
		String sTempStockCode = TztDealPassParam.GetParam("PARAM_STOCKCODE", true);
		int nTempStockType; 
		String sTempStockCommMode =null;
		if(Pub.IsStringEmpty(sTempStockCode))
		{
			sTempStockCode = FormBase.m_StockCode;
			nTempStockType = FormBase.m_byteStockType;
		}else
		{
			nTempStockType = Pub.parseInt(TztDealPassParam.GetParam("PARAM_STOCKTYPE", true));
			if(nTempStockType < 0)
			{
				nTempStockType = 0;
			}
		}
		sTempStockCommMode = TztDealPassParam.GetParam("PARAM_STOCKCOMMMODE", true);
		{
			FormBase.m_StockCode	= sTempStockCode;
			FormBase.m_byteStockType	= nTempStockType;
			FormBase.m_byteStockCommMode = Pub.parseInt(sTempStockCommMode);
		}
		TztLog.e("wlz",""+nTempStockType);
		int nMsgNum = 0;
		{
			// The shared record.m_pStockCodeList is used only when it contains the opening code;
			// its columns are read as code, name, type and, when present, comm mode.
			boolean bInsertStock = true;
			{
				if(record.m_pStockCodeList!=null && record.m_pStockCodeList.length>0)
				{	
					for(int i=0;i<record.m_pStockCodeList.length;i++)
					{
						if(record.m_pStockCodeList[i][0].equals(sTempStockCode))
						{
							bInsertStock = false;
						}
					}
				}
			}
			
			if(bInsertStock == false && record.m_pStockCodeList!=null && record.m_pStockCodeList.length>0)
	        {
				
				// A two-row list is doubled into four rows, replacing record.m_pStockCodeList
				// itself: rows A,B become A,B,A,B.
				if(record.m_pStockCodeList.length == 2)
				{
					String [][] sTemp = record.m_pStockCodeList.clone();
					record.m_pStockCodeList = new String[4][record.m_pStockCodeList[0].length];
					record.m_pStockCodeList[0] = sTemp[0];
					record.m_pStockCodeList[1] = sTemp[1];
					record.m_pStockCodeList[2] = sTemp[0];
					record.m_pStockCodeList[3] = sTemp[1];
				}
				{
					pStockStruct = new ArrayList<StockStruct>();
					TztLog.e("stoktye", "=========================");
					// nPos ends at the last matching row because later matches overwrite it; with
					// the doubled list above, opening on A gives nPos 2, not 0.
					for(int i=0;i<record.m_pStockCodeList.length;i++)
					{
						if(record.m_pStockCodeList[i][0].equals(sTempStockCode))
						{
							nPos = i;
						}
						if(record.m_pStockCodeList[i].length>3)
							pStockStruct.add(new StockStruct(record.m_pStockCodeList[i][1],record.m_pStockCodeList[i][0],record.m_pStockCodeList[i][2],record.m_pStockCodeList[i][3]));
						else
							pStockStruct.add(new StockStruct(record.m_pStockCodeList[i][1],record.m_pStockCodeList[i][0],record.m_pStockCodeList[i][2]));
						
						TztLog.e("stoktye", record.m_pStockCodeList[i][2]);
					}
				}
				
	        }else
	        {
	        	// When the code is not in the shared list, the page gets a single stock with an
	        	// empty name, which leads to the single layout below.
	        	pStockStruct = new ArrayList<StockStruct>();
				pStockStruct.add(new StockStruct("",sTempStockCode, ""+nTempStockType,sTempStockCommMode));
	        }
	        
	        //初始化视图列表
	        onInitIDSTrendList();
	        
	        // Height handed to the pager's point layout: the font height plus one, but at least
	        // the pixel size of record.m_nHqFont.
	        int nListItemHeight = FormBase.getFontHeight()+1;
	        
	        if(nListItemHeight < record.Dip2Pix(record.m_nHqFont))
	        {
	        	nListItemHeight = record.Dip2Pix(record.m_nHqFont);
	        }

			relativeLayout =  new RelativeLayout(getContext());
			LinearLayout.LayoutParams lParams2 = new LinearLayout.LayoutParams(m_pBodyRect.Width(),m_pBodyRect.Height());
			relativeLayout.setLayoutParams(lParams2);
			
			RelativeLayout.LayoutParams relativeLaout = new RelativeLayout.LayoutParams(m_pBodyRect.Width(),m_pBodyRect.Height());
			relativeLaout.alignWithParent = true;
			relativeLaout.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			
			// The pager receives the whole stock list with nPos as its starting stock, the view
			// types from onInitIDSTrendList, and the scroll listener that gates createReq.
			if(pStockStruct.size()>1)
			{
				_vTztViewPager = new TztViewPager(relativeLayout.getContext(), GjscHqViewFlow.this, pStockStruct, nMsgNum, nPos);
				_vTztViewPager.setBackgroundColor(Pub.BgColor);
				_vTztViewPager.setLayoutParams(relativeLaout);
				_vTztViewPager.setCallBack(m_pCallBack);
				_vTztViewPager.setBodyCRect(m_pBodyRect);
				_vTztViewPager.setViewList(_AyViewTypeList);
				_vTztViewPager.setSelection(0);
				_vTztViewPager.setPointLayoutHeight(nListItemHeight);
				_vTztViewPager.setTztViewPagerChangeListener(pTztViewPagerChangeListener);
		        _vTztViewPager.showView();
		        relativeLayout.addView(_vTztViewPager);
			}else
			{
				// Only a single stock reaches this branch, so entry 0 is the one shown.
				currentCanvasBase = new GjscHqTrendLayout(m_pCallBack.getActivity(), m_pCallBack, GjscHqViewFlow.this, pageData.m_nPageType, m_pBodyRect,pStockStruct.get(0));
				LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(m_pBodyRect.Width(),m_pBodyRect.Height());
				currentCanvasBase.setLayoutParams(lParams);
				relativeLayout.addView(currentCanvasBase);
			}

	        // The title strip is added after the trend view, so it is drawn on top of it inside
	        // the RelativeLayout.
	        RelativeLayout pTitleLayout = GjscTrendTitleLayout();
	        relativeLayout.addView(pTitleLayout);
	        
	        addView(relativeLayout);
	        // Unless recent stocks are configured for search only, the opening stock is saved to a
	        // recent list. It goes to the separate GGQQ list when the stock type is GGQQ, GGQQ
	        // trading is available and splitting is configured, and to the general list otherwise.
	        if (!Rc.cfg.pHqAttrSet.pTztHqAttrSetLocalUserStock.isRecentStockOnlySearch()) {
	          //区分港股通AZ 是否需要分割最近浏览
	          if(TztStockType.IsGgqqStockType(FormBase.m_byteStockType)
	              &&Rc.cfg.hasGGQQTrade()
	              &&Rc.cfg.pHqAttrSet.pTztHqAttrSetLocalUserStock.isSplitGGQQUserStock()){
	            TztGGQQRecentStock.GetIns().addRecentStock(pStockStruct.get(nPos));

	          }else {

	            record.addRecentStock(pStockStruct.get(nPos));
	          }
	        
	        }
		}
    }
    
    /**
     * Builds the title strip laid over the trend view. A back image on the left calls BackPage. A
     * search image on the right opens page 1107, after setting the GGQQ market parameter for GGQQ
     * stocks. The TitleLayout button widths are set up first if they are not yet set, since both
     * images are sized by them.
     */
    public RelativeLayout GjscTrendTitleLayout()
    {
    	
    	if(TitleLayout.nBackWidth1<=0)
    	{
    		TitleLayout.onInitBtnWidth(this.getContext(), Rc.getTitleHeight());
    	}
    	
    	RelativeLayout pTrendTitleLayout = new RelativeLayout(getContext());
    	pTrendTitleLayout.setGravity(56);
    	LinearLayout.LayoutParams lParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, Rc.getTitleHeight());
    	pTrendTitleLayout.setLayoutParams(lParams2);
    	
    	ImageView pImageViewLeft = new ImageView(getContext());
    	pImageViewLeft.setImageResource(Pub.getDrawabelID(getContext(), "tzt_navbarbackbg"));
    	RelativeLayout.LayoutParams leftLaout = new RelativeLayout.LayoutParams(TitleLayout.nBackWidth1, Rc.getTitleHeight());
    	leftLaout.alignWithParent = true;
    	leftLaout.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
    	pImageViewLeft.setLayoutParams(leftLaout);
    	pImageViewLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) 
			{
				BackPage();
			}
		});

    	ImageView pImageViewRight = new ImageView(getContext());
    	pImageViewRight.setImageResource(Pub.getDrawabelID(getContext(), "tzt_titlesearch"));
    	RelativeLayout.LayoutParams rightLaout = new RelativeLayout.LayoutParams(TitleLayout.nSearchWidth2, Rc.getTitleHeight());
   		rightLaout.alignWithParent = true;
    	rightLaout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    	pImageViewRight.setLayoutParams(rightLaout);
    	pImageViewRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) 
			{
				if(TztStockType.IsGgqqStockType(FormBase.m_byteStockType))
				{
					TztGGQQRecentStock.OnSetGGQQMarketTypeParam();
				}
				ChangePage(1107,true);
			}
		});
    	
    	
    	pTrendTitleLayout.addView(pImageViewLeft);
    	pTrendTitleLayout.addView(pImageViewRight);
    	return pTrendTitleLayout;
    }
    
    @Override
    public void setToolBar()
    {
    	//不显示底部工具条
    }
    
    /**
     * 初始化IDS分时视图列表
     */
    protected void onInitIDSTrendList()
    {
    	// Adds one view type entry of 1600 per stock, capped at three: five stocks give three
    	// entries, one stock gives one. Entries are only appended; the list is emptied only in the
    	// constructor.
    	int nSize = Math.min(3, pStockStruct.size());
    	for(int i = nSize;i>0;i--)
    	{
    		{
    			_AyViewTypeList.add(1600);
    		}
    	}
    }
    
    /**
     * 设置顶部标题
     */
    @Override
    public void setTitle()
    {
    	// Left empty, so the setTitle calls in createReq leave the page unchanged; the strip from
    	// GjscTrendTitleLayout serves as the title.
    	return;
    }
    
    public void setSelfTitle()
    {
    }

    
    @Override
    public void BackPage()
    {
    	// The PARAM_HTTPServer value is fetched with the true flag and discarded before the base
    	// class leaves the page.
    	TztDealPassParam.GetParam("PARAM_HTTPServer", true);

		super.BackPage();
    }
    
    public TztViewPager getViewPager()
    {
    	return _vTztViewPager;
    }
    
    //分时滚动监听
    protected TztViewPagerChangeListener pTztViewPagerChangeListener = new TztViewPagerChangeListener()
	{		
		// Stores the drag state that createReq and isCanViewPagerRefreshTime check. When the pager
		// settles on a different position, it requests that page and registers the now visible
		// stock for push. Settling back on the same position requests nothing.
		@Override
		public void onPageScrollStateChanged(int state,int nPage)
		{
			_nCurrentViewPagerStatus = state;
			if(_vTztViewPager == null)
			{
				TztLog.e("zll", "onPageScrollStateChanged but _vTztViewPager is null");
				return;
			}
			//0 为空闲状态
			if(state == 0)
			{
				if(_nCurrentSelection == _vTztViewPager.getSelectionPosition())
				{
					return;
				}
				_nCurrentSelection = _vTztViewPager.getSelectionPosition();
				_vTztViewPager.createPageReq(true, true, true,nPage);
					
				TztHqAutoPush pTztHqAutoPush = record.m_pTztLinkEventsBase.getTztHqAutoPush();
				pTztHqAutoPush.setPushStockList(GjscHqViewFlow.this, getCurrStockStruct());
			}
		}
		
		@Override
		public void onPageSelected(int nPage) 
		{ 
		}
	};
}
