/*
 * Draws an intraday trend chart for one stock: price, average price, lead, volume, holdings and
 * level-2 capital-flow lines, a crosshair readout and an optional side quote panel. Data comes
 * through request 20109. createReq sends it, setData and setTrendReq fill its fields, and getData
 * passes the reply to getTrendData2013, which decodes Base64 blocks into per-point arrays and
 * resumes from the last point on later replies. CaltAfterGetData then rebuilds rectangles, x
 * positions, scale snapshots and the readout, and onDraw paints through CreateDataImage or
 * CreatePadImage. Key and touch handlers move m_nSelIndex, toggle the crosshair and the panel, and
 * on page type 1603 step between history days.
 */
package com.zalravel.android.simple.ui;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.MotionEvent;

import cn.zalravel.tool.Image;
import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.canvas.Graphics;
import cn.zalravel.tool.widget.tztRelativeLayout;

import cnhj.basehqtrade.hkstocktong.TztTrendPkSdLayout;

import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.base.TrendBase;
import com.zalravel.android.simple.layout.hqlayout.HistoryTrendLayout;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.actionstruct.TztAction41094_GetHKRights;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.operatstruct.TztQuanShangIDCheck;
import com.zalravel.android.simple.struct.operatstruct.TztStockType;

public class TrendCanvas extends TrendBase
{
	public boolean m_bShowLine;
	/**
	 * Copy of m_lYesterdayClosePrice taken in CaltAfterGetData. Every price line and the crosshair
	 * readout measure offsets from this copy.
	 */
	public long m_lDrawYesterdayClosePrice;
	/**
	 * Scale index copied from m_lMultiples in CaltAfterGetData and added to the Pub.g_lMulti index
	 * in each drawing ratio. CalculatRealTimeHQ falls back to m_lMultiples while it is zero or
	 * below.
	 */
	public int m_nDrawMultiples;
	/**
	 * Twice the larger distance of the day's high or low from yesterday's close. That distance
	 * therefore spans half the price pane, above or below its centre line.
	 */
	public long m_lDrawMaxDeltaPrice = 0L;

	/**
	 * Copy of m_lMaxVolume used as DrawVolume's full-height value; at zero DrawVolume draws
	 * nothing.
	 */
	public long m_lDrawMaxVolume = 0L;

	/**
	 * Per-point arrays sized m_nMaxCount: new price, average, volume, running total, lead,
	 * holdings and info flags. While it is null, isLock blocks every key but BACK and every
	 * guarded touch.
	 */
	private TrendResultData m_pResultData;
	/**
	 * Pixel x of each point, filled by CalculatXPos from the price rectangle and shared by all
	 * line and bar drawers.
	 */
	private TrendXYPos m_pXYPos;

	/**
	 * Holdings range, recomputed over all received points on each reply that carries a ChiCangL
	 * block and reset to zero when it has none.
	 */
	public long m_lDrawMaxDeltaChiCangL;
	public long m_lMinChiCangL;
	public long m_lMaxChiCangL;
	
	/**
	 * Free volume from the reply header. It is the divisor of the turnover cell in the readout,
	 * and a value of zero or below shows "-.-%" instead.
	 */
	public long m_lFreeVolume;
	/**
	 * Current volume from the header, stored after integer division by 100.
	 */
	public long m_lNowVolume;
	public boolean m_bSetTitle = true;
	/**
	 * True only when the reply's level field is "2" and its level2bin block is non-empty. When
	 * false, m_nIndicate is forced back to 0 so the volume pane is drawn.
	 */
	private boolean m_bLevel;
	/**
	 * One row of seven values per point from the level2bin block. Column 1 is the sum of columns 2
	 * and 3 and drives the capital-flow line and its labels; columns 1 to 5 fill readout cells 13
	 * to 17.
	 */
	private long[][] m_lLevel;
	/**
	 * Column 1 of m_lLevel per point, passed to DrawZJJZ as the capital-flow line.
	 */
	private long[] m_lY1;
	/**
	 * Panel show/hide button images, created lazily the first time the button rectangles are
	 * rebuilt.
	 */
	public Image m_imgPanKouKaiBtn;
	public Image m_imgPanKouGuanBtn;
	//新盘口
	public Image m_imgPanKouSelected, m_imgPanKouUnSelected;
	/**
	 * Code whose data is currently held. createReq, getData and ResizePage compare it with
	 * m_StockCode; a mismatch discards the reply and starts a full reload under the new code.
	 */
	private String m_CurrStockCode = "";
	HistoryTrendLayout pHistoryTrendLayout;
	/**
	 * Day list, selected index and begin date used only by page type 1603 and by the day-stepping
	 * methods.
	 */
	public String[] m_sHistoryDate;
	public int m_nSelDate;
	public String m_sBeginDate;
	public String m_sEndDate;
	/**
	 * Builds the chart from the page parameters, reads the stock code and market type passed in
	 * TztDealPassParam, and starts the refresh timer where allowed.
	 */
	public TrendCanvas(Activity activity, tztRelativeLayout.RootContainerCallBack rootCallBack, int pageType, CRect bodyRect) 
	{
		super(activity, rootCallBack, pageType, bodyRect);
		pageData.m_nPageType 	= pageType;
		m_nIndicate    			= 0;
		m_nRealTimeLen  		= new int[]{8, 3, 2, 5};

		// On phones without the alternative UI the quote panel starts open, except on page types
		// 1587 and 1603.
		if( Rc.cfg.IsPhone && !Rc.cfg.m_bUIInterface ) 
		{
			if ( !(pageData.m_nPageType==1587 || pageData.m_nPageType==1603 ) ) 
			{
				setShowPanKou(true);
			}
		}
		m_CurrStockCode = TztDealPassParam.GetParam("PARAM_STOCKCODE",false);
		String type = TztDealPassParam.GetParam("PARAM_ACCOUNT_TYPE",false);
		// The account type text is parsed into m_byteStockType. A parse failure is ignored and
		// leaves the inherited value in place.
		if(!type.equals(""))
		{
			try 
			{
				m_byteStockType = Pub.parseInt(type);
			}
			catch (Exception e){
			}
		}
		// Page type 1603 reads a "|"-separated day list. A selected index past the end is clamped:
		// with three days and index 5 it becomes 2, and that day becomes m_sBeginDate for the
		// first request.
		if ( pageData.m_nPageType == 1603 )
		{
			m_sHistoryDate = Pub.split(TztDealPassParam.GetParam("PARAM_HISTORYTREND_DATES", true),"|");
			m_nSelDate = Pub.parseInt(TztDealPassParam.GetParam("PARAM_INFO_SELEETED", true));
			if ( m_sHistoryDate != null )
			{
				if ( m_nSelDate >= m_sHistoryDate.length )
				{
					m_nSelDate = m_sHistoryDate.length -1;
				}
				m_sBeginDate = m_sHistoryDate[m_nSelDate];
			}
		}
		// Page type 1603 never starts the timer, so a history day is fetched only on demand.
		if(RefreshTimer == null && pageData.m_nPageType != 1603 && Rc.CanRefreshTimer(pageData.m_nPageType) ){	
			StartRefreshTimer(this,record.m_nHQRefreshTime);
		}

		onInit();

		setTitle();
	}
	
	/**
	 * Runs the main constructor first, so m_sBeginDate already holds the selected day when the
	 * layout title is set. pLayout must be non-null, and toForwordTrend and toNextTrend rely on it
	 * later.
	 */
	public TrendCanvas( Activity activity , tztRelativeLayout.RootContainerCallBack rootCallBack ,
			int pageType, CRect bodyRect,HistoryTrendLayout pLayout){
		this(activity, rootCallBack, pageType, bodyRect);
		pHistoryTrendLayout = pLayout;
		pHistoryTrendLayout.setHistoryTrendTitle(m_sBeginDate);
	}

	/**
	 * With an outer layout set, panel button taps in onTouchEvent toggle the panel through that
	 * layout, and CreateDataImage draws only the button images.
	 */
	public TrendCanvas( Activity activity , tztRelativeLayout.RootContainerCallBack rootCallBack ,
			int pageType, CRect bodyRect,LayoutBase pOutLayoutBase){
		this(activity,rootCallBack,pageType,bodyRect);
		this.pOutLayoutBase = pOutLayoutBase;
	}
	
	/**
	 * 清空数据并重新请求全部走势数据
	 */
	@Override
	public void RefreshTradeStockInfo()
	{
		// ClearData runs first so the arrays and the crosshair start fresh. m_bReqAllData then
		// makes setTrendReq send StartPos 0 whatever m_nStartPos holds.
		ClearData();
		m_nStartPos 	= 0;
		m_bReqAllData 	= true;
		createReq(false);
	}
	/**
	 * clear data
	 */
	public void ClearData() 
	{
		// -1 marks the panel index as unset, so the next reply calls initPankouType to choose the
		// default panel.
		m_nPanKouIndex = -1;
		m_nPanKouType  = 0;
		m_nStartPos 		= 0;
		m_lMaxVolume 		= 0;
		m_lMaxPrice  		= 0;
		m_lMinPrice  		= 0;
		m_bShowLine  		= false;
		pageData.m_sTitle 			= "";
		
		m_nSelIndex   		= 0;
		// The arrays use the m_nMaxCount of the last reply; getTrendData2013 reallocates them when
		// a reply starts at position 0.
		m_pResultData 		= new TrendResultData(m_nMaxCount);
		m_pXYPos 	  		= new TrendXYPos(m_nMaxCount);
		
		initLeftDataLable();
		m_lLevel 	  = new long[m_nMaxCount][7];
		m_lY1 		  = new long[m_nMaxCount];	
	}
	
	
	public boolean getShowLine(){
		return m_bShowLine;
	}
	
	/**
	 * True for three QuanShangID values. For them, onDraw and onTouchEvent treat an empty
	 * stock-code parameter specially.
	 */
	public boolean isRefreshStockInfo(){
		return (Rc.cfg.QuanShangID == 1300 
				|| Rc.cfg.QuanShangID == 3300 ||  Rc.cfg.QuanShangID == 1202 );
	}
	
	/**
	 * Paints one frame. For the QuanShangID values of isRefreshStockInfo, an empty stock-code
	 * parameter makes each draw clear the data and call createReq before painting.
	 */
	@Override
	public void onDraw(Canvas canvas) 
	{		
		if( isRefreshStockInfo() )
		{
			if(TztDealPassParam.GetParam("PARAM_STOCKCODE",false ).equals(""))
			{
				RefreshTradeStockInfo();
			}
		}
		m_pGraphics.SetCanvas(canvas);	
		clearBody(true);

		nDeltaX = 0;
		nDeltaY = 0;
		Canvas canvas1 = m_pGraphics.getCanvas();
		canvas1.save();
		// The canvas is clipped to the view, and any drawing exception is swallowed, so restore
		// still runs and the save/restore pair stays balanced.
		canvas1.clipRect(0, 0, getWidth(), getHeight());
		try
		{
			// Page type 1255 gets only the capital-flow pane; every other page draws the price
			// chart.
			if(pageData.m_nPageType == 1255){
				CreatePadImage(m_pGraphics);				
			}
			else
			{
				CreateDataImage(m_pGraphics);
			}
		}
		catch(Exception e)
		{
		}
		
		canvas1.restore();
		// nPaintTimes cycles through 0 to 5 and restarts.
		nPaintTimes++;
		if(nPaintTimes > 5)
		{
			nPaintTimes = 0;
		}
	}
	
	/**
	 * Handles D-pad and back keys. Left and right move the crosshair one point within 0 to
	 * m_nAnsCount-1, centre opens page 1004, and back first hides the crosshair and only then
	 * leaves the page.
	 */
	public void keyPressedStock(int keyCode) 
	{
		switch(keyCode)
		{
		case 1100:
		case 1101:
		case KeyEvent.KEYCODE_DPAD_UP:
		case KeyEvent.KEYCODE_DPAD_DOWN:
			// These keys do nothing here. The early return only differs from break while a request
			// is pending.
			if(m_bHaveSending) {
				return;
			}
					
			break;
		case KeyEvent.KEYCODE_DPAD_LEFT:
		{
			if( m_nAnsCount <= 0 )
			{
				return;
			}
			
			// The first left press shows the crosshair on the last point; later presses step back
			// and stop at index 0.
			if( m_bShowLine )
			{
				if( m_nSelIndex > 0 )
				{
					m_nSelIndex--;
				}
			}
			else
			{
				m_bShowLine  = true;
				m_nSelIndex  = m_nAnsCount - 1;
			}
			m_nSelXPos = m_pXYPos.m_x[m_nSelIndex];
			CalculatRealTimeHQ();
			return;
		}
		case KeyEvent.KEYCODE_DPAD_RIGHT:
		{
			if( m_nAnsCount <= 0 )
			{
				return;
			}
			
			// The first right press shows the crosshair on point 0; later presses step forward and
			// stop at the last received point.
			if( m_bShowLine )
			{
				if( m_nSelIndex < m_nAnsCount-1 )
				{
					m_nSelIndex++;
				}
			}
			else
			{
				m_bShowLine  = true;
				m_nSelIndex  = 0;
			}
			m_nSelXPos = m_pXYPos.m_x[m_nSelIndex];
			CalculatRealTimeHQ();
			return;
		}
		case KeyEvent.KEYCODE_DPAD_CENTER:
		{
			this.ChangePage(1004, false);
			return ;
		}
		case KeyEvent.KEYCODE_BACK:
			if( m_bShowLine )
			{
				m_bShowLine  = false;
				
			}
			else 
			{
				// The stock-code parameter is cleared before leaving, so the next page does not
				// reuse it.
				TztDealPassParam.SetParam("PARAM_STOCKCODE","");
				BackPage();
			}
			return;			
		}
	}
	
	/**
	 * Consumes every key-up. The repaint is skipped while a request is pending, because the reply
	 * will repaint anyway.
	 */
	@Override
	public boolean onKeyUp(int keyCode) 
	{
		if( isLock(keyCode) )
		{
			return true;
		}
		
		keyPressedStock(keyCode);
		if (!m_bHaveSending)
		{
			repaint();
		}
		return true;
	}

