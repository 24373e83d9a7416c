/*
 * Builds a quote screen laid out horizontally, with a TrendCanvas chart on the left two-thirds
 * and, on the right third, a two-tab bar, a list and a button under the list. The list shows
 * either summary quote fields or a bid/ask depth table, and the button either asks for ten-level
 * rights or opens a popup of buy and sell broker queues. Quote values come from the chart's
 * StockData, which dealAfterGetData caches in pStockData; doDealAfterGetData rebuilds mList from
 * it on every answer, tab click or resize. Broker queues use action 20184: setData fills the
 * request, getData parses the answer into JJSBuyList and JJSSellList, and doDealAfterGetData binds
 * them to two expandable lists. ResizePage must pass in the parent tab-bar rectangle, because
 * ResizePanKouLayout adds its height to the chart and the right column.
 */
package cnhj.basehqtrade.hkstocktong;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.canvas.Graphics;
import cn.zalravel.tool.widget.tztRelativeLayout;

import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.StockData;

import com.zalravel.android.simple.base.DragListView;
import com.zalravel.android.simple.base.FormBase;
import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.ListViewItem;
import com.zalravel.android.simple.struct.actionstruct.TztAction41094_GetHKRights;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.operatstruct.TztStockType;
import com.zalravel.android.simple.ui.TrendCanvas;

import java.util.ArrayList;
import java.util.List;

/**
 * Relies on inherited members that are not declared here, including record, m_nBorderPadding,
 * m_pBodyRect, handler, pageData and m_pCallBack.
 */
