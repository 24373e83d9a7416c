/*
 * Builds a scrollable quote list for several page kinds chosen by pageData.m_nPageType:
 * tick-by-tick trades (1020, 1249), volume per price (1024), text financial data (1025), a
 * validity query (1284) and technical cycle or indicator menus (1538, 1539) that are filled from
 * local config rather than the network. createReq picks a request action for the page kind and
 * sends it, and setData fills its fields. getData then routes the answer by action to a parser
 * that fills priceData, NewHqData, Finace or pageData.m_pDwRect. initData turns those into the
 * string and colour columns DwRect1 and DwString, and doDealAfterGetData turns them into
 * ListViewItem rows. m_CurrStockCode is checked against FormBase.m_StockCode before requesting and
 * parsing, so a stock switch clears the list and asks again. StartPos and ReqCount hold the paging
 * state shared by scrolling, key presses and the trade request.
 */
package com.zalravel.android.simple.layout.hqlayout;

import android.app.Activity;
import android.graphics.Color;
import android.util.Base64;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.canvas.Graphics;
import cn.zalravel.tool.widget.tztRelativeLayout;

import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.LonNow2013Data;

import com.zalravel.android.simple.base.DragListAdapter;
import com.zalravel.android.simple.base.DragListView;
import com.zalravel.android.simple.base.FormBase;
import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.ListViewItem;
import com.zalravel.android.simple.struct.actionstruct.TztAction41094_GetHKRights;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.operatstruct.TztStockType;
import com.zalravel.android.simple.struct.tztButtonClickStruct;
import com.zalravel.android.simple.ui.TechCanvas;

import java.util.ArrayList;
import java.util.List;

/**
 * 成交明细、分价表、基本财务数据、有效期查询及技术指标菜单的列表页面
 */
public class DetailsLauout extends LayoutBase {

	/**
	 * Filled by getLonNow2013 only when an answer carries AccountIndex > 0, and passed to
	 * record.ToDetailXianShou so volumes are formatted against the current quote header.
	 */
	LonNow2013Data m_pTztLonNow2013Data = new LonNow2013Data();   //保存着盘口信息

	private ImageView imgView;
	/**
	 * Compared with column 1 of each menu row in doDealAfterGetData to mark the selected row;
	 * createReq overwrites it with PARAM_MENU_PAGETYPE when that is not empty.
	 */
	String nTechCanvasSelect = "0";

	/**
	 * Each inner array is one column. For trades, [0] is time, [1] is price and [2] is volume. For
	 * the price table, [0] is price and [1] is volume. A 1x1 array holds an error message, which
	 * doDealAfterGetData draws as one full-width row.
	 */
	private String[][] DwRect1 = new String[3][];							//显示数据 
	/**
	 * Runs parallel to DwRect1, but for trades row [2] holds the direction index (0..2) used to
	 * pick an image from ImageUpDown[0], not a text colour.
	 */
	private int[][] DwString = new int[3][];								//显示颜色
	private int[][] ImageUpDown;


	/**
	 * Starts at 50, but every parsed answer overwrites it with the record count, and the left key
	 * sets it to GetBodyHeight(). It is therefore both the paging step and the number of rows
	 * initData reads.
	 */
	private int ReqCount = 50;		//每次请求的数据量
	private int StartPos;			//起始位置
	/**
	 * Stays -1 until the first list rebuild, then holds the row count so scrolling can tell when
	 * the last row is visible.
	 */
	private int nShowInfoCount = -1;	//最后显示的条数
	/**
	 * Updated only on page 1249 with HQ_Type >= 1, when the answer's Level equals "2"; while
	 * false, imgView is removed from the layout.
	 */
	private boolean level = false;	// 为false，表示1档， 为true表示2档

	/**
	 * After each rebuild, the list is scrolled to currentSelItem + 1, so a page change keeps
	 * roughly the same place on screen.
	 */
	private int currentSelItem = -1;	// 选中第几项，-1表示未选中
	
	/**
	 * Resolved once, at construction, from theme resources and used by both header rows.
	 */
	private int nLittleTitleBgColor = Pub.getColor(getContext(), "tzt_detail_title_bgcolor");
	private int nLittleTitlefontColor = Pub.getColor(getContext(), "tzt_detail_title_color");

	//默认操作的View
	View defActionView;

	/**
	 * Every key release is consumed. The screen is repainted only when no request is pending,
	 * because initData clears m_bHaveSending once data arrives.
	 */
	@Override
	public boolean onKeyUp(int keyCode) {
		keyPressedStock(keyCode);

		if(!this.m_bHaveSending)
			repaint();
		return true;
	}
	/**
	 * Swallows every key press so only onKeyUp acts on keys.
	 */
	@Override
	public boolean onKeyDown(int keyCode) {
		return true;
	}

	@Override
	public void onbtnClicked(tztButtonClickStruct m_cbuttonstruct4seqstyle) {
		switch (m_cbuttonstruct4seqstyle.m_nAcrion) {
			// The actions 1100 and 1101 are passed on as the Android D-pad up and down key codes.
			case 1100:
				onKeyUp(KeyEvent.KEYCODE_DPAD_UP);
				break;
			case 1101:
				onKeyUp(KeyEvent.KEYCODE_DPAD_DOWN);
				break;
			// Both actions open another page through ChangePage, without adding to the stack; any
			// other action falls back to the base handler.
			case 1002:
			case 1021:
				ChangePage(m_cbuttonstruct4seqstyle.m_nAcrion, false);
				break;
			default:
				super.onbtnClicked(m_cbuttonstruct4seqstyle);
		}
	}

	private CRect ImageMMDLRect;

	/**
	 * Only on page 1020 with HQ_Type >= 1, and only when ImageMMDLRect has been set and contains
	 * the touch point, does a touch switch to page 1250.
	 */
	public void dealTouchDown(int x, int y) {
		if (pageData.m_nPageType == 1020) {
			if (Rc.cfg.HQ_Type >= 1) {
				if (null != ImageMMDLRect && ImageMMDLRect.PtInRect(x, y)) {
					ChangePage(1250, false);
				}
			}
		}
	}

	/**
	 * Read from the single byte after yesterday's price in BinData, and passed to ToFloatString as
	 * the number of decimals.
	 */
	private int m_nPointSize;//保留的小数点个数

