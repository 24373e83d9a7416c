package com.zalravel.android.simple.ui;
import android.view.KeyEvent;
import android.view.MotionEvent;
import cn.zalravel.tool.canvas.Graphics;

import com.zalravel.android.simple.Interface.CanvasInterface;
import com.zalravel.android.simple.base.FormBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.base.TrendBase;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.operatstruct.TztStockType;
import com.zalravel.android.simple.struct.tztButtonClickStruct;
import java.util.Vector;

public class TechCanvas extends TrendBase {

	public int m_nPageSize;
	public int m_nPageIndex;
	public int m_nPageCount;
	public TechData m_TechData;
	public CanvasInterface m_canvas;
	private TechResultData m_pResultData;
	private TechXYPos m_pXYPos;
	public int m_nDispStartPos;
	public int m_nEndPos;
	public int m_nCycle;
	public boolean m_bReqAllTechs;

	public boolean m_bShowLine; // 是否显示十字光标

	/**
	 * Candle widths from narrow to wide. The first entry is 3 raw pixels and the rest are scaled
	 * from dip. The default index 2 selects the 5 dip width.
	 */
	public int[] m_nKLineWidthArray = new int[] { 3, record.Dip2Pix(3), record.Dip2Pix(5), record.Dip2Pix(7), record.Dip2Pix(9),
		record.Dip2Pix(13), record.Dip2Pix(19) };
	public int m_nKLineWidthIndex = 2;
	private Vector<DateRect> m_rectMap = new Vector<DateRect>();

	public void DrawIndicateLine(Graphics g, CRect rClient, int[] XPos, long[] Data, int maxData, int minData, int nColor) {
		// Equal max and min would make the range zero and divide by zero below. Data needs at
		// least XPos.length entries.
		if ((Data == null) || (maxData == minData)) {
			return;
		}
		int nUp = rClient.top;
		int nDown = nUp + rClient.Height();
		long lRange = maxData - minData;
		int nMultiIndex = CalculatVerPlus(rClient.Height(), lRange) + m_lMultiples;
		long m_lMulti = Pub.g_lMulti[nMultiIndex];
		// The scale is premultiplied by m_lMulti so that small ranges keep precision in integer
		// maths. For example, with height 200, multiplier 100 and range 50, iMultiples is 400, and
		// a value 25 above min maps to nDown - 25*400/100 = nDown - 100.
		int iMultiples = (int) ((rClient.Height() * m_lMulti) / lRange);
		g.setColor(nColor);
		int nOldYPos = (int) (nDown - ((Data[0] - minData) * iMultiples) / m_lMulti);
		// Points outside the range are clamped to the rect edges so the line never leaves the
		// pane.
		if (nOldYPos > nDown) {
			nOldYPos = nDown;
		} else if (nOldYPos < rClient.top) {
			nOldYPos = nUp;
		}
		for (int i = 1; i < XPos.length; i++) {
			int nYPos = (int) (nDown - ((Data[i] - minData) * iMultiples) / m_lMulti);
			if (nYPos > nDown) {
				nYPos = nDown;
			} else if (nYPos < rClient.top) {
				nYPos = nUp;
			}
			g.drawLine(XPos[i - 1] + nDeltaX, nOldYPos + nDeltaY, XPos[i] + nDeltaX, nYPos + nDeltaY);
			nOldYPos = nYPos;
		}
	}

	public void DrawZlgzValue(Graphics g, CRect rClient, int[] XPos, long[] Data, long maxData, long minData, int nColor) {
		if ((maxData == minData)) {
			return;
		}
		int nUp = rClient.top;
		int nDown = nUp + rClient.Height();
		long lRange = maxData - minData;
		CalculatVerPlus(rClient.Height(), lRange);
		long lDown = nDown;
		// Bars grow from the zero value. The zero line is only clamped at the bottom, so a minData
		// above 0 puts it on the bottom edge.
		int nYZeroPos = (int) (lDown - ((0L - minData) * rClient.Height()) / lRange);
		if (nYZeroPos > nDown) {
			nYZeroPos = nDown;
		}
		for (int i = 0; i < XPos.length; i++) {
			int nYPos = (int) (lDown - ((Data[i] - minData) * rClient.Height()) / lRange);
			g.setColor(nColor);
			g.drawLine(XPos[i] + nDeltaX, nYZeroPos + nDeltaY, XPos[i] + nDeltaX, nYPos + nDeltaY);
		}
	}

