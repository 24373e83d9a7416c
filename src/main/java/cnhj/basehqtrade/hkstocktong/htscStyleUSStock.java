/*
 * Builds a quote screen for US stocks: a market-index panel followed by two expandable groups of
 * ranked stocks, one per tag. Three requests are tagged by private data: action 60 fetches the
 * index panel and action 20192 fetches each ranking. A request sends only while its view is shown,
 * setData fills its fields, and getData routes the reply. initData stores each list under its tag
 * and registers it for push, and doDealAfterGetData redraws the panel and the groups. Group 0 is
 * the index panel, shown as a single child under an empty header that the list's negative top
 * margin lifts out of view.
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
public class htscStyleUSStock extends htscStyleHKStockBase {
	private final int m_nIndexViewHeight = record.Dip2Pix(80);
	private final String	PrivateData_DP					=	"DP";
	private final String	PrivateData_ZhongGai			=	"ZhongGai";
	private final String	PrivateData_MingXing			=	"MingXing";
	private final String	INFOSTRING_ZhongGai				=	"中概股";
	private final String	INFOSTRING_MingXing				=	"明星股";
	LinearLayout pDaPanLayout;
	public List<StockListStruct> mList_DP					=	null;
	public List<StockListStruct> mList_DP2					=	null;
	public List<StockListStruct> mList_ZhongGai				=	null;
	public List<StockListStruct> mList_MingXing				=	null;
	/**
	 * X of the latest touch on the list, written by the touch listener before the group click
	 * fires and read there to tell a click on the right of a title from one elsewhere.
	 */
	int nTitleOnTouchX = 0;

	public htscStyleUSStock(Activity tztContext, tztRelativeLayout.RootContainerCallBack rooContainerCB ,
			int nIsHaveTitle, CRect rect) {
		super(tztContext, rooContainerCB, rect, nIsHaveTitle);
		setBackgroundColor(Pub.BgColor);
		// The lists are created before OnInitExpandableListData because it captures these
		// references in StockCodeList; onInit runs last, so group data already exists when it
		// expands every group.
		mList_DP2 = initList(1);
		mList_ZhongGai = initList(6);
		mList_MingXing = initList(10);

		OnInitExpandableListData();

		onInit();
	}

	@Override
	public void createSubHqAutoPushReq(boolean isBg, String privateData) {
		// Picks the request whose tag constant ends with the given tag, so an exact tag such as
		// "DP" matches its own branch; anything matching none sends nothing.
		if (PrivateData_DP.endsWith(privateData)) {
			createReq_DP(isBg);
		} else if (PrivateData_ZhongGai.endsWith(privateData)) {
			createReq_ZhongGai(isBg);
		} else if (PrivateData_MingXing.endsWith(privateData)) {
			createReq_MingXing(isBg);
		}
	}
	@Override
	public void createReq(boolean isBg) {
		// Marks sending before the three requests and isReqed after them; each request may still
		// be skipped by its own visibility check.
		m_bHaveSending = true;
		createReq_DP(isBg);
		createReq_ZhongGai(isBg);
		createReq_MingXing(isBg);
		isReqed = true;
	}
	public void createReq_DP(boolean isBg) {
		Req req = new Req(60, Req.HQ, this);
		// The tag must be set before the visibility check because isViewShowByTag looks the view
		// up by this tag; when hidden, the built request is simply dropped.
		req.m_PrivateData = PrivateData_DP;
		if (!isViewShowByTag(req.m_PrivateData)) 
			return ;
		req.IsBg = isBg;
		req.sendData();
	}
	public void createReq_ZhongGai(boolean isBg) {
		Req req = new Req(20192, Req.HQ, this);
		req.m_PrivateData = PrivateData_ZhongGai;
		if (!isViewShowByTag(req.m_PrivateData)) 
			return ;
		req.IsBg = isBg;
		req.sendData();
	}
	public void createReq_MingXing(boolean isBg) {
		Req req = new Req(20192, Req.HQ, this);
		req.m_PrivateData = PrivateData_MingXing;
		if (!isViewShowByTag(req.m_PrivateData)) 
			return ;		
		req.IsBg = isBg;
		req.sendData();
	}
	@Override
	public void createBackReq(boolean isBg) {
		// The parent's back request runs first, then every section is requested again.
		super.createBackReq(isBg);
		createReq(isBg);
	}

	@Override
	public void doDealAfterGetData(Req req) {
		// The index panel is refreshed from mList_DP before the group arrays are rebuilt, so the
		// adapter is notified only after both are current.
		doDealSetDP(pDaPanLayout,mList_DP);
		OnInitExpandableListData();
		OnGetNewListData();
		adapter.notifyDataSetChanged();
		RefreshLayout();
	}
	
	@Override
	public void DoOnTitleOnclick(View v ,String title) {
		// Group 0's header is an untagged empty view, so a click on it stops here; title is the
		// tag from TitleString's second column, and only the two ranking tags open the full-list
		// page 1505.
		if (v.getTag() == null)
			return ;
		if (Pub.IsStringEmpty(title)) {
			return;
		}
		if (title.equals(PrivateData_ZhongGai)) {
			TztDealPassParam.SetParam("PARAM_HQMENUACTION","20192");
			TztDealPassParam.SetParam("PARAM_SORT",""+1);
			TztDealPassParam.SetParam("PARAM_INFOSTRING",INFOSTRING_ZhongGai);
			TztDealPassParam.SetParam("PARAM_TITLE",INFOSTRING_ZhongGai);
			ChangePage(1505 ,true);
		}
		else if (title.equals(PrivateData_MingXing)) {
			TztDealPassParam.SetParam("PARAM_HQMENUACTION","20192");
			TztDealPassParam.SetParam("PARAM_SORT",""+1);
			TztDealPassParam.SetParam("PARAM_INFOSTRING",INFOSTRING_MingXing);
			TztDealPassParam.SetParam("PARAM_TITLE",INFOSTRING_MingXing);
			ChangePage(1505 ,true);
		}
	}	
	
	@Override
	public void onInit() {		
		removeAllViews();
		// Children are removed first so repeated onInit calls don't stack views; the spacer line
		// goes in before the index panel is built.
		addView(newLine(Pub.BgColor, LayoutParams.MATCH_PARENT, m_nBorderPadding));
		onInitDP();
		doDealSetDP(pDaPanLayout,mList_DP);
		
		super.onInit();
		// Height is the body minus (line height minus group title height); e.g. a 60 px line and a
		// 40 px title give body − 20. The negative top margin of one title height moves group 0's
		// empty header above the visible area.
		LinearLayout.LayoutParams lpList = new LinearLayout.LayoutParams(GetBodyWidth(), GetBodyHeight() - (record.Dip2Pix(record.m_nLineHeight) - m_nGroupTitleHegiht));
		lpList.setMargins(0, -m_nGroupTitleHegiht , 0, 0);
		expandableListView.setLayoutParams(lpList);
		// 界面绑定监听事件
		expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			// Returning false leaves the list's default child handling in place after the stock in
			// this group is handled.
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				TztLog.e("OnChildClick", "childPosition=" + childPosition);
				vClickedView = v;
				htscStyleUSStock.this.onChildClick(StockCodeList[groupPosition], childPosition);
				return false;
			}
		});
		expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			// For a 1080 px body the threshold is 810 px, so only touches past it open the full
			// list. Returning true suppresses the list's own toggling so this handler alone
			// expands or collapses.
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				// a touch on the right quarter of the title opens the full list
				if (nTitleOnTouchX > (GetBodyWidth() * 3 / 4))
					DoOnTitleOnclick(v, TitleString[groupPosition][1]);
				else {
					if (parent.isGroupExpanded(groupPosition)) 
						parent.collapseGroup(groupPosition);
					else {
						// On SDK levels below 14, a collapsed group is not expanded by this
						// handler.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) 
							parent.expandGroup(groupPosition, false);
					}
				}
				return true;
			}
		});
		expandableListView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returns false so the list still receives the touch and its click listeners fire;
				// only the X is recorded.
				nTitleOnTouchX = (int) event.getX();
				return false;
			}
		});
		// All groups start expanded, including group 0, so the index panel shows at once.
		for (int i = 0; i < adapter.getGroupCount(); i++)
			expandableListView.expandGroup(i);
		addView(expandableListView);	
	}
	public void onInitDP() {
		// The panel layout is inflated once and kept; getChildView hands back this same instance
		// for group 0.
		mList_DP = initDPList("defaulusstock");
		pDaPanLayout = (LinearLayout)LayoutInflater.from(getContext())
				.inflate(Pub.getLayoutID(getContext(),"tzt_htscstyle_dapan"),
						null);
	}	

	@Override
	public synchronized byte[] setData(Req req) throws Exception {
		// Every action other than 60 is treated as a ranking request; both fill fields on req and
		// return null.
		if (req.action != 60)
			return setPaiMing(req);
		else
			return setDPRecent(req);
	}
	private byte[] setDPRecent(Req req) throws Exception {
		String defalultGuZhi = "";
		// The grid is built from a fresh default list: two stocks give "A|1,B|2," with a trailing
		// comma, while MaxCount uses the current mList_DP, which initData may have replaced.
		List<StockListStruct> list_DP = initDPList("defaulusstock");
		for (int i = 0; i < list_DP.size(); i++) {
			defalultGuZhi += list_DP.get(i).getStockCode() + "|"
					+ list_DP.get(i).getStockType() + ",";
		}

		try {
			req.addFunction();
			req.SetString("StartPos", "" + 0);
			req.SetString("MaxCount", mList_DP.size() + "");
			req.SetString("Grid", defalultGuZhi);
			req.SetString("StockIndex", "" + 1);
			req.SetString("DeviceType", "" + AjaxEngine.getSkinType());
			req.SetString("AccountIndex", ""
					+ 9);
			req.SetString("Direction", ""
					+ 0);
			req.SetString("NewMarketNo", "1");
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}

		return null;
	}
	private byte[] setPaiMing(Req req) throws Exception {
		// Every ranking request starts from position 0; for a tag other than the two rankings,
		// pageData keeps its previous info string, direction and sort type.
		pageData.m_nStartPos = 0;
		pageData.m_nSortStartPos = 0;
     
		// 中概股
		if (req.m_PrivateData.equals(PrivateData_ZhongGai)) {
			pageData.m_sInfoString = INFOSTRING_ZhongGai;
			pageData.m_nUpDown = 1;
			pageData.m_nSortType = 0;
		} else if (req.m_PrivateData.equals(PrivateData_MingXing)) {// 明星股
			pageData.m_sInfoString = INFOSTRING_MingXing;
			pageData.m_nUpDown = 1;
			pageData.m_nSortType = 0;
		} 
		 
		req.addFunction();
		req.SetString("StartPos", "" + pageData.m_nSortStartPos);
		// Each ranking fetches at most 10 rows.
		req.SetString("MaxCount", 10 + "");
		req.SetString("AccountIndex", "" + (int) pageData.m_nSortType);
		req.SetString("Direction", pageData.m_nUpDown + "");
		req.SetString("StockCode", pageData.m_sInfoString);
		req.SetString("DeviceType", "" + AjaxEngine.getSkinType());
		// Both rankings are sent as action 20192, so Lead is always added for them here.
		if (req.action != 20197) {
			req.SetString("Lead", "1");
		}
		req.SetString("NewMarketNo", "1");

		TztLog.e("m_nSortStartPos", "" + pageData.m_nSortStartPos);
		TztLog.e("TableSort", "pageData.m_nSortType=" + (int) pageData.m_nSortType);
		TztLog.e("TableSort", "pageData.m_nUpDown=" + pageData.m_nUpDown);
		return null;
	}

	@Override
	public synchronized void getData(Req req) throws Exception {
		// Actions 20191–20199 and 20600–20699 are parsed as ranking info; 60 and every other
		// action are parsed as the index list, and all then go through dealAfterGetData.
		switch (req.action) {
		case 20191:
		case 20192:
		case 20193:
		case 20194:
		case 20195:
		case 20196:
		case 20197:
		case 20198:
		case 20199:
			getInfo(req);
			break;
		case	60		:
			getSelf(req);
			break;
		default:
			if (req.action >= 20600 && req.action <= 20699) {
				getInfo(req);
			} else {
				getSelf(req);				
			}
			break;
		}
		dealAfterGetData(req);
	}
	@Override
	public void initData(Req req, List<StockListStruct> list_initData) {
		// The list field is replaced, not filled in place, so StockCodeList keeps the earlier
		// reference while the backup array picks up the new one on the next
		// OnInitExpandableListData call.
		if (req.m_PrivateData.equals(PrivateData_DP)) 
			mList_DP = list_initData;		
		else if (req.m_PrivateData.equals(PrivateData_ZhongGai))
			mList_ZhongGai = list_initData;
		else if (req.m_PrivateData.equals(PrivateData_MingXing))
			mList_MingXing = list_initData;
		// Registers the new list under its tag so pushed quotes can update it.
		setPushStockList(this,req.m_PrivateData,list_initData);
	}	
	
	@Override
	public void setTitle() {
	}

	@Override
	public void RefreshTradeStockInfo() {
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// Group 0 always returns the shared panel whatever the childPosition, tagged like other
		// rows, e.g. "DP0".
		if (groupPosition == 0) {
			pDaPanLayout.setTag(TitleString[groupPosition][1] + childPosition);
			return pDaPanLayout;
		}
		ViewItemHolder holderTemp = null;
		if (convertView != null) {
			// The instanceof check is needed because a recycled view may be the panel, whose tag
			// is a String rather than a holder.
			if (convertView.getTag() instanceof ViewItemHolder)
				holderTemp = (ViewItemHolder) convertView.getTag();
		}

		ViewItemHolder holder;
		if (convertView != null && holderTemp != null) {
			holder = (ViewItemHolder) convertView.getTag();
		} else {
			// 新建个ViewItem
			holder = new ViewItemHolder();
			convertView = LayoutInflater.from(getContext()).inflate(
					Pub.getLayoutID(getContext(),
							"tzt_htscstyle_listitem"), null);
			convertView.setLayoutParams(new AbsListView.LayoutParams(
					LayoutParams.MATCH_PARENT, record.getLineHeight()));
			holder.tztStockCodeName = (TextView) convertView
					.findViewById(Pub.getViewID(getContext(),
							"tztStockCodeName"));
			holder.tztStockCode = (TextView) convertView
					.findViewById(Pub.getViewID(getContext(),
							"tztSotckCode"));
			holder.tztZuixinPrice = (TextView) convertView
					.findViewById(Pub.getViewID(getContext(),
							"tztCodePrice"));
			holder.tztUpPrice = (TextView) convertView
					.findViewById(Pub.getViewID(getContext(),
							"tztCodeUpPrice"));
			holder.tztTextWillchange = (TextView) convertView
					.findViewById(Pub.getViewID(getContext(),
							"tztTextWillchange"));
			holder.tztStocklableRong = (TextView) convertView
					.findViewById(Pub.getViewID(getContext(),
							"tztStockLable_rong"));
			holder.tztStocklableShiCang = (TextView) convertView
					.findViewById(Pub.getViewID(getContext(),
							"tztStockLable_shicang"));
			convertView.setTag(holder);
		}

		// The range color and the stored change color are both read once and combined by
		// getUseColor for price, percent and change text.
		int nStockColorZhangDie = getColorByRange(((StockListStruct) StockCodeList[groupPosition]
				.get(childPosition)).getZhangDieZhi());
		int colorZhangDieFu = ((StockListStruct) StockCodeList[groupPosition].get(childPosition))
				.getColorZhangDieZhi();

		StocklableRong(StockCodeList[groupPosition], childPosition,
				holder.tztStocklableRong);
		holder.tztStockCodeName
				.setText(((StockListStruct) StockCodeList[groupPosition].get(childPosition))
						.getStockCodeName());
		holder.tztStockCode
				.setText(((StockListStruct) StockCodeList[groupPosition].get(childPosition))
						.getStockCode());
		holder.tztZuixinPrice.setText(((StockListStruct) StockCodeList[groupPosition].get(
				childPosition)).getZuixinPrice());
		holder.tztZuixinPrice.setTextColor(getUseColor(nStockColorZhangDie,
				colorZhangDieFu));
		holder.tztTextWillchange.setText(((StockListStruct) StockCodeList[groupPosition].get(
				childPosition)).getZhangdieFu());
		holder.tztTextWillchange.setTextColor(getUseColor(nStockColorZhangDie,
				colorZhangDieFu));
		// The change-value column is filled only outside the four-column table mode, and only when
		// the inflated layout has that view.
		if (!Rc.cfg.pHqAttrSet.pTztHqAttrSetHqTable.isShowTable4Cols()){
			if (holder.tztUpPrice != null) {
				holder.tztUpPrice.setText(((StockListStruct) StockCodeList[groupPosition].get(
						childPosition)).getZhangDieZhi());
				holder.tztUpPrice.setTextColor(getUseColor(nStockColorZhangDie,
						colorZhangDieFu));
			}
		}
		setListViewItemBg(convertView, childPosition);
		// The name view's tag is the group tag plus row index, e.g. "MingXing3", which ties the
		// row to its list entry.
		holder.tztStockCodeName.setTag(TitleString[groupPosition][1]
				+ childPosition);
		return convertView;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// A new untagged empty view is built on every call for group 0; its height matches the
		// title height that the list margin hides.
		if (groupPosition == 0) {
			
			LinearLayout emptyView = new LinearLayout(getContext());
			emptyView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, m_nGroupTitleHegiht));
			emptyView.setBackgroundColor(Pub.BgColor);
			return emptyView;
		}
		ViewTitleHolder holderTemp = null;
		if (convertView != null) {
			// A recycled view is reused only if its tag is a title holder; otherwise a title view
			// is inflated.
			if (convertView.getTag() instanceof ViewTitleHolder)
				holderTemp = (ViewTitleHolder) convertView.getTag();
		}
		ViewTitleHolder holderTitle;
		if (convertView != null && holderTemp != null) {
			holderTitle = (ViewTitleHolder) convertView.getTag();
		} else {
			// 新建个ViewTitle
			holderTitle = new ViewTitleHolder();
			convertView = LayoutInflater.from(getContext()).inflate(
					Pub.getLayoutID(getContext(),
							"tzt_htscstyle_listitem_title"), null);
			convertView.setLayoutParams(new AbsListView.LayoutParams(
					LayoutParams.MATCH_PARENT, m_nGroupTitleHegiht));
			holderTitle.tztCloseImage = (ImageView) convertView
					.findViewById(Pub.getViewID(getContext(),
							"tztCloseImage"));
			holderTitle.tztTitle = (TextView) convertView
					.findViewById(Pub.getViewID(getContext(),
							"tztTitle"));
			holderTitle.tztMoreImage = (ImageView) convertView
					.findViewById(Pub.getViewID(getContext(),
							"tztMoreImage"));
			convertView.setTag(holderTitle);
		}
		// An expanded group shows the close icon and a collapsed one the open icon.
		holderTitle.tztCloseImage
				.setImageResource(Pub.getDrawabelID(getContext(),
						isExpanded ? "tzt_gjsc_closestocklist"
								: "tzt_gjsc_openstocklist"));
		holderTitle.tztTitle.setText(TitleString[groupPosition][0]);
		// The more icon carries the group's tag, the same string passed as title to
		// DoOnTitleOnclick.
		holderTitle.tztMoreImage.setTag(TitleString[groupPosition][1]);
		return convertView;
	}
	@Override
	public void SetReqErrorMsg(String errMsg, int errNo, Req req) {
		super.SetReqErrorMsg(errMsg, errNo, req);
		// On a negative error number the ranking list for that tag is dropped to null and the
		// screen is refreshed anyway; the index list is left untouched.
		if (req.errorNo < 0 ) {
			if (req.m_PrivateData.equals(PrivateData_ZhongGai)) 
				mList_ZhongGai = null;		
			else if (req.m_PrivateData.equals(PrivateData_MingXing))
				mList_MingXing = null;
			try {
				dealAfterGetData(req);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	@Override
	public void OnInitExpandableListData() {
		// TitleString and StockCodeList are set only on the first call; later calls leave them as
		// they are.
		if (TitleString == null || TitleString.length <= 0) {
			TitleString		=	new String[][] {
				{"",			PrivateData_DP				},
				{INFOSTRING_ZhongGai,		PrivateData_ZhongGai		},
				{INFOSTRING_MingXing,		PrivateData_MingXing			}
			};
			StockCodeList	=	new List[] {mList_DP2,mList_ZhongGai,mList_MingXing};				
		}
		// The backup arrays are rebuilt on every call, so they always hold the current list
		// references, including ones replaced by initData or cleared by SetReqErrorMsg.
		m_arryTitleStringBackup		=	new String[][] {
				{"",			PrivateData_DP				},
				{INFOSTRING_ZhongGai,		PrivateData_ZhongGai		},
				{INFOSTRING_MingXing,		PrivateData_MingXing			}
		};
		m_arryStockCodeListBackup	=	new List[] {mList_DP2,mList_ZhongGai,mList_MingXing};		
	}
}
