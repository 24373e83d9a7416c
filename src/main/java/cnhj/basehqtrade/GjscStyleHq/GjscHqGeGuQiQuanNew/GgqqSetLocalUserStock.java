/*
 * A watch list of single-stock option contracts that the user edits locally and syncs with a
 * server, shown as a drag-sortable list. The shared vector TztGGQQUserstock.m_vGGQQUserStock holds
 * the working list. It is filled from local storage or server replies, written back to file after
 * each edit, and copied into pageData's parallel code/market arrays that doDealAfterGetData turns
 * into list rows. Sync requests use action 56 to download and action 55 to upload or delete.
 * m_nTongBuType chooses which of these createReq sends, and m_bDelUserStock tells setData how to
 * fill an action 55 request.
 */
package cnhj.basehqtrade.GjscStyleHq.GjscHqGeGuQiQuanNew;

import TztAjaxEngine.AjaxEngine;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.widget.tztRelativeLayout;

import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.StockStruct;
import cnhj.basehqtrade.GjscStyleHq.GjscSetLocalUserStock;

import com.zalravel.android.simple.base.DragListAdapter;
import com.zalravel.android.simple.base.DragListView;
import com.zalravel.android.simple.base.FormBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.ListViewItem;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.operatstruct.TztGGQQUserstock;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

public class GgqqSetLocalUserStock extends GjscSetLocalUserStock { 
    public GgqqSetLocalUserStock(Activity context, tztRelativeLayout.RootContainerCallBack contain, int id, CRect rect) {
        super(context, contain, id, rect);
    }
    
    /**
     * Only state 23 does any work; every other state just sets m_nTongBuType back to 0, so the
     * next createReq does a local refresh.
     */
    @Override
    public void DealDialogAction(int nType, int nState, String strInput) {
        if(23 == nState) {
            if(1028 != nType) {
                super.DealDialogAction( nType, nState, strInput);
            } else {
                // Type 1028 deletes every row marked bShow. The loop runs from the end because
                // doDealListViewClick removes the item from mList, the same list being indexed,
                // and that shifts only the indices above i, which are already visited.
                mList = mDragAdapter.getList();
                int nSize = mList.size();   
                for(int i = nSize - 1; i >= 0; i--) {
                    ListViewItem item = mList.get(i);
                    if(false == item.bShow)
                        continue;
                    
                    doDealListViewClick(item);
                }
                // Once nothing is left, the shared vector is also emptied and m_bDelAllUserStock
                // is set for the record.
                if(mList.size() == 0) {
                	TztGGQQUserstock.m_vGGQQUserStock.removeAllElements();
                	record.m_bDelAllUserStock = true;
                }
            }
        } else {
            m_nTongBuType = 0;
        }
    }
    
    @Override
	public void initData() {
    	// Falls back to the locally stored list when the shared vector is still empty.
    	if(true == Pub.IsVectorEmpty(TztGGQQUserstock.m_vGGQQUserStock)) {
    		TztGGQQUserstock.GetIns().InitLocalSelfStock();
        }

    	if(false == Pub.IsVectorEmpty(TztGGQQUserstock.m_vGGQQUserStock)) {
    		// Two extra entries are appended before filtering, so they go through the same
    		// Pub.IsNumLetter check as the stored ones.
    		TztGGQQUserstock.m_vGGQQUserStock.add(new StockStruct("1", "=s", ""));
            TztGGQQUserstock.m_vGGQQUserStock.add(new StockStruct("2", "=t", ""));
            
            int nSize = TztGGQQUserstock.m_vGGQQUserStock.size();
            String[][] asQuery = new String[nSize][2];
    		String[] szMarket = new String[nSize];
    		int iNum = 0;
    		// Runs nSize times, and each pass uses up one original element. A kept element moves
    		// iNum forward. A rejected one is removed, so the next element slides into index iNum.
    		// Example: [A ok, B bad, C ok] gives i=0 keep A (iNum=1), i=1 remove B, i=2 keep C
    		// (iNum=2), which leaves 2 rows.
    		for(int i = 0; i < nSize; i++) {
    			StockStruct struct = TztGGQQUserstock.m_vGGQQUserStock.elementAt(iNum);
    			if(Pub.IsNumLetter(struct.m_StockCode)) {
    				asQuery[iNum][0] = struct.m_StockName;//名称
        			asQuery[iNum][1] = struct.m_StockCode;//代码
        			
        			szMarket[iNum] = struct.m_StockType + "";//市场
        			iNum++;
    			} else {
    				TztGGQQUserstock.m_vGGQQUserStock.remove(iNum);
    			}
    		}
    		
            // The page arrays are sized to the accepted count, so only the filled prefix of the
            // scratch arrays is copied.
            pageData.m_pDwRect = new String[iNum][2];
            pageData.m_pMarket = new String[iNum];
            
            if(iNum > 0) {
            	System.arraycopy(asQuery, 0, pageData.m_pDwRect, 0, iNum);
                System.arraycopy(szMarket, 0, pageData.m_pMarket, 0, iNum);
            }
    	}   
	}
	
