/*
 * Builds the pages of a view pager from a list of numeric page types, returning one view per type
 * in list order. Each view gets a rectangle taken from the body rectangle, minus the pager's
 * indicator height and, for some types, the title bar height. The body rectangle, callback, parent
 * layout and title bar height are set through the setters and must be in place before
 * getTztViewList runs. Every type except 1 dereferences the body rectangle and the callback, so
 * calling it earlier fails with a null pointer.
 */
package cn.zalravel.tool.viewpager;

import android.view.View;
import android.widget.LinearLayout;

import cn.zalravel.tool.widget.tztRelativeLayout;

import com.zalravel.android.simple.base.FormBase;
import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.layout.commomlayout.TztGridListLayout;
import com.zalravel.android.simple.layout.commomlayout.WebLayout;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.ui.TechCanvas;
import com.zalravel.android.simple.ui.TrendCanvas;

import java.util.LinkedList;

public class TztViewPagerRecord {
	private TztViewPager _vTztViewPager = null;
	private CRect _vBodyRect = null;
	private tztRelativeLayout.RootContainerCallBack callback = null;
	private LayoutBase pParentLayoutBase = null;
	/**
	 * Returned as-is for type 1, so the same instance appears once per occurrence of 1 in the type
	 * list; it is null there if never assigned.
	 */
	public LinearLayout mWeituomaichuLeft = null;
	/**
	 * Stays 0 until setTitleBarHeight is called, so until then the title bar subtractions below
	 * change nothing.
	 */
	private int _nTitlebarHeight = 0;
	public TztViewPagerRecord(TztViewPager tztViewPager){
		_vTztViewPager = tztViewPager;
	}
	public void setBodyCRect(CRect tempRect){
		_vBodyRect = tempRect;
	}
	public void setCallBack(tztRelativeLayout.RootContainerCallBack tempCallback){
		callback = tempCallback;
	}
	public void setParentLayoutBase(LayoutBase pTempLayoutBase){
		pParentLayoutBase = pTempLayoutBase;
	}
	public void setTitleBarHeight(int tempHeight){
		_nTitlebarHeight = tempHeight;
	}
	
