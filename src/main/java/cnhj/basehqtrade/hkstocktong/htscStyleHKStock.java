/*
 * Builds the Hong Kong stock home page as an expandable list. Its first group holds an index
 * header (the dapan layout), and each other group shows a short ranking list fetched from the
 * quote server. On its first call, createReq builds the group titles and placeholder lists, then
 * sends one Req per data tag that isViewShowByTag accepts. The tag carried in m_PrivateData
 * decides how setData fills the request, where initData stores the returned list and which list
 * SetReqErrorMsg clears. After data arrives, doDealAfterGetData rebuilds the list data and
 * notifies the adapter, and tapping the right quarter of a group title opens page 1505 with
 * ranking parameters passed through TztDealPassParam.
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

/**
 * 港股
 */
@SuppressLint("NewApi")
public class htscStyleHKStock extends htscStyleHKStockBase 
{
	/**
	 * Index view height: 80 dp converted to pixels once per instance by record.Dip2Pix.
	 */
	public final int m_nIndexViewHeight = record.Dip2Pix(80);
	
	// -- 数据类型 start -------------------------------------------
	// 大盘数据
	public final String PrivateData_DP 		= "DP";
	// 涨幅榜
	public final String PrivateData_ZF 		= "ZF";
	// 跌幅榜
	public final String PrivateData_DF 		= "DF";	
	// 主板涨幅榜
	public final String PrivateData_ZB_ZF 		= "ZB_ZF";
	// 主板跌幅榜
	public final String PrivateData_ZB_DF 		= "ZB_DF";	
	// 红筹股
	public final String PrivateData_HC 		= "HC";
	// 蓝筹股
	public final String PrivateData_LC 		= "LC";
	// 国企股
	public final String PrivateData_GQ 		= "GQ";
	// AH股
	public final String PrivateData_AH 		= "AH";
	// 恒指成份
	public final String PrivateData_HZCF		= "HZCF";
	// 认证股
	public final String PrivateData_RZ 		= "RZ";
	// 港股通涨幅榜
	public final String PrivateData_GGTZ 		= "GGT_ZF";
	// 港股通跌幅榜
	public final String PrivateData_GGTD 		= "GGT_DF";
	// -- 数据类型 end -------------------------------------------
	
	
	// -- 排名分类 start -----------------------------------------
	public final String INFOSTRING_Index 		= "香港指数";
	/**
	 * Ranking category codes, each sent as the StockCode field of a ranking request and as
	 * PARAM_INFOSTRING when opening the full ranking page. The rising and falling lists of one
	 * board share a code (ZF and DF both use "210A"), and the Direction field, 1 or 0, tells them
	 * apart.
	 */
	public final String INFOSTRING_ZF 			= "210A";
	public final String INFOSTRING_DF 			= "210A";	
	// 港股通
	public final String INFOSTRING_GGTZF 		= "港股通";
	public final String INFOSTRING_GGTDF 		= "港股通";	
	
	/**
	 * The main-board rising and falling lists likewise share one code, and only Direction differs
	 * between them.
	 */
	public final String INFOSTRING_ZB_ZF 		= "2104";
	public final String INFOSTRING_ZB_DF 		= "2104";
	
	public final String INFOSTRING_HC 			= "红筹股";
	public final String INFOSTRING_LC 			= "蓝筹股";
	
	public final String INFOSTRING_GQ 			= "国企股";
	
	public final String INFOSTRING_AH 			= "AH股";
	public final String INFOSTRING_HZCF 		= "恒指成份";
	
	/**
	 * createReq_RZ sends nothing, so this code is read only by setPaiMing and DoOnTitleOnclick.
	 */
	public final String INFOSTRING_RZ 			= "2103";	
	// -- 排名分类 end -----------------------------------------

	// 大盘
	public LinearLayout pDaPanLayout;
	
	/**
	 * Cleared when the ShowDP request returns an empty list or fails, and set when it returns
	 * rows. It decides whether group 0 renders the index header, whether onInit adds the gradient
	 * line, and the list view's height and offset.
	 */
	public boolean bShowDaPanLayout			= true;	// 是否显示大盘数据
	
	/**
	 * Rows drawn into pDaPanLayout. onInitDP resets this to initDPList's list, and initData
	 * replaces it with a DP or ShowDP result.
	 */
	public List<StockListStruct>  mList_DP  	= null;
	
	/**
	 * One-entry placeholder from initList(1) used as group 0's list; nothing in this class
	 * replaces it.
	 */
	public List<StockListStruct>  mList_DP2  	= null;
	/**
	 * Result lists keyed by data tag: initData replaces them and SetReqErrorMsg sets them to null.
	 * The groups take their lists from the arrays built in OnInitExpandableListData, which hold
	 * DP2, GGTZ, GQ, HC, LC, AH, ZF and HZCF.
	 */
	public List<StockListStruct>  mList_ZF		= null;
	public List<StockListStruct>  mList_DF		= null;
	
	public List<StockListStruct>  mList_ZB_ZF		= null;
	public List<StockListStruct>  mList_ZB_DF		= null;
	
	public List<StockListStruct>  mList_HC		= null;
	public List<StockListStruct>  mList_LC		= null;
	public List<StockListStruct>  mList_GQ		= null;
	
	public List<StockListStruct>  mList_AH		= null;
	public List<StockListStruct>  mList_HZCF	= null;
	
	public List<StockListStruct>  mList_RZ		= null;

	public List<StockListStruct>  mList_GGTZ	= null;
	public List<StockListStruct>  mList_GGTD	= null;
	
	/**
	 * Tag for the header request built with action 20192 instead of 60; under this tag setPaiMing
	 * asks for 3 rows with sort type 9.
	 */
	public final String PrivateData_ShowDP 	= "ShowDP";	
	/**
	 * Reset to false by a foreground createReq, and set true once a ShowDP reply or error has been
	 * handled.
	 */
	public boolean bHKIndexChecked				= false;	// 请求检查处理过标记
	
	// 列表上最近一次触摸的横坐标
	int nTitleOnTouchX = 0;
	
	public htscStyleHKStock(Activity activity, tztRelativeLayout.RootContainerCallBack up,
			int screentype, CRect SreenSize) 
	{
		// The base constructor takes the screen size before the screen type, the reverse of this
		// constructor's parameter order.
		super(activity, up, SreenSize, screentype);
		
		setBackgroundColor(Pub.BgColor);
	}
	
