/*
 * Shows one record of a tabular result as a two-column label/value list and lets the user step
 * through the records or act on the one shown. createReq unpacks a content string and a
 * '|'-separated action string from TztDealPassParam into the table DwRect1, the record count, the
 * current row MoneyKind and the previous page type. It then sets the title, builds the views with
 * onInit and requests a refresh, and doDealAfterGetData turns the current row into list items. Row
 * 0 of DwRect1 holds the column labels and later rows hold the records, so MoneyKind starts at 1
 * for the first record. Buttons and keys either move MoneyKind with wrap-around or write the
 * zero-based selected record and a target page type to TztDealPassParam before BackPage.
 */
package com.zalravel.android.simple.layout.tradelayout;

import TztAjaxEngine.AjaxEngine;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.widget.tztRelativeLayout;

import com.zalravel.android.simple.base.DragListAdapter;
import com.zalravel.android.simple.base.DragListView;
import com.zalravel.android.simple.base.FormBase;
import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.ListViewItem;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.tztButtonClickStruct;

import java.util.ArrayList;

public class TradeDetailLayout extends LayoutBase {
	private int HKRow = 3;// 港币行号
	private int USARow = 2;// 美元行号
	private int RMBRow = 1;// 人民币行号
	/**
	 * Row of DwRect1 that is shown and acted on. createReq sets it to the passed record index plus
	 * one, navigation keeps it in 1..m_nMaxCount, and doDealAfterGetData resets it to 0 when it
	 * lies beyond the table.
	 */
	private int MoneyKind = RMBRow;// 当前显示的记录行
	/**
	 * Only StockCodeNameIndex starts at -1; StockCodeIndex starts at 0 until createReq reads it
	 * from the action string.
	 */
	private int StockCodeIndex, StockCodeNameIndex=-1;// 股票代码/名称位置

	protected int SortStartPos = 0;
	protected String strlable = "", // 标题
			strbuttonname = ""; // 按钮名称
	/**
	 * Parsed table: row 0 holds the labels for the left column, and each later row holds one
	 * record.
	 */
	protected String[][] DwRect1;
	protected int LableMaxLen;// 标签最大长度
	protected int contractIndex;// 合约编号位置
	protected int directionIndex;// 方向位置
	/**
	 * Previous page type, read from the second field of the action string. It picks the toolbar in
	 * setToolBar, the centre-key action and the page type that keyPressedTrade_Cancel returns.
	 */
	private int ForwordPageType;// 前一个PageType
	protected String m_sPriorString = "";
	protected boolean bShowToolBar = true;

	public TradeDetailLayout(Activity context, tztRelativeLayout.RootContainerCallBack callback,
			int ActivityIndex, CRect prect) {
		super(context,callback, prect, ActivityIndex, false);
		pageData.m_nPageType = ActivityIndex;

		// When Rc.cfg.QuanShangID is 1602 the body rectangle is resized as if there were no
		// toolbar, but bShowToolBar stays true, so onInit still builds the toolbar.
		if (Rc.cfg.QuanShangID == 1602) {
			m_pBodyRect = setHaveNotToolBar(true, m_pBodyRect);
		}
	}
	public TradeDetailLayout(Activity context, tztRelativeLayout.RootContainerCallBack callback,
			int ActivityIndex, CRect prect, boolean bShowToolBar) {
		super(context,callback, prect, ActivityIndex, false);
		pageData.m_nPageType = ActivityIndex;
		this.bShowToolBar = bShowToolBar;

		// With the toolbar hidden, the body takes its space and onInit skips setToolBar.
		if (!this.bShowToolBar) {
			m_pBodyRect = setHaveNotToolBar(true, m_pBodyRect);
		}
	}

