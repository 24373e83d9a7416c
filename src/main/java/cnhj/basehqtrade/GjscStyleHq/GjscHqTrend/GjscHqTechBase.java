/*
 * Base chart view for a stock quote page: it splits the body area into price, volume and
 * capital-flow rectangles, then draws their frames, axis labels, a crosshair with price and time
 * tags, rows of quote strings and the settings, indicator and adjustment buttons. CalculatRect
 * builds the rectangles from the body size, the page type and whether the device is a phone, and
 * each frame method calls it first when its rectangle is still null. Drawing methods share the
 * label array m_sLeftDataLable, the column counts in m_nRealTimeLen and the hit rectangles in
 * m_rIndicatebtn. DrawRealTime reads the button rectangles that DrawRechCircle stores, so
 * DrawRechCircle has to run first in each paint. When data arrives, doDealAfterGetData refreshes
 * the layout callback and then redraws the bitmap.
 */
package cnhj.basehqtrade.GjscStyleHq.GjscHqTrend;

import android.app.Activity;
import android.graphics.Paint;

import cn.zalravel.tool.Image;
import cn.zalravel.tool.Req;
import cn.zalravel.tool.canvas.Graphics;
import cn.zalravel.tool.widget.tztRelativeLayout;

import com.zalravel.android.simple.base.CanvasBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.TztStockType;

/**
 * 供版面调用的分时版面父类
 */
public class GjscHqTechBase extends CanvasBase{
	
    /**
     * Pixel heights of the settings strip above the price area, the time-label strip and the
     * adjustment-button strip, plus the button text size. The constructor converts them from dip,
     * and the phone three-style branch of CalculatRect sets the three heights again.
     */
    protected int m_nSettingHeight;
	protected int m_nTimeHeight;
	protected int m_nChuQanHeight;
	protected int m_nFontSize;
	
    /**
     * Supplies the Context for every color and drawable lookup and receives quote, trend and title
     * refresh calls. initColor reads it while the object is still being constructed, so a null
     * callback fails there.
     */
    public GjscTrendlayoutCallBack pLayoutCallBack; //回调父类的函数
	
    /**
     * X of the selected data point, before nDeltaX is added. DrawShowLine and DrawZjlxShowLine
     * draw their vertical lines through it.
     */
    public int m_nSelXPos;
    /**
     * Added to the body height in every CalculatRect branch, so a positive value makes the price
     * and volume areas taller.
     */
    public int m_nAddHeight = 0;//自动隐藏底部的高度
    /**
     * Moving-average and panel colors, all filled by initColor from named color resources.
     */
    public int m_n5DayColor, m_n10DayColor, m_n20DayColor, m_n30DayColor,m_n40DayColor,//均线颜色
    		   m_nVolumeColor,m_nUpPriceColor, m_nDownPriceColor,m_nPriceRrameColor; //面板颜色
    public int mTimeBgColor;
    
    /**
     * K线是否空心
     */
    public boolean m_bGjscKLineStyle;
    
    public String[][] m_dealinfo; //成交信息
    /**
     * Color per quote-string column. Entry i colors column i of sInfo in DrawRealTime and
     * DrawZjlxRealTime, so it needs at least as many entries as sInfo[0].
     */
    public int[] m_infocolor;//请求实时报价的颜色
    /**
     * Splits the sInfo columns into groups. [0] is the crosshair group scanned in DrawShowLine,
     * [1] is the row above the price area, [2] is the row above the volume area, and every column
     * after their sum goes into the capital-flow row.
     */
    public int m_nRealTimeLen[];

    /**
     * Offsets added to nearly every drawn coordinate, so the whole chart can be shifted without
     * changing the stored rectangles.
     */
    public int nDeltaY, nDeltaX; //纵向偏移 横向偏移   
    
    int nBtnWidth ;
    int nBtnHeight;

    /**
     * Hit rectangles filled during drawing: slot 0 holds the settings box, 1 the indicator name, 4
     * the crosshair time tag on page types 1004 and 1601, and 5 the adjustment label. The array is
     * never allocated in this class, so whoever allocates it must give it at least six slots.
     */
    public CRect[] m_rIndicatebtn;
    
    public int m_bLocalStockType;
    /**
     * Unit divisor passed together with m_nPoints to Pub.LongToString and Pub.GetFormatString
     * whenever a price is formatted.
     */
    public int m_lMultiples; //换算单位.
    /**
     * formatZjlxStr only reacts to the values 10000 and 100000000; any other value leaves the
     * string as it is.
     */
    public int m_lZjlxMultiples; //获取单位
    public String m_CurrStockCode = "", m_CurrStockName = "";
    /**
     * Relative length of each time segment. DrawFrameColLines and DrawTimeLable split the chart
     * width in proportion to these values.
     */
    public int m_nQuJianLen[]; //区间长度
    /**
     * Holds two labels per segment, at indexes 2*i and 2*i+1. DrawTimeLable only draws entries 0,
     * 1 and 2 and uses the rest only when checking widths.
     */
    public String m_sBottomDateLable[]; //底部日期标注（分时、五分钟线）
    public int nJunXianCount = 0, m_nAnsCount; //均线数量
    public boolean m_bIsJczb;
    public boolean m_bIsDpcw;
    public boolean m_bIsShowJczb=false; //技术指标
    public boolean m_bReqAllData = true,m_bShowPanKou; //请求所有数据
    public int m_nPanKouType ; //面板类型
    
    public int m_nStartPos = 0, m_nEndtPos = 0; //数据的起始，结束Idx
    
    public long m_lTodayOpenPrice; //今开
    public long m_lYesterdayClosePrice; //昨收
    public long m_lFirstLineClosePrice; //第一分钟线收盘价

    /**
     * Number of decimal places used when a price is formatted.
     */
    public int m_nPoints = 2; //K线页面内容换算系数		
    public long m_lMaxVolume = 0; //最大成交量
    public long m_lMaxPrice = 0; //最高价
    public long m_lMinPrice = 0; //最低价
    public long m_lKLineMaxPrice=0;
    public long m_lKLineMinPrice=0;
    /**
     * Price range mapped onto the height of the price area. DrawShowLine turns the crosshair y
     * back into a price by interpolating between these two values.
     */
    public long m_lLableMaxPrice=0;
    public long m_lLableMinPrice=0;
    
    public CRect m_rPrice, m_rVolume,m_rZjlx; //价格、成交量、资金流向区域
    /**
     * Y of the horizontal crosshair line. A negative value keeps the line but suppresses the price
     * tag.
     */
    public int m_nTechYPos; //十字线纵坐标
    public int m_nMaxCount;
    public int m_nSpotsWidth;
    public int m_nPointSize,m_nSelIndex;
    
    public final int LeftDataLen = 8;
    /**
     * Eleven slots set by initLeftDataLable. Slots 0 to 4 belong to the price axis (only 0 and 4
     * are drawn), 5 to 7 to the volume axis, and 8 to 10 to the capital-flow axis. Slot 0's width
     * also decides how the other labels are placed.
     */
    public String m_sLeftDataLable[];  //坐标轴KLine序列值
    
    public int m_nPanKouIndex=-1;
	public int mLableColor;
    /**
     * 双击放大功能
     */
    public long m_lFirstClickTime = 0;
    public long m_lSecondClickTime = 0;
    
	public int nPaintTimes=0;//refrsh画屏次数
	public int fontColor;
    
    /**
     * The constructor passes false as the last argument to the base view and reads the
     * hollow-candle flag from the trend layout settings. It then converts the fixed dip sizes to
     * pixels, fills the label slots and loads the colors.
     */
    public GjscHqTechBase(Activity context,
            tztRelativeLayout.RootContainerCallBack TztCallBack, int nID,
            CRect rcLay, GjscTrendlayoutCallBack pLayoutCallBack) {
    	
        super(context, TztCallBack, rcLay, nID,false);
        // Must be assigned before initColor runs below, because every color lookup asks this
        // callback for its Context.
        this.pLayoutCallBack = pLayoutCallBack;

        m_bGjscKLineStyle = Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isKLineHollow();

		m_nSettingHeight = record.Dip2Pix(20);
		m_nTimeHeight = record.Dip2Pix(17);
		m_nChuQanHeight = record.Dip2Pix(22); 
		m_nFontSize = record.Dip2Pix(12);

		fontColor =Pub.fontColor;
		
        nBtnHeight = record.Dip2Pix(13);
        nBtnWidth = record.Dip2Pix(42);
		m_nSpotsWidth = 3;

        // Fills the label array before any draw method reads it. The slots start as empty strings,
        // not null, so the null checks in the label methods pass from the start.
        initLeftDataLable();
        initColor();
    }