	// 注册处理请求
	@Override
	public void createReq(boolean bg)
	{
		// A foreground refresh clears the check flag so the next ShowDP reply or error sets it
		// again; background refreshes keep its value.
		if(!bg)
			bHKIndexChecked = false;
		
		// Set before any request goes out; while it is set, SetReqErrorMsg calls sendData(false,
		// true, 100) on every error.
		m_bHaveSending = true;
		
		// First call only. Placeholder lists and the title table are built before onInit, so every
		// group already has a list when the views and their expand loop are created.
		if ((TitleString == null)|| (TitleString.length <= 0))
		{
			mList_DP2 = initList(1);
			
			mList_GGTZ=initList(10);
			mList_GQ	= initList(10);
			mList_HC	= initList(10);
			mList_LC	= initList(10);
			mList_AH	= initList(10);
			
			mList_ZB_ZF = initList(10);
			mList_ZF 	= initList(10);			
			mList_HZCF 	= initList(10);
			
			OnInitExpandableListData();
			
			onInit();	
		}
						
		// The same config flag picks group 0's tag in OnInitExpandableListData, so the header
		// request sent here carries the key that group 0 holds.
		if(Rc.cfg.pHqAttrSet.pTztHqAttrSetHqTable.isHKIndexReq20192CheckShow())
			createReq_DP20192(bg);
		else
			createReq_DP(bg);
		
		// Each createReq_* sends only when isViewShowByTag accepts its tag, so a call here can
		// return without sending anything.
		createReq_ZB_ZF(bg);//主板涨幅榜		
		
		createReq_ZB_DF(bg);//主板跌幅榜
		
		
		createReq_ZF(bg);//创业板涨幅		
		createReq_DF(bg);//创业板跌幅
		
		createReq_HC(bg);		
		createReq_LC(bg);		
		createReq_GGTZ(bg); //港股通涨幅
		createReq_GGTD(bg); //港股通跌幅
		
		
		createReq_AH(bg);
		
		createReq_GQ(bg);
		
		createReq_HZCF(bg);
		
		createReq_RZ(bg);
		
		isReqed = true;
	}
	
	// 注册处理自动推送请求
	@Override
	public void createSubHqAutoPushReq(boolean bg,String TitlePrivateData)
	{
		
		// Picks one sender by testing, in the order listed, whether each constant ends with the
		// pushed tag, and the first match wins. For example "ZB_ZF" fails at "ZF", because "ZF"
		// does not end with "ZB_ZF", and reaches createReq_ZB_ZF. No constant ends with "ShowDP",
		// so a push for that tag sends nothing.
		if (PrivateData_DP.endsWith(TitlePrivateData))
			createReq_DP(bg);
		else if (PrivateData_ZF.endsWith(TitlePrivateData))
			createReq_ZF(bg);
		else if (PrivateData_DF.endsWith(TitlePrivateData))
			createReq_DF(bg);
		else if (PrivateData_ZB_ZF.endsWith(TitlePrivateData))
			createReq_ZB_ZF(bg);		
		else if (PrivateData_ZB_DF.endsWith(TitlePrivateData))
			createReq_ZB_DF(bg);
		else if (PrivateData_HC.endsWith(TitlePrivateData))
			createReq_HC(bg);
		else if (PrivateData_LC.endsWith(TitlePrivateData))
			createReq_LC(bg);
		else if (PrivateData_GGTZ.endsWith(TitlePrivateData))
			createReq_GGTZ(bg); //港股通涨幅	
		else if (PrivateData_GGTD.endsWith(TitlePrivateData))
			createReq_GGTD(bg); //港股通跌幅	
		else if (PrivateData_GQ.endsWith(TitlePrivateData))
			createReq_GQ(bg);
		else if (PrivateData_AH.endsWith(TitlePrivateData))
			createReq_AH(bg);
		else if (PrivateData_HZCF.endsWith(TitlePrivateData))
			createReq_HZCF(bg);
		else if (PrivateData_RZ.endsWith(TitlePrivateData))
			createReq_RZ(bg);
		else if (PrivateData_GGTZ.endsWith(TitlePrivateData))
			createReq_GGTZ(bg); //港股通涨幅	
		else if (PrivateData_GGTD.endsWith(TitlePrivateData))
			createReq_GGTD(bg); //港股通跌幅	
	}
	
	// 请求大盘数据
	public void createReq_DP(boolean bg)
	{
		// Action 60 request for the index header; setData routes action 60 to setDPRecent and
		// getData routes it to getSelf.
		Req req = new Req(60, Req.HQ, this);
		req.m_PrivateData = PrivateData_DP;
		if(isViewShowByTag(req.m_PrivateData))
		{
			req.IsBg = bg;
			req.sendData();	
		}		
	}

	// 请求大盘数据20192
	public void createReq_DP20192(boolean bg)
	{
		// The same header fetched as a ranking request: under the ShowDP tag, setPaiMing asks for
		// 3 rows with sort type 9, and initData decides from the reply whether the header is
		// shown.
		Req req = new Req(20192, Req.HQ, this);
		req.m_PrivateData = PrivateData_ShowDP;
		if(isViewShowByTag(req.m_PrivateData))
		{
			req.IsBg = bg;
			req.sendData();	
		}		
	}

	// 请求主板涨幅排名
	public void createReq_ZB_ZF(boolean bg)
	{
		// Action 20191 is shared by the board ranking requests; only the tag selects the category
		// and direction in setPaiMing.
		Req req=new Req(20191,Req.HQ,this);
		req.m_PrivateData=PrivateData_ZB_ZF;
		if(isViewShowByTag(req.m_PrivateData))
		{
			req.IsBg = bg;
			req.sendData();	
		}		
	}	
	// 请求主板跌幅排名
	public void createReq_ZB_DF(boolean bg)
	{
		Req req=new Req(20191,Req.HQ,this);
		req.m_PrivateData=PrivateData_ZB_DF;
		if(isViewShowByTag(req.m_PrivateData))
		{
			req.IsBg = bg;
			req.sendData();
		}
	}
	// 请求涨幅排名
	public void createReq_ZF(boolean bg)
	{
		Req req=new Req(20191,Req.HQ,this);
		req.m_PrivateData=PrivateData_ZF;
		if(isViewShowByTag(req.m_PrivateData))
		{
			req.IsBg = bg;
			req.sendData();
		}
	}
	// 请求跌幅排名
	public void createReq_DF(boolean bg)
	{
		Req req=new Req(20191,Req.HQ,this);
		req.m_PrivateData=PrivateData_DF;
		if(isViewShowByTag(req.m_PrivateData))
		{
			req.IsBg = bg;
			req.sendData();
		}
	}	
	
