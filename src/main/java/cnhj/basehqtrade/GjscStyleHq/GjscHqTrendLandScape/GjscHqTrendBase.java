/*
 * Lays out and paints a landscape intraday trend chart: a price area above a volume area, with a
 * money-flow area that shares the volume rectangle. The chart carries axis labels, percentage
 * scales, interval dividers, indicator headers and a crosshair with a floating data box.
 * CalculatRect sizes the rectangles from the body size and the left label width, and each
 * Draw*Frame rebuilds them when they have been set to null, as doubleTouchResize does. The label,
 * real-time string, color and interval arrays are filled elsewhere and read here by fixed index
 * ranges, and most drawing coordinates are shifted by nDeltaX and nDeltaY. When data arrives,
 * doDealAfterGetData refreshes the top quote and the nested trend layout, then asks the shared
 * bitmap to redraw.
 */
package cnhj.basehqtrade.GjscStyleHq.GjscHqTrendLandScape;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import cn.zalravel.tool.Image;
import cn.zalravel.tool.Req;
import cn.zalravel.tool.canvas.Graphics;
import cn.zalravel.tool.widget.tztRelativeLayout;

import cnhj.basehqtrade.GjscStyleHq.GjscHqTrend.GjscHqBitmap;

import com.zalravel.android.simple.base.CanvasBase;
import com.zalravel.android.simple.base.MyScrollView;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.TztStockType;

public class GjscHqTrendBase extends CanvasBase {

	public Canvas mCanvas = null;
	
	/**
	 * Off-screen RGB_565 bitmap that RefreshBitmapCache sizes to the body; mCanvas draws into it.
	 */
	public Bitmap pBitmapCache;			//图形画布
	public boolean m_bFirstDraw = true;
	public String m_CurrStockCode = "";		//当前股票
	public GjscLandScapeLayout pGjscHqTrendLayout;
	public GjscTrendlayoutCallBack pLayoutCallBack;
	private Context mColorContext;
	public GjscHqTopLayout m_vTopQuote;
	
	public String[][] m_dealinfo;					//分时成交信息
	/**
	 * For page type 1641, doDealAfterGetData indexes this with m_nSelDate and appends the entry to
	 * the quote's time text.
	 */
	public String[] m_sHistoryDate;					//五日分时各天日期
	/**
	 * Section lengths of the real-time string arrays: [0] is the row count of the crosshair box,
	 * [1] is the count of strings DrawRealTime shows after those rows, and money-flow strings
	 * start at [0]+[1]+[2].
	 */
	public int[] m_nRealTimeLen;					//实时数据各个部分的有效长度
	public boolean m_bIsJczb = false;
	public boolean m_bIsDpcw = false;
	public boolean m_bIsShowJczb = false;

	/**
	 * Indices 0–4 are price labels from top to bottom, where 0 is parsed as the top price and 2 as
	 * the previous close; 5–7 are volume labels; 8–10 are money-flow labels.
	 */
	public String[] m_sLeftDataLable;				//左边数据标签字段
	public String[] m_sBottomDataLable;				//底部均匀分割日期标签
	/**
	 * Holds one start and one end label per interval: entry 2i starts interval i and entry 2i+1
	 * ends it, so it needs twice as many entries as m_nQuJianLen.
	 */
	public String[] m_sBottomTimeLable;				//底部不均匀分割时间标签
	/**
	 * Relative interval lengths; each interval's on-screen width is its share of their sum times
	 * the area width.
	 */
	public int[] m_nQuJianLen;						//区间各个分割段的长度
	public boolean m_bReqAllData = true;			//是否请求全部数据
	public int m_nStartPos = 0, m_nEndtPos = 0;		//当前要显示数据的起始点和结束点
	/**
	 * Colors indexed in parallel with the real-time string arrays, one per string.
	 */
	public int[] m_infocolor;						//实时数据信息的显示颜色
	/**
	 * Tap timestamps used by doubleTouchDown and doubleTouchUp; zero means not yet recorded.
	 */
	public long m_lFirstClickTime = 0;
	public long m_lSecondClickTime = 0;

	public int m_nPoints = 2;						//价格小数位数

	public int m_nSelIndex;							//选中数据的索引
	public long m_lMaxVolume = 0, m_lMaxPrice = 0, m_lMinPrice = 0;	//最大成交量，最大、最小价格
	public long m_lLableMaxPrice = 0, m_lLableMinPrice = 0;			//最大和最小标签
	/**
	 * DrawPriceLable stores the top label's rise over the previous close here as a percentage
	 * times 1000; for example, 10.50 over 10.00 gives 5000.
	 */
	public long m_lYesterdayClosePrice, m_lMaxPrceRange = 0;		//昨收价、最大涨跌幅（在DrawPriceLable中改变）
	public long m_lTodayOpenPrice;									//今开盘价格
	/**
	 * DrawPriceLable multiplies this by 10000 before formatting, so 0.035 becomes 350; a value at
	 * or below zero falls back to the computed range.
	 */
	public float m_nPriceYZoomRange = 0;							//叠加走势时价格轴的缩放幅度
	public int m_nSelXPos, m_nSelDate;										//selxpos选中的X坐标
	public boolean m_bShowLine;										//是否显示十字线
	public int m_nDownPriceColor;
	public int m_bLocalStockType;								//本地股票类型
	/**
	 * Index of the first money-flow label in m_sLeftDataLable; getLeftWidth uses the same count as
	 * a literal and so measures only price and volume labels.
	 */
	public final int LeftDataLen = 8;						//左边价格和量标签的个数
	
	/**
	 * Offsets added to the coordinates in most Draw methods, so the whole chart can be shifted
	 * inside the canvas.
	 */
	public int nDeltaX;
	public int nDeltaY;

	public int m_lMultiples;
	public int m_lZjlxMultiples;					//计算左资金流向的基数：1万或1亿
	public int m_nPanKouIndex = -1;

	// 滑块按钮
	public Image m_imgIndicatebtn;
	/**
	 * Hit rectangles of the indicator buttons: [0] for the price-area header and [1] for the
	 * sub-chart header. DrawRechCircle writes both, so the array needs at least two entries before
	 * it runs.
	 */
	public CRect[] m_rIndicatebtn;
	public CRect[] m_rIndicateItem;

	public CRect m_rPrice, m_rOverlay, m_rVolume, m_rZjlx;
	public int m_nIndicate;						//当前副图指标的索引
	public int m_nPointSize;

	/*颜色定义*/
	public int m_nPriceRrameColor;//价格轴刻度线的颜色
	public int m_nVolumeUpPriceColor;//量柱子的颜色
	public int m_nUpPriceColor;
	public int m_nYellowColor;
	public int m_nPurpleColor;
	public int m_nBlueColor;
	public int m_nGreenColor;
	public int m_nWhiteColor;
	public int mLableColor;//分时横坐标字的颜色
	public int mTimeBgColor;//分时实时X轴坐标颜色
	/**
	 * Y position of the horizontal crosshair line; a negative value hides that line and its left
	 * price tag.
	 */
	public int m_nTechYPos;
	public int m_nLeftWith;
	public int m_nSpotsWidth;//分时实时点的圆点半径
	public boolean m_bShowPanKou;
	public int nPaintTimes = 0;
	public int m_nPanKouType;
	public int fontColor = Pub.fontColor;
	public int m_nAnsCount;
	public int m_nMaxCount;
	public boolean m_bOverlayTrend = false;//叠加走势

	/**
	 * Stores the activity as the color context, because no layout callback is set by this
	 * constructor and initColor falls back to mColorContext.
	 */
	public GjscHqTrendBase(Activity activity, tztRelativeLayout.RootContainerCallBack pCallBack, int nType, CRect pRect,GjscLandScapeLayout scrLayout){
		super(activity, pCallBack, pRect, nType, false);
		m_nLeftWith = record.Dip2Pix(100);
		m_nSpotsWidth = record.Dip2Pix(2);
		m_bOverlayTrend = false;
		mColorContext = activity;
		pGjscHqTrendLayout = scrLayout;
		initColor();
		// Runs after initColor, so for this broker setting the shared down color replaces the
		// resource color.
		if(Rc.cfg.QuanShangID==1500)
			m_nDownPriceColor = Pub.DownPriceColor;
		initLeftDataLable();
	}
	
