/*
 * A horizontal row of small text labels, one per view type in the list. Labels come from getLable
 * and are styled with rounded drawables. showView creates the labels and setSelection switches
 * their backgrounds (and, for QuanShangID 2103, their text colours) to mark the current page.
 * setSelection works on existing children, so showView must run first.
 */
package cn.zalravel.tool.viewpager;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;

import java.util.LinkedList;

/**
 * 
 * TztViewPagerPointView容器的分页进度显示字段
 * 
 */
public class TztViewPagerPointView extends LinearLayout {
	/**
	 * Replaced by reference in setViewTypeList and may become null, which showView tolerates.
	 */
	private LinkedList<Integer> _AyViewTypeList = new LinkedList<Integer>();

	public TztViewPagerPointView(Context context) {
		super(context);
		setOrientation(LinearLayout.HORIZONTAL);
	}

	public TztViewPagerPointView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.HORIZONTAL);
	}

	public void setViewTypeList(LinkedList<Integer> vViewTypeList) {
		_AyViewTypeList = vViewTypeList;
	}

	public LinkedList<Integer> getViewTypeList() {
		return _AyViewTypeList;
	}

	/**
	 * 
	 * 说明: 设置分页显示信息
	 */
	public void showView() {
		if (_AyViewTypeList != null && _AyViewTypeList.size() > 0) {
			for (int i = 0; i < _AyViewTypeList.size(); i++) {
				int nType = _AyViewTypeList.get(i);
				TextView view = new TextView(getContext());
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				// Every label except the last gets a 3 dp right margin as the gap.
				if (i != _AyViewTypeList.size() - 1) {
					lp.rightMargin = Rc.GetIns().Dip2Pix(3);
				}

				view.setLayoutParams(lp);
				int nRightDrawableID = Pub.getDrawabelID(
						getContext(), "tzt_hqviewflowlicon_bg");
				// A negative ID is treated as missing, and the point drawable is used instead.
				if (nRightDrawableID < 0) {
					 nRightDrawableID = Pub.getDrawabelID(
								getContext(), "tztviewpagerpoint_normal");
				}
				view.setBackgroundResource(nRightDrawableID);
				view.setText(getLable(nType));
				int nPadding = Rc.GetIns().Dip2Pix(3);
				view.setPadding(nPadding, 0, nPadding, 0);
				view.setTextColor(Color.BLACK);
				view.setTextSize(8f);
				this.addView(view);
			}
		}
	}

	/**
	 * 
	 * 说明: 设置当前选中的分页索引
	 */
	public void setSelection(int nPos) {
		// Loops over child labels, not the type list; an nPos outside the range highlights none.
		int nViewTypeCount = this.getChildCount();

		for (int i = 0; i < nViewTypeCount; i++) {
			int nRightDrawableID = Pub.getDrawabelID(
					getContext(), "tzt_hqviewflowlicon_bg");
			
			int nCurDrawableID = Pub.getDrawabelID(getContext(),
					"tzt_hqviewflowlicon_onbg");
		
			TextView pView = (TextView) this.getChildAt(i);
			// The highlight drawable is used only if it exists. Otherwise the plain label drawable
			// is tried, and without it the point focused/normal drawables are used. If only the
			// highlight exists, unselected labels fall through to the point drawables.
			if (i == nPos && nCurDrawableID > 0) {
				pView.setBackgroundResource(nCurDrawableID);
				if(Rc.cfg.QuanShangID == 2103){
					pView.setTextColor(Color.BLACK);
				}
			} else if (nRightDrawableID > 0) {
				pView.setBackgroundResource(nRightDrawableID);
				if(Rc.cfg.QuanShangID == 2103){
					pView.setTextColor(Color.WHITE);
				}
			} else {
				if (i == nPos) {
					int nNormalRes = Pub.getDrawabelID(
							getContext(), "tztviewpagerpoint_focused");
					pView.setBackgroundResource(nNormalRes);
				} else {
					int nSelectedRes = Pub.getDrawabelID(
							getContext(), "tztviewpagerpoint_normal");
					pView.setBackgroundResource(nSelectedRes);
				}
			}
		}
	}
	
	/**
	 * Any type not listed here returns an empty label.
	 */
	public String getLable(int vViewType){
		String lable = "";
		switch(vViewType){
		case 1039:
			lable = "资讯";
			break;
		case 1025:
			lable = "财务";
			break;
		case 1600:
			lable = "分时";
			break;
		case 1601:
			lable = "k线";
			break;
		case 1602:
			lable = "F10";
			break;
			
		};
		return lable;
	}
}
