package cnhj.basehqtrade.GjscStyleHq.GjscHqTrend;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.MotionEvent;

import cn.zalravel.tool.Image;
import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.widget.TztSpinnerSelPopwindow;
import cn.zalravel.tool.widget.tztRelativeLayout;

import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.HqGestureDetector;
import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.LonNow2013Data;
import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.StockData;
import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.StockStruct;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.layout.hqlayout.HistoryTrendLayout;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.operatstruct.TztStockType;

public class GjscHqTrendCanvas extends GjscHqTrendBase 
{
	public Image m_imgPanKouKaiBtn;
	public Image m_imgPanKouGuanBtn;
	
	public int flag=0;
	public int mIsNeedSuofangFlag=0;
	
    //分时
	public int[][] ImageUpDown;
	public int m_nDrawMultiples;
	public long m_lMaxChiCangL;
	public long m_lMinChiCangL;
	public long m_lDrawMaxDeltaChiCangL;
	public long m_lDrawMaxDeltaPrice = 0;
	public long m_lDrawMaxVolume = 0;
	public long m_lDrawYesterdayClosePrice;
	public long m_lFreeVolume;
	public long m_lNowVolume;//现手
	public int m_nDayTrendCount;
		
	private long m_lY1[];
	public GjscTrendResultData m_pResultData;
	public GjscTrendXYPos m_pXYPos;
	public int priceData[][];

	int ReqCount = 0;
    public String m_sEndDate;
	public String m_sBeginDate;
	private HqGestureDetector mGestureDetector;
	private long[][] m_lLevel;
	private boolean m_bLevel;
	public String[][] DwRect1 = new String[3][];
	public int[][] DwString = new int[3][];

	StockStruct m_pOverlayStcokStruct;
	GjscHqTrendCanvas m_pOverlayTrend;
	
	public boolean m_bShowLine;
	
	final int m_nlableColor = Pub.getColor(Pub.getApplication(), "tzt_gjstyletrend_right5dang_lablecolor");
	
	public Image m_imgPanKouUnSelected;
	public Image m_imgPanKouSelected;
	
	public String[][] m_pMinPriceData = new String[2][];
	public int[][] m_pMinPriceColorData = new int[2][];
	public int m_nHKWuDangCount = 1;
	
	HistoryTrendLayout pHistoryTrendLayout;
	
	public GjscHqTrendCanvas(Activity pActivity, tztRelativeLayout.RootContainerCallBack pCallBack, GjscHqBitmap pNewHqBitmap,int nPageType,CRect rcFenShi,GjscTrendlayoutCallBack pTztCallBack,StockStruct mStockStruct)
	{
		super(pActivity, pCallBack, nPageType, rcFenShi, pTztCallBack);
		m_pNewHqBitmap = pNewHqBitmap;
		d.m_nPageType = nPageType;
		m_nIndicate = 0;

		m_nRealTimeLen = new int[]{8,3,2,5};

		if (Rc.cfg.IsPhone && !record.cfg.m_bUIInterface && d.m_nPageType!=1587 && d.m_nPageType!=1603 
				&& !pLayoutCallBack.isTradeTrend())
		{
			// Pan kou is shown by default only on phones outside the UI interface mode, pages 1587
			// and 1603, and trade trend.
			m_bShowPanKou = true;//默认显示盘口
		}
		
		if (d.m_nPageType==1603)
		{
			String s = TztDealPassParam.GetParam("PARAM_HISTORYTREND_DATES",true);
			m_sHistoryDate= Pub.split(s, "|");
			m_nSelDate = Pub.parseInt(TztDealPassParam.GetParam("PARAM_INFO_SELEETED",true));
			if (m_sHistoryDate!=null)
			{
				// A selection past the end of the date list falls back to the last date.
				if (m_nSelDate>=m_sHistoryDate.length)
					m_nSelDate=m_sHistoryDate.length-1;
				m_sBeginDate = m_sHistoryDate[m_nSelDate];
			}
			
		}
		else if (d.m_nPageType==1023)
		{
			m_sBeginDate = "-5";
		}

		
		if(mStockStruct!=null)
		{
			m_CurrStockCode = mStockStruct.m_StockCode;
			m_bLocalStockType = mStockStruct.m_StockType;
			m_bLocalStockCommMode = mStockStruct.m_nStockCommMode;
		}

		TztDealPassParam.GetParam("PARAM_STOCKCODE",true);
		mGestureDetector = new HqGestureDetector(m_pNewHqBitmap,new HqGestureListener());
		
		mGestureDetector.setRange(record.Dip2Pix(10));

		onInit();
		setTitle();
	}

