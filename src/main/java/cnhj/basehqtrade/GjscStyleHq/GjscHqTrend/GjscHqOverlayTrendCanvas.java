/*
 * Draws a second stock's intraday price line as an overlay on the main trend chart, sharing one
 * vertical price scale with it. CalculatRect splits the body into a price area and a volume area.
 * Once data arrives, DrawPriceLable works out this stock's percentage move from yesterday's close
 * and reports it through the layout callback. contrastsPriceRange then keeps the larger of the
 * reported and own ranges as the Y zoom, and OnResetNewData turns that zoom into the maximum price
 * delta that CreateOverlayDataImage draws against. Touch events are left unconsumed, so gestures
 * pass through to the views underneath.
 */
package cnhj.basehqtrade.GjscStyleHq.GjscHqTrend;

import android.app.Activity;
import android.graphics.Paint;
import android.view.MotionEvent;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.canvas.Graphics;
import cn.zalravel.tool.widget.tztRelativeLayout;

import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.StockStruct;

import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.TztStockType;

/***************************************************************************
* 
* 类说明: 多日叠加分时
* 
***************************************************************************/
public class GjscHqOverlayTrendCanvas extends GjscHqTrendCanvas{
	/**被比较的股票结构**/
	public StockStruct m_pBeAddStockStruct;
	/**
	 * Set to false once a range has been received through contrastsPriceRange.
	 */
	boolean m_bNeedCallBack = true;
	public GjscHqOverlayTrendCanvas(Activity context,tztRelativeLayout.RootContainerCallBack pcall,GjscHqBitmap v,int bHq,CRect rect,GjscTrendlayoutCallBack layoutCall,StockStruct stockstruct,StockStruct beStockstruct) {
		super(context, pcall,v,bHq,rect,layoutCall,stockstruct);
		m_pBeAddStockStruct = beStockstruct;
	}
	
	//自动计算需要显示的项目和布局
	@Override
	public void CalculatRect()
	{
		int l_Left = 0;
		getLeftWidth();

		setTrendStringStyle();

		int nFontHeight = getFontHeight()*2;
		int blank = record.Dip2Pix(12);
		int top =  record.Dip2Pix(20);
		int nHeight = GetBodyHeight();
		// The price area takes two of three equal shares of the height left after the top and
		// bottom margins; with nHeight 400, top 40 and blank 24, d is (400-40-24-2)/3 = 111, so
		// the price area is 222 high.
		int d = (nHeight - top -  blank-2)/3;
		// When the order-book panel is shown, the chart keeps only two thirds of the width.
		if(m_nPanKouType>0 && m_bShowPanKou)
			l_Left = GetBodyWidth()*2/3;
		else
			l_Left = GetBodyWidth();
		int nPriceHeight = 2*d;//取大数，避免截掉

		m_rPrice = null;
		m_rPrice = new CRect(0,top,l_Left,top+nPriceHeight);
		//幅图
		top =top + nPriceHeight;
		// Every style except the general three style leaves a gap of two font heights between the
		// price and volume areas.
		if(!Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendTztGenearlThreeStyle()){
			top = top+nFontHeight;//间隔
		}
		m_rVolume = null;
		m_rVolume = new CRect(0,top,l_Left,nHeight-blank);
		// The fund-flow area reuses the volume rectangle rather than getting its own space.
		m_rZjlx = m_rVolume;
	}
	

	/**
	 * 创建分时图像
	 * @param m_pGraphics
	 */
	@Override
	public synchronized void CreateDataImage(Graphics m_pGraphics)
	{
		this.m_pGraphics = m_pGraphics;
		if(m_nAnsCount<=0 ) return;
		if(m_pResultData==null) return;

		OnResetNewData();

		// In this class DrawPriceLable draws nothing; it only computes and reports the price
		// range.
		DrawPriceLable(m_pGraphics,m_rPrice, Paint.Align.LEFT);
		
		Pub.getColor(pLayoutCallBack.getContext(), "tzt_overlaytrend_priceline_color");
	}
	@Override
	public synchronized void CreateOverlayDataImage(Graphics m_pGraphics)
	{
		this.m_pGraphics = m_pGraphics;
		if(m_nAnsCount<=0 ) return;
		if(m_pResultData==null) return;

		OnResetNewData();
		
		//价格线
		int nLineColor = Pub.getColor(pLayoutCallBack.getContext(), "tzt_overlaytrend_priceline_color");
		// Stock option overlays use a separate line color.
		if(m_pBeAddStockStruct!=null && TztStockType.IsGgqqStockType(m_pBeAddStockStruct.m_StockType))
			nLineColor = Pub.getColor(pLayoutCallBack.getContext(), "tzt_ggqqstocktrend_line_bgcolor");
		// The line is scaled by m_lDrawMaxDeltaPrice, so OnResetNewData must run before this call.
		DrawPrice(m_pGraphics,this.m_rPrice, m_pResultData.m_pNew, this.m_pXYPos.m_x, this.m_lDrawMaxDeltaPrice, nLineColor);		
	}
	