	@Override
	public void dealListViewScrollStateChanged(AbsListView view, int scrollState) {

		if (pageData.m_nPageType != 1020) {
			return;
		}
		// Bottom edge: the last visible row is the last shown one and the server's total MaxCount
		// exceeds what is shown. Example with ReqCount 50 and MaxCount 120: StartPos 0 moves to
		// 50, then 50 moves to 100, and at 100 the check 120 <= 150 shows the last-page message
		// instead.
		if (view.getLastVisiblePosition() == nShowInfoCount - 1	//滑到底部到整个屏幕
				&& firstVisibleItem + visibleItemCount >= totalItemCount
				&& pageData.m_nMaxCount > nShowInfoCount) {
			// A next start at or past MaxCount means the next page would be empty, so only a
			// message is shown.
			if (pageData.m_nMaxCount <= StartPos + ReqCount
					|| pageData.m_nMaxCount == nShowInfoCount) {
				showErrorMessage("最后一页", 0);
				return;
			}

			int count = ReqCount;
			//设置当前选中第几项
			this.currentSelItem = view.getFirstVisiblePosition();
			StartPos += count;

			createReq(false);
		} else if (view.getFirstVisiblePosition() == 0	//滑到顶部到整个屏幕
				&& firstVisibleItem == 0) {
			if (StartPos == 0) {
				showErrorMessage("第一页", 0);
				return;
			}
			int count = ReqCount;

			// 设置当前选中第几项
			this.currentSelItem = view.getFirstVisiblePosition();
			// Stepping back can pass zero when ReqCount was changed by an answer, so StartPos is
			// clamped to the first record.
			StartPos -= count;
			if (StartPos < 0) {
				StartPos = 0;
			}

			createReq(false);
		}
	}

	@Override
	public void dealListViewClick(ListViewItem mCurrListViewItem) {
		//技术指标菜单
		if(pageData.m_nPageType==1538 || pageData.m_nPageType==1539) {
			record.ClosePopupWindow();
			if(defActionView instanceof TechCanvas) {
				TechCanvas techView = (TechCanvas) defActionView;
				techView.setIndicateCircleFormPopWindow(Pub.parseInt(mCurrListViewItem.nDispType));
			}

		}

	}

	/**
	 * 构造方法
	 * @param context
	 * @param ParentTztReLay
	 * @param nPageType 分页面类型
	 * @param bodyRect 显示区域
	 */
	public DetailsLauout(Activity context,
						 tztRelativeLayout.RootContainerCallBack ParentTztReLay, int nPageType,
						 CRect bodyRect,boolean bShowTitle) {
		// The title flag is not used; construction is the same as in the four-argument form.
		this(context,ParentTztReLay,nPageType,bodyRect);

	}
	public DetailsLauout(Activity context,
						 tztRelativeLayout.RootContainerCallBack ParentTztReLay, int nPageType,
						 CRect bodyRect) {
		super(context, ParentTztReLay, bodyRect, nPageType,false);
		pageData.m_nPageType = nPageType;
		// Only row 0 is allocated; initData fills its three slots with the drawable ids for no
		// direction, down and up.
		ImageUpDown=new int[2][];
		ImageUpDown[0] = new int[3];
		this.setBackgroundColor(Pub.BgColor);
		//行情刷新timer
		if ((pageData.m_nPageType == 1249 || pageData.m_nPageType == 1020)
				&& (RefreshTimer == null)
				&& Rc.CanRefreshTimer(pageData.m_nPageType)) {
			StartRefreshTimer(this, record.m_nHQRefreshTime);
		}
		// The title is set before onInit so the list and header are built with the page title
		// already in place.
		setTitle();
		onInit();
	}

	@Override
	public void setTitle() {
		// Titles are handled only on phone configs. Page 1284 takes PARAM_TITLE when present and
		// otherwise the fixed validity-query text.
		if (!Rc.cfg.IsPhone) {
			return;
		}
		if (pageData.m_nPageType == 1284) {// 有效期查询
			String title = TztDealPassParam.GetParam("PARAM_TITLE", true);
			if (!Pub.IsStringEmpty(title)){
				pageData.m_sTitle = title;
			}else{
				pageData.m_sTitle = "有效期查询";
			}
		}
		setSelfTitle();
	}

	public void setSelfTitle() {
		setTitle(pageData.m_sTitle, "", "");
	}

	@Override
	public void createReq(boolean bgreq) {
		// 如果切换了股票后需要先监测是否显示的是切换前的数据
		if (pageData.m_nPageType == 1020 || pageData.m_nPageType == 1024
				|| pageData.m_nPageType == 1025) {
			// 切换股票了
			if (Pub.IsStringEmpty(m_CurrStockCode)) {
				m_CurrStockCode = FormBase.m_StockCode;
			}
			if (!Pub.IsStringEmpty(m_CurrStockCode)
					&& !m_CurrStockCode.equals(FormBase.m_StockCode)) {
				m_CurrStockCode = FormBase.m_StockCode;

				// 清空并重新请求新股票的数据
				RefreshTradeStockInfo();
				return;
			}
		}

		// Set before any request is built, and cleared again in initData when the answer is
		// processed.
		m_bHaveSending = true;
		Req req = null;
		boolean value = true;
		switch (pageData.m_nPageType) {
			case 1538:
			// Menu pages send nothing: their rows come from config strings split into a
			// two-dimensional array, where column 0 is the label and column 1 the option code.
			case 1539: {
				setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_techmenubg"));
				String strType = TztDealPassParam.GetParam("PARAM_MENU_PAGETYPE", value);
				if (!Pub.IsStringEmpty(strType)) {
					nTechCanvasSelect = strType;
				}
				setPadding(m_nBorderPadding, m_nBorderPadding, m_nBorderPadding, m_nBorderPadding);
				if (pageData.m_nPageType == 1538) {
					String[][] techCycle = Pub.SplitStr2Array(Rc.getMapValue().get("techcycle", 8));
					pageData.m_pDwRect = techCycle;
				} else {
					pageData.m_pDwRect = Pub.SplitStr2Array(Rc.getMapValue().get("techindicate", 8));
				}

				createReqWithoutLink();
				return;
			}
			case 1284:
				// 有效期查询
				req = new Req(10125, Req.HQ, this);
				break;
			case 1020:
			case 1249:
				req = new Req(44, Req.HQ, this);
				break;
			case 1024:
				req = new Req(35, Req.HQ, this);
				break;
			case 1025:
				req = new Req(37, Req.HQ, this);
				break;
		}
		// Page kinds missing from the switch leave req null, so no request is sent.
		if (req != null) {
			req.IsBg = bgreq;
			req.sendData();
		}
	}

