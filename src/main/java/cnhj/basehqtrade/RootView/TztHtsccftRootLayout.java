/*
 * Builds and drives a root screen made of a sliding container: its left pane is a web personal
 * center, and its center column stacks a title bar, a swappable body view and a bottom toolbar.
 * The constructor trims the body rect and calls onInit, which picks the first body from a passed
 * page-type parameter, and then sends a few background requests. Toolbar clicks, title tab clicks
 * and page-type actions from either web pane all end by putting a cached or newly created view
 * into _vLayoutCenterBodyView, rewiring the web listeners and refreshing the title.
 * _vCurCenterBodyView, m_nToolBarClkPageType, _nTabClkPageType and the _pHtsccftRootLayoutRecord
 * cache are shared state that these paths update together. Login and logout work flows through
 * m_pLoginToLoadUrl, _nCurrentTabClkPageType and dealIsLoginChange, and createBackReq applies any
 * pending work when the screen is shown again.
 */
package cnhj.basehqtrade.RootView;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zalravel.httpServer.TztWebHttpServer;
import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.scrollerview.TztSlidingViewViewChangeListener;
import cn.zalravel.tool.scrollerview.TztSlindingMenu;
import cn.zalravel.tool.web.TztWebView;
import cn.zalravel.tool.web.TztWebViewClientUrlDealListener;
import cn.zalravel.tool.web.TztWebViewProgressListener;
import cn.zalravel.tool.widget.tztRelativeLayout;

import cnhj.basehqtrade.hkstocktong.htscStyleHqViewPageLayout2;

import ralterex.TztPushHome;

import com.zalravel.android.simple.Interface.CanvasInterface;
import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.base.WebLayoutBase;
import com.zalravel.android.simple.layout.commomlayout.CommonHqMenu;
import com.zalravel.android.simple.layout.commomlayout.HQLoginLayout;
import com.zalravel.android.simple.layout.commomlayout.TitleLayout;
import com.zalravel.android.simple.layout.commomlayout.WebLayout;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.actionstruct.TztAction20190_CommonHqMenu;
import com.zalravel.android.simple.struct.actionstruct.TztAction2_DealJunHeng;
import com.zalravel.android.simple.struct.operatstruct.LoginToLoadUrl;
import com.zalravel.android.simple.struct.operatstruct.TztCastAjaxPage;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.operatstruct.TztExChangeReadFileData;
import com.zalravel.android.simple.struct.operatstruct.TztPageTypeCheck;

import java.util.Map;

/**
 * Several hook methods (onInitLeftHidenViewWidth, onInitTitleCenterView, canWebRefreshTimer,
 * OnChangeTitleView, LoadJsByPushType) are public and do little or nothing here, so subclasses
 * change behaviour by overriding them.
 */
public class TztHtsccftRootLayout extends LayoutBase
{	
	// 标题高度
	public int	_nTitleHeight			= 0;
	// 工具栏高度
	public int	_nToolBarHeight			= 0;
	
	/**
	 * onInit subtracts this from the body width to size the left pane: a body 1080 wide with this
	 * at 150 gives a left pane 930 wide. It must be set before onInit runs, and the constructor
	 * sets it first.
	 */
	public	int		_LeftHidenViewWidth;			// 左边隐藏 TZTLeftView 的宽度
	
	/**
	 * Holds the left personal-center pane and the center column. It is null until onInit, and
	 * IsShowingLeftView guards against that.
	 */
	public	TztSlindingMenu		_vParentView;
	/**
	 * Rect passed to new center body views. onInit and onClickToolBarItem rebuild it with
	 * different tops and heights before they create pages, and OnInitChangeTabTitle reuses
	 * whatever value was left.
	 */
	public	CRect				_pCenterBodyRect			= null;
    public View                 _vLeftUserCenterView;		// 左边的个人中心
	/**
	 * Left pane bounds, set in onInit from the left pane width computed from _LeftHidenViewWidth.
	 */
	public CRect				_pLeftUserCenterRect		= null;

    // 当前浏览的body
    public View                 _vCurCenterBodyView;
    
    // 当前页面的布局管理器
    public LinearLayout 		_vLayoutCenterBodyView;
	
    // 当前浏览的Title
    public LinearLayout 		vLayoutTitle;			// Title Layout
    public ImageView            _vTitleLeftView;		// Title左边按钮
    public ImageView            _vTitleRightView;		// Title右边按钮
    public Button				_vTitleRightServiceHallView;		// Title右边服务大厅按钮
    public ImageView            _vTitleEditUserStockView;		// Title右边编辑自选股按钮
    public TextView             _vTitleCenterText;		// Title单独的中间的Text显示标题
    public LinearLayout			_vTitleCenterLayout;	// Title上面的布局伸缩文本
    public TextView				_vTitleCenterLayoutChildLeftView;	// 左边的文本显示的标题
    public TextView				_vTitleCenterLayoutChildRightView;	// 右边的文本显示的标题
    /**
     * Color for the selected tab and the plain title text. _nColorTitleView colors the unselected
     * tab and the divider. onInitTitleColor reloads both on a skin change.
     */
    public int					_nColorTitleSelView;
    public int					_nColorTitleView;

    // 未登录时点击的标题按钮类型（用于登录后跳转到该标题按钮指向的页面）
    public int					_nCurrentTabClkPageType 			= 0;
    /**
     * Page type of the selected title tab. SetTitleCenterTab sets it to the left or right tab
     * type, or to 0 when the tabs are hidden, and the tab click listener ignores clicks on the tab
     * it names.
     */
    public int					_nTabClkPageType 					= 0;
    
    /**
     * Tagged SHOWLEFT, so a touch on it goes through the same handler as the title left button.
     */
    public ImageView			_vCurCenterBodyHideView;		// 左边显示时覆盖在中间视图上的遮罩

    /**
     * Holds a URL or script to run after a trade login. OnDealActionPageType fills it;
     * createBackReq runs it and then clears it with setUrlType("", "").
     */
    public LoginToLoadUrl 		m_pLoginToLoadUrl 		= new LoginToLoadUrl();
	/**
	 * Home page URL, read from configuration in the constructor after onInit has already run, and
	 * passed to canWebRefreshTimer.
	 */
	public String 		 		m_sIndexUrl 			= "";
	/**
	 * Last login state seen by dealIsLoginChange. It starts false, so a user who is already logged
	 * in triggers one refresh on the first check.
	 */
	public boolean		 		m_bIsLoginChanged		= false;
	/**
	 * True until the first createReq, which then calls createReqWithoutLink once and clears it.
	 */
	public boolean				m_bFirstLoad			= true;
	/**
	 * Shadow strip under the title bar. It stays null when the shadow is disabled, which is why
	 * ChangeSkinType checks it.
	 */
	public ImageView 			imageView;
	
	/**
	 * Bottom toolbar built in onInit. ChangeSkinType, OnDealActionPageType and setHotButtonBy1901
	 * use it without a null check, so onInit must have run first.
	 */
	public TztHtsccftNewToolBar pNewToolBar;
	
	public boolean   			m_bFirstSetTitleCenterTab 			= true;
	
	// 左边个人中心加载的账号
	public String				preLoadAccount			= "";
	
	/**
	 * 左边个人中心网页的事件处理
	 */
	public TztWebViewClientUrlDealListener _pLeftUserCenterTztWebViewClientUrlDealListener = new TztWebViewClientUrlDealListener()
	{
		// Left pane listener: stock actions go to OnChangeStockInfo, page-type actions go to
		// OnDealActionPageType with the left pane as the source view, and call actions go to the
		// callback. Every other event returns false.
		@Override
		public boolean OnActionStock(String sStockCode, String sParam)
		{
			return OnChangeStockInfo(sStockCode, sParam);
		}
		
		@Override
		public boolean OnActionPageType(int nPageType, String sParam, Map<String, String> mapParam)
		{
			if ( _vLeftUserCenterView != null )
			{
				OnDealActionPageType(_vLeftUserCenterView, nPageType, sParam, mapParam);
			}
			// Returns false even after dispatching, whatever OnDealActionPageType returned.
			return false;
		}
		
		@Override
		public boolean OnActionCall(String sParam, Map<String, String> mapParam)
		{
			if ( m_pCallBack != null )
			{
				// Delegates to the container's ajax URL handler. Without a callback, the call is
				// reported as not handled.
				return m_pCallBack.getAjaxWebClientUrlLis().ActionCall(sParam);
			}
			return false;
		}
		
		@Override
		public boolean OnFinishCurrentView()
		{
			return false;
		}
		
		@Override
		public boolean OnLoadingUrl(String sUrl, Map<String, String> mapParam)
		{
			return false;
		}
		
		@Override
		public boolean OnResetContentView(Map<String, String> mapParam)
		{
			return false;
		}
		
		@Override
		public boolean OnReturenBack()
		{
			return false;
		}
	};
	
	/**
	 * 中间网页的事件处理
	 */
	public TztWebViewClientUrlDealListener _pCenterWebViewTztWebViewClientUrlDealListener = new TztWebViewClientUrlDealListener()
	{
		// Center pane listener. Unlike the left one, it reacts to page loads, and it routes
		// page-type actions against whatever body is current when the action arrives.
		@Override
		public boolean OnLoadingUrl(String sUrl, Map<String, String> mapParam)
		{
			OnChangeTitleView();
			
			// canWebRefreshTimer returns false in this class, so this refresh through createReq
			// only happens in a subclass that overrides it.
			if ( canWebRefreshTimer(m_sIndexUrl) )
			{
				createReq(true);
			}
			return false;
		}
		
		@Override
		public boolean OnActionStock(String sStockCode, String sParam)
		{
			return OnChangeStockInfo(sStockCode, sParam);
		}
		
		@Override
		public boolean OnActionPageType(int nPageType, String sParam, Map<String, String> mapParam)
		{
			// Names the current body as the source view. OnDealActionPageType casts it to
			// WebLayout for 10090, and the listener returns false whatever the result.
			OnDealActionPageType(_vCurCenterBodyView, nPageType, sParam, mapParam);
			return false;
		}
		
		@Override
		public boolean OnActionCall(String sParam, Map<String, String> mapParam)
		{
			if ( m_pCallBack != null )
			{
				return m_pCallBack.getAjaxWebClientUrlLis().ActionCall(sParam);
			}
			return false;
		}
		
		@Override
		public boolean OnFinishCurrentView()
		{
			return false;
		}
		
		@Override
		public boolean OnResetContentView(Map<String, String> mapParam)
		{
			return false;
		}
		
		@Override
		public boolean OnReturenBack()
		{
			return false;
		}
	};
	
	/**
	 * 中间网页的加载进度
	 */
	public TztWebViewProgressListener _pCenterWebViewTztWebViewProgressListener = new TztWebViewProgressListener()
	{
		// Start events report 0 and stop events report 100 through sendData. Only the end of a
		// page load also refreshes the title.
		@Override
		public void StopProgress()
		{
			sendData(true, true, 100);
		}
		
		@Override
		public void StartProgress()
		{
			sendData(true, true, 0);
		}
		
		@Override
		public void StartPageProgress()
		{
			sendData(true, true, 0);
		}
		
		@Override
		public void StopPageProgress()
		{
			sendData(true, true, 100);
			setTitle();
			
			// When this root layout's own page type is 10064, the end of a center page load calls
			// showLeftView.
			if ( pageData.m_nPageType == 10064 )
			{
				_vParentView.showLeftView();
			}
		}
	};
	
	/**
	 * 标题左边按钮及遮罩的触摸
	 */
	public View.OnTouchListener _pTitleLeftViewTouchListener = new View.OnTouchListener()
	{
		// The title left button and the mask share this listener, and onTitleLeftViewTouch
		// consumes every touch.
		@Override
		public boolean onTouch(View v, MotionEvent event)
		{
			return onTitleLeftViewTouch(v, event);
		}
	};
	
	/**
	 * 自定义滑动监听(监听View是否隐藏完成或者显示完成)
	 */
	public TztSlidingViewViewChangeListener pTztSlidingViewViewChangeListener = new TztSlidingViewViewChangeListener()
	{
		// The mask over the center column follows the panes: it is shown when the left pane opens
		// or the right one closes, and hidden when the left pane closes or the right one opens.
		@Override
		public void OnShowRightView(View v)
		{
			showCurCenterBodyHideView(false);
		}
		@Override
		public void OnShowLeftView(View v)
		{
			// Opening the left pane first refreshes it without forcing, so OnReLoadLeftView
			// decides from the login state and the account whether to load a new URL.
			OnReLoadLeftView(false);

			showCurCenterBodyHideView(true);
		}
		
		@Override
		public void OnCloseRightView(View v)
		{
			showCurCenterBodyHideView(true);
		}

		@Override
		public void OnCloseLeftView(View v)
		{
			showCurCenterBodyHideView(false);
		}
	};
	