	// 请求红筹股
	public void createReq_HC(boolean bg)
	{
		// Action 20192 requests; as with 20191, setPaiMing picks the category string and direction
		// from the tag.
		Req req=new Req(20192,Req.HQ,this);
		req.m_PrivateData=PrivateData_HC;
		if(isViewShowByTag(req.m_PrivateData))
		{
			req.IsBg = bg;
			req.sendData();	
		}		
	}
	// 请求蓝筹股 
	public void createReq_LC(boolean bg)
	{
		Req req=new Req(20192,Req.HQ,this);
		req.m_PrivateData=PrivateData_LC;
		if(isViewShowByTag(req.m_PrivateData))
		{
			req.IsBg = bg;
			req.sendData();	
		}		
	}
	// 请求港股通涨幅榜
	public void createReq_GGTZ(boolean bg)
	{
		Req req=new Req(20192,Req.HQ,this);
		req.m_PrivateData=PrivateData_GGTZ;
		if(isViewShowByTag(req.m_PrivateData))
		{
			req.IsBg = bg;
			req.sendData();	
		}		
	}	

	// 请求国企股
	public void createReq_GQ(boolean bg)
	{
		Req req=new Req(20192,Req.HQ,this);
		req.m_PrivateData=PrivateData_GQ;
		if(isViewShowByTag(req.m_PrivateData))
		{
			req.IsBg = bg;
			req.sendData();	
		}		
	}

	// 请求港股通跌幅榜
	public void createReq_GGTD(boolean bg)
	{
		Req req=new Req(20192,Req.HQ,this);
		req.m_PrivateData=PrivateData_GGTD;
		if(isViewShowByTag(req.m_PrivateData))
		{
			req.IsBg = bg;
			req.sendData();	
		}		
	}
	
	// 请求AH股
	public void createReq_AH(boolean bg)
	{
		// AH uses action 20194, the same code DoOnTitleOnclick puts in PARAM_HQMENUACTION for this
		// tag; getData routes it to getInfo.
		Req req=new Req(20194,Req.HQ,this);
		req.m_PrivateData=PrivateData_AH;
		if(isViewShowByTag(req.m_PrivateData))
		{
			req.IsBg = bg;
			req.sendData();	
		}		
	}
	
	// 请求恒指成份
	public void createReq_HZCF(boolean bg)
	{
		Req req=new Req(20192,Req.HQ,this);
		req.m_PrivateData=PrivateData_HZCF;
		if(isViewShowByTag(req.m_PrivateData))
		{
			req.IsBg = bg;
			req.sendData();	
		}		
	}
	
	// 认证股：当前不发送请求
	public void createReq_RZ(boolean bg)
	{
	}	
	
	/**
	 * Empty override: this page sets no title text.
	 */
	@Override
	public void setTitle()
	{
	}

	@Override
	public void RefreshTradeStockInfo()
	{
		
	}	
	
	// 数据请求回来后，处理
	@Override
	public void doDealAfterGetData(Req req) 
	{
		// 数据回来了把大盘刷新来
		setListViewParams();
		 		
		// The header layout is refilled on every reply, before the list data is rebuilt, from
		// whatever mList_DP holds at that moment.
		doDealSetDP(pDaPanLayout, mList_DP);
		
		// Rebuilds the backup arrays from the current list fields, so lists that initData replaced
		// are picked up before OnGetNewListData and notifyDataSetChanged run.
		OnInitExpandableListData();
		OnGetNewListData();		
		adapter.notifyDataSetChanged();
		RefreshLayout();
	}
	
	// 获取代码类型图标
	@Override
	public int getStockTypeResid(StockListStruct d) 
	{
		// Returns the same default icon for every stock; d is not inspected.
		return Pub.getDrawabelID(getContext(), "tzt_gjsc_stocklist_default");
	}
	
