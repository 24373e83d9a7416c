/*
 * Tab container that shows one of up to five child pages, chosen by currIndex, a row index into
 * the menu table strMenuData. onInit and onPageChange search that table for a page type, store the
 * matching row in currIndex and swap the matching entry into column 1. initMainView first checks
 * login state. When a needed login is missing, it saves the target with TztGotoFunction and
 * switches to a login page. Otherwise it creates the page for the current row once, caches it in
 * one of m_iView0 to m_iView4, and on later visits reuses and refreshes it. onPageChange reloads
 * the table for a new type and drops every cached page, so the next selection rebuilds them.
 */
package cnhj.basehqtrade.GjscStyleHq;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import cn.zalravel.tool.widget.tztRelativeLayout;

import cnhj.basehqtrade.hkstocktong.htscStyleHqViewPageLayout2;

import com.zalravel.android.simple.Interface.CanvasInterface;
import com.zalravel.android.simple.Interface.TradeInterface;
import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.base.WebLayoutBase;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.operatstruct.TztGotoFunction;
import com.zalravel.android.simple.struct.operatstruct.TztPageTypeCheck;

public class GjscTradeTabViewLayout extends htscStyleHqViewPageLayout2{

    /**
     * Cached pages, one slot per menu row. Rows 1 to 4 use m_iView1 to m_iView4, while row 0 and
     * any other index share m_iView0. initMainView fills them on first use, and onPageChange
     * empties them.
     */
    public CanvasInterface m_iView0,m_iView1,m_iView2,m_iView3,m_iView4;
    
    /**
     * Hands the base the config string stored at index 2 under the tab child system key for
     * viewType.
     */
    public GjscTradeTabViewLayout(Activity activity,tztRelativeLayout.RootContainerCallBack cb, int viewType, CRect rect) {
        super(activity,cb, viewType, rect,Rc.getMapValue().get(Rc.cfg.getTztUIIntentInterface().getTabChildSystem(viewType), 2));
    }
    
    /**
     * Fetches PARAM_STOCKCODE with the true flag before leaving. Page type 1000 goes to the base
     * onKeyUp, which shows the quit dialog, instead of the base BackPage.
     */
    @Override
    public void BackPage(){
        TztDealPassParam.GetParam("PARAM_STOCKCODE", true);
        if (pageData.m_nPageType != 1000) {
            super.BackPage();
        } else {
            super.onKeyUp(KeyEvent.KEYCODE_BACK);
        }
    }

    public void onInit(){
        	int type;
        // Finds the first row holding the current page type in any column from 1 on; column 0 is
        // the row label that setTitle can use. For example, row {"A","301","302"} with page type
        // 302 becomes {"A","302","301"}, and currIndex points at that row. If no row matches,
        // currIndex and the table stay as they were.
        if(strMenuData!=null){
            boolean  bChange = false;
            for(int i = 0;i<strMenuData.length;i++){
                // Set once a match is swapped, so the outer loop stops after the first matching
                // row.
                if(bChange)
                    break;
                for(int j = 1;j<strMenuData[i].length;j++){
                    type = Pub.parseInt(strMenuData[i][j]);
                    if (type == pageData.m_nPageType){
                        //换值  
                    	currIndex = i;
                        String sTemp = strMenuData[i][1];
                        strMenuData[i][1] = strMenuData[i][j];
                        strMenuData[i][j]= sTemp;
                        bChange = true;
                        break;
                    }
                }
            }
        }
        // Pages created in initMainView are sized to this rect: the full body width, minus the
        // title height.
        m_pMainRect = new CRect(0,0,m_pBodyRect.Width(),m_pBodyRect.Height()-Rc.getTitleHeight());
        super.onInit();
    }