	/**
	 * Blocks input until the first reply has created m_pResultData; only BACK passes. Touch code
	 * calls it with 0, so touches are blocked as well.
	 */
	public boolean isLock( int keyCode ){
		if( m_pResultData == null && keyCode != KeyEvent.KEYCODE_BACK )
		{
			return true;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// When the base class does not handle the event, it is reported as not consumed.
		if( !super.onTouchEvent(event) )
		{
			return false;
		}
		// On page type 1003 with an empty stock-code parameter, these QuanShangID values swallow
		// the touch without acting.
		if ( isRefreshStockInfo() && TztDealPassParam.GetParam("PARAM_STOCKCODE",false ).equals("")
				 && pageData.m_nPageType==1003 )
		{
			return true;
		}
		int action = event.getAction();
		switch (action) 
		{
		case MotionEvent.ACTION_MOVE:
			// A vertical drag sets m_bMotion for the ACTION_UP branch; on tablets it also shows
			// the crosshair.
			if( isVerticalMotion() ){
				m_bMotion = true;
				if( !Rc.cfg.IsPhone ) 
				{
					m_bShowLine = true;
				}
			}
			// A horizontal drag with the crosshair shown moves the selection under the finger,
			// just as a press does.
			if( m_bShowLine && isHorizeMotion() && !isLock(0) )
			{
				dealTouchDown((int)event.getX(), (int)event.getY(), event);
			}
			break;
		case MotionEvent.ACTION_DOWN:
		{				
			if( isLock(0) )
			{
				return true;
			}
			// A press away from the panel buttons selects the point under the finger, and on
			// tablets toggles the crosshair.
			if( getTouchPanKouType((int)event.getX(), (int)event.getY()) < 0 )
			{
				dealTouchDown((int)event.getX(), (int)event.getY(), event);
				if( !Rc.cfg.IsPhone )
				{
					m_bShowLine = !m_bShowLine;
					repaint();
				}
			}
			else
			{
				if( pOutLayoutBase != null )
				{
					// With an outer layout, a button press toggles the panel, copies the flag into
					// a TztTrendPkSdLayout, and asks the layout to relayout by passing it an empty
					// Req.
					setShowPanKou( !m_bShowPanKou);
					if (pOutLayoutBase instanceof TztTrendPkSdLayout )
					{
						((TztTrendPkSdLayout)pOutLayoutBase).m_bShowPanKou = m_bShowPanKou;
					}
					try {
						pOutLayoutBase.dealAfterGetData( new Req());
					} catch (Exception e) {				
					}
					repaint();
				}
			}
			break;
		}	
		case MotionEvent.ACTION_UP:
			if( !isLock(0) )
			{			
				// dealTouchPanKouType returns true for any button hit, so a release on a button is
				// never also taken as a tap or a swipe.
				if( !dealTouchPanKouType((int)event.getX(), (int)event.getY()) )
				{
					if( m_bMotion )
					{
						// A mostly vertical drag (|dy| > 3·|dx|) goes to dealTouchMotion, except
						// on page 1255. On page 1603 with the crosshair hidden, a mostly
						// horizontal one steps days: dx = -90 and dy = 20 fails 20 > 270, passes
						// 90 > 60, and being negative goes to the previous day.
						if( Math.abs(m_nTouchDeltaY) > Math.abs(m_nTouchDeltaX)*3  )
						{
							if(pageData.m_nPageType!=1255)
								dealTouchMotion();
						}
						else if ( pageData.m_nPageType==1603 && !m_bShowLine 
								&& Math.abs(m_nTouchDeltaX) > Math.abs(m_nTouchDeltaY)*3 )
						{
							if ( m_nTouchDeltaX < 0 )
							{
								toForwordTrend();//前一天
							}
							else
							{
								toNextTrend();//后一天
							}
						}
					}
					else if( !isHorizeMotion() && Rc.cfg.IsPhone )
					{
						// On phones a plain tap toggles the crosshair only when its x lies within
						// the price pane's left and right edges.
						if( (int)event.getX() >= m_rPrice.left && (int)event.getX() <= m_rPrice.right ){
							m_bShowLine = !m_bShowLine;			
							repaint();
						}					
					}
				}
			}
			// The motion flag and the horizontal delta are reset on every release. The vertical
			// delta is not reset here.
			m_bMotion = false;
			m_nTouchDeltaX = 0 ;
			break;
		default:
			break;
		} 


		return true;
	}

	/**
	 * Maps a touch to the nearest point at or left of it and refreshes the readout. Touches
	 * outside the chart rows hide the crosshair and snap back to the last point.
	 */
	public void dealTouchDown( int x , int y , MotionEvent event )
	{
		if( m_pResultData == null || m_pXYPos == null || m_pXYPos.m_x == null ||m_rPrice == null ||( ( pageData.m_nPageType == 1003 ) && ( m_rVolume == null ) ) )
		{
			return;
		}
		if( m_nAnsCount <= 0 )
		{
			return;
		}

		// The accepted band runs from the price pane's top to the bottom of the capital-flow pane
		// when it exists, or else to the bottom of the price pane.
		if( x > 0 && y >= m_rPrice.top && y <= (m_rZjlx!=null?m_rZjlx:m_rPrice).bottom )
		{
			if( x < m_pXYPos.m_x[m_nAnsCount-1] )
			{
				// Finds the segment holding x. With m_x[4] = 40 and m_x[5] = 45, x = 43 matches at
				// i = 5 and selects index 4. Any x at or beyond the last point's x selects the
				// last point.
				for( int i = 1; i < m_nAnsCount; i++ )
				{
					if( x >= m_pXYPos.m_x[i-1] && x <= m_pXYPos.m_x[i] )
					{
						if( m_nSelIndex != i-1 )
						{
							m_nSelIndex = i-1;
						}
						// On phones, a touch in the top text-height strip over a point carrying an
						// info flag opens page 1511 instead of moving the crosshair.
						if( Rc.cfg.IsPhone && y < m_rPrice.top + getFontHeight() )
						{
							if( m_pResultData.m_bInfoFlag[m_nSelIndex] )
							{
								ChangePage(1511, true);
								return;
							}
						}
						break;
					}
				}
			}
			else
			{
				m_nSelIndex = m_nAnsCount - 1;
			}
			// m_nTechYPos keeps the touch height inside the price pane, and -1 below it.
			if(y >= m_rPrice.top&&y<=m_rPrice.bottom)
				m_nTechYPos = y;
			else 
				m_nTechYPos = -1;
			m_nSelXPos = m_pXYPos.m_x[m_nSelIndex];
			if(Rc.cfg.IsPhone)
			{
				// On phones with level-2 data and three QuanShangID values, a press or release
				// (not a drag) inside the capital-flow pane flips m_nIndicate between 0 and 1.
				if (m_bLevel && ( Rc.cfg.QuanShangID==1000 || 
						Rc.cfg.QuanShangID==1001 ||
						Rc.cfg.QuanShangID==1002 ) && 
						 event.getAction() != MotionEvent.ACTION_MOVE && y >= m_rZjlx.top && y <= m_rZjlx.top + m_rZjlx.Height()){
					m_nIndicate = (m_nIndicate+1)% 2;
				}
			}
			
			CalculatRealTimeHQ();
		}
		else
		{
			if(m_bShowLine){
				m_bShowLine = false;				
			}
			m_nSelIndex = m_nAnsCount - 1;
			CalculatRealTimeHQ();
		}
		repaint();
	}
	

	/**
	 * Hit-tests the panel buttons built by DrawPanKou. Index 1 (hide) and index 2 (panel body)
	 * count while the panel is open, and index 0 (show) while it is closed. Returns -1 on page
	 * type 1603, before panel types are known, or before the rectangles exist.
	 */
	public int getTouchPanKouType(int x, int y)
	{
		if( m_nPanKouType > 0 && m_rIndicatebtn != null && pageData.m_nPageType != 1603 )
		{
			if( m_bShowPanKou )
			{
				if( m_rIndicatebtn[1] != null && m_rIndicatebtn[1].PtInRect(x, y) )
				{	
					return 1;
				}			
				else if( m_rIndicatebtn[2] != null && m_rIndicatebtn[2].PtInRect(x, y) )
				{
					return 2;
				}	
				
			}
			else
			{
				if( m_rIndicatebtn[0] != null && m_rIndicatebtn[0].PtInRect(x, y) )
				{
					return 0;
				}
			}
			
		}
		return -1;			
	}
	
	/**
	 * Acts on a button hit and reports whether one occurred. 1 hides the panel, 2 switches between
	 * summary and five-level views, and 0 opens the panel and hides the crosshair. QuanShangID
	 * 1602 and an outer layout leave the hit unhandled but still return true.
	 */
	public boolean dealTouchPanKouType(int x, int y)
	{
		int nType = getTouchPanKouType( x,y);
		switch( nType)
		{
			case 1:
				if( Rc.cfg.QuanShangID != 1602 )
				{
					if( pOutLayoutBase == null )
					{
						setShowPanKou(false);
						initData();
						repaint();
					}
				}
				return true;
			case 2:
				if( Rc.cfg.QuanShangID != 1602 )
				{
					if( pOutLayoutBase == null )
					{
						changePankouType();
					}
				}
				return true;
			case 0:
				if( Rc.cfg.QuanShangID != 1602 )
				{
					if( pOutLayoutBase == null )
					{
						setShowPanKou(true);
						m_bShowLine = false;
						initData();
						repaint();
					}
				}
				return true;
		}
		return false;
	}
	
	/**
	 * Types that get the two-tab panel: five-quote types, Hong Kong stocks other than Hong Kong
	 * indexes, and funds.
	 */
	private boolean canPankouType()
	{
		if( TztStockType.IsQuoted5StockType(m_byteStockType) ||
				((TztStockType.IsHKStockType(m_byteStockType)
				&&!TztStockType.IsHKIndexStockType(m_byteStockType))) 
				|| TztStockType.IsFundStockType(m_byteStockType)
				)
			return true;
		return false;
	}
	
	public void changePankouType()
	{
		if( canPankouType() )
		{			
			// Cycles the panel view modulo m_nPanKouType; with two views, 0 → 1 → 0. It needs
			// m_nPanKouType above zero, which the button hit test that leads here ensures.
			m_nPanKouIndex = (m_nPanKouIndex +1)%m_nPanKouType;		
		}
		else
		{
			m_nPanKouIndex = 0;
		}			
		setShowPanKou(true);
		initData();
		repaint();
	}
	
	/**
	 * The default view is index 1 (the five-level book drawn by DrawWuDangItem) where
	 * canPankouType allows, and otherwise index 0 (the summary list).
	 */
	public void initPankouType()
	{
		if( canPankouType() )
		{			
			m_nPanKouIndex = 1;		
		}
		else
		{
			m_nPanKouIndex = 0;
		}			
	}
	/**
	 * Closes the panel and rebuilds the chart layout from the held data without a new request.
	 */
	public void changeTrendType()
	{
			setShowPanKou(false);
			initData();
			repaint();
	}
	
	/**
	 * 前一天
	 */
	public void toForwordTrend()
	{
		// Steps to the previous history day on phones and requests it in full. At index 0 it only
		// shows a message. pHistoryTrendLayout must be set, as only the history constructor does.
		if( Rc.cfg.IsPhone && null != m_sHistoryDate )
		{
			if ( m_nSelDate > 0 )
			{
				m_nSelDate--;
				m_bReqAllData = true;
				m_sBeginDate = m_sHistoryDate[m_nSelDate];
				pHistoryTrendLayout.setHistoryTrendTitle(m_sBeginDate);
				createReq(false);
			}
			else
			{
				showErrorMessage("第一日", 0);
			}
		}
	}
	
	/**
	 * 后一天
	 */
	public void toNextTrend()
	{
		// Steps to the next history day on phones and requests it in full, stopping with a message
		// at the last day. pHistoryTrendLayout must be set.
		if( Rc.cfg.IsPhone && null != m_sHistoryDate )
		{
			if (  m_nSelDate < m_sHistoryDate.length-1 )
			{
				m_nSelDate++;
				m_bReqAllData = true;
				m_sBeginDate = m_sHistoryDate[m_nSelDate];
				pHistoryTrendLayout.setHistoryTrendTitle(m_sBeginDate);
				createReq(false);
			}
			else
			{
				showErrorMessage("最后一日", 0);
			}
		}
	}


	
	/**
	 * Moves the crosshair from outside, for example to follow a linked chart. Indexes at or past
	 * m_nAnsCount are ignored, and the readout and view are refreshed otherwise.
	 */
	public void setTrendZjlsLianDong(int index, boolean bshowLine){
		if( index < m_nAnsCount && m_pXYPos != null){
			m_bShowLine = bshowLine;
			m_nSelIndex = index;
			m_nSelXPos  = m_pXYPos.m_x[m_nSelIndex];
			CalculatRealTimeHQ();
			repaint();
		}
	}
	
	/**
	 * Sends the trend request. While no code is held, the else branch adopts m_StockCode and calls
	 * RefreshTradeStockInfo, which clears data and re-enters here; on that second pass a code is
	 * held, so request 20109 is sent and m_bHaveSending marks it pending. A later code change is
	 * caught in getData.
	 */
	@Override
	public void createReq( boolean bShowDlg )
	{
		if( Pub.IsStringEmpty(m_StockCode))
		{
			m_StockCode = TztDealPassParam.GetParam("PARAM_STOCKCODE",false);
			if( m_StockCode.equals("") )
			{
				return;
			}
		}
		boolean changeStockFlag = false;
		if( Pub.IsStringEmpty(m_CurrStockCode) && !m_StockCode.equals(""))
		{
			m_CurrStockCode = m_StockCode;
			changeStockFlag = true;
		}
		if( !changeStockFlag && ( !Pub.IsStringEmpty(m_CurrStockCode) || Pub.IsStringEmpty(m_StockCode)
				|| m_CurrStockCode.equals(m_StockCode) ) )
		{
			m_bHaveSending = true;
			Req req = new Req(20109, Req.HQ, this);
			req.IsBg = bShowDlg;
			req.sendData();
		}
		else
		{
			m_CurrStockCode = m_StockCode;
			RefreshTradeStockInfo();
		}
	}
	
	/**
	 * A background refresh restarts the timer if it is missing, lets the base class act, then
	 * re-requests from m_nStartPos, so only new points are fetched.
	 */
	@Override
	public void createBackReq(boolean bBg) 
	{
		if(RefreshTimer == null && pageData.m_nPageType != 1603 && Rc.CanRefreshTimer(pageData.m_nPageType) ){	
			StartRefreshTimer(this,record.m_nHQRefreshTime);
		}
		super.createBackReq(bBg);
		createReq( bBg );
	}
	
	
	
	/**
	 * A new body rectangle drops the button rectangles so DrawPanKou rebuilds them at the new
	 * size. With the same code, only the layout is recomputed; otherwise the new code is adopted
	 * and fully reloaded.
	 */
	@Override
	public void ResizePage( CRect ClientRect, String title ) //改变页面大小
	{
		if( ClientRect != null )
		{
			m_pBodyRect   = ClientRect;
			m_rIndicatebtn = null;
		}
		m_bShowLine = false;	
		if(  !Pub.IsStringEmpty(m_CurrStockCode)  && (m_CurrStockCode.equals(m_StockCode)))
		{
			CalculatRect();			
			initData();
			repaint();
		}
		else
		{
			m_CurrStockCode = m_StockCode;
			CalculatRect();	
			RefreshTradeStockInfo();
			setScrollRect();
			repaint();
		}
	}

	/**
	 * Recomputes layout and readout from held data and clears the pending and error flags.
	 * Exceptions are logged so the flags are still reset.
	 */
	@Override
	public void initData()
	{
		m_bHaveSending 			= false;
		try {
			this.CaltAfterGetData();
			if( record.IsCanSetTitle(pageData.m_nPageType, m_pReq) )
			{
				this.setTitle();
			}
		}
		catch (Exception e) 
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		} 
		m_bReqErrorBack 		= false;
	}