	/**
	 * Colors come from layoutCallBack's context here, since mColorContext is never assigned by
	 * this constructor.
	 */
	public GjscHqTrendBase(Activity activity, tztRelativeLayout.RootContainerCallBack pCallBack, int nType, CRect pRect,GjscLandScapeLayout scrLayout,GjscTrendlayoutCallBack layoutCallBack, GjscHqBitmap pNewHqBitmap) {
		super(activity, pCallBack, pRect, nType, false);
		m_nLeftWith = record.Dip2Pix(100);
		m_nSpotsWidth = record.Dip2Pix(2);
		pLayoutCallBack = layoutCallBack;
		pGjscHqTrendLayout = scrLayout;
		initColor();
		if(Rc.cfg.QuanShangID==1500)
			m_nDownPriceColor = Pub.DownPriceColor;
		initLeftDataLable();
	}
	/**
	 * Colors are looked up by resource name through pLayoutCallBack's context, or through the
	 * activity when no callback is set. Yellow reuses the volume color.
	 */
	public void initColor(){
		Context context = pLayoutCallBack != null ? pLayoutCallBack.getContext() : mColorContext;
		m_nVolumeUpPriceColor = Pub.getColor(context, "tzt_trendbase_volume_color");
		m_nUpPriceColor =Pub.getColor(context, "tzt_trendbase_upcolor");
		m_nDownPriceColor = Pub.getColor(context, "tzt_trendbase_downcolor");
		m_nPriceRrameColor = Pub.getColor(context, "tzt_gjsctrendbase_frameboder_color");
		m_nYellowColor = m_nVolumeUpPriceColor;
		m_nPurpleColor =  Pub.getColor(context, "tzt_trendbase_purple_color");
		m_nBlueColor =  Pub.getColor(context, "tzt_trendbase_Blue_color");
		m_nGreenColor =  Pub.getColor(context, "tzt_trendbase_Green_color");
		m_nWhiteColor =  Pub.getColor(context, "tzt_trendbase_White_color");
		mLableColor = Pub.getColor(context, "tzt_zssctrend_leftvolume_lablecolor");
		mTimeBgColor = Pub.getColor(context,"tzt_gjstyletrend_landscape_showline_nowtimeborder_color");
	}
	public void RefreshBitmapCache() {
		// The bitmap takes the body size at the time of the call, so a later body resize needs
		// another call to match.
		pBitmapCache = Bitmap.createBitmap(GetBodyWidth(), GetBodyHeight(),Bitmap.Config.RGB_565);
		mCanvas = new Canvas();
		mCanvas.setBitmap(pBitmapCache);
	}

	public void initLeftDataLable(){
		// Eleven entries cover the price (0–4), volume (5–7) and money-flow (8–10) slots;
		// getLeftWidth and the label drawers index into this array before real data replaces it.
		m_sLeftDataLable = new String[]{"0.00", "0.00", "0.00", "0.00", "0.00","0.00", "0.00", "0.00", "0.00", "0.00", "0.00"};
	}
	
	/**
	 * Only on non-phone devices. The first press records a time and a second press records
	 * another. If the gap is 500 ms or more, the second press becomes a new first press: presses
	 * at 1000 and 1700 leave first=now and second=0, while presses at 1000 and 1300 keep both
	 * until release.
	 */
	public void doubleTouchDown() {
		if(!Rc.cfg.IsPhone)
		{
			if(m_lFirstClickTime == 0)
				m_lFirstClickTime = System.currentTimeMillis();
			else if(m_lSecondClickTime == 0)
			{
				m_lSecondClickTime = System.currentTimeMillis();
				if((m_lSecondClickTime-m_lFirstClickTime)>=500)
				{
					m_lFirstClickTime = System.currentTimeMillis();
					m_lSecondClickTime = 0;
				}
			}
		}
	}
	
	/**
	 * Once a second press is recorded, the release clears both times so the next press starts a
	 * new pair; a release after only one press keeps the first time.
	 */
	public void doubleTouchUp() {
		if(!Rc.cfg.IsPhone)
		{
			if(m_lSecondClickTime!=0)
			{
				m_lFirstClickTime = 0;
				m_lSecondClickTime = 0;
			}
		}
	}
	
	/**
	 * Nulling the three rectangles makes the next DrawPriceFrame, DrawVolumeFrame or DrawZjlxFrame
	 * call run CalculatRect again with the current size, before the data, scroll area and paint
	 * are redone.
	 */
	public void doubleTouchResize() {
		if(!Rc.cfg.IsPhone)
		{
			m_rZjlx = null;
			m_rPrice = null;
			m_rVolume = null;
			initData();
			setScrollRect();
			repaint();
		}
	}

	@Override
	public void doDealAfterGetData(final Req pReq) {
		super.doDealAfterGetData(pReq);		
		// Page types 1606 and 1627, and overlay mode, skip the quote refresh but still reach the
		// redraw at the end.
		if(pageData.m_nPageType != 1606 && pageData.m_nPageType != 1627
				&& !m_bOverlayTrend){
			try{
				// The selected history date is appended to the stock time's first line after CRLF,
				// so a date line already there is replaced. m_nSelDate is range-checked against
				// m_sHistoryDate first.
				if(pageData.m_nPageType == 1641 && pGjscHqTrendLayout.m_vTopQuote.m_pStockData != null && m_sHistoryDate!=null
						&& m_nSelDate >= 0 && m_nSelDate < m_sHistoryDate.length)
				{
					String orginalTime = pGjscHqTrendLayout.m_vTopQuote.m_pStockData.getStock_Time().split("\r\n")[0]
							+ "\r\n"+ m_sHistoryDate[m_nSelDate];
					pGjscHqTrendLayout.m_vTopQuote.m_pStockData.setStock_Time(orginalTime);
				}
				// The top quote and nested trend are refreshed with fresh empty Req objects; any
				// exception in this chain is swallowed so the bitmap redraw below still runs.
				pGjscHqTrendLayout.m_vTopQuote.dealAfterGetData(new Req());
				if(pGjscHqTrendLayout.m_vTrend!=null && pGjscHqTrendLayout.m_vTrend instanceof GjscHqTrendLayout) {
					GjscHqTrendLayout subTrend = (GjscHqTrendLayout)pGjscHqTrendLayout.m_vTrend;
					subTrend.doDealAfterGetData(new Req());
				}
			}catch (Exception e) {
			}
		 
		}
		// Runs for every page type, including those that skipped the refresh above.
		m_pNewHqBitmap.onDoDraw();
	}


	public void onDoDraw(){
		
	}
	
	@Override
	public void setTitle() {
		if (!Rc.cfg.IsPhone)
			return;
		setSelfTitle();
	}
	
	@Override
	public void setScrollRect(){
		// The scroll area and the whole area both equal the body, so this view has nothing to
		// scroll beyond its body.
		m_pHoleScrollRect = m_pBodyRect;
		m_pCanScrollRect = m_pBodyRect;
		RefreshLayout();
	}
	
	public void setSelfTitle(){
	}

	@Override
	public void SetReqErrorMsg(String pMsg, int nStart, Req pReq) {
		// Any pending send is ended first, whatever the error.
		if (m_bHaveSending) {
			sendData(false, true, 100);
		}
		// An nStart of -1 only ends the pending send and shows nothing.
		if (nStart == -1)
			return;
		// Background requests and empty messages stay silent; a negative error number opens dialog
		// type 3, otherwise the inline message is used.
		if (!Pub.IsStringEmpty(pMsg) && (!pReq.IsBg)) {
			if (pReq.errorNo < 0)
				startDialog(pageData.m_nPageType, "", pMsg, 3);
			else
				showErrorMessage(pMsg, nStart);
		}
	}
	