	/**
	 * Opens the full ranking page for a group key. It sets PARAM_HQMENUACTION, PARAM_SORT (1 for
	 * rising lists, 0 for falling ones), PARAM_INFOSTRING and PARAM_TITLE, then calls
	 * ChangePage(1505, true). A key with no matching branch does nothing.
	 */
	@Override
	public void DoOnTitleOnclick(View view, String strID) 
	{
		// Title rows carry a holder tag. The filler view returned for group 0 while the header is
		// shown has no tag, so taps on it stop here.
		if(view.getTag() == null)
			return;
		
		if(!Pub.IsStringEmpty(strID))
		{
			if(strID.equals(PrivateData_DP))
			{
				TztDealPassParam.SetParam("PARAM_HQMENUACTION", "20192");
				TztDealPassParam.SetParam("PARAM_SORT", "1");				
				
		        // 港股动态排名分类
		        TztDealPassParam.SetParam("PARAM_INFOSTRING", INFOSTRING_Index);
		        
		        // 动态排名标题名称
		        TztDealPassParam.SetParam("PARAM_TITLE", INFOSTRING_Index);
		        
				ChangePage(1505, true);
			}
			else if(strID.equals(PrivateData_ZB_DF))
			{
				TztDealPassParam.SetParam("PARAM_HQMENUACTION", "20191");
				TztDealPassParam.SetParam("PARAM_SORT", "0");				
				
		        // 港股动态排名分类
				TztDealPassParam.SetParam("PARAM_INFOSTRING", INFOSTRING_ZB_DF);
		        
		        // 动态排名标题名称
				if (Rc.cfg.QuanShangID != 3300)
				{
					TztDealPassParam.SetParam("PARAM_TITLE", "香港主板");
				}
				else
				{
					TztDealPassParam.SetParam("PARAM_TITLE", "主板跌幅榜");
				}
				ChangePage(1505, true);
			}
			else if(strID.equals(PrivateData_ZB_ZF))
			{
				TztDealPassParam.SetParam("PARAM_HQMENUACTION", "20191");
				TztDealPassParam.SetParam("PARAM_SORT", "1");				
				
		        // 港股动态排名分类
				TztDealPassParam.SetParam("PARAM_INFOSTRING", INFOSTRING_ZB_ZF);
		        
		        // 动态排名标题名称
				if (Rc.cfg.QuanShangID != 3300)
				{
					TztDealPassParam.SetParam("PARAM_TITLE", "香港主板");
				}
				else
				{
					TztDealPassParam.SetParam("PARAM_TITLE", "主板涨幅榜");
				}
				ChangePage(1505, true);
			}
			else if(strID.equals(PrivateData_ZF))
			{
				TztDealPassParam.SetParam("PARAM_HQMENUACTION", "20191");
				TztDealPassParam.SetParam("PARAM_SORT", "1");				
				
		        // 港股动态排名分类
				TztDealPassParam.SetParam("PARAM_INFOSTRING", INFOSTRING_ZF);
		        
		        // 动态排名标题名称
				if (Rc.cfg.QuanShangID != 3300)
				{
					TztDealPassParam.SetParam("PARAM_TITLE", "创业板");
				}
				else
				{
					TztDealPassParam.SetParam("PARAM_TITLE", "创业板涨幅榜");
				}
				ChangePage(1505, true);
			}
			else if(strID.equals(PrivateData_DF))
			{
				TztDealPassParam.SetParam("PARAM_HQMENUACTION", "20191");
				TztDealPassParam.SetParam("PARAM_SORT", "0");				
				
		        // 港股动态排名分类
				TztDealPassParam.SetParam("PARAM_INFOSTRING", INFOSTRING_DF);
		        
		        // 动态排名标题名称
				if (Rc.cfg.QuanShangID != 3300)
				{
					TztDealPassParam.SetParam("PARAM_TITLE", "创业板");
				}
				else
				{
					TztDealPassParam.SetParam("PARAM_TITLE", "创业板跌幅榜");
				}
				ChangePage(1505, true);
			}
			else if(strID.equals(PrivateData_HC))
			{
				TztDealPassParam.SetParam("PARAM_HQMENUACTION", "20192");
				TztDealPassParam.SetParam("PARAM_SORT", "1");				
				
		        // 港股动态排名分类
				TztDealPassParam.SetParam("PARAM_INFOSTRING", INFOSTRING_HC);
		        
		        // 动态排名标题名称
				TztDealPassParam.SetParam("PARAM_TITLE", INFOSTRING_HC);
				
				ChangePage(1505, true);
			}
			else if(strID.equals(PrivateData_LC))
			{
				TztDealPassParam.SetParam("PARAM_HQMENUACTION", "20192");
				TztDealPassParam.SetParam("PARAM_SORT", "1");				
				
		        // 港股动态排名分类
				TztDealPassParam.SetParam("PARAM_INFOSTRING", INFOSTRING_LC);
		        
		        // 动态排名标题名称
				TztDealPassParam.SetParam("PARAM_TITLE", INFOSTRING_LC);
				
				ChangePage(1505, true);
			}
			// 港股通
			else if(strID.equals(PrivateData_GGTZ))
			{
				TztDealPassParam.SetParam("PARAM_HQMENUACTION", "20192");
				TztDealPassParam.SetParam("PARAM_SORT", "1");				
				
		        // 港股动态排名分类
				TztDealPassParam.SetParam("PARAM_INFOSTRING", INFOSTRING_GGTZF);
		        
		        // 动态排名标题名称
				if(Rc.cfg.pPageAttrSet.bIsGeneralEdition())
				{
					TztDealPassParam.SetParam("PARAM_TITLE", INFOSTRING_GGTZF);
				}
				else
				{
					TztDealPassParam.SetParam("PARAM_TITLE", INFOSTRING_GGTZF+"涨幅榜");
				}
				
				ChangePage(1505, true);
			}
			else if(strID.equals(PrivateData_GGTD))
			{
				TztDealPassParam.SetParam("PARAM_HQMENUACTION", "20192");
				TztDealPassParam.SetParam("PARAM_SORT", "0");				
				
		        // 港股动态排名分类
				TztDealPassParam.SetParam("PARAM_INFOSTRING", INFOSTRING_GGTDF);
		        
		        // 动态排名标题名称
				if(Rc.cfg.pPageAttrSet.bIsGeneralEdition())
				{
					TztDealPassParam.SetParam("PARAM_TITLE", INFOSTRING_GGTDF);
				}
				else
				{
					TztDealPassParam.SetParam("PARAM_TITLE", INFOSTRING_GGTDF+"跌幅榜");
				}
				
				ChangePage(1505, true);
			}			
			else if(strID.equals(PrivateData_GQ))
			{
				TztDealPassParam.SetParam("PARAM_HQMENUACTION", "20192");
				TztDealPassParam.SetParam("PARAM_SORT", "1");				
				
		        // 港股动态排名分类
				TztDealPassParam.SetParam("PARAM_INFOSTRING", INFOSTRING_GQ);
		        
		        // 动态排名标题名称
				TztDealPassParam.SetParam("PARAM_TITLE", INFOSTRING_GQ);
				
				ChangePage(1505, true);
			}
			else if(strID.equals(PrivateData_AH))
			{
				TztDealPassParam.SetParam("PARAM_HQMENUACTION", "20194");				
				TztDealPassParam.SetParam("PARAM_SORT", "1");				
				
		        // 港股动态排名分类
				TztDealPassParam.SetParam("PARAM_INFOSTRING", INFOSTRING_AH);
		        
		        // 动态排名标题名称
				TztDealPassParam.SetParam("PARAM_TITLE", INFOSTRING_AH);
				
				ChangePage(1505, true);
			}
			else if(strID.equals(PrivateData_HZCF))
			{
				TztDealPassParam.SetParam("PARAM_HQMENUACTION", "20192");
				TztDealPassParam.SetParam("PARAM_SORT", "1");				
				
		        // 港股动态排名分类
				TztDealPassParam.SetParam("PARAM_INFOSTRING", INFOSTRING_HZCF);
		        
		        // 动态排名标题名称
				TztDealPassParam.SetParam("PARAM_TITLE", INFOSTRING_HZCF);
				
				ChangePage(1505, true);
			}
			else if(strID.equals(PrivateData_RZ))    
			{
				TztDealPassParam.SetParam("PARAM_HQMENUACTION", "20191");
				TztDealPassParam.SetParam("PARAM_SORT", "1");				
				
		        // 港股动态排名分类
				TztDealPassParam.SetParam("PARAM_INFOSTRING", INFOSTRING_RZ);
		        
		        // 动态排名标题名称
				TztDealPassParam.SetParam("PARAM_TITLE", "认证股");
				
				ChangePage(1505, true);
			}
			else if(strID.equals(PrivateData_GGTZ)) 
			{
				TztDealPassParam.SetParam("PARAM_HQMENUACTION", "20192");
				TztDealPassParam.SetParam("PARAM_SORT", "1");				
				
		        // 港股动态排名分类
				TztDealPassParam.SetParam("PARAM_INFOSTRING", INFOSTRING_GGTZF);
		        
		        // 动态排名标题名称
				TztDealPassParam.SetParam("PARAM_TITLE", INFOSTRING_GGTZF);
				
				ChangePage(1505, true);
			}
		}
	}