	public GjscHqTrendCanvas(Activity pActivity, tztRelativeLayout.RootContainerCallBack pCallBack, GjscHqBitmap pNewHqBitmap,int nPageType,CRect rcFenShi,HistoryTrendLayout pHistoryTrendLayout)
	{
		this(pActivity, pCallBack, pNewHqBitmap, nPageType, rcFenShi, null, null);
		this.pHistoryTrendLayout = pHistoryTrendLayout;
		// Runs after this(...) returns, so onInit and setTitle in the main constructor ran before
		// this layout was set. The title is pushed here instead. m_sBeginDate is set only for
		// pages 1603 and 1023 and is null otherwise.
		this.pHistoryTrendLayout.setHistoryTrendTitle(this.m_sBeginDate);
	}

	// 直接传入的StockStruct
	public void setStockStruct(StockStruct mStockStruct,int nAddHeight)
	{
		m_nAddHeight = nAddHeight;
		// A null struct clears the code, type and data, then redraws an empty chart.
		if(mStockStruct==null)
		{
			m_CurrStockCode="";
			m_bLocalStockType=0;
			ClearData();
			m_nStartPos = 0;
			m_pNewHqBitmap.onDoDraw();
			return;
		}

		// A different code resets everything and requests all data. The same code only re-requests
		// and keeps the data already drawn.
		if(!mStockStruct.m_StockCode.equals(m_CurrStockCode))
		{
			m_CurrStockCode = mStockStruct.m_StockCode;
			m_bLocalStockType = mStockStruct.m_StockType;
			RefreshTradeStockInfo();
		}
		else
		{
			m_CurrStockCode = mStockStruct.m_StockCode;
			m_bLocalStockType = mStockStruct.m_StockType;
			createReq(true);
		}
	}

	@Override
	public StockStruct getCurrStockStruct()
	{
		String s = m_CurrStockName;
		if (Pub.IsStringEmpty(s) && pLayoutCallBack.getStockData() != null)
		{
			s = pLayoutCallBack.getStockData().getStock_Name();
		}
		
		return new StockStruct(s, m_CurrStockCode, m_bLocalStockType+"", m_bLocalStockCommMode+"");
	}

	@Override
	public void RefreshTradeStockInfo()
	{
		ClearData();
		m_nStartPos = 0;
		m_bReqAllData = true;
		createReq(true);
	}

	public void ClearData()
	{
		m_nPanKouIndex = -1;
		m_nPanKouType = 0;
		m_nStartPos = 0;
 		m_lMaxVolume = 0;
		m_lMaxPrice = 0;
		m_lMinPrice = 0;
		m_bShowLine = false;
    	d.m_sTitle ="";
    	m_lMaxChiCangL = 0;
		m_lMinChiCangL = 0;
		
		m_nAnsCount = 0;
		m_nSelIndex = 0;
		m_nHKWuDangCount=1;
		
		//wait for next data :
		m_pResultData = new GjscTrendResultData(m_nMaxCount);
		m_pXYPos= new GjscTrendXYPos(m_nMaxCount);
		m_pTztLonNow2013Data = new LonNow2013Data();

		initLeftDataLable();
		m_lLevel = new long[m_nMaxCount][7];
		m_lY1 = new long[m_nMaxCount];
				
		if (Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendUseNewTopLayout())  
		{
			if(pLayoutCallBack.getNewTopQuote()!=null)
			{
				pLayoutCallBack.getNewTopQuote().m_pStockData = new StockData();
				pLayoutCallBack.getNewTopQuote().initData();
			}
		}
		else
		{
			if(pLayoutCallBack.getTopQuote()!=null)
			{
				pLayoutCallBack.getTopQuote().m_pStockData = new StockData();
				pLayoutCallBack.getTopQuote().initData();
			}
		}
	}

