package cnhj.basehqtrade.GjscStyleHq.GjscHqTrend;

import cn.zalravel.tool.TztLog;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.TztStockType;
import com.zalravel.android.simple.struct.tztButtonClickStruct;

//在Canvas上面显示
public class GjscHqTechCanvas extends GjscHqTechBase {

    public TechData m_TechData;//数据
    public boolean m_bReqAllTechs;

    public boolean m_bShowLine = false;//是否显示十字线

    public int m_nDispStartPos;//显示数据起始位置
    public int m_nPageIndex;
    public int m_nPageSize;

    //K线宽
    public int[] m_nKLineWidthArray = { record.Dip2Pix(3), record.Dip2Pix(5), record.Dip2Pix(7), record.Dip2Pix(9) , record.Dip2Pix(13) , record.Dip2Pix(19)};

    public int m_nKLineWidthIndex = 1;

    public int m_nCycle;//当前选中的周期。

    public void CaltAfterGetData()
    {
        // With no data, lay out the rects and draw an empty image so the view still shows its
        // frame and title.
        if (m_nAnsCount <= 0){
            if (TztStockType.IsOutFundStockType(m_bLocalStockType)) {
                CalculatOutFundRect();
            } else {
                CalculatRect();
            }
            CreateDataImage(null);
            // 设置标题
            if (record.IsCanSetTitle(pageData.m_nPageType, m_pReq)){
                setTitle();
            }
            return;
        }
        long lMaxVal ;
        {

            // In the fixed-scale mode the volume axis reads 100/50/0; otherwise it reads max, half
            // of max, and 0.
            lMaxVal = m_bIsShowJczb && m_bIsDpcw ? 100 : m_lMaxVolume;
            m_sLeftDataLable[5] = Pub.GetFormatStringByUnit(lMaxVal, 0, 2);

            lMaxVal = m_bIsShowJczb && m_bIsDpcw ? 50 : m_lMaxVolume / 2;
            m_sLeftDataLable[6] = Pub.GetFormatStringByUnit(lMaxVal, 0, 2);

            m_sLeftDataLable[7] = "0";
        }
        long lv = (m_lMaxPrice-m_lMinPrice)/4;

        initRect();
        {
            lMaxVal = m_bIsShowJczb && m_bIsDpcw ? 100 : m_lMaxVolume;
            m_sLeftDataLable[5] = Pub.GetFormatStringByUnit(lMaxVal, 0, 2);

            lMaxVal = !m_bIsShowJczb || !m_bIsDpcw ? (m_lMaxVolume / 2) : 50;
            m_sLeftDataLable[6] = Pub.GetFormatStringByUnit(lMaxVal, 0, 2);

            m_sLeftDataLable[7] = "0";
        }

        long lMaxPrice = m_lMaxPrice;
        long lMinPrice = this.m_lMinPrice;
        long lRange = lMaxPrice - lMinPrice;

        // Integer division, so the top label can fall below m_lMaxPrice. For example, min 1000 and
        // max 1003 give a step of 0, and every label reads 1000.
        long lJiange = lRange / 4;
        m_sLeftDataLable[0] = Pub.GetFormatString(m_lMinPrice + 4*lJiange, m_lMultiples, m_nPoints);
        m_sLeftDataLable[1] = Pub.GetFormatString(m_lMinPrice + 3*lJiange, m_lMultiples, m_nPoints);
        m_sLeftDataLable[2] = Pub.GetFormatString(m_lMinPrice + 2*lJiange, m_lMultiples, m_nPoints);
        m_sLeftDataLable[3] = Pub.GetFormatString(m_lMinPrice + lJiange, m_lMultiples, m_nPoints);
        m_sLeftDataLable[4] = Pub.GetFormatString(m_lMinPrice, m_lMultiples, m_nPoints);

        // Keep the rounded label range, not the raw max, so the labels and the grid agree.
        m_lLableMaxPrice = m_lMinPrice + 4*lJiange;
        m_lLableMinPrice = m_lMinPrice;

        if (TztStockType.IsOutFundStockType(m_bLocalStockType)) {
            CalculatOutFundRect();
        } else {
            CalculatRect();
        }

        initRect();
        if (TztStockType.IsOutFundStockType(m_bLocalStockType)) {
            CalculatOutFundRect();
        } else {
            CalculatRect();
        }

        try {
            if (!m_bShowLine) {
                // Without the crosshair, select the last bar of the current page. For example, 300
                // records, page size 100 and page index 1 give index 199.
                if (m_nAnsCount < m_nPageSize) {
                    m_nSelIndex = m_nAnsCount - 1;
                } else {
                    m_nSelIndex = (m_nAnsCount - m_nPageSize * m_nPageIndex) - 1;
                }
            } else {
                // With the crosshair on, a selection before the window jumps to the newest record,
                // and one past the window clamps to the last visible bar.
                if (m_nSelIndex < m_nDispStartPos) {
                    m_nSelIndex = m_nAnsCount - 1;
                } else if (m_nSelIndex > m_nDispStartPos + CaltDispLen() - 1) {
                    m_nSelIndex = m_nDispStartPos + CaltDispLen() - 1;
                }
            }


            // Bar spacing is the bar width plus 1 dip plus the width index in pixels, so wider
            // zoom levels get slightly wider gaps.
            CalculatXPos(m_rPrice, m_nDispStartPos, CaltDispLen(), m_nKLineWidthArray[m_nKLineWidthIndex] + record.Dip2Pix(1) + m_nKLineWidthIndex);

            if (!TztStockType.IsOutFundStockType(m_bLocalStockType)) {
                CalculatPrice(m_TechData, m_rPrice, m_nDispStartPos, CaltDispLen(),lRange);
                CalculatIndicate();
            } else {
                CalculatOutFundPrice(m_TechData, m_rPrice, m_nDispStartPos, CaltDispLen(),lRange, TztStockType.IsHuoBiOutFundStockType(m_bLocalStockType));
                CalculatRealTimeHQ();
            }

        } catch (Exception e) {
            TztLog.e("error",TztLog.getStackTraceString(e));
        }

    }

