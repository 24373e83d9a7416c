/*
 * Supplies this build's fixed settings and a page-number dispatcher that turns a page ID into the
 * View to show. createTradeWebViewPage sends a fixed set of trade pages to createPage and gives
 * the rest a generic web layout. createPage chooses a layout class from the page number and the
 * bLoginView/bLoginPage flags, sometimes storing values through TztDealPassParam before building
 * it. Switch-based predicates (ActionIsBaseView, ActionWithViewFlow, ActionWithoutLogin,
 * getTabChildSystem) sort page IDs into groups. Analytics hooks report page start/end and events
 * to TeldaTraMain when Rc.cfg's TeldaTra flag is on, and getDefaultShowRootType picks a start page
 * from a saved file or the time of day.
 */
package com.zalravel.android.simple.config.tztxibugenuiphone5;

import TztNetWork.Request;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import cn.zalravel.httpServer.TztWebHttpServer;
import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.YlsFile.CYlsFileBase;
import cn.zalravel.tool.dlg.TztDialog;
import cn.zalravel.tool.gps.tztGpsOperation;
import cn.zalravel.tool.screenchange.TztScreenChangeInterface;
import cn.zalravel.tool.widget.tztRelativeLayout;

import cnhj.basehqtrade.GeneralNewRzrq.TztTradeNewRZRQDanBaoPinBuyOrSell;
import cnhj.basehqtrade.GeneralNewRzrq.TztTradeNewRZRQMaiQuanToKuan;
import cnhj.basehqtrade.GeneralNewRzrq.TztTradeNewRZRQMaiQuanToQuan;
import cnhj.basehqtrade.GeneralNewRzrq.TztTradeNewRZRQRongZiNormalBuyOrSell;
import cnhj.basehqtrade.GjscStyleHq.GjHQLoginLayout;
import cnhj.basehqtrade.GjscStyleHq.GjscHKJYBuyOrSell;
import cnhj.basehqtrade.GjscStyleHq.GjscHqTrend.GjscHqPanKoulayout;
import cnhj.basehqtrade.GjscStyleHq.GjscHqTrend.GjscHqViewFlow;
import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendLandScape.GjscLandScapeLayout;
import cnhj.basehqtrade.GjscStyleHq.GjscJYBuyOrSell;
import cnhj.basehqtrade.GjscStyleHq.GjscSetLocalUserStock;
import cnhj.basehqtrade.GjscStyleHq.GjscTradeGuoZhaiNiHuiGou;
import cnhj.basehqtrade.GjscStyleHq.GjscTradeSanBan;
import cnhj.basehqtrade.GjscStyleHq.GjscTradeTabViewLayout;
import cnhj.basehqtrade.hkstocktong.htscStyleBlockStock;
import cnhj.basehqtrade.hkstocktong.htscStyleHKStock;
import cnhj.basehqtrade.hkstocktong.htscStyleHSGlobal;
import cnhj.basehqtrade.hkstocktong.htscStyleHSStock;
import cnhj.basehqtrade.hkstocktong.htscStyleHqViewPageLayout2;
import cnhj.basehqtrade.hkstocktong.htscStyleStockMoodHq;
import cnhj.basehqtrade.hkstocktong.htscStyleUserStocBang;
import cnhj.basehqtrade.hkstocktong.htscStyleUserStockVipNewsLayout;
import cnhj.basehqtrade.hkstocktong.htscUserStockTabViewLayout;

import com.zalravel.android.simple.Interface.CanvasInterface;
import com.zalravel.android.simple.Interface.ConfigInterface;
import com.zalravel.android.simple.Interface.TCAgentInterface;
import com.zalravel.android.simple.Interface.TztUIIntentInterface;
import com.zalravel.android.simple.Interface.tztGpsInterface;
import com.zalravel.android.simple.activity.tztActivityBase;
import com.zalravel.android.simple.base.FormBase;
import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.layout.commomlayout.CommonHqMenu;
import com.zalravel.android.simple.layout.commomlayout.TztGridListLayout;
import com.zalravel.android.simple.layout.commomlayout.TztNewWebLayout;
import com.zalravel.android.simple.layout.commomlayout.WebLayout;
import com.zalravel.android.simple.layout.tradelayout.TztTradeBankScTransfer;
import com.zalravel.android.simple.layout.tradelayout.TztTradeETFStockOrMoneyRGHtsc;
import com.zalravel.android.simple.layout.tradelayout.TztTradeFundZhuanHuanLayout;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.operatstruct.TztHardNo;
import com.zalravel.android.simple.struct.settingstruct.TztHqAttrSet;
import com.zalravel.android.simple.struct.settingstruct.TztPageAttrSet;
import com.zalravel.android.simple.struct.settingstruct.TztTradeAttrSet;

import java.util.Calendar;
import java.util.HashMap;

import teldaTra.TeldaTraMain;

