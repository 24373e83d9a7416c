/*
 * Shows a watchlist of option contracts held in the shared static list
 * TztGGQQUserstock.m_vGGQQUserStock, on top of the base user-stock board. createReq picks a
 * request by page type: "USERSTOCK" for page 12102, "PaiHangBang" for 1953, 1954 and 1956, plus a
 * "DP" request when a trend view is shown. setData fills each request's fields by that tag, and
 * initData and doDealAfterGetData take the reply into mUserStockList and the drag adapter. After a
 * foreground reply, rows with no real name are gathered, and a dialog offers to delete them as
 * expired; DealDialogAction removes them from the shared list and rewrites its file.
 */
package cnhj.basehqtrade.GjscStyleHq.GjscHqGeGuQiQuanNew;

import TztAjaxEngine.AjaxEngine;

import android.app.Activity;
import android.view.View;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.widget.tztRelativeLayout;

import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.StockStruct;
import cnhj.basehqtrade.hkstocktong.htscStyleHKStockBase;
import cnhj.basehqtrade.hkstocktong.htscStyleUserStocBang;

import com.zalravel.android.simple.base.FormBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.TztGGQQUserstock;

import java.util.ArrayList;
import java.util.List;

public class GgqqUserStocBang extends htscStyleUserStocBang {

	/**
	 * 删除过期合约提示框
	 */
	public static final int DialogDelStock = 5000;
	/**
	 * 删除个股期权合约集合
	 */
	public List<htscStyleHKStockBase.StockListStruct> mUserStockDelList = null;
	/**
	 * 删除过期合约前自选合约
	 */
	public List<htscStyleHKStockBase.StockListStruct> mUserStockBeforDelList = null;
	/**
	 * 删除过期合约后自选合约
	 */
	public List<htscStyleHKStockBase.StockListStruct> mUserStockAfterDelList = null;

	/**
	 * Loads the saved list only when the shared list is empty, so an in-memory list is never
	 * overwritten; starts with sort type 9 and direction 0.
	 */
	public GgqqUserStocBang(Activity activity,
			tztRelativeLayout.RootContainerCallBack backControl, int padingY, CRect rect) {
		super(activity, backControl, padingY, rect);

		// Indexed by currentWillChangIndex when the changeable column's title is set in
		// onTitleClick.
		sortTitleWillChang = new String[] { "涨幅", "涨跌额" };
		if (Pub.IsVectorEmpty(TztGGQQUserstock.m_vGGQQUserStock)) {
			TztGGQQUserstock.GetIns().ReadUserStock();
		}
		pageData.m_nSortType = 9;
		pageData.m_nUpDown = 0;
	}

	@Override
	public void setTitle() {
		pageData.m_sTitle = "自选合约";
		setSelfTitle();
	}

	@Override
	public void onInit() {
		sStockCodeName = "期权名称";
		this.removeAllViews();

		if (bHaveTrend) {
			onInitComm();
		} else {
			onInitUserStock(this.GetBodyHeight()
					- record.Dip2Pix(record.m_nLineHeight));

			if (tztZuixinPrice != null) {
				tztZuixinPrice.setText("最新价");
			}
		}
	}

