/*
 * Shows a sortable quote table whose request action, parameters and title depend on
 * pageData.m_nPageType. The constructor reads values passed through TztDealPassParam, sets the
 * default sort, prepares the sort-arrow images and may start a refresh timer. createReq picks an
 * action and sends it, setData writes that page's fields into the request, and getData parses the
 * answer. A sortable menu id runs IsCanTitleSort, then GoToTitleSort, then createReq. Paging and
 * sort state live in pageData, and m_bUserStockEmpty makes one full-list load refill the local
 * user list.
 */
package com.zalravel.android.simple.ui;

import TztAjaxEngine.AjaxEngine;

import android.app.Activity;
import android.view.MenuItem;
import android.widget.Scroller;

import cn.zalravel.tool.Image;
import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.widget.tztRelativeLayout;

import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.StockStruct;

import com.zalravel.android.simple.Interface.CanvasInterface;
import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.base.Refresh;
import com.zalravel.android.simple.base.TableBase;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;

import java.util.Vector;

public class UserStockCanvas extends TableBase {

	public String m_sVipNewsStockCode;
	public int nLocalStockType;
	public String strReqData;
	public int InfoContentNum = 1;
	public String sortdirection = "" + AjaxEngine.getSkinType();
	// 自选股为空时置位，先按全部请求再把结果存入本地自选股
	public boolean m_bUserStockEmpty = false;
	/**
	 * Refresh interval in seconds, copied from record at construction; the non-push timer path
	 * turns it into milliseconds.
	 */
	public int nHQRefreshTime;

	public UserStockCanvas(Activity cell, tztRelativeLayout.RootContainerCallBack callBack, int pageid, CRect rect) {
		super(cell, callBack, pageid, rect);
		nHQRefreshTime = record.m_nHQRefreshTime;

		sHqPaimingChangeColumn = Rc.cfg.pHqAttrSet.pTztHqAttrSetHqTable.checkHqPaimingChangeColumn();

		// -1 means no row is selected, so keyPressedStockSoft1 does nothing until a row is chosen.
		pageData.m_nSelIndex = -1;
		switch (pageData.m_nPageType) {
		case 1001:
		case 1516:
			TztDealPassParam.GetParam("PARAM_SORT", true);
			TztDealPassParam.SetParam("PARAM_MENU_PAGETYPE", pageData.m_nPageType + "");
			break;
		case 1009: // 最近浏览
			TztDealPassParam.GetParam("PARAM_SORT", true);
			break;
		case 1208:
		case 1505:
			nHqMenuAction = Pub.parseInt(TztDealPassParam.GetParam("PARAM_HQMENUACTION", true));
			pageData.m_sInfoString = TztDealPassParam.GetParam("PARAM_INFOSTRING", true);
			break;
		case 1181:
			nHqMenuAction = 20191;
			pageData.m_sInfoString = "6100";
			break;
		case 1182:
			nHqMenuAction = 20410;
			pageData.m_sInfoString = "6100";
			break;
		default:
			break;
		}
		// When PARAM_SORT parses below zero, setDefSort falls back to the per-page defaults, so it
		// needs the page type already settled.
		setDefSort();
		if (pageData.m_nPageType == 1516 || pageData.m_nPageType == 1001) {
			if (Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602)
				TztDealPassParam.GetParam("PARAM_TITLE", true);
			if (Pub.IsVectorEmpty(Rc.m_vUserStock)) {
				record.ReadUserStock();
			}

		}
		// The sort image defaults to 2 dip wide and one font height tall. If the drawable exists,
		// the width is scaled to keep its aspect ratio: a 10x20 image at a 40 px height gives
		// 40*10/20 = 20 px.
		int canSortImageW = record.Dip2Pix(2);
		int canSortImageH = record.Dip2Pix(record.m_nHqFont);
		if (Pub.getDrawabelID(getContext(), "tztthirdpoint") > 0) {
			Image tmpImageObj = new Image(getContext(), Pub.getDrawabelID(getContext(), "tztthirdpoint"));
			canSortImageW = record.Dip2Pix(record.m_nHqFont) * tmpImageObj.getWidth() / tmpImageObj.getHeight();
		}

		// The neutral sort image is built only when the table config asks for it; the up and down
		// images are always built if missing.
		if (CanSortImage == null && Rc.cfg.pHqAttrSet.pTztHqAttrSetHqTable.IsShowCanSortImage() == true) {
			CanSortImage = new Image(getContext(), Pub.getDrawabelID(getContext(), "tztthirdpoint"), canSortImageW, canSortImageH);
		}

		if (CanSortImageUp == null) {
			CanSortImageUp = new Image(getContext(), Pub.getDrawabelID(getContext(), "tztthirdpointup"), canSortImageW, canSortImageH);
		}

		if (CanSortImageDown == null) {
			CanSortImageDown = new Image(getContext(), Pub.getDrawabelID(getContext(), "tztthirdpointdown"), canSortImageW, canSortImageH);
		}

		// m_pContainer is always null while this constructor runs, so a timer may start here; the
		// container constructor then cancels it.
		if (RefreshTimer == null && Rc.CanRefreshTimer(pageData.m_nPageType) && m_pContainer == null) {
			StartRefreshTimer(this, nHQRefreshTime);
		}

		setTitle();
	}

