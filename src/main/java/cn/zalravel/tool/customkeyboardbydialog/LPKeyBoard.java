package cn.zalravel.tool.customkeyboardbydialog;

import android.app.Dialog;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zalravel.android.simple.activity.tztActivityBase;

/**
 * Number pad typing into an LPTextField: digits and "." go in at the cursor, "删除" removes the
 * character before it, and "确定" closes the dialog (dlg) the pad is shown in.
 */
public class LPKeyBoard extends LinearLayout {
	private static final String[][] KEYS = { { "1", "2", "3" }, { "4", "5", "6" }, { "7", "8", "9" }, { ".", "0", "删除" } };
	private static final String KEY_DELETE = "删除";
	private static final String KEY_OK = "确定";
	public Dialog dlg;
	private final LPTextField m_pField;

	public LPKeyBoard(tztActivityBase context, LPTextField field) {
		super(context);
		m_pField = field;
		setOrientation(LinearLayout.VERTICAL);
		for (String[] ayRow : KEYS) {
			LinearLayout row = new LinearLayout(context);
			row.setOrientation(LinearLayout.HORIZONTAL);
			for (String sKey : ayRow)
				row.addView(newKey(sKey), new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
			addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
		addView(newKey(KEY_OK), new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	private Button newKey(final String sKey) {
		Button button = new Button(getContext());
		button.setText(sKey);
		button.setGravity(Gravity.CENTER);
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onKey(sKey);
			}
		});
		return button;
	}

	private void onKey(String sKey) {
		if (KEY_OK.equals(sKey)) {
			if (dlg != null && dlg.isShowing())
				dlg.dismiss();
			return;
		}
		if (m_pField == null)
			return;
		Editable text = m_pField.getText();
		int nStart = Math.max(m_pField.getSelectionStart(), 0);
		int nEnd = Math.max(m_pField.getSelectionEnd(), 0);
		if (nStart > nEnd) {
			int n = nStart;
			nStart = nEnd;
			nEnd = n;
		}
		if (KEY_DELETE.equals(sKey)) {
			if (nStart != nEnd)
				text.delete(nStart, nEnd);
			else if (nStart > 0)
				text.delete(nStart - 1, nStart);
		} else if (!(".".equals(sKey) && text.toString().contains("."))) {
			text.replace(nStart, nEnd, sKey);
		}
	}
}