    /**
     * Only the back key does anything, but true is returned for every key.
     */
    public boolean onKeyUp(int nKeyCode){
        if (nKeyCode == KeyEvent.KEYCODE_BACK){
            BackPage();
        }
        return true;
    }
    //添加主视图
    public void initMainView(int viewPageType,boolean needRefresh){
    	//可能本身界面菜单中的
        if(m_nCurrViewType == viewPageType)
            return;
        // The login checks run in this order and the first one that fails wins. It saves the
        // target with TztGotoFunction.Set and switches to login page type 2001, 2050, 4020 or 4791
        // without building the target page.
        if(!Rc.isPWChecked&&!Rc.getActionWithoutLogin(viewPageType)){
            TztGotoFunction.Set(viewPageType);
            ChangePage(2001, false);
            return;
        }
        else if(!Rc.isTradeLogined&&TztPageTypeCheck.getActionWithJYLogin(viewPageType,0)){
            TztGotoFunction.Set(viewPageType);
            ChangePage(2050, false);
            return;
        }
        else if(!Rc.isTradeRZRQLogined&&TztPageTypeCheck.getActionWithRZRQLogin(viewPageType)){
            TztGotoFunction.Set(viewPageType);
            ChangePage(4020, false);
            return;
        }
        else if(!Rc.isTradeFuturesLogined&&TztPageTypeCheck.getActionWithFuturesLogin(viewPageType)){
            TztGotoFunction.Set(viewPageType);
            ChangePage(4791, false);
            return;
        }
        
        // The old view comes off first. m_nCurrViewType is set before createPage reads it.
        removeView(m_vMainView);
        m_nCurrViewType = viewPageType;            
        // The slot is chosen by menu row, not by page type, so reopening a row reuses the page
        // cached for it.
        switch(currIndex){
            default:
            	// On the first visit the page is created at m_pMainRect size and cached. Later
            	// visits take the cached view and only refresh it.
            	if(m_iView0 == null){
                    m_vMainView = m_pCallBack.getPageManager().createPage(m_pCallBack.getActivity(),m_pCallBack,m_nCurrViewType,m_pMainRect,false,false);
                    m_iView0 = (CanvasInterface)m_vMainView;
                    m_vMainView.setLayoutParams(new LinearLayout.LayoutParams(m_pMainRect.Width(),m_pMainRect.Height()));
            	}else{
                    m_vMainView = (View)m_iView0;
                    // Pages implementing TradeInterface get SetReqStockCode and no createReq.
                    if(m_vMainView instanceof TradeInterface){
                        ((TradeInterface)m_vMainView).SetReqStockCode();
            		}else if(!needRefresh||m_vMainView instanceof WebLayoutBase){
						// Web pages go back through their current web view, or through
						// createBackReq when they have none. A non-web page with needRefresh false
						// is left unchanged.
						if (m_vMainView instanceof WebLayoutBase){
			                if (((WebLayoutBase)m_vMainView).getCurrWebView() != null)
			                    ((WebLayoutBase)m_vMainView).getCurrWebView().GoBackOnLoad();
			                else
			                    ((WebLayoutBase)m_vMainView).createBackReq(false);
						}
            		}else{
            			// Reached only by a non-web page when needRefresh is true.
            			m_iView0.createReq(false);
            		}
            	}
                break;
            case 1:
            	if(m_iView1 == null){
                    m_vMainView = m_pCallBack.getPageManager().createPage(m_pCallBack.getActivity(),m_pCallBack,m_nCurrViewType,m_pMainRect,false,false);
                    m_iView1 = (CanvasInterface)m_vMainView;
                    m_vMainView.setLayoutParams(new LinearLayout.LayoutParams(m_pMainRect.Width(),m_pMainRect.Height()));
            	}else{
                    m_vMainView = (View)m_iView1;
                    if(m_vMainView instanceof TradeInterface){
                        ((TradeInterface)m_vMainView).SetReqStockCode();
            		}else if(!needRefresh||m_vMainView instanceof WebLayoutBase){
                    	// Web pages are handled as in row 0, but the inner else also reloads
                    	// non-web pages when needRefresh is false.
                    	if (m_vMainView instanceof WebLayoutBase){
                            if (((WebLayoutBase)m_vMainView).getCurrWebView() != null)
                                ((WebLayoutBase)m_vMainView).getCurrWebView().GoBackOnLoad();
                            else
                                ((WebLayoutBase)m_vMainView).createBackReq(false);
                    	}else{
                    		m_iView1.createReq(false);
                    	}
             		}else{
             			m_iView1.createReq(false);
             		}
               }
                break;            
            case 2:
            	if(m_iView2 == null){
                    m_vMainView = m_pCallBack.getPageManager().createPage(m_pCallBack.getActivity(),m_pCallBack,m_nCurrViewType,m_pMainRect,false,false);
                    m_iView2 = (CanvasInterface)m_vMainView;
                    m_vMainView.setLayoutParams(new LinearLayout.LayoutParams(m_pMainRect.Width(),m_pMainRect.Height()));
            	}else{
                    m_vMainView = (View)m_iView2;
                    if(m_vMainView instanceof TradeInterface){
                        ((TradeInterface)m_vMainView).SetReqStockCode();
            		}else if(m_vMainView instanceof WebLayoutBase){
                		if (m_vMainView instanceof WebLayoutBase){
                            if (((WebLayoutBase)m_vMainView).getCurrWebView() != null)
                                ((WebLayoutBase)m_vMainView).getCurrWebView().GoBackOnLoad();
                            else
                                ((WebLayoutBase)m_vMainView).createBackReq(false);
                		}
            		}else{
            			// Unlike case 0, cases 1 to 4 always send a new request for non-web
            			// pages, whatever needRefresh is.
            			m_iView2.createReq(false);
            		}
                }
                break;     
            case 3:
            	if(m_iView3 == null){
                    m_vMainView = m_pCallBack.getPageManager().createPage(m_pCallBack.getActivity(),m_pCallBack,m_nCurrViewType,m_pMainRect,false,false);
                    m_iView3 = (CanvasInterface)m_vMainView;
                    m_vMainView.setLayoutParams(new LinearLayout.LayoutParams(m_pMainRect.Width(),m_pMainRect.Height()));
            	}else{
                    m_vMainView = (View)m_iView3;
                    if(m_vMainView instanceof TradeInterface){
                        ((TradeInterface)m_vMainView).SetReqStockCode();
            		}else if(m_vMainView instanceof WebLayoutBase){
                		if (m_vMainView instanceof WebLayoutBase){
                            if (((WebLayoutBase)m_vMainView).getCurrWebView() != null)
                                ((WebLayoutBase)m_vMainView).getCurrWebView().GoBackOnLoad();
                            else
                                ((WebLayoutBase)m_vMainView).createBackReq(false);
                		}
            		}else{
            			m_iView3.createReq(false);
            		}
            	}
                break;      
            case 4:
            	if(m_iView4 == null){
                    m_vMainView = m_pCallBack.getPageManager().createPage(m_pCallBack.getActivity(),m_pCallBack,m_nCurrViewType,m_pMainRect,false,false);
                    m_iView4 = (CanvasInterface)m_vMainView;
                    m_vMainView.setLayoutParams(new LinearLayout.LayoutParams(m_pMainRect.Width(),m_pMainRect.Height()));
            	}else{
                    m_vMainView = (View)m_iView4;
                    if(m_vMainView instanceof TradeInterface){
                        ((TradeInterface)m_vMainView).SetReqStockCode();
            		}else if(!(m_vMainView instanceof WebLayoutBase)){
            			m_iView4.createReq(false);
            		}else if(m_vMainView instanceof WebLayoutBase){
            			if (((WebLayoutBase)m_vMainView).getCurrWebView() != null)
            				((WebLayoutBase)m_vMainView).getCurrWebView().GoBackOnLoad();
            			else
            				((WebLayoutBase)m_vMainView).createBackReq(false);
            		}
            	}
                break;         

        }
        // Whether new or cached, the chosen view is added here, then setWebLayout runs.
        addView(m_vMainView);
        setWebLayout();
    }

