package cnhj.basehqtrade.GjscStyleHq.GjscHqTrendLandScape;

import android.app.Activity;
import android.graphics.Canvas;
import android.view.ScaleGestureDetector;

import cn.zalravel.tool.Image;
import cn.zalravel.tool.Req;
import cn.zalravel.tool.widget.tztRelativeLayout;

import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.HqGestureDetector;
import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.StockData;
import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.StockStruct;

import com.zalravel.android.simple.Interface.CanvasInterface;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.operatstruct.TztStockType;
import java.util.Vector;

public class GjscHqTechCanvas extends GjscHqTechBase {


	public boolean m_bShowLine; 
	public TechData m_TechData;
	public ZFXFTechYunChouWeiWouData m_cZFXFTechYunChouWeiWouData;
	public ZFXFTechZhiBiaoData m_cZFXFTechZhiBiaoData;
	public ZFXFResultYunChouWeiWouData m_cZFXFResultData;
	public boolean m_bReqAllTechs;

	
	public TechResultData m_pResultData;
	public TechXYPos m_pXYPos;
	protected Image m_imgTech2Smallbtn; 
	protected Image m_imgTech2Bigbtn; 

	
	private float m_fPreX;

	
	public CanvasInterface m_canvas;
	public int m_nPageSize;			
	public int m_nDispStartPos;		
	public long m_lFreeVolume;			
	public int m_nKLineType;  			

 
	public int nXPadRight = 0;	 
	public long m_nZlgzMax=0;	

	public String[] m_nKLineNameArray = {"\u65e5\u7ebf", "5MIN", "15MIN", "30MIN", "60MIN", "\u5468\u7ebf",
			"\u6708\u7ebf", "", "", "MIN"};
	public int[] m_nKLineWidthArray = {3, record.Dip2Pix(3), record.Dip2Pix(5), record.Dip2Pix(7), record.Dip2Pix(9),
			record.Dip2Pix(13), record.Dip2Pix(19)};
	public int m_nKLineWidthIndex = 1;
	
	private Vector<DateRect> m_rectMap;

	boolean m_nHasDrawMaxText = false;
	boolean m_nHasDrawMinText = false;
	
	public int	m_nLockKLineIndex = -1;	
	public int	m_nLockKLineCoordinateX = 0;

  	public int m_nCycle;
	String[][] pCycleDwRect; 
	
	private ScaleGestureDetector mScaleGestureDetector;
	private HqGestureDetector mGestureDetector;

  
	public GjscHqTechCanvas(Activity context,tztRelativeLayout.RootContainerCallBack back,
   	  		int nPageType,CRect rect,GjscHqTechLayout parent,GjscHqTopLayout top,StockStruct data)
	{
		super(context, back, nPageType,rect,parent);
		m_rectMap = new Vector<DateRect>();
		m_vTopQuote = top;
		pageData.m_nPageType = nPageType;
		
		switch(pageData.m_nPageType)
		{
		case 1240:
			{
				m_nCycle = 1;
			}
			break;
		case 1241:
			{
				m_nCycle = 2;
			}
			break;
		case 1242:
			{
				m_nCycle = 3;
			}
			break;
		case 1236:
			{
				m_nCycle = 5;
			}
			break;
		case 1237:
			{
				m_nCycle = 6;
			}
			break;
		case 1238:
			{
				m_nCycle = 9;
			}
			break;
		case 1239:
			{
				m_nCycle = 4;
			}
			break;
		case 1004:
		case 1604:
		case 1606:
			{
		    		// An empty parameter gives cycle 0. Any other non-numeric text makes
		    		// Integer.parseInt throw NumberFormatException out of the constructor.
		    		String str = TztDealPassParam.GetParam("PARAM_TECH_TYPE", false);
					if(!str.equals("")){
						m_nCycle= Integer.parseInt(str);
					}else{
						m_nCycle=0;
					}
					if(pageData.m_nPageType==1606)
				    {
						// With seven widths this picks index 3, which is Dip2Pix(7).
						m_nKLineWidthIndex =  m_nKLineWidthArray.length/2;
				    }
			}
			break;
		default:
			{
				m_nCycle = 0;
			}
			break;
			
		}
		m_rIndicatebtn = new CRect[6];
		
		m_CurrStockCode = data.m_StockCode;
		m_bLocalStockType = data.m_StockType;
		TztDealPassParam.GetParam("PARAM_STOCKCODE",true);
		TztDealPassParam.GetParam("PARAM_ACCOUNT_TYPE", false);
		if ( TztStockType.IsOutFundStockType(m_bLocalStockType))
		{
			// Index 0 is the only width of 3 raw pixels that is not converted from dip.
			m_nKLineWidthIndex = 0;
			if ( TztStockType.IsHuoBiOutFundStockType(m_bLocalStockType) )
			{
				int pTmpval[] = {0,3};
				m_nRealTimeLen = pTmpval;
			}
			else
			{
				int pTmpval[] = {0,2};
				m_nRealTimeLen = pTmpval;
			}
		}
		else
		{
			
			if ( Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendTztGenearlThreeStyle())
			{
				int pTmpval[] = {9,5,3,0};
				m_nRealTimeLen = pTmpval;
			}
			else
			{
				int pTmpval[] = {8,4,3,0};
				m_nRealTimeLen = pTmpval;
			}
		}
		
		// Loaded only when still null, so a value already set on record is kept across instances.
		if ( record.m_nKIndicate == null )
			record.m_nKIndicate = Pub.SplitStr2Array( Rc.getMapValue().get("techsetindicate", 8));
		record.m_nKlineCaoPan = 0;
			
		CalculatKIndicateMaxDay();
		m_nEndPos = getReqCount(0);
		
		setTitle();
		pCycleDwRect=Pub.SplitStr2Array( Rc.getMapValue().get("techlandscapeindicate", 8));
		// Column 2 of rows 0 and 1 is set as a pair of flags, so exactly one is "1". For any other
		// m_nKlineFuquan value, the configured strings stay as they are.
		if(record.m_nKlineFuquan==0)
		{
			pCycleDwRect[0][2]="1";
			pCycleDwRect[1][2]="0";
		}else if(record.m_nKlineFuquan==1){
			pCycleDwRect[0][2]="0";
			pCycleDwRect[1][2]="1";
		}
  	 	mScaleGestureDetector = new ScaleGestureDetector(context.getApplicationContext(), new HqScaleListener());
  	 	mGestureDetector = new HqGestureDetector(this, new HqGestureListener());
  	 	// Gesture range is 10 dip converted to pixels.
  	 	mGestureDetector.setRange(record.Dip2Pix(10));
	}
	