	/**
	 * Runs the main constructor first, then drops any timer it started and stores the container,
	 * so a hosted canvas has no timer of its own.
	 */
	public UserStockCanvas(Activity cell, tztRelativeLayout.RootContainerCallBack callBack, LayoutBase baseView, int pageid, CRect rect) {
		this(cell, callBack, pageid, rect);
		if (baseView != null && RefreshTimer != null)
			CancelRefreshTimer();
		this.m_pContainer = baseView;
	}

	@Override
	public void keyPressedStockSoft1(int keyCode) {

		if (record.cfg.m_bUIInterface)
			return;

		// Page 1247 calls TableBase's GetStockFormGrid explicitly rather than any override.
		if (pageData.m_nPageType == 1247) {
			if (!super.GetStockFormGrid())
				return;
		} else {
			if (!GetStockFormGrid())
				return;
		}
		// Grid row 0 holds the column titles, so the selected data row is read at m_nSelIndex + 1.
		if (pageData.m_nSelIndex >= 0 && pageData.m_nSelIndex < pageData.m_pDwRect.length) {
			if (Rc.cfg.IsPhone && pageData.m_nPageType == 1208) {
				// The title joins the selected row's first and last cells with a newline.
				String strTitle = Pub.substringNumdot(pageData.m_pDwRect[pageData.m_nSelIndex + 1][0] + "\n" + pageData.m_pDwRect[pageData.m_nSelIndex + 1][pageData.m_pDwRect[pageData.m_nSelIndex + 1].length - 1]);
				TztDealPassParam.SetParam("PARAM_TITLE", strTitle);
				// One group of menu actions moves to its action + 10; any other moves to 20199.
				// The new page 1505 then loads with m_StockCode as its info string.
				if (Rc.IsHtscZjlxBlockZhishu(nHqMenuAction))
					TztDealPassParam.SetParam("PARAM_HQMENUACTION", "" + (nHqMenuAction + 10));
				else
					TztDealPassParam.SetParam("PARAM_HQMENUACTION", "20199");
				TztDealPassParam.SetParam("PARAM_INFOSTRING", m_StockCode);
				ChangePage(1505, true);
			} else {

				// The whole grid and market list go to setStockList so the trend page can step
				// through the same list.
				setStockList(pageData.m_pDwRect, pageData.m_pMarket, pageData.m_pStockCommMode);
				ChangeToTrendPage();
			}
		}
	}

	@Override
	public void keyPressedStockSoft2(int keyCode) {

		BackPage();
	}

	/**
	 * Always returns false, whether or not a sort was started.
	 */
	@Override
	public boolean onTztOptionsItemSelected(MenuItem item) {
		if (!super.onTztOptionsItemSelected(item))// 判断是否执行基类函数
		{
			IsCanTitleSort(item.getItemId());
		}

		return false;
	}