	/**
	 * Page 1255 view: only the capital-flow frame, its line, labels, time axis and crosshair. The
	 * line drawing is wrapped because getZjlsMaxMin and DrawZJJZ assume the level arrays exist.
	 */
	public synchronized void CreatePadImage(Graphics pGraphics)  
	{	
		setTrendImageStyle();
		DrawZjlxFrame(pGraphics,true);
		try
		{
			long x[] = getZjlsMaxMin(m_lLevel);
			DrawZJJZ(pGraphics, m_rZjlx, m_pXYPos.m_x, this.m_lY1, (int)x[0], (int)x[1]);
		}
		catch(Exception e){
		}

		
		
		setTrendStringStyle();
		DrawZjlxLable(pGraphics, m_rZjlx, Paint.Align.LEFT );
		DrawZjlxRealTime(pGraphics, m_rVolume,m_dealinfo);
		DrawTimeLable(pGraphics, m_rZjlx, m_rZjlx.left);
		
		if( m_bShowLine )
		{
			DrawZjlxShowLine(pGraphics, m_rZjlx);
		}
	}
	
	/**
	 * Paints the price chart in layers: frames, lead bars, average line, shaded price line, then
	 * the volume or capital-flow pane, labels, readout, crosshair and panel. Page types 1605 and
	 * 1627 have no volume pane, and their time axis sits under the price pane.
	 */
	public synchronized void CreateDataImage(Graphics pGraphics)
	{	
		setTrendImageStyle();
		DrawPriceFrame(pGraphics,true);
		
		if( pageData.m_nPageType != 1605 && pageData.m_nPageType != 1627 )
		{
			DrawVolumeFrame(pGraphics,true);
		}
		
		// Before any points arrive, only the frames and axis labels are drawn.
		if(m_nAnsCount <= 0)
		{
			setTrendStringStyle();
			DrawPriceLable(pGraphics, m_rPrice, Paint.Align.RIGHT );
			
			if( pageData.m_nPageType != 1605 && pageData.m_nPageType != 1627 )
			{
				DrawVolumeLable(pGraphics, m_rVolume, Paint.Align.LEFT );	
			}
			return ;
		}
		
		if( m_pResultData == null )
		{
			return ;
		}
		
		if( pageData.m_nPageType != 1627 )
		{
			// Lead bars are drawn first so the price lines cover them; page type 1627 skips them.
			DrawLead(pGraphics, m_rPrice, m_pResultData.m_LeadIndicate, m_pXYPos.m_x, m_nUpPriceColor, m_nDownPriceColor);
		}
		if( isDrawAvage() )
		{
			DrawPrice(pGraphics, m_rPrice, m_pResultData.m_pAvg, m_pXYPos.m_x,m_lDrawMaxDeltaPrice,m_nVolumeUpPriceColor);
		}
		// Colour resources for the price line and the top and bottom colours of its fill.
		int nFromBgColor = Pub.getColor(getContext(), "tzt_zssctrend_line_bgcolor");
		int nFromColor = Pub.getColor(getContext(), "tzt_zssctrend_from_bgcolor");
		int nToColor = Pub.getColor(getContext(), "tzt_zssctrend_to_bgcolor");
		DrawShaderPrice( pGraphics, m_rPrice, m_pResultData.m_pNew, m_pXYPos.m_x,m_lDrawMaxDeltaPrice , nFromBgColor , nFromColor , nToColor );
		// Indicator 0 shows volume bars and holdings. Any other value shows the capital-flow line,
		// which only phones draw; tablets then label a volume pane that has no bars.
		if( m_nIndicate == 0 )
		{
			if( pageData.m_nPageType != 1605 && pageData.m_nPageType != 1627 )
			{
				DrawVolume(pGraphics, m_rVolume, m_pResultData.m_pNew, m_pResultData.m_Volume,
						m_pXYPos.m_x, m_lDrawMaxVolume, m_nUpPriceColor, m_nDownPriceColor);
				m_lDrawMaxDeltaChiCangL  = m_lMaxChiCangL - m_lMinChiCangL;
				DrawChiCanagL(pGraphics, m_rVolume, m_pResultData.m_ChiCangLiang, m_pXYPos.m_x, m_lDrawMaxDeltaChiCangL, m_nPurpleColor);
			}
			
			setTrendStringStyle();
			DrawPriceLable(pGraphics, m_rPrice, Paint.Align.RIGHT );
			
			if( pageData.m_nPageType != 1605 && pageData.m_nPageType != 1627 )
			{
				DrawVolumeLable(pGraphics, m_rVolume, Paint.Align.LEFT );			
				DrawTimeLable(pGraphics, m_rVolume, m_rVolume.left);	
			}
			else
			{
				DrawTimeLable(pGraphics, m_rPrice, m_rPrice.left);	
			}
			
		}
		else
		{
			try
			{
				if( Rc.cfg.IsPhone )
				{
					long x[] = getZjlsMaxMin(m_lLevel);
					DrawZJJZ(pGraphics, m_rZjlx, m_pXYPos.m_x, this.m_lY1, (int)x[0], (int)x[1]);
				}
			}
			catch(Exception e){
			}
			
			setTrendStringStyle();
			DrawPriceLable(pGraphics, m_rPrice, Paint.Align.RIGHT );
			if(Rc.cfg.IsPhone)
			{
				DrawZjlxLable(pGraphics, m_rZjlx, Paint.Align.LEFT);
				DrawTimeLable(pGraphics, m_rZjlx, m_rZjlx.left);
			}
			else
			{
				DrawVolumeLable(pGraphics, m_rVolume, Paint.Align.LEFT );
				DrawTimeLable(pGraphics, m_rVolume, m_rVolume.left);
			}
		}
		
		DrawRealTime(this.m_pGraphics,m_rPrice, m_dealinfo,"");
		if( m_bShowLine )
		{			
			// The last argument is true while the selection lies in the left half of the session,
			// for example index 100 of 240.
			DrawShowLine(m_pGraphics, m_rPrice, m_rVolume, m_dealinfo, m_nSelIndex<(m_nMaxCount/2));		
		}
		
		// Phones without the alternative UI draw the panel on page type 1587: in full when no
		// outer layout exists and TztQuanShangIDCheck allows it, and as buttons only otherwise.
		if( Rc.cfg.IsPhone && !Rc.cfg.m_bUIInterface && (pageData.m_nPageType==1587) )
		{
			if( pOutLayoutBase == null )
			{
				if (TztQuanShangIDCheck.isHistoryTrendDrawPanKou(pageData.m_nPageType))
				{
					DrawPanKou(pGraphics, m_pBodyRect);
				}
			}
			else
			{
				DrawPanKouImage(pGraphics, m_pBodyRect);
			}
		}
	}
	
	/**
	 * The average line is drawn only while a code is held. It is never drawn on page type 1627. It
	 * is drawn for non-index types, and for index types only when the upper-cased code is one of
	 * the two listed.
	 */
	public boolean isDrawAvage()
	{
		String strTmpCode = m_StockCode;
		if ( !Pub.IsStringEmpty(m_CurrStockCode ) )
		{
			strTmpCode = m_CurrStockCode;
		}
		strTmpCode = strTmpCode.toUpperCase();
		if ( !Pub.IsStringEmpty(m_CurrStockCode ) )
		{
			if ( pageData.m_nPageType == 1627 )
			{
				return false;
			}
			if( (!TztStockType.IsIndexStockTypeOther(m_bLocalStockType)) 
					&& (!TztStockType.IsIndexStockType(m_bLocalStockType)) )
			{
				return true;
			}
			if ( strTmpCode.equals("1A0001") || strTmpCode.equals("2A01") )
			{
				return true;
			}
			return false;
		}	
		return false;
	}
	
	
	/**
	 * Draws the capital-flow line scaled between nMin and nMax. Equal bounds return early to avoid
	 * division by zero. Later points are clamped into the rectangle, while the first point is not.
	 * The loop stops at the first point without an x position.
	 */
	private void DrawZJJZ( Graphics pGraphics,CRect aCRect,int[] xPoint,long [] lArray ,int nMax,int nMin)
	{
		if(lArray==null||nMax==nMin)
			return ;
		int bottom = aCRect.bottom;
		int nHeightPlus = CalculatVerPlus(aCRect.Height(),nMax-nMin);
		nHeightPlus+=this.m_nDrawMultiples;
		// Example: height 100, bottom 300, nMax 500 and nMin -500; a value of 0 lands at 300 −
		// 100·500/1000 = 250, the vertical middle, ignoring truncation of the scale.
		int nRatio = (int)(aCRect.Height()*Pub.g_lMulti[nHeightPlus]/(nMax-nMin));
		int nOldY = (int)(bottom-((long)nRatio*(lArray[0]-nMin)/(Pub.g_lMulti[nHeightPlus])));
		
		int count	= m_nAnsCount;
		if( count == m_nMaxCount){
			count = m_nAnsCount;
		}
		pGraphics.setColor(0xffffaa00);
		m_pGraphics.setAntiAlias(true);
		for( int i = 1; i < count && xPoint[i]>0; i++ )
		{
			if( xPoint[i]>0 )
			{
				int nValue = (int)(bottom-((long)nRatio*(lArray[i]-nMin)/(Pub.g_lMulti[nHeightPlus])));
				if( nValue > bottom )
				{
					nValue = bottom;
				}
				else if( nValue < aCRect.top )
				{
					nValue = aCRect.top;
				}
				pGraphics.drawLine(xPoint[i-1],nOldY,xPoint[i],nValue);
				nOldY = nValue;
			}
		}
		m_pGraphics.setAntiAlias(false);
	}
	
	@Override
	public void invalidate()
	{
		super.invalidate();
	}
	
	/**
	 * Marks each point with its info flag set by a "*" one text line below the rectangle's top.
	 * Nothing is drawn when the first x is 0 or lies left of the rectangle.
	 */
	public void DrawInfoFlag(Graphics pGraphics,CRect aCRect ,boolean []  pArray,int[] xPoint,int nrgb )
	{
		if (  pArray == null || xPoint == null )
		{
			return ;
		}
		if ( xPoint[0] == 0 )
		{
			return ;
		}
		if ( xPoint[0] < aCRect.left )
		{
			return ;
		}
		setTrendStringStyle();
		pGraphics.setColor(nrgb);
		
		int nTop = aCRect.top - 1;
		nTop+=this.getFontHeight();
		for (int i = 0; i < m_nAnsCount; i++ )
		{
			if ( pArray[i] )
			{
				pGraphics.drawString("*", xPoint[i]+nDeltaX, nTop+nDeltaY, Paint.Align.CENTER);
			}
		}
		setTrendImageStyle();
	}
	/**
	 * Draws a price line around the pane's centre, with lMax (twice the largest deviation) as full
	 * height. Zero prices and unplaced points are skipped, but the next segment still starts from
	 * the last drawn y.
	 */
	public void DrawPrice(Graphics pGraphics,CRect aCRect ,long[] lArray,int[] xPoint,long lMax, int nPriceColor )
	{
		if( lArray == null || xPoint == null )
		{
			return ;
		}
		
		m_pGraphics.SetLineWidth(record.get1Pix());
		m_pGraphics.setAntiAlias(true);
		
		int nHeightPlus = CalculatVerPlus(aCRect.Height(),lMax);
		int nRatio = 0;
		if(lMax!=0)
		{
			nRatio = (int)(aCRect.Height()*Pub.g_lMulti[m_nDrawMultiples+nHeightPlus]/(lMax));
		}
		int nOldY = 0;
		int pre_nOldY = 0;
		
		pGraphics.setColor(nPriceColor);
		int midY = aCRect.top + aCRect.Height()/2;

		for( int i = 0; i < m_nAnsCount; i++ )
		{
			if( lArray[i] != 0&& xPoint[i]>0 )
			{
				// Example: top 100 and height 200 give midY 200; with close 1000 and lMax 100, the
				// ratio is 2, so price 1050 maps to 200 − 2·50 = 100 (the top) and 980 maps to
				// 240.
				nOldY = (int)(midY-(long)nRatio*(lArray[i]-m_lDrawYesterdayClosePrice)/(Pub.g_lMulti[m_nDrawMultiples+nHeightPlus]));
				
				if( i > 0 )
				{
					pGraphics.drawLine(xPoint[i-1]+nDeltaX,pre_nOldY+nDeltaY,xPoint[i]+nDeltaX,nOldY+nDeltaY);
				}
				pre_nOldY = nOldY;
			}
		}
		
		m_pGraphics.SetLineWidth(0f);
		m_pGraphics.setAntiAlias(false);
	}
	
