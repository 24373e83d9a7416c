/*
 * Drives a quote home screen whose expandable list shows an index panel, a six-tile leading-sector
 * panel and ranked stock lists such as gainers, losers, fund inflow, fund outflow and total
 * amount. Each request, stored list, group title and view tag is keyed by one of the short
 * PrivateData tag strings, which is how a reply finds its list and a tap finds its target page.
 * createReq fires one request per tag, and setData fills each request's parameters from its tag.
 * Replies are parsed in getData, lists arrive in initData under their tag, and doDealAfterGetData
 * redraws the panels and the list. The two panels are inflated in onInit and returned by
 * getChildView as the content of the first groups, while the other groups use recycled row views.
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
import com.zalravel.android.simple.struct.actionstruct.TztAction20190_CommonHqMenu;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;

import java.util.List;

/**
 * TitleString and StockCodeList are positional arrays that must stay in the same order, since
 * getGroupView, getChildView and both list click listeners index them by group position.
 */
@SuppressLint("NewApi")
public class htscStyleHSStock extends htscStyleHKStockBase {
	public final int m_nIndexViewHeight = record.Dip2Pix(80); // 指数view的高度
	public final int m_nReMenHangYeViewHeight = record.Dip2Pix(100);
	public LinearLayout pDaPanLayout , pRemenLayout;
	/**
	 * The tag strings go into Req.m_PrivateData, into the second column of TitleString and into
	 * view tags, and are compared with equals in setPaiMing, initData, DoOnTitleOnclick and
	 * SetReqErrorMsg, so changing one value changes routing in all of them.
	 */
	public final String PrivateData_HangYe = "RM";
	public final String PrivateData_ZF = "ZF",PrivateData_DF= "DF",PrivateData_HSL= "HSL",PrivateData_DP="DP";
	public final String PrivateData_ZhenFu = "ZhenFu";
	public final String PrivateData_ZJLX = "ZJLX" ,PrivateData_DPList="DPList",PrivateData_ZJLC="ZJLC";
	public final String PrivateData_ZongJInE = "ZongJInE";
	
	/**
	 * Sent unchanged as the StockCode parameter of the ZF, DF, HSL, ZhenFu and ZongJInE rankings,
	 * and as PARAM_INFOSTRING to the page opened from their titles.
	 */
	public final String INFOSTRING_HuShen  = "1101,1201,1206,120B";
	public final String INFOSTRING_HangYe  = "4661";
	public final String INFOSTRING_DPList  = "大盘指数";
	/**
	 * Market list shared by the fund inflow and outflow rankings, both in the request and in the
	 * page opened from their titles.
	 */
	public final String INFOSTRING_Zjlx    = "1101,1201,1206,120B,110C,120C";
	
	
	/**
	 * When either flag is true, group 0 gets a blank header and the panels take the first one or
	 * two groups; getChildView picks the panel group from these flags, so clearing
	 * bShowDaPanLayout moves the sector panel from group 1 to group 0.
	 */
	public boolean bShowDaPanLayout = true;
	public boolean bShowReMenLayout = true;
	
	/**
	 * The base constructor takes rect before the service type, the reverse of this constructor's
	 * parameter order.
	 */
	public htscStyleHSStock(Activity activity, tztRelativeLayout.RootContainerCallBack callBack, int nServiceType, CRect rect) {
		super(activity, callBack, rect, nServiceType);
		setBackgroundColor(Pub.BgColor);
	}
	
	/**
	 * mList_DP holds the index rows drawn into the panel; mListReqed_DP is the one-element list
	 * placed in StockCodeList for group 0, where getChildView returns the panel instead of reading
	 * rows.
	 */
	public List<StockListStruct> mList_DP = null,mListReqed_DP = null;
	/**
	 * mList_HangYe feeds the six sector tiles; mListReqed_HangYe is the one-element list that
	 * stands in StockCodeList for the sector group.
	 */
	public List<StockListStruct> mList_HangYe  = null , mListReqed_HangYe  = null;
	/**
	 * Ranking lists: initData replaces the whole field when a reply for its tag arrives and
	 * SetReqErrorMsg sets it to null on a failed request, so code reading these fields has to
	 * allow null.
	 */
	public List<StockListStruct> mList_ZF      = null;
	public List<StockListStruct> mList_DF      = null;
	public List<StockListStruct> mList_HSL      = null;
	public List<StockListStruct> mList_ZhenFu      = null;
	public List<StockListStruct> mList_ZJLX      = null;
	public List<StockListStruct> mList_DPList    = null;
	public List<StockListStruct> mList_ZJLC    = null;
	public List<StockListStruct> mList_ZongJInE    = null;
	

	/**
	 * Runs on the first request and on each back request. While TitleString is still empty it
	 * creates the placeholder lists first, because OnInitExpandableListData copies those list
	 * references into StockCodeList, and only then calls onInit, which needs TitleString to build
	 * the list. It then fires one request per tag; each createReq_ method returns without sending
	 * when its tag's view is not shown.
	 */
	@Override
	public void createReq(boolean bForce) {
		m_bHaveSending = true;
		if(TitleString == null || TitleString.length <= 0){
			// initList(10) for the rankings matches the ten rows setPaiMing asks for; the
			// three-row mList_DP is replaced by the default index list in onInitDP when the index
			// panel is shown.
			mList_DP     = initList(3); 
			mListReqed_DP= initList(1);
			mList_HangYe = initList(6);
			mListReqed_HangYe= initList(1);
			mList_ZF     = initList(10);
			mList_DF     = initList(10);
			mList_ZJLX   = initList(10);
			mList_ZJLC   = initList(10);
			mList_ZongJInE   = initList(10);
			OnInitExpandableListData();
			onInit();
		}
		
		createReq_DP(bForce);
		createReq_HangYe(bForce);
	    createReq_ZF(bForce);
	    createReq_DF(bForce);
	    createReq_HSL(bForce);
	    createReq_ZhenFu(bForce);
	    createReq_ZongJInE(bForce);
	    createReq_ZJLC(bForce);
		createReq_ZJLX(bForce);
		isReqed = true;
	}

	/**
	 * Re-sends the request for a single tag. The test is a suffix match on the constant, with the
	 * first match winning in the order written: "ZF" picks ZF, and a bare "F" also stops at ZF
	 * before DF is tried. A null argument makes endsWith throw NullPointerException.
	 */
	@Override
	public void createSubHqAutoPushReq(boolean bForce, String sPrivateData) {
		if(PrivateData_DP.endsWith(sPrivateData))
			createReq_DP(bForce);
		else if(PrivateData_HangYe.endsWith(sPrivateData))
			createReq_HangYe(bForce);
		else if(PrivateData_ZF.endsWith(sPrivateData))
			createReq_ZF(bForce);
		else if(PrivateData_DF.endsWith(sPrivateData))
			createReq_DF(bForce);
		else if(PrivateData_HSL.endsWith(sPrivateData))
			createReq_HSL(bForce);
		else if(PrivateData_ZhenFu.endsWith(sPrivateData))
			createReq_ZhenFu(bForce);
		else if(PrivateData_ZongJInE.endsWith(sPrivateData))
			createReq_ZongJInE(bForce);
		else if(PrivateData_ZJLC.endsWith(sPrivateData))
			createReq_ZJLC(bForce);
		else if(PrivateData_ZJLX.endsWith(sPrivateData))
			createReq_ZJLX(bForce);
	}