	/**
	 * Only these fourteen menu ids start a sort; any other id is ignored.
	 */
	@Override
	public void IsCanTitleSort(int nID) {
		// 只有可排序的标题菜单才触发排序
		switch (nID) {
		case 1040:
		case 1041:
		case 1042:
		case 1043:
		case 1044:
		case 1045:
		case 1046:
		case 1047:
		case 1048:
		case 1081:
		case 1090:
		case 1100:
		case 1112:
		case 1113:
			GoToTitleSort(nID);
			break;
		default:
			break;
		}
	}

	/**
	 * Sort type is the id minus 1040, e.g. 1048 gives 8 and 1113 gives 73. Paging restarts at 1,
	 * the table is rebuilt and scrolled to the top, and a foreground request is sent.
	 */
	public void GoToTitleSort(int nID) {
		pageData.m_nSortType = (short) (nID - 1040);
		pageData.m_nSortStartPos = 1;
		pageData.m_nStartPos = 1;
		ResrotInfoString();
		bForceResetTableData = true;
		bNeedScrollToZero = true;
		createReq(false);
	}

	/**
	 * When the info string splits on '.' into exactly four parts, the fourth becomes sortType*2 +
	 * (upDown+1)%2 with a trailing dot. For example, sort 8 with upDown 0 gives "a.b.c.17.", and
	 * with upDown 1 gives "a.b.c.16.".
	 */
	public void ResrotInfoString() {
		if (Pub.IsStringEmpty(pageData.m_sInfoString))
			return;
		String[] sStrArray = Pub.StringToArray(pageData.m_sInfoString, '.');
		if (sStrArray.length == 4) {
			if (pageData.m_nSortType == -1)
				pageData.m_sInfoString = sStrArray[0] + "." + sStrArray[1] + "." + sStrArray[2] + "." + sStrArray[3] + ".";
			else
				pageData.m_sInfoString = sStrArray[0] + "." + sStrArray[1] + "." + sStrArray[2] + "." + (pageData.m_nSortType * 2 + (pageData.m_nUpDown + 1) % 2) + ".";
		}
	}

	/**
	 * Marks a request as in flight, then picks the action by page type. Pages 1027, 1028 and 1029
	 * do local work and return without sending, and page types not listed send nothing.
	 */
	@Override
	public void createReq(boolean bbg) {
		m_bHaveSending = true;
		Req sReq = null;

		switch (pageData.m_nPageType) {
		case 1001:
		case 1005:
		case 1177:
		case 1179:
			sReq = new Req(89, Req.HQ, this);
			break;
		case 1208:
		case 1505:
			sReq = new Req(nHqMenuAction, Req.HQ, this);
			break;
		case 1516:
			// With an empty local list, action 89 fetches the full list, which getData then
			// stores; otherwise action 60 sends the local list as a grid.
			if (m_bUserStockEmpty)
				sReq = new Req(89, Req.HQ, this);
			else
				sReq = new Req(60, Req.HQ, this);
			break;
		case 1008:
			sReq = new Req(20198, Req.HQ, this);
			break;
		case 1009:
			sReq = new Req(60, Req.HQ, this);
			break;
		case 1181:
		case 1182:
			sReq = new Req(nHqMenuAction, Req.HQ, this);
			break;
		case 1027:
			addSelfStock(true);
			return;
		case 1028:
			addSelfStock(false);
			return;
		case 1029:
			record.ClearRecentStock();
			createReqWithoutLink();
			m_bReqErrorBack = true;
			// m_bReqErrorBack is set just before, so this message follows the clear of recent
			// stocks.
			SetReqErrorMsg("清空最近浏览记录成功！", 3, null);
			return;
		case 1040:
		case 1041:
		case 1042:
		case 1043:
		case 1044:
		case 1045:
		case 1046:
		case 1047:
			sReq = new Req(89, Req.HQ, this);
			break;
		default:
			break;
		}
		TztLog.e("m_nSortStartPos", "createReq()");
		if (sReq != null) {
			// IsBg carries the caller's background flag onto the request.
			sReq.IsBg = bbg;
			sReq.sendData();
		}
	}

