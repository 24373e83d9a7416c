/*
 * Edits the locally stored list of favourite stocks held in the shared static vector
 * Rc.m_vUserStock, shows it in a draggable list, and keeps it in step with a server. Rows sit in
 * pageData.m_pDwRect (name and code) and pageData.m_pMarket (market type), and doDealAfterGetData
 * turns them into ListViewItem entries. Sync runs in a fixed order: a toolbar button calls
 * OnUpLoad, OnDownLoad or OnUnion; isPass checks the sync setting; a confirm dialog follows;
 * DealDialogAction sets m_nTongBuType; createReq then builds a Req. setData fills that request by
 * action, and getData parses the answer, rewrites the vector and the stored files, and redraws.
 * Delete, pin-to-top and multi-delete edit the vector and the list together, then save or upload.
 */
package com.zalravel.android.simple.layout.hqlayout;

import TztAjaxEngine.AjaxEngine;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.widget.tztRelativeLayout;

import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.StockStruct;

import com.zalravel.android.simple.activity.tztCommMainActivity;
import com.zalravel.android.simple.base.DragListAdapter;
import com.zalravel.android.simple.base.DragListView;
import com.zalravel.android.simple.base.FormBase;
import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.ListViewItem;
import com.zalravel.android.simple.struct.actionstruct.TztAction55_AddDelUserStock;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.operatstruct.TztGGQQUserstock;
import com.zalravel.android.simple.struct.operatstruct.TztGotoFunction;
import com.zalravel.android.simple.struct.tztButtonClickStruct;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

public class SetLocalUserStock extends LayoutBase {
	public static final int	DELETE_MESSAGE		= 1;
	public static final int	MOVE_MESSAGE		= 2;
	public boolean			m_bUnion;
	public String			m_sDelStockCode;
	/**
	 * Created only in createReq. The setData branches for actions 55 and 56 call it, so those
	 * requests need createReq to have run once on this instance.
	 */
	TztAction55_AddDelUserStock pAddDelUserStock;
	/**
	 * 1 uploads the local list, 2 uploads for a union sync, 3 deletes the one stock in
	 * m_sDelStockCode. setData uses it to choose the request body, and getData uses it to choose
	 * how the answer is handled.
	 */
	public int				m_bDelUserStock;// 是否删除自选股
	public String			m_sDelStockType;
	/**
	 * The operation picked in the dialog (0 to 4). createReq reads it and then resets it to 0.
	 */
	public int				m_nTongBuType	= 0;						// 是否同步库中自选
	/**
	 * Passed to setAddDellUserStock as the sync direction.
	 */
	public int				m_nDirection	= 0;						// 上传、同步、下载类型
	private int				m_btitleHeight	= 0;
	/**
	 * The body rectangle as first set up. onInit derives the list size from it, so calling onInit
	 * again never shrinks the list twice.
	 */
	private CRect			m_pOrgBodyRect	= null;

	public SetLocalUserStock(Activity pView, tztRelativeLayout.RootContainerCallBack Parent,
			int nPageType, CRect rect) {
		super(pView, Parent, rect, nPageType, true);
		pageData.m_nPageType = nPageType;
		// The toolbar space is removed first. In SDK mode outside the main activity, the title bar
		// space is removed as well.
		m_pBodyRect = this.setHaveNotToolBar(true, m_pBodyRect);
		if (!(getContext() instanceof tztCommMainActivity)
				&& Rc.IsSDK())// 调用SDK
		{
			m_pBodyRect = this.setHaveNotTitleBar(m_pBodyRect);
		}
		this.setBackgroundColor(Pub.BgColor);
		// Rows are built before onInit so the list has its data when the adapter is attached. The
		// title is set last.
		initData();
		setToolBar();
		onInit();
		setTitle();
	}

	@Override
	public void initData() {
		if (Pub.IsVectorEmpty(Rc.m_vUserStock)) {
			record.InitLocalSelfStock();
		}
		// If the vector is still empty, pageData.m_pDwRect is left as it was, and no rows are built.
		if (Pub.IsVectorEmpty(Rc.m_vUserStock))
			return;
		// The two added entries go through the same code filter below as the stored ones.
		Rc.m_vUserStock.add(new StockStruct("1", "=s", ""));
		Rc.m_vUserStock.add(new StockStruct("2", "=t", ""));
		int size = Rc.m_vUserStock.size();
		String[][] arrStr = new String[size][2];
		String[] arrType = new String[size];
		int nCount = 0;
		// 每次循环处理一条：保留的条目后移下标，不合法的条目直接从列表删除
		for (int i = 0; i < size; i++) {
			// nCount is both the read position and the count of kept entries. Removing an entry
			// shifts the next one into slot nCount, so each of the size entries is read exactly
			// once. Example: [A, bad, B] keeps A (nCount 1), removes bad, then reads B at index 1
			// (nCount 2).
			StockStruct pStock = Rc.m_vUserStock.elementAt(nCount);
			if (Pub.IsNumLetter(pStock.m_StockCode)) {
				arrStr[nCount][0] = pStock.m_StockName;
				arrStr[nCount][1] = pStock.m_StockCode;
				arrType[nCount] = "" + pStock.m_StockType;
				nCount++;
			} else {
				Rc.m_vUserStock.remove(nCount);
			}
		}
		// Only the first nCount slots of the scratch arrays hold data, so the page arrays are cut
		// to that length.
		pageData.m_pDwRect = new String[nCount][2];
		pageData.m_pMarket = new String[nCount];
		if (nCount > 0) {
			System.arraycopy(arrStr, 0, pageData.m_pDwRect, 0, nCount);
			System.arraycopy(arrType, 0, pageData.m_pMarket, 0, nCount);
		}
	}

