/*
 * Shows a single expandable group of global indices, whose rows are filled from quote requests
 * with action 20192. A request is tagged with one of three private-data strings; setData turns
 * that tag into paging and sort fields, getData parses the reply and dealAfterGetData follows, and
 * initData stores the parsed rows in the matching list field and registers them for push updates.
 * doDealAfterGetData then rebuilds the group arrays and redraws the list. A touch listener records
 * the touch X so a later group click can tell a tap on the title's right edge, which opens the
 * full list page, from a tap that toggles the group.
 */
package cnhj.basehqtrade.hkstocktong;

import TztAjaxEngine.AjaxEngine;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.widget.tztRelativeLayout;

import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;

import java.util.List;

@SuppressLint("NewApi")
public class htscStyleHSGlobal extends htscStyleHKStockBase {

    /**
     * Tags set on each request's m_PrivateData; every reply handler branches on them to find the
     * group and list it belongs to.
     */
    public final String PrivateData_VIPIndex = "VIPIndex";
    public final String PrivateData_Index = "Index";
    public final String PrivateData_Product = "Product";

    /**
     * Sent to the server as the StockCode field in setData, and passed as PARAM_INFOSTRING when
     * the full list page opens.
     */
    public final String INFOSTRING_VIPIndex = "全球重要指数";
    public final String INFOSTRING_Index = "全球指数";
    public final String INFOSTRING_Product = "国际商品";

    /**
     * Rows parsed for each tag. They stay null until a reply arrives, and are set back to null
     * when a request fails with a negative error number.
     */
    public List<htscStyleHKStockBase.StockListStruct> mList_VIPIndex = null;
    public List<htscStyleHKStockBase.StockListStruct> mList_Index = null;
    public List<htscStyleHKStockBase.StockListStruct> mList_Product = null;

    public htscStyleHSGlobal(Activity context, tztRelativeLayout.RootContainerCallBack rootContainer, int nId, CRect cRect) {
        super(context, rootContainer, cRect, nId);

        setBackgroundColor(Pub.BgColor);

        // The index list is created before OnInitExpandableListData runs, because the group arrays
        // built there capture this reference.
        mList_Index = initList(10);
        OnInitExpandableListData();
        onInit();

    }

    @Override
    public void createReq(boolean bBg) {
        // Only the index request is sent here, because the index group is the only one
        // OnInitExpandableListData sets up.
        m_bHaveSending = true;

        createReq_Index(bBg);
    }

    @Override
    public void createSubHqAutoPushReq(boolean bBg, String subReq) {//创建自动推送请求
        // These are suffix checks against subReq, not equality. "VIPIndex" fails the first two
        // tests and reaches the third, while "Index" stops at the second. An empty subReq matches
        // Product, because every string ends with "".
        if (PrivateData_Product.endsWith(subReq)) {
            createReq_Product(bBg);
        }else if (PrivateData_Index.endsWith((subReq))) {
            createReq_Index(bBg);
        }else if (PrivateData_VIPIndex.endsWith(subReq)) {
            createReq_VIPIndex(bBg);
        }
    }

    /**
     * Unlike the other two builders, this one sends without checking isViewShowByTag.
     */
    public void createReq_VIPIndex(boolean bBg)
    {
        Req req = new Req(20192, Req.HQ, this);
        req.m_PrivateData = PrivateData_VIPIndex;
        req.IsBg = bBg;
        req.sendData();
    }

    public void createReq_Index(boolean bBg)
    {
        Req req = new Req(20192, Req.HQ, this);
        req.m_PrivateData = PrivateData_Index;
        // The request is built every time but sent only when isViewShowByTag returns true for its
        // tag.
        if (isViewShowByTag(req.m_PrivateData)) {
            req.IsBg = bBg;
            req.sendData();
        }
    }

