/*
 * Builds the view for a numeric page type and keeps it in currentCanvasBase. createPage first
 * hides an open keyboard. It may then swap the requested type for a login page, saving the
 * original through TztGotoFunction. Next it asks Rc.cfg for a page: a trade web view when a
 * prefixed server address was passed, otherwise its general createPage. Only when that yields null
 * does a switch on the page type pick a built-in view class, some cases depending on edition,
 * display-type settings, QuanShangID or the current account. On phone builds a returned
 * CanvasInterface page gets createReq(false) first; null comes back when no page is made.
 */
package com.zalravel.android.simple.base;

import android.app.Activity;
import android.view.View;

import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.widget.tztRelativeLayout;

import cnhj.basehqtrade.GjscStyleHq.GJPhoneJYLoginLayout;
import cnhj.basehqtrade.GjscStyleHq.GjscHqGeGuQiQuanNew.GgqqSetLocalUserStock;
import cnhj.basehqtrade.GjscStyleHq.GjscHqGeGuQiQuanNew.GgqqTBlockNew;
import cnhj.basehqtrade.GjscStyleHq.GjscHqGeGuQiQuanNew.GgqqUserStocBang;
import cnhj.basehqtrade.GjscStyleHq.GjscHqGeGuQiQuanNew.GgqqViewPageLayout;
import cnhj.basehqtrade.GjscStyleHq.GjscHqTrend.GjscHqHistoryTrendLayout;
import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendLandScape.GjscLandScapeLayout;
import cnhj.basehqtrade.GjscStyleHq.GjscSanbanIntentionList;
import cnhj.basehqtrade.GjscStyleHq.GjscTradeSanBan;
import cnhj.basehqtrade.RootView.TztHtsccftRootLayout;
import cnhj.basehqtrade.geguqiquan.SetGgqqPopMoneyInfo;
import cnhj.basehqtrade.geguqiquan.TztGgqqCoveredLock;
import cnhj.basehqtrade.geguqiquan.TztGgqqNewBuyOrSellFastOrder;
import cnhj.basehqtrade.geguqiquan.TztGgqqNewBuyOrSellOpen;
import cnhj.basehqtrade.geguqiquan.TztGgqqNewBuyOrSellSquare;
import cnhj.basehqtrade.geguqiquan.TztGgqqNewBuyOrSellXingQuan;
import cnhj.basehqtrade.geguqiquan.TztGgqqXingquan;
import cnhj.basehqtrade.hkstocktong.HKJYBuyOrSell;
import cnhj.basehqtrade.hkstocktong.TztTrendPkSdLayout;