    //获取指标的周期参数
    public int[] CalculatIndicateCircles(int nIndex)
    {
        if (nIndex < 0 || nIndex > record.m_nKIndicate.length - 1)
        {
            return null;
        }
        // Entries from index 2 onward are period parameters, ending at "-1" or at the end of the
        // row. For example, {a, b, "5", "10", "20", "-1"} gives {5, 10, 20}.
        int nTemp = 2;
        for ( ; nTemp < record.m_nKIndicate[nIndex].length; nTemp++)
        {
            if (record.m_nKIndicate[nIndex][nTemp].equals("-1")){
                break;
            }
        }
        int[] ncircles = new int[nTemp - 2];
        for (int i = 2; i < ncircles.length + 2; i++)
        {
            ncircles[i-2] = Pub.parseInt(record.m_nKIndicate[nIndex][i]);
        }
        return ncircles;

    }

    //指标周期参数字符串，如(5,10,20)
    public String GetCircles(int nIndex)
    {
        // nIndex must be in range; otherwise circles is null here. No parameters gives "()".
        int[] circles = CalculatIndicateCircles(nIndex);
        String sCircles = "(";
        for (int i = 0; i < circles.length; i++) {
            if (i == 0) {
                sCircles += circles[i];
            } else {
                sCircles += ("," + circles[i]);
            }
        }
        sCircles += ")";
        return sCircles;

    }