	/**
	 * Index request on action 60, which setData routes to setDPRecent. The tag is set before the
	 * visibility check because isViewShowByTag is given req.m_PrivateData; a request that fails
	 * the check is built but never sent.
	 */
	public void createReq_DP(boolean bForce){
		Req req = new Req(60, Req.HQ, this);
		req.m_PrivateData = PrivateData_DP;
		if(!isViewShowByTag(req.m_PrivateData))
			return;
		req.IsBg = bForce;
		req.sendData();
    }
	
	/**
	 * setPaiMing asks for six rows under this tag, the count doDealSetRemen needs before it fills
	 * the tiles.
	 */
	public void createReq_HangYe(boolean bForce){
		Req req = new Req(20196, Req.HQ, this);//领涨板块
		req.m_PrivateData = this.PrivateData_HangYe;
		if(!isViewShowByTag(req.m_PrivateData))
			return;
		req.IsBg = bForce;
		req.sendData();
    }
	
    /**
     * ZF, DF, HSL, ZhenFu and ZongJInE share action 20191 and differ only in their tag, from which
     * setPaiMing picks the sort field and direction.
     */
    public void createReq_ZF(boolean bForce){
        Req req = new Req(20191, Req.HQ, this);//涨幅
        req.m_PrivateData = this.PrivateData_ZF;
    	if(!isViewShowByTag(req.m_PrivateData))
    		return;
        req.IsBg = bForce;
        req.sendData();
    }
    public void createReq_DF(boolean bForce){
        Req req = new Req(20191, Req.HQ, this);//跌幅
        req.m_PrivateData = this.PrivateData_DF;
    	if(!isViewShowByTag(req.m_PrivateData))
    		return;
        req.IsBg = bForce;
        req.sendData();
    }
    public void createReq_HSL(boolean bForce){
        Req req = new Req(20191, Req.HQ, this);//换手率
        req.m_PrivateData = this.PrivateData_HSL;
    	if(!isViewShowByTag(req.m_PrivateData))
    		return;
        req.IsBg = bForce;
        req.sendData();
    }
    public void createReq_ZhenFu(boolean bForce){
        Req req = new Req(20191, Req.HQ, this);//振幅
        req.m_PrivateData = this.PrivateData_ZhenFu;
    	if(!isViewShowByTag(req.m_PrivateData))
    		return;
        req.IsBg = bForce;
        req.sendData();
    }
    
    /**
     * ZJLX and ZJLC share action 20620; setPaiMing gives them the same sort field with opposite
     * directions, and getData sends this action range to getInfo.
     */
    public void createReq_ZJLX(boolean bForce){
    	Req req = new Req(20620, Req.HQ, this);
    	req.m_PrivateData = PrivateData_ZJLX;
    	if(!isViewShowByTag(req.m_PrivateData))
    		return;
        req.IsBg = bForce;
        req.sendData();
	}
    public void createReq_ZJLC(boolean bForce){
    	Req req = new Req(20620, Req.HQ, this);
    	req.m_PrivateData = PrivateData_ZJLC;
    	if(!isViewShowByTag(req.m_PrivateData))
    		return;
        req.IsBg = bForce;
        req.sendData();
	}
    
    /**
     * Sent with sort field 4 and direction 1 by setPaiMing.
     */
    public void createReq_ZongJInE(boolean bForce){
        Req req = new Req(20191, Req.HQ, this);//总金额
        req.m_PrivateData = this.PrivateData_ZongJInE;
    	if(!isViewShowByTag(req.m_PrivateData))
    		return;
        req.IsBg = bForce;
        req.sendData();
    }
    
	/**
	 * The base back-request logic runs first, then every tag is requested again through createReq;
	 * when TitleString is already set, createReq skips the rebuild.
	 */
	@Override
	public void createBackReq(boolean bForce) {
		super.createBackReq(bForce);
		createReq(bForce);
	}
	
	/**
	 * Redraws both panels from the current mList_DP and mList_HangYe, then rebuilds the backup
	 * arrays through OnInitExpandableListData so they point at the list objects initData last
	 * stored, before OnGetNewListData and the adapter refresh. StockCodeList itself is only
	 * assigned while TitleString is empty.
	 */
	@Override
	public void doDealAfterGetData(Req req) {
		doDealSetDP(pDaPanLayout, mList_DP);//更新大盘
		doDealSetRemen();//更新领涨板块
		OnInitExpandableListData();
		OnGetNewListData();
		adapter.notifyDataSetChanged();
    	RefreshLayout();
	}
	
	/**
	 * Every row gets the same default drawable, whatever the stock.
	 */
	@Override
	public int getStockTypeResid(StockListStruct stockData) {
		return Pub.getDrawabelID(getContext(), "tzt_gjsc_stocklist_default");
	}

