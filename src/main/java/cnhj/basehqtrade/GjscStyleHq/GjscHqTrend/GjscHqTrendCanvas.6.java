package cnhj.basehqtrade.GjscStyleHq.GjscHqTrend;
import android.graphics.Paint;
import cn.zalravel.tool.canvas.Graphics;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.actionstruct.TztAction41094_GetHKRights;
import com.zalravel.android.simple.struct.operatstruct.TztStockType;

/**
 * Draws the order-book panel beside the trend chart. It has a header with tab captions and an
 * underline under the selected tab, then rows of label, price and volume. Between the sell half
 * and the buy half sits either a plain divider or a bar split by buy/sell volume.
 */
public class GjscHqTrendCanvas extends GjscHqTrendBase
{

	/**
	 * Resolved once per instance, so a resource change needs a new canvas.
	 */
	final int m_nlableColor = Pub.getColor(Pub.getApplication(), "tzt_gjstyletrend_right5dang_lablecolor");
	/**
	 * Number of levels drawn per side when the HK rights setting is on. It is clamped to at least
	 * 1 below. The rows drawn are 10-n up to 10+n-1 of the 20-row table, which stays inside the
	 * table only while the count is at most 10.
	 */
	public int m_nHKWuDangCount = 1;

	public void DrawWuDangItem(Graphics pGraphics, CRect r)
	{
		setTrendImageStyle();
		pGraphics.SetLineWidth(Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.getTrendBoderLineWidth());
		int fontSize = record.Dip2Pix(12);
		int m_nInPanHeadHeight = record.Dip2Pix(18);

		pGraphics.SetTextSize(fontSize);
		// The header band is 2dp taller than the 18dp text area so the selection underline at
		// m_nInPanHeadHeight falls inside it.
		pGraphics.FillRect(r.left, r.top, r.right, m_nInPanHeadHeight + record.Dip2Pix(2),
				Pub.getColor(pLayoutCallBack.getContext(), "tzt_buttonbar_trend_btnbgcolor"));
		pGraphics.DrawRect(r.left, r.top, r.right, r.bottom,
				Pub.getColor(pLayoutCallBack.getContext(), "tzt_gjstyletrend_landscape_Rect_border_color"));
		setTrendStringStyle();
		pGraphics.SetTextSize(fontSize);
		int m_nMxPos = 0;
		// Tab centres: two tabs sit at 1/4 and 3/4 of the button width; pan-kou type 3 has three
		// tabs at 1/6, 1/2 and 5/6.
		m_nMxPos = m_rIndicatebtn[2].left + m_rIndicatebtn[2].Width() / 4;
		if (m_nPanKouType == 3)
		{
			m_nMxPos = m_rIndicatebtn[2].left + m_rIndicatebtn[2].Width() / 6;
		}
		// Centres the font vertically in the header, then lifts it 1dp. With an 18px header and a
		// 14px font height: 18 - 2 - 1 = 15.
		int m_nPos = m_nInPanHeadHeight - (m_nInPanHeadHeight - getFontHeight(fontSize)) / 2 - record.Dip2Pix(1);
		pGraphics.setColor(Pub.getColor(pLayoutCallBack.getContext(), "tzt_buttonbar_trend_select_color"));
		String tempStr = "";
		// HK caption is the rights-type number minus one, passed through Pub.getNumCH. If the
		// rights type is empty or yields an empty string, it falls back to "一" for HK and "五"
		// otherwise; "档" is always appended.
		if(TztStockType.IsHKStockType(m_bLocalStockType)
				&& !Pub.IsStringEmpty(TztAction41094_GetHKRights.getIns().getRightsType()))
			tempStr = Pub.getNumCH(Pub.parseInt(TztAction41094_GetHKRights.getIns().getRightsType()) - 1);
		if(Pub.IsStringEmpty(tempStr))
		{
			if(TztStockType.IsHKStockType(m_bLocalStockType))
				tempStr = "一";
			else
				tempStr = "五";
		}
		tempStr += "档";
		pGraphics.drawString(tempStr, m_nMxPos, m_nPos, Paint.Align.CENTER);
		pGraphics.setColor(Pub.getColor(pLayoutCallBack.getContext(), "tzt_gjstylehq_toptab_color"));
		if(m_nPanKouType == 3)
			pGraphics.drawString("明细",m_rIndicatebtn[2].left + m_rIndicatebtn[2].Width()/2,m_nPos,Paint.Align.CENTER);
		else
			pGraphics.drawString("明细",
								 m_rIndicatebtn[2].left + m_rIndicatebtn[2].Width() * 3 / 4,
								 m_nPos,
								 Paint.Align.CENTER);
		if(m_nPanKouType == 3)
			pGraphics.drawString("分价",m_rIndicatebtn[2].left + m_rIndicatebtn[2].Width() * 5 / 6,m_nPos,Paint.Align.CENTER);
		int width = 0;
		//画选中横线
		int len = (int) m_pGraphics.stringWidth_pjl(tempStr, record.getHqFont());
		// Side margin that centres the underline under the first half-width tab. With width 200
		// and len 40, (100 - 40) / 2 = 30, so the underline spans 30..70, with the left edge
		// shifted 3px.
		width = (m_rIndicatebtn[2].Width() / 2 - len) / 2;
		if (m_nPanKouType == 3)
		{
			// Three-tab case: the underline is centred on the 1/6 mark. With width 300 and len 40,
			// 50 - 20 = 30, so it spans 30..70.
			width = m_rIndicatebtn[2].Width() / 6 - len / 2;
			pGraphics.FillRect(width + m_rIndicatebtn[2].left, m_nInPanHeadHeight, len + width + m_rIndicatebtn[2].left,
					m_nInPanHeadHeight + record.Dip2Pix(2),
					Pub.getColor(pLayoutCallBack.getContext(), "tzt_buttonbar_trend_select_color"));
		}
		else
		{
			pGraphics.FillRect(3 + width + m_rIndicatebtn[2].left, m_nInPanHeadHeight,
					m_rIndicatebtn[2].left + m_rIndicatebtn[2].Width() / 2 - width, m_nInPanHeadHeight
							+ record.Dip2Pix(2), Pub.getColor(pLayoutCallBack.getContext(),
							"tzt_buttonbar_trend_select_color"));
		}
		String[][] strWuDang;
		int[] m_nColor;
		int top;
		int m_nWuDangItemHeight = 0;
		int m_nWudanFontSize = record.Dip2Pix(12);
		// Three layouts. HK with the rights setting on gives 20 rows drawn through a window.
		// Non-HK, or rights type "1", gives 10 or 20 rows. Any other HK case gives only the first
		// sell and buy rows.
		if(Rc.cfg.pTradeAttrSet.pTztTradeAttrSetGetHKRights.isGetHKRights()
				&& TztStockType.IsHKStockType(m_bLocalStockType)
		)
		{
			strWuDang = new String[][]{
				{Pub.newhqLable[6][0], pLayoutCallBack.getStockData().getStock_Sell10(),
								getValueToW(pLayoutCallBack.getStockData().getStock_Sell10Vol()) },
				{ Pub.newhqLable[6][1], pLayoutCallBack.getStockData().getStock_Sell9(),
								getValueToW(pLayoutCallBack.getStockData().getStock_Sell9Vol()) },
				{ Pub.newhqLable[6][2], pLayoutCallBack.getStockData().getStock_Sell8(),
								getValueToW(pLayoutCallBack.getStockData().getStock_Sell8Vol()) },
				{ Pub.newhqLable[6][3], pLayoutCallBack.getStockData().getStock_Sell7(),
								getValueToW(pLayoutCallBack.getStockData().getStock_Sell7Vol()) },
				{ Pub.newhqLable[6][4], pLayoutCallBack.getStockData().getStock_Sell6(),
								getValueToW(pLayoutCallBack.getStockData().getStock_Sell6Vol()) },
				{ Pub.newhqLable[6][5], pLayoutCallBack.getStockData().getStock_Sell5(),
								getValueToW(pLayoutCallBack.getStockData().getStock_Sell5Vol()) },
				{ Pub.newhqLable[6][6], pLayoutCallBack.getStockData().getStock_Sell4(),
								getValueToW(pLayoutCallBack.getStockData().getStock_Sell4Vol()) },
				{ Pub.newhqLable[6][7], pLayoutCallBack.getStockData().getStock_Sell3(),
								getValueToW(pLayoutCallBack.getStockData().getStock_Sell3Vol()) },
				{ Pub.newhqLable[6][8], pLayoutCallBack.getStockData().getStock_Sell2(),
								getValueToW(pLayoutCallBack.getStockData().getStock_Sell2Vol()) },
				{ Pub.newhqLable[6][9], pLayoutCallBack.getStockData().getStock_Sell1(),
								getValueToW(pLayoutCallBack.getStockData().getStock_Sell1Vol()) },
				{ Pub.newhqLable[6][10], pLayoutCallBack.getStockData().getStock_Buy1(),
								getValueToW(pLayoutCallBack.getStockData().getStock_Buy1Vol()) },
				{ Pub.newhqLable[6][11], pLayoutCallBack.getStockData().getStock_Buy2(),
								getValueToW(pLayoutCallBack.getStockData().getStock_Buy2Vol()) },
				{ Pub.newhqLable[6][12], pLayoutCallBack.getStockData().getStock_Buy3(),
								getValueToW(pLayoutCallBack.getStockData().getStock_Buy3Vol()) },
				{ Pub.newhqLable[6][13], pLayoutCallBack.getStockData().getStock_Buy4(),
								getValueToW(pLayoutCallBack.getStockData().getStock_Buy4Vol()) },
				{ Pub.newhqLable[6][14], pLayoutCallBack.getStockData().getStock_Buy5(),
								getValueToW(pLayoutCallBack.getStockData().getStock_Buy5Vol()) },
				{ Pub.newhqLable[6][15], pLayoutCallBack.getStockData().getStock_Buy6(),
								getValueToW(pLayoutCallBack.getStockData().getStock_Buy6Vol()) },
				{ Pub.newhqLable[6][16], pLayoutCallBack.getStockData().getStock_Buy7(),
								getValueToW(pLayoutCallBack.getStockData().getStock_Buy7Vol()) },
				{ Pub.newhqLable[6][17], pLayoutCallBack.getStockData().getStock_Buy8(),
								getValueToW(pLayoutCallBack.getStockData().getStock_Buy8Vol()) },
				{ Pub.newhqLable[6][18], pLayoutCallBack.getStockData().getStock_Buy9(),
								getValueToW(pLayoutCallBack.getStockData().getStock_Buy9Vol()) },
				{ Pub.newhqLable[6][19], pLayoutCallBack.getStockData().getStock_Buy10(),
								getValueToW(pLayoutCallBack.getStockData().getStock_Buy10Vol()) }
			};
			// Indexed with the same nIndex as strWuDang, so it must keep exactly one entry per row
			// in the same order.
			m_nColor = new int[]{
				pLayoutCallBack.getStockData().getColor_Sell10(),
						pLayoutCallBack.getStockData().getColor_Sell8(),
						pLayoutCallBack.getStockData().getColor_Sell8(),
						pLayoutCallBack.getStockData().getColor_Sell7(),
						pLayoutCallBack.getStockData().getColor_Sell6(),
						pLayoutCallBack.getStockData().getColor_Sell5(),
						pLayoutCallBack.getStockData().getColor_Sell4(),
						pLayoutCallBack.getStockData().getColor_Sell3(),
						pLayoutCallBack.getStockData().getColor_Sell2(),
						pLayoutCallBack.getStockData().getColor_Sell1(),
						pLayoutCallBack.getStockData().getColor_Buy1(),
						pLayoutCallBack.getStockData().getColor_Buy2(),
						pLayoutCallBack.getStockData().getColor_Buy3(),
						pLayoutCallBack.getStockData().getColor_Buy4(),
						pLayoutCallBack.getStockData().getColor_Buy5(),
						pLayoutCallBack.getStockData().getColor_Buy6(),
						pLayoutCallBack.getStockData().getColor_Buy7(),
						pLayoutCallBack.getStockData().getColor_Buy8(),
						pLayoutCallBack.getStockData().getColor_Buy8(),
						pLayoutCallBack.getStockData().getColor_Buy10(),
		};
			if (m_nHKWuDangCount < 1)
				m_nHKWuDangCount = 1;
			//先求出项目高度
			m_nWuDangItemHeight = (r.Height() - 3 - m_nInPanHeadHeight - record.Dip2Pix(10)) / (m_nHKWuDangCount * 2);
			if(m_nHKWuDangCount < 5)
			{
				// Fewer than 5 levels per side still uses a 10-row height so rows do not grow
				// tall. top then centres the block. At one pixel per dip, with height 400: (400 -
				// 3 - 18 - 10) / 10 = 36, and for count 2, top = 200 - 18*5 - 5 = 105.
				m_nWuDangItemHeight = (r.Height() - 3 - m_nInPanHeadHeight - record.Dip2Pix(10)) / 10;
				top = r.Height() / 2 - m_nWuDangItemHeight / 2 * (m_nHKWuDangCount * 2 + 1) - record.Dip2Pix(5);
			}
			else
			{
				top = 0;
			}
		}
	else if(!TztStockType.IsHKStockType(m_bLocalStockType) ||
			"1".equals(TztAction41094_GetHKRights.getIns().getRightsType()))
		{
			if (!pLayoutCallBack.getStockData().getStock_6_10Data())
			{
				strWuDang = new String[][]{
						{Pub.newhqLable[0][0], pLayoutCallBack.getStockData().getStock_Sell5(),
								getValueToW(pLayoutCallBack.getStockData().getStock_Sell5Vol()) },
						{ Pub.newhqLable[0][1], pLayoutCallBack.getStockData().getStock_Sell4(),
								getValueToW(pLayoutCallBack.getStockData().getStock_Sell4Vol()) },
						{ Pub.newhqLable[0][2], pLayoutCallBack.getStockData().getStock_Sell3(),
								getValueToW(pLayoutCallBack.getStockData().getStock_Sell3Vol()) },
						{ Pub.newhqLable[0][3], pLayoutCallBack.getStockData().getStock_Sell2(),
								getValueToW(pLayoutCallBack.getStockData().getStock_Sell2Vol()) },
						{ Pub.newhqLable[0][4], pLayoutCallBack.getStockData().getStock_Sell1(),
								getValueToW(pLayoutCallBack.getStockData().getStock_Sell1Vol()) },
						{ Pub.newhqLable[0][5], pLayoutCallBack.getStockData().getStock_Buy1(),
								getValueToW(pLayoutCallBack.getStockData().getStock_Buy1Vol()) },
						{ Pub.newhqLable[0][6], pLayoutCallBack.getStockData().getStock_Buy2(),
								getValueToW(pLayoutCallBack.getStockData().getStock_Buy2Vol()) },
						{ Pub.newhqLable[0][7], pLayoutCallBack.getStockData().getStock_Buy3(),
								getValueToW(pLayoutCallBack.getStockData().getStock_Buy3Vol()) },
						{ Pub.newhqLable[0][8], pLayoutCallBack.getStockData().getStock_Buy4(),
								getValueToW(pLayoutCallBack.getStockData().getStock_Buy4Vol()) },
						{ Pub.newhqLable[0][9], pLayoutCallBack.getStockData().getStock_Buy5(),
								getValueToW(pLayoutCallBack.getStockData().getStock_Buy5Vol()) }
				};
				m_nColor = new int[]{
						pLayoutCallBack.getStockData().getColor_Sell5(),
						pLayoutCallBack.getStockData().getColor_Sell4(),
						pLayoutCallBack.getStockData().getColor_Sell3(),
						pLayoutCallBack.getStockData().getColor_Sell2(),
						pLayoutCallBack.getStockData().getColor_Sell1(),
						pLayoutCallBack.getStockData().getColor_Buy1(),
						pLayoutCallBack.getStockData().getColor_Buy2(),
						pLayoutCallBack.getStockData().getColor_Buy3(),
						pLayoutCallBack.getStockData().getColor_Buy4(),
						pLayoutCallBack.getStockData().getColor_Buy5() };
				// Reserves 4dp of margins plus one font height, then shares the rest among all
				// rows.
				m_nWuDangItemHeight = (r.Height() - record.Dip2Pix(1 + 1 + 1 + 1) - m_nInPanHeadHeight - fontSize) / strWuDang.length;
				top = 0;
			}
			else
			{
				strWuDang = new String[][]{
						{ Pub.newhqLable[6][0], pLayoutCallBack.getStockData().getStock_Sell10(),
								getValueToW(pLayoutCallBack.getStockData().getStock_Sell10Vol()) },
						{ Pub.newhqLable[6][1], pLayoutCallBack.getStockData().getStock_Sell9(),
								getValueToW(pLayoutCallBack.getStockData().getStock_Sell9Vol()) },
						{ Pub.newhqLable[6][2], pLayoutCallBack.getStockData().getStock_Sell8(),
								getValueToW(pLayoutCallBack.getStockData().getStock_Sell8Vol()) },
						{ Pub.newhqLable[6][3], pLayoutCallBack.getStockData().getStock_Sell7(),
								getValueToW(pLayoutCallBack.getStockData().getStock_Sell7Vol()) },
						{ Pub.newhqLable[6][4], pLayoutCallBack.getStockData().getStock_Sell6(),
								getValueToW(pLayoutCallBack.getStockData().getStock_Sell6Vol()) },
						{ Pub.newhqLable[6][5], pLayoutCallBack.getStockData().getStock_Sell5(),
								getValueToW(pLayoutCallBack.getStockData().getStock_Sell5Vol()) },
						{ Pub.newhqLable[6][6], pLayoutCallBack.getStockData().getStock_Sell4(),
								getValueToW(pLayoutCallBack.getStockData().getStock_Sell4Vol()) },
						{ Pub.newhqLable[6][7], pLayoutCallBack.getStockData().getStock_Sell3(),
								getValueToW(pLayoutCallBack.getStockData().getStock_Sell3Vol()) },
						{ Pub.newhqLable[6][8], pLayoutCallBack.getStockData().getStock_Sell2(),
								getValueToW(pLayoutCallBack.getStockData().getStock_Sell2Vol()) },
						{ Pub.newhqLable[6][9], pLayoutCallBack.getStockData().getStock_Sell1(),
								getValueToW(pLayoutCallBack.getStockData().getStock_Sell1Vol()) },
						{ Pub.newhqLable[6][10], pLayoutCallBack.getStockData().getStock_Buy1(),
								getValueToW(pLayoutCallBack.getStockData().getStock_Buy1Vol()) },
						{ Pub.newhqLable[6][11], pLayoutCallBack.getStockData().getStock_Buy2(),
								getValueToW(pLayoutCallBack.getStockData().getStock_Buy2Vol()) },
						{ Pub.newhqLable[6][12], pLayoutCallBack.getStockData().getStock_Buy3(),
								getValueToW(pLayoutCallBack.getStockData().getStock_Buy3Vol()) },
						{ Pub.newhqLable[6][13], pLayoutCallBack.getStockData().getStock_Buy4(),
								getValueToW(pLayoutCallBack.getStockData().getStock_Buy4Vol()) },
						{ Pub.newhqLable[6][14], pLayoutCallBack.getStockData().getStock_Buy5(),
								getValueToW(pLayoutCallBack.getStockData().getStock_Buy5Vol()) },
						{ Pub.newhqLable[6][15], pLayoutCallBack.getStockData().getStock_Buy6(),
								getValueToW(pLayoutCallBack.getStockData().getStock_Buy6Vol()) },
						{ Pub.newhqLable[6][16], pLayoutCallBack.getStockData().getStock_Buy7(),
								getValueToW(pLayoutCallBack.getStockData().getStock_Buy7Vol()) },
						{ Pub.newhqLable[6][17], pLayoutCallBack.getStockData().getStock_Buy8(),
								getValueToW(pLayoutCallBack.getStockData().getStock_Buy8Vol()) },
						{ Pub.newhqLable[6][18], pLayoutCallBack.getStockData().getStock_Buy9(),
								getValueToW(pLayoutCallBack.getStockData().getStock_Buy9Vol()) },
						{ Pub.newhqLable[6][19], pLayoutCallBack.getStockData().getStock_Buy10(),
								getValueToW(pLayoutCallBack.getStockData().getStock_Buy10Vol()) }
				};
				m_nColor = new int[]{
						pLayoutCallBack.getStockData().getColor_Sell10(),
						pLayoutCallBack.getStockData().getColor_Sell8(),
						pLayoutCallBack.getStockData().getColor_Sell8(),
						pLayoutCallBack.getStockData().getColor_Sell7(),
						pLayoutCallBack.getStockData().getColor_Sell6(),
						pLayoutCallBack.getStockData().getColor_Sell5(),
						pLayoutCallBack.getStockData().getColor_Sell4(),
						pLayoutCallBack.getStockData().getColor_Sell3(),
						pLayoutCallBack.getStockData().getColor_Sell2(),
						pLayoutCallBack.getStockData().getColor_Sell1(),
						pLayoutCallBack.getStockData().getColor_Buy1(),
						pLayoutCallBack.getStockData().getColor_Buy2(),
						pLayoutCallBack.getStockData().getColor_Buy3(),
						pLayoutCallBack.getStockData().getColor_Buy4(),
						pLayoutCallBack.getStockData().getColor_Buy5(),
						pLayoutCallBack.getStockData().getColor_Buy6(),
						pLayoutCallBack.getStockData().getColor_Buy7(),
						pLayoutCallBack.getStockData().getColor_Buy8(),
						pLayoutCallBack.getStockData().getColor_Buy8(),
						pLayoutCallBack.getStockData().getColor_Buy10(),
				};
				//先求出项目高度
				m_nWuDangItemHeight = (r.Height() - record.Dip2Pix(1 + 1 + 1 + 1) - m_nInPanHeadHeight - fontSize) / strWuDang.length;
				top = 0;
			}
		}
		else
		{
			strWuDang = new String[][]{
					{ Pub.newhqLable[7][0], pLayoutCallBack.getStockData().getStock_Sell1(),
							getValueToW(pLayoutCallBack.getStockData().getStock_Sell1Vol()) },
					{ Pub.newhqLable[7][1], pLayoutCallBack.getStockData().getStock_Buy1(),
							getValueToW(pLayoutCallBack.getStockData().getStock_Buy1Vol()) }
			};
			m_nColor = new int[]{
					pLayoutCallBack.getStockData().getColor_Sell1(),
					pLayoutCallBack.getStockData().getColor_Buy1() };
			// Two fixed 26dp rows, lifted so the pair sits about the panel's vertical middle: H/2
			// - 13*3 - 5dp.
			m_nWuDangItemHeight = record.Dip2Pix(26);
			top = r.Height() / 2 - m_nWuDangItemHeight / 2 * 3 - record.Dip2Pix(5);
		}
		
		// Stops before any row is drawn; only the first two rows are checked.
		if(strWuDang[0] == null || strWuDang[1] == null)
			return;

		int nIndex = 0;
		setTrendStringStyle();
		int start = r.left;
		pGraphics.SetTextSize(m_nWudanFontSize - 1);
		int[] m_nMaxTabLen = new int[3];
		for (nIndex = 0; nIndex < m_nMaxTabLen.length; nIndex++)
		{
			m_nMaxTabLen[nIndex] = MaxRow(strWuDang, nIndex, m_nWudanFontSize - 1);
		}
		int nLeft = r.left + record.Dip2Pix(2);
		int m_nRight = r.right - record.Dip2Pix(2);
		
		// Three columns: the label starts 2dp in, the price starts 35dp in, and the volume is
		// right-aligned 2dp from the right edge.
		int nWuDangLeft = r.left + record.Dip2Pix(35);
		int nStartLocation = 0;
		int nEndLocation = 0;

		//五档价格
		int nDrawWuDangStartLocation = r.top + 3 + m_nInPanHeadHeight + ((m_nWudanFontSize - 1) + m_nWuDangItemHeight) / 2 + top + record.Dip2Pix(2);
		if(Rc.cfg.pTradeAttrSet.pTztTradeAttrSetGetHKRights.isGetHKRights()
				&& m_nHKWuDangCount > 0)
		{
			// Window centred on the sell/buy boundary at index 10. With count 5 it covers rows
			// 5..14; with 10 it covers 0..19.
			int start_24 = 9 - m_nHKWuDangCount + 1;
			nStartLocation = start_24;
			nEndLocation = start_24 + m_nHKWuDangCount * 2;
		}
		else
		{
			nStartLocation = 0;
			nEndLocation = strWuDang.length;
		}
		for (nIndex = nStartLocation;nIndex < nEndLocation;nIndex++)
		{
			String value = strWuDang[nIndex][0];
			pGraphics.setColor(m_nlableColor);
			pGraphics.drawString(value, nLeft, nDrawWuDangStartLocation, Paint.Align.LEFT);
			// A row colour equal to the background falls back to fontColor so the price stays
			// visible.
			if (m_nColor[nIndex] == Pub.BgColor)
				pGraphics.setColor(fontColor);
			else
				pGraphics.setColor(m_nColor[nIndex]);
			pGraphics.drawString(strWuDang[nIndex][1], nWuDangLeft, nDrawWuDangStartLocation, Paint.Align.LEFT);
			pGraphics.setColor(Pub.fontColor);
			pGraphics.drawString(strWuDang[nIndex][2], m_nRight, nDrawWuDangStartLocation, Paint.Align.RIGHT);
			//为了分两个
			if (nIndex == strWuDang.length / 2 - 1)
			{
				// Runs after the last sell row (index length/2 - 1). In the windowed HK case that
				// is row 9, which every window of count 1 or more contains.
				pGraphics.setColor(Pub.getColor(pLayoutCallBack.getContext(), "tzt_gjstyletrend_landscape_fudongkuang_border_color"));
				m_pGraphics.SetLineWidth(Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.getTrendBoderLineWidth());
				// Anti-aliasing is off for the crisp divider and bar, and turned back on below;
				// the two calls must stay paired.
				m_pGraphics.setAntiAlias(false);
				//多空图像
				if (Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendTztGenearlThreeStyle())
				{
					// Five-level totals, replaced by ten-level totals when the HK rights setting
					// is on.
					long m_lVol1 = pLayoutCallBack.getStockData().getStock_long_Buy1Vol() +
							pLayoutCallBack.getStockData().getStock_long_Buy2Vol() +
							pLayoutCallBack.getStockData().getStock_long_Buy3Vol() +
							pLayoutCallBack.getStockData().getStock_long_Buy4Vol() +
							pLayoutCallBack.getStockData().getStock_long_Buy5Vol();
					long m_lVol2 = pLayoutCallBack.getStockData().getStock_long_Sell1Vol() +
							pLayoutCallBack.getStockData().getStock_long_Sell2Vol() +
							pLayoutCallBack.getStockData().getStock_long_Sell3Vol() +
							pLayoutCallBack.getStockData().getStock_long_Sell4Vol() +
							pLayoutCallBack.getStockData().getStock_long_Sell5Vol();

					if(Rc.cfg.pTradeAttrSet.pTztTradeAttrSetGetHKRights.isGetHKRights())
					{
						m_lVol1 = pLayoutCallBack.getStockData().getStock_long_Buy1Vol() +
								pLayoutCallBack.getStockData().getStock_long_Buy2Vol() +
								pLayoutCallBack.getStockData().getStock_long_Buy3Vol() +
								pLayoutCallBack.getStockData().getStock_long_Buy4Vol() +
								pLayoutCallBack.getStockData().getStock_long_Buy5Vol() +
								pLayoutCallBack.getStockData().getStock_long_Buy6Vol() +
								pLayoutCallBack.getStockData().getStock_long_Buy7Vol() +
								pLayoutCallBack.getStockData().getStock_long_Buy8Vol() +
								pLayoutCallBack.getStockData().getStock_long_Buy9Vol() +
								pLayoutCallBack.getStockData().getStock_long_Buy10Vol()
						;
						m_lVol2 = pLayoutCallBack.getStockData().getStock_long_Sell1Vol() +
								pLayoutCallBack.getStockData().getStock_long_Sell2Vol() +
								pLayoutCallBack.getStockData().getStock_long_Sell3Vol() +
								pLayoutCallBack.getStockData().getStock_long_Sell4Vol() +
								pLayoutCallBack.getStockData().getStock_long_Sell5Vol() +
								pLayoutCallBack.getStockData().getStock_long_Sell6Vol() +
								pLayoutCallBack.getStockData().getStock_long_Sell7Vol() +
								pLayoutCallBack.getStockData().getStock_long_Sell8Vol() +
								pLayoutCallBack.getStockData().getStock_long_Sell9Vol() +
								pLayoutCallBack.getStockData().getStock_long_Sell10Vol();
					}

					// With no volume on either side a plain divider is drawn, which also keeps the
					// division below from dividing by zero.
					if (m_lVol1 <= 0 && m_lVol2 <= 0)
					{
						// Vertical middle of the area under the header, plus 2dp.
						pGraphics.drawLine(nLeft, (r.top + r.Height() - m_nInPanHeadHeight)
										/ 2 + m_nInPanHeadHeight + record.Dip2Pix(2), m_nRight,
								(r.top + r.Height() - m_nInPanHeadHeight) / 2
										+ m_nInPanHeadHeight + record.Dip2Pix(2));
					}
					else
					{
						// Splits the panel width by volume share. With width 200, buy 300 and sell
						// 100, that gives 150 and 50. Integer division can leave the two parts one
						// pixel short of the total.
						long m_lTemp1 = (r.Width() * m_lVol1) / (m_lVol1 + m_lVol2);
						long m_lTemp2 = (r.Width() * m_lVol2) / (m_lVol1 + m_lVol2);
						pGraphics.setColor(Pub.getColor(pLayoutCallBack.getContext(),
								"tzt_buyorsell_addprice_buycolor"));
						//按买卖量比例画多空色块

						if (m_lTemp1 > 0)
						{
							if (m_lTemp2 > 0)
							{
								// Buy block runs from 3px left of nLeft to nLeft + its share; the
								// sell block starts 3px left of that point.
								pGraphics.FillRect(nLeft - 3, (r.top + r.Height() - m_nInPanHeadHeight) / 2 + m_nInPanHeadHeight, nLeft + Pub.parseInt(String.valueOf(m_lTemp1)),
										(r.top + r.Height() - m_nInPanHeadHeight) / 2 + m_nInPanHeadHeight + record.Dip2Pix(4),
										Pub.getColor(pLayoutCallBack.getContext(), "tzt_buyorsell_addprice_buycolor"));
							}
							else
							{
								// Only buy volume: the buy colour fills the whole width to 1dp
								// past the right column.
								pGraphics.FillRect(nLeft - 3, (r.top + r.Height() - m_nInPanHeadHeight) / 2 + m_nInPanHeadHeight, m_nRight + record.Dip2Pix(1),
										(r.top + r.Height() - m_nInPanHeadHeight) / 2 + m_nInPanHeadHeight + record.Dip2Pix(4),
										Pub.getColor(pLayoutCallBack.getContext(), "tzt_buyorsell_addprice_buycolor"));
								
							}
						}
						if (m_lTemp2 > 0)
						{
							// Sell block runs from the end of the buy share to the right edge;
							// when the buy share is 0 it starts at nLeft - 3.
							pGraphics.FillRect(nLeft - 3 + Pub.parseInt(String.valueOf(m_lTemp1)), (r.top + r.Height() - m_nInPanHeadHeight) / 2 + m_nInPanHeadHeight, m_nRight + record.Dip2Pix(1),
									(r.top + r.Height() - m_nInPanHeadHeight) / 2 + m_nInPanHeadHeight + record.Dip2Pix(4),
									Pub.getColor(pLayoutCallBack.getContext(), "tzt_buyorsell_addprice_sellcolor"));
						}
					}
				}
				else
				{
					pGraphics.drawLine(nLeft, (r.top + r.Height() - m_nInPanHeadHeight)/2 + m_nInPanHeadHeight + record.Dip2Pix(2), m_nRight, (r.top + r.Height() - m_nInPanHeadHeight) / 2 + m_nInPanHeadHeight + record.Dip2Pix(2));
				}
				m_pGraphics.setAntiAlias(true);

				// Extra 10dp gap after the divider, matching the 10dp held back in the HK row
				// height.
				nDrawWuDangStartLocation += record.Dip2Pix(10);
			}
			// Advances to the next row's baseline.
			nDrawWuDangStartLocation += m_nWuDangItemHeight;
		}
	}

}