    //计算底部日期标签
    private void getEveryQuJian(){
    	if(m_TechData==null || m_TechData.m_lDate==null){
    		return;
    	}
    	
    	int nQuJianLen;
    	if (m_nPageSize > m_nAnsCount)
			nQuJianLen = m_nAnsCount;
		else
			nQuJianLen = m_nPageSize;
    	
    	m_nQuJianLen=new int[1];
    	 m_nQuJianLen[0] = nQuJianLen;
    	
    	m_sBottomDateLable=new String[3];
    	 m_sBottomDateLable[0] = "" + m_TechData.m_lDate[m_nDispStartPos];

		// Shorter values get only one leading zero; longer ones keep their last 8 characters.
		if (m_sBottomDateLable[0].length() < 8) {
			m_sBottomDateLable[0] = "0" + m_sBottomDateLable[0];
		} else if (m_sBottomDateLable[0].length() > 8) {
			m_sBottomDateLable[0] = m_sBottomDateLable[0].substring(
					m_sBottomDateLable[0].length() - 8,
					m_sBottomDateLable[0].length());
		}

    	 // The middle label is at start + len/2 - 1, so a window of 100 uses start + 49. Out of
    	 // range it falls back to "" and then "0".
    	 if (m_nDispStartPos + (nQuJianLen / 2) - 1 >= 0
					&& ((m_nDispStartPos + (nQuJianLen / 2) - 1) < m_TechData.m_lDate.length)){
    		 m_sBottomDateLable[1] = ""
						+ m_TechData.m_lDate[m_nDispStartPos
								+ (nQuJianLen / 2) - 1];
    	 } else {
				m_sBottomDateLable[1] = "";
    	 }

		if (m_sBottomDateLable[1].length() < 8) {
			m_sBottomDateLable[1] = "0" + m_sBottomDateLable[1];
		} else if (m_sBottomDateLable[1].length() > 8) {
			m_sBottomDateLable[1] = m_sBottomDateLable[1].substring(
					m_sBottomDateLable[1].length() - 8,
					m_sBottomDateLable[1].length());
		}
		
		 if (m_nDispStartPos + (nQuJianLen) - 1 >= 0
					&& ((m_nDispStartPos + nQuJianLen - 1) < m_TechData.m_lDate.length)){
			 m_sBottomDateLable[2] = ""
						+ m_TechData.m_lDate[m_nDispStartPos
                                + nQuJianLen - 1];
	}else{
		m_sBottomDateLable[2] = "";
	}
	
	if (m_sBottomDateLable[2].length() < 8) {
		m_sBottomDateLable[2] = "0" + m_sBottomDateLable[2];
	} else if (m_sBottomDateLable[2].length() > 8) {
		m_sBottomDateLable[2] = m_sBottomDateLable[2].substring(
				m_sBottomDateLable[2].length() - 8,
				m_sBottomDateLable[2].length());
	}


    }


    @Override
    public void onbtnClicked(tztButtonClickStruct struct) {
        if(struct.m_nAcrion ==1119){

            m_bIsShowJczb = !m_bIsShowJczb;
            if (m_bIsShowJczb) {
                m_nCycle = 0;
                // Turning the mode on only sticks when m_bIsJczb is set. Indicators are recomputed
                // only in that case.
                m_bIsShowJczb = m_bIsJczb;

                if (m_bIsJczb) {
                    CalculatIndicate();
                    CalculatRealTimeHQ();
                }
            }
            record.m_nKlineCaoPan = m_bIsShowJczb ? 1:0;
            m_pNewHqBitmap.onDoDraw();
            // Handled here; the base class never sees action 1119.
            return;
        }
        super.onbtnClicked(struct);
    }

    //场外基金区域矩形计算
    public void CalculatOutFundRect() {
        int nAddHeight = getFontHeight() * 2;
        int nTempHeight = GetBodyHeight() - nAddHeight * 2;
        int nLabelWidth = getLeftWidth();
        m_rPrice= null;
        m_rPrice = new CRect(nLabelWidth, nAddHeight, GetBodyWidth() - 1,
                nTempHeight + nAddHeight);
        // Out-of-fund charts share one rect for price and volume, with two font heights of margin
        // above and below.
        m_rVolume=m_rPrice;
    }

    private int CaltDispLen() {
        return m_nPageSize > m_nAnsCount ? m_nAnsCount : m_nPageSize;
    }

    private int CaltPageCount() {
        int nPageCount = 1;
        if (m_nAnsCount > record.m_nKIndicateMaxDay){
            // Without all techs, the first m_nKIndicateMaxDay records are excluded and a partial
            // page is dropped. For example, 250 records, page size 100 and a maximum of 50 give 2
            // pages; with all techs it is 3.
            nPageCount = (m_nAnsCount - (m_bReqAllTechs ? 0 : record.m_nKIndicateMaxDay))/ m_nPageSize;
            if (m_bReqAllTechs && ((m_nAnsCount - (m_bReqAllTechs ? 0 : record.m_nKIndicateMaxDay))% m_nPageSize > 0)){
                nPageCount+=1;
            }
            if(nPageCount < 1){
                nPageCount = 1;
            }

        }
        return nPageCount;
    }

    private int CaltDispStartPos() {
        // Pages count back from the newest data. For example, 250 records, page size 100 and index
        // 2 give -50, which is clamped to 0.
        int pos = m_nAnsCount - m_nPageSize * (m_nPageIndex + 1);
        if (pos < 0) {
            pos = 0;
        }
        return pos;
    }
}