	private void DrawMACD(Graphics g, CRect rClient, int[] XPos, long[] Data, int maxData, int minData,
			int nPositiveColor, int nNegativeColor) {
		if ((maxData == minData)) {
			return;
		}
		int nDown = rClient.top + rClient.Height();
		int nRange = maxData - minData;
		CalculatVerPlus(rClient.Height(), (long) nRange);
		// This uses int arithmetic, unlike the long arithmetic used for the bars.
		int nYZeroPos = nDown - ((0 - minData) * rClient.Height()) / nRange;// 0坐标轴零线
		if (nYZeroPos > nDown) {
			nYZeroPos = nDown;
		}
		for (int i = 0; i < XPos.length; i++) {
			int nYPos = (int) (nDown - ((Data[i] - minData) * rClient.Height()) / (long) nRange);
			// Zero counts as positive.
			if (Data[i] >= 0) {
				g.setColor(nPositiveColor);
			} else {
				g.setColor(nNegativeColor);
			}
			g.drawLine(XPos[i] + nDeltaX, nYZeroPos + nDeltaY, XPos[i] + nDeltaX, nYPos + nDeltaY);
		}
	}

	private void DrawBOLL(Graphics g, CRect rClient, int[] XPos, TechResultData ResultData, long[] OpenData,
			long[] CloseData, int nXWidth, int TechCount, int maxData, int minData, int nUpColor, int nDownColor) {
		if (maxData == minData)
			return;

		int nDown = rClient.top + rClient.Height();
		long lRange = maxData - minData;
		int nMultiIndex = CalculatVerPlus(rClient.Height(), lRange) + m_lMultiples;
		long m_lMulti = Pub.g_lMulti[nMultiIndex];
		int iMultiples = (int) ((rClient.Height() * m_lMulti) / lRange);
		int i;
		int nXWidthInt = 0;
		// A width of 1 gives zero-length ticks. Otherwise each tick is half the width plus 1, so
		// width 7 gives 4 px.
		if (nXWidth != 1) {
			nXWidthInt = nXWidth / 2 + 1;
		}

		for (i = 0; i < XPos.length; i++) {
			// Open at or below close is drawn in the up colour.
			if (OpenData[i] <= CloseData[i]) {
				g.setColor(nUpColor);
			} else {
				g.setColor(nDownColor);
			}

			long lMaxPos = ((ResultData.m_lMaxPrice[i] - minData) * iMultiples) / m_lMulti;
			long lMinPos = ((ResultData.m_lMinPrice[i] - minData) * iMultiples) / m_lMulti;
			int nYClosePos = (int) (nDown - ((ResultData.m_lClosePrice[i] - minData) * iMultiples) / m_lMulti);
			int nYOpenPos = (int) (nDown - ((ResultData.m_lOpenPrice[i] - minData) * iMultiples) / m_lMulti);

			// 画H-L线
			g.drawLine(XPos[i] + nDeltaX, (int) (nDown - lMaxPos) + nDeltaY, XPos[i] + nDeltaX, (int) (nDown - lMinPos) + nDeltaY);
			// 画Open
			g.drawLine(XPos[i] - nXWidthInt + nDeltaX, nYOpenPos + nDeltaY, XPos[i] + nDeltaX, nYOpenPos + nDeltaY);
			// 画Close
			g.drawLine(XPos[i] + nDeltaX, nYClosePos + nDeltaY, XPos[i] + nXWidthInt + nDeltaX, nYClosePos + nDeltaY);
		}
	}