    @Override
    public void createReq(boolean bIsBg)
    {  
        Req req=null;
        m_bHaveSending = true;
        // Requests are built only on page type 10110. m_nTongBuType is reset to 0 afterwards, so
        // each sync mode is used for a single call.
        if(10110 == pageData.m_nPageType) {           
            if(0 == m_nTongBuType) {
                // Mode 0 sends nothing: it passes a locally built Req straight to dealAfterGetData
                // so the current arrays are shown again.
                m_nDirection = 0;
                try {
                    Req reqq = new Req(0, Req.HQ, this);                 
                    dealAfterGetData(reqq); 
                } catch(Exception ex) {
                    TztLog.e("error", TztLog.getStackTraceString(ex));
                }
            } else if(1 == m_nTongBuType) {
                m_nDirection = 0;
                // Sync modes 1 to 4 clear the page arrays before the request, so old rows are not
                // drawn while the reply is pending.
                pageData.m_pDwRect = null;
                pageData.m_pMarket = null;
                req = new Req(56, record.m_nUserStockLinkType, this);
                req.m_PrivateData = "showdialog";
            } else if(2 == m_nTongBuType){
                m_nDirection = 2;
                // The m_bDelUserStock values 1, 2 and 3 chosen here are read back in setData to
                // decide how the action 55 request is filled.
                m_bDelUserStock = 1;
                pageData.m_pDwRect = null;
                pageData.m_pMarket = null;
                req = new Req(55, record.m_nUserStockLinkType, this);
                req.m_PrivateData = "showdialog";
            } else if(3 == m_nTongBuType){
                m_nDirection = 3;
                m_bDelUserStock = 2;
                pageData.m_pDwRect = null;
                pageData.m_pMarket = null;
                req = new Req(55, record.m_nUserStockLinkType, this);
                req.m_PrivateData = "showdialog";
            } else if(4==m_nTongBuType){
                m_nDirection = 0;
                m_bDelUserStock = 3;
                pageData.m_pDwRect = null;
                pageData.m_pMarket = null;
                req = new Req(55, record.m_nUserStockLinkType, this);
                req.m_PrivateData = "showdialog";
            }
            m_nTongBuType = 0;
        }
        if(null != req) {
            req.IsBg = bIsBg;
            req.sendData();
        }
    }
    
    @Override
    public byte[] setData(Req req) throws Exception {
        // Action 55 with m_bDelUserStock 1 or 2 uploads the whole list. Value 3 sends only the
        // last touched code as "code|type,". Any other value breaks out to the superclass.
        switch (req.action) {
        case 55:
            if(1 == m_bDelUserStock){
                return UpLoadUserStock(req);
            } else if(3 == m_bDelUserStock){
                return setAddDellUserStock(req, m_sDelStockCode.trim() + "|" + m_sDelStockType + ",", 1, 0);
            } else if(2 == m_bDelUserStock) {
                return UpLoadUserStock(req);
            }
            break;
        case 56:
            // Action 56 downloads with an empty grid and a MaxCount of 100.
            return setAddDellUserStock(req, "", m_nDirection, 100);
        }
        return super.setData(req);
    }

