/*
 * Builds a screen of ranked stock groups shown in one expandable list, with an optional index
 * panel as group 0. createReq creates placeholder lists and the title and list arrays on first
 * use, runs onInit to build the views, then sends one request per visible group: action 60 for the
 * index and 20192 for each ranking category. setData fills each outgoing request from its tag,
 * getData parses the response, initData stores the list in the field for that tag, and
 * doDealAfterGetData refreshes the panel and the adapter. Tapping the right quarter of a group
 * title opens page 1505 with that group's filter, and a failed request nulls its group's list
 * before the same refresh runs.
 */
package cnhj.basehqtrade.hkstocktong;

import TztAjaxEngine.AjaxEngine;

import android.annotation.SuppressLint;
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
public class htscStyleGZStock extends htscStyleHKStockBase{
	//请求标识，同时作为分组的Tag
	public final String PrivateData_DP = "DP";
	
	public final String PrivateData_CXC = "CXC";
	
	public final String PrivateData_JCC = "JCC";
	
	public final String PrivateData_ZQJBGP = "ZQJBGP";
	
	public final String PrivateData_ZQJBLWA = "ZQJBLWA";
	
	public final String PrivateData_ZQJBLWB = "ZQJBLWB";
	
	public final String PrivateData_ZQJBXQ = "ZQJBXQ";
	
	public final String PrivateData_ZQJBXZ = "ZQJBXZ";
	
	public final String PrivateData_XYZR = "XYZR";
	
	public final String PrivateData_ZSZR = "ZSZR";

	
	public final String PrivateData_ZRLXJHLX = "ZRLXJHLX";
	
	public final String PrivateData_ZRLXJH = "ZRLXJH";
	
	public final String PrivateData_ZRLBOTHER = "ZRLBOTHER";
	
	public final String PrivateData_ZRLBNORMAL = "ZRLBNORMAL";
	
	public final String PrivateData_ZRLBSRGP = "ZRLBSRGP";
	
	public final String PrivateData_ZRLBXZGPGPZR = "ZRLBXZGPGPZR";
	
	
	
	//后台返回 INFOSTRING
	//创新层
	public final String INFOSTRING_CXC = "创新层";	
	
	//基础层
	public final String INFOSTRING_JCC = "基础层";
	
	/**
	 * These filter strings are sent as the StockCode field in setPaiMing and passed on as
	 * PARAM_INFOSTRING when a group title is clicked, so each must match the server's category
	 * text exactly.
	 */
	public final String INFOSTRING_ZQJBGP = "新三板_证券级别_挂牌";
	
	//两网(A股)
	public final String INFOSTRING_ZQJBLWA = "新三板_证券级别_两网(A股)";
	//两网B股
	public final String INFOSTRING_ZQJBLWB = "新三板_证券级别_两网(B股)";

	public final String INFOSTRING_ZQJBXQ = "新三板_证券级别_行权";
	
	public final String INFOSTRING_ZQJBXZ = "新三板_证券级别_限制";
	
	public final String INFOSTRING_XYZR = "新三板协议转让";
	
	public final String INFOSTRING_ZSZR = "新三板做市转让";
	
	public final String INFOSTRING_Index = "";
	
	public final String INFOSTRING_ZRLXJHLX = "新三板_转让类型_集合竞价+连续竞价";
	
	public final String INFOSTRING_ZRLXJH = "新三板_转让类型_集合竞价";
	
	public final String INFOSTRING_ZRLBOTHER = "新三板_转让类型_其他";
	
	public final String INFOSTRING_ZRLBNORMAL = "新三板_转让状态_正常状态";
	
	public final String INFOSTRING_ZRLBSRGP = "新三板_转让状态_首日挂牌";
	
	public final String INFOSTRING_ZRLBXZGPGPZR = "新三板_转让状态_新增股票挂牌转让";
	
	
	
	/**
	 * Inflated in onInitDP and returned by getChildView as the only child of group 0, so one
	 * instance is shared rather than recycled like the stock rows.
	 */
	public LinearLayout pDaPanLayout;		// 大盘Layout
	
	public final int m_nIndexViewHeight = record.Dip2Pix(80);
	
	/**
	 * When true, group 0 is the index panel: onInit adds a top line and prepares the panel,
	 * getGroupView gives that group a blank title row, and the list is pulled up by one
	 * group-title height.
	 */
	public boolean bShowDaPanLayout = true;
	
	//大盘
	public List<StockListStruct> mList_DP = null;
	
	/**
	 * One-element placeholder list backing group 0 in StockCodeList, so the expandable list shows
	 * exactly one child, the index panel, under that group.
	 */
	public List<StockListStruct> mList_DP2 = null;
	
	//创新层
	public List<StockListStruct> mList_CXC = null;
	
	//基础层
	public List<StockListStruct> mList_JCC = null;
	
	//挂牌
	public List<StockListStruct> mList_ZQJBGP = null;

	/**
	 * Each group list is created with ten placeholder rows in createReq, replaced by initData when
	 * a response arrives and set to null by SetReqErrorMsg when its request fails.
	 */
	public List<StockListStruct> mList_ZQJBLWA = null;
	
	public List<StockListStruct> mList_ZQJBLWB = null;

	public List<StockListStruct> mList_ZQJBXQ = null;

	public List<StockListStruct> mList_ZQJBXZ = null;
	
	public List<StockListStruct> mList_XYZR = null;
	
	public List<StockListStruct> mList_ZSZR = null;
	
	public List<StockListStruct> mList_ZRLXJHLX = null;
	
	public List<StockListStruct> mList_ZRLXJH = null;
	
	public List<StockListStruct> mList_ZRLBOTHER = null;
	
	public List<StockListStruct> mList_ZRLBNORMAL = null;
	
	public List<StockListStruct> mList_ZRLBSRGP = null;
	
	public List<StockListStruct> mList_ZRLBXZGPGPZR = null;
	
	//列表上最近一次触摸的横坐标，用于判断是否点击了分组标题右侧
	int nTitleOnTouchX = 0;
	

	public htscStyleGZStock(Activity context, tztRelativeLayout.RootContainerCallBack callBack,
			int nPageNo, CRect pRect) {
		// The base constructor takes the rectangle before the page number, the reverse of this
		// constructor's parameter order.
		super(context, callBack, pRect,nPageNo);
		setBackgroundColor(Pub.BgColor);
	}
	
