package cnhj.basehqtrade.GjscStyleHq.GjscHqTrend;

import android.util.Base64;
import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import com.zalravel.android.simple.base.FormBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.actionstruct.TztAction41094_GetHKRights;

public class GjscHqTrendCanvas extends GjscHqTrendBase
{
	
    public int[][] priceData;
	public int[][] ImageUpDown;
	public String[][] DwRect1=new String[3][];
	public int[][] DwString=new int[3][];
	public String[][] m_pMinPriceData=new String[2][];
	public int[][] m_pMinPriceColorData=new int[2][];
 
	int ReqCount=0;

	public String m_sBeginDate;
	public String m_sEndDate;
    
    public String getValueToW(String Value)
	{
		try{
			long ldata = Long.parseLong(Value);
			long lMulti = Pub.g_lMulti[6];
			Value = Pub.GetFormatStringByUnit(ldata,0,0);
		}catch(Exception e){
		  
		}
		// Input that does not parse as a long is returned unchanged.
		return(Value);
	}
    
    @Override
    public byte[] setData(Req req) throws Exception
    {
    	if (req.action == 10116)
		{
			return setHelp(req, "1004");
		}
    	else if(req.action == 0x2C)
		{
			return setLonTran(req);
		}
    	else if(req.action == 0x23)
		{
			return setLonPrice(req);
		}
        return setTrendReq(req);
    }
    
    @Override
    public synchronized void getData(Req req) throws Exception
    {
    	if(req.action == 10116)
		{
			getHelp(req);
			return;
		}
	    if((req.action == 32))
		{
			// Action 32 only clears the sending flag and skips the common post-processing.
			m_bHaveSending=false;
			return;
		}
		if(req.action == 20109){
			// A reply without the flag turns off the full-reload request before the data is
			// parsed.
			if(!req.m_bFlag)
				m_bReqAllData=false;
			getTrendData2013(req);
			
			// Without the new five-level layout, also request the detail trades and the price table
			if(d.m_nPageType != 1603 && !Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendNewWuDang())
			{
				Req pReq = new Req(0x2C,0,this);
				pReq.IsBg = true;
				pReq.sendData();
			
				pReq = new Req(0x23,0,this);
				pReq.IsBg = true;
				pReq.sendData();
			}
		}
    	else if(req.action == 0x2C)		
		{
			getLonTran2013(req);
		}
    	else if(req.action == 0x23)		
		{
			getLonPrice2013(req);
		}
        dealAfterGetData(req);
    }  
    
    private byte[] setLonTran(Req req) throws Exception
	{		
	 
		try
		{
			req.addFunction();
			req.SetString("StartPos","0");
			req.SetString("MaxCount","50");
			req.SetString("StockCode",m_CurrStockCode);
			req.SetString("Level",Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.getLevelStr(TztAction41094_GetHKRights.getIns().getRightsType()));
			
			req.SetString("AccountIndex","2");
			req.SetString("NewMarketNo",""+m_bLocalStockType);			
		}
		catch(Exception e)
		{			
			TztLog.e("error",TztLog.getStackTraceString(e));
		}
		return null;
	}
		
	private byte[] setLonPrice(Req req) throws Exception
	{	
	 
		try
		{
			req.addFunction();
			req.SetString("StartPos","0");
			req.SetString("MaxCount","1000");
			req.SetString("StockCode",m_CurrStockCode);
			
			req.SetString("AccountIndex","2");
			req.SetString("NewMarketNo",""+m_bLocalStockType);
		}
		catch(Exception e)
		{			
			TztLog.e("error",TztLog.getStackTraceString(e));
		}
		return null;
	}
	
