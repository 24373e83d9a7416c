/*
 * Lays out and draws the common parts of an intraday chart: a price pane, a volume pane and a
 * third pane, with grid lines, left and bottom labels, header text rows, indicator buttons and a
 * crosshair with a floating info box. The Draw*Frame methods call CalculatRect when their rect is
 * null, so clearing the rects forces a fresh layout. Label text comes from m_sLeftDataLable and
 * m_sBottomDateLable. m_nRealTimeLen splits the columns of sShowInfo into consecutive groups: the
 * floating box, the price header, the volume header, and the rest for the third pane. On tablets,
 * doubleTouchDown and doubleTouchUp track a double tap through two timestamps.
 */
package com.zalravel.android.simple.base;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint.Align;

import cn.zalravel.tool.Image;
import cn.zalravel.tool.Req;
import cn.zalravel.tool.canvas.Graphics;
import cn.zalravel.tool.widget.tztRelativeLayout;

import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.LonNow2013Data;

import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.TztStockType;

// 分时图基类
//
// - CalculatRect() 计算绘图区域（m_rPrice、m_rVolume、m_rZjlx）
// - DrawShowLine() 画十字线及浮动框，nDeltaX/nDeltaY 为绘图偏移量
public class TrendBase extends FormBase{
	public final int LeftDataLen = 8; //数据标注长度
	/**
	 * Number of decimal places passed to Pub.LongToString when DrawShowLine formats the price
	 * under the crosshair.
	 */
	public int m_nPoints = 2; //价格精度

	public int m_nStartPos = 0;// 开始位置
	public int m_nEndtPos = 0; // 结束位置
	public int m_nUpPriceColor;// 上涨的颜色
	public int m_nDownPriceColor;// 下跌的颜色

	/**
	 * Holds eleven entries from initLeftDataLable. Indexes 0–4 are the price-pane labels from top
	 * to bottom, 5–7 belong to the volume pane and 8–10 to the third pane. DrawPriceFrame also
	 * parses entries 0 and 2 as numbers.
	 */
	public String[] m_sLeftDataLable;// 左边的Lable
	/**
	 * Read in pairs. Entry 2*i is drawn at the start of segment i of m_nQuJianLen and 2*i+1 at its
	 * end, so it needs at least twice as many entries as m_nQuJianLen.
	 */
	public String[] m_sBottomDateLable;// 下边的日期时间Lable

	/**
	 * Set only by CalculatRect. On some page types two or all three pane rects are the same
	 * object, so changing one in place moves the others.
	 */
	public CRect m_rPrice;// 主图
	public CRect m_rVolume;// 下图(成交量)
	public CRect m_rZjlx;// 手机下图(资金流向)

	public long m_lMaxVolume = 0;// 最大成交量
	public long m_lMaxPrice = 0;// 最大价格
	public long m_lMinPrice = 0;// 最小价格
	/**
	 * Top and bottom of the price scale. DrawShowLine uses them to turn the crosshair Y into a
	 * price.
	 */
	public long m_lLableMaxPrice = 0;// 标注的最大价格
	public long m_lLableMinPrice = 0;// 标注的最小价格

	
	public long m_lTodayOpenPrice;// 今开价
	public long m_lYesterdayClosePrice;// 昨收价
	/**
	 * Scale passed together with the long price to Pub.LongToString.
	 */
	public int m_lMultiples;// 价格倍数
	/**
	 * Only 10000 and 100000000 change the result of formatZjlxStr; any other value leaves its text
	 * unchanged.
	 */
	public int m_lZjlxMultiples;// 资金流向单位倍数
	
	/**
	 * Selects the row of record.m_nKIndicate whose second column labels the indicator button. A
	 * value of 0 also enables the volume header row for pages 1003, 1603 and 1587 in DrawRealTime.
	 */
	public int m_nIndicate = 0; // 当前指标
	/**
	 * Y of the horizontal crosshair line in the price pane. A negative value skips the line and
	 * its price tag.
	 */
	public int m_nTechYPos;// 技术指标Y位置
	public int m_nSelIndex;

	public String[][] m_dealinfo; //交易相关信息缓存
	/**
	 * Colour for each column index of sShowInfo. It must cover every column that is drawn.
	 */
	public int[] m_infocolor;    //主干数据颜色

	public int m_nPanKouIndex = -1; // 当前显示的盘口某一个（用于手机版）
	/**
	 * When greater than zero and m_bShowPanKou is set, CalculatRect reserves a strip on the right
	 * of the panes.
	 */
	public int m_nPanKouType; // 盘口类型
	
	public Image m_imgIndicatebtn; //技术指标按钮显示
	/**
	 * Needs at least two slots: DrawRechCircle stores the top button's hit area in [0] and the
	 * between-pane button's in [1].
	 */
	public CRect m_rIndicatebtn[]; //技术指标按钮
	public CRect m_rIndicateItem[]; //技术指标按钮选项
	public int m_nMaxCount = 0; //展现的条数
	public int m_nAnsCount = 0; //数据一共几条
	/**
	 * Group sizes over the columns of sShowInfo. The first [0] columns go to the floating box, the
	 * next [1] to the price header, the next [2] to the volume header, and the remainder to the
	 * third-pane header.
	 */
	public int[] m_nRealTimeLen;
	/**
	 * Relative lengths of the chart's time segments. They place the vertical grid lines and the
	 * time labels; null disables both.
	 */
	public int[] m_nQuJianLen;
	public int m_nPointSize;

	public boolean m_bReqAllData = true; //是否请求多日 仅一个点的时候
	public LayoutBase pOutLayoutBase; //指标窗口，收到数据时一并处理
	
	public boolean m_bShowPanKou = false; // 是否显示盘口
	public boolean m_bIsShowJczb = false; // 是否显示基础指标
	public boolean m_bIsDpcw = false;
	public boolean m_bIsJczb = false; //是否为基础指标
	public LonNow2013Data m_pTztLonNow2013Data = new LonNow2013Data();
	public int m_bLocalStockType;
	
	/**
	 * Touch X in chart coordinates; nDeltaX is added to it when drawing.
	 */
	public int m_nSelXPos; // 触笔的点X位置
	public int nDeltaX; // 绘图X偏移量
	public int nDeltaY; // 绘图Y偏移量
	
	public int m_nVolumeUpPriceColor; //成交量(涨时的颜色)
	/**
	 * Zero means no press is recorded. Apart from the constructor, only doubleTouchDown and
	 * doubleTouchUp change this field and the next one.
	 */
	public long m_lFirstClickTime;   //用于记录第一次点击的时间，双击之后清空本时间, 仅适用于PAD版本
	public long m_lSecondClickTime;  //用于记录第二次点击的时间，双击之后清空本时间，仅适用于PAD版本
	public int nPaintTimes=0; //用于计算Paint调用次数
	public int m_nYellowColor;  //黄色
	public int m_nPurpleColor;   //紫色
	public int m_nBlueColor;   //蓝色
	public int m_nGreenColor;  //绿色
	public int m_nWhiteColor;  //白色

	/**
	 * Reads every colour by resource name, sets a default indicator-button size, then fills the
	 * left labels. The labels must exist before any layout, because getLeftWidth measures them.
	 */
	public TrendBase(Activity activity, tztRelativeLayout.RootContainerCallBack cb,
			int nPageID, CRect r) {
		super(activity, cb, r, nPageID, false);
		m_nUpPriceColor = Pub.getColor(getContext(),"tzt_trendbase_upcolor");
		m_nDownPriceColor = Pub.getColor(getContext(),"tzt_trendbase_downcolor");
		m_nYellowColor = Pub.getColor(getContext(), "tzt_trendbase_yellow_color");
		m_nPurpleColor = Pub.getColor(getContext(), "tzt_trendbase_purple_color");
		m_nBlueColor = Pub.getColor(getContext(), "tzt_trendbase_Blue_color");
		m_nGreenColor = Pub.getColor(getContext(), "tzt_trendbase_Green_color");
		m_nWhiteColor = Pub.getColor(getContext(), "tzt_trendbase_White_color");
		//获取成交量的颜色
		m_nVolumeUpPriceColor = Pub.getColor(getContext(),"tzt_trendbase_volume_color");
			
		m_lFirstClickTime = 0;
		m_lSecondClickTime = 0;
		
		// Defaults, in dip converted to pixels. DrawRechCircle replaces them when it loads and
		// scales the button image.
		nBtnHeight = record.Dip2Pix(13);
		nBtnWidth = record.Dip2Pix(42);
		fontColor = Pub.fontColor;//初始化字体颜色
	
		initLeftDataLable();
		initColor();
	}
	
