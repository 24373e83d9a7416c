/*
 * A quote-settings screen that edits a local copy of values held in record and writes them back
 * only on confirm. The constructor reads the adjustment flag, the refresh flag, the refresh
 * interval and the count of enabled moving-average lines into fields. onInit builds rows with
 * checkbox images and tappable values that open MyDialog pickers. A picker's choice comes back
 * through DealDialogAction. OnConfirm copies the fields into record, rewrites the moving-average
 * period row, calls SaveConfig and shows a success dialog.
 */
package com.zalravel.android.simple.layout.hqlayout;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalravel.tool.dlg.MyDialog;
import cn.zalravel.tool.widget.tztRelativeLayout;

import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.tztButtonClickStruct;

public class TztHqSettingGenLayout extends LayoutBase {

	public TztHqSettingGenLayout(Activity context, tztRelativeLayout.RootContainerCallBack rootContainer, int nPageType, CRect rect) {
		super(context, rootContainer, rect, nPageType, false);
		this.pageData.m_nPageType = nPageType;

		m_bRefresh = record.m_bHQRefresh;
		// Only an odd stored value means adjusted. For example, 1 gives true and 0 or 2 give
		// false; a negative odd value such as -1 also gives false, because Java's % keeps the
		// sign.
		m_bFuquan = record.m_nKlineFuquan % 2 == 1;

		// This picks the first interval that is at least the stored time. For example, a stored 12
		// selects index 3, which is 15. A stored value above 30 never breaks the loop, so the
		// index keeps its earlier value.
		for (int i = 0; i < pRefreshArray.length; i++) {
			if (record.m_nHQRefreshTime <= pRefreshArray[i]) {
				m_nSelectIndex1 = i;
				break;
			}
		}
		// If there is no indicator table yet, it is built by splitting the "techsetindicate" map
		// value with Pub.SplitStr2Array.
		if (record.m_nKIndicate == null) {
			record.m_nKIndicate = Pub.SplitStr2Array(Rc.getMapValue().get("techsetindicate",8));
		}
		// Count the moving-average lines currently enabled (entries not "-1")
		int j =0;
		// Row 2 keeps two leading entries, then one slot per moving-average period. For example,
		// {x, y, "5", "10", "-1", "-1"} counts 2.
		for (int i = 2; i <= record.m_nKIndicate[2].length - 1; i++) {
			if (!record.m_nKIndicate[2][i].equals("-1"))
				j++;
		}
		// The index is the count minus one because pKLineCountArray is {1, 2, 3, 4}. So a count of
		// 2 maps to index 1 and shows "2".
		m_nSelectIndex2= j-1;
		setTitle();

	}

	@Override
	public void DealDialogAction(int nAction, int nVal, String msg) {
		// nAction is the id passed to MyDialog: 1 for the refresh interval, 2 for the line count.
		// nVal indexes the same array that built the dialog's options. Only the field and its
		// label change here; record is untouched until OnConfirm.
		switch (nAction) {
		case 1:
			m_nSelectIndex1 = nVal;
			m_hqSelectTextView.setText("  " + this.pRefreshArray[this.m_nSelectIndex1]);
			break;
		case 2:
			m_nSelectIndex2 = nVal;
			m_KlineCountTextView.setText("  " + this.pKLineCountArray[this.m_nSelectIndex2]);
			break;
		default:
			break;
		}

	}

	@Override
	public void createReq(boolean bSetFocus) {
		// The views are rebuilt from the current fields before the base request runs.
		onInit();
		createReqWithoutLink();
	}

	@Override
	public void onbtnClicked(tztButtonClickStruct btnClick_Struct) {
		// Action 1105 goes back without saving, and 1104 saves through the same path as the
		// on-screen confirm button.
		switch (btnClick_Struct.m_nAcrion) {
		case 1105:
			BackPage();
			break;
		case 1104:
			OnConfirm();
			break;
		default:
			super.onbtnClicked(btnClick_Struct);
		}
	}