	/**
	 * Fills the area under the price line with a vertical gradient, then redraws the frame and the
	 * line on top, and marks the last point with two circles. It needs at least one point, since
	 * it indexes xPoint[m_nAnsCount-1].
	 */
	public synchronized void DrawShaderPrice(Graphics pGraphics,CRect aCRect ,long[] lArray,int[] xPoint,long lMax,int colorZxjBg, int nFromColor, int nToColor )
	{
		if( lArray == null || xPoint == null )
		{
			return ;
		}
		int lineWid;
		if ( pageData.m_nPageType == 1023 )
		{
			lineWid 	= record.Dip2Pix(1);
			pGraphics.SetLineWidth(lineWid);
			pGraphics.setAntiAlias(true);
		}
		else
		{
			lineWid	= record.Dip2Pix(1);
			pGraphics.SetLineWidth(lineWid);
			pGraphics.setAntiAlias(true);
		}
		int nHeightPlus = CalculatVerPlus(aCRect.Height(),lMax);
		int nRatio = 0;
		if(lMax!=0)
		{
			nRatio = (int)(aCRect.Height()*Pub.g_lMulti[m_nDrawMultiples+nHeightPlus]/(lMax));
		}	
		int midY = aCRect.top + aCRect.Height()/2;
		int nLastY = aCRect.bottom;
		int index = 0;
		// A full session ends the fill at the right edge; otherwise it ends at the last point's x.
		int lastPos = m_nMaxCount==m_nAnsCount?aCRect.right:xPoint[m_nAnsCount-1];
		// The gradient runs from canvas y 0 to the pane bottom, so its colours are tied to screen
		// position, not to the line's height.
		Shader mShader = new LinearGradient(0, 0, 0, aCRect.bottom, new int[]{nFromColor,nToColor}, 
						null, Shader.TileMode.MIRROR);
		pGraphics.m_paint.setShader(mShader);
		Path path = new Path();
		path.moveTo(aCRect.left, aCRect.bottom);
		path.lineTo(aCRect.left, aCRect.top + aCRect.Height()/2);
		// The path starts at the pane's bottom-left, rises to the centre, then follows the points.
		// A zero price repeats the last y at that point's x, keeping the outline continuous.
		for( int i = 0; i < m_nAnsCount; i++ )
		{
			if( lArray[i] != 0&&xPoint[i]>0 )
			{
				nLastY = (int)(midY-(long)nRatio*(lArray[i]-m_lDrawYesterdayClosePrice)/(Pub.g_lMulti[m_nDrawMultiples+nHeightPlus]));
				if( i > 0 )
				{
					if( xPoint[i]<=0 )
					{
						xPoint[i] = xPoint[i-1];
					}
					path.lineTo(xPoint[i], nLastY);
				}else 
					path.lineTo(aCRect.left, nLastY);
			}else
				path.lineTo(xPoint[i], nLastY);
			index++;
		}
		// For a full session the last point's x in the shared m_pXYPos array is overwritten with
		// the right edge, so later drawers and touch mapping see that value too.
		if(   m_nMaxCount==m_nAnsCount  )
		{
			 xPoint[index-1] = aCRect.right;
			 path.lineTo(xPoint[index-1], nLastY);
		}
		path.lineTo(xPoint[index-1], aCRect.bottom);
		path.lineTo(aCRect.left, aCRect.bottom);
		path.close();
		pGraphics.getCanvas().drawPath(path, pGraphics.m_paint);
		pGraphics.m_paint.setShader(null);
		setTrendImageStyle();
		// The frame is redrawn after the fill so its lines are not hidden under the gradient, and
		// DrawPrice then strokes the line over both.
		DrawPriceFrame(pGraphics,true);int nX = 0;
		pGraphics.SetLineWidth(lineWid);
		DrawPrice(pGraphics, aCRect, lArray, xPoint, lMax, colorZxjBg);
		
		if(   m_nMaxCount==m_nAnsCount  )
		{
			nX = aCRect.right-2 * lineWid;
		}else
			nX = xPoint[index-1]+nDeltaX;
		pGraphics.drawCircle(nX,nLastY+nDeltaY, lineWid*3, 85);
		pGraphics.drawCircle(nX,nLastY+nDeltaY, lineWid*2, 255);

		pGraphics.SetLineWidth(0f);
		pGraphics.setAntiAlias(false);
	}
	
	/**
	 * Draws one vertical volume bar per point, rising from one pixel above the pane bottom. A bar
	 * is up-coloured when its price is at least the previous point's price; the first bar is
	 * always up-coloured.
	 */
	public void DrawVolume(Graphics pGraphics,CRect aCRect ,long[] aPrice,long[] lArray,int[] xPoint,long lMax, int nUpColor, int nDownColor )
	{
		if( lMax == 0 ||  aPrice == null || lArray == null || xPoint == null )
		{
			return ;
		}
	
		
		int nHeightPlus = CalculatVerPlus(aCRect.Height(),lMax);
		nHeightPlus += m_nDrawMultiples;
		int nRatio = (int)((long)aCRect.Height()*Pub.g_lMulti[nHeightPlus]/lMax);
		int nOldY = 0;
		
		int nVolumeBottom = aCRect.bottom-1;
		long nVolumeMax = nVolumeBottom*Pub.g_lMulti[nHeightPlus];
		for( int i = 0; i < m_nAnsCount; i++ )
		{
			if( lArray[i] != 0&&xPoint[i]>0 )
			{
				// Example: bottom 400 gives base 399; with height 100, lMax 2000 and volume 500, y
				// = 399 − 100·500/2000 + 1 = 375, ignoring scale truncation. Values below the base
				// are clamped to it.
				nOldY = (int)((nVolumeMax-nRatio*lArray[i])/Pub.g_lMulti[nHeightPlus])+1;
				if( nOldY >= nVolumeBottom)
				{
					nOldY = nVolumeBottom;
				}
				if( i == 0 )
				{
					pGraphics.setColor(nUpColor);	
				}
				else
				{
					if( aPrice[i] >= aPrice[i-1] )
					{
						pGraphics.setColor(nUpColor);				
					}
					else
					{
						pGraphics.setColor(nDownColor);
					}
				}
				pGraphics.drawLine(xPoint[i]+nDeltaX,nOldY+nDeltaY,xPoint[i]+nDeltaX,nVolumeBottom+1+nDeltaY);
			}
		}
	}

	
	/**
	 * Draws lead values as bars from the pane's centre line, with ±100 mapping to half the pane
	 * height. With a half height of 50, a value of 40 reaches 20 pixels above centre; negative
	 * values go down in the down colour.
	 */
	public void DrawLead(Graphics pGraphics,CRect aCRect ,int[] lArray,int[] xPoint,int nUpColor, int nDownColor )
	{
		if( lArray == null )
		{
			return;
		}
	
		int midHeight = aCRect.Height()/2;
		
		int nZeroY 	  = aCRect.top + midHeight;
		for( int i = 0; i < m_nAnsCount; i++ )
		{
			if( lArray[i] != 0&&xPoint[i]>0 )
			{
				int nOldY = nZeroY-lArray[i]*midHeight/100;

				if( lArray[i] >= 0 )
				{
					pGraphics.setColor(nUpColor);
				}
				else
				{
					pGraphics.setColor(nDownColor);
				}
				pGraphics.drawLine(xPoint[i]+nDeltaX,nOldY+nDeltaY,xPoint[i]+nDeltaX,nZeroY+nDeltaY);
			}
		}
	}

	/**
	 * Draws holdings as a line measured from m_lMinChiCangL, with lMax (the range) as full height
	 * and two extra steps in the scale index. Zero values repeat the previous y, or the bottom for
	 * the first point.
	 */
	public void DrawChiCanagL(Graphics pGraphics,CRect aCRect ,long[] lArray,int[] xPoint,long lMax, int nLineColor )
	{
		if( lMax == 0 ||  lArray == null || xPoint == null )
		{
			return ;
		}

		int nHeightPlus = CalculatVerPlus(aCRect.Height(),lMax);
		int nRatio = (int)((long)aCRect.Height()*Pub.g_lMulti[m_nDrawMultiples+2+nHeightPlus]/lMax);
		
		
		pGraphics.setColor(nLineColor);
		int bottom = aCRect.top + aCRect.Height();
		int nOldY = 0;
		for( int i = 0; i < m_nAnsCount; i++ )
		{
			int nNewY;
			if( lArray[i] == 0 )
			{
				if( i > 0 )
				{
					nNewY = nOldY;
				}
				else
				{
					nNewY = bottom;
				}
			}
			else
			{
				// Example: bottom 400, height 100, minimum 1000 and range 500; a value of 1250
				// maps to 400 − 100·250/500 = 350.
				nNewY = (int)(bottom-(long)nRatio*(lArray[i]-m_lMinChiCangL)/(Pub.g_lMulti[m_nDrawMultiples+2+nHeightPlus]));
			}
			
			if( i > 0 )
			{
				pGraphics.drawLine(xPoint[i-1]+nDeltaX,nOldY+nDeltaY,xPoint[i]+nDeltaX,nNewY+nDeltaY);
			}
			nOldY = nNewY;
		}
	}