    @Override
    public byte[] UpLoadUserStock(Req req) {
        // Serializes the whole shared vector. MaxCount is 1000 in union mode and 0 otherwise.
        return setAddDellUserStock(req, record.GetRecentStockString(TztGGQQUserstock.m_vGGQQUserStock), m_nDirection, m_bUnion?1000:0);
    } 
    
    /**
     * Writes its parameters into req and always returns null. An exception while filling is logged
     * and not rethrown, so the caller gets a partly filled request.
     */
    public byte[] setAddDellUserStock(Req req, String sGrid, int nDirection, int nTZTCount) {
        try {
            // A negative count is clamped to 0.
            int nCount = nTZTCount < 0 ? 0 : nTZTCount;
            req.SetString("StartPos", "0");
            req.SetString("MaxCount", nCount + "");
            req.SetString("ErrorNo", "4");
            req.SetString("AccountType", "10");
            // Download requests (56) carry no Grid or Direction. Volume "1" is added only when the
            // direction is 0.
            if(56 != req.action) {
                req.SetString("Grid",  sGrid);
                req.SetString("Direction",  nDirection + "");
                if(0 == nDirection) {
                    req.SetString("Volume", "1");
                }
            }

            // The account comes from the configured sync type. Type 2 uses the mobile number. Type
            // 3 uses the server's fund_account, or the last trade account if that is empty, and
            // also sends the stored PID, or the server's pid when none is stored.
            if(2 == Rc.cfg.pHqAttrSet.pTztHqAttrSetLocalUserStock.IsUserStock_TongBuType()) {
                req.addFunction();
                req.SetString("Account", Rc.MOBILECODE);
            } else if(3 == Rc.cfg.pHqAttrSet.pTztHqAttrSetLocalUserStock.IsUserStock_TongBuType()) {
                String strAccount = "";
                if(record.m_pHttpServer != null && !Pub.IsStringEmpty(record.m_pHttpServer.getAjaxMap("fund_account"))) {
                    strAccount = record.m_pHttpServer.getAjaxMap("fund_account");
                }
                req.SetString("Account", Pub.IsStringEmpty(strAccount) ? record.m_lastTradeAccount : strAccount);
                req.SetString("price", Pub.IsStringEmpty(record.m_sGjscPID) ? (record.m_pHttpServer != null ? record.m_pHttpServer.getAjaxMap("pid") : "") : record.m_sGjscPID);
                req.addFunction();
            } else {
                // Other types: type 0 takes the option account's fund account and type 1 its user
                // code, each falling back to the plain account. After that the last trade account
                // is tried, then the server fund_account, and finally an empty string.
                String strAccount = "";
                if(Rc.curGgqqAccount != null) {
                    if(0 == Rc.cfg.pHqAttrSet.pTztHqAttrSetLocalUserStock.IsUserStock_TongBuType())
                        strAccount = Pub.IsStringEmpty(Rc.curGgqqAccount.m_FundAccount) ? Rc.curGgqqAccount.account : Rc.curGgqqAccount.m_FundAccount;
                    else if(1 == Rc.cfg.pHqAttrSet.pTztHqAttrSetLocalUserStock.IsUserStock_TongBuType())
                        strAccount = Pub.IsStringEmpty(Rc.curGgqqAccount.m_UserCode) ? Rc.curGgqqAccount.account : Rc.curGgqqAccount.m_UserCode;                    
                }
                strAccount = Pub.IsStringEmpty(strAccount) ? record.m_lastTradeAccount : strAccount;
                strAccount = Pub.IsStringEmpty(strAccount) ? ((record.m_pHttpServer != null && !Pub.IsStringEmpty(record.m_pHttpServer.getAjaxMap("fund_account"))) ? record.m_pHttpServer.getAjaxMap("fund_account") : "") : strAccount;
                req.SetString("Account", strAccount);
                req.addFunction();
            }
            req.SetString("Title", "QBA");
        } catch (Exception e) {
        	TztLog.e("error", TztLog.getStackTraceString(e));
        }
        return null;
    }
    