    /**
     * Resolves each color by resource name through Pub.getColor, using the callback's Context.
     * Calling it again reloads the same fields, so colors follow the current resources.
     */
    public void initColor(){
    	m_nVolumeColor=Pub.getColor(pLayoutCallBack.getContext(), "tzt_trendbase_volume_color");
    	m_nUpPriceColor=Pub.getColor(pLayoutCallBack.getContext(), "tzt_trendbase_upcolor");
    	m_nDownPriceColor=Pub.getColor(pLayoutCallBack.getContext(), "tzt_trendbase_downcolor");
    	/**
    	 * 分时
    	 * 边框颜色。
    	 */
    	m_nPriceRrameColor=Pub.getColor(pLayoutCallBack.getContext(), "tzt_gjsctrendbase_frameboder_color");
    	//分时均线颜色
    	m_n5DayColor=Pub.getColor(pLayoutCallBack.getContext(), "tzt_trendbase_Blue_color");
    	m_n10DayColor=Pub.getColor(pLayoutCallBack.getContext(), "tzt_trendbase_Green_color");
    	m_n20DayColor=Pub.getColor(pLayoutCallBack.getContext(), "tzt_trendbase_White_color");
    	m_n30DayColor=Pub.getColor(pLayoutCallBack.getContext(), "tzt_trendbase_purple_color");
    	m_n40DayColor=Pub.getColor(pLayoutCallBack.getContext(), "tzt_trendbase_KLine40_color");
    	
    	/**
    	 * 平铺，纵向字符颜色。
    	 */
    	mLableColor=Pub.getColor(pLayoutCallBack.getContext(), "tzt_gjstyletrend_right5dang_lablecolor");
    	mTimeBgColor=Pub.getColor(pLayoutCallBack.getContext(), "tzt_gjstyletrend_landscape_showline_nowtimeborder_color");
    }

    public void initLeftDataLable() {
    	// Exactly eleven entries, one for each index from 0 to 10 used by DrawPriceLable,
    	// DrawVolumeLable and DrawZjlxLable. A shorter array would make those loops go out of
    	// bounds.
    	m_sLeftDataLable = new String[] { "", "", "", "", "", "", "", "", "", "", "" };
    }

	/**
	 * Double-tap tracking, which runs only on non-phone devices. The first press stores its time.
	 * The second press stores its time too, but if it comes 500 ms or more after the first, it
	 * becomes the new first press and the second slot is cleared.
	 */
	public void doubleTouchDown() {
        if (!Rc.cfg.IsPhone)
        {
            if (m_lFirstClickTime == 0)
            {
                m_lFirstClickTime = System.currentTimeMillis();
            }
            else if (m_lSecondClickTime == 0)
            {
                m_lSecondClickTime = System.currentTimeMillis();

                // Example: first press at 1000 ms and second at 1300 ms gives a 300 ms gap, so
                // both times are kept. A second press at 1600 ms gives a 600 ms gap, so it
                // restarts the sequence as a new first press.
                if (m_lSecondClickTime - m_lFirstClickTime >= 500)
                {
                    m_lFirstClickTime = System.currentTimeMillis();
                    m_lSecondClickTime = 0;
                }
            }
        }
    }

	/**
	 * Clears both times only after a second press has been recorded. After a single press the
	 * first time stays, so the next press can still pair with it.
	 */
	public void doubleTouchUp() {
        if (!Rc.cfg.IsPhone)
        {
            if (m_lSecondClickTime != 0)
            {
                m_lFirstClickTime = 0;
                m_lSecondClickTime = 0;
            }
        }
    }

	/**
	 * Runs only on non-phone devices. Nulling the three rectangles makes the next frame draw
	 * rebuild them through CalculatRect. initData then runs, followed by setScrollRect (which
	 * re-lays out the view), and only then the redraw.
	 */
	public void doubleTouchResize() {
        if (!Rc.cfg.IsPhone)
        {
            m_rZjlx = null;
            m_rPrice = null;
            m_rVolume = null;

            initData();
            setScrollRect();

            m_pNewHqBitmap.onDoDraw();
        }
    }

    /**
     * 功能 : 数据请求成功后的处理
     *
     */
    @Override
    public  void doDealAfterGetData(Req Req){
    	// The base class handles the response first. Any exception from the quote refresh is
    	// swallowed, so the trend refresh, the title update and the redraw still happen.
    	super.doDealAfterGetData(Req);
      	if (null != pLayoutCallBack)
    	{
      		try{    			
      			pLayoutCallBack.RefreshQuote(null);
      		}catch (Exception e){
      			
      		}
    		// Background requests skip refreshing the trend view below, but still update the
    		// title.
    		if (!Req.IsBg)
    		{
    			pLayoutCallBack.RefreshBellowTrend(m_CurrStockCode, m_bLocalStockType);
    		}
    		pLayoutCallBack.setSelfTitle();
    	}
    	// Redraws even when no callback is set, so new data always reaches the bitmap.
    	m_pNewHqBitmap.onDoDraw();
    }
    /**
     * 
     * 功能 : 设置页面的滚动矩形
     * 
     */
	@Override
	public void setScrollRect() {
		// Both scroll rectangles point to the body rectangle object itself, so the scrollable area
		// is the body and later changes to the body rectangle show through both.
		m_pHoleScrollRect = m_pBodyRect;
		m_pCanScrollRect = m_pBodyRect;		
		
		RefreshLayout();
	}
    	
   /**
    *功能：计算矩形返回矩形
    *
    */
    public void CalculatRect(){
    	// Chooses the layout by page type. Page 1255 uses one rectangle for all three areas. Page
    	// 1606, and pages 1604, 1605 and 1627, use one rectangle for both price and volume. Every
    	// other page is split 2:1 between price and volume, and capital flow shares the volume
    	// rectangle. Wherever a rectangle is shared, the fields point to the same CRect object.
    	int nLeftWidth = getLeftWidth();
    	if (pageData.m_nPageType == 1255){
    		setTrendStringStyle();
    		int nFslen = getFontHeight() * 2;
    		// Example: a font height of 20 gives nFslen 40. With a body height of 400 and
    		// m_nAddHeight 0, the height becomes 360, so the shared rectangle spans y 40 to 360,
    		// starting 3 px from the left.
    		int nIntHeight = GetBodyHeight() + m_nAddHeight - nFslen;
            int nIntWidth = GetBodyWidth() -1;

            m_rZjlx = null;
            m_rZjlx = new CRect(nLeftWidth, nFslen, nIntWidth, nIntHeight);
            m_rPrice = m_rVolume = m_rZjlx;

            
    	}else if(pageData.m_nPageType == 1606){
    		setTrendStringStyle();
    		int nFslen = getFontHeight() * 2;
    		// Dividing by 3 and multiplying by 3 rounds the height down to a multiple of 3.
    		// Example: body 401 and font height 20 give 401-40-3=358, which becomes 357.
    		int nIntHeight = (GetBodyHeight() + m_nAddHeight - nFslen - 3) / 3 *3;
    		m_rPrice = null;
            m_rPrice = new CRect(nLeftWidth,3,GetBodyWidth() -1, 3 + nIntHeight);
    		m_rVolume = m_rPrice;
    	} else if(pageData.m_nPageType == 1604
                || pageData.m_nPageType == 1605
                || pageData.m_nPageType == 1627) {
    		setTrendStringStyle();
    		int nFslen = getFontHeight() * 2;
    		// Like the 1606 case, but it reserves two label rows and starts the rectangle below
    		// the first one, at nFslen+3.
    		int nIntHeight = (GetBodyHeight() + m_nAddHeight - nFslen * 2 - 3) / 3*3;
    		m_rPrice = null;
            m_rPrice = new CRect(nLeftWidth,nFslen + 3,GetBodyWidth() -1, nFslen + 3+ nIntHeight);
    		m_rVolume = m_rPrice;
    		
    	} else {
    		if(Rc.cfg.IsPhone) { //手机上的面板
    			setTrendStringStyle();
    			if(Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendTztGenearlThreeStyle()){

    				// The three-style phone layout resets the strip heights, so a later dip-based
    				// change to those fields is overwritten each time the layout is computed.
    				int nFont = record.Dip2Pix(12);
                    m_pGraphics.SetTextSize(nFont);

    				m_nSettingHeight = record.Dip2Pix(20);
    		 		m_nTimeHeight = record.Dip2Pix(16);
    		 		m_nChuQanHeight = record.Dip2Pix(16);

                    int nTop = m_nSettingHeight;
                    //是否显示盘口,盘口占1/3;
                    int nHeight = GetBodyHeight()+ m_nAddHeight-(m_nSettingHeight + m_nTimeHeight + m_nChuQanHeight);
    	    		int nLen = (nHeight)/3;
                    int nIntRight = GetBodyWidth()-1; //去毛边
                    // When a side panel type is set and shown, the right edge moves to two-thirds
                    // of the body width, leaving the remaining third for the panel.
                    if(m_nPanKouType > 0 && m_bShowPanKou) {
                        nIntRight = GetBodyWidth()*2/3 - 1;
                    }
                    m_rPrice=null;
    	    		m_rPrice = new CRect(nLeftWidth, nTop, nIntRight, nTop + nLen * 2 );

                    nTop = nTop + nLen * 2 + m_nTimeHeight + m_nChuQanHeight; //下一个Rect的top
                    m_rVolume=null;
                    m_rVolume = new CRect(nLeftWidth, nTop, nIntRight,  nTop + nLen );
                    m_rZjlx = m_rVolume;
                    
    			}
    			else {
    				// The default phone style uses the quote font minus 2 dip, so every
    				// getFontHeight value below follows that size.
    				int nFont = record.getHqFont() - record.Dip2Pix(2);
                    m_pGraphics.SetTextSize(nFont);

                    int nTop = getFontHeight() * 3 / 2;
                    int nHeight = GetBodyHeight() + m_nAddHeight - getFontHeight() * 4 - 3;

                    //面板是否要显示,占1/3;
                    int nLen = nHeight/3;
                    int nIntRight = GetBodyWidth() - 1;
                    if(m_nPanKouType > 0 && m_bShowPanKou) {
                        nIntRight = GetBodyWidth()*2/3 - 1;
                    }
                    m_rPrice=null;
                    m_rPrice = new CRect(nLeftWidth, nTop, nIntRight, nTop + nLen * 2 );

                    // The top of the volume area adds nTop a second time. Example: font height 20
                    // gives nTop 30. A body height of 400 gives nHeight 317 and nLen 105, so the
                    // price area spans 30 to 240 and the volume area starts at 30+240+20=290 and
                    // ends at 395.
                    nTop = nTop + (nTop + nLen * 2) + getFontHeight(); //下一个Rect的top
                    m_rVolume=null;
                    m_rVolume = new CRect(nLeftWidth, nTop, nIntRight, nTop + nLen );
                    m_rZjlx = m_rVolume;
    			}
    		} else {//PC上
    			setTrendStringStyle();
                int nFont = record.getHqFont() - record.Dip2Pix(2);
                m_pGraphics.SetTextSize(nFont);

                int nFslen = getFontHeight() * 2;
                // Page 1003 reserves two label rows instead of three and starts at y 0. Example:
                // font height 20 on another page gives nFslen 40 and a height of 400-120=280, so
                // nLen is 93, the price area spans 40 to 226, and the volume area spans 266 to
                // 359.
                int nHeight = GetBodyHeight() + m_nAddHeight - (pageData.m_nPageType==1003?2:3) * nFslen;
        		        		
        		int nLen = nHeight / 3;
        		
        		int nTop = nFslen;
        		if(pageData.m_nPageType ==1003) {
        			nTop = 0;
        		}
        		 //面板是否要显示,占1/3;
                int nIntRight = GetBodyWidth() - 1;
                if(m_nPanKouType > 0 && m_bShowPanKou) {
                    nIntRight = GetBodyWidth()*2/3 - 1;
                }
                m_rPrice = null;
                m_rPrice = new CRect(nLeftWidth, nTop, nIntRight, nTop + nLen * 2 );

                nTop = nTop + nLen * 2 + nFslen; //下一个Rect的top
                m_rVolume = null;
                m_rVolume = new CRect(nLeftWidth, nTop, nIntRight, nTop + nLen );
                m_rZjlx = m_rVolume;
      		}
     
    	}

    }
    