	public void keyPressedStock(int key, int nWidth) {
		switch (key) {
		case KeyEvent.KEYCODE_DPAD_LEFT:
			if (m_nAnsCount <= 0) {
				return;
			}
			if (m_bShowLine) {
				// The selection is at or before the first bar of the current page. Page 0 is the
				// newest data, so moving left goes to older pages.
				if ((m_nSelIndex <= m_nAnsCount - m_nPageSize * (m_nPageIndex + 1)) && (m_nAnsCount > m_nPageSize)) {
					// 向右翻页
					++m_nPageIndex;
					// Past the last loaded page, older records are requested from m_nAnsCount + 1
					// instead of paging locally. This returns before CalculatRealTimeHQ.
					if (m_nPageIndex >= m_nPageCount && m_bReqAllTechs == false) {
						m_nPageIndex = m_nPageCount;

						m_nStartPos = m_nAnsCount + 1;
						m_nEndPos = m_nStartPos + getReqCount(1);
						createReq(false);
					} else {
						m_nDispStartPos = CaltDispStartPos();
						if (m_nDispStartPos > 0) {
							m_nSelIndex = m_nDispStartPos + m_nPageSize - 1;
						}
						initData();
					}
					return;
				} else {
					m_nSelIndex -= nWidth;
					if (m_nSelIndex < m_nDispStartPos) {
						m_nSelIndex = m_nDispStartPos;
					}
				}
			} else {
				m_bShowLine = true;
				// The first press only shows the crosshair, on the newest bar of the current page.
				m_nSelIndex = m_nAnsCount - m_nPageSize * m_nPageIndex - 1;
			}
			CalculatRealTimeHQ();
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			if (m_nAnsCount <= 0) {
				return;
			}
			if (m_bShowLine) {
				// Move right within the page, clamped to the last displayed bar. At the edge, step
				// to a newer page if there is one.
				if (m_nSelIndex < m_nDispStartPos + CaltDispLen() - 1) {
					m_nSelIndex += nWidth;
					if (m_nSelIndex > m_nDispStartPos + CaltDispLen() - 1) {
						m_nSelIndex = m_nDispStartPos + CaltDispLen() - 1;
					}
				} else {
					if (m_nPageIndex > 0) {
						--m_nPageIndex;

						m_nDispStartPos = CaltDispStartPos();
						if ((m_nSelIndex < m_nDispStartPos) || (m_nSelIndex >= m_nDispStartPos + CaltDispLen() - 1)) {
							m_nSelIndex = m_nDispStartPos;
						}
						initData();
						return;
					}
				}
			} else {
				m_bShowLine = true;
				if (m_nAnsCount < m_nPageSize) {
					m_nSelIndex = 0;
				} else {
					m_nSelIndex = m_nAnsCount - m_nPageSize * (m_nPageIndex + 1);
				}
			}
			CalculatRealTimeHQ();
			break;
		case KeyEvent.KEYCODE_DPAD_UP:
		case KeyEvent.KEYCODE_DPAD_DOWN:
		// 1100 and 1101 act as extra up and down keys for zooming the candle width.
		case 1100:
		case 1101:
			keyPressedStockUpDown(key);
			break;
		case KeyEvent.KEYCODE_BACK:
			// The first Back only hides the crosshair. The second leaves the page.
			if (m_bShowLine) {
				m_bShowLine = false;
			} else {
				BackPage();
			}
			break;
		case KeyEvent.KEYCODE_DPAD_CENTER:
			if (TztStockType.IsOutFundStockType(FormBase.m_byteStockType)) {
				BackPage();
			} else {
				ChangePage(1002, false);
			}
			break;
		}
	}

	public void keyPressedStockUpDown(int key) {
		// Down widens the candles and Up narrows them. Either stops at the end of
		// m_nKLineWidthArray.
		if (key == 1101 || key == KeyEvent.KEYCODE_DPAD_DOWN) {
			if (m_nKLineWidthIndex >= m_nKLineWidthArray.length - 1)
				return;
			m_nKLineWidthIndex++;
		} else if (key == 1100 || key == KeyEvent.KEYCODE_DPAD_UP) {
			if (m_nKLineWidthIndex <= 0)
				return;
			m_nKLineWidthIndex--;
		}
		// The width changes how many bars fit, so the page size is recomputed.
		m_nPageSize = getPageSize("");
		// Paging is only reset when there are more records than one page plus the indicator
		// warm-up days.
		if (m_nAnsCount > m_nPageSize + record.m_nKIndicateMaxDay) {
			m_nPageCount = CaltPageCount();
			m_nPageIndex = (m_nAnsCount - m_nSelIndex - 1) / m_nPageSize;
			m_nPageIndex = 0;
			if (m_nSelIndex < m_nAnsCount - m_nPageSize) {
				m_nSelIndex = m_nAnsCount - m_nPageSize;
			}
		}
		initData();
	}