	/**
	 * Restores the stock list from the current grid and restarts the timer if needed. After the
	 * base class runs, it requests again only when showType is 0 or 3, and getInfo sets 3 when the
	 * answer's Direction is 2.
	 */
	@Override
	public void createBackReq(boolean bbg) {
		if (pageData.m_pDwRect != null) {
			setStockList(pageData.m_pDwRect, pageData.m_pMarket, pageData.m_pStockCommMode);
		}
		if (RefreshTimer == null && Rc.CanRefreshTimer(pageData.m_nPageType) && m_pContainer == null) {
			StartRefreshTimer(this, nHQRefreshTime);
		}
		super.createBackReq(bbg);
		if (pageData.m_nShowType == 0 || pageData.m_nShowType == 3)
			createReq(bbg);
	}

	/**
	 * Switches the canvas to a block page: 1208 for action 20196 or the block-index actions, else
	 * 1505. The cached sort column is cleared so setTitleSort finds it again, and setDefSort runs
	 * after the page type is final.
	 */
	@Override
	public void setStrReq(String strData) {
		if (Pub.IsStringEmpty(strData))
			return;

		pageData.m_nPageType = 1505;
		nHqMenuAction = Pub.parseInt(TztDealPassParam.GetParam("PARAM_HQMENUACTION", true));
		pageData.m_sInfoString = TztDealPassParam.GetParam("PARAM_INFOSTRING", true);
		if (nHqMenuAction == 20196 || Rc.IsHtscZjlxBlockZhishu(nHqMenuAction))
			pageData.m_nPageType = 1208;
		else
			pageData.m_nPageType = 1505;

		SortColInfo = null;
		SortColSelIndex = -1;
		setDefSort();

		pageData.m_nSortStartPos = 0;
		m_bUpPage = false;
		bForceResetTableData = true;
		bNeedScrollToZero = true;
		createReq(false);

		String sTitle = TztDealPassParam.GetParam("PARAM_TITLE", true);
		if (!Pub.IsStringEmpty(sTitle))
			pageData.m_sTitle = sTitle;

		setTitle();
	}

	/**
	 * The market number becomes the page type, and negative values are ignored. Unlike setStrReq,
	 * the table is not forced to scroll to the top.
	 */
	@Override
	public void OpenMarket(int nMarket) {
		if (nMarket < 0)
			return;

		pageData.m_nPageType = nMarket;
		SortColInfo = null;
		SortColSelIndex = -1;
		setDefSort();
		pageData.m_nSortStartPos = 0;
		m_bUpPage = false;
		bForceResetTableData = true;
		createReq(false);

		String sTitle = TztDealPassParam.GetParam("PARAM_TITLE", true);
		if (!Pub.IsStringEmpty(sTitle))
			pageData.m_sTitle = sTitle;

		setTitle();
	}

	@Override
	public void ResizePage(CRect pbodyrectView, String sNewSkin) {
		if (pbodyrectView != null)
			this.m_pBodyRect = pbodyrectView;
		// A new Scroller on every resize discards any scroll in progress.
		m_pScroller = new Scroller(getContext());
		PadMaxRows();
		setTitle();
	}

	/**
	 * The title comes from the first non-empty source: the current title, then PARAM_TITLE, then a
	 * fixed name for known pages, then PARAM_TITLE again for other pages.
	 */
	@Override
	public void setTitle() {
		if (pageData.m_sTitle == null || pageData.m_sTitle.equals("")) {
			pageData.m_sTitle = TztDealPassParam.GetParam("PARAM_TITLE", true);
			if (pageData.m_sTitle == null || pageData.m_sTitle.equals("")) {
				switch (pageData.m_nPageType) {
				case 1005:
					pageData.m_sTitle = "综合排名";
					break;
				case 1001:
				case 1516:
					pageData.m_sTitle = "我的自选";
					break;
				case 1009:
					pageData.m_sTitle = "最近浏览";
					break;
				case 1007:
					pageData.m_sTitle = "全球市场";
					break;
				case 1008:
					pageData.m_sTitle = "大盘指数";
					break;
				case 1179:
					pageData.m_sTitle = "场外基金";
					break;
				default:
					pageData.m_sTitle = TztDealPassParam.GetParam("PARAM_TITLE", true);
					break;
				}
			}
		}
		pageData.m_sTitle.toUpperCase();

		// While the canvas is laid out inside another view, the title bar is not updated.
		if (!bIsInLayout)
			setSelfTitle();
	}

