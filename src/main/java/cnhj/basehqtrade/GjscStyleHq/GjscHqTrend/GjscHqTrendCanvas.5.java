package cnhj.basehqtrade.GjscStyleHq.GjscHqTrend;

import android.graphics.Paint;
import cn.zalravel.tool.canvas.Graphics;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.TztStockType;

public class GjscHqTrendCanvas extends GjscHqTrendBase {
	//买卖5档图
	public String DwRect1[][] = new String[3][];
 	public int DwString[][] = new int[3][];
	final int m_nlableColor = Pub.getColor(Pub.getApplication(),"tzt_gjstyletrend_right5dang_lablecolor");//标签色
	//买卖档图
	public void DrawBuyDetailItem(Graphics pGraphics,CRect rect)
	{
		if (null == DwRect1 || null == DwRect1[0])
		{
			// Without detail data, both arrays become one blank column, so the table still draws
			// its fixed rows plus one empty detail row.
			DwRect1 = new String[][] { { "" }, { "" }, { "" } };
			DwString = new int[][] { { 0 }, { 0 }, { 0 } };
		}
		// Rows 0 to 2 are always sell 1, buy 1 and the header; detail rows start at index 3. For
		// example, 5 details give 8 rows.
		String drawLable[][] =  new String[DwRect1[0].length + 3][3];		
		String lableHigh = "时"; 
		final boolean isHk = TztStockType.IsHKStockType(m_bLocalStockType);
		if (TztStockType.IsUSStockType(m_bLocalStockType)) {
			lableHigh = "量";
		} else if (isHk) {
			lableHigh = "量";
		} else {
			lableHigh = "手";
		}
		drawLable[0] = new String[] { Pub.newhqLable[7][0],
				pLayoutCallBack.getStockData().getStock_Sell1(),
				getValueToW(pLayoutCallBack.getStockData().getStock_Sell1Vol()) };
		drawLable[1] = new String[] { Pub.newhqLable[7][1],
				pLayoutCallBack.getStockData().getStock_Buy1(),
				getValueToW(pLayoutCallBack.getStockData().getStock_Buy1Vol()) };
		drawLable[2] = new String[] { "时", "价", lableHigh };
		// Turns each column i of the three DwRect1 rows into one drawn row.
		for(int i =0;i<DwRect1[0].length;i++)
		{
			String dat[] = new String[3];
			dat[0] = DwRect1[0][i]; 
			dat[1] = DwRect1[1][i]; 
			dat[2] = DwRect1[2][i]; 
			drawLable[i + 3] = dat;
		}
		int nAlignColor[][] =  new int[DwRect1[0].length + 3][3];
		nAlignColor[0] = new int[]{Pub.fontColor,pLayoutCallBack.getStockData().getColor_Sell1(), m_nlableColor};
		nAlignColor[1] = new int[]{Pub.fontColor,pLayoutCallBack.getStockData().getColor_Buy1(), m_nlableColor};
		nAlignColor[2] = new int[]{Pub.fontColor,m_nlableColor, m_nlableColor};
		// Reads DwString by the row count of DwRect1, so each DwString row must be at least as
		// long as the matching DwRect1 row.
		for(int i =0;i<DwString[0].length;i++)
		{
			int dat[] = new int[3];
			dat[0] = DwString[0][i]; 
			dat[1] = DwString[1][i]; 
			dat[2] = DwString[2][i]; 
			nAlignColor[i + 3] = dat;
		}
		if (null == drawLable || null == nAlignColor[1])
			return; 
		setTrendStringStyle();
		int left = rect.left;
		int top = rect.top;
		int nRowHeight = record.Dip2Pix(20);
		int desiredFontSize = record.Dip2Pix(14) - 1;
		float textSize = desiredFontSize;
		pGraphics.SetTextSize(desiredFontSize);
		int nMaxRowLabWidth[] = new int[3]; 
		int nOffset = 0;
		for (int i = 0; i < nMaxRowLabWidth.length; i++) {
			nMaxRowLabWidth[i] = MaxRow(drawLable, i, desiredFontSize);
		}
		final int nSpacing = 6;
		final int textStartX = rect.left + nSpacing;
		final int textEndX = rect.right - nSpacing - record.Dip2Pix(1);
		final int totalRight = rect.Width() - nMaxRowLabWidth[0] - nMaxRowLabWidth[1]
				- nMaxRowLabWidth[2] - nOffset;
		// Centers the price column in the space left after the widest labels. For example, width
		// 300 and widths 40, 50, 60 leave 150, so the center is 40 + start + 75 + 25.
		final int ncerterx = nMaxRowLabWidth[0] + textStartX
				+ (totalRight / 2) + nMaxRowLabWidth[1] / 2;
		int y = rect.top + 3 + (nRowHeight + desiredFontSize) / 2;
		for (int j = 0; j < drawLable.length; j++) {
			pGraphics.setColor(nAlignColor[j][0]);
			pGraphics.drawString(drawLable[j][0], textStartX, y,
					Paint.Align.LEFT);
			pGraphics.setColor(nAlignColor[j][1]);
			pGraphics.drawString(drawLable[j][1], ncerterx, y,
					Paint.Align.CENTER);
			pGraphics.setColor(nAlignColor[j][2]);
			pGraphics.drawString(drawLable[j][2], textEndX, y,
					Paint.Align.RIGHT);
			// A separator line and an extra 8 dip gap are drawn below the buy 1 row only.
			if (j == 1) {
				pGraphics.setColor(Pub.getColor(pLayoutCallBack.getContext(),"tzt_gjstyletrend_landscape_fudongkuang_border_color"));
				m_pGraphics.SetLineWidth(Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.getTrendBoderLineWidth());
				m_pGraphics.setAntiAlias(false);
				pGraphics.drawLine(textStartX,(nRowHeight - getFontHeight((int) textSize)) / 2 + y,textEndX, (nRowHeight - getFontHeight((int) textSize)) / 2 + y);
				m_pGraphics.setAntiAlias(true);
				y += record.Dip2Pix(8);
			}
			y += nRowHeight;
		}
	}
}
