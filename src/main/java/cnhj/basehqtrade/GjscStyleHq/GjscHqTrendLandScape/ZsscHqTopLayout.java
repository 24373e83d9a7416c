/*
 * Builds the landscape top bar of a quote screen. onInit inflates one row with the stock name,
 * latest price, change range, volume, time and a close button. doDealAfterGetData fills those
 * views from m_pStockData once a request returns. The close button asks the callback's canvas
 * interface to go back a page. The constructor splits the body width into three widths kept by the
 * parent layout.
 */
package cnhj.basehqtrade.GjscStyleHq.GjscHqTrendLandScape;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.widget.tztRelativeLayout;

import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.StockStruct;

import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.TztStockType;

public class ZsscHqTopLayout extends GjscHqTopLayout {
	public ZsscHqTopLayout(Activity context,tztRelativeLayout.RootContainerCallBack pCallBack,int nStyle,
						   CRect rect, StockStruct stockStruct) {
		super(context, pCallBack, nStyle, rect, stockStruct);
		// Integer split of the body: with width 1000 and height 60, width1 = 2000/10 - 60 = 140,
		// width2 = 800 and width3 = 60, which add back to 1000, and width3 equals the height.
		width1 = GetBodyWidth() * 2 / 10 - GetBodyHeight();
		width2 = GetBodyWidth() * 8 / 10;
		width3 = GetBodyHeight();
	}
	
	@Override
	public void onInit() {
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		
		// The row is inflated without a parent, sized to the whole body, and added only at the end
		// of onInit.
		pLinearLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(
				Pub.getLayoutID(getContext(), "tzt_trendtop_landscapepankou"), null);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				GetBodyWidth(), GetBodyHeight());
		pLinearLayout.setLayoutParams(layoutParams);
		
		txtStockName = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(),
				"tzt_trendtop_stockname"));
		// The type comes from m_pStockData when it exists, else from pStockStruct; types accepted
		// by IsGgqqStockType get a name font two below record.m_nHqFont, others two above.
		int quickStockType = m_pStockData == null ? pStockStruct.m_StockType : m_pStockData.getStock_Type();
		if(TztStockType.IsGgqqStockType(quickStockType))
			txtStockName.setTextSize(record.m_nHqFont - 2);
		else
			txtStockName.setTextSize(record.m_nHqFont + 2);
		
		txtNewPrice = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(),
				"tzt_trendtop_newprice"));
		txtUpRanger = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(),
				"tzt_trendtop_uprange"));
		
		txtChengJiaoLiang = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(),
				"tzt_trendtop_chengjiaoe_value"));
		txtlastTime = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(),
				"tzt_trendtop_time_value"));
		
		ImageView closeLandTend = (ImageView)pLinearLayout.findViewById(Pub.getViewID(getContext(),
				"tzt_trendtop_closelandtrend"));
		closeLandTend.setImageResource(Pub.getDrawabelID(getContext(), "tzt_close_landtrend"));
		closeLandTend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_pCallBack.getCanvasInterface().BackPage();
            }
        });
		addView(pLinearLayout);
	}
	
	@Override
	public void doDealAfterGetData(Req requestRec) {
		// The text views are looked up only in onInit, so they are built here first if data
		// arrives before initialisation.
		if( pLinearLayout == null ) onInit();
		
		int textColor;
		// One colour serves price and range: a leading "-" but not "--" gives the down colour,
		// e.g. "-0.12"; otherwise a parsed value of at least 0.0001 gives the up colour, e.g.
		// "0.05"; "0.00" falls through to the plain font colour.
		if ( m_pStockData.getStock_UpDown().startsWith("-") && !m_pStockData.getStock_UpDown().startsWith("--"))
			textColor = Pub.DownPriceColor;
		else if ( Pub.parseFloat(m_pStockData.getStock_UpDown()) >= 0.0001 )
			textColor = Pub.UpPriceColor;
		else
			textColor =Pub.fontColor;
		
		txtStockName.setText(m_pStockData.getStock_Name().trim());
		
		txtNewPrice.setText(""+m_pStockData.getStock_NewPrice());
		txtNewPrice.setTextColor(textColor);
		
		txtUpRanger.setText(m_pStockData.getStock_PriceRange());
		txtUpRanger.setTextColor(textColor);
		
		// Volume and time are shown in the plain font colour whatever the price direction.
		txtChengJiaoLiang.setText(m_pStockData.getStock_TradingVolume());
		txtChengJiaoLiang.setTextColor(Pub.fontColor);
		
		txtlastTime.setText(m_pStockData.getStock_Time());
		txtlastTime.setTextColor(Pub.fontColor);
	}
}