	@Override
	public void createReq(boolean Bg) {
		m_bHaveSending = true;
		Req pLink = null;
		if (pAddDelUserStock == null) {
			pAddDelUserStock = new TztAction55_AddDelUserStock(this);
		}
		switch (pageData.m_nPageType) {
		case 1518:
		case 2118: {
			// Type 0 sends nothing. It only redraws from the current rows through a local action-0
			// Req, and any exception from that is ignored.
			if (m_nTongBuType == 0) {
				this.m_nDirection = 0;
				try {
					dealAfterGetData(new Req(0, Req.HQ, this));
				} catch (Exception e) {
				}
			} else if (m_nTongBuType == 1) {
				this.m_nDirection = 0;
				// The rows are cleared before the network call. If the answer brings no grid,
				// doDealAfterGetData finds null and draws nothing.
				pageData.m_pDwRect = null;
				pageData.m_pMarket = null;
				pLink = new Req(56, record.m_nUserStockLinkType, this);
				// This marker makes getData show a result dialog when the answer arrives.
				pLink.m_PrivateData = "showdialog";
			} else if (m_nTongBuType == 2) {
				this.m_nDirection = 2;
				m_bDelUserStock = 1;
				pageData.m_pDwRect = null;
				pageData.m_pMarket = null;
				pLink = new Req(55, record.m_nUserStockLinkType, this);
				pLink.m_PrivateData = "showdialog";
			} else if (m_nTongBuType == 3) {
				this.m_nDirection = 3;
				m_bDelUserStock = 2;
				pageData.m_pDwRect = null;
				pageData.m_pMarket = null;
				pLink = new Req(55, record.m_nUserStockLinkType, this);
				pLink.m_PrivateData = "showdialog";
			} else if (m_nTongBuType == 4) {
				this.m_nDirection = 0;
				this.m_bDelUserStock = 3;
				pageData.m_pDwRect = null;
				pageData.m_pMarket = null;
				pLink = new Req(55, record.m_nUserStockLinkType, this);
				pLink.m_PrivateData = "showdialog";
			}
			// The choice is used up here, so a later createReq with no new dialog choice takes the
			// redraw-only path.
			this.m_nTongBuType = 0;
		}
			break;
		case 1001:
			pLink = new Req(89, Req.HQ, this);
			break;
		default:
			break;
		}

		// Page types other than those in the switch, and type 0, send no request.
		if (pLink != null) {
			pLink.IsBg = Bg;
			pLink.sendData();
		}
	}

	@Override
	public byte[] setData(Req pReq) throws Exception {
		switch (pReq.action) {
		case 56:
			// A download sends an empty stock string.
			return pAddDelUserStock.setAddDellUserStock(pReq, "",
					m_nDirection, 100);

		case 55:
			if (this.m_bDelUserStock == 1) {
				return UpLoadUserStock(pReq);
			} else if (this.m_bDelUserStock == 3) {
				// A single delete is sent as "code|type," with the code trimmed.
				String sStockCode = m_sDelStockCode.trim() + "|"
						+ m_sDelStockType + ",";
				return pAddDelUserStock.setAddDellUserStock(pReq, sStockCode, 1,
						0);
			} else if (this.m_bDelUserStock == 2) {
				return UpLoadUserStock(pReq);
			}
			// Any other value of m_bDelUserStock builds no body, and null is returned.
			break;
		case 60:
			return setRecentStock(pReq);

		default:
			break;
		}
		return null;
	}