	public void OnConfirm() {
		record.m_bHQRefresh = m_bRefresh;
		record.m_nKlineFuquan = m_bFuquan ? 1 : 0;
		record.m_nHQRefreshTime = pRefreshArray[m_nSelectIndex1];

		int nMaxLineCount = this.pKLineCountArray[this.m_nSelectIndex2];
		// If the chosen count needs more period slots than the row has after its two leading
		// entries, the row is widened to count + 2 and the old entries are copied across. For
		// example, a row of length 4 with a chosen count of 3 becomes length 5. The new last slot
		// starts null and is filled by the loop below.
		if (nMaxLineCount > record.m_nKIndicate[2].length - 2) {
			String[] nCopyMaxArray = record.m_nKIndicate[2].clone();
			record.m_nKIndicate[2] = new String[nMaxLineCount + 2];
			System.arraycopy(nCopyMaxArray, 0, record.m_nKIndicate[2], 0, nCopyMaxArray.length);
		}
		// The first nMaxLineCount slots get the fixed periods 5, 10, 20, 30 in order, and every
		// later slot is set to "-1". The row never shrinks. For example, count 2 on a length-6 row
		// gives "5", "10", "-1", "-1". Any other periods already stored are overwritten.
		for (int i = 0, j = 2; j < record.m_nKIndicate[2].length; j++, i++) {
			if (nMaxLineCount > i) {
				record.m_nKIndicate[2][j] = "" + this.pKLineSAreaArray[i];
			}else {			
				record.m_nKIndicate[2][j]="-1";
			}
		}
		// The config is saved before the confirmation dialog, whose message says the quote
		// settings succeeded.
		record.SaveConfig();
		startDialog(1015, "", "行情设置成功", 1);
	}