	@Override
	public void createBackReq(boolean bgreq) {
		// Unlike the constructor, this path starts the timer only on non-phone configs, before the
		// base handling and a fresh request.
		if ((pageData.m_nPageType == 1249 || pageData.m_nPageType == 1020)
				&& (RefreshTimer == null)
				&& (!Rc.cfg.IsPhone)
				&& Rc.CanRefreshTimer(pageData.m_nPageType)) {
			StartRefreshTimer(this, record.m_nHQRefreshTime);
		}
		super.createBackReq(bgreq);
		createReq(bgreq);
	}

	@Override
	public void RefreshTradeStockInfo() {
		ClearData();
		createReq(false);
	}

	/**
	 * Empties every column, the financial text and the paging offset, then rebuilds the list
	 * straight from that empty state. Trade and price pages end with no rows; page 1025 gets one
	 * blank row, because splitting an empty string yields a single empty piece.
	 */
	public void ClearData() {
		DwRect1 = new String[3][0];
		DwString = new int[3][0];
		Finace = "";
		StartPos = 0;

		int ReqType = 0;
		switch (pageData.m_nPageType) {
			case 1020:
			case 1249:
				ReqType = 44;
				break;
			case 1024:
				ReqType = 35;
				break;
			case 1025:
				ReqType = 37;
				break;
		}
		// Pages without a request action get type 0 here; the Req only carries an action into
		// doDealAfterGetData.
		Req req = new Req(ReqType, Req.HQ, this);
		doDealAfterGetData(req);
	}

	// ---------------成交数据

	private long[] NewHqData;
	private int[] priceList;
	private int[][] priceData;
	private int yesterPrice;
	private String m_CurrStockCode;

	/**
	 * 获取key事件响应
	 *
	 * @param keyCode
	 */
	public void keyPressedStock(int keyCode) {
		boolean isRequesrFlag = false;
		// Codes 1100 and 1101 act the same as the D-pad up and down keys.
		switch (keyCode) {
			case 1100:
			case KeyEvent.KEYCODE_DPAD_UP:
				pageData.m_nPageIndex--;
				// Page index wraps at both ends, for example up from 0 goes to m_nPageCount - 1.
				if (pageData.m_nPageIndex < 0) {
					pageData.m_nPageIndex = pageData.m_nPageCount - 1;
				}
				setTitle();
				break;
			case 1101:
			case KeyEvent.KEYCODE_DPAD_DOWN:
				pageData.m_nPageIndex++;
				if (pageData.m_nPageIndex >= pageData.m_nPageCount) {
					pageData.m_nPageIndex = 0;
				}
				setTitle();
				break;
			case KeyEvent.KEYCODE_DPAD_LEFT:
				// Going back is allowed only when at least one full step lies before StartPos; the
				// step is first reset to the visible body height.
				if (this.StartPos >= this.ReqCount) {
					ReqCount = GetBodyHeight();
					this.StartPos -= this.ReqCount;
					if (this.StartPos < 0)
						this.StartPos = 0;
					isRequesrFlag = true;
				}
				if (isRequesrFlag) {
					createReq(false);
				}
				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				// Moving forward happens only when the last step equals the body height, which the
				// left key sets and each parsed answer then overwrites with its record count.
				if (ReqCount == GetBodyHeight()) {
					this.StartPos += this.ReqCount;
					isRequesrFlag = true;
				}
				if (isRequesrFlag) {
					createReq(false);
				}
				break;
			case KeyEvent.KEYCODE_DPAD_CENTER:
				ChangePage(1600, false);
				break;
			case KeyEvent.KEYCODE_BACK:
				BackPage();
				break;
		}
	}

	@Override
	public void onInit() {
		try {
			this.removeAllViews();
		} catch (final Exception e) {
			e.printStackTrace();
		}

		mList = new ArrayList<ListViewItem>();

		if (mList != null) {
			if (Rc.cfg.QuanShangID != 2103) {
				// Broker 2103 gets a list built with the flag false and a white background; every
				// other broker gets the flag true.
				m_ListView = new DragListView(getContext(), this, true);

			} else {
				m_ListView = new DragListView(getContext(), this, false);
				m_ListView.setBackgroundColor(Color.WHITE);
			}
			m_ListView.setHandler(handler);
			//当前页面的动作类型
			mDragAdapter = new DragListAdapter(getContext(), m_ListView, mList,pageData.m_nPageType);
			m_ListView.setAdapter(mDragAdapter);
			m_ListView.setVerticalFadingEdgeEnabled(false);

			// Header rows are added only for trades on page 1020 and for the price table. Because
			// they are added before the list view, they sit above it.
			if (pageData.m_nPageType == 1020)
				OnInitDetailTitleView();
			else
			if (pageData.m_nPageType == 1024)
				OnInitMinPriceTitleView();
			addView(this.m_ListView);
		}

	}