	/**
	 * Price height is two thirds of (body height minus two label heights), starting 5 dp down. For
	 * example, with height 300, font 20 and 1 px per dp: sh=86, price runs 5–177, and volume runs
	 * 177–301 (sh plus half a font plus sh/3).
	 */
	public void CalculatRect(){
		int lableWith = getLeftWidth();
		//左侧是价格体
		setTrendStringStyle();
		int lableHight = getFontHeight();
		int sh = (GetBodyHeight() -  (2 * lableHight)) / 3;
		int hight = record.Dip2Pix(5);
		m_rPrice = null;
		m_rPrice = new CRect(lableWith, hight, GetBodyWidth(), hight + sh * 2);


		m_rVolume = null;
		m_rVolume = new CRect(lableWith, hight + sh * 2, GetBodyWidth(), hight + sh * 2 + sh + getFontHeight()/2 + sh/3);
		// Money flow shares the same CRect object as volume, so both describe one area.
		m_rZjlx = m_rVolume;
	}
	
	/**
	 * Digit count for a vertical axis: lMaxdata divided by lMultiples picks 2 to 6. For example,
	 * 5,000,000/100 = 50,000 gives 5. lMultiples must be non-zero, since integer division by zero
	 * throws.
	 */
	public int CalculatVerPlus(int lMultiples,long lMaxdata){
		int nPlus = 0;
		long lMT = 0;
		{
			lMT = (int) (lMaxdata / lMultiples);
			if (lMT > 100000)
				nPlus = 6;
			else if (lMT > 10000)
				nPlus = 5;
			else if (lMT > 1000)
				nPlus = 4;
			else if (lMT > 100)
				nPlus = 3;
			else
				nPlus = 2;
		}
		
		return nPlus;		
	}
	
	/**
	 * pStr[0] holds row names and pStr[1] holds values; [1][0] is the date tag and [1][1] the
	 * price tag. m_nRealTimeLen[0] rows are drawn, m_infocolor colors the values, and
	 * pLayoutCallBack must be set for the colors.
	 */
	public void DrawShowLine(Graphics pCanvas, CRect pRect, CRect rVolume, String[][] pStr, boolean pRightFlag)
	{
		if (pStr == null || pStr.length <= 0)
			return;
		setTrendImageStyle();
		//设置十字线的画笔属性
		pCanvas.SetTextSize(record.Dip2Pix(12));
		
		// Rows share the area height evenly; a height of 200 with 8 rows gives 25 px per row.
		int nPitch 		= pRect.Height() / m_nRealTimeLen[0];		//行间距
		float maxleft	= 0;										//左边部分最大长度
		float maxright	= 0;										//右边部分最大长度
		for (int i = 0; i < m_nRealTimeLen[0]; ++i) {
			float len = getStringWidth( pStr[0][i]);
			if (maxleft < len)
				maxleft = len;
			
			len = getStringWidth(pStr[1][i]);
			if (maxright < len)
				maxright = len;
		}
		
		int roundDis = record.Dip2Pix(5);								//离左右边框的距离
		// The box is as wide as the widest name plus the widest value, plus 15 px and a 5 dp
		// margin on each side.
		int width = (int) ((maxleft + maxright + 15)+roundDis*2);		//获取框的宽度
		int hight = pRect.Height();
		int nLeft = 0;
		
		// pRightFlag moves the box flush with the right edge of pRect; otherwise it sits at x 0.
		if (!pRightFlag)
			nLeft = 0;
		else
			nLeft = pRect.right - width - 1;

		setTrendImageStyle();
		int m_TextMedium = record.Dip2Pix(12);
		int m_TextSlight = record.Dip2Pix(10);
		pCanvas.SetTextSize(m_TextMedium);
		pCanvas.setColor(Pub.getColor(pLayoutCallBack.getContext(), "tzt_trendteach_crosshair_line_color"));
		// The crosshair lines and tags are drawn only when the shifted x is at or right of the
		// price area's left edge.
		if((m_nSelXPos+nDeltaX) >= pRect.left ){
			int lableHight;
			if(Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendTztGenearlThreeStyle())
			{
				lableHight = m_TextMedium;
			}else
			{
				lableHight = getFontHeight();
			}
			int nSideDis = 3;
			pCanvas.drawLine((m_nSelXPos + nDeltaX), (pRect.top + nDeltaY), (m_nSelXPos + nDeltaX), (pRect.bottom + nDeltaY));
			// Out-fund stock types keep only the vertical line through the price area: no volume
			// or money-flow line, no horizontal line and no price tag.
			if(!TztStockType.IsOutFundStockType(m_bLocalStockType))//基金不显示十字线
			{
				if (rVolume != null)
				{
					pCanvas.drawLine(m_nSelXPos + nDeltaX, rVolume.top + nDeltaY, m_nSelXPos + nDeltaX, rVolume.bottom + nDeltaY);
				}
				if (Rc.cfg.IsPhone && m_rZjlx != null) {
					pCanvas.drawLine(m_nSelXPos + nDeltaX, m_rZjlx.top + nDeltaY,
							m_nSelXPos + nDeltaX, m_rZjlx.bottom + nDeltaY);
				}
				pCanvas.SetLineWidth(0);
				if (m_nTechYPos >= 0) {
					// The tag is centred on the line but clamped inside m_rPrice. A line within
					// half a label of the top pins the tag 3 px below the top, and near the bottom
					// it rests one label height above the bottom.
					int mStartY = m_nTechYPos - lableHight / 2 + nSideDis;
					if (m_nTechYPos < m_rPrice.top + lableHight / 2) {
						mStartY = m_rPrice.top + nSideDis;
					} else if (m_nTechYPos > (m_rPrice.bottom - lableHight / 2 - nSideDis)) {
						mStartY = m_rPrice.bottom - lableHight;
					}
					String show = pStr[1][1];
					pCanvas.FillRoundAlphaRect(0, mStartY - record.Dip2Pix(2), m_rPrice.left, mStartY + lableHight, Pub.getColor(pLayoutCallBack.getContext(), "tzt_gjstyletrend_landscape_showline_nowtimeborder_color"));
					pCanvas.setColor(Pub.getColor(pLayoutCallBack.getContext(), "tzt_trendteach_crosshair_line_color"));
					pCanvas.SetLineWidth(1.0f);
					pCanvas.drawLine(m_rPrice.left, m_nTechYPos, m_rPrice.right ,m_nTechYPos);
					//画波段Show线示例					
					if(Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendTztGenearlThreeStyle())
					{
						DrawSpots(pCanvas ,(m_nSelXPos+nDeltaX) , m_nTechYPos,m_nSpotsWidth);
					}
					pCanvas.SetLineWidth(0);
					
					setTrendStringStyle();
					pCanvas.SetTextSize(m_TextMedium);
					pCanvas.setColor(Pub.getColor(pLayoutCallBack.getContext(), "tzt_trendteach_crosshair_text_color"));
					//画左侧的分时实时线的标签
					pCanvas.drawString(show, m_rPrice.left-record.Dip2Pix(1), mStartY + lableHight - record
							.Dip2Pix(3), Paint.Align.RIGHT);
				}

			}
			//画日期，十字线完毕--------------------------------
			String show = pStr[1][0];
			// The date tag hangs below rVolume down to the body bottom, centred on the line and
			// clamped to the price area's horizontal span. It needs rVolume whenever the date text
			// is non-empty.
			if(!Pub.IsStringEmpty(show)) {
				int TextWidth = (int) m_pGraphics.stringWidth_pjl(show, m_TextSlight);
				int mStartX = m_nSelXPos + nDeltaX - TextWidth / 2;
				if (m_nSelXPos < m_rPrice.left + TextWidth / 2) {
					mStartX = m_rPrice.left + nSideDis;
				}else if ((m_nSelXPos) > (m_rPrice.right - TextWidth / 2 - nSideDis)) {
					mStartX = m_rPrice.right - TextWidth;
				}
				// The date box hangs from rVolume's bottom down to the body bottom, so rVolume is required
				// whenever pStr[1][0] is non-empty.
				int date_y = rVolume.bottom;
				pCanvas.FillRoundAlphaRect(mStartX,date_y , mStartX + TextWidth+ record.Dip2Pix(4), GetBodyHeight()
						, Pub.getColor
						(pLayoutCallBack.getContext(), "tzt_gjstyletrend_landscape_showline_nowtimeborder_color"));
				setTrendStringStyle();
				pCanvas.SetTextSize(m_TextSlight);
				pCanvas.setColor(Pub.getColor(pLayoutCallBack.getContext(), "tzt_trendteach_crosshair_text_color"));
				//画底部的时间标签
				pCanvas.drawString(show, mStartX + record.Dip2Pix(2), date_y + lableHight - record.Dip2Pix(2), Paint.Align.LEFT);
			}
		}

		// Out-fund stock types get no floating data box.
		if (TztStockType.IsOutFundStockType(m_bLocalStockType))//基金不显示浮动框
		{
			return;
		}
		
		CRect frame = new CRect(nLeft + nDeltaX, pRect.top + nDeltaY,
				nLeft + nDeltaX + width, pRect.top + nDeltaY + hight);
		//背景画的矩形
		int fillColor = Pub.getColor(pLayoutCallBack.getContext(), "tzt_gjstyletrend_landscape_fudongkuang_border_bgcolor");
		int StriColor = Pub.getColor(pLayoutCallBack.getContext(), "tzt_gjstyletrend_landscape_Rect_border_color");
		fillAlphaRoundRect(pCanvas,frame,fillColor,StriColor);
		setTrendStringStyle();
		// The first baseline sits one row pitch minus the margin below the top, and each later row
		// moves down by nPitch.
		int y = pRect.top + (nPitch - roundDis);

		for (int i = 0; i < m_nRealTimeLen[0]; ++i) {
			pCanvas.setColor(Pub.getColor(pLayoutCallBack.getContext(), "tzt_gjstyletrend_landscape_fudongkuang_normal_fontcolor"));
			//左侧文字
			if (pStr[0][i] != null)
				pCanvas.drawString(pStr[0][i], nLeft + nDeltaX + roundDis, nDeltaY + y,
						Paint.Align.LEFT);
			//右侧数据
			pCanvas.setColor(m_infocolor[i]);
			if (pStr[1][i] !=null) 
				pCanvas.drawString(pStr[1][i], nLeft + nDeltaX + width - roundDis, nDeltaY + y, Paint.Align.RIGHT);
			y = y + nPitch;
		}
	}


