/*
 * Draws a second stock's intraday price line over a landscape trend chart, scaled so that it and
 * the compared stock share one vertical range. After data arrives, doDealAfterGetData loads it,
 * repaints and asks the shared bitmap for an overlay draw, except when the layout's stock is of
 * the Ggqq type. CreateDataImage works out this stock's change from the previous close and reports
 * it to the layout callback. contrastsPriceRange receives a value to compare against and keeps the
 * larger absolute range as m_nPriceYZoomRange. OnResetNewData turns that range into the price span
 * that CreateOverlayDataImage draws with.
 */
package cnhj.basehqtrade.GjscStyleHq.GjscHqTrendLandScape;

import android.app.Activity;
import android.graphics.Paint;
import android.view.MotionEvent;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.canvas.Graphics;
import cn.zalravel.tool.widget.tztRelativeLayout;

import cnhj.basehqtrade.GjscStyleHq.GjscHqTrend.GjscHqBitmap;
import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.StockStruct;

import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.TztStockType;

public class GjscHqOverlayTrendCanvas extends ZsscHqTrendCanvas {
	boolean m_bNeedCallBack = true;
	public GjscHqOverlayTrendCanvas(Activity act,tztRelativeLayout.RootContainerCallBack pCallBack,int nPageType,CRect rect, GjscLandScapeLayout pLayoutCallBack,GjscHqTopLayout pHqTopCallBack,
			StockStruct stockData,GjscTrendlayoutCallBack pTrendCallBack,GjscHqBitmap hqbitmap) {
		// The top-quote argument is not passed on; null goes to the parent in its place.
		super(act,pCallBack,nPageType,rect,pLayoutCallBack,null,stockData,pTrendCallBack,hqbitmap);
		// Marks the parent canvas as the overlay variant.
		m_bOverlayTrend = true;
	}
	@Override
	public synchronized void CreateDataImage(Graphics m_pGraphics) {//重载原来的
		if(m_pResultData==null) return;
		OnResetNewData();
	    DrawPriceLable(m_pGraphics,m_rPrice,Paint.Align.LEFT);
	    Pub.getColor(pGjscHqTrendLayout.getContext(),"tzt_overlaytrend_priceline_color");
	}
	@Override
	public synchronized void CreateOverlayDataImage(Graphics m_pGraphics){
		this.m_pGraphics = m_pGraphics;
		// Nothing is drawn until at least one answer row has arrived and result data exists.
		if(m_nAnsCount<=0 )return;
		if(m_pResultData==null) return;
		// Recomputes m_lDrawMaxDeltaPrice first, so the line uses the latest zoom range.
		OnResetNewData();
		int m_nDefColor = Pub.getColor(pLayoutCallBack.getContext(),"tzt_overlaytrend_priceline_color");
		int m_nPriceLineColor = m_nDefColor;
		// Ggqq stocks swap the default overlay colour for their own line colour.
		if(pLayoutCallBack != null && pLayoutCallBack.getStockData()!=null && TztStockType.IsGgqqStockType(pLayoutCallBack.getStockData().getStock_Type() ))
		{
			m_nPriceLineColor = Pub.getColor(pLayoutCallBack.getContext(),"tzt_ggqqstocktrend_line_bgcolor");
		}
	    DrawPrice(m_pGraphics,m_rPrice,m_pResultData.m_pNew,m_pXYPos.m_x,m_lDrawMaxDeltaPrice,m_nPriceLineColor);
	}
	@Override
	public void DrawPriceLable(Graphics m_pGraphics,CRect pRect,Paint.Align align)//计算涨跌幅并通知主股比较
	{
		// Index 0 of the label array holds the current price and index 2 the previous close.
		if(m_sLeftDataLable==null || Pub.IsStringEmpty(m_sLeftDataLable[0]))
			return;
		double nPrice = 0,nYestPrice = 0;
		try {
			nPrice = Double.parseDouble(m_sLeftDataLable[0]);
		} catch (Exception e) {
			return;
		}
		try {
			nYestPrice = Double.parseDouble(m_sLeftDataLable[2]);
			// A previous close of zero or below is never reported, which avoids dividing by it. If
			// the current price fails to parse, nothing is reported.
			if(nYestPrice>0 && pLayoutCallBack != null)
			{
				// The change is kept in units of 1/100000 of the previous close: a price of 10.5
				// against a close of 10 gives 0.5*100000/10 = 5000.
				m_lMaxPrceRange = (long)((nPrice-nYestPrice)*100000.0/nYestPrice);
				pLayoutCallBack.contrastsPriceRange(m_lMaxPrceRange);
			}
		}
		catch (Exception e) {
		}
	}
	@Override
	public boolean contrastsPriceRange(long  nVlaue,GjscHqTrendCanvas pTrendCnvas)//与主股的比较
	{
		// Takes whichever of the two absolute ranges is larger, so both lines fit the same scale.
		m_bNeedCallBack = false;
		if(Math.abs(nVlaue)>Math.abs(m_lMaxPrceRange))
		{
			float nTemp = Pub.parseFloat(Pub.GetFormatString(Math.abs(nVlaue),3,2));
			m_nPriceYZoomRange = nTemp/100.0f;
			OnResetNewData();
		}
		else 
		{
			float nTemp = Pub.parseFloat(Pub.GetFormatString(Math.abs(m_lMaxPrceRange),3,2));
			m_nPriceYZoomRange = nTemp/100.0f;
			OnResetNewData();
		}
		// Redraws the bitmap once the new zoom range is in place.
		m_pNewHqBitmap.onDoDraw();
		// Always returns false, whichever branch ran.
		return false;
	}
	@Override
	public void OnResetNewData()//重设数据--就是当数据发生改变时,算法
	{
		// While no zoom range has been set, the previous span stays in place.
		if(m_nPriceYZoomRange==0) return;
		// Example: with a previous close of 1000 and a zoom of 0.05, (long)(1000*0.05) = 50, and
		// doubling gives a span of 100.
		m_lDrawMaxDeltaPrice = (long)(m_lYesterdayClosePrice*m_nPriceYZoomRange)*2;
	}
	@Override
	public void CalculatRect()//重设矩形
	{
		setTrendStringStyle();//取区间分割个数
		int m_nFontHeight = getFontHeight();
		int nFontSpace = m_nFontHeight*2;
		record.Dip2Pix(1);
		int topSplitHeight = record.Dip2Pix(20);
		int bottomSplitHeight = record.Dip2Pix(12);
		int nTop = topSplitHeight;
		
		// Example: a body 500 px tall with 20 px top and 12 px bottom margins gives
		// (500-20-12-2)/3 = 155, so the price area runs from 20 to 330.
		int body_h = (GetBodyHeight() - nTop-bottomSplitHeight-2)/3;
		int body_w = GetBodyWidth();
		int nBottom = 0;
		m_rPrice = null;
		nBottom = nTop+body_h*2;
		m_rPrice = new CRect(m_nLeftWith, nTop, body_w, nBottom);
		nTop = nBottom;
		// Outside the general three-part style, a gap two font heights tall is left between the
		// price and volume areas.
		if( Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendTztGenearlThreeStyle() == false)
		{
			nTop = nBottom+nFontSpace;
		}
		nBottom = GetBodyHeight()-bottomSplitHeight;
		m_rVolume = null;
		m_rVolume = new CRect(m_nLeftWith, nTop, body_w, nBottom);
		// The zjlx area shares the same rectangle object as volume.
		m_rZjlx = m_rVolume;
	}
	@Override
	public void doDealAfterGetData(Req req) {//取报文数据
		try {//可能取为空
			initData();
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		repaint();
		if(pLayoutCallBack != null && pLayoutCallBack.getStockData()!=null)
		{
			// Ggqq stocks skip the overlay draw. Without a layout or stock data, the overlay is
			// always drawn.
			if( false==TztStockType.IsGgqqStockType(pLayoutCallBack.getStockData().getStock_Type()))//个股期权不做叠加绘制
				m_pNewHqBitmap.onOverlayDoDraw();
		}
		else
			m_pNewHqBitmap.onOverlayDoDraw();
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Reports every touch as unhandled, so this canvas never consumes gestures.
		return false;
	}
	
}