    /**
    *功能：根据最大成交量计算得到纵坐标的换算系数
    *
    */
    public int CalculatVerPlus( int nMultiples, long lMaxValue){
    	// Divides the maximum by the multiplier and picks a scale from 2 to 6 using thresholds at
    	// powers of ten. Example: 5,000,000 / 100 = 50,000, which is above 10000, so the result is
    	// 5. A zero nMultiples throws ArithmeticException on the long division.
    	int nPlus = (int) (lMaxValue / nMultiples);
    	
    	if(nPlus > 100000) return 6;
    	if(nPlus > 10000) return 5;
    	if(nPlus > 1000) return 4;
    	if(nPlus > 100) return 3;
    	return 2;
    }


	/**
	 * 功能 :技术指标十字线
	 *
	 */
	public void DrawShowLine(Graphics pGr, CRect pRectPrice, CRect pRectIndex, String[][] sInfo, boolean bIsLandScape) {
		
		// Draws the crosshair: vertical lines through the price and index areas, a horizontal line
		// at m_nTechYPos with a price tag at the left edge, and a time tag under the price area.
		// sInfo needs two rows with at least m_nRealTimeLen[0] entries each.
		if (sInfo==null||sInfo.length<=0) return ;
		
		float firstWidth = 0,secondWidth = 0;
		for(int index=0;index<m_nRealTimeLen[0];index++){
			float currentWidth = getStringWidth(sInfo[0][index]);//第一行
			if(firstWidth < currentWidth)
				firstWidth = currentWidth;
			currentWidth = getStringWidth(sInfo[1][index]);//第二行
			if(secondWidth < currentWidth)
				secondWidth = currentWidth;
		}
		setTrendStringStyle();
        int nFont = record.Dip2Pix(12);
        pGr.SetTextSize(nFont);
        pGr.setColor(Pub.getColor(pLayoutCallBack.getContext(), "tzt_trendteach_crosshair_line_color"));
        //画十字线
        if((m_nSelXPos+nDeltaX) >= pRectPrice.left) {
        	
        	int nLineHeight = 0; 
        	if(Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendTztGenearlThreeStyle()){
        		nLineHeight = nFont;
        	}else{
        		nLineHeight = getFontHeight();
        	}
        	
        	pGr.SetLineWidth(1); //选中线
        	pGr.drawLine(m_nSelXPos + nDeltaX, pRectPrice.top + nDeltaY,
        			m_nSelXPos + nDeltaX, pRectPrice.bottom + nDeltaY);
        	// Out-fund stock types get only the vertical line through the price area and the time
        	// tag. The index line, the horizontal line and the price tag are skipped.
        	if(!TztStockType.IsOutFundStockType(m_bLocalStockType)){

        		if (null != pRectIndex)
                {
        			pGr.drawLine(m_nSelXPos + nDeltaX, pRectIndex.top + nDeltaY, m_nSelXPos + nDeltaX, pRectIndex.bottom + nDeltaY);
                }
    			if(Rc.cfg.IsPhone && m_rZjlx!=null){
    				pGr.drawLine(m_nSelXPos + nDeltaX, m_rZjlx.top + nDeltaY,
    						m_nSelXPos + nDeltaX, m_rZjlx.bottom + nDeltaY);
    			}
            	pGr.drawLine(m_rPrice.left, m_nTechYPos,m_rPrice.right,m_nTechYPos);
            	pGr.SetLineWidth(0);
            	if (m_nTechYPos >= 0){       				
            		// Linear map from y to price. Example: label max 1200, min 1000, area top 100,
            		// height 200 and y 150 give the fraction 0.25, so the price is
            		// 1200-200*0.25=1150.
            		long nMin = (long) (m_lLableMaxPrice - (m_lLableMaxPrice-m_lLableMinPrice) * ((float)(m_nTechYPos-m_rPrice.top)/m_rPrice.Height()));
            		int nWidthLable = 0;
            		String sPriceLable = Pub.LongToString(nMin, m_lMultiples, m_nPoints);
            		if(Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendTztGenearlThreeStyle()){
            			nWidthLable = (int)(m_pGraphics.stringWidth_pjl(sPriceLable, nFont));
            		}else{
            			nWidthLable = (int) getStringWidth(sPriceLable) + 6;
            		}
            		
	            	// The tag is centred on the line but pinned 3 px inside the top, or one line
	            	// height above the bottom, so it never leaves the price area.
	            	int nTop = m_nTechYPos - nLineHeight/2 + 3;
	            	if (m_nTechYPos < m_rPrice.top + nLineHeight/2){
	            		nTop = m_rPrice.top + 3;
	            	}else if (m_nTechYPos > m_rPrice.bottom - nLineHeight/2 - 3){
	            		nTop = m_rPrice.bottom - nLineHeight; 		            		
	            	}
                    pGr.setColor(mTimeBgColor);
                    if(Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendTztGenearlThreeStyle())
                    	pGr.FillRoundAlphaRect( m_rPrice.left, nTop - record.Dip2Pix(2),
	                		m_rPrice.left+ nWidthLable + record.Dip2Pix(4),nTop + nLineHeight, mTimeBgColor);
                    else
                    	pGr.FillRoundAlphaRect( m_rPrice.left, nTop-0, nWidthLable+ record.get1Pix(),
	                		nTop + nLineHeight + record.get1Pix(), mTimeBgColor);

                    //画水平线
                    pGr.setColor(Pub.getColor(pLayoutCallBack.getContext(), "tzt_trendteach_crosshair_line_color"));
                    pGr.SetLineWidth(1);
                    if(Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendTztGenearlThreeStyle()){
                    	// In three-style the horizontal line starts after the tag's right edge
                    	// plus 4 dip, so it does not run through the tag text.
                    	pGr.drawLine(m_rPrice.left+nWidthLable+record.Dip2Pix(4),m_nTechYPos,m_rPrice.right,m_nTechYPos);
                    }else{
                    	pGr.drawLine(m_rPrice.left+nWidthLable,m_nTechYPos,m_rPrice.right,m_nTechYPos);
                    }
                    
                    pGr.SetLineWidth(0);

                    setTrendStringStyle();
                    pGr.SetTextSize(nFont);
                    pGr.setColor(Pub.getColor(pLayoutCallBack.getContext(), "tzt_trendteach_crosshair_text_color"));         
                    if(Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendTztGenearlThreeStyle()){
                    	m_pGraphics.SetTextSize(nFont);
                    	pGr.drawString(sPriceLable, m_rPrice.left+record.Dip2Pix(2),nTop +nLineHeight - record.Dip2Pix(3), Paint.Align.LEFT);
                    }else{
                    	pGr.drawString(sPriceLable, m_rPrice.left+1,nTop +nLineHeight - 3, Paint.Align.LEFT);
                    }
                    
            	}
        	}
        	
            //画垂直线，坐标值
            String sBottomLable;
			// For page 1004 in three-style with a 10-character date, month and day are cut from
			// fixed positions 5-7 and 8-10 and followed by a fixed suffix. The year substring is
			// taken but not used in the label.
			if(Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendTztGenearlThreeStyle() && pageData.m_nPageType == 1004 && sInfo[1][0].length()==10){
				String yearDate = sInfo[1][0].substring(0,4);
				String monthDate = sInfo[1][0].substring(5,7);
				String dayDate = sInfo[1][0].substring(8,10);
				sBottomLable = monthDate+"-"+dayDate+" 分时>";
			}else{
				sBottomLable = formatTimeLable(sInfo[1][0]);
			}
            if(!Pub.IsStringEmpty(sBottomLable)){
            	int nWidthLable = 0;
            	
            	int nLableLen = record.Dip2Pix(10);
            	if(Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendTztGenearlThreeStyle()){
            		nWidthLable = (int) (m_pGraphics.stringWidth_pjl(sBottomLable,nLableLen));
            	}else{
            		nWidthLable = (int)(getStringWidth(sBottomLable)) + 6;
            	}
            	
            	// Centres the time tag on the selected x, but places it 3 px inside the left edge
            	// or flush with the right edge when centring would push it outside the price area.
            	int nLeft = m_nSelXPos + nDeltaX - nWidthLable/2;
            	if (m_nSelXPos < m_rPrice.left + nWidthLable/2)
	            	nLeft = m_rPrice.left+3;
				else if (m_nSelXPos > m_rPrice.right - nWidthLable/2 -3)
					nLeft = m_rPrice.right - nWidthLable;
				
		        //垂直线的坐标值
				pGr.setColor(mTimeBgColor);
				if(Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendTztGenearlThreeStyle()){
					pGr.FillRoundAlphaRect(nLeft, m_rPrice.bottom ,nLeft + nWidthLable+ record.Dip2Pix(4),m_rPrice.bottom + record.getHqFont(),mTimeBgColor);
				}else{
					pGr.FillRoundAlphaRect(nLeft, m_rPrice.bottom + 0+3, nLeft+nWidthLable, m_rPrice.bottom + 0+6+nLineHeight+record.get1Pix(),mTimeBgColor);
				}
				if(pageData.m_nPageType == 1004 || pageData.m_nPageType == 1601){

					// Storing the tag rectangle in slot 4 lets a touch on the time tag be
					// hit-tested on these two page types.
					m_rIndicatebtn[4] = new CRect(nLeft, m_rPrice.bottom + 0+3,nLeft + nWidthLable, m_rPrice.bottom + 0+6+nLineHeight+record.get1Pix());
				}
				pGr.setColor(Pub.fontColor);
		        setTrendStringStyle();
		        pGr.SetTextSize(nLableLen);
				pGr.setColor(Pub.getColor(pLayoutCallBack.getContext(), "tzt_trendteach_crosshair_text_color"));
				if(Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendTztGenearlThreeStyle()){
					pGr.drawString(sBottomLable, nLeft + record.Dip2Pix(2),m_rPrice.bottom + (getFontHeight() + nLableLen) / 2,Paint.Align.LEFT);
				}else{
					pGr.drawString(sBottomLable, nLeft + 3,m_rPrice.bottom + 0+nLineHeight+3, Paint.Align.LEFT);
				}

				
            }
			
        }		
        // An empty hook in this class. Subclasses can fill it to update a pop-up with the selected
        // values.
        setPopWindowValue(); //设置弹出窗口的值
        if(TztStockType.IsOutFundStockType(m_bLocalStockType))
        {
        	return;
        }
	}
    