    @Override
	protected boolean getDownLoadSelf(Req req) throws Exception {
        // The record count is read from the "ErrorNo" field. A count of zero or less, or an empty
        // grid, returns without touching the shared vector.
        pageData.m_nMaxCount = req.Ans.GetInt("MaxCount");
        pageData.m_nAnsCount = req.Ans.GetInt("ErrorNo");
        if(pageData.m_nAnsCount <= 0) {
            return true;
        }
        
        String sGrid=req.Ans.GetString("Grid");
        if(sGrid == null || sGrid.equals(""))
            return true;
        
        String[][] asQuery = Req.parseDealInfo(sGrid, pageData.m_nAnsCount);
        // Replaces the shared vector with a new one, so references to the old vector keep the
        // previous list.
        TztGGQQUserstock.m_vGGQQUserStock = new Vector<StockStruct>();
        if(asQuery != null){
            pageData.m_pDwRect = new String[asQuery.length][2];
            pageData.m_pMarket = new String[asQuery.length];
            for(int i=0; i<asQuery.length; i++) {
                // A null parsed row is skipped, leaving that index of both page arrays null.
                if(asQuery[i] == null) continue;
                
                pageData.m_pDwRect[i][0] = asQuery[i][0];
                pageData.m_pDwRect[i][1] = asQuery[i][1];
                pageData.m_pMarket[i] = asQuery[i][2];
                
                StockStruct tmpOldStockStruct = new StockStruct(pageData.m_pDwRect[i][0], pageData.m_pDwRect[i][1], pageData.m_pMarket[i]);
                TztGGQQUserstock.m_vGGQQUserStock.add(tmpOldStockStruct);
            }
        }
        return true;
	}

    @Override
	protected boolean getUnionUserStock(Req req) throws Exception {
    	pageData.m_nMaxCount = req.Ans.GetInt("MaxCount");
        pageData.m_nAnsCount = req.Ans.GetInt("ErrorNo");
        
        String sGrid = req.Ans.GetString("Grid");
        if(sGrid == null || sGrid.equals(""))
        	return true;
        
        // The row count is recomputed from the grid text with Req.CharCount, which overrides the
        // ErrorNo value read above.
        pageData.m_nAnsCount = Req.CharCount(sGrid, 13);
        pageData.m_pDwRect = Req.parseDealInfo(sGrid, pageData.m_nAnsCount);
        pageData.m_pMarket = new String[pageData.m_pDwRect.length];
        // Markets default to "0" and are then overwritten with column 2 of each row.
        Arrays.fill(pageData.m_pMarket, "0");
        if(pageData.m_pDwRect.length > 0) {
        	// The shared vector is cleared and saved only when the reply has at least one row, so
        	// an empty reply keeps the current list.
        	TztGGQQUserstock.m_vGGQQUserStock.clear();
            for(int i = 0; i < pageData.m_pDwRect.length; i++){
            	StockStruct tmpOldStockStruct = new StockStruct(pageData.m_pDwRect[i][0], pageData.m_pDwRect[i][1], pageData.m_pDwRect[i][2]);
                pageData.m_pMarket[i] = pageData.m_pDwRect[i][2];
                TztGGQQUserstock.m_vGGQQUserStock.add(tmpOldStockStruct);
            }
            TztGGQQUserstock.GetIns().WriteUserStock();
        }
        return true;
	}
    