    public void createReq_Product(boolean bBg)
    {
        Req req = new Req(20192, Req.HQ, this);
        req.m_PrivateData = PrivateData_Product;
        if (isViewShowByTag(req.m_PrivateData)) {
            req.IsBg = bBg;
            req.sendData();
        }
    }

    @Override
    public void createBackReq(boolean bBg) {//创建后台请求
        super.createBackReq(bBg);
        // After the base class has done its part, the foreground request is built again with the
        // caller's background flag.
        createReq(bBg);
    }

    @Override
    public void doDealAfterGetData(Req req) {
        // The order matters: the group arrays are rebuilt first, then the new rows are taken, and
        // only then are the adapter and layout refreshed.
        OnInitExpandableListData();
        OnGetNewListData();
        adapter.notifyDataSetChanged();
        RefreshLayout();
    }

    /**
     * Holds the X of the last touch on the list, written by the touch listener in onInit and read
     * by the group click listener.
     */
    int nTitleOnTouchX = 0;

    @Override
    public void DoOnTitleOnclick(View view, String PrivateData) {
        // Both guards return quietly. A group view always carries its holder as its tag, so the
        // tag check only stops views that have none.
        if (view.getTag() == null) {
            return;
        }

        if (Pub.IsStringEmpty(PrivateData)) {
            return;
        }

        if (PrivateData.equals(PrivateData_VIPIndex)) {
            // All three branches open page 1505 with menu action 20192. Only the sort code, info
            // string and title differ: the index group uses sort "18", the other two use "1".
            TztDealPassParam.SetParam("PARAM_HQMENUACTION", "20192");
            TztDealPassParam.SetParam("PARAM_SORT", "1");
            TztDealPassParam.SetParam("PARAM_INFOSTRING", INFOSTRING_VIPIndex);
            TztDealPassParam.SetParam("PARAM_TITLE", "全球重要指数");
            ChangePage(1505, true);
        } else if (PrivateData.equals(PrivateData_Index)) {
            TztDealPassParam.SetParam("PARAM_HQMENUACTION", "20192");
            TztDealPassParam.SetParam("PARAM_SORT", "18");
            TztDealPassParam.SetParam("PARAM_INFOSTRING", INFOSTRING_Index);
            TztDealPassParam.SetParam("PARAM_TITLE", "全球指数");
            ChangePage(1505, true);
        } else if (PrivateData.equals(PrivateData_Product)) {
            TztDealPassParam.SetParam("PARAM_HQMENUACTION", "20192");
            TztDealPassParam.SetParam("PARAM_SORT", "1");
            TztDealPassParam.SetParam("PARAM_INFOSTRING", INFOSTRING_Product);
            TztDealPassParam.SetParam("PARAM_TITLE", "商品");
            ChangePage(1505, true);
        }
    }