	@Override
	public void initData() {
		// Clearing the sending flag here re-enables repaint in onKeyUp.
		m_bHaveSending = false;
		String str = "";
		switch (pageData.m_nPageType) {
			case 1020:
			case 1249:
				if (priceData == null) {
					return;
				}

				if(ReqCount<=0){
					return;
				}
				// Reads ReqCount records from priceData, which getLonTran2013 sized to the same
				// count.
				DwRect1 = new String[3][ReqCount];
				DwString = new int[3][ReqCount];
				for (int i = 0; i < ReqCount; i++) {
					str = "";
					// The 0 marker comes from getLonTran2013 for time values below 100. Example:
					// time 5 becomes "00:05", and with the prefix it reads "00:00:05".
					if (priceData[i][4] >= 0)
						str = "00:";
					str += MinToTime(priceData[i][0]);	//时间处理
					DwRect1[0][i] = str;
					DwString[0][i] = Pub.fontColor;

					str = Pub.ToFloatString(priceData[i][1], false, true, m_nPointSize,FormBase.m_byteStockType);
					DwRect1[1][i] = str;
					DwString[1][i] = Pub.GetUpDownColor(priceData[i][1], yesterPrice);

					str = "" + record.ToDetailXianShou(m_pTztLonNow2013Data.getStockData(), priceData[i][2], FormBase.m_byteStockType);
					DwRect1[2][i] = str;
					// The direction index goes into the third colour column; doDealAfterGetData
					// uses it to index ImageUpDown[0].
					DwString[2][i] = priceData[i][3];
				}
				try {
					ImageUpDown[0][0] = Pub.getDrawabelID(getContext(), "tzt_detailnone");
					ImageUpDown[0][1] = Pub.getDrawabelID(getContext(), "tzt_detaildown");
					ImageUpDown[0][2] = Pub.getDrawabelID(getContext(), "tzt_detailup");

				} catch (Exception e) {
				}
				break;
			case 1024:	//分价表
				if (NewHqData == null) {
					return;
				}
				int count = 0;
				if (ReqCount <= 0) {
					return;
				}

				// Only records with a non-negative volume become rows, so they are counted first
				// to size the columns.
				for (int i = 0; i < ReqCount; i++) {
					if (NewHqData[i] >= 0)
						count++;
				}
				DwRect1 = new String[3][];
				DwRect1[0] = new String[count];

				DwRect1[1] = new String[count];

				DwString[0] = new int[count];
				DwString[1] = new int[count];
				int k = 0;
				for (int i = 0; i < ReqCount; i++) {
					int preNowData = priceList[i];
					if (NewHqData[i] >= 0) {
						// Filled from the end (count - k - 1), so the order is reversed: valid
						// records A, B, C become rows C, B, A.
						DwRect1[0][count - k - 1] = Pub
								.ToFloatString(preNowData, false, true,
										m_nPointSize,
										FormBase.m_byteStockType);
						DwString[0][count - k - 1] = Pub.GetUpDownColor(preNowData, yesterPrice);
						DwRect1[1][count - k - 1] = record.ToDetailXianShou(m_pTztLonNow2013Data.getStockData(), Pub
                                        .parseInt(NewHqData[i] + ""),
								FormBase.m_byteStockType)
								+ "";

						DwString[1][count - k - 1] = -22016;
						k++;
					}
				}
				break;
			case 1538:
			case 1539:{
				try {
					// Menu pages have no parsed answer; a local Req with action 1538 drives the
					// list rebuild.
					dealAfterGetData(new Req(1538, Req.HQ, this));
				} catch (Exception e) {
					TztLog.e("error", TztLog.getStackTraceString(e));
				}
				break;
			}
		}
		if (record.IsCanSetTitle(pageData.m_nPageType, m_pReq)) {
			setTitle();
		}
	}

	@Override
	public byte[] setData(Req Req) throws Exception {
		byte[] byRet = null;

		// Every packer returns null and unknown pages fall through, so setData always returns
		// null; the fields are written into the Req itself.
		switch (pageData.m_nPageType) {
			//横竖屏成交明细页面
			case 1020:
			case 1249:
				byRet = setLonTran(Req);
				break;
			case 1024:
				byRet = setLonPrice(Req);
				break;
			case 1025:
				byRet = setStockInfo(Req);
				break;
			case 1284:// 有效期查询
				byRet = setQueryPeriodOfValidity(Req);
				break;
		}

		return byRet;
	}