	@Override
	public void fillAlphaRoundRect(Graphics pCanvas,CRect frame, int fillColor,int StriColor){
		//画背景颜色（内部为半透明色）
		setTrendImageStyle();
		pCanvas.setColor(fillColor);
		pCanvas.FillAlphaRect(frame.left,frame.top,frame.right,frame.bottom,224);//224为半透明的值,(0-255)中间值都是半透明度

		//画矩形框颜色
		pCanvas.setColor(StriColor);
		// Here drawRect takes a width and height rather than right and bottom, matching the calls
		// in the frame methods.
		pCanvas.drawRect(frame.left,frame.top,frame.Width(),frame.Height());
	}

	/**
	 * Draws only the vertical crosshair line through rc in the font color, with no tags.
	 */
	public void DrawZjlxShowLine(Graphics graphics, CRect rc)
	{
		setTrendImageStyle();
		graphics.setColor(fontColor);
		graphics.drawLine(m_nSelXPos+nDeltaX,rc.top+nDeltaY,m_nSelXPos+nDeltaX,rc.bottom+nDeltaY);		
	}
	
	/**
	 * Draws the indicator headers. rechStr goes above m_rPrice, and the sub-chart name goes in the
	 * gap between m_rPrice and m_rVolume. Unless the UI-interface flag is set, the button image is
	 * loaded once and drawn before each header, and its bounds go into m_rIndicatebtn.
	 */
	public void DrawRechCircle(Graphics canvas, CRect rc, String rechStr){
		int nLable = getFontHeight(); 
		// Puts the baseline halfway into the space above the price area; with top 40 and font 20
		// the baseline is at 30.
		int Lable_top = m_rPrice.top - (m_rPrice.top - nLable) / 2;
		//左侧指定指标图标、文字
		int mStartX = 3;
		int nWidth = 45;
		nWidth = record.Dip2Pix(nWidth);
		// Broker 1602 and an empty string skip the main header.
		if (rechStr.length() > 0 && Rc.cfg.QuanShangID != 1602) {
			try {
				if(!Rc.cfg.m_bUIInterface) {
					if (m_imgIndicatebtn == null) //加载指标按钮小图标
						m_imgIndicatebtn = new Image(pLayoutCallBack.getContext(), Pub
								.getDrawabelID(pLayoutCallBack.getContext(), "tzt_indicatebtn"), 0, (getFontHeight() * 2) - 2);
					m_rIndicatebtn[0] = new CRect(mStartX, 0, m_imgIndicatebtn.getWidth() + mStartX, m_imgIndicatebtn.getHeight());
					canvas.drawImage(m_imgIndicatebtn, mStartX, 1, 0);
				}
				canvas.setColor(fontColor);
				int rSlight = (int) getStringWidth(rechStr);
				// Text narrower than 45 dp is centred in that width. Wider text starts at the
				// centre of two thirds of the button width minus half its own width, which can
				// fall left of mStartX.
				if (rSlight < nWidth) {
					canvas.drawString(rechStr, nDeltaX + mStartX + (nWidth / 2), nDeltaY + Lable_top - 2, Paint.Align.CENTER);
				} else {
					int tag = m_rIndicatebtn[0].Width() * 2 / 3;
					int mStartSlightX = nDeltaX + mStartX + (tag - rSlight) / 2;
					canvas.drawString(rechStr, mStartSlightX, nDeltaY + Lable_top - 2, Paint.Align.LEFT);
				}
			}catch (Exception e){
				// If the image or hit rectangle fails, the header falls back to plain up-colored
				// text, and mStartX moves past it so the sub header starts after it.
				canvas.setColor(Pub.UpPriceColor);
				canvas.drawString(rechStr, nDeltaX + mStartX, Lable_top + nDeltaY, Paint.Align.LEFT);
				mStartX =  (int) (mStartX + (getStringWidth(rechStr)+3));
			}
		}
		if(TztStockType.IsOutFundStockType(m_bLocalStockType))//基金不显示副图指标
		{
			return;
		}
		// Sub-chart name from the indicator table; the text is replaced by a generic label when
		// both m_bIsShowJczb and m_bIsDpcw are set.
		String str = record.m_nKIndicate[m_nIndicate][1];
		// Centres the sub header baseline in the gap between the price bottom and the volume top.
		int Lable_first = m_rVolume.top - (m_rVolume.top - m_rPrice.bottom - nLable) / 2;
		try {
			if(!Rc.cfg.m_bUIInterface) {
				if (m_imgIndicatebtn == null) //加载指标按钮小图标
					m_imgIndicatebtn = new Image(pLayoutCallBack.getContext(), Pub
							.getDrawabelID(pLayoutCallBack.getContext(), "tzt_indicatebtn"), 0, (getFontHeight() * 2) - 2);
				m_rIndicatebtn[1] = new CRect(mStartX, m_rPrice.bottom, m_imgIndicatebtn.getWidth() + mStartX, m_rVolume.top);
				canvas.drawImage(m_imgIndicatebtn, mStartX, m_rPrice.bottom + 2, 0);
			}
			
			canvas.setColor(fontColor);
			if(m_bIsShowJczb && m_bIsDpcw) str = "指标";
			int rSlight = (int) getStringWidth(str);
			if (rSlight < nWidth) {
				canvas.drawString(str, mStartX + nDeltaX + (nWidth / 2), Lable_first + nDeltaY + 3 - 2, Paint.Align.CENTER);
			} else {
				int tag = m_rIndicatebtn[1].Width() * 2 / 3;
				int mStartSlightX = mStartX + nDeltaX + (tag - rSlight) / 2;
				canvas.drawString(str, mStartSlightX, Lable_first + nDeltaY + 3 - 2, Paint.Align.LEFT);
			}
		}catch (Exception e)
		{
		}

	}