	@Override
	public void onInit() {
		// Clearing first keeps repeated createReq calls from stacking duplicate rows.
		removeAllViews();
		setPadding(0, 0, 0, 0);
		// Labels take two fifths of the body width, and values fill the rest of each row.
		LinearLayout.LayoutParams layoutLableParams = new LinearLayout.LayoutParams(GetBodyWidth() * 2 / 5, LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams layoutEditParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		m_FuQuanLayout = newLinearLayout(
				Pub.getDrawabelID(getContext(),"tzt_tablegroupcellheader"), 1);
		m_FuQuanLayout.setOrientation(LinearLayout.HORIZONTAL);
		m_FuQuanLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		m_FuQuanLableView = newTextView("是否复权：", LinearLayout.LayoutParams.MATCH_PARENT, 0,
				LinearLayout.LayoutParams.WRAP_CONTENT, 0);
		m_FuQuanLableView.setLayoutParams(layoutLableParams);
		m_FuQuanLableView.setTextSize(record.m_nMainFont);
		m_FuQuanLableView.setGravity(Gravity.CENTER_VERTICAL
				| Gravity.RIGHT);
		m_fuquanButton = new ImageView(getContext());
		LinearLayout.LayoutParams layoutparamsImage = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		m_fuquanButton.setLayoutParams(layoutparamsImage);
		// The checkbox image mirrors the local flag, not record, so a rebuild keeps unsaved
		// toggles.
		if (m_bFuquan == false) {
			m_fuquanButton.setImageResource(Pub.getDrawabelID(
					getContext(), "tztcheckbox"));
		} else {
			m_fuquanButton.setImageResource(Pub.getDrawabelID(
					getContext(), "tztcheckbox_checked"));
		}
		m_fuquanButton.setOnClickListener(pFuquanClickListener);
		m_FuQuanLayout.addView(m_FuQuanLableView);
		m_FuQuanLayout.addView(m_fuquanButton);

		m_ForceLayout = newLinearLayout(
				Pub.getDrawabelID(getContext(),"tzt_tablegroupcellheader"), 1);
		m_ForceLayout.setOrientation(LinearLayout.HORIZONTAL);
		m_ForceLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		m_ForceTextView = newTextView("是否定时刷新：", LinearLayout.LayoutParams.MATCH_PARENT, 0,
				LinearLayout.LayoutParams.WRAP_CONTENT, 0);
		m_ForceTextView.setLayoutParams(layoutLableParams);
		m_ForceTextView.setTextSize(record.m_nMainFont);
		m_ForceTextView.setGravity(Gravity.CENTER_VERTICAL
				| Gravity.RIGHT);
		m_toggleButton = new ImageView(getContext());
		m_toggleButton.setLayoutParams(layoutparamsImage);
		if (m_bRefresh == false) {
			m_toggleButton.setImageResource(Pub.getDrawabelID(
					getContext(), "tztcheckbox"));
		} else {
			m_toggleButton.setImageResource(Pub.getDrawabelID(
					getContext(), "tztcheckbox_checked"));
		}
		m_toggleButton.setOnClickListener(pToggleClickListener);
		m_ForceLayout.addView(m_ForceTextView);
		m_ForceLayout.addView(m_toggleButton);

		m_hqPortLayout = newLinearLayout(
				Pub.getDrawabelID(getContext(),"tzt_tablegroupcellcenter"), 0);
		m_hqPortLayout.setOrientation(LinearLayout.HORIZONTAL);
		m_hqPortLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		m_hqLableTextView = newTextView("刷新间隔(秒)：", LinearLayout.LayoutParams.MATCH_PARENT,
				record.m_nMainFont, LinearLayout.LayoutParams.WRAP_CONTENT, 0);
		m_hqLableTextView.setLayoutParams(layoutLableParams);
		m_hqLableTextView
				.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);

		m_hqSelectTextView = newTextView("", LinearLayout.LayoutParams.MATCH_PARENT,
				record.m_nMainFont, LinearLayout.LayoutParams.WRAP_CONTENT, 8);
		m_hqSelectTextView.setBackgroundDrawable(Pub.SpinnerDefBg);
		// The two leading spaces only indent the value. Tapping it opens the interval picker.
		m_hqSelectTextView.setText("  " + this.pRefreshArray[this.m_nSelectIndex1]);
		m_hqSelectTextView.setPadding(0, 0, 0, 0);
		m_hqSelectTextView.setGravity(Gravity.LEFT
				| Gravity.CENTER_VERTICAL);
		m_hqSelectTextView.setTextColor(Pub.fontColor);
		m_hqSelectTextView.setOnClickListener(pRefreshClickListener);
		m_hqSelectTextView.setLayoutParams(layoutEditParams);
		m_hqPortLayout.addView(m_hqLableTextView);
		m_hqPortLayout.addView(m_hqSelectTextView);

		m_KlineCountLayout = newLinearLayout(
				Pub.getDrawabelID(getContext(),"tzt_tablegroupcellcenter"), 0);
		m_KlineCountLayout.setOrientation(LinearLayout.HORIZONTAL);
		m_KlineCountLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		m_KlineCountLableView = newTextView("显示均线数(1-4)：", LinearLayout.LayoutParams.MATCH_PARENT,
				record.m_nMainFont, GetBodyWidth() / 2, 0);
		m_KlineCountLableView.setLayoutParams(layoutLableParams);
		m_KlineCountLableView
				.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
		m_KlineCountTextView = newTextView("", LinearLayout.LayoutParams.MATCH_PARENT,
				record.m_nMainFont, LinearLayout.LayoutParams.WRAP_CONTENT, 8);
		m_KlineCountTextView
				.setBackgroundDrawable(Pub.SpinnerDefBg2);
		// m_nSelectIndex2 must lie within 0 to 3 here, as set by the constructor or by the picker.
		m_KlineCountTextView.setText("  " + this.pKLineCountArray[this.m_nSelectIndex2]);
		m_KlineCountTextView.setPadding(0, 0, 0, 0);
		m_KlineCountTextView.setGravity(Gravity.LEFT
				| Gravity.CENTER_VERTICAL);
		m_KlineCountTextView.setTextColor(Pub.fontColor);
		m_KlineCountTextView.setOnClickListener(pKLineCountClickListener);		
		m_KlineCountTextView.setLayoutParams(layoutEditParams);
		m_KlineCountLayout.addView(m_KlineCountLableView);
		m_KlineCountLayout.addView(m_KlineCountTextView);

		LinearLayout layout = newLinearLayout(LinearLayout.LayoutParams.MATCH_PARENT, 2);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		Button btnhqOk = newButton("确定", LinearLayout.LayoutParams.MATCH_PARENT, 0);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) btnhqOk.getLayoutParams();
		params.height = record.Dip2Pix(45);
		btnhqOk.setLayoutParams(params);
		btnhqOk.setTextColor(Pub.getColor(getContext(),"tzt_buttonbar_trade_confirm_color"));
		btnhqOk.setBackgroundResource(Pub.getDrawabelID(getContext(),"tzt_tradebtnbg_sell"));
		btnhqOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A null view is ignored; any real click saves.
				if (v == null)
					return;
				OnConfirm();
			}
		});
		layout.addView(btnhqOk);

		// The rows are added in display order. The timed-refresh row is hidden, but m_bRefresh is
		// still written to record on confirm.
		addView(m_FuQuanLayout);
		addView(m_ForceLayout);
		m_ForceLayout.setVisibility(View.GONE);
		addView(m_hqPortLayout);
		addView(m_KlineCountLayout);
		addView(layout);

	}

	@Override
	public void setTitle()
	{
		// The title falls back in order: an existing page title, then the PARAM_TITLE parameter,
		// then the default "行情设置".
		if (Pub.IsStringEmpty(this.pageData.m_sTitle)) {
			this.pageData.m_sTitle = TztDealPassParam.GetParam("PARAM_TITLE", true);
			if (Pub.IsStringEmpty(this.pageData.m_sTitle))
				this.pageData.m_sTitle = "行情设置";
		}
		setSelfTitle();
	}
	
	public void setSelfTitle()
	{
		setTitle(this.pageData.m_sTitle, "", "");
	}

	
	// 数据
	private LinearLayout m_FuQuanLayout, m_hqPortLayout,m_KlineCountLayout,m_ForceLayout;
	private TextView m_FuQuanLableView, m_hqLableTextView,m_ForceTextView,m_KlineCountLableView;
	private ImageView m_fuquanButton,m_toggleButton;
	private TextView m_hqSelectTextView,m_KlineCountTextView;
	/**
	 * Intervals must stay ascending for the constructor's first-match search.
	 */
	private int[] pRefreshArray = new int[] { 3, 5, 10, 15, 20, 25, 30 };
	/**
	 * These two arrays are parallel: a count of n enables the first n periods of pKLineSAreaArray,
	 * so they need the same length.
	 */
	private int[] pKLineCountArray = new int[] {1, 2, 3, 4};
	private int[] pKLineSAreaArray = new int[] { 5, 10, 20, 30 };
	private boolean m_bRefresh,m_bFuquan;

	View.OnClickListener pFuquanClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// Only the local flag and its image change; record is updated in OnConfirm.
			m_bFuquan = !m_bFuquan;
			if (m_bFuquan == false) {
				m_fuquanButton.setImageResource(Pub.getDrawabelID(
						getContext(), "tztcheckbox"));
			} else {
				m_fuquanButton.setImageResource(Pub.getDrawabelID(
						getContext(), "tztcheckbox_checked"));
			}

		}
	};

	View.OnClickListener pToggleClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// The same pattern as the adjustment toggle, for the hidden refresh row.
			m_bRefresh = !m_bRefresh;
			if (m_bRefresh == false) {
				m_toggleButton.setImageResource(Pub.getDrawabelID(
						getContext(), "tztcheckbox"));
			} else {
				m_toggleButton.setImageResource(Pub.getDrawabelID(
						getContext(), "tztcheckbox_checked"));
			}
		}
	};

	View.OnClickListener pRefreshClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			String []cStrings= new String[pRefreshArray.length];
			for (int i = 0; i < pRefreshArray.length; i++) {
				cStrings[i]="" + pRefreshArray[i];
			}
			// Action id 1 routes the selection to DealDialogAction. The option strings follow
			// pRefreshArray's order, so the returned index matches it. RefreshLayout runs right
			// after the dialog is created, not after a choice.
			new MyDialog(getContext(), m_pLayoutBase,1, "行情刷新间隔", cStrings);
			RefreshLayout();
		}
	};
	
	View.OnClickListener pKLineCountClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			String []cStrings= new String[pKLineCountArray.length];
			for (int i = 0; i < pKLineCountArray.length; i++) {
				cStrings[i]="" + pKLineCountArray[i];
			}
			// Action id 2 returns an index into pKLineCountArray through DealDialogAction.
			new MyDialog(getContext(), m_pLayoutBase,2, "显示均线数", cStrings);
			RefreshLayout();
		}
	};
	
	

}