	@Override
	public synchronized void getData(Req pReq) throws Exception {
		m_bHaveSending = false;
		switch (pReq.action) {
		case 55:
			// Set by the union dialog choice. The answer replaces the local list with the merged
			// server list.
			if (this.m_bUnion) {
				getUnionUserStock(pReq);
				m_bHaveSending = false;
				if ("showdialog".equals(pReq.m_PrivateData)) {
					startDialog(901, "", pReq.errorMsg, 1);
				}
				record.WriteRecentStock();
				record.WriteStock(Rc.m_vUserStock, 25, false);
				record.WriteStock(TztGGQQUserstock.m_vGGQQUserStock, TztGGQQUserstock.FILE_GGQQUSERSTOCK, false);
				// When user stock uses a link other than HQ, a background action 60 over HQ
				// follows to refresh the list data.
				if (record.m_nUserStockLinkType != Req.HQ) {

					Req req = new Req(60, Req.HQ, this);
					req.IsBg = true;
					req.sendData();

				}
				break;
			}
			// Single deletes and plain uploads save and return early, so no redraw or title
			// refresh follows.
			if (this.m_bDelUserStock == 3) {
				m_bHaveSending = false;
				record.WriteRecentStock();
				record.WriteStock(Rc.m_vUserStock, 25, false);
				record.WriteStock(TztGGQQUserstock.m_vGGQQUserStock, TztGGQQUserstock.FILE_GGQQUSERSTOCK, false);
				return;
			}

			else if (m_bDelUserStock == 1) {
				m_bHaveSending = false;
				record.WriteRecentStock();
				record.WriteStock(Rc.m_vUserStock, 25, false);
				record.WriteStock(TztGGQQUserstock.m_vGGQQUserStock, TztGGQQUserstock.FILE_GGQQUSERSTOCK, false);
				if ("showdialog".equals(pReq.m_PrivateData)) {
					startDialog(901, "", pReq.errorMsg, 1);
				}
				return;
			}
			break;
		case 56:
			getDownLoadSelf(pReq);
			// In this case the action test is true, so the success dialog depends only on m_bUnion
			// being false and on the "showdialog" marker.
			if (!this.m_bUnion
					&& (pReq.action == 89 || pReq.action == 56)) {
				if ("showdialog".equals(pReq.m_PrivateData)) {
					startDialog(pReq.action, "", "自选股下载成功.", 3);
				}
			}
			record.WriteRecentStock();
			record.WriteStock(Rc.m_vUserStock, 25, false);
			record.WriteStock(TztGGQQUserstock.m_vGGQQUserStock, TztGGQQUserstock.FILE_GGQQUSERSTOCK, false);

			if (record.m_nUserStockLinkType != Req.HQ) {

				Req req = new Req(60, Req.HQ, this);
				req.IsBg = true;
				req.sendData();

			}
			break;
		case 60:
			getSelf(pReq);
			record.WriteRecentStock();
			record.WriteStock(Rc.m_vUserStock, 25, false);
			record.WriteStock(TztGGQQUserstock.m_vGGQQUserStock, TztGGQQUserstock.FILE_GGQQUSERSTOCK, false);
			break;

		default:
			break;
		}
		// Each branch that breaks out of the switch reaches this redraw, including actions 56, 60
		// and union answers.
		dealAfterGetData(pReq);
		if (record.IsCanSetTitle(pageData.m_nPageType, pReq)) {
			setTitle();
		}
		repaint();
	}