public class Config implements  ConfigInterface, TztUIIntentInterface, TztScreenChangeInterface
, TCAgentInterface,tztGpsInterface
{
	public final boolean IsPhone      = true;
	/**
	 * Unlike the other settings fields, the title and tool heights are not final, so the values
	 * their getters return can be changed after construction.
	 */
	public int       m_nTitleHeight  = 45;
	public int        m_nToolHeight  = 50;
	/**
	 * The same page number is one that createPage builds specially and that getDefaultShowRootType
	 * returns during its time window.
	 */
	public final int m_nHomePage     = 1516;
	public final String   m_sTfrom   = "newandroid";
	public final boolean  m_bUIInterface  =false;
	public final int							QuanShangID  = 2103;
	public final boolean       m_bInfoType   = true;//false 老的资讯展示,true 新资讯
	public final int               HQ_Type    = 0;  //0  正常行情类型，1  新盘口
	public final int          HQ_Login_Type   = 2;//0  登录不登录，1  行情登录，2 双登录
	public final int          JY_Login_Type   = 1;//0  交易登录不登录，1  交易登录，2 资金账户与交易账户一体
	public final int      Jy_Rzrq_Login_Type  = 0;//0 融资融券不需要登录 1 需要登录
	public final boolean       m_bNeedJunHeng = true;//是否需要均恒   true  需要   false 不需要
	public final boolean       m_bAutoPushMsg = true;// 是否打开拉消息包
	public final boolean      m_bShowTouZiTong  = false;
	public final int      m_nGuiTaiType   = 0;
	
	@Override
	public int getM_nTitleHeight() {
		return m_nTitleHeight;
	}

	@Override
	public int getM_nToolHeight() {
		return m_nToolHeight;
	}
	
		@Override
		public View createTradeWebViewPage(Activity context,tztRelativeLayout.RootContainerCallBack pCallBack, int nPage, CRect page_rect,boolean bLoginView,boolean bLoginPage)
		{
			switch(nPage)
			{
			case 2151:
			case 2152:
			case 2102:
			case 2103:
			case 2104:
			case 2105:
			case 2107:
				return createPage(context,pCallBack,nPage,page_rect,bLoginView,bLoginPage);
			default:
				return new GenearlWebLayout(context, pCallBack,nPage, page_rect);			
			}
		}
		
		@Override
		public View createPage(Activity context,tztRelativeLayout.RootContainerCallBack pCallBack, int nPage, CRect page_rect,
				boolean bLoginView, boolean bLoginPage) {
			// Stays null unless a case assigns it; callers get null for unlisted pages.
			View ChildView = null;
			switch(nPage)
			{
			case 2061:
			case 4481:
			case 4482:
			case 4739:
				ChildView = new WebLayout(context,pCallBack,nPage, page_rect);
				break;
			case 1630:
				ChildView = new WebLayout(context,pCallBack,nPage, page_rect);
				break;

			/********************三板************************/
			case 3003:
			case 3014://创新
			case 3015://开放
				// Here the condition is the inverse of the wrapping pattern: a generic web layout
				// unless bLoginPage is true and bLoginView is false, in which case the tab
				// container is used.
				if(bLoginView || !bLoginPage)
				{
					ChildView = new GenearlWebLayout(context,pCallBack,nPage, page_rect);
				}
				else
				{
					ChildView = new GjscTradeTabViewLayout(context, pCallBack,nPage, page_rect);
				}
				break;
			case 3005: //限价买入
			case 3006: //限价卖出
			case 3007: //定价买入
			case 3008: //定价卖出
				if(bLoginView || !bLoginPage)
				{
					ChildView = new GjscTradeSanBan(context, pCallBack, nPage, page_rect);
				}
				else
				{
					ChildView = new GjscTradeTabViewLayout(context, pCallBack,nPage, page_rect);
				}
				break;
			case 3009: //成交确认买入
			case 3010: //成交确认卖出
				// The web layout is chosen only when the san-ban setting is on and no
				// PARAM_STOCKOppseatNo value is stored; if either fails, the native
				// GjscTradeSanBan view is built.
				if(Rc.cfg.pTradeAttrSet.pTztTradeAttrSetSanBan.IsSanBanQueRen_WebYiXianDan() && Pub.IsStringEmpty(TztDealPassParam.GetParam("PARAM_STOCKOppseatNo", false)))
				{
					ChildView = new GenearlWebLayout(context,pCallBack,nPage, page_rect);
				}
				else
				{
					ChildView = new GjscTradeSanBan(context, pCallBack, nPage, page_rect);
				}
				break;
			case 13016:
			case 13017:
				ChildView = new GjscTradeSanBan(context, pCallBack, nPage, page_rect);
				break;
			/********************三板** end**********************/

			case 2517:
				ChildView = new TztTradeFundZhuanHuanLayout(context, pCallBack,nPage, page_rect);
				break;
			case 1132 :
			case 1131 :
			case 1516: // 自选股主页面
			case 1908 :
			case 50501 :
			case 50521 :// 我的页面
			case 1035 : // 资讯页面
			case 1287 : // 交易页面
				// For these root pages, the page number is stored as PARAM_ACTIONPAGETYPE_PARAM
				// before building GenearlRootLayout, so the stored value is in place when its
				// constructor runs.
				if(!bLoginView && bLoginPage)
				{
					TztDealPassParam.SetParam("PARAM_ACTIONPAGETYPE_PARAM", ""+nPage);
					ChildView = new GenearlRootLayout(context, pCallBack,nPage, page_rect);
				}
				else
				{
					if(nPage == 1516) //显示自选股
					{
						// A negative local user-stock type falls into the first branch along with
						// the login flags; only a type of 0 or more with both flags false gives
						// the tab layout.
						int nUserTyte = Rc.GetIns().getLocalUserStockType();
						if(bLoginPage || bLoginView || nUserTyte < 0)
						{
							ChildView = new  htscStyleUserStocBang(context, pCallBack, nPage, page_rect);
						}
						else
						{
							ChildView = new htscUserStockTabViewLayout(context,  pCallBack, nPage, page_rect);
						}
					}
					else if(nPage == 1131 || nPage == 1132)
					{
						ChildView = new htscStyleHqViewPageLayout2(context,pCallBack,nPage,page_rect);
					}
					else
					{
						ChildView = new WebLayout(context,pCallBack,nPage, page_rect);
					}
				}
				break;
			case 50523:
				// The full-screen flag is stored first so it is already set when CommonHqMenu is
				// constructed.
				TztDealPassParam.SetParam("PARAM_NEEDFULLSCREEN_PARAM", "1");
				ChildView = new CommonHqMenu(context, pCallBack, nPage, page_rect);
				break;
				
	        case 16010://港股买入
	        case 16011://港股卖出
			case 16012://港股撤单
			case 16014:
			case 16015:
				if(!bLoginView && bLoginPage)
				{
					ChildView = new GjscTradeTabViewLayout(context, pCallBack,nPage, page_rect);	
				}
				else
				{
					// Inner switch covers all five outer cases, so ChildView is always set on this
					// path: buy and sell get the native view, the others a web layout.
					switch(nPage)
					{
						case 16010://港股买入
				        case 16011://港股卖出
							ChildView = new GjscHKJYBuyOrSell(context, pCallBack,nPage, page_rect);
							break;
						case 16012://港股撤单
						case 16014:
						case 16015:
							ChildView = new GenearlWebLayout(context,pCallBack,nPage, page_rect);
							break;
					}
					
				}
				break; 
			case 16016:
				ChildView = new GjscHKJYBuyOrSell(context, pCallBack,nPage, page_rect); 
				break;
			case 17997:
				ChildView = new GenearlPhoneJYLoginLayout(context, pCallBack,nPage, page_rect);
				break;
				
			/********************普通交易**********************/
			case 2102:
			case 2103:
			case 2104:
			case 2105:
			case 2107:
			case 2151:
			case 2152:
				if(!bLoginView && bLoginPage)
				{
					// 标签页只区分买入(2151)和卖出(2152)
					if(nPage == 2103)
						nPage = 2151;
					else if(nPage == 2104)
						nPage = 2152;
					// Reached with 2103 or 2104 already rewritten to 2151 or 2152; the tab
					// container receives that page number.
					ChildView = new GjscTradeTabViewLayout(context, pCallBack,nPage, page_rect);	
				}
				else
				{
					// On this path nPage is unchanged, so 2103 and 2151 both build the buy view
					// for page 2151, and 2104 and 2152 the sell view for 2152.
					switch(nPage)
					{
					case 2107:
						// Page 2107 is built as web page 2533 rather than under its own number.
						ChildView = new GenearlWebLayout(context,pCallBack, 2533, page_rect);
						break;
					case 2151:
					case 2103:
						ChildView = new GjscJYBuyOrSell(context,pCallBack,2151,page_rect);
						break;
					case 2152:
					case 2104:
						ChildView = new GjscJYBuyOrSell(context,pCallBack,2152,page_rect);
						break;
					case 2102:
					case 2105:
						ChildView = new GenearlWebLayout(context,pCallBack,nPage, page_rect);
						break;
					default:
						break;
					}
					
				}
				break;
			case 2101:
			case 2106:
			case 2108:
			case 2109:
				ChildView = new GenearlWebLayout(context,pCallBack,nPage, page_rect);
				break;
			/********************普通交易** end**********************/
			
			/********************融资融券**********************/
			case 4000:
				ChildView = new GenearlWebLayout(context,pCallBack,nPage, page_rect);
				break;
			case 4001://买担保品
			case 4002://卖担保品
			case 4003://融资买入
			case 4004://融券卖出
			case 4007:
			case 4009:
			case 4046:
				// Same wrapping rule as the ordinary trade pages, but without page-number
				// rewriting.
				if(!bLoginView && bLoginPage)
				{
					ChildView = new GjscTradeTabViewLayout(context, pCallBack,nPage, page_rect);	
				}
				else
				{
					switch(nPage)
					{
					case 4007:
					case 4009:
					case 4046:
						ChildView = new GenearlWebLayout(context,pCallBack,nPage, page_rect);
						break;
					case 4001:
					case 4002:
					case 4003:
					case 4004:
						ChildView = new TztTradeNewRZRQRongZiNormalBuyOrSell(context, pCallBack,nPage, page_rect);
						break;
					default:
						break;
					}
				}
				break;
			case 4005://买券还款
				ChildView = new TztTradeNewRZRQMaiQuanToQuan(context, pCallBack,nPage, page_rect);
				break;
			case 4006://卖券还款
				ChildView = new TztTradeNewRZRQMaiQuanToKuan(context, pCallBack,nPage, page_rect);
				break;
            case 4022:
            case 4023:
				ChildView = new TztTradeNewRZRQDanBaoPinBuyOrSell(context, pCallBack,nPage, page_rect);
				break;
			/********************融资融券** end**********************/
			
            case 2129:
            case 2130:
			   // Transfer pages 2129/2130 use the concrete transfer view unless bLoginPage is true
			   // and bLoginView is false.
			   if(bLoginView || !bLoginPage)
			       ChildView = new TztTradeBankScTransfer(context, pCallBack,nPage, page_rect);
			    else
			    	ChildView = new GjscTradeTabViewLayout(context, pCallBack,nPage, page_rect);
				break;
            case 2132:
				ChildView  = new GenearlWebLayout(context,pCallBack,nPage, page_rect);
				break;
            case 2133:
				// Page 2133 gets only the tab container; under any other flag combination
				// ChildView stays null.
				if(!bLoginView && bLoginPage)
				{
					ChildView = new GjscTradeTabViewLayout(context, pCallBack,nPage, page_rect);
				}
				break;
			case 2150:
				// Stores the "tztfxpcurl" map value before building the new web layout, which is
				// created as page 10061 instead of 2150.
				TztDealPassParam.SetParam("PARAM_HTTPSERVER_PARAM", Rc.getMapValue().get("tztfxpcurl", 1));
				ChildView = new TztNewWebLayout(context,pCallBack,10061, page_rect);
				break;
	
			case 4352:
		     case 4353:
		     	ChildView = new TztTradeETFStockOrMoneyRGHtsc(context,pCallBack,nPage, page_rect);
		     	break;
            case 1173:
				ChildView = new htscStyleHSGlobal(context,pCallBack,nPage,page_rect);
				break;
			case 1175:
				ChildView = new htscStyleBlockStock(context,pCallBack,nPage,page_rect);
				break;
            case 1191:
				ChildView = new htscStyleHSStock(context,pCallBack,nPage,page_rect);
				break;
            case 1196:
				ChildView = new htscStyleHKStock(context,pCallBack,nPage,page_rect);
				break;
			case 1206:
				ChildView=new htscStyleHqViewPageLayout2(context,pCallBack,nPage,page_rect);  
				break;
			case 1518:
			case 2118:
				ChildView = new GjscSetLocalUserStock(context,pCallBack,nPage,page_rect);
				break;
			case 1541://走势
				ChildView = new GjscHqPanKoulayout(context, pCallBack,nPage, page_rect);
				break;
			case 2001:
				ChildView  = new GjHQLoginLayout(context,pCallBack,nPage, page_rect);
				break;
			case 1600:
				ChildView = new GjscHqViewFlow(context,pCallBack,nPage, page_rect);
				break;
			case 1514: //相关资讯
				ChildView = new GenearlWebLayout(context,pCallBack,nPage,page_rect);
				break;
			case 2050:
			case 4020:
			case 4791:
			case 10090:
				ChildView = new GenearlPhoneJYLoginLayout(context, pCallBack,nPage, page_rect);
				break;
			case 1602:
				// Page 1602 is shown as web page 1621.
				ChildView = new WebLayout(context,pCallBack,1621, page_rect);
				break;
			case 4771:
			case 4751:
			case 4731:
				ChildView = new TztGridListLayout(context, pCallBack,nPage, page_rect);
				break;
			case 1639://股市心情
				// Unlike the other pages, this branch tests both flags false: only then the news
				// layout, otherwise the mood quote view.
				if(!bLoginView && !bLoginPage)
					ChildView = new htscStyleUserStockVipNewsLayout(context,pCallBack, nPage, page_rect);
				else
					ChildView = new htscStyleStockMoodHq(context ,pCallBack, nPage, page_rect);
				break;
			case 1589://横屏
				// The landscape view is built for the page type stored under PARAM_PUSH_PageType,
				// not for 1589; Pub.parseInt turns the stored string into that number.
				int nPageType = Pub.parseInt(TztDealPassParam.GetParam("PARAM_PUSH_PageType", true));
				ChildView = new GjscLandScapeLayout(context, pCallBack, nPageType, page_rect);
				break;
			case 12020 :
				ChildView = new GenearlhtscStyleGZStock(context, pCallBack, nPage, page_rect);
				break;
			case 12352://国债逆回购
				ChildView = new GjscTradeGuoZhaiNiHuiGou(context, pCallBack,nPage, page_rect);
				break;
			case 1979:
			case 1980:
			case 1981:
				ChildView = new WebLayout(context,pCallBack,nPage, page_rect);
				break;
			}
			return ChildView;
		}

		@Override
		public TztPageAttrSet getPageAttrSet() {
			// Builds a new attribute set on each call, so a caller changing the returned object
			// does not affect later calls.
			TztPageAttrSet pageattr = new TztPageAttrSet();
			pageattr.bProtocol2013   = true; 
		    pageattr.nTradeBuySellShowType = 0;
		    pageattr.nTradeFundBuySellShowType = 0;
		    pageattr.nInfoListShowType    = 1;
		    pageattr.bIsNeedLocalUserStock = false;//是否收藏自选股
		    pageattr.bIsGeneralEdition     = true;
		    pageattr.bNeedGPS              = false;
		    
			return pageattr;
		}

		@Override
		public Intent getIntentTo(CanvasInterface pCallBack, int nPageType, Object pObject)
		{
			// The activity is looked up only when the callback is a LayoutBase; for any other
			// CanvasInterface it is null and is passed on as null.
			tztActivityBase pActivity = pCallBack instanceof LayoutBase ? ((LayoutBase) pCallBack).m_pCallBack.getActivity() : null;
			// Only page type 57800 does any work here; every call returns null, so no Intent is
			// produced either way.
			if(nPageType == 57800)
			{
				String sUpdateUrl = Rc.getMapValue().get("tztupdatekhurl", 1);
				// checkUpdateInfo(true) returns the package URL to fetch; an empty or null result
				// means nothing is stored and no page change happens.
				String sApkUrl = new GenearTztLoadStartApk(pActivity, sUpdateUrl).checkUpdateInfo(true);
				if(!Pub.IsStringEmpty(sApkUrl))
				{
					// The URL is stored first so it is already set when ChangePage switches to
					// page 1608.
					TztDealPassParam.SetParam("PARAM_HTTPServer", sApkUrl);
					pCallBack.ChangePage(1608, true);
				}
			}
			return null;
		}

	@Override
	public boolean newWidgetDialog(Context nowContext,CanvasInterface pCallBack, int nKeyid, String sTitle,
			String sMessageSh, int nCount) {
		// Creates the dialog before the null check, so the dialog object exists even when it will
		// not be shown.
		TztDialog dialog = new TztDialog(nowContext,pCallBack, nKeyid, sTitle,sMessageSh, nCount);
		// Key ids 905 and 906 make the dialog non-cancelable, so the back key cannot dismiss it.
		if(nKeyid == 905 || nKeyid == 906)
		{
			dialog.getDialog().setCancelable(false);
		}
		// With no context the dialog is not shown, yet the method still reports true; it returns
		// true on every path.
		if(nowContext == null)
			return true;
		// Casts the Context to Activity, so a non-Activity context throws ClassCastException; a
		// finishing activity gets no dialog.
		if(!((Activity)nowContext).isFinishing())
		{
			dialog.show();
		}
		return true;
	}

	@Override
	public boolean newWidgetDialog(Context nowContext,CanvasInterface pCallBack, int nKeyid, String sTitle,
			String sMessageSh, int nCount, String sCountMsg) {
		TztDialog dialog = new TztDialog(nowContext,pCallBack, nKeyid, sTitle,sMessageSh, nCount,sCountMsg);
		if(nKeyid == 905 || nKeyid == 906)
		{
			dialog.getDialog().setCancelable(false);
		}
		if(nowContext == null)
			return true;
		if(!((Activity)nowContext).isFinishing())
		{
			dialog.show();
		}
		return true;
	}

	@Override
	public void setSoftUpdateTipView(LinearLayout pLayout, int nPage)
	{
		// Only pages 1599 and 1600 get the tip view, built with the application context; other
		// pages leave pLayout untouched.
		if(nPage == 1599 || nPage == 1600)
		{
			pLayout.addView(new TztGjscHqViewFlowTipView(Pub.getApplication(), "tztgjschqviewflowtipview"));
		}
	}

		/*
		 * 开始页面
		 */
		public int getDefaultShowRootType()
		{
			// Zero means "nothing saved", so any read or parse failure falls through to the
			// time-of-day choice below.
			int nDefaultShowRootPage = 0;
			int nLenth=0;
			String sPage= "";
			try{
				// Reads the saved start page as raw bytes through CYlsFileBase.
				CYlsFileBase pYlsFile = new CYlsFileBase(44,false);
				byte[]  pDefaultRootPage = null;
				pDefaultRootPage = pYlsFile.readBytes();
				if(pDefaultRootPage!= null)
				{
					nLenth = pDefaultRootPage.length;
				}

				// If readBytes gave null, the String constructor throws and the empty catch leaves
				// the default at 0.
				sPage=new String(pDefaultRootPage); 
				nLenth = sPage.length();
				int nSavedPage = Pub.parseInt(sPage);
				// A negative saved value is ignored; zero is accepted but is treated as "none
				// saved" by the check below.
				if(nSavedPage >= 0)
				{
					nDefaultShowRootPage = nSavedPage;
				}
			}
			catch( Exception  ex)
			{
			}
			
			// A saved positive page number always wins over the clock.
			if(nDefaultShowRootPage != 0)
			{
				return nDefaultShowRootPage;
			}
			Calendar calendar=Calendar.getInstance();
			// Minutes since midnight, e.g. 10:30 gives 10*60+30 = 630.
			int nTime = calendar.get(Calendar.HOUR_OF_DAY)*60+calendar.get(Calendar.MINUTE);
			// 540 to 960 inclusive is 9:00 to 16:00; 630 falls inside and returns 1516, while
			// 17:05 (1025) returns 50501.
			if(nTime >= 540 && nTime <= 960)//开盘时间
			{
				return 1516;
			}
			return 50501;
		}

	     /*
	      * 控制交易相关功能
	      */
		@Override
		public TztTradeAttrSet getTradeAttrSet()
		{
		  // A new TztTradeAttrSet is built per call; only the fields set below differ from its
		  // constructor defaults.
		  TztTradeAttrSet trade = new TztTradeAttrSet();
		  //是否有三板撤单
		  trade.pTztTradeAttrSetSanBan.bHaveSanBanCheDan = true;
		  //是否拉担保品转入转出协议
		  trade.pTztTradeAttrSetRzrq.bDanBaoTransfer_Req7117 = false;
		  trade.pTztTradeAttrSetRzrq.bDanBaoTransfer_Req7116 = false;
		  trade.pTztTradeAttrSetRzrq.bShowHuanKuanFangShi = true;
		  trade.pTztTradeAttrSetJyLogin.bBeforLoginReq201 = true;
		  trade.pTztTradeAttrSetTrade.bTrendViewPage = true;
		  trade.pTztTradeAttrSetSanBan.bTrendViewPage = true;
		  trade.pTztTradeAttrSetHKTrade.bTrendViewPage = true;
		  trade.pTztTradeAttrSetHKTrade.bGetFundTitle = true;
		  trade.pTztTradeAttrSetRzrq.bTrendViewPage = true;
		  trade.pTztTradeAttrSetRzrq.nTitleShowAccountType = 2;
		  trade.pTztTradeAttrSetTrade.nTitleShowAccountType = 2;
		  trade.pTztTradeAttrSetGgqq.nTitleShowAccountType = 2;
		  trade.pTztTradeAttrSetChaoGen.bHaveChaoGen = false;
		  trade.pTztTradeAttrSetAutoPush.nMsgPushType = -16777215;
		  return trade;
		}

	   /*
	    * 行情配置控制
	    */
		@Override
		public TztHqAttrSet getHqAttrSet()
		{
			// A new TztHqAttrSet is built per call, with TeldaTra enabled at the end.
			TztHqAttrSet pHq = new TztHqAttrSet();
			pHq.pTztHqAttrSetHeadAndIntroPage.bShowIntroPage = false;//初次进来介绍页面
			 pHq.pTztHqAttrSetTrendlayout.nTrendTitleUpPriceColor = Pub.fontColor;
			pHq.pTztHqAttrSetTrendlayout.bTrendTztGenearlThreeStyle = true;
			pHq.pTztHqAttrSetTrendlayout.bTeachShowKLineSet =true;
			
			 //走势横屏追加列表的K线配置
			pHq.pTztHqAttrSetTrendlayout.bLandScapeTeachShowKLineSet = true;
				
			 pHq.pTztHqAttrSetTrendlayout.bTrendShowOverlay = true;
			 pHq.pTztHqAttrSetTrendlayout.bLandScapeTrendShowOverlay = true;
				
			pHq.pTztHqAttrSetHqAutoPush.bHqAutoPush = true;
			pHq.pTztHqAttrSetTrendlayout.bCapitalFlowsUseWebView = true;
			pHq.pTztHqAttrSetRootLayout.bShowLeftView = true;
			pHq.pTztHqAttrSetHeadAndIntroPage.bChangeWelcome = true;
			pHq.pTztHqAttrSetLocalUserStock.bUserStockTabBar = false;
			pHq.pTztHqAttrSetHqLogin.nTitleType = 1;
			pHq.pTztHqAttrSetLocalUserStock.nUserStock_TongBuType = 0;
			pHq.pTztHqAttrSetTeldaTra.bTeldaTra = true;
		  return pHq;
		}

		@Override
		public boolean AddReqFunction(Request pReq)
		{
			// A null request is rejected before TztHardNo touches it.
			if(pReq == null)
				return false;
			// Writes the hardware-number string into the request; the method still returns false
			// after doing so.
			TztHardNo.getInstance(null).SetHardNoString(pReq);
			return false;
		}
			
			@Override
			public boolean    ActionWithTCAgentPage(int nPageType,int nPage,boolean bStart){
				// When the TeldaTra setting in Rc.cfg is off, nothing is reported, not even the
				// event call at the end.
				if(!Rc.cfg.pHqAttrSet.pTztHqAttrSetTeldaTra.IsTeldaTra())
					return false;
				// Pages 1131, 1191 and 1206 leave this default name in place.
				String sPageName = "沪深";
				HashMap<String, String> pMap = null;
				// Picks a page name to report; pages with no case get an empty name and are not
				// reported as pages.
				switch(nPage)
				{
				case 1599:
				case 1600:
					// Only pages 1599 and 1600 send extra data: the current stock code held in
					// FormBase's static field.
					pMap = new HashMap<>();
					pMap.put("stockcode", FormBase.m_StockCode);
					sPageName = "个股详情";
					break;
				case 1035:
					sPageName = "资讯";
					break;
				case 1107:
					sPageName = "个股搜索";
					break;
				case 1131:
				case 1191:
				case 1206:
					break;
				case 1173:
					sPageName = "全球";
					break;
				case 1175:
					sPageName = "板块";
					break;
				case 1196:
					sPageName = "港股";
					break;
				case 1287:
					sPageName = "交易";
					break;
				case 1516:
					sPageName = "自选股";
					break;
				case 1639:
					sPageName = "股市心情";
					break;
				case 1958:
					sPageName = "美股";
					break;
				case 2101:
					sPageName = "普通交易";
					break;
				case 2163:
					sPageName = "账户_普通";
					break;
				case 4097:
					sPageName = "账户_信用";
					break;
				case 50501:
					sPageName = "炒跟";
					break;
				case 50521:
					sPageName = "我的";
					break;
				case 2103:
				case 2104:
				case 2151:
				case 2152:
					// isTrend returns true for every input here, so these cases report the "_个股"
					// name.
					if(isTrend(nPageType))
						sPageName = "普通交易委托_个股";
					else
						sPageName = "普通交易委托_账户";
					break;
				case 3005:
				case 3006:
				case 3007:
				case 3008:
				case 3009:
				case 3010:
				case 13016:
				case 13017:
					sPageName = "股转委托";
					break;
				case 4000:
					sPageName = "融资融券";
					break;
				case 4001:
				case 4002:
				case 4003:
				case 4004:
				case 4005:
				case 4006:
					if(isTrend(nPageType))
						sPageName = "信用交易委托_个股";
					else
						sPageName = "信用交易委托_账户";
					break;
				case 16010:
				case 16011:
					sPageName = "港股委托";
					break;
				case 2105:
				case 3003:
				case 4007:
				case 16012:
					sPageName = "个股_撤单";
					break;
				default:
					sPageName = "";
					break;
				}
				// Page start and end are reported with the same name and map, so a start and its
				// end pair up.
				if(!Pub.IsStringEmpty(sPageName))
				{
					if(bStart)
					{
						TeldaTraMain.onPageStart(Pub.getApplication(), sPageName, pMap);
						TztLog.e("TCAgent", "====nPage=onPageStart=" + sPageName);
					}
					else
					{
						TeldaTraMain.onPageEnd(Pub.getApplication(), sPageName, pMap);
						TztLog.e("TCAgent", "====nPage=onPageEnd=" + sPageName);
					}
				}
				// On page start the event hook also runs, even when no page name matched, after
				// the page start has been reported.
				if(bStart)
					ActionWithTCAgentEvent(nPageType, nPage,null);
				// Returns false on every path.
				return false;
			}
			
			@Override
			public boolean    ActionWithTCAgentEvent(int nPageType,int nPage,Req pIn){
				// Same TeldaTra check as the page hook; off means no event is recorded.
				if(!Rc.cfg.pHqAttrSet.pTztHqAttrSetTeldaTra.IsTeldaTra())
					return false;
				// Each listed page records a fixed type/event pair and returns at once; unlisted
				// pages record nothing.
				switch(nPage)
				{
				case 204:
				case 223:
				case 10000://注册
				case 40100://注册
				case 44051://注册
				case 44201://注册
				// All six registration pages report the same success event with an empty event
				// string.
				SetTCAgentEventData("注册_成功注册","",pIn);
				return false;
				case 2005:
				SetTCAgentEventData("注册_点击注册","",pIn);
				return false;
				case 2006:
				SetTCAgentEventData("注册_获取验证码","",pIn);
				return false;
				case 3003:
				// isTrend always returns true, so each guarded event below is always recorded.
				if(isTrend(nPageType))
				SetTCAgentEventData("个股_撤单","股转交易",pIn);
				return false;
				case 2151:
				case 2103:
				if(isTrend(nPageType))
				SetTCAgentEventData("委托交易","普通买入",pIn);
				return false;
				case 2152:
				case 2104:
				if(isTrend(nPageType))
				SetTCAgentEventData("委托交易","普通卖出",pIn);
				return false;
				case 3005: //限价买入
				if(isTrend(nPageType))
				SetTCAgentEventData("委托交易","限价买入",pIn);
				return false;
				case 3006: //限价卖出
				if(isTrend(nPageType))
				SetTCAgentEventData("委托交易","限价卖出",pIn);
				return false;
				case 3007: //定价买入
				if(isTrend(nPageType))
				SetTCAgentEventData("委托交易","定价买入",pIn);
				return false;
				case 3008: //定价卖出
				if(isTrend(nPageType))
				SetTCAgentEventData("委托交易","定价卖出",pIn);
				return false;
				case 3009: //成交确认买入
				if(isTrend(nPageType))
				SetTCAgentEventData("委托交易","成交确认买入",pIn);
				return false;
				case 13016:  //互报成交确认交易
				if(isTrend(nPageType))
				SetTCAgentEventData("委托交易","互报成交确认买入",pIn);
				return false;
				case 13017:  //互报成交确认交易
				if(isTrend(nPageType))
				SetTCAgentEventData("委托交易","互报成交确认卖出",pIn);
				return false;
				case 3010: //成交确认卖出
				if(isTrend(nPageType))
				SetTCAgentEventData("委托交易","成交确认卖出",pIn);				  
				return false;
				case 2105:
				if(isTrend(nPageType))
				SetTCAgentEventData("个股_撤单","普通交易",pIn);
				return false;
				case 4007: //融资融券
				if(isTrend(nPageType))
				SetTCAgentEventData("个股_撤单","融资融券",pIn);
				return false;
				case 4003: //融资买入
				if(isTrend(nPageType))
				SetTCAgentEventData("委托交易","融资买入",pIn);
				return false;
				case 4004: //融券卖出
				if(isTrend(nPageType))
				SetTCAgentEventData("委托交易","融券卖出",pIn);
				return false;
				case 4005: //买券还款
				if(isTrend(nPageType))
				SetTCAgentEventData("委托交易","买券还款",pIn);
				return false;
				case 4006: //卖券还款
				if(isTrend(nPageType))
				SetTCAgentEventData("委托交易","卖券还款",pIn);
				return false;
				case 4001: //买担保品
				if(isTrend(nPageType))
				SetTCAgentEventData("委托交易","买担保品",pIn);
				return false;
				case 4002://卖担保品
				if(isTrend(nPageType))
				SetTCAgentEventData("委托交易","卖担保品",pIn);
				return false;
				case 16012://港股撤单
				if(isTrend(nPageType))
				SetTCAgentEventData("个股_撤单","港股交易",pIn);
				return false;
				case 16010: // 港股通买入
				if(isTrend(nPageType))
				SetTCAgentEventData("委托交易","港股买入",pIn);
				return false;
				case 16011: // 港股通卖出
				if(isTrend(nPageType))
				SetTCAgentEventData("委托交易","港股卖出",pIn);
				return false;
				default:
					break;
				}
				// Both this path and every case above return false.
				return false;
			}
			
			/**
			 * Sends the type and event pair to TeldaTraMain with the application context and logs
			 * it under the "TCAgent" tag.
			 */
			void SetTCAgentEventData(String sType,String sEvent,Req pIn)
			{
				TeldaTraMain.onEvent(Pub.getApplication(), sType, sEvent);
				TztLog.e("TCAgent", "====Event="+sType + ";" + sEvent);
			}

	@Override
	public double getGPSY()
	{
		// Reads the latest coordinate from tztGpsOperation's static field; these getters start no
		// GPS work.
		return tztGpsOperation.b_nGPSY;
	}
	
	@Override
	public double getGPSX()
	{
		return tztGpsOperation.b_nGPSX;
	}
			
			@Override
			public boolean ActionIsBaseView(int nPage)
			{
				// True for the trade entry pages listed, false for all others.
				switch(nPage)
				{
				case 2103:
				case 2104:
				case 2151:
				case 2152:
				case 13016:
				case 13017:
				case 4001:
				case 4002:
				case 4003:
				case 4004:
				case 4005:
				case 4006:
				case 3005: //限价买入
				case 3006: //限价卖出
				case 3007: //定价买入
				case 3008: //定价卖出
				case 3009: //成交确认买入
				case 3010: //成交确认卖出
				case 16010://港股通买入
				case 16011://港股通卖出
					case 4022:
				    case 4023:
				    case 4024:
				    case 4025:
				    case 4026:
					return true;
				default:
					return false;
				}
			}
			
			@Override
			public boolean    ActionWithViewFlow(int nPageType){
				// True only for the listed page types; any other type returns false.
				switch(nPageType)
				{
				case 1003:
				case 1004:
				case 1020:
				case 1021:
				case 1024:
				case 1025:
				case 1039:
				case 1250:
				case 1252:
				case 1511:
				case 1621:
				case 1946:
				case 1257:
				case 1258:
				case 1031:
				case 1032:
				case 1033:
				case 1240 :
				case 1241 :
				case 1242 :
				case 1599:
				case 1600:
				case 1601:
				case 1602:
				return true;
				default:
				return false;
				}
			}
			
		   @Override
			public boolean    ActionWithoutLogin(int nPageType){
				// Page types that may be opened without login; any type not listed returns false.
				switch(nPageType)
				{
				  case 1020:
				  case 1021:
				  case 1024:
				  case 1025:
				  case 1002:
				  case 1003:
				  case 1004:
				  case 1005:
				  case 1007:
				  case 1008:
				  case 1009:
				  case 1012:
				  case 1029:
				  case 1131:
				  case 1188:
				  case 1189:
				  case 1190:
				  case 1191:
				  case 1192:
				  case 1193:
				  case 1194:
				  case 1195:
				  case 1196:
				  case 1197:
				  case 1198:
				  case 1199:
				  case 1200:
				  case 1202:
				  case 1251:
				  case 1287 : // 交易页面
				  case 1505:
				  case 1514 :
				  case 1516:  // 自选股主页面
				  case 1518 :
				  case 1600:
				  case 1601:
				  case 1602:
				  case 1608:
				  case 1609:
				  case 1627:
				  case 1908:
				  case 1946:
				  case 1953:
				  case 1956 :
				  case 1957 :
				  case 1958 :
				  case 1959 :
				  case 1979:
				  case 1980:
				  case 1981:
				  case 2533:
				  case 4480:
				  case 10332:
				  case 12020 :
				  case 50523:
				  case 100300 :
				  case 100400 :
				  case 123600:
				  case 123700:
				  case 123800 :
				  case 123900:
				  case 124000:
				  case 124100:
				  case 124200:
				  case 1031:
				  case 1032:
				  case 1033:
				  case 1172:
				  case 1173:
				  case 1174:
				  case 1175 :
				  case 1176:
				  case 1177 :
				  case 1178 :
				  case 1179 :
				  case 1205:
				  case 1206:
				  case 1207:
				  case 1208 :
				  case 1209 :
				  case 1236 :
				  case 1237 :
				  case 1238 :
				  case 1239 :
				  case 1240 :
				  case 1241 :
				  case 1242 :
				  case 1587 :
				  case 1588 :
				  case 1589 : // 横屏
					return true;
				  default:
					  return false;
				}
			}

	@Override
	public int CastAjaxPage(int nPage) {
		// Only page 10601 maps to an Ajax page (1206); every other page returns 0.
		int nAjaxPage = 0;
		switch(nPage)
		{
		case 10601:
			nAjaxPage = 1206;
			break;
		default:
			break;
		}
		return nAjaxPage;
	}

		@Override
		public boolean ChangeDialogBtnPos()
		{
			return false;
		}
		@Override
		public boolean ChgDialogBtnPos()
		{
			return false;
		}

	@Override
	public boolean IsDuliHqQuanShang() {
		boolean bDuLiHqQuanShang = true;	// 是独立行情券商
		return bDuLiHqQuanShang;
	}

		@Override
		public boolean IsRootShowGridList(int nPage)
		{
			// Both branches return false, so the result is false for every page, 1516 included.
			switch(nPage)
			{
			case 1516: //自选股
				return false;
			default:
				return false;
			}
		}

	/*
	 * 是否展示持仓
	 */
		@Override
		public boolean IsShowChiCang()
		{
			return false;
		}

		@Override
		public boolean IsWhiteBackground(int nPage)
		{
			return false;
		}

		@Override
		public boolean Isphone()
		{
			return IsPhone;
		}

			@Override
			public boolean ShowBinaryFile(TztWebHttpServer pServer, byte[] bDataBuffer, String sFileName,String url, String encodeType)
			{
				return false;
			}

		@Override
		public int WhiteBgColor(int nPage,long nBgcolor)
		{
			// The cast keeps only the low 32 bits of the long; e.g. 0xFFFFFFFFL becomes -1.
			return (int)nBgcolor;
		}

		@Override
		public Class<?> getActivityByPageType(int pageType)
		{
			return null;
		}

	@Override
	public View getBodyLandScapeView(View iniew) {
		return null;
	}

	@Override
	public View getBodyPortraitView(View iniew) {
		return null;
	}

		/*
		 *登录是否需要风险承受能力调查问卷
		 */
		@Override
		public boolean getCheckFundLevel()
		{
			return false;
		}

		@Override
		public int getGuiTaiType()
		{
			return m_nGuiTaiType;
		}

		@Override
		public int getHqLoginType()
		{
			return HQ_Login_Type;
		}

		//0  正常行情类型，1  新盘口
		@Override
		public int getHqType()
		{
			// Returns the literal 0 rather than reading HQ_Type; both are 0 here.
			return 0;
		}
		
		@Override
		public boolean getIsSDK()
		{
			return false;
		}

		@Override
		public boolean getIsUIInterface()
		{
			return m_bUIInterface;
		}

		@Override
		public int getJyLoginType()
		{
			return JY_Login_Type;
		}
		@Override
		public int getJyRzrqLoginType()
		{
			return Jy_Rzrq_Login_Type;
		}

		/*
		 * 日志打印等级设置
		 */
		@Override
		public int getLinkSet()
		{
			return 0x111;//权限全部打开
		}

		@Override
		public int getM_nHomePage()
		{
			return m_nHomePage;
		}

	/*
	 * 该行情所属券商 id  
	 */
		@Override
		public int getQuanshangid()
		{
			return QuanShangID;
		}

		/*
		 * 是否有标签栏（导航或者Menu）
		 */
		@Override
		public String getTabChildSystem(int nPageType)
		{
			// Returns the tab-bar name for a page, or null when the page has none. Every page that
			// createPage may wrap in GjscTradeTabViewLayout has an entry here. So do 3009, 3010,
			// 13016 and 13017, which createPage does not wrap.
			String sTabBar = null;
			switch(nPageType)
			{
			// The ordinary trade pages (2102-2105, 2107, 2151, 2152) all map to the same tab bar,
			// so the 2103→2151 and 2104→2152 rewrite in createPage keeps the same bar.
			case 2102:
			case 2105:
			case 2103:
			case 2104:
				sTabBar = "tzttradebuytabbar";
				break;
			case 4007:
			case 4009:
			case 4046:
				sTabBar = "tztrzrqtradebuytabbar";
				break;
			case 2133:
			case 2130:
			case 2129:
				sTabBar = "banksctransfertabbar";
				break;
			case 2151:
			case 2152:
    			sTabBar = "tzttradebuytabbar";
				break;
			case 2107:
				sTabBar = "tzttradebuytabbar";
				break;
			case 3003:
			case 3014://创新
			case 3015://开放
			case 13016:
			case 13017:
				sTabBar ="tztguzhuantradebuytabbar";
				break;
			case 3005: //限价买入
		    case 3006: //限价卖出
				sTabBar ="tztguzhuanxianjiatradebuytabbar";
				break;
			case 3007: //定价买入
		    case 3008: //定价卖出
		    	sTabBar ="tztguzhuandingjiatradebuytabbar";
				break;
		    case 3009://成交确认买入
		    case 3010://成交确认卖出
		    	sTabBar ="tztguzhuantradebuytabbar";
		    	break;
			case 4001:
		    case 4002:
		    	sTabBar = "tztrzrqdanbaopintradebuytabbar";
		    	break;
		    case 4003:
		    case 4004:
		    	sTabBar = "tztrzrqrongzitradebuytabbar";
		    	break;
			case 16010: //港股买入
		    case 16011: //港股卖出
		    case 16012://港股撤单
		    case 16014:
		    case 16015:
		    	sTabBar = "tzthktradebuytabbar";
		    	break;
			default:
				sTabBar = null;
				break;
			}
			return sTabBar;
		}

		/*
		 * 是否需要投顾通功能
		 */
		@Override
		public boolean getTouZiTong()
		{
			return m_bShowTouZiTong;
		}

		@Override
		public int getTradeType()
		{
			return 0x1111;
		}

	/*
	 * 渠道号
	 */
		@Override
		public String getmStfrom()
		{
			return m_sTfrom;
		}

		@Override
		public boolean haveKeyBoard()
		{
			return true;
		}

			boolean isTrend( int nPageType)
			{
				// Ignores nPageType and always returns true, which fixes every isTrend branch in
				// the analytics hooks.
				return true;
			}

		/*
		 * 是否打开拉消息包
		 */
		@Override
		public boolean ismBautopushmsg()
		{
			return m_bAutoPushMsg;
		}

		/*
		 * 是否是均恒的方案
		 */
		@Override
		public boolean ismBneedjunheng()
		{
			return m_bNeedJunHeng;
		}

	@Override
	public void onStartGPS() {
	}

	@Override
	public void onStopGPS() {
	}

}
