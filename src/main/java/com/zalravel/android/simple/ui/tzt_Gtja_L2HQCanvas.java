/*
 * Draws a stock's concentrated capital-flow views on a canvas and, for two of them, also builds a
 * scrolling list of Android views. Page types 1996 to 1999 map one-to-one to request actions 44330
 * to 44333. createReq sends the action for the current page type, setData fills its fields, and
 * getData parses the reply's Grid into pageData.m_pDwRect and stores column positions. onDraw then
 * picks the drawing routine by page type. Those column-index fields are shared state: the parsers
 * write them, and the layout and drawing routines read them and sometimes pin them to fixed
 * positions when they fall back to built-in placeholder rows.
 */
package com.zalravel.android.simple.ui;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.canvas.Graphics;
import cn.zalravel.tool.widget.tztRelativeLayout;

import com.zalravel.android.simple.base.FormBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.CRect;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adds the four capital-flow pages on top of TableL2HQCanvas and hands every other action and page
 * type back to it.
 */
public class tzt_Gtja_L2HQCanvas extends TableL2HQCanvas {
	/**
	 * Container rebuilt by ChuLiGtjaLayout as a header row above a ListView; it is created with
	 * the view's own context when the object is built.
	 */
	public LinearLayout m_lGtjaLinearLayout=new LinearLayout(getContext());
	/**
	 * Rows backing the list adapter, each a map keyed by the layout's view names; a fresh list
	 * replaces it on every ChuLiGtjaLayout call, and the adapter reads the field live.
	 */
	private List<Map<String, Object>> m_lListData;
	
	
	/**
	 * Column positions inside each m_pDwRect row; the parsers set them from the reply, with -1
	 * when the field is absent.
	 */
	private int m_iPriceIndex; // 金额
	private int m_iFlagIndex; // 标识
	private int m_iTimeIndex; // 时间段
	private int m_iStockCodeIndex; // 股票代码
	private int m_iCaptionIndex; // 说明
	private int m_iDateIndex; // 日期
	private int m_iBuyIndex; // 买入
	private int m_iSellIndex; // 卖出
	private int m_iDirectionIndex; // 买卖方向
	
	public tzt_Gtja_L2HQCanvas(Activity parent,
			tztRelativeLayout.RootContainerCallBack callBack, int nPageID, CRect rc) {
		super(parent, callBack, nPageID, rc);
		
		// Starts the periodic refresh only if no timer exists yet and the page type allows
		// refreshing.
		if ( RefreshTimer == null && Rc.CanRefreshTimer(pageData.m_nPageType) )
		{
			StartRefreshTimer(this, record.m_nHQRefreshTime);
		}
	}
	@Override
	public void createReq(boolean IsBg) {
		// When the stored code is empty or differs from FormBase.m_StockCode, adopts the new code,
		// refreshes the stock info and returns without sending, so a stock switch sends no
		// capital-flow request on that call.
		if (Pub.IsStringEmpty(m_CurrStockCode)||!m_CurrStockCode.equals(FormBase.m_StockCode)) {
			m_CurrStockCode=FormBase.m_StockCode;
			RefreshTradeStockInfo();
			return;
		}
		m_bHaveSending = true;
		Req req = null;
		// Each of the four page types has its own action; any other page type builds no request
		// and sends nothing.
		switch (pageData.m_nPageType) {
		case 1996:
			req = new Req(44330, (short) 0, this);
			break;
		case 1997:
			req = new Req(44331, (short) 0, this);
			break;
		case 1998:
			req = new Req(44332, (short) 0, this);
			break;
		case 1999:
			req = new Req(44333, (short) 0, this);
			break;
		default:
			break;
		}
		if (req != null) {
			req.IsBg = IsBg;
			req.sendData();
		}
	}
	
	@Override
	public byte[] setData(Req req) throws Exception {
		// All four actions send the same fields, so they share one builder.
		switch (req.action) {
		case 44330: // 集中资金流向（当日买卖资金分布）
		case 44331: // 集中资金流向（当日每小时）
		case 44332: // 集中资金流向（历日流入流出）
		case 44333: // 集中资金流向（大单买卖明细）
			return setDangRiMaiMaiZhiJinFenBu(req);
		default:
			// Other actions are filled by the superclass; its return value is dropped and null is
			// returned.
			super.setData(req);
			return null;
		}
	}
	@Override
	public synchronized void getData(Req req) throws Exception {
		// When reReq() reports true, the reply is skipped entirely: no parsing, no timer start and
		// no post-processing.
		if( reReq() )
			return;
        
		switch (req.action) {
		case 44330: // 集中资金流向（当日买卖资金分布）
			getGtjaZhiJinLiouXiang2013(req);
			break;
		case 44331: // 集中资金流向（当日每小时）
			getGtjaZhiJinDangRiMeiXiaoShi2013(req);
			break;
		case 44332: // 集中资金流向（历日流入流出）
			getGtjaZhiJinLuiRuLuiChu2013(req);
			break;
		case 44333: // 集中资金流向（大单买卖明细）
			getGtjaZhiJinDaDanMaiMaiMingXi2013(req);
			break;
		default:
			super.getData(req);
			break;
		}
		
		// Second chance to start the timer after a reply, limited to configurations where
		// Rc.cfg.IsPhone is false.
		if( RefreshTimer == null && !Rc.cfg.IsPhone && Rc.CanRefreshTimer(pageData.m_nPageType) )
		{
			StartRefreshTimer(this, record.m_nHQRefreshTime);
		}
		
		// Runs after parsing and timer setup, so later handling sees the freshly stored m_pDwRect
		// and column indexes.
		dealAfterGetData(req);
		
	}
	@Override
	public void doDealAfterGetData(Req req) {
		// Only the daily in/out and large-order pages get the list layout; 44330 and 44331 are
		// drawn only on the canvas.
		switch (req.action)
		{
			case 44332: // 集中资金流向（历日流入流出）
			case 44333: // 集中资金流向（大单买卖明细）
				ChuLiGtjaLayout(req.action);
			break;
		}
	}
	@Override
	public void onDraw(Canvas canvas) {
		// Binds the canvas, resets graphics defaults and clears the body before any routine draws,
		// so each frame starts blank.
		m_pGraphics.SetCanvas(canvas);
		setGraphicsDefault();
		clearBody(true);
		
		try{
			// 绘图
			switch(pageData.m_nPageType)
			{
			case 1996:
				DrawZhiJinDangRiMaiMaiZhiJinFenBu(m_pGraphics);
				break;
			case 1997:
				DrawZhiJinDangRiMeiXiaoShi(m_pGraphics);
				break;
			case 1998:
				DrawZhiJinLuiRuLuiChu(m_pGraphics);
				break;
			case 1999:
				DrawZhiJinDaDanMaiMaiMingXi(m_pGraphics);
				break;
			default:
				super.onDraw(canvas);
				break;
			}
		}
		catch(Exception e)
		{
			// Parse or index errors inside a drawing routine end only that frame's drawing at the
			// point of failure; they are logged, not rethrown.
			TztLog.e("error",TztLog.getStackTraceString(e));
		}
		
	}
	@Override
	public void createBackReq(boolean IsBg) {
		super.createBackReq(IsBg);
	}
	@Override
	public void SetReqErrorMsg(String msg, int flag, Req req) {
		// Ignores the message and flag and still rebuilds the list layout, which then uses
		// whatever m_pDwRect holds or the placeholder rows.
		doDealAfterGetData(req);
	}
	
