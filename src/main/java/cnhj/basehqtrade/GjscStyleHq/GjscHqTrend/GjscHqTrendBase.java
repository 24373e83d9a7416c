/*
 * Lays out and draws an intraday trend chart on a canvas: a price panel, a volume panel and an
 * m_rZjlx panel, each framed with grid lines and side, header and time labels, plus a crosshair
 * with value and time boxes. CalculatRect sizes the three rectangles from the page type and
 * configuration flags, and the frame drawers call it again whenever their rectangle is null, so
 * nulling the rectangles forces a new layout on the next paint. Label text comes from shared
 * arrays filled elsewhere: m_sLeftDataLable holds eleven axis labels, m_dealinfo-style tables hold
 * names in row 0 and values in row 1, m_nRealTimeLen splits their columns into groups, and
 * m_nQuJianLen gives the relative width of each time segment. When data arrives,
 * doDealAfterGetData redraws and then drives the layout callback to refresh quotes, the lower
 * trend and the title. Most drawing coordinates are shifted by nDeltaX and nDeltaY.
 */
package cnhj.basehqtrade.GjscStyleHq.GjscHqTrend;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;

import cn.zalravel.tool.Image;
import cn.zalravel.tool.Req;
import cn.zalravel.tool.canvas.Graphics;
import cn.zalravel.tool.widget.tztRelativeLayout;

import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.LonNow2013Data;

import com.zalravel.android.simple.base.CanvasBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.TztStockType;

public class GjscHqTrendBase extends CanvasBase{

	public boolean m_bShowPanKou;// 是否显示盘口
	/**
	 * Read by CalculatRect: when this is above zero and m_bShowPanKou is set, the landscape chart
	 * is given only two thirds of the body width.
	 */
	public int m_nPanKouType;
	public int m_nPanKouIndex = -1;
	protected static int CANVAS_TOP_MARGIN = 10;// 页顶留空

	public int m_bLocalStockCommMode; // 本地请求的股票请求模式
	public long m_lTodayOpenPrice;

	public long m_lYesterdayClosePrice;
	/**
	 * m_nSelXPos is the x of the vertical crosshair and m_nSelDate indexes m_sHistoryDate when
	 * page type 1603 copies the selected date into the history quote.
	 */
	public int m_nSelIndex;				//第一个选中点对应的数组下标
	public int m_nSelXPos;            //当前鼠标位置选中的X坐标值
	public int m_nSelDate;				//历史分时是用的当前时间点
	/**
	 * Row index into record.m_nKIndicate; column 1 of that row is the name drawn on the second
	 * indicator button.
	 */
	public int m_nIndicate;				//技术指标的索引
	/**
	 * Loaded lazily by DrawRechCircle; DrawRealTime reads its width, and if it is still null the
	 * resulting exception sends that method to its plain-text fallback.
	 */
	public Image m_imgIndicatebtn=null;//技术指标按纽
	/**
	 * formatZjlxStr only reacts to the values 10000 and 100000000; any other value leaves the text
	 * unchanged.
	 */
	public int m_lZjlxMultiples; //资金流向前面的倍数
	public int m_lMultiples; //买卖盘前面的倍数
	public int m_nAnsCount;
	/**
	 * Y of the horizontal crosshair line; DrawShowLine draws that line and its value box only when
	 * this is zero or more.
	 */
	public int m_nTechYPos;
	public int m_nPointSize;
	public int m_nAddHeight = 0;
	public boolean m_bReqAllData = true;		//请求合并数据等
	public int m_nStartPos = 0;				//数据开启和终止位置
	public int m_nEndtPos = 0;
	public int m_nPoints = 2;							//数据默认显示到小数点后几位
	public int m_nMaxCount;
	/**
	 * Set by CalculatRect; several page types make m_rPrice, m_rVolume and m_rZjlx the same
	 * object, so changing one through its fields changes the others.
	 */
	public CRect m_rPrice;
	public CRect m_rVolume;
	public CRect m_rZjlx;
	public CRect m_rOverlay;
	/**
	 * Offsets added to most x and y drawing coordinates in this class.
	 */
	public int nDeltaX=0;
	public int nDeltaY=0;
	public long m_lMaxVolume = 0;  		//!所有数据的最大量最大价

	public long m_lMaxPrice = 0;
	public long m_lMinPrice = 0;
	public long m_lLableMaxPrice = 0;	//!经过计算和涨跌停价格比较以后得到最大价格
	public long m_lLableMinPrice = 0;	//!经过计算和涨跌停价格比较以后得到最小价格

	public final int LeftDataLen = 8;

	/**
	 * Tap times in milliseconds for the tablet double-touch check; zero means no tap recorded.
	 */
	public long m_lFirstClickTime = 0;
	public long m_lSecondClickTime = 0;
	public long m_lLastPaintTime = 0;
	public int nPaintTimes = 0;
	public int fontColor = Pub.fontColor;
	/**
	 * Set by DrawPriceLable to the percent change from the middle label to the top label, scaled
	 * by 1000 (5% is 5000).
	 */
	public long m_lMaxPrceRange = 0;
	/**
	 * A ratio; DrawPriceLable multiplies it by 10000 before formatting, so 0.05 is passed on as
	 * 500, and it is shown only when an overlay trend is on and this is above zero.
	 */
	public float m_nPriceYZoomRange = 0f;

	public int m_nUpPriceColor;
	public int m_nDownPriceColor;
	public int m_nVolumeUpPriceColor;
	public int m_nPriceRrameColor;
	public int m_nYellowColor;
	public int m_nPurpleColor;
	public int m_nBlueColor;
	public int m_nGreenColor;
	public int m_nWhiteColor;
	public int mLableColor;
	public int mTimeBgColor;

	public String[][] m_dealinfo; // 成交明细数据

	public String[] m_sHistoryDate; //日期
	public String[] m_sBottomDataLable;	//底部 日期数据组
	public String[] m_sBottomTimeLable;	//底部 时间数据

	/**
	 * Eleven axis labels: slots 0 to 4 are the price labels from top to bottom, with slot 2 parsed
	 * as the reference price; slots 5 to 7 are volume labels and 8 to 10 are m_rZjlx labels.
	 */
	public String[] m_sLeftDataLable;
	/**
	 * Colour for each column of the name/value table, indexed the same way as the columns.
	 */
	public int[] m_infocolor;																			  //每组数据大小颜色描述

	/**
	 * Relative lengths of the time segments; frame lines and time labels split a panel width in
	 * proportion to these values.
	 */
	public int[] m_nQuJianLen; //每组数据的大小
	/**
	 * Three column counts that split the name/value table: the first group sizes the crosshair
	 * box, the second is the price header, the third the volume header, and every column after
	 * them goes to the m_rZjlx header.
	 */
	public int[] m_nRealTimeLen;

	public GjscTrendlayoutCallBack pLayoutCallBack = null; //各容器回调接口
	
	/**
	 * When m_bIsShowJczb and m_bIsDpcw are both set, DrawRechCircle labels the second indicator
	 * button "指标" instead of the indicator name.
	 */
	public boolean m_bIsJczb=false;
	public boolean m_bIsDpcw=false;
	public boolean m_bIsShowJczb=false;

	/**
	 * DrawRechCircle writes the rectangles of its two buttons into slots 0 and 1 of
	 * m_rIndicatebtn, so that array needs at least two slots.
	 */
	public CRect m_rIndicateItem[];
	public CRect m_rIndicatebtn[];

	/**
	 * Initialised only on page type 1627; its stock data is handed to RefreshQuote when the layout
	 * is a trade trend.
	 */
	LonNow2013Data m_pTztLonNow2013Data = new LonNow2013Data();

	public String m_CurrStockCode="";
	public String m_CurrStockName="";
	public int m_bLocalStockType;
	/**
	 * Radius passed to DrawSpots for the point where the two crosshair lines meet, two dip.
	 */
	public int m_nSpotsWidth;  //焦点的size