	@Override
	public void SetReqErrorMsg(String sErr, int nErrCode,Req req)
	{
		// Clears the pending-request state first, so even a silent -1 error does not leave the
		// view stuck in sending mode.
		if (m_bHaveSending)
		{
			sendData(false, true, 100);
		}
		if (nErrCode == -1)
		{
			return;
		}
		
		// Action 44 never takes this branch. Action 35 shows the dialog only when it runs in the
		// foreground with a non-empty message. Background or empty-message failures of 44 and 35
		// go to the else branch.
		if ( !Pub.IsStringEmpty(sErr)&&!req.IsBg && req.action != 44 )
		{
			showErrorMessage(sErr, nErrCode);
		}
		else
		{		
			// For 44 and 35, the error text is stored as a one-cell table so it shows where the
			// data would be. Separate try blocks keep dealAfterGetData running even if the
			// LonNow2013 parse throws.
			if (req.action == 44 || req.action==35)
			{
				if (req.action == 44 )
				{
					DwRect1 = new String[1][1];
					DwRect1[0][0] = req.errorMsg;
				}
				else if(req.action==35)
				{
					m_pMinPriceData = new String[1][1];
					m_pMinPriceData[0][0] = req.errorMsg;
				}
				try
				{
					if(req.action==35|| req.action==44)
					{
						if(req.Ans.GetInt("AccountIndex")>0)
						{  
				   		      m_pTztLonNow2013Data.getLonNow2013(req, m_bLocalStockType);
						}
					}
					
				}
				catch (Exception e)
				{
					TztLog.e("解析错误", TztLog.getStackTraceString(e));
				}	
				
				try
				{
					dealAfterGetData(req);
				} catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			else
			{
				
				super.SetReqErrorMsg(sErr, nErrCode,req);
			}
		}
	}

	public void keyPressedStock(int nKeyCode)
	{
		switch (nKeyCode)
        {
		case KeyEvent.KEYCODE_DPAD_LEFT:
			// With no data points, cursor keys do nothing. This also keeps m_pXYPos.m_x from being
			// read at index -1.
			if (m_nAnsCount<=0)
				return;
			if (m_bShowLine)
			{
				if (m_nSelIndex>0)
					m_nSelIndex --;
			}
			else 
			{
				// When the line is hidden, LEFT starts from the last point and RIGHT from the
				// first. m_nSelIndex stays within [0, m_nAnsCount-1].
				m_bShowLine = true;
				m_nSelIndex = m_nAnsCount-1;
			}
			m_nSelXPos = m_pXYPos.m_x[m_nSelIndex];
			CalculatRealTimeHQ();
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			if (m_nAnsCount<=0)
				return;
			if (m_bShowLine)
			{
 				if (m_nSelIndex<m_nAnsCount-1)
 					m_nSelIndex ++;
			}
			else 
			{
				m_bShowLine = true;
				m_nSelIndex = 0;
			}
 			m_nSelXPos = m_pXYPos.m_x[m_nSelIndex];
			CalculatRealTimeHQ();
			break;
			
		case KeyEvent.KEYCODE_DPAD_UP:
		case KeyEvent.KEYCODE_DPAD_DOWN:
			break;
		case 1100:
		case 1101:
			// While a request is pending, these keys return early. Otherwise they fall through
			// with no action.
			if (m_bHaveSending)
				return;
			break;
		case KeyEvent.KEYCODE_BACK:
			
			// The first BACK only hides the cursor line. The second clears the passed stock code
			// and leaves the page.
			if (m_bShowLine)
			{
				m_bShowLine = false;				
			}
			else
			{
				TztDealPassParam.SetParam("PARAM_STOCKCODE", "");
				BackPage();
			}
			break;
		case KeyEvent.KEYCODE_DPAD_CENTER:
			ChangePage(1004, false);
			break;

        }
	}


    @Override
    public boolean onKeyUp(int keyCode)
	{
		if(isLock(keyCode))
		{
			return true;
		}
		keyPressedStock(keyCode);
		// Redrawing is skipped while a request is pending. The key is always consumed.
		if (!m_bHaveSending)
			m_pNewHqBitmap.onDoDraw();
		return true;
	}

	public boolean isLock(int keyCode)
	{
		if (m_pResultData == null)
		{
			// Reduces to keyCode != BACK. While no result data exists, every key except BACK is
			// swallowed.
			if ((keyCode == 0) 
					|| (keyCode != 0 && keyCode!= KeyEvent.KEYCODE_BACK ) )
			return true;
		}
		return false;
	}
	
	// 手势分析
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		boolean bResult = false;
		int actionMask = event.getActionMasked();
		if (actionMask == MotionEvent.ACTION_DOWN)
		{
			// 点击显示叠加股票名称
			if(m_rOverlay != null && pLayoutCallBack != null  && Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendShowOverlay(m_bLocalStockType))
 			{	
				if(m_rOverlay.PtInRect((int)event.getX(),(int)event.getY()))
				{	
					int[] location = new int[2]; 
					m_pNewHqBitmap.getLocationInWindow(location);
					TztSpinnerSelPopwindow pPopupWindow = new TztSpinnerSelPopwindow(pLayoutCallBack.getContext());
					String mStr = Rc.getMapValue().get("tzthqtrendoverlaystock", 8);
					if(m_bShowOverLayTrend)
					{
						// Menu rows are "name,code,flag|". Flag -1 cancels the overlay and is
						// offered only while one is shown, 0 is the industry board, and -2 opens
						// "other".
						mStr = "取消叠加"+ ",,-1" + "|"+ mStr;
					}				
					// Forces a trailing "|" so the appended rows do not merge with the last
					// configured row.
					if (!mStr.endsWith("|")) {
						mStr = mStr + "|";
					}
					
					if(pLayoutCallBack.getStockData()!=null && !Pub.IsStringEmpty(pLayoutCallBack.getStockData().getStock_IndustryName()) 
							&& !Pub.IsStringEmpty(pLayoutCallBack.getStockData().getStock_IndustryCode()))//板块信息
					{
						 mStr = mStr + pLayoutCallBack.getStockData().getStock_IndustryName()+ "," + pLayoutCallBack.getStockData().getStock_IndustryCode() +",0" + "|";
					}
					mStr =mStr +"其他>>"+ ",,-2" + "|";					
					String[][] mStrArray = Pub.SplitStr2Array(mStr);
		 			
					// The popup sits under the overlay rect, starts 50dp further left, and is one
					// title height tall per row.
					CRect r= new CRect(m_rOverlay.left-record.Dip2Pix(50), location[1]+m_rOverlay.Height(), m_rOverlay.right, location[1]+m_rOverlay.Height()+Rc.getTitleHeight()*(mStrArray.length));
					int nPopupWindowDefaultSelect = m_rOverlay.right - m_rOverlay.Width()/2;
					
					pPopupWindow.startPopwindow(pLayoutCallBack.getContext(), r, mStrArray, m_pCallBack, 1, "", nPopupWindowDefaultSelect);
					pPopupWindow.setCallback(new TztSpinnerSelPopwindow.SpinnerPopupWindowCallback() {
						@Override
						public void onItemClick(int nId, String[][] tztPopData, int nPopSelIndex) 
						{
							try
							{
								if(tztPopData!=null && tztPopData.length>=1  && nPopSelIndex>=0 && nPopSelIndex<tztPopData.length)
								{
										// The mode passed to setOverlayStock is 0 to cancel, 2 for
										// "other" and 1 for a chosen stock. Only a chosen stock is
										// kept as m_pOverlayStcokStruct.
										if(Pub.parseInt(tztPopData[nPopSelIndex][2])==-1)
										{
											m_pOverlayStcokStruct = null;
											m_bShowOverLayTrend = false;
											if (pLayoutCallBack != null)
											{
												pLayoutCallBack.setOverlayStock(new StockStruct(tztPopData[nPopSelIndex][0], tztPopData[nPopSelIndex][1], Pub.parseInt(tztPopData[nPopSelIndex][2])),0);
											}
										}
										else if(Pub.parseInt(tztPopData[nPopSelIndex][2])==-2)
										{
											if (pLayoutCallBack != null)
											{
												pLayoutCallBack.setOverlayStock(new StockStruct(tztPopData[nPopSelIndex][0], tztPopData[nPopSelIndex][1], Pub.parseInt(tztPopData[nPopSelIndex][2])),2);
											}
										}
										else
										{
											m_pOverlayStcokStruct = new StockStruct(tztPopData[nPopSelIndex][0], tztPopData[nPopSelIndex][1], Pub.parseInt(tztPopData[nPopSelIndex][2]));
											if (pLayoutCallBack != null)
											{
												pLayoutCallBack.setOverlayStock(new StockStruct(tztPopData[nPopSelIndex][0], tztPopData[nPopSelIndex][1], Pub.parseInt(tztPopData[nPopSelIndex][2])),1);
											}
										}
										
										pPopupWindow.dismiss();
								}
								else
									pPopupWindow.dismiss();
							}
							catch (Exception e)
							{ 
							}
						}
					});
					
					bResult = true;
				}
 			}
			// A down event the overlay consumed is not passed to the gesture detector. All other
			// events always are.
			if(!bResult)
			{
				bResult = mGestureDetector.onTouchEvent(event);
			}
		}
		else{
			bResult = mGestureDetector.onTouchEvent(event);
		}
		
		return bResult;
	}
	
