package com.zalravel.android.simple.ui;

import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import com.zalravel.android.simple.base.FormBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.base.TrendBase;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.operatstruct.TztStockType;

public class TechCanvas extends TrendBase {

	public ZFXFTechYunChouWeiWouData m_cZFXFTechYunChouWeiWouData;	//筹码云图
	public ZFXFResultYunChouWeiWouData m_cZFXFResultData;
	public ZFXFTechZhiBiaoData m_cZFXFTechZhiBiaoData;

	public int m_nDispStartPos;
	public int m_nPageCount;
	public int m_nPageIndex;
	public int m_nPageSize;

	/**
	 * Index 0 stays a raw 3 pixels, while the other widths are scaled with Dip2Pix. getReqCount(0)
	 * uses index 0, the narrowest bar, so it asks for the most bars that can fit.
	 */
	public int m_nKLineWidthArray[] = {3,record.Dip2Pix(3),record.Dip2Pix(5),record.Dip2Pix(7),
			record.Dip2Pix(9),record.Dip2Pix(13),record.Dip2Pix(19),};
	public int m_nKLineWidthIndex = 2;

	private String				m_CurrStockCode;	//现在股票代码
	public int					m_nCycle;		//周期
	public int					m_nEndPos;

	public TechData				m_TechData;
	private TechResultData		m_pResultData;
	private TechXYPos			m_pXYPos;
	

	public boolean ZuoYouFanYe(int x,int y){
		// The page-turn hotspot at each edge is as wide as an eight-digit date string.
		int nPageWidth = (int)this.getStringWidth("20111234");
		int nChartBottom = m_pBodyRect.bottom;//以整个显示区域高为准
		if (y>=m_rVolume.bottom && y<=nChartBottom)//双击该点的同时是在画图区域（下面的价格坐标区域算在内）
		{
			if (x<=nPageWidth)
			{
				// Moves the selection one page back before the left key handler runs.
				m_nSelIndex = m_nAnsCount - (m_nPageSize*(m_nPageIndex+1));
				onKeyUp(KeyEvent.KEYCODE_DPAD_LEFT);
			}
			else if (x>=GetBodyWidth()-nPageWidth)
			{
				// Selects the last visible bar before the right key handler runs.
				m_nSelIndex = m_nDispStartPos+CaltDispLen()-1;
				onKeyUp(KeyEvent.KEYCODE_DPAD_RIGHT);
			}
			return true;
		}
		return false;
	}
	public boolean onCreateOptionsMenu(Menu menu)
	{
		menu.clear();
		// These fund types get an empty menu, and false tells the platform not to show it.
		if (TztStockType.IsOutFundStockType(FormBase.m_byteStockType))
		{
			return false;
		}
		addCircleSubMenu(menu, 1, pageData.m_nPageType);

		addIndicateSubMenu(menu, 2, pageData.m_nPageType);

		addMenuItem(menu, 4, 1027);
		addMenuItem(menu, 6, 1000);
		return true;
	}

	public void addCircleSubMenu(Menu menu, int order, int PageType){
		SubMenu SubMenu = menu.addSubMenu(Menu.NONE, Menu.NONE, order, "\u5468\u671f\u5207\u6362");//周期切换
		// Group 3 holds the period ids 10..16 and 19. The order values put 1 minute right after
		// daily.
		SubMenu.add(3, 10, 0, "\u65e5\u7ebf");//日线
		SubMenu.add(3, 15, 6, "\u5468\u7ebf");//周线
		SubMenu.add(3, 16, 7, "\u6708\u7ebf");// 月线
		SubMenu.add(3, 19, 1, "\u4e00\u5206\u949f");//1分钟
		SubMenu.add(3, 11, 2, "\u4e94\u5206\u949f");//5分钟
		SubMenu.add(3, 12, 3, "\u5341\u4e94\u5206\u949f");//15分钟
		SubMenu.add(3, 13, 4, "\u4e09\u5341\u5206\u949f");//30分钟
		SubMenu.add(3, 14, 5, "\u516d\u5341\u5206\u949f");//60分钟
	}

