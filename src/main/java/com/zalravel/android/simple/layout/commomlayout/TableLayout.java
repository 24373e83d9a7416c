/*
 * Builds a table page as a vertical stack: optional query widgets on top (a date bar, a code
 * input, a checkbox, a hint line, a fixed quote line or an option search page), then the table
 * page the page manager creates for the same page type, then a row of buttons read from
 * configuration. onInit runs from the constructor. It first picks the buttons through setToolBar,
 * then reserves a height for each widget and gives the rest of the body rect to the table. Widgets
 * and buttons pass values to the table through TztDealPassParam keys and then reissue its request
 * or call onbtnClicked, so each key is written before that call. The last clicked button is kept
 * in m_vCurSelBtn, and its highlight is reapplied when the page is returned to.
 */
package com.zalravel.android.simple.layout.commomlayout;

import android.app.Activity;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.widget.tztEditText;
import cn.zalravel.tool.widget.tztRelativeLayout;

import cnhj.basehqtrade.geguqiquan.SearchGgqqAboveZJCC;

import com.zalravel.android.simple.Interface.CanvasInterface;
import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.base.TableBase;
import com.zalravel.android.simple.base.WebLayoutBase;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.HqTableIndex;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.operatstruct.TztGotoFunction;
import com.zalravel.android.simple.struct.operatstruct.TztPageTypeCheck;
import com.zalravel.android.simple.struct.tztButtonClickStruct;
import com.zalravel.android.simple.ui.TztTableFixLineLayout;
import com.zalravel.android.simple.ui.TztTableFixLineListener;

import java.util.Vector;

/**
 * 基础表格显示页面
 */
public class TableLayout extends LayoutBase {
	/**
	 * The button selected by default from PARAM_INFO_SELEETED in non-trade tables; it is
	 * deselected once another button is clicked.
	 */
	public Button m_vFirstHqBtn;
	/**
	 * Set on each button click and cleared in createBackReq after its highlight is reapplied.
	 */
	public Button m_vCurSelBtn;// 当前选中的Button
	/**
	 * The table view created in onInit; it may be a TableBase or a web page depending on
	 * configuration, so most calls here check its type first.
	 */
	public CanvasInterface pTable;

	/**
	 * The body rect minus the heights reserved for the button row, the top widgets and the fixed
	 * quote line; computed in onInit.
	 */
	public CRect pTableRect = null;// 表格大小Rect

	/**
	 * Buttons in the same order as their index tags, which setBtnSelection relies on to map a tag
	 * back to a position.
	 */
	public Vector<Button> pLayoutVector = null;

	public TableLayout(Activity context, tztRelativeLayout.RootContainerCallBack pCallBack, int m_nPageType, CRect rect) {
		super(context, pCallBack, rect, m_nPageType, false);
		this.pageData.m_nPageType = m_nPageType;

		// For QuanShangID 1602 the body rect is recomputed before onInit runs, because onInit
		// sizes every child from m_pBodyRect.
		if (Rc.cfg.QuanShangID == 1602) {
			this.m_pBodyRect = this.setHaveNotToolBar(true, this.m_pBodyRect);
		}

		onInit();
	}

	@Override
	public void createReq(boolean bNeedMoveFirst) {

		// The move-first flag is ignored; the request is always made without a link.
		createReqWithoutLink();
	}

	@Override
	public void createBackReq(boolean bNeedMoveFirst) {
		// The flag is forwarded to the table first, and then this page restores its own widgets.
		if (this.pTable != null) {
			this.pTable.createBackReq(bNeedMoveFirst);

		}

		// When a date bar is shown it is always the first child added, so checking child 0 is
		// enough to find it.
		if (this.getChildAt(0) instanceof SearchSelDateLayout) {
			((SearchSelDateLayout) this.getChildAt(0)).resetAnimation();
		}

		// Only non-trade tables reapply the last clicked button's highlight on return; the field
		// is then cleared, so a later return repeats nothing unless another click happens.
		if (m_vCurSelBtn != null && !TztPageTypeCheck.getActionWithTradeTable(this.pageData.m_nPageType)) {
			this.setBtnSelection(m_vCurSelBtn);
			m_vCurSelBtn = null;
		}
	}

	@Override
	public void BackPage() {
		// The date range keys are cleared only when this page showed a date bar, so a page without
		// one leaves another page's range alone.
		if (bIsShowedSelectDate) {
			TztDealPassParam.SetParam("PARAM_DATE_BEGIN", "");
			TztDealPassParam.SetParam("PARAM_DATE_END", "");
		}
		// Navigation state is reset before the base class leaves the page.
		TztGotoFunction.Init();
		super.BackPage();
	}

	@Override
	public void setTitle() {
		if (this.pTable != null && this.pTable instanceof TableBase) {
			((TableBase) this.pTable).setTitle();
		}
	}

	@Override
	public void CancelRefreshTimer() {
		if (this.pTable != null) {
			this.pTable.CancelRefreshTimer();
		}
	}