	public String deal5DayTouchDown(int posX,int posY)
	{
		// Each label owns an equal slice. For example, width 500 with 5 labels gives slices of
		// 100, and posX at the right edge gives index 5.
		int nWidth = m_rPrice.Width()/m_sBottomDataLable.length;
		int nIndex = 0;
		if(posX<m_rPrice.left) posX =m_rPrice.left;
		if(posX>m_rPrice.right) posX = m_rPrice.right;
		nIndex = (posX-m_rPrice.left)/nWidth;
		// the right edge belongs to the last label
		if(nIndex>=m_sBottomDataLable.length) nIndex = m_sBottomDataLable.length-1;
		return m_sBottomDataLable[nIndex];
	}
	public void dealTouchDown(int posX,int y, MotionEvent event)
	{
		if (m_pResultData == null || m_pXYPos==null || m_pXYPos.m_x==null || m_rPrice == null)
			return ;
		if (d.m_nPageType==1003 && m_rVolume == null)
			return ;
		if (m_nAnsCount<=0)
			return;
		// The vertical band runs from the price top to the bottom of m_rZjlx when it exists,
		// otherwise to the price bottom. Touches outside the band hide the line and fall back to
		// the last point.
		if (posX > 0 && y >= m_rPrice.top && y <= (m_rZjlx!=null?m_rZjlx:m_rPrice).bottom)
		{

			if  (posX< m_pXYPos.m_x[m_nAnsCount-1])
			{
				// Finds the segment [x[i-1], x[i]] holding the touch and selects its left point. A
				// touch at or past the last x selects the last point.
				for (int i=1;i<m_nAnsCount;i++)
				{
					if (posX>=m_pXYPos.m_x[i-1]&&posX<=m_pXYPos.m_x[i])
					{
						if (m_nSelIndex!=i-1)
						{
							m_nSelIndex = i-1;
						}
						
						// A tap in the top font-height strip of the price area, on a point whose
						// info flag is set, opens page 1511 instead of moving the cursor.
						if (Rc.cfg.IsPhone && y<this.getFontHeight(record.getHqFont()) + this.m_rPrice.top
								&& m_pResultData.m_bInfoFlag[m_nSelIndex])
						{
							ChangePage(1511,true);
							return ;
						}
						break;
					}
				}
			}
			else
			{
				m_nSelIndex = m_nAnsCount-1;
			}
			if(y>=m_rPrice.top && y<=m_rPrice.bottom)//仅在区域内出现竖线
			{
				m_nTechYPos = y;
			}
			else
			{
				m_nTechYPos = -1;
			}
			m_nSelXPos=m_pXYPos.m_x[m_nSelIndex];
			if (Rc.cfg.IsPhone && m_bLevel &&
				(Rc.cfg.QuanShangID == 1000||
				Rc.cfg.QuanShangID == 1001|| Rc.cfg.QuanShangID == 1002
				))
			{
				boolean bTouchEventMove = MotionEvent.ACTION_MOVE==event.getAction();
				if (!bTouchEventMove && y >= m_rZjlx.top && y<= (m_rZjlx.top + m_rZjlx.Height()))
				{
					// Only a tap, not a move, toggles m_nIndicate between 0 and 1.
					m_nIndicate = (m_nIndicate+1)%2;
				}
			}
			
            CalculatRealTimeHQ();
		}
		else
		{
			if (m_bShowLine)
				m_bShowLine = false;
			m_nSelIndex = m_nAnsCount-1;
			CalculatRealTimeHQ();
		}
		m_pNewHqBitmap.onDoDraw();
	}
	public boolean dealTouchPanKouType(int x,int y)
	{
		int m = getTouchPanKouType(x, y);
		switch (m)
		{
		case 0:
			m_bShowPanKou = true;
			m_bShowLine = false;
			initData();
			repaint();
			return true;
		case 1:
			m_bShowPanKou = false;
			initData();
			repaint();
			return true;
		case 2:
			changePankouType(x,y);
			return true;
		default:
			return false;
		}
	}