	//初始化边框颜色
	public void initColor() {
		// Stores the colour in Pub.TrendFrameBoderColor, which DrawVolumeFrame and DrawZjlxFrame
		// use for their outer border.
		Pub.TrendFrameBoderColor = Pub.getColor(getContext(),"tzt_trendbase_frameboder_color");
	}
	
	/**
	 * 是否显示盘口<BR>
	 * @param bShowPanKou 是否显示盘口
	 */
	public void setShowPanKou(boolean bShowPanKou)
	{
		// Only takes effect at the next CalculatRect; the pane rects are not recomputed here.
		this.m_bShowPanKou = bShowPanKou;
	}
	
	/**
	 * 初始化左边Lable<BR>
	 */
	public void initLeftDataLable()
	{
		// All eleven slots start as the same placeholder, so width measuring and label drawing
		// find text in every slot before data arrives.
		String sLableData = "0.00";
		m_sLeftDataLable = new String[] { sLableData, sLableData, sLableData,
				sLableData, sLableData, sLableData, sLableData, sLableData,
				sLableData, sLableData, sLableData };
	}
	
	/**
	 * Indicator button size in pixels, shared by both buttons in DrawRechCircle.
	 */
	int nBtnHeight;
	int nBtnWidth;
	public int fontColor;//十字线的字体颜色
	

	/**
	 * 手指按下时  
	 * 仅适用于PAD版本
	 */
	public void doubleTouchDown()
	{
		//判断是不是PAD版本
		if(!Rc.cfg.IsPhone)
		{
			//如果第一次按下的时间为0， 记录一下第一次按下的时间
			if(m_lFirstClickTime == 0)
			{
				// First press on a tablet: its time is recorded.
				m_lFirstClickTime = System.currentTimeMillis();
			}
			else 
			//如果已有第一次按下的时间， 则记录第二次按下的时间
			if(m_lSecondClickTime == 0)
			{
				// Second press. If it comes within 500 ms, the pair counts as a double tap and
				// both times stay set until doubleTouchUp clears them; further presses change
				// nothing meanwhile. Example: presses at 1000 and 1300 ms keep both times. Presses
				// at 1000 and 1700 ms restart the pair, with the second press as the new first.
				m_lSecondClickTime = System.currentTimeMillis();
				//如果按下的时间差小于500毫秒， 则认为是双击
				if(m_lSecondClickTime - m_lFirstClickTime < 500)
					return;
				else{
					//否则把本次按下当作第一次按下， 第二次按下的时间置为无效值0
					m_lFirstClickTime = System.currentTimeMillis();
					m_lSecondClickTime = 0;
				}
					
			}
		}
	}
	
	/**
	 * 双击之后的弹起  
	 * 仅适用于PAD版本
	 */
	public void doubleTouchUp()
	{
		//判断是不是PAD版本
		if(!Rc.cfg.IsPhone)
		{
			//如果第二次点击时间不为0，则认为双击之后弹起
			if( m_lSecondClickTime != 0)
			{
				// Clears the times only after a detected double tap. A single release leaves the
				// first press waiting for its partner.
				m_lFirstClickTime = 0;
				m_lSecondClickTime = 0;
			}
		}
	}
	
	/**
	 * 双击后重新计算区域并重画  
	 * 仅适用于PAD版本
	 */
	public void doubleTouchResize()
	{
		//判断是不是PAD版本
		if(!Rc.cfg.IsPhone)
		{
			// With the rects null, the next DrawPriceFrame, DrawVolumeFrame or DrawZjlxFrame calls
			// CalculatRect, so the panes are laid out again for the new size.
			m_rZjlx=null;
			m_rPrice=null;
			m_rVolume=null;
			initData();		
			setScrollRect();
			this.repaint();
		}
	}
	
	/**
	 * 处理接收数据<BR>
	 */
	@Override
	public void doDealAfterGetData(Req req)
	{
		// Runs the base handling first, then sets the title, then passes the same request to the
		// indicator window. Any exception from that window is swallowed and does not propagate out
		// of this method.
		super.doDealAfterGetData(req);
		setTitle();
		try
		{
			if (pOutLayoutBase != null)
			{
				pOutLayoutBase.dealAfterGetData(req);
			}
		}
		catch (Exception e)
		{
		}
	}
	
	
	/**
	 * 设置滚动画面矩形<BR>
	 */
	@Override
	public void setScrollRect()
	{
		// Both scroll areas are the whole body; RefreshLayout runs only after both are set.
		m_pHoleScrollRect = m_pBodyRect;
		m_pCanScrollRect = m_pBodyRect;
		RefreshLayout();
	}
	
