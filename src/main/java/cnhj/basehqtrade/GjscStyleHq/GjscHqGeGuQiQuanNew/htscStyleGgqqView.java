/*
 * Draws a table with a fixed header row and collapsible groups, and maps taps on it to a group
 * toggle or to opening a security. Each row has a left area that scrolls horizontally, a fixed
 * center column and a right area. setReqedData stores the group lists, header and titles, sizes
 * the left area, then calls setScrollRect and repaint. onDraw walks groups and rows through
 * CreateDataImage in the same order that dealTouchDown uses to turn a tap into a row. onTouchEvent
 * chooses vertical or horizontal scrolling; goToScroll and scrollTo then clamp the scroll
 * position, and the horizontal offset sets nDrawStartCol for the next draw.
 */
package cnhj.basehqtrade.GjscStyleHq.GjscHqGeGuQiQuanNew;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;

import cn.zalravel.tool.Image;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.canvas.Graphics;
import cn.zalravel.tool.widget.tztRelativeLayout;

import com.zalravel.android.simple.base.FormBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

// 分段标题固定，内容可滚动
public class htscStyleGgqqView extends FormBase {
	protected final String TAG = "htscStyleGgqqView";
	protected List[] v_StockCodeList;
	List<TBlockNewDataStruct> v_pExHeadList;
	String[][] v_TitleString;

	/**
	 * Returns true only when no group data has been set and _nContext is not 4, because the
	 * condition reduces to _nContext != 4; for example 0 or 7 gives true and 4 gives false.
	 */
	public boolean isLock(int _nContext) {
		boolean bReturn = false;
		if (v_StockCodeList == null) {
			if (_nContext == 0 || (_nContext != 0 && _nContext != 4)) {
				bReturn = true;
			}
		}
		return bReturn;
	}

	protected boolean[] v_ListIsOpen;

	/**
	 * listData must not be null, since it is cloned before any check; each of its elements is read
	 * as a list of TBlockNewDataStruct rows.
	 */
	public void setReqedData(List[] listData,
							 String[][] pTitleString,
							 List<TBlockNewDataStruct> pExHeadList) {
		this.v_StockCodeList = listData.clone();
		v_pExHeadList = pExHeadList;
		v_TitleString = pTitleString;
		// The left width is computed only while it is not yet positive, so later calls keep the
		// first value found.
		boolean bSetWidth = nSideTotalLineWidth <= 0;
		if (v_StockCodeList != null) {
			// Open flags are created with every group open and survive later calls with the same group count.
			if (v_ListIsOpen == null || v_ListIsOpen.length != v_StockCodeList.length) {
				v_ListIsOpen = new boolean[v_StockCodeList.length];
				for (int sid = 0; sid < v_ListIsOpen.length; sid++) {
					v_ListIsOpen[sid] = true;
				}
			}
			for (int sid = 0; bSetWidth && sid < v_StockCodeList.length; sid++) {
				for (int sid_sub = 0; sid_sub < v_StockCodeList[sid].size(); sid_sub++) {
					if (v_StockCodeList[sid].size() > 0) {
						if (((TBlockNewDataStruct)v_StockCodeList[sid].get(sid_sub)).m_pLeftData.m_pDwRectList != null) {
							// Each row with a left list overwrites the width, so the last such row
							// wins; 6 left entries at 225 px per column give 900.
							nSideTotalLineWidth = ((TBlockNewDataStruct)v_StockCodeList[sid].get(sid_sub)).m_pLeftData.m_pDwRectList.length * v_nEveryColWidth;
						}
					}
				}
			}
		}
		setScrollRect();
		repaint();

	}

	public htscStyleGgqqView(Activity context, tztRelativeLayout.RootContainerCallBack element, final int type, CRect rect) {
		super(context, element, rect, type, true);
	}