	public int getTouchPanKouType(int x,int y)
	{
		// Returns 0 to show pan kou, 1 to hide it, 2 to change its type, and -1 when nothing
		// applies. Button 0 is tested only while hidden, buttons 1 and 2 only while shown.
		if (m_nPanKouType<=0)
			return -1;
		if (m_rIndicatebtn==null || pLayoutCallBack.isTradeTrend())
			return -1;
		if (!m_bShowPanKou)
		{
			if (m_rIndicatebtn[0]!=null && m_rIndicatebtn[0].PtInRect(x, y))
				return 0;
		}
		else
		{
			if (m_rIndicatebtn[1]!=null && m_rIndicatebtn[1].PtInRect(x, y))
				return 1;
			else if (m_rIndicatebtn[2]!=null && m_rIndicatebtn[2].PtInRect(x, y))
				return 2;
		}
		return -1;
	}
	

	public boolean canPankouType()
	{
		if (Rc.cfg.pPageAttrSet.bIsGeneralEdition())
		{
			// && binds tighter than ||, so this term admits only HK stocks that are not HK
			// indexes.
			return TztStockType.IsQuoted5StockType(m_bLocalStockType) || TztStockType.IsHKStockType(m_bLocalStockType) && !TztStockType.IsHKIndexStockType(m_bLocalStockType) || TztStockType.IsFundStockType(m_bLocalStockType) || TztStockType.IsUSStockType(m_bLocalStockType) || TztStockType.IsGgqqStockType(m_bLocalStockType);
		}
		else
		{
			return TztStockType.IsQuoted5StockType(m_bLocalStockType) || TztStockType.IsFundStockType(m_bLocalStockType);
		}
	}
}