    public void setTitle(){
        //设置标题
        TztDealPassParam.GetParam("PARAM_TITLE", true);
        // When no title was passed in, it is looked up in config by page type.
        if (Pub.IsStringEmpty(pageData.m_sTitle)){
        	int nPageType = pageData.m_nPageType;
            pageData.m_sTitle = Rc.cfg.pHqAttrSet.pTztHqAttrSetRadioGroupViewPage.getTitle(pageData.m_nPageType);
        }
        // When the config flag is set and a menu exists, the current row's label replaces the
        // title.
        if(Rc.cfg.pHqAttrSet.pTztHqAttrSetRadioGroupViewPage.IsChangeTitleWhenFlow()&&strMenuData!=null)
            pageData.m_sTitle = strMenuData[currIndex][0];
        //设置自身标题
        setSelfTitle();
    }
    public void setSelfTitle(){
        setTitle(pageData.m_sTitle, "", "");
    }
    
    @Override
    public boolean ActionWithTCAgentPage(int nAction,int string,boolean viewIsHide)
    {
        // With a menu, the call goes to every cached page and skips empty slots; without one, the
        // base handles it. Either way the result is false.
        if(strMenuData!=null){
            if(m_iView0!=null&&m_iView0 instanceof CanvasInterface)
                m_iView0.ActionWithTCAgentPage(nAction, string, viewIsHide);
            if(m_iView1!=null&&m_iView1 instanceof CanvasInterface)
                m_iView1.ActionWithTCAgentPage(nAction, string, viewIsHide);
            if(m_iView2!=null&&m_iView2 instanceof CanvasInterface)
                m_iView2.ActionWithTCAgentPage(nAction, string, viewIsHide);
            if(m_iView3!=null&&m_iView3 instanceof CanvasInterface)
                m_iView3.ActionWithTCAgentPage(nAction, string, viewIsHide);
            if(m_iView4!=null&&m_iView4 instanceof CanvasInterface)
                m_iView4.ActionWithTCAgentPage(nAction, string, viewIsHide);
        }else
            super.ActionWithTCAgentPage(nAction, string, viewIsHide);
        
        return false;
    }
    