    /**
     * 功能 :十字线
     *
     */
    public void DrawZjlxShowLine(Graphics pGr, CRect pRect) {
    	
    	// Draws only the vertical crosshair line through the given rectangle, in the default font
    	// color, using the image drawing style.
    	setTrendImageStyle();
    	pGr.setColor(fontColor);
		pGr.drawLine(m_nSelXPos + nDeltaX, pRect.top + nDeltaY, m_nSelXPos + nDeltaX, pRect.bottom + nDeltaY);
    }
    
    /**
     * 绘制设置、指标、复权按钮
     * @param ThisGraphics
     * @param sZbName
     */
    public void DrawRechCircle(Graphics ThisGraphics,CRect pRect, String sZbName)
    {
    	// Returns without drawing when no rectangle is given or the K-line settings buttons are
    	// turned off. Otherwise it uses m_rPrice and m_rVolume, and m_rIndicatebtn must have at
    	// least six slots.
    	if (pRect == null || !Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTeachShowKLineSet()) 
    		return;
    	setTrendStringStyle();
    	
    	/**
    	 * 设置按钮放在右侧，带边框。
    	 */
    	int nWidth = m_rPrice.right;
    	
    	ThisGraphics.setColor(Pub.getColor(pLayoutCallBack.getContext(), "tzt_gjstyletrend_landscape_Rect_border_color"));
    	int nSetting = 0;
    	if(Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendTztGenearlThreeStyle()){
    		nSetting = record.Dip2Pix(41);
    		ThisGraphics.DrawRect(nWidth-nSetting,1, nWidth,m_rPrice.top-record.Dip2Pix(2), 
            		Pub.getColor(pLayoutCallBack.getContext(), "tzt_gjstyletrend_landscape_Rect_border_color"));
            int nHeight = m_rPrice.top-record.Dip2Pix(2) - (m_nSettingHeight - record.Dip2Pix(2))/4;
            // Fixed ARGB color used for all button and label text in this method.
            ThisGraphics.setColor(0xff00a9f8);

            ThisGraphics.SetTextSize(m_nFontSize);
            ThisGraphics.drawString("设置", nWidth-nSetting/2,nHeight, Paint.Align.CENTER);
            
            // The settings hit area stretches from y 0 to the top of the price area, so it is
            // taller than the drawn box.
            m_rIndicatebtn[0] = new CRect(nWidth-nSetting,0,nWidth,m_rPrice.top);
            
            ///////////////////////指标名字///////////////////////////
            String sKIndicate = record.m_nKIndicate[Rc.GetIns().m_nKlineIndicate][1];
            int nNameWidth = (int) (m_pGraphics.stringWidth_pjl(sKIndicate,m_nFontSize));
            int nKlineX = m_rPrice.left + nDeltaX;
            int nKlineY = m_rVolume.top - m_nChuQanHeight/4;
            ThisGraphics.setColor(0xff00a9f8);
            ThisGraphics.SetTextSize(m_nFontSize);
            ThisGraphics.drawString(sKIndicate, nKlineX, nKlineY+nDeltaY, Paint.Align.LEFT);
            //绘制下拉图标
            Image pImage = new Image(pLayoutCallBack.getContext(),Pub.getDrawabelID(pLayoutCallBack.getContext(), "tzt_dropdown"));
            pImage.transImage(record.Dip2Pix(5), record.Dip2Pix(5));
          ThisGraphics.drawImage(pImage, nKlineX +nNameWidth+record.Dip2Pix(4), nKlineY - m_nChuQanHeight/4-record.Dip2Pix(5)/4, 0);
          // The indicator hit area covers the name, the gap and the 5-dip drop-down icon, from one
          // strip height above the volume area to one font height below its top.
          m_rIndicatebtn[1] = new CRect(nKlineX, m_rVolume.top - m_nChuQanHeight,
          		nKlineX +nNameWidth + record.Dip2Pix(4) + record.Dip2Pix(5),m_rVolume.top + getFontHeight());
          ////////////////////////end///////////////////////////////////////
          
          String nFuquan = "除权";
          // Only the values 1 and 2 change the label. Zero and any other value keep the first
          // label.
          if (Rc.GetIns().m_nKlineFuquan!=0){
        	  if (Rc.GetIns().m_nKlineFuquan==1)
        		  nFuquan = "前复权"; 
        	  else if (Rc.GetIns().m_nKlineFuquan==2)
        		  nFuquan = "后复权";
          }
          // Half the label width is used because the text is drawn centred. Subtracting it from
          // rightWidth puts the label's right edge at rightWidth.
          int nFuquanNameWidth=(int) (m_pGraphics.stringWidth_pjl(nFuquan,m_nFontSize))/2;//半角字符串长度
          int rightWidth = m_rPrice.right - record.Dip2Pix(4) - record.Dip2Pix(5);
          nKlineY = m_rVolume.top - m_nChuQanHeight/4;
          ThisGraphics.setColor(0xff00a9f8);
          ThisGraphics.SetTextSize(m_nFontSize);
          ThisGraphics.drawString(nFuquan,rightWidth-nFuquanNameWidth,nKlineY+nDeltaY,Paint.Align.CENTER);
          pImage = new Image(pLayoutCallBack.getContext(),Pub.getDrawabelID(pLayoutCallBack.getContext(), "tzt_dropdown"));
          pImage.transImage(record.Dip2Pix(5), record.Dip2Pix(5));
          ThisGraphics.drawImage(pImage, rightWidth+record.Dip2Pix(4), nKlineY-m_nChuQanHeight/4-record.Dip2Pix(5)/4,  0);
          
          m_rIndicatebtn[5] = new CRect(rightWidth - nFuquanNameWidth - record.Dip2Pix(5)*2,m_rVolume.top - m_nChuQanHeight,
        		  m_rPrice.right,m_rVolume.top + getFontHeight());
        		  
        		  
    	}else{
    		// Half the width of the settings text plus a full-width space. The box spans twice
    		// this value, so it is a little wider than the text.
    		nSetting = (int) m_pGraphics.stringWidth_pjl("设置　",record.getHqFont()) / 2;//半角字符串长度
    		ThisGraphics.DrawRoundRect(new CRect(nWidth-nSetting*2,0,nWidth,m_rPrice.top-record.Dip2Pix(2)),record.Dip2Pix(1));
    		int nHeight = m_rPrice.top - getFontHeight() + record.Dip2Pix(4);
    		ThisGraphics.setColor(0xff00a9f8);
    		ThisGraphics.drawString("设置",nWidth-nSetting,nHeight+record.Dip2Pix(5),Paint.Align.CENTER);
            m_rIndicatebtn[0] = new CRect(nWidth-nSetting*2,record.Dip2Pix(3),nWidth,m_rPrice.top-record.Dip2Pix(3));

          	///////////////////////指标名字///////////////////////////
            String sKIndicate = record.m_nKIndicate[Rc.GetIns().m_nKlineIndicate][1];
            // In the default style the indicator name is measured with the quote font, but it is
            // drawn with whatever text size the Graphics already has.
            int nNameWidth = (int) (m_pGraphics.stringWidth_pjl(sKIndicate,record.getHqFont()));
            int nKlineX = m_rPrice.left + nDeltaX;
            int nKlineY = m_rVolume.top - getFontHeight()/2/2;
            ThisGraphics.setColor(0xff00a9f8);
            ThisGraphics.drawString(sKIndicate, nKlineX, nKlineY+nDeltaY,Paint.Align.LEFT);
            //绘制下拉图标
            Image pImage = new Image(pLayoutCallBack.getContext(),Pub.getDrawabelID(pLayoutCallBack.getContext(), "tzt_dropdown"));
            pImage.transImage(record.Dip2Pix(4), record.Dip2Pix(4));
          ThisGraphics.drawImage(pImage, nKlineX +nNameWidth+record.Dip2Pix(4), nKlineY - getFontHeight()/2,  0);
          m_rIndicatebtn[1] = new CRect(nKlineX, m_rVolume.top - getFontHeight(),
          		nKlineX +nNameWidth +record.Dip2Pix(3) + record.Dip2Pix(4) * 2,m_rVolume.top + getFontHeight());
          ////////////////////////end///////////////////////////////////////
          
          String nFuquan = "除权";
          if (Rc.GetIns().m_nKlineFuquan!=0){
        	  if (Rc.GetIns().m_nKlineFuquan==1)
        		  nFuquan = "前复权"; //前复权  
        	  else if (Rc.GetIns().m_nKlineFuquan==2)
        		  nFuquan = "后复权"; //后复权  
          }
          int nFuquanNameWidth=(int) (m_pGraphics.stringWidth_pjl(nFuquan,record.getHqFont()))/2;//半角字符串长度
          int rightWidth = m_rPrice.right - record.Dip2Pix(4);
          nKlineY = m_rVolume.top - getFontHeight()/2/2;
          ThisGraphics.setColor(0xff00a9f8);
          ThisGraphics.drawString(nFuquan,rightWidth -record.Dip2Pix(3) - nFuquanNameWidth,nKlineY+nDeltaY,Paint.Align.CENTER);
          pImage = new Image(pLayoutCallBack.getContext(),Pub.getDrawabelID(pLayoutCallBack.getContext(), "tzt_dropdown"));
          pImage.transImage(record.Dip2Pix(4), record.Dip2Pix(4));
          ThisGraphics.drawImage(pImage, rightWidth, nKlineY - getFontHeight()/2,  0);
          
          // The adjustment hit area spans from the label's left edge, less two icon widths, to the
          // right edge of the price area.
          m_rIndicatebtn[5] = new CRect(rightWidth - nFuquanNameWidth - record.Dip2Pix(4) * 2,m_rVolume.top - getFontHeight(),
        		  m_rPrice.right,m_rVolume.top + getFontHeight());
        }
    	
    	
    }
    