	public void addIndicateSubMenu(Menu menu, int order, int PageType){
		SubMenu SubCircle = menu.addSubMenu(Menu.NONE, 1118, order, "\u6307\u6807\u5207\u6362");//指标切换
			// Ids equal order values, so the menu lists the indicators in the same order as their
			// codes.
			SubCircle.add(4, 3+100, 3+100, "\u6210\u4ea4\u91cf\u5e73\u5747");//成交量平均
			SubCircle.add(4, 4+100, 4+100, "MACD");
			SubCircle.add(4, 5+100, 5+100, "KDJ");
			SubCircle.add(4, 6+100, 6+100, "RSI");
			SubCircle.add(4, 7+100, 7+100, "WR");
			SubCircle.add(4, 8+100, 8+100, "PSY");
			SubCircle.add(4, 9+100, 9+100, "BOLL");
	}
	
	@Override
	public boolean onTztOptionsItemSelected(MenuItem item) {
		if (!super.onTztOptionsItemSelected(item))
		{
			int groupId = item.getItemId();
			// Period ids map to m_nCycle = id - 10. For example, weekly (15) gives 5. The page,
			// selection and old data are reset so the new period is loaded fresh.
			if (groupId >= 10 && groupId <= 19)//周期
			{
				 m_nCycle = groupId - 10;
				 m_nStartPos = 0;
				 m_nPageIndex = 0;
				 m_nSelIndex = 0;
				 m_nEndPos = getReqCount(0);
				 m_TechData = null;
				 createReq(false);
			}
			else if(groupId >= 100	&& groupId <= 119)//指标
			{
				// Indicator ids 103..109 map to m_nIndicate 3..9.
				m_nIndicate =  (groupId-100);
				CalculatIndicate();
				repaint();
			}
		}
		// Always reports the item as not consumed, even when it was handled here.
		return false;
	}
	
	public long[] getTechDate()
	{
		return m_TechData.m_lDate;
	}

	public void setTechDate(String[] pBS)
	{
		m_TechData.m_pBS = pBS;
	}

	@Override
	public void createReq(boolean isBg)
	{
		if (Pub.IsStringEmpty(m_StockCode))
		{
			m_StockCode = TztDealPassParam.GetParam("PARAM_STOCKCODE", false);
			if (m_StockCode.equals(""))
				return ;
		}
		boolean IsFirst = false;
		// The first call only records the stock code and refreshes stock info. No data request is
		// sent.
		if (Pub.IsStringEmpty(m_CurrStockCode))
		{
			m_CurrStockCode = m_StockCode;
			IsFirst = true;
		}

		if(IsFirst ||
				(Pub.IsStringEmpty(m_CurrStockCode) &&
						!Pub.IsStringEmpty(m_StockCode) &&
						!m_CurrStockCode.equals(m_StockCode)))
		{
			m_CurrStockCode = m_StockCode;
			RefreshTradeStockInfo();
			return ;
		}
		// Marked as sending until initData or an action 32 reply clears it.
		m_bHaveSending = true;

		 Req pReq = new  Req( 64,0,this);
		pReq.IsBg = isBg;
		pReq.sendData();
		return;
	}
	
	@Override
	public void createBackReq(boolean isBg)
	{
		// Starts the refresh timer only once, and only for pages that allow it.
		if (RefreshTimer == null && Rc.CanRefreshTimer(pageData.m_nPageType))
		{
			StartRefreshTimer(this, record.m_nHQRefreshTime);
		}
		super.createBackReq(isBg);
		createReq(isBg);
	}
	
	@Override
	public void ResizePage(CRect pRect, String strOldID){
		if (pRect != null)
		{
			m_pBodyRect = pRect;
		}
		doubleTouchResize();
		if (Pub.IsStringEmpty(m_CurrStockCode) || !m_CurrStockCode.equals(m_StockCode))//股票代码不同
		{
			m_CurrStockCode = m_StockCode;
			RefreshTradeStockInfo();

			setScrollRect();
		}
	}