	/**
	 * Draws the second section of real-time strings as a row of "name=value" items above the price
	 * area. x starts after the indicator button image, or at the price left edge plus one font
	 * height in UI-interface mode.
	 */
	public void DrawRealTime(Graphics graphics, CRect rc, String[][] pRealStr, String macdstra) {
		if (pRealStr == null || pRealStr.length <= 0) {
			return;
		}
		int nLable = getFontHeight(); 
		int Lable_next = m_rPrice.top - (m_rPrice.top - nLable) / 2;
		int mNowWidht = 3;
		try
		{
			if(!Rc.cfg.m_bUIInterface) {
				mNowWidht = m_imgIndicatebtn.getWidth() + 3 + 3;
			}else
			{
				mNowWidht = m_rPrice.left + getFontHeight();
			}
		}catch (Exception e) {
			// When the image is missing and its width throws, macdstra is drawn in its place and
			// the row continues after it.
			graphics.setColor(Pub.UpPriceColor);
			graphics.drawString(macdstra, 3 + nDeltaX, Lable_next + nDeltaY, Paint.Align.LEFT);
			mNowWidht = (int) (3 + (getStringWidth(macdstra) + 3));
		}
		
		int nLen[] = m_nRealTimeLen;
		// Only these page types, and 1003 on non-phone devices, show the row; other pages draw
		// nothing after the header.
		if (pageData.m_nPageType == 1004 || pageData.m_nPageType == 1607 || pageData.m_nPageType == 1588
				|| pageData.m_nPageType == 1604 || pageData.m_nPageType == 1606 || pageData.m_nPageType == 1605
				|| pageData.m_nPageType == 1627 || pageData.m_nPageType == 1603 || pageData.m_nPageType == 1587
				|| (pageData.m_nPageType == 1003 && !Rc.cfg.IsPhone)) {
			for (int i = nLen[0]; i < nLen[0] + nLen[1]; ++i) {
				if (pRealStr[0][i] != null) {
					// Empty names are skipped except for out-fund stock types, which draw even
					// empty entries.
					if ((TztStockType.IsOutFundStockType(m_bLocalStockType)) || !(pRealStr[0][i].equals(""))) {
						String stra = pRealStr[0][i];
						if (pRealStr[1][i] != null && !pRealStr[1][i].equals("")) {
							stra = stra + "=" + pRealStr[1][i];
						}
						graphics.setColor(m_infocolor[i]);
						graphics.drawString(stra, mNowWidht + nDeltaX, Lable_next + nDeltaY, Paint.Align.LEFT);
						// Each item advances x by its width plus 3 px, so items never overlap.
						mNowWidht = (int) ((mNowWidht) + (getStringWidth(stra) + 3));
					}
				}
			}
		}
	}

	/**
	 * Draws every money-flow string from index m_nRealTimeLen[0]+[1]+[2] to the array end as
	 * "name:value", left to right from the money-flow area's left edge. Each name entry must be
	 * non-null.
	 */
	public void DrawZjlxRealTime(Graphics graphics, CRect rc, String[][] pRealStr) {
		if (pRealStr == null || pRealStr.length <= 0) {
			return;
		}
		int nLen[] = m_nRealTimeLen;
		int nLable = getFontHeight();
		int x = m_rZjlx.left;
		// The baseline is centred in the gap between the volume bottom and the money-flow top;
		// page 1255 centres it above the money-flow top instead.
		int y = m_rZjlx.top - (m_rZjlx.top - m_rVolume.bottom - nLable) / 2;
		if(pageData.m_nPageType== 1255) {
			y = m_rZjlx.top - (m_rZjlx.top  - nLable) / 2;
		}

		for (int i = nLen[0] + nLen[1] + nLen[2]; i < pRealStr[0].length; ++i) {
			if (!pRealStr[0][i].equals("")) {
				String stra = pRealStr[0][i];
				if (pRealStr[1][i] != null && !pRealStr[1][i].equals("")) {
					stra = stra + ":" + pRealStr[1][i];
				}
				graphics.setColor(m_infocolor[i]);
				graphics.drawString(stra, x + nDeltaX, y + nDeltaY, Paint.Align.LEFT);
				x = (int) (x + (getStringWidth(stra) + 3));
			}
		}
	}

	/**
	 * 画分割竖线
	 */
	public void DrawFrameColLines(Graphics pCanvas, int mStart, int mStartY, int width, CRect nStartX) {
		// Page 1023 splits nStartX evenly by the number of bottom date labels and draws a line at
		// each column start, replacing the width passed in.
		if (m_sBottomDataLable != null && pageData.m_nPageType==1023) {
			width = nStartX.Width() / m_sBottomDataLable.length;

			for (int i = 0; i < m_sBottomDataLable.length; i++) {
				pCanvas.drawLine(mStart, mStartY, mStart, nStartX.bottom + nDeltaY + 1);
				mStart = (mStart + width);
			}
		}

		if(m_nQuJianLen == null) return;
		// With more than two intervals, a line is drawn at the end of each interval, placed by its
		// share of the total length.
		if(m_nQuJianLen.length > 2){
			int nTotal = 0;
			for(int n : m_nQuJianLen) nTotal += n;
			for (int i = 0; i < m_nQuJianLen.length; i++) {
				mStart = mStart + m_nQuJianLen[i] * width / nTotal;
				pCanvas.drawLine(mStart, mStartY, mStart, nStartX.bottom + nDeltaY + 1);
			}
		} else {
			int[] nWidth;
			if(m_nQuJianLen.length == 2){
				int nTotal = m_nQuJianLen[0] + m_nQuJianLen[1];
				// With two intervals, w1 and w2 are half of each interval's width. For lengths 120
				// and 120 over a width of 400, the positions are 100, 200, 300 and 400.
				int w1 = m_nQuJianLen[0] * width * 2 / nTotal / 4;
				int w2 = m_nQuJianLen[1] * width * 2 / nTotal / 4;
				nWidth = new int[]{w1,w1 * 2, w1 * 2 + w2,w1 * 2 + w2 * 2};
			} else
				nWidth = new int[]{width / 4,
					width * 2 / 4, width * 3 / 4,
					width};
			setTrendImageStyle();
			// A solid line marks the boundary (position 1), and dotted lines mark the two
			// midpoints.
			pCanvas.drawLine(nWidth[1] + mStart, mStartY, nWidth[1] + mStart, nStartX.bottom + nDeltaY + 1);
			m_pGraphics.SetLineWidth(2.0f);
			pCanvas.drawdotLine(nWidth[0] + mStart, mStartY, nWidth[0] + mStart, nStartX.bottom + nDeltaY
					+ 1);
			pCanvas.drawdotLine(nWidth[2] + mStart, mStartY, nWidth[2] + mStart, nStartX.bottom + nDeltaY + 1);
		}
	}
	
