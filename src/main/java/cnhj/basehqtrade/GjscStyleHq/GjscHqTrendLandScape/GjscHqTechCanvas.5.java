package cnhj.basehqtrade.GjscStyleHq.GjscHqTrendLandScape;

import cn.zalravel.tool.canvas.Graphics;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.TztStockType;
import com.zalravel.android.simple.struct.tztButtonClickStruct;

public class GjscHqTechCanvas extends GjscHqTechBase {

	public boolean m_bShowLine;

	public TechResultData m_pResultData;

	public int m_nKLineWidthIndex = 1;
	public int[] m_nKLineWidthArray = { 3, record.Dip2Pix(3),
			record.Dip2Pix(5), record.Dip2Pix(7), record.Dip2Pix(9),
			record.Dip2Pix(13), record.Dip2Pix(19), };

	public int m_nPageSize;
	
	public void DrawMACD(Graphics g, CRect rect, int xData[], long lData[],
			int max, int min, int posColor, int negColor) {
		// Equal max and min would give a zero range and a division by zero.
		if (max == min) {
			return;
		}
		setGraphicsDefault();
		int bottom = rect.top + rect.Height();
		int range = max - min;
		CalculatVerPlus(rect.Height(), range);
		// With height 100 and range -20..80, the zero line sits 20 pixels above the bottom. It is
		// clamped to the bottom when min is above zero.
		int base = (int) ((0 - min) * rect.Height() / range);
		int baseY = bottom - base;
		if (baseY > bottom)
			baseY = bottom;
		for (int i = 0; i < xData.length; i++) {
			base = (int) ((lData[i] - min) * rect.Height() / range);
			int y = bottom - base;
			if (lData[i] >= 0)
				g.setColor(posColor);
			else
				g.setColor(negColor);
			g.drawLine(xData[i] + nDeltaX, baseY + nDeltaY, xData[i] + nDeltaX,
					y + nDeltaY);
		}
	}

	public void DrawBOLL(Graphics g, CRect rect, int xData[],
			TechResultData res, long lData3[], long lData4[], int nUpWidth,
			int nDownWidth, int max, int min, int upColor, int downColor) {
		if (max == min)
			return;
		setGraphicsDefault();
		int bottom = rect.top + rect.Height();
		int range = max - min;
		// Scaling by Pub.g_lMulti[nA] keeps precision in integer math. The pixel offset is base *
		// (v - min) / Pub.g_lMulti[nA].
		int nA = CalculatVerPlus(rect.Height(), range) + m_lMultiples;
		int base = (int) (rect.Height() * Pub.g_lMulti[nA] / range);
		int nDeltaCoor = 0;
		// A width of 5 gives 3-pixel open and close ticks.
		if (nUpWidth != 1)
			nDeltaCoor = (nUpWidth / 2 + 1);

		for (int i = 0; i < xData.length; i++) {
			if (lData3[i] <= lData4[i]) {
				g.setColor(upColor);
			} else {
				g.setColor(downColor);
			}
			long lF = res.m_lMaxPrice[i];
			int m = (int) (base * (lF - min) / Pub.g_lMulti[nA]);
			lF = res.m_lMinPrice[i];
			int n = (int) (base * (lF - min) / Pub.g_lMulti[nA]);
			lF = res.m_lClosePrice[i];
			int n1 = (int) (bottom - base * (lF - min)
					/ Pub.g_lMulti[nA]);
			lF = res.m_lOpenPrice[i];
			int n2 = (int) (bottom - base * (lF - min)
					/ Pub.g_lMulti[nA]);
			// The vertical line runs from high to low, with the open tick on the left and the
			// close tick on the right.
			g.drawLine(xData[i] + nDeltaX, bottom - m + nDeltaY, xData[i]
					+ nDeltaX, bottom - n + nDeltaY);
			g.drawLine(xData[i] - nDeltaCoor + nDeltaX, n2 + nDeltaY, xData[i]
					+ 0 + nDeltaX, n2 + nDeltaY);
			g.drawLine(xData[i] + 0 + nDeltaX, n1 + nDeltaY, xData[i]
					+ nDeltaCoor + nDeltaX, n1 + nDeltaY);
		}
	}
	