	private void CalculatKIndicateMaxDay() // 获取指标参数中的最大天数
	{
		Rc record = this.record;
		// The largest parameter from column 2 onward in any indicator row becomes the warm-up
		// length. It falls back to 25 when none is found.
		record.m_nKIndicateMaxDay = 0;

		if (record.m_nKIndicate == null) {
			record.m_nKIndicate = Pub.SplitStr2Array(Rc.getMapValue().get("techsetindicate", 8));
		}
		for (int i = 0; i < record.m_nKIndicate.length; i++) {
			for (int j = 2; j < record.m_nKIndicate[i].length; j++) {
				int nValue = Pub.parseInt(record.m_nKIndicate[i][j]);
				if (record.m_nKIndicateMaxDay < nValue) {
					record.m_nKIndicateMaxDay = nValue;
				}
			}
		}
		if (record.m_nKIndicateMaxDay == 0) {
			record.m_nKIndicateMaxDay = 25;
		}
		// Rows 0 and 1 hold the custom day and minute cycles. A missing row or value leaves the
		// previous cycle unchanged.
		try{
		record.m_nSelfDayCycle = Pub.parseInt(record.m_nKIndicate[0][2]);}catch (Exception e){}

		try{
		record.m_nSelfMinCycle = Pub.parseInt(record.m_nKIndicate[1][2]);}catch (Exception e){}
	}

	public void ChangeIndicate() {
		m_nIndicate++;
		CalculatIndicate();

	}

	public void setIndicateCircleFormPopWindow(int resID) {
		if (resID < 0)
			return;
		// resID encoding: below 100 is a cycle, and 100 to 9999 is an indicator of resID % 100.
		// 111 is matched first and reloads data instead of recalculating locally. 10001 and above
		// are toggles that flip between 0 and 1.
		if (resID < 100) {
			m_nCycle = resID;
			record.m_nKlineCaoPan = 0; // 先改回普通
			m_bIsShowJczb = false;
			RefreshTradeStockInfo();

		} else if( resID == 111){
		    m_nIndicate = resID % 100;
	        RefreshTradeStockInfo();
		} else if (resID < 10000) {
			m_nIndicate = resID % 100;
			CalculatIndicate();
		} else if (resID == 10001) {
			record.m_nKlineFuquan = (record.m_nKlineFuquan + 1) % 2;
			RefreshTradeStockInfo();
		} else if (resID == 10101) {
			tztButtonClickStruct structbtn = new tztButtonClickStruct("", "1119", null, 0);
			onbtnClicked(structbtn);
			RefreshTradeStockInfo();
		} else if (resID == 10201) {
			record.m_nKlineShowJunXian = (record.m_nKlineShowJunXian + 1) % 2;
			RefreshTradeStockInfo();
		}else if( resID == 10301){
			record.m_bZFXFYunChouWeiWou = (record.m_bZFXFYunChouWeiWou+1)%2;
			RefreshTradeStockInfo();
		}
		
		repaint();
	}

	@Override
	public boolean onKeyUp(int keyCode) {
		if (isLock(keyCode))
			return true;
		keyPressedStock(keyCode, 1);

		// No repaint while a request is in flight.
		if (!m_bHaveSending) {
			repaint();
		}
		return true;
	}