	/**
	 * Builds the rectangles on first use. It draws the price border and three lines at quarter
	 * heights, then optional interval lines, and for pages 1003, 1603 and 1587 it adds percentage
	 * labels at the right edge.
	 */
	public void DrawPriceFrame(Graphics pCanvas, boolean bHaveCol) {
		if (m_rPrice == null){
			CalculatRect();
		}
		setTrendImageStyle();
		// nHalf is a quarter of the height, so the lines fall at 1/4, 1/2 and 3/4.
		int nHalf = m_rPrice.Height() / 4;
		int nRectWidth = m_rPrice.Width();
		int nRectHeight = m_rPrice.top + nDeltaY;
		int nStartX = m_rPrice.left + nDeltaX;
		pCanvas.setColor(Pub.getColor(pLayoutCallBack.getContext(), "tzt_gjstyletrend_landscape_Rect_border_color"));
		pCanvas.drawRect(nStartX, nRectHeight, nRectWidth+1, m_rPrice.Height()+2);
		int nStwartX ;
		// In the general three style the middle line is solid and the quarter lines dotted;
		// otherwise the solid and dotted lines swap.
		if(Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendTztGenearlThreeStyle())
		{
					// 画价格框架
					nStwartX = (nHalf * 2 + 1) + nRectHeight;
					pCanvas.drawLine(nStartX, nStwartX, nStartX + nRectWidth, nStwartX);
					m_pGraphics.SetLineWidth(1.0f);
					nStwartX = (nHalf + 1) + nRectHeight;
					pCanvas.drawdotLine(nStartX, nStwartX, nStartX + nRectWidth,
							nStwartX);
					nStwartX = (nHalf * 3 + 1) + nRectHeight;
					pCanvas.drawdotLine(nStartX, nStwartX, nStartX + nRectWidth, nStwartX);
		}else
		{
					// 画价格框架
					nStwartX = (nHalf * 2 + 1) + nRectHeight;
					pCanvas.drawdotLine(nStartX, nStwartX, nStartX + nRectWidth, nStwartX);
					m_pGraphics.SetLineWidth(1.0f);
					nStwartX = (nHalf + 1) + nRectHeight;
					pCanvas.drawLine(nStartX, nStwartX, nStartX + nRectWidth, nStwartX);
					nStwartX = (nHalf * 3 + 1) + nRectHeight;
					pCanvas.drawLine(nStartX, nStwartX, nStartX + nRectWidth, nStwartX);
		}
		if(bHaveCol)
		DrawFrameColLines(pCanvas, nStartX, nRectHeight, nRectWidth,
				m_rPrice);
		if (pageData.m_nPageType == 1003
				|| pageData.m_nPageType == 1603 || pageData.m_nPageType == 1587) {
			setTrendStringStyle();
			double mAreaPirce = 0.0;
			try {
				mAreaPirce = Double.parseDouble(m_sLeftDataLable[0]);
			} catch (Exception e) {

			}
			double dPreclose = 0.0;
			double dBigclose = 0.0;
			String sBottomRate = "-.-%";
			String sTopRate = "-.-%";
			String sUpperRate = "-.-%";
			String sLowerRate = "-.-%";
			try {
				dPreclose = Double.parseDouble(m_sLeftDataLable[2]);
				if (dPreclose > 0) {
					dBigclose = mAreaPirce - dPreclose;
					dBigclose *= 100000;
					// Percentages are held times 1000: a top of 10.50 over a close of 10.00 gives
					// 5000, and the upper quarter gets half of it, 2500. A label that fails to
					// parse, or a close at or below zero, leaves "-.-%".
					long TrendBigPrice = (long) (dBigclose / dPreclose);
					sTopRate = Pub.GetFormatString(TrendBigPrice, 3, 2)
							+ '%';
					TrendBigPrice = (long) (dBigclose / (dPreclose * 2.0));
					sUpperRate = Pub.GetFormatString(TrendBigPrice, 3, 2)
							+ '%';
					// The lower labels mirror the upper ones by prefixing a minus sign to their
					// text.
					sBottomRate = '-' + sTopRate;
					sLowerRate = '-' + sUpperRate;
				}
			} catch (Exception e) {

			}

			int lnXPos = m_rPrice.right;
			pCanvas.setColor(Pub.UpPriceColor);
			pCanvas.drawString(sTopRate, lnXPos, m_rPrice.top + getFontHeight(), Paint.Align.LEFT);
			pCanvas.drawString(sUpperRate, lnXPos, m_rPrice.top + m_rPrice.Height() / 4 + getFontHeight() / 2, Paint.Align.LEFT);
			pCanvas.setColor(Pub.fontColor);
			pCanvas.drawString("0.00%", lnXPos, m_rPrice.top + m_rPrice.Height() / 2 + getFontHeight() / 2, Paint.Align.LEFT);
			pCanvas.setColor(Pub.DownPriceColor);
			pCanvas.drawString(sLowerRate, lnXPos, m_rPrice.top + m_rPrice.Height() * 3 / 4 + getFontHeight() / 2, Paint.Align.LEFT);
			pCanvas.drawString(sBottomRate, lnXPos, m_rPrice.bottom, Paint.Align.LEFT);
		}
	}
	
	/**
	 * Builds the rectangles on first use, draws the volume border with a centre line (dotted in
	 * the general three style) and optional interval lines.
	 */
	public void DrawVolumeFrame(Graphics pCanvas, boolean bHaveCol) {
		if (m_rVolume == null) 
			CalculatRect();
		setTrendImageStyle();
		int nRectHeight = m_rVolume.Height() / 2;
		int nRectWidth = m_rVolume.Width();
		int nStartY = m_rVolume.top + nDeltaY;
		int nStartX = m_rVolume.left + nDeltaX;
		pCanvas.setColor(Pub.TrendFrameBoderColor);
		pCanvas.setColor(Pub.getColor(pLayoutCallBack.getContext(), "tzt_gjstyletrend_landscape_Rect_border_color"));
		pCanvas.drawRect(nStartX, nStartY, nRectWidth+1, m_rVolume.Height()+1);
		m_pGraphics.SetLineWidth(2.0f);
		if(Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendTztGenearlThreeStyle())
			pCanvas.drawdotLine(nStartX, nStartY + nRectHeight + 1, nStartX + nRectWidth, nStartY + nRectHeight + 1);
		else
			pCanvas.drawLine(nStartX, nStartY + nRectHeight + 1, nStartX + nRectWidth, nStartY + nRectHeight + 1);
		if(bHaveCol)
		DrawFrameColLines(pCanvas, nStartX, nStartY, nRectWidth, m_rVolume);
		
		// On non-phone devices a second box frames the strip from the volume bottom to the body
		// bottom, where time labels and the crosshair date tag go.
		if (!Rc.cfg.IsPhone) {
			pCanvas.drawRect(m_rVolume.left + nDeltaX, m_rVolume.bottom + nDeltaY, nRectWidth+1, m_pBodyRect.bottom - m_rVolume.bottom);
		}
	}
	
	
	/**本页资金流向框架*/
	public void DrawZjlxFrame(Graphics pCanvas, boolean bHaveCol)
	{
		// Builds the rectangles on first use; the money-flow area is framed like volume, and its
		// centre line is the zero axis, drawn in the up color.
		if (m_rZjlx == null) 
			CalculatRect();
		setTrendImageStyle();
		int nRectHeight = m_rZjlx.Height() / 2;
		int nRectWidth = m_rZjlx.Width();
		int nStartY = m_rZjlx.top + nDeltaY;
		int nStartX = m_rZjlx.left + nDeltaX;
		pCanvas.setColor(Pub.TrendFrameBoderColor);
		pCanvas.setColor(Pub.getColor(pLayoutCallBack.getContext(), "tzt_gjstyletrend_landscape_Rect_border_color"));
		pCanvas.drawRect(nStartX, nStartY,nRectWidth+1, m_rZjlx.Height()+2);
		m_pGraphics.SetLineWidth(2.0f);
		pCanvas.setColor(Pub.UpPriceColor);
		pCanvas.drawLine(nStartX, nStartY + nRectHeight + 1, nStartX + nRectWidth, nStartY + nRectHeight + 1);
		if(bHaveCol)
			DrawFrameColLines(pCanvas, nStartX, nStartY, nRectWidth, m_rZjlx);	
		pCanvas.drawRect(m_rZjlx.left + nDeltaX, m_rZjlx.bottom + nDeltaY, nRectWidth+1, m_pBodyRect.bottom - m_rZjlx.bottom);
	}
	
