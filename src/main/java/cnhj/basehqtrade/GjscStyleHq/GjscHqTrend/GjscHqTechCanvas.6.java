package cnhj.basehqtrade.GjscStyleHq.GjscHqTrend;

import android.util.Base64;
import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;

public class GjscHqTechCanvas extends GjscHqTechBase{
	public ZFXFTechYunChouWeiWouData m_cZFXFTechYunChouWeiWouData;
	public ZFXFTechZhiBiaoData m_cZFXFTechZhiBiaoData;
	public int m_nKLineType;
	public long m_nZlgzMax = 0;
	public int[] m_nKLineWidthArray = new int[]{record.Dip2Pix(3),record.Dip2Pix(5),record.Dip2Pix(7),record.Dip2Pix(9),record.Dip2Pix(13),record.Dip2Pix(19)};
	/**
	 * Index into m_nKLineWidthArray, valid 0..5. The default 1 selects the 5 dip bar.
	 */
	public int m_nKLineWidthIndex = 1;
	public int m_nCycle;
	public int m_nEndPos;
	
	@Override
	public void initData(){
		// Cleared before super.initData so a new request can be sent during setup.
		m_bHaveSending = false;
		super.initData();
		// Failures are only logged, so the error flag reset and the redraw below always run.
		try{
			CaltAfterGetData();
			TztLog.e("showTime", "iniData(),t="+System.currentTimeMillis());
			if(record.IsCanSetTitle(pageData.m_nPageType,m_pReq))
				setTitle();
		}catch(Exception e){
			TztLog.e("showTime", "initData Error");
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		m_bReqErrorBack = false;
		m_pNewHqBitmap.onDoDraw();
	}
	
	@Override
	public byte[] setData(Req req) throws Exception{
		switch (req.action) {
		// Both indicator actions share one request builder.
		case 20181:
		case 20182:
			return setYunChouWeiWo(req);
		case 10116:
			return setHelp(req,"1007");
		default:
			return setTechReq(req);
		}
	}
	
	@Override
	public synchronized void getData(Req req) throws Exception{
		// Help and cancel replies return without the common post-processing
		if(req.action==10116){
			getHelp(req);
			return;
		}else if(req.action==32){
			m_bHaveSending = false;
			return;
		}else if(req.action==20181){
			getYunChouWeiWoZhiBiao(req);
		}else if(req.action==20182){
			getZhiJinZhiShuZhiBiao(req);
		}else{
			TztLog.e("showTime", "getData(),t="+System.currentTimeMillis());
			// A request without m_bFlag forces the next request to load the full range.
			if(!req.m_bFlag)
				m_bReqAllData = false;
			getTechData2013(req);
			// Chip data is refreshed only when that feature flag equals 1.
			if(record.m_bZFXFYunChouWeiWou==1){
				RefreshYunChouWeiWoInfo();
			}
		}
		dealAfterGetData(req);
	}
	
	public final int getReqCount(int t){
		int ReqCount = 0;
		int Width = 0;
		if (0==t)
		{
			Width = GetBodyWidth()-getLeftWidth();
			// Count of the narrowest bars that fit, plus m_nKIndicateMaxDay extra bars of history
			// for the indicators. With a 700 px body and a 6 px narrowest bar, that is 700/7 = 100
			// plus that margin.
			ReqCount=(Width/(m_nKLineWidthArray[0] + 1)+record.m_nKIndicateMaxDay);
		}
		else if(1==t){
			Width = GetBodyWidth()-getLeftWidth();
			// Bar pitch is bar width + 1 dip + the width index. The +1 counts a partial bar at the
			// edge.
			int SinglePageSize = Width/(m_nKLineWidthArray[m_nKLineWidthIndex]+record.Dip2Pix(1)+m_nKLineWidthIndex)+1;
			ReqCount = SinglePageSize;
		}
		else if (2==t)
		{
			// Only the most recent bar; used for background refreshes.
			ReqCount = 1;
		}else{
			Width = GetBodyWidth() - getLeftWidth();
			ReqCount = Width/2;
		}
		return ReqCount;
	}
	public int getPageSize(String code){
		int Width = 0;
		Width = GetBodyWidth()-getLeftWidth();
		// Leaves half a bar pitch as margin before dividing, e.g. width 650 px and pitch 13 px
		// gives (650-6)/13 = 49 bars.
		int nSinglePageSize = (Width-(m_nKLineWidthArray[m_nKLineWidthIndex]+record.Dip2Pix(1)+m_nKLineWidthIndex)/2)/(m_nKLineWidthArray[m_nKLineWidthIndex]+record.Dip2Pix(1)+m_nKLineWidthIndex);
		return nSinglePageSize;
	}
	private byte[] setYunChouWeiWo(Req req) throws Exception{
		if(Pub.IsStringEmpty(m_CurrStockCode))
			return null;
		try{
			req.addFunction();
			req.SetString("StockCode",m_CurrStockCode);
			
			int ReqCount = 0;
			if(req.IsBg&&m_nAnsCount>0&&!m_bReqAllData){
				ReqCount = getReqCount(2);
				req.SetString("StartPos","0");
				req.SetString("MaxCount",ReqCount+"");
			}else{
				req.SetString("StartPos",m_nStartPos+"");
				req.SetString("MaxCount",m_nEndPos+"");
			}
			
		}catch(Exception e){
			TztLog.e("error", TztLog.getStackTraceString(e));
		};
		return null;
	}
	private byte[] setTechReq(Req req) throws Exception{
		if(Pub.IsStringEmpty(m_CurrStockCode))
			return null;
		try{
			req.addFunction();
			req.SetString("StockCode",m_CurrStockCode);
			
			int ReqCount = 0;
			// A background refresh, once data exists and a full reload is not pending, asks only
			// for the latest bar from position 0. Otherwise the visible range
			// m_nStartPos..m_nEndPos is requested.
			if(req.IsBg&&m_nAnsCount>0&&!m_bReqAllData){
				ReqCount = getReqCount(2);
				req.SetString("StartPos","0");
				req.SetString("MaxCount",ReqCount+"");
			}else{
				req.SetString("StartPos",m_nStartPos+"");
				req.SetString("MaxCount",m_nEndPos+"");
			}
				
			req.SetString("StockIndex",m_nCycle+"");
			int volume = 0;
			// A custom cycle length is sent only for cycles 8 and 7; every other cycle sends 0.
			if(m_nCycle==8){
				volume = record.m_nSelfMinCycle;
			}else if(m_nCycle==7){
				volume = record.m_nSelfDayCycle;
			}
			req.SetString("Volume",volume+"");
			req.SetString("Direction",m_nKLineType+"");
			req.SetString("BankDirection",record.m_nKlineFuquan+"");
			
			req.SetString("level","2");
			req.SetString("title",Rc.cfg.m_bShowTouZiTong?"1":"0");
			req.SetString("yybcode",Rc.cfg.m_bShowTouZiTong?"1":"0");
			req.SetString("AccountIndex", "2");
			req.SetString("NewMarketNo",m_bLocalStockType+"");
			TztLog.e("TechCanvas", "StockCode="+m_CurrStockCode);
			TztLog.e("TechCanvas", "StartPos="+m_nStartPos);
			TztLog.e("TechCanvas", "MaxCount="+m_nEndPos);
			TztLog.e("TechCanvas", "StockIndex="+m_nCycle);
			TztLog.e("TechCanvas", "volume="+volume);
			TztLog.e("TechCanvas", "Direction="+m_nKLineType);
			TztLog.e("TechCanvas", "BankDirection="+record.m_nKlineFuquan);
			TztLog.e("TechCanvas", "Level=2");
			TztLog.e("TechCanvas", "title="+(Rc.cfg.m_bShowTouZiTong?"1":"0"));
			TztLog.e("TechCanvas", "yybcode="+(Rc.cfg.m_bShowTouZiTong?"1":"0"));
		}catch(Exception e){
			TztLog.e("error", TztLog.getStackTraceString(e));
		};
		// Parameters are written into req; the return value is always null.
		return null;
	}

	private long setZlgzColors(long i)
	{
		long color;
		if(i>0){
			color=Pub.UpPriceColor;
		}else if(i<0)
		{
			color=Pub.DownPriceColor;
		}else{
			 // Zero change uses the flat colour; the sign picks up or down.
			 color=Pub.PingPanColor;
		}
		
		return color;
	}
	
	private void setZlgzMax(long i){
		// Math.abs(Long.MIN_VALUE) stays negative, so that value never raises the maximum. The
		// maximum only grows here.
		i = Math.abs(i);
		if(m_nZlgzMax<i){
			m_nZlgzMax = i;
		}
	}
	
	private boolean getYunChouWeiWoZhiBiao(Req req)
	{
		int num=0;
		int gridDataLen=0;
		int nPos = 0;
		
		num=req.Ans.GetInt("MaxCount");
		byte[] Grid=req.Ans.GetBytes("Grid");
		if(Grid != null){
			Grid = Base64.decode(Grid, 0, Grid.length, Base64.DEFAULT);
		}
		
		gridDataLen = Grid==null?-1:Grid.length;
		
		if(gridDataLen<0){
			return true;
		}
		
		try{
	      if(m_cZFXFTechYunChouWeiWouData==null){
	    	  m_cZFXFTechYunChouWeiWouData = new ZFXFTechYunChouWeiWouData(m_nAnsCount);
	      }else{
	    	  num=0;
	      }
	      
		// Rows are filled only on the call that creates the data object; later replies set num to
		// 0 and parse nothing. Each row is 34 four-byte ints, so 136 bytes in Grid.
		for(int n=0;n<num;n++)
		{

			m_cZFXFTechYunChouWeiWouData.m_lDate[n]=req.getInt(Grid,nPos,4);nPos+=4;
			m_cZFXFTechYunChouWeiWouData.m_lXiaQuShiXian[n]=req.getInt(Grid,nPos,4);nPos+=4;
			m_cZFXFTechYunChouWeiWouData.m_lShangQuShiXian[n]=req.getInt(Grid,nPos,4);nPos+=4;
			m_cZFXFTechYunChouWeiWouData.m_lChanKaoJia[n]=req.getInt(Grid,nPos,4);nPos+=4;
			
			m_cZFXFTechYunChouWeiWouData.m_lShangJiaTou[n]=req.getInt(Grid,nPos,4);nPos+=4;
			m_cZFXFTechYunChouWeiWouData.m_lXiaJiaTou[n]=req.getInt(Grid,nPos,4);nPos+=4;
			
			m_cZFXFTechYunChouWeiWouData.m_NewPr1[n]=req.getInt(Grid,nPos,4);nPos+=4;
			m_cZFXFTechYunChouWeiWouData.m_NewPr2[n]=req.getInt(Grid,nPos,4);nPos+=4;
			m_cZFXFTechYunChouWeiWouData.m_NewPr3[n]=req.getInt(Grid,nPos,4);nPos+=4;
			m_cZFXFTechYunChouWeiWouData.m_NewPr4[n]=req.getInt(Grid,nPos,4);nPos+=4;
			m_cZFXFTechYunChouWeiWouData.m_NewPr6[n]=req.getInt(Grid,nPos,4);nPos+=4;
			m_cZFXFTechYunChouWeiWouData.m_NewPr7[n]=req.getInt(Grid,nPos,4);nPos+=4;
			
			m_cZFXFTechYunChouWeiWouData.m_lNum1[n]=req.getInt(Grid,nPos,4);nPos+=4;
			m_cZFXFTechYunChouWeiWouData.m_lNum2[n]=req.getInt(Grid,nPos,4);nPos+=4;
			m_cZFXFTechYunChouWeiWouData.m_lNum3[n]=req.getInt(Grid,nPos,4);nPos+=4;
			m_cZFXFTechYunChouWeiWouData.m_lNum4[n]=req.getInt(Grid,nPos,4);nPos+=4;
			
			m_cZFXFTechYunChouWeiWouData.m_A1[n]=req.getInt(Grid,nPos,4);nPos+=4;
			m_cZFXFTechYunChouWeiWouData.m_A2[n]=req.getInt(Grid,nPos,4);nPos+=4;
			m_cZFXFTechYunChouWeiWouData.m_A3[n]=req.getInt(Grid,nPos,4);nPos+=4;
			m_cZFXFTechYunChouWeiWouData.m_A4[n]=req.getInt(Grid,nPos,4);nPos+=4;
			m_cZFXFTechYunChouWeiWouData.m_A5[n]=req.getInt(Grid,nPos,4);nPos+=4;
			m_cZFXFTechYunChouWeiWouData.m_A6[n]=req.getInt(Grid,nPos,4);nPos+=4;
			m_cZFXFTechYunChouWeiWouData.m_A7[n]=req.getInt(Grid,nPos,4);nPos+=4;
			
			m_cZFXFTechYunChouWeiWouData.m_A8[n]=req.getInt(Grid,nPos,4);nPos+=4;
			m_cZFXFTechYunChouWeiWouData.m_A9[n]=req.getInt(Grid,nPos,4);nPos+=4;
			m_cZFXFTechYunChouWeiWouData.m_A10[n]=req.getInt(Grid,nPos,4);nPos+=4;
			m_cZFXFTechYunChouWeiWouData.m_A11[n]=req.getInt(Grid,nPos,4);nPos+=4;
			m_cZFXFTechYunChouWeiWouData.m_A12[n]=req.getInt(Grid,nPos,4);nPos+=4;

			m_cZFXFTechYunChouWeiWouData.m_A13[n]=req.getInt(Grid,nPos,4);nPos+=4;
			m_cZFXFTechYunChouWeiWouData.m_A14[n]=req.getInt(Grid,nPos,4);nPos+=4;
			m_cZFXFTechYunChouWeiWouData.m_A15[n]=req.getInt(Grid,nPos,4);nPos+=4;
			m_cZFXFTechYunChouWeiWouData.m_A16[n]=req.getInt(Grid,nPos,4);nPos+=4;
			
		    m_cZFXFTechYunChouWeiWouData.m_A17[n]=req.getInt(Grid,nPos,4);nPos+=4;
			m_cZFXFTechYunChouWeiWouData.m_A18[n]=req.getInt(Grid,nPos,4);nPos+=4;
		}  
		}catch (Exception e){
			
		}
		
		return true;
	}

	private boolean getZhiJinZhiShuZhiBiao(Req req)
	{
		int num=0;
		int gridDataLen=0;
		int nPos = 0;
		
		num=req.Ans.GetInt("MaxCount");
		byte[] Grid=req.Ans.GetBytes("Grid");
		if(Grid != null){
			Grid = Base64.decode(Grid, 0, Grid.length, Base64.DEFAULT);
		}
		
		gridDataLen = Grid==null?-1:Grid.length;
		
		if(gridDataLen<0){
			return true;
		}
		
		try{
	      if(m_cZFXFTechZhiBiaoData==null){
	    	  m_cZFXFTechZhiBiaoData = new ZFXFTechZhiBiaoData(m_nAnsCount);
	      }else{
	    	  num=0;
	      }
	      
		// Each row is three four-byte ints, so 12 bytes. As above, rows are filled only when the
		// object is first created.
		for(int n=0;n<num;n++)
		{	
			m_cZFXFTechZhiBiaoData.m_lDate[n]=req.getInt(Grid,nPos,4);nPos+=4;
			m_cZFXFTechZhiBiaoData.m_lZhuLiZhiJinXian[n]=req.getInt(Grid,nPos,4);nPos+=4;
			m_cZFXFTechZhiBiaoData.m_lShanHuZhiJinXian[n]=req.getInt(Grid,nPos,4);nPos+=4;
		}  
		}catch (Exception e){
			
		}
		
		return true;
	}
}