	/**
	 * 计算矩形<BR>
	 */
	public void CalculatRect()
	{
		// Used only to size the right-side strip for the trading panel: a third of the shorter
		// body side on tablets, and half of it on phones for page 1587.
		int nMinSideLength = Math.min(GetBodyWidth(), GetBodyHeight());
		// The left margin fits the widest price label, so the labels must be filled before layout.
		int nLeftOffset = getLeftWidth();

		// Page 1255 has one pane, running from two font heights down to the body height minus that
		// offset, and all three rects share it. Example: body height 300 and font 12 give rows 24
		// to 276.
		if (pageData.m_nPageType == 1255) // 挂牌里的分时图
		{
			setTrendStringStyle();

			int nTopOffset = getFontHeight() * 2;
			int nMainHeight = GetBodyHeight() - nTopOffset;
			int nRightOffset = GetBodyWidth() - 1;

			m_rZjlx = null;

			// 主图
			m_rZjlx = new CRect(nLeftOffset, nTopOffset, nRightOffset,
					nTopOffset + nMainHeight - nTopOffset);
			m_rVolume = m_rPrice = m_rZjlx;
		} 
		else if (pageData.m_nPageType == 1606) // 挂牌总览
		{
			setTrendStringStyle();

			int nTopOffset = getFontHeight() * 2;
			// The pane height is rounded down to a multiple of three. Example: body height 400,
			// font 15 gives (400-30-3)/3*3 = 366, so the pane spans 3 to 369; nTopOffset is only
			// subtracted, never used as the top.
			int nMainHeight = (GetBodyHeight() - nTopOffset - 2 - 1) / 3 * 3;//减 2 再减一刚好是为了对齐边框

			m_rPrice = null;

			m_rPrice = new CRect(nLeftOffset, 2 + 1, GetBodyWidth() - 1, 2 + 1
					+ nMainHeight);
			m_rVolume = m_rPrice;
     
		}
		else if (pageData.m_nPageType == 1604 || pageData.m_nPageType == 1605) //挂牌报价table
		{
			setTrendStringStyle();
			
			int nTopOffset = getFontHeight() * 2;
			// The height is split into thirds and multiplied back, which drops the remainder, and
			// the top moves 3 px below two font heights. Example: body 400, font 15 gives a third
			// of 112, top 33 and bottom 369.
			int nMainHeight = (GetBodyHeight() - nTopOffset * 2 - 2 - 1) / 3;
			
			nTopOffset += 3;
			m_rPrice = null;
			
			m_rPrice = new CRect(nLeftOffset, nTopOffset, GetBodyWidth() - 1,
					nTopOffset + nMainHeight * 3);
			m_rVolume = m_rPrice;

		}
		else if (pageData.m_nPageType == 1627) // 分屏交易
		{
			setTrendStringStyle();

			int nTopOffset = getFontHeight();
			// Page 1627 reserves one font height top and bottom when sizing, but the pane starts
			// at half a font height plus 3. Example: font 16, body 300 gives a third of 88, top 11
			// and bottom 275.
			int nMainHeight = (GetBodyHeight() - nTopOffset * 2 - 2 - 1) / 3;//减 2 再减一刚好是为了对齐边框

			nTopOffset = nTopOffset / 2 + 3;
			m_rPrice = null;

			m_rPrice = new CRect(nLeftOffset, nTopOffset, GetBodyWidth() - 1, 
					nTopOffset + nMainHeight * 3);
			m_rVolume = m_rPrice;

		}
		else
		{
			if (Rc.cfg.IsPhone)
			{
				setTrendStringStyle();

				int nTopOffset = getFontHeight() * 2;
				int nPriceTop = 0;//主图的顶部位置
				// 商品
				final boolean bIsShangPinVolumeCase = pageData.m_nPageType == 1003 || pageData.m_nPageType == 1605 || pageData.m_nPageType == 1627 || pageData.m_nPageType == 1587 || pageData.m_nPageType == 1603;
				int nMainHeight,nBottomHeight,nRightOffset;
				if (bIsShangPinVolumeCase)
					nMainHeight = (GetBodyHeight()- nTopOffset * 2 - 2 - 1)/3;
				else {
					// Example: body 600, font 15 gives offset 30 and nMainHeight (600-90)/3 = 170,
					// so the price pane spans 30–370 and the volume pane 400–570.
					nMainHeight = (GetBodyHeight() - nTopOffset * 3)/3;
					nPriceTop = nTopOffset;
				}
				nBottomHeight = nMainHeight;//上下图等高
				
				// 美股港股分时图页面
				if (pageData.m_nPageType == 1587) {  
					if (m_nPanKouType > 0 && m_bShowPanKou) //若有盘口且盘口显示，则预留右侧显示盘口
						nRightOffset = GetBodyWidth() - nMinSideLength / 2 - 1;
					else
						nRightOffset = GetBodyWidth() - 1;
				}else {
					nRightOffset = GetBodyWidth() - 1;
				}

				// 主图
				m_rPrice = null;
				// The price pane is twice the height of the lower pane.
				m_rPrice = new CRect(nLeftOffset, nPriceTop, nRightOffset,
						nPriceTop + nMainHeight + nMainHeight);

				// A one-offset gap between the panes holds the volume header text and the second
				// indicator button.
				int nVolumeTopPos = nPriceTop + (nMainHeight + nMainHeight + nTopOffset);
				if (bIsShangPinVolumeCase) {
					m_rVolume = null;
					m_rVolume = new CRect(nLeftOffset, nVolumeTopPos,
							nRightOffset, nVolumeTopPos
									+ nBottomHeight);
					
				} else {

					// 下图(成交量)
					m_rVolume = null;
					m_rVolume = new CRect(nLeftOffset, nVolumeTopPos,
							nRightOffset, nVolumeTopPos
									+ nBottomHeight);
				}
				// On phones the third pane is the volume rect itself.
				m_rZjlx = m_rVolume;
			}
			else
			{
				setTrendStringStyle();
				
				int nTopOffset = getFontHeight() * 2;
				// On tablets, page 1003 reserves two offsets and starts at the top; other pages
				// reserve three and start one offset down. The price pane takes two thirds of what
				// remains and the volume pane one third.
				int nMainHeight = (GetBodyHeight() - (pageData.m_nPageType == 1003 ? 2 : 3) * nTopOffset)/3;
				int nBottomHeight = nMainHeight;//上下图等高
				int nRightOffset;
				int nVolumeTopPos;
				int nPriceTop = 0;//主图的顶部位置

				if (pageData.m_nPageType != 1003)//商品的主图从顶部开始
				{
					nPriceTop = nTopOffset;
				}
				
				if (m_nPanKouType > 0 && m_bShowPanKou) //若有盘口且盘口显示，则预留右侧显示盘口
					nRightOffset = GetBodyWidth() - nMinSideLength / 3 - 1;
				else
					nRightOffset = GetBodyWidth() - 1;

				// 主图
				m_rPrice = null;
				m_rPrice = new CRect(nLeftOffset, nPriceTop, nRightOffset,
						nPriceTop + nMainHeight + nMainHeight);

				nVolumeTopPos = nPriceTop + (nMainHeight + nMainHeight + nTopOffset );

				// 下图(成交量)
				m_rVolume = null;
				m_rVolume = new CRect(nLeftOffset, nVolumeTopPos,
						nRightOffset, nVolumeTopPos + nBottomHeight);
				m_rZjlx = m_rVolume;
	
			}

		}

	}
	
	
	/**
	 * 计算竖高点<BR>
	 * 
	 * @param nDiv
	 *            除数
	 * @param lVol
	 *            最大量
	 * @return 竖高点
	 */
	public int CalculatVerPlus(int nDiv, long lVol)
	{
		int nVerPlus = 0;
		// nDiv must be non-zero, or the integer division throws ArithmeticException. The result
		// runs from 2 to 6 by the size of lVol/nDiv. Example: 5,000,000 / 100 = 50,000 lies in
		// (10,000, 100,000] and gives 5, and exactly 100,000 also gives 5.
		int nTemp = (int) (lVol / nDiv);
		if (nTemp > 100000)
		{
			nVerPlus = 6;
		}
		else if (nTemp > 10000)
		{
			nVerPlus = 5;
		}
		else if (nTemp > 1000)
		{
			nVerPlus = 4;
		}
		else if (nTemp > 100)
		{
			nVerPlus = 3;
		}
		else
		{
			nVerPlus = 2;
		}
		return nVerPlus;
	}
	/**
	 * 显示提示线<BR>
	 * 
	 * @param g
	 *            画布对象
	 */
	public void DrawShowLine(Graphics g, CRect pYRect,CRect pWordRect, String[][] sShowInfo,boolean bLeft)
	{
		// Nothing is drawn for a null or empty sShowInfo. Otherwise row 0 (names) and row 1
		// (values) are read for the first m_nRealTimeLen[0] columns, so both rows need that many
		// entries.
		if (sShowInfo != null && sShowInfo.length > 0)
		{
			int nHeight = getFontHeight() * 3 / 2;
			int nRectWidth = 0;
			float nLabelWidth1 = 0;
			float nLabelWidth2 = 0;
			for (int i = 0; i < m_nRealTimeLen[0]; i++) //显示名称
			{
				float nTmp1 = getStringWidth(sShowInfo[0][i]);
				if (nLabelWidth1 < nTmp1)
				{
					nLabelWidth1 = nTmp1;
				}

				float nTmp2 = getStringWidth(sShowInfo[1][i]);
				if (nLabelWidth2 < nTmp2)
				{
					nLabelWidth2 = nTmp2;
				}
			}
			// Box width is the widest name plus the widest value plus 15 px; e.g. 40 + 55 gives
			// 110. Box height is one and a half font heights per row plus 4.
			nRectWidth = (int) (nLabelWidth1 + nLabelWidth2 + 5 * 3);
			int nRectHeight = m_nRealTimeLen[0] * nHeight + 2 + 2;
			int nLeft = 0;
			// When bLeft is true the box sits against the right edge of pYRect; otherwise it
			// starts at x = 0.
			if (!bLeft)
			{
				nLeft=0;
			}
			else
			{
				nLeft=pYRect.right - nRectWidth - 1;
			}
			setTrendImageStyle();
			// The crosshair lines and time tag are drawn only when the shifted touch X is at or
			// right of pYRect.left. The floating box is drawn either way.
			g.setColor(fontColor);//分时图十字线的颜色			
			
			//如果手指按住的位置超过了边界，则不画十字线
			if(m_nSelXPos+nDeltaX>=pYRect.left)
			{
				//竖的
				g.drawLine(m_nSelXPos+ nDeltaX, pYRect.top+ nDeltaY,m_nSelXPos+ nDeltaX, pYRect.bottom+ nDeltaY);
				//外汇类型不画以下内容
				if(!TztStockType.IsOutFundStockType(m_byteStockType))
				{		
					// The vertical line through pWordRect is optional here, but the time tag below
					// reads pWordRect.bottom, so a rect is needed whenever sShowInfo[1][0] has
					// text.
					if(pWordRect!=null)
					{
						g.drawLine(m_nSelXPos+ nDeltaX, pWordRect.top+ nDeltaY,m_nSelXPos+ nDeltaX, pWordRect.bottom+ nDeltaY);		
					}
					//只有手机版资金分析才做这个
					if(Rc.cfg.IsPhone)
					{
						if (m_rZjlx != null)
							{
								g.drawLine(m_nSelXPos+ nDeltaX, m_rZjlx.top+ nDeltaY,m_nSelXPos+ nDeltaX, m_rZjlx.bottom+ nDeltaY);
							}
					}
					if (m_nTechYPos >= 0)
					{
						int nTextHeight = getFontHeight()/2;
						// The price tag is centred on the line and clamped inside the price pane:
						// near the top it starts at top+3, near the bottom at bottom minus one
						// font height.
						int nTxty = m_nTechYPos-nTextHeight+3;//矫正
						if (m_nTechYPos < m_rPrice.top + nTextHeight)
						{
							nTxty = m_rPrice.top + 3;
						}
						else if (m_nTechYPos > m_rPrice.bottom - nTextHeight - 3)
						{
							nTxty = m_rPrice.bottom - getFontHeight();
						}
						// Maps Y linearly onto the label range. Example: max 1100, min 1000, top
						// 0, height 200 and Y 50 give 1100 - 100*0.25 = 1075.
						long lTempY = (long) (m_lLableMaxPrice - (m_lLableMaxPrice - m_lLableMinPrice)* ((m_nTechYPos - m_rPrice.top) / (float) m_rPrice.Height()));
						String sTempY = Pub.LongToString(lTempY, m_lMultiples, m_nPoints);
						// The tag covers the left margin from x = 0 to the pane's left edge and is
						// filled with the background first, hiding the axis label beneath it.
						g.FillRect(0, nTxty - 3, m_rPrice.left, nTxty + getFontHeight(), Pub.BgColor);
						g.setColor(fontColor);
						g.drawRect(0, nTxty - 3,
								m_rPrice.left, getFontHeight() + 3);
						g.drawLine(m_rPrice.left, m_nTechYPos,
								m_rPrice.right, m_nTechYPos);
						setTrendStringStyle();
						g.drawString(sTempY, m_rPrice.left - 1, nTxty + getFontHeight() - 3, Align.RIGHT);
					}
				}
				// Row 1, column 0 is the time text shown below pWordRect.
				String szTime = sShowInfo[1][0];
				if (!Pub.IsStringEmpty(szTime))
				{
					// Tag width is the text plus 3 px padding on each side. The tag is centred on
					// the line and clamped to the price pane's horizontal range; near the left
					// edge it starts at left+3.
					int nWidth = (int) getStringWidth(szTime) + 3 * 2;
					int nTxtX = m_nSelXPos+ nDeltaX - nWidth / 2;
					if (m_nSelXPos < m_rPrice.left + nWidth / 2)
					{
						nTxtX = m_rPrice.left + 3;
					}
					else if (m_nSelXPos > m_rPrice.right - nWidth / 2 - 3)
					{
						nTxtX = m_rPrice.right - nWidth;
					}
					g.FillRect(nTxtX,  pWordRect.bottom + 3, nTxtX + nWidth, pWordRect.bottom + 3 + 3
							+ getFontHeight(), Pub.BgColor);
					g.setColor(fontColor);
					g.drawRect(nTxtX,  pWordRect.bottom + 3, nWidth,  getFontHeight() + 3);
					
					setTrendStringStyle();
					g.drawString(szTime, nTxtX + 3,  pWordRect.bottom + 3 + getFontHeight(), Align.LEFT);
				}
			}
			// For the out-fund stock type the floating box and its rows are skipped, while the
			// crosshair above is still drawn.
			if( TztStockType.IsOutFundStockType(m_byteStockType))
				return;//外汇股票类型，不画浮动框
			fillAlphaRoundRect(g, new CRect(nLeft + 1 + nDeltaX, pYRect.top
					+ nDeltaY, nLeft + nRectWidth + nDeltaX, pYRect.top + nRectHeight
					+ nDeltaY), Pub.getColor(getContext(), "tzt_gjstyletrend_landscape_fudongkuang_border_bgcolor"), Pub.getColor(getContext(), "tzt_gjstyletrend_landscape_fudongkuang_border_color"));
			setTrendStringStyle();
			// The first baseline sits about one row height down. Each row draws its name
			// left-aligned and its value right-aligned to the box's right edge, in that column's
			// m_infocolor.
			int nTop = pYRect.top + nHeight - 2;
			for (int i = 0; i < m_nRealTimeLen[0]; i++)
			{
				g.setColor(Pub.getColor(getContext(), "tzt_gjstyletrend_landscape_fudongkuang_normal_fontcolor"));
				if (sShowInfo[0][i] != null)
				{
					g.drawString(sShowInfo[0][i], nLeft + nDeltaX + 1, nTop
							+ nDeltaY, Align.LEFT);
				}
				g.setColor(m_infocolor[i]);
				if (sShowInfo[1][i] != null)
				{
					g.drawString(sShowInfo[1][i], nLeft + nDeltaX + nRectWidth,
							nTop + nDeltaY, Align.RIGHT);
				}
				nTop += nHeight;
			}
		}
	}
	
	
	/* *
	 * 显示资金流向线<BR>
     * 
     * @param g 画布对象
	 */
	public void DrawZjlxShowLine(Graphics g, CRect pYRect)
	{
		// Draws only the vertical crosshair line across pYRect, in the crosshair colour.
		setTrendImageStyle();
		
		g.setColor(fontColor);//分时图十字线的颜色
		
		g.drawLine(m_nSelXPos+ nDeltaX, pYRect.top+ nDeltaY,m_nSelXPos+ nDeltaX, pYRect.bottom+ nDeltaY);	
	}
	
