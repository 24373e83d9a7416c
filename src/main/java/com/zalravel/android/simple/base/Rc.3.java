package com.zalravel.android.simple.base;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.web.TztPopWndModifyWebTextSize;
import cn.zalravel.tool.widget.tztRelativeLayout;
import cn.zalravel.tool.widget.tztSpinner;

import com.zalravel.android.simple.Interface.CanvasInterface;
import com.zalravel.android.simple.activity.tztActivityManager;
import com.zalravel.android.simple.layout.commomlayout.HQLoginLayout;
import com.zalravel.android.simple.layout.commomlayout.SearchDate;
import com.zalravel.android.simple.layout.commomlayout.TztNewWebLayoutPopWnd;
import com.zalravel.android.simple.layout.commomlayout.TztPopWndMoreMenu;
import com.zalravel.android.simple.layout.commomlayout.TztServerUpdate;
import com.zalravel.android.simple.layout.commomlayout.WebLayout;
import com.zalravel.android.simple.layout.hqlayout.DetailsLauout;
import com.zalravel.android.simple.layout.hqlayout.SetLocalUserStock;
import com.zalravel.android.simple.layout.tradelayout.AddJYAcount;
import com.zalravel.android.simple.layout.tradelayout.JYLoginLayout;
import com.zalravel.android.simple.layout.tradelayout.TradeRZRQJYLogin;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.TztGotoFunction;
import com.zalravel.android.simple.struct.operatstruct.TztPageTypeCheck;
import com.zalravel.android.simple.struct.operatstruct.TztStockType;
import com.zalravel.android.simple.struct.tztAccount;
import com.zalravel.android.simple.ui.TechCanvas;
import java.util.HashMap;
import java.util.Vector;

/**
 * 运行态资源类
 */
public class Rc 
{
	
	// 全局配置
	public static Config cfg;
	
	// 全局弹出窗口
	public PopupWindow m_pPopupWindow; 
	
	public int m_nPopupWindowPageType; // 当前弹出窗口的页面类型
	
	// 当前账号
	public static tztAccount curAccount;
	
	//手机号，为空时行情登录窗口不发请求
	public static String MOBILECODE = "";
	
	//是否已通过登录验证
	public static boolean isPWChecked = false;

	//交易是否已登录
	public static boolean isTradeLogined = false;
	
	//交易账号列表
	public static Vector<tztAccount> m_vMoreAccountList = new Vector<tztAccount>();
	
	
	
	// 窗口相关的信息-----------------------------------------------------------------
	
	//画布宽高(单位为px)
	public int m_nCanvasWidth, m_nCanvasHeight;
    
	/** 通用部分设置标题栏样式的方法
	 * @param rcb   需要设置标题的容器回调
	 * @param strTitle   标题栏字符串
	 * @param strSubTitle 副标题字符串
	 * @param strRight   右边按钮字符串
	 * @param ci
	 */
	public void setTitle( tztRelativeLayout.RootContainerCallBack rcb, String strTitle, String strSubTitle, String strRight , CanvasInterface ci )
	{
		// When m_bUIInterface is set, no title is set at all. Otherwise only phones set one here.
		if ( cfg.m_bUIInterface )
		{
			return;
		}

		if (cfg.IsPhone)
		{
			rcb.setTitle(strTitle, strSubTitle, strRight);
		} 
	}
	
