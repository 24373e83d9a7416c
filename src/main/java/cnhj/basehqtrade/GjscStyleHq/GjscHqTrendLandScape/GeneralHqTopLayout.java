/*
 * Builds and fills the top strip of the landscape intraday chart: name, code, kind icons, price,
 * change, high, low, open, volume, turnover or average, time and date. onInit inflates the layout
 * and wires a close button and a left/right touch area to the change-stock callback.
 * doDealAfterGetData posts the latest quote from m_pStockData onto the UI thread. While the chart
 * cursor is dragged, SetCursorTouchData writes the cursor's row into the same views and sets
 * m_bShowLine, which makes doDealAfterGetData skip its refresh until ClearCursorTouchData resets
 * the flag and repaints from the live quote.
 */
package cnhj.basehqtrade.GjscStyleHq.GjscHqTrendLandScape;

import android.app.Activity;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.widget.tztRelativeLayout;

import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.LonNow2013Data;
import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.StockStruct;

import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.TztStockType;

import java.text.SimpleDateFormat;
import java.util.Date;

/*
 * 横屏分时状态下
 * 顶部 
 */
public class GeneralHqTopLayout extends GjscHqTopLayout {
	
	/**
	 * Builds the stock kind flag strings and the icon text shown in txtStockKind.
	 */
	LonNow2013Data m_pTztLonNow2013Data = new LonNow2013Data();
	/**
	 * Receives close, previous and next actions; it may be null, so every use checks it first.
	 */
	GjscLandScapeLayout.GjscChangeStockCallBack m_pChangeStockCallBack;
	/**
	 * True while cursor data is on screen; doDealAfterGetData returns early while it is set, so
	 * live quotes cannot overwrite the cursor values.
	 */
	boolean m_bShowLine = false;
	
	private TextView txtHuanShou, txtHuanShouLable, txtAvgPriceLable, txtDate;
	private TextView txtStockKind,  txtStockCode, txtZhangDie;
	private ImageView imgPreStock, imgNextStock;
	
	public GeneralHqTopLayout(Activity parent,tztRelativeLayout.RootContainerCallBack callBack,int layoutID,CRect rect
			,StockStruct stockStruct,GjscLandScapeLayout.GjscChangeStockCallBack changeStockCallBack){
		super(parent,callBack,layoutID, rect,stockStruct);
		m_bShowLine = false;
		// Integer widths, multiplied before dividing; with body width 1000 and height 60 this
		// gives width1 = 200 - 60 = 140, width2 = 800 and width3 = 60.
		width1 = GetBodyWidth()*2/10 - GetBodyHeight();
		width2 = GetBodyWidth()*8/10;
		width3 = GetBodyHeight();
		
		m_pChangeStockCallBack = changeStockCallBack;//取得切换股票和退出分时的回调
		
	}
	
