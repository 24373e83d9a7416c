/*
 * Runs a stock search screen: each edit of the input box either runs a dot-prefixed maintenance
 * command or searches, first in the local watch list and then, after a 500 ms debounce, on the
 * server through action 32. Results, or the recent-stock history when the box is empty, go into
 * mList, which doDealAfterGetData hands to the inner RecyclerView adapter. Tapping a row stores
 * its code, name, type and mode in the m_Query fields, and Change2TrendPage then either returns
 * them to the calling page (overlay mode) or opens a quote page. Tapping a row's icon toggles the
 * stock in a local watch list and, when sync is on, sends action 55. Stock-option types can use
 * their own recent and watch lists when the config enables that split.
 */
package com.zalravel.android.simple.activity;

import TztAjaxEngine.AjaxEngine;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zalravel.tool.CacheManager;
import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.tztCopyDirectory;
import cn.zalravel.tool.widget.tztEditText;
import cn.zalravel.tool.widget.tztRecyclerView;
import cn.zalravel.tool.widget.tztRelativeLayoutNew;

import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.StockStruct;

import ralterex.TztPushHome;

import com.zalravel.android.simple.base.FormBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.ListViewItem;
import com.zalravel.android.simple.struct.actionstruct.TztAction32_SearchStock;
import com.zalravel.android.simple.struct.actionstruct.TztAction55_AddDelUserStock;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.operatstruct.TztGGQQRecentStock;
import com.zalravel.android.simple.struct.operatstruct.TztGGQQUserstock;
import com.zalravel.android.simple.struct.operatstruct.TztStockType;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

public class tztSearchStockActivity extends tztActivityNewBase 
{
    /**
     * Text of the extra history row that doDealAfterGetData adds after the recent stocks;
     * OnDealUserStockItem matches it to offer clearing the history.
     */
    private final String CLEARHISSTOCK = "清除搜索历史";
    /**
     * A row whose code or name equals this text is ignored when tapped, so it never opens a quote
     * page.
     */
    private final String HAVANOSTOCK = "股票代码不存在";
    /**
     * Text last accepted for searching; the text watcher skips edits that equal it, and createReq
     * treats empty as showing history.
     */
    public String m_EditCode;
    /**
     * The selected row's code, set by the click handlers and getStockCode, then used by
     * Change2TrendPage and by setData for action 55.
     */
    private String m_QueryCode;
    private String m_QueryName;
    private String m_StockType;
    private String m_sStockCommMode;
    private tztEditText m_pEditText;
    /**
     * 1 when the toggled stock was already in the watch list before the click, 0 when it was not;
     * sent as the flag in the action 55 request.
     */
    private int m_nAddDelUserStock;
    private TztAction55_AddDelUserStock pAddDelUserStock;
    private TztAction32_SearchStock pSearchStock;
    private List<ListViewItem> mList = null;
    private tztRecyclerAdapter mDragAdapter = null;
    private tztRecyclerView mRecyclerView = null;
    /**
     * Runs the delayed server search off the UI thread; onDestroy cancels it so queued searches
     * never fire after the page is gone.
     */
    private Timer mReqStockTimer = new Timer();
    
    /**
     * Read in onInit; when Pub.parseIntEx on it is true, the page uses the stock-option recent
     * list and allows 20 input characters instead of 6.
     */
    public String m_sNewMarketNo = "";
    /**
     * When true, a picked stock is passed back to the previous page instead of opening a quote
     * page, history rows are not shown and row icons are hidden.
     */
    boolean m_bIsOverLaySearch = false;
    
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
    	super.onCreate(savedInstanceState);
    	
    	// The overlay flag is set only when the passed parameter is exactly "1"; any other value
    	// or an empty one leaves normal mode.
    	String sOverLaySearch = TztDealPassParam.GetParam("PARAM_SEARCHSTOCK_OVERLAY", true);
    	
        if(!Pub.IsStringEmpty(sOverLaySearch) && sOverLaySearch.equals("1"))
        {
            m_bIsOverLaySearch = true;
        }
        