	public void setSelfTitle() {
		this.setTitle(pageData.m_sTitle + pageData.m_sExtTitle, "", "");
	}

	/**
	 * Every page type ends in setTitleSort.
	 */
	@Override
	public void initSubData() {
		switch (pageData.m_nPageType) {
		case 1009: // 最近浏览
		case 1516:
			setTitleSort();
			break;
		default:
			setTitleSort();
			break;
		}
	}

	/**
	 * Each SortColInfo row holds a column name, a flag and a menu id, and the id minus 1040 gives
	 * its sort type. If the config map supplies no rows, the built-in table is used. This needs
	 * m_pDwRect and its title row to exist.
	 */
	public void setTitleSort() {
		if (SortColInfo == null) {
			SortColInfo = Pub.SplitStr2Array(Rc.getMapValue().get("tzthqtablecansortfalg", 8));
			if (SortColInfo == null || SortColInfo.length <= 0) {
				SortColInfo = new String[][] { { "幅度", "-1", "1040" }, { "涨幅", "-1", "1040" }, { "涨跌幅", "-1", "1040" }, { "今日涨幅", "-1", "1040" }, { "今日跌幅", "-1", "1040" }, { "振幅", "-1", "1041" }, { "总手", "-1", "1042" }, { "总量", "-1", "1042" },
						{ "量比", "-1", "1043" }, { "总额", "-1", "1044" }, { "委比", "-1", "1045" }, { "换手", "-1", "1046" }, { "换手率", "-1", "1046" }, { "代码", "-1", "1047" }, { "名称", "-1", "1047" }, { "股票名称", "-1", "1047" }, { "日期", "-1", "1047" },
						{ "股票简称", "-1", "1047" }, { "买入人数", "-1", "1047" }, { "卖出人数", "-1", "1047" }, { "关注人数", "-1", "1047" }, { "上涨天数", "-1", "1047" }, { "下跌天数", "-1", "1047" }, { "总涨幅", "-1", "1047" }, { "总跌幅", "-1", "1047" },
						{ "最新", "-1", "1048" }, { "最新价", "-1", "1048" }, { "现价", "-1", "1048" }, { "净流入", "-1", "1081" }, { "3日涨幅", "-1", "1112" }, { "10日涨幅", "-1", "1113" }, { "增仓比例", "-1", "1090" }, { "增仓占比", "-1", "1090" },
						{ "排名", "-1", "1100" }, { "当日排名", "-1", "1100" }, { "3日排名", "-1", "1100" }, { "10日排名", "-1", "1100" } };
			}
		}

		// The first row whose sort type matches the current sort and whose name appears in the
		// title row sets SortColSelIndex to that column. For example, with sort type 8 and "最新价"
		// in column 2, the result is 2.
		if (SortColSelIndex < 0 || sHqPaimingChangeColumn.equals("0")) {
			for (int i = 0; i < SortColInfo.length; i++) {
				int index = Pub.parseInt(SortColInfo[i][2]) - 1040;
				if (pageData.m_nSortType == index) {
					for (int j = 0; j < pageData.m_pDwRect[0].length; j++) {
						if (SortColInfo[i][0].equals(pageData.m_pDwRect[0][j])) {
							SortColSelIndex = j;
							return;
						}
					}
				}
			}

		}
	}