	/*
	 *  参数为是否后台发送请求包
	 */
	@Override
	public void createReq(boolean bBg) {
		// Set on every call, whether or not any group request is actually sent below.
		m_bHaveSending = true; 
		//组件的模板数据为空才需要进行初始化
		if(TitleString == null || TitleString.length <= 0){
			// First call only. The placeholder lists must exist before OnInitExpandableListData
			// copies them into StockCodeList, and onInit needs that array to build the list. Ten
			// rows matches the MaxCount of 10 that setPaiMing sends.
			mList_DP2 = initList(1);
			
			//创新层
			mList_CXC = initList(10);
			
			//基础层
			mList_JCC = initList(10);
			
			//挂牌
			mList_ZQJBGP = initList(10);
			
			mList_ZQJBLWA =	initList(10);
			mList_ZQJBLWB =	initList(10);

			mList_ZQJBXQ =	initList(10);
			mList_ZQJBXZ =	initList(10);
			mList_XYZR =	initList(10);
			mList_ZSZR =	initList(10);
			mList_ZRLXJHLX =	initList(10);
			mList_ZRLXJH =	initList(10);
			mList_ZRLBOTHER =	initList(10);
			mList_ZRLBNORMAL =	initList(10);
			mList_ZRLBSRGP =	initList(10);
			mList_ZRLBXZGPGPZR =	initList(10);
			
			OnInitExpandableListData();
			
			onInit();  //组件拿到返回的数据，才能进行展示，所以把onInit加入到模板数据为空，即一次请求发送的时候调用
		}
		
		// Each createReq_ method returns without sending when its tag's group is not shown, so
		// hidden groups send nothing.
		createReq_DP(bBg);

		//创新层
		createReq_CXC(bBg);
		
		//基础层
		createReq_JCC(bBg);
		
		//挂牌
		createReq_ZQJBGP(bBg);
		
		createReq_ZQJBLWA(bBg);
		createReq_ZQJBLWB(bBg);
		createReq_ZQJBXQ(bBg);
		createReq_ZQJBXZ(bBg);
		createReq_XYZR(bBg);
		createReq_ZSZR(bBg);
		
		createReq_ZRLXJHLX(bBg);
		createReq_ZRLXJH(bBg);
		createReq_ZRLBOTHER(bBg);
		createReq_ZRLBNORMAL(bBg);
		createReq_ZRLBSRGP(bBg);
		createReq_ZRLBXZGPGPZR(bBg);
		
		// Set only after all sends have been attempted.
		isReqed = true;
	}
	
	
	/*
	 * 设置大盘数据的请求包
	 * */
	
	public void createReq_DP(boolean bBg){
		
		// Action 60 is what setData and getData use to tell the index request apart from the
		// ranking requests.
		Req req = new Req(60,Req.HQ,this);
		
		req.m_PrivateData = PrivateData_DP;
		
		// The tag is assigned before the visibility check because that check looks the group up by
		// the same tag.
		if(!isViewShowByTag(req.m_PrivateData)){
			return;
		}
		
		req.IsBg = bBg;
		req.sendData();
		
	}
	//创新层排名
	public void createReq_CXC(boolean bBg){
		// Every ranking group uses action 20192; only the tag differs, and setPaiMing turns that
		// tag into the category filter and sort settings.
		Req req = new Req(20192,Req.HQ,this);
		req.m_PrivateData = PrivateData_CXC;
		if(!isViewShowByTag(req.m_PrivateData)){
			return;
		}
		req.IsBg = bBg;
		req.sendData();
	}
	
	//基础层
	public void createReq_JCC(boolean bBg){
		Req req = new Req(20192,Req.HQ,this);
		req.m_PrivateData = PrivateData_JCC;
		if(!isViewShowByTag(req.m_PrivateData)){
			return;
		}
		req.IsBg = bBg;
		req.sendData();
	}
	
	//挂牌
	public void createReq_ZQJBGP(boolean bBg){
		Req req = new Req(20192,Req.HQ,this);
		req.m_PrivateData = PrivateData_ZQJBGP;
		if(!isViewShowByTag(req.m_PrivateData)){
			return;
		}
		req.IsBg = bBg;
		req.sendData();
	}
	
	//两网(A)
	public void createReq_ZQJBLWA(boolean bBg){
		Req req = new Req(20192,Req.HQ,this);
		req.m_PrivateData = PrivateData_ZQJBLWA;
		if(!isViewShowByTag(req.m_PrivateData)){
			return;
		}
		req.IsBg = bBg;
		req.sendData();
	}
	
	//两网(B)
	public void createReq_ZQJBLWB(boolean bBg){
		Req req = new Req(20192,Req.HQ,this);
		req.m_PrivateData = PrivateData_ZQJBLWB;
		if(!isViewShowByTag(req.m_PrivateData)){
			return;
		}
		req.IsBg = bBg;
		req.sendData();
	}
	
	//行权
	public void createReq_ZQJBXQ(boolean bBg){
		Req req = new Req(20192,Req.HQ,this);
		req.m_PrivateData = PrivateData_ZQJBXQ;
		if(!isViewShowByTag(req.m_PrivateData)){
			return;
		}
		req.IsBg = bBg;
		req.sendData();
	}
	
	//限制
	public void createReq_ZQJBXZ(boolean bBg){
		Req req = new Req(20192,Req.HQ,this);
		req.m_PrivateData = PrivateData_ZQJBXZ;
		if(!isViewShowByTag(req.m_PrivateData)){
			return;
		}
		req.IsBg = bBg;
		req.sendData();
	}
	
	//协议转让
	public void createReq_XYZR(boolean bBg){
		Req req = new Req(20192,Req.HQ,this);
		req.m_PrivateData = PrivateData_XYZR;
		if(!isViewShowByTag(req.m_PrivateData)){
			return;
		}
		req.IsBg = bBg;
		req.sendData();
	}
	
	//做市转让
	public void createReq_ZSZR(boolean bBg){
		Req req = new Req(20192,Req.HQ,this);
		req.m_PrivateData = PrivateData_ZSZR;
		if(!isViewShowByTag(req.m_PrivateData)){
			return;
		}
		req.IsBg = bBg;
		req.sendData();
	}
	