	@Override
	public void setTechType(int type) {
		setIndicateCircleFormPopWindow(type);
	}
	
	public void RefreshYunChouWeiWoInfo()
	{
		// Sending is flagged before the request goes out.
		m_bHaveSending = true;
		Req req = new Req(20181, 0, this);
		req.IsBg=false;
		req.sendData();
	}
	
	public void RefreshZhiJinZhiShuInfo()
	{
		m_bHaveSending = true;
		Req req = new Req(20182, 0, this);
		req.IsBg=false;
		req.sendData();
	}

	@Override
	public void RefreshTradeStockInfo()
	{
		// State is reset before the full-data request is built.
		ClearData();
		m_bReqAllData = true;
		createReq(false);
	}
	
	public void ClearData()
	{
		m_nStartPos = 0;
		m_lMaxVolume = 0;
		m_lMaxPrice = 0;
		m_lMinPrice = 0;
		m_lKLineMinPrice = 0;
		m_lKLineMaxPrice = 0;
		m_lFirstLineClosePrice = 0;
		pageData.m_sTitle ="";
		m_cZFXFTechYunChouWeiWouData = null;
		m_cZFXFTechZhiBiaoData = null;
		m_TechData = null;
		m_bShowLine = false;
		m_nSelIndex = 0;
		m_nEndPos = getReqCount(0);
		m_pResultData = null;
		initLeftDataLable();
		m_pXYPos = null;
		m_bReqAllTechs = false;
		if ( m_vTopQuote != null )
		{
			// The top quote gets a fresh StockData, not a cleared one.
			m_vTopQuote.m_pStockData = new StockData();
			m_vTopQuote.initData();
		}
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		m_pGraphics.SetCanvas(canvas);
		clearBody(true);
		nDeltaX = 0;
		nDeltaY = 0;
		try
		{
			CreateDataImage(m_pGraphics);
		}
		catch (Exception e) {
			
		}
		
		// The counter cycles through 0 to 5.
		nPaintTimes++;
        if (nPaintTimes > 5) {
        	nPaintTimes=0;
        }
	}
	
	/**
	 * Returns a new {max, min} pair, or null when dest is null or empty. A min of 0 counts as
	 * unset, so the next value replaces it; a real 0 minimum is therefore replaced by any later
	 * value.
	 */
	private long[] GetMaxMinValue(long[] m_iLine,long[] dest)
	{
		if(dest!=null&&dest.length>0)
		{
			long iMaxValue = dest[0];
			long iMinValue = dest[1];
			if ( m_iLine != null )
			{
				for(int i=0;i<m_iLine.length;i++)
				{
					if(iMaxValue<m_iLine[i]) 
						iMaxValue = m_iLine[i];
		
					if(	   ( iMinValue > m_iLine[i] )
						|| ( iMinValue == 0 ) )	
						iMinValue = m_iLine[i];
				}
			}
			long[] maxmin = {iMaxValue,iMinValue};
			return maxmin;
		}
		return null;
	}	

	public long[] GetMaxDelta(TechResultData pResultData)
	{
		// Seeding with {0,0} means the max never drops below 0 and the first nonzero value sets
		// the min. For example, lines {5,3} and {8} give {8,3}. Null lines are skipped.
		long temp[] = {0,0};
		
		temp = GetMaxMinValue(pResultData.m_iLine1,temp);
		temp = GetMaxMinValue(pResultData.m_iLine2,temp);
		temp = GetMaxMinValue(pResultData.m_iLine3,temp);
		return temp;
	}
	
	private class DateRect{
		 protected String m_date;
		 protected CRect m_rect;
		 public DateRect(long d,CRect r ){
			 m_rect = r;
			 // The date is kept as its decimal string.
			 m_date = d+"";
		 }
	};

}
