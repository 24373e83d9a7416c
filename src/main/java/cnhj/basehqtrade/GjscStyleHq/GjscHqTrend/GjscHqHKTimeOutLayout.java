/*
 * Shows a one-line Hong Kong connect status banner in a label inflated from a layout resource, and
 * builds the same text as a plain string for callers without a view. The static getShowType picks
 * one of three modes from a config switch and two yes/no flags on StockData. RefreshTradeStockInfo
 * formats either the cooling-off period or the unmatched closing-auction details into the label.
 * GetTimeMachineMarket uses the same mode choice but returns a shorter string and touches no view.
 * The layout is inflated lazily again if refresh runs before onInit has built it.
 */
package cnhj.basehqtrade.GjscStyleHq.GjscHqTrend;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalravel.tool.TztLog;

import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.StockData;

import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;

public class GjscHqHKTimeOutLayout extends LinearLayout {
	LinearLayout pMinLayout;
	/**
	 * Holds the last format template used; it stays empty until a cooling-off or unmatched mode
	 * has been shown, and the SHOWNULL mode resets it to empty.
	 */
	String m_sVlue = "";
	TextView txtLable;
	
	
	public GjscHqHKTimeOutLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		onInit();
	}

	public GjscHqHKTimeOutLayout(Context context) {
		super(context);
		m_sVlue = "";
		onInit();
	}
	
	/**
	 * Returns without touching the label when the data is null; otherwise exactly one of the three
	 * mode branches below runs.
	 */
	public void RefreshTradeStockInfo(StockData _pStockData,int _m_iDueTimeOnClick){
	
		if(_pStockData == null)
		{
			return;
		}
		if(pMinLayout == null)
		{
			onInit();
		}
		int m_nShowType = getShowType(_pStockData);
		
		// SHOWNULL clears the label to empty text rather than hiding the view.
		if(m_nShowType == SHOWNULL)
		{
			m_sVlue = "";
			if (txtLable != null){
				txtLable.setText(m_sVlue);		
			}
		}		

		if(m_nShowType == SHOWTIMEOUTTYPE){
			//港股通市场波动调节机制冷静期
			String m_sReferPrice = "";
			String m_sMinPrice = "";
			String m_sMaxPrice = "";
			String m_sStartTime = "";
			String m_sEndTime = "";
						
			m_sReferPrice = _pStockData.getStock_MarketMechanismReferPrice();
			m_sMinPrice = _pStockData.getStock_MarketMechanismMinPrice();
			m_sMaxPrice = _pStockData.getStock_MarketMechanismMaxPrice();
			m_sStartTime = _pStockData.getStock_MarketMechanismStartTime();
			m_sEndTime = _pStockData.getStock_MarketMechanismEndTime();
			
			// Template order is start time, end time, reference price, minimum price, maximum
			// price.
			m_sVlue = "冷静期:%s~%s | 参考价:%s | 区间:%s~%s";
			String m_sTempStartTime = "";
			String m_sTempEndTime = "";
			// Times are cut to their first five characters, so "09:30:00" shows as "09:30"; an
			// empty time shows as "--".
			if(Pub.IsStringEmpty(m_sStartTime)){
				m_sTempStartTime = "--";
			}else{
				if (m_sStartTime.length() > 5){
					m_sTempStartTime = m_sStartTime.substring(0, 5);
				}else{
					m_sTempStartTime = m_sStartTime;
				}	
			}
			
			if(Pub.IsStringEmpty(m_sEndTime)){
				m_sTempEndTime = "--";
			}else{
				if (m_sEndTime.length() > 5){
					m_sTempEndTime = m_sEndTime.substring(0, 5);
				}else{
					m_sTempEndTime = m_sEndTime;
				}	
			}
			String sOut = String.format(m_sVlue,
					m_sTempStartTime,m_sTempEndTime,
					m_sReferPrice,m_sMinPrice,m_sMaxPrice);
			if (txtLable != null){
				txtLable.setText(sOut);
			}
		}
		if(m_nShowType == SHOWUNPAIREDTYPE){
			//港股通收市竞价未匹配
			String m_sReferPrice = "";
			String m_sMinPrice = "";
			String m_sMaxPrice = "";
			
			m_sReferPrice = _pStockData.getStock_CloseJHJJReferPrice();
			m_sMinPrice = _pStockData.getStock_CloseJHJJMinPrice();
			m_sMaxPrice = _pStockData.getStock_CloseJHJJMaxPrice();
			
			
			m_sVlue = "未匹配:%s股%s | 参考价:%s | 区间:%s~%s";
			long lUnPaired = _pStockData.getStock_UnPairedCount();
			String sUnPaired = "" + lUnPaired;
			// Lower-casing lets "B" or "S" match as well; any other flag leaves the side text
			// blank.
			String m_sUnpair = _pStockData.getStock_UnPairedFlag().toLowerCase();
			String sUnPairFlag = "";
			if(m_sUnpair.equals("b")){
				sUnPairFlag = "买盘";
			}else if(m_sUnpair.equals("s")){
				sUnPairFlag = "卖盘";
			}
			
			// A zero or negative count shows as "0" with no side, even when a side flag is set.
			if(lUnPaired <= 0){
				sUnPaired = "0";
				sUnPairFlag = "";
			}else{
				sUnPaired = Pub.GetFormatStringByUnit(lUnPaired, 0,2,true);
			}
			
			String sOut = String.format(m_sVlue,
					sUnPaired,sUnPairFlag,
					m_sReferPrice,m_sMinPrice,m_sMaxPrice);
			if (txtLable != null){
				txtLable.setText(sOut);
			}
		}
					
	}
	/**
	 * 初始化控件
	 */
	private void onInit() {
		// Resource and view ids are looked up by name at runtime, so renaming them in the
		// resources breaks this lookup.
		pMinLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(Pub.getLayoutID(getContext(),"tzt_htscstyle_hktimeout"), null);
		pMinLayout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		txtLable = (TextView) pMinLayout.findViewById(Pub.getViewID(getContext(),"tzt_hktimeout_lable"));
		String sdefText = "--";
		String.format(m_sVlue,sdefText,sdefText,sdefText,sdefText,sdefText);
		txtLable.setText(m_sVlue);
		addView(pMinLayout);
		
	}

	/**
	 * Mode values returned by getShowType and compared with == by both callers.
	 */
	public static int SHOWNULL = 0;
	public static int SHOWTIMEOUTTYPE = 1;
	public static int SHOWUNPAIREDTYPE = 2;
	
	
	/**
	 * The closing-auction flag is checked first, so it wins when both flags are "y". Any
	 * exception, such as a null data object or flag, is logged and treated as SHOWNULL.
	 */
	public static int getShowType(final StockData _pStockData) {

		if(!Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendShowHKVCM()){
			return SHOWNULL;
		}	
		try {

			String sTimeJHJJ = _pStockData.getStock_TimeJHJJ().toLowerCase();
			if(sTimeJHJJ.equals("y")){
				//显示为港股通集合竞价未匹配状态
				return SHOWUNPAIREDTYPE;
			}
			String sTimeMachineMarket = _pStockData.getStock_TimeMachineMarket().toLowerCase();
			if(sTimeMachineMarket.equals("y")){
				//显示为港股通冷静期状态
				return SHOWTIMEOUTTYPE;
			}
			
		} catch (Exception ex) {
			TztLog.e("GjscHqHKTimeOutLayout.getShowType", ex.getMessage());
			return SHOWNULL;
		}
		return SHOWNULL;
	}
	
	
	/**
	 * Returns "" for null data or SHOWNULL. Unlike the label, this text lists only the price
	 * range, not the reference price.
	 */
	public static String GetTimeMachineMarket(final StockData _pStockData){
		if(_pStockData == null)
		{
			return "";
		}
		int m_nShowType = getShowType(_pStockData);
		
		if(m_nShowType == SHOWNULL)
		{
			return "";
		}		

		String m_sValue ="";

		if(m_nShowType == SHOWTIMEOUTTYPE){
			//港股通市场波动调节机制冷静期
			String m_sReferPrice = "";
			String m_sMinPrice = "";
			String m_sMaxPrice = "";
			String m_sStartTime = "";
			String m_sEndTime = "";
						
			m_sReferPrice = _pStockData.getStock_MarketMechanismReferPrice();
			m_sMinPrice = _pStockData.getStock_MarketMechanismMinPrice();
			m_sMaxPrice = _pStockData.getStock_MarketMechanismMaxPrice();
			m_sStartTime = _pStockData.getStock_MarketMechanismStartTime();
			m_sEndTime = _pStockData.getStock_MarketMechanismEndTime();
			
			
			String m_sTempStartTime = "";
			String m_sTempEndTime = "";
			if(Pub.IsStringEmpty(m_sStartTime)){
				m_sTempStartTime = "--";
			}else{
				if (m_sStartTime.length() > 5){
					m_sTempStartTime = m_sStartTime.substring(0, 5);
				}else{
					m_sTempStartTime = m_sStartTime;
				}	
			}
			
			if(Pub.IsStringEmpty(m_sEndTime)){
				m_sTempEndTime = "--";
			}else{
				if (m_sEndTime.length() > 5){
					m_sTempEndTime = m_sEndTime.substring(0, 5);
				}else{
					m_sTempEndTime = m_sEndTime;
				}	
			}
			// For example, start "09:30:00", end "09:35:00", min "10.00" and max "11.00" give
			// "冷静期:09:30~09:35  报价区间:10.00~11.00".
			m_sValue = String.format("冷静期:%s~%s  报价区间:%s~%s",m_sTempStartTime,m_sTempEndTime,m_sMinPrice,m_sMaxPrice);
		}
		if(m_nShowType == SHOWUNPAIREDTYPE){
			//港股通收市竞价未匹配
			String m_sReferPrice = "";
			String m_sMinPrice = "";
			String m_sMaxPrice = "";
			
			m_sReferPrice = _pStockData.getStock_CloseJHJJReferPrice();
			m_sMinPrice = _pStockData.getStock_CloseJHJJMinPrice();
			m_sMaxPrice = _pStockData.getStock_CloseJHJJMaxPrice();


			long lUnPaired = _pStockData.getStock_UnPairedCount();
			String sUnPaired = "" + lUnPaired;
			String m_sUnpair = _pStockData.getStock_UnPairedFlag().toLowerCase();
			String sUnPairFlag = "";
			if(m_sUnpair.equals("b")){
				sUnPairFlag = "买盘";
			}else if(m_sUnpair.equals("s")){
				sUnPairFlag = "卖盘";
			}
			
			// The same zero-count rule as the label applies: a non-positive count gives "0" and
			// drops the buy or sell side.
			if(lUnPaired <= 0){
				sUnPaired = "0";
				sUnPairFlag = "";
			}else{
				sUnPaired = Pub.GetFormatStringByUnit(lUnPaired, 0,2,true);
			}
			
				
			m_sValue = String.format("未匹配:%s股%s  报价区间:%s~%s",
					sUnPaired,sUnPairFlag,
					m_sMinPrice,m_sMaxPrice);
		}
			
		return m_sValue;
	}
	
}