	@Override
	public void onInit() {
		// onInit can rebuild the page, so all children and the button list are dropped first.
		this.removeAllViews();
		this.setOrientation(LinearLayout.VERTICAL);
		pLayoutVector = new Vector<Button>();

		int yTitleBtn = 0;
		int yTop = 0;

		// 获取顶部按钮属性
		setToolBar();

		// yTitleBtn must be computed after setToolBar, since only a non-empty m_arrButton reserves
		// a title-height row for the buttons.
		if (m_arrButton != null && m_arrButton.length > 0) {
			yTitleBtn = Rc.getTitleHeight();
		}

		// These three keys are saved before a throwaway page is built to test its type and written
		// back after it, so whatever that build does to them, the real table created below sees
		// the same values.
		String sHttpAddress = TztDealPassParam.GetParam("PARAM_HTTPServer", true);
		String sStock = TztDealPassParam.GetParam("PARAM_STOCKCODE", false);
		String sTradetableTwiceClick = TztDealPassParam.GetParam("PARAM_TRADETABLETWICECLICK", false);

		// 若表格页面为Web样式，不预留顶部按钮高度
		if (Rc.cfg.createPage(m_pCallBack.getActivity(), m_pCallBack, this.pageData.m_nPageType, pTableRect, false,
				false) instanceof WebLayout) {
			yTitleBtn = 0;
		}

		TztDealPassParam.SetParam("PARAM_HTTPServer", sHttpAddress);
		TztDealPassParam.SetParam("PARAM_STOCKCODE", sStock);
		TztDealPassParam.SetParam("PARAM_TRADETABLETWICECLICK", sTradetableTwiceClick);

		// 添加查询条件
		if (TztPageTypeCheck.getActionWithSelectDate(pageData.m_nPageType)) {
			// bAddDateSeled is false when the page has a tab child system; in the non-general
			// branch a date bar is still added, but it is the one-row bar with no preset options.
			boolean bAddDateSeled = true;
			if (Rc.cfg.getTztUIIntentInterface() != null
					&& !Pub.IsStringEmpty(Rc.cfg.getTztUIIntentInterface().getTabChildSystem(this.pageData.m_nPageType))) {
				bAddDateSeled = false;
			}
			if (Rc.cfg.pPageAttrSet.bIsGeneralEdition()) {
				// General edition gets a two-row date bar: for example, a title height of 80 and
				// padding of 5 give yTop = 80*2 + 5*2 = 170.
				yTop = Rc.getTitleHeight() * 2 + m_nBorderPadding * 2;
				SearchSelDateLayout vSearchSelDateLayout = null;
				// PARAM_DATE_TYPR "2" makes the first preset "当日" instead of "三天"; the other three
				// presets are the same.
				if (TztDealPassParam.GetParam("PARAM_DATE_TYPR", false).equals("2")) {
					vSearchSelDateLayout = new SearchSelDateLayout(getContext(), new CRect(0, 0, GetBodyWidth(), yTop), this, "当日,0|一周,1|一月,2|三月,3|");
				} else {
					vSearchSelDateLayout = new SearchSelDateLayout(getContext(), new CRect(0, 0, GetBodyWidth(), yTop), this, "三天,0|一周,1|一月,2|三月,3|");
				}
				vSearchSelDateLayout.setLayoutParams(new LayoutParams(GetBodyWidth(), yTop));
				this.addView(vSearchSelDateLayout);
				bIsShowedSelectDate = true;
			} else {
				// Only QuanShangID 1300, 3300 and 2500 get the two-row bar with a custom option.
				// Other IDs that pass this test get no date bar, so bIsShowedSelectDate stays
				// false and the widgets below may be added instead.
				if (bAddDateSeled && (Rc.cfg.QuanShangID != 3600) && (Rc.cfg.QuanShangID != 3700)) {
					if (bAddDateSeled
							&& (Rc.cfg.QuanShangID == 1300 || Rc.cfg.QuanShangID == 3300 || Rc.cfg.QuanShangID == 2500)) {
						yTop = Rc.getTitleHeight() * 2 + m_nBorderPadding * 2;
						SearchSelDateLayout vSearchSelDateLayout = new SearchSelDateLayout(getContext(), new CRect(0, 0, GetBodyWidth(), yTop), this,
								"一周,0|一月,1|自定义,2|");
						vSearchSelDateLayout.setLayoutParams(new LayoutParams(GetBodyWidth(), yTop));
						this.addView(vSearchSelDateLayout);
						bIsShowedSelectDate = true;
					}
				} else {
					// Reached when bAddDateSeled is false or the ID is 3600 or 3700: a one-row
					// date bar with an empty option list.
					yTop = Rc.getTitleHeight() + m_nBorderPadding;
					SearchSelDateLayout vSearchSelDateLayout = new SearchSelDateLayout(getContext(), new CRect(0, 0, GetBodyWidth(), yTop), this, "");
					vSearchSelDateLayout.setLayoutParams(new LayoutParams(GetBodyWidth(), yTop));
					this.addView(vSearchSelDateLayout);
					bIsShowedSelectDate = true;
				}
			}
			// Both results are discarded; these reads come after the date bar has used
			// PARAM_DATE_TYPR, and matter only for what reading with the true flag does to the
			// keys.
			TztDealPassParam.GetParam("PARAM_DATE_TYPR", true);
			TztDealPassParam.GetParam("PARAM_DATE_TYPR_INCLUDETODAY", true);
		}

		// The other top widgets are considered only when no date bar was added, so a page never
		// gets both.
		if (!bIsShowedSelectDate) {
			if (pageData.m_nPageType == 4084) {
				yTop = Rc.getTitleHeight();
				this.addView(TableEidtText());
			} else if (pageData.m_nPageType == 4085) {
				// Page 4085 reserves 60 dip for the checkbox row instead of a title height.
				yTop = record.Dip2Pix(60);
				this.addView(TableCheckBox(yTop));
			} else if (pageData.m_nPageType == 1505) {
				int nAction = Pub.parseInt(TztDealPassParam.GetParam("PARAM_HQMENUACTION", false));
				// The two tests together pass only for 20199: any value from 20650 to 20653 fails
				// the first test, and every other value fails the second.
				if ((nAction < 20650 || nAction > 20653)
						&& (nAction == 20199 || (nAction >= 20650 && nAction <= 20653))) {
					// Style 0 reserves 70 dip, style 2 reserves 100 dip, and style 1 or any other
					// value reserves 60 dip. This height is subtracted from the table separately
					// from yTop.
					if (Rc.cfg.pHqAttrSet.pTztHqAttrSetHqTable.isFormBlockFixTitleStyle() == 0) {
						_nHqTableFixLineViewHeight = record.Dip2Pix(70);
					} else if (Rc.cfg.pHqAttrSet.pTztHqAttrSetHqTable.isFormBlockFixTitleStyle() == 1) {
						_nHqTableFixLineViewHeight = record.Dip2Pix(60);
					} else if (Rc.cfg.pHqAttrSet.pTztHqAttrSetHqTable.isFormBlockFixTitleStyle() == 2) {
						_nHqTableFixLineViewHeight = record.Dip2Pix(100);
					} else {
						_nHqTableFixLineViewHeight = record.Dip2Pix(60);
					}

					// Marks that fixed-line data will come from the table through the listener.
					// The view is created now with no data, so it takes its place above the table.
					bIsOutDealFixLineData = true;
					onInitFixLineView(null, null, null, null);

				}
			} else if (getActionWithTableNeedTextview(pageData.m_nPageType)) {
				yTop = Rc.getTitleHeight();
				this.addView(TableTextview());
			} else if (pageData.m_nPageType == 17653) {
				yTop = Rc.getTitleHeight() * 2;
				CRect searchRect = new CRect(0, 0, GetBodyWidth(), yTop);
				// The option search page is built with page type 0, and its request is made at
				// once, before it is attached.
				SearchGgqqAboveZJCC vPage = new SearchGgqqAboveZJCC(m_pCallBack.getActivity(), m_pCallBack, 0, searchRect);
				vPage.createReq(false);
				vPage.setLayoutParams(new LayoutParams(GetBodyWidth(), yTop));
				addView(vPage);
			}

		}

		// Example: a body from top 0 to bottom 1000, a button row of 80 and a two-row date bar of
		// 170 leave a table height of 1000 - 80 - 170 - 0 = 750.
		pTableRect = new CRect(m_pBodyRect.left, m_pBodyRect.top, m_pBodyRect.right, m_pBodyRect.bottom - yTitleBtn - yTop - _nHqTableFixLineViewHeight);

		// 生成表格页面
		this.pTable = (CanvasInterface) m_pCallBack.getPageManager().createPage(m_pCallBack.getActivity(), m_pCallBack, this.pageData.m_nPageType, pTableRect,
				false, false);

		// Web tables are resized once more with the final rect when a date bar and buttons are
		// both present.
		if (this.bIsShowedSelectDate && (this.pTable instanceof WebLayoutBase) && yTitleBtn > 0) {
			((WebLayoutBase) this.pTable).ResizePage(pTableRect, "");
		}

		LinearLayout pLayout = new LinearLayout(this.getContext());
		// The container matches the table height, with the button row added back for web tables so
		// they can use that space too.
		LayoutParams pSearchLl = new LayoutParams(GetBodyWidth(), pTableRect.Height() + ((this.pTable instanceof WebLayoutBase) ? yTitleBtn : 0));
		pLayout.setLayoutParams(pSearchLl);
		pLayout.addView((View) pTable);

		// 表格主体
		this.addView(pLayout);

		// The button row and the fixed-line listener are set up only for TableBase tables. The row
		// is added after the table container, so in this vertical layout it sits below the table.
		if (this.pTable instanceof TableBase) {
			if (bIsOutDealFixLineData) {
				((TableBase) this.pTable).setTztTableFixLineListener(pTztTableFixLineListener);
			}

			// Index of the initially selected button; taking the max with 0 makes a negative value
			// select the first button.
			final int nInfo = Math.max(Pub.parseInt(TztDealPassParam.GetParam("PARAM_INFO_SELEETED", true)), 0);

			if (m_arrButton != null && m_arrButton.length > 0) {
				HorizontalScrollView scrollOut = null;
				// More than four buttons put the row inside a horizontal scroll view of body
				// width.
				if (m_arrButton.length > 4) {
					scrollOut = new HorizontalScrollView(getContext());
					scrollOut.setLayoutParams(new LayoutParams(GetBodyWidth(), yTitleBtn));
				}
				LinearLayout ll = new LinearLayout(this.getContext());
				LayoutParams btnArrayLayoutParm = new LayoutParams(this.GetBodyWidth(), yTitleBtn);
				ll.setBackgroundColor(Pub.BgColor);
				ll.setLayoutParams(btnArrayLayoutParm);
				ll.setMinimumWidth(this.GetBodyWidth());
				ll.setOrientation(LinearLayout.HORIZONTAL);
				ll.setGravity(Gravity.CENTER_HORIZONTAL);

				for (int j = 0; j < m_arrButton.length; j++) {
					final Button m_btn = new Button(this.getContext());
					LayoutParams ly = null;
					// More than five buttons take their text width; up to five share the row by
					// equal weight. With exactly five, the row sits in a scroll view but its
					// buttons still split the body width.
					if (m_arrButton.length > 5) {
						ly = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
						ly.gravity = Gravity.CENTER;
					} else {
						ly = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
						ly.gravity = Gravity.CENTER;
						ly.weight = 1;
					}
					m_btn.setTextColor(Pub.getColor(getContext(), "tzt_buttonbar_table_normal_color"));
					m_btn.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_bottombtnbarbg"));
					// For QuanShangID 1602, trade tables swap the background and add no padding or
					// margins. Every other case pads the row and gives each button margins, with
					// no left margin on the first button.
					if (Rc.cfg.QuanShangID == 1602) {
						if (TztPageTypeCheck.getActionWithTradeTable(pageData.m_nPageType)) {
							m_btn.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_hqbottombtnbg"));
						} else {
							ll.setPadding(m_nBorderPadding, 0, m_nBorderPadding, 0);
							ly.setMargins((j == 0) ? 0 : m_nBorderPadding, m_nBorderPadding, 0, m_nBorderPadding);
						}
					} else if (Rc.cfg.QuanShangID == 1200)
					{
						ll.setPadding(m_nBorderPadding, 0, m_nBorderPadding, 0);
						ly.setMargins((j == 0) ? 0 : m_nBorderPadding, m_nBorderPadding, 0, m_nBorderPadding);
					} else {
						ll.setPadding(m_nBorderPadding, 0, m_nBorderPadding, 0);
						ly.setMargins((j == 0) ? 0 : m_nBorderPadding, m_nBorderPadding, 0, m_nBorderPadding);
					}
					m_btn.setLayoutParams(ly);
					m_btn.setFocusable(true);
					// The index tag is what setBtnSelection compares against, and it links a click
					// back to its row in m_arrButton.
					m_btn.setTag(j);// 设置按钮索引值
					m_btn.setText(m_arrButton[j][0]);

					// Trade tables get no default selection.
					if (!TztPageTypeCheck.getActionWithTradeTable(this.pageData.m_nPageType)) {
						if (j == nInfo) // 默认值
						{
							m_btn.setFocusable(true);
							m_btn.setFocusableInTouchMode(true);
							m_btn.requestFocus();
							m_btn.requestFocusFromTouch();
							m_btn.setSelected(true);
							m_vFirstHqBtn = m_btn;
						}
					}

					m_btn.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// Stored so createBackReq can reapply this highlight when the page is
							// returned to.
							m_vCurSelBtn = m_btn;

							// The returned index picks this button's row in m_arrButton.
							int tmp = setBtnSelection(m_btn);

							// 选中修改
							if (!TztPageTypeCheck.getActionWithTradeTable(pageData.m_nPageType) && m_vFirstHqBtn != null && m_vFirstHqBtn != m_btn) {
								// Clicking any button other than the initially selected one clears
								// the selected state of the initially selected button.
								m_vFirstHqBtn.setSelected(false);
							}

							// Column 1 holds the action; an empty action means the click changes
							// only the highlight.
							String index = m_arrButton[tmp][1];
							if (index.length() > 0) {
								// For QuanShangID 2800 on page 1516, the action always goes to
								// onbtnClicked, even if the page is a user stock table.
								if (Rc.cfg.QuanShangID == 2800 && pageData.m_nPageType == 1516) {

									pTable.onbtnClicked(new tztButtonClickStruct("", index, new CRect(0, 0, 0, 0), 0));

								} else {
									// User stock tables pass the title, the action and an optional
									// sort column through keys, then reissue the table request
									// with the action as its request string.
									if (TztPageTypeCheck.getActionWithUserStockTable(pageData.m_nPageType)) {
										TztDealPassParam.SetParam("PARAM_TITLE", m_arrButton[tmp][0]);
										TztDealPassParam.SetParam("PARAM_HQMENUACTION", index);
										// Rows built by setHqTableToolBar always have four
										// columns; rows from configuration are checked before
										// column 3 is read.
										if (m_arrButton[tmp].length >= 4) {
											TztDealPassParam.SetParam("PARAM_SORT", m_arrButton[tmp][3]);
										}
										record.setCommMenuToHq(Pub.parseInt(m_arrButton[tmp][1]), tmp, pageData.m_pDwRect);
										((TableBase) pTable).setStrReq(index + "");
									} else {
										pTable.onbtnClicked(new tztButtonClickStruct("", index, new CRect(0, 0, 0, 0), 0));
									}

								}

							}
						}
					});
					ll.addView(m_btn);

					// Added in tag order, so the vector index equals the tag.
					pLayoutVector.addElement(m_btn);

				}
				// 组装布局