	public boolean isLock(int keyCode) {
		// Without result data, every key except Back is locked. Touch handlers pass 0, so they are
		// always locked then. Some QuanShangID values lock all input.
		if (m_pResultData == null && //
				((keyCode == 0) || (keyCode != 0 && keyCode != KeyEvent.KEYCODE_BACK))) {
			return true;
		}
		if (Rc.cfg.QuanShangID == 1300 || //
				Rc.cfg.QuanShangID == 3300 || //
				Rc.cfg.QuanShangID == 1202 || //
				Rc.cfg.QuanShangID == 2500) {
			return true;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		if (!super.onTouchEvent(event)) {
			return false;
		}
		int x, y;
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			x = (int) event.getX();
			y = (int) event.getY();
			if (isVerticalMotion()) {

				m_bMotion = true;
				if (!Rc.cfg.IsPhone) {
					m_bShowLine = true;
				}
			}
			// Horizontal drags move the crosshair only while it is shown.
			if (m_bShowLine && isHorizeMotion() && !isLock(0)) {
				dealTouchDown(x, y, event);
			}
			break;
		case MotionEvent.ACTION_DOWN:
			if (isLock(0)) {
				return true;
			}
			// 按钮操作
			if (!Rc.cfg.m_bUIInterface) {
				for (int nBtn = 0; nBtn < m_rIndicatebtn.length; nBtn++) {
					if (m_rIndicatebtn[nBtn] != null
							&& m_rIndicatebtn[nBtn].PtInRect((int) event.getX(), (int) event.getY())) {
						if (nBtn < 2) {
							// 弹出周期或指标选择窗口
							m_bShowLine = false;
							// The current choice is passed as the menu page type, using the same
							// encoding that setIndicateCircleFormPopWindow receives back.
							TztDealPassParam.SetParam("PARAM_MENU_PAGETYPE",
									"" + (nBtn == 1 ? m_nIndicate + 100 : m_nCycle));
							CRect bodyRect = m_pCallBack.getBodyRect();
							String strKey = nBtn == 0 ? "techcycle" : "techindicate";
							String[][] menuItems = Pub.SplitStr2Array(Rc.getMapValue().get(strKey, 8));
							setTrendStringStyle();
							int nPopHeight = menuItems.length * FormBase.getFontHeight() * 2 + record.Dip2Pix(menuItems.length * 3);
							// The width fits a fixed label plus 20 px.
							int nPopWidth = (int) getStringWidth("\u81ea\u5b9a\u4e49\u5206\u949f\u7ebf") + 20;
							int nPopLeft;
							int nPopTop;
							if (Rc.cfg.IsPhone) {
								// If the menu would not fit below the button, it is anchored to
								// the canvas bottom and shifted right of the button image.
								if (nPopHeight > Rc.GetCanvasHeight() - record.getTopStatusHeight() - m_pBodyRect.top
										- m_rIndicatebtn[nBtn].bottom) {
									nPopLeft = bodyRect.left + bodyRect.xPos + m_imgIndicatebtn.getWidth();
									nPopTop = Rc.GetCanvasHeight() - nPopHeight + m_rIndicatebtn[nBtn].Height() - 3;
								} else {
									nPopLeft = bodyRect.left + bodyRect.xPos;
									nPopTop = record.getTopStatusHeight() + m_pBodyRect.top + Rc.getTitleHeight()
											+ m_rIndicatebtn[nBtn].bottom;
								}
							} else {
								nPopLeft = bodyRect.xPos + bodyRect.left;
								nPopTop = m_rIndicatebtn[nBtn].bottom + record.getTopStatusHeight() + bodyRect.yPos;
							}
							CRect rect = new CRect(nPopLeft, nPopTop, nPopWidth + nPopLeft, nPopHeight + nPopTop);
							record.toPopupWindow(nBtn == 0 ? 1538 : 1539, this, rect, m_pCallBack);
						} else if (nBtn == 2) {
							// 20 and 19 are KEYCODE_DPAD_DOWN and KEYCODE_DPAD_UP, so button 2
							// widens and button 3 narrows.
							keyPressedStockUpDown(20);
						} else if (nBtn == 3) {
							keyPressedStockUpDown(19);
						} else if (nBtn == 4 && m_bShowLine && m_TechData != null) {
							// All dates are joined with a trailing '|', and the selected index is
							// passed alongside them.
							String strDates = "";
							for (int j = 0; j < m_TechData.m_lDate.length; j++) {
								strDates = strDates + m_TechData.m_lDate[j] + "|";
							}
							TztDealPassParam.SetParam("PARAM_HISTORYTREND_DATES", strDates);
							TztDealPassParam.SetParam("PARAM_INFO_SELEETED", "" + m_nSelIndex);
							ChangePage(1603, true);
						}
						repaint();
						return true;
					}
				}
				dealTouchDown((int) event.getX(), (int) event.getY(), event);
				if (!Rc.cfg.IsPhone) {
					m_bShowLine = !m_bShowLine;
					repaint();
				}
			} else {
				for (int nBtn = 0; nBtn < m_rIndicatebtn.length; nBtn++) {
					if (m_rIndicatebtn[nBtn] != null
							&& m_rIndicatebtn[nBtn].PtInRect((int) event.getX(), (int) event.getY())) {
						if (nBtn == 2) {
							keyPressedStockUpDown(20);
						} else if (nBtn == 3) {
							keyPressedStockUpDown(19);
						}
						repaint();
						return true;
					}
				}
				dealTouchDown((int) event.getX(), (int) event.getY(), event);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (isLock(0)) {
				m_bMotion = false;
				m_nTouchDeltaX = 0;
				return true;
			}
			if (m_bMotion) {
				// Only a clearly vertical swipe counts, where dy is more than three times dx.
				if (Math.abs(m_nTouchDeltaY) > Math.abs(m_nTouchDeltaX) * 3) {
					dealTouchMotion();
				}
			} else {
				if (!isHorizeMotion()) {
					boolean bBtn = true;
					if (Rc.cfg.m_bUIInterface) {
						if (pageData.m_nPageType == 1004 && !m_bShowLine && m_rVolume.PtInRect((int) event.getX(), (int) event.getY())) {
							// Tapping the volume pane cycles the indicator through 103 to 109.
							m_nIndicate++;
							if (m_nIndicate > 109)
								m_nIndicate = 103;
							CalculatIndicate();
							return true;
						}
					} else {
						for (int i = 0; i < m_rIndicatebtn.length; i++) {
							if (m_rIndicatebtn[i] != null
									&& m_rIndicatebtn[i].PtInRect((int) event.getX(), (int) event.getY())) {
								bBtn = false;
								break;
							}
						}
					}
					if (Rc.cfg.IsPhone && bBtn) {
						if (m_TechData != null && (int) event.getX() >= m_rPrice.left
								&& (int) event.getX() <= m_rPrice.right) {
							m_bShowLine = !m_bShowLine;
							if (!m_bShowLine) {
								if (m_TechData.m_lDate != null && m_TechData.m_lDate.length > 0) {
									// When the crosshair is hidden, the selection returns to the
									// newest bar.
									m_nSelIndex = m_TechData.m_lDate.length - 1;
									CalculatRealTimeHQ();
								}

							}
							repaint();
						}
					}
				}
			}
			// The motion state is reset on every release so the next gesture starts clean.
			m_bMotion = false;
			m_nTouchDeltaX = 0;
			break;
		}
		return true;
	}

	public void dealTouchDown(int x, int y, MotionEvent event) {

		// m_pXYPos must hold at least CaltDispLen() positions.
		if (m_nAnsCount > 0 && ((pageData.m_nPageType != 1004) || (m_rVolume != null))) {
			int nXWidth;
			if (m_nKLineWidthArray[m_nKLineWidthIndex] == 1) {
				nXWidth = 0;
			} else {
				nXWidth = m_nKLineWidthArray[m_nKLineWidthIndex] / 2;
			}
			// Each bar's slot runs from its x minus half the width to the next bar's x minus half
			// the width. Anything right of the last slot start selects the last displayed bar.
			if (x < m_pXYPos.m_x[CaltDispLen() - 1] - nXWidth) {
				for (int i = 0; i < CaltDispLen() - 1; i++) {
					if (x >= m_pXYPos.m_x[i] - nXWidth && x <= m_pXYPos.m_x[i + 1] - nXWidth) {
						m_nSelIndex = i + m_nDispStartPos;
						break;
					}
				}
			} else {
				m_nSelIndex = CaltDispLen() - 1 + m_nDispStartPos;
			}
			if (y >= m_rPrice.top && y <= m_rPrice.bottom) {
				// -1 marks a touch outside the price area.
				m_nTechYPos = y;
			} else {
				m_nTechYPos = -1;
			}
			CalculatRealTimeHQ();
			if (pageData.m_nPageType == 1606) {
				InBsPoint(x, y, m_nSelIndex);
			}

			repaint();
		}
	}

	private void InBsPoint(int x, int y, int m_nSelIndex) {
		DateRect rectInfo = null;
		// 查看当前区间对应的日期的x坐标
		boolean bFind = false;
		// The loop runs over a copy, so changes to m_rectMap during the loop do not affect it.
		Vector<DateRect> rectMap = (Vector<DateRect>) m_rectMap.clone();
		for (int i = 0; i < rectMap.size(); i++) {
			rectInfo = rectMap.elementAt(i);
			// A hit needs both the selected bar's date and x inside that date's rect.
			if (((rectInfo.m_date).equals("" + m_TechData.m_lDate[m_nSelIndex]))) {
				if (x >= rectInfo.m_rect.left && x <= rectInfo.m_rect.right) {
					bFind = true;
					break;
				}
			}
		}
		// 触发点
		if (bFind) {

			if (rectInfo != null) {
				TztDealPassParam.SetParam("PARAM_DATE", rectInfo.m_date);
			}
			m_canvas.createReq(false);
		}
	}

	private class DateRect {
		protected CRect m_rect;
		protected String m_date;

		public DateRect(long date, CRect rect) {
			m_rect = rect;
			// The date is stored as its decimal string so it compares equal to "" + m_lDate[i].
			m_date = "" + date;
		}
	}
}
