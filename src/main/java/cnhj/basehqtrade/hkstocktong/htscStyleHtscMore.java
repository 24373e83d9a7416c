/*
 * Shows a two-level menu whose groups stay expanded: four fixed groups, each listing menu rows
 * whose parent id matches that group. initData fills TitleString and StockCodeList before onInit
 * attaches the adapter and expands every group. Tapping a child stores its title, action, sort and
 * info string in TztDealPassParam and then changes to page 1505. If the child has its own
 * sub-menu, the first sub-entry's action, sort and info are passed instead, together with the
 * sub-menu string.
 */
package cnhj.basehqtrade.hkstocktong;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.widget.tztRelativeLayout;

import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.actionstruct.TztAction20190_CommonHqMenu;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class htscStyleHtscMore extends htscStyleHKStockBase {

	/**
	 * Holds one parsed menu row, filled in getChildMenuList from columns 0 to 5 in constructor
	 * order.
	 */
	public class MenuList {
		private String sId = "";
		private String sParentId = "";
		private String sMenuName = "";
		private String sAction = "";
		private String sInfoSting = "";
		private String sSort = "";

		public MenuList(String sId, String sParentId, String sMenuName, String sAction, String sInfoSting,
				String sSort) {
			this.sId = sId;
			this.sParentId = sParentId;
			this.sMenuName = sMenuName;
			this.sAction = sAction;
			this.sInfoSting = sInfoSting;
			this.sSort = sSort;
		}

		public String getId() {
			return this.sId;
		}

		public String getParentId() {
			return this.sParentId;
		}

		public String getMenuName() {
			return this.sMenuName;
		}

		public String getAction() {
			return this.sAction;
		}

		public String getInfoSting() {
			return this.sInfoSting;
		}

		public String getSort() {
			return this.sSort;
		}
	}

	/**************************************/
	public final String PrivateData_OutFund = "OutFund";
	public final String PrivateData_ChinaFuture = "ChinaFuture";
	public final String PrivateData_OutFuture = "OutFuture";
	public final String PrivateData_Gold = "Gold";

	/**
	 * One child list per group. A list is null when the menu text contains no carriage returns.
	 */
	public List<MenuList> mList_OutFund = null;
	public List<MenuList> mList_ChinaFuture = null;
	public List<MenuList> mList_OutFuture = null;
	public List<MenuList> mList_Gold = null;

	/**************************************/

	public htscStyleHtscMore(Activity activity, tztRelativeLayout.RootContainerCallBack pCallBack, int nPageType, CRect rc) {
		// initData must come before onInit, because the adapter reads TitleString and
		// StockCodeList and onInit expands every group.
		super(activity, pCallBack, rc, nPageType);
		setBackgroundColor(Pub.BgColor);
		initData();
		onInit();
	}

	@Override
	public void createReq(boolean bRefresh) {
		createReqWithoutLink();
	}

	@Override
	public void createBackReq(boolean bRefresh) {
		super.createBackReq(bRefresh);
		createReq(bRefresh);
	}

	@Override
	public void doDealAfterGetData(Req req) {
		// Only redraws the list from the lists already built; no menu data is read again here.
		adapter.notifyDataSetChanged();
		RefreshLayout();
	}

	public ExpandableListAdapter adapter = new ExpandableListAdapter() {

		@Override
		public int getGroupCount() {
			// One group per StockCodeList entry, which is four after initData. Group order matches
			// TitleString, whose column 0 gives each header's text.
			return StockCodeList.length;
		}

		@Override
		public Object getGroup(int groupPosition) {
			return StockCodeList[groupPosition];
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

			ViewTitleHolder holder = null;

			// Reuses the recycled header view and its holder when one is given; otherwise inflates
			// a new header at the record's line height.
			if (null == convertView) {
				holder = new ViewTitleHolder();
				convertView = LayoutInflater.from(getContext())
						.inflate(Pub.getLayoutID(getContext(), "tzt_htscstyle_infolistitem_title"), null);
				convertView.setLayoutParams(new AbsListView.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
						record.Dip2Pix(record.m_nLineHeight)));

				holder.tztTitle = (TextView) convertView.findViewById(Pub.getViewID(getContext(), "tztTitle"));
				convertView.setTag(holder);
			} else {
				holder = (ViewTitleHolder) convertView.getTag();
			}
			holder.tztTitle.setText(TitleString[groupPosition][0]);

			return convertView;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// A group whose list is null shows no children instead of failing.
			return null == StockCodeList[groupPosition] ? 0 : StockCodeList[groupPosition].size();
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return StockCodeList[groupPosition].get(childPosition);
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
				ViewGroup parent) {
			ViewInfoHolder holder = null;

			// A recycled view without a ViewInfoHolder tag is discarded and a fresh row is
			// inflated.
			if (null != convertView) {
				holder = (ViewInfoHolder) convertView.getTag();
			}

			if (null == convertView || null == holder) {
				holder = new ViewInfoHolder();
				convertView = LayoutInflater.from(getContext())
						.inflate(Pub.getLayoutID(getContext(), "tzt_htscstyle_infolistitem"), null);
				convertView.setLayoutParams(
						new AbsListView.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, record.getLineHeight()));

				holder.tztInfoItem = (TextView) convertView.findViewById(Pub.getViewID(getContext(), "tztInfoItem"));
				convertView.setTag(holder);
			} else {
				holder = (ViewInfoHolder) convertView.getTag();
			}
			holder.tztInfoItem.setText(((MenuList) (StockCodeList[groupPosition].get(childPosition))).getMenuName());

			return convertView;

		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
	};

	@Override
	public void onInit() {
		expandableListView = new ExpandableListView(getContext());
		expandableListView.setAdapter(adapter);
		expandableListView.setGroupIndicator(null);
		expandableListView.setVerticalFadingEdgeEnabled(false);
		expandableListView.setVerticalScrollBarEnabled(true);
		expandableListView.setHorizontalScrollBarEnabled(true);

		expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,
					long id) {

				vClickedView = v;

				onMoreChildClick(StockCodeList[groupPosition], childPosition);
				// Returning false leaves the list's default child-click handling in place.
				return false;
			}
		});

		expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				// 拦截分组点击，分组保持展开
				return true;
			}
		});

		// Groups are expanded once here. Because group clicks are consumed, they cannot be
		// collapsed.
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			expandableListView.expandGroup(i);
		}
		addView(expandableListView);
	}

	/**
	 * The parameter shadows the field of the same name, and only the passed list is used.
	 */
	public void onMoreChildClick(List<MenuList> StockCodeList, int childPosition) {
		// 触发事件
		TztDealPassParam.SetParam("PARAM_TITLE", StockCodeList.get(childPosition).getMenuName());
		TztDealPassParam.SetParam("PARAM_INFO_SELEETED", "0");

		// A non-empty child-menu string for this entry's id means it has sub-entries, so the
		// values of the first row whose parent id equals this id are sent.
		String strBtnShow = TztAction20190_CommonHqMenu.getChildMenuString(StockCodeList.get(childPosition).getId());
		if (!Pub.IsStringEmpty(strBtnShow)) {
			List<MenuList> List = getChildMenuList(StockCodeList.get(childPosition).getId());
			TztDealPassParam.SetParam("PARAM_HQMENUACTION", "" + List.get(0).getAction());
			TztDealPassParam.SetParam("PARAM_SORT", "" + List.get(0).getSort());
			TztDealPassParam.SetParam("PARAM_INFOSTRING", List.get(0).getInfoSting());
		} else {
			TztDealPassParam.SetParam("PARAM_HQMENUACTION", "" + StockCodeList.get(childPosition).getAction());
			TztDealPassParam.SetParam("PARAM_SORT", "" + StockCodeList.get(childPosition).getSort());
			TztDealPassParam.SetParam("PARAM_INFOSTRING", StockCodeList.get(childPosition).getInfoSting());
		}

		// Passed in both branches, and empty when the entry has no sub-menu.
		TztDealPassParam.SetParam("PARAM_HQMENUBUTTONS", strBtnShow);

		// 触发事件
		ChangePage(1505, true);
	}

	@Override
	public void initData() {

		// Row order here sets the group order and must match the order of StockCodeList below.
		TitleString = new String[][] { { "场外基金", PrivateData_OutFund }, //
				{ "国内期货", PrivateData_ChinaFuture }, //
				{ "国际期货", PrivateData_OutFuture },//
				{ "黄金白银", PrivateData_Gold } };//

		// Each group takes only the rows whose column 1 equals the given parent id.
		mList_OutFund = getChildMenuList("10");
		mList_ChinaFuture = getChildMenuList("7");
		mList_OutFuture = getChildMenuList("9");
		mList_Gold = getChildMenuList("11");

		StockCodeList = new List[] { mList_OutFund, mList_ChinaFuture, mList_OutFuture, mList_Gold };

	}

	public List<MenuList> getChildMenuList(String parentId) {
		List<MenuList> companyList = null;

		// The menu text is read and parsed on every call. The row count is the number of char 13
		// (carriage return) characters, and zero returns null.
		String strResult = TztAction20190_CommonHqMenu.ReadHqMenu();
		int nReturn = Req.CharCount(strResult, 13);
		if (nReturn <= 0) {
			return null;
		}

		try {
			// Parsed rows overwrite pageData.m_pDwRect on each call. If parsing with the counted
			// rows throws, parsing is retried with one more row.
			pageData.m_pDwRect = Req.parseDealInfo(strResult, nReturn);
		} catch (Exception e) {
			pageData.m_pDwRect = Req.parseDealInfo(strResult, nReturn + 1);
		}

		companyList = new ArrayList<MenuList>();
		// Any exception inside the loop ends the scan and returns the rows gathered so far.
		try {
			// Rows are kept when column 1 equals parentId and column 8, if any, is not "F".
			for (int nPos = 0; nPos < pageData.m_pDwRect.length; nPos++) {
				if (pageData.m_pDwRect[nPos][1].equals(parentId)) {
					if (pageData.m_pDwRect[nPos].length <= 8 || !pageData.m_pDwRect[nPos][8].equals("F")) { // 排除第9列标记为F的菜单
						companyList.add(new MenuList(pageData.m_pDwRect[nPos][0], pageData.m_pDwRect[nPos][1],
								pageData.m_pDwRect[nPos][2], pageData.m_pDwRect[nPos][3], pageData.m_pDwRect[nPos][4],
								pageData.m_pDwRect[nPos][5]));
					}
				}
			}
		} catch (Exception e) {
		}
		return companyList;
	}

	@Override
	public void RefreshTradeStockInfo() {
	}

	@Override
	public void setTitle() {
	}
}