    @Override
	public void doDealAfterGetData(Req req) {
        // Builds list rows from the page arrays. For action 89 or union mode it also rebuilds the
        // shared vector from those rows.
        boolean bOperatUserStock = false;
        if(null == pageData.m_pDwRect) 
            return;  
        
        if(89 == req.action || m_bUnion)
            bOperatUserStock = true;
        
        if(bOperatUserStock)
            TztGGQQUserstock.m_vGGQQUserStock = new Vector<StockStruct>();
        
        int nMaxCount = pageData.m_pDwRect.length;
        mList = new ArrayList<ListViewItem>();
        // The code column gets 20% of the body width and the name column 30%. For example, a body
        // 500 wide gives nWidth5=100 and nWidth3=150.
        int nWidth5 = GetBodyWidth() * 2 / 10;
        int nWidth3 = GetBodyWidth() * 3 / 10;
        for(int i = 0; i < nMaxCount; i++) {
            ListViewItem item = new ListViewItem();
            String stockID = pageData.m_pDwRect[i][0];
            // Replies to action 60 pass the code through Pub.substringNumdot before display.
            if(60 == req.action) {
                stockID = Pub.substringNumdot(stockID);
            } 
            item.text1 = stockID;
            item.nWidth3 = nWidth3;
            
            // The name is taken from the last column, using row 0's width for every row. In union
            // mode column 1 is used instead.
            String stockName = pageData.m_pDwRect[i][pageData.m_pDwRect[0].length - 1];
            if(m_bUnion) {
                stockName = pageData.m_pDwRect[i][1];
            }
            item.text2 = stockName;
            item.nWidth3 = nWidth3;

            item.sFontSize = record.m_nMainFont;
            item.nWidth5=nWidth5;
            item.nHeight = record.getLineHeight();
            
            item.color1 = Pub.fontColor;
            item.color2= Pub.fontColor;
            item.bShow = false;
            // The market is kept twice: parsed to an int in nTag and as the raw string in
            // nActionType. The StockStruct built below uses the string.
            item.nTag = Pub.parseInt(pageData.m_pMarket[i]);
            item.text1bgcolor = Pub.TableRowBgColor0;
            item.nActionType = pageData.m_pMarket[m_bUnion?i:(i+0)];
            mList.add(item);
            
            if(bOperatUserStock) {
                StockStruct tmpOldStockStruct = new StockStruct(item.text1, item.text2, item.nActionType);
                TztGGQQUserstock.m_vGGQQUserStock.add(tmpOldStockStruct);
            }
        }
        
        // The list is saved to the file after a download (56) or in union mode.
        if(56 == req.action || m_bUnion)
            record.WriteStock(TztGGQQUserstock.m_vGGQQUserStock, TztGGQQUserstock.FILE_GGQQUSERSTOCK,false);
        
        //刷新listview
        notifyListViewDataSetChanged();                
        setToolBar();
        RefreshLayout();
}   
    /** 将选中的股票置顶 */
    @Override
	public void zhidingListViewClick(ListViewItem item, int nPos) {
        // Assumes that index nPos refers to the same stock in mList and in the shared vector.
        if(null == mList || null == TztGGQQUserstock.m_vGGQQUserStock || mList.size() <= nPos)
            return;
        
        m_sDelStockCode = item.text2;
        m_sDelStockType = item.nActionType;
        StockStruct removeStockStruct = new StockStruct(item.text1, m_sDelStockCode, m_sDelStockType);
        
        // The stock is moved to index 0 in the vector, then the file is saved, then mList is
        // changed the same way, so file, vector and view keep the same order.
        TztGGQQUserstock.m_vGGQQUserStock.remove(nPos);
        TztGGQQUserstock.m_vGGQQUserStock.add(0, removeStockStruct);
        
        record.WriteStock(TztGGQQUserstock.m_vGGQQUserStock, TztGGQQUserstock.FILE_GGQQUSERSTOCK,false);
        
        mList.remove(nPos);
        mList.add(0, item);
        mDragAdapter.notifyDataSetChanged();
        
        // The reorder is pushed to the server only when a code is present, the user is logged in
        // and sync is on.
        if(Pub.IsStringEmpty(m_sDelStockCode) || !isUserStockLogin()
                || !record.m_bUserStockSyn)
            return;
        
        // The request is sent directly rather than through createReq: m_bDelUserStock 1 makes
        // setData upload the full reordered list in the background.
        m_nTongBuType = 2;
        m_bUnion = false;
        m_nDirection = 2;
        m_bDelUserStock = 1;
        Req req = new Req(55, record.m_nUserStockLinkType, this);
        req.IsBg = true;
        req.sendData();
    }
    
