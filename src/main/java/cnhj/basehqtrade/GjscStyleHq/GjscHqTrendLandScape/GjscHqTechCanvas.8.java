package cnhj.basehqtrade.GjscStyleHq.GjscHqTrendLandScape;
import android.util.Base64;
import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;

import com.zalravel.android.simple.Interface.CanvasInterface;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.operatstruct.TztStockType;
import java.util.Vector;

public class GjscHqTechCanvas extends GjscHqTechBase{
    public TechData m_TechData;
    public boolean m_bReqAllTechs;
    public ZFXFTechYunChouWeiWouData m_cZFXFTechYunChouWeiWouData;
    public ZFXFTechZhiBiaoData m_cZFXFTechZhiBiaoData;
    public CanvasInterface m_canvas;
    public long m_lFreeVolume;
    public long m_nZlgzMax = 0L;
    public int m_nKLineWidthIndex = 1;
    public int m_nCycle;

    /**
     * Maps sign to color: positive is up, negative is down, zero is flat.
     */
    private long setZlgzColors(long lValue) {
        return lValue > 0L ? Pub.UpPriceColor : lValue < 0L ? Pub.DownPriceColor : Pub.PingPanColor;
    }

    /**
     * Keeps the largest magnitude seen. It is never lowered here.
     */
    private void setZlgzMax(long lValue) {
        long lAbs = Math.abs(lValue);
        if (m_nZlgzMax < lAbs) {
            m_nZlgzMax = lAbs;
        }
    }