	private void CalculatDpcw(TechData pData,CRect pRect,int nStartPos,int nDispLen)
	{
		if (nDispLen == 0 || pData == null)
			return ;
		// Integer division makes the scale height/100 pixels per unit, so a 250-pixel area gives 2
		// and a value of 100 is drawn 200 pixels above the bottom. Any area under 100 pixels high
		// puts every point on the bottom.
		int nScreenPerPix = (pRect.Height()/100);
		int bottom = pRect.top+pRect.Height();
		int index = 0;
		for(int i=nStartPos;i<nStartPos+nDispLen;i++){
			m_pResultData.m_iLine1[index] = pData.m_lDpcw[i];			
			m_pXYPos.m_yiLine1[index] = (int)(bottom - nScreenPerPix*pData.m_lDpcw[i]);
			index++;
		}
	}
	
	public void CalculatIndicate()
	{
		//清空指针
		m_pResultData.m_iLine1 = null;
		m_pResultData.m_iLine2 = null;
		m_pResultData.m_iLine3 = null;
		// The arrays are sized to the visible length before any calculation writes into them.
		m_pResultData.m_iLine1 = new long[CaltDispLen()];
		m_pResultData.m_iLine2 = new long[CaltDispLen()];
		m_pResultData.m_iLine3 = new long[CaltDispLen()];
		//这两种页面不计算指标
		if (pageData.m_nPageType != 1604 &&
		    pageData.m_nPageType != 1606 )
		{
			// When both flags are set, the Dpcw line replaces whatever m_nIndicate selects.
			if (m_bIsShowJczb && m_bIsDpcw)
			{
				CalculatDpcw(m_TechData,m_rVolume,m_nDispStartPos,CaltDispLen());
			}
			else
				//计算指标
				switch(m_nIndicate)
				{
					case 3://成交量平均
						CalculatVolume(m_TechData, m_rVolume, m_nDispStartPos, CaltDispLen(), m_lMaxVolume);
						break;
					case 4://MACD
						CalculatMACD(m_TechData, m_nDispStartPos, CaltDispLen(), CalculatIndicateCircles(m_nIndicate));
						break;
					case 5://KDJ
						CalculatKDJ(m_TechData, m_nDispStartPos, CaltDispLen(), CalculatIndicateCircles(m_nIndicate));
						break;
					case 6://RSI
						CalculatRSI(m_TechData, m_nDispStartPos, CaltDispLen(), CalculatIndicateCircles(m_nIndicate));
						break;
					case 7://威廉
						CalculatWR(m_TechData,m_nDispStartPos,CaltDispLen(),CalculatIndicateCircles(m_nIndicate));
						break;
					case 8://PSY心理线
						CalculatPSY(m_TechData, m_nDispStartPos,CaltDispLen(),CalculatIndicateCircles(m_nIndicate));
						break;
					case 9://BOLL 布林线
						CalculatBOLL(m_TechData, m_nDispStartPos,CaltDispLen(),CalculatIndicateCircles(m_nIndicate));
						break;
					case 10://CCI
						CalculatCCI(m_TechData, m_nDispStartPos,CaltDispLen(),CalculatIndicateCircles(m_nIndicate));
						break;
					case 11://ZFXF_ZhiJinZhiShuZhiBiao
						ZFXF_CalculatZhiJinZhiShuZhiBiao(m_cZFXFTechZhiBiaoData, m_nDispStartPos,CaltDispLen(),CalculatIndicateCircles(m_nIndicate));
						break;
					// An unknown indicator falls back to 3 and recurses once. The recursive call
					// reallocates the line arrays, and CalculatRealTimeHQ then runs twice.
					default:
						m_nIndicate = 3;
						CalculatIndicate();
						break;
				}
		}
		//计算实时数据
		CalculatRealTimeHQ();
	}
	