	/**
	 * onInit 初始化
	 */
	@Override
	public void onInit() {
		// 先清除
		this.removeAllViews();
		this.setOrientation(LinearLayout.VERTICAL);
		// 设置工具条
		if (bShowToolBar) {
			// setToolBar must run before the body check below, because it fills m_arrButton from
			// ForwordPageType.
			this.setToolBar();
		}
		// 调整body
		if (m_arrButton != null && m_arrButton.length > 0) {// 如果有按钮
			// Buttons exist, so the body bottom is raised by one title height to leave room for
			// the bottom button bar added at the end.
			int height = Rc.getTitleHeight();
			m_pBodyRect = new CRect(m_pBodyRect.left, m_pBodyRect.top,
					m_pBodyRect.right,
					m_pBodyRect.bottom - height);

		}

		mList = new ArrayList<ListViewItem>();
		if (mList != null) {
			// Each onInit creates a fresh empty list, view and adapter; the flag passed to
			// DragListView is true only for skin type 0.
			m_ListView = new DragListView(getContext(),this,
					AjaxEngine.getSkinType() == 0);

			m_ListView.setHandler(handler);

			mDragAdapter = new DragListAdapter(getContext(),
					m_ListView, mList,pageData.m_nPageType);

			m_ListView.setAdapter(mDragAdapter);

			m_ListView.setVerticalFadingEdgeEnabled(false);

			this.addView(m_ListView);
		}
		addBotomBtnBar(Pub.BgColor, 0);
	}

	@Override
	public boolean onKeyDown(int keyCode) {
		// Every key-down is consumed; key handling in this class happens in onKeyUp.
		return true;
	}

	@Override
	public boolean onKeyUp(int nKey) {
		// Until createReq has parsed a table there is nothing to navigate, so the key is
		// swallowed.
		if (DwRect1 == null)
			return true;

		keyPressedStock(nKey);
		// 没有网络交互重绘
		if (!m_bHaveSending) {repaint();}
		return true;
	}

	public void keyReleased(int keyValue) {
	}
	/**
	 * 卖出
	 * @param ForwordPageType 跳转的页面类型
	 */
	public void keyPressedTrade_Sell(int ForwordPageType) {
		// The parameter hides the field of the same name, so the target page is the argument. A
		// sell button passes its own code (2104, 2152 or 12319), while the centre key passes the
		// stored previous page type. The stock code comes from column StockCodeIndex of the
		// current row.
		TztDealPassParam.SetParam("PARAM_STOCKCODE", DwRect1[MoneyKind][StockCodeIndex]);
		ChangePage(ForwordPageType, false);
	}
	
	public void keyPressedTrade_Cancel(){
		// Hands back the zero-based record index, undoing the +1 from createReq (MoneyKind 3
		// becomes "2"), with the previous page type as menu target, then returns.
		TztDealPassParam.SetParam("PARAM_ORDERCANCLE_SELECT", MoneyKind - 1 + "");
		TztDealPassParam.SetParam("PARAM_MENU_PAGETYPE", this.ForwordPageType + "");
		BackPage();
	}

	/**
	 * 基金申购
	 */
	public void keyPressedFundShenGou() {
		// Same hand-back as keyPressedTrade_Cancel but with a fixed target page type; the fund,
		// plan and trade handlers below differ only in that code.
		TztDealPassParam.SetParam("PARAM_ORDERCANCLE_SELECT", MoneyKind - 1 + "");
		TztDealPassParam.SetParam("PARAM_MENU_PAGETYPE", "2502");
		BackPage();
	}
	