	/**
	 * 设置窗体标题
	 */
	public boolean IsCanSetTitle(int dwPageType, Req operator)
	{
		// On phones, view-flow pages set their own title, except outside-fund stock types and page
		// 1599.
		if ( cfg.IsPhone )
		{
			//行情类界面 不可以设置窗体标题，外面更改，不需要在去设置
			if ( TztPageTypeCheck.ActionWithViewFlow(dwPageType) && !TztStockType.IsOutFundStockType(FormBase.m_byteStockType) 
				&& dwPageType != 1599 )
			{
				return false;
			}
		}
		
		//后台请求不设置标题
		return operator == null || !operator.IsBg;
	} 
	/**
	 * 设置窗体标题前缀图标
	 */
	public SpannableString setImageTitleByType(String strTitle, int nType)
	{
		SpannableString msp = new SpannableString(strTitle);
		
		// A type of 0 or less, or any type not listed below, returns the plain title.
		if ( nType > 0 )
		{
			ImageSpan tztTitleSpanImg = null;
			if ( nType == 1 )//融资融券
			{
				tztTitleSpanImg = Pub.TztTitleSpanRZRQ;
			}
			else if ( nType == 2 )//期货
			{
				tztTitleSpanImg = Pub.TztTitleSpanQH;
			}
			else if ( nType == 3 )//港股
			{
				tztTitleSpanImg = Pub.TztTitleSpanHK;
			}
			else if ( nType == 8 )//个股期权
			{
				tztTitleSpanImg = Pub.TztTitleSpanGGQQ;
			}
			else if ( nType == 9 )//信用
			{
				// Type 9 reuses the margin-trading icon. getTztTitleTypeByPageType never returns
				// 9, so this value only arrives from other callers.
				tztTitleSpanImg = Pub.TztTitleSpanRZRQ;
			}
			
			if ( tztTitleSpanImg != null )
			{
				StringBuilder spc = new StringBuilder("  ");
				spc.append(strTitle);
				SpannableString spanimg = new SpannableString(spc.toString());	
				// The image span replaces only the first of the two added spaces, and the second
				// space separates the icon from the text. For example, a title "行情" becomes "  行情"
				// with the icon on index 0.
				spanimg.setSpan(tztTitleSpanImg, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				
				return spanimg;
			}
		}
		
		return msp;
	}
	
	/**
	 * 通过PageID获取窗体标题前缀类型
	 */
	public int getTztTitleTypeByPageType(int dwPageType)
	{
		int nTitleType = 0;
		// The checks run in order, so a page type matched by the plain trade-login check (or 2050)
		// gets no icon even if a later check would also match it.
		if ( TztPageTypeCheck.getActionWithJYLogin(dwPageType, 0) || dwPageType == 2050 )
		{
			// 普通交易不加前缀图标
		}
		else if ( TztPageTypeCheck.getActionWithRZRQLogin(dwPageType) || dwPageType == 4020 )
		{
			nTitleType = 1;
		}
		else if ( TztPageTypeCheck.getActionWithGGQQLogin(dwPageType) || dwPageType == 17997 )
		{
			nTitleType = 8;
		}
		else if ( TztPageTypeCheck.getActionWithFuturesLogin(dwPageType) || dwPageType == 4791 )
		{
			nTitleType = 2;
		}
		else if ( TztPageTypeCheck.getActionWithHKStockLogin(dwPageType) )
		{
			nTitleType = 3;
		}
		
		return nTitleType;
	}
	
	
	/**
	 * 带账户姓名的窗体标题 
	 */
	public String getGtjaTitleWithAccount(String strTitle)
	{
		if (curAccount != null)
		{
			//特殊处理，切换账号后标题中的账号名称问题
			if (Pub.IsStringEmpty(curAccount.m_UserName) && m_vMoreAccountList != null)
			{
				//从账号列表中补全用户姓名
				for (int i = 0; i < m_vMoreAccountList.size(); i++)
				{
					
					// curAccount.account must not be null here. The name copied from the list is
					// kept on curAccount, so later calls skip this search.
					if (curAccount.account.equals(m_vMoreAccountList.get(i).account))
					{
						curAccount.m_UserName = m_vMoreAccountList.get(i).m_UserName;
						break;
					}
				}	
				
			} 
			
			// For a title T and user name N, the result is "T(N)". Without a name, the title is
			// returned unchanged.
			if (!Pub.IsStringEmpty(curAccount.m_UserName))
			{
				StringBuilder sb = new StringBuilder("");
				sb.append(strTitle);
				sb.append("(");
				sb.append(curAccount.m_UserName);
				sb.append(")");
				strTitle = sb.toString();
			}
		} 
		return strTitle;
	}
	
	/**
	 * 检测web交易登录状态
	 */
	public void CheckWebJyLogined()
	{
		if ( GetIns().m_pHttpServer == null )
		{
			return;
		}
		
		// Only QuanShangID 2302 and 2701 evaluate the web session. All others return without
		// changing either flag.
		if ( cfg.QuanShangID == 2302 )
		{
			// Both values must be non-empty for the state to count as logged in.
			if ( Pub.IsStringEmpty(GetIns().m_pHttpServer.getAjaxMap("ECIF_ID")) || 
					Pub.IsStringEmpty(GetIns().m_pHttpServer.getAjaxMap("SESSION")) )
			{
				isTradeLogined = false;
			}
			else
			{
				isTradeLogined = true;
			}
			
		}
		else if ( cfg.QuanShangID == 2701 )
		{
			if ( Pub.IsStringEmpty(GetIns().m_pHttpServer.getAjaxMap("TOKENLOGIN")) || 
					Pub.IsStringEmpty(GetIns().m_pHttpServer.getAjaxMap("TIMELOGIN")) )
			{
				isTradeLogined = false;
			}
			else
			{
				isTradeLogined = true;
			}
		}
		else
		{
			return;
		}
		
		// isPWChecked is only ever set to true here, never reset to false.
		if ( isTradeLogined )
		{
			isPWChecked = true;//交易已登录，视为已验证
		}
	}
	
	/**
	 * 通用的资讯窗体跳转
	 */
	public void ChangeInfoPage(CanvasInterface ci, tztRelativeLayout.RootContainerCallBack rootCallBack, CRect bodyRect, int pageType, String strInfo, boolean isSafe)
	{
		if ( ci == null )
		{
			return;
		}
		
		// 先检测是否需要进行登录判断
		if ( !isPWChecked && !getActionWithoutLogin(pageType) )
		{
			TztGotoFunction.Set(pageType);//保存跳转记录
			
			//自动登录
			AutoLogin(ci);
			return;
		}

		//启动新的Activity
		Activity activity = null;
		// The activity stays null if there is no callback and ci is not an Activity.
		if (rootCallBack != null)
		{
			activity = rootCallBack.getActivity();
		}
		else if (ci instanceof Activity)
		{
			activity = (Activity) ci;
		}
		HashMap<String, String> pMap = new HashMap<String, String>();		 
		pMap.put("pagetype", pageType + "");
		pMap.put("infostring", strInfo);
		
		// bodyRect must not be null here. Its edges are passed as strings for the next activity.
		pMap.put("bodyrect_left", bodyRect.left + "");
		pMap.put("bodyrect_right", bodyRect.right + "");
		pMap.put("bodyrect_top", bodyRect.top + "");
		pMap.put("bodyrect_bottom", bodyRect.bottom + "");
		
		tztActivityManager.startNextActivity(activity, null, pMap, isSafe);
	}
	
	public boolean IsDrawImageBg(int pageType, View view)
	{
		// For QuanShangID 2800 on phones, every page except view-flow, trade-table and
		// user-stock-table pages gets the nine-grid background.
		if ( cfg.QuanShangID == 2800 && cfg.IsPhone )
		{
			if ( cfg.ActionWithViewFlow(pageType) || 
					TztPageTypeCheck.getActionWithTradeTable(pageType) || 
					TztPageTypeCheck.getActionWithUserStockTable(pageType) )
			{
				return false;
			}
			view.setBackgroundResource(Pub.getDrawabelID(Pub.getApplication(), "tzt_ninegridbgimg"));
			return true;
		}
		
		if ( (cfg.QuanShangID == 2000 || 
				cfg.QuanShangID == 3800) && cfg.IsPhone )
		{
			if ( pageType == 50523 || 
					pageType == 1206 )
			{
				view.setBackgroundColor(Pub.getColor(Pub.getApplication(), "tzt_whitepage_bgcolor"));
				return true;
			}
		 }
		return false;
	}
	
	
	
	
	public synchronized void toPopupWindow(int dwPageType, View view, CRect rect, tztRelativeLayout.RootContainerCallBack rcb)
	{
		if ( dwPageType <= 0)
		{
			return;
		}

		//1961 窗口显示中时，不被其他窗口替换
		if ( m_nPopupWindowPageType == 1961 && dwPageType != 1961 && m_pPopupWindow != null && m_pPopupWindow.isShowing() )
		{
			return;
		}

		int nPosX = 0;
		int nPosY = 0;
		int	nWidth = Dip2Pix(337);
		int	nHeight = Dip2Pix(497);
		// The height is capped at the canvas height, so the popup is never taller than the canvas.
		nHeight = Math.min(nHeight, m_nCanvasHeight);

		// The previous popup is closed before the new view is built. The early returns below
		// therefore still leave no popup showing.
		ClosePopupWindow();
		
		View popViewGroup = null;
		
		switch( dwPageType )
		{
		case 1018:
		case 1071:
		case 1074:
		case 1152:
		case 1610:
		case 1961:
		case 1962:
		case 1963:
		case 1964:
		case 1966:
		case 2149:
		case 2150:
		case 2517:
		case 2527:
		case 2537:
		case 2604:
		case 1153:
		case 1513:
		{
			popViewGroup = rcb.getPageManager().createPage(rcb.getActivity(), rcb, dwPageType, new CRect(0,0, nWidth, nHeight), false, true);
			break;
		}
		case 1287:
		case 1514:// 更多菜单
		{
			int nMenuType = 0;
			if ( dwPageType == 1287 )
			{
				// Type 1287 opens a menu only for QuanShangID 2800. Elsewhere it does nothing
				// except close the current popup.
				if ( cfg.QuanShangID != 2800 )
				{
					return;
				}
				nMenuType = dwPageType;
			}
			
			//未指定时取当前页面的类型
			if ( nMenuType <= 0 )
			{
				if (view instanceof LayoutBase)
				{
					// For 1514, the menu follows the type of the page that asked for it. If the
					// view is neither LayoutBase nor FormBase, the type stays 0.
					nMenuType = ((LayoutBase) view).d.m_nPageType;
				}
				else if (view instanceof FormBase)
				{
					nMenuType = ((FormBase) view).d.m_nPageType;
				}
			}
			popViewGroup = new TztPopWndMoreMenu(Pub.getApplication(), rcb, nMenuType);
			// The menu spans the full canvas width instead of the fixed popup width.
			nWidth = GetIns().m_nCanvasWidth;
			break;
		}
		case 1518:
		case 2118:
		{
			//弹出一个页面
			SetLocalUserStock pSetStock = new SetLocalUserStock(rcb.getActivity(), rcb, dwPageType, new CRect(0,0, nWidth, nHeight));
			pSetStock.createReq(false);
			popViewGroup = pSetStock;
			break;
		}
		case 1522:// 修改网页字体大小
		{
			popViewGroup = new TztPopWndModifyWebTextSize(rcb.getActivity(), rcb, getTitleHeight());
			break;
		}
		case 1538:
		case 1539:
		{
			// If the view is not a TechCanvas, popViewGroup stays null and the method returns
			// below without showing anything.
			if (view instanceof TechCanvas)
			{
				popViewGroup = new DetailsLauout(rcb.getActivity(), rcb, dwPageType, new CRect(0, 0, rect.Width(), rect.Height()));
				((DetailsLauout) popViewGroup).setDefActionView(view);
				((LayoutBase)popViewGroup).createReq(false);
			}
			break;
		}
		case 1626:
		{
			popViewGroup = new TztServerUpdate(rcb.getActivity(), rcb, dwPageType, new CRect(0,0, nWidth, nHeight));
			((LayoutBase)popViewGroup).createReq(false);
			break;
		}
		case 2001:
		case 2005:
		{
			// A page from cfg takes priority, and the built-in HQ login layout is only the
			// fallback.
			popViewGroup = cfg.createPage(rcb.getActivity(), rcb, dwPageType, new CRect(0,0, nWidth, nHeight), false, false);
			if (popViewGroup == null)
			{
				popViewGroup = new HQLoginLayout(rcb.getActivity(), rcb, dwPageType, new CRect(0, 0, nWidth, nHeight));
			}
			
			// The request is sent only when a mobile number is known, as the MOBILECODE field
			// requires.
			if (!Pub.IsStringEmpty(MOBILECODE))
			{
				((LayoutBase)popViewGroup).createReq(false);
			}
			
			break;
		}
		case 2050:
		case 4020: // 交易登录
		{
			popViewGroup = cfg.createPage(rcb.getActivity(), rcb, dwPageType, new CRect(0,0, nWidth, nHeight), false, false);
			if (popViewGroup == null)
			{
				popViewGroup = new JYLoginLayout(rcb.getActivity(), rcb, dwPageType, new CRect(0, 0, nWidth, nHeight));
			}
			
			((LayoutBase)popViewGroup).createReq(false);
			
			break;
		}
		case 2051:
		{
			//增加交易账号
			popViewGroup = new AddJYAcount(rcb.getActivity(), rcb, dwPageType, new CRect(0,0, nWidth, nHeight));
			((LayoutBase)popViewGroup).createReq(false);
			break;
		}	
		case 2116:
		{
			SearchDate pSeacrhSelDate = new SearchDate(rcb.getActivity(), rcb, dwPageType, new CRect(0,0, nWidth, nHeight));
			TztLog.e("SearchSelDate", "rc.toPopupWindow");
			pSeacrhSelDate.createReq(false);
			popViewGroup = pSeacrhSelDate;
			break;
		}
		case 4058:
		{
			popViewGroup = new TradeRZRQJYLogin(rcb.getActivity(), rcb, dwPageType, new CRect(0,0, nWidth, nHeight));
			((LayoutBase)popViewGroup).createReq(false);
			break;
		}
		case 10021:
		{
			// On non-phone devices this page is shown centred at the fixed size. On phones it uses
			// the caller's rect and position.
			if (!cfg.IsPhone)
			{
				rect = new CRect(0,0, nWidth, nHeight);
			}
			WebLayout layout = (WebLayout) rcb.getPageManager().createPage(rcb.getActivity(), rcb, dwPageType, rect, false, true);
			layout.setDefActionView(view);
			popViewGroup = layout;
			break;
		}
		case 10068:
		{
			popViewGroup = new TztNewWebLayoutPopWnd(rcb.getActivity(), rcb, GetCanvasHeight());
			break;
		}
		case 17649:
		{
			popViewGroup = cfg.createPage(rcb.getActivity(), rcb, dwPageType, rect, false, false);
			((LayoutBase)popViewGroup).createReq(false);
			break;
		}
		default:
		{
			return;
		}
		}

		if (popViewGroup == null)
		{
			return;
		}
		
		// 创建PopupWindow并展示页面
		if ( dwPageType == 1514 || (cfg.QuanShangID == 2800 && dwPageType == 1287) )
		{
			//菜单为空不弹出
			if ( Pub.IsStringEmpty(((TztPopWndMoreMenu) popViewGroup).getPopMenu()) )
			{
				return;
			}
			m_pPopupWindow = new PopupWindow(popViewGroup, nWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true);
			// A background drawable is set so the focusable popup can be dismissed by touching
			// outside it.
			m_pPopupWindow.setBackgroundDrawable(new BitmapDrawable());
			int nToolHeight = getToolHeight();
			if ( view != null )
			{
				Dd d = null;
				if (view instanceof LayoutBase)
				{
					d = ((LayoutBase) view).d;
				}
				else if (view instanceof FormBase)
				{
					d = ((FormBase) view).d;
				}
				if ( d != null && d.m_bHaveNotToolBar )
				{
					// Pages without a toolbar let the menu sit flush with the bottom edge.
					nToolHeight = 0;
				}
			}
			m_pPopupWindow.showAtLocation(popViewGroup, Gravity.BOTTOM, 0, nToolHeight);
			((TztPopWndMoreMenu) popViewGroup).SetPopWnd(m_pPopupWindow);
		}
		else if ( dwPageType == 1522 )
		{
			m_pPopupWindow = new PopupWindow(popViewGroup, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
			m_pPopupWindow.setBackgroundDrawable(new BitmapDrawable());
			// The font panel sits below the title bar and the status bar, or at the very top on
			// pages without a title bar.
			int nTop = getTitleHeight() + getStatusBarHeight(Pub.getApplication());
			if ( view != null )
			{
				Dd d = null;
				if (view instanceof LayoutBase)
				{
					d = ((LayoutBase) view).d;
				}
				else if (view instanceof FormBase)
				{
					d = ((FormBase) view).d;
				}
				if ( d != null && d.m_bHaveNotTtitleBar )
				{
					nTop = 0;
				}
			}
			m_pPopupWindow.showAtLocation(popViewGroup, Gravity.TOP, 0, nTop);
			((TztPopWndModifyWebTextSize) popViewGroup).SetPopWnd(m_pPopupWindow);
		}
		else if ( dwPageType == 10068 )
		{
			m_pPopupWindow = new PopupWindow(popViewGroup, ViewGroup.LayoutParams.MATCH_PARENT, GetCanvasHeight(), true);
			m_pPopupWindow.setBackgroundDrawable(new BitmapDrawable());
			m_pPopupWindow.showAtLocation(popViewGroup, Gravity.BOTTOM, 0, 0);
			((TztNewWebLayoutPopWnd) popViewGroup).SetPopWnd(m_pPopupWindow);
		}
		else if ( dwPageType == 1513 || dwPageType == 1153 || dwPageType == 1152 || dwPageType == 1518 ||
				dwPageType == 2118 || dwPageType == 1961 || dwPageType == 1074 || dwPageType == 1071 ||
				(!cfg.IsPhone && dwPageType == 10021) )
		{
			m_pPopupWindow = new PopupWindow(popViewGroup, nWidth, nHeight, true);
			m_pPopupWindow.setBackgroundDrawable(Pub.getApplication().getResources().getDrawable(Pub.getDrawabelID(Pub.getApplication(), "tzt_popupwindowbg")));
			m_pPopupWindow.showAtLocation(popViewGroup, Gravity.CENTER, nPosX, nPosY);
		}
		else if ( dwPageType == 1538 || dwPageType == 1539 || dwPageType == 1610 ||
				(cfg.IsPhone && dwPageType == 10021) )
		{
			int nbgID = Pub.getDrawabelID(Pub.getApplication(), "tzt_techmenubg");
			m_pPopupWindow = new PopupWindow(popViewGroup, rect.Width(), rect.Height(), true);
			m_pPopupWindow.setBackgroundDrawable(Pub.getApplication().getResources().getDrawable(nbgID));
			m_pPopupWindow.showAtLocation(popViewGroup, Gravity.LEFT | Gravity.TOP, rect.left, rect.top);
		}
		else if ( dwPageType == 17649 )
		{
			int nbgID = Pub.getDrawabelID(Pub.getApplication(), "tzt_techmenubg");
			m_pPopupWindow = new PopupWindow(popViewGroup, rect.Width(), rect.Height(), true);
			m_pPopupWindow.setBackgroundDrawable(Pub.getApplication().getResources().getDrawable(nbgID));
			m_pPopupWindow.showAtLocation(popViewGroup, Gravity.LEFT | Gravity.TOP, rect.left, rect.top);
		}
		else if ( dwPageType == 2050 || dwPageType == 4020 || dwPageType == 2001 || dwPageType == 2005 )
		{
			m_pPopupWindow = new PopupWindow(popViewGroup, nWidth, nHeight, true);
			int nIndexBg = Pub.getDrawabelID(Pub.getApplication(), "tzt_tradeloginbgimg");//交易登录添加背景图
			// If the trade-login background resource does not exist, the generic popup background
			// is used instead.
			if (nIndexBg <= 0)
			{
				nIndexBg = Pub.getDrawabelID(Pub.getApplication(), "tzt_popupwindowbg");
			}
			m_pPopupWindow.setBackgroundDrawable(Pub.getApplication().getResources().getDrawable(nIndexBg));
			m_pPopupWindow.showAtLocation(popViewGroup, Gravity.CENTER, nPosX, nPosY);
		}
		else if ( dwPageType == 2149 || dwPageType == 2150 || dwPageType == 1962 )
		{
			m_pPopupWindow = new PopupWindow(popViewGroup, nWidth, nHeight, true);
			m_pPopupWindow.showAtLocation(popViewGroup, Gravity.CENTER, nPosX, nPosY);
		}
		else
		{
			// Any other page is wrapped in a ScrollView, so content taller than nHeight can still
			// be scrolled.
			ScrollView pScrollView = new ScrollView(Pub.getApplication());
			LinearLayout.LayoutParams linearlp = new LinearLayout.LayoutParams(nWidth, nHeight);
			pScrollView.setLayoutParams(linearlp);
			pScrollView.addView(popViewGroup);
			
			m_pPopupWindow = new PopupWindow(pScrollView, nWidth, nHeight, true);
			m_pPopupWindow.setBackgroundDrawable(Pub.getApplication().getResources().getDrawable(Pub.getDrawabelID(Pub.getApplication(), "tzt_popupwindowbg")));
			m_pPopupWindow.showAtLocation(pScrollView, Gravity.CENTER, nPosX, nPosY);
		}
		
		// The type is recorded only after a window has been shown. The 1961 guards depend on this
		// value.
		m_nPopupWindowPageType = dwPageType;

		//设置pop取消事件
		if (m_pPopupWindow == null)
		{
			return;
		}
		m_pPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			
			@Override
			public void onDismiss() {
				if (m_pPopupWindow != null)
				{
					if (m_pPopupWindow.isOutsideTouchable())
					{
						m_pPopupWindow.dismiss();
					}
				}
			}
		});
	}
	