	@Override
	public void initData(Req req, List<htscStyleHKStockBase.StockListStruct> UserStockList) {
		// For a watchlist reply, any row whose latest price parses below 0.001 has its first
		// matching shared entry reset to type 0. If any type changed, a background list request is
		// sent again.
		if (req.m_PrivateData.equals("USERSTOCK")) {
			boolean isSave = false;
			for (int k = 0; k < UserStockList.size(); k++) {
				if (Pub
						.parseFloat(UserStockList.get(k).getZuixinPrice()) < 0.001f) {

					for (int i = 0; i < TztGGQQUserstock.m_vGGQQUserStock
							.size(); i++) {
						if (UserStockList.get(k).getStockCode()
								.equals(TztGGQQUserstock.m_vGGQQUserStock
										.get(i).m_StockCode)) {
							if (TztGGQQUserstock.m_vGGQQUserStock.get(i).m_StockType != 0) {
								TztGGQQUserstock.m_vGGQQUserStock.get(i).m_StockType = 0;
								isSave = true;
							}
							// Only the first entry with a matching code is checked, even if the
							// code appears twice.
							break;
						}

					}
				}
			}
			if (isSave) {
				createReq(true);
			}
			mUserStockList = UserStockList;
			// A blank row is appended only when HaveBellowLocalUserStock() returns true; ranking
			// replies always get one.
			if (HaveBellowLocalUserStock()) {
				mUserStockList.add(new htscStyleHKStockBase.StockListStruct());
			}
		} else if (req.m_PrivateData.equals("PaiHangBang")) {
			mUserStockList = UserStockList;
			mUserStockList.add(new htscStyleHKStockBase.StockListStruct());
		}
	}

	@Override
	public void createReq(boolean isBackPage) {

		// With a trend view, the selected code becomes the global current stock with type 0, the
		// trend canvas sends its own request, and a background "DP" request follows. The list
		// request below is still built after this.
		if (bHaveTrend) {
			FormBase.m_StockCode = m_AyCodeList.get(m_nCurrentSelCode);
			FormBase.m_byteStockType = 0;
			vTrendCanvas.createReq(isBackPage);
			Req req = new Req(60, Req.HQ, this);
			req.m_PrivateData = "DP";
			req.IsBg = true;
			req.sendData();
		}
		Req req = null;
		// Page types other than these four leave req null, so no list request is sent.
		if (pageData.m_nPageType == 1953
				|| pageData.m_nPageType == 1954
				|| pageData.m_nPageType == 1956) {
			req = new Req(m_nPaiHangAction, Req.HQ, this);
			req.m_PrivateData = "PaiHangBang";
		} else if (pageData.m_nPageType == 12102) {
			if (pageData.m_nPageType == 12102) {
				// Updates the empty or list view before sending, so an empty watchlist shows its
				// prompt at once.
				onStockEmptyChanged();
			}
			req = new Req(60, Req.HQ, this);
			req.m_PrivateData = "USERSTOCK";

		}
		if (req != null) {
			req.IsBg = isBackPage;
			req.sendData();
		}
	}