public class TztTrendPkSdLayout extends LayoutBase
    {

        /**
         * nReqId becomes both the base layout's request id and pageData.m_nPageType, which
         * CreatePage passes to the TrendCanvas.
         */
        public TztTrendPkSdLayout(Activity activity, tztRelativeLayout.RootContainerCallBack Callback, int nReqId, CRect cRect)
        {
            super(activity, Callback, cRect, nReqId, false);
            // Starting row height of 24 dp; doDealAfterGetData recomputes it for each table so
            // that short tables are stretched to fill the list.
            nListLineHeight = record.Dip2Pix(24);
            m_pGraphics = new Graphics();
            this.pageData.m_nPageType = nReqId;
            // bForceShowBtnBellowList must be settled before onInit runs, because CreatePage
            // reserves a second tab-bar height for the button under the list only when this flag
            // is true.
            if(Rc.cfg.QuanShangID==1602)
                {
                    
                    bForceShowBtnBellowList=true;
                }
            
            this.setGravity(Gravity.LEFT);
            this.setBackgroundColor(Pub.BgColor);
            // Called last so that the page type, background and button flag are all in place
            // before the views are built.
            onInit();
            
        }

        @Override
        public void createReq(boolean bComplain)
        {
            // The chart issues its own quote request, and this layout adds only the broker-queue
            // request.
            TztLog.e("createReq", "TztTrendPkSdLayout.createReq.5,action=20109");
            if(m_vTrend != null) m_vTrend.createReq(bComplain);
            // The broker queue (action 20184) is only re-requested while the popup is open, so the
            // open queues follow each refresh. IsBg is cleared just as it is for the request sent
            // from the button.
            if(m_pPopupWindow != null){
                Req req = new Req(20184, Req.HQ, this);
                req.IsBg = false;
                req.sendData();
            }
        }

        @Override
        public void createBackReq(boolean inLoop)
        {
            // The base request goes first, and the chart then sends its own background request.
            super.createBackReq(inLoop);
            if (null != m_vTrend) {
                m_vTrend.createBackReq(inLoop);
            }
            // A non-empty deal-pass parameter "16013" forces a foreground chart request and arms
            // bNeedCheckUpTo10Dang. The next answer with a positive action then runs the ten-level
            // rights check once in doDealAfterGetData.
            if (!Pub.IsStringEmpty(TztDealPassParam.GetParam("16013", true))){
                m_vTrend.createReq(false);
                bNeedCheckUpTo10Dang = true;
            }
        
        }

        @Override
        public void onInit()
        {
            // Clearing all children lets onInit run more than once without duplicating the chart
            // and right column.
            this.removeAllViews();
            this.setOrientation(LinearLayout.HORIZONTAL);
            // CaltRect must run before CreatePage, because every view size in CreatePage comes
            // from these rectangles.
            CaltRect();
            CreatePage();
        }

        /**
         * Splits the body one third to the right column and two thirds to the chart. For example,
         * a 900x600 body with a title height of 90 gives a 300x60 tab bar, a 300x600 right column
         * and a 600x600 chart area.
         */
        public void CaltRect(){
            m_pHqBarRect = new CRect(0,0, this.GetBodyWidth()/3, Rc.getTitleHeight()*2/3);
            m_pHqPanKouRect = new CRect(0,0, this.GetBodyWidth()/3, this.GetBodyHeight());
            m_pMainRect = new CRect(0, 0, this.GetBodyWidth()*2/3, this.GetBodyHeight());
        }
        
         /**
          * Returns the list height most recently stored in m_pBodyRect by CreatePage or
          * ResizePanKouLayout, so doDealAfterGetData sizes its rows against the current layout.
          */
         int getListViewHeight(){
            return m_pBodyRect.Height();
        }
        
        /**
         * Recomputes the right column for the chart's current pan-kou type and the stock type. It
         * sets the tab labels and the button's tag, text and visibility, and then resizes the
         * list, the right column and the chart. Every height includes m_pParentHqBarRect, so
         * ResizePage must store that rectangle first.
         */
        public void ResizePanKouLayout(){
            
            // Type 2 shows the two-tab bar. Any other type hides it, forces the summary
            // (non-depth) view and gives the list the whole column height.
            if(m_vTrend.m_nPanKouType == 2){
            	m_HqBarLayout.setVisibility(View.VISIBLE);
            	m_btnShiDang.setText("五档");
            
            	// For Hong Kong stocks the button's tag picks its click action. TAG_WEITUOLIST
            	// opens the broker-queue popup, and TAG_TO10DANG runs the login and rights path
            	// for ten-level quotes.
            	if(TztStockType.IsHKStockType(m_vTrend.m_bLocalStockType)) 
            	{
            		// Ten levels are offered only when the rights type is exactly "1" and the
            		// stock data reports levels 6 to 10. Otherwise the depth tab reads 一档 and the
            		// button offers 切换十档.
            		if("1".equals(TztAction41094_GetHKRights.getIns().getRightsType())
            	            && pStockData.getStock_6_10Data())
            		{
            			m_btnShiDang.setText("十档");
            			m_btnWeiTuoList.setText("买卖经纪");
            	            m_btnWeiTuoList.setTag(TAG_WEITUOLIST);
            		}else{
            			 m_btnShiDang.setText("一档");
            			m_btnWeiTuoList.setText("切换十档");
            			m_btnWeiTuoList.setTag(TAG_TO10DANG);
            		}
            		if(bForceShowBtnBellowList)
            		{
            	        m_btnWeiTuoList.setVisibility(View.VISIBLE);
            		}
            		
            		// List height is the column height plus the parent bar height, minus one or
            		// two tab-bar heights and three paddings. For example, 600 + 40 - 60*2 - 4*3 =
            		// 508 when the button is forced visible.
            		m_pBodyRect = new CRect(0,0, 
            	            m_pHqPanKouRect.Width(), 
            	            m_pHqPanKouRect.Height()+ m_pParentHqBarRect.Height() - m_pHqBarRect.Height()*(bForceShowBtnBellowList?2:1) - m_nBorderPadding*3
            	            );
            	}
            	else
            	{
            		m_btnWeiTuoList.setVisibility(View.GONE);
            		// Stocks that are not from Hong Kong hide the button, so only one tab-bar
            		// height and two paddings are taken off: 600 + 40 - 60 - 8 = 572.
            		m_pBodyRect = new CRect(0,0, 
            	            m_pHqPanKouRect.Width(), 
            	            m_pHqPanKouRect.Height()+ m_pParentHqBarRect.Height() - m_pHqBarRect.Height() - m_nBorderPadding*2
            	            );
            	}
            }
            else{
            	// bShiDangView is forced false so that the list shows summary fields while the tab
            	// bar that could switch it is hidden.
            	bShiDangView = false;
                m_HqBarLayout.setVisibility(View.GONE);
                m_btnWeiTuoList.setVisibility(View.GONE);
                // With no tab bar and no button, the list takes the full column height, for
                // example 600 + 40 = 640.
                m_pBodyRect = new CRect(0,0, 
	                    m_pHqPanKouRect.Width(), 
	                    m_pHqPanKouRect.Height()+m_pParentHqBarRect.Height()
	                    );
            }
        	
        	// The same top and bottom border padding as in CreatePage, so the list keeps its inset
        	// after each resize.
        	LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(m_pBodyRect.Width(), m_pBodyRect.Height());
        	params.setMargins(0, m_nBorderPadding, 0, m_nBorderPadding);
        	m_ListView.setLayoutParams(params);

        	// The right column and its inner layout both grow by the parent bar height, to match
        	// the chart.
        	m_PanKouLayout.setLayoutParams(new LinearLayout.LayoutParams( m_pHqPanKouRect.Width(), m_pHqPanKouRect.Height()+m_pParentHqBarRect.Height()));
        	rightLayout.setLayoutParams(new LinearLayout.LayoutParams(m_pHqPanKouRect.Width(), m_pHqPanKouRect.Height()+m_pParentHqBarRect.Height()));

         // The tab backgrounds mirror bShiDangView, with the selected drawable on the active tab,
         // so a tab click that flips the flag is shown after the next rebuild.
         if(bShiDangView){
             if(m_btnPaKou != null)
                 m_btnPaKou.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_hqtoptabdefult"));
             if(m_btnShiDang != null)
                 m_btnShiDang.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_hqtoptabselected"));
         } else {
             if(m_btnPaKou != null)
                 m_btnPaKou.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_hqtoptabselected"));
             if(m_btnShiDang != null)
                 m_btnShiDang.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_hqtoptabdefult"));
         }
             
            // With the pan-kou column hidden, the chart also takes the tab-bar width (one third of
            // the body) and so spans the full body width.
            if(!m_bShowPanKou){
                // For example, 300 + 600 = 900 wide and 600 + 40 = 640 high for the 900x600 body
                // above.
                CRect rcTrend = new CRect(0,0, m_pHqBarRect.Width() + m_pMainRect.Width(),m_pMainRect.Height()+m_pParentHqBarRect.Height());
                m_vTrend.ResizePage(rcTrend,"");
                m_vTrend.setLayoutParams(new LinearLayout.LayoutParams(rcTrend.Width(), rcTrend.Height()));
                rightLayout.setVisibility(View.GONE);
            }else{
                CRect rcTrend = new CRect(0,0, m_pMainRect.Width(),m_pMainRect.Height()+m_pParentHqBarRect.Height());
                m_vTrend.ResizePage(rcTrend,"");
                m_vTrend.setLayoutParams(new LinearLayout.LayoutParams(rcTrend.Width(), rcTrend.Height()));
                rightLayout.setVisibility(View.VISIBLE);
            }
        }
    
        /**
         * Delegates to the chart, which owns m_nPanKouType; the right column only follows it when
         * ResizePanKouLayout next runs.
         */
        public void changePankouType(){
                m_vTrend.changePankouType();
            
        }

        /**
         * Exposes the chart's m_bShowLine flag to callers that hold only this layout.
         */
        public boolean getShowLine(){
            return m_vTrend.m_bShowLine;
        }
        //布局分为2部分，左边是走势图，右边是盘口和LISTVIEW
        public void CreatePage()
        {
            //======主图走势图======
            m_vTrend = new TrendCanvas(m_pCallBack.getActivity(), m_pCallBack, pageData.m_nPageType, m_pMainRect,this);
            // The chart starts at the main rectangle height. ResizePage later adds the parent
            // tab-bar height.
            m_vTrend.setLayoutParams(new LinearLayout.LayoutParams(m_pMainRect.Width(),m_pMainRect.Height() ));
            this.addView(m_vTrend);
            
            //======右边整个布局======
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( m_pHqPanKouRect.Width(), m_pHqPanKouRect.Height());
            // Only the top margin is set here; ResizePanKouLayout later replaces these layout
            // params without a margin.
            params.topMargin= m_nBorderPadding;
            rightLayout = new LinearLayout(getContext());
            rightLayout.setLayoutParams(params);
            
            // The border colour on the outer column, with a 1 px padding, shows as a one-pixel
            // frame around the inner layout painted in BgColor.
            rightLayout.setBackgroundColor(Pub.TrendFrameBoderColor);
            rightLayout.setPadding(1, 1, 1, 1);
            rightLayout.setGravity(Gravity.BOTTOM);
            
            m_PanKouLayout = new LinearLayout(getContext());
            m_PanKouLayout.setGravity(Gravity.CENTER);
            m_PanKouLayout.setOrientation(LinearLayout.VERTICAL);
            m_PanKouLayout.setLayoutParams(new LinearLayout.LayoutParams( m_pHqPanKouRect.Width(), m_pHqPanKouRect.Height()));
            m_PanKouLayout.setBackgroundColor(Pub.BgColor);
            m_PanKouLayout.setGravity(Gravity.TOP);

            //=======盘口的tabbar===========
            OnCreatePkView(1);
            // The tab bar is the first child of the column, so the list and the button follow
            // below it.
            m_PanKouLayout.addView(m_HqBarLayout);
            
            {
                mList = new ArrayList<ListViewItem>();
                if(mList != null)
                {
                    // Starting list height is the column height minus one tab-bar height, or two
                    // when the button under the list is forced visible. ResizePanKouLayout
                    // replaces it once the parent bar height is known.
                    m_pBodyRect = new CRect(0,0, m_pHqPanKouRect.Width(), (m_pHqPanKouRect.Height()-m_pHqBarRect.Height()*(bForceShowBtnBellowList?2:1) ));
                    m_ListView = new DragListView(this.getContext(), this, true);
                    m_ListView.setDividerHeight(0);
                    m_ListView.setHandler(handler);
                    // Action 20109 makes this adapter use the pan-kou row renderer in getView;
                    // mDragAdapter later receives a fresh mList on each rebuild.
                    mDragAdapter = new ListAdapter(this.getContext(), m_ListView, mList,20109);
                    m_ListView.setAdapter(mDragAdapter);
                    m_ListView.setVerticalFadingEdgeEnabled(false);
                    m_ListView.setVerticalScrollBarEnabled(false);
                    
                    LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(m_pBodyRect.Width(), m_pBodyRect.Height());
                    params1.setMargins(0, m_nBorderPadding, 0, m_nBorderPadding);
                    m_ListView.setLayoutParams(params1);
                    m_PanKouLayout.addView(m_ListView);
                }
                
                // The button under the list is sized like a tab, one tab-bar width less one
                // padding, and is shifted right by half a padding.
                m_btnWeiTuoList = newButton("买卖经纪", LinearLayout.LayoutParams.WRAP_CONTENT, 0);
            	LinearLayout.LayoutParams btnPars = new LinearLayout.LayoutParams(m_pHqBarRect.Width()-m_nBorderPadding, m_pHqBarRect.Height());
            	btnPars.setMargins(m_nBorderPadding/2, 0, 0, 0);
            	m_btnWeiTuoList.setLayoutParams(btnPars);
            	// Negative vertical padding lets the label use the full tab height.
            	m_btnWeiTuoList.setPadding(0, -m_nBorderPadding, 0, -m_nBorderPadding);
            	// The starting tag matches neither TAG_TO10DANG nor TAG_WEITUOLIST, so clicks do
            	// nothing until ResizePanKouLayout assigns a tag for a Hong Kong stock.
            	m_btnWeiTuoList.setTag("shidang");
            	m_btnWeiTuoList.setTextColor(Pub.fontColor);
            	m_btnWeiTuoList.setVisibility(View.GONE);
            	m_btnWeiTuoList.setTextSize(record.m_nHqFont);
            	m_btnWeiTuoList.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_hqtoptabselected"));
            	m_btnWeiTuoList.setOnClickListener(new View.OnClickListener() 
            		{
                        @Override
                        public void onClick(View v) 
                        { 
                            // A missing tag becomes "", which matches no branch, so the click is
                            // ignored.
                            String strTag=v.getTag() == null ? "" : v.getTag().toString();
                            if (strTag.equals(TAG_TO10DANG))
                            {
                                String strAccoutn = "";
                                // The account is only taken while trading is logged in. curAccount
                                // is preferred, and curWeakAccount is used when it is null.
                                if ( !Rc.GetIns().IsTradeLogout())
                                {
                                        if ( null != Rc.curAccount )
                                                strAccoutn = Rc.curAccount.account;
                                        else if ( null != Rc.curWeakAccount )
                                                strAccoutn = Rc.curWeakAccount.account;
                                }
                                // With no account, the page switches to 16013. With an account, a
                                // dialog is shown, because the user is logged in but ten levels
                                // are still not available.
                                if (Pub.IsStringEmpty(strAccoutn))
                                    ChangePage(16013, true);
                                else
                                {
                                    // record.m_bCheckUniqueOut selects the dialog asking for a new
                                    // login, action 2050, which DealDialogAction answers by
                                    // quitting trade. Otherwise the dialog explains that the
                                    // rights are missing.
                                    if (record.m_bCheckUniqueOut)
                                    {
                                        TztTrendPkSdLayout.this.startDialog(2050, "", "您的账号有可能在其他设备登录，如需继续查看十档行情，请重新登录。如非本人操作，建议修改密码或联系555-0100。", 1);
                                    }else{
                                        TztTrendPkSdLayout.this.startDialog(16013, "", "您尚无查看港股十档行情权限，如需购买，请联系客户经理或555-0100。", 1);
                                    }
                                }
                            }
                            else if (strTag.equals(TAG_WEITUOLIST))
                            {
                                //查询券商经纪席位
                                Req req = new Req(20184, Req.HQ, TztTrendPkSdLayout.this);
                                // The request is sent on every click, even when the popup already
                                // exists, so a second click refreshes the queue data.
                                req.IsBg = false;
                                req.sendData();
                                
                                // The popup is built only when none is open. Dismissing it nulls
                                // the field, so the next click builds a new one.
                                if(m_pPopupWindow == null)
                                {
                                    // One line is the font height in pixels plus two paddings, and
                                    // the popup starts three such lines below the title and status
                                    // bars. For example, with a 45 px font, 6 px padding, a 120 px
                                    // title and a 60 px status bar: 57*3 + 120 + 60 = 351.
                                    int nLineHeight = (record.Dip2Pix(record.m_nHqFont) + m_nBorderPadding*2);
                                    int nLineMaxCount = 3;
                                    int nListHeight= nLineHeight*nLineMaxCount;
                                    int top = record.m_nTitleHeight + nListHeight +record.m_nTopStatusHeight;

                                    // The last coordinate stops above the tool bar, the tab bar
                                    // and two paddings, plus 1 dp so the popup meets the button
                                    // row.
                                    CRect rect = new CRect(0,top, Rc.GetCanvasWidth(),
                                            Rc.GetCanvasHeight()-Rc.getToolHeight() 
                                            - m_pHqBarRect.Height()-m_nBorderPadding*2
                                            + record.Dip2Pix(1));
                                    
                                    // The outer layout is painted in the border colour. The inner
                                    // layout is 2 dp shorter and centred vertically, which leaves
                                    // a 1 dp border line above and below.
                                    LinearLayout jjsLayout = new LinearLayout(TztTrendPkSdLayout.this.getContext());
                                    jjsLayout.setLayoutParams(new LinearLayout.LayoutParams(rect.Width(),rect.Height()));
                                    jjsLayout.setOrientation(LinearLayout.VERTICAL);
                                    jjsLayout.setGravity(Gravity.CENTER_VERTICAL);
                                    jjsLayout.setBackgroundColor(Pub.getColor(TztTrendPkSdLayout.this.getContext(), "tzt_trend_pksd_boder_color"));
                                        
                                    LinearLayout layoutScroll = new LinearLayout(TztTrendPkSdLayout.this.getContext());
                                    layoutScroll.setLayoutParams(new LinearLayout.LayoutParams(rect.Width(), rect.Height()-record.Dip2Pix(2)));
                                    layoutScroll.setOrientation(LinearLayout.VERTICAL);
                                    layoutScroll.setBackgroundColor(Pub.getColor(TztTrendPkSdLayout.this.getContext(),"tzt_trend_pksd_boder_bgcolor"));
                                    
                                    // A 20 dp header row with two equal halves, titled for
                                    // buy-side and sell-side brokers.
                                    LinearLayout mTitleLayout = new LinearLayout(TztTrendPkSdLayout.this.getContext());
                                    LinearLayout.LayoutParams paramss = new LinearLayout.LayoutParams(rect.Width(),record.Dip2Pix(20));
                                    paramss.setMargins(0, m_nBorderPadding, 0, m_nBorderPadding);
                                    mTitleLayout.setLayoutParams(paramss);
                                    mTitleLayout.setOrientation(LinearLayout.HORIZONTAL);
                                    
                                    TextView jjsmmTitle = new TextView(getContext());
                                    jjsmmTitle.setText("买盘经纪");
                                    jjsmmTitle.setTextSize(record.m_nHqFont);
                                    jjsmmTitle.setTextColor(Pub.getColor(TztTrendPkSdLayout.this.getContext(), "tzt_trend_pksd_mmjjbtn_color"));
                                    jjsmmTitle.setGravity(Gravity.CENTER);
                                    jjsmmTitle.setLayoutParams(new LinearLayout.LayoutParams(rect.Width()/2,LinearLayout.LayoutParams.MATCH_PARENT));
                                    
                                    TextView jjsmcTitle = new TextView(getContext());
                                    jjsmcTitle.setText("卖盘经纪");
                                    jjsmcTitle.setTextSize(record.m_nHqFont);
                                    jjsmcTitle.setTextColor(Pub.getColor(TztTrendPkSdLayout.this.getContext(), "tzt_trend_pksd_mmjjbtn_color"));
                                    jjsmcTitle.setGravity(Gravity.CENTER);
                                    jjsmcTitle.setLayoutParams(new LinearLayout.LayoutParams(rect.Width()/2,LinearLayout.LayoutParams.MATCH_PARENT));
                                    
                                    mTitleLayout.addView(jjsmmTitle);
                                    mTitleLayout.addView(jjsmcTitle);
                                    
                                    // The lists get what remains below the header row and its two
                                    // padding margins.
                                    LinearLayout jjsDetailLayout = new LinearLayout(TztTrendPkSdLayout.this.getContext());
                                    jjsDetailLayout.setLayoutParams(new LinearLayout.LayoutParams(rect.Width(),rect.Height()-record.Dip2Pix(20)-m_nBorderPadding*2));
                                    jjsDetailLayout.setOrientation(LinearLayout.HORIZONTAL);
                                    
                                    
                                    JJSBuyExpandableListView  = new ExpandableListView(TztTrendPkSdLayout.this.getContext());
                                    // Each list is half the width less three paddings, and its
                                    // margins add those three paddings back, so the two lists and
                                    // the 1 dp divider fill the width side by side.
                                    LinearLayout.LayoutParams mlayout = new LinearLayout.LayoutParams(rect.Width()/2-m_nBorderPadding*3,LinearLayout.LayoutParams.MATCH_PARENT);
                                    mlayout.setMargins(m_nBorderPadding*2, 0, m_nBorderPadding, 0);
                                    JJSBuyExpandableListView.setLayoutParams(mlayout);
                            
                                    // Each popup opens with new adapters. Their fZuoShou snapshot
                                    // is read from pStockData now, so pStockData must already be
                                    // set when the button is clicked.
                                    JJSBuyAdapter = new MyBaseExpandableListAdapter();
                                    /* 去掉箭头 */
                                    JJSBuyExpandableListView.setGroupIndicator(null);
                                    JJSBuyExpandableListView.setVerticalFadingEdgeEnabled(false);
                                    JJSBuyExpandableListView.setHorizontalFadingEdgeEnabled(false);
                                    JJSBuyExpandableListView.setVerticalScrollBarEnabled(false);
                                    JJSBuyExpandableListView.setHorizontalScrollBarEnabled(false);
                                    JJSBuyExpandableListView.setDividerHeight(0);
                                    // Returning true swallows group clicks, so the groups that
                                    // doDealAfterGetData expands can never be collapsed.
                                    JJSBuyExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                                        @Override  
                                        public boolean onGroupClick(ExpandableListView parent, View v,int groupPosition, long id) {
                                              return true;//true，表示不可以显示该分组下面的子列表
                                             }
                                        });

                                    LinearLayout mprolineLayout = new LinearLayout(TztTrendPkSdLayout.this.getContext());
                                    mprolineLayout.setBackgroundColor(Pub.getColor(TztTrendPkSdLayout.this.getContext(), "tzt_trend_pksd_boder_color"));
                                    // The divider is 1 dp wide; its height subtracts two header
                                    // heights and two paddings, so it is shorter than the lists
                                    // beside it.
                                    mprolineLayout.setLayoutParams(new LinearLayout.LayoutParams(record.Dip2Pix(1),rect.Height()-record.Dip2Pix(20)*2-m_nBorderPadding*2));
                                    JJSSellExpandableListView  = new ExpandableListView(TztTrendPkSdLayout.this.getContext());
                                    LinearLayout.LayoutParams mlayout1 = new LinearLayout.LayoutParams(rect.Width()/2-m_nBorderPadding*3,LinearLayout.LayoutParams.MATCH_PARENT);
                                    mlayout1.setMargins(m_nBorderPadding, 0, m_nBorderPadding*2, 0);
                                    JJSSellExpandableListView.setLayoutParams(mlayout1);
                            
                                    JJSSellAdapter = new MyBaseExpandableListAdapter();
                                    /* 去掉箭头 */
                                    JJSSellExpandableListView.setGroupIndicator(null);
                                    JJSSellExpandableListView.setVerticalFadingEdgeEnabled(false);
                                    JJSSellExpandableListView.setHorizontalFadingEdgeEnabled(false);
                                    JJSSellExpandableListView.setVerticalScrollBarEnabled(false);
                                    JJSSellExpandableListView.setHorizontalScrollBarEnabled(false);
                                    JJSSellExpandableListView.setDividerHeight(0);
                                    JJSSellExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                                        @Override  
                                        public boolean onGroupClick(ExpandableListView parent, View v,int groupPosition, long id) {
                                              return true;//true，表示不可以显示该分组下面的子列表
                                             }
                                        });
                                    jjsDetailLayout.addView(JJSBuyExpandableListView);
                                    jjsDetailLayout.addView(mprolineLayout);
                                    jjsDetailLayout.addView(JJSSellExpandableListView);
                                    
                                    layoutScroll.addView(mTitleLayout);
                                    layoutScroll.addView(jjsDetailLayout);
                                    jjsLayout.addView(layoutScroll);

                                    // The true flag makes the popup focusable, so it takes key and
                                    // touch input while shown.
                                    m_pPopupWindow=new PopupWindow(jjsLayout,rect.Width(),rect.Height(),true);
                                    m_pPopupWindow.setBackgroundDrawable(getResources().getDrawable(Pub.getDrawabelID(getContext(), "tzt_jjslist_popwindowbg")));
                                    // Placed relative to this layout at the top-left, using the
                                    // left and top coordinates computed in rect.
                                    m_pPopupWindow.showAtLocation(TztTrendPkSdLayout.this, Gravity.TOP | Gravity.LEFT, rect.left, rect.top);
                                    // Touches outside the popup can dismiss it, and the dismiss
                                    // listener then resets the button.
                                    m_pPopupWindow.setOutsideTouchable(true);
                                    // The label switches to 收起队列 while the popup is open;
                                    // doDealAfterGetData applies it again after ResizePanKouLayout
                                    // resets the text.
                                    m_btnWeiTuoList.setText("收起队列");
                                    
                                    m_pPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
                                    {
                                        @Override
                                        public void onDismiss()
                                        {
                                            // Nulling the field stops createReq from re-requesting
                                            // queues and lets the next click build a fresh popup.
                                            m_pPopupWindow = null;
                                            m_btnWeiTuoList.setText("买卖经纪");
                                        }
                                        
                                    });
                                }
                            } 
                        } 
                    } );
            	// Without the forced flag the button starts hidden. ResizePanKouLayout may show it
            	// later only when the flag is set, so in that case it stays hidden.
            	if(!bForceShowBtnBellowList){
            	    m_btnWeiTuoList.setVisibility(View.GONE);
            	}
                m_PanKouLayout.addView(m_btnWeiTuoList);
                    
            }
            // The right column holds the tab bar, list and button, and is added after the chart so
            // that it sits to the right.
            rightLayout.addView(m_PanKouLayout);
            
            this.addView(rightLayout);
        
        }
        /**
         * Button tag that routes a click to the login and rights path for ten-level quotes.
         */
        public final String TAG_TO10DANG = "to10dang";
        /**
         * Button tag that routes a click to the broker-queue request and popup.
         */
        public final String TAG_WEITUOLIST = "weituolist";
        /**
         * nBorderPadding only shrinks each tab's width by twice its value; the vertical padding
         * uses the inherited m_nBorderPadding. CreatePage passes 1, so each tab is half the bar
         * width minus 2 px.
         */
        public void OnCreatePkView(int nBorderPadding)
        {
            m_HqBarLayout = new LinearLayout(getContext());
            m_HqBarLayout.setLayoutParams(new LinearLayout.LayoutParams(m_pHqBarRect.Width(), m_pHqBarRect.Height()));
            m_HqBarLayout.setGravity(Gravity.CENTER);
            m_HqBarLayout.setOrientation(LinearLayout.HORIZONTAL);
            // The pan-kou tab switches the list to summary fields.
            m_btnPaKou = newButton("盘口", LinearLayout.LayoutParams.WRAP_CONTENT, 0);
            m_btnPaKou.setLayoutParams(new LinearLayout.LayoutParams(m_pHqBarRect.Width()/2-nBorderPadding*2, m_pHqBarRect.Height()));
            m_btnPaKou.setPadding(0, -m_nBorderPadding, 0, -m_nBorderPadding);
            m_btnPaKou.setTag("pankou");
            m_btnPaKou.setTextColor(Pub.fontColor);
            m_btnPaKou.setTextSize(record.m_nHqFont);
            m_btnPaKou.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_hqtoptabdefult"));
            m_btnPaKou.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v) {
                    // The check skips a rebuild when the summary view is already showing. A fresh
                    // Req is passed, so doDealAfterGetData rebuilds from the cached pStockData and
                    // sends no request.
                    if(bShiDangView)
                    {
                        bShiDangView = false;
                        doDealAfterGetData(new Req());
                    }
                    
                }
            });
            
            // The depth tab's text is replaced by ResizePanKouLayout with 五档, 十档 or 一档 according
            // to stock type and rights.
            m_btnShiDang = newButton("十档", LinearLayout.LayoutParams.WRAP_CONTENT, 0);
            m_btnShiDang.setLayoutParams(new LinearLayout.LayoutParams(m_pHqBarRect.Width()/2-nBorderPadding*2, m_pHqBarRect.Height()));
            m_btnShiDang.setPadding(0, -m_nBorderPadding, 0, -m_nBorderPadding);
            m_btnShiDang.setTag("shidang");
            m_btnShiDang.setTextSize(record.m_nHqFont);
            m_btnShiDang.setTextColor(Pub.fontColor);
            m_btnShiDang.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_hqtoptabdefult"));
            m_btnShiDang.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v) {
                    if(!bShiDangView)
                    {
                        bShiDangView = true;
                        doDealAfterGetData(new Req());
                    }
                    
                }
            });
            // Pan-kou comes first on the left and depth on the right, both sized to half the bar.
            m_HqBarLayout.addView(m_btnPaKou);
            m_HqBarLayout.addView(m_btnShiDang);
        }
        
        /**
         * Used only to measure text widths in maopao.
         */
        Graphics m_pGraphics;
        /**
         * Chart area, two thirds of the body width, from CaltRect.
         */
        public CRect m_pMainRect;
        /**
         * Tab-bar size, one third of the body width and two thirds of the title height; it also
         * sets the button height.
         */
        public CRect m_pHqBarRect;
        /**
         * Right-column size before the parent tab-bar height is added.
         */
        public CRect m_pHqPanKouRect;
        public CRect m_pParentHqBarRect = new CRect(); //记录父框架的tabrect的矩形区域
        /**
         * When false, ResizePanKouLayout hides the right column and widens the chart.
         */
        public boolean m_bShowPanKou = true;
        /**
         * True shows the bid/ask depth table and false shows summary fields; getPanKouView also
         * reads it to draw the middle divider and hide the middle column.
         */
        public boolean bShiDangView = true;
        
        public Button m_btnPaKou;
        public Button m_btnShiDang;
        public LinearLayout m_HqBarLayout;
        
        /**
         * Non-null exactly while the broker-queue popup is open; createReq and doDealAfterGetData
         * test it.
         */
        PopupWindow m_pPopupWindow;
        public Button m_btnWeiTuoList;
        /**
         * One-shot flag set by createBackReq and cleared by the first later answer with a positive
         * action.
         */
        boolean bNeedCheckUpTo10Dang = false;
        
        public LinearLayout m_PanKouLayout;
        public LinearLayout rightLayout;//右边的大布局
        public TrendCanvas m_vTrend;

        public boolean bForceShowBtnBellowList=false;
        
        /**
         * Cached StockData from the chart. It is read by every table branch in doDealAfterGetData
         * and by the popup adapters when they are constructed.
         */
        public StockData pStockData;
        

        
        /**
         * Only the broker-queue action 20184 fills a request here; any other action gets null.
         */
        @Override
        public byte[] setData(Req req) throws Exception
        {
            byte[] bReturn = null;
           if(req.action==20184)
                bReturn= setJJSListAll(req);
            return bReturn;
        }

        /**
         * Synchronized so that parsing and rebuilding for one answer do not overlap with another
         * on the same layout. Broker lists are parsed first, so doDealAfterGetData sees the new
         * arrays.
         */
        @Override
        synchronized public void getData(Req req) throws Exception
        {
            if(req.action==20184)
                this.getJJSListAll(req);
            dealAfterGetData(req);
            repaint();
        }

     
        /**
         * Filled by getJJSListAll from the "Grid" field. It is null until the first answer, and
         * the adapter then reports zero groups.
         */
        public JJSListStruct[] JJSBuyList;//委托队列
        /**
         * Filled from the "Bindata" field of the same 20184 answer.
         */
        public JJSListStruct[] JJSSellList;//委托队列
        public MyBaseExpandableListAdapter JJSBuyAdapter;
        public MyBaseExpandableListAdapter JJSSellAdapter;
        public ExpandableListView JJSBuyExpandableListView;
        public ExpandableListView JJSSellExpandableListView;
        /**
         * Each CRLF-separated row becomes one price level. A field that Pub.split returns as null
         * leaves the previous list in place, so an empty answer does not clear the popup.
         */
        private boolean getJJSListAll(Req req) throws Exception
        {


            int j;
            String[] strBuyGrid = Pub.split(req.Ans.GetString("Grid"), "\r\n");
                if (null != strBuyGrid){
                   JJSListStruct[] m_jjsTempList = new JJSListStruct[strBuyGrid.length];
                   
                    for(int m=0;m<strBuyGrid.length;m++)
                        m_jjsTempList[m] = new JJSListStruct(true,strBuyGrid[m]);
                    // The array is built in full before the field is assigned, so an exception
                    // while parsing a row leaves the earlier list intact.
                    JJSBuyList = m_jjsTempList.clone();
                }
                String[] strSellGrid = Pub.split(req.Ans.GetString("Bindata"), "\r\n");
                if (null != strSellGrid){
                   JJSListStruct[] m_jjsTempList = new JJSListStruct[strSellGrid.length];
                       
                       for(j=0;j<strSellGrid.length;j++)
                           m_jjsTempList[j] = new JJSListStruct(false,strSellGrid[j]);
                        JJSSellList = m_jjsTempList.clone();
                }

            return true;
        }
        /**
         * Builds a queue request with the current stock code, an empty MaxCount and a Level string
         * derived from the current rights type.
         */
        private byte[] setJJSList(Req req) throws Exception{
            req.addFunction();
            req.SetString("StockCode", FormBase.m_StockCode);
            req.SetString("MaxCount","");
            req.SetString("Level",Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout
                    .getLevelStr(TztAction41094_GetHKRights.getIns().getRightsType()));
            return null;
        }
        
        /**
         * The request for action 20184 carries only the function and the current stock code from
         * FormBase.m_StockCode.
         */
        private byte[] setJJSListAll(Req req) throws Exception{
            req.addFunction();
            req.SetString("StockCode", FormBase.m_StockCode);
            return null;
        }
        /**
         * One price level of the broker queue, shown as a group header, with its brokers as
         * children.
         */
        public class JJSListStruct
        {
            public String nDangWei="";
            public String mPrice="";
            public String mJJSCount="";
            public List<ListViewItem> pList;
            

            public JJSListStruct()
            {
                pList = new ArrayList<ListViewItem>();
            }
            
            //是否是买列表;数据串
            public JJSListStruct(boolean bBuy,String strContent)
            {
                pList = new ArrayList<ListViewItem>();
                
                int nPos = strContent.indexOf(",");
                // The level's sign is dropped and the side is given by bBuy, so "-3,..." on the
                // buy side becomes 买3.
                this.nDangWei = (bBuy ? "买":"卖")+Math.abs(Pub.parseInt(strContent.substring(0, nPos)));
                
                strContent = strContent.substring(nPos + 1);
                nPos = strContent.indexOf(":");
                // The price arrives as an integer and is formatted by Pub.ToFloatString with three
                // as its precision argument; the adapter multiplies it back by 1000 to compare it
                // with the previous close.
                this.mPrice = Pub.ToFloatString(Pub.parseInt(strContent.substring(0, nPos)), false, true, 3, 8448);
                // Skips ':' and the character after it, and drops the last character. For example,
                // after "12345:(X)" only "X" is left for Pub.SplitStr2Array.
                strContent = strContent.substring(nPos + 2, strContent.length() - 1);
                String Info[][] = Pub.SplitStr2Array(strContent);
                // The broker count shown in the header is the number of parsed entries, or "0"
                // when nothing parses.
                this.mJJSCount = Info == null ? "0":(Info.length+"");
                pList = new ArrayList<ListViewItem>();
                if (null != Info && Info.length > 0)
                {
                    for (int i = 0; i < Info.length; i++)
                    {
                        ListViewItem listItem = new ListViewItem();
                        listItem.text1 = Info[i][0];
                        listItem.color1 = Pub.getColor(TztTrendPkSdLayout.this.getContext(), "tzt_trend_pksd_jjslist_xiwei_color");
                        // An entry with a second field shows it in the second column, in the same
                        // colour as the first.
                        if(Info[i].length>1)
                        {
                            listItem.text2 = Info[i][1]; 
                            listItem.color2 = listItem.color1;
                        }
                        listItem.sFontSize = 11;
                        pList.add(listItem);
                    }
                }
                // An empty item is always appended as the last child; getChildView draws it as a 1
                // dp separator line under the group.
                pList.add(new ListViewItem());
            }
        }

        /**
         * Shared by both popup lists. Groups are price levels, and children are brokers plus a
         * trailing separator.
         */
        public class MyBaseExpandableListAdapter extends BaseExpandableListAdapter {

            public JJSListStruct[] StockCodeList;
            /**
             * Column widths are tenths of the canvas less six paddings. For example, with a 1080
             * px canvas and 6 px padding: w = 104, w1 = 116, w3 = 92 and w2 = 312.
             */
            int  w = (Rc.GetCanvasWidth() - m_nBorderPadding*6)/10;
            int w1 = w+m_nBorderPadding*2;
            int w3 = w-m_nBorderPadding*2;
    		int w2 = w*3 ;
    			
    		/**
    		 * The previous close, scaled by 1000, is read once when the adapter is built; later
    		 * price changes do not update it until a new popup is opened.
    		 */
    		long fZuoShou = (long)(Pub.parseFloat(pStockData.getStock_YesTodayPrice())*1000.0F);
            
            /**
             * The array is stored without copying, so later changes to the array elements show on
             * the next redraw.
             */
            public void setList( JJSListStruct[] StockCodeList){
                this.StockCodeList = StockCodeList;
            }

            @Override
            public int getGroupCount() {
                // A null list, before any queue answer, shows as no groups.
                return StockCodeList==null?0:StockCodeList.length;
                
            }
            
            @Override
            public Object getGroup(int groupPosition) {
                return StockCodeList[groupPosition];
            }
            
            /**
             * Header row with the level label, the coloured price and the broker count, using the
             * holder pattern on the title layout.
             */
            @Override
            public View getGroupView(int groupPosition, boolean isExpanded, View convertView,ViewGroup parent) {

                ViewQueryPeriodHolder holder;
                if ( convertView == null ) {
                    holder = new ViewQueryPeriodHolder();
                    convertView = LayoutInflater.from(TztTrendPkSdLayout.this.getContext()).inflate(Pub.getLayoutID(TztTrendPkSdLayout.this.getContext(), "tzt_htscstyle_listitem_jjslisttitle"), null);
                    holder.col1 = (TextView)convertView.findViewById(Pub.getViewID(TztTrendPkSdLayout.this.getContext(), "tztJJSListLable"));
                    holder.col2 = (TextView)convertView.findViewById(Pub.getViewID(TztTrendPkSdLayout.this.getContext(), "tztJJSListPrice"));
                    holder.col3 = (TextView)convertView.findViewById(Pub.getViewID(TztTrendPkSdLayout.this.getContext(), "tztJJSListVolume"));
                    convertView.setTag(holder);
                }
                else {
                    holder = (ViewQueryPeriodHolder)convertView.getTag();
                }
                    
                holder.col1.setText(StockCodeList[groupPosition].nDangWei);
                holder.col2.setText(StockCodeList[groupPosition].mPrice);
                
                holder.col3.setText(StockCodeList[groupPosition].mJJSCount);
                holder.col1.setWidth(w1);
                holder.col2.setWidth(w2);
                holder.col3.setWidth(w3);

    			// Price and previous close are compared in thousandths. For example, 12.345 gives
    			// 12345, against a previous close of 12.340 giving 12340, which picks the up
    			// colour.
    			long nPriceL = (long)(Pub.parseFloat(StockCodeList[groupPosition].mPrice)*1000.0F);
    		    holder.col2.setTextColor(GetColor(nPriceL, fZuoShou));
                return convertView;
            }

            /**
             * Picks the up colour above the previous close, the down colour below it and the flat
             * colour when they are equal.
             */
            int GetColor(long nPrice, long nYesterday)
            {
                if (nPrice > nYesterday)
                {
                    return Pub.getColor(TztTrendPkSdLayout.this.getContext(), "tzt_trend_pksd_jjslist_upcolor");
                } else if (nPrice < nYesterday)
                {
                    return Pub.getColor(TztTrendPkSdLayout.this.getContext(), "tzt_trend_pksd_jjslist_downcolor");
                } else
                {
                    return Pub.getColor(TztTrendPkSdLayout.this.getContext(), "tzt_trend_pksd_jjslist_pingcolor");
                }
            }
            
            /**
             * The count includes the trailing separator item, so it is always at least one for
             * parsed levels.
             */
            @Override
            public int getChildrenCount(int groupPosition) {
                return StockCodeList[groupPosition].pList.size();
            }
            
            @Override
            public Object getChild(int groupPosition, int childPosition) {

                return StockCodeList[groupPosition].pList.get(childPosition);
            }
            
            @Override
            public long getChildId(int groupPosition, int childPosition) {

                return childPosition;
            }
            
            @Override
            public View getChildView(int groupPosition, int childPosition,
                    boolean isLastChild, View convertView, ViewGroup parent) {
                // The last child is always the empty separator item and is returned as a fresh 1
                // dp line view instead of a row.
                if(childPosition == StockCodeList[groupPosition].pList.size()-1)
                {
                    LinearLayout mLayout = new LinearLayout(TztTrendPkSdLayout.this.getContext());
                    mLayout.setBackgroundColor(Pub.getColor(TztTrendPkSdLayout.this.getContext(), "tzt_trend_pksd_jjslist_lastline_color"));
                    mLayout.setLayoutParams(new AbsListView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, record.Dip2Pix(1)));
                    return mLayout;
                }
                // A recycled separator has no holder tag, so it fails this test and a real row is
                // inflated in its place.
                ViewQueryPeriodHolder holder = null;
                if(convertView != null) holder = (ViewQueryPeriodHolder)convertView.getTag();
                
                if ( convertView == null || holder == null) {
                    holder = new ViewQueryPeriodHolder();
                    convertView = LayoutInflater.from(TztTrendPkSdLayout.this.getContext()).inflate(Pub.getLayoutID(TztTrendPkSdLayout.this.getContext(), "tzt_htscstyle_listitem_jjslist"), null);
                    holder.col1 = (TextView)convertView.findViewById(Pub.getViewID(TztTrendPkSdLayout.this.getContext(), "tztJJSListLable"));
                    holder.col2 = (TextView)convertView.findViewById(Pub.getViewID(TztTrendPkSdLayout.this.getContext(), "tztJJSListPrice"));
                    holder.col3 = (TextView)convertView.findViewById(Pub.getViewID(TztTrendPkSdLayout.this.getContext(), "tztJJSListVolume"));
                    convertView.setTag(holder);
                    
                }
                else {
                    holder = (ViewQueryPeriodHolder)convertView.getTag();
                }
                    
                // Broker rows show text1 and text2; the third column stays invisible but keeps its
                // width, so the columns line up with the header.
                ListViewItem listItem = StockCodeList[groupPosition].pList.get(childPosition);
                holder.col1.setText(listItem.text1);
                holder.col1.setTextColor(listItem.color1);
                // A missing second field clears the column so that recycled rows do not keep stale
                // text.
                if(listItem.text2 != null)
                {
                    holder.col2.setText(listItem.text2);
                    holder.col2.setTextColor(listItem.color2); 
                }else
                    holder.col2.setText("");
                
                holder.col3.setVisibility(View.INVISIBLE);
                holder.col1.setWidth(w1);
                holder.col2.setWidth(w2);
                holder.col3.setWidth(w3);
                return convertView;
            }
            
            /**
             * Ids equal positions, and hasStableIds reports true, so the expanded state follows
             * positions across notifyDataSetChanged.
             */
            @Override
            public long getGroupId(int groupPosition) {
                return groupPosition;
            }
            
            @Override
            public boolean hasStableIds() {
                return true;
            }
            
            @Override
            public boolean isChildSelectable(int groupPosition, int childPosition) {
                return true;
            }
        }
        
        /**
         * Returns "" for a null table or an index at or past the end; a negative index still
         * throws.
         */
        public String getVol(String[] pTable,int nPost)
        {
            if (pTable == null || nPost >= pTable.length)
            {
                return "";
            }
            return pTable[nPost];
        }
          /**
           * Holds the three text columns of a row, reused through the view tag by the popup
           * adapter and the pan-kou list.
           */
          class ViewQueryPeriodHolder{
            TextView col1;
            TextView col2;
            TextView col3;
          }
          

          @Override
          public void DealDialogAction(int nActionType, int nDialogID, String strInfo) {
              // Only dialog 23 answered with action 2050, the login-conflict dialog started from
              // the ten-level button, quits trade and then opens page 16013.
              if(nDialogID == 23&&nActionType==2050) {
                   record.QuitTrade(2128, this, 2128,false);
                   ChangePage(16013,true);
              }
          }

        /**
         * A non-numeric string is returned unchanged. A number (the book's volumes come in hands)
         * picks format type 0 below Pub.g_lMulti[4] and type 2 otherwise.
         */
        private String getValueToW(String strSrc)
        {
            // Long.parseLong also rejects decimals and blanks, so prices and empty volumes pass
            // through unchanged through the empty catch.
            try
                {
                    long nData = Long.parseLong(strSrc);
                    int nGridType = (nData < Pub.g_lMulti[4])?0:2;
                    strSrc = Pub.GetFormatStringByUnit(nData, 0, nGridType);
                }
                catch(Exception e)
                {
                    
                }
            return strSrc;
        }
        
        @Override
        public void dealAfterGetData(Req req) throws Exception
        {
            // pStockData is refreshed from the chart before the base class handles the answer, so
            // any rebuild triggered there reads current values.
            pStockData = m_vTrend.m_pTztLonNow2013Data.getStockData();
            super.dealAfterGetData(req);
            
        }

        /**
         * Rebuilds the right column. A 20184 answer only rebinds the popup lists; any other call
         * runs the one-shot rights check, resizes the column and regenerates mList as either
         * summary fields or a depth table.
         */
        @Override
        public void doDealAfterGetData(Req req){

            int nAction = req.action;
            
            // Tab clicks and ResizePage call this directly without going through dealAfterGetData,
            // so the cache is filled here if it is still empty.
            if(pStockData==null)
            {
                pStockData =m_vTrend.m_pTztLonNow2013Data.getStockData();
            }
            // This branch assumes the popup lists exist. createReq only asks for 20184 while the
            // popup is open, and the button builds the popup right after sending its request.
            if(nAction==20184)
            {
                JJSBuyExpandableListView.setAdapter(JJSBuyAdapter);
                JJSBuyAdapter.setList(JJSBuyList);
                // Every group is expanded after the list is set; together with the swallowing
                // group-click listener, all brokers stay visible.
                for (int i = 0; i < JJSBuyAdapter.getGroupCount(); i++)
                {           
                    JJSBuyExpandableListView.expandGroup(i);
                }  
                JJSBuyAdapter.notifyDataSetChanged();
                
                JJSSellExpandableListView.setAdapter(JJSSellAdapter);
                JJSSellAdapter.setList(JJSSellList);
                for (int i = 0; i < JJSSellAdapter.getGroupCount(); i++)
                {           
                    JJSSellExpandableListView.expandGroup(i);
                }  
                JJSSellAdapter.notifyDataSetChanged();
                // Returning early keeps a broker answer from rebuilding the pan-kou list.
                return;
            }
            
            // Runs once after createBackReq armed it. Without rights type "1" and levels 6 to 10,
            // the user is told that ten-level quotes are not available.
            if(nAction > 0 && bNeedCheckUpTo10Dang)
            {
                bNeedCheckUpTo10Dang = false;
                    if( ! "1".equals(TztAction41094_GetHKRights.getIns().getRightsType())
                            || ! pStockData.getStock_6_10Data())
                    {
                        TztTrendPkSdLayout.this.startDialog(16013, "", "您尚无查看港股十档行情权限，如需购买，请联系客户经理或555-0100。", 1);
                    }
            }
            
            // Must come before the rows are built, because the row heights below divide
            // getListViewHeight, which this call updates.
            ResizePanKouLayout();//重设行情盘口的高度
            // ResizePanKouLayout has just reset the button text, so the popup's open label is put
            // back.
            if(m_pPopupWindow != null){
                m_btnWeiTuoList.setText("收起队列");
            }
                
                // A new list object replaces the old one each time, and the adapter is pointed at
                // it below.
                mList = new ArrayList<ListViewItem>();
                m_ListView.scrollTo(0, 0);

                String[][] Info = null;
                int[] color = null;
                int nlabe = 0;
                
                // Summary view: each branch picks value and colour arrays of matching length, and
                // nlabe picks the label row in Pub.newhqLable. Each label row must have no more
                // entries than its value row: 11, 13, 6, 7 or 14 for labels 2, 1, 5, 3 and 4.
                if(!bShiDangView){
                // Index types, plus other index-like types that are not Hong Kong indices, show
                // breadth fields (up, flat and down counts) instead of prices.
                if(TztStockType.IsIndexStockType(pStockData.getStock_Type()) || 
                        (TztStockType.IsIndexStockTypeOther(pStockData.getStock_Type()) && !TztStockType.IsHKIndexStockType(pStockData.getStock_Type())))
                    {
                    //如果是指数型
                    Info = new String[][]
                                    { 
                              {pStockData.getStock_YesTodayPrice(),    //昨收
                               pStockData.getStock_StartPrice(),   //开盘
                               pStockData.getStock_VibrationAmplitude(),   //振幅
                               pStockData.getStock_TradingVolume(),       //总手                         
                               pStockData.getStock_WRange(),       // 委比
                               pStockData.getStock_WCha(),       // 委差
                               pStockData.getStock_WBuy(), // 委买
                               pStockData.getStock_WSell(),     //委卖                              
                               pStockData.getStock_UpStocks(),     //上涨
                               pStockData.getStock_FlatStocks(),     //平盘
                               pStockData.getStock_DownStocks()    //下跌
                               }
                                    };
                    color = new int[]
                            {
                                pStockData.getColor_YesTodayPrice(),pStockData.getColor_StartPrice(),
                                pStockData.getColor_VibrationAmplitude(),pStockData.getColor_TradingVolume(),
                                pStockData.getColor_WRange(),pStockData.getColor_WCha(),
                                pStockData.getColor_WBuy(),pStockData.getColor_WSell(),
                                pStockData.getColor_UpStocks(),pStockData.getColor_FlatStocks(),
                                pStockData.getColor_DownStocks()
                            };
                    
                    // Label row 2 pairs with the eleven index fields above.
                    nlabe = 2;
                    }
                    else if(TztStockType.IsQuoted5StockType(pStockData.getStock_Type()) || TztStockType.IsBlockStockType(pStockData.getStock_Type())) //五档报价 或者 板块
                    {
                    Info = new String[][]
                                    { 
                              {pStockData.getStock_AveragePrice(),
                               pStockData.getStock_NowVolume(),
                               pStockData.getStock_TradingVolume(),
                               pStockData.getStock_HuanShou(),
                               pStockData.getStock_PE(),
                               pStockData.getStock_MeiGuJingZiChan(),
                               pStockData.getStock_ZongGuBen(),
                               pStockData.getStock_LiuTongPan(),
                               pStockData.getStock_VolumeRatio(),
                               pStockData.getStock_WRange(),
                               pStockData.getStock_WCha(),
                               pStockData.getStock_WaiPan(),     //外盘                              
                               pStockData.getStock_NeiPan()     //内盘
                               }
                                    };
                    color = new int[]
                            {
                                pStockData.getColor_AveragePrice(),pStockData.getColor_NowVolume(),
                                pStockData.getColor_TradingVolume(),pStockData.getColor_HuanShou(),
                                pStockData.getColor_PE(),pStockData.getColor_MeiGuJingZiChan(),
                                pStockData.getColor_ZongGuBen(),pStockData.getColor_LiuTongPan(),
                                pStockData.getColor_VolumeRatio(),pStockData.getColor_WRange(),
                                pStockData.getColor_WCha(),pStockData.getColor_WaiPan(),
                                pStockData.getColor_NeiPan()
                            };
                    // Five-level stocks and blocks use label row 1 with thirteen fields.
                    nlabe = 1;

                }else if(TztStockType.IsHKStockType(pStockData.getStock_Type())){
                    Info = new String[][]
                                    { 
                              {
                                pStockData.getStock_AveragePrice(),
                                pStockData.getStock_NowVolume(),
                                pStockData.getStock_TradingVolume(),
                                pStockData.getStock_VolumeRatio(),
                                pStockData.getStock_WRange(),
                                pStockData.getStock_WCha(),
                                
                            }
                        };
                    color = new int[]
                            {
                                pStockData.getColor_AveragePrice(),pStockData.getColor_NowVolume(),
                                pStockData.getColor_TradingVolume(),pStockData.getColor_VolumeRatio(),
                                pStockData.getColor_WRange(),pStockData.getColor_WCha()
                            };
                // Hong Kong stocks show only six fields, with label row 5.
                nlabe = 5;
                }
                else if(!TztStockType.IsFutureStockType(pStockData.getStock_Type())
                        && 
                        (!TztStockType.IsOutPlateStockType(pStockData.getStock_Type()) || TztStockType.IsOutMoneyStockType(pStockData.getStock_Type()))
                        )
                {
                    // Stocks that are not futures, and are either not foreign-market or are
                    // foreign-money types, get seven price fields with label row 3.
                    Info = new String[][]
                                    { 
                              {
                                pStockData.getStock_YesTodayPrice(),    //昨收
                                pStockData.getStock_StartPrice(),   //开盘
                                pStockData.getStock_MaxPrice(),   //最高  
                                pStockData.getStock_MinPrice(),       //最低   
                                pStockData.getStock_VibrationAmplitude(),       //振幅
                                pStockData.getStock_Sell1(), // 卖价
                                pStockData.getStock_Buy1()     //买价                                 
                               }
                                    };
                    color = new int[]
                            {
                                pStockData.getColor_YesTodayPrice(),pStockData.getColor_StartPrice(),
                                pStockData.getColor_MaxPrice(),pStockData.getColor_MinPrice(),
                                pStockData.getColor_VibrationAmplitude(),
                                pStockData.getColor_Sell1(),pStockData.getColor_Buy1()
                            };
                    nlabe = 3;
                }
                else   //期货或外盘
                {
                        // Futures and foreign-market stocks that fall through get fourteen fields,
                        // including daily change and total open interest, with label row 4.
                        Info = new String[][]
                                    { 
                              {
                                pStockData.getStock_YesTodayPrice(),    //昨收
                                pStockData.getStock_StartPrice(),   //开盘
                                pStockData.getStock_MaxPrice(),   //最高  
                                pStockData.getStock_MinPrice(),       //最低   
                                pStockData.getStock_WRange(),       //委比
                                pStockData.getStock_WCha(),       //委差
                                pStockData.getStock_Sell1(), // 卖价
                                pStockData.getStock_Buy1(),     //买价        
                                pStockData.getStock_TradingVolume(),       //总手
                                pStockData.getStock_NowVolume(),     //现手          
                                pStockData.getStock_DayADD(),       //日增
                                pStockData.getStock_ZCVolume(),     //总仓           
                                
                                pStockData.getStock_WaiPan(),      //外盘                         
                                pStockData.getStock_NeiPan()     //内盘
                               }
                                    };
                    color = new int[]
                            {
                                pStockData.getColor_YesTodayPrice(),pStockData.getColor_StartPrice(),
                                pStockData.getColor_MaxPrice(),pStockData.getColor_MinPrice(),
                                pStockData.getColor_WRange(),
                                pStockData.getColor_WCha(),
                                pStockData.getColor_Sell1(),
                                pStockData.getColor_Buy1(),
                                pStockData.getColor_TradingVolume(),
                                pStockData.getColor_NowVolume(),
                                pStockData.getColor_DayADD(),
                                pStockData.getColor_ZCVolume(),
                                pStockData.getColor_WaiPan(),                   
                                pStockData.getColor_NeiPan()
                            };
                    
                    nlabe = 4;
                    }

                    //头部大标题，内部小标题2两个长度
                    Info = new String[][]{Pub.newhqLable[nlabe],Info[0]};
                    
                    // Info has been rebuilt as {labels, values}, so MaxRow2 measures the widest
                    // string in each row: the label column width and the value column width.
                    m_pGraphics.SetTextSize(12);
                    int[] mWidth = new int[Info.length];
                    for(int i=0;i<mWidth.length;i++)
                        mWidth[i] = MaxRow2(Info, i);
    
                    // Rows are stretched to fill the list when they fit at 24 dp, and stay at 24
                    // dp otherwise. For example, 11 rows of 72 px need 792 px; in a 900 px list
                    // each becomes 900/11 = 81 px.
                    nListLineHeight = Info[1].length*record.Dip2Pix(24)<getListViewHeight()?getListViewHeight()/Info[1].length:record.Dip2Pix(24);
                    
                    // One list item per label, with the label in text1 and the value in text3;
                    // text2 is left empty because summary rows hide the middle column.
                    for(int j=0;j<Info[0].length;j++){
                            ListViewItem listItem = new ListViewItem();
                            listItem.text1 = Info[0][j];
                            listItem.text3 = Info[1][j];
                            listItem.color1 = Pub.fontColor;
                            listItem.color3 = color[j];
                            listItem.nWidth1 = mWidth[0];
                            listItem.nWidth3 = mWidth[1];
                            listItem.nHeight = nListLineHeight;
                            listItem.sFontSize = 12;
                            mList.add(listItem);
                    }
                }else{
                    
                    // Depth view: Hong Kong stocks get a one-level or ten-level table, and every
                    // other stock falls through to the five-level table below.
                    if(TztStockType.IsHKStockType(pStockData.getStock_Type())){
                    	// Without rights "1" or without levels 6 to 10, only sell 1, a divider row
                    	// and buy 1 are shown, labelled from row 7.
                    	if(! "1".equals(
                	            TztAction41094_GetHKRights.getIns().getRightsType())
                	                    || ! pStockData.getStock_6_10Data())
                    	{
                    		Info = new String[][]{ 
                      	                {Pub.newhqLable[7][0],pStockData.getStock_Sell1(),getValueToW(pStockData.getStock_Sell1Vol())},  
                    	                {"","",""},
                    	                {Pub.newhqLable[7][1],pStockData.getStock_Buy1(),getValueToW(pStockData.getStock_Buy1Vol())}};
                    	        
                    		color = new int[]{pStockData.getColor_Sell1(),Pub.getColor(getContext(), "tzt_hqsplit_5dang_color"),pStockData.getColor_Buy1()};
                    		// The divider row is not counted, so the list height is split between
                    		// the two price rows; getPanKouView then pins them against the
                    		// divider.
                    		nListLineHeight = getListViewHeight()/(Info.length-1);
                    		
                            nlabe = 2;
                    	}else if(pStockData.getStock_6_10Data()){
                	                Info = new String[][]{ 
                	                    {Pub.newhqLable[6][0],pStockData.getStock_Sell10(),getValueToW(pStockData.getStock_Sell10Vol())},  
                	                    {Pub.newhqLable[6][1],pStockData.getStock_Sell9(),getValueToW(pStockData.getStock_Sell9Vol())},
                	                    {Pub.newhqLable[6][2],pStockData.getStock_Sell8(),getValueToW(pStockData.getStock_Sell8Vol())},
                	                    {Pub.newhqLable[6][3],pStockData.getStock_Sell7(),getValueToW(pStockData.getStock_Sell7Vol())},
                	                    {Pub.newhqLable[6][4],pStockData.getStock_Sell6(),getValueToW(pStockData.getStock_Sell6Vol())},
                	                    {Pub.newhqLable[6][5],pStockData.getStock_Sell5(),getValueToW(pStockData.getStock_Sell5Vol())},
                	                    {Pub.newhqLable[6][6],pStockData.getStock_Sell4(),getValueToW(pStockData.getStock_Sell4Vol())},
                	                    {Pub.newhqLable[6][7],pStockData.getStock_Sell3(),getValueToW(pStockData.getStock_Sell3Vol())},
                	                    {Pub.newhqLable[6][8],pStockData.getStock_Sell2(),getValueToW(pStockData.getStock_Sell2Vol())},
                	                    {Pub.newhqLable[6][9],pStockData.getStock_Sell1(),getValueToW(pStockData.getStock_Sell1Vol())},
                	                    {"","",""},                
                	                    {Pub.newhqLable[6][10],pStockData.getStock_Buy1(),getValueToW(pStockData.getStock_Buy1Vol())},
                	                    {Pub.newhqLable[6][11],pStockData.getStock_Buy2(),getValueToW(pStockData.getStock_Buy2Vol())},
                	                    {Pub.newhqLable[6][12],pStockData.getStock_Buy3(),getValueToW(pStockData.getStock_Buy3Vol())},
                	                    {Pub.newhqLable[6][13],pStockData.getStock_Buy4(),getValueToW(pStockData.getStock_Buy4Vol())},
                	                    {Pub.newhqLable[6][14],pStockData.getStock_Buy5(),getValueToW(pStockData.getStock_Buy5Vol())},
                	                    {Pub.newhqLable[6][15],pStockData.getStock_Buy6(),getValueToW(pStockData.getStock_Buy6Vol())},
                	                    {Pub.newhqLable[6][16],pStockData.getStock_Buy7(),getValueToW(pStockData.getStock_Buy7Vol())},
                	                    {Pub.newhqLable[6][17],pStockData.getStock_Buy8(),getValueToW(pStockData.getStock_Buy8Vol())},
                	                    {Pub.newhqLable[6][18],pStockData.getStock_Buy9(),getValueToW(pStockData.getStock_Buy9Vol())},
                	                    {Pub.newhqLable[6][19],pStockData.getStock_Buy10(),getValueToW(pStockData.getStock_Buy10Vol())}};
                	            
                	            color = new int[]{
                	                    pStockData.getColor_Sell10(),pStockData.getColor_Sell9(),pStockData.getColor_Sell8(),pStockData.getColor_Sell7(),pStockData.getColor_Sell6(),
                	                    pStockData.getColor_Sell5(),pStockData.getColor_Sell4(),pStockData.getColor_Sell3(),pStockData.getColor_Sell2(),pStockData.getColor_Sell1(),
                	                    Pub.getColor(getContext(), "tzt_hqsplit_5dang_color"),
                	                    pStockData.getColor_Buy1(),pStockData.getColor_Buy2(),pStockData.getColor_Buy3(),pStockData.getColor_Buy4(),pStockData.getColor_Buy5(),
                	                    pStockData.getColor_Buy6(),pStockData.getColor_Buy7(),pStockData.getColor_Buy8(),pStockData.getColor_Buy9(),pStockData.getColor_Buy10()
                	                    };
                	            
                	            // As in the summary view, rows stretch to fill or stay at 24 dp,
                	            // with the divider row excluded from the count. For example, 20
                	            // rows of 72 px need 1440 px, which exceeds 900, so they stay at
                	            // 72 px.
                	            nListLineHeight = (Info.length-1)*record.Dip2Pix(24)<getListViewHeight()?getListViewHeight()/(Info.length-1):record.Dip2Pix(24);
                	        }
                            // A Hong Kong table is already built at this point, so nlabe is only
                            // read again when Info is still null.
                            nlabe = 0;
                    }
                    
                    // Info is still null only for stocks that are not from Hong Kong, whose nlabe
                    // is still 0: sell 5 to sell 1, a divider row, then buy 1 to buy 5.
                    if(Info==null)
                    {
                        Info = new String[][]{ 
                            {Pub.newhqLable[nlabe][0],pStockData.getStock_Sell5(),getValueToW(pStockData.getStock_Sell5Vol())},  
                            {Pub.newhqLable[nlabe][1],pStockData.getStock_Sell4(),getValueToW(pStockData.getStock_Sell4Vol())},
                            {Pub.newhqLable[nlabe][2],pStockData.getStock_Sell3(),getValueToW(pStockData.getStock_Sell3Vol())},
                            {Pub.newhqLable[nlabe][3],pStockData.getStock_Sell2(),getValueToW(pStockData.getStock_Sell2Vol())},
                            {Pub.newhqLable[nlabe][4],pStockData.getStock_Sell1(),getValueToW(pStockData.getStock_Sell1Vol())},
                            {"","",""},                
                            {Pub.newhqLable[nlabe][5],pStockData.getStock_Buy1(),getValueToW(pStockData.getStock_Buy1Vol())},
                            {Pub.newhqLable[nlabe][6],pStockData.getStock_Buy2(),getValueToW(pStockData.getStock_Buy2Vol())},
                            {Pub.newhqLable[nlabe][7],pStockData.getStock_Buy3(),getValueToW(pStockData.getStock_Buy3Vol())},
                            {Pub.newhqLable[nlabe][8],pStockData.getStock_Buy4(),getValueToW(pStockData.getStock_Buy4Vol())},
                            {Pub.newhqLable[nlabe][9],pStockData.getStock_Buy5(),getValueToW(pStockData.getStock_Buy5Vol())}};
                    
                    color = new int[]{pStockData.getColor_Sell5(),pStockData.getColor_Sell4(),pStockData.getColor_Sell3(),pStockData.getColor_Sell2(),pStockData.getColor_Sell1(),
                                        Pub.getColor(getContext(), "tzt_hqsplit_5dang_color"),
                                        pStockData.getColor_Buy1(),pStockData.getColor_Buy2(),pStockData.getColor_Buy3(),pStockData.getColor_Buy4(),pStockData.getColor_Buy5()};
                    
                    // Ten price rows excluding the divider: with a 900 px list and 72 px rows, 720
                    // < 900, so each row gets 90 px.
                    nListLineHeight = (Info.length-1)*record.Dip2Pix(24)<getListViewHeight()?getListViewHeight()/(Info.length-1):record.Dip2Pix(24);

                    }
                    
                    m_pGraphics.SetTextSize(12);
                    // Depth tables always have three columns (label, price and volume), and MaxRow
                    // measures each column across all rows.
                    int[] mWidth = new int[3];
                    for(int i=0;i<mWidth.length;i++)
                        mWidth[i] = MaxRow(Info, i); //计算每个表格的宽度

                    // Price takes its colour from the level, while label and volume use the plain
                    // font colour; the divider row's colour, taken from the split colour, later
                    // paints the 1 dp line.
                    for(int j = 0;j<Info.length;j++){
                            ListViewItem listItem = new ListViewItem();
                            listItem.text1 = Info[j][0];
                            listItem.text2 = Info[j][1];
                            listItem.text3 = Info[j][2];
                            listItem.color1 = Pub.fontColor;
                            listItem.color2 = color[j];
                            listItem.color3 = Pub.fontColor;
                            listItem.nWidth1 = mWidth[0];
                            listItem.nWidth2 = mWidth[1];
                            listItem.nWidth3 = mWidth[2];
                            listItem.nHeight = nListLineHeight;
                            listItem.sFontSize = 12;
                            mList.add(listItem);
                    }
                }

                // The adapter receives the new list object before notifyDataSetChanged, so the
                // list never draws the old rows against new heights.
                mDragAdapter.setList(mList);
                mDragAdapter.notifyDataSetChanged();
                // Runs after the adapter holds the new rows.
                RefreshLayout();      

                // When the depth rows overflow the list, the list is scrolled so that the middle
                // divider sits near the centre, which keeps the best bid and ask in view.
                if(nListLineHeight*(Info.length-1)-getListViewHeight()>0){
                    // Half the overflow in rows, rounded up when the remainder exceeds half a row.
                    // For example, 72*20 - 900 = 540: 540/144 = 3 with remainder 108 > 36, so row
                    // 4 is selected.
                    int mLinHeight = (nListLineHeight*(Info.length-1)-getListViewHeight())%(2*nListLineHeight);
                    int Lay = (nListLineHeight*(Info.length-1)-getListViewHeight())/(2*nListLineHeight);
                    Lay = mLinHeight>nListLineHeight/2?Lay+1:Lay;
                    m_ListView.setSelection(Lay);
                
                }
        }
        
        /**
         * Widest string across one row of content; used for the summary table, whose rows are
         * labels and values. It returns 0 when the row is missing, empty or starts with null.
         */
        public int MaxRow2(String[][] content,int index){
            int mWidth = 0;
            if(content!= null && content.length>0 && content[index]!=null && content[index].length>0 && content[index][0]!=null){
                
                String[] mList = new String[content[index].length];
                for(int i = 0;i<content[index].length;i++)
                    mList[i] = content[index][i];
                
                mWidth = maopao(mList,true);
            }
            return  mWidth;
        }
                 
    
        /**
         * Widest string down one column, given by index, across all rows of a depth table. The
         * guard checks only the first row, so every row must have at least index+1 entries.
         */
        public int MaxRow(String[][] content,int index){
            int mWidth = 0;
            if(content!= null && content.length>0 && content[0]!=null && content[0].length>0 && content[0][0]!=null){
                
                String[] mList = new String[content.length];
                for(int i = 0;i<content.length;i++)
                    mList[i] = content[i][index];
                
                mWidth = maopao(mList,true);
            }
            return  mWidth;
        }
         
         /**
          * Returns the largest pixel width among the non-empty strings, measured with record's
          * main font; it returns 0 when all strings are empty.
          */
         public int maopao(String[] intarr,boolean flag){ 
               int j = 0,mWidth;
               
               for(int i=0;i<intarr.length;i++){
                   // Empty cells, such as those in the divider row, are skipped so that they do
                   // not affect the width.
                   if(Pub.IsStringEmpty(intarr[i]))
                       continue;
                   mWidth = (int)m_pGraphics.stringWidth_pjl(intarr[i], record.getMainFont());
                     if(j<mWidth){
                         j = mWidth;
                     }
               }
               return j;
           } 

         /**
          * Called by the parent with its tab-bar rectangle. The rectangle is stored before the
          * rebuild, because ResizePanKouLayout adds its height to the chart and right column.
          */
         @Override
         public void ResizePage(CRect pParentHqBarRect, String strParam)
         {
             this.m_pParentHqBarRect = pParentHqBarRect;
             LinearLayout.LayoutParams mainlp = (LinearLayout.LayoutParams) m_vTrend.getLayoutParams();
             // The chart is only resized when its height changes, which avoids repeated chart
             // layouts on identical resizes.
             if(mainlp.height != pParentHqBarRect.Height() + m_pMainRect.Height())
             {
                 mainlp.height = pParentHqBarRect.Height() + m_pMainRect.Height();
                 m_vTrend.setLayoutParams(mainlp);
                 m_vTrend.ResizePage(new CRect(0, 0, mainlp.width, mainlp.height), strParam);
             }
             TztLog.e("mainlpheight", "2;mainlp.height=" + mainlp.height);
             // The right column and its rows are always rebuilt, even when the chart height did
             // not change.
             doDealAfterGetData(new Req());
         }
         
         /**
          * The pan-kou list adapter, created with action 20109 in CreatePage.
          */
         public ListAdapter mDragAdapter = null;
         public List<ListViewItem> mList = null;
         public DragListView m_ListView = null;
         /**
          * Current row height, shared between the table builders and the scroll computation in
          * doDealAfterGetData.
          */
         int nListLineHeight;
                 
       /**
        * List adapter whose row renderer is chosen by the action it was created with: 20109 for
        * pan-kou rows and 20184 for the queue-list layout.
        */
       public class ListAdapter extends BaseAdapter
       {
          private int nAction;
          private DragListView listview;
          private LayoutInflater mLockInflater;
          private List<ListViewItem> mList = null;
          /**
           * The items are stored as given; doDealAfterGetData later swaps in a new list through
           * setList.
           */
          public ListAdapter(Context context,DragListView listview, List<ListViewItem> items,int nAction)
          {
              this.listview = listview;
              mLockInflater = LayoutInflater.from(context);
              this.mList = items;
              this.nAction = nAction;
          }
          public void setList(List<ListViewItem> mList)
          {
            this.mList = mList;
          }
          /**
           * A null list counts as empty, so the list shows no rows before the first rebuild.
           */
          public int getCount() 
          {
            return mList != null ?  mList.size() : 0;
          }
          public Object getItem(int position) 
          {
            return mList != null ? mList.get(position) : 0;
          }
          public long getItemId(int position) 
          {
            return position;
          }
          /**
           * Only actions 20109 and 20184 render rows; any other action returns null from getView.
           */
          public View getView(int position, View convertView, ViewGroup parent)
          {
                if(nAction == 20109)
                    return getPanKouView(position, convertView, parent);
                else if(nAction == 20184)
                        return getJJSListView(position, convertView, parent);

                return null;
          }
          
          /**
           * Uses the queue-list layout with four text columns, filling the first three from text1,
           * text2 and text3 and setting only the third column's width.
           */
          public View getJJSListView(int position, View convertView, ViewGroup parent)
          {
              ViewJJSListHolder  holder = null;
              if( convertView == null)
              {
                  convertView = mLockInflater.inflate(Pub.getLayoutID(mLockInflater.getContext(), "tzt_htscstyle_listitem_jjslist"), null);
                  
                  holder = new ViewJJSListHolder();
                  holder.col1 = (TextView)convertView.findViewById(Pub.getViewID(TztTrendPkSdLayout.this.getContext(), "tztJJSListLable"));
                  holder.col2 = (TextView)convertView.findViewById(Pub.getViewID(TztTrendPkSdLayout.this.getContext(), "tztJJSListPrice"));
                  holder.col3 = (TextView)convertView.findViewById(Pub.getViewID(TztTrendPkSdLayout.this.getContext(), "tztJJSListVolume"));
                  holder.col4 = (TextView)convertView.findViewById(Pub.getViewID(TztTrendPkSdLayout.this.getContext(), "tztJJSListData"));
                  convertView.setTag(holder);
              }
              // Rows past the end of the list are left blank instead of throwing.
              if(position<mList.size())
              {
                  ListViewItem lvitem = mList.get(position);
                  holder.col1.setText(lvitem.text1);
                  holder.col1.setTextColor(lvitem.color1);
                  holder.col2.setText(lvitem.text2);
                  holder.col2.setTextColor(lvitem.color2);
                  holder.col2.setGravity(Gravity.CENTER);
                  holder.col3.setText(lvitem.text3);
                  holder.col3.setWidth(lvitem.nWidth3);
                  String[][] pDwTable = lvitem.m_pDwTable;
              }
              return convertView;
          }
          
          /**
           * In the depth view, the middle row (index size/2: 1 of 3, 5 of 11, 10 of 21) is drawn
           * as a 1 dp line in the divider colour instead of a text row.
           */
          public View getPanKouView(int position, View convertView, ViewGroup parent)
          {
              // This check assumes an odd row count with the divider in the middle, as every depth
              // table built in doDealAfterGetData has.
              if(bShiDangView && position==(mList.size()/2))
              {
            	  ListViewItem lvitem = mList.get(position);
            	  LinearLayout mLayout = new LinearLayout(getContext());
            	  mLayout.setBackgroundColor(lvitem.color2);
            	  mLayout.setLayoutParams(new AbsListView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, record.Dip2Pix(1)));
            	  return mLayout;
              }
        
                  // Divider views have no tag, so a recycled divider is never reused as a text
                  // row; a new row is inflated in its place.
                  if(convertView == null || convertView.getTag() == null){
                      
                      convertView = mLockInflater.inflate(Pub.getLayoutID(mLockInflater.getContext(), "tzt_queryperiodvalidity_items"), null);
                      
                      ViewQueryPeriodHolder   holder = new ViewQueryPeriodHolder();
                      holder.col1 = (TextView)convertView.findViewById(Pub.getViewID(TztTrendPkSdLayout.this.getContext(), "tzt_querytext"));
                      holder.col2 = (TextView)convertView.findViewById(Pub.getViewID(TztTrendPkSdLayout.this.getContext(), "tzt_querytext2"));
                      holder.col3 = (TextView)convertView.findViewById(Pub.getViewID(TztTrendPkSdLayout.this.getContext(), "tzt_querytext3"));
                      convertView.setTag(holder);
                  }
          
                  ViewQueryPeriodHolder   holder = (ViewQueryPeriodHolder)convertView.getTag();
                  if(position<mList.size())
                  {
                      ListViewItem lvitem = mList.get(position);
                      holder.col1.setText(lvitem.text1);
                      holder.col1.setTextSize(lvitem.sFontSize);
                      holder.col1.setTextColor(lvitem.color1);
                      holder.col1.setWidth(lvitem.nWidth1);
                      holder.col2.setText(lvitem.text2);
                      holder.col2.setTextSize(lvitem.sFontSize);
                      holder.col2.setTextColor(lvitem.color2);
                      holder.col2.setWidth(lvitem.nWidth2);
                      holder.col2.setGravity(Gravity.CENTER);
                      // In the summary view the middle column is removed, so label and value share
                      // the row; the depth view shows all three columns.
                      if(!bShiDangView)holder.col2.setVisibility(View.GONE);
                      else holder.col2.setVisibility(View.VISIBLE);
                      holder.col3.setText(lvitem.text3);
                      holder.col3.setTextSize(lvitem.sFontSize);
                      holder.col3.setTextColor(lvitem.color3);
                      holder.col3.setWidth(lvitem.nWidth3);
                      // With only three rows (sell 1, divider, buy 1), the two price rows hug the
                      // divider, the top one from below and the bottom one from above, instead of
                      // floating in their stretched height.
                      if(mList.size()==3){
                          if(position == 0)
                              ((LinearLayout)convertView).setGravity(Gravity.BOTTOM);
                          else if(position == 2)
                              ((LinearLayout)convertView).setGravity(Gravity.TOP);
                      }else{
                          ((LinearLayout)convertView).setGravity(Gravity.CENTER_VERTICAL);
                      }
                  }
              
              //重新给高度
              ListViewItem lvitem = mList.get(position);
              convertView.setBackgroundColor(Pub.BgColor);
              // Every row gets the height computed in doDealAfterGetData, so the stretched or 24
              // dp rows fill the list as planned.
              convertView.setLayoutParams(new AbsListView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, lvitem.nHeight));
              return convertView;
          }
       }
       
       /**
        * Holder for the queue-list row layout; getJJSListView fills the first three text columns.
        */
       class ViewJJSListHolder
       {
           TextView col1;
           TextView col2;
           TextView col3;
           TextView col4;
           GridView col5;
       }
  }