	public void createReq_ZRLXJHLX(boolean bBg){
		Req req = new Req(20192,Req.HQ,this);
		req.m_PrivateData = PrivateData_ZRLXJHLX;
		if(!isViewShowByTag(req.m_PrivateData)){
			return;
		}
		req.IsBg = bBg;
		req.sendData();
	}
	
	public void createReq_ZRLXJH(boolean bBg){
		Req req = new Req(20192,Req.HQ,this);
		req.m_PrivateData = PrivateData_ZRLXJH;
		if(!isViewShowByTag(req.m_PrivateData)){
			return;
		}
		req.IsBg = bBg;
		req.sendData();
	}
	
	public void createReq_ZRLBOTHER(boolean bBg){
		Req req = new Req(20192,Req.HQ,this);
		req.m_PrivateData = PrivateData_ZRLBOTHER;
		if(!isViewShowByTag(req.m_PrivateData)){
			return;
		}
		req.IsBg = bBg;
		req.sendData();
	}
	
	public void createReq_ZRLBNORMAL(boolean bBg){
		Req req = new Req(20192,Req.HQ,this);
		req.m_PrivateData = PrivateData_ZRLBNORMAL;
		if(!isViewShowByTag(req.m_PrivateData)){
			return;
		}
		req.IsBg = bBg;
		req.sendData();
	}
	
	public void createReq_ZRLBSRGP(boolean bBg){
		Req req = new Req(20192,Req.HQ,this);
		req.m_PrivateData = PrivateData_ZRLBSRGP;
		if(!isViewShowByTag(req.m_PrivateData)){
			return;
		}
		req.IsBg = bBg;
		req.sendData();
	}
	
	public void createReq_ZRLBXZGPGPZR(boolean bBg){
		Req req = new Req(20192,Req.HQ,this);
		req.m_PrivateData = PrivateData_ZRLBXZGPGPZR;
		if(!isViewShowByTag(req.m_PrivateData)){
			return;
		}
		req.IsBg = bBg;
		req.sendData();
	}
	
	@Override
	public void createBackReq(boolean bBg) {
		// Runs the base background refresh first, then resends every visible group request with
		// the same background flag.
		super.createBackReq(bBg);
		
		createReq(bBg);
	}
	
	
	@Override
	public void doDealAfterGetData(Req req) {
		// Order matters: the index panel is filled first, the arrays are refreshed, the new list
		// data is taken in, and only then are the adapter and layout told to redraw.
		doDealSetDP(pDaPanLayout,mList_DP);
		OnInitExpandableListData();
		OnGetNewListData();
		adapter.notifyDataSetChanged();
		RefreshLayout();
	}
	
	@Override
	public void RefreshTradeStockInfo(){
		
	}