	public void DrawIndicateLine(Graphics g, CRect rect, int xData[],
			long nData[], int max, int min, int nColor) {
		if (nData == null)
			return;
		if (max == min)
			return;
		
		m_pGraphics.SetLineWidth(record.get1Pix());
		m_pGraphics.setAntiAlias(true);
		int bottom = rect.top + rect.Height()+record.Dip2Pix(1);
		int h = rect.Height()-record.Dip2Pix(2);
		int base; // 相对值
		int y, yy;
		int range = max - min;
		int nA = CalculatVerPlus(h, range) + m_lMultiples;
		base = (int) (rect.Height() * Pub.g_lMulti[nA] / range);
		
		g.setColor(nColor);
		// The first point is clamped to [top, bottom] and the later points to [top+1, bottom-1].
		// nData needs at least as many entries as xData.
		yy = (int) (bottom - base * (nData[0] - min)
				/ Pub.g_lMulti[nA]);
		if (yy > bottom) // 规范化处理，限制在图形区域内
		{
			yy = bottom;
		} else if (yy < rect.top) {
			yy = rect.top;
		}
		for (int i = 1; i < xData.length; i++) {
			y = (int) (bottom - base * (nData[i] - min)
					/ Pub.g_lMulti[nA]);
			if (y >= bottom) // 规范化处理，限制在图形区域内
			{
				y = bottom - 1;
			} else if (y <= rect.top) {
				y = rect.top + 1;
			}
			g.drawLine(xData[i - 1] + nDeltaX, yy + nDeltaY, xData[i] + nDeltaX,
					y + nDeltaY);
			yy = y;
		}
		
		// Width and anti-aliasing are restored so that later drawing is not affected.
		m_pGraphics.SetLineWidth(0);
		m_pGraphics.setAntiAlias(false);
		
	}
	
	public void DrawZlgzValue(Graphics g, CRect rect, int xData[],
			long lData[], long max, long min, int nPosColor) {
		if (max == min)
			return;
		int bottom = rect.top + rect.Height();
		long range = max - min;
		CalculatVerPlus(rect.Height(), range);
		int base = (int) (rect.Height() * (0 - min) / range);
		int baseY = bottom - base;
		if (baseY > bottom)
			baseY = bottom;
		for (int i = 0; i < xData.length; i++) {
			base = (int) (rect.Height() * (lData[i] - min) / range);
			int y = bottom - base;
			g.setColor(nPosColor);
			g.drawLine(xData[i] + nDeltaX, baseY + nDeltaY, xData[i] + nDeltaX,
					y + nDeltaY);
		}
	}

	public int m_nCycle;
	public void keyPressedStock(int key, int m_nExitKeyFlag) {
		switch (key) {
		case 19:
		case 20:
		case 1100:
		case 1101:
			keyPressedStockUpDown(key);
			break;
		case 23: {
			if (TztStockType.IsOutFundStockType(m_bLocalStockType)) // 场外基金
				BackPage();
			else
				ChangePage(1002, false);
		}
			break;
		case 4: {
			// The first back press hides the cross line and the second leaves the page.
			if (m_bShowLine)
				m_bShowLine = false;
			else
				BackPage();
		}
			break;
		}
	}

	public void keyPressedStockUpDown(int key) {
		switch (key) {
		case 1100:
		case 19:
			// Keys 19 and 1100 narrow the bars and keys 20 and 1101 widen them. The index stays
			// within 0 to m_nKLineWidthArray.length - 1.
			if (m_nKLineWidthIndex <= 0) {
				return;
			}
			m_nKLineWidthIndex--;
			break;
		case 1101:
		case 20:
			if (m_nKLineWidthIndex >= m_nKLineWidthArray.length - 1) {
				return;
			}
			m_nKLineWidthIndex++;
			break;

		}
		m_nPageSize = getPageSize("");
		// Changing the bar width changes the page size. When there are enough records, a selection
		// before the last page start is moved to m_nAnsCount - m_nPageSize.
		if (m_nAnsCount > m_nPageSize + record.m_nKIndicateMaxDay
				&& m_nSelIndex < m_nAnsCount - m_nPageSize) {
			m_nSelIndex = m_nAnsCount - m_nPageSize;
		}
		m_bShowLine = false;
		initData();
	}