	/**
	 * setMarket must run first so page 1001 sorts with market 56. Every branch returns null: the
	 * helpers write fields into sReq in place.
	 */
	@Override
	public byte[] setData(Req sReq) throws Exception {
		setMarket();
		switch (pageData.m_nPageType) {
		case 1001:
			return setSelf(sReq);

		case 1005:
		case 1177:
		case 1179:
			return setSelf(sReq);

		case 1208:
		case 1505:
			return setBlockZhishu(sReq);

		case 1516:
			if (m_bUserStockEmpty == true)
				return setSelf(sReq);
			else
				return setRecentStock(sReq);

		case 1008:
			return setBlockZhishu(sReq);

		case 1009: // 最近浏览
			return setRecentStock(sReq);

		case 1181:
		case 1182:
			return setBlockZhishu(sReq);

		case 1040:
		case 1041:
		case 1042:
		case 1043:
		case 1044:
		case 1045:
		case 1046:
		case 1047:
			return setSelf(sReq);
		default:
			break;
		}
		return null;
	}

	/**
	 * Actions 20191–20199 and 20600–20699 are parsed by getInfo, and every other action by
	 * getSelf.
	 */
	@Override
	public synchronized void getData(Req sReq) throws Exception {
		switch (sReq.action) {
		case 20191:
		case 20192:
		case 20193:
		case 20194:
		case 20195:
		case 20196:
		case 20197:
		case 20198:
		case 20199:
			getInfo(sReq);
			break;
		default:
			if (sReq.action >= 20600 && sReq.action <= 20699) {
				getInfo(sReq);
				break;
			}
			getSelf(sReq);
			// After a full-list load, each data row adds its first and last cells and its market
			// to the local user list. pageData.m_pMarket has no title row, hence i - 1. Entries
			// already in the list are skipped, and clearing the flag makes the next request send
			// the local list.
			if (m_bUserStockEmpty == true) {
				m_bUserStockEmpty = false;
				if (pageData.m_pDwRect != null) {
					for (int i = 1; i < pageData.m_pDwRect.length; i++) {
						StockStruct ss = new StockStruct(pageData.m_pDwRect[i][0], pageData.m_pDwRect[i][pageData.m_pDwRect[i].length - 1], pageData.m_pMarket[i - 1]);
						if (!ss.exist(Rc.m_vUserStock)) {
							Rc.m_vUserStock.addElement(ss);
						}
					}
				}
			}
			break;
		}
		TztLog.e("m_nSortStartPos", "getData()");
		dealAfterGetData(sReq);
		// A timer starts here only on pages below 1500, never on phones, and only when no
		// container hosts the canvas.
		if (pageData.m_nPageType < 1500 && RefreshTimer == null && !Rc.cfg.IsPhone && Rc.CanRefreshTimer(pageData.m_nPageType) && m_pContainer == null) {
			StartRefreshTimer(this, nHQRefreshTime);
		}
	}

	private void setMarket() {
		if (pageData.m_nPageType == 1001)
			pageData.m_nSortMarket = 56;
	}

	/**
	 * A PARAM_SORT value n is decoded as sort type n/2 and direction n%2. Values of 10000 or more
	 * are first divided by 10000, the reduced value is stored back, and the ranking column flag
	 * becomes "0". For example, 170000 gives 17, then sort 8 with direction 1.
	 */
	public void setDefSort() {
		int nSortType = Pub.parseInt(TztDealPassParam.GetParam("PARAM_SORT", false));
		if (nSortType > -1) {
			if (nSortType >= 10000) {
				sHqPaimingChangeColumn = "0";
				nSortType = nSortType / 10000;
				TztDealPassParam.SetParam("PARAM_SORT", nSortType + "");
			}

			pageData.m_nSortType = (short) (nSortType / 2);
			pageData.m_nUpDown = (short) (nSortType % 2);

		} else {
			// Pages not listed keep their current sort, and page 1001 and its group leave the
			// direction unchanged.
			switch (pageData.m_nPageType) {
			case 1001:
			case 1173:
			case 1175:
			case 1007:
				pageData.m_nSortType = 7;
				break;
			case 1008:
				pageData.m_nSortType = 7;
				pageData.m_nUpDown = 1;
				break;
			case 1208:
			case 1505:
				pageData.m_nSortType = 0;
				pageData.m_nUpDown = 1;
				break;
			case 1516:
				pageData.m_nSortType = 9;
				pageData.m_nUpDown = 1;
				break;
			case 1009:
				pageData.m_nSortType = 9;
				pageData.m_nUpDown = 0;
				break;

			default:
				break;
			}
		}
	}

