/*
 * Shows the user's watched stocks from record.m_pStockMood as a list with the latest price, the
 * watch price and the gain or loss against that price, above a panel for an intraday trend that
 * can be opened and closed. onInit builds the title row, the DragListView and an empty-state
 * panel. createReq then sends a quote request tagged STOCKMOOD, and setData fills its fields from
 * the watch list and from the sort state in pageData. Replies pass through getData into initData,
 * which keeps the returned list, and doDealAfterGetData then hands that list to the adapter. Title
 * clicks change the sort type and direction and send the request again. Row clicks and trend
 * switches write the chosen stock into the static FormBase fields before another page is opened or
 * created.
 */
package cnhj.basehqtrade.hkstocktong;

import TztAjaxEngine.AjaxEngine;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.widget.tztRelativeLayout;

import com.zalravel.android.simple.Interface.CanvasInterface;
import com.zalravel.android.simple.base.DragListView;
import com.zalravel.android.simple.base.FormBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.AttentionStockStruct;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.operatstruct.TztStockMood;
import com.zalravel.android.simple.struct.operatstruct.TztStockType;
import com.zalravel.android.simple.ui.TrendCanvas;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Builds on the HK stock base page and uses its m_ListView, pageData, record, m_pCallBack and
 * refresh-timer members.
 */
public class htscStyleStockMoodHq extends htscStyleHKStockBase
{
    /**
     * Three marker views, shown one at a time, that point to the stock the trend panel shows
     * (index 0, 1 or 2).
     */
    private View  _vStockSelViewLeft;
    private View  _vStockSelViewCenter;
    private View  _vStockSelViewRight;
    
    private Button _BtnOpenCloseTrend;
    
    /**
     * Height of the split trend area in pixels; the trend canvas gets this height minus
     * m_nTopLayoutHeight.
     */
    private final int m_nSplitScreenViewHeight = record.Dip2Pix(200); //分时走势高度
    private int m_nTopLayoutHeight = record.Dip2Pix(50);

    public LinearLayout m_ListViewTitle;
    public MyDragListAdapter mDragAdapter;
    /**
     * Codes the trend panel can switch through; m_nCurrentSelCode indexes into this list and
     * onInitTrendCanvas wraps it at both ends.
     */
    private LinkedList<String> m_AyCodeList = new LinkedList<String>();//分时列表
    private int m_nCurrentSelCode = 0;//当前选中的股票

    public LinearLayout vLayoutLine;
    public LinearLayout m_vLayoutTrend;//分时走势图
    
    private TrendCanvas vTrendCanvas;
    /**
     * Tag put on each request this page sends, so initData only handles replies that carry it.
     */
    private final String PrivateData_StockMood                = "STOCKMOOD";
   
    public List<StockListStruct>     mUserStockList    = null;
    
    public int m_DownBgPriceColor;
    public int m_UpBgPriceColor;
    public int m_PingBgPriceColor;
   
    public TextView tztStockCodeName;
    public TextView tztZuixinPrice;
    public TextView tztTextAttentionPrice;
    public TextView tztTextWillchange;
    public ImageView tztStockCodeNameImage;
    public ImageView tztStockCodePriceImage;
    public ImageView tztAttentionPriceImage;
    public ImageView tztStockWillchangeImage;
    public LinearLayout pStockEmptyLayout;

    public String sStockCodeName = "名称代码";
    public String sZuixinPrice = "最新价";
    public String sTextAttentionPrice = "关注价";
    public String sTextWillchange = "盈亏率";

    /**
     * Labels the change column cycles through in changeLocalstockTitle; currentWillChangIndex
     * picks the one shown.
     */
    public String[] sortTitleWillChang = {"涨幅", "涨跌值"};//点击标题切换标题名称集

    /**
     * Each column is indexed by pageData.m_nUpDown (0 to 2). Row 0 holds a flag, where "2" means
     * no sort and makes onTitleClick reset the sort type to 9. Row 1 holds the arrow added to the
     * title text, and row 2 holds the drawable name for the title image.
     */
    public String[][] tztUpDownFlag = {
            {"2", "0", "1" },
            { "", "↑", "↓" },
            { "tzt_blank", "tztthirdpointdown", "tztthirdpointup" }
    };
    public int currentWillChangIndex = 0;
    
    private int m_nPaiHangAction = 0;
    private int m_nnPaiHangType = 0;
    public boolean bHaveTrend = false;
    /**
     * When false, the title text gets no arrow and only the title image shows the direction.
     */
    public boolean bHaveStringUpDownFlag = true;
    
