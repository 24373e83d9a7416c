/*
 * Builds one equal-width cell per size and highlights the saved one. A tap writes the size to
 * file, applies it to the current web view when the shown page is a WebLayoutBase, and closes the
 * pop-up window given through SetPopWnd. TEXT_SIZES and TEXT_NAMES are parallel arrays matched by
 * index.
 */
package cn.zalravel.tool.web;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.zalravel.tool.YlsFile.CYlsFileBase;
import cn.zalravel.tool.widget.tztRelativeLayout;

import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.WebLayoutBase;

/**
 * Pop-up row (page 1522) choosing the text size of web pages: 75, 100 or 125 percent. The choice
 * is saved as "DetailWebTextSize", which web pages read when they open, and applied to the web page
 * shown now.
 */
public class TztPopWndModifyWebTextSize extends LinearLayout {
	private static final int[] TEXT_SIZES = { 75, 100, 125 };
	private static final String[] TEXT_NAMES = { "小", "中", "大" };
	private final tztRelativeLayout.RootContainerCallBack m_pCallBack;
	private PopupWindow m_pPopWnd;

	public TztPopWndModifyWebTextSize(Activity context, tztRelativeLayout.RootContainerCallBack callback, int nHeight) {
		super(context);
		m_pCallBack = callback;
		setOrientation(LinearLayout.HORIZONTAL);
		setBackgroundColor(Pub.BgColor);
		// A value of zero or less falls back to 100, so the middle cell is marked; a saved value
		// not in TEXT_SIZES marks no cell.
		int nCurSize = Pub.parseInt(CYlsFileBase.ReadFileToSys("DetailWebTextSize"));
		if (nCurSize <= 0)
			nCurSize = 100;
		for (int i = 0; i < TEXT_SIZES.length; i++) {
			// Copied to a final local so each click listener keeps its own size.
			final int nSize = TEXT_SIZES[i];
			TextView item = new TextView(context);
			// Zero width with weight 1 splits the row equally among the cells; nHeight sets the
			// row height.
			item.setLayoutParams(new LinearLayout.LayoutParams(0, nHeight, 1));
			item.setGravity(Gravity.CENTER);
			item.setText(TEXT_NAMES[i]);
			item.setTextColor(nSize == nCurSize ? Pub.UpPriceColor : Pub.fontColor);
			item.setBackgroundColor(nSize == nCurSize ? Pub.SelItemBgColor : Color.TRANSPARENT);
			item.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					onSelectSize(nSize);
				}
			});
			addView(item);
		}
	}

	public void SetPopWnd(PopupWindow popWnd) {
		m_pPopWnd = popWnd;
	}

	private void onSelectSize(int nSize) {
		// Read back by CYlsFileBase.ReadFileToSys("DetailWebTextSize").
		CYlsFileBase file = new CYlsFileBase("DetailWebTextSize.dat", 5, true);
		file.wrireString(String.valueOf(nSize));
		file.close();
		// Only a WebLayoutBase page has a web view to resize; other pages keep just the saved
		// value, which web pages read later.
		if (m_pCallBack != null && m_pCallBack.getCanvasInterface() instanceof WebLayoutBase) {
			TztWebView webView = ((WebLayoutBase) m_pCallBack.getCanvasInterface()).getCurrWebView();
			if (webView != null)
				webView.setWebTextSize(getTextSize(nSize));
		}
		if (m_pPopWnd != null && m_pPopWnd.isShowing())
			m_pPopWnd.dismiss();
	}

	/**
	 * Turns the percent into the WebView text size: 75 gives SMALLER, 125 gives LARGER, and
	 * anything else gives NORMAL.
	 */
	private static WebSettings.TextSize getTextSize(int nSize) {
		if (nSize == 75)
			return WebSettings.TextSize.SMALLER;
		if (nSize == 125)
			return WebSettings.TextSize.LARGER;
		return WebSettings.TextSize.NORMAL;
	}
}
