/*
 * Draws the top bar of a historical-day chart with price, change, percent change, high, open, low
 * and the date with its weekday. initData creates a StockData seeded from the StockStruct, and
 * getLonNow replaces it with data parsed from a response. doDealAfterGetData paints the views from
 * that data. While m_bShowLine is set, painting is skipped so the cursor values from
 * SetCursorTouchData stay visible. ClearCursorTouchData clears the flag and repaints from the
 * stored data.
 */
package cnhj.basehqtrade.GjscStyleHq.GjscHqTrend;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.widget.tztRelativeLayout;

import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.LonNow2013Data;
import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.StockData;
import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.StockStruct;

import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.CRect;

import java.text.SimpleDateFormat;
import java.util.Date;

public class GjscHqHistoryTopLayout extends LayoutBase {

	protected StockData m_pStockData;
	LonNow2013Data m_pTztLonNow2013Data = new LonNow2013Data();
	LinearLayout pLinearLayout;
	protected TextView  txtNewPrice, txtZhangDie, txtUpRanger, txtHighPrice,txtOpenPrice,txtLowPrice,txtlastDate;
	protected StockStruct pStockStruct;
	/**
	 * Set while a long-touch cursor is shown; it stops doDealAfterGetData from overwriting the
	 * cursor values.
	 */
	boolean m_bShowLine = false;
	

	public GjscHqHistoryTopLayout(Activity _activity,
			tztRelativeLayout.RootContainerCallBack _pRootContainerCallBack, int _iTztLayoutUID,
			CRect _pCRect, StockStruct _pStockStruct) {
		super(_activity, _pRootContainerCallBack, _pCRect, _iTztLayoutUID,
				false);

		pStockStruct = _pStockStruct;

		pageData.m_nPageType = _iTztLayoutUID;
		m_bShowLine = false;
	}

	@Override
	public void onInit() {
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		pLinearLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(Pub.getLayoutID(getContext(),"tzt_newxml_trendtop_history"), null);
		// Sized to the body area that LayoutBase derives from the rectangle passed to the
		// constructor.
		pLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), GetBodyHeight()));
		txtNewPrice = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_trendtop_newprice"));
		txtZhangDie = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_trendtop_zhangdie"));
		txtUpRanger = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_trendtop_uprange"));
		txtHighPrice = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_trendtop_maxprice"));
		txtOpenPrice = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_trendtop_openprice"));
		txtLowPrice = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_trendtop_minprice"));
		txtlastDate = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_trendtop_date"));

		addView(pLinearLayout);
		
	}

	@Override
	public void doDealAfterGetData(Req Req) {
		if(pLinearLayout == null)
		{
			onInit();
		}
		// During a long touch the cursor values own the price fields, so nothing is repainted.
		if(m_bShowLine) return;
		int mColor;
		
		// A change such as "-0.12" gets the down colour, but a "--" placeholder does not. A value
		// of 0.0001 or more gets the up colour, and anything else, such as "0.00", gets the normal
		// font colour.
		if (m_pStockData.getStock_UpDown().startsWith("-") && !m_pStockData.getStock_UpDown().startsWith("--")){
			mColor = Pub.DownPriceColor;
		}else if(Pub.parseFloat(m_pStockData.getStock_UpDown())>=0.0001){
			mColor = Pub.UpPriceColor;;
		}else{
			mColor = Pub.fontColor;
		}
	
		// Only price and percent change use the colour computed here; the other fields take the
		// colours stored in StockData.
		txtNewPrice.setText(""+ m_pStockData.getStock_NewPrice());
		txtNewPrice.setTextColor(mColor);
		
		txtUpRanger.setText(m_pStockData.getStock_PriceRange());
		txtUpRanger.setTextColor(mColor);
		
		txtZhangDie.setText(m_pStockData.getStock_UpDown());
		txtZhangDie.setTextColor(m_pStockData.getColor_UpDown());
		
		txtHighPrice.setText(m_pStockData.getStock_MaxPrice());
		txtHighPrice.setTextColor(m_pStockData.getColor_MaxPrice());
		TztLog.e("jdoe", m_pStockData.getStock_MaxPrice());
		
		txtOpenPrice.setText(m_pStockData.getStock_StartPrice());		
		txtOpenPrice.setTextColor(m_pStockData.getColor_StartPrice());
		
		txtLowPrice.setText(m_pStockData.getStock_MinPrice());		
		txtLowPrice.setTextColor(m_pStockData.getColor_MinPrice());
		
		// Stock_Time must be yyyyMMdd; it is shown as yyyy-MM-dd plus the weekday. If parsing
		// fails, the error is logged and the previous date text stays.
		try{
			Date date = new SimpleDateFormat("yyyyMMdd").parse(m_pStockData.getStock_Time());
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			txtlastDate.setText(sdf.format(date) + "  " + Pub.getWeekOfDate(date));
			txtlastDate.setTextColor(Pub.fontColor);
			txtlastDate.setTextSize(Rc.GetIns().m_nMainFont);
		}catch(Exception e){
			TztLog.e("error", e.getMessage());
		}
		
	}

	
	/**
	 * Acts only when both arrays are non-null and bLongTouch is true. It reads row 1 at columns 1,
	 * 4 and 3 for price, percent and change, with the same indices into iColor, so row 1 and
	 * iColor need at least five entries.
	 */
	public void SetCursorTouchData(String[][] saValue ,int[] iColor,boolean bLongTouch,int _nType){

		if(pLinearLayout == null)
		{
			onInit();
		}
		if(saValue != null && iColor != null)
		{
			if(bLongTouch)
			{
				m_bShowLine = true;
				
				//显示价格
				txtNewPrice.setText(saValue[1][1]);
				txtNewPrice.setTextColor(iColor[1]);
				//显示涨幅
				txtUpRanger.setText(saValue[1][4]);
				txtUpRanger.setTextColor(iColor[4]);
				
				txtZhangDie.setText(saValue[1][3]);
				
				txtZhangDie.setTextColor(iColor[3]);
				
				
			}
		}
	}
	
	public void ClearCursorTouchData()
	{
		m_bShowLine = false;

		// The request object is not read by doDealAfterGetData; it only triggers a repaint from
		// m_pStockData.
		doDealAfterGetData(new Req());
	}
	@Override
	public void initData() {
		// Creates the data only once; name, code and type are copied when a StockStruct was
		// supplied.
		if(m_pStockData == null)
		{
			m_pStockData = new StockData();
			
			if(pStockStruct != null)
			{
				m_pStockData.setStock_Name(pStockStruct.m_StockName);
				m_pStockData.setStock_Code(pStockStruct.m_StockCode);
				m_pStockData.setStock_Type(pStockStruct.m_StockType);	
			}
			
			
		}
	}
	
 	/**
 	 * Synchronized so parses do not overlap. If parsing throws, including when pStockStruct is
 	 * null, it returns false and the previous m_pStockData is kept, because the field is assigned
 	 * only after a successful parse.
 	 */
 	public synchronized boolean getLonNow(Req req) throws Exception {
 		try{
			int nMarketType = pStockStruct.m_StockType;
			
			m_pStockData = new LonNow2013Data().getLonNow2013(req,nMarketType);
 		}catch (Exception e) {
 			return false;
		}
 		return  true;
 	}

	/**
	 * 是否显示浮标数据
	 * 
	 * @param _bLongTouch
	 */
	public void SetIsShowLine(boolean _bLongTouch) {
		m_bShowLine = _bLongTouch;
	}
}