	/**
	 * 有效期查询数据组包
	 *
	 * @param Req
	 * @return 字节数组
	 */
	private byte[] setQueryPeriodOfValidity(Req Req) {
		try {
			Req.addFunction();
		} catch (final Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	@Override
	public void SetReqErrorMsg(String msg, int ntype, Req req) {
		// Covers trade answers and the 1249 and 1024 pages. Unless ntype is -1, the error text
		// replaces the data as a 1x1 DwRect1 and the list shows it as one full-width row.
		if (req.action == 44 || pageData.m_nPageType == 1249 || pageData.m_nPageType == 1024) {
			if (this.m_bHaveSending)
				sendData(false, true, 100);
			if (ntype == -1)
				return;
			DwRect1 = new String[1][1];
			DwRect1[0][0] = req.errorMsg;
			try {
				// Even a failed trade or price answer may carry the quote header, so it is parsed
				// when possible, and a parse failure is only logged.
				switch (req.action) {
					case 35:
						req.Ans.GetInt("AccountIndex");
						m_pTztLonNow2013Data.getLonNow2013(req, FormBase.m_byteStockType);
						break;
					case 44:
						req.Ans.GetInt("AccountIndex");
						m_pTztLonNow2013Data.getLonNow2013(req, FormBase.m_byteStockType);
						break;
				}
			} catch (Exception e) {
				TztLog.e("解析错误", TztLog.getStackTraceString(e));
			}
			try {
				dealAfterGetData(req);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return;

		}
		super.SetReqErrorMsg(msg, ntype, req);
	}

	@Override
	public synchronized void getData(Req Req) throws Exception {
		if (Req == null) {
			return;
		}

		// 横竖屏逐笔，分价需要处理
		// 如果切换了股票后需要先监测是否显示的是切换前的数据
		if (pageData.m_nPageType == 1020 || pageData.m_nPageType == 1024
				|| pageData.m_nPageType == 1025) {
			// 切换股票了
			if (Pub.IsStringEmpty(m_CurrStockCode)
					|| !m_CurrStockCode.equals(FormBase.m_StockCode)) {
				m_CurrStockCode = FormBase.m_StockCode;

				// 清空并重新请求新股票的数据
				RefreshTradeStockInfo();
				return;
			}
		}

		switch (Req.action) {
			case 37:
				getStockInfo(Req);
				break;
			case 35:
				getLonPrice2013(Req);
				break;
			case 44:
				getLonTran2013(Req);
				break;
			case 10125:
				getQueryPeriodOfValidity(Req);// 有效期查询返回结果处理
				break;
		}
		// Parse, then build the columns, then rebuild the list: initData needs the parsed arrays,
		// and the list needs DwRect1.
		initData();
		dealAfterGetData(Req);
		// 启动行情timer刷新
		if ((pageData.m_nPageType == 1249 || pageData.m_nPageType == 1020)
				&& (RefreshTimer == null)
				&& (!Rc.cfg.IsPhone)
				&& Rc.CanRefreshTimer(pageData.m_nPageType)) {
			StartRefreshTimer(this, record.m_nHQRefreshTime);
		}
	}

	/**
	 * 有效期查询返回结果解析
	 *
	 * @param req
	 */
	private void getQueryPeriodOfValidity(Req req) throws Exception {
		// The grid's CRLF line count tells parseDealInfo how many rows to produce.
		String strGrid = req.Ans.GetString("Grid");
		String[] lines = strGrid.split("\r\n");
		pageData.m_pDwRect = Req.parseDealInfo(strGrid, lines.length);
	}

	@Override
	public void doDealAfterGetData(Req tempRequest) {
		int action = tempRequest.action;
		// The old list is kept so the rebuilt rows can be copied back into it at the end, keeping
		// the same list object.
		List<ListViewItem> itemList = mList;
		mList = new ArrayList<ListViewItem>();
		int firstheight = 0;
		if (pageData.m_nPageType == 1249|| pageData.m_nPageType == 1020) {
			if (pageData.m_nPageType == 1020 || pageData.m_nPageType == 1249) {
				if (mList != null)
					mList.clear();
				if (itemList != null)
					itemList.clear();
			}

			// Three equal columns, each a third of the body width less 15 dp, matching the header
			// built in OnInitDetailTitleView.
			int width = (GetBodyWidth() / 3 -  record.Dip2Pix(15));

			if (DwRect1[0] == null) {
				return;
			}

			if (DwRect1.length == 1 && DwRect1[0].length == 1) {
				firstheight = record.getLineHeight();
				int nWidth = GetBodyWidth();
				ListViewItem mItemData = new ListViewItem();
				mItemData.text3 = DwRect1[0][0];
				mItemData.text4 = "";
				mItemData.text5 = "";
				mItemData.color3 = -1;
				mItemData.color4 = -1;
				mItemData.color5 = -1;
				mItemData.nWidth3 = nWidth;
				mItemData.nWidth4 = 0;
				mItemData.nWidth5 = 0;
				mItemData.sFontSize = record.m_nMainFont;
				mItemData.nHeight = firstheight;
				mList.add(mItemData);

			} else {
				for (int idx = 0; idx < DwRect1[0].length; idx++) {
					ListViewItem mItemData = new ListViewItem();
					mItemData.text3 = DwRect1[0][idx];
					mItemData.text4 = DwRect1[1][idx] ;
					mItemData.text5 = DwRect1[2][idx];
					mItemData.color3 = DwString[0][idx];
					mItemData.color4 = DwString[1][idx];
					mItemData.color5 = -22016;
					mItemData.nWidth3 = width;
					mItemData.nWidth4 = width;
					mItemData.nWidth5 = width;
					// DwString[2] holds 0, 1 or 2, selecting the none, down or up drawable.
					mItemData.imagersid = ImageUpDown[0][DwString[2][idx]];

					mItemData.sFontSize = record.m_nHqFont;
					mList.add(mItemData);
				}
			}

		} else if (pageData.m_nPageType == 1024) //分价表
		{
			if (mList != null)
				mList.clear();
			if (itemList != null)
				itemList.clear();

			// The price column takes half the width less 15 px; the two other columns take a
			// quarter each.
			int width = GetBodyWidth() / 2 - 15;
			int width1 = GetBodyWidth() / 4;
			if (DwRect1[0] == null) {
				return;
			}

			if (DwRect1.length == 1 && DwRect1[0].length == 1) {
				int nWidth = GetBodyWidth();
				ListViewItem mItemData = new ListViewItem();
				mItemData.text3 = DwRect1[0][0];
				mItemData.text4 = "";
				mItemData.text5 = "";
				mItemData.color3 = -1;
				mItemData.color4 = -1;
				mItemData.color5 = -1;
				mItemData.nWidth3 = nWidth;
				mItemData.nWidth4 = 0;
				mItemData.nWidth5 = 0;
				mItemData.imagersid = -1;
				mItemData.sFontSize = record.m_nMainFont;
				mItemData.nHeight = record.getLineHeight();
				mList.add(mItemData);

			} else {
				for (int idx = 0; idx < DwRect1[0].length; idx++) {
					ListViewItem mItemData = new ListViewItem();
					mItemData.text3 = DwRect1[0][idx];
					mItemData.text4 = "";
					mItemData.text5 = DwRect1[1][idx];
					mItemData.color3 = DwString[0][idx];
					mItemData.color4 = 0;
					mItemData.color5 = DwString[1][idx];
					mItemData.nWidth3 = width;
					mItemData.nWidth4 = width1;
					mItemData.nWidth5 = width1;
					mItemData.imagersid = -1;
					mItemData.sFontSize = record.m_nHqFont;
					mList.add(mItemData);
				}
			}

		} else if (pageData.m_nPageType == 1025) //基本财务数据
		{
			if (mList != null)
				mList.clear();
			if (itemList != null)
				itemList.clear();

			if (Finace != null) {
				// Each line of the form key:value is split at the first colon into two half-width
				// cells. A line with no colon, or with one at position 0, fills a single
				// full-width cell at main font size.
				String[] f = Finace.split("\r\n");
				int width = GetBodyWidth() / 2;
				if (f.length <= 0) {
					f = new String[1];
					f[0] = "暂无财务数据";
				}

				for (int i = 0; i < f.length; i++) {
					ListViewItem mItemData = new ListViewItem();
					int index = f[i].indexOf(":");
					if (index > 0) {
						mItemData.text1 = f[i].substring(0, index);
						mItemData.text2 = f[i].substring(index + 1, f[i]
								.length());

						mItemData.color1 = Pub.fontColor;
						mItemData.color2 = Pub.fontColor;
						mItemData.nWidth1 = width;
						mItemData.nWidth2 = width;
						mItemData.sFontSize = record.m_nHqFont;
					} else {
						mItemData.text1 = f[i];
						mItemData.text2 = "";
						mItemData.color1 = Pub.fontColor;
						mItemData.color2 = Pub.fontColor;
						mItemData.nWidth1 = GetBodyWidth();
						mItemData.nWidth2 = 0;
						mItemData.sFontSize = record.m_nMainFont;
						mItemData.nHeight = record.getLineHeight();
					}
					mList.add(mItemData);
				}
			}
		} else if(pageData.m_nPageType==1538||pageData.m_nPageType==1539) {
			if (mList != null)
				mList.clear();
			if (itemList != null)
				itemList.clear();

			Graphics mGr = new Graphics();
			mGr.SetTextSize(record.getHqFont());
			int height = 2 * FormBase.getFontHeight();
			int width = GetBodyWidth() - 2 * m_nBorderPadding;

			for (int i = 0; i < pageData.m_pDwRect.length; i++) {
				ListViewItem mItemData = new ListViewItem();
				mItemData.text1 = pageData.m_pDwRect[i][0];
				if (Rc.cfg.QuanShangID != 2103) {
					mItemData.color1 = Pub.fontColor;
				} else {
					mItemData.color1 = -1;
					mItemData.text1bgcolor = Pub.getDrawabelID(getContext(), "tzt_gjscdetail_techcircle_bgcolor");
				}
				mItemData.nWidth1 = width;
				mItemData.nHeight = height;
				mItemData.sFontSize = record.m_nHqFont;
				mItemData.nActionType = "" + pageData.m_nPageType;
				mItemData.nDispType=pageData.m_pDwRect[i][1];
				// Besides the passed option, a row is marked when its code equals a kline setting
				// plus a group offset (10000, 10100, 10200 or 10300). Example: m_nKlineFuquan 1
				// marks code "10001".
				if(pageData.m_pDwRect[i][1].equals(nTechCanvasSelect)) { // 周期、指标、筹码分布默认选中项
					mItemData.imagersid = Pub.getDrawabelID(getContext(), "tzt_techmenuselectedbg");
				} else if(pageData.m_pDwRect[i][1].equals(""+(record.m_nKlineFuquan + 10000))){  // 复权方式
					mItemData.imagersid= Pub.getDrawabelID(getContext(),"tzt_techmenuselectedbg");
				}else if(pageData.m_pDwRect[i][1].equals(""+(record.m_nKlineCaoPan +10100))){
					mItemData.imagersid= Pub.getDrawabelID(getContext(),"tzt_techmenuselectedbg");
				}else if(pageData.m_pDwRect[i][1].equals(""+(record.m_nKlineShowJunXian +10200))){
					mItemData.imagersid= Pub.getDrawabelID(getContext(),"tzt_techmenuselectedbg");
				}else if(pageData.m_pDwRect[i][1].equals(""+(record.m_bZFXFYunChouWeiWou +10300))){
					mItemData.imagersid= Pub.getDrawabelID(getContext(),"tzt_techmenuselectedbg");
				}
				mList.add(mItemData);
			}
		}
		else if(pageData.m_nPageType==1284)// 有效期查询
		{
			int width=GetBodyWidth()/3;
			for(int i=0;pageData.m_pDwRect!=null&&i<pageData.m_pDwRect.length;i++){
				ListViewItem mItemData = new ListViewItem();
				mItemData.text1=pageData.m_pDwRect[i][0];
				// Row 0 is the header and shows column 1 as it is. Later rows treat it as an
				// 8-digit yyyyMMdd value and show "至yyyy-MM-dd"; an empty value stays blank.
				mItemData.text2=(i==0)?pageData.m_pDwRect[i][1]:(
						(pageData.m_pDwRect[i][1].length() > 0) ? 
							("至"+pageData.m_pDwRect[i][1].substring(0, 4)+"-"+
							pageData.m_pDwRect[i][1].substring(4, 6)+"-"+
							pageData.m_pDwRect[i][1].substring(6)
						):"") ;
				mItemData.text3=pageData.m_pDwRect[i][2];
				mItemData.color1 = Pub.fontColor;
				mItemData.color2 = Pub.fontColor;
				mItemData.color3 = Pub.fontColor;
				mItemData.nWidth1=width + 20;
				mItemData.nWidth2=width;
				mItemData.nWidth3=width - 20;
				mItemData.sFontSize = record.m_nHqFont;
				mList.add(mItemData);
			}
		}

		// Copies the new rows into the previous list object and makes it current again, then
		// records the row count for scroll-edge checks.
		if (mList != null && itemList != null) {
			itemList.addAll(mList);
			mList = itemList;
			nShowInfoCount = this.mList.size();
		}

		notifyListViewDataSetChanged();
		//设置当前选择的选项
		if(currentSelItem>=0){
			m_ListView.setSelection(currentSelItem+1);
		}

		RefreshLayout();
	}

	/**
	 * 设置默认的操作view
	 * @param view
	 */
	public void setDefActionView(View view){

		this.defActionView=view;
	}

	/**
	 * 解析成交明细返回数据
	 *
	 * @param Req
	 * @return
	 */
	private boolean getLonTran2013(Req Req) throws Exception {
		// MaxCount is the server's total number of trades; dealListViewScrollStateChanged compares
		// it with the shown rows to decide on paging.
		pageData.m_nMaxCount = Req.Ans.GetInt("MaxCount");

		//获取是什麽交易所部分
		int nAdjNum = Req.Ans.GetInt("stocktype");

		// A positive NewMarketNo takes priority over stocktype as the global stock type used for
		// price and volume formatting.
		int newStockType = Req.Ans.GetInt("NewMarketNo");
		if (newStockType > 0) {
			FormBase.m_byteStockType =newStockType;
		} else
			FormBase.m_byteStockType =nAdjNum;

		if (Req.Ans.GetInt("AccountIndex") > 0) {
			m_pTztLonNow2013Data.getLonNow2013(Req, FormBase.m_byteStockType);
		}

		byte[] szBytes = Req.Ans.GetBytes("BinData");
		int nLen = szBytes == null ? -1 : szBytes.length;
		if (nLen < 0)
			return true;

		int nByte0Len = 0, nPos = 0, nBufferAdd = 0;
		String strTmp;

		// byteSplit is used as the position of the next separator. From 0 it equals the name
		// length, and nPos then moves one byte past the separator to the Base64 block.
		nByte0Len = Req.byteSplit(szBytes, nPos);
		strTmp = new String(szBytes, 0, nPos + nByte0Len - 0).trim();
		nPos += ++nByte0Len;
		if (!Pub.IsStringEmpty(strTmp))
			FormBase.m_StockName = strTmp;

		byte[] pszSrc = Base64.decode(szBytes, nPos, Req.byteSplit(szBytes, nPos)
				- nPos, Base64.DEFAULT);

		// The decoded block starts with yesterday's price (4 bytes) and then the decimal count (1
		// byte).
		yesterPrice = Req.getInt(pszSrc, nBufferAdd, 4);
		nBufferAdd += 4;

		m_nPointSize = Req.getInt(pszSrc, nBufferAdd, 1);
		nBufferAdd += 1;
		szBytes = Req.Ans.GetBytes("Grid");
		if (szBytes != null)
			szBytes = Base64.decode(szBytes, 0, szBytes.length, Base64.DEFAULT);
		nByte0Len = szBytes == null ? -1 : szBytes.length;
		if (nByte0Len < 0)
			return true;

		// An empty grid, or one of 100000 bytes or more, is treated as an error and leaves
		// priceData unchanged. Example: 550 bytes give 50 records.
		if (nByte0Len > 0 && nByte0Len < 100000)// 0及最大作为错误处理
		{
			// 每条记录11字节：时间2、价格4、成交量4、方向1
			ReqCount = nByte0Len / 11;
			if (ReqCount > 0) {
				priceData = new int[ReqCount][];
				nPos = nBufferAdd = 0;
				for (int i = 0; i < ReqCount; i++) {
					priceData[i] = new int[5];
					priceData[i][0] = Req.getTimeNum(szBytes, nBufferAdd);
					nBufferAdd += 2;
					priceData[i][1] = Req.getInt(szBytes, nBufferAdd, 4);
					nBufferAdd += 4;

					priceData[i][2] = Req.getInt(szBytes, nBufferAdd, 4);
					nBufferAdd += 4;

					//转换成方向类型
					priceData[i][3] = Req.getInt(szBytes, nBufferAdd, 1) * 2 % 3;
					nBufferAdd += 1;

					if (priceData[i][0] < 100) {
						priceData[i][4] = 0;
					} else {
						priceData[i][4] = -1;
					}
				}
			}
			String strLevel = Req.Ans.GetString("Level");
			if (Rc.cfg.HQ_Type >= 1 &&pageData.m_nPageType == 1249) {
				if (strLevel != null && strLevel.equals("2"))
					level = true;
				else
					level = false;
				//都要去掉旧的红点
				if (!level&&imgView!= null) {
					removeView(imgView);
				}
			}
			//看行情是否有返回二档的数据，有则在时间后补上秒
			byte[] szHQByte = Req.Ans.GetBytes("Level2Bin");
			// When Level2Bin is present, each record gets one seconds byte appended. Example: 930
			// and 15 give 93015, which MinToTime shows as 09:30:15.
			if (szHQByte != null) {
				szHQByte = Base64.decode(szHQByte, 0, szHQByte.length, Base64.DEFAULT);
			}
			nByte0Len = szHQByte == null ? -1 : szHQByte.length;
			if (nByte0Len > 0) {
				nPos = 0;
				for (int i = 0; i < ReqCount; i++) {
					priceData[i][0] = priceData[i][0] * 100
							+ Req.getInt(szHQByte, nPos, 1);
					nPos += 1;
				}
			}
		}

		return true;
	}

	/**
	 * Same header parsing as the trade answer, but each grid record holds a price and a volume.
	 */
	private boolean getLonPrice2013(Req Req) throws Exception {

		int nAdjNum = Req.Ans.GetInt("stocktype");

		int newStockType = Req.Ans.GetInt("NewMarketNo");
		if (newStockType > 0) {
			FormBase.m_byteStockType =newStockType;
		} else
			FormBase.m_byteStockType =nAdjNum;

		if (Req.Ans.GetInt("AccountIndex") > 0) {
			m_pTztLonNow2013Data.getLonNow2013(Req, FormBase.m_byteStockType);
		}
		//获取数据

		byte[] szBytes = null;
		int nLen = -1;
		String strTmp;

		szBytes = Req.Ans.GetBytes("BinData");
		nLen = szBytes == null ? -1 : szBytes.length;
		if (nLen < 0)
			return true;

		int nByte0Len = 0;
		int nPos = 0;
		int nBufferAdd = 0;

		nByte0Len = Req.byteSplit(szBytes, nPos);
		strTmp = new String(szBytes, 0, nPos + nByte0Len - 0).trim();
		nPos += ++nByte0Len;
		if (!Pub.IsStringEmpty(strTmp))
			FormBase.m_StockName = strTmp;

		byte[] pszSrc = Base64.decode(szBytes, nPos, Req.byteSplit(szBytes, nPos)
				- nPos, Base64.DEFAULT);

		yesterPrice = Req.getInt(pszSrc, nBufferAdd, 4);
		nBufferAdd += 4;

		m_nPointSize = Req.getInt(pszSrc, nBufferAdd, 1);
		nBufferAdd += 1;

		szBytes = Req.Ans.GetBytes("Grid");
		if (szBytes != null)
			szBytes = Base64.decode(szBytes, 0, szBytes.length, Base64.DEFAULT);

		nByte0Len = szBytes == null ? -1 : szBytes.length;
		if (nByte0Len < 0)
			return true;

		if (nByte0Len > 0) {
			// 每条记录8字节：价格4、成交量4
			ReqCount = nByte0Len / 8;
			if (ReqCount <= 0) {
				return true;
			}
			NewHqData = new long[ReqCount];
			priceList = new int[ReqCount];
			nPos = nBufferAdd = 0;
			for (int i = 0; i < ReqCount; i++) {
				priceList[i] = Req.getInt(szBytes, nBufferAdd, 4);
				nBufferAdd += 4;
				NewHqData[i] = Req.getInt(szBytes, nBufferAdd, 4);
				nBufferAdd += 4;
			}
		}

		return true;
	}

	/**
	 * BinData is taken as plain text for the stock name. The financial text falls back to the
	 * answer's error message and then to a fixed no-data text, so Finace is not left empty here.
	 */
	private boolean getStockInfo(Req Req) throws Exception {
		int nAdjNum = Req.Ans.GetInt("stocktype");

		String strZxMsg = Req.Ans.GetString("BinData");
		if (!Pub.IsStringEmpty(strZxMsg))
			FormBase.m_StockName = strZxMsg;

		Finace = Req.Ans.GetString("Grid");
		if (Pub.IsStringEmpty(Finace)) {
			Finace = Req.errorMsg;
		}
		if (Pub.IsStringEmpty(Finace)) {
			Finace = "暂无财务数据";
		}
		int newStockType = Req.Ans.GetInt("NewMarketNo");
		if (newStockType > 0) {
			FormBase.m_byteStockType =newStockType;
		} else
			FormBase.m_byteStockType =nAdjNum;

		return true;
	}


	private String Finace;

	/**
	 * 成交明细数据组包
	 *
	 * @param Req
	 * @return 字节数组
	 */
	private byte[] setLonTran(Req Req) throws Exception {
		// The server is always asked for 50 trades from StartPos, whatever ReqCount currently
		// holds.
		String strStartPos = "" + StartPos, strMaxCount = "50";

		try {
			Req.addFunction();
			Req.SetString("StartPos", strStartPos);
			Req.SetString("MaxCount", strMaxCount);

			Req.SetString("StockCode", m_CurrStockCode);
			// The quote level requested depends on the Hong Kong rights type held by
			// TztAction41094_GetHKRights.
			Req.SetString("Level",Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.
					getLevelStr(TztAction41094_GetHKRights.getIns().getRightsType()));
			Req.SetString("AccountIndex", "2");
			Req.SetString("NewMarketNo", FormBase.m_byteStockType+"");

		} catch (final Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	// 分价成交
	private byte[] setLonPrice(Req Req) throws Exception {
		// The price table is requested in one go, from 0 with up to 1000 rows, so it has no
		// paging.
		String strStartPos = "0", strMaxCount = "1000";

		try {
			Req.addFunction();
			Req.SetString("StartPos", strStartPos);
			Req.SetString("MaxCount", strMaxCount);

			Req.SetString("StockCode", m_CurrStockCode);
			Req.SetString("AccountIndex", "2");
			Req.SetString("NewMarketNo", FormBase.m_byteStockType+"");

		} catch (final Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	/**
	 * 基本财务数据组包
	 *
	 * @param Req
	 * @return 字节数组
	 */
	private byte[] setStockInfo(Req Req) throws Exception {
		String strStartPos = "0", strMaxCount = "200";

		try {
			Req.addFunction();
			Req.SetString("StartPos", strStartPos);
			Req.SetString("MaxCount", strMaxCount);

			Req.SetString("StockCode", m_CurrStockCode);
			Req.SetString("NewMarketNo", FormBase.m_byteStockType+"");

		} catch (final Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	@Override
	public void ResizePage(CRect bodyRect, String s) {
		if (bodyRect != null) {
			this.m_pBodyRect = bodyRect;
		}
		// Adopting the global code here keeps the following createReq from seeing a stock switch,
		// so it sends a request directly after clearing.
		if ((pageData.m_nPageType == 1020 || pageData.m_nPageType == 1024
				|| pageData.m_nPageType == 1025)
				&& (Pub.IsStringEmpty(m_CurrStockCode)
				|| !m_CurrStockCode.equals(FormBase.m_StockCode))) {
			m_CurrStockCode = FormBase.m_StockCode;
		}
		RefreshTradeStockInfo();
		setScrollRect();
	}

	/**
	 * Values up to 9999 are read as HHMM, and larger ones as HHMMSS, each part padded to two
	 * digits. Example: 930 gives "09:30".
	 */
	private String MinToTime(int Info) {
		String strHour = Integer.toString(Info / 100);
		String strMin = Integer.toString(Info % 100);
		String strSec = null;

		if (Info > 9999) {
			strHour = Integer.toString(Info / 10000);
			strMin = Integer.toString((Info / 100) % 100);
			strSec = Integer.toString(Info % 100);
		}

		if (strHour.length() < 2) {
			strHour = "0" + strHour;
		}

		if (strMin.length() < 2) {
			strMin = "0" + strMin;
		}

		if (strSec != null && strSec.length() < 2) {
			strSec = "0" + strSec;
		}

		return strHour + ":" + strMin + (strSec != null ? ":" + strSec : "");
	}


	/***
	 * 初始化标题布局
	 */
	private void OnInitDetailTitleView() {
		LinearLayout tztLinearLayout = new LinearLayout(getContext());
		tztLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
		tztLinearLayout.setBackgroundColor(nLittleTitleBgColor);
		tztLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(),
				record.getLineHeight()
						- record.Dip2Pix(8)));
		// Uses the same width formula as the trade rows so the header labels line up with the
		// columns.
		int nWidth = (GetBodyWidth() / 3 - record.Dip2Pix(15));

		LinearLayout.LayoutParams tvParam = new LinearLayout.LayoutParams(nWidth,
				LinearLayout.LayoutParams.FILL_PARENT);
		tvParam.weight = 1;
		// 时间
		TextView mTV = new TextView(getContext());
		mTV.setLayoutParams(tvParam);
		mTV.setText("时间");
		mTV.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		mTV.setTextColor(nLittleTitlefontColor);
		mTV.setPadding(record.Dip2Pix(2), 0, 0, 0);
		// 最新价
		TextView mNewTV = new TextView(getContext());
		mNewTV.setLayoutParams(tvParam);
		mNewTV.setText("最新");
		mNewTV.setGravity(Gravity.CENTER);
		mNewTV.setTextColor(nLittleTitlefontColor);
		// 现手
		TextView mVolTV = new TextView(getContext());
		mVolTV.setLayoutParams(tvParam);
		//  港股、美股应该是现量
		mVolTV.setText(!TztStockType.IsHKStockType(FormBase.m_byteStockType)
				&& !TztStockType.IsUSStockType(FormBase.m_byteStockType)?"现手":"现量");

		mVolTV.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		mVolTV.setTextColor(nLittleTitlefontColor);

		tztLinearLayout.addView(mTV);
		tztLinearLayout.addView(mNewTV);
		tztLinearLayout.addView(mVolTV);
		// The list is shortened by 20 dp to leave room for the header row added above it.
		m_ListView.setLayoutParams(new LinearLayout.LayoutParams(
				GetBodyWidth(), GetBodyHeight()- record.Dip2Pix(20)));
		addView(tztLinearLayout);
	}

	/***
	 * 初始化分价表标题布局
	 */
	private void OnInitMinPriceTitleView() {
		LinearLayout tztLinearLayout = new LinearLayout(getContext());
		tztLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
		tztLinearLayout.setBackgroundColor(nLittleTitleBgColor);
		tztLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), record
				.getLineHeight() - record.Dip2Pix(8)));

		// Both header labels get equal weight, while the rows below use a half-and-quarter split
		// set in doDealAfterGetData.
		int nWidth = (GetBodyWidth() / 3 -  record.Dip2Pix(15));

		LinearLayout.LayoutParams tvParam = new LinearLayout.LayoutParams(nWidth,
				LinearLayout.LayoutParams.FILL_PARENT);
		tvParam.weight = 1;
		// 价格
		TextView mTV = new TextView(getContext());
		mTV.setLayoutParams(tvParam);
		mTV.setText("价格");
		mTV.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		mTV.setTextColor(nLittleTitlefontColor);
		mTV.setPadding( record.Dip2Pix(2), 0, 0, 0);

		// 数量
		TextView mVolTV = new TextView(getContext());
		mVolTV.setLayoutParams(tvParam);
		mVolTV.setText("数量");
		mVolTV.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL );
		mVolTV.setTextColor(nLittleTitlefontColor);
		tztLinearLayout.addView(mTV);
		tztLinearLayout.addView(mVolTV);
		m_ListView.setLayoutParams(new LinearLayout.LayoutParams(
				GetBodyWidth(), GetBodyHeight()- record.Dip2Pix(20)));
		addView(tztLinearLayout);
	}

}