	//计算当前页的显示区间、价格范围和显示数据
	private void initRect()
	{
		if (m_TechData == null)
			return ;

		m_nPageSize = getPageSize("");
		m_nPageCount = CaltPageCount();
		// Caps the page index at m_nPageCount before the start position is derived from it.
		if (m_nPageIndex >= m_nPageCount)
			m_nPageIndex = m_nPageCount;
		m_nDispStartPos = CaltDispStartPos();

		//得到昨收
		try{
			// Uses the bar before the page as yesterday's close. On the first page it uses the
			// first bar's own close. If this fails, the error is logged and the old value is kept.
			m_lYesterdayClosePrice = m_TechData.m_lClosePrice[m_nDispStartPos - ((m_nDispStartPos>0)?1:0)];
		}
		catch(Exception e){
			TztLog.e("error",TztLog.getStackTraceString(e));
		}

		//得到结果
		m_pResultData = null;
		m_pResultData = new TechResultData(CaltDispLen());
		m_pXYPos = null;
		m_pXYPos = new TechXYPos(CaltDispLen());

		//得到每个区间
		getEveryQuJian();
		boolean IsHuoBi = TztStockType.IsHuoBiOutFundStockType(FormBase.m_byteStockType);
		//根据数据本身，设取显示数据
		m_lMaxPrice = 0;
		m_lMinPrice = 0;
		m_lMaxVolume = 0;
		if (m_TechData != null)
		{
			int index = 0;
			for (int i=m_nDispStartPos;i<m_nDispStartPos+CaltDispLen();index++,i++){
				// For this fund type the range covers both close and m_lTotal, not the high and
				// low.
				if (IsHuoBi)
				{
					if (m_TechData.m_lClosePrice[i] > m_lMaxPrice)
						m_lMaxPrice = m_TechData.m_lClosePrice[i];
					if (m_TechData.m_lTotal[i] > m_lMaxPrice)
						m_lMaxPrice = m_TechData.m_lTotal[i];
					// A minimum of 0 is treated as unset, so a real 0 is overwritten by the next
					// value.
					if (m_TechData.m_lClosePrice[i] < m_lMinPrice || m_lMinPrice==0)
						m_lMinPrice = m_TechData.m_lClosePrice[i];
					if (m_TechData.m_lTotal[i] < m_lMinPrice || m_lMinPrice==0)
						m_lMinPrice = m_TechData.m_lTotal[i];
				}
				else
				{
					if (m_TechData.m_lMaxPrice[i] > m_lMaxPrice)
						m_lMaxPrice = m_TechData.m_lMaxPrice[i];
					if (m_TechData.m_lMinPrice[i] < m_lMinPrice || m_lMinPrice==0)
						m_lMinPrice = m_TechData.m_lMinPrice[i];
				}
				if (m_TechData.m_lTotal[i] > m_lMaxVolume)
					m_lMaxVolume = m_TechData.m_lTotal[i];

				m_pResultData.m_lDate[index] = m_TechData.m_lDate[i];
				m_pResultData.m_lOpenPrice[index] = m_TechData.m_lOpenPrice[i];
				m_pResultData.m_lMaxPrice[index] = m_TechData.m_lMaxPrice[i];
				m_pResultData.m_lMinPrice[index] = m_TechData.m_lMinPrice[i];
				m_pResultData.m_lClosePrice[index] = m_TechData.m_lClosePrice[i];
				m_pResultData.m_lTotal[index] = m_TechData.m_lTotal[i];
			}		
		}

		// Keeps the price span at least 4. Example: max 1000 and min 998 give min 996.
		if (m_lMaxPrice < m_lMinPrice + 4)
			m_lMinPrice = m_lMaxPrice - 4;
		
		//根据startPos对比得到最后的结果
		if(record.m_bZFXFYunChouWeiWou == 1)//筹码云图服务器开启时使用服务器数据
		{
			m_cZFXFResultData = null;
			m_cZFXFResultData = new ZFXFResultYunChouWeiWouData(CaltDispLen());
			if(m_cZFXFTechYunChouWeiWouData != null)
			{
				int index = 0;
				//找到对应天数
				for(int i=0; i<m_cZFXFTechYunChouWeiWouData.m_lDate.length; i++)
				{
					if(m_cZFXFTechYunChouWeiWouData.m_lDate[i] == m_pResultData.m_lDate[0])
						index = i;
				}
				try{
					for( int i=0;i<m_pResultData.m_lDate.length;i++){//跟K线取相同天数
						// Walks both series in step and advances index only on a date match. Bars
						// with no cloud data are zeroed, but the two trend lines repeat the
						// previous entry (index-1, floored at 0) so the lines stay continuous.
						if(index < m_cZFXFTechYunChouWeiWouData.m_lDate.length && m_cZFXFTechYunChouWeiWouData.m_lDate[index] == m_pResultData.m_lDate[i])
						{
							m_cZFXFResultData.m_lDate[i] = m_cZFXFTechYunChouWeiWouData.m_lDate[index];
							m_cZFXFResultData.m_A1[i] = m_cZFXFTechYunChouWeiWouData.m_A1[index];
							m_cZFXFResultData.m_A7[i] = m_cZFXFTechYunChouWeiWouData.m_A7[index];
							m_cZFXFResultData.m_A13[i] = m_cZFXFTechYunChouWeiWouData.m_A13[index];
							m_cZFXFResultData.m_lXiaQuShiXian[i] = m_cZFXFTechYunChouWeiWouData.m_lXiaQuShiXian[index];
							m_cZFXFResultData.m_lShangQuShiXian[i] = m_cZFXFTechYunChouWeiWouData.m_lShangQuShiXian[index];
							m_cZFXFResultData.m_lChanKaoJia[i] = m_cZFXFTechYunChouWeiWouData.m_lChanKaoJia[index];
							m_cZFXFResultData.m_NewPr1[i] = m_cZFXFTechYunChouWeiWouData.m_NewPr1[index];
							m_cZFXFResultData.m_NewPr2[i] = m_cZFXFTechYunChouWeiWouData.m_NewPr2[index];
							m_cZFXFResultData.m_NewPr3[i] = m_cZFXFTechYunChouWeiWouData.m_NewPr3[index];
							m_cZFXFResultData.m_NewPr4[i] = m_cZFXFTechYunChouWeiWouData.m_NewPr4[index];
							m_cZFXFResultData.m_NewPr6[i] = m_cZFXFTechYunChouWeiWouData.m_NewPr6[index];
							m_cZFXFResultData.m_NewPr7[i] = m_cZFXFTechYunChouWeiWouData.m_NewPr7[index];
							m_cZFXFResultData.m_lNum1[i] = m_cZFXFTechYunChouWeiWouData.m_lNum1[index];
							m_cZFXFResultData.m_lNum2[i] = m_cZFXFTechYunChouWeiWouData.m_lNum2[index];
							m_cZFXFResultData.m_lNum3[i] = m_cZFXFTechYunChouWeiWouData.m_lNum3[index];
							m_cZFXFResultData.m_lNum4[i] = m_cZFXFTechYunChouWeiWouData.m_lNum4[index];
							m_cZFXFResultData.m_lShangJiaTou[i] = m_cZFXFTechYunChouWeiWouData.m_lShangJiaTou[index];
							m_cZFXFResultData.m_lXiaJiaTou[i] = m_cZFXFTechYunChouWeiWouData.m_lXiaJiaTou[index];
							index++;//跟K线取相同天数
						}
						else{//非历史数据处理
							m_cZFXFResultData.m_lDate[i] = 0;
							m_cZFXFResultData.m_A1[i] = 0;
							m_cZFXFResultData.m_A7[i] = 0;
							m_cZFXFResultData.m_A13[i] = 0;
							m_cZFXFResultData.m_lXiaQuShiXian[i] = m_cZFXFTechYunChouWeiWouData.m_lXiaQuShiXian[index-1<0?0:index-1];//设置为上一个坐标坐标值
							m_cZFXFResultData.m_lShangQuShiXian[i] = m_cZFXFTechYunChouWeiWouData.m_lShangQuShiXian[index-1<0?0:index-1];//设置为上一个坐标坐标值
							m_cZFXFResultData.m_lChanKaoJia[i] = 0;
							m_cZFXFResultData.m_NewPr1[i] = 0;
							m_cZFXFResultData.m_NewPr2[i] = 0;
							m_cZFXFResultData.m_NewPr3[i] = 0;
							m_cZFXFResultData.m_NewPr4[i] = 0;
							m_cZFXFResultData.m_NewPr6[i] = 0;
							m_cZFXFResultData.m_NewPr7[i] = 0;
							m_cZFXFResultData.m_lShangJiaTou[i] = 0;
							m_cZFXFResultData.m_lXiaJiaTou[i] = 0;
							m_cZFXFResultData.m_lNum1[i] = 0;
							m_cZFXFResultData.m_lNum2[i] = 0;
							m_cZFXFResultData.m_lNum3[i] = 0;
							m_cZFXFResultData.m_lNum4[i] = 0;
						}
					}
					//前端计算图像坐标
					ZFXFCalculatQuanXian(m_cZFXFResultData,m_rPrice, m_nDispStartPos, CaltDispLen(),  m_lMaxPrice - m_lMinPrice);
				}catch(Exception e){}
			}
		}
	}
	@Override
	public void initData() {
		// Cleared before super.initData so a new request can be sent afterwards.
		m_bHaveSending = false;
		super.initData();
		try
		{
			CaltAfterGetData();

			TztLog.e("showTime","iniData(),t="+System.currentTimeMillis());
			if (record.IsCanSetTitle(pageData.m_nPageType, m_pReq))//处于指定页，显示商品名称
			{
				setTitle();
			}
		}
		
		catch (Exception efd)
		{
			TztLog.e("showTime","initData Error");
			TztLog.e("error",TztLog.getStackTraceString(efd));
		}
		m_bReqErrorBack = false;
		postInvalidate();
	}
	