	/**
	 * Each record is 34 ints (136 bytes), so 1000 bytes gives 7 records. The array is sized from
	 * m_nAnsCount on the first reply only; later replies force the count to 0 and leave stored
	 * rows untouched. Exceptions are swallowed and rows already filled stay. The method always
	 * returns true, including when Grid is absent.
	 */
	private boolean getYunChouWeiWoZhiBiao(Req j) {
        int nCount = j.Ans.GetInt("MaxCount");
        byte[] byteTempGrid = j.Ans.GetBytes("Grid");
        if (byteTempGrid != null) {
            byteTempGrid = Base64.decode(byteTempGrid, 0, byteTempGrid.length, Base64.DEFAULT);
        }
        int nLenOfGrid = byteTempGrid == null ? -1 : byteTempGrid.length;
        if (nLenOfGrid < 0) {
            return true;
        }

        try {
            if (m_cZFXFTechYunChouWeiWouData == null) {
                m_cZFXFTechYunChouWeiWouData = new ZFXFTechYunChouWeiWouData(m_nAnsCount);
            } else {
                nCount = 0;
            }
            nCount = Math.min(nCount, nLenOfGrid / (34 * 4));
            int nIndex = 0;
            for (int i = 0; i < nCount; i++) {
                m_cZFXFTechYunChouWeiWouData.m_lDate[i] = j.getInt(byteTempGrid, nIndex, 4);
                nIndex += 4;
                m_cZFXFTechYunChouWeiWouData.m_lXiaQuShiXian[i] = j.getInt(byteTempGrid, nIndex, 4);
                nIndex += 4;
                m_cZFXFTechYunChouWeiWouData.m_lShangQuShiXian[i] = j.getInt(byteTempGrid, nIndex, 4);
                nIndex += 4;
                m_cZFXFTechYunChouWeiWouData.m_lChanKaoJia[i] = j.getInt(byteTempGrid, nIndex, 4);
                nIndex += 4;
                m_cZFXFTechYunChouWeiWouData.m_lShangJiaTou[i] = j.getInt(byteTempGrid, nIndex, 4);
                nIndex += 4;
                m_cZFXFTechYunChouWeiWouData.m_lXiaJiaTou[i] = j.getInt(byteTempGrid, nIndex, 4);
                nIndex += 4;
                m_cZFXFTechYunChouWeiWouData.m_NewPr1[i] = j.getInt(byteTempGrid, nIndex, 4);
                nIndex += 4;
                m_cZFXFTechYunChouWeiWouData.m_NewPr2[i] = j.getInt(byteTempGrid, nIndex, 4);
                nIndex += 4;
                m_cZFXFTechYunChouWeiWouData.m_NewPr3[i] = j.getInt(byteTempGrid, nIndex, 4);
                nIndex += 4;
                m_cZFXFTechYunChouWeiWouData.m_NewPr4[i] = j.getInt(byteTempGrid, nIndex, 4);
                nIndex += 4;
                m_cZFXFTechYunChouWeiWouData.m_NewPr6[i] = j.getInt(byteTempGrid, nIndex, 4);
                nIndex += 4;
                m_cZFXFTechYunChouWeiWouData.m_NewPr7[i] = j.getInt(byteTempGrid, nIndex, 4);
                nIndex += 4;
                m_cZFXFTechYunChouWeiWouData.m_lNum1[i] = j.getInt(byteTempGrid, nIndex, 4);
                nIndex += 4;
                m_cZFXFTechYunChouWeiWouData.m_lNum2[i] = j.getInt(byteTempGrid, nIndex, 4);
                nIndex += 4;
                m_cZFXFTechYunChouWeiWouData.m_lNum3[i] = j.getInt(byteTempGrid, nIndex, 4);
                nIndex += 4;
                m_cZFXFTechYunChouWeiWouData.m_lNum4[i] = j.getInt(byteTempGrid, nIndex, 4);
                nIndex += 4;

                m_cZFXFTechYunChouWeiWouData.m_A1[i] = j.getInt(byteTempGrid, nIndex, 4);
                nIndex += 4;
                m_cZFXFTechYunChouWeiWouData.m_A2[i] = j.getInt(byteTempGrid, nIndex, 4);
                nIndex += 4;
                m_cZFXFTechYunChouWeiWouData.m_A3[i] = j.getInt(byteTempGrid, nIndex, 4);
                nIndex += 4;
                m_cZFXFTechYunChouWeiWouData.m_A4[i] = j.getInt(byteTempGrid, nIndex, 4);
                nIndex += 4;
                m_cZFXFTechYunChouWeiWouData.m_A5[i] = j.getInt(byteTempGrid, nIndex, 4);
                nIndex += 4;
                m_cZFXFTechYunChouWeiWouData.m_A6[i] = j.getInt(byteTempGrid, nIndex, 4);
                nIndex += 4;
                m_cZFXFTechYunChouWeiWouData.m_A7[i] = j.getInt(byteTempGrid, nIndex, 4);
                nIndex += 4;
                m_cZFXFTechYunChouWeiWouData.m_A8[i] = j.getInt(byteTempGrid, nIndex, 4);
                nIndex += 4;
                m_cZFXFTechYunChouWeiWouData.m_A9[i] = j.getInt(byteTempGrid, nIndex, 4);
                nIndex += 4;
                m_cZFXFTechYunChouWeiWouData.m_A10[i] = j.getInt(byteTempGrid, nIndex, 4);
                nIndex += 4;
                m_cZFXFTechYunChouWeiWouData.m_A11[i] = j.getInt(byteTempGrid, nIndex, 4);
                nIndex += 4;
                m_cZFXFTechYunChouWeiWouData.m_A12[i] = j.getInt(byteTempGrid, nIndex, 4);
                nIndex += 4;
                m_cZFXFTechYunChouWeiWouData.m_A13[i] = j.getInt(byteTempGrid, nIndex, 4);
                nIndex += 4;
                m_cZFXFTechYunChouWeiWouData.m_A14[i] = j.getInt(byteTempGrid, nIndex, 4);
                nIndex += 4;
                m_cZFXFTechYunChouWeiWouData.m_A15[i] = j.getInt(byteTempGrid, nIndex, 4);
                nIndex += 4;
                m_cZFXFTechYunChouWeiWouData.m_A16[i] = j.getInt(byteTempGrid, nIndex, 4);
                nIndex += 4;
                m_cZFXFTechYunChouWeiWouData.m_A17[i] = j.getInt(byteTempGrid, nIndex, 4);
                nIndex += 4;
                m_cZFXFTechYunChouWeiWouData.m_A18[i] = j.getInt(byteTempGrid, nIndex, 4);
                nIndex += 4;
            }
        } catch (Exception e) {
        }
        return true;
    }