	/**
	 * Walks the type list once and appends exactly one entry per type, so an empty list yields an
	 * empty list. Repeated types other than 1 each build a new view.
	 */
	public LinkedList<View> getTztViewList(LinkedList<Integer> tempTztViewTypeList){
		View tztView = null;
		LinkedList<View> tempTztViewList = new LinkedList<View>();
		tempTztViewList.clear();
		// Heights at or below zero fall back to the font height, so the reserved strip is never
		// zero or negative.
		int nSumbolHeight = _vTztViewPager.getPointLayoutHeight();
		if(nSumbolHeight <= 0)
		{
			nSumbolHeight = FormBase.GetFontHeight();
		}
		int nLayout = 0;
		int nType = 0;
		for(int i = 0; i < tempTztViewTypeList.size();i++){
			nType = tempTztViewTypeList.get(i);
			nLayout = tempTztViewTypeList.size() - 1;
			switch (nType) {
			case 1:
				tztView = mWeituomaichuLeft;
				break;
			// Only the indicator height is reserved; for example a bottom of 800 and an indicator
			// of 40 give 760. A QuanShangID of 2800 swaps the page manager for a grid list layout.
			case 1000:{
				CRect contentLayout = new CRect(
						_vBodyRect.left, _vBodyRect.top, _vBodyRect
						.right, _vBodyRect.bottom - nSumbolHeight);
				if(Rc.cfg.QuanShangID == 2800)
				{
					tztView = new TztGridListLayout(
							callback.getActivity(), callback, nType, contentLayout);
				}else{
					tztView = callback
							.getPageManager()
							.createPage(callback.getActivity(), callback,
									nType, contentLayout, false, false);
				}
				break;
			}
			// Reserves both the indicator and the title bar, and passes true as the first flag to
			// createPage, unlike the other page manager cases.
			case 1039:{
				CRect tempContenView = new CRect(
						_vBodyRect.left, _vBodyRect.top, _vBodyRect
						.right, _vBodyRect.bottom - nSumbolHeight
						- _nTitlebarHeight);
				tztView = callback
						.getPageManager()
						.createPage(callback.getActivity(),
								callback, nType,
								tempContenView,true,
								false);
				break;
			}
			case 1220:{
				CRect tempContentRect = new CRect(
						_vBodyRect.left, _vBodyRect.top, _vBodyRect
						.right, _vBodyRect.bottom
								- nSumbolHeight);
				tztView = callback
						.getPageManager()
						.createPage(callback.getActivity(), callback,
								nType, tempContentRect,
								false, false);
				break;
			}
			case 1627:{
				CRect contenView = new CRect(
						_vBodyRect.left, _vBodyRect.top, _vBodyRect
						.right, _vBodyRect.bottom - nSumbolHeight
						- _nTitlebarHeight);
				// Built through Rc.cfg rather than the callback's page manager.
				tztView = Rc.cfg.createPage(
								callback.getActivity(),
								callback, nType, contenView,
								false, false);
				break;
			}
			case 2108:{
				// The width is also narrowed by m_nMainFont on the right.
				CRect webRect = new CRect(
						_vBodyRect.left, _vBodyRect.top,
						_vBodyRect.right - Rc.GetIns().m_nMainFont,
						_vBodyRect.bottom - nSumbolHeight - _nTitlebarHeight);
				// web page shown without its own title
				tztView = new WebLayout(callback.getActivity(), callback, nType, webRect) {
					@Override
					public void setSelfTitle() {}

					@Override
					public void setTitle() {}
				};
				break;
			}
			case 3004:{
				CRect webRect = new CRect(
						_vBodyRect.left, _vBodyRect.top,
						_vBodyRect.right - Rc.GetIns().m_nMainFont,
						_vBodyRect.bottom - nSumbolHeight - _nTitlebarHeight);
				// Sets PARAM_HTTPServer before the web layout is built: the value looked up under
				// the map name, followed by the flag. The lookup key is the parent page's type.
				// With no mapping or an empty first entry, it uses flag "0" and the map name
				// tztjymychicang. Without a parent layout nothing is set.
				if(pParentLayoutBase != null)
				{
					String[] flagMapName = pParentLayoutBase.record.getFlagMapName(pParentLayoutBase.pageData.m_nPageType);
					String strFlag;
					String strMapName;
					if(flagMapName != null && !Pub.IsStringEmpty(flagMapName[0]))
					{
						strFlag = flagMapName[0];
						strMapName = flagMapName[1];
					}else{
						strFlag = "0";
						strMapName = "tztjymychicang";
					}
					if(!Pub.IsStringEmpty(strFlag))
					{
						TztDealPassParam.SetParam("PARAM_HTTPServer",
								Rc.getMapValue().get(strMapName, 1) + strFlag);
					}
				}
				// web page shown without its own title
				tztView = new WebLayout(callback.getActivity(), callback, nType, webRect) {
					@Override
					public void setSelfTitle() {}

					@Override
					public void setTitle() {}
				};
				break;
			}
			case 1587:{
				CRect contentRect = new CRect(_vBodyRect.left, _vBodyRect.top,
						_vBodyRect.right, _vBodyRect.bottom
								- nSumbolHeight);
				TrendCanvas trendCanvas = new TrendCanvas(
						callback.getActivity(), callback, nType, contentRect);
				tztView = trendCanvas;
				break;
			}
			case 1588:{
				CRect kLineRect = new CRect(_vBodyRect.left, _vBodyRect.top,
						_vBodyRect.right,
						_vBodyRect.bottom - nSumbolHeight
								- _nTitlebarHeight);
				TechCanvas techCanvas = new TechCanvas(
						callback.getActivity(), callback, nType, kLineRect);
				tztView = techCanvas;
				break;
			}
			// Subtracts the title bar height twice; with bottom 800, indicator 40 and title bar 60
			// the bottom becomes 640.
			case 1287:{
				CRect contentLayout = new CRect(
						_vBodyRect.left, _vBodyRect.top, _vBodyRect
						.right, _vBodyRect.bottom - nSumbolHeight
						- _nTitlebarHeight - _nTitlebarHeight);
				TztGridListLayout listLayout = new TztGridListLayout(
						callback.getActivity(), callback, nType, contentLayout);
				tztView = listLayout;
				break;
			}
			case 1288:
			case 1289:{
				CRect contentRect1 = new CRect(
						_vBodyRect.left, _vBodyRect.top, _vBodyRect
						.right, _vBodyRect.bottom - nSumbolHeight
						- _nTitlebarHeight);
				tztView = callback
						.getPageManager()
						.createPage(callback.getActivity(), callback,
								nType, contentRect1, false,
								false);
				break;
			}
			default:{
				// Passes the body rectangle object itself, not a copy, so any change to it made by
				// the page affects _vBodyRect.
				CRect contentRect1 = _vBodyRect;
				tztView = callback
						.getPageManager()
						.createPage(callback.getActivity(), callback,
								nType, contentRect1, false,
								false);
				
				break;
			}
			}
			tempTztViewList.add(tztView);
		}
		return tempTztViewList;
	}
}