    @Override
    public void doDealListViewClick(ListViewItem item) {
        if(mList != null)
        {
            // Deletes locally only. The matching StockStruct is removed from the shared vector,
            // the file is saved, and the row is dropped from mList.
            m_sDelStockCode = item.text2;
            m_sDelStockType = item.nActionType;
            StockStruct removeStockStruct = new StockStruct(item.text1, m_sDelStockCode, m_sDelStockType);
            removeStockStruct.remove(TztGGQQUserstock.m_vGGQQUserStock);
            
            record.WriteStock(TztGGQQUserstock.m_vGGQQUserStock, TztGGQQUserstock.FILE_GGQQUSERSTOCK,false);
            
            mList.remove(item);
            mDragAdapter.notifyDataSetChanged();    
        }
    }
    
    @Override
	public void AlarmListViewClick(ListViewItem item, int nPos) {
		if (mList == null || TztGGQQUserstock.m_vGGQQUserStock == null
				|| mList.size() <= nPos)
			return;

		// Passes the row's text2 to page 1527 through the static FormBase.m_StockCode.
		m_sDelStockCode = item.text2;
		
		FormBase.m_StockCode = m_sDelStockCode;
		
		ChangePage(1527, true);
	}
    
    @Override
	public void changeButtonLable()
    {
        // Shows the list layout when the user is logged in, and the prompt layout otherwise.
        if(isUserStockLogin()) {
            mWithoutTradeLoginLayout.setVisibility(View.GONE);
            mVectorLayout.setVisibility(View.VISIBLE);
        } else {
            mVectorLayout.setVisibility(View.GONE);
            mWithoutTradeLoginLayout.setVisibility(View.VISIBLE);
        }
    }
    
    @Override
    public void ChangeLogin() {
        // Sync types 0, 1 and 3 need an option trading login, so page 17997 opens with a flag
        // asking to come back here. Type 2 instead needs a checked password and a mobile number,
        // and opens page 2001 otherwise.
        if(0 == Rc.cfg.pHqAttrSet.pTztHqAttrSetLocalUserStock.IsUserStock_TongBuType() || 1 == Rc.cfg.pHqAttrSet.pTztHqAttrSetLocalUserStock.IsUserStock_TongBuType() || 3 == Rc.cfg.pHqAttrSet.pTztHqAttrSetLocalUserStock.IsUserStock_TongBuType()) {
            if(!Rc.isTradeGGQQLogined) {
            	TztDealPassParam.SetParam("PARAM_TRADELOGIN_NEEDBACK", "1");
                ChangePage( 17997, true );    
                return;
            }
        } else if(2 == Rc.cfg.pHqAttrSet.pTztHqAttrSetLocalUserStock.IsUserStock_TongBuType()) {
            if(!Rc.isPWChecked || Pub.IsStringEmpty(Rc.MOBILECODE)) {
                ChangePage(2001, true);
                return;
            }
        }
    }
    