	/**
	 * pLayoutCallBack is assigned before initColor because every colour lookup goes through its
	 * context; a null callback makes the constructor throw there.
	 */
	public GjscHqTrendBase(Activity pCallBack, tztRelativeLayout.RootContainerCallBack rootCallBack, int nPageType, CRect rt, GjscTrendlayoutCallBack callback) {
		super(pCallBack, rootCallBack, rt, nPageType,false);
		m_nSpotsWidth = record.Dip2Pix(2);
		pLayoutCallBack = callback;
 
		initColor();
		// For this QuanShangID the resource down colour is replaced by the shared
		// Pub.DownPriceColor after initColor has run; doing it earlier would be overwritten.
		if(Rc.cfg.QuanShangID==1500){
			m_nDownPriceColor=Pub.DownPriceColor;
		}
		// Gives every label slot a value so the label drawers can index 0 to 10 before any data
		// has arrived.
		initLeftDataLable();
		if(pageData.m_nPageType==1627){
			m_pTztLonNow2013Data.initStockData();
		}
	}

	public void initColor() {
		// Each colour is looked up by resource name through the callback's context; the yellow
		// colour reuses the volume colour instead of having its own name.
		m_nVolumeUpPriceColor = Pub.getColor(pLayoutCallBack.getContext(), "tzt_trendbase_volume_color");
		m_nUpPriceColor = Pub.getColor(pLayoutCallBack.getContext(), "tzt_trendbase_upcolor");
		m_nDownPriceColor = Pub.getColor(pLayoutCallBack.getContext(), "tzt_trendbase_downcolor");
		m_nPriceRrameColor = Pub.getColor(pLayoutCallBack.getContext(), "tzt_gjsctrendbase_frameboder_color");
		m_nYellowColor = m_nVolumeUpPriceColor;
		m_nPurpleColor = Pub.getColor(pLayoutCallBack.getContext(), "tzt_trendbase_purple_color");
		m_nBlueColor = Pub.getColor(pLayoutCallBack.getContext(), "tzt_trendbase_Blue_color");
		m_nGreenColor = Pub.getColor(pLayoutCallBack.getContext(), "tzt_trendbase_Green_color");
		m_nWhiteColor = Pub.getColor(pLayoutCallBack.getContext(), "tzt_trendbase_White_color");
		mLableColor = Pub.getColor(pLayoutCallBack.getContext(), "tzt_zssctrend_leftvolume_lablecolor");
		mTimeBgColor = Pub.getColor(pLayoutCallBack.getContext(), "tzt_gjstyletrend_landscape_showline_nowtimeborder_color");
	}

	public void initLeftDataLable() {
		m_sLeftDataLable = new String[]{"0.00", "0.00", "0.00", "0.00", "0.00", "0.00", "0.00", "0.00",
				"0.00", "0.00", "0.00"};
	}



	/**
	 * Tablet-only double-tap timing: the first press stores its time, and a second press within
	 * 500 ms is kept as a double tap. With presses at 1000 and 1300 ms the second time 1300 stays
	 * set; with presses at 1000 and 1700 ms the second press becomes the new first tap and the
	 * second time goes back to zero.
	 */
	public void doubleTouchDown() {
		if (Rc.cfg.IsPhone == false) {
			if (m_lFirstClickTime == 0) {
				m_lFirstClickTime = System.currentTimeMillis();
			} else if (m_lSecondClickTime == 0) {
				m_lSecondClickTime = System.currentTimeMillis();
				if (m_lSecondClickTime - m_lFirstClickTime >= 500) {
					m_lFirstClickTime = System.currentTimeMillis();
					m_lSecondClickTime = 0;
				}
			}
		}
	}