    /**
     * 功能 : 绘制实时报价
     *
     */
    public void DrawRealTime(Graphics pGr, CRect pRectPrice, String[][] sInfo,String xIntendStr  ){
		// Draws two rows of "name:value" strings: the columns after the crosshair group go above
		// the price area, and the next m_nRealTimeLen[2] columns go above the volume area. Each
		// entry starts where the last one ended plus 4 dip.
		if (sInfo==null||sInfo.length<=0) return;
		
        int nFontHeight = record.Dip2Pix(12);
        if(Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendTztGenearlThreeStyle()){
        	nFontHeight=m_nFontSize;
        }
        
        pGr.SetTextSize(nFontHeight);

        int nLable2LineHeight=nFontHeight;
        if(Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendTztGenearlThreeStyle()){
        	nLable2LineHeight=m_nSettingHeight;
        }
        
        // By default the baseline sits halfway between the text height and the top of the price
        // area. Three-style places it a quarter of the settings strip height above the price area
        // instead.
        int iLabelLineTop = m_rPrice.top - (m_rPrice.top - nLable2LineHeight)/2;
        if(Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendTztGenearlThreeStyle()){
        	iLabelLineTop = m_rPrice.top - nLable2LineHeight/4;
        }
        int x = 3;
        
        // When m_rPrice is null, reading its left edge throws. The catch then draws xIntendStr
        // first and starts the row after its width plus 3 px.
        try{       
            x = m_rPrice.left;
        }
        catch (Exception e1){      	
        	int nlenght = 3;
        	pGr.setColor(Pub.UpPriceColor);
            pGr.drawString(xIntendStr, nDeltaX+nlenght, nDeltaY+iLabelLineTop, Paint.Align.LEFT);
            nlenght = (int) (nlenght+getStringWidth(xIntendStr, nFontHeight) +3);
            x = nlenght;
        }
        for(int i = m_nRealTimeLen[0];i < m_nRealTimeLen[0]+m_nRealTimeLen[1];i++){
	     	// Out-fund stock types also draw entries whose name is empty. Other types skip both
	     	// empty and null names.
	     	if (sInfo[0][i]!= null && (TztStockType.IsOutFundStockType(m_bLocalStockType) || (!sInfo[0][i].equals("")))){
	     		String sInfo1 = sInfo[0][i];
	     	if (sInfo[1][i] != null && !sInfo[1][i].equals("")) sInfo1 =  sInfo1 + ":" + sInfo[1][i];	     		
	    	pGr.setColor(m_infocolor[i]);
	    	
	    	if(Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendTztGenearlThreeStyle()){
	    		if(m_rIndicatebtn!=null){
	    			if (m_rIndicatebtn.length>1){
		    			// In three-style, once an entry would reach the settings button,
		    			// characters are cut from its end until it fits, leaving at least one. It
		    			// is drawn and the loop stops, so later entries in this row are dropped.
		    			if (x + getStringWidth(sInfo1, nFontHeight)>=m_rIndicatebtn[0].left){
		    				//截断到设置按钮左侧
		    				while (x + getStringWidth(sInfo1, nFontHeight) >= m_rIndicatebtn[0].left &&  sInfo1.length()>=2){
		    					sInfo1 = sInfo1.substring(0, sInfo1.length()-1);
		    				}
		    				pGr.drawString(sInfo1, x+nDeltaX, iLabelLineTop+nDeltaY, Paint.Align.LEFT); 
		    				break;
		    			}
	    			}
	    		}
	    	}
	    

			int nlenght = (int) (x + (getStringWidth(sInfo1, nFontHeight)+record.Dip2Pix(4)));
		    pGr.drawString(sInfo1, x+nDeltaX, iLabelLineTop+nDeltaY, Paint.Align.LEFT); 
		    x = nlenght;
	     	}
        }
        
        
		// Out-fund stock types stop here, so the row above the volume area is never drawn for
		// them.
		if (TztStockType.IsOutFundStockType(m_bLocalStockType))
		{
			return;
		}
		x = 3;		
		//绘制推荐指标
		if (Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTeachShowKLineSet())
		{
			// When the settings buttons are shown, the volume row starts after the indicator hit
			// area from slot 1 plus 4 dip.
			x= m_rIndicatebtn[1].Width() + record.Dip2Pix(4) + x;
		}
        
		iLabelLineTop = m_rVolume.top - nLable2LineHeight/2/2;
		if(Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendTztGenearlThreeStyle()){
			iLabelLineTop = m_rVolume.top - m_nChuQanHeight/4;
        }
		
		for(int i = m_nRealTimeLen[0] + m_nRealTimeLen[1];i<m_nRealTimeLen[0]+m_nRealTimeLen[1]+m_nRealTimeLen[2];i++){
     		// Names in this range are read without a null check, so they must be non-null.
     		// xIntendStr must also be non-null, because its length is read below.
     		if (!sInfo[0][i].equals("")){
     		String sInfo1 = sInfo[0][i];
    		
    		//字符串，在实时报价里面。
    		if (xIntendStr.length() > 0 && i == m_nRealTimeLen[0] + m_nRealTimeLen[1]) {
    			try {
	    			if (!Rc.cfg.m_bUIInterface) {
	    				x +=m_imgIndicatebtn.getWidth() + record.Dip2Pix(4);
	    				
	    			} else {
	    				x = m_rPrice.left +nLable2LineHeight;
	    			}
    			} catch (Exception tt) {
    				//指标按钮图片未就绪时不偏移
    			}
    		}
    		
    		if (sInfo[1][i] != null && !sInfo[1][i].equals("")) sInfo1 =  sInfo1 + ":" + sInfo[1][i];	     		
    		pGr.setColor(m_infocolor[i]);
    		
	    	int nWidth = (int) (x + (getStringWidth(sInfo1, nFontHeight)+record.Dip2Pix(4)));
	    
		    pGr.drawString(sInfo1, x+nDeltaX, iLabelLineTop+nDeltaY, Paint.Align.LEFT); 
		    x = nWidth;
     		}
        }
    }