	/**
	 * 基金转换
	 */
	public void keyPressedFundZhuanHuan() {
		TztDealPassParam.SetParam("PARAM_ORDERCANCLE_SELECT", MoneyKind - 1 + "");
		TztDealPassParam.SetParam("PARAM_MENU_PAGETYPE", "2517");
		BackPage();
	}
	/**
	 * 基金赎回
	 */
	public void keyPressedFundShuHui() {
		TztDealPassParam.SetParam("PARAM_ORDERCANCLE_SELECT", MoneyKind - 1 + "");
		TztDealPassParam.SetParam("PARAM_MENU_PAGETYPE", "2503");
		BackPage();
	}
	/**
	 * 分红查询
	 */
	public void keyPressedFenHongSearch() {
		TztDealPassParam.SetParam("PARAM_ORDERCANCLE_SELECT", MoneyKind - 1 + "");
		TztDealPassParam.SetParam("PARAM_MENU_PAGETYPE", "2516");
		BackPage();
	}
	/**
	 * 定投编辑
	 */
	public void keyPressedDingTouEdit() {
		TztDealPassParam.SetParam("PARAM_ORDERCANCLE_SELECT", MoneyKind - 1 + "");
		TztDealPassParam.SetParam("PARAM_MENU_PAGETYPE", "2605");
		BackPage();
	}
	/**
	 * 定投销户
	 */
	public void keyPressedDingTouXiaoHu() {
		TztDealPassParam.SetParam("PARAM_ORDERCANCLE_SELECT", MoneyKind - 1 + "");
		TztDealPassParam.SetParam("PARAM_MENU_PAGETYPE", "2606");
		BackPage();
	}
	/**
	 * 定投开户
	 */
	public void keyPressedDingTouKaiHu() {
		// Configuration 2000 passes the current row's code as query code and an empty company
		// code, and opens page 2604 only on a phone; elsewhere it just sets the parameters. Every
		// other configuration uses the usual hand-back.
		if (Rc.cfg.QuanShangID == 2000) {
			TztDealPassParam.SetParam("PARAM_JIJIN_CHAXUNDAIMA", DwRect1[MoneyKind][StockCodeIndex]);
			TztDealPassParam.SetParam("PARAM_JIJIN_GONGSIDAIMA", "");
			if (Rc.cfg.IsPhone)
				ChangePage(2604, true);
		} else {
			TztDealPassParam.SetParam("PARAM_ORDERCANCLE_SELECT", MoneyKind - 1 + "");
			TztDealPassParam.SetParam("PARAM_MENU_PAGETYPE", "2604");
			BackPage();
		}
	
	}
	/**
	 * 多币种归集
	 */
	public void keyPressedMultMoneyCollection() {
		TztDealPassParam.SetParam("PARAM_ORDERCANCLE_SELECT", MoneyKind - 1 + "");
		TztDealPassParam.SetParam("PARAM_MENU_PAGETYPE", "2139");
		BackPage();
	}
	/**
	 * 基金开户确认
	 */
	public void keyPressedJiJinKaiHuAffirm() {
		TztDealPassParam.SetParam("PARAM_ORDERCANCLE_SELECT", MoneyKind - 1 + "");
		TztDealPassParam.SetParam("PARAM_MENU_PAGETYPE", "2527");
		BackPage();
	}
	/**
	 * 基金认购
	 */
	public void keyPressedFundRenGou() {
		TztDealPassParam.SetParam("PARAM_ORDERCANCLE_SELECT", MoneyKind - 1 + "");
		TztDealPassParam.SetParam("PARAM_MENU_PAGETYPE", "2501");
		BackPage();
	}
	/**
	 * 股票买入
	 */
	public void keyPressedStockTradeBuy() {
		TztDealPassParam.SetParam("PARAM_ORDERCANCLE_SELECT", MoneyKind - 1 + "");
		TztDealPassParam.SetParam("PARAM_MENU_PAGETYPE", "2103");
		BackPage();
	}
	/**
	 * 融资融券
	 */
	public void keyPressedRZRQNORMALSELL() {
		TztDealPassParam.SetParam("PARAM_ORDERCANCLE_SELECT", MoneyKind - 1 + "");
		TztDealPassParam.SetParam("PARAM_MENU_PAGETYPE", "4002");
		BackPage();
	}
	
	/**
	 * 股票F10资料
	 */
	public void keyPressedStockTradeF10() {
		TztDealPassParam.SetParam("PARAM_ORDERCANCLE_SELECT", MoneyKind - 1 + "");
		TztDealPassParam.SetParam("PARAM_MENU_PAGETYPE", "1021");
		BackPage();
	}

	/**
	 * 融资融券
	 */
	public void keyPressedRZRQ_zhiDingYin() {
		TztDealPassParam.SetParam("PARAM_ORDERCANCLE_SELECT", MoneyKind - 1 + "");
		TztDealPassParam.SetParam("PARAM_MENU_PAGETYPE", "4095");
		BackPage();
	}
	
	/**
	 * keyPressedStock 股票选择 业务流程
	 */
	public void keyPressedStock(int keyCode) {
		switch (keyCode) {


		case KeyEvent.KEYCODE_DPAD_LEFT: // 上一条记录
			// Wraps around: with three records, left from row 1 goes to row 3.
			if (MoneyKind > 1) {
				MoneyKind--;
			} else {
				MoneyKind = pageData.m_nMaxCount;
			}
			try {
				// Rebuilds the list for the new row; an exception from the refresh is ignored, so
				// the key press still completes.
				dealAfterGetData(new Req(0,Req.HQ,null));
			} catch (Exception ex) {
				
			}
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT: // 下一条记录
			// Right from the last record, e.g. row 3 of 3, wraps back to row 1.
			if (MoneyKind < pageData.m_nMaxCount) {
				MoneyKind++;
			} else {
				MoneyKind = 1;
			}
			try {
				dealAfterGetData(new Req(0,Req.HQ,null));
			} catch (Exception ex) {
				
			}
			break;
		case KeyEvent.KEYCODE_BACK: // 返回
			BackPage();
			break;
		case KeyEvent.KEYCODE_DPAD_CENTER: // 确定
			// 2104 and 2107 reopen that sell page with the current stock code, and 2515 hands back
			// target 2516.
			switch(this.ForwordPageType){
				case 2104:
				case 2107:
					keyPressedTrade_Sell(ForwordPageType);
					break;
				case 2515:
					keyPressedFenHongSearch();
					break;
				default:
					BackPage();
					break;
			}
			// BackPage runs only for previous page types without their own navigation.
			break;
		default:
			break;
		}
	
	}
	