    @Override
    public void onInit() {
        // Rebuilds the view from scratch: the inflated title bar, then the drag list, then an
        // optional bottom bar.
        removeAllViews();
        setOrientation(LinearLayout.VERTICAL);
        LinearLayout m_pUserStockTitleBar = (LinearLayout) LayoutInflater.from(getContext()).inflate(
                Pub.getLayoutID(getContext(), "tzt_ggqquserstock_listview_titlebar"), null);
        m_pUserStockTitleBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Rc.getTitleHeight()));
        addView(m_pUserStockTitleBar);
        
        // Two title heights are taken off the body. For example, top 0, bottom 800 and a title
        // height of 60 leave a list 680 high.
        m_pBodyRect = new CRect(m_pBodyRect.left, m_pBodyRect.top, m_pBodyRect.right, m_pBodyRect.bottom - Rc.getTitleHeight() - Rc.getTitleHeight());
        m_ListView = new DragListView(getContext(), this,AjaxEngine.getSkinType()==0);

        m_ListView.setLayoutParams(new LinearLayout.LayoutParams(m_pBodyRect.Width(), m_pBodyRect.Height()));
       
    	m_ListView.setDividerHeight(0);
    	m_ListView.setHandler(handler);
        // mList is created if missing, so the adapter is never bound to null. Later code that
        // assigns a new mList leaves this adapter's list unchanged.
        if(mList == null) {
            mList = new ArrayList<ListViewItem>();
        }
        
        mDragAdapter = new DragListAdapter(getContext(), m_ListView, mList, pageData.m_nPageType);
        m_ListView.setAdapter(mDragAdapter);
        
        m_ListView.setVerticalFadingEdgeEnabled(false);
        m_ListView.setAnimation(null);
        
		addView(m_ListView);
		//底部toolbar设置
		if(Rc.cfg.IsPhone){
			addBotomBtnBar(Pub.getColor(getContext(), "tzt_SetLocalUserStock_3toolbar_bgcolor"), 0);
		}
    }
    /**
     *  get the recent  view info
     * */
    @Override
    public byte[] setRecentStock(Req req) throws Exception {
    	//判断自选股数据是否存在
    	if(true == Pub.IsVectorEmpty(TztGGQQUserstock.m_vGGQQUserStock)) {
    		// The locally saved list is loaded first when the shared vector is empty, so the
    		// request is not sent with an empty grid by mistake.
    		TztGGQQUserstock.GetIns().InitLocalSelfStock();
        }
    	
    	String buffer = record.GetRecentStockString(TztGGQQUserstock.m_vGGQQUserStock);
        
		try {
			// Fills req with the full list as Grid and its size as MaxCount, and always returns
			// null. StartPos is "1" here, while setAddDellUserStock uses "0".
			req.addFunction();
			pageData.m_nSortStartPos=0;	
			String sBeginPos = "1";
			req.SetString("StartPos", sBeginPos);	       	
			req.SetString("MaxCount", TztGGQQUserstock.m_vGGQQUserStock.size()+"");
	       	req.SetString("Grid", buffer);
	       	req.SetString("StockIndex", "1");
	       	req.SetString("DeviceType", AjaxEngine.getSkinType() + "");
	       	req.SetString("AccountIndex", "9");
	       	req.SetString("Direction", "0");
	       	req.SetString("NewMarketNo", "1");
	       	TztLog.e("stockList", buffer + "====setRecentStock()");
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
        return null;
    }
    
    @Override
    public void SaveNewUserStock(String [][] szData, String [] szMarket) {
    	// Rows of szData start at index 1; the first row is skipped. Each row's column 0 and last
    	// column go to the page arrays.
    	TztGGQQUserstock.m_vGGQQUserStock.removeAllElements();
    	
    	this.pageData.m_pDwRect = new String[szData.length - 1][2];
		this.pageData.m_pMarket = szMarket;
    	
    	// iT trails i by one, so szMarket[0] pairs with szData[1]. An szData of length 4 yields 3
    	// stocks.
    	for(int i = 1, iT = 0; i < szData.length; i++, iT++) {
			this.pageData.m_pDwRect[iT][0] = szData[i][0];//名称
			this.pageData.m_pDwRect[iT][1] = szData[i][szData[i].length - 1];//代码
			
			StockStruct tmpOldStockStruct = new StockStruct(this.pageData.m_pDwRect[iT][0], this.pageData.m_pDwRect[iT][1], pageData.m_pMarket[iT]);
			TztGGQQUserstock.m_vGGQQUserStock.add(tmpOldStockStruct);
		}
    }
}