    /**
     * Same scheme with 3 ints (12 bytes) per record: a date and two lines. The array is created
     * once and later replies read nothing.
     */
    private boolean getZhiJinZhiShuZhiBiao(Req j) {
        int nCount = j.Ans.GetInt("MaxCount");
        byte[] byteTempGrid = j.Ans.GetBytes("Grid");
        if (byteTempGrid != null) {
            byteTempGrid = Base64.decode(byteTempGrid, 0, byteTempGrid.length, Base64.DEFAULT);
        }
        int nLenOfGrid = byteTempGrid == null ? -1 : byteTempGrid.length;
        if (nLenOfGrid < 0) {
            return true;
        }

        try {
            if (m_cZFXFTechZhiBiaoData == null) {
                m_cZFXFTechZhiBiaoData = new ZFXFTechZhiBiaoData(m_nAnsCount);
            } else {
                nCount = 0;
            }
            nCount = Math.min(nCount, nLenOfGrid / (3 * 4));
            int nIndex = 0;
            for (int i = 0; i < nCount; i++) {
                m_cZFXFTechZhiBiaoData.m_lDate[i] = j.getInt(byteTempGrid, nIndex, 4);
                nIndex += 4;
                m_cZFXFTechZhiBiaoData.m_lZhuLiZhiJinXian[i] = j.getInt(byteTempGrid, nIndex, 4);
                nIndex += 4;
                m_cZFXFTechZhiBiaoData.m_lShanHuZhiJinXian[i] = j.getInt(byteTempGrid, nIndex, 4);
                nIndex += 4;
            }
        } catch (Exception e) {
        }
        return true;
    }

