/*
 * Shows four sector ranking groups (industry, concept, style and region) as an expandable list,
 * and each group is filled by its own quote request of action 20196 that carries a two-letter tag.
 * On first use, createReq builds placeholder lists, the group arrays and the views, then sends one
 * request per visible group. setData writes each request's fields according to its tag, getData
 * routes the reply, initData stores the list under that tag, and doDealAfterGetData rebuilds the
 * group arrays and redraws. Tapping a row opens a stock page, and tapping the right quarter of a
 * group header opens the full ranking for that group; both pass their parameters through
 * TztDealPassParam. A request that fails with a negative error number clears its list and then
 * refreshes.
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
public class htscStyleBlockStock extends htscStyleHKStockBase
{
	/**
	 * These tags are stored in Req.m_PrivateData, in the second column of TitleString and in the
	 * sortType that DoOnTitleOnclick receives, so they must stay equal to the "RM", "GN", "DY" and
	 * "FG" literals compared there.
	 */
	private final String PrivateData_RM = "RM";
	private final String PrivateData_GN = "GN";
	private final String PrivateData_FG = "FG";
	private final String PrivateData_DY = "DY";

	//行业板块 概念板块 风格板块 地域板块
	private final String INFOSTRING_RM = "4661";
	/**
	 * Each value is sent as StockCode by setPaiMing and passed as PARAM_INFOSTRING by
	 * DoOnTitleOnclick; DY uses 4663 and FG uses 4664, so the numbers do not follow declaration
	 * order.
	 */
	private final String INFOSTRING_GN = "4662";
	private final String INFOSTRING_FG = "4664";
	private final String INFOSTRING_DY = "4663";
	
	public List<StockListStruct> mList_DP = null;     //大盘列表
	public List<StockListStruct> mList_DP2 = null;     //大盘列表
	
	/**
	 * The arrays built in OnInitExpandableListData hold these references. Assigning a new list
	 * here reaches the adapter only through an array built after the assignment, and
	 * m_arryStockCodeListBackup is rebuilt on every call.
	 */
	public List<StockListStruct> mList_RM = null;     //行业板块列表
	public List<StockListStruct> mList_GN = null;     //概念板块列表
	public List<StockListStruct> mList_FG = null;     //风格板块列表
	public List<StockListStruct> mList_DY = null;     //地域板块列表
	
	/**
	 * The touch listener records this X before the list reports a group click, and onGroupClick
	 * compares it with three quarters of the body width.
	 */
	int nTitleOnTouchX = 0;
	
	public htscStyleBlockStock(Activity context, tztRelativeLayout.RootContainerCallBack rc,int id, CRect rect)
	{
		super(context, rc,rect, id);

		setBackgroundColor(Pub.BgColor);
	}

	@Override
	public void createReq(boolean bg)
	{
		m_bHaveSending = true;
		
		// This block runs only while TitleString is still empty, so the placeholder lists (6 rows
		// for industry, 10 for the others), the group arrays and the views are built once; later
		// calls only resend requests and keep the current views.
		if(!(TitleString != null && TitleString.length > 0))
		{
			mList_RM = initList(6);       //行业板块列表
			mList_GN = initList(10);      //概念板块列表
			mList_FG = initList(10);      //风格板块列表
			mList_DY = initList(10);      //地域板块列表
			OnInitExpandableListData();
			onInit();
		}
		
		// Each call sends only when isViewShowByTag approves its tag, so hidden groups send no
		// request.
		createReq_RM(bg);
		createReq_GN(bg);
		createReq_DY(bg);
		createReq_FG(bg);
	}
	
	@Override
	public void createSubHqAutoPushReq(boolean bg,String subTag)
	{
		//推送数据 区分类型
		if(PrivateData_RM.endsWith(subTag))
		{
			createReq_RM(bg);
		}
		else if(PrivateData_GN.endsWith(subTag))
		{
			createReq_GN(bg);
		}
		else if(PrivateData_DY.endsWith(subTag))
		{
			createReq_DY(bg);
		}
		else if(PrivateData_FG.endsWith(subTag))
		{
			createReq_FG(bg);
		}
	}

	public void createReq_RM(boolean bg)
	{
		// Every group uses action 20196 on the HQ channel and differs only in its tag. setData,
		// initData and SetReqErrorMsg read that tag to tell the four replies apart, and IsBg marks
		// the request as a background refresh.
		Req req = new Req(20196,Req.HQ, this);
		req.m_PrivateData = PrivateData_RM;

		if(isViewShowByTag(req.m_PrivateData))
		{
			req.IsBg = bg;
			req.sendData();
		}
	}
	
	public void createReq_GN(boolean bg)
	{
		Req req = new Req(20196,Req.HQ, this);
		req.m_PrivateData = PrivateData_GN;
		
		if(isViewShowByTag(req.m_PrivateData))
		{
			req.IsBg = bg;
			req.sendData();
		}
	}
	
	public void createReq_DY(boolean bg)
	{
		Req req = new Req(20196,Req.HQ, this);
		req.m_PrivateData = PrivateData_DY;
		
		if(isViewShowByTag(req.m_PrivateData))
		{
			req.IsBg = bg;
			req.sendData();
		}
	}
	/**
	 * This follows the same pattern as createReq_RM, with the style tag.
	 */
	public void createReq_FG(boolean bg)
	{
		Req req = new Req(20196,Req.HQ, this);
		req.m_PrivateData = PrivateData_FG;
		
		if(isViewShowByTag(req.m_PrivateData))
		{
			req.IsBg = bg;
			req.sendData();
		}
	}
	

	@Override
	public void createBackReq(boolean bg)
	{
		// The base handling runs first, then createReq refreshes all four groups.
		super.createBackReq(bg);
		
		createReq(bg);
	}

	@Override
	public void doDealAfterGetData(Req req)
	{
		// The group arrays are rebuilt before the adapter is notified, so the redraw reads the
		// list references that initData has just stored.
		OnInitExpandableListData();
		
		OnGetNewListData();
		
		adapter.notifyDataSetChanged();
		
		RefreshLayout();
	}
	
	//板块子项的点击事件
	public void onBanKuaiChildClick(List<StockListStruct> mList,int childPosition)
	{
		//跳转到
		TztDealPassParam.SetParam("PARAM_TITLE", mList.get(childPosition).getStockCodeName() + 
				"\n" + mList.get(childPosition).getStockCode().trim());
		
		// The title is the stock name and the trimmed code joined by a line break. When the
		// current menu action passes this check, the action plus 10 is passed on (100 would become
		// "110"); otherwise 20199 is passed. The row's code then goes out as PARAM_INFOSTRING and
		// page 1505 opens.
		if(Rc.IsHtscZjlxBlockZhishu(nHqMenuAction))
		{
			TztDealPassParam.SetParam("PARAM_HQMENUACTION", (nHqMenuAction + 10) + "");
		}
		else
		{
			TztDealPassParam.SetParam("PARAM_HQMENUACTION", "20199");
		}
		TztDealPassParam.SetParam("PARAM_INFOSTRING", mList.get(childPosition).getStockCode());

		ChangePage(1505, true);
	}
	
	//板块标题的点击事件
	@Override
	public void DoOnTitleOnclick(View view1,String sortType)
	{
		// sortType comes from TitleString[group][1], so it is one of the four tags. An untagged
		// view or an empty sortType does nothing, and an unknown tag matches no branch.
		if(view1.getTag() == null)
		{
			return;
		}
		
		if(Pub.IsStringEmpty(sortType))	return;
		
		if(sortType.equals("RM"))
		{
			// Each branch opens ranking page 1208 with action 20196, the group's number, sort "1"
			// and the group's title.
			TztDealPassParam.SetParam("PARAM_HQMENUACTION", "20196");
			TztDealPassParam.SetParam("PARAM_INFOSTRING", INFOSTRING_RM + "");
			TztDealPassParam.SetParam("PARAM_SORT", "1");
			TztDealPassParam.SetParam("PARAM_TITLE", "行业板块");
			ChangePage(1208, true);
		}
		else if(sortType.equals("GN"))
		{
			TztDealPassParam.SetParam("PARAM_HQMENUACTION", "20196");
			TztDealPassParam.SetParam("PARAM_INFOSTRING", INFOSTRING_GN + "");
			TztDealPassParam.SetParam("PARAM_SORT", "1");
			TztDealPassParam.SetParam("PARAM_TITLE", "概念板块");
			ChangePage(1208, true);
		}
		else if(sortType.equals("DY"))
		{
			TztDealPassParam.SetParam("PARAM_HQMENUACTION", "20196");
			TztDealPassParam.SetParam("PARAM_INFOSTRING", INFOSTRING_DY + "");
			TztDealPassParam.SetParam("PARAM_SORT", "1");
			TztDealPassParam.SetParam("PARAM_TITLE", "地域板块");
			ChangePage(1208, true);
		}
		else if(sortType.equals("FG"))
		{
			TztDealPassParam.SetParam("PARAM_HQMENUACTION", "20196");
			TztDealPassParam.SetParam("PARAM_INFOSTRING", INFOSTRING_FG + "");
			TztDealPassParam.SetParam("PARAM_SORT", "1");
			TztDealPassParam.SetParam("PARAM_TITLE", "风格板块");
			ChangePage(1208, true);
		}
	}
	
	@SuppressWarnings("deprecation")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onInit()
	{
		// Existing children are removed before the base class rebuilds its views, so repeated
		// calls do not stack a second list. The list height is the body height minus one line
		// height converted to pixels.
		removeAllViews();
		
		super.onInit();
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(GetBodyWidth(),GetBodyHeight()-record.Dip2Pix(record.m_nLineHeight));
		expandableListView.setLayoutParams(params);
		
		expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener()
		{
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,int groupPosition, int childPosition, long id)
			{
				TztLog.e("OnChildClick", "childPosition=" + childPosition);
				vClickedView = v;
				// The group's list is taken from StockCodeList, so its order must match the
				// TitleString rows.
				onBanKuaiChildClick(StockCodeList[groupPosition],childPosition);
				return false;
			}
		});
		
		expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener()
		{
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,int groupPosition, long id)
			{
				//点击标题的后半段区域跳出下一页(防止点击箭头不能控制组件展开和收缩
				if(nTitleOnTouchX > (GetBodyWidth()*3/4))
				{
					DoOnTitleOnclick(v,TitleString[groupPosition][1]);
				}
				else if(parent.isGroupExpanded(groupPosition) )
				{
					parent.collapseGroup(groupPosition);
				}
				else
				{
					if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
					{
						parent.expandGroup(groupPosition);
					}
				}
				return true;
				
			}
			
		});
		
		//记录标题的点击位置
		expandableListView.setOnTouchListener(new OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				// Every touch event updates the X, and returning false lets the list keep its own
				// scrolling and click handling.
				nTitleOnTouchX = (int) event.getX();
				return false;
			}
		});
		
		// All groups start expanded.
		for (int i = 0; i < adapter.getGroupCount(); i++)
		{
			expandableListView.expandGroup(i);
		}

		addView(expandableListView);
	}

	@Override
	public synchronized byte[] setData(Req req) throws Exception
	{
		// Action 60 builds the index-list request, and every other action, including the 20196
		// sector requests, goes to setPaiMing.
		if(req.action != 60)
		{
			return setPaiMing(req);
		}
		else
		{
			return setDPRecent(req);
		}
	}

	private byte[] setDPRecent(Req req) throws Exception
	{
		// Each stock adds "code|type," to Grid, so two stocks give "A|1,B|2," with the trailing
		// comma kept. Errors while setting fields are logged and not rethrown.
		List<StockListStruct> list= initDPList("defaulusstock");
		
		String Grid = "";
		for(int i = 0; i < list.size(); i++)
		{
			Grid += list.get(i).getStockCode() + "|" + list.get(i).getStockType() + ",";
		}
		
		try
		{
			req.addFunction();
			req.SetString("StartPos", "0");
			req.SetString("MaxCount", mList_DP.size() + "");
			req.SetString("Grid", Grid);
			req.SetString("StockIndex", "1");
			req.SetString("DeviceType", "" + AjaxEngine.getSkinType());
			req.SetString("AccountIndex", "9");
			req.SetString("Direction", "0");
			req.SetString("NewMarketNo", "1");
		} 
		catch (Exception e)
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}

		return null;
	}

	private byte[] setPaiMing(Req req) throws Exception
	{
		// Both start positions are reset, so every ranking request starts from the top. A tag that
		// matches no branch keeps the previous pageData values.
		pageData.m_nStartPos = 0;
		pageData.m_nSortStartPos = 0;
		
		//行业板块 概念板块 风格板块 地域板块
		if(req.m_PrivateData.equals(PrivateData_RM))
		{
			pageData.m_sInfoString = INFOSTRING_RM;
			pageData.m_nUpDown = 1;
			pageData.m_nSortType = 0;
		}
		else if(req.m_PrivateData.equals(PrivateData_GN))
		{
			pageData.m_sInfoString = INFOSTRING_GN;
			pageData.m_nUpDown = 1;
			pageData.m_nSortType = 0;
		}
		else if(req.m_PrivateData.equals(PrivateData_FG))
		{
			pageData.m_sInfoString = INFOSTRING_FG;
			pageData.m_nUpDown = 1;
			pageData.m_nSortType = 0;
		}
		else if(req.m_PrivateData.equals(PrivateData_DY))
		{
			pageData.m_sInfoString = INFOSTRING_DY;
			pageData.m_nUpDown = 1;
			pageData.m_nSortType = 0;
		}

		req.addFunction();
		req.SetString("StartPos", pageData.m_nSortStartPos + "");
		// The server is asked for 10 rows, even for industry, whose placeholder list has 6.
		req.SetString("MaxCount", "10" + "");
		req.SetString("AccountIndex", (int) pageData.m_nSortType + "");
		req.SetString("Direction", pageData.m_nUpDown + "");
		req.SetString("StockCode", pageData.m_sInfoString);
		req.SetString("DeviceType", "" + AjaxEngine.getSkinType());

		// Sector requests use 20196, so Lead is always sent for them; only action 20197 leaves it
		// out.
		if(req.action != 20197)
		{
			req.SetString("Lead", "1");
		}
		req.SetString("NewMarketNo", "1");

		TztLog.e("m_nSortStartPos", pageData.m_nSortStartPos + "");
		TztLog.e("TableSort", "pageData.m_nSortType=" + (int) pageData.m_nSortType);
		TztLog.e("TableSort", "pageData.m_nUpDown=" + pageData.m_nUpDown);

		return null;
	}

	@Override
	public synchronized void getData(Req req) throws Exception
	{
		// Action 60 and any action outside 20191–20199 and 20600–20699 are parsed by getSelf, and
		// the ones inside those ranges by getInfo. dealAfterGetData then runs for every reply.
		switch (req.action)
		{
			case 60:
				getSelf(req);
			break;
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
			default:
				if(req.action >= 20600 && req.action <= 20699)
				{
					//处理请求数据
					getInfo(req);
				}
				else
				{
					getSelf(req);
				}
				break;	
		}
		
		dealAfterGetData(req);
	}

	@Override
	public void initData(Req req, List<StockListStruct> list)
	{
		// The list is stored under its tag and then registered for push updates under the same
		// tag; an unknown tag stores nothing but is still registered.
		if(req.m_PrivateData.equals(PrivateData_RM))
		{
			mList_RM = list;
		}
		else if(req.m_PrivateData.equals(PrivateData_GN))
		{
			mList_GN = list;
		}
		else if(req.m_PrivateData.equals(PrivateData_FG))
		{
			mList_FG = list;
		}
		else if(req.m_PrivateData.equals(PrivateData_DY))
		{
			mList_DY = list;
		}
		
		setPushStockList(this, req.m_PrivateData, list);
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,boolean isLastChild, View convertView, ViewGroup parent)
	{
		ViewItemHolder viewItem=null;
		// A recycled view is reused only if its tag is a row holder, so a header view is never
		// filled as a row.
		if(convertView!=null && convertView.getTag() instanceof ViewItemHolder)
		{
			viewItem=(ViewItemHolder) convertView.getTag();
		}
		if(convertView==null || viewItem==null)
		{
			viewItem=new ViewItemHolder();
			convertView= (LayoutInflater.from(getContext())).inflate(Pub.getLayoutID(getContext(),"tzt_htscstyle_listitem"), null);
			convertView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, record.getLineHeight()));
			viewItem.tztStockCodeName=(TextView) convertView.findViewById(Pub.getViewID(getContext(), "tztStockCodeName"));
			viewItem.tztStockCode=(TextView) convertView.findViewById(Pub.getViewID(getContext(), "tztSotckCode"));
			viewItem.tztZuixinPrice=(TextView) convertView.findViewById(Pub.getViewID(getContext(), "tztCodePrice"));
			viewItem.tztUpPrice=(TextView) convertView.findViewById(Pub.getViewID(getContext(), "tztCodeUpPrice"));
			viewItem.tztTextWillchange=(TextView) convertView.findViewById(Pub.getViewID(getContext(), "tztTextWillchange"));
			viewItem.tztStocklableRong =(TextView) convertView.findViewById(Pub.getViewID(getContext(), "tztStockLable_rong"));
			viewItem.tztStocklableShiCang =(TextView) convertView.findViewById(Pub.getViewID(getContext(), "tztStockLable_shicang"));
			convertView.setTag(viewItem);
		}
		// The change-value range colour and the row's own colour are combined by getUseColor. The
		// price column shows the change percentage, and the change value goes to tztUpPrice only
		// outside four-column mode and only when the layout has that view.
		int nColor=getColorByRange(((StockListStruct) StockCodeList[groupPosition].get(childPosition)).getZhangDieZhi());
		int nColor2  = ((StockListStruct) StockCodeList[groupPosition].get(childPosition)).getColorZhangDieZhi();
		StocklableRong(StockCodeList[groupPosition], childPosition, viewItem.tztStocklableRong);
		
		viewItem.tztStockCodeName.setText(((StockListStruct) StockCodeList[groupPosition].get(childPosition)).getStockCodeName());
		viewItem.tztStockCode.setText(((StockListStruct) StockCodeList[groupPosition].get(childPosition)).getStockCode());
		viewItem.tztZuixinPrice.setText(((StockListStruct) StockCodeList[groupPosition].get(childPosition)).getZhangdieFu());
		viewItem.tztZuixinPrice.setTextColor(getUseColor(nColor,nColor2));
		viewItem.tztTextWillchange.setText(((StockListStruct) StockCodeList[groupPosition].get(childPosition)).getLingZhangGuName());
		viewItem.tztTextWillchange.setTextColor(getUseColor(Pub.fontColor,((StockListStruct) StockCodeList[groupPosition].get(childPosition)).getColorLingZhangStockName()));
		viewItem.tztTextWillchange.setTextSize(record.m_nMainFont);
		
		if(!Rc.cfg.pHqAttrSet.pTztHqAttrSetHqTable.isShowTable4Cols())
		{
			if(viewItem.tztUpPrice != null)
			{
				viewItem.tztUpPrice.setText(((StockListStruct) StockCodeList[groupPosition].get(childPosition)).getZhangDieZhi());
				viewItem.tztUpPrice.setTextColor(getUseColor(nColor,nColor2));
			}
		}
		
		setListViewItemBg(convertView,childPosition);

		//在tag中保存该view的在list中的position，方便处理
		viewItem.tztStockCodeName.setTag(TitleString[groupPosition][1] + childPosition);
		
		return convertView;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,View convertView, ViewGroup parent)
	{
		ViewTitleHolder viewTitle=null;
		if(convertView!=null && convertView.getTag() instanceof ViewTitleHolder)
		{
			viewTitle=(ViewTitleHolder) convertView.getTag();
		}
		if(convertView==null || viewTitle==null)
		{
			viewTitle=new ViewTitleHolder();
			convertView= (LayoutInflater.from(getContext())).inflate(Pub.getLayoutID(getContext(),"tzt_htscstyle_listitem_title"), null);
			convertView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, m_nGroupTitleHegiht));
			viewTitle.tztCloseImage=(ImageView) convertView.findViewById(Pub.getViewID(getContext(), "tztCloseImage"));
			viewTitle.tztTitle=(TextView) convertView.findViewById(Pub.getViewID(getContext(), "tztTitle"));
			viewTitle.tztMoreImage=(ImageView) convertView.findViewById(Pub.getViewID(getContext(), "tztMoreImage"));
			convertView.setTag(viewTitle);
		}
		// The header icon follows the expanded state, and tztMoreImage carries the group's tag.
		String sDrawable=isExpanded ? "tzt_gjsc_closestocklist" : "tzt_gjsc_openstocklist";
		viewTitle.tztCloseImage.setImageResource(Pub.getDrawabelID(getContext(),sDrawable));
		viewTitle.tztTitle.setText(TitleString[groupPosition][0]);
		viewTitle.tztMoreImage.setTag(TitleString[groupPosition][1]);
		return convertView;
	}

	@Override
	public void SetReqErrorMsg(String sErrorMsg, int errorno, Req req)
	{
		super.SetReqErrorMsg(sErrorMsg, errorno, req);
		
		// Only a negative error number clears data. The failed group's list is set to null and the
		// refresh runs anyway, and any exception it throws is printed, not passed on.
		if(req.errorNo < 0)
		{
			//请求失败时清空对应列表
			if( req.m_PrivateData.equals(PrivateData_RM)) //行业板块列表
			{
				mList_RM = null;     //行业板块列表
			}
			else if( req.m_PrivateData.equals(PrivateData_GN)) //概念板块列表
			{
				mList_GN = null;     //概念板块列表
			}
			else if( req.m_PrivateData.equals(PrivateData_FG)) //风格板块列表
			{
				mList_FG = null;      //风格板块列表
			}
			else if( req.m_PrivateData.equals(PrivateData_DY)) //地域板块列表
			{
				mList_DY = null;      //地域板块列表
			}
			
			try
			{
				dealAfterGetData(req);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void OnInitExpandableListData()
	{
		// The first call fixes the display order as RM, GN, FG, DY, which differs from the RM, GN,
		// DY, FG send order in createReq.
		if(!(TitleString != null && TitleString.length > 0))
		{
			TitleString = new String[][] 
					{
						{"行业板块", PrivateData_RM}, 
						{"概念板块", PrivateData_GN},
						{"风格板块", PrivateData_FG},
						{"地域板块", PrivateData_DY},
					};
			
			StockCodeList = new List[] {mList_RM,mList_GN,mList_FG,mList_DY};
		}

		// The backup arrays are rebuilt on every call, so they always hold the current list
		// references.
		m_arryTitleStringBackup = new String[][] 
				{
					{"行业板块", PrivateData_RM}, 
					{"概念板块", PrivateData_GN},
					{"风格板块", PrivateData_FG},
					{"地域板块", PrivateData_DY},
				};
		

		m_arryStockCodeListBackup = new List[] {mList_RM,mList_GN,mList_FG,mList_DY};
	}

	/**
	 * This override keeps the base class from setting a title.
	 */
	@Override
	public void setTitle()
	{
		//不进行标题的设置
	}

	/**
	 * Trade stock info is not refreshed here.
	 */
	@Override
	public void RefreshTradeStockInfo()
	{
		
	}
}