	private byte[] setTrendReq(Req req) throws Exception
	{
		if(Pub.IsStringEmpty(m_CurrStockCode)) return null;
        // Starts again from 0 when the position has passed the answer count or a full reload is
        // requested.
        if( m_nStartPos >= m_nAnsCount || m_bReqAllData ) 
            m_nStartPos = 0;
		try
        {
            req.addFunction(); 
            req.SetString("StockCode",m_CurrStockCode);
            req.SetString("StartPos",""+m_nStartPos);
            req.SetString("Level",Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.getLevelStr(TztAction41094_GetHKRights.getIns().getRightsType()));
            
            req.SetString("AccountIndex","2");
			req.SetString("NewMarketNo",""+m_bLocalStockType);
            req.SetString("BeginDate",m_sBeginDate);
            req.SetString("EndDate",m_sEndDate);
            // The begin date is kept only for page types 1023 and 1603. For other pages it is sent
            // once and then cleared.
            m_sBeginDate = ((d.m_nPageType==1023) || (d.m_nPageType==1603))?m_sBeginDate:"";
            TztLog.e("StockType",m_CurrStockCode+":"+m_bLocalStockType);
        }
        catch(Exception e)
        {
            TztLog.e("error",TztLog.getStackTraceString(e));
        }
        return null;
	}
	
	/**
	 * Parses the reply to action 44 into the detail rows (time, price, volume, direction).
	 */
	private boolean getLonTran2013(Req req)throws Exception
	{
		
		int stocktype = req.Ans.GetInt("stocktype");
		int nNewMarketNo=req.Ans.GetInt("NewMarketNo");
		// A positive NewMarketNo takes priority over stocktype.
		if(nNewMarketNo > 0)
			m_bLocalStockType = nNewMarketNo;
		else
			m_bLocalStockType = stocktype;
		int accountindex = req.Ans.GetInt("AccountIndex");
		if(Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendUseNewTopLayout())
		{
			if(accountindex > 0 && pLayoutCallBack.getNewTopQuote() != null)
			{
				pLayoutCallBack.getNewTopQuote().m_pTztLonNow2013Data.getLonNow2013(req,m_bLocalStockType);
			}
		}
		else
		{		
			if(accountindex > 0 && pLayoutCallBack.getTopQuote() != null)
			{
				pLayoutCallBack.getTopQuote().m_pTztLonNow2013Data.getLonNow2013(req,m_bLocalStockType);
			}
		}
        byte[] data=req.Ans.GetBytes("BinData");
        int nLen=data==null?-1:data.length; 
        if(nLen<0)return true;
        int offset=0;
        int index=Req.byteSplit(data, offset);
        // The first field, up to the split position, is the symbol. The next field is Base64 whose
        // first 4 bytes are the previous close and whose 5th byte is the decimal point size.
        String Symbol=(new String(data,offset,index-offset)).trim();
        offset=index+1;
        nLen=Req.byteSplit(data, offset)-offset;
        byte[] fdata=Base64.decode(data,offset,nLen,Base64.DEFAULT);
        int iPreclose=req.getInt(fdata,0,4); 
        int pointsize=req.getInt(fdata,4,1);
       
			byte[] grid = req.Ans.GetBytes("Grid");
			if(grid != null)
				grid=Base64.decode(grid,0,grid.length,Base64.DEFAULT);
			
			int gridLen= grid==null?-1:grid.length;
			// Only a missing grid returns early. An empty grid keeps the earlier rows.
			if (gridLen<0) {
				return true;
			}
			// Grids of 100000 bytes or more are ignored.
			if( gridLen > 0 && gridLen < 100000 )
			{
				// each record: time (2 bytes), price (4), volume (4), direction (1)
				ReqCount = gridLen/11;
				if(ReqCount>0)
				{
					priceData=new int[ReqCount][];
					int roffset=0;
					for(int i=0;i<ReqCount;i++)
					{
						priceData[i]=new int[4];
						priceData[i][0]=req.getTimeNum(grid,roffset);
						// Each += moves roffset before the read, so the four reads hit offsets 0,
						// 2, 6 and 10 of the 11-byte record. Reordering these lines shifts every
						// field.
						priceData[i][1]=req.getInt(grid,roffset+=2,4);
						priceData[i][2]=req.getInt(grid,roffset+=4,4);
						// Maps the raw direction byte 0 to 0, 1 to 2 and 2 to 1, matching the
						// image order set below: 0 none, 1 down, 2 up.
						priceData[i][3]=(req.getInt(grid,roffset+=4,1)*2)%3;
						roffset+=1;	
				    }
				}
				
				if( priceData != null && ReqCount > 0 )
				{
					// Visible rows after a 20dp header at 24dp per row, e.g. (500-20)/24 = 20 at
					// one pixel per dip.
					int MaxRow = (this.GetBodyHeight() - record.Dip2Pix(20))/record.Dip2Pix(24);
					DwRect1=new String[3][MaxRow];
					DwString=new int[3][MaxRow];
					int iCount = DwString[0].length;
					// Only min(ReqCount, MaxRow) rows are filled; later slots stay null.
					iCount = ReqCount <= iCount ? ReqCount : iCount;
					for( int i = 0; i< iCount; i++)
					{
						DwRect1[0][i]=MinToTime(priceData[i][0]);
						DwString[0][i]=Pub.fontColor;
						DwRect1[1][i]=Pub.ToFloatString(priceData[i][1],false,true,pointsize,m_bLocalStockType);
						DwString[1][i]=Pub.GetUpDownColor(priceData[i][1],iPreclose);
						if(Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendUseNewTopLayout() && pLayoutCallBack.getNewTopQuote() != null)
						{
							DwRect1[2][i]=record.ToDetailXianShou(((pLayoutCallBack.getNewTopQuote().m_pTztLonNow2013Data.getStockData()))
	    							,priceData[i][2],m_bLocalStockType)+"";
							
						}
						else if(null != pLayoutCallBack.getTopQuote())
						{
							DwRect1[2][i]=record.ToDetailXianShou(((pLayoutCallBack.getTopQuote().m_pTztLonNow2013Data.getStockData()))
	    							,priceData[i][2],m_bLocalStockType)+"";
						}
						DwString[2][i]=priceData[i][3];
					}
					try 
					{ 
						ImageUpDown[0][0] = Pub.getDrawabelID(pLayoutCallBack.getContext(),"tzt_detailnone");
						ImageUpDown[0][1] = Pub.getDrawabelID(pLayoutCallBack.getContext(),"tzt_detaildown");
						ImageUpDown[0][2] = Pub.getDrawabelID(pLayoutCallBack.getContext(),"tzt_detailup");
					}
					catch(Exception e)
					{
					}
				}
			}
		return true;
	}
	