	/**
	 * Draws price labels 0–4 right-aligned to nColor's left edge at the top, quarter, middle,
	 * three-quarter and bottom heights. The upper two use the up color, the middle uses the font
	 * color and the lower two use the down color; out-fund stock types use the up color for all
	 * five. It then draws the rise and fall percentages at the price area's right edge.
	 */
	public void DrawPriceLable(Graphics pCanvas, CRect nColor, Paint.Align pLeftFlag) {

		int nTextMedium = record.Dip2Pix(12);
		pCanvas.SetTextSize(nTextMedium);
		int i, ny, nHalf, len1, len2;
		nHalf = nColor.Height() / 4;
		len1 = record.Dip2Pix(2);
		for (i = 0; i < 5; i++) {
			if (i == 0) {
				ny = nColor.top + nTextMedium - 1;
				pCanvas.setColor(Pub.UpPriceColor);
			}else if(i==1)
			{
				ny = nColor.top + nHalf - nTextMedium / 2 + nTextMedium;
				pCanvas.setColor(Pub.UpPriceColor);
		
			}else if(i==2)
			{
				ny = (nColor.top + nColor.top + nColor.Height()) / 2 - nTextMedium / 2 + nTextMedium - 2;
				if (TztStockType.IsOutFundStockType(m_bLocalStockType)) {
					pCanvas.setColor(Pub.UpPriceColor);
				} else {
					pCanvas.setColor(Pub.fontColor);
				}
			}else if(i==3)
			{
				ny = nColor.top + nHalf * 3 - nTextMedium / 2 + nTextMedium;
				if (TztStockType.IsOutFundStockType(m_bLocalStockType)) {
					pCanvas.setColor(Pub.UpPriceColor);
				} else
					pCanvas.setColor(Pub.DownPriceColor);
	
			}else //if(i==4)
			{
				// The bottom label's baseline sits 1 px above the area bottom.
				ny = nColor.top + nColor.Height() - nTextMedium + nTextMedium - 1;
				if (TztStockType.IsOutFundStockType(m_bLocalStockType)) {
					pCanvas.setColor(Pub.UpPriceColor);
				} else
					pCanvas.setColor(Pub.DownPriceColor);
			}
		
			// 画左侧价格标签
			if (m_sLeftDataLable[i] != null) {
				pCanvas.drawString(m_sLeftDataLable[i], nColor.left - record.Dip2Pix(1) + nDeltaX,
						ny + nDeltaY, pLeftFlag);
			}
		}
		// Without a top label there is no base for the percentages, so only the price labels are
		// drawn.
		if (m_sLeftDataLable == null || Pub.IsStringEmpty(m_sLeftDataLable[0]))
			return;
		setTrendStringStyle();
		nTextMedium = record.Dip2Pix(12);
		pCanvas.SetTextSize(nTextMedium);
		double dPreclose = 0.0;
		double dBigclose = 0.0;
		String sBottomRate = "-.-%";
		String sTopRate = "-.-%";
		String sZoomRange = "-.-%";
		double mAreaPirce = 0.0;
		try {
			mAreaPirce = Double.parseDouble(m_sLeftDataLable[0]);
		} catch (Exception e) {
		}
		try {

			dPreclose = Double.parseDouble(m_sLeftDataLable[2]);
			// 涨幅
			if (dPreclose > 0) {
				// The range is recomputed and stored in m_lMaxPrceRange unless an overlay with a
				// positive zoom is shown, in which case the zoom value is drawn instead.
				if (m_nPriceYZoomRange <= 0 || !m_bShowOverLayTrend) {
					dBigclose = mAreaPirce - dPreclose;
					dBigclose *= 100000;
					m_lMaxPrceRange = (long) (dBigclose / dPreclose);
					sTopRate = Pub.GetFormatString(m_lMaxPrceRange, 3, 2) + '%';
					sBottomRate = '-' + sTopRate;
				}
			}
		} catch (Exception e) {
		}

		len2 = m_rPrice.right - len1;
		pCanvas.setColor(Pub.UpPriceColor);
		sZoomRange = Pub.GetFormatString((long) (m_nPriceYZoomRange * 10000), 2, 2);
		if (m_bShowOverLayTrend && m_nPriceYZoomRange > 0)
			pCanvas.drawString(sZoomRange + '%', m_rPrice.right, len1 + m_rPrice.top + nTextMedium, Paint.Align.RIGHT);
		else pCanvas.drawString(sTopRate, len2, len1 + m_rPrice.top + nTextMedium, Paint.Align.RIGHT);// 显示涨幅

		len2 = m_rPrice.right - len1;
		pCanvas.setColor(Pub.DownPriceColor);
		if (m_bShowOverLayTrend && m_nPriceYZoomRange > 0)
			pCanvas.drawString("-" + sZoomRange + '%', len2, m_rPrice.bottom - len1, Paint.Align.RIGHT);
		else
			pCanvas.drawString(sBottomRate, len2, m_rPrice.bottom - len1, Paint.Align.RIGHT);// 显示跌幅
	}
	
	/**
	 * Draws volume labels 5–7 at the top, middle and bottom when the layout setting allows it. A
	 * label wider than label 0 is drawn from x 1 with pLeftFlag; otherwise it is right-aligned to
	 * nColor's left edge. Broker 2900 adds a trailing space.
	 */
	public void DrawVolumeLable(Graphics pCanvas, CRect nColor, Paint.Align pLeftFlag)
	{
		if (!Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isDrawTrendLandscapeVolume()) {
			return;
		}
		int i, ny;
		int nTextMedium = record.Dip2Pix(10);
		pCanvas.SetTextSize(nTextMedium);
		int nHalf = nColor.Height() / 2;
		// The middle label shows only when four text heights fit; with 10 px text, a 35 px area
		// hides it.
		boolean bHalfShow = (nTextMedium * 2 * 2) < nColor.Height() ? true
				: false;
		for (i = 5; i < 8; i++) {
			if (i == 5) {
				ny = nColor.top + nTextMedium;
				pCanvas.setColor(Pub.UpPriceColor);
			} else if (i == 6) {
				ny = nColor.top + nHalf - nTextMedium / 2 + nTextMedium;
				pCanvas.setColor(Pub.UpPriceColor);
				if (!bHalfShow)//高度不足时不显示中间坐标
					continue;
			} else// if(i==7)
			{
				ny = nColor.top + nColor.Height() - nTextMedium + nTextMedium;
				pCanvas.setColor(Pub.UpPriceColor);
			}
			if (m_sLeftDataLable[i] != null) {
				float mAreaFont = getStringWidth(m_sLeftDataLable[i], nTextMedium);
				float FirstFont = getStringWidth(m_sLeftDataLable[0],
						nTextMedium);
				if (mAreaFont > FirstFont)
					pCanvas.drawString(
							m_sLeftDataLable[i]
									+ (Rc.cfg.QuanShangID == 2900 ? " " : ""),
							1, ny + nDeltaY, pLeftFlag);
				else
					pCanvas.drawString(m_sLeftDataLable[i]
							+ (Rc.cfg.QuanShangID == 2900 ? " " : ""), nColor.left + nDeltaX,
							ny + nDeltaY, Paint.Align.RIGHT);
			}
		}
	}
	
	/**
	 * 画资金流向坐标标签
	 * @param pCanvas 画布
	 * @param nColor 矩形区域
	 * @param pLeftFlag 标签过宽时的对齐方式
	 */
	public void DrawZjlxLable(Graphics pCanvas, CRect nColor, Paint.Align pLeftFlag)
	{
		int i , ny;
		int lableHight = getFontHeight();
		int nHalf = (nColor.Height()) / 2;
		// Money-flow labels 8–10 are placed like the volume labels but use the font height, and
		// each label is colored by sign: a leading minus gets the down color.
		boolean bHalfShow = (lableHight * 2 * 2) < nColor.Height() ? true : false;
		for(i =LeftDataLen;i<LeftDataLen+3;i++){
			if (m_sLeftDataLable[i] != null) 
			{
				if (i == LeftDataLen) {
					ny = nColor.top + lableHight;
				} else if (i == LeftDataLen + 1) {
					ny = nColor.top + nHalf - lableHight / 2 + lableHight;
					if (!bHalfShow) //高度不足时不显示中间坐标
						continue;
				}else{
					ny = nColor.top + nColor.Height() - lableHight + lableHight;
				}
				pCanvas.setColor(m_sLeftDataLable[i].startsWith("-") ? Pub.DownPriceColor : Pub.UpPriceColor);
				if (m_sLeftDataLable[i] != null) {
					float mAreaFont = getStringWidth(m_sLeftDataLable[i]);
					float FirstFont = getStringWidth(m_sLeftDataLable[0]);
					if (mAreaFont > FirstFont)
						pCanvas.drawString(m_sLeftDataLable[i], 1, ny + nDeltaY, pLeftFlag);
					else
						pCanvas.drawString(m_sLeftDataLable[i], nColor.left + nDeltaX, ny + nDeltaY, Paint.Align.RIGHT);
				}
			}
			
		}
	}

