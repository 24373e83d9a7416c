/*
 * Builds the view list for a view pager, with one entry per page-type code. OnSetData, or the
 * five-argument constructor, stores the pager, view flow, stock list, selected page and stock
 * index. setBodyCRect and setCallBack must run before getTztViewList, because every recognised
 * page reads the body rect and most read the callback. setTitleBarHeight is optional and defaults
 * to 0. Trend pages each get a layout for a stock picked relative to the selected page, and only
 * the selected page sends its request.
 */
package cnhj.basehqtrade.GjscStyleHq.viewpager;

import android.view.View;
import android.widget.LinearLayout;

import cn.zalravel.tool.widget.tztRelativeLayout;

import cnhj.basehqtrade.GjscStyleHq.GjscHqTrend.GjscHqTrendLayout;
import cnhj.basehqtrade.GjscStyleHq.GjscHqTrend.GjscHqViewFlow;
import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.StockStruct;

import com.zalravel.android.simple.base.FormBase;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.CRect;

import java.util.ArrayList;
import java.util.LinkedList;

public class TztViewPagerRecord {

	public TztViewPagerRecord() {

	}

	public TztViewPagerRecord(TztViewPager pTztViewPager,
			GjscHqViewFlow pGjscHqViewFlow, ArrayList<StockStruct> pStockStruct,
			int nDefSel, int stockindex) {
		OnSetData(pTztViewPager, pGjscHqViewFlow, pStockStruct, nDefSel,
				stockindex);
	}

	public void OnSetData(TztViewPager pTztViewPager,
			GjscHqViewFlow pGjscHqViewFlow, ArrayList<StockStruct> pStockStruct,
			int nDefSel, int stockindex) {
		_vTztViewPager = pTztViewPager;
		this.pGjscHqViewFlow = pGjscHqViewFlow;
		this.pStockStruct = pStockStruct;
		this.nDefSel = nDefSel;
		this.stockindex = stockindex;
	}

	public void seStockStruct(ArrayList<StockStruct> pStockStruct) {
		this.pStockStruct = pStockStruct;
	}

	private TztViewPager _vTztViewPager;
	private CRect _vBodyRect;
	protected GjscHqViewFlow pGjscHqViewFlow;
	protected tztRelativeLayout.RootContainerCallBack callback;
	protected ArrayList<StockStruct> pStockStruct;
	/**
	 * nDefSel is the page position treated as selected, and stockindex is the index into
	 * pStockStruct that the selected page shows.
	 */
	protected int nDefSel = 0;
	protected int stockindex = 0;

	public void setBodyCRect(CRect vBodyRect) {
		_vBodyRect = vBodyRect;
	}

	public void setCallBack(tztRelativeLayout.RootContainerCallBack callback) {
		this.callback = callback;
	}

	private int _nTitlebarHeight = 0;

	public void setTitleBarHeight(int nTitlebarHeight) {
		_nTitlebarHeight = nTitlebarHeight;
	}

	public LinkedList<View> getTztViewList(LinkedList<Integer> m_vPageTypeList) {
		LinkedList<View> mTztViewList = new LinkedList<View>();
		mTztViewList.clear();
		// This height is reserved under the pages. If the pager reports zero or less, the font
		// height is used instead.
		int nchildHeight = _vTztViewPager.getPointLayoutHeight();
		if (nchildHeight <= 0)
			nchildHeight = FormBase.GetFontHeight();
		for (int i = 0; i < m_vPageTypeList.size(); i++) {
			int m_nPageType = m_vPageTypeList.get(i);
			View vView = null;
			int MaxIndex = 0;
			MaxIndex = m_vPageTypeList.size() - 1;
			switch (m_nPageType) {

			case 1600:// 走势分时

				// Passes a fresh copy of the body rect, with the loop position i as the page
				// position that picks the stock.
				vView = OnGetHqTrendLayout(new CRect(_vBodyRect.left,
						_vBodyRect.top, _vBodyRect.right, _vBodyRect.bottom),
						i);
				break;
			case 1:
				// Uses whatever view was assigned to mWeituomaichuLeft. If nothing was assigned,
				// the slot holds null.
				vView = mWeituomaichuLeft;
				break;
			case 1627:
				// Shortens the page by the reserved child height and the title bar height. For
				// example, bottom 800 with nchildHeight 30 and title bar 50 gives 720.
				CRect rect2 = new CRect(_vBodyRect.left, _vBodyRect.top,
						_vBodyRect.right,
						_vBodyRect.bottom  
								- nchildHeight - _nTitlebarHeight);
				vView = Rc.cfg.createPage(callback.getActivity(), callback,
						m_nPageType, rect2, false, false);
				break;
			case 2108:
			case 3004:
				// 右侧留出一个主字体宽度
				CRect rect3 = new CRect(_vBodyRect.left, _vBodyRect.top,
						_vBodyRect.right- Rc.GetIns().m_nMainFont,
						_vBodyRect.bottom  
								- nchildHeight - _nTitlebarHeight);
				vView = Rc.cfg.createPage(callback.getActivity(), callback,
						m_nPageType, rect3, false, false);
				break;
			default:
				break;
			}
			// 未识别的页面类型也占一个位置(null)
			mTztViewList.add(vView);
		}
		return mTztViewList;
	}

	protected View OnGetHqTrendLayout(CRect recBound, int current) {
		// The selected page (current == nDefSel) shows stockindex, and neighbours take the stocks
		// around it. E.g. stockindex 5, nDefSel 1, size 10: page 0 gets 4, page 1 gets 5. The list
		// must be non-empty. The index wraps around, so page 0 of stock 0 takes the last stock.
		int index = ((stockindex - nDefSel + current) % pStockStruct.size() + pStockStruct.size())
				% pStockStruct.size();
		GjscHqTrendLayout vTLayout = new GjscHqTrendLayout(callback.getActivity(), callback, pGjscHqViewFlow,
				1600, recBound, pStockStruct.get(index));
		// Only the selected page requests its data here; neighbouring pages are built without a
		// request.
		if (nDefSel == current) {
			vTLayout.createReq(false);
		}
		return vTLayout;
	}

	/**
	 * A public field set from outside and handed out as the view for page type 1.
	 */
	public LinearLayout mWeituomaichuLeft;
}
