/*
 * Settings page for K-line charts that edits the ex-rights choice and the numeric parameters of
 * each indicator row. initData copies the rows from record.m_nKIndicate into the working array
 * m_pKIndicate, loading them from the "techsetindicate" config value first when they are null.
 * onInit then rebuilds the form for the row chosen in m_nSelectIndex2. Picker and prompt dialogs
 * report back through DealDialogAction. OnConfirm validates the visible fields into the working
 * row, and Confirm copies all rows back into record and saves them. initData must run before
 * onInit, because onInit indexes both arrays.
 */
package com.zalravel.android.simple.layout.hqlayout;

import android.app.Activity;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.zalravel.tool.dlg.MyDialog;
import cn.zalravel.tool.widget.tztEditText;
import cn.zalravel.tool.widget.tztRelativeLayout;

import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.CRect;

import java.util.ArrayList;

public class KlineSetting extends LayoutBase {
	/*
	 * K线设置
	 */

	public KlineSetting(Activity act,tztRelativeLayout.RootContainerCallBack callback, int nPageType, CRect rect) {
		super(act,callback, rect, nPageType, false);
		this.pageData.m_nPageType = nPageType;
		// The order matters because onInit reads m_pJunxian, m_pKIndicate and the selection
		// indexes set by initData.
		initData();
		setTitle();
		onInit();
	}

	// 除复权
	TextView m_tLabelFuquan, m_txtFuquan;
	// 指标设置
	TextView m_tLabelJunXian, m_txtJunXian;
	// 参数1-4
	TextView m_tLabelLine1, m_tLabelLine2, m_tLabelLine3, m_tLabelLine4;
	tztEditText m_txtLine1, m_txtLine2, m_txtLine3, m_txtLine4;
	Button m_btnReset;
	RadioGroup m_rgFuquan;
	CheckBox m_eFuquan;
	TextView m_tTitle, m_tLabelReset;

	private LinearLayout m_klinefq;
	private LinearLayout m_klinejx;
	private LinearLayout m_klinejx1;
	private LinearLayout m_klinejx2;
	private LinearLayout m_klinejx3;
	private LinearLayout m_klinejx4;
	private LinearLayout m_klinejx5;

	// 除复权数据
	String[] m_pFuquan = new String[] { "不复权", "复权" };
	// 均线数据
	String[] m_pJunxian;
	String[][] m_pKIndicate;
	ArrayList<String> m_lsType;

	@Override
	public void setTitle() {
		pageData.m_sTitle = "K线设置";
		setTitle(pageData.m_sTitle, "", "");
	}

	@Override
	public void initData() {
		if (record.m_nKIndicate == null)
			record.m_nKIndicate = Pub.SplitStr2Array(Rc.getMapValue().get(
					"techsetindicate", 8));
		// Each row is cloned, so edits in m_pKIndicate reach record.m_nKIndicate only when
		// Confirm copies them back.
		m_pKIndicate = new String[record.m_nKIndicate.length][];
		for (int i = 0; i < m_pKIndicate.length; ++i)
			m_pKIndicate[i] = record.m_nKIndicate[i].clone();
		// Column 0 of each row gives the names listed in the indicator picker. Columns 2 to 5 hold
		// that row's parameters.
		m_pJunxian = new String[m_pKIndicate.length];
		for (int i = 0; i < m_pKIndicate.length; ++i)
			m_pJunxian[i] = m_pKIndicate[i][0];
		// 0 is 不复权, 1 前复权 and 2 后复权 (the 均线设置 page's choice); onInit shows either adjusted
		// value as 复权, and 确定 keeps the value unless another is picked.
		m_nSelectIndex1 = record.m_nKlineFuquan;
		// The page always opens on row 0.
		m_nSelectIndex2 = 0;
	}

	@Override
	public void onResume() {
		// back from 均线设置 (1703), which sets record's value and rows itself
		m_nSelectIndex1 = record.m_nKlineFuquan;
		for (int i = 0; i < m_pKIndicate.length; ++i)
			m_pKIndicate[i] = record.m_nKIndicate[i].clone();
		// Only the ex-rights text is redrawn here, and the parameter fields keep what onInit last
		// put in them. Math.min maps the value 2 to index 1, so the two-entry array is never
		// overrun: 2 shows "复权".
		m_txtFuquan.setText("  " + m_pFuquan[Math.min(m_nSelectIndex1, 1)]);
	}

	@Override
	public void createReq(boolean isContine) {
		createReqWithoutLink();
	}

