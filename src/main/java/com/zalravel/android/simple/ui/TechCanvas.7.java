package com.zalravel.android.simple.ui;
import android.util.Base64;
import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;

import com.zalravel.android.simple.Interface.CanvasInterface;
import com.zalravel.android.simple.base.FormBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.TrendBase;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.operatstruct.TztStockType;
import java.util.Vector;

public class TechCanvas extends TrendBase {
    public int m_nPageIndex = 0;
    public int m_nPageSize;
    public boolean m_bReqAllTechs = false;
    public boolean m_bShowLine = false;
    public TechData m_TechData;
    public int m_nDispStartPos = 0;
    public int m_nEndPos = 0;
    public CanvasInterface m_canvas;
    public int m_nKLineWidthIndex = 2;
    /** 结果数据 */
    private TechResultData m_pResultData;
    /** 存储点位置 */
    private TechXYPos m_pXYPos;
    public long m_lFreeVolume = 0L;
    /**
     * Bar widths picked by m_nKLineWidthIndex, which must stay within 0..6. Entry 0 is 3 raw
     * pixels and the rest are converted from dp.
     */
    public int[] m_nKLineWidthArray = {
            3,
            record.Dip2Pix(3),
            record.Dip2Pix(5),
            record.Dip2Pix(7),
            record.Dip2Pix(9),
            record.Dip2Pix(13),
            record.Dip2Pix(19),
    };