	@Override
	public void onbtnClicked(tztButtonClickStruct action) {

		switch (action.m_nAcrion) {
		// 1100 and 1101 step through keyPressedStock, which wraps silently without refreshing the
		// title; 1113 and 1114 use PreRecord and NextRecord instead.
		case 1100: // 上一页
			keyPressedStock(KeyEvent.KEYCODE_DPAD_LEFT);
			break;
		case 1101: // 下一页
			keyPressedStock(KeyEvent.KEYCODE_DPAD_RIGHT);
			break;
		case 2139:
			keyPressedMultMoneyCollection();
			break;
		case 2501:
			keyPressedFundRenGou();
			break;
		case 2502:
			keyPressedFundShenGou();
			break;
		case 2503:
			keyPressedFundShuHui();
			break;
		case 2516:
			keyPressedFenHongSearch();
			break;
		case 2517:
			keyPressedFundZhuanHuan();
			break;
		case 2527:
			keyPressedJiJinKaiHuAffirm();
			break;
		case 2604:
			keyPressedDingTouKaiHu();
			break;
		case 2605:
			keyPressedDingTouEdit();
			break;
		case  2606:
			keyPressedDingTouXiaoHu();
			break;
		case 2103: // 买入
			keyPressedStockTradeBuy();
			break;
		case 2105:
		case 3503:
		case 4007:
		case 2519:
		case 3509:
		case 3510:
		case 3511:
		case 3521:
		case 3522:
		case 3523:
		case 4256:
		case 13665:
		case 13452:
		case 4475:
		case 4794:
		case 4370:
		case 20051:
		case 20052:
		case 4458:
		case 4716:
			// All of these cancel-style actions hand back ForwordPageType, not the code of the
			// pressed button.
			keyPressedTrade_Cancel();
			break;
		case 2104: // 卖出
		case 2152:
		case 12319:
			keyPressedTrade_Sell(action.m_nAcrion);
			break;
		case 1113:
			PreRecord();
			break;
		case 1114:
			NextRecord();
			break;
		case 1021:
			keyPressedStockTradeF10();
			break;
		case 4002:
			keyPressedRZRQNORMALSELL();
			break;
		case 4095:
			keyPressedRZRQ_zhiDingYin();
			break;
		case 1600:
			String stkCode = "";
			String stkLabel = "";
			// The name is passed only when its column index is set and lies inside the current
			// row; otherwise the code is passed alone with an empty name.
			if (StockCodeNameIndex!=-1&&StockCodeIndex!=-1&&DwRect1[MoneyKind].length>StockCodeNameIndex) {
				stkCode = DwRect1[MoneyKind][StockCodeIndex];
				stkLabel = DwRect1[MoneyKind][StockCodeNameIndex];
				FormBase.ResetStock(stkCode, stkLabel, 0);
				TztDealPassParam.SetParam("PARAM_STOCKCODE", stkCode);
				TztDealPassParam.SetParam("PARAM_STOCKNAME", stkLabel);
			} else {
				stkCode = DwRect1[MoneyKind][StockCodeIndex];
				FormBase.ResetStock(stkCode, "", 0);
				TztDealPassParam.SetParam("PARAM_STOCKCODE", stkCode);
			}

			// Opens page 1600 after the stock has been reset and stored.
			ChangePage(action.m_nAcrion, true);
			break;

		case 2112: // 切换人民币
			// Jumps straight to fixed row 1, 2 or 3 of DwRect1 and keeps the button text; only a
			// repaint follows, and the list is not rebuilt here.
			MoneyKind = RMBRow;
			strbuttonname = action.m_sText;
			repaint();
			break;
		case 2113: // 切换美元
			MoneyKind = USARow;
			strbuttonname = action.m_sText;
			repaint();
			break;
		case 2114: // 切换港币
			MoneyKind = HKRow;
			strbuttonname = action.m_sText;
			repaint();
			break;
		default:
			// Actions not handled here go to LayoutBase.
			super.onbtnClicked(action);
			break;

		}
	}