	/**
	 * 画指标按钮及文字<BR>
	 *
	 * @param g
	 *            画布对象
	 */
	public void DrawRechCircle(Graphics g, CRect pYRect, String sText)
	{
		// m_rVolume is also read later outside any try block, so CalculatRect must have run before
		// this is called.
		if (m_rPrice == null)
		{
			return;
		}

		setTrendStringStyle();
		
		// x is where the second button starts. It moves right only when the first block's catch
		// draws sText as plain text.
		int x = 3;
		
		if( sText.length() > 0 )
		{
			// These three QuanShangID values draw nothing for sText.
			if(Rc.cfg.QuanShangID == 1602)
			{
				
			}
			else if(Rc.cfg.QuanShangID == 2103)
			{
				
			}
			else if(Rc.cfg.QuanShangID == 1400)
			{
				
			}
			else
			{
				try
				{
					if (!Rc.cfg.m_bUIInterface)// 若不是新UI
					{
						if (m_imgIndicatebtn == null)
						{
							// The image is loaded once and scaled to 1.5 font heights high,
							// keeping its aspect ratio. Example: an 84x26 image with font 16
							// becomes 24 high and 84*24/26 = 77 wide.
							m_imgIndicatebtn = new Image(getContext(),Pub.getDrawabelID(getContext(), "tzt_indicatebtn"));
							//拉伸到和上下切换一样的高度
							int nHeight=m_imgIndicatebtn.getHeight();
							int nWidth=m_imgIndicatebtn.getWidth();
							nBtnHeight = getFontHeight() * 3 / 2;//3 / 2尽量将文字写满
							nBtnWidth = nWidth*nBtnHeight/nHeight;
							m_imgIndicatebtn.transImage(nBtnWidth, nBtnHeight);
						}
						
						// Hit area of the first button in the band above the price pane.
						m_rIndicatebtn[0] = new CRect(3, 0,
								m_imgIndicatebtn.getWidth() + 3,
								m_imgIndicatebtn.getHeight());
						
						g.drawImage(m_imgIndicatebtn, 0, ( getFontHeight() * 2 - nBtnHeight ) / 2, 0);
					}					
					g.setColor(Color.WHITE);
					int nWidth = (int) getStringWidth(sText);
					// A label at least as wide as the button is centred over the button's left two
					// thirds; a narrower one is centred at two fifths of the button width. The
					// baseline centres one font line in the band above the price pane.
					if (nWidth >= nBtnWidth)
					{
						g.drawString(
								sText,
								(nDeltaX + 3) + (m_rIndicatebtn[0].Width() * 2 / 3 - nWidth) / 2,
								(m_rPrice.top - ( m_rPrice.top - getFontHeight() ) / 2 ) + (nDeltaY) - 3,
								Align.LEFT);
					}
					else
					{
						g.drawString(
								sText,
								(nDeltaX + 3) + nBtnWidth * 2 / 5,
								(m_rPrice.top - ( m_rPrice.top - getFontHeight() ) / 2 ) + (nDeltaY) - 3,
								Align.CENTER);
					}
				}
				catch (Exception e)
				{
					// If anything above throws, sText is drawn in the up colour and x moves past
					// it, so the second button starts after the text.
					g.setColor(Pub.UpPriceColor);
					
					g.drawString(sText, x + nDeltaX, (m_rPrice.top - ( m_rPrice.top - getFontHeight() ) / 2 )+ (nDeltaY), Align.LEFT);
					
					x += getStringWidth(sText) + 3;
				}
			}
		}
		
		if( TztStockType.IsOutFundStockType(m_byteStockType))
			return;//外汇股票类型，不画以下内容
		
		// The second button's label is the indicator name, or a fixed label when both
		// basic-indicator flags are set.
		String sTmpText = record.m_nKIndicate[m_nIndicate][1];
		// The baseline centres one font line in the gap between the price pane's bottom and the
		// volume pane's top. Example: a gap of 30 with font 16 gives volume.top - 7.
		int nTop = m_rVolume.top
				- ((m_rVolume.top - m_rPrice.bottom - getFontHeight()) / 2);
		try
		{
			if (!Rc.cfg.m_bUIInterface)// 若不是新UI
			{
				if (m_imgIndicatebtn == null)
				{
					// This path loads the image at the current button size, unless the first block
					// already created it.
					m_imgIndicatebtn = new Image(
							getContext(),
							Pub.getDrawabelID(getContext(),
									"tzt_indicatebtn"), nBtnWidth, nBtnHeight);
				}
				// Hit area filling the gap between the two panes, starting at x.
				m_rIndicatebtn[1] = new CRect(x, m_rPrice.bottom,
						m_imgIndicatebtn.getWidth() + x, m_rVolume.top);
				
				g.drawImage(m_imgIndicatebtn, 0, m_rPrice.bottom + ( getFontHeight() * 2 - nBtnHeight ) / 2, 0);
			}

			g.setColor(Color.WHITE);
			
			if (m_bIsShowJczb && m_bIsDpcw)
				sTmpText = "指标";

			int nWidth = (int) getStringWidth(sTmpText);
			if (nWidth >= nBtnWidth)
			{
				// Uses the same width rule as the first button, with wide labels raised 2 px more.
				g.drawString(
						sTmpText,
						(x + nDeltaX) + (m_rIndicatebtn[1].Width() * 2 / 3 - nWidth) / 2,
						nTop + (nDeltaY) - 3 - 2,
						Align.LEFT);
			}
			else
			{
				g.drawString(
						sTmpText,
						(x + nDeltaX) + nBtnWidth * 2 / 5,
						nTop + (nDeltaY) - 3,
						Align.CENTER);
			}
		} catch (Exception e)
		{

		}
	}
	