    public void onPageChange(int type){
    	// Loads the menu table for the new type and runs the same search and swap as onInit. If no
    	// row matches, currIndex keeps its previous value.
    	String mapData = Rc.getMapValue().get(Rc.cfg.getTztUIIntentInterface().getTabChildSystem(type),2);
    	strMenuData = Pub.SplitStr2Array(mapData);
    	boolean  bChange = false;
    	for(int i = 0;i<strMenuData.length;i++){
            if(bChange)
                break;
            for(int j = 1;j<strMenuData[i].length;j++){
                int nType = Pub.parseInt(strMenuData[i][j]);
                if (nType == type){
                    //换值  
                	currIndex = i;
                    String sTemp = strMenuData[i][1];
                    strMenuData[i][1] = strMenuData[i][j];
                    strMenuData[i][j]= sTemp;
                    bChange = true;
                    break;
                }
            }
        }
    	
    	// The title bar is rebuilt after the table changes.
    	initTitleBar();
    	
    	// Only slots 0 and 1 get ClearCodeInfo, and only when they are LayoutBase pages.
    	if(m_iView0 !=null&& m_iView0 instanceof LayoutBase)
    		((LayoutBase)m_iView0).ClearCodeInfo();
    	
    	if(m_iView1 !=null&& m_iView1 instanceof LayoutBase)
    		((LayoutBase)m_iView1).ClearCodeInfo();
    	
    	// Emptying every slot makes initMainView create fresh pages rather than reuse ones built
    	// for the old table.
    	m_iView0 = null;
    	m_iView1 = null;
    	m_iView2 = null;
    	m_iView3 = null;
    	m_iView4 = null;
    	// Selects the row found above.
    	onPageSelected(currIndex,false);
   	}
}