    /**
     * 
     * 功能 : 绘制资金流向实时报价
     * 
     */
    public void DrawZjlxRealTime(Graphics pGr, CRect pRectPrice, String[][] sInfo) {
    	// Draws the capital-flow strings: every column after the three m_nRealTimeLen groups, in
    	// one row above the capital-flow area. Each entry advances x by its width plus 3 px.
    	if (sInfo==null||sInfo.length<=0) return;
    	
		int[] nRealTimeLen = m_nRealTimeLen; //资金
		
		int nFontHeight = getFontHeight();
        int x = m_rZjlx.left;
        // Centres the text between the bottom of the volume area and the top of the capital-flow
        // area. Example: volume bottom 300, capital-flow top 340 and font height 20 give
        // 340-(340-300-20)/2=330.
        int iLabelLineTop = m_rZjlx.top - (m_rZjlx.top - m_rVolume.bottom - nFontHeight)/2;
        // Page 1255 has no separate volume area, so the row is centred in the strip above the
        // capital-flow rectangle instead.
        if (pageData.m_nPageType == 1255) iLabelLineTop= m_rZjlx.top - (m_rZjlx.top - nFontHeight)/2;
        for(int i = nRealTimeLen[0] + nRealTimeLen[1] + nRealTimeLen[2];i<sInfo[0].length;i++){
         	if (!sInfo[0][i].equals("")){
         		String sInfo1 = sInfo[0][i];
         		
         		if (sInfo[1][i] != null && !sInfo[1][i].equals("")) sInfo1 =  sInfo1 + ":" + sInfo[1][i]; 
         		pGr.setColor(m_infocolor[i]);
         		
         		pGr.drawString(sInfo1, x+nDeltaX, iLabelLineTop+nDeltaY,Paint.Align.LEFT); 
         		x = (int) (x + (getStringWidth(sInfo1) + 3.0F));
         	}
        }
    }
    
	/**
	 * 
	 * 功能 : 画区间分隔竖线
	 * 
	 */
    public void DrawFrameColLines(Graphics pGraphics, int nX, int nY, int nWidth,
            			  CRect pRect){
		
        // Draws nothing while no segment lengths are set. With more than two segments the lengths
        // must add up to more than zero, because they are used as a divisor.
        if(m_nQuJianLen == null) return;
        int nCount = m_nQuJianLen.length;
        if(nCount > 2) {
        	int nAddCount = 0;
        	for(int nTemp : m_nQuJianLen) {
        		nAddCount+= nTemp;
        	}
        	for(int i = 0;i < m_nQuJianLen.length;i++) {
        		// Each line sits at the running proportional width. Example: segments {2,1,1} and
        		// width 400 put lines at 200, 300 and 400 past nX, so the last one lands on the
        		// right edge.
        		int nLen = nWidth*m_nQuJianLen[i]/nAddCount;                
                nX +=nLen;
                pGraphics.drawLine(nX, nY, nX, pRect.bottom + nDeltaY + 1);
        	}
        } else {
        	int nLen1 = 0, nLen2 =0;
        	 int[] nIntPos = null;
        	if(m_nQuJianLen.length == 2) {
        		// With two segments the width is split in proportion, and each segment is halved.
        		// Example: {3,1} and width 400 give 150 and 50, so the positions are 150, 300, 350
        		// and 400, and the first three are drawn.
        		nLen1 = nWidth*2*m_nQuJianLen[0]/(m_nQuJianLen[0] + m_nQuJianLen[1])/4;
                nLen2 = nWidth*2*m_nQuJianLen[1]/(m_nQuJianLen[0] + m_nQuJianLen[1])/4;
                nIntPos = new int[]{nLen1, nLen1*2,  nLen1*2+nLen2,  nLen1*2+nLen2*2};                
        	} else {
        		// With one segment, or an empty array, the width is cut into even quarters and
        		// lines are drawn at 1/4, 2/4 and 3/4.
        		nIntPos = new int[]{nWidth/4, nWidth*2/4,  nWidth*3/4, nWidth};
        	}
        	pGraphics.drawLine(nIntPos[0]+nX, nY, nIntPos[0]+nX, pRect.bottom + nDeltaY + 1);
        	pGraphics.drawLine(nIntPos[1]+nX, nY, nIntPos[1]+nX, pRect.bottom + nDeltaY + 1);
        	pGraphics.drawLine(nIntPos[2]+nX, nY, nIntPos[2]+nX, pRect.bottom + nDeltaY + 1);
        }
       
    }
    /**
     * 
     * 功能 : 画大盘的框架
     * 
     */
    public void DrawPriceFrame(Graphics pGraphics, boolean bDrawFrameColLines) {
		// Builds the layout on first use, then draws the border and three dotted lines at the
		// quarter heights. Example: a height of 200 puts them 51, 101 and 151 px below the top.
		if (m_rPrice == null)
		{
			CalculatRect();
		}
        setTrendImageStyle();
        int nLen = m_rPrice.Height() / 4;
        int nWidth = m_rPrice.Width();
        int nY = m_rPrice.top + nDeltaY;
        int nX = m_rPrice.left + nDeltaX;
        pGraphics.setColor(Pub.getColor(pLayoutCallBack.getContext(), "tzt_gjstyletrend_landscape_Rect_border_color"));
        pGraphics.drawRect(nX, nY, nWidth+1,m_rPrice.Height()+2);
        if(!Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendTztGenearlThreeStyle())
        	m_pGraphics.SetLineWidth(2);
        pGraphics.drawdotLine(nX, nY + nLen * 2 + 1, nX + nWidth, nY + nLen * 2 + 1);
        pGraphics.drawdotLine(nX, nY + nLen + 1, nX + nWidth,nY + nLen + 1);
        pGraphics.drawdotLine(nX, nY + nLen * 3 + 1, nX + nWidth, nY + nLen * 3 + 1);
        if(bDrawFrameColLines)
        	DrawFrameColLines(pGraphics, nX, nY, nWidth, m_rPrice);

    }
    /**
     * 
     * 功能 : 画大盘底部的框架
     * 
     */
    public void DrawTimeFrame(Graphics pGraphics, boolean bDrawFrameColLines) {
		// Draws a border box for the time-label strip right below the price area, one font height
		// plus 6 px tall.
		if (m_rPrice == null)
		{
			CalculatRect();
		}
        setTrendImageStyle();

        int nWidth = m_rPrice.Width();
        pGraphics.setColor(Pub.getColor(pLayoutCallBack.getContext(), "tzt_gjstyletrend_landscape_Rect_border_color"));
        int nY = m_rPrice.bottom + nDeltaY;
        int nX = m_rPrice.left + nDeltaX;
        pGraphics.drawRect(nX, nY, nWidth+1,getFontHeight()+6);

    }

    /** 
     * 功能 : 画成交量框架
     * 
     */
    public void DrawVolumeFrame(Graphics pGraphics, boolean bDrawFrameColLines) {
        if(m_rVolume == null)
        	CalculatRect();
        setTrendImageStyle();

        // A single dotted line marks half the volume height.
        int nLen = m_rVolume.Height() / 2;
        int nWidth = m_rVolume.Width();
        int nY = m_rVolume.top + nDeltaY;
        int nX = m_rVolume.left + nDeltaX;
    	
        pGraphics.setColor(Pub.TrendFrameBoderColor);
        pGraphics.setColor(Pub.getColor(pLayoutCallBack.getContext(), "tzt_gjstyletrend_landscape_Rect_border_color"));
        pGraphics.drawRect(nX, nY, nWidth + 1, m_rVolume.Height());
        
        if(!Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendTztGenearlThreeStyle())
        	m_pGraphics.SetLineWidth(2);
        pGraphics.drawdotLine(nX, nY + nLen + 1, nX + nWidth,nY + nLen + 1);
        if(bDrawFrameColLines)
        	DrawFrameColLines(pGraphics, nX, nY, nWidth, m_rVolume);
        // Off phones, an extra box fills the space from the bottom of the volume area down to the
        // bottom of the body.
        if(!Rc.cfg.IsPhone){
        	pGraphics.drawRect(m_rVolume.left + nDeltaX,m_rVolume.bottom + nDeltaY, nWidth + 1, m_pBodyRect.bottom-m_rVolume.bottom);
        }
    }
    /** 
     * 功能 : 画资金流向框架
     * 
     */
    public void DrawZjlxFrame(Graphics pGraphics, boolean bDrawFrameColLines) {
    	// Like DrawVolumeFrame, but the dotted middle line uses the up-price color, and the box
    	// below the area is drawn on phones as well.
    	if (m_rZjlx == null)
	  	{
	  	  CalculatRect();
	  	}
    	setTrendImageStyle();
    	
        int nLen = m_rZjlx.Height() / 2;
        int nWidth = m_rZjlx.Width();
        int nY = m_rZjlx.top + nDeltaY;
        int nX = m_rZjlx.left + nDeltaX;
	   
        pGraphics.setColor(Pub.TrendFrameBoderColor);
        pGraphics.setColor(Pub.getColor(pLayoutCallBack.getContext(), "tzt_gjstyletrend_landscape_Rect_border_color"));
        pGraphics.drawRect(nX, nY, nWidth + 1, m_rZjlx.Height()+2);
        
        m_pGraphics.SetLineWidth(2);
        pGraphics.setColor(Pub.UpPriceColor);
        pGraphics.drawdotLine(nX, nY + nLen + 1, nX + nWidth,nY + nLen + 1);
        if(bDrawFrameColLines)
        	DrawFrameColLines(pGraphics, nX, nY, nWidth, m_rZjlx);
        pGraphics.drawRect(m_rZjlx.left + nDeltaX,m_rZjlx.bottom + nDeltaY, nWidth + 1, m_pBodyRect.bottom-m_rZjlx.bottom);
    }

