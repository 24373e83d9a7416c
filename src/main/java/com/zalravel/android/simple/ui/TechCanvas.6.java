package com.zalravel.android.simple.ui;

import android.util.Base64;
import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import com.zalravel.android.simple.base.FormBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.base.TrendBase;

public class TechCanvas extends TrendBase {
	
	private long m_nZlgzMax = 0;
	
	/*-------------筹码-------------*/
	private byte[] setYunChouWeiWo(Req cReq) throws Exception {
		// pSend is never assigned, so the method always returns null; the request is written into
		// cReq.
		byte[] pSend = null;		
		
		// With no stock code, nothing is added to cReq.
		if (Pub.IsStringEmpty(m_CurrStockCode))
			return pSend;
		
		try {
			cReq.addFunction();
			cReq.SetString("StockCode", m_CurrStockCode);
		
			// A background refresh that already has answers and does not need all data asks for
			// getReqCount(2) items from position 0. Otherwise it asks for the current window, with
			// m_nEndPos sent as MaxCount.
			if (cReq.IsBg && m_nAnsCount > 0 && !m_bReqAllData) {
				cReq.SetString("StartPos", "0");
				cReq.SetString("MaxCount", "" + getReqCount(2));
			}
			else {
				cReq.SetString("StartPos", "" + m_nStartPos);
				cReq.SetString("MaxCount", "" + m_nEndPos);
			}	
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return pSend;
	}
	
	/*-----------------技术指标-----------------*/	
	private byte[] setTechReq(Req cReq) throws Exception {
		byte[] pSend = null;		
		
		if (Pub.IsStringEmpty(m_CurrStockCode))
			return pSend;
		
		try {
			cReq.addFunction();
			cReq.SetString("StockCode", m_CurrStockCode);
		
			if (cReq.IsBg && m_nAnsCount > 0 && !m_bReqAllData) {
				cReq.SetString("StartPos", "0");
				cReq.SetString("MaxCount", "" + getReqCount(2));
			}
			else {
				cReq.SetString("StartPos", "" + m_nStartPos);
				cReq.SetString("MaxCount", "" + m_nEndPos);
			}
			
			cReq.SetString("StockIndex", "" + m_nCycle);
			
			// 周期 8 取自定义分钟周期，周期 7 取自定义日周期
			String volume = "";
			// Any other cycle sends "0".
			if (m_nCycle == 8)
				volume = record.m_nSelfMinCycle + "";
			else if (m_nCycle == 7)
				volume = record.m_nSelfDayCycle + "";
			else 
				volume = 0+"";
					
			cReq.SetString("Volume", volume);
			
			cReq.SetString("Direction",  m_nKLineType +"");
			
			cReq.SetString("BankDirection", record.m_nKlineFuquan + "");
			cReq.SetString("level", "");
			// title and yybcode both carry the same flag.
			cReq.SetString("title", (Rc.cfg.m_bShowTouZiTong?"1":"0"));
			cReq.SetString("yybcode", (Rc.cfg.m_bShowTouZiTong?"1":"0"));
			cReq.SetString("AccountIndex", "2");
			cReq.SetString("NewMarketNo",  FormBase.m_byteStockType+"");
			
			TztLog.e("TechCanvas", "StockCode="+m_CurrStockCode);
			TztLog.e("TechCanvas", "StartPos="+m_nStartPos);
			TztLog.e("TechCanvas", "MaxCount="+m_nEndPos);
			TztLog.e("TechCanvas", "StockIndex="+m_nCycle);
			TztLog.e("TechCanvas", "volume="+volume);
			TztLog.e("TechCanvas", "Direction="+m_nKLineType);
			TztLog.e("TechCanvas", "BankDirection="+record.m_nKlineFuquan);
			TztLog.e("TechCanvas", "Level="+2);
			TztLog.e("TechCanvas", "title="+(Rc.cfg.m_bShowTouZiTong?"1":"0"));
			TztLog.e("TechCanvas", "yybcode="+(Rc.cfg.m_bShowTouZiTong?"1":"0"));		
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return pSend;
	}
	
	// 按正负取涨、跌、平盘颜色
	private long setZlgzColors(long data) {
		long nColor;
		if (data > 0)
			nColor = Pub.UpPriceColor;
		else if (data < 0)
			nColor = Pub.DownPriceColor;
		else
			nColor = Pub.PingPanColor;
		return nColor;
	}
	
	/**
	 * Keeps the largest absolute value seen, which the colour scale needs; it is never lowered
	 * here. Long.MIN_VALUE stays negative when negated, so it never raises the maximum.
	 */
	private void setZlgzMax(long data) {
		long nCur = data;
		if (data < 0)
			 nCur = -data;

		if (m_nZlgzMax < nCur)
			m_nZlgzMax = nCur;
	}
	
	private boolean getYunChouWeiWoZhiBiao(Req cReq) {
		int nCount = cReq.Ans.GetInt("MaxCount");
		byte[] pPackage = cReq.Ans.GetBytes("Grid");	

		if (pPackage != null)
			pPackage = Base64.decode(pPackage, 0, pPackage.length, 0);// 解码
		
		// Only a null package returns here; an empty array passes and the loop below then fails on
		// its first read. Either way the method returns true.
		if ((pPackage == null ? -1 : pPackage.length) < 0)
			return true;
		
		// Any exception, such as a package shorter than nCount records, is swallowed. Records
		// already read are kept and the method still reports true.
		try {
			int nOffset = 0;
			// Arrays are sized from m_nAnsCount and filled only when first created; once they
			// exist, nCount is forced to 0 so later answers leave the stored values unchanged.
			if (m_cZFXFTechYunChouWeiWouData == null)
				m_cZFXFTechYunChouWeiWouData = new ZFXFTechYunChouWeiWouData(m_nAnsCount);				
			else
				nCount = 0;

			// Each record is 34 fields of 4 bytes in this fixed order, so 136 bytes per record; 10
			// records need 1360 bytes. Reordering any read shifts every field after it.
			for (int i = 0; i < nCount; ++i) {
				m_cZFXFTechYunChouWeiWouData.m_lDate[i] = cReq.getInt(pPackage, nOffset, 4);
				nOffset += 4;
				
				m_cZFXFTechYunChouWeiWouData.m_lXiaQuShiXian[i] = cReq.getInt(pPackage, nOffset, 4);
				nOffset += 4;

				m_cZFXFTechYunChouWeiWouData.m_lShangQuShiXian[i] = cReq.getInt(pPackage, nOffset, 4);
				nOffset += 4;

				m_cZFXFTechYunChouWeiWouData.m_lChanKaoJia[i] = cReq.getInt(pPackage, nOffset, 4);
				nOffset += 4;

				m_cZFXFTechYunChouWeiWouData.m_lShangJiaTou[i] = cReq.getInt(pPackage, nOffset, 4);
				nOffset += 4;
				
				m_cZFXFTechYunChouWeiWouData.m_lXiaJiaTou[i] = cReq.getInt(pPackage, nOffset, 4);
				nOffset += 4;
				

				m_cZFXFTechYunChouWeiWouData.m_NewPr1[i]= cReq.getInt(pPackage, nOffset, 4);
				nOffset += 4;
				
				m_cZFXFTechYunChouWeiWouData.m_NewPr2[i]= cReq.getInt(pPackage, nOffset, 4);
				nOffset += 4;
				
				m_cZFXFTechYunChouWeiWouData.m_NewPr3[i]= cReq.getInt(pPackage, nOffset, 4);
				nOffset += 4;

				
				m_cZFXFTechYunChouWeiWouData.m_NewPr4[i]= cReq.getInt(pPackage, nOffset, 4);
				nOffset += 4;

				
				m_cZFXFTechYunChouWeiWouData.m_NewPr6[i]= cReq.getInt(pPackage, nOffset, 4);
				nOffset += 4;
				
				m_cZFXFTechYunChouWeiWouData.m_NewPr7[i]= cReq.getInt(pPackage, nOffset, 4);
				nOffset += 4;
				
				m_cZFXFTechYunChouWeiWouData.m_lNum1[i]= cReq.getInt(pPackage, nOffset, 4);
				nOffset += 4;
				
				m_cZFXFTechYunChouWeiWouData.m_lNum2[i]= cReq.getInt(pPackage, nOffset, 4);
				nOffset += 4;
				
				m_cZFXFTechYunChouWeiWouData.m_lNum3[i]= cReq.getInt(pPackage, nOffset, 4);
				nOffset += 4;				
				
				m_cZFXFTechYunChouWeiWouData.m_lNum4[i]= cReq.getInt(pPackage, nOffset, 4);
				nOffset += 4;				
				
				
				
				m_cZFXFTechYunChouWeiWouData.m_A1[i] = cReq.getInt(pPackage, nOffset, 4);
				nOffset += 4;
				
				m_cZFXFTechYunChouWeiWouData.m_A2[i] = cReq.getInt(pPackage, nOffset, 4);
				nOffset += 4;
				
				m_cZFXFTechYunChouWeiWouData.m_A3[i] = cReq.getInt(pPackage, nOffset, 4);
				nOffset += 4;
				
				m_cZFXFTechYunChouWeiWouData.m_A4[i] = cReq.getInt(pPackage, nOffset, 4);
				nOffset += 4;
				
				m_cZFXFTechYunChouWeiWouData.m_A5[i] = cReq.getInt(pPackage, nOffset, 4);
				nOffset += 4;
				
				m_cZFXFTechYunChouWeiWouData.m_A6[i] = cReq.getInt(pPackage, nOffset, 4);
				nOffset += 4;
				
				m_cZFXFTechYunChouWeiWouData.m_A7[i] = cReq.getInt(pPackage, nOffset, 4);
				nOffset += 4;
				
				m_cZFXFTechYunChouWeiWouData.m_A8[i] = cReq.getInt(pPackage, nOffset, 4);
				nOffset += 4;
				
				m_cZFXFTechYunChouWeiWouData.m_A9[i] = cReq.getInt(pPackage, nOffset, 4);
				nOffset += 4;
				
				m_cZFXFTechYunChouWeiWouData.m_A10[i] = cReq.getInt(pPackage, nOffset, 4);
				nOffset += 4;
				
				m_cZFXFTechYunChouWeiWouData.m_A11[i] = cReq.getInt(pPackage, nOffset, 4);
				nOffset += 4;
				
				m_cZFXFTechYunChouWeiWouData.m_A12[i] = cReq.getInt(pPackage, nOffset, 4);
				nOffset += 4;
				
				m_cZFXFTechYunChouWeiWouData.m_A13[i] = cReq.getInt(pPackage, nOffset, 4);
				nOffset += 4;
				
				m_cZFXFTechYunChouWeiWouData.m_A14[i] = cReq.getInt(pPackage, nOffset, 4);
				nOffset += 4;
				
				m_cZFXFTechYunChouWeiWouData.m_A15[i] = cReq.getInt(pPackage, nOffset, 4);
				nOffset += 4;
				
				m_cZFXFTechYunChouWeiWouData.m_A16[i] = cReq.getInt(pPackage, nOffset, 4);
				nOffset += 4;
				
				m_cZFXFTechYunChouWeiWouData.m_A17[i] = cReq.getInt(pPackage, nOffset, 4);
				nOffset += 4;				
				
				m_cZFXFTechYunChouWeiWouData.m_A18[i] = cReq.getInt(pPackage, nOffset, 4);
				nOffset += 4;				
			}
		} catch (Exception e) {
		}
		return true;
	}
	
	private boolean getZhiJinZhiShuZhiBiao(Req cReq) {
		int nCount = cReq.Ans.GetInt("MaxCount");
		byte[] pPackage = cReq.Ans.GetBytes("Grid");	

		if (pPackage != null)
			pPackage = Base64.decode(pPackage, 0, pPackage.length, 0);// 解码
		
		if ((pPackage == null ? -1 : pPackage.length) < 0)
			return true;
		
		try {
			int nOffset = 0;
			// Arrays are sized from m_nAnsCount and filled only on the first answer; afterwards
			// nCount is 0 and nothing is read.
			if (m_cZFXFTechZhiBiaoData == null)
				m_cZFXFTechZhiBiaoData = new ZFXFTechZhiBiaoData(m_nAnsCount);				
			else
				nCount = 0;

			// Each record holds 3 fields of 4 bytes, so 12 bytes per record; 10 records need 120
			// bytes.
			for (int i = 0; i < nCount; ++i) {
				m_cZFXFTechZhiBiaoData.m_lDate[i] = cReq.getInt(pPackage, nOffset, 4);
				nOffset += 4;
				
				m_cZFXFTechZhiBiaoData.m_lZhuLiZhiJinXian[i] = cReq.getInt(pPackage, nOffset, 4);
				nOffset += 4;

				m_cZFXFTechZhiBiaoData.m_lShanHuZhiJinXian[i] = cReq.getInt(pPackage, nOffset, 4);
				nOffset += 4;
			}
		} catch (Exception e) {
		}
		return true;
	}
	
	public ZFXFTechZhiBiaoData m_cZFXFTechZhiBiaoData;
	public ZFXFTechYunChouWeiWouData m_cZFXFTechYunChouWeiWouData;
	public int m_nKLineType;
	public int m_nCycle;
	public int m_nEndPos;
	private String m_CurrStockCode;
}