	// 计算当前指标记录中可算出的最大天数
	private void CalculatKIndicateMaxDay() {
		// Entries from column 2 onward are day counts. The largest of them is kept, and 25 is used
		// when none is positive.
		record.m_nKIndicateMaxDay = 0;
		if (record.m_nKIndicate == null)
			record.m_nKIndicate = Pub.SplitStr2Array(
					Rc.getMapValue().get("techsetindicate", 8));

		for (int i = 0; i < record.m_nKIndicate.length; i++) {
			for (int j = 2; j < record.m_nKIndicate[i].length; j++) {
				int nDay = Pub.parseInt(record.m_nKIndicate[i][j]);
				if (record.m_nKIndicateMaxDay < nDay) {
					record.m_nKIndicateMaxDay = nDay;
				}
			}
		}
		// 默认指标天数
		if (record.m_nKIndicateMaxDay == 0) {
			record.m_nKIndicateMaxDay = 25;
		}

		// A missing or unparsable entry leaves the previous cycle unchanged.
		try {
			record.m_nSelfDayCycle = Pub.parseInt(record.m_nKIndicate[0][2]);
		} catch (Exception e) {

		}

		try {
			record.m_nSelfMinCycle = Pub.parseInt(record.m_nKIndicate[1][2]);
		} catch (Exception e) {

		}

		// Row 2 lists moving averages and "-1" ends the list, so ["a","b","5","10","-1"] gives 2.
		// At least three rows are required.
		nJunXianCount = record.m_nKIndicate[2].length - 2;
		for (int i = 2; i < record.m_nKIndicate[2].length; i++) {
			String s = record.m_nKIndicate[2][i];
			if ("-1".equals(s)) {
				nJunXianCount = i - 2;
				break;
			}

		}

	}

	public void ChangeIndicate() {
		// Wraps back to 0 after the last indicator.
		Rc.GetIns().m_nKlineIndicate = (Rc.GetIns().m_nKlineIndicate + 1)
				% (record.m_nKIndicate.length);

		CalculatIndicate();

	}

	/**
	 * 形态——切换日线技术指标
	 */
	public void setIndicateCircleFormPopWindow(int m_bCircle) {

		// Codes are taken by range. Below 0 is ignored, below 100 is a period, 111 is checked
		// before the general 100 to 9999 branch, and 10000 and up are single actions. Any other
		// code only repaints.
		if (m_bCircle < 0) {
			return;
		}
		if (m_bCircle < 100) {
			m_nCycle = m_bCircle;
			record.m_nKlineCaoPan = 0;
			m_bIsShowJczb = false;

			RefreshTradeStockInfo();

		} else if (m_bCircle == 111) {

			Rc.GetIns().m_nKlineIndicate = m_bCircle % 100;

			RefreshTradeStockInfo();

		} else if (m_bCircle < 10000) {
			// Only the last two digits select the indicator, so 205 selects 5. This branch
			// recalculates locally instead of refreshing.
			Rc.GetIns().m_nKlineIndicate = m_bCircle % 100;
			CalculatIndicate();

		} else if (m_bCircle == 10000) {// 不复权
			record.m_nKlineFuquan = 0;
			RefreshTradeStockInfo();
		} else if (m_bCircle == 10001) {// 前复权
			record.m_nKlineFuquan = 1;
			RefreshTradeStockInfo();
		} else if (m_bCircle == 10002) {// 后复权
			record.m_nKlineFuquan = 2;
			RefreshTradeStockInfo();
		} else if (m_bCircle == 10101)
		{
			onbtnClicked(new tztButtonClickStruct("",
					"1119",
					null,
					0));
			RefreshTradeStockInfo();
		}else if(m_bCircle == 10201){//均线切换
			record.m_nKlineShowJunXian = (record.m_nKlineShowJunXian+1) % 2;
			RefreshTradeStockInfo();
		}else if(m_bCircle == 10301){//云筹
			//第几种云筹
			record.m_bZFXFYunChouWeiWou = (record.m_bZFXFYunChouWeiWou+1) % 2;
			RefreshTradeStockInfo();
		}
		repaint();
	}

	@Override
	public boolean onKeyUp(int key) {

		// Until result data exists, every key except 4 is swallowed, so back still works while
		// loading.
		if (isLock(key))
			return true;

		keyPressedStock(key, 1);
		// The repaint is skipped while a request is in flight.
		if (!m_bHaveSending) {
			repaint();
		}

		return true;
	}

	public boolean isLock(int vk) {
		boolean ret = false;
		if (m_pResultData == null) {
			switch (vk) {
			case 0:
				ret = true;
				break;
			default:

				// 按键处理。
				if (vk != 4) {

					ret = true;
				}
				break;
			}

		}
		return ret;
	}
}