import com.zalravel.android.simple.Interface.CanvasInterface;
import com.zalravel.android.simple.layout.commomlayout.CommonHqMenu;
import com.zalravel.android.simple.layout.commomlayout.HQLoginLayout;
import com.zalravel.android.simple.layout.commomlayout.NewToolBar;
import com.zalravel.android.simple.layout.commomlayout.SearchDate;
import com.zalravel.android.simple.layout.commomlayout.ServerSetting;
import com.zalravel.android.simple.layout.commomlayout.TableLayout;
import com.zalravel.android.simple.layout.commomlayout.TestInputUrlAjax;
import com.zalravel.android.simple.layout.commomlayout.TitleLayout;
import com.zalravel.android.simple.layout.commomlayout.TztGridListLayout;
import com.zalravel.android.simple.layout.commomlayout.TztIntroducePageLayout;
import com.zalravel.android.simple.layout.commomlayout.TztNewWebLayout;
import com.zalravel.android.simple.layout.commomlayout.TztServerUpdate;
import com.zalravel.android.simple.layout.commomlayout.WebLayout;
import com.zalravel.android.simple.layout.hqlayout.DetailsLauout;
import com.zalravel.android.simple.layout.hqlayout.KlineSetting;
import com.zalravel.android.simple.layout.hqlayout.SetLocalUserStock;
import com.zalravel.android.simple.layout.hqlayout.TztChaoGenFenXiangLayout;
import com.zalravel.android.simple.layout.hqlayout.TztHqSettingGenLayout;
import com.zalravel.android.simple.layout.hqlayout.TztHqSettingLayout;
import com.zalravel.android.simple.layout.tradelayout.AddJYAcount;
import com.zalravel.android.simple.layout.tradelayout.BackSecuritTransfer;
import com.zalravel.android.simple.layout.tradelayout.FundLayout;
import com.zalravel.android.simple.layout.tradelayout.JYBuyOrSell;
import com.zalravel.android.simple.layout.tradelayout.JYLoginLayout;
import com.zalravel.android.simple.layout.tradelayout.MultBankSecuritLayout;
import com.zalravel.android.simple.layout.tradelayout.PasswordChgLayout;
import com.zalravel.android.simple.layout.tradelayout.SanBanSearchType;
import com.zalravel.android.simple.layout.tradelayout.TradeDetailLayout;
import com.zalravel.android.simple.layout.tradelayout.TradeRZRQJYLogin;
import com.zalravel.android.simple.layout.tradelayout.TztChangeUserInfoLayout;
import com.zalravel.android.simple.layout.tradelayout.TztTradeBJHGBuy;
import com.zalravel.android.simple.layout.tradelayout.TztTradeBankScTransfer;
import com.zalravel.android.simple.layout.tradelayout.TztTradeBankScTransferMore;
import com.zalravel.android.simple.layout.tradelayout.TztTradeBeforeSearchFundLayout;
import com.zalravel.android.simple.layout.tradelayout.TztTradeFundDingTouLayout;
import com.zalravel.android.simple.layout.tradelayout.TztTradeFundHuoBiLayout;
import com.zalravel.android.simple.layout.tradelayout.TztTradeFundJiaoYiSuoLayout;
import com.zalravel.android.simple.layout.tradelayout.TztTradeFundLOFLayout;
import com.zalravel.android.simple.layout.tradelayout.TztTradeFundLayout;
import com.zalravel.android.simple.layout.tradelayout.TztTradeFundLiCaiLayout;
import com.zalravel.android.simple.layout.tradelayout.TztTradeFundOTCLayout;
import com.zalravel.android.simple.layout.tradelayout.TztTradeFundPanHouLayout;
import com.zalravel.android.simple.layout.tradelayout.TztTradeFundTtyLayout;
import com.zalravel.android.simple.layout.tradelayout.TztTradeFundZhaiQuan;
import com.zalravel.android.simple.layout.tradelayout.TztTradeFuturesBuyOrSell;
import com.zalravel.android.simple.layout.tradelayout.TztTradeFuturesLayout;
import com.zalravel.android.simple.layout.tradelayout.TztTradeNewStockBuyLayout;
import com.zalravel.android.simple.layout.tradelayout.TztTradePowerSetLayout;
import com.zalravel.android.simple.layout.tradelayout.TztTradeRZRQNormalBuyOrSell;
import com.zalravel.android.simple.layout.tradelayout.TztTradeRZRQQuanZhengXingQuan;
import com.zalravel.android.simple.layout.tradelayout.TztTradeRZRQXianQuanToQuan;
import com.zalravel.android.simple.layout.tradelayout.TztTradeRZRQZhijieToMoney;
import com.zalravel.android.simple.layout.tradelayout.TztTradeSanBan;
import com.zalravel.android.simple.layout.tradelayout.TztTradeXJLCActivity;
import com.zalravel.android.simple.layout.tradelayout.TztTradeZRTLayout;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.TztCastAjaxPage;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.operatstruct.TztGotoFunction;
import com.zalravel.android.simple.struct.operatstruct.TztPageTypeCheck;
import com.zalravel.android.simple.struct.operatstruct.TztQuanShangIDCheck;
import com.zalravel.android.simple.ui.TableL2HQCanvas;
import com.zalravel.android.simple.ui.TableL2TLJCanvas;
import com.zalravel.android.simple.ui.TableTradeCanvas;
import com.zalravel.android.simple.ui.TechCanvas;
import com.zalravel.android.simple.ui.TrendCanvas;
import com.zalravel.android.simple.ui.UserStockCanvas;

public class PageManager
{
	/**
	 * Fetched once when the manager is constructed and used only for the keyboard check at the
	 * start of createPage.
	 */
	Rc record =Rc.GetIns();
	/**
	 * After every createPage call this equals the value that call returned. Each early return of
	 * null happens only while the field is already null, so a failed call also leaves it null
	 * rather than keeping an older page.
	 */
	public View currentCanvasBase = null;
	