    /**
     * Parses one chart reply into m_TechData. It returns false only when errorNo, the record
     * count, is zero or less. Otherwise it returns true, even when the reply has no Grid or an
     * exception is caught and logged.
     */
    private boolean getTechData2013(Req j) {
        try {
            TztLog.e("TechCanvas", "===getTechData().j.errorNo=" + j.errorNo);

            if (j.errorNo <= 0) {
                return false;
            }
            // A foreground reply replaces the series. A background reply (IsBg) extends it, so the
            // existing data is kept.
            if (!j.IsBg) {
                this.ClearData();
            }
            // The reply holds fewer records than the requested window, so the server has no more
            // to give and m_bReqAllTechs is set.
            if (!this.m_bReqAllTechs && !j.IsBg && j.errorNo < this.m_nEndPos - this.m_nStartPos + 1) {
                this.m_bReqAllTechs = true;
            }
            TztDealPassParam.SetParam("PARAM_DATE_BEGIN", j.Ans.GetString("BeginDate"));
            TztDealPassParam.SetParam("PARAM_DATE_END", j.Ans.GetString("EndDate"));

            byte[] xx = j.Ans.GetBytes("BinData");
            int lenth = (null == xx ? -1 : xx.length);
            if (lenth > 0) {
                int nPos = 0;
                // BinData is the stock name up to the separator found by byteSplit, then one
                // separator byte, then a Base64 header.
                int s = Req.byteSplit(xx, nPos);
                this.m_StockName = new String(xx, nPos, ((nPos + s) - nPos)).trim();
                nPos += s + 1;
                int nPointLen = xx.length - nPos;
                xx = Base64.decode(xx, nPos, nPointLen, 0);

                if (xx.length > 0) {
                    nPos = 0;
                    // 小数位数(1)、倍数(1)、价格(4)、价格(4)、流通量(8)
                    int yk = j.getInt(xx, nPos, 1);
                    nPos++;
                    // A decimal count above 4 makes the whole header be ignored, including the
                    // fund fields below.
                    if (yk <= 4) {//判断小数点越界
                        this.m_nPoints = yk;
                        this.m_lMultiples = j.getInt(xx, nPos, 1);
                        nPos++;
                        long tempMaxPrice = j.getInt(xx, nPos, 4);
                        nPos += 4;
                        // The header can only raise m_lMaxPrice, never lower it.
                        if (m_lMaxPrice < tempMaxPrice)
                            m_lMaxPrice = tempMaxPrice;
                        // The second price is read and discarded, but nPos must still skip its 4
                        // bytes.
                        j.getInt(xx, nPos, 4);
                        nPos += 4;
                        m_lFreeVolume = j.getInt(xx, nPos, 8);

                        if (TztStockType.IsHuoBiOutFundStockType(FormBase.m_byteStockType)) {
                            // These fund fields are read at fixed offsets into the decoded header,
                            // not relative to nPos.
                            int wfsy = j.getInt(xx, 26, 4);
                            int s7rnhsy = j.getInt(xx, 30, 4);
                            m_pTztLonNow2013Data.getStockData().setStock_wfsy(Pub.GetFormatString(wfsy, m_lMultiples, m_nPoints));
                            m_pTztLonNow2013Data.getStockData().setStock_7rnhsy(Pub.GetFormatString(s7rnhsy, m_lMultiples, 2) + "%");
                        } else if (TztStockType.IsOutFundStockType(FormBase.m_byteStockType)) {
                            int weekupflow = j.getInt(xx, 18, 4);
                            m_pTztLonNow2013Data.getStockData().setStock_weekupflow(Pub.GetFormatString(weekupflow, 2, 2) + "%");
                            m_pTztLonNow2013Data.getStockData().setColor_Stock_weekupflow(weekupflow > 0 ? Pub.UpPriceColor : Pub.DownPriceColor);
                            int monthupflow = j.getInt(xx, 22, 4);
                            m_pTztLonNow2013Data.getStockData().setStock_monthupflow(Pub.GetFormatString(monthupflow, 2, 2) + "%");
                            m_pTztLonNow2013Data.getStockData().setColor_Stock_monthupflow(monthupflow > 0 ? Pub.UpPriceColor : Pub.DownPriceColor);
                        }
                    }
                }
            }

            byte[] gridPage = null;
            xx = j.Ans.GetBytes("Grid");
            if (null != xx) {
                gridPage = Base64.decode(xx, 0, xx.length, 0);
            }
            lenth = (null == gridPage ? -1 : gridPage.length);

            if (lenth < 0) {
                return true;
            }
            int nPos = 0;
            Vector thisHitDate = new Vector();

            // 每条记录24字节，先取出全部日期
            int[] lDates = new int[j.errorNo];
            for (int i = 0; i < j.errorNo; i++) {
                lDates[i] = j.getInt(gridPage, nPos, 4);
                nPos += 24;
            }

            int length;
            int nBegin;
            int nCalcBegin;
            int apHis_nPos;
            if (this.m_TechData == null) {
                this.m_nAnsCount = this.m_nStartPos + j.errorNo;
                length = j.errorNo;

                // An index is recorded when its date equals the one before it. The copy loop later
                // folds that record onto the previous slot, and the count is reduced by the same
                // number. For example, StartPos 0 with 100 records and 2 repeats gives 98.
                for (int i = 1; i < j.errorNo; i++) {
                    if (lDates[i] > 0) {
                        if (lDates[i - 1] == lDates[i]) {
                            thisHitDate.add("" + i);
                        }
                    }
                }

                this.m_nAnsCount -= thisHitDate.size();
                this.m_TechData = new TechData(this.m_nAnsCount);
                if (pageData.m_nPageType == 1606) {
                    this.m_canvas.createReq(false);
                }
                nBegin = 0;
                nCalcBegin = 0;
                apHis_nPos = 0;
            } else {
                if (j.IsBg == false) {
                    // The loop does not break, so errorNo ends at the last index whose date equals
                    // the first stored date. Only the records before it are written, starting at
                    // slot 0.
                    for (int i = 0; i < j.errorNo; ++i) {
                        if (lDates[i] == this.m_TechData.m_lDate[0]) {
                            j.errorNo = i;
                        }
                    }
                    this.m_nAnsCount += j.errorNo;
                    length = j.errorNo;
                    for (int i = 1; i < j.errorNo; i++) {
                        if (lDates[i] > 0) {
                            if (lDates[i - 1] == lDates[i]) {
                                thisHitDate.add("" + i);
                            }
                        }
                    }
                    this.m_nAnsCount -= thisHitDate.size();
                    nBegin = 0;
                    apHis_nPos = 0;
                } else {
                    // In a background reply, the record matching the last stored date overwrites
                    // that last slot. For that reason writing starts at m_nAnsCount - 1 and the
                    // count grows by errorNo - 1. For example, 50 stored and 20 received with the
                    // match at 0 gives nBegin 49 and a count of 69. Reading starts at the first
                    // match, nFirstHit * 24 bytes in.
                    int nFirstHit = -1;
                    // 数据结束最后两条可能是重复的
                    for (int i = 0; i < j.errorNo; i++) {
                        if (lDates[i] == this.m_TechData.m_lDate[this.m_TechData.m_lDate.length - 1]) {
                            j.errorNo -= i;
                            if (nFirstHit < 0) {
                                nFirstHit = i;
                            }
                        }
                    }
                    nBegin = this.m_nAnsCount - 1;
                    this.m_nAnsCount += j.errorNo - 1;
                    length = this.m_nAnsCount;
                    for (int i = 1; i < j.errorNo; i++) {
                        if (lDates[i - 1] == lDates[i]) {
                            thisHitDate.add("" + i);
                        }
                    }
                    this.m_nAnsCount -= thisHitDate.size();
                    apHis_nPos = nFirstHit * 24;
                }
                int nPageCount;
                if (j.IsBg) nPageCount = 0;
                else nPageCount = j.errorNo;
                // When a background reply outgrows the arrays, a larger TechData is allocated. The
                // old values are copied to the same indices, so new records land after them.
                // Cached results and XY positions are dropped because they match the old length.
                if (nPageCount == 0 && this.m_TechData.m_lDate.length < this.m_nAnsCount) {// 历史数据
                    {
                        m_pResultData = null;
                        m_pXYPos = null;
                        TechData pTechData_copy = this.m_TechData;
                        this.m_TechData = null;
                        this.m_TechData = new TechData(this.m_nAnsCount);
                        int nLengthCopy = pTechData_copy.m_lDate.length;
                        System.arraycopy(pTechData_copy.m_lDate, 0, this.m_TechData.m_lDate, nPageCount, nLengthCopy);
                        pTechData_copy.m_lDate = null;

                        System.arraycopy(pTechData_copy.m_lOpenPrice, 0, this.m_TechData.m_lOpenPrice, nPageCount, nLengthCopy);
                        pTechData_copy.m_lOpenPrice = null;

                        System.arraycopy(pTechData_copy.m_lMaxPrice, 0, this.m_TechData.m_lMaxPrice, nPageCount, nLengthCopy);
                        pTechData_copy.m_lMaxPrice = null;

                        System.arraycopy(pTechData_copy.m_lMinPrice, 0, this.m_TechData.m_lMinPrice, nPageCount, nLengthCopy);
                        pTechData_copy.m_lMinPrice = null;

                        System.arraycopy(pTechData_copy.m_lClosePrice, 0, this.m_TechData.m_lClosePrice, nPageCount, nLengthCopy);
                        pTechData_copy.m_lClosePrice = null;

                        System.arraycopy(pTechData_copy.m_lTotal, 0, this.m_TechData.m_lTotal, nPageCount, nLengthCopy);
                        pTechData_copy.m_lTotal = null;

                        System.arraycopy(pTechData_copy.m_lDpcw, 0, this.m_TechData.m_lDpcw, nPageCount, nLengthCopy);
                        pTechData_copy.m_lDpcw = null;

                        System.arraycopy(pTechData_copy.m_lSettlementPrice, 0, this.m_TechData.m_lSettlementPrice, nPageCount, nLengthCopy);
                        pTechData_copy.m_lSettlementPrice = null;

                        System.arraycopy(pTechData_copy.m_lColors, 0, this.m_TechData.m_lColors, nPageCount, nLengthCopy);
                        pTechData_copy.m_lColors = null;

                        System.arraycopy(pTechData_copy.m_lGzzlDh, 0, this.m_TechData.m_lGzzlDh, nPageCount, nLengthCopy);
                        pTechData_copy.m_lGzzlDh = null;

                        System.arraycopy(pTechData_copy.m_lGzzlSh, 0, this.m_TechData.m_lGzzlSh, nPageCount, nLengthCopy);
                        pTechData_copy.m_lGzzlSh = null;

                        System.arraycopy(pTechData_copy.m_lGzzlZh, 0, this.m_TechData.m_lGzzlZh, nPageCount, nLengthCopy);
                        pTechData_copy.m_lGzzlZh = null;

                        System.arraycopy(pTechData_copy.m_lGzzlZl, 0, this.m_TechData.m_lGzzlZl, nPageCount, nLengthCopy);
                        pTechData_copy.m_lGzzlZl = null;

                        System.arraycopy(pTechData_copy.m_lGzzlJz, 0, this.m_TechData.m_lGzzlJz, nPageCount, nLengthCopy);
                        pTechData_copy.m_lGzzlJz = null;

                        System.arraycopy(pTechData_copy.m_lGzzlDhColors, 0, this.m_TechData.m_lGzzlDhColors, nPageCount, nLengthCopy);
                        pTechData_copy.m_lGzzlDhColors = null;

                        System.arraycopy(pTechData_copy.m_lGzzlShColors, 0, this.m_TechData.m_lGzzlShColors, nPageCount, nLengthCopy);
                        pTechData_copy.m_lGzzlShColors = null;

                        System.arraycopy(pTechData_copy.m_lGzzlZhColors, 0, this.m_TechData.m_lGzzlZhColors, nPageCount, nLengthCopy);
                        pTechData_copy.m_lGzzlZhColors = null;

                        System.arraycopy(pTechData_copy.m_lGzzlZlColors, 0, this.m_TechData.m_lGzzlZlColors, nPageCount, nLengthCopy);
                        pTechData_copy.m_lGzzlZlColors = null;

                        // m_pBS may be absent, and then nothing is copied.
                        if (pTechData_copy.m_pBS != null)
                            System.arraycopy(pTechData_copy.m_pBS, 0, this.m_TechData.m_pBS, nPageCount, nLengthCopy);
                        pTechData_copy.m_pBS = null;

                        // Keeps the selection on the last record of the current page after growth.
                        this.m_nSelIndex = this.m_nAnsCount - this.m_nPageSize * this.m_nPageIndex - 1;
                    }
                }
                nCalcBegin = nBegin;
            }
            // Raw volumes are scaled by Volume, with a minimum of 1, so a missing or zero
            // multiplier leaves them unchanged. For example, raw 1234 with Volume 100 gives
            // 123400.
            int nTotal = Math.max(1, j.Ans.GetInt("Volume"));
            int iC = 0;

            for (int A = nBegin; A < length; A++) {
                // The read offset is carried in apHis_nPos, so each pass reads the next 24-byte
                // record.
                nPos = apHis_nPos;
                this.m_TechData.m_lDate[A - iC] = j.getInt(gridPage, nPos, 4);
                nPos += 4;

                this.m_TechData.m_lOpenPrice[A - iC] = j.getInt(gridPage, nPos, 4);
                nPos += 4;

                this.m_TechData.m_lMaxPrice[A - iC] = j.getInt(gridPage, nPos, 4);
                nPos += 4;

                this.m_TechData.m_lMinPrice[A - iC] = j.getInt(gridPage, nPos, 4);
                nPos += 4;

                this.m_TechData.m_lClosePrice[A - iC] = j.getInt(gridPage, nPos, 4);
                nPos += 4;

                this.m_TechData.m_lTotal[A - iC] = j.getLong(gridPage, nPos, 4) * nTotal;
                nPos += 4;

                // When A reaches the next repeated index, iC grows and the following record
                // overwrites the same slot. For example, with a repeat at 5, record 6 is written
                // into slot 5.
                if (A > 0) {
                    if (thisHitDate.size() > iC) {
                        int iD = Pub.parseInt((String) thisHitDate
                                .elementAt(iC));
                        if (A == iD) {
                            iC++;
                        }
                    }
                }
                apHis_nPos = nPos;
            }
            //结算数据
            if (nCalcBegin < length) {
                m_byteStockType = j.Ans.GetInt("NewMarketNo");
                // A negative NewMarketNo means the type comes from "stocktype" instead.
                if (m_byteStockType < 0) {
                    m_byteStockType = j.Ans.GetInt("stocktype");
                }
                if (TztStockType.IsOutFundStockType(FormBase.m_byteStockType)) {
                    m_nKLineWidthIndex = 2;
                }
                xx = j.Ans.GetBytes("AccountList");
                if (null != xx) {
                    xx = Base64.decode(xx, 0, xx.length, 0);
                }
                if ((null == xx ? -1 : xx.length) > 0) {
                    int nSettlePos = 0;
                    // AccountList holds 4 bytes per record, aligned with the slots written from
                    // nCalcBegin.
                    for (int i = nCalcBegin; i < length; i++) {
                        this.m_TechData.m_lSettlementPrice[i] = j.getInt(xx, nSettlePos, 4);
                        nSettlePos += 4;
                    }
                }

                String level = j.Ans.GetString("level");
                xx = j.Ans.GetBytes("level2bin");
                if (null != xx) {
                    xx = Base64.decode(xx, 0, xx.length, 0);
                }
                int nLevelLen = (null == xx ? -1 : xx.length);
                // level2bin is used only when level is "2". It holds 16 bytes per record in the
                // order Zl, Dh, Zh, Sh. Jz is derived as Zl + Dh, and every value feeds
                // setZlgzMax.
                if (level != null && level.equals("2") && nLevelLen > 0) {
                    int nIndex = nCalcBegin - 1;
                    int nGzzl = 0;
                    while (++nIndex < length) {

                        this.m_TechData.m_lGzzlZl[nIndex] = j.getInt(xx, nGzzl, 4);
                        nGzzl += 4;
                        setZlgzMax(this.m_TechData.m_lGzzlZl[nIndex]);	//设置最大值


                        this.m_TechData.m_lGzzlDh[nIndex] = j.getInt(xx, nGzzl, 4);
                        nGzzl += 4;
                        setZlgzMax(this.m_TechData.m_lGzzlDh[nIndex]);    //设置最大值


                        this.m_TechData.m_lGzzlZh[nIndex] = j.getInt(xx, nGzzl, 4);
                        nGzzl += 4;
                        setZlgzMax(this.m_TechData.m_lGzzlZh[nIndex]);	//设置最大值


                        this.m_TechData.m_lGzzlSh[nIndex] = j.getInt(xx, nGzzl, 4);
                        nGzzl += 4;
                        setZlgzMax(this.m_TechData.m_lGzzlSh[nIndex]);    //设置最大值


                        this.m_TechData.m_lGzzlJz[nIndex] = this.m_TechData.m_lGzzlZl[nIndex] + this.m_TechData.m_lGzzlDh[nIndex];

                        this.m_TechData.m_lGzzlZlColors[nIndex] = setZlgzColors(this.m_TechData.m_lGzzlZl[nIndex]);
                        this.m_TechData.m_lGzzlDhColors[nIndex] = setZlgzColors(this.m_TechData.m_lGzzlDh[nIndex]);
                        this.m_TechData.m_lGzzlZhColors[nIndex] = setZlgzColors(this.m_TechData.m_lGzzlZh[nIndex]);
                        this.m_TechData.m_lGzzlShColors[nIndex] = setZlgzColors(this.m_TechData.m_lGzzlSh[nIndex]);
                    }
                }
                int DateIndex = 0;
                xx = j.Ans.GetBytes("Account");
                if (null != xx) {
                    xx = Base64.decode(xx, 0, xx.length, 0);
                }
                lenth = (null == xx ? -1 : xx.length);

                if (lenth > 0) {
                    m_bIsJczb = true;

                    for (int A = nCalcBegin; A < length; A++) {
                        // Account holds one byte per record. 0 maps to the font colour, 1 to the
                        // up colour, 2 to 0xffffaa00, and any other value to the down colour. An
                        // empty Account turns both m_bIsJczb and m_bIsShowJczb off.
                        long temp = j.getInt(xx, DateIndex, 1);
                        DateIndex++;
                        this.m_TechData.m_lColors[A] = temp == 0 ? fontColor
                                : temp == 1 ? Pub.UpPriceColor
                                : temp == 2 ? 0xffffaa00
                                : Pub.DownPriceColor;
                    }
                } else {
                    m_bIsJczb = false;
                    m_bIsShowJczb = false;
                }
                // m_bIsDpcw is reset on every parse, so the volume axis labels fall back to the
                // maximum volume.
                m_bIsDpcw = false;
                if (j.Ans.GetInt("AccountIndex") > 0) {
                    m_pTztLonNow2013Data.getLonNow2013(j, m_byteStockType);
                }
            }

            // Layout is recalculated only when the reply reached this point; a reply without Grid
            // returns earlier.
            this.CaltAfterGetData();
        } catch (Exception e) {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
        return true;

    }

    /**
     * Derives axis labels, layout, selection and plot positions from m_TechData. With no records
     * it lays out an empty chart, sets the title when allowed and stops.
     */
    public void CaltAfterGetData() {

        if (this.m_nAnsCount <= 0) {
            if (TztStockType.IsOutFundStockType(FormBase.m_byteStockType)) {
                this.CalculatOutFundRect();
            } else {
                this.CalculatRect();
            }
            this.CreateDataImage(null);
            if (record.IsCanSetTitle(pageData.m_nPageType, this.m_pReq)) {
                setTitle();
            }
            return;
        }
        //左边
        long m_lLableVolume = (this.m_bIsShowJczb && this.m_bIsDpcw) ? 100 : this.m_lMaxVolume;
        this.m_sLeftDataLable[5] = Pub.GetFormatStringByUnit(m_lLableVolume, 0, 2);
        m_lLableVolume = (this.m_bIsShowJczb && this.m_bIsDpcw) ? 50 : (this.m_lMaxVolume / 2);
        this.m_sLeftDataLable[6] = Pub.GetFormatStringByUnit(m_lLableVolume, 0, 2);
        this.m_sLeftDataLable[7] = "0";
        this.initRect();

        //左边
        m_lLableVolume = (this.m_bIsShowJczb && this.m_bIsDpcw) ? 100 : this.m_lMaxVolume;
        this.m_sLeftDataLable[5] = Pub.GetFormatStringByUnit(m_lLableVolume, 0, 2);
        m_lLableVolume = (this.m_bIsShowJczb && this.m_bIsDpcw) ? 50 : (this.m_lMaxVolume / 2);
        this.m_sLeftDataLable[6] = Pub.GetFormatStringByUnit(m_lLableVolume, 0, 2);
        this.m_sLeftDataLable[7] = "0";
        long m_lPriceRange = this.m_lMaxPrice - this.m_lMinPrice;
        // The price range is split into four integer steps, so the top label can fall below the
        // real maximum. For example, min 1000 and max 1013 give a step of 3, labels
        // 1012/1009/1006/1003/1000, and m_lLableMaxPrice 1012.
        long m_lLableStep = m_lPriceRange / 4;
        this.m_sLeftDataLable[0] = Pub.GetFormatString(this.m_lMinPrice + 4 * m_lLableStep, this.m_lMultiples, this.m_nPoints);
        this.m_sLeftDataLable[1] = Pub.GetFormatString(this.m_lMinPrice + 3 * m_lLableStep, this.m_lMultiples, this.m_nPoints);
        this.m_sLeftDataLable[2] = Pub.GetFormatString(this.m_lMinPrice + 2 * m_lLableStep, this.m_lMultiples, this.m_nPoints);
        this.m_sLeftDataLable[3] = Pub.GetFormatString(this.m_lMinPrice + 1 * m_lLableStep, this.m_lMultiples, this.m_nPoints);
        this.m_sLeftDataLable[4] = Pub.GetFormatString(this.m_lMinPrice, this.m_lMultiples, this.m_nPoints);

        this.m_lLableMaxPrice = this.m_lMinPrice + 4 * m_lLableStep;
        this.m_lLableMinPrice = this.m_lMinPrice;
        if (TztStockType.IsOutFundStockType(FormBase.m_byteStockType)) {
            this.CalculatOutFundRect();
        } else {
            this.CalculatRect();
        }
        this.initRect();
        if (TztStockType.IsOutFundStockType(FormBase.m_byteStockType)) {
            this.CalculatOutFundRect();
        } else {
            this.CalculatRect();
        }
        try {
            if (!this.m_bShowLine) {
                // Outside line mode, the last record of the current page is selected. For example,
                // 120 records with page size 50 on page 1 gives 69. A series shorter than one page
                // selects its last record.
                if (this.m_nAnsCount < this.m_nPageSize) {
                    this.m_nSelIndex = this.m_nAnsCount - 1;
                } else {
                    this.m_nSelIndex = this.m_nAnsCount - this.m_nPageSize * this.m_nPageIndex - 1;
                }
            } else {
                // In line mode the selection is kept inside the visible window. A selection before
                // the window jumps to the last record.
                if (this.m_nSelIndex < this.m_nDispStartPos) {
                    this.m_nSelIndex = this.m_nAnsCount - 1;
                } else if (this.m_nSelIndex > this.m_nDispStartPos + CaltDispLen() - 1) {
                    this.m_nSelIndex = this.m_nDispStartPos + CaltDispLen() - 1;
                }
            }
            // The bar pitch is the table width plus 1dp plus the width index itself.
            this.CalculatXPos(m_rPrice, this.m_nDispStartPos, CaltDispLen(), m_nKLineWidthArray[m_nKLineWidthIndex] + record.Dip2Pix(1) + m_nKLineWidthIndex);
            if (!TztStockType.IsOutFundStockType(FormBase.m_byteStockType)) {
                this.CalculatPrice(m_TechData, m_rPrice, this.m_nDispStartPos, CaltDispLen(), m_lPriceRange);
                this.CalculatIndicate();
            } else {
                this.CalculatOutFundPrice(this.m_TechData,m_rPrice, this.m_nDispStartPos, CaltDispLen(), m_lPriceRange,
                        TztStockType.IsHuoBiOutFundStockType(FormBase.m_byteStockType));
                this.CalculatRealTimeHQ();
            }
        } catch (Exception e) {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
    }


    /**
     * Returns the numbers from index 2 of the indicator entry up to "-1" or the end. For example,
     * {a, b, "12", "26", "9", "-1"} gives [12, 26, 9]. A type outside the table gives null.
     */
    public int[] CalculatIndicateCircles(int type) {
        if(type<0 || type>record.m_nKIndicate.length-1){
            return null;
        }
        // 参数从下标2开始，以"-1"结束
        int ilen = 2;
        for (int i = 2; i < record.m_nKIndicate[type].length; i++) {
            if (record.m_nKIndicate[type][i].equals("-1")) {
                break;
            } else ilen++;
        }
        int[] data = new int[ilen-2];
        for (int i = 2; i < data.length+2; i++) {
            data[i-2] = Pub.parseInt(record.m_nKIndicate[type][i]);
        }
        return data;
    }

    /**
     * Formats the indicator parameters as "(12,26,9)", or "()" when there are none. type must
     * index record.m_nKIndicate.
     */
    public String GetCircles(int type) {
        String showName = "(";
        int[] indicateCircles = CalculatIndicateCircles(type);
        for (int k = 0; k < indicateCircles.length; k++) {
            int Circle = indicateCircles[k];
            if (k == 0) {
                showName += Circle;
            } else {
                showName += "," + Circle;
            }
        }
        showName += ")";
        return showName;
    }

}