	/**
	 * 前一记录
	 */
	public void PreRecord() {
		pageData.m_nPageIndex = 0;
		// With a single record the row stays put and a dialog reports the first record; otherwise
		// it wraps like the left key.
		if (pageData.m_nMaxCount == 1) {
			startDialog(901, "", "当前页第一条记录", 1);
		} else {
			if (MoneyKind > 1) {
				MoneyKind--;
			} else {
				MoneyKind = pageData.m_nMaxCount;
			}
		}
		// Unlike keyPressedStock, this refreshes the title before rebuilding the list.
		setTitle();
		try{
			dealAfterGetData(new Req(0,Req.HQ,null));
		}catch(Exception ex){
			
		}
	}

	/**
	 * 后一记录
	 */
	public void NextRecord() {
		pageData.m_nPageIndex = 0;
		// A single record stays put with a last-record dialog; otherwise row 3 of 3 wraps to 1.
		if (pageData.m_nMaxCount == 1) {
			startDialog(901, "", "当前页最后一条记录", 1);
		} else {
			if (MoneyKind < pageData.m_nMaxCount) {
				MoneyKind++;
			} else {
				MoneyKind = 1;
			}
		}
		setTitle();
		try{
			dealAfterGetData(new Req(0,Req.HQ,null));
		}catch(Exception ex){
			
		}
	}
	
	
	@Override
	public void createReq(boolean bCheckUser) {// 交易

		int infoPageType = pageData.m_nPageType;
		// Only the three detail page types read the passed-in data; any other page type builds
		// nothing here.
		if (!(infoPageType == 2115 || infoPageType == 4042 || infoPageType == 17996))
			return;

		String re = TztDealPassParam.GetParam("PARAM_STOCKDETAIL_CONTENT",false);
		String re_action = TztDealPassParam.GetParam("PARAM_STOCKDETAIL_ACTION",false);

		// The action string is read as seven '|'-terminated fields: count, previous page type,
		// zero-based record, title, stock-code column, contract column and direction column. Each
		// field must be followed by '|', or indexOf gives -1 and substring throws.
		// "5|2104|2|Buy|0|3|4|" gives ForwordPageType 2104, MoneyKind 3, StockCodeIndex 0,
		// contractIndex 3 and directionIndex 4.
		int nIndex = re_action.indexOf("|");
		pageData.m_nMaxCount = Pub
				.parseInt(re_action.substring(0, nIndex));

		// From here on the count is the number of line feeds in the content minus one, so a
		// CharCount of 4 yields 3 records after the label row.
		pageData.m_nMaxCount = Req.CharCount(re, (char) 10) - 1;

		re_action = re_action.substring(nIndex + 1, re_action.length());

		nIndex = re_action.indexOf("|");
		ForwordPageType = Pub.parseInt(re_action.substring(0,
				nIndex));
		re_action = re_action.substring(nIndex + 1, re_action.length());

		nIndex = re_action.indexOf("|");
		// Plus one because row 0 of DwRect1 holds the labels.
		MoneyKind = Pub.parseInt(re_action.substring(0, nIndex)) + 1;
		re_action = re_action.substring(nIndex + 1, re_action.length());

		nIndex = re_action.indexOf("|");
		// Configuration 1602 uses the field as the title unchanged. 2100 and 2101 use "合约信息确认"
		// whenever PARAM_INFOSTRING1 is non-empty. All others append " - 详情".
		if (Rc.cfg.QuanShangID == 1602) {
			pageData.m_sTitle = re_action.substring(0, nIndex);
		} else if (Rc.cfg.QuanShangID == 2100
				|| Rc.cfg.QuanShangID == 2101) {
			if(TztDealPassParam.GetParam("PARAM_INFOSTRING1",false).equals("") ){
				pageData.m_sTitle = re_action.substring(0, nIndex) + " - 详情";	
			}else{
				pageData.m_sTitle = "合约信息确认";
		
			}

		} else {
			pageData.m_sTitle = re_action.substring(0, nIndex) + " - 详情";
		}

		re_action = re_action.substring(nIndex + 1, re_action.length());

		nIndex = re_action.indexOf("|");
		StockCodeIndex = Pub.parseInt(re_action.substring(0,
				nIndex));
		re_action = re_action.substring(nIndex + 1, re_action.length());

		nIndex = re_action.indexOf("|");
		contractIndex = Pub.parseInt(re_action.substring(0,
				nIndex));
		re_action = re_action.substring(nIndex + 1, re_action.length());

		nIndex = re_action.indexOf("|");
		directionIndex = Pub.parseInt(re_action.substring(0,
				nIndex));

		pageData.m_nAnsCount = pageData.m_nMaxCount;
		SortStartPos = 0;
		// Asks for one row more than the record count, to hold the label row.
		DwRect1 = Req.parseDealInfo(re, pageData.m_nAnsCount + 1);

		// Order matters: onInit calls setToolBar, which needs the ForwordPageType set above, and
		// it creates the list view before the refresh fills it.
		setTitle();
		onInit();
		try{
			dealAfterGetData(new Req(0,Req.HQ,null));
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}

	@Override
	public void doDealAfterGetData(Req req) {
		mList = new ArrayList<ListViewItem>();

		// Both columns take half the body width; a body width of 480 gives 240 each.
		int firstColumnWidth = 1 * (GetBodyWidth() / 2);

		if (DwRect1 != null && DwRect1.length > 0) {
			// A row beyond the table falls back to row 0, which then shows the labels in both
			// columns.
			MoneyKind = MoneyKind < DwRect1.length ? MoneyKind : 0;

			// 填充列表数据
			for (int i = 0; i < DwRect1[0].length; i++) {
				ListViewItem item = new ListViewItem();

				// Columns are counted from the label row, so the current row needs at least that
				// many entries.
				item.text1 = DwRect1[0][i];
				item.text2 = DwRect1[MoneyKind][i];

				item.nWidth1 = firstColumnWidth;
				item.nWidth2 = firstColumnWidth;

				item.text1bgcolor = Pub.BgColor;

				item.color2 = Pub.fontColor;
				item.color1 = item.color2;
				item.sFontSize = record.m_nHqFont;
				mList.add(item);
			}
			// For configurations 2100 and 2101 opened with "fromH", the shown record is written
			// back as "label|value\r\n" lines, replacing the passed content. Otherwise the content
			// parameter is read with flag true and the result is discarded.
			if ((Rc.cfg.QuanShangID == 2100 || Rc.cfg.QuanShangID == 2101)
					&& TztDealPassParam.GetParam("PARAM_INFOSTRING1",false).equals("fromH")) {
				String actionString = "";
				for (int i = 0; i < mList.size(); i++) {
					actionString = actionString + mList.get(i).text1 + "|"
							+ mList.get(i).text2 + "\r\n";
				}
				TztDealPassParam.SetParam("PARAM_STOCKDETAIL_CONTENT", actionString);
			}else{
				TztDealPassParam.GetParam("PARAM_STOCKDETAIL_CONTENT",true);
			}
			notifyListViewDataSetChanged();
			this.RefreshLayout();
		}

	}

	@Override
	public void setTitle() {
		// Titles are only set on a phone. Otherwise pageData.m_sTitle is left as it is.
		if (!Rc.cfg.IsPhone) {
			return;
		}
		// A null or empty title falls back to "详情" before it is shown.
		if (pageData.m_sTitle == null || pageData.m_sTitle.equals("")) {
			int temp = pageData.m_nPageType;
			pageData.m_sTitle = "详情";

		}
		setSelfTitle();
	}

	public void setSelfTitle() {
		setTitle(pageData.m_sTitle, "", "");
	}
	
	/**
	 * 设置工具栏
	 */
	@Override
	public void setToolBar() {
		int ActivityIndex = pageData.m_nPageType;
		// Default key, which the cancel-like previous page types listed below keep.
		String ToolBar_Name = "searchcanceldetail";

		// Outside the three detail page types the key is always "searchdetail".
		if (ActivityIndex == 2115 || ActivityIndex == 4042
				|| ActivityIndex == 17996) {
			switch (this.ForwordPageType) {
			case 1063:
				ToolBar_Name = "fundduoguyidetail";
				break;
			case 1064:
			case 1065:
			case 1066:
			case 1067:
				ToolBar_Name = "fundlicaidetail";
				break;
			case 2524:
				ToolBar_Name = "funddetail";
				break;
			case 2515:
				ToolBar_Name = "fundfenhongdetail";
				break;
			case 2107:
				ToolBar_Name = "searchstockdetail";
				break;
			case 2139:
				ToolBar_Name = "multmoneycollectiondetail";
				break;
			case 2105:
			case 4754:
			case 4755:
			case 13665:
			case 2624:
			case 2625:
			case 3001:
			case 3002:
			case 4028:
			case 4475:
			case 2108:
				// 使用默认的撤单详情工具栏
				break;
			case 3503:
			case 3509:
				ToolBar_Name = "tradebjhgweituochaxundetail";

				break;
			case 3510:
				ToolBar_Name = "tradebjhgxuzhuozhongzhidetail";

				break;
			case 3511:
				ToolBar_Name = "tradebjhgdaeyuyuezhongzhidetail";

				break;
			case 20051:
			case 20052:
				ToolBar_Name = "fundotcchedandetail";

				break;
			case 3512:
				ToolBar_Name = "tradebjhgyuyuetiqiangouhuidetail";
				break;
			case 2602:
				ToolBar_Name = "funddingtoudetail";
				break;
			case 2603:
				ToolBar_Name = "fundkedingtoudetail";

				break;
			case 2607:
				ToolBar_Name = "fundyidingtoudetail";

				break;
		    case 4007:
		    case 4010:
				ToolBar_Name = "traderzrqcanceldetail";

				break;
		    case 4009:
		    {
		    	// Uses its own key only when that key has a non-empty configured value; otherwise
		    	// it uses "searchdetail".
		    	String staticString = Rc.getMapValue().get("traderzrqchaxungupiaodetail",
						9);
		    	if(Pub.IsStringEmpty(staticString)){
		    		ToolBar_Name = "searchdetail";
		    	}else{
		    		ToolBar_Name = "traderzrqchaxungupiaodetail";
		    	}
		    }
				
				break;
				
		    case 2533:
		    case 2670:
		    case 4225:
		    case 4231:
		    case 4232:
		    case 4259:
		    case 4461:
		    case 4483:
		    case 4484:
		    case 4717:
				ToolBar_Name = "fundsearchfunddetail";
				break;
				
		    case 2526:
		    case 4261:
				ToolBar_Name = "fundkaihusearchdetail";
				break;
				
		    case 4053:
		    {
				// Configurations 2100 and 2101 choose the key by PARAM_INFOSTRING1 being "fromH"
				// or "fromM"; any other value, and any other configuration, gets "searchdetail".
				if (Rc.cfg.QuanShangID == 2100
						|| Rc.cfg.QuanShangID == 2101) {
					if(TztDealPassParam.GetParam("PARAM_INFOSTRING1",false).equals("fromH")){
						ToolBar_Name = "traderzrqfinancingsearchdetail";
					}else if(TztDealPassParam.GetParam("PARAM_INFOSTRING1",false).equals("fromM")){
						ToolBar_Name = "traderzrqsellcouponpayments";
					}else{
						ToolBar_Name = "searchdetail";
					}
				}else{
					
						ToolBar_Name = "searchdetail";
				}
					
			}
				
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
		    case 13452:
		    	ToolBar_Name = "fundcanceldetail";
				break;
			case 4095:
				ToolBar_Name = "traderzrqzidinyishunxudetail";
				break;
			// Only configurations 2500 and 1500 switch to "searchdetail"; the others keep
			// "searchcanceldetail".
			case 2654:
				//系统参数开关
				if(Rc.cfg.QuanShangID == 2500 || Rc.cfg.QuanShangID == 1500
						){
					ToolBar_Name = "searchdetail";
				}
				break;
			// Configurations 1600 and 1602 keep "searchcanceldetail"; every other one gets
			// "searchdetail".
			case 2656:
				//系统参数开关
				if(Rc.cfg.QuanShangID != 1600 && Rc.cfg.QuanShangID != 1602
						){
					ToolBar_Name = "searchdetail";
				}
				break;
				
			case 20053:ToolBar_Name = "fundotcfenedetail";break;
			default:
				ToolBar_Name = "searchdetail";
				break;
			}
		} else {
			ToolBar_Name = "searchdetail";

		}

		// The chosen key is looked up in the configuration map and split into m_arrButton, which
		// onInit checks to size the body.
		String strButton = Rc.getMapValue().get(ToolBar_Name,
				9);
		m_arrButton = Pub.SplitStr2Array(strButton);
	}
}
