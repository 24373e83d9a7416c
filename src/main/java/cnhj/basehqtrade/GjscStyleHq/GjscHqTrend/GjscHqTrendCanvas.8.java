package cnhj.basehqtrade.GjscStyleHq.GjscHqTrend;

import android.util.Base64;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import com.zalravel.android.simple.base.FormBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.operatstruct.TztStockType;

/**
 * Intraday trend canvas. It parses a trend answer into the per-minute result arrays, the level-2
 * rows, the info flags and the axis labels, and it keeps the position for the next incremental
 * request.
 */
public class GjscHqTrendCanvas extends GjscHqTrendBase
{
    public long m_lFreeVolume;

    public long m_lNowVolume;

    public long m_lMaxChiCangL;

    public long m_lMinChiCangL;

    public int m_nHKWuDangCount = 1;
    public boolean m_bShowLine;

    public int m_nDayTrendCount;

    public GjscTrendResultData m_pResultData;

    public GjscTrendXYPos m_pXYPos;
    
    private boolean m_bLevel;

    private long m_lLevel[][];
    
    private long m_lY1[];
    
	/**
     * 得到分时走势图数据
     * 
     * @param req
     *            请求
     * @return 成功返回true,失败返回false
     */
    protected boolean getTrendData2013(Req req)
    {
        // The whole parse runs under the instance lock, so a second answer cannot interleave its
        // writes into the same arrays and counters.
        synchronized (this)
        {
            try
            {
                // A negative errorNo means the request failed. Otherwise errorNo is the record
                // count used for m_nAnsCount below.
                if (req.errorNo < 0)
                {
                    return false;
                }

                // 开始位置
                int nStartPos = req.Ans.GetInt("StartPos");

                // 应答的起始位置不大于当前位置时才处理，否则重新请求全部数据
                if (m_nStartPos >= nStartPos)
                {
                    // 首次完整请求时保存数据
                    if(pageData.m_nPageType != 1603
                    		&& (nStartPos == 0 && !req.m_bFlag && !req.IsBg))
                    {
                        setSaveReqToDB(req);
                    }
                                                    
                    // A full answer clears old data, except on page 1023, which keeps its data.
                    if (nStartPos == 0 && pageData.m_nPageType != 1023)
                    {
                        // 数据初始化
                        ClearData();
                    }

                    // 最多可以显示的数据个数
                    m_nMaxCount = req.Ans.GetInt("MaxCount");
                    m_nDayTrendCount = m_nMaxCount;

                    // 日期标志字,转换成字符串数组形式表现
                    String[][] sDate = Pub.parseStr2Array(req.Ans.GetString("EndDate"), "|");

                    // 日期标志字
                    m_sBottomDataLable = new String[sDate[0].length];
                    // On page 1023 the label array has at least 5 slots and MaxCount is split per
                    // day. For example, MaxCount 1200 over 3 dates gives 400 per day, and capacity
                    // becomes 400 * 5 = 2000.
                    if (pageData.m_nPageType == 1023)
                    {
                        if (sDate[0].length < 5)
                        {
                            m_sBottomDataLable = new String[5];
                        }
                        m_nDayTrendCount = m_nMaxCount / sDate[0].length;
                        m_nMaxCount = m_nDayTrendCount * m_sBottomDataLable.length;
                    }
                    for (int i = 0; i < sDate[0].length; i++)
                    {
                        int day = Pub.parseInt(sDate[0][i]);
                        // Only positive dates become labels. Other slots stay null.
                        if (day > 0)
                        {
                            this.m_sBottomDataLable[i] = sDate[0][i];
                        }
                    }

                    String szBeginDatetime = req.Ans.GetString("BeginDate");
                    if (szBeginDatetime.endsWith("|"))
                    {
                        szBeginDatetime += "\r\n";
                    }
                    String[][] sBeginDate = Pub.parseStr2Array(szBeginDatetime, "|");
                    this.m_sBottomTimeLable = new String[sBeginDate[0].length];
                    for (int i = 0; i < this.m_sBottomTimeLable.length; i++)
                    {
                        this.m_sBottomTimeLable[i] = sBeginDate[0][i];
                    }

                    // 如果起始位置为0，则默认获取一下今日的时间区间数据
                    if (m_nStartPos == 0)
                    {
                    	m_nQuJianLen = null;
                    }
                    
                    if (m_nQuJianLen == null)
                    {
                    	getEveryQuJian();
                    }


                    //港股五档标志
                    m_nHKWuDangCount = req.Ans.GetInt("zxid", m_nHKWuDangCount);
                    byte[] retValue = req.Ans.GetBytes("BinData");
                    int byteLen = (retValue == null ? -1 : retValue.length);

                    // 最低价
                    long lNewMinPrice = 0;

                    // 最高价
                    long lNewMaxPrice = 0;

                    if (byteLen > 0)
                    {
                        Pub.IsStringEmpty(m_CurrStockName);
                        // 股票名称之后为Base64编码的数据
                        int nameEnd = Req.byteSplit(retValue, 0);
                        // The stock name is the raw text before the split byte. Everything after
                        // it is Base64.
                        m_CurrStockName = (new String(retValue, 0, nameEnd + 0)).trim();
                        retValue = Base64.decode(retValue, nameEnd + 1, retValue.length - nameEnd - 1, Base64.DEFAULT);

                        // 昨收
                        int offset = 0;
                        m_lYesterdayClosePrice = req.getInt(retValue, offset, 4);
                        // 开盘价
                        offset += 4;
                        m_lTodayOpenPrice = req.getInt(retValue, offset, 4);
                        // 位数
                        offset += 4;
                        m_nPoints = (int) req.getInt(retValue, offset, 1);
                        // 倍数
                        offset++;
                        m_lMultiples = req.getInt(retValue, offset, 1);

                        // 最低价格
                        offset++;
                        lNewMinPrice = req.getInt(retValue, offset, 4);
                        // The stored minimum is only seeded here while it is still 0. Later
                        // batches lower it at the end of the method.
                        if (m_lMinPrice == 0)
                        {
                        	m_lMinPrice = lNewMinPrice;
                        }

                        // 流通盘
                        offset += 4;
                        m_lFreeVolume = req.getInt(retValue, offset, 8);

                        // 最高价格
                        offset += 8;
                        lNewMaxPrice = req.getInt(retValue, offset, 4);
                        offset += 4;
                        // Reset flag 1 discards accumulated data and restarts at position 0. The
                        // selected index is kept while the cross line is shown.
                        if (req.getInt(retValue, offset, 1) == 1)
                        {// 标志为1时清空已有数据并重置游标
                            m_pResultData = null;
                            m_nStartPos = 0;
                            if(!m_bShowLine){
                            	m_nSelIndex = 0;
                            }            
                        }
                        // 现量
                        offset++;
                        // Now volume is divided by 100, so 12345 becomes 123.
                        m_lNowVolume = req.getInt(retValue, offset, 4) / 100;
                    }

                    // All per-record buffers are reallocated together at MaxCount size whenever
                    // parsing restarts from 0. Each level row holds 7 values.
                    if (m_pResultData == null || m_nStartPos == 0)
                    {
                        m_pResultData = new GjscTrendResultData(m_nMaxCount);
                        m_pXYPos = new GjscTrendXYPos(m_nMaxCount);
                        m_lLevel = new long[m_nMaxCount][7];
                        m_lY1 = new long[m_nMaxCount];
                    }

                    // Records fill from the start position and are clamped to capacity. For
                    // example, start 100 plus 50 records gives 150.
                    m_nAnsCount = m_nStartPos + req.errorNo;
                    if (m_nAnsCount > m_nMaxCount)
                    {
                        m_nAnsCount = m_nMaxCount;
                    }

                    long lVolume = 0;
                    long lMaxVolume = 0;

                    retValue = req.Ans.GetBytes("Grid");
                    if (retValue != null)
                    {
                        retValue = Base64.decode(retValue, 0, retValue.length, Base64.DEFAULT);
                    }
                    byteLen = (retValue == null ? -1 : retValue.length);
                    
                    if (byteLen > 0)
                    {
                        int offset = 0;
                        // Each grid record is 12 bytes: price offset, average offset and volume.
                        // Price and average are unsigned offsets from this answer's minimum price.
                        for (int i = m_nStartPos; i < m_nAnsCount; i++)
                        {
                            // 价格，以最低价为基准
                            m_pResultData.m_pNew[i] = req.getUnSignedLong(req.getUnsignedInt(req.getInt(retValue, offset, 4)) + lNewMinPrice);
                            offset += 4;

                            // 均价
                            m_pResultData.m_pAvg[i] = req.getUnsignedInt(req.getInt(retValue, offset, 4));
                            // A negative average or 0x7FFFFFFF means no average, and 0 is stored.
                            if (m_pResultData.m_pAvg[i] < 0 || m_pResultData.m_pAvg[i] == 2147483647L)
                            {
                                m_pResultData.m_pAvg[i] = 0;
                            }
                            else
                            {
                                m_pResultData.m_pAvg[i] = req.getUnSignedLong(lNewMinPrice + m_pResultData.m_pAvg[i]);
                            }

                            // 成交量
                            offset += 4;
                            lVolume = req.getInt(retValue, offset, 4);
                            offset += 4;
                            if (lVolume < 0)
                            {
                                lVolume = 0;
                            }

                            if (lMaxVolume < lVolume)
                            {
                                lMaxVolume = lVolume;
                            }

                            m_pResultData.m_Volume[i] = lVolume;

                            // The running total continues from the previous slot, which the
                            // overlapping restart position keeps filled.
                            m_pResultData.m_TotalVolume[i] = (i > 0 ? m_pResultData.m_TotalVolume[i - 1] : 0) + lVolume;
                        }
                    }

                    // 数据为0时，以昨收盘价代替
                    if (m_lTodayOpenPrice == 0)
                    {
                        m_lTodayOpenPrice = m_lYesterdayClosePrice;
                    }
                    // This fallback comes after the grid decode, so it never changes the prices
                    // already decoded from lNewMinPrice.
                    if (m_lMinPrice == 0)
                    {
                        lNewMinPrice = m_lYesterdayClosePrice;
                        m_lMinPrice = lNewMinPrice;
                    }
                    if (lNewMaxPrice == 0)
                    {
                        lNewMaxPrice = m_lYesterdayClosePrice;
                    }
                    
                    retValue = req.Ans.GetBytes("Lead");
                    if (retValue != null)
                    {
                        retValue = Base64.decode(retValue, 0, retValue.length, Base64.DEFAULT);
                    }
                    byteLen = (retValue == null ? -1 : retValue.length);
                    
                    if (byteLen > 0)
                    {
                        if (m_pResultData.m_LeadIndicate == null)
                        {
                            m_pResultData.m_LeadIndicate = new int[m_nMaxCount];
                        }
                        int offset = 0;
                        // One 4-byte lead value per record. An answer without this block drops the
                        // array.
                        for (int i = m_nStartPos; i < m_nAnsCount; i++)
                        {
                            m_pResultData.m_LeadIndicate[i] = req.getInt(retValue, offset, 4);
                            offset += 4;
                        }
                    }
                    else if (m_pResultData.m_LeadIndicate != null)
                    {
                        m_pResultData.m_LeadIndicate = null;
                    }

                    //期货持仓量
                    retValue = req.Ans.GetBytes("ChiCangL");
                    if (retValue != null)
                    {
                        retValue = Base64.decode(retValue, 0, retValue.length, Base64.DEFAULT);
                    }
                    byteLen = (retValue == null ? -1 : retValue.length);
                    
                    if (byteLen > 0)
                    {
                        // Holding range is reset only when the array is first created. Otherwise
                        // it keeps widening across batches.
                        if (m_pResultData.m_ChiCangLiang == null)
                        {
                            m_pResultData.m_ChiCangLiang = new long[m_nMaxCount];
                            m_lMaxChiCangL = 0;
                            m_lMinChiCangL = 0;
                        }
                        int offset = 0;
                        for (int i = m_nStartPos; i < m_nAnsCount; i++)
                        {
                            m_pResultData.m_ChiCangLiang[i] = req.getInt(retValue, offset, 4);
                            offset += 4;
                            
                            if(m_lMaxChiCangL < m_pResultData.m_ChiCangLiang[i])
                            {
                            	m_lMaxChiCangL = m_pResultData.m_ChiCangLiang[i];
                            }
                            // Index 0 always seeds the minimum, so the initial 0 does not stick.
                            if(m_lMinChiCangL > m_pResultData.m_ChiCangLiang[i] || i == 0)
                            {
                            	m_lMinChiCangL = m_pResultData.m_ChiCangLiang[i];
                            }
                        }
                    }
                    else
                    {
                    	m_lMaxChiCangL = 0;
                        m_lMinChiCangL = 0;
                        if(m_pResultData.m_ChiCangLiang != null)
                        {
                        	m_pResultData.m_ChiCangLiang = null;
                        }
                    }
                    
                    retValue = req.Ans.GetBytes("Title");
                    if (retValue != null)
                    {
                        retValue = Base64.decode(retValue, 0, retValue.length, Base64.DEFAULT);
                    }
                    byteLen = (retValue == null ? -1 : retValue.length);
                    
                    if (byteLen > 0)
                    {
                        if (m_pResultData.m_bInfoFlag == null)
                        {
                            m_pResultData.m_bInfoFlag = new boolean[m_nMaxCount];
                        }
                        // A 4-byte count, then 2-byte positions relative to the start position.
                        // Each position marks an info flag.
                        int count = req.getInt(retValue, 0, 4);
                        int offset = 4;
                        while (count-- > 0)
                        {
                            int nPos = m_nStartPos + (int) req.getInt(retValue, offset, 2);
                            offset += 2;
                            m_pResultData.m_bInfoFlag[nPos] = true;
                        }
                    }
                    
                    m_bLocalStockType = req.Ans.GetInt("NewMarketNo");
                    // 盘口显示类型
                    if (canPankouType() && !pLayoutCallBack.isTradeTrend())
                    {
                        // Type 3 is used for quoted-5 and stock-option types and for non-index HK
                        // stocks. Other shown types get 2, and 0 means the pankou is hidden.
                        if(TztStockType.IsQuoted5StockType(m_bLocalStockType) || TztStockType.IsGgqqStockType(m_bLocalStockType))
                        {
                            m_nPanKouType = 3;
                        }
                        else if(TztStockType.IsHKStockType(m_bLocalStockType) && !TztStockType.IsHKIndexStockType(m_bLocalStockType))
                        {
                            m_nPanKouType = 3;
                        }
                        else
                            m_nPanKouType = 2;
                        m_bShowPanKou = true;
                    }
                    else
                    {
                        m_nPanKouType = 0;
                        // 不显示盘口数据
                        m_bShowPanKou = false;
                    }
                     
                    //盘口数据初始化
                    if(m_nPanKouIndex == -1)
                    {
                    	initPankouType();
                    }
                    
                    String level = req.Ans.GetString("level");
                    
                    // Level-2 needs both level "2" and a non-empty level2bin block. Without it
                    // m_nIndicate returns to 0.
                    m_bLevel = level != null && level.equals("2");
                    
                    retValue = req.Ans.GetBytes("level2bin");
                    if (retValue != null)
                    {
                        retValue = Base64.decode(retValue, 0, retValue.length, Base64.DEFAULT);
                    }
                    byteLen = (retValue == null ? -1 : retValue.length);
                    
                    m_bLevel &= byteLen > 0;
                    
                    if(!m_bLevel)
                    {
                    	m_nIndicate = 0;
                    }
	
                    // Layout is a 4-byte multiple, then 24 bytes per record: column 0, then
                    // columns 2 to 6.
                    if(m_bLevel && byteLen > 0)
                    {
                        int offset = 0;
                        m_lZjlxMultiples = req.getInt(retValue, offset, 4);
                        offset += 4;
                        
                        for(int i = m_nStartPos; i < m_nAnsCount; i++)
                        {
                        	if(offset < byteLen)
                    		{
                        		m_lLevel[i][0] = req.getInt(retValue, offset, 4);
                            	offset += 4;
    	                        // A zero column 0 after the first row skips the remaining 20 bytes
    	                        // and repeats the previous columns 1 to 6.
    	                        if(i != 0 && m_lLevel[i][0] == 0)
    	                        {
    	                    		System.arraycopy(m_lLevel[i - 1], 1, m_lLevel[i], 1, m_lLevel[i].length - 1);
    	                    		offset += 4;
    	                    		offset += 16;
    	                    		m_lY1[i] = m_lY1[i - 1];
    	                        }
    	                        else
    	                        {
    	                            m_lLevel[i][1] = 0;
    	                            
    	                            for(int j = 2; j < m_lLevel[i].length; j++)
    	                            {
    	                            	m_lLevel[i][j] = req.getInt(retValue, offset, 4);
    	                                offset += 4;
    	                                if(j < 4)
    	                                {
    	                                	// Column 1 is the sum of columns 2 and 3. For example,
    	                                	// 300 and -100 give 200.
    	                                	m_lLevel[i][1] += m_lLevel[i][j];
    	                                }
    	                            }
    	                            
    	                            // If columns 2 to 5 are all zero, the previous row's columns 1
    	                            // to 6 replace the decoded ones, including column 6.
    	                            if(i != 0 && m_lLevel[i][2] == 0 && m_lLevel[i][3] == 0 && m_lLevel[i][4] == 0 && m_lLevel[i][5] == 0)
    	                            {
    	                        		System.arraycopy(m_lLevel[i - 1], 1, m_lLevel[i], 1, m_lLevel[i].length - 1);
    	                            }
    	                            
    	                            m_lY1[i] = m_lLevel[i][1];
    	                        }
                    		}
                        	else
                        	{
                        		// Records beyond the received bytes repeat the whole previous row,
                        		// but their Y1 is 0.
                        		System.arraycopy(m_lLevel[i - 1], 0, m_lLevel[i], 0, m_lLevel[i].length);
                        		m_lY1[i] = 0;
                        	}
                        }

                        long l[] = getZjlsMaxMin(m_lLevel);
                        // Labels 8 and 10 take the two values from getZjlsMaxMin, and label 9
                        // takes their midpoint.
                        m_sLeftDataLable[8] = formatZjlxStr(Pub.GetFormatStringByUnit(l[0], 0, 2));
                    	m_sLeftDataLable[9] = formatZjlxStr(Pub.GetFormatStringByUnit((l[0] + l[1]) / 2, 0, 2));
                    	m_sLeftDataLable[10] = formatZjlxStr(Pub.GetFormatStringByUnit(l[1], 0, 2));
                    }
                    
                    // Only answers with a positive AccountIndex update the shared stock info and
                    // feed the top quote view.
                    if (req.Ans.GetInt("AccountIndex") > 0)
                    {
                        // 同步当前股票信息
                    	FormBase.m_byteStockType = m_bLocalStockType;
                    	FormBase.m_StockName = m_CurrStockName;
                    	FormBase.m_StockCode = m_CurrStockCode;
                    	
                    	if(pageData.m_nPageType == 1603 && pLayoutCallBack.getHistoryTopQuote() != null)
                    	{
                    		pLayoutCallBack.getHistoryTopQuote().getLonNow(req);
                    		m_pTztLonNow2013Data.getLonNow2013(req, m_bLocalStockType);
                    	}
                    	else if(Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendUseNewTopLayout())
                        {
                            if(pLayoutCallBack.getNewTopQuote() != null)
                            {
                                pLayoutCallBack.getNewTopQuote().getLonNow(req);
                          		pLayoutCallBack.getNewTopQuote().dealAfterGetData(new Req(0, 0, null));
                            }
                            else
                            	m_pTztLonNow2013Data.getLonNow2013(req, m_bLocalStockType);
                        }
                        else
                        {
                            if(pLayoutCallBack.getTopQuote() != null)
                            {
                         		pLayoutCallBack.getTopQuote().getLonNow(req);
                         		pLayoutCallBack.getTopQuote().dealAfterGetData(new Req(0, 0, null));
                            }
                            else
                            	m_pTztLonNow2013Data.getLonNow2013(req, m_bLocalStockType);
                        }
                    }

                    // 成交量最大值设置
                    if (m_lMaxVolume <= lMaxVolume)
                    {
                        m_lMaxVolume = lMaxVolume;
                        // 左边纵坐标的成交量标签
                        m_sLeftDataLable[5] = Pub.GetFormatStringByUnit(m_lMaxVolume, 0, 2, false);
                        m_sLeftDataLable[6] = Pub.GetFormatStringByUnit(m_lMaxVolume / 2, 0, 2, false);
                        m_sLeftDataLable[7] = "";
                    }

                    // 价格超出当前范围或数据为0时，重新计算左边纵坐标标签
                    if (m_lMaxPrice <= lNewMaxPrice || m_lMinPrice >= lNewMinPrice || lNewMinPrice == 0 || lNewMaxPrice == 0)
                    {
                        // 纵坐标每格的价格间距
                        long lgridW = Math.abs((m_lYesterdayClosePrice - lNewMaxPrice)) * 10;
                        long lgridY = Math.abs((m_lYesterdayClosePrice - lNewMinPrice)) * 10;
                        lgridW = lgridW < lgridY ? lgridY : lgridW;
                        lgridW = lgridW / 2;

                        // 左边纵坐标的可显示的最高价和最低价
                        m_lLableMaxPrice = ((m_lYesterdayClosePrice * 10) + lgridW * 2) / 10;
                        m_lLableMinPrice = ((m_lYesterdayClosePrice * 10) - lgridW * 2) / 10;

                        // 预先转换好左边纵坐标标签内容
                        m_sLeftDataLable[0] = Pub.GetFormatString((m_lYesterdayClosePrice * 10 + lgridW * 2),m_lMultiples + 1, m_nPoints);
                        m_sLeftDataLable[1] = Pub.GetFormatString((m_lYesterdayClosePrice * 10 + lgridW),m_lMultiples + 1, m_nPoints);
                        m_sLeftDataLable[2] = Pub.GetFormatString(m_lYesterdayClosePrice, m_lMultiples, m_nPoints);
                        m_sLeftDataLable[3] = Pub.GetFormatString((m_lYesterdayClosePrice * 10 - lgridW),m_lMultiples + 1, m_nPoints);
                        m_sLeftDataLable[4] = Pub.GetFormatString((m_lYesterdayClosePrice * 10 - (lgridW * 2)),m_lMultiples + 1, m_nPoints);

                        // 清空重复的标签内容
                        if (m_sLeftDataLable[1].equals(m_sLeftDataLable[0]) || m_sLeftDataLable[1].equals(m_sLeftDataLable[2]))
                            m_sLeftDataLable[1] = "";
                        if (m_sLeftDataLable[3].equals(m_sLeftDataLable[4]) || m_sLeftDataLable[3].equals(m_sLeftDataLable[2]))
                            m_sLeftDataLable[3] = "";
                    }

                    if (m_lMaxVolume < lMaxVolume)
                        m_lMaxVolume = lMaxVolume;
                    if (m_lMaxPrice < lNewMaxPrice)
                        m_lMaxPrice = lNewMaxPrice;
                    if (m_lMinPrice > lNewMinPrice)
                        m_lMinPrice = lNewMinPrice;

                    CaltAfterGetData();
                }
                else
                {
                    // The answer starts after the saved position, so records would be missing.
                    // Reset the position, request everything and report failure.
                    m_nStartPos = 0;
                    m_bReqAllData = true;
                    createReq(true);
                    return false;
                }

            }
            catch (Exception e)
            {
                // Parse errors are only logged. The method still returns true and still advances
                // the start position from whatever m_nAnsCount holds.
                TztLog.e("error", TztLog.getStackTraceString(e));
            }

            // The next request restarts at the last answered record, so that record is sent again
            // and overwritten. For example, 150 records give start position 149.
            if (m_nAnsCount > 0)
            {
                // 下次请求从当前应答的最后位置开始
                m_nStartPos = m_nAnsCount - 1;
            }

            return true;
        }
    }
}