	/**
	 * Fills six sector tiles from mList_HangYe. It changes nothing unless the list has at least
	 * six entries and the panel is inflated, so after a failed request nulls the list the tiles
	 * keep their last text. Tile i uses the view IDs built on remenhangye{i} and list entry i,
	 * showing the sector name, its leading stock's name and change, and the sector change.
	 */
	public void doDealSetRemen(){
		int iLen = (GetBodyWidth() - 4 * m_nBorderPadding) / 3;
		if(mList_HangYe != null && mList_HangYe.size() >= 6 && pRemenLayout != null){
			// For tile 0 the colour comes from the change value through getColorByRange; when
			// isNewPriceWriteColor is off it is replaced by the colour the entry carries, and that
			// colour then paints both change texts.
			int nColor = this.getColorByRange(mList_HangYe.get(0).getZhangDieZhi());
			
			if(!Rc.cfg.pHqAttrSet.pTztHqAttrSetHqTable.isNewPriceWriteColor())
				nColor = mList_HangYe.get(0).getColorZhangDieZhi();
			
			LinearLayout llRemen1 = (LinearLayout) pRemenLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_remenhangye0"));
			TextView tvName = (TextView) pRemenLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_remenhangye0_name"));
			TextView tvLingZhangName = (TextView) pRemenLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_remenhangye0_lingzhangguname"));
			TextView tvLingZhangZhangFu = (TextView) pRemenLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_remenhangye0_lingzhangguupranger"));
			TextView tvHangYeZhangFu = (TextView) pRemenLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_remenhangye0_upranger"));
			tvName.setText(mList_HangYe.get(0).getStockCodeName());
			tvLingZhangName.setText(mList_HangYe.get(0).getLingZhangGuName());
			tvLingZhangZhangFu.setText(mList_HangYe.get(0).getLingZhangStockUpRange());
			
			if(Rc.cfg.pHqAttrSet.pTztHqAttrSetHqTable.isNewPriceWriteColor())
				tvLingZhangZhangFu.setTextColor(nColor);
			else
				tvLingZhangZhangFu.setTextColor(mList_HangYe.get(0).getColorLingZhangStockUpRange());
			
			tvHangYeZhangFu.setText(mList_HangYe.get(0).getZhangdieFu());
			tvHangYeZhangFu.setTextColor(nColor);
			// The listener reads the mList_HangYe field at click time, so a tap uses index 0 of
			// whatever list initData stored last; onBanKuaiChildClick ignores entries whose code
			// is "--".
			llRemen1.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					vClickedView = v;
					onBanKuaiChildClick(mList_HangYe,0);
				}
			});
			
			LinearLayout llRemen2 = (LinearLayout) pRemenLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_remenhangye1"));
			TextView tvName2 = (TextView) pRemenLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_remenhangye1_name"));
			TextView tvLingZhangName2 = (TextView) pRemenLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_remenhangye1_lingzhangguname"));
			TextView tvLingZhangZhangFu2 = (TextView) pRemenLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_remenhangye1_lingzhangguupranger"));
			TextView tvHangYeZhangFu2 = (TextView) pRemenLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_remenhangye1_upranger"));
			
			// Tiles 1 to 5 take their colour from the sector change percentage; the setting only
			// chooses between that colour and the entry's own colour for the leading-stock change.
			int nColor1=getColorByRange(mList_HangYe.get(1).getZhangdieFu());
			tvName2.setText(mList_HangYe.get(1).getStockCodeName());
			tvLingZhangName2.setText(mList_HangYe.get(1).getLingZhangGuName());
			tvLingZhangZhangFu2.setText(mList_HangYe.get(1).getLingZhangStockUpRange());
			
			if(Rc.cfg.pHqAttrSet.pTztHqAttrSetHqTable.isNewPriceWriteColor())
				tvLingZhangZhangFu2.setTextColor(nColor1);
			else
				tvLingZhangZhangFu2.setTextColor(mList_HangYe.get(1).getColorLingZhangStockUpRange());
			
			tvHangYeZhangFu2.setText(mList_HangYe.get(1).getZhangdieFu());
			tvHangYeZhangFu2.setTextColor(nColor1);
			llRemen2.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					vClickedView = v;
					onBanKuaiChildClick(mList_HangYe,1);
				}
			});
			
			LinearLayout llRemen3 = (LinearLayout) pRemenLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_remenhangye2"));
			TextView tvName3 = (TextView) pRemenLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_remenhangye2_name"));
			TextView tvLingZhangName3 = (TextView) pRemenLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_remenhangye2_lingzhangguname"));
			TextView tvLingZhangZhangFu3 = (TextView) pRemenLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_remenhangye2_lingzhangguupranger"));
			TextView tvHangYeZhangFu3 = (TextView) pRemenLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_remenhangye2_upranger"));
			
			int nColor2=getColorByRange(mList_HangYe.get(2).getZhangdieFu());
			tvName3.setText(mList_HangYe.get(2).getStockCodeName());
			tvLingZhangName3.setText(mList_HangYe.get(2).getLingZhangGuName());
			tvLingZhangZhangFu3.setText(mList_HangYe.get(2).getLingZhangStockUpRange());
			
			if(Rc.cfg.pHqAttrSet.pTztHqAttrSetHqTable.isNewPriceWriteColor())
				tvLingZhangZhangFu3.setTextColor(nColor2);
			else
				tvLingZhangZhangFu3.setTextColor(mList_HangYe.get(2).getColorLingZhangStockUpRange());
			
			tvHangYeZhangFu3.setText(mList_HangYe.get(2).getZhangdieFu());
			tvHangYeZhangFu3.setTextColor(nColor2);
			llRemen3.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					vClickedView = v;
					onBanKuaiChildClick(mList_HangYe,2);
				}
			});
			
			LinearLayout llRemen4 = (LinearLayout) pRemenLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_remenhangye3"));
			TextView tvName4 = (TextView) pRemenLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_remenhangye3_name"));
			TextView tvLingZhangName4 = (TextView) pRemenLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_remenhangye3_lingzhangguname"));
			TextView tvLingZhangZhangFu4 = (TextView) pRemenLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_remenhangye3_lingzhangguupranger"));
			TextView tvHangYeZhangFu4 = (TextView) pRemenLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_remenhangye3_upranger"));
			
			int nColor3=getColorByRange(mList_HangYe.get(3).getZhangdieFu());
			tvName4.setText(mList_HangYe.get(3).getStockCodeName());
			tvLingZhangName4.setText(mList_HangYe.get(3).getLingZhangGuName());
			tvLingZhangZhangFu4.setText(mList_HangYe.get(3).getLingZhangStockUpRange());
			
			if(Rc.cfg.pHqAttrSet.pTztHqAttrSetHqTable.isNewPriceWriteColor())
				tvLingZhangZhangFu4.setTextColor(nColor3);
			else
				tvLingZhangZhangFu4.setTextColor(mList_HangYe.get(3).getColorLingZhangStockUpRange());
			
			tvHangYeZhangFu4.setText(mList_HangYe.get(3).getZhangdieFu());
			tvHangYeZhangFu4.setTextColor(nColor3);
			llRemen4.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					vClickedView = v;
					onBanKuaiChildClick(mList_HangYe,3);
				}
			});
			
			LinearLayout llRemen5 = (LinearLayout) pRemenLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_remenhangye4"));
			TextView tvName5 = (TextView) pRemenLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_remenhangye4_name"));
			TextView tvLingZhangName5 = (TextView) pRemenLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_remenhangye4_lingzhangguname"));
			TextView tvLingZhangZhangFu5 = (TextView) pRemenLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_remenhangye4_lingzhangguupranger"));
			TextView tvHangYeZhangFu5 = (TextView) pRemenLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_remenhangye4_upranger"));
			
			int nColor4=getColorByRange(mList_HangYe.get(4).getZhangdieFu());
			tvName5.setText(mList_HangYe.get(4).getStockCodeName());
			tvLingZhangName5.setText(mList_HangYe.get(4).getLingZhangGuName());
			tvLingZhangZhangFu5.setText(mList_HangYe.get(4).getLingZhangStockUpRange());
			
			if(Rc.cfg.pHqAttrSet.pTztHqAttrSetHqTable.isNewPriceWriteColor())
				tvLingZhangZhangFu5.setTextColor(nColor4);
			else
				tvLingZhangZhangFu5.setTextColor(mList_HangYe.get(4).getColorLingZhangStockUpRange());
			
			tvHangYeZhangFu5.setText(mList_HangYe.get(4).getZhangdieFu());
			tvHangYeZhangFu5.setTextColor(nColor4);
			llRemen5.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					vClickedView = v;
					onBanKuaiChildClick(mList_HangYe,4);
				}
			});
			
			LinearLayout llRemen6 = (LinearLayout) pRemenLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_remenhangye5"));
			TextView tvName6 = (TextView) pRemenLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_remenhangye5_name"));
			TextView tvLingZhangName6 = (TextView) pRemenLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_remenhangye5_lingzhangguname"));
			TextView tvLingZhangZhangFu6 = (TextView) pRemenLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_remenhangye5_lingzhangguupranger"));
			TextView tvHangYeZhangFu6 = (TextView) pRemenLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_remenhangye5_upranger"));
			
			int nColor5=getColorByRange(mList_HangYe.get(5).getZhangdieFu());
			tvName6.setText(mList_HangYe.get(5).getStockCodeName());
			tvLingZhangName6.setText(mList_HangYe.get(5).getLingZhangGuName());
			tvLingZhangZhangFu6.setText(mList_HangYe.get(5).getLingZhangStockUpRange());
			
			if(Rc.cfg.pHqAttrSet.pTztHqAttrSetHqTable.isNewPriceWriteColor())
				tvLingZhangZhangFu6.setTextColor(nColor5);
			else
				tvLingZhangZhangFu6.setTextColor(mList_HangYe.get(5).getColorLingZhangStockUpRange());
			
			tvHangYeZhangFu6.setText(mList_HangYe.get(5).getZhangdieFu());
			tvHangYeZhangFu6.setTextColor(nColor5);
			llRemen6.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					vClickedView = v;
					onBanKuaiChildClick(mList_HangYe,5);
				}
			});
			
		}
	}
	
	/**
	 * Opens the full ranking behind a group title. Group views without a tag are ignored, and the
	 * blank group-0 header built in getGroupView has none, so a right-side tap on it does nothing.
	 * Each branch stores the menu action, sort, market list, title and selected sub-menu index for
	 * the next page, then calls ChangePage: the sector list goes to page 1208 and every other list
	 * to 1505.
	 */
	@Override
	public void DoOnTitleOnclick(View v, String sPrivateData) {
		if(v.getTag() == null){
			return;
		}
		if(!Pub.IsStringEmpty(sPrivateData)){
			if(sPrivateData.equals(PrivateData_HangYe)){
				TztDealPassParam.SetParam("PARAM_HQMENUACTION", "20196");
				TztDealPassParam.SetParam("PARAM_INFOSTRING", INFOSTRING_HangYe);
				TztDealPassParam.SetParam("PARAM_SORT", "1");
				TztDealPassParam.SetParam("PARAM_TITLE", "领涨板块");
				
				
				// PARAM_INFO_SELEETED receives, as a string, the index getMenuIndexByName finds
				// for the named item in child menu 4.
				int nSubIndex = 0;
				nSubIndex = this.getMenuIndexByName(TztAction20190_CommonHqMenu.getChildMenuString("4"), "行业", "413");
				TztDealPassParam.SetParam("PARAM_INFO_SELEETED",nSubIndex+"");
				ChangePage(1208,true);
			}else if(sPrivateData.equals(PrivateData_ZF)){
				TztDealPassParam.SetParam("PARAM_HQMENUACTION", "20191");
				TztDealPassParam.SetParam("PARAM_SORT", "1");
				TztDealPassParam.SetParam("PARAM_INFOSTRING", INFOSTRING_HuShen);
				TztDealPassParam.SetParam("PARAM_TITLE", "涨幅榜");
				
				int nSubIndex = 0;
				nSubIndex = this.getMenuIndexByName(TztAction20190_CommonHqMenu.getChildMenuString("3"), "沪深A股", "302");
				TztDealPassParam.SetParam("PARAM_INFO_SELEETED",nSubIndex+"");
				ChangePage(1505,true);
			}else if(sPrivateData.equals(PrivateData_DF)){
				TztDealPassParam.SetParam("PARAM_HQMENUACTION", "20191");
				// Same setup as the gainers branch apart from sort 0 instead of 1 and the title.
				TztDealPassParam.SetParam("PARAM_SORT", "0");
				TztDealPassParam.SetParam("PARAM_INFOSTRING", INFOSTRING_HuShen);
				TztDealPassParam.SetParam("PARAM_TITLE", "跌幅榜");
				
				int nSubIndex = 0;
				nSubIndex = this.getMenuIndexByName(TztAction20190_CommonHqMenu.getChildMenuString("3"), "沪深A股", "302");
				TztDealPassParam.SetParam("PARAM_INFO_SELEETED",nSubIndex+"");
				ChangePage(1505,true);
			}else if(sPrivateData.equals(PrivateData_HSL)){
				TztDealPassParam.SetParam("PARAM_HQMENUACTION", "20191");
				TztDealPassParam.SetParam("PARAM_SORT", "130000");
				TztDealPassParam.SetParam("PARAM_INFOSTRING", INFOSTRING_HuShen);
				TztDealPassParam.SetParam("PARAM_TITLE","换手率");
				
				int nSubIndex = 0;
				nSubIndex = this.getMenuIndexByName(TztAction20190_CommonHqMenu.getChildMenuString("3"), "沪深A股", "302");
				TztDealPassParam.SetParam("PARAM_INFO_SELEETED",nSubIndex+"");
				ChangePage(1505,true);
			}else if(sPrivateData.equals(PrivateData_ZhenFu)){
				TztDealPassParam.SetParam("PARAM_HQMENUACTION", "20191");
				TztDealPassParam.SetParam("PARAM_SORT", "20001");
				TztDealPassParam.SetParam("PARAM_INFOSTRING", INFOSTRING_HuShen);
				TztDealPassParam.SetParam("PARAM_TITLE", "振幅榜");
				
				int nSubIndex = 0;
				nSubIndex = this.getMenuIndexByName(TztAction20190_CommonHqMenu.getChildMenuString("13"), "沪深A股", "1352");
				TztDealPassParam.SetParam("PARAM_INFO_SELEETED",nSubIndex+"");
				ChangePage(1505,true);
			}else if(sPrivateData.equals(PrivateData_ZongJInE)){
				TztDealPassParam.SetParam("PARAM_HQMENUACTION", "20191");
				TztDealPassParam.SetParam("PARAM_SORT", "80001");
				TztDealPassParam.SetParam("PARAM_INFOSTRING", INFOSTRING_HuShen);
				TztDealPassParam.SetParam("PARAM_TITLE", "总金额榜");
				
				int nSubIndex = 0;
				nSubIndex = this.getMenuIndexByName(TztAction20190_CommonHqMenu.getChildMenuString("13"), "沪深A股", "1352");
				TztDealPassParam.SetParam("PARAM_INFO_SELEETED",nSubIndex+"");
				ChangePage(1505,true);
			}else if(sPrivateData.equals(PrivateData_ZJLX)){
				TztDealPassParam.SetParam("PARAM_HQMENUACTION", "20620");
				TztDealPassParam.SetParam("PARAM_SORT", "83");
				TztDealPassParam.SetParam("PARAM_INFOSTRING", INFOSTRING_Zjlx);
				// The title depends on mList_ZJLC: it is non-null after createReq, giving 资金流入,
				// but once a failed outflow request nulls it the title becomes 资金流向.
				TztDealPassParam.SetParam("PARAM_TITLE", mList_ZJLC==null?"资金流向":"资金流入");
				
				int nSubIndex = 0;
				nSubIndex = this.getMenuIndexByName(TztAction20190_CommonHqMenu.getChildMenuString("13"), "沪深A股", "1352");
				TztDealPassParam.SetParam("PARAM_INFO_SELEETED",nSubIndex+"");
				ChangePage(1505,true);
			}else if(sPrivateData.equals(PrivateData_ZJLC)){
				TztDealPassParam.SetParam("PARAM_HQMENUACTION", "20620");
				TztDealPassParam.SetParam("PARAM_SORT", "82");
				TztDealPassParam.SetParam("PARAM_INFOSTRING", INFOSTRING_Zjlx);
				TztDealPassParam.SetParam("PARAM_TITLE", "资金流出");
				
				int nSubIndex = 0;
				nSubIndex = this.getMenuIndexByName(TztAction20190_CommonHqMenu.getChildMenuString("13"), "沪深A股", "1352");
				TztDealPassParam.SetParam("PARAM_INFO_SELEETED",nSubIndex+"");
				ChangePage(1505,true);
			}else if(sPrivateData.equals(PrivateData_DPList)){
				// DPList is not one of the groups in TitleString; this branch clears the market
				// list and menu buttons and always selects index 0.
				TztDealPassParam.SetParam("PARAM_HQMENUACTION", "20198");
				TztDealPassParam.SetParam("PARAM_SORT", "15");
				TztDealPassParam.SetParam("PARAM_INFOSTRING", "");
				TztDealPassParam.SetParam("PARAM_HQMENUBUTTONS", "");
				TztDealPassParam.SetParam("PARAM_TITLE", "大盘指数");
				
				TztDealPassParam.SetParam("PARAM_INFO_SELEETED",0+"");
				ChangePage(1505,true);
			}
		}

	}
	
	/**
	 * Rebuilds the page: an optional split line, the two panels (inflated and filled here but
	 * shown through getChildView rather than added to this layout), then the list prepared by
	 * super.onInit, whose expandableListView and adapter the rest of the method uses.
	 */
	@Override
    public void onInit() {
		// Clearing first keeps a repeated call from adding a second split line and list.
		removeAllViews();
		if(bShowDaPanLayout || bShowReMenLayout){
			LinearLayout splitLine = newLine(nDapanTopLineColor, LayoutParams.MATCH_PARENT, m_nBorderPadding);
			if(splitLine != null)
				addView(splitLine);
		}
		
		if (bShowDaPanLayout) {
			onInitDP();
			doDealSetDP(pDaPanLayout, mList_DP);
		}
		if (bShowReMenLayout) {
			onInitRemen();
			doDealSetRemen();
		}
		
		super.onInit();
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(GetBodyWidth(), GetBodyHeight() -  (record.Dip2Pix(record.m_nLineHeight) - ( (bShowDaPanLayout||bShowReMenLayout)?m_nGroupTitleHegiht:0)) );
		params.setMargins(0, (bShowDaPanLayout||bShowReMenLayout)?-m_nGroupTitleHegiht:0, 0, 0);
		expandableListView.setLayoutParams(params);
		expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				TztLog.e("OnChildClick", "childPosition=" + childPosition);
				vClickedView = v;
				// The child's rows come from StockCodeList at the same group index as TitleString;
				// returning false leaves the click to the list's default handling.
				htscStyleHSStock.this.onChildClick(StockCodeList[groupPosition],childPosition);
				return false;
			}
		});
		
		// Returning true consumes the click, so expanding and collapsing happen only through the
		// calls below. With a 1080 px body the threshold is 810, so a tap at x = 900 opens the
		// title's list and a tap at x = 500 toggles the group.
		expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				// a touch on the right quarter of the title opens the full list
				if(nTitleOnTouchX > (GetBodyWidth() * 3 / 4))
					DoOnTitleOnclick(v, TitleString[groupPosition][1]);
				else{
					if(parent.isGroupExpanded(groupPosition)){
						parent.collapseGroup(groupPosition);
					} else {
						// Expansion without animation needs API 14 and the one-argument form API
						// 11; below API 11 neither branch runs and the group stays collapsed.
						if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
							parent.expandGroup(groupPosition,false);
						else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
							parent.expandGroup(groupPosition);
					}
				}
				return true;
			}
		});
		
		expandableListView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Records every touch X in list coordinates and returns false, so the list still
				// gets the event and can raise the group click that reads this value.
				nTitleOnTouchX = (int) event.getX();
				return false;
			}
		});
		
		// All groups start expanded, the panel groups included.
		for(int i = 0; i < adapter.getGroupCount(); i++)
			expandableListView.expandGroup(i);
		addView(expandableListView);
    }
	
	/**
	 * Last touch X inside the list, written by the touch listener and read by the group click
	 * listener.
	 */
	protected int nTitleOnTouchX = 0;
	/**
	 * Opens the stock list of one sector, skipping entries whose code is "--". The title is the
	 * name, a newline and the code. The menu action is nHqMenuAction + 10 when
	 * Rc.IsHtscZjlxBlockZhishu accepts nHqMenuAction (20620 would become 20630), otherwise 20199,
	 * and the sector code goes in as the info string for page 1505.
	 */
	public void onBanKuaiChildClick(List<StockListStruct> list , int childPosition) {
		if(list.get(childPosition).getStockCode().equals("--"))
			return;
		
		TztDealPassParam.SetParam("PARAM_TITLE", list.get(childPosition).getStockCodeName() + "\n" + list.get(childPosition).getStockCode());

		if(Rc.IsHtscZjlxBlockZhishu(nHqMenuAction)){
			TztDealPassParam.SetParam("PARAM_HQMENUACTION", (nHqMenuAction+10) + "");
		}else{
			TztDealPassParam.SetParam("PARAM_HQMENUACTION", "20199");
		}
		
		TztDealPassParam.SetParam("PARAM_INFOSTRING", list.get(childPosition).getStockCode());

		ChangePage(1505, true);
	}
	
	/**
	 * Sets the seven groups once: titles with their tags in TitleString and, at the same
	 * positions, the lists in StockCodeList, so group i's title, tag and rows line up. The backup
	 * arrays are rebuilt on each call from the current field values, so a list that initData
	 * replaced is picked up there. Groups 0 and 1 point at the one-element mListReqed_ lists,
	 * whose rows getChildView replaces with the panels.
	 */
	@Override
	public void OnInitExpandableListData() {
		if(TitleString == null || TitleString.length <= 0){
			TitleString = new String[][] { 
												{"大盘指数" ,      PrivateData_DP} , 
												{"领涨板块" ,      PrivateData_HangYe},  
												{"涨幅榜" ,        PrivateData_ZF} , 
												{"跌幅榜" ,        PrivateData_DF} ,
												{"资金流入" ,      PrivateData_ZJLX} ,
												{"资金流出" ,      PrivateData_ZJLC} ,
												{"总金额榜" ,      PrivateData_ZongJInE} ,
												};
			StockCodeList = new List[]{mListReqed_DP,mListReqed_HangYe , mList_ZF , mList_DF ,mList_ZJLX, mList_ZJLC, mList_ZongJInE};
		}
		m_arryTitleStringBackup = new String[][] { 
												{"大盘指数" ,      PrivateData_DP} , 
												{"领涨板块" ,      PrivateData_HangYe},  
												{"涨幅榜" ,        PrivateData_ZF} , 
												{"跌幅榜" ,        PrivateData_DF} ,
												{"资金流入" ,      PrivateData_ZJLX} ,
												{"资金流出" ,      PrivateData_ZJLC} ,
												{"总金额榜" ,      PrivateData_ZongJInE} ,
												};
		m_arryStockCodeListBackup = new List[]{mListReqed_DP,mListReqed_HangYe , mList_ZF , mList_DF ,mList_ZJLX, mList_ZJLC, mList_ZongJInE};
	}
	
	/**
	 * mList_DP is reset to the default index list before the panel is inflated without a parent,
	 * so the doDealSetDP call in onInit draws from that list until a reply replaces it.
	 */
	public void onInitDP(){// 大盘
		mList_DP=initDPList("defaulthushenstock");
		pDaPanLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(Pub.getLayoutID(getContext(), "tzt_htscstyle_dapan"), null);
	}
	
	/**
	 * Inflated without a parent; getChildView returns it as the content of the sector group.
	 */
	public void onInitRemen(){
		pRemenLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(Pub.getLayoutID(getContext(), "tzt_htscstyle_remenhangye"), null);
	}
	
	/**
	 * Action 60 is the index request; all other actions go to the ranking builder. Both builders
	 * write into req and return null. Synchronized on this, as getData is, so building a request
	 * and parsing a reply never overlap.
	 */
	@Override
	public synchronized byte[] setData(Req req) throws Exception {
		switch (req.action) {
		case 60:
			return setDPRecent(req);
		default:
			return setPaiMing(req);
		}
	}
	
	/**
	 * Asks for the default index list by code and type. MaxCount follows the current mList_DP
	 * size, or the size of the grid list while mList_DP is null.
	 */
	private byte[] setDPRecent(Req req)throws Exception{
		// Grid lists each default index as code|type followed by a comma; codes A and B with types
		// 1 and 2 give "A|1,B|2,".
		List<StockListStruct> code = initDPList("defaulthushenstock");
		String strStock="";
		for(int i=0;i<code.size();i++){
			strStock+=code.get(i).getStockCode()+"|"+code.get(i).getStockType()+",";
		}
		 try {
			 req.addFunction();
			 req.SetString("StartPos",  "0");
			 // A reply that replaced mList_DP with a list of another length changes the count
			 // asked for here, while the grid is always the full default list.
			 req.SetString("MaxCount",  (mList_DP == null ? code.size() : mList_DP.size()) + "");
			 req.SetString("Grid",strStock);
			 req.SetString("DeviceType", AjaxEngine.getSkinType() + "");
			 req.SetString("StockIndex", "1");
			 req.SetString("AccountIndex", "9"); //排序字段
			 req.SetString("Direction", "0");//排序
			 req.SetString("NewMarketNo", "1");
		}catch (Exception e ) {TztLog.e("error", TztLog.getStackTraceString(e));}
		return null;
	}
	
	/**
	 * Fills a ranking request from its tag. pageData is shared by all tags, so the start positions
	 * are reset first, and a tag that matches no branch sends whatever sort type, direction and
	 * info string the previous request left there. Every tag asks for ten rows except the sector
	 * tag, which asks for six.
	 */
	private byte[] setPaiMing(Req req)throws Exception{
		pageData.m_nStartPos = 0;
		pageData.m_nSortStartPos = 0;
		int nReqCount = 10;
		if(req.m_PrivateData.equals(PrivateData_ZJLX)){
			pageData.m_sInfoString    = INFOSTRING_Zjlx;
			// ZJLX and ZJLC use the same sort field 41 and differ only in Direction, 1 against 0.
			pageData.m_nUpDown        = 1;
			pageData.m_nSortType      = 41;
		}else if(req.m_PrivateData.equals(PrivateData_ZJLC)){
			pageData.m_sInfoString    = INFOSTRING_Zjlx;
			pageData.m_nUpDown        = 0;
			pageData.m_nSortType      = 41;
		}else if(req.m_PrivateData.equals(PrivateData_DPList)){
			pageData.m_sInfoString    = "INFOSTRING_DPList";
			pageData.m_nUpDown        = 1;
			pageData.m_nSortType      = 7;
		}else if(req.m_PrivateData.equals(PrivateData_ZhenFu)){
			pageData.m_sInfoString    = INFOSTRING_HuShen;
			pageData.m_nUpDown        = 1;
			pageData.m_nSortType      = 1;
		}else if(req.m_PrivateData.equals(PrivateData_ZongJInE)){
			pageData.m_sInfoString    = INFOSTRING_HuShen;
			pageData.m_nUpDown        = 1;
			pageData.m_nSortType      = 4;
		}else if(req.m_PrivateData.equals(PrivateData_DP)){
			pageData.m_sInfoString    = "";
			pageData.m_nUpDown        = 1;
			pageData.m_nSortType      = 7;
		}else if(req.m_PrivateData.equals(PrivateData_HangYe)){
			pageData.m_sInfoString    = INFOSTRING_HangYe;
			pageData.m_nUpDown        = 1;
			pageData.m_nSortType      = 0;
			// Six rows, one per tile in doDealSetRemen.
			nReqCount = 6;
		}else if(req.m_PrivateData.equals(PrivateData_ZF)){
			pageData.m_sInfoString    = INFOSTRING_HuShen;
			pageData.m_nUpDown        = 1;
			pageData.m_nSortType      = 0;
		}else if(req.m_PrivateData.equals(PrivateData_DF)){
			pageData.m_sInfoString    = INFOSTRING_HuShen;
			// DF uses ZF's sort field 0 with Direction 0 instead of 1.
			pageData.m_nUpDown        = 0;
			pageData.m_nSortType      = 0;
		}else if(req.m_PrivateData.equals(PrivateData_HSL)){
			pageData.m_sInfoString    = INFOSTRING_HuShen;
			pageData.m_nUpDown        = 1;
			pageData.m_nSortType      = 6;
		}
		req.addFunction();
		req.SetString("StartPos",  pageData.m_nSortStartPos +"");
		req.SetString("MaxCount",  nReqCount +"");
		req.SetString("AccountIndex", (int) pageData.m_nSortType +"");
		req.SetString("Direction", pageData.m_nUpDown +"");
		req.SetString("StockCode", pageData.m_sInfoString);
		req.SetString("DeviceType", AjaxEngine.getSkinType() + "");
        // None of the actions built in this class is 20197, so each of these requests carries
        // Lead=1.
        if(req.action != 20197)
			req.SetString("Lead", "1");
        req.SetString("NewMarketNo", "1");

		TztLog.e("m_nSortStartPos", pageData.m_nSortStartPos + "");
		TztLog.e("TableSort", "pageData.m_nSortType=" + (int) pageData.m_nSortType);
		TztLog.e("TableSort", "pageData.m_nUpDown=" + pageData.m_nUpDown);
		
		return null;
	}
	
	/**
	 * Parses a reply, then calls dealAfterGetData. Actions 20191 to 20199 and 20600 to 20699 go to
	 * getInfo, so 20620 from the fund flow requests falls into the default case and still reaches
	 * getInfo; action 60 and any other action go to getSelf.
	 */
	@Override
	public synchronized void getData(Req req) throws Exception {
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
	        case 60:
	            getSelf(req);
	            break;
	        default:
	        	if (req.action >= 20600 && req.action <= 20699) {
	        		getInfo(req);
	        	}else{
	        		getSelf(req);
	        	}
	        	break;
		}
		dealAfterGetData(req);
	}
	
	
	/**
	 * Stores a parsed list in the field for its tag, replacing the old list object, then registers
	 * it with setPushStockList under the same tag; a tag matching no branch is still registered.
	 * The sector list goes into mList_HangYe, which the tiles read, not into mListReqed_HangYe.
	 */
	@Override
	public void initData(Req req, List<StockListStruct> list) {
		if(req.m_PrivateData.equals(PrivateData_ZJLX)){
			mList_ZJLX = list;
		}else if(req.m_PrivateData.equals(PrivateData_ZJLC)){
			mList_ZJLC = list;
		}else if(req.m_PrivateData.equals(PrivateData_DPList)){
			mList_DPList = list;
		}else if(req.m_PrivateData.equals(PrivateData_ZhenFu)){
			mList_ZhenFu = list;
		}else if(req.m_PrivateData.equals(PrivateData_ZongJInE)){
			mList_ZongJInE = list;
		}else if(req.m_PrivateData.equals(PrivateData_DP)){
			mList_DP = list;
		}else if(req.m_PrivateData.equals(PrivateData_HangYe)){
			mList_HangYe = list;
		}else if(req.m_PrivateData.equals(PrivateData_ZF)){
			mList_ZF     = list;
		}else if(req.m_PrivateData.equals(PrivateData_DF)){
			mList_DF     = list;
		}else if(req.m_PrivateData.equals(PrivateData_HSL)){
			mList_HSL = list;
		}
		setPushStockList(this, req.m_PrivateData, list);
	}
	
	/**
	 * Whenever a panel is shown, group 0 gets a fresh, untagged blank strip of title height that
	 * is never recycled and, having no tag, makes DoOnTitleOnclick return early. Other groups
	 * reuse convertView only when its tag is a ViewTitleHolder, so a recycled blank strip is
	 * replaced by a newly inflated title row.
	 */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if((bShowDaPanLayout || bShowReMenLayout) && groupPosition == 0){
			LinearLayout pTView = new LinearLayout(getContext());
			pTView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, m_nGroupTitleHegiht));
			pTView.setBackgroundColor(Pub.BgColor);
			return pTView;
		}
		
		ViewTitleHolder holder = null;
		if (convertView != null && convertView.getTag() instanceof ViewTitleHolder) {
			holder = (ViewTitleHolder) convertView.getTag();
		}
		if (convertView == null || holder == null) {
			holder = new ViewTitleHolder();
			convertView = LayoutInflater.from(getContext()).inflate(Pub.getLayoutID(getContext(), "tzt_htscstyle_listitem_title"), null);
			convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, m_nGroupTitleHegiht));
			holder.tztCloseImage = ( ImageView)convertView.findViewById(Pub.getViewID(getContext(), "tztCloseImage"));
			holder.tztTitle      = ( TextView)convertView.findViewById(Pub.getViewID(getContext(), "tztTitle"));
			holder.tztMoreImage  = ( ImageView)convertView.findViewById(Pub.getViewID(getContext(), "tztMoreImage"));
			convertView.setTag(holder);
		}
    	// A collapsed group shows the open icon and an expanded one the close icon; the more
    	// icon's tag carries the group's tag string.
    	holder.tztCloseImage.setImageResource(Pub.getDrawabelID(getContext(), (!isExpanded ? "tzt_gjsc_openstocklist" : "tzt_gjsc_closestocklist")));
    	holder.tztTitle.setText(TitleString[groupPosition][0]);
		holder.tztMoreImage.setTag(TitleString[groupPosition][1]); 
		return convertView;
	}
	
	@Override
	public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		// The panel groups return one shared panel view for any child position, tagged with the
		// group tag plus the position, such as "DP0" or "RM0".
		if(bShowDaPanLayout && groupPosition == 0){
			pDaPanLayout.setTag(TitleString[groupPosition][1] + childPosition);
			return pDaPanLayout;
		}else if(bShowReMenLayout && (bShowDaPanLayout&&groupPosition == 1||!bShowDaPanLayout && groupPosition == 0)){
			pRemenLayout.setTag(TitleString[groupPosition][1] + childPosition);
			return pRemenLayout;
		}	
		
		ViewItemHolder holder = null;
		if(convertView != null && convertView.getTag() instanceof ViewItemHolder)
			holder = (ViewItemHolder) convertView.getTag();
			
		if (convertView == null || holder == null) {
			holder = new ViewItemHolder();
			convertView = LayoutInflater.from(getContext()).inflate(Pub.getLayoutID(getContext(), "tzt_htscstyle_listitem"), null);
			convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, record.getLineHeight()));
			
			holder.tztStockCodeName = (TextView)convertView.findViewById(Pub.getViewID(getContext(), "tztStockCodeName"));
			holder.tztStockCode     = (TextView)convertView.findViewById(Pub.getViewID(getContext(), "tztSotckCode"));
			holder.tztZuixinPrice   = (TextView)convertView.findViewById(Pub.getViewID(getContext(), "tztCodePrice"));
			holder.tztUpPrice      	= (TextView)convertView.findViewById(Pub.getViewID(getContext(), "tztCodeUpPrice"));
			holder.tztTextWillchange= (TextView)convertView.findViewById(Pub.getViewID(getContext(), "tztTextWillchange"));
			holder.tztStocklableRong= (TextView)convertView.findViewById(Pub.getViewID(getContext(), "tztStockLable_rong"));
			holder.tztStocklableShiCang= (TextView)convertView.findViewById(Pub.getViewID(getContext(), "tztStockLable_shicang"));

			convertView.setTag(holder);
		}
		
    	StockListStruct stockInfo = (StockListStruct) StockCodeList[groupPosition].get(childPosition);
    	
		int nColor = 0, nPriceColor  = 0;
		// The range colour is derived from the change value when it is present and from the change
		// percentage otherwise, with the item's own colour for the same field kept as the
		// alternative passed to getUseColor.
		if (!Pub.IsStringEmpty(stockInfo.getZhangDieZhi())) {
			nColor = getColorByRange(stockInfo.getZhangDieZhi());
			nPriceColor  = stockInfo.getColorZhangDieZhi();
		} else {
			nColor = getColorByRange(stockInfo.getZhangdieFu());
			nPriceColor  = stockInfo.getColorZhangdieFu();
		}
		int nColor2 = Pub.PingPanColor;
		
		StocklableRong(StockCodeList[groupPosition], childPosition, holder.tztStocklableRong);
    	holder.tztStockCodeName.setText(stockInfo.getStockCodeName());
    	holder.tztStockCode.setText(stockInfo.getStockCode());
    	
    	holder.tztZuixinPrice.setText(stockInfo.getZuixinPrice());
    	holder.tztZuixinPrice.setTextColor(getUseColor(nColor, nPriceColor));
    	getUseColor(nColor, nPriceColor);
	
	String value = "";
	int textcolor = 0;
	// The last column follows the group tag: getHuanshoulv for HSL, getZhenfu for ZhenFu,
	// getChenJiaoE for ZongJInE, getzhiJinLiuRu for both ZJLX and ZJLC, and getZhangdieFu
	// otherwise. The fund-flow colour comes from getColorByLiuRu applied to the flow value itself.
	if(TitleString[groupPosition][1].equals(this.PrivateData_HSL)){
		value = stockInfo.getHuanshoulv();
		textcolor = getUseColor(Pub.fontColor, stockInfo.getColorHuanshoulv());
	}else if(TitleString[groupPosition][1].equals(this.PrivateData_ZhenFu)){
		value = stockInfo.getZhenfu();
		textcolor = getUseColor(Pub.fontColor, stockInfo.getColorZhenfu());
	}else if(TitleString[groupPosition][1].equals(this.PrivateData_ZongJInE)){
		value = stockInfo.getChenJiaoE();
		textcolor = getUseColor(nColor , stockInfo.getColorChenJiaoE());
	}else if(TitleString[groupPosition][1].equals(this.PrivateData_ZJLX)||TitleString[groupPosition][1].equals(this.PrivateData_ZJLC)){
		value = stockInfo.getzhiJinLiuRu();
		textcolor = getUseColor(getColorByLiuRu(stockInfo.getzhiJinLiuRu()), stockInfo.getColorZhiJinLiuRu());
	}else{
		value = stockInfo.getZhangdieFu();
		textcolor = getUseColor(nColor, nPriceColor);
	}
	holder.tztTextWillchange.setText(value);
	holder.tztTextWillchange.setTextColor(textcolor);
	
	// Only without the four-column table, and only when the row layout has this view: fund-flow
	// rows show the change percentage here and all other rows show the change value.
	if(!Rc.cfg.pHqAttrSet.pTztHqAttrSetHqTable.isShowTable4Cols() && holder.tztUpPrice != null){
    	if(TitleString[groupPosition][1].equals(this.PrivateData_ZJLX)||TitleString[groupPosition][1].equals(this.PrivateData_ZJLC))
    		holder.tztUpPrice.setText(stockInfo.getZhangdieFu());
    	else
    		holder.tztUpPrice.setText(stockInfo.getZhangDieZhi());
    	
    	holder.tztUpPrice.setTextColor(getUseColor(nColor, nPriceColor));
	}
	
	setListViewItemBg(convertView, childPosition);

	// The name view is tagged with the group tag plus the row index, for example "ZF3" for the
	// fourth gainer.
	holder.tztStockCodeName.setTag(TitleString[groupPosition][1] + childPosition);
	return convertView;
	}
	
	@Override
	public void RefreshTradeStockInfo() {}

	@Override
	public void setTitle() {}

	/**
	 * After the base handling, a negative req.errorNo nulls the list field for the request's tag
	 * and runs dealAfterGetData so the screen redraws; exceptions from that redraw are printed and
	 * not rethrown. Nulling a field leaves StockCodeList holding the old list object, and the
	 * backup arrays keep it until OnInitExpandableListData runs again.
	 */
	@Override
	public void SetReqErrorMsg(String error, int errorno, Req req) {
		super.SetReqErrorMsg(error, errorno, req);

    	/**********************************************报错清除列表**********************************************/
		if(req.errorNo < 0){
			if(req.m_PrivateData.equals(PrivateData_HangYe))
				mList_HangYe  = null;
			else if(req.m_PrivateData.equals(PrivateData_ZF))
				mList_ZF      = null;
			else if(req.m_PrivateData.equals(PrivateData_DF))
				mList_DF      = null;
			else if(req.m_PrivateData.equals(PrivateData_HSL))
				mList_HSL = null;
			else if(req.m_PrivateData.equals(PrivateData_DP))
				mList_DP     = null;
			else if(req.m_PrivateData.equals(PrivateData_ZhenFu))
				mList_ZhenFu = null;
			else if(req.m_PrivateData.equals(PrivateData_ZJLX))
				mList_ZJLX = null;
			else if(req.m_PrivateData.equals(PrivateData_DPList))
				mList_DPList = null;
			else if(req.m_PrivateData.equals(PrivateData_ZJLC))
				mList_ZJLC = null;
			else if(req.m_PrivateData.equals(PrivateData_ZongJInE))
				mList_ZongJInE = null;
			
			try {
				dealAfterGetData(req);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