	/**
	 * Rebuilds the page from scratch. removeAllViews drops earlier children, the gradient line is
	 * added only when the header is shown, super.onInit runs next, and the expandable list is
	 * added last.
	 */
	@Override
	public void onInit() 
	{
		removeAllViews();
		
		if(bShowDaPanLayout)
		{
			// 加入渐变效果
			LinearLayout ll = newLine(nDapanTopLineColor, LayoutParams.MATCH_PARENT, m_nBorderPadding);
			
			if(ll != null)
				addView(ll);
			
			// 加入大盘布局
			onInitDP();
			
			doDealSetDP(pDaPanLayout, mList_DP);
		}

		super.onInit();

		// The size depends on bShowDaPanLayout, so it is applied again in doDealAfterGetData after
		// the header check may have changed it.
		setListViewParams();

        // 子元素点击事件
		expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener()
        {
             @Override
             public boolean onChildClick(ExpandableListView parent, View v,
                      int groupPosition, int childPosition, long id)
             {
            	 TztLog.e("OnChildClick", "childPosition=" + childPosition);
                
            	 // The tapped row is kept in vClickedView, and the group's list goes with the row
            	 // index; for example, group 2, child 4 passes StockCodeList[2] and 4. Returning
            	 // false leaves the list's own child handling in place.
            	 vClickedView = v;
            	 htscStyleHKStock.this.onChildClick(StockCodeList[groupPosition], childPosition);
            	
                 return false;
             }
         });