    /**
     * 
     * 功能 : 画大盘价格最大值，最小值标注
     * 
     */
	public void DrawPriceLable(Graphics pGr,CRect pRect,Paint.Align nPos)
	{
		// Of slots 0 to 4, only 0 and 4 are drawn: the maximum just below the top edge and the
		// minimum 2 dip above the bottom, both with 12-dip text in the label color.
		int nWidthLable = 0;
		int nPriceLableLineHeight = 0;
		nPriceLableLineHeight = record.Dip2Pix(12);
        pGr.SetTextSize(nPriceLableLineHeight);
		for (int i=0;i<5;i++)
		{
			if (i==0)
			{
				nWidthLable = pRect.top + nPriceLableLineHeight-1;
                pGr.setColor(Pub.UpPriceColor);
			}
			else if ( i==4)
			{
				nWidthLable = pRect.bottom - record.Dip2Pix(2);
				pGr.setColor(TztStockType.IsOutFundStockType(m_bLocalStockType) ? Pub.UpPriceColor : Pub.DownPriceColor);
			}
			else if ( i==1 || i==2 || i==3 )
			{
				continue;
			}
			pGr.setColor(mLableColor);
			
			if(m_sLeftDataLable[i] != null)
				pGr.drawString(m_sLeftDataLable[i], pRect.left + record.Dip2Pix(2) + nDeltaX,nDeltaY + nWidthLable,nPos);
		}
	}
	   /**
     * 
     * 功能 : 画成交量标注
     * 
     */
	public void DrawVolumeLable(Graphics pGr,CRect Rect,Paint.Align nPosAlign)
	{
		// Draws the volume labels in slots 5 to 7 at the top, middle and bottom of the rectangle,
		// but only when the trend layout enables portrait volume labels.
		if(!Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isDrawTechPortraitVolume())
		{
			return ;
		}
		int nWidthLable = 0;
		int nPriceLableLineHeight = 0;
		nPriceLableLineHeight = record.Dip2Pix(10);

        pGr.SetTextSize(nPriceLableLineHeight);

		int nHeight = Rect.Height()/2;
		boolean bShowVolumeDangCj = true;//高度足够时显示中间档
        // The middle label is dropped when four line heights do not fit. Example: a 10-px line and
        // a 40-px rectangle give 40>=40, so only the top and bottom labels appear.
        if ( nPriceLableLineHeight*2*2 >= Rect.Height())
        {
        	bShowVolumeDangCj = false;
        }

		for (int i=5;i<8;i++)
		{
			if (i==5)
			{
				nWidthLable = Rect.top + nPriceLableLineHeight;
				pGr.setColor(mLableColor);
			}
			else if ( i==6 )
			{
				nWidthLable = Rect.top + nHeight - nPriceLableLineHeight/2 + nPriceLableLineHeight;
				pGr.setColor(mLableColor);
				if(!bShowVolumeDangCj)//不显示中间档
				{
					continue;
				}
			}
			else
			{
				// The two line-height terms cancel, so the bottom label's baseline sits on the
				// rectangle's bottom edge.
				nWidthLable = Rect.top + Rect.Height() - nPriceLableLineHeight + nPriceLableLineHeight;
				pGr.setColor(mLableColor);
			}
			if(m_sLeftDataLable[i] != null)
			{
				float currentWidth = getStringWidth(m_sLeftDataLable[i], nPriceLableLineHeight );
				// Labels wider than slot 0 are drawn without nDeltaX. When QuanShangID is 2900, a
				// trailing space is added in both cases.
				if(currentWidth > getStringWidth(m_sLeftDataLable[0],nPriceLableLineHeight ))
					pGr.drawString(m_sLeftDataLable[i] + (Rc.cfg.QuanShangID==2900 ? " " : ""), Rect.left + record.Dip2Pix(2),nWidthLable+nDeltaY, Paint.Align.LEFT);
				else
                    pGr.drawString(m_sLeftDataLable[i] + (Rc.cfg.QuanShangID==2900 ? " " : ""),Rect.left+ record.Dip2Pix(2)+nDeltaX,nWidthLable+nDeltaY, Paint.Align.LEFT);
			}
					
		}
	}
	/**
     * 
     * 功能 : 画资金流向标注
     * 
     */
	public void DrawZjlxLable(Graphics pGr,CRect Rect,Paint.Align nPosAlign)
	{
		// Draws capital-flow labels from slots 8 to 10 at the top, middle and bottom of the
		// rectangle, skipping null slots. The middle one follows the same height rule as
		// DrawVolumeLable.
		int nWidthLable = 0;
		int nPriceLableLineHeight = 0;
		nPriceLableLineHeight = record.Dip2Pix(12) ;

		pGr.SetTextSize(nPriceLableLineHeight);
		int nHeight = Rect.Height()/2;
		boolean bShowVolumeDangCj = true;//高度足够时显示中间档
        if ( nPriceLableLineHeight*2*2 >= Rect.Height())
        {
        	bShowVolumeDangCj = false;
        }
		for (int i=8;i<11;i++)
		{
			if (m_sLeftDataLable[i] == null)
			{
				continue;
			}
			if (i==8)
			{
				nWidthLable = Rect.top + nPriceLableLineHeight;
			}	
			else if ( i==9 )
			{
				nWidthLable = Rect.top + nHeight - nPriceLableLineHeight/2 + nPriceLableLineHeight; 
				if(!bShowVolumeDangCj)//不显示中间档
				{
					continue;
				}
			}
			else 
			{
				nWidthLable = Rect.top + Rect.Height() -  nPriceLableLineHeight+nPriceLableLineHeight;
			}
			
            // A leading minus sign selects the down-price color; any other text uses the up-price
            // color.
            pGr.setColor(m_sLeftDataLable[i].startsWith("-") ? Pub.DownPriceColor : Pub.UpPriceColor);

			// A label wider than slot 0 is drawn at x 1 with the caller's alignment. Otherwise it
			// is right-aligned against the rectangle's left edge.
			if(getStringWidth(m_sLeftDataLable[i]) > getStringWidth(m_sLeftDataLable[0]))
				pGr.drawString(m_sLeftDataLable[i],1,nWidthLable+nDeltaY, nPosAlign);
			else
                pGr.drawString(m_sLeftDataLable[i],Rect.left+nDeltaX,nWidthLable+nDeltaY, Paint.Align.RIGHT);
			
		}
	}
	
	/**
	 * 功能: 画出日期坐标，根据各个区段的比例进行划分
	 * 
	 */
	public void DrawTimeLable(Graphics graphics,CRect rRect,int nIntLen){
    	// Draws up to three date labels under the chart: the first at the left, the second centred
    	// and the third at the right. The segment lengths must add up to more than zero, and
    	// m_sBottomDateLable needs two slots per segment.
    	if(m_nQuJianLen == null) return;
    	graphics.setColor(mLableColor);
    	if(Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendTztGenearlThreeStyle()){
    		graphics.SetTextSize(record.Dip2Pix(10));
    	}else{
            graphics.SetTextSize(record.getHqFont() - record.Dip2Pix(2));
    	}

        int nLableLineHeight = graphics.GetTextSize()+rRect.bottom + 2;
        if (Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendTztGenearlThreeStyle()){
        	nLableLineHeight = rRect.bottom+ (m_nTimeHeight + getFontHeight())/2 ;
        } 
        
		int nCount = 0;
		for(int nQuJian : m_nQuJianLen) {
			nCount += nQuJian;
		}
		boolean bLeft = true;
		boolean bRight = true;
		for(int i=0;i<m_nQuJianLen.length;i++){
			if(m_sBottomDateLable[2*i] != null){
				// The left label is hidden when the start label of any later segment, or both
				// labels of the last segment together, are wider than that segment's share of the
				// width.
				if(i > 0 && getStringWidth(m_sBottomDateLable[2*i]) > rRect.Width()*m_nQuJianLen[i]/nCount)
					bLeft = false;
				if(i == m_nQuJianLen.length-1 && getStringWidth(m_sBottomDateLable[2*i]+m_sBottomDateLable[2*i+1]) > rRect.Width()*m_nQuJianLen[i]/nCount)
					bLeft = false;
			}
			
			if(m_sBottomDateLable[2*i+1] != null && i < m_nQuJianLen.length-1 && getStringWidth(m_sBottomDateLable[2*i]+m_sBottomDateLable[2*i+1]) > rRect.Width()*m_nQuJianLen[i]/nCount)
				bRight = false;
		}
		// The right label is never shown without the left one, so hiding the left label also hides
		// the right.
		if(bLeft==false)
			bRight = false;
		nLableLineHeight = nLableLineHeight+nDeltaY;
		if(Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendTztGenearlThreeStyle()){
			nLableLineHeight = nLableLineHeight-m_nTimeHeight/4;
		}
		if(m_sBottomDateLable[0] != null && bLeft){
			String sBottomLable = formatTimeLable(m_sBottomDateLable[0]);
			// Only the first three slots are drawn, whatever the number of segments. Slot 1 is
			// always drawn when it is non-null, centred on the rectangle.
			graphics.drawString(sBottomLable,nIntLen+1+nDeltaX,nLableLineHeight , Paint.Align.LEFT);
		}
		if(m_sBottomDateLable[1] != null){	
			String sBottomLable = formatTimeLable(m_sBottomDateLable[1]);
			graphics.drawString(sBottomLable,rRect.left+rRect.Width()/2+nDeltaX,nLableLineHeight,Paint.Align.CENTER);
		}
		if(m_sBottomDateLable[2] != null && bRight){
			String sBottomLable = formatTimeLable(m_sBottomDateLable[2]);
			
			graphics.drawString(sBottomLable,nIntLen-1+rRect.Width()+nDeltaX,nLableLineHeight,Paint.Align.RIGHT);
		}
    }