	@Override
	public byte[] setData(Req req) throws Exception {
			switch(req.action)
			{
				case 10116:
					return setHelp(req,"1007");
				// Actions 20181 and 20182 build their request the same way.
				case 20181: //云筹
				case 20182: //x.y显示 与云筹共用一个方法
					return setYunChouWeiWo( req);
				default:
					return setTechReq(req);
			}
	}
	
	@Override
	public synchronized void getData(Req req) throws Exception {
		if(req.action == 10116)
		{
			getHelp(req);
			return ;
		}
		else if(Pub.IsStringEmpty(m_CurrStockCode) ||
				( !Pub.IsStringEmpty(m_StockCode)) && !m_CurrStockCode.equals(m_StockCode))//股票代码不同
		{
			m_CurrStockCode = m_StockCode;
			RefreshTradeStockInfo();
			return;
		}
		else if (req.action == 32)
		{
			m_bHaveSending = false;
			return ;
		}
		else if (req.action == 20181)//解析云筹数据
		{
			getYunChouWeiWoZhiBiao(req);
		}
		else if (req.action == 20182)//解析x.y数据
		{
			getZhiJinZhiShuZhiBiao(req);
		}
		else
		{
			TztLog.e("showTime","getData(),t="+System.currentTimeMillis());
			//判断是否是按需补数据的请求
			if (!req.m_bFlag)
			{
				m_bReqAllData = false;
			}
			getTechData2013(req);

			if(record.m_bZFXFYunChouWeiWou == 1)//需要获取筹码云图请求
				RefreshYunChouWeiWoInfo();
		}
			
		dealAfterGetData(req);
		// Phones do not start the timer here; they start it in createBackReq.
		if ( RefreshTimer == null && !Rc.cfg.IsPhone
				&& Rc.CanRefreshTimer(pageData.m_nPageType)  )
		{
			StartRefreshTimer(this, record.m_nHQRefreshTime);
		}
	}