	@Override
	public void onDraw(Canvas canvas) {
		m_pGraphics.SetCanvas(canvas);
		// The body is cleared before CreateDataImage paints, and any exception from drawing is
		// printed rather than passed on.
		clearBody(true);
		try {
			CreateDataImage(m_pGraphics);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	protected int nSideTotalLineWidth;
	private int nScrolledX = 0;
	protected int nDrawStartCol = 0;

	/**
	 * Each side area is half of what the 60 dp center column leaves, and each side shows two full
	 * columns; with a 1080 px body and a 180 px center, a side is 450 and a column is 225.
	 */
	protected final int v_nCenterColWidth = record.Dip2Pix(60);
	protected final int v_nHScrollViewWidth = (GetBodyWidth() - v_nCenterColWidth) / 2;
	protected final int v_nEveryColWidth = v_nHScrollViewWidth / 2;
	protected final int nLineHeight = record.Dip2Pix(40);
	protected final int nLEFTX = 0;
	/**
	 * The right area starts where the center column ends, for example 450 + 180 = 630.
	 */
	protected final int nRIGHTX = v_nHScrollViewWidth + v_nCenterColWidth;
	protected final int nTopHeight = nLineHeight;
	protected int nCenterBgColor = Color.parseColor("#181e24");
	protected int nCenterFontColor = 0xffffa800;
	private final int nGroupTitleBgColor = nCenterBgColor;
	private final int nimageSize = record.getHqFont();
	Image mImgOpen = new Image(getContext(), Pub.getDrawabelID(getContext(), "tzt_gjsc_openstocklist") ,nimageSize,nimageSize);
	Image mImgClose = new Image(getContext(), Pub.getDrawabelID(getContext(), "tzt_gjsc_closestocklist") ,nimageSize,nimageSize);

	protected final int DRAWTYPE_BEFORE = 0, DRAWTYPE_IN = 1, DRAWTYPE_AFTER = 2;

	/**
	 * Nothing is drawn until both the header list and a non-empty group array exist; in practice
	 * setReqedData must run first.
	 */
	public void CreateDataImage(Graphics g) {
		if(v_pExHeadList == null) {
			return;
		}
		if(v_StockCodeList == null || v_StockCodeList.length <= 0) {
			return;
		}
		int nScrollY = getScrollY();
		int nOldClipLeft = getScrollX();
		getScrollY();

		g.m_paint.setFakeBoldText(false);
		setTrendStringStyle();
		int Top = GetDrawFontY();

		// 绘制表头
		drawExpHead(g, nScrollY + Top, Top);
		int drawY = nTopHeight + Top;
		// This is the first line index visible after vertical scrolling, truncated; a scroll of
		// 130 px with 40 px lines gives 3.
		int nDrawLine = (int) ((float) nScrollY / nLineHeight);
		int nDrawRow = 0;
		Canvas canvas = g.getCanvas();
		canvas.save();
		// Group and child rows are clipped below the header, so they never paint over it while
		// scrolling.
		canvas.clipRect(m_pCanScrollRect.left + nOldClipLeft, nScrollY + nTopHeight,
				m_pCanScrollRect.right + nOldClipLeft, m_pCanScrollRect.bottom + nScrollY);
		// Row 0 is the header, so the first group title is row 1, and every title and open child
		// counts one row.
		++nDrawRow;
		for (int sid = 0; sid < v_StockCodeList.length; sid++) {
			if(sid >= v_StockCodeList.length) {
				break;
			}
			if (canDrawType(nDrawLine, nDrawRow) == DRAWTYPE_IN) {
				drawExpTitle(g, drawY, Top, sid);
			} else {
				final int nType2 = canDrawType(nDrawLine, nDrawRow);
			}
			drawY += nLineHeight;
		++nDrawRow;
			// Only open groups lay out their children, and the same rule sets the scroll height in
			// setScrollRect and the tap rows in dealTouchDown.
			if (v_ListIsOpen[sid]) {
				for (int sid_sub = 0; sid_sub < v_StockCodeList[sid].size(); sid_sub++) {
					if (canDrawType(nDrawLine, nDrawRow) == DRAWTYPE_IN) {
						drawExpChild(g, drawY, Top, sid, sid_sub);
					} else {
						final int nType_sub = canDrawType(nDrawLine, nDrawRow);
					}
					drawY += nLineHeight;
					++nDrawRow;
				}

			}

		}
		canvas.restore();
	}

	protected void drawExpHead(Graphics g, int drawY, int Top) {
		// Only the first header entry is used, and an empty header list would throw here. The
		// center is drawn last so its background covers anything the sides draw inside the center
		// column.
		drawExpChildLeft(g, drawY, Top,v_pExHeadList.get(0).m_pLeftData);
		drawExpChildRight(g, drawY, Top, v_pExHeadList.get(0).m_pRightData);
		drawExpChildCenter(g, drawY, Top, v_pExHeadList.get(0).m_pCenterData,0);
	}

	protected void drawExpChild(Graphics g, int drawY, int Top, int sid,int sid_sub) {
		drawExpChildLeft(g, drawY, Top, ((TBlockNewDataStruct) v_StockCodeList[sid].get(sid_sub)).m_pLeftData);
		drawExpChildRight(g, drawY, Top, ((TBlockNewDataStruct) v_StockCodeList[sid].get(sid_sub)).m_pRightData);
		// The center text is picked by the child's position in its group, so each center list must
		// hold more entries than that position.
		drawExpChildCenter(g,drawY, Top , ((TBlockNewDataStruct) v_StockCodeList[sid].get(sid_sub)).m_pCenterData,sid_sub);
	}

	private void drawExpTitle(Graphics g, int drawY, int Top,  int sid) {
		String title;
		Canvas canvas = g.getCanvas();
		canvas.save();
		// The band is shifted by the horizontal scroll so it fills the visible width wherever the
		// view is scrolled.
		int clipLeft = nLEFTX + getScrollX();
		canvas.clipRect(clipLeft,drawY - Top,
				GetBodyWidth() + getScrollX(), drawY + nLineHeight - Top);
		g.setColor(nGroupTitleBgColor);
		//背景
		g.FillRect(getScrollX(), drawY - Top,
				GetBodyWidth() + getScrollX(), drawY + nLineHeight - Top, nGroupTitleBgColor);
		//ICON图标
		clipLeft += record.Dip2Pix(10);
		Image img = v_ListIsOpen[sid] ? mImgOpen : mImgClose;
		if (img != null) {
			g.drawBitmap(img.bitmap,clipLeft,drawY - (nLineHeight - nimageSize) / 2,255);
		}
		if (v_TitleString != null) {
			clipLeft += nimageSize;
			g.setColor(Pub.fontColor);
			// Entry 1 of a group title is a yyyyMMdd date; it is shown as year年month月day, or left
			// as it is if it does not parse.
			String str = v_TitleString[sid][1];

			try {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
				Date date = sdf.parse(str);
				title = new SimpleDateFormat("yyyy年MM月dd").format(date);
			} catch (ParseException e) {
				title = v_TitleString[sid][1];
			}
			try {
				// The text after the first four characters of entry 0 is appended unless it is "m"
				// in either case. If entry 0 is shorter than four characters, the catch appends
				// only the day count from entry 2, for example "(28天)".
				String type = v_TitleString[sid][0].substring(4);
				if(!type.toLowerCase().equals("m")){
					title += type;
				}
				title += "(";
				title += v_TitleString[sid][2];
				title += "天)";
			} catch (Exception e) {
				title += "(";
				title += v_TitleString[sid][2];
				title += "天)";
			}
			g.drawString(title, clipLeft, drawY, Paint.Align.LEFT);
		}
		canvas.restore();
	}

	protected void drawExpChildCenter(Graphics g, int drawY, int Top, TBlockNewDataStructItems pData,int sid_sub) {

		Canvas canvas = g.getCanvas();
		canvas.save();
		int clipLeft = nLEFTX + v_nHScrollViewWidth + getScrollX();
		canvas.clipRect(clipLeft, drawY - Top,
				v_nCenterColWidth + getScrollX() + v_nHScrollViewWidth, drawY + nLineHeight - Top);
		g.setColor(nCenterBgColor);
		g.FillRect( v_nHScrollViewWidth + getScrollX(), drawY - Top,
				v_nCenterColWidth + getScrollX() + v_nHScrollViewWidth, drawY + nLineHeight - Top, nCenterBgColor);
		// The text is centered on the middle of the center column.
		clipLeft = v_nCenterColWidth / 2 + v_nHScrollViewWidth + getScrollX();

		if(pData.m_pDwRectList != null) {
			g.setColor(nCenterFontColor);
			g.drawString(pData.m_pDwRectList[sid_sub], clipLeft, drawY, Paint.Align.CENTER);
		}
		canvas.restore();
	}
	
	private void drawExpChildLeft(Graphics g, int drawY, int Top, TBlockNewDataStructItems pData) {

		Canvas canvas = g.getCanvas();
		canvas.save();
		canvas.clipRect(nLEFTX + getScrollX(), drawY - Top,
				nLEFTX + getScrollX() + v_nHScrollViewWidth, drawY + nLineHeight - Top);
		// At most three columns are drawn, starting at the scrolled column; the third is cut off
		// by the clip. The data list must be non-null because its length is read.
		for (int i = nDrawStartCol; i < nDrawStartCol + 3; i++) {
			if(i >= pData.m_pDwRectList.length) {
				break;
			}

			if (pData.m_pColors != null && i < pData.m_pColors.length) {
				g.setColor(pData.m_pColors[i]);
			} else {
				g.setColor(Pub.fontColor);
			}
			// Column 0 sits next to the center column and higher columns go to its left. Adding
			// the scroll twice moves this area opposite to the canvas. With 4 columns, a total of
			// 900, a side of 450 and a column of 225: at scroll 0, column 0 lands at x 225 and
			// column 1 at 0. At scroll 225, column 1 lands at content x 450, which is screen x
			// 225, in column 0's old place.
			int clipLeft = -nSideTotalLineWidth + v_nHScrollViewWidth + (getScrollX() * 2) +
					((pData.m_pDwRectList.length - i - 1) * v_nEveryColWidth);
			g.drawString(pData.m_pDwRectList[i], clipLeft, drawY, Paint.Align.LEFT);
		}
		canvas.restore();
	}

	private void drawExpChildRight(Graphics g, int drawY, int Top, TBlockNewDataStructItems pData) {
		Canvas canvas = g.getCanvas();
		canvas.save();
		canvas.clipRect(nRIGHTX + getScrollX(), drawY - Top,
				nRIGHTX + getScrollX() + v_nHScrollViewWidth, drawY + nLineHeight - Top);
		for (int i = nDrawStartCol; i <  nDrawStartCol + 3; i++) {
			if(i >= pData.m_pDwRectList.length) {
				break;
			}
			if (pData.m_pColors != null && i < pData.m_pColors.length) {
				g.setColor(pData.m_pColors[i]);
			} else {
				g.setColor(Pub.fontColor);
			}

			// These x values are fixed in content coordinates, so the right area moves with the
			// scroll like a normal list. Column i ends at nRIGHTX plus (i + 1) columns; after a
			// 225 px scroll, column 1 ends where column 0 ended before.
			g.drawString(pData.m_pDwRectList[i], nRIGHTX + v_nEveryColWidth * (i + 1), drawY, Paint.Align.RIGHT);
		}
		canvas.restore();
	}

	/**
	 * Only the row index compared with the first visible line decides the result. With nDrawLine
	 * 3, rows 3 and later are DRAWTYPE_IN and rows 0 to 2 are DRAWTYPE_BEFORE; the clip hides rows
	 * lower than the screen.
	 */
	protected int canDrawType(int nDrawLine, int nDrawRow) {
		if (nDrawRow < (nDrawLine -1)) {
			return DRAWTYPE_BEFORE;
		} else if(nDrawRow >= (nDrawLine)) {
			return DRAWTYPE_IN;
		} else {
			if (nDrawRow >= (nDrawLine + GetBodyLineCount() + 1)) {
				return DRAWTYPE_AFTER;
			}
		}
		return DRAWTYPE_BEFORE;
	}

	@Override
	public void setScrollRect() {
		if (v_StockCodeList == null) {
			super.setScrollRect();
			return;
		}
		int openCount = 0;
		// Groups that are open but empty do not count; when no group has visible children, the
		// vertical scroll is reset to 0 and the horizontal offset is kept.
		for (int i = 0; i < v_ListIsOpen.length; i++) {
			if (v_ListIsOpen[i] && v_StockCodeList[i].size() > 0) {
				openCount++;
    		}
    	}
    	if (openCount == 0) {
			super.setScrollRect();
			scrollTo(getScrollX(),0);
			return;
		}
		// Row count for the scroll height is the header row plus the group count plus the children
		// of open groups, e.g. 3 groups with 4 open children each give 16 lines. The height is never
		// less than the body height.
		int nSize = v_StockCodeList.length + 1;
		for (int i = 0; i < v_StockCodeList.length; i++) {
			if (v_ListIsOpen[i]) {
				nSize += v_StockCodeList[i].size();
			}
		}
		// Touch handling compares this row count with the visible line count to decide whether
		// vertical scrolling is allowed.
		pageData.m_nMaxCount = nSize;	
    	int HoleHeight = (nSize) * nLineHeight;
    	if(HoleHeight < m_pBodyRect.Height()) {
    		HoleHeight = m_pBodyRect.Height();
    	}

		// Body height not filled by whole lines is added to the scroll height, so the last row can
		// scroll fully into view.
		int nBottomImageHeight = m_pBodyRect.Height() - GetALineHeight() * GetBodyLineCount();
			m_pHoleScrollRect = new CRect(0, nTopHeight,
				nSideTotalLineWidth + v_nHScrollViewWidth + v_nCenterColWidth, HoleHeight + nBottomImageHeight);
				m_pCanScrollRect = new CRect(0, nTopHeight, m_pBodyRect.Width(), m_pBodyRect.Height());
		TztLog.e(TAG,"m_pHoleScrollRect=" + m_pHoleScrollRect.Width() + ";" + m_pHoleScrollRect.Height());
	}

	@Override
	public int GetALineHeight() {
		return nLineHeight;
	}

	/**
	 * pointX and pointY are view coordinates. The scan starts one line down, below the header, and
	 * moves up by the vertical scroll to match the drawn rows.
	 */
	public void dealTouchDown(int pointX, int pointY) {
		if (v_StockCodeList == null) {
			return;
		}
		int drawY = nLineHeight;
		drawY += - getScrollY();
		int bottom = GetALineHeight() + drawY;
		for (int sid = 0; sid < v_StockCodeList.length; sid++) {
			if(sid >= v_StockCodeList.length) {
				break;
			}
			// The hit test includes both edges, so a tap exactly on a row boundary goes to the
			// upper row.
			if(pointY >= drawY && pointY <= bottom) {	// 标题
				if (v_ListIsOpen[sid]) {
					v_ListIsOpen[sid] = false;
				} else {
					v_ListIsOpen[sid] = true;
				}
				// Toggling a group changes the row count, so the scroll extent is rebuilt before
				// repainting.
				setScrollRect();
    			repaint();
    			return;
			}
			drawY += nLineHeight;
			bottom = GetALineHeight() + drawY;
			if (v_ListIsOpen[sid]) {
				for (int sid_sub = 0; sid_sub < v_StockCodeList[sid].size(); sid_sub++) {
					if(pointY >= drawY && pointY <= bottom) {	// 点击左右两侧数据打开对应证券
						// Taps on the center column are ignored; the side areas do not move on
						// screen, so their fixed bounds apply.
						if(pointX < v_nHScrollViewWidth || pointX > nRIGHTX) {
							TBlockNewDataStructItems realpData;
							if(pointX < v_nHScrollViewWidth) {
								realpData = ((TBlockNewDataStruct) v_StockCodeList[sid].get(sid_sub)).m_pLeftData;
							} else {
								realpData = ((TBlockNewDataStruct) v_StockCodeList[sid].get(sid_sub)).m_pRightData;
							}
							// The code is read from the tapped side's list at the row's
							// StockCodeIndex, and the same value also fills m_StockCode below.
							TztDealPassParam.SetParam("PARAM_STOCKCODE", realpData.m_pDwRectList[((TBlockNewDataStruct) v_StockCodeList[sid].get(sid_sub)).StockCodeIndex]);
							TztDealPassParam.SetParam("PARAM_STOCKTYPE", "");
							TztDealPassParam.SetParam("PARAM_STOCKNAME", "");
							TztDealPassParam.SetParam("PARAM_STOCKCOMMMODE", realpData.m_sStockCommMode);

							m_StockCode = realpData.m_pDwRectList[((TBlockNewDataStruct) v_StockCodeList[sid].get(sid_sub)).StockCodeIndex];
							m_StockName = realpData.m_sStockName;
							m_byteStockType = Pub.parseInt(realpData.m_sStockType);
							m_byteStockCommMode = Pub.parseInt(realpData.m_sStockCommMode);
							// The selected security is passed on as a one-row list before
							// switching to page 1600.
							record.setStockList(new String[][]{{m_StockCode, m_StockName, m_byteStockType + "", m_byteStockCommMode + ""}});
							ChangePage(1600, true);
							return;
						}
					}
					drawY += nLineHeight;
					bottom = GetALineHeight() + drawY;
				}
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A touch stops any fling still running, so a new gesture starts from the current
		// position.
		if (m_pScroller.computeScrollOffset()) {
            m_pScroller.abortAnimation();
        }
		if (!super.onTouchEvent(event)) {
			return false;
		}
		boolean bFirst = false;
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (m_nScrollType >= 0) {
					m_nScrollType = 0;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				// The first move only records the press point and returns false, because a delta
				// needs a starting point.
				if (m_nPressDownX == 0 && m_nPressDownY == 0) {
					if (m_nScrollType >= 0) {
						m_nScrollType = 0;
					}
					bFirst = true;
				}

				if (m_nPressDownX == 0) {
					m_nPressDownX = (int) event.getX();
				}
				if (m_nPressDownY == 0) {
					m_nPressDownY = (int) event.getY();
				}
				if (bFirst) {
					return false;
				}
				// Positive deltas mean the finger moved left or up from the press point.
				m_nTouchDeltaX = m_nPressDownX - (int) event.getX();
				m_nTouchDeltaY = m_nPressDownY - (int) event.getY();
				if (m_nScrollType == 0) 	// 未开始滚屏或者已结束
				{

					// 判断是否为滑动手势
					if (!isVerticalMotion() && !isHorizeMotion()) {
						return false;
					}
					m_bMotion = true;
					// 确认滚动方向：2 水平，1 垂直
					if (Math.abs(m_nTouchDeltaX) > Math.abs(m_nTouchDeltaY)) {
						m_nScrollType = 2;
					} else {
						m_nScrollType = 1;
					}
				}
				if (m_nScrollType > 0) {
					// Vertical scrolling happens only when there are more rows than the visible
					// lines minus one; horizontal scrolling is never blocked here.
					if (m_nScrollType != 1 || pageData.m_nMaxCount > GetBodyLineCount() - 1) {
						scrollTo(-1, -1);
					}
				}
				// 根据水平滚动位置计算起始列
				nDrawStartCol = (getScrollX() / v_nEveryColWidth);
				break;
			case MotionEvent.ACTION_UP:
				if (m_bMotion) {
					// 开始滚屏
					if (m_nScrollType > 0) {
						if (m_nScrollType != 1 || pageData.m_nMaxCount > GetBodyLineCount() - 1) {
							goToScroll();
						}
						m_nScrollType = 0;
					}
				} else {
					//不滚屏时则鼠标可点击
					m_nPressDownX = (int) event.getX();
					m_nPressDownY = (int) event.getY();
					dealTouchDown(m_nPressDownX, m_nPressDownY);
				}
				m_bMotion = false;
				m_nTouchDeltaX = 0;
				m_nTouchDeltaY = 0;
				break;
		}
		return true;
	}


	@Override
	public synchronized int goToScroll() {//滚动
		int ret = 0;
		if (m_nScrollType != 1 && m_nScrollType != 2) {
			return ret;
		}
		if (m_pHoleScrollRect == null || m_pCanScrollRect == null) {
			return ret;
		}
		int nScrollStartY = 0;
		int nScrollStartX = 0;
		// A gesture of 200 ms or more gets no fling distance, so it stops where the finger left
		// it.
		boolean bTouchUp = System.currentTimeMillis() - m_lPressDownTime >= 200L;
		if (m_nScrollType == 1) {
			int getScrollY = getScrollY();
			// This is the largest vertical scroll, the extra height of the whole area over the
			// visible area.
			int nHoleCanDelta = (m_pHoleScrollRect.bottom - m_pCanScrollRect.bottom);
			// Pulling further at the top sends onKeyUp(1100), and pushing further at the bottom
			// sends onKeyUp(1101); in both cases no scroll starts.
			if (getScrollY == 0) {//滚动到原点
				if (m_nTouchDeltaY < 0) {
					onKeyUp(1100);
					return 0;
				}
			} else if (getScrollY == nHoleCanDelta) {
				if (m_nTouchDeltaY > 0) {
					onKeyUp(1101);
					return 0;
				}
			}

			// A position past either end is scrolled back to that end.
			if (getScrollY <= 0) {
				if (m_nTouchDeltaY < 0) {
					onKeyUp(1100);
				}
				ScrollerStartScroll(m_pScroller.getCurrX(),nScrollStartY, 0, -getScrollY, 1);
			} else if (getScrollY >= nHoleCanDelta) {
				if (m_nTouchDeltaY > 0) {
					onKeyUp(1101);
				}
				ScrollerStartScroll(m_pScroller.getCurrX(), nScrollStartY, 0,nHoleCanDelta, 1);
			} else {
				int nPreMove = 0;
				float nPreMove2 = 0f;
				if (bTouchUp) {
					nPreMove2 = 0f;
				} else {
					// The fling grows with speed: delta² / (0.2 × elapsed ms), keeping the sign.
					// For example, 60 px in 100 ms gives 60 / 100 / 0.2 × 60 = 180 px.
					nPreMove2 = Math.abs((float) m_nTouchDeltaY / (System.currentTimeMillis() - m_lPressDownTime) / 0.2F)
							* m_nTouchDeltaY;
				}

				int nScrollStartX2 = m_pScroller.getCurrX();
				nScrollStartY = m_nTouchDeltaY + m_pScroller.getCurrY();
				if (nScrollStartY < 0) {
					nScrollStartY = 0;
				}

				// Near an end, the fling is cut so it stops at that end, and the matching edge key
				// is sent.
				if (m_nTouchDeltaY < 0) {
					if (getScrollY + nPreMove2 <= 0) {
						onKeyUp(1100);
						nPreMove = -getScrollY;
						nPreMove2 = nPreMove;
					}
				} else if (m_nTouchDeltaY > 0) {
					if (getScrollY > nHoleCanDelta - nPreMove2) {
						onKeyUp(1101);
						nPreMove = nHoleCanDelta - nScrollStartY;
						nPreMove2 = nPreMove;
					}
				}
				TztLog.e("goToScroll","nScrollStartY=" + nScrollStartY + ";getScrollY=" + getScrollY + ";nHoleCanDelta="
						+ nHoleCanDelta + ";nScrollToY=" + nPreMove2);
				if (m_nTouchDeltaY != 0) {
					ScrollerStartScroll(nScrollStartX2, nScrollStartY, 0, (int) nPreMove2, 200);
				}
			}
		} else if (m_nScrollType == 2) {
			int getScrollX = getScrollX();
			// This is the largest horizontal scroll, the same range that scrollTo clamps to.
			int nHoleCanDelta = m_pHoleScrollRect.Width() - m_pCanScrollRect.Width();
			if (getScrollX <= 0) {
				ScrollerStartScroll(0, m_pScroller.getCurrY(), -getScrollX, 0, 1);
			} else if (getScrollX >= nHoleCanDelta) {
				ScrollerStartScroll(0, m_pScroller.getCurrY(), nHoleCanDelta, 0, 1);
			} else {
				int nPreMove = 0;
				float nPreMove2 = 0f;
				if (bTouchUp) {
					nPreMove2 = 0f;
				} else {
					nPreMove2 = Math.abs((float) m_nTouchDeltaX / (System.currentTimeMillis() - m_lPressDownTime) / 0.2F)
							* m_nTouchDeltaX;
				}

				nScrollStartY = m_pScroller.getCurrY();
				nScrollStartX = m_nTouchDeltaX + m_pScroller.getCurrX();
				if (nScrollStartX < 0) {
					nScrollStartX = m_pCanScrollRect.left;
				}
				// Moving toward the start is cut at 0, and moving toward the end is cut so it
				// stops at nHoleCanDelta.
				if (m_nTouchDeltaX < 0) {
					if (getScrollX <= 0) {
						nPreMove = -nScrollStartX;
						nPreMove2 = nPreMove;
					} else if (getScrollX + nPreMove2 <= m_pHoleScrollRect.left) {
						nPreMove = -getScrollX;
						nPreMove2 = nPreMove;
					}
				} else if (m_nTouchDeltaX >= 0) {
					if (getScrollX >= nHoleCanDelta || getScrollX > nHoleCanDelta - nPreMove2) {
						nPreMove2 = nHoleCanDelta - nScrollStartX;
					}
				}

				if (m_nTouchDeltaX != 0) {
					ScrollerStartScroll(nScrollStartX, nScrollStartY,(int) nPreMove2, 0, 1);
					TztLog.e("htscStyleGgqqView", "goToScroll.toX=" + nScrollStartX + ";toY" + nScrollStartY
							+ ";\t" + "goToScroll");
				}
			}
		}
		repaint();
		return ret;
	}

	@Override
	public void scrollTo(int x, int y) {
		// Vertical drags pass straight through; only horizontal drags are adjusted below.
		if (m_nScrollType == 1) {
			super.scrollTo(x, y);
			return;
		} else if (m_nScrollType == 2) {
			// An x of -1 from onTouchEvent means the target is derived from the drag delta plus
			// the scroller's current x, with a floor of 0.
			if (x < 0) {
				x = m_nTouchDeltaX + m_pScroller.getCurrX();
				if (x < 0) {
					x = 0;
				}
			}
			// y is held at the scroller's current value, so a horizontal drag does not move the
			// view vertically.
			y = m_pScroller.getCurrY();
			int getScrollX = getScrollX();
			int nHoleCanDelta = m_pHoleScrollRect.Width() - m_pCanScrollRect.Width();
			if (getScrollX < 0) {
				x = 0;
			} else if (getScrollX > nHoleCanDelta) {
				x = nHoleCanDelta;
			}
			// At an edge, a drag that pushes further past it is ignored.
			if (getScrollX == 0) {
				if (m_nTouchDeltaX < 0) {
					return;
				}
			} else if (getScrollX == nHoleCanDelta) {
				if (m_nTouchDeltaX > 0) {
					return;
				}
			}
			// The final x is kept between 0 and the horizontal range; with a 450 range, a scroller
			// x of 400 plus a delta of 80 gives 480, clamped to 450.
			if (x < 0) {
				x = 0;
			} else if (x > nHoleCanDelta) {
				x = nHoleCanDelta;
			}
		}
		TztLog.e("htscStyleGgqqView", "scrollTo.toX=" + x + ";toY" + y
				+ ";\t" + "onTouchEvent");

		super.scrollTo(x, y);
	}
}
