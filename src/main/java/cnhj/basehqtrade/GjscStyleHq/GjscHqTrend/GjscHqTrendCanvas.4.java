package cnhj.basehqtrade.GjscStyleHq.GjscHqTrend;

import android.graphics.Paint;

import cn.zalravel.tool.canvas.Graphics;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.actionstruct.TztAction41094_GetHKRights;
import com.zalravel.android.simple.struct.operatstruct.TztStockType;

/**
 * Draws the right-hand panel of the trend view: the tab titles, the trade-detail list and the
 * minimum price-volume list with quantity bars.
 */
public class GjscHqTrendCanvas extends GjscHqTrendBase{
	/** 档位 **/
	public String[][] DwRect1 = new String[3][];
	/** 档位字体色，颜色同分时明细 **/
	public int[][] DwString = new int[3][];
	/** 档位中盈亏的固定颜色 **/
	final int m_nlableColor = Pub.getColor(Pub.getApplication(), "tzt_gjstyletrend_right5dang_lablecolor");
	
	/** 最小量价单数据 **/
	public String[][] m_pMinPriceData = new String[2][];
	/** 最小量价字体色 **/
	public int[][] m_pMinPriceColorData = new int[2][];
	
	/**
	 * 画成交明细
	 * @param pGraphics 画图类
	 * @param pCurrentCRect 要画的矩形框
	 */
	public void DrawComDetailItem(Graphics pGraphics, CRect pCurrentCRect) {
		setTrendImageStyle();
		int nHeight = record.Dip2Pix(12);
		m_pGraphics.SetTextSize(nHeight);
		pGraphics.SetLineWidth(Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.getTrendBoderLineWidth());
		int nDetailTitleHeight = record.Dip2Pix(18);
		pGraphics.FillRect(pCurrentCRect.left, pCurrentCRect.top, pCurrentCRect.right, nDetailTitleHeight + record.Dip2Pix(2), Pub.getColor(pLayoutCallBack.getContext(), "tzt_buttonbar_trend_btnbgcolor"));//画分时明细的标题背景
		pGraphics.DrawRect(pCurrentCRect.left, pCurrentCRect.top, pCurrentCRect.right, pCurrentCRect.bottom, Pub.getColor(pLayoutCallBack.getContext(), "tzt_gjstyletrend_landscape_Rect_border_color"));//画外边框
		
		setTrendStringStyle();
		m_pGraphics.SetTextSize(nHeight);
		// The title row is split into two tabs, centred at 1/4 and 3/4 of the button width. Panel
		// type 3 has three tabs, centred at 1/6, 1/2 and 5/6.
		int nDetailLeft = m_rIndicatebtn[2].left + m_rIndicatebtn[2].Width()/4;//画五档时的起始x坐标
		if (m_nPanKouType == 3) {
			nDetailLeft = m_rIndicatebtn[2].left + m_rIndicatebtn[2].Width()/6;
		}
		// The baseline centres the font in the title band, raised by 1dp. For example, title 18
		// and font height 14 give 18 - 2 - 1 = 15.
		int nDetailTop = (nDetailTitleHeight - (nDetailTitleHeight - getFontHeight(nHeight)) / 2 - record.Dip2Pix(1));//标题字体y的位置
		pGraphics.setColor(Pub.getColor(pLayoutCallBack.getContext(), "tzt_gjstylehq_toptab_color")); 
		String strFiveGear = "";
		// For HK stocks the order-book label uses the Chinese numeral of one less than the rights
		// type. When it stays empty, it falls back to "一" for HK and "五" otherwise.
		if(TztStockType.IsHKStockType(m_bLocalStockType) && !Pub.IsStringEmpty(TztAction41094_GetHKRights.getIns().getRightsType())){
			strFiveGear = Pub.getNumCH(Pub.parseInt(TztAction41094_GetHKRights.getIns().getRightsType())-1);
		}
		if(Pub.IsStringEmpty(strFiveGear)){
			if(TztStockType.IsHKStockType(m_bLocalStockType)){
				strFiveGear = "一";
			} else {
				strFiveGear = "五";
			}
		}
		pGraphics.drawString(strFiveGear + "档", nDetailLeft, nDetailTop, Paint.Align.CENTER);
		
		pGraphics.setColor(Pub.getColor(pLayoutCallBack.getContext(), "tzt_buttonbar_trend_select_color"));
		//画明细标题及其下面的选中线
		int nHorizontalSpacing = m_rIndicatebtn[2].left;
		int nHorizontalEndSpacing = m_rIndicatebtn[2].Width() * 3/4;
		if (m_nPanKouType == 3) {
			pGraphics.drawString("明细", m_rIndicatebtn[2].left + m_rIndicatebtn[2].Width()/2, nDetailTop, Paint.Align.CENTER);
		} else {
			pGraphics.drawString("明细", m_rIndicatebtn[2].left + m_rIndicatebtn[2].Width()*3/4, nDetailTop, Paint.Align.CENTER);
		}
		if (m_nPanKouType == 3) {
			pGraphics.setColor(Pub.getColor(pLayoutCallBack.getContext(), "tzt_gjstylehq_toptab_color")); 
			pGraphics.drawString("分价", m_rIndicatebtn[2].left + m_rIndicatebtn[2].Width()*5/6, nDetailTop, Paint.Align.CENTER);
		}
		int nStringWidth = (int) m_pGraphics.stringWidth_pjl("明细", nHeight);
		// In the two-tab layout the underline is centred inside the right half. For example, width
		// 200 and text 24 give an offset of 38, so the underline runs from left+138 to left+159.
		int intValueX = (m_rIndicatebtn[2].Width()/2-nStringWidth)/2;
		if (m_nPanKouType == 3) {
			// In the three-tab layout the underline is centred on the middle tab at half the
			// width.
			intValueX = m_rIndicatebtn[2].Width()/2 - nStringWidth/2;
			pGraphics.FillRect(m_rIndicatebtn[2].left+intValueX, nDetailTitleHeight, m_rIndicatebtn[2].left+intValueX+nStringWidth, nDetailTitleHeight + record.Dip2Pix(2), Pub.getColor(pLayoutCallBack.getContext(), "tzt_buttonbar_trend_select_color"));
		} else {
			pGraphics.FillRect(m_rIndicatebtn[2].left+m_rIndicatebtn[2].Width()/2+intValueX, nDetailTitleHeight, m_rIndicatebtn[2].left+m_rIndicatebtn[2].Width()-3-intValueX, nDetailTitleHeight + record.Dip2Pix(2), Pub.getColor(pLayoutCallBack.getContext(), "tzt_buttonbar_trend_select_color"));
		}
		// 画成交明细
		String[][] pTextArray = null;
		int [][] pTextColor=null; //备注：colorA代表成交价格的颜色，colorB成交语音的颜色，colorC代表盈亏的颜色
		
		// 默认显示标题
		if (Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isShowTradeDetailTitle()) {
			// One extra row holds the column titles, and US and HK stocks label the volume column
			// differently.
			pTextArray = new String[DwRect1[0].length + 1][3];
			if (TztStockType.IsHKStockType(m_bLocalStockType) || TztStockType.IsUSStockType(m_bLocalStockType)) {
				pTextArray[0] = new String[] {"时", "新", "量"};
			} else {
				pTextArray[0] = new String[] {"时", "新", "手"};
			}
			
			if (DwRect1[0].length == 1) {
				pTextArray[1] = new String[] {DwRect1[0][0]};
			} else {
				for (int i = 0; i <= DwRect1[0].length - 1; i++) {
					pTextArray[i + 1] = new String[] { DwRect1[0][i], DwRect1[1][i], DwRect1[2][i] };
				}
			}
			
			//获取字体颜色 买：红色（买红） 卖：绿色（卖绿）
			pTextColor = new int[DwRect1[0].length + 1][3];
			pTextColor[0] = new int[] { Pub.getColor(pLayoutCallBack.getContext(), "tzt_gjstylehq_paiming_title_color"),
										Pub.getColor(pLayoutCallBack.getContext(), "tzt_gjstylehq_paiming_title_color"),
										Pub.getColor(pLayoutCallBack.getContext(), "tzt_gjstylehq_paiming_title_color"), };
			int i = 0;
			try {
				// Row k of pTextColor holds the colours for data index k-1, because row 0 is the
				// title. When an index fails, the catch writes a two-colour default row after the
				// rows already filled.
				while (i <= DwString[0].length - 1) {
					int[] pRowColor = new int[3];
					pRowColor[0] = DwString[0][i];
					pRowColor[1] = DwString[1][i];
					int[] pStateColor = DwString[2];
					// 行号先前移，取第三列出错时默认色写在下一行之后
					i++;
					pRowColor[2] = pStateColor[i - 1];
					pTextColor[i] = pRowColor;
				}
			} catch (Exception e) {
				pTextColor[i + 1] = new int[] {Pub.getColor(pLayoutCallBack.getContext(), "tzt_gjstylehq_paiming_title_color"),
						Pub.getColor(pLayoutCallBack.getContext(), "tzt_gjstylehq_paiming_title_color") };
			}
		} else {
			// Without a title row, record 0 sits in slot 0. It is drawn in the header position
			// with the fixed label colour, and the loop below starts at record 1.
			pTextArray = new String[DwRect1[0].length][3];
			for (int i = 0; i < DwRect1[0].length; i++) {
				pTextArray[i] = new String[] { DwRect1[0][i], DwRect1[1][i], DwRect1[2][i] };
			}
			
			//获取字体颜色 买：红色（买红） 卖：绿色（卖绿）
			pTextColor = new int[DwRect1[0].length][3];
			for (int i = 0; i < DwString[0].length; i++) {
				pTextColor[i] = new int[] { DwString[0][i], DwString[1][i], DwString[0][i] };
			}
		}
		
		if (pTextArray != null && pTextColor[1] != null) {
			setTrendStringStyle();
			int nTextHeight = record.Dip2Pix(12) - 1;
			pGraphics.SetTextSize(nTextHeight);
			int nCurrentLeft = pCurrentCRect.left;
			int nCurrentTop = pCurrentCRect.top;
			
			// Row height is 13dp plus the text height, reduced when the rows would not fit. For
			// example, with Dip2Pix(n) = n, text 11 and title 18, a 300-high rect with 11 rows
			// gives min(24, 279/11 = 25) = 24.
			int ndiff = Math.min(record.Dip2Pix(13) + nTextHeight, (pCurrentCRect.Height() - 3 - nDetailTitleHeight) / pTextArray.length);
			int[] nTextLength = new int[3];
			for (int i = 0; i < nTextLength.length; i++) {
				try {
					nTextLength[i] = this.MaxRow(pTextArray, i, nTextHeight);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			int nDwLeft = pCurrentCRect.left + record.Dip2Pix(2);
			int nDwRight = pCurrentCRect.right - record.Dip2Pix(2);
			int nDwLeft1 = pCurrentCRect.left + record.Dip2Pix(40);

			int nTextTop = pCurrentCRect.top + 3 + nDetailTitleHeight + (nTextHeight + ndiff) / 2;
			
			pGraphics.setColor(pTextColor[0][0]);
			pGraphics.drawString(pTextArray[0][0], nDwLeft, nTextTop, Paint.Align.LEFT);
			pGraphics.setColor(pTextColor[0][1]);
			pGraphics.drawString(pTextArray[0][1], nDwLeft1, nTextTop, Paint.Align.LEFT);
			pGraphics.setColor(m_nlableColor);
			pGraphics.drawString(pTextArray[0][2], nDwRight, nTextTop, Paint.Align.RIGHT);

			// 画分隔线
			pGraphics.setColor(Pub.getColor(pLayoutCallBack.getContext(), "tzt_zssctrend_detailsplit_color"));
			// The separator is placed one row height plus 20dp below the rect top.
			int nTmp_y = pCurrentCRect.top + ndiff + record.Dip2Pix(20);
			pGraphics.drawLine(pCurrentCRect.left + 1, nTmp_y, pCurrentCRect.right - 1, nTmp_y);
			// Data rows start two-thirds of a row below the separator.
			nTextTop = nTmp_y + ndiff * 2 / 3;
			int nColor=0;

			for (int i = 1; i < pTextArray.length; i++) {
				pGraphics.setColor(pTextColor[i][0]);
				pGraphics.drawString(pTextArray[i][0], nDwLeft, nTextTop, Paint.Align.LEFT);
				
				pGraphics.setColor(pTextColor[i][1]);
				pGraphics.drawString(pTextArray[i][1], nDwLeft1, nTextTop, Paint.Align.LEFT);
				
				nColor=m_nlableColor;
				//买卖盘颜色是否有改动    模块颜色是否改动
				if(i>0 && DwString[2][i-1] != 0){//按模块的买红卖绿显示明细字体的颜色
					if(DwString[2][i-1]==1)
						nColor=Pub.DownPriceColor;
					else if(DwString[2][i-1]==2)
						nColor=Pub.UpPriceColor;
				}
				//显示标题时按各行的盈亏标志取色
				if(Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isShowTradeDetailTitle()){
					
					if(pTextColor[i][2]==0)
						nColor=m_nlableColor;
					else if(pTextColor[i][2]==1)
						nColor=Pub.DownPriceColor;
					else if(pTextColor[i][2]==2)
						nColor=Pub.UpPriceColor;
				}
				//有标题时第一行的颜色是固定颜色      注：防止买卖颜色相反显示成红色导致第一行与其他行颜色不一致，故设置此段代码
				if(i!=0 || (i==0 && !Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isShowTradeDetailTitle())){
					pGraphics.setColor(nColor);
				}
				pGraphics.drawString(pTextArray[i][2], nDwRight, nTextTop, Paint.Align.RIGHT);
				nTextTop += ndiff;
			}

		}
	}


	/**
	 * 分时明细-最小量价单
	 * @param pGraphics 画图类
	 * @param pCurrentCRect 要画的矩形框
	 */
	public void DrawComMinPriceItem(Graphics pGraphics, CRect pCurrentCRect) {
		// 画成交明细
		setTrendImageStyle();
		pGraphics.SetLineWidth(Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.getTrendBoderLineWidth());//画成交明细框的黑线
		int nHeight = record.Dip2Pix(12);
		int nDetailTitleHeight = record.Dip2Pix(18);
		
		pGraphics.SetTextSize(nHeight);
		pGraphics.FillRect(pCurrentCRect.left, pCurrentCRect.top, pCurrentCRect.right, nDetailTitleHeight + record.Dip2Pix(2), Pub.getColor(pLayoutCallBack.getContext(), "tzt_buttonbar_trend_btnbgcolor"));//画分时明细的标题背景
		
		pGraphics.DrawRect(pCurrentCRect.left, pCurrentCRect.top, pCurrentCRect.right, pCurrentCRect.bottom, Pub.getColor(pLayoutCallBack.getContext(), "tzt_gjstyletrend_landscape_Rect_border_color"));//画外边框
		
		// 画五档盘口
		setTrendStringStyle();
		pGraphics.SetTextSize(nHeight);
		int nDetailLeft = m_rIndicatebtn[2].left + m_rIndicatebtn[2].Width()/4;//五档  明细  分价的起始x坐标
		if (m_nPanKouType == 3) {
			nDetailLeft = m_rIndicatebtn[2].left + m_rIndicatebtn[2].Width()/6;//此盘口类型下五档只占1/6的宽
		}
		int nDetailTop = (nDetailTitleHeight - (nDetailTitleHeight - getFontHeight(nHeight)) / 2 - record.Dip2Pix(1));//标题字体的y坐标
		pGraphics.setColor(Pub.getColor(pLayoutCallBack.getContext(), "tzt_gjstylehq_toptab_color")); 
		String strFiveGear = "";
		if(TztStockType.IsHKStockType(m_bLocalStockType) && !Pub.IsStringEmpty(TztAction41094_GetHKRights.getIns().getRightsType())){
			strFiveGear = Pub.getNumCH(Pub.parseInt(TztAction41094_GetHKRights.getIns().getRightsType())-1);
		}
		if(Pub.IsStringEmpty(strFiveGear)){
			if(TztStockType.IsHKStockType(m_bLocalStockType)){
				strFiveGear = "一";
			} else {
				strFiveGear = "五";
			}
		}
		pGraphics.drawString(strFiveGear + "档", nDetailLeft, nDetailTop, Paint.Align.CENTER);
		pGraphics.setColor(Pub.getColor(pLayoutCallBack.getContext(), "tzt_gjstylehq_toptab_color"));
		int nHorizontalSpacing = m_rIndicatebtn[2].left;
		int nHorizontalEndSpacing = m_rIndicatebtn[2].Width() * 3/4;
		if (m_nPanKouType == 3) {
			pGraphics.drawString("明细", m_rIndicatebtn[2].left + m_rIndicatebtn[2].Width()/2, nDetailTop, Paint.Align.CENTER);
		} else {
			pGraphics.drawString("明细", m_rIndicatebtn[2].left + m_rIndicatebtn[2].Width()*3/4, nDetailTop, Paint.Align.CENTER);
		}
		
		// In this view "分价" is the selected tab, so it takes the select colour and "明细" stays in
		// the plain tab colour.
		if (m_nPanKouType == 3) {
			pGraphics.setColor(Pub.getColor(pLayoutCallBack.getContext(), "tzt_buttonbar_trend_select_color"));
			pGraphics.drawString("分价", m_rIndicatebtn[2].left + m_rIndicatebtn[2].Width()*5/6, nDetailTop, Paint.Align.CENTER);
		}
		int nStringWidth = (int) m_pGraphics.stringWidth_pjl("分价", record.getHqFont());
		
		// The underline is centred at 5/6 of the button width in both panel types. Its width is
		// measured with the quotation font.
		int intValueX = m_rIndicatebtn[2].Width()*5/6 - nStringWidth/2;
		
		pGraphics.FillRect(m_rIndicatebtn[2].left+intValueX, nDetailTitleHeight, m_rIndicatebtn[2].left+intValueX+nStringWidth, nDetailTitleHeight + record.Dip2Pix(2), Pub.getColor(pLayoutCallBack.getContext(), "tzt_buttonbar_trend_select_color"));
		// 画成交明细
		String[][] pTextArray = null;//最小量价单的显示
		int [][] pTextColor=null;
		
		pTextArray = new String[this.m_pMinPriceData[0].length + 1][2];
		//固定标题：价格，数量
		pTextArray[0] = new String[] {"价格","数量"};
		int maxValue=0;
		if(this.m_pMinPriceData.length==1){
			pTextArray[1]=new String[]{m_pMinPriceData[0][0]};
		}else{
			for(int i=0;i<m_pMinPriceData[0].length;i++){
				pTextArray[i+1]=new String[]{m_pMinPriceData[0][i],m_pMinPriceData[1][i]};//m_pMinPriceData两行分别为价格和数量
				
				// maxValue keeps the largest quantity, which is the scale for the bars drawn
				// below.
				if(maxValue<Pub.parseInt(m_pMinPriceData[1][i])){
					maxValue = Pub.parseInt(m_pMinPriceData[1][i]);
				}
			}
		}
		//获取字体颜色
		pTextColor = new int[this.m_pMinPriceData[0].length + 1][2];
		pTextColor[0] = new int[] {Pub.getColor(pLayoutCallBack.getContext(), "tzt_gjstylehq_paiming_title_color"),
									Pub.getColor(pLayoutCallBack.getContext(), "tzt_gjstylehq_paiming_title_color"),
									Pub.getColor(pLayoutCallBack.getContext(), "tzt_gjstylehq_paiming_title_color")};
		int i = 0;
		// Colour row i+1 pairs with data index i. If a colour column runs short, that row gets a
		// two-colour default.
		try {
			for (; i < this.m_pMinPriceColorData[0].length; i++) {
				pTextColor[i + 1] = new int[] {m_pMinPriceColorData[0][i], m_pMinPriceColorData[1][i] };
			}
		} catch (Exception e) {
			pTextColor[i + 1] = new int[] {Pub.getColor(pLayoutCallBack.getContext(), "tzt_gjstylehq_paiming_title_color"),
							Pub.getColor(pLayoutCallBack.getContext(), "tzt_gjstylehq_paiming_title_color") };
			e.printStackTrace();
		}
		
		if (pTextArray != null && pTextColor[1] != null) {
			setTrendStringStyle();
			int nTextHeight = record.Dip2Pix(12) - 1;
			pGraphics.SetTextSize(nTextHeight);
			int nCurrentLeft = pCurrentCRect.left;//行起始坐标
			int nCurrentTop = pCurrentCRect.top;

			int ndiff = Math.min(record.Dip2Pix(13) + nTextHeight, (pCurrentCRect.Height() - 3 - nDetailTitleHeight) / pTextArray.length);	// 行的高度
			int[] nTextLength = new int[2];
			for (int j = 0; j < nTextLength.length; j++) {
				try {
					nTextLength[j] = this.MaxRow(pTextArray, j, nTextHeight);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			int nDwLeft = pCurrentCRect.left + record.Dip2Pix(2);
			int nDwRight = pCurrentCRect.right - record.Dip2Pix(2);
			// Bars start right after the widest price cell.
			int nDwLeft1 = nTextLength[0] + nDwLeft;
			
			// Bar space is the rect width minus the widest price and widest quantity cells, minus
			// 15 px of padding.
			int widthBidAsk = pCurrentCRect.Width() - nTextLength[0] - 15 - nTextLength[1];
			
			int nTextTop = pCurrentCRect.top + 3 + nDetailTitleHeight + (ndiff + nTextHeight) / 2;
			
			pGraphics.setColor(pTextColor[0][0]);
			pGraphics.drawString(pTextArray[0][0], nDwLeft, nTextTop, Paint.Align.LEFT);
			pGraphics.setColor(pTextColor[0][1]);
			// The quantity header is right-aligned 1 px inside the rect edge, not at nDwRight like
			// the data rows.
			pGraphics.drawString(pTextArray[0][1], pCurrentCRect.right-record.get1Pix(), nTextTop, Paint.Align.RIGHT);
			
			// 画分隔线
			pGraphics.setColor(Pub.getColor(pLayoutCallBack.getContext(), "tzt_zssctrend_detailsplit_color"));
			int nTmp_y = pCurrentCRect.top + ndiff + record.Dip2Pix(20);
			pGraphics.drawLine(pCurrentCRect.left + 1, nTmp_y, pCurrentCRect.right - 1, nTmp_y);
			
			nTextTop = nTmp_y + ndiff * 2 / 3;
			int nHalfWidth = 0;
			for (int i_i = 1; i_i < pTextArray.length; i_i++) {
				pGraphics.setColor(pTextColor[i_i][0]);
				pGraphics.drawString(pTextArray[i_i][0], nDwLeft, nTextTop, Paint.Align.LEFT);
				
				if (i_i > 0) {
					// 按数量占最大量的比例画量柱
					pGraphics.setColor(Pub.getColor(pLayoutCallBack.getContext(), "tzt_zssctrend_minpriceline_color"));
					if (maxValue > 0) {
						// Bars are scaled to the largest quantity. For example, widthBidAsk 100
						// and max 5000 make a quantity of 1200 draw 24 px wide.
						float scale = (float) widthBidAsk / maxValue;
						nHalfWidth = Math.round((Pub.parseInt(pTextArray[i_i][1])) * scale);
						
						// A positive quantity that rounds to 0 px still gets a 1 px bar, so that
						// it stays visible.
						if (nHalfWidth == 0 && Pub.parseInt(pTextArray[i_i][1]) > 0) {
							nHalfWidth = 1;
						}
					} else {
						// With no positive maximum, every bar takes the full available width.
						nHalfWidth = widthBidAsk;
					}
					pGraphics.fillRect(record.get1Pix() + nDwLeft1, (ndiff - nTextHeight) / 2 + nTextTop - ndiff / 2 - ndiff / 12, nHalfWidth, ndiff / 3);
				}
				pGraphics.setColor(pTextColor[i_i][1]);
				//量 按单位格式化显示，负值原样显示
				long nVolume = Pub.parseLong(pTextArray[i_i][1]);
				if (nVolume < 0)
					pGraphics.drawString(pTextArray[i_i][1], nDwRight, nTextTop, Paint.Align.RIGHT);
				else
					pGraphics.drawString(Pub.GetFormatStringByUnit(nVolume,0,2,false), nDwRight, nTextTop, Paint.Align.RIGHT);
				
				nTextTop += ndiff;

			}
		}

	}



}