	/**
	 * 画实时行情信息ShowInfo<BR>
	 *
	 * @param g
	 *            画布对象
	 */
	public void DrawRealTime(Graphics g, CRect pYRect, String[][] sShowInfo, String sText)
	{
		if (sShowInfo == null || sShowInfo.length <= 0)
		{
			return;
		}

		// Baseline of the header row above the price pane.
		int nTop = m_rPrice.top - ((m_rPrice.top - getFontHeight()) / 2);
		int nLeft = 3;
		try
		{
			// On the old UI, items start after the button image; on the new UI, one font height
			// into the pane. If reading the image width throws, the catch draws sText first and
			// continues after it.
			if (!Rc.cfg.m_bUIInterface)// 若不是新UI
			{
				nLeft = m_imgIndicatebtn.getWidth() + 3 + 3;
			} else {
				nLeft = m_rPrice.left + getFontHeight();
			}
		} catch (Exception e)
		{
			g.setColor(Pub.UpPriceColor);
			
			g.drawString(sText, nLeft + nDeltaX, nTop + nDeltaY, Align.LEFT);
			
			nLeft += getStringWidth(sText) + 3;
		}
		int[] nArray = m_nRealTimeLen;

		// Price header row: columns nArray[0] to nArray[0]+nArray[1]-1, drawn only on the listed
		// page types (page 1003 only on tablets).
		if (pageData.m_nPageType == 1004 || pageData.m_nPageType == 1607 || pageData.m_nPageType == 1588 || pageData.m_nPageType == 1604 || pageData.m_nPageType == 1606 || pageData.m_nPageType == 1605 || pageData.m_nPageType == 1627 || pageData.m_nPageType == 1603|| //美股
				pageData.m_nPageType == 1587 || (pageData.m_nPageType == 1003 && !Rc.cfg.IsPhone))
		{
			for (int j = nArray[0]; j < nArray[0] + nArray[1]; j++)
			{
				if (sShowInfo[0][j] != null)
				{
					// Empty names are skipped, except for the out-fund stock type, where they are
					// still drawn.
					if (!(!TztStockType.IsOutFundStockType(m_byteStockType) && sShowInfo[0][j].equals(""))) //外汇类型空名称也显示
					{
						String szShow = sShowInfo[0][j];
						if (sShowInfo[1][j] != null && !sShowInfo[1][j].equals(""))
						{
							// A value, if present, follows a colon: name A with value 1.2 draws
							// A:1.2. Items run left to right with 3 px between them.
							szShow += ":" + sShowInfo[1][j];
						}
						g.setColor(m_infocolor[j]);

						g.drawString(szShow,
								nLeft + nDeltaX, nTop + nDeltaY, Align.LEFT);

						nLeft += getStringWidth(szShow) + 3;
					}
				}

			}
		}

		// 若是外汇股票类型，则不画以下内容
		if (TztStockType.IsOutFundStockType(m_byteStockType))
		{
			return;
		}
		
		
		
		// These page types draw no lower header.
		if (pageData.m_nPageType == 1604 || pageData.m_nPageType == 1605 || pageData.m_nPageType == 1606 || pageData.m_nPageType == 1627) // 挂牌table、分屏交易
		{
			
		}
		else if (((pageData.m_nPageType == 1003 || pageData.m_nPageType == 1603 || pageData.m_nPageType == 1587 ) && (m_nIndicate == 0)) || pageData.m_nPageType == 1607 || pageData.m_nPageType == 1004 || pageData.m_nPageType == 1588)
		{
			// Volume header row, for the listed pages (some only while m_nIndicate is 0). It draws
			// the next nArray[2] columns, centred in the gap between the panes.
			nTop = m_rVolume.top - ((m_rVolume.top - m_rPrice.bottom - getFontHeight()) / 2);
			
			
			nLeft = 3;
			for (int j = nArray[0] + nArray[1]; j < nArray[0] + nArray[1]
					+ nArray[2]; j++)
			{
				// Unlike the price row, these names are not null-checked, so they must be
				// non-null.
				if (sShowInfo[0][j].equals(""))
				{
					continue;
				}
				String szShow = sShowInfo[0][j];

				// The first item leaves room for the indicator button: past the image on the old
				// UI, or one font height into the pane on the new UI.
				if (sText.length() > 0 && j == nArray[0] + nArray[1])// 第一项需让出指标按钮的位置
				{
					try
					{
						if (!Rc.cfg.m_bUIInterface)// 若不是新UI
						{
							nLeft += m_imgIndicatebtn.getWidth() + 3;
						} else {
							nLeft = m_rPrice.left + getFontHeight();
						}
					} catch (Exception e)
					{
						
					}
				}
				
				if (sShowInfo[1][j] != null && !sShowInfo[1][j].equals(""))
				{
					szShow += ":" + sShowInfo[1][j];
				}
				g.setColor(m_infocolor[j]);
				
                g.drawString(szShow, nLeft + nDeltaX,
                        nTop + nDeltaY, Align.LEFT);
				

				nLeft += getStringWidth(szShow) + 3;
			}
			
		}
		else // 在资金流向图上方显示
		{
			// Otherwise, the columns from nArray[0]+nArray[1]+nArray[2] to the end of the row go
			// above the third pane. Page 1255 uses the band above the pane top instead of the gap
			// below the price pane.
			nTop = m_rZjlx.top - ((m_rZjlx.top - m_rPrice.bottom - getFontHeight()) / 2);
			
			if (pageData.m_nPageType == 1255)
			{
				nTop = m_rZjlx.top - ((m_rZjlx.top - getFontHeight()) / 2);
			}
			
			nLeft = 3;
			for (int j = nArray[0] + nArray[1] + nArray[2]; j < sShowInfo[0].length; j++)
			{
				if (sShowInfo[0][j].equals(""))
				{
					continue;
				}
				
				String szShow = sShowInfo[0][j];
				if (sShowInfo[1][j] != null && !sShowInfo[1][j].equals(""))
				{
					szShow += ":" + sShowInfo[1][j];
				}
				g.setColor(m_infocolor[j]);

				g.drawString(szShow, nLeft + nDeltaX,
						nTop + nDeltaY, Align.LEFT);
			

				nLeft += getStringWidth(szShow) + 3;
			
			}
		}
	}