    	// setTitle only calls setSelfTitle, which is empty here.
    	setTitle();
    }
         
    @Override
    public void SetReqErrorMsg(String errorMsg, int iTag, Req pReq) 
    {
        // m_bHaveSending holds the isbg flag from the last createReq, so this call runs only after
        // a background request fails.
        if(m_bHaveSending)
        {
            sendData(false, true, 100);
        }
        
        // Dropping the list makes doDealAfterGetData start from an empty one, so the user sees
        // history or an empty list instead of stale results.
        mList = null;
        
		try 
		{
			dealAfterGetData(pReq);
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}   
    }
    
    /***
     * 先在本地自选股中查询m_EditCode, 无结果时延时500毫秒向服务器发送搜索请求
     ***/
    @Override
    public void createReq(boolean isbg)
	{
    	// The flag is also cleared in getData when an action 55 reply arrives.
    	m_bHaveSending = isbg;

        if(pAddDelUserStock == null)
            pAddDelUserStock = new TztAction55_AddDelUserStock(this);
        if(pSearchStock == null)
            pSearchStock = new TztAction32_SearchStock(this);  
        
        // An empty search text makes no request; rendering with an empty list shows the
        // recent-stock history instead (unless in overlay mode).
        if(Pub.IsStringEmpty(m_EditCode))
        {
        	try 
        	{
    			this.dealAfterGetData(new Req(0, Req.HQ, null));
    		}
        	catch (Exception e)
    		{
    			
    		}
            	
            return;
        }
        
        //m_EditCode优先查询
    	if (mList != null)
    	{
  	        // The local lookup runs only when mList is non-null, so after a failed request (mList
  	        // set to null) the next search goes straight to the server; 100 is passed as the
  	        // second argument to QueryUserStockLocal.
  	        String strSprep = m_EditCode; 
  	        if(!Pub.IsStringEmpty(strSprep) && record.m_pUserStockLocal != null)
  	        {
  	        	mList = record.m_pUserStockLocal.QueryUserStockLocal(strSprep, 100);
  	        }
  	        else
  	        {
  	        	mList.clear();
  	        }
  	        
  	        // Local hits are shown at once and the server is not asked at all.
  	        if(mList != null && mList.size() > 0)
  	        {
  	    		try 
  	    		{
  	    			this.dealAfterGetData(new Req(0, Req.HQ, null));
  	    		}
  	    		catch (Exception e)
  	    		{
  	    			
  	    		}
  	        	
  	        	return;
  	        }
    	}
        
        // Each call queues its own task, so fast typing can queue several; the check inside
        // decides which of them actually send.
        mReqStockTimer.schedule(new TimerTask()
        {  
            @Override
            public void run() 
            {  
                // Debounce: send only if the last two key releases were at least 500 ms apart or
                // the last release was 500 ms ago. Example: releases at 1000 and 1200, task runs
                // at 1550: gap 200 and elapsed 350, so it sends nothing and a later task handles
                // the final text.
                if(m_pEditText.mKeyReleaseTwoTime - m_pEditText.mKeyReleaseOneTime >= 500 
                        || (System.currentTimeMillis() - m_pEditText.mKeyReleaseTwoTime) >= 500)
                {                    
                    // This runs on the Timer's background thread; the reply comes back through
                    // getData with action 32.
                    pSearchStock.createReq(isbg); 
                }
            }  
        }, 500);
	}
    
    
    @Override
    public void createBackReq(boolean isbg)
    {
        super.createBackReq(isbg);
        // Going back to this page re-runs the search for the current text, so results or history
        // are rebuilt.
        createReq(isbg);
    }
    
    @Override
    public void DealDialogAction(int id, int which, String sParam)
    {
        // The popup is closed for every dialog action while trade is logged in, before the filters
        // below.
        if(Rc.isTradeLogined)
            record.ClosePopupWindow(); 
        
        // Only a which value of 23 on dialog 1526, the clear-history prompt opened by
        // OnDealUserStockItem, clears anything.
        if(which != 23)
            return;
        
        if(id != 1526)
            return;

        // Clears the stock-option history when Pub.parseIntEx(m_sNewMarketNo) is true and the
        // general history otherwise, the same split doDealAfterGetData uses to pick which list to
        // show.
        if(Pub.parseIntEx(m_sNewMarketNo))
        {
        	TztGGQQRecentStock.GetIns().ClearRecentStock();
        	// A non-null empty vector stops doDealAfterGetData from calling ReadRecentStock again,
        	// because that branch reads only when the vector is null.
        	TztGGQQRecentStock.GetIns().m_vGGQQRecentStock = new Vector<StockStruct>();
        	
        	if (mList != null)
        		mList.clear();

    		try 
    		{
    			this.dealAfterGetData(new Req(0, Req.HQ, this));
    		}
    		catch (Exception e)
    		{
    			
    		}
        }
        else
        {
	        // In this branch doDealAfterGetData calls ReadRecentStock whenever the vector is
	        // empty, so what shows next depends on what ClearRecentStock left stored.
	        record.ClearRecentStock();
	        Rc.m_vRecentStock = new Vector<StockStruct>();
	
	    	if (mList != null)
	    		mList.clear();
	
	        Req req = new Req(0, Req.HQ, this);
			try 
			{
				this.dealAfterGetData(req);
			} 
			catch (Exception e) 
			{
				
			}
        }
    }
    
    
    /***
     * 功能:需要发送数据请求时执行
     * 实现方式 :
     * 根据action选择对应的交易交互层组包
     ***/
    @Override
	public byte [] setData(Req pReq) throws Exception
	{
    	// Builds the request body for the action the Req carries; any action other than 32 or 55
    	// returns null.
    	switch(pReq.action)
    	{
    	case 	32:	//查询服务器根据拼音返回股票列表
			return pSearchStock.SetSearch(pReq);
    	case 	55:
    		// The same option-type and split test as OnAddOrDelUserStock picks the option watch
    		// list. The body is the trimmed code, a bar and the type, e.g. code " 600000 " and
    		// type "17" give "600000|17".
    		if(TztStockType.IsGgqqStockType(Pub.parseInt(m_StockType)) && (Rc.cfg.hasGGQQTrade() && Rc.cfg.pHqAttrSet.pTztHqAttrSetLocalUserStock.isSplitGGQQUserStock()))
    			return TztGGQQUserstock.GetIns().setAddDellUserStock(pReq, m_QueryCode.trim() + "|" + m_StockType, m_nAddDelUserStock, 0);
    		else
    			return pAddDelUserStock.setAddDellUserStock(pReq, m_QueryCode.trim() + "|" + m_StockType, m_nAddDelUserStock, 0);
		
    	default:
    		break;
    	}
    	
    	return null;
	}
    
    /***
     * 功能:当服务器响应请求时会调用此函数
     * 实现方式 :
     * 根据action选择调用对应的交易交互层进行解析
     **/
    @Override
    public synchronized void getData(Req pReq) throws Exception
    {
    	// synchronized because replies can arrive while another is still being handled; both share
    	// mList.
    	switch(pReq.action)
    	{
    	case 	32:	//查询服务器根据拼音返回股票列表
    		pSearchStock.getSearch2013(pReq);
            // The parsed server result replaces mList; the adapter gets it in dealAfterGetData
            // below.
            mList = pSearchStock.getList();
            
            break;
    	case  	55:
            // A watch-list reply clears the background-sending flag and returns early, so the list
            // on screen is not rebuilt.
            m_bHaveSending = false;
    		pAddDelUserStock.getAddDellUserStock(pReq, this);
    		
    		return;
    	}

		// Only action 32 and unknown actions reach here; the list is redrawn first and initData
		// runs after, with its errors logged instead of thrown.
		this.dealAfterGetData(pReq);
		
	    try
	    {
	    	initData();
	    }
	    catch(Exception ex)
	    {
	    	TztLog.e("error", TztLog.getStackTraceString(ex));
	    }
    }
    
    @Override
    public void doDealAfterGetData(Req pReq) 
    {        
        // Rendering is skipped until onInit has built the RecyclerView.
        if(mRecyclerView == null) return;
        
        // A null list (after a failed request) is replaced by an empty one so the size checks
        // below work.
        if(mList == null)
        {
        	mList = new LinkedList<ListViewItem>();
        	mList.clear();
        }
        
        // History is shown only when nothing was found, the search text is empty and the page is
        // not in overlay mode.
        if(mList.size() <= 0 && ((m_EditCode == null || m_EditCode.length() <= 0) && !m_bIsOverLaySearch))
		{
        	if(Pub.parseIntEx(m_sNewMarketNo))	//个股期权
        	{
                // The option history is read from storage only once, while its vector is still
                // null.
                if(TztGGQQRecentStock.GetIns().m_vGGQQRecentStock == null)
                {
                	TztGGQQRecentStock.GetIns().ReadRecentStock();
                }
                
                //显示最近浏览的股票
                if(!Pub.IsVectorEmpty(TztGGQQRecentStock.GetIns().m_vGGQQRecentStock))
                {
                	mList = new LinkedList<ListViewItem>();   	
                	mList.clear();
                	
                    // Each history entry becomes a row: text1 code, text2 name, text3 type, text4
                    // type label, text5 mode; null entries are skipped.
                    for(int j = 0; j < TztGGQQRecentStock.GetIns().m_vGGQQRecentStock.size(); j++)
                    {
						StockStruct stock = TztGGQQRecentStock.GetIns().m_vGGQQRecentStock.get(j);
                        if(stock == null)
                            continue;
                        
						ListViewItem itemNew = new ListViewItem();
						itemNew.text4 = pSearchStock.getNameByType(stock.m_StockType);
						itemNew.text1 = Pub.IsStringEmpty(stock.m_StockCode) ? "" : stock.m_StockCode;
						itemNew.text2 = Pub.IsStringEmpty(stock.m_StockName) ? "" : stock.m_StockName;
						itemNew.text3 =  "" + stock.m_StockType;
						itemNew.text5 =  "" + stock.m_nStockCommMode;
						// The icon shows whether the stock is already in the watch list, so the
						// same row can toggle it.
						itemNew.imagersid = pSearchStock.AddOrDelImg(stock);	
						itemNew.nHeight = record.getLineHeight();
					
						mList.add(itemNew);	
                    }
                    	
                    // The clear-history row is added only when at least one history row exists;
                    // imagersid 0 marks it, so the adapter centres it and hides its icon and
                    // label.
                    if(mList.size() > 0)
                    {
                    	ListViewItem itemNew = new ListViewItem();
						itemNew.text1 = "";
						itemNew.text2 = CLEARHISSTOCK;
						itemNew.text3 = "";
						itemNew.imagersid = 0;
						itemNew.sFontSize = record.m_nMainFont + 2;
						itemNew.nHeight = record.getLineHeight();
						
						mList.add(itemNew);
                    }
                }
        	}
        	else
        	{
                // The general history is re-read whenever it is null or empty.
                if(Rc.m_vRecentStock == null 
                        || Rc.m_vRecentStock.size() <= 0)
                {
                    record.ReadRecentStock();
                }
                
                //显示最近浏览的股票
                if(!Pub.IsVectorEmpty(Rc.m_vRecentStock))
                {
                	mList = new LinkedList<ListViewItem>();   	
                	mList.clear();
                	
                    for(int j = 0; j < Rc.m_vRecentStock.size(); j++)
                    {
						StockStruct stock = Rc.m_vRecentStock.get(j);
                        if(stock == null) continue;
                        
						ListViewItem itemNew = new ListViewItem();
						itemNew.text4 = pSearchStock.getNameByType(stock.m_StockType);
						itemNew.text1 = Pub.IsStringEmpty(stock.m_StockCode) ? "" : stock.m_StockCode;
						itemNew.text2 = Pub.IsStringEmpty(stock.m_StockName) ? "" : stock.m_StockName;
						itemNew.text3 =  "" + stock.m_StockType;
						itemNew.imagersid = pSearchStock.AddOrDelImg(stock);	
						itemNew.nHeight = record.getLineHeight();
					
						mList.add(itemNew);	
                    }
                    	
                    if(mList.size() > 0)
                    {
                    	ListViewItem itemNew = new ListViewItem();
						itemNew.text1 = "";
						itemNew.text2 = CLEARHISSTOCK;
						itemNew.text3 = "";
						itemNew.imagersid = 0;
						itemNew.sFontSize = record.m_nMainFont + 2;
						itemNew.nHeight = record.getLineHeight();
						
						mList.add(itemNew);
                    }
                }
        	}
		}
        else if(mList.size() <= 0 && m_EditCode != null && m_EditCode.length() > 0)
        {
        	// A search with text but no results gives a fresh empty list, so the adapter clears
        	// old rows.
        	mList = new LinkedList<ListViewItem>();
        	mList.clear();
        }
        
        if(mList != null)
        {
        	// The adapter keeps the same list reference, so later changes to mList show after the
        	// next notify.
        	mDragAdapter = (tztRecyclerAdapter) mRecyclerView.getAdapter();
        	mDragAdapter.setList(mList);
        	mDragAdapter.notifyDataSetChanged();
        }
    }
    
    /**
     * Handles a tap on a row: fills the m_Query fields from the row and then prompts to clear
     * history, ignores the not-found row or opens the stock.
     */
    public void OnDealUserStockItem(View view, ListViewItem lst, int nDataID)
    {
        if(view == null)	return;
        
        m_QueryCode = "";
        // With no item given, the code comes from mList at nDataID, and getStockCode fills the
        // rest (or with -1 picks the first result).
        if(lst == null)
        {
        	if(mList != null && nDataID >= 0 && nDataID < mList.size())
        		m_QueryCode = mList.get(nDataID).text1;
            getStockCode(nDataID);
        }
        else
        {
        	m_QueryCode = lst.text1.trim();
        	m_QueryName = lst.text2.trim();
        	m_StockType = lst.text3;
        	m_sStockCommMode = lst.text5;
        }
        	
        record.CloseSysKeyBoard();
        // A row with neither code nor name does nothing; the clear-history row passes because its
        // name is the label.
        if(Pub.IsStringEmpty(m_QueryCode) && Pub.IsStringEmpty(m_QueryName))	return;

        // Both code and name are checked against the labels, since the label row keeps its text in
        // text2 with an empty text1.
        if(m_QueryName.equals(CLEARHISSTOCK) || m_QueryCode.equals(CLEARHISSTOCK))
        {
        	startDialog(1526, "", "清除搜索历史记录？", 0);
        }
        else if(m_QueryName.equals(HAVANOSTOCK) || m_QueryCode.equals(HAVANOSTOCK))
        {
        	return;	
        }
        else
        {
        	this.Change2TrendPage();
        }
    }
    
    /**
     * Toggles the tapped stock in the local watch list and updates the row's icon; option types
     * are passed to the option watch list when the split is enabled.
     */
    public void OnAddOrDelUserStock(View view, ListViewItem lst, int nDataID)
    {
        // The adapter tags each icon with its row position, so an untagged view is not treated as
        // a list icon.
        if (view == null || view.getTag() == null) return;
        
        if(lst != null)
        {
        	m_QueryCode = lst.text1.trim();
        	m_QueryName = lst.text2.trim();
        	m_StockType = lst.text3;
        }
        else
        {
        	getStockCode(nDataID);
        }
        
        // Option types go to the option handler only when the config has option trading and splits
        // option watch stocks; otherwise they use the general list below.
        if(TztStockType.IsGgqqStockType(Pub.parseInt(m_StockType)) && (Rc.cfg.hasGGQQTrade() && Rc.cfg.pHqAttrSet.pTztHqAttrSetLocalUserStock.isSplitGGQQUserStock()))
    	{
    		OnAddOrDelGGQQUserStock(view, lst ,nDataID);	
    		return;
    	}
        
        if(Pub.IsVectorEmpty(Rc.m_vUserStock))
        	record.InitLocalSelfStock();
        // Only codes that pass Pub.IsNumLetter and a click on the row's icon view change the watch
        // list.
        if (Pub.IsNumLetter(m_QueryCode) && view.getId() == Pub.getViewID(tztSearchStockActivity.this, "tzt_querystock_list_col3"))
        {
            StockStruct stock = new StockStruct(m_QueryName, m_QueryCode, m_StockType);
            boolean bBeExist = record.ExistLocalSelfStock(stock);
            record.EditLocalSelfStock(bBeExist, stock);
            ((ImageView)view).setImageResource(pSearchStock.AddOrDelImg(stock));

            // Storing the new icon on the row keeps it right when the row is rebound after
            // scrolling.
            lst.imagersid = pSearchStock.AddOrDelImg(stock);
            
            if(record.m_bUserStockSyn)
            {
                // The flag is taken from the state before the toggle; with sync off, the change
                // stays local.
                m_nAddDelUserStock = bBeExist ? 1 : 0;
                pAddDelUserStock.createReq(true);
            }
        }
    }

    /**
     * Same toggle as OnAddOrDelUserStock but on the option watch list; the sync request still goes
     * through pAddDelUserStock, and setData's case 55 sends it to the option list by testing
     * m_StockType the same way.
     */
    public void OnAddOrDelGGQQUserStock(View view, ListViewItem lst, int nDataID)
    {
        if (view == null || view.getTag() == null) return;
        
        if(lst != null)
        {
        	m_QueryCode = lst.text1.trim();
        	m_QueryName = lst.text2.trim();
        	m_StockType = lst.text3;
        }
        else
        {
        	getStockCode(nDataID);
        }
        
        // Loads the option watch list when its static vector is empty, before the existence check.
        if(Pub.IsVectorEmpty(TztGGQQUserstock.m_vGGQQUserStock))
        	TztGGQQUserstock.GetIns().InitLocalSelfStock();

    	if (Pub.IsNumLetter(m_QueryCode) && view.getId() == Pub.getViewID(tztSearchStockActivity.this, "tzt_querystock_list_col3"))
    	{
    		StockStruct stock = new StockStruct(m_QueryName, m_QueryCode, m_StockType);
    		boolean bBeExist = TztGGQQUserstock.GetIns().ExistLocalSelfStock(stock);
    		TztGGQQUserstock.GetIns().EditLocalSelfStock(bBeExist, stock);
    		((ImageView)view).setImageResource(pSearchStock.AddOrDelImg(stock));

            lst.imagersid = pSearchStock.AddOrDelImg(stock);
            
            if(record.m_bUserStockSyn)
            {
                m_nAddDelUserStock = bBeExist ? 1 : 0;
                pAddDelUserStock.createReq(true);
            }
    	}
    }
	
    /**
     * Fills the m_Query fields from the row at nDataID; -1 means no row was chosen, as when the
     * search is confirmed without tapping a row.
     */
    public void getStockCode(int nDataID)
    {
        if(nDataID == -1)		//当前没有指定选中的股票从搜索结果/最近浏览股票
        {	
        	// With results and more than 2 typed characters, the first result is opened directly;
        	// otherwise the text is searched again.
        	if(mList != null && mList.size() > 0 && m_pEditText.getText().toString().length() > 2)
        	{
        		if(mList != null && mList.size() > 0)	//此时为股票搜索的第一个股票
                {
                    m_QueryCode = mList.get(0).text1;
                    m_QueryName = mList.get(0).text2;
                    m_StockType = mList.get(0).text3;
                    m_sStockCommMode = mList.get(0).text5;
                    
                    if(Pub.IsStringEmpty(m_QueryCode))	return;

                	this.Change2TrendPage();
                }
        	}
			else
			{
		        // Re-runs the typed text as a search; this is the path taken when nothing suitable
		        // is in the list yet.
		        onTextChange(m_pEditText, true);
			}
        }
        else
        {
	        // Out-of-range positions leave the m_Query fields as they were.
	        if(mList != null && nDataID >= 0 && nDataID < mList.size())
	        {
	        	m_QueryCode = mList.get(nDataID).text1;
	        	m_QueryName = mList.get(nDataID).text2;
	        	m_StockType = mList.get(nDataID).text3;
	        	m_sStockCommMode = mList.get(nDataID).text5;
	        }
        }
    }

    @Override
    public void onInit() 
    {
    	// Must be read before the input filters below, which depend on it.
    	m_sNewMarketNo = TztDealPassParam.GetParam("PARAM_GGQQ_STOCKTYPE", true);
    	
		m_vBodyLayout = (tztRelativeLayoutNew) LayoutInflater.from(this).inflate(Pub.getLayoutID(tztSearchStockActivity.this, "tzt_newxml_searchstock_layout"), null);
		m_vBodyLayout.findTitleToolBars(this);
		m_vBodyLayout.setBackgroundColor(Color.WHITE);
        this.setContentView(m_vBodyLayout);
        
        mList = new LinkedList<ListViewItem>();
        mDragAdapter = new tztRecyclerAdapter(this);
        mRecyclerView = (tztRecyclerView) m_vBodyLayout.findViewById(Pub.getViewID(this, "tzt_recycleview"));
        // Dragging the list hides the custom keyboard if it is showing; returning false lets the
        // list still scroll.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                if(event.getAction() == MotionEvent.ACTION_MOVE)
                {
                    if(!record.IsKeyBoardEmpty(m_vBodyLayout) && m_vBodyLayout.getKeyBoardView().isShowing())
                        m_vBodyLayout.getKeyBoardView().hideKeyboard();
                }   
                return false;
            }
        });  
        mRecyclerView.setAdapter(mDragAdapter);
        
        mRecyclerView.setVerticalFadingEdgeEnabled(false);
        
        //搜索输入框
        m_pEditText = (tztEditText) m_vBodyLayout.findViewById(Pub.getViewID(this, "tz_searchstock_edit"));
        m_pEditText.clearFocus();
        // The box is not focusable, so typing goes through the custom keyboard that
        // showDefaultKeyboard opens.
        m_pEditText.setFocusable(false);
        // Plain search is limited to 6 characters; the option branch below replaces the filter
        // with a 20-character one.
        m_pEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
        
        if(Pub.parseIntEx(m_sNewMarketNo))
        {
            m_pEditText.setHint("请输入股票期权合约代码/首字母");
			m_pEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
        }
        
        TextView ctbBack = (TextView) m_vBodyLayout.findViewById(Pub.getViewID(this, "tz_searchstock_backup"));
        ctbBack.setOnClickListener(new View.OnClickListener() 
        {
            @Override
            public void onClick(View v) 
            {
                BackPage();
            }
        });
        
        showDefaultKeyboard();
        // The watcher is added after setup, so setting the hint and filters does not start a
        // search.
        SetTextChanged(m_pEditText);
        
        if(Rc.mHideVKVector == null)
            Rc.mHideVKVector = new Vector<>();
        
        // Adds the box to the shared Rc.mHideVKVector, creating the vector on first use.
        Rc.mHideVKVector.add(m_pEditText);
     }
    
    
    /**
     * Opens the custom keyboard for the search box 500 ms later, after the layout is ready;
     * nothing happens when record reports no custom keyboard.
     */
    public void showDefaultKeyboard()
    {
        if(m_pEditText == null)
            return;
        
        m_pEditText.setLayoutBase(m_vBodyLayout, m_pEditText);
        m_pEditText.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                if(!record.IsKeyBoardEmpty(m_vBodyLayout)) //自绘键盘
                {
                    if(m_vBodyLayout != null)
                        m_vBodyLayout.getKeyBoardView().showKeyboard(m_pEditText, m_vBodyLayout);
                        
                    if(m_pEditText != null)
                    {
                        m_pEditText.setCursorVisible(true);
                    }
                }
            }
        }, 500);
    }
    
    //以"."开头的输入为调试命令, 其余输入触发股票搜索
    public void SetTextChanged(tztEditText pEdit)
    {
    	pEdit.addTextChangedListener(new TextWatcher() 
    	{ 
    	@Override
    	public void onTextChanged(CharSequence s, int start, int before, int count) 
    	{
		    // The box's full text is read instead of the changed slice; empty text and text equal
		    // to m_EditCode are ignored.
		    String str = m_pEditText.getText().toString();
		    if(Pub.IsStringEmpty(str)) return;
		    
		    if(str.equals(m_EditCode))	return;
		   
	    	if(str.startsWith("."))
	    	{
				// Commands are matched without regard to case; the first command needs two dots.
				if(str.toLowerCase().equals("..Ajax".toLowerCase()))
				{
					ChangePage(1625, true);
				}
				else if(str.toLowerCase().equals(".zalravel".toLowerCase()))
				{
					ChangePage(1626, true);
				}
	    		else if(str.toLowerCase().equals(".log".toLowerCase()))
	    		{
					Rc.setPackageWithProguard(false);
	    		}
	    		else if(str.toLowerCase().equals(".sys".toLowerCase()))
				{
					String sMessage = "upversion=" + record.m_sUpVersion + ";version=" + Rc.version + ";CFrom=" + record.m_sCFrom + ";TFrom=" + Rc.cfg.getTfrom();
	    			startDialog(901, "", sMessage, 3);
				}
	    		else if(str.toLowerCase().equals(".tztui".toLowerCase()))
				{
	    			// (skin + 1) % 2 swaps skin 0 and 1, then the page closes, as it does for
	    			// .skin0 and .skin1.
	    			record.ChangeSkinType(m_vBodyLayout, (AjaxEngine.getSkinType() + 1) % 2);
					BackPage();
				}
	    		else if(str.toLowerCase().equals(".skin0".toLowerCase()))
    			{
	    			record.ChangeSkinType(m_vBodyLayout, 0);
    				BackPage();
    			}
	    		else if(str.toLowerCase().equals(".skin1".toLowerCase()))
    			{
	    			record.ChangeSkinType(m_vBodyLayout, 1);
    				BackPage();
    			}
	    		else if(str.toLowerCase().equals(".clear".toLowerCase()))
				{
					CacheManager.cleanAjaxFiles(tztSearchStockActivity.this);
					startDialog(901, "", "清理cleanAjaxFiles完成", 1);
				}
	    		else if(str.toLowerCase().equals(".copy".toLowerCase()))
    			{
					// The target folder name is made from the current time to the second, so each
					// copy gets its own folder.
					String strCurrentDate = "files-" + new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(new Date());
					if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))		//判断手机是否有外存卡
					{	
						String strPath = Pub.getApplication().getFilesDir().getAbsolutePath();
						String sCopyPath = getExternalFilesDir(null).getAbsolutePath() + "/zztztfiles/" + strCurrentDate + "/";
						// Copies the app's files folder to the external folder; dialogs from the
						// copy helper are always shown with type 1. Nothing happens if external
						// storage is not mounted.
						new tztCopyDirectory(new tztCopyDirectory.CallBack()
						{
							@Override
							public void startDialog(int dialogID, String title, String param, int diagType)
							{
								tztSearchStockActivity.this.startDialog(dialogID, title, param, 1);
							}
						},strPath, sCopyPath);
					}
    			}
	    		else if(str.toLowerCase().equals(".webs".toLowerCase()))
	    		{
					if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))		//判断手机是否有外存卡
					{	
						String strPath = getApplication().getFilesDir().getAbsolutePath() + "/";
						// The copy runs the other way from .copy: from this external folder into
						// the app's files folder.
						String sCopyPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/zztztwebs/";
						new tztCopyDirectory(new tztCopyDirectory.CallBack()
						{
							@Override
							public void startDialog(int dialogID, String title, String param, int diagType)
							{
								tztSearchStockActivity.this.startDialog(dialogID, title, param, 1);
							}
						},sCopyPath, strPath);
					}
	    		}
	    		else if(str.startsWith(".p") && str.endsWith("t") && str.length() >= 3)
				{
					// The text between ".p" and "t" names the push channel; replace removes every
					// "t", e.g. ".p3t" gives "3". The push service is restarted with the current
					// phone type after the new channel is set.
					String strFrom = str.replace(".p", "").replace("t", "");
					int nPushTypeKey = TztPushHome.GetIns().getNowPhoneType();
					TztPushHome.GetIns().getTztPushParam().initSupportMsgPushType(strFrom);
					TztPushHome.GetIns().restartMsgService(nPushTypeKey);
	    			startDialog(901, "设置推送渠道", "推送渠道为：" + strFrom,  1);
	    		}
				else if(str.toLowerCase().equals(".push"))
	    		{
	    			// The channel value is shown in hexadecimal, e.g. 26 shows as "1a".
	    			startDialog(901, "", "当前推送渠道：" + Integer.toHexString(Rc.cfg.pTradeAttrSet.pTztTradeAttrSetAutoPush.nMsgPushType),  1);
	    		}
	    	}
			else
			{
		        onTextChange(m_pEditText, false);
			}
    	}
    	
    	@Override
    	public void beforeTextChanged(CharSequence s, int start, int count, int nAfter) 
    	{
    	}
    	
    	@Override
    	public void afterTextChanged(Editable s) 
    	{
    	}
    	});
    }
    
    /**
     * Stores the text as m_EditCode and starts a search; bDirectReq is not read here.
     */
    private void onTextChange(final tztEditText pEditText, boolean bDirectReq)
    {
    	boolean bRet = false;
    	
        String strCur = pEditText.getText().toString();
        // An empty box leaves m_EditCode empty and makes no request.
        m_EditCode = "";
        if(strCur.length() > 0 && strCur.length() < 3)
        {
        	m_EditCode = strCur;		//首先查询m_EditCode 相关的信息
            if(strCur.length() >= 6) record.CloseSysKeyBoard();
            bRet = true;
        }
        else if(strCur.length() >= 3)
        {
            if(strCur.equals(m_EditCode)) return;
            
        	m_EditCode = strCur;		//首先查询m_EditCode 相关的信息
            if(strCur.length() >= 6) record.CloseSysKeyBoard();
            bRet = true;
        }

        if(!bRet)
        	return;
        
        // isbg false: the search runs in the foreground, so a failure does not trigger the retry
        // path in SetReqErrorMsg.
        createReq(false);
    }
    
    
    /**
     * Acts on the stock in the m_Query fields: in overlay mode it returns it to the previous page,
     * otherwise it saves it as current and recent and opens a quote page.
     */
    public void Change2TrendPage()
    {
        if(m_bIsOverLaySearch)      //覆盖搜索：所选股票作为参数传回上个页面
        {
            //参数来源：查询股票结果
            TztDealPassParam.SetParam("PARAM_SEARCHSTOCK_OVERLAYSTOCKCODE", m_QueryCode.trim());
            TztDealPassParam.SetParam("PARAM_SEARCHSTOCK_OVERLAYSTOCKNAME", m_QueryName.trim());
            TztDealPassParam.SetParam("PARAM_SEARCHSTOCK_OVERLAYSTOCKMARKET", m_StockType);
            
            BackPage();     //返回上个页面
            
            return;
        }
        
        // FormBase statics carry the chosen stock to the next page; the type and mode strings are
        // turned into numbers with Pub.parseInt.
        FormBase.m_StockCode = m_QueryCode.trim();
        FormBase.m_StockName = m_QueryName.trim();
        FormBase.m_byteStockType = Pub.parseInt(m_StockType);
        FormBase.m_byteStockCommMode = Pub.parseInt(m_sStockCommMode);
        
        // The stock is also passed as PARAM_STOCKCODE and as a one-row stock list: code, name,
        // type, mode.
        TztDealPassParam.SetParam("PARAM_STOCKCODE", FormBase.m_StockCode);
		StockStruct stock = new StockStruct(FormBase.m_StockName, FormBase.m_StockCode, "" + FormBase.m_byteStockType, "" + FormBase.m_byteStockCommMode);
		record.setStockList(new String[][] { { FormBase.m_StockCode, FormBase.m_StockName, "" + FormBase.m_byteStockType, "" + FormBase.m_byteStockCommMode }});
        //保存"最近浏览"的数据
        if(TztStockType.IsGgqqStockType(FormBase.m_byteStockType) && (Rc.cfg.hasGGQQTrade() && Rc.cfg.pHqAttrSet.pTztHqAttrSetLocalUserStock.isSplitGGQQUserStock()))
    	{
    		TztGGQQRecentStock.GetIns().addRecentStock(stock);
    	}
        else
        {
        	record.addRecentStock(stock);
        }
        
        // The page is chosen in order: 1946 when PARAM_PAGETYPE_WST is "1946", 1601 for out-fund
        // types, else 1600.
        if(TztDealPassParam.GetParam("PARAM_PAGETYPE_WST", true).equals("1946"))
			ChangePage(1946, true);
        else if(TztStockType.IsOutFundStockType(FormBase.m_byteStockType))
			ChangePage(1601, false);
        else
        	ChangePage(1600, false);
    }
    
    @Override
    public void onDestroy()
    {
        // Cancelling discards queued search tasks, so none runs after the page is destroyed.
        mReqStockTimer.cancel();
        super.onDestroy();
    }
    
    @Override
    public void setTitle()
    {
        setSelfTitle();
    }
    
    /**
     * Empty hook, called only through setTitle from onCreate.
     */
    public void setSelfTitle()
    {
    	
    }
    
    /**
     * Shows mList rows: a white type label, "code(name)" text and an add or remove icon; clicks go
     * back to the activity handlers.
     */
    public class tztRecyclerAdapter extends RecyclerView.Adapter<tztRecyclerAdapter.MyViewHolder> 
    {
    	LayoutInflater mLockInflater = null;
        /**
         * setList replaces this with the caller's list, so the adapter and mList share one list.
         */
        private List<ListViewItem> list= new LinkedList<ListViewItem>();
        private Context context;
        
        public tztRecyclerAdapter(Context ctx) 
        {
        	mLockInflater = LayoutInflater.from(ctx);
            this.context=ctx;
        }
        
        public class MyViewHolder extends RecyclerView.ViewHolder 
        {
        	private TextView title;
        	private TextView lable;
        	private ImageView imageView;
        	private View linebgview;
        	
            public MyViewHolder(View itemview) 
            {
                super(itemview);
                
                linebgview = itemview;
                
                lable = (TextView) itemview.findViewById(Pub.getViewID(mLockInflater.getContext(), "tzt_querystock_list_col1"));
                title = (TextView) itemview.findViewById(Pub.getViewID(mLockInflater.getContext(), "tzt_querystock_list_col2"));
                imageView = (ImageView) itemview.findViewById(Pub.getViewID(mLockInflater.getContext(), "tzt_querystock_list_col3"));
                
                // Every row gets record.getLineHeight() as its height, whether or not the inflated
                // view had layout params.
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams)linebgview.getLayoutParams();
                if (lp == null)
                	lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, record.getLineHeight());
                else
                	lp.height = record.getLineHeight();
                
                linebgview.setLayoutParams(lp);
            }
        }
        
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
        	// parent is passed with attachToRoot false, so the row gets the parent's layout params
        	// without being added twice.
        	View view =LayoutInflater.from(context).inflate(Pub.getLayoutID(mLockInflater.getContext(), "tzt_newxml_searchstock_layout_recyclerviewholder"), parent,false);
            return new MyViewHolder(view);
        }
        
        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position)
        {
        	if (holder == null || position < 0) return;
        	
        	// Positions past the end are skipped, which can happen if the list changes before the
        	// next notify.
        	if (list == null || list.size() < 0 || position >= list.size()) return;
        	
        	final ListViewItem lv=list.get(position);
        	
            if(holder.lable != null)
            {
            	holder.lable.setText(lv.text4);
            	holder.lable.setTextColor(Color.WHITE);
            }

        	if(holder.title != null)
            {
        		// Normal rows show code and name, e.g. "600000(Name)"; the type label comes from
        		// text4.
        		holder.title.setText(lv.text1 + "(" + lv.text2 + ")");
        		holder.title.setTextSize(record.m_nMainFont);
                holder.title.setTextColor(Color.BLACK);
            }
            
            // imagersid 0 marks the clear-history row: only its text2 is shown, centred, in its
            // own larger font size.
            if(lv.imagersid == 0)
            {
                holder.title.setTextSize(lv.sFontSize);
                holder.title.setText(lv.text2);
                holder.title.setGravity(Gravity.CENTER);
            }
            else
            {
                holder.title.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            }
        	
            if(holder.imageView!=null)
            {
            	// The tag is the row position; OnAddOrDelUserStock returns early without it.
            	holder.imageView.setTag(position);
            	if(lv.imagersid>0)
            	{
            		holder.lable.setVisibility(View.VISIBLE);
            		holder.imageView.setVisibility(View.VISIBLE);
                    holder.imageView.setImageResource(lv.imagersid);
            	}
            	else
            	{
            		holder.lable.setVisibility(View.GONE);
            		holder.imageView.setVisibility(View.GONE);
            	}
            	
            	// Overlay mode hides the icon on every row, so a pick cannot change the watch
            	// list.
            	if(m_bIsOverLaySearch)
        			holder.imageView.setVisibility(View.GONE);
        		
                holder.imageView.setOnClickListener(new View.OnClickListener() 
                {
                    @Override
                    public void onClick(View v) 
                    {
                        OnAddOrDelUserStock(holder.imageView, lv, position);
                    }
                });
                
            }
            
            holder.linebgview.setOnClickListener(new View.OnClickListener() 
            {
                @Override
                public void onClick(View v) 
                {
                	OnDealUserStockItem(holder.linebgview, lv, position);
                }
            });
            
            //根据控件的属性来隔行显示不同的背景色
            if(Rc.cfg.pHqAttrSet.pTztHqAttrSetHqTable.IsShowDifferentBg())
            {
                // Rows switch between the colour resources ending in 0 and 1 by position parity,
                // only when the table config enables it.
                holder.linebgview.setBackgroundColor(Pub.getColor(Pub.getApplication(), "tzt_gjstylehq_tablerow_bgcolor" + position % 2, 1));
            }
        }
        
        //设置列表
        public void setList(List<ListViewItem> list)
        {
            // The given list is kept as is, not copied; callers must notify the adapter after
            // changing it.
            this.list=list;
        }
        
        @Override
        public int getItemCount() 
        {
            // A null list counts as empty.
            return list==null?0:list.size();
        }
	}
}