				if (m_arrButton.length > 4 && scrollOut != null) {
					scrollOut.setHorizontalScrollBarEnabled(false);
					scrollOut.addView(ll);
					this.addView(scrollOut);
				} else {
					this.addView(ll);
				}

			}
		}
	}

	/**
	 * 设置查询日期
	 */
	public void setSearchDate(long lnBeginDate, long lnEndDate) {
		// TableBase tables take the range directly; web tables get it written into their URL and
		// reloaded.
		if (this.pTable instanceof TableBase) {
			((TableBase) this.pTable).setSearchDate(lnBeginDate, lnEndDate);
		} else if (this.pTable instanceof WebLayout) {
			((WebLayout) this.pTable).getSearchDate();
			String sUrl = ((WebLayout) this.pTable).onInitUrl();
			// Placeholders are added only when the URL contains neither key, in any letter case.
			// If a "?" is already present, they are appended after "&".
			if (sUrl.toLowerCase().indexOf("begindate=") < 0 && sUrl.toLowerCase().indexOf("enddate=") < 0) {
				if (sUrl.indexOf("?") >= 0) {

					sUrl += "&begindate=%s&enddate=%s";
				} else {
					sUrl += "?begindate=%s&enddate=%s";
				}
			}
			// Example: "list.htm" becomes "list.htm?begindate=%s&enddate=%s", and a begin of 1 and
			// an end of 2 give "list.htm?begindate=1&enddate=2". The first two "%s" in the URL are
			// replaced, whether they were added here or were already there.
			sUrl = sUrl.replaceFirst("%s", String.valueOf(lnBeginDate)).replaceFirst("%s", String.valueOf(lnEndDate));
			((WebLayout) this.pTable).m_vCurWebView.loadUrl(sUrl);
		}
	}

	/**
	 * 获取表格顶部按钮
	 */
	@Override
	public void setToolBar() {
		// Trade tables take precedence; a page type that is neither leaves m_arrButton as it was.
		if (TztPageTypeCheck.getActionWithTradeTable(this.pageData.m_nPageType)) {
			this.setTradeTableToolBar();
		} else if (TztPageTypeCheck.getActionWithUserStockTable(this.pageData.m_nPageType)) {
			this.setHqTableToolBar();
		}
	}

	/**
	 * 更新按钮选中状态，返回选中按钮的索引
	 */
	private int setBtnSelection(Button pBtn) {
		// Stays 0 when no button's tag matches.
		int nIndex = 0;
		for (int i = 0; i < pLayoutVector.size(); i++) {
			// Each button's tag text is compared with the loop index, so pBtn must have been
			// tagged in onInit.
			if (pBtn.getTag().toString().equals("" + i)) {

				// Trade tables change only text colors; other tables also move focus to the
				// selected button.
				if (!TztPageTypeCheck.getActionWithTradeTable(this.pageData.m_nPageType)) {
					pLayoutVector.elementAt(i).setFocusableInTouchMode(true);
					pLayoutVector.elementAt(i).requestFocus();
					pLayoutVector.elementAt(i).setTextColor(Pub.getColor(getContext(), "tzt_buttonbar_table_select_color"));
				}
				nIndex = i;
			} else {
				pLayoutVector.elementAt(i).setTextColor(Pub.getColor(getContext(), "tzt_buttonbar_table_normal_color"));
				// Unselected buttons get the normal color and are no longer focusable in touch
				// mode.
				pLayoutVector.elementAt(i).setFocusableInTouchMode(false);
			}
		}

		return nIndex;
	}

	/**
	 * 获取行情表格顶部按钮
	 */
	public void setHqTableToolBar() {
		// The button list is read with the true flag, and its rows are counted by character 13
		// (carriage return).
		String sButton = TztDealPassParam.GetParam("PARAM_HQMENUBUTTONS", true);
		if (!Pub.IsStringEmpty(sButton)) {
			int nRow = Req.CharCount(sButton, 13);
			// A single row builds no buttons and leaves m_arrButton as it was.
			if (nRow > 1) {
				// The parsed rows are also kept in pageData.m_pDwRect, which the click handler
				// passes to setCommMenuToHq.
				pageData.m_pDwRect = Req.parseDealInfo(sButton, nRow);
				m_arrButton = new String[pageData.m_pDwRect.length][4];

				for (int i = 0; i < pageData.m_pDwRect.length; i++) {
					// Columns 2 to 5 of each parsed row become the label, the action, a third
					// value, and the sort key read by the click handler.
					m_arrButton[i][0] = pageData.m_pDwRect[i][2];
					m_arrButton[i][1] = pageData.m_pDwRect[i][3];
					m_arrButton[i][2] = pageData.m_pDwRect[i][4];
					m_arrButton[i][3] = pageData.m_pDwRect[i][5];
				}
			}
		}

	}

	/**
	 * 获取交易表格顶部按钮
	 */
	public void setTradeTableToolBar() {
		// Maps the page type to a configuration key; an empty key leaves m_arrButton unchanged.
		String sAction = "";
		switch (this.pageData.m_nPageType) {
		case 2602:
			sAction = "funddingtou";
			break;
		case 2603:
			sAction = "fundkedingtou";
			break;
		case 1063:
			sAction = "fundduoguyibar";
			break;
		case 1064:
		case 1065:
		case 1066:
		case 1067:
			sAction = "fundlicaibar";
			break;
		case 1071:
			sAction = "searchstockinfo";
			break;
		case 2139:
			sAction = "multmoneycollection";
			break;
		case 2146:
			sAction = "searchmyinfo";
			break;
		case 2515:
		case 4260:
			sAction = "fundfenhong";
			break;
		case 2519:
		case 2522:
		case 4224:
		case 4226:
		case 4255:
		case 4256:
		case 4458:
		case 4462:
		case 4716:
		case 4719:
		case 4794:
			sAction = "fundcancel";
			break;
		case 2524:
			sAction = "fundzhuanhuan";
			break;
		case 2525:
			sAction = "fundjingzhi";
			break;
		case 2526:
		case 4261:
			sAction = "fundkaihusearch";
			break;
		case 2607:
			sAction = "fundyidingtou";
			break;
		case 2616:
		case 3517:
		case 3518:
		case 3519:
			sAction = "fundxianjinguanjia";
			break;
		case 2617:
			sAction = "funddingshidinge";
			break;
		case 2105:
		case 2108:
		case 13665:
		case 2624:
		case 2625:
		case 3001:
		case 3002:
		case 4028:
		case 4050:
		case 4056:
		case 4354:
		case 4475:
		case 4754:
		case 4755:
		case 17650:
		case 17652:
			sAction = "searchcancel";
			break;
		// 2654 uses the cancel bar except for QuanShangID 2500.
		case 2654:
			if (Rc.cfg.QuanShangID != 2500) {
				sAction = "searchcancel";
			} else {
				sAction = "searchcommon";
			}
			break;
		case 2656:
			if (Rc.cfg.QuanShangID != 1600 && Rc.cfg.QuanShangID != 1602 && Rc.cfg.QuanShangID != 2100
					&& Rc.cfg.QuanShangID != 2101) {
				sAction = "searchcommon";
			} else {
				sAction = "searchcancel";
			}
			break;
		case 2533:
		case 2670:
		case 4259:
		case 4461:
			sAction = "fundsearchfund";
			break;
		case 3502:
			sAction = "tradebjhgtiqiangouhui";
			break;
		case 3503:
		case 3509:
			sAction = "tradebjhgweituochaxun";
			break;
		case 3508:
			sAction = "tradebjhgkexuanchanpin";
			break;
		case 3510:
			sAction = "tradebjhgxuzhuozhongzhi";
			break;
		case 3511:
			sAction = "tradebjhgdaeyuyuezhongzhi";
			break;
		case 3512:
			sAction = "tradebjhgyuyuetiqiangouhui";
			break;
		case 3520:
			sAction = "tianhuibaoxingkaihuigou";
			break;
		case 3521:
			sAction = "tianhuibaobuzaixuzhuo";
			break;
		case 3522:
			sAction = "tianhuibaotiqianhuigou";
			break;
		case 3523:
			sAction = "tianhuibaotiqianhuigouyuyue";
			break;
		case 3524:
			sAction = "tianhuibaodailiweituo";
			break;
		case 4007:
		case 4010:
			sAction = "traderzrqcancel";
			break;
		case 4008:
			if (Rc.cfg.QuanShangID == 1100 || Rc.cfg.QuanShangID == 4800 || Rc.cfg.QuanShangID == 4900
					|| Rc.cfg.QuanShangID == 3002) {
				sAction = "traderzrqchaxunfund";
			} else {
				sAction = "searchcommon";
			}
			break;
		case 4009:
			// The dedicated key is used only when configuration holds a non-empty value for it.
			if (!Pub.IsStringEmpty(Rc.getMapValue().get("traderzrqchaxungupiao", 9))) {
				sAction = "traderzrqchaxungupiao";
			} else {
				sAction = "searchcommon";
			}
			break;
		case 4053:
			// Same condition as getActionWithTableNeedTextview, so this bar appears together with
			// the hint line above the table.
			if (Rc.cfg.QuanShangID == 2100 && !TztDealPassParam.GetParam("PARAM_INFOSTRING1", false).equals("")) {
				sAction = "traderzrqfinancingdetai";
			} else {
				sAction = "searchcommon";
			}
			break;
		case 4084:
			sAction = "traderzrqyybdxxcx";
			break;
		case 4085:
			sAction = "traderzrqyyhycx";
			break;
		case 4217:
			sAction = "searchinquirytellermoneybar";
			break;
		case 4451:
			sAction = "funddianzihetong";
			break;
		case 17653:
			// 无顶部按钮
			break;
		case 20051:
		case 20052:
			sAction = "fundotcchedan";
			break;
		case 20053:
			sAction = "fundotcfenesearch";
			break;
		case 2106:
			if (Rc.cfg.QuanShangID != 1100 && Rc.cfg.QuanShangID != 3002 && Rc.cfg.QuanShangID != 2303) {
				sAction = "searchcommon";
			} else {
				sAction = "queryzhijin";
			}
			break;
		case 2107:
			sAction = "searchstock";
			break;
		case 2530:
			if (Rc.cfg.QuanShangID == 3800) {
				sAction = "searchcommon";
			} else {
				sAction = "fundkaihusearch";
			}
			break;
		case 2609:
		case 2610:
		case 2611:
		case 2613:
		case 2614:
			// Page 2613 with PARAM_YIJIAN_XIANSHI "1120" keeps the key empty and gets no buttons.
			if (!(this.pageData.m_nPageType == 2613
					&& TztDealPassParam.GetParam("PARAM_YIJIAN_XIANSHI", false).equals("1120"))) {
				sAction = "tradyijianbar";
			}
			break;
		case 2612:
			sAction = "tradekaihubar";
			break;
		case 3004:
			if (Rc.cfg.QuanShangID == 2100 && TztDealPassParam.GetParam("PARAM_SANBAN_TYPE", false).equals("OB")) {
				sAction = "guzhuanhangqingbuy";
			} else {
				sAction = "searchcommon";
			}
			// OS overrides the earlier choice, so for QuanShangID 2100, OB gives the buy bar, OS
			// gives the sell bar, and any other value gives the common bar.
			if (Rc.cfg.QuanShangID == 2100 && TztDealPassParam.GetParam("PARAM_SANBAN_TYPE", false).equals("OS")) {
				sAction = "guzhuanhangqingsell";
			}
			break;
		default:
			sAction = "searchcommon";
			break;
		}

		if (sAction.length() > 0) {
			// The configured string for the key is split into rows of button fields: column 0 is
			// the label and column 1 the action.
			String strQuest = Rc.getMapValue().get(sAction, 9);
			m_arrButton = Pub.SplitStr2Array(strQuest);
		}

	}

	public LinearLayout TableTextview() {
		// A one-row hint shown above the table; its height matches the title height that onInit
		// reserves for it.
		LinearLayout l1 = new LinearLayout(this.getContext());
		l1.setGravity(Gravity.CENTER);
		l1.setLayoutParams(new LayoutParams(this.GetBodyWidth(), Rc.getTitleHeight()));
		l1.setOrientation(LinearLayout.HORIZONTAL);
		TextView textView1 = this.newTextView("请选择指定还款合约", LayoutParams.FILL_PARENT, record.m_nMainFont, LayoutParams.WRAP_CONTENT, 0);
		textView1.setTextColor(Pub.getColor(getContext(), "tzt_TableLayout_tabletop_lable_color"));
		l1.addView(textView1);
		return l1;
	}

	/**
	 * 创建 CheckBox
	 */
	public LinearLayout TableCheckBox(int pheight) {
		LinearLayout vChectBoxView = newLinearLayout(LinearLayout.HORIZONTAL, 0);
		vChectBoxView.setLayoutParams(new LayoutParams(this.GetBodyWidth(), pheight));
		vChectBoxView.setId(vChectBoxView.hashCode());
		CheckBox vCheckBox = new CheckBox(vChectBoxView.getContext());
		vCheckBox.setId(vCheckBox.hashCode());// 设置控件id
		vCheckBox.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		// The initial state comes from m_bSelected, but the key is written only when the box
		// changes.
		vCheckBox.setChecked(this.m_bSelected);
		vCheckBox.setTextColor(Color.WHITE);
		vCheckBox.setText("  仅显示申请展期合约");
		vCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// The key is set before createReq(true), so that request is made with the new
				// setting.
				TztDealPassParam.SetParam("PARAM_ZRT_ZANQIHEYUESETTING", isChecked ? "1" : "0");
				if (TableLayout.this.pTable != null) {
					if (TableLayout.this.pTable instanceof TableBase) {
						((TableBase) TableLayout.this.pTable).createReq(true);
					}
				}
			}
		});
		vChectBoxView.addView(vCheckBox);
		return vChectBoxView;

	}

	/**
	 * 创建 EidtText
	 */
	public LinearLayout TableEidtText() {
		// The result is dropped before a new code input is built. m_sStockCode is reset below, so
		// the first full code entered always triggers a request.
		TztDealPassParam.GetParam("PARAM_ZRT_STOCKCODESETTING", true);
		LinearLayout vEditTextView = newLinearLayout(LinearLayout.HORIZONTAL, 0);
		vEditTextView.setLayoutParams(new LayoutParams(this.GetBodyWidth(), Rc.getTitleHeight()));
		vEditTextView.setId(vEditTextView.hashCode());
		TextView vTextView = newTextView("产品代码 ", LayoutParams.MATCH_PARENT, record.m_nMainFont, LayoutParams.WRAP_CONTENT, 0);
		vTextView.setId(vTextView.hashCode());// 设置控件id
		tztEditText vEidtText = this.newEditText("", LayoutParams.WRAP_CONTENT, Rc.getTitleHeight());
		LinearLayout.LayoutParams vEidtInputLp = (LinearLayout.LayoutParams) vEidtText.getLayoutParams();
		vEidtInputLp.topMargin = 5;
		vEidtInputLp.bottomMargin = 5;
		vEidtInputLp.leftMargin = 10;
		vEidtInputLp.weight = 1;
		vEidtText.setLayoutParams(vEidtInputLp);
		vEidtText.setId(vEidtText.hashCode());// 设置控件id
		// At most 6 characters, so the listener's length test in practice means exactly 6.
		vEidtText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
		SetTextChanged(vEidtText);
		m_sStockCode = "";
		vEditTextView.addView(vTextView);
		vEditTextView.addView(vEidtText);
		return vEditTextView;

	}

	public void changeToNextTable() {
	}

	/**
	 * 设置文本监听，输入满6位或清空时重新请求表格数据
	 */
	@Override
	public void SetTextChanged(final tztEditText editText) {
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Every change, including partial input, is written to the key; the table is
				// re-requested only for a new full code or when the input is cleared.
				String sStock = editText.getText().toString();
				TztDealPassParam.SetParam("PARAM_ZRT_STOCKCODESETTING", sStock);

				// Example: "12345" writes the key but makes no request, and "123456" requests
				// once. Deleting a digit and retyping it gives "123456" again, which equals
				// m_sStockCode, so no new request is made.
				if (sStock != null && sStock.length() >= 6 && !sStock.equals(m_sStockCode)) {
					m_sStockCode = sStock;
					if (TableLayout.this.pTable != null && TableLayout.this.pTable instanceof TableBase) {
						((TableBase) TableLayout.this.pTable).createReq(true);
					}

				} else if (Pub.IsStringEmpty(sStock)) {
					// Clearing resets m_sStockCode, so entering the same code afterwards requests
					// again.
					m_sStockCode = sStock;
					if (TableLayout.this.pTable != null && TableLayout.this.pTable instanceof TableBase) {
						((TableBase) TableLayout.this.pTable).createReq(true);
					}
				}
				// The layout is refreshed after every change, whether or not a request was made.
				RefreshLayout();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	/**
	 * Set in onInit when a date bar is added; BackPage uses it to decide whether to clear the date
	 * keys.
	 */
	boolean bIsShowedSelectDate = false;
	/**
	 * The last full code that triggered a request.
	 */
	public String m_sStockCode = "";

	/**
	 * Created at most once, on the first onInitFixLineView call.
	 */
	public TztTableFixLineLayout _vFixLineView;
	/**
	 * Reserved height taken from the table in onInit; it stays 0 unless page 1505 passes its
	 * action test.
	 */
	public int _nHqTableFixLineViewHeight = 0;// 定义的动态头高度
	/**
	 * Set in onInit for page 1505; only then is the listener handed to the table.
	 */
	boolean bIsOutDealFixLineData = false;
	/**
	 * The table calls this with fixed-line data, which is forwarded to onInitFixLineView; it
	 * always reports the data as handled.
	 */
	private TztTableFixLineListener pTztTableFixLineListener = new TztTableFixLineListener() {

		@Override
		public boolean OnFixLineData(final String[] pData, final int[] pSdOption, final HqTableIndex hqTableIndex, final int bDynamic, final String sTitles) {

			TableLayout.this.onInitFixLineView(pData, pSdOption, hqTableIndex, sTitles);
			return true;
		}

	};

	private void onInitFixLineView(final String[] pData, int[] pSdOption, HqTableIndex hqTableIndex, String sTitles) {
		// The first call, from onInit with null data, creates and adds the view; later calls only
		// replace its data.
		if (_vFixLineView == null) {
			_vFixLineView = new TztTableFixLineLayout(getContext());
			// Other styles keep default layout params; setViewWidthAndHeight below still gets the
			// full body width and the reserved height.
			if (Rc.cfg.pHqAttrSet.pTztHqAttrSetHqTable.isFormBlockFixTitleStyle() == 0) {
				// Style 0 keeps 5 dip at each side and 7 dip top and bottom, so the view is 10 dip
				// narrower and 14 dip shorter than the reserved space.
				LayoutParams params00 = new LayoutParams(this.GetBodyWidth() - record.Dip2Pix(5) * 2, _nHqTableFixLineViewHeight - record.Dip2Pix(7) * 2);
				params00.setMargins(record.Dip2Pix(5), record.Dip2Pix(7), record.Dip2Pix(5), record.Dip2Pix(7));
				_vFixLineView.setLayoutParams(params00);
			}

			_vFixLineView.setGravity(Gravity.CENTER);
			_vFixLineView.setBackgroundColor(Color.WHITE);
			_vFixLineView.setViewWidthAndHeight(this.GetBodyWidth(), _nHqTableFixLineViewHeight);
			addView(_vFixLineView);
		}
		_vFixLineView.setData(pData, pSdOption, hqTableIndex, sTitles);

		if (_vFixLineView != null) {
			// Clicks are wired only when data exists. pData is read with the name first and the
			// code and type as its last two entries.
			if (pData != null) {
				_vFixLineView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						TztDealPassParam.SetParam("PARAM_STOCKCODE", pData[pData.length - 2]);
						TztDealPassParam.SetParam("PARAM_STOCKTYPE", pData[pData.length - 1]);
						TztDealPassParam.SetParam("PARAM_STOCKNAME", pData[0]);

						// Page 1600 is opened after the stock keys are set, so it is opened with
						// the clicked stock.
						ChangePage(1600, true);
					}
				});
			}

		}
	}

	/**
	 * 特殊表格是否在表格前端显示提示文字
	 * 
	 * @param pageType
	 * @return true or false
	 */
	public boolean getActionWithTableNeedTextview(int pageType) {
		// Same condition as the 4053 branch in setTradeTableToolBar.
		if (Rc.cfg.QuanShangID == 2100 && pageType == 4053 && !TztDealPassParam.GetParam("PARAM_INFOSTRING1", false).equals("")) {
			return true;
		}

		return false;
	}

}