	/*
	 * 处理右边的+ 按钮
	 */
	@Override
	public void DoOnTitleOnclick(View v, String sTag) {
		// Real group title rows carry a ViewTitleHolder tag, but the blank index title row built
		// in getGroupView has none, so a right-side tap on the index group stops here.
		if (v.getTag() == null)
		{
			return;
		}
		
		if( Pub.IsStringEmpty(sTag) )
		{
			return;
		}
		
		//创新层
		if ( sTag.equals(PrivateData_CXC) ) 
		{
		
			// Every branch hands the same action and sort flag, plus the group's own filter and
			// title, to TztDealPassParam before ChangePage(1505), so the values are in place when
			// that page opens.
			TztDealPassParam.SetParam("PARAM_HQMENUACTION","20192");
			TztDealPassParam.SetParam("PARAM_SORT","1");
			TztDealPassParam.SetParam("PARAM_INFOSTRING",INFOSTRING_CXC);
			TztDealPassParam.SetParam("PARAM_TITLE","创新层");
			ChangePage( 1505,true );
			
		} //基础层
		else if((sTag.equals(PrivateData_JCC)))
		{
		
			TztDealPassParam.SetParam("PARAM_HQMENUACTION","20192");
			TztDealPassParam.SetParam("PARAM_SORT","1");
			TztDealPassParam.SetParam("PARAM_INFOSTRING",INFOSTRING_JCC);
			TztDealPassParam.SetParam("PARAM_TITLE","基础层");
			ChangePage( 1505,true );
			
		} //挂牌
		else if((sTag.equals(PrivateData_ZQJBGP)))
		{
		
			TztDealPassParam.SetParam("PARAM_HQMENUACTION","20192");
			TztDealPassParam.SetParam("PARAM_SORT","1");
			TztDealPassParam.SetParam("PARAM_INFOSTRING",INFOSTRING_ZQJBGP);
			TztDealPassParam.SetParam("PARAM_TITLE","挂牌");
			ChangePage( 1505,true );
			
		} //两网(A)
		else if((sTag.equals(PrivateData_ZQJBLWA)))
		{
		
			TztDealPassParam.SetParam("PARAM_HQMENUACTION","20192");
			TztDealPassParam.SetParam("PARAM_SORT","1");
			TztDealPassParam.SetParam("PARAM_INFOSTRING",INFOSTRING_ZQJBLWA);
			TztDealPassParam.SetParam("PARAM_TITLE","两网及退市公司(A股)");
			ChangePage( 1505,true );
			
		} //两网(B)
		else if((sTag.equals(PrivateData_ZQJBLWB)))
		{
		
			TztDealPassParam.SetParam("PARAM_HQMENUACTION","20192");
			TztDealPassParam.SetParam("PARAM_SORT","1");
			TztDealPassParam.SetParam("PARAM_INFOSTRING",INFOSTRING_ZQJBLWB);
			TztDealPassParam.SetParam("PARAM_TITLE","两网及退市公司(B股)");
			ChangePage( 1505,true );
			
		} //行权
		else if((sTag.equals(PrivateData_ZQJBXQ)))
		{
		
			TztDealPassParam.SetParam("PARAM_HQMENUACTION","20192");
			TztDealPassParam.SetParam("PARAM_SORT","1");
			TztDealPassParam.SetParam("PARAM_INFOSTRING",INFOSTRING_ZQJBXQ);
			TztDealPassParam.SetParam("PARAM_TITLE","行权");
			ChangePage( 1505,true );
			
		} //限制
		else if((sTag.equals(PrivateData_ZQJBXZ)))
		{
		
			TztDealPassParam.SetParam("PARAM_HQMENUACTION","20192");
			TztDealPassParam.SetParam("PARAM_SORT","1");
			TztDealPassParam.SetParam("PARAM_INFOSTRING",INFOSTRING_ZQJBXZ);
			TztDealPassParam.SetParam("PARAM_TITLE","限制");
			ChangePage( 1505,true );
			
		} //协议转让
		else if((sTag.equals(PrivateData_XYZR)))
		{
		
			TztDealPassParam.SetParam("PARAM_HQMENUACTION","20192");
			TztDealPassParam.SetParam("PARAM_SORT","1");
			TztDealPassParam.SetParam("PARAM_INFOSTRING",INFOSTRING_XYZR);
			TztDealPassParam.SetParam("PARAM_TITLE","协议转让");
			ChangePage( 1505,true );
			
		} //做市转让
		else if((sTag.equals(PrivateData_ZSZR)))
		{
		
			TztDealPassParam.SetParam("PARAM_HQMENUACTION","20192");
			TztDealPassParam.SetParam("PARAM_SORT","1");
			TztDealPassParam.SetParam("PARAM_INFOSTRING",INFOSTRING_ZSZR);
			TztDealPassParam.SetParam("PARAM_TITLE","做市转让");
			ChangePage( 1505,true );
			
		}else if( sTag.equals(PrivateData_ZRLXJHLX) ){
			
			
			TztDealPassParam.SetParam("PARAM_HQMENUACTION","20192");
			TztDealPassParam.SetParam("PARAM_SORT","1");
			TztDealPassParam.SetParam("PARAM_INFOSTRING",INFOSTRING_ZRLXJHLX);
			TztDealPassParam.SetParam("PARAM_TITLE","集合竞价+连续竞价");
			ChangePage( 1505,true );
			
		}else if( sTag.equals(PrivateData_ZRLXJH) ){
			
			
			TztDealPassParam.SetParam("PARAM_HQMENUACTION","20192");
			TztDealPassParam.SetParam("PARAM_SORT","1");
			TztDealPassParam.SetParam("PARAM_INFOSTRING",INFOSTRING_ZRLXJH);
			TztDealPassParam.SetParam("PARAM_TITLE","集合竞价转让");
			ChangePage( 1505,true );
			
		}else if( sTag.equals(PrivateData_ZRLBOTHER) ){
			
			
			TztDealPassParam.SetParam("PARAM_HQMENUACTION","20192");
			TztDealPassParam.SetParam("PARAM_SORT","1");
			TztDealPassParam.SetParam("PARAM_INFOSTRING",INFOSTRING_ZRLBOTHER);
			TztDealPassParam.SetParam("PARAM_TITLE","其他类型");
			ChangePage( 1505,true );
			
		}else if( sTag.equals(PrivateData_ZRLBNORMAL) ){
			
			
			TztDealPassParam.SetParam("PARAM_HQMENUACTION","20192");
			TztDealPassParam.SetParam("PARAM_SORT","1");
			TztDealPassParam.SetParam("PARAM_INFOSTRING",INFOSTRING_ZRLBNORMAL);
			TztDealPassParam.SetParam("PARAM_TITLE","正常状态");
			ChangePage( 1505,true );
			
		}else if( sTag.equals(PrivateData_ZRLBSRGP) ){
			
			
			TztDealPassParam.SetParam("PARAM_HQMENUACTION","20192");
			TztDealPassParam.SetParam("PARAM_SORT","1");
			TztDealPassParam.SetParam("PARAM_INFOSTRING",INFOSTRING_ZRLBSRGP);
			TztDealPassParam.SetParam("PARAM_TITLE","首日挂牌");
			ChangePage( 1505,true );
			
		}else if( sTag.equals(PrivateData_ZRLBXZGPGPZR) ){
			
			
			TztDealPassParam.SetParam("PARAM_HQMENUACTION","20192");
			TztDealPassParam.SetParam("PARAM_SORT","1");
			TztDealPassParam.SetParam("PARAM_INFOSTRING",INFOSTRING_ZRLBXZGPGPZR);
			TztDealPassParam.SetParam("PARAM_TITLE","新增股票挂牌转让");
			ChangePage( 1505,true );
			
		}
	}
	/*
	 *  
	 *初始化Expandable列表
	 *  */
	@Override
	public void onInit() {
		// Rebuilds the view from nothing. pDaPanLayout is not added as a direct child here; it
		// reaches the screen only as the child row of group 0.
		removeAllViews();
		
		//大盘
		if(bShowDaPanLayout){
			
			//横线也用linearLayout来画会更好些
			LinearLayout pTopline = newLine(nDapanTopLineColor,LayoutParams.MATCH_PARENT,m_nBorderPadding);
			// newLine's result is checked for null before it is added.
			if(pTopline != null)
			{
				addView(pTopline);
			}
			
			// Must run before doDealSetDP so that pDaPanLayout and mList_DP both exist when the
			// panel is filled.
			onInitDP();
			doDealSetDP(pDaPanLayout,mList_DP);
		}
		

		// The list setup below runs after the base onInit and uses expandableListView and adapter.
		super.onInit();
		
		
		// The height is reduced by the line height minus the group title height when the index is
		// shown. For example, with a body height of 1000 px, a 60 px line and a 40 px group title,
		// the height is 1000 - (60 - 40) = 980.
		LinearLayout.LayoutParams lpTableLayout = new LinearLayout.LayoutParams(GetBodyWidth(), GetBodyHeight() - ( record.Dip2Pix(record.m_nLineHeight) - ( bShowDaPanLayout ? m_nGroupTitleHegiht : 0 ) ) );
		// The negative top margin of one group-title height hides the blank title row that
		// getGroupView returns for group 0.
		lpTableLayout.setMargins(0, bShowDaPanLayout ? -m_nGroupTitleHegiht : 0, 0, 0);
		expandableListView.setLayoutParams(lpTableLayout);
		expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener(){
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				TztLog.e("OnChildClick", "childPosition=" + childPosition);
				// Keeps the tapped row, then delegates with that group's list and the child index;
				// returning false leaves the list's default handling in place.
				vClickedView = v;
				htscStyleGZStock.this.onChildClick(StockCodeList[groupPosition],childPosition);
				return false;
			}	
		});
		
		expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener(){
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				// The value is computed as (width * 3) / 4 in integer arithmetic. On a 1080 px
				// body the limit is 810: a tap at x = 900 opens the group's detail page, and a tap
				// at x = 500 expands or collapses the group.
				if( nTitleOnTouchX > GetBodyWidth() * 3 / 4 ){
					DoOnTitleOnclick(v, TitleString[groupPosition][1]);
				}
				else{
					if(parent.isGroupExpanded(groupPosition)){
						parent.collapseGroup(groupPosition);
					}else{
						// On versions below ICE_CREAM_SANDWICH, the group is reopened with the
						// one-argument expandGroup.
						if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.ICE_CREAM_SANDWICH){
							// The second argument turns off the expand animation.
							parent.expandGroup(groupPosition, false);
						}else{
							parent.expandGroup(groupPosition);
						}
					}					
				}
				// Returning true consumes the click, so the list does not run its own toggle on
				// top of the one above.
				return true;
			}	
		});
		

		expandableListView.setOnTouchListener( new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				// Only records x. Returning false lets the list go on to produce the group click,
				// which reads this value.
				nTitleOnTouchX = (int)event.getX();
				
				return false;
			}
		});

		// Every group, including the index group, starts expanded before the list is added.
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			expandableListView.expandGroup(i);
		} 
		
		addView(expandableListView);
		
	}
	
	// 大盘指数
	public void onInitDP() {

		// Index defaults come from a named configured set; initData replaces this list when the DP
		// response arrives.
		mList_DP = initDPList("defaulganggustock");
	
		LayoutInflater factory = LayoutInflater.from(this.getContext());
		// Inflated without a parent; it is shown only as the child row of group 0.
		pDaPanLayout = (LinearLayout)factory.inflate(Pub.getLayoutID(getContext(),"tzt_htscstyle_dapan"), null);

	}
	
	// 数据列表请求包
	@Override
	synchronized public byte[] setData(Req req) throws Exception {
		
		// Only createReq_DP sends action 60, so every other action is built as a ranking request.
		if(req.action != 60)
		{
			return setPaiMing(req);  //列表的请求包
		}
		else{
			return setDPRecent(req);
		}
	}
	
	//请求大盘的请求包
	private byte[] setDPRecent(Req req) throws Exception
	{
		// The Grid field lists each wanted stock as code|type followed by a comma, for example
		// code1|type1,code2|type2, with a comma after the last entry too.
		List<StockListStruct> mWantStockList =  initDPList("defaulstrandtransferstock");
		
		String sWantregInfo = "";
		
		for(int i =0 ; i < mWantStockList.size();i++){
			sWantregInfo += mWantStockList.get(i).getStockCode() +"|" + mWantStockList.get(i).getStockType() + ",";
		}

		// Any failure while filling the fields is logged and swallowed, and null is returned in
		// either case.
		try {
			req.addFunction();		//  组合功能号  函数
			req.SetString("StartPos", "0");
			// MaxCount is taken from mList_DP's size while Grid comes from a different configured
			// list. mList_DP must be non-null here; onInitDP sets it, and onInit runs onInitDP
			// only when bShowDaPanLayout is true.
			req.SetString("MaxCount", "" + mList_DP.size());
			req.SetString("Grid", sWantregInfo);
			req.SetString("DeviceType", AjaxEngine.getSkinType() == 0 ? "0" : "1");  // 0是白天风格 1是夜间风格
			req.SetString("StockIndex", "1");
			req.SetString("DeviceType",""+AjaxEngine.getSkinType());//0 表示白皮
			req.SetString("AccountIndex","9");
			req.SetString("Direction","0");
			req.SetString("NewMarketNo","1");
			
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}

		// Returns null in every case; this method contributes only the fields it sets on req.
		return null;
	}
	
	//请求股票排名的请求包
	private byte[] setPaiMing(Req req) throws Exception {
		// Both start positions are reset on every call, so each ranking request asks for the first
		// page, starting at row 0.
		pageData.m_nStartPos = 0;		//列表的读取的其实点
		pageData.m_nSortStartPos =0;
		

		// If the tag matches no branch, pageData keeps the filter and sort values left over from the
		// previous request.
		if( req.m_PrivateData.equals(PrivateData_CXC) )			//将请求包里面携带的信息放到 pageData 中
		{
			pageData.m_sInfoString = INFOSTRING_CXC;
			pageData.m_nUpDown = 1; 			//排序的方式，默认则为降序
			pageData.m_nSortType = 0;
		}
		else if( req.m_PrivateData.equals(PrivateData_JCC) )			//将请求包里面携带的信息放到 pageData 中
		{
			pageData.m_sInfoString = INFOSTRING_JCC;
			pageData.m_nUpDown = 1; 			//排序的方式，默认则为降序
			pageData.m_nSortType = 0;
		}
		else if( req.m_PrivateData.equals(PrivateData_ZQJBGP) )			//将请求包里面携带的信息放到 pageData 中
		{
			pageData.m_sInfoString = INFOSTRING_ZQJBGP;
			pageData.m_nUpDown = 1; 			//排序的方式，默认则为降序
			pageData.m_nSortType = 0;
		}
		else if( req.m_PrivateData.equals(PrivateData_ZQJBLWA) )			//将请求包里面携带的信息放到 pageData 中
		{
			pageData.m_sInfoString = INFOSTRING_ZQJBLWA;
			pageData.m_nUpDown = 1; 			//排序的方式，默认则为降序
			pageData.m_nSortType = 0;
		}
		else if( req.m_PrivateData.equals(PrivateData_ZQJBLWB) )			//将请求包里面携带的信息放到 pageData 中
		{
			pageData.m_sInfoString = INFOSTRING_ZQJBLWB;
			pageData.m_nUpDown = 1; 			//排序的方式，默认则为降序
			pageData.m_nSortType = 0;
		}
		else if( req.m_PrivateData.equals(PrivateData_ZQJBXQ) )			//将请求包里面携带的信息放到 pageData 中
		{
			pageData.m_sInfoString = INFOSTRING_ZQJBXQ;
			pageData.m_nUpDown = 1; 			//排序的方式，默认则为降序
			pageData.m_nSortType = 0;
		}
		else if( req.m_PrivateData.equals(PrivateData_ZQJBXZ) )			//将请求包里面携带的信息放到 pageData 中
		{
			pageData.m_sInfoString = INFOSTRING_ZQJBXZ;
			pageData.m_nUpDown = 1; 			//排序的方式，默认则为降序
			pageData.m_nSortType = 0;
		}
		else if( req.m_PrivateData.equals(PrivateData_XYZR) )			//将请求包里面携带的信息放到 pageData 中
		{
			pageData.m_sInfoString = INFOSTRING_XYZR;
			pageData.m_nUpDown = 1; 			//排序的方式，默认则为降序
			pageData.m_nSortType = 0;
		}
		else if( req.m_PrivateData.equals(PrivateData_ZSZR) )			//将请求包里面携带的信息放到 pageData 中
		{
			pageData.m_sInfoString = INFOSTRING_ZSZR;
			pageData.m_nUpDown = 1; 			//排序的方式，默认则为降序
			pageData.m_nSortType = 0;
		}
		else if( req.m_PrivateData.equals(PrivateData_ZRLXJHLX) ){
			pageData.m_sInfoString = INFOSTRING_ZRLXJHLX;
			pageData.m_nUpDown = 1; 			//排序的方式，默认则为降序
			pageData.m_nSortType = 0;
		}
		else if( req.m_PrivateData.equals(PrivateData_ZRLXJH) ){
			pageData.m_sInfoString = INFOSTRING_ZRLXJH;
			pageData.m_nUpDown = 1; 			//排序的方式，默认则为降序
			pageData.m_nSortType = 0;
		}else if( req.m_PrivateData.equals(PrivateData_ZRLBOTHER) ){
			pageData.m_sInfoString = INFOSTRING_ZRLBOTHER;
			pageData.m_nUpDown = 1; 			//排序的方式，默认则为降序
			pageData.m_nSortType = 0;
		}else if( req.m_PrivateData.equals(PrivateData_ZRLBNORMAL) ){
			pageData.m_sInfoString = INFOSTRING_ZRLBNORMAL;
			pageData.m_nUpDown = 1; 			//排序的方式，默认则为降序
			pageData.m_nSortType = 0;
		}else if( req.m_PrivateData.equals(PrivateData_ZRLBSRGP) ){
			pageData.m_sInfoString = INFOSTRING_ZRLBSRGP;
			pageData.m_nUpDown = 1; 			//排序的方式，默认则为降序
			pageData.m_nSortType = 0;
		}else if( req.m_PrivateData.equals(PrivateData_ZRLBXZGPGPZR) ){
			pageData.m_sInfoString = INFOSTRING_ZRLBXZGPGPZR;
			pageData.m_nUpDown = 1; 			//排序的方式，默认则为降序
			pageData.m_nSortType = 0;
		}

		
		// Always asks for ten rows, matching the ten placeholder rows created for each group in
		// createReq.
		req.addFunction();		//  组合功能号  函数
		req.SetString("StartPos", "" + pageData.m_nSortStartPos); 		//列表的 开始位置
		req.SetString("MaxCount", "" + 10);    //每页显示多少个股票
		// Every tag branch above sets m_nSortType to 0 and m_nUpDown to 1, so a matched tag sends
		// AccountIndex 0 and Direction 1.
		req.SetString("AccountIndex",  "" + (int) pageData.m_nSortType);				//	排序字段	
		req.SetString("Direction", "" + pageData.m_nUpDown);			//排序方式整型, 0升序 1降序
		req.SetString("StockCode", pageData.m_sInfoString);			//输入字符串
		req.SetString("DeviceType",""+AjaxEngine.getSkinType());//0 表示白皮
		// Every request this class sends uses action 20192, so Lead=1 is always included for them.
		if(req.action != 20197) req.SetString("Lead", "1");
		
		req.SetString("NewMarketNo","1");
		
		TztLog.e("m_nSortStartPos", "" + pageData.m_nSortStartPos);
		TztLog.e("TableSort", "pageData.m_nSortType=" + (int) pageData.m_nSortType);
		TztLog.e("TableSort", "pageData.m_nUpDown=" + pageData.m_nUpDown);

		return null;
	}
	
	@Override
	synchronized public void getData(Req req) throws Exception {
		// Actions 20191 to 20199 are parsed as list info, and action 60, the index request, is
		// parsed by getSelf.
		switch(req.action){
		case 20191:
		case 20192:
		case 20193:
		case 20194:
		case 20195:
		case 20196:
		case 20197:
		case 20198:
		case 20199:
			getInfo( req );
			break;
		case 60:	//dapan
			getSelf(req);
			break;
		default:
			// Any other action from 20600 to 20699 inclusive is also parsed as list info; all
			// remaining actions go to getSelf.
			if( req.action >= 20600 && req.action <= 20699 )
			{
				getInfo( req );
				break;
			}
			else
			{
				getSelf(req);	
				break;
			}
		}
		// Runs after parsing for every action, whichever parser was used.
		dealAfterGetData(req);
	}
	
	@Override
	public void initData(Req req, List<StockListStruct> pObj) {
		
		// Stores the parsed list in the field for the request's tag. A tag that matches no branch
		// updates no field but still reaches setPushStockList below.
		if( req.m_PrivateData.equals(PrivateData_DP) ){
			mList_DP = pObj;
		}
		else if( req.m_PrivateData.equals(PrivateData_CXC) ){
			mList_CXC = pObj;
		}else if( req.m_PrivateData.equals(PrivateData_JCC) ){
			mList_JCC = pObj;
		}else if( req.m_PrivateData.equals(PrivateData_ZQJBGP) ){
			mList_ZQJBGP = pObj;
		}else if( req.m_PrivateData.equals(PrivateData_ZQJBLWA) ){
			mList_ZQJBLWA = pObj;
		}else if( req.m_PrivateData.equals(PrivateData_ZQJBLWB) ){
			mList_ZQJBLWB = pObj;
		}else if( req.m_PrivateData.equals(PrivateData_ZQJBXQ) ){
			mList_ZQJBXQ = pObj;
		}else if( req.m_PrivateData.equals(PrivateData_ZQJBXZ) ){
			mList_ZQJBXZ = pObj;
		}else if( req.m_PrivateData.equals(PrivateData_XYZR) ){
			mList_XYZR = pObj;
		}else if( req.m_PrivateData.equals(PrivateData_ZSZR) ){
			mList_ZSZR = pObj;
		}else if( req.m_PrivateData.equals(PrivateData_ZRLXJHLX) ){
			mList_ZRLXJHLX = pObj;
		}else if( req.m_PrivateData.equals(PrivateData_ZRLXJH) ){
			mList_ZRLXJH = pObj;
		}else if( req.m_PrivateData.equals(PrivateData_ZRLBOTHER) ){
			mList_ZRLBOTHER = pObj;
		}else if( req.m_PrivateData.equals(PrivateData_ZRLBNORMAL) ){
			mList_ZRLBNORMAL = pObj;
		}else if( req.m_PrivateData.equals(PrivateData_ZRLBSRGP) ){
			mList_ZRLBSRGP = pObj;
		}else if( req.m_PrivateData.equals(PrivateData_ZRLBXZGPGPZR) ){
			mList_ZRLBXZGPGPZR = pObj;
		}
		
		// Called for every tag, including DP, with the same tag and list.
		setPushStockList(this, req.m_PrivateData, pObj);
	}
	
	
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View view, ViewGroup parent) {
		
		
		// Group 0 always shows the shared index panel, tagged with the group key plus the child
		// index, for example DP0.
		if (bShowDaPanLayout && groupPosition == 0){
			pDaPanLayout.setTag(TitleString[groupPosition][1] + childPosition);
			return pDaPanLayout;
		}

		ViewItemHolder holder=null;
		// A recycled view is reused only when it carries a ViewItemHolder; the index panel and
		// title rows never do.
		if(view != null && view.getTag() instanceof ViewItemHolder){
			holder = (ViewItemHolder) view.getTag();
		}
		
		if (view == null || holder == null)
		{
			holder= new ViewItemHolder();
			LayoutInflater vi = LayoutInflater.from(this.getContext());
			view = vi.inflate(Pub.getLayoutID(getContext(),"tzt_htscstyle_listitem"), null);
			
			// The row height comes from record.getLineHeight rather than from the inflated layout.
			AbsListView.LayoutParams lp = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT,record.getLineHeight());
			
			view.setLayoutParams(lp);
			
			holder.tztStockCodeName = (TextView)view.findViewById(Pub.getViewID(getContext(),"tztStockCodeName"));   //股票名称
			holder.tztStockCode = (TextView)view.findViewById(Pub.getViewID(getContext(),"tztSotckCode"));    	//股票代码
			holder.tztZuixinPrice = (TextView)view.findViewById(Pub.getViewID(getContext(),"tztCodePrice"));   //最新价
			holder.tztUpPrice = (TextView)view.findViewById(Pub.getViewID(getContext(),"tztCodeUpPrice"));   //涨跌值
			holder.tztTextWillchange = (TextView)view.findViewById(Pub.getViewID(getContext(),"tztTextWillchange"));   //涨跌幅
			holder.tztStocklableRong = (TextView)view.findViewById(Pub.getViewID(getContext(),"tztStockLable_rong"));    //融  标识
			holder.tztStocklableShiCang = (TextView)view.findViewById(Pub.getViewID(getContext(),"tztStockLable_shicang"));  //标识
			view.setTag(holder);
		}
		
		// StockCodeList holds raw Lists, which is why the casts are needed.
		StockListStruct item = (StockListStruct) StockCodeList[groupPosition].get(childPosition);
		
		// getUseColor combines the colour derived from the change value with the item's own colour
		// value; the same pair colours the price, the change rate and the change value.
		int nColor =  getColorByRange(item.getZhangDieZhi());
		int nColorRange  = item.getColorZhangDieZhi();
		
		StocklableRong( (List<StockListStruct>) StockCodeList[groupPosition],childPosition,holder.tztStocklableRong);
		
		holder.tztStockCodeName.setText(item.getStockCodeName());
		
		holder.tztStockCode.setText(item.getStockCode());
		
		holder.tztZuixinPrice.setText(item.getZuixinPrice());
		holder.tztZuixinPrice.setTextColor(getUseColor(nColor, nColorRange));
		
		holder.tztTextWillchange.setText(item.getZhangdieFu());
		holder.tztTextWillchange.setTextColor(getUseColor( nColor, nColorRange));
		
		
		// The change-value column is filled only when the table is not in four-column mode, and
		// only if the inflated layout has that view.
		if(!Rc.cfg.pHqAttrSet.pTztHqAttrSetHqTable.isShowTable4Cols())
		{
			if(holder.tztUpPrice != null){
				holder.tztUpPrice.setText(item.getZhangDieZhi());
				holder.tztUpPrice.setTextColor(getUseColor( nColor, nColorRange));
			}
		}
		
		// The background is chosen from the row index.
		setListViewItemBg(view, childPosition);
		// The name view is tagged with the group key plus the row index, for example CXC3 for the
		// fourth row of the CXC group.
		holder.tztStockCodeName.setTag(TitleString[groupPosition][1]+childPosition);
		
		return view;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View view, ViewGroup parent) {
		ViewTitleHolder holder = null;
		// Group 0's title is a blank row one group-title high; onInit's negative top margin hides
		// it.
		if (bShowDaPanLayout && groupPosition == 0){
			LinearLayout layout = new LinearLayout(getContext());
			AbsListView.LayoutParams lp = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, m_nGroupTitleHegiht );
			layout.setLayoutParams(lp);
			layout.setBackgroundColor(Pub.BgColor);
			return layout;
		}
		
		// A recycled view is reused only if it carries a ViewTitleHolder; the blank index title
		// row has no tag, so it is never reused for a real title.
		if (view == null||!(view.getTag()instanceof ViewTitleHolder)) {
			holder = new ViewTitleHolder();
			LayoutInflater vi = LayoutInflater.from(this.getContext());
			view = vi.inflate(Pub.getLayoutID(getContext(), "tzt_htscstyle_listitem_title"), null);
			AbsListView.LayoutParams lp = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, m_nGroupTitleHegiht);
			view.setLayoutParams(lp);
			
			holder.tztCloseImage = (ImageView)view.findViewById(Pub.getViewID(getContext(),"tztCloseImage"));
			holder.tztTitle = (TextView)view.findViewById(Pub.getViewID(getContext(),"tztTitle"));
			holder.tztMoreImage = (ImageView)view.findViewById(Pub.getViewID(getContext(),"tztMoreImage"));
			
			view.setTag(holder);
		}
		
		holder = (ViewTitleHolder) view.getTag();
		
		// The open or close icon follows the expanded state passed in.
		holder.tztCloseImage.setImageResource(Pub.getDrawabelID(getContext(),isExpanded ? "tzt_gjsc_closestocklist":"tzt_gjsc_openstocklist"));
		holder.tztTitle.setText(TitleString[groupPosition][0]);
		// The more icon carries the group key, the same value that onGroupClick passes to
		// DoOnTitleOnclick.
		holder.tztMoreImage.setTag(TitleString[groupPosition][1]);

		
		return view;
		
	}

	@Override
	public void SetReqErrorMsg(String error, int code, Req req) {
		
		// The base handling always runs; the list reset below applies only when errorNo is
		// negative.
		super.SetReqErrorMsg(error, code, req);
		
		// 请求失败时清空对应列表并刷新界面
		if( req.errorNo < 0 ){
			
			
			// DP has no branch here, so a failed index request keeps the current index data.
			if( req.m_PrivateData.equals(PrivateData_ZRLXJHLX) ){
				mList_ZRLXJHLX = null;
			}else if( req.m_PrivateData.equals(PrivateData_CXC) ){
				mList_CXC = null;
			}else if( req.m_PrivateData.equals(PrivateData_JCC) ){
				mList_JCC = null;
			}else if( req.m_PrivateData.equals(PrivateData_ZQJBGP) ){
				mList_ZQJBGP = null;
			}else if( req.m_PrivateData.equals(PrivateData_ZQJBLWA) ){
				mList_ZQJBLWA = null;
			}else if( req.m_PrivateData.equals(PrivateData_ZQJBLWB) ){
				mList_ZQJBLWB = null;
			}else if( req.m_PrivateData.equals(PrivateData_ZQJBXQ) ){
				mList_ZQJBXQ = null;
			}else if( req.m_PrivateData.equals(PrivateData_ZQJBXZ) ){
				mList_ZQJBXZ = null;
			}else if( req.m_PrivateData.equals(PrivateData_XYZR) ){
				mList_XYZR = null;
			}else if( req.m_PrivateData.equals(PrivateData_ZSZR) ){
				mList_ZSZR = null;
			}else if( req.m_PrivateData.equals(PrivateData_ZRLXJH) ){
				mList_ZRLXJH = null;
			}else if( req.m_PrivateData.equals(PrivateData_ZRLBOTHER) ){
				mList_ZRLBOTHER = null;
			}else if( req.m_PrivateData.equals(PrivateData_ZRLBNORMAL) ){
				mList_ZRLBNORMAL = null;
			}else if( req.m_PrivateData.equals(PrivateData_ZRLBSRGP) ){
				mList_ZRLBSRGP = null;
			}else if( req.m_PrivateData.equals(PrivateData_ZRLBXZGPGPZR) ){
				mList_ZRLBXZGPGPZR = null;
			}
			
			try {
				// Triggers the same refresh as a successful response; any exception it throws is
				// printed and not rethrown.
				dealAfterGetData(req);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void setTitle(){
	}


	/**
	 * Row i of TitleString and entry i of StockCodeList describe the same group, so the two arrays
	 * must be kept in the same order.
	 */
	@Override
	public void OnInitExpandableListData() {
		
		// The titles and the list array are built only once. Later calls keep the arrays from the
		// first call, whose entries are the list objects that existed at that time.
		if (TitleString == null || TitleString.length<=0) {
			// Row order sets the group positions: column 0 is the title shown, and column 1 is the
			// tag used for requests, clicks and view tags.
			TitleString = new String[][]{
					{"", "DP"},
					{"创新层", "CXC"},
					{"基础层", "JCC"},
					{"挂牌", "ZQJBGP"},
					{"两网及退市公司(A股)", "ZQJBLWA"},
					{"两网及退市公司(B股)", "ZQJBLWB"},
					{"行权", "ZQJBXQ"},
					{"限制", "ZQJBXZ"},
					{"协议转让", "XYZR"},
					{"做市转让", "ZSZR"},
					{"集合竞价+连续竞价", "ZRLXJHLX"},
					{"集合竞价转让", "ZRLXJH"},
					{"其他类型", "ZRLBOTHER"},
					{"正常状态", "ZRLBNORMAL"},
					{"首日挂牌", "ZRLBSRGP"},
					{"新增股票挂牌转让", "ZRLBXZGPGPZR"}
					
			};
			
			
			StockCodeList = new List[]{
					mList_DP2,
					mList_CXC,
					mList_JCC,
					mList_ZQJBGP,
					mList_ZQJBLWA,
					mList_ZQJBLWB,
					mList_ZQJBXQ,
					mList_ZQJBXZ,
					mList_XYZR,
					mList_ZSZR,
					mList_ZRLXJHLX,
					mList_ZRLXJH,
					mList_ZRLBOTHER,
					mList_ZRLBNORMAL,
					mList_ZRLBSRGP,
					mList_ZRLBXZGPGPZR
			};
		}
		
		// The backups are rebuilt on every call, so unlike StockCodeList they pick up lists that
		// initData or SetReqErrorMsg have since replaced or set to null.
		m_arryTitleStringBackup = new String[][]{
				{"", "DP"},
				{"创新层", "CXC"},
				{"基础层", "JCC"},
				{"挂牌", "ZQJBGP"},
				{"两网及退市公司(A股)", "ZQJBLWA"},
				{"两网及退市公司(B股)", "ZQJBLWB"},
				{"行权", "ZQJBXQ"},
				{"限制", "ZQJBXZ"},
				{"协议转让", "XYZR"},
				{"做市转让", "ZSZR"},
				{"集合竞价+连续竞价", "ZRLXJHLX"},
				{"集合竞价转让", "ZRLXJH"},
				{"其他类型", "ZRLBOTHER"},
				{"正常状态", "ZRLBNORMAL"},
				{"首日挂牌", "ZRLBSRGP"},
				{"新增股票挂牌转让", "ZRLBXZGPGPZR"}
				
		};
		
		
		m_arryStockCodeListBackup = new List[]{
				mList_DP2,
				mList_CXC,
				mList_JCC,
				mList_ZQJBGP,
				mList_ZQJBLWA,
				mList_ZQJBLWB,
				mList_ZQJBXQ,
				mList_ZQJBXZ,
				mList_XYZR,
				mList_ZSZR,
				mList_ZRLXJHLX,
				mList_ZRLXJH,
				mList_ZRLBOTHER,
				mList_ZRLBNORMAL,
				mList_ZRLBSRGP,
				mList_ZRLBXZGPGPZR
		};
	}
}