	/**
	 * Button-only panel drawing used when an outer layout owns the panel. Images are sized from
	 * the body height (height/13.75 and height/5). Each button is drawn only when its rectangle
	 * has been set, and never for QuanShangID 2103 or page type 1603.
	 */
	public void DrawPanKouImage(Graphics pGraphics, CRect aCRect) 
	{
		if( m_rIndicatebtn == null )
		{
			int nBtnhei = (int)(GetBodyHeight()/13.75f);
			int nBtnWid = GetBodyHeight()/5;
			m_imgPanKouKaiBtn = new Image(getContext(), 
					Pub.getDrawabelID(getContext(), "tzt_showmenu"), nBtnhei, nBtnWid);
			m_imgPanKouGuanBtn = new Image(getContext(), 
					Pub.getDrawabelID(getContext(),"tzt_hidemenu"), nBtnhei, nBtnWid);
			m_rIndicatebtn = new CRect[3];
		}
		if( m_bShowPanKou )
		{
			if( m_imgPanKouGuanBtn != null && !m_imgPanKouGuanBtn.isBitmapEmpty())
			{
				if( m_rIndicatebtn[1] != null )
				{
					if( Rc.cfg.QuanShangID != 2103 && pageData.m_nPageType != 1603 )
					{
						pGraphics.drawImage(m_imgPanKouGuanBtn, m_rIndicatebtn[1].left, m_rIndicatebtn[1].top, 0);
					}
				}
				
			}
		}
		else
		{
			if( m_imgPanKouKaiBtn != null && !m_imgPanKouKaiBtn.isBitmapEmpty())
			{
				if( m_rIndicatebtn[0] != null )
				{
					if( Rc.cfg.QuanShangID != 2103 && pageData.m_nPageType != 1603 )
					{
						pGraphics.drawImage(m_imgPanKouKaiBtn, m_rIndicatebtn[0].left+1, m_rIndicatebtn[0].top, 0);
					}
				}
			}
		}
	}

	
	/**
	 * Draws the side quote panel and its show/hide buttons, rebuilding rectangles after ResizePage
	 * clears them. Slot 2 is the panel body, slot 1 the hide button just left of it, and slot 0
	 * the show button at the body's right edge; getTouchPanKouType hit-tests these same slots.
	 */
	public void DrawPanKou( Graphics pGraphics,CRect bodyRect )
	{
		if(m_nPanKouType > 0)
		{	
			if( m_rIndicatebtn == null )
			{
				int nBtnhei = (int)(GetBodyHeight()/11f);
				int nBtnWid = GetBodyHeight()/4;
				m_imgPanKouKaiBtn = new Image(getContext(), 
						Pub.getDrawabelID(getContext(), "tzt_showmenu"), nBtnhei, nBtnWid);
				m_imgPanKouGuanBtn = new Image(getContext(), 
						Pub.getDrawabelID(getContext(),"tzt_hidemenu"), nBtnhei, nBtnWid);
				// Panel width comes from the shorter body side. A 480×800 body gives 480, so the
				// panel is 240 wide on page type 1587 and 160 on other pages.
				int nWid = Math.min(GetBodyWidth(), GetBodyHeight());
				int left = 0;
				if ( pageData.m_nPageType==1587 )
				{
					left = nWid/2;
				}
				else
				{
					left = nWid/3;
				}
				m_rIndicatebtn = new CRect[3];			
				// The panel runs from the body top to one pixel above the volume pane bottom, so
				// m_rVolume must already be set.
				m_rIndicatebtn[2] = new CRect( m_pBodyRect.left + GetBodyWidth()-left , m_pBodyRect.top , m_pBodyRect.right, m_rVolume.bottom-1 );						
				if( m_imgPanKouGuanBtn != null && !m_imgPanKouGuanBtn.isBitmapEmpty())
				{
					// Both buttons are centred vertically on the body; each is built only when its
					// image loaded.
					m_rIndicatebtn[1] = new CRect( m_rIndicatebtn[2].left-m_imgPanKouGuanBtn.getWidth(), 
							(m_pBodyRect.top +m_pBodyRect.bottom )/2 - m_imgPanKouGuanBtn.getHeight()/2, 
							m_rIndicatebtn[2].left, 
							(m_pBodyRect.top +m_pBodyRect.bottom )/2 + m_imgPanKouGuanBtn.getHeight()/2);
				}
				if( m_imgPanKouKaiBtn != null&&!m_imgPanKouKaiBtn.isBitmapEmpty())
				{

					m_rIndicatebtn[0] = new CRect( m_pBodyRect.right - m_imgPanKouKaiBtn.getWidth()  , 
							(m_pBodyRect.top +m_pBodyRect.bottom )/2 - m_imgPanKouKaiBtn.getHeight()/2, 
							m_pBodyRect.right, 
							(m_pBodyRect.top +m_pBodyRect.bottom )/2 + m_imgPanKouKaiBtn.getHeight()/2);
				}
				
			}
			if( m_bShowPanKou )
			{
				
				m_pGraphics.setColor(Pub.BgColor);
				m_pGraphics.fillRect(m_rIndicatebtn[2].left, m_rIndicatebtn[2].top, m_rIndicatebtn[2].Width(),
						m_rIndicatebtn[2].Height());
				
				if( m_rIndicatebtn[2] != null )
				{
					setTrendImageStyle();
					m_pGraphics.DrawRect( m_rIndicatebtn[2].left ,  m_rIndicatebtn[2].top +3, 
							m_rIndicatebtn[2].right , m_rIndicatebtn[2].bottom, 0xff2b2b2b);
					// Index 0 draws the summary list and index 1 the five-level book; other values
					// leave the panel blank.
					if( m_nPanKouIndex == 0 )
					{
						DrawPanKouItem(pGraphics, m_rIndicatebtn[2]);					
					}
					else if( m_nPanKouIndex == 1 )
					{
						DrawWuDangItem(pGraphics, m_rIndicatebtn[2]);					
					}
					if( m_imgPanKouGuanBtn != null && !m_imgPanKouGuanBtn.isBitmapEmpty())
					{
						if( m_rIndicatebtn[1] != null )
						{							
							if( Rc.cfg.QuanShangID != 2103 && pageData.m_nPageType != 1603 )							
							{	
								pGraphics.drawImage(m_imgPanKouGuanBtn, m_rIndicatebtn[1].left, m_rIndicatebtn[1].top, 0);
							}
						}
						
					}
				}
			}
			else
			{				
				if( m_imgPanKouKaiBtn != null && !m_imgPanKouKaiBtn.isBitmapEmpty())
				{
					if( m_rIndicatebtn[0] != null )
					{
						if( Rc.cfg.QuanShangID != 2103 && pageData.m_nPageType != 1603 )
						{
							pGraphics.drawImage(m_imgPanKouKaiBtn, m_rIndicatebtn[0].left+1, m_rIndicatebtn[0].top, 0);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Draws the summary list. The market type picks the label row of Pub.newhqLable and matching
	 * values and colours. The label row's length drives the loop, so the value and colour arrays
	 * need at least that many entries.
	 */
	public void DrawPanKouItem(Graphics pGraphics, CRect aCRect )
	{
		String[] panKouTypeRight = null;
		int[] panKouTypeColor = null;
		// Pub.newhqLable 中对应的标签行
		int nMode = 5;
		// && binds tighter than ||, so this matches any index type, or another-index type that is
		// not a Hong Kong index. The futures test below groups the same way.
		if( TztStockType.IsIndexStockType(m_byteStockType)
				|| TztStockType.IsIndexStockTypeOther(m_byteStockType) &&(!TztStockType.IsHKIndexStockType(m_byteStockType)) )
		{
			panKouTypeRight = new String[]{
					 m_pTztLonNow2013Data.getStockData().getStock_YesTodayPrice() ,
					 m_pTztLonNow2013Data.getStockData().getStock_StartPrice() ,
					 m_pTztLonNow2013Data.getStockData().getStock_VibrationAmplitude() ,//振幅
					 m_pTztLonNow2013Data.getStockData().getStock_TradingVolume() ,// 成交量
					 m_pTztLonNow2013Data.getStockData().getStock_WRange(),//委比
					 m_pTztLonNow2013Data.getStockData().getStock_WCha(),//委差
					 m_pTztLonNow2013Data.getStockData().getStock_WBuy() , //委买
					 m_pTztLonNow2013Data.getStockData().getStock_WSell() , //委卖
					 m_pTztLonNow2013Data.getStockData().getStock_UpStocks() , //上涨家数
					 m_pTztLonNow2013Data.getStockData().getStock_FlatStocks() , //平盘家数
					 m_pTztLonNow2013Data.getStockData().getStock_DownStocks() ,//下跌家数
			};
			panKouTypeColor = new int[]{
					 m_pTztLonNow2013Data.getStockData().getColor_YesTodayPrice() ,
					 m_pTztLonNow2013Data.getStockData().getColor_StartPrice() ,
					 m_pTztLonNow2013Data.getStockData().getColor_VibrationAmplitude() ,//振幅颜色
					 m_pTztLonNow2013Data.getStockData().getColor_TradingVolume() ,// 成交量
					 m_pTztLonNow2013Data.getStockData().getColor_WRange(),//委比颜色
					 m_pTztLonNow2013Data.getStockData().getColor_WCha(),//委差颜色
					 m_pTztLonNow2013Data.getStockData().getColor_WBuy() , //委买颜色
					 m_pTztLonNow2013Data.getStockData().getColor_WSell() , //委卖颜色
					 m_pTztLonNow2013Data.getStockData().getColor_UpStocks() , //上涨家数
					 m_pTztLonNow2013Data.getStockData().getColor_FlatStocks() , //平盘家数
					 m_pTztLonNow2013Data.getStockData().getColor_DownStocks() ,//下跌家数
			};
			nMode = 2;

		}
		else if( TztStockType.IsQuoted5StockType(m_byteStockType) ||
				TztStockType.IsBlockStockType(m_byteStockType) )
		{
			panKouTypeRight = new String[]{
					m_pTztLonNow2013Data.getStockData().getStock_AveragePrice(), // 均价
					m_pTztLonNow2013Data.getStockData().getStock_NowVolume(),//现手
					m_pTztLonNow2013Data.getStockData().getStock_TradingVolume() , // 成交量
					m_pTztLonNow2013Data.getStockData().getStock_HuanShou(),//换手
					 m_pTztLonNow2013Data.getStockData().getStock_PE() , //市盈率
					 m_pTztLonNow2013Data.getStockData().getStock_MeiGuJingZiChan() , //每股净资产
					 m_pTztLonNow2013Data.getStockData().getStock_ZongGuBen() , //总股本
					 m_pTztLonNow2013Data.getStockData().getStock_LiuTongPan(), //流通盘
					 m_pTztLonNow2013Data.getStockData().getStock_VolumeRatio() , // 量比
					m_pTztLonNow2013Data.getStockData().getStock_WRange(), //委比
					m_pTztLonNow2013Data.getStockData().getStock_WCha(), //委差
					 m_pTztLonNow2013Data.getStockData().getStock_WaiPan(),//外盘
					 m_pTztLonNow2013Data.getStockData().getStock_NeiPan(),//内盘
					
			};
			panKouTypeColor = new int[]{
					 m_pTztLonNow2013Data.getStockData().getColor_AveragePrice() ,
					 m_pTztLonNow2013Data.getStockData().getColor_NowVolume(),
					 m_pTztLonNow2013Data.getStockData().getColor_TradingVolume() ,
					 m_pTztLonNow2013Data.getStockData().getColor_HuanShou() ,
					 m_pTztLonNow2013Data.getStockData().getColor_PE() ,
					m_pTztLonNow2013Data.getStockData().getColor_MeiGuJingZiChan() ,
					 m_pTztLonNow2013Data.getStockData().getColor_ZongGuBen() ,
					 m_pTztLonNow2013Data.getStockData().getColor_LiuTongPan(),
					 m_pTztLonNow2013Data.getStockData().getColor_VolumeRatio() ,
					m_pTztLonNow2013Data.getStockData().getColor_WRange(),
					m_pTztLonNow2013Data.getStockData().getColor_WCha(),
					 m_pTztLonNow2013Data.getStockData().getColor_WaiPan() , 
					 m_pTztLonNow2013Data.getStockData().getColor_NeiPan() , 
					
			};
			nMode = 1;
		}
		else if( TztStockType.IsHKStockType(m_byteStockType) ) //港股
		{
			panKouTypeRight = new String[]{
					m_pTztLonNow2013Data.getStockData().getStock_AveragePrice(), //均价
					m_pTztLonNow2013Data.getStockData().getStock_NowVolume(),//现手
					m_pTztLonNow2013Data.getStockData().getStock_TradingVolume() , //成交量
					 m_pTztLonNow2013Data.getStockData().getStock_VolumeRatio() ,//量比
					m_pTztLonNow2013Data.getStockData().getStock_WRange(),//委比
					m_pTztLonNow2013Data.getStockData().getStock_WCha(),//委差
					 m_pTztLonNow2013Data.getStockData().getStock_WaiPan(),//外盘
					 m_pTztLonNow2013Data.getStockData().getStock_NeiPan(),//内盘
			};
			panKouTypeColor = new int[]{
					 m_pTztLonNow2013Data.getStockData().getColor_AveragePrice() ,
					 m_pTztLonNow2013Data.getStockData().getColor_NowVolume(),
					 m_pTztLonNow2013Data.getStockData().getColor_TradingVolume() ,
					 m_pTztLonNow2013Data.getStockData().getColor_VolumeRatio(),
					m_pTztLonNow2013Data.getStockData().getColor_WRange(),
					m_pTztLonNow2013Data.getStockData().getColor_WCha(),
					 m_pTztLonNow2013Data.getStockData().getColor_WaiPan(), 
				     m_pTztLonNow2013Data.getStockData().getColor_NeiPan(), 
			};
		}
		else if( TztStockType.IsFutureStockType(m_byteStockType) || TztStockType.IsOutPlateStockType(m_byteStockType)
					&& !TztStockType.IsOutMoneyStockType(m_byteStockType) ) //期货
		{
			panKouTypeRight = new String[]{		
					 m_pTztLonNow2013Data.getStockData().getStock_YesTodayPrice() ,
					 m_pTztLonNow2013Data.getStockData().getStock_StartPrice() ,
					 m_pTztLonNow2013Data.getStockData().getStock_MaxPrice() ,//最高
					 m_pTztLonNow2013Data.getStockData().getStock_MinPrice() ,//最低
					m_pTztLonNow2013Data.getStockData().getStock_WRange(), //委比
					m_pTztLonNow2013Data.getStockData().getStock_WCha(), //委差
					 m_pTztLonNow2013Data.getStockData().getStock_Sell1(),//1档卖价
					 m_pTztLonNow2013Data.getStockData().getStock_Buy1(),//1档买价
					 m_pTztLonNow2013Data.getStockData().getStock_TradingVolume() , //成交量
					 m_pTztLonNow2013Data.getStockData().getStock_NowVolume(),//现手
					 m_pTztLonNow2013Data.getStockData().getStock_DayADD(),// 日增
					 m_pTztLonNow2013Data.getStockData().getStock_ZCVolume() , //昨仓
					 m_pTztLonNow2013Data.getStockData().getStock_WaiPan(), //外盘
					 m_pTztLonNow2013Data.getStockData().getStock_NeiPan(), //内盘
			};
			panKouTypeColor = new int[]{
					m_pTztLonNow2013Data.getStockData().getColor_YesTodayPrice() ,
					 m_pTztLonNow2013Data.getStockData().getColor_StartPrice() ,
					 m_pTztLonNow2013Data.getStockData().getColor_MaxPrice() ,//最高
					 m_pTztLonNow2013Data.getStockData().getColor_MinPrice() ,//最低
					m_pTztLonNow2013Data.getStockData().getColor_WRange(), //委比
					m_pTztLonNow2013Data.getStockData().getColor_WCha(), //委差
					 m_pTztLonNow2013Data.getStockData().getColor_Sell1(),//1档卖价
					 m_pTztLonNow2013Data.getStockData().getColor_Buy1(),//1档买价
					 m_pTztLonNow2013Data.getStockData().getColor_TradingVolume() , //成交量
					 m_pTztLonNow2013Data.getStockData().getColor_NowVolume(),//现手
					 m_pTztLonNow2013Data.getStockData().getColor_DayADD(),// 日增
					 m_pTztLonNow2013Data.getStockData().getColor_ZCVolume() , //昨仓
					 m_pTztLonNow2013Data.getStockData().getColor_WaiPan(), //外盘
					 m_pTztLonNow2013Data.getStockData().getColor_NeiPan(), //内盘
			};
			nMode = 4;
		}
		else
		{
			panKouTypeRight = new String[]{
					 m_pTztLonNow2013Data.getStockData().getStock_YesTodayPrice() ,
					 m_pTztLonNow2013Data.getStockData().getStock_StartPrice() ,
					 m_pTztLonNow2013Data.getStockData().getStock_MaxPrice() ,//最高
					 m_pTztLonNow2013Data.getStockData().getStock_MinPrice() ,//最低
					 m_pTztLonNow2013Data.getStockData().getStock_VibrationAmplitude() ,//振幅
					 m_pTztLonNow2013Data.getStockData().getStock_Sell1(),//1档卖价
					 m_pTztLonNow2013Data.getStockData().getStock_Buy1(),//1档买价
			};
			panKouTypeColor = new int[]{
					 m_pTztLonNow2013Data.getStockData().getColor_YesTodayPrice() ,
					 m_pTztLonNow2013Data.getStockData().getColor_StartPrice() ,
					 m_pTztLonNow2013Data.getStockData().getColor_MaxPrice() ,
					 m_pTztLonNow2013Data.getStockData().getColor_MinPrice() ,
					 m_pTztLonNow2013Data.getStockData().getColor_VibrationAmplitude() ,
					 m_pTztLonNow2013Data.getStockData().getColor_Sell1(),
					 m_pTztLonNow2013Data.getStockData().getColor_Buy1(),
			};
			nMode = 3;
		}
		String[][] panKouType = { Pub.newhqLable[nMode], panKouTypeRight };
		if( panKouType[0] == null || panKouType[1] == null )
		{
			return;
		}
		
		setTrendStringStyle();
		int selectHeight = 0;
		// With two panel views, a tab strip two text lines high is drawn first; in this view the
		// left tab uses the selected image.
		if( m_nPanKouType == 2 )
		{
			selectHeight = 2*getFontHeight();
		}		
		int nLeft = aCRect.left ;
		int nTop = aCRect.top + 3 ;
		int nItemWid = aCRect.Width()/2;
		
		// Rows share the height left after 3-pixel margins and one pixel per row. For height 300
		// and 13 rows, (300 − 6 − 13)/13 = 21, and each step adds 1 back to give 22. Text size is
		// capped at one below the quote font.
		int nItemheight = (aCRect.Height()-6-selectHeight-panKouType[0].length)/panKouType[0].length;
		int nForheight = nItemheight;
		
		if( nItemheight >= record.getHqFont() )
		{
			nForheight = record.getHqFont()-1;
		}
		if( m_nPanKouType == 2 )
		{
			if( m_imgPanKouSelected == null )
			{
				m_imgPanKouSelected = new Image(getContext(),
						Pub.getDrawabelID(getContext(), "tzt_newpkselected"), nItemWid, selectHeight);
			}
			if( m_imgPanKouUnSelected == null )
			{
				m_imgPanKouUnSelected = new Image(getContext(),
						Pub.getDrawabelID(getContext(), "tzt_newpkunselect"), nItemWid, selectHeight);

			}
			pGraphics.drawImage(m_imgPanKouSelected, nLeft, nTop, Paint.Align.LEFT);	
			pGraphics.drawImage(m_imgPanKouUnSelected, nLeft+nItemWid, nTop, Paint.Align.LEFT);
			
			pGraphics.setColor(fontColor);
			int textY = aCRect.top + (getTrendStringLineHeight()+selectHeight)/2;
			int textLeft = nItemWid/2;
			pGraphics.drawString("盘口", nLeft+textLeft, textY, Paint.Align.CENTER);
			pGraphics.drawString("五档", nLeft+nItemWid+textLeft, textY, Paint.Align.CENTER);
		}
		
		int right 	= aCRect.right-3;
		int leftXPos = aCRect.left+3;
		// The first baseline sits half a row plus half a text height below the top margin and tab
		// strip.
		int nYPos 	= aCRect.top+3+selectHeight+(nItemheight+nForheight)/2;
		pGraphics.SetTextSize(nForheight);
		for( int i = 0; i < panKouType[0].length; i++ )
		{	
			pGraphics.setColor(fontColor);
			pGraphics.drawString(panKouType[0][i],leftXPos,nYPos, Paint.Align.LEFT );
			pGraphics.setColor(panKouTypeColor[i]);
			pGraphics.drawString(panKouType[1][i],right,nYPos,Paint.Align.RIGHT );
			nYPos += nItemheight+1;
		}		
	}
	private String  getValueToW(String value)
	{
		try 
		{
			long lValue = Long.parseLong(value);
			int lvlue = 0;
			int decimal = 0;
			// The book's volumes come in hands. Values of Pub.g_lMulti[4] and above get two
			// decimals. Text that is not a number is returned unchanged.
			if ( lValue >= Pub.g_lMulti[4] )
			{
				decimal = 2;
			}
			value = Pub.GetFormatStringByUnit(lValue, lvlue, decimal);
		}
		catch(Exception e){
		}
		return value;
	}
	
	/**
	 * Draws the five-level book: sell 5 down to sell 1, then buy 1 to buy 5. Each row shows its
	 * label left-aligned, the price centred in the market colour, and the formatted volume
	 * right-aligned.
	 */
	public void DrawWuDangItem(Graphics pGraphics, CRect aCRect )
	{
		String[][] panKouType = new String[][]{
				{ Pub.newhqLable[0][0] , 
					m_pTztLonNow2013Data.getStockData().getStock_Sell5(),
					  getValueToW(m_pTztLonNow2013Data.getStockData().getStock_Sell5Vol()),
				} , {
					Pub.newhqLable[0][1],
					m_pTztLonNow2013Data.getStockData().getStock_Sell4(),
					getValueToW(m_pTztLonNow2013Data.getStockData().getStock_Sell4Vol()),
				} , {
					Pub.newhqLable[0][2] ,  
					 m_pTztLonNow2013Data.getStockData().getStock_Sell3(),
					 getValueToW(m_pTztLonNow2013Data.getStockData().getStock_Sell3Vol()),
				} , {
					Pub.newhqLable[0][3] ,  
					m_pTztLonNow2013Data.getStockData().getStock_Sell2(),
					getValueToW(m_pTztLonNow2013Data.getStockData().getStock_Sell2Vol()),
				} , {
					Pub.newhqLable[0][4] , 
					 m_pTztLonNow2013Data.getStockData().getStock_Sell1(),
					getValueToW(m_pTztLonNow2013Data.getStockData().getStock_Sell1Vol()),
				} , {
					Pub.newhqLable[0][5] , 
					m_pTztLonNow2013Data.getStockData().getStock_Buy1(),
					getValueToW(m_pTztLonNow2013Data.getStockData().getStock_Buy1Vol()),
				} , {
					Pub.newhqLable[0][6] , 
					 m_pTztLonNow2013Data.getStockData().getStock_Buy2(),
					getValueToW(m_pTztLonNow2013Data.getStockData().getStock_Buy2Vol()),
				} , {
					Pub.newhqLable[0][7] ,
					m_pTztLonNow2013Data.getStockData().getStock_Buy3(),
					getValueToW(m_pTztLonNow2013Data.getStockData().getStock_Buy3Vol()),
				} , {
					Pub.newhqLable[0][8] ,
					 m_pTztLonNow2013Data.getStockData().getStock_Buy4(),
					 getValueToW(m_pTztLonNow2013Data.getStockData().getStock_Buy4Vol()),
				} , {
					Pub.newhqLable[0][9] , 
					 m_pTztLonNow2013Data.getStockData().getStock_Buy5(),
					 getValueToW(m_pTztLonNow2013Data.getStockData().getStock_Buy5Vol()),
				}, 
		};
		
		int[] panKouTypeColor = new int[]{
				m_pTztLonNow2013Data.getStockData().getColor_Sell5() ,
				m_pTztLonNow2013Data.getStockData().getColor_Sell4() ,
				m_pTztLonNow2013Data.getStockData().getColor_Sell3() ,
				m_pTztLonNow2013Data.getStockData().getColor_Sell2() ,
				m_pTztLonNow2013Data.getStockData().getColor_Sell1() ,
				m_pTztLonNow2013Data.getStockData().getColor_Buy1() ,
				m_pTztLonNow2013Data.getStockData().getColor_Buy2() ,
				m_pTztLonNow2013Data.getStockData().getColor_Buy3() ,
				m_pTztLonNow2013Data.getStockData().getColor_Buy4() ,
				m_pTztLonNow2013Data.getStockData().getColor_Buy5() ,
		};
		if( panKouType[0] == null || panKouType[1] == null )
		{
			return;
		}
		setTrendStringStyle();
		int selectHeight = 0;
		if( m_nPanKouType == 2 )
		{
			selectHeight = 2*getFontHeight();
		}		
		int nLeft = aCRect.left ;
		int nTop = aCRect.top + 3 ;
		int nItemWid = aCRect.Width()/2;
		
		int nItemheight = (aCRect.Height()-6-selectHeight)/panKouType.length;
		// Text size is derived from the label count of Pub.newhqLable row 1, not from the ten book
		// rows, and then capped like the summary list.
		int nForheight = (aCRect.Height()-6-selectHeight)/Pub.newhqLable[1].length;
		if( nForheight>= record.getHqFont() )
		{
			nForheight = record.getHqFont()-1;
		}
		if( m_nPanKouType == 2 )
		{
			if( m_imgPanKouSelected == null )
			{
				m_imgPanKouSelected = new Image(getContext(),
						Pub.getDrawabelID(getContext(), "tzt_newpkselected"), nItemWid, selectHeight);
			}
			if( m_imgPanKouUnSelected == null )
			{
				m_imgPanKouUnSelected = new Image(getContext(),
						 Pub.getDrawabelID(getContext(),  "tzt_newpkunselect"), nItemWid, selectHeight);

			}
			// In this view the right tab uses the selected image, the mirror of DrawPanKouItem.
			pGraphics.drawImage(m_imgPanKouSelected, nLeft+nItemWid, nTop, Paint.Align.LEFT);	
			pGraphics.drawImage(m_imgPanKouUnSelected, nLeft, nTop, Paint.Align.LEFT);
			
			pGraphics.setColor(fontColor);
			int textY = aCRect.top + (getTrendStringLineHeight()+selectHeight)/2;
			int textLeft = nItemWid/2;
			pGraphics.drawString("盘口", nLeft+textLeft, textY, Paint.Align.CENTER);
			pGraphics.drawString("五档", nLeft+nItemWid+textLeft, textY, Paint.Align.CENTER);
		}
		
		int right 	= aCRect.right-3;
		int centerRight = (aCRect.right+aCRect.left)/2;
		int leftXPos = aCRect.left+3;
		int nYPos 	= aCRect.top+3+selectHeight+(nItemheight+nForheight)/2;
		pGraphics.SetTextSize(nForheight);
		for( int i = 0; i < panKouType.length; i++ )
		{	
			pGraphics.setColor(fontColor);
			pGraphics.drawString(panKouType[i][0],leftXPos,nYPos, Paint.Align.LEFT );
			pGraphics.setColor(panKouTypeColor[i]);
			pGraphics.drawString(panKouType[i][0+1],centerRight,nYPos, Paint.Align.CENTER );
			pGraphics.setColor(fontColor);			
			pGraphics.drawString(panKouType[i][0+2],right,nYPos, Paint.Align.RIGHT );
			// After row index 4 (sell 1) a divider is drawn without anti-aliasing, separating the
			// sell side from the buy side.
			if( i == 4 )
			{
				pGraphics.setColor(Pub.TrendFrameBoderColor);
				m_pGraphics.setAntiAlias(false);
				int nLineYPos = nYPos+(nItemheight-getFontHeight())/2;
				pGraphics.drawLine(aCRect.left, nLineYPos,
						aCRect.right, nLineYPos);		
				m_pGraphics.setAntiAlias(true);
			}
			nYPos += nItemheight;
		}		
	}
	
	/**
	 * 组包
	 */
	@Override
	public byte[] setData(Req pReq) throws Exception
	{
		// Action 10116 builds a help request for page "1004"; every other action builds the trend
		// request.
		if (pReq.action == 10116) 
		{
			return setHelp(pReq, "1004");
		}
		return setTrendReq( pReq );
	}
	
	/**
	 * 数据返回
	 */
	@Override
	public synchronized void  getData(Req pReq)throws Exception 
	{
		// Routes replies. Help replies go to getHelp, action 32 only clears the pending flag, and
		// trend replies are decoded, laid out, and on tablets start the refresh timer once.
		if(pReq.action == 10116)
		{
			getHelp(pReq);
			return;
		}
		// An empty held code counts as a change too, so the first reply only adopts m_StockCode
		// and starts a fresh full request.
		if ( Pub.IsStringEmpty(m_CurrStockCode) || 
				(!Pub.IsStringEmpty(m_StockCode) && !m_CurrStockCode.equals(m_StockCode)) ) 
		{//当换股之后把返回的数据丢弃
			m_CurrStockCode = m_StockCode;
			RefreshTradeStockInfo();
		} else if (pReq.action == 32) {
			m_bHaveSending = false;
			return;
		} else {
			// A reply without m_bFlag set ends full-reload mode, so later requests continue from
			// m_nStartPos.
			if(!pReq.m_bFlag ) {
				m_bReqAllData = false;
			}
			
			getTrendData2013(pReq ) ;
			this.dealAfterGetData(pReq);
			if ( this.RefreshTimer == null
					&& !Rc.cfg.IsPhone 
					&& pageData.m_nPageType != 1603
					&& Rc.CanRefreshTimer(pageData.m_nPageType) ){	
				StartRefreshTimer(this,record.m_nHQRefreshTime);
			}
		}
	}
	
	/**
	 * Fills pReq with the trend fields and returns null. Nothing is sent while no code is held.
	 */
	private byte[] setTrendReq( Req pReq ) throws Exception 
	{
		if( Pub.IsStringEmpty(m_CurrStockCode) )
		{
			return null;
		}
		// The position restarts at 0 in full-reload mode or when it is not below the received
		// count.
		if(m_nStartPos >= m_nAnsCount || m_bReqAllData ) 
		{
			m_nStartPos = 0;
		}
		try
		{
			pReq.addFunction();	
			pReq.SetString("StockCode",m_CurrStockCode);
			pReq.SetString("StartPos","" + m_nStartPos);			
			
			pReq.SetString("Level", Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.getLevelStr( TztAction41094_GetHKRights.getIns().getRightsType() ));
			pReq.SetString("AccountIndex", "2");
			pReq.SetString("NewMarketNo", ""+m_byteStockType);
			// m_sBeginDate is cleared once sent, so only the request right after a day is chosen
			// carries it.
			pReq.SetString("BeginDate", m_sBeginDate);
			pReq.SetString("EndDate", m_sEndDate);	
			m_sBeginDate = "";
			TztLog.e("StockType", m_CurrStockCode+":"+m_byteStockType);
		}
		catch (Exception e) 
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	
	/**
	 * Decodes a trend reply into the per-point arrays and derived labels. pReq.errorNo counts the
	 * returned points, and a negative value takes the error branch. The block runs under the
	 * object's lock, as drawing does. After success m_nStartPos is set to the last point so the
	 * next request fetches that point again plus any new ones.
	 */
	private boolean getTrendData2013(Req pReq )
	{
		synchronized (this) 
		{
			try 
			{
				if( pReq.errorNo >= 0 )
				{
					// A server start beyond the local one means points were missed, so a full
					// reload is requested and this reply is dropped.
					int nStartPos = pReq.Ans.GetInt("StartPos");
					if( m_nStartPos < nStartPos)
					{
						m_nStartPos = 0;
						m_bReqAllData = true;
						createReq(false);
						return false;
					}
					if( nStartPos == 0 )
					{
						ClearData();
					}
					
					// BeginDate holds alternating session start and end times split on "|". A
					// trailing "|" gets a line break appended before splitting. The first row
					// becomes m_sBottomDateLable, and session lengths are recomputed on a fresh
					// start.
					String sTmp = pReq.Ans.GetString("BeginDate");
					if( sTmp.endsWith("|") )
					{
						sTmp += "\r\n";
					}
					String[][] aTmp = Pub.parseStr2Array(sTmp, "|");
					m_sBottomDateLable = new String[aTmp[0].length];
					for( int i = 0; i < m_sBottomDateLable.length; i++ )
					{
						m_sBottomDateLable[i] = aTmp[0][i];
					}
					if( m_nStartPos == 0 )
					{
						m_nQuJianLen = null;
					}
					if(m_nQuJianLen==null)
					{
						getEveryQuJian();
					}
					m_nMaxCount	 = pReq.Ans.GetInt("MaxCount");
					byte[] chContent = pReq.Ans.GetBytes("BinData");
					int jj=0;
					if ( chContent != null )
					{

						jj=chContent.length;
					}
					else
					{
						jj =  -1;
					}
					
					int i			 = 0;
					int nHeaderLen	 = 0;
					long lMaxPrice	 = 0;
					long lMinPrice   = 0;
					long lTmpVolume  = 0;
					long lMaxVolume  = 0;

					// BinData layout: the name bytes and a separator, then a Base64 header of 31
					// bytes: close 4, open 4, decimals 1, scale 1, min 4, free volume 8, max 4,
					// refresh flag 1, current volume 4. Page type 1627 keeps its existing name.
					if( jj > 0)
					{
						int posbyte = Req.byteSplit(chContent, 0);
						if( pageData.m_nPageType != 1627 )
						{
							m_StockName = new String(chContent, 0,  posbyte);
							m_StockName = m_StockName.trim();
							TztLog.e("StockName", "1;"+m_StockName+":"+m_StockCode);
						}
						else
						{
							TztLog.e("StockName", "2;"+m_StockName+":"+m_StockCode);
						}
						i = posbyte+1; //名称后跟一个分隔字节
						nHeaderLen = jj-i;
						
						chContent =  Base64.decode(chContent, i, nHeaderLen, Base64.DEFAULT);
						i = 0;
						m_lYesterdayClosePrice  = pReq.getInt( chContent, i, 4 );
						i+=4;
						m_lTodayOpenPrice		= pReq.getInt( chContent, i, 4 );
						i+=4;					
						m_nPoints				= pReq.getInt( chContent, i, 1 );
						i+=1;
						m_lMultiples			= pReq.getInt( chContent, i, 1 );
						i+=1;
						lMinPrice				= pReq.getInt( chContent, i, 4 );
						if( m_lMinPrice         == 0 ){
							m_lMinPrice = lMinPrice ;
						}
						i+=4;
						m_lFreeVolume			= pReq.getInt( chContent, i, 8 );
						i+=8;
						lMaxPrice				= pReq.getInt( chContent, i, 4 );
						i+=4;
						
						// Refresh flag 1 drops the result arrays and the crosshair, so the arrays
						// below are rebuilt from position 0.
						int  refresh = pReq.getInt( chContent, i, 1 );
						if ( refresh == 1 )
						{
							m_pResultData = null;
							m_nStartPos = 0;
							m_bShowLine = false;
							m_nSelIndex = 0;
						}						
						i+=1;
						m_lNowVolume = pReq.getInt(chContent, i, 4);
						m_lNowVolume /= 100;
						i+=4;
					}
	
					if( m_pResultData == null || m_nStartPos == 0 )
					{
						m_pResultData = new TrendResultData(m_nMaxCount);
						m_pXYPos 	  = new TrendXYPos(m_nMaxCount);
						m_lLevel 	  = new long[m_nMaxCount][7];
						m_lY1 		  = new long[m_nMaxCount];
					}
					// Example: with 100 points held, m_nStartPos is 99, and a reply of 3 points
					// gives m_nAnsCount 102, filling slots 99 to 101.
					m_nAnsCount = m_nStartPos + pReq.errorNo;
					chContent = pReq.Ans.GetBytes("Grid");
					if(chContent!=null)
					{
						chContent = Base64.decode(chContent, 0, chContent.length, Base64.DEFAULT);
					}
					int htmlLen = 0;
					if( chContent == null )
					{
						htmlLen = -1;
					}
					else
					{
						htmlLen = chContent.length;
					}
					if ( htmlLen > 0 )
					{					
						i = 0;
						// Grid records are 12 bytes: new price and average as offsets from this
						// reply's minimum, then volume. An average of zero or less, or at the int
						// limit, is stored as 0; a negative volume is stored as 0.
						for( int k = this.m_nStartPos; k < m_nAnsCount; k++ )
						{
							m_pResultData.m_pNew[k]    = pReq.getInt( chContent, i, 4 ) + lMinPrice;		// 新		
							i+=4;
							m_pResultData.m_pAvg[k]	   = pReq.getInt( chContent, i, 4);
							if( m_pResultData.m_pAvg[k] <= 0 || m_pResultData.m_pAvg[k]>=2147483647 ){
								m_pResultData.m_pAvg[k] = 0; 
							}else{
								m_pResultData.m_pAvg[k]+= lMinPrice;		// 均	
							}
							i+=4;
							lTmpVolume = pReq.getInt(chContent, i, 4);
							if( lTmpVolume < 0 )
							{
								lTmpVolume = 0;
							}
							i+=4;
							if( lMaxVolume < lTmpVolume )
							{
								lMaxVolume = lTmpVolume;
							}
							m_pResultData.m_Volume[k] = lTmpVolume;
							// The running total adds each volume to the previous slot's total; the
							// turnover readout uses it.
							m_pResultData.m_TotalVolume[k] 	= ( k > 0 ? m_pResultData.m_TotalVolume[k-1] : 0 )+lTmpVolume;
						}
					}
					
					
					
					// Missing open, minimum or maximum values fall back to yesterday's close, so
					// the scales below never use zero.
					if(m_lTodayOpenPrice==0)
					{
						m_lTodayOpenPrice = m_lYesterdayClosePrice;
					}
					if( m_lMinPrice == 0 ){
						m_lMinPrice = m_lYesterdayClosePrice;
						lMinPrice = m_lMinPrice;
					}
					if( lMaxPrice == 0 )
					{
						lMaxPrice = m_lYesterdayClosePrice;
					}
	
					chContent = pReq.Ans.GetBytes("Lead");
					if( chContent !=null )
					{
						chContent = Base64.decode(chContent, 0, chContent.length, Base64.DEFAULT);
					}
					if( chContent == null )
					{
						htmlLen = -1;
					}
					else
					{
						htmlLen = chContent.length;
					}
					// Lead values are 4 bytes per new point. Without a Lead block the lead array
					// is dropped and DrawLead draws nothing.
					if( htmlLen > 0 )
					{
						if(m_pResultData.m_LeadIndicate == null){
							m_pResultData.m_LeadIndicate = new int[m_nMaxCount];
						}
						i = 0;
						for( int k = this.m_nStartPos; k < m_nAnsCount; k++ )
						{
							m_pResultData.m_LeadIndicate[k] = pReq.getInt( chContent, i, 4 );
							i+=4;
						}
					}
					else if(m_pResultData.m_LeadIndicate != null)
					{
						m_pResultData.m_LeadIndicate = null;
					}
	
					chContent = pReq.Ans.GetBytes("ChiCangL");
					if(chContent!=null)
					{
						chContent = Base64.decode(chContent, 0, chContent.length, Base64.DEFAULT);
					}
					if( chContent == null )
					{
						htmlLen = -1;
					}
					else
					{
						htmlLen = chContent.length;
					}
					if( htmlLen > 0 )
					{
						if(m_pResultData.m_ChiCangLiang == null){
							m_pResultData.m_ChiCangLiang = new long[m_nMaxCount];
						}
						i = 0;
						m_lMaxChiCangL = 0;
						m_lMinChiCangL = 0;
						// Holdings are stored only from m_nStartPos, but the range is rescanned
						// over every point; the k == 0 test seeds the minimum with the first
						// point.
						for( int k = 0; k < m_nAnsCount; k++ )
						{
							if( k >= this.m_nStartPos )
							{
								m_pResultData.m_ChiCangLiang[k] = pReq.getInt( chContent, i, 4 );
								i+=4;
							}
							if(m_lMaxChiCangL < m_pResultData.m_ChiCangLiang[k])
							{
								m_lMaxChiCangL  = m_pResultData.m_ChiCangLiang[k];
							}
							if( m_lMinChiCangL > m_pResultData.m_ChiCangLiang[k]||k==0 )
							{
								m_lMinChiCangL = m_pResultData.m_ChiCangLiang[k];
							}
						}
					}
					else{
						m_lMaxChiCangL = 0;
						m_lMinChiCangL = 0;
						
						if( m_pResultData.m_ChiCangLiang != null ){
							m_pResultData.m_ChiCangLiang = null;
						}
					}	
	
	
					chContent = pReq.Ans.GetBytes("Title");
					if( chContent !=null )
					{
						chContent = Base64.decode(chContent, 0, chContent.length, Base64.DEFAULT);
					}
					if( chContent == null )
					{
						htmlLen = -1;
					}
					else
					{
						htmlLen = chContent.length;
					}
					// Title block: a 4-byte count, then 2-byte indexes relative to m_nStartPos.
					// Indexes 3 and 10 with start 99 flag slots 102 and 109.
					if( htmlLen > 0 )
					{
						if(m_pResultData.m_bInfoFlag == null)
							m_pResultData.m_bInfoFlag = new boolean[m_nMaxCount];
						int nCount = pReq.getInt( chContent, 0, 4 );
						i=4;
						while( (nCount--) > 0 )
						{
							int nTmpIdx = pReq.getInt( chContent, i, 2 ) + m_nStartPos;
							i+= 2;
							m_pResultData.m_bInfoFlag[nTmpIdx] = true;
						}
					}	
								
					// NewMarketNo sets the market type, with stocktype used when it is negative;
					// the panel type follows from it.
					m_byteStockType = pReq.Ans.GetInt("NewMarketNo");
					if ( m_byteStockType < 0 )
					{
						m_byteStockType =  pReq.Ans.GetInt("stocktype"); 
					}
					m_bLocalStockType = m_byteStockType;
					if ( canPankouType() )
					{
						m_nPanKouType = 2;		
						
					}
					else
					{
						m_nPanKouType = 1;
					}			
					if( m_nPanKouIndex == -1 )
					{
						initPankouType();
					}
					String sLevel = pReq.Ans.GetString("level");
				
					m_bLevel = sLevel!=null&&sLevel.equals("2");
					
					chContent = pReq.Ans.GetBytes("level2bin");
					if(chContent!=null)
					{
						chContent = Base64.decode(chContent, 0, chContent.length, Base64.DEFAULT);
					}
					
					htmlLen = chContent == null?-1:chContent.length;
					m_bLevel &=(htmlLen > 0);
					
					if( !m_bLevel )
					{
						m_nIndicate = 0;
					}
					
					// level2bin starts with a 4-byte scale, then 24 bytes per point: column 0,
					// then columns 2 to 6. Column 1 is set to column 2 plus column 3, for example
					// 120 + (−40) = 80.
					if ( m_bLevel )
					{
						i = 0;

						m_lZjlxMultiples = pReq.getInt(chContent, 0, 4);
						i+=4;

						if (htmlLen > 0)
						{	
							for( int k = this.m_nStartPos; k < m_nAnsCount; k++ )
							{
								if (i >= htmlLen)
								{
									// When the block runs out, the whole previous row is copied
									// and that point's line value is 0.
									System.arraycopy(m_lLevel[k-1], 0, m_lLevel[k], 0, m_lLevel[k].length);
									m_lY1[k] = 0;
									continue;
								}
								m_lLevel[k][0]  = pReq.getInt( chContent, i, 4);		
								i+=4;
								
								//首值为0时沿用上一条数据
								if (k != 0 && m_lLevel[k][0] == 0)
								{	
									// Skips the five remaining values of this record so the next
									// point starts at its own offset.
									System.arraycopy(m_lLevel[k-1], 1, m_lLevel[k], 1, m_lLevel[k].length-1);
									i+=5*4;//跳过本条剩余数据
									m_lY1[k] = m_lY1[k-1];
									continue;
								}
								m_lLevel[k][1] = 0;
								for (int nCol = 2; nCol < m_lLevel[k].length; nCol++)
								{
									m_lLevel[k][nCol] = pReq.getInt( chContent, i, 4);								
									i+=4;
									
									if ( nCol < 4)
									{
										m_lLevel[k][1]+= m_lLevel[k][nCol];
									}
								}
								// When columns 2 to 5 are all zero, columns 1 to 6 are copied from
								// the previous point, replacing the sum and column 6 just read.
								if (k != 0 && m_lLevel[k][2] == 0 && m_lLevel[k][3] == 0 &&
										m_lLevel[k][4] == 0 &&m_lLevel[k][5] == 0)
								{
									System.arraycopy(m_lLevel[k-1], 1, m_lLevel[k], 1, m_lLevel[k].length-1);
								}
								m_lY1[k] = m_lLevel[k][1];
							}
						}
						// The capital-flow labels show the maximum, midpoint and minimum of column
						// 1 over all m_nMaxCount rows, including rows not yet filled.
						long []x = getZjlsMaxMin(m_lLevel);
						m_sLeftDataLable[8] = formatZjlxStr(Pub.GetFormatStringByUnit(x[0], 0, 2));
						m_sLeftDataLable[9] = formatZjlxStr(Pub.GetFormatStringByUnit((x[0]+x[1])/2, 0, 2));
						m_sLeftDataLable[10] = formatZjlxStr(Pub.GetFormatStringByUnit(x[1], 0, 2));
					}
					// A positive AccountIndex means the reply also carries quote fields for the
					// panel, which m_pTztLonNow2013Data reads.
					int nKu = pReq.Ans.GetInt("AccountIndex");
					if (nKu > 0)
					{
						m_pTztLonNow2013Data.getLonNow2013(pReq, m_byteStockType);
					}
					
					// m_lMaxVolume is still the previous running maximum here. The volume labels
					// (max, half, "0") change when this reply's maximum reaches it or is zero.
					if( m_lMaxVolume <= lMaxVolume || lMaxVolume == 0 )
					{
						m_sLeftDataLable[5] = Pub.GetFormatStringByUnit(lMaxVolume, 0, 2);
						m_sLeftDataLable[6] = Pub.GetFormatStringByUnit(lMaxVolume/2, 0, 2);
						m_sLeftDataLable[7] = "0";
					}
					if( m_lMaxPrice <= lMaxPrice || m_lMinPrice >= lMinPrice || lMinPrice==0 || lMaxPrice == 0 )
					{
						// Price labels gain one decimal digit by scaling by 10. Close 1000, high
						// 1050 and low 980 give deltas 500 and 200; half the larger is 250, so the
						// labels read 10500, 10250, close, 9750 and 9500 at scale +1, and the
						// label range is 950 to 1050.
						long lDelta1 	= Math.abs(m_lYesterdayClosePrice-lMaxPrice)*10;
						long lDelta2 	= Math.abs(m_lYesterdayClosePrice-lMinPrice)*10;
						long lDeltaMax 	= lDelta1>lDelta2?lDelta1:lDelta2;
						lDeltaMax =lDeltaMax/2;
						m_lLableMaxPrice = (m_lYesterdayClosePrice*10+2*lDeltaMax)/10;
						m_lLableMinPrice = (m_lYesterdayClosePrice*10-2*lDeltaMax)/10;
						

						m_sLeftDataLable[0] = Pub.GetFormatString(m_lYesterdayClosePrice*10+2*lDeltaMax, m_lMultiples+1, m_nPoints);
						m_sLeftDataLable[1] = Pub.GetFormatString(m_lYesterdayClosePrice*10+lDeltaMax, m_lMultiples+1, m_nPoints);
						m_sLeftDataLable[2] = Pub.GetFormatString(m_lYesterdayClosePrice, m_lMultiples, m_nPoints);
						m_sLeftDataLable[3] = Pub.GetFormatString(m_lYesterdayClosePrice*10-lDeltaMax, m_lMultiples+1, m_nPoints);
						m_sLeftDataLable[4] = Pub.GetFormatString(m_lYesterdayClosePrice*10-2*lDeltaMax, m_lMultiples+1, m_nPoints);
						// The quarter labels are blanked when they format the same as a neighbour,
						// which happens on very narrow ranges.
						if( m_sLeftDataLable[1].equals(m_sLeftDataLable[0]) || m_sLeftDataLable[1].equals(m_sLeftDataLable[2]) )
						{
							m_sLeftDataLable[1] = "";
						}
						if( m_sLeftDataLable[3].equals(m_sLeftDataLable[4]) || m_sLeftDataLable[3].equals(m_sLeftDataLable[2]) )
						{
							m_sLeftDataLable[3] = "";
						}
					}

					// Running extremes only widen within a session; ClearData resets them.
					if( m_lMaxVolume < lMaxVolume ){
						m_lMaxVolume = lMaxVolume;
					}
					if( m_lMaxPrice < lMaxPrice ){
						m_lMaxPrice = lMaxPrice;
					}
					if( m_lMinPrice > lMinPrice ){
						m_lMinPrice = lMinPrice;
					}		
					CaltAfterGetData();
				}
				else
				{
					// On error the panel type is still set, so panel buttons work without data.
					if ( canPankouType() )
					{			
						m_nPanKouType = 2;		
					}
					else
					{
						m_nPanKouType = 1;
					}		
					if( m_nPanKouIndex == -1 )
					{
						initPankouType();
					}
					return false;
				}
			}
			catch (Exception e) {
				TztLog.e("error", TztLog.getStackTraceString(e));
			}
			if( m_nAnsCount > 0 )
			{
				m_nStartPos = m_nAnsCount - 1;
			}
			return true;
		}
	}

	
	/**
	 * Recomputes the layout from held data. With the crosshair hidden it follows the newest point.
	 * The draw copies and the readout are refreshed here, and the price scale is set to twice the
	 * larger deviation: close 1000, high 1050 and low 980 give 100.
	 */
	public void CaltAfterGetData()
	{
		CalculatRect();	
		if( !m_bShowLine&&m_nAnsCount>0 )
		{
			m_nSelIndex  = m_nAnsCount-1;
		}
		CalculatXPos(m_rPrice);		
		CalculatRealTimeHQ();
		long lDeltaMax	= Math.abs(m_lYesterdayClosePrice - m_lMaxPrice);
		long lDeltaMin	= Math.abs(m_lYesterdayClosePrice - m_lMinPrice);;
		m_lDrawMaxDeltaPrice = lDeltaMax>lDeltaMin?lDeltaMax:lDeltaMin;
		m_lDrawMaxDeltaPrice *= 2;
		m_lDrawMaxVolume 	= m_lMaxVolume;
		m_lDrawMaxDeltaChiCangL  = m_lMaxChiCangL - m_lMinChiCangL;
		m_lDrawYesterdayClosePrice = m_lYesterdayClosePrice;
		m_nDrawMultiples = m_lMultiples;
	}

	/**
	 * Returns {max, min} of column 1 over every row. The array must have at least one row.
	 */
	private long[] getZjlsMaxMin(long[][] levels){
		long lmax = levels[0][1];
		long lmin = levels[0][1];
		
		for( int i = 1; i < levels.length; i++ )
		{
			if( lmax < levels[i][1] )
			{
				lmax = levels[i][1];
			}
			if( lmin > levels[i][1] )
			{
				lmin = levels[i][1];
			}
		}
		long [] x={lmax,lmin};
		return x;
	}
	
	/**
	 * 计算xpoint数值
	 */
	public void CalculatXPos(CRect aCRect)
	{
		// Spreads m_nMaxCount slots across the price pane width and rounds each point to the
		// nearest pixel. Example with width 200, 240 slots and a scale of 100: the ratio is 83,
		// point 3 gives 249 → 2 (remainder below 50), and point 6 gives 498 → 5.
		if ( m_pXYPos == null || m_nMaxCount <= 0 )
		{
			return;
		}
		
		int nWidPlus 	= CalculatVerPlus(aCRect.Height(), m_nMaxCount );
		int nRatio 		= (int)(m_rPrice.Width()*Pub.g_lMulti[nWidPlus]/m_nMaxCount);
		int nLeft		= aCRect.left;
		int nDiv    	= (int)(Pub.g_lMulti[nWidPlus]);
		int nDelta  	= (int)(Pub.g_lMulti[nWidPlus]/2);
		try
		{
			for( int i = 0; i < m_nAnsCount; i++ )
			{
				int nPos = i*nRatio;
				int nIndex = nPos/nDiv;
				
				if( (nPos%nDiv) >= nDelta )
				{
					nIndex++;
				}
				m_pXYPos.m_x[i] = nLeft+nIndex;
			}
		}
		catch( Exception err )
		{
			TztLog.i("", "m_pXYPos="+m_pXYPos+"m_pXYPos.m_x="+m_pXYPos.m_x.length+"m_pXYPos="+m_pXYPos);
		}
	}
	
	/**
	 * Fills the crosshair readout for m_nSelIndex: time, price, close, change, change percent,
	 * high, low, turnover, volume, holdings, and level-2 columns 1 to 5. It also fills
	 * m_infocolor, one colour per cell. Index errors are logged and leave earlier cells in place.
	 */
	private void CalculatRealTimeHQ()
	{
		if ( m_pResultData == null )
		{
			return;
		}
		if( m_nDrawMultiples <= 0 )
		{
			m_nDrawMultiples = m_lMultiples;
		}
		try
		{
			int nDelta = (int)(m_pResultData.m_pNew[m_nSelIndex]-m_lDrawYesterdayClosePrice);
			if( m_dealinfo == null )
			{
				// The header row is created once with 18 cells, matching the 18 colours below.
				m_dealinfo = new String[2][18];
				m_dealinfo[0] = new String[]{
						"时","新","昨","涨","幅","高","低","换","","","","分时量",""
						,"净", "主", "大", "中", "散"};
			}
			m_dealinfo[1][0] = getMinuteLable(this.m_nSelIndex);
			m_dealinfo[1][1] = Pub.GetFormatString( m_pResultData.m_pNew[m_nSelIndex], m_nDrawMultiples, m_nPoints ) ;
			m_dealinfo[1][2] = Pub.GetFormatString( m_lDrawYesterdayClosePrice, m_nDrawMultiples, m_nPoints ) ;
			m_dealinfo[1][3] = Pub.GetFormatString(nDelta, m_nDrawMultiples, m_nPoints);
			// The change percent is the change over yesterday's close, multiplied by Pub.g_lMulti
			// factors and printed with two decimals. Fewer than two price decimals raise the
			// factor so the percentage keeps its precision.
			if( m_nPoints < 2 )
			{				
				int nPlus = 2-m_nPoints+(m_nDrawMultiples==0?2:1);
				nPlus++;
				long lValue = 0;
				if( m_lDrawYesterdayClosePrice > 0 )
				{
					lValue = nDelta*Pub.g_lMulti[nPlus+2]*Pub.g_lMulti[m_nDrawMultiples]/m_lDrawYesterdayClosePrice;
				}
				m_dealinfo[1][4] = Pub.GetFormatString( lValue, m_nDrawMultiples+nPlus, 2 )+"%";
			}
			else
			{
				int nPlus = m_nDrawMultiples==0?2:1;
				long lValue = 0;
				if( m_lDrawYesterdayClosePrice > 0 )
				{
					lValue = nDelta*Pub.g_lMulti[nPlus+2]*Pub.g_lMulti[m_nDrawMultiples]/m_lDrawYesterdayClosePrice;
				}
				m_dealinfo[1][4] = Pub.GetFormatString( lValue, m_nDrawMultiples+nPlus, 2 )+"%";
			}
			
			m_dealinfo[1][5] = Pub.GetFormatString( m_lMaxPrice, m_nDrawMultiples, m_nPoints ) ;
			m_dealinfo[1][6] = Pub.GetFormatString( m_lMinPrice, m_nDrawMultiples, m_nPoints ) ;
			// Turnover is the cumulative volume times 10000 over free volume: 5000 over 1000000
			// gives 50, formatted at scale 4.
			m_dealinfo[1][7] = m_lFreeVolume>0? Pub.GetFormatString((m_pResultData.m_TotalVolume[m_nSelIndex]*10000)/m_lFreeVolume, 4, m_nPoints )+"%":"-.-%";
			
			m_dealinfo[1][8] = "";
			m_dealinfo[1][9] = "";
			m_dealinfo[1][10] = "";
			m_dealinfo[1][11] = Pub.GetFormatStringByUnit(m_pResultData.m_Volume[m_nSelIndex], 0, 2);
			
			m_infocolor = new int[]{fontColor,
					m_pResultData.m_pNew[m_nSelIndex]>=m_lDrawYesterdayClosePrice?Pub.UpPriceColor:Pub.DownPriceColor,
					fontColor, nDelta>0?Pub.UpPriceColor:Pub.DownPriceColor,
					nDelta>0?Pub.UpPriceColor:Pub.DownPriceColor,
					m_lMaxPrice>=m_lDrawYesterdayClosePrice?Pub.UpPriceColor:Pub.DownPriceColor,
					m_lMinPrice>=m_lDrawYesterdayClosePrice?Pub.UpPriceColor:Pub.DownPriceColor,
					fontColor,
					m_pResultData.m_pNew[m_nSelIndex]>=m_lDrawYesterdayClosePrice?Pub.UpPriceColor:Pub.DownPriceColor,
					m_pResultData.m_pAvg[m_nSelIndex]>=m_lDrawYesterdayClosePrice?Pub.UpPriceColor:Pub.DownPriceColor,
					fontColor, fontColor,m_nPurpleColor, m_nYellowColor, m_nPurpleColor,m_nYellowColor,
					m_nBlueColor,m_nYellowColor,
			};
			
			m_dealinfo[0][11]= "分时量";
			m_dealinfo[1][11] = Pub.GetFormatStringByUnit(m_pResultData.m_Volume[m_nSelIndex], 0, 2);;
			if(m_pResultData.m_ChiCangLiang != null ){
				m_dealinfo[0][12]= "持仓线";
				m_dealinfo[1][12] = ""+m_pResultData.m_ChiCangLiang[m_nSelIndex];
			}else
				m_dealinfo[0][12]= "";
			// Cells 13 to 17 show level columns 1 to 5 with a "-" for negatives and the formatted
			// absolute value; empty results show "-.-".
			for (int i = 13; i < 18; i++ )
			{
				if (m_lLevel != null)
				{
					m_dealinfo[1][i] = (m_lLevel[m_nSelIndex][i-12]<0?"-":"") +formatZjlxStr(Pub.GetFormatStringByUnit(Math.abs(m_lLevel[m_nSelIndex][i-12]), 0, 2));
				}
				if(Pub.IsStringEmpty(m_dealinfo[1][i]))
					m_dealinfo[1][i] = "-.-";
			}
		}
		catch( Exception err )
		{
			TztLog.e("error", TztLog.getStackTraceString(err));
		}
	}
	
	/**
	 * Converts a point index to clock time. It adds session lengths until the running total
	 * reaches the index, subtracts the earlier session, and adds the rest to that session's start.
	 * With sessions 09:30–11:30 and 13:00–15:00, index 45 gives 10:15 and index 150 gives 13:30.
	 */
	private String getMinuteLable( int nSelIndex )
	{
		if(m_nQuJianLen==null)
		{
			getEveryQuJian();
		}
		int max = 0;
		int per = 0;
		boolean bFind = false;
		int i;
		for( i = 0; i < m_nQuJianLen.length; i++ )
		{
			max += m_nQuJianLen[i];
			if( i-1 > 0 )
			{
				per += m_nQuJianLen[i-1];
			}
			else
			{
				per = m_nQuJianLen[0];
			}
			
			if( max >= nSelIndex )
			{
				if( i > 0 )
				{
					nSelIndex -= per;
				}
				bFind = true;
				break;
			}
		}
		if( !bFind )
		{
			return "";
		}
		// Each label must hold the hour in its first two characters and the minutes in characters
		// four and five.
		int nHour   = Pub.parseInt(m_sBottomDateLable[2*i].substring(0, 2 ));
		int nMinute = Pub.parseInt(m_sBottomDateLable[2*i].substring(3, 5 ));
		nHour += nSelIndex/60;
		nMinute += nSelIndex%60;
		if( nMinute >= 60 )
		{
			nHour++;
			nMinute -= 60;
		}
		else if( nMinute < 0 )
		{
			nHour--;
			nMinute += 60;
		}
		
		return 		(nHour<10?"0":"")+nHour+":"+
		(nMinute<10?"0":"")+nMinute;
	}

	/**
	 * Builds the length in minutes of each session from its start and end labels: "09:30" to
	 * "11:30" gives 120.
	 */
	private void getEveryQuJian()
	{
		m_nQuJianLen = new int[m_sBottomDateLable.length/2];
		for( int i = 0; i < m_nQuJianLen.length; i++ )
		{
			int nHourFrom = Pub.parseInt(m_sBottomDateLable[2*i].substring(0, 2 ));
			int nMinFrom = Pub.parseInt(m_sBottomDateLable[2*i].substring(3, 5 ));
			int nHourTo = Pub.parseInt(m_sBottomDateLable[2*i+1].substring(0, 2 ));
			int nMinTo = Pub.parseInt(m_sBottomDateLable[2*i+1].substring(3, 5 ));
			m_nQuJianLen[i] = (nHourTo-nHourFrom)*60 + (nMinTo-nMinFrom);
		}
	}
	@Override
	public void doSaveReqToDB(Req pReq) {
		
	}
	
	/**
	 * Consumes every key-down; keys are handled in onKeyUp.
	 */
	@Override
	public boolean onKeyDown(int keyCode) { return true; } 
}