    /**
     * 8位时间串格式化：分钟K线页面为 MM/dd HH:mm，其余页面为 yyyy/MM/dd。
     */
    protected String formatTimeLable(String sDate){
    	// Both formats need exactly 8 characters. Other lengths come back unchanged, and a null
    	// argument throws.
    	String sReturn = "";
    	switch(pageData.m_nPageType){
			case 1238:
			case 1239:
			case 1240:
			case 1241:
			case 1242:
				if(sDate.length()==8)
					sReturn = sDate.substring(0, 2)+"/"+sDate.substring(2, 4)+" "+sDate.substring(4,6)+":"+sDate.substring(6,8);
				else
					sReturn = sDate;
	    		break;
	    	default:
	    		if(sDate.length()==8)
	    			sReturn = sDate.substring(0, 4)+"/"+sDate.substring(4, 6)+"/"+sDate.substring(6, 8);
	    		else
	    			sReturn = sDate;
		}
    		return sReturn;
    }
	
	
    /** 
     * 功能 : 根据单位返回资金流向的字符串
     * 
     */
	public String formatZjlxStr(String sStr){
		// Adjusts the unit characters of a formatted amount to m_lZjlxMultiples. Example: "12.3万"
		// becomes "12.3亿" for 10000 and "12.3万亿" for 100000000.
		StringBuffer sb = new StringBuffer();
		
		int nIntIdx = sStr.indexOf('万');
		sb.append(sStr);
		if(nIntIdx > -1){
			if(m_lZjlxMultiples == 10000){
				sb.setCharAt(nIntIdx, '亿');
			}else if(m_lZjlxMultiples == 100000000){
				sb.insert(nIntIdx+1, '亿');
			}
		}else{
			// With no '万' present, the first '亿' gets '万' inserted before it for 10000, or another
			// '亿' for 100000000. Strings with neither character come back unchanged.
			nIntIdx = sStr.indexOf('亿');
			if(nIntIdx > -1){
				if(m_lZjlxMultiples == 10000){
					sb.insert(nIntIdx, '万');
				}else if(m_lZjlxMultiples == 100000000){
					sb.insert(nIntIdx, '亿');
				}
			}
		}
		
		return sb.toString();
	}
    
	/** 
	 * 左侧留白宽度
	 * 
	 */
	public int getLeftWidth(){
		// Applies the string style as a side effect and returns a fixed 3 px. CalculatRect uses
		// this as the left edge of every rectangle.
		setTrendStringStyle();
		 return 3;
	}
			

	/**
	 * @see CanvasBase#setTitle()
	 * 
	 */
	@Override
	public void setTitle()
	{
		// Off phones the title is not set from here.
		if (!Rc.cfg.IsPhone)
		{
			return;
		}
		
		setSelfTitle();
	}
	public void setSelfTitle()
	{
		this.pLayoutCallBack.setSelfTitle();
	}
	
	/**
	 * 功能：请求数据错误后，提示错误信息
	 * 
	 */
	@Override
	public void SetReqErrorMsg(String sError, int iError, Req pReq) {

    	
		// A pending send is finished first with sendData(false, true, 100). An error code of -1
		// then stops without showing anything.
		if (m_bHaveSending) 
			sendData(false, true, 100);
		if (iError == -1) 
			return;
		
		if (!Pub.IsStringEmpty(sError))
		{
			// Background requests and empty messages show nothing. A negative error number opens a
			// dialog for the current page type; any other number shows an error message.
			if (!pReq.IsBg)
			{
				if (pReq.errorNo < 0 ){
						startDialog(pageData.m_nPageType, "", sError, 3);
				} else{
					showErrorMessage(sError, iError);
				}
			}
		}
	}
	
	
	public int m_bLocalStockCommMode;
    public Image m_imgIndicatebtn;

    
    /**
     * Only selects a background color, and only on phones. Page 1627 uses the split-screen color,
     * while white-background pages and all other pages use Pub.BgColor. Off phones the current
     * color is left as it is.
     */
    public void clearBody(boolean draw) {
        if (Rc.cfg.IsPhone) {
            if (Rc.cfg.IsWhiteBackground(pageData.m_nPageType) )
            	m_pGraphics.setColor(Pub.BgColor);
            else if(pageData.m_nPageType == 1627)
            	m_pGraphics.setColor(Pub.getColor(pLayoutCallBack.getContext(), "tzt_gjsctrendbase_splitscreen_bgcolor"));
            else
                m_pGraphics.setColor(Pub.BgColor);
        }
    }	
	

	/**
	*画圆形。KLine最大最小值白点。
	**/
	public void DrawKLineMaxMinSpots(Graphics pGraphics,int nIntX,int nIntY,int m_nSpotsWidth) {
        // Draws two circles at the same centre and size, passing 85 and then 255 as the last
        // argument.
        pGraphics.setColor(Pub.getColor(pLayoutCallBack.getContext(), "tzt_KLine_maxmin_color"));
		pGraphics.drawCircle(nIntX, nIntY, m_nSpotsWidth, 85);
        pGraphics.drawCircle(nIntX, nIntY, m_nSpotsWidth, 255);
    }
	
	
	
	
	/**
	 * 画价格及其圆角矩形
	 * @param pGraphics
	 * @param lPrice
	 * @param nIntX
	 * @param nIntY
	 */
	public void DrawKLineMaxMinText(Graphics pGraphics,Long lPrice,int nIntX,int nIntY,int nType) {
		// Draws a formatted max or min price with a rounded box around it. nType 0 moves the text
		// up from the point and nType 1 moves it down. Nothing is drawn while the price area is
		// missing.
		if (m_rPrice == null) return;
    	setTrendStringStyle();
		pGraphics.setColor(Pub.getColor(pLayoutCallBack.getContext(), "tzt_KLine_maxmin_color"));
		String sNewPrice = Pub.GetFormatString(lPrice, m_lMultiples, m_nPoints);
		int hight = getFontHeight();
		
		//根据坐标判断是否超出右边界，右对应的左的坐标
		int nTmpX=(int) m_pGraphics.stringWidth_pjl(sNewPrice, record.getHqFont());
		// Pulls the text left so its measured width ends at the right edge of the price area.
		if (nIntX > m_rPrice.right-nTmpX)
			nIntX=m_rPrice.right-nTmpX;
		// Example: font height 20, 5 dip = 5 px, area top 100 and bottom 400. With nType 0, y 250
		// lies in the middle band and becomes 240, while y 390 lies in the bottom band and becomes
		// 370. A y exactly on a band edge is left unchanged.
		if(nIntY > m_rPrice.top + hight+record.Dip2Pix(5) && nIntY < m_rPrice.bottom - hight-record.Dip2Pix(5) && nType == 0 ) {
			nIntY = nIntY-hight/2;
		}else if(nIntY > m_rPrice.bottom - hight-record.Dip2Pix(5) && nType == 0 ) {
			nIntY = nIntY-hight;
		}else if(nIntY > m_rPrice.top + hight+record.Dip2Pix(5) && nIntY < m_rPrice.bottom - hight-record.Dip2Pix(5) && nType == 1 ) {
			nIntY = nIntY+hight/2;
		}else if(nIntY < m_rPrice.top + hight+record.Dip2Pix(5) &&  nType == 1 ) {
			nIntY = nIntY+hight;
		}
		pGraphics.drawString(sNewPrice, nIntX, nIntY - record.Dip2Pix(2), Paint.Align.LEFT);
		pGraphics.setColor(Pub.getColor(pLayoutCallBack.getContext(), "tzt_KLine_maxmin_color"));
		// The box spans one font height above the adjusted y, while the text baseline sits 2 dip
		// higher than y.
		pGraphics.DrawRoundRect(new CRect(nIntX, nIntY - hight, nIntX + nTmpX, nIntY));
	}

    /**
     * Empty hooks here. toPopWindow and closePopWindow are for subclasses that show a detail
     * pop-up.
     */
    public void toPopWindow()
    {
    }

    public void closePopWindow()
    {
    }
    
    
    /**
     * 功能 :设置弹出窗口的值
     *
     */
    public void setPopWindowValue(){
    }
}