	/**
	 * Returns the new page or null. bIsAutoLogin suppresses the "not open" toast in the default
	 * branch. bIsPush, possibly forced false below, decides between TableLayout and the table
	 * canvases in the default branch and is passed on to the Rc.cfg builders.
	 */
	public View createPage(Activity activity, tztRelativeLayout.RootContainerCallBack rootLayout, int nPageType, CRect pBaseCRect,boolean bIsAutoLogin,boolean bIsPush)
	{
		// The keyboard is hidden before any page is built, so an input method left over from the
		// previous page does not stay on screen over the new one.
		if( ! record.IsKeyBoardEmpty(rootLayout.getTztRelativeLayout() ) )
		{
			rootLayout.getKeyBoard().hideKeyboard();
		}
		// When the check hands back a different type, the user is sent to that page instead. The
		// requested type is stored with TztGotoFunction.Set so it can be read back later; the 2116
		// case reads it with TztGotoFunction.Get.
		int nLoginPageType = TztPageTypeCheck.CheckToLoginPage(nPageType, bIsAutoLogin, bIsPush);
		if( nLoginPageType != nPageType )
		{
			TztGotoFunction.Set(nPageType);
			nPageType = nLoginPageType;
		}
		// The override is applied after the login redirect, so it also covers a type that only
		// became 2050 or 4020 through that redirect. From here on every builder sees bIsPush as
		// false for these two types.
		if( ( nPageType == 2050 || nPageType == 4020 ) && ( Rc.cfg.QuanShangID == 2100 ) )
		{
			bIsPush = false;
		}
		// a server address passed with the "PARAM_HTTPServer" prefix opens the page as a trade web view
		String sHTTPServer = TztDealPassParam.GetParam("PARAM_HTTPServer", false);
		// The web-view path is skipped for types 2050, 4020, 4791, 2001, 1501, 1502 and 2116, and
		// for an empty address. For example, with the parameter "PARAM_HTTPServerabc" and type
		// 1006, the prefix is cut to leave "abc". That value is stored back, so a later call sees
		// no prefix and goes through the general builder instead.
		if( (nPageType != 2050 && nPageType != 4020 && nPageType != 4791 && nPageType != 2001 && nPageType != 1501 && nPageType != 1502 && !Pub.IsStringEmpty(sHTTPServer)) && sHTTPServer.startsWith("PARAM_HTTPServer") 
			&& nPageType != 2116 )
		{
			String sPageName = "PARAM_HTTPServer";
			sHTTPServer = sHTTPServer.substring(sPageName.length(), sHTTPServer.length());
			TztDealPassParam.SetParam("PARAM_HTTPServer", sHTTPServer);
			currentCanvasBase = Rc.cfg.createTradeWebViewPage(activity, rootLayout, nPageType, pBaseCRect, bIsAutoLogin, bIsPush);
		}
		else
		{
			currentCanvasBase = Rc.cfg.createPage(activity, rootLayout, nPageType, pBaseCRect, bIsAutoLogin, bIsPush);
		}
		// The built-in switch below is reached only when the Rc.cfg builder returned nothing for
		// this type.
		if (null == currentCanvasBase)
		{				
			switch(nPageType)
			{
			case 1002:
			case 1251:
				// Types 1250, 1252, 1253 and 1258 further down build the same class.
				currentCanvasBase = new TableL2HQCanvas(activity,rootLayout,nPageType,pBaseCRect);	
				break;
			case 1003:
			case 1587:
				currentCanvasBase = new TztTrendPkSdLayout(activity,rootLayout,nPageType,pBaseCRect);
				break; 
			case 1004:
			case 1588:
			case 1604:
			case 1606:
			case 1607:
			case 1031:
			case 1032:
			case 1033:
			case 1236:
			case 1237:
			case 1238:
			case 1239:
			case 1240:
			case 1241:
			case 1242:
				currentCanvasBase = new TechCanvas(activity,rootLayout,nPageType,pBaseCRect);
				break;
			case 1006:
			case 1115:
			case 1287:
			case 1290:
			case 1291:
			case 1292:
			case 1293:
			case 1547:
			case 1900:
			case 1905:
			case 1906:
			case 1907:
			case 2101:
			case 2102:
			case 2129:
			case 2134:
			case 2500:
			case 2536:
			case 2600:
			case 2601:
			case 2620:
			case 2650:
			case 2672:
			case 3011:
			case 3515:
			case 4000:
			case 4019:
			case 4045:
			case 4046:
			case 4047:
			case 4048:
			case 4072:
			case 4073:
			case 4089:
			case 4201:
			case 4220:
			case 4233:
			case 4240:
			case 4251:
			case 4351:
			case 4363:
			case 4454:
			case 4479:
			case 4551:
			case 4771:
			case 4792:
			case 4800:
			case 4891:
			case 4911:
			case 4912:
			case 20001:
			case 1220:
				// This group mixes market-data and trade types; all of them build the same grid
				// list layout.
				currentCanvasBase = new TztGridListLayout(activity,rootLayout,nPageType,pBaseCRect);
				break;
			case 1015:
			case 1523:
			case 4481:
				// no page is created for these types
				break;
			case 1018:
			case 1513:
			case 1525:
			case 1622:
			case 1153:
			case 1211:
				currentCanvasBase = new WebLayout(activity,rootLayout, nPageType, pBaseCRect);	
				break;
			case 1037:
			case 1074:
			case 1524:
			case 1527:
			case 1533:
			case 1534:
			case 1535:
			case 1536:
			case 1543:
			case 1544:
			case 1608:
			case 1609:
			case 1621:
			case 1624:
			case 1630:
			case 1631:
			case 1632:
			case 1634:
			case 1635:
			case 1901:
			case 1902:
			case 1903:
			case 1904:
			case 1908:
			case 1909:
			case 1910:
			case 1911:
			case 1912:
			case 1913:
			case 1914:
			case 1915:
			case 1943:
			case 1945:
			case 1946:
			case 1947:
			case 1950:
			case 1951:
			case 1960:
			case 1961:
			case 1962:
			case 1963:
			case 1964:
			case 1969:
			case 1970:
			case 1971:
			case 2149:
			case 2150:
			case 2671:
			case 4480:
			case 10021:
			case 10062:
			case 12333:
			case 12334:
			case 12396:
			case 12847:
			case 15031:
			case 15032:
			case 20013:
			case 1011:
			case 1030:
			case 1152:
				// When QuanShangID is 2800 the whole group returns null at once, which also skips
				// the createReq step at the end. For any other value, the break sits inside the
				// else and a plain WebLayout is built.
				if(Rc.cfg.QuanShangID == 2800)
				{
					return null;
				}
				else
				{
					currentCanvasBase = new WebLayout(activity,rootLayout, nPageType, pBaseCRect);	
					break;
				}
			case 1140:
				currentCanvasBase = new WebLayout(activity,rootLayout, nPageType, pBaseCRect);
				break;
			case 1196:
			case 1197:
			case 1198:
			case 1199:
			case 1200:
			case 1201:
			case 1202:
			case 1203:
			case 1204:
			case 1205:
			case 1206:
			case 1207:
			case 1187:
			case 1188:
			case 1189:
			case 1190:
			case 1191:
			case 1192:
			case 1193:
			case 1194:
			case 1195:
			case 1209:
				currentCanvasBase = new CommonHqMenu(activity, rootLayout, nPageType, pBaseCRect);
				break;
			case 1246:
			case 1247:
			case 1254:
				currentCanvasBase = new TableL2TLJCanvas(activity,rootLayout,nPageType,pBaseCRect);
				break;
			case 1249:
				currentCanvasBase = new DetailsLauout(activity,rootLayout, nPageType, pBaseCRect);
				break;
			case 1250:
			case 1252:
			case 1253:
			case 1258:
				currentCanvasBase = new TableL2HQCanvas(activity,rootLayout,nPageType,pBaseCRect);	
				break;
			case 1255:
			case 1605:
			case 1627:
				currentCanvasBase = new TrendCanvas(activity,rootLayout,nPageType,pBaseCRect);
				break;
			case 1283:
				currentCanvasBase = new KlineSetting(activity,rootLayout, nPageType, pBaseCRect);
				break;
			case 1284:
			case 1538:
			case 1539:
			case 1020:
			case 1024:
			case 1025:
				// Unlike the 1249 case, this passes an extra false argument to the DetailsLauout
				// constructor.
				currentCanvasBase = new DetailsLauout(activity, rootLayout, nPageType, pBaseCRect,false);
				break;
			case 1501:
				currentCanvasBase = new TitleLayout(activity,rootLayout, nPageType, pBaseCRect);
				break;
			case 1502:
				currentCanvasBase = new NewToolBar(activity,rootLayout, nPageType, pBaseCRect);
				break;
			case 1511:
			case 1528:
			case 1529:
			case 1530:
			case 1537:
			case 1542:
			case 1550:
			case 1944:
			case 1012:
			case 1013:
			case 1021:
			case 1150:
			case 1151:
			case 1154:
			case 1155:
			case 1210:
			case 1214:
			case 1215:
			case 1216:
			case 1217:
			case 1218:
			case 1219:
				currentCanvasBase = new WebLayout(activity,rootLayout, nPageType, pBaseCRect);	
				break;
			case 1518:
			case 2118:
				currentCanvasBase = new SetLocalUserStock(activity,rootLayout, nPageType, pBaseCRect);
				break;
			case 1545:
				currentCanvasBase = new WebLayout(activity, rootLayout, nPageType, pBaseCRect);
				break;
			case 1603:
				currentCanvasBase = new GjscHqHistoryTrendLayout(activity,rootLayout, nPageType, pBaseCRect);
				break;
			case 1625:
				currentCanvasBase = new TestInputUrlAjax(activity,rootLayout, nPageType, pBaseCRect);
				break;
				
			case 1626:
				currentCanvasBase = new TztServerUpdate(activity,rootLayout, nPageType, pBaseCRect);
				break;
				
			case 1636:
				// The page is built with type 10061 instead of 1636, so it is created the same way
				// as the 10061 case further down.
				currentCanvasBase = new TztNewWebLayout(activity,rootLayout, 10061, pBaseCRect);
				break;

			case 1641:
				currentCanvasBase = new GjscLandScapeLayout(activity, rootLayout, nPageType, pBaseCRect);
				break;
			case 1965:
				currentCanvasBase= new TztChaoGenFenXiangLayout(activity,rootLayout, nPageType, pBaseCRect); 
				break;
			case 1966:
				// An anonymous WebLayout whose setTitle and setSelfTitle are overridden with empty
				// bodies, so whatever those methods do in WebLayout is not done for this page.
				currentCanvasBase = new WebLayout(activity, rootLayout, nPageType, pBaseCRect){
					@Override
					public void setTitle(){}

					@Override
					public void setSelfTitle(){}
				};
				break;
			case 1968:
				// General edition gets TztHqSettingGenLayout; every other edition gets
				// TztHqSettingLayout.
				if(Rc.cfg.pPageAttrSet.bIsGeneralEdition())
					currentCanvasBase = new TztHqSettingGenLayout(activity,rootLayout, nPageType, pBaseCRect);
				else
					currentCanvasBase = new TztHqSettingLayout(activity,rootLayout, nPageType, pBaseCRect);
				break;
			case 1982:
			case 1983:
			case 1984:
				// only reads the configured address; no page is created
				switch(nPageType)
				{
				case 1982:
					Rc.getMapValue().get("gtjazhuyeurl", 1);
					break;
				case 1983:
					Rc.getMapValue().get("gtjaweibourl", 1);
					break;
				case 1984:
					Rc.getMapValue().get("gtjawangzhanurl", 1);
					break;
				default:
					break;
				}
				// Returning here skips the createReq step; currentCanvasBase is still null at this
				// point.
				return null;
			case 2000:
			case 2001:
				currentCanvasBase = new HQLoginLayout(activity, rootLayout, nPageType, pBaseCRect);
				break;
			case 2050:
			case 4020:
			case 10090:
				// The same Rc.cfg.createPage call is tried again for these types. JYLoginLayout is
				// the fallback only when it returns null once more.
				currentCanvasBase = Rc.cfg.createPage(activity, rootLayout, nPageType, pBaseCRect, bIsAutoLogin, bIsPush);
				if(currentCanvasBase==null)
					currentCanvasBase = new JYLoginLayout(activity,rootLayout, nPageType, pBaseCRect);
				break;
			case 2051:
				currentCanvasBase = new AddJYAcount(activity,rootLayout, nPageType, pBaseCRect);
				break;
			case 2103:
			case 2104:
			case 2110:
			case 2111:
			case 2151:
			case 2152:			
			case 4556:
			case 4557:
			case 12319:
			case 12352:
				currentCanvasBase = new JYBuyOrSell(activity, rootLayout, nPageType, pBaseCRect);
				break;
			case 2115:
			case 4042:
			case 17996:
				currentCanvasBase = new TradeDetailLayout(activity, rootLayout, nPageType,pBaseCRect);
				break;
			case 2116:
				// A missing or non-numeric date-type parameter is parsed by Pub.parseInt and then
				// compared against 1 and 2.
				int nPADTYPE = Pub.parseInt(TztDealPassParam.GetParam("PARAM_DATE_TYPR", false));
				// SearchDate is built only when the parameter is neither 1 nor 2 and the build is
				// either not GjscStyleHq or has QuanShangID 3800 or 2103. For example, a value of
				// 1 always leads to the TableLayout branch.
				if( nPADTYPE != 1 && nPADTYPE != 2 && ( !TztQuanShangIDCheck.IsGjscStyleHq() || Rc.cfg.QuanShangID == 3800 || Rc.cfg.QuanShangID == 2103 ) )
				{
					currentCanvasBase = new SearchDate(activity, rootLayout, nPageType,pBaseCRect);
					TztLog.e("SearchSelDate", "pagemanager.createpage");
				}
				else
				{
					// The table is built for the type held by TztGotoFunction, not for 2116. That
					// holder is filled by TztGotoFunction.Set when a login redirect happens at the
					// top of this method.
					int nGotoPageType = TztGotoFunction.Get();
					currentCanvasBase = new TableLayout(activity, rootLayout, nGotoPageType, pBaseCRect);
				}
				break;
			case 2117:
			case 4015:
			case 4805:
				currentCanvasBase = new PasswordChgLayout(activity, rootLayout, nPageType,pBaseCRect);
				break;
			case 2119:
				currentCanvasBase = new TztTradeFundJiaoYiSuoLayout(activity, rootLayout, nPageType,pBaseCRect);
				break;
			case 2130:
			case 2131:
			case 2133:
			case 4016:
			case 4017:
			case 4021:
				// A transfer display type of 0 selects TztTradeBankScTransfer; any other value
				// selects BackSecuritTransfer.
				if(Rc.cfg.pPageAttrSet.getTradeTransferBankShowType()==0)
					currentCanvasBase = new TztTradeBankScTransfer(activity, rootLayout, nPageType, pBaseCRect);
				else
					currentCanvasBase = new BackSecuritTransfer(activity, rootLayout, nPageType, pBaseCRect);
				break;
			case 2135:
			case 2136:
			case 2138:
			case 2140:
				// Same selection rule as the transfer case above, applied to the multi-bank
				// variants.
				if(Rc.cfg.pPageAttrSet.getTradeTransferBankShowType()==0)
					currentCanvasBase = new TztTradeBankScTransferMore(activity, rootLayout, nPageType, pBaseCRect);
				else
					currentCanvasBase = new MultBankSecuritLayout(activity, rootLayout, nPageType, pBaseCRect);
				break;
			case 2148:
				currentCanvasBase = new TztChangeUserInfoLayout(activity, rootLayout, nPageType,pBaseCRect);
				break;				
			case 2157:
			case 2158:
			case 2159:
			case 2160:
			case 2161:
			case 4075:
			case 4076:
			case 4077:
				currentCanvasBase = new TztTradePowerSetLayout(activity, rootLayout, nPageType,pBaseCRect);
				break;
			case 2501:
			case 2502:
			case 2503:
				// Under QuanShangID 2800 these three types need a current account whose
				// m_nFundSignedID is zero or more. The value is then reset to -1, so it is used
				// once. For example, a value of 3 lets the page open and becomes -1; a second call
				// before it is set again returns null.
				if(Rc.cfg.QuanShangID == 2800)
				{
					if(Rc.curAccount == null || Rc.curAccount.m_nFundSignedID < 0)
					{
						return null;
					}
					Rc.curAccount.m_nFundSignedID = -1;
				}
				// A fund display type of 0 selects TztTradeFundLayout, any other value FundLayout;
				// the next group applies the same rule without the account check.
				if(Rc.cfg.pPageAttrSet.getTradeFundBuySellShowType()==0)
					currentCanvasBase = new TztTradeFundLayout(activity,rootLayout,nPageType, pBaseCRect);
				else
					currentCanvasBase = new FundLayout(activity,rootLayout,nPageType, pBaseCRect);
				break;
			case 2504:
			case 2505:
			case 2506:
			case 2514:
			case 2516:
			case 2517:
			case 2518:
			case 2527:
			case 2537:
				if(Rc.cfg.pPageAttrSet.getTradeFundBuySellShowType()==0)
					currentCanvasBase = new TztTradeFundLayout(activity,rootLayout,nPageType, pBaseCRect);
				else
					currentCanvasBase = new FundLayout(activity,rootLayout,nPageType, pBaseCRect);
				break;
			case 2538:
				currentCanvasBase = new TztTradeBeforeSearchFundLayout(activity,rootLayout,nPageType, pBaseCRect);
				break;

			case 2604:
			case 2605:
			case 2606:
				currentCanvasBase = new TztTradeFundDingTouLayout(activity,rootLayout,nPageType, pBaseCRect);
				break;
			case 2621:
				currentCanvasBase = new TztTradeFundLOFLayout(activity,rootLayout,nPageType, pBaseCRect);
				break;
			case 2651:
			case 2652:
			case 2653:
				currentCanvasBase = new TztTradeFundHuoBiLayout(activity,rootLayout,nPageType, pBaseCRect);
				break;
			case 3003:
				// Without the cancel-order option the web page is opened as type 2105; with it,
				// the page keeps type 3003.
				if(!Rc.cfg.pTradeAttrSet.pTztTradeAttrSetSanBan.IsHaveSanBanCheDan())
					currentCanvasBase = new WebLayout(activity, rootLayout, 2105, pBaseCRect);
				else
					currentCanvasBase = new WebLayout(activity, rootLayout, nPageType, pBaseCRect);
				break;
			case 3005:
			case 3006:
			case 3007:
			case 3008:
			case 13016:
			case 13017:
				if(Rc.cfg.pPageAttrSet.bIsGeneralEdition())
					currentCanvasBase = new GjscTradeSanBan(activity, rootLayout, nPageType, pBaseCRect);
				else
					currentCanvasBase = new TztTradeSanBan(activity, rootLayout, nPageType, pBaseCRect);
				break;
			case 3009:
			case 3010:
				// In the general edition a third setting picks between a web page and
				// GjscTradeSanBan. Other editions always get TztTradeSanBan.
				if(Rc.cfg.pPageAttrSet.bIsGeneralEdition())
				{
					if(Rc.cfg.pTradeAttrSet.pTztTradeAttrSetSanBan.IsSanBanQueRen_WebYiXianDan())
						currentCanvasBase = new WebLayout(activity, rootLayout, nPageType, pBaseCRect);
					else
						currentCanvasBase = new GjscTradeSanBan(activity, rootLayout, nPageType, pBaseCRect);
				}
				else
					currentCanvasBase = new TztTradeSanBan(activity, rootLayout, nPageType, pBaseCRect);
				break;
			case 3012:
				currentCanvasBase = new SanBanSearchType(activity, rootLayout, nPageType, pBaseCRect);
				break;
			case 3017:
				currentCanvasBase = new GjscSanbanIntentionList(activity, rootLayout, nPageType, pBaseCRect);
				break;
			case 3501:
				currentCanvasBase = new TztTradeBJHGBuy(activity, rootLayout, nPageType, pBaseCRect);
				break;
			case 4001:
			case 4002:
			case 4003:
			case 4004:
			case 4005:
			case 4006:
			case 4022:
			case 4023:
				currentCanvasBase = new TztTradeRZRQNormalBuyOrSell(activity,rootLayout,nPageType, pBaseCRect);
				break;
			case 4024:
				currentCanvasBase = new TztTradeRZRQZhijieToMoney(activity,rootLayout,nPageType, pBaseCRect);
				break;
			case 4025:
			case 4026:
			case 4027:
			case 4060:
				currentCanvasBase = new TztTradeRZRQXianQuanToQuan(activity,rootLayout,nPageType, pBaseCRect);
				break;
			case 4049:
				currentCanvasBase = new TztTradeRZRQQuanZhengXingQuan(activity,rootLayout,nPageType, pBaseCRect);
				break;
			case 4058:
				currentCanvasBase = new TradeRZRQJYLogin(activity, rootLayout, nPageType,pBaseCRect);
				break;
			case 4082:
			case 4083:
			case 4086:
			case 12350:
				currentCanvasBase = new TztTradeZRTLayout(activity, rootLayout, nPageType,pBaseCRect);
				break;
			case 4091:
			case 12318:
				currentCanvasBase = new TztTradeNewStockBuyLayout(activity,rootLayout,nPageType,pBaseCRect);
				break;
			case 4203:
			case 4204:
			case 4205:
			case 4207:
			case 4208:
			case 4209:
			case 4210:
			case 4211:
			case 4212:
			case 4214:
			case 4215:
			case 4216:
				currentCanvasBase = new TztTradeXJLCActivity(activity,rootLayout, nPageType, pBaseCRect);
				break;
			case 4221:
			case 4222:
			case 4223:
				currentCanvasBase = new TztTradeFundLiCaiLayout(activity,rootLayout,nPageType, pBaseCRect);
				break;
			case 4471:
			case 4473:
			case 4474:
			case 4478:
				currentCanvasBase = new TztTradeFundTtyLayout(activity,rootLayout,nPageType, pBaseCRect);
				break;
			case 4552:
			case 4553:
				currentCanvasBase = new TztTradeFundZhaiQuan(activity,rootLayout,nPageType, pBaseCRect);
				break;
			case 4752:
			case 4753:
				currentCanvasBase = new TztTradeFundPanHouLayout(activity,rootLayout,nPageType, pBaseCRect);
				break;
			case 4793:
				currentCanvasBase = new TztTradeFuturesBuyOrSell(activity, rootLayout, nPageType, pBaseCRect);
				break;
			case 4801:
			case 4802:
			case 4803:
				// These types always get TztTradeBankScTransfer, whatever the transfer display
				// type setting says.
				currentCanvasBase = new TztTradeBankScTransfer(activity, rootLayout, nPageType, pBaseCRect);
				break;
			case 4806:
				currentCanvasBase = new TztTradeFuturesLayout(activity, rootLayout, nPageType, pBaseCRect);
				break;
			case 10061:
				currentCanvasBase = new TztNewWebLayout(activity,rootLayout, nPageType, pBaseCRect);	
				break;
			case 10110:
				currentCanvasBase = new GgqqSetLocalUserStock(activity, rootLayout, nPageType, pBaseCRect);
				break;
			case 10120:
				currentCanvasBase = new GgqqViewPageLayout(activity, rootLayout, nPageType, pBaseCRect);
				break;
			case 10332:
				currentCanvasBase = new TztHtsccftRootLayout(activity, rootLayout, nPageType, pBaseCRect);
				break;
			case 12030:
				currentCanvasBase = new GgqqTBlockNew(activity, rootLayout, nPageType, pBaseCRect);
				break;
			case 12032:
				currentCanvasBase = new GgqqTBlockNew(activity, rootLayout, nPageType, pBaseCRect);
				break;
			case 12102:
				currentCanvasBase = new GgqqUserStocBang(activity, rootLayout, nPageType, pBaseCRect);
				break;
			case 16010:
			case 16011:
			case 16016:
				// The constructor receives the type mapped by TztCastAjaxPage.getCastTradePage,
				// not the requested type; 16012 below maps the same way for its web page.
				currentCanvasBase = new HKJYBuyOrSell(activity, rootLayout, TztCastAjaxPage.getCastTradePage(nPageType), pBaseCRect);
				break;
			case 16012:
				currentCanvasBase = new WebLayout(activity, rootLayout, TztCastAjaxPage.getCastTradePage(nPageType), pBaseCRect);
				break;
			case 17601:
			case 17603:
			case 17653:
				currentCanvasBase = new WebLayout(activity, rootLayout, nPageType, pBaseCRect);
				break;
			case 17609:
				currentCanvasBase = new TztGgqqNewBuyOrSellFastOrder(activity, rootLayout, nPageType, pBaseCRect);
				break;
			case 17610:
			case 17612:
			case 17616:
				currentCanvasBase = new TztGgqqNewBuyOrSellOpen(activity, rootLayout, nPageType, pBaseCRect);
				break;
			case 17611:
			case 17613:
			case 17617:
				currentCanvasBase = new TztGgqqNewBuyOrSellSquare(activity, rootLayout, nPageType, pBaseCRect);
				break;
			case 17614:
			case 17615:
				currentCanvasBase = new TztGgqqCoveredLock(activity, rootLayout, nPageType, pBaseCRect);
				break;
			case 17618:
				currentCanvasBase = new TztGgqqNewBuyOrSellXingQuan(activity, rootLayout, nPageType, pBaseCRect);
				break;
			case 17619:
				currentCanvasBase = new TztGgqqXingquan(activity, rootLayout, nPageType, pBaseCRect);
				break;
			case 17649:
				currentCanvasBase = new SetGgqqPopMoneyInfo(activity, rootLayout, nPageType, pBaseCRect);
				break;
			case 17667:
			case 17668:
			case 17669:
			case 17670:
				currentCanvasBase = new WebLayout(activity, rootLayout, nPageType, pBaseCRect);
				break;
			case 17997:
				currentCanvasBase = new GJPhoneJYLoginLayout(activity, rootLayout, nPageType, pBaseCRect);
				break;
			case 20010:
			case 20011:
			case 20012:
				currentCanvasBase = new TztTradeFundOTCLayout(activity, rootLayout, nPageType, pBaseCRect);
				break;
			case 65534:
			case 65535:
				currentCanvasBase = new WebLayout(activity, rootLayout, nPageType, pBaseCRect);
				break;
			case 1010:
				currentCanvasBase = new TztIntroducePageLayout(activity, rootLayout, nPageType, pBaseCRect);
				break;
			case 1022:
				currentCanvasBase = new WebLayout(activity,rootLayout, nPageType, pBaseCRect);
				break;
			case 1023:
				currentCanvasBase = new TrendCanvas(activity,rootLayout,nPageType,pBaseCRect);
				break;
			case 1026:
				currentCanvasBase =new ServerSetting(activity,rootLayout,nPageType,pBaseCRect);
				break;
				
			default:
				// Types with no case of their own are checked first as trade tables, then as
				// user-stock tables. When the call is a push on a phone build, both kinds use
				// TableLayout instead of their canvas class.
				if (TztPageTypeCheck.getActionWithTradeTable(nPageType))
				{
					if (bIsPush && Rc.cfg.IsPhone)
						currentCanvasBase = new TableLayout(activity, rootLayout, nPageType, pBaseCRect);
					else
					    currentCanvasBase = new TableTradeCanvas(activity,rootLayout,nPageType,pBaseCRect);
				}
				else if (TztPageTypeCheck.getActionWithUserStockTable(nPageType))
				{
					if (bIsPush&& Rc.cfg.IsPhone)
						currentCanvasBase = new TableLayout(activity,rootLayout, nPageType, pBaseCRect);
					else
				        currentCanvasBase = new UserStockCanvas(activity,rootLayout,nPageType,pBaseCRect);
				}
				// Reached when neither table check matched, leaving no page for the type.
				if (null == currentCanvasBase)
				{
					TztLog.e("to nPageType",""+nPageType);
					String sPrompt = "该功能尚未开放，敬请期待!["+nPageType+"]";
					// The prompt, which ends with the page type in brackets, is shown only when
					// the call is not an automatic login. The log line above is written either
					// way, and null is returned.
					if( !bIsAutoLogin )
					{
						Rc.GetIns().showToast(sPrompt);
					}
					return null;
				}
				break;
			}
		}
		// The phone-only request step also applies to pages built by Rc.cfg, not only to those
		// built in the switch. It is skipped on every early return of null.
		if ( Rc.cfg.IsPhone && currentCanvasBase != null && currentCanvasBase instanceof CanvasInterface )
		{
			((CanvasInterface)currentCanvasBase).createReq(false);
		}
		return currentCanvasBase;
	}
}
