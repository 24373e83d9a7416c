package com.zalravel.android.simple.ui;
import cn.zalravel.tool.TztLog;
import com.zalravel.android.simple.base.FormBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.TrendBase;
import com.zalravel.android.simple.struct.operatstruct.TztStockType;

public class TechCanvas extends TrendBase{
	
	private TechXYPos				m_pXYPos;		//指标坐标位置
	
	public  TechData					m_TechData;		//数据
	private TechResultData			m_pResultData;	//计算结果
	
	public  int						m_nDispStartPos; //显示数据的起始点  
	
	public  ZFXFResultYunChouWeiWouData m_cZFXFResultData;
	
	/**
	 * 函数名称:CalculatRealTimeHQ
	 * 函数说明：计算实时行情
	 */
	private void	CalculatRealTimeHQ()
	{
		// With no data loaded there is nothing to show, and the info rows keep whatever they held
		// before.
		if( m_TechData == null )	return;
		
		try
		{
			// Clamp the selection to the first visible bar. Several arrays below are indexed by
			// m_nSelIndex-m_nDispStartPos, and that offset must not go negative.
			if( m_nSelIndex < m_nDispStartPos )
				m_nSelIndex = m_nDispStartPos;
			
			// The X positions only cover visible bars, so the index is taken relative to
			// m_nDispStartPos.
			m_nSelXPos = m_pXYPos.m_x[m_nSelIndex-m_nDispStartPos];
			
			// Fund types get a short date/net-value layout and return early, skipping the change,
			// moving-average and indicator columns.
			if( TztStockType.IsOutFundStockType(FormBase.m_byteStockType))
			{
				if( m_dealinfo == null )
				{
					if( TztStockType.IsHuoBiOutFundStockType(FormBase.m_byteStockType))//货币基金
					{
						m_dealinfo  = new String[][]{{"时间","万份","七日"},{"","",""}};
					}
					else
					{
						m_dealinfo  = new String[][]{{"时间","净值"},{"","",}};
					}
					
					// This is set only when the rows are first built, so a later switch of stock
					// type keeps the old colour array.
					m_infocolor=new int[]{-22016,fontColor,-22016};
				}	
				
				m_dealinfo[0][0] = m_TechData.m_lDate[m_nSelIndex]+"";
				m_dealinfo[1][0] = "";
				
				//最新净值
				m_dealinfo[1][1] = Pub.GetFormatString(m_TechData.m_lClosePrice[m_nSelIndex], m_lMultiples,m_nPoints);	
				
				// For money funds the m_lTotal column is shown to 2 decimals with a "%" suffix.
				if( TztStockType.IsHuoBiOutFundStockType(FormBase.m_byteStockType))//货币基金
					m_dealinfo[1][2] = Pub.GetFormatString(m_TechData.m_lTotal[m_nSelIndex], m_lMultiples,2)+"%";	
				return ;
			}
			
			long	lZDF=0, lZFU = 0;
			
			// Settlement price is used first when it has more than one entry, covers the
			// selection, and the previous bar is nonzero. The nonzero check keeps the division
			// below from dividing by zero. Otherwise close price is tried.
			if( m_TechData.m_lSettlementPrice.length>1&&m_nSelIndex>0&&(m_TechData.m_lSettlementPrice.length>m_nSelIndex)&&m_TechData.m_lSettlementPrice[m_nSelIndex-1]!=0)
			{
				if( m_nSelIndex>=1 )
					lZFU = m_TechData.m_lSettlementPrice[m_nSelIndex]-m_TechData.m_lSettlementPrice[m_nSelIndex-1];
				else lZFU = -1*1000*Pub.g_lMulti[m_lMultiples];
				// The percent change is scaled by the multiplier and uses integer division, which
				// truncates. For example, a previous value of 1000, a current value of 1050 and a
				// multiplier M give 50×100×M/1000 = 5×M.
				if( m_nSelIndex>=1 )lZDF = (m_TechData.m_lSettlementPrice[m_nSelIndex]-m_TechData.m_lSettlementPrice[m_nSelIndex-1])*100 * Pub.g_lMulti[m_lMultiples]/m_TechData.m_lSettlementPrice[m_nSelIndex-1];
				else lZDF = -1*1000*Pub.g_lMulti[m_lMultiples];
			}
			else 
			if( m_TechData.m_lClosePrice.length>1&&m_nSelIndex>0&&m_TechData.m_lClosePrice[m_nSelIndex-1]!=0)
			{
				if( m_nSelIndex>=1 )lZFU = m_TechData.m_lClosePrice[m_nSelIndex]-m_TechData.m_lClosePrice[m_nSelIndex-1];
				else lZFU = -1*1000*Pub.g_lMulti[m_lMultiples];
				
				if( m_nSelIndex>=1 )lZDF = (m_TechData.m_lClosePrice[m_nSelIndex]-m_TechData.m_lClosePrice[m_nSelIndex-1])*100 * Pub.g_lMulti[m_lMultiples]/m_TechData.m_lClosePrice[m_nSelIndex-1];
				else lZDF = -1*1000*Pub.g_lMulti[m_lMultiples];
			}
			else
			{
				lZFU = -1*1000*Pub.g_lMulti[m_lMultiples];
				lZDF = -1*1000*Pub.g_lMulti[m_lMultiples];
			}
			
			// The previous bar is the colour reference. With one bar, or with the first bar
			// selected, the bar is compared with itself, so those prices get the up colour.
			long lt = m_nSelIndex-(m_TechData.m_lClosePrice.length==1||m_nSelIndex==0?0:1);
			long lPreClosePrice = m_TechData.m_lClosePrice[(int)lt];
			
			if( m_dealinfo == null )
			{
				// Row 0 holds labels and row 1 holds values. There are 14 slots for the price,
				// moving-average and indicator columns.
				m_dealinfo		= new String[][]{{"时","开","高","低","收","涨","幅","","","","","","",""},{"","","","","","","","","","","","","",""}};
				m_infocolor=new int[14];
			}				
		
			String tmpstr = ""+m_TechData.m_lDate[m_nSelIndex];
			

			// Dates are forced to 8 characters. A shorter value gets only one leading "0", and a
			// longer one keeps its last 8 characters.
			if( tmpstr.length()!=8 )
			{
				if( tmpstr.length()<8 )
				{
					tmpstr = (new StringBuilder().append("0").append(tmpstr)).toString();
				}
				else
				{
				
					tmpstr = tmpstr.substring(tmpstr.length()-8,tmpstr.length());
				}
			}
			
			m_dealinfo[1][0] = tmpstr ;
			
			m_dealinfo[1][1] = Pub.LongToString(m_TechData.m_lOpenPrice[m_nSelIndex], m_lMultiples,m_nPoints);
			m_dealinfo[1][2] = Pub.LongToString(m_TechData.m_lMaxPrice[m_nSelIndex], m_lMultiples,m_nPoints);
			m_dealinfo[1][3] = Pub.LongToString(m_TechData.m_lMinPrice[m_nSelIndex], m_lMultiples,m_nPoints);
			m_dealinfo[1][4] = Pub.LongToString(m_TechData.m_lClosePrice[m_nSelIndex], m_lMultiples,m_nPoints);
			
			m_dealinfo[1][5] =lZFU>-1*1000*Pub.g_lMulti[m_lMultiples]? Pub.LongToString(lZFU, m_lMultiples,m_nPoints):"-.-";
			m_dealinfo[1][6] =lZDF>-1*1000*Pub.g_lMulti[m_lMultiples]?Pub.LongToString(lZDF, m_lMultiples,m_nPoints)+"%":"-.-%";
			
			m_infocolor[0] = fontColor;
			m_infocolor[1] = m_TechData.m_lOpenPrice[m_nSelIndex]>=lPreClosePrice?Pub.UpPriceColor:Pub.DownPriceColor;
			m_infocolor[2] = m_TechData.m_lMaxPrice[m_nSelIndex]>=lPreClosePrice?Pub.UpPriceColor:Pub.DownPriceColor;
			m_infocolor[3] = m_TechData.m_lMinPrice[m_nSelIndex]>=lPreClosePrice?Pub.UpPriceColor:Pub.DownPriceColor;
			m_infocolor[4] = m_TechData.m_lClosePrice[m_nSelIndex]>=lPreClosePrice?Pub.UpPriceColor:Pub.DownPriceColor;
			// A change of exactly zero takes the down colour.
			m_infocolor[5] = lZDF>0?Pub.UpPriceColor:Pub.DownPriceColor;
			m_infocolor[6] = m_infocolor[5];
			
			// A moving-average label appears only once enough bars exist for its period, that is
			// when the index is at least period−1. Periods come from m_nKIndicate[2][2..5].
			m_dealinfo[0][m_nRealTimeLen[0]+0] = m_nSelIndex>=Pub.parseInt(record.m_nKIndicate[2][2])-1?record.m_nKIndicate[2][2]:"";
			m_dealinfo[0][m_nRealTimeLen[0]+1] = m_nSelIndex>=Pub.parseInt(record.m_nKIndicate[2][3])-1?record.m_nKIndicate[2][3]:"";;
			m_dealinfo[0][m_nRealTimeLen[0]+2] = m_nSelIndex>=Pub.parseInt(record.m_nKIndicate[2][4])-1?record.m_nKIndicate[2][4]:"";;
			if( record.m_nKIndicate[2].length>5 )
				m_dealinfo[0][m_nRealTimeLen[0]+3] = m_nSelIndex>=Pub.parseInt(record.m_nKIndicate[2][5])-1?record.m_nKIndicate[2][5]:"";;
						
			// Each value is filled only when its label is non-empty, so the label rows above must
			// run first.
			m_dealinfo[1][m_nRealTimeLen[0]+0] = !m_dealinfo[0][m_nRealTimeLen[0]+0].equals("")?Pub.LongToString(m_pResultData.m_pAvg5[m_nSelIndex-m_nDispStartPos],m_lMultiples,m_nPoints):"";
			m_dealinfo[1][m_nRealTimeLen[0]+1] = !m_dealinfo[0][m_nRealTimeLen[0]+1].equals("")?Pub.LongToString(m_pResultData.m_pAvg10[m_nSelIndex-m_nDispStartPos],m_lMultiples,m_nPoints):"";
			m_dealinfo[1][m_nRealTimeLen[0]+2] = !m_dealinfo[0][m_nRealTimeLen[0]+2].equals("")?Pub.LongToString(m_pResultData.m_pAvg20[m_nSelIndex-m_nDispStartPos],m_lMultiples,m_nPoints):"";
			m_dealinfo[1][m_nRealTimeLen[0]+3] = !m_dealinfo[0][m_nRealTimeLen[0]+3].equals("")?Pub.LongToString(m_pResultData.m_pAvg30[m_nSelIndex-m_nDispStartPos],m_lMultiples,m_nPoints):"";
			
			m_infocolor[m_nRealTimeLen[0]+0] = m_nBlueColor;
			m_infocolor[m_nRealTimeLen[0]+1] = m_nPurpleColor;
			m_infocolor[m_nRealTimeLen[0]+2] = m_nYellowColor;
			m_infocolor[m_nRealTimeLen[0]+3] = m_nDownPriceColor;
			
			// In the m_bZFXFYunChouWeiWou mode the moving-average columns are overwritten with the
			// trend lines and the reference price from m_cZFXFResultData, using the same period
			// thresholds.
			if( record.m_bZFXFYunChouWeiWou==(byte)1 )
			{
				m_dealinfo[0][m_nRealTimeLen[0]+0] = m_nSelIndex>=Pub.parseInt(record.m_nKIndicate[2][2])-1?"下趋":"";;
				m_dealinfo[0][m_nRealTimeLen[0]+1] = m_nSelIndex>=Pub.parseInt(record.m_nKIndicate[2][3])-1?"上趋":"";;
				m_dealinfo[0][m_nRealTimeLen[0]+2] = m_nSelIndex>=Pub.parseInt(record.m_nKIndicate[2][4])-1?"参考介入":"";;
				m_dealinfo[0][m_nRealTimeLen[0]+3] = "";
				
				m_dealinfo[1][m_nRealTimeLen[0]+0] = !m_dealinfo[0][m_nRealTimeLen[0]+0].equals("")?Pub.LongToString(m_cZFXFResultData.m_lXiaQuShiXian[m_nSelIndex-m_nDispStartPos],m_lMultiples,m_nPoints):"";
				m_dealinfo[1][m_nRealTimeLen[0]+1] = !m_dealinfo[0][m_nRealTimeLen[0]+1].equals("")?Pub.LongToString(m_cZFXFResultData.m_lShangQuShiXian[m_nSelIndex-m_nDispStartPos],m_lMultiples,m_nPoints):"";
				m_dealinfo[1][m_nRealTimeLen[0]+2] = !m_dealinfo[0][m_nRealTimeLen[0]+2].equals("")?Pub.LongToString(m_cZFXFResultData.m_lChanKaoJia[m_nSelIndex-m_nDispStartPos],m_lMultiples,m_nPoints):"";
				m_dealinfo[1][m_nRealTimeLen[0]+3] =  m_dealinfo[0][m_nRealTimeLen[0]+3].equals("")?"":"";
				
				m_infocolor[m_nRealTimeLen[0]+0] = m_nGreenColor;
				m_infocolor[m_nRealTimeLen[0]+1] = m_nUpPriceColor;
				m_infocolor[m_nRealTimeLen[0]+2] = m_nWhiteColor;
				m_infocolor[m_nRealTimeLen[0]+3] = m_nDownPriceColor;
			}
			
			// Indicator columns start after the price and moving-average columns. Up to three
			// label/value pairs are written from here.
			int	nIndex = m_nRealTimeLen[0]+m_nRealTimeLen[1];
			m_dealinfo[0][nIndex] = "";
			m_dealinfo[0][nIndex+1] = "";
			m_dealinfo[0][nIndex+2] = "";
			m_dealinfo[1][nIndex] = "";
			
			String		tmpstr1 = null;
			// With m_bIsDpcw on, only the m_lDpcw percentage is shown, and the indicator switch is
			// skipped.
			if( m_bIsShowJczb && m_bIsDpcw )
			{
					m_dealinfo[0][nIndex] = " ";
					m_dealinfo[1][nIndex] = m_TechData.m_lDpcw[m_nSelIndex]+"%";
					m_infocolor[nIndex] = m_infocolor[nIndex+1] = fontColor;
					
					return ;
					
			}
			switch(m_nIndicate)
			{
			case 3:
				
				// m_nSelIndex has already been clamped to at least m_nDispStartPos, so this label
				// is always set in practice.
				m_dealinfo[0][nIndex]		= (m_nSelIndex>=0)?record.m_nKIndicate[m_nIndicate][1]:"";
				if( !m_dealinfo[0][nIndex].equals("") )
				{
					m_dealinfo[1][nIndex]	= Pub.GetFormatStringByUnit(m_pResultData.m_iLine1[m_nSelIndex-m_nDispStartPos],0,2);
					m_infocolor[nIndex]		= m_TechData.m_lClosePrice[m_nSelIndex]>=lPreClosePrice?m_nUpPriceColor:m_nDownPriceColor;
				}
				
				m_dealinfo[0][nIndex+1]		= m_nSelIndex>=Pub.parseInt(record.m_nKIndicate[m_nIndicate][2])-1?record.m_nKIndicate[m_nIndicate][2]:"";
				if(!m_dealinfo[0][nIndex+1].equals(""))
				{
					m_dealinfo[1][nIndex+1]	= Pub.GetFormatStringByUnit(m_pResultData.m_iLine2[m_nSelIndex-m_nDispStartPos],0,2);
					m_infocolor[nIndex+1]	= m_nPurpleColor;
				}
				
				m_dealinfo[0][nIndex+2]		= m_nSelIndex>=Pub.parseInt(record.m_nKIndicate[m_nIndicate][3])-1?record.m_nKIndicate[m_nIndicate][3]:"";
				if(!m_dealinfo[0][nIndex+2].equals(""))
				{
					m_dealinfo[1][nIndex+2]	= Pub.GetFormatStringByUnit(m_pResultData.m_iLine3[m_nSelIndex-m_nDispStartPos],0,2);
					m_infocolor[nIndex+2]	= m_nYellowColor;
				}
			
				
				break;
				
			case 4:
				// GetCircles supplies the label suffix for the current indicator.
				tmpstr1="MACD"+GetCircles(m_nIndicate) ;
				
				m_dealinfo[0][nIndex] = tmpstr1;
				if( m_nSelIndex>=1 )
				{
					m_dealinfo[1][nIndex]	= Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex-m_nDispStartPos], m_lMultiples,2);
					m_infocolor[nIndex]		= (m_pResultData.m_iLine1[m_nSelIndex-m_nDispStartPos]>=0?Pub.UpPriceColor:m_nDownPriceColor);
				}
				m_dealinfo[0][nIndex+1] = m_nSelIndex>=1?"DIF":"";
				if( !m_dealinfo[0][nIndex+1].equals("") )
				{
					// DIF is read from m_iLine3 and DEA from m_iLine2. Keep that mapping if the
					// line order changes.
					m_dealinfo[1][nIndex+1]	= Pub.GetFormatString(m_pResultData.m_iLine3[m_nSelIndex-m_nDispStartPos], m_lMultiples,2);
					m_infocolor[nIndex+1]	= m_nPurpleColor;
				}
				
				m_dealinfo[0][nIndex+2] = m_nSelIndex>=1?"DEA":"";
				if( !m_dealinfo[0][nIndex+2].equals("") )
				{
					m_dealinfo[1][nIndex+2]	= Pub.GetFormatString(m_pResultData.m_iLine2[m_nSelIndex-m_nDispStartPos], m_lMultiples,2);
					m_infocolor[nIndex+2]	= m_nYellowColor;
				}
				
				break;
				
			case 5:
				tmpstr1 = "KDJ"+ GetCircles(m_nIndicate);
				
				m_dealinfo[0][nIndex] = tmpstr1;
				if( m_nSelIndex>=1 )
				{
					m_dealinfo[0][nIndex]+=" K";
					// KDJ, RSI, WR and PSY values are multiplied by 100 before formatting to 2
					// decimals.
					m_dealinfo[1][nIndex]	= Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex-m_nDispStartPos]*100, m_lMultiples,2);
					m_infocolor[nIndex]		= m_nYellowColor;
				}
				m_dealinfo[0][nIndex+1] = m_nSelIndex>=1?"D":"";
				if( !m_dealinfo[0][nIndex+1].equals(""))
				{
					m_dealinfo[1][nIndex+1]	=  Pub.GetFormatString(m_pResultData.m_iLine2[m_nSelIndex-m_nDispStartPos]*100, m_lMultiples,2);
					m_infocolor[nIndex+1]	= m_nPurpleColor;
				}
				
				m_dealinfo[0][nIndex+2] = m_nSelIndex>=1?"J":"";
				
				if( !m_dealinfo[0][nIndex+2].equals("") )
				{
					m_dealinfo[1][nIndex+2]	=  Pub.GetFormatString(m_pResultData.m_iLine3[m_nSelIndex-m_nDispStartPos]*100, m_lMultiples,2);
					m_infocolor[nIndex+2]	= m_nBlueColor;
				}
				
				break;
				
			case 6:
				tmpstr1 = "RSI"+GetCircles(m_nIndicate);
				
				m_dealinfo[0][nIndex] = tmpstr1;
				if( m_nSelIndex>=Pub.parseInt(record.m_nKIndicate[m_nIndicate][2])-1 )
				{
					m_dealinfo[0][nIndex]+=" RSI"+record.m_nKIndicate[m_nIndicate][2];
					m_dealinfo[1][nIndex]	= Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex-m_nDispStartPos]*100, m_lMultiples,2);
					m_infocolor[nIndex]		= m_nYellowColor;
				}
				
				m_dealinfo[0][nIndex+1] = m_nSelIndex>=Pub.parseInt(record.m_nKIndicate[m_nIndicate][3])-1?"RSI"+record.m_nKIndicate[m_nIndicate][3]:"";
				if( !m_dealinfo[0][nIndex+1].equals("") )
				{
					m_dealinfo[1][nIndex+1]	=  Pub.GetFormatString(m_pResultData.m_iLine2[m_nSelIndex-m_nDispStartPos]*100, m_lMultiples,2);
					m_infocolor[nIndex+1]	= m_nPurpleColor;
				}
				break;
				
			case 7:
				tmpstr1 = "WR"+GetCircles(m_nIndicate);
				
				m_dealinfo[0][nIndex] = tmpstr1;
				if( m_nSelIndex>=Pub.parseInt(record.m_nKIndicate[m_nIndicate][2])-1 )
				{
					m_dealinfo[1][nIndex]	= Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex-m_nDispStartPos]*100, m_lMultiples,2);
					m_infocolor[nIndex]		= m_nYellowColor;
				}
				
				break;
				
			case 8:
				tmpstr1 = "PSY"+GetCircles(m_nIndicate);
				
				m_dealinfo[0][nIndex] = tmpstr1;
				if( m_nSelIndex>=1 )
				{
					m_dealinfo[1][nIndex]	= Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex-m_nDispStartPos]*100, m_lMultiples,2);
					m_infocolor[nIndex]		= m_nYellowColor;
				}
				
				break;
				
			case 9:	
				tmpstr1 = "BOLL"+GetCircles(m_nIndicate);
				
				// The " MID" label appears from period−1, but the values fill only from the period
				// itself. At index period−1 the label shows without a value.
				m_dealinfo[0][nIndex] = tmpstr1+(m_nSelIndex>=Pub.parseInt(record.m_nKIndicate[m_nIndicate][2])-1?" MID":"");
				
				if( m_nSelIndex>=Pub.parseInt(record.m_nKIndicate[m_nIndicate][2]) )
				{
					m_dealinfo[1][nIndex]	= Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex-m_nDispStartPos], m_lMultiples,2);
					m_infocolor[nIndex]		= m_nYellowColor;
				}
				if( m_nSelIndex>=Pub.parseInt(record.m_nKIndicate[m_nIndicate][2]) )
				{
					m_dealinfo[0][nIndex+1] = "UP";
					m_dealinfo[1][nIndex+1]	= Pub.GetFormatString(m_pResultData.m_iLine2[m_nSelIndex-m_nDispStartPos], m_lMultiples,2);
					m_infocolor[nIndex+1]	= m_nPurpleColor;
					m_dealinfo[0][nIndex+2] = "LOW";
					m_dealinfo[1][nIndex+2]	= Pub.GetFormatString(m_pResultData.m_iLine3[m_nSelIndex-m_nDispStartPos], m_lMultiples,2);
					m_infocolor[nIndex+2]	= m_nGreenColor;
				}
				break;
			case 10:
				tmpstr1 = "CCI"+GetCircles(m_nIndicate);
				
				m_dealinfo[0][nIndex] = tmpstr1;
				if( m_nSelIndex>=Pub.parseInt(record.m_nKIndicate[m_nIndicate][2])-1 )
				{
					m_dealinfo[1][nIndex]	= Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex-m_nDispStartPos], m_lMultiples,2);
					m_infocolor[nIndex]		= m_nYellowColor;
				}
				 			
				break;
			case 11:
				m_dealinfo[0][nIndex] = "资金指数";
				m_infocolor[nIndex]		= m_nWhiteColor;
				
				m_dealinfo[0][nIndex+1] = m_nSelIndex>=1?"主力":"";
				if( !m_dealinfo[0][nIndex+1].equals(""))
				{
					m_dealinfo[1][nIndex+1]	= Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex-m_nDispStartPos], m_lMultiples,2);
					m_infocolor[nIndex+1]	= m_nUpPriceColor;
				}
				m_dealinfo[0][nIndex+2] = m_nSelIndex>=1?"散户":"";
				if( !m_dealinfo[0][nIndex+2].equals(""))
				{
					m_dealinfo[1][nIndex+2]	=  Pub.GetFormatString(m_pResultData.m_iLine2[m_nSelIndex-m_nDispStartPos], m_lMultiples,2);
					m_infocolor[nIndex+2]	= m_nGreenColor;
				}
				
				
				break;
			}
		}
		catch(Exception e)
		{
			// Any failure, such as an index beyond an array, is logged and the method stops. The
			// rows may then be left partly updated.
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		
	}
		
}