	/**
	 * Parses the reply to action 35 into the price/volume table, newest entries first.
	 */
	private boolean getLonPrice2013(Req req)throws Exception
	{
		int stocktype = req.Ans.GetInt("stocktype");
		
		int nNewMarketNo=req.Ans.GetInt("NewMarketNo");
		if(nNewMarketNo > 0)
			m_bLocalStockType = nNewMarketNo;
		else
			m_bLocalStockType = stocktype;
		int accountindex = req.Ans.GetInt("AccountIndex");
		
		if(Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendUseNewTopLayout())
		{
			if(accountindex > 0 && pLayoutCallBack.getNewTopQuote() != null)
			{
				pLayoutCallBack.getNewTopQuote().m_pTztLonNow2013Data.getLonNow2013(req,m_bLocalStockType);
			}	
		}
		else
		{	
			if(accountindex > 0 && pLayoutCallBack.getTopQuote() != null)
			{
				pLayoutCallBack.getTopQuote().m_pTztLonNow2013Data.getLonNow2013(req,m_bLocalStockType);
			}	
		}

        byte[] data=req.Ans.GetBytes("BinData");
        int nLen=data==null?-1:data.length; 
        if(nLen<0)return true;
        int offset=0;
        int index=Req.byteSplit(data, offset);
        String Symbol=(new String(data,offset,index-offset)).trim();
        offset=index+1;
        if(!Pub.IsStringEmpty(Symbol))
        	FormBase.m_StockName = Symbol;
        nLen=Req.byteSplit(data, offset)-offset;
        byte[] fdata=Base64.decode(data,offset,nLen,Base64.DEFAULT);
        int iPreclose=req.getInt(fdata,0,4); 
        m_nPointSize=req.getInt(fdata,4,1);
        
            byte[] grid = req.Ans.GetBytes("Grid");
            if(grid != null)
            	grid=Base64.decode(grid,0,grid.length,Base64.DEFAULT);
			
			int gridLen= grid==null?-1:grid.length;
			if (gridLen<0) { 
				return true;
			}
			if( gridLen > 0 )
			{
				// each record: price (4 bytes), volume (4)
				ReqCount = gridLen/8;
				
				int  nVolumeMulti = 0;
				nVolumeMulti = req.Ans.GetInt("volume");
				if(Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendUseNewTopLayout())
				{
					 
					if(nVolumeMulti  < 0 && pLayoutCallBack.getNewTopQuote() != null )
					{
						nVolumeMulti = pLayoutCallBack.getNewTopQuote().m_pTztLonNow2013Data.getStockData().GetStockVolumHand();
					}
				}
				else
				{
					 if(nVolumeMulti  < 0 && pLayoutCallBack.getTopQuote() != null)
						{
							nVolumeMulti = pLayoutCallBack.getTopQuote().m_pTztLonNow2013Data.getStockData().GetStockVolumHand();
						}
				}
    				
    			// Floor of 1 keeps the division below from failing when no positive unit is known.
    			if(nVolumeMulti  < 1)
	    			nVolumeMulti = 1;
    			
				if(ReqCount>0)
				{
					long m_pPriceDataV[] = new long[ReqCount];
					int m_pPriceData[] = new int[ReqCount];
					int roffset=0;
					
					for(int i=0;i<ReqCount;i++)
					{
						m_pPriceData[i]=req.getInt(grid, roffset, 4);
						roffset += 4;
						// Integer division by the volume unit, e.g. 12345/100 = 123.
						m_pPriceDataV[i]=req.getInt(grid, roffset,4)/nVolumeMulti;
						roffset += 4;
				    }
					int  nPosCount = 0;
					for( int i = 0; i< ReqCount; i++)
					{
						long lPosData = m_pPriceDataV[i];
						if( lPosData >= 0)		nPosCount ++;
					}
				
			
					int MaxRow = (GetBodyHeight() - record.Dip2Pix(20))/record.Dip2Pix(24);
					int ShowRow = ReqCount;
					
					ShowRow = MaxRow >= ShowRow?ShowRow:MaxRow;
					
					// ShowRow = min(ReqCount, MaxRow, count of non-negative volumes).
					ShowRow = ShowRow > nPosCount?nPosCount:ShowRow;
					
					m_pMinPriceData[0] = new String[ShowRow];
					m_pMinPriceData[1] = new String[ShowRow];
            		m_pMinPriceColorData[0] = new int[ShowRow];
            		m_pMinPriceColorData[1] = new int[ShowRow];
	          
            		int m_nMinIndex = ReqCount -  m_pMinPriceData[0].length;
		
					int nRow = 0;
					// Walks the last ShowRow entries from the end, so the newest entry is row 0.
					// nRow never passes ShowRow; if a negative volume falls in this range, the
					// last rows stay null.
					for( int i = ReqCount-1 ; i >= m_nMinIndex; i--)
					{
						int  lPosData = m_pPriceData[i];
						long  lPosDataV = m_pPriceDataV[i];

						// entries with a negative volume are skipped, the rest fill the rows in order
						if( lPosDataV >= 0)
						{
							m_pMinPriceData[0][nRow]=Pub.ToFloatString(lPosData,false,true,m_nPointSize,m_bLocalStockType);
							m_pMinPriceColorData[0][nRow]=Pub.GetUpDownColor(lPosData,iPreclose);
							
							m_pMinPriceData[1][nRow]=lPosDataV + "";
							// Fixed ARGB color for the volume column.
							m_pMinPriceColorData[1][nRow]=0xFFFFAA00;
							nRow++;
						}
					}
				}
				
			}
		
		return true;
	}
	
	/**
	 * Values above 9999 are read as HHMMSS, otherwise HHMM, e.g. 930 gives "09:30" and 93005 gives
	 * "09:30:05".
	 */
	private String MinToTime(int btime)
	{
		String ss=null,hh=Integer.toString(btime/100), mm=Integer.toString(btime%100);
		if(btime>9999){
			hh=Integer.toString(btime/10000);
			mm=Integer.toString((btime/100)%100);
			ss=Integer.toString(btime%100);
		}
		if(hh.length()<2)hh="0"+hh;
		if(mm.length()<2)mm="0"+mm;
		if(ss!=null&&ss.length()<2)ss="0"+ss;
		return hh+":"+mm+(ss==null?"":":"+ss);
	}

}
