/*
 * Base layout for quote pages that carry a row of type buttons at the top. The constructor sizes a
 * top quote area and may take the starting view type from the passed parameter PARAM_HQMENUACTION.
 * AddTopBar fills a LinearLayout with one button per [label, id] row, storing each id in the
 * button's tag. Clicks reach onHqBarClick through btnOnClickListener. That method checks login,
 * highlights the matching button in m_LayoutHqBar and passes a Req for that id to
 * dealAfterGetData. The stock-type helpers all read the shared static FormBase.m_byteStockType.
 */
package com.zalravel.android.simple.layout.hqlayout;

import android.app.Activity;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.canvas.Graphics;
import cn.zalravel.tool.widget.tztRelativeLayout;

import com.zalravel.android.simple.Interface.CanvasInterface;
import com.zalravel.android.simple.base.FormBase;
import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.layout.commomlayout.WebLayout;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.operatstruct.TztStockType;
import com.zalravel.android.simple.struct.tztButtonClickStruct;

public class HqBarLayout extends LayoutBase {

	public int m_nCurrViewType;
	public boolean mCurrentViewPagerItem;

	public HqBarLayout(Activity activity, tztRelativeLayout.RootContainerCallBack callback, int selectPage, CRect rect) {
		super(activity, callback, rect, selectPage, true);
		pageData.m_nPageType = selectPage;
		int nMargin = m_nBorderPadding * 2;
		// The height is the Dip2Pix size of the quote font plus padding on both sides, for three
		// rows: with a 20-pixel font and a padding of 4, it is (20 + 8) * 3 = 84.
		nTopQuoteHeight = record.Dip2Pix(record.m_nHqFont) + nMargin;
		nTopQuoteHeight *= 3;

		// When the parameter parses to zero or less, m_nCurrViewType keeps its default of 0.
		int type = Pub.parseInt(TztDealPassParam.GetParam("PARAM_HQMENUACTION", true));

		// 参数大于0时作为当前视图类型
		if (type > 0) {
			m_nCurrViewType = type;
		}

	}

	@Override
	public int getPageType() {
		// Returns the current view type, not the pageData.m_nPageType set in the constructor.
		return m_nCurrViewType;
	}
	   
    public int getCurrViewType() {
		return m_nCurrViewType;
	}

	public void setIsCurrentViewPagerItem(boolean isCurrentViewPagerItem) {
		this.mCurrentViewPagerItem = isCurrentViewPagerItem;
	}

	public boolean getIsCurrentViewPagerItem() {
		return mCurrentViewPagerItem;
	}

	@Override
	public void onbtnClicked(tztButtonClickStruct struct) {
		// Action 1108 re-sends this page's request through createReq(false) instead of taking the
		// base handling.
		if (struct.m_nAcrion != 1108) {
			super.onbtnClicked(struct);
		} else {
			createReq(false);
		}
	}

	public CRect m_pTopQuoteRect;
	public CRect m_pMainRect;
	public CRect m_pHqBarRect;

	public String mLocalStockCode;
	public int mLocalStockType;

	public int nButtonColor = Pub.getColor(getContext(), "tzt_buttonbar_trend_normal_color");
	public int nButtonSelColor = Pub.getColor(getContext(), "tzt_buttonbar_trend_select_color");

	public int nButtonbgColor = Pub.getColor(getContext(), "tzt_buttonbar_trend_btnbgcolor");

	public int m_bButtonIndex = 0;

	public ImageView m_vImageSelected;
	public View m_vMainView;
	public LinearLayout m_LayoutHqBar;