	// 各页面的视图及标题类型的缓存记录
	public TztHtsccftRootLayoutRecord _pHtsccftRootLayoutRecord = new TztHtsccftRootLayoutRecord(); 
	
    /**
     * Order matters here. The body rect is trimmed, and the left width and title colors are set,
     * before onInit, because onInit sizes the panes from _LeftHidenViewWidth and colors the title
     * from _nColorTitleSelView.
     */
    public TztHtsccftRootLayout(Activity context, tztRelativeLayout.RootContainerCallBack cb, int nToolBarClkPageType, CRect rc) 
	{
		super(context, cb, rc, nToolBarClkPageType, false);
		
		String sValue 					= TztDealPassParam.GetParam("PARAM_HTTPServer", false);	
		String sActionPageTypeParam 	= TztDealPassParam.GetParam("PARAM_ACTIONPAGETYPE_PARAM", false);
		
		// The default root type is loaded only when neither PARAM_HTTPServer nor
		// PARAM_ACTIONPAGETYPE_PARAM carries a value. Both are read with false here, and onInit
		// reads the action parameter again.
		if ( (sActionPageTypeParam == null || sActionPageTypeParam.length() <= 0) && Pub.IsStringEmpty(sValue) )
		{
			// 加载默认的界面类型
			_pHtsccftRootLayoutRecord.getDefaultShowRootType();
		}
		
		Rc.isWebUpVersionChecked = true;
		
        m_pBodyRect = setHaveNotToolBar(true, m_pBodyRect);
        m_pBodyRect = setHaveNotTitleBar(m_pBodyRect);             
        
        TztExChangeReadFileData.getWeakAccountList();
        
        // 获取LeftView的宽度
        onInitLeftHidenViewWidth();		
        
        // 初始化标题颜色
        onInitTitleColor();
        
        // 建立画布的内容
        onInit();        
        
        //-设置首页的URL
		m_sIndexUrl = Rc.getMapValue().get("tzthtschomepagecenterurl", 1);
		if(m_sIndexUrl.startsWith("http://127.0.0.1:8888"))
		{
			m_sIndexUrl = TztWebHttpServer.getServerAddrPort() + m_sIndexUrl.substring(21, m_sIndexUrl.length());
		}
		//-有消息则加红标志位
		if( record.m_sNoReadMsgCount > 0 )
		{
			// Runs after onInit because setHotNotification changes _vTitleLeftView and reloads the
			// left pane.
			setHotNotification();
		}
        
        // SDK版本时的请求
        ReqSDKJunHeng();
		// These requests run every time the layout is built; each helper returns early when its
		// work is already done or not enabled.
		ReqUniqueid();
		ReqHqMenuWhenSDK();
        
        // 检查引擎是否更新
        CheckAjaxEngineUpdate();        
	}
    
    /**
     * 切换皮肤
     */
    @Override
    public void ChangeSkinType()
    {
    	// Cached pages were drawn with the old skin, so the cache is cleared first.
    	setBackgroundColor(Rc.cfg.pHqAttrSet.pTztHqAttrSetChangeSkinType.getSkinColor(m_nToolBarClkPageType));
    	_pHtsccftRootLayoutRecord.ClearCache();
    	
    	// A web body is rebuilt through onClickToolBarItem with bIsChangeTabTitleButton false,
    	// which skips the same-page early return and the caching of the outgoing view. Any other
    	// body is cast to LayoutBase, so every native body must extend it.
    	if ( _vCurCenterBodyView instanceof WebLayoutBase )
    	{
    		// 网页重新创建
    		_vCurCenterBodyView = null;
    		onClickToolBarItem(null, m_nToolBarClkPageType, false);
    	}
    	else
    	{
    		((LayoutBase) _vCurCenterBodyView).ChangeSkinType();
    	}
    	
    	pNewToolBar.ChangeSkinType();
    	onInitTitleColor();
    	
    	if ( vLayoutTitle != null )
    	{
    		vLayoutTitle.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_titlebarbg"));
    	}
    	
    	if ( imageView != null )
    	{
    		imageView.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_htsccfttitlebarshadw"));
    	}
    	
    	if ( _vTitleEditUserStockView != null )
    	{
    		_vTitleEditUserStockView.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_titleedituserstock"));
    	}
    	
    	// Selects the tab again with bForce true, which reapplies the tab colors just reloaded by
    	// onInitTitleColor, then force-reloads the left pane.
    	SetTitleCenterTab(m_nToolBarClkPageType, true);
    	OnReLoadLeftView(true);
    }
    
    /**
	 * 初始化Title的颜色
	 */
	public void onInitTitleColor()
	{
		// onInitTitleCenterView, SetTitleCenterTab and OnInitChangeTabTitle all use these colors,
		// so this must run before onInit.
		_nColorTitleSelView = Pub.getColor(getContext(), "tzt_titlelayout_title_color");
		_nColorTitleView 	= Pub.getColor(getContext(), "tzt_TitleLayout_trendtitle_bgcolor");
	}
	
    public void setLoginToLoadUrl(LoginToLoadUrl pLoginToLoadUrl)
    {
		// Replaces the pending post-login target; createBackReq reads whatever object is set here.
		m_pLoginToLoadUrl = pLoginToLoadUrl;
    }
    
    /**
     * 初始化LeftView宽度,继承该类的可自行设置展示比例（保留右侧多少像素隐藏）
     */
	public void onInitLeftHidenViewWidth()
	{
		// 默认右侧隐藏50dp
		_LeftHidenViewWidth = record.Dip2Pix( 50 );
	}
	