	@Override
	public byte[] setData(Req req) throws Exception {
		// Returns a body only for action 117 with held stocks; every other branch fills req in
		// place and returns null. Exceptions are logged and also end in null.
		try {
			if (req.m_PrivateData.equals("DP")) {
				req.addFunction();
				req.SetString("StartPos", "0");
				req.SetString("MaxCount", "3");
				// Asks for at most 3 rows over the codes from pSplitScreenData.
				req.SetString("Grid", pSplitScreenData.getStockListString());
				req.SetString("StockIndex", "1");
				req.SetString("DeviceType", "" + AjaxEngine.getSkinType());
				req.SetString("AccountIndex", "9");
				req.SetString("Direction", "0");
				req.SetString("NewMarketNo", "1");
			} else if (req.m_PrivateData.equals("USERSTOCK")) {
				if (Pub
						.IsVectorEmpty(TztGGQQUserstock.m_vGGQQUserStock)) {
					TztGGQQUserstock.GetIns().ReadUserStock(); // 取出本地自选
				}
				// Checked again after the read, so when no list was saved the default contracts
				// are used.
				if (Pub
						.IsVectorEmpty(TztGGQQUserstock.m_vGGQQUserStock)) {
					TztGGQQUserstock.GetIns().InitLocalSelfStock(); // 取出默认自选
				}

				String stockList = "";
				if (mUserStockList != null && mDragAdapter != null
						&& mDragAdapter.getCount() > 0 && req.IsBg == true) {
					stockList = record
							.GetRecentStockString(TztGGQQUserstock.m_vGGQQUserStock);
				} else {
					stockList = record
							.GetRecentStockString(TztGGQQUserstock.m_vGGQQUserStock);
				}

				req.addFunction();
				req.SetString("StartPos", pageData.m_nSortStartPos + "");
				// At most 300 rows are asked for, starting at m_nSortStartPos.
				req.SetString("MaxCount", "300");
				req.SetString("Grid", stockList);
				req.SetString("StockIndex", "1");
				req.SetString("DeviceType", "" + AjaxEngine.getSkinType());
				TztLog.e("m_nSortType", "htscStyleUserStocBang.setData.m_nSortType="+(int) pageData.m_nSortType);
				req.SetString("AccountIndex", (int) pageData.m_nSortType + "");
				// m_nUpDown cycles 0, 1, 2, so Direction sends 0, 1, 0; the third state is turned
				// into the default sort in onTitleClick.
				req.SetString("Direction", pageData.m_nUpDown % 2 + "");
				req.SetString("Lead", "1");
				req.SetString("NewMarketNo", "1");
				req.SetString("iPhoneKey", record.getImeiImsi());
				TztLog.e("stockList",stockList+"UserStockCanvas");
				TztLog.e("m_nSortStartPos",""+pageData.m_nSortStartPos);
				
			} else if (req.m_PrivateData.equals("PaiHangBang")) {
				req.addFunction();
				req.SetString("StartPos", pageData.m_nSortStartPos + "");
				req.SetString("MaxCount", pageData.m_nMaxCount + "");
				req.SetString("AccountIndex", (int) pageData.m_nSortType + "");
				req.SetString("Direction", pageData.m_nUpDown % 2 + "");
				req.SetString("StockCode", pageData.m_sInfoString);
				req.SetString("DeviceType", "" + AjaxEngine.getSkinType());
				// Lead is left out only for action 20197.
				if (req.action != 20197) {
					req.SetString("Lead", "1");
				}

				req.SetString("NewMarketNo", "1");
				TztLog.e("m_nSortStartPos",""+pageData.m_nSortStartPos);


			} else if (req.action == 117
					&& record.m_ChiCangStock != null) {

				return record.m_ChiCangStock.setQueryChiCangStock(req);
			}
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}

		return null;
	}

	@Override
	public void createBackReq(boolean isBg) {
		setTitle();

		// Restoring the scroll position may throw on a stale index; it is ignored so the refresh
		// still runs.
		try {
			if (m_ListView != null) {
				m_ListView.setSelection(pageData.m_nSelIndex);
			}
		} catch (Exception e) {
		}
		// On the watchlist page nothing is requested while the shared list is empty; only the
		// empty prompt is shown. The flag passed is true on every page except 1516.
		if (pageData.m_nPageType == 12102) {
			onStockEmptyChanged();
			if (TztGGQQUserstock.m_vGGQQUserStock != null
					&& TztGGQQUserstock.m_vGGQQUserStock.size() > 0) {

				createReq(pageData.m_nPageType != 1516);

			}
		} else {
			createReq(pageData.m_nPageType != 1516);
		}
		// The refresh timer is started once, for the watchlist page only, and only if Rc allows
		// refresh for it.
		if (pageData.m_nPageType == 12102 && RefreshTimer == null) {
			if (Rc.CanRefreshTimer(pageData.m_nPageType))
				StartRefreshTimer(this, record.m_nHQRefreshTime);
		}
	}