       private boolean getTechData2013(Req j) {
        try {
            TztLog.e("TechCanvas", "===getTechData().j.errorNo=" + j.errorNo);
            // errorNo is the record count. Zero or negative is the only case that returns false.
            if (j.errorNo <= 0) {
                return false;
            }
            if (!j.IsBg && m_nStartPos == 0) {
                ClearData();
            }
            // Only foreground, unflagged replies with cycle 0 are saved.
            Boolean bSaveDB = !j.m_bFlag && !j.IsBg && m_nCycle == 0;
            if (bSaveDB) {
                setSaveReqToDB(j);
            }
            m_bLocalStockType = j.Ans.GetInt("NewMarketNo");
            // The stock type is taken from the reply only while it is still unset (negative).
            if (m_byteStockType < 0)
                m_byteStockType = j.Ans.GetInt("stocktype");
            if (TztStockType.IsOutFundStockType(m_bLocalStockType)) {
                m_nKLineWidthIndex = 2;
            }
            if (j.Ans.GetInt("AccountIndex") > 0 && m_vTopQuote != null) {
                m_vTopQuote.getLonNow(j);
                // The top quote is refreshed from this reply first, then finished with a new
                // Req(0, 0, null).
                m_vTopQuote.dealAfterGetData(new Req(0, 0, null));
            }
            // This is set when fewer records arrive than the inclusive range asked for. For
            // example, positions 0 to 99 ask for 100, and a reply of 80 sets it. It is never
            // cleared here.
            if (!m_bReqAllTechs && !j.IsBg && j.errorNo < m_nEndPos - m_nStartPos + 1) {
                m_bReqAllTechs = true;
            }

            TztDealPassParam.SetParam("PARAM_DATE_BEGIN", j.Ans.GetString("BeginDate"));
            TztDealPassParam.SetParam("PARAM_DATE_END", j.Ans.GetString("EndDate"));

            byte[] zbstock = j.Ans.GetBytes("BinData");
            int ZbsData_len = zbstock == null ? -1 : zbstock.length;
            // BinData holds the name up to the split byte, then a base64 block. In that block,
            // byte 0 is decimals (accepted only up to 4) and byte 1 the multiple. Bytes 2-5 are a
            // max price that only raises m_lMaxPrice, bytes 6-9 are skipped, and bytes 10-17 are
            // the free volume.
            if (ZbsData_len > 0) {
                int nIndex_2 = 0;
                int nSplit_len = Req.byteSplit(zbstock, nIndex_2);
                m_StockName = new String(zbstock, nIndex_2, nSplit_len + nIndex_2).trim();
                byte[] bytemdb = zbstock;
                int nStartLen = nIndex_2 + nSplit_len + 1;
                int nLeft = bytemdb.length - nStartLen;
                byte[] bytePerpairs = Base64.decode(bytemdb, nStartLen, nLeft, Base64.DEFAULT);

                if (bytePerpairs.length > 0) {
                    int nTempPoint = j.getInt(bytePerpairs, 0, 1);
                    if (nTempPoint <= 4) {
                        m_nPoints = nTempPoint;// 小数位
                        m_lMultiples = j.getInt(bytePerpairs, 1, 1);

                        long lTempUpMax = j.getInt(bytePerpairs, 2, 4);
                        if (m_lMaxPrice < lTempUpMax) {
                            m_lMaxPrice = lTempUpMax;
                        }
                        j.getInt(bytePerpairs, 1 + 1 + 4, 4);

                        m_lFreeVolume = j.getInt(bytePerpairs, 1 + 1 + 4 + 4, 8);// 流通股
                        if (TztStockType.IsHuoBiOutFundStockType(m_bLocalStockType)) {
                            // Money funds read offsets 26 and 30; other out-of-market funds read
                            // 18 and 22. The seven-day figure always uses 2 decimals.
                            m_vTopQuote.m_pStockData.setStock_wfsy(Pub.GetFormatString(j.getInt(bytePerpairs, 14 + 12, 4), m_lMultiples, m_nPoints));// 万份收益
                            m_vTopQuote.m_pStockData.setStock_7rnhsy(Pub.GetFormatString(j.getInt(bytePerpairs, 18 + 12, 4), m_lMultiples, 2) + "%");// 七日年化收益
                        } else if (TztStockType.IsOutFundStockType(m_bLocalStockType)) {
                            int nup = j.getInt(bytePerpairs, 6 + 12, 4);
                            m_vTopQuote.m_pStockData.setStock_weekupflow(Pub.GetFormatString(nup, 2, 2) + "%");
                            // Zero or negative change gets the down color, unlike setZlgzColors,
                            // which has a flat color for zero.
                            m_vTopQuote.m_pStockData.setColor_Stock_weekupflow(nup > 0 ? Pub.UpPriceColor : Pub.DownPriceColor);

                            nup = j.getInt(bytePerpairs, 10 + 12, 4);
                            m_vTopQuote.m_pStockData.setStock_monthupflow(Pub.GetFormatString(nup, 2, 2) + "%");
                            m_vTopQuote.m_pStockData.setColor_Stock_monthupflow(nup > 0 ? Pub.UpPriceColor : Pub.DownPriceColor);
                        }
                    }
                }
            }

            byte[] byteTempGrid = j.Ans.GetBytes("Grid");
            if (byteTempGrid != null) {
                byteTempGrid = Base64.decode(byteTempGrid, 0, byteTempGrid.length, Base64.DEFAULT);
            }

            int nLenOfGrid = byteTempGrid == null ? -1 : byteTempGrid.length;
            if (nLenOfGrid < 0)
                return true;

            // The record count is clamped to whole 24-byte records so the date pass and the main
            // loop stay inside the buffer. For example, 1000 bytes gives 41 records.
            int nGridRecords = nLenOfGrid / (6 * 4);
            if (j.errorNo > nGridRecords) {
                j.errorNo = nGridRecords;
            }

            //临时的日期
            Vector vTempDate = new Vector();
            int[] arDate = new int[j.errorNo];
            int nIndex = 0;

            // 每条记录 6 个 4 字节值，首个为日期
            for (int i = 0; i < j.errorNo; i++) {
                arDate[i] = j.getInt(byteTempGrid, nIndex, 4);
                nIndex += 6 * 4;
            }

            int nBeginOfReq = 0;
            int nIndexObj = 0;
            int nLenOfarDate = j.errorNo;

            if (m_TechData == null) {
                // On first load the size is the start position plus records, less consecutive
                // equal positive dates. For example, start 0, 120 records and 2 duplicates gives
                // 118.
                m_nAnsCount = m_nStartPos + j.errorNo;
                nLenOfarDate = j.errorNo;

                //除掉同样的日期
                for (int i = 1; i < j.errorNo; i++) {
                    if (arDate[i] > 0 && arDate[i - 1] == arDate[i]) {
                        vTempDate.add("" + i);
                    }
                }

                m_nAnsCount = m_nAnsCount - vTempDate.size();
                m_TechData = new TechData(m_nAnsCount);

                // On first load this page type issues createReq(false) once the array exists.
                if(pageData.m_nPageType == 1606)
                    m_canvas.createReq(false);
            } else {
                // A foreground reply carries earlier history. Records before the one whose date
                // equals the first stored date are new, so the count is cut at that index; with no
                // match, every record counts as new.
                if (!j.IsBg) {
                    for (int i = 0; i < j.errorNo; i++) {
                        if (arDate[i] == m_TechData.m_lDate[0]) {
                            nLenOfarDate = i;
                            j.errorNo = i;
                            break;
                        }
                    }
                    m_nAnsCount = m_nAnsCount + nLenOfarDate;

                    //除掉同样的日期
                    for (int i = 1; i < nLenOfarDate; i++) {
                        if (arDate[i] > 0 && arDate[i - 1] == arDate[i])
                        {
                            vTempDate.add("" + i);
                        }
                    }

                    m_nAnsCount = m_nAnsCount - vTempDate.size();
                } else {
                    // A background reply continues the series. nMark is the first record whose
                    // date equals the last stored date, and parsing starts at that record's byte
                    // offset (nMark * 24).
                    int nMark = -1;
                    for (int i = 0; i < j.errorNo; i++) {
                        if (arDate[i] == m_TechData.m_lDate[m_TechData.m_lDate.length - 1]) {
                            j.errorNo = j.errorNo - i;
                            if (nMark < 0) {
                                nMark = i;
                            }
                        }
                    }
                    // 追加数据从已有的最后一条开始写入
                    nBeginOfReq = m_nAnsCount - 1;
                    // The shared bar overwrites the last stored slot rather than adding one, hence
                    // the minus one. For example, 100 stored plus 20 records from the match onward
                    // gives 119.
                    m_nAnsCount = m_nAnsCount + j.errorNo;
                    m_nAnsCount = m_nAnsCount - 1;

                    nLenOfarDate = m_nAnsCount;

                    for (int i = 1; i < j.errorNo; i++) {
                        if (arDate[i - 1] == arDate[i]) {
                            vTempDate.add("" + i);
                        }
                    }
                    m_nAnsCount = m_nAnsCount - vTempDate.size();
                    nIndexObj = nMark * 6 * 4;
                }
                int nNewStart = j.IsBg ? 0 : j.errorNo;
                if (nNewStart >= 0 && m_TechData.m_lDate.length < m_nAnsCount) {
                    arraycopyResultData(nNewStart, 0);
                }
            }

            int nMaxStock = Math.max(1, j.Ans.GetInt("Volume"));
            int nLen = 0;

            // Rows are compacted as they are written. The slot is i - nLen, and nLen grows after
            // each index listed in vTempDate, so the next record overwrites that duplicate and the
            // first row of a run of equal dates is kept.
            for (int i = nBeginOfReq; i < nLenOfarDate; i++) {
                m_TechData.m_lDate[i - nLen] = j.getInt(byteTempGrid, nIndexObj, 4);
                nIndexObj = nIndexObj + 4;
                m_TechData.m_lOpenPrice[i - nLen] = j.getInt(byteTempGrid, nIndexObj, 4);
                // A zero field is treated as missing. Open falls back to the previous close; high,
                // low and close fall back to the previous value of the same field. Slot 0 is never
                // patched.
                if (i - nLen > 0 && m_TechData.m_lOpenPrice[i - nLen] == 0) {
                    m_TechData.m_lOpenPrice[i - nLen] = m_TechData.m_lClosePrice[i - nLen - 1];
                }
                nIndexObj = nIndexObj + 4;
                m_TechData.m_lMaxPrice[i - nLen] = j.getInt(byteTempGrid, nIndexObj, 4);
                if (i - nLen > 0 && m_TechData.m_lMaxPrice[i - nLen] == 0) {
                    m_TechData.m_lMaxPrice[i - nLen] = m_TechData.m_lMaxPrice[i - nLen - 1];
                }
                nIndexObj = nIndexObj + 4;
                m_TechData.m_lMinPrice[i - nLen] = j.getInt(byteTempGrid, nIndexObj, 4);
                if (i - nLen > 0 && m_TechData.m_lMinPrice[i - nLen] == 0) {
                    m_TechData.m_lMinPrice[i - nLen] = m_TechData.m_lMinPrice[i - nLen - 1];
                }
                nIndexObj = nIndexObj + 4;
                m_TechData.m_lClosePrice[i - nLen] = j.getInt(byteTempGrid, nIndexObj, 4);
                if (i - nLen > 0 && m_TechData.m_lClosePrice[i - nLen] == 0) {
                    m_TechData.m_lClosePrice[i - nLen] = m_TechData.m_lClosePrice[i - nLen - 1];
                }
                nIndexObj = nIndexObj + 4;

                // Volume is scaled by the reply's "Volume" value, which is at least 1, so an
                // absent field keeps the raw figure. For example, 250 * 100 = 25000.
                m_TechData.m_lTotal[i - nLen] = j.getLong(byteTempGrid, nIndexObj, 4) * nMaxStock;
                nIndexObj = nIndexObj + 4;

                if (i > 0 && vTempDate.size() > nLen
                        && i == Pub.parseInt((String) vTempDate.elementAt(nLen))) {
                    nLen++;
                }
            }

            // 查找最后一条有日期的数据
            int nLastDate;
            // Trailing slots with a non-positive date were not filled. Their count is passed to
            // arraycopyResultData.
            for (nLastDate = m_TechData.m_lDate.length - 1; nLastDate >= 0 && m_TechData.m_lDate[nLastDate] <= 0; nLastDate--) {
            }
            if (m_TechData.m_lDate.length - 1 > nLastDate) {
                arraycopyResultData(0, m_TechData.m_lDate.length - 1 - nLastDate);
            }

            {
                // Side arrays are parsed only when this reply wrote at least one row.
                if (nBeginOfReq < nLenOfarDate) {
                    if (m_lFirstLineClosePrice <= 0) {
                        m_lFirstLineClosePrice = Pub.parseLong(j.Ans.GetString("ContactID"));
                    }

                    //结算价
                    byte[] bytechicangl = j.Ans.GetBytes("AccountList");
                    if (bytechicangl != null) {
                        bytechicangl = Base64.decode(bytechicangl, 0, bytechicangl.length, Base64.DEFAULT);
                    }
                    int nLenOfTechicangl = bytechicangl == null ? -1 : bytechicangl.length;
                    if (nLenOfTechicangl > 0) {
                        nIndexObj = 0;
                        // Settlement prices are 4 bytes each and go to index i directly, without
                        // the duplicate shift used above.
                        for (int i = nBeginOfReq; i < nLenOfarDate; i++) {
                            m_TechData.m_lSettlementPrice[i] = j.getInt(bytechicangl, nIndexObj, 4);
                            nIndexObj += 4;
                        }
                    }

                    //level2 数据：每条 4 个 4 字节值
                    String strlevel = j.Ans.GetString("level");
                    byte[] byteLevel2 = j.Ans.GetBytes("level2bin");
                    if (byteLevel2 != null) {
                        byteLevel2 = Base64.decode(byteLevel2, 0, byteLevel2.length, Base64.DEFAULT);
                    }
                    int nLenBinLevel2 = byteLevel2 == null ? -1 : byteLevel2.length;
                    // Level-2 data is read only when "level" is "2". Each record is 16 bytes, and
                    // m_nZlgzMax only grows across calls.
                    if (strlevel != null && strlevel.equals("2") && nLenBinLevel2 > 0) {
                        nIndexObj = 0;
                        for (int i = nBeginOfReq - 1; ++i < nLenOfarDate; ) {
                            m_TechData.m_lGzzlZl[i] = j.getInt(byteLevel2, nIndexObj, 4);
                            nIndexObj += 4;
                            setZlgzMax(m_TechData.m_lGzzlZl[i]);
                            m_TechData.m_lGzzlDh[i] = j.getInt(byteLevel2, nIndexObj, 4);
                            nIndexObj += 4;
                            setZlgzMax(m_TechData.m_lGzzlDh[i]);
                            m_TechData.m_lGzzlZh[i] = j.getInt(byteLevel2, nIndexObj, 4);
                            nIndexObj += 4;
                            setZlgzMax(m_TechData.m_lGzzlZh[i]);
                            m_TechData.m_lGzzlSh[i] = j.getInt(byteLevel2, nIndexObj, 4);
                            nIndexObj += 4;
                            setZlgzMax(m_TechData.m_lGzzlSh[i]);

                            // Jz is the sum of Zl and Dh. For example, 300 + (-120) = 180.
                            m_TechData.m_lGzzlJz[i] = m_TechData.m_lGzzlZl[i] + m_TechData.m_lGzzlDh[i];

                            m_TechData.m_lGzzlZlColors[i] = setZlgzColors(m_TechData.m_lGzzlZl[i]);
                            m_TechData.m_lGzzlDhColors[i] = setZlgzColors(m_TechData.m_lGzzlDh[i]);
                            m_TechData.m_lGzzlZhColors[i] = setZlgzColors(m_TechData.m_lGzzlZh[i]);
                            m_TechData.m_lGzzlShColors[i] = setZlgzColors(m_TechData.m_lGzzlSh[i]);
                        }
                    }

                    //jczb 数据
                    byte[] byteTempJcI = j.Ans.GetBytes("Account");
                    if (byteTempJcI != null) {
                        byteTempJcI = Base64.decode(byteTempJcI, 0, byteTempJcI.length, Base64.DEFAULT);
                    }
                    int nLenOfJczb = byteTempJcI == null ? -1 : byteTempJcI.length;

                    if (nLenOfJczb > 0) {
                        m_bIsJczb = true;
                        nIndexObj = 0;
                        for (int i = nBeginOfReq; i < nLenOfarDate; i++) {
                            // Each record is one byte: 0 maps to fontColor, 1 to up, 2 to a fixed
                            // ARGB value, and any other value to down.
                            long lValue = j.getInt(byteTempJcI, nIndexObj, 1);
                            nIndexObj += 1;
                            m_TechData.m_lColors[i] = lValue == 0 ? fontColor : lValue == 1 ? Pub.UpPriceColor : lValue == 2 ? 0xffffaa00 : Pub.DownPriceColor;
                        }
                    } else {
                        // Without Account data both flags are turned off, so the jczb colors stay
                        // hidden.
                        m_bIsJczb = false;
                        m_bIsShowJczb = false;
                    }
                    m_bIsDpcw = false;
                }
            }

            //持仓数据
            byte[] bytechicangl = j.Ans.GetBytes("ChiCangL");
            // This has its own try block, so a failure here still lets price parsing and
            // CaltAfterGetData run.
            try {
                if (bytechicangl != null) {
                    bytechicangl = Base64.decode(bytechicangl, 0, bytechicangl.length, Base64.DEFAULT);
                }

                int nLenOfTechicangl = bytechicangl == null ? -1 : bytechicangl.length;
                if (nLenOfTechicangl > 0) {
                    nIndexObj = 0;
                    for (int i = nBeginOfReq; i < nLenOfarDate; i++) {
                        m_TechData.m_lTradeMoney[i] = j.getLong(bytechicangl, nIndexObj, 4);
                        if (!TztStockType.IsFutureStockType(m_bLocalStockType)) {
                            // Non-futures turnover is scaled by Volume and 1000, e.g. 5 * 100 *
                            // 1000 = 500000. Futures keep the raw value.
                            m_TechData.m_lTradeMoney[i] = m_TechData.m_lTradeMoney[i] * nMaxStock * 1000;
                        }
                        nIndexObj += 4;
                    }
                }
            } catch (Exception e) {

            }

            byte[] bytemdb = j.Ans.GetBytes("price");
            if (bytemdb != null) {
                bytemdb = Base64.decode(bytemdb, 0, bytemdb.length, Base64.DEFAULT);
                int usemdbpricelen = bytemdb.length;
                // Background replies write the bytes at the tail of m_lYear in reverse order. With
                // 3 bytes and length 10, slot 7 gets byte 2 and slot 9 gets byte 0. Foreground
                // replies replace the array outright.
                if (j.IsBg) {
                    for (int i = usemdbpricelen; i > 0; i--) {
                        m_TechData.m_lYear[m_TechData.m_lYear.length - i] = bytemdb[i - 1];
                    }
                } else {
                    m_TechData.m_lYear = bytemdb;
                }
            }
            // This runs only if nothing above threw. On an exception the method still returns
            // true.
            CaltAfterGetData();

        } catch (Exception e) {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }

        return true;
    }
}