	public byte[] setRecentStock(Req pReq) throws Exception {
		if (Pub.IsVectorEmpty(Rc.m_vUserStock)) {
			record.InitLocalSelfStock();
		}
		Vector<StockStruct> vStock = Rc.m_vUserStock;
		// The stock string for the whole vector goes in Grid, and MaxCount is the vector size, so
		// the server is asked for every stored stock at once.
		String sStock = record.GetRecentStockString(vStock);
		try {
			pReq.addFunction();
			// The body is carried in pReq's fields, and null is returned. An exception while
			// filling them is logged and not rethrown.
			pageData.m_nSortStartPos = 0;
			// 设置多个字段的值
			pReq.SetString("StartPos", "1");
			pReq.SetString("MaxCount", "" + Rc.m_vUserStock.size());
			pReq.SetString("Grid", sStock);
			pReq.SetString("StockIndex", "1");
			pReq.SetString("DeviceType", "" + AjaxEngine.getSkinType());
			pReq.SetString("AccountIndex", "9");
			pReq.SetString("Direction", "0");
			pReq.SetString("NewMarketNo", "1");
			TztLog.e("stockList", sStock + "====setRecentStock()");

		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	private byte[] setSelf(Req pReq) throws Exception {
		// The account comes from the server map's fund_account when that is non-empty. Otherwise,
		// when trade login is active, record.m_lastTradeAccount is sent; failing both, an empty
		// string is sent.
		String sAccount = "";
		try {

			pReq.addFunction();
			// 设置多个字段的值
			pReq.SetString("StartPos", "" + pageData.m_nSortStartPos);
			pReq.SetString("MaxCount", "1000");
			pReq.SetString("ErrorNo", "0");
			pReq.SetString("AccountType", "10");
			if (record.m_pHttpServer != null
					&& !Pub.IsStringEmpty(record.m_pHttpServer
							.getAjaxMap("fund_account"))) {
				sAccount = record.m_pHttpServer.getAjaxMap("fund_account");
			}
			pReq.SetString(
					"Account",
					Pub.IsStringEmpty(sAccount)
							&& Rc.isTradeLogined ? record.m_lastTradeAccount
							: sAccount);
			// 设置PID
			pReq.SetString(
					"price",
					Pub.IsStringEmpty(record.m_sGjscPID) ? (record.m_pHttpServer != null ? record.m_pHttpServer
							.getAjaxMap("pid") : "") : record.m_sGjscPID);
			pReq.SetString("Title", "QBA");

		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	public byte[] SetUserStock(Req pReq) {
		try {
			pReq.addFunction();
			// 设置多个字段的值
			pReq.SetString("ErrorNo", "0");
			// The grid string is built from the current vector by record.GetSetStockString.
			String sStock = record.GetSetStockString(Rc.m_vUserStock);
			pReq.SetString("Grid", sStock);
			TztLog.e("stockList", sStock + "====SetUserStock()");

		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	public byte[] UpLoadUserStock(Req pReq) {
		String sStockCodes = record.GetRecentStockString(Rc.m_vUserStock);
		// The last argument is 1000 for a union sync and 0 for a plain upload.
		return pAddDelUserStock.setAddDellUserStock(pReq, sStockCodes,
				m_nDirection, this.m_bUnion ? 1000 : 0);
	}

	protected boolean getSelf(Req nReq) throws Exception {
		pageData.m_nMaxCount = nReq.Ans.GetInt("MaxCount");
		// ErrorNo holds the row count. Zero or less leaves the local list as it is.
		pageData.m_nAnsCount = nReq.Ans.GetInt("ErrorNo");
		if (pageData.m_nAnsCount <= 0) {
			return true;
		}
		String sGrid = nReq.Ans.GetString("Grid");
		if (sGrid == null || sGrid.equals("")) {
			return true;
		} else {
			String[][] sDealinfo = Req.parseDealInfo(sGrid,
					pageData.m_nAnsCount);
			String sDeviceType = nReq.Ans.GetString("DeviceType");
			String[] ayDeviceType = null;
			// With no DeviceType field, every row gets type "0". NewMarketNo, when present,
			// overrides the device types as the market column.
			if (sDeviceType == null || sDeviceType.equals("")) {
				ayDeviceType = new String[pageData.m_nAnsCount];
				Arrays.fill(ayDeviceType, "0");
			} else {
				ayDeviceType = Pub.StringToArray(sDeviceType, '|');
			}
			String sMarketNo = nReq.Ans.GetString("NewMarketNo");
			String[] ayMarket = null;
			if (sMarketNo == null || sMarketNo.equals("")) {
				ayMarket = ayDeviceType;
			} else {
				ayMarket = Pub.StringToArray(sMarketNo, '|');
			}
			SaveNewUserStock(sDealinfo, ayMarket);
		}
		return true;
	}

	public void SaveNewUserStock(String[][] sDealinfo, String[] m_pMarket) {
		// Example: three parsed rows (a header plus two stocks) give two page rows and two vector
		// entries. Each name is from column 0 and each code from the last column of its row.
		Rc.m_vUserStock.removeAllElements();
		// Row 0 of sDealinfo is skipped, so pageData.m_pDwRect gets length-1 rows. m_pMarket is indexed
		// by i-1 and must have at least that many entries. sDealinfo must hold at least one row,
		// or the array size is negative and this throws.
		pageData.m_pDwRect = new String[sDealinfo.length - 1][2];
		pageData.m_pMarket = m_pMarket;
		for (int i = 1; i < sDealinfo.length; i++) {
			pageData.m_pDwRect[i - 1][0] = sDealinfo[i][0];
			pageData.m_pDwRect[i - 1][1] = sDealinfo[i][sDealinfo[i].length - 1];
			StockStruct pStruct = new StockStruct(pageData.m_pDwRect[i - 1][0],
					pageData.m_pDwRect[i - 1][1], pageData.m_pMarket[i - 1]);
			Rc.m_vUserStock.add(pStruct);
		}
	}

	protected boolean getDownLoadSelf(Req nReq) throws Exception {
		this.pageData.m_nMaxCount = nReq.Ans.GetInt("MaxCount");
		this.pageData.m_nAnsCount = nReq.Ans.GetInt("ErrorNo");
		if (this.pageData.m_nAnsCount <= 0) {
			return true;
		}
		String sGrid = nReq.Ans.GetString("Grid");

		if (sGrid == null || sGrid.equals("")) {
			return true;
		} else {
			String[][] sDealinfo = Req.parseDealInfo(sGrid,
					pageData.m_nAnsCount);
			// A new Vector object replaces the old one, so anything still holding the old
			// reference keeps the old list. The replacement happens only after a non-empty grid
			// has arrived.
			Rc.m_vUserStock = new Vector<StockStruct>();

			if (sDealinfo != null) {
				pageData.m_pDwRect = new String[sDealinfo.length][2];
				pageData.m_pMarket = new String[sDealinfo.length];
				for (int i = 0; i < sDealinfo.length; i++) {

					// A null row adds nothing to the vector and leaves its slots in pageData.m_pDwRect
					// and pageData.m_pMarket null.
					if (sDealinfo[i] != null) {

						// Columns 0, 1 and 2 are read as name, code and market, so every non-null
						// row needs at least three columns.
						pageData.m_pDwRect[i][0] = sDealinfo[i][0];
						pageData.m_pDwRect[i][1] = sDealinfo[i][1];
						pageData.m_pMarket[i] = sDealinfo[i][2];
						StockStruct stockStruct = new StockStruct(
								pageData.m_pDwRect[i][0],
								pageData.m_pDwRect[i][1],
								pageData.m_pMarket[i]);
						Rc.m_vUserStock.add(stockStruct);
					}
				}
			}
		}
		return true;
	}

	protected boolean getUnionUserStock(Req nReq) throws Exception {
		pageData.m_nMaxCount = nReq.Ans.GetInt("MaxCount");
		pageData.m_nAnsCount = nReq.Ans.GetInt("ErrorNo");
		String sGrid = nReq.Ans.GetString("Grid");
		if (sGrid == null || sGrid.equals("")) {
			return true;
		} else {
			// The row count is taken from the number of '\r' characters in the grid, not from
			// ErrorNo.
			pageData.m_nAnsCount = Req.CharCount(sGrid, '\r');
			pageData.m_pDwRect = Req.parseDealInfo(sGrid, pageData.m_nAnsCount);
			pageData.m_pMarket = new String[pageData.m_pDwRect.length];
			Arrays.fill(pageData.m_pMarket, "0");
			// If no row is parsed, the local vector is left unchanged and nothing is written.
			if (pageData.m_pDwRect.length > 0) {
				Rc.m_vUserStock.clear();
				for (int i = 0; i < pageData.m_pDwRect.length; i++) {
					StockStruct struct = new StockStruct(
							pageData.m_pDwRect[i][0], pageData.m_pDwRect[i][1],
							pageData.m_pDwRect[i][2]);
					pageData.m_pMarket[i] = pageData.m_pDwRect[i][2];
					Rc.m_vUserStock.add(struct);
				}
				record.WriteUserStock();
			}
		}
		return true;
	}

	@Override
	public void doDealAfterGetData(Req nReq) {

		if (pageData.m_pDwRect == null)
			return;
		int Function = nReq.action;
		// The item list is rebuilt from scratch each time, so earlier selections in bShow are
		// lost.
		mList = new ArrayList<ListViewItem>();
		// Example: a body 500 px wide gives 100 px for the 2/10 columns and 150 px for the 3/10
		// columns.
		int nWidth2 = 2 * GetBodyWidth() / 10;// 序号的宽度
		int nWidth3 = 3 * GetBodyWidth() / 10;
		ListViewItem mListTemp = null;
		for (int i = 0; i < pageData.m_pDwRect.length; i++) {
			mListTemp = new ListViewItem();
			mListTemp.text1 = Pub
					.substringNumdot(pageData.m_pDwRect[i][0]);
			mListTemp.nWidth3 = nWidth3;
			// The code column is taken as the last column of row 0 and used for every row. Union
			// rows may have more columns, so column 1 is used instead.
			int por = pageData.m_pDwRect[0].length - 1;
			String sCode = pageData.m_pDwRect[i][por];
			if (this.m_bUnion) {
				por = 1;
				sCode = pageData.m_pDwRect[i][por];
			}
			mListTemp.text2 = sCode;
			mListTemp.nWidth3 = nWidth3;
			mListTemp.sFontSize = record.m_nMainFont;
			mListTemp.nWidth5 = nWidth2;
			mListTemp.nHeight = record.getLineHeight();
			mListTemp.color1 = Pub.fontColor;
			mListTemp.color2 = Pub.fontColor;
			mListTemp.bShow = false;
			// nTag holds the market parsed as an int, and nActionType holds the same market as a
			// string. MarkId equals i in both cases.
			mListTemp.nTag = Pub.parseInt(pageData.m_pMarket[i]);
			mListTemp.text1bgcolor = Pub.TableRowBgColor0;
			int MarkId = m_bUnion ? i : (i + 0);
			mListTemp.nActionType = pageData.m_pMarket[MarkId];
			mList.add(mListTemp);
		}
		// After a download or a union sync, the list is written to storage and read back into a
		// new vector, so memory matches the stored copy.
		if (Function == 56) {
			record.WriteStock(Rc.m_vUserStock, 25, false);// 保存同步下来的自选到本地
			Rc.m_vUserStock = new Vector<StockStruct>();
			record.ReadUserStock();
		} else if (this.m_bUnion) {
			record.WriteStock(Rc.m_vUserStock, 25, false);// 保存同步下来的自选到本地
			Rc.m_vUserStock = new Vector<StockStruct>();
			record.ReadUserStock();
		}
		notifyListViewDataSetChanged();
		setToolBar();
		RefreshLayout();
	}

	public void zhidingListViewClick(ListViewItem m_listViewitem, int nindex) {
		// nindex must be within mList. The vector is assumed to be in the same order as the list.
		if (mList == null || Rc.m_vUserStock == null
				|| mList.size() <= nindex)
			return;
		this.m_sDelStockCode = m_listViewitem.text2;
		this.m_sDelStockType = m_listViewitem.nActionType;
		StockStruct struct = new StockStruct(m_listViewitem.text1,
				this.m_sDelStockCode, this.m_sDelStockType);
		// The row is moved to index 0 in both the vector and the list, keeping them aligned, and
		// saved before the list is redrawn.
		Rc.m_vUserStock.remove(nindex);
		Rc.m_vUserStock.add(0, struct);
		record.WriteStock(Rc.m_vUserStock, 25, false);// 保存下来的自选到本地

		mList.remove(nindex);
		mList.add(0, m_listViewitem);
		mDragAdapter.notifyDataSetChanged();
		// Uploading needs a non-empty code, a user-stock login and sync switched on. It sends
		// action 55 directly, without "showdialog", so no result dialog appears.
		if (!Pub.IsStringEmpty(this.m_sDelStockCode)
				&& isUserStockLogin() && record.m_bUserStockSyn) {
			this.m_nTongBuType = 0;
			m_bUnion = false;
			this.m_nDirection = 2;// 自选股同步方式--上传库中
			this.m_bDelUserStock = 1;
			Req req = new Req(55, record.m_nUserStockLinkType, this);
			req.IsBg = true;
			req.sendData();
		}
	}
	
	
	public void YuJingListViewClick(ListViewItem m_listViewitem, int nindex) {
		if (mList == null || Rc.m_vUserStock == null
				|| mList.size() <= nindex)
			return;
		this.m_sDelStockCode = m_listViewitem.text2;

		if (!Pub.IsStringEmpty(this.m_sDelStockCode)) {
			// The configured "tztyujingurl" format string is filled with the stock code and passed
			// on as a parameter before the page change.
			TztDealPassParam.SetParam("PARAM_HTTPServer",String.format(Rc.getMapValue().get("tztyujingurl", 0x01),this.m_sDelStockCode));

			ChangePage(1527, true);

			TztDealPassParam.GetParam("PARAM_STOCKCODE", true);
		}

	}

	public void selectListViewClick(ListViewItem view, int nindex) {
		if (mList == null || Rc.m_vUserStock == null
				|| mList.size() <= nindex)
			return;
		// Flips the row's selection mark, which multidelstock reads.
		boolean b = !mList.get(nindex).bShow;
		mList.get(nindex).bShow = b;

	}

	public void multidelstock() {
		if (mDragAdapter == null || mDragAdapter.getList() == null)
			return;
		mList = mDragAdapter.getList();
		int flag = 0;
		// The loop runs backwards, so removing an item never shifts items not yet visited.
		// Example: with items 1 and 3 selected, 3 goes first and 1 keeps its index.
		for (int i = mList.size() - 1; i >= 0; i--) {
			if (mList.get(i).bShow) {
				flag = 1;
				ListViewItem item = mList.get(i);
				new StockStruct(item.text1, item.text2, item.nActionType)
						.remove(Rc.m_vUserStock);
				mList.remove(i);
			}
		}
		if (flag != 0) {
			record.WriteStock(Rc.m_vUserStock, 25, false);
			mDragAdapter.notifyDataSetChanged();
			// After any deletion, the upload confirm dialog is opened rather than uploading at
			// once.
			OnUpLoad(1519);
		} else {
			startDialog(901, "", "请选择要删除的自选股!", 2);
		}

	}

	@Override
	public void dealListViewClick(ListViewItem m_listViewitem) {
		if (mList == null) {
			return;
		}
		this.m_sDelStockCode = m_listViewitem.text2;
		this.m_sDelStockType = m_listViewitem.nActionType;

		doDealListViewClick(m_listViewitem);
		// With sync available, type 4 makes createReq send action 55 with m_bDelUserStock 3.
		// setData then sends the code and type saved above to delete it on the server.
		if (!Pub.IsStringEmpty(this.m_sDelStockCode)
				&& isUserStockLogin() && record.m_bUserStockSyn) {
			this.m_nTongBuType = 4;
			m_bUnion = false;
			createReq(true);
		}
	}

	public void doDealListViewClick(ListViewItem m_listViewitem) {
		if (mList == null) {
			return;
		}
		this.m_sDelStockCode = m_listViewitem.text2;
		this.m_sDelStockType = m_listViewitem.nActionType;

		StockStruct struct = new StockStruct(m_listViewitem.text1,
				this.m_sDelStockCode, this.m_sDelStockType);
		
		// Removal from the vector goes through StockStruct.remove, using the name, code and type
		// of the clicked row.
		struct.remove(Rc.m_vUserStock);

		record.WriteStock(Rc.m_vUserStock, 25, false);// 保存下来
		
		// The list item is removed by object, not by index.
		mList.remove(m_listViewitem);
		mDragAdapter.notifyDataSetChanged();
	}

	@Override
	public void createBackReq(boolean Bg) {
		super.createBackReq(Bg);
		createReq(Bg);
	}

	@Override
	public void onInit() {
		this.removeAllViews();
		this.setOrientation(LinearLayout.VERTICAL);
		LayoutInflater inflater = LayoutInflater.from(getContext());
		LinearLayout layout = (LinearLayout) inflater.inflate(Pub.getLayoutID(getContext(), "tzt_userstock_listview_titlebar"), null);
		layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, Rc.getTitleHeight()));
		this.addView(layout);
		// m_pOrgBodyRect is captured only on the first call. Later calls, such as from OnClear,
		// start again from the original size.
		if (m_pOrgBodyRect == null) {
			m_pOrgBodyRect = m_pBodyRect;
		}
		// Two title heights are subtracted. Example: bottom 800 and title height 60 give a list
		// bottom of 680.
		m_pBodyRect = new CRect(m_pOrgBodyRect.left, m_pOrgBodyRect.top,
				m_pOrgBodyRect.right, m_pOrgBodyRect.bottom
						- Rc.getTitleHeight()
						- Rc.getTitleHeight());
		m_ListView = new DragListView(getContext(), this,
				AjaxEngine.getSkinType() == 0);
		m_ListView.setLayoutParams(new LinearLayout.LayoutParams(m_pBodyRect
				.Width(), m_pBodyRect.Height()));
		m_ListView.setDividerHeight(0);
		m_ListView.setHandler(handler);
			
		// An existing item list is reused, so a rebuilt view keeps its rows.
		if (mList == null) {
			mList = new ArrayList<ListViewItem>();
		}
		mDragAdapter = new DragListAdapter(getContext(), m_ListView, mList,
				pageData.m_nPageType);
		m_ListView.setAdapter(mDragAdapter);
		m_ListView.setVerticalFadingEdgeEnabled(false);
		// 清空动画
		m_ListView.setAnimation(null);
		this.addView(m_ListView);

		if (Rc.cfg.IsPhone)
			addBotomBtnBar(Pub
					.getColor(getContext(), "tzt_SetLocalUserStock_3toolbar_bgcolor"), 0);

	}

	public boolean isPass(int nAcrion) {
		// With sync off, the page is saved through TztGotoFunction.Set. The user is then sent to a
		// login page, full-screen on phones and as a popup otherwise. false stops the caller from
		// opening its confirm dialog.
		if (!record.m_bUserStockSyn) {
			TztGotoFunction.Set(pageData.m_nPageType);
			if (Rc.cfg.IsPhone) {
				if (Rc.isPWChecked) {
					ChangePage(2050, true);
				} else {
					ChangePage(2001, true);
				}

			} else {
				if (Rc.isPWChecked) {
					record.toPopupWindow(2050, null, null, m_pCallBack);// 帐号切换跳转
				} else {
					record.toPopupWindow(2001, null, null, m_pCallBack);// 密码验证跳转
				}

			}

			return false;
		}
		return true;
	}

	@Override
	public void DealDialogAction(int nAcrion, int flag, String sText) {
		// Only flag 23 acts on the dialog. Any other flag drops the pending choice.
		if (flag != 23) {
			this.m_nTongBuType = 0;
			return;
		}
		switch (nAcrion) {

		// Dialog ids 1, 2 and 3 come from OnDownLoad, OnUpLoad and OnUnion and map to sync types
		// 1, 2 and 3. Type 3 also turns on m_bUnion, so its answer is parsed as a union list.
		case 1:
			this.m_nTongBuType = 1;
			createReq(false);
			break;
		case 2:
			this.m_nTongBuType = 2;
			createReq(false);
			break;

		case 3:
			this.m_nTongBuType = 3;
			m_bUnion = true;
			createReq(false);
			break;
		case 2050:
			ChangePage(nAcrion, false);
			break;
		default:
			break;
		}
	}

	public void OnDownLoad(int nAcrion) {
		if (!this.isPass(nAcrion))
			return;
		this.startDialog(1, "",
				"确定要将服务器自选股列表下载至本地且覆盖本地自选股?",
				0);
	}

	public void OnUpLoad(int nAcrion) {
		if (!this.isPass(nAcrion))
			return;
		this.startDialog(
				2,
				"",
				"确定要将本地自选股列表上传至服务器且覆盖服务器原有列表?",
				0);
	}

	public void OnUnion(int nAcrion) {
		if (!this.isPass(nAcrion))
			return;
		this.startDialog(3, "",
				"确定要将此账户在其他客户端上的自选股进行同步?",
				0);
	}

	private void OnClear() {
		// record.ClearUserStock is called, then the view is rebuilt with an empty item list.
		record.ClearUserStock();
		mList = new ArrayList<ListViewItem>();
		onInit();
	}

	@Override
	public void SetReqErrorMsg(String sError, int value, Req nReq) {
		// When a request was still pending, sendData is called before the error is reported.
		if (m_bHaveSending) {
			sendData(false, true, 100);
		}
		if (value == -1)
			return;

		if (!Pub.IsStringEmpty(sError)) {
			// A negative error number is shown in a dialog keyed by the page type. Other errors go
			// to showErrorMessage.
			if (nReq.errorNo < 0) {
				startDialog(pageData.m_nPageType, "", sError, 3);
			} else {
				showErrorMessage(sError, value);
			}
		}
	}

	@Override
	public void setTitle() {
		// Titles are set only in the phone layout.
		if (!Rc.cfg.IsPhone)
			return;

		if(pageData.m_nPageType == 10110)
		{
			pageData.m_sTitle = "编辑股票期权自选";
		}else{
			pageData.m_sTitle = "编辑自选";
		}
		 setSelfTitle();
	}

	public LinearLayout getTitleLayout1() {
		// These column widths match the 20/30/30/20 split used for list rows in
		// doDealAfterGetData.
		int nWidth2 = 2 * GetBodyWidth() / 10;// 序号的宽度
		int nWidth3 = 3 * GetBodyWidth() / 10;
		m_btitleHeight = Rc.getTitleHeight();
		LinearLayout mlayout = new LinearLayout(getContext());
		mlayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, m_btitleHeight));
		mlayout.setOrientation(LinearLayout.HORIZONTAL);

		mlayout.setPadding(record.Dip2Pix(8), record.Dip2Pix(5), record.Dip2Pix(8), record.Dip2Pix(5));
		mlayout.setGravity(Gravity.CENTER);
		TextView mtext1 = newTextView("", -1, record.m_nMainFont, nWidth2, 0,
				Pub.fontColor);
		TextView mtext2 = newTextView("名称", -1, record.m_nMainFont, nWidth3, 0,
				Pub.fontColor);
		mtext2.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		TextView mtext3 = newTextView("代码", -1, record.m_nMainFont, nWidth3, 0,
				Pub.fontColor);
		mtext3.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		TextView mtext4 = newTextView("拖动", -1, record.m_nMainFont, nWidth2, 0,
				Pub.fontColor);
		mtext4.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

		mlayout.addView(mtext1);
		mlayout.addView(mtext2);
		mlayout.addView(mtext3);
		mlayout.addView(mtext4);
		return mlayout;

	}

	private LinearLayout getTitleLayout2() {
		LinearLayout view = new LinearLayout(getContext());
		view.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, Rc.getTitleHeight()));
		 view.setOrientation(LinearLayout.VERTICAL);
		view.setBackgroundResource (Pub.getDrawabelID(getContext(), "tzt_tableheadbg"));

		LinearLayout mlayout = new LinearLayout(getContext());
		mlayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, record.Dip2Pix(40)));
		mlayout.setOrientation(LinearLayout.HORIZONTAL);

		// The four columns share the width in weights 1:3:1:1 after a 32 dp left padding. Example:
		// 600 px left over gives 100, 300, 100 and 100.
		mlayout.setPadding(record.Dip2Pix(32), 0, 0, 0);
		mlayout.setGravity(Gravity.CENTER);
		TextView mtextNumber = newTextView("", -1, record.m_nMainFont, 0, 0,
				Pub.fontColor);

		LinearLayout.LayoutParams Layoutparm = new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		Layoutparm.weight = 1;
		mtextNumber.setLayoutParams(Layoutparm);

		TextView labelView = newTextView("名称代码", -1, record.m_nMainFont, 0, 0,
				Pub.fontColor);
		Layoutparm = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
		labelView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		Layoutparm.weight = 3;
		labelView.setLayoutParams(Layoutparm);
		labelView.setPadding(record.Dip2Pix(30), 0, 0, 0);

		TextView contentView = newTextView("置顶", -1, record.m_nMainFont, 0, 0,
				Pub.fontColor);
		contentView.setGravity(Gravity.CENTER);
		Layoutparm = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
		Layoutparm.weight = 1;
		contentView.setLayoutParams(Layoutparm);

		TextView orderView = newTextView("拖动", -1, record.m_nMainFont, 0, 0,
				Pub.fontColor);
		orderView.setGravity(Gravity.CENTER );
		Layoutparm = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
		Layoutparm.weight = 1;
		orderView.setLayoutParams(Layoutparm);

		mlayout.addView(mtextNumber);
		mlayout.addView(labelView);
		mlayout.addView(contentView);
		mlayout.addView(orderView);
		view.addView(mlayout);
		return view;
	}

	public void setSelfTitle() {
		setTitle(pageData.m_sTitle, "", "");
	}

	@Override
	public void onbtnClicked(tztButtonClickStruct struct) {

		// For QuanShangID 1100 or 3002 with an empty MOBILECODE, every button first leads to page
		// 2050.
		if ((Rc.cfg.QuanShangID == 1100 || Rc.cfg.QuanShangID == 3002)
				&& Rc.MOBILECODE.equals("")) {
			ChangePage(2050, false);
			return;
		}
		switch (struct.m_nAcrion) {
		case 1517:
			OnClear();
			break;

		case 1519:
			// Upload and download clear m_bUnion. The union button leaves it to DealDialogAction,
			// which sets it when the union dialog is confirmed.
			m_bUnion = false;
			OnUpLoad(struct.m_nAcrion);
			break;
		case 1520:
			m_bUnion = false;
			OnDownLoad(struct.m_nAcrion);
			break;

		case 1521:
			OnUnion(struct.m_nAcrion);
			break;
		default:
			super.onbtnClicked(struct);
			break;
		}

	}

	@Override
	public void setToolBar() {
		// The toolbar buttons come from the "editselfstockbar" map value, split into an array.
		m_arrButton = Pub.SplitStr2Array(Rc.getMapValue().get(
				"editselfstockbar", 3));
	}
	
	public void AlarmListViewClick(ListViewItem m_listViewitem, int nindex) {
		if (mList == null || Rc.m_vUserStock == null
				|| mList.size() <= nindex)
			return;
		this.m_sDelStockCode = m_listViewitem.text2;
		// The code is passed through the static FormBase.m_StockCode before the page change.
		FormBase.m_StockCode = this.m_sDelStockCode;
		ChangePage(1527, true);
	}
	
	public boolean isUserStockLogin(){
		// Sync types 0, 1 and 3 need a trade login. Page 10110 checks Rc.isTradeGGQQLogined. Other
		// pages accept a trade login or a non-empty fund_account. Type 2 needs a checked password
		// and a mobile code, and any other type counts as logged in.
		if(Rc.cfg.pHqAttrSet
				.pTztHqAttrSetLocalUserStock.IsUserStock_TongBuType() == 0 || Rc.cfg.pHqAttrSet
						.pTztHqAttrSetLocalUserStock.IsUserStock_TongBuType() == 1 || Rc.cfg.pHqAttrSet
								.pTztHqAttrSetLocalUserStock.IsUserStock_TongBuType() == 3){
			if(this.pageData.m_nPageType == 10110){
				if(Rc.isTradeGGQQLogined){
					return true;
				}else{
					return false;
				}
			}else{
				if(Rc.isTradeLogined || record.m_pHttpServer!=null && !Pub.IsStringEmpty(record.m_pHttpServer.getAjaxMap("fund_account"))){
					return true;
				}else{
					return false;
				}
			}
		}else if(Rc.cfg.pHqAttrSet
				.pTztHqAttrSetLocalUserStock.IsUserStock_TongBuType() == 2){
			return Rc.isPWChecked && !Pub.IsStringEmpty(Rc.MOBILECODE);
		}else{
			return true;
		}
	}
}