	@Override
	public void onInit(){
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		
		// Inflated without a parent, so the layout params are set by hand just below and the view
		// is attached with addView at the end of onInit.
		pLinearLayout = (LinearLayout)LayoutInflater.from(getContext()).inflate(Pub.getLayoutID(getContext(),"tzt_newxml_trendtop_landscapepankou"), null);
		
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(GetBodyWidth(), GetBodyHeight());
		pLinearLayout.setLayoutParams(lp);
		
		//股票代码和名称
		txtStockName = (TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_trendtop_stockname"));
		// Uses the live quote's type when one exists, otherwise the type from the StockStruct
		// given to the constructor; option types get a name font 2 smaller than record.m_nHqFont,
		// all others 2 larger.
		int nStockType=m_pStockData==null?pStockStruct.m_StockType:m_pStockData.getStock_Type();
		 if( TztStockType.IsGgqqStockType(nStockType) ){
			 txtStockName.setTextSize(record.m_nHqFont-2);
		 }else{
			 txtStockName.setTextSize(record.m_nHqFont+2);
		 }
		txtStockCode = (TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_trendtop_stockcode"));
		txtStockKind = (TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_trendtop_stockkind"));
		//现价、涨跌幅、涨速、涨停价、最高价、开盘价、成交量/额、最低价、换手率/均价、均价/时间、分时/日期
		txtNewPrice = (TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_trendtop_newprice"));
		txtZhangDie = (TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_trendtop_zhangdie"));
		txtUpRanger = (TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_trendtop_uprange"));
		txtHighPrice = (TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_trendtop_maxprice"));
		txtOpenPrice = (TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_trendtop_openprice"));
		txtChengJiaoLiang = (TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_trendtop_chengjiaoe"));
		txtLowPrice = (TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_trendtop_minprice"));
		txtHuanShou = (TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_trendtop_huanshou"));
		txtHuanShouLable = (TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_trendtop_huanshoulable"));
		txtAvgPriceLable = (TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_trendtop_avgpriceLable"));
		txtAvarigePrice = (TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_trendtop_avgprice"));
		txtlastTime = (TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_trendtop_time"));
		txtDate = (TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_trendtop_date"));
		imgPreStock = (ImageView)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_trendtop_prestock"));
		imgNextStock = (ImageView)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_trendtop_nextstock"));
		
		//关闭按钮
		ImageView imgClose = (ImageView)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_trendtop_closelandtrend"));
		imgClose.setImageResource(Pub.getDrawabelID(getContext(), "tzt_close_landtrend"));
		// Close leaves the landscape intraday view through the callback.
		imgClose.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				if(m_pChangeStockCallBack!=null)
					m_pChangeStockCallBack.toFinishTrend();//退出当前分时
			}});
		
		// Final so the touch listener can read its current size at touch time.
		final LinearLayout pStockInfoLayout = (LinearLayout)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_trendtop_stockinfo"));
		pStockInfoLayout.setOnTouchListener(new OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction()==MotionEvent.ACTION_DOWN){
					// Splits the area into halves at touch time; with a width of 300, a press near
					// x = 40 falls in the left half (previous chart) and one near x = 260 falls in
					// the right half (next stock).
					CRect rect1 = new  CRect(0,0,pStockInfoLayout.getWidth()/2,pStockInfoLayout.getHeight());
					CRect rect2 = new  CRect(pStockInfoLayout.getWidth()/2,0,pStockInfoLayout.getWidth(),pStockInfoLayout.getHeight());
					if(rect1.PtInRect((int)event.getX(), (int)event.getY())){
						if(m_pChangeStockCallBack!=null)
							m_pChangeStockCallBack.toForwordTrend();//查看前一个分时图
					}else if(rect2.PtInRect((int)event.getX(), (int)event.getY())){
						if(m_pChangeStockCallBack!=null)
							m_pChangeStockCallBack.toNextStock();//查看后一个分时图
					}
				}
				// Returns false so the touch is not consumed and other handling still sees the
				// press.
				return false;
			}
		});
		
		addView(pLinearLayout);
	}
	
	@Override
	public void doDealAfterGetData(Req pReq) {
		// Views may only be changed on the UI thread, so the whole update is posted there.
		m_pCallBack.getActivity().runOnUiThread(new Runnable(){
			public void run(){
				// Inflates on demand if data arrives before onInit has run, so the view fields
				// below are set.
				if (pLinearLayout == null) onInit();
				// Cursor mode freezes the strip; the live quote is applied again once the flag is
				// cleared.
				if(m_bShowLine)return;
				int lColor = 0;
				// Picks the price colour from the change text: "-0.12" gives the down colour,
				// "0.35" the up colour, and "0.00" the normal font colour; text that begins with
				// "--" is never taken as a fall.
				if (m_pStockData.getStock_UpDown().startsWith("-") && !m_pStockData.getStock_UpDown().startsWith("--"))
					lColor = Pub.DownPriceColor;
				else
					if (Pub.parseFloat(m_pStockData.getStock_UpDown()) >= 0.0001)
						lColor = Pub.UpPriceColor;
					else
						lColor = Pub.fontColor;
				
				//股票名称
				txtStockName.setText(m_pStockData.getStock_Name().trim());
				// Option and HK types replace the short name with the long AH name; the code gets
				// the same switch further down.
				if( TztStockType.IsGgqqStockType(m_pStockData.getStock_Type()) || TztStockType.IsHKStockType(m_pStockData.getStock_Type() ))
					txtStockName.setText(m_pStockData.getStock_AHLongtockName().trim());
				//现价
				txtNewPrice.setText(m_pStockData.getStock_NewPrice()+"");
				txtNewPrice.setTextColor(lColor);
				//涨跌幅
				txtUpRanger.setText(m_pStockData.getStock_PriceRange());
				txtUpRanger.setTextColor(lColor);
				//成交额
				txtChengJiaoLiang.setText(m_pStockData.getStock_TradingVolume());
				txtChengJiaoLiang.setTextColor(Pub.fontColor);
				//股票代码
				txtStockCode.setText(m_pStockData.getStock_Code());
				if( TztStockType.IsGgqqStockType(m_pStockData.getStock_Type()) || TztStockType.IsHKStockType(m_pStockData.getStock_Type()))
					txtStockCode.setText(m_pStockData.getStock_AHLongtockCode().trim());
				txtStockCode.setTextColor(Pub.fontColor);
				//涨跌
				txtZhangDie.setText(m_pStockData.getStock_UpDown());
				txtZhangDie.setTextColor(m_pStockData.getColor_UpDown());
				//最高价
				txtHighPrice.setText(m_pStockData.getStock_MaxPrice());
				txtHighPrice.setTextColor(m_pStockData.getColor_MaxPrice());
				//开盘价
				txtOpenPrice.setText(m_pStockData.getStock_StartPrice());
				txtOpenPrice.setTextColor(m_pStockData.getColor_StartPrice());
				//最低价
				txtLowPrice.setText(m_pStockData.getStock_MinPrice());
				txtLowPrice.setTextColor(m_pStockData.getColor_MinPrice());
				
				//各处的判断处理
				txtHuanShou.setText(m_pStockData.getStock_HuanShou());
				txtHuanShou.setTextColor(Pub.fontColor);
				// On normal pages this slot shows the transaction amount under the "额" label.
				txtAvarigePrice.setText(m_pStockData.getStock_TransactionAmount());
				txtAvarigePrice.setTextColor(Pub.fontColor);
				// Multi-day mode moves the average price into the turnover slot and the time into
				// the amount slot.
				if(pageData.m_nPageType == 1641)//兼容多日分时
				{
					//均价变为时间，换手变为均价
					txtHuanShouLable.setText("均");
					txtAvgPriceLable.setText("时");
					//均价替代'换手'的位置
					txtHuanShou.setText(m_pStockData.getStock_AveragePrice());
					txtHuanShou.setTextColor(m_pStockData.getColor_AveragePrice());
					//多日分时的左右向前向后按钮不显示
					imgPreStock.setVisibility(View.GONE);
					imgNextStock.setVisibility(View.GONE);
					
					// The time text may hold the time and then a date, split by CRLF.
					String[] returnStrings = m_pStockData.getStock_Time().split("\r\n");
					// Only a time: it is shown centred at full font, and the date view is hidden.
					if(returnStrings==null||returnStrings.length==1){//只有时间部分，没有包括日期部分
						txtlastTime.setText(m_pStockData.getStock_Time());
						txtlastTime.setTextSize(Rc.GetIns().m_nMainFont);
						txtlastTime.setTextColor(Pub.fontColor);
						txtDate.setVisibility(View.GONE);
						//分时独占右侧位置，布局参数重新设置
						LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						lp.gravity = Gravity.CENTER;
						txtlastTime.setLayoutParams(lp);
						// The amount slot also shows the time here, matching its "时" label.
						txtAvarigePrice.setText(m_pStockData.getStock_Time());
						txtAvarigePrice.setTextColor(Pub.fontColor);
					}else {//包括日期部分
						
						// First part is the time, second an eight-digit yyyyMMdd date, shown with
						// dashes in txtDate while txtlastTime shows its weekday.
						txtAvarigePrice.setText(returnStrings[0]);
						txtAvarigePrice.setTextColor(Pub.fontColor);
						
						//yyyyMMdd格式的日期
						try {
							Date date = new SimpleDateFormat( "yyyyMMdd").parse(returnStrings[1]);
							SimpleDateFormat sdf2 = new SimpleDateFormat( "yyyy-MM-dd");
							txtDate.setText(sdf2.format(date));
							txtDate.setVisibility(View.VISIBLE);
							txtDate.setTextSize(Rc.GetIns().m_nMainFont-6);
							
							txtlastTime.setText(Pub.getWeekOfDate(date));
							txtlastTime.setTextSize(Rc.GetIns().m_nMainFont-6);
							LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
							lp.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
							txtlastTime.setLayoutParams(lp);
						}catch (Exception e) {
							// A date that fails to parse is only logged; the date and weekday
							// views keep what they showed before.
							TztLog.e("error", e.getMessage());
						}
					}
					txtlastTime.setTextColor(Pub.fontColor);
				}else {
					// Normal page: restore the "额" label and show the time alone, centred at full
					// font, with the date view hidden.
					txtAvgPriceLable.setText("额");
					txtlastTime.setText(m_pStockData.getStock_Time());
					txtlastTime.setTextColor(Pub.fontColor);
					txtlastTime.setTextSize(Rc.GetIns().m_nMainFont);
					txtDate.setVisibility(View.GONE);
					//分时独占右侧位置，布局参数重新设置
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					lp.gravity = Gravity.CENTER;
					txtlastTime.setLayoutParams(lp);
				}
					// Column 1 of each row holds an icon resource name; the title-icon variant is
					// swapped for the stock-icon variant before the spannable text is built.
					String[][] stockKindIcon = m_pTztLonNow2013Data.getTrendFlagString(m_pStockData);
					if(stockKindIcon!=null){
						for(int i=0;i<stockKindIcon.length;i++){
							stockKindIcon[i][1] = stockKindIcon[i][1].replace("tzt_gjsc_stocktitleicon", "tzt_gjsc_stockicon");
						}
					}
					SpannableString spannableString = m_pTztLonNow2013Data.getStockFlagSpannableString(getContext(), stockKindIcon,"", "");
					txtStockKind.setText(spannableString);
			}
		});
	}	
	
	//横屏分时更新数据
	@Override
	public void  SetCursorTouchData(String [][] m_StrArray, int[] nColorArray, boolean bTouch, int nPageType){
		// Inflates on demand, as doDealAfterGetData does.
		if (pLinearLayout == null) onInit();
		// Null arrays return before the flag is set, so the live refresh keeps running.
		if(m_StrArray == null || nColorArray == null) return;
		// Non-touch calls are ignored, so cursor movement without a touch does not freeze the
		// strip.
		if(!bTouch)return;//其实就是去掉touchcursor对TopLayout刷新
		
		// From here on doDealAfterGetData skips its updates until ClearCursorTouchData or
		// SetIsShowLine(false).
		m_bShowLine=true;//暂停刷新上面
		// Row 1 is the cursor's row; its column 0 may hold a date then a time split by CRLF, the
		// reverse order of the quote's time text.
		String [] returnStrings = m_StrArray[1][0].split("\r\n");
		// The time block follows pageData's page type, while the columns below follow nPageType;
		// on 1641 the time goes into the amount slot instead.
		if(pageData.m_nPageType != 1641){
			if(returnStrings==null||returnStrings.length==1){//只有时间部分，没有日期部分
				txtlastTime.setText(m_StrArray[1][0]);
				txtlastTime.setTextSize(Rc.GetIns().m_nMainFont);
				txtlastTime.setTextColor(Pub.fontColor);
				txtDate.setVisibility(View.GONE);
				//分时独占右侧位置，布局参数重新设置
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				lp.gravity = Gravity.CENTER;
				txtlastTime.setLayoutParams(lp);
			}else {//包括日期部分
				txtDate.setText(returnStrings[0]);
				txtDate.setVisibility(View.VISIBLE);
				txtDate.setTextSize(Rc.GetIns().m_nMainFont-6);
				
				txtlastTime.setText(returnStrings[1]);
				txtlastTime.setTextSize(Rc.GetIns().m_nMainFont-6);
				
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				lp.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
				txtlastTime.setLayoutParams(lp);
				
			}
			txtlastTime.setTextColor(Pub.fontColor);
		}
		// The column layout depends on page type. 1641 and the trend types 1003, 1023, 1605 and
		// 1627 read price 1, change 3, range 4 and amount 11. Other types read open 1, high 2, low
		// 3, price 4, change 5, range 6, volume 7 and amount 8.
		if(nPageType==1641){
			txtNewPrice.setText(m_StrArray[1][1]);//现价
			txtNewPrice.setTextColor(nColorArray[1]);
			txtUpRanger.setText(m_StrArray[1][4]);//涨跌幅
			txtUpRanger.setTextColor(nColorArray[4]);
			txtZhangDie.setText(m_StrArray[1][3]);//涨跌额
			txtZhangDie.setTextColor(nColorArray[3]);
			txtChengJiaoLiang.setText(m_StrArray[1][11]);//总金额
			txtChengJiaoLiang.setTextColor(nColorArray[11]);
			
			txtHuanShouLable.setText("均");//概念变化
			txtAvgPriceLable.setText("时");
			// Multi-day pages put column 9 into the average slot and the time from column 0 into
			// the "时" slot.
			txtHuanShou.setText(m_StrArray[1][9]);
			txtHuanShou.setTextColor(nColorArray[9]);
			txtAvarigePrice.setText(m_StrArray[1][0]);
			txtAvarigePrice.setTextColor(nColorArray[0]);
		}else if(nPageType == 1003 || nPageType == 1023 || nPageType == 1605 || nPageType == 1627){
			txtNewPrice.setText(m_StrArray[1][1]);//现价
			txtNewPrice.setTextColor(nColorArray[1]);
			txtUpRanger.setText(m_StrArray[1][4]);//涨跌幅
			txtUpRanger.setTextColor(nColorArray[4]);
			txtZhangDie.setText(m_StrArray[1][3]);//涨跌额
			txtZhangDie.setTextColor(nColorArray[3]);
			txtChengJiaoLiang.setText(m_StrArray[1][11]);//总金额
			txtChengJiaoLiang.setTextColor(nColorArray[11]);
		}else{
			// The amount always uses the normal font colour here, whatever the colour array holds.
			txtNewPrice.setText(m_StrArray[1][4]);//现价
			txtNewPrice.setTextColor(nColorArray[4]);
			txtHighPrice.setText(m_StrArray[1][2]);//最高价
			txtHighPrice.setTextColor(nColorArray[2]);
			txtOpenPrice.setText(m_StrArray[1][1]);//开盘价
			txtOpenPrice.setTextColor(nColorArray[1]);
			txtLowPrice.setText(m_StrArray[1][3]);//最低价
			txtLowPrice.setTextColor(nColorArray[3]);
			txtUpRanger.setText(m_StrArray[1][6]);//涨跌幅
			txtUpRanger.setTextColor(nColorArray[6]);
			txtZhangDie.setText(m_StrArray[1][5]);//涨跌额
			txtZhangDie.setTextColor(nColorArray[5]);

			txtAvgPriceLable.setText("额");
			txtAvarigePrice.setText(m_StrArray[1][8]);//总额
			txtAvarigePrice.setTextColor(Pub.fontColor);
			txtChengJiaoLiang.setText(m_StrArray[1][7]);//总成交量
			txtChengJiaoLiang.setTextColor(nColorArray[7]);
		}
	}

	//横屏分时更新数据后，清除当前数据，恢复原状
	@Override
	public void  ClearCursorTouchData(){
		// Clearing the flag first is needed; otherwise doDealAfterGetData would return at its
		// m_bShowLine check and the cursor values would stay.
		m_bShowLine = false;
		// The Req passed in is not read by the refresh, so a new empty one is enough to repaint
		// from m_pStockData.
		doDealAfterGetData(new Req());
	}

	//控制是否是刷新左上角股票代码部分，还是显示cursorTouch显示内容
	@Override
	public void SetIsShowLine(boolean bShowLine)
	{
		// True freezes the live refresh; false lets the next doDealAfterGetData repaint the strip.
		m_bShowLine = bShowLine;
	}
}