	/**
	 * Draws the bottom axis. Page 1023 centres date labels in equal columns; other pages draw a
	 * start and end time per interval, dropping labels that would not fit their interval width.
	 */
	public void DrawTimeLable(Graphics pCanvas, CRect nColor, int nStartX)
	{

		int nTextMedium = record.Dip2Pix(10);
		pCanvas.SetTextSize(nTextMedium);
		int ny = nColor.bottom + nTextMedium;
		int i;
		boolean nGather, nSpace;
		nGather = true;
		nSpace = true;

		if(pageData.m_nPageType==1023) {
			pCanvas.setColor(mLableColor);
			// MT is half a column, so labels sit at column centres; with width 500 and 5 labels
			// the centres are 50, 150, 250, 350 and 450.
			int MT = (nColor.Width() / (m_sBottomDataLable.length * 2));
			int row = MT;
			int pX = nColor.left + (row);
			ny+=2;
			for (i = 0; i < m_sBottomDataLable.length; ++i) {
				pCanvas.drawString(m_sBottomDataLable[i], pX - 1 + nDeltaX,
						ny + nDeltaY, Paint.Align.CENTER);
				pX = pX + row * 2;
			}
		}else {
			if(m_nQuJianLen == null) return;
			pCanvas.setColor(mLableColor);
			int nTotal = 0;
			for(int n : m_nQuJianLen) nTotal += n;
			// nGather turns false if any later start label, or the last interval's start and end
			// together, is wider than its interval. nSpace turns false if any earlier interval
			// cannot hold its start and end together.
			for (i = 0; i < m_nQuJianLen.length; ++i) {
				// 最后一个字段连同后一标签再判断一次看是否合适
				if (m_sBottomTimeLable[i * 2] != null
						&& ((i > 0 && getStringWidth(m_sBottomTimeLable[i * 2], nTextMedium) > (nColor
								.Width() * m_nQuJianLen[i] / nTotal))
						|| (i == m_nQuJianLen.length - 1 && getStringWidth(m_sBottomTimeLable[i * 2]
								+ m_sBottomTimeLable[i * 2 + 1], nTextMedium) > (nColor
								.Width() * m_nQuJianLen[i] / nTotal)))) {
					nGather = false;
				}
				if ((m_sBottomTimeLable[i * 2 + 1] != null)
						&& (i < m_nQuJianLen.length - 1)) {
					if (getStringWidth(m_sBottomTimeLable[i * 2]
							+ m_sBottomTimeLable[i * 2 + 1], nTextMedium) > (nColor
							.Width() * m_nQuJianLen[i] / nTotal)) {
						nSpace = false;
					}
				}
			}

			// When start labels do not fit, end labels are dropped too, leaving only the first
			// start and the last end.
			if (!nGather) {
				nSpace = false;
			}
			
			ny = nColor.bottom;
			ny = ny + nTextMedium;
			
			pCanvas.SetTextSize(nTextMedium);
			for (i = 0; i < m_nQuJianLen.length; ++i) {
				// 区间起始标签
				if (m_sBottomTimeLable[i * 2] != null && (nGather || (i == 0))) {
					pCanvas.drawString(m_sBottomTimeLable[i * 2], nStartX - record.Dip2Pix(1)
							+ nDeltaX, ny + nDeltaY, Paint.Align.LEFT);
				}
				// x moves by each interval's share of the width, so the end label is right-aligned
				// to the interval boundary; every end label but the last gets a slash.
				nStartX += nColor.Width() * m_nQuJianLen[i] / nTotal;
				// 区间结束标签
				if (m_sBottomTimeLable[i * 2 + 1] != null && (nSpace || (i == m_nQuJianLen.length - 1))) {
					pCanvas.drawString(m_sBottomTimeLable[i * 2 + 1]
							+ ((i != m_nQuJianLen.length - 1) ? "/" : ""), record.Dip2Pix(1)
							+ nStartX + nDeltaX, ny + nDeltaY, Paint.Align.RIGHT);
				}
			}
		}
	}
	
	/*** 按资金流向的倍数替换或插入单位“万”“亿”*/
	public String formatZjlxStr(String inStr)
	{
		StringBuffer str = new StringBuffer();
		// Converts the unit text for m_lZjlxMultiples. With 10000, "万" becomes "亿" and a lone "亿"
		// becomes "万亿". With 100000000, "亿" is inserted after "万" or before "亿". Other multiples
		// leave the string unchanged.
		int index = inStr.indexOf('万');
		str = str.append(inStr);
		if(index>-1)
		{
			if(m_lZjlxMultiples==10000)
				str.setCharAt(index, '亿');
			else if(m_lZjlxMultiples==100000000)
				str.insert(index+1, '亿');
		}else
		{
			index = inStr.indexOf('亿');
			if(index>-1)
			{
				if(m_lZjlxMultiples==10000) str.insert(index, '万');
				else if(m_lZjlxMultiples==100000000) str.insert(index, '亿');
			}
		}
			
		return str.toString();
	}
	
	/**
	 * Left margin width: the width of a sample string (with the unit when the body is at least 640
	 * px wide), raised to the widest of the first 8 labels, plus 5 dp. Measuring failures are
	 * printed and the width found so far is kept.
	 */
	public int getLeftWidth() {
		setTrendStringStyle();
		int nTextMedium = record.Dip2Pix(12);
		m_pGraphics.SetTextSize(nTextMedium);
		int leftwidth  = 0; 
		if(this.GetBodyWidth() >= 640){
			leftwidth = (int) getStringWidth("88.88万", nTextMedium);
		}else{
			leftwidth = (int) getStringWidth("88.88",nTextMedium);
		}
		int count = Math.min(m_sLeftDataLable.length, 8);
		int lableWidth = 0;
		try {
			for (int i = 0; i < count; i++) {
				if (!Pub.IsStringEmpty(m_sLeftDataLable[i])) {
					lableWidth = (int) getStringWidth(m_sLeftDataLable[i], nTextMedium);
					if (leftwidth < lableWidth) {
						leftwidth = lableWidth;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		leftwidth += record.Dip2Pix(5);
		return leftwidth;
	}
	
	/**
	 * Fills a band with the background color, starting at the scroll view's Y offset, or -1 when
	 * the callback is not a MyScrollView. It reaches one body width left, five widths past the
	 * whole area and five heights down, so scrolled content is covered too.
	 */
	public void clearBody(boolean j) {
		int sy = -1;
		if (m_pCallBack instanceof MyScrollView) {
			sy = ((MyScrollView) m_pCallBack).getScrollY();
		}
		m_pGraphics.setColor(Pub.BgColor);
		m_pGraphics.fillRect(m_pBodyRect.left - m_pBodyRect.Width(), sy, m_pHoleScrollRect.right + m_pBodyRect.Width() * 5, sy + m_pBodyRect.Height() * 5);//全清
	}

	/**
	 * Stores a left width separately from CalculatRect, which computes its own width through
	 * getLeftWidth.
	 */
	public void SetPriceLeftWidth(int nLeftWith) {
		m_nLeftWith = nLeftWith;
	}
	
	public int GetPriceLeftWidth() {
		return m_nLeftWith;
	}

	/**
	 * Draws a dot of radius circleSize in the max/min color twice at the same point, first at
	 * alpha 85 and then at alpha 255.
	 */
	public void DrawSpots(Graphics canvas,int sx,int sy,int circleSize) {
		int color = Pub.getColor(pLayoutCallBack.getContext(), "tzt_KLine_maxmin_color");
		canvas.setColor(color);
		int alpha = 85;
		canvas.drawCircle(sx,sy,circleSize,alpha);//画点
		alpha = 255;
		canvas.drawCircle(sx,sy,circleSize,alpha);//画点

	}

	/**
	 * Reports the local stock type kept in m_bLocalStockType.
	 */
	@Override
	public int getStockType() {
		return m_bLocalStockType;
	}
	
}