	/* *
	 * 显示资金流向行数据ShowInfo<BR>
	 *
	 * @param g
	 *            画布对象
	 */
	public void DrawZjlxRealTime(Graphics g, CRect pYRect, String[][] sShowInfo)
	{
		if (sShowInfo == null || sShowInfo.length <= 0)
		{
			return;
		}
		int[] nArray = m_nRealTimeLen;
		int nHeight = getFontHeight();
		// Starts at the third pane's left edge and draws the same trailing columns as
		// DrawRealTime's last branch. They are centred in the gap below the volume pane, or in the
		// top band on page 1255.
		int nLeft = m_rZjlx.left;
		int nTop = m_rZjlx.top - ((m_rZjlx.top - m_rVolume.bottom - nHeight) / 2);
		if (pageData.m_nPageType == 1255)
		{
			nTop = m_rZjlx.top - ((m_rZjlx.top - nHeight) / 2);
		}

		for (int j = nArray[0] + nArray[1] + nArray[2]; j < sShowInfo[0].length; j++)
		{
			if (sShowInfo[0][j].equals(""))
			{
				continue;
			}
			String szShow = sShowInfo[0][j];
			if (sShowInfo[1][j] != null && !sShowInfo[1][j].equals(""))
			{
				szShow += ":" + sShowInfo[1][j];
			}
			g.setColor(m_infocolor[j]);

			g.drawString(szShow, nLeft + nDeltaX,
					nTop + nDeltaY, Align.LEFT);
			
			nLeft += getStringWidth(szShow) + 3;
		}
	}

	/**
	 * 画价格的框架<BR>
	 *
	 * @param g
	 *            画布对象
	 */
	public void DrawPriceFrame(Graphics g, boolean bPanjue)
	{
		String sTextZF = "-.-%";
		
		// Lays the panes out on demand when the price pane is missing.
		if (m_rPrice == null)
		{
			CalculatRect();
		}

		// Quarter-height grid: the outer border plus lines at 1/2, 1/4 and 3/4 of the height, each
		// 1 px lower to line up with the border. Example: height 200 gives lines at top+101,
		// top+51 and top+151.
		int nHeight = m_rPrice.Height() / 4;
		int nWidth = m_rPrice.Width();
		int top = m_rPrice.top + nDeltaY;
		int nLeft = m_rPrice.left + nDeltaX;

		g.setColor(Pub.getColor(getContext(), "tzt_gjstyletrend_landscape_fudongkuang_border_color"));
		g.drawRect(nLeft, top, nWidth + 1, m_rPrice.Height() + 2);
		
		top += nHeight * 2 + 1;
		g.drawLine(nLeft, top, nLeft + nWidth + 0, top);

		top = m_rPrice.top + nHeight + nDeltaY + 1;
		g.drawLine(nLeft, top, nLeft + nWidth + 0, top);
		
		top = m_rPrice.top + nHeight * 3 + nDeltaY + 1;
		g.drawLine(nLeft, top, nLeft + nWidth + 0, top);
		
        // 画竖列的线
		if (bPanjue)
		{
			// Vertical segment lines are drawn only when bPanjue is set.
			DrawFrameColLines(g, m_rPrice.left + nDeltaX,
					m_rPrice.top + nDeltaY, nWidth, m_rPrice);//画分时价格图里面的竖线
		}

		// 显示最大涨跌幅
		if (pageData.m_nPageType == 1003 || pageData.m_nPageType == 1603 || //美股
				pageData.m_nPageType == 1587)
		{
			setTrendStringStyle();
			double dTF = 0d;
			try
			{
				// The top and middle labels are parsed as numbers. If the top fails to parse it
				// counts as 0; if the middle fails, or is not positive, both texts keep the
				// placeholder.
				dTF = Double.parseDouble(m_sLeftDataLable[0]);
			} catch (Exception e)
			{

			}

			String sTextUpZF = "-.-%";
			try
			{
				double dPrevVal = Double.parseDouble(m_sLeftDataLable[2]);
				if (dPrevVal > 0)
				{
					// The distance of the top from the middle, relative to the middle, is scaled
					// by 100000 before Pub.GetFormatString formats it; e.g. top 11.00 and middle
					// 10.00 pass 10000. The bottom text is the same value with a leading minus.
					sTextUpZF = Pub.GetFormatString((long) ((dTF - dPrevVal)
							* 10000 * 10 / dPrevVal), 3, 2)
							+ "%";
					sTextZF = "-" + sTextUpZF;
				}
			}
			catch(Exception e)
			{
				
			}
					
					
			// The up text is right-aligned to the pane at its top and the down text at its bottom
			// minus one text line, both in pane coordinates without nDeltaX/nDeltaY.
			int nZFWidth = m_rPrice.right - g.stringWidth(sTextUpZF);
			g.setColor(Pub.UpPriceColor);
			g.drawString(sTextUpZF, nZFWidth, m_rPrice.top);

			nZFWidth = m_rPrice.right - g.stringWidth(sTextZF);
			g.setColor(Pub.DownPriceColor);
			g.drawString(sTextZF, nZFWidth, m_rPrice.bottom
					- getTrendStringLineHeight());
		}
	}

	/**
	 * 画成交量的框架<BR>
	 *
	 * @param g
	 *            画布对象
	 */
	public void DrawVolumeFrame(Graphics g, boolean bPanjue)
	{
		if (m_rVolume == null)
		{
			CalculatRect();
		}

		// Draws the border plus one midline; e.g. a height of 100 puts the midline at top+51.
		int nHeight = m_rVolume.Height() / 2;
		int nWidth = m_rVolume.Width();

		int top = m_rVolume.top + nDeltaY;
		int nLeft = m_rVolume.left + nDeltaX;
		g.setColor(Pub.TrendFrameBoderColor);
		g.drawRect(nLeft, top, nWidth + 1, m_rVolume.Height() + 2);
		setTrendImageStyle();

		top += nHeight + 1;
	
		g.drawLine(nLeft, top, nLeft + nWidth + 0, top);

		if (bPanjue)
		{

			DrawFrameColLines(g, m_rVolume.left + nDeltaX,
					m_rVolume.top + nDeltaY, nWidth, m_rVolume);//画成交量里面的竖线
		}

		if (!Rc.cfg.IsPhone)
		{
			// Tablets also box the strip from the pane's bottom down to the body's bottom.
			g.drawRect(m_rVolume.left + nDeltaX, m_rVolume.bottom + nDeltaY, nWidth + 1,
					m_pBodyRect.bottom - m_rVolume.bottom);
		}
	}
	
	/**
	 * 画资金流向的框架<BR>
	 *
	 * @param g
	 *            画布对象
	 */
	public void DrawZjlxFrame(Graphics g, boolean bPanjue)
	{
		if (m_rZjlx == null)
		{
			CalculatRect();
		}

		int nHeight = m_rZjlx.Height() / 2;// 高度
		int nWidth = m_rZjlx.Width();// 宽度

		int top = m_rZjlx.top + nDeltaY;//资金流向图的顶部位置
		int nLeft = m_rZjlx.left  + nDeltaX;
		//画的资金分析的 边框
		g.setColor(Pub.TrendFrameBoderColor);
		g.drawRect(nLeft, top, nWidth + 1, m_rZjlx.Height() + 2);
		setTrendImageStyle();
		//画的资金分析的 横线
		g.setColor(Pub.UpPriceColor);

		// The midline is drawn in the up colour, not the border colour used for the frame.
		top += nHeight + 1;
 
		g.drawLine(nLeft, top, nLeft + nWidth, top);

		if (bPanjue)
		{

			DrawFrameColLines(g, m_rZjlx.left + nDeltaX,
					m_rZjlx.top + nDeltaY, nWidth, m_rZjlx);//显示资金流向的竖线
		}

		// Unlike the volume pane, this boxes the strip below the pane down to the body bottom on
		// every device.
		g.drawRect(m_rZjlx.left + nDeltaX, m_rZjlx.bottom + nDeltaY, nWidth + 1,
				m_pBodyRect.bottom - m_rZjlx.bottom);
	}