	@Override
	public void onInit() {
		// The form is rebuilt from scratch on every call, so DealDialogAction and initValue can
		// call this again after a row change or a reset.
		removeAllViewsInLayout();

		m_tTitle = newTopTextView("K线设置");
		addView(m_tTitle);

		m_klinefq = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellheader"), LinearLayout.VERTICAL);
		m_klinefq.setOrientation(LinearLayout.VERTICAL);
		m_tLabelFuquan = newTextView("除复权设置", ViewGroup.LayoutParams.FILL_PARENT, record.m_nMainFont, -1,
				LinearLayout.HORIZONTAL);
		m_txtFuquan = newTextView("除复权设置", ViewGroup.LayoutParams.FILL_PARENT, record.m_nMainFont, -1,
				8);

		m_txtFuquan.setBackgroundDrawable(Pub.SpinnerDefBg2);
		m_txtFuquan.setText("  " + m_pFuquan[Math.min(m_nSelectIndex1, 1)]);
		// The text view acts as a drop-down: tapping it opens the two-choice picker.
		m_txtFuquan.setOnClickListener(pFuquanClickListener);
		m_klinefq.addView(m_tLabelFuquan);
		m_klinefq.addView(m_txtFuquan);

		addView(m_klinefq);

		m_klinejx = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"), LinearLayout.HORIZONTAL);
		m_klinejx.setOrientation(LinearLayout.VERTICAL);
		m_tLabelJunXian = newTextView("参数设置", ViewGroup.LayoutParams.FILL_PARENT, record.m_nMainFont, -1,
				LinearLayout.HORIZONTAL);
		m_txtJunXian = newTextView("选择设置项", ViewGroup.LayoutParams.FILL_PARENT, record.m_nMainFont, -1,
				8);

		m_txtJunXian.setBackgroundDrawable(Pub.SpinnerDefBg);
		m_txtJunXian.setPadding(0, 8, 0, 8);
		m_txtJunXian.setText("  " + m_pJunxian[m_nSelectIndex2]);
		m_txtJunXian.setOnClickListener(pJunxianClickListener);
		m_klinejx.addView(m_tLabelJunXian);
		m_klinejx.addView(m_txtJunXian);
		addView(m_klinejx);

		// 以 "-1" 开头的参数不显示
		if (!m_pKIndicate[m_nSelectIndex2][2].startsWith("-1")) {
			m_klinejx1 = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"), LinearLayout.HORIZONTAL);
			m_klinejx1.setOrientation(LinearLayout.VERTICAL);
			m_tLabelLine1 = newTextView("参数1", ViewGroup.LayoutParams.FILL_PARENT, record.m_nMainFont, -1,
					LinearLayout.HORIZONTAL);

			m_txtLine1 = newEditText("请输入参数值", ViewGroup.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			m_txtLine1.setInputType(InputType.TYPE_CLASS_NUMBER);
			m_txtLine1.setText(m_pKIndicate[m_nSelectIndex2][2]);
			m_klinejx1.addView(m_tLabelLine1);
			m_klinejx1.addView(m_txtLine1);
			addView(m_klinejx1);
		}
		if (!m_pKIndicate[m_nSelectIndex2][3].startsWith("-1")) {

			m_klinejx2 = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"), LinearLayout.HORIZONTAL);
			m_klinejx2.setOrientation(LinearLayout.VERTICAL);

			m_tLabelLine2 = newTextView("参数2", ViewGroup.LayoutParams.FILL_PARENT, record.m_nMainFont, -1,
					LinearLayout.HORIZONTAL);
			m_txtLine2 = newEditText("请输入参数值", ViewGroup.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			m_txtLine2.setInputType(InputType.TYPE_CLASS_NUMBER);
			m_txtLine2.setText(m_pKIndicate[m_nSelectIndex2][3]);
			m_klinejx2.addView(m_tLabelLine2);
			m_klinejx2.addView(m_txtLine2);
			addView(m_klinejx2);
		}
		if (!m_pKIndicate[m_nSelectIndex2][4].startsWith("-1")) {

			m_klinejx3 = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"), LinearLayout.HORIZONTAL);
			m_klinejx3.setOrientation(LinearLayout.VERTICAL);
			m_tLabelLine3 = newTextView("参数3", ViewGroup.LayoutParams.FILL_PARENT, record.m_nMainFont, -1,
					LinearLayout.HORIZONTAL);
			m_txtLine3 = newEditText("请输入参数值", ViewGroup.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			m_txtLine3.setInputType(InputType.TYPE_CLASS_NUMBER);
			m_txtLine3.setText(m_pKIndicate[m_nSelectIndex2][4]);
			m_klinejx3.addView(m_tLabelLine3);
			m_klinejx3.addView(m_txtLine3);
			addView(m_klinejx3);
		}

		if (m_pKIndicate[m_nSelectIndex2].length > 5 && !m_pKIndicate[m_nSelectIndex2][5].startsWith("-1")) {

			m_klinejx5 = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"), LinearLayout.HORIZONTAL);
			m_klinejx5.setOrientation(LinearLayout.VERTICAL);
			m_tLabelLine4 = newTextView("参数4", ViewGroup.LayoutParams.FILL_PARENT, record.m_nMainFont, -1,
					LinearLayout.HORIZONTAL);
			m_txtLine4 = newEditText("请输入参数值", ViewGroup.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			m_txtLine4.setInputType(InputType.TYPE_CLASS_NUMBER);
			m_txtLine4.setText(m_pKIndicate[m_nSelectIndex2][5]);
			m_klinejx5.addView(m_tLabelLine4);
			m_klinejx5.addView(m_txtLine4);
			addView(m_klinejx5);
		}

		// On phones the reset button gets its own row and the footer's second button is Back.
		// Otherwise the footer's second button is the reset.
		if (Rc.cfg.IsPhone) {
			m_klinejx4 = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"), LinearLayout.HORIZONTAL);
			m_klinejx4.setOrientation(LinearLayout.VERTICAL);
			m_btnReset = newButton(" 还原设置 ", ViewGroup.LayoutParams.WRAP_CONTENT, 0);
			m_btnReset.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					// Index 6 returns through DealDialogAction, where answer 23 runs initValue.
					startDialog(6, "还原设置", "是否要还原K线设置初始化?", 0);
				}
			});

			m_klinejx4.addView(m_btnReset);
			addView(m_klinejx4);
		}

		m_btnConfimBackLayout = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellfooter"),2);
		m_btnConfim = newButton("确定", ViewGroup.LayoutParams.WRAP_CONTENT, 0);
		LinearLayout.LayoutParams lp = getButtonlayoutParams(m_btnConfim, 2, 0);
		m_btnConfim.setLayoutParams(lp);
		m_btnConfim.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Confirm();
			}
		});
		
		m_btnConfimBackLayout.addView(m_btnConfim);
		if (Rc.cfg.IsPhone) {
			m_btnBack = newButton("返回", ViewGroup.LayoutParams.WRAP_CONTENT, 0);
			lp = getButtonlayoutParams(m_btnBack, 2, 1);
			m_btnBack.setLayoutParams(lp);
			m_btnBack.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					BackPage();
				}
			});
		}
		else
		{
			m_btnBack = newButton(" 还原设置 ", ViewGroup.LayoutParams.WRAP_CONTENT, 0);
			lp = getButtonlayoutParams(m_btnBack, 2, 1);
			m_btnBack.setLayoutParams(lp);
			m_btnBack.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					startDialog(6, "还原设置", "是否要还原K线设置初始化?", 0);
				}
			});
		}
		m_btnConfimBackLayout.addView(m_btnBack);

		addView(m_btnConfimBackLayout);

	}

	@Override
	public void DealDialogAction(int index, int msg, String content) {
		// Dialog indexes: 1 is the ex-rights picker, 2 is the indicator picker, 3 to 5 and 7 return
		// focus after a validation error, and 6 is the reset confirmation.
		switch (index) {
		case 1:
			// msg is the picked position, 0 or 1, so choosing "复权" stores 1 even if the value was
			// 2 before.
			m_nSelectIndex1 = msg;
			m_txtFuquan.setText("  " + m_pFuquan[m_nSelectIndex1]);
			break;
		case 2:
			// Leaving a row first validates its fields into m_pKIndicate. If validation fails, the
			// picker's choice is ignored and the old row stays on screen.
			if (OnConfirm()) {
				m_nSelectIndex2 = msg;

				onInit();

				RefreshLayout();
			}
			break;
		case 3:
			m_txtLine1.setFocusable(true);
			break;
		case 4:
			m_txtLine2.setFocusable(true);
			break;
		case 5:
			m_txtLine3.setFocusable(true);
			break;
		case 7:
			m_txtLine4.setFocusable(true);
			break;
		case 6:
			if (msg == 23)
				initValue();
			break;
		}
	}

	private void initValue() {
		// Clearing the rows makes initData reload them from the config map. The reset is saved
		// here, so it persists without pressing 确定.
		record.m_nKIndicate = null;
		record.m_nKlineFuquan = 0;
		record.SaveConfig();
		initData();
		onInit();

	}

	View.OnClickListener pFuquanClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			// The picked position comes back through DealDialogAction with the same index, 1.
			new MyDialog(getContext(), m_pLayoutBase, 1, "除复权设置", m_pFuquan);
			RefreshLayout();
		}
	};
	View.OnClickListener pJunxianClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			new MyDialog(getContext(), m_pLayoutBase, 2, "选择设置项", m_pJunxian);
			RefreshLayout();
		}
	};

	private void Confirm() {
		if (OnConfirm()) {
			record.m_nKlineFuquan = m_nSelectIndex1;
			try {
				// Parameter 1 of rows 0 and 1 is also stored as the day and minute cycles. A parse
				// failure leaves the old cycle unchanged.
				record.m_nSelfDayCycle = Pub.parseInt(m_pKIndicate[0][2]);
			} catch (Exception ex) {
			}
			try {
				record.m_nSelfMinCycle = Pub.parseInt(m_pKIndicate[1][2]);
			} catch (Exception ex) {
			}
			// Copies clones of the rows back into record. Both arrays have the same length because
			// m_pKIndicate was copied from it.
			for (int i = 0; i < m_pKIndicate.length; ++i)
				record.m_nKIndicate[i] = m_pKIndicate[i].clone();
			// Saving comes before the success dialog, so the settings persist whatever the user
			// does with the dialog.
			record.SaveConfig();
			startDialog(10, record.m_sDialogTitle, "操作成功!", 1);
		}
	}

	public boolean OnConfirm() {
		String stmp = m_txtLine1.getText().toString();
		// Rows 0 and 1 only require parameter 1 to be above zero and have no upper limit.
		if (m_nSelectIndex2 < 2) { // 日K线、分钟K线
			// For rows 0 and 1, "0" or an empty field is rejected and "120" is accepted. The rows
			// below reject "100" and accept "99".
			if (stmp.length() == 0 || Pub.parseInt(stmp) <= 0) {
				startDialog(3, record.m_sDialogTitle, "参数1输入错误，必须为大于0的整数!", 3);
				return false;
			}
			m_pKIndicate[m_nSelectIndex2][2] = stmp;
		} else {
			if (!m_pKIndicate[m_nSelectIndex2][2].startsWith("-1") && (stmp.length() == 0
					|| Pub.parseInt(stmp) <= 0 || Pub.parseInt(stmp) >= 100)) {
				startDialog(3, record.m_sDialogTitle, "参数1输入错误，必须为大于0且小于100的整数!", 3);
				return false;
			}
			// Parameters marked "-1" are not shown and are left unchanged.
			if (!m_pKIndicate[m_nSelectIndex2][2].startsWith("-1"))
				m_pKIndicate[m_nSelectIndex2][2] = stmp;

			if (m_pKIndicate[m_nSelectIndex2][3].startsWith("-1")) {

			} else {
				stmp = m_txtLine2.getText().toString();
				if (stmp.length() == 0
						|| Pub.parseInt(stmp) <= 0 || Pub.parseInt(stmp) >= 100) {
					startDialog(4, record.m_sDialogTitle, "参数2输入错误，必须为大于0且小于100的整数!", 3);
					return false;
				}
				m_pKIndicate[m_nSelectIndex2][3] = stmp;
			}

			if (m_pKIndicate[m_nSelectIndex2][4].startsWith("-1")) {

			} else {
				stmp = m_txtLine3.getText().toString();
				if (stmp.length() == 0
						|| Pub.parseInt(stmp) <= 0 || Pub.parseInt(stmp) >= 100) {
					startDialog(5, record.m_sDialogTitle, "参数3输入错误，必须为大于0且小于100的整数!", 3);
					return false;
				}
				m_pKIndicate[m_nSelectIndex2][4] = stmp;
			}

			// The fourth parameter is checked only when the row has a sixth entry that is not
			// marked "-1", which is the same test onInit used to show m_txtLine4.
			if (m_pKIndicate[m_nSelectIndex2].length > 5 && !m_pKIndicate[m_nSelectIndex2][5].startsWith("-1")) {
				stmp = m_txtLine4.getText().toString();
				if (stmp.length() == 0
						|| Pub.parseInt(stmp) <= 0 || Pub.parseInt(stmp) >= 100) {
					startDialog(7, record.m_sDialogTitle, "参数4输入错误，必须为大于0且小于100的整数!", 3);
					return false;
				}
				m_pKIndicate[m_nSelectIndex2][5] = stmp;
			}
		}
		// The keyboard is closed only after every visible field has passed.
		record.CloseSysKeyBoard();
		return true;
	}


}