	/* 关闭 窗体*/
	public void ClosePopupWindow()
	{
		// 1961 窗口显示中时不关闭
		if ( m_nPopupWindowPageType == 1961 && 
				( m_pPopupWindow != null && m_pPopupWindow.isShowing() )  )
		{
			return;
		}
		
		if ( m_pPopupWindow != null )
		{
			try
			{
				m_pPopupWindow.dismiss();
				// The reference is cleared only if dismiss did not throw. After an exception, the
				// old window is kept.
				m_pPopupWindow = null;
			}
			catch (Exception e)
			{
				TztLog.e("error", "ClosePopupWindow\r\n" + TztLog.getStackTraceString(e));
			}
		}  
	}
	
	/*是否正在展示*/
	public boolean isPopWndShow()
	{
		if (m_pPopupWindow != null && m_pPopupWindow.isShowing())
		{
			return true;
		}
		
		return false;
	}
	
	// 初始化下拉框的默认背景
	public void initSpinnerDefBg()
	{
		// Initialisation runs only once, while SpinnerDefBg is still null.
		if (Pub.SpinnerDefBg == null )
		{
			if ( Pub.getDrawabelID(Pub.getApplication(), "tzt_spinnerup") > 0 )
			{
				// Four separate drawables are loaded instead of one shared instance, so each can
				// be the background of a different view.
				Pub.SpinnerDefBg = Pub.getApplication().getResources().getDrawable(Pub.getDrawabelID(Pub.getApplication(), "tzt_spinnerup"));
				Pub.SpinnerDefBg2 = Pub.getApplication().getResources().getDrawable(Pub.getDrawabelID(Pub.getApplication(), "tzt_spinnerup"));
				Pub.SpinnerDefBg3 = Pub.getApplication().getResources().getDrawable(Pub.getDrawabelID(Pub.getApplication(), "tzt_spinnerup"));
				Pub.SpinnerDefBg4 = Pub.getApplication().getResources().getDrawable(Pub.getDrawabelID(Pub.getApplication(), "tzt_spinnerup"));
			}
			else
			{
				Pub.SpinnerDefBg = new tztSpinner(Pub.getApplication()).getBackground();
				Pub.SpinnerDefBg2 = new tztSpinner(Pub.getApplication()).getBackground();
				Pub.SpinnerDefBg3 = new tztSpinner(Pub.getApplication()).getBackground();
				Pub.SpinnerDefBg4 = new tztSpinner(Pub.getApplication()).getBackground();
			}
		}
	}
	
}