	// 根据类型表生成顶部按钮栏, id 为选中的按钮类型
	public void AddTopBar(String[][] strTypeID, LinearLayout vLinear, int id) {
		// A null or empty table or container returns before removeAllViews, so any buttons already
		// there stay.
		if (strTypeID == null || strTypeID.length <= 0) {
			return;
		}
		if (vLinear == null) {
			return;
		}

		vLinear.removeAllViews();
		for (int i = 0; i < strTypeID.length; i++) {
			String[] sType = strTypeID[i];
			// Rows with fewer than two entries are skipped, but i still counts them, so the first
			// and last margin rules follow positions in the full table.
			if (sType == null || sType.length < 2)
				continue;
			int nButtonID = Pub.parseInt(sType[1]);

			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
			layoutParams.weight = 1;
			layoutParams.leftMargin = m_nBorderPadding;
			// With weight 1 the buttons share the row's spare width. The first gets a left margin
			// of 2, the last a right margin of 2 on top of the padding on its left, and middle
			// buttons get padding on the left only.
			if (i == 0) {
				layoutParams.leftMargin = 2;// 起始
			} else if (i == strTypeID.length - 1) {
				layoutParams.rightMargin = 2;// 末尾
			} else {
				layoutParams.leftMargin = m_nBorderPadding;
			}
			layoutParams.topMargin = m_nBorderPadding;
			layoutParams.bottomMargin = m_nBorderPadding;
			layoutParams.gravity = Gravity.CENTER; // 居中

			Button button = newButton(sType[0], ViewGroup.LayoutParams.WRAP_CONTENT, 0);
			button.setLayoutParams(layoutParams);
			button.setTextSize(record.m_nHqFont);
			// The tag holds the numeric id, and onHqBarClick reads it back through toString and
			// parseInt.
			button.setTag(nButtonID);

			button.setEllipsize(TextUtils.TruncateAt.valueOf("MARQUEE"));
			button.setTextColor(Pub.getColor(getContext(), "tzt_buttonbar_trend_normal_color"));

			button.setOnClickListener(btnOnClickListener);
			// 文字过宽时缩小字号
			Paint paint = new Paint();
			paint.setTextSize(record.m_nMainFont);
			if (paint.measureText(sType[0]) > button.getWidth()) {
				button.setTextSize(record.m_nHqFont - 2);
			}

			// Only the button whose id equals the passed id gets the selected background.
			if (id == nButtonID) {
				button.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_hqtoptabselected"));
			} else {
				button.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_hqtoptabdefult"));
			}

			vLinear.addView(button);
		}
	}

	public View.OnClickListener btnOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			onHqBarClick(v);
		}
	};
	public Graphics m_pGraphics = new Graphics();
	WebLayout web = null;// 网页层

	public int nTopQuoteHeight;

	/** 处理状态条的点击响应 */
	public void onHqBarClick(View vButton) {
		try {
			// A missing tag or any other exception in this method ends in the catch below, which
			// prints the trace and drops the click.
			String strId = vButton.getTag().toString();
			int nTypeID = Pub.parseInt(strId);
			// 未登录且该功能需要登录时, 先去登录
			if (!Rc.isPWChecked && !Rc.getActionWithoutLogin(nTypeID)) {
				// Without a mobile code the user is sent to page 2001. Otherwise an automatic
				// login starts and the title is reset. In both cases the clicked type is not
				// shown.
				if (Pub.IsStringEmpty(Rc.MOBILECODE)) {
					ChangePage(2001, false);
				} else {
					record.AutoLogin(this);
					record.setTitle(m_pCallBack, "", "", "", this);
				}
				return;
			}
			// When the bar exists, every child whose tag equals the id is highlighted and the
			// request is sent again even for the type already shown. Without the bar, a click on
			// the current type does nothing.
			if (m_LayoutHqBar != null) {
				for (int i = 0; i < m_LayoutHqBar.getChildCount(); i++) {
					View view = m_LayoutHqBar.getChildAt(i);
					if (view != null) {
						if (Pub.parseInt(view.getTag().toString()) == nTypeID) {
							view.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_hqtoptabselected"));
						} else {
							view.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_hqtoptabdefult"));
						}
					}
				}
			} else {
				if (m_nCurrViewType == nTypeID) {
					return;
				}
			}

			dealAfterGetData(new Req(nTypeID, Req.HQ, null));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 是否有龙虎斗
	public boolean IsHaveLongHu() {
		// True only for IDs 1000 through 1099.
		return Rc.cfg.QuanShangID >= 1000 && Rc.cfg.QuanShangID < 1100;
	}

	public boolean IsShowDapanStockType() {
		return TztStockType.IsIndexStockType(FormBase.m_byteStockType);
	}

	public boolean IsShowDapanStockOtherType() {
		return TztStockType.IsIndexStockTypeOther(FormBase.m_byteStockType);
	}

	public boolean IsHushenStockType() {
		// True for Shanghai–Shenzhen or Hong Kong types.
		return TztStockType.IsHuShenStockType(FormBase.m_byteStockType) || TztStockType.IsHKStockType(FormBase.m_byteStockType);
	}

	public boolean IsHushenAndIndexStockType(int byteType) {
		return TztStockType.IsHuShenStockType(byteType) || TztStockType.IsIndexStockType(byteType) || TztStockType.IsIndexStockTypeOther(byteType);
	}

	public CanvasInterface getCanvasInterface() 
	{
		return null;
	}

	/**
	 * Selection is shown through touch-mode focus. Unselecting only clears that flag and does not
	 * move focus away.
	 */
	void setBtnSelect(Button v) {
		v.setFocusableInTouchMode(true);
		v.requestFocus();
	}

	void setBtnUnSelect(Button v) {
		v.setFocusableInTouchMode(false);
	}

}