	//根据股票类型，判断可不可以显示盘口信息
	@Override
	public boolean canPankouType()
	{
		// Without a compared stock, the base class decides from the main stock.
		if(m_pBeAddStockStruct==null) return super.canPankouType();
		boolean b = false;
		// The general edition allows order-book display for more stock types than the other
		// editions.
		if(Rc.cfg.pPageAttrSet.bIsGeneralEdition())
		{
			if(TztStockType.IsQuoted5StockType(m_pBeAddStockStruct.m_StockType) || //五档报价
				(TztStockType.IsHKStockType(m_pBeAddStockStruct.m_StockType) && !TztStockType.IsHKIndexStockType(m_pBeAddStockStruct.m_StockType)) //港澳类型
				|| TztStockType.IsFundStockType(m_pBeAddStockStruct.m_StockType)//基金
				|| TztStockType.IsUSStockType(m_pBeAddStockStruct.m_StockType) //美股
				|| TztStockType.IsGgqqStockType(m_pBeAddStockStruct.m_StockType)) //A股期权)
			{
				b = true;
			}
		}
		else
		{
			if(TztStockType.IsQuoted5StockType(m_pBeAddStockStruct.m_StockType) 
				|| TztStockType.IsFundStockType(m_pBeAddStockStruct.m_StockType)
				) //基金
			{
				b = true;
			}
		}
		return b;
	}
	
	/**
	 * 绘制左右标签
	 * 风格1: |
	 * LabelColor  
	 * y+---+----
	 *  |左|右
	 * ************************************
	 * @param graphics
	 * @param r
	 * @param alignment
	 */
	@Override
	public void DrawPriceLable(Graphics graphics,CRect r,Paint.Align alignment)
	{
		if(m_sLeftDataLable==null) return ;
		if(Pub.IsStringEmpty(m_sLeftDataLable[0])) return ;
		
		double pOldClose = 0.0F;
		
		try {
			// Slot 0 holds yesterday's close and slot 2 the current price; if either fails to
			// parse, its value stays 0 and no range is reported.
			pOldClose = Double.parseDouble(m_sLeftDataLable[0]);//昨收
		} catch (Exception e) {
		}
		try {
			double pCurrPrice = Double.parseDouble(this.m_sLeftDataLable[2]);
			if(pCurrPrice>0 && pOldClose>0 && this.pLayoutCallBack!=null){
				// The range is the relative move scaled by 100000; close 10 and current 11 give
				// 1/11*100000 = 9090.
				long lRange = (long)(Math.abs(pOldClose-pCurrPrice)*100000.0/pCurrPrice);
				m_lMaxPrceRange = lRange;
				this.pLayoutCallBack.contrastsPriceRange(lRange);
			}
		} catch (Exception e) {

		}
	}
	@Override
	public boolean contrastsPriceRange(long nRange,GjscHqTrendCanvas pSet)
	{
		m_bNeedCallBack = false;
		// The larger of the incoming range and this stock's own range sets the zoom, so both lines
		// fit on the shared scale.
		if(nRange>m_lMaxPrceRange){
			m_nPriceYZoomRange =  Pub.parseFloat(Pub.GetFormatString(nRange, 3, 2))/100.0F;
			OnResetNewData();
		}else{
			m_nPriceYZoomRange =  Pub.parseFloat(Pub.GetFormatString(m_lMaxPrceRange, 3, 2))/100.0F;
			OnResetNewData();
		}

		//主动触发更新遮罩的信息,不通知父类
		m_pNewHqBitmap.onDoDraw();
		
		return false;
	}
	@Override
	public void OnResetNewData()
	{
		// A zero zoom leaves the previous delta unchanged.
		if(m_nPriceYZoomRange==0) return;
		// The delta is twice yesterday's close times the zoom; a close of 1000 with zoom 0.1 gives
		// (long)100*2 = 200.
		m_lDrawMaxDeltaPrice = (long)(m_lYesterdayClosePrice*m_nPriceYZoomRange)*2; 
	}
	//处理请求后数据
	@Override
	public void doDealAfterGetData(Req pReq) {
		try{
			initData();
		}catch(Exception e)
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}

		this.repaint();
		//触发更新遮罩的信息
		if(m_pBeAddStockStruct==null || !TztStockType.IsGgqqStockType(m_pBeAddStockStruct.m_StockType)){
			m_pNewHqBitmap.onOverlayDoDraw();
		}
	}
	
	//马上发送请求
	@Override
	public void setStockStruct(StockStruct pStruct,int bPriod)
	{
		// A null struct clears the code, type, data and start position and repaints, without
		// sending any request.
		if(pStruct==null)
		{
			m_CurrStockCode = "";
			m_bLocalStockType = 0;
			this.ClearData();//清除旧数据
			m_nStartPos = 0;
			repaint();
			return ;
		}
		super.setStockStruct(pStruct, bPriod);
	}
	@Override
	public synchronized void getData(Req pReq) throws Exception {
		//2013分时数据请求
		if(pReq.action==20109)
		{
			if(!pReq.m_bFlag) m_bReqAllData = false;
			try{
				getTrendData2013(pReq);
				dealAfterGetData(pReq);
			}catch(Exception e) {
			}
		}
		else
		{
			super.getData(pReq);
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false leaves every touch event unconsumed.
		return false;
	}
}