	/**
	 * Sends the current stock code, AccountIndex "1" and the market number from
	 * FormBase.m_byteStockType; any exception is logged, and the method always returns null.
	 */
	private byte[] setDangRiMaiMaiZhiJinFenBu(Req req) throws Exception {
		try {
			req.addFunction();
			req.SetString("StockCode", m_CurrStockCode);
			req.SetString("AccountIndex", "1");
			req.SetString("NewMarketNo", "" + FormBase.m_byteStockType);
		} catch (Exception e) {
			TztLog.e("error",TztLog.getStackTraceString(e));
		}
		return null;
	}
	private boolean getGtjaZhiJinLiouXiang2013(Req req) throws Exception {
		// An empty Grid returns false and leaves m_pDwRect and every index field as they were.
		final String Grid = req.Ans.GetString("Grid");
		if (Pub.IsStringEmpty(Grid))
			return false;
		// The count Req.CharCount gives for Grid and character code 10 is passed to
		// Req.parseDealInfo, whose table replaces pageData.m_pDwRect.
		int iColCount = Req.CharCount(Grid, 10);
		// 解析协议中的Grid
		pageData.m_pDwRect = Req.parseDealInfo(Grid, iColCount);
		// The distribution page reads the stock, caption, direction, price and flag columns; the
		// drawing uses the price and flag columns.
		m_iStockCodeIndex = req.Ans.GetInt("StockCodeIndex", -1);
		m_iCaptionIndex = req.Ans.GetInt("CaptionIndex", -1);
		m_iDirectionIndex = req.Ans.GetInt("DirectionIndex", -1);
		m_iPriceIndex = req.Ans.GetInt("PriceIndex", -1);
		m_iFlagIndex = req.Ans.GetInt("FlagIndex", -1);
		
		if (m_iStockCodeIndex >= 0) {
		}
		// A positive AccountIndex in the reply also feeds m_pTztLonNow2013Data with the same reply
		// and m_byteStockType.
		if (req.Ans.GetInt("AccountIndex") > 0) {
			m_pTztLonNow2013Data.getLonNow2013(req, m_byteStockType);
		}
		return true;
	}
	/**
	 * Hourly page: same Grid handling, but it reads the time, buy and sell columns.
	 */
	private boolean getGtjaZhiJinDangRiMeiXiaoShi2013(Req req) throws Exception {
		final String Grid = req.Ans.GetString("Grid");
		if (Pub.IsStringEmpty(Grid))
			return false;
		int iColCount = Req.CharCount(Grid, 10);
		// 解析协议中的Grid
		pageData.m_pDwRect = Req.parseDealInfo(Grid, iColCount);
		m_iStockCodeIndex = req.Ans.GetInt("StockCodeIndex", -1);
		m_iTimeIndex = req.Ans.GetInt("TimeIndex", -1);
		m_iBuyIndex = req.Ans.GetInt("BuyIndex", -1);
		m_iSellIndex = req.Ans.GetInt("SellIndex", -1);
		
		if (req.Ans.GetInt("AccountIndex") > 0) {
			m_pTztLonNow2013Data.getLonNow2013(req, m_byteStockType);
		}
		return true;
	}
	/**
	 * Daily in/out page: reads the date and price columns, which the bar chart and list use.
	 */
	private boolean getGtjaZhiJinLuiRuLuiChu2013(Req req) throws Exception {
		final String Grid = req.Ans.GetString("Grid");
		if (Pub.IsStringEmpty(Grid))
			return false;
		int iColCount = Req.CharCount(Grid, 10);
		// 解析协议中的Grid
		pageData.m_pDwRect = Req.parseDealInfo(Grid, iColCount);
		m_iStockCodeIndex = req.Ans.GetInt("StockCodeIndex", -1);
		m_iDateIndex = req.Ans.GetInt("DateIndex", -1);
		m_iPriceIndex = req.Ans.GetInt("PriceIndex", -1);
		
		if (req.Ans.GetInt("AccountIndex") > 0) {
			m_pTztLonNow2013Data.getLonNow2013(req, m_byteStockType);
		}
		return true;
	}
	/**
	 * Large-order page: reads the date, buy and sell columns.
	 */
	private boolean getGtjaZhiJinDaDanMaiMaiMingXi2013(Req req)
			throws Exception {
		final String Grid = req.Ans.GetString("Grid");
		if (Pub.IsStringEmpty(Grid))
			return false;
		int iColCount = Req.CharCount(Grid, 10);
		// 解析协议中的Grid
		pageData.m_pDwRect = Req.parseDealInfo(Grid, iColCount);
		m_iStockCodeIndex = req.Ans.GetInt("StockCodeIndex", -1);
		m_iDateIndex = req.Ans.GetInt("DateIndex", -1);
		m_iBuyIndex = req.Ans.GetInt("BuyIndex", -1);
		m_iSellIndex = req.Ans.GetInt("SellIndex", -1);
		
		if (req.Ans.GetInt("AccountIndex") > 0) {
			m_pTztLonNow2013Data.getLonNow2013(req, m_byteStockType);
		}
		return true;
	}
	//整理布局显示啊
	public View zhengLiXmlXianShi(String XmlLayoutName,List<Map<String, Object>> lListData,int m_iDateIndex,int m_iPriceIndex,int m_iCaptionIndex,int iFlag,int i,int nCount,int iType)
	{
		// Inflates the named layout and fills one row. With a non-null list, the text comes from
		// map i; with a null list, it comes from header row 0 of pageData.m_pDwRect at the given
		// indexes, so that path needs the table to be non-null. The index parameters shadow the
		// fields of the same names.
		View view = LayoutInflater.from(getContext()).inflate(
				Pub.getLayoutID(getContext(), XmlLayoutName), null);
		TextView textTime =(TextView) view.findViewById(Pub.getViewID(getContext(), "gtja_textTime"));  
		if(lListData!=null&&lListData.size()>=0)
		{
			textTime.setText((String) lListData.get(i).get("gtja_textTime")); 
		}
		else
		{
			textTime.setText(pageData.m_pDwRect[0][m_iDateIndex]); 
		}
		
		TextView textbug =(TextView) view.findViewById(Pub.getViewID(getContext(), "gtja_textbug"));  
		if(lListData!=null&&lListData.size()>=0)
		{
			textbug.setText((String) lListData.get(i).get("gtja_textbug")); 
		}
		else
		{
			textbug.setText(pageData.m_pDwRect[0][m_iPriceIndex]); 
		}
		
		ImageView imageView4 =(ImageView) view.findViewById(Pub.getViewID(getContext(), "gtja_imageView4")); 
		// An iFlag of 2 hides the sell image and text, which gives a two-column row; any other
		// value keeps them.
		if(iFlag==2)
		{
			imageView4.setVisibility(View.GONE);
		}
		
		TextView textsell =(TextView) view.findViewById(Pub.getViewID(getContext(), "gtja_textsell"));  
		if(iFlag==2)
		{
			textsell.setVisibility(View.GONE);
		}
		// The sell text is set even when hidden, so the row still holds a value.
		if(lListData!=null&&lListData.size()>=0)
			textsell.setText((String) lListData.get(i).get("gtja_textsell"));
		else
			textsell.setText(pageData.m_pDwRect[0][m_iCaptionIndex]); 
		ImageView imageView2 =(ImageView) view.findViewById(Pub.getViewID(getContext(), "gtja_imageView2")); 
		// Only the last row receives iType as visibility: the header call passes i 0 and nCount 0,
		// so it never matches, while a nine-row list applies it at position 8 with iType 0
		// (View.VISIBLE).
		if(i==nCount-1)
		{
			imageView2.setVisibility(iType);
		}
		return view;
	}
	//处理显示位置的样式
	public void ChuLiGtjaLayout(int nAction)
	{
		// Clears the container first, so repeated replies or errors never stack old headers and
		// lists.
		m_lGtjaLinearLayout.removeAllViews();
		m_lListData=new ArrayList<Map<String, Object>>();
		LinearLayout lLinearLayout = null; 
		if(nAction==44332)
		{
			// Builds the table from placeholder rows: a header plus nine empty rows.
			String[][] strType = null;
			if (strType == null || strType.length < 0) {
				String[][] str = { { "股票代码", "日期", "金额净值" }, { "000000", "--", "0" }, { "000000", "--", "0" },
						{ "000000", "--", "0" }, { "000000", "--", "0" }, { "000000", "--", "0" }, { "000000", "--", "0" },
						{ "000000", "--", "0" }, { "000000", "--", "0" }, { "000000", "--", "0" } };
				strType = str;
				// A reply with fewer than ten rows is copied over the top of the placeholders and
				// the price column is pinned to 2; for example, 4 reply rows give rows 0 to 3 from
				// the reply and rows 4 to 9 as placeholders. Ten or more rows replace the table.
				if (pageData.m_pDwRect != null && pageData.m_pDwRect.length > 1) {
					if (pageData.m_pDwRect.length < strType.length) {
						System.arraycopy(pageData.m_pDwRect, 0, strType, 0, pageData.m_pDwRect.length);
						m_iPriceIndex = 2;
					} else {
						strType = pageData.m_pDwRect;
					}
				}
			}
			// The header is read from m_pDwRect row 0, not from the placeholder, and it is
			// two-column because iFlag is 2.
			lLinearLayout=(LinearLayout)zhengLiXmlXianShi("tzt_gtja_zhijinliuxiang",null,m_iDateIndex, m_iPriceIndex, 0,2,0,0,0);
			// Starts at 1 to skip the header row, so a ten-row table yields nine list entries.
			for (int i = 1; i < strType.length; i++) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("gtja_textTime", strType[i][m_iDateIndex]);
				map.put("gtja_textbug", strType[i][m_iPriceIndex]); 
				m_lListData.add(map);
			}
		}
		else if(nAction==44333)
		{
			String[][] strType = null;
			if (strType == null || strType.length < 0) {
				String[][] str = { { "股票代码", "成交日期", "大单净买值(万元)", "大单净卖值(万元)" }, { "000000", "0", "0", "0" },{ "000000", "0", "0", "0" }, { "000000", "0", "0", "0" },
						{ "000000", "0", "0", "0" }, { "000000", "0", "0", "0" }, { "000000", "0", "0", "0" },
						{ "000000", "0", "0", "0" }, { "000000", "0", "0", "0" }, { "000000", "0", "0", "0" } };
				strType = str;
				if (pageData.m_pDwRect != null && pageData.m_pDwRect.length > 1) {
					if (pageData.m_pDwRect.length < strType.length) {
						System.arraycopy(pageData.m_pDwRect, 0, strType, 0, pageData.m_pDwRect.length);
						m_iBuyIndex = 2;
						m_iSellIndex = 3;
					} else {
						strType = pageData.m_pDwRect;
					}
				}
			}
			// The large-order header passes the buy and sell indexes and iFlag 3, so its sell
			// column stays visible.
			lLinearLayout=(LinearLayout)zhengLiXmlXianShi("tzt_gtja_zhijinliuxiang",null,m_iDateIndex, m_iBuyIndex, m_iSellIndex,3,0,0,0);
			for (int i = 1; i < strType.length; i++) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("gtja_textTime", strType[i][m_iDateIndex]);
				map.put("gtja_textbug", strType[i][m_iBuyIndex]);
				map.put("gtja_textsell", strType[i][m_iSellIndex]);
				m_lListData.add(map);
			}
		}
			ListView mWifiListView=new ListView(getContext());
			// The adapter inflates a fresh row on every getView call without reusing convertView,
			// and getItem and getItemId return fixed values because only the count and the views
			// are used.
			mWifiListView.setAdapter(new BaseAdapter() {
				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
					if(nAction==44332)
					{
						convertView=(LinearLayout)zhengLiXmlXianShi("tzt_gtja_zhijinliuxiang",m_lListData,m_iDateIndex, m_iPriceIndex, 0,2,position,m_lListData.size(), 0);
					}
					else if(nAction==44333)
					{
						// Large-order rows use iFlag 3, so the gtja_textsell value stored in each
						// map is shown.
						convertView=(LinearLayout)zhengLiXmlXianShi("tzt_gtja_zhijinliuxiang",m_lListData,m_iDateIndex, m_iPriceIndex, 0,3,position,m_lListData.size(), 0);
					}
					return convertView;
				}
				
				@Override
				public long getItemId(int position) {
					return 0;
				}
				
				@Override
				public Object getItem(int position) {
					return null;
				}
				
				@Override
				public int getCount() {
					return m_lListData.size();
				}
			});
			
			// Vertical order puts the header above the list.
			m_lGtjaLinearLayout.setOrientation(LinearLayout.VERTICAL);
			m_lGtjaLinearLayout.addView(lLinearLayout);
			m_lGtjaLinearLayout.addView(mWifiListView);
		}
	/**
	 * 集中资金流向（当日买卖资金分布）：饼图和下方的说明表格
	 * @param g
	 */
	private synchronized void DrawZhiJinDangRiMaiMaiZhiJinFenBu(Graphics g) {
		// Uses the reply table directly; only a null table falls back to eight zero-amount rows
		// carrying flags 1 to 8.
		String[][] strType=pageData.m_pDwRect;
		if (strType == null || strType.length < 0) {
			String[][] str ={ { "股票代码", "说明", "买卖方向", "金额", "标识" },
					{ "000000", "买入50-200万", "B", "0", "2" },
					{ "000000", "卖出50-200万", "S", "0", "6" },
					{ "000000", "买入50万以下", "B", "0", "1" },
					{ "000000", "卖出50万以下", "S", "0", "5" },
					{ "000000", "买入200-500万", "B", "0", "3" },
					{ "000000", "买入500万以上", "S", "0", "4" },
					{ "000000", "卖出200-500万", "S", "0", "7" },
					{ "000000", "卖出500万以上", "S", "0", "8" } };
			strType=str;
		}
		
		// 设置图形的样式(类型、线条颜色、填充颜色、文字颜色、文字大小)
		setTrendImageStyle();

		// Row height is the line height plus 6; nUpSpace subtracts the scroll offset so the pie
		// and table scroll together.
		int Size=getTrendStringLineHeight();
		// 每行的高度
		int nRowHeight = Size + 6;
		int nUpSpace = 3 - goScrollViewDeltaY();

		// Eight row heights are reserved below the pie for the table, and the diameter is the
		// smaller of the remaining height and the body width, because fRatio is all zeros.
		int nHeightLimit = m_pBodyRect.Height()-nRowHeight*8;// 图形的实际高度
		int[] fRatio = { 0, 0, 0 }; // 比例尺
		// 各区段的颜色，按标识 1-8 排列
		int[] colorSet = { 16744319, 16072511, 14950689, 10292236, 7859576, 3132208, 956431, 619786 };
		// 饼图的直径
		int nWidth = Math.min(nHeightLimit, GetBodyWidth() - (fRatio[0] + fRatio[1] + fRatio[2]));
		// 饼图左边位置(水平居中)
		int nLeft = m_pBodyRect.Width() / 2 - nWidth / 2;

		// 算扇形和各项占比
		float[] sweepAngle = new float[8];
		for (int i = 0; i < sweepAngle.length; i++) {
			sweepAngle[i] = 0;
		}
		float f1MoneyCount1 = 0;// 买入金额
		float f1MoneyCount = 0;// 总金额
		float f1MoneyCount2 = 0;// 卖出金额
		// Flags below 5 (1 to 4) count as buying and the rest as selling; every row also adds to
		// the total.
		for (int i = 1; i < strType.length; i++) {
			f1MoneyCount += Float.parseFloat(strType[i][m_iPriceIndex]);
			if (Integer.parseInt(strType[i][m_iFlagIndex]) < 5) {
				f1MoneyCount1 += Float.parseFloat(strType[i][m_iPriceIndex]);
			} else {
				f1MoneyCount2 += Float.parseFloat(strType[i][m_iPriceIndex]);
			}
		}

		// 换算成万元，保留两位小数
		f1MoneyCount1 = Math.round(f1MoneyCount1 / 100) / (float) 100;// 买入
		f1MoneyCount2 = Math.round(f1MoneyCount2 / 100) / (float) 100;// 卖出
		float fMoneyCountAll = Math.round(f1MoneyCount / 100) / (float) 100;// 全部
		// Each slice's share is a whole percent stored at flag minus 1, so flags must be 1 to 8.
		// For example, 250 of a 1000 total gives 25, which the next loop turns into 90 degrees.
		for (int i = 1; i < strType.length; i++) {
			sweepAngle[Integer.parseInt(strType[i][m_iFlagIndex]) - 1] = Math
					.round(Float.parseFloat(strType[i][m_iPriceIndex])
							/ f1MoneyCount * 100);// 四舍五入，取整
		}
		// 百分比换算为角度
		float fCountAngle = 0; // 角度和
		for (int i = 0; i < sweepAngle.length; i++) {
			sweepAngle[i] = sweepAngle[i] * 360 / 100;
			fCountAngle += sweepAngle[i];
		}
		// With the placeholder's all-zero amounts each share is round(0/0) = round(NaN) = 0, so
		// the angles sum to 0 and this branch applies.
		if (fCountAngle == 0) {
			for (int i = 0; i < sweepAngle.length; i++) {
				// With no amounts at all, every slice gets an equal 45 degrees.
				sweepAngle[i] = 45;// 如果没有数据，每个区段角度相等
			}
		}
		// Each slice starts where the previous one ended, with truncated angles, beginning at -90.
		int nBeginAngle = -90; // 初始角度
		for (int i = 0; i < 8; i++) {
			if (i >= 1) {
				nBeginAngle = nBeginAngle + (int) sweepAngle[i - 1];
			}

			int nLastAngle = 0;
			if (i < 7) {
				nLastAngle = (int) sweepAngle[i];
			} else {
				// The last slice runs to 270, so the eight slices always cover 360 degrees from
				// -90 even when the rounded percents don't sum to 100; with eight 45s it starts at
				// 225 and sweeps 45.
				nLastAngle = 270 - nBeginAngle;// 最后一角补全 270
			}

			g.setColor(colorSet[i]);

			g.drawArc(new CRect(nLeft, nUpSpace, nLeft + nWidth, nUpSpace + nWidth), nBeginAngle,
					nLastAngle, true);
		}

		// 绘制饼图下面的说明表格

		String[] strName = new String[8];

		// Captions are indexed by flag minus 1 like the colors; a flag missing from the reply
		// shows "--".
		for (int i = 0; i < strName.length; i++) {
			strName[i] = "--";
		}
		for (int i = 1; i < strType.length; i++) {
			strName[Integer.parseInt(strType[i][m_iFlagIndex]) - 1] = strType[i][m_iCaptionIndex];
		}
		// A quarter of the width is the centre of the left half, and three quarters is the centre
		// of the right half, so the 买入 and 卖出 titles centre over the two columns.
		int nLeftSpace = m_pBodyRect.Width() / 4;// 左平均位置
		int arcBottomPos = nUpSpace + nWidth;
		g.setColor(Pub.fontColor);
		// The table box is six rows plus 10 pixels tall and is split down the middle into buy and
		// sell columns.
		g.drawRect(0, arcBottomPos + 5, m_pBodyRect.Width(), nRowHeight*6 + 10);
		g.setColor(Pub.fontColor);
		g.drawLine(m_pBodyRect.Width() / 2, arcBottomPos + 5, m_pBodyRect.Width() / 2, nRowHeight*6 + arcBottomPos + 5 + 10);
		// This is the gap between a text baseline and the separator below it: the table height
		// split into five rows minus one row height; for example with nRowHeight = 30 it is 190/5 - 30 =
		// 8.
		int nOneAverageSpace = (nRowHeight*6 + 10)/5-nRowHeight;
		int nTextSpace = arcBottomPos + nRowHeight;
		String strTop = "买入";
		int nSubTopX = g.getFont().stringWidth(strTop);
		g.setColor(Pub.fontColor);
		g.drawString(strTop, nLeftSpace - nSubTopX / 2, nTextSpace,
				Paint.Align.LEFT);
		
		g.drawString("卖出", nLeftSpace * 3 - nSubTopX / 2,nTextSpace
				, Paint.Align.LEFT);
		g.setColor(Pub.fontColor);
		g.drawLine(0, nTextSpace + nOneAverageSpace, m_pBodyRect.Width()-1, nTextSpace + nOneAverageSpace);
		//第一行
		nTextSpace += nRowHeight;
		g.setColor(Pub.fontColor);
		g.drawString("共", 3, nTextSpace, Paint.Align.LEFT);
		g.drawString("共", (m_pBodyRect.Width() / 2) + 3, nTextSpace,
				Paint.Align.LEFT);

		g.setColor(Color.YELLOW);
		// Share of the grand total to two decimals, for example 123.46 of 246.92 gives 50.0; with
		// a zero total, the NaN rounds to 0, so 0.0% is shown.
		float fRatio1 = Math.round(f1MoneyCount1 / fMoneyCountAll * 10000) / (float) 100;
		float fRatio2 = Math.round(f1MoneyCount2 / fMoneyCountAll * 10000) / (float) 100;
		
		g.drawString("     " + f1MoneyCount1 + "万元 " + fRatio1 + "%", 3, nTextSpace, Paint.Align.LEFT);
		g.drawString("     " + f1MoneyCount2 + "万元 " + fRatio2 + "%", (m_pBodyRect.Width() / 2) + 3, nTextSpace,
				Paint.Align.LEFT);
		g.setColor(Pub.fontColor);
		g.drawLine(0, nTextSpace + nOneAverageSpace, m_pBodyRect.Width()-1, nTextSpace + nOneAverageSpace);

		//第二行
		nTextSpace += nRowHeight;
		// The legend lists the left column as flags 4, 3, 2, 1 and the right column as flags 8, 7,
		// 6, 5, top to bottom; each swatch uses the same colorSet entry as its pie slice.
		g.setColor(colorSet[3]);
		g.fillRect(3,  nTextSpace-(nRowHeight-nOneAverageSpace)+1, nRowHeight-5, nRowHeight-5);
		

		g.setColor(colorSet[7]);
		g.fillRect((m_pBodyRect.Width() / 2) + 3, nTextSpace-(nRowHeight-nOneAverageSpace)+1, nRowHeight-5, nRowHeight-5);
		
		
		g.setColor(Pub.fontColor);
		g.drawString(strName[3], 3+nRowHeight, nTextSpace, Paint.Align.LEFT);
		
		g.drawString(strName[7], (m_pBodyRect.Width() / 2) + 3+nRowHeight, nTextSpace,
				Paint.Align.LEFT);

		g.setColor(Pub.fontColor);
		g.drawLine(0, nTextSpace + nOneAverageSpace, m_pBodyRect.Width()-1, nTextSpace + nOneAverageSpace);
		
		//第三行
		nTextSpace += nRowHeight;
		g.setColor(colorSet[2]);
		g.fillRect(3, nTextSpace-(nRowHeight-nOneAverageSpace)+1, nRowHeight-5, nRowHeight-5);

		g.setColor(colorSet[6]);
		g.fillRect((m_pBodyRect.Width() / 2) + 3, nTextSpace-(nRowHeight-nOneAverageSpace)+1, nRowHeight-5, nRowHeight-5);
		
		g.setColor(Pub.fontColor);
		g.drawString(strName[2], 3+nRowHeight, nTextSpace, Paint.Align.LEFT);

		g.drawString(strName[6], (m_pBodyRect.Width() / 2) + 3+nRowHeight, nTextSpace,
				Paint.Align.LEFT);
		
		g.setColor(Pub.fontColor);
		g.drawLine(0, nTextSpace + nOneAverageSpace, m_pBodyRect.Width()-1, nTextSpace + nOneAverageSpace);
		
		//第四行
		nTextSpace += nRowHeight;
		g.setColor(colorSet[1]);
		g.fillRect(3, nTextSpace-(nRowHeight-nOneAverageSpace)+1, nRowHeight-5, nRowHeight-5);

		g.setColor(colorSet[5]);
		g.fillRect((m_pBodyRect.Width() / 2) + 3, nTextSpace-(nRowHeight-nOneAverageSpace)+1, nRowHeight-5, nRowHeight-5);
		
		g.setColor(Pub.fontColor);
		g.drawString(strName[1], 3+nRowHeight, nTextSpace, Paint.Align.LEFT);
		
		g.drawString(strName[5], (m_pBodyRect.Width() / 2) + 3+nRowHeight, nTextSpace,
				Paint.Align.LEFT);

		g.setColor(Pub.fontColor);
		g.drawLine(0, nTextSpace + nOneAverageSpace, m_pBodyRect.Width()-1, nTextSpace + nOneAverageSpace);
		
		//第五行
		nTextSpace += nRowHeight;
		g.setColor(colorSet[0]);
		g.fillRect(3, nTextSpace-(nRowHeight-nOneAverageSpace)+1, nRowHeight-5, nRowHeight-5);

		g.setColor(colorSet[4]);
		g.fillRect((m_pBodyRect.Width() / 2) + 3, nTextSpace-(nRowHeight-nOneAverageSpace)+1, nRowHeight-5, nRowHeight-5);
		
		g.setColor(Pub.fontColor);
		g.drawString(strName[0], 3+nRowHeight, nTextSpace, Paint.Align.LEFT);
		
		g.drawString(strName[4], (m_pBodyRect.Width() / 2) + 3+nRowHeight, nTextSpace,
				Paint.Align.LEFT);
	}
	/**
	 * 集中资金流向（当日每小时）：柱状图和下方的明细表格
	 * @param g
	 */
	private synchronized void DrawZhiJinDangRiMeiXiaoShi(Graphics g) {
		// Always starts from four placeholder time slots plus a header; a reply with more than a
		// header row is copied over them row by row, otherwise the time, buy and sell columns are
		// pinned to 1, 2 and 3.
		String[][] strType = null;
		if (strType == null || strType.length < 0) {
			String[][] str = { { "股票代码", "时间段", "买入金额(万)", "卖出金额(万)" },
					{ "000000", "9:30-10:30", "0", "0" },
					{ "000000", "10:30-11:30", "0", "0" },
					{ "000000", "13:00-14:00", "0", "0" },
					{ "000000", "14:00-15:00", "0", "0" }, };
			strType = str;
			if (pageData.m_pDwRect != null && pageData.m_pDwRect.length > 1) {
				System.arraycopy(pageData.m_pDwRect, 0, strType, 0,
						pageData.m_pDwRect.length);
			} else {
				m_iTimeIndex = 1;
				m_iBuyIndex = 2;
				m_iSellIndex = 3;
			}
		}
		
		// 设置图形的样式(类型、线条颜色、填充颜色、文字颜色、文字大小)
		setTrendImageStyle();
		getTrendStringLineHeight();
		// Top offset is 3 minus the scroll offset plus 10 dp; nHeightLimit, an eighth of the body
		// height minus that offset, is the unit height for both the chart and the table.
		int nTopSpace = 3 - goScrollViewDeltaY() + record.Dip2Pix(10);// 起始位置
		// 每格的高度
		int nHeightLimit = m_pBodyRect.Height() / 8 - nTopSpace;
		int nMaxNameWidth = 0;// 支出和流入最大宽度
		float fMaxMoney = 0;
		int nMaxNameWidth1 = 0;// X轴最大宽度
		// One pass finds the widest buy or sell label, the widest time label and the largest buy
		// or sell value.
		for (int i = 1; i < strType.length; i++) {
			int maxWidth = g.getFont().stringWidth(strType[i][m_iBuyIndex]);
			float fMaxMoneyBuy = Float.parseFloat(strType[i][m_iBuyIndex]);
			// 获取最大Y轴宽度
			if (nMaxNameWidth <= maxWidth) {
				nMaxNameWidth = maxWidth;
			}

			// 选出最大值
			if (fMaxMoney > fMaxMoneyBuy == false) {
				fMaxMoney = fMaxMoneyBuy;
			}

			// 支出
			maxWidth = g.getFont().stringWidth(strType[i][m_iSellIndex]);
			float fMaxMoneySell = Float.parseFloat(strType[i][m_iSellIndex]);
			// 获取最大Y轴宽度
			if (nMaxNameWidth <= maxWidth) {
				nMaxNameWidth = maxWidth;
			}
			if (fMaxMoney > fMaxMoneySell == false) {
				fMaxMoney = fMaxMoneySell;
			}

			// 取最大X宽度
			maxWidth = g.getFont().stringWidth(strType[i][m_iTimeIndex]);
			if (nMaxNameWidth1 <= maxWidth) {
				nMaxNameWidth1 = maxWidth;
			}
		}
		int charHeight = Graphics.GetHeight() / 2;// 字体高度的一半
		// The Y axis sits after the widest value label plus one and a half font heights; the four
		// time labels share the rest, with nOneAverageX as the gap between them.
		int XnPos = nMaxNameWidth + charHeight * 3; // Y轴的位置
		int nOneAverageX = (m_pBodyRect.Width() - XnPos - nMaxNameWidth1 * 4) / 4; // 各时间段之间的间隔

		g.setColor(Pub.fontColor);

		// 横线和Y轴刻度
		for (int i = 0; i < 5; i++) {
			// Five grid lines are labelled from the maximum down in quarter steps to one decimal:
			// a maximum of 80 gives 80, 60, 40, 20 and 0.
			int nTextY = nHeightLimit * i + nTopSpace + 2;
			int nLineY = nTextY - charHeight;
			g.drawLine(XnPos, nLineY, m_pBodyRect.Width(), nLineY);
			g.drawString("" + Math.round((fMaxMoney - fMaxMoney / 4 * i) * 10) / (float) 10,
					XnPos, nTextY, Paint.Align.RIGHT);
		}
		
		//画好竖线
		int fontSize = g.GetTextSize();
		// Time labels use a font two sizes smaller, and the size is restored once the axes are
		// drawn.
		g.SetTextSize(fontSize-2);
		int nXStartPos = nTopSpace - 2;
		int nChartHeight = nHeightLimit * 4;
		int nChartBottom = nTopSpace + nChartHeight;
		int nYStartPos = nChartBottom - 4;
		g.drawLine(XnPos, nXStartPos, XnPos, nYStartPos);

		// The X axis has exactly four time slots, read from rows 1 to 4.
		for (int i = 0; i < 4; i++) {
			int nPos = XnPos + (nOneAverageX * i) + (nMaxNameWidth1 * i);
			g.drawLine(nPos + (nMaxNameWidth1 / 2), nXStartPos,
					nPos + (nMaxNameWidth1 / 2), nYStartPos);
			g.drawString(strType[i + 1][m_iTimeIndex], nPos,
					nChartBottom + 2 + charHeight, Paint.Align.LEFT);
		}
		g.drawLine(m_pBodyRect.Width(), nTopSpace - 4, m_pBodyRect.Width(), nYStartPos);
		g.SetTextSize(fontSize);

		// 各柱的高度
		int[] sweepAngle = new int[(strType.length - 1) * 2];
		// Bar height is the value over the maximum times the four-unit chart height: 20 of 80 with
		// a 400-pixel chart gives 100; an all-zero table gives 0/0 = NaN, which casts to 0, so the
		// bars have no height.
		int nCountArc = 0;
		for (int i = 1; i < strType.length; i++) {
			sweepAngle[nCountArc] = (int) (Float.parseFloat(strType[i][m_iBuyIndex]) / fMaxMoney * nChartHeight);
			nCountArc++;
			sweepAngle[nCountArc] = (int) (Float.parseFloat(strType[i][m_iSellIndex]) / fMaxMoney * nChartHeight);
			nCountArc++;
		}
		// 画柱状图
		int nBeginAngle = 0;
		for (int i = 1; i < strType.length; i++) {
			// The buy bar takes the quarter label width left of each slot's centre line, and the
			// sell bar the quarter to its right.
			int sWidthBPos = nMaxNameWidth1 / 2 + XnPos + nOneAverageX * (i - 1) + nMaxNameWidth1 * (i - 1);
			int sHeightBPos = nChartBottom + 2 - charHeight;

			// 画买
			g.FillRect(sWidthBPos - nMaxNameWidth1 / 4,
					sHeightBPos - sweepAngle[nBeginAngle],
					sWidthBPos,
					sHeightBPos, Pub.UpPriceColor);
			nBeginAngle++;

			// 画卖
			g.FillRect(sWidthBPos,
					sHeightBPos - sweepAngle[nBeginAngle],
					sWidthBPos + nMaxNameWidth1 / 4,
					sHeightBPos, Pub.DownPriceColor);
			nBeginAngle++;
		}

		// 画表格
		int nTableHeight = nHeightLimit * 5;
		int arcBottomPos = nTopSpace + nTableHeight;
		int nBWidth = (nHeightLimit - getFontHeight()) / 3; // 文字底部间隙

		g.setColor(Pub.fontColor);

		g.drawRect(0, arcBottomPos, m_pBodyRect.Width(), nTableHeight + 10);
		int nTableBottom = nTableHeight + arcBottomPos + 10;
		g.drawLine(m_pBodyRect.Width() / 3, arcBottomPos,
				m_pBodyRect.Width() / 3, nTableBottom);
		g.drawLine(m_pBodyRect.Width() / 3 * 2, arcBottomPos,
				m_pBodyRect.Width() / 3 * 2, nTableBottom);
		int nTextHeight = arcBottomPos + nHeightLimit;
		g.drawLine(0, nTextHeight + 4, m_pBodyRect.Width(), nTextHeight + 4);
		g.setColor(Pub.fontColor);
		
		// 画底详细说明，标题
		String strTime = "时间";
		g.drawString(strTime, m_pBodyRect.Width() / 6 - g.getFont().stringWidth(strTime) / 2,
				nTextHeight - nBWidth, Paint.Align.LEFT);
		g.drawString(strType[0][m_iBuyIndex], m_pBodyRect.Width() / 3 + 3 + nHeightLimit,
				nTextHeight - nBWidth, Paint.Align.LEFT);
		g.drawString(strType[0][m_iSellIndex], m_pBodyRect.Width() / 3 * 2 + 3 + nHeightLimit,
				nTextHeight - nBWidth, Paint.Align.LEFT);

		// Colour swatches beside the buy and sell headings match the bar colours.
		g.FillRect(m_pBodyRect.Width() / 3 + 3, nHeightLimit / 2 + arcBottomPos - 2 - nBWidth,
				m_pBodyRect.Width() / 3 + nHeightLimit,
				nTextHeight + 2 - nBWidth,
				Pub.UpPriceColor);
		g.FillRect(m_pBodyRect.Width() / 3 * 2 + 3, arcBottomPos + nHeightLimit / 2 - 2 - nBWidth,
				m_pBodyRect.Width() / 3 * 2 + nHeightLimit,
				nTextHeight + 2 - nBWidth,
				Pub.DownPriceColor);

		for (int i = 1; i < strType.length; i++) {
			g.setColor(Pub.fontColor);
			// Each row's text is centred in its third of the width, and every row but the last
			// gets a separator below it.
			int nRowPos = nHeightLimit * i + nTextHeight;
			int nRowTextPos = nRowPos - nBWidth;
			g.drawString(strType[i][m_iTimeIndex], m_pBodyRect.Width() / 6
					- g.getFont().stringWidth(strType[i][m_iTimeIndex]) / 2, nRowTextPos, Paint.Align.LEFT);

			g.drawString(strType[i][m_iBuyIndex],
					m_pBodyRect.Width() / 3 + 3 + m_pBodyRect.Width() / 6
							- g.getFont()
									.stringWidth(strType[i][m_iBuyIndex]) / 2,
					nRowTextPos, Paint.Align.LEFT);
			g.drawString(strType[i][m_iSellIndex], m_pBodyRect.Width()
					/ 3 * 2 + 3 + m_pBodyRect.Width() / 6
					- g.getFont().stringWidth(strType[i][m_iSellIndex])
					/ 2, nRowTextPos, Paint.Align.LEFT);
			if (i != strType.length - 1) {
				g.setColor(Pub.fontColor);
				g.drawLine(0, nRowPos + 4, m_pBodyRect.Width(),
						nRowPos + 4);
			}
		}

	}
	//集中资金流向（历日流入流出）
	private synchronized void DrawZhiJinLuiRuLuiChu(Graphics g) {

		// Placeholder handling matches ChuLiGtjaLayout's 44332 branch: a header plus nine rows,
		// the reply copied over them when shorter, and the price column pinned to 2.
		String[][] strType = null;
		if (strType == null || strType.length < 0) {
			String[][] str = { { "股票代码", "日期", "金额净值" },
					{ "000000", "--", "0" }, { "000000", "--", "0" },
					{ "000000", "--", "0" }, { "000000", "--", "0" },
					{ "000000", "--", "0" }, { "000000", "--", "0" },
					{ "000000", "--", "0" }, { "000000", "--", "0" },
					{ "000000", "--", "0" } };
			strType = str;
			if (pageData.m_pDwRect != null && pageData.m_pDwRect.length > 1) {
				if (pageData.m_pDwRect.length < strType.length) {
					System.arraycopy(pageData.m_pDwRect, 0, strType, 0,
							pageData.m_pDwRect.length);
					m_iPriceIndex = 2;
				} else {
					strType = pageData.m_pDwRect;
				}
			}
		}
		
		// 设置图形的样式(类型、线条颜色、填充颜色、文字颜色、文字大小)
		setTrendImageStyle();
		getTrendStringLineHeight();
		int nTopSpace = 3 - goScrollViewDeltaY() + record.Dip2Pix(10);// 起始位置
		// 每格的高度
		int nHeightLimit = m_pBodyRect.Height() / 8 - nTopSpace;
		int nMaxNameWidth = 0;// 支出和流入最大宽度
		float fMaxMoney = 0;
		float fMinMoney = 0;
		for (int i = 1; i < strType.length; i++) {
			int maxWidth = g.getFont().stringWidth(strType[i][m_iPriceIndex]);
			// 获取最大Y轴宽度
			if (nMaxNameWidth <= maxWidth) {
				nMaxNameWidth = maxWidth;
			}
			// Only the part before the decimal point is parsed, so "-1234.56" is read as -1234.
			float fNumber = 0;// 只取整数部分
			if (strType[i][m_iPriceIndex].indexOf(".") >= 0) {
				fNumber = Pub.parseFloat(strType[i][m_iPriceIndex].substring(0, strType[i][m_iPriceIndex].indexOf(".")));
			} else {
				fNumber = Pub.parseFloat(strType[i][m_iPriceIndex]);
			}

			// 求最大
			if (fMaxMoney > fNumber == false) {
				fMaxMoney = fNumber;
			}
			// 求最小
			if (fMinMoney < fNumber == false) {
				fMinMoney = fNumber;
			}
		}
		int charHeight = Graphics.GetHeight() / 2;// 字体高度的一半
		int XnPos = nMaxNameWidth + charHeight; // X轴起始位置
		// The +1 is added after the division: a 480 body with a 60 axis offset and 10 rows gives
		// 420/10 + 1 = 43.
		int nOneAverageX = (m_pBodyRect.Width() - XnPos)
				/ strType.length + 1;

		g.setColor(Pub.fontColor);

		// 横线的右端
		int nLineRight = XnPos - nOneAverageX / 2
				+ (m_pBodyRect.Width() - (XnPos - nOneAverageX / 2)) / nOneAverageX * nOneAverageX;
		// The grid's right end is snapped to a whole number of columns from the axis start, for
		// example 39 + 10 × 43 = 469 with the numbers above. Six labels run from the maximum to
		// the minimum in fifths, so 500 and -500 give 500, 300, 100, -100, -300 and -500; each
		// truncated value is multiplied by 100 before Pub.GetFormatString formats it.
		for (int i = 0; i < 6; i++) {
			// 算出显示的钱
			String strYStep = "" + Pub.GetFormatString((long) (fMaxMoney - ((fMaxMoney - fMinMoney) / 5 * i)) * 100, 2, 2);

			int nTextY = nHeightLimit * i + nTopSpace;
			g.drawString(strYStep, XnPos - nOneAverageX / 2, nTextY, Paint.Align.RIGHT);
			g.drawLine(XnPos - nOneAverageX / 2, nTextY - charHeight, nLineRight, nTextY - charHeight);

		}
		// 画竖线
		g.setColor(Pub.fontColor);
		int nLineTop = nTopSpace - charHeight;
		int nChartHeight = nHeightLimit * 5;
		int nLineBottom = nTopSpace + nChartHeight - charHeight;
		g.drawLine(XnPos - nOneAverageX / 2, nLineTop,
				XnPos - nOneAverageX / 2, nLineBottom);

		for (int i = 0; i < strType.length; i++) {
			int nPos = nOneAverageX * i + XnPos;
			g.drawLine(nOneAverageX / 2 + nPos, nLineTop, nPos + nOneAverageX / 2, nLineBottom);
		}

		int[] sweepAngle = new int[(strType.length - 1)];
		// The zero line sits at half the chart height, and every bar uses one fill colour.
		int nLineHeight = nChartHeight / 2;
		g.setColor(8028128);
		for (int nCountArc = 0; nCountArc < sweepAngle.length; nCountArc++) {
			int i = nCountArc + 1;
			float fNumber = 0;
			if (strType[i][m_iPriceIndex].indexOf(".") >= 0) {
				fNumber = Pub.parseFloat(strType[i][m_iPriceIndex].substring(0, strType[i][m_iPriceIndex].indexOf(".")));
			} else {
				fNumber = Pub.parseFloat(strType[i][m_iPriceIndex]);
			}

			// Positive values rise from the centre, scaled by the maximum: 250 of 500 with a
			// 250-pixel half gives 125. Zero and negative values hang below it, scaled by the
			// minimum, and a zero minimum gives NaN, which casts to a height of 0.
			if (fNumber > 0) {
				// 流入在中线之上
				sweepAngle[nCountArc] = (int) (Math.abs(fNumber) * 100 / Math.abs(fMaxMoney) * nLineHeight / 100);
				g.fillRect(nOneAverageX * nCountArc + XnPos, nLineTop + nLineHeight - sweepAngle[nCountArc],
						nOneAverageX, sweepAngle[nCountArc]);
			} else {
				// 流出在中线之下
				sweepAngle[nCountArc] = (int) (Math.abs(fNumber) * 100 / Math.abs(fMinMoney) * nLineHeight / 100);
				g.fillRect(nOneAverageX * nCountArc + XnPos, nLineTop + nLineHeight,
						nOneAverageX, sweepAngle[nCountArc]);
			}
		}
	}
	//集中资金流向（大单买卖明细）
	private synchronized void DrawZhiJinDaDanMaiMaiMingXi(Graphics g) {
		String[][] strType = null;
		// The placeholder copy rule matches the layout's 44333 branch and pins buy and sell to
		// columns 2 and 3.
		if (strType == null || strType.length < 0) {
			String[][] str = { { "股票代码", "成交日期", "大单净买值(万元)", "大单净卖值(万元)" },
					{ "000000", "0", "0", "0" }, { "000000", "0", "0", "0" },
					{ "000000", "0", "0", "0" }, { "000000", "0", "0", "0" },
					{ "000000", "0", "0", "0" }, { "000000", "0", "0", "0" },
					{ "000000", "0", "0", "0" }, { "000000", "0", "0", "0" },
					{ "000000", "0", "0", "0" } };
			strType = str;
			if (pageData.m_pDwRect != null && pageData.m_pDwRect.length > 1) {
				if (pageData.m_pDwRect.length < strType.length) {
					System.arraycopy(pageData.m_pDwRect, 0, strType, 0,
							pageData.m_pDwRect.length);
					m_iBuyIndex=2;
					m_iSellIndex=3;
				} else {
					strType = pageData.m_pDwRect;
				}
			}
		}

		// 设置图形的样式(类型、线条颜色、填充颜色、文字颜色、文字大小)
		setTrendImageStyle();
		getTrendStringLineHeight();
		int nTopSpace = 3 - goScrollViewDeltaY() + record.Dip2Pix(10);// 起始位置
		// 每格的高度
		int nHeightLimit = m_pBodyRect.Height() / 8 - nTopSpace;

		// The amounts are parsed as whole numbers with Long.parseLong, so a decimal string throws
		// and onDraw ends the frame there.
		long fMaxMoney = 0;
		int nMaxNameWidth = 0;// Y轴刻度最大宽度
		for (int i = 1; i < strType.length; i++) {
			int maxWidth = g.getFont().stringWidth(strType[i][m_iBuyIndex]);
			long fMaxMoneyBuy = Long
					.parseLong(strType[i][m_iBuyIndex]);
			// 获取最大Y轴宽度
			if (nMaxNameWidth <= maxWidth) {
				nMaxNameWidth = maxWidth;
			}
			// 选出最大值
			if (fMaxMoney < fMaxMoneyBuy) {
				fMaxMoney = fMaxMoneyBuy;
			}
			// 支出
			maxWidth = g.getFont().stringWidth(strType[i][m_iSellIndex]);
			long fMaxMoneySell = Long
					.parseLong(strType[i][m_iSellIndex]);
			// 获取最大Y轴宽度
			if (nMaxNameWidth <= maxWidth) {
				nMaxNameWidth = maxWidth;
			}
			// 选出最大值
			if (fMaxMoney < fMaxMoneySell) {
				fMaxMoney = fMaxMoneySell;
			}
		}

		int charHeight = Graphics.GetHeight() / 2;// 字体高度的一半
		int XnPos = nMaxNameWidth + charHeight; // Y轴的位置

		g.setColor(Pub.fontColor);

		// 横线和Y轴刻度
		for (int i = 0; i < 6; i++) {
			// Six grid lines use long integer steps of a fifth of the maximum: 1000 gives 1000,
			// 800, … 0, while 7 gives steps of 1, so 7 down to 2.
			int nTextY = nHeightLimit * i + nTopSpace + 2;
			int nLineY = nTextY - charHeight;
			g.drawLine(XnPos, nLineY, m_pBodyRect.Width(), nLineY);
			g.drawString("" + (fMaxMoney - fMaxMoney / 5 * i), XnPos, nTextY, Paint.Align.RIGHT);

		}
		// 画竖线
		int nYOldPos = nTopSpace - 2;
		int nLineHeight = nHeightLimit * 5;
		int nYHeight = nTopSpace + nLineHeight + 2 - charHeight;
		g.drawLine(XnPos, nYOldPos, XnPos, nYHeight);

		// The column width divides the space after the axis by the row count including the header,
		// and a separator is drawn after each data column.
		int nOneAverageX = (m_pBodyRect.Width() - XnPos)
				/ strType.length;
		g.setColor(Pub.fontColor);
		for (int i = 0; i < (strType.length - 1); i++) {
			int nWidthXs = nOneAverageX * i + XnPos + nOneAverageX;
			g.drawLine(nWidthXs, nYOldPos, nWidthXs, nYHeight);

		}
		g.drawLine( m_pBodyRect.Width(), nYOldPos,  m_pBodyRect.Width(), nYHeight);

		// Holds buy and sell heights interleaved, two per data row.
		int[] sweepAngle = new int[(strType.length - 1) * 2];

		int nCountDex = 0;
		for (int j=1; j<strType.length; j++) {
			long fNumber=Long.parseLong(strType[j][m_iBuyIndex]);
			// This is long arithmetic from left to right: 300 with a 1000 maximum and a 500-pixel
			// chart gives 30000/1000 = 30, then 30×500/100 = 150. When every value is zero, the
			// maximum stays 0, the division throws ArithmeticException and only the grid is drawn.
			sweepAngle[nCountDex] = (int) (fNumber * 100 / fMaxMoney * nLineHeight / 100);
			nCountDex++;

			fNumber=Long.parseLong(strType[j][m_iSellIndex]);
			sweepAngle[nCountDex] = (int) (fNumber * 100 / fMaxMoney * nLineHeight / 100);
			nCountDex++;

		}

		int nCount = 0;
		// Each data row's buy bar fills the half column left of its separator, and the sell bar
		// fills the half to its right.
		for (int j=1; j<strType.length; j++) {
			int nWidthStrPos = XnPos + nOneAverageX * j;
			// 买
			g.FillRect(nWidthStrPos, nYHeight
					- sweepAngle[nCount], nWidthStrPos - nOneAverageX / 2, nYHeight, Pub.UpPriceColor);
			nCount++;

			// 卖
			g.FillRect(nWidthStrPos, nYHeight
					- sweepAngle[nCount], nWidthStrPos + nOneAverageX / 2, nYHeight, Pub.DownPriceColor);
			nCount++;

		}

	}
}