		 // 父元素点击事件
	 	expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener()
        {
			@Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id)
            {
				// 右侧点击进入排名页面
           	 	if(nTitleOnTouchX > GetBodyWidth() * 3 / 4)
           	 	{
           	 		DoOnTitleOnclick(v, TitleString[groupPosition][1]);
           	 		return true;
           	 	}
				
           	 	// 展开收起
           	 	if (parent.isGroupExpanded(groupPosition))
           	  	{
           	  		parent.collapseGroup(groupPosition);
           	  	}
           	  	else
           	  	{
           	  		// Expanding runs only when SDK_INT is at least HONEYCOMB; below that, a tap on
           	  		// a collapsed group leaves it closed. The false argument expands without
           	  		// animation.
           	  		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
           	  		parent.expandGroup(groupPosition, false);
           	  	}
				
  	 			// Returning true consumes the click, so the list does not run its own toggle on
  	 			// top of this one.
  	 			return true;
            }
        });
		
	 	expandableListView.setOnTouchListener(new OnTouchListener()
		{
     		@Override  
     	    public boolean onTouch(View v, MotionEvent event)
     		{
     			// Returning false only records the X position; the list still handles the event
     			// for scrolling and clicks.
     			nTitleOnTouchX = (int)event.getX();
				
     			return false;
   	  		}
		});
		
	 	// 初始全部展开
 		for (int i = 0; i < adapter.getGroupCount(); i ++)
 		{
 			// Every group starts expanded, including group 0, so the header row shows from the
 			// start.
 			expandableListView.expandGroup(i);
 		}
 		
		addView(expandableListView);
	}
	
	/**
	 * Resets mList_DP to the list initDPList builds for "defaulganggustock", and inflates a fresh
	 * header layout that replaces any earlier one.
	 */
	public void onInitDP()
	{
		// 加入大盘布局
		mList_DP = initDPList("defaulganggustock");
		
		LayoutInflater inflater = LayoutInflater.from(this.getContext());
		pDaPanLayout = (LinearLayout)inflater.inflate(Pub.getLayoutID(this.getContext(), "tzt_htscstyle_dapan"), null);				
	}
	
	/**
	 * Fills the request fields before sending: action 60 gets the index header fields, and every
	 * other action gets ranking fields. Both helpers return null after filling req.
	 */
	@Override
	public synchronized byte[] setData(Req req) throws Exception
	{
		if (req.action != 60)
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
		// Grid lists each stock as code|type followed by a comma; for example, codes A (type 1)
		// and B (type 2) give "A|1,B|2,".
		List<StockListStruct> pTypeList = initDPList("defaulganggustock");
		String  szStock = "";
		
		for(int i=0;i< pTypeList.size();i++)
		{
			szStock += pTypeList.get(i).getStockCode() + "|" + pTypeList.get(i).getStockType()+",";
		}
		
		
		try 
		{
			req.addFunction();
			req.SetString("StartPos", "0");
			// MaxCount uses the size of the current mList_DP, which may be a server list rather
			// than the list iterated above.
			req.SetString("MaxCount", "" + mList_DP.size());
			req.SetString("Grid",szStock);		
			req.SetString("DeviceType",AjaxEngine.getSkinType() == 0 ? "0":"1");
			req.SetString("StockIndex","1");
			req.SetString("DeviceType", "" + AjaxEngine.getSkinType());
			
			req.SetString("AccountIndex","9");
			req.SetString("Direction", "0");
			req.SetString("NewMarketNo", "1");
		} 
		catch (Exception ex) 
		{
			// A failure while filling the fields is logged and not rethrown, and the method still
			// returns null.
			TztLog.e("error", TztLog.getStackTraceString(ex));
		}

		return null;
	}
	
	private byte[] setPaiMing(Req req) throws Exception
	{		
		// Every home-page ranking request starts at position 0. The shared pageData fields are
		// overwritten per tag just before they are copied into req, so a tag with no branch below
		// reuses the previous request's category, direction and sort type.
		pageData.m_nStartPos = 0;
		pageData.m_nSortStartPos = 0;//初始化发送起始位置
		
		int nReqCount = 10;
		
		if(req.m_PrivateData.equals(PrivateData_LC))
		{
			// 蓝筹股
			pageData.m_sInfoString = INFOSTRING_LC;
			pageData.m_nUpDown = 1;
			pageData.m_nSortType = 0;
		}
		else if(req.m_PrivateData.equals(PrivateData_ZB_ZF))
		{
			// 主板涨幅榜
			pageData.m_sInfoString = INFOSTRING_ZB_ZF;
			pageData.m_nUpDown = 1;
			pageData.m_nSortType = 0;
		}		
		else if(req.m_PrivateData.equals(PrivateData_ZB_DF))
		{
			// 主板跌幅榜			
			pageData.m_sInfoString = INFOSTRING_ZB_DF;
			pageData.m_nUpDown = 0;
			pageData.m_nSortType = 0;
		}		
		else if(req.m_PrivateData.equals(PrivateData_ShowDP))
		{
			// The header asks for 3 rows with sort type 9 instead of the usual 10 rows with sort
			// type 0.
			nReqCount = 3;
			
			pageData.m_sInfoString = "港股首页抬头";
			pageData.m_nUpDown = 1;
			
			pageData.m_nSortType = 9;
		}
		else if(req.m_PrivateData.equals(PrivateData_ZF))
		{
			// 创业板涨幅
			pageData.m_sInfoString = INFOSTRING_ZF;
			pageData.m_nUpDown = 1;
			pageData.m_nSortType = 0;
		}
		else if(req.m_PrivateData.equals(PrivateData_DF))
		{
			// 创业板跌幅
			pageData.m_sInfoString = INFOSTRING_DF;
			pageData.m_nUpDown = 0;
			pageData.m_nSortType = 0;
		}
		else if(req.m_PrivateData.equals(PrivateData_HC))
		{
			// 红筹股
			pageData.m_sInfoString = INFOSTRING_HC;
			pageData.m_nUpDown = 1;
			pageData.m_nSortType = 0;			
		}
		else if(req.m_PrivateData.equals(PrivateData_GQ))
		{
			// 国企股
			pageData.m_sInfoString = INFOSTRING_GQ;
			pageData.m_nUpDown = 1;
			pageData.m_nSortType = 0;			
		}
		else if(req.m_PrivateData.equals(PrivateData_AH))
		{
			// AH股
			pageData.m_sInfoString = INFOSTRING_AH;
			pageData.m_nUpDown = 1;
			pageData.m_nSortType = 0;			
		}
		else if(req.m_PrivateData.equals(PrivateData_HZCF))
		{
			// 恒指成份
			pageData.m_sInfoString = INFOSTRING_HZCF;
			pageData.m_nUpDown = 1;
			pageData.m_nSortType = 0;			
		}
		else if(req.m_PrivateData.equals(PrivateData_RZ))
		{
			// 认证股
			pageData.m_sInfoString = INFOSTRING_RZ;
			pageData.m_nUpDown = 1;
			pageData.m_nSortType = 0;			
		}	
		else if(req.m_PrivateData.equals(PrivateData_GGTZ))     
		{
			pageData.m_nUpDown = 1;
			pageData.m_nSortType = 0;
			
			//港股通
			pageData.m_sInfoString = INFOSTRING_GGTZF;
		}		
		else if(req.m_PrivateData.equals(PrivateData_GGTD))     
		{
			pageData.m_nUpDown = 0;
			pageData.m_nSortType = 0;
			
			//港股通
			pageData.m_sInfoString = INFOSTRING_GGTDF;
		}	
 
		req.addFunction();
		
		// 当前分页起始ID
		req.SetString("StartPos", "" + pageData.m_nSortStartPos);
		req.SetString("MaxCount", "" + nReqCount);
		// AccountIndex carries the sort type and Direction the order: 1 for rising lists, 0 for
		// ZB_DF, DF and GGTD.
		req.SetString("AccountIndex", "" + (int) pageData.m_nSortType);
		req.SetString("Direction", ""+pageData.m_nUpDown);
		// 分类
		req.SetString("StockCode", pageData.m_sInfoString);
		// The Lead check below excludes only action 20197, so it is always added for the actions
		// this class creates (20191, 20192 and 20194).
		req.SetString("DeviceType", "" + AjaxEngine.getSkinType());
		
		// 领先指标 
		if(req.action != 20197)
			req.SetString("Lead", "1");
		
		req.SetString("NewMarketNo", "1");
		
    	TztLog.e("m_nSortStartPos", "" + pageData.m_nSortStartPos);	
    	TztLog.e("TableSort", "pageData.m_nSortType=" + (int) pageData.m_nSortType);
    	TztLog.e("TableSort", "pageData.m_nUpDown=" + pageData.m_nUpDown);    
		return null;
	}
	
	@Override
	public synchronized void getData(Req req) throws Exception 
	{
		// Action 60, and any action outside 20191 to 20199 and 20600 to 20699, is parsed by
		// getSelf; those two ranges go to getInfo. For example, 20194 goes to getInfo and 20500 to
		// getSelf, and dealAfterGetData follows in every case.
		switch(req.action)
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
				if ((req.action >= 20600)&&(req.action <= 20699))
				{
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
		// For ShowDP, a null or empty list hides the header, while a non-empty list becomes
		// mList_DP and shows it; both outcomes set bHKIndexChecked. Every tag, matched or not, is
		// then registered for push through setPushStockList.
		if(req.m_PrivateData.equals(PrivateData_ShowDP))
		{
			if((list == null) || (list.size() <= 0))
			{
				bShowDaPanLayout = false;
				bHKIndexChecked = true;
			}
			else
			{
				mList_DP = list;
				bShowDaPanLayout = true;
				bHKIndexChecked = true;
			}
		}
		else if(req.m_PrivateData.equals(PrivateData_LC))
		{
			mList_LC = list;
		}
		else if(req.m_PrivateData.equals(PrivateData_ZB_ZF))
		{
			mList_ZB_ZF = list;
		}
		else if(req.m_PrivateData.equals(PrivateData_ZB_DF))
		{
			mList_ZB_DF = list;
		}
		else if(req.m_PrivateData.equals(PrivateData_DP))
		{ 
			mList_DP = list;
		}
		else if(req.m_PrivateData.equals(PrivateData_ZF))
		{
			mList_ZF = list;
		}
		else if(req.m_PrivateData.equals(PrivateData_DF))
		{
			mList_DF = list;
		}
		else if(req.m_PrivateData.equals(PrivateData_HC))
		{
			mList_HC = list;
		}
		else if(req.m_PrivateData.equals(PrivateData_GQ))
		{
			mList_GQ = list;
		}		
		else if(req.m_PrivateData.equals(PrivateData_AH))
		{
			mList_AH = list;
		}
		else if(req.m_PrivateData.equals(PrivateData_HZCF))
		{
			mList_HZCF = list;
		}	
		else if(req.m_PrivateData.equals(PrivateData_RZ))
		{
			mList_RZ = list;
		}
		else if(req.m_PrivateData.equals(PrivateData_GGTZ))
		{
			mList_GGTZ = list;
		}
		else if(req.m_PrivateData.equals(PrivateData_GGTD))
		{
			mList_GGTD = list;
		}
		
		setPushStockList(this, req.m_PrivateData, list);
	}	
	
	@Override
	public View getChildView(int groupPosition, int childPosition,
            boolean isLastChild, View convertView, ViewGroup parent)
	{		
		// 是否是要显示大盘数据，是的话换个样式
		if((bShowDaPanLayout) && (groupPosition == 0))
		{
			// The one shared header layout is returned for group 0 whatever convertView is. Its
			// tag is the group key plus the row index, for example "ShowDP0" for the first row.
			pDaPanLayout.setTag(TitleString[groupPosition][1]+childPosition);
			return pDaPanLayout;
		}
		
		// convertView is reused only when its tag is a ViewItemHolder, so the header layout, whose
		// tag is a String, is never recycled as a stock row.
		ViewItemHolder holder = (convertView != null && convertView.getTag() instanceof ViewItemHolder) ? (ViewItemHolder)convertView
				.getTag() : null;
				
		ViewItemHolder Holders = null;	
		View v = null;
		
		if(convertView == null || holder == null)
		{
			Holders = new ViewItemHolder();
			LayoutInflater inflater = LayoutInflater.from(this.getContext());
			v = inflater.inflate(Pub.getLayoutID(this.getContext(), "tzt_htscstyle_listitem"), null);
			// Each stock row gets the configured line height from record.getLineHeight.
			v.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, record.getLineHeight()));
			
			Holders.tztStockCodeName = (TextView) v.findViewById(Pub.getViewID(this.getContext(), "tztStockCodeName"));
			Holders.tztStockCode 	= (TextView) v.findViewById(Pub.getViewID(this.getContext(), "tztSotckCode"));
			Holders.tztZuixinPrice 	= (TextView) v.findViewById(Pub.getViewID(this.getContext(), "tztCodePrice"));
			Holders.tztUpPrice 	    = (TextView) v.findViewById(Pub.getViewID(this.getContext(), "tztCodeUpPrice"));
			Holders.tztTextWillchange 		= (TextView) v.findViewById(Pub.getViewID(this.getContext(), "tztTextWillchange"));
			Holders.tztStocklableRong       = (TextView) v.findViewById(Pub.getViewID(this.getContext(), "tztStockLable_rong"));
			Holders.tztStocklableShiCang 	= (TextView) v.findViewById(Pub.getViewID(this.getContext(), "tztStockLable_shicang"));
			v.setTag(Holders);
		}
		else
		{
			v = convertView;
			Holders = (ViewItemHolder) v.getTag();
		}	
		
		//涨跌值颜色
		int color = getColorByRange(((StockListStruct) StockCodeList[groupPosition].get(childPosition)).getZhangDieZhi());
		// Two colours are derived, one from the range of the change value and one from the row's
		// own colour field. getUseColor combines them into the colour used for the price, the
		// change rate and the change value.
		int color2 = ((StockListStruct) StockCodeList[groupPosition].get(childPosition)).getColorZhangDieZhi();		

		StocklableRong(StockCodeList[groupPosition], childPosition, Holders.tztStocklableRong);
		
		Holders.tztStockCodeName.setText(((StockListStruct) StockCodeList[groupPosition].get(childPosition)).getStockCodeName());
		Holders.tztStockCode.setText(((StockListStruct) StockCodeList[groupPosition].get(childPosition)).getStockCode());
		Holders.tztZuixinPrice.setText(((StockListStruct) StockCodeList[groupPosition].get(childPosition)).getZuixinPrice());	
		
		Holders.tztZuixinPrice.setTextColor(getUseColor(color, color2));
		
		Holders.tztTextWillchange.setText(((StockListStruct) StockCodeList[groupPosition].get(childPosition)).getZhangdieFu());
		Holders.tztTextWillchange.setTextColor(getUseColor(color, color2));		
		
		// With the four-column table config, the change value view is left untouched; the null
		// check covers layouts that lack that view.
		if (!Rc.cfg.pHqAttrSet.pTztHqAttrSetHqTable.isShowTable4Cols())
		{
			if (Holders.tztUpPrice != null)
			{
				Holders.tztUpPrice.setText(((StockListStruct) StockCodeList[groupPosition].get(childPosition)).getZhangDieZhi());
				Holders.tztUpPrice.setTextColor(getUseColor(color, color2));
			}
		}		
		
		setListViewItemBg(v, childPosition);
			
		// Same tag format as the header: group key plus row index.
		Holders.tztStockCodeName.setTag(TitleString[groupPosition][1]+childPosition);
		
		return v;		
	}
	
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
            View convertView, ViewGroup parent)
	{
		// 是否有大盘数据，有的话占一行，为补白数据
		if((bShowDaPanLayout)&&(groupPosition == 0))
		{
			// A filler row of group title height: group 0 shows no title, only its header child.
			// The filler has no tag, so DoOnTitleOnclick ignores taps on it.
			LinearLayout pParent = new LinearLayout(this.getContext());
			pParent.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, m_nGroupTitleHegiht));
			pParent.setBackgroundColor(Pub.BgColor);
			return pParent;
		}
		
		ViewTitleHolder holder = (convertView != null && convertView.getTag() instanceof ViewTitleHolder) ? (ViewTitleHolder) convertView
				.getTag() : null;
		ViewTitleHolder Holders = null;
		View v = null;

		// A convertView with no tag gets a freshly inflated title row, and one holding a
		// ViewTitleHolder is reused.
		if(convertView == null || convertView.getTag() == null  || holder == null)
		{
			if(convertView == null || convertView.getTag() == null)
			{
				Holders = new ViewTitleHolder();
				LayoutInflater inflater = LayoutInflater.from(this.getContext());
				v = inflater.inflate(Pub.getLayoutID(this.getContext(), "tzt_htscstyle_listitem_title"), null);
				v.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, m_nGroupTitleHegiht));
				
				Holders.tztCloseImage = (ImageView) v.findViewById(Pub.getViewID(this.getContext(), "tztCloseImage"));
				Holders.tztTitle = (TextView) v.findViewById(Pub.getViewID(this.getContext(), "tztTitle"));
				Holders.tztMoreImage = (ImageView) v.findViewById(Pub.getViewID(this.getContext(), "tztMoreImage"));
				
				v.setTag(Holders);
			}
			else
			{
				v = convertView;
				Holders = (ViewTitleHolder) v.getTag();
			}
		}
		else
		{
			v = convertView;
			Holders = (ViewTitleHolder) v.getTag();
		}
		
		// Shows the open image while collapsed and the close image while expanded.
		Holders.tztCloseImage.setImageResource(Pub.getDrawabelID(this.getContext(), 
																		  (!isExpanded) ? "tzt_gjsc_openstocklist" 
																		  : "tzt_gjsc_closestocklist"));		
				
		Holders.tztTitle.setText(TitleString[groupPosition][0]);
		
		// The more-icon carries the group key for title-click handling.
		Holders.tztMoreImage.setTag(TitleString[groupPosition][1]);
		
		return v;
	}
	
	// 重置错误信息
	@Override
	public void SetReqErrorMsg(String errstr,int errno,Req curReq)
	{
		if(m_bHaveSending)
			sendData(false, true, 100);		
		
		// Only negative error numbers clear state: the tag's list is set to null and the page is
		// refreshed through dealAfterGetData. For ShowDP the header is hidden and bHKIndexChecked
		// is set.
		if(curReq.errorNo < 0)
		{
 			if(curReq.m_PrivateData.equals(PrivateData_ZF)) 
			{
				mList_ZF = null;
			}
			else if(curReq.m_PrivateData.equals(PrivateData_DF))
			{
				mList_DF = null;
			}
			else if(curReq.m_PrivateData.equals(PrivateData_ZB_ZF))
			{
				mList_ZB_ZF = null;
			}
			else if(curReq.m_PrivateData.equals(PrivateData_ZB_DF))
			{
				mList_ZB_DF = null;
			}
			else if(curReq.m_PrivateData.equals(PrivateData_HC))
			{
				mList_HC = null;
			}
			else if(curReq.m_PrivateData.equals(PrivateData_LC))
			{
				mList_LC = null;
			}
			else if(curReq.m_PrivateData.equals(PrivateData_GQ))
			{
				mList_GQ = null;
			}
			else if(curReq.m_PrivateData.equals(PrivateData_AH))
			{
				mList_AH = null;
			}
			else if(curReq.m_PrivateData.equals(PrivateData_HZCF))
			{
				mList_HZCF = null;
			}
			else if(curReq.m_PrivateData.equals(PrivateData_RZ))
			{
				mList_RZ = null;
			}
			else if(curReq.m_PrivateData.equals(PrivateData_GGTZ))
			{
				mList_GGTZ = null;
			}
			else if(curReq.m_PrivateData.equals(PrivateData_GGTD))
			{
				mList_GGTD = null;
			}
			else if(curReq.m_PrivateData.equals(PrivateData_ShowDP))
			{
				boolean bOldShowDaPanLayout = bShowDaPanLayout;
				bShowDaPanLayout = false;
				bHKIndexChecked = true;
				
				if(bOldShowDaPanLayout)
				{
					try
					{
						dealAfterGetData(curReq);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
					
					// Returning here keeps the shared refresh below from running a second time, so
					// ShowDP refreshes exactly once whether or not the header was showing.
					return;
				}					
			}
			
			try
			{
				dealAfterGetData(curReq);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}	
	}
	
	public void setListViewParams()
	{
		LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(GetBodyWidth(), 
																		  GetBodyHeight() 
																		  - (!bShowDaPanLayout ? -m_nGroupTitleHegiht - m_nBorderPadding: m_nBorderPadding * 2));		
		lParams.setMargins(0, (!bShowDaPanLayout ? -m_nGroupTitleHegiht - m_nBodyLineHegiht  - m_nBorderPadding : -m_nGroupTitleHegiht), 0, 0);		
		expandableListView.setLayoutParams(lParams);				
	}
	
	// 初始ExpandableListView列表数据
	// -- 此处为固定界面的处理，做好写死的准备 --
	@Override
	public void OnInitExpandableListData()
	{
		// TitleString and StockCodeList are built once, while TitleString is empty; later calls
		// only rebuild the backup arrays from the current list fields. Each array has eight groups
		// in the same order, and group 0 is keyed ShowDP or DP by the same config flag createReq
		// uses.
		if ((TitleString == null)|| (TitleString.length <= 0))
		{
			if(Rc.cfg.pHqAttrSet.pTztHqAttrSetHqTable.isHKIndexReq20192CheckShow())
			{
				TitleString = new String[][]{{"", PrivateData_ShowDP},{"港股通", PrivateData_GGTZ},{"国企股", PrivateData_GQ},{"红筹股", PrivateData_HC},
											 {"蓝筹股", PrivateData_LC},{"AH股", PrivateData_AH},
											 {"创业板", PrivateData_ZF},
											 {"恒指成份", PrivateData_HZCF}};
			}
			else
			{
				TitleString = new String[][]{{"", PrivateData_DP},{"港股通", PrivateData_GGTZ},{"国企股", PrivateData_GQ},{"红筹股", PrivateData_HC},
											 {"蓝筹股", PrivateData_LC},{"AH股", PrivateData_AH},
											 {"创业板", PrivateData_ZF},
											 {"恒指成份", PrivateData_HZCF}};
			}
			
			// Entry i must line up with row i of TitleString; group 0 uses the one-entry
			// mList_DP2, not mList_DP.
			StockCodeList = new List[]{mList_DP2,mList_GGTZ,mList_GQ,mList_HC,mList_LC,mList_AH,mList_ZF,mList_HZCF};
		}
		
		if(Rc.cfg.pHqAttrSet.pTztHqAttrSetHqTable.isHKIndexReq20192CheckShow())
		{
			m_arryTitleStringBackup = new String[][]{{"", PrivateData_ShowDP},{"港股通", PrivateData_GGTZ},{"国企股", PrivateData_GQ},{"红筹股", PrivateData_HC},
					 								 {"蓝筹股", PrivateData_LC},{"AH股", PrivateData_AH},
					 								 {"创业板", PrivateData_ZF},
					 								 {"恒指成份", PrivateData_HZCF}};			
		}
		else
		{
			m_arryTitleStringBackup = new String[][]{{"", PrivateData_DP},{"港股通", PrivateData_GGTZ},{"国企股", PrivateData_GQ},{"红筹股", PrivateData_HC},
					 								 {"蓝筹股", PrivateData_LC},{"AH股", PrivateData_AH},
					 								 {"创业板", PrivateData_ZF},
					 								 {"恒指成份", PrivateData_HZCF}};
		}
		
		m_arryStockCodeListBackup = new List[]{mList_DP2,mList_GGTZ,mList_GQ,mList_HC,mList_LC,mList_AH,mList_ZF,mList_HZCF};
	}
	
	
	
}