	// 类型为自选的数据请求
	private byte[] setSelf(Req sReq) throws Exception {
		try {
			sReq.addFunction();

			sReq.SetString("StartPos", "" + pageData.m_nSortStartPos);

			int maxCount = ShowSelfCount;
			String sErrorNo = "";
			if (pageData.m_nPageType == 1001 || pageData.m_nPageType == 1516) {
				sErrorNo = "0";
				if (m_bUserStockEmpty)
					maxCount = 1000;
			}

			sReq.SetString("MaxCount", maxCount + "");
			sReq.SetString("ErrorNo", sErrorNo + "");
			sReq.SetString("StockIndex", pageData.m_nSortMarket + "");
			sReq.SetString("AccountIndex", pageData.m_nSortType + "");

			sReq.SetString("DeviceType", "" + AjaxEngine.getSkinType());
			sReq.SetString("Direction", "" + pageData.m_nUpDown);
			sReq.SetString("Lead", sHqPaimingChangeColumn);
			sReq.SetString("NewMarketNo", "1");

			// 这两类券商的自选请求需附带交易账户
			if ((Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602)
					&& sReq.action == 89)
				sReq.SetString("Account", record.m_lastTradeAccount);
			TztLog.e("m_nSortStartPos", pageData.m_nSortStartPos + "");
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		TztLog.e("TableSort", "pageData.m_nSortType=" + pageData.m_nSortType);
		TztLog.e("TableSort", "pageData.m_nUpDown=" + pageData.m_nUpDown);
		return null;
	}

	// 板块指数类的数据请求
	public byte[] setBlockZhishu(Req sReq) throws Exception {

		sReq.addFunction();

		sReq.SetString("StartPos", "" + pageData.m_nSortStartPos);
		sReq.SetString("MaxCount", "" + ShowSelfCount);
		sReq.SetString("AccountIndex", pageData.m_nSortType + "");
		sReq.SetString("Direction", "" + pageData.m_nUpDown);
		sReq.SetString("StockCode", pageData.m_sInfoString);
		sReq.SetString("DeviceType", "" + AjaxEngine.getSkinType());
		if (sReq.action != 20197)
			sReq.SetString("Lead", sHqPaimingChangeColumn);
		sReq.SetString("NewMarketNo", "" + nLocalStockType);
		TztLog.e("m_nSortStartPos", pageData.m_nSortStartPos + "");
		TztLog.e("TableSort", "pageData.m_nSortType=" + pageData.m_nSortType);
		TztLog.e("TableSort", "pageData.m_nUpDown=" + pageData.m_nUpDown);
		return null;
	}

	// 类型为最近浏览或本地自选的数据请求
	private byte[] setRecentStock(Req sReq) throws Exception {
		Vector<StockStruct> Us = null;

		switch (pageData.m_nPageType) {
		case 1009:
			if (Rc.m_vRecentStock == null)
				record.ReadRecentStock();
			if (Pub.IsVectorEmpty(Rc.m_vRecentStock)) {
				String codes = Rc.getMapValue().get("defaultselfstock", 0);
				if (!Pub.IsStringEmpty(codes)) {
					codes = Pub.btnStr2MenuStr(codes).replace(",", "|");

					// The row count passed is the number of char-13 separators in the converted
					// string.
					String data[][] = Req.parseDealInfo(codes, Req.CharCount(codes, 13));

					for (int i = 0; i < data.length; i++) {
						if (data[i] != null)
							Rc.m_vRecentStock.add(new StockStruct(data[i][0], data[i][1], data[i][2]));
					}
				}
			}
			Us = Rc.m_vRecentStock;
			break;
		case 1516:
			if (Pub.IsVectorEmpty(Rc.m_vUserStock))
				record.InitLocalSelfStock();
			Us = Rc.m_vUserStock;
			break;
		default:
			Us = null;
			break;
		}

		String stockList = record.GetRecentStockString(Us);
		try {
			sReq.addFunction();
			sReq.SetString("StartPos", "" + pageData.m_nSortStartPos);
			sReq.SetString("MaxCount", "" + ShowSelfCount);
			sReq.SetString("Grid", stockList);
			sReq.SetString("StockIndex", "1");
			sReq.SetString("DeviceType", "" + AjaxEngine.getSkinType());
			sReq.SetString("AccountIndex", pageData.m_nSortType + "");
			sReq.SetString("Direction", "" + pageData.m_nUpDown);
			sReq.SetString("Lead", sHqPaimingChangeColumn);
			sReq.SetString("NewMarketNo", "1");
			TztLog.e("stockList", stockList + "UserStockCanvas");
			TztLog.e("m_nSortStartPos", pageData.m_nSortStartPos + "");
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		TztLog.e("TableSort", "pageData.m_nSortType=" + pageData.m_nSortType);
		TztLog.e("TableSort", "pageData.m_nUpDown=" + pageData.m_nUpDown);

		return null;
	}

	/**
	 * The answer's Direction sets showType: 1 stays 1, 2 becomes 3, and anything else becomes 2.
	 * Rows are parsed only for showType 3. Zero rows raise a message and return false, and more
	 * rows than ShowSelfCount are clamped. getData ignores the return value.
	 */
	private boolean getInfo(Req sReq) throws Exception {
		int Endflag = sReq.Ans.GetInt("Direction");
		if (Endflag == 1) {
			pageData.m_nShowType = 1;
		} else if (Endflag == 2) {
			pageData.m_nShowType = 3;
		} else {
			pageData.m_nShowType = 2;
		}

		if (pageData.m_nShowType == 3) {
			getSelf(sReq);
			if (pageData.m_nAnsCount == 0) {
				SetReqErrorMsg("处理成功，查无记录!", 3, sReq);
				return false;
			}
			if (pageData.m_nAnsCount > ShowSelfCount)
				pageData.m_nAnsCount = ShowSelfCount;
		}

		return true;
	}

	@Override
	public void SetReqErrorMsg(String sMsg, int nType, Req sReq) {
		super.SetReqErrorMsg(sMsg, nType, sReq);
	}

	/**
	 * 开启定时器
	 * 
	 * @param ceca
	 *            CanvasInterface
	 * @param seconds
	 *            int
	 */
	@Override
	public void StartRefreshTimer(CanvasInterface ceca, int seconds) {
		if (Rc.cfg.pHqAttrSet.pTztHqAttrSetHqAutoPush.IsHqTableAutoPush()) {
			super.StartRefreshTimer(ceca, seconds);
		} else {
			if (record.m_bHQRefresh == false)
				return;

			if (RefreshTimer != null)
				CancelRefreshTimer();
			if (m_pCallBack == null)
				return;

			if (m_pCallBack.getTimer() == null) {
				m_pCallBack.initTimer();
			} else {
				m_pCallBack.getTimer().purge();
			}
			RefreshTimer = new Refresh(ceca, 0, 0);
			long nTime = (seconds * 1000);
			m_pCallBack.getTimer().schedule(RefreshTimer, nTime, nTime);
		}

	}

	/**
	 * 退出定时器
	 */
	@Override
	public void CancelRefreshTimer() {
		if (Rc.cfg.pHqAttrSet.pTztHqAttrSetHqAutoPush.IsHqTableAutoPush()) {
			super.CancelRefreshTimer();
		} else {
			if (RefreshTimer != null) {
				RefreshTimer.cancel();
				RefreshTimer = null;
			}
			if (m_pCallBack != null && m_pCallBack.getTimer() != null) {
				m_pCallBack.getTimer().purge();
			}
			if (m_pContainer != null)
				m_pContainer.CancelRefreshTimer();
		}

	}

}