    /**
     * 初始化 添加各个View
     */
    @Override
    public void onInit()
    {
        // Rebuilds every pane from scratch, so calling it again drops the old panes together with
        // the listeners attached to them.
        removeAllViews();

        // 标题高度 + 工具栏高度
        _nTitleHeight 	= Rc.getTitleHeight();
        _nToolBarHeight = Rc.getToolHeight();
        
        // 主视图可以横向滑动
        _vParentView = new TztSlindingMenu(getContext());
		// The container takes the full body size, and setAlignScreenWidth receives the narrower
		// left pane width.
		_vParentView.setLayoutParams(new LinearLayout.LayoutParams( GetBodyWidth(), GetBodyHeight()));
		
		// 设置左边视图的显示宽度
		int nLeftViewWidth = GetBodyWidth() - _LeftHidenViewWidth;
		_vParentView.setAlignScreenWidth(nLeftViewWidth); //设置右侧边距
		
        // On a rebuild, _vCurCenterBodyView still points at the old body, so its timer is
        // cancelled here.
        CancelRefreshTimer();
        
        _pCenterBodyRect = new CRect(m_pBodyRect.left, m_pBodyRect.top, m_pBodyRect.Width(), (m_pBodyRect.bottom - m_pBodyRect.top - _nToolBarHeight));
        
    	// 取得当前应该显示的页面
        int nActionPageType = Pub.parseInt(TztDealPassParam.GetParam("PARAM_ACTIONPAGETYPE_PARAM", true));
        // The first body and the toolbar type come from the action parameter. User-stock types
        // give a 1516 or 1206 page, 1131 gives 1206, 1132/1287/50521 give a WebLayout of that
        // type, and 1908/50501 give their own page. Anything else gets a 1037 WebLayout: under
        // 10600 for 10600, under 1035 otherwise, unless this layout's own page type is 50501.
        int nToolBarClkPageType;
        // bForce is passed to SetTitleCenterTab. It ends false only for 1516 and 1908, which makes
        // a type with no stored title type start on the right tab.
        boolean bForce;
        if ( TztPageTypeCheck.getActionWithUserStockTable(nActionPageType) )
        {
        	if ( nActionPageType == 1516 )
        	{
        		_vCurCenterBodyView = m_pCallBack.getPageManager().createPage(m_pCallBack.getActivity(), m_pCallBack, 1516, _pCenterBodyRect, false, false);
        		bForce = false;
        	}
        	else
        	{
        		_vCurCenterBodyView = m_pCallBack.getPageManager().createPage(m_pCallBack.getActivity(), m_pCallBack, 1206, _pCenterBodyRect, false, false);
        		bForce = true;
        	}
        	_vCurCenterBodyView.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), m_pBodyRect.bottom - m_pBodyRect.top - _nToolBarHeight));
        	nToolBarClkPageType = nActionPageType;
        }
        else if ( nActionPageType == 1131 )
        {
        	_vCurCenterBodyView = m_pCallBack.getPageManager().createPage(m_pCallBack.getActivity(), m_pCallBack, 1206, _pCenterBodyRect, false, false);
        	_vCurCenterBodyView.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), m_pBodyRect.bottom - m_pBodyRect.top - _nToolBarHeight));
        	nToolBarClkPageType = nActionPageType;
        	bForce = true;
        }
        else if ( nActionPageType == 1132 || nActionPageType == 1287 || nActionPageType == 50521 )
        {
        	_vCurCenterBodyView = new WebLayout(m_pCallBack.getActivity(), m_pCallBack, nActionPageType, _pCenterBodyRect, this);
        	nToolBarClkPageType = nActionPageType;
        	bForce = true;
        }
        else if ( nActionPageType == 1908 || nActionPageType == 50501 )
        {
        	// Only 1908 leaves bForce false; 50501 sets it true.
        	bForce = nActionPageType != 1908;
        	_pCenterBodyRect = new CRect(m_pBodyRect.left, m_pBodyRect.top, m_pBodyRect.Width(), (m_pBodyRect.bottom - m_pBodyRect.top - _nToolBarHeight));
        	_vCurCenterBodyView = m_pCallBack.getPageManager().createPage(m_pCallBack.getActivity(), m_pCallBack, nActionPageType, _pCenterBodyRect, false, false);
        	_vCurCenterBodyView.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), m_pBodyRect.bottom - m_pBodyRect.top - _nToolBarHeight));
        	nToolBarClkPageType = nActionPageType;
        }
        else if ( nActionPageType == 10600 )
        {
        	_vCurCenterBodyView = new WebLayout(m_pCallBack.getActivity(), m_pCallBack, 1037, _pCenterBodyRect, this);
        	nToolBarClkPageType = 10600;
        	bForce = true;
        }
        else
        {
        	if ( pageData.m_nPageType == 50501 )
        	{
        		nToolBarClkPageType = pageData.m_nPageType;
        		_vCurCenterBodyView = new WebLayout(m_pCallBack.getActivity(), m_pCallBack, nToolBarClkPageType, _pCenterBodyRect, this);
        	}
        	else
        	{
        		_vCurCenterBodyView = new WebLayout(m_pCallBack.getActivity(), m_pCallBack, 1037, _pCenterBodyRect, this);
        		nToolBarClkPageType = 1035;
        	}
        	bForce = true;
        }
        
        // Replaces whatever layout params a branch set, giving every first body the body height
        // minus title and toolbar. A body 1800 high with title and toolbar each 150 gives a
        // 1500-high view.
        _vCurCenterBodyView.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), m_pBodyRect.bottom - m_pBodyRect.top - _nTitleHeight - _nToolBarHeight));
        ((CanvasInterface) _vCurCenterBodyView).createReq(false);
        // Web bodies get Pub.BgColor now, and the skin color once the panes are attached below.
        if ( _vCurCenterBodyView instanceof WebLayout )
        {
        	((WebLayout) _vCurCenterBodyView).setBackgroundColor(Pub.BgColor);
        	((WebLayout) _vCurCenterBodyView).m_vCurWebView.setBackgroundColor(Pub.BgColor);
        }
                
        // 加载左边 个人中心
        _pLeftUserCenterRect = new CRect(m_pBodyRect.left, m_pBodyRect.top, nLeftViewWidth, m_pBodyRect.bottom);
    	// Stores in PARAM_HTTPServer the personal-center URL for the current trade state, logged
    	// out or logged in, just before the left WebLayout is created.
    	TztDealPassParam.SetParam("PARAM_HTTPServer", Rc.getMapValue().get( record.IsTradeLogout() ? "tztgerenzhongxinurl" : "tztgerenzhongxinloginedurl", 1));
    	// The anonymous subclass leaves setSelfTitle and setTitle empty, so the left pane's own
    	// title handling does nothing.
    	_vLeftUserCenterView = new WebLayout(m_pCallBack.getActivity(), m_pCallBack, 1966, _pLeftUserCenterRect, this)
    	{
    		@Override
    		public void setSelfTitle()
    		{
    		}
    		
    		@Override
    		public void setTitle()
    		{
    		}
    	};
    	_vLeftUserCenterView.setBackgroundColor(Pub.BlackColor);
    	((CanvasInterface) _vLeftUserCenterView).createReq(false);
    	
    	// 底部工具栏
    	int nSelectToolButton = getSelectToolButton(nToolBarClkPageType);
    	// The toolbar opens with the button whose configured page type matches the chosen toolbar
    	// type; see getSelectToolButton.
    	pNewToolBar = new TztHtsccftNewToolBar(m_pCallBack.getActivity(), m_pCallBack, 1502, new CRect(0, 0, GetBodyWidth(), Rc.getToolHeight()), true, nSelectToolButton);
    	pNewToolBar.createReq(false);
    	Rc.cfg.pHqAttrSet.pTztHqAttrSetChangeSkinType.setSkinTypeSetting(pNewToolBar.m_arrButton);
    	pNewToolBar.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), pNewToolBar.GetBodyHeight()));
    	pNewToolBar.setToolBarClk(mToolbarClkListener);

    	// 设置显示界面
    	_vParentView.setLeftView(_vLeftUserCenterView);							// 设置左边 TZTLeftView
    	// OnInitCenterView also creates the mask and _vLayoutCenterBodyView, which every later
    	// page switch relies on.
    	_vParentView.setCenterView(OnInitCenterView(pNewToolBar));	// 设置中间 Title + 主视图 + 工具栏
    	_vParentView.setSingleScroll(false);
    	_vParentView.setTztSlidingViewViewChangeListener(pTztSlidingViewViewChangeListener);
    	
        addView(_vParentView);
        
        // Listeners are attached only after the views exist. A native first body gets none of
        // them.
        if(_vCurCenterBodyView instanceof WebLayout)
        {
    		((WebLayout) _vCurCenterBodyView).m_vCurWebView.setTztWebViewClientUrlDealListener(_pCenterWebViewTztWebViewClientUrlDealListener);
    		((WebLayout) _vCurCenterBodyView).m_vCurWebView.setTztWebViewProgressListener(_pCenterWebViewTztWebViewProgressListener);
    		((WebLayout) _vCurCenterBodyView).m_vCurWebView.setReplaceView(false);
            ((WebLayout) _vCurCenterBodyView).setBackgroundColor(Rc.cfg.pHqAttrSet.pTztHqAttrSetChangeSkinType.getSkinColor(nToolBarClkPageType));
            ((WebLayout) _vCurCenterBodyView).m_vCurWebView.setBackgroundColor(Rc.cfg.pHqAttrSet.pTztHqAttrSetChangeSkinType.getSkinColor(nToolBarClkPageType));
        }
        
        if( _vLeftUserCenterView instanceof WebLayout)
        {
        	((WebLayout) _vLeftUserCenterView).m_vCurWebView.setTztWebViewClientUrlDealListener(_pLeftUserCenterTztWebViewClientUrlDealListener);
        }
		
		// 当前选中的工具条参
		m_nToolBarClkPageType = nToolBarClkPageType;
		
		// 设置当前所选中的页面标题按钮
		SetTitleCenterTab(nToolBarClkPageType, bForce);				

		// 记录当前页面的视图
		_pHtsccftRootLayoutRecord.SetTmpCenterView(nToolBarClkPageType, _vCurCenterBodyView);

		// 记录当前页面的标题类型
		_pHtsccftRootLayoutRecord.SetTmpTitleViewType(nToolBarClkPageType, _pHtsccftRootLayoutRecord.getTitlePageTypeToTitleType(_nTabClkPageType));
		
		// 设置Title
		setTitle();		
		
    	// When configuration hides the left pane, sliding is turned off and the pane is made
    	// invisible, but the pane is still created and loaded.
    	if ( !Rc.cfg.pHqAttrSet.pTztHqAttrSetRootLayout.isShowLeftView() )
    	{
    		_vParentView.setCanScroll(false);
    		
    		if ( _vLeftUserCenterView != null )
    			_vLeftUserCenterView.setVisibility(View.INVISIBLE);
    	}
    }
    
    /**
     * Returns the toolbar button index for a page type. Column 1 of each row holds the type; a
     * 1516 that is not listed falls back to the 1131 entry, and no match gives 0. With rows (a,
     * 1035) and (b, 1131), 1516 yields 1 and 9999 yields 0.
     */
    public int getSelectToolButton(int newType)
	{
        // Also overwrites the inherited m_arrButton from the newcomtoolbar setting.
        m_arrButton = Pub.SplitStr2Array(Rc.getMapValue().get("newcomtoolbar", 3));

		int selectButton = -1;
		for(int i = 0; i < m_arrButton.length; i++)
		{
			if(m_arrButton[i][1].equals("" + newType))
			{
				selectButton = i;
				break;
			}
		}
		
		if ( selectButton < 0 )
		{
			if ( newType == 1516 )
			{
				newType = 1131;
			}
			
			for(int j = 0; j < m_arrButton.length; j++)
			{
				if(m_arrButton[j][1].equals("" + newType))
				{
					selectButton = j;
					break;
				}
			}
		}
		
		if ( selectButton < 0 )
		{
			selectButton = 0;			
		}
		
		return selectButton;
    }
    
    /**
     * 中间视图的画布
     * @param pTitleView 底部工具栏
     */
    public View OnInitCenterView(View pTitleView)
    {
    	// 工具栏 + 主视图的画布
    	LinearLayout vLayout = new LinearLayout(getContext());
    	// Vertical column of title, body and toolbar; the parameter holds the toolbar view and is
    	// added last.
    	vLayout.setLayoutParams(new LinearLayout.LayoutParams( GetBodyWidth(), GetBodyHeight()));
    	vLayout.setOrientation(LinearLayout.VERTICAL);
    	
    	// 主视图的画布
    	RelativeLayout _vlayoutBodyParent 	= new RelativeLayout(getContext());
        // Weight 1 gives the body whatever height the title and toolbar leave.
        _vlayoutBodyParent.setLayoutParams(new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, 1));

        // 子视图的隐藏画布
        _vCurCenterBodyHideView = new ImageView(getContext());
        // The mask covers the whole body size and is pinned to the top-left of the body area.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(GetBodyWidth(), GetBodyHeight());
        layoutParams.alignWithParent = true;
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        _vCurCenterBodyHideView.setLayoutParams(layoutParams);
        // Semi-transparent grey. It starts hidden; hiding it also runs setWebLayout on a web body.
        _vCurCenterBodyHideView.setBackgroundColor(0xAA999999);
        showCurCenterBodyHideView(false);
        
        _vCurCenterBodyHideView.setTag("SHOWLEFT");
        _vCurCenterBodyHideView.setOnTouchListener(_pTitleLeftViewTouchListener);
    	
    	// 子视图的画布管理器
        _vLayoutCenterBodyView = new LinearLayout(getContext());
        _vLayoutCenterBodyView.setLayoutParams(new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, 1));
        _vLayoutCenterBodyView.addView(_vCurCenterBodyView); // 内容page
        
        // 把子视图画布 和 子视图画布的管理器 添加到 主视图画布
        _vlayoutBodyParent.addView(_vLayoutCenterBodyView);
        // Added after the content, so it stacks above it in the RelativeLayout and receives
        // touches when visible.
        _vlayoutBodyParent.addView(_vCurCenterBodyHideView);
        
        // 把标题 + 主视图 + 工具栏 添加 到主画布
    	vLayout.addView(OnInitTitleView());
    	vLayout.addView(_vlayoutBodyParent);
    	vLayout.addView(pTitleView);
		
    	return vLayout;
    }
	
	/**
	 * 显示Cur页面的Hide
	 * @param bIsSHow
	 */
	public void showCurCenterBodyHideView(boolean bIsSHow)
	{
		// INVISIBLE keeps the mask in the layout. Showing it calls setWebLayout on the left web
		// pane; hiding it calls setWebLayout on a web center body.
		_vCurCenterBodyHideView.setVisibility(bIsSHow ? View.VISIBLE : View.INVISIBLE);
		
		if ( bIsSHow )
		{
			if( _vLeftUserCenterView != null && _vLeftUserCenterView instanceof WebLayout )
			{
				((WebLayout)_vLeftUserCenterView).setWebLayout();
			}
		}
		else
		{
			if( _vCurCenterBodyView != null && _vCurCenterBodyView instanceof WebLayout )
			{
				((WebLayout)_vCurCenterBodyView).setWebLayout();
			}
		}
	}
    
    /**
     * 初始化TitlevView
     */
    public View OnInitTitleView()
	{
    	// When the shadow is enabled, the title area is one Dip2Pix(1) taller to hold the shadow
    	// strip under the bar.
    	LinearLayout vLayoutTitleParent = new LinearLayout(getContext());
    	vLayoutTitleParent.setOrientation(LinearLayout.VERTICAL);			// 纵向	
    	
    	// 检查是否显示ShadowView
    	if ( Rc.cfg.pHqAttrSet.pTztHqAttrSetRootLayout.isTitleBottomShowShadow() )
    	{
        	vLayoutTitleParent.setLayoutParams(new LinearLayout.LayoutParams( GetBodyWidth(), _nTitleHeight + record.Dip2Pix(1)));
    	}
    	else
    	{
        	vLayoutTitleParent.setLayoutParams(new LinearLayout.LayoutParams( GetBodyWidth(), _nTitleHeight));
    	}
    	
    	vLayoutTitle = new LinearLayout(vLayoutTitleParent.getContext());
    	vLayoutTitle.setLayoutParams(new LinearLayout.LayoutParams( GetBodyWidth(), _nTitleHeight));
    	vLayoutTitle.setGravity(Gravity.CENTER);
    	vLayoutTitle.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_titlebarbg"));
		
		// 创建Title导航按钮的左右按钮、文字标题框
		_vTitleLeftView = new ImageView(getContext());
		_vTitleLeftView.setImageResource(Pub.getDrawabelID(getContext(), "tzt_ht_zl_left"));
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		_vTitleLeftView.setLayoutParams(params);
		
		// The SHOWLEFT tag makes onTitleLeftViewTouch open the left pane or, when configuration
		// hides it, change to page 1632.
		_vTitleLeftView.setTag("SHOWLEFT");
		_vTitleLeftView.setOnTouchListener(_pTitleLeftViewTouchListener);
		_vTitleLeftView.setScaleType( ImageView.ScaleType.CENTER );
		vLayoutTitle.addView(_vTitleLeftView);	// 左边
	    
		_vTitleRightView = new ImageView(getContext());
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params2.setMargins(record.Dip2Pix(4), record.Dip2Pix(2), record.Dip2Pix(2), record.Dip2Pix(2));
		_vTitleRightView.setLayoutParams(params2);
		_vTitleRightView.setScaleType( ImageView.ScaleType.CENTER );
		_vTitleRightView.setImageResource(Pub.getDrawabelID(getContext(), "tzt_titlesearch"));
		_vTitleRightView.setOnClickListener(new View.OnClickListener()
		{	
			@Override
			public void onClick(View v)
			{
				// The right title button opens page 1107.
				ChangePage(1107, true);
			}
		});
		
		// 编辑自选股
		_vTitleEditUserStockView = new ImageView(getContext());
		LinearLayout.LayoutParams params22 = new LinearLayout.LayoutParams(Rc.getTitleHeight(), LinearLayout.LayoutParams.WRAP_CONTENT);
		params22.setMargins(0, record.Dip2Pix(2), 0, record.Dip2Pix(2));
		_vTitleEditUserStockView.setLayoutParams(params22);
		_vTitleEditUserStockView.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_titleedituserstock"));
		_vTitleEditUserStockView.setScaleType( ImageView.ScaleType.CENTER );
		// Visible at first only when isShowManageUserStock holds; SetTitleCenterTab then limits it
		// to the 1516 tab.
		_vTitleEditUserStockView.setVisibility((!isShowManageUserStock() ? View.GONE : View.VISIBLE));
		_vTitleEditUserStockView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				ChangePage(1518, true);
			}
		});
		
		// Center views go in between the left button and the two right buttons, giving the order
		// left, center, edit, search.
		onInitTitleCenterView(vLayoutTitle);
		
		vLayoutTitle.addView(_vTitleEditUserStockView);
		vLayoutTitle.addView(_vTitleRightView);
		
    	vLayoutTitleParent.addView(vLayoutTitle);
		
		if ( Rc.cfg.pHqAttrSet.pTztHqAttrSetRootLayout.isTitleBottomShowShadow() )
    	{
			// 下面的阴影
			imageView = new ImageView(getContext());
			imageView.setScaleType(ImageView.ScaleType.CENTER);
			LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, record.Dip2Pix(1));
			imageView.setLayoutParams(imageLayoutParams);
			imageView.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_htsccfttitlebarshadw"));
			vLayoutTitleParent.addView(imageView);
    	}
		
		return vLayoutTitleParent;
	}
    
    public boolean isShowManageUserStock()
    {
		// A negative local user-stock type allows the edit button; both tab selectors combine this
		// with the 1516 tab.
		return Rc.GetIns().getLocalUserStockType() < 0;
	}

    /**
     * 子类可重写覆盖
     */
    public void onInitTitleCenterView(LinearLayout pLayout)
    {
		// The title center holds two alternatives: a single text line and a hidden two-tab layout.
		// SetTitleCenterTab shows exactly one of them.
		_vTitleCenterText = newLableTextView(record.m_sAppName);
		_vTitleCenterText.setGravity(Gravity.CENTER);
		// The width leaves room for the back and search buttons. The same params object is also
		// given to _vTitleCenterLayout, so margins set later through that layout's params land on
		// this object too.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams( GetBodyWidth() - TitleLayout.nBackWidth1 - TitleLayout.nSearchWidth2, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.weight = 1.0F;
		_vTitleCenterText.setLayoutParams(layoutParams);
		_vTitleCenterText.setTextColor(_nColorTitleSelView);
		_vTitleCenterText.setSingleLine();
		_vTitleCenterText.setTextSize(record.m_nMainFont + 1);
		pLayout.addView(_vTitleCenterText);
		
		_vTitleCenterLayout = new LinearLayout(pLayout.getContext());
		_vTitleCenterLayout.setOrientation(LinearLayout.HORIZONTAL );
		_vTitleCenterLayout.setGravity(Gravity.CENTER);
		_vTitleCenterLayout.setLayoutParams(layoutParams);
		_vTitleCenterLayout.setVisibility(View.GONE);	// 先隐藏
		
		int m_nMainFont = record.m_nMainFont;
		
		// 左边TextView的文字
		_vTitleCenterLayoutChildLeftView = new TextView(_vTitleCenterLayout.getContext());
		LinearLayout.LayoutParams params02 = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		params02.rightMargin = record.Dip2Pix(11);
		_vTitleCenterLayoutChildLeftView.setLayoutParams(params02);
		_vTitleCenterLayoutChildLeftView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		_vTitleCenterLayoutChildLeftView.setSingleLine();
		// The left tab starts at font +4 and the right at +2. SetTitleCenterTab sets sizes and
		// colors again before the tabs are shown.
		_vTitleCenterLayoutChildLeftView.setTextSize(m_nMainFont + 4);
		_vTitleCenterLayoutChildLeftView.setTextColor( _nColorTitleSelView );
		// Both tabs share one click listener, which reads the Integer page type that
		// SetTitleCenterTab stores as their tag.
		_vTitleCenterLayoutChildLeftView.setOnClickListener(_pTitleCenterViewClickListener);
		
		// 右边TextView的文字
		_vTitleCenterLayoutChildRightView = new TextView(_vTitleCenterLayout.getContext());
		LinearLayout.LayoutParams params03 = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		params03.leftMargin = record.Dip2Pix(11);
		_vTitleCenterLayoutChildRightView.setLayoutParams(params03);
		_vTitleCenterLayoutChildRightView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		_vTitleCenterLayoutChildRightView.setSingleLine();
		_vTitleCenterLayoutChildRightView.setTextSize(m_nMainFont + 2);
		_vTitleCenterLayoutChildRightView.setTextColor(_nColorTitleSelView);
		_vTitleCenterLayoutChildRightView.setOnClickListener(_pTitleCenterViewClickListener);
		
		// 中间的分隔线
		ImageView vImageViewLine = new ImageView(_vTitleCenterLayout.getContext());
		vImageViewLine.setBackgroundColor(_nColorTitleView);
		// Divider 1 pixel wide and Dip2Pix(18) tall, between the two tabs.
		LinearLayout.LayoutParams layoutParams030 = new LinearLayout.LayoutParams( 1, record.Dip2Pix(18) );
		vImageViewLine.setLayoutParams(layoutParams030);
				
		_vTitleCenterLayout.addView(_vTitleCenterLayoutChildLeftView);
		_vTitleCenterLayout.addView(vImageViewLine);
		_vTitleCenterLayout.addView(_vTitleCenterLayoutChildRightView);
		
		pLayout.addView(_vTitleCenterLayout);
	}
	
    /**
	 * 标题中间按钮点击
	 */
	public View.OnClickListener _pTitleCenterViewClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View view)
		{
			// Ignores a click with no tag, with a tag of 0 or less (hidden tabs are tagged 0), or
			// on the tab already selected.
			if(view == null)
				return;
		
			Object objTag = view.getTag();
			if(objTag == null)
				return;
			
			// The tag must be an Integer; SetTitleCenterTab always stores one.
			int  nPageType = (Integer)objTag;
			if(nPageType <= 0)
				return;
			
			// 已是当前的标签，不处理
			if ( _nTabClkPageType == nPageType )
			{
				return;
			}
			
			// 没有登录时先跳转到登录页面
			if ( !Rc.isTradeLogined && nPageType == 50522 )
			{
				// 记录当前标题按钮类型
				_nCurrentTabClkPageType = nPageType;
				
				// 跳转到登陆页面
				ChangePage(10090, true);
				
				return;
			}
			
			// 取消刷新定时器(没有定时器的不用管)
			CancelRefreshTimer();
			
			// The old body's timer was just cancelled because OnInitChangeTabTitle replaces
			// _vCurCenterBodyView.
			OnInitChangeTabTitle(nPageType, view);
		}
	};
	
	/**
	 * 触发工具栏按钮
	 */
	public TztHtsccftNewToolBarClk mToolbarClkListener = new TztHtsccftNewToolBarClk()
	{
		@Override
		public boolean onClickToolBarItem(View pView, int iPageType)
		{
			// Forwards to the two-argument method, which treats a click on the current type as
			// handled.
			return TztHtsccftRootLayout.this.onClickToolBarItem(pView, iPageType);
		}
		
		@Override
		public boolean onTouchToolBarItem(View pView, int iPageType)
		{
			// Consumes only a touch on 1035 while the left pane is open: it calls showLeftView and
			// returns true. Every other touch returns false.
			if ( iPageType != 1035 || !_vParentView.IsShowingLeftView() )
				return false;
			
			_vParentView.showLeftView();
			return true;
		}
	};
	
	/**
	 * 触发工具栏按钮(底部工具栏)
	 * @param pView
	 * @param iPageType
	 */
	public boolean onClickToolBarItem(View pView, int iPageType)
	{		
		return onClickToolBarItem(pView, iPageType, true);
	}
	
	/**
	 * Switches the center body for a toolbar type. With bIsChangeTabTitleButton true, a click on
	 * the current type returns true at once, and the outgoing body is cached under its type.
	 * Returns false for 1035 after a switch and for unknown types, and true in the other cases.
	 */
	public boolean onClickToolBarItem(View pView, int iPageType, boolean bIsChangeTabTitleButton)
	{		
		// 页面统计
		if ( m_nToolBarClkPageType != iPageType )
		{
			Rc.cfg.ActionWithTCAgentPage(0, iPageType, true);
			Rc.cfg.ActionWithTCAgentPage(0, m_nToolBarClkPageType, false);
		}

		if ( bIsChangeTabTitleButton )
		{
			// 页面没有变
			if(m_nToolBarClkPageType == iPageType)
				return true;
			
			// 记录之前页面所看的内容视图
			_pHtsccftRootLayoutRecord.SetTmpCenterView(m_nToolBarClkPageType, _vCurCenterBodyView);
		}

	    // 停止自动推送
		record.m_pTztLinkEventsBase.getTztHqAutoPush().clearPushStockList();
		
		// 取消刷新定时器(没有定时器的不用管)
		CancelRefreshTimer();
		
    	// This rect starts at 0 and loses both title and toolbar height. A body 1800 high with
    	// title and toolbar each 150 gives new pages a height of 1500.
    	_pCenterBodyRect = new CRect(m_pBodyRect.left, 0, m_pBodyRect.Width(), m_pBodyRect.Height() - _nTitleHeight - _nToolBarHeight);
    	
    	switch(iPageType)
		{
		case 1035:
		{
        	// 1035 shows a home WebLayout of type 1037, reused from the cache when present, and
        	// only while the left pane is closed.
        	SetTitleCenterTab(iPageType, true);            	
        	
        	if ( !_vParentView.IsShowingLeftView() )
        	{
            	_vCurCenterBodyView = _pHtsccftRootLayoutRecord.getTmpCenterView(iPageType);
            	
            	if ( _vCurCenterBodyView == null )
            	{            		
                	_vCurCenterBodyView = new WebLayout(m_pCallBack.getActivity(), m_pCallBack, 1037, _pCenterBodyRect, this);
                	_vCurCenterBodyView.setLayoutParams(new LinearLayout.LayoutParams( GetBodyWidth(), _pCenterBodyRect.Height()));			
        			((CanvasInterface)_vCurCenterBodyView).createReq(false);
        			
        			// reloadWeblayoutWithFirstLoad reloads a newly created web page 1500 ms later.
        			reloadWeblayoutWithFirstLoad();
            	}
            	
            	_vLayoutCenterBodyView.removeAllViews();
            	_vLayoutCenterBodyView.addView(_vCurCenterBodyView);
            	
            	m_nToolBarClkPageType = iPageType;
            	
        		// Only the 1035 page is set with setReplaceView(false); the other toolbar and tab
        		// pages pass true.
        		if(_vCurCenterBodyView instanceof WebLayout)
        		{
            		((WebLayout) _vCurCenterBodyView).m_vCurWebView.setTztWebViewClientUrlDealListener(_pCenterWebViewTztWebViewClientUrlDealListener);
            		((WebLayout) _vCurCenterBodyView).m_vCurWebView.setTztWebViewProgressListener(_pCenterWebViewTztWebViewProgressListener);
            		((WebLayout) _vCurCenterBodyView).m_vCurWebView.setReplaceView(false);
                    ((WebLayout) _vCurCenterBodyView).setBackgroundColor(Rc.cfg.pHqAttrSet.pTztHqAttrSetChangeSkinType.getSkinColor(iPageType));
                    ((WebLayout) _vCurCenterBodyView).m_vCurWebView.setBackgroundColor(Rc.cfg.pHqAttrSet.pTztHqAttrSetChangeSkinType.getSkinColor(iPageType));

                    // createReq(true) on this root: on its first call it also runs
                    // createReqWithoutLink through m_bFirstLoad.
                    createReq(true);
                    
                    ((WebLayout) _vCurCenterBodyView).setWebLayout();
        		}
	            
	            setTitle();
	            return false;
        	}
        	
        	// 左边显示中，先收回左边
    		_vParentView.showLeftView();
			// With the left pane open, the click only calls showLeftView (the same call the back
			// key makes on an open pane) and leaves the body unchanged.
			return true;
		}
		case 1287:
		{
			SetTitleCenterTab(iPageType, true);
			
            _vCurCenterBodyView = _pHtsccftRootLayoutRecord.getTmpCenterView(iPageType);
            if ( _vCurCenterBodyView == null )
            {
            	// PARAM_NEEDFULLSCREEN_PARAM is set only when a new page is about to be created,
            	// not when a cached one is reused.
            	TztDealPassParam.SetParam("PARAM_NEEDFULLSCREEN_PARAM", "1");
            	_vCurCenterBodyView = new WebLayout(m_pCallBack.getActivity(), m_pCallBack, iPageType, _pCenterBodyRect, this);
            	_vCurCenterBodyView.setLayoutParams(new LinearLayout.LayoutParams( GetBodyWidth(), _pCenterBodyRect.Height()));			
    			((CanvasInterface)_vCurCenterBodyView).createReq(false);
    			
    			reloadWeblayoutWithFirstLoad();
        	}
        	
        	_vLayoutCenterBodyView.removeAllViews();
        	_vLayoutCenterBodyView.addView(_vCurCenterBodyView);
        	
        	m_nToolBarClkPageType = iPageType;
        	
    		if(_vCurCenterBodyView instanceof WebLayout)
    		{
        		((WebLayout) _vCurCenterBodyView).m_vCurWebView.setTztWebViewClientUrlDealListener(_pCenterWebViewTztWebViewClientUrlDealListener);
        		((WebLayout) _vCurCenterBodyView).m_vCurWebView.setTztWebViewProgressListener(_pCenterWebViewTztWebViewProgressListener);
        		((WebLayout) _vCurCenterBodyView).m_vCurWebView.setReplaceView(true);
                ((WebLayout) _vCurCenterBodyView).setBackgroundColor(Rc.cfg.pHqAttrSet.pTztHqAttrSetChangeSkinType.getSkinColor(iPageType));
                ((WebLayout) _vCurCenterBodyView).m_vCurWebView.setBackgroundColor(Rc.cfg.pHqAttrSet.pTztHqAttrSetChangeSkinType.getSkinColor(iPageType));
                ((WebLayout) _vCurCenterBodyView).setWebLayout();
    		}

            setTitle();
            return true;
		}
		// Both 1908 and 50501 create a 50501 page and cache it under the clicked type. A cached
		// native page gets createBackReq instead.
		case 1908:
		case 50501:
		{
			SetTitleCenterTab(iPageType, true);
			
            _vCurCenterBodyView = _pHtsccftRootLayoutRecord.getTmpCenterView(iPageType);
            if ( _vCurCenterBodyView == null )
            {
            	TztDealPassParam.SetParam("PARAM_NEEDFULLSCREEN_PARAM", "1");
            	_vCurCenterBodyView = m_pCallBack.getPageManager().createPage(m_pCallBack.getActivity(), m_pCallBack, 50501, _pCenterBodyRect, false, false);
            	_vCurCenterBodyView.setLayoutParams(new LinearLayout.LayoutParams( GetBodyWidth(), _pCenterBodyRect.Height()));
            	
            	reloadWeblayoutWithFirstLoad();
            }
            else if ( _vCurCenterBodyView instanceof CanvasInterface )
            {
            	((CanvasInterface)_vCurCenterBodyView).createBackReq(false);
            }
            
            _vLayoutCenterBodyView.removeAllViews();
            _vLayoutCenterBodyView.addView(_vCurCenterBodyView);
            
            m_nToolBarClkPageType = iPageType;
            
    		if(_vCurCenterBodyView instanceof WebLayout)
    		{
        		((WebLayout) _vCurCenterBodyView).m_vCurWebView.setTztWebViewClientUrlDealListener(_pCenterWebViewTztWebViewClientUrlDealListener);
        		((WebLayout) _vCurCenterBodyView).m_vCurWebView.setTztWebViewProgressListener(_pCenterWebViewTztWebViewProgressListener);
        		((WebLayout) _vCurCenterBodyView).m_vCurWebView.setReplaceView(true);
                ((WebLayout) _vCurCenterBodyView).setBackgroundColor(Rc.cfg.pHqAttrSet.pTztHqAttrSetChangeSkinType.getSkinColor(iPageType));
                ((WebLayout) _vCurCenterBodyView).m_vCurWebView.setBackgroundColor(Rc.cfg.pHqAttrSet.pTztHqAttrSetChangeSkinType.getSkinColor(iPageType));
                ((WebLayout) _vCurCenterBodyView).setWebLayout();
    		}
            
            setTitle();
            return true;
		}
		case 50521:
		{
			SetTitleCenterTab(iPageType, true);
			
            _vCurCenterBodyView = _pHtsccftRootLayoutRecord.getTmpCenterView(iPageType);
            if ( _vCurCenterBodyView == null )
            {
            	TztDealPassParam.SetParam("PARAM_NEEDFULLSCREEN_PARAM", "1");
            	_vCurCenterBodyView = new WebLayout(m_pCallBack.getActivity(), m_pCallBack, 50521, _pCenterBodyRect, this);
            	((CanvasInterface)_vCurCenterBodyView).createReq(false);
            	_vCurCenterBodyView.setLayoutParams(new LinearLayout.LayoutParams( GetBodyWidth(), _pCenterBodyRect.Height()));
            	
            	reloadWeblayoutWithFirstLoad();
            }
            
            _vLayoutCenterBodyView.removeAllViews();
            _vLayoutCenterBodyView.addView(_vCurCenterBodyView);
            
            m_nToolBarClkPageType = iPageType;
            
    		if(_vCurCenterBodyView instanceof WebLayout)
    		{
        		((WebLayout) _vCurCenterBodyView).m_vCurWebView.setTztWebViewClientUrlDealListener(_pCenterWebViewTztWebViewClientUrlDealListener);
        		((WebLayout) _vCurCenterBodyView).m_vCurWebView.setTztWebViewProgressListener(_pCenterWebViewTztWebViewProgressListener);
        		((WebLayout) _vCurCenterBodyView).m_vCurWebView.setReplaceView(true);
                ((WebLayout) _vCurCenterBodyView).setBackgroundColor(Rc.cfg.pHqAttrSet.pTztHqAttrSetChangeSkinType.getSkinColor(iPageType));
                ((WebLayout) _vCurCenterBodyView).m_vCurWebView.setBackgroundColor(Rc.cfg.pHqAttrSet.pTztHqAttrSetChangeSkinType.getSkinColor(iPageType));
                ((WebLayout) _vCurCenterBodyView).setWebLayout();
    		}
            
            setTitle();
            return true;
		}
		// 1209 and 1516 use the stock list page unless the stored title type for the clicked type
		// is 1. In that case the case falls through to 1131, so after the left tab was chosen
		// under 1516, a later click on 1516 shows the market page.
		case 1209:
		case 1516:
		{
			// 自选股
			if ( _pHtsccftRootLayoutRecord.getTmpTitleViewType(iPageType) != 1 )
			{
				pageData.m_sTitle = "自选股";
				SetTitleCenterTab(iPageType, true);
				
	            _vCurCenterBodyView = _pHtsccftRootLayoutRecord.getTmpCenterView(iPageType);
	            if(_vCurCenterBodyView == null)
	            {
	            	TztDealPassParam.SetParam("PARAM_NEEDFULLSCREEN_PARAM", "1");
	                _vCurCenterBodyView = m_pCallBack.getPageManager().createPage(m_pCallBack.getActivity(), m_pCallBack, 1516, _pCenterBodyRect, false, false);
	                _vCurCenterBodyView.setLayoutParams(new LinearLayout.LayoutParams( GetBodyWidth(), _pCenterBodyRect.Height()));
	            }
	            else if ( _vCurCenterBodyView instanceof CanvasInterface )
	            {
	            	((CanvasInterface)_vCurCenterBodyView).createBackReq(false);
	            }
	            	
	            _vLayoutCenterBodyView.removeAllViews();
	            _vLayoutCenterBodyView.addView(_vCurCenterBodyView);
	            m_nToolBarClkPageType = iPageType;
	            
	            setTitle();
	            // Called again with bForce false once the page is in place, so the stored title
	            // type decides which tab is highlighted.
	            SetTitleCenterTab(1516, false);
	            return true;
			}
		}
		// 标题类型为1时按行情页处理
		case 1131:
		{
            // 缓存
            _vCurCenterBodyView = _pHtsccftRootLayoutRecord.getTmpCenterView(iPageType);
            // Only a cached htscStyleHqViewPageLayout2 is reused. Any other view cached under this
            // type is removed, and a 1206 page is created instead.
            if ( _vCurCenterBodyView != null && _vCurCenterBodyView instanceof htscStyleHqViewPageLayout2 )
            {
            	if ( _vCurCenterBodyView instanceof CanvasInterface )
            		((CanvasInterface)_vCurCenterBodyView).createBackReq(true);
            }
            else
            {
            	_pHtsccftRootLayoutRecord.removeTmpCenterView(iPageType);
            	
            	TztDealPassParam.SetParam("PARAM_NEEDFULLSCREEN_PARAM", "1");
            	_vCurCenterBodyView = m_pCallBack.getPageManager().createPage(m_pCallBack.getActivity(), m_pCallBack, 1206, _pCenterBodyRect, false, false);
            	_vCurCenterBodyView.setLayoutParams(new LinearLayout.LayoutParams( GetBodyWidth(), _pCenterBodyRect.Height()));
            }
            	
            _vLayoutCenterBodyView.removeAllViews();
            _vLayoutCenterBodyView.addView(_vCurCenterBodyView);
            m_nToolBarClkPageType = iPageType;
            
            // The tabs are set for 1131 even when the click was 1209 or 1516 and fell through to
            // here.
            SetTitleCenterTab(1131, true);
            
            setTitle();
            return true;
		}
        default:
		{
			// Unknown types leave the body, the tabs and m_nToolBarClkPageType as they were, apart
			// from the timer and push clearing done above.
			return false;
		}
		}
	}
	
	/**
	 * 延迟重新加载当前网页
	 */
	public void reloadWeblayoutWithFirstLoad()
	{
		// The runnable reads _vCurCenterBodyView when it runs 1500 ms later, so it reloads
		// whatever web body is current at that time.
		postDelayed(new Runnable()
		{		
			@Override
			public void run()
			{
				if ( _vCurCenterBodyView != null && _vCurCenterBodyView instanceof WebLayout )
					((WebLayout) _vCurCenterBodyView).reload();
			}
		}, 1500);
	}
	
	public boolean onTitleLeftViewTouch(View v, MotionEvent event)
	{
		// Consumes every touch by returning true and acts only on ACTION_UP. BACK runs the
		// back-key handling; SHOWLEFT opens the left pane or, when configuration hides it, changes
		// to page 1632.
		if ( v != null && v.getTag() != null )
		{
			if ( v.getTag().equals("BACK") )
			{
				if ( event.getAction() == MotionEvent.ACTION_UP )
				{
					onKeyUp(KeyEvent.KEYCODE_BACK);
				}
			}
			else if ( v.getTag().equals("SHOWLEFT") )
			{
				if ( event.getAction() == MotionEvent.ACTION_UP )
				{
					if ( Rc.cfg.pHqAttrSet.pTztHqAttrSetRootLayout.isShowLeftView() )
						onTitleShowLeftView();
					else
						onTitleLeftViewChangePage();
				}
			}
		}
		return true;
	}
	
	/**
	 * 显示左边的个人中心
	 */
	public void onTitleShowLeftView( )
	{
		// Resets the tag to SHOWLEFT before sliding, then refreshes the left pane without forcing.
		_vTitleLeftView.setTag("SHOWLEFT");
		_vParentView.showLeftView();
		OnReLoadLeftView(false);
	}
	
	/**
	 * 拉取消息页面
	 */
	public void onTitleLeftViewChangePage()
	{
		// 之前有消息 自动置为0
		record.m_sNoReadMsgCount = 0;
		// The count is cleared first, so the next setHotNotification adds no _hot suffix.
		ChangePage(1632, true);
	}
	
	/**
	 * 重新加载左边
	 */
	public void OnReLoadLeftView(boolean bForceLoad)
	{		
        // Casts _vLeftUserCenterView to WebLayout throughout, so this must only run after onInit.
        // It re-requests the push id first.
        ReqUniqueid();		
		
		// An account change is measured against preLoadAccount. A null current account or account
		// string never counts as a change.
		boolean bIsChangeAct = false;
		// 账号是否改变
		if ( (Rc.curAccount != null) && (Rc.curAccount.account != null) && (!Rc.curAccount.account.equals(preLoadAccount)) )
			bIsChangeAct = true;
		
		String sWebPage = ((WebLayout) _vLeftUserCenterView).m_vCurWebView.getUrl();
    	// While logged in, the logged-in URL loads only when forced or when the account changed,
    	// while getMessage() and GoBackOnLoad run on every call.
    	if ( !record.IsTradeLogout() )
    	{
    		if ( bForceLoad || bIsChangeAct )
    		{
    			String sLoginedUrl = Rc.getMapValue().get("tztgerenzhongxinloginedurl", 1);
    			((WebLayout) _vLeftUserCenterView).loadUrl(sLoginedUrl);
    		}
			
    		if ( bIsChangeAct )
    		{
				// 保存当前账号
				preLoadAccount = (Rc.curAccount != null) ? Rc.curAccount.account : "";
				
				if ( _vCurCenterBodyView instanceof WebLayout )
				{
					// && binds tighter than ||. The center web page is cleared and reloaded when
					// the toolbar type is 0 or 1287 and this layout's type is 1035, 1287 or 50501,
					// or when the toolbar type is 1035. Toolbar 1131 therefore never reloads, and
					// 1035 always does.
					if ( (m_nToolBarClkPageType == 0 || m_nToolBarClkPageType == 1287)
						&&
						(pageData.m_nPageType == 1035 || pageData.m_nPageType == 1287 || pageData.m_nPageType == 50501)
						||
						m_nToolBarClkPageType == 1035)
					{
						((WebLayout) _vCurCenterBodyView).m_vCurWebView.ClearWebViewCache();
						((WebLayout) _vCurCenterBodyView).m_vCurWebView.reload();
					}
				}
    		}
    		
    		((WebLayout) _vLeftUserCenterView).m_vCurWebView.loadUrl("javascript:getMessage();");	// 获取消息
			((WebLayout) _vLeftUserCenterView).m_vCurWebView.GoBackOnLoad();
    	}
    	else
    	{
    	    // Logged out: the plain personal-center URL is the candidate to load.
    	    String sUrl = Rc.getMapValue().get("tztgerenzhongxinurl", 1);
    	    
    	    if ( Rc.cfg.QuanShangID == 1600 && sWebPage != null )
    	    {
		    	int nTmp = sWebPage.indexOf(sUrl.substring(21, sUrl.length()));
		    	
		    	if ( nTmp < 0 )
		    	{
		    		bForceLoad = true;
		    	}
		    	else
		    	{
		    		bForceLoad = false;
		    	}    	    	
    	    }

    		// 根据URL判断是否需要加载
    		if ( sWebPage == null || !bForceLoad )
    		{
    		 	((WebLayout) _vLeftUserCenterView).m_vCurWebView.GoBackOnLoad();
    		}
    		else
    		{
    			((WebLayout) _vLeftUserCenterView).loadUrl(sUrl);
    			
    			// 保存当前账号
    			preLoadAccount = (Rc.curAccount != null) ? Rc.curAccount.account : "";
    			
    			// After a logged-out load, the center page is reloaded only when all three hold:
    			// the body is web-based; the pending tab is 1035, or there is none and this
    			// layout's type is 1035; and the toolbar type is 1035 or 1287.
    			if ( _vCurCenterBodyView instanceof WebLayout
    					&&
    					(_nCurrentTabClkPageType == 0 && pageData.m_nPageType == 1035 || _nCurrentTabClkPageType == 1035)
    					&&
    					(m_nToolBarClkPageType == 1035 || m_nToolBarClkPageType == 1287) )
				{
					((WebLayout) _vCurCenterBodyView).m_vCurWebView.ClearWebViewCache();
					((WebLayout) _vCurCenterBodyView).m_vCurWebView.reload();
				}
    		}
    	}
	}
	
	/*
	 * 修改当前选择的标签
	 */
	public void OnInitChangeTabTitle(int nPageType, View v)
	{
		// 标签是否改变；改变时统计页面
		boolean bIsTabChanged = _nTabClkPageType != nPageType;
		// A tabbed hq body reports its old tab itself. bIsOldPageReported then stops the generic
		// leave report at the end from running a second time.
		int nOldOldChangePageType = _nTabClkPageType;
		boolean bIsOldPageReported = false;
		if ( bIsTabChanged && _vCurCenterBodyView instanceof htscStyleHqViewPageLayout2 )
		{
			((htscStyleHqViewPageLayout2)_vCurCenterBodyView).ActionWithTCAgentPage(0, nOldOldChangePageType, false);
			bIsOldPageReported = true;
		}
		
		// 标签页
		_nTabClkPageType = nPageType;
		// Stores the new tab's title type under the current toolbar type; onClickToolBarItem reads
		// it to choose between the 1209/1516 and 1131 branches.
		_pHtsccftRootLayoutRecord.SetTmpTitleViewType(m_nToolBarClkPageType, _pHtsccftRootLayoutRecord.getTitlePageTypeToTitleType(nPageType)); 			

		// 调整字体大小	
		int m_nMainFont = record.m_nMainFont;
		// The left tab is highlighted only when v is the left tab view. A null v, as passed by
		// OnDealActionPageType and createBackReq, highlights the right tab.
		if ( v != null && v == _vTitleCenterLayoutChildLeftView )
		{
			_vTitleCenterLayoutChildLeftView.setTextSize(m_nMainFont + 4);
			_vTitleCenterLayoutChildRightView.setTextSize(m_nMainFont + 2);
			
			// 变色
			_vTitleCenterLayoutChildLeftView.setTextColor(_nColorTitleSelView);
			_vTitleCenterLayoutChildRightView.setTextColor(_nColorTitleView);
		}
		else
		{
			_vTitleCenterLayoutChildLeftView.setTextSize(m_nMainFont + 2);
			_vTitleCenterLayoutChildRightView.setTextSize(m_nMainFont + 4);
			
			// 变色
			_vTitleCenterLayoutChildLeftView.setTextColor(_nColorTitleView);
			_vTitleCenterLayoutChildRightView.setTextColor(_nColorTitleSelView);
		}
		
		// 判断是否需要展示编辑自选股按钮
		if ( nPageType == 1516 && isShowManageUserStock() )
		{
			_vTitleEditUserStockView.setVisibility(View.VISIBLE);
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)_vTitleCenterLayout.getLayoutParams();
			// For an even width, this margin reduces to nSearchWidth2 + Dip2Pix(4), because nWidth
			// * 2 cancels the width and one nBackWidth1. A search width of 60 and Dip2Pix(4) of 12
			// give 72, and an odd width adds 1.
			int nWidth = (getWidth() / 2 - TitleLayout.nBackWidth1 - TitleLayout.nSearchWidth2 - record.Dip2Pix(4));
			layoutParams.setMargins(getWidth() - TitleLayout.nBackWidth1 - TitleLayout.nBackWidth1 - TitleLayout.nSearchWidth2 - record.Dip2Pix(4) - nWidth * 2, 0, 0, 0);
		}
		else
		{
			_vTitleEditUserStockView.setVisibility(View.GONE);
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)_vTitleCenterLayout.getLayoutParams();
			// Other tabs get a left margin of |nBackWidth1 - nSearchWidth2|, for example 20 for
			// widths of 80 and 60.
			layoutParams.setMargins(Math.abs(TitleLayout.nBackWidth1 - TitleLayout.nSearchWidth2), 0, 0, 0);
		}
		
		// 当前视图不是该标签的页面时，取缓存的视图
		if ( !(_vCurCenterBodyView != null && (_vCurCenterBodyView instanceof CanvasInterface) &&
			  nPageType == ((CanvasInterface)_vCurCenterBodyView).getPageType()) )
		{
			// The current body is kept only when its getPageType already equals the tab; otherwise
			// the cache is consulted, and a miss leaves null.
			_vCurCenterBodyView = _pHtsccftRootLayoutRecord.getTmpCenterView(nPageType);
		}
		
		// 缓存的视图类型不符时重新创建
		if ( _vCurCenterBodyView != null
				&& (nPageType == 1287 && ((CanvasInterface)_vCurCenterBodyView).getPageType() != 1287
				|| nPageType == 1908 && ((CanvasInterface)_vCurCenterBodyView).getPageType() != 1908
				|| nPageType == 50501 && ((CanvasInterface)_vCurCenterBodyView).getPageType() != 50501
				|| nPageType == 1516 && Rc.cfg.pPageAttrSet.bIsGeneralEdition() && ((CanvasInterface)_vCurCenterBodyView).getPageType() != 1516) )
		{
			// A cached view of the wrong kind is dropped so that a fresh page is created. This
			// applies to 1287, 1908, 50501, and to 1516 in the general edition. The casts assume
			// every cached view is a CanvasInterface.
			_vCurCenterBodyView = null;
		}
		
		// bIsLoad marks a new creation, so only new pages are written to the cache. A reused web
		// page gets createReq(true); any other reused page gets createBackReq(true).
		boolean bIsLoad = (_vCurCenterBodyView == null);
		
		if ( _vCurCenterBodyView == null )
		{
			// The page is created with the _pCenterBodyRect left by the last toolbar switch or by
			// onInit.
			_vCurCenterBodyView = m_pCallBack.getPageManager().createPage(m_pCallBack.getActivity(), m_pCallBack, nPageType, _pCenterBodyRect, false, false);
		}
		else
		{
			if ( _vCurCenterBodyView instanceof WebLayoutBase )
				((CanvasInterface)_vCurCenterBodyView).createReq(true);
			else
				((CanvasInterface)_vCurCenterBodyView).createBackReq(true);
		}
		
    	_vCurCenterBodyView.setLayoutParams(new LinearLayout.LayoutParams( GetBodyWidth(), _pCenterBodyRect.Height()));
    	
    	_vLayoutCenterBodyView.removeAllViews();
		_vLayoutCenterBodyView.addView(_vCurCenterBodyView);
		
		if(_vCurCenterBodyView instanceof WebLayout)
		{
    		((WebLayout) _vCurCenterBodyView).m_vCurWebView.setTztWebViewClientUrlDealListener(_pCenterWebViewTztWebViewClientUrlDealListener);
    		((WebLayout) _vCurCenterBodyView).m_vCurWebView.setTztWebViewProgressListener(_pCenterWebViewTztWebViewProgressListener);
    		((WebLayout) _vCurCenterBodyView).m_vCurWebView.setReplaceView(true);
            ((WebLayout) _vCurCenterBodyView).setBackgroundColor(Rc.cfg.pHqAttrSet.pTztHqAttrSetChangeSkinType.getSkinColor(nPageType));
            ((WebLayout) _vCurCenterBodyView).m_vCurWebView.setBackgroundColor(Rc.cfg.pHqAttrSet.pTztHqAttrSetChangeSkinType.getSkinColor(nPageType));
		}
		
		// 记录一下
		if ( bIsLoad )
		{
			_pHtsccftRootLayoutRecord.SetTmpCenterView(nPageType, _vCurCenterBodyView);
		}
		
		// 页面统计数据处理
		if ( bIsTabChanged )
		{
			// The new tab is reported as entered, by the hq page itself when the body is one. The
			// old tab is reported as left unless that already happened above.
			if ( _vCurCenterBodyView instanceof htscStyleHqViewPageLayout2 )
			{
				((htscStyleHqViewPageLayout2)_vCurCenterBodyView).ActionWithTCAgentPage(0, nPageType, true);
			}
			else
			{
				Rc.cfg.ActionWithTCAgentPage(0, nPageType, true);
			}
			
			if ( !bIsOldPageReported )
			{
				Rc.cfg.ActionWithTCAgentPage(0, nOldOldChangePageType, false);
			}
		}
	}
	
	/*
	 * 修改当前选择的标签
	 * @param bForce 是否强制选中左边标签
	 */
	public void SetTitleCenterTab(int nType, boolean bForce)
	{
		// Tabs appear only for 1131, 1206 or 1516 while isHqFenLi is false. Otherwise the single
		// text line shows and both tabs are tagged 0, so their click listener ignores them.
		String sLeftTitle  = "市场";
		String sRightTitle = "自选股";
		
		int nLeftTabType = 1206;
		int nRightTabType = 1516;
		
		// 编辑自选股按钮
		if ( nType == 1516 && isShowManageUserStock() )
			_vTitleEditUserStockView.setVisibility(View.VISIBLE);
		else
			_vTitleEditUserStockView.setVisibility(View.GONE);
		
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)_vTitleCenterLayout.getLayoutParams();
		// Margins are reset here and set again only when the tabs are shown.
		layoutParams.setMargins(0, 0, 0, 0);
		
		// 行情及自选股页面，非分离时显示两个标签
		boolean bShowTab = (nType == 1131 || nType == 1206 || nType == 1516) && !Rc.cfg.pHqAttrSet.pTztHqAttrSetLocalUserStock.isHqFenLi();
		if ( bShowTab )
		{
			_vTitleCenterLayout.setVisibility(View.VISIBLE);
			LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams)_vTitleCenterLayout.getLayoutParams();
			if ( nType == 1516 )
			{
				int nWidth = getWidth() / 2 - TitleLayout.nBackWidth1 - TitleLayout.nSearchWidth2 - record.Dip2Pix(4);
				// The same margin formula as in OnInitChangeTabTitle, which comes to nSearchWidth2
				// + Dip2Pix(4) for an even width, even before layout when getWidth() is 0.
				layoutParams1.setMargins(getWidth() - TitleLayout.nBackWidth1 - TitleLayout.nBackWidth1 - TitleLayout.nSearchWidth2 - record.Dip2Pix(4) - nWidth * 2, 0, 0, 0);
			}
			else
			{
				layoutParams1.setMargins(Math.abs(TitleLayout.nBackWidth1 - TitleLayout.nSearchWidth2), 0, 0, 0);
			}
			_vTitleCenterText.setVisibility(View.GONE);
			
			// 设置title对应的页面ID
			_pHtsccftRootLayoutRecord.SetTitlePageTypeToTitleType(1206, 1);
	        // Maps tab 1206 to title type 1 and tab 1516 to type 2. getTitlePageTypeToTitleType
	        // returns these when tab state is stored.
	        _pHtsccftRootLayoutRecord.SetTitlePageTypeToTitleType(1516, 2);
		}
		else
		{
			_vTitleCenterLayout.setVisibility(View.GONE);
			_vTitleCenterText.setVisibility(View.VISIBLE);
			
			sLeftTitle = "";
			sRightTitle = "";
			// With the tabs hidden, _nTabClkPageType becomes 0 whichever side is chosen below.
			nLeftTabType = 0;
			nRightTabType = 0;
		}
		
		int m_nMainFont = record.m_nMainFont;
		
		// 左边TextView的文字
		_vTitleCenterLayoutChildLeftView.setText(sLeftTitle);
		_vTitleCenterLayoutChildLeftView.setTag(Integer.valueOf(nLeftTabType));
		
		// 右边TextView的文字
		_vTitleCenterLayoutChildRightView.setText(sRightTitle);
		_vTitleCenterLayoutChildRightView.setTag(Integer.valueOf(nRightTabType));
		
		// 选中的标签：字体 + 4，未选中的：字体 + 2
		int nTitleType = _pHtsccftRootLayoutRecord.getTmpTitleViewType(nType);
		// The left tab is chosen for stored title type 1 or 3, or for no stored type (0) when
		// bForce is set; anything else chooses the right. For example, nType 1516 with nothing
		// stored and bForce false selects the right tab, so _nTabClkPageType becomes 1516.
		if ( (bForce && nTitleType == 0) || nTitleType == 1 || nTitleType == 3 )
		{
			_nTabClkPageType = nLeftTabType;
			
			_vTitleCenterLayoutChildLeftView.setTextSize(m_nMainFont + 4);
			_vTitleCenterLayoutChildRightView.setTextSize(m_nMainFont + 2);
			
			_vTitleCenterLayoutChildLeftView.setTextColor(_nColorTitleSelView);
			_vTitleCenterLayoutChildRightView.setTextColor(_nColorTitleView);
		}
		else
		{
			_nTabClkPageType = nRightTabType;
			
			_vTitleCenterLayoutChildLeftView.setTextSize(m_nMainFont + 2);
			_vTitleCenterLayoutChildRightView.setTextSize(m_nMainFont + 4);
			
			_vTitleCenterLayoutChildLeftView.setTextColor(_nColorTitleView);
			_vTitleCenterLayoutChildRightView.setTextColor(_nColorTitleSelView);
		}
		
		// Ends with the OnChangeTitleView hook, which is empty in this class.
		OnChangeTitleView();
	}
	
	/**
	 * 设置标题（取当前视图的标题）
	 */
	@Override
	public void setTitle()
	{
		// Takes the title from the body: the web page title, the LayoutBase page title, or
		// nothing. An empty result keeps the previous pageData.m_sTitle, so a page with no title
		// shows the last one.
		String sTitle;
		if ( _vCurCenterBodyView instanceof WebLayout )
		{
			sTitle = ((WebLayout) _vCurCenterBodyView).m_vCurWebView.getTitle();
		}
		else if ( _vCurCenterBodyView instanceof LayoutBase )
		{
			sTitle = ((LayoutBase) _vCurCenterBodyView).pageData.m_sTitle;
		}
		else
		{
			sTitle = "";
		}
		
		if ( !Pub.IsStringEmpty(sTitle) )
		{
			pageData.m_sTitle = sTitle;
		}
		
		if ( !Pub.IsStringEmpty(pageData.m_sTitle) )
		{
			_vTitleCenterText.setText(pageData.m_sTitle);
			_vTitleCenterText.setTextColor(_nColorTitleSelView);
		}
		
		OnChangeTitleView();
	}
	
	/**
	 * 网页请求切换股票
	 */
	public boolean OnChangeStockInfo(String sStockCode, String sParam)
	{
		// Always returns true, reporting the action as handled even when the code is empty or
		// there is no callback and nothing happens.
		if ( !Pub.IsStringEmpty(sStockCode) && m_pCallBack != null )
		{
			m_pCallBack.getAjaxWebClientUrlLis().ActionStock(this, sStockCode);
		}
		return true;
	}
	
	/**
	 * 处理网页发起的页面跳转
	 */
	public boolean OnDealActionPageType(View view, int nPageType, String sParam, Map<String, String> mapParam)
	{
		// Maps the web page type through getAjaxPage first. Cases that return true are handled
		// here alone; 10090, after its setup, and all other types go on to the callback's
		// ActionPageType with the mapped type, and the method then returns false.
		int nAjaxPage = TztCastAjaxPage.getAjaxPage(nPageType);
		switch ( nAjaxPage )
		{
		case 1516:
		{
			if ( _vParentView.IsShowingLeftView() )
			{
				_vParentView.showLeftView();
			}
			// For 1516 from a web page, the toolbar selection moves to 1131 and the market body is
			// shown, then the user-stock tab is chosen.
			pNewToolBar.onDoSelectByAction(1131);
			onClickToolBarItem(null, 1131);
			OnInitChangeTabTitle(nAjaxPage, null);
			return true;
		}
		case 2128:
		{
			// 退出交易
			if ( Rc.cfg.QuanShangID == 1602 || Rc.cfg.QuanShangID == 3100 || Rc.cfg.QuanShangID == 1502 )
			{
				if ( !record.IsTradeLogout() )
				{
					startDialog(917, "", "确定要退出当前账号?", 5);
				}
				else
				{
					startDialog(901, "", "当前没有账号登录!", 1);
				}
				return true;
			}
			
			if ( Rc.cfg.QuanShangID == 2103 )
			{
				// For 2103, either Rc.isTradeLogined or Rc.isTradeRZRQLogined counts as logged in.
				if ( !Rc.isTradeLogined && !Rc.isTradeRZRQLogined )
				{
					startDialog(901, "", "当前没有账号登录!", 1);
				}
				else
				{
					startDialog(917, "", "确定要退出当前账号?", 5);
				}
				return true;
			}
			
			// Generic path, which acts only when logged in. With no content, logout runs at once
			// through DealDialogAction with confirm action 23 and the page's url; with content, a
			// 2128 dialog shows the given title and content.
			if ( Rc.isTradeLogined )
			{
				if ( Pub.IsStringEmpty(mapParam.get("content")) )
				{
					DealDialogAction(nAjaxPage, 23, mapParam.get("url"));
				}
				else
				{
					startDialog(2128, mapParam.get("title"), mapParam.get("content"), 5);
				}
			}
			return true;
		}
		case 10320:
		{
			if ( Rc.cfg.getTztUIIntentInterface() != null )
			{
				Rc.cfg.getTztUIIntentInterface().getIntentTo(this, nAjaxPage, null);
			}
			return true;
		}
		case 10090:
		{
			// 交易登录
			String sLoginKind = mapParam.get("loginkind");
			String sLoginType = mapParam.get("logintype");
			// quittrade=1 first exits the trade kind named by logintype: 2 and 8 exit their own
			// trades, and any other value exits the ordinary one.
			if ( Pub.parseInt(mapParam.get("quittrade")) == 1 )
			{
				if ( "2".equals(sLoginType) )
				{
					Rc.GetIns().ExitRZRQTrade();
				}
				else if ( "8".equals(sLoginType) )
				{
					Rc.GetIns().ExitGGQQTrade();
				}
				else
				{
					Rc.GetIns().ExitTrade();
				}
			}
			
			// 已登录则直接加载
			if ( m_pLoginToLoadUrl.isTradeLogined(sLoginType) )
			{
				String sUrl = mapParam.get("url");
				if ( Pub.IsStringEmpty(sUrl) )
				{
					((WebLayout) view).m_vCurWebView.getCurWebView().loadUrl("javascript:" + mapParam.get("jsfuncname"));
				}
				else
				{
					((WebLayout) view).loadUrl(sUrl);
				}
				return true;
			}
			
			// 登录后需要加载的地址
			String sUrl = mapParam.get("url");
			// Otherwise the target is kept for after login: the url first, else jsfuncname turned
			// into javascript:name, else empty.
			if ( Pub.IsStringEmpty(sUrl) )
			{
				sUrl = mapParam.get("jsfuncname");
				if ( !Pub.IsStringEmpty(sUrl) )
				{
					sUrl = "javascript:" + sUrl;
				}
			}
			
			if ( Pub.IsStringEmpty(sLoginType) )
			{
				sLoginType = "1";
			}
			
			// With logintype and loginkind both absent, logintype becomes 1 and the parameter
			// reads loginkind=1. A given loginkind is passed on as it is.
			TztDealPassParam.SetParam("PARAM_ACTIONPAGETYPE_PARAM", "loginkind=" + (sLoginType.equals("1") && Pub.IsStringEmpty(sLoginKind) ? "1" : sLoginKind));
			TztDealPassParam.SetParam("PARAM_TRADELOGIN_NEEDBACK", "1");
			m_pLoginToLoadUrl = new LoginToLoadUrl();
			// A fresh LoginToLoadUrl replaces the old one, and createBackReq loads its URL when
			// the screen returns. The break then hands 10090 to the callback.
			m_pLoginToLoadUrl.setUrlType(sUrl, sLoginType);
			break;
		}
		default:
			break;
		}
		
		if ( m_pCallBack != null )
		{
			m_pCallBack.getAjaxWebClientUrlLis().ActionPageType((LayoutBase) view, nAjaxPage, sParam);
		}
		return false;
	}
	
	/**
	 * web请求自动推送接口
	 * @param bPush
	 */
	@Override
	public void createHqAutoPushReq(boolean bPush, String sPushKind)
	{
		// Push requests are forwarded to the body when it is a CanvasInterface; this layout sends
		// none of its own.
		if(_vCurCenterBodyView == null)
			return;
		
		if((_vCurCenterBodyView instanceof CanvasInterface))
		{
			((CanvasInterface)_vCurCenterBodyView).createHqAutoPushReq(bPush, sPushKind);
		}
	}
	
	/**
	 * createReqWithoutLink runs once, on the first call. After that a native body gets
	 * createReq(bFirst), while a web body runs javascript:hot() only when canWebRefreshTimer
	 * allows it, which this class's version does not.
	 */
	@Override
	public void createReq(boolean bFirst)
	{
		if(m_bFirstLoad)
		{
			createReqWithoutLink();
			
			m_bFirstLoad = false;
		}
		
		if( _vCurCenterBodyView != null)
		{
			if(!(_vCurCenterBodyView instanceof WebLayoutBase))
			{
				((CanvasInterface)_vCurCenterBodyView).createReq(bFirst);
			}
			else if(canWebRefreshTimer(m_sIndexUrl))
			{
				((WebLayout)_vCurCenterBodyView).m_vCurWebView.loadUrl("javascript:hot();");
				TztLog.e("hot", "loadUrl(javascript:hot()");
			}
		}
	}
	
	/**
	 * 是否启动刷新定时器
	 */
	public boolean canWebRefreshTimer(String url)
	{
		// Hook for subclasses. Returning false here turns off the hot() refresh in createReq and
		// in the center listener's OnLoadingUrl.
		return false;
	}	
	
	@Override
	public void setHotButtonBy1901(int nPageType, String sHotData)
	{
		// Forwards hot-button data to the toolbar, so onInit must have built it.
		pNewToolBar.setHotButtonBy1901(nPageType, sHotData);
	}
	
	public String setHotByNoReadMsgCount(String sIcon)
	{
		// Appends _hot when there are unread messages: tzt_ht_zl_left becomes tzt_ht_zl_left_hot
		// for a count of 3 and stays unchanged for 0.
		sIcon += ((record.m_sNoReadMsgCount > 0) ? "_hot" : "");
		return sIcon;
	}
	
	@Override
	public void setHotNotification()
	{
		// Swaps the left title icon for its hot or plain variant, then reloads the left pane only
		// when there are unread messages.
		if(_vTitleLeftView != null)
		{
			_vTitleLeftView.setImageResource(Pub.getDrawabelID(getContext(), setHotByNoReadMsgCount("tzt_ht_zl_left")));
		}
		
		// 有未读消息时刷新左边
		if( record.m_sNoReadMsgCount > 0 )
		{
			if ( _vLeftUserCenterView != null && _vLeftUserCenterView instanceof WebLayoutBase )
			{
				((WebLayoutBase)_vLeftUserCenterView).reload();
			}
		}
	}

	/**
	 * 页面返回时刷新
	 */
	@Override
	public void createBackReq(boolean bFirst)
	{
        // Runs when the screen is shown again. The push id, the engine check and the login-state
        // check come first, so the left pane and the cache reflect any login before a pending tab
        // or URL is applied.
        ReqUniqueid();
        
        // 检查引擎是否更新
        CheckAjaxEngineUpdate();

        // 处理登录状态的变化
        dealIsLoginChange();
        
        if( _vCurCenterBodyView instanceof WebLayoutBase )
        {
        	((WebLayout)_vCurCenterBodyView).setWebLayout();
        }
        
		// 登录前点击了标题按钮
		if ( _nCurrentTabClkPageType > 0 )
		{ 
        	if ( _vCurCenterBodyView instanceof WebLayout &&
        		 m_nToolBarClkPageType != 1131
        		 &&
        		 m_nToolBarClkPageType != 1209
        		 &&
        		 Rc.isTradeLogined
        	   )
        	{
        		m_bIsLoginChanged = Rc.isTradeLogined;
        		_pHtsccftRootLayoutRecord.OnRefreshCache(_vCurCenterBodyView);
        	}
			
			// 未登录
        	if ( !Rc.isTradeLogined )
        	{
        		// 还原
        		_nCurrentTabClkPageType = 0;
        		
				return;
        	}
        	
        	// 直接跳转到登录后的页面类型
        	OnInitChangeTabTitle(_nCurrentTabClkPageType, null);

			// 恢复默认0
        	_nCurrentTabClkPageType = 0;

			return;
		}
		
        if ( _vLeftUserCenterView != null )
        {
        	// A pending post-login target exists. The left pane is refreshed, then the target runs
        	// in the center web body when the left pane is closed, or in the left pane when it is
        	// open. A target containing javascript:, in any case, goes to the inner view through
        	// getCurWebView.
        	if ( !Pub.IsStringEmpty(m_pLoginToLoadUrl.getsHaveLoginToLoadUrl()) )
        	{
        		OnReLoadLeftView(false);
        		
    			if ( !_vParentView.IsShowingLeftView() && _vCurCenterBodyView instanceof WebLayoutBase )
    			{
    				// When isCanLoadUrl is false, the center page runs GoBackOnLoad with
    				// PARAM_AJAXGOBACKONLOAD_PARAM instead.
    				if ( m_pLoginToLoadUrl.isCanLoadUrl() )
    				{
                		if ( m_pLoginToLoadUrl.getsHaveLoginToLoadUrl().toLowerCase().indexOf("javascript:") >= 0 )
                		{
                			((WebLayout) _vCurCenterBodyView).m_vCurWebView.getCurWebView().loadUrl(m_pLoginToLoadUrl.getsHaveLoginToLoadUrl());
                		}
                		else
                		{
                			((WebLayout) _vCurCenterBodyView).m_vCurWebView.loadUrl(m_pLoginToLoadUrl.getsHaveLoginToLoadUrl());
                		}    					
    				}
    				else
    				{
    					((WebLayout) _vCurCenterBodyView).m_vCurWebView.GoBackOnLoad(TztDealPassParam.GetParam("PARAM_AJAXGOBACKONLOAD_PARAM", true));
    				}
    			}
            	else if ( _vParentView.IsShowingLeftView() && m_pLoginToLoadUrl.isCanLoadUrl() )
            	{
            		if ( m_pLoginToLoadUrl.getsHaveLoginToLoadUrl().toLowerCase().indexOf("javascript:") >= 0 )
            		{
            			((WebLayout) _vLeftUserCenterView).m_vCurWebView.getCurWebView().loadUrl(m_pLoginToLoadUrl.getsHaveLoginToLoadUrl());
            		}
            		else
            		{
            			((WebLayout) _vLeftUserCenterView).m_vCurWebView.loadUrl(m_pLoginToLoadUrl.getsHaveLoginToLoadUrl());
            		}
            	}
        		
        		// 清空登录后加载的URL
        		m_pLoginToLoadUrl.setUrlType("", "");
        	}
        	else
        	{
        		// With no pending target, an open left pane fetches messages again through
        		// getMessage().
        		if ( _vParentView.IsShowingLeftView() )
        		{
        			((WebLayout) _vLeftUserCenterView).m_vCurWebView.loadUrl("javascript:getMessage();");	// 获取消息
        			((WebLayout) _vLeftUserCenterView).m_vCurWebView.GoBackOnLoad();
        		}
        	}
        }
        
    	// 没有左边 且 是网页请求，直接GoBackOnLoad !!!
        if ( !_vParentView.IsShowingLeftView() && _vCurCenterBodyView instanceof WebLayout )
		{
		 	((WebLayout) _vCurCenterBodyView).m_vCurWebView.GoBackOnLoad(TztDealPassParam.GetParam("PARAM_AJAXGOBACKONLOAD_PARAM", true));
		}
		
        // A native body that is a CanvasInterface gets createBackReq here; web bodies were handled
        // above through GoBackOnLoad.
        if ( !(_vCurCenterBodyView instanceof WebLayout) )
        	if ( !(_vCurCenterBodyView instanceof TztWebView) )
        		if ( (_vCurCenterBodyView instanceof CanvasInterface) )
        			((CanvasInterface)_vCurCenterBodyView).createBackReq(bFirst);
        
		// The base class runs last, and only on this path; the pending-tab branch returned before
		// it.
		super.createBackReq(bFirst);
	}
	
	/**
	 * 处理登录状态的变化
	 */
	public void dealIsLoginChange()
	{
		// Acts only when Rc.isTradeLogined differs from the last seen state. It records the new
		// state, force-reloads the left pane and refreshes the cache around the current body;
		// repeated calls with no change do nothing.
		if ( m_bIsLoginChanged != Rc.isTradeLogined )
		{
			m_bIsLoginChanged = Rc.isTradeLogined;
						
			// 刷新左边
			OnReLoadLeftView(true);
			
			// 若改变，则刷新缓存
        	_pHtsccftRootLayoutRecord.OnRefreshCache(_vCurCenterBodyView);
		}
	}
	
	// 退出交易
	@Override
	public void DealDialogAction(int nPageType, int nDialogAction, String sParam)
	{
		// Only action 23, the confirm button, on pages 2128, 4043 or 917 does anything. Action 4
		// and all others have no effect.
		if ( nDialogAction != 4 )
		{
			// 确定按钮
			if ( nDialogAction == 23 )
			{
				if ( (nPageType == 2128 || nPageType == 4043 || nPageType == 917) )
	    		{
	    			// The logout flag is saved before QuitTrade. The cache is then cleared, so no
	    			// page built while logged in is reused, and dealIsLoginChange refreshes the
	    			// left pane if the login state changed.
	    			record.m_bTradeLogout = true;
					record.SaveConfig();
	    			if ( m_pCallBack != null )
	    			{
	    				m_pLoginToLoadUrl.setUrlType("", "");			// 清空之前的数据
	    				
	    				// 执行退出
	    				record.QuitTrade(2128, this, 2128, true);
	    				
		            	_pHtsccftRootLayoutRecord.ClearCache();			// 清空所有的记录
	    				dealIsLoginChange();							// 刷新左边
	    				
		            	if ( _vParentView.IsShowingLeftView() )
		            	{
		            		// With the left pane open and tab 50522 showing under toolbar 1287,
		            		// the body switches to the 1287 tab. With the pane closed, a web body
		            		// is reloaded instead.
		            		if ( m_nToolBarClkPageType == 1287 && _nTabClkPageType == 50522 )
		            		{
		            			// 执行切换过程
				        		CancelRefreshTimer();
		            			OnInitChangeTabTitle(1287, _vTitleCenterLayoutChildLeftView);
		            		}
		            	}
		            	else if ( _vCurCenterBodyView instanceof WebLayout )
		            	{
		    				((WebLayout) _vCurCenterBodyView).m_vCurWebView.reload();
		            	}
	    				
	    				// A non-empty sParam, such as the url passed from OnDealActionPageType, is
	    				// then loaded in the web body.
	    				if ( !Pub.IsStringEmpty(sParam) && (_vCurCenterBodyView instanceof WebLayout) )
	    				{
	        				((WebLayout) _vCurCenterBodyView).loadUrl(sParam);
	    				}
	    			}
	    		}    			
			}
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Activity results go only to a web body; a native body never receives them here.
		if( _vCurCenterBodyView != null && (_vCurCenterBodyView instanceof WebLayoutBase) )
		{
			((WebLayoutBase)_vCurCenterBodyView).onActivityResult(requestCode, resultCode, data);
		}
	}
	
	/**
	 * 按键抬起事件
	 * @param nKeyCode
	 * @return false
	 */
	@Override
	public boolean onKeyUp(int nKeyCode)
	{
		// Back with the left pane open calls showLeftView; otherwise the container's quit dialog
		// is started. Always returns false, for every key.
		if ( nKeyCode == KeyEvent.KEYCODE_BACK)
		{
			// 左边显示时收回左边，否则提示退出程序
			if ( !_vParentView.IsShowingLeftView() )
			{
				if ( m_pCallBack != null )
				{
					m_pCallBack.getTztRelativeLayout().StartSystemQiutDialog(); 
				}
			}
			else
			{
				_vParentView.showLeftView();
			}
		}
		
		return false;
	}
	
	/**
	 * 取消当前画布的刷新定时器
	 */
	@Override
	public void CancelRefreshTimer()
	{
		// Cancels the body's timer before the base class cancels its own.
		if( _vCurCenterBodyView != null &&(_vCurCenterBodyView instanceof CanvasInterface) )
		{
			((CanvasInterface)_vCurCenterBodyView).CancelRefreshTimer();
		}
		super.CancelRefreshTimer();
	}
	
	public boolean IsShowingLeftView()
	{
		// The null check lets this be called before onInit builds the container.
		if ( _vParentView == null )
			return false;
		
		return _vParentView.IsShowingLeftView();
	}
	
	//-检查引擎是否更新
	public void CheckAjaxEngineUpdate()
	{
		//-检测未更新完成则调用更新过程
		if( record.m_pHttpServer != null && !record.m_pHttpServer.isCheckUpdateSucc() )
		{
			// Retries the server update only while the last check has not succeeded.
			record.m_pHttpServer.checkUpdate(true);
		}
	}
	
	// SDK版本时请求行情菜单
	public void ReqHqMenuWhenSDK()
	{
		// Sent only in SDK builds and only until the static m_bReqHqMenu flag is set. The
		// CommonHqMenu is created just to send the request and is not added to any view.
		if ( !TztAction20190_CommonHqMenu.m_bReqHqMenu && Rc.IsSDK() )
		{
			CommonHqMenu pCommonHqMenu = new CommonHqMenu(m_pCallBack.getActivity(), m_pCallBack, 1209, new CRect());
			pCommonHqMenu.createReq(false);
		}
	}
	
    /**
     * SDK版本时请求均衡
     */
	public void ReqSDKJunHeng()
	{
		// The balancing request goes out only in SDK builds that need it and only until
		// m_bIsJunhengOK is set, through a HQLoginLayout that is not added to any view.
		if (  Rc.IsSDK() && Rc.cfg.m_bNeedJunHeng && !TztAction2_DealJunHeng.m_bIsJunhengOK )
		{
			HQLoginLayout vHQLoginLayout = new HQLoginLayout(m_pCallBack.getActivity(), m_pCallBack, 2000 , new CRect());
			vHQLoginLayout.createReq(false);
		}
	}
	
    /**
     * 请求uniqueid
     */
	public void ReqUniqueid()
	{
		// Does nothing unless auto push is on. An empty id is first filled through
		// GetPushMsgUniqueFlag. Action 44802 is then sent when the id is still empty or at most 11
		// characters: an 11-character id is requested again, a 12-character one is kept.
		if( !record.pTztPushSetting.m_bAutoPushMsg )
			return;
		
		if( Pub.IsStringEmpty(TztPushHome._sPushMsgUniqueFlag) )
		{
			TztPushHome.GetIns().GetPushMsgUniqueFlag();		
		}
		
		//-没有则请求
		if(Pub.IsStringEmpty(TztPushHome._sPushMsgUniqueFlag)
				|| TztPushHome._sPushMsgUniqueFlag.length()<=11)
		{
			// Sent in the background with this layout as handler, so setData builds the request
			// and getData receives the answer.
			Req req = new Req( 44802, Req.INFO, this );
			req.IsBg = true;
			req.sendData();
		}
	}
	
	@Override
	public byte[] setData(Req req) throws Exception
	{
		// For action 44802, the request carries ClientInfo taken from record.getHardNo.
		if(req.action == 44802)
		{
			req.addFunction();
			req.SetString("ClientInfo", record.getHardNo("")); 
		}
		return null;
	}
	
	@Override
	public synchronized void getData(Req req) throws Exception
	{             
		// A non-empty uniqueid is stored in TztPushHome, saved through SetPushMsgUniqueFlag, then
		// the message service is started and the left pane reloaded. An empty answer changes
		// nothing, so the next ReqUniqueid asks again.
		if ( req.action == 44802 )
		{
			String sTmp = req.Ans.GetString("uniqueid");
			if ( sTmp != null && sTmp.length() > 0 )
			{
				TztPushHome._sPushMsgUniqueFlag = sTmp;
				TztPushHome.GetIns().SetPushMsgUniqueFlag();
				TztPushHome.GetIns().startMsgService();
				
				// 刷新消息中心
				if ( _vLeftUserCenterView != null && (_vLeftUserCenterView instanceof WebLayout || ((WebLayout) _vLeftUserCenterView).m_vCurWebView != null) )
				{
					((WebLayout) _vLeftUserCenterView).m_vCurWebView.reload();
				}
			}
		}
	}
	
	/**
	 * 根据推送类型加载脚本，子类可重写
	 * @param sPushType		推送的类型
	 */
	public boolean LoadJsByPushType(String sPushType)
	{
		// Hook that returns false here; subclasses override it to run a script for a push type.
		return false;
	}
	
	/**
	 * 标题变化时调用，子类可重写
	 */
	public void OnChangeTitleView()
	{
	}
	
	/**
	 * 修改页面标题，子类可重写
	 */
	public void changeViewPageTitle(String sTitle)
	{
	}
}