    @Override
    @TargetApi(11)
    public void onInit() {
        // Clears the old views so repeated calls don't stack a second list; the list view is added
        // back at the end.
        this.removeAllViews();

        super.onInit();

        // The list takes the body height minus one row height, converted from dip to pixels.
        LinearLayout.LayoutParams layoutListView =  new LinearLayout.LayoutParams(GetBodyWidth(), GetBodyHeight()- record.Dip2Pix(record.m_nLineHeight));
        expandableListView.setLayoutParams(layoutListView);

        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                        int childPosition, long id) {
                TztLog.e("OnChildClick", "childPosition="+childPosition);
                vClickedView = v;
                // Passes the tapped group's row list to the base-class handler. Returning false
                // leaves the default click handling in place.
                htscStyleHSGlobal.this.onChildClick(StockCodeList[groupPosition], childPosition);


                return false;
            }
        });

        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {

                // a touch on the right quarter of the title opens the full list
                if(nTitleOnTouchX > GetBodyWidth()*3/4){
                    // For example, with a body width of 1080 the limit is 810, so a tap at X 900
                    // opens the full list instead of toggling the group.
                    DoOnTitleOnclick(v, TitleString[groupPosition][1]);
                }else if (parent.isGroupExpanded(groupPosition)) {

                    parent.collapseGroup(groupPosition);

                } else {

                    // On versions below Honeycomb a collapsed group is not expanded by this
                    // branch.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        parent.expandGroup(groupPosition, false);
                    }

                }

                // Returning true consumes the click, so the list's own expand and collapse never
                // runs on top of the branches above.
                return true;
            }
        });

        expandableListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returns false so the touch still reaches the click listeners; it only records
                // where the finger was.
                nTitleOnTouchX = (int)event.getX();
                return false;
            }
        });

        // Every group starts expanded.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            expandableListView.expandGroup(i);
        }

        this.addView(expandableListView);
    }

    @Override
    public void setTitle() {

    }

    public void onBanKuaiChildClick(List<htscStyleHKStockBase.StockListStruct> stockList, int childPosition){
        TztDealPassParam.SetParam("PARAM_TITLE", stockList.get(childPosition).getStockCodeName());
        // Block-index actions move to the related action by adding 10, so 20190 would become
        // "20200". Every other action opens detail action 20199, with the row's code as the info
        // string.
        if (Rc.IsHtscZjlxBlockZhishu(nHqMenuAction)) {
            TztDealPassParam.SetParam("PARAM_HQMENUACTION", "" + (nHqMenuAction + 10));
        } else {
            TztDealPassParam.SetParam("PARAM_HQMENUACTION", "20199");
        }
        TztDealPassParam.SetParam("PARAM_INFOSTRING", stockList.get(childPosition).getStockCode());
        ChangePage(1505, true);
    }

    @Override
    public synchronized byte[] setData(Req req) throws Exception {

        // Each request asks for the first page. Tags outside the three known ones leave the sort
        // fields as the last request set them.
        pageData.m_nStartPos = 0;
        pageData.m_nSortStartPos = 0;
        if (req.m_PrivateData.equals(PrivateData_VIPIndex)) {
            pageData.m_sInfoString = INFOSTRING_VIPIndex;
            pageData.m_nUpDown = 1;
            pageData.m_nSortType = 0;
        } else if (req.m_PrivateData.equals(PrivateData_Index)) {
            pageData.m_sInfoString = INFOSTRING_Index;
            pageData.m_nUpDown = 1;
            pageData.m_nSortType = 9;
        } else if (req.m_PrivateData.equals(PrivateData_Product)) {
            pageData.m_sInfoString = INFOSTRING_Product;
            pageData.m_nUpDown = 1;
            pageData.m_nSortType = 0;
        }

        req.addFunction();
        req.SetString("StartPos", pageData.m_nSortStartPos+"");
        // The server is asked for 10 rows, sorted by m_nSortType (9 for the index group, 0 for the
        // others) with direction 1.
        req.SetString("MaxCount", 10+"");
        req.SetString("AccountIndex", (int) pageData.m_nSortType+"");
        req.SetString("Direction", pageData.m_nUpDown+"");
        req.SetString("StockCode", pageData.m_sInfoString);
        req.SetString("DeviceType", AjaxEngine.getSkinType()+"");
        // Requests built in this class all use action 20192, so "Lead" is always sent from here.
        if (req.action != 20197) {
            req.SetString("Lead",  "1"); //默认行情请求
        }
        req.SetString("NewMarketNo", "1"); //默认行情请求

        TztLog.e("m_nSortStartPos", pageData.m_nSortStartPos+"");
        TztLog.e("TableSort", "pageData.m_nSortType="+ (int) pageData.m_nSortType);
        TztLog.e("TableSort", "pageData.m_nUpDown="+ pageData.m_nUpDown);

        // The return value is null; the request is filled in through the SetString calls above.
        return null;
    }

    @Override
    public synchronized void getData(Req req) throws Exception {

        switch (req.action) {

            // Actions 20191 to 20199, and anything from 20600 to 20699, are parsed as list data by
            // getInfo; every other action goes to getSelf.
            case 20192:
            case 20191:
            case 20193:
            case 20194:
            case 20195:
            case 20196:
            case 20197:
            case 20198:
            case 20199:
                getInfo(req);
                break;
            default:
                if (req.action >= 20600  &&req.action <= 20699) {
                    getInfo(req);
                }else
                {
                    getSelf(req);
                }
                break;
        }

        // Runs after either parser, so the list is refreshed whichever branch handled the reply.
        dealAfterGetData(req);

    }

    @Override
    public void initData(Req req, List<htscStyleHKStockBase.StockListStruct> stockListStructs){
        if (req.m_PrivateData.equals(PrivateData_VIPIndex)) {
            mList_VIPIndex = (stockListStructs);
        } else if (req.m_PrivateData.equals(PrivateData_Index)) {
            mList_Index = (stockListStructs);
        } else if (req.m_PrivateData.equals(PrivateData_Product)) {
            mList_Product = (stockListStructs);
        }
        // The same rows are registered under the request's tag so that push updates can find them.
        setPushStockList(this, req.m_PrivateData, stockListStructs);
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView,
                                ViewGroup parent) {
        // A recycled view is reused only if its tag is a row holder, so a group title view handed
        // back by the list is never refilled as a row.
        ViewItemHolder holder = (convertView != null) && (convertView.getTag() instanceof ViewItemHolder) ? (ViewItemHolder) convertView.getTag() : null;

        if (convertView == null || holder == null) {
            holder = new ViewItemHolder();

            LayoutInflater inflater = LayoutInflater.from(getContext());
            View convertView1 = inflater.inflate(Pub.getLayoutID(getContext(), "tzt_htscstyle_listitem"), null);
            convertView1.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, record.getLineHeight()));

            holder.tztStockCodeName = (TextView)convertView1.findViewById(Pub.getViewID(getContext(),"tztStockCodeName"));

            holder.tztStockCode = (TextView)convertView1.findViewById(Pub.getViewID(getContext(),"tztSotckCode"));

            holder.tztZuixinPrice = (TextView)convertView1.findViewById(Pub.getViewID(getContext(),"tztCodePrice"));

            holder.tztUpPrice= (TextView)convertView1.findViewById(Pub.getViewID(getContext(),"tztCodeUpPrice"));

            holder.tztTextWillchange= (TextView)convertView1.findViewById(Pub.getViewID(getContext(),"tztTextWillchange"));

            holder.tztStocklableRong= (TextView)convertView1.findViewById(Pub.getViewID(getContext(),"tztStockLable_rong"));

            holder.tztStocklableShiCang= (TextView)convertView1.findViewById(Pub.getViewID(getContext(),"tztStockLable_shicang"));

            convertView1.setTag(holder);
            convertView = convertView1;
        }


        // Text color comes from getUseColor, which takes the color for the change value's range
        // and the row's day color.
        int color = getColorByRange(((htscStyleHKStockBase.StockListStruct) StockCodeList[groupPosition].get(childPosition)).getZhangDieZhi());
        int nDayColor =  ((htscStyleHKStockBase.StockListStruct) StockCodeList[groupPosition].get(childPosition)).getColorZhangDieZhi();

        StocklableRong(StockCodeList[groupPosition], childPosition, holder.tztStocklableRong);

        holder.tztStockCodeName.setText(((htscStyleHKStockBase.StockListStruct) StockCodeList[groupPosition].get(childPosition)).getStockCodeName());
        holder.tztStockCode.setText(((htscStyleHKStockBase.StockListStruct) StockCodeList[groupPosition].get(childPosition)).getStockCode());
        holder.tztZuixinPrice.setText(((htscStyleHKStockBase.StockListStruct) StockCodeList[groupPosition].get(childPosition)).getZuixinPrice());
        holder.tztZuixinPrice.setTextColor(getUseColor(color, nDayColor));
        holder.tztTextWillchange.setText(((htscStyleHKStockBase.StockListStruct) StockCodeList[groupPosition].get(childPosition)).getZhangdieFu());
        holder.tztTextWillchange.setTextColor(getUseColor(color, nDayColor));

        // The change-value column is filled only when the table isn't in four-column mode and the
        // layout contains that view.
        if (!Rc.cfg.pHqAttrSet.pTztHqAttrSetHqTable.isShowTable4Cols() && holder.tztUpPrice != null) {
            holder.tztUpPrice.setText(((htscStyleHKStockBase.StockListStruct) StockCodeList[groupPosition].get(childPosition)).getZhangDieZhi());
            holder.tztUpPrice.setTextColor(getUseColor(color, nDayColor));
        }

        setListViewItemBg(convertView, childPosition);

        // The tag is the group tag followed by the row index, so the fourth row of the index group
        // is tagged "Index3".
        holder.tztStockCodeName.setTag(TitleString[groupPosition][1]+childPosition);
        return convertView;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View convertView1 = null;
        ViewTitleHolder holder = (convertView != null) && (convertView.getTag() instanceof ViewTitleHolder) ? (ViewTitleHolder) convertView.getTag() : null;

        if (convertView == null || holder == null) {
            holder = new ViewTitleHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView1 = inflater.inflate(Pub.getLayoutID(getContext(),"tzt_htscstyle_listitem_title"), null);
            convertView1.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, m_nGroupTitleHegiht));

            holder.tztCloseImage = (ImageView)convertView1.findViewById(Pub.getViewID(getContext(),"tztCloseImage"));

            holder.tztTitle = (TextView)convertView1.findViewById(Pub.getViewID(getContext(),"tztTitle"));

            holder.tztMoreImage = (ImageView)convertView1.findViewById(Pub.getViewID(getContext(),"tztMoreImage"));

            convertView1.setTag(holder);
        }else {
            convertView1 = convertView;
        }

        // A collapsed group shows the open icon and an expanded one shows the close icon.
        holder.tztCloseImage.setImageResource(Pub.getDrawabelID(getContext(),!isExpanded?"tzt_gjsc_openstocklist":"tzt_gjsc_closestocklist"));
        holder.tztTitle.setText(TitleString[groupPosition][0]);
        // The "more" image carries the group's tag, which DoOnTitleOnclick uses to choose the page
        // to open.
        holder.tztMoreImage.setTag(TitleString[groupPosition][1]);
        return convertView1;
    }

    @Override
    public void SetReqErrorMsg(String message, int nColor, Req req) {
        super.SetReqErrorMsg(message, nColor, req);
        // Only negative error numbers clear the list for the failed tag. The redraw that follows
        // then shows the group without the old rows.
        if (req.errorNo < 0) {
            if (req.m_PrivateData.equals(PrivateData_VIPIndex)) {
                mList_VIPIndex = null;
            } else if (req.m_PrivateData.equals(PrivateData_Index)) {
                mList_Index = null;
            } else if (req.m_PrivateData.equals(PrivateData_Product)) {
                mList_Product = null;
            }
            try {
                dealAfterGetData(req);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void OnInitExpandableListData() {
        // The group arrays are built only the first time. Later calls rebuild only the backup
        // arrays, from the current mList_Index reference.
        if (TitleString == null || TitleString.length <= 0) {
            TitleString = new String[][]{
                    {"全球指数",  PrivateData_Index},
            };
            StockCodeList = new List[]{
                    mList_Index
            };
        }

        m_arryTitleStringBackup = new String[][]{
                {"全球指数",  PrivateData_Index},
        };
        m_arryStockCodeListBackup = new List[]{
                mList_Index};
    }

    @Override
    public int getStockTypeResid(htscStyleHKStockBase.StockListStruct struct) {
        // Every row gets the same default icon, whatever the struct holds.
        return Pub.getDrawabelID(getContext(), "tzt_gjsc_stocklist_default");
    }

    @Override
    public void RefreshTradeStockInfo() {

    }
}