	/**
	 * 画竖列的分隔线<BR>
	 *
	 * @param g
	 *            画布 对象
	 * @param nX
	 *            左边起点
	 * @param pTop
	 *            上顶点
	 * @param nW
	 *            宽度
	 * @param cr
	 *            画的矩形
	 */
	public void DrawFrameColLines(Graphics g, int nX, int pTop, int nW,
			CRect cr)
	{
		// No segment data means no lines.
		if (m_nQuJianLen == null)
		{
			return;
		}

		// With more than two segments, a line is drawn at each cumulative boundary, the last one
		// near the right edge. Example: lengths 30, 30, 60 on width 240 give x+60, x+120 and
		// x+240.
		if (m_nQuJianLen.length > 2)
		{
			int nSUM = 0;
			for (int i = 0; i < m_nQuJianLen.length; i++)
			{
				nSUM += m_nQuJianLen[i];
			}
			for (int i = 0; i < m_nQuJianLen.length; i++)
			{

				nX += m_nQuJianLen[i] * nW / nSUM;
				g.drawLine(nX, pTop, nX, cr.bottom + nDeltaY + 1);
			}
		}
		else
		{
			int[] rX = null;
			if (m_nQuJianLen.length == 2)
			{
				int nSUM = m_nQuJianLen[0] + m_nQuJianLen[1];
				// Two segments summing to at most 360 get a line every 60 units inside each
				// segment, counted from that segment's start, plus the boundary between them.
				// Example: 120 and 120 on width 480 give 120, 240 and 360.
				if (nSUM <= 360)
				{
					int[] nQuJianLenClone = m_nQuJianLen.clone();
					for (int i = 0; i < nQuJianLenClone.length; i++)
					{
						for (int j = 0; (j + 1) * 60 < nQuJianLenClone[i]; j++)
						{
							int nAllX = nW * 60 * (j + 1) / nSUM;

							g.drawLine(nAllX + nX, pTop, nAllX + nX,
									cr.bottom + nDeltaY + 1);

						}

						if (i == 0)
						{
							int nAllX = m_nQuJianLen[0] * nW / nSUM;
							nX += nAllX;
							g.drawLine(nX, pTop, nX, cr.bottom + nDeltaY
									+ 1);
						}
					}

					// Returning here skips the three-line drawing below.
					return;
				}
				else
				{

					// Longer sessions get lines half-way through each segment and at the boundary.
					// Example: 240 and 240 on width 480 give n1 = n2 = 120 and lines at 120, 240
					// and 360.
					int n1 = m_nQuJianLen[0] * nW * 2
							/ (m_nQuJianLen[0] + m_nQuJianLen[1]) / 4;
					int n2 = nW * m_nQuJianLen[1] * 2
							/ (m_nQuJianLen[0] + m_nQuJianLen[1]) / 4;
					rX = new int[] { n1, n1 * 2, n1 * 2 + n2, n1 * 2 + n2 * 2 };
				}
			}
			else
			{
				// With one segment or none, lines go at the quarters; only the first three entries
				// of rX are drawn.
				rX = new int[] { nW / 4, nW * 2 / 4, nW * 3 / 4, nW };
			}

			g.drawLine(rX[0] + nX, pTop, rX[0] + nX, cr.bottom
					+ nDeltaY + 1);
			g.drawLine(rX[1] + nX, pTop, rX[1] + nX, cr.bottom
					+ nDeltaY + 1);
			g.drawLine(rX[2] + nX, pTop, nX + rX[2], cr.bottom
					+ nDeltaY + 1);
		}

	}

	/**
	 * 画分时图左边 价格的标注<BR>
	 *
	 * @param g
	 *            画布对象
	 */
	public void DrawPriceLable(Graphics g, CRect cr, Align aLabel)
	{
		int nHeight = getFontHeight();
		int nHeight2 = cr.Height() / 4;
		int yPos = 0;
		int nH = cr.Height();
		// Quarter rows 1 and 3 appear only when the pane is taller than eight font heights; with
		// font 15 that means more than 120 px.
		boolean bEnableScroll = (nHeight * 2 * 4 < nH);

		// Labels 0–4 run top to bottom: 0 and 1 in the up colour, 2 in the flat colour, 3 and 4 in
		// the down colour. The out-fund stock type uses the up colour for all five.
		for (int i = 0; i < 5; i++)
		{
			if (i == 0)
			{
				yPos = cr.top + nHeight - 1;
				g.setColor(Pub.UpPriceColor);
			} else if (i == 1)
			{
				yPos = cr.top + nHeight2 - nHeight / 2 + nHeight;
				g.setColor(Pub.UpPriceColor);

				if (!bEnableScroll)
				{
					continue;
				}
			} else if (i == 2)
			{
				yPos = (cr.top * 2 + cr.Height()) / 2 - nHeight / 2 + nHeight
						- 2;

				if (TztStockType.IsOutFundStockType(m_byteStockType))
				{
					g.setColor(Pub.UpPriceColor);
				} else
				{
					g.setColor(Pub.PingPanColor);
				}
			} else if (i == 3)
			{
				yPos = cr.top + nHeight2 * 3 - nHeight / 2 + nHeight;
				if (TztStockType.IsOutFundStockType(m_byteStockType))
				{
					g.setColor(Pub.UpPriceColor);
				} else
				{
					g.setColor(Pub.DownPriceColor);
				}

				if (!bEnableScroll)
				{
					continue;
				}
			} else if (i == 4)
			{
				yPos = cr.top + cr.Height() - nHeight + nHeight - 1;
				if (TztStockType.IsOutFundStockType(m_byteStockType))
				{
					g.setColor(Pub.UpPriceColor);
				} else
				{
					g.setColor(Pub.DownPriceColor);
				}
			}

			if (m_sLeftDataLable[i] != null)
			{
				// QuanShangID 2900 adds a trailing space, matching the width getLeftWidth
				// measures.
				g.drawString(m_sLeftDataLable[i] + (Rc.cfg.QuanShangID == 2900?" ":""), cr.left + nDeltaX, yPos + nDeltaY, aLabel);
			}
		}
	}

	/**
	 * 画成交量左边的标注<BR>
	 *
	 * @param g
	 *            画布对象
	 */
	public void DrawVolumeLable(Graphics g, CRect cr, Align aLabel)
	{
		int nHeight = getFontHeight();
		int nHeight2 = cr.Height() / 2;
		int yPos = 0;
		int nH = cr.Height();
		// The middle label (index 6) needs a pane taller than four font heights.
		boolean bEnableScroll = (nHeight * 2* 2 < nH);

		for (int i = 5; i < 8; i++)
		{
			if (i == 5)
			{
				yPos = cr.top  + nHeight;
				g.setColor(Pub.UpPriceColor);
			} else if (i == 6)
			{
				yPos = cr.top + nHeight2 - nHeight / 2 + nHeight;

				g.setColor(Pub.UpPriceColor);

				if (!bEnableScroll)
				{
					continue;
				}

			} else
			{
				yPos = cr.top + cr.Height() - nHeight + nHeight;

				g.setColor(Pub.UpPriceColor);
			}

			if (m_sLeftDataLable[i] != null)
			{
				// A label wider than price label 0 is drawn from x = 1 with aLabel; otherwise it
				// is right-aligned to the pane's left edge.
				if (getStringWidth(m_sLeftDataLable[i]) > getStringWidth(m_sLeftDataLable[0]))// 成交量大于价格的时候
				{
					g.drawString(m_sLeftDataLable[i] + (Rc.cfg.QuanShangID == 2900?" ":""), 1, yPos + nDeltaY, aLabel);
				}
				else
				{
					g.drawString(m_sLeftDataLable[i] + (Rc.cfg.QuanShangID == 2900?" ":""), cr.left + nDeltaX, yPos + nDeltaY,
							Align.RIGHT);
				}
			}
		}
	}
	