	public void doubleTouchUp() {
		if (Rc.cfg.IsPhone == false) {
			// Clears the pair only after a second press, so lifting the finger after the first tap
			// keeps that tap pending.
			if (m_lSecondClickTime != 0) {
				m_lFirstClickTime = 0;
				m_lSecondClickTime = 0;
			}
		}
	}
	/**
	 * Clearing the rectangles makes the frame drawers call CalculatRect again on the next draw, so
	 * the layout follows the resized body; on phones nothing happens.
	 */
	public void doubleTouchResize()
	{
		if(Rc.cfg.IsPhone == false)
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
	 * 获取数据之后回调函数
	 */
	@Override
	public void doDealAfterGetData(Req pReq) {
		// The base class handles the request first, and the bitmap is redrawn before the callbacks
		// run so they see fresh chart state.
		super.doDealAfterGetData(pReq);
		m_pNewHqBitmap.onDoDraw();
		if(pLayoutCallBack!=null){
			try{
				// Page type 1603 copies the selected history date, when m_nSelDate is inside
				// m_sHistoryDate, into the history quote and then makes it process an empty
				// request; trade trends pass the locally held stock data and all other layouts
				// pass null.
				if(pageData.m_nPageType==1603&&
						pLayoutCallBack.getHistoryTopQuote()!=null&&
						pLayoutCallBack.getHistoryTopQuote().m_pStockData!=null){
					if(m_sHistoryDate!=null&&m_nSelDate>=0&&m_nSelDate<m_sHistoryDate.length){
						String sDate=m_sHistoryDate[m_nSelDate];
						pLayoutCallBack.getHistoryTopQuote().m_pStockData.setStock_Time(sDate);
					}
					pLayoutCallBack.getHistoryTopQuote().dealAfterGetData(new Req());
				}else if(pLayoutCallBack.isTradeTrend()){
					pLayoutCallBack.RefreshQuote(m_pTztLonNow2013Data.getStockData());
				}else{
					pLayoutCallBack.RefreshQuote(null);
				}
			}catch (Exception e){
				e.printStackTrace();
			}

			// Background requests skip refreshing the trend below the chart but still update the
			// title.
			if(!pReq.IsBg) pLayoutCallBack.RefreshBellowTrend(m_CurrStockCode, m_bLocalStockType);
			pLayoutCallBack.setSelfTitle();
		}
	}
	@Override
	public void setScrollRect() {
		// Both scroll rectangles are the body itself, so the page has no scroll range beyond what
		// is visible.
		m_pHoleScrollRect = m_pBodyRect;
		m_pCanScrollRect = m_pBodyRect;
		RefreshLayout();
	}

	public void CalculatRect() {
		// x is the left inset from getLeftWidth, four dip, used as the left and top margin on
		// several pages.
		int x=getLeftWidth();
		// Page type 1255 uses one rectangle below a title strip two font-heights tall for all
		// three panels.
		if(pageData.m_nPageType==1255){
			setTrendStringStyle();
			int titleHeight=getFontHeight()*2;
			int totalHeight=GetBodyHeight()-titleHeight;
			int priceHeight=totalHeight;
			m_rZjlx=null;
			m_rZjlx = new CRect(x,titleHeight,GetBodyWidth()-1,priceHeight+titleHeight);
			m_rPrice=m_rVolume=m_rZjlx;
		}else if(pageData.m_nPageType==1606){
			setTrendStringStyle();
			int iTitleHeight = getFontHeight()*2;
			int nBodyHeight=GetBodyHeight()-iTitleHeight-3;
			nBodyHeight=(nBodyHeight/3)*3;
			m_rPrice=null;
			m_rPrice = new CRect(x,3,GetBodyWidth()-1,nBodyHeight+3);
			m_rVolume=m_rPrice;
		}else if(pageData.m_nPageType==1604||pageData.m_nPageType==1605){
			setTrendStringStyle();
			int iTitleHeight = getFontHeight()*2;
			int nBodyHeight=(GetBodyHeight()-iTitleHeight-iTitleHeight-3)/3;
			int nTop=iTitleHeight+3;
			m_rPrice=null;
			m_rPrice = new CRect(x,nTop,GetBodyWidth()-1,nBodyHeight*3+nTop);
			m_rVolume=m_rPrice;
		}else if(pageData.m_nPageType==1023){
			setTrendStringStyle();
			int iTitleHeight = getFontHeight()*2;
			int nBodyBottomBtnHeight;
			int iHight;
			if(Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendTztGenearlThreeStyle()){
				nBodyBottomBtnHeight=record.Dip2Pix(12);
				iHight = (GetBodyHeight()-nBodyBottomBtnHeight-3)/3;
			}else{
				iHight = (GetBodyHeight()-iTitleHeight-iTitleHeight-3)/3;
				nBodyBottomBtnHeight=0;
			}
			int nLineWidth=GetBodyWidth();

			//price type
			m_rPrice=null;
			m_rPrice = new CRect(0,1,nLineWidth,1+iHight*2);
			int nVolumeTop=1+iHight*2;
			if(!Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendTztGenearlThreeStyle()){
				nVolumeTop=1+iHight*2+iTitleHeight;
			}
			//vol type
			m_rVolume=null;
			m_rVolume = new CRect(0,nVolumeTop,nLineWidth,GetBodyHeight()-nBodyBottomBtnHeight);
			if(Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendTztGenearlThreeStyle()){
				m_rVolume = new CRect(0,nVolumeTop,nLineWidth,GetBodyHeight()-nBodyBottomBtnHeight);
			}else{
				m_rVolume = new CRect(0,nVolumeTop,nLineWidth,GetBodyHeight()-nBodyBottomBtnHeight-record.Dip2Pix(12));
			}

			//zjlx type
			m_rZjlx = m_rVolume;
			
		}else if(pageData.m_nPageType==1603){
			setTrendStringStyle();
			int nBodyBottomBtnHeight=record.Dip2Pix(12);
			int titleHeight=getFontHeight()*2;
			//price type
			int iHight = (GetBodyHeight()-titleHeight-x-3)/3;
			m_rPrice=null;
			m_rPrice = new CRect(x,x,GetBodyWidth()-x,x+iHight*2);
			//vol type
			m_rVolume=null;
			m_rVolume = new CRect(x,x+iHight*2-3,GetBodyWidth()-x,GetBodyHeight()-0-nBodyBottomBtnHeight);
			m_rZjlx=m_rVolume;
		}else if(Rc.cfg.IsPhone == true){
			if(pLayoutCallBack.isTradeTrend()){
				setTrendStringStyle();
				int nBodyBottomBtnHeight=record.Dip2Pix(12);
				int nTopHeight = getFontHeight()*2;
				int iHight = (GetBodyHeight()-nTopHeight-x-3)/3;
				//price type
				m_rPrice=null;
				m_rPrice = new CRect(x,x,GetBodyWidth()-x,x+iHight*2);
				//vol type
				m_rVolume=null;
				m_rVolume = new CRect(x,x+iHight*2,GetBodyWidth()-x,GetBodyHeight()-nBodyBottomBtnHeight);
				//zjlx type
				m_rZjlx=m_rVolume;
			}else{
				//横屏分时
				setTrendStringStyle();
				int iTitleHeight = getFontHeight()*2;
				int nBodyBottomBtnHeight=record.Dip2Pix(12);
				int nGapHeight = 2;
				int iHight;
				int nTopHeight;
				// Without an overlay and for stock types that IsGgqqStockType rejects, the height
				// loses two title strips and no top strip is used; otherwise a 20 dip top strip
				// and the bottom button strip are removed before dividing into thirds.
				if(!Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendShowOverlay(m_bLocalStockType)&&
						!TztStockType.IsGgqqStockType(m_bLocalStockType)){
					iHight = (GetBodyHeight()-iTitleHeight-iTitleHeight-nGapHeight)/3;
					nTopHeight=0;
				}else{
					nTopHeight=record.Dip2Pix(20);
					iHight =(GetBodyHeight()-nTopHeight-nBodyBottomBtnHeight-nGapHeight)/3;
				}

				int nLineWidth;
				if((m_nPanKouType>0) && m_bShowPanKou){			//盘口显示在右侧显示
					nLineWidth = GetBodyWidth()*2/3;
				}else{
					nLineWidth = GetBodyWidth();
				}
				//price type
				m_rPrice=null;
				m_rPrice = new CRect(0,nTopHeight,nLineWidth,nTopHeight+iHight*2);
				int nVolumeTop=nTopHeight+iHight*2;
				if(!Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendTztGenearlThreeStyle()){
					nVolumeTop=nTopHeight+iHight*2+iTitleHeight;
				}
				//vol type
				m_rVolume=null;
				// The first two branches give the same rectangle, ending at the bottom button
				// strip; the last one ends a further 12 dip higher.
				if(Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendTztGenearlThreeStyle() && Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendShowOverlay(m_bLocalStockType)){
					m_rVolume = new CRect(0,nVolumeTop,nLineWidth,GetBodyHeight()-nBodyBottomBtnHeight);
				}else if(Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendTztGenearlThreeStyle()){
					m_rVolume = new CRect(0,nVolumeTop,nLineWidth,GetBodyHeight()-nBodyBottomBtnHeight);
				}else{
					m_rVolume = new CRect(0,nVolumeTop,nLineWidth,GetBodyHeight()-nBodyBottomBtnHeight-record.Dip2Pix(12));
				}

				//zjlx type
				m_rZjlx=m_rVolume;
			}
		}
	}


	/**
	 * @param lMaxValue 原始数量的最大值
	 * @param nMultiply 从原始的换算到显示的倍数
	 * @return 按换算后的最大值得到的位数
	 */
	public int CalculatVerPlus(int nMultiply, long lMaxValue) {
		// Returns how many digits the scaled maximum needs, 2 to 6: 2,500,000 with a multiplier of
		// 100 gives 25000, which yields 5, and anything up to 100 yields 2. A zero multiplier
		// throws ArithmeticException.
		int nPlus = 2;
		
		lMaxValue = (int) (lMaxValue / nMultiply);
		if (lMaxValue > 100000)
			nPlus = 6;
		else if (lMaxValue > 10000)
			nPlus = 5;
		else if (lMaxValue > 1000)
			nPlus = 4;
		else if (lMaxValue > 100)
			nPlus = 3;

		return nPlus;
	}

	/**
	 * 画信息区时间线
	 *
	 * @param pg
	 * @param rtTop
	 * @param rtBottom
	 * @param sDealinfo
	 */
	public void DrawShowLine(Graphics pg, CRect rtTop, CRect rtBottom,String[][] sDealinfo, boolean DrawInfoRect) {
		// Draws the crosshair. The loop needs both rows of sDealinfo to have at least
		// m_nRealTimeLen[0] entries, and measures the widest name and widest value of that first
		// group; their sum plus 15 is the width of the info box, which is placed against the right
		// edge of rtTop only when DrawInfoRect is true.
		if(sDealinfo == null || sDealinfo.length <= 0)
		{
			return;
		}
		int maxWidth=getFontHeight()*3/2;
		float TotalWidth1 = 0;
		float TotalWidth2 = 0;
		float nItemWidth1 = 0;
		float nItemWidth2 = 0;
		for(int i=0; i < m_nRealTimeLen[0]; i++)
		{
			TotalWidth1 = getStringWidth(sDealinfo[0][i]);
			if(nItemWidth1 < TotalWidth1)
				nItemWidth1 = TotalWidth1;

			TotalWidth2 = getStringWidth(sDealinfo[1][i]);
			if(nItemWidth2 < TotalWidth2)
				nItemWidth2 = TotalWidth2;
		}

		int BorderLineWidth = (int)(nItemWidth1 + nItemWidth2+15);
		int nLeft = 0;

		if(DrawInfoRect == true)
			nLeft = rtTop.right-BorderLineWidth-1;

		setTrendStringStyle();
		int nTextSize = record.Dip2Pix(12);
		pg.SetTextSize(nTextSize);

		pg.setColor(Pub.getColor(pLayoutCallBack.getContext(), "tzt_trendteach_crosshair_line_color"));

		// Nothing is drawn for the crosshair while its x, after the offset, is left of the top
		// panel; the pop-window update and right-hand info below still run.
		if((m_nSelXPos+nDeltaX) >= rtTop.left)
		{
			int height;
			if(Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendTztGenearlThreeStyle()){
				height=nTextSize;
			}else{
				height=getFontHeight();
			}

			//画时间线
			pg.drawLine(m_nSelXPos+nDeltaX, rtTop.top+nDeltaY, m_nSelXPos+nDeltaX, rtTop.bottom + nDeltaY);		
			// Stock types accepted by IsOutFundStockType get only the line through the top panel
			// and no value box.
			if(!TztStockType.IsOutFundStockType(m_bLocalStockType)){
				if(rtBottom !=null)
					pg.drawLine(m_nSelXPos+nDeltaX, rtBottom.top+nDeltaY, m_nSelXPos+nDeltaX, rtBottom.bottom + nDeltaY);
				if(Rc.cfg.IsPhone&&m_rZjlx!=null)
					pg.drawLine(m_nSelXPos+nDeltaX, m_rZjlx.top+nDeltaY, m_nSelXPos+nDeltaX, m_rZjlx.bottom + nDeltaY);

				//画当前位置的数值
				if(m_nTechYPos>=0){
					// Column 1 of the value row is the text shown beside the horizontal line.
					String techString=sDealinfo[1][1];
					int wd=(int)m_pGraphics.stringWidth_pjl(techString,nTextSize);

					// The box is centred on the line and clamped to the price panel: with a top of
					// 10 and a height of 24, any y below 22 puts the box at 13.
					int nItemTop = m_nTechYPos-height/2+3;
					if(m_nTechYPos<m_rPrice.top+height/2)
						nItemTop = m_rPrice.top+3;
					else if(m_nTechYPos>m_rPrice.bottom-height/2-3)
						nItemTop = m_rPrice.bottom-height;

					pg.setColor(mTimeBgColor);
					//画背景框
					pg.FillRoundAlphaRect(m_rPrice.left, nItemTop-record.Dip2Pix(2), m_rPrice.left+wd+record.Dip2Pix(4), nItemTop+height, mTimeBgColor);

					//画横线
					pg.setColor(Pub.getColor(pLayoutCallBack.getContext(), "tzt_trendteach_crosshair_line_color"));
					pg.SetLineWidth(1.0f);
					pg.drawLine(m_rPrice.left+wd+record.Dip2Pix(4), m_nTechYPos,m_rPrice.right, m_nTechYPos);

					//画横线上的焦点
					if(Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendTztGenearlThreeStyle()){
						DrawSpots(pg,m_nSelXPos+nDeltaX,m_nTechYPos,m_nSpotsWidth);
					}
					pg.SetLineWidth(0.0f);
					//写入数据
					setTrendStringStyle();
					pg.SetTextSize(nTextSize);
					pg.setColor(Pub.getColor(pLayoutCallBack.getContext(), "tzt_trendteach_crosshair_text_color"));
					m_pGraphics.SetTextSize(nTextSize);
					pg.drawString(techString,m_rPrice.left+record.Dip2Pix(2),nItemTop+height-record.Dip2Pix(3), Paint.Align.LEFT);
				}
			}

			//画时间值
			nTextSize = record.Dip2Pix(10);
			// Column 0 of the value row is the time text, centred under the vertical line and
			// clamped to the price panel edges; it is drawn below rtBottom, which is read here
			// without a null check.
			String timeString=sDealinfo[1][0];
			if(!Pub.IsStringEmpty(timeString)){
				int wd=(int)m_pGraphics.stringWidth_pjl(timeString,nTextSize);

				//居中算法
				int nItemLeft = m_nSelXPos+nDeltaX -wd/2;
				if(m_nSelXPos<m_rPrice.left+wd/2)
					nItemLeft = m_rPrice.left+3;
				else if(m_nSelXPos>m_rPrice.right-wd/2-3)
					nItemLeft = m_rPrice.right-wd;

				pg.setColor(mTimeBgColor);
				//画背景框
				pg.FillRoundAlphaRect(nItemLeft, rtBottom.bottom, nItemLeft+wd+record.Dip2Pix(4), GetBodyHeight(), mTimeBgColor);

				//写入时间数据
				setTrendStringStyle();
				pg.SetTextSize(nTextSize);
				pg.setColor(Pub.getColor(pLayoutCallBack.getContext(), "tzt_trendteach_crosshair_text_color"));			
				pg.drawString(timeString,nItemLeft+record.Dip2Pix(2), rtBottom.bottom+height-record.Dip2Pix(2), Paint.Align.LEFT);
			}
		}
		//显示横屏坐标信息
		setPopWindowValue();
		//显示右侧信息
		DrawRightRange(pg,nLeft,0,maxWidth,sDealinfo,BorderLineWidth);
	}

	/**
	 * Draws only the vertical crosshair line through the given rectangle, in fontColor and the
	 * trend image style.
	 */
	public void DrawZjlxShowLine(Graphics pg, CRect rtZjlx) {
		//设置画笔粗细，虚线实线等
		setTrendImageStyle();
		//设置画笔和画点的颜色  fontColor
		pg.setColor(fontColor);
		//画时间线
		pg.drawLine(m_nSelXPos+nDeltaX, rtZjlx.top+nDeltaY, m_nSelXPos+nDeltaX, rtZjlx.bottom + nDeltaY);
	}
	/**
	 * 画技术指标按钮(注意技术指标按钮是那一屏的,是不一样的) 注意:要返回技术指标的点击位置
	 *
	 * @param pg
	 * @param rtTop
	 */

	public void DrawRechCircle(Graphics pg, CRect rtTop, String sName) {
		// nItemTop centres a font-height baseline in the strip above the price panel: a top of 40
		// and a font height of 20 give 40-(40-20)/2=30.
		int nFontWidth = getFontHeight();
		int nItemTop = m_rPrice.top-(m_rPrice.top-nFontWidth)/2;

		int nItemLeft = 3;
		int nIndicateLen = record.Dip2Pix(45);	    //技术指标按钮长的
		// The first button is skipped when the name is empty or QuanShangID is 1602.
		if( sName.length()>0 && Rc.cfg.QuanShangID!=1602)
		{
			try{
				if(Rc.cfg.m_bUIInterface==false){
					if(m_imgIndicatebtn == null)
						m_imgIndicatebtn= new Image(m_pCallBack.getActivity(),Pub.getDrawabelID(pLayoutCallBack.getContext(), "tzt_indicatebtn"),0,(getFontHeight()*2-2));
					m_rIndicatebtn[0]=new CRect(nItemLeft, 0, nItemLeft+m_imgIndicatebtn.getWidth(), 0+m_imgIndicatebtn.getHeight());
					pg.drawImage(m_imgIndicatebtn,nItemLeft,1,0);
				}	
				pg.setColor(fontColor);
				int nStringWidth = (int) getStringWidth(sName);
				// Names at least 45 dip wide are left-aligned and centred within two thirds of the
				// button width; shorter names are centred on the first 22.5 dip.
				if(nStringWidth >= nIndicateLen){
					pg.drawString(sName, nDeltaX+nItemLeft+(2*m_rIndicatebtn[0].Width()/3-nStringWidth)/2, nDeltaY+nItemTop-2, Paint.Align.LEFT);
				}else{
					pg.drawString(sName, nDeltaX+nItemLeft+nIndicateLen/2, nDeltaY+nItemTop-2, Paint.Align.CENTER);
				}
			}catch(Exception e)
			{
				// If the image or button rectangle fails, the name is drawn as plain text in the
				// up colour and nItemLeft moves past it, so the second button starts after that
				// text.
				pg.setColor(Pub.UpPriceColor);
				pg.drawString(sName, nDeltaX+nItemLeft, nDeltaY+nItemTop, Paint.Align.LEFT);
				nItemLeft = (int) (nItemLeft+(getStringWidth(sName)+3));
			}
		}

		if(TztStockType.IsOutFundStockType(m_bLocalStockType))
			return;

		sName = record.m_nKIndicate[m_nIndicate][1];
		// The second button is centred in the gap between the price bottom and the volume top.
		nItemTop = m_rVolume.top-(m_rVolume.top-(m_rPrice.bottom)-nFontWidth)/2;
		try{
			if(Rc.cfg.m_bUIInterface==false){
				if(m_imgIndicatebtn == null)
					m_imgIndicatebtn= new Image(m_pCallBack.getActivity(),Pub.getDrawabelID(pLayoutCallBack.getContext(), "tzt_indicatebtn"),0,(getFontHeight()*2-2));

				m_rIndicatebtn[1]=new CRect(nItemLeft, m_rPrice.bottom, nItemLeft+m_imgIndicatebtn.getWidth(), m_rVolume.top);
				pg.drawImage(m_imgIndicatebtn,nItemLeft,m_rPrice.bottom+2,0);
			}	
			pg.setColor(fontColor);

			if(m_bIsShowJczb&&m_bIsDpcw)sName="指标";
			int nStringWidth = (int) getStringWidth(sName);
			if(nStringWidth >= nIndicateLen){
				pg.drawString(sName, nDeltaX+nItemLeft+(2*m_rIndicatebtn[1].Width()/3-nStringWidth)/2, nDeltaY+nItemTop+3-2, Paint.Align.LEFT);
			}else{
				pg.drawString(sName, nDeltaX+nItemLeft+nIndicateLen/2, nDeltaY+nItemTop+3-2, Paint.Align.CENTER);
			}
		}catch(Exception e)
		{
		}
	}
	public void DrawRightRange(Graphics pg , int right , int maxLeft , int maxWidth , String[][] sDealinfo,int itemWidth) {
		 
	}
	
	
	/**
	 * Draws the header rows: the second column group above the price panel and, unless the layout
	 * is a trade trend, a volume button, the third column group and a landscape-switch button in
	 * the gap above the volume panel.
	 */
	public void DrawRealTime(Graphics pg, CRect rtTop, String[][] sDealinfo,
			String sName) {
		if (sDealinfo == null || sDealinfo.length <= 0) {
			return;
		}

		pg.SetTextSize(record.getHqFont()-record.Dip2Pix(2));
		int height =getFontHeight();
		int nFontWidth = height;
		int nItemTop = m_rPrice.top-(m_rPrice.top-nFontWidth)/2;
		int nItemLeft;

		try {
			if(Rc.cfg.m_bUIInterface==false){
				// Text starts after the indicator button image, or one font-height inside the
				// price panel when m_bUIInterface is set; a missing image draws sName instead and
				// starts after it.
				nItemLeft = 3 + m_imgIndicatebtn.getWidth()+3;
			}else{
				nItemLeft = m_rPrice.left+getFontHeight();//横版UI
			}
		} catch (Exception e) {
			pg.setColor(Pub.UpPriceColor);
			pg.drawString(sName, nDeltaX + 3, nDeltaY + nItemTop,
					Paint.Align.LEFT);
			nItemLeft = (int) (3 + (getStringWidth(sName) + 3));
		}

		//注意:画横线的位置也是一样依次处理
		for (int i = m_nRealTimeLen[0]; i < (m_nRealTimeLen[0] + m_nRealTimeLen[1]); i++) {
			if (sDealinfo[0][i] == null) {
				continue;
			}

			// Items with an empty name are skipped unless the stock type is an out-fund type;
			// items are laid out left to right, each advancing by its width plus 3.
			if (TztStockType.IsOutFundStockType(m_bLocalStockType)
					|| !sDealinfo[0][i].equals("")) {
				String sItem = sDealinfo[0][i];
				if (sDealinfo[1][i] != null && !sDealinfo[1][i].equals("")) {
					sItem += ":" + sDealinfo[1][i];
				}
				pg.setColor(m_infocolor[i]);
				pg.drawString(sItem, nDeltaX + nItemLeft, nDeltaY + nItemTop,
						Paint.Align.LEFT);
				nItemLeft = (int) (nItemLeft + (getStringWidth(sItem) + 3));
			}
		}

		if (TztStockType.IsOutFundStockType(m_bLocalStockType))
			return;	
		if(!pLayoutCallBack.isTradeTrend()){
			// The button background is as wide as the label with its trailing full-width space,
			// plus 6.
			int th=(int) m_pGraphics.stringWidth_pjl("分时量　", record.getHqFont())+6;
			pg.setColor(Pub.getColor(pLayoutCallBack.getContext(), "tzt_zssctrend_volumebtn_bgcolor"));
			pg.FillRoundAlphaRect(m_rVolume.left, m_rPrice.bottom+record.Dip2Pix(3), th, m_rVolume.top-record.Dip2Pix(3), 255);
			nItemTop = m_rVolume.top-(m_rVolume.top-(m_rPrice.bottom)-nFontWidth+record.Dip2Pix(4))/2;
			pg.setColor(Pub.getColor(pLayoutCallBack.getContext(), "tzt_zssctrend_volumebtn_color"));
			pg.drawString("分时量", m_rVolume.left+record.Dip2Pix(5), nDeltaY+nItemTop, Paint.Align.LEFT);
			pg.setColor(Pub.fontColor);
			nItemLeft = th+record.Dip2Pix(3);
			for (int i = (m_nRealTimeLen[0] + m_nRealTimeLen[1]); i < (m_nRealTimeLen[0] + m_nRealTimeLen[1] + m_nRealTimeLen[2]); i++) {
				if (!sDealinfo[0][i].equals("")) {
					String sItem = sDealinfo[0][i];
					// Only the first item of the third group is shifted past the indicator button
					// image, and only when sName is not empty.
					if (sName.length() > 0 && i==(m_nRealTimeLen[0] + m_nRealTimeLen[1])) {
						try {
							if(Rc.cfg.m_bUIInterface==false){
								nItemLeft = nItemLeft + m_imgIndicatebtn.getWidth() + 3;
							}else{
								nItemLeft = m_rPrice.left+getFontHeight();//横版UI
							}
						} catch (Exception e) {
							
						}
					}
					// The name and colon use the label colour and the value uses its column
					// colour, so the position is advanced twice per item.
					pg.setColor(mLableColor);
					pg.drawString(sDealinfo[0][i] + ":", nDeltaX + nItemLeft, nDeltaY
							+ nItemTop, Paint.Align.LEFT);
					pg.setColor(m_infocolor[i]);
					nItemLeft = nItemLeft + ((int)m_pGraphics.stringWidth_pjl(
							sDealinfo[0][i] + ":", record.getHqFont()) + 3);
					pg.drawString(sDealinfo[1][i], nDeltaX + nItemLeft, nDeltaY
							+ nItemTop, Paint.Align.LEFT);

					nItemLeft = (int) (nItemLeft + (getStringWidth(sDealinfo[1][i]) + 3));
				}
			}
			
			// nLeft is half the width of the button label with its trailing space; the button
			// fills twice that from the price panel's right edge and the text is centred at its
			// middle.
			int nLeft  = (int) (m_pGraphics.stringWidth_pjl("切换横屏　", record.getHqFont()))/2;
			pg.setColor(-16733704);
			pg.FillRoundAlphaRect( m_rPrice.right-nLeft*2,m_rPrice.bottom+record.Dip2Pix(3), m_rPrice.right,m_rVolume.top-record.Dip2Pix(3), 255);
			nItemTop = m_rVolume.top-(m_rVolume.top-(m_rPrice.bottom)-nFontWidth+record.Dip2Pix(4))/2;
			pg.setColor(Color.WHITE);
			pg.drawString("切换横屏",  m_rPrice.right-nLeft, nDeltaY+nItemTop, Paint.Align.CENTER);
		}
	}

	/**
	 * Draws every column after the three m_nRealTimeLen groups on one line, centred in the gap
	 * between the volume bottom and the m_rZjlx top; page type 1255 centres it between zero and
	 * the m_rZjlx top instead.
	 */
	public void DrawZjlxRealTime(Graphics pg, CRect rtZjlx, String[][] sDealinfo) {
		if(sDealinfo == null || sDealinfo.length <= 0)
		{
			return;
		}
		int[] nRealTimeLen=m_nRealTimeLen;
		int nFontWidth = getFontHeight();
		int nItemTop=0;
		int nItemLeft = m_rZjlx.left ;
		nItemTop = m_rZjlx.top-(m_rZjlx.top-(m_rVolume.bottom)-nFontWidth)/2;
		if(pageData.m_nPageType == 1255){
			nItemTop = m_rZjlx.top-(m_rZjlx.top-(nFontWidth))/2;
		}
		//注意:画横线的位置也是一样依次处理
		for( int i= (nRealTimeLen[0] + nRealTimeLen[1] + (nRealTimeLen[2])); i<(sDealinfo[0].length); i++)
		{
			if(sDealinfo[0][i].equals(""))
				continue;

			String sResult = sDealinfo[0][i];
			if(sDealinfo[1][i] != null && !sDealinfo[1][i].equals(""))
				sResult +=":" + sDealinfo[1][i];

			pg.setColor( m_infocolor[i]);
			pg.drawString(sResult, nDeltaX+nItemLeft,nDeltaY+nItemTop, Paint.Align.LEFT);
			nItemLeft = (int) (nItemLeft+(getStringWidth(sResult)+3));
		}
	}


	/**
	 * 画价格框
	 *
	 * @param pg
	 * @param bSubline
	 */
	public void DrawPriceFrame(Graphics pg, boolean bSubline) {
		// The rectangle is built on first use; the price panel is split into quarters, and the
		// three-style layout draws a solid middle line with dotted quarter lines, while other
		// layouts do the opposite.
		if(m_rPrice==null)
			CalculatRect();
		setTrendImageStyle();
		int nHeight = m_rPrice.Height()/4;	
		int nWidth = m_rPrice.Width();
		int nTop = m_rPrice.top+nDeltaY;
		int nLeft = m_rPrice.left+nDeltaX;

		pg.setColor( Pub.getColor(pLayoutCallBack.getContext(), "tzt_gjstyletrend_landscape_Rect_border_color"));
		pg.drawRect(nLeft, nTop, nWidth+1, m_rPrice.Height()+2);
		if(Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendTztGenearlThreeStyle()){
			pg.drawLine(nLeft, nTop+nHeight*2+1, nLeft+nWidth, nTop+nHeight*2+1);

			m_pGraphics.SetLineWidth(1f);
			pg.drawdotLine(nLeft, nTop+nHeight+1, nLeft+nWidth, nTop+nHeight+1);
			pg.drawdotLine(nLeft, nTop+nHeight*3+1, nLeft+nWidth, nTop+nHeight*3+1);
		}else{
			pg.drawdotLine(nLeft, nTop+nHeight*2+1, nLeft+nWidth, nTop+nHeight*2+1);

			m_pGraphics.SetLineWidth(1f);
			pg.drawLine(nLeft, nTop+nHeight+1, nLeft+nWidth, nTop+nHeight+1);
			pg.drawLine(nLeft, nTop+nHeight*3+1, nLeft+nWidth, nTop+nHeight*3+1);
		}
		if(bSubline==true){
			DrawFrameColLines(pg,nLeft,nTop,nWidth,m_rPrice);
		}
	}
	

	//画量的框
	public void DrawVolumeFrame(Graphics pg, boolean bSubline) // 是否画分割线Y
	{
		if(m_rVolume==null)
			CalculatRect();
		setTrendImageStyle();
		// The volume panel has one middle line, dotted in the three-style layout and solid
		// otherwise; off phones an extra box is drawn from the panel bottom to the body bottom.
		int nHeight = m_rVolume.Height()/2;	
		int nWidth = m_rVolume.Width();
		int nTop = m_rVolume.top+nDeltaY;
		int nLeft = m_rVolume.left+nDeltaX;

		pg.setColor( Pub.getColor(pLayoutCallBack.getContext(), "tzt_gjstyletrend_landscape_Rect_border_color"));
		pg.drawRect(nLeft, nTop, nWidth+1, m_rVolume.Height()+1);

		m_pGraphics.SetLineWidth(2f);
		if(Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendTztGenearlThreeStyle()){
			pg.drawdotLine(nLeft, nTop+nHeight+1, nLeft+nWidth, nTop+nHeight+1);
		}else{
			pg.drawLine(nLeft, nTop+nHeight+1, nLeft+nWidth, nTop+nHeight+1);
		}
		if(bSubline==true){
			DrawFrameColLines(pg,nLeft,nTop,nWidth,m_rVolume);
		}

		if(!Rc.cfg.IsPhone){
			//量图下方的框
			pg.drawRect(m_rVolume.left+nDeltaX, m_rVolume.bottom+nDeltaY, nWidth+1, m_pBodyRect.bottom - m_rVolume.bottom);
		}
	}

	//画资金流向
	public void DrawZjlxFrame(Graphics pg, boolean bSubline)  // 是否画分割线Y
	{
		if(m_rZjlx==null)
			CalculatRect();
		setTrendImageStyle();

		// The middle line of this panel is always solid and in the up colour, and the box below it
		// is drawn on every device.
		int nHeight = m_rZjlx.Height()/2;	
		int nWidth = m_rZjlx.Width();
		int nTop = m_rZjlx.top+nDeltaY;
		int nLeft = m_rZjlx.left+nDeltaX;

		pg.setColor( Pub.getColor(pLayoutCallBack.getContext(), "tzt_gjstyletrend_landscape_Rect_border_color"));
		pg.drawRect(nLeft, nTop, nWidth+1, m_rZjlx.Height()+2);

		m_pGraphics.SetLineWidth(2f);
		pg.setColor( Pub.UpPriceColor);
		pg.drawLine(nLeft, nTop+nHeight+1, nLeft+nWidth, nTop+nHeight+1);
		if(bSubline==true)
			DrawFrameColLines(pg,nLeft,nTop,nWidth,m_rZjlx);
		
		
		//资金流向图下方的框
		pg.drawRect(m_rZjlx.left+nDeltaX, m_rZjlx.bottom+nDeltaY, nWidth+1, m_pBodyRect.bottom - m_rZjlx.bottom);
	}

	public void DrawFrameColLines(Graphics pg, int nLeft, int nTop,int nWidth,CRect nRt)
	{
		// On page type 1023 one vertical line is drawn at the left edge of each of the equal
		// columns, one column per bottom date label; this overwrites nLeft and nWidth.
		if(m_sBottomDataLable!=null&&pageData.m_nPageType==1023){
			nWidth = nRt.Width()/m_sBottomDataLable.length;
			for(int i=0; i<m_sBottomDataLable.length; i++){
				pg.drawLine(nLeft, nTop, nLeft, nRt.bottom+nDeltaY+1);
				nLeft = nLeft+nWidth;
			}
		}

		if(m_nQuJianLen==null){
			return;
		}

		// With more than two segments a line is drawn at the end of each, sized by its share of
		// the total: lengths 120, 120 and 30 over a width of 540 give lines at 240, 480 and 540.
		if((m_nQuJianLen.length)>2)
		{			
			int nTotal = 0;
			for(int i=0; i<m_nQuJianLen.length; i++)
				nTotal = nTotal + m_nQuJianLen[i];
			int nTempLen = 0;
			for(int i=0; i<m_nQuJianLen.length; i++)
			{				
				nTempLen = m_nQuJianLen[i]*nWidth;
				nTempLen = nTempLen/nTotal;

				nLeft= (nLeft+nTempLen);
				pg.drawLine(nLeft, nTop, nLeft, nRt.bottom+nDeltaY+1);
			}
		}
		else if(m_nQuJianLen.length==2)
		{
			//总数
			int nTempWidth1 = m_nQuJianLen[0]*nWidth*2/(m_nQuJianLen[0]+m_nQuJianLen[1])/4;
			int nTempWidth2 = nWidth*m_nQuJianLen[1]*2/(m_nQuJianLen[0]+m_nQuJianLen[1])/4;
			int nAdd[]={nTempWidth1,nTempWidth1*2,nTempWidth1*2+nTempWidth2,nTempWidth1*2+nTempWidth2*2};
	
			setTrendImageStyle();
			pg.drawLine(nAdd[1]+nLeft, nTop, nAdd[1]+nLeft,nRt.bottom+nDeltaY+1);
			m_pGraphics.SetLineWidth(2f);
			pg.drawdotLine(nAdd[0]+nLeft, nTop, nAdd[0]+nLeft,nRt.bottom+nDeltaY+1);
			pg.drawdotLine(nAdd[2]+nLeft, nTop, nAdd[2]+nLeft,nRt.bottom+nDeltaY+1);
		}
		else
		{			
			//总数
			int nAdd[]={nWidth/4,nWidth*2/4,nWidth*3/4,nWidth};
			setTrendImageStyle();
			pg.drawLine(nAdd[1]+nLeft, nTop, nAdd[1]+nLeft,nRt.bottom+nDeltaY+1);
			m_pGraphics.SetLineWidth(2f);
			pg.drawdotLine(nAdd[0]+nLeft, nTop, nAdd[0]+nLeft,nRt.bottom+nDeltaY+1);
			pg.drawdotLine(nAdd[2]+nLeft, nTop, nAdd[2]+nLeft,nRt.bottom+nDeltaY+1);
		}
	}

	public void DrawPriceLable(Graphics pg, CRect rtEdit, Paint.Align align) {
		String sLeftLable1 ="-.-%";
		String sLeftLable3 ="-.-%";
		int nFont = record.Dip2Pix(12);
		pg.SetTextSize(nFont);
		int nHeight = rtEdit.Height()/4;
		int itemStep=5;
		int lfg=record.Dip2Pix(2);
		// Page types 1003 and 1600 hide the labels at one and three quarters of the height.
		boolean halfVertical = (pageData.m_nPageType!=1003
				&& pageData.m_nPageType!=1600);

		int nTop = rtEdit.top;
		int nLeft =rtEdit.left+lfg ;
		for(int i=0; i<itemStep; i++){
			if(i==0){
				nTop =rtEdit.top+nFont-1;
				pg.setColor(Pub.UpPriceColor);
			}else if(i==1){
				nTop = rtEdit.top+nHeight-nFont/2+nFont;
				pg.setColor(Pub.UpPriceColor);
				if(!halfVertical){continue;}
			}else if(i==2){
				nTop = (rtEdit.top+rtEdit.top+rtEdit.Height())/2-nFont/2+nFont-2;
				// Out-fund stock types draw every label in the up colour; otherwise the middle
				// label uses the font colour and the lower ones the down colour.
				pg.setColor(TztStockType.IsOutFundStockType(m_bLocalStockType)?Pub.UpPriceColor:Pub.fontColor);
			}else if(i==3){
				nTop = rtEdit.top+nHeight*3-nFont/2+nFont;
				pg.setColor(TztStockType.IsOutFundStockType(m_bLocalStockType)?Pub.UpPriceColor:Pub.DownPriceColor);
				if(!halfVertical){continue;}
			}else if(i==4){
				nTop = rtEdit.top+rtEdit.Height()-nFont+nFont-lfg;
				pg.setColor(TztStockType.IsOutFundStockType(m_bLocalStockType)?Pub.UpPriceColor:Pub.DownPriceColor);
			}

			if(m_sLeftDataLable[i]!=null){
				// QuanShangID 2900 appends a space to each label.
				pg.drawString(m_sLeftDataLable[i]+((Rc.cfg.QuanShangID==2900)?" ":""),
						nDeltaX + nLeft, nDeltaY + nTop, align);
			}
		}

		// The right-hand percent labels come from the top label and the middle label: a top of
		// 10.50 over a middle of 10.00 gives (0.5*100000)/10 = 5000, and the bottom label is the
		// same text with a leading minus sign.
		if(m_sLeftDataLable!=null&&!Pub.IsStringEmpty(m_sLeftDataLable[0])){
			setTrendStringStyle();
			int nItemTop = 0;
			int nItemLeft = 0;
			int nTextSize=  record.Dip2Pix(12);
			pg.SetTextSize(nTextSize);

			double temp=0;
			try
			{
				temp = Double.parseDouble(m_sLeftDataLable[0]);
			}catch (Exception e)
			{
				// An unparsable top label counts as 0, while an unparsable or non-positive middle
				// label leaves both texts as "-.-%".
				temp = 0;
			}
			try
			{
				double yclose=Double.parseDouble(m_sLeftDataLable[2]);
				if(yclose > 0.0 && (m_nPriceYZoomRange <= 0 || m_bShowOverLayTrend ==false)){
					int nRange=100*1000;
					temp -=yclose;
					temp *=nRange;
					temp = temp /yclose;

					m_lMaxPrceRange = (long)temp;
					sLeftLable1 = Pub.GetFormatString(m_lMaxPrceRange, 3, 2)+"%";
					sLeftLable3 = "-"+sLeftLable1;
				}
			}catch (Exception e)
			{
			}
			//画价格
			nItemTop = m_rPrice.top+nTextSize+lfg;
			nItemLeft = m_rPrice.right- lfg;
			pg.setColor( Pub.UpPriceColor);
			String range_price = Pub.GetFormatString((long)(m_nPriceYZoomRange*10000), 2, 2);
			
			if(m_bShowOverLayTrend && m_nPriceYZoomRange > 0){//叠加分时画百分比
				pg.drawString(range_price+"%", m_rPrice.right, nItemTop, Paint.Align.RIGHT);
			}else{
				pg.drawString(sLeftLable1, nItemLeft,  nItemTop, Paint.Align.RIGHT);
			}
			
			nItemTop = m_rPrice.bottom - lfg;
			nItemLeft = m_rPrice.right-lfg;
			pg.setColor( Pub.DownPriceColor);
			if(m_bShowOverLayTrend && m_nPriceYZoomRange>0){//叠加分时画百分比
				pg.drawString("-"+range_price+"%", nItemLeft,  nItemTop,Paint.Align.RIGHT);
			}else{
				pg.drawString(sLeftLable3, nItemLeft,  nItemTop,Paint.Align.RIGHT);
			}
		}
	}

	public void DrawVolumeLable(Graphics pg, CRect rtEdit, Paint.Align align) {
		// Draws volume labels 5 to 7 at the top, middle and bottom; the middle one needs the panel
		// to be more than four font sizes tall, so a 30 pixel font needs over 120 pixels.
		if(!Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isDrawTrendPortraitVolume()){
			return;
		}
		int nFont = record.Dip2Pix(10);
		pg.SetTextSize(nFont);
		int nHeight = rtEdit.Height()/2;
		boolean bHeight = (nFont*2*2<rtEdit.Height());

		int nTop = rtEdit.top;
		int nLeft = rtEdit.left+record.Dip2Pix(2);
		for(int i=5; i<8; i++){
			if(i==5){
				nTop =rtEdit.top+nFont;
				pg.setColor(mLableColor);
			}else if(i==6){
				nTop = rtEdit.top+nHeight-nFont/2+nFont;
				pg.setColor(mLableColor);
				if(!bHeight){
					continue;
				}
			}else {
				nTop = rtEdit.top+rtEdit.Height()-nFont+nFont;
				pg.setColor(mLableColor);
			}

			if(m_sLeftDataLable[i]!=null){
				pg.drawString(m_sLeftDataLable[i]+((Rc.cfg.QuanShangID==2900)?" ":""),
						nDeltaX + nLeft, nDeltaY + nTop, align);
			}
		}
	}

	/**
	 * Labels 8 to 10 use the down colour when they start with "-"; a label wider than label 0 is
	 * drawn at x=1 with the given alignment, otherwise it is right-aligned to the panel's left
	 * edge.
	 */
	public void DrawZjlxLable(Graphics pg, CRect rtEdit, Paint.Align align) {
		int nFont = getFontHeight();
		int nTop = 0;
		int nHeight = rtEdit.Height()/2;
		boolean bHeight = (nFont*2*2<rtEdit.Height());
		for(int i=8; i<11; i++){
			if(m_sLeftDataLable[i]!=null){
				if(i==8){
					nTop =rtEdit.top;
				}else if(i==9){
					nTop = rtEdit.top+nHeight-nFont/2;
					if(!bHeight){
						continue;
					}
				}else {
					nTop = rtEdit.top+rtEdit.Height()-nFont;
				}

				pg.setColor(m_sLeftDataLable[i].startsWith("-")?Pub.DownPriceColor:Pub.UpPriceColor);
				if(m_sLeftDataLable[i]!=null){
					if(this.getStringWidth(m_sLeftDataLable[i])>this.getStringWidth(m_sLeftDataLable[0])){
						pg.drawString(m_sLeftDataLable[i], 1, nDeltaY + nTop+nFont, align);
					}else{
						pg.drawString(m_sLeftDataLable[i], nDeltaX + rtEdit.left, nDeltaY + nTop+nFont, Paint.Align.RIGHT);
					}
				}
			}
		}
	}

	/**
	 * Labels hold a start and end text per segment at indices 2i and 2i+1, so m_sBottomTimeLable
	 * needs twice as many entries as m_nQuJianLen; a zero total length divides by zero.
	 */
	public void DrawTimeLable(Graphics pg,CRect rt,int nLeft){
		if(pageData.m_nPageType==1023){
			Draw5DayTimeLable(pg,rt,nLeft);
		}else if(m_nQuJianLen != null){
			boolean bLeft =true;
			boolean bRight = true;
			pg.setColor(Pub.getColor(pLayoutCallBack.getContext(), "tzt_zssctrend_bottomtime_lablecolor"));
			int textSize=  record.Dip2Pix(10);
			pg.SetTextSize(textSize);
			
			int nTop = rt.bottom;
			int nTotal=0;

			nTop = nTop+textSize;
			for(int i = 0; i<m_nQuJianLen.length; i++)
				nTotal = nTotal + m_nQuJianLen[i];

			//计算居左右显示		
			for(int i = 0; i<m_nQuJianLen.length; i++)
			{
				int nItemWidth = rt.Width()*m_nQuJianLen[i]/nTotal;
				// Inner start labels are dropped if any start after the first is wider than its
				// segment, or if the last segment's start and end together do not fit; inner end
				// labels are dropped if any non-last segment's pair does not fit, and always when
				// starts are dropped.
				if(m_sBottomTimeLable[2*i]!=null&&((i>0&&getStringWidth(m_sBottomTimeLable[2*i],textSize)>nItemWidth)
						||(i==m_nQuJianLen.length-1&&
						getStringWidth(m_sBottomTimeLable[2*i]+m_sBottomTimeLable[2*i+1],textSize)>nItemWidth)))
				{
					bLeft = false;
				}
				if(m_sBottomTimeLable[2*i+1]!=null&&i<m_nQuJianLen.length-1
						&&getStringWidth(m_sBottomTimeLable[2*i]+m_sBottomTimeLable[2*i+1],textSize)>nItemWidth)
				{
					bRight = false;
				}
			}

			if(bLeft==false)
				bRight = false;
			pg.SetTextSize(textSize);
			for(int i = 0; i<m_nQuJianLen.length; i++)
			{
				// The first start and the last end are always drawn; the ends of the other
				// segments get "/" appended so they run into the next segment's start.
				if(m_sBottomTimeLable[2*i]!=null&&(bLeft==true||i==0)) pg.drawString(m_sBottomTimeLable[2*i], nLeft-1+nDeltaX,nDeltaY+ nTop,Paint.Align.LEFT);
				nLeft = nLeft+rt.Width()*m_nQuJianLen[i]/nTotal;
				if(m_sBottomTimeLable[2*i+1]!=null&&(bRight==true||i==m_nQuJianLen.length-1)) 

					pg.drawString(m_sBottomTimeLable[2*i+1]+((i==m_nQuJianLen.length-1)?"":"/"), nLeft+1+nDeltaX, nDeltaY+nTop, Paint.Align.RIGHT);
			}
		}
	}

	
	/**
	 * On page type 1023 each date is centred in an equal column: a width of 500 with five labels
	 * gives centres at 50, 150 and on to 450 from the left. The rest of the method repeats
	 * DrawTimeLable's segment labels, measured with the default font and with a separate colour
	 * for page type 1627.
	 */
	public void Draw5DayTimeLable(Graphics pg, CRect rt, int nLeft) {
		int nTextSize=  record.Dip2Pix(10);
		pg.SetTextSize(nTextSize);
		int nTop = 0;
		int nTotal=0;
		nTop = rt.bottom+nTextSize;
		if(pageData.m_nPageType==1023){
			pg.setColor(mLableColor);
			int nDelta = rt.Width()/(m_sBottomDataLable.length*2);
			nLeft=rt.left+nDelta;
			for (int i = 0; i < m_sBottomDataLable.length; i++) {
				pg.drawString(m_sBottomDataLable[i], nLeft-1+nDeltaX,nDeltaY+ nTop,Paint.Align.CENTER);
				nLeft+=nDelta*2;
			}
			return;
		}
		if(m_nQuJianLen==null){
			return;
		}
		if(pageData.m_nPageType==1627){
			pg.setColor(Pub.getColor(pLayoutCallBack.getContext(), "tzt_gjsctrendbase_splitscreen_bgcolor"));
		}else{
			pg.setColor(Pub.getColor(pLayoutCallBack.getContext(), "tzt_zssctrend_bottomtime_lablecolor"));
		}

		boolean bLeft =true;
		boolean bRight = true;
		for(int i = 0; i<m_nQuJianLen.length; i++)
			nTotal = nTotal + m_nQuJianLen[i];

		//计算居左右显示		
		for(int i = 0; i<m_nQuJianLen.length; i++)
		{
			int nItemWidth = rt.Width()*m_nQuJianLen[i]/nTotal;
			if(m_sBottomTimeLable[2*i]!=null&&((i>0&&getStringWidth(m_sBottomTimeLable[2*i])>nItemWidth)
					||(i==m_nQuJianLen.length-1&&
					getStringWidth(m_sBottomTimeLable[2*i]+m_sBottomTimeLable[2*i+1])>nItemWidth)))
			{
				bLeft = false;
			}
			if(m_sBottomTimeLable[2*i+1]!=null&&i<m_nQuJianLen.length-1
					&&getStringWidth(m_sBottomTimeLable[2*i]+m_sBottomTimeLable[2*i+1])>nItemWidth)
			{
				bRight = false;
			}
		}

		if(bLeft==false)
			bRight = false;
		for(int i = 0; i<m_nQuJianLen.length; i++)
		{
			if(m_sBottomTimeLable[2*i]!=null&&(bLeft==true||i==0)) pg.drawString(m_sBottomTimeLable[2*i], nLeft-1+nDeltaX,nDeltaY+ nTop,Paint.Align.LEFT);
			nLeft = nLeft+rt.Width()*m_nQuJianLen[i]/nTotal;
			if(m_sBottomTimeLable[2*i+1]!=null&&(bRight==true||i==m_nQuJianLen.length-1)) 

				pg.drawString(m_sBottomTimeLable[2*i+1]+((i==m_nQuJianLen.length-1)?"":"/"), nLeft+1+nDeltaX, nDeltaY+nTop, Paint.Align.RIGHT);
		}
	}

	public int getLeftWidth(){
		return record.Dip2Pix(4);
	}


			
	/**
	 * Adjusts the unit character for m_lZjlxMultiples: with 10000 a '万' becomes '亿' ("12.5万"
	 * becomes "12.5亿") or a '万' is inserted before an existing '亿'; with 100000000 a '亿' is
	 * inserted after the '万' or before the '亿'. Only the first occurrence is changed.
	 */
	public String formatZjlxStr(String str){
		StringBuffer sb=new StringBuffer();
		int nWanPos=str.indexOf('万');
		sb.append(str);
		if(nWanPos>-1){
			if(m_lZjlxMultiples==10000){
				sb.setCharAt(nWanPos, '亿');
			}else if(m_lZjlxMultiples==100000000){
				sb.insert(nWanPos+1, '亿');
			}
		}else {
			int nYiPos=str.indexOf('亿');
			if(nYiPos>-1){
				if(m_lZjlxMultiples==10000){
					sb.insert(nYiPos,'万');
				}else if(m_lZjlxMultiples==100000000){
					sb.insert(nYiPos,'亿');
				}
			}
		}
		return sb.toString();
	} 

    public void closePopWindow() {
    }


    @Override
    public void setTitle() {
		// Only phones update the title.
		if(!Rc.cfg.IsPhone){
			return;
		}
		setSelfTitle();
	}
	public void setSelfTitle(){
		if(pLayoutCallBack!=null){
			pLayoutCallBack.setSelfTitle();
		}
	}

	@Override
	public void SetReqErrorMsg(String sMsg, int type, Req pReq) {
		// A pending send is closed first, even when the message is then suppressed.
		if(m_bHaveSending)
			sendData(false, true, 100);
		if(type == -1)
			return;
		// A type of -1, an empty message or a background request shows nothing; a negative error
		// number opens a dialog, and anything else goes to showErrorMessage.
		if(!Pub.IsStringEmpty(sMsg)&&!pReq.IsBg)
			if(pReq.errorNo<0){
				startDialog(pageData.m_nPageType, "", sMsg, 3);
			}else{
				showErrorMessage(sMsg, type);
			}
	}
	public void clearBody(boolean hasErrorMsg) {
		// Only phones clear the body; page type 1627 uses its split-screen colour and every other
		// page uses Pub.BgColor.
		if(Rc.cfg.IsPhone){
			if(Rc.cfg.IsWhiteBackground(pageData.m_nPageType)){
				m_pGraphics.setColor(Pub.BgColor);
			}else if(pageData.m_nPageType==1627){
				m_pGraphics.setColor(Pub.getColor(pLayoutCallBack.getContext(), "tzt_gjsctrendbase_splitscreen_bgcolor"));
			}else{
				m_pGraphics.setColor(Pub.BgColor);
			}
			m_pGraphics.fillRect(m_pBodyRect.left, 0, m_pBodyRect.right, m_pBodyRect.bottom);
		}
	}
	/**
	 * 设置临时弹窗窗口值信息
	 */
	public void setPopWindowValue() {
	}
	public void toPopWindow(){

	}
	
	/**
	 * Marks the crosshair crossing by drawing the same circle twice in mTimeBgColor, with last
	 * arguments 85 and 255.
	 */
	public void DrawSpots(Graphics pg,int px, int py,int width) {
		pg.setColor(mTimeBgColor);
		pg.drawCircle(px, py, width,85);
		pg.drawCircle(px, py, width,255);
	}

}