    /**
     * Handles the three stock markers and the button that opens or closes the trend panel, using
     * the view tag to tell them apart; views without a tag are ignored.
     */
    private OnClickListener pChildLayoutCLkListener =  new OnClickListener() {
    
        @Override
        public void onClick(View v)
        {
            if(v == null){
                return;
            }
            String sTag = (String)v.getTag();
            if(sTag != null)
            {
                // Each marker click sets the selected index directly and rebuilds the trend canvas
                // for that stock.
                if(sTag.equals("left"))
                {
                    _vStockSelViewLeft.setVisibility(View.VISIBLE);
                    _vStockSelViewCenter.setVisibility(View.INVISIBLE);
                    _vStockSelViewRight.setVisibility(View.INVISIBLE);
                    m_nCurrentSelCode = 0;
                    onInitTrendCanvas(m_nCurrentSelCode);
                }
                else if(sTag.equals("center"))
                {
                    _vStockSelViewLeft.setVisibility(View.INVISIBLE);
                    _vStockSelViewCenter.setVisibility(View.VISIBLE);
                    _vStockSelViewRight.setVisibility(View.INVISIBLE);
                    m_nCurrentSelCode = 1;
                    onInitTrendCanvas(m_nCurrentSelCode);
                }
                else if(sTag.equals("right"))
                {
                    _vStockSelViewLeft.setVisibility(View.INVISIBLE);
                    _vStockSelViewCenter.setVisibility(View.INVISIBLE);
                    _vStockSelViewRight.setVisibility(View.VISIBLE);
                    m_nCurrentSelCode = 2;
                    onInitTrendCanvas(m_nCurrentSelCode);
                }
                else if(sTag.equals("openclosebtn"))
                {
                    // Toggling also stores the visibility in record.m_nTopSplitTrendVisable and
                    // swaps the arrow image on the button.
                    if (m_vLayoutTrend.getVisibility() == View.GONE)
                    {
                        record.m_nTopSplitTrendVisable = true;
                        m_vLayoutTrend.setVisibility(View.VISIBLE);
                        vLayoutLine.setVisibility(View.VISIBLE);
                        _BtnOpenCloseTrend.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_uparrow"));
                    }
                    else
                    {
                        record.m_nTopSplitTrendVisable = false;
                        m_vLayoutTrend.setVisibility(View.GONE);
                        vLayoutLine.setVisibility(View.GONE);
                        _BtnOpenCloseTrend.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_downarrow"));
                    }
                    
                    // The list height is what is left of the body after the header area, either
                    // just the top bar less 2dp when the trend is closed or the full 200dp split
                    // when it is open, minus one line height plus 5dp. The list is then resized
                    // and the layout refreshed.
                    int nBodyH = 0;
                    if(m_vLayoutTrend.getVisibility() == View.GONE)
                    {
                        nBodyH = GetBodyHeight() - (m_nTopLayoutHeight - record.Dip2Pix(2))
                                                       - record.Dip2Pix(record.m_nLineHeight + 5 );
                    }
                    else
                    {
                        nBodyH = GetBodyHeight() - m_nSplitScreenViewHeight 
                                                 - record.Dip2Pix(record.m_nLineHeight + 5 );
                    }
                    
                    m_ListView.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), nBodyH));
                    RefreshLayout();
                }
            }
        }
    };

    /**
     * Touch-down position on the trend canvas; zero means no gesture is armed, so a single gesture
     * switches stock at most once.
     */
    private int _nTrendTouchDownX = 0;
    private int _nTrendTouchDownY = 0;

    //分时走势图滑动切换股票
    private View.OnTouchListener pTrendViewOnTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event)
        {
            // On touch-down the start point is stored, and each move event is compared against it.
            if (event.getAction() == MotionEvent.ACTION_DOWN)
            {
                _nTrendTouchDownX = (int) event.getX();
                _nTrendTouchDownY = (int) event.getY();
            }
            if (event.getAction() == MotionEvent.ACTION_MOVE)
            {
                int nX = (int) event.getX();
                int nY = (int) event.getY();
                // A move counts only when a start point is armed and the horizontal drift is 1 to
                // 50 pixels. Then a vertical change under 50 selects the next stock, a change over
                // 50 selects the previous one, and a change of exactly 50 does nothing. Clearing
                // the start point disarms the gesture until the next touch-down.
                if (_nTrendTouchDownX > 0 && _nTrendTouchDownY > 0
                        && Math.abs(nX - _nTrendTouchDownX) <= 50
                        && Math.abs(nX - _nTrendTouchDownX) > 0)
                {
                    if (nY - _nTrendTouchDownY < 50)
                    {
                        m_nCurrentSelCode++;
                        _nTrendTouchDownX = 0;
                        _nTrendTouchDownY = 0;
                        onInitTrendCanvas(m_nCurrentSelCode);
                        TztLog.i("", "m_nCurrentSelCode ++");
                    }
                    else if (nY - _nTrendTouchDownY > 50)
                    {
                        m_nCurrentSelCode--;
                        _nTrendTouchDownX = 0;
                        _nTrendTouchDownY = 0;
                        onInitTrendCanvas(m_nCurrentSelCode);
                        TztLog.i("", "m_nCurrentSelCode --");
                    }
                }
            }
            // Returns true for every event, so the trend canvas consumes all touches given to it.
            return true;
        }
    };

    public View.OnClickListener doOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v)
        {
            onTitleClick(v);
        }
    };
    
    /**
     * Reapplies the background and price colours after a skin change, rebuilds all child views
     * through onInit, and then sends a foreground request to fill the new list.
     */
    @Override
    public void ChangeSkinType()
    {
        setBackgroundColor(Pub.BgColor);
        intBgColor();
        onInit();
        createReq(false);
    }
    
    /**
     * Up and down colours always come from Pub. Only the flat colour differs, taking
     * Pub.PingPanColor in the general edition and plain gray otherwise.
     */
    public void intBgColor(){
    	if(Rc.cfg.pPageAttrSet.bIsGeneralEdition()) {
    		m_DownBgPriceColor = Pub.DownPriceColor;
    		m_UpBgPriceColor = Pub.UpPriceColor;
    		m_PingBgPriceColor = Pub.PingPanColor;
    	}else {
    		m_DownBgPriceColor = Pub.DownPriceColor;
            m_UpBgPriceColor = Pub.UpPriceColor;
            m_PingBgPriceColor = Color.GRAY;

    	}
    }
    
  //是否轮询
    public boolean CanRefreshTimer()
    {
        // Polling is allowed only when the callback's current canvas is an htscStyleUserStocBang,
        // and only then does Rc decide by page type.
        if(m_pCallBack.getCanvasInterface() instanceof htscStyleUserStocBang){
            return Rc.CanRefreshTimer(pageData.m_nPageType);
        }
        return false;
    }

    /**
     * Stops the trend canvas's own polling first, then the page timer in the base class.
     */
    @Override
    public void CancelRefreshTimer()
    {
        //自选分时走势轮询停止
        if(vTrendCanvas != null && vTrendCanvas instanceof CanvasInterface)
            vTrendCanvas.CancelRefreshTimer();
        
        super.CancelRefreshTimer();
    }

    /**
     * Restarts the trend canvas polling and starts the page timer only if none is running, so
     * repeated calls do not stack timers.
     */
    public void StartRefreshTime()
    {
          //自选分时走势重新轮询
          if(vTrendCanvas != null && vTrendCanvas instanceof CanvasInterface)
              vTrendCanvas.StartRefreshTimer(vTrendCanvas, record.m_nHQRefreshTime);
          
          if(RefreshTimer == null)
              StartRefreshTimer(this, record.m_nHQRefreshTime);
    }
   
    /**
     * Same as the four-argument constructor, then keeps the ranking type given by the caller.
     */
    public htscStyleStockMoodHq(Activity context, tztRelativeLayout.RootContainerCallBack pCallBack, int PageID, CRect pPageRect, int nnPaiHangType)
    {
        this(context, pCallBack, PageID, pPageRect);
        m_nnPaiHangType = nnPaiHangType;
    }
    
    /**
     * onInit runs before the sort defaults are set, so the first layout sees whatever pageData held
     * before. The sort starts as type 9 with no direction.
     */
    public htscStyleStockMoodHq(Activity context, tztRelativeLayout.RootContainerCallBack pCallBack, int PageID, CRect pPageRect)
    {   
        // The base constructor must run first because onInit uses body sizes and record from it.
        super(context, pCallBack, pPageRect, PageID);
        onInit();
        pageData.m_nSortType = 9;
        pageData.m_nUpDown = 0;
        
        // A watch list object is created if none exists yet, so later reads of m_vAttentionStock
        // have an object to use.
        if (record.m_pStockMood == null)
        record.m_pStockMood = new TztStockMood();
        //启动轮训
        if(RefreshTimer == null && Rc.CanRefreshTimer(pageData.m_nPageType))
            StartRefreshTimer(this,  record.m_nHQRefreshTime);
    }

    /**
     * Builds the column title row, the drag list and the "no watched stocks" panel at the given
     * body height, then shows whichever of these fits the current watch list. Only the name and
     * latest-price titles get a click listener. The change-column title is tagged "tagzhangdie",
     * but no listener is set on it here.
     */
    public void onInitUserStock(int nBodyH)
    {
        m_ListViewTitle = (LinearLayout) LayoutInflater.from(getContext()).inflate(
                Pub.getLayoutID(getContext(), "tzt_stockmood_tabletitle"), null);
        m_ListViewTitle.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.FILL_PARENT, record.getTableTitleHeight()));
        tztStockCodeName = (TextView) m_ListViewTitle
                .findViewById(Pub.getViewID(getContext(), "tztStockCodeName"));
        tztZuixinPrice = (TextView) m_ListViewTitle
                .findViewById(Pub.getViewID(getContext(), "tztCodePrice"));
        tztTextAttentionPrice = (TextView) m_ListViewTitle
                .findViewById(Pub.getViewID(getContext(), "tztAttentionPrice"));
        tztTextWillchange = (TextView) m_ListViewTitle
                .findViewById(Pub.getViewID(getContext(), "tztTextWillchange"));

        tztStockCodeNameImage = (ImageView) m_ListViewTitle
                .findViewById(Pub.getViewID(getContext(), "tztStockCodeNameImage"));
        tztStockCodePriceImage = (ImageView) m_ListViewTitle
                .findViewById(Pub.getViewID(getContext(), "tztStockCodePriceImage"));
        tztAttentionPriceImage = (ImageView) m_ListViewTitle
                .findViewById(Pub.getViewID(getContext(), "tztAttentionPriceImage"));
        tztStockWillchangeImage = (ImageView) m_ListViewTitle
                .findViewById(Pub.getViewID(getContext(), "tztTextWillchangeImage"));

        tztStockCodeName.setText(sStockCodeName);
        tztZuixinPrice.setText(TiHuanTuPian(sZuixinPrice));
        tztTextAttentionPrice.setText(sTextAttentionPrice);
        //自选列表
        tztTextWillchange.setText(TiHuanTuPian(sTextWillchange));
        
        tztStockCodeName.setTextColor(Pub.fontColor);
        tztZuixinPrice.setTextColor(Pub.fontColor);
        tztTextAttentionPrice.setTextColor(Pub.fontColor);
        tztTextWillchange.setTextColor(Pub.fontColor);

        // onTitleClick tells the columns apart by these tags.
        tztStockCodeName.setTag("tagname");
        tztZuixinPrice.setTag("tagnewprice");
        tztTextAttentionPrice.setTag("tagattentionprice");
        tztTextWillchange.setTag("tagzhangdie");

        tztStockCodeName.setOnClickListener(doOnClickListener);
        tztZuixinPrice.setOnClickListener(doOnClickListener);

        addView(m_ListViewTitle);

        // The list starts empty and the adapter shares this list object until setList replaces it
        // with the reply list.
        mUserStockList = new ArrayList<StockListStruct>();
        // The general-edition flag is passed to DragListView as its local-stock switch.
        boolean bHaveLocalStock = Rc.cfg.pPageAttrSet.bIsGeneralEdition();
        m_ListView = new DragListView(getContext(), this,bHaveLocalStock);
        m_ListView.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), nBodyH));
        m_ListView.setDividerHeight(0);
        m_ListView.setVerticalFadingEdgeEnabled(false);
        m_ListView.setVerticalScrollBarEnabled(false);
        mDragAdapter = new MyDragListAdapter(getContext(), m_ListView,mUserStockList,pageData.m_nPageType);
        m_ListView.setAdapter(mDragAdapter);
        if( Pub.TableRowBgColor1 != Pub.TableRowBgColor0 )
            m_ListView.setDividerHeight(0);

        addView(m_ListView);

        pStockEmptyLayout = new LinearLayout(getContext());
        pStockEmptyLayout.setOrientation(LinearLayout.VERTICAL);
        pStockEmptyLayout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), nBodyH));
        pStockEmptyLayout.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        pStockEmptyLayout.setPadding(0, record.Dip2Pix(30), 0, 0);

        TextView txtTips = newTextView(getContext());
        txtTips.setText("暂无关注股票");
        txtTips.setTextColor(Pub.fontColor);
        txtTips.setGravity(Gravity.CENTER);
        txtTips.setTextSize(record.m_nMainFont + 4);
        pStockEmptyLayout.addView(txtTips);
        addView(pStockEmptyLayout);
        // Called last, after all three views are added, because it sets their visibility.
        onStockEmpty();
    }

    /**
     * An empty or missing watch list shows the tip panel and hides the title and list. Otherwise
     * the title and list are shown and the panel is hidden.
     */
    public void onStockEmpty()
    {
        if (record.m_pStockMood == null  ||  record.m_pStockMood.m_vAttentionStock.size() <= 0)
        {
            pStockEmptyLayout.setVisibility(View.VISIBLE);
            m_ListView.setVisibility(View.GONE);
            m_ListViewTitle.setVisibility(View.GONE);
        }
        else
        {
            m_ListViewTitle.setVisibility(View.VISIBLE);
            m_ListView.setVisibility(View.VISIBLE);
            pStockEmptyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Removes every child and rebuilds the stock list views from scratch at the full body height.
     */
    @Override
    public void onInit()
    {
        removeAllViews();
    	//自选列表
        onInitUserStock(GetBodyHeight());
    }
    
    /**
     * Shows the trend for the stock at index nTop, wrapping out-of-range indexes. For example,
     * with three codes, index 3 becomes 0 and index -1 becomes 2, and m_nCurrentSelCode is updated
     * to match. The marker views are switched only for indexes 0 to 2.
     */
    private void onInitTrendCanvas(int nTop)
    {  
        // Canvas height is the 200dp split less the 50dp top bar, in pixels.
        int nBodyH = m_nSplitScreenViewHeight - m_nTopLayoutHeight;
        if(nTop >= m_AyCodeList.size())
        {
            m_nCurrentSelCode = 0;
            nTop = 0;
        }
        
        if(nTop < 0)
        {
            nTop = m_AyCodeList.size() - 1;
            m_nCurrentSelCode = nTop;
        }
        if(nTop == 0)
        {
            _vStockSelViewLeft.setVisibility(View.VISIBLE);
            _vStockSelViewCenter.setVisibility(View.INVISIBLE);
            _vStockSelViewRight.setVisibility(View.INVISIBLE);
        }else if(nTop == 1){
            _vStockSelViewLeft.setVisibility(View.INVISIBLE);
            _vStockSelViewCenter.setVisibility(View.VISIBLE);
            _vStockSelViewRight.setVisibility(View.INVISIBLE);
        }else if(nTop == 2){
            _vStockSelViewLeft.setVisibility(View.INVISIBLE);
            _vStockSelViewCenter.setVisibility(View.INVISIBLE);
            _vStockSelViewRight.setVisibility(View.VISIBLE);
        }
        // The trend page reads the stock from the static FormBase fields, so these must be set
        // before createPage. The market type is always set to 0 here.
        FormBase.m_StockCode = m_AyCodeList.get(nTop);//股票代码
        FormBase.m_byteStockType = 0; //市场类型
        
        // The old canvas's timer is stopped before it is dropped, so only one trend canvas keeps
        // polling.
        if( vTrendCanvas != null )
        {
            vTrendCanvas.CancelRefreshTimer();
            vTrendCanvas = null;
        }
        
        // Creates page 1627 through the page manager as a trend canvas the width of the body. The
        // panel is emptied first so it only ever holds the newest canvas.
        vTrendCanvas = (TrendCanvas) m_pCallBack.getPageManager().createPage(m_pCallBack.getActivity(), m_pCallBack,
                1627, new CRect(0, 0, GetBodyWidth(), nBodyH), false, false);
        vTrendCanvas.setOnTouchListener(pTrendViewOnTouchListener);
       
        m_vLayoutTrend.removeAllViews();
        m_vLayoutTrend.addView(vTrendCanvas);
    }
    
    @Override
    public void createReq(boolean bBg)
    {    
    	// Request 60 on the quote channel. The private data tag lets initData match the reply, and
    	// bBg marks it as a background request, which SetReqErrorMsg uses to suppress error
    	// messages.
    	Req pReq = new Req(60, Req.HQ, this);
    	pReq.m_PrivateData = PrivateData_StockMood;
       
        pReq.IsBg = bBg;
        pReq.sendData();
    }
    
    @Override
    public void initData(Req pReq, List<StockListStruct> vStockList)
    {
        // With no watch list, the reply is ignored and mUserStockList keeps its old contents.
        if (record.m_pStockMood == null || record.m_pStockMood.m_vAttentionStock == null) //没有关注的股票
            return;

        if (pReq.m_PrivateData.equals(PrivateData_StockMood))
        {
        	boolean bIsAttentionChanged = false;//是否有更改的数据
        	for( int i = 0; i < vStockList.size(); i++ )
            {
                // A latest price below 0.001 is treated as invalid data for that stock. Its entry
                // in the watch list is found by code and its stock type is set to 0 for the next
                // request. Only the first matching entry is changed.
                if( Pub.parseFloat(vStockList.get(i).getZuixinPrice()) < 0.001f )
                {
                	for (int j = 0; j < record.m_pStockMood.m_vAttentionStock.size(); j++)
            		{
    	    			if (vStockList.get(i).getStockCode().equals(record.m_pStockMood.m_vAttentionStock.get(j).m_StockCode))
    	    			{
    	    				//如果数据无效，把关注的股票类型改为0，方便下次发包
    	    				if( record.m_pStockMood.m_vAttentionStock.get(j).m_StockType != 0)
                            {
    	    				  record.m_pStockMood.m_vAttentionStock.get(j).m_StockType = 0;
    	    				  bIsAttentionChanged = true;
                            }
    	    			    break;
    	    			}
    	    		}
                }
            }
        	//如果有更改的数据则执行一次自动更新关注股
        	if( bIsAttentionChanged )
        	  createReq(true);
            // The reply list becomes the page's list, and doDealAfterGetData later gives it to the
            // adapter.
            mUserStockList = vStockList;
        }
    }
    
    @Override
    public byte[] setData(Req pReq) throws Exception
    {
        try
        {

            // Creating the watch list here lets a request be built even before the constructor's
            // check has run.
            if (record.m_pStockMood == null)
                record.m_pStockMood = new TztStockMood();
                
            // Grid carries the watch list encoded by TztStockMood; it is also written to the log.
            String sTempGrid = record.m_pStockMood.GetRecentStockString(record.m_pStockMood.m_vAttentionStock);
            
            pReq.addFunction();
            pReq.SetString("StartPos", ""+pageData.m_nSortStartPos);
            pReq.SetString("MaxCount",  "300");
            pReq.SetString("Grid",      sTempGrid);
            //发包参数多加一个类型，类型写死
            pReq.SetString("StockIndex", "1");
            pReq.SetString("DeviceType", "" + AjaxEngine.getSkinType());
            // The sort type goes out as AccountIndex, and Direction is m_nUpDown modulo 2. So
            // states 0, 1 and 2 send 0, 1 and 0, and state 2 relies on the title arrow for its
            // meaning.
            pReq.SetString("AccountIndex", ""+(int) pageData.m_nSortType);
            pReq.SetString("Direction", ""+(pageData.m_nUpDown%2)); 
            pReq.SetString("Lead",     "1");
            pReq.SetString("NewMarketNo",     "1"); //市场编号
            pReq.SetString("iPhoneKey", record.getImeiImsi());
            
            TztLog.e("stockList", sTempGrid+"UserStockCanvas");
            
        }
        catch (Exception e)
        {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
        // All fields are written into pReq itself, so null is returned. Any failure while building
        // them is logged and not thrown.
        return null;
    }

    @Override
    public void SetReqErrorMsg(String strErorMsg, int iType, Req pReq)
    {
        // If a send is still pending, it is sent again in the background with a 100 delay before
        // any error handling.
        if (m_bHaveSending)
        {
            sendData(false, true, 100);
        }
        // Type -1 errors are dropped without a message.
        if (iType == -1)
            return;
        
        if (!Pub.IsStringEmpty(strErorMsg))
        {
            // Messages are shown only for foreground requests. A negative error number opens a
            // dialog of kind 3, and any other error goes to showErrorMessage.
            if (!pReq.IsBg)
            {
                if (pReq.errorNo < 0)
                {
                    startDialog(pageData.m_nPageType, "", strErorMsg, 3);
                }
                else
                    showErrorMessage(strErorMsg, iType);
            }
        }
    }
    
    /**
     * Synchronized so that replies are parsed and applied one at a time. getSelf and
     * dealAfterGetData come from the base class.
     */
    @Override
    synchronized public void getData(Req pReq) throws Exception // 需要的获取的字段值
    {
        getSelf(pReq);
        dealAfterGetData(pReq);
    }
    
    @Override
    public void doDealAfterGetData(Req pReq)
    {
        // Swaps in the newest reply list and redraws the rows.
        mDragAdapter.setList(mUserStockList);
        mDragAdapter.notifyDataSetChanged();
    }

    /**
     * Expands packed colour values to full RGB, with bits 5 to 7 for red, bits 2 to 4 for blue and
     * bits 0 to 1 for green. For example, 255 gives red (7*9)*4 = 252, blue 252 and green (3*21)*4
     * = 252. A null input returns null.
     */
    public int[] rgbself(int[] data)
    {
        if (data == null) return null;
        int[] rgb = new int[data.length];
        for (int i=0; i<data.length; i++)
        {
            int red = (data[i] >> 5)%8;
            int blue = (data[i] >> 2)%8;
            int green = data[i] % 4;
            rgb[i] = Color.rgb((red*8+red)*4, ( 8*blue+blue)*4, ( 16*green+4*green+green)*4);
        }
        return rgb;
    }

    /**
     * Runs when the user comes back to this page. It resets the title, restores the last selected
     * row and chooses between the empty panel and the list.
     */
    @Override
    public void createBackReq(boolean bBg)
    {
        setTitle();  
        
        try
        {
            // Errors from restoring the selection are swallowed, so a stale index cannot stop the
            // refresh.
            if(m_ListView != null)
                m_ListView.setSelection(pageData.m_nSelIndex);
        }
        catch (Exception e)
        {}
        
        
        if (record.m_pStockMood == null  ||  record.m_pStockMood.m_vAttentionStock.size() <= 0)
        {
            pStockEmptyLayout.setVisibility(View.VISIBLE);
            m_ListView.setVisibility(View.GONE);
            m_ListViewTitle.setVisibility(View.GONE);
        }
        else
        {
            m_ListViewTitle.setVisibility(View.VISIBLE);
            m_ListView.setVisibility(View.VISIBLE);
            pStockEmptyLayout.setVisibility(View.GONE);

        	// A request is sent only when stocks are watched. It is a background request except on
        	// page type 1639.
        	boolean bIsLoading = false;
        	
        	if(pageData.m_nPageType != 1639) 
        	    bIsLoading = true;
        	
            //发包刷新数据
            createReq(bIsLoading);
            
        }

        //启动轮训
        if(pageData.m_nPageType == 1639 && RefreshTimer == null && Rc.CanRefreshTimer(pageData.m_nPageType))
            StartRefreshTimer(this,  record.m_nHQRefreshTime);
    }

    /**
     * Picks the row icon. HK stocks and HK indexes get the HK icon and US stocks the US icon. For
     * any other stock, the icon depends on whether its properties mark it as a margin-trading
     * target.
     */
    @Override
    public int getStockTypeResid(StockListStruct stock)
    {
        
        if(TztStockType.IsHKStockType(stock.getStockType()) || TztStockType.IsHKIndexStockType(stock.getStockType())){
            return Pub.getDrawabelID(getContext(), "tzt_gjsc_stocklist_hk");
        }else if(TztStockType.IsUSStockType(stock.getStockType())){
            return Pub.getDrawabelID(getContext(), "tzt_gjsc_stocklist_us");
        }else{
            if(m_pTztLonNow2013Data.isRzRqBiaoDi(stock.getStockProp())){
                return Pub.getDrawabelID(getContext(), "tzt_gjsc_stocklist_rzrq");
            }else{
                return Pub.getDrawabelID(getContext(), "tzt_gjsc_stocklist_default");
            }
        }
    }
    
    /**
     * Plain holder for one row's code, name, price, change, type and colours.
     */
    class TempDataStruct
    {
        public String _sStockCode;
        public String _sStockName;
        public String _sStockPrice;
        public String _sStockUpDown;
        public String _sStockType;

        public int _nStockUpDownColor;
        public int _nStockPriceColor;
    }
    
    /**
     * View holder cached in each row's tag, so recycled rows skip the findViewById lookups.
     */
    public class UserStockHolder
    {
        public LinearLayout tztStockCodeNameLayout;
        public TextView tztStockCodeName;
        public TextView tztStockCode;
        public TextView tztStocklableRong;
        public TextView tztStocklableShiCang;
        //最新价
        public TextView tztZuixinPrice;
        public TextView tztUpPrice;
        //盈亏率
        public TextView tztTextWillchange;
        
        public LinearLayout m_ChiCangLayout;
        public TextView m_txtChiCangPrice;
        public TextView m_txtChiCangCount;
        public TextView m_txtChiCangYingKui;
        //关注价
        public  TextView tztTextAttentionPrice;
    }

    /**
     * Adapter over the reply list for the drag list view. It fills each row with price, watch
     * price and gain or loss, and sends row clicks back to the page.
     */
    public class MyDragListAdapter extends BaseAdapter{
        private LayoutInflater mLockInflater;
        private DragListView listview;
        private List<StockListStruct> mList = null;
        private Rc record = null;
        private int m_nPageType;
        
        /**
         * Uses the shared Rc instance rather than the page's record field.
         */
        public MyDragListAdapter(Context context, DragListView listview, List<StockListStruct> pList,int nPageType){
        	record = Rc.GetIns();
            this.listview = listview;
            mLockInflater = LayoutInflater.from(context);
            mList = pList;
            m_nPageType = nPageType;
        }
        
        public void setList(List<StockListStruct> vList)
        {
            mList = vList;
        }
        
        /**
         * Returns 0 for positions outside the list instead of throwing.
         */
        public int getTypeByIndex(int position){
            if(position >= mList.size() || position<0) return 0;
            return mList.get(position).getStockType();
        }
        
        @Override
        public int getCount() {
            return (mList != null) ? mList.size() : 0;
        }
        @Override
        public Object getItem(int position){
            // With no list, this returns the Integer 0 rather than a stock.
            return (mList != null) ? mList.get(position) : 0;
        }
        @Override
        public long getItemId(int position){
            return position;
        }

        /**
         * When HaveBellowLocalUserStock is true, the last position gets a blank row of title
         * height in place of a stock row, so the last stock in the list is not drawn.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent){
            //末尾位置且需显示底部空行时
            if (position == mList.size() - 1 && HaveBellowLocalUserStock())
            {
                int CellH = Rc.getTitleHeight();

                AbsListView.LayoutParams pParam = new AbsListView.LayoutParams(GetBodyWidth(), CellH);

                LinearLayout pEmptyLayout = new LinearLayout(getContext());
                pEmptyLayout.setLayoutParams(pParam);
                pEmptyLayout.setOrientation(LinearLayout.HORIZONTAL);
                //设置行背景
                setListViewItemBg(pEmptyLayout, position);
                pEmptyLayout.setGravity(Gravity.CENTER);
                return pEmptyLayout;
            }

            else
            {
                // A recycled view is reused only if it carries a holder; otherwise a fresh row is
                // inflated and its holder stored in the tag.
                UserStockHolder holder = convertView != null ? (UserStockHolder)convertView.getTag() : null;
                int CellH =    record.getLineHeight();
                if (convertView == null || holder == null) {
                    holder = new UserStockHolder();
                   convertView = LayoutInflater.from(getContext()).inflate(
                            Pub.getLayoutID(getContext(), "tzt_stockmood_listitem_selfstock"), null);

                    
                    convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, CellH));

                    holder.tztStockCodeNameLayout = (LinearLayout) convertView.findViewById(
                            Pub.getViewID(getContext(), "tztStockCodeNameLayout"));
                    holder.tztStockCodeName = (TextView) convertView.findViewById(
                            Pub.getViewID(getContext(), "tztStockCodeName"));
                    holder.tztStockCode = (TextView) convertView.findViewById(
                            Pub.getViewID(getContext(), "tztSotckCode"));
                    holder.tztStocklableRong = (TextView) convertView.findViewById
                            (Pub.getViewID(getContext(), "tztStockLable_rong"));
                    holder.tztStocklableShiCang = (TextView) convertView.findViewById
                            (Pub.getViewID(getContext(), "tztStockLable_shicang"));
                    holder.tztZuixinPrice = (TextView) convertView.findViewById(
                            Pub.getViewID(getContext(), "tztCodePrice"));
                    holder.tztTextWillchange = (TextView) convertView.findViewById
                            (Pub.getViewID(getContext(), "tztTextWillchange"));
                    holder.tztTextAttentionPrice = (TextView) convertView.findViewById(
                            Pub.getViewID(getContext(), "tztAttentionPrice"));
                    holder.tztStocklableRong = (TextView) convertView.findViewById
                            (Pub.getViewID(getContext(), "tztStockLable_rong"));

                    convertView.setTag(holder);
                }

                // Positions past the end return the row as it is, without binding any data.
                if (position >= mList.size())
                {
                    return convertView;
                }
                //评价颜色
                int nPingJiaColor = getColorByRange(mList.get(position).getZhangdieFu());
                //判断是否融资融券标的股票
                StocklableRong(mList, position, holder.tztStocklableRong);

                holder.tztStockCodeName.setText(mList.get(position).getStockCodeName());
                holder.tztStockCode.setText(mList.get(position).getStockCode());

                holder.tztZuixinPrice.setText(mList.get(position).getZuixinPrice());

                holder.tztZuixinPrice.setTextColor(nPingJiaColor);
                // Integer division makes this true below 320 dpi, where the padding on the price
                // and change cells is removed.
                if (record.m_nDensityDpi / 160 < 2)
                {
                    holder.tztZuixinPrice.setPadding(0, 0, 0, 0);
                    holder.tztTextWillchange.setPadding(0, 0, 0, 0);
                }

                //根据股代和股码判断是否是自选股
                int nAttentionStockIndex = record.m_pStockMood.ExistLocalStockMood(new AttentionStockStruct(mList.get(position).getStockCodeName(),mList.get(position).getStockCode(), mList.get(position).getStockType()));
                //显示关注价
                if(nAttentionStockIndex >= 0) {
                    // The index comes from ExistLocalStockMood, matched on name, code and type. A
                    // negative index means the row is not watched, and the else branch shows
                    // dashes.
                    holder.tztTextAttentionPrice.setText(String.valueOf(record.m_pStockMood.m_vAttentionStock.get(nAttentionStockIndex).m_AttentionPrice));
                }

                //自选股是则根据关注价和最新价 计算涨跌幅

                if(nAttentionStockIndex >= 0) {
                    // Gain or loss is (latest - watch) / watch * 100, rounded half up to 2 places.
                    // For example, a latest price of 11 against a watch price of 10 gives 10.0,
                    // shown as "10.0%" because doubleValue drops trailing zeros. A watch price of
                    // 0 shows "--%".
                    double ZuiXin = Pub.GetDouble(mList.get(position).getZuixinPrice(), 0);
                    double GuanZhu = Pub.GetDouble(record.m_pStockMood.m_vAttentionStock.get(nAttentionStockIndex).m_AttentionPrice, 0);
                    String s = "--%";
                    if (GuanZhu == 0) {
                        holder.tztTextWillchange.setText("--%");
                    } else {
                        //判断对应显示的文字和背景
                        BigDecimal b = new BigDecimal(((ZuiXin - GuanZhu) / GuanZhu) * 100);
                        s = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "%";
                        holder.tztTextWillchange.setText(s);
                    }
                    try {
                        // The background comes from the sign of the text, and a
                        // NumberFormatException falls back to a gray background.
                        holder.tztTextWillchange.setBackgroundResource(getWillchangeBgByRange(s));
                    } catch (NumberFormatException nfe) {
                        holder.tztTextWillchange.setBackgroundColor(Pub.GrayColor);
                    }
                } else {
                    // Rows for stocks that are not watched always show dashes and the flat
                    // background.
                    holder.tztTextAttentionPrice.setText("--");
                    holder.tztTextWillchange.setText("--%");
                    holder.tztTextWillchange.setBackgroundResource(getWillchangeBgByRange("--%"));
                }
                // A new listener is set on every bind so the click uses this row's current
                // position.
                convertView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v)
                    {
                        // Remembers the clicked view and stores the index in pageData, so
                        // createBackReq can restore the selection later.
                        vClickedView = v;
                        pageData.m_nSelIndex = position;
                        onChildClick(pageData.m_nSelIndex);
                    }
                });
                //设置行背景
                setListViewItemBg(convertView, position);
                return convertView;
            }
        }
        
        /**
         * Moves to the next change-column label, wrapping around (0, 1, 0 for two labels), and
         * redraws the list.
         */
        public void changeLocalstockTitle()
        {
            currentWillChangIndex = (++currentWillChangIndex) % sortTitleWillChang.length;
            tztTextWillchange.setText(sortTitleWillChang[currentWillChangIndex]);

            mDragAdapter.notifyDataSetChanged();
        }
        
        /**
         * Indexes outside the current list are ignored before the page handler is called.
         */
        public void onChildClick(int position)
        {
            if ((position > -1) && (position < mList.size()))
            {
                htscStyleStockMoodHq.this.onChildClick(mList, position);
            }

        }
    }
    
    /**
     * Opens page 1600 for the clicked stock. Rows with an empty code are ignored.
     */
    @Override
    public void onChildClick(List<StockListStruct> vList, final int position)
    {   
        if(!Pub.IsStringEmpty(vList.get(position).getStockCode()))
        {
            // If the last row has an empty code, such as a blank bottom row, it is left out of the
            // stock list.
            int nTempCount = vList.size();
            if(Pub.IsStringEmpty(vList.get(nTempCount - 1).getStockCode()))
                nTempCount--;
            // Each row becomes a code, name and type triple in list order, and record.setStockList
            // stores them.
            String[][] sTempGrid = new String[nTempCount][3];
            int nTemp = 0;
            for(int i = 0; i < nTempCount; i++)
            {
                
                sTempGrid[nTemp][0] = vList.get(i).getStockCode();
                sTempGrid[nTemp][1] = vList.get(i).getStockCodeName();
                sTempGrid[nTemp][2] = ""+vList.get(i).getStockType();
                nTemp++;
            }
            record.setStockList(sTempGrid);
            // The chosen stock goes into the static FormBase fields and into TztDealPassParam
            // before the page change, where the next page can read it.
            FormBase.m_StockCode =  vList.get(position).getStockCode();
            FormBase.m_StockName =  vList.get(position).getStockCodeName();
            FormBase.m_byteStockType =  vList.get(position).getStockType();

            //记录公共传递参数
            TztDealPassParam.SetParam("PARAM_STOCKCODE",    FormBase.m_StockCode);
            TztDealPassParam.SetParam("PARAM_STOCKNAME",    FormBase.m_StockName);
            TztDealPassParam.SetParam("PARAM_STOCKTYPE",    ""+FormBase.m_byteStockType);
            
            ChangePage(1600, true);
        }
    }

    /**
     * Each click on a title cycles the direction 0, 1, 2, 0 before the column is checked. Views
     * without a tag return at once, and other tags return after the direction has already changed.
     */
    public void onTitleClick(View v)
    {
        if (v.getTag() == null)
            return;
        pageData.m_nUpDown = (pageData.m_nUpDown + 1) % 3;

        String sTag = v.getTag().toString();
        // Latest price sorts use type 8, and the other titles reset their arrow to the neutral
        // image.
        if (sTag.equals("tagnewprice")) // 最新价
        {
            //最新价是三种排序多切换显示
            tztZuixinPrice.setText(sZuixinPrice
                    + (bHaveStringUpDownFlag ? tztUpDownFlag[1][pageData.m_nUpDown] : ""));
            tztStockCodeName.setText(TiHuanTuPian(sStockCodeName));
            tztTextWillchange.setText(TiHuanTuPian(sTextWillchange));

            tztStockCodePriceImage.setImageResource(Pub.getDrawabelID(getContext(),
                    tztUpDownFlag[2][pageData.m_nUpDown]));

            tztStockCodeNameImage.setImageResource(Pub.getDrawabelID(getContext(),
                    "tztthirdpoint"));
            tztStockWillchangeImage.setImageResource(Pub.getDrawabelID(getContext(),
                    "tztthirdpoint"));

            pageData.m_nSortType = 8;

        }else if (sTag.equals("tagzhangdie")){//涨跌切换点击
            tztTextWillchange.setText(sortTitleWillChang[currentWillChangIndex]
                    + (bHaveStringUpDownFlag ? tztUpDownFlag[1][pageData.m_nUpDown] : ""));
            tztZuixinPrice.setText(TiHuanTuPian(sZuixinPrice));

            tztStockCodeName.setText(TiHuanTuPian(sStockCodeName));

            tztStockWillchangeImage.setImageResource(Pub.getDrawabelID(getContext(),
                    tztUpDownFlag[2][pageData.m_nUpDown]));
            tztStockCodeNameImage.setImageResource(Pub.getDrawabelID(getContext(),
                    "tztthirdpoint"));
            tztStockCodePriceImage.setImageResource(Pub.getDrawabelID(getContext(),
                    "tztthirdpoint"));
            // Page type 1516 maps the change label index to sort types 0, 10 or 4; other pages
            // always use 0.
            if(pageData.m_nPageType == 1516){
                if (currentWillChangIndex == 0)
                    pageData.m_nSortType = 0;
                else if (currentWillChangIndex == 1)
                    pageData.m_nSortType = 10;
                else if (currentWillChangIndex == 2)
                    pageData.m_nSortType = 4;
            }else{
                pageData.m_nSortType = 0;
            }
        }else{
            return;
        }

        // When the direction reaches state 0, whose flag is "2", the sort type goes back to 9, the
        // same default the constructor sets. A foreground request then fetches the list again.
        if (Pub.parseInt(tztUpDownFlag[0][pageData.m_nUpDown]) == 2)
        {
            pageData.m_nSortType = 9;
        }
        createReq(false);
    }
    
  //是否在列表末尾显示空行
    public boolean HaveBellowLocalUserStock()
    {
        // True only for QuanShangID 1300 or 1202; the adapter then uses the last row as a blank
        // spacer.
        return Rc.cfg.QuanShangID == 1300 || Rc.cfg.QuanShangID == 1202;
    }

    //按涨跌取盈亏率背景
    public int getWillchangeBgByRange(String sValue){
        // Removes a trailing "%" and then reads the sign. "--", "-.-", "-", "0.00" and "0.0" keep
        // the flat background, a leading "-" gives the down background, and anything else gives
        // the up background. For example, "-2.5%" gives down and "10.0%" gives up. Empty text
        // gives flat.
        int nBgid = Pub.getDrawabelID(getContext(), "tzt_userstock_exchangeline_pingbg") ;
        if(Pub.IsStringEmpty(sValue)) return nBgid;
        if (sValue.endsWith("%")){
            sValue = sValue.substring(0, sValue.length() - 1);
        }
        if (sValue.startsWith("--") || sValue.startsWith("-.-") || sValue.equals("-")
                || sValue.equals("0.00") || sValue.equals("0.0")){
            //无涨跌时保持平盘背景
        }else{
            if (sValue.startsWith("-")){
                nBgid = Pub.getDrawabelID(getContext(), "tzt_userstock_exchangeline_downbg");
            }else{
                nBgid = Pub.getDrawabelID(getContext(), "tzt_userstock_exchangeline_upbg");
            }
        } 
        return nBgid;
    }

  //根据范围差 取评价颜色
    public int getBgColorByRange(double nRang)
    {
        // Positive values get the up colour, negative values the down colour, and zero gets gray.
        return nRang > 0 ? Pub.UpPriceColor : nRang < 0 ? Pub.DownPriceColor
                : Color.GRAY;
    }

    public String TiHuanTuPian(String sStockCodeName)
    {
        // Returns the text unchanged, so titles passed through it show exactly as given.
        return sStockCodeName;
    }
}