	//按请求类型计算需要向服务器请求的数据个数
	public final int getReqCount(int nPageType)
	{
		// Example: body 480, left 60, width[0]=3 gives 420/4 = 105 bars, plus m_nKIndicateMaxDay
		// extra bars of history.
		if(nPageType == 0)
			return (GetBodyWidth()-getLeftWidth())/(m_nKLineWidthArray[0]+1)+record.m_nKIndicateMaxDay;
		else if (nPageType == 1)
			return (GetBodyWidth()-getLeftWidth())/(m_nKLineWidthArray[m_nKLineWidthIndex]+record.Dip2Pix(1)+m_nKLineWidthIndex)+1;
		else if (nPageType == 2)
			return 1;
		return (GetBodyWidth()-getLeftWidth())/2;
	}

	public int getPageSize(String swap)
	{
		int left = getLeftWidth();
		// Bar step is width + Dip2Pix(1) + index, and half a step is kept back. Example: width 5,
		// Dip2Pix(1)=1, index 2 gives step 8; body 480, left 60 gives (480-60-4)/8 = 52 bars.
		int nPageSize = (GetBodyWidth() - left - (m_nKLineWidthArray[m_nKLineWidthIndex]+record.Dip2Pix(1)+m_nKLineWidthIndex)/2)/(m_nKLineWidthArray[m_nKLineWidthIndex]+record.Dip2Pix(1)+m_nKLineWidthIndex);
		return nPageSize;
	}
}