	/**
	 * 画资金流向左边的标注<BR>
	 *
	 * @param g
	 *            画布对象
	 */
	public void DrawZjlxLable(Graphics g, CRect cr, Align aLabel)
	{
		int nHeight = getFontHeight();
		int nHeight2 = cr.Height() / 2;
		int yPos = 0;
		boolean bEnableScroll = (nHeight * 2 * 2 < cr.Height());

		for (int i = 8; i < 11; i++)
		{
			// Null slots are skipped before any position is worked out.
			if (m_sLeftDataLable[i] == null)
				continue;
			
			if (i == 8)
			{
				yPos = cr.top + nHeight ;

			} else if (i == 9)
			{
				yPos = cr.top + nHeight2 - nHeight / 2 + nHeight;

				if (!bEnableScroll)
				{
					continue;
				}
			} else
			{
				yPos = cr.top + cr.Height() - nHeight + nHeight;
			}
			
			// Text starting with '-' uses the down colour; all other text uses the up colour.
			g.setColor(m_sLeftDataLable[i].startsWith("-")?Pub.DownPriceColor:Pub.UpPriceColor);
			if (m_sLeftDataLable[i] != null)
			{
				if (getStringWidth(m_sLeftDataLable[i]) > getStringWidth(m_sLeftDataLable[0]))// 标注宽于价格的时候
				{
					g.drawString(m_sLeftDataLable[i], 1, yPos + nDeltaY, aLabel);
				}
				else
				{
					g.drawString(m_sLeftDataLable[i], cr.left + nDeltaX, yPos + nDeltaY, Align.RIGHT);
				}
			}
		}

	}
	// / <summary>
	// / 画时间标注
	// / </summary>
	// / <param name="g"> 画布对象</param>
	public void DrawTimeLable(Graphics g, CRect cr, int nLeft)
	{
		if (this.m_nQuJianLen == null)
		{
			return;
		}
		
		//分屏交易字体颜色
		if (pageData.m_nPageType == 1627)
		{
			g.setColor(Pub.getColor(getContext(), "tzt_gjsctrendbase_splitscreentimelable_color"));
		}
		else
		{
			g.setColor(fontColor);
		}
		
		// The baseline sits one font height plus 2 px below the pane.
		int nTop = cr.bottom + getFontHeight() + 2;
		int nSum = 0;

		for (int element : this.m_nQuJianLen)
		{
			nSum += element;
		}

		// Inner labels are drawn only if they fit. bLeftOutScreen turns false if a later segment's
		// start label, or the last segment's start-plus-end text, is wider than its share of cr's
		// width. bRightOutScreen turns false if any non-last segment's start-plus-end text is
		// wider than its share.
		boolean bLeftOutScreen = true;
		boolean bRightOutScreen = true;
		for (int i = 0; i < this.m_nQuJianLen.length; i++)
		{
			if (m_sBottomDateLable[2 * i] != null
					&& ((i > 0 && getStringWidth(m_sBottomDateLable[2 * i]) > cr.Width()
							* m_nQuJianLen[i] / nSum) || (i == this.m_nQuJianLen.length - 1 && getStringWidth(m_sBottomDateLable[2 * i]
							+ m_sBottomDateLable[2 * i + 1]) > cr.Width()
							* m_nQuJianLen[i] / nSum)))
			{
				bLeftOutScreen = false;
			}
			
			if (m_sBottomDateLable[2 * i + 1] != null
					&& i < m_nQuJianLen.length - 1
					&& getStringWidth(m_sBottomDateLable[2 * i]
							+ m_sBottomDateLable[2 * i + 1]) > cr.Width()
							* m_nQuJianLen[i] / nSum)
			{
				bRightOutScreen = false;
			}
		}

		// A failed start check also hides the inner end labels, leaving only the first start label
		// and the last end label.
		if (bLeftOutScreen == false)
		{
			bRightOutScreen = false;
		}

		
		for (int i = 0; i < m_nQuJianLen.length; i++)
		{
			if (m_sBottomDateLable[2 * i] != null)
			{
				if (bLeftOutScreen || i == 0)
				{
					g.drawString(m_sBottomDateLable[2 * i], nLeft + 1
							+ nDeltaX, nTop + nDeltaY, Align.LEFT);
				}
			}

			// Each segment's width is cr's width times its share; e.g. 120 and 120 on 480 px
			// advance by 240 each.
			nLeft += cr.Width() * m_nQuJianLen[i] / nSum;

			if (m_sBottomDateLable[2 * i + 1] != null)
			{
				if (bRightOutScreen || i == m_nQuJianLen.length - 1)
				{
					
					// End labels are right-aligned 1 px before the segment boundary.
					g.drawString(m_sBottomDateLable[2 * i + 1], nLeft - 1
							+ nDeltaX, nTop + nDeltaY, Align.RIGHT);
				}
			}
		}
	}
	
	/**
	 * Adjusts the unit at the first 万, or else the first 亿, according to m_lZjlxMultiples. With
	 * 10000, 12.3万 becomes 12.3亿 and 5亿 becomes 5万亿. With 100000000, 12.3万 becomes 12.3万亿 and 5亿
	 * becomes 5亿亿. Text with neither unit, or any other multiple, comes back unchanged; a null
	 * sZjlx throws.
	 */
	public String formatZjlxStr(String sZjlx)
	{
		StringBuffer sb = new StringBuffer();
		
		int nIndex = sZjlx.indexOf('万');
		sb.append(sZjlx);
		if (nIndex > -1)
		{
			if (this.m_lZjlxMultiples == 10000)
			{
				sb.setCharAt(nIndex, '亿');
			}
			else if (this.m_lZjlxMultiples == 100000000)
			{
				sb.insert(nIndex + 1, '亿');
			}
		}
		else
		{
			nIndex = sZjlx.indexOf('亿');
			if (nIndex > -1)
			{
				if (this.m_lZjlxMultiples == 10000)
				{
					sb.insert(nIndex, '万');
				}
				else if (this.m_lZjlxMultiples == 100000000)
				{
					sb.insert(nIndex, '亿');
				}
			}
		}
		
		
		return sb.toString();
	}
	
	/**
	 * 获取左边的宽度<BR>
	 * 
	 * @return int 宽度
	 */
	public int getLeftWidth()
	{
		// Measured in the trend text style, which is set first.
		setTrendStringStyle();
		int nLeftWidth = 0;
		String szText = "88.88";
		
		// Bodies 640 px or wider start from a wider minimum that includes a unit character.
		if (GetBodyWidth() >= 640)
		{
			szText = "88.88万"; //宽屏时多预留一个单位字符
		}
		
		nLeftWidth = (int) getStringWidth(szText);

		// Checks price labels 0–4, or 0–7 for the out-fund stock type, capped by the array length.
		// A label such as 1234.56 widens the margin when it measures wider than the minimum.
		int nCount = Math.min(TztStockType.IsOutFundStockType(m_byteStockType) ? 8 : 5, m_sLeftDataLable.length);
		
		for (int i = 0; i < nCount; i++)
		{
			if (!Pub.IsStringEmpty(m_sLeftDataLable[i]))
			{
				if (nLeftWidth < (int) getStringWidth(m_sLeftDataLable[i] +(Rc.cfg.QuanShangID == 2900?" ":"")))
				{
					nLeftWidth = (int) getStringWidth(m_sLeftDataLable[i] + (Rc.cfg.QuanShangID == 2900?" ":""));
				}
			}
		}
		
		// The new UI adds 3 px.
		return nLeftWidth + (Rc.cfg.m_bUIInterface?3:0);
	}
	
	/**
	 * Tablets skip the title; phones defer to setSelfTitle.
	 */
	@Override
	public void setTitle()
	{
		if (!Rc.cfg.IsPhone)
		{
			return;
		}

		setSelfTitle();
	}
	
	/**
	 * Without a callback nothing is set. Otherwise the three parts go to record.setTitle only for
	 * page types the config allows.
	 */
	@Override
	public void setTitle(String zuo, String zhong, String you)
	{
		
		if (m_pCallBack == null)
		{
			return;
		}
		if (Rc.cfg.ActionWithViewFlow(m_pCallBack.getPageData().m_nPageType))
		{
			record.setTitle(m_pCallBack, zuo, zhong, you, this);
		}
	}
	
	/**
	 * While m_bHaveSending is set, sendData(false, true, 100) runs first, and code -1 stops there.
	 * Otherwise a foreground request with a session id opens a dialog for a negative errorNo, or
	 * shows the error message for any other errorNo.
	 */
	@Override
	public void SetReqErrorMsg(String curRequestSubSessionID,
			int nErrorCode, Req req)
	{
		if (m_bHaveSending)
		{
			sendData(false, true, 100);
		}
		
		if (nErrorCode==-1)
			return;
		
		if (!Pub.IsStringEmpty(curRequestSubSessionID)
				&& !req.IsBg)
		{
			if (req.errorNo < 0)
			{
				startDialog(pageData.m_nPageType, "", curRequestSubSessionID, 3);
			}
			else
			{
				showErrorMessage(curRequestSubSessionID, nErrorCode);
			}
		}
	}
	
	/**
	 * Empty here; setTitle calls it only on phones.
	 */
	public void setSelfTitle()
	{
	}
}