	// 自选股为空的时候提示
	public void onStockEmptyChanged() {
		if (pageData.m_nPageType == 12102) {
			if (TztGGQQUserstock.m_vGGQQUserStock != null
					&& TztGGQQUserstock.m_vGGQQUserStock.size() > 0) {
				// Views are switched back only when the list is hidden, so repeated calls with
				// data do nothing; onStockEmpty below sets them every time.
				if (m_ListView.getVisibility() != View.VISIBLE) {
					m_ListViewTitle.setVisibility(View.VISIBLE);
					m_ListView.setVisibility(View.VISIBLE);
					pStockEmptyLayout.setVisibility(View.GONE);
				}
			} else {
				pStockEmptyLayout.setVisibility(View.VISIBLE);
				m_ListView.setVisibility(View.GONE);
				m_ListViewTitle.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onStockEmpty() {
		if (pageData.m_nPageType == 12102) {
			if (TztGGQQUserstock.m_vGGQQUserStock != null
					&& TztGGQQUserstock.m_vGGQQUserStock.size() > 0) {
				m_ListViewTitle.setVisibility(View.VISIBLE);
				m_ListView.setVisibility(View.VISIBLE);
				pStockEmptyLayout.setVisibility(View.GONE);
			} else {
				pStockEmptyLayout.setVisibility(View.VISIBLE);
				m_ListView.setVisibility(View.GONE);
				m_ListViewTitle.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onTitleClick(View v) {
		if (v.getTag() == null)
			return;
		// Each click moves the state one step, 0 to 1 to 2 and back to 0, shared by both sortable
		// columns.
		pageData.m_nUpDown = (pageData.m_nUpDown + 1) % 3;
		if (v.getTag().toString().equals("tagnewprice")) {
			tztZuixinPrice.setText(sZuixinPrice
					+ (bHaveStringUpDownFlag ? tztUpDownFlag[1][pageData.m_nUpDown]
							: ""));
			tztStockCodeName.setText(TiHuanTuPian(sStockCodeName));
			tztTextWillchange.setText(TiHuanTuPian(sTextWillchange));

			tztStockCodePriceImage
					.setImageResource(Pub.getDrawabelID(
							getContext(),
							tztUpDownFlag[2][pageData.m_nUpDown]));
			tztStockCodeNameImage.setImageResource(Pub
					.getDrawabelID(getContext(), "tztthirdpoint"));
			tztStockWillchangeImage.setImageResource(Pub
					.getDrawabelID(getContext(), "tztthirdpoint"));

			// Sorting by the latest-price column uses sort type 8; the other headers get the
			// neutral icon.
			pageData.m_nSortType = 8;
			
		} else if (v.getTag().toString().equals("tagzhangdie")) {

			tztTextWillchange.setText(sortTitleWillChang[currentWillChangIndex]
					+ (bHaveStringUpDownFlag ? tztUpDownFlag[1][pageData.m_nUpDown]
							: ""));
			tztZuixinPrice.setText(TiHuanTuPian(sZuixinPrice));
			tztStockCodeName.setText(TiHuanTuPian(sStockCodeName));

			tztStockWillchangeImage
					.setImageResource(Pub.getDrawabelID(
							getContext(),
							tztUpDownFlag[2][pageData.m_nUpDown]));
			tztStockCodeNameImage.setImageResource(Pub
					.getDrawabelID(getContext(), "tztthirdpoint"));
			tztStockCodePriceImage.setImageResource(Pub
					.getDrawabelID(getContext(), "tztthirdpoint"));

			if (pageData.m_nPageType == 12102) {
				// On the watchlist page, index 0 sorts by type 0, index 1 by 10 and index 2 by 4;
				// other pages always use 0.
				if (currentWillChangIndex == 0) {
					pageData.m_nSortType = 0;
				} else if (currentWillChangIndex == 1) {
					pageData.m_nSortType = 10;
				}else if (currentWillChangIndex == 2) {
					pageData.m_nSortType = 4;
				}
			} else {
				pageData.m_nSortType = 0;
			}

		} else {
			// Any other tag returns before a request, though m_nUpDown has already been advanced.
			return;
		}
		
		// When the flag table marks this state as 2, sort type 9 is used whatever column was
		// clicked, so a third click returns to the default order.
		if (Pub
				.parseInt(tztUpDownFlag[0][pageData.m_nUpDown]) == 2) {
			pageData.m_nSortType = 9;
		}
		// Sent as a foreground request, so its reply goes through the expired-contract check.
		createReq(false);
		
	}

	// 解析数据完成后的后续处理 给mUserStockList 删除期权合约赋值
	@Override
	public void doDealAfterGetData(Req req) {
		// Runs the check only for foreground replies with at least one row, so background
		// refreshes never open the dialog.
		if (mUserStockList != null && mUserStockList.size() >= 1 && !req.IsBg) {
			mUserStockDelList = new ArrayList<htscStyleHKStockBase.StockListStruct>();
			mUserStockBeforDelList = new ArrayList<htscStyleHKStockBase.StockListStruct>();
			mUserStockAfterDelList = new ArrayList<htscStyleHKStockBase.StockListStruct>();

			for (int i = 0; i < mUserStockList.size(); i++) {
				if (mUserStockList.get(i) != null) {
					mUserStockBeforDelList.add(mUserStockList.get(i));
					mUserStockAfterDelList.add(mUserStockList.get(i));
				}
			}

			for (int i = 0; i < mUserStockList.size(); i++) {
				if (mUserStockList.get(i) != null) {
					String mStockCodeName = mUserStockList.get(i)
							.getStockCodeName();
					String mStockCode = mUserStockList.get(i).getStockCode();
					boolean isEffectiveStockCode = mUserStockList.get(i)
							.getEffectiveStockCode();
					// A row counts as expired when its name equals its code and it is not flagged
					// effective; a row named "X" with code "X" and the flag false is removed from
					// the after-list and added to the delete list.
					if (mStockCodeName.equals(mStockCode)
							&& isEffectiveStockCode == false) {
						mUserStockAfterDelList.remove(mUserStockList.get(i));
						mUserStockDelList.add(mUserStockList.get(i));
					}
				}
			}
			// The full list stays shown until the user agrees; the after-list is used only on
			// confirmation.
			mUserStockList = mUserStockBeforDelList;
			String mDatas = "";
			for (int i = 0; i < mUserStockDelList.size(); i++) {
				if (mUserStockDelList.get(i) != null) {
					// The header line is added once, before the first code; with no candidates
					// mDatas stays empty and no dialog opens.
					if (Pub.IsStringEmpty(mDatas))
						mDatas = mDatas + "已过期合约代码：" + "\r\n";
					mDatas = mDatas + mUserStockDelList.get(i).getStockCode()
							+ "\r\n";
				}
			}
			if (!Pub.IsStringEmpty(mDatas)) {
				startDialog(DialogDelStock, "温馨提示", mDatas + "\r\n是否删除已过期合约？",
						0);
			}
		}
		// The adapter is refreshed on every reply, background ones included.
		mDragAdapter.setList(mUserStockList);
		mDragAdapter.notifyDataSetChanged();
		// Push updates are set only on page 1516 with auto push on and an index list present.
		if (Rc.cfg.pHqAttrSet.pTztHqAttrSetHqAutoPush
				.IsHqTableAutoPush()
				&& pageData.m_nPageType == 1516) {
			if (mDaPanList != null) {
				record.m_pTztLinkEventsBase.getTztHqAutoPush()
						.setPushStockList(this, new List[] { mDaPanList });
			}
		}
	}

	@Override
	public void DealDialogAction(int nID, int nResult, String sValue) {
		// Acts only on result 23 of the delete dialog; any other result keeps the full list.
		if (nID == DialogDelStock && nResult == 23) {
			mUserStockList = mUserStockAfterDelList;
			mDragAdapter.setList(mUserStockList);
			mDragAdapter.notifyDataSetChanged();
			if (mUserStockDelList != null && mUserStockDelList.size() > 0) {
				for (int i = 0; i < mUserStockDelList.size(); i++) {
					StockStruct tztstruct = new StockStruct(
							mUserStockDelList.get(i).getStockCodeName(),
							mUserStockDelList.get(i).getStockCode(),
							mUserStockDelList.get(i).getStockType());
					// Each contract is removed from the shared list and the file is rewritten
					// after every removal, so a failure midway keeps the removals already saved.
					tztstruct.remove(TztGGQQUserstock.m_vGGQQUserStock);
					record.WriteStock(TztGGQQUserstock.m_vGGQQUserStock, TztGGQQUserstock.FILE_GGQQUSERSTOCK,
							false);
				}
			}
		}
	}
}
