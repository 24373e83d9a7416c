/*
 * Draws an option quote table as a left block, a centre price column and a right block, and
 * outlines the row whose centre price is nearest the latest price. CreateDataImage computes
 * centerIndex from the price given by ZuiXinListener, then draws each row through the left, right
 * and centre drawers, which read centerIndex. A tap on a side block saves the chosen contract in
 * TztDealPassParam and FormBase and opens a popup. The popup's buttons, the add/delete sync and
 * setData all read that saved choice back. setZuixinListener must be called before the table is
 * drawn with data.
 */
package cnhj.basehqtrade.GjscStyleHq.GjscHqGeGuQiQuanNew;

import TztAjaxEngine.AjaxEngine;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.canvas.Graphics;
import cn.zalravel.tool.widget.TztSpinnerSelPopwindow;
import cn.zalravel.tool.widget.tztRelativeLayout;

import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.StockStruct;

import com.zalravel.android.simple.base.FormBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.operatstruct.TztGGQQUserstock;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class GgqqView extends htscStyleGgqqView {
	/**
	 * Kept as a field so the click listener can dismiss the popup after any button press.
	 */
	TztSpinnerSelPopwindow m_pPopupWindow;
	/** 是否显示背景 */
	boolean m_bIsWriteBg = false;
	/**
	 * Row count of the group being drawn; only CreateDataImage uses it, as its inner loop bound.
	 */
	private int v_StockCodeListSize;
	/**
	 * Set just before request 55 is sent: 1 if the contract was already a user stock, 0 if not;
	 * setData reads it when building that request.
	 */
	int m_nAddDelUserStock;// 是否添加删除自选股
	private ZuiXinListener mZuixinListener;
	/**
	 * Index of the centre row nearest the latest price; 0 also means no highlight, because every
	 * drawer tests centerIndex != 0.
	 */
	int centerIndex = 0;
	public GgqqView(Activity context, tztRelativeLayout.RootContainerCallBack view, int nId, CRect pPageRect) {
		super(context, view, nId, pPageRect);
		nCenterFontColor = Pub.fontColor;
		// Skin type 0 gets a dark grey centre background; any other skin gets a light grey one.
		nCenterBgColor = AjaxEngine.getSkinType() == 0 ? 0xFF353535 : Color.parseColor("#CFCECF");
	}


	@Override
	public void CreateDataImage(Graphics pDC) {

		// Draws nothing unless a header exists and at least one group is present.
		if (v_pExHeadList != null && v_StockCodeList != null && v_StockCodeList.length > 0) {
			int nXoff = getScrollY();// y偏移值
			int nXX = getScrollX();
			int y = getScrollY();
			int x = 0;
			int nLineNo = 1;// 用于序号画制
			int nIndex = 0;
			pDC.m_paint.setFakeBoldText(false);
			setTrendStringStyle();// 设置字体样式
			// y becomes the text baseline offset and x keeps the same value; the drawers subtract
			// x from y to find a row's top edge.
			y = GetDrawFontY();
			x = y;
			drawExpHead(pDC, nXoff + y, x);// 画标题栏
			y += nTopHeight;
			// Rows already scrolled past, passed to canDrawType so off-screen rows are skipped;
			// for example, a scroll of 250 with 50-pixel lines gives 5.
			int nDrawLineCount = (int) ((float) nXoff / nLineHeight);// 已滚动过的行数
			Canvas canvas = pDC.getCanvas();
			canvas.save();
			// Clips to the scroll area below the header and shifts it by the scroll, so body rows
			// cannot paint over the title row.
			canvas.clipRect(m_pCanScrollRect.left + nXX, nTopHeight + nXoff, m_pCanScrollRect.right + nXX, m_pCanScrollRect.bottom + nXoff);

			// The first row's centre data holds the whole centre column; row i later draws entry i
			// of this same list.
			String[] leftDataList = ((TBlockNewDataStruct) v_StockCodeList[0].get(0)).m_pCenterData.m_pDwRectList;


			mmp = new HashMap<Double, Integer>();
			centerIndex = 0;
			nLineNo = 0;
			// 找出与最新价最接近的一行
			for (String centerData : leftDataList) {
				// The A/B markers are stripped before parsing; text that can't be parsed counts as
				// 0.0.
				double lines = Pub.GetDouble(centerData.replace("B", "").replace("A", ""), 0.0);
				double currentnewPrice = Pub.GetDouble(mZuixinListener.getZuiXinPrice(), 0.0);
				lines = lines - currentnewPrice;

				// Keyed by distance, so a later row at exactly the same distance replaces an
				// earlier one. Example: prices 2.4, 2.5, 2.6 with latest 2.5 map distance 0 to row
				// 1, so centerIndex becomes 1.
				mmp.put(new Double(Math.abs(lines)), new Integer(nLineNo));
				nLineNo++;
			}
			centerIndex = mmp.get(getMinKey(mmp));
			// Numbering restarts at 1 for the draw pass, because canDrawType is given 1-based line
			// numbers.
			nLineNo = 1;
			for (int i = 0; i < v_StockCodeList.length; i++) {
				if (i >= v_StockCodeList.length)
					break;
				v_StockCodeListSize = v_StockCodeList[i].size();
				for (nIndex = 0; nIndex < v_StockCodeListSize; nIndex++) {
					// Only flag 1 draws a row, but y and nLineNo advance either way so later rows
					// stay aligned.
					int nFlag = canDrawType(nDrawLineCount, nLineNo);
					if (nFlag == 1) {
						drawExpChild(pDC, y, x, i, nIndex);
					} else {
						nFlag = canDrawType(nDrawLineCount, nLineNo);
					}
					y += nLineHeight;
					nLineNo++;
				}
			}
			canvas.restore();
		}
	}
	Map<Double, Integer> mmp;

	@Override
	protected void drawExpHead(Graphics pDC, int y, int x) {
		drawExpChildLeft(pDC, y, x, v_pExHeadList.get(0).m_pLeftData, true, 0);
		drawExpChildRight(pDC, y, x, v_pExHeadList.get(0).m_pRightData, true, 0);
		drawExpChildCenter(pDC, y, x, v_pExHeadList.get(0).m_pCenterData, 0);
	}

	@Override
	protected void drawExpChild(Graphics pDC, int y, int x, int j, int i) {
		// The row's index within its group is passed as position; it selects the centre text and
		// is compared with centerIndex.
		drawExpChildLeft(pDC, y, x, ((TBlockNewDataStruct) v_StockCodeList[j].get(i)).m_pLeftData, false, i);
		drawExpChildRight(pDC, y, x, ((TBlockNewDataStruct) v_StockCodeList[j].get(i)).m_pRightData, false, i);
		drawExpChildCenter(pDC, y, x, ((TBlockNewDataStruct) v_StockCodeList[j].get(i)).m_pCenterData, i);
	}

	@Override
	protected void drawExpChildCenter(Graphics pDC, int y, int x, TBlockNewDataStructItems pGridData, int position) {
		Canvas canvas = pDC.getCanvas();
		canvas.save();
		// The centre column sits between the two side blocks, starting at v_nHScrollViewWidth plus
		// the horizontal scroll.
		canvas.clipRect(v_nHScrollViewWidth + getScrollX(), y - x, v_nCenterColWidth + getScrollX() + v_nHScrollViewWidth, nLineHeight + y - x);
		pDC.setColor(nCenterBgColor);// 深色白部背景
		pDC.FillRect(v_nHScrollViewWidth + getScrollX(), y - x, v_nCenterColWidth + getScrollX() + v_nHScrollViewWidth, nLineHeight + y - x, nCenterBgColor);
		// The outline goes on the nearest-price row, but row 0 is never outlined because 0 means
		// no highlight.
		if (position == centerIndex && centerIndex != 0) {
			pDC.SetLineWidth(2);
			pDC.DrawRect(v_nHScrollViewWidth + getScrollX(), y - x, v_nCenterColWidth + getScrollX() + v_nHScrollViewWidth, nLineHeight + y - x,
					AjaxEngine.getSkinType() == 0 ? Color.parseColor("#FFFFFA") : 0xFF000000);
		}
		int nTempX = v_nCenterColWidth / 2 + v_nHScrollViewWidth + getScrollX();
		if (pGridData.m_pDwRectList != null) {
			pDC.setColor(nCenterFontColor);
			// The header also passes position 0, so it shows entry 0 of its own centre list.
			pDC.drawString(pGridData.m_pDwRectList[position].replace("B", "").replace("A", ""), nTempX, y, Paint.Align.CENTER);
		}
		canvas.restore();
	}

	/**
	 * @param pDC
	 * @param y
	 * @param m_nLineHeight
	 * @param pGridData
	 * @param isHead
	 * @param position
	 * @description 画每一行中的左半边数据
	 */
	protected void drawExpChildLeft(Graphics pDC, int y, int m_nLineHeight, TBlockNewDataStructItems pGridData, boolean isHead, int position) {
		Canvas canvas = pDC.getCanvas();
		canvas.save();
		canvas.clipRect(getScrollX() + 0, y - m_nLineHeight, getScrollX() + 0 + v_nHScrollViewWidth, nLineHeight + y - m_nLineHeight);
		// Body rows are tinted by field 7: a "-" in it selects colour 0, otherwise colour 1. The
		// highlighted row always gets colour 0 plus lines at its top and bottom edges.
		if (Rc.cfg.pHqAttrSet.pTztHqAttrSetHqTable.IsShowDifferentBg() && !isHead) {
			if (pGridData.m_pDwRectList[7].contains("-")) {
				if (position == centerIndex && centerIndex != 0) {
					pDC.setColor(Pub.fontColor);
					pDC.drawLine(getScrollX() + 0, y - m_nLineHeight, getScrollX() + 0 + v_nHScrollViewWidth, y - m_nLineHeight);
					pDC.drawLine(getScrollX() + 0, nLineHeight + y - m_nLineHeight, getScrollX() + 0 + v_nHScrollViewWidth, nLineHeight + y - m_nLineHeight);
					pDC.FillRect(getScrollX() + 0, y - m_nLineHeight, getScrollX() + 0 + v_nHScrollViewWidth, nLineHeight + y - m_nLineHeight, Pub.TableTxbjBgColor0);
				} else {
					pDC.FillRect(getScrollX() + 0, y - m_nLineHeight, getScrollX() + 0 + v_nHScrollViewWidth, nLineHeight + y - m_nLineHeight, Pub.TableTxbjBgColor0);
				}
			} else {
				if (position == centerIndex && centerIndex != 0) {
					pDC.setColor(Pub.fontColor);
					pDC.drawLine(getScrollX() + 0, y - m_nLineHeight, getScrollX() + 0 + v_nHScrollViewWidth, y - m_nLineHeight);
					pDC.drawLine(getScrollX() + 0, nLineHeight + y - m_nLineHeight, getScrollX() + 0 + v_nHScrollViewWidth, nLineHeight + y - m_nLineHeight);
					pDC.FillRect(getScrollX() + 0, y - m_nLineHeight, getScrollX() + 0 + v_nHScrollViewWidth, nLineHeight + y - m_nLineHeight, Pub.TableTxbjBgColor0);
				} else {
					pDC.FillRect(getScrollX() + 0, y - m_nLineHeight, getScrollX() + 0 + v_nHScrollViewWidth, nLineHeight + y - m_nLineHeight, Pub.TableTxbjBgColor1);
				}
			}
		}
		// 画行中的每个列
		for (int i = nDrawStartCol; i < nDrawStartCol + 3; i++) {
			if (i >= pGridData.m_pDwRectList.length)
				break;
			// Columns run right to left, so higher indexes sit further left and the block mirrors
			// the right side. Example: 10 fields, width 100, i = 0 gives an offset of 900. Note
			// that the scroll is counted twice here.
			int nColLeft = -nSideTotalLineWidth + v_nHScrollViewWidth + getScrollX() * 2 + (pGridData.m_pDwRectList.length - i - 1) * v_nEveryColWidth;
			int nColRight = nColLeft + v_nEveryColWidth;
			if (isHead) {
				// Header cells get the centre background so the title row reads as one band.
				pDC.FillRect(nColLeft, y - m_nLineHeight, nColRight, nLineHeight + y - m_nLineHeight, nCenterBgColor);
			}
			// Uses the per-column colour when one is given for this index, and the default font
			// colour otherwise.
			if (pGridData.m_pColors != null && i < pGridData.m_pColors.length) {
				pDC.setColor(pGridData.m_pColors[i]);
			} else {
				pDC.setColor(Pub.fontColor);
			}
			pDC.drawString(pGridData.m_pDwRectList[i], nColLeft + v_nEveryColWidth / 2, y, Paint.Align.CENTER);
		}
		canvas.restore();
	}

	/**
	 * @param pDC
	 * @param y
	 * @param m_nLineHeight
	 * @param pGridData
	 * @param isHead
	 * @param position
	 * @description 画每一行中的右半边数据
	 */
	protected void drawExpChildRight(Graphics pDC, int y, int m_nLineHeight, TBlockNewDataStructItems pGridData, boolean isHead, int position) {
		Canvas canvas = pDC.getCanvas();
		canvas.save();
		// The right block begins at nRIGHTX, shifted by the horizontal scroll.
		canvas.clipRect(nRIGHTX + getScrollX(), y - m_nLineHeight, nRIGHTX + getScrollX() + v_nHScrollViewWidth, nLineHeight + y - m_nLineHeight);
		if (Rc.cfg.pHqAttrSet.pTztHqAttrSetHqTable.IsShowDifferentBg() && !isHead) {
			// Unlike the left block, tinting here also requires the two configured row colours to
			// differ.
			if (Pub.TableRowBgColor0 != Pub.TableRowBgColor1) {
				if (pGridData.m_pDwRectList[7].contains("-")) {
					if (position == centerIndex && centerIndex != 0) {
						pDC.setColor(Pub.fontColor);
						pDC.drawLine(nRIGHTX + getScrollX(), y - m_nLineHeight, nRIGHTX + getScrollX() + v_nHScrollViewWidth, y - m_nLineHeight);
						pDC.drawLine(nRIGHTX + getScrollX(), nLineHeight + y - m_nLineHeight, nRIGHTX + getScrollX() + v_nHScrollViewWidth, nLineHeight + y - m_nLineHeight);
						pDC.FillRect(nRIGHTX + getScrollX(), y - m_nLineHeight, nRIGHTX + getScrollX() + v_nHScrollViewWidth, nLineHeight + y - m_nLineHeight, Pub.TableTxbjBgColor0);
					} else {
						pDC.FillRect(nRIGHTX + getScrollX(), y - m_nLineHeight, nRIGHTX + getScrollX() + v_nHScrollViewWidth, nLineHeight + y - m_nLineHeight, Pub.TableTxbjBgColor0);
					}
				} else {
					if (position == centerIndex && centerIndex != 0) {
						pDC.setColor(Pub.fontColor);
						pDC.drawLine(nRIGHTX + getScrollX(), y - m_nLineHeight, nRIGHTX + getScrollX() + v_nHScrollViewWidth, y - m_nLineHeight);
						pDC.drawLine(nRIGHTX + getScrollX(), nLineHeight + y - m_nLineHeight, nRIGHTX + getScrollX() + v_nHScrollViewWidth, nLineHeight + y - m_nLineHeight);
						pDC.FillRect(nRIGHTX + getScrollX(), y - m_nLineHeight, nRIGHTX + getScrollX() + v_nHScrollViewWidth, nLineHeight + y - m_nLineHeight, Pub.TableTxbjBgColor0);
					} else {
						pDC.FillRect(nRIGHTX + getScrollX(), y - m_nLineHeight, nRIGHTX + getScrollX() + v_nHScrollViewWidth, nLineHeight + y - m_nLineHeight, Pub.TableTxbjBgColor1);
					}
				}
			}
		}

		// 画行中的每个列
		int nColLeft = 0;
		for (int i = nDrawStartCol; i < nDrawStartCol + 3; i++) {
			if (i >= pGridData.m_pDwRectList.length)
				break;
			// Columns run left to right from nRIGHTX; for example, i = 0 with width 100 ends at
			// nRIGHTX+100, and its text is centred at nRIGHTX+50.
			int nColRight = nRIGHTX + (i + 1) * v_nEveryColWidth;
			if (isHead) {
				// The first header cell fills from x = 0; each later cell fills from the previous
				// cell's right edge.
				pDC.FillRect(nColLeft, y - m_nLineHeight, nColRight, nLineHeight + y - m_nLineHeight, nCenterBgColor);
			}
			if (pGridData.m_pColors != null && i < pGridData.m_pColors.length) {
				pDC.setColor(pGridData.m_pColors[i]);
			} else {
				pDC.setColor(Pub.fontColor);
			}
			pDC.drawString(pGridData.m_pDwRectList[i], nColRight - v_nEveryColWidth / 2, y, Paint.Align.CENTER);
			nColLeft = nColRight;
		}
		canvas.restore();
	}

	@Override
	public void dealTouchDown(int nCol, int nRow) {// 根据x,y，进行交易处理
		if (v_StockCodeList == null || v_StockCodeList.length < 1) {
			return;
		}

		// Starts at the top of the content in view coordinates, so the comparisons below use nRow
		// as seen on screen.
		int y = 0 - getScrollY();
		for (int i = 0; i < v_StockCodeList.length; i++) {
			if (i >= v_StockCodeList.length)
				break;
			// The first line of each group is its header row; a tap there ends handling with no
			// action.
			if (nRow >= y && nRow <= GetALineHeight() + y) {// 0：标题栏 ，1：板块或分类
				return;
			}
			y += nLineHeight;
			// A closed group takes up only its header line, so its rows are skipped in the walk.
			if (!v_ListIsOpen[i])
				continue;
			for (int j = 0; j < v_StockCodeList[i].size(); j++) {
				if (nRow >= y && nRow <= GetALineHeight() + y) {
					// Only taps left of the centre column or right of nRIGHTX act; taps on the
					// centre column do nothing.
					if (nCol < v_nHScrollViewWidth || nCol > nRIGHTX) {// 点击左右两侧的数据
						TBlockNewDataStruct row = (TBlockNewDataStruct) v_StockCodeList[i].get(j);
						TBlockNewDataStructItems grid;
						if (nCol < v_nHScrollViewWidth) {// 左半部分
							grid = row.m_pLeftData;
						} else {
							grid = row.m_pRightData;
						}
						// The selection is stored here and read back later by the popup, the click
						// listener and setData for request 55.
						TztDealPassParam.SetParam("PARAM_STOCKCODE", grid.m_pDwRectList[row.StockCodeIndex]);
						TztDealPassParam.SetParam("PARAM_STOCKTYPE", grid.m_sStockType);
						TztDealPassParam.SetParam("PARAM_STOCKNAME", grid.m_sStockName);
						TztDealPassParam.SetParam("PARAM_STOCKCOMMMODE", grid.m_sStockCommMode);
						FormBase.m_StockCode = grid.m_pDwRectList[row.StockCodeIndex];
						FormBase.m_StockName = grid.m_sStockName;
						FormBase.m_byteStockType = Pub.parseInt(grid.m_sStockType);
						FormBase.m_byteStockCommMode = Pub.parseInt(grid.m_sStockCommMode);
						OnPopupWindow(grid.m_sStockName);
						return;
					}
				}
				y += nLineHeight;
			}
		}
	}

	/**
	 * Builds a rectangle 300dp wide, centred horizontally and five title heights tall, ending a
	 * title height plus the status bar below the body height. Any exception is swallowed, so a
	 * failure leaves no popup.
	 */
	private void OnPopupWindow(String sStockName) {
		try {

			CRect rect;
			rect = new CRect(GetBodyWidth() / 2 - record.Dip2Pix(150), GetBodyHeight() - Rc.getTitleHeight() * 5 + (Rc.getTitleHeight() + record.getTopStatusHeight()),
					GetBodyWidth() / 2 + record.Dip2Pix(150), GetBodyHeight() + Rc.getTitleHeight() + record.getTopStatusHeight());

			m_pPopupWindow = new TztSpinnerSelPopwindow(getContext());
			LinearLayout pMainLayout = OnInitTrendTradeLayout(getContext(), rect, sStockName);
			m_pPopupWindow.startPopwindow(getContext(), rect, pMainLayout, m_pCallBack);
		} catch (Exception e) {
		}
	}

	private LinearLayout OnInitTrendTradeLayout(Context cConext, CRect rect, String sStockName) {
		// The layout and views are found by resource name; a missing view just leaves that button
		// out.
		LinearLayout pMainLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(Pub.getLayoutID(getContext(), "tzt_ggqq_trendtradepopuplayout"), null);
		pMainLayout.setLayoutParams(new LinearLayout.LayoutParams(rect.Width(), rect.Height()));
		TextView pTextView = (TextView) pMainLayout.findViewById(Pub.getViewID(cConext, "tzt_ggqq_trendtradepopup_textview_stockname"));
		if (null != pTextView) {
			pTextView.setText(sStockName);
		}
		pTextView = (TextView) pMainLayout.findViewById(Pub.getViewID(cConext, "tzt_ggqq_trendtradepopup_textview_fastorder"));
		if (null != pTextView) {
			// Each button's tag holds the page id that m_pChangePageOnClick switches on. The
			// cancel button's 10002 hits the default branch, which only dismisses the popup.
			pTextView.setTag(Integer.valueOf(17609));
			pTextView.setOnClickListener(m_pChangePageOnClick);
		}
		String sStockNamePara = TztDealPassParam.GetParam("PARAM_STOCKNAME", false);
		String sStockcodePara = TztDealPassParam.GetParam("PARAM_STOCKCODE", false);
		String sStocktypePara = TztDealPassParam.GetParam("PARAM_STOCKTYPE", false);
		StockStruct itemData = new StockStruct(sStockNamePara, sStockcodePara, sStocktypePara);
		// The add/delete label follows whether the saved contract is already in the local list.
		boolean bIsStockExist = CheckUserStock(itemData);
		pTextView = (TextView) pMainLayout.findViewById(Pub.getViewID(cConext, "tzt_ggqq_trendtradepopup_textview_adduserstock"));
		if (null != pTextView) {
			if (bIsStockExist) {
				pTextView.setText("删除自选");
			} else {
				pTextView.setText("添加自选");
			}
			pTextView.setTag(Integer.valueOf(10111));
			pTextView.setOnClickListener(m_pChangePageOnClick);
		}
		pTextView = (TextView) pMainLayout.findViewById(Pub.getViewID(cConext, "tzt_ggqq_trendtradepopup_textview_trend"));
		if (null != pTextView) {
			pTextView.setTag(Integer.valueOf(1600));
			pTextView.setOnClickListener(m_pChangePageOnClick);
		}
		pTextView = (TextView) pMainLayout.findViewById(Pub.getViewID(cConext, "tzt_ggqq_trendtradepopup_textview_cancel"));
		if (null != pTextView) {
			pTextView.setTag(Integer.valueOf(10002));
			pTextView.setOnClickListener(m_pChangePageOnClick);
		}
		return pMainLayout;
	}

	/**
	 * 按钮切换页面Listener
	 */
	private View.OnClickListener m_pChangePageOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v == null || v.getTag() == null)
				return;
			// The tag is turned back into the int page id.
			int nPageId = Pub.parseInt(v.getTag().toString());
			switch (nPageId) {
				case 10111:
					OnAddOrDelStockCode();
					break;
				case 17609:
					ChangePage(nPageId, true);
					break;
				case 1600:
					// The trend page receives the selected contract as one row of code, name, type
					// and comm mode, taken from FormBase.
					record.setStockList(new String[][] { { FormBase.m_StockCode, FormBase.m_StockName, FormBase.m_byteStockType + "", FormBase.m_byteStockCommMode + "" } });
					ChangePage(nPageId, true);
					break;
				default:
					break;
			}
			// The popup closes after every click, whatever the tag.
			if (null != m_pPopupWindow) {
				m_pPopupWindow.dismiss();
			}
		}
	};

	private void OnAddOrDelStockCode() {

		String sStockNamePara = TztDealPassParam.GetParam("PARAM_STOCKNAME", false);
		String sStockcodePara = TztDealPassParam.GetParam("PARAM_STOCKCODE", false);
		String sStocktypePara = TztDealPassParam.GetParam("PARAM_STOCKTYPE", false);
		StockStruct itemData = new StockStruct(sStockNamePara, sStockcodePara, sStocktypePara);
		boolean bIsStockExist = CheckUserStock(itemData);
		// The local list is edited first using the existence flag; the server sync follows only
		// when sync is enabled.
		TztGGQQUserstock.GetIns().EditLocalSelfStock(bIsStockExist, itemData);
		setAddDelUserStockReq(bIsStockExist);
	}

	private boolean CheckUserStock(StockStruct itemData) {
		// Loads the local list lazily when it is still empty.
		if (Pub.IsVectorEmpty(TztGGQQUserstock.m_vGGQQUserStock))
			TztGGQQUserstock.GetIns().InitLocalSelfStock();

		return TztGGQQUserstock.GetIns().ExistLocalSelfStock(itemData);
	}


	public void setAddDelUserStockReq(boolean bIsStockExist) {
		// Without user-stock sync enabled, only the local edit takes effect.
		if (!record.m_bUserStockSyn) {
			return;
		}
		m_nAddDelUserStock = bIsStockExist ? 1 : 0;
		Req req = new Req(55, record.m_nUserStockLinkType, this);
		req.IsBg = true;// 在后台发送请求
		req.sendData();

	}

	@Override
	public byte[] setData(Req req) throws Exception {
		// Other actions go to the parent and return null. Action 55 builds its body from the
		// trimmed code and the type, so " 123 " and "5" give "123|5".
		if (req.action != 55) {
			super.setData(req);
			return null;
		} else {
			String sStockcodePara = TztDealPassParam.GetParam("PARAM_STOCKCODE", false);
			String sStocktypePara = TztDealPassParam.GetParam("PARAM_STOCKTYPE", false);
			return TztGGQQUserstock.GetIns().setAddDellUserStock(req, sStockcodePara.trim() + "|" + sStocktypePara, m_nAddDelUserStock, 0);
		}
	}

	@Override
	public void setScrollRect() {
		if (null == v_StockCodeList) {
			super.setScrollRect();
			return;
		}
		// Adds three lines beyond the first group's rows. Example: 20 rows at 50 pixels gives
		// 1150, which is raised to the body height if that is larger.
		pageData.m_nMaxCount = v_StockCodeList[0].size() + 3;
		int n = pageData.m_nMaxCount * nLineHeight;
		n = (n < m_pBodyRect.Height()) ? m_pBodyRect.Height() : n;
		// Leftover pixels below the last full body line are added to the height, so the last row
		// can scroll fully into view.
		int nLastTotal = (m_pBodyRect.Height() - GetALineHeight() * GetBodyLineCount());
		// 整个表的范围
		m_pHoleScrollRect = new CRect(0, nTopHeight, nSideTotalLineWidth + v_nHScrollViewWidth + v_nCenterColWidth, n + nLastTotal);
		m_pCanScrollRect = new CRect(0, nTopHeight, m_pBodyRect.Width(), m_pBodyRect.Height());
		TztLog.e("htscStyleGgqqView", "m_pHoleScrollRect=" + m_pHoleScrollRect.Width() + ";" + m_pHoleScrollRect.Height());
	}

	public void setZuixinListener(ZuiXinListener zuiXinListener) {
		this.mZuixinListener = zuiXinListener;
	}

	/**
	 * Finds the smallest key by sorting all keys. A null map returns null; an empty map throws
	 * ArrayIndexOutOfBoundsException on keys[0].
	 */
	public static Object getMinKey(Map<Double, Integer> map) {
		if (map == null) {
			return null;
		}
		Object[] keys = map.keySet().toArray();
		Arrays.sort(keys);
		return keys[0];
	}

	/**
	 * Supplies the latest price as text; CreateDataImage parses it, with 0.0 when it can't be
	 * parsed.
	 */
	public interface ZuiXinListener {
		String getZuiXinPrice();
	}
}
